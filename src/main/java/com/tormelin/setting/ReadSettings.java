package com.tormelin.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.TypedValue;

import app.device.ActivityRunner;

/**
 * The reader's settings: text size and spacing, margins, colours and background, day/night, page
 * turning, auto-scroll, brightness and what the page shows. One instance is shared; it is read from
 * the "read_settings" preferences when first used (or on {@link #reload()}), every setter writes
 * through, and {@link #save()} writes the whole state.
 * <p>
 * Several names stand for one setting, as the screens call them differently: for example the
 * text size is kept as a level (the size in sp is the level plus 12) and is read through
 * getTextSize, getFontSize, getFontSizeIndex and the level getters; the page-turn mode (0 scroll,
 * 1 page) is held in pageTurnMode and its copies turnPageMode, pageMode, turnMode, readMode and
 * pageStyle.
 */
public class ReadSettings {

    public static final String PREFS_NAME = "read_settings";
    /** Text size level of the default style (renders at 18sp). */
    public static final int DEFAULT_FONT_SIZE_INDEX = 6;
    /** Row of the default line spacing in the spacing list (value 2). */
    public static final int DEFAULT_LINE_SPACING_INDEX = 1;

    public static final int DEFAULT_DAY_TEXT_COLOR = 0xFF333333;
    public static final int DEFAULT_NIGHT_TEXT_COLOR = 0xFF5D6066;
    public static final int DEFAULT_DAY_BG_COLOR = 0xFFF6F1E7;
    public static final int DEFAULT_NIGHT_BG_COLOR = 0xFF1A1A1A;

    private static final int AUTO_SCROLL_MODES = 4;

    public static ReadSettings instance = new ReadSettings();

    public static ReadSettings getInstance() {
        ReadSettings s = instance;
        if (s.prefs == null && ActivityRunner.appContext != null) {
            // Created before the app context was known: read the stored values now.
            s.load();
        }
        return s;
    }

    public static ReadSettings get() {
        return getInstance();
    }

    public static ReadSettings instance() {
        return getInstance();
    }

    public static ReadSettings getSettings() {
        return getInstance();
    }

    /** Reads the shared instance again from the stored preferences. */
    public static void reload() {
        instance.load();
    }

    // ------------------------------------------------------------------ state changed this session

    public boolean settingChanged;
    public boolean fontChanged;
    public boolean fontStyleChanged;
    /** Set when a colour or background setting changes. */
    public boolean colorSchemeChanged;
    /** Whether the current book can be auto-scrolled; set by the auto-scroller. */
    public boolean autoScrollSupported = true;
    public boolean scrollModeOn;
    public boolean settingPanelVisible;
    public boolean touchScrollEnabled = true;
    /** Cleared by the reader when a touch on the reading page ends (ACTION_UP). */
    public boolean touchActive;
    public boolean hasNewMessage;
    /** Chapters between two interstitial pages, as the server sent for the open book. */
    public int chapterInterval;

    // ------------------------------------------------------------------ stored state (see load)

    /** Page-turn mode, 0 scroll, 1 page; the next four fields are copies of it. */
    public int pageTurnMode;
    public int turnPageMode;
    public int pageMode;
    public int turnMode;
    public int readMode;
    public int readDirection;
    /** Auto-scroll mode in use (3 while the page-turn auto-scroll runs). */
    public int scrollMode;
    /** 0: the auto-scroll panel offers pixel/line/page, otherwise page-sim/line. */
    public int scrollType;
    public boolean fullScreen;
    /** A tap on the left third also turns to the next page. */
    public boolean fullScreenTurnNext;
    public boolean alwaysTurnNext;
    public boolean turnBySoundKey;
    public boolean volumeKeyPaging;
    public int screenOrientation;
    /** Keep the last line of a page at the top of the next. */
    public boolean saveOneLine;
    public boolean drawPaddingEnabled;
    public boolean twoPageEnabled;
    public int dayTextColor;
    public int nightTextColor;
    public int detailMode;
    public int pageStyle;
    public int systemBarMode;
    public int topBarStyle;
    public int viewPagerSwitch;
    /** Gap in pixels between a chapter title tag and the title. */
    public float tagGap;

    private boolean dayMode;
    private int fontSizeLevel;
    private int fontSpacing;
    private int lineSpacing;
    private float paragraphDistance;
    private int indent;
    private int emptyLineProcess;
    private int paddingTop;
    private int paddingBottom;
    private int paddingLeft;
    private int paddingRight;
    private int textColorIndex;
    private int savedTextColor;
    private int dayBackgroundColor;
    private int nightBackgroundColor;
    private int backgroundType;
    private String backgroundImagePath;
    private String tileMode;
    private PointF[] points;
    private float[] tansPercent;
    private int chapterLineColor;
    private int titleLineColor;
    private int chapterBgColor;
    private int chapterTextColor;
    private String schemeName;
    private String fontName;
    private String bold;
    private String italic;
    private String underline;
    private boolean plainStyle;
    private boolean defaultStyle;
    private boolean customColorEnabled;
    private boolean restored;
    private int themeType;
    private int settingMode;
    private int turnPageType;
    private int turnPageDirection;
    private boolean turnAnimation;
    private int savedMode;
    private final int[] speeds = new int[AUTO_SCROLL_MODES];
    private int brightness;
    private boolean followSystemBrightness;
    private boolean touchChangeBrightness;
    private int powerMode;
    private int cumulateTimeIndex;
    private boolean rightGesture;
    private boolean showChapterName;
    private boolean showReadDetail;
    private boolean showRightSide;
    private boolean showStatePanel;
    private boolean showThoughts;
    private boolean shadowEnabled;
    private boolean paragraphCommentEnabled;
    private boolean speechEnabled;
    private int autoPlay;
    private int shelfFlag;
    private int subscribeStatus;
    private boolean traditional;
    private boolean noAdMode;
    private boolean maskHidden;
    private boolean lightingOn;
    private boolean downloadAnimation;
    private boolean downloadSound;
    private int shelfSortMode;
    private int shelfFolderMode;
    private int layoutOrientation;
    private int typesetMode;
    private int spaceSettingIndex;
    private int noteColorIndex;
    private int noteColor;
    private int buyMode;
    private int rechargeAction;
    private int multiCheckState;
    private int extraSpacing;
    private String dayBackground;
    private String nightBackground;
    /** Kept with a saved scheme (SettingFont applies them); the reader does not read them. */
    private int initX;
    private int columnCount;
    private String forecolorPath;
    private String backcolorPath;
    private String animationPath;
    private int animTailor;
    private int backgroundTailor;
    private int bottomColor;
    private int fontUse;

