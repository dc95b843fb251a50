package com.nd.android.util.xmlparser.exception;

/** Thrown by xmlparser.XmlParser when the text is not one well-formed XML element. */
public class XmlFormatErrorException extends Exception {
    public XmlFormatErrorException(String message, Throwable cause) {
        super(message, cause);
    }
}
