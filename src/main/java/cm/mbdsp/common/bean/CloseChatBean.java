/*
 * Holds one text field, content, with its getter and setter.
 */
package cm.mbdsp.common.bean;

public class CloseChatBean {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
