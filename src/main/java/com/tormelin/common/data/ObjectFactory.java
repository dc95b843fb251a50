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
}
