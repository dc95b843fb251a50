/*
 * Sets or clears a device-specific dark status bar icon bit in a window's layout parameters by
 * reflecting on hidden fields.
 */
package app.statusbar;

import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class MeizuStatusBar extends StatusBarImpl {
    public MeizuStatusBar() {
        super(0);
    }

    @Override
    public void applyStyle(Window window, int mode) {
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // A static field, so it is read with a null receiver.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Mode 2 (MODE_DARK) sets the bit; every other mode clears it.
                if (mode == 2) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                // The attributes are written back only when the bit actually changed.
                if (value != meizuFlags.getInt(lp)) {
                    meizuFlags.setInt(lp, value);
                    window.setAttributes(lp);
                }
            } catch (Exception e) {
                // Any reflection failure, such as the fields being absent, leaves the window
                // unchanged.
                e.getMessage();
            }
        }
    }

    public MeizuStatusBar(int i) {
        super(0);
    }
}
