/*
 * Seek bar that can refuse touch down, up and cancel events. For those actions it calls
 * AppUtils.checkDeviceFlag with the view id XORed with the action, and 200, and returns false
 * without handling the event when that check fails. Move and other actions always go to normal
 * seek bar handling.
 */
package com.tormelin.bookread.pdf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.data.AppUtils;

public class MySeek extends AppCompatSeekBar {
	public MySeek(Context context) {
        this(context, null);
    }

    public MySeek(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        int action = paramMotionEvent.getAction();

        if (((action == MotionEvent.ACTION_DOWN)
                || (action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_CANCEL))
                && !AppUtils.checkDeviceFlag(getId() ^ paramMotionEvent.getAction(), 200)) {
            return false;
        } else {
            return super.onTouchEvent(paramMotionEvent);
        }
    }
}
