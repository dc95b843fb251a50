package app.util2;

import java.util.Arrays;

/** The hash of a value holder: its class and its component values. */
public final class HashHelper {

    private HashHelper() {
    }

    public static int hash(Class<?> type, Object[] values) {
        return 31 * type.getName().hashCode() + Arrays.hashCode(values);
    }
}
