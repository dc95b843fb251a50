package com.tormelin.zone.style.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.zone.StyleTextHelper;

import app.data.AppUtils;

import app.util.ResourceExtractor;

import app.text2.StringUtils;

import app.text3.FontTagHandler;

public class IconView extends LinearLayout {

    /**
     * Loader used by setIcon(String); if none was set, one is made from DrawablePulloverFactory on
     * first use and kept.
     */
    public IDrawablePullover drawablePullover;

    public ImageView iconImageView;

    public String iconUrl;

    /**
     * Gap in pixels, starting at 2 dp; each child reads it once when created, so a later change
     * reaches children only through setHorizontalGap or setIconHorizontalAlign.
     */
    public int horizontalGap;

    public int defaultGap;

    /**
     * Label colours and sizes come from resources in initDefaults and are read by createTextView,
     * so they must hold their values before initViews builds the labels; sizes are in dp.
     */
    public int leftLabelColor;

    public float leftTextSize;

    public int rightLabelColor;

    public float rightTextSize;

    public TextView leftTextView;

    public TextView rightTextView;

    public IconView(Context context) {
        this(context, null);
    }

    public IconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("deprecation")
    public IconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        // In a layout editor preview no children are built, so the label and icon fields stay
        // null.
        if (isInEditMode())
            return;

