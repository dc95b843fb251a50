/*
 * Callback that receives the shop-screen response together with the button view it belongs to.
 */
package com.tormelin.bookread.text.readfile;

import android.view.View;

import com.tormelin.netprotocol.data.Response_20002_NewShopScreen;

public interface NewShopScreenListener {


    public void onShopScreenLoaded(View button, Response_20002_NewShopScreen shopScreen);
}
