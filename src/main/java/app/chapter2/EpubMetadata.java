/*
 * Holds a book's descriptive fields and its ChapterItem chapters, with helpers that collect the
 * chapters' paths and ids in list order. A non-null price marks the book as paid, and content and
 * extra grow only by appending.
 */
package app.chapter2;

import java.util.ArrayList;
import java.util.List;

public class EpubMetadata {
	public String key;
	public String title;
	public String label;
	public String description;
	public String summary;
	/**
	 * content and extra start empty, so appendContent and appendExtra join onto "" rather than
	 * onto "null".
	 */
	public String content = "";
	public String name;
	public String extra = "";
	/**
	 * Null means no price; isPaid reads only this.
	 */
	public String price = null;
	public String tag;
	public String iconUrl;
	public String subtitle;

	public String url;

	public boolean selected = false;
	/**
	 * Stays null until setChildren receives a non-empty list.
	 */
	public List<ChapterItem> children;

	public EpubMetadata(String title) {
		this.title = title;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void appendContent(String content) {
		this.content += content;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKey() {
		return key;
	}

	/**
	 * Needs children to be set, because the loop reads children.size(); each path comes back with
	 * the anchor that setPath strips already removed.
	 */
	public ArrayList<String> getChildPaths() {

		ArrayList<String> vector = new ArrayList<String>();
		for (int i = 0; i < children.size(); i++) {
			vector.add(children.get(i).getPath());
		}

		return vector;
	}

	public List<ChapterItem> getChildren() {
		return children;
	}

	public ArrayList<String> getChildIds() {
		// One id per chapter in list order; duplicates are kept.
		ArrayList<String> vector = new ArrayList<String>();
		for (int i = 0; i < children.size(); i++) {
			vector.add(children.get(i).getId());
		}

		return vector;
	}

	public String getExtra() {
		return extra;
	}

	public String getPrice() {
		return price;
	}

	public String getSummary() {
		return summary;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getTag() {
		return tag;
	}

	public String getUrl() {
		return url;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getTitle() {
		return title;
	}

	public String getLabel() {
		return label;
	}

	public String getDescription() {
		return description;
	}

	public String getContent() {
		return content;
	}

	public String getName() {
		return name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setChildren(List<ChapterItem> children) {
		// A null or empty list is ignored, so any earlier list stays in place.
		if (children != null && children.size() > 0) {

			this.children = children;
		}
	}

	public void appendExtra(String extra) {
		this.extra += extra;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/** A book with a price is sold by chapter; see ChapterItem.isUnlocked. */
	public boolean isPaid() {
		return price != null;
	}
}
