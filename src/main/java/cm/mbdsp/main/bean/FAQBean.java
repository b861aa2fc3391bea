/*
 * Holds only the title of one FAQ entry, with a getter and setter.
 */
package cm.mbdsp.main.bean;

public class FAQBean {

    private String post_title;

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }
}
