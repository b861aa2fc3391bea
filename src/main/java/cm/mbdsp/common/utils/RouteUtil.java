/*
 * Launches screens registered with ARouter. Each forward method builds the route for one of the
 * path constants, attaches extras under string keys and calls navigation() to start the target.
 * The keys must match what the receiving screen reads, so renaming a key or a path here changes
 * that screen's input. Paths use ARouter's /group/name form, where the first segment is the group.
 */
package cm.mbdsp.common.utils;

import android.content.Intent;

import cm.mbdsp.common.activity.AbsActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class RouteUtil {

    /**
     * Passes the file path to the publish screen under videoPath.
     */
    public static void forwardPublishVideo(String videoPath) {
        ARouter.getInstance()
                .build(PATH_PUBLISH)
                .withString("videoPath", videoPath)
                .navigation();
    }

    /**
     * The promotion screen receives the video id under videoId.
     */
    public static void forwardPromotionVideo(String videoId) {
        ARouter.getInstance()
                .build(PATH_VIDEO_PROMOTION)
                .withString("videoId", videoId)
                .navigation();
    }

    /**
     * Opens the question editor with the video id under videoId.
     */
    public static void forwardEditQuestion(String videoId) {
        ARouter.getInstance()
                .build(PATH_QUESTION_EDIT)
                .withString("videoId", videoId)
                .navigation();
    }

    /**
     * The question settings screen also reads the id under videoId.
     */
    public static void forwardSetingQuestion(String videoId) {
        ARouter.getInstance()
                .build(PATH_VIDEO_SETTINGQUESTION)
                .withString("videoId", videoId)
                .navigation();
    }

    /**
     * Unlike the other promotion route, the id travels under fanVideoId, alongside isPromotion as
     * a string.
     */
    public static void forwardPromotionFansVideo(String videoId, String isPromotion) {
        ARouter.getInstance()
                .build(PATH_VIDEO_FANS_PROMOTION)
                .withString("fanVideoId", videoId)
                .withString("isPromotion", isPromotion)
                .navigation();
    }

    /**
     * 视频预览
     */
    public static void forwardPreviewVideo(String videoPath, long duration) {
        // The duration goes as a long under videoDuration, next to the file path.
        ARouter.getInstance()
                .build(PATH_PREVIEW)
                .withString("videoPath", videoPath)
                .withLong("videoDuration", duration)
                .navigation();
    }

    /**
     * Sends path, duration and pic_list to the editor with preview forced to false; multi_pic is
     * not set on this route.
     */
    public static void forwardEditVideo(String videoPath, long duration, ArrayList<String> picList) {
        ARouter.getInstance()
                .build(PATH_VIDEO_EDIT)
                .withString("videoPath", videoPath)
                .withLong("videoDuration", duration)
                .withStringArrayList("pic_list", picList)
                .withBoolean("preview", false)
                .navigation();
    }

    /**
     * Same editor route as forwardEditVideo, but it carries only pic_list and the multi_pic flag,
     * with no video path or duration. The two entry points differ only in which extras they set.
     */
    public static void forwardEditVideo1(ArrayList<String> picList, boolean isPIC) {
        ARouter.getInstance()
                .build(PATH_VIDEO_EDIT)
                .withStringArrayList("pic_list", picList)
                .withBoolean("multi_pic", isPIC)
                .navigation();
    }

    /**
     * The target reads the path under key_video_editer_path rather than videoPath.
     */
    public static void forwardTxEditVideo(String videoPath) {
        ARouter.getInstance()
                .build(PATH_VIDEO_PREPRO)
                .withString("key_video_editer_path", videoPath)
                .navigation();
    }

    /**
     * Picture editing goes to the videoediter editor with the multi_pic flag and pic_list.
     */
    public static void forwardPicEdit(boolean isPIC, ArrayList<String> picList) {
        ARouter.getInstance()
                .build(PATH_PIC_EDIT)
                .withBoolean("multi_pic", isPIC)
                .withStringArrayList("pic_list", picList)
                .navigation();
    }

    /**
     * NEW_TASK together with CLEAR_TASK finishes every activity in the task, leaving the launcher
     * as its only screen.
     */
    public static void forwardLauncher() {
        ARouter.getInstance()
                .build(PATH_LAUNCHER)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation();
    }

    /**
     * 提问页跳转频道选择
     */
    public static void forwardCollect(String topicId, String topicName, String classifyName,String classifyHotId,String classifyNearId) {
        // Maps the arguments to keys by position: classifyName goes under channelNames,
        // classifyHotId under hotIds and classifyNearId under nearIds.
        ARouter.getInstance()
                .build(PATH_COLLECT)
                .withString("topic_id", topicId)
                .withString("topic_name", topicName)
                .withString("channelNames", classifyName)
                .withString("hotIds", classifyHotId)
                .withString("nearIds", classifyNearId)
                .navigation();
    }


    /**
     * 用户主页
     */
    public static void forwardUserHome(String toUid) {
        // The default overload enables IM.
        forwardUserHome(toUid, true);
    }

    public static void forwardUserHome(String toUid, boolean imEnable) {
        // imEnable is passed as a boolean extra next to toUid.
        ARouter.getInstance()
                .build(PATH_USER_HOME)
                .withString("toUid", toUid)
                .withBoolean("imEnable",imEnable)
                .navigation();
    }

    public static void forwardTeamMoney(String uid,String name) {
        // The recipient id and name travel as toUid and toName.
        ARouter.getInstance()
                .build(PATH_TEAM_MONEY)
                .withString("toUid", uid)
                .withString("toName",name)
                .navigation();
    }


    /**
     * 用户登录
     */
    public static void forwardLogin() {
        ARouter.getInstance()
                .build(PATH_LOGIN)
                .navigation();
    }

    /**
     * 账户信息
     */
    public static void forwardAccountInfos() {
        ARouter.getInstance()
                .build(MY_ACCOUNT_INFOS)
                .navigation();
    }

    /**
     * 任务页面
     */
    public static void forwardPersonalTask() {
        ARouter.getInstance()
                .build(PATH_PERSONAL_TASK)
                .navigation();
    }

    /**
     * 通讯录
     */
    public static void forwardBookList() {
        // Contact list screen; JsPay.htmlFriend calls this only after its contacts permission
        // check.
        ARouter.getInstance()
                .build(ADDRESS_BOOK_ACTIVITY)
                .navigation();
    }

    /**
     * 邀请进度
     */
    public static void forwardInvitationProgressActivity() {
        // Called from JsPay.htmlProgress with no extras.
        ARouter.getInstance()
                .build(PATH_INVITATION_PROGRESS)
                .navigation();
    }

    /**
     * 目前任务界面
     */
    public static void forwardTaskMain() {
        ARouter.getInstance()
                .build(PATH_TASK_MAIN)
                .navigation();
    }

    /**
     * 消息界面
     */
    public static void forwardMessage() {
        ARouter.getInstance()
                .build(PATH_MAIN_MESSAGE)
                .navigation();
    }

    /**
     * 视频发布页面@好友
     */
    public static void forwardAtFriend(AbsActivity activity, int requestCode) {
        // Starts the screen for a result, which returns to the given activity under requestCode.
        ARouter.getInstance()
                .build(RouteUtil.PATH_AT_FRIEND)
                .navigation(activity, requestCode);
    }
    /**
     * Route paths. The first segment is the ARouter group, and each path must match the one
     * declared on its target activity.
     */
    public static final String PATH_LAUNCHER = "/app/LauncherActivity";
    public static final String PATH_USER_HOME = "/main/UserHomeActivity";
    public static final String PATH_TEAM_MONEY = "/main/TeamMoneyActivity";
    public static final String MY_ACCOUNT_INFOS = "/main/MyAccountInfosActivity";
    public static final String PATH_PERSONAL_TASK = "/main/PersonalTaskCenter";
    public static final String ADDRESS_BOOK_ACTIVITY = "/main/AddressBookActivity";
    public static final String PATH_INVITATION_PROGRESS = "/main/InvitationProgressActivity";
    public static final String PATH_TASK_MAIN = "/main/TaskMainActivity";
    public static final String PATH_COLLECT = "/main/MyChannelsActivity";
    public static final String PATH_LOGIN = "/main/LoginActivity";
    public static final String PATH_MAIN_MESSAGE = "/main/MainMessageActivity";
    public static final String PATH_PUBLISH = "/video/VideoPublishActivity";
    public static final String PATH_QUESTION_EDIT = "/main/EditQuestionActivity";
    public static final String PATH_VIDEO_SETTINGQUESTION = "/main/SettingQuestionActivity";
    public static final String PATH_VIDEO_PROMOTION = "/main/VideoPromotionActivity";
    public static final String PATH_VIDEO_FANS_PROMOTION = "/main/VideoPromotionFansActivity";
    public static final String PATH_VIDEO_EDIT = "/video/VideoEditActivity";
    public static final String PATH_VIDEO_PREPRO = "/videoediter/TCVideoPreprocessActivity";
    public static final String PATH_PREVIEW = "/video/VideoPreviewActivity";
    public static final String PATH_PIC_EDIT = "/videoediter/TCVideoEditerActivity";
    public static final String PATH_AT_FRIEND = "/main/AtFriendActivity";
}
