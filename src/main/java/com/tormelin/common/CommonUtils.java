/*
 * Holds shared preference-style key names and debug flags, plus small helpers: a package-specific
 * broadcast action name, parent-directory creation, quiet closing and a debug log writer. writeLog
 * only runs while debugLogEnabled is true; it appends a framed block of lines to a per-day file
 * under the external cache dir on a new background thread, calling ensureParentDir before creating
 * that file.
 */
package com.tormelin.common;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CommonUtils {
    public static class AaidConfig {
        public static String getAaidAction = "get_aaid";
    }

    public static String appIdKey = "app_id";
    public static String appXKey = "app_x";
    public static String appCoreKey = "app_core";
    public static String appProtocolVerKey = "app_protocol_ver";
    public static String appLangIdKey = "app_lang_id";
    public static String appChannelKey = "app_channel";
    public static String appProductIdKey = "app_product_id";
    public static String appKeyKey = "app_key";
    public static String appUserIdKey = "app_user_id";
    public static String appUserSidKey = "app_user_sid";
    public static String appHeaderUrlKey = "app_header_url";
    public static String appHeaderFrameUrlKey = "app_header_frame_url";
    public static String appNickNameKey = "app_nick_name";
    public static String appDebugKey = "app_debug";
    public static String guidKey = "guid";
    public static String xguidKey = "xguid";
    public static boolean debugLogEnabled = false;
    public static boolean isDebug = false;

    public static String getReceiverAction(Context context) {
        // For a package named a.b the action is "a.b_common_receiver_action", so each app gets its
        // own action string.
        return context.getPackageName() + "_common_receiver_action";
    }

    public static void ensureParentDir(File file) {
        // A null file is ignored.
        if (file == null) {
            return;
        }
        File parentFile = file.getParentFile();

        if (parentFile != null && !parentFile.exists()) {
            // The result of mkdirs is not checked; if the directory still does not exist, the
            // later createNewFile or FileOutputStream call fails with an IOException that is
            // caught and printed.
            parentFile.mkdirs();
        }
    }

    public static final void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }

        try {
            closeable.close(); // 调用 Closeable 的 close 方法
        } catch (Throwable e) {
            e.printStackTrace(); // 只打印异常，不做任何处理
        }
    }

    public static void writeLog(final Context context, final String... logTxt) {
        if (!debugLogEnabled) {
            return;
        }

        // A null or empty varargs array writes nothing, not even the start and end markers.
        if (logTxt == null || logTxt.length == 0) {
            return;
        }

        // Each call starts its own thread, so the caller never waits on file I/O and separate
        // calls have no guaranteed order in the file.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // One file per day, named log_ followed by the date in yyyy-MM-dd form and .txt,
                // inside a Log folder.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Calendar instance = Calendar.getInstance();
                String format = dateFormat.format(instance.getTime());
                File file = new File(context.getExternalCacheDir() + "/Log/log_" + format + ".txt");
                if (!file.exists()) {
                    try {
                        ensureParentDir(file);
                        // If creating the file fails, the exception is printed and the append
                        // below still runs.
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Opened in append mode so earlier blocks of the day are kept; try-with-resources
                // closes the stream even when a write throws.
                try (FileOutputStream outputStream = new FileOutputStream(file, true)) {
                    String title = "\n\n\nstart==================================================================\n";
                    outputStream.write(title.getBytes("UTF-8"));

                    // Each string is written as UTF-8 followed by a newline, between the start and
                    // end marker lines.
                    for (String str : logTxt) {
                        outputStream.write(str.getBytes(StandardCharsets.UTF_8));
                        outputStream.write("\n".getBytes(StandardCharsets.UTF_8));
                    }

                    String end = "\nend=================================================================\n\n\n";
                    outputStream.write(end.getBytes("UTF-8"));
                    outputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }
}
