/*
 * Opens the edit profile screen, which is only a title bar with the edit-profile title.
 */
package cm.mbdsp.main.activity;

import android.content.Context;
import android.content.Intent;

import cm.mbdsp.common.activity.AbsActivity;
import cm.mbdsp.main.R;

/**
 * 编辑资料
 */
public class EditProfileActivity extends AbsActivity {

    public static void forward(Context context) {
        context.startActivity(new Intent(context, EditProfileActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_title;
    }

    @Override
    protected void main() {
        setTitle(getString(R.string.edit_profile));
    }
}
