package com.tormelin.component.core.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The component layer's background thread (one, so its work runs in order).
 */
public final class CDComponentUtil {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "cd-component");
        t.setDaemon(true);
        return t;
    });

    private CDComponentUtil() {
    }

    public static ExecutorService executor() {
        return EXECUTOR;
    }
}
