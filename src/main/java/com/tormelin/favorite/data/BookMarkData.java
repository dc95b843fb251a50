/*
 * Bookmark record adapted to NdData: it adds a public display name, reports an empty chapter id,
 * null text and null title, and builds its destination path from the book name through PathUtils.
 */
package com.tormelin.favorite.data;

import com.tormelin.changdulib.common.data.NdData;

import app.db.entity.Bookmark;

import storage.PathUtils;

public class BookMarkData extends Bookmark implements NdData {

    public String showName;

    @Override
    public String getChapterId() {
        return "";
    }

    @Override
    public String getDestFilePath() {
        return PathUtils.destFilePath(getBookName());
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    @Override
    public String getText() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }
}
