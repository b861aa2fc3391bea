/*
 * A lazily created singleton that holds two HashMaps under the same string keys: one for video
 * lists and one for their page loaders. put and putDataHelper overwrite any earlier entry under a
 * key, get and getDataHelper return null for unknown keys, and remove clears a key from both maps
 * at once.
 */
package cm.mbdsp.video.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cm.mbdsp.video.bean.VideoBean;
import cm.mbdsp.video.interfaces.VideoScrollDataHelper;

/**
 * Video lists handed from a list screen to the play screen, and the helpers that load their further pages,
 * each under the key both screens use.
 */
public class VideoStorge {

    private static VideoStorge sInstance;
    private final Map<String, List<VideoBean>> mLists = new HashMap<>();
    private final Map<String, VideoScrollDataHelper> mHelpers = new HashMap<>();

    public static VideoStorge getInstance() {
        if (sInstance == null) {
            sInstance = new VideoStorge();
        }
        return sInstance;
    }

    public void put(String key, List<VideoBean> list) {
        // The list reference itself is stored, not a copy, so changes either screen makes to it
        // later show through the other.
        mLists.put(key, list);
    }

    public List<VideoBean> get(String key) {
        return mLists.get(key);
    }

    public void putDataHelper(String key, VideoScrollDataHelper helper) {
        mHelpers.put(key, helper);
    }

    public VideoScrollDataHelper getDataHelper(String key) {
        return mHelpers.get(key);
    }

    /**
     * 删除列表和它的分页
     */
    public void remove(String key) {
        mLists.remove(key);
        mHelpers.remove(key);
    }
}
