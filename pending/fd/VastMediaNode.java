/*
 * VAST XML media node that wraps a DOM node through BaseVastNode and checks it is not null after
 * the super call.
 */
package fd;

import com.tp.adx.sdk.util.Preconditions;
import com.tp.vast.BaseVastNode;

import org.w3c.dom.Node;

 /**
 VAST xml媒体节点
 */

public final class VastMediaNode extends BaseVastNode {

    public VastMediaNode(Node node) {
        super(node);
        Preconditions.checkNotNull(node);
    }


}
