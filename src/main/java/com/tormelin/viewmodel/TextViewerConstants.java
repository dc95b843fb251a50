/*
 * Holds one public string constant, TAG, naming the text viewer view model.
 */
package com.tormelin.viewmodel;

import org.jetbrains.annotations.NotNull;

public final class TextViewerConstants {
    @NotNull
    public static final String TAG = "TextViewerViewModel";
}
