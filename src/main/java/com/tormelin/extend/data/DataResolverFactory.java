/*
 * Maps a data class to a DataResolver type for BuildHelper.find.
 */
package com.tormelin.extend.data;

public interface DataResolverFactory {
    Class<? extends DataResolver> find(Class<?> classType);
}
