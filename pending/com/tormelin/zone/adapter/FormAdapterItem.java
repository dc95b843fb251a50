package com.tormelin.zone.adapter;

import com.tormelin.zone.style.StyleHelper;

/**
 * A row showing one group of forms (the tabs of one StyleView).
 */
public class FormAdapterItem extends StyleAdapterItem {

    public final StyleHelper.FormGroup group;

    public FormAdapterItem(StyleHelper.FormGroup group) {
        this.group = group;
    }
}
