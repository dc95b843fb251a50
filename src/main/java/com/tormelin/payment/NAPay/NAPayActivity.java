/*
 * Shows a two-column grid of charge items fetched by the presenter and starts payment for the
 * chosen item. onCreate registers for pay events and asks the presenter to load. showProducts then
 * fills the adapter and toggles the first-charge panel with its countdown and the inland pay row.
 * A click on an item marks it selected in the model, whose item objects are the same ones the
 * adapter shows, so a redraw reflects the choice. Pay rows, and items with shopPayType 2, call
 * presenter.pay, and onSuccess reloads the list twice and sets RESULT_OK for the caller.
 */
package com.tormelin.payment.NAPay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ChargeItem_3703;
import com.ralmetix.event.PayEventBroadcaster;
import com.ralmetix.event.PayEventListener;
import com.ralmetix.util.PayInit;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.pay.ui.CountDownPresenter;
import appstate.UserStateSync;
import com.tormelin.ActivityUtils;
import app.mvp.PresenterView;

import java.util.ArrayList;

public class NAPayActivity extends BaseMvpActivity<PaymentContract.PaymentPresenter>
        implements PaymentContract.PaymentView, PayEventListener {

    public static final int REQUEST_CODE_PAY = 2;

    public LinearLayout payWayInland;
    public NavigationBar navigationBar;
    public NAPayItemAdapter adapter;

    public RecyclerView itemsView;

    public CountDownPresenter countDownHelper;
    public TextView limitCountView;
    public View firstChargePanel;

    /**
     * Uses startActivityForResult when the context resolves to an Activity, so that caller
     * receives the RESULT_OK set in onSuccess. Otherwise it falls back to a plain start, and no
     * result is delivered.
     */
    public static void start(Context context, int requestCode) {
        Intent intent = new Intent(context, NAPayActivity.class);

        Activity activity = ActivityUtils.findActivity(context);
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_na_pay);

        PayInit.init(null);

        // Paired with removeListener in onDestroy.
        PayEventBroadcaster.addListener(this);

        // Must exist before any showProducts call, since a positive remainingTime starts a
        // countdown on it.
        countDownHelper = new CountDownPresenter();

        initView();

        // Loading is asynchronous, and a successful response comes back through showProducts.
        getPresenter().loadData();
    }

    private void initView() {
        firstChargePanel = findViewById(R.id.panel_first_charge);
        limitCountView = findViewById(R.id.limit_count);

        payWayInland = findViewById(R.id.pay_way_inland);
        findViewById(R.id.ll_wx_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Code 0 is resolved to a category by PaymentModelImpl.findPayCategory, and pay
                // charges whichever item is currently marked default.
                if (AppUtils.checkLibFlag(v.getId()))
                    getPresenter().pay(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.ll_ali_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Same as the row above, with code 1.
                if (AppUtils.checkLibFlag(v.getId()))
                    getPresenter().pay(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        itemsView = findViewById(R.id.rclview_items);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // Every item takes one span, so items fill the two columns left to right, row by row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        itemsView.setLayoutManager(gridLayoutManager);

        itemsView.addItemDecoration(new ItemSpacingDecoration(AppUtils.dpToPxPlain(13.0F), 2));

        adapter = new NAPayItemAdapter();
        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (AppUtils.checkLibFlag(v.getId())) {
                    // The tag was set by ChargeItemHolder.bind. selectItem flags this item in the
                    // model's list, which holds the same objects as the adapter, so
                    // notifyDataSetChanged redraws the new selection.
                    ChargeItem_3703 item = (ChargeItem_3703) (v.getTag());
                    getPresenter().selectItem(item);
                    adapter.notifyDataSetChanged();

                    // Items with shopPayType 2 start payment at once with code 2. Other items wait
                    // for a tap on a pay row.
                    if (item != null && item.shopPayType == 2)
                    getPresenter().pay(item.shopPayType);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        itemsView.setAdapter(adapter);
        itemsView.setNestedScrollingEnabled(false);

        navigationBar = findViewById(R.id.navigation_bar);
        navigationBar.setTitleColorRes(R.color.white);
        navigationBar.setBackgroundResource(R.color.local_pay_d_blue);
        navigationBar.setUpLeftBg(R.drawable.btn_topbar_back_selector_light);
        navigationBar.setBarOpaque(1f, true);
    }

    @Override
    public PaymentContract.PaymentPresenter createPresenter() {
        return new PaymentPresenterImpl((PresenterView) this);
    }

    public void onLoadError() {

    }

    @Override
    public void onSuccess() {     // 支付成功
        // Reloads now and once more 2000 ms later. Any earlier pending reload is cancelled first,
        // so at most one delayed refresh is queued.
        if (getPresenter() != null) {
            getPresenter().loadData();
        }
        removeRefreshCallback();

        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                if (getPresenter() != null) {
                    getPresenter().loadData();
                }
            }
        };
        getWindow().getDecorView().postDelayed(refreshRunnable, 2000);

        setResult(Activity.RESULT_OK);
    }

    @Override
    public void onBack() {   // 支付失败或关闭

    }

    @Override
    public void onContinue() {
    }

    @Override
    public void showProducts(ProtocolData.Response_3703 response) {
        // A positive remainingTime shows the first-charge panel and counts down in limitCountView,
        // and the list is reloaded when the countdown completes. Zero or less hides the panel.
        long countDown = (long) response.remainingTime;
        boolean firstChargeVisible = countDown > 0;
        firstChargePanel.setVisibility(firstChargeVisible ? View.VISIBLE : View.GONE);
        if (firstChargeVisible) {
            countDownHelper.startCountDown(limitCountView, response.remainingTime, new CountDownPresenter.CountDownListener() {
                @Override
                public void onComplete() {
                    getPresenter().loadData();
                }
            });
        }

        ArrayList<ChargeItem_3703> items = response.items;
        // A null item list leaves the adapter and the inland row as they were.
        if (items != null) {
            adapter.setItems(items);

            // 本土的显示
            if (!items.isEmpty() && items.get(0) != null && payWayInland != null) {
                // Only the first item's shopPayType decides: 0 shows the inland pay row and
                // anything else hides it. An empty list or a null first item changes nothing.
                if (items.get(0).shopPayType == 0) {
                    payWayInland.setVisibility(View.VISIBLE);
                } else {
                    payWayInland.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        return false;
    }

    @Override
    public void onDestroy() {
        UserStateSync.request(13);

        PayEventBroadcaster.removeListener(this);

        // Cancels the pending delayed reload and the countdown, so neither calls the presenter
        // after the screen is gone.
        removeRefreshCallback();
        if (countDownHelper != null) {
            countDownHelper.onDestroy();
        }

        super.onDestroy();
    }

    public Runnable refreshRunnable;

    /**
     * Clears refreshRunnable after removing it, so a second call does nothing. Any exception from
     * the window lookup is printed and swallowed.
     */
    private void removeRefreshCallback() {
        try {
            if (refreshRunnable != null) {
                getWindow().getDecorView().removeCallbacks(this.refreshRunnable);
                refreshRunnable = null;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Gives every item top and right spacing, and left spacing only where position % spanCount is
     * not 1. With spanCount 2, position 0 (left column) gets left and right gaps and position 1
     * (right column) only a right gap, so the middle gutter is one spacing wide. An unattached
     * view (position -1) gets the left gap too, since -1 % 2 is -1.
     */
    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        public int spacing;
        public int spanCount;

        public ItemSpacingDecoration(int spacing, int spanCount) {
            this.spacing = spacing;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);

            outRect.left = position % spanCount == 1 ? 0 : spacing;
            outRect.right = outRect.top = spacing;
        }
    }
}
