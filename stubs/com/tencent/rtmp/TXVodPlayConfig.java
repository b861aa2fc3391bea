// Stands in for the Tencent LiteAV SDK's com.tencent.rtmp.TXVodPlayConfig (a native video
// player's settings): holds the values it is given.
package com.tencent.rtmp;

public class TXVodPlayConfig {
    private int mMaxCacheItems;

    public void setMaxCacheItems(int maxCacheItems) {
        mMaxCacheItems = maxCacheItems;
    }

    public int getMaxCacheItems() {
        return mMaxCacheItems;
    }

    /**
     * Ignored here; the SDK's config keeps this interval.
     */
    public void setProgressInterval(int progressInterval) {
    }
}
