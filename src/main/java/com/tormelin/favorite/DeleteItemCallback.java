/*
 * Handles the two buttons of the single-entry delete confirmation: the first only closes the
 * dialog, while the second closes it and asks the fragment's loader to delete this entry, with
 * DeleteItemListener removing the row on success.
 */
package com.tormelin.favorite;

import com.tormelin.netprotocol.data.Response_130_BookItem;
import com.tormelin.utils.dialog.SimpleDialog;

public class DeleteItemCallback implements SimpleDialog.ButtonCallback {
    public final FootMarkFragment fragment;
    public final SimpleDialog dialog;
    public final Response_130_BookItem item;

    public DeleteItemCallback(FootMarkFragment fragment, SimpleDialog dialog, Response_130_BookItem item) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void doButton1() {
        dialog.dismiss();
    }

    @Override
    public void doButton2() {
        dialog.dismiss();
        fragment.dataManager.deleteFootMark(false, item, new DeleteItemListener(this));
    }
}
