/*
 * Plain holder for the account header, with no logic: each field is read and written only through
 * its getter and setter. The amounts and credits are kept as strings, so any sum or comparison
 * must parse them first. Only vip is an int. The snake_case names are kept as they stand in the
 * getters and setters.
 */
package cm.mbdsp.main.bean;

/**
 * My account's header: the user, invite link, totals of each credit and the member type (vip 1 is not VIP).
 */
public class AccountInfosBean {
    private String user_nicename;
    private String avatar;
    private String invite_link;
    /**
     * A String, not a number, so it is shown exactly as it was stored.
     */
    private String total_credit;
    /**
     * The credit fields are numbered 1, 2, 4 and 5; there is no credit3 field in this class.
     */
    private String credit1;
    private String credit2;
    private String credit4;
    private String credit5;
    private String powder_reward;
    private String blue_amount;
    /**
     * cap_line and remain_amount are plain strings like the other amounts; nothing here checks or
     * relates them.
     */
    private String cap_line;
    private String remain_amount;
    /**
     * An int, so an unset value reads 0.
     */
    private int vip;

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getInvite_link() {
        return invite_link;
    }

    public void setInvite_link(String invite_link) {
        this.invite_link = invite_link;
    }

    public String getTotal_credit() {
        return total_credit;
    }

    public void setTotal_credit(String total_credit) {
        this.total_credit = total_credit;
    }

    public String getCredit1() {
        return credit1;
    }

    public void setCredit1(String credit1) {
        this.credit1 = credit1;
    }

    public String getCredit2() {
        return credit2;
    }

    public void setCredit2(String credit2) {
        this.credit2 = credit2;
    }

    public String getCredit4() {
        return credit4;
    }

    public void setCredit4(String credit4) {
        this.credit4 = credit4;
    }

    public String getCredit5() {
        return credit5;
    }

    public void setCredit5(String credit5) {
        this.credit5 = credit5;
    }

    public String getPowder_reward() {
        return powder_reward;
    }

    public void setPowder_reward(String powder_reward) {
        this.powder_reward = powder_reward;
    }

    public String getBlue_amount() {
        return blue_amount;
    }

    public void setBlue_amount(String blue_amount) {
        this.blue_amount = blue_amount;
    }

    public String getCap_line() {
        return cap_line;
    }

    public void setCap_line(String cap_line) {
        this.cap_line = cap_line;
    }

    public String getRemain_amount() {
        return remain_amount;
    }

    public void setRemain_amount(String remain_amount) {
        this.remain_amount = remain_amount;
    }

    /**
     * Returns 0 when nothing was set, because int fields default to 0, and 0 is not the value 1
     * that marks a non-VIP user.
     */
    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
