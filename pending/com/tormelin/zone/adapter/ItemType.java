package com.tormelin.zone.adapter;

/**
 * Kind of a style row: TARGET rows show the page's own content.
 */
public enum ItemType {
    TARGET
}
