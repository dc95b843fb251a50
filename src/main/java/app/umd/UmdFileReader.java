/*
 * Inspects the book file at filePath with one UmdBook: getType reports its kind through
 * ChapterExporter.detectType, and extractCover saves the cover image and exports the content
 * unless a temp text copy of the book already exists.
 */
package app.umd;

import app.config2.AppGlobals;
import storage.PathUtils;
import app.storage.StorageVolume;

import com.tormelin.changdulib.parser.umd.ChapterExporter;
import com.tormelin.changdulib.parser.umd.UmdBook;

import java.io.File;
import java.io.IOException;

public class UmdFileReader {
    public UmdBook parser = new UmdBook();
    public String filePath = null;
    /**
     * Relative path built from the channel id; extractCover creates only its last level with
     * mkdir.
     */
    public final String coverDir = AppGlobals.getChannelId()+ "/covers" + "/";;
    public int coverCount = 0;

    public UmdFileReader(String path) {
        this.filePath = path;
    }

    /** The book's kind as its header gives it: 1 text, 2 comic, 0 when the file cannot be read. */
    public int getType() {
        return ChapterExporter.detectType(this.filePath, this.parser);
    }

    public int extractCover() {
        // Takes the file name without directory or extension, so "/a/b/book.umd" gives "book"; the
        // path needs a dot after its last slash or substring throws.
        int slash = this.filePath.lastIndexOf("/");
        String name = this.filePath.substring(slash + 1, this.filePath.lastIndexOf("."));
        StorageVolume volume = PathUtils.getVolume("/temp/" + name + ".txt",0L);
        // A temp text copy on either volume means the book was already handled, so saving the
        // cover and exporting are skipped.
        boolean cached = volume.existsPrimary() || volume.existsSecondary();
        // The returned value is this detectType result, computed whether or not the export below
        // runs.
        this.coverCount = ChapterExporter.detectType(this.filePath, this.parser);
        if (!cached) {
            File dir = new File(this.coverDir);
            if (!dir.exists()) {
                dir.mkdir();
            }

            String coverPath = this.coverDir + name;

            try {
                // A failed save is ignored so the export still runs.
                this.parser.saveImage(coverPath);
            } catch (IOException ignored) {
            }
            ChapterExporter.export(filePath,parser);
        }
        return this.coverCount;
    }


}
