/*
 * Holds the current retention reward process-wide as a Response_3709 plus an expiry time in epoch
 * milliseconds, along with a list of RewardCountDownListener. startCountDown sets both values and
 * notifies every listener unless RewardDispatcher reports an active limit-card reward. reset
 * zeroes both and notifies, which listeners read as cleared. addListener replays a still-valid
 * reward to the new listener at once. reportExposure separately builds and sends a recharge view
 * event.
 */
package com.tormelin.bookread.text.rewards;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.zone.ndaction.ActionHandler;

import app.text2.StringUtils;

import analytics.EventTracker;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class RetentionRewardManager {

    public static ProtocolData.Response_3709 currentResponse;
    public static long expireTime;

    /**
     * Listeners stay referenced until removeListener is called, so each addListener needs a
     * matching remove.
     */
    public static List<RewardCountDownListener> listeners = new ArrayList<>();

    public static void reset() {
        currentResponse = null;
        expireTime = 0;

        notifyListeners();
    }

    /**
     * Passes the current values, which are 0 and null after reset.
     */
    public static void notifyListener(RewardCountDownListener listener) {
        if (listener == null) {
            return;
        }
        listener.onRewardUpdated(expireTime, currentResponse);
    }

    /**
     * 通知到所有监听器
     */
    public static void notifyListeners() {
        // Iterates the ArrayList directly, so a listener must not add or remove listeners from
        // inside its callback.
        for (RewardCountDownListener listener : listeners) {
            notifyListener(listener);
        }
    }

    public static void addListener(RewardCountDownListener listener) {
        if (listener == null) {
            return;
        }
        listeners.add(listener);

        // Only an unexpired reward with a response is replayed; a new listener is not told about a
        // cleared or expired one.
        if (expireTime > System.currentTimeMillis() && currentResponse != null) {
            notifyListener(listener);
        }
    }

    /**
     * 挽留活动曝光
     */
    public static void reportExposure(View view, int status, ProtocolData.Response_3709 retention, String chapterId, int holderType) {
        if (retention == null) {
            return;
        }

        String rechargeSensorsdata = "";
        if (!StringUtils.isEmpty(retention.ndAction)) {
            try {
                rechargeSensorsdata = URLDecoder.decode(ActionHandler.ActionRequest.parse(retention.ndAction, null)
                        .getParam("rechargesensorsdata"), "UTF-8");
            } catch (Throwable e) {
                rechargeSensorsdata = "";
            }
        } else {
            CardInfo freeCard = retention.rightBonusRetention;
            if (freeCard != null) {
                rechargeSensorsdata = freeCard.rechargeSensorsData;
            }
        }

        JSONObject rechargeJson = null;
        try {
            rechargeJson = JSON.parseObject(rechargeSensorsdata);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (rechargeJson == null) {
            rechargeJson = ObjectPoolCenter.getInstance(JSONObject.class).create();
            rechargeJson.clear();
        }
        rechargeJson.put("element_type", holderType);
        String jsonData = rechargeJson.toJSONString();
        ObjectPoolCenter.getInstance(JSONObject.class).release(rechargeJson);
        EventTracker.trackRechargeView(view, status, jsonData, chapterId);
    }

    public static void removeListener(RewardCountDownListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * 开始挽留倒计时，已有限免卡奖励时不启动
     */
    public static void startCountDown(int seconds, ProtocolData.Response_3709 response) {
        if (RewardDispatcher.isActive()) {
            return;
        }
        currentResponse = response;
        expireTime = System.currentTimeMillis() + seconds * 1000;
        notifyListeners();
    }
}
