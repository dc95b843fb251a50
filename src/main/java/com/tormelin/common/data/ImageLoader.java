package com.tormelin.common.data;

/** The app-wide image puller (Coil-backed, built by the factory given to DrawablePulloverFactory.init). */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static IDrawablePullover getInstance() {
        return DrawablePulloverFactory.createDrawablePullover();
    }
}
