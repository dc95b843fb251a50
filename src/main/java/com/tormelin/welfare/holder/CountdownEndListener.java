/*
 * Bridges a countdown view's end event to a floating task holder: when the countdown finishes, the
 * holder's onClose runs and the passed view is not used.
 */
package com.tormelin.welfare.holder;

import android.view.View;

import com.tormelin.common.view.CountdownView;

public final class CountdownEndListener implements CountdownView.CountdownEndListener<View> {

    public final FloatingTaskHolder holder;

    public CountdownEndListener(FloatingTaskHolder floatingTaskHolder) {
        this.holder = floatingTaskHolder;
    }

    @Override // com.tormelin.common.view.CountdownView.CountdownEndListener
    public final void onEnd(View view) {
        this.holder.onClose();
    }
}
