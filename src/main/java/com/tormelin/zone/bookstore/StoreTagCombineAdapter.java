/*
 * Lists tag names in a left-aligned flow layout and shows each tag's icon view for every position
 * except the first. setupRecyclerView installs the layout manager and this adapter, with no gap
 * decoration. Each holder inflates the combined-tag layout and binds only the tag name.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.netprotocol.data.TagInfo;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.xiaofeng.flowlayoutmanager.Alignment;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

public class StoreTagCombineAdapter extends AbsRecycleViewAdapter<TagInfo, StoreTagCombineAdapter.TagViewHolder> {

    public StoreTagCombineAdapter(Context context) {
        super(context);
    }

    public StoreTagCombineAdapter(Context context, int type) {
        super(context);
    }

    public void setupRecyclerView(RecyclerView recyclerView) {
        FlowLayoutManager layoutManager = new FlowLayoutManager(1);
        layoutManager.setAlignment(Alignment.LEFT);
        layoutManager.setAutoMeasureEnabled(true);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(this);
    }

    @NonNull
    @Override
    public TagViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the RecyclerView supplies the item's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_book_store_book_tag_combine, null, false);
        return new TagViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, TagInfo item, int position, int local) {
        super.onBindViewHolder(holder, item, position, local);

        // The icon is set on every bind because holders are recycled. A holder that showed
        // position 0 may later show position 3 and must show its icon again.
        holder.iconView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    public static class TagViewHolder extends AbsRecycleViewHolder<TagInfo> {

        public StoreTagCombineAdapter adapter;


        public View iconView;
        public TextView nameView;


        public TagViewHolder(View itemView, StoreTagCombineAdapter adapter) {
            super(itemView, 0);

            this.adapter = adapter;

            iconView = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(R.id.name);
        }

        /**
         * Only the name is set here. Icon visibility depends on position, so the adapter's bind
         * handles it.
         */
        @Override
        public void bindData(TagInfo item, int position) {
            nameView.setText(item.tagName);
        }
    }
}
