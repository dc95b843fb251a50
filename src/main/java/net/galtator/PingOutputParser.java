/*
 * Collects the text markers used to read the system ping command's output, and extracts the target
 * address from its header line.
 */
package net.galtator;

public class PingOutputParser {
    public static final int DEFAULT_TIMEOUT = 30;
    public static final String PING_HEADER = "PING";
    public static final String TIME_PREFIX = "time=";
    public static final String FROM_HEADER = "From";
    public static final String EXCEED_TEXT = "exceed";
    public static final String FROM_LOWER = "from";
    public static final String FULL_LOSS_TEXT = "100%";
    public static final String OPEN_PAREN = "(";
    public static final String CLOSE_PAREN = ")";
    public static final String RECEIVED_LABEL = "received,";
    public static final String PACKET_LOSS_LABEL = "% packet loss,";
    public static final String LOSS_PATTERN = "received,\\s*[0-9]*% packet loss,";

    public static String extractAddress(String sResult) {
        String addrString = "";
        if (sResult.contains(PING_HEADER)) {
            addrString = sResult.substring(sResult.indexOf(OPEN_PAREN) + 1,
                    sResult.indexOf(CLOSE_PAREN));
        }
        return addrString;
    }
}
