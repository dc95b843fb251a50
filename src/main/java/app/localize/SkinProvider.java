/*
 * Contract for a skin: reset its cached state and wrap a Context or Resources.
 */
package app.localize;

import android.content.Context;
import android.content.res.Resources;

public interface SkinProvider {
    void clear();

    Context wrapContext(Context base);

    Resources wrapResources(Resources base);
}
