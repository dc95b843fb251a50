/*
 * Book cover view that remembers the cover and mask URLs it last requested, so a repeated call
 * with the same URL skips loading. setImageUrl and setMainImageUrl load the cover through the
 * parent, passing the default resource and the stored pullover. setMaskImageUrl loads a separate
 * mask bitmap itself and applies it only if its URL is still the current one when the load
 * returns. reset and updateCoverSize drop the remembered cover URL, so the next request loads
 * again.
 */
package com.tormelin.zone.style.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tormelin.bookread.text.AutoTextView;
import com.tormelin.common.BitmapUtil;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.BookCoverLayout;

public class StyleBookCoverView extends BookCoverLayout {

    public IDrawablePullover drawablePullover;

    public String imageUrl;

    public String mainImageUrl;

    public String maskImageUrl;

    /**
     * Index set by the caller through setPosition; this class only stores and returns it.
     */
    public int position;

    public int defaultCoverResId;

    public StyleBookCoverView(Context context) {
        super(context);
    }


    @Override
    public void updateCoverSize() {
        super.updateCoverSize();
        // Clearing the remembered URL lets the next setImageUrl load again after the size has
        // changed.
        imageUrl = null;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // 调用onDraw(Canvas)方法
        int count = getChildCount();
        // Only AutoTextView children are invalidated, after the parent has placed them.
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);

            if (view instanceof AutoTextView) {
                view.invalidate();
            }
        }
    }

    public StyleBookCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getPosition() {

        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void setBookCover(Drawable bookCover) {
        super.setBookCover(bookCover);
        setTag(null);
    }

    /** Forgets the cover and mask shown, so that a recycled view loads its next ones afresh. */
    public void reset() {
        imageUrl = null;
        maskImageUrl = null;
        setBookMaskCover(null);
    }

    public void setDrawablePullover(IDrawablePullover drawablePullover) {
        this.drawablePullover = drawablePullover;
    }

    public void setDefaultBookCoverResId(int resId) {
        defaultCoverResId = resId;
    }

    public void setImageUrl(String imageUrl) {
        // Returns early when the URL equals the one last set; a null URL always goes through to
        // setBookCover.
        if (this.imageUrl != null && this.imageUrl.equals(imageUrl))
            return;

        this.imageUrl = imageUrl;
        setBookCover(imageUrl, defaultCoverResId, drawablePullover);
    }

    @Override
    public void setLines(int count) {
        super.setLines(count);
    }

    public void setMainImageUrl(String mainImageUrl) {
        // Unlike setImageUrl this always reloads and leaves imageUrl unchanged.
        this.mainImageUrl = mainImageUrl;
        setBookCover(mainImageUrl, defaultCoverResId, drawablePullover);
    }

    public void setMaskImageUrl(String maskImageUrl) {
        if (this.maskImageUrl != null && this.maskImageUrl.equals(maskImageUrl))
            return;

        this.maskImageUrl = maskImageUrl;
        // A null or empty URL clears the mask; with no pullover set, a non-empty URL is stored but
        // nothing is loaded.
        if (TextUtils.isEmpty(this.maskImageUrl)) {
            setBookMaskCover(null);
        } else if (drawablePullover != null) {

            drawablePullover.pullDrawable(getContext(), this.maskImageUrl, 0,
                    0, defaultCoverResId,
                    new IDrawablePullover.OnPullDrawableAdapter() {

                        @Override
                        public void onPulled(int state, Bitmap bitmap,
                                             final String url) {
                            // A bitmap judged invalid by BitmapUtil is ignored, and the current
                            // mask stays.
                            if (BitmapUtil.isInvalid(bitmap)) {
                                return;
                            }
                            // A load that returns for an older URL is dropped, so only the most
                            // recently requested mask is applied.
                            if (url.equals(StyleBookCoverView.this.maskImageUrl)) {
                                setBookMaskCover(new BitmapDrawable(bitmap));
                            }
                        }
                    });
        }
    }
}
