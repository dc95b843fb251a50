/*
 * Declares an empty final class with no fields or methods.
 */
package com.tormelin.common.view;

public final class EmptyHolder {
}
