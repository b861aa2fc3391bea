/*
 * Plain holder for one channel label.
 */
package cm.mbdsp.main.bean;

/**
 * A hot or nearby channel label with its icon, as MyChannelsActivity lists them.
 */
public class LinkLabelBean {
    private String id;
    private String name;
    private String img;
    /**
     * A boolean that starts false; setSelect is the only way this class changes it.
     */
    private boolean select;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
