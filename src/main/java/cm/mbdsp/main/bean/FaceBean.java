/*
 * Plain holder for one user found face to face, read and written through getters and setters.
 */
package cm.mbdsp.main.bean;

/**
 * A user found face to face: id, name, avatar and whether the user follows them (is_attent 1).
 */
public class FaceBean {
    private String uid;
    private String name;
    private String avatar;
    /**
     * An int, so any value other than 1, including an unset 0, means the user does not follow
     * them.
     */
    private int is_attent;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIs_attent() {
        return is_attent;
    }

    public void setIs_attent(int is_attent) {
        this.is_attent = is_attent;
    }
}
