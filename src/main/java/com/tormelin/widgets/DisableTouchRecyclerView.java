/*
 * RecyclerView whose own touch handling always returns false, so touch events delivered to the
 * list itself never drag or fling it. Child views still receive the events dispatched to them.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class DisableTouchRecyclerView extends RecyclerView {
    public DisableTouchRecyclerView(@NonNull Context context) {
        super(context);
    }

    public DisableTouchRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DisableTouchRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {

        return false;
    }
}
