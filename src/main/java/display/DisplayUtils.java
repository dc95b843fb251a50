package display;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.View;

import com.tormelin.mainutil.tutil.CommonUtil;

/** Pixel sizes, the screen size, the soft keyboard and a click guard. */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dipToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int dipToPxWithContext(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()));
    }

    public static int dpToPx(float dp) {
        return CommonUtil.dipToPx(dp);
    }

    public static int dpToPxPlain(float dp) {
        return CommonUtil.dipToPx(dp);
    }

    public static int dpToPxInt(float dp) {
        return CommonUtil.dipToPx(dp);
    }

    /** {width, height} of the screen in pixels. */
    public static int[] getScreenSize() {
        return CommonUtil.getScreenSize();
    }

    public static void hideSoftInput(View view) {
        CommonUtil.hideSoftInput(view);
    }

    /** True unless the same key was let through less than {@code intervalMs} ago. */
    public static boolean checkDeviceFlag(int key, int intervalMs) {
        return CommonUtil.checkClickInterval(key, intervalMs);
    }

    /** True when the view's activity is finishing or destroyed. */
    public static boolean isViewDestroyed(View view) {
        if (view == null) {
            return true;
        }
        Context context = view.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    /** The largest power of two that keeps both decoded sides at least the requested size. */
    public static int calculateInSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
