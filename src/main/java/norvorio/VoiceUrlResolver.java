/*
 * Maps a remote voice URL to a file under the download folder, named by the hash of the URL
 * without its query, plus the URL's extension.
 */
package norvorio;

import android.content.Context;

import storage.PathUtils;

public class VoiceUrlResolver implements CacheKeyGenerator {
    private Context context;

    public VoiceUrlResolver(Context context) {
        this.context = context;
    }

    public String getCachePath(String originalPath) {
        String path = "";

        try {
            int i = originalPath.lastIndexOf(".");
            int j = originalPath.indexOf("?", i);
            String suffix = "";
            if (i > -1) {
                suffix = originalPath.substring(i);
            }

            if (j > -1) {
                originalPath = originalPath.substring(0, j);
                suffix = originalPath.substring(originalPath.lastIndexOf("."));
            }

            path = PathUtils.getAbsolutePath("/download/vido/") + "/" + originalPath.hashCode() + suffix;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return path;
    }
}
