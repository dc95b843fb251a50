package web;

/**
 * Hook run before the in-app browser opens, for one-time web view set-up. The browser screen sets
 * its web view up itself, so nothing is left to prepare.
 */
public final class WebInitializer {
    private WebInitializer() {
    }

    public static void init() {
    }
}
