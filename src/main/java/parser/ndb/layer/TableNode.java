/*
 * Reads a table record whose kind byte selects the payload. Kind 1 carries a TableHeader of rows,
 * columns and spacing; kind 2 carries count row/column entries. Every kind ends with a colSpan
 * short and a length-prefixed cell text. skipBody walks the same layout but keeps only kind and
 * count.
 */
package parser.ndb.layer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import text.encoding.BinaryReader;

public class TableNode extends LayerNode {
    public byte kind;
    public short count;
    public TableHeader header;
    public List<TableEntry> entries;
    public short colSpan;
    public String cellText;

    @Override
    public void recycle() {
        super.recycle();

        entries = null;
        cellText = null;
    }

    @Override
    public boolean parseBody(BinaryReader reader, int size,
                             boolean cacheText) throws IOException {
        kind = reader.input.readByte();
        count = reader.readShort();

        if (kind == 1) {
            // An existing header is reused and overwritten.
            if (header == null) {
                header = new TableHeader();
            }

            header.rows = reader.readShort();
            header.cols = reader.readShort();
            header.spacing = reader.readShort();
        } else if (kind == 2) {
            // entries is replaced only for kind 2; for other kinds it keeps its previous value.
            entries = new ArrayList<TableEntry>(count);

            for (int i = 0; i < count; i++) {
                TableEntry entry = new TableEntry();

                entry.rowIndex = reader.readShort();
                entry.colIndex = reader.readShort();

                entries.add(entry);
            }
        }

        colSpan = reader.readShort();
        cellText = readString(reader, reader.readShort(), size);

        return true;
    }

    @Override
    public void skipBody(BinaryReader reader) throws IOException {
        kind = reader.input.readByte();
        count = reader.readShort();

        if (kind == 1) {
            reader.skip(6); // skip header 6 bytes
        } else if (kind == 2) {
            // Each entry is two shorts, so a count of 3 skips 12 bytes.
            reader.skip(count * 4); // skip indexes
        }

        reader.skip(2); // colSpan

        int textLenght = reader.readShort();

        reader.skip(textLenght);
    }
}
