package com.tormelin.zone.style;

/**
 * The book store's page styles. They come with each store page's data, so there is nothing to load in
 * advance; onLoaded, when given, runs at once.
 */
public final class StyleManager {

    private StyleManager() {
    }

    public static void load(boolean force, Runnable onLoaded) {
        if (onLoaded != null) {
            onLoaded.run();
        }
    }
}
