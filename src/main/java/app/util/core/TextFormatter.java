/*
 * Resolves the app's display locale and converts Chinese text. A language is identified by an int
 * id, stored in settings under languageIdKey, or by a three-character code matched against the
 * last three characters of an id string; languageEntries links both to a Locale. getSavedLocale
 * uses the stored id and falls back to getDefaultLocale, which picks a locale from the package
 * name once and caches it along with useSimplifiedChinese. translateIfNeeded and format pass text
 * to the synchronized convertChinese only when that flag is set, so getDefaultLocale must have run
 * first for any conversion to happen.
 */
package app.util.core;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.core.os.ConfigurationCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.device.ActivityRunner;
import prefs.PreferenceHelper;
import app.text2.StringUtils;
import app.text2.TextReplacer;

/**
 * 多语言支持类。
 */
public class TextFormatter {

    /**
     * Ids run from 1 to 20, plus 22; 21 is not assigned. SIMPLIFIED_CHINESE_ALT and TAIWAN_ALT map
     * to the same locales as ids 1 and 2 but have codes of their own.
     */
    public interface LanguageIds {
        int SIMPLIFIED_CHINESE = 1;// 简体中文
        int TAIWAN = 2;// 台湾
        int ENGLISH = 3;// 英语
        int SPANISH = 4;// 西班牙语
        int PORTUGUESE = 5;// 葡萄牙
        int FRENCH = 6;// 法语
        int RUSSIAN = 7;// 俄语
        int ITALIAN = 8;// 意大利语
        int JAPANESE = 9;// 日语
        int ARABIC = 10;// 阿拉伯语
        int INDONESIAN = 11;// 印尼语
        int THAI = 12;// 泰语
        int VIETNAMESE = 13;// 越南语
        int KOREAN = 14;// 韩语
        int FILIPINO = 15;// 菲律宾语
        int GERMAN = 16;// 德语
        int HINDI = 17;// 印度的印地语
        int BENGALI = 18; //孟加拉
        int SIMPLIFIED_CHINESE_ALT = 19;// 简体中文
        int TAIWAN_ALT = 20;// 台湾
        int TURKISH = 22;// 土耳其
    }

    /**
     * 存储语言Id的Key
     */
    public static String languageIdKey = "LangId";
    public static final String LAST_LANGUAGE_CHANGE_TIME_KEY = "LAST_LANGUAGE_CHANGE_TIME";
    /** Set when an ad is to be shown the next time the reader opens; the reader clears it once shown. */
    public static final String KEY_PENDING_AD = "KEY_PENDING_AD";
    public static String needChangeLanguageKey = "need_change_language";


    /**
     * One row of the language table. code is compared with exact equals against a three-character
     * suffix, so the entry whose code is empty is never found by code.
     */
    public static class LanguageEntry {
        // 语言的Id
        public int id;
        // 关联的国际语言码的后3位数字
        public String code;
        // 关联的国际语言代码
        public Locale locale;

        public LanguageEntry(int id, String code, Locale locale) {
            this.id = id;
            this.code = code;
            this.locale = locale;
        }
    }

    /**
     * Lookups scan the entries in insertion order and stop at the first match; the non-empty codes
     * are all distinct, so each of them maps to exactly one id.
     */
    public static List<LanguageEntry> languageEntries = new ArrayList<>();

