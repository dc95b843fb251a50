/*
 * Base of every node in the layer tree, and home of the readers that build it. Each node record
 * starts with a 10-byte header: a marker byte, start and length ints, and a type byte. readChild,
 * readLazy and readNode read this header, build the node through createNode, then parse or skip
 * its body. Nodes built by readChild keep the reader, so parseAt can later run parseContent and
 * put the stream back. recycle and clearCache walk the child tree, and readString decodes the
 * length-prefixed strings that subclasses embed.
 */
package parser.ndb.layer;

import android.os.SystemClock;

import com.tormelin.changdulib.parser.ndb.InvalidFormatException;

import app.media.BitmapUtils;
import java.io.IOException;
import java.util.List;
import text.encoding.BinaryReader;
import text.encoding.StringCodec;

public abstract class LayerNode {
    /**
     * Caps the chunk and initial buffer sizes used for inflating and raw reads in subclasses.
     */
    public static final int BUFFER_SIZE = 65536;

    public static final byte FLAG_BOLD = 1;
    public static final byte FLAG_ITALIC = 1 << 1;
    public static final byte FLAG_UNDERLINE = 1 << 2;
    public static final byte FLAG_STRIKE = 1 << 3;

    public static final byte FLAG_LINE_BREAKS = 1 << 6;

    /**
     * These share bit values with FLAG_ITALIC and FLAG_UNDERLINE, so a bit's meaning depends on
     * which flags byte it is tested against.
     */
    public static final byte FLAG_SHADOW = 1 << 1;
    public static final byte FLAG_OUTLINE = 1 << 2;

    public static final int PAGE_WIDTH = 240;
    public static final int PAGE_HEIGHT = 320;

    public static final int TYPE_TEXT = 1;
    public static final int TYPE_TABLE = 4;
    public static final int TYPE_CONTAINER = 6;
    public static final int TYPE_EMPTY = 7;

    public int index;
    public int start;
    public int length;
    public short width;
    public short height;

    /**
     * Offset of the node's marker byte in the stream; -1 until one of the static readers sets it.
     */
    public int position = -1;
    public List<LayerNode> children;

    /**
     * Set by readChild, but not by readLazy or readNode. parseAt falls back to it when handed
     * null.
     */
    public BinaryReader reader;

    /**
     * 定位缓存结构体位置
     */
    public int dataOffset = -1;

    /**
     * Maps the header's type byte to a node class. Any other value throws InvalidFormatException.
     */
    public static LayerNode createNode(int type) {
        switch (type) {
            case LayerNode.TYPE_TABLE:
                return new TableNode();
            case LayerNode.TYPE_TEXT:
                return new CompressedTextNode();
            case LayerNode.TYPE_CONTAINER:
                return new ContainerNode();
            case LayerNode.TYPE_EMPTY:
                return new EmptyNode();
            default:
                throw new InvalidFormatException("layer type: " + type);
        }
    }

    /**
     * Reads one record at the current stream position and parses its body. The header's length
     * field is passed to parseBody as size, which readString then uses to decode strings. seek is
     * handed on as the body's deferral flag.
     */
    public static LayerNode readChild(BinaryReader reader, boolean seek) throws Exception {
        int position = (int) reader.position();

        char flag = (char) reader.input.read();

        if (flag != '$') {
            throw new InvalidFormatException();
        }

        int start = reader.readInt();
        int length = reader.readInt();
        int type = reader.input.readByte();

        LayerNode node = createNode(type);
        node.position = position;
        node.start = start;
        node.length = length;
        node.reader = reader;

        node.parseBody(reader, length, seek);

        return node;
    }

    /**
     * 读取层节点头并跳过节点内容
     */
    public static LayerNode readLazy(BinaryReader reader) throws IOException {
        int position = (int) reader.position();

        char flag = (char) reader.input.read();

        if (flag != '$') {
            throw new InvalidFormatException();
        }

        int start = reader.readInt();
        int length = reader.readInt();
        int type = reader.input.readByte();

        // The node is built only to skip its body, so the stream ends just past the record and the
        // node's reader stays null.
        LayerNode node = createNode(type);
        node.position = position;
        node.start = start;
        node.length = length;

        node.skipBody(reader);
        node.toString();

        return node;
    }

