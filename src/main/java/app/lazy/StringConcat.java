/*
 * Joins four strings in order; a null argument appears as the text "null".
 */
package app.lazy;

public final class StringConcat {
    public static String concat(String str, String str2, String str3, String str4) {
        return str + str2 + str3 + str4;
    }
}
