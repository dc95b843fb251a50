/*
 * Background branch for a successful sync: finishes the shelf update with the arguments stored in
 * the originating ShelfAddTask.
 */
package com.tormelin.bookshelf;

public class PermissionGrantedTask implements Runnable {
    public final PermissionCheckTask check;

    public PermissionGrantedTask(PermissionCheckTask check) {
        this.check = check;
    }

    @Override
    public void run() {
        ShelfAddTask task = check.task;
        task.outer.finishShelfUpdate(task.presenterRef, task.item, task.keepPosition, task.paths, task.withAds);
    }
}
