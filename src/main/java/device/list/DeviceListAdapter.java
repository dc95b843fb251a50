/*
 * Feeds an expandable list from a DeviceGroups: the group count comes from groupTitles and the
 * children from the matching inner list, with group 0 holding active devices and group 1 blocked
 * ones. updateBlockState and removeItem edit those lists in place and refresh the view.
 * ChildHolder binds each device row and hides buttons for the current device. setClickListener
 * must be called before rows are inflated, since holders attach it only once.
 */
package device.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;

import app.data.AppUtils;

import java.util.ArrayList;

@Deprecated
public class DeviceListAdapter extends BaseExpandableListAdapter {

    public Context context;
    public View.OnClickListener clickListener;

    /**
     * Starts as an empty DeviceGroups until setGroups replaces it; the adapter edits this object
     * in place.
     */
    public DeviceGroups deviceGroups;

    /**
     * Notified after each block state change, once the list has been refreshed.
     */
    public OnChangeListener listener;

    public DeviceListAdapter(Context cxt) {
        deviceGroups = new DeviceGroups();
        context = cxt;
    }

    // 屏蔽状态变更, 需要从原list删除,并放到屏蔽组
    public void updateBlockState(boolean isBlock, ProtocolData.Response_6011_Item item) {
        // Blocking may first need group 1 and its title, since buildGroups leaves them out when
        // nothing is blocked; the item then moves from group 0 to group 1.
        if (isBlock) {
            if (deviceGroups.groups.size() < 2) {
                deviceGroups.groups.add(new ArrayList<ProtocolData.Response_6011_Item>());
            }
            if (deviceGroups.groupTitles.size() < 2) {
                deviceGroups.groupTitles.add("Recognized devices");
            }
            deviceGroups.groups.get(1).add(item);
            deviceGroups.groups.get(0).remove(item);
        } else {
            deviceGroups.groups.get(0).add(item);
            deviceGroups.groups.get(1).remove(item);
            // When the blocked group empties, its title is removed, so getGroupCount drops to 1
            // while the empty list stays in groups and is reused by the next block.
            if (deviceGroups.groups.get(1).size() < 1) {
                deviceGroups.groupTitles.remove("Recognized devices");
            }
        }

        notifyDataSetChanged();
        if (listener != null) {
            listener.onChange();
        }
    }

    public void removeItem(ProtocolData.Response_6011_Item item) {
        // The group is chosen from item.isBlock, so the flag must match the group the item
        // currently sits in.
        int groupPosition = item.isBlock ? 1 : 0;
        deviceGroups.groups.get(groupPosition).remove(item);
        notifyDataSetChanged();
    }

    @Override
    public ProtocolData.Response_6011_Item getChild(int groupPosition, int childPosition) {
        return deviceGroups.groups.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        View view;
        ChildHolder holder = null;
        if (convertView != null) {
            holder = (ChildHolder) convertView.getTag();
            view = convertView;
        } else {
            view = LayoutInflater.from(this.context).inflate(R.layout.device_list_child, null);
            holder = new ChildHolder(view);
            view.setTag(holder);
        }
        holder.bind(getChild(groupPosition, childPosition));
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return deviceGroups.groups.get(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return deviceGroups.groupTitles.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // The count follows groupTitles, not groups, so an emptied blocked list still kept in
        // groups is not shown.
        return deviceGroups.groupTitles.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        View view;
        GroupHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.device_list_group, null);
            holder = new GroupHolder();
            holder.titleView = (TextView) view.findViewById(com.tp.adx.R.id.title);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GroupHolder) convertView.getTag();
        }
        holder.setTitle(getGroup(groupPosition));
        view.setClickable(true);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setGroups(DeviceGroups groups) {
        this.deviceGroups = groups;
        notifyDataSetChanged();
    }

    public void setListener(OnChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Compares against the guid held by deviceGroups, which buildGroups leaves empty.
     */
    public boolean isCurrentDevice(String deviceGuid) {
        return this.deviceGroups.currentDeviceGuid.equals(deviceGuid);
    }

    public interface OnChangeListener {
        void onChange();
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class GroupHolder {
        public TextView titleView;

        public void setTitle(String title) {
            titleView.setText(title);
        }
    }

    public class ChildHolder {
        public TextView nameView;
        public TextView timeView;
        public TextView blockView;
        public TextView logoutView;

        /**
         * clickListener is read when the row is first inflated, so later changes reach only new
         * rows.
         */
        public ChildHolder(View itemView) {
            nameView = (TextView) itemView.findViewById(R.id.name);
            timeView = (TextView) itemView.findViewById(com.tp.adx.R.id.time);
            blockView = (TextView) itemView.findViewById(R.id.block);
            logoutView = (TextView) itemView.findViewById(R.id.logout);

            if (clickListener != null) {
                blockView.setOnClickListener(clickListener);
                logoutView.setOnClickListener(clickListener);
            }
        }

        public void bind(ProtocolData.Response_6011_Item item) {

            // Logout is hidden for blocked devices and for the current device; block is hidden
            // only for the current device.
            logoutView.setVisibility(
                    item.isBlock || isCurrentDevice(item.deviceGuid) ? View.GONE : View.VISIBLE);

            blockView.setVisibility(
                    isCurrentDevice(item.deviceGuid) ? View.GONE : View.VISIBLE);

            // Passes a string resource id directly, picking unblock for blocked devices and block
            // otherwise.
            blockView.setText(item.isBlock ? R.string.un_block : R.string.to_block);

            nameView.setText(
                    getDeviceName(item.deviceName, item.mt)
            );

            timeView.setText(AppUtils.formatDateRelative(item.lastLoginTime));
            // Tags both buttons with the device so the shared click listener knows which one was
            // tapped.
            blockView.setTag(item);
            logoutView.setTag(item);
        }

        /**
         * Same fallback as DeviceAdapter: an empty name becomes "iPhone Device" for mt 1, "Android
         * Device" for mt 4, otherwise "UnKnow Device".
         */
        public final CharSequence getDeviceName(String deviceName, int mt) {
            if (TextUtils.isEmpty(deviceName)) {
                StringBuilder sbd = new StringBuilder();
                switch (mt) {
                    case 1:
                        sbd.append("iPhone ");
                        break;
                    case 4:
                        sbd.append("Android ");
                        break;
                    default:
                        sbd.append("UnKnow ");
                        break;
                }
                sbd.append("Device");
                deviceName = sbd.toString();
            }
            return deviceName;
        }
    }
}
