/*
 * Plain holder for one income entry, with every field a string.
 */
package cm.mbdsp.main.bean;

/**
 * An income detail entry: type 1 is money out, any other type money in.
 */
public class MoneyBean {
    /**
     * A String, so money out is found by comparing with "1" as text, not with the number 1.
     */
    private String type;
    private String kind;
    private String create_time;
    private String amount;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
