/*
 * Requests coin bundle data through its presenter, hands each response to the layout helpers, then
 * reports exposure of the shown views. After a pay result it schedules three extra refreshes, and
 * it removes pending refreshes when destroyed. Both helpers are created in onCreate before the
 * first request. showBundle always updates the 590 layout, but binds the old layout only for
 * responses without new-format data. Callbacks that may outlive the activity reach it through a
 * WeakReference.
 */
package com.tormelin.pay.bundle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewStub;

import app.device.ActivityRunner;
import appstate.UserStateSync;

import app.stat.PageId;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.pay.AbsPayActivity;
import com.tormelin.pay.shop.CoinShopActivity;
import com.ralmetix.app.PayActivity;

import java.lang.ref.WeakReference;

/**
 * Coin bundle page. It is laid out by DailyEvdeLiaView, with EvdeLiaSection used for
 * old-format responses.
 */
@PageId(pageId = "100023")
public class EvdeLiaActivity extends AbsPayActivity<BundleContracts.BundlePresenter> implements BundleContracts.BundleView {

    /**
     * Created in onCreate from the old_layout_stub view stub.
     */
    public EvdeLiaSection oldLayoutHelper;

    public DailyEvdeLiaView layout590Helper;

    /**
     * Last response given to showBundle.
     */
    public ProtocolData.Response_3708 response;

    /**
     * Reports exposure on whichever helpers exist; called after each response and on resuming from
     * pause.
     */
    private void exposeViews() {
        if (this.layout590Helper != null) {
            this.layout590Helper.expose();
        }

        if (this.oldLayoutHelper != null) {
            this.oldLayoutHelper.exposeBundles();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_coin_bundle_layout);

        oldLayoutHelper = new EvdeLiaSection(this, (ViewStub) find(R.id.old_layout_stub));
        layout590Helper = new DailyEvdeLiaView(this, (AsyncViewStub) find(R.id.layout_590_stub));
        // A refresh from the layout repeats the initial request, with the true flag.
        layout590Helper.setRefreshListener(new DailyEvdeLiaView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        // Both helpers must exist before this request, since showBundle uses both.
        initData();

        final WeakReference<EvdeLiaActivity> activityRef = new WeakReference<>(this);
        // The listener reaches the activity only through the weak reference, so it does not keep a
        // finished activity reachable, and an event is dropped once the reference is cleared.
        PayManager.setListener(new PayManager.PayListener() {
            @Override
            public void onSuccess() {
                EvdeLiaActivity activity = activityRef.get();
                if (activity == null) {
                    return;
                }

                activity.scheduleRetries();
            }

            @Override
            public void onLaunch() {

            }

            @Override
            public void onPayResult2(PayManager.PayResult payResult) {
                // Every pay result, whatever its outcome, triggers the same retries as a success.
                onSuccess();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Pending refreshTask posts on the main handler are removed before the activity goes away.
        Handler handler = ApplicationInit.mainHandler;
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
        }

        super.onDestroy();
        // A user state sync is requested after the base teardown.
        UserStateSync.request(3);
    }

    private void scheduleRetries() {
        // Three separate refreshes run 2, 5 and 10 seconds after the call, each passing false to
        // the presenter.
        delayWork(refreshTask, (2 * 1000));
        delayWork(refreshTask, (5 * 1000));
        delayWork(refreshTask, (10 * 1000));
    }

    @Override
    public void onResume() {
        super.onResume();
        reportTimingOnCreate(40000012);
    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        return false;
    }

    @Override
    public boolean isRechargeRequired() {
        return true;
    }

    @Override
    public String getPayChannel() {
        return getIntent().getStringExtra(PayActivity.PAGE_SOURCE_KEY);
    }

    /**
     * A single runnable instance, so onDestroy can remove it by identity; every scheduled refresh
     * calls requestBundleData.
     */
    public final ManagedRunnable refreshTask = new ManagedRunnable() {
        @Override
        public void execute() {
            requestBundleData();
        }
    };

    private void requestBundleData() {
        // Same request as initData, but with false as the last argument.
        getPresenter().requestBundle(getBookId(), getPayChannel(), false);
    }

    private void initData() {
        // Used for the first load and for layout refreshes, passing true as the last argument.
        getPresenter().requestBundle(getBookId(), getPayChannel(), true);
    }

    @Override
    public BundleContracts.BundlePresenter createPresenter() {
        return new BundlePresenterImpl(this);
    }

    @Override
    public String getBookId() {
        return getIntent().getStringExtra(CoinShopActivity.bookIdKey);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 99 returning RESULT_OK is passed on, which sets this activity's own
        // result to RESULT_OK as well.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
    }

    @Override
    public void showBundle(ProtocolData.Response_3708 result) {
        response = result;
        layout590Helper.updateData(result);

        // The old layout is bound when the response is not new-format or lacks newResponse3708;
        // layout590Helper gets every response either way.
        if (!result.isNewResponse || result.newResponse3708 == null) {
            oldLayoutHelper.bindResponse(result);
        }

        final WeakReference<EvdeLiaActivity> activityRef = new WeakReference<>(this);
        // Exposure is posted to the main thread so it runs after this call, and is skipped if the
        // activity has been collected by then.
        ActivityRunner.postToMain(new Runnable() {
            @Override
            public void run() {
                EvdeLiaActivity activity = activityRef.get();
                if (activity == null) {
                    return;
                }

                activity.exposeViews();
            }
        });
    }

    @Override
    public void onResumeFromPause() {
        super.onResumeFromPause();
        // Returning from pause reports exposure again for the current views.
        exposeViews();
    }


}
