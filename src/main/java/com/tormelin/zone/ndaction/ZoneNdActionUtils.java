/*
 * Declares an empty final class with no members or behaviour.
 */
package com.tormelin.zone.ndaction;

public final class ZoneNdActionUtils {
}
