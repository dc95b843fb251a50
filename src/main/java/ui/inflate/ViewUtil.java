package ui.inflate;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import com.tormelin.mainutil.tutil.CommonUtil;

/** View helpers: backgrounds, visibility, a click guard and the day/night look of a view. */
public final class ViewUtil {

    /** Brightness a view keeps in night mode. */
    private static final float NIGHT_SCALE = 0.6f;

    private ViewUtil() {
    }

    public static void setBackground(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        setBackground(view, drawable);
    }

    public static void applyDrawable(View view, Drawable drawable) {
        setBackground(view, drawable);
    }

    /** VISIBLE when true, GONE otherwise. */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static boolean isClickAllowed(int key, int intervalMs) {
        return CommonUtil.checkClickInterval(key, intervalMs);
    }

    public static float dp2px(float dp) {
        return CommonUtil.dipToPxFloat(dp);
    }

    /** Day mode draws the view as it is; night mode draws it dimmed. */
    public static void applyDayMode(View view, boolean dayMode) {
        if (view == null) {
            return;
        }
        if (dayMode) {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(NIGHT_SCALE, NIGHT_SCALE, NIGHT_SCALE, 1f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    public static void setDayMode(View view, boolean dayMode) {
        applyDayMode(view, dayMode);
    }

    /** {@code dayMode} is 1 in day mode and 0 in night mode. */
    public static void setHidden(View view, int dayMode) {
        applyDayMode(view, dayMode != 0);
    }

    public static void applyTheme(View view, boolean nightMode) {
        applyDayMode(view, !nightMode);
    }
}
