package com.tormelin;

import prefs.PreferenceHelper;
import prefs.PreferencesStore;

/**
 * Per-book shelf state kept on the device: whether a book is on the shelf, has its chapters
 * stored (downloaded) and was read; and the session data reported at start.
 */
public final class BookShelfHelper {
    public static final String STORE_NAME = "book_shelf_state";
    private static final String ON_SHELF = "on_shelf_";
    private static final String HAS_CHAPTERS = "has_chapters_";
    private static final String READ = "read_";

    private BookShelfHelper() {
    }

    private static PreferencesStore store() {
        return PreferenceHelper.getPreferences(STORE_NAME);
    }

    public static boolean isOnShelf(String bookId) {
        return bookId != null && store().getBoolean(ON_SHELF + bookId, false);
    }

    public static boolean isBookInShelf(String bookId) {
        return isOnShelf(bookId);
    }

    public static void setOnShelf(String bookId, boolean onShelf) {
        if (bookId != null) {
            store().putBoolean(ON_SHELF + bookId, onShelf);
        }
    }

    public static void setHasChapters(String bookId, boolean hasChapters) {
        if (bookId != null) {
            store().putBoolean(HAS_CHAPTERS + bookId, hasChapters);
        }
    }

    public static boolean isDownloaded(String bookId) {
        return bookId != null && store().getBoolean(HAS_CHAPTERS + bookId, false);
    }

    public static void markRead(String bookId, boolean read) {
        updateReadState(bookId, read);
    }

    public static void updateReadState(String bookId, boolean read) {
        if (bookId != null) {
            store().putBoolean(READ + bookId, read);
        }
    }

    public static void clearReadState() {
        PreferencesStore store = store();
        for (String key : store.getAll().keySet()) {
            if (key.startsWith(READ)) {
                store.remove(key);
            }
        }
    }

    public static void setLoginData(Object data) {
        store().putString("login_data", data == null ? "" : String.valueOf(data));
    }

    public static void setPendingData(Object data) {
        store().putString("pending_data", data == null ? "" : String.valueOf(data));
    }
}
