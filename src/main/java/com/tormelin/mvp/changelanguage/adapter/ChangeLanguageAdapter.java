/*
 * Adapts a list of ProtocolData.LangInfo entries into rows inflated from
 * list_item_change_language_info, each showing one language name. The name's background is a
 * selected-state drawable: a grey rounded shape when unselected and a pink bordered gradient when
 * selected, so the highlight follows the view's selected flag alone. Each view holder keeps a
 * reference to its adapter, so bindData can ask adapter.isSelected for the entry it shows.
 */
package com.tormelin.mvp.changelanguage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

public class ChangeLanguageAdapter extends AbsRecycleViewAdapter<ProtocolData.LangInfo, ChangeLanguageAdapter.LangInfoViewHolder> {

    public ChangeLanguageAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public LangInfoViewHolder createAbsViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Passing this gives each holder the adapter it later queries for selection state while
        // binding.
        return new LangInfoViewHolder(inflateView(R.layout.list_item_change_language_info, viewGroup), this);
    }

    /**
     * The int argument is ignored; this behaves exactly like the single-argument constructor.
     */
    public ChangeLanguageAdapter(Context context, int i) {
        super(context);
    }

    public static class LangInfoViewHolder extends AbsRecycleViewHolder<ProtocolData.LangInfo> {
        public View itemView;
        public ChangeLanguageAdapter adapter;

        public TextView nameView;

        public LangInfoViewHolder(View itemView, ChangeLanguageAdapter adapter) {
            super(itemView, 0);
            this.nameView = itemView.findViewById(R.id.name);
            this.adapter = adapter;
            this.itemView = itemView;

            // Grey rounded background normally, pink gradient with border when selected
            Drawable drawable = DrawableUtils.createSelectedStateDrawable(
                DrawableUtils.createDrawable(itemView.getContext(), Color.parseColor("#f5f5f5"),0,0, AppUtils.dpToPxPlain(8)),
                DrawableUtils.createGradientDrawableWithRadius(
                    itemView.getContext(),
                    new int[]{Color.parseColor("#fff6f7"), Color.parseColor("#fee3ef")},
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    Color.parseColor("#f94692"),
                    DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 2.5f),
                    DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 8))
                );
            // The drawable goes on nameView, not itemView, so setSelected on nameView is what
            // switches between the grey and pink states.
            ViewCompat.setBackground(nameView, drawable);
        }

        @Override
        public void bindData(ProtocolData.LangInfo langInfo, int position) {
            // The tag is written before the null check, so a recycled row bound to a null entry
            // has its previous entry's tag overwritten with null.
            itemView.setTag(R.id.style_click_wrap_data, langInfo);

            if (langInfo == null) {
                return;
            }

            nameView.setText(langInfo.langName);
            // Selection is recomputed on every bind because holders are reused across positions
            // and would otherwise keep a stale highlight.
            nameView.setSelected(adapter.isSelected(langInfo));
        }
    }
}
