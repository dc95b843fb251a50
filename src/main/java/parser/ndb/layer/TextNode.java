/*
 * Reads a plain text record: a length int, a code int, length bytes of GBK text, a style int, a
 * count int and 4 skipped bytes. That is 16 + length bytes in total, which is exactly what
 * skipBody passes over.
 */
package parser.ndb.layer;

import com.tormelin.changdulib.parser.ndb.InvalidFormatException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import text.encoding.BinaryReader;

public class TextNode extends LayerNode {
    public int style;
    public int count;
    public int code;
    public String text;

    @Override
    public boolean parseBody(final BinaryReader reader, int size,
                             boolean cacheText) throws IOException {
        int length = reader.readInt();

        code = reader.readInt();

        byte[] data = readBytes(reader, length);

        // Decoded directly as GBK, not through StringCodec or readString.
        text = new String(data, "GBK");

        style = reader.readInt();
        count = reader.readInt();
        reader.skip(4);

        return true;
    }

    private static byte[] readBytes(BinaryReader reader, int length) throws IOException {
        if (length < 0) {
            throw new InvalidFormatException("text length: " + length);
        }

        // Buffers start at no more than BUFFER_SIZE, so a huge length field does not allocate its
        // full size up front. A length of 70000 reads 65536 bytes, then 4464.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, BUFFER_SIZE));
        byte[] chunk = new byte[Math.min(length, BUFFER_SIZE)];
        int remaining = length;

        while (remaining > 0) {
            int count = Math.min(remaining, chunk.length);

            // The final, shorter read uses an exactly sized array, so reader.read takes just the
            // remaining bytes.
            if (count < chunk.length) {
                chunk = new byte[count];
            }

            reader.read(chunk);
            out.write(chunk, 0, count);
            remaining -= count;
        }

        return out.toByteArray();
    }

    public int getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public int getStyle() {
        return style;
    }

    @Override
    public void skipBody(BinaryReader reader) throws IOException {
        int length = reader.readInt();

        // The 16 bytes cover the code, style and count ints and the 4 trailing bytes.
        reader.skip(16 + length);
    }

    public String getText() {
        return text;
    }
}
