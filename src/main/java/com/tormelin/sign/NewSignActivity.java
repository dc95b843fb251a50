/*
 * Runs a check-in and points screen. Calling setContentView triggers onContentChanged, which looks
 * up every view. onCreate then wires the click listeners and adapters, shows the cached session
 * via bindData(), and asks the presenter to load. The presenter answers through
 * bindData(Response_3503), which fills the task lists, the week grid, the exchange and banner
 * carousels and the sign-result dialog. Pull-to-refresh, a finished exchange and a resume all call
 * the presenter again. The needScrollToTaskArea flag is set on entry and consumed once by
 * tryScrollNeeded, and lastRequestItem decides which reward a finished rewarded ad claims.
 */
package com.tormelin.sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.advertise.AbstractAdvertise;
import com.tormelin.advertise.AdvertiseConverter;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdvertiseInfo;
import com.tormelin.advertise.RewardVediolAdvertiseListener;
import com.tormelin.analytics.Analytics;
import com.tormelin.bookshelf.usergrade.ExpLevelView;
import com.tormelin.chat.smiley.Smileyhelper;
import com.tormelin.common.data.ImageLoader;
import com.tormelin.frame.window.DialogBase;
import com.tormelin.frameutil.ActionRouter;
import com.tormelin.frameutil.ResUtil;
import com.tormelin.integral.address.AddressInfo;
import com.tormelin.integral.address.ExchangeAddressActivity;
import com.tormelin.integral.exchange.ExchangeActivity;
import com.tormelin.integral.exchange.ExchangeDialog;
import com.tormelin.integral.exchange.ExchangeDialogHelper;
import com.tormelin.integral.remark.jifen.JifenRemarkActivity;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.sign.mvp.SignPresenter;
import com.tormelin.sign.mvp.SignPresenterImpl;
import com.tormelin.sign.mvp.SignResultDialog;
import com.tormelin.sign.mvp.SignView;
import com.tormelin.widgets.AutoScrollViewPager;
import com.tormelin.widgets.page.CirclePageIndicator;
import com.tormelin.zone.CDWebViewActivity;
import com.tormelin.zone.adapter.AbsPagerAdapter;
import com.tormelin.zone.ndaction.ToJifenCenterNdaction;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import adreport.AdReporter;
import com.tormelin.zone.style.view.ExpandableHeightListView;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

/**
 * The presenter comes from createPresenter and answers through the SignView methods. The reward-ad
 * callbacks and the lottery callback also report to this same activity.
 */
public class NewSignActivity extends BaseMvpActivity<SignPresenter> implements SignView, View.OnClickListener, RewardVediolAdvertiseListener, LotteryDialog.LotteryListener {

    private ExpLevelView exp_level_view;

    private AutoScrollViewPager exchanges;

    private SignExchangesViewPagerAdapter pagerAdapter;

    private ImageView vipImg;

    private CirclePageIndicator indicator;

    private SmartRefreshLayout refreshLayout;

    UserHeadView head_avatar;

    SignWeekAdapter signWeekAdapter;

    TaskAdapter adapter;

    BannerListAdapter signBannerListAdapter;

    private AutoScrollViewPager bannerViews;

    private View more_exchanges;

    private BannerPageViewAdapter bannerPageAdapter;

    private CirclePageIndicator banners_indicator;

    /**
     * Intent extra key for a boolean. onCreate and onNewIntent copy it into needScrollToTaskArea.
     */
    public static String PARA_SCROLL_TO_TASK_AREA="PARA_SCROLL_TO_TASK_AREA";

    private RecyclerView sign_week;

    TextView account;

    private TextView txt_credit, tv_continue;

    private SignResultDialog signResultDialog;

    private View title_daily_task;

    private View divider_base_task;

    private View title_base_task;

    private ExpandableHeightListView base_task;

    TaskAdapter baseTaskAdapter;

    private View panel_banners;

