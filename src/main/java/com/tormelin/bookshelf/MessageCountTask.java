package com.tormelin.bookshelf;

import android.os.AsyncTask;

import com.tormelin.zone.personal.MessageMetaDBHelper;

import callback.ResultCallback;

/**
 * Counts the unread messages kept on the device off the main thread and hands the count to the
 * callback (null when the count failed).
 */
public class MessageCountTask extends AsyncTask<String, Void, MessageCount> {
    private final ResultCallback<MessageCount> callback;

    public MessageCountTask(ResultCallback<MessageCount> callback) {
        this.callback = callback;
    }

    @Override
    protected MessageCount doInBackground(String... params) {
        try {
            return new MessageCount(MessageMetaDBHelper.countNoRead());
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(MessageCount result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
