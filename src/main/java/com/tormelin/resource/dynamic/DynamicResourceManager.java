package com.tormelin.resource.dynamic;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.localize.TextCache;

/**
 * Registry of the resource kinds that may come from downloaded files (kept under one directory),
 * and the source of the context through which the app's texts are looked up (cached).
 */
public final class DynamicResourceManager {

    private static final List<DynamicResource> kinds = new ArrayList<>();
    private static Object callback;
    private static File directory;
    private static TextCache textCache;

    private DynamicResourceManager() {
    }

    public static synchronized void init(Context context, List<DynamicResource> resources, Object loadCallback, File dir) {
        kinds.clear();
        kinds.addAll(resources);
        callback = loadCallback;
        directory = dir;
        textCache = new TextCache(context.getApplicationContext());
    }

    /** A context whose resources answer texts through the cache; null before init. */
    public static synchronized Context getContext(Context base) {
        if (textCache == null || base == null) {
            return null;
        }
        return new StringContextWrapper(base, textCache);
    }
}
