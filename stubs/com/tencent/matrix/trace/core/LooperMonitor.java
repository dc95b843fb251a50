/*
 * Stand-in for Tencent Matrix 2.x (com.tencent.matrix; only 0.6.0 is served, without these members):
 * watches the main looper through its message-logging Printer: a ">>>>> Dispatching" line begins a
 * message and a "<<<<< Finished" line ends it; each valid registered listener is told of both.
 */
package com.tencent.matrix.trace.core;

import android.os.Looper;
import android.util.Printer;

import com.tencent.matrix.trace.listeners.ILooperListener;
import com.tencent.matrix.trace.util.TimeUtil;

import java.util.concurrent.CopyOnWriteArrayList;

public final class LooperMonitor {
    private static final CopyOnWriteArrayList<ILooperListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static boolean installed;
    private static String beginContent;
    private static long beginTimestamp;

    private LooperMonitor() {
    }

    public static void register(ILooperListener listener) {
        LISTENERS.addIfAbsent(listener);
        install();
    }

    public static void unregister(ILooperListener listener) {
        LISTENERS.remove(listener);
    }

    private static synchronized void install() {
        if (installed) {
            return;
        }
        installed = true;
        Printer printer = LooperMonitor::onLine;
        Looper.getMainLooper().setMessageLogging(printer);
    }

    private static void onLine(String line) {
        if (line == null) {
            return;
        }
        if (line.startsWith(">>>>> Dispatching")) {
            TimeUtil.INSTANCE.msgStart();
            beginContent = line;
            beginTimestamp = System.currentTimeMillis();
            for (ILooperListener listener : LISTENERS) {
                if (listener.isValid()) {
                    listener.onDispatchBegin(beginContent, beginTimestamp);
                }
            }
        } else if (line.startsWith("<<<<< Finished") && beginContent != null) {
            for (ILooperListener listener : LISTENERS) {
                if (listener.isValid()) {
                    listener.onDispatchEnd(beginContent, beginTimestamp);
                }
            }
            beginContent = null;
        }
    }
}
