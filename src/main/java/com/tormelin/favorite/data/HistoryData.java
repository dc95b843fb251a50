/*
 * A HistoryRecord adapted to NdData, built empty or by copying every field of an existing record
 * through ObjectFieldCopier. Text and title are derived from filePath: image files give the bare
 * file name, zip files give the chapter name, other files give the last path segment. filePath
 * must be non-null for these methods.
 */
package com.tormelin.favorite.data;

import com.tormelin.changdulib.common.data.NdData;
import com.tormelin.ObjectFieldCopier;

import java.io.File;

import app.db.entity.HistoryRecord;

import storage.PathUtils;

public class HistoryData extends HistoryRecord implements NdData {

    protected  final int category = 10001;

    protected  final int action = 7;

    public HistoryData() {
        super();
    }

    @Override
    public String getDestFilePath() {

        return PathUtils.destFilePath(getFilePath());
    }

    @Override
    public String getText() {
        String nameLower = filePath.toLowerCase();
        if (nameLower.endsWith(".jpg")
                || nameLower.endsWith(".gif")
                || nameLower.endsWith(".bmp")
        ) {
            // For /a/b.gif, start is 2 and end 4, so the result is b.
            int start = filePath.lastIndexOf("/");
            int end = filePath.lastIndexOf(".");
            return filePath.substring(start + 1, end);
        }
        return summary;
    }

    @Override
    public String getTitle() {
        if (filePath.toLowerCase().endsWith(".zip")) {
            return chapterName;
        }
        return filePath.substring(filePath.lastIndexOf('/') + 1);
    }

    public boolean isExist() {
        File file = new File(filePath);
        return file.exists();
    }

    public HistoryData(HistoryRecord readRecord) {
        super();
        // Copying runs after super(), so the copied values replace whatever the constructor set.
        ObjectFieldCopier.copyFields(readRecord, this);
    }

    public boolean isHasPic() {
        return true;
    }

}
