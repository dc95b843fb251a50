/*
 * Drives a gift-sending dialog for one book. reset loads the gift list and balances (request
 * 400101), and the send path either runs an ad action or does a pay check (400103) before the
 * actual send (400102). Every request callback reaches the presenter through a weak reference and
 * does nothing once it has been collected. A successful send is reported to the view and then
 * calls reset, so the list and balances reload after each gift. The loaded response is kept in the
 * model, where sendGift and updateNeedPayText read it later.
 */
package com.tormelin.mvp.gift;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tormelin.R;
import com.tormelin.common.view.OffsetImageSpan;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.pay.shop.CoinShopActivity;
import com.tormelin.zone.ndaction.NdActionHandler;

import app.mvp.BasePresenter;
import model.GiftSendParams;
import gift.GiftRewardInfo;
import app.util.ActionDispatcher;
import app.util.ResourceExtractor;
import app.util.SpanUtils;

import java.lang.ref.WeakReference;

public class GiftPresenter extends BasePresenter<GiftContract.GiftSendView, GiftContract.GiftDataView> implements GiftContract.GiftSendPresenter {
    public final String bookId;
    public final String serial;
    public final HttpHelper httpHelper;

    /**
     * Reads the book id from the launching intent; every request below sends this bookId.
     */
    public GiftPresenter(GiftContract.GiftSendView view, Intent intent) {
        super(view);
        bookId = intent.getStringExtra(CoinShopActivity.bookIdKey);
        serial = intent.getStringExtra("serial");
        // All requests go through this one helper, so onDestroy can cancel them together.
        httpHelper = HttpHelperFactory.create(HttpHelper.Companion);
    }

    @Override
    public GiftContract.GiftDataView createModel() {
        return new GiftDataHolder();
    }

    /**
     * Requests gift list 400101 with setForcePull(true); only onPulled acts, passing the response
     * to handleGiftInfo, while an error leaves the current model and view as they were.
     */
    @Override
    public void reset() {
        NetWriter netWriter = new NetWriter();
        netWriter.append("bookId", bookId);
        String url = netWriter.url(400101);
        // The weak reference lets the presenter be collected while the request is pending, and the
        // callback then returns without acting.
        WeakReference weakSelf = new WeakReference(this);
        httpHelper.<ProtocolData.Response400101>builder().setUrl(url).setTag(400101)
                .setForcePull(true)
                .setDataClass(ProtocolData.Response400101.class)
                .setCallback(new HttpCallback<ProtocolData.Response400101>() {
                    @Override
                    public void onError(int statusCode, @Nullable Throwable exception) {

                    }

                    @Override
                    public void onPulled(@Nullable ProtocolData.Response400101 response) {
                        GiftPresenter thiz = (GiftPresenter) weakSelf.get();
                        if (thiz == null) return;
                        GiftPresenter.handleGiftInfoStatic(thiz, response);
                    }
                }).get();
    }

    public static void handleGiftInfoStatic(GiftPresenter presenter, ProtocolData.Response400101 response) {
        presenter.handleGiftInfo(response);
    }

