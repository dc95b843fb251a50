/*
 * Pairs a display name with an icon and a selection flag, and orders items by name with
 * String.compareTo.
 */
package app.filebrowser;

import android.graphics.drawable.Drawable;

/**
 * 扩展的图像的条目
 * 
 */
public class IconItem implements Comparable<IconItem> {
	public Drawable icon;// 条目的图标
	public String name;// 条目的名称
	public boolean selected = false;// 是否是选定状态

	public IconItem(String name, Drawable icon) {
		this.name = name;
		this.icon = icon;
	}

	@Override
	public int compareTo(IconItem other) {
		// A null name on this item throws IllegalArgumentException; a null name on the other item
		// makes String.compareTo throw NullPointerException.
		if (name != null)
			return name.compareTo(other.getName());
		else
			throw new IllegalArgumentException();
	}

	public Drawable getIcon() {
		return this.icon;
	}

	public String getName() {
		return this.name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setName(String name) {
		this.name = name;
	}
}
