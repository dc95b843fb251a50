package com.tormelin.welfare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.data.ImageLoader;
import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of a day task's welfare items (newcomer welfare page): each cell shows the item's image and
 * title.
 */
public class WelfareGridAdapter extends BaseAdapter {
    private final Context context;
    private final int layoutId;
    private final List<ProtocolData.WelfareInfo> items = new ArrayList<>();

    public WelfareGridAdapter(Context context) {
        this(context, R.layout.grid_item_welfare_daily_item);
    }

    WelfareGridAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public void setDataArray(List<ProtocolData.WelfareInfo> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ProtocolData.WelfareInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
        ProtocolData.WelfareInfo item = getItem(position);
        ((TextView) view.findViewById(R.id.text)).setText(item.title);
        ImageLoader.getInstance().pullForImageView(item.imgUrl, (ImageView) view.findViewById(R.id.image));
        return view;
    }
}
