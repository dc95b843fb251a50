/*
 * Lists purchase records in an AbsListView, binding each BuyItem to a recycled row that shows the
 * chapter name, a highlighted price, the payment time and an optional look-up link. Callers first
 * fill the list with setDataArray, which creates the backing list, and may then append pages with
 * addDataArray. getView stores a PaymentViewHolder as the tag of both the row and its look-up
 * view, and the shared click listener reads that tag to find the entry. A click opens the book's
 * local file if it has already been downloaded, and otherwise passes the entry's action URL to
 * MetaDetail.
 */
package com.tormelin.zone.personal.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.UrlConfig;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.personal.MetaDetail;

import app.filescan.AppPaths;

import app.data.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.ResourceExtractor;

import storage.PathUtils;

public class PaymentHistoryAdapter extends SuperAdapter {

    private List<ProtocolData.BuyItem> entryList;

    private Activity activity;

    public PaymentHistoryAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Appends only when setDataArray has already created the list; before that the items are
     * dropped, though the view is still told to refresh.
     */
    public void addDataArray(List<ProtocolData.BuyItem> dataArray) {
        if (this.entryList != null && dataArray != null) {
            entryList.addAll(dataArray);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents with a new list holding the same item references as dataArray, so
     * later changes to the caller's list do not show here; a null argument gives an empty list.
     */
    public void setDataArray(List<ProtocolData.BuyItem> dataArray) {
        this.entryList = new ArrayList<>();
        entryList.clear();
        if (dataArray != null) {
            entryList.addAll(dataArray);
        }
        notifyDataSetChanged();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PaymentViewHolder holder = (PaymentViewHolder) v.getTag();
            if (holder == null || holder.entry == null) {
                return;
            }
            // The local path is baseDir, a separator, the root path and the book name plus .umd,
            // so a book named Tale resolves to a file ending in Tale.umd.
            String absoluteFileName = UrlConfig.rootPathWithSeparators + holder.entry.bookName + ".umd";
            File f = new File(PathUtils.baseDir + File.separator + absoluteFileName);
            // open the local copy if it was already downloaded, otherwise follow the action url
            if (f.exists()) {
                AppPaths.getInstance(activity).openFile(f);
            } else {
                MetaDetail.metaAction(activity, holder.entry.actionUrl);
            }
        }
    };

    @Override
    public int getCount() {
        return entryList != null ? entryList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return entryList != null ? entryList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PaymentViewHolder viewHolder = null;

        // A recycled row is reused only if its tag is a PaymentViewHolder; otherwise a new row is
        // inflated and its child views are looked up once.
        if (convertView != null) {
            Object tag = convertView.getTag();
            if (tag != null && tag instanceof PaymentViewHolder) {
                viewHolder = (PaymentViewHolder) tag;
            }
        }

        if (viewHolder == null) {
            convertView = View.inflate(activity, R.layout.meta_payment_chapter, null);
            convertView.setBackgroundResource(R.drawable.list_selector);
            viewHolder = new PaymentViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.direction = (TextView) convertView.findViewById(R.id.direction);
            viewHolder.cost = (TextView) convertView.findViewById(R.id.cost);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.look_up = (TextView) convertView.findViewById(R.id.look_up);
            viewHolder.convertView = convertView;
        }

        viewHolder.position = position;
        viewHolder.absListView = (AbsListView) parent;

        ProtocolData.BuyItem entry = entryList.get(position);
        if (entry != null) {
            viewHolder.entry = entry;
            viewHolder.direction.setText(entry.subName);
            viewHolder.cost.setText(TextViewHelper.highlightNumbersInColor(convertView.getContext(), entry.orderPrice, ResourceExtractor.getColor(R.color.common_red)));
            viewHolder.time.setText(activity.getString(R.string.payment_time)+" "+ AppUtils.formatDateRelative(entry.payTime));
            viewHolder.look_up.setVisibility((!TextUtils.isEmpty(entry.actionUrl)) ? View.VISIBLE : View.GONE);
        }
        // The look-up view and the whole row share one listener, and each carries the holder as
        // its tag so that onClick can reach the current entry.
        viewHolder.look_up.setOnClickListener(onClickListener);
        viewHolder.convertView.setOnClickListener(onClickListener);
        viewHolder.look_up.setTag(viewHolder);
        viewHolder.convertView.setTag(viewHolder);
        return convertView;
    }

    public static class PaymentViewHolder extends ViewHolder {
        public View convertView;
        public TextView direction;
        public TextView cost;
        public TextView time;
        public TextView look_up;
        public ProtocolData.BuyItem entry;
    }

}
