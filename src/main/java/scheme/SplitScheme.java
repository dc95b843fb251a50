/*
 * Scheme whose url is a comma-separated pair. getParts yields the two fields, and open does
 * nothing unless a subclass overrides it.
 */
package scheme;

import android.app.Activity;

public class SplitScheme implements Scheme {

    public String url;

    public SplitScheme(String url) {
        this.url = url;
    }

    @Override
    public void open(Activity activity, Boolean isNeedFinish) {

    }

    @Override
    public String[] getParts() {
        if (url == null) return null;

        // "a,b" gives two parts, while "a" or "a,b,c" give null. String.split drops trailing empty
        // strings, so "a," also gives null.
        String[] parts = url.split(",");
        if (parts.length == 2) {
            return parts;
        }
        return null;
    }
}
