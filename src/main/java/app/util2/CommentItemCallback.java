package app.util2;

import com.tormelin.netprotocol.ProtocolData;

/**
 * Told when a comment of the person page's list is picked.
 */
public interface CommentItemCallback {

    void onItemSelected(ProtocolData.Comment_Item item);
}
