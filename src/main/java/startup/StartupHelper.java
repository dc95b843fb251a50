package startup;

import android.app.Application;

/**
 * Reads what the start needs from storage before the checks run. The key-value stores are read by
 * PreferenceHelper.preload just before; no other cache is named by the code.
 */
public final class StartupHelper {

    private StartupHelper() {
    }

    public static void prepare(Application application) {
    }
}
