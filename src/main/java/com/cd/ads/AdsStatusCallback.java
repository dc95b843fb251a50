/*
 * Single-method callback that receives an enabled or disabled flag.
 */
package com.cd.ads;

public interface AdsStatusCallback {
    void setEnabled(boolean enabled);
}
