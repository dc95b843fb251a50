package com.tormelin.zone.adapter;

/**
 * One row of a style page's list (StyleAdapter).
 */
public abstract class AdapterItem {

    /** The row's place in the list. */
    public int position;
}
