/*
 * Holds one reading scheme as plain mutable fields. These cover the background (a colour or an
 * image with a tile mode, two anchor points and two percentages), the text colour, size, spacing
 * and style flags, the chapter colours and further reading settings. load() copies the current
 * ReadSettings singleton into a new instance, and apply() writes back only a subset through
 * writeToStore. Text size, spacing, font, flags and the extra reading settings are read by load()
 * but never written by apply(). SchemeLoader fills instances from asset and scheme files.
 */
package com.tormelin.setting;

import android.graphics.PointF;

import com.tormelin.ApplicationInit;
import com.tormelin.R;

public class BackgroundStyle {
    /**
     * Values of backgroundType. load() maps any stored type other than TYPE_IMAGE to TYPE_COLOR,
     * and getTypeColor and getTypeImage return these same literals.
     */
    public static final int TYPE_COLOR = 2;
    public static final int TYPE_IMAGE = 1;
    /**
     * Values kept in backgroundTileMode. SchemeLoader falls back to MODE_STRETCH when an asset
     * config has no bkmode key, while scheme files fall back to an empty string.
     */
    public static final String MODE_MATRIX_LEFT_TOP = "matrix_left_top";
    public static final String MODE_MATRIX_RIGHT_TOP = "matrix_right_top";
    public static final String MODE_MATRIX_MATCH_TOP = "matrix_match_top";
    public static final String MODE_REPEAT = "repeat";
    public static final String MODE_MIRROR = "mirror";
    public static final String MODE_STRETCH = "stretch";
    public static final String MODE_MATRIX = "matrix";
    public int backgroundColor;
    public String backgroundImagePath;
    public String backgroundThumbPath;
    public String backgroundTileMode;
    /**
     * Starts as 1, TYPE_IMAGE, so a fresh instance counts as an image background until a loader
     * sets it.
     */
    public int backgroundType = 1;
    public String boldFlag;
    public int chapterBgColor;
    public int chapterLineColor;
    public int chapterTextColor;
    public long createTime;
    /**
     * Read from the app's string resources whenever an instance is built, so
     * ApplicationInit.appContext must be set before any BackgroundStyle is created, or
     * construction throws NullPointerException.
     */
    public String fontStyleName = ApplicationInit.appContext.getString(R.string.string_defaule);
    public int hSpacing;
    public String italicFlag;
    public String name;
    public int netId;
    public String note;
    public String path;
    /**
     * Both points start at -99999, the value SchemeLoader names UNSET_POINT_VALUE for a point that
     * was not set.
     */
    public PointF[] points = {new PointF(-99999.0f, -99999.0f), new PointF(-99999.0f, -99999.0f)};
    public int styleIndex;
    public int styleMode = 0;
    public int textColor;
    public int textSize;
    public int titleLineColor;
    /**
     * One fraction per point, starting at zero; scheme files set them to -99999 when the value is
     * written empty or as "null".
     */
    public float[] tansPercent = {0.0f, 0.0f};
    public String underLineFlag;
    public int vSpacing;
    /** The reading settings a scheme keeps beside its style (see ReadSettings; SettingFont applies them). */
    public int initX, columnCount = 1, animTailor, backgroundTailor, bottomColor, fontUse;
    /**
     * Null when a scheme file stores "null" for them (see SchemeLoader.orNull); columnCount starts
     * at 1, the other extras at zero or null.
     */
    public String forecolorPath, backcolorPath, animationPath;

    /**
     * A null style is ignored. The name passes through getName, so a null name is written as an
     * empty string, and points and percentages are passed as array copies.
     */
    public static void apply(BackgroundStyle bs) {
        if (bs != null) {
            writeToStore(bs.getName(), bs.getTextColor(), bs.getBackgroundType(), bs.getBackgroundImagePath(), bs.getBackgroundTileMode(), bs.getBackgroundColor(), bs.getPoints(), bs.getTansPercent(), bs);
        }
    }

