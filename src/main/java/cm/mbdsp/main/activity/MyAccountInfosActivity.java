/*
 * Shows the user's account summary in a header, with five tabbed transaction-history pages below
 * it. main() binds the header views and wires the copy, invite, upgrade and "use" buttons to web
 * pages. It also builds five empty page containers and links a title indicator to the ViewPager.
 * Each onResume re-requests the header through getHeadInfo, whose callback fills the text fields,
 * sets invite_link and sets the static TaskDaterAdapter.isVip flag, and then loads page 0. A
 * page's view holder is created in loadPageData the first time that page is needed, cached by
 * index in mViewHolders, and asked to reload its data on every later selection.
 */
package cm.mbdsp.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.mbdsp.common.HtmlConfig;
import cm.mbdsp.common.activity.AbsActivity;
import cm.mbdsp.common.activity.WebViewShopActivity;
import cm.mbdsp.common.adapter.ViewPagerAdapter;
import cm.mbdsp.common.http.HttpCallback;
import cm.mbdsp.common.utils.DpUtil;
import cm.mbdsp.common.utils.StringUtil;
import cm.mbdsp.main.R;
import cm.mbdsp.main.adapter.TaskDaterAdapter;
import cm.mbdsp.main.bean.AccountInfosBean;
import cm.mbdsp.main.http.MainHttpUtil;
import cm.mbdsp.main.views.AbsMainViewHolder;
import cm.mbdsp.main.views.AccountBalanceViewHolder;
import cm.mbdsp.main.views.AccountBeautyBalanceViewHolder;
import cm.mbdsp.main.views.AccountBlueDiamondsViewHolder;
import cm.mbdsp.main.views.AccountMrViewHolder;
import cm.mbdsp.main.views.AccountPinkViewHolder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * The ARouter path lets other modules open this screen by route string as well as through
 * forward().
 */
@Route(path = "/main/MyAccountInfosActivity")
public class MyAccountInfosActivity extends AbsActivity {

    private TextView qrInviteText;
    private TextView copyText;
    private TextView totalBalanceText;
    private TextView nameText;
    private RoundedImageView roundedImageView;
    private TextView dayBalanceText;
    private TextView dayTopText;
    private TextView getBlueNoText;
    private TextView getPinkNoText;
    private TextView levelNoText;
    private TextView mrBalanceText;
    private TextView currentBalanceText;
    private TextView beautyBalanceText;
    private TextView upquotaInteractiveText;
    private TextView membershipLevelText;
    private ImageView levelIconImage ; //会员等级图标

    /**
     * Holds the last parsed header response; it is replaced on each successful getHeadInfo call
     * and stays null before the first one.
     */
    private AccountInfosBean accountInfosBean;
    /**
     * Set only in getHeadInfo's success callback, so it is null until the first response arrives;
     * the copy and invite buttons read it at click time.
     */
    private String invite_link;
    private TextView txBtnUseBeauty;
    private TextView txBtnUseBalance;
    private TextView txBtnUseMr;
    private TextView txBtnUseBlue;

    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    /**
     * One empty container per tab, in tab order; the holder built for index i attaches its content
     * into the container at index i.
     */
    private List<LinearLayout> mViewList;
    /**
     * Index 0 to 4 must mean the same page here, in the five titles of initViewPager and in the
     * five cases of loadPageData.
     */
    private static final int PAGE_COUNT = 5;
    /**
     * A cache of page holders indexed by tab position, filled on demand; a null slot means that
     * page has not been built yet.
     */
    private AbsMainViewHolder[] mViewHolders;
    /**
     * These typed fields point to the same objects as the matching mViewHolders slots, which are
     * assigned in loadPageData.
     */
    private AccountBeautyBalanceViewHolder beautyViewHolder ;
    private AccountBalanceViewHolder moneyViewHolder;
    private AccountMrViewHolder mrViewHolder;
    private AccountPinkViewHolder pinkViewHolder;
    private AccountBlueDiamondsViewHolder blueDiamondsViewHolder;

