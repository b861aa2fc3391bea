/*
 * Shows the publish title and one text built by filling the publish_info format with the string
 * extras videoPath, channelNames, topic_name and topic_new_name.
 */
package cm.mbdsp.video.activity;

import android.widget.TextView;

import cm.mbdsp.common.activity.AbsActivity;
import cm.mbdsp.common.utils.RouteUtil;
import cm.mbdsp.video.R;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The publish screen in its plainest form: shows the video, channels and topics it is handed.
 */
@Route(path = RouteUtil.PATH_PUBLISH)
public class VideoPublishActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_publish;
    }

    @Override
    protected void main() {
        setTitle(getString(R.string.publish_title));
        ((TextView) findViewById(R.id.tv_publish_info)).setText(getString(R.string.publish_info,
                extra("videoPath"), extra("channelNames"), extra("topic_name"), extra("topic_new_name")));
    }

    /** The intent's string extra, or "" when it is absent. */
    private String extra(String key) {
        String value = getIntent().getStringExtra(key);
        // Returning "" keeps a missing extra from appearing as the word null in the formatted
        // text; for example, a missing topic_new_name leaves an empty slot.
        return value == null ? "" : value;
    }
}
