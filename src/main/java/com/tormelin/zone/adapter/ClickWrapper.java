package com.tormelin.zone.adapter;

import android.os.Bundle;
import android.view.View;

import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;

/**
 * What a click on a bound style view is about: the view, the form style, the item and the form it
 * came from, extra state, the view's own click listener (run after the style click is handled),
 * and an explicit target text (an empty text falls back to the item's href). FormBinder keeps one
 * under R.id.style_click_wrap_data and updates it when the view is bound again.
 */
public class ClickWrapper {

    public View view;
    public NdDataConst.FormStyle style;
    public ProtocolData.PortalItem_BaseStyle baseStyle;
    public Bundle bundle;
    public ProtocolData.PortalForm form;
    public View.OnClickListener listener;
    public String text;

    public ClickWrapper(View view, NdDataConst.FormStyle style, ProtocolData.PortalItem_BaseStyle baseStyle,
                        Bundle bundle, ProtocolData.PortalForm form, View.OnClickListener listener) {
        update(view, style, baseStyle, bundle, form, listener);
    }

    public void update(View view, NdDataConst.FormStyle style, ProtocolData.PortalItem_BaseStyle baseStyle,
                       Bundle bundle, ProtocolData.PortalForm form, View.OnClickListener listener) {
        this.view = view;
        this.style = style;
        this.baseStyle = baseStyle;
        this.bundle = bundle;
        this.form = form;
        this.listener = listener;
    }
}
