/*
 * Reads an integer system property by reflection on android.os.SystemProperties, caching the class
 * and its getInt method in static fields after the first successful lookup.
 */
package compat;

import android.content.Context;

import java.lang.reflect.Method;

public class SystemPropertiesReader {

    public static Class systemPropertiesClass = null;
    public static Method getIntMethod = null;

    public static Integer getSystemPropertyInt(Context context, String key, int defaultValue) throws IllegalArgumentException{
        Integer value =defaultValue;
        try {
            ClassLoader classLoader = context.getClassLoader();
            if (systemPropertiesClass == null){
                systemPropertiesClass = classLoader.loadClass("android.os.SystemProperties");
            }
            if (getIntMethod == null){
                getIntMethod = systemPropertiesClass.getMethod("getInt", String.class, int.class);
            }
            value=(Integer)getIntMethod.invoke(systemPropertiesClass,String.valueOf(key),defaultValue);
        } catch (IllegalArgumentException e) {
            // Argument errors propagate to the caller instead of being absorbed like the other
            // exceptions.
            throw e;
        } catch (Exception e) {
            // fall back to the default value
        }

        return value;
    }
}
