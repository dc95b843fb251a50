/*
 * Static helpers that turn strings and boxed numbers into primitives, falling back to a caller's
 * default instead of throwing. Hex and octal parsing all go through parseRadix, which builds a
 * BigInteger and lets each caller narrow it. The class also holds a colour parser, a vector-angle
 * helper and a bounded random int.
 */
package com.tormelin.mainutil.mutil;

import android.text.TextUtils;

import java.math.BigInteger;
import java.util.Random;
import java.util.regex.Pattern;

public class ColorParser {
    public static Pattern digitPattern = Pattern.compile("[0-9]+");

    /**
     * Gives the signed turn from the first vector to the second in degrees, from the difference of
     * their atan2 angles, so the result lies between -360 and 360. For example, (1,0) to (0,1)
     * gives 90 and the reverse gives -90.
     */
    public static double angleBetweenVectors(double x1, double y1, double x2, double y2) {
        double sqrt = Math.sqrt((x1 * x1) + (y1 * y1));
        Math.acos(((x1 * x2) + (y1 * y2)) / (Math.sqrt((y2 * y2) + (x2 * x2)) * sqrt));
        return Math.toDegrees(Math.atan2(y2, x2) - Math.atan2(y1, x1));
    }

    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        // Because the pattern is wrapped in ".*" on both sides, any string that holds a digit
        // matches, e.g. "a1b" returns true.
        return str.matches(".*[-+]?[0-9]*\\.?[0-9]+([eE][-+]?[0-9]+)?.*");
    }

    public static double toDouble(Object obj) {
        // A Double keeps full precision; every other type goes through toFloat and so carries only
        // float precision.
        return obj == null ? 0.0 : obj instanceof Double ? ((Double) obj).doubleValue() : toFloat(obj);
    }

    public static float toFloat(Object obj) {
        if (obj == null) {
            return 0.0F;
        }
        if (obj instanceof Long) {
            // Large longs lose precision in the conversion to float.
            return ((Long) obj).longValue();
        }
        if (obj instanceof Integer) {
            return ((Integer) obj).intValue();
        }
        if (obj instanceof String) {
            return parseFloatOrDefault((String) obj, 0.0F);
        }
        return 0.0F;
    }

    public static int randomInt(int min, int max) {
        // Both bounds are inclusive, so (3,5) can return 3, 4 or 5. Random.nextInt throws when max
        // is less than min.
        return new Random().nextInt(max - min + 1) + min;
    }

    public static boolean isDigits(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Only the characters 0-9 are accepted, so "-5" and "1.0" are rejected.
        return digitPattern.matcher(str).matches();
    }

    public static double parseDouble(String str) {
        return parseDoubleOrDefault(str, 0.0);
    }

    public static double parseDoubleOrDefault(String str, double d) {
        if (TextUtils.isEmpty(str)) {
            return d;
        }
        try {
            // Double.parseDouble also accepts forms such as "1e3", "NaN" and surrounding
            // whitespace.
            return Double.parseDouble(str);
        } catch (Exception e) {
            e.getMessage();
            return d;
        }
    }

    public static float parseFloat(String str) {
        return parseFloatOrDefault(str, 0.0F);
    }

    public static float parseFloatOrDefault(String str, float f) {
        if (TextUtils.isEmpty(str)) {
            return f;
        }
        try {
            return Float.parseFloat(str);
        } catch (Exception e) {
            e.getMessage();
            return f;
        }
    }

    public static int parseHexInt(String str) {
        return parseHexIntOrDefault(str, 0);
    }

    public static int parseHexIntOrDefault(String str, int i) {
        return parseRadix(str, i, 16).intValue();
    }

    public static long parseHexLong(String str) {
        return parseHexLongOrDefault(str, 0L);
    }

    public static long parseHexLongOrDefault(String str, long j) {
        return parseRadix(str, j, 16).longValue();
    }

    public static short parseHexShort(String str) {
        return parseHexShortOrDefault(str, (short) 0);
    }

    public static short parseHexShortOrDefault(String str, short s) {
        return parseRadix(str, s, 16).shortValue();
    }

    /** A colour from "#rrggbb" or "#aarrggbb" (the "#" may be left out); the default when the text is none. */
    public static int parseOrDefault(String str, int def) {
        if (TextUtils.isEmpty(str)) {
            return def;
        }
        try {
            // A missing "#" is added, so "ff0000" parses the same as "#ff0000".
            return android.graphics.Color.parseColor(str.startsWith("#") ? str : "#" + str);
        } catch (IllegalArgumentException e) {
            return def;
        }
    }

    public static int parseInt(String str) {
        return parseIntOrDefault(str, 0);
    }

    public static int parseInt(String str, int i) {
        return parseIntOrDefault(str, i);
    }

    public static int parseIntOrDefault(String str, int i) {
        // Negative numbers fall back to the default because isDigits rejects the sign. Values too
        // large for an int, such as "99999999999", are caught and also give the default.
        if (!isDigits(str)) {
            return i;
        }
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            e.getMessage();
            return i;
        }
    }

    public static long parseLongOrDefault(String str, long j) {
        if (TextUtils.isEmpty(str)) {
            return j;
        }
        try {
            return Long.parseLong(str);
        } catch (Exception e) {
            e.getMessage();
            return j;
        }
    }

    /**
     * Returns the given default when the radix is outside 3..35, when str is null, or when parsing
     * fails. A null default throws NumberFormatException instead. Callers narrow the BigInteger
     * and keep only the low bits: "1ffff" read as a short gives -1.
     */
    public static Number parseRadix(String str, Number number, int i) {
        if (number == null) {
            throw new NumberFormatException();
        }
        if (i <= 2 || i >= 36 || str == null) {
            return number;
        }
        try {
            // Lowercase "0x" is stripped only for radix 16, while uppercase "0X" is stripped for
            // any radix. For radix 8 a leading "0" is dropped, so "017" gives 15.
            if (i == 16 && str.startsWith("0x") || str.startsWith("0X")) {
                str = str.substring(2);
            } else if (i == 8 && str.startsWith("0")) {
                str = str.substring(1);
            }
            // BigInteger accepts a leading sign, so "-ff" in hex gives -255.
            return new BigInteger(str, i);
        } catch (Exception e) {
            e.getMessage();
            return number;
        }
    }

    public static int parseOctInt(String str) {
        return parseOctIntOrDefault(str, 0);
    }

    public static int parseOctIntOrDefault(String str, int i) {
        return parseRadix(str, i, 8).intValue();
    }

    public static long parseOctLong(String str) {
        return parseOctLongOrDefault(str, 0L);
    }

    public static long parseOctLongOrDefault(String str, long j) {
        return parseRadix(str, j, 8).longValue();
    }

    public static short parseOctShort(String str) {
        return parseOctShortOrDefault(str, (short) 0);
    }

    public static short parseOctShortOrDefault(String str, short s) {
        return parseRadix(str, s, 8).shortValue();
    }
}
