/*
 * An empty final class with no members or behavior of its own.
 */
package compat;

public final class CompatHolder {
}
