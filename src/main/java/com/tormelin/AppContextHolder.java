/*
 * Keeps one shared instance built with the int constructor. Both constructors and initialize have
 * empty bodies, so nothing is stored.
 */
package com.tormelin;

import android.content.Context;

public class AppContextHolder {

    public static AppContextHolder instance = new AppContextHolder(0);

    public static AppContextHolder getInstance() {
        return instance;
    }

    public AppContextHolder() {}

    public void initialize(Context context) {

    }

    public AppContextHolder(int i) {}
}
