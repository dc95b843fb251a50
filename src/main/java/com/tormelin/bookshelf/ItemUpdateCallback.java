/*
 * Runs on the UI thread as the last step of a group move, posted by ItemUpdateTask. If the
 * presenter still exists, it passes the moved item, the root item found and the callback to
 * finishMoveItem.
 */
package com.tormelin.bookshelf;

public class ItemUpdateCallback implements Runnable {
    public final ItemUpdateTask task;
    public final BookShelfItem item;

    public ItemUpdateCallback(ItemUpdateTask task, BookShelfItem item) {
        this.task = task;
        this.item = item;
    }

    @Override
    public void run() {
        BookShelfPresenter2 presenter = task.presenterRef.get();
        if (null == presenter) {
            return;
        }
        presenter.finishMoveItem(task.item, item, task.callback);
    }
}
