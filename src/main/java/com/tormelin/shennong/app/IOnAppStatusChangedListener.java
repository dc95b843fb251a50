package com.tormelin.shennong.app;

import android.content.Intent;

/** Told when the app's first activity starts (foreground) and its last one stops (background). */
public interface IOnAppStatusChangedListener {
    void onForeground(Intent intent);

    void onBackground(Intent intent);
}
