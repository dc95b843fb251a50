/*
 * Shows a two-column grid of charge amounts with coupon and payment-method controls, and hands
 * user choices to a MoneyPickContract presenter. The presenter calls back into showChargeItems,
 * updateCouponView, openVoucherPage and openWebPay. onCreate inflates the layout, runs initView to
 * look up views, runs bindListeners to attach handlers and register for pay events, and only then
 * asks the presenter to load data with the book id and channel from the launching intent. That
 * same load runs again after voucher or web-pay results and after success or continue pay events.
 * onDestroy unregisters the pay listener and cancels the countdown.
 */
package com.tormelin.pay.money;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.VoucherActivity;
import com.tormelin.analytics.AnalyticsPageIds;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.data.ChargeItem_3703;
import com.tormelin.netprotocol.ProtocolData.Response_3703;
import com.tormelin.netprotocol.ProtocolData.Response_50037_TicketItem;
import com.tormelin.pay.AbsPay2Activity;
import com.ralmetix.app.PayActivity;
import com.tormelin.pay.PayPanel;
import com.tormelin.pay.shop.CoinShopActivity;
import com.tormelin.widgets.DrawableFactory;
import com.tormelin.zone.CDWebViewActivity;
import com.ralmetix.util.PayConfig;
import com.ralmetix.event.PayEventListener;
import com.ralmetix.event.PayEventBroadcaster;
import com.ralmetix.util.PayInit;
import app.pay.ui.CountDownPresenter;

public class MoneyPickActivity extends AbsPay2Activity<MoneyPickContract.Presenter> implements MoneyPickContract.MoneyPickView, View.OnClickListener {

    public static final String PAY_NUM_KEY = "pay_num";

    /**
     * Passed to VoucherActivity and matched in onActivityResult, so the chosen coupon id comes
     * back to the presenter.
     */
    private static final int REQUEST_CODE_VOUCHER = 0x16;

    protected String className;

    protected RecyclerView gridView = null;

    MoneyPickItemAdapter itemAdapter;

    NavigationBar navigationBar;

    private TextView couponContentView;

    private View wxPayView;
    private View aliPayView;
    private View payQqView = null;
    private View payWebView = null;
    private View payWebExtraView = null;
    private View categoriesView;

    private TextView chargeTipView;

    private View firstChargePanel;

    /**
     * Built from a ViewStub in initView. Picking a pay type there records a tracking position and
     * starts payment at once.
     */
    PayPanel googleHuaweiPayPanel;

    private TextView limitCountView;
    private View titleView;

    private View couponView;

    /**
     * Drives the first-charge countdown on limitCountView and is cancelled in onDestroy.
     */
    CountDownPresenter countdownHelper;

    public static void start(Activity activity, int coinType){
    }

