// Stands in for JDAddressSelector's chihane.jdaddressselector.model.County: a county or district picked in BottomDialog.
package chihane.jdaddressselector.model;

public class County {
    public String name;
}
