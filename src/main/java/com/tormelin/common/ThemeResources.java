/*
 * Looks up day or night variants of colors, color state lists and drawables by name at runtime.
 * getResourceId adds DAY_PREFIX or NIGHT_PREFIX to the front of a base name and asks
 * Resources.getIdentifier in the app package, returning a fallback id when nothing matches. The
 * getColor, getColorStateList and getDrawable families build on it and fall back to a resource id
 * the caller gives. The nested name classes collect base names for these lookups, and
 * applySeekBarStyle uses two of them to restyle a SeekBar.
 */
package com.tormelin.common;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.SeekBar;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.view.TextViewHelper;

public class ThemeResources {

    /**
     * The prefix selects the variant: base name menu_top_bg becomes dn_day_menu_top_bg or
     * dn_night_menu_top_bg.
     */
    public static final String DAY_PREFIX = "dn_day_";
    public static final String NIGHT_PREFIX = "dn_night_";

    /**
     * String constants for the typeName argument of getResourceId, plus nested groups of base
     * resource names without the day or night prefix.
     */
    public static final class ResourceType {
        public static final String TYPE_DIMEN = "dimen";
        public static final String TYPE_STYLE = "style";
        public static final String TYPE_COLOR = "color";
        public static final String TYPE_DRAWABLE = "drawable";

        public static final class ViewNames {
            public static final String MENU_TOP_TITLE = "menu_top_title";
            public static final String TV_PERCENT_TEXT = "tv_percent_text";
            public static final String LABEL_RECOMMEND_TAB = "label_recommend_tab";
            public static final String SEARCH_TEXT = "search_text";
            public static final String SEARCH_BTN_TEXT = "search_btn_text";
            public static final String BTN_ROLLING_EXIT = "btn_rolling_exit";
            public static final String LABEL_ROLL = "label_roll";
            public static final String PLAY_PERCENT = "play_percent";
            public static final String LIST_TEXT_SELECTOR = "list_text_selector";
            public static final String UNIFORM_TAB_TITLE_SELECTOR = "uniform_tab_title_selector";
            public static final String CONTENT_BACKGROUND = "content_background";
        }

        public static final class DrawableNames {
            public static final String BG_TAB_LEFT_SELECTOR = "bg_tab_left_selector";
            public static final String BG_TAB_RIGHT_SELECTOR = "bg_tab_right_selector";
            public static final String BG_TAB_MIDDLE_SELECTOR = "bg_tab_middle_selector";
            public static final String SHELF_MENU = "shelf_menu";
            public static final String SEEKBAR_THUMB_TEXT = "seekbar_thumb_text";
            public static final String REAL_VOICE = "real_voice";
            public static final String MENU_TOP_BG = "menu_top_bg";
            public static final String MENU_TOP_BACK_SELECTOR = "menu_top_back_selector";
            public static final String MENU_TOP_DOWNLOAD_SELECTOR = "menu_top_download_selector";
            public static final String MENU_BOTTOM_REPEAT_DRIVER_VERTICAL = "menu_bottom_repeat_driver_vertical";
            public static final String TEXT_BUTTOM_BG = "text_buttom_bg";
            public static final String SEEKBAR_THUMB = "seekbar_thumb";
            public static final String SEEKBAR_STYLE = "seekbar_style";
            public static final String TV_PERCENT_BG = "tv_percent_bg";
            public static final String PANEL_SETTING_SELECTOR = "panel_setting_selector";
            public static final String CHECKBOX_2_SELECTOR = "checkbox_2_selector";
            public static final String TAB_BAR_BG = "tab_bar_bg";
            public static final String LIST_HEIGHT_SELECTOR = "list_height_selector";
            public static final String LIST_SELECTOR = "list_selector";
            public static final String ICON_VIP_PREVIEW = "icon_vip_preview";
            public static final String BLANK = "blank";
            public static final String BOOKMARK_DETAIL = "bookmark_detail";
            public static final String BOOKNOTE_DETAIL = "booknote_detail";
            public static final String TEXT_TOP_CREATECUT_SELECTOR = "text_top_createcut_selector";
            public static final String TEXT_TOP_PRESENT_SELECTOR = "text_top_present_selector";
            public static final String TEXT_TOP_ERROR_REPORT = "text_top_error_report";
            public static final String TEXT_TOP_SEARCH_SELECTOR = "text_top_search_selector";
            public static final String TEXT_TOP_BOOK_NOTE_SELECTOR = "text_top_book_note_selector";
            public static final String TEXT_TOP_UPDATETIP_SELECTOR = "text_top_updatetip_selector";
            public static final String TEXT_TOP_BOOK_DETAIL_SELECTOR = "text_top_book_detail_selector";
            public static final String TEXT_TOP_SHOW_THOUGHT_SELECTOR = "text_top_show_thought_selector";

            public static String ICON_CHAPTER_REFRESH = "icon_chapter_refresh";

        }

        public static final class SeekBarStyles {
            public static final String SEEK_STYLE = "seek_style";
        }
    }


