/*
 * Shows the signed-in user's task center. One server request fills the profile, balances, member
 * level, two ad banners, three task lists and a box countdown. Taps on buttons, banners or task
 * rows open web pages or dialogs. main() binds the views and adapters first, then starts the
 * request and checks whether today is the first visit. The success callback stores the parsed bean
 * in taskCenterBean, along with is_sign and the task lists, and the click handlers read these
 * later, so what they do depends on the last load. Opening the box needs a loaded bean and, when
 * it succeeds, starts a fresh load.
 */
package cm.mbdsp.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.mbdsp.common.HtmlConfig;
import cm.mbdsp.common.activity.AbsActivity;
import cm.mbdsp.common.activity.WebViewShopActivity;
import cm.mbdsp.common.http.HttpCallback;
import cm.mbdsp.common.utils.DialogUitl;
import cm.mbdsp.common.utils.L;
import cm.mbdsp.common.utils.SpUtil;
import cm.mbdsp.common.utils.StringUtil;
import cm.mbdsp.common.utils.ToastUtil;
import cm.mbdsp.main.R;
import cm.mbdsp.main.adapter.TaskDaterAdapter;
import cm.mbdsp.main.adapter.TaskIssuerAdapter;
import cm.mbdsp.main.adapter.TaskPersonalAdapter;
import cm.mbdsp.main.bean.PersionTaskCenterBean;
import cm.mbdsp.main.dialog.TaskBoxDialogFragment;
import cm.mbdsp.main.dialog.TaskFirstLoadDialogFragment;
import cm.mbdsp.main.dialog.TaskSignDialogFragment;
import cm.mbdsp.main.http.MainHttpUtil;
import cm.mbdsp.main.utils.GlideImageLoader;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Registered under this router path so other modules can open the screen by path; forward() opens
 * it by class instead.
 */
@Route(path = "/main/PersonalTaskCenter")
public class PersonalTaskCenterActivity extends AbsActivity {
    /**
     * The three lists hold the rows from the latest load and are handed to the adapters. The
     * personal-task click handler indexes exclusiveBeanList by adapter position, so it must stay
     * the list the adapter shows.
     */
    private List<PersionTaskCenterBean.ListBean> daterTaskBeanList;
    private List<PersionTaskCenterBean.ExclusiveTaskBean.ExclusiveListBean> exclusiveBeanList;
    private List<PersionTaskCenterBean.ListBean> issuerTaskBeanList;
    private TextView totalBalanceText, qrInviteText, textBtnIssuerDetail, upquotaInteractiveText,
            beautyBalanceText, currentBalanceText, mrBalanceText, levelNoText,
            membershipLevelText, getPinkNoText, getBlueNoText,
            svipNoText, ssvipNoText, sssvipNoText, dayTopText, dayBalanceText,
            btnUsequotaText, txBtnUseBeauty, txBtnUseBalance, txBtnUseMr, txBtnUseBlue, boxTime;
    private RoundedImageView roundedImageView;
    private ImageView boxImg;
    private TextView copyText;
    private TextView nameText;
    private LinearLayout ll_balance_container;
    /**
     * Null until the first successful load; the copy button passes it as it is, while the QR
     * button skips null or empty values.
     */
    private String invite_link;
    private Banner adFullscreenBanner, adPublisherBanner;
    private ImageView levelIconImage;
    /**
     * Preference key under which isTodayFirstLoad stores the day of month of the last visit, as a
     * string.
     */
    private final String YESDAY_TIME = "personal_yesday";
    private RecyclerView interactiveRecycler, issuerRecycler, personalTaskRecycler;
    private TaskDaterAdapter taskDaterAdapter;
    private TaskIssuerAdapter taskIssuerAdapter;
    private TaskPersonalAdapter taskPersonalAdapter;
    /**
     * Kept in a field so onDestroy can cancel the running countdown.
     */
    private CountDownTimer countDownTimer;
    /**
     * Copied from the loaded bean; action 24 offers the sign dialog only when this is not 1.
     */
    private int is_sign;
    /**
     * Null until the first successful load, which getbox relies on to refuse opening the box
     * early.
     */
    private PersionTaskCenterBean taskCenterBean;
    private PersionTaskCenterBean.InteractionTaskBean interactionTaskBean;

