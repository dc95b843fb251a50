package com.tormelin.changdulib.parser.ndb;

/** A book file whose bytes do not follow its format; unchecked, as LayerNode.createNode throws it. */
public class InvalidFormatException extends RuntimeException {
    public InvalidFormatException() {
        super();
    }

    public InvalidFormatException(String message) {
        super(message);
    }
}
