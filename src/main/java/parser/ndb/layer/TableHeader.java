/*
 * Row count, column count and spacing, read as three shorts from a kind-1 TableNode record.
 */
package parser.ndb.layer;

public class TableHeader {
    public short rows;
    public short cols;
    public short spacing;
}
