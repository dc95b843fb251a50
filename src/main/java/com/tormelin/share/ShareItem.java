package com.tormelin.share;

/**
 * One platform of the share panel: its share type and the resources it is drawn with (0: none).
 */
public class ShareItem {
    public int type;
    public int iconRes;
    public int titleRes;
    public int backgroundRes;
    public int textColorRes;
    /** The platform signed in with last. */
    public boolean selected;

    public ShareItem(int unused) {
    }
}
