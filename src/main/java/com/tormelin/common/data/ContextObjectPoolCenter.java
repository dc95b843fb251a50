/*
 * Static registry of ContextObjectPool instances, grouped first by the hashCode of the context
 * they were registered with and then by class. Callers register a factory per context and class,
 * look the pool up with getInstance, and drop all of that context's pools with onDestroy.
 */
package com.tormelin.common.data;

import android.content.Context;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * 对象缓存池中心
 * 根据context的hashCode区分活动，
 * 每个活动按类注册各自的ContextObjectPool。
 *
 * 实现方式是：ObjectPool加ContextObjectPool
 * ContextObjectPool继承于ObjectPool，通过ObjectFactory以context创建对象
 */
public class ContextObjectPoolCenter {

	//1分类存放不同活动对象池  ，数组角标的值是context的hashCode()
	//2分类存放加载对象所需的不同类
	//3最终存放不同类的加载对象,即对象缓存池数据
    private static SparseArray<Map<Class<?>, ContextObjectPool<?>>> contextPools = new SparseArray<Map<Class<?>, ContextObjectPool<?>>>();
	
    public static <T extends ContextObjectPool<K>, K>ContextObjectPool<K> getInstance(Context context, Class<K> clazz) {
		Map<Class<?>, ContextObjectPool<?>> tempPoolFactory = contextPools.get(context.hashCode());
		
		if(tempPoolFactory == null){
			// A context with no registered pools yields null, whereas a registered context missing
			// this class throws.
			return null;
		}
		ContextObjectPool<?> bf = tempPoolFactory.get(clazz);
    	if(bf == null){
            throw new RuntimeException("unRegister factory for class:" + clazz);
    	}else {	
			return (ContextObjectPool<K>) bf;
		}
	}

    public static void onDestroy(Context context) {
        // Removes the pool of every class for this context key; a later getInstance for it returns
        // null until it registers again.
        contextPools.remove(context.hashCode());
    }

    public static <K> void register(Context context, Class<K> clazz, ObjectFactory<K> factory) {
		// Defaults to at most 100 cached objects, with printTips off.
		ContextObjectPoolCenter.<K>register(context, clazz, factory, 100);
	}

    /**
     * @param maxCacheObjectNum 缓存对象数
     */
    public static <K> void register(Context context, Class<K> clazz, ObjectFactory<K> factory, int maxCacheObjectNum) {
        register(context, clazz, factory, maxCacheObjectNum, false);
    }

    /**
     * @param maxCacheObjectNum 缓存对象数
     */
    public static <K> void register(Context context, Class<K> clazz, ObjectFactory<K> factory, int maxCacheObjectNum, boolean printTips) {
        Map<Class<?>, ContextObjectPool<?>> contextConfig = contextPools.get(context.hashCode());
        if(contextConfig == null){
            contextConfig = new HashMap<Class<?>, ContextObjectPool<?>>();
            contextPools.put(context.hashCode(), contextConfig);
		}
        // Each registration builds a new pool, replacing any earlier pool for the same context and
        // class in the registry.
        ContextObjectPool<K> temp = new ContextObjectPool<K>(context, factory, maxCacheObjectNum, printTips);
		contextConfig.put(clazz, temp);
	}
}
