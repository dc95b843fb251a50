/*
 * Sets a light or dark status bar through a device-specific window method found by reflection,
 * then adds a window flag and sets the decor view's system UI visibility. The reflected method and
 * the dark-mode flag are static, so every instance shares them once the first call has filled
 * them.
 */
package app.statusbar;

import android.view.Window;

import java.lang.reflect.Method;

public class MiuiStatusBar extends StatusBarImpl {
    public static Method setExtraFlagsMethod;
    public static int darkModeFlag;

    public MiuiStatusBar() {
        super(0);
    }

    @Override
    public void applyStyle(Window window, int mode) {
        Class<? extends Window> clazz = window.getClass();
        try {
            // darkModeFlag is read on the first call and cached with the method for later calls.
            if (setExtraFlagsMethod == null) {
                Class miuiWindowManagerLayoutParamClz = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                darkModeFlag = miuiWindowManagerLayoutParamClz.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(miuiWindowManagerLayoutParamClz);
                // Looked up on the class of the first window passed in and then reused for every
                // later window.
                setExtraFlagsMethod = clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
            }
            Method method = setExtraFlagsMethod;
            Object[] objArr = new Object[2];
            // The second argument is always the dark-mode bit; the first is that bit for mode 2
            // (MODE_DARK) and 0 for any other mode.
            objArr[0] = Integer.valueOf(mode == 2 ? darkModeFlag : 0);
            objArr[1] = Integer.valueOf(darkModeFlag);
            method.invoke(window, objArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when reflection fails, because the exception is only printed.
        window.addFlags(AdvertiseBase.STATUS_BAR_WINDOW_FLAG);
        if (MODE_DARK == mode) {
            window.getDecorView().setSystemUiVisibility(AdvertiseBase.STATUS_BAR_VISIBILITY_FLAG | 1024);
        } else {
            window.getDecorView().setSystemUiVisibility(0);
        }
    }

    public MiuiStatusBar(int i) {
        super(0);
    }
}