    public static void forward(Context context) {
        Intent intent = new Intent(context, PersonalTaskCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_task_center;
    }

    @Override
    protected void main() {
        setTitle("任务中心");
        boxTime = findViewById(R.id.text_box_time);
        boxImg = findViewById(R.id.img_box);
        boxImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box image and task action 20 both lead to getbox, so both are blocked until
                // the task center has loaded.
                getbox();
            }
        });
        roundedImageView = findViewById(R.id.img_round);
        copyText = findViewById(R.id.text_copy);
        totalBalanceText = findViewById(R.id.text_total_balance);
        nameText = findViewById(R.id.text_nickname);
        qrInviteText = findViewById(R.id.text_qr_invite);
        copyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringUtil.copy(mContext, invite_link);
            }
        });
        qrInviteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invite_link != null && !invite_link.isEmpty()) {
                    WebViewShopActivity.forwardWebAllURL(mContext, invite_link);
                }
            }
        });


        txBtnUseBeauty = findViewById(R.id.text_btn_use_beauty);//桃花点商城使用
        txBtnUseBalance = findViewById(R.id.text_btn_use_balance);//当前商城使用
        txBtnUseMr = findViewById(R.id.text_btn_use_mr);//MR
        txBtnUseBlue = findViewById(R.id.text_btn_use_blue);//蓝钻商城使用

        // The current-balance and MR buttons share personalBalanceUse and differ only in the type
        // passed (1 or 2), while the peach-blossom and blue buttons each open their own page.
        txBtnUseBeauty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BalanceShopUse();
            }
        });

        txBtnUseBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                personalBalanceUse(1);
            }
        });

        txBtnUseMr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                personalBalanceUse(2);
            }
        });

        txBtnUseBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlueShopUse();
            }
        });


        levelNoText = findViewById(R.id.text_membership_level);
        membershipLevelText = findViewById(R.id.text_membership_level);//会员等级
        beautyBalanceText = findViewById(R.id.text_beauty_balance);//桃花点余额
        currentBalanceText = findViewById(R.id.text_current_balance);//当前余额
        mrBalanceText = findViewById(R.id.text_mr_balance);//MR余额
        levelNoText = findViewById(R.id.text_level_no);//升级名额
        getPinkNoText = findViewById(R.id.text_get_pink_no);//领取粉钻数量
        getBlueNoText = findViewById(R.id.text_get_blue_no);//领取蓝钻数量
        svipNoText = findViewById(R.id.text_svip_no);//领取svip外部推广权限的领取数量
        ssvipNoText = findViewById(R.id.text_ssvip_no);//领取ssvip外部推广权限的领取数量
        sssvipNoText = findViewById(R.id.text_sssvip_no);//领取sssvip外部推广权限的领取数量
        btnUsequotaText = findViewById(R.id.text_btn_usequota);//消耗升级名额
        // This button and the interactive upgrade button both call upLevel and open the same page.
        btnUsequotaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upLevel();
            }
        });
        levelIconImage = findViewById(R.id.img_level_icon);//等级图标

        adFullscreenBanner = findViewById(R.id.banner_ad_fullscreen);//banner广告位
        adPublisherBanner = findViewById(R.id.banner_ad_publisher);//发布者专享
        ll_balance_container = findViewById(R.id.ll_balance_container);

        interactiveRecycler = findViewById(R.id.recycler_task_interactive);//互动任务
        upquotaInteractiveText = findViewById(R.id.text_btn_interactive_upquota);//升级领取方式
        dayTopText = findViewById(R.id.text_day_top);//当日上限
        dayBalanceText = findViewById(R.id.text_day_balance);//当日余额
        upquotaInteractiveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upLevel();
            }
        });

        textBtnIssuerDetail = findViewById(R.id.text_btn_issuer_detail);//创建者详情
        issuerRecycler = findViewById(R.id.recycler_issuer);//创建者任务
        personalTaskRecycler = findViewById(R.id.recycler_task_personal);//仅限个人任务
        // Adapters are attached before data arrives; the lists stay empty until the request
        // succeeds.
        initRecycler();

        getTaskCenter();
        // Runs right after the request is sent, without waiting for its result, so the first-visit
        // dialog can appear while loading is still in progress.
        isTodayFirstLoad();
    }

    /**
     * 判断是否当天第一次登陆
     */
    private void isTodayFirstLoad() {
        // Only the day of month is compared with the stored string. For example, if the last visit
        // stored "4" and today is the 5th, "5" differs, so the dialog shows and "5" is saved.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        boolean firstLoad;
        String yesday = SpUtil.getInstance().getStringValue(YESDAY_TIME);
        if (yesday.equals(today + "")) {
            // 不是第一次登陆
            firstLoad = false;
        } else {
            // 是第一次登陆
            firstLoad = true;
        }
        // The day is saved before the dialog is shown, so reopening the screen on the same day
        // skips the dialog.
        SpUtil.getInstance().setStringValue(YESDAY_TIME, today + "");
        if (firstLoad) {
            TaskFirstLoadDialogFragment taskFirstLoadDialogFragment = new TaskFirstLoadDialogFragment();
            taskFirstLoadDialogFragment.show(getSupportFragmentManager(), "taskFirstLoadDialogFragment");
        }
    }

    /**
     * Image URL lists reused across loads; each init method clears its list first so a reload does
     * not append duplicates.
     */
    List<String> bannerList;
    List<String> publisherList;

    /**
     * Builds the icon list in the same order as picBeanList, so a click position from the banner
     * indexes the matching entry when the URL is looked up.
     */
    private void initFullscreenBanner(final List<PersionTaskCenterBean.PicBean> picBeanList) {
        if (bannerList == null) {
            bannerList = new ArrayList<>();
        }
        bannerList.clear();
        for (int i = 0; i < picBeanList.size(); i++) {
            bannerList.add(picBeanList.get(i).getIcon());
            Log.e("fullscreen-->", "" + picBeanList.get(i).getIcon());
        }
        adFullscreenBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                String fullUrl = picBeanList.get(position).getUrl();
                // Entries with a null or empty URL are not clickable.
                if (fullUrl != null && !fullUrl.isEmpty()) {
                    bannerHtml(fullUrl);
                }
            }
        });
        adFullscreenBanner.setBannerStyle(1);
        adFullscreenBanner.setImageLoader(new GlideImageLoader());
        adFullscreenBanner.setImages(bannerList);
        adFullscreenBanner.setBannerAnimation(Transformer.DepthPage);
        adFullscreenBanner.isAutoPlay(true);
        // Auto-play moves to the next slide every 3000 ms, that is 3 seconds.
        adFullscreenBanner.setDelayTime(3000);
        adFullscreenBanner.setIndicatorGravity(7);
        adFullscreenBanner.start();

    }

    /**
     * Same setup as the fullscreen banner, fed from the lower_pic entries, with the same
     * position-to-entry mapping for clicks.
     */
    private void initPublisherBanner(final List<PersionTaskCenterBean.LowerPicBean> picBeanList) {
        if (publisherList == null) {
            publisherList = new ArrayList<>();
        }
        publisherList.clear();
        for (int i = 0; i < picBeanList.size(); i++) {
            publisherList.add(picBeanList.get(i).getIcon());
            Log.e("publisher-->", "" + picBeanList.get(i).getIcon());
        }
        adPublisherBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                String publisherUrl = picBeanList.get(position).getUrl();
                if (publisherUrl != null && !publisherUrl.isEmpty()) {
                    bannerHtml(publisherUrl);
                }
            }
        });
        adPublisherBanner.setBannerStyle(1);
        adPublisherBanner.setImageLoader(new GlideImageLoader());
        adPublisherBanner.setImages(publisherList);
        adPublisherBanner.setBannerAnimation(Transformer.DepthPage);
        adPublisherBanner.isAutoPlay(true);
        adPublisherBanner.setDelayTime(3000);
        adPublisherBanner.setIndicatorGravity(7);
        adPublisherBanner.start();
    }

    /**
     * banner页面
     **/
    public void bannerHtml(String url) {
        // Banner links go through personalAuthForward, the same entry point used by the
        // blue-diamond shop.
        WebViewShopActivity.personalAuthForward(mContext, url);
    }

    private void getTaskCenter() {
        // The loading dialog is local to this call, so each reload shows and dismisses its own
        // dialog.
        final Dialog loadingDialog = DialogUitl.loadingDialog(mContext, getString(R.string.loading));
        loadingDialog.show();
        MainHttpUtil.taskCenter(new HttpCallback() {

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Dismissed before the code check, so the dialog also closes when the server
                // answers with a nonzero code.
                loadingDialog.dismiss();
                if (code == 0) {
                    JSONObject jsonObject = JSON.parseObject(info[0]);
                    Log.i("personalTask", jsonObject.toString());
                    // Only info[0] is read; it is parsed to a JSONObject and then serialised again
                    // to bind it onto the bean.
                    taskCenterBean = JSON.parseObject(jsonObject.toString(), PersionTaskCenterBean.class);
                    is_sign = taskCenterBean.getIs_sign();

                    Glide.with(mContext).load(taskCenterBean.getAvatar()).into(roundedImageView);
                    nameText.setText(taskCenterBean.getUser_nicename());
                    invite_link = taskCenterBean.getInvite_link();
                    totalBalanceText.setText("总收益: " + taskCenterBean.getTotal_credit());//总收益

                    /**
                     * 单位缩写
                     * */
                    double peachBlossomNumber = Double.parseDouble(taskCenterBean.getCredit1());
                    beautyBalanceText.setText(StringUtil.toThousandOrTenThousand(peachBlossomNumber));
                    double balanceNumber = Double.parseDouble(taskCenterBean.getCredit2());
                    currentBalanceText.setText(StringUtil.toThousandOrTenThousand(balanceNumber));
                    double mrNumber = Double.parseDouble(taskCenterBean.getCredit4());
                    mrBalanceText.setText(StringUtil.toThousandOrTenThousand(mrNumber));
                    double levelNumber = Double.parseDouble(taskCenterBean.getCredit5());
                    levelNoText.setText(StringUtil.toThousandOrTenThousand(levelNumber));

                    // Appending "" turns the numbers into strings; passing a bare int to
                    // TextView.setText would be read as a string resource id.
                    getPinkNoText.setText(taskCenterBean.getData_powder_amount() + "");
                    getBlueNoText.setText(taskCenterBean.getData_blue_amount() + "");
                    svipNoText.setText(taskCenterBean.getVip_quota() + "次");
                    ssvipNoText.setText(taskCenterBean.getSvip_quota() + "次");
                    sssvipNoText.setText(taskCenterBean.getFws_quota() + "次");

                    // isVip is a static field on TaskDaterAdapter, set false for type 1 and true
                    // for every other type. Being static, it applies to any instance of that
                    // adapter, not just the one on this screen.
                    int vipType = taskCenterBean.getVip();
                    // 互动领取粉钻按钮是否可点,会员类型
                    if (vipType == 1) {
                        TaskDaterAdapter.isVip = false;
                    } else {
                        TaskDaterAdapter.isVip = true;
                    }

                    // Member type 1 hides the balance container and the level icon. Types 2 to 4
                    // pick a label and show their icon. Any other value leaves the label and icon as
                    // they were.
                    if (vipType == 1) {
                        ll_balance_container.setVisibility(View.GONE);
                    } else {
                        ll_balance_container.setVisibility(View.VISIBLE);
                    }

                    switch (vipType) {
                        case 1:
                            membershipLevelText.setText(getResources().getString(R.string.task_member));
                            levelIconImage.setVisibility(View.GONE);
                            break;
                        case 2:
                            membershipLevelText.setText(getResources().getString(R.string.task_svip));
                            levelIconImage.setImageResource(R.mipmap.vip);
                            levelIconImage.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            membershipLevelText.setText(getResources().getString(R.string.task_ssvip));
                            levelIconImage.setImageResource(R.mipmap.svip);
                            levelIconImage.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            membershipLevelText.setText(getResources().getString(R.string.task_sssvip));
                            levelIconImage.setImageResource(R.mipmap.ssvip);
                            levelIconImage.setVisibility(View.VISIBLE);
                            break;
                    }

                    // Both banners are rebuilt on every successful load, including the reload that
                    // follows opening the box.
                    initFullscreenBanner(taskCenterBean.getPic());
                    initPublisherBanner(taskCenterBean.getLower_pic());
                    interactionTaskBean = taskCenterBean.getInteraction_task();
                    // The daily cap and the used amount come from the interaction task block,
                    // which also supplies the interactive rows below.
                    dayTopText.setText(interactionTaskBean.getSequester() + "");
                    dayBalanceText.setText(interactionTaskBean.getUsed_sequester() + "");
                    daterTaskBeanList = taskCenterBean.getInteraction_task().getList();
                    // setNewData replaces the previous rows instead of adding to them, so a reload
                    // shows only the fresh lists.
                    taskDaterAdapter.setNewData(daterTaskBeanList);

                    issuerTaskBeanList = taskCenterBean.getCreator_task().getList();
                    taskIssuerAdapter.setNewData(issuerTaskBeanList);

                    exclusiveBeanList = taskCenterBean.getExclusive_task().getList();
                    taskPersonalAdapter.setNewData(exclusiveBeanList);

                    // Remaining seconds until the box can be opened. Zero shows a fixed "00:00:00"
                    // instead of starting a timer.
                    int time = taskCenterBean.getOpen_box_time();

                    if (time != 0) {
                        startBoxTimer(time);
                    } else {
                        boxTime.setText("00:00:00");
                    }
                }

            }
        });
    }

    /**
     * 开宝箱的倒计时
     */
    private void startBoxTimer(int time) {
        // Seconds are converted to milliseconds, with a tick every 1000 ms. Each tick shows the
        // whole seconds left, truncated, so 89,500 ms remaining displays as 89 seconds,
        // "00:01:29".
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long l) {
                boxTime.setText(change((int) (l / 1000)));
            }

            @Override
            public void onFinish() {
                // Resets the label to zeros once the countdown runs out.
                boxTime.setText("00:00:00");
                countDownTimer.cancel();
            }
        };
        countDownTimer.start();
    }

    /**
     * Formats a count of seconds as hh:mm:ss for the box countdown. Example: 3725 gives temp 125,
     * so h is 1, m is 2 and s is 5, shown as "01:02:05". 90 takes the else branch and gives
     * "00:01:30".
     */
    public String change(int second) {//单位是秒
        String hsString;
        int h = 0;
        int m = 0;
        int s = 0;
        // Seconds past the last full hour; it is used only in the branch where second is at least
        // 3600.
        int temp = second % 3600;
        if (second >= 3600) {
            h = second / 3600;//时
            if (temp != 0) {
                if (temp >= 60) {
                    m = temp / 60;//分
                    if (temp % 60 != 0) {
                        s = temp % 60;//秒
                    }
                } else {
                    s = temp;
                }
            }
        } else {
            m = second / 60;//分
            if (second % 60 != 0) {
                s = second % 60;//秒
            }
        }
        // Hours are padded only below 10 and have no upper limit, so 360000 seconds gives h of 100
        // and "100:00:00".
        hsString = (h < 10 ? "0" : "") + h;
        hsString += ":";
        if (m < 10) {
            // 0 + "" gives the string "0", to which m is appended, so m of 2 becomes "02".
            hsString += 0 + "" + m;
        } else {
            hsString += m;
        }
        hsString += ":";
        if (s < 10) {
            hsString += 0 + "" + s;
        } else {
            hsString += s;
        }
        return hsString;
    }


    /**
     * Each list gets a vertical LinearLayoutManager. Only the personal-task adapter gets a child
     * click listener; the other two lists have none set here.
     */
    private void initRecycler() {
        taskDaterAdapter = new TaskDaterAdapter();
        taskIssuerAdapter = new TaskIssuerAdapter();
        taskPersonalAdapter = new TaskPersonalAdapter();
        interactiveRecycler.setLayoutManager(new LinearLayoutManager(this));
        issuerRecycler.setLayoutManager(new LinearLayoutManager(this));
        personalTaskRecycler.setLayoutManager(new LinearLayoutManager(this));
        interactiveRecycler.setAdapter(taskDaterAdapter);
        issuerRecycler.setAdapter(taskIssuerAdapter);
        personalTaskRecycler.setAdapter(taskPersonalAdapter);

        taskPersonalAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The action arrives as a string and is parsed with Integer.parseInt, which throws
                // on a non-numeric value. Actions outside 20 to 24 match no case and do nothing.
                String strAction = exclusiveBeanList.get(position).getAction();
                int action = Integer.parseInt(strAction);
                switch (action) {
                    case 20://开宝箱
                        getbox();
                        break;
                    case 21://实名验证
                        // A complete value of 0 marks an unfinished task. Finished real-name and
                        // invite-code tasks ignore clicks, while sharing (23) always opens its
                        // page.
                        if (exclusiveBeanList.get(position).getComplete() == 0) {
                            WebViewShopActivity.personalAuthForward(mContext, HtmlConfig.REAL_NAME);
                        }
                        break;
                    case 22://绑定邀请码
                        if (exclusiveBeanList.get(position).getComplete() == 0) {
                            WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.TASKCENTER_BINDCODE);
                        }
                        break;
                    case 23://分享生成推广二维码
                        WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.TASKCENTER_SHARE);
                        break;
                    case 24://签到
                        // Uses is_sign from the latest load; after the user signs, the value
                        // changes only when the task center is fetched again.
                        if (1 != is_sign) {
                            TaskSignDialogFragment taskSignDialogFragment = new TaskSignDialogFragment();
                            taskSignDialogFragment.show(getSupportFragmentManager(), "taskSignDialogFragment");
                        }
                        break;
                }
            }
        });
    }

    /**
     * 开宝箱
     */
    private void getbox() {
        // The box opens only once the task center has loaded: the dialog and the box row come from it.
        if (taskCenterBean == null) {
            return;
        }
        // The reward shown comes from taskCenterBean as loaded before this open, since the reload
        // started below has not returned yet when the dialog is built.
        MainHttpUtil.taskCenterBox(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                L.e("ocode;" + code);
                if (code == 0) {
                    TaskBoxDialogFragment taskBoxDialogFragment = new TaskBoxDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("open_reward", taskCenterBean.getOpen_reward());
                    bundle.putString("blue_or_powder", taskCenterBean.getBlue_or_powder());
                    taskBoxDialogFragment.setArguments(bundle);
                    taskBoxDialogFragment.show(getSupportFragmentManager(), "taskBoxDialogFragment");
                    // Row 0 of the personal list is marked complete and redrawn at once; the
                    // reload that follows then replaces the whole list with server data.
                    exclusiveBeanList.get(0).setComplete(1);
                    taskPersonalAdapter.notifyItemChanged(0);
                    // Reloading refreshes balances, task lists and the box countdown after the
                    // reward is granted.
                    getTaskCenter();
                } else {
                    // On a nonzero code the server's message is shown and nothing on screen
                    // changes.
                    ToastUtil.show(msg);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to boxTime after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 通用会员跳转接口
     * 余额商城
     */
    public void personalBalanceUse(int type) {
        // The type chosen by the caller (1 for current balance, 2 for MR) is passed to one shared
        // balance page.
        WebViewShopActivity.personalBalanceForward(mContext, type, HtmlConfig.PERSONAL_BALANCE_USE);
    }

    /**
     * 蓝钻商城
     */
    public void BlueShopUse() {
        // Opened through personalAuthForward, like banner links, rather than the plain web entry
        // used by the current shop.
        WebViewShopActivity.personalAuthForward(mContext, HtmlConfig.PERSONAL_BLUE_DIAMOND_USE);
    }

    /**
     * 当前商城
     * */
    public void BalanceShopUse(){
        // Opens the shop page through forwardWebAllURL, the same entry point used for the invite
        // QR page.
        WebViewShopActivity.forwardWebAllURL(mContext,HtmlConfig.DIYPAGE_SHOP);
    }
    /*
     * 升级领取会员方式
     */
    public void upLevel() {
        // Called from both the quota button and the interactive upgrade button, and opened through
        // forwardWeb.
        WebViewShopActivity.forwardWeb(mContext, HtmlConfig.PERSONAL_UP_LEVEL);
    }
}
