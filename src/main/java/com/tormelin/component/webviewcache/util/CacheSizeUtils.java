/*
 * Chooses a memory cache size in bytes from the JVM's maximum heap, using three heap tiers and
 * returning 0 at 128 MB or below.
 */
package com.tormelin.component.webviewcache.util;

/**
 * 根据可用内存计算缓存大小
 */
public final class CacheSizeUtils {
    /**
     * 获取缓存大小
     * @return 字节数
     */
    public static int getMemoryCacheSize() {
        int memoryCacheSize = 0;
        long maxMemory = Runtime.getRuntime().maxMemory();
        // The heap limit is truncated to whole megabytes; e.g. 268435456 bytes gives 256 and lands
        // in the 10 MB tier, while exactly 128 fails all three tests and returns 0.
        int memory = (int) (maxMemory / (1024 * 1024));
        if (memory >= 512) {
            // 最大可用内存 >= 512M时，缓存大小15M
            memoryCacheSize = 15728640;

        } else if (memory >= 256) {
            // 最大可用内存 >= 256M时，缓存大小10M
            memoryCacheSize = 10485760;
        } else if (memory > 128) {
            // 最大可用内存 > 128M时，缓存大小5M
            memoryCacheSize = 5242880;
        }
        return memoryCacheSize;
    }
}
