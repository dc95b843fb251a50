/*
 * Static helpers for ANR tracing: they find and read cached ANR files under the app's ANR
 * directory, split path strings, parse numbers leniently, and pass a short list of live activity
 * names to SignalAnrTracer. updateActivitys2Native and updateAliveStatus post their work to the
 * Matrix default handler thread. updateAliveStatus compares today's date with one stored in a
 * private SharedPreferences file to decide whether reportInitSdk sends an "anrTrace" event. The
 * cached pid, the date formatter and hasUpdateActivitys are static state shared by every caller.
 */
package com.tencent.matrix.trace.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tormelin.shennong.SnNetworHelper;
import com.tormelin.shennong.ShennongReporter;
import com.tormelin.shennong.utils.AppInfoUtils;
import com.tencent.matrix.trace.tracer.SignalAnrTracer;
import com.tencent.matrix.trace.util.FileUtil;
import com.tencent.matrix.util.GsonHelper;
import com.tencent.matrix.util.MatrixHandlerThread;
import com.tencent.matrix.util.MatrixLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class AnrUtil {

    private static final String TAG = "Matrix.AnrUtil";
    private static int myPid = 0;
    /**
     * Set to true once updateActivitysToNative has passed a non-empty activity string to
     * SignalAnrTracer; nothing here resets it.
     */
    public static boolean hasUpdateActivitys = false;

    public static void runUpdateActivitys() {
        updateActivitysToNative();
    }

    /**
     * Keeps only the last dot-separated segment of each "|"-separated entry, skips empty entries,
     * and ends each kept segment with "_". For example, "com.a.MainActivity||Detail" gives
     * "MainActivity_Detail_". A null or empty input gives "".
     */
    public static String filterActivitys(String activitys) {
        StringBuilder sb = new StringBuilder("");

        if (!TextUtils.isEmpty(activitys)) {
            String[] acArr = activitys.split("\\|");
            if (acArr != null && acArr.length > 0) {
                for (String s : acArr) {
                    if (TextUtils.isEmpty(s)) {
                        continue;
                    }

                    int ind = s.lastIndexOf(".");
                    if (ind != -1) {
                        sb.append(s.substring(ind + 1)).append("_");
                    } else {
                        sb.append(s).append("_");
                    }
                }
            }
        }

        return sb.toString();
    }

    /**
     * Returns null when the ANR path is not a directory; listFiles itself may also return null.
     */
    public static File[] getAnrCacheFiles() {
        String anrPath = FileUtil.getAnrPath(ShennongReporter.SingletonHolder.INSTANCE.getApplication());
        File file = new File(anrPath);
        if (!file.isDirectory()) {
            return null;
        }

        return file.listFiles();
    }

    public static String getAnrCachesPath() {
        String anrPath = FileUtil.getAnrPath(ShennongReporter.SingletonHolder.INSTANCE.getApplication());
        String anrCachesPath = anrPath + File.separator;
        MatrixLog.i(TAG, "getAnrCachesPath ----> " + " anrCachesPath : " + anrCachesPath);
        return anrCachesPath;
    }

    /**
     * Appends a trailing separator to the path that FileUtil.buildDirs returns for the uuid under
     * the ANR path, so callers can concatenate file names directly.
     */
    public static String getCachesDir(String uuid) {
        return FileUtil.buildDirs(FileUtil.getAnrPath(ShennongReporter.SingletonHolder.INSTANCE.getApplication()), uuid) + File.separator;
    }

    private static SimpleDateFormat sDaySimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");


    public static String getCurrentDay() {
        return sDaySimpleDateFormat.format(new Date());
    }

    public static String getFileExtension(final File file) {
        if (file == null) return null;
        return getFileExtension(file.getPath());
    }

    public static String getFileName(final File file) {
        if (file == null) return null;
        return getFileName(file.getPath());
    }

    public static String getFileNameNoExtension(final File file) {
        if (file == null) return null;
        return getFileNameNoExtension(file.getPath());
    }

    /**
     * A value of 0 means the pid has not been fetched yet; the first call caches
     * android.os.Process.myPid() for later calls.
     */
    public static int getMyPid() {
        if (myPid > 0) return myPid;

        myPid = android.os.Process.myPid();

        return myPid;
    }

    /**
     * True as soon as any entry's absolute path contains "_SigQuit"; returns false when the
     * directory is missing or empty.
     */
    public static boolean hasAnrFiles() {
        String anrPath = FileUtil.getAnrPath(ShennongReporter.SingletonHolder.INSTANCE.getApplication());
        File file = new File(anrPath);
        if (!file.isDirectory()) {
            return false;
        }

        File[] fileArray = file.listFiles();
        if (fileArray != null && fileArray.length > 0) {
            for (File file1 : fileArray) {
                if (file1.getAbsolutePath().contains("_SigQuit")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Treats null, "" and all-whitespace strings as blank; the public path helpers return such
     * input unchanged.
     */
    private static boolean isSpace(final String dataStr) {
        if (dataStr == null) return true;
        for (int i = 0, len = dataStr.length(); i < len; ++i) {
            if (!Character.isWhitespace(dataStr.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static void updateActivitysToNative() {
        // Keeps only the last 100 characters, so the most recently listed activities survive. A
        // 130-character string keeps characters 30 to 129.
        String aliveActivitys = filterActivitys(SnNetworHelper.INSTANCE.getActivityNames());
        if (!TextUtils.isEmpty(aliveActivitys) && aliveActivitys.length() > 100) {
            aliveActivitys = aliveActivitys.substring(aliveActivitys.length() - 100);
        }

        // If no names came from the helper, the current top activity name is used instead. Nothing
        // is sent to the tracer when both are empty.
        if (TextUtils.isEmpty(aliveActivitys)) {
            aliveActivitys = AppInfoUtils.getTopActivityName();
        }

        if (!TextUtils.isEmpty(aliveActivitys)) {
            hasUpdateActivitys = true;
            SignalAnrTracer.setActivitys(aliveActivitys);
        }
    }

    /**
     * Returns 0 for null, empty or unparsable input. For example, "12a" gives 0 and "-5" gives -5,
     * so a result of 0 cannot tell a real zero from a failure.
     */
    public static int parseString2Int(String str) {
        int ret = 0;
        if (!TextUtils.isEmpty(str)) {
            try {
                ret = Integer.parseInt(str);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    public static long parseString2Long(String str) {
        long ret = 0;
        if (!TextUtils.isEmpty(str)) {
            try {
                ret = Long.parseLong(str);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    private static final String LINE_END = "\n";

    /**
     * Blank lines are dropped and every kept line ends with "\n". The InputStreamReader uses the
     * platform default charset. A missing file gives "", and an IOException during reading returns
     * whatever was read before it.
     */
    public static String readFileContent(final String filePath) {
        StringBuilder sb = new StringBuilder("");

        if (!FileUtil.isFileExists(filePath)) {
            return sb.toString();
        }

        FileInputStream fileInputStream = null;

        try {
            fileInputStream = new FileInputStream(filePath);
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
            BufferedReader reader = new BufferedReader(inputStreamReader);

            String line;
            while ((line = reader.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) {
                    sb.append(line).append(LINE_END);
                }
            }
            inputStreamReader.close();
            reader.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtil.closeQuietly(fileInputStream);
        }

        return sb.toString();
    }

    public static boolean removeAnrCachesFile(String filePath) {
        return FileUtil.deleteFileIfExists(filePath);
    }

    /**
     * str must not be null, because replaceAll is called on it directly. Newlines, spaces and each
     * bracket or punctuation character in the class become "_", so "a.b c" becomes "a_b_c".
     */
    public static String replaceSpecialChar(String str) {
        String reg = "[\n!@#$%^&*()\\[\\]{}/;:><>,.| ]";
        return str.replaceAll(reg, "_");
    }

    /**
     * The status field is 2 for true and 1 for false. When system info is available, its JSON is
     * joined to the app info with "|". Any Throwable is logged rather than thrown, so callers
     * never see a failure.
     */
    public static void reportInitSdk(boolean status) {
        try {
            String appInfo = AppUtil.INSTANCE.getAppInfo(ShennongReporter.SingletonHolder.INSTANCE.getApplication());
            if (ShennongReporter.SingletonHolder.INSTANCE.getSysInfo() != null && ShennongReporter.SingletonHolder.INSTANCE.getSysInfo().getDatas() != null) {
                String sysInfo = GsonHelper.INSTANCE.toJson(ShennongReporter.SingletonHolder.INSTANCE.getSysInfo().getDatas());
                appInfo = appInfo + "|" + sysInfo;
            }

            HashMap<String, Object> map = new HashMap<>();
            map.put("timestamp", System.currentTimeMillis());
            map.put("status", status ? 2 : 1);
            map.put("appInfo", appInfo);
            map.put("duration", SignalAnrTracer.getSoLoadTime());

            ShennongReporter.SingletonHolder.INSTANCE.report("anrTrace", map);

        } catch (Throwable e) {
            MatrixLog.e(TAG, "reportInitSdk  ---> error : " + e);
        }
    }

    public static void updateActivitys2Native() {
        // Runs runUpdateActivitys on the Matrix handler thread after a 20 ms delay, not on the
        // caller's thread.
        MatrixHandlerThread.getDefaultHandler().postDelayed(() -> runUpdateActivitys(), 20L);
    }

    public static void updateAliveStatus(boolean localReport) {
        MatrixHandlerThread.getDefaultHandler().post(() -> {

            try {
                SharedPreferences sharedPreferences = ShennongReporter.SingletonHolder.INSTANCE.getApplication().getSharedPreferences("sdk_cache_datas_sp", Context.MODE_PRIVATE);
                String nowDay = getCurrentDay();
                MatrixLog.i(TAG, "updateAliveStatus  --->  " + "nowDay : " + nowDay + ", forceReport : " + localReport);
                // A local report always stores today and reports status 1. Otherwise status 2 is
                // reported only on the first call of a new day: with a stored date of "2020-01-01"
                // and today's date of "2020-01-02", the dates differ, today is stored and the
                // report is sent, and later calls that day skip it. commit writes synchronously,
                // so the stored day is saved before reportInitSdk runs.
                if (localReport) {
                    sharedPreferences.edit().putString("sdkAliveDay", nowDay).commit();
                    reportInitSdk(false);
                } else {
                    String sdkAliveDay = sharedPreferences.getString("sdkAliveDay", "");
                    MatrixLog.i(TAG, "updateAliveStatus  ---> sdkAliveDay : " + sdkAliveDay);

                    if (!TextUtils.equals(sdkAliveDay, nowDay)) {
                        sharedPreferences.edit().putString("sdkAliveDay", nowDay).commit();
                        MatrixLog.i(TAG, "updateAliveStatus 1 --->  sdkAliveDay : " + sdkAliveDay);
                        reportInitSdk(true);
                    }
                }

            } catch (Throwable e) {
                MatrixLog.e(TAG, "updateAliveStatus  ---> error : " + e);
            }
        });
    }

    /**
     * Returns "" when there is no dot or the last dot lies before the last separator. For example,
     * "/a.b/c" gives "" and "/a/c.txt" gives "txt".
     */
    public static String getFileExtension(final String file) {
        if (isSpace(file)) return file;
        final int lastPoi = file.lastIndexOf('.');
        final int lastSep = file.lastIndexOf(File.separator);
        if (lastPoi == -1 || lastSep >= lastPoi) return "";
        return file.substring(lastPoi + 1);
    }

    public static String getFileName(final String file) {
        if (isSpace(file)) return file;
        int lastSep = file.lastIndexOf(File.separator);
        return lastSep == -1 ? file : file.substring(lastSep + 1);
    }

    /**
     * Strips the directory part and everything from the last dot onward. For example,
     * "dir/file.tar.gz" gives "file.tar", and "/a.b/c" gives "c" because its dot lies inside the
     * directory part.
     */
    public static String getFileNameNoExtension(final String file) {
        if (isSpace(file)) return file;
        final int lastPoi = file.lastIndexOf('.');
        final int lastSep = file.lastIndexOf(File.separator);
        if (lastSep == -1) {
            return lastPoi == -1 ? file : file.substring(0, lastPoi);
        }
        if (lastPoi == -1 || lastSep > lastPoi) {
            return file.substring(lastSep + 1);
        }
        return file.substring(lastSep + 1, lastPoi);
    }

}
