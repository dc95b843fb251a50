/*
 * Stand-in for Tencent Matrix 2.x (com.tencent.matrix; only 0.6.0 is served, without these members):
 * reflective access to hidden fields and methods, declared on a class or one of its superclasses.
 */
package com.tencent.matrix.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ReflectUtils {
    private static final String TAG = "Matrix.ReflectUtils";

    private ReflectUtils() {
    }

    /** The accessible field, or null when neither the class nor a superclass declares it. */
    public static Field getField(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    /** Calls a no-argument method on the instance; returns its result, or null when it fails. */
    public static Object invoke(Class<?> clazz, String methodName, Object instance) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(methodName);
                method.setAccessible(true);
                return method.invoke(instance);
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            } catch (Exception e) {
                MatrixLog.e(TAG, "invoke %s failed: %s", methodName, e);
                return null;
            }
        }
        MatrixLog.e(TAG, "no method %s in %s", methodName, clazz);
        return null;
    }
}
