package com.tormelin.common.view;

import android.widget.ImageView;

import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;

/** Loads a book cover or other image from its url into an image view through the shared pullover. */
public final class ImageBinder {

    private ImageBinder() {
    }

    /** The listener, if any, hears when the image has arrived. */
    public static void bind(ImageView view, String url, IDrawablePullover.PullListener listener) {
        if (view == null) return;
        IDrawablePullover pullover = DrawablePulloverFactory.createDrawablePullover();
        if (listener == null) pullover.pullForImageView(url, view);
        else pullover.pullForImageView(url, view, listener);
    }

    public static void loadImage(ImageView view, String url, IDrawablePullover.PullListener listener) {
        bind(view, url, listener);
    }

    public static void bindCover(ImageView view, String url, IDrawablePullover.PullListener listener) {
        bind(view, url, listener);
    }

    public static void loadCover(ImageView view, String url, IDrawablePullover.PullListener listener) {
        bind(view, url, listener);
    }
}
