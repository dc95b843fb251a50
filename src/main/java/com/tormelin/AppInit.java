package com.tormelin;

/**
 * What the launch screen needs before it runs: the application's full initialisation, which is
 * done once per process.
 */
public final class AppInit {

    private AppInit() {
    }

    public static void prepare() {
        if (ApplicationInit.instance != null) {
            ApplicationInit.init(ApplicationInit.instance, true);
        }
    }
}
