/*
 * Mutable holder for an invitation entry: an invite amount as a double, an integer has_pic value
 * and an avatar string, each reached through a getter and setter pair.
 */
package cm.mbdsp.main.bean;

/**
 * task invite avatar bean
 */

public class TaskInviteBean {

    private double invite_money;
    private int has_pic;
    private String avatar;

    public double getInvite_money() {
        return invite_money;
    }

    public void setInvite_money(double invite_money) {
        this.invite_money = invite_money;
    }

    public int getHas_pic() {
        return has_pic;
    }

    public void setHas_pic(int has_pic) {
        this.has_pic = has_pic;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }


}
