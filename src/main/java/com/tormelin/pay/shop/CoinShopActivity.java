/*
 * Coin shop screen that asks its ShopRechargePresenter for recharge data in onCreate and inflates
 * its layout asynchronously. Once both the data and the bound views exist, it fills a
 * CoinShopPanel and a ThirdPayManager banner. onDataLoaded can run before onContentCreate, so the
 * display step is parked in pendingAction and replayed when the binding appears. Each display
 * posts a delayed exposure check, and exposure runs again on resume from pause. A successful
 * payment schedules repeated refresh requests through retryTask. onDestroy cancels that task,
 * drops the parked action, tears down the panel and the banner, and unregisters from PayManager.
 */
package com.tormelin.pay.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.R;
import com.tormelin.VoucherActivity;
import com.tormelin.databinding.ActivityCoinShopBinding;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.ChargeBonus;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.pay.AbsPay2Activity;
import com.tormelin.pay.ThirdPayManager;
import com.ralmetix.app.PayActivity;

import analytics.TrackingConstants;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.recharge.RechargeState;

import java.lang.ref.WeakReference;

import app.stat.PageId;

@PageId(pageId = "100021")
public class CoinShopActivity extends AbsPay2Activity<PayShopContracts.PayShopActions> implements PayShopContracts.PayShopDataListener, PayShopBaseView.PayShopCallback, PayManager.PayListener, CoinShopPanel.CoinShopCloseListener {
    /**
     * Primary intent extra for the book id. getBookId falls back to the extras "bookid" and then
     * "bookId".
     */
    public static String bookIdKey = "book_id";
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_SUB_TITLE = "KEY_SUB_TITLE";

    public ActivityCoinShopBinding binding;
    public CoinShopPanel contentPresenter;
    public ThirdPayManager vipBanner;
    /**
     * Request code passed to VoucherActivity. onActivityResult has no special case for it and only
     * forwards it to the panel.
     */
    public static int voucherRequestCode = 101;
    public ManagedRunnable retryTask;
    /**
     * False until the first showPanel. It makes showGuides run once per activity.
     */
    public boolean exposed = false;
    /**
     * Created lazily on the first showPanel and reused afterwards, so removeTask and postTask
     * always act on the same instance.
     */
    public ManagedRunnable delayedTask;
    /**
     * Holds the display step while binding is still null. A later onDataLoaded overwrites it, so
     * only the newest data gets shown.
     */
    public Runnable pendingAction;

    public RechargeState payInfo = new RechargeState();

    public static void runExposeCheck(CoinShopActivity targetRef) {
        targetRef.exposeViews();
    }

    public static void runRetryRequest(CoinShopActivity targetRef) {
        targetRef.requestRefresh();
    }

    private void exposeViews() {
        if (contentPresenter != null) {
            contentPresenter.expose();
        }

        if (vipBanner != null) {
            vipBanner.expose();
        }
    }

    /**
     * Same request as initData, but with a final argument of false instead of true.
     */
    private void requestRefresh() {
        CoinShopActivity activity = this;
        getPresenter().requestData(activity.getBookId(), activity.getPayChannel(), false);
    }

    private void initData() {
        CoinShopActivity activity = this;
        this.getPresenter().requestData(activity.getBookId(), activity.getPayChannel(), true);
    }

    @Override
    public String getPayChannel() {
        // Returns null when the intent has no pay channel extra.
        return getIntent().getStringExtra(PayActivity.PAY_CHANNEL_KEY);
    }

    @Override
    public void refreshData() {
        super.refreshData();
    }


    @Override
    public void onDataLoaded(RechargeState data) {
        // Stored before the action is built so that showPanel, even when deferred, reads the
        // newest data.
        this.payInfo = data;
        // The weak reference lets the parked action avoid holding the activity. The destroyed
        // check skips a stale run.
        WeakReference<CoinShopActivity> activityWeakReference = new WeakReference<>(this);
        Runnable action = new Runnable() {
            @Override
            public void run() {
                CoinShopActivity activity = activityWeakReference.get();
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }

                runDelayedRefresh(activity);
            }
        };

