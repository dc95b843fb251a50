/*
 * Checks whether the app holds a runtime permission by calling ContextCompat.checkSelfPermission
 * through reflection, and caches each granted permission in a static set so repeat checks skip
 * reflection. Only an explicit non-granted result returns false; a missing class or any thrown
 * exception counts as granted.
 */
package com.tormelin.shennong.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

/**
 * 数据操作工具类
 */

public class DataUtil {

    private static final String TAG = "DataUtil";

    /**
     * Entries are never removed, so a permission revoked later still reads as granted.
     */
    private static final Set<String> mPermissionGrantedSet = new HashSet<>();


    /**
     * 判断app是否有某权限，
     * 此处利用，ContextCompat类中的checkSelfPermission实现
     *
     * @param permission 权限
     * @return 是否有权限
     */
    public static boolean checkHasPermission(Context context, String permission) {
        try {
            if (mPermissionGrantedSet.contains(permission)) {
                return true;
            }
            Class<?> clazz = null;
            try {
                clazz = Class.forName("androidx.core.content.ContextCompat");
            } catch (Exception e) {
                //ignore
            }
            if (clazz == null) {
                try {
                    clazz = Class.forName("androidx.core.content.ContextCompat");
                } catch (Exception e) {
                    //ignore
                }
            }
            // Without ContextCompat on the classpath no check is possible, so the permission is
            // assumed granted and cached.
            if (clazz == null) {
                mPermissionGrantedSet.add(permission);
                return true;

            }
            Method method = clazz.getMethod("checkSelfPermission", Context.class, String.class);
            // The method is static, so the receiver is null.
            int result = (int) method.invoke(null, context, permission);

            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            mPermissionGrantedSet.add(permission);
        } catch (Exception e) {
            //ignore
        }

        return true;
    }


}
