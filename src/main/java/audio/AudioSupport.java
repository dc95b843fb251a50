package audio;

import com.tormelin.R;

import app.device.ActivityRunner;

/**
 * Whether this build offers listening to a book (the reader's audio entry), as set by the
 * listen_enabled resource.
 */
public class AudioSupport {

    public static boolean isEnabled() {
        return ActivityRunner.appContext != null
                && ActivityRunner.appContext.getResources().getBoolean(R.bool.listen_enabled);
    }
}
