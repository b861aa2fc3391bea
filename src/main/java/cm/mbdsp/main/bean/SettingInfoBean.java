/*
 * Plain holder for one settings row. SettingInfoAdapter reads its id and name and compares the id
 * as a string.
 */
package cm.mbdsp.main.bean;

/**
 * A row of the settings screen: its id (what a tap does), name, url and is_open ("0" opens the url in the app).
 */
public class SettingInfoBean {
    private String id;
    private String name;
    private String url;
    /**
     * A string flag, so "0" must be compared as text.
     */
    private String is_open;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }
}
