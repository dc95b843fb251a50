/*
 * Base for these list adapters that holds an optional image puller, which subclasses may check
 * before loading images.
 */
package com.tormelin.zone.personal.adapter;

import android.widget.BaseAdapter;

import com.tormelin.common.data.IDrawablePullover;

public abstract class SuperAdapter extends BaseAdapter {

    protected IDrawablePullover mDrawablePullover;

    public void setDrawablePullover(IDrawablePullover mDrawablePullover) {
        this.mDrawablePullover = mDrawablePullover;
    }
}
