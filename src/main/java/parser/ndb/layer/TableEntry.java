/*
 * Row and column index pair, read as two shorts from a kind-2 TableNode record.
 */
package parser.ndb.layer;

public class TableEntry {
    public short rowIndex;
    public short colIndex;
}
