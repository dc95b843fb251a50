package com.tormelin.resource.dynamic;

import java.util.concurrent.Executor;

/**
 * The executor dynamic resources are read on.
 */
public final class DynamicResourceLoader {

    static Executor executor;

    private DynamicResourceLoader() {
    }

    public static void setExecutor(Executor executor) {
        DynamicResourceLoader.executor = executor;
    }
}
