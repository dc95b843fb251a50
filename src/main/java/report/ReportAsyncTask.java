/*
 * Compares its payload with a fresh one from the callback on a background thread. If they differ,
 * it passes the payload to handleResult and returns its JSON text, which onPostExecute sends
 * through onChanged, with the submit time, to every registered listener whose tag is in this
 * task's tags.
 */
package report;

import android.text.TextUtils;

import registries.ListenerRegistry;
import filters.ReportFilter;
import listeners.ReportListener;

import java.util.HashSet;

import org.json.JSONObject;

public class ReportAsyncTask extends BaseReportTask {

    public ReportAsyncTask(ReportCallback callback, HashSet<String> tags,
                    JSONObject payload, long submitTime) {
        super(callback, tags, payload, submitTime);
    }

    /**
     * 分发结果
     */
    private void dispatchResult(String result) {
        ListenerRegistry registry = ListenerRegistry.getInstance();
        if (registry == null) {
            return;
        }

        for (ReportListener listener : registry.getListeners()) {
            if (tags.contains(listener.getTag())) {
                listener.getReceiver().onChanged(result, submitTime);
            }
        }
    }

    @Override
    public void onPostExecute(String result) {
        // A null result means the payloads matched, so no listener is told.
        if (!TextUtils.isEmpty(result)) {
            dispatchResult(result);
        }

        super.onPostExecute(result);
    }

    @Override
    public String doInBackground(Object... params) {
        JSONObject fullPayload = callback.createPayload();
        if (ReportFilter.isSame(payload, fullPayload)) {
            return null;
        } else {
            callback.handleResult(payload);
            return payload.toString();
        }
    }
}
