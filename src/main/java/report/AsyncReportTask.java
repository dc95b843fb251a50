/*
 * Base background report task: subclasses produce a string in doInBackground through a
 * ReportCallback, and on completion the task notifies an optional TaskListener, which TaskQueue
 * uses to start its next task.
 */
package report;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class AsyncReportTask extends AsyncTask<Object, Void, String> {

    public interface TaskListener {
        void onTaskFinished(AsyncReportTask task);
    }

    public final ReportCallback callback;
    public TaskListener listener;

    public AsyncReportTask(ReportCallback callback) {
        this.callback = callback;
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPostExecute(String result) {
        // The report subclasses call this last, so their own dispatch runs before the listener
        // advances the queue.
        if (listener != null) {
            listener.onTaskFinished(this);
        }
    }

    /**
     * Runs the task on the given executor instead of AsyncTask's default one.
     */
    public void executeOn(ThreadPoolExecutor executor) {
        executeOnExecutor(executor);
    }

    public interface ReportCallback {
        JSONObject createPayload();
        void handleResult(JSONObject json);
    }
}
