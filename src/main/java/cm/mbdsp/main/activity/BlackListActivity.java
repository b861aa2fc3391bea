/*
 * Opens the black list screen, which is only a title bar with the black-list title.
 */
package cm.mbdsp.main.activity;

import android.content.Context;
import android.content.Intent;

import cm.mbdsp.common.activity.AbsActivity;
import cm.mbdsp.main.R;

/**
 * 黑名单
 */
public class BlackListActivity extends AbsActivity {

    public static void forward(Context context) {
        context.startActivity(new Intent(context, BlackListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_title;
    }

    @Override
    protected void main() {
        setTitle(getString(R.string.black_list));
    }
}
