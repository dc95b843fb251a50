/*
 * Popup base that lets the subclass inflate its own content through createContentView, since the
 * one-argument constructor passes null, and that uses popup_enter as the animation style.
 */
package com.tormelin.frame.window;

import android.content.Context;
import android.view.View;

import com.tormelin.frame.R;

public abstract class ContentPopupWindow<V extends BasePopupWindow.ViewHolder> extends BasePopupWindow<V> {
    public ContentPopupWindow(Context context) {
        super(context, null);
    }

    public ContentPopupWindow(Context context, View contentView) {
        super(context, contentView);
    }


    @Override
    public int getAnimationStyle(){
        return R.anim.popup_enter;
    }
}
