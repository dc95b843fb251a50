package listeners;

/**
 * A receiver of report results for one tag.
 */
public interface ReportListener {

    String getTag();

    Receiver getReceiver();

    interface Receiver {
        /** A queued report whose payload differs from the current one was handled. */
        void onChanged(String result, long submitTime);

        /** A report was sent as it is. */
        void onResult(String result, long submitTime);
    }
}
