/*
 * Coil keyer that uses a file's absolute path as its key only when the path ends with the
 * case-sensitive suffix .bpt, returning null for every other file.
 */
package com.tormelin.common.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import coil.request.Options;

import java.io.File;

import coil.key.Keyer;

public class BptKeyer implements Keyer<File> {
    @Nullable
    @Override
    public String key(@NonNull File file, @NonNull Options options) {
        String path = file.getAbsolutePath();
        if (path.endsWith(".bpt")) {
            return path;
        }
        return null;
    }
}
