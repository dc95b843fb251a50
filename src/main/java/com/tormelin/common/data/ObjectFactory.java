package com.tormelin.common.data;

import android.content.Context;

/**
 * 对象工厂，负责创建和释放对象
 * @param <T>
 */
public interface ObjectFactory<T> {
    /**
     * Used by ContextObjectPool to build objects tied to that context.
     */
    T create(Context context);

    T create();

    void release(T object);

    /** What a factory does when it adds nothing of its own: create ignores the context, release keeps nothing. */
    final class DefaultImpls {
        public static <T> T create(ObjectFactory<T> factory, Context context) {
            return factory.create();
        }

        public static <T> void release(ObjectFactory<T> factory, T object) {
        }
    }
}
