/*
 * Global mutable strings shared between screens: the intent key for a page url, a play-end flag
 * and the answer-quiz state.
 */
package cm.mbdsp.common;

/**
 * Values shared across the app's screens.
 */
public class Constants {
    public static final String URL = "url";
    //视频播放结束的标记, 退出登录时置为 "1"
    public static String PLAY_END = "0";
    //答题: 本次视频的答题次数, 已点的选项, 当前视频与上次视频的题目 id
    public static String ans_mytimes = "0";
    public static String ans_btns = "";
    public static String servid = "";
    public static String lastServid = "";
}
