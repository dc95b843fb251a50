/*
 * Builds SpannableStrings that style either the whole text or the parts that match a regex,
 * typically numbers inside a label. The create methods only fill a SpanStyle and pick a pattern,
 * then hand off to createMatchSpans. createMatchSpans walks the matches and calls applySpanStyle
 * for each chosen range. splitAroundNumber separately cuts a string into the text before, at and
 * after its first number.
 */
package app.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import analytics.CrashReporter;
import app.text2.StringUtils;
import app.util.core.ErrorLogger;
import span.StrokeWidthSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanUtils {

    public static final String DIGITS_PATTERN = "\\d+";

    // 可带负号的整数
    public static final String SIGNED_INTEGER_PATTERN = "-?\\d+";
    // 无符号浮点数
    public static final String UNSIGNED_DECIMAL_PATTERN = "[0-9]*\\.?[0-9]+";
    // 正负浮点数
    public static final String SIGNED_DECIMAL_PATTERN = "[-+]?[0-9]*\\.?[0-9]+"; // 匹配正负浮点数
    // 加号或百分号
    public static final String PERCENT_SIGN_PATTERN = "\\+|\\%";

    public static SpannableString createStrikethrough(CharSequence span) {
        SpannableString spanned = new SpannableString(span);
        StrikethroughSpan span1 = new StrikethroughSpan();
        // Exclusive-exclusive bounds mean text inserted later at either edge is not struck
        // through.
        spanned.setSpan(span1, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanned;
    }

    // 创建所有与字符相关的缩放、颜色等规格的字符拼装
    public static SpannableString createRelativeSizeSpan(Context ctx, CharSequence value, float relativeProportion) {
        // Color 0 adds no color span, but style 0 is not negative, so a StyleSpan with style 0 is
        // still added. createColoredSizeSpan passes -1 instead and adds none.
        return createScaledColoredSpan(ctx, value, relativeProportion, 0, 0);
    }

    public static SpannableString createColoredSizeSpan(Context ctx, CharSequence value, float relativeProportion,
                                                        int foregroundColor) {
        return createScaledColoredSpan(ctx, value, relativeProportion, foregroundColor, -1);
    }

    public static SpannableString createScaledColoredSpan(Context ctx, CharSequence value, float relativeProportion,
                                                          int foregroundColor, int style) {
        // Uses the decimal pattern, and a matchIndex of -1 styles every number found.
        return createSpanFromParams(ctx, value, SIGNED_DECIMAL_PATTERN, relativeProportion, foregroundColor, style, -1);
    }

    public static SpannableString createStyledScaledSpan(Context ctx, CharSequence value, float relativeProportion,
                                                         int foregroundColor, int style, int matchIndex) {
        return createSpanFromParams(ctx, value, SIGNED_DECIMAL_PATTERN, relativeProportion, foregroundColor, style, matchIndex);
    }

    public static SpannableString createScaledIntegerSpan(Context ctx, CharSequence value, float relativeProportion) {
        return createIndexedIntegerSpan(ctx, value, relativeProportion, 0, -1);
    }

    public static SpannableString createColorScaledIntegerSpan(Context ctx, CharSequence value, float relativeProportion, int foregroundColor) {
        return createIndexedIntegerSpan(ctx, value, relativeProportion, foregroundColor, -1);
    }

    public static SpannableString createIndexedIntegerSpan(Context ctx, CharSequence value, float relativeProportion,
                                                           int foregroundColor, int matchIndex) {
        // Passes style -1, so the integer variants never add a StyleSpan. In "-5 to 10" the
        // matches are "-5" and "10".
        return createSpanFromParams(ctx, value, SIGNED_INTEGER_PATTERN, relativeProportion, foregroundColor, -1, matchIndex);
    }

    public static SpannableString createColoredIntegerSpan(Context ctx, CharSequence value, int color) {
        // Scale 0 skips the size span, leaving only the color.
        return createIndexedIntegerSpan(ctx, value, 0, color, -1);
    }

    public static SpannableString createIntegerSpans(CharSequence value, SpanStyle style) {
        // The caller's SpanStyle is used as is, so a style field left at 0 still adds a
        // StyleSpan(0).
        return createMatchSpans(value, SIGNED_INTEGER_PATTERN, style, -1);
    }

    public static SpannableString createIndexedSpans(CharSequence value, SpanStyle style, int matchIndex) {
        return createMatchSpans(value, SIGNED_INTEGER_PATTERN, style, matchIndex);
    }

    public static SpannableString createSpanFromParams(Context context, CharSequence value, String matchPattern,
                                             float relativeSize, int foregroundColor, int style, int matchIndex) {
        // The int argument is ignored, so underline, strikethrough and strokeWidth stay off unless
        // set later.
        SpanStyle spanStyle = new SpanStyle(0);
        spanStyle.scale = relativeSize;
        spanStyle.foregroundColor = foregroundColor;
        spanStyle.style = style;
        return createMatchSpans(value, matchPattern, spanStyle, matchIndex);
    }

    public static SpannableString createMatchSpans(CharSequence value, String matchPattern, SpanStyle style, int matchIndex) {
        SpannableString spannable = null;
        try {
            // A null or empty value returns null, not an empty SpannableString.
            if (!TextUtils.isEmpty(value)) {
                // 创建每个span，均是独立对象
                spannable = new SpannableString(value);

                // A null or empty pattern styles the whole text, which is how createWholeSpan
                // works.
                if (StringUtils.isEmpty(matchPattern)) {
                    applySpanStyle(spannable, 0, value.length(), style);
                } else {
                    final Pattern pattern = Pattern.compile(matchPattern);
                    Matcher matcher = pattern.matcher(value);
                    // Example: in "Save 20 on 3 items" with the integer pattern, "20" is index 0
                    // and "3" is index 1, so matchIndex 1 styles only "3".
                    int index = -1; // index记录位数
                    while (matcher.find()) {
                        index++;
                        // A matchIndex of -1 styles every match. Any other value styles only that
                        // zero-based match, and a value past the last match styles nothing.
                        if (matchIndex != -1 && index != matchIndex)
                            continue;
                        final int start = matcher.start();
                        final int end = matcher.end();
                        applySpanStyle(spannable, start, end, style);
                    }
                }
            }
        } catch (Exception e) {
            // A failure after construction returns the spannable with whatever spans were already
            // set.
            e.printStackTrace();
        }
        return spannable;
    }

    public static SpannableString createWholeSpan(CharSequence value, SpanStyle style) {
        return createMatchSpans(value, null, style, -1);
    }

    public static String[] splitFirstNumber(String num) {
        // The signed pattern keeps a leading sign with the number.
        return splitAroundNumber(num, true);
    }

    /**
     * Example: "Price -12.5 USD" gives ["Price ", "-12.5", " USD"] when signed, and ["Price -",
     * "12.5", " USD"] when unsigned. A null or empty input gives three empty strings.
     */
    public static String[] splitAroundNumber(String num, boolean includeSigned) {
        String[] result = {"", "", ""};
        if (!StringUtils.isEmpty(num)) {
            try {
                final String pattern = includeSigned ? SIGNED_DECIMAL_PATTERN : UNSIGNED_DECIMAL_PATTERN;
                Matcher matcher = Pattern.compile(pattern).matcher(num);
                boolean found = matcher.find();
                if (found) {
                    int start = matcher.start();
                    int end = matcher.end();
                    String matchText = num.substring(start, end); // 源文本的中间数字部分
                    String beforeText = num.substring(0, start);  // 源文本的前面文字记录
                    String afterText = num.substring(end);        // 源文本的后面文字记录
                    result[1] = matchText;
                    result[0] = beforeText;
                    result[2] = afterText;
                    return result;
                }
            } catch (Throwable e) {
                ErrorLogger.logError(e);
                CrashReporter.logException(e);
            }
            // 未找到数字时，整段文字作为中间部分
            result[1] = num;
            result[0] = "";
            result[2] = "";
        }
        return result;
    }

    public static void applySpanStyle(SpannableString spannable, final int start, final int end, SpanStyle style) {
        // Each span is a new object, because setting one span instance again only moves it to the
        // new range instead of adding a second one.
        if (style.scale > 0) {
            spannable.setSpan(new RelativeSizeSpan(style.scale), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Color 0 means off, so it can never be applied as a color.
        if (style.foregroundColor != 0) {
            spannable.setSpan(new ForegroundColorSpan(style.foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // -1 skips this span, while 0 adds a StyleSpan with typeface style 0.
        if (style.style >= 0) {
            spannable.setSpan(new StyleSpan(style.style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (style.strikethrough) {
            spannable.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (style.underline) {
            spannable.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (style.strokeWidth > 0) {
            spannable.setSpan(new StrokeWidthSpan(style.strokeWidth), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Options read by applySpanStyle. A zero or false field leaves its span out, except style,
     * where only negative values do.
     */
    public static class SpanStyle {
        public static final int DEFAULT_VALUE = -1;

        public float strokeWidth;
        public float scale;
        public int foregroundColor;
        public int flags;
        public int style;
        public boolean underline;
        public boolean strikethrough;

        public SpanStyle() {
        }

        public SpanStyle(int ignored) {
        }
    }
}
