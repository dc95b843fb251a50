/*
 * Wraps a context so its resources come from a DynamicResources built from the base resources and
 * a text cache, while keeping the application's theme.
 */
package com.tormelin.resource.dynamic;

import android.content.Context;
import android.content.res.Resources;

import androidx.appcompat.view.ContextThemeWrapper;

import app.localize.DynamicResources;
import app.localize.TextCache;

public class StringContextWrapper extends ContextThemeWrapper {

    public final Resources resources;
    public StringContextWrapper(Context base,TextCache textCache) {
        super(base,
                base.getApplicationInfo().theme);
        resources = new DynamicResources(base.getResources(), textCache);
    }
    @Override
    public Resources getResources() {
        // Returns the single instance created in the constructor.
        return resources;
    }
}
