/*
 * Produces form-style percent-encoding: ASCII letters, digits and ". - * _" are kept, a space
 * becomes '+', and every other character is written as "%XY" per byte with upper-case hex digits.
 * encode turns each other character, or surrogate pair, into bytes with the platform default
 * charset. encodeWithCharset collects each run of consecutive other characters and converts the
 * whole run with the named charset through encodeBytes.
 */
package app.text2;

import java.io.UnsupportedEncodingException;

public class UrlEncoder {
    public static final String HEX_DIGITS = "0123456789ABCDEF";


    public static void encodeBytes(String source, StringBuffer out, String charset) throws UnsupportedEncodingException {
        byte[] bytes = source.getBytes(charset);
        for (int j = 0; j < bytes.length; j++) {
            out.append('%');
            // Masking with 0xf0 and 0xf keeps the index in 0 to 15 even for negative bytes: byte
            // 0xC3 (-61) gives 12 and 3, written as "%C3".
            out.append(HEX_DIGITS.charAt((bytes[j] & 0xf0) >> 4));
            out.append(HEX_DIGITS.charAt(bytes[j] & 0xf));
        }
    }


    public static String encode(String source) {
        // A null source gives "" instead of throwing.
        if (source == null) {
            return "";
        } else {
            StringBuffer out = new StringBuffer();
            for (int i = 0; i < source.length(); i++) {
                final char c = source.charAt(i);
                final String reserved = ".-*_";
                // Unlisted characters are encoded with the platform default charset, one code point
                // at a time, so surrogate pairs stay together.
                if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || reserved.indexOf(c) > -1) {
                    out.append(c);
                } else if (c == ' ') {
                    out.append('+');
                } else {
                    String value;
                    if (Character.isHighSurrogate(c) && i + 1 < source.length() && Character.isLowSurrogate(source.charAt(i + 1))) {
                        value = source.substring(i, i + 2);
                        i++;
                    } else {
                        value = new String(new char[]{c});
                    }
                    byte[] bytes = value.getBytes();
                    for (int j = 0; j < bytes.length; j++) {
                        out.append('%');
                        out.append(HEX_DIGITS.charAt((bytes[j] & 0xf0) >> 4));
                        out.append(HEX_DIGITS.charAt(bytes[j] & 0xf));
                    }
                }
            }
            String encoded = out.toString();
            return encoded;
        }
    }


    /**
     * Null text or charset throws NullPointerException.
     */
    public static String encodeWithCharset(String unicode, String charset) throws UnsupportedEncodingException {
        if (unicode == null || charset == null) {
            throw new NullPointerException();
        }
        // fails early on an unsupported charset name
        "".getBytes(charset);

        StringBuffer result = new StringBuffer();
        // start is the index where the current run of characters that must be encoded began, or -1
        // when no run is open.
        int start = -1;
        for (int i = 0; i < unicode.length(); i++) {
            char c = unicode.charAt(i);
            final String reserved = " .-*_";
            // Space is in the kept list so that it ends a pending run, and it is then written as
            // '+'.
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || reserved.indexOf(c) > -1) {
                // The run is encoded before the kept character is appended, so output order
                // matches input: "aé!b" writes "a", then the encoded bytes of "é!", then "b".
                if (start >= 0) {
                    UrlEncoder.encodeBytes(unicode.substring(start, i), result, charset);
                    start = -1;
                }
                if (c != ' ') {
                    result.append(c);
                } else {
                    result.append('+');
                }
            } else {
                if (start < 0) {
                    start = i;
                }
            }
        }
        // A run that reaches the end of the text has no kept character to end it, so it is encoded
        // here.
        if (start >= 0) {
            UrlEncoder.encodeBytes(unicode.substring(start), result, charset);
        }
        return result.toString();
    }
}
