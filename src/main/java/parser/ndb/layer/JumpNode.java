/*
 * A positioned link area. It holds a short jumpIndex for jump types 1 and 2, or a length-prefixed
 * jumpText for type 3. parseBody and skipBody read the same layout and throw on any other type.
 * The trailing link text is skipped rather than decoded, so parsing leaves linkText as it was.
 * Nodes order by sortKey, by row first and then by column.
 */
package parser.ndb.layer;

import com.tormelin.changdulib.parser.ndb.InvalidFormatException;

import java.io.IOException;

import text.encoding.BinaryReader;

public class JumpNode extends PositionedNode implements Comparable<JumpNode> {
    public static final int JUMP_INDEX = 1;
    public static final int JUMP_TARGET = 2;
    public static final int JUMP_TEXT = 3;

    public short jumpIndex;
    public String jumpText;
    public String linkText;
    public byte jumpType;

    public boolean containsPoint(final int x, final int y) {
        int x1 = left;
        int y1 = top;

        // Edges are inclusive: left 10 with width 20 accepts x from 10 through 30.
        return (x >= x1) && (y >= y1) && (x <= x1 + width)
                && (y <= y1 + height);
    }

    /**
     * Counts 13 bytes, plus two per character of jumpText when jumpIndex is 3, plus two per
     * character of linkText. A 4-character linkText with no jumpText gives 21.
     */
    public short getSize() {
        short size = 13;

        if (jumpIndex == 3 && jumpText != null) {
            size += jumpText.length() * 2;
        }

        if (linkText != null) {
            size += linkText.length() * 2;
        }

        return size;
    }

    public final int sortKey() {
        // top goes in the high 16 bits, so nodes sort by top and then by left. Top 2 and left 5
        // give 131077. The ordering holds while both values are nonnegative.
        return (getTop() << 16) + getLeft();
    }

    @Override
    public int compareTo(JumpNode another) {
        return sortKey() - another.sortKey();
    }

    @Override
    public void recycle() {
        super.recycle();

        jumpText = null;
        linkText = null;
    }

    @Override
    public String toString() {
        return new StringBuffer().append(super.toString()).append("[jumpIndex=")
                .append(jumpIndex).append(",jumpType=").append(jumpType)
                .append("]").toString();
    }

    @Override
    public boolean parseBody(BinaryReader reader, int size, boolean cacheText)
            throws IOException {
        // Layout: four shorts with height before width, a jump-type byte, then either a short
        // index or a length-prefixed string, then a length-prefixed link text.
        left = reader.readShort();
        top = reader.readShort();
        height = reader.readShort();
        width = reader.readShort();

        jumpType = reader.input.readByte();

        if (jumpType == JUMP_INDEX || jumpType == JUMP_TARGET) {
            jumpIndex = reader.readShort();
        } else if (jumpType == JUMP_TEXT) {
            jumpText = readString(reader, reader.readShort(), size);
        } else {
            throw new InvalidFormatException("invalid jump type: " + jumpType);
        }

        int linkTextLength = reader.readShort();

        // The link text bytes are passed over without decoding.
        reader.skip(linkTextLength);

        return true;
    }

    @Override
    public void skipBody(BinaryReader reader) throws IOException {
        reader.skip(4 + 4); // skip position and size

        jumpType = reader.input.readByte();

        if (jumpType == JUMP_INDEX || jumpType == JUMP_TARGET) {
            reader.skip(2); // jumpIndex
        } else if (jumpType == JUMP_TEXT) {
            int textLength = reader.readShort();

            reader.skip(textLength); // jumpText
        } else {
            throw new InvalidFormatException("invalid jump type: " + jumpType);
        }

        int linkTextLength = reader.readShort();

        reader.skip(linkTextLength);
    }
}
