/*
 * Handles the reply to a read-user action for a StyleLayout. A failure shows the error view. A
 * success either refreshes the page or merges the returned comments into the page's existing
 * comment form and then notifies the adapter.
 */
package com.tormelin.zone.adapter.creator;

import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;
import com.tormelin.zone.style.view.StyleLayout;

import java.util.ArrayList;

import app.text2.StringUtils;

public class ReadUserDoCallback implements ReaduserdoNdAction.ReadUserDoCallback {
    public int index;
    public StyleLayout layout;

    public ReadUserDoCallback(StyleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onReadUserDoFail(ProtocolData.Response_7001 response) {
        this.layout.showErrorView();
    }

    @Override
    public void onReadUserDoSuccess(ProtocolData.Response_7001 response) {
        if (response == null || response.formList == null || response.formList.isEmpty()) {
            return;
        }
        ProtocolData.PortalForm firstForm = response.formList.get(0);
        // When the first returned form starts with a Style9 child item, the page is refreshed
        // instead of merged.
        if (firstForm.dataItemList != null && !firstForm.dataItemList.isEmpty()
                && firstForm.dataItemList.get(0) instanceof ProtocolData.PortalItem_Style9_Child) {
            this.layout.refreshPage(false, true);
            return;
        }
        ProtocolData.PortalForm headForm = null;
        ProtocolData.PortalForm commentForm;
        int size = response.formList.size();
        if (size == 1) {
            commentForm = response.formList.get(0);
        } else if (size == 2) {
            headForm = response.formList.get(0);
            commentForm = response.formList.get(1);
        } else {
            commentForm = null;
        }
        // Past this check commentForm is non-null, because one or two forms always set it and any
        // other count leaves both forms null.
        if (headForm == null && commentForm == null) {
            return;
        }
        ArrayList<ProtocolData.PortalForm> forms = this.layout.getResponse().formList;
        // merge the received comments into the last comment form of the page
        for (int j = forms.size() - 1; j >= 0; j--) {
            ProtocolData.PortalForm portalForm = forms.get(j);
            if (portalForm == null || portalForm.style != NdDataConst.FormStyle.COMMENT.value) {
                continue;
            }
            if (commentForm.dataItemList != null) {
                // Inserting at index 0 puts the received comments ahead of the ones already shown,
                // in their received order.
                portalForm.dataItemList.addAll(0, commentForm.dataItemList);
            }
            portalForm.caption = commentForm.caption;
            int count = portalForm.dataItemList.size();
            if (count > 0) {
                // Every item is assumed to be a Style9. Only the final item is checked, once, and
                // it is dropped when its commentID is empty; for example, 3 received plus 5 shown
                // gives count 8 and tests index 7.
                ProtocolData.PortalItem_Style9 lastItem = (ProtocolData.PortalItem_Style9) portalForm.dataItemList.get(count - 1);
                if (lastItem != null && StringUtils.isEmpty(lastItem.commentID)) {
                    portalForm.dataItemList.remove(count - 1);
                }
            }
            break;
        }
        // The adapter is notified even when no COMMENT form was found and nothing changed.
        this.layout.notifyAdapterChanged();
    }
}
