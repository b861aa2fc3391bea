/*
 * Opens the chat screen, with only a title bar, and titles it with the name passed through the
 * intent extra "name".
 */
package cm.mbdsp.jpush.activity;

import android.content.Context;
import android.content.Intent;

import cm.mbdsp.common.activity.AbsActivity;
import cm.mbdsp.common.bean.UserBean;
import cm.mbdsp.main.R;

/**
 * 聊天: the chat screen with a user, titled with the name it is given.
 */
public class ChatRoomActivity extends AbsActivity {

    public static void forward(Context context, String name, UserBean userBean, boolean imEnable) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_title;
    }

    @Override
    protected void main() {
        // If the extra is missing, getStringExtra returns null and that null is passed as the
        // title.
        setTitle(getIntent().getStringExtra("name"));
    }
}
