/*
 * Keeps one static TXVodPlayer, created lazily from the first caller's Context. play and pause
 * both act on that instance, so getInstance must run before either of them, or they dereference a
 * null player.
 */
package cm.mbdsp.main.utils;

import android.content.Context;

import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class PlayerUtil {
    private static TXVodPlayer mVodPlayer;

    public static TXVodPlayer  getInstance(Context context){
        if (mVodPlayer == null){
            mVodPlayer = new TXVodPlayer(context);
        }
        return mVodPlayer;
    }

    /**
     * Builds a new config on every call (at most 15 cache items, progress interval 200), then
     * binds the given view before starting the URL.
     */
    public static void play(TXCloudVideoView view,String url){
        TXVodPlayConfig config = new TXVodPlayConfig();
        config.setMaxCacheItems(15);
        config.setProgressInterval(200);
        // 设置config
        mVodPlayer.setConfig(config);
        mVodPlayer.setPlayerView(view);
        mVodPlayer.startPlay(url);
    }

    public static void pause(){
        mVodPlayer.pause();
    }
}
