/*
 * Plain holder of a comment's writer name and content; VideoCommentAdapter shows them as the name,
 * a full-width colon, then the text.
 */
package cm.mbdsp.video.bean;

/**
 * A comment preview under a video: who wrote it and what.
 */
public class CommentBean {
    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
