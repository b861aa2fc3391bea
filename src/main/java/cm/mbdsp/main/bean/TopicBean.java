/*
 * Plain holder for one collected topic, with every field a string.
 */
package cm.mbdsp.main.bean;

/**
 * A collected topic: its id, name, image and how many took part.
 */
public class TopicBean {
    private String id;
    private String name;
    private String img;
    /**
     * A string, so it is shown as stored and must be parsed before it is compared or summed.
     */
    private String participate_num;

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

    public String getParticipate_num() {
        return participate_num;
    }

    public void setParticipate_num(String participate_num) {
        this.participate_num = participate_num;
    }
}
