/*
 * Builds a settings screen from a server-supplied list of items and turns a tap on any item into
 * an action chosen by the item's numeric id. main() sets up a vertical RecyclerView and calls
 * getSettingInfo(), whose callback parses the list and only then creates the adapter with the app
 * version and current image cache size, registering this activity as the click listener.
 * onItemClick maps each id to navigation, a logout event, a version check, a cache clear, or one
 * of three auth-gated requests. mAdapter stays null until the list arrives, and mHandler is
 * created lazily by clearCache and released in onDestroy.
 */
package cm.mbdsp.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cm.mbdsp.common.CommonAppConfig;
import cm.mbdsp.common.HtmlConfig;
import cm.mbdsp.common.activity.AbsActivity;
import cm.mbdsp.common.activity.WebViewActivity;
import cm.mbdsp.common.activity.WebViewShopActivity;
import cm.mbdsp.common.bean.ConfigBean;
import cm.mbdsp.common.dialog.ApkUpdatesDialogFragment;
import cm.mbdsp.common.event.LoginInvalidEvent;
import cm.mbdsp.common.http.CommonHttpUtil;
import cm.mbdsp.common.http.HttpCallback;
import cm.mbdsp.common.http.JsonBean;
import cm.mbdsp.common.interfaces.CommonCallback;
import cm.mbdsp.common.interfaces.OnItemClickListener;
import cm.mbdsp.common.utils.DialogUitl;
import cm.mbdsp.common.utils.GlideCatchUtil;
import cm.mbdsp.common.utils.RouteUtil;
import cm.mbdsp.common.utils.ToastUtil;
import cm.mbdsp.common.utils.VersionUtil;
import cm.mbdsp.common.utils.WordUtil;
import cm.mbdsp.main.R;
import cm.mbdsp.main.adapter.SettingInfoAdapter;
import cm.mbdsp.main.bean.SettingInfoBean;
import cm.mbdsp.main.http.MainHttpUtil;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class SettingInfoActivity extends AbsActivity implements OnItemClickListener<SettingInfoBean> {
    private RecyclerView mRecyclerView;
    /**
     * Null until getSettingInfo succeeds; clearCache checks it before refreshing the cache row.
     */
    private SettingInfoAdapter mAdapter;
    /**
     * Created on the first cache clear and reused after that; onDestroy removes its pending
     * callbacks so the delayed dismiss cannot run after the activity is gone.
     */
    private Handler mHandler;

    /**
     * Starts the screen with a plain explicit intent; this activity reads no extras.
     */
    public static void forward(Context context) {
        context.startActivity(new Intent(context, SettingInfoActivity.class));
    }

    private void getSettingInfo() {
        // The loading dialog stays up for the whole request, and both callbacks dismiss it.
        final Dialog loadingDialog = DialogUitl.loadingDialog(mContext, getString(R.string.loading));
        loadingDialog.show();
        MainHttpUtil.getSettingInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // info[0] is expected to hold a JSON array of setting items, one bean per row.
                List<SettingInfoBean> settingInfoBeans = JSON.parseArray(info[0], SettingInfoBean.class);
                loadingDialog.dismiss();
                // The version and cache size are captured once here; afterwards the cache text
                // changes only through setCacheString in clearCache.
                mAdapter = new SettingInfoAdapter(mContext, settingInfoBeans, VersionUtil.getVersion(), getCacheSize());
                mAdapter.setOnItemClickListener(SettingInfoActivity.this);
                mRecyclerView.setAdapter(mAdapter);
            }

            @Override
            public void onError(Response<JsonBean> response) {
                // On error only the dialog is dismissed, so the list gets no adapter and shows no
                // rows.
                loadingDialog.dismiss();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void main() {
        setTitle(WordUtil.getString(R.string.setting));
        mRecyclerView = findViewById(R.id.recyclerView);
        // A fixed size lets RecyclerView skip re-measuring the list itself when a row changes,
        // such as the cache row update.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        getSettingInfo();
    }

    @Override
    public void onItemClick(SettingInfoBean bean, int position) {
        // The id arrives as a string; a non-numeric id throws NumberFormatException here.
        int id = Integer.parseInt(bean.getId());
        switch (id) {
            case 8:
                logout();
                break;
            case 1:
                BlackListActivity.forward(mContext);
                break;
            case 2:
                // For ids 2 and 3, an is_open of "0" opens the page in WebViewActivity; any other
                // value, including null, goes through jumpOutWebWith.
                if ("0".equals(bean.getIs_open())) {
                    forwardHtml(HtmlConfig.MY_AUTH);
                } else {
                    WebViewActivity.jumpOutWebWith(mContext, HtmlConfig.MY_AUTH);
                }
                break;
            case 3:
                if ("0".equals(bean.getIs_open())) {
                    forwardHtml(HtmlConfig.ABOUT_US);
                } else {
                    WebViewActivity.jumpOutWebWith(mContext, HtmlConfig.ABOUT_US);
                }
                break;
            case 4:
                checkVersion();
                break;
            case 5:
                clearCache(position);
                break;
            // Ids 9, 11 and 12 each query the auth state first and navigate only when it is not
            // "0".
            case 9:
                getIsAuth();
                break;
            case 10:
                RouteUtil.forwardAccountInfos();
                break;
            case 11:
                getIsAuthTeam();
                break;
            case 12:
                getInvitedInfo();
                break;
            case 13:
                EditProfileActivity.forward(mContext);
                break;
            case 14:
                WebViewActivity.forwardWeb(mContext, bean.getUrl());
                break;
            case 17:
                // The order URL is the base path followed by the stored mid and an empty mobile
                // parameter.
                WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.APPMPOBLIE_ORDER + CommonAppConfig.getInstance().getmMid() + "&mobile=");
                break;
            case 19:
                WebViewActivity.forwardWeb(mContext, HtmlConfig.FQA);
                break;
            case 18:
                WebViewActivity.forward(mContext,HtmlConfig.FEEDBACK);
                break;
            // Any id not listed falls back to the bean's own url, opened with forwardWeb when
            // is_open is "0" and with jumpOutWeb otherwise.
            default:
                if ("0".equals(bean.getIs_open())) {
                    WebViewActivity.forwardWeb(mContext, bean.getUrl());
                } else {
                    WebViewActivity.jumpOutWeb(mContext, bean.getUrl());
                }
                break;
        }
    }

    /**
     * Sends the same request as getIsAuth and getIsAuthTeam; only the destination on success
     * differs, here the commission page.
     */
    private void getInvitedInfo() {
        MainHttpUtil.getIsAuth(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only code 0 is acted on; other codes do nothing here.
                if (code == 0) {
                    // An is_auth of "0" shows a toast; any other value, including a missing key,
                    // which reads as null, opens the page.
                    String is_auth = JSON.parseObject(info[0]).getString("is_auth");
                    if ("0".equals(is_auth)) { //未认证
                        ToastUtil.show("请先认证");
                    } else {
                        WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.APPMPOBLIE_COMMISSION);
                    }
                }
            }
        });
    }

    /**
     * Same auth check as getInvitedInfo, leading to the VIP gift page when is_auth is not "0".
     */
    private void getIsAuth() {
        MainHttpUtil.getIsAuth(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    String is_auth = JSON.parseObject(info[0]).getString("is_auth");
                    if ("0".equals(is_auth)) { //未认证
                        ToastUtil.show("请先认证");
                    } else {
                        WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.DIYPAGE_VIP_GIFT);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Drops the delayed clearCache runnable so it cannot touch the dialog or adapter after
            // destruction.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // Cancels requests under the "getConfig" tag before the activity is torn down.
        CommonHttpUtil.cancel("getConfig");
        super.onDestroy();
    }

    /**
     * Same auth check, opening team management when is_auth is not "0".
     */
    private void getIsAuthTeam() {
        MainHttpUtil.getIsAuth(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    String is_auth = JSON.parseObject(info[0]).getString("is_auth");
                    if ("0".equals(is_auth)) { //未认证
                        ToastUtil.show("请先认证");
                    } else {
                        TeamManagerActivity.forward(mContext);
                    }
                }
            }
        });

    }

    private void forwardHtml(String path) {
        WebViewActivity.forward(mContext, path);
    }

    /**
     * Fetches the config through CommonAppConfig: a null config does nothing, the latest version
     * shows a toast, and any other version shows the update dialog.
     */
    private void checkVersion() {
        CommonAppConfig.getInstance().getConfig(new CommonCallback<ConfigBean>() {
            @Override
            public void callback(ConfigBean configBean) {
                if (configBean != null) {
                    if (VersionUtil.isLatest(configBean.getVersion())) {
                        ToastUtil.show(R.string.version_latest);
                    } else {
                        ApkUpdatesDialogFragment fragment = new ApkUpdatesDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", configBean.getDownloadApkUrl());
                        // Concatenating with "" stores a null description or version as the text
                        // "null" rather than null.
                        bundle.putString("desc", "" + configBean.getUpdateDes());
                        bundle.putString("version", "" + configBean.getVersion());
                        fragment.setArguments(bundle);
                        fragment.show(getSupportFragmentManager(), "ApkUpdatesDialogFragment");
                    }
                }
            }
        });
    }

    private void logout() {
        // Posts LoginInvalidEvent for subscribers to perform the actual logout, then closes this
        // screen.
        EventBus.getDefault().post(new LoginInvalidEvent());
        finish();
    }

    /**
     * Returns the cache size as text; used for the initial row and again after clearing.
     */
    private String getCacheSize() {
        return GlideCatchUtil.getInstance().getCacheSize();
    }

    /**
     * Clears the image cache and the GIF directory on the calling thread, then waits a fixed 2000
     * ms before dismissing the dialog and refreshing the row at position.
     */
    private void clearCache(final int position) {
        final Dialog dialog = DialogUitl.loadingDialog(mContext, getString(R.string.setting_clear_cache_ing));
        dialog.show();
        GlideCatchUtil.getInstance().clearImageAllCache();
        File gifGiftDir = new File(CommonAppConfig.GIF_PATH);
        // The GIF path is deleted, after the files in it, only when it exists and its length is above zero.
        if (gifGiftDir.exists() && gifGiftDir.length() > 0) {
            for (File gif : gifGiftDir.listFiles()) {
                gif.delete();
            }
            gifGiftDir.delete();
        }
        // The handler is created lazily so that onDestroy has something to clean up only if a
        // clear ever ran.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        // After the delay the size is read again, and notifyItemChanged redraws only the cache row
        // at position.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (mAdapter != null) {
                    mAdapter.setCacheString(getCacheSize());
                    mAdapter.notifyItemChanged(position);
                }
                ToastUtil.show(R.string.setting_clear_cache);
            }
        }, 2000);
    }
}