    /**
     * Writes each value into the ReadSettings singleton; the text colour is stored together with
     * its index from SettingAll.indexOfColor. Because the values are separate arguments, a caller
     * can write values that differ from bs. When bs is null, the chapter line, title line, chapter
     * background and chapter text colours in ReadSettings are left as they were.
     */
    public static void writeToStore(String name, int textColor, int backgroundType, String backgroundImagePath, String tileMode, int backgroundColor, PointF[] points, float[] tansPercent, BackgroundStyle bs) {
        ReadSettings readSettings = ReadSettings.getInstance();
        readSettings.setName(name);
        readSettings.setBackgroundType(backgroundType);
        readSettings.setBackgroundImagePath(backgroundImagePath);
        readSettings.setBackgroundTileMode(tileMode);
        readSettings.setBackgroundColor(backgroundColor);
        readSettings.setTextColorAndIndex(textColor, SettingAll.indexOfColor(textColor));
        readSettings.setPoints(points);
        readSettings.setTansPercent(tansPercent);
        if (bs != null) {
            readSettings.setChapterLineColor(bs.getChapterLineColor());
            readSettings.setTitleLineColor(bs.getTitleLineColor());
            readSettings.setChapterBgColor(bs.getChapterBgColor());
            readSettings.setChapterTextColor(bs.getChapterTextColor());
        }
    }

    /**
     * Same value as TYPE_COLOR.
     */
    public static int getTypeColor() {
        return 2;
    }

    /**
     * Same value as TYPE_IMAGE.
     */
    public static int getTypeImage() {
        return 1;
    }

    /**
     * Builds a new instance from the current ReadSettings values. Name, path, net id, note, create
     * time, thumbnail path and style mode are not read and stay at their defaults.
     */
    public static BackgroundStyle load() {
        ReadSettings readSettings = ReadSettings.getInstance();
        BackgroundStyle bs = new BackgroundStyle();
        // Only 1 stays an image type; any other stored value, such as 0 or 3, becomes 2, so the
        // result always holds one of the two type constants.
        if (readSettings.getBackgroundType() == 1) {
            bs.setBackgroundType(1);
        } else {
            bs.setBackgroundType(2);
        }
        bs.setBackgroundImagePath(readSettings.getBackgroundImagePath());
        bs.setTileMode(readSettings.getTileMode());
        bs.setBackgroundColor(readSettings.getBackgroundColor());
        bs.setTextColor(readSettings.getTextColor());
        bs.setTextSize(readSettings.getTextSize());
        bs.setStyleIndex(readSettings.getStyleIndex());
        bs.setFontStyleName(readSettings.getFontStyleName());
        bs.setHSpacing(readSettings.getHSpacing());
        bs.setVSpacing(readSettings.getVSpacing());
        bs.setBoldFlag(readSettings.getBoldFlag());
        bs.setUnderLineFlag(readSettings.getUnderLineFlag());
        bs.setItalicFlag(readSettings.getItalicFlag());
        // A null array from settings is skipped, which leaves the default two-element arrays in
        // place; the setters make the same check.
        float[] tansPercent = readSettings.getTansPercent();
        if (tansPercent != null) {
            bs.setTansPercent(tansPercent);
        }
        PointF[] points = readSettings.getPoints();
        if (points != null) {
            bs.setPoints(points);
        }
        bs.setChapterLineColor(readSettings.getChapterLineColor());
        bs.setTitleLineColor(readSettings.getTitleLineColor());
        bs.setChapterBgColor(readSettings.getChapterBgColor());
        bs.setChapterTextColor(readSettings.getChapterTextColor());
        // The extra reading settings are written straight into the public fields, since they have
        // no setters.
        bs.initX = readSettings.getInitX();
        bs.columnCount = readSettings.getColumnCount();
        bs.forecolorPath = readSettings.getForecolorPath();
        bs.backcolorPath = readSettings.getBackcolorPath();
        bs.animationPath = readSettings.getAnimationPath();
        bs.animTailor = readSettings.getAnimTailor();
        bs.backgroundTailor = readSettings.getBackgroundTailor();
        bs.bottomColor = readSettings.getBottomColor();
        bs.fontUse = readSettings.getFontUse();
        return bs;
    }

    public int getTitleLineColor() {
        return this.titleLineColor;
    }

    public String getUnderLineFlag() {
        return this.underLineFlag;
    }

