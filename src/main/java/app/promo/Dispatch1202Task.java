/*
 * Runs on the main thread after Fetch1202Task. If the activity is not destroyed, it hands the 1202
 * response, the request body and the fetch task's launch time and flags to DeeplinkHandler. The
 * body is kept so that a later 12021 request can resend it.
 */
package app.promo;

import android.app.Activity;

import app.device.DeviceUtils2;
import com.tormelin.netprotocol.ProtocolData;

public class Dispatch1202Task implements Runnable {
    public final Fetch1202Task fetchTask;
    public final ProtocolData.Response_1202 response;
    public final byte[] body;

    public Dispatch1202Task(Fetch1202Task fetchTask, ProtocolData.Response_1202 response, byte[] postBody) {
        this.fetchTask = fetchTask;
        this.response = response;
        this.body = postBody;
    }

    @Override
    public void run() {
        if (DeviceUtils2.isActivityDestroyed(((Activity) fetchTask.reference.get()))) {
            return;
        }

        DeeplinkHandler.dispatchResponse1202(response, fetchTask.reference, fetchTask.time, fetchTask.isColdLaunch, fetchTask.isFirst, body);
    }
}