        if (binding == null) {
            pendingAction = action;
        } else {
            action.run();
        }
    }

    @Override
    public boolean isRechargeRequired() {
        return true;
    }

    @Override
    public PayShopContracts.PayShopActions createPresenter() {
        return new ShopRechargePresenter(this);
    }

    public static void runDelayedRefresh(CoinShopActivity targetRef) {
        targetRef.showPanel();
    }

    public final void showPanel() {
        if (binding == null) {
            return;
        }

        // Needs contentPresenter and vipBanner, which onContentCreate creates together with
        // binding, so the binding check above covers them.
        contentPresenter.updateData(payInfo);

        if (!exposed) {
            exposed = true;

            vipBanner.showGuides(payInfo.response);
        } else if (vipBanner.handlesBackPress()) {
            vipBanner.release();
        }

        // The previous posting of the same task is removed before it is posted again with a delay
        // of 800, so each showPanel restarts the wait for the exposure check.
        ActivityRunner.removeTask(this, delayedTask);
        if (delayedTask == null) {
            WeakReference<CoinShopActivity> activityWeakReference = new WeakReference<>(this);
            delayedTask = new ManagedRunnable() {
                @Override
                public void execute() {
                    CoinShopActivity activity = activityWeakReference.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }

                    runExposeCheck(activity);
                }
            };
        }
        ActivityRunner.postTask(this, delayedTask, 800L);
    }

    @Override
    public void bindTitleView(TextView view) {
        super.bindTitleView(view);
    }

    @Override
    public void onMoreClick() {
        VoucherActivity.startVoucher(getActivity(), voucherRequestCode, Integer.MAX_VALUE, 0, 0L);
    }

    @Override
    public void buyVip(StoreSvipDto item, TrackingConstants.PositionItem positionItem) {
        PayShopContracts.PayShopActions presenter = getPresenter();
        presenter.buyVip(item, positionItem);
    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        return false;
    }

    @Override
    public void buyChargeItem(ChargeItem_3707 item, TrackingConstants.PositionItem positionItem) {
        PayShopContracts.PayShopActions presenter = this.getPresenter();
        // The charge item is bought, and then coupons are refreshed for the same position.
        if (presenter == null) {
            return;
        }

        presenter.buyChargeItem(item);
        presenter.refreshCoupon(positionItem);
    }

    @Override
    public void buyBonus(ChargeBonus item, CardInfo card, TrackingConstants.PositionItem positionItem) {
        // Bundle and card are handled independently, so one call can start both purchases, or
        // neither when both are null.
        if (item != null) {
            PayShopContracts.PayShopActions presenter = this.getPresenter();
            presenter.buyBonus(item, positionItem);
        }

        if (card != null) {
            PayShopContracts.PayShopActions presenter = this.getPresenter();
            presenter.buyCardInfo(card, positionItem);
        }
    }

    @Override
    public void onPayWaySelected(ThirdPayInfo item) {
        getPresenter().onPayWaySelected(item);
    }

    @Override
    public void onPurchaseStarted() {
        getPresenter().onPurchaseStarted();
    }

    @Override
    public void onPayResult2(PayManager.PayResult payResult) {
        // The result is ignored, and every pay result goes through the same delayed-refresh path.
        onSuccess();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK, so for request 99 this activity also reports success to its
        // own caller.
        if (requestCode == 99 && resultCode == -1) {
            CoinShopActivity activity = this;
            activity.setResult(-1);
        }

        if (contentPresenter != null) {
            contentPresenter.handleActivityResult(requestCode, resultCode, data);
        }

        // The panel handles the result first. Only request codes 154 and 99 then trigger
        // refreshData.
        if (requestCode == 154 || requestCode == 99) {
            this.refreshData();
        }
    }

    @Override
    public void onPayResult() {
        CoinShopActivity activity = this;
        // Unlike onSuccess, this requests fresh data at once.
        this.getPresenter().requestData(activity.getBookId(), activity.getPayChannel(), false);
    }

    @Override
    public void onContentCreate(@NonNull View contentView) {
        binding = ActivityCoinShopBinding.bind(contentView);

        // Both helpers are built from stubs in the new binding, which is why they exist only after
        // this method.
        vipBanner = new ThirdPayManager(this, binding.thirdPayGuideStub, binding.thirdPayBubbleStub);
        contentPresenter = new CoinShopPanel(this, binding.coinShopStub, this, this);

        // Replays a display step that arrived before the views existed, then clears it so it
        // cannot run twice.
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Created before initData and before any payment callback, so onSuccess and onDestroy
        // always have a task to schedule or remove. It holds a strong reference to the activity
        // until it is removed.
        retryTask = new ManagedRunnable() {
            @Override
            public void execute() {
                runRetryRequest(CoinShopActivity.this);
            }
        };
        initData();
        // Paired with PayManager.removeListener in onDestroy.
        PayManager.addListener(this);

        // binding stays null until onContentCreate runs.
        inflateAsync(R.layout.activity_coin_shop, null);
    }

    @Override
    public void onDestroy() {
        removeWork(retryTask);

        pendingAction = null;

        if (vipBanner != null) {
            vipBanner.onDestroy();
        }

        if (contentPresenter != null) {
            contentPresenter.onDestroy();
        }

        PayManager.removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onResumeFromPause() {
        super.onResumeFromPause();
        exposeViews();
    }

    /**
     * 支付成功，延迟刷新数据
     */
    @Override
    public void onSuccess() {
        // retryTask is scheduled three times with growing delays, so data is requested again
        // several times after a payment succeeds.
        delayWork(retryTask, 2000L);
        delayWork(retryTask, 5000L);
        delayWork(retryTask, 10000L);
    }

    @Override
    public void onResume() {
        super.onResume();
        reportTimingOnCreate(40000011L);
    }

    @Override
    public void onLaunch() {
    }

    @Override
    public String getBookId() {
        // TextUtils.isEmpty treats both null and "" as missing. An intent that carries only
        // "bookId" fails the first two checks and is read by the third. With none of the three
        // extras, null is returned.
        String bookId = (getIntent().getStringExtra(bookIdKey));
        if (TextUtils.isEmpty(bookId)) {
            bookId = getIntent().getStringExtra("bookid");
        }

        if (TextUtils.isEmpty(bookId)) {
            bookId = getIntent().getStringExtra("bookId");
        }

        return bookId;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The banner sees key events first. When it consumes one, normal dispatch is skipped.
        if (vipBanner != null && vipBanner.dispatchKeyEvent(event)) {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (vipBanner != null) {
            // The banner observes every touch, but its return value is ignored and the event
            // always continues.
            vipBanner.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onPageClose() {
        if (contentPresenter != null) {
            View view = contentPresenter.getVisibleWayView();
            // The popup is attached only when the panel has a visible pay-way view and the banner
            // exists.
            if (view != null && vipBanner != null) {
                vipBanner.attachPopTo(view);
            }
        }
    }
}
