/*
 * Reads memory and thread figures for the app process and caches each in a static field, so later
 * calls return the stored value without asking the system again. A cached value is reused only
 * while it is positive; anything else makes the next call query again, and resetCache sets every
 * cache back to -1. Memory lookups get the application context from ShennongReporter, and errors
 * are logged and returned as -1. Two helpers round numbers to two decimals.
 */
package sysinfo;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;

import com.cd.ads.StackTraceFormatter;
import com.tormelin.shennong.ShennongReporter;
import com.tencent.matrix.util.MatrixLog;

import java.math.BigDecimal;

public class SystemStats {

    public static final String TAG = "Matrix.AdUtils";

    public static long cachedAvailMem = -1L;
    public static long cachedAvailMemMb = -1L; //MB


    public static float cachedTotalPss = -1f;//MB
    public static float cachedRatio = -1f;
    public static int cachedThreadCount = -1;

    /**
     * Call this before a new round of readings, because the getters keep returning old figures
     * until it runs.
     */
    public static void resetCache() {
        cachedAvailMem = -1L;
        cachedAvailMemMb = -1L;
        cachedTotalPss = -1f;
        cachedRatio = -1f;
        cachedThreadCount = -1;
    }

    public static long getAvailMem() {
        if (cachedAvailMemMb > 0) {
            return cachedAvailMemMb;
        } else {
            try {
                Context appContext = ShennongReporter.Companion.instance.getApplication();
                ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(mi);
                // availMem is in bytes, so integer division gives whole megabytes: 3221225472
                // bytes becomes 3072. A value under 1 MB stores 0, which the next call does not
                // reuse.
                cachedAvailMemMb = mi.availMem / (1024 * 1024);
                return cachedAvailMemMb;
            } catch (Exception e) {
                MatrixLog.e(TAG, new StringBuilder("getAvailMem  --> ").append(e).toString());
                return -1L;
            }
        }
    }


    public static double roundDouble(double dv) {
        // new BigDecimal(double) keeps the exact binary value, so half-up rounding acts on that
        // value: 2.675 is stored slightly below itself and comes back as 2.67.
        BigDecimal bd = new BigDecimal(dv);
        BigDecimal bd2 = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bd2.doubleValue();
    }

    public static float roundFloat(float fv) {
        BigDecimal bd = new BigDecimal(fv);
        BigDecimal bd2 = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bd2.floatValue();
    }

    public static int getThreadCount() {
        if (cachedThreadCount > 0) {
            return cachedThreadCount;
        } else {
            try {
                // Thread.activeCount is only an estimate for the calling thread's group, so the
                // cached figure depends on which thread first calls this.
                cachedThreadCount = Thread.activeCount();
                if (cachedThreadCount > 0) {
                    return cachedThreadCount;
                } else {
                    return -1;
                }

            } catch (Throwable e) {
                MatrixLog.e(TAG, StackTraceFormatter.appendStackTrace(e, new StringBuilder("getThreadCount  --> ")));
                return -1;
            }
        }
    }


    public static float getTotalPssMb() {
        if (cachedTotalPss > 0) {
            return cachedTotalPss;
        } else {
            try {
                final Context appContext = ShennongReporter.Companion.instance.getApplication();
                ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
                Debug.MemoryInfo info = null;

                // Above Android P the current process is read directly through Debug. Older
                // versions ask ActivityManager about this pid and take the first entry, or nothing
                // if the array is empty.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    info = new Debug.MemoryInfo();
                    Debug.getMemoryInfo(info);
                } else {
                    android.os.Debug.MemoryInfo[] memoryInfos = am.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
                    if (memoryInfos != null && memoryInfos.length > 0) {
                        info = memoryInfos[0];
                    } else {
                        info = null;
                    }

                }
                if (info != null) {

                    int m = info.getTotalPss();
                    if (m >= 0) {

                        // getTotalPss is in kilobytes, so 204800 becomes 200.0 MB. When info is
                        // missing or negative, the cache is left as it was, and that old value
                        // (zero or less) is returned.
                        cachedTotalPss = m / 1024f;

                    }
                }
                return cachedTotalPss;
            } catch (Exception e) {
                MatrixLog.e(TAG, new StringBuilder("getTotalSize  --> ").append(e).toString());
                return -1f;

            }
        }
    }


}
