/*
 * Runs when ShelfAddTask finds missing paths, and the result of syncRemovedBooks picks the branch.
 * On false, PermissionDeniedTask hides the waiting indicator on the UI thread. On true,
 * PermissionGrantedTask finishes the shelf update on the background executor.
 */
package com.tormelin.bookshelf;

import app.db.support.BackgroundExecutor;
import app.device.ActivityRunner;

import java.util.List;

public class PermissionCheckTask implements Runnable {
    public final ShelfAddTask task;
    public final List missingPaths;
    public final List missingNames;

    public PermissionCheckTask(ShelfAddTask task, List missingPaths, List missingNames) {
        this.task = task;
        this.missingPaths = missingPaths;
        this.missingNames = missingNames;
    }

    @Override
    public void run() {
        if (!BookShelfPresenter2.syncRemovedBooks(task.activityRef, missingPaths, missingNames)) {
            ActivityRunner.runOnUiThread(task.activityRef.get(), new PermissionDeniedTask(this));
        } else {
            BackgroundExecutor.execute(new PermissionGrantedTask(this));
        }
    }
}
