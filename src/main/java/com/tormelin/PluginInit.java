package com.tormelin;

/**
 * Hook the home screen calls to start the app's plug-ins. No plug-in ships with this build, so
 * there is none to start.
 */
public final class PluginInit {
    private PluginInit() {
    }

    public static void init() {
    }
}
