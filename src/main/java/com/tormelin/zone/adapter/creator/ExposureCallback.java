package com.tormelin.zone.adapter.creator;

/**
 * Told when a row holder of an inner list is exposed, so the owner reports it with its own data.
 */
public interface ExposureCallback<H> {

    void bindHolder(H holder);
}
