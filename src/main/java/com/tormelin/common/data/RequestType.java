package com.tormelin.common.data;

/**
 * Which kind of server request a pull is: an action request (ACT) or a query (QT).
 */
public enum RequestType {
    ACT,
    QT
}
