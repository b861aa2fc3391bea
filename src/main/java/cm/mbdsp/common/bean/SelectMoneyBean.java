/*
 * Holds one price value, kept as a string.
 */
package cm.mbdsp.common.bean;

public class SelectMoneyBean {

    private String price;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
