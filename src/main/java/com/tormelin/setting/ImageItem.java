package com.tormelin.setting;

/**
 * An image of the picker's grid: its file path and whether it is ticked.
 */
class ImageItem {
    private final String path;
    private boolean selected;

    ImageItem(String path) {
        this.path = path;
    }

    String getPath() {
        return path;
    }

    boolean isSelected() {
        return selected;
    }

    void setSelected(boolean selected) {
        this.selected = selected;
    }
}
