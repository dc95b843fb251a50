/*
 * Makes a BasePopupWindow subclass open at the bottom of the screen with the downup_popupwindow
 * animation style. Both constructors hand straight to the base; the single-argument one passes a
 * null view.
 */
package com.tormelin.frame.window;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.tormelin.frame.R;

public abstract class BottomPopupWindow<VH extends BottomPopupWindow.BottomPopupViewHolder> extends BasePopupWindow<VH> {
    public BottomPopupWindow(Context context) {
        super(context, null);
    }

    @Override
    public int getLayoutGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getAnimationStyle () {
        return R.style.downup_popupwindow;
    }

    public BottomPopupWindow(Context context, View view) {
        super(context, view);
    }

    public interface BottomPopupViewHolder extends BasePopupWindow.ViewHolder {}
}
