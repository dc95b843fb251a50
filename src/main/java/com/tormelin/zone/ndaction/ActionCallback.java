package com.tormelin.zone.ndaction;

/**
 * The outcome of an ndaction run as Kotlin callers take it: {@link #onExecuteSuccess} when the
 * action ran, {@link #onFailure} with the error when it failed.
 */
public abstract class ActionCallback extends NdActionHandler {

    public abstract void onFailure(Throwable t);

    @Override
    public void onError(Throwable throwable) {
        onFailure(throwable);
    }
}
