/*
 * Plain holder for one matched contact, read and written only through getters and setters, with
 * every field but status a string.
 */
package cm.mbdsp.main.bean;

/**
 * A phone contact as the server matched it: the name in the book and the number, and for a contact
 * who joined, the user (uid, nickname, avatar) and status 1 not followed, 2 followed.
 */
public class AddressBookBean {
    private String uid;
    private String book_name;
    private String mobile;
    private String user_nicename;
    private String avatar;
    /**
     * An int, so an unset status reads 0, which is neither the 1 nor the 2 that the class comment
     * names.
     */
    private int status;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBook_name() {
        return book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
