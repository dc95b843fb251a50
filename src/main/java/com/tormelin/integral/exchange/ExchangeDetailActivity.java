/*
 * Shows one shop item's detail and lets the user start an exchange for it. The item id arrives in
 * EXTRA_PARAM_ID and is used to request protocol 3523. A response with resultState 10000 is kept
 * in detail and bound to the cover pager, the text fields and the image list. The exchange button
 * opens ExchangeOrderActivity when the detail allows exchanging, and otherwise shows the
 * not-enough dialog. When the order screen returns RESULT_OK, this screen reports RESULT_OK to its
 * own caller and closes.
 */
package com.tormelin.integral.exchange;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.tormelin.BaseActivity;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.integral.order.ExchangeOrderActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.widgets.AutoScrollViewPager;
import com.tormelin.widgets.page.CirclePageIndicator;
import com.tormelin.zone.style.view.ExpandableHeightListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.ui.shop.ImageItemAdapter;

public class ExchangeDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Key for the item id; a missing extra is read as 0.
     */
    public static final String EXTRA_PARAM_ID = "PARAM_ID";

    /**
     * Request code for the order screen; only a RESULT_OK under this code closes this screen.
     */
    public static final int REQUEST_EXCHANGE_ORDER = 665;

    public NavigationBar navigationBar;
    public CirclePageIndicator indicator;

    public NestedScrollView scrollView;
    public AutoScrollViewPager coverPager;
    public ExchangeCoverPageAdapter coverAdapter;

    public TextView nameView;
    public TextView creditView;
    public TextView priceView;
    public TextView exchangeButton;

    public ExpandableHeightListView moreList;
    public ImageItemAdapter moreAdapter;

    public int itemId;
    /**
     * Stays null until a response with resultState 10000 arrives, and onClick does nothing for the
     * exchange button until then.
     */
    public ProtocolData.Response_3523 detail;

    public static void setDetail(ExchangeDetailActivity activity, ProtocolData.Response_3523 detail) {
        activity.detail = detail;
    }

    public static void performBindDetail(ExchangeDetailActivity activity, ProtocolData.Response_3523 detail) {
        activity.bindDetail(detail);
    }

    public static ProtocolData.Response_3523 getDetail(ExchangeDetailActivity activity) {
        return activity.detail;
    }

    /**
     * The caller receives RESULT_OK with this requestCode after the order screen has returned
     * RESULT_OK here.
     */
    public static void start(Activity host, int id, int requestCode) {
        Intent intent = new Intent(host, ExchangeDetailActivity.class);
        intent.putExtra(EXTRA_PARAM_ID, id);
        host.startActivityForResult(intent, requestCode);
    }


    private void initView() {
        disableFlingExit();

        coverPager = findViewById(R.id.covers);
        // The pager's height is set to the screen width, so the cover area is square.
        coverPager.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels;
        coverAdapter = new ExchangeCoverPageAdapter();
        coverPager.setAdapter(coverAdapter);

        indicator = findViewById(R.id.covers_indicator);
        indicator.setViewPager(coverPager);

        nameView = findViewById(R.id.name);
        creditView = findViewById(R.id.credit);

        navigationBar = findViewById(R.id.navigation_bar);
        scrollView = findViewById(R.id.nest_scroll);

        priceView = findViewById(R.id.price);

        exchangeButton = findViewById(R.id.exchange);
        exchangeButton.setOnClickListener(this);

        moreList = findViewById(R.id.list_more_content);
        // Starts with no data; bindDetail fills it.
        moreAdapter = new ImageItemAdapter(this, null);
        moreList.setAdapter(moreAdapter);
        moreList.setExpanded(true);
        moreList.setTouchable(false);

        navigationBar.tintBackground();
        navigationBar.setUpLeftBg(getResources().getDrawable(R.drawable.btn_topbar_back_layer_selector));

        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Opacity rises linearly over four navigation-bar heights of scroll and is clamped
                // between 0 and 0.999. Example: a 100 px bar and scrollY 200 give 200 / 400 = 0.5,
                // and scrollY 400 or more gives 0.999. Before the bar is measured its height is 0,
                // so the opacity stays 0.
                int height = navigationBar.getHeight();
                float radio = 0;
                if (height != 0) {
                    radio = (float) scrollY / (height * 4);
                    radio = Math.max(Math.min(radio, 0.999f), 0f);
                }

                navigationBar.setBarOpaque(radio, true);
            }
        });

        // The bar starts fully transparent before any scroll happens.
        navigationBar.setBarOpaque(0, true);
    }

    private void initData() {
        itemId = getIntent().getIntExtra(EXTRA_PARAM_ID, 0);
    }

    private void loadData() {
        showWaiting(0);
        
        NetWriter writer = new NetWriter();
        writer.append("ShopItemId", itemId);
        String url = writer.url(3523);

        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response_3523.class;
        builder.tag = 3523;
        builder.url = url;
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.Response_3523>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_3523 response_3523) {
                hideWaiting();
                // A null response only hides the wait. A result other than 10000 shows the server
                // message and leaves detail as it was.
                if (response_3523 != null && 10000 == response_3523.resultState) {
                    detail = response_3523;
                    bindDetail(detail);
                } else if (response_3523 != null) {
                    ToastUtil.showMessage(response_3523.errMsg);
                }
            }

            @Override
            public void onError(int httpCode, @Nullable Throwable exception) {
                hideWaiting();
                // HTTP failures show an error message for the status code.
                ToastUtil.showError(httpCode);
            }
        };
        builder.get();
    }

    public final void bindDetail(ProtocolData.Response_3523 detail) {
        // The same image list feeds both the cover pager and the list below the text.
        coverAdapter.setItems(detail.response_3523_ImgItems);
        nameView.setText(detail.name);
        creditView.setText(String.valueOf(detail.needJiFen));
        priceView.setText(String.valueOf(detail.price));
        moreAdapter.setDataArray(detail.response_3523_ImgItems);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_EXCHANGE_ORDER) {
            setResultStub(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_exchange_detail_layout);

        // Order matters: loadData needs itemId from initData, and its callback binds into views
        // found by initView.
        initView();
        initData();
        loadData();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // The detail is only present once it has been loaded
        if (id == R.id.exchange && detail != null) {
            // canExchange comes from the loaded response. When it is false, the not-enough dialog
            // is shown instead of opening the order screen.
            if (detail.canExchange) {
                ExchangeOrderActivity.launch(this, detail, REQUEST_EXCHANGE_ORDER);
            } else {
                ExchangeDialogs dialogs = new ExchangeDialogs();
                dialogs.showNoEnoughDialog(this);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
