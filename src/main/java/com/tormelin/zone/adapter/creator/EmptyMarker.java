/*
 * A final class with no members.
 */
package com.tormelin.zone.adapter.creator;

public final class EmptyMarker {
}
