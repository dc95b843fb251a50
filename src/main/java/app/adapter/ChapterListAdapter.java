/*
 * Backs a chapter or bookmark list with BookMarkData entries and draws each one as an
 * NdChapterView showing its summary and percentage. Entries arrive through addBookMark or
 * setBookMarks and are removed by clear, and each of these notifies the list. selectedIndex marks
 * the one row drawn with the highlighted background and red text, with -1 meaning none. All rows
 * share one pixel height computed from 60 dp.
 */
package app.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.ThemeResources;
import com.tormelin.favorite.data.BookMarkData;
import com.tormelin.favorite.ndview.NdChapterView;
import com.tormelin.setting.ReadSettings;

import app.data.AppUtils;

import java.util.ArrayList;

public class ChapterListAdapter extends BaseAdapter {

	public ArrayList<BookMarkData> bookMarks = new ArrayList<BookMarkData>();
	public Context context = null;
	public int selectedIndex = -1;

	/**
	 * Defaults to 60 and is replaced in the constructor by 60 dp in pixels; every row and the
	 * search entry use it as their fixed height.
	 */
	public int height = 60;

	public ChapterListAdapter(Context context) {
		height = AppUtils.dpToPxInt(60);
		this.context = context;
	}

	public void addBookMark(BookMarkData bookMark) {
		bookMarks.add(bookMark);
		notifyDataSetChanged();
	}

	public void clear() {
		bookMarks.clear();
		notifyDataSetChanged();
		selectedIndex = -1;
	}

	/**
	 * Does not notify the list, so the new highlight shows only when rows are next redrawn.
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	/**
	 * Keeps the given list itself, so later addBookMark calls add to the caller's list; any
	 * selection is dropped.
	 */
	public void setBookMarks(ArrayList<BookMarkData> bookMarks) {
		selectedIndex = -1;
		this.bookMarks = bookMarks;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return bookMarks.size();
	}

	@Override
	public Object getItem(int position) {
		if (position < 0 || position >= bookMarks.size())
			return null;
		return bookMarks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {

		if (position == bookMarks.size()) {
			// Entry after the last bookmark that offers a search for new chapters
			TextView textview = new TextView(context);
			textview.setTextSize(17);
			textview.setText(context.getString(R.string.search_new_chapter));
			textview.setTextColor(ApplicationInit.appContext.getResources()
					.getColorStateList(R.color.list_text_selector));
			textview.setMaxLines(2);
			textview.setGravity(Gravity.CENTER_VERTICAL);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, height);
			textview.setLayoutParams(params);
			textview.setBackgroundResource(R.drawable.list_selector);
			textview.setPadding(10, 0, 10, 0);
			return textview;
		}
		NdChapterView bookmark = null;
		// A recycled view is reused only when it is an NdChapterView that is not tagged
		// "selected"; otherwise a new view is made. Both paths then set name and percentage, and
		// the code below resets tag, background and colour on every row.
		if (view == null || !(view instanceof NdChapterView)
				|| (view.getTag() != null && view.getTag().equals("selected"))) {
			bookmark = new NdChapterView(context);
			bookmark.setChapterName(bookMarks.get(position).getSummary());
			bookmark.setPercentView(bookMarks.get(position).getPercentum());
		} else {
			bookmark = (NdChapterView) view;
			bookmark.setChapterName(bookMarks.get(position).getSummary());
			bookmark.setPercentView(bookMarks.get(position).getPercentum());
		}
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, height);
		bookmark.setLayoutParams(params);

		boolean nightMode = ReadSettings.getInstance().isNightMode();

		// Selected and plain rows pick themed backgrounds for the current night mode. The tag
		// written here is what the recycling check above reads.
		if (position == selectedIndex) {
			bookmark.setTag("selected");
			bookmark.setBackgroundResource(ThemeResources.getResourceId(
					"drawable", "list_height_selector",
					R.drawable.list_height_selector, nightMode));
			bookmark.setColor(ApplicationInit.appContext.getResources().getColor(
					R.color.uniform_red));
		} else {
			bookmark.setTag(null);
			bookmark.setBackgroundResource(ThemeResources.getResourceId(
					"drawable", "list_selector", R.drawable.list_selector,
					nightMode));
			bookmark.setColor(ApplicationInit.appContext.getResources().getColorStateList(
					R.color.uniform_list_text_selector));
		}

		bookmark.setPadding(10, 0, 10, 0);

		return bookmark;
	}
}
