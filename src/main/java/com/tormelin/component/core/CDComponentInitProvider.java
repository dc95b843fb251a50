/*
 * Acts as a ContentProvider only for its onCreate, which Android runs during app startup before
 * Application.onCreate. It stores the application context in CDComponent.context. Every data
 * operation returns null or 0.
 */
package com.tormelin.component.core;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CDComponentInitProvider extends ContentProvider {
    public CDComponentInitProvider() {
    }

    @Override
    public boolean onCreate() {
        try {
            // The application context is stored rather than the provider's own context. If this
            // throws, the exception is swallowed and CDComponent.context stays unset.
            CDComponent.context = getContext().getApplicationContext();
        } catch (Exception ignored) {

        }
        return false;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // Every data method here only returns a fixed empty result.
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }
}
