/*
 * Shows a flat, pre-ordered list of ChapterItem entries as a collapsible contents tree. An item's
 * descendants are the items after it with a larger page count, up to the next item whose count is
 * not larger. Visible row positions map to raw indexes in items by skipping the descendants of
 * each collapsed item. visibleCount, which getCount reports, starts at 0 and is changed only by
 * toggling and setVisibleCount, not by setItems or addItem. Clicks toggle rows, and selectPosition
 * opens the ancestors of a chosen row.
 */
package app.chapter2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.epub.NdEpubChapterView;
import com.tormelin.common.ThemeResources;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.device.DeviceUtils2;

import java.util.ArrayList;
import java.util.List;

public class ChapterAdapter extends BaseAdapter implements View.OnClickListener {
	public Context context;
	public int indent = 20;

	public int textColor = Color.DKGRAY;
	public List<ChapterItem> items = new ArrayList<ChapterItem>();

	/**
	 * Raw index into items of the highlighted row, or -1 for none.
	 */
	public int selectedPosition = -1;

	public int visibleCount = 0;

	public boolean nightMode = false;

	/**
	 * Row height for entries with page count 1 or less is 60 dp; childItemHeight, 50 dp, is for
	 * deeper entries.
	 */
	public int itemHeight ;
	public int childItemHeight;

