/*
 * Carries a 12021 response from Fetch12021Task's network thread to the main thread and passes it
 * to DeeplinkHandler, together with the fetch task's activity reference and launch time. Nothing
 * is passed on once the activity has been collected.
 */
package app.promo;

import android.app.Activity;

import com.tormelin.netprotocol.ProtocolData;

public class Dispatch12021Task implements Runnable {
    public final Fetch12021Task fetchTask;
    public final ProtocolData.Response_12021 response;

    public Dispatch12021Task(Fetch12021Task fetchTask, ProtocolData.Response_12021 response) {
        this.fetchTask = fetchTask;
        this.response = response;
    }

    @Override
    public void run() {
        if (((Activity) fetchTask.reference.get()) == null) {
            return;
        }

        DeeplinkHandler.dispatchResponse12021(fetchTask.reference, response, fetchTask.time);
    }
}
