// Stands in for JDAddressSelector's chihane.jdaddressselector.model.Street: a street (town) picked in BottomDialog.
package chihane.jdaddressselector.model;

public class Street {
    public String name;
}
