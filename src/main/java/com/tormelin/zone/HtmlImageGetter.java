/*
 * Supplies Html.fromHtml with a drawable for each image URL. The drawable is always returned at
 * once as a UrlWrapDrawable placeholder. A bitmap from the memory cache fills it right away;
 * otherwise a download fills it later and triggers a redraw. All images get the same fixed width
 * and height.
 */
package com.tormelin.zone;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.widgets.UrlWrapDrawable;

class HtmlImageGetter implements Html.ImageGetter {
    /**
     * One width and height apply to every image in the text.
     */
    private final int width, height;
    private final TextView view;
    private final BookNoteDao.ImageLoadCallback callback;

    HtmlImageGetter(int width, int height, TextView view, BookNoteDao.ImageLoadCallback callback) {
        this.width = width;
        this.height = height;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public Drawable getDrawable(final String url) {
        UrlWrapDrawable wrapDrawable = new UrlWrapDrawable(url);
        // Example: height 40 with text size 30 gives a placeholder bottom of 40 + 3 = 43.
        wrapDrawable.setBounds(0, 0, width, height + (int) (view.getTextSize() * 0.1f)); // 默认高度，底部多留出一点空间

        // On a memory hit the image is present before the first layout, so no download or redraw
        // is needed.
        final Bitmap bitmap = DrawablePulloverFactory.createDrawablePullover().getFromMemory(url);
        if (bitmap != null) {
            //对于存放在内存中的网络图片直接从缓存中获取
            Drawable wrappedDrawable = new BitmapDrawable(view.getContext().getResources(), bitmap);
            wrappedDrawable.setBounds(0, 0, width, height);
            wrapDrawable.setDrawable(wrappedDrawable);
        } else {
            //进行网络图片的下载
            IDrawablePullover pullover = DrawablePulloverFactory.createDrawablePullover();
            // The result may arrive after fromHtml has returned. The placeholder is already in the
            // text, so filling it in place and redrawing is enough.
            pullover.pullDrawable(view.getContext(), url, new IDrawablePullover.OnPullDrawableAdapter() {
                @Override
                public void onPulled(int status, Bitmap bitmap, String tag) {
                    if (view == null) {
                        return;
                    }
                    // Results whose tag is not this getter's URL are ignored.
                    if (!tag.equals(url)) {
                        return;
                    }

                    Context context = view.getContext();

                    Resources resources = context.getResources();
                    Drawable wrappedDrawable = new BitmapDrawable(resources, bitmap);
                    wrappedDrawable.setBounds(0, 0, width, height);

                    wrapDrawable.setWrappedDrawable(wrappedDrawable);

                    // The callback replaces postInvalidate rather than adding to it.
                    // postInvalidate may be called from any thread.
                    if (callback != null) {
                        callback.onLoaded();
                    } else {
                        view.postInvalidate();
                    }
                }
            });
        }

        return wrapDrawable;
    }
}
