package com.tormelin.net;

/**
 * Result codes of server responses.
 */
public enum ResultCode {
    /** The request succeeded. */
    OK_0(0),
    /** No response came back (the request failed before one arrived). */
    UNKNOWN(-1);

    private final int code;

    ResultCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
