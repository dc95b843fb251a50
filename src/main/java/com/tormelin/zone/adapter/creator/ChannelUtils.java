package com.tormelin.zone.adapter.creator;

/**
 * Marker for the view holders built by the item creators.
 */
public interface ChannelUtils {
}
