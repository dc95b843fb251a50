package io.github.inflationx.viewpump;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Creates a view for the given name, or returns null.
 */
public interface ViewCreator {
    /**
     * Returning null means this creator makes no view for the name, so the caller must handle a
     * null result.
     */
    @Nullable
    View onCreateView(
            @Nullable View parent,
            @NotNull String name,
            @NotNull Context context,
            @Nullable AttributeSet attrs
    );
}
