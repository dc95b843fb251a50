/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.tormelin.zone.adapter.creator;

public final class EmptyCreator {}