    /**
     * Entry point for the send button. Builds a GiftRewardInfo holding the gift, its effect tag,
     * the count and the author, then either runs the gift's action for type 3 gifts that have an
     * action string, or goes through the pay check and send requests.
     */
    @Override
    public void sendGift(ProtocolData.ResponseGift400101 gift, GiftSendParams giftNum) {
        if (gift == null) return;
        GiftContract.GiftSendView view = getView();
        if (view == null) return;

        GiftRewardInfo rewardInfo = new GiftRewardInfo();
        rewardInfo.gift = gift;
        rewardInfo.tag = gift.giftEffect;
        // Count defaults to 1; a multiple gift with a chosen amount takes that amount, e.g.
        // selectedNum.num 10 gives count 10.
        int count = 1;
        if (gift.isMultiple && giftNum.selectedNum != null) {
            count = giftNum.selectedNum.num;
        }
        rewardInfo.count = count;
        ProtocolData.Response400101 data = this.getModel().getData();
        // Author details come from the loaded list response, so before it arrives they stay unset.
        if (data != null && data.authorInfo != null) {
            rewardInfo.authorImg = data.authorInfo.img;
            rewardInfo.authorNick = data.authorInfo.nick;
        }

        // Runs before any type check, and only once a list has loaded (data non-null).
        if (data != null) {
            data.giftList.indexOf(gift);
        }
        // Type 3 with an action string goes through ActionDispatcher instead of any payment
        // request; if the view's context is not an Activity, this branch does nothing.
        if (gift.giftType == 3 && !TextUtils.isEmpty(gift.btnNdaction)) {
            if (view.getContext() instanceof Activity) {
                WeakReference weakSelf = new WeakReference(this);
                ActionDispatcher.handler.executeWithCallback((Activity) view.getContext(), gift.btnNdaction, new NdActionHandler() {
                    // The flag lives in this handler instance, so each sendGift call starts
                    // unarmed.
                    public boolean ready = false;

                    // WHAT_AD_REWARD arms the listener; WHAT_AD_CLOSE only counts as sent once it is armed
                    @Override
                    public void handleMessage(Message msg) {
                        GiftPresenter thiz = (GiftPresenter) weakSelf.get();
                        if (thiz == null) return;
                        switch (msg.what) {
                            case NdActionHandler.WHAT_AD_REWARD:
                                ready = true;
                                break;
                            case NdActionHandler.WHAT_AD_CLOSE:
                                if (ready) {
                                    // onGiftSent also calls reset, which reloads the balances
                                    // after the reward.
                                    thiz.onGiftSent(rewardInfo);
                                }
                                break;
                        }
                    }
                });
            }
        } else {
            // A multiple gift needs a chosen amount before any request is made; without one the
            // send is dropped silently.
            if (gift.isMultiple && (giftNum == null || giftNum.selectedNum == null)) return;

            NetWriter netWriter = new NetWriter();
            netWriter.append("bookId", bookId);
            netWriter.append("giftId", gift.giftId);
            // After the check above, this is selectedNum.num for multiple gifts and 1 otherwise,
            // the same value sendGift stored in rewardInfo.count.
            netWriter.append("num", gift.isMultiple && giftNum != null && giftNum.selectedNum != null ? giftNum.selectedNum.num : 1);
            // 400103 is only the pay check; the send request 400102 follows from
            // handlePayResponse.
            String url = netWriter.url(400103);
            // The dialog closes before the request is made, whatever the request's result.
            view.dismissDialog();
            long start = System.currentTimeMillis();
            WeakReference weakSelf = new WeakReference(this);
            httpHelper.<ProtocolData.Response400103>builder().setUrl(url).setTag(400103)
                    .setForcePull(true)
                    .setDataClass(ProtocolData.Response400103.class)
                    .setCallback(new HttpCallback<ProtocolData.Response400103>() {
                        @Override
                        public void onError(int statusCode, @Nullable Throwable exception) {
                            GiftPresenter thiz = (GiftPresenter) weakSelf.get();
                            if (thiz == null) return;
                            thiz.hideWaiting();
                        }

                        @Override
                        public void onPulled(@Nullable ProtocolData.Response400103 response) {
                            GiftPresenter thiz = (GiftPresenter) weakSelf.get();
                            if (thiz == null) return;
                            GiftPresenter.handlePayStatic(thiz, response, rewardInfo, start);
                        }
                    }).get();
        }
    }

    public static void handlePayStatic(GiftPresenter presenter, ProtocolData.Response400103 response, GiftRewardInfo rewardInfo, long start) {
        presenter.handlePayResponse(response, rewardInfo, start);
    }