    /**
     * Starts the screen with no extras; all of its data is fetched after it opens.
     */
    public static void forward(Context context) {
        context.startActivity(new Intent(context, MyAccountInfosActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_account_infos;
    }

    /**
     * Only builds views and listeners; no request is made here, since the header and page 0 are
     * loaded in onResume.
     */
    @Override
    protected void main() {
        setTitle("我的账户");

        roundedImageView = findViewById(R.id.img_round);
        copyText = findViewById(R.id.text_copy);
        totalBalanceText = findViewById(R.id.text_total_balance);
        nameText = findViewById(R.id.text_nickname);
        qrInviteText = findViewById(R.id.text_qr_invite);
        copyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever invite_link holds when clicked, which is still null if the
                // header response has not arrived yet.
                StringUtil.copy(mContext, invite_link);
            }
        });
        qrInviteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a non-empty link has been received do nothing.
                if(!(invite_link==null) && !invite_link.isEmpty()){
                    WebViewShopActivity.forwardWebAllURL(MyAccountInfosActivity.this.mContext,invite_link);
                }
            }
        });
        totalBalanceText = findViewById(R.id.text_total_balance);
        levelNoText = findViewById(R.id.text_membership_level);
        membershipLevelText = findViewById(R.id.text_membership_level);
        beautyBalanceText = findViewById(R.id.text_beauty_balance);
        currentBalanceText = findViewById(R.id.text_current_balance);
        mrBalanceText = findViewById(R.id.text_mr_balance);
        // This later lookup is the one levelNoText keeps, so getHeadInfo writes the credit5 value
        // into R.id.text_level_no, while R.id.text_membership_level receives the VIP level label.
        levelNoText = findViewById(R.id.text_level_no);
        getPinkNoText = findViewById(R.id.text_get_pink_no);
        getBlueNoText = findViewById(R.id.text_get_blue_no);
        levelIconImage = findViewById(R.id.img_level_icon);

        dayTopText = findViewById(R.id.text_day_top) ;
        dayBalanceText = findViewById(R.id.text_day_balance) ;

        mIndicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.viewPager);
        mViewList = new ArrayList<>();

        upquotaInteractiveText = findViewById(R.id.text_btn_interactive_upquota);
        upquotaInteractiveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upLevel();
            }
        });

        txBtnUseBeauty = findViewById(R.id.text_btn_use_beauty);
        txBtnUseBalance = findViewById(R.id.text_btn_use_balance);
        txBtnUseMr = findViewById(R.id.text_btn_use_mr);
        txBtnUseBlue = findViewById(R.id.text_btn_use_blue);
        txBtnUseBeauty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BalanceShopUse();
            }
        });
        txBtnUseBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type code, 1 here and 2 for the MR button, is passed unchanged to the
                // balance-use web page.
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
        // Pages start as empty containers; content is added only when loadPageData builds the
        // holder for that index.
        for (int i = 0; i < PAGE_COUNT; i++) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(linearLayout);
        }

        // With a limit of 5 - 1 = 4, every other page stays alive off-screen, so built holders
        // keep their views while the user swipes between tabs.
        mViewPager.setOffscreenPageLimit(PAGE_COUNT - 1);
        mViewHolders = new AbsMainViewHolder[PAGE_COUNT];
        // The adapter only displays the prebuilt containers in mViewList; it never creates page
        // content itself.
        mViewPager.setAdapter(new ViewPagerAdapter(mViewList));
        initViewPager();

    }

    /**
     * Opens the membership upgrade web page; it is bound to the interactive upgrade-quota button.
     */
    public void upLevel(){
        WebViewShopActivity.forwardWeb(mContext,HtmlConfig.PERSONAL_UP_LEVEL);
    }

    //绑定viewPager
    private void initViewPager() {
        // The title order must match the holder cases in loadPageData: index 0 is the
        // beauty-balance holder and index 4 is the blue-diamonds holder.
        final String[] titles = {"美丽金流水", "余额流水", "MR流水", "粉钻流水", "蓝钻流水"};
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from titles rather than PAGE_COUNT, so both must stay at
                // five.
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.packetText));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.textColor));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switching the page this way fires onPageSelected, which loads the tapped
                        // page.
                        if (mViewPager != null) {
                            mViewPager.setCurrentItem(index);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // The underline is as wide as the title text; the 5dp offset and 2dp height are
                // converted to pixels through DpUtil.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setXOffset(DpUtil.dp2px(5));
                linePagerIndicator.setLineHeight(DpUtil.dp2px(2));
                linePagerIndicator.setColors(ContextCompat.getColor(mContext, R.color.packetTextTRed));
                return linePagerIndicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // A 60dp divider goes only between adjacent titles, spacing the tabs apart; the
        // ColorDrawable is given no colour, so only its width matters.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DpUtil.dp2px(60);
            }
        });
        // Forwards the pager's scroll and selection events to the indicator so the underline
        // follows swipes.
        ViewPagerHelper.bind(mIndicator, mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page is built or reloaded first; then only the holder at position is marked
                // shown, the other built holders are marked hidden, and unbuilt slots are skipped.
                loadPageData(position);
                if (mViewHolders != null) {
                    for (int i = 0, length = mViewHolders.length; i < length; i++) {
                        AbsMainViewHolder vh = mViewHolders[i];
                        if (vh != null) {
                            vh.setShowed(position == i);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Runs on every onResume, so the header refreshes when the user comes back. Only code 0 is
     * handled; any other code leaves the previous values on screen.
     */
    private void getHeadInfo(){
        MainHttpUtil.getPacketInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if(code==0){
                    // info[0] is parsed into a JSONObject, which is serialized again and parsed
                    // into AccountInfosBean.
                    JSONObject jsonObject = JSON.parseObject(info[0]);
                    accountInfosBean = JSON.parseObject(jsonObject.toString(),AccountInfosBean.class);
                    Log.e("accountInfosBean", jsonObject.toString());

                    Glide.with(mContext)
                            .load(accountInfosBean.getAvatar())// 头像
                            .into(roundedImageView);
                    nameText.setText(accountInfosBean.getUser_nicename());//昵称
                    nameText.setText(accountInfosBean.getUser_nicename());
                    invite_link = accountInfosBean.getInvite_link();
                    totalBalanceText.setText("总收益: "+accountInfosBean.getTotal_credit());

                    //美丽金
                    double beautyBalance = Double.parseDouble(accountInfosBean.getCredit1());
                    // Double.parseDouble throws on a null or non-numeric credit string, and that
                    // stops the remaining fields from being set. For example, "1234.5" parses to
                    // 1234.5 before it is formatted.
                    beautyBalanceText.setText(StringUtil.toThousandOrTenThousand(beautyBalance));
                    //余额
                    double currentBalance = Double.parseDouble(accountInfosBean.getCredit2());
                    currentBalanceText.setText(StringUtil.toThousandOrTenThousand(currentBalance));
                    //mr值
                    double mrBalance = Double.parseDouble(accountInfosBean.getCredit4());
                    mrBalanceText.setText(StringUtil.toThousandOrTenThousand(mrBalance));
                    //粉钻
                    double levelNo = Double.parseDouble(accountInfosBean.getCredit5());
                    // levelNoText now refers to R.id.text_level_no, so this shows the credit5
                    // value.
                    levelNoText.setText(StringUtil.toThousandOrTenThousand(levelNo));
                    //粉钻奖励
                    getPinkNoText.setText(""+accountInfosBean.getPowder_reward());
                    //蓝钻
                    getBlueNoText.setText(""+accountInfosBean.getBlue_amount());

                    //每日收益上限
                    dayTopText.setText(""+accountInfosBean.getCap_line());
                    //每日剩余额度
                    dayBalanceText.setText(""+accountInfosBean.getRemain_amount());

                    //会员等级

                    int vipType=accountInfosBean.getVip();
                    // Only vip value 1 clears the static TaskDaterAdapter.isVip flag; every other
                    // value sets it to true, including values the switch below ignores. The flag
                    // is static, so it keeps its value after this screen closes.
                    if (vipType==1){
                        TaskDaterAdapter.isVip = false;
                    }else {
                        TaskDaterAdapter.isVip = true;//判断是不是vip
                    }
                    // Values outside 1 to 4 leave the level text and icon as they were. Case 1
                    // hides the icon, cases 2 to 4 show theirs.
                    switch (vipType){
                        case 1:
                            //普通会员
                            membershipLevelText.setText(getResources().getString(R.string.task_member));
                            levelIconImage.setVisibility(View.GONE);
                            break;
                        case 2:
                            //svip会员
                            membershipLevelText.setText(getResources().getString(R.string.task_svip));
                            levelIconImage.setImageResource(R.mipmap.vip);
                            levelIconImage.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            //ssvip会员
                            membershipLevelText.setText(getResources().getString(R.string.task_ssvip));
                            levelIconImage.setImageResource(R.mipmap.svip);
                            levelIconImage.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            //sssvip会员
                            membershipLevelText.setText(getResources().getString(R.string.task_sssvip));
                            levelIconImage.setImageResource(R.mipmap.ssvip);
                            levelIconImage.setVisibility(View.VISIBLE);
                            break;
                    }

                }
            }
        });
    }

    /**
     * On the first call for a position, builds the holder that matches the index, stores it in the
     * typed field and in mViewHolders, attaches it and subscribes it to the activity lifecycle.
     * Every call then calls loadData. For example, the first selection of tab 2 builds
     * AccountMrViewHolder in mViewList.get(2) and loads it; later selections only load. position
     * must be 0 to 4, because mViewHolders[position] is read before any size check.
     */
    private void loadPageData(int position) {
        if (mViewHolders != null) {
            AbsMainViewHolder vh = mViewHolders[position];
            if (vh == null && mViewList != null && position < mViewList.size()) {
                LinearLayout parent = mViewList.get(position);
                if (parent != null) {
                    switch (position) {
                        case 0:
                            beautyViewHolder = new AccountBeautyBalanceViewHolder(mContext, parent);
                            vh = beautyViewHolder;
                            break;
                        case 1:
                            moneyViewHolder = new AccountBalanceViewHolder(mContext, parent);
                            vh = moneyViewHolder;
                            break;
                        case 2:
                            mrViewHolder = new AccountMrViewHolder(mContext, parent);
                            vh = mrViewHolder;
                            break;
                        case 3:
                            pinkViewHolder = new AccountPinkViewHolder(mContext, parent);
                            vh = pinkViewHolder;
                            break;
                        case 4:
                            blueDiamondsViewHolder = new AccountBlueDiamondsViewHolder(mContext,parent);
                            vh = blueDiamondsViewHolder;
                            break;
                    }
                    // A position without a case leaves nothing cached or attached.
                    if (vh == null) {
                        return;
                    }
                    // The holder is cached before it is attached, so later calls reuse it instead
                    // of building a second one in the same container.
                    mViewHolders[position] = vh;
                    vh.addToParent();
                    vh.subscribeActivityLifeCycle();
                }
            }
            if (vh != null) {
                vh.loadData();
            }
        }
    }

    public void personalBalanceUse(int type){
        WebViewShopActivity.personalBalanceForward(mContext,type,HtmlConfig.PERSONAL_BALANCE_USE);
    }
    /**
     * Blue-diamond use opens through personalAuthForward, while the shop page below uses
     * forwardWebAllURL.
     */
    public void BlueShopUse(){
        WebViewShopActivity.personalAuthForward(mContext,HtmlConfig.PERSONAL_BLUE_DIAMOND_USE);
    }
    public void BalanceShopUse(){
        WebViewShopActivity.forwardWebAllURL(mContext,HtmlConfig.DIYPAGE_SHOP);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getHeadInfo();
        // ViewPager does not call onPageSelected for the initial page, so page 0 is loaded here.
        // On later resumes this reloads page 0 even if another tab is showing, and the shown tab
        // is not reloaded.
        loadPageData(0);
    }
}
