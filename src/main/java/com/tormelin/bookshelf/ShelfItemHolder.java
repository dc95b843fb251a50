/*
 * Prepares one bookshelf grid cell. When its view is created, it sizes the cover view from the
 * shared grid metrics and gives it a light grey rounded background as its default look. Binding
 * does nothing, so this setup is all the holder applies.
 */
package com.tormelin.bookshelf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.R;

import app.recycle.DrawableUtils;
import app.util.ResourceExtractor;

public class ShelfItemHolder extends BookShelfRecyclerViewAdapter.ShelfViewHolder {

    public final BookShelfActivity.GridMetrics sizes;

    public ShelfItemHolder(BookShelfRecyclerViewAdapter adapter, BookShelfActivity.GridMetrics sizes) {
        super(adapter);
        this.sizes = sizes;
    }

    @Override
    public void bindData(View view, BookShelfItem data) {

    }

    @Override
    public void initView(@NonNull View view) {
        Context context = view.getContext();

        View bookCover = view.findViewById(R.id.item);

        //设置封面宽高
        ViewGroup.LayoutParams params = bookCover.getLayoutParams();
        // Changes the existing LayoutParams object in place, so every cell built with the same
        // metrics gets the same cover size.
        params.width = sizes.coverWidth;
        params.height = sizes.coverHeight;

        Drawable drawable = DrawableUtils.createDrawable(
                context,
                Color.parseColor("#f7f7f7"),
                0,
                0,
                (int) ResourceExtractor.getDimension2(R.dimen.book_cover_corner_large)
                );

        //设置默认背景色
        bookCover.setBackground(drawable);
    }
}
