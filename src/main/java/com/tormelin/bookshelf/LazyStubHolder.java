/*
 * Tracks whether a stub-backed detail view is visible, but only after markReady has been called;
 * before that, checkVisibility and reloadIfReady return at once. checkVisibility compares
 * isViewVisible with the stored lastVisible, records the new value and passes whether it differed
 * to the onVisibilityChanged hook. syncState and reloadIfReady both reset lastVisible, and
 * reloadIfReady also calls refreshView.
 */
package com.tormelin.bookshelf;

import android.view.ViewStub;

import androidx.annotation.EmptySuper;

public abstract class LazyStubHolder<D> extends AbsDetailViewHolder<D> {
    public boolean lastVisible = false;
    public boolean ready = false;


    public LazyStubHolder(ViewStub mWindowStub) {
        super(mWindowStub, 0);
    }

    /**
     * @param changed whether the visibility differs from the last check
     */
    @EmptySuper
    public void onVisibilityChanged(boolean changed) {
    }

    public void markReady() {
        ready = true;
    }

    @Override
    public final void checkVisibility() {
        if (!ready) {
            return;
        }

        boolean bound = isViewVisible();
        boolean updated = false;
        if (lastVisible != bound) {
            lastVisible = bound;
            updated = true;
        }
        // The hook runs on every ready check, with false when nothing changed, so overrides must
        // test the flag.
        this.onVisibilityChanged(updated);
    }

    @Override
    public void syncState() {
        lastVisible = isViewVisible();
    }

    @Override
    public final void reloadIfReady() {
        if (!ready) {
            return;
        }

        lastVisible = isViewVisible();
        refreshView();
    }
}
