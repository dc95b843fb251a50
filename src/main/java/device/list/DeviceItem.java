/*
 * Represents one row of the flat device list: either a header holding only a title, or a device
 * row holding a server item and an empty title, which is how DeviceAdapter tells them apart.
 */
package device.list;

import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;

import app.util.ResourceExtractor;

public class DeviceItem {
    static public String ACTIVE_DEVICES_TITLE = ResourceExtractor.getString(R.string.active_devices);
    static public String RECOGNIZED_DEVICES_TITLE = ResourceExtractor.getString(R.string.recognized_devices);
    public ProtocolData.Response_6011_Item item;
    public String title;

    public DeviceItem(ProtocolData.Response_6011_Item item) {
        this.title = "";
        this.item = item;
    }

    public DeviceItem(String title) {
        this.title = title;
    }

    /**
     * items must not be null. Example: active A, blocked B, active C gives [Active title, A, C,
     * Recognized title, B]; the recognized header appears only if some device is blocked.
     */
    public static ArrayList<DeviceItem> buildList(ArrayList<ProtocolData.Response_6011_Item> items) {
        ArrayList<DeviceItem> list = new ArrayList<DeviceItem>();
        list.add(new DeviceItem(ACTIVE_DEVICES_TITLE));
        for (ProtocolData.Response_6011_Item item : items) {
            if (!item.isBlock) list.add(new DeviceItem(item));
        }

        int block = 1;
        for (ProtocolData.Response_6011_Item item : items) {
            if (item.isBlock) {
                if (block == 1) {
                    block = 2;
                    list.add(new DeviceItem(RECOGNIZED_DEVICES_TITLE));
                }
                list.add(new DeviceItem(item));
            }
        }
        return list;
    }
}
