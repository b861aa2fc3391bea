/*
 * Mutable holder for a team header: avatar, nickname, invite link, total credit, four account
 * figures, a code and an integer superior value, each exposed through a getter and setter pair. It
 * has no logic of its own, so every value is whatever a caller last set, or null and 0 if never
 * set.
 */
package cm.mbdsp.main.bean;

/**
 * team manager header bean
 */

public class TeamManagerHeaderBean {

    private String avatar;
    private String user_nicename;
    private String invite_link;
    /**
     * Held as a string rather than a number, so callers format or parse it themselves; the same
     * goes for the four account fields below.
     */
    private String total_credit;
    private String all_ambassador_account;
    private String all_messenger_account;
    private String all_special_account;
    private String all_user_account;
    private String code;
    /**
     * Reads as 0 until setSuperior is called.
     */
    private int superior;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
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

    /**
     * All four account setters take a parameter named all_account, so check which field each one
     * writes when editing them.
     */
    public void setAll_ambassador_account(String all_account) {
        this.all_ambassador_account = all_account;
    }

    public String getAll_ambassador_account() {
        return all_ambassador_account;
    }

    public void setAll_messenger_account(String all_account) {
        this.all_messenger_account = all_account;
    }

    public String getAll_messenger_account() {
        return all_messenger_account;
    }

    public void setAll_special_account(String all_account) {
        this.all_special_account = all_account;
    }

    public String getAll_special_account() {
        return all_special_account;
    }

    public void setAll_user_account(String all_account) {
        this.all_user_account = all_account;
    }

    public String getAll_user_account() {
        return all_user_account;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setSuperior(int superior) {
        this.superior = superior;
    }

    public int getSuperior() {
        return superior;
    }
}
