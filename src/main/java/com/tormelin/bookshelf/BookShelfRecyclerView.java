/*
 * RecyclerView whose layout pass catches any Throwable, reports it to both ErrorLogger and
 * CrashReporter, and then returns. A failing layout therefore ends the pass early instead of
 * letting the exception propagate and crash the app.
 */
package com.tormelin.bookshelf;

import android.content.Context;
import android.util.AttributeSet;

import analytics.CrashReporter;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.util.core.ErrorLogger;

public class BookShelfRecyclerView extends RecyclerView {
    public BookShelfRecyclerView(Context context) {
        super(context);
    }

    public BookShelfRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BookShelfRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (Throwable throwable) {
            ErrorLogger.reportFailure(throwable);
            CrashReporter.reportException(throwable);
        }
    }
}
