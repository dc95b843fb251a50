/*
 * Builds SQL LIKE patterns that match a query anywhere in a column value.
 */
package app.db.support;

import app.util.FormatUtils;

public class SqlLikeUtils {

    public static final String LIKE_WRAP_PATTERN = "%%%s%%";
    public static String DATE_FORMAT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String toLikePattern(String rawQuery) {
        String sanitizedQuery = rawQuery != null ? rawQuery.trim() : "";
        // Null becomes empty and outer spaces are trimmed, so " Bob " yields "%Bob%".
        return FormatUtils.format(LIKE_WRAP_PATTERN, sanitizedQuery);
    }
}
