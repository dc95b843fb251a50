/*
 * A FrameLayout for the reader's banner whose children are kept out of focus handling: every
 * constructor blocks descendant focus and findFocus always returns null.
 */
package com.tormelin.bookread.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TextViewerBannerLayout extends FrameLayout {

    public TextViewerBannerLayout(@NonNull Context context) {
        super(context);
        blockDescendantFocus();
    }

    public TextViewerBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        blockDescendantFocus();
    }

    public TextViewerBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        blockDescendantFocus();
    }

    public TextViewerBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        blockDescendantFocus();
    }

    /**
     * Called from all four constructors so the rule holds however the layout is created.
     */
    public final void blockDescendantFocus() {
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    @Nullable
    @Override
    public View findFocus() {
        return null;
    }
}
