package display;

import android.app.Activity;
import android.os.Build;

import java.util.Locale;

import compat.AndroidPNotchStrategy;
import compat.HuaweiNotchStrategy;
import compat.NotchStrategy;
import compat.OppoNotchStrategy;
import compat.VivoNotchStrategy;

/**
 * Answers for the display cutout through the notch strategy of this device: the maker's own on
 * Huawei, Oppo and Vivo, Android's from API 28, none before.
 */
public class DisplayRotationHelper {

    private static NotchStrategy strategy;

    private static synchronized NotchStrategy getStrategy() {
        if (strategy == null) {
            String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
            if (maker.contains("huawei")) {
                strategy = new HuaweiNotchStrategy();
            } else if (maker.contains("oppo")) {
                strategy = new OppoNotchStrategy();
            } else if (maker.contains("vivo")) {
                strategy = new VivoNotchStrategy();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                strategy = new AndroidPNotchStrategy();
            }
        }
        return strategy;
    }

    public static boolean hasCutout(Activity activity) {
        NotchStrategy s = getStrategy();
        return s != null && activity != null && s.hasNotch(activity);
    }

    /** Writes the cutout's width and height into size. */
    public static void getCutoutSize(Activity activity, int[] size) {
        NotchStrategy s = getStrategy();
        if (s != null && activity != null) {
            s.getNotchSize(activity, size);
        }
    }
}
