/*
 * Callback that receives a loaded Bitmap together with an int index.
 */
package com.ralmetix.util;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap, int index);
}
