package com.tormelin.component.core;

/**
 * Appends s1, the char c and s2 to the given builder in order and returns that same builder for
 * chaining.
 */
public final class StringAppender {

    public static StringBuilder appendAll(StringBuilder builder, String s1, char c, String s2) {
        builder.append(s1);
        builder.append(c);
        builder.append(s2);
        return builder;
    }
}
