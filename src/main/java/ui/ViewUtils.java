package ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.View;

import com.tormelin.ActivityUtils;
import com.tormelin.mainutil.tutil.CommonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import display.DisplayUtils;

/** View helpers of the screens: dp sizes, click throttling, the activity of a view, backgrounds. */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static int dpToPx(float dp) {
        return DisplayUtils.dpToPx(dp);
    }

    public static int dpToPxPlain(float dp) {
        return DisplayUtils.dpToPxPlain(dp);
    }

    public static int dpToPxInt(float dp) {
        return DisplayUtils.dpToPxInt(dp);
    }

    public static int convertDp(float dp) {
        return DisplayUtils.dpToPx(dp);
    }

    public static int dpToPxWithContext(Context context, float dp) {
        return DisplayUtils.dipToPxWithContext(context, dp);
    }

    /** True when a click with this key is let through: none was in the last intervalMs. */
    public static boolean checkDeviceFlag(int key, int intervalMs) {
        return DisplayUtils.checkDeviceFlag(key, intervalMs);
    }

    public static boolean canClick(int key, int intervalMs) {
        return CommonUtil.canClick(key, intervalMs);
    }

    /** True when the click is let through; a repeat within intervalMs gives false. */
    public static boolean isRepeatClick(int key, int intervalMs) {
        return CommonUtil.canClick(key, intervalMs);
    }

    public static Activity getActivity(View view) {
        return ActivityUtils.getActivity(view);
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /** "yyyy-MM-dd HH:mm:ss" as a time relative to now, e.g. "5 minutes ago". */
    public static String formatDateRelative(String date) {
        try {
            long time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date.trim()).getTime();
            return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
    }
}