    /**
     * Reads up to level consecutive records and returns the first whose class is nodeType or a
     * subclass of it; records that do not match are skipped and recycled. With level 3 and two
     * text nodes before a container, asking for ContainerNode reads three records. If none match
     * within level records, the result is null.
     */
    public static <T extends LayerNode> T readNode(BinaryReader reader,
                                                   Class<T> nodeType, boolean seek, int level) throws Exception {
        if (level <= 0) {
            return null;
        }

        int position = (int) reader.position();

        char flag = (char) reader.input.read();

        if (flag != '$') {
            throw new InvalidFormatException();
        }

        int start = reader.readInt();
        int length = reader.readInt();
        int type = reader.input.readByte();

        LayerNode node = createNode(type);
        node.position = position;
        node.start = start;
        node.length = length;

        if (nodeType.isAssignableFrom(node.getClass())) {
            node.parseBody(reader, length, seek);
        } else {
            node.skipBody(reader);
            node.recycle();

            node = readNode(reader, nodeType, seek, level - 1);
        }

        return (T) node;
    }

    /**
     * Recycles the children first and drops them, then calls clearCache. By then children is null,
     * so clearCache clears only the subclass's own cached fields.
     */
    public void recycle() {
        if (children != null) {
            for (LayerNode node : children) {
                node.recycle();
            }
        }

        children = null;
        clearCache();
    }

    public void clearCache() {
        if (children != null) {
            for (LayerNode node : children) {
                node.clearCache();
            }
        }
    }

    public List<LayerNode> getChildren() {
        return children;
    }

    public short getHeight() {
        return height;
    }

    public int getLength() {
        return length;
    }

    public int getStart() {
        return start;
    }

    public int getIndex() {
        return index;
    }

    public int getPosition() {
        return position;
    }

    public short getWidth() {
        return width;
    }

    /**
     * 读取节点内容（如果需要）
     */
    public boolean parseContent(BinaryReader reader) throws IOException {
        return parseChildren(reader);
    }

    /**
     * Runs parseContent with the given reader, or the stored one when given null. The stream
     * position is restored in finally, so the caller keeps its place even when parsing throws.
     */
    public final boolean parseAt(BinaryReader reader) throws IOException {
        if (reader == null) {
            reader = this.reader;
        }

        long sourcePosition = reader.position();
        SystemClock.currentThreadTimeMillis();

        try {
            return parseContent(reader);
        } finally {
            reader.seek(sourcePosition);

            SystemClock.currentThreadTimeMillis();

            toString();
        }
    }

    /**
     * Visits children only when hasChildren is true and children were read. Each child runs
     * parseContent and then its own children, and the first false stops the walk.
     */
    public boolean parseChildren(BinaryReader reader) throws IOException {
        if (hasChildren() && (children != null)) {
            for (LayerNode node : children) {
                if (!node.parseContent(reader) || !node.parseChildren(reader)) {
                    return false;
                }
            }
        }

        return true;
    }

    public abstract boolean parseBody(BinaryReader reader, int size,
                                      boolean cacheText) throws Exception;

    public abstract void skipBody(BinaryReader reader) throws IOException;

    /**
     * Reads length raw bytes and passes them with the node size to BitmapUtils.decrypt, then
     * decodes the result with StringCodec. A negative length throws before anything is allocated.
     */
    public String readString(BinaryReader reader, int length, int size)
            throws IOException {
        if (length < 0) {
            throw new InvalidFormatException("string length: " + length);
        }

        byte[] data = new byte[length];

        reader.read(data);

        return StringCodec.decode(BitmapUtils.decrypt(data, size));
    }

    /**
     * 是否有子节点
     */
    public boolean hasChildren() {
        return false;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + index + "[width=" + width
                + ", height=" + height + "]";
    }
}