    /**
     * Holds the tag of the last clicked task view and is set even when that tag is null.
     * bindData(response) clears it. onAdReward reads it to choose between the task reward and the
     * general ad reward.
     */
    private ProtocolData.JiFenTaskItem lastRequestItem;

    ExpandableHeightListView listView;

    View sign_lottery;

    /**
     * Three fixed banner slots looked up in onContentChanged. bindData fills them from at most the
     * first three banners of the response.
     */
    RoundedImageView[] banner_list;

    /**
     * One helper shared by all exchange dialogs. Its address is set both by showExchangeDialog and
     * by the address-picker result in onActivityResult.
     */
    ExchangeDialogHelper exchangeDialogHelper = new ExchangeDialogHelper();
    private ScrollView scroll_content;

    /**
     * One-shot scroll request. tryScrollNeeded resets it as soon as it schedules a scroll, so the
     * later bindData calls on each reload do not scroll again.
     */
    public boolean needScrollToTaskArea = false;

    /**
     * These start overloads fill in defaults (no scroll, no activity info, activity id 0) and
     * funnel into the five-argument form. That form does not build an Intent itself: it turns the
     * arguments into a points-center URL and hands it to ActionRouter.
     */
    public static void start(Activity context ,int tabIndex){
        start(context,tabIndex,false);
    }
    public static void start(Activity context ,int tabIndex,boolean needScrollToTaskArea){
        start(context,tabIndex,needScrollToTaskArea,false);
    }
    public static void start(Activity context ,int tabIndex,boolean needScrollToTaskArea,boolean useActivityInfo) {
        start(context , tabIndex ,needScrollToTaskArea ,useActivityInfo,0);
    }
    public static void start(Activity context ,int tabIndex,boolean needScrollToTaskArea,boolean useActivityInfo,long activityId) {
        String url = ToJifenCenterNdaction.buildJifenUrl(tabIndex,needScrollToTaskArea,useActivityInfo,activityId);
        ActionRouter.getInstance().executeAction(context,url);
    }

