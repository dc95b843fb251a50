/*
 * Runnable that positions the detail screen's scroll view below the title bar. It first updates
 * the activity's screen margins. Then it sets the scroll view's top margin to the title bar height
 * plus the navigation bar's top padding and requests layout. It must run after the activity's
 * views exist.
 */
package com.tormelin.integral.exchange;

import android.view.ViewGroup;

import app.cyrovio.ScreenMargins;
import app.util.ResourceExtractor;

import com.tormelin.R;
import com.tormelin.common.SmartBarUtils;

public class TopMarginAdjuster implements Runnable {

    public final ExchangeDetailActivity activity;

    public TopMarginAdjuster(ExchangeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ScreenMargins.updateRotationInsets(activity);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.scrollView.getLayoutParams();

        float screenSizeTop = SmartBarUtils.getNavigationBarPaddingTop(activity);
        // The sum is truncated to int; for example, 144.5 + 63 gives 207.
        params.topMargin = (int) (ResourceExtractor.getDimension2(R.dimen.syt_title_bar_height) + screenSizeTop);

        activity.scrollView.requestLayout();
    }
}
