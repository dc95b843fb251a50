package com.tormelin.share;

/**
 * What a share's picture shows: the book it belongs to and the kind of page that shares it
 * (2 for the voice player).
 */
public class ShareImageParams {
    public String bookId;
    public int type;

    public ShareImageParams(int type) {
        this.type = type;
    }
}
