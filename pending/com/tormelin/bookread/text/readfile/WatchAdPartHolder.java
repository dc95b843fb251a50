/*
 * Shows a rewarded-ad offer card that is inflated from a ViewStub, and only for items whose
 * showType is 0. bindData writes the item's two title lines and stores the item as a tag on the
 * card. onClick and trackExposure read that tag back, so neither has an item until data has been
 * bound. A click runs the item's action link through ActionRouter with an ad handler: its reward
 * message reaches the RewardCallback through a weak reference, while ad errors and loads only show
 * toasts. The card background and the highlighted text change color with day mode.
 */
package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.tormelin.ActivityHelper;
import com.tormelin.R;
import com.tormelin.advertise.AdError;
import com.tormelin.advertise.AdInfo;
import com.tormelin.advertise.AdPosition;
import com.tormelin.advertise.AdRewardNotifier;
import com.tormelin.advertise.AdvertiseActionHandler;
import com.tormelin.analytics.AnalyticsManager;
import com.tormelin.analytics.AnalyticsPageIds;
import com.tormelin.common.ToastUtil;
import com.tormelin.frameutil.ActionRouter;
import com.tormelin.frameutil.ResourceUtil;
import com.tormelin.frameutil.TextColorUtil;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData.AdmobAdDto20018;
import com.tormelin.setting.SettingManager;
import com.tormelin.widgets.DrawableFactory;
import com.tormelin.zone.ndaction.NdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

public class WatchAdPartHolder extends ViewStubHolder<AdmobAdDto20018> implements View.OnClickListener {

    TextView titleView;
    TextView quantityView;
    View containerView;
    /**
     * Taken from the ViewStub, so applySkin can build the background without any other context.
     */
    private Context context;
    private RewardCallback callback;

    public WatchAdPartHolder(ViewStub viewStub, RewardCallback callback) {
        super(viewStub);
        context = viewStub.getContext();
        this.callback = callback;
    }

    @Override
    protected void onInflated(View rootView) {
        this.containerView = rootView;
        titleView = (TextView) findView(R.id.ad_title);
        quantityView = (TextView) findView(R.id.ad_quantity);

        // The whole card is the click target, and the bound item is read from its tag rather than
        // from the holder.
        containerView.setOnClickListener(this);

        // Applies the skin as soon as the views exist, so the card shows the gradient for the
        // current mode from its first frame.
        refreshSkin();
    }

    @Override
    public void applySkin() {
        // Day mode picks the first color of each pair below, and night mode picks the second.
        boolean isTagetUI = SettingManager.getInstance().isDayMode();

        ViewCompat.setBackground(containerView, DrawableFactory.createGradient(context, new int[]{
                Color.parseColor(isTagetUI ? "#ffeede" : "#b7aba3"),
                Color.parseColor(isTagetUI ? "#ffebe3" : "#bbaa98")
        }, GradientDrawable.Orientation.TL_BR, 0, 0, CommonUtil.dpToPx(24.0F)));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Clicks refused by the interval check are still reported to analytics. Every return path
        // in this method calls trackViewOnClick, so tracking sees each click whether or not it
        // acts on it.
        if (!CommonUtil.checkClickInterval(v.hashCode(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The item comes from the tag that bindData set; null means nothing has been bound yet.
        AdmobAdDto20018 item = (AdmobAdDto20018) v.getTag(R.id.style_click_wrap_data);
        if (item == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        Activity activity = ActivityHelper.getActivity(containerView);
        // weak reference so the pending ad callback does not keep the listener alive
        WeakReference<RewardCallback> weakReference = new WeakReference<>(callback);

        ActionRouter.getInstance().execute(activity, item.ndactionLink, new AdvertiseActionHandler() {
            @Override
            public void handleMessage(Message msg) {
                // If the callback has been collected by the time the ad reports back, the message
                // is dropped.
                RewardCallback callback = weakReference.get();
                if (callback == null) {
                    return;
                }

                // Only a message whose what is 9088 grants the reward; any other message is
                // ignored.
                if (msg.what == 9088) {
                    callback.onReward();
                }
            }

            @Override
            public void onAdError(AdError adError) {
                // Falls back to a generic failure text when the ad error carries no message of its
                // own.
                if (!TextUtils.isEmpty(adError.errorMessage)) {
                    ToastUtil.showMessage(adError.errorMessage);
                } else {
                    ToastUtil.showMessage(ResourceUtil.getString(R.string.fail_to_reward_vedio));
                }
            }

            @Override
            public void onAdLoad(AdInfo adInfo, AdPosition adPosition, String alias, String errStr) {
                // Shows the hint whenever a load is reported, whatever errStr holds.
                ToastUtil.showMessageRes(R.string.hint_reward_vedio);
            }

            @Override
            public void onAdReward(AdInfo adInfo, AdPosition adPosition, String s, String s1) {
                // This global notification is separate from the holder's own callback, which fires
                // only from handleMessage.
                AdRewardNotifier.notifyReward();
            }
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void trackExposure(ViewGroup parentView) {
        // No exposure is reported while the card is hidden.
        if (!isShowing()) return;

        // parentView is never read. The unit ID comes from the bound item in the tag, or is an
        // empty string when no item has been bound.
        AnalyticsManager.reportEvent(AnalyticsPageIds.buildPath(50330000L, "rewardAd", containerView.getTag(R.id.style_click_wrap_data) instanceof AdmobAdDto20018 ? ((AdmobAdDto20018) containerView.getTag(R.id.style_click_wrap_data)).unitID : "", 2), null);
    }

    @Override
    protected void bindData(View parent, AdmobAdDto20018 item) {
        titleView.setText(item.titleFirstLine);

        boolean isTagetUI = SettingManager.getInstance().isDayMode();

        quantityView.setText(TextColorUtil.highlight(containerView.getContext(), item.titleSecondLine, Color.parseColor(isTagetUI ? "#fd39a3" : "#b34979")));

        // onClick and trackExposure find the item only through this tag, so it has to be set here.
        containerView.setTag(R.id.style_click_wrap_data, item);
        NdAction.prepare(((AdmobAdDto20018) data).ndactionLink);
    }

    /**
     * Passes null, which trackExposure never reads.
     */
    public void reportExposure() {
        trackExposure(null);
    }

    @Override
    protected boolean shouldShow(AdmobAdDto20018 action) {
        // A null item, or any showType other than 0, keeps the card hidden.
        return action != null && action.showType == 0;
    }

    /**
     * The holder's field keeps the callback strongly, but the ad handler keeps it only weakly.
     * Once nothing else holds the callback, a reward that arrives late is dropped.
     */
    public interface RewardCallback {

        void onReward();
    }
}
