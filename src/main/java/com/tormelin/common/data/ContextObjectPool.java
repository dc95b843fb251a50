/*
 * Object pool whose new objects are built by the factory from the context given at construction,
 * which the pool keeps referenced for its whole lifetime.
 */
package com.tormelin.common.data;

import android.content.Context;

public class ContextObjectPool<T> extends ObjectPool<T> {
	
	private Context context;
	
    public ContextObjectPool(Context context, ObjectFactory<T> factory, int size) {
		this(context, factory, size, false);
	}

    public ContextObjectPool(Context context, ObjectFactory<T> factory, int size, boolean printTips) {
        super(factory, size, printTips);
        this.context = context;
    }

    @Override
    public T delegateCreate() {
        return factory.create(context);
    }
}
