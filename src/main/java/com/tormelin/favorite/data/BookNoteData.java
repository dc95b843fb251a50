/*
 * A BookNote adapted to NdData, with a selection flag for list screens. Both getText and getTitle
 * derive display strings from getBookName, so that value must not be null or toLowerCase throws.
 */
package com.tormelin.favorite.data;

import com.tormelin.changdulib.common.data.NdData;

import java.io.File;

import app.db.entity.BookNote;

import storage.PathUtils;

// 笔记
public class BookNoteData extends BookNote implements NdData {
    private final int category = 10001;
    private final int action = 7;
    private boolean isSelected = false;

    public BookNoteData() {

    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public String getChapterId() {
        return "";
    }

    @Override
    public String getDestFilePath() {
        return PathUtils.destFilePath(getBookName());
    }

    @Override
    public String getText() {
        String name = getBookName();
        String nameLower = name.toLowerCase();
        if (nameLower.endsWith(".jpg")
                || nameLower.endsWith(".gif")
                || nameLower.endsWith(".bmp")
        ) {
            // For /sdcard/pic/cat.jpg, start is 11 and end 15, giving cat; a name with no slash
            // gives start -1, so the substring begins at 0.
            int start = name.lastIndexOf("/");
            int end = name.lastIndexOf(".");
            return name.substring(start + 1, end);
        }

        return getSummary();
    }

    @Override
    public String getTitle() {
        String name = getBookName();
        String nameLower = name.toLowerCase();
        // Zip entries show the chapter name; any other path shows its last segment, so
        // /books/a.txt gives a.txt.
        if (nameLower.endsWith(".zip")) {
            return getChapterName();
        }

        int start = name.lastIndexOf('/');
        return name.substring(start + 1);
    }

    public boolean isExist() {
        // The book name is treated as a file path here.
        File file = new File(getBookName());
        return file.exists();
    }

    public boolean isHasPic() {
        return true;
    }
}
