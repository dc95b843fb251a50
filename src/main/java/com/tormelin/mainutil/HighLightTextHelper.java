/*
 * Colors the parts of a text that match a search string and returns a SpannableString with spans
 * over each match. highlight picks the strategy from a product flag: highlightWords tries looser
 * and looser word matches, while highlightPattern treats the search string as a regular
 * expression. Both mark matches through highlightRange, which adds a ForegroundColorSpan plus a
 * same-size RelativeSizeSpan that sets the paint color again.
 */
package com.tormelin.mainutil;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.tormelin.ApplicationInit;
import com.tormelin.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.text2.StringUtils;
import app.util.ResourceExtractor;

public class HighLightTextHelper {
	
	/**
	 * Stops at the first step that finds anything: exact substring, whole-word regex on the full
	 * key, loose regex on the full key, then the same two regexes applied to each keyword.
	 */
	public static CharSequence highlightWords(CharSequence text,String highlight) {
		if(StringUtils.isEmpty(highlight)){
			return text;
		}
		String key = highlight.trim();
		SpannableString sp = new SpannableString(text);
		
		// This exact search is case-sensitive, marks only the first occurrence and returns at
		// once.
		int nIndex = text.toString().indexOf(key);
		if (nIndex > -1) {
			highlightRange(sp, nIndex, nIndex+key.length());
			return sp;
		}
		// Splits on every character outside letters, digits, underscore and parentheses; for
		// example, "rock-n roll" gives rock, n and roll.
		String[] keywords = key.split("[^(A-Za-z0-9_)]");
		try {				
			boolean match = false;
			
			// A key that does not compile as a regex throws inside this try, and the text is
			// returned with whatever spans were added before the throw.
			Matcher matcher = wordPattern(key).matcher(sp);
			while(matcher.find()){
				highlightMatch(matcher, sp);
				
				match = true;
			}
			if(!match) {
				matcher = looseWordPattern(key).matcher(sp);
				while(matcher.find()){
					highlightMatch(matcher, sp);
										
					match = true;
				}
			}
			
			// Per-keyword passes run only when the whole-key passes found nothing and the key
			// split into more than one piece; every match of each keyword is highlighted.
			if (!match && keywords.length > 1) {
				for (String keyword : keywords) {
					if(StringUtils.isEmpty(keyword))
						continue;					
					
					matcher = wordPattern(keyword).matcher(sp);
					while(matcher.find()){
						highlightMatch(matcher, sp);
						
						match = true;
					}
				}
			}					
			
			// Last step, with no further fallback, so match is no longer updated here.
			if (!match && keywords.length > 1) {
				for (String keyword : keywords) {
					if(StringUtils.isEmpty(keyword))
						continue;					
					
					matcher = looseWordPattern(keyword).matcher(sp);
					while(matcher.find()){
						highlightMatch(matcher, sp);
					}
				}
			}			
			
		} catch (Exception e) {
			e.getMessage();
		}
		return sp;
	}

    public static CharSequence highlight(CharSequence text, String highlight) {
        if (ResourceExtractor.getBoolean2(R.bool.is_ereader_spain_product)) {
            return highlightWords(text, highlight);
        } else {
            return highlightPattern(text, highlight);
        }
    }

    public static CharSequence highlightPattern(CharSequence text, String highlight) {
        try {
            if (StringUtils.isEmpty(highlight))
                return text;
            CharSequence sp = text;
            sp = new SpannableString(sp);
            Pattern pm = Pattern.compile(highlight);
            Matcher matcher = pm.matcher(sp);
            boolean match = false;
            while (matcher.find()) {
                highlightMatch(matcher, (SpannableString) sp);
                match = true;
            }
            // If nothing matched and the string has more than one character, it is wrapped in
            // brackets so that any single one of its characters matches; for example, "ab" becomes
            // [ab].
            if (!match && highlight.length() > 1) {
                pm = Pattern.compile("[" + highlight + "]");
                matcher = pm.matcher(sp);
                while (matcher.find()) {
                    highlightMatch(matcher, (SpannableString) sp);
                }
            }
            return sp;
        } catch (Exception e) {
            // Invalid patterns end up here, and the unmodified text is returned.
            e.printStackTrace();
            return text;
        }
    }

    public static void highlightMatch(Matcher matcher, SpannableString sp) {
		highlightRange(sp, matcher.start(), matcher.end());
	}

	// case-insensitive
	public static Pattern looseWordPattern(String word) {
		
		String pattern = "[\\s|'|\\-]*"; // match any white space, apostrophe and - characters
		
		StringBuilder builder = new StringBuilder(pattern);
		
		// Every character except the last is followed by the separator class, and one more
		// separator is appended after the loop; for example, "ab" matches "A - b".
		int len = word.length();
		for (int i=0; i<len; i++) {
			builder.append(word.charAt(i));
			if (i<len-1)
				builder.append(pattern);
		}
		
		builder.append(pattern);
		
		return Pattern.compile(builder.toString(), Pattern.CASE_INSENSITIVE);
	}

    /**
     * Removes spaces, lets apostrophes or hyphens sit between characters and requires word
     * boundaries at both ends, so "dont" matches "don't" but not the start of "dontcha".
     */
    public static Pattern wordPattern(String word) {
		String pattern = "\\b"; // word boundary
		
		StringBuilder builder = new StringBuilder(pattern);
        word = word.replace(" ", "");
        int len = word.length();
		for (int i=0; i<len; i++) {
			builder.append(word.charAt(i));
			if (i < len - 1) {
                builder.append("['|\\-]*");
            }
        }
		
		builder.append(pattern);
		
		return Pattern.compile(builder.toString(), Pattern.CASE_INSENSITIVE);
	}

	/**
	 * Both spans use SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the range is not
	 * colored; idxEnd is exclusive, which matches Matcher.end().
	 */
	public static void highlightRange(SpannableString str, int idxStart, int idxEnd) {
		Context ctx = ApplicationInit.appContext;	
		// 设置高亮显示的字符范围内的前景色。
		str.setSpan(new ForegroundColorSpan(ApplicationInit.appContext.getResources().getColor(R.color.text_color_for_high_light)), idxStart, idxEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// 字体大小不变，绘制和测量时同样设置高亮颜色
		str.setSpan(new RelativeSizeSpan(1.0f) {
					public void updateDrawState(TextPaint ds) {
						super.updateDrawState(ds);

						ds.setColor(ctx.getResources().getColor(R.color.text_color_for_high_light));
					}
					
					@Override
					public void updateMeasureState(TextPaint ds) {
						super.updateMeasureState(ds);
						
						ds.setColor(ctx.getResources().getColor(R.color.text_color_for_high_light));
					}
				}, idxStart, idxEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
}
