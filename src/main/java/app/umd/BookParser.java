/*
 * Opens a UMD book through UmdBook and serves its chapter data and page images. The constructor
 * loads the file and caches the chapter count, chapter collection, image total and a prefix taken
 * from getLanguage. getPageImage decodes a cached JPEG named from prefix and image index under the
 * temp directory, or has the parser write that image out first and then decodes it. open wraps
 * construction so that any failure yields null.
 */
package app.umd;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import app.config2.AppGlobals;
import storage.PathUtils;

import com.tormelin.changdulib.parser.umd.ChapterCollection;
import com.tormelin.changdulib.parser.umd.UmdBook;

import java.io.File;
import java.io.IOException;

public class BookParser {
    /**
     * Replaced in the constructor, so each instance's parser is the one that loaded the file.
     */
    public UmdBook parser = new UmdBook();
    public ChapterCollection chapters;
    public int sectionCount;
    public int imageCount;
    public String prefix;

    /**
     * sectionCount, chapters, imageCount and prefix are fixed after this, while getImageCount and
     * getChapterOffsets query the parser again on each call.
     */
    public BookParser(String file) throws IOException {
        this.parser = new UmdBook();
        this.parser.load(file);
        this.sectionCount = this.parser.getChapterCount();
        this.chapters = this.parser.getChapters();
        this.imageCount = this.parser.getImageTotal();
        // Used as the start of cached image file names: with prefix "x", image 3 is stored as
        // "x3.jpg" under /temp/umdtemp/.
        this.prefix = this.parser.getLanguage();
    }

    /**
     * Any exception, including IOException from load, gives null, so callers check for null
     * instead of catching.
     */
    public static BookParser open(String file) {
        BookParser parser = null;

        try {
            parser = new BookParser(file);
        } catch (Exception e) {
            parser = null;
        }

        return parser;
    }

    public int getChapterOffset(int index) {
        return this.parser.getOffset(index);
    }

    public ChapterCollection getChapters() {
        return this.chapters;
    }

    /**
     * Returns null rather than an empty array when the count is 0 or less; otherwise offsets[i] is
     * the parser's offset for chapter i.
     */
    public int[] getChapterOffsets() {
        int count = this.parser.getChapterCount();
        if (count <= 0) {
            return null;
        } else {
            int[] offsets = new int[count];

            for (int i = 0; i < count; ++i) {
                offsets[i] = this.parser.getOffset(i);
            }
            return offsets;
        }
    }

    public int getSectionCount() {
        return this.sectionCount;
    }

    public Drawable getPageImage(int index) {
        // Indexes outside 0 to imageCount - 1 give null without touching the disk.
        if (index >= 0 && index < this.imageCount) {
            try {
                // A JPEG already written for this prefix and index is decoded directly, skipping
                // extraction.
                String path = PathUtils.getAbsolutePath("/temp/umdtemp/" + this.prefix + index + ".jpg");
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // ARGB_4444 stores two bytes per pixel instead of the four of ARGB_8888,
                    // halving bitmap memory at lower colour depth.
                    options.inPreferredConfig = Bitmap.Config.ARGB_4444;
                    Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                    return new BitmapDrawable(AppGlobals.getAppContext().getResources(), bitmap);
                } else {
                    // With no cached file, the image is extracted into the directory
                    // getWritablePath returns for this relative path and size argument.
                    path = PathUtils.getWritablePath("/temp/umdtemp/", 20971520L);
                    File dir = new File(path);
                    if (!dir.exists()) {
                        // mkdir creates only the last directory level, so its parent has to exist
                        // already.
                        dir.mkdir();
                    }

                    String basePath = path + this.prefix + index;
                    String imagePath = basePath + ".jpg";
                    // writeChapter gets the path without an extension, and decoding then reads
                    // basePath plus ".jpg" as the image it produced.
                    this.parser.writeChapter(basePath, index);
                    android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_4444;
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
                    return new BitmapDrawable(AppGlobals.getAppContext().getResources(), bitmap);
                }
            } catch (Exception exception) {
                // Any exception while extracting or decoding gives null instead of a drawable.
                return null;
            }
        } else {
            return null;
        }
    }

    public int getImageCount() {
        // Asks the parser again instead of returning the cached imageCount.
        return this.parser.getImageTotal();
    }

    public String getPrefix() {
        return this.prefix;
    }

}
