/*
 * Adapts ActivityCenterAdapter.ActivityCenterViewHolder.bindView to a Kotlin Function1. invoke
 * casts its argument to a View and returns whatever bindView gives.
 */
package app.activitycenter;

import android.view.View;

import com.tormelin.activity_center.adapter.ActivityCenterAdapter;

import kotlin.jvm.functions.Function1;

public final class ActivityCenterViewBinder implements Function1 {
    public ActivityCenterViewBinder() {
    }

    @Override
    public final Object invoke(Object it) {
        return ActivityCenterAdapter.ActivityCenterViewHolder.bindView((View) it);
    }

    public ActivityCenterViewBinder(int ignored) {
    }
}
