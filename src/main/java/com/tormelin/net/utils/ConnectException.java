/*
 * Checked exception that carries a numeric code and the URL of a failed connection, with a message
 * and an optional cause; the three-argument constructor passes a null cause. toString prints code,
 * message and URL.
 */
package com.tormelin.net.utils;

public class ConnectException extends Exception {
    private String url;
    public int code;


    public ConnectException(int code, String message, String url) {
        this(code, message, url, null);
    }

    public ConnectException(int code, String message, String url, Throwable ex) {
        super(message, ex);
        this.code = code;
        this.url = url;
    }

    @Override
    public String toString() {
        return "ConnectException{" +
                "code=" + code +
                ", message='" + getMessage() + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
