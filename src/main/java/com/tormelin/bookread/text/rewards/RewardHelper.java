package com.tormelin.bookread.text.rewards;

import android.app.Activity;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.AutoScrollHelper;

/**
 * The home screen's reward badge: the countdown float view fed with the retention reward and the
 * ad reduction, shown while the screen is in front.
 */
public class RewardHelper extends CountDownFloatView {

    public RewardHelper(Activity activity, AutoScrollHelper.ExposeListener listener) {
        super(activity, listener);
    }

    public void onRewardResponse(long expireTime, ProtocolData.Response_3709 response) {
        setRetentionReward(expireTime, response);
    }

    public void showAdReduction(AdReductionData data) {
        if (data == null) {
            return;
        }
        data.expireTime = data.hashCodeTag;
        data.payload = data.reductionVo;
        setReward(data);
    }

    /** The page shown in the host changed: the badge shows only over the shelf and the store. */
    public void refresh() {
        updateVisibility();
    }

    public void onResume() {
        resume();
    }

    public void onPause() {
        pause();
    }
}
