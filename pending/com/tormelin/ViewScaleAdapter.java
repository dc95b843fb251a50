/*
 * Resizes views when an AutoSizeListener callback reports them scaled: countdown time text,
 * rating-bar star width, height and padding, and SimpleTextView text are each replaced by a
 * LocaleHelper-converted value. Errors reported by the listener are passed to CrashReporter, and
 * caught errors take the same route with no extra JSON data.
 */
package com.tormelin;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.CrashReporter;
import app.localize.LocaleHelper;
import app.screen.AutoSizeListener;

import com.tormelin.common.view.CountdownView;
import com.tormelin.widgets.SimpleTextView;
import com.willy.ratingbar.BaseRatingBar;

import org.json.JSONObject;

public class ViewScaleAdapter implements AutoSizeListener {

    public ViewScaleAdapter() {
    }

    /**
     * The int argument is ignored, so this behaves like the no-argument constructor.
     */
    public ViewScaleAdapter(int i) {
    }

    /**
     * Countdown text size is restored rather than adapted, while rating bar sizes are adapted; a
     * size of zero or less is left alone.
     */
    @Override
    public void onViewScaled(@NonNull View view) {
        if (view instanceof CountdownView) {
            CountdownView countdownView = (CountdownView) view;
            float defaultSize = countdownView.getTimeTextSize();
            if (defaultSize > 0) {
                countdownView.setTimeTextSize(LocaleHelper.restoreDimension(defaultSize));
            }
        } else if (view instanceof BaseRatingBar) {
            BaseRatingBar ratingBar = (BaseRatingBar) view;
            int starWidth = ratingBar.getStarWidth();
            if (starWidth > 0) {
                // The float result is cast to int, which drops any fraction, so an adapted 12.7
                // becomes 12.
                ratingBar.setStarWidth((int) LocaleHelper.adaptDimension(starWidth));
            }
            int starHeight = ratingBar.getStarHeight();
            if (starHeight > 0) {
                ratingBar.setStarHeight((int) LocaleHelper.adaptDimension(starHeight));
            }

            int starPadding = ratingBar.getStarPadding();
            if (starPadding > 0) {
                ratingBar.setStarPadding((int) LocaleHelper.adaptDimension(starPadding));
            }
        }


        // This check sits outside the else-if chain, so it runs as well for any view matched
        // above.
        if (view instanceof SimpleTextView) {
            SimpleTextView textView = (SimpleTextView) view;
            // Unlike the sizes above, the text size is not checked for being greater than zero
            // before it is adapted.
            textView.setTextSize(LocaleHelper.adaptDimension(textView.getTextSize()));
        }
    }

    @Override
    public void onViewRestored(View view) {

    }

    @Override
    public void onErrorReported(Throwable throwable, @Nullable JSONObject jsonObject) {
        CrashReporter.recordTrace(throwable, jsonObject, Log.ERROR,"DynamicResource");
    }

    @Override
    public void onErrorCaught(Throwable throwable) {
        // Passing null for the JSON lets both error callbacks share one reporting path.
        onErrorReported(throwable, null);
    }
}
