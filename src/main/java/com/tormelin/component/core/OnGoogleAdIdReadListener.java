package com.tormelin.component.core;

/**
 * Single-method callback that receives the advertising id string as gaid.
 */
public interface OnGoogleAdIdReadListener {

    void onGoogleAdIdRead(String gaid);
}
