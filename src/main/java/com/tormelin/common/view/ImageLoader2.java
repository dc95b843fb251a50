/*
 * Loads an image URL into an ImageView behind a random gradient placeholder. load, loadImage and
 * display all delegate to loadCover, which skips repeats, tags the view with the URL and hands the
 * work to a pullover from DrawablePulloverFactory.
 */
package com.tormelin.common.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public class ImageLoader2 {
    /**
     * Draws one random palette gradient over the full bitmap; if the palette is empty the
     * ARGB_8888 bitmap is left transparent.
     */
    public static Bitmap createPlaceholderBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        GradientDrawable gd = ImageOptions.randomGradient();
        if (gd != null) {
            gd.setBounds(0, 0, width, height);
            gd.draw(canvas);
        }
        return bitmap;
    }

    public static void load(ImageView iv, String url) {
        loadCover(iv, url, null);
    }

    public static void loadImage(ImageView iv, String url, IDrawablePullover.OnPullDrawableAdapter pullDrawableAdapter) {
        loadCover(iv, url, pullDrawableAdapter);
    }

    public static void display(ImageView iv, String url, IDrawablePullover.OnPullDrawableAdapter pullDrawableAdapter) {
        loadCover(iv, url, pullDrawableAdapter);
    }

    public static void loadCover(ImageView iv, String url, IDrawablePullover.OnPullDrawableAdapter pullDrawableAdapter) {
        Object tag = iv.getTag(R.id.style_cover_url);

        // The URL stored in the view's tag marks what was last requested, so a null URL or the
        // same URL again does nothing.
        if (url == null || url.equals(tag))
            return;

        GradientDrawable gd = ImageOptions.randomGradient();
        // A rounded view gets the same corner radius on its placeholder so the gradient matches
        // its shape.
        if (gd != null && iv instanceof RoundedImageView)
            gd.setCornerRadius(((RoundedImageView) iv).getCornerRadius());
        // The tag is set before the load starts, so a repeat call during loading is skipped too.
        iv.setTag(R.id.style_cover_url, url);
        IDrawablePullover pullover = DrawablePulloverFactory.createDrawablePullover();
        pullover.pullForImageView(url, gd, iv, pullDrawableAdapter);
    }
}
