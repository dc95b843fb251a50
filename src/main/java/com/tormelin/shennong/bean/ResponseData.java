package com.tormelin.shennong.bean;

/**
 * The monitor server's answer to one request: the HTTP code and the body; ok is a 200 answer.
 */
public class ResponseData {
    private final int code;
    private final String result;
    private String errorMsg;
    private boolean retry;

    public ResponseData(int code, String result) {
        this.code = code;
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }

    public boolean isOk() {
        return code == 200;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isRetry() {
        return retry;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }
}
