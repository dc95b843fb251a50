/*
 * Carries an error code, a message and a URL for a failed connection as an IOException subtype.
 * The IOException is built without a message, so getMessage returns null; the text lives in the
 * public field and in toString.
 */
package com.tormelin.download;

import java.io.IOException;

public class ConnectException extends IOException {

    public int errorCode;

    public String message;

    private String url;

    public ConnectException(int code, String msg, String url){
        this.errorCode = code;
        this.message = msg;
        this.url = url;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ConnectException{");
        sb.append("code=").append(errorCode);
        sb.append(", message='").append(message).append('\'');
        sb.append(", url='").append(url).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
