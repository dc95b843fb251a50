/*
 * Styles an activity's top bar and status bar, partly by calling static methods, through
 * reflection, on a class loaded by name. The loaded Class and the two measurements,
 * navBarPaddingTop and navBarHeight, are static caches shared by all methods. The class is looked
 * up once, and each measurement is queried until it yields a Number, after which the cached value
 * is reused. Reflection failures are caught and printed, and the rest of that method's work is
 * skipped.
 */
package app.ui.bar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.imageviewlib.R;

import java.lang.reflect.InvocationTargetException;

/**
 * Description 顶栏样式调整工具类
 */
public class StatusBarHelper {
    public static final String SMART_BAR_CLASS_NAME = "com.tormelin.common.SmartBarUtils";
    /**
     * Sentinel meaning a measurement has not yet been obtained; a helper result of exactly -1
     * would also look unset and be queried again.
     */
    public static final int NO_VALUE = -1;
    public static Class smartBarClass;

    public static int navBarPaddingTop = NO_VALUE;
    public static int navBarHeight = NO_VALUE;

    public static final String TRANSLUCENT_STATUS_METHOD = "setTranslucentStatus";

    public static final String NAV_PADDING_TOP_METHOD = "getNavigationBarPaddingTop";

    public static final String NAV_BAR_HEIGHT_METHOD = "getNavigationBarHeight";

    public static final String SET_DARK_MODE_METHOD = "setStatusBarDarkMode";

    public static final String SET_LIGHT_MODE_METHOD = "setStatusBarLightMode";

    public static final String IS_TRANSLUCENT_APPLY_METHOD = "isTranslucentApply";

    public static void styleTopBar(Activity activity) {
        Resources resources = activity.getResources();
        View topBarView = activity.findViewById(R.id.navigationBar);
        if(topBarView != null){
            // Each resource is resolved by name in the activity's own package; a missing name
            // yields id 0.
            topBarView.setBackgroundResource(ResourceHelper.getResourceId(activity, "drawable", "topbar_bg"));
            topBarView.findViewById(R.id.common_back).setBackgroundResource(ResourceHelper.getResourceId(activity, "drawable", "btn_topbar_back_selector_new"));
            // The title, right and back views are used without null checks, so a layout holding
            // navigationBar must also contain topBarTitle, right_view and common_back.
            TextView titleView = (TextView)topBarView.findViewById(R.id.topBarTitle);
            titleView.setTextColor(resources.getColorStateList(ResourceHelper.getResourceId(activity, "color", "uniform_text_1")));
            TextView rightView = (TextView)topBarView.findViewById(R.id.right_view);
            rightView.setTextColor(resources.getColorStateList(ResourceHelper.getResourceId(activity, "color", "btn_topbar_text_selector")));
            rightView.setBackgroundResource(ResourceHelper.getResourceId(activity, "drawable", "btn_topbar_edge_selector"));

            //通过 SmartBarUtils 获取并设置顶栏的 paddingTop 和高度
            try {
                if(smartBarClass == null){
                    smartBarClass = Class.forName(SMART_BAR_CLASS_NAME);
                }
                // Fetched only while unset. A non-Number result leaves it at NO_VALUE and the
                // padding untouched, and a later call tries again.
                if(navBarPaddingTop == NO_VALUE){
                    // invoke with a null target means the helper method must be static and take a
                    // Context.
                    Object obj = smartBarClass.getMethod(NAV_PADDING_TOP_METHOD, Context.class).invoke(null,activity);
                    if(obj instanceof Number){
                        navBarPaddingTop = ((Number) obj).intValue();
                    }
                }
                if(navBarPaddingTop != NO_VALUE){
                    topBarView.setPadding(topBarView.getPaddingLeft(), navBarPaddingTop, topBarView.getPaddingRight(), topBarView.getPaddingBottom());
                }
                if(navBarHeight == NO_VALUE){
                    Object obj = smartBarClass.getMethod(NAV_BAR_HEIGHT_METHOD, Context.class).invoke(null,activity);
                    if(obj instanceof Number){
                        navBarHeight = ((Number) obj).intValue();
                    }
                }
                // The height is written into the view's existing layout params, then
                // setLayoutParams is called so the view is laid out again with it.
                if(navBarHeight != NO_VALUE){
                    ViewGroup.LayoutParams params = topBarView.getLayoutParams();
                    params.height = navBarHeight;
                    topBarView.setLayoutParams(params);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取顶栏距离应该居顶部的距离
     */
    public static int getNavigationBarPaddingTop(Context context) {

        try {
            if (smartBarClass == null) {
                smartBarClass = Class.forName(SMART_BAR_CLASS_NAME);
            }
            if (navBarPaddingTop == NO_VALUE) {
                Object obj = smartBarClass.getMethod(NAV_PADDING_TOP_METHOD, Context.class).invoke(null,context);
                if (obj instanceof Number) {
                    navBarPaddingTop = ((Number) obj).intValue();
                }
            }
            // Returns the cached value, or NO_VALUE (-1) if the helper could not be reached or
            // returned no Number, so callers must handle -1.
            return navBarPaddingTop;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return navBarPaddingTop;
    }


    public static boolean isTranslucentApplied() {
        try {
            if (smartBarClass == null) {
                smartBarClass = Class.forName(SMART_BAR_CLASS_NAME);
            }
            // A null or non-Boolean result, and any caught failure, both give false.
            Object object = smartBarClass.getMethod(IS_TRANSLUCENT_APPLY_METHOD).invoke(null);
            if (null != object && object instanceof Boolean) {
                return (boolean) object;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void setDarkStatusBar(Activity context) {
        try {
            if (smartBarClass == null) {
                smartBarClass = Class.forName(SMART_BAR_CLASS_NAME);
            }
            // The dark and light variants differ only in the name of the method they invoke with
            // the activity.
            smartBarClass.getMethod(SET_DARK_MODE_METHOD, Activity.class).invoke(null,context);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public static void setLightStatusBar(Activity context) {
        try {
            if (smartBarClass == null) {
                smartBarClass = Class.forName(SMART_BAR_CLASS_NAME);
            }
            smartBarClass.getMethod(SET_LIGHT_MODE_METHOD, Activity.class).invoke(null,context);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public static void setTranslucentStatus(final Activity context) {
        // Here a missing class is caught on its own and the invoke is then skipped. The final
        // Throwable catch also covers errors the other methods let through, such as a failure
        // while initialising the class.
        if (null == smartBarClass) {
            try {
                smartBarClass = Class.forName(SMART_BAR_CLASS_NAME);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        try {
            if (null != smartBarClass) {
                smartBarClass.getMethod(TRANSLUCENT_STATUS_METHOD, Activity.class, boolean.class).invoke(null,context, true);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch(Throwable t){
            t.printStackTrace();
        }
    }

    public final static void applyKeyboardWorkaround(Activity activity) {
        try {
            // Loads the class by name on every call and invokes its static assistActivity with the
            // activity; reflection failures are printed and ignored.
            Class.forName("com.tormelin.bugs.AndroidBug5497Workaround").getMethod("assistActivity", new Class[]{Activity.class}).invoke((Object) null, new Object[]{activity});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }
}
