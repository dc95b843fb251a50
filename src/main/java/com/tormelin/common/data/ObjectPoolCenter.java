/*
 * Static registry of object pools, held in two maps. One holds global pools keyed by object class.
 * The other holds per-context maps keyed by context.hashCode(). The register overloads fill the
 * global map, defaulting to 100 objects with oversize creation allowed. The Context overload fills
 * a per-context map with ContextObjectPool instances. getInstance(Class) throws when no pool is
 * registered.
 */
package com.tormelin.common.data;

import android.content.Context;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * 对象缓存池中心
 * 
 * 
 */
public class ObjectPoolCenter {

	private static Map<Class<?>, ObjectPool<?>> pools = new HashMap<Class<?>, ObjectPool<?>>();
	/**
	 * Keyed by hashCode, so two contexts with equal hash codes share one map.
	 */
	private static SparseArray<Map<Class<?>, ObjectPool<?>>> contextPools = new SparseArray<Map<Class<?>, ObjectPool<?>>>();

	public static <T> ObjectPool<T> create(ObjectFactory<T> objectFactory,
			int maxPoolSize) {
		return new ObjectPool<T>(objectFactory, maxPoolSize);
	}

	@SuppressWarnings("unchecked")
	public static <T extends ObjectPool<K>, K> ObjectPool<K> getInstance(
			Context context, Class<K> objectClazz) {
		Map<Class<?>, ObjectPool<?>> contextPool = contextPools.get(context
				.hashCode());
		// This throws only when nothing was registered for the context at all.
		if (contextPool == null) {
			throw new RuntimeException("unRegister factory for class:"
					+ objectClazz);
		}

		// Returns null when the context has pools but none for this class.
		return (ObjectPool<K>) contextPool.get(objectClazz);
	}

	public static <K> void register(Class<K> objectClazz,
			ObjectFactory<K> objectFactory) {
		register(objectClazz, objectFactory, 100);
	}

	public static <K> void unRegister(Class<K> objectClazz) {
		// Removes only from the global map; per-context pools stay.
		pools.remove(objectClazz);
	}

	public static <K> void register(Class<K> objectClazz,
			ObjectFactory<K> objectFactory, int maxPoolSize) {
		register(objectClazz, objectFactory, maxPoolSize, false);
	}

	public static <K> void register(Class<K> objectClazz,
			ObjectFactory<K> objectFactory, int maxPoolSize,
			boolean disableOverSizeCreate) {
		// Registering a class again replaces its earlier pool.
		pools.put(
				objectClazz,
				new ObjectPool<K>(objectFactory, maxPoolSize,
						disableOverSizeCreate));
	}

	public static <K> void register(Context context, Class<K> objectClazz,
			ObjectFactory<K> objectFactory, int maxPoolSize,
			boolean disableOverSizeCreate) {
		Map<Class<?>, ObjectPool<?>> contextPool = contextPools.get(context
				.hashCode());
		if (contextPool == null) {
			contextPool = new HashMap<Class<?>, ObjectPool<?>>();
			contextPools.put(context.hashCode(), contextPool);
		}
		contextPool.put(
				objectClazz,
				new ContextObjectPool<K>(context, objectFactory, maxPoolSize,
						disableOverSizeCreate));
	}

	public static <K> void register(Class<K> objectClazz, ObjectPool<K> pool) {
		pools.put(objectClazz, pool);
	}

	@SuppressWarnings("unchecked")
	public static <T extends ObjectPool<K>, K> ObjectPool<K> getInstance(
			Class<K> objectClazz) {
		ObjectPool<K> pool = (ObjectPool<K>) pools.get(objectClazz);
		if (pool == null) {
			throw new RuntimeException("unRegister factory for class:"
					+ objectClazz);
		}
		return pool;
	}
}
