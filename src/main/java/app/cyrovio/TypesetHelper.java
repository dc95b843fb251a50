/*
 * Builds ParagraphLayout typesetters and sets up a TextLayoutBase from reader settings and the app
 * locale. createTypesetter fills in defaults and makes word and character break iterators for
 * TypefaceMetrics.getLocale(). applyLocale instead uses TextFormatter's locale to choose a prefix
 * count, a prefix string and a spacing mode.
 */
package app.cyrovio;

import android.graphics.Paint;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.setting.ReadSettings;
import com.tormelin.setting.TypefaceMetrics;

import app.text2.StringUtils;
import app.util.ResourceExtractor;
import app.util.core.TextFormatter;

import java.text.BreakIterator;
import java.util.Locale;

public class TypesetHelper {
    public static float[] measureBuffer = new float[2];

    public static void applyDefaultLocale(TextLayoutBase typeSetBase) {
        if (typeSetBase == null) return;

        applyLocale("", typeSetBase);
    }

    public static void applyLocale(String contentText, TextLayoutBase typeSetBase) {
        if (typeSetBase == null) return;

        // A setting of 0 means automatic: Japanese maps to 1, Chinese to 2, and any other or null
        // locale to 0. A nonzero setting, including -1 for an unknown value, passes through
        // unchanged.
        int appTypeSetMode = getTypesetMode();
        int tempTypeSetMode = 0;
        Locale locale = TextFormatter.getLocale(ApplicationInit.appContext);
        if (appTypeSetMode == 0) {
            if (locale != null) {
                if (locale.getLanguage().equals(TextFormatter.japanLocale.getLanguage())) {
                    tempTypeSetMode = 1;
                } else if (locale.getLanguage().equals(TextFormatter.chineseLocale.getLanguage())
                        || locale.getLanguage().equals(Locale.TAIWAN.getLanguage())
                        || locale.getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
                    tempTypeSetMode = 2;
                }
            }
            appTypeSetMode = tempTypeSetMode;
        }

        // Prefix choice: a null locale uses the resource string, Japanese uses japanesePrefix, and
        // Chinese with the Taiwan country uses otherChinesePrefix. Other Chinese locales use
        // chinesePrefix, and every other language uses defaultPrefix. The Chinese checks compare
        // only language codes, so the country alone picks between the two Chinese prefixes.
        String pre = locale == null ? ResourceExtractor.getString(R.string.typeset_char) :
                locale.getLanguage().equals(TextFormatter.japanLocale.getLanguage()) ? TextFormatter.japanesePrefix :
                        locale.getLanguage().equals(TextFormatter.chineseLocale.getLanguage()) || locale.getLanguage().equals(Locale.TAIWAN.getLanguage()) || locale.getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage()) ?
                                !locale.getCountry().equals(Locale.TAIWAN.getCountry()) ? TextFormatter.chinesePrefix : TextFormatter.otherChinesePrefix : TextFormatter.defaultPrefix;

        // Also writes the mode into the static TypefaceMetrics.mode, which every other reader of
        // that field then sees.
        typeSetBase.setSpacingMode(TypefaceMetrics.mode = TypefaceMetrics.getLocaleMode(locale));
        typeSetBase.setPrefixCount(appTypeSetMode);
        typeSetBase.setPrefix(pre);
    }

    public static TextLayoutBase createTypesetter(Paint paint, int charHeight, int maxLineWidth) {
        // Calls createTypesetterWithSettings with isStageFixed set to true.
        return createTypesetterWithSettings(paint, charHeight, maxLineWidth, true);
    }

    public static TextLayoutBase createTypesetterWithSettings(Paint paint, int charHeight, int maxLineWidth, boolean isStageFixed) {
        Locale systemLocale = TypefaceMetrics.getLocale();
        // New iterators are made on each call for the locale current at that moment.
        BreakIterator characterIterator = BreakIterator.getCharacterInstance(systemLocale);
        BreakIterator wordIterator = BreakIterator.getWordInstance(systemLocale);
        return createTypesetterWithIterators(paint, charHeight, maxLineWidth, isStageFixed, wordIterator, characterIterator);
    }

    public static TextLayoutBase createTypesetterWithIterators(Paint paint, int charHeight, int maxLineWidth, boolean isStageFixed, BreakIterator wordIterator, BreakIterator characterIterator) {
        // 自定义排版
        TextLayoutBase typeSet = new ParagraphLayout(paint, charHeight, maxLineWidth, isStageFixed, wordIterator, characterIterator);

        return typeSet;
    }

    /**
     * 目前不做任何测量处理
     *
     * @param para
     * @param width
     */
    public static void prepareText(String para, float[] width) {
        if (StringUtils.isEmpty(para)) return;
    }

    public static int getTypesetMode() {
        int typeSetMode = -1;
        // Passes stored values 0, 1 and 2 through unchanged and maps any other value to -1.
        int mode = ReadSettings.getInstance().getTypesetMode();
        switch (mode) {
            case 0:
                typeSetMode = 0;
                break;
            case 1:
                typeSetMode = 1;
                break;
            case 2:
                typeSetMode = 2;
                break;
        }
        return typeSetMode;
    }
}
