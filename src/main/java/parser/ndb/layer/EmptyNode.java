/*
 * A layer of type TYPE_EMPTY with no body: parsing reads nothing and reports false, and skipping
 * consumes nothing.
 */
package parser.ndb.layer;

import java.io.IOException;

import text.encoding.BinaryReader;

public class EmptyNode extends LayerNode {
    @Override
    public boolean parseBody(BinaryReader reader, int size, boolean cacheText) throws IOException {
        return false;
    }

    @Override
    public void skipBody(BinaryReader reader) throws IOException {

    }
}
