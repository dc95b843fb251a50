/*
 * A LinearLayout that, on release of the back key and when its context is a BaseActivity, calls
 * that activity's doBackPressEvent. It still passes the event on through normal dispatch
 * afterwards.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.tormelin.frame.activity.BaseActivity;

public class KeyEventDispatchWrapper extends LinearLayout {
    public KeyEventDispatchWrapper(Context context) {
        super(context);
    }

    public KeyEventDispatchWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && getContext() instanceof BaseActivity) {
            ((BaseActivity)getContext()).doBackPressEvent();
        }

        return  super.dispatchKeyEvent(event);
    }
}