    @Override
    public void showChargeItems(Response_3703 response, ChargeItem_3703 selected)
    {
        itemAdapter.setDataArray(response.items);
        itemAdapter.setSelectItem(selected);

        //首充
        boolean firstCharge = response.remainingTime > 0;
        firstChargePanel.setVisibility(firstCharge ? View.VISIBLE : View.GONE);
        titleView.setVisibility(firstCharge ? View.GONE : View.VISIBLE);
        if (firstCharge){
            countdownHelper.startCountDown(limitCountView, response.remainingTime, new CountDownPresenter.CountDownListener() {
                @Override
                public void onComplete() {
                    firstChargePanel.setVisibility(View.GONE);
                    getPresenter().onCountdownFinished();
                }
            });
        }

        // initView starts this button as GONE, so only a response with isShowThirdPayment set
        // makes it visible.
        payWebView.setVisibility(response.isShowThirdPayment ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openWebPay(String url) {
        // Request code 154 is matched in onActivityResult, which reloads the items for any result
        // code, including a cancel.
        Intent intent = new Intent(MoneyPickActivity.this, CDWebViewActivity.class);
        intent.putExtra("code_visit_url", url);
        startActivityForResult(intent, 154);
    }

    @Override
    public String getPayChannel() {
        return getExtraInfo();
    }

    /**
     * Pay channel string from the launching intent, or null when the extra is missing. It serves
     * both getPayChannel and the second argument of each loadData call.
     */
    protected String getExtraInfo() {
        return getIntent().getStringExtra(PayActivity.PAY_CHANNEL_KEY);
    }

    @Override
    public void refreshData() {
        if (null != getPresenter()) {
            getPresenter().loadData(getBookId(), getExtraInfo());
        }
    }

    @Override
    public void updateCouponView(ChargeItem_3703 charge, Response_50037_TicketItem coupon, boolean HasCoupon, boolean bNoUseCoupon) {
        // bNoUseCoupon wins first, then HasCoupon picks between the coupon's text and the
        // not-supported text. The selected state below depends only on whether coupon is non-null,
        // whichever text was chosen.
        if (bNoUseCoupon) {
            // 选中不使用优惠券
            couponContentView.setText(R.string.ipay_no_use_coupon);
        } else if (HasCoupon) {
            if (charge.canUseCoupon && coupon != null) {
                couponContentView.setText(coupon.extText);
            } else {
                couponContentView.setText(R.string.ipay_coupon_no_support);
            }
        } else {
            couponContentView.setText(R.string.ipay_no_right_coupon);
        }

        couponContentView.setSelected(coupon != null);
    }

    @Override
    public void openVoucherPage(ChargeItem_3703 charge, Response_50037_TicketItem coupon) {
        int price = 0;
        try {
            // The price string is parsed only for items that accept coupons. A price that does not
            // parse leaves 0, because the exception is swallowed. For example, "30" gives 30 and
            // "abc" gives 0.
            price = charge.canUseCoupon ? Integer.valueOf(charge.price) : 0;
        } catch (Throwable e) {

        }
        // Coupon id 0 is sent when no coupon is chosen.
        VoucherActivity.startVoucher(this, REQUEST_CODE_VOUCHER,  price, 0, coupon == null ? 0 : coupon.iD);
    }

    protected void setupGridLayout(RecyclerView recyclerView) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        final int spacing = CommonUtil.dipToPx(5);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every cell gets 5dp on each side, so neighbouring cells end up 10dp apart.
                outRect.set(spacing, spacing, spacing, spacing);
            }
        });
        // The negative padding of the same 5dp pulls the outer cells back, so the grid's edges
        // line up with the RecyclerView's bounds.
        recyclerView.setPadding(-spacing, -spacing, -spacing, -spacing);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    protected void initView() {
        titleView = findViewById(R.id.title);
        categoriesView = findViewById(R.id.categories);
        aliPayView = findViewById(R.id.ali_pay);
        aliPayView.setOnClickListener(this);
        wxPayView = findViewById(R.id.wx_pay);
        wxPayView.setOnClickListener(this);
        // Visible only when isPayChannelAvailable finds pay type 14 or 3 enabled.
        categoriesView.setVisibility(isPayChannelAvailable() ? View.VISIBLE : View.GONE);


        couponContentView = (TextView) findViewById(R.id.tv_coupon_content);
        couponView = findViewById(R.id.ll_coupon);
        ViewCompat.setBackground(couponView, DrawableFactory.createDrawable(this, 0, Color.parseColor("#e5e5e5"), CommonUtil.dipToPxFloat(0.5f), 0));
        couponView.setOnClickListener(this);

        navigationBar = findViewById(R.id.navigation_bar);
        // The navigation bar is shown unless the intent sets "show_navigation_bar" to false.
        navigationBar.setVisibility(getIntent().getBooleanExtra("show_navigation_bar", true) ? View.VISIBLE : View.GONE);

        gridView = (RecyclerView) findViewById(R.id.choosemoney_gridview);
        itemAdapter = new MoneyPickItemAdapter(this);
        gridView.setAdapter(itemAdapter);

        googleHuaweiPayPanel = new PayPanel((ViewStub) findViewById(R.id.panel_pay_google_huawei_stub), new PayPanel.OnPayTypeListener() {
            @Override
            public void onPayTypeSelected(int payType) {
                reportTrackPositionRelative(3);
                getPresenter().setPayType(payType);
                getPresenter().pay();
            }
        });
        googleHuaweiPayPanel.init();

        payQqView = findViewById(R.id.pay_qq);
        ViewCompat.setBackground(payQqView, DrawableFactory.createDrawable(this, Color.parseColor("#ffffff"), Color.parseColor("#e5e5e5"), CommonUtil.dipToPxFloat(1), CommonUtil.dipToPxFloat(3)));
        // Shown only when PayConfig enables pay type 18.
        payQqView.setVisibility(PayConfig.isPayTypeEnabled(this, 18) ? View.VISIBLE : View.GONE);
        payWebView = findViewById(R.id.pay_web);
        ViewCompat.setBackground(payWebView, DrawableFactory.createDrawable(this, Color.parseColor("#ffffff"), Color.parseColor("#e5e5e5"), CommonUtil.dipToPxFloat(1), CommonUtil.dipToPxFloat(3)));
        payWebExtraView = findViewById(R.id.pay_web_extra);
        ViewCompat.setBackground(payWebExtraView, DrawableFactory.createDrawable(this, Color.parseColor("#ff2122"), 0, 0, CommonUtil.dipToPxFloat(3)));
        // Kept hidden until showChargeItems sees isShowThirdPayment.
        payWebView.setVisibility(View.GONE);

        firstChargePanel = findViewById(R.id.panel_first_charge);
        limitCountView = findViewById(R.id.limit_count);
        countdownHelper = new CountDownPresenter();

        chargeTipView = findViewById(R.id.charge_tip);
        bindTitleView(chargeTipView);
    }

    protected void bindListeners() {
        // This needs gridView, itemAdapter and payQqView to be assigned already, so bindListeners
        // must run after initView.
        setupGridLayout(gridView);
        gridView.scrollTo(0, 0);
        itemAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the ChargeItem_3703 stored on the clicked view under
                // style_click_wrap_data. A view with nothing stored there is ignored.
                ChargeItem_3703 clickData = (ChargeItem_3703) v.getTag(R.id.style_click_wrap_data);
                if (clickData == null)
                    return;

                com.tormelin.analytics.AnalyticsManager.track(AnalyticsPageIds.buildEvent(AnalyticsPageIds.getPageId(MoneyPickActivity.this) +2, 4, clickData.itemId));
                // The adapter's selection is updated before the presenter is told.
                // notifyDataSetChanged then rebinds every cell, so the previously selected cell
                // loses its highlight.
                itemAdapter.setSelectItem(clickData);
                getPresenter().selectChargeItem(clickData);
                itemAdapter.notifyDataSetChanged();
            }
        });
        payQqView.setOnClickListener(this);
        payWebView.setOnClickListener(this);

        // Paired with removeListener in onDestroy.
        PayEventBroadcaster.addListener(payEventListener);
    }

    @Override
    protected MoneyPickContract.Presenter createPresenter() {
        return new MoneyPickPresenter(MoneyPickActivity.this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A voucher result passes the checked coupon id to the presenter, and request 99 triggers
        // a reload; both happen only on RESULT_OK. data is assumed non-null for an OK voucher
        // result.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_VOUCHER) {
                // 被优惠券改变了
                if (data.hasExtra("RESULT_CODE")) {
                    long checked = data.getLongExtra("RESULT_CODE", 0);
                    getPresenter().selectCoupon(checked);
                }
            } else if (requestCode == 99) {
                reloadPayItems();
            }
        }

        // Unlike the branches above, this reload for the web-pay page runs whatever resultCode is.
        if (requestCode == 154) {
            reloadPayItems();

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Clicks are handled only when CommonUtil.isFastClick(id, 500) returns true; otherwise
        // they are dropped.
        if(CommonUtil.isFastClick(id, 500)){
            // Each payment button sets its pay type first and then calls pay(). The coupon row
            // opens coupon selection instead.
            switch (id) {
            case R.id.wx_pay:
                getPresenter().setPayType(14);
                getPresenter().pay();
                break;
            case R.id.ali_pay:
                getPresenter().setPayType(3);
                getPresenter().pay();
                break;
            case R.id.pay_qq:
                getPresenter().setPayType(18);
                getPresenter().pay();
                break;
            case R.id.ll_coupon:
                // 现在是代金券
                getPresenter().chooseCoupon();
                break;
            case R.id.pay_web:
                getPresenter().setPayType(15);
                getPresenter().pay();
                break;
            default:
                break;
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        className = this.getClass().getSimpleName();
        setContentView(R.layout.activity_money_pick);

        initView();
        bindListeners();

        // Data is requested last, once the views and listeners the presenter's callbacks use are
        // in place.
        getPresenter().loadData(getBookId(), getExtraInfo());
    }

    @Override
    public String getBookId() {
        return getIntent().getStringExtra(CoinShopActivity.bookIdKey);
    }

    protected boolean isPayChannelAvailable() {
        // Also decides whether reloadPayItems runs PayInit.init.
        return PayConfig.isPayTypeEnabled(this, 14) || PayConfig.isPayTypeEnabled(this, 3);
    }

    private void reloadPayItems() {
        // A failure in loadData is printed and swallowed so that PayInit.init still runs.
        try {
            getPresenter().loadData(getBookId(), getExtraInfo());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (isPayChannelAvailable()) {
            PayInit.init(MoneyPickActivity.this);
        }
    }


    /**
     * Success and continue both reload the items with the same book id and channel; back closes
     * this screen.
     */
    PayEventListener payEventListener = new PayEventListener() {
        @Override
        public void onSuccess() {
            try {
                getPresenter().loadData(getBookId(), getExtraInfo());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onContinue() {
            try {
                getPresenter().loadData(getBookId(), getExtraInfo());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBack() {
            MoneyPickActivity.this.finish();
        }
    };

    @Override
    public void onDestroy() {
        // The listener is removed and the countdown cancelled before the superclass teardown.
        PayEventBroadcaster.removeListener(payEventListener);

        if (null != countdownHelper) {
            countdownHelper.cancelCountDown();
        }
        super.onDestroy();
    }

}
