package com.tormelin.bookread.text;

/**
 * Single-method callback that receives a string result.
 */
public interface StringCallback {
    void onResult(String content);
}
