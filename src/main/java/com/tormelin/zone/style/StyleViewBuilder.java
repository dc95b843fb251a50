package com.tormelin.zone.style;

import com.tormelin.zone.style.view.FormView;

import java.util.ArrayList;

/**
 * Builder state shared by the style views of one page: the forms they recycle wait here until the
 * page is reset (a new search, a reload), when they are dropped.
 */
public class StyleViewBuilder {

    public final int mode;

    public final ArrayList<FormView> recycledForms = new ArrayList<>();

    public StyleViewBuilder(int mode) {
        this.mode = mode;
    }

    public void recycle(FormView form) {
        if (form != null && !recycledForms.contains(form)) {
            recycledForms.add(form);
        }
    }

    public void reset() {
        for (FormView form : recycledForms) {
            form.destroy();
        }
        recycledForms.clear();
    }
}
