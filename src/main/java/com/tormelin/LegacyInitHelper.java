/*
 * Holds a static init method whose body is empty.
 */
package com.tormelin;

public final class LegacyInitHelper {

    public static void init() {
    }


}
