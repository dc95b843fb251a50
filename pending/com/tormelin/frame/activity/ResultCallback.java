/*
 * Declares one callback that receives a ResultDispatcher.Result when one is delivered.
 */
package com.tormelin.frame.activity;

public interface ResultCallback {
    void onResult(ResultDispatcher.Result res);
}
