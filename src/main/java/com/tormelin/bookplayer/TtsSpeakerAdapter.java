/*
 * Lists TtsBookPlayer2.Speaker items with rows inflated from tts_role_item, shows each speakerId,
 * and colours the selected speaker red and the others grey.
 */
package com.tormelin.bookplayer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

public class TtsSpeakerAdapter extends AbsRecycleViewAdapter<TtsBookPlayer2.Speaker, TtsSpeakerAdapter.TtsSpeakerViewHolder> {

    @SuppressWarnings({"unused", "RedundantSuppression"})
    public TtsSpeakerAdapter(Context context) {
        super(context);
    }

    public TtsSpeakerAdapter(Context context, int unused) {
        super(context);
    }

    @NonNull
    @Override
    public TtsSpeakerViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        // inflate is the base adapter's helper for the row layout.
        return new TtsSpeakerViewHolder(inflate(R.layout.tts_role_item));
    }

    @Override
    public void onBindViewHolder(TtsSpeakerViewHolder holder, TtsBookPlayer2.Speaker item, int whichViewType, int position) {
        super.onBindViewHolder(holder, item, whichViewType, position);
        // Recoloured on every bind so that recycled rows match the current selection.
        boolean select = isSelected(item);
        // Opaque ARGB: red when selected, grey otherwise.
        holder.nameView.setTextColor(select ? 0xFFFF0000 : 0xFF888888);
    }

    public static class TtsSpeakerViewHolder extends AbsRecycleViewHolder<TtsBookPlayer2.Speaker> {
        public TextView nameView;

        public TtsSpeakerViewHolder(View itemView) {
            super(itemView, 0);
            // The row layout must contain a TextView with id name, or nameView is null and
            // bindData fails.
            nameView = itemView.findViewById(R.id.name);
        }

        @Override
        public void bindData(TtsBookPlayer2.Speaker item, int position) {
            // Shows the raw speakerId.
            nameView.setText(item.speakerId);
        }
    }
}
