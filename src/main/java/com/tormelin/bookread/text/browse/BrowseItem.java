/*
 * Describes one entry of a browse list through nullable text and link getters, a type code and
 * enabled and selected flags, while BrowseItemDefaults supplies static fallbacks of no extra text
 * and enabled.
 */
package com.tormelin.bookread.text.browse;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

public interface BrowseItem {
    @Nullable
    String getExtra();

    boolean isEnabled();

    @Nullable
    String getTitle();

    boolean isSelected();

    int getType();

    @Nullable
    String getIconUrl();

    @Nullable
    String getLink();

    @Nullable
    String getDescription();


    /**
     * Each helper takes an item but ignores it and returns a fixed default.
     */
    final class BrowseItemDefaults {
        @Nullable
        public static String getExtra(@NotNull BrowseItem browseItem) {
            return null;
        }

        public static boolean isEnabled(@NotNull BrowseItem browseItem) {
            return true;
        }
    }
}
