/*
 * Mutable holder for a request result: retry count, time, code, message, URL and extras.
 */
package analytics;

import android.os.Bundle;

public class Payload {
    public int retryCount;
    public long timestamp;
    public int resultCode;
    public String message;
    public String url;
    public Bundle extras;
}
