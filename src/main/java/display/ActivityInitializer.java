package display;

import android.app.Activity;

/**
 * Display set-up of each new activity, run before and at its creation. The activities set their own
 * windows up (BaseActivity), and the cut-out is measured on resume, so no file gives it more to do.
 */
public final class ActivityInitializer {

    public static final ActivityInitializer INSTANCE = new ActivityInitializer();

    private ActivityInitializer() {
    }

    public void init(Activity activity) {
    }
}