    public int getVSpacing() {
        return this.vSpacing;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundTileMode(String backgroundTileMode) {
        this.backgroundTileMode = backgroundTileMode;
    }

    public void setBackgroundImagePath(String backgroundImagePath) {
        this.backgroundImagePath = backgroundImagePath;
    }

    public void setBackgroundThumbPath(String backgroundThumbPath) {
        this.backgroundThumbPath = backgroundThumbPath;
    }

    /**
     * Writes the same field as setBackgroundTileMode; the loaders call this one.
     */
    public void setTileMode(String tileMode) {
        this.backgroundTileMode = tileMode;
    }

    public void setBackgroundType(int backgroundType) {
        this.backgroundType = backgroundType;
    }

    public void setBoldFlag(String boldFlag) {
        this.boldFlag = boldFlag;
    }

    public void setChapterBgColor(int chapterBgColor) {
        this.chapterBgColor = chapterBgColor;
    }

    public void setChapterLineColor(int chapterLineColor) {
        this.chapterLineColor = chapterLineColor;
    }

    public void setChapterTextColor(int chapterTextColor) {
        this.chapterTextColor = chapterTextColor;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setHSpacing(int spacing) {
        this.hSpacing = spacing;
    }

    public void setItalicFlag(String italicFlag) {
        this.italicFlag = italicFlag;
    }

    public void setNetId(int netId) {
        this.netId = netId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Null is ignored, so this setter never makes points null. The given array itself is stored,
     * not a copy, so later changes the caller makes to it show here.
     */
    public void setPoints(PointF[] points) {
        if (points != null) {
            this.points = points;
        }
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setStyleIndex(int index) {
        this.styleIndex = index;
    }

    public void setStyleMode(int mode) {
        this.styleMode = mode;
    }

    /**
     * As with setPoints: null is ignored and the caller's array is kept by reference.
     */
    public void setTansPercent(float[] tansPercent) {
        if (tansPercent != null) {
            this.tansPercent = tansPercent;
        }
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setFontStyleName(String fontStyleName) {
        this.fontStyleName = fontStyleName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitleLineColor(int titleLineColor) {
        this.titleLineColor = titleLineColor;
    }

    public void setUnderLineFlag(String underLineFlag) {
        this.underLineFlag = underLineFlag;
    }

    public void setVSpacing(int spacing) {
        this.vSpacing = spacing;
    }

    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    public String getBackgroundImagePath() {
        return this.backgroundImagePath;
    }

    public String getBackgroundThumbPath() {
        return this.backgroundThumbPath;
    }

    public String getBackgroundTileMode() {
        return this.backgroundTileMode;
    }

    public int getBackgroundType() {
        return this.backgroundType;
    }

    public String getBoldFlag() {
        return this.boldFlag;
    }

    public int getChapterBgColor() {
        return this.chapterBgColor;
    }

    public int getChapterLineColor() {
        return this.chapterLineColor;
    }

    public int getChapterTextColor() {
        return this.chapterTextColor;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public int getHSpacing() {
        return this.hSpacing;
    }

    public String getItalicFlag() {
        return this.italicFlag;
    }

    public int getNetId() {
        return this.netId;
    }

    public String getPath() {
        return this.path;
    }

    /**
     * Array clone is shallow. The returned array is new, but its PointF objects are the ones this
     * style holds, so changing a returned point's x or y changes this style too.
     */
    public PointF[] getPoints() {
        return (PointF[]) this.points.clone();
    }

    public String getNote() {
        return this.note;
    }

    public int getStyleIndex() {
        return this.styleIndex;
    }

    public int getStyleMode() {
        return this.styleMode;
    }

    /**
     * The primitive values are copied, so changes to the returned array do not affect this style.
     */
    public float[] getTansPercent() {
        return (float[]) this.tansPercent.clone();
    }

    public int getTextColor() {
        return this.textColor;
    }

    public int getTextSize() {
        return this.textSize;
    }

    public String getFontStyleName() {
        return this.fontStyleName;
    }

    /**
     * Never returns null; an unset name reads as an empty string, and that is what apply() writes.
     */
    public String getName() {
        return this.name == null ? "" : this.name;
    }

    public int getInitX() { return initX; }
    public int getColumnCount() { return columnCount; }
    public String getForecolorPath() { return forecolorPath; }
    public String getBackcolorPath() { return backcolorPath; }
    public String getAnimationPath() { return animationPath; }
    public int getAnimTailor() { return animTailor; }
    public int getBackgroundTailor() { return backgroundTailor; }
    public int getBottomColor() { return bottomColor; }
    public int getFontUse() { return fontUse; }
}
