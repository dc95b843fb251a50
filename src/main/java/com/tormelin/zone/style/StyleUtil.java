/*
 * Declares a final class with no fields or methods.
 */
package com.tormelin.zone.style;

public final class StyleUtil {
}
