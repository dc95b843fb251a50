package com.tormelin;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class ObjectFieldCopier {

    /**
     * Copies the instance fields, private ones too, of the source's runtime class and its
     * superclasses that the target also is. A field that fails to copy is printed and skipped.
     */
    public static <T> void copyFields(T src,  T tar) {
        for (Class<?> type = src.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            if (!type.isInstance(tar)) {
                continue;
            }
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(tar, field.get(src));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static <T> List<T> copyList(List<?> objs, Class<T> clazz) {
        if (objs == null) return null;
        List<T> tars = new ArrayList<>(objs.size());
        for (Object obj : objs) {
            T bean = null;

            try {
                // If instantiation fails, the failure is rethrown as a RuntimeException.
                bean = clazz.newInstance();
            } catch (Throwable e) {
                throw new RuntimeException(e.getMessage(), e);
            }
            copyFields(obj, bean);
            tars.add(bean);
        }

        return tars;
    }
}
