/*
 * Renders a label badge for an item's top-right corner as a TextView. bindCornerMark reads a
 * CornerMarkDto and hands its text, colors, image and type to showMark. showMark clears the old
 * background, picks markStyle and applies one of three layouts: a wrap-content label on a gradient
 * with two rounded corners, or a fixed-size bold label over a background image in one of two
 * sizes. onDraw also reads markStyle and rotates the text 42 degrees for the image styles. Because
 * a view can be rebound, each layout resets the text size, typeface, auto-size, margins and max
 * lines that another layout may have changed.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.netprotocol.ProtocolData;

import app.device.DeviceUtils2;

import java.util.ArrayList;
import java.util.List;

import app.util.ResourceExtractor;

import app.text2.StringUtils;

import app.recycle.ColorUtils;

import app.recycle.DrawableUtils;

import app.data.AppUtils;

import com.tormelin.frame.activity.ActivityFinishGuard;

/**
 * 右上角角标
 */
public class ConnerMarkView extends AppCompatTextView {
    /**
     * Base text size in px. It starts at text_size_10 and is replaced by the XML text size when
     * attributes are given. Style three draws at 1.3 times this size.
     */
    public int textSize;
    /**
     * Multiplies the large book-cover corner dimen to give the gradient badge's corner radius.
     */
    public float roundFactor = 1;
    /**
     * Passed to every pullover call, for both image and gradient backgrounds.
     */
    public IDrawablePullover.OnPullDrawableListener onPullDrawableListener;
    //角标展示样式
    public int markStyle = 0;

    public ConnerMarkView(@NonNull Context context) {
        this(context, null);
    }

