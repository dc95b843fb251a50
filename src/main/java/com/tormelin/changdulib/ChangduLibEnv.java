package com.tormelin.changdulib;

import android.content.Context;

import com.tormelin.resource.dynamic.DynamicResourceManager;

import java.io.File;

/**
 * The reader library's environment: the key its app id is stored under, the directory of
 * downloaded resources, and the context wrapper that looks texts up through them.
 */
public final class ChangduLibEnv {

    public static final String KEY_APP_ID = "key_app_id";

    private static final String DYNAMIC_DIR = "dynamic_res";

    private ChangduLibEnv() {
    }

    public static File getDynamicDir(Context context) {
        return new File(context.getFilesDir(), DYNAMIC_DIR);
    }

    /** The base itself until dynamic resources are set up. */
    public static Context wrapContext(Context base) {
        Context wrapped = DynamicResourceManager.getContext(base);
        return wrapped != null ? wrapped : base;
    }
}
