/*
 * UI-thread branch for a failed sync: hides the presenter's waiting indicator, or does nothing
 * once the weakly held presenter is gone.
 */
package com.tormelin.bookshelf;

import app.mvp.BasePresenter;

public class PermissionDeniedTask implements Runnable {
    public final PermissionCheckTask check;

    public PermissionDeniedTask(PermissionCheckTask check) {
        this.check = check;
    }

    @Override
    public void run() {
        BasePresenter presenter = check.task.presenterRef.get();
        if (null == presenter) {
            return;
        }
        presenter.hideWaiting();
    }
}
