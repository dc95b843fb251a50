package com.tormelin;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import tracking.ClickTrackUtils;

/**
 * Reports of the pay flow's steps, e.g. the recharge prompt shown for a book and amount.
 */
public final class StatReporter {
    public static final String EVENT_RECHARGE_POPUP = "rechargePopup";

    private StatReporter() {
    }

    public static void reportRechargePopup(Context context, String bookId, String money) {
        JSONObject json = new JSONObject();
        json.put("book_id", bookId == null ? "" : bookId);
        json.put("money", money == null ? "" : money);
        ClickTrackUtils.reportEvent(context, EVENT_RECHARGE_POPUP, json);
    }
}
