package com.tormelin.analytics;

/**
 * Marks a request with the code it was sent for, so a reply can be matched to the latest request.
 */
public class RequestFlag {

    public final int flag;

    public RequestFlag(int flag) {
        this.flag = flag;
    }
}
