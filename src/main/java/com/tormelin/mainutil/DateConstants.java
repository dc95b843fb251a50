/*
 * Shared date patterns: a date-only pattern, the date-time pattern taken from SqlLikeUtils, and
 * one SimpleDateFormat built on that pattern.
 */
package com.tormelin.mainutil;

import java.text.SimpleDateFormat;

import app.db.support.SqlLikeUtils;

public interface DateConstants {
	String datePattern = "yyyy-MM-dd";
	String dateTimePattern = SqlLikeUtils.DATE_FORMAT_PATTERN;
	SimpleDateFormat dateFormatter = new SimpleDateFormat(dateTimePattern);
}