    static {
        languageEntries.add(new LanguageEntry(LanguageIds.SIMPLIFIED_CHINESE, "", Locale.SIMPLIFIED_CHINESE));
        languageEntries.add(new LanguageEntry(LanguageIds.TAIWAN, "446", Locale.TAIWAN));
        languageEntries.add(new LanguageEntry(LanguageIds.ENGLISH, "322", Locale.ENGLISH));
        languageEntries.add(new LanguageEntry(LanguageIds.SPANISH, "375", new Locale("es", "ES")));
        languageEntries.add(new LanguageEntry(LanguageIds.PORTUGUESE, "409", new Locale("pt", "PT")));
        languageEntries.add(new LanguageEntry(LanguageIds.FRENCH, "410", new Locale("fr", "FR")));
        languageEntries.add(new LanguageEntry(LanguageIds.RUSSIAN, "418", new Locale("ru", "RU")));
        languageEntries.add(new LanguageEntry(LanguageIds.JAPANESE, "419", Locale.JAPAN));
        languageEntries.add(new LanguageEntry(LanguageIds.INDONESIAN, "414", new Locale("id", "ID")));
        languageEntries.add(new LanguageEntry(LanguageIds.THAI, "433", new Locale("th", "TH")));
        languageEntries.add(new LanguageEntry(LanguageIds.VIETNAMESE, "435", new Locale("vi", "VN")));
        languageEntries.add(new LanguageEntry(LanguageIds.KOREAN, "436", new Locale("ko", "KR")));
        languageEntries.add(new LanguageEntry(LanguageIds.FILIPINO, "445", new Locale("fil", "PH")));
        languageEntries.add(new LanguageEntry(LanguageIds.GERMAN, "412", new Locale("de", "DE")));
        languageEntries.add(new LanguageEntry(LanguageIds.ITALIAN, "413", new Locale("it", "IT")));
        languageEntries.add(new LanguageEntry(LanguageIds.ARABIC, "415", new Locale("ar", "AE")));
        languageEntries.add(new LanguageEntry(LanguageIds.HINDI, "447", new Locale("hi", "IN")));
        languageEntries.add(new LanguageEntry(LanguageIds.BENGALI, "448", new Locale("bn", "BD")));
        languageEntries.add(new LanguageEntry(LanguageIds.SIMPLIFIED_CHINESE_ALT, "491", Locale.SIMPLIFIED_CHINESE));
        languageEntries.add(new LanguageEntry(LanguageIds.TAIWAN_ALT, "492", Locale.TAIWAN));
        languageEntries.add(new LanguageEntry(LanguageIds.TURKISH, "497", new Locale("tr", "TR")));
    }

    /**
     * 使用韩语的国家地理位置
     */
    public static Locale koreanLocale = new Locale("ko", "KR");

    /**
     * 韩语的符号
     */
    public static String koreanLabel = "한";

    /**
     * 使用泰语的国家地理位置
     */
    public static Locale thaiLocale = new Locale("th", "TH");

    /**
     * 日语的地理位置
     */
    public static Locale japanLocale = Locale.JAPAN;

    /**
     * 中文的地理位置
     */
    public static Locale chineseLocale = Locale.SIMPLIFIED_CHINESE;

    /**
     * 排版时段首缩进用的字符：日文、中文用全角空格，其他语言用半角空格
     */
    public static String japanesePrefix = "\u3000";
    public static String chinesePrefix = "\u3000";
    public static String otherChinesePrefix = "\u3000";
    public static String defaultPrefix = " ";

    /**
     * 泰语的符号
     */
    public static String thaiLabel = "ภ";

    /**
     * 日语的符号
     */
    public static String chineseLabel = "和";

    /**
     * 当前系统所使用的语言符号
     */
    public static String systemLocaleString;

    public static String yesFlag = "y";

    /**
     * Cached by getDefaultLocale; once it is set, later calls return it as is and ignore both
     * their context and any change of system locale.
     */
    public static Locale defaultLocale;

    /**
     * 是否使用简体中文
     */
    public static boolean useSimplifiedChinese;

    /**
     * Shared scratch buffer reused by convertChinese, which is synchronized on the class so that
     * concurrent calls do not interleave their contents.
     */
    public static StringBuffer convertBuffer = new StringBuffer();

    /**
     * Returns the id of the first entry whose code equals queryCode, or -1 if none does; e.g.
     * "412" gives 16 (GERMAN), and "999" gives -1.
     */
    public static int findIdByCode(String queryCode) {
        int result = -1;
        for (LanguageEntry e : languageEntries) {
            if (e.code.equals(queryCode)) {
                result = e.id;
                break;
            }
        }
        return result;
    }

