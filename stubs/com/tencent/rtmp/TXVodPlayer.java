// Stands in for the Tencent LiteAV SDK's com.tencent.rtmp.TXVodPlayer (a native video renderer):
// decodes nothing; it records the config, the view, the URL started and whether it is playing.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private TXVodPlayConfig mConfig;
    private TXCloudVideoView mPlayerView;
    private String mPlayUrl;
    private boolean mPlaying;

    public TXVodPlayer(Context context) {
    }

    public void setConfig(TXVodPlayConfig config) {
        mConfig = config;
    }

    public TXVodPlayConfig getConfig() {
        return mConfig;
    }

    public void setPlayerView(TXCloudVideoView view) {
        mPlayerView = view;
    }

    public TXCloudVideoView getPlayerView() {
        return mPlayerView;
    }

    /** Returns 0: the play request is accepted. */
    public int startPlay(String playUrl) {
        mPlayUrl = playUrl;
        mPlaying = true;
        // Always 0 here, whatever the URL, and no stream is opened; the SDK's player actually
        // loads and plays it.
        return 0;
    }

    public String getPlayUrl() {
        return mPlayUrl;
    }

    public void pause() {
        mPlaying = false;
    }

    public boolean isPlaying() {
        return mPlaying;
    }
}
