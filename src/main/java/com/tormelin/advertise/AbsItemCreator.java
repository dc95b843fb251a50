/*
 * A lifecycle with no target whose create step does nothing.
 */
package com.tormelin.advertise;

public class AbsItemCreator extends AdvertiseLifecycle {

    public AbsItemCreator() {
        super(null);
    }

    @Override
    public void create() {

    }
}