    public static boolean updateLanguageId(String spId, int marketId) {
        // An id that is null, empty or shorter than three characters returns false. Example:
        // "ab447" has suffix "447", which is id 17. That id is compared with the stored value, or
        // with marketId when none is stored, and only a known id that differs is written,
        // returning true.
        if (!TextUtils.isEmpty(spId) && spId.length() >= 3) {
            int newLanguageId = findIdByCode(spId.substring(spId.length() - 3));
            if (newLanguageId >= 0 && PreferenceHelper.getSettingStore().getInt(languageIdKey, marketId) != newLanguageId) {
                PreferenceHelper.getStore("setting").putInt(languageIdKey, newLanguageId);
                return true;
            }
        }
        return false;
    }

    /**
     * Clears and refills the shared buffer, then converts it in place; useSimplifiedChinese
     * chooses between applyMappingTo and applyReverseMappingTo.
     */
    public static synchronized String convertChinese(String oldString) {
        convertBuffer.setLength(0);
        convertBuffer.append(oldString);
        if (useSimplifiedChinese) {
            TextReplacer.getInstance().applyMappingTo(convertBuffer);
        } else {
            TextReplacer.getInstance().applyReverseMappingTo(convertBuffer);
        }
        return convertBuffer.toString();
    }

    /** The app's language: the one saved in the settings, else the build's default. */
    public static Locale getLocale(Context context) {
        return getSavedLocale(context);
    }

    public static Locale getLocale() {
        return getSavedLocale(ActivityRunner.context);
    }

    public static Locale getSavedLocale(Context context) {
        Locale result = null;
        // A missing setting reads as 0, which matches no entry's id, so the build default is used;
        // e.g. a saved 19 gives Locale.SIMPLIFIED_CHINESE.
        int savedId = PreferenceHelper.getSettingStore().getInt(languageIdKey, 0);
        for (LanguageEntry e : languageEntries) {
            if (savedId == e.id) {
                result = e.locale;
                break;
            }
        }
        if (result == null) {
            result = getDefaultLocale(context);
        }
        return result;
    }

