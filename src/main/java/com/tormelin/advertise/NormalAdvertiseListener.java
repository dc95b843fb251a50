package com.tormelin.advertise;

/**
 * onAdLoad is redeclared so T is fixed for implementers; the parent contract is unchanged.
 */
public interface NormalAdvertiseListener<T extends AdvertiseBase> extends AdLoadListener<T> {
    void onADClicked(AdvertiseInfo advInfo);

    void onAdClose(AdvertiseInfo advInfo);

    void onAdExposure(AdvertiseInfo advInfo);

    @Override
    void onAdLoad(T ad);

    /**
     * The ad's paid (revenue) event; listeners that do not report revenue ignore it.
     */
    default void onPayEvent(AdvertiseInfo advInfo) {
    }
}
