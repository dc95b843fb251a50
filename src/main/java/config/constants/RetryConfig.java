/*
 * Bounds for retry counts: at least two, at most three.
 */
package config.constants;

public final class RetryConfig {
    /** 最小重试次数 */
    public static final int MIN_RETRY_COUNT = 2;

    /** 最大重试次数 */
    public static final int MAX_RETRY_COUNT = 3;
}