    private SharedPreferences prefs;

    protected ReadSettings() {
        load();
    }

    private SharedPreferences prefs() {
        if (prefs == null && ActivityRunner.appContext != null) {
            prefs = ActivityRunner.appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    private int getInt(String key, int def) {
        SharedPreferences p = prefs();
        return p == null ? def : p.getInt(key, def);
    }

    private boolean getBoolean(String key, boolean def) {
        SharedPreferences p = prefs();
        return p == null ? def : p.getBoolean(key, def);
    }

    private float getFloat(String key, float def) {
        SharedPreferences p = prefs();
        return p == null ? def : p.getFloat(key, def);
    }

    private String getString(String key, String def) {
        SharedPreferences p = prefs();
        return p == null ? def : p.getString(key, def);
    }

    private void put(String key, Object value) {
        SharedPreferences p = prefs();
        if (p == null) {
            return;
        }
        SharedPreferences.Editor e = p.edit();
        if (value == null) {
            e.remove(key);
        } else if (value instanceof Integer) {
            e.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            e.putFloat(key, (Float) value);
        } else {
            e.putString(key, value.toString());
        }
        e.apply();
    }

    /** Reads every setting from the preferences; missing ones take their defaults. */
    public void load() {
        setPageTurnModeFields(getInt("page_turn_mode", 1));
        scrollMode = getInt("scroll_mode", 0);
        scrollType = getInt("scroll_type", 0);
        fullScreen = getBoolean("full_screen", false);
        alwaysTurnNext = getBoolean("always_turn_next", false);
        fullScreenTurnNext = alwaysTurnNext;
        turnBySoundKey = getBoolean("turn_by_sound_key", true);
        volumeKeyPaging = turnBySoundKey;
        saveOneLine = getBoolean("save_one_line", false);
        drawPaddingEnabled = getBoolean("side_padding", true);
        twoPageEnabled = getBoolean("two_page", false);
        detailMode = getInt("detail_mode", 0);
        systemBarMode = getInt("system_bar_mode", 0);
        topBarStyle = getInt("top_bar_style", 0);
        viewPagerSwitch = getInt("view_pager_switch", 0);
        tagGap = dp(4);

        dayMode = getBoolean("day_mode", true);
        fontSizeLevel = getInt("font_size_level", DEFAULT_FONT_SIZE_INDEX);
        fontSpacing = getInt("font_spacing", 1);
        lineSpacing = getInt("line_spacing", DEFAULT_LINE_SPACING_INDEX + 1);
        paragraphDistance = getFloat("paragraph_distance", 1f);
        indent = getInt("indent", 2);
        emptyLineProcess = getInt("empty_line_process", 0);
        paddingTop = getInt("padding_top", 20);
        paddingBottom = getInt("padding_bottom", 20);
        paddingLeft = getInt("padding_left", 16);
        paddingRight = getInt("padding_right", 16);
        dayTextColor = getInt("day_text_color", DEFAULT_DAY_TEXT_COLOR);
        nightTextColor = getInt("night_text_color", DEFAULT_NIGHT_TEXT_COLOR);
        textColorIndex = getInt("text_color_index", 0);
        savedTextColor = getInt("saved_text_color", dayTextColor);
        dayBackgroundColor = getInt("day_bg_color", DEFAULT_DAY_BG_COLOR);
        nightBackgroundColor = getInt("night_bg_color", DEFAULT_NIGHT_BG_COLOR);
        backgroundType = getInt("background_type", 2);
        backgroundImagePath = getString("background_image_path", "");
        tileMode = getString("tile_mode", "matrix");
        points = parsePoints(getString("points", null));
        tansPercent = parseFloats(getString("tans_percent", null));
        chapterLineColor = getInt("chapter_line_color", 0x33000000);
        titleLineColor = getInt("title_line_color", 0x33000000);
        chapterBgColor = getInt("chapter_bg_color", Color.TRANSPARENT);
        chapterTextColor = getInt("chapter_text_color", DEFAULT_DAY_TEXT_COLOR);
        schemeName = getString("scheme_name", "");
        fontName = getString("font_name", "");
        bold = getString("font_bold", null);
        italic = getString("font_italic", null);
        underline = getString("font_underline", null);
        plainStyle = getBoolean("plain_style", true);
        defaultStyle = getBoolean("default_style", true);
        customColorEnabled = getBoolean("custom_color", false);
        restored = getBoolean("restored", false);
        themeType = getInt("theme_type", 0);
        settingMode = getInt("setting_mode", 0);
        turnPageType = getInt("turn_page_type", 0);
        turnPageDirection = getInt("turn_page_direction", 1);
        turnAnimation = getBoolean("turn_animation", true);
        savedMode = getInt("auto_scroll_mode", 0);
        for (int m = 0; m < AUTO_SCROLL_MODES; m++) {
            speeds[m] = getInt("auto_scroll_speed_" + m, 50);
        }
        brightness = getInt("brightness", 50);
        followSystemBrightness = getBoolean("follow_system_brightness", true);
        touchChangeBrightness = getBoolean("touch_change_brightness", false);
        powerMode = getInt("power_mode", 0);
        screenOrientation = getInt("screen_orientation", 0);
        cumulateTimeIndex = getInt("cumulate_time_index", 0);
        rightGesture = getBoolean("right_gesture", false);
        showChapterName = getBoolean("show_chapter_name", true);
        showReadDetail = getBoolean("show_read_detail", true);
        showRightSide = getBoolean("show_right_side", true);
        showStatePanel = getBoolean("show_state_panel", true);
        showThoughts = getBoolean("show_thoughts", true);
        shadowEnabled = getBoolean("shadow", true);
        paragraphCommentEnabled = getBoolean("paragraph_comment", true);
        speechEnabled = getBoolean("speech", true);
        autoPlay = getInt("auto_play", 0);
        traditional = getBoolean("traditional", false);
        noAdMode = getBoolean("no_ad_mode", false);
        maskHidden = getBoolean("mask_hidden", false);
        lightingOn = getBoolean("lighting_on", false);
        loadDownloadSettings();
        shelfSortMode = getInt("shelf_sort_mode", 0);
        shelfFolderMode = getInt("shelf_folder_mode", 0);
        layoutOrientation = getInt("layout_orientation", 0);
        typesetMode = getInt("typeset_mode", 0);
        spaceSettingIndex = getInt("space_setting_index", 0);
        noteColorIndex = getInt("note_color_index", 0);
        noteColor = getInt("note_color", 0x66FFC107);
        buyMode = getInt("buy_mode", 0);
        rechargeAction = getInt("recharge_action", 0);
        multiCheckState = getInt("multi_check_state", 0);
        extraSpacing = getInt("extra_spacing", 0);
        dayBackground = getString("day_background", "");
        nightBackground = getString("night_background", "");
        initX = getInt("init_x", 0);
        columnCount = getInt("column_count", 1);
        forecolorPath = getString("forecolor_path", null);
        backcolorPath = getString("backcolor_path", null);
        animationPath = getString("animation_path", null);
        animTailor = getInt("anim_tailor", 0);
        backgroundTailor = getInt("background_tailor", 0);
        bottomColor = getInt("bottom_color", 0);
        fontUse = getInt("font_use", 0);
    }

    /** Writes every setting to the preferences. */
    public void save() {
        SharedPreferences p = prefs();
        if (p == null) {
            return;
        }
        SharedPreferences.Editor e = p.edit();
        e.putInt("page_turn_mode", pageTurnMode).putInt("scroll_mode", scrollMode).putInt("scroll_type", scrollType)
                .putBoolean("full_screen", fullScreen).putBoolean("always_turn_next", alwaysTurnNext)
                .putBoolean("turn_by_sound_key", turnBySoundKey).putBoolean("save_one_line", saveOneLine)
                .putBoolean("side_padding", drawPaddingEnabled).putBoolean("two_page", twoPageEnabled)
                .putInt("detail_mode", detailMode).putInt("system_bar_mode", systemBarMode)
                .putInt("top_bar_style", topBarStyle).putInt("view_pager_switch", viewPagerSwitch)
                .putBoolean("day_mode", dayMode).putInt("font_size_level", fontSizeLevel).putInt("font_spacing", fontSpacing)
                .putInt("line_spacing", lineSpacing).putFloat("paragraph_distance", paragraphDistance).putInt("indent", indent)
                .putInt("empty_line_process", emptyLineProcess).putInt("padding_top", paddingTop)
                .putInt("padding_bottom", paddingBottom).putInt("padding_left", paddingLeft).putInt("padding_right", paddingRight)
                .putInt("day_text_color", dayTextColor).putInt("night_text_color", nightTextColor)
                .putInt("text_color_index", textColorIndex).putInt("saved_text_color", savedTextColor)
                .putInt("day_bg_color", dayBackgroundColor).putInt("night_bg_color", nightBackgroundColor)
                .putInt("background_type", backgroundType).putString("background_image_path", backgroundImagePath)
                .putString("tile_mode", tileMode).putString("points", formatPoints(points))
                .putString("tans_percent", formatFloats(tansPercent)).putInt("chapter_line_color", chapterLineColor)
                .putInt("title_line_color", titleLineColor).putInt("chapter_bg_color", chapterBgColor)
                .putInt("chapter_text_color", chapterTextColor).putString("scheme_name", schemeName)
                .putString("font_name", fontName).putString("font_bold", bold).putString("font_italic", italic)
                .putString("font_underline", underline).putBoolean("plain_style", plainStyle)
                .putBoolean("default_style", defaultStyle).putBoolean("custom_color", customColorEnabled)
                .putBoolean("restored", restored).putInt("theme_type", themeType).putInt("setting_mode", settingMode)
                .putInt("turn_page_type", turnPageType).putInt("turn_page_direction", turnPageDirection)
                .putBoolean("turn_animation", turnAnimation).putInt("auto_scroll_mode", savedMode)
                .putInt("brightness", brightness).putBoolean("follow_system_brightness", followSystemBrightness)
                .putBoolean("touch_change_brightness", touchChangeBrightness).putInt("power_mode", powerMode)
                .putInt("screen_orientation", screenOrientation).putInt("cumulate_time_index", cumulateTimeIndex)
                .putBoolean("right_gesture", rightGesture).putBoolean("show_chapter_name", showChapterName)
                .putBoolean("show_read_detail", showReadDetail).putBoolean("show_right_side", showRightSide)
                .putBoolean("show_state_panel", showStatePanel).putBoolean("show_thoughts", showThoughts)
                .putBoolean("shadow", shadowEnabled).putBoolean("paragraph_comment", paragraphCommentEnabled)
                .putBoolean("speech", speechEnabled).putInt("auto_play", autoPlay)
                .putBoolean("traditional", traditional).putBoolean("no_ad_mode", noAdMode)
                .putBoolean("mask_hidden", maskHidden).putBoolean("lighting_on", lightingOn)
                .putBoolean("download_animation", downloadAnimation).putBoolean("download_sound", downloadSound)
                .putInt("shelf_sort_mode", shelfSortMode).putInt("shelf_folder_mode", shelfFolderMode)
                .putInt("layout_orientation", layoutOrientation).putInt("typeset_mode", typesetMode)
                .putInt("space_setting_index", spaceSettingIndex).putInt("note_color_index", noteColorIndex)
                .putInt("note_color", noteColor).putInt("buy_mode", buyMode).putInt("recharge_action", rechargeAction)
                .putInt("multi_check_state", multiCheckState).putInt("extra_spacing", extraSpacing)
                .putString("day_background", dayBackground).putString("night_background", nightBackground);
        for (int m = 0; m < AUTO_SCROLL_MODES; m++) {
            e.putInt("auto_scroll_speed_" + m, speeds[m]);
        }
        e.apply();
    }

    /** Forgets every stored setting and goes back to the defaults. */
    public void resetDefaults() {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().clear().apply();
        }
        load();
        settingChanged = true;
    }

    public void reset() {
        resetDefaults();
    }

    public void loadDownloadSettings() {
        downloadAnimation = getBoolean("download_animation", true);
        downloadSound = getBoolean("download_sound", true);
    }

    // ------------------------------------------------------------------ helpers

    private static float dp(float v) {
        Context c = ActivityRunner.appContext;
        Resources r = c != null ? c.getResources() : Resources.getSystem();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, r.getDisplayMetrics());
    }

