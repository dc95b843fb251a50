/*
 * Stand-in for Tencent Matrix 2.x (com.tencent.matrix; only 0.6.0 is served, without these members):
 * which thread and which process the code runs in.
 */
package com.tencent.matrix.util;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class MatrixUtil {
    private static String processName;

    private MatrixUtil() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** The name of this process, from the system or else from /proc/self/cmdline. */
    public static synchronized String getProcessName(Context context) {
        if (processName == null) {
            processName = Application.getProcessName();
        }
        if (processName == null || processName.isEmpty()) {
            processName = readCmdline();
        }
        return processName;
    }

    private static String readCmdline() {
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buf = new byte[256];
            int n = in.read(buf);
            int len = 0;
            while (len < n && buf[len] != 0) {
                len++;
            }
            return new String(buf, 0, len, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
