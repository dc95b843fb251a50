/*
 * Builds BackgroundStyle objects from two kinds of property files. Bundled asset folders
 * TextBackImage/<n>/cfg.ini hold colours as text such as 0x-prefixed hex; user scheme folders
 * /SettingScheme/<name>/scheme.ini hold them as decimal ints. Both loaders fill the style key by
 * key inside one catch, so a bad value stops the fill there, later fields keep their defaults, and
 * the caller sees no error. A "back_page_color" preference store maps scheme names to a page
 * colour: initDefaultSchemes seeds it once from the asset configs, and getBackPageColor reads it.
 */
package com.tormelin.setting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;

import com.tormelin.ApplicationInit;
import com.tormelin.mainutil.mutil.ColorParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import prefs.PreferenceHelper;
import storage.PathUtils;
import app.data.AppUtils;
import app.text2.FileUtils;
import com.tormelin.changdulib.util.StringUtil;

public class SchemeLoader {
    /**
     * Lives in the same preference store as the per-scheme colours and is set to FLAG_ENABLED once
     * initDefaultSchemes has run.
     */
    public static final String BACK_PAGE_COLOR_INIT_KEY = "back_page_color_init";
    public static final String TEXT_BACK_IMAGE_DIR = "TextBackImage";
    public static final String TEXT_BACK_IMAGE_PATH;
    public static final String UNSET_POINT_STRING;
    public static final float UNSET_POINT_VALUE = -99999.0f;
    public static final int TEXT_BACK_IMAGE_COUNT = 6;

    static {
        // On Android File.separator is "/", so the prefix is "TextBackImage/". UNSET_POINT_STRING
        // is "-99999.0", which Float.parseFloat turns back into UNSET_POINT_VALUE.
        String str = "TextBackImage" + File.separator;
        TEXT_BACK_IMAGE_PATH = str;
        UNSET_POINT_STRING = Float.toString(UNSET_POINT_VALUE);
    }

    /**
     * Same count as TEXT_BACK_IMAGE_COUNT, the number of asset folders initDefaultSchemes reads.
     */
    public int getSchemeCount() {
        return 6;
    }

    /**
     * Starts from the ReadSettings background colour. The scheme folder is found under the current
     * name with any custom-colour label stripped, but the stored page colour is read under the
     * full name, defaulting to the night or day colour. A colour scheme, or a name with no scheme
     * folder, keeps the background's RGB and sets the alpha to 0xA0, so 0xFF336699 becomes
     * 0xA0336699.
     */
    public static int getBackPageColor(){

        int backPageColor = ReadSettings.getInstance().getBackgroundColor();

        String styleName = ReadSettings.getInstance().getCurrentSchemeName();
        String schemeName = styleName;
        if (AppUtils.isCustomColorLabel(styleName)) {
            schemeName = AppUtils.stripColorLabelMode(styleName);
        }

        BackgroundStyle schemeStyle = SchemeLoader.loadScheme(schemeName);
        if (schemeStyle != null && schemeStyle.getBackgroundType() == BackgroundStyle.TYPE_IMAGE) {
            backPageColor = PreferenceHelper.getPrefs("back_page_color").getInt(styleName,
                    ReadSettings.getInstance().isNightMode() ?
                            DEFAULT_COLOR_NIGHT : DEFAULT_COLOR_DAY);
        } else {
            // translucent variant of the background colour
            backPageColor = 0xA0000000 | (backPageColor & 0x00FFFFFF);
        }

        return backPageColor;
    }

    /**
     * Runs once. The init key reads as DEFAULT_COLOR_DAY until it is set, which differs from
     * FLAG_ENABLED. The flag is written after the loop even when some folders failed, so those
     * folders are not tried again. For folders 1 to 6, an exception such as a missing file, a
     * short file yielding a null line, or an unparsable colour skips only that folder.
     */
    public static void initDefaultSchemes(){
        if (PreferenceHelper.getPrefs("back_page_color").getInt(BACK_PAGE_COLOR_INIT_KEY, DEFAULT_COLOR_DAY) != FLAG_ENABLED){

            int idNumber;

            for (int i = 0; i < TEXT_BACK_IMAGE_COUNT; i++){
                idNumber = i + 1;
                String cfgFilePath = TEXT_BACK_IMAGE_PATH + idNumber + "/cfg.ini";

                try (InputStreamReader inputStreamReader = new InputStreamReader(ApplicationInit.appContext.getAssets().open(cfgFilePath));
                     BufferedReader reader = new BufferedReader(inputStreamReader);) {
                    String value = null;
                    String key = null;

                    // the second line holds the scheme name, the fourth its colour
                    key = reader.readLine();

                    value = reader.readLine();

                    // Takes the text after the first "="; with no "=", indexOf gives -1 and the
                    // whole line is taken. A line "name=Paper" gives the key "Paper".
                    key = value.substring(value.indexOf("=")+1);

                    // The third line is read only to move past it.
                    value = reader.readLine();

                    value = reader.readLine();

                    value = value.substring(value.indexOf("=")+1);

                    // A literal "null" colour stores the day default instead of being parsed.
                    if ("null".equals(value)){
                        PreferenceHelper.getPrefs("back_page_color").putInt(key, DEFAULT_COLOR_DAY);
                        continue;
                    }

                    // idNumber is reused here to hold the parsed colour.
                    idNumber = parseColor(value);

                    PreferenceHelper.getPrefs("back_page_color").putInt(key, idNumber);
                } catch(Exception e){
                    e.getMessage();
                }
            }

            PreferenceHelper.getPrefs("back_page_color").putInt(BACK_PAGE_COLOR_INIT_KEY, FLAG_ENABLED);
        }
    }

