package com.tormelin;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.db.support.BackgroundExecutor;
import com.tormelin.bookshelf.BookShelfItem;

/**
 * What the app knows about the state of books (on the shelf, being read, monthly, finished), and
 * the screens to tell when it changes.
 */
public final class EventRegistry {

    /** A screen that shows book states. */
    public interface EventListener2 {
        /** A book's reading state changed. */
        default void onStatusChanged() {
        }

        /** A book's monthly or finished state changed. */
        default void onDataChanged() {
        }

        /** Any book state changed. */
        default void onMapChange() {
        }
    }

    private static final CopyOnWriteArrayList<EventListener2> listeners = new CopyOnWriteArrayList<>();
    private static final Map<String, Boolean> reading = new HashMap<>();
    private static final Map<String, Boolean> monthly = new HashMap<>();
    private static final Map<String, Boolean> finished = new HashMap<>();

    private EventRegistry() {
    }

    public static void register(EventListener2 listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public static void unregister(EventListener2 listener) {
        listeners.remove(listener);
    }

    public static void setBookReading(String bookId, boolean isReading) {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        synchronized (reading) {
            reading.put(bookId, isReading);
        }
        for (EventListener2 listener : listeners) {
            listener.onStatusChanged();
            listener.onMapChange();
        }
    }

    public static boolean isBookReading(String bookId) {
        synchronized (reading) {
            return Boolean.TRUE.equals(reading.get(bookId));
        }
    }

    /** Records whether a book is sold by month and whether it is finished, as its details tell. */
    public static void setBookState(String bookId, boolean isMonthly, boolean isFinished) {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        synchronized (monthly) {
            monthly.put(bookId, isMonthly);
            finished.put(bookId, isFinished);
        }
        for (EventListener2 listener : listeners) {
            listener.onDataChanged();
            listener.onMapChange();
        }
    }

    public static boolean isMonthly(String bookId) {
        synchronized (monthly) {
            return Boolean.TRUE.equals(monthly.get(bookId));
        }
    }

    public static boolean isFinished(String bookId) {
        synchronized (monthly) {
            return Boolean.TRUE.equals(finished.get(bookId));
        }
    }

    /** Whether the shelf holds the book (reads the shelf table: call off the main thread). */
    public static boolean isInShelf(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return false;
        }
        List<BookShelfItem> items = BackgroundExecutor.getBookShelfDao().getAllByBookId(bookId);
        return items != null && !items.isEmpty();
    }
}
