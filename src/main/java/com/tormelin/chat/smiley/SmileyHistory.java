/*
 * Describes one smiley as a Room row in T_SmileyHistory and supplies the "[" and "]" delimiters
 * that Smileyhelper wraps around a smiley's tip when writing and parsing text.
 */
package com.tormelin.chat.smiley;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "T_SmileyHistory")
public class SmileyHistory {
	
	public static final String OPEN_BRACKET = "[";
	public static final String CLOSE_BRACKET = "]";
	public static final int NORMAL_PAGE_SIZE = 16;
	public static final int HISTORY_LIMIT = 20;

	public static String getTipOpen() {
        return OPEN_BRACKET;
    }

	public static String getTipClose() {
        return CLOSE_BRACKET;
    }

	public SmileyHistory() {
	}

	/**
	 * The argument is ignored, giving the same empty row as the no-argument constructor.
	 */
	public SmileyHistory(int unused) {
	}

	@PrimaryKey(autoGenerate = true)
	public long rowId;

	/** 表情的code */
	@NonNull
	@ColumnInfo(name = "tip")
	public String tip;

	/** 表情对应的资源名 */
	@ColumnInfo(name = "name")
	public String name;

	@ColumnInfo(name = "path")
	public String path;

	@ColumnInfo(name = "time")
	public long time;
}
