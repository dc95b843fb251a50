package text.encoding;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the UTF-8 bytes of a string.
 */
public class TextInputStream extends ByteArrayInputStream {
    public TextInputStream(String text) {
        super(text.getBytes(StandardCharsets.UTF_8));
    }
}
