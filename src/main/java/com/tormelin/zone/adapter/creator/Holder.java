package com.tormelin.zone.adapter.creator;

/**
 * The name most item creators give their view holders; the same marker as ChannelUtils, which
 * BaseHolderCreator takes.
 */
public interface Holder extends ChannelUtils {
}
