/*
 * Root of a layer file. parseFile opens a BinaryReader on the path, and parseBody reads the
 * document header and its top-level layers, each through LayerNode.readChild with text deferred.
 * Every layer gets the same reader, which getReader exposes and which lazily loaded text reuses
 * later. skipBody always throws, so a document cannot be passed over like a child node.
 */
package parser.ndb.layer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import text.encoding.BinaryReader;
import text.encoding.StringCodec;

public class DocumentNode extends LayerNode {
    public SectionType section;
    public int version;

    public SectionType getSection() {
        return section;
    }

    public BinaryReader getReader() {
        return reader;
    }

    public boolean parseFile(String path) throws Exception {
        // The reader is stored on this node before parsing. cacheText is true, so text layers are
        // inflated only when first read.
        reader = BinaryReader.open(path);

        return parseBody(reader, 0, true);
    }

    @Override
    public void recycle() {
        super.recycle();

        section = null;
    }

    @Override
    public boolean hasChildren() {
        return true;
    }

    @Override
    public String toString() {
        String childrenDescription = "";

        if (children != null) {
            childrenDescription = ", children count: " + children.size();
        }

        return super.toString() + "(attrib=" + section.type + ", position="
                + position + childrenDescription + ")";
    }

    @Override
    public boolean parseBody(BinaryReader reader, int size, boolean cacheText)
            throws Exception {
        if (reader == null)
            return false;

        // Parsing starts at position, which must point at the document's marker byte. A missing
        // marker returns false without reading further.
        reader.seek(position);

        // 0x24
        if ((char) reader.input.read() != '$') {
            return false;
        }

        // start, length
        reader.skip(8);

        // 版本
        this.version = StringCodec.convertInt(reader.readInt());

        // Header after the marker: 8 bytes of start and length, a version int converted by
        // StringCodec, 4 skipped bytes, then the layer count short.
        reader.skip(4);

        int layerCount = reader.readShort();

        List<LayerNode> layers = new ArrayList<LayerNode>(layerCount);
        new ArrayList<LayerNode>(Math.max(layerCount - 1, 1));

        for (int i = 0; i < layerCount; i++) {
            // A layer with a bad marker or an unknown type throws from readChild and aborts the
            // whole parse.
            LayerNode layer = LayerNode.readChild(reader, cacheText);

            layer.setIndex(i);
            layers.add(layer);
        }

        children = layers;

        return true;
    }

    @Override
    public void skipBody(BinaryReader reader) throws IOException {
        // Always throws a RuntimeException instead of moving the stream.
        throw new RuntimeException("unsupport skip action");
    }

    public int getVersion() {
        return version;
    }
}
