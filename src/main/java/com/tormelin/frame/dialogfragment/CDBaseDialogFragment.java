/*
 * Base dialog that is centred, full height and night-mode aware, and that back or escape cannot
 * close.
 */
package com.tormelin.frame.dialogfragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * 基类封装
 */
public abstract class CDBaseDialogFragment extends BaseDialogFragment {
    @Override
    public boolean canDismissOnBack() {
        return false;
    }

    @Override
    public boolean isMatchParentHeight() {
        return true;
    }

    @Override
    public boolean isNightModeSupported() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super so it overrides any earlier setBottomGravity call.
        setBottomGravity(false);
    }
}
