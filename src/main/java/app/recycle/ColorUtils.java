/*
 * Static helpers for ARGB color ints. They replace a color's alpha byte, build two-entry
 * ColorStateLists in which one specific state takes precedence over a wildcard fallback, format
 * colors as hex strings, and blend two colors linearly per channel.
 */
package app.recycle;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.StateSet;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import java.util.Locale;

import app.util.FormatUtils;
import app.util.ResourceExtractor;

public class ColorUtils {

    /**
     * Set the alpha component of {@code color} to be {@code alpha}.
     *
     * 为颜色设置透明度
     * alpha为透明度 0.0-1.0,
     * 其算法为（ 0x000000ff & (int)（255 * alpha））<< 24 + (color & 0x00ffffff）
     *
     */
    public static int withAlpha(int color, float alpha) {
        // The cast binds before the shift, and the shift before the mask. For alpha 0.5: (int)
        // 127.5 = 127 = 0x7F, which gives 0x7F000000. Only the low 8 bits survive the shift, so
        // values outside 0–1 wrap around instead of clamping.
        int alphaInt = (int) (alpha * 255) << 24 & 0xff000000;
        color = color & 0x00ffffff;//此处移除颜色中的透明度
        // The alpha bits and the RGB bits do not overlap, so this addition acts like a bitwise OR.
        color += alphaInt;
        return color;
    }

    /**
     * 指定可用/默认 颜色，快速生成ColorStateList
     */
    public static ColorStateList createEnabledStateList(int normalColor, int enabledColor) {
        // ColorStateList picks the first state spec that matches. The specific state must
        // therefore come before WILD_CARD, which matches everything.
        int[][] states = new int[][] {
                new int[] {android.R.attr.state_enabled},
                StateSet.WILD_CARD
        };

        // Colors are index-aligned with the states above, so the enabled color pairs with
        // state_enabled and the normal color with the wildcard.
        int[] colors = new int[] { enabledColor,normalColor};
        return createColorStateList(states, colors);
    }

    /**
     * 指定按/下 颜色，快速生成ColorStateList
     */
    public static ColorStateList createPressedStateList(int normalColor, int pressedColor) {
        int[][] states = new int[][] {
                new int[] {android.R.attr.state_pressed},
                StateSet.WILD_CARD
        };

        int[] colors = new int[] { pressedColor,normalColor};
        return createColorStateList(states, colors);
    }


    /**
     * Same first-match pattern as the enabled and pressed variants, keyed on state_selected.
     */
    public static ColorStateList createSelectedStateList(int normalColor, int selectColor) {

        int[][] states = new int[][] {
                new int[] {android.R.attr.state_selected},
                StateSet.WILD_CARD
        };
        int[] colors = new int[] { selectColor, normalColor };
        return createColorStateList(states, colors);
    }


    public static ColorStateList createColorStateList(int[][] states, int[] colors){
        return new ColorStateList(states, colors);
    }

    /**
     * Returns the alpha bits of a color int, the color bits cleared.
     */
    public static int getAlphaMask(int c) {
        return (c & 0xFF000000);
    }

    public static String toHexString(@ColorInt int color)
	{
		return toHexStringWithAlpha(color,false);
    }
	
	/**
	 * Without alpha, the alpha byte is masked off so %06x prints exactly six digits: 0x80FF0000
	 * becomes "#ff0000". With alpha it becomes "#80ff0000". The English locale keeps the hex
	 * digits ASCII.
	 */
	public static String toHexStringWithAlpha(@ColorInt int color,boolean appendAlpha){
		if (appendAlpha)
			return FormatUtils.formatWithLocale(Locale.ENGLISH, "#%08x", color);
		else
			return FormatUtils.formatWithLocale(Locale.ENGLISH, "#%06x", color & 0x00FFFFFF);
    }

    public static String resourceToHexString(@ColorRes int resColor) {
        // The resource id is resolved to a color int first. The result never includes alpha.
        int color = ResourceExtractor.getColor(resColor);
        return toHexStringWithAlpha(color,false);
    }

    /**
     * Blend {@code color1} and {@code color2} using the given ratio.
     *
     *
     * @param ratio the ratio between the two colors, 0 is 100% {@code color1}; 1 is 100% {@code color2}
     */
    public static int blendColors(float ratio, int color1, int color2) {

        // Each channel is weighted separately and then truncated. For ratio 0.25 with red channels
        // 200 and 100: 200 × 0.75 + 100 × 0.25 = 175.
        float inverseRatio = 1f - ratio;
        int r = (int) ((Color.red(color1) * inverseRatio) + (Color.red(color2) * ratio));
        int g = (int) ((Color.green(color1) * inverseRatio) + (Color.green(color2) * ratio));
        int b = (int) ((Color.blue(color1) * inverseRatio) + (Color.blue(color2) * ratio));
        int a = (int) ((Color.alpha(color1) * inverseRatio) + (Color.alpha(color2) * ratio));
        return Color.argb(a, r, g, b);
    }
}
