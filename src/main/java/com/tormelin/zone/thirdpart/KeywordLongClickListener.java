package com.tormelin.zone.thirdpart;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.tormelin.common.widget.dialog.CommonDialog;

/**
 * A long press on a history word of the search panel offers to delete that word or to clear the
 * whole history (Searcher.CLEAR_MENU_LABELS); the server's hot words have no menu.
 */
final class KeywordLongClickListener implements View.OnLongClickListener {
    private final Searcher searcher;

    KeywordLongClickListener(Searcher searcher) {
        this.searcher = searcher;
    }

    @Override
    public boolean onLongClick(View v) {
        if (searcher.mode != Searcher.MODE_HISTORY || !(v instanceof TextView)) {
            return false;
        }
        final String word = ((TextView) v).getText().toString();
        Context context = v.getContext();
        CharSequence[] labels = new CharSequence[Searcher.CLEAR_MENU_LABELS.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = context.getString(Searcher.CLEAR_MENU_LABELS[i]);
        }
        new CommonDialog.Builder(context).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    searcher.taskFactory.createUnusedTask(searcher.taskCallback)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, word);
                } else {
                    searcher.clearTask = searcher.taskFactory.createClearTask(searcher.taskCallback);
                    searcher.clearTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                dialog.dismiss();
            }
        }).show();
        return true;
    }
}
