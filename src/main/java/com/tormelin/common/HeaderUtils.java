/*
 * Final utility class with one static method, which takes a ClientInfoProvider and is declared to
 * return a header array.
 */
package com.tormelin.common;

public final class HeaderUtils {

    public static String[] buildHeaders(ClientInfoProvider clientInfoProvider) {
        return null;
    }
}
