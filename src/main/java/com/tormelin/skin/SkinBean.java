package com.tormelin.skin;

import java.io.Serializable;

/**
 * One skin as the server describes it (request 40035), cached by SkinManager in a file. state counts
 * the starts since the skin came into effect (positive) or since it expired (negative); 0 means
 * neither happened yet.
 */
public class SkinBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int skinId;
    public String skinName;
    public String apkUrl;
    public long beginTime;
    public long endTime;
    public String topFont;
    public String topOnFontColor;
    public String topOffFontColor;
    public String bottomFont;
    public String bottomOffFontColor;
    public String bottomOnFontColor;
    public String pageColor;
    public int state;

    public boolean isExpired() {
        return System.currentTimeMillis() > endTime;
    }

    public boolean isEnabled() {
        long now = System.currentTimeMillis();
        return now >= beginTime && now <= endTime;
    }

    /** Equal when the server's description is the same; the local state counter is left out. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SkinBean)) {
            return false;
        }
        SkinBean b = (SkinBean) o;
        return skinId == b.skinId && beginTime == b.beginTime && endTime == b.endTime
                && same(skinName, b.skinName) && same(apkUrl, b.apkUrl)
                && same(topFont, b.topFont) && same(topOnFontColor, b.topOnFontColor)
                && same(topOffFontColor, b.topOffFontColor) && same(bottomFont, b.bottomFont)
                && same(bottomOffFontColor, b.bottomOffFontColor)
                && same(bottomOnFontColor, b.bottomOnFontColor) && same(pageColor, b.pageColor);
    }

    @Override
    public int hashCode() {
        return skinId * 31 + (skinName == null ? 0 : skinName.hashCode());
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
