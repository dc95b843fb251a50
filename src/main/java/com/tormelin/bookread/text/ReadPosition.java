/*
 * Mutable position in a book: index, offset and actualOffset are plain fields with getters and
 * setters, and toString prints all three. PageHistory stores these objects by reference, so
 * changing one later also changes its history entry.
 */
package com.tormelin.bookread.text;

public class ReadPosition {
    public int index;
    public long offset;
    public long actualOffset;

    public ReadPosition() {
    }

    public ReadPosition(int index) {
        this.index = index;
    }

    public long getActualOffset() {
        return actualOffset;
    }

    public int getIndex() {
        return index;
    }

    public long getOffset() {
        return offset;
    }

    public void setActualOffset(long actualOffset) {
        this.actualOffset = actualOffset;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    @Override
    public String toString() {
        return "index: " + index + ", offset: " + offset + ", actualOffset: " + actualOffset;
    }
}
