/*
 * Builds explicit intents for two screens the reader opens, and tags each one through
 * ReadIntentHelper with the same disable-exit extra before the caller starts it.
 */
package com.tormelin.bookread.text;

import android.content.Context;
import android.content.Intent;

import com.tormelin.bookdetail.BookDetailActivity;
import com.tormelin.zone.style.StyleActivity;

/**
 * 阅读器跳转到其他页面时携带的数据
 */
public class ActivityIntents {

    public static final Intent createStyleIntent(Context context) {
        Intent in = new Intent(context, StyleActivity.class);
        // The extra is written into this intent object, so callers must start the returned
        // instance rather than building a new one.
        ReadIntentHelper.putDisableExitExtra(context, in);
        return in;
    }

    public static final Intent createBookDetailIntent(Context context) {
        Intent in = new Intent(context, BookDetailActivity.class);
        ReadIntentHelper.putDisableExitExtra(context, in);
        return in;
    }
}
