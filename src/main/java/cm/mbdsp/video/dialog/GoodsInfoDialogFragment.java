/*
 * Bottom sheet that shows the goods linked to a video and lets the user open the product or shop
 * page. onActivityCreated reads a VideoBean from the arguments, fills the title, prices, view
 * count, image and a horizontal list of viewers, and wires two buttons. Each button asks the
 * server for a link keyed by the video id. On code 0 the first returned string is opened in
 * WebViewHomeActivity; any other code shows the server message as a toast.
 */
package cm.mbdsp.video.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cm.mbdsp.common.activity.WebViewHomeActivity;
import cm.mbdsp.common.dialog.AbsDialogFragment;
import cm.mbdsp.common.glide.ImgLoader;
import cm.mbdsp.common.http.HttpCallback;
import cm.mbdsp.common.utils.ToastUtil;
import cm.mbdsp.video.R;
import cm.mbdsp.video.adapter.GoodsSeeAdapter;
import cm.mbdsp.video.bean.VideoBean;
import cm.mbdsp.video.http.VideoHttpUtil;

public class GoodsInfoDialogFragment extends AbsDialogFragment {
    private TextView tv_good_name, tv_person_num, tv_new_price, tv_old_price,
            tv_jump_good, tv_jump_shop;
    private ImageView img_good;
    private RecyclerView rv_person;
    private VideoBean mVideoBean;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_goods_info;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width and content height, pinned to the bottom edge and shown with a bottom-to-top
        // animation.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments or a VideoBean nothing is bound, so neither button is wired.
        if (bundle != null) {
            mVideoBean = bundle.getParcelable("videoBean");
            if (mVideoBean != null) {
                tv_good_name = findViewById(R.id.tv_good_name);
                tv_person_num = findViewById(R.id.tv_person_num);
                tv_new_price = findViewById(R.id.tv_new_price);
                tv_old_price = findViewById(R.id.tv_old_price);
                tv_jump_good = findViewById(R.id.tv_jump_good);
                tv_jump_shop = findViewById(R.id.tv_jump_shop);
                img_good = findViewById(R.id.img_good);
                rv_person = findViewById(R.id.rv_person);
                tv_good_name.setText(mVideoBean.getGoods_title());
                // Prices and the view count are raw bean values with fixed text before or after
                // them; no number formatting is applied.
                tv_new_price.setText("￥" + mVideoBean.getGoods_current());
                tv_old_price.setText("原价" + mVideoBean.getGoods_original());
                tv_person_num.setText(mVideoBean.getGoods_view_num() + "人看过");
                ImgLoader.display(mContext, mVideoBean.getGoods_image(), img_good);
                // Horizontal and not reversed, so the viewer list scrolls sideways in adapter
                // order.
                LinearLayoutManager manager = new LinearLayoutManager(mContext,
                        LinearLayoutManager.HORIZONTAL, false);
                rv_person.setLayoutManager(manager);
                GoodsSeeAdapter adapter = new GoodsSeeAdapter(mContext);
                rv_person.setAdapter(adapter);
                adapter.setData(mVideoBean.getGoods_view_lists());
                tv_jump_good.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is read from the bean field when the button is clicked.
                        jumpGood(mVideoBean.getId());
                    }
                });
                tv_jump_shop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpShop(mVideoBean.getId());
                    }
                });
            }
        }
    }

    private void jumpGood(String videoID) {
        VideoHttpUtil.jumpGood(videoID, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // On code 0 the first info entry is used as the address of the page to open.
                if (code == 0) {
                    WebViewHomeActivity.forwardWeb(mContext, info[0]);
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    /**
     * Same flow as jumpGood, but through the shop request.
     */
    private void jumpShop(String videoID) {
        VideoHttpUtil.jumpShop(videoID, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    WebViewHomeActivity.forwardWeb(mContext, info[0]);
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }
}
