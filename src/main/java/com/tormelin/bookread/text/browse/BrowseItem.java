package com.tormelin.bookread.text.browse;

import annotations.Nullable2;

import org.jetbrains.annotations.NotNull;

public interface BrowseItem {
    @Nullable2
    String getExtra();

    boolean isEnabled();

    @Nullable2
    String getTitle();

    boolean isSelected();

    int getType();

    @Nullable2
    String getIconUrl();

    @Nullable2
    String getLink();

    @Nullable2
    String getDescription();


    /**
     * Fallback values for implementers: no extra text by default, and items count as enabled
     * unless they say otherwise.
     */
    final class BrowseItemDefaults {
        @Nullable2
        public static String getExtra(@NotNull BrowseItem browseItem) {
            return null;
        }

        public static boolean isEnabled(@NotNull BrowseItem browseItem) {
            return true;
        }
    }
}
