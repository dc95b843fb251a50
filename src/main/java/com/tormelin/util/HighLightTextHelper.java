/*
 * Adds blue highlight spans to text wherever a search string matches. highlightText picks one of
 * two strategies from a boolean resource. highlightByRegex treats the query as a raw regex and
 * falls back to single characters. highlightSmart tries stricter matches first and moves to looser
 * ones only when nothing has matched. Every match ends in highlightRange.
 */
package com.tormelin.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.frameutil.ResUtil;
import com.tormelin.changdulib.util.AppLogger;
import app.text2.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HighLightTextHelper {

    /**
     * Each range gets two spans: a foreground color, plus a size span with factor 1 that keeps the
     * size unchanged but also sets the same color during drawing and measuring.
     * Exclusive-exclusive means text inserted at either edge stays unhighlighted.
     */
    private static void highlightRange(SpannableString str, int start, int end) {
        final Context context = ApplicationInit.appContext;
        str.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_text_blue)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(1f) {
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources()
                        .getColor(R.color.common_text_blue));
            }

            public void updateMeasureState(TextPaint ds) {
                super.updateMeasureState(ds);
                ds.setColor(context.getResources()
                        .getColor(R.color.common_text_blue));
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static void highlightMatch(Matcher matcher, SpannableString str) {
        highlightRange(str, matcher.start(), matcher.end());
    }

    public static CharSequence highlightText(CharSequence l, String searchText) {
        // The strategy is chosen by a resource flag, not by the query.
        if (ResUtil.getBoolean(R.bool.is_ereader_spain_product))
            return highlightSmart(l, searchText);
        else
            return highlightByRegex(l, searchText);
    }

    public static CharSequence highlightByRegex(CharSequence l, String searchText) {
        try {
            if (StringUtils.isEmpty(searchText)) {
                return l;
            }
            SpannableString str = new SpannableString(l);
            // The query is compiled unescaped and case-sensitive, so regex metacharacters act as
            // syntax. An invalid pattern throws, and the catch below returns the original text
            // without any spans.
            Pattern pattern = Pattern.compile(searchText);
            Matcher m = pattern.matcher(str);
            boolean matched = false;
            while (m.find()) {
                matched = true;
                highlightMatch(m, str);
            }
            if (!matched && searchText.length() > 1) {
                //fallback能命中一部分单个字符也高亮
                pattern = Pattern.compile("[" + searchText + "]");
                m = pattern.matcher(str);
                while (m.find()) {
                    highlightMatch(m, str);
                }
            }

            return str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return l;
    }

    public static CharSequence highlightSmart(CharSequence l, String searchText) {
        if (StringUtils.isEmpty(searchText))
            return l;

        searchText = searchText.trim();
        SpannableString spannable = new SpannableString(l);

        // First, an exact case-sensitive substring search. Only the first occurrence is
        // highlighted, and the method returns right away.
        int index = l.toString().indexOf(searchText);
        if (index > -1) {
            highlightRange(spannable, index, index + searchText.length());
            return spannable;
        }

        // The query is split on every character outside the class. Parentheses fall inside it, so
        // they are not split points. For example, "don't stop" splits into don, t and stop.
        final String[] tabs = searchText.split("[^(A-Za-z0-9_)]");

        try {
            // The later stages run only while nothing has matched: word pattern on the whole
            // query, then fuzzy on the whole query, then word patterns per token, then fuzzy per
            // token. The two token stages need more than one token.
            Pattern pattern = buildWordPattern(searchText);
            boolean matched = false;
            Matcher matcher = pattern.matcher(spannable);
            while (matcher.find()) {
                matched = true;
                highlightMatch(matcher, spannable);
            }

            if (!matched) {
                pattern = buildFuzzyPattern(searchText);
                matcher = pattern.matcher(spannable);
                while (matcher.find()) {
                    matched = true;
                    highlightMatch(matcher, spannable);
                }
            }

            if (!matched && tabs.length > 1) {
                for (String tab : tabs) {
                    if (!StringUtils.isEmpty(tab)) {
                        pattern = buildWordPattern(tab);
                        matcher = pattern.matcher(spannable);
                        while (matcher.find()) {
                            matched = true;
                            highlightMatch(matcher, spannable);
                        }
                    }
                }
            }

            // fallback能命中一部分也列出
            if (!matched && tabs.length > 1) {
                for (String tab : tabs) {
                    if (!StringUtils.isEmpty(tab)) {
                        pattern = buildFuzzyPattern(tab);
                        matcher = pattern.matcher(spannable);
                        while (matcher.find()) {
                            highlightMatch(matcher, spannable);
                        }
                    }
                }
            }
        } catch (Exception e1) {
            // Query characters go into the patterns unescaped. A syntax error lands here, and the
            // spans already added are kept in the returned text.
            AppLogger.log("$$$ Pattern Throw Exception");
        }
        return spannable;
    }

    private static Pattern buildFuzzyPattern(String key) {
        // The character class matches whitespace, '|', apostrophe or hyphen, zero or more times.
        // For example, key "ab" matches "a b", "A-B" or "a'b". Separators at either end of a match
        // are included in the highlighted range.
        String splitChar = "[\\s|'|\\-]*";//分割符号
        StringBuilder regex = new StringBuilder();
        regex.append(splitChar);
        int len = key.length();
        for (int i = 0; i < len; i++) {
            char c = key.charAt(i);
            regex.append(c);
            if (i < len - 1)
                regex.append(splitChar);
        }
        regex.append(splitChar);
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
    }

    private static Pattern buildWordPattern(String key) {
        String quoteReplace = "['|\\-]*";
        StringBuilder regex = new StringBuilder();
        // Spaces are removed, so "ice cream" becomes icecream. That matches "icecream" or
        // "ice-cream", but not "ice cream".
        String k = key.replace(" ", "");
        // Word boundaries at both ends, with optional apostrophes, '|' or hyphens between letters.
        // For example, "dont" matches "don't" but not "donts".
        regex.append("\\b");
        int len = k.length();
        for (int i = 0; i < len; i++) {
            char c = k.charAt(i);
            regex.append(c);
            if (i < len - 1)
                regex.append(quoteReplace);
        }
        regex.append("\\b");
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
    }
}
