/*
 * Holds shared constants for favorite pages built on PageDelegate: four consecutive request codes
 * from 996 to 999, integer type codes, and string keys for the current book's name, id, url,
 * chapter index, chapter name and ids.
 */
package com.tormelin.favorite;

import ui.page.PageDelegate;

public class FavoriteBaseFragment extends PageDelegate {
    public static final int REQUEST_CODE_BASE = 996;
    public static final int REQUEST_CODE_SECOND = 997;
    public static final int REQUEST_CODE_THIRD = 998;
    public static final int REQUEST_CODE_FOURTH = 999;

    public static final int TYPE_NONE = 0;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_SIX = 6;
    public static final int TYPE_SEVEN = 7;
    public static final int TYPE_EIGHT = 8;

    // 书现在的信息
    public static final String KEY_BOOK_NAME = "bookName";
    public static final String KEY_BOOK_ID = "bookID";
    public static final String KEY_URL = "url";
    public static final String KEY_CHAPTER_INDEX = "chapterIndex";
    public static final String KEY_CHAPTER_NAME = "chapterName";
    public static final String KEY_IDS = "ids";

    /**
     * Neither constructor does anything beyond PageDelegate's implicit default construction, and
     * the int version ignores its argument.
     */
    public FavoriteBaseFragment() {
    }

    public FavoriteBaseFragment(int i) {
    }
}
