/*
 * Receives each stored message; the annotation says calls arrive on a worker thread.
 */
package app.push.notify;

import androidx.annotation.WorkerThread;

import com.tormelin.netprotocol.data.MsgInfo;

public interface PushMessageListener {
    @WorkerThread
    public void onNewMessageReceive(MsgInfo msg, final boolean isAdd);
}
