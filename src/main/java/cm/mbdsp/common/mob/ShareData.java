/*
 * A mutable holder filled through setters before a share. MobShareUtil reads title, des and
 * webUrl; no field has a default, so any field left unset stays null.
 */
package cm.mbdsp.common.mob;

/**
 * The title, text, link and image of a share.
 */
public class ShareData {
    private String title;
    private String des;
    private String webUrl;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
