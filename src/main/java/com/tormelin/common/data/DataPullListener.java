package com.tormelin.common.data;

/**
 * Result of a ProtocolRequest, told on the request's looper: the parsed response of the action, or
 * the error code (-100 without a network, -102 when the request failed, -108 when no usable body
 * came back).
 */
public interface DataPullListener<T> {

    void onPulled(int actionCode, T data, DataResult result);

    void onError(int actionCode, int errorCode, DataResult result);
}