	public ChapterAdapter(Context context, boolean nightMode) {
		this.context = context;
		this.itemHeight = AppUtils.dpToPxInt(60.0F);
		this.childItemHeight = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 50.0F);
		this.nightMode = nightMode;
	}

	public void addItem(ChapterItem item) {
		items.add(item);
		// visibleCount is left unchanged, so the new item is not counted as a row here.
		notifyDataSetChanged();
	}

	/**
	 * Takes a raw index. Collapsing subtracts the descendants that were visible, and expanding
	 * adds those now visible, so children that stayed expanded show their own children again.
	 * Example: page counts [1,2,3,2], item 1 marked with children and expanded, item 0 collapsed:
	 * expanding item 0 adds 3 (items 1, 2 and 3). An item without children cannot be expanded
	 * here.
	 */
	public boolean toggleItem(int position) {
		if (position >= items.size())
			return false;

		if (items.get(position).isExpanded()) {
			items.get(position).setExpanded(false);

			// Counted after the flag is cleared; the count reads only the descendants' flags, not
			// this item's.
			int count = countVisibleChildren(position, items.get(position)
					.getPageCount());

			visibleCount -= count;

			notifyDataSetChanged();
			return true;
		} else {
			if (items.get(position).hasChildren()) {
				items.get(position).setExpanded(true);
				visibleCount += countVisibleChildren(position, items
						.get(position).getPageCount());

				notifyDataSetChanged();

				return true;
			}

		}

		return false;
	}

	public boolean toggleAt(int position) {
		int rawIndex = toRawIndex(position);
		return toggleItem(rawIndex);
	}

	/**
	 * Opens every ancestor of the item at raw index position, outermost first. The backward walk
	 * stops at the nearest earlier item with a smaller page count, its parent. The parent's own
	 * ancestors are handled before the parent is expanded. Expanding an outer item counts inner
	 * rows that are already expanded, so expanding the inner ones first would add them to
	 * visibleCount twice.
	 */
	public final void collapseAncestors(int position, int page_count) {
		int idx = position - 1;

		while (idx >= 0) {

			if (items.get(idx).getPageCount() < page_count) {
				// A parent at index 0 or with page count 1 has no ancestor left to open, so the
				// recursion stops there.
				if (idx > 0 && idx < items.size()) {
					if (items.get(idx).getPageCount() > 1)
						collapseAncestors(idx, items.get(idx).getPageCount());
				}

				if (!items.get(idx).isExpanded())
					toggleItem(idx);
				break;
			}

			idx--;
		}
	}

	/**
	 * Counts every descendant of the item at position, expanded or not. It scans forward until an
	 * item's page count is not above parentCount, and it counts nested subtrees recursively and
	 * then skips them. Example: counts [1,2,3,2,1] from index 0 give 3.
	 */
	public final int countChildren(int position, int parentCount) {
		int idx = position;
		int count = 0;
		boolean done = false;

		while (++idx < items.size() && !done) {
			if (items.get(idx).getPageCount() > parentCount) {
				count++;

				if (items.get(idx).hasChildren()) {

					int cCount = countChildren(idx, items.get(idx)
							.getPageCount());
					count += cCount;
					idx += cCount;
				}
			} else
				done = true;
		}

		return count;
	}

	/**
	 * Walks the visible rows from the top, skipping the descendants of each collapsed item that
	 * has children. Example: counts [1,2,2,1] with item 0 collapsed: position 1 skips items 1 and
	 * 2 and returns 3. position must be below the number of visible rows, or items.get runs past
	 * the end.
	 */
	public int toRawIndex(int position) {
		int count = 0;
		int idx = 0;
		while (count != position) {
			if (items.get(idx).hasChildren()
					&& !items.get(idx).isExpanded())
				idx += countChildren(idx, items.get(idx).getPageCount());
			idx += 1;
			count += 1;
		}
		return idx;
	}

	/**
	 * Returns -1 when selectedPosition lies inside a collapsed subtree, as idx then passes
	 * it without equalling it.
	 */
	public int getSelectedVisiblePosition() {
		int count = 0;
		int idx = 0;
		// Raw index 0 is always visible row 0, so no walk is needed.
		if (selectedPosition == 0)
			return 0;
		while (idx < selectedPosition) {
			if (items.get(idx).hasChildren()
					&& !items.get(idx).isExpanded())
				idx += countChildren(idx, items.get(idx).getPageCount());
			idx += 1;
			count += 1;
			if (idx == selectedPosition)
				return count;
		}
		return -1;
	}

	public int getCount() {
		// Rows, not items.size(): descendants of collapsed items are not rows.
		return visibleCount;
	}

	public Object getItem(int pos) {
		int position = toRawIndex(pos);
		return items.get(position);
	}

	public long getItemId(int position) {
		// The id is the item's raw index in items, not its visible position.
		return toRawIndex(position);
	}

	public View getView(int pos, View convertView, ViewGroup parent) {
		int position = toRawIndex(pos);
		// Indents 25 px per level past the first: page count 3 gives 50, and setPadding adds 10
		// more.
		int paddingLeft = (items.get(position).getPageCount() - 1) * 25;

		if (items.get(position).getPageCount() <= 1) {

		}

		NdEpubChapterView view;
		if (convertView == null)
			view = new NdEpubChapterView(context, pos);
		else
			view = (NdEpubChapterView) convertView;

		view.setChapterName(items.get(position).getId());

		view.setHasChild(items.get(position).hasChildren());
		view.setExpanded(items.get(position).isExpanded());
		view.setPosition(pos);
		view.setClickListener(this);

		// selectedPosition is a raw index, so it is compared with position, not pos.
		if (position == selectedPosition) {
			view.setTag("selected");
			view.setColor(context.getResources().getColor(R.color.uniform_red));
			view.setBackgroundResource(ThemeResources.getResourceId("drawable", "list_height_selector",
					R.drawable.list_height_selector, nightMode));
		} else {
			view.setBackgroundResource(ThemeResources.getResourceId("drawable", "list_selector",
					R.drawable.list_selector, nightMode));
			view.setColor(context.getResources().getColorStateList(
					R.color.uniform_list_text_selector));
		}

		view.setPadding(paddingLeft + 10, 0, 10, 0);
		// Entries with page count above 1 are drawn as children and get the shorter row height.
		view.setIsChild(items.get(position).getPageCount() > 1);

		if (items.get(position).getPageCount() > 1) {
			view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, childItemHeight));
		} else {
			view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,itemHeight));
		}

		return view;
	}

	/**
	 * Counts the descendants shown under the item at position. Expanded subtrees are counted
	 * recursively, and collapsed ones are skipped uncounted by stepping past countChildren's
	 * total. toggleItem uses this for the change in visibleCount.
	 */
	public final int countVisibleChildren(int position, int parentCount) {
		int idx = position;
		int count = 0;
		boolean done = false;

		while (++idx < items.size() && !done) {
			if (items.get(idx).getPageCount() > parentCount) {
				count++;

				if (items.get(idx).hasChildren()
						&& items.get(idx).isExpanded()) {
					// child has children
					int cCount = countVisibleChildren(idx, items.get(idx)
							.getPageCount());
					count += cCount;
					idx += cCount;
				} else if (items.get(idx).hasChildren()) {
					// child has children
					int cCount = countChildren(idx, items.get(idx)
							.getPageCount());
					idx += cCount;
				}
			} else {
				done = true;
			}
		}

		return count;
	}

	@SensorsDataInstrumented
	public void onClick(View v) {
		// The clicked view's id is taken as its visible row position.
		toggleAt(v.getId());
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	public void setTextColor(int color) {
		this.textColor = color;
	}

	public void setVisibleCount(int visibleCount) {
		this.visibleCount = visibleCount;
	}

	/**
	 * Takes a raw index, opens its ancestors so the row is shown and returns its visible position.
	 * An index outside items clears the selection and returns -1.
	 */
	public int selectPosition(int position) {
		selectedPosition = position;
		if (position >= 0 && position < items.size()) {

			collapseAncestors(selectedPosition,
					items.get(selectedPosition).getPageCount());

			return getSelectedVisiblePosition();
		}

		selectedPosition = -1;
		return -1;
	}

	public void setItems(List<ChapterItem> items) {
		// visibleCount and selectedPosition are not reset, and notifyDataSetChanged is not called.
		this.items = items;
	}

	public void setIndent(int indent) {
		this.indent = indent;
	}

}
