package parser.ndb.layer;

import java.io.IOException;
import java.util.ArrayList;

import text.encoding.BinaryReader;

/**
 * Group of TextNodes stored in a separate range. The range is given by offset and size rather than
 * by the current stream position.
 */
public class NodeGroup extends LayerNode {
    public long offset;
    public int size;

    public NodeGroup(long offset, int size) {
        this.offset = offset;
        this.size = size;
    }

    @Override
    public boolean parseBody(final BinaryReader reader, int size,
                             boolean cacheText) throws IOException {
        long position = reader.position();

        reader.seek(offset);

        long currentOffset = offset;
        long endOffset = offset + this.size;

        children = new ArrayList<LayerNode>();

        // Needs more than 16 bytes left in the range to read another record. A tail of 16 bytes or
        // fewer is ignored.
        while (currentOffset + 16 < endOffset) {
            TextNode node = new TextNode();

            node.parseBody(reader, size, cacheText);

            children.add(node);

            currentOffset = reader.position();
        }

        // The caller's position is restored, so reading this group does not move the enclosing
        // parse.
        reader.seek(position);

        return false;
    }

    @Override
    public void skipBody(BinaryReader reader) throws IOException {
        // The group's data lies at offset, not at the stream's position (parseBody reads it there
        // and comes back), so skipping it leaves the stream where it is.
    }
}
