/*
 * Shows a list of strings as tabs and highlights the one the base adapter reports as selected.
 * Each row is created through AsyncRecycleViewHolder2 at full width and 30dp high, with a
 * CategoryViewHolder that binds it. initView builds the view binding and the selection indicator,
 * and bindData sets the text and selected styling on each bind.
 */
package com.tormelin.favorite;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.databinding.ItemStringCategoryBinding;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;

import app.data.AppUtils;
import app.recycle.DrawableUtils;
import app.util.ResourceExtractor;
import app.viewholder.AdapterItemHolder;

public class StringCategoryAdapter extends
        AbsRecycleViewAdapter<String, AsyncRecycleViewHolder2<String, StringCategoryAdapter.CategoryViewHolder>> {
    public StringCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public @NonNull
    AsyncRecycleViewHolder2<String, CategoryViewHolder> createAbsViewHolder(@NonNull ViewGroup acb, int viewType) {
        // Every row is full width and 30dp high, converted to pixels.
        return new AsyncRecycleViewHolder2<>(context, R.layout.item_string_category, RecyclerView.LayoutParams.MATCH_PARENT, AppUtils.dpToPxPlain(30f), false, new CategoryViewHolder(this));
    }

    /**
     * The type argument is ignored; this behaves like the one-argument constructor.
     */
    public StringCategoryAdapter(Context context, int type) {
        super(context);
    }

    public static class CategoryViewHolder extends AdapterItemHolder<String> {

        /**
         * Back-reference used to ask the adapter whether a row's string is selected.
         */
        public final StringCategoryAdapter adapter5;
        public ItemStringCategoryBinding binding;

        public CategoryViewHolder(StringCategoryAdapter adapter) {
            super(0);
            this.adapter5 = adapter;
        }

        /**
         * Returns early while the binding is null, that is before initView has run. A selected row
         * gets bold text, the classify_item_font color and a visible indicator. Other rows get
         * uniform_text_21, and the indicator becomes INVISIBLE rather than GONE, so it keeps its
         * space.
         */
        @Override
        public void bindData(View convertView, String data) {
            if (null == binding) {
                return;
            }

            TextView titleView = binding.text;
            titleView.setText(data);

            boolean select = adapter5.isSelected(data);
            titleView.getPaint().setFakeBoldText(select);
            titleView.setTextColor(ResourceExtractor.getColor(select ? R.color.classify_item_font : R.color.uniform_text_21));
            binding.selectState.setVisibility(select ? View.VISIBLE : View.INVISIBLE);
        }

        /**
         * The indicator background uses the same color as selected text and is built with a 2dp
         * value.
         */
        @Override
        public void initView(@NonNull View itemView) {
            binding = ItemStringCategoryBinding.bind(itemView);
            final int line = AppUtils.dpToPxPlain(2f);
            final int colorPrimary = ResourceExtractor.getColor(R.color.classify_item_font);
            GradientDrawable selectedDrawable = DrawableUtils.createDrawable(itemView.getContext(), colorPrimary, 0, 0, line);
            ViewCompat.setBackground(binding.selectState, selectedDrawable);
        }
    }
}
