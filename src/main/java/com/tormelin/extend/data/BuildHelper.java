/*
 * Static registry of two optional factories that the data layer consults. build asks the
 * registered UrlBuildFactory for a builder and falls back to SimpleUrlBuilder when none is
 * registered or it returns null. find does the same with DataResolverFactory and falls back to
 * StringDataResolver. Registering again replaces the earlier factory.
 */
package com.tormelin.extend.data;

public class BuildHelper {
    private static UrlBuildFactory factory;

    private static DataResolverFactory dataResolverFactory;

    public static UrlBuilder build(String baseUrl) {
        UrlBuilder builder = null;
        if (factory != null) {
            builder = factory.create(baseUrl);
        }
        return builder == null ? new SimpleUrlBuilder(baseUrl) : builder;
    }

    public static void register(UrlBuildFactory factory) {
        BuildHelper.factory = factory;
    }

    public static void register(DataResolverFactory dataResolverFactory) {
        BuildHelper.dataResolverFactory = dataResolverFactory;
    }

    public static Class<? extends DataResolver> find(Class<?> classType) {
        Class<? extends DataResolver> clazz = null;
        if (dataResolverFactory != null) {
            clazz = dataResolverFactory.find(classType);
        }

        return clazz == null ? StringDataResolver.class : clazz;
    }
}
