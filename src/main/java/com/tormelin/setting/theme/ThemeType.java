/*
 * Theme kinds parsed from numeric strings through ColorParser.parseInt with fallback 0: "1" gives
 * custom, "2" drawable, "3" matrix, and anything else gives unknown.
 */
package com.tormelin.setting.theme;

import com.tormelin.mainutil.mutil.ColorParser;

public enum ThemeType {
    unknown,
    matrix,
    drawable,
    custom;

    public static ThemeType toThemeType(String themeType) {
        ThemeType result = unknown;
        switch (ColorParser.parseInt(themeType, 0)) {
            case 1:
                return custom;
            case 2:
                return drawable;
            case 3:
                return matrix;
            default:
                return result;
        }
    }
}
