/*
 * Returns its stored payload's JSON text without calling the callback, then on completion hands
 * that text and the submit time through onResult to each registered listener whose tag is in the
 * task's tags.
 */
package report;

import listeners.ReportListener;

import registries.ListenerRegistry;

import java.util.HashSet;

import org.json.JSONObject;

public class ReportSyncTask extends BaseReportTask {

    public ReportSyncTask(ReportCallback callback, HashSet<String> tags,
                   JSONObject payload, long submitTime) {
        super(callback, tags, payload, submitTime);
    }

    @Override
    public void onPostExecute(String result) {
        // There is no empty check here, unlike ReportAsyncTask, so dispatch is attempted before
        // the queue is notified.
        dispatchResult(result);

        super.onPostExecute(result);
    }

    @Override
    public String doInBackground(Object... params) {
        return payload.toString();
    }

    /**
     * 分发结果
     */
    public final void dispatchResult(String result) {
        ListenerRegistry registry = ListenerRegistry.getInstance();
        if (registry == null) {
            return;
        }

        for (ReportListener listener : registry.getListeners()) {
            if (tags.contains(listener.getTag())) {
                listener.getReceiver().onResult(result, submitTime);
            }
        }
    }
}
