/*
 * Holds one styled text block of a layer. parseBody reads the block's geometry, style bytes, font
 * name, alt text and two length fields. It then either inflates the zlib text at once, or skips
 * the data and records dataOffset. In the deferred case, getText later calls parseAt, which runs
 * parseContent on the stored reader and restores the stream position. clearCache drops only text,
 * so the next getText inflates again from dataOffset; recycle also drops fontName and altText.
 */
package parser.ndb.layer;

import com.tormelin.changdulib.parser.ndb.InvalidFormatException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import text.encoding.BinaryReader;
import text.encoding.StringCodec;

/**
 * 压缩文本结点
 */
public class CompressedTextNode extends PositionedNode {

    public int fontSize;
    public int color;
    public String fontName;

    public byte lineMode;
    public byte align;
    public byte flags;
    public byte styleFlags;
    /**
     * Stays -1 until parseBody reads the level short.
     */
    public short level = -1;
    public short indent;

    /**
     * 解压后字节数
     */
    public int uncompressedLength;
    /**
     * 压缩后字节数
     */
    public int compressedLength;

    public String altText;
    /**
     * 文本内容
     */
    public String text;

    /**
     * The style getters test bits of flags, not styleFlags, against the FLAG_ constants in
     * LayerNode.
     */
    public boolean isItalic() {
        return (flags & FLAG_ITALIC) != 0;
    }

    public boolean isBold() {
        return (flags & FLAG_BOLD) != 0;
    }

    public boolean hasLineBreaks() {
        return (flags & FLAG_LINE_BREAKS) != 0;
    }

    public boolean isUnderline() {
        return (flags & FLAG_UNDERLINE) != 0;
    }

    public boolean isStrike() {
        return (flags & FLAG_STRIKE) != 0;
    }

    /**
     * Returns the cached text. When it is null and LayerNode.readChild stored a reader, parseAt
     * inflates it from dataOffset and returns the stream to where it was. With no reader, or after
     * an IOException, the result is null.
     */
    public String getText() {
        if (text == null) {
            try {
                if (reader != null) {
                    parseAt(reader);
                }
            } catch (IOException e) {
                e.getMessage();
            }
        }

        return text;
    }

    @Override
    public void recycle() {
        super.recycle();

        fontName = null;
        altText = null;
    }

    @Override
    public void clearCache() {
        super.clearCache();

        text = null;
    }

    @Override
    public boolean parseContent(BinaryReader reader) throws IOException {
        // Already decoded text is kept, and nothing is read.
        if (text != null) {
            return true;
        }

        reader.seek(dataOffset);

        // Negative lengths are rejected before any buffer is sized from them.
        if (compressedLength < 0 || uncompressedLength < 0) {
            throw new InvalidFormatException("text length: " + compressedLength
                    + "/" + uncompressedLength);
        }

        // Initial sizes are capped at BUFFER_SIZE, so a large declared length does not allocate
        // that much up front. For example, compressedLength 100000 gives a 65536-byte chunk, read
        // as 65536 bytes and then 34464 bytes.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(
                Math.min(uncompressedLength, BUFFER_SIZE));
        byte[] chunk = new byte[Math.min(compressedLength, BUFFER_SIZE)];
        byte[] block = new byte[BUFFER_SIZE];
        int remaining = compressedLength;
        Inflater decompresser = new Inflater();

        try {
            boolean stalled = false;

            // Reading stops in four cases: the compressed bytes run out, the zlib stream ends, the
            // declared uncompressed size is reached, or inflation stalls.
            while (!stalled && remaining > 0 && !decompresser.finished()
                    && buffer.size() < uncompressedLength) {
                int count = Math.min(remaining, chunk.length);

                // On the last, shorter read the chunk is replaced by an array of exactly count
                // bytes. This keeps the bytes taken from the stream equal to what is subtracted
                // from remaining.
                if (count < chunk.length) {
                    chunk = new byte[count];
                }

                reader.read(chunk);
                remaining -= count;

                decompresser.setInput(chunk, 0, count);

                while (!decompresser.needsInput() && !decompresser.finished()
                        && buffer.size() < uncompressedLength) {
                    // Each call's output is capped by the space left below uncompressedLength, so
                    // buffer never grows past the declared size.
                    int inflated = decompresser.inflate(block, 0,
                            Math.min(block.length, uncompressedLength - buffer.size()));

                    // Zero output while input is still pending means the inflater cannot progress
                    // on this data, for example when it needs a preset dictionary. stalled ends
                    // both loops instead of spinning.
                    if (inflated == 0) {
                        stalled = !decompresser.needsInput();
                        break;
                    }

                    buffer.write(block, 0, inflated);
                }
            }
        } catch (DataFormatException de) {
            // A zlib format error ends inflation. The bytes already inflated are still decoded
            // below.
            de.getMessage();
        } finally {
            // Releases the inflater's native memory on every path.
            decompresser.end();
        }

        // If reading ended early, the unread compressed bytes are skipped so the stream sits just
        // past this block's data.
        if (remaining > 0) {
            reader.skip(remaining);
        }

        byte[] output = buffer.toByteArray();

        // Carriage returns are stripped before the line-break check. With FLAG_LINE_BREAKS set, a
        // CR-LF pair therefore becomes a single <br/>.
        if ((text = StringCodec.decode(output).replace("\r", "")) != null
                && hasLineBreaks()) {
            text = text.replaceAll("\n", "<br/>");
        }

        return true;
    }

    @Override
    public boolean parseBody(BinaryReader reader, int size, boolean cacheText)
            throws IOException {
        // Body layout after the node header: four shorts (height before width), an indent short,
        // two flag bytes, a length-prefixed font name, align and line-mode bytes, font size and
        // color ints, a level short, a length-prefixed alt text, then the compressed and
        // uncompressed length ints.
        left = reader.readShort();
        top = reader.readShort();
        height = reader.readShort();
        width = reader.readShort();

        indent = reader.readShort();

        styleFlags = reader.input.readByte();
        flags = reader.input.readByte();

        fontName = readString(reader, reader.readShort(), size);

        align = reader.input.readByte();
        lineMode = reader.input.readByte();

        fontSize = reader.readInt();
        color = reader.readInt();

        level = reader.readShort();

        altText = readString(reader, reader.readShort(), size);

        compressedLength = reader.readInt();
        uncompressedLength = reader.readInt();

        // Marks where the compressed bytes begin, so parseContent can seek back to them later.
        dataOffset = (int) reader.position();

        // With cacheText set, only the compressed bytes are skipped and text stays null until
        // getText. Otherwise the text is inflated now and the stream ends past the data.
        if (cacheText) {
            reader.skip(compressedLength);

            return true;
        } else {
            return parseContent(reader);
        }
    }

    @Override
    public void skipBody(BinaryReader reader) throws IOException {
        // Skips the same layout without decoding. The fields are 12 bytes of geometry, indent and
        // flags, the font name, 12 bytes of align, line mode, size, color and level, the alt text,
        // the uncompressed length, and finally the compressed data.
        reader.skip(12);
        reader.skip(reader.readShort());
        reader.skip(12);
        reader.skip(reader.readShort());

        int compressedLength = reader.readInt();

        reader.skip(4);

        reader.skip(compressedLength);
    }
}
