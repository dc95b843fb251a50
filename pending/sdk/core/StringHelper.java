package sdk.core;

/**
 * Thin wrapper around {@link StringCodec#transform(String, String)}.
 */
public final class StringHelper {
    /**
     * Adds no behaviour; the result of the codec is returned unchanged.
     */
    public static String transform(String input, String key) {
        return StringCodec.transform(input, key);
    }
}
