/*
 * Contract for adding platform item views to a panel; ShareViewBuilder implements it and reads the
 * extra flag as layout and item bits.
 */
package com.tormelin.share;

import android.view.ViewGroup;

import com.tormelin.MarkerInterface;

public interface ShareViewConfigurer extends MarkerInterface {
    public void configAuthView(ViewGroup panel, AuthViewCallback callback);
    public void configSharedView(ViewGroup panel, int[] types, AuthViewCallback callback);
    public void configSharedView(ViewGroup panel, int[] types, AuthViewCallback callback,int flag);
}