    public ConnerMarkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConnerMarkView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textSize = (int) ResourceExtractor.getDimension2(R.dimen.text_size_10);
        initAttributes(context, attrs);
    }

    /**
     * Falls back to white when foreColor is null or unparseable. Color.parseColor throws on
     * either, and any Throwable is caught.
     */
    public static void setTextColorSafely(TextView mark, String foreColor) {
        int textColor = Color.WHITE;
        try {
            textColor = Color.parseColor(foreColor);
        } catch (Throwable ignore) {

        }
        mark.setTextColor(textColor);
    }

    public static void applyGradientBackground(TextView textView, String foreColor, String[] backColors, float roundFactor, IDrawablePullover.OnPullDrawableListener onPullDrawableListener) {
        float round = ResourceExtractor.getDimension2(R.dimen.book_cover_corner_large) * roundFactor;
        //前景色
        setTextColorSafely(textView, foreColor);
        // Collects usable colors in order. Empty or null entries are dropped, and unparseable ones
        // become the fallback color. So {"#FF0000", null} gives one color, and {"bad", "#00FF00"}
        // gives the fallback followed by green.
        List<Integer> colorList = new ArrayList<>();
        for (String backColor : backColors) {
            if (!TextUtils.isEmpty(backColor)) {
                int color;
                try {
                    color = Color.parseColor(backColor);
                } catch (Exception e) {
                    //默认色值
                    color = Color.parseColor("#FB5A9C");
                }
                colorList.add(color);
            }
        }
        // If every entry was empty, one fallback color is used, so the color array is never empty.
        if (colorList.isEmpty()) {
            /*默认渐变色*/
            colorList.add(Color.parseColor("#FB5A9C"));
        }
        int[] colors = new int[colorList.size()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = colorList.get(i);
        }
        GradientDrawable gradientDrawable = DrawableUtils.createGradientDrawableWithRadius(
                textView.getContext(),
                colors,
                GradientDrawable.Orientation.LEFT_RIGHT,
                Color.TRANSPARENT,
                0,
                (int) round);
        // Radii are x/y pairs for top-left, top-right, bottom-right and bottom-left. Only the
        // top-right and bottom-left corners are rounded, and these radii replace the uniform
        // radius passed above.
        gradientDrawable.setCornerRadii(new float[]{0, 0, round, round, 0, 0, round, round});
        // The gradient goes to the pullover with an empty image path rather than being set
        // directly.
        DrawablePulloverFactory.createDrawablePullover().pullForViewBg("", gradientDrawable, textView, onPullDrawableListener);
    }

    public static String getColorWithOpacity(float opacity, String color) {
        // Null gives "". Any opacity at or outside 0 and 1 returns the color untouched, so 0 does
        // not mean transparent. With 0.5 and "#FF0000", the color is parsed, given alpha 0.5
        // through ColorUtils and re-encoded as hex with alpha. A parse failure returns the input
        // string.
        if (color == null) return "";
        if (opacity >= 1 || opacity <= 0)
            return color;
        try {
            int intColor = Color.parseColor(color);
            intColor = ColorUtils.withAlpha(intColor, opacity);
            return ColorUtils.toHexStringWithAlpha(intColor, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }

    public static String getBackColorWithOpacity(ProtocolData.CornerMarkDto markDto) {
        // A null dto and an empty backColor both give "", so callers can treat "" as no color.
        if (markDto == null) return "";
        if (StringUtils.isEmpty(markDto.backColor))
            return "";
        else return getColorWithOpacity(markDto.backOpacity, markDto.backColor);
    }

    public void bindCornerMark(ProtocolData.CornerMarkDto markDto) {
        // Hidden when the dto is null or its text is empty; no style work is done then.
        boolean showCorner = markDto != null && !StringUtils.isEmpty(markDto.text);
        setVisibility(showCorner ? VISIBLE : GONE);
        if (!showCorner)
            return;
        String img = markDto.backImg;
        // Uses backImgNight only when the context is an ActivityFinishGuard whose canFinish() is
        // false and a night image exists. Otherwise the day image is kept.
        if (getContext() instanceof ActivityFinishGuard && !((ActivityFinishGuard) getContext()).canFinish() && !TextUtils.isEmpty(markDto.backImgNight)) {
            img = markDto.backImgNight;
        }
        showMark(markDto.text, markDto.foreColor, markDto.backColor, img, markDto.backOpacity, markDto.cornerMarkType, markDto.endBackColor);
    }

    public void showMark(String content,
                         String foreColor,
                         String backColor,
                         String backImg,
                         float backOpacity,
                         int cornerMarkType,
                         String endBackColor
    ) {
        // Clears the background left by a previous bind before the new style sets one.
        setBackground(null);
        if (TextUtils.isEmpty(content)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        ViewGroup.LayoutParams params = getLayoutParams();
        // A view not yet placed in a parent has no params. Margin params are created so the style
        // methods can set margins.
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            setLayoutParams(params);
        }
        // The image types need a backImg. With an image, only types 1 and 2 are kept; without one,
        // only type 3 is kept. Any other combination, such as type 3 with an image or type 1
        // without, falls to 0, the gradient layout.
        if (!TextUtils.isEmpty(backImg)) {
            if (cornerMarkType == CornerMarkType.STYLE_ONE) {
                markStyle = CornerMarkType.STYLE_ONE;
            } else if (cornerMarkType == CornerMarkType.STYLE_TWO) {
                markStyle = CornerMarkType.STYLE_TWO;
            } else {
                markStyle = 0;
            }
        } else {
            if (cornerMarkType == CornerMarkType.STYLE_THREE) {
                markStyle = CornerMarkType.STYLE_THREE;
            } else {
                markStyle = 0;
            }
        }

        // Types 0 and 3 share the gradient layout; applyDefaultStyle makes the text bold and 1.3
        // times larger for type 3.
        if (markStyle == CornerMarkType.NONE) {
            applyDefaultStyle(foreColor, new String[]{backColor, endBackColor}, backOpacity, params, markStyle);
        } else if (markStyle == CornerMarkType.STYLE_ONE) {
            applyStyleOne(foreColor, backImg, params);
        } else if (markStyle == CornerMarkType.STYLE_TWO) {
            applyStyleTwo(foreColor, backImg, params);
        } else if (markStyle == CornerMarkType.STYLE_THREE) {
            applyDefaultStyle(foreColor, new String[]{backColor, endBackColor}, backOpacity, params, markStyle);
        }
        // Text is set last, after size, auto-size and layout are configured.
        setText(content);
    }

    public final void applyDefaultStyle(String foreColor, String[] backColors, float backOpacity, ViewGroup.LayoutParams params, int markStyle) {
        // Turns off any uniform auto-size left by an image style, so the fixed sizes below take
        // effect.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
        if (markStyle == CornerMarkType.STYLE_THREE) {
            setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 1.3F);
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        }
        // Wrap content undoes the fixed box sizes of styles one and two.
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // showMark always passes two entries, so backOpacity is applied only when a caller passes
        // exactly one color.
        if (backColors.length == 1)
            ConnerMarkView.applyGradientBackground(this, foreColor, new String[]{ConnerMarkView.getColorWithOpacity(backOpacity, backColors[0])}, roundFactor, onPullDrawableListener);
        else
            ConnerMarkView.applyGradientBackground(this, foreColor, backColors, roundFactor, onPullDrawableListener);
        // Zeroes the margins that style one sets negative.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
            marginLayoutParams.topMargin = 0;
            marginLayoutParams.rightMargin = 0;
        }
        // Lifts the one-line limit set by the image styles.
        setMaxLines(Integer.MAX_VALUE);
    }

    public final void applyStyleOne(String foreColor, String backImg, ViewGroup.LayoutParams params) {
        // Uses a fixed 56dp by 44dp box for the background image. Text auto-sizes between 8sp and
        // 10sp in 1px steps to fit on one line.
        int defaultWidth = AppUtils.dpToPxPlain(56);
        int defaultHeight = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 44);
        DrawablePulloverFactory.createDrawablePullover().pullForViewBg(backImg, this, onPullDrawableListener);
        ConnerMarkView.setTextColorSafely(this, foreColor);
        params.width = defaultWidth;
        params.height = defaultHeight;
        setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, (int) DeviceUtils2.spToPx(ApplicationInit.appContext, 8F), (int) DeviceUtils2.spToPx(ApplicationInit.appContext, 10f), 1, 0);
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
            // Negative margins push the badge 3dp above and 2.1dp past the right edge of its slot.
            // They are set only when the params support margins.
            marginLayoutParams.topMargin = -DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 3F);
            marginLayoutParams.rightMargin = -DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 2.1F);
        }
        setMaxLines(1);
    }

    public final void applyStyleTwo(String foreColor, String backImg, ViewGroup.LayoutParams params) {
        // Uses a larger 67dp by 61dp box, with text auto-sized between 13sp and 15sp and zero
        // margins.
        int defaultHeight = AppUtils.dpToPxPlain(61);
        int defaultWidth = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 67);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        DrawablePulloverFactory.createDrawablePullover().pullForViewBg(backImg, this, onPullDrawableListener);
        ConnerMarkView.setTextColorSafely(this, foreColor);
        params.width = defaultWidth;
        params.height = defaultHeight;
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, (int) DeviceUtils2.spToPx(ApplicationInit.appContext, 13f), (int) DeviceUtils2.spToPx(ApplicationInit.appContext, 15f), 1, 0);
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
            marginLayoutParams.topMargin = 0;
            marginLayoutParams.rightMargin = 0;
        }
        setMaxLines(1);
    }

    public boolean hasCornerMark() {
        // True for any style but 0. markStyle changes only in showMark, so this reflects the last
        // showMark call that had text.
        return markStyle != CornerMarkType.NONE;
    }

    public IDrawablePullover.OnPullDrawableListener getOnPullDrawableListener() {
        return onPullDrawableListener;
    }

    public float getRoundFactor() {
        return roundFactor;
    }

    public final void initAttributes(Context context, @Nullable AttributeSet attrs) {
        // With attributes, the XML may carry a text size, so the resolved size replaces the
        // text_size_10 default.
        if (attrs != null) {
            textSize = (int) getTextSize();
        }
        if (isInEditMode()) {
            return;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (markStyle == CornerMarkType.NONE) {
            super.onDraw(canvas);
        } else if (markStyle == CornerMarkType.STYLE_ONE) {
            canvas.save();
            canvas.rotate(42);
            canvas.translate(getWidth() * 0.18F, -getHeight() * 0.77F);
            super.onDraw(canvas);
            canvas.restore();

        } else if (markStyle == CornerMarkType.STYLE_TWO) {
            canvas.save();
            canvas.rotate(42);
            canvas.translate(getWidth() * 0.18F, -getHeight() * 0.7F);
            super.onDraw(canvas);
            canvas.restore();
        } else if (markStyle == CornerMarkType.STYLE_THREE) {
            super.onDraw(canvas);
        }
    }

    public void setOnPullDrawableListener(IDrawablePullover.OnPullDrawableListener onPullDrawableListener) {
        this.onPullDrawableListener = onPullDrawableListener;
    }

    public void setRoundFactor(float roundFactor) {
        this.roundFactor = roundFactor;
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
    }

    /**
     * Compared with cornerMarkType and stored in markStyle; 0 means the gradient label with no
     * image.
     */
    public interface CornerMarkType {
        int NONE = 0;
        int STYLE_ONE = 1;
        int STYLE_TWO = 2;
        int STYLE_THREE = 3;
    }
}
