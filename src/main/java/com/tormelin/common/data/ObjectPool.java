/*
 * Keeps reusable objects in a list guarded by one lock. create() hands out a pooled object, or
 * asks the factory for a new one when the list is empty. The release methods reset each object,
 * first through Recyclable.onRelease and then through the factory's release, and put it back in
 * the list. clear() empties the list and zeroes createCount. createCount only counts factory
 * creations since the last clear; releases never lower it.
 */
package com.tormelin.common.data;

import com.tormelin.frame.kotlin.KotlinUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 通过缓存来维护一个定长的对象池。
 * */
public class ObjectPool<T> {
	/**
	 * 缓存池最大
	 */
	int maxPoolSize;
	/**
	 * 已创建的对象数量
	 */
	int createCount;
	/**
	 * 为true时，缓存池为空且已创建数量达到maxPoolSize后不再创建新对象
	 */
	private final boolean disableOverSizeCreate;

	/**
	 * pool, createCount and tempArrayList are changed only while holding this lock.
	 */
	private final Object lock = new Object();

	public static final boolean DEBUG = false;

	public ObjectPool(ObjectFactory<T> objectFactory, int maxPoolSize) {
		this(objectFactory, maxPoolSize, false);
	}

	public ObjectPool(ObjectFactory<T> objectFactory, int maxPoolSize,
			boolean disableOverSizeCreate) {
		this.factory = objectFactory;
		this.maxPoolSize = maxPoolSize;
		this.disableOverSizeCreate = disableOverSizeCreate;
		pool = new LinkedList<T>();
	}

	protected ObjectFactory<T> factory;

	public void delegateRelease(T object) {
		factory.release(object);
	}

	public T delegateCreate() {
		return factory.create();
	}

	List<T> pool = null;

	/**
	 * 
	 * 创建对象
	 * */
	public T create() {
		synchronized (lock) {
			if (pool.size() <= 0) {
				// For example, with maxPoolSize 2 and disableOverSizeCreate true, after two
				// objects are handed out and none come back, a third call returns null.
				if (disableOverSizeCreate && createCount >= maxPoolSize) {
					return null;
				} else {
					T newObject = delegateCreate();
					createCount++;
					return newObject;
				}
			}
			// Pooled objects are handed out from the front of the list.
			return pool.remove(0);
		}
	}

	List<T> tempArrayList = new ArrayList<T>(30);

	/**
	 * 
	 * 批量释放
	 */
	public void release(List<T> list) {
		if (list == null) {
			return;
		}
		synchronized (lock) {
			tempArrayList.clear();
			tempArrayList.addAll(list);
			for (T item : tempArrayList) {
				if (item instanceof Recyclable) {
					((Recyclable) item).onRelease();
				}
				delegateRelease(item);
			}
			// Unlike release(T), the batch path adds every item with no size cap and no check for
			// entries already in the pool.
			pool.addAll(tempArrayList);
			tempArrayList.clear();
		}
	}

	public void clear() {
		clear(new ClearJob<T>() {
			@Override
			public void doClear(T t) {
			}
		});
	}

	/**
	 * 
	 * 批量清除
	 */
	public void clear(final ClearJob<T> clearJob) {
		// A null clearJob returns here and leaves the pool as it is.
		if (clearJob == null) {
			return;
		}
		KotlinUtils.INSTANCE.runSafely(null, new Runnable() {
			
			@Override
			public void run() {
				synchronized (lock) {
					Iterator<T> iterator = pool.iterator();
					T item;
					while (iterator.hasNext()) {
						item = iterator.next();
						clearJob.doClear(item);
					}

					pool.clear();
					// Zeroing the count lets a pool with disableOverSizeCreate create up to
					// maxPoolSize new objects again.
					createCount = 0;
				}
			}
		});
	}

	public static interface ClearJob<T> {
		public void doClear(T t);
	}

	public int getCreateCount() {
		return createCount;
	}

	/**
	 * 
	 * 释放单个对象到缓存池
	 * */
	public void release(T object) {
		if (object == null) {
			return;
		}
		synchronized (lock) {
			Iterator<T> iterator = pool.iterator();
			T item;
			while (iterator.hasNext()) {
				item = iterator.next();
				// The match is by identity, so an object already pooled is neither reset nor added
				// twice.
				if (item == object) {
					return;
				}
			}
		}
		// The reset runs outside the lock, so factory code is not run while holding it.
		if (object instanceof Recyclable) {
			((Recyclable) object).onRelease();
		}
		delegateRelease(object);

		synchronized (lock) {
			// If the pool is already full, say at 3 of 3, the object is still reset but then
			// dropped.
			if (pool.size() < maxPoolSize) {
				pool.add(object);
			}
			// Removes one trailing entry when the list is over the cap, which a batch release can
			// cause.
			if (pool.size() > maxPoolSize) {
				pool.remove(pool.size() - 1);
			}
		}
	}

}
