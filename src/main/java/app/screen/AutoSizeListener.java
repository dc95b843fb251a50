/*
 * Callbacks for scaling events: AutoSize calls onViewScaled on a given listener after each view it
 * scales, and ScaleNotifier passes errors to onErrorReported.
 */
package app.screen;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface AutoSizeListener {
    /**
     * 当视图缩放完成时候
     */
    void onViewScaled(@NonNull View view);

    void onViewRestored(@NonNull View view);

    /**
     * 当报错时候
     */
    void onErrorReported(Throwable error, @Nullable JSONObject json);

    void onErrorCaught(Throwable e);
}
