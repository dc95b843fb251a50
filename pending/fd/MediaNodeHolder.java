/*
 * Holds a DOM node for a VAST media element and rejects null at construction, so the field is
 * never null.
 */
package fd;

import com.tp.adx.sdk.util.Preconditions;

import org.w3c.dom.Node;

/**
 VAST媒体节点持有者
 */
public final class MediaNodeHolder {

    public final Node mediaNode;

    public MediaNodeHolder(final Node mediaNode) {
        Preconditions.checkNotNull(mediaNode, "mediaNode cannot be null");
        this.mediaNode = mediaNode;
    }
}
