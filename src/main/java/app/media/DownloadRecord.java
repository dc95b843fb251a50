/*
 * Mutable holder for a download entry's title, priority, size and retry count. Its fields are
 * public, and its getters and setters do no checking.
 */
package app.media;

/**
 * Fields may be read or written directly as well as through the accessors.
 */
public class DownloadRecord {
    public int priority;

    public String title;

    public long size;

    public int retries;

    public DownloadRecord(String title,int priority,long size,int retries){
        this.title = title;
        this.priority = priority;
        this.size = size;
        this.retries = retries;
    }

    public int getPriority() {
        return priority;
    }

    public String getTitle() {
        return title;
    }

    public long getSize() {
        return size;
    }

    public int getRetries() {
        return retries;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }
}
