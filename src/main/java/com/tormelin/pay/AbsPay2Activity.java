/*
 * Ties a pay screen to an OrderFixManager that rechecks unfinished orders, and to app-wide pay
 * events. onCreate builds the manager and registers payEventListener, and onDestroy undoes both
 * before the superclass runs. bindTitleView shows a clickable tips line only when the manager
 * reports services, and its spans either rerun fixAll or open customer service. When fixAll
 * completes, orderFixListener clears the manager's callbacks, shows a toast and calls refreshData,
 * which schedules onPayResult.
 */
package com.tormelin.pay;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.ralmetix.app.OrderFixService;
import com.ralmetix.event.PayEventBroadcaster;
import com.ralmetix.event.PayEventListener;

import app.device.DeviceUtils2;
import app.text3.FontTagHandler;
import order.fix.OrderFixManager;
import app.mvp.PresenterLifecycle;
import app.util.FormatUtils;

import java.lang.ref.WeakReference;

public abstract class AbsPay2Activity<P extends PresenterLifecycle> extends AbsPayActivity<P> {

    public OrderFixManager payHelper;

    /**
     * Runs when fixAll reports completion. The null check goes through getPayHelper, so it reads
     * the same field that onCreate assigned.
     */
    public OrderFixService.OnCompleteListener orderFixListener = new OrderFixService.OnCompleteListener() {
        @Override
        public void onComplete() {
            if (AbsPay2Activity.getPayHelper(AbsPay2Activity.this) != null) {
                AbsPay2Activity.this.payHelper.clearAllCallbacks();
            }
            ToastUtil.show(getString(R.string.title_refresh_complete));
            refreshData();
        }
    };

    /**
     * Must run after onCreate, because it reads payHelper at once. The text comes from
     * setTextAsync with a supplier that captures only a weak reference to this activity.
     */
    public void bindTitleView(TextView rightTv) {
        boolean needNotice = payHelper.hasServices();
        rightTv.setVisibility(needNotice ? View.VISIBLE : View.GONE);
        if (needNotice) {
            //设置可以滚动
            rightTv.setMovementMethod(LinkMovementMethod.getInstance());
            final AbsPay2Activity activity = AbsPay2Activity.this;
            final WeakReference<AbsPay2Activity> mActivityRef = new WeakReference<>(activity);
            com.tormelin.utilfile.view.TextUtils.instance.setTextAsync(rightTv, () -> buildChargeTips(mActivityRef));
        }
    }

    /**
     * Returns an empty string when the referenced activity is gone or destroyed. Otherwise it
     * prefers charge_tips_new, filled in with the service email, and falls back to charge_tips
     * when that string is empty. Font colors are rewritten before HTML parsing, and FontTagHandler
     * routes span taps to ChargeTipsListener.
     */
    public final CharSequence buildChargeTips(WeakReference<AbsPay2Activity> mActivityRef) {
        AbsPay2Activity _activity = mActivityRef.get();
        if (DeviceUtils2.isActivityDestroyed(_activity)) return "";
        String tips = _activity.getResources().getString(R.string.charge_tips_new);
        String html = TextUtils.isEmpty(tips) ? _activity.getResources().getString(R.string.charge_tips)
                : FormatUtils.format(tips, getString(R.string.service_email));
        return Html.fromHtml(TextViewHelper.replaceFontColors(html), null, new FontTagHandler(new ChargeTipsListener(this, _activity)));
    }

    public final void registerOrderFixListener() {
        payHelper.fixAll(orderFixListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payHelper = new OrderFixManager(0);
        payHelper.initServices(this);
        // Registered here and removed in onDestroy, so pay events reach this activity only between
        // those two calls.
        PayEventBroadcaster.addListener(payEventListener);
    }

    @Override
    public void onDestroy() {
        PayEventBroadcaster.removeListener(payEventListener);
        payHelper.unbindAll();
        super.onDestroy();
    }

    /**
     * Success and continue both run onPayResult. Any throwable is printed instead of propagated,
     * so a subclass error does not escape the event dispatch. Back simply finishes the screen.
     */
    public PayEventListener payEventListener = new PayEventListener() {
        @Override
        public void onSuccess() {
            try {
                onPayResult();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBack() {
            finish();
        }

        @Override
        public void onContinue() {
            try {
                onPayResult();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    public static OrderFixManager getPayHelper(AbsPay2Activity activity) {
        return activity.payHelper;
    }

    public static class ChargeTipsListener implements FontTagHandler.SpanClickListener {

        public final AbsPay2Activity outer;
        public final AbsPay2Activity activity;

        public ChargeTipsListener(AbsPay2Activity outer, AbsPay2Activity activity) {
            this.outer = outer;
            this.activity = activity;
        }

        @Override
        public void onSpanClick(View widget, int flag) {
            // Flag 1 reruns the unfinished-order check through retryPay, and flag 2 opens customer
            // service. Any other flag does nothing.
            switch (flag) {
                case 1:
                    AbsPay2Activity.retryPay(activity);// 重新检查未完成的订单
                    break;
                case 2:
                    NdActionHelper.with(activity).contactService();
                    break;
            }
        }
    }

    public static void retryPay(AbsPay2Activity activity) {
        activity.registerOrderFixListener();
    }
}