    private static float sp(float v) {
        Context c = ActivityRunner.appContext;
        Resources r = c != null ? c.getResources() : Resources.getSystem();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, r.getDisplayMetrics());
    }

    private static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    static PointF[] parsePoints(String text) {
        float[] v = parseFloats(text);
        if (v == null || v.length % 2 != 0) {
            return null;
        }
        PointF[] out = new PointF[v.length / 2];
        for (int k = 0; k < out.length; k++) {
            out[k] = new PointF(v[2 * k], v[2 * k + 1]);
        }
        return out;
    }

    static String formatPoints(PointF[] pts) {
        if (pts == null) {
            return null;
        }
        float[] v = new float[pts.length * 2];
        for (int k = 0; k < pts.length; k++) {
            v[2 * k] = pts[k] == null ? 0f : pts[k].x;
            v[2 * k + 1] = pts[k] == null ? 0f : pts[k].y;
        }
        return formatFloats(v);
    }

    static float[] parseFloats(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String[] parts = text.split(",");
        float[] out = new float[parts.length];
        try {
            for (int k = 0; k < parts.length; k++) {
                out[k] = Float.parseFloat(parts[k].trim());
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return out;
    }

    static String formatFloats(float[] v) {
        if (v == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < v.length; k++) {
            if (k > 0) {
                sb.append(',');
            }
            sb.append(v[k]);
        }
        return sb.toString();
    }

    private void setPageTurnModeFields(int mode) {
        pageTurnMode = mode;
        turnPageMode = mode;
        pageMode = mode;
        turnMode = mode;
        readMode = mode;
        pageStyle = mode;
        readDirection = mode;
    }

    // ------------------------------------------------------------------ day / night and theme

    public boolean isDayMode() {
        return dayMode;
    }

    public boolean isNightMode() {
        return !dayMode;
    }

    public void setNightMode(boolean night) {
        dayMode = !night;
        put("day_mode", dayMode);
        settingChanged = true;
    }

    public void setDayMode(boolean day) {
        setNightMode(!day);
    }

    public boolean isLightTheme() {
        return dayMode;
    }

    /** 0 by day, 1 at night. */
    public int getDayModeState() {
        return dayMode ? 0 : 1;
    }

    public int getSkinFlag() {
        return getDayModeState();
    }

    public int getThemeIndex() {
        return getDayModeState();
    }

    /** Whether popups over the page take the night style. */
    public boolean getTheme() {
        return !dayMode;
    }

    /** Night styling applies only where the caller follows the reader ({@code fromReader}). */
    public boolean isNightModeEnabled(boolean fromReader) {
        return fromReader && !dayMode;
    }

    /** Day images are used unless the caller follows the reader and the reader is at night. */
    public boolean isNightImageEnabled(boolean followReader) {
        return !followReader || dayMode;
    }

    public boolean isNoAdMode() {
        return noAdMode;
    }

    public int getThemeType() {
        return themeType;
    }

    public void setThemeType(int type) {
        themeType = type;
        put("theme_type", type);
    }

    public void setSettingMode(int mode) {
        settingMode = mode;
        put("setting_mode", mode);
    }

    public void setCustomColorEnabled(boolean enabled) {
        customColorEnabled = enabled;
        put("custom_color", enabled);
    }

    public void setDefaultStyle(boolean isDefault) {
        defaultStyle = isDefault;
        put("default_style", isDefault);
    }

    public void setRestored(boolean value) {
        restored = value;
        put("restored", value);
    }

    public void setSettingChanged(boolean changed) {
        settingChanged = changed;
    }

    // ------------------------------------------------------------------ colours

    /** The text colour of the current mode. */
    public int getTextColor() {
        return dayMode ? dayTextColor : nightTextColor;
    }

    public int getFontColor() {
        return getTextColor();
    }

    public int getForegroundColor() {
        return getTextColor();
    }

    public int getThemeColor() {
        return getTextColor();
    }

    public int getMarkTextColor() {
        return getTextColor();
    }

    public int getTagTextColor() {
        return getTextColor();
    }

    public int getStateTextColor() {
        return withAlpha(getTextColor(), 0x99);
    }

    public int getStatusLineColor() {
        return withAlpha(getTextColor(), 0x66);
    }

    public int getDividerColor() {
        return withAlpha(getTextColor(), 0x33);
    }

    public int getTagBackgroundColor() {
        return withAlpha(getTextColor(), 0x1A);
    }

    /** Text colour for a day (0) or night (1) page. */
    public int getTextColorForMode(int mode) {
        return mode == 1 ? nightTextColor : dayTextColor;
    }

    public int getSearchHighlightColor() {
        return dayMode ? 0x66FFC107 : 0x66B38600;
    }

    /** Sets the text colour of the current mode and the palette index it came from (-1: none). */
    public void setTextColor(int color, int index) {
        if (dayMode) {
            dayTextColor = color;
            put("day_text_color", color);
        } else {
            nightTextColor = color;
            put("night_text_color", color);
        }
        textColorIndex = index;
        put("text_color_index", index);
        settingChanged = true;
        colorSchemeChanged = true;
    }

    public void setTextColorAndIndex(int color, int index) {
        setTextColor(color, index);
    }

    public int getColorType() {
        return textColorIndex;
    }

    public int getStyleIndex() {
        return textColorIndex;
    }

    public void setSavedTextColor(int color) {
        savedTextColor = color;
        put("saved_text_color", color);
    }

    public int getSavedTextColor() {
        return savedTextColor;
    }

    /** The night text colour. */
    public void setSecondaryTextColor(int color) {
        nightTextColor = color;
        put("night_text_color", color);
    }

    /** The night background colour. */
    public void setSecondaryBackgroundColor(int color) {
        nightBackgroundColor = color;
        put("night_bg_color", color);
    }

    /** The background colour of the current mode. */
    public int getBackgroundColor() {
        return dayMode ? dayBackgroundColor : nightBackgroundColor;
    }

    public int getBgColor() {
        return getBackgroundColor();
    }

    public int getGradientColor() {
        return getBackgroundColor();
    }

    public void setBackgroundColor(int color) {
        if (dayMode) {
            dayBackgroundColor = color;
            put("day_bg_color", color);
        } else {
            nightBackgroundColor = color;
            put("night_bg_color", color);
        }
        settingChanged = true;
        colorSchemeChanged = true;
    }

    public int getChapterLineColor() {
        return chapterLineColor;
    }

    public void setChapterLineColor(int color) {
        chapterLineColor = color;
        put("chapter_line_color", color);
    }

    public int getTitleLineColor() {
        return titleLineColor;
    }

    public void setTitleLineColor(int color) {
        titleLineColor = color;
        put("title_line_color", color);
    }

    public int getChapterBgColor() {
        return chapterBgColor;
    }

    public void setChapterBgColor(int color) {
        chapterBgColor = color;
        put("chapter_bg_color", color);
    }

    public int getChapterTextColor() {
        return chapterTextColor;
    }

    public void setChapterTextColor(int color) {
        chapterTextColor = color;
        put("chapter_text_color", color);
    }

    public int getNoteColorIndex() {
        return noteColorIndex;
    }

    public int getNoteColor() {
        return noteColor;
    }

    /** The index into the note colours that new notes take. */
    public void setNoteColorIndex(int index) {
        noteColorIndex = index;
        put("note_color_index", index);
    }

    // ------------------------------------------------------------------ background

    /** 1: an image, 2: a colour. */
    public int getBackgroundType() {
        return backgroundType;
    }

    public void setBackgroundType(int type) {
        backgroundType = type;
        put("background_type", type);
        settingChanged = true;
        colorSchemeChanged = true;
    }

    public void setBackgroundMode(int type) {
        setBackgroundType(type);
    }

    public String getBackgroundImagePath() {
        return backgroundImagePath;
    }

    public String getBackgroundPath() {
        return backgroundImagePath;
    }

    /** The background image, or null when the background is a colour. */
    public String getBackground() {
        return backgroundType == 1 && !TextUtils.isEmpty(backgroundImagePath) ? backgroundImagePath : null;
    }

    public void setBackgroundImagePath(String path) {
        backgroundImagePath = path == null ? "" : path;
        put("background_image_path", backgroundImagePath);
        settingChanged = true;
    }

    /** How the background image fills the page ("matrix", "repeat", "mirror", ...). */
    public String getTileMode() {
        return tileMode;
    }

    public String getBackgroundMode() {
        return tileMode;
    }

    public void setBackgroundTileMode(String mode) {
        tileMode = mode == null ? "matrix" : mode;
        put("tile_mode", tileMode);
    }

    public PointF[] getPoints() {
        return points;
    }

    public void setPoints(PointF[] pts) {
        points = pts;
        put("points", formatPoints(pts));
    }

    public float[] getTansPercent() {
        return tansPercent;
    }

    public void setTansPercent(float[] percents) {
        tansPercent = percents;
        put("tans_percent", formatFloats(percents));
    }

    public String getDayBackground() {
        return dayBackground;
    }

    public String getNightBackground() {
        return nightBackground;
    }

    // ------------------------------------------------------------------ style schemes and fonts

    public void setName(String name) {
        setSchemeName(name);
    }

    public void setSchemeName(String name) {
        schemeName = name == null ? "" : name;
        put("scheme_name", schemeName);
    }

    public String getCurrentSchemeName() {
        return schemeName;
    }

    public int getInitX() { return initX; }
    public void setInitX(int x) { initX = x; put("init_x", x); }
    public int getColumnCount() { return columnCount; }
    public void setColumnCount(int count) { columnCount = count; put("column_count", count); }
    public String getForecolorPath() { return forecolorPath; }
    public void setForecolorPath(String path) { forecolorPath = path; put("forecolor_path", path); }
    public String getBackcolorPath() { return backcolorPath; }
    public void setBackcolorPath(String path) { backcolorPath = path; put("backcolor_path", path); }
    public String getAnimationPath() { return animationPath; }
    public void setAnimationPath(String path) { animationPath = path; put("animation_path", path); }
    public int getAnimTailor() { return animTailor; }
    public void setAnimTailor(int tailor) { animTailor = tailor; put("anim_tailor", tailor); }
    public int getBackgroundTailor() { return backgroundTailor; }
    public void setBackgroundTailor(int tailor) { backgroundTailor = tailor; put("background_tailor", tailor); }
    public int getBottomColor() { return bottomColor; }
    public void setBottomColor(int color) { bottomColor = color; put("bottom_color", color); }
    public int getFontUse() { return fontUse; }
    public void setFontUse(int use) { fontUse = use; put("font_use", use); }

    /** The typeface chosen for reading ("" for the default). */
    public String getFontName() {
        return fontName;
    }

    public String getFontStyleName() {
        return fontName;
    }

    public String getFontStyle() {
        return fontName;
    }

    public void setFontStyle(String name) {
        setFontName(name);
    }

    public String getTypefaceName() {
        return fontName;
    }

    public void setFontName(String name) {
        fontName = name == null ? "" : name;
        put("font_name", fontName);
    }

    /** Bold, italic and underline are on while their stored value is non-null. */
    public String getFontBold() {
        return bold;
    }

    public String getBoldFlag() {
        return bold;
    }

    public String getBoldFont() {
        return bold;
    }

    public String getBoldSetting() {
        return bold;
    }

    public String getBoldStyle() {
        return bold;
    }

    public String getTypeface() {
        return bold;
    }

    public void setFontBold(String value) {
        bold = value;
        put("font_bold", value);
        fontStyleChanged = true;
    }

    public String getFontItalic() {
        return italic;
    }

    public String getItalicFlag() {
        return italic;
    }

    public String getItalicFont() {
        return italic;
    }

    public String getItalicStyle() {
        return italic;
    }

    public void setFontItalic(String value) {
        italic = value;
        put("font_italic", value);
        fontStyleChanged = true;
    }

    public String getFontUnderline() {
        return underline;
    }

    public String getUnderLineFlag() {
        return underline;
    }

    public String getUnderline() {
        return underline;
    }

    public String getUnderlineStyle() {
        return underline;
    }

    public void setFontUnderline(String value) {
        underline = value;
        put("font_underline", value);
        fontStyleChanged = true;
    }

    /** Bold 1, italic 2, underline 4. */
    public int getTextStyle() {
        return (bold != null ? 1 : 0) | (italic != null ? 2 : 0) | (underline != null ? 4 : 0);
    }

    /** Plain style: turning it on clears bold, italic and underline. */
    public void setPlainStyle(boolean plain) {
        plainStyle = plain;
        put("plain_style", plain);
        if (plain) {
            setFontBold(null);
            setFontItalic(null);
            setFontUnderline(null);
        }
    }

    public boolean isTraditional() {
        return traditional;
    }

    // ------------------------------------------------------------------ size and spacing

    /** Text size level; the size in sp is the level plus 12. */
    public int getTextSize() {
        return fontSizeLevel;
    }

    public int getFontSize() {
        return fontSizeLevel;
    }

    public int getFontSizeIndex() {
        return fontSizeLevel;
    }

    public int getFontSizeLevel() {
        return fontSizeLevel;
    }

    public int getTextSizeLevel() {
        return fontSizeLevel;
    }

    public void setFontSizeIndex(int level, boolean changed) {
        fontSizeLevel = Math.max(0, level);
        put("font_size_level", fontSizeLevel);
        if (changed) {
            settingChanged = true;
        }
    }

    public void setTextSize(int level, boolean changed) {
        setFontSizeIndex(level, changed);
    }

    public void setFontSize(int level, boolean changed) {
        setFontSizeIndex(level, changed);
    }

    /** Metrics of the reading text at the current size. */
    public Paint.FontMetrics getFontMetrics() {
        Paint p = new Paint();
        p.setTextSize(sp(fontSizeLevel + 12));
        return p.getFontMetrics();
    }

    public int getExtraSpacing() {
        return extraSpacing;
    }

    public int getFontSpacing() {
        return fontSpacing;
    }

    public int getCharSpacing() {
        return fontSpacing;
    }

    public int getLetterSpacing() {
        return fontSpacing;
    }

    public int getHSpacing() {
        return fontSpacing;
    }

    public void setFontSpacing(int spacing) {
        fontSpacing = spacing;
        put("font_spacing", spacing);
        settingChanged = true;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public int getLineSpace() {
        return lineSpacing;
    }

    public int getLineGap() {
        return lineSpacing;
    }

    public int getVSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(int spacing) {
        lineSpacing = spacing;
        put("line_spacing", spacing);
        settingChanged = true;
    }

    public void setSpacing(int spacing) {
        setLineSpacing(spacing);
    }

    /** Paragraph distance as a multiple of a line (1, 1.25, 1.5, 2 or 2.5). */
    public float getParagraphDistance() {
        return paragraphDistance;
    }

    public void setParagraphDistance(float distance) {
        paragraphDistance = distance;
        put("paragraph_distance", distance);
        settingChanged = true;
    }

    /** Extra pixels between paragraphs: the distance beyond one line, times the text size. */
    public int getParagraphSpacing() {
        return Math.round(Math.max(0f, paragraphDistance - 1f) * sp(fontSizeLevel + 12));
    }

    public int getParagraphGap() {
        return getParagraphSpacing();
    }

    public int getParagraphSpace() {
        return getParagraphSpacing();
    }

    public int getTextSpacing() {
        return getParagraphSpacing();
    }

    public int getPageSpacing() {
        return getParagraphSpacing();
    }

    /** First-line indent in characters (0, 1 or 2). */
    public int getIndent() {
        return indent;
    }

    public void setIndent(int chars) {
        indent = chars;
        put("indent", chars);
        settingChanged = true;
    }

    /** Blank lines in the text: 0 kept, 1 one line, 2 removed. */
    public int getEmptyLineProcess() {
        return emptyLineProcess;
    }

    public int getParagraphSpaceType() {
        return emptyLineProcess;
    }

    public void setEmptyLineProcess(int mode) {
        emptyLineProcess = mode;
        put("empty_line_process", mode);
        settingChanged = true;
    }

    public int getTypesetMode() {
        return typesetMode;
    }

    public int getLayoutOrientation() {
        return layoutOrientation;
    }

    public int getSpaceSettingIndex() {
        return spaceSettingIndex;
    }

    // ------------------------------------------------------------------ margins (dp)

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getTopMargin() {
        return paddingTop;
    }

    public int getHeaderMargin() {
        return paddingTop;
    }

    public int getTopBarHeight() {
        return paddingTop;
    }

    public float getTitleSpacing() {
        return paddingTop;
    }

    public void setPaddingTop(int dp) {
        paddingTop = dp;
        put("padding_top", dp);
        settingChanged = true;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public int getBottomMargin() {
        return paddingBottom;
    }

    public int getPageMarginBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(int dp) {
        paddingBottom = dp;
        put("padding_bottom", dp);
        settingChanged = true;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getLeftMargin() {
        return paddingLeft;
    }

    public int getPageMarginLeft() {
        return paddingLeft;
    }

    public int getTextOffset() {
        return paddingLeft;
    }

    public float getHorizontalMargin() {
        return paddingLeft;
    }

    public void setPaddingLeft(int dp) {
        paddingLeft = dp;
        put("padding_left", dp);
        settingChanged = true;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getRightMargin() {
        return paddingRight;
    }

    public void setPaddingRight(int dp) {
        paddingRight = dp;
        put("padding_right", dp);
        settingChanged = true;
    }

    public boolean isPageMarginEnabled() {
        return drawPaddingEnabled;
    }

    public boolean isPaddingEnabled() {
        return drawPaddingEnabled;
    }

    public boolean isSidePaddingEnabled() {
        return drawPaddingEnabled;
    }

    public boolean hasSideMargin() {
        return drawPaddingEnabled;
    }

    public int getStatusBarMode() {
        return systemBarMode;
    }

    public float getStatusFontSize() {
        return 12f;
    }

    // ------------------------------------------------------------------ page turning

    /** 1 pages, 0 scrolls. */
    public void setReadStyle(int mode) {
        setTurnPageMode(mode);
    }

    public int getReadMode() {
        return pageTurnMode;
    }

    public int getTurnPageMode() {
        return pageTurnMode;
    }

    public void setTurnPageMode(int mode) {
        setPageTurnModeFields(mode);
        put("page_turn_mode", mode);
        settingChanged = true;
    }

    /** Turn animation, 0 to 3 (see SettingAll.applyTurnMode). */
    public int getTurnPageType() {
        return turnPageType;
    }

    public int getTurnStyle() {
        return turnPageType;
    }

    public int getAnimStyle() {
        return turnPageType;
    }

    public void setTurnPageType(int type) {
        turnPageType = type;
        put("turn_page_type", type);
    }

    public void setTurnType(int type) {
        setTurnPageType(type);
    }

    public int getTurnPageDirection() {
        return turnPageDirection;
    }

    public void setTurnPageDirection(int direction) {
        turnPageDirection = direction;
        put("turn_page_direction", direction);
    }

    /** Pages turn sideways (direction 1) or not (0). */
    public void setHorizontal(boolean horizontal) {
        setTurnPageDirection(horizontal ? 1 : 0);
    }

    public boolean isTurnAnimationEnabled() {
        return turnAnimation;
    }

    public boolean isAnimationDisabled() {
        return !turnAnimation;
    }

    public void setTurnPageAnimation(boolean animate) {
        turnAnimation = animate;
        put("turn_animation", animate);
    }

    public boolean isTapAnywhereNext() {
        return alwaysTurnNext;
    }

    public void setAlwaysTurnNext(boolean value) {
        alwaysTurnNext = value;
        fullScreenTurnNext = value;
        put("always_turn_next", value);
    }

    public void setTurnBySoundKey(boolean value) {
        turnBySoundKey = value;
        volumeKeyPaging = value;
        put("turn_by_sound_key", value);
    }

    public boolean isKeepLastLine() {
        return saveOneLine;
    }

    /** Whether a page turn keeps the last line of the page before. */
    public void setSaveOneLine(boolean value) {
        saveOneLine = value;
        put("save_one_line", value);
    }

    public boolean isRightGesture() {
        return rightGesture;
    }

    public void setRightGesture(boolean value) {
        rightGesture = value;
        put("right_gesture", value);
    }

    public boolean isShadowEnabled() {
        return shadowEnabled;
    }

    // ------------------------------------------------------------------ auto-scroll

    public void setScrollMode(int mode) {
        scrollMode = mode;
        put("scroll_mode", mode);
    }

    public int getCurrentMode() {
        return scrollMode;
    }

    public void setCurrentMode(int mode) {
        setScrollMode(mode);
    }

    /** The auto-scroll mode the user chose (0 pixels, 1 lines, 2 pages). */
    public int getSavedMode() {
        return savedMode;
    }

    public int getSelectedMode() {
        return savedMode;
    }

    public int getScrollType() {
        return scrollType;
    }

    public int getScrollStyle() {
        return scrollType;
    }

    /** Chooses the auto-scroll mode and its speed (0 to 100). */
    public void setSpeedForMode(int mode, int speed, boolean select) {
        if (mode < 0 || mode >= AUTO_SCROLL_MODES) {
            return;
        }
        speeds[mode] = speed;
        put("auto_scroll_speed_" + mode, speed);
        if (select) {
            savedMode = mode;
            put("auto_scroll_mode", mode);
        }
    }

    /** Speed of the chosen auto-scroll mode. */
    public int getSpeed() {
        return speeds[Math.max(0, Math.min(AUTO_SCROLL_MODES - 1, savedMode))];
    }

    /** Pixels to move per step at the current speed, at least one. */
    public int getScrollPixels() {
        return Math.max(1, Math.round(dp(getSpeed() / 25f)));
    }

    // ------------------------------------------------------------------ screen and brightness

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean value) {
        fullScreen = value;
        put("full_screen", value);
        settingChanged = true;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(int orientation) {
        screenOrientation = orientation;
        put("screen_orientation", orientation);
    }

    public int getBrightness() {
        return brightness;
    }

    public int getBrightnessValue() {
        return brightness;
    }

    public int getBrightnessLevel() {
        return brightness;
    }

    public void setBrightness(int value) {
        brightness = value;
        put("brightness", value);
    }

    public void setBrightnessValue(int value) {
        setBrightness(value);
    }

    public boolean isFollowSystemBrightness() {
        return followSystemBrightness;
    }

    public boolean isAutoBrightness() {
        return followSystemBrightness;
    }

    public void setFollowSystemBrightness(boolean value) {
        followSystemBrightness = value;
        put("follow_system_brightness", value);
    }

    public boolean isTouchChangeBrightness() {
        return touchChangeBrightness;
    }

    public boolean isSlideBrightnessEnabled() {
        return touchChangeBrightness;
    }

    public void setTouchChangeBrightness(boolean value) {
        touchChangeBrightness = value;
        put("touch_change_brightness", value);
    }

    public int getPowerMode() {
        return powerMode;
    }

    public boolean isLightingOn() {
        return lightingOn;
    }

    /** Index into the eye-rest reminder options. */
    public int getCumulateTimeIndex() {
        return cumulateTimeIndex;
    }

    public void setCumulateTimeIndex(int index) {
        cumulateTimeIndex = index;
        put("cumulate_time_index", index);
    }

    // ------------------------------------------------------------------ what the page shows

    public boolean isShowChapterName() {
        return showChapterName;
    }

    public boolean isChapterNameShown() {
        return showChapterName;
    }

    public void setShowChapterName(boolean value) {
        showChapterName = value;
        put("show_chapter_name", value);
        settingChanged = true;
    }

    public boolean isShowReadDetail() {
        return showReadDetail;
    }

    public boolean isShowReadInfo() {
        return showReadDetail;
    }

    public boolean isTopDetailShown() {
        return showReadDetail;
    }

    public void setShowReadDetail(boolean value) {
        showReadDetail = value;
        put("show_read_detail", value);
        settingChanged = true;
    }

    public boolean isShowRightSide() {
        return showRightSide;
    }

    public void setShowRightSide(boolean value) {
        showRightSide = value;
        put("show_right_side", value);
        settingChanged = true;
    }

    public boolean isShowStatePanel() {
        return showStatePanel;
    }

    public boolean isShowStateBanner() {
        return showStatePanel;
    }

    public boolean isShowThoughts() {
        return showThoughts;
    }

    public boolean isParagraphCommentEnabled() {
        return paragraphCommentEnabled;
    }

    public boolean isParaCommentOn() {
        return paragraphCommentEnabled;
    }

    public boolean isParagraphCommentOn() {
        return paragraphCommentEnabled;
    }

    public void switchParaComment() {
        paragraphCommentEnabled = !paragraphCommentEnabled;
        put("paragraph_comment", paragraphCommentEnabled);
    }

    public void turnOnParagraphComment() {
        paragraphCommentEnabled = true;
        put("paragraph_comment", true);
    }

    public boolean isSpeechEnabled() {
        return speechEnabled;
    }

    /** 1: listening goes on to the next chapter by itself. */
    public void setAutoPlay(int value) {
        autoPlay = value;
        put("auto_play", value);
    }

    /** Whether the open book is on the shelf with update notices (1) or not (0). */
    public void setShelfFlag(int flag) {
        shelfFlag = flag;
    }

    /** Subscription state the server sent for the open book. */
    public void setSubscribeStatus(int status) {
        subscribeStatus = status;
    }

    public boolean isMaskHidden() {
        return maskHidden;
    }

    // ------------------------------------------------------------------ downloads, shelf, paying

    public boolean isDownloadAnimation() {
        return downloadAnimation;
    }

    public void setDownloadAnimation(boolean value) {
        downloadAnimation = value;
        put("download_animation", value);
    }

    public boolean isDownloadSound() {
        return downloadSound;
    }

    public void setDownloadSound(boolean value) {
        downloadSound = value;
        put("download_sound", value);
    }

    public int getShelfSortMode() {
        return shelfSortMode;
    }

    public int getSortType() {
        return shelfSortMode;
    }

    public void setShelfSortMode(int mode) {
        shelfSortMode = mode;
        put("shelf_sort_mode", mode);
    }

    public int getShelfFolderMode() {
        return shelfFolderMode;
    }

    public void setShelfFolderMode(int mode) {
        shelfFolderMode = mode;
        put("shelf_folder_mode", mode);
    }

    public int getBuyMode() {
        return buyMode;
    }

    public int getRechargeAction() {
        return rechargeAction;
    }

    public int getMultiCheckState() {
        return multiCheckState;
    }
    // ------------------------------------------------------------------ the forms SettingManager's callers use

    /** The skin is the reading style scheme in use. */
    public String getSkinName() {
        return getCurrentSchemeName();
    }

    public String getAvailableSkinName() {
        return getCurrentSchemeName();
    }

    public boolean isThoughtsShown() {
        return showThoughts;
    }

    /** Whether test ads were switched on in the debug settings. */
    public boolean isTestAd() {
        return getBoolean("test_ad", false);
    }

    /** 1 where the caller follows the reader and the reader is at night, else 0. */
    public int getThemeMode(boolean fromReader) {
        return isNightModeEnabled(fromReader) ? 1 : 0;
    }

    public int getSideMargin() {
        return paddingLeft;
    }
}
