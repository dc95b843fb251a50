/*
 * Mutable record of a transfer's name, timestamp and status code. Its public fields can also be
 * reached through plain getters and setters.
 */
package app.media;

public class TransferRecord {
    public String name;
    public long timestamp;

    public int status;

    /**
     * The values are stored as given, with no checking.
     */
    public TransferRecord(String name, long timestamp, int status) {
        this.name = name;
        this.timestamp = timestamp;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getStatus() {
        return status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
