/*
 * Four string constants for page-source values, shared by any code that implements or reads this
 * interface.
 */
package com.tormelin.netprotocol.data;

public interface PageSource {
    String HALF = "half";
    String NONE = "none";
    String RETAIN = "retain";
    String LIMIT_FREE_CARD = "halfLimitFreeCard";
}
