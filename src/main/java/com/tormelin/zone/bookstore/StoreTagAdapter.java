/*
 * Shows tags as rounded chips in a left-aligned flow layout, coloured by tag type.
 * setupRecyclerView installs the layout manager, a 7dp gap decoration and this adapter. Each bind
 * takes its text and background colours from two parallel arrays, indexed by the tagType clamped
 * into the text array's range. The default palettes are shared static arrays, and setColors
 * replaces them for a single adapter.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;

import app.data.AppUtils;
import app.recycle.DrawableUtils;

import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.StyleApplier;
import com.tormelin.netprotocol.data.TagInfo;
import com.tormelin.setting.ReadSettings;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.xiaofeng.flowlayoutmanager.Alignment;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

public class StoreTagAdapter extends AbsRecycleViewAdapter<TagInfo, StoreTagAdapter.TagViewHolder> {

    /**
     * Entry i of the text colours pairs with entry i of the background colours, and tagType
     * selects the pair.
     */
    public static int[] tagTextColors = new int[]{
            Color.parseColor("#505050"), Color.parseColor("#c57c1f"), Color.parseColor("#ff8f3a")};
    public static int[] tagBgColors = new int[]{
            Color.parseColor("#F6F6F6"), Color.parseColor("#FFF8EF"), Color.parseColor("#fff8f1")};

    public int[] textColors = tagTextColors;
    public int[] bgColors = tagBgColors;

    public StoreTagAdapter(Context context) {
        super(context);
    }

    public void setupRecyclerView(RecyclerView recyclerView) {
        FlowLayoutManager layoutManager = new FlowLayoutManager(1);
        layoutManager.setAlignment(Alignment.LEFT);
        layoutManager.setAutoMeasureEnabled(true);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(
                new SimpleHGapItemDecorator(
                        0,
                        AppUtils.dpToPxInt(7), 0));

        recyclerView.setAdapter(this);
    }

    @NonNull
    @Override
    public TagViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root's XML layout params are not applied here. The
        // RecyclerView supplies layout params when it adds the view.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_book_store_a1_book_tag, null, false);
        TagViewHolder holder = new TagViewHolder(view, this);
        onViewHolderCreated(holder);
        return holder;
    }


    /**
     * An empty hook that subclasses can use to adjust each new holder before it is returned.
     */
    public void onViewHolderCreated(TagViewHolder holder) {

    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, TagInfo item, int position, int local) {
        super.onBindViewHolder(holder, item, position, local);
        // With three colours, tagType 5 clamps to index 2 and -1 clamps to index 0. bgColors is
        // read at the same index, so it must be at least as long as textColors.
        int tagTitleType = MathUtils.clamp(item.tagType, 0, textColors.length - 1);
        holder.nameView.setTextColor(textColors[tagTitleType]);

        // A new drawable is built on every bind from the chosen background colour and 13dp in
        // pixels.
        GradientDrawable drawable = DrawableUtils.createDrawable(context, bgColors[tagTitleType], 0, 0, AppUtils.dpToPxInt(13));
        holder.itemView.setBackground(drawable);
    }

    public static class TagViewHolder extends AbsRecycleViewHolder<TagInfo> {

        public StoreTagAdapter adapter;


        public ImageView iconView;
        public TextView nameView;


        public TagViewHolder(View itemView, StoreTagAdapter adapter) {
            super(itemView, 0);

            this.adapter = adapter;

            iconView = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(R.id.name);

            itemView.getContext();
            // Passes 1 when ReadSettings is not in day mode and 0 otherwise. The style is applied
            // once when the holder is created, before any bind colours are set.
            StyleApplier.applyStyleRecursive(itemView, !ReadSettings.getInstance().isDayMode() ? 1 : 0);
        }

        @Override
        public void bindData(TagInfo item, int position) {
            // This holder always hides the icon and shows only the tag name.
            iconView.setVisibility(View.GONE);
            nameView.setText(item.tagName);
        }
    }

    /**
     * Null or empty arrays are rejected, and if either array fails the check neither one is
     * replaced.
     */
    public void setColors(int[] tagTextColors, int[] tagBgColors) {
        if (tagTextColors == null || tagTextColors.length < 1) {
            return;
        }

        if (tagBgColors == null || tagBgColors.length < 1) {
            return;
        }

        this.textColors = tagTextColors;
        this.bgColors = tagBgColors;
    }
}
