/*
 * Receives the result of a single-entry delete and, on success, removes the entry from the owning
 * fragment's list; onError does nothing, so the list stays unchanged.
 */
package com.tormelin.favorite;

import app.adapter.FavoriteDataLoader;

public class DeleteItemListener implements FavoriteDataLoader.ActionListener {
    public final DeleteItemCallback callback;

    public DeleteItemListener(DeleteItemCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        callback.fragment.removeItem(callback.item);
    }

    @Override
    public void onError(String message) {

    }
}
