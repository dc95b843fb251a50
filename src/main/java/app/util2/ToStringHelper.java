package app.util2;

/** The text of a value holder: "Type[a=1, b=2]" from its values and its component names ("a;b"). */
public final class ToStringHelper {

    private ToStringHelper() {
    }

    public static String format(Object[] values, Class<?> type, String names) {
        String[] keys = names.isEmpty() ? new String[0] : names.split(";");
        StringBuilder text = new StringBuilder(type.getSimpleName()).append('[');
        for (int k = 0; k < keys.length; k++) {
            text.append(k == 0 ? "" : ", ").append(keys[k]).append('=').append(k < values.length ? values[k] : null);
        }
        return text.append(']').toString();
    }
}
