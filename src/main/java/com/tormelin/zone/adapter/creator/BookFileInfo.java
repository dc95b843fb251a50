/*
 * An empty final class with no fields or methods.
 */
package com.tormelin.zone.adapter.creator;

public final class BookFileInfo {
}
