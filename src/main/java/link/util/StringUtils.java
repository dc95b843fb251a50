/*
 * isBlank treats null, empty and whitespace-only text alike as blank.
 */
package link.util;

public class StringUtils {
    public static boolean isBlank(CharSequence param) {
        return param == null || param.toString().trim().isEmpty();
    }
}
