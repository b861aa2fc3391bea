// Stands in for JDAddressSelector's chihane.jdaddressselector.model.City: a city picked in BottomDialog.
package chihane.jdaddressselector.model;

public class City {
    public String name;
}
