package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

/**
 * Colours the app takes from the system's theme.
 */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** The text colour of the system's notifications, so that a custom notification view reads as theirs. */
    public static int getNotificationTextColor(Context context) {
        TypedArray array = context.obtainStyledAttributes(android.R.style.TextAppearance_Material_Notification,
                new int[]{android.R.attr.textColor});
        try {
            return array.getColor(0, Color.DKGRAY);
        } finally {
            array.recycle();
        }
    }
}
