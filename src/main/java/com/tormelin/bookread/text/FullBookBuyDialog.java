/*
 * A bottom popup that offers to buy a whole book. The constructor fills the book name, the price
 * and the session's cash balance into the view holder, and onClick sends taps to recharge,
 * purchase or dismiss. buyFullBook first sends a user who is not logged in to the account switch
 * screen. It then sends a user whose cash plus gift balance is below the price to the payment
 * screen, and otherwise requests the purchase over HTTP. On success, purchased is set before
 * dismissal, so onDismiss skips the callback's dismiss() after a completed purchase.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.ActivityUtils;
import com.tormelin.R;
import com.tormelin.HttpRequestFactory;
import com.tormelin.UserHeadView;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.window.BottomPopupWindow;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.pay.PayNavigator;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import display.DisplayUtils;

public class FullBookBuyDialog extends BaseUserWindow<FullBookBuyDialog.FullBookBuyViewHolder> implements View.OnClickListener {
    public final String bookName;
    public final int price;
    public String bookId;
    public FullBookBuyCallback listener;
    public IDrawablePullover drawablePullover;
    public FullBookBuyViewHolder viewHolder;
    /**
     * Set in onBuySucceeded before dismiss(), so onDismiss does not also report a plain cancel to
     * the listener.
     */
    public boolean purchased = false;


    public FullBookBuyDialog(Context context, String bookId, String bookName, int price, FullBookBuyCallback fullBookBuyListener) {
        super(context, null);
        this.bookId = bookId;
        this.bookName = bookName;
        this.price = price;
        this.listener = fullBookBuyListener;
        drawablePullover = DrawablePulloverFactory.createDrawablePullover();
        viewHolder = getViewHolder();
        viewHolder.confirmBuyButton.setOnClickListener(this);
        viewHolder.rootView.setOnClickListener(this);
        viewHolder.chargeText.setOnClickListener(this);
        bindUserHead(viewHolder.headView);
        viewHolder.buyBookText.setText(bookName);
        viewHolder.currCountText.setText(buildYuebiText(context, price));
        // With no current session the balance shows 0. Only getMoney() is shown here, while
        // buyFullBook also counts gift money when checking affordability.
        int moneyReserved = 0;
        UserSessionInfo current = SessionManager.current;
        if (current != null) {
            moneyReserved = current.getMoney();
        }
        viewHolder.balanceText.setText(buildYuebiText(context, moneyReserved));
    }

    @Override
    public View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.full_book_buy_layout, null);
    }

    /**
     * 将数字和阅币文字拼接，并给数字部分着色
     */
    @Override
    public CharSequence buildYuebiText(Context context, int money) {
        String moneyStr = String.valueOf(money);
        // The amount's digits come first and the localized currency suffix follows, e.g. 35
        // becomes "35" plus the present_yuebi string.
        CharSequence string = new StringBuilder(moneyStr)
                .append(context.getString(
                        R.string.present_yuebi))
                .toString();

        SpannableString spStr = new SpannableString(string);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources()
                .getColor(R.color.uniform_text_5));
        // The span covers only the digits: for 35 it spans 0..2 and leaves the suffix in the
        // default color. INCLUSIVE_EXCLUSIVE means text inserted before the digits would take the
        // color, but text appended after them would not.
        spStr.setSpan(colorSpan, 0, moneyStr.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spStr;
    }

    @Override
    public FullBookBuyViewHolder createViewHolder() {
        return new FullBookBuyViewHolder();
    }


    public final void buyFullBook() {
        // Does nothing at all when the context cannot be resolved to an Activity, since every
        // later branch needs one to start screens or read strings.
        Activity absActivity = ActivityUtils.getActivity(mContext);
        if (absActivity == null) {
            return;
        }
        if (SessionManager.isLoggedIn()) {
            UserSessionInfo accountData = SessionManager.current;
            // SessionManager.current is read without a null check, so a logged-in state is taken to
            // mean a loaded balance.
            int money = accountData.getMoney();
            int giftMoney = accountData.getGiftMoney();
            // The price is compared against both balances together: money 30 plus gift 20 is 50,
            // so a price of 60 opens the payment screen and a price of 50 goes on to buy.
            if (money + giftMoney < price) {
                PayNavigator.openPay(absActivity);
            } else {
                // 购买本书
                NetWriter netWriter = new NetWriter();
                // The request carries only the book id as a parameter, and the URL is built from
                // it by NetWriter.
                netWriter.append("BookId", bookId);
                String url = netWriter.url(20011);

                HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
                builder.dataClass = ProtocolData.BuyFullBookResponse.class;
                builder.tag = 7001;
                builder.url = url;
                builder.forcePull = true;
                builder.callback = new HttpCallback<ProtocolData.BuyFullBookResponse>(0) {
                    @Override
                    public void onPulled(@Nullable ProtocolData.BuyFullBookResponse response) {
                        // There are three outcomes: state 10000 with a book is success, state
                        // 10000 without a book shows the generic failure toast, and any other
                        // state shows the server's errMsg.
                        if (response.resultState == 10000) {
                            if (response.book != null) {
                                ToastUtil.show(absActivity.getResources().getString(R.string.batch_buy_all_success));

                                onBuySucceeded(response);
                            } else {
                                ToastUtil.show(absActivity.getResources().getString(R.string.batch_buy_all_fail));
                            }
                        } else {
                            ToastUtil.show(response.errMsg);
                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable error) {
                        // The numeric error code is appended directly to the localized failure
                        // text.
                        ToastUtil.showError(absActivity.getString(R.string.full_buy_failed) + code);
                    }
                };
                builder.get();
            }
        } else {
            Intent intent = new Intent(absActivity, SwitchAccountActivity.class);
            absActivity.startActivity(intent);
        }
    }

    /**
     * The flag must be set before dismiss() so that onDismiss sees purchased and stays silent. The
     * listener is called here without the null check that onDismiss applies.
     */
    public final void onBuySucceeded(ProtocolData.BuyFullBookResponse response) {
        purchased = true;
        dismiss();
        listener.onFullBookBought(response);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Clicks are acted on only when checkDeviceFlag accepts this view's hash code with 1000,
        // but the tracking call below runs on every click.
        if (DisplayUtils.checkDeviceFlag(view.hashCode(), 1000)) {
            int id = view.getId();
            if (id == R.id.charge_text) {
                // Casts mContext straight to Activity, unlike buyFullBook, which resolves it
                // through ActivityUtils.
                NdActionHelper.of((Activity) mContext).execute();
            } else if (id == R.id.comfirm_buy) {
                buyFullBook();
            } else if (id == R.id.root) {
                // A tap on the root view outside the content dismisses, which reaches onDismiss
                // with purchased still false.
                dismiss();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDismiss() {
        if(!purchased && listener != null){
            listener.dismiss();
        }
    }

    public interface FullBookBuyCallback {
        void onFullBookBought(ProtocolData.BuyFullBookResponse response);
        void dismiss();
    }


    /**
     * Its fields stay null until bind(view) runs on the inflated layout, so the constructor
     * depends on getViewHolder() returning an already bound holder.
     */
    public class FullBookBuyViewHolder implements BottomPopupWindow.BottomPopupViewHolder{
        public TextView balanceText;
        public TextView chargeText;
        public UserHeadView headView;
        public TextView currCountText;
        public TextView buyBookText;
        public View confirmBuyButton;
        public View rootView;
        public View mainView;
        public int position = -1;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void bind(View view) {
            balanceText = view.findViewById(R.id.balance);

            chargeText = view.findViewById(R.id.charge_text);
            headView = view.findViewById(R.id.head);
            rootView = view.findViewById(R.id.root);
            mainView = view.findViewById(R.id.ll_main);
            currCountText = view.findViewById(R.id.curr_count);
            buyBookText = view.findViewById(R.id.buy_book);
            confirmBuyButton = view.findViewById(R.id.comfirm_buy);
        }
    }
}
