/*
 * Holds one static method taking a HandlerFacade and a Throwable.
 */
package com.tormelin.zone.ndaction;

public final class ErrorReporter {

    public static void reportError(HandlerFacade facade, Throwable throwable) {
    }
}
