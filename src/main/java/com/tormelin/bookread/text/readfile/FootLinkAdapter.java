/*
 * Lists foot links as rounded, text-only rows. Each title goes through `SpanUtils` with a fixed
 * red colour, and the plain text colour depends on day or night mode.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import app.data.AppUtils;
import app.util.SpanUtils;

import com.tormelin.R;
import com.tormelin.netprotocol.data.Response_20002_FootLink;
import com.tormelin.setting.ReadSettings;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

public class FootLinkAdapter extends AbsRecycleViewAdapter<Response_20002_FootLink, FootLinkAdapter.FootLinkHolder> {
    public FootLinkAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public FootLinkHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row inflates `item_chapter_pay_foot_link` without passing the parent.
        return new FootLinkHolder(inflateView(R.layout.item_chapter_pay_foot_link));
    }

    public static class FootLinkHolder extends AbsRecycleViewHolder<Response_20002_FootLink> {
        public TextView contentView;
        /**
         * This colour is handed to the span builder for every title, whatever the mode.
         */
        public int titleColor = Color.parseColor("#e05e51");

        public FootLinkHolder(View itemView) {
            super(itemView);

            contentView = itemView.findViewById(R.id.content);
        }

        @Override
        public void bindData(Response_20002_FootLink footLink, int position) {
            Context context = contentView.getContext();
            // The mode is checked on every bind, so rows that are rebound after a mode switch get
            // the new text colour.
            boolean dayMode = ReadSettings.getInstance().isDayMode();
            int textColor = Color.parseColor(dayMode ? "#333333" : "#000000");

            // A new 21dp-radius background is built on each bind rather than shared between rows.
            ViewCompat.setBackground(contentView, BackgroundUtils.createBackground(context, AppUtils.dpToPxPlain(21.0f)));
            contentView.setText(SpanUtils.createIndexedIntegerSpan(context, footLink.title,0.0f, titleColor,2));
            contentView.setTextColor(textColor);
        }
    }
}
