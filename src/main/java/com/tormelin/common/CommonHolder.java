/*
 * Empty final class with no fields, methods or constructors of its own.
 */
package com.tormelin.common;

@SuppressWarnings("unused")
public final class CommonHolder {
}
