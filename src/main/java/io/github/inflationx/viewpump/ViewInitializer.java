package io.github.inflationx.viewpump;

import android.view.View;

import org.jetbrains.annotations.NotNull;

/**
 * Called with a view to initialize it.
 */
public interface ViewInitializer {
    /**
     * Receives a view that is never null, per the annotation.
     */
    void initialize(@NotNull View view);
}
