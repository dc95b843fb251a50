/*
 * Stand-in for Tencent Matrix 2.x (com.tencent.matrix; only 0.6.0 is served, without these members):
 * told when the main looper begins and ends dispatching a message. Both calls get the text of the
 * dispatch-begin line and the wall-clock time (ms) the dispatch began.
 */
package com.tencent.matrix.trace.listeners;

public interface ILooperListener {
    void onDispatchBegin(String content, long timestamp);

    void onDispatchEnd(String content, long timestamp);

    /** Only valid listeners are told. */
    boolean isValid();
}
