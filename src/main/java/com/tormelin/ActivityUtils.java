package com.tormelin;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

import app.device.ActivityRunner;

/**
 * Finds the activity behind a view or context (unwrapping context wrappers), and tells whether an
 * activity is gone.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** The activity a context stands for, or null (application or service context, or null). */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                break;
            }
            context = base;
        }
        return null;
    }

    /** The activity the view is shown in, or null. */
    public static Activity getActivity(View view) {
        return view == null ? null : getActivity(view.getContext());
    }

    public static Activity findActivity(Context context) {
        return getActivity(context);
    }

    public static Activity findActivity(View view) {
        return getActivity(view);
    }

    public static Activity fromContext(Context context) {
        return getActivity(context);
    }

    public static Activity fromView(View view) {
        return getActivity(view);
    }

    public static Activity getActivityFromContext(Context context) {
        return getActivity(context);
    }

    public static Activity getActivityFromView(View view) {
        return getActivity(view);
    }

    /** The view's activity, or null when the view is not shown in one. */
    public static Context findRealContext(View view) {
        return getActivity(view);
    }

    /** Null, finishing or destroyed. */
    public static boolean isActivityDestroyed(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

    public static boolean isDestroyed(Activity activity) {
        return isActivityDestroyed(activity);
    }

    /** Whether the view's activity is gone (or the view is in none). */
    public static boolean isDestroyed(View view) {
        return isActivityDestroyed(getActivity(view));
    }

    /** Width and height in pixels of the activity's display area. */
    public static int[] updateScreenSize(Activity activity) {
        Point size = new Point();
        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getSize(size);
        }
        if (size.x == 0 || size.y == 0) {
            Context c = activity != null ? activity : ActivityRunner.appContext;
            DisplayMetrics dm = (c != null ? c.getResources() : Resources.getSystem()).getDisplayMetrics();
            size.set(dm.widthPixels, dm.heightPixels);
        }
        return new int[]{size.x, size.y};
    }
}
