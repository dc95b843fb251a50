package pagetrack;

import app.stat.TrackParams;

/**
 * The params reported with a tracked element, with the element's title.
 */
public class ReportParams extends TrackParams {

    public String title;

    public static class Builder {
        public final ReportParams params = new ReportParams();
    }
}
