/*
 * An empty final class in the action package with no fields or methods.
 */
package com.tormelin.zone.sessionmanage.action;

public final class SessionActionHelper {
}
