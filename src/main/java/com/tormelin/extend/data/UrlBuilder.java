/*
 * Collects name-value parameters and renders them onto a base URL.
 */
package com.tormelin.extend.data;

public interface UrlBuilder {
    void append(String name, Object value);
    String build(int actionId);
    String build();
}
