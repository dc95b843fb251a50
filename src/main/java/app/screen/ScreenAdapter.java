/*
 * Computes UI scale factors from a design width declared in the app's manifest meta-data. The
 * factors go into AutoSize's shared static scale and text scale, which applyClip, scaleX and
 * scaleFont then use. init must run first: it reads the design width, captures the display metrics
 * and sets both scales. computeScale depends on those metrics and that width, and it only reports
 * changes without storing them.
 */
package app.screen;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.core.math.MathUtils;

import app.util.core.ErrorLogger;
import app.localize.OutlinePool;
import app.localize.RectPool;
import com.tormelin.ActivityUtils;

public class ScreenAdapter {

    /**
     * Manifest meta-data key whose integer value becomes designWidth.
     */
    public static final String DESIGN_WIDTH_KEY = "DESIGN_WIDTH_IN_DP";

    public static ScreenAdapter instance;

    public static ScreenAdapter getInstance() {
        if (instance == null) {
            instance = new ScreenAdapter();
        }
        return instance;
    }

    public AutoSizeListener listener;

    public int designWidth = 0;
    public DisplayMetrics metrics;

    public void applyClip(View view) {
        // Views are only adjusted when a non-zero scale other than 1 is in effect. The Rect and
        // Outline are borrowed from pools and returned after use.
        if (AutoSize.scale != 0 && AutoSize.scale != 1.0f) {
            Rect outRect = RectPool.obtain();
            Outline outOutline = OutlinePool.obtain();
            AutoSize.applyAutoSize(view, outRect, outOutline, listener);
            RectPool.recycle(outRect);
            OutlinePool.recycle(outOutline);
        }
    }

    public final ScaleResult computeScale(Activity activity) {
        WindowManager wm = activity.getWindowManager();
        int w = 0, h = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics wm2 = wm.getCurrentWindowMetrics();
            w = wm2.getBounds().width();
            h = wm2.getBounds().height();
        } else {
            Display display = wm.getDefaultDisplay();
            w = display.getWidth();
            h = display.getHeight();
        }
        float density = metrics.density;

        // Example: a 1080x2340 window with designWidth 360 and density 3. widthScale is 3.0,
        // design height is 360*16/9 = 640 by integer division, and heightScale is about 3.66. The
        // smaller value, 3.0, divided by density gives 1.0. Unlike init, no 0.7 to 1.3 clamp is
        // applied here.
        float widthScale = w / (float) designWidth;
        // design height is the design width at 16:9, in whole dp
        float heightScale = (float) h / (designWidth * 16 / 9);
        float scale = Math.min(widthScale, heightScale);
        scale /= density;
        ScaleResult result = new ScaleResult();
        // A result field stays 0 unless the new value differs from the current AutoSize value by
        // at least 0.03. Callers can therefore read 0 as "no change".
        if (Math.abs(scale - AutoSize.scale) >= 0.03) {
            result.widthScale = scale;
        }

        // Converts the scale back to pixels per dp and divides by scaledDensity, so a larger user
        // font setting lowers the text factor. For example, scale 1.0, density 3 and scaledDensity
        // 3.3 give about 0.91.
        float fontScale = scale * density / metrics.scaledDensity;
        if (Math.abs(fontScale - AutoSize.textScale) >= 0.03) {
            result.fontScale = fontScale;
        }
        return result;
    }

    public ScaleResult resolveView(View view) {
        ActivityUtils.getActivity(view);

        return null;
    }

    public void init(Context context) {
        // A missing key leaves designWidth unchanged. Any failure, such as absent meta-data, is
        // logged and resets designWidth to 0, which skips scaling and leaves both scales at 1.
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData.containsKey(DESIGN_WIDTH_KEY)) {
                designWidth = metaData.getInt(DESIGN_WIDTH_KEY);
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e);
            designWidth = 0;
        }

        metrics = context.getResources().getDisplayMetrics();

        AutoSize.scale = 1.0f;
        AutoSize.textScale = 1.0f;
        if (designWidth > 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();

            int w = metrics.widthPixels;
            int h = metrics.heightPixels;
            int min = Math.min(w, h);
            // Uses the shorter screen side so orientation does not matter. For example, 1080 px at
            // density 3 with designWidth 360 gives 1.0, and the result is clamped to 0.7 to 1.3.
            float scale = ((float) min) / designWidth / metrics.density;
            scale = MathUtils.clamp(scale, 0.7f, 1.3f);
            // Both scales were just reset to 1, so a computed value within 0.03 of 1 leaves them
            // at exactly 1.
            if (Math.abs(scale - AutoSize.scale) >= 0.03) {
                AutoSize.scale = scale;
            }
            float fontScale = scale * metrics.density / metrics.scaledDensity;
            if (Math.abs(fontScale - AutoSize.textScale) >= 0.03) {
                AutoSize.textScale = fontScale;
            }
        }
    }

    public float scaleX(float x) {
        return AutoSize.scaleDimension(x);
    }

    public float scaleFont(float x) {
        return AutoSize.scaleText(x);
    }

    /**
     * Zero in either field means that scale need not change.
     */
    public static class ScaleResult {
        public float widthScale = 0f;
        public float fontScale = 0f;
    }

    public void setListener(AutoSizeListener listener) {
        this.listener = listener;
    }
}
