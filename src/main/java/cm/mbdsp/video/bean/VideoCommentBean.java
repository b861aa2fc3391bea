/*
 * Holds a new comment as three strings set once by the constructor and only read back through
 * getters; with no setters, changing any part means building a new object.
 */
package cm.mbdsp.video.bean;

/**
 * A comment just written under a video: its writer, the video and the text.
 */
public class VideoCommentBean {
    private String uid;
    private String videoId;
    private String content;

    public VideoCommentBean(String uid, String videoId, String content) {
        this.uid = uid;
        this.videoId = videoId;
        this.content = content;
    }

    public String getUid() {
        return uid;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getContent() {
        return content;
    }
}
