/*
 * Holds one name string with its getter and setter.
 */
package cm.mbdsp.common.bean;

public class VideoPromotionBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
