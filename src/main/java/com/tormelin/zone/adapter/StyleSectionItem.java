/*
 * Item for a section header that tracks its form group, selection and visibility.
 */
package com.tormelin.zone.adapter;

import com.tormelin.zone.style.StyleHelper;

public class StyleSectionItem extends StyleItem {
    public StyleHelper.FormGroup styleInfo;

    public boolean selected;

    public boolean visible;

}
