package text.encoding;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a string as its UTF-8 bytes.
 */
public class TextInputStream extends ByteArrayInputStream {
    public TextInputStream(String text) {
        super(text.getBytes(StandardCharsets.UTF_8));
    }
}
