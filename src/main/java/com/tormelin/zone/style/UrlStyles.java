package com.tormelin.zone.style;

/**
 * A link as the pages give it, made ready to load: surrounding blanks (a server text's line ends)
 * go.
 */
public final class UrlStyles {
    private UrlStyles() {
    }

    public static String processUrl(String url) {
        return url == null ? null : url.trim();
    }

    public static String formatUrl(String url) {
        return processUrl(url);
    }
}
