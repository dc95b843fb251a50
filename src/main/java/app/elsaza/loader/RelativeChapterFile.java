/*
 * Chapter info that resolves related resource names against the directory of its own file path.
 */
package app.elsaza.loader;

import com.tormelin.bookread.text.readfile.BookChapterInfo;

import java.io.File;

public class RelativeChapterFile extends BookChapterInfo {
    /**
     * Cuts filePath at its last "/" and appends File.separator and the name: "/tmp/b/ch1.txt" with
     * "img.png" gives "/tmp/b/img.png". A path without "/" is kept whole, giving
     * "ch1.txt/img.png".
     */
    @Override
    public String identity(String name) {
        String path = this.filePath;
        int lastIndexOf = path.lastIndexOf("/");
        if (lastIndexOf > -1) {
            path = path.substring(0, lastIndexOf);
        }
        return new StringBuilder().append(path).append(File.separator).append(name).toString();
    }

    public RelativeChapterFile(String parsedFile, String bookId, String bookCoverImg, String category, int chapterIdx, String filePath) {
        this(parsedFile, bookId, bookCoverImg, category, chapterIdx, filePath, "");

    }

    // the extra argument is not passed on; an empty value goes to the parent
    public RelativeChapterFile(String parsedFile, String bookId, String bookCoverImg, String category, int chapterIdx, String filePath, String extra) {
        super(parsedFile, bookId, bookCoverImg, category, chapterIdx, filePath, "");
    }
}
