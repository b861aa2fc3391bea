/*
 * VideoStorge keeps one of these per list key; loadData requests page p and answers through the
 * callback.
 */
package cm.mbdsp.video.interfaces;

import cm.mbdsp.common.http.HttpCallback;

/**
 * Loads page p of the videos a play screen scrolls through, after the pages it was opened with.
 */
public interface VideoScrollDataHelper {

    void loadData(int p, HttpCallback callback);
}
