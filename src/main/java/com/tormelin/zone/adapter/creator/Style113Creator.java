/*
 * Shows a horizontally scrolling row of books, each with a cover, a name and at most one tag.
 * createHolder builds the list, its horizontal layout manager, a gap decoration and a shared click
 * listener once. bindHolder only hands the section's children to the adapter, which creates and
 * binds one ViewHolder per book. A click reads the book from the clicked view's
 * style_click_wrap_data tag and opens its bookHref.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.data.ImageLoader;
import com.tormelin.common.view.BookCoverLayout;
import com.tormelin.frameutil.ActionRouter;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.RecyclerSetup;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.ndaction.NdAction;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class Style113Creator extends BaseHolderCreator<Style113Creator.Style113Holder, FormChild> {
    public Style113Creator() {
        super(R.layout.style_113);
    }

    @Override
    public Style113Holder createHolder(Context context, View convertView) {
        Style113Holder holder = new Style113Holder();
        // The layout's root view must itself be the RecyclerView, because any other root type
        // fails this cast.
        holder.recycler = (RecyclerView) convertView;
        RecyclerSetup.setupRecyclerView(holder.recycler);
        // One adapter is made per holder and reused across binds, with only its data swapped.
        holder.adapter = new BookAdapter(context);
        holder.recycler.setAdapter(holder.adapter);
        holder.recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The gap decoration gets 14, 11 and 14 dp, each converted to pixels.
        holder.recycler.addItemDecoration(
                new SimpleHGapItemDecorator(
                        CommonUtil.dipToPx(14.0f),
                        CommonUtil.dipToPx(11.0f),
                        CommonUtil.dipToPx(14.0f)
                )
        );

        holder.adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item stored under style_click_wrap_data is cast straight to the Style113
                // type to read its bookHref.
                Object value = v.getTag(R.id.style_click_wrap_data);
                ActionRouter.executeHref(v,((ProtocolData.PortalItem_Style113) value).bookHref);
            }
        });
        return holder;
    }

    @Override
    public void bindHolder(Style113Holder viewHolder, FormChild data, IDrawablePullover hostView, Context baseContext) {
        // Only the data array is replaced here; the list, layout manager, decoration and listener
        // stay as createHolder set them.
        viewHolder.adapter.setDataArray(data.children);
    }

    public class Style113Holder implements Holder {
        public RecyclerView recycler;
        public BookAdapter adapter;
    }

    public static class BookAdapter extends AbsRecycleViewAdapter<ProtocolData.PortalItem_Style113, BookAdapter.ViewHolder> {
        public BookAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public BookAdapter.ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with the parent's context and without attaching, so the RecyclerView adds
            // the row itself.
            LayoutInflater inflate = LayoutInflater.from(parent.getContext());
            View root = inflate.inflate(R.layout.style_113_item, parent, false);
            BookAdapter.ViewHolder holder = new BookAdapter.ViewHolder(root);
            return holder;
        }

        public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.PortalItem_Style113> {
            public RoundedImageView cover;
            public TextView bookName;
            public ImageView tagIcon;
            public TextView tagName;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                cover = itemView.findViewById(R.id.book_cover);
                bookName = itemView.findViewById(R.id.book_name);
                tagIcon = itemView.findViewById(R.id.tag_icon);
                tagName = itemView.findViewById(R.id.tag_name);
            }

            @Override
            public void bindData(ProtocolData.PortalItem_Style113 data, int position) {
                // The cover placeholder is the resource for the DEFAULT cover style, shown until
                // the book image loads.
                ImageLoader.getInstance().pullForImageView(data.bookImg, BookCoverLayout.CoverStyle.getCoverResID(BookCoverLayout.CoverStyle.DEFAULT), cover);
                bookName.setText(data.bookName);

                ArrayList<ProtocolData.Tag> tagItems = data.tagItems;
                // A null or empty tag list hides both tag views; otherwise only the first tag is
                // shown, so with three tags the second and third are ignored.
                boolean hasTags = tagItems != null && tagItems.size() > 0;

                // Visibility is set on every bind because holders are reused and could still show
                // a previous book's tag.
                tagName.setVisibility(hasTags ? View.VISIBLE : View.GONE);
                tagIcon.setVisibility(hasTags ? View.VISIBLE : View.GONE);

                if (hasTags) {
                    ProtocolData.Tag tag = data.tagItems.get(0);
                    ImageLoader.getInstance().pullForImageView(tag.icon, tagIcon);
                    tagName.setText(tag.name);
                }
                // The href is bound on the whole row, not on the cover alone.
                NdAction.bindHref(itemView, data.bookHref);
            }
        }
    }
}
