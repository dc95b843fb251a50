/*
 * buildUrl renders a builder with action id 0, which SimpleUrlBuilder treats as "no actionid
 * parameter".
 */
package com.tormelin.extend.data;

public final class UrlBuilderUtils {
    public static String buildUrl(UrlBuilder builder) {
        return builder.build(0);
    }

    public static void appendParam(UrlBuilder builder, String name, Object value) {}
}
