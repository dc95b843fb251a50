/*
 * Forwards every click to BottomFloatTaskHolder.showFreezingToast with the clicked view, holding
 * no state of its own.
 */
package com.tormelin.welfare.holder;

import android.view.View;

public final class FloatTaskClickListener implements View.OnClickListener {

    public FloatTaskClickListener() {
    }

    @Override
    public final void onClick(View v) {
        BottomFloatTaskHolder.showFreezingToast(v);
    }

    public FloatTaskClickListener(int id) {
    }
}
