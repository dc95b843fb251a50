package com.tormelin.advertise;

/**
 * The user's consent as an {@link AdvertiseApi} asks it.
 */
public interface GdprListener {
    /**
     * Only non-personalised ads may be shown.
     */
    boolean isAllowed();

    /**
     * Ads may be requested.
     */
    boolean isRestricted();
}
