/*
 * Picks a fallback return value for a reflected method: a typed zero for int, float, double and
 * long, false for boolean, a new empty ArrayList for List, and otherwise the method's annotation
 * default.
 */
package app.device;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DefaultValues {
    public static Object defaultValueFor(Method method) {
        final Class<?> type = method.getReturnType();
        // Every numeric type, boxed or primitive, maps to a zero of its own type.
        if (type == Integer.TYPE || type == Integer.class) {
            return 0;
        } else if (type == Float.TYPE || type == Float.class) {
            return 0f;
        } else if (type == Double.TYPE || type == Double.class) {
            return 0d;
        } else if (type == Long.TYPE || type == Long.class) {
            return 0L;
        } else if (type == Boolean.TYPE || type == Boolean.class) {
            return Boolean.FALSE;
        } else if (type == List.class) {
            return new ArrayList();
        }

        // getDefaultValue gives null for a method that is not an annotation member or has no
        // default, so types such as String, short or char end up null.
        return method.getDefaultValue();
    }
}
