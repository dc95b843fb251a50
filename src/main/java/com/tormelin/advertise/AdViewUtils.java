/*
 * Helpers that tear down view-based ads, and empty a container after disposing of its ad.
 */
package com.tormelin.advertise;

import android.view.View;
import android.view.ViewGroup;

public class AdViewUtils {
    /**
     * 销毁View型广告
     *
     * @param adView
     */
    public static void disposeView(View adView) {
        // Only views implementing AdDisposable are disposed; any other view is ignored.
        if (adView instanceof AdDisposable) {
            ((AdDisposable) adView).dispose();
        }
    }

    public static void clearViewGroup(ViewGroup viewGroup) {
        if (viewGroup != null && viewGroup.getChildCount() > 0) {
            // Only the first child is disposed, because the container is expected to hold a single
            // ad; every child is then removed.
            disposeView(viewGroup.getChildAt(0));
            viewGroup.removeAllViews();
        }
    }
}
