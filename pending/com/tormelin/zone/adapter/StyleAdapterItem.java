package com.tormelin.zone.adapter;

/**
 * A row that shows style content of the page.
 */
public class StyleAdapterItem extends AdapterItem {

    public ItemType type = ItemType.TARGET;
}
