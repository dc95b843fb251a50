package app.download;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of the reader's batch chapter purchase and download that BatchPurchaseState keeps:
 * whether it runs, its status text, the book it failed on, the chapter ids it still holds and
 * whether the downloaded chapters are to be deleted when it stops.
 */
public class ChapterDownloadTask {

    public volatile boolean running;
    private String statusText;
    private String errorBookName;
    private boolean deleted;
    private final List<String> itemIds = new ArrayList<>();

    public boolean isRunning() {
        return running;
    }

    public void start() {
        running = true;
    }

    /** With stop set the task stops running; otherwise it keeps its state. */
    public void stop(boolean stop) {
        if (stop) {
            running = false;
        }
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    /** Records the book the task failed on. */
    public void markError(String bookName) {
        errorBookName = bookName;
    }

    public String getErrorBookName() {
        return errorBookName;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public List<String> getItemIds() {
        return itemIds;
    }

    public void clearItemIds() {
        itemIds.clear();
    }
}
