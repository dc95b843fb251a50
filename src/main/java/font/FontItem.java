package font;

import com.tormelin.netprotocol.ProtocolData;

/**
 * A progress from 1 to 99 means a download is in flight.
 */
public class FontItem {
    public int index;
    public ProtocolData.FontInfo fontInfo;
    public boolean selected;
    public int progress;
    public boolean selectedForUse;

    public FontItem() {
    }

    public FontItem(int ignored) {
    }
}
