/*
 * Reacts to button and card links shown in the text viewer activity. A non-empty link is run
 * through ActionDispatcher, and when it is a recharge action a pay listener is registered first so
 * the payment result ends up in confirmPayResult. A card without a link is bought directly:
 * buyCardInfo shows a waiting indicator, posts the card's buyInfo synchronously on a network
 * executor thread, then returns to the UI thread to hide the indicator and show any error. Weak
 * references keep the listeners and background tasks from holding the presenter or activity
 * reachable.
 */
package app.mibeza;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.text2.StringUtils;
import app.util.ActionDispatcher;

import com.tormelin.HttpRequestFactory;
import com.tormelin.UrlFactory;
import com.tormelin.bookread.text.BookActions;
import com.tormelin.bookread.text.BookPurchaseApi;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.common.ToastUtil;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.frame.pay.PayResultConfirmHelper;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ForbiddenCrossBtnVo;
import com.tormelin.netprotocol.data.ForbiddenCrossCardVo;
import com.tormelin.pay.PayNavigator;
import com.tormelin.zone.ndaction.ActionHandler;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MibeZaPresenter implements MibeZaCallback {
    public final TextViewerActivity activity;

    public MibeZaPresenter(TextViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleBtnLink(final ForbiddenCrossBtnVo btn) {
        if (btn == null) {
            return;
        }
        if (StringUtils.isEmpty(btn.link)) {
            return;
        }

        // Weak reference so the registered listener does not keep this presenter reachable; if it
        // has been collected by the time a result arrives, the result is dropped.
        WeakReference<MibeZaPresenter> ref = new WeakReference<>(this);
        if (ActionHandler.isRechargeAction(btn.link)) {
            // Registered before the link is dispatched so it is in place when the payment flow
            // starts; onLaunch and onSuccess do nothing and only onPayResult2 is acted on.
            PayManager.setListener(new PayManager.PayListener() {
                @Override
                public void onLaunch() {

                }

                @Override
                public void onSuccess() {

                }

                @Override
                public void onPayResult2(PayManager.PayResult result) {
                    MibeZaPresenter presenter = ref.get();
                    if (presenter == null) {
                        return;
                    }
                    presenter.handleBtnPayResult(btn, result);
                }
            });
        }

        // Runs for every non-empty link, whether or not it was a recharge action, with null as the
        // third argument.
        ActionDispatcher.executeWithCallback(activity, btn.link, null);
    }

    @Override
    public void handleCardLink(final ForbiddenCrossCardVo card) {
        if (card == null) {
            return;
        }

        // An empty btnLink is what selects the direct purchase path through buyCardInfo instead of
        // dispatching a link.
        if (!StringUtils.isEmpty(card.btnLink)) {
            WeakReference<MibeZaPresenter> ref = new WeakReference<>(this);
            if (ActionHandler.isRechargeAction(card.btnLink)) {
                PayManager.setListener(new PayManager.PayListener() {
                    @Override
                    public void onLaunch() {

                    }

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onPayResult2(PayManager.PayResult result) {
                        MibeZaPresenter presenter = ref.get();
                        if (presenter == null) {
                            return;
                        }
                        presenter.handleCardPayResult(card, result);
                    }
                });
            }

            ActionDispatcher.executeWithCallback(activity, card.btnLink, null);
        } else {
            buyCardInfo(card);
        }
    }

    public final void buyCardInfo(final ForbiddenCrossCardVo card) {
        if (card == null)
            return;

        // Hidden again in the UI-thread task that is posted once a non-null response has arrived.
        activity.showWaiting(0);

        // Held weakly so the background task does not keep the activity alive; the UI task
        // re-reads it and checks it with isActivityDestroyed before use.
        WeakReference<TextViewerActivity> ref = new WeakReference<>(activity);
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {

                // The same number 200187 both selects the URL here and is set as the request tag
                // below.
                String url = UrlFactory.buildUrl(200187);

                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("buyInfo", card.buyInfo);

                HttpHelper.Builder<ProtocolData.BaseResponse> builder = HttpRequestFactory.create(HttpHelper.Companion);
                builder.dataClass = ProtocolData.BaseResponse.class;
                builder.params = params;
                // With sync set, post() hands the response back on this worker thread, which is
                // why the whole request runs inside the executor.
                builder.sync = true;
                builder.url = url;
                builder.tag = 200187;
                final BaseNdData response = builder.post();

                if (response == null) {
                    return;
                }

                // 10000 is the only resultState treated as success: the purchase is reported and
                // BookActions.notifyRefresh is called here, still off the UI thread.
                if (response.resultState == 10000) {
                    // success
                    BookPurchaseApi.onPurchaseSuccess();

                    BookActions.notifyRefresh(true, 1, null);

                }

                // ref.get() may already be null at this point; the task reads ref again itself
                // before touching the activity.
                ActivityRunner.runOnUiThread(ref.get(), new Runnable() {
                    @Override
                    public void run() {
                        TextViewerActivity act = ref.get();
                        if (DeviceUtils2.isActivityDestroyed(act)) return;

                        act.hideWaiting();
                        // On success the indicator is just hidden; any other state shows the
                        // server's errMsg as a toast.
                        if (response.resultState != 10000) {
                            ToastUtil.show(response.errMsg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Button and card pay results go through the same confirmation in confirmPayResult.
     */
    public final void handleBtnPayResult(ForbiddenCrossBtnVo btn, PayManager.PayResult result) {
        confirmPayResult(result);
    }

    public final void handleCardPayResult(ForbiddenCrossCardVo card, PayManager.PayResult result) {
        confirmPayResult(result);
    }

    /**
     * Asks PayResultConfirmHelper to confirm the result with its default number of tries, passing
     * the activity and a PayRequest built with 0.
     */
    public final void confirmPayResult(PayManager.PayResult result) {
        PayResultConfirmHelper.INSTANCE.requestPayResultWithDefaultTries(
                activity,
                result,
                new PayNavigator.PayRequest(0)
        );
    }
}
