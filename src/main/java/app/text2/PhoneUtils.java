/*
 * Checks whether the app holds READ_PHONE_STATE and, only when it does, registers a
 * PhoneStateListener with the telephony service. getTelephonyManager fetches that service from the
 * given context. Failures in the permission check or in the listen call are caught and never reach
 * the caller.
 */
package app.text2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneUtils {

    public static String getImei(Context context){
        return "";

    }
    public static String getImsi(Context context) {
        return "";

    }

    public static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

    }
    public static String getMacAddress(Context context) {
        return "";
    }

    public static String getAndroidId(Context context) {
        return "";
    }

    public static String getSimSerial(Context context) {
        return "";
    }
    public static String getOaid(Context context) {
        return "";
    }

    /**
     * The permission is checked against the package name of the given context, through the
     * application context's PackageManager; any Throwable along the way is printed and the result
     * is false.
     */
    public static boolean hasPhoneStatePermission(Context context) {
        try {
            Context appCtx = context.getApplicationContext();
            PackageManager pm = appCtx.getPackageManager();
            String pn = context.getPackageName();
            int perm = pm.checkPermission(Manifest.permission.READ_PHONE_STATE, pn);
            if (perm == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
    
    public static void listenPhoneState(final Context context, PhoneStateListener listener, int mask) {
        // Without the permission nothing is registered and the call returns silently.
        if (hasPhoneStatePermission(context) == false) {
            return;
        }
        TelephonyManager telMgr = getTelephonyManager(context);
        try {
            // The mask selects which phone-state events the listener receives; any Throwable from
            // listen is swallowed.
            telMgr.listen(listener, mask);
        } catch (Throwable e) {
            e.getMessage();
        }
    }
}
