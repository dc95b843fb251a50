package policy;

import android.app.Activity;

/**
 * Restrictions on what the app may show (here: open ads). No restriction is configured for this build,
 * so isRestricted is false and attach has nothing to set on an activity.
 */
public final class PolicyManager {

    public static final PolicyManager INSTANCE = new PolicyManager();

    private PolicyManager() {
    }

    public void attach(Activity activity) {
    }

    public boolean isRestricted() {
        return false;
    }
}