    /**
     * Does nothing unless the flag is set. The scroll waits 500 ms, which gives the lists time to
     * lay out before the title's top is read.
     */
    private void tryScrollNeeded(){
        if(needScrollToTaskArea) {
            title_daily_task.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fields are checked again when the delayed task runs, not when it is
                    // posted.
                    if (scroll_content == null || title_daily_task == null) {
                        return;
                    }
                    // The base-task title is the target when updateCreditRelate made it visible;
                    // otherwise the daily-task title is used. The chosen title's getTop() becomes
                    // the scroll y.
                    View title = title_base_task.getVisibility()==View.VISIBLE ? title_base_task : title_daily_task;
                    int offset = title.getTop();
                    scroll_content.smoothScrollTo(0, offset);
                }
            },500);
            needScrollToTaskArea = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_sign);
        // The flag is read before loadData, so the bindData(response) that answers the load runs
        // tryScrollNeeded with it already set.
        needScrollToTaskArea = getIntent().getBooleanExtra(PARA_SCROLL_TO_TASK_AREA,false);
        adapter = new TaskAdapter(this);
        baseTaskAdapter = new TaskAdapter(this);



        // One listener serves both task lists. checkClickInterval, keyed by the view's hash code
        // with a 1000 ms interval, throttles repeat taps. The tag is saved into lastRequestItem
        // before the null check, so a click on a view without a tag clears it.
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(CommonUtil.checkClickInterval(v.hashCode(),1000)) {
                    ProtocolData.JiFenTaskItem item = (ProtocolData.JiFenTaskItem) v.getTag();
                    lastRequestItem = item;
                    if(item == null){
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // A task that is finished but whose reward is not yet claimed is reported with
                    // position 500 before the presenter handles the click.
                    if (item.hasFinished && !item.hasGetReward){
                        reportTrackPositionRelative(500);
                    }
                    getPresenter().onTaskClick(item);
                }
                // The tracking call runs whether or not the click passed the throttle.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        adapter.setItemClickListener(l);
        baseTaskAdapter.setItemClickListener(l);

        // Every exchange result reloads the page, whatever the values of bLoadingData, bSuccess
        // and code.
        exchangeDialogHelper.setExchangeListener(new ExchangeDialog.ExchangeListener() {
            @Override
            public void onExchangeResult(boolean bLoadingData, boolean bSuccess, String code) {
                getPresenter().loadData();
            }
        });


        // txt_credit is already set here because setContentView ran onContentChanged earlier in
        // onCreate.
        txt_credit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(CommonUtil.checkClickInterval(v.hashCode(),1000)) {
                    reportTrackPositionRelative(100);
                    Intent intent = new Intent(v.getContext(), JifenRemarkActivity.class);
                    startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        exp_level_view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(CommonUtil.checkClickInterval(v.hashCode(),1000)) {
                    try {
                        Intent intent = new Intent(NewSignActivity.this, CDWebViewActivity.class);
                        // Opens the session's level URL in the web activity. Any exception, such
                        // as a missing session, is printed and the tap is dropped.
                        NetWriter netWriter = new NetWriter(SessionManager.getSession().getLevelUrl());
                        intent.putExtra("code_visit_url", netWriter.url());
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        vipImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(CommonUtil.checkClickInterval(v.hashCode(),1000)) {
                    try {
                        Intent intent = new Intent(NewSignActivity.this, CDWebViewActivity.class);
                        NetWriter netWriter = new NetWriter(SessionManager.getSession().getLevelUrl());
                        // Same level URL as the experience badge, with tabid=0 appended.
                        netWriter.append("tabid",0);
                        intent.putExtra("code_visit_url", netWriter.url());
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        listView.setAdapter(adapter);

        base_task.setAdapter(baseTaskAdapter);
        signBannerListAdapter = new BannerListAdapter(this);

        signWeekAdapter = new SignWeekAdapter(this);
        sign_week.setAdapter(signWeekAdapter);
        // Seven-column grid, so each row holds seven date cells.
        sign_week.setLayoutManager(new GridLayoutManager(this, 7));

        // Only a tap on the adapter's last date requests the lottery; taps on other dates are
        // tracked but do nothing else.
        signWeekAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(CommonUtil.checkClickInterval(v.hashCode(),1000)) {
                    ProtocolData.DateInfo dateInfo = (ProtocolData.DateInfo)v.getTag();
                    boolean last = signWeekAdapter.isLast(dateInfo);
                    if(last){
                        getPresenter().requestLottery();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Shared by the three static banner images. A banner's tag is set in bindData, and an
        // image without a tag does nothing on tap.
        View.OnClickListener bannerClick = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(CommonUtil.checkClickInterval(v.hashCode(),1000)) {
                    ProtocolData.Banner banner = (ProtocolData.Banner) v.getTag();
                    if (banner != null) {
                        executeNdAction(banner.href);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        for(RoundedImageView imageView:banner_list){
            imageView.setOnClickListener(bannerClick);
        }


        // exchanges
        pagerAdapter = new SignExchangesViewPagerAdapter();
        // The recommended-exchange carousel loops, uses a page size of 3 and scrolls by itself.
        // The indicator follows the same pager.
        pagerAdapter.setLoop(true);
        pagerAdapter.setPageSize(3);
        exchanges.setAdapter(pagerAdapter);
        exchanges.setAutoScroll(true);
        indicator.setViewPager(exchanges);
        pagerAdapter.setItemClickListener(new AbsPagerAdapter.ItemClickListener<ProtocolData.JiFenShopItem>() {
            @Override
            public void onItemClick(View v, ProtocolData.JiFenShopItem item) {
                Analytics.logEventWithValue("JiFenExChangeRecommend","点击积分兑换--推荐位",null, String.valueOf(item.id));
                // The position values used on this screen are 100 for the credit tap, 300 for an
                // exchange item and 500 for an unclaimed task.
                reportTrackPositionRelative(300);
                getPresenter().onExchangeItemClick(item);
            }
        });

        // banner views
        bannerPageAdapter = new BannerPageViewAdapter();
        bannerPageAdapter.setLoop(true);
        bannerViews.setAdapter(bannerPageAdapter);
        banners_indicator.setViewPager(bannerViews);


        more_exchanges.setOnClickListener(this);

        // 设置缓存
        bannerViews.setOffscreenPageLimit(3);
        bannerViews.setPageTransformer(false, bannerPageAdapter);
        // The height is screen width × 260 / 1080 in integer math. A 1080 px wide screen gives 260
        // px; a 720 px screen gives 187200 / 1080 = 173 px.
        int height = getResources().getDisplayMetrics().widthPixels * 260/1080;
        bannerViews.getLayoutParams().height = height;

        // The cached session fills the avatar and experience badge at once; loadData then fetches
        // the full data.
        bindData();
        getPresenter().loadData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        needScrollToTaskArea = getIntent().getBooleanExtra(PARA_SCROLL_TO_TASK_AREA,false);
        // The scroll runs straight away from the flag just read.
        tryScrollNeeded();
    }

    /**
     * Lets other code request the task-area scroll. It still waits the 500 ms inside
     * tryScrollNeeded.
     */
    public void forceScrollTaskArea(){
        needScrollToTaskArea = true;
        tryScrollNeeded();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        //init view
        listView = findViewById(R.id.list);
        listView.setExpanded(true);

        sign_lottery = findViewById(R.id.sign_lottery);
        account = findViewById(R.id.account);//用户昵称
        head_avatar = findViewById(R.id.head_avatar);
        sign_week = findViewById(R.id.sign_week);

        exchanges = (AutoScrollViewPager) findViewById(R.id.exchanges);//积分兑换
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        txt_credit = (TextView) findViewById(R.id.txt_credit);
        tv_continue = (TextView) findViewById(R.id.tv_continue);
        scroll_content = (ScrollView) findViewById(R.id.scroll_content);
        title_daily_task = findViewById(R.id.title_daily_task);
        vipImg = findViewById(R.id.vipImg);
        exp_level_view = findViewById(R.id.exp_level_view);
        title_base_task = findViewById(R.id.title_base_task);
        divider_base_task = findViewById(R.id.divider_base_task);
        base_task = findViewById(R.id.base_task);
        base_task.setExpanded(true);

        this.refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        this.refreshLayout.setEnableLoadMore(false);
        this.refreshLayout.setEnableAutoLoadMore(false);
        this.refreshLayout.setEnableOverScrollDrag(false);
        // A pull calls the presenter's loadData; bindData(response) stops the indicator with
        // finishRefresh.
        this.refreshLayout.setOnRefreshListener(new RefreshListener(this));

        // banner views
        bannerViews = findViewById(R.id.banners);
        panel_banners = findViewById(R.id.panel_banners);
        banners_indicator = (CirclePageIndicator) findViewById(R.id.banners_indicator);
        more_exchanges = findViewById(R.id.more_exchanges);


        banner_list = new RoundedImageView[]{
                (RoundedImageView)findViewById(R.id.banner_1),
                (RoundedImageView)findViewById(R.id.banner_2),
                (RoundedImageView)findViewById(R.id.banner_3)
        };
        // For example, on a 1080 px screen where dpToPx(20) returns 60, the height is (1080 − 120)
        // × 240 / 670 = 343 px after integer division.
        for(RoundedImageView imageView:banner_list){
            imageView.setCornerRadius(CommonUtil.dpToPx(6.0f));
            // screen width minus the side margins, at a 670:240 aspect ratio
            imageView.getLayoutParams().height = (getResources().getDisplayMetrics().widthPixels - CommonUtil.dpToPx(20.0f) * 2) * 240 / 670;
        }

    }



    @Override
    protected SignPresenter createPresenter() {
        // Builds the SignPresenter that getPresenter() returns in this class.
        return new SignPresenterImpl(this);
    }

    /**
     * Every call to finish sets RESULT_OK, so a caller that started this screen for a result sees
     * OK on any exit that goes through finish.
     */
    @Override
    public void finish() {
        // 设置activity的返回信息
        setResult(RESULT_OK);
        // 调用系统finish方法
        super.finish();
    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        // Returns false for the base activity's fling-exit check.
        return false;
    }

    @Override
    public void onAdClose(AdvertiseInfo adInfo) {

    }

    @Override
    public void onAdError(AdvertiseError adError) {
    }

    /**
     * If a task was clicked since the last bindData, the ad reward goes to that task. Otherwise
     * the general ad reward is claimed. Exceptions are printed and swallowed.
     */
    @Override
    public void onAdReward(AdvertiseInfo adInfo) {
        try {
            if (lastRequestItem != null)
                getPresenter().receiveTaskAdReward();
            else {
                getPresenter().receiveAdReward();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onADClicked(AdvertiseInfo adInfo) {

    }

    @Override
    public void onAdExposure(AdvertiseInfo adInfo) {

    }

    @Override
    public void onAdLoaded(AdvertiseInfo adInfo) {

    }

    @Override
    public void onEvent(String s, Bundle bundle) {

    }

    @Override
    public void onPayEvent(AdvertiseInfo adInfo) {
        // Reports the payment event with the numeric id that AdvertiseConverter maps from the ad's
        // type.
        AdReporter.onPay(this, adInfo, AdvertiseConverter.adTypeToId(adInfo.adType));
    }

    @Override
    public void onAdLoad(AbstractAdvertise result){

    }

    /**
     * Results other than OK are ignored. Request code 10001 is the address picker: the presenter
     * is told first, then the returned address is stored on the shared exchange dialog helper.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 10001) {
            getPresenter().onAddressSelected();
            AddressInfo address = (AddressInfo) data.getSerializableExtra(ExchangeAddressActivity.EXTRA_ADDRESS);
            exchangeDialogHelper.setAddress(address);

        }
    }

    @Override
    public void onResumeFromPause() {
        // A return from the paused state hands the refresh to the presenter.
        this.getPresenter().refreshOnResume();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if(!CommonUtil.checkClickInterval(v.hashCode(),1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.more_exchanges) {
            Analytics.logEvent("JiFenExChangeMore", "点击积分兑换--更多按钮进入积分兑换");

            Intent intent = new Intent(NewSignActivity.this, ExchangeActivity.class);
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shows the avatar, VIP frame and experience badge from the cached session; with no session it
     * leaves the views unchanged.
     */
    public void bindData() {
        UserSessionInfo session = SessionManager.getSession();
        if (session == null) {
            return;
        }
        head_avatar.setHeadUrl(session.getUserHeadImg());
        head_avatar.setVip(session.isVip,session.headFrameUrl);
        exp_level_view.setExpImgString(session.getExpImg());
    }


    @Override
    public void showExchangeDialog(ProtocolData.JiFenShopItem jiFenShopItem, AddressInfo address) {
        exchangeDialogHelper.setAddress(address);
        exchangeDialogHelper.show(this, jiFenShopItem);
    }


    /**
     * Updates the credit count and daily tasks. The base-task divider, title and list are shown
     * together only when the base list is non-empty. When hidden, the base adapter keeps its
     * previous rows. tryScrollNeeded reads this title's visibility, so this must run before it.
     */
    @Override
    public void updateCreditRelate(ProtocolData.Response_3503 jiFenHomeResponse) {
        txt_credit.setText(String.valueOf(jiFenHomeResponse.myJiFen));
        adapter.setDataArray(jiFenHomeResponse.taskItems);

        boolean hasTask = jiFenHomeResponse.baseTaskItems != null && jiFenHomeResponse.baseTaskItems.size() > 0;
        divider_base_task.setVisibility(hasTask ? View.VISIBLE : View.GONE);
        title_base_task.setVisibility(hasTask ? View.VISIBLE : View.GONE);
        base_task.setVisibility(hasTask ? View.VISIBLE : View.GONE);
        if(hasTask)
            baseTaskAdapter.setDataArray(jiFenHomeResponse.baseTaskItems);
    }

    @Override
    public void bindData(ProtocolData.Response_3503 response) {
        refreshLayout.finishRefresh();
        // Cleared so that a reward ad finishing after this reload claims the general reward unless
        // a task is clicked again.
        lastRequestItem = null;
        head_avatar.setHeadUrl(response.headUrl);
        try {
            // The nickname goes through smiley conversion; if that throws, the raw nick is shown
            // instead.
            account.setText(Smileyhelper.getInstance().toSpannable(response.nick));
        }catch (Throwable e){
            e.printStackTrace();
            account.setText(response.nick);
        }

        ImageLoader.getInstance().pullForImageView(response.vipImg,vipImg);

        exp_level_view.setExpImgString(response.expImg);

        updateCreditRelate(response);
        // Picks the singular string for signDays of 0 or 1 and the plural from 2 upward. For
        // example, 3 fills R.string.n_days with 3.
        tv_continue.setText(ResUtil.format(getResources().getString(response.signDays > 1 ? R.string.n_days : R.string.n_day), response.signDays));

        signWeekAdapter.setDataArray(response.dateInfos);

        // exchanges
        pagerAdapter.setItems(response.shopItems);

        // banner views
        bannerViews.setPageTransformer(false, null);
        bannerPageAdapter.setItems(response.games);
        bannerViews.setPageTransformer(false, bannerPageAdapter);
        bannerViews.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bannerViews != null)
                    bannerViews.onPageScrolled(0, 0, 0);
            }
        }, 300);
        // The banner panel is hidden when games is null or empty.
        panel_banners.setVisibility(response.games == null || response.games.size() == 0 ? View.GONE : View.VISIBLE);


        // banners
        signBannerListAdapter.setDataArray(response.banners);
        // Slots past the banner count are hidden. With 2 banners, slots 1 and 2 show and slot 3 is
        // gone; with 5 banners only the first three are used.
        int bannerSize = response.banners == null?0:response.banners.size();
        for(int i=0 ; i<banner_list.length ; i++){
            boolean visible = i<bannerSize;
            banner_list[i].setVisibility(visible?View.VISIBLE:View.GONE);
            if(visible){
                ProtocolData.Banner banner = (ProtocolData.Banner) response.banners.get(i);
                banner_list[i].setTag(banner);
                ImageLoader.getInstance().pullForImageView(banner.imgUrl,banner_list[i]);
            }
        }
        // Posted so that the banner pager moves to page 1 with a smooth scroll after this pass.
        bannerViews.post(new Runnable() {
            @Override
            public void run() {
                if (bannerViews!=null){
                    bannerViews.setCurrentItem(1,true);
                }
            }
        });
        // A non-zero gain shows the sign result in a dialog created once and reused. The dialog is
        // shown only while the activity is not finishing or destroyed. Otherwise any existing
        // dialog is dismissed and released, and errors from dismiss are printed.
        if(response.signInfo != null && response.signInfo.gain!=0){
            if(signResultDialog == null){
                signResultDialog = new SignResultDialog(this,getPresenter());
            }
            signResultDialog.showResult(response);
            if(!isFinishing() && !isDestroyed()) {
                signResultDialog.show();
            }
        }else if(signResultDialog != null){
            try {
                signResultDialog.dismiss();
                signResultDialog = null;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Runs last so that the task lists and the base-title visibility reflect this response.
        tryScrollNeeded();
    }

    @Override
    public void goLottery(ProtocolData.Response_40048 response40048) {
        DialogBase<LotteryDialog.ViewHolder> dialogBase = new LotteryDialog(this, response40048);
        if(!isFinishing() && !isDestroyed()) {
            dialogBase.show();
        }
    }

    @Override
    public void onLotterySuccess() {
        for (ProtocolData.DateInfo info : signWeekAdapter.getItems()){
            info.hasLottery = true;
        }
        signWeekAdapter.notifyDataSetChanged();
    }
}
