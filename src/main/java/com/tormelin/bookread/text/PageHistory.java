/*
 * Keeps up to MAX_SIZE reading positions in order, with a one-based cursor for back and forward
 * moves. A cursor equal to the size means the newest entry is current. Each add sets dirty, which
 * callers read and reset through isDirty and setDirty.
 */
package com.tormelin.bookread.text;

import java.util.LinkedList;

/**
 * 浏览页面历史
 */
public class PageHistory {

    public final static int MAX_SIZE = 50;

    public LinkedList<ReadPosition> entries = null;
    public int cursor = 0;
    public boolean dirty = false;

    public PageHistory() {
        entries = new LinkedList<ReadPosition>();
    }

    /**
     * Below capacity the cursor moves forward with the new entry. At capacity the oldest entry is
     * dropped and the cursor stays where it is, so size 50 with cursor 50 keeps cursor 50, now on
     * the new last entry.
     */
    public synchronized void addEntry(ReadPosition p) {
        if (entries.size() < MAX_SIZE) {
            cursor++;
            entries.add(p);
            dirty = true;
        } else {
            entries.remove();
            entries.add(p);
            dirty = true;
        }
    }

    public void addAndMoveToEnd(ReadPosition p) {
        moveToEnd();
        addEntry(p);
    }

    public void clear() {
        entries.clear();
        cursor = 0;
    }

    public ReadPosition last() {
        if (entries.size() > 0) {
            return entries.getLast();
        }
        return null;
    }

    public boolean hasNext() {
        int size = entries.size();
        return (size > 1 && cursor > 0 && cursor < size);
    }

    public boolean hasPrevious() {
        int size = entries.size();
        return (size > 1 && cursor > 1 && cursor <= size);
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    public void moveToEnd() {
        cursor = entries.size();
    }

    /**
     * Reads at the cursor and then advances it. For example, cursor 2 of 3 returns entries[2] and
     * leaves the cursor at 3.
     */
    public ReadPosition next() {
        int size = entries.size();
        if (size > 1 && cursor < size) {
            return entries.get(cursor++);
        }

        return null;
    }

    /**
     * Decrements first and then reads one below. For example, size 3 with cursor 3 moves the
     * cursor to 2 and returns entries[1]. At cursor 1 it returns null.
     */
    public ReadPosition previous() {
        if (entries.size() > 1 && cursor > 1) {
            return entries.get(--cursor - 1);
        }

        return null;
    }

    public void decrementCursor() {
        cursor--;
    }

    public void removeTail() {
        int size = entries.size();
        if (size > 0 && cursor == size) {
            cursor--;
            entries.remove(size-1);
        }
    }

    public void setDirty(boolean flag) {
        this.dirty = flag;
    }
}
