/*
 * Holds a device list split into groups for DeviceListAdapter, with groups and groupTitles kept
 * index-aligned so group i is shown under groupTitles at i. buildGroups fills both from a server
 * device list.
 */
package device.list;

import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;

@Deprecated
public class DeviceGroups {
    public ArrayList<ArrayList<ProtocolData.Response_6011_Item>> groups;
    public ArrayList<String> groupTitles;
    /**
     * Compared against each device guid to find the current device; stays empty unless a caller
     * sets it.
     */
    public String currentDeviceGuid;

    public DeviceGroups() {
        currentDeviceGuid = "";
        groups = new ArrayList<>();
        groupTitles = new ArrayList<>();
    }

    /**
     * Splits items by isBlock, keeping their order within each group; a null list yields only the
     * empty active group.
     */
    public static DeviceGroups buildGroups(ArrayList<ProtocolData.Response_6011_Item> items) {

        DeviceGroups groups = new DeviceGroups();
        groups.groups = new ArrayList<ArrayList<ProtocolData.Response_6011_Item>>();
        groups.groupTitles = new ArrayList<String>();

        ArrayList<ProtocolData.Response_6011_Item> activeDevices = new ArrayList<>();
        ArrayList<ProtocolData.Response_6011_Item> deviceBlocked = new ArrayList<>();

        if (items != null) for (int i = 0; i < items.size(); i++) {
            ProtocolData.Response_6011_Item item = items.get(i);
            if (item.isBlock) {
                deviceBlocked.add(item);
            } else {
                activeDevices.add(item);
            }
        }


        // The active group is always group 0; the blocked group follows as group 1 only when it
        // has devices, titled as DeviceListAdapter expects. currentDeviceGuid is "".
        groups.groups.add(activeDevices);
        groups.groupTitles.add("Active devices");
        if (!deviceBlocked.isEmpty()) {
            groups.groups.add(deviceBlocked);
            groups.groupTitles.add("Recognized devices");
        }
        return groups;
    }


}
