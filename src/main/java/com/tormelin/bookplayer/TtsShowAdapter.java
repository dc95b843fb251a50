/*
 * Lists speech engines by name. Each row is a centred TextView built in code, and the selected
 * engine is coloured red while the others are grey. Selection is read from the base adapter's
 * isSelected on each bind.
 */
package com.tormelin.bookplayer;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

import app.device.DeviceUtils2;

import app.data.AppUtils;

import tts.SpeechEngine;

public class TtsShowAdapter extends AbsRecycleViewAdapter<SpeechEngine, TtsShowAdapter.TtsShowViewHolder> {

    @SuppressWarnings({"unused", "RedundantSuppression"})
    public TtsShowAdapter(Context context) {
        super(context);
    }

    /**
     * The int argument is ignored.
     */
    public TtsShowAdapter(Context context, int unused) {
        super(context);
    }

    @NonNull
    @Override
    public TtsShowViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No layout file is used; the view holder styles the bare TextView itself.
        return new TtsShowViewHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(TtsShowViewHolder holder, SpeechEngine item, int whichViewType, int position) {
        super.onBindViewHolder(holder, item, whichViewType, position);
        // The colour is set on every bind because rows are recycled; a row reused for another
        // engine would otherwise keep its old colour.
        boolean select = isSelected(item);
        // Opaque ARGB colours: 0xFFFF0000 is red and 0xFF888888 is grey.
        holder.nameView.setTextColor(select ? 0xFFFF0000 : 0xFF888888);
    }

    public static class TtsShowViewHolder extends AbsRecycleViewHolder<SpeechEngine> {
        public TextView nameView;

        public TtsShowViewHolder(View itemView) {
            super(itemView, 0);
            nameView = (TextView) itemView;
            nameView.setGravity(Gravity.CENTER);
            // The size is set in dp, so the platform scales it for the screen density.
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            // The 50 × 15 dp minimum is converted to pixels for the device, so short names still
            // get a row of at least that size.
            nameView.setMinWidth(DeviceUtils2.dipToPxWithContext(itemView.getContext(), 50));
            nameView.setMinHeight(DeviceUtils2.dipToPxWithContext(itemView.getContext(), 15));
        }

        @Override
        public void bindData(SpeechEngine item, int position) {
            // Shows the engine's getName.
            nameView.setText(item.getName());
        }
    }
}