        // initDefaults has to run first because initViews passes the default colours and sizes
        // into the labels it creates.
        initDefaults(context);
        initViews(context);
    }

    @SuppressWarnings("deprecation")
    public final ImageView createIconView(Context context) {
        ImageView iconImageView = new ImageView(context);

        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = AppUtils.dpToPxPlain(1);
        addView(iconImageView, layoutParams);

        // The child keeps this same params object, so a right margin set after addView still
        // applies when the row is laid out.
        layoutParams.rightMargin = horizontalGap;

        return iconImageView;
    }

    @SuppressWarnings("deprecation")
    public final TextView createTextView(Context context, float textSize,
            int textColor) {
        TextView textView = new TextView(context);

        textView.setTextColor(textColor);
        // The size is read as dp, so the value from resources or setLabelTextSize is scaled by
        // screen density.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                textSize);

        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = horizontalGap;
        addView(textView, layoutParams);

        return textView;
    }

    public void removeLeftEmsLimit() {
        // Integer.MAX_VALUE ems lifts the iconViewLength limit set in initViews; the single line
        // and end ellipsis stay.
        leftTextView.setMaxEms(Integer.MAX_VALUE);
    }

    public final void initDefaults(Context context) {
        leftLabelColor = rightLabelColor = getResources().getColor(
                R.color.uniform_light_gray);

        // The resource integer is stored as a float size, which createTextView later reads as dp.
        leftTextSize = rightTextSize = ResourceExtractor.getInteger2(
                R.integer.custom_icon_view_text_size).intValue();
    }

    @SuppressWarnings("deprecation")
    public final void initViews(Context context) {
        // Set before any child is created, because createTextView and createIconView read it for
        // their right margins.
        horizontalGap = defaultGap = AppUtils.dpToPxPlain(2);

        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);

        // Children are added in call order, and that order fixes the row as left label, icon,
        // right label.
        leftTextView = createTextView(context, leftTextSize, leftLabelColor);
        iconImageView = createIconView(context);
        rightTextView = createTextView(context, rightTextSize, rightLabelColor);


        // Both labels share one ems limit from resources, stay on a single line and end with an
        // ellipsis when cut.
        int len = context.getResources().getInteger(R.integer.iconViewLength);
        leftTextView.setMaxEms(len);
        leftTextView.setMaxLines(1);
        leftTextView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        rightTextView.setMaxEms(len);
        rightTextView.setMaxLines(1);
        rightTextView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 如果不设置，默认由DrawablePulloverFactory创建，详见setIcon(String text)
     */
    public void setDrawablePullover(IDrawablePullover drawablePullover) {
        this.drawablePullover = drawablePullover;
    }

    /**
     * 水平间隙
     */
    public void setHorizontalGap(int horizontalGap) {
        // Only the icon and the left label get the new right margin; the right label keeps the gap
        // it had when it was created.
        this.horizontalGap = horizontalGap;
        if (iconImageView != null
                && iconImageView.getLayoutParams() instanceof MarginLayoutParams) {
            ((MarginLayoutParams) iconImageView.getLayoutParams()).rightMargin = horizontalGap;
        }
        if (leftTextView != null
                && leftTextView.getLayoutParams() instanceof MarginLayoutParams) {
            ((MarginLayoutParams) leftTextView.getLayoutParams()).rightMargin = horizontalGap;
        }
    }

    public void setIcon(int icon) {
        // Resource ids are positive, so 0 or a negative value hides the icon and leaves its old
        // image in place.
        if (icon > 0) {
            iconImageView.setImageResource(icon);
            iconImageView.setVisibility(View.VISIBLE);
        } else
            iconImageView.setVisibility(View.GONE);
    }

    public void setIconCenterAlign(int iconCenterAlign) {
        setGravity(iconCenterAlign);
    }

    public void setIconHorizontalAlign(boolean iconHorizontalAlign) {
        // Moves the gap to one side of every child: true puts it on the right and clears the left,
        // false does the reverse; with a 4 px gap and true, each child gets left 0 and right 4.
        int target = this.getChildCount();
        for (int i = 0; i < target; i++) {
            View child = this.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child
                    .getLayoutParams();

            if (layoutParams != null) {
                layoutParams.leftMargin = !iconHorizontalAlign ? horizontalGap
                        : 0;
                layoutParams.rightMargin = iconHorizontalAlign ? horizontalGap
                        : 0;
                child.setLayoutParams(layoutParams);
            }
        }
    }

    public void setIconShape(int width, int height) {
        if (iconImageView != null) {
            ViewGroup.LayoutParams layoutParams = iconImageView
                    .getLayoutParams();

            // Both sizes must be positive; 0 or a negative value, including the WRAP_CONTENT and
            // MATCH_PARENT constants, leaves the icon size unchanged.
            if (layoutParams != null && width > 0 && height > 0) {
                layoutParams.height = height;
                layoutParams.width = width;
                iconImageView.setLayoutParams(layoutParams);
            }
        }
    }

    public void setIconText(CharSequence leftCaption, String iconUrl,
                            CharSequence rightCaption) {
        // Each part is hidden first and shown again only when its value is non-empty, so a call
        // clears parts left over from earlier content.
        iconImageView.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(iconUrl)) {
            iconImageView.setVisibility(View.VISIBLE);
            // The loader here comes fresh from the factory, not from the drawablePullover field,
            // so one set through setDrawablePullover is not used by this method.
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(
                    iconUrl, iconImageView);
        }

        leftTextView.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(leftCaption)) {
            leftTextView.setVisibility(View.VISIBLE);
            leftTextView.setText(leftCaption);
        }

        rightTextView.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(rightCaption)) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText(rightCaption);
        }
    }

    public void setLabelColor(ColorStateList fontColor) {
        setLabelColor(fontColor, fontColor);
    }

    /**
     * Colour state lists go to the views only; leftLabelColor and rightLabelColor keep their old
     * values.
     */
    public void setLabelColor(ColorStateList leftFontColor,
                              ColorStateList rightFontColor) {
        if (leftTextView != null)
            leftTextView.setTextColor(leftFontColor);

        if (rightTextView != null)
            rightTextView.setTextColor(rightFontColor);
    }

    public void setLabelTextSize(float fontSize) {
        setLabelTextSize(fontSize, fontSize);
    }

    public void setLabelTextSize(float leftFontSize, float rightFontSize) {
        // The fields are updated even when the labels are absent, as in an edit-mode preview.
        leftTextSize = leftFontSize;
        rightTextSize = rightFontSize;

        if (leftTextView != null)
            leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                    leftTextSize);

        if (rightTextView != null)
            rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                    rightTextSize);
    }

    public void setLabelColor(int leftFontColor, int rightFontColor) {
        leftLabelColor = leftFontColor;
        rightLabelColor = rightFontColor;

        if (leftTextView != null)
            leftTextView.setTextColor(leftFontColor);

        if (rightTextView != null)
            rightTextView.setTextColor(rightLabelColor);
    }

    /**
     * Holds the parts split from one markup string: text before the first tag, the tag's URL and
     * text after it; each part is an empty string when absent, never null.
     */
    public static class IconSpec {
        public String leftText = "", iconUrl = "", rightText = "";

        public static final String imgSrcPrefix = "<img src='";

        public static final String imgSrcSuffix = "'/>";

        public static final String iconHrefPrefix = "<icon href='";

        public static final String iconHrefSuffix = "'/>";

        public static IconSpec parse(String str) {
            if (TextUtils.isEmpty(str))
                return null;

            IconSpec spec = new IconSpec();

            // The img form is chosen whenever its prefix appears anywhere in the string; only
            // otherwise is the icon form tried.
            if (str.indexOf(imgSrcPrefix) > -1) {
                parseInto(str, imgSrcPrefix, imgSrcSuffix, spec);
            } else {
                parseInto(str, iconHrefPrefix, iconHrefSuffix, spec);
            }

            return spec;
        }

        public static void parseInto(String str, String imgSrcPrefix,
                                      String imgSrcSuffix, IconSpec spec) {
            int leftEnd = 0, iconEnd = 0, iconBegin = 0, maxLength = str
                    .length();

            while (leftEnd < maxLength) {
                if (str.charAt(leftEnd) != '<') {
                    leftEnd++;
                    continue;
                } else
                    break;
            }

            // When leftEnd is 0 the string starts with '<', and leftText stays empty.
            if (leftEnd > 0)
                spec.leftText = str.substring(0, leftEnd).trim();

            // With no '<' at all, the whole trimmed string is left text and the other parts stay
            // empty.
            if (leftEnd >= maxLength)
                return;

            iconEnd = leftEnd;

            // Finds the first '>' at or after the '<'. If there is none, iconEnd reaches maxLength
            // and the whole string becomes leftText below.
            while (iconEnd < maxLength) {
                if (str.charAt(iconEnd) != '>') {
                    iconEnd++;
                    continue;
                }
                break;
            }

            if (iconEnd <= leftEnd)
                return;

            // Stepping past the '>' makes iconEnd an exclusive end, so the suffix lies just before
            // it.
            iconEnd++;

            // A tag that does not start with the prefix and end with the suffix is not an icon
            // tag, so the whole string is kept as leftText.
            if (iconEnd - leftEnd < imgSrcPrefix.length() + imgSrcSuffix.length()
                    || !str.startsWith(imgSrcPrefix, leftEnd)
                    || !str.startsWith(imgSrcSuffix, iconEnd - imgSrcSuffix.length())) {
                spec.leftText = str.trim();
                return;
            }

            // The URL is cut using the prefix and suffix lengths.
            iconBegin = leftEnd + imgSrcPrefix.length();
            // The URL is taken as written between the quotes, without trimming.
            spec.iconUrl = str.substring(iconBegin, iconEnd
                    - imgSrcSuffix.length());

            // A tag that ends the string leaves rightText empty.
            if (iconEnd >= maxLength)
                return;

            spec.rightText = str.substring(iconEnd, maxLength).trim();
        }

        public boolean hasIconUrl() {
            // Only http or https URLs count, so a tag holding another scheme is parsed, but
            // setIcon hides the icon.
            return !TextUtils.isEmpty(iconUrl) && URLUtil.isNetworkUrl(iconUrl);
        }

        public boolean hasLeftText() {
            return !TextUtils.isEmpty(leftText);
        }

        public boolean hasRightText() {
            return !TextUtils.isEmpty(rightText);
        }

        @Override
        public String toString() {
            return leftText + iconUrl + rightText;
        }
    }

    public void setIcon(String text) {
        if (iconUrl != null && iconUrl.equals(text))
            return;

        // Null or empty text gives no spec and hides the whole view; otherwise the view is shown
        // and each part follows its own has* check.
        final IconSpec spec = IconSpec.parse(text);
        if (spec == null) {
            this.setVisibility(View.GONE);
            return;
        }

        this.setVisibility(View.VISIBLE);

        if (spec.hasLeftText()) {
            // The lambda hands the HTML parsing of the left text to setTextAsync, while the label
            // is made visible at once.
            com.tormelin.utilfile.view.TextUtils.instance.setTextAsync(leftTextView, () -> leftHtml(spec));
            leftTextView.setVisibility(View.VISIBLE);
        } else {
            leftTextView.setVisibility(View.GONE);
        }

        if (drawablePullover == null) {
            drawablePullover = DrawablePulloverFactory.createDrawablePullover();
        }

        if (spec.hasIconUrl()) {
            drawablePullover.pullForImageView(spec.iconUrl, iconImageView);
            iconImageView.setVisibility(View.VISIBLE);
        } else {
            iconImageView.setVisibility(View.GONE);
        }


        if (spec.hasRightText()) {

            com.tormelin.utilfile.view.TextUtils.instance.setTextAsync(rightTextView, () -> rightHtml(spec));

            rightTextView.setVisibility(View.VISIBLE);
        } else {
            rightTextView.setVisibility(View.GONE);
        }

    }

    public static CharSequence leftHtml(IconSpec spec) {
        // Parses the trimmed text as HTML with no image getter; any tag that Html does not handle
        // itself goes to FontTagHandler.
        return Html.fromHtml(spec.leftText.trim(), null, new FontTagHandler());
    }

    public static CharSequence rightHtml(IconSpec spec) {
        return Html.fromHtml(spec.rightText.trim(), null, new FontTagHandler());
    }


    public void setTypeface(Typeface tf) {
        rightTextView.setTypeface(tf);

        leftTextView.setTypeface(tf);
    }

    public void setTextRight(CharSequence rightCaption) {
        // Shows only the right label and hides the icon and left label, even if they had content.
        rightTextView.setText(rightCaption);
        rightTextView.setVisibility(View.VISIBLE);
        iconImageView.setVisibility(View.GONE);
        leftTextView.setVisibility(View.GONE);
    }

    public void setText(CharSequence text, int len) {
        // Shows only the left label, hiding the icon and right label; the text is set before
        // fitText is called with it and len.
        leftTextView.setText(text);
        StyleTextHelper.fitText(leftTextView, text, len);
        leftTextView.setVisibility(View.VISIBLE);
        iconImageView.setVisibility(View.GONE);
        rightTextView.setVisibility(View.GONE);
    }
}
