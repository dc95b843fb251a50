/*
 * Backs a flat device list in which header rows and device rows share one list, as built by
 * DeviceItem.buildList. getItemViewType tells them apart by an empty title, and getView inflates a
 * header or device row for each. ItemViewHolder binds a device row and shows the block and logout
 * buttons according to hasCurrentDevice and isCurrentDevice. addOrRemoveItem moves a device row
 * between the active section and the trailing recognized section, adding or dropping that
 * section's header.
 */
package device.list;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.AccountHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.DataAdapter;

import app.device.DeviceUtils2;

import app.data.AppUtils;

import java.util.List;

import app.util.ResourceExtractor;

import app.recycle.DrawableUtils;

public class DeviceAdapter extends DataAdapter<DeviceItem> {

    /**
     * Guid of the device this app runs on; while it is null or empty, hasCurrentDevice is false
     * and every row hides both buttons.
     */
    public String currentGuid;
    /**
     * Shared handler for the block and logout buttons of all rows; each button's tag holds its
     * DeviceItem so the handler can tell which row was tapped.
     */
    public View.OnClickListener clickListener;

    public DeviceAdapter(Context cxt) {
        super(cxt, null);
    }

    /**
     * Rows are removed by reference, since DeviceItem does not override equals.
     */
    public void addOrRemoveItem(boolean add, DeviceItem item) {
        //true 移到屏蔽组
        //false 移回活跃组
        if (add) {
            //移到屏蔽组
            getData().remove(item);
            // The last row shows how the list ends: a blocked device means the recognized section
            // already exists, while an active device means the section must first be started with
            // its header.
            DeviceItem deviceItem = getData().get(getData().size() - 1);
            if (deviceItem.item != null) {
                if (deviceItem.item.isBlock) {
                    getData().add(item);
                } else {
                    getData().add(new DeviceItem(DeviceItem.RECOGNIZED_DEVICES_TITLE));
                    getData().add(item);
                }
            }

        } else {
            //移回活跃组
            getData().remove(item);
            // After removal, a header as the last row means item was the only blocked device, so
            // that empty header is dropped and item is appended to end the active section.
            DeviceItem deviceItem = getData().get(getData().size() - 1);
            if (deviceItem.item == null) {
                getData().remove(deviceItem);
                getData().add(item);
            } else {
                // Otherwise index stops at the recognized header, so inserting there makes item
                // the last active row. Example: [Active title, A, Recognized title, B] gives index
                // 2 and [Active title, A, item, Recognized title, B].
                int index = 0;
                for (int i = 0; i < getData().size() - 1; i++) {
                    if (getData().get(i).title.equals(DeviceItem.RECOGNIZED_DEVICES_TITLE)) {
                        break;
                    }
                    index++;
                }
                getData().add(index, item);
            }
        }
        notifyDataSetChanged();
    }

    public void removeItem2(DeviceItem item) {
        getData().remove(item);
        notifyDataSetChanged();
    }

    /**
     * True only when currentGuid is non-empty and equals either the account's device id or the
     * app's stored uuid; an empty guid gives false.
     */
    public boolean hasCurrentDevice() {
        boolean b = TextUtils.isEmpty(currentGuid);
        if (!b) {
            return AccountHelper.getDeviceId().equals(currentGuid) ||
                    AppUtils.getOrCreateUuid().equals(currentGuid);
        }
        return !b;
    }

    /**
     * currentGuid must be non-null here; bind calls this only after hasCurrentDevice has confirmed
     * it.
     */
    public boolean isCurrentDevice(String deviceGuid) {
        return this.currentGuid.equals(deviceGuid);
    }

