/*
 * A final class with no members; it carries no state or behavior.
 */
package com.tormelin.common;

public final class NoOpHolder {
}