    /**
     * Returns 0 for an empty name. Otherwise it resolves the prefixed color; if that is missing, a
     * non-zero def is read instead, and with def 0 the result is 0. def is a resource id, not a
     * color value.
     */
    public static int getColor3(String colorName, int def, boolean isDay) {
        int color = 0;
        if (!TextUtils.isEmpty(colorName)) {
            // getResourceId is called without def, so the fallback below is handled here rather
            // than through getIdentifier.
            int colorId = getResourceId(ResourceType.TYPE_COLOR, colorName, isDay);
            if (colorId != 0) {
                color = ApplicationInit.appContext.getResources().getColor(colorId);
            } else {
                if (def != 0) {
                    // This is not inside a try, so an unknown def id lets the NotFoundException
                    // from getColor reach the caller.
                    color = ApplicationInit.appContext.getResources().getColor(def);
                }
            }

        }
        return color;
    }

    /**
     * With def 0, a missing variant yields 0.
     */
    public static int getColor2(String colorName, boolean isDay) {
        return getColor3(colorName, 0, isDay);
    }

    /**
     * Uses the same lookup order as getColor3, but yields a ColorStateList, and null when nothing
     * resolves.
     */
    public static ColorStateList getColorStateList3(String key, int def, boolean isDay) {
        ColorStateList colorStateList = null;
        if (!TextUtils.isEmpty(key)) {
            int resourceId = getResourceId("color", key, isDay);
            if (resourceId != 0) {
                colorStateList = ApplicationInit.appContext.getResources().getColorStateList(resourceId);
            } else {
                if (def != 0) {
                    colorStateList = ApplicationInit.appContext.getResources().getColorStateList(def);
                }
            }
        }
        return colorStateList;
    }

    public static ColorStateList getColorStateList2(String key34, boolean isDay) {
        return getColorStateList3(key34, 0, isDay);
    }

    public static Drawable getDrawable(String resourceName, int def, boolean resourceDay) {
        return getDrawable3(resourceName, def, resourceDay);
    }

    /**
     * Falls back in three steps: the prefixed drawable, then def, then the unprefixed name itself,
     * but only when def is 0. For example, blank at night tries dn_night_blank and then blank. Any
     * exception while loading is printed and leaves the result null.
     */
    public static Drawable getDrawable3(String resourceName, int def, boolean resourceDay) {
        Drawable toReturn = null;

        if (!TextUtils.isEmpty(resourceName)) {
            int res = getResourceId(ResourceType.TYPE_DRAWABLE, resourceName, resourceDay);
            try {
                if (res != 0 ) {
                    toReturn = ApplicationInit.appContext.getResources().getDrawable(res);
                } else {
                    if (def != 0) {
                        toReturn = ApplicationInit.appContext.getResources().getDrawable(def);
                    } else {
                        // getIdentifier returns 0 when the plain name does not exist, so the
                        // result then stays null.
                        int resId = ApplicationInit.appContext.getResources().getIdentifier(resourceName, "drawable", ApplicationInit.appContext.getPackageName());
                        if (resId != 0)
                            toReturn = ApplicationInit.appContext.getResources().getDrawable(resId);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return toReturn;
    }

    public static Drawable getDrawable2(String resourceName, boolean resourceDay) {
        return getDrawable3(resourceName, 0, resourceDay);
    }

    /**
     * Prefixes the base name according to resourceDay and returns def when getIdentifier finds
     * nothing. For example, ("color", "search_text", 0, true) looks up color dn_day_search_text
     * and yields 0 if the app lacks it.
     */
    public static int getResourceId(String typeName, String resourceName, int def, boolean resourceDay) {
        final String prefix;
        if (resourceDay) {
            prefix = DAY_PREFIX;
        }else  {
            prefix = NIGHT_PREFIX;
        }
        int res = ApplicationInit.appContext.getResources().getIdentifier(prefix + resourceName, typeName, ApplicationInit.appContext.getPackageName());
        if (res == 0) { // 没有找到对应的资源
            return def;
        }
        return res;
    }

    /**
     * With def 0, callers detect a missing variant by the 0 result, as getColor3 and getDrawable3
     * do.
     */
    public static int getResourceId(String typeName, String resourceName, boolean resourceDay) {
        return getResourceId(typeName, resourceName, 0, resourceDay);
    }

    /**
     * seekbar 控件的换肤
     */
    public static void applySeekBarStyle(SeekBar seekBar, boolean resourceDay) {
        // The track drawable is resolved here with its fallback, and the thumb is passed as a
        // resource id resolved the same way. Both fall back to the stock seekbar resources when
        // the themed variant is missing.
        TextViewHelper.applySeekBarDrawable(
                seekBar,
                getDrawable3(ResourceType.DrawableNames.SEEKBAR_STYLE, R.drawable.seekbar_style, resourceDay),
                getResourceId(ResourceType.TYPE_DRAWABLE, ResourceType.DrawableNames.SEEKBAR_THUMB, R.drawable.seekbar_thumb, resourceDay)
        );
    }
}
