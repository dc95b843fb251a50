package com.tormelin.share;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * The share panel's grid: each platform as its icon above its name.
 */
public class ShareAdapter extends BaseAdapter {

    public final Context context;
    public final List<ShareItem> items;

    public ShareAdapter(Context context, List<ShareItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ShareItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        ShareItem item = getItem(position);
        view.setGravity(Gravity.CENTER);
        view.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);
        view.setText(item.titleRes != 0 ? context.getString(item.titleRes) : "");
        if (item.textColorRes != 0) {
            view.setTextColor(ContextCompat.getColor(context, item.textColorRes));
        }
        view.setBackgroundResource(item.backgroundRes);
        view.setSelected(item.selected);
        return view;
    }
}
