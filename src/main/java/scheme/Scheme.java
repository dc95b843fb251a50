/*
 * Contract for a parsed URL action: open runs it against an activity, and getParts exposes its
 * split fields.
 */
package scheme;

import android.app.Activity;

public interface Scheme {

    void open(Activity activity, Boolean isNeedFinish);

    String[] getParts();
}