    public static Locale getDefaultLocale(Context context) {
        if (defaultLocale != null) {
            return defaultLocale;
        }

        try {
            // Reset before the switch so that a failing branch leaves it false; only the stories
            // branch can set it to true.
            useSimplifiedChinese = false;

            // Each listed reader package gets a fixed locale; any other package takes the default
            // branch, Locale.SIMPLIFIED_CHINESE, with useSimplifiedChinese left false.
            switch (context.getPackageName()) {
                case "com.tormelin.spainreader":
                    defaultLocale = new Locale("es", "ES");
                    break;
                case "com.tormelin.frenchreader":
                    defaultLocale = new Locale("fr", "FR");
                    break;
                case "com.tormelin.portugalreader":
                    defaultLocale = new Locale("pt", "PT");
                    break;
                case "com.tormelin.jareader":
                    defaultLocale = japanLocale;
                    break;
                case "com.tormelin.ereader":
                    defaultLocale = Locale.ENGLISH;
                    break;
                case "com.tormelin.rureader":
                    defaultLocale = new Locale("ru", "RU");
                    break;
                case "com.tormelin.idreader":
                    defaultLocale = new Locale("in", "ID");
                    break;
                case "com.tormelin.threader":
                    defaultLocale = new Locale("th", "TH");
                    break;
                case "com.tormelin.stories":
                    Locale systemLocale = getSystemLocale();
                    // Simplified only for language zh, country CN and a script other than Hant:
                    // zh_CN gives simplified, while zh_TW, zh-Hant-CN or en_US give
                    // Locale.TRADITIONAL_CHINESE.
                    if (!systemLocale.getScript().equalsIgnoreCase("hant")
                            && systemLocale.getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())
                            && systemLocale.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                        defaultLocale = Locale.SIMPLIFIED_CHINESE;
                        useSimplifiedChinese = true;
                    } else {
                        defaultLocale = Locale.TRADITIONAL_CHINESE;
                    }
                    break;
                default:
                    defaultLocale = Locale.SIMPLIFIED_CHINESE;
                    break;
            }
        } catch (Throwable t) {
            // Any throwable, such as a null context failing in getPackageName, leads to
            // Locale.getDefault() being cached instead, so that fallback is kept for later calls.
            t.getMessage();
            defaultLocale = Locale.getDefault();
        }
        return defaultLocale;
    }

    public static Locale getLocaleForCode(Context context, String spId) {
        Locale result = null;
        if (!TextUtils.isEmpty(spId) && spId.length() >= 3) {
            // Same suffix match as findIdByCode, but it returns the locale; e.g. "x410" gives
            // fr_FR, while a null, short or unknown id falls back to getSavedLocale.
            String extractCode = spId.substring(spId.length() - 3);
            for (LanguageEntry e : languageEntries) {
                if (e.code.equals(extractCode)) {
                    result = e.locale;
                    break;
                }
            }
        }
        if (result == null) {
            result = getSavedLocale(context);
        }
        return result;
    }

    public static Locale getSystemLocale() {
        Locale result;
        try {
            // On API 24 and later the first locale in the system configuration's list is used;
            // older versions and any failure use Locale.getDefault().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                result = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
            } else {
                result = Locale.getDefault();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            result = Locale.getDefault();
        }
        return result;
    }

    public static String getSystemLocaleString() {
        // Lazily cached; an unset or empty cache is recomputed on every call.
        if (TextUtils.isEmpty(systemLocaleString)) {
            systemLocaleString = getSystemLocale().toString();
        }
        return systemLocaleString;
    }

    public static boolean isRemoteUrl(String url) {
        boolean result = false;
        if (!TextUtils.isEmpty(url)) {
            url = url.toLowerCase();
            if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("ndaction:") || url.endsWith(".zip") || url.endsWith(".rar")) {
                result = true;
            }
        }

        return result;
    }

    public static boolean isUseSimplified() {
        return useSimplifiedChinese;
    }

    /**
     * @return 始终返回 false
     */
    public static boolean isLanguageOverrideEnabled() {
        return false;
    }

    /**
     * Applies the build default from getDefaultLocale, not the saved language; on any failure the
     * original context is returned unchanged.
     */
    public static Context applyLocale(Context context) {

        try {
            context = updateContextLocale(context, getDefaultLocale(context));
        } catch (Throwable t) {
            t.getMessage();
        }

        return context;
    }

    public static Context updateContextLocale(Context context, Locale locale) {
        Resources res = context.getResources();
        Configuration configuration = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        // The Configuration taken from getResources is changed in place before
        // updateConfiguration, so the context's current resources are updated too; from API 24 a
        // new context built from that configuration is returned as well.
        configuration.setLocale(locale);
        try {
            res.updateConfiguration(configuration, dm);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        int curapiVersion = Build.VERSION.SDK_INT;
        if (curapiVersion >= Build.VERSION_CODES.N) {
            context = context.createConfigurationContext(configuration);
        }
        return context;
    }

    public static String translateIfNeeded(String text) {
        if (StringUtils.isEmpty(text)) {
            return text;
        }
        String result = text;
        // Null or empty text is returned as is; conversion happens only when useSimplifiedChinese
        // is set, and strings that isRemoteUrl flags are kept, so links and archive names stay
        // intact.
        if (useSimplifiedChinese && !isRemoteUrl(text)) {
            result = TextFormatter.convertChinese(result);
        }
        return result;
    }

    /** Text as the user's language shows it (see translateIfNeeded). */
    public static String format(String text) {
        return translateIfNeeded(text);
    }
}
