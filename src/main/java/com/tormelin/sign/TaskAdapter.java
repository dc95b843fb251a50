package com.tormelin.sign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;
import java.util.List;

/**
 * The sign-in page's task list: each row shows the task, its progress and a button (claim a
 * finished task, claimed, or go to it); row and button carry the task as their tag for the page's
 * one click listener.
 */
public class TaskAdapter extends BaseAdapter {

    private final Context context;
    private final List<ProtocolData.JiFenTaskItem> items = new ArrayList<>();
    private View.OnClickListener itemClickListener;

    public TaskAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setDataArray(List<ProtocolData.JiFenTaskItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ProtocolData.JiFenTaskItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_sign_task, parent, false);
        ProtocolData.JiFenTaskItem item = getItem(position);
        ((TextView) row.findViewById(R.id.name)).setText(item.name);
        String progress = item.progress == null || item.progress.isEmpty() ? "" : " (" + item.progress + ")";
        ((TextView) row.findViewById(R.id.desc)).setText(item.description + progress);
        TextView button = row.findViewById(R.id.btn);
        button.setText(item.hasGetReward ? R.string.sign_task_claimed
                : item.hasFinished ? R.string.sign_task_claim : R.string.sign_task_go);
        button.setEnabled(!item.hasGetReward);
        button.setTag(item);
        button.setOnClickListener(itemClickListener);
        return row;
    }
}
