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
    /** The font's file is in the font folder. */
    public boolean downloaded;
    /** A drawable naming the font in place of its text title; 0 for none. */
    public int iconRes;

    public FontItem() {
    }

    public FontItem(int ignored) {
    }
}
