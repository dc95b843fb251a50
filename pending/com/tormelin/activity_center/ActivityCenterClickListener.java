/*
 * Stateless click listener: each click passes the clicked view straight to the static
 * ActivityCenterAct.onItemClick handler.
 */
package com.tormelin.activity_center;

import android.view.View;

public final class ActivityCenterClickListener implements View.OnClickListener {
    public ActivityCenterClickListener() {
    }

    public ActivityCenterClickListener(int i) {
    }

    @Override
    public final void onClick(View v) {
        ActivityCenterAct.onItemClick(v);
    }
}