    /**
     * The index picks the folder TextBackImage/<index>; the name is not set, unlike in
     * loadAssetSchemes.
     */
    public static BackgroundStyle createFromAssetIndex(int index) {
        BackgroundStyle bs = new BackgroundStyle();
        loadAssetIndex(bs, index);
        return bs;
    }

    /**
     * Returns null when the resolved scheme folder does not exist.
     */
    public static BackgroundStyle loadScheme(String schemeName) {
        return loadSchemeFromDir(new File(PathUtils.resolveAppPath(SCHEME_DIR_PREFIX + schemeName)));
    }

    /**
     * The style mode used when the styleIndex text is empty.
     */
    public static final int COLOR_MODE_NONE = 0;
    /**
     * The prefix is resolved to an app path by PathUtils; the file name is appended to a scheme
     * folder's absolute path.
     */
    public static final String SCHEME_DIR_PREFIX = "/SettingScheme/";
    public static final String SCHEME_FILE_NAME = "/scheme.ini";

    public static BackgroundStyle[] loadAllAssetSchemes(){
        return loadAssetSchemes(ApplicationInit.appContext);
    }

    /**
     * Makes one style per entry listed under TextBackImage, in the order the asset manager lists
     * them, each named after its folder. If listing throws IOException, null is returned.
     */
    public static BackgroundStyle[] loadAssetSchemes(Context context) {
        String[] fileNames = null;
        BackgroundStyle[] schemeList = null;
        int schemeNumber;
        try {
            fileNames = context.getAssets().list(SchemeLoader.TEXT_BACK_IMAGE_DIR);
            schemeNumber = fileNames.length;
            schemeList = new BackgroundStyle[schemeNumber];
            int i = 0;
            for (String name : fileNames) {
                BackgroundStyle bs = new BackgroundStyle();
                schemeList[i] = bs;
                bs.setName(name);
                loadAssetScheme(bs, TEXT_BACK_IMAGE_PATH + name);
                i++;
            }
            return schemeList;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return schemeList;
    }

    /**
     * Returns null when the folder is missing. A folder without scheme.ini still gives a style
     * that carries only its path and name, with the rest at defaults.
     */
    public static BackgroundStyle loadSchemeFromDir(File schemeDir) {
        if (schemeDir == null || !schemeDir.exists()) {
            return null;
        }
        BackgroundStyle scheme = new BackgroundStyle();
        String file = schemeDir.getAbsolutePath() + SCHEME_FILE_NAME;
        scheme.setPath(schemeDir.getAbsolutePath());
        scheme.setName(schemeDir.getName());

        loadSchemeFile(scheme, file);

        return scheme;
    }

    public static void loadAssetIndex(BackgroundStyle bs, int index) {
        loadAssetScheme(bs, TEXT_BACK_IMAGE_PATH + index);
    }

    /**
     * If the config cannot be opened, in stays null and the reader constructor throws
     * NullPointerException, which is caught. The Properties then stay empty, so every lookup below
     * takes its default, and the missing bkimg makes a colour background.
     */
    public static void loadAssetScheme(BackgroundStyle bs, String path) {
        InputStream in = null;
        Properties p = new Properties();
        try {
            in = ApplicationInit.appContext.getAssets().open(path + "/" + "cfg.ini");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try (InputStreamReader inputReader = new InputStreamReader(in);
            BufferedReader buffReader = new BufferedReader(inputReader);) {
            p.load(buffReader);
        } catch(IOException | NullPointerException e){
            e.getMessage();
        } finally {
            FileUtils.closeQuietly(in);
        }

        try {
            String imageSrc = p.getProperty("bkimg", "");
            // A missing key and the text "null" both mean no image. An image path is joined onto
            // the asset folder path, and so is the thumbnail path below.
            if ("null".equals(imageSrc)
                    || StringUtil.isEmpty(imageSrc)) {
                bs.setBackgroundType(BackgroundStyle.TYPE_COLOR);
            } else {
                bs.setBackgroundType(BackgroundStyle.TYPE_IMAGE);
                bs.setBackgroundImagePath(path + File.separator + imageSrc);
            }

            String imgThumbSrc = "";
            imgThumbSrc = p.getProperty("bkthumb", "");
            if (StringUtil.isEmpty(imgThumbSrc)) {
                imgThumbSrc = "";
            } else {
                imgThumbSrc = path + File.separator + imgThumbSrc;
            }
            bs.setBackgroundThumbPath(imgThumbSrc);

            bs.setTileMode(p.getProperty("bkmode", BackgroundStyle.MODE_STRETCH));
            bs.setTextColor(parseColor(p.getProperty("fontcolor", "")));
            int backgroundColor = parseColor(p.getProperty("bgcolor", ""));
            bs.setBackgroundColor(backgroundColor);
            String styleIndex = p.getProperty("styleIndex", "0");
            // A non-numeric styleIndex throws here; the catch then leaves the chapter colours and
            // style mode unset.
            bs.setStyleIndex(Integer.parseInt(styleIndex));

            bs.setChapterLineColor(parseColor(p.getProperty("bigline", "")));
            bs.setTitleLineColor(parseColor(p.getProperty("titleline", "")));
            bs.setChapterBgColor(parseColor(p.getProperty("textbg", "")));
            bs.setChapterTextColor(parseColor(p.getProperty("textcolor", "")));

            bs.setStyleMode(StringUtil.isEmpty(styleIndex) ? COLOR_MODE_NONE
                    : Integer.valueOf(
                    p.getProperty("styleMode", "0"))
                    .intValue());
        } catch (Throwable e2) {
            e2.getMessage();
        }
    }

    /**
     * Does nothing when the file is missing. If the read fails, the Properties stay empty;
     * backgroundType has no default, so parseInt(null) throws NumberFormatException and the style
     * is left untouched.
     */
    public static void loadSchemeFile(BackgroundStyle bs, String path) {
        File schemeFile = new File(path);
        if (schemeFile.exists()) {
            Properties p = new Properties();
            try (FileReader fileReader = new FileReader(schemeFile);
                 BufferedReader bufferedReader = new BufferedReader(fileReader);){
                p.load(bufferedReader);
            } catch (IOException e){
                e.getMessage();
            }
            try {
                bs.setBackgroundType(Integer.parseInt(p.getProperty("backgroundType")));
                bs.setBackgroundImagePath(p.getProperty("backgroundImagePath", ""));
                bs.setBackgroundThumbPath(p.getProperty("backgroundThumbPath", ""));
                // Colours here are decimal ARGB ints; opaque black, 0xFF000000, is stored as
                // -16777216.
                bs.setBackgroundColor(Integer.parseInt(p.getProperty("backgroundColor", "0")));
                bs.setTextColor(Integer.parseInt(p.getProperty("textColor", "0")));
                bs.setTextSize(Integer.parseInt(p.getProperty("textSize", "0")));
                String styleIndex = p.getProperty("styleIndex", "0");
                bs.setStyleIndex(Integer.parseInt(styleIndex));
                bs.setHSpacing(Integer.parseInt(p.getProperty("hSpacing", "0")));
                bs.setVSpacing(Integer.parseInt(p.getProperty("vSpacing", "0")));
                // The text "null" or a missing key gives a null flag; any other text is kept as it
                // is.
                String boldFlag = p.getProperty("boldFlag", "null");
                if (!boldFlag.equals("null")) {
                    bs.setBoldFlag(boldFlag);
                } else {
                    bs.setBoldFlag(null);
                }
                String underLineFlag = p.getProperty("underLineFlag", "null");
                if (!underLineFlag.equals("null")) {
                    bs.setUnderLineFlag(underLineFlag);
                } else {
                    bs.setUnderLineFlag(null);
                }
                String italicFlag = p.getProperty("italicFlag", "null");
                if (!italicFlag.equals("null")) {
                    bs.setItalicFlag(italicFlag);
                } else {
                    bs.setItalicFlag(null);
                }
                bs.setCreateTime(Long.parseLong(p.getProperty("createtime", "0")));
                bs.setFontStyleName(p.getProperty("fontStyleName", ""));
                // A missing key gives 0, but a key written empty or as "null" in any case gives
                // -99999, the unset marker.
                String xStr = p.getProperty("pointX", "0");
                if (TextUtils.isEmpty(xStr) || "null".equalsIgnoreCase(xStr)) {
                    xStr = UNSET_POINT_STRING;
                }
                String yStr = p.getProperty("pointY", "0");
                if (TextUtils.isEmpty(yStr) || "null".equalsIgnoreCase(yStr)) {
                    yStr = UNSET_POINT_STRING;
                }
                String xStr2 = p.getProperty("secendPointX", "0");
                if (TextUtils.isEmpty(xStr2) || "null".equalsIgnoreCase(xStr2)) {
                    xStr2 = UNSET_POINT_STRING;
                }
                String yStr2 = p.getProperty("secendPointY", "0");
                if (TextUtils.isEmpty(yStr2) || "null".equalsIgnoreCase(yStr2)) {
                    yStr2 = UNSET_POINT_STRING;
                }
                bs.setPoints(new PointF[]{new PointF(Float.parseFloat(xStr), Float.parseFloat(yStr)), new PointF(Float.parseFloat(xStr2), Float.parseFloat(yStr2))});
                // The percentages follow the same rule and take the same -99999 marker.
                String s1 = p.getProperty("tansPercent", "0");
                if (TextUtils.isEmpty(s1) || "null".equalsIgnoreCase(s1)) {
                    s1 = UNSET_POINT_STRING;
                }
                String s2 = p.getProperty("secendTansPercent", "0");
                if (TextUtils.isEmpty(s2) || "null".equalsIgnoreCase(s2)) {
                    s2 = UNSET_POINT_STRING;
                }
                bs.setTansPercent(new float[]{Float.parseFloat(s1), Float.parseFloat(s2)});
                bs.setChapterLineColor(Integer.parseInt(p.getProperty("chapterLineColor", "0")));
                bs.setTitleLineColor(Integer.parseInt(p.getProperty("titleLineColor", "0")));
                bs.setChapterBgColor(Integer.parseInt(p.getProperty("chapterBgColor", "0")));
                bs.setChapterTextColor(Integer.parseInt(p.getProperty("chapterTextColor", "0")));
                String schemeMode = p.getProperty("styleMode", "0");
                bs.setStyleMode(StringUtil.isEmpty(styleIndex) ? COLOR_MODE_NONE : Integer.valueOf(schemeMode).intValue());
                bs.setTileMode(p.getProperty("backgroundTileMode", ""));
                // Has its own catch, so a bad net id is logged and skipped while later fields
                // still load.
                String netIdStr = p.getProperty("netId", "");
                if (!TextUtils.isEmpty(netIdStr)) {
                    try {
                        bs.setNetId(Integer.parseInt(netIdStr));
                    } catch (NumberFormatException e3) {
                        e3.printStackTrace();
                    }
                }
                bs.initX = Integer.parseInt(p.getProperty("initX", "0"));
                bs.columnCount = Integer.parseInt(p.getProperty("columnCount", "1"));
                // orNull turns the text "null", which is also the default for a missing key, into
                // null.
                bs.forecolorPath = orNull(p.getProperty("forecolorPath", "null"));
                bs.backcolorPath = orNull(p.getProperty("backcolorPath", "null"));
                bs.animationPath = orNull(p.getProperty("animationPath", "null"));
                bs.animTailor = Integer.parseInt(p.getProperty("animTailor", "0"));
                bs.backgroundTailor = Integer.parseInt(p.getProperty("backgroundTailor", "0"));
                bs.bottomColor = Integer.parseInt(p.getProperty("bottomColor", "0"));
                bs.fontUse = Integer.parseInt(p.getProperty("fontUse", "0"));
            } catch (Throwable e5) {
                e5.getMessage();
            }
        }
    }

    /** A path the scheme file wrote as "null" (unset). */
    private static String orNull(String value) {
        // Any other value, including an empty string, is returned unchanged.
        return "null".equals(value) ? null : value;
    }

    public static final int FLAG_ENABLED = 1;

    /**
     * Both are ARGB values with partial alpha (0xA0 and 0xB5). The day colour is also parseColor's
     * fallback and the default page colour.
     */
    public static final int DEFAULT_COLOR_DAY = 0xA0FBFBE3;
    public static final int DEFAULT_COLOR_NIGHT = 0xB5222222;

    /**
     * A "0x" or "0X" prefix is swapped for "#", so "0xFF112233" becomes "#FF112233".
     * Color.parseColor accepts six or eight hex digits and otherwise throws
     * IllegalArgumentException. Any other text goes to ColorParser with the day colour as
     * fallback, and a null string throws NullPointerException.
     */
    public static int parseColor(String colorstr) {
        if (colorstr.toLowerCase().startsWith("0x")) {
            return Color.parseColor("#" + colorstr.substring(2));
        } else {
            return ColorParser.parseOrDefault(colorstr, DEFAULT_COLOR_DAY);
        }
    }
}
