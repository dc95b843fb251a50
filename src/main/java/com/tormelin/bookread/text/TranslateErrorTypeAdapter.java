/*
 * Recycler adapter that lists ProtocolData.ErrorType items as selectable text rows, each showing
 * the type's name. Each holder sets its row background and text colour from the ReadSettings day
 * or night mode when it is created. On bind, the row is marked selected when the adapter reports
 * the item as selected, so the state-based background follows the selection.
 */
package com.tormelin.bookread.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.ReadSettings;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import app.recycle.DrawableUtils;

public class TranslateErrorTypeAdapter extends AbsRecycleViewAdapter<ProtocolData.ErrorType, TranslateErrorTypeAdapter.TranslateErrorTypeHolder> {

    public TranslateErrorTypeAdapter(Context context) {
        super(context);
    }

    /**
     * The flags argument is ignored; this builds the same adapter as the one-argument constructor.
     */
    public TranslateErrorTypeAdapter(Context context, int flags) {
        super(context);
    }

    @NonNull
    @Override
    public TranslateErrorTypeHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TranslateErrorTypeHolder(this, inflateView(R.layout.list_item_translate_error));
    }

    public static class TranslateErrorTypeHolder extends AbsRecycleViewHolder<ProtocolData.ErrorType> {
        public TextView nameView;
        /**
         * Kept so that bindData can ask the owning adapter which items are selected.
         */
        public AbsRecycleViewAdapter adapter;

        public TranslateErrorTypeHolder(AbsRecycleViewAdapter adapter, @NonNull View itemView) {
            super(itemView, 0);

            this.adapter = adapter;
            nameView = itemView.findViewById(R.id.text);

            Context context = itemView.getContext();
            // Day theme: a selected-state drawable built from two flat colours. Outside day mode
            // it is replaced below by a darker pair.
            Drawable bgLight = DrawableUtils.createSelectedStateDrawable(
                    DrawableUtils.createDrawable(context, Color.WHITE,0,0,0),
                    DrawableUtils.createDrawable(context, Color.parseColor("#eceef0"),0,0,0)
            );
            Drawable bbKindlink = bgLight;
            if (!ReadSettings.getInstance().isDayMode()) {
                bbKindlink = DrawableUtils.createSelectedStateDrawable(
                        DrawableUtils.createDrawable(context, Color.parseColor("#1a1a1a"),0,0,0),
                        DrawableUtils.createDrawable(context, Color.parseColor("#333333"),0,0,0)
                );
            }

            ViewCompat.setBackground(nameView, bbKindlink);
            // Day mode is read again here, so background and text colour are both fixed when the
            // holder is created; a mode switch affects only holders created after it.
            nameView.setTextColor(ReadSettings.getInstance().isDayMode() ? Color.parseColor("#333333") : Color.parseColor("#999999"));
        }

        @Override
        public void bindData(ProtocolData.ErrorType item, int position) {
            nameView.setText(item.errorTypeName);
            nameView.setSelected(adapter.isSelected(item));
        }
    }
}
