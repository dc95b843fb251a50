/*
 * Times how long a page is shown. start records the current time once, and stop reports the
 * elapsed milliseconds with pageId and extra to CrashReporter. stop then sets the start time to 0.
 */
package analytics;

public class DurationTracker extends FlagBase {

    public long pageId;
    public long extra;

    /**
     * -1 means not yet started; after stop it becomes 0, which neither start nor stop accepts, so
     * each tracker reports at most one duration.
     */
    public long startTime = -1L;

    public DurationTracker(long pageId) {
        this(pageId, 0);
    }

    public DurationTracker(long pageId, long extra) {
        this.pageId = pageId;
        this.extra = extra;
    }

    public void stop() {
        if (startTime > 0 && pageId > 0) {
            CrashReporter.reportPageDuration(pageId, System.currentTimeMillis() - startTime, extra);
            startTime = 0;
        }
    }

    public void start() {
        if (startTime == -1L) {
            startTime = System.currentTimeMillis();
        }
    }
}
