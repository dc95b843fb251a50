/*
 * Popup that offers the whole book for purchase, filled from a 40122 response that is either
 * passed in or fetched when the popup is built. The action button either runs a purchase check
 * through ChapterCharger on a background executor or dispatches the response's href. A successful
 * check posts message 3322 to the callback handler and dismisses the popup, while a failed one
 * reloads the info. payState links pay events to the host activity's lifecycle: PayManager
 * callbacks mark it ready, a pause resets it to idle, and a resume either re-checks with a forced
 * fetch or reloads the info. The constructor registers the lifecycle and pay listeners, and
 * onDismiss removes them.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.frame.window.BasePopupWindow;
import com.tormelin.frame.window.ContentPopupWindow;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.HandlerFacade;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.ndaction.RequestPayNdAction;
import app.charge.ChapterCharger;
import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;
import app.util.ActionDispatcher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

public class FullBookBuyDialog2 extends ContentPopupWindow<FullBookBuyDialog2.BuyViewHolder>
        implements View.OnClickListener , PayManager.PayListener
{

    /**
     * The two values payState takes: pay callbacks set ready, and a pause of the host activity
     * sets idle.
     */
    public static int stateIdle = 0;
    public static int stateReady = 1;

    /**
     * 上一次调起支付的状态
     */
    public int payState = stateIdle;

    public interface BuyResultListener{
        /**
         * 购买完成后回调
         */
        void onBought(ProtocolData.BuyFullBookResponse response);

        /**
         * 关闭当前页面
         */
        void dismiss();
    }

    public Activity activity;

    /**
     * Image loader created in the constructor; the shown code only creates it.
     */
    public IDrawablePullover drawablePullover;

    public String bookId;
    public HandlerFacade callbackHandler;
    /**
     * Last bound 40122 response. It stays null until bindResponse runs, and bindResponse also
     * stores null when given null.
     */
    public ProtocolData.Response_40122 fullBookInfo;

    /**
     * Holder taken once in the constructor, so every later bind writes into the same views.
     */
    public BuyViewHolder viewHolder5;

    public class  BuyViewHolder implements BasePopupWindow.ViewHolder {

        public View rootView;
        public TextView titleView;
        public TextView oldPriceView;
        public TextView newPriceView;
        public TextView discountView;
        public TextView chargeView;
        public TextView actionView;
        public View bgView;
        public View closeView;
        public View balanceView;
        public TextView tipView;
        public View coinBgView;
        public TextView coinsView;
        public TextView giftsView;


        @Override
        public void bind(View realContentView) {
            rootView = realContentView;
            balanceView = realContentView.findViewById(R.id.balance);
            closeView = realContentView.findViewById(R.id.close);
            bgView = realContentView.findViewById(R.id.bg);
            newPriceView = realContentView.findViewById(R.id.new_price);
            oldPriceView = realContentView.findViewById(R.id.old_price);
            // Strike-through marks the old price as the value before the discount.
            oldPriceView.getPaint().setStrikeThruText(true);
            discountView = realContentView.findViewById(R.id.discount);
            chargeView = realContentView.findViewById(R.id.charge);
            titleView = realContentView.findViewById(R.id.title);
            actionView = realContentView.findViewById(R.id.action);
            tipView = realContentView.findViewById(R.id.tip);
            coinBgView = realContentView.findViewById(R.id.bg_coin);
            coinsView = realContentView.findViewById(R.id.coins);
            giftsView = realContentView.findViewById(R.id.gifts);

            Context context = realContentView.getContext();

            int startColor = Color.parseColor("#f6ecff");
            int endColor = Color.parseColor("#ffffff");
            // The panel gets a top-to-bottom gradient between the two colors and the coin area a
            // white drawable, with sizes given in dp and converted to pixels.
            bgView.setBackground( DrawableUtils.createGradientDrawableWithRadius(context, new int[]{startColor,endColor}, GradientDrawable.Orientation.TOP_BOTTOM,0,0, AppUtils.dpToPxPlain(20f)));
            coinBgView.setBackground(DrawableUtils.createDrawable(context,Color.WHITE,0,0,DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext,10f)));
        }

    }

    public FullBookBuyDialog2(Activity activity, String bookId, ProtocolData.Response_40122 fullBookInfo, HandlerFacade callbackHandler) {
        // The base window is given no second argument beyond the activity.
        super(activity, null);

        this.activity = activity;
        this.bookId = bookId;
        this.callbackHandler = callbackHandler;
        this.drawablePullover = DrawablePulloverFactory.createDrawablePullover();
        // The holder has to exist before any binding, because bindResponse writes straight into
        // its views.
        this.viewHolder5 = getViewHolder();
        viewHolder5.rootView.setOnClickListener(this);
        // With no info passed in, the views stay unbound until the 40122 request returns.
        if (fullBookInfo == null) {
            fetchInfo();
        } else {
            bindResponse(fullBookInfo);
        }

        // Both registrations are undone only in onDismiss, so the popup must be dismissed to stop
        // receiving resume checks and pay callbacks.
        activity.getApplication().registerActivityLifecycleCallbacks(this);
        PayManager.addListener(this);
    }

    @Override
    public boolean canAutoDismiss() {
        // Tells the base window not to close this popup on its own.
        return false;
    }

    @Override
    public View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.full_book_buy_layout_2, null);
    }

    @Override
    public BuyViewHolder createViewHolder() {
        return new BuyViewHolder();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A click that fails checkDeviceFlag for this view id is tracked and otherwise ignored.
        if(!AppUtils.checkDeviceFlag(view.getId(), 1000)){
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        switch (view.getId()) {
            case R.id.charge:
                // The charge view is visible only when a charge link exists. Without a link, the
                // click is tracked here and the method returns, so every path tracks the click
                // exactly once.
                if (fullBookInfo != null && !StringUtils.isEmpty(fullBookInfo.tochargelink)) {
                    ActionDispatcher.executeForViewWithCallback(view, fullBookInfo.tochargelink, null);
                    break;
                } else {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            case R.id.action: {
                // Status 0 runs the purchase check without forcing a refetch; any other status,
                // such as 1, dispatches href, the same link bindResponse reads the item id from.
                if (fullBookInfo.status == 0) {
                    checkPayStatus(bookId, false);
                } else {
                    ActionDispatcher.executeForViewWithCallback(view, fullBookInfo.href, null);
                }

                break;
            }
            case R.id.charge_text:
                // Opens the charge page through the popup's context cast to Activity.
                NdActionHelper.with((Activity) mContext).openCharge();

                break;
            case R.id.close:
                dismiss();

                break;
            default:
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Static, so the info can be loaded without a popup. It sends a GET for protocol 40122 with
     * the book id under "bookid" and hands the typed response to the caller's callback.
     */
    public static void requestFullBookInfo(String bookId, HttpCallback<ProtocolData.Response_40122> callback) {
        NetWriter netWriter = new NetWriter();
        netWriter.append("bookid", bookId);
        String message = netWriter.url(40122);

        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response_40122.class;
        builder.url = message;
        builder.tag = 40122;
        builder.forcePull = true;
        builder.callback = callback;
        builder.get();

    }

    /**
     * The response is stored even when null, so later clicks see null. With a value, coins, gifts,
     * tips and both prices are filled in. For status 1, the item id is taken from href and a
     * localized price is built from btnstr; other statuses show btnstr as it is. The charge view
     * is hidden when there is no charge link. Click listeners are set again on every bind.
     */
    public final void bindResponse(ProtocolData.Response_40122 response) {
        fullBookInfo = response;
        if(response == null){
            return;
        }

        viewHolder5.coinsView.setText(String.valueOf(response.usercoins));
        viewHolder5.giftsView.setText(String.valueOf(response.giftmoney));
        viewHolder5.tipView.setText(response.tips);
        ProtocolData.Response_40122 data = response;
        viewHolder5.newPriceView.setText(data.coins);
        viewHolder5.oldPriceView.setText(data.origin_coin);
        viewHolder5.discountView.setText(data.discountstr);

        if(response.status == 1) {
            String itemId = RequestPayNdAction.getItemId(ActionHandler.ActionRequest.parseWithPrefix(response.href,null));
            String displayString = LocalPriceHelper.INSTANCE.getPriceText(response.btnstr, itemId,0);
            viewHolder5.actionView.setText(displayString);
        }
        else {
            viewHolder5.actionView.setText(response.btnstr);
        }

        viewHolder5.chargeView.setVisibility(StringUtils.isEmpty(response.tochargelink) ? View.GONE : View.VISIBLE);
        viewHolder5.chargeView.setOnClickListener(this);
        viewHolder5.actionView.setOnClickListener(this);

        viewHolder5.bgView.setOnClickListener(this);
        viewHolder5.rootView.setOnClickListener(this);
        viewHolder5.closeView.setOnClickListener(this);
    }

    /**
     * Results are dropped once the activity is destroyed. An error shows its code, a non-10000
     * result shows errMsg, and a success rebinds the views.
     */
    public void fetchInfo() {
        HttpCallback<ProtocolData.Response_40122> callback = new HttpCallback<ProtocolData.Response_40122>() {
            @Override
            public void onError(int errorCode, @Nullable Throwable throwable) {
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }

                ToastUtil.showToast("errorCode:" + errorCode);
            }

            @Override
            public void onPulled(@Nullable ProtocolData.Response_40122 response) {
                if (DeviceUtils2.isActivityDestroyed(activity) || response == null) {
                    return;
                }

                if (response.resultState == 10000) {
                    bindResponse(response);
                } else {
                    ToastUtil.showToast(response.errMsg);
                }
            }
        };

        requestFullBookInfo(bookId,callback);
    }

    /**
     * 显示面额
     */
    public CharSequence buildPresentText(Context context, int cash) {
        // Only the digits are colored. For cash 25, the text is "25" followed by the present_yuebi
        // string, and the span covers characters 0 and 1.
        String word = context.getString(R.string.present_yuebi);
        String displayText = String.valueOf(cash);
        SpannableString cashDisplay = new SpannableString(String.valueOf(cash) + word);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.uniform_text_5));
        cashDisplay.setSpan(colorSpan, 0, displayText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return cashDisplay;
    }


    /**
     * Needs a BaseActivity for its waiting indicator and does nothing otherwise. fetchAndShelfBook
     * runs off the main thread, then the UI thread hides the indicator, shows errMsg, and either
     * reports the purchase on 10000 or reloads the info.
     */
    public final void checkPayStatus(String bookId, final boolean forceFetch) {
        if (!(activity instanceof BaseActivity)) {
            return;
        }

        final BaseActivity context = (BaseActivity) activity;
        context.showWaitingAll();

        // The weak reference lets the activity be collected while the request runs; each thread
        // reads it again and stops if it is gone.
        final WeakReference activityRef = new WeakReference(context);
        NetExecutors.getExecutor().execute(new Runnable() {
            public void run() {
                final BaseActivity activity = (BaseActivity) activityRef.get();
                if (activity == null) {
                    return;
                }

                final ProtocolData.BaseResponse response = ChapterCharger.fetchAndShelfBook(activity, bookId, forceFetch);
                // If the activity was destroyed during the request, the UI step is skipped
                // entirely, including hiding the indicator.
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        BaseActivity activity = (BaseActivity) activityRef.get();
                        if (activity == null) {
                            return;
                        }
                        if(DeviceUtils2.isActivityDestroyed(activity))
                        {
                            return;
                        }
                        activity.hideWaitingAll();

                        // The indicator is hidden before the null check, so it clears even when no
                        // response came back.
                        if (response == null) {
                            return;
                        }

                        ToastUtil.showMessage(response.errMsg);
                        if(10000 == response.resultState) {
                            notifyPurchased(response);
                        }
                        else {
                            fetchInfo();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Only the host activity counts. A ready state means a pay event was reported, so the book
        // is re-checked with forceFetch true; otherwise the info is reloaded and rebound.
        if (activity == this.activity) {
            if (payState == stateReady) {
                checkPayStatus(bookId, true);
            } else {
                fetchInfo();
            }
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Leaving the host activity resets the state, so only pay events reported after this pause
        // cause a forced check on the next resume.
        if (activity == this.activity) {
            this.payState = stateIdle;
        }
    }

    @Override
    public void onDismiss() {
        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        PayManager.removeListener(this);
    }

    @Override
    public void onSuccess() {
        // Every pay callback only marks the state ready, whatever the pay result; the server check
        // on resume decides the outcome.
        payState = stateReady;
    }

    @Override
    public void onLaunch() {
        this.payState = stateReady;
    }

    @Override
    public void onPayResult2(PayManager.PayResult payResult) {

        onSuccess();
    }

    /**
     * Posts empty message 3322 to the handler when one was given, then closes the popup; the
     * response itself is not passed on.
     */
    public final void notifyPurchased(ProtocolData.BaseResponse response) {
        if (callbackHandler != null) {
            callbackHandler.sendEmptyMessage(3322);
        }
        dismiss();
    }

}
