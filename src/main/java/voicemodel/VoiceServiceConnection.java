package voicemodel;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tormelin.realvoice.service.VoicePlayer;

/**
 * The player screen's connection to VoiceManagerService: keeps the binder it got, which is the
 * service's VoicePlayer, and forgets it when the service goes away.
 */
public abstract class VoiceServiceConnection implements ServiceConnection {

    public IBinder binder;

    public VoiceServiceConnection(int flags) {
    }

    public VoicePlayer getService() {
        return binder instanceof VoicePlayer ? (VoicePlayer) binder : null;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        binder = null;
    }
}
