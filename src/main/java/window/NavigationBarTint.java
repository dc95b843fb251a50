package window;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Tints the system navigation bar to the screen's window background: light bar with dark buttons.
 */
public final class NavigationBarTint {

    private NavigationBarTint() {
    }

    public static void updateNavigationBar(Window window) {
        if (window == null) {
            return;
        }
        window.setNavigationBarColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }
}
