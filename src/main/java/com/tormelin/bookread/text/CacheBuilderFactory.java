/*
 * Creates a new HttpCacheHelper builder with its data class preset to the given class, ready for
 * further settings.
 */
package com.tormelin.bookread.text;

import com.tormelin.extend.HttpCacheHelper;

/**
 * <p> 简化创建缓存的过程 </p>
 */
public final class CacheBuilderFactory {

    public static HttpCacheHelper.Builder createCacheBuilder(HttpCacheHelper helper, Class dataClass) {
        return new HttpCacheHelper.Builder<>().setDataClass(dataClass);
    }
}
