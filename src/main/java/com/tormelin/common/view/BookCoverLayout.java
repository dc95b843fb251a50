/*
 * Builds a book tile entirely in code. The cover image is sized to the intrinsic size of the
 * current style's placeholder drawable, a name label sits below it at the same width, and a corner
 * mark is pinned to the cover's top right. A read-percent label can be added under the name on
 * demand. The constructor runs initDefaults before initViews, and initViews creates the cover
 * first: the name width reads coverWidth, and the other children position themselves against
 * ID_COVER. Touch handling and setPressed pass the pressed state down to the cover so its selector
 * reacts, and the style setters recompute the cover size and resize both cover and name. In the
 * layout editor no children are built.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.bookstore.ConnerMarkView;

import java.util.regex.Pattern;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.localize.LocaleHelper;
import app.util.ResourceExtractor;

public class BookCoverLayout extends RelativeLayout {

    public static final int ID_NONE = 0;
    /**
     * Fixed ids that the RelativeLayout rules of the other children refer to.
     */
    public static final int ID_COVER = 268433810;
    public static final int ID_NAME = 268433811;

    /**
     * Matches either an ASCII colon or a full-width colon.
     */
    public static Pattern COLON_PATTERN = Pattern.compile(":|：");

    public DisplayMetrics displayMetrics;

    /**
     * Read only by initNameView during construction; setLines changes this field and nothing else.
     */
    public int nameLines = 2;

    public CoverStyle coverStyle;
    public TextView nameView;
    public TextView readPercentView;//已读百分比
    public BookCoverImageView coverView;
    public ConnerMarkView cornerMarkView;
    /**
     * Adapted intrinsic size of the current style's placeholder drawable. The name width and the
     * default mask width are both derived from coverWidth.
     */
    public int coverWidth;
    public int coverHeight;

    /**
     * A value of 0 makes setBookMaskCover use half of coverWidth.
     */
    public int maskWidth = 0;//封面左上角遮罩的宽度

    public BookCoverLayout(Context context) {
        this(context, null);
    }

    public BookCoverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Set before the edit-mode check, so the editor preview also centres its content
        // horizontally.
        super.setGravity(Gravity.CENTER_HORIZONTAL);
        if (this.isInEditMode()) {
            return;
        }

        initDefaults();
        initViews();
    }

    public final void checkChildCount() {
        // The constructor has already added the cover, name and corner mark, so any child declared
        // in XML pushes the count above three and throws once inflation finishes. Views added
        // later, such as the read-percent label, are not checked.
        if (getChildCount() > 3) {
            throw new IllegalArgumentException(getClass().getSimpleName() + " Usage Error!");
        }
    }

    @Override
    @Deprecated
    public void setGravity(int g) {
        super.setGravity(g);
    }

    public final int getDrawableWidth(Drawable d) {
        // Intrinsic sizes are passed through LocaleHelper.adaptDimension and truncated to int;
        // every cover and mask size in this class comes from these two helpers.
        return (int) LocaleHelper.adaptDimension(d.getIntrinsicWidth());
    }

    public final int getDrawableHeight(Drawable d) {
        return (int) LocaleHelper.adaptDimension(d.getIntrinsicHeight());
    }

    /**
     * Must run before initNameView and initCornerMark, because it sets coverWidth and coverHeight
     * and gives the cover the id their rules point at. The placeholder drawable serves as both the
     * initial image and the source of the cover's fixed size.
     */
    public final void initCoverView() {
        coverView = new BookCoverImageView(getContext());
        coverView.setCornerRadius(ResourceExtractor.getDimension2(R.dimen.book_cover_corner_default));
        int coverResId = CoverStyle.getCoverResID(coverStyle);
        Resources res = getResources();
        Drawable draw = res.getDrawable(coverResId);
        coverWidth = getDrawableWidth(draw);
        coverHeight = getDrawableHeight(draw);
        coverView.setImageDrawable(draw);
        LayoutParams params = new LayoutParams(coverWidth, coverHeight);
        params.addRule(ALIGN_PARENT_TOP);
        coverView.setPadding(0, 0, 0, 0);
        addView(coverView, params);
        coverView.setSelectorMask(getResources().getDrawable(R.drawable.bookcover_selector));
        coverView.setId(ID_COVER);
        coverView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (this.isInEditMode()) {
            return super.dispatchTouchEvent(event);
        }

        // Masking the action strips the pointer index bits. Only down, up and cancel change the
        // cover's pressed state; moves leave it as it is. The event is always passed on to normal
        // dispatch afterwards, so children still receive it.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (null != coverView) {
                    coverView.setPressed(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (null != coverView) {
                    coverView.setPressed(false);
                }
                break;
        }

        return super.dispatchTouchEvent(event);
    }


    /**
     * The label reserves nameLines lines even for a short name and ends overflow with an ellipsis.
     * It stays GONE until setBookName receives a non-empty name, and its width follows coverWidth,
     * which initCoverView must already have set.
     */
    public final void initNameView() {
        nameView = new TextView(getContext());
        nameView.setGravity(Gravity.LEFT | Gravity.TOP);
        nameView.setLines(nameLines);
        nameView.setMaxLines(nameLines);
        nameView.setEllipsize(TextUtils.TruncateAt.END);

        nameView.setTextColor(getResources().getColor(R.color.uniform_text_1));
        nameView.setVisibility(View.GONE);
        nameView.setLineSpacing(AppUtils.dpToPxCtx(getContext(), 2f), 1f);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = DeviceUtils2.dipToPxWithContext(getContext(), 6);
        params.width = coverWidth;
        params.addRule(BELOW, ID_COVER);
        addView(nameView, params);
        setNamePadding(0, 0, 0, 0);
        nameView.setId(ID_NAME);
    }

    /**
     * Anchored to the cover's top and right edges and hidden at creation. Its size floors are 28dp
     * wide by 14dp high, with 4dp side padding.
     */
    public final void initCornerMark() {
        cornerMarkView = new ConnerMarkView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_TOP, ID_COVER);
        params.addRule(ALIGN_RIGHT, ID_COVER);
        int padding = AppUtils.dpToPxPlain(4);
        cornerMarkView.setPadding(padding, 0, padding, 0);
        cornerMarkView.setMinHeight(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 14));
        cornerMarkView.setMinWidth(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 28));
        cornerMarkView.setGravity(Gravity.CENTER);
        cornerMarkView.setVisibility(View.GONE);
        addView(cornerMarkView, params);
    }

    public final void initDefaults() {
        displayMetrics = getResources().getDisplayMetrics();
        coverStyle = CoverStyle.DEFAULT;
    }

    public final void initViews() {
        initCoverView();
        initNameView();
        initCornerMark();
    }

    /**
     * Reloads the style's placeholder, recomputes coverWidth and coverHeight, and applies the new
     * width to both cover and name so they stay the same width. Any Throwable is caught and not
     * rethrown, so fields assigned before a failure keep their new values.
     */
    public void setCoverStyle(CoverStyle style) {
        try {
            this.coverStyle = style;
            int coverResId = CoverStyle.getCoverResID(style);
            Resources res = getResources();
            Drawable draw = res.getDrawable(coverResId);
            coverWidth = getDrawableWidth(draw);
            coverHeight = getDrawableHeight(draw);
            coverView.setImageDrawable(draw);
            ViewGroup.LayoutParams params = coverView.getLayoutParams();
            if (params != null) {
                params.width = coverWidth;
                params.height = coverHeight;
                coverView.setLayoutParams(params);
            }
            ViewGroup.LayoutParams nameParams = nameView.getLayoutParams();
            if (nameParams != null) {
                nameParams.width = coverWidth;
                nameView.setLayoutParams(nameParams);
            }
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    /**
     * Runs the same steps as setCoverStyle.
     */
    public void setCoverStyleWithoutShadow(CoverStyle style) {
        try {
            this.coverStyle = style;
            int coverResId = CoverStyle.getCoverResID(style);
            Resources res = getResources();
            Drawable draw = res.getDrawable(coverResId);
            coverWidth = getDrawableWidth(draw);
            coverHeight = getDrawableHeight(draw);
            coverView.setImageDrawable(draw);
            ViewGroup.LayoutParams params = coverView.getLayoutParams();
            if (params != null) {
                params.width = coverWidth;
                params.height = coverHeight;
                coverView.setLayoutParams(params);
            }
            ViewGroup.LayoutParams nameParams = nameView.getLayoutParams();
            if (nameParams != null) {
                nameParams.width = coverWidth;
                nameView.setLayoutParams(nameParams);
            }
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    /**
     * Refreshes coverWidth, coverHeight and the placeholder image for the current style. Unlike
     * setCoverStyle, it leaves the cover and name layout params untouched.
     */
    public void updateCoverSize() {
        int coverResId = CoverStyle.getCoverResID(coverStyle);
        Resources res = getResources();
        Drawable draw = res.getDrawable(coverResId);
        coverWidth = getDrawableWidth(draw);
        coverHeight = getDrawableHeight(draw);
        coverView.setImageDrawable(draw);
    }

    /**
     * A negative side keeps that side's current padding; for example, setNamePadding(-1, 8, -1,
     * -1) changes only the top. Returns this for chaining, and does nothing before the name view
     * exists.
     */
    public BookCoverLayout setNamePadding(int left, int top, int right, int bottom) {
        if (nameView != null) {
            if (left < 0) {
                left = nameView.getPaddingLeft();
            }
            if (top < 0) {
                top = nameView.getPaddingTop();
            }
            if (right < 0) {
                right = nameView.getPaddingRight();
            }
            if (bottom < 0) {
                bottom = nameView.getPaddingBottom();
            }
            nameView.setPadding(left, top, right, bottom);
        }
        return this;
    }

    /**
     * Applies only when the name's params are RelativeLayout params, which initNameView provides;
     * otherwise the call is skipped. requestLayout on this layout makes the next pass use the new
     * margin.
     */
    public BookCoverLayout setNameLeftMargin(int leftMargin) {
        if (nameView != null) {
            ViewGroup.LayoutParams params = nameView.getLayoutParams();
            if (params == null || !(params instanceof LayoutParams)) {
                return this;
            }
            ((LayoutParams) params).leftMargin = leftMargin;
            requestLayout();
        }
        return this;
    }

    /**
     * Same rules as setNameLeftMargin, applied to the top margin.
     */
    public BookCoverLayout setNameTopMargin(int topMargin) {
        if (nameView != null) {
            ViewGroup.LayoutParams params = nameView.getLayoutParams();
            if (params == null || !(params instanceof LayoutParams)) {
                return this;
            }
            ((LayoutParams) params).topMargin = topMargin;
            requestLayout();
        }
        return this;
    }

    /**
     * Same rules as setNameLeftMargin, applied to the right margin.
     */
    public BookCoverLayout setNameRightMargin(int rightMargin) {
        if (nameView != null) {
            ViewGroup.LayoutParams params = nameView.getLayoutParams();
            if (params == null || !(params instanceof LayoutParams)) {
                return this;
            }
            ((LayoutParams) params).rightMargin = rightMargin;
            requestLayout();
        }
        return this;
    }

    /**
     * Same rules as setNameLeftMargin, applied to the bottom margin.
     */
    public BookCoverLayout setNameBottomMargin(int bottomMargin) {
        if (nameView != null) {
            ViewGroup.LayoutParams params = nameView.getLayoutParams();
            if (params == null || !(params instanceof LayoutParams)) {
                return this;
            }
            ((LayoutParams) params).bottomMargin = bottomMargin;
            requestLayout();
        }
        return this;
    }

    /**
     * Passing false removes the selector; passing true attaches a freshly loaded selector
     * drawable.
     */
    public void setIsNeedImageSelector(boolean isNeed) {
        coverView.setSelectorMask(isNeed ? getResources().getDrawable(R.drawable.bookcover_selector) : null);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (this.isInEditMode()) {
            return;
        }

        checkChildCount();
    }

    /**
     * Each constant maps through value to one placeholder drawable, whose intrinsic size sets the
     * cover size.
     */
    public enum CoverStyle {
        DEFAULT(0),
        LARGE(1),
        SMALL(2),
        LARGER(3);
        public final int value;

        CoverStyle(int value) {
            this.value = value;
        }

        /**
         * Switches on value, so DEFAULT and any unlisted value fall back to bookcover_0; a null
         * style throws NullPointerException.
         */
        public static int getCoverResID(CoverStyle style) {
            switch (style.value) {
                case 1:
                    return R.drawable.bookcover_1;
                case 2:
                    return R.drawable.bookcover_2;
                case 3:
                    return R.drawable.bookcover_3;
                default:
                    return R.drawable.bookcover_0;
            }
        }
    }

    /**
     * Only BitmapDrawable input is handled, and other drawable types are ignored. The bitmap goes
     * to AppUtils.setImageSafely together with a fresh placeholder for the current style.
     */
    public void setBookCover(Drawable draw) {
        if (draw instanceof BitmapDrawable) {
            BitmapDrawable d = (BitmapDrawable) draw;
            int resId = CoverStyle.getCoverResID(coverStyle);
            Drawable defaultDrawable = getResources().getDrawable(resId);
            AppUtils.setImageSafely(coverView, defaultDrawable, d.getBitmap());
        }
    }

    /**
     * A null drawable clears the mask with zero size. Otherwise the width is maskWidth, or half of
     * coverWidth, and the height keeps the drawable's aspect ratio: with coverWidth 120 and an
     * adapted 90x45 drawable, the width is 60, the scale 1.5 and the height 30.
     */
    public void setBookMaskCover(Drawable draw) {
        if (draw == null) {
            coverView.setLeftTopCornerMask(null, 0, 0);
            return;
        }

        // 未指定遮罩宽度时取封面宽度的一半，高度按比例缩放
        int imageWidth = maskWidth > 0 ? maskWidth : coverWidth / 2;
        int imageHeight;
        float scale = getDrawableWidth(draw) / (float) imageWidth;
        imageHeight = (int) (getDrawableHeight(draw) / scale);
        coverView.setLeftTopCornerMask(draw, imageWidth, imageHeight);
    }

    public void setBookName(String name) {
        setBookName(name, true);
    }

    /**
     * A null or empty name hides the label and keeps its previous text. hideIfEmpty chooses GONE,
     * which frees the label's space, or INVISIBLE, which keeps it.
     */
    public void setBookName(String name, boolean hideIfEmpty) {
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
            nameView.setVisibility(View.VISIBLE);
        } else {
            nameView.setVisibility(hideIfEmpty ? View.GONE : View.INVISIBLE);
        }
    }

    public void setBookNameTextColor(int color) {
        if (nameView != null) {
            nameView.setTextColor(color);
        }
    }

    public void setBookNameTextSize(int textSize) {
        if (nameView != null) {
            // The size is taken in dp rather than sp, so it does not follow the user's font scale.
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
    }

    public void setBookNameMinLines(int minLines) {
        if (nameView != null) {
            nameView.setMinLines(minLines);
        }
    }

    public void setBookNameEllipsize(TextUtils.TruncateAt where) {
        if (nameView != null) {
            nameView.setEllipsize(where);
        }
    }

    /**
     * The first call adds a TextView, centred below the name; later calls, as when a list item is
     * bound again, only change its text.
     */
    public void setBookReadPrecent(String text) {
        if (readPercentView != null) {
            readPercentView.setText(text);
            return;
        }
        readPercentView = new TextView(getContext());
        readPercentView.setGravity(Gravity.CENTER_HORIZONTAL);
        readPercentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        readPercentView.setTextColor(getResources().getColor(R.color.uniform_text_3));
        readPercentView.setText(text);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        params.addRule(BELOW, ID_NAME);
        // Added after construction, so checkChildCount, which only runs at inflation, never counts
        // it.
        addView(readPercentView, params);
    }

    public void setCorner(ProtocolData.CornerMarkDto cornermark) {
        // Hands the DTO straight to the corner mark view, which exists only when the constructor
        // ran outside edit mode.
        cornerMarkView.bindCornerMark(cornermark);
    }

    public void setDefaultShadowResource(int resId) {
        coverView.setBackgroundResource(resId);
    }

    public void setBookSameAuto(Drawable draw) {
        coverView.setRightTopDrawable(draw, 30, 85);
    }

    public void setBookCover(String bookCover, int resourceId, IDrawablePullover loaderListener) {
        ImageLoader2.load(coverView, bookCover);
    }


    public void setLines(int lines) {
        nameLines = lines;
    }

    public void setBookNameSingleLine(boolean enable) {
        if (nameView != null) {
            nameView.setSingleLine(enable);
        }
    }

    public void setMaskWidth(int width) {
        // Takes effect at the next setBookMaskCover call; a mask that is already set keeps its
        // size.
        maskWidth = width;
    }

    @Override
    public void setPressed(boolean pressed) {
        // Forwarded before the superclass call. The null check covers edit mode, where no cover is
        // created.
        if (coverView != null) {
            coverView.setPressed(pressed);
        }
        super.setPressed(pressed);
    }
}
