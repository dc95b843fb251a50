package com.tormelin.resource.dynamic;

import android.content.Context;
import android.content.res.Resources;

import androidx.appcompat.view.ContextThemeWrapper;

import app.localize.DrawableRepository;
import app.localize.SkinResources;

/** A context whose resources take their pictures from the skin's repository (see StringContextWrapper for texts). */
public class ReDrawableContextWrapper extends ContextThemeWrapper {

    public final Resources resources;

    public ReDrawableContextWrapper(Context base, DrawableRepository repository) {
        super(base, base.getApplicationInfo().theme);
        resources = new SkinResources(base.getResources(), repository);
    }

    @Override
    public Resources getResources() {
        return resources;
    }
}
