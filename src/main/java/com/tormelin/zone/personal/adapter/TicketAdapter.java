/*
 * Shows month-ticket entries in an AbsListView, reusing rows through a TicketViewHolder stored as
 * each row's tag. The caller supplies the list with setEntryList and then refreshes the view
 * itself, since no change notification is sent. Each row shows a cover, name, author, add time and
 * a record line with every digit recolored. An arrow appears only when the entry has an action
 * URL.
 */
package com.tormelin.zone.personal.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.view.ImageLoader2;
import com.tormelin.netprotocol.NdMonthTicketData;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.FormatUtils;

public class TicketAdapter extends SuperAdapter {

    private ArrayList<NdMonthTicketData.Entry> entryList;

    private Activity activity;

    public TicketAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list by reference, so later edits to it change what the adapter reports
     * once the view is refreshed.
     */
    public void setEntryList(ArrayList<NdMonthTicketData.Entry> entryList) {
        this.entryList = entryList;
    }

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
        TicketViewHolder viewHolder = null;

        // A row is reused only when the recycled row's tag is a TicketViewHolder; any other row is
        // replaced by a fresh inflation.
        if (convertView != null) {
            Object tag = convertView.getTag();
            if (tag != null && tag instanceof TicketViewHolder) {
                viewHolder = (TicketViewHolder) tag;
            }
        }

        if (viewHolder == null) {
            convertView = View.inflate(activity, R.layout.meta_ticket_item, null);
            convertView.setBackgroundResource(R.drawable.list_selector);
            viewHolder = new TicketViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.imageView = (RoundedImageView) convertView.findViewById(R.id.imgv);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.author = (TextView) convertView.findViewById(R.id.author);
            viewHolder.record = (TextView) convertView.findViewById(R.id.record);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.more = convertView.findViewById(R.id.more);
        }

        viewHolder.position = position;
        viewHolder.absListView = (AbsListView) parent;

        NdMonthTicketData.Entry entry = entryList.get(position);
        if (entry != null) {
            viewHolder.entry = entry;

            String imageUrl = viewHolder.imageUrl = entry.resImg;
            // The cover image loads only after setDrawablePullover has supplied a puller;
            // otherwise no image request is made for this row.
            if (mDrawablePullover != null) {
                ImageLoader2.loadImage(viewHolder.imageView, imageUrl, null);
            }
            viewHolder.name.setText(entry.resName);
            viewHolder.record.setText(FormatUtils.format(activity.getResources().getString(R.string.usergrade_ticket_record), entry.ticketCount));
            // highlight every digit of the record text
            CharSequence text = viewHolder.record.getText();
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // Each digit is matched on its own, so a record reading 12 votes gets two
            // one-character spans, at 0 to 1 and 1 to 2, both in the same color.
            Pattern p = Pattern.compile("[0-9]");
            Matcher m = p.matcher(text);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                style.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.uniform_text_new)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            viewHolder.record.setText(style);
            viewHolder.time.setText(entry.addTime);
            // The author line joins the label string and a full-width colon written directly in
            // the code, rather than a colon taken from resources.
            viewHolder.author.setText(activity.getResources().getString(R.string.note_author_text) + "：" + entry.author);
            viewHolder.more.setVisibility(!TextUtils.isEmpty(entry.actionUrl) ? View.VISIBLE : View.INVISIBLE);
        }
        return convertView;
    }

    public static class TicketViewHolder extends ViewHolder {
        public TextView name;
        public TextView record;
        public TextView time;
        public View more;
        public TextView author;
        public NdMonthTicketData.Entry entry;
    }

}
