/*
 * Loads the bought chapter ids for one book on a worker thread while the activity shows a waiting
 * indicator. The indicator is shown in onPreExecute and hidden in both onPostExecute and
 * onCancelled, but only when the activity is a BaseActivity. The loaded result is not passed
 * anywhere.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.os.AsyncTask;

import com.tormelin.BaseActivity;

import app.payment.ChapterPurchase;

public class WaitingTask extends AsyncTask {

    public final Activity activity;
    public final String bookId;

    public WaitingTask(Activity activity, String bookId) {
        this.activity = activity;
        this.bookId = bookId;
    }

    /**
     * Uses the thread pool executor so the task can run in parallel, not on AsyncTask's default
     * serial executor.
     */
    public void executeInBackground() {
        this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public Object doInBackground(Object[] objects) {
        try {
            return ChapterPurchase.loadBoughtChapterIds(null, this.bookId, 1,  true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideWaiting();
        }
    }

    @Override
    public void onPostExecute(Object o) {
        super.onPostExecute(o);
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideWaiting();
        }
    }

    @Override
    public void onPreExecute() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showWaiting(0);
        }
    }

}
