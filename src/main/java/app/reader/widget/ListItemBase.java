/*
 * Base list item with an abstract view type and an empty default track position.
 */
package app.reader.widget;

public abstract class ListItemBase {

	public ListItemBase() {
	}

	public abstract int getViewType();

	public String getTrackPosition() {
		return "";
	}

	public ListItemBase(int i) {
	}
}
