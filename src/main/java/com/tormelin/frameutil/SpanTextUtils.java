package com.tormelin.frameutil;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Price and count texts with their numbers (or a part, or all of them) styled: bigger, bold, in a
 * colour, or struck through. A colour argument of -1 leaves the colour as it is.
 */
public final class SpanTextUtils {

    private static final Pattern INTEGER = Pattern.compile("-?\\d+");
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(?:[.,]\\d+)*");

    /** How the styled part looks; a field left at 0 or false changes nothing. */
    public static class SpanOptions {
        public float relativeSize;
        public float sizeRatio;
        public float sizeScale;
        /** A {@link Typeface} style, e.g. {@link Typeface#BOLD}. */
        public int textStyle;
        public int style;
        public int color;
        public boolean strikeThrough;
        public boolean delThroughLine;
        public int strikeWidth;
    }

    private SpanTextUtils() {
    }

    private static void apply(SpannableString text, int start, int end, SpanOptions options, int color) {
        int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        if (color != -1) text.setSpan(new ForegroundColorSpan(color), start, end, flags);
        if (options == null) return;
        if (options.color != 0) text.setSpan(new ForegroundColorSpan(options.color), start, end, flags);
        float size = options.relativeSize != 0 ? options.relativeSize : options.sizeRatio != 0 ? options.sizeRatio : options.sizeScale;
        if (size != 0) text.setSpan(new RelativeSizeSpan(size), start, end, flags);
        int style = options.textStyle != 0 ? options.textStyle : options.style;
        if (style != 0) text.setSpan(new StyleSpan(style), start, end, flags);
        if (options.strikeThrough || options.delThroughLine || options.strikeWidth > 0) {
            text.setSpan(new StrikethroughSpan(), start, end, flags);
        }
    }

    private static SpannableString styleMatches(CharSequence text, Pattern pattern, SpanOptions options, int color) {
        SpannableString result = new SpannableString(text == null ? "" : text);
        Matcher m = pattern.matcher(result);
        while (m.find()) apply(result, m.start(), m.end(), options, color);
        return result;
    }

    /** Styles each whole number in the text. */
    public static SpannableString integerSpan(CharSequence text, SpanOptions options, int color) {
        return styleMatches(text, INTEGER, options, color);
    }

    /** Styles each number, decimals included, in the text. */
    public static SpannableString formatSpan(CharSequence text, SpanOptions options, int color) {
        return styleMatches(text, NUMBER, options, color);
    }

    public static SpannableString buildSpan(CharSequence text, SpanOptions options, int color) {
        return formatSpan(text, options, color);
    }

    public static SpannableString createSpan(CharSequence text, SpanOptions options, int color) {
        return formatSpan(text, options, color);
    }

    public static SpannableString getStyledSpan(CharSequence text, SpanOptions options, int color) {
        return formatSpan(text, options, color);
    }

    /** Styles each occurrence of part in the text, or the whole text when part is null. */
    public static SpannableString createSpan(CharSequence text, CharSequence part, SpanOptions options, int color) {
        if (part == null) {
            SpannableString result = new SpannableString(text == null ? "" : text);
            apply(result, 0, result.length(), options, color);
            return result;
        }
        return styleMatches(text, Pattern.compile(Pattern.quote(part.toString())), options, color);
    }

    public static SpannableString getStyledText(CharSequence text, CharSequence part, SpanOptions options, int color) {
        return createSpan(text, part, options, color);
    }

    /** The numbers in the text sizeRatio times bigger, in color unless it is 0, bold when style is 1. */
    public static SpannableString floatSpan(Context context, CharSequence text, float sizeRatio, int color, int style) {
        SpanOptions options = new SpanOptions();
        options.relativeSize = sizeRatio;
        options.textStyle = style == 1 ? Typeface.BOLD : Typeface.NORMAL;
        return formatSpan(text, options, color == 0 ? -1 : color);
    }

    /** The whole text in color, at sizeSp unless it is 0, bold when style is 1. */
    public static SpannableString buildSpan(Context context, CharSequence text, int sizeSp, int color, int style) {
        SpannableString result = new SpannableString(text == null ? "" : text);
        SpanOptions options = new SpanOptions();
        options.textStyle = style == 1 ? Typeface.BOLD : Typeface.NORMAL;
        apply(result, 0, result.length(), options, color);
        if (sizeSp > 0) result.setSpan(new AbsoluteSizeSpan(sizeSp, true), 0, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /** The numbers in the text in color. */
    public static SpannableString parseColorText(Context context, CharSequence text, int color) {
        return formatSpan(text, null, color);
    }
}