    /**
     * Only resultState 10000 with isEnough true goes on to sendGift(rewardInfo). An insufficient
     * balance shows response.btnNdaction as a toast, and any other state just hides the waiting
     * state.
     */
    public final void handlePayResponse(ProtocolData.Response400103 response, GiftRewardInfo rewardInfo, long start) {
        GiftContract.GiftSendView view = getView();
        if (view == null) return;

        if (response.resultState == 10000) {
            if (response.isEnough) {
                sendGift(rewardInfo);
            } else {
                view.showToast(response.btnNdaction);
                view.hideWaiting();
            }
        } else {
            view.hideWaiting();
        }
    }

    public static void notifySentStatic(GiftPresenter presenter, GiftRewardInfo rewardInfo) {
        presenter.onGiftSent(rewardInfo);
    }

    /**
     * Second stage of a paid send. It posts 400102 with rewardInfo.count, so the num sent here
     * equals the one sent with the pay check. Returns at once when there is no gift.
     */
    public final void sendGift(GiftRewardInfo rewardInfo) {
        if (rewardInfo == null || rewardInfo.gift == null) return;

        NetWriter netWriter = new NetWriter();
        netWriter.append("bookId", bookId);
        netWriter.append("giftId", rewardInfo.gift.giftId);
        netWriter.append("num", rewardInfo.count);
        String url = netWriter.url(400102);
        WeakReference weakSelf = new WeakReference(this);
        httpHelper.<ProtocolData.Response400102>builder().setUrl(url).setTag(400102)
                .setForcePull(true)
                .setDataClass(ProtocolData.Response400102.class)
                .setCallback(new HttpCallback<ProtocolData.Response400102>() {
                    @Override
                    public void onError(int statusCode, @Nullable Throwable exception) {
                        // A failed send shows the reward_fail message and clears the waiting
                        // state, unless the presenter or view is already gone.
                        GiftPresenter thiz = (GiftPresenter) weakSelf.get();
                        if (thiz == null) return;
                        GiftContract.GiftSendView view = (GiftContract.GiftSendView) thiz.getView();
                        if (view == null) return;
                        view.showMessage(ResourceExtractor.getString(R.string.reward_fail));
                        thiz.hideWaiting();
                    }

                    @Override
                    public void onPulled(@Nullable ProtocolData.Response400102 response) {
                        GiftPresenter thiz = (GiftPresenter) weakSelf.get();
                        if (thiz == null) return;
                        // The server's effect replaces the tag taken from the list entry, so the
                        // view gets the effect named by the send response.
                        rewardInfo.tag = response.giftEffect;
                        GiftPresenter.handleSendStatic(thiz, response, rewardInfo);
                    }
                }).get();
    }

    public static void handleSendStatic(GiftPresenter presenter, ProtocolData.Response400102 response, GiftRewardInfo rewardInfo) {
        presenter.handleSendResponse(response, rewardInfo);
    }

