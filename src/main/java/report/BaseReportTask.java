/*
 * Adds the tag set, payload and submit time that report tasks dispatch with; the tags are copied,
 * so later changes to the caller's set don't reach this task.
 */
package report;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class BaseReportTask extends AsyncReportTask {
    public final HashSet<String> tags;
    public final JSONObject payload;
    public final long submitTime;

    public BaseReportTask(ReportCallback callback, HashSet<String> tags,
                             JSONObject payload, long submitTime) {
        super(callback);
        this.tags = new HashSet<>(tags);
        this.payload = payload;
        this.submitTime = submitTime;
    }
}
