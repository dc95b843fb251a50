/*
 * Ignores the given load result and always returns 0.
 */
package app.promo;

/**
 * 返回默认结果值 0
 */
public final class ZeroResult {

    public static int defaultValue(AdvertLoader.LoadResult result) {
        return 0;
    }

}
