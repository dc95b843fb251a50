/*
 * Status bar style whose applyStyle does nothing, so only the inherited setTranslucent acts on the
 * window.
 */
package app.statusbar;

import android.annotation.TargetApi;
import android.view.Window;

public class LegacyStatusBar extends StatusBarImpl {
    public LegacyStatusBar() {
        super(0);
    }

    @Override
    @TargetApi(11)
    public void applyStyle(Window window, int mode) {
    }
}
