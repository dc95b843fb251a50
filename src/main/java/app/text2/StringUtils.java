/*
 * String helpers for joining lists and arrays, trimming edge characters, emptiness and equality
 * checks, parsing, case conversion and human-readable sizes and decimals. Emptiness is decided by
 * isEmpty, which treats null, "" and whitespace-only text alike, and joinWithSeparator,
 * isEqualOrBothEmpty, capitalize, firstNonEmpty, underscoreToCamel and isInvalidUrl rely on that
 * rule. formatSize builds on formatDecimal, which truncates rather than rounds.
 */
package app.text2;

import java.util.List;

public class StringUtils {
    public static <T> String joinList(List<T> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        return joinWithSeparator(list, "");
    }

    public static <T> String joinWithSeparator(List<T> list, String separator) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        // A whitespace-only separator also counts as empty here, so joining with " " gives the
        // elements run together without spaces.
        boolean isNoSp = isEmpty(separator);
        // Each element goes through StringBuilder.append, so a null element appears as "null".
        for (T obj : list) {
            b.append(obj);
            if (!isNoSp) {
                b.append(separator);
            }
        }
        int length = b.length();
        // A separator follows every element, so its last copy is cut off: ["a","b"] with "," gives
        // "a,b," and then "a,b".
        if (length > 0 && !isNoSp) {
            b.setLength(length - separator.length());
        }
        return b.toString();
    }

    /**
     * Unlike joinWithSeparator, a trailing comma is kept, so ("a", "b") gives "a,b,".
     */
    public static String joinObjects(Object... list) {
        if (list == null || list.length == 0) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        for (Object obj : list) {
            b.append(obj);
            b.append(",");
        }
        return b.toString();
    }

    public static String joinStrings(String... list) {
        if (list == null || list.length == 0) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        for (String obj : list) {
            b.append(obj);
            b.append(",");
        }
        return b.toString();
    }

    public static boolean endsWithAny(String siteIdCountry, String[] codeSubs) {
        for (String ending : codeSubs) {
            if (siteIdCountry.endsWith(ending)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes one character at each end when raw starts or ends with c, so stripEdge("'x'", "'")
     * gives "x".
     */
    public static String stripEdge(String raw, String c) {
        if (raw.startsWith(c)) {
            raw = raw.substring(1);
        }
        if (raw.endsWith(c)) {
            raw = raw.substring(0, raw.length() - 1);
        }
        return raw;
    }

    /**
     * Whitespace-only and null count as equal here, so null and "  " match; otherwise the
     * comparison is a case-sensitive equals.
     */
    public static boolean isEqualOrBothEmpty(String owner, String oper) {
        if (isEmpty(owner) && isEmpty(oper)) {
            return true;
        }
        if (owner != null && owner.equals(oper)) {
            return true;
        }
        return false;
    }

    /**
     * Only the first character is upper-cased, using the default locale; the rest is kept as it
     * is.
     */
    public static String capitalize(String str) {
        if (isEmpty(str)) {
            return str;
        }
        String head = str.substring(0, 1);
        String tail = str.substring(1);
        head = head.toUpperCase();
        return head + tail;
    }

    /**
     * Works on the String.valueOf text and truncates. 3.14159 has its point at index 1, so
     * strLength becomes 4 and the result is "3.14". 123.45 gives "123", 2.0 gives "2", and 1.0E10
     * is cut at its point to "1". -1.5 has its point at index 2 and is shorter than 5 characters,
     * so it stays "-1.5".
     */
    public static String formatDecimal(double value) {
        String str = String.valueOf(value);
        int pointIndex = str.indexOf('.');
        if (pointIndex == -1) {
            return str;
        }
        if (pointIndex == 0) {
            str = "0" + str;
        }
        int strLength = 2;
        // whole numbers and values with three or more integer digits drop the fraction
        if (str.endsWith(".0") || pointIndex > strLength || str.indexOf('E') != -1) {
            return str.substring(0, pointIndex);
        }
        strLength = pointIndex + strLength + 1;
        if (str.length() >= strLength) {
            return str.substring(0, strLength);
        }
        return str;
    }

    /**
     * Null or any text Integer.parseInt rejects, such as "12a" or an out-of-range number, gives 0.
     */
    public static int parseIntOrZero(String str) {
        if (str == null) {
            return 0;
        }
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Skips null, "" and whitespace-only entries; returns null when none remain or the array
     * itself is null.
     */
    public static String firstNonEmpty(String... strings) {
        if (strings == null) {
            return null;
        }
        for (int i = 0; i < strings.length; i++) {
            if (!isEmpty(strings[i])) {
                return strings[i];
            }
        }
        return null;
    }

    public static boolean isWhitespaceChar(char ch) {
        return '\b' == ch || 12288 == ch || ' ' == ch;
    }

    public static final boolean isEmpty(CharSequence input) {
        if (input == null || input.equals("")) {
            return true;
        }
        // trim removes leading and trailing characters up to and including the space character, so
        // tabs and newlines count as empty too.
        String str = input.toString().trim();
        if (str.equals("")) {
            return true;
        }
        return false;
    }

    /**
     * Each unit is reached by dividing by 1024 and shown through formatDecimal: 1536 gives kb = 1
     * and formatDecimal(1.5) = "1.5KB".
     */
    public static String formatSize(long size) {
        if (size < 1024L) {
            return size + "B";
        }
        long kb = size / 1024L;
        if (kb < 1024) {
            return formatDecimal(size / 1024F) + "KB";
        }
        long mb = kb / 1024L;
        if (mb < 1024L) {
            return formatDecimal(kb / 1024F) + "MB";
        }
        return formatDecimal(mb / 1024F) + "GB";
    }

    /**
     * Steps up a unit only from 2048 upwards, with integer division, so 3000 gives 3000 / 1024 = 2
     * and "2KB", while 2047 stays "2047B".
     */
    public static String formatSizeShort(long size, int precision) {
        if (size < 2048) {
            return size + "B";
        }
        size /= 1024L;
        if (size < 2048) {
            return size + "KB";
        }
        size /= 1024L;
        if (size < 2048) {
            return size + "MB";
        }
        size /= 1024L;
        return size + "GB";
    }

    public static String quote(String str) {
        return "'" + str + "'";
    }

    public static String underscoreToCamel(String source) {
        if (isEmpty(source)) {
            return source;
        }
        int beginIndex = source.indexOf("_");
        int len = source.length();
        // Each pass removes the first underscore and upper-cases the character after it, so
        // "foo_bar_baz" becomes "fooBarBaz"; an underscore in the last position is left in place
        // because nothing follows it.
        while (beginIndex != -1 && ((beginIndex + 1) < len)) {
            beginIndex += 1;

            String beforeUnd = source.substring(0, beginIndex - 1);
            String afterUnd = source.substring(beginIndex, beginIndex + 1);
            String trailing = (beginIndex + 1) < len ? source.substring(beginIndex + 1) : "";
            source = beforeUnd + afterUnd.toUpperCase() + trailing;
            beginIndex = source.indexOf("_");
            len = source.length();
        }
        return source;
    }


    /**
     * Null, empty or whitespace-only input, or text that is not an http(s) address.
     */
    public static boolean isInvalidUrl(String url) {
        if (isEmpty(url)) {
            return true;
        }
        String u = url.trim().toLowerCase(java.util.Locale.ROOT);
        return !(u.startsWith("http://") || u.startsWith("https://"));
    }
}