    @Override
    public int getItemViewType(int position) {
        // Device rows carry an empty title and get type 1, header rows get type 0; both values
        // must stay below getViewTypeCount.
        return TextUtils.isEmpty(getData().get(position).title) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View view;
        switch (type) {
            case 0:
                //合并标题
                GroupViewHolder groupholder;
                if (convertView == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.device_list_group, null);
                    groupholder = new GroupViewHolder();
                    groupholder.titleView = (TextView) view.findViewById(com.tp.adx.R.id.title);
                    view.setTag(groupholder);
                } else {
                    view = convertView;
                    groupholder = (GroupViewHolder) convertView.getTag();
                }
                DeviceItem item = getItem(position);
                groupholder.setTitle(item.title);
                break;
            case 1:
                //合并内容
                ItemViewHolder holder;
                View itemView;
                if (convertView != null) {
                    holder = (ItemViewHolder) convertView.getTag();
                    itemView = convertView;
                } else {
                    itemView = LayoutInflater.from(this.context).inflate(R.layout.device_list_child, null);
                    holder = new ItemViewHolder(itemView);
                    itemView.setTag(holder);
                }
                holder.bind(getItem(position));
                view = itemView;
                break;
            default:
                view = convertView;
                break;
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Covers both types from getItemViewType so ListView recycles header and device rows
        // separately.
        return 2;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCurrentGuid(String guid) {
        this.currentGuid = guid;
    }

    public DeviceAdapter(Context cxt, List list) {
        super(cxt, list);
    }

    public class ItemViewHolder {
        public TextView nameView;
        public TextView timeView;
        public TextView blockView;
        public TextView logoutView;

        public ItemViewHolder(View itemView) {

            nameView = (TextView) itemView.findViewById(R.id.name);
            timeView = (TextView) itemView.findViewById(com.tp.adx.R.id.time);
            blockView = (TextView) itemView.findViewById(R.id.block);
            logoutView = (TextView) itemView.findViewById(R.id.logout);

            // The listener is read when the row is inflated, so one set later reaches only rows
            // inflated afterwards.
            if (clickListener != null) {
                blockView.setOnClickListener(clickListener);
                logoutView.setOnClickListener(clickListener);
            }

            // Each button background is built from a transparent color, a second color and 1dp
            // sizes converted to pixels, so it looks the same on every screen density.
            blockView.setBackground(
                    DrawableUtils.createDrawable(itemView.getContext(), Color.TRANSPARENT,
                            Color.parseColor("#b0b0b0"),
                            AppUtils.dpToPxPlain(1.0F),
                            DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1.0F))
            );//将1dp用像素表示
            logoutView.setBackground(
                    DrawableUtils.createDrawable(itemView.getContext(),
                            Color.TRANSPARENT,
                            ResourceExtractor.getColor(R.color.uniform_button_normal),
                            DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1.0F),
                            DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1.0F))
            );//将1dp用像素表示
        }

        public void bind(DeviceItem item) {

            if (item == null || item.item == null) return;

            ProtocolData.Response_6011_Item deviceItem = item.item;

            // A blocked device offers unblocking, an active one offers blocking.
            this.blockView.setText(context.getString(deviceItem.isBlock ? R.string.un_block : R.string.to_block));

            nameView.setText(
                    getDeviceName(deviceItem.deviceName, deviceItem.mt)
            );

            timeView.setText(AppUtils.formatDateRelative(deviceItem.lastLoginTime));
            blockView.setTag(item);
            logoutView.setTag(item);
            // Buttons show only once the current device is known: the current device can be
            // neither blocked nor logged out, and a blocked device cannot be logged out.
            if (hasCurrentDevice()) {
                blockView.setVisibility(
                        isCurrentDevice(deviceItem.deviceGuid) ? View.GONE : View.VISIBLE);
                logoutView.setVisibility(
                        deviceItem.isBlock || isCurrentDevice(deviceItem.deviceGuid) ? View.GONE : View.VISIBLE);
            } else {
                blockView.setVisibility(View.GONE);
                logoutView.setVisibility(View.GONE);
            }

        }

        /**
         * Falls back to a platform label when the name is empty: mt 1 gives "iPhone Device", mt 4
         * "Android Device", anything else "UnKnow Device".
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

    public class GroupViewHolder {
        public TextView titleView;

        public void setTitle(String title) {
            titleView.setText(title);
        }
    }
}
