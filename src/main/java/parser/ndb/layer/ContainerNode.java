/*
 * Represents a layer that holds nested layer nodes. parseBody reads a tag and geometry, then reads
 * childCount children through LayerNode.readChild and numbers them in order. mapChildRects turns
 * each positioned child's box into scaled coordinates. findChildAt hit-tests against childRects,
 * whose entries must line up index by index with children. skipBody passes over every child
 * through readLazy and keeps only childCount.
 */
package parser.ndb.layer;

import android.graphics.Rect;

import app.media.BitmapUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import text.encoding.BinaryReader;

public class ContainerNode extends PositionedNode {

    public int tag;
    public int childCount;

    /**
     * Entries must match children by index, with null for children that have no box. mapChildRects
     * returns such a list but does not store it here.
     */
    public List<Rect> childRects;

    public int spacingX;
    public int spacingY;

    @Override
    public void clearCache() {
        super.clearCache();
    }

    /**
     * 根据指定的尺寸，计算 children中各子节点缩放后的位置大小。 非PositionedNode的子节点对应null。
     */
    public final List<Rect> mapChildRects(Rect bounds, int width, int height) {
        // No children gives null rather than an empty list.
        if (children == null) {
            return null;
        }

        // 尺寸缩放
        Rect rect = BitmapUtils.fitRect(bounds, width, height, false);

        // 还原横纵坐标比例
        float resizeScale = bounds.width() * 1f / rect.width();

        List<Rect> result = new ArrayList<Rect>();

        for (int i = 0, size = children.size(); i < size; i++) {
            LayerNode node = children.get(i);
            Rect childRect = null;

            if (node instanceof PositionedNode) {
                PositionedNode positionedNode = (PositionedNode) node;

                childRect = new Rect();
                // Each edge is divided first and then truncated by the short cast.
                childRect.left = (short) ((positionedNode.getLeft()) / resizeScale);
                childRect.top = (short) ((positionedNode.getTop()) / resizeScale);
                childRect.right = (short) ((positionedNode.getLeft() + positionedNode
                        .getWidth()) / resizeScale);
                childRect.bottom = (short) ((positionedNode.getTop() + positionedNode
                        .getHeight()) / resizeScale);
            }

            // A null is added for children that are not positioned, so result indices match
            // children indices.
            result.add(childRect);
        }

        return result;
    }

    /**
     * 按指定的坐标，找到对于的最上层（z-order）的子节点
     */
    public LayerNode findChildAt(int x, int y) {
        if (childRects == null) {
            return null;
        }

        // Searches from the last child down, so the later, topmost child wins where boxes overlap.
        // Android's Rect.contains excludes the right and bottom edges.
        for (int i = childRects.size() - 1; i >= 0; i--) {
            Rect rect = childRects.get(i);

            if (rect == null) {
                continue;
            }

            if (rect.contains(x, y)) {
                return children.get(i);
            }
        }

        return null;
    }

    @Override
    public boolean parseContent(BinaryReader reader) throws IOException {
        return true;
    }

    public int getChildCount() {
        return childCount;
    }

    @Override
    public boolean hasChildren() {
        return true;
    }

    @Override
    public String toString() {
        return super.toString() + "childCount=" + childCount;
    }

    @Override
    public boolean parseBody(final BinaryReader reader, int size, boolean seek)
            throws Exception {
        // Layout: an int tag, four shorts with height before width, then a short child count.
        tag = reader.readInt();

        this.left = reader.readShort();
        this.top = reader.readShort();
        this.height = reader.readShort();
        this.width = reader.readShort();

        childCount = reader.readShort();

        // A zero or negative count returns with children left unset.
        if (childCount <= 0) {
            return true;
        }

        List<LayerNode> nodes = new ArrayList<LayerNode>(childCount);

        for (int i = 0; i < childCount; i++) {
            // seek is passed through, so each child decides whether to defer its content.
            LayerNode node = LayerNode.readChild(reader, seek);

            node.setIndex(i);
            nodes.add(node);
        }

        children = nodes;

        // parseContent does nothing here, so this call leaves the children as readChild built
        // them.
        if (!seek)
            parseContent(reader);

        return true;
    }

    @Override
    public void skipBody(BinaryReader reader) throws IOException {
        reader.skip(4 + 4 + 4); // tag, position and size

        this.childCount = reader.readShort();

        // Each child's header is read and its body skipped; the nodes created this way are not
        // kept.
        for (int i = 0; i < childCount; i++) {
            // 跳过子节点
            LayerNode.readLazy(reader);
        }
    }
}
