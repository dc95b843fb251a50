package reader;

import com.tormelin.netprotocol.netreader.NetReader;

/**
 * Reads an answer of the payment platform (com.ralmetix.protocol.ResponseParser2). Its values are
 * written as the app server's NdData ({@link NetReader}); the header carries the action and the
 * application after the result and its message:
 * <pre>
 *   int result (10000 = success), string message, int action id, int application id,
 *   int block count; when &gt; 0, one record with the fields in the order the parser reads them
 *   amount: 8 bytes IEEE 754 (a double)
 * </pre>
 * The pay answers (action ids from 100000) are normal ones; a lower id is a special protocol
 * (ResponseParser2.parseSpecialAction). An answer that failed carries no body to parse.
 */
public class AdvertiseConstants {
    private final NetReader reader;
    private final int actionId;
    private final int applicationId;

    public AdvertiseConstants(byte[] data) {
        reader = new NetReader(data);
        actionId = reader.readInt();
        applicationId = reader.readInt();
    }

    public boolean getResult() {
        return reader.check();
    }

    public String getErrorMsg() {
        return reader.getErrorMsg();
    }

    public int getActionId() {
        return actionId;
    }

    public int getApplicationId() {
        return applicationId;
    }

    public boolean isNormal() {
        return reader.check() && actionId >= 100000;
    }

    public boolean isSpecial() {
        return reader.check() && actionId < 100000;
    }

    public int readInt() {
        return reader.readInt();
    }

    public long readLong() {
        return reader.readInt64();
    }

    public String readString() {
        return reader.readString();
    }

    public double readAmount() {
        return reader.readDouble();
    }

    public void beginRecord() {
        reader.recordBegin();
    }

    public void endRecord() {
        reader.recordEnd();
    }
}
