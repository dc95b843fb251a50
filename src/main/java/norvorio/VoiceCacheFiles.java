/*
 * Builds cache file paths for voice books under the external cache directory, in a folder
 * voice/<bookId> that is created on demand. Page responses use bookId_count_index and cached buy
 * info uses bookId_buyinfo_index.
 */
package norvorio;

import android.content.Context;

import java.io.File;

import storage.dirs.CacheDirs;
import storage.dirs.ExternalCacheDirProvider;

public class VoiceCacheFiles {
    public static String getVoiceCachePath(Context context, String bookId, int chapterCount, int chapterIndex) {
        File root = CacheDirs.resolveDir(context, ExternalCacheDirProvider.class);
        File dir = new File(root, "voice" + "/" + bookId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // For book b, count 100 and index 3 the name is b_100_3.
        File file = new File(dir.getAbsolutePath(), bookId + "_" + chapterCount + "_" + chapterIndex);
        return file.getAbsolutePath();
    }

    public static File getBuyInfoFile(Context context, String bookId, String index) {
        File root = CacheDirs.resolveDir(context, ExternalCacheDirProvider.class);
        File dir = new File(root, "voice" + "/" + bookId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir.getAbsolutePath(), bookId + "_buyinfo_" + index);
        return file;
    }
}
