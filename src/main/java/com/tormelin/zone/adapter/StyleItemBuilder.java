/*
 * Abstract step that turns grouped forms into the flat StyleItem list an adapter shows.
 */
package com.tormelin.zone.adapter;

import com.tormelin.zone.style.StyleHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class StyleItemBuilder {
    public abstract List<StyleItem> build(ArrayList<StyleHelper.FormGroup> inputForms);
}
