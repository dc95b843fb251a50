package install;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Helpers for installable and downloaded files: the file name a download URL names.
 */
public final class SoftInstallHelper {

    private SoftInstallHelper() {
    }

    /** The last path segment of url (query left out), e.g. "http://h/apk/a.apk?x=1" gives "a.apk"; null when it has none. */
    public static String resolveFileName(String url, int fileExtension) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String name = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(name) ? null : name;
    }
}
