/*
 * Declares a final class with no members, so nothing in it runs.
 */
package com.tormelin.zone.adapter.creator;

public final class CreatorUtils {
}
