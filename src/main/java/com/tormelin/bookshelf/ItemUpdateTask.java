/*
 * Background step of moving books to another group. It moves each listed item to groupName, looks
 * up the root item of the given item, then posts ItemUpdateCallback to the UI thread. The
 * presenter is held weakly, and nothing is posted once it has been collected.
 */
package com.tormelin.bookshelf;

import app.mvp.BasePresenter;
import app.bookshelf.BookShelfPresenter;

import java.lang.ref.WeakReference;
import java.util.List;

public class ItemUpdateTask implements Runnable {
    public final BookShelfPresenter2 outer;
    public final List items;
    public final String groupName;
    public final BookShelfItem item;
    public final WeakReference<BookShelfPresenter2> presenterRef;
    public final BookShelfPresenter.OperationCallback callback;

    public ItemUpdateTask(BookShelfPresenter2 outer, List items, String groupName, BookShelfItem item, WeakReference<BookShelfPresenter2> presenterRef, BookShelfPresenter.OperationCallback callback) {
        this.outer = outer;
        this.items = items;
        this.groupName = groupName;
        this.item = item;
        this.presenterRef = presenterRef;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The list is raw, so each element is cast to BookShelfItem, and an element of any other
        // type fails here.
        for (int i = 0; i < items.size(); i++) {
            BookShelfPresenter2.moveItemToGroup((BookShelfItem) items.get(i), groupName);
        }

        BookShelfItem parent = BookShelfPresenter2.findRootItem(item);
        BasePresenter presenter = presenterRef.get();
        if (null == presenter) {
            return;
        }
        presenter.runOnUiThread(new ItemUpdateCallback(this, parent));
    }
}
