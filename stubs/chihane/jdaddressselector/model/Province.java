// Stands in for JDAddressSelector's chihane.jdaddressselector.model.Province: a province picked in BottomDialog.
package chihane.jdaddressselector.model;

public class Province {
    public String name;
}
