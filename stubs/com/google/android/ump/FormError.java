/*
 * Stand-in for the User Messaging Platform SDK (com.google.android.ump, served by no registry):
 * an error of a consent request or form.
 */
package com.google.android.ump;

public class FormError {
    public static final int INTERNET_ERROR = 2;

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
