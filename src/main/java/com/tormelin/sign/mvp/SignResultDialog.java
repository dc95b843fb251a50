/*
 * Shows the sign-in result dialog with the points gained, an extra reward and a remaining ad
 * count, plus a button that plays a rewarded video and a button that closes the dialog. The
 * constructor wires both buttons once. showResult must be called before the watch button is
 * tapped, because the ad request reads its ad settings from the stored response. When the video
 * pays out, the presenter's onRewardVideoWatched is called if the presenter is still reachable,
 * and an ad error is shown as a toast.
 */
package com.tormelin.sign.mvp;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.advertise.AbstractAdvertise;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdvertiseHelper;
import com.tormelin.advertise.AdvertiseInfo;
import com.tormelin.advertise.AdmobInfoUtil;
import com.tormelin.advertise.RewardVediolAdvertiseListener;
import com.tormelin.analytics.Analytics;
import com.tormelin.common.ToastUtil;
import com.tormelin.frame.window.DialogBase;
import com.tormelin.frameutil.ResUtil;
import com.tormelin.frameutil.ResourceUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.html.HtmlTagHandler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

public class SignResultDialog extends DialogBase<SignResultDialog.ResultViewHolder> {

    /**
     * Held strongly for the dialog's lifetime; the ad listener gets only a weak reference to it.
     */
    private final SignPresenter presenter;
    /**
     * Set by showResult and read by the watch button's handler when it requests the ad.
     */
    private ProtocolData.Response_3503 response;

    public SignResultDialog(Context context,final SignPresenter presenter) {
        super(context);
        this.presenter = presenter;
        ResultViewHolder holder=getViewHolder();
        holder.watchButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                Analytics.logEvent("BeginWatchVideo", "开始看激励视频");
                // The ad callback may outlive this click, so it reaches the presenter through a
                // weak reference and skips the reward once the presenter has been collected.
                final WeakReference<SignPresenter> newSignPresenterWeakReference = new WeakReference<>( presenter);
                AdvertiseHelper.showRewardAd(
                        getOwnerActivity(),
                        AdmobInfoUtil.convert(response.admobInfos),
                        new Bundle(),
                        new RewardVediolAdvertiseListener() {

                            // Only onAdError and onAdReward act; the other callbacks are left
                            // empty.
                            @Override
                            public void onEvent(String s, Bundle bundle) {

                            }

                            @Override
                            public void onADClicked(AdvertiseInfo adInfo) {

                            }

                            @Override
                            public void onAdClose(AdvertiseInfo adInfo) {

                            }

                            @Override
                            public void onAdError(AdvertiseError adError) {
                                ToastUtil.showToast(adError.errorMessage);
                            }

                            @Override
                            public void onAdExposure(AdvertiseInfo adInfo) {

                            }

                            @Override
                            public void onAdLoad(AbstractAdvertise ad) {

                            }

                            @Override
                            public void onAdLoaded(AdvertiseInfo adInfo) {

                            }

                            @Override
                            public void onAdReward(AdvertiseInfo adInfo) {
                                 if(newSignPresenterWeakReference.get()!=null){
                                     newSignPresenterWeakReference.get().onRewardVideoWatched();
                                 }
                            }
                        }
                );
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.exitButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Closing only dismisses the dialog; nothing is reported to the presenter.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The response is stored first, so the watch button still works when signInfo is missing; in
     * that case the texts keep what they showed before.
     */
    public void showResult(ProtocolData.Response_3503 response){
        this.response = response;
        if(response.signInfo == null){
            return;
        }
        // The reward-count and gift strings are formatted with their number and then parsed as
        // HTML, with HtmlTagHandler handling tags that Html does not know; exGain is shown as
        // plain text.
        getViewHolder().rewardCountView.setText(Html.fromHtml(ResUtil.format(
                ResourceUtil.getString(R.string.sign_result_reward_count_left)
                ,response.signInfo.remainAdTime)
                ,null,new HtmlTagHandler()));
        getViewHolder().rewardTextView.setText(String.valueOf(response.signInfo.exGain));
        getViewHolder().resultText.setText(Html.fromHtml(ResUtil.format(
                ResourceUtil.getString(R.string.sign_result_gift)
                ,response.signInfo.gain)
                ,null,new HtmlTagHandler()));
    }

    /**
     * Looks up the dialog's buttons and texts inside the root view passed to bind and keeps that
     * root as a ViewGroup.
     */
    public static class ResultViewHolder implements DialogBase.ViewBinder {
        public View watchButton;
        public View exitButton;
        public TextView resultText;
        public TextView rewardTextView;
        public TextView rewardCountView;
        private ViewGroup root;

        @Override
        public void bind(View root) {
            watchButton = root.findViewById(R.id.watch);
            resultText = (TextView)root.findViewById(R.id.result);
            rewardTextView = (TextView)root.findViewById(R.id.rewardText);
            rewardCountView = (TextView)root.findViewById(R.id.rewardCount);
            exitButton = root.findViewById(R.id.btn_exit);
            this.root = (ViewGroup)root;
        }
    }

    @Override
    protected View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_sign_result,null);
    }

    @Override
    protected ResultViewHolder createViewHolder() {
        return new ResultViewHolder();
    }
}
