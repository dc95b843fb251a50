/*
 * Supplies book-cover pages to a ViewPager2 and also serves as its page transformer, shrinking,
 * fading and overlapping off-centre covers to form a carousel. Holders are created with clipping
 * turned off on the container, and each bound cover carries its click position and book as view
 * tags, so the single shared click listener can tell which book was tapped. transformPage reads
 * the holder back from the page's tag and only acts on pages that have one.
 */
package com.tormelin.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.view.ImageLoader2;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.bookstore.ConnerMarkView;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

import app.data.AppUtils;
import app.device.DeviceUtils2;

public class RecommendPagerAdapter extends AbsRecycleViewAdapter<ProtocolData.BookDto, RecommendPagerAdapter.BookViewHolder> implements ViewPager2.PageTransformer {
    /**
     * Attached to each holder's cover once, when the holder is created, not each time it is bound.
     */
    public View.OnClickListener itemClickListener;

    public RecommendPagerAdapter(Context context, View.OnClickListener itemClickListener) {
        super(context);
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public BookViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Clipping is turned off so that scaled and translated neighbour pages, which draw outside
        // their own bounds, stay visible.
        parent.setClipChildren(false);
        parent.setClipToPadding(false);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_recommend_read_book, parent, false);
        BookViewHolder holder = new BookViewHolder(view);
        holder.cover.setOnClickListener(itemClickListener);
        return holder;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        BookViewHolder holder = (BookViewHolder) page.getTag(R.id.style_view_holder);
        if (holder == null) {
            return;
        }

        View parent = (View) page.getParent();
        // Falls back to the screen width while the parent is missing or not yet laid out (width
        // 0).
        int width = parent != null && parent.getWidth() > 0 ? parent.getWidth() : AppUtils.getScreenSize()[0];

        int height = holder.cover.getHeight();
        holder.parent.setPivotY(height / 2);
        float scale = 1;
        // Scale shrinks linearly from 1 at the centre to 0.59 at one page away and stays there;
        // position 0.5 gives 1 - 0.5 × 0.41 = 0.795.
        if (Math.abs(position) > 1) {
            scale = 0.59f;
        } else {
            scale = 1 - Math.abs(position) * 0.41000003f;
        }
        holder.parent.setScaleY(Math.min(1, scale));
        int itemWidth = holder.cover.getWidth();
        // The pivot slides from the left edge at position 0.5 to the right edge at -0.5, so each
        // side page shrinks toward the centre page.
        holder.parent.setPivotX(itemWidth * MathUtils.clamp(0.5f - position, 0.0f, 1.0f));
        holder.parent.setScaleX(scale);
        // Pull neighbouring pages toward the centre so they overlap the current one
        float left = itemWidth * position * 0.5f +  itemWidth / 2;
        // At position 0 this yields a translation of +itemWidth/2; at position 1 the page, which
        // sits one container width to the right, is pulled back by width - itemWidth - 25dp.
        left = position * width - (left + AppUtils.dipToPx(25) * position);
        // Past one page, the extra term adds 0.41 × itemWidth for each further page, in the
        // direction of position, which pulls far pages closer to the centre.
        page.setTranslationX(-(left + (Math.abs(position) > 1 ? (Math.abs(position) - 1) * (itemWidth * 0.41000003f) * ((position == 0f) ? 1f : Math.abs(position) / position) : 0f)));
        // Alpha follows 1 - |position| but never drops below 0.7.
        holder.parent.setAlpha((float) MathUtils.clamp(1 - Math.abs(position), 0.7, 1));
        double trans = MathUtils.clamp(Math.abs(position), 0.0, 1);
        // Corner radius grows from 8dp at the centre to 13dp at one page away and beyond.
        holder.cover.setCornerRadius((float) (DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 8) + trans * (DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 5))));
    }

    public static class BookViewHolder extends AbsRecycleViewHolder<ProtocolData.BookDto> {
        public RoundedImageView cover;
        public ConnerMarkView cornerMark;
        public View parent;

        public BookViewHolder(View itemView) {
            super(itemView, 0);
            cover = itemView.findViewById(R.id.book_cover);
            cornerMark = itemView.findViewById(R.id.corner_in_cover);
            parent = itemView.findViewById(R.id.book_parent);
        }

        @Override
        public void bindData(ProtocolData.BookDto item, int position) {
        }

        @Override
        public void bindData(ProtocolData.BookDto item, int position, int recycledPosition) {
            // The shared click listener reads these two tags to find which book was tapped and
            // where.
            cover.setTag(R.id.style_click_position, recycledPosition);
            cover.setTag(R.id.style_click_wrap_data, item);
            ImageLoader2.loadImage(cover,item.img, null);
            cornerMark.bindCornerMark(item.cornerMarkDto);
        }
    }
}
