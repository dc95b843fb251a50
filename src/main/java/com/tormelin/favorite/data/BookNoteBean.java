/*
 * Plain holder for one note: an id, the excerpt text, its begin and end positions and a color,
 * each with a getter and setter. No setter validates its input, and begin and end are never
 * compared, so nothing enforces begin <= end.
 */
package com.tormelin.favorite.data;

public class BookNoteBean {
    /**
     * 每条笔记对应一个id
     */
    private int id;
    /**
     * 摘要内容
     */
    private String noteContent;
    /**
     * 开始位置
     */
    private long noteBeginLocation;
    /**
     * 结束位置
     */
    private long noteEndLocation;

    /**
     * Color value is stored exactly as given, with no range applied.
     */
    private int color;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getId() {
        return id;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public long getNoteBeginLocation() {
        return noteBeginLocation;
    }

    public long getNoteEndLocation() {
        return noteEndLocation;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    public void setNoteBeginLocation(long noteBeginLocation) {
        this.noteBeginLocation = noteBeginLocation;
    }

    public void setNoteEndLocation(long noteEndLocation) {
        this.noteEndLocation = noteEndLocation;
    }
}