    /**
     * Waiting is hidden for any result; only resultState 10000 attaches the response and reports
     * the send.
     */
    public final void handleSendResponse(ProtocolData.Response400102 response, GiftRewardInfo rewardInfo) {
        GiftContract.GiftSendView view = getView();
        if (view == null) return;
        view.hideWaiting();
        if (response.resultState == 10000) {
            rewardInfo.response = response;
            onGiftSent(rewardInfo);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels every request started through the shared helper, which covers the list,
        // pay-check and send requests.
        super.onDestroy();
        if (httpHelper != null) {
            httpHelper.cancelAll();
        }
    }

    /**
     * Reports the send to the view and then calls reset, so each completed gift reloads the list
     * and balances.
     */
    public final void onGiftSent(GiftRewardInfo rewardInfo) {
        GiftContract.GiftSendView view = getView();
        if (view == null) return;
        view.onGiftSent(rewardInfo);
        reset();
    }

    /**
     * Only resultState 10000 is applied. The response is stored before showData, and
     * updateNeedPayText later reads its balances. Each gift with a non-empty effect URL is then
     * preloaded into SvgaCache, which skips URLs already cached or downloading.
     */
    public final void handleGiftInfo(ProtocolData.Response400101 response) {
        GiftContract.GiftSendView view = this.getView();
        if (view == null) return;

        if (response.resultState == 10000) {
            getModel().setData(response);
            view.showData(response);
            for (ProtocolData.ResponseGift400101 gift : response.giftList) {
                if (!TextUtils.isEmpty(gift.giftEffect)) {
                    SvgaCache.getInstance().preload(gift.giftEffect);
                }
            }
        }
    }

    @Override
    public void updateSelection(ProtocolData.ResponseGift400101 gift, GiftSendParams giftSendParams) {
        updateMultipleText(gift, giftSendParams);
        updateNeedPayText(gift, giftSendParams);
    }

    public final void updateNeedPayText(ProtocolData.ResponseGift400101 gift, GiftSendParams giftSendParams) {
        GiftContract.GiftSendView view = getView();
        if (view == null) return;

        // Total cost is needPayNum times the chosen amount for multiple gifts, e.g. 50 × 10 = 500;
        // without a chosen amount it stays the unit price.
        int needPayBase = gift.needPayNum;
        if (gift.isMultiple) {
            if (giftSendParams.selectedNum != null) {
                needPayBase *= giftSendParams.selectedNum.num;
            }
        }
        ProtocolData.Response400101 data = getModel().getData();
        // Until the list response arrives, the button is left unchanged.
        if (data == null) return;
        CharSequence content = ResourceExtractor.getString(R.string.reward_send1);
        boolean isDisable = true;
        // Type 1 compares against coinsBalance and type 2 against pointsBalance; with coinsBalance
        // 300 and a cost of 500 the label becomes reward_send3. Both types pass isDisable false.
        // Any other type shows the ad icon with reward_send4 and passes isDisable true.
        switch (gift.giftType) {
            case 1:
                if (data.coinsBalance < needPayBase) {
                    content = ResourceExtractor.getString(R.string.reward_send3);
                }
                isDisable = false;
                break;
            case 2:
                if (data.pointsBalance < needPayBase) {
                    content = ResourceExtractor.getString(R.string.reward_send2);
                }
                isDisable = false;
                break;
            default:
                Drawable drawable = ResourceExtractor.getDrawable(R.drawable.gift_watch_ad_btn_icon);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                // The image span covers the whole placeholder text, so the icon is drawn in place
                // of those characters.
                SpannableString adDrawable = new SpannableString("<left_img>");
                OffsetImageSpan span = new OffsetImageSpan(drawable, 2, 0);
                adDrawable.setSpan(span, 0, adDrawable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableStringBuilder text = new SpannableStringBuilder();
                text.append(adDrawable);
                text.append("  ");
                text.append(ResourceExtractor.getString(R.string.reward_send4));
                content = text;
                break;
        }
        view.setSendButton(content, isDisable);
    }

    /**
     * Only multiple gifts with a chosen amount update the amount label; in every other case the
     * view keeps its current label.
     */
    public final void updateMultipleText(ProtocolData.ResponseGift400101 gift, GiftSendParams giftSendParams) {
        GiftContract.GiftSendView view = getView();
        if (view == null) return;

        if (gift.isMultiple && giftSendParams.selectedNum != null) {
            Drawable drawable = ResourceExtractor.getDrawable(R.drawable.gift_num_arrow_down);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // Same placeholder technique as the ad icon: the span replaces the whole text with the
            // arrow image.
            SpannableString arrowDrawable = new SpannableString("<right_img>");
            OffsetImageSpan span = new OffsetImageSpan(drawable, 1, 0);
            arrowDrawable.setSpan(span, 0, arrowDrawable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Reached only when a multiple gift has a chosen amount.
            SpannableString numDrawable = SpanUtils.createIndexedIntegerSpan(view.getContext(), giftSendParams.selectedNum.name,
                    1.1f, 0, -1);
            // The label reads as the amount's name, two spaces, then the down-arrow image.
            SpannableStringBuilder text = new SpannableStringBuilder();
            text.append(numDrawable)
                    .append("  ")
                    .append(arrowDrawable);
            view.showSendNum(text);
        }
    }
}
