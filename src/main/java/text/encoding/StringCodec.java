package text.encoding;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * String and byte conversions: encode makes any text safe for an HTTP header or URL (UTF-8, percent-escaped);
 * the book formats' UTF-16LE text (a byte order mark is honoured) and swapped ints.
 */
public final class StringCodec {
    private StringCodec() {
    }

    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            return text;
        }
    }

    public static String decode(byte[] data) {
        if (data == null) {
            return null;
        }
        if (data.length >= 3 && (data[0] & 0xff) == 0xef && (data[1] & 0xff) == 0xbb && (data[2] & 0xff) == 0xbf) {
            return new String(data, 3, data.length - 3, StandardCharsets.UTF_8);
        }
        if (data.length >= 2 && (data[0] & 0xff) == 0xfe && (data[1] & 0xff) == 0xff) {
            return new String(data, 2, data.length - 2, StandardCharsets.UTF_16BE);
        }
        if (data.length >= 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xfe) {
            return new String(data, 2, data.length - 2, StandardCharsets.UTF_16LE);
        }
        return new String(data, StandardCharsets.UTF_16LE);
    }

    /** Swaps the byte order of an int read from a file. */
    public static int convertInt(int value) {
        return Integer.reverseBytes(value);
    }

    /** The four bytes of value, most significant first, from offset on in a new array. */
    public static byte[] toBytes(int value, int offset) {
        byte[] bytes = new byte[offset + 4];
        for (int i = 0; i < 4; i++) {
            bytes[offset + i] = (byte) (value >>> (24 - 8 * i));
        }
        return bytes;
    }
}
