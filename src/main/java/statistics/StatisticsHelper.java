package statistics;

import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes a comment action done on one page (2 like, 3 unlike) to every list registered for it,
 * so each shown copy of the comment updates without a reload.
 */
public final class StatisticsHelper {

    public interface VoteListener {
        void onCommentAction(int action, ProtocolData.PortalForm form, String messageId);
    }

    private static final Map<Integer, List<VoteListener>> LISTENERS = new HashMap<>();

    private StatisticsHelper() {
    }

    public static synchronized void register(int action, VoteListener listener) {
        if (listener == null) {
            return;
        }
        List<VoteListener> listeners = LISTENERS.get(action);
        if (listeners == null) {
            listeners = new ArrayList<>();
            LISTENERS.put(action, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static synchronized void unregister(int action, VoteListener listener) {
        List<VoteListener> listeners = LISTENERS.get(action);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public static void reportCommentAction(int action, ProtocolData.PortalForm form, String commentId) {
        List<VoteListener> listeners;
        synchronized (StatisticsHelper.class) {
            List<VoteListener> registered = LISTENERS.get(action);
            if (registered == null) {
                return;
            }
            listeners = new ArrayList<>(registered);
        }
        for (VoteListener listener : listeners) {
            listener.onCommentAction(action, form, commentId);
        }
    }
}
