/*
 * Declares an empty final class with no fields or methods.
 */
package com.tormelin.calendar;

public final class EmptyHolder {
}
