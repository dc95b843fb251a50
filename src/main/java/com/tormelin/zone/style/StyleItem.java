/*
 * Plain holder for an icon URL, title, subtitle and action URL, with public fields and matching
 * getters and setters; both constructors leave all four fields null.
 */
package com.tormelin.zone.style;

public class StyleItem {
    public String iconUrl;
    public String title;
    public String subtitle;
    public String actionUrl;

    public StyleItem() {

    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public StyleItem(int i) {

    }
}
