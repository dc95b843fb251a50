package com.tormelin.advertise;

/**
 * Base ad info; the int argument is ignored and both constructors pass 0.
 */
public class AdvertiseBase extends AdvertiseInfo {

    public AdvertiseBase() {
        super(0);
    }

    public AdvertiseBase(int i) {
        super(0);
    }

    /**
     * Always false here; subclasses can allow retries.
     */
    public boolean canRetry() {
        // 是否可以重试
        return false;
    }

    /**
     * False here; an ad of an SDK whose fills expire overrides it.
     */
    public boolean isExpired() {
        return false;
    }

    public void dispose() {

    }
}
