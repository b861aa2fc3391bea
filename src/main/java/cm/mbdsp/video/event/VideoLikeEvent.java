/*
 * Carries one like-state change as final fields fixed by the constructor; like is an int flag
 * rather than a boolean, and the count stays a string, like the VideoBean like number.
 */
package cm.mbdsp.video.event;

/**
 * A video's like state changed: the video, whether the user likes it (1) and its like count.
 */
public class VideoLikeEvent {
    private final String videoId;
    private final int like;
    private final String likeNum;

    public VideoLikeEvent(String videoId, int like, String likeNum) {
        this.videoId = videoId;
        this.like = like;
        this.likeNum = likeNum;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getLike() {
        return like;
    }

    public String getLikeNum() {
        return likeNum;
    }
}
