/*
 * String constants naming event categories: crash, online reading, IO, database and clip data.
 */
package com.tormelin;

public class EventCategory {
    public static final String categoryCrash = "crash";
    public static final String categoryReadOnLine = "readOnLine";
    public static final String categoryIo = "IO";
    public static final String categoryDataBase = "DataBase";
    public static final String categoryClipData = "ClipData";
}
