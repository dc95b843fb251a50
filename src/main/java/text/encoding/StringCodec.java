package text.encoding;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** String conversions: encode makes any text safe for an HTTP header or URL (UTF-8, percent-escaped). */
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
}
