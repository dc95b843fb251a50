/*
 * Extends ArrayList with lookup and removal of ChapterInfo entries by their exact title.
 */
package com.tormelin.changdulib.parser.umd;

import app.umd.ChapterInfo;

import java.util.ArrayList;

/**
 * @description: 封装目录列表
 */
public class ChapterCollection extends ArrayList<ChapterInfo> {
    /**
     * 清除
     */
    public void clear() {
        for (int i = 0; i < size(); i++) {
            ChapterInfo chapter = get(i);
        }

        super.clear();
    }

    /**
     * 获得索引
     */
    public int indexOf(String address) {
        // Takes a String, so it is chosen over ArrayList.indexOf(Object) for String arguments. It
        // returns the first entry whose title matches and skips null entries; a null title throws.
        for (int i = 0; i < size(); i++) {
            ChapterInfo chapter = get(i);
            if (chapter != null && chapter.getTitle().equals(address)) {
                return i;
            }
        }

        return -1;
    }

    public void remove(String address) {
        int index = indexOf(address);
        if (index != -1) {
            // The int argument selects ArrayList.remove(int), so this removes by position and does
            // not recurse.
            remove(index);
        }
    }
}
