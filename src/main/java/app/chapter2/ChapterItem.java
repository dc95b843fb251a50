/*
 * Holds one contents entry (id, path, file location, page count and expand state) in the form
 * ChapterAdapter reads it.
 */
package app.chapter2;

import java.io.File;

public class ChapterItem {
	public int level;
	public String path;
	public String id;
	public String filePath;
	/**
	 * ChapterAdapter nests an entry under the nearest earlier entry with a smaller value.
	 */
	public int pageCount = 0;
	/**
	 * ChapterAdapter reads this flag, not the entries that follow, to decide whether an entry can
	 * expand.
	 */
	public boolean hasChildren = false;
	public boolean expanded = false;
	/** Left out of the contents list. */
	public boolean hidden = false;

	public ChapterItem() {
	}

	public int getLevel() {
		return level;
	}

	public int getPageCount() {
		return pageCount;
	}

	public String getPath() {
		return path;
	}

	public String getId() {
		return id;
	}

	public boolean hasFile() {
		return (new File(this.filePath)).exists();
	}

	public boolean hasChildren() {
		return hasChildren;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expand) {
		this.expanded = expand;
	}

	public void setHasChildren(boolean hasChildren) {
		this.hasChildren = hasChildren;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setPageCount(int page_count) {
		this.pageCount = page_count;
	}

	// Drops an anchor ("#...") that follows the file extension.
	public void setPath(String path) {
		// Example: for "ch1.xhtml#sec2" the last '.' is at 3 and '#' is found after it, so path
		// becomes "ch1.xhtml"; a '#' that comes only before the last dot is kept.
		int length = path.lastIndexOf('.');
		int i = -1;
		if (length != -1) {
			i = path.indexOf("#", length);
			if (i != -1) {
				this.path = path.substring(0, i);
				return;
			}
		}

		this.path = path;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setId(String id) {
		this.id = id;
	}

	/** A chapter of a paid book is unlocked once its file is on disk. */
	public boolean isUnlocked() {
		// The null check comes first because hasFile passes filePath straight to new File, which
		// throws on null.
		return filePath != null && hasFile();
	}
}
