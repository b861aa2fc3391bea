/*
 * Plain holder for one income entry earned from a team member, with every field a string.
 */
package cm.mbdsp.main.bean;

/**
 * An income detail entry earned from a team member (uid, realname).
 */
public class MoneyTeamBean {
    private String uid;
    private String realname;
    private String create_time;
    /**
     * Kept as text, so totals across entries need each amount parsed first.
     */
    private String amount;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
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
