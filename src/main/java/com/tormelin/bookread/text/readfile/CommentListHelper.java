/*
 * Records a new comment against a paragraph's entry in a comment-count list. addComment looks for
 * the entry whose pIndex matches, creating and appending one if none exists. It then flags the
 * entry secret when needed, increments its count and puts the comment first. The list passed in is
 * changed in place.
 */
package com.tormelin.bookread.text.readfile;

import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;
import java.util.List;

public class CommentListHelper {

    public static ProtocolData.PCommentEntity sharedEntity = null;

    public static void addComment(List<ProtocolData.Response_31002_Item> data, int pIndex, ProtocolData.PCommentEntity commentEntity) {
        ProtocolData.Response_31002_Item pHasCommentCountEntity = null;
        // Linear search; with duplicate pIndex entries, the first match wins.
        for (ProtocolData.Response_31002_Item itemData : data) {
            if (itemData.pIndex == pIndex) {
                pHasCommentCountEntity = itemData;
                break;
            }
        }

        if (pHasCommentCountEntity == null) {
            // Response_31002_Item is an inner class, so it is created through the ProtocolData
            // singleton.
            pHasCommentCountEntity = ProtocolData.getInstance().new Response_31002_Item();
            pHasCommentCountEntity.pIndex = pIndex;
            data.add(pHasCommentCountEntity);
        }

        if (pHasCommentCountEntity.commentData == null)
            pHasCommentCountEntity.commentData = new ArrayList<>();

        // HasSecret only goes from 0 to 1; a later non-secret comment never clears it.
        if (pHasCommentCountEntity.HasSecret == 0 && commentEntity.IsSecret == 1) {
            pHasCommentCountEntity.HasSecret = 1;
        }

        pHasCommentCountEntity.commentCount++;
        // Inserted at index 0, so the newest comment comes first.
        pHasCommentCountEntity.commentData.add(0, commentEntity);
    }
}
