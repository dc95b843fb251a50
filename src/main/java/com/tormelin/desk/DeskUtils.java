/*
 * Declares a final class with no fields or methods.
 */
package com.tormelin.desk;

public final class DeskUtils {
}
