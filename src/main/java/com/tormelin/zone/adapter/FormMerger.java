/*
 * Merges the items of a source form into a destination form in place, either replacing them or
 * appending them. The destination keeps the same item objects as the source, not copies.
 */
package com.tormelin.zone.adapter;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.utilfile.netprotocol.ProtocolDataUtils;
import com.tormelin.zone.style.view.FormView;

import java.util.ArrayList;

public class FormMerger {

    /**
     * Copies the form's own fields, then makes dest's item list mirror src's. An empty or null
     * source list leaves dest with an empty list. Null arguments do nothing.
     */
    public static void replaceForm(ProtocolData.PortalForm dest, ProtocolData.PortalForm src) {
        if (src == null || dest == null) {
            return;
        }

        ProtocolDataUtils.copyForm(src, dest, false);
        if (dest.dataItemList == null) {
            dest.dataItemList = new ArrayList<ProtocolData.PortalItem_BaseStyle>();
        }
        dest.dataItemList.clear();

        if (src.dataItemList != null && !src.dataItemList.isEmpty()) {
            dest.dataItemList.addAll(src.dataItemList);
        }
    }

    /**
     * Copies the form fields only when mergeForm is set. Source items go in front of the existing
     * ones for FRIST and after them otherwise. Existing items are never removed.
     */
    public static void appendForm(ProtocolData.PortalForm dest, ProtocolData.PortalForm src, FormView.AppendTo appendTo, boolean mergeForm) {
        if (src == null || dest == null) {
            return;
        }

        if (mergeForm) {
            ProtocolDataUtils.copyForm(src, dest, false);
        }

        if (dest.dataItemList == null) {
            dest.dataItemList = new ArrayList<>();
        }

        if (src.dataItemList != null && !src.dataItemList.isEmpty()) {
            if (appendTo == FormView.AppendTo.FRIST) {
                dest.dataItemList.addAll(0, src.dataItemList);
            } else {
                dest.dataItemList.addAll(src.dataItemList);
            }
        }
    }

}
