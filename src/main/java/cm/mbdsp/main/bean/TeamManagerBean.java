/*
 * Holds one team member row. SuperiorAdapter shows its avatar, nickname, mobile and powder reward,
 * and picks a label from the level. getUserBean turns the same identity fields into a UserBean for
 * chat.
 */
package cm.mbdsp.main.bean;

import cm.mbdsp.common.bean.UserBean;

/**
 * A team member: the user, phone, powder reward and level ("0", "5", "10", "15").
 */
public class TeamManagerBean {
    private String id;
    /**
     * name is kept apart from user_nicename, and both are copied into the UserBean.
     */
    private String name;
    private String user_nicename;
    private String avatar;
    private String mobile;
    private String powder_reward;
    /**
     * A string matched as "0", "5", "10" or "15" in SuperiorAdapter; any other value shows no
     * label.
     */
    private String level;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPowder_reward() {
        return powder_reward;
    }

    public void setPowder_reward(String powder_reward) {
        this.powder_reward = powder_reward;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * 聊天用的用户信息
     */
    public UserBean getUserBean() {
        // Builds a new UserBean on every call from id, name, nickname and avatar only. Phone,
        // reward and level are not carried over, and later changes to this bean do not reach an
        // earlier result.
        UserBean bean = new UserBean();
        bean.setId(id);
        bean.setName(name);
        bean.setUserNiceName(user_nicename);
        bean.setAvatar(avatar);
        return bean;
    }
}
