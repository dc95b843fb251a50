/*
 * Focus listener for a ReWardActivity input. Instead of acting inside the focus callback, it hands
 * ActivityRunner.post a RewardFocusRunnable that carries the view and the new focus state; that
 * runnable later passes them, with this listener's input and entries, to
 * ReWardActivity.handleCoinFocusChange.
 */
package com.tormelin.bookread.text;

import android.view.View;
import android.widget.EditText;

import app.device.ActivityRunner;

public class RewardFocusListener implements View.OnFocusChangeListener {

    public final ReWardActivity activity;
    public final EditText text;
    public final String[] entries;

    public RewardFocusListener(ReWardActivity activity, EditText text, String[] entries) {
        this.activity = activity;
        this.text = text;
        this.entries = entries;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        // 延后处理焦点变化
        ActivityRunner.post(new RewardFocusRunnable(RewardFocusListener.this, v, hasFocus));
    }

}
