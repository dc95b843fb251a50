/*
 * Adds a left and top origin to LayerNode's width and height, giving subclasses a box for
 * hit-testing and scaling.
 */
package parser.ndb.layer;

public abstract class PositionedNode extends LayerNode {
    public short left;
    public short top;

    public short getTop() {
        return top;
    }

    @Override
    public String toString() {
        return super.toString() + "[x=" + left + ", y=" + top + "]";
    }

    public short getLeft() {
        return left;
    }
}
