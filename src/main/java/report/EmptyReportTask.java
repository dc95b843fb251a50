/*
 * Task that only passes a null result to the callback in the background and returns null.
 */
package report;

public class EmptyReportTask extends AsyncReportTask {

    public EmptyReportTask(ReportCallback callback) {
        super(callback);
    }

    @Override
    public String doInBackground(Object... params) {
        callback.handleResult(null);
        return null;
    }
}
