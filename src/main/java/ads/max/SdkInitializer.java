/*
 * Declares a single hook that initialises an SDK given an Android Context.
 */
package ads.max;

import android.content.Context;

public interface SdkInitializer {
    void init(Context context);
}
