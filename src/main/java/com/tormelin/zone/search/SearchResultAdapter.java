/*
 * Adapts on-device search results for a ListView that lists group entries (visibleItems, built
 * from allItems and optionally collapsed) above the flat resultItems list. It highlights the
 * search keyword in each title, maps numeric SearchData type codes to one of four row layouts, and
 * binds each row through a view holder kept in the row's tag. The adapter is also the click
 * handler for store rows and book-shelf read buttons; these clicks open a local file or run an
 * action URL. Deleting a shelf book runs on a background thread, then prunes allItems and
 * refreshes the list. Expanding or collapsing the group section flips one bit in expandState.
 */
package com.tormelin.zone.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfActivity;
import com.tormelin.bookshelf.BookShelfDirs;
import com.tormelin.bookshelf.BookShelfHelper;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.view.BookCoverImageView2;
import com.tormelin.common.view.BookCoverLayout;
import com.tormelin.db.entity.ItemFlag;
import com.tormelin.mainutil.HighLightTextHelper;
import com.tormelin.netprotocol.ProtocolData.PortalItem_Style3;
import com.tormelin.netprotocol.ProtocolData.PortalItem_Style4;
import com.tormelin.netprotocol.ProtocolData.Response_7001;
import com.tormelin.zone.bookstore.ConnerMarkView;
import com.tormelin.zone.ndaction.BaseNdAction;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;
import com.tormelin.zone.style.view.IconView;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import dialog.BottomDialog;
import app.db.support.BackgroundExecutor;
import app.filescan.AppPaths;
import app.recycle.DrawableUtils;
import search.SearchData;
import app.text2.StringUtils;
import ui.inflate.ViewUtil;
import app.util.FormatUtils;
import app.util.ResourceExtractor;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class SearchResultAdapter extends BaseAdapter implements OnClickListener {

	/**
	 * Row layout kinds returned by getItemViewType; they must stay in 0..getViewTypeCount()-1 for
	 * ListView recycling to work.
	 */
	public static final int TYPE_BOOK_STORE = 0;
	public static final int TYPE_BOOK_SHELF = 1;
	public static final int TYPE_GROUP = 2;
	public static final int TYPE_HISTORY = 3;
	/**
	 * Only its length is used: getViewTypeCount returns 4, which covers the values 0 to 3 returned
	 * by getItemViewType.
	 */
	public static final int VIEW_TYPES[] = new int[] { TYPE_BOOK_STORE, TYPE_BOOK_SHELF, TYPE_GROUP,
			TYPE_GROUP, };
	public static final int VIEW_TYPE_COUNT = VIEW_TYPES.length;
	public Activity activity;
	public String keyword;
	public SearchActivity.ResultListener itemActionListener;
	/**
	 * Full set of group entries; updateVisibleItems copies either all of them or the first two
	 * into visibleItems.
	 */
	public LinkedList<SearchData> allItems;
	public LinkedList<SearchData> visibleItems;// 由allItems生成的当前显示条目
	/**
	 * Rows placed after the visible group entries; getItem offsets positions past
	 * getVisibleCount() into this list.
	 */
	public ArrayList<SearchData> resultItems;
	/**
	 * Formats the star score with exactly one decimal, so a star string of "8" is shown as "8.0".
	 */
	public DecimalFormat ratingFormat = new DecimalFormat("0.0");
	/**
	 * Used by onClick to open a shelf book's file when it has no read URL.
	 */
	public AppPaths shelfManager = null;
	// 1048832为收起状态，1114368为展开状态
	public int expandState = 1048832;
	/**
	 * Returned by getItem for any position that falls outside both lists, so callers never receive
	 * null.
	 */
	public SearchData placeholderItem = new SearchData(1, new Object());

	/**
	 * visibleItems is created here and is never reassigned in this class, so updateVisibleItems
	 * can clear it without a null check.
	 */
	public SearchResultAdapter(Activity activity) {
		super();
		this.activity = activity;
		visibleItems = new LinkedList<SearchData>();
		shelfManager = AppPaths.getInstance(activity);
	}

	/**
	 * items must be non-null because it is iterated directly. Each entry is highlighted with the
	 * current keyword. No notifyDataSetChanged call is made here, so the list redraws only when
	 * something else notifies it.
	 */
	public void setResultItems(ArrayList<SearchData> items) {
		resultItems = items;
		for (SearchData item : items) {
			highlightItem(keyword, item);
		}
	}

	public void setItemActionListener(SearchActivity.ResultListener listener) {
		itemActionListener = listener;
	}

	public void toggleExpand() {
		// Toggles bit 0x10000 between the two states named above: 1048832 (0x100100) XOR 0x10000
		// gives 1114368 (0x110100), and XOR again gives back 1048832.
		expandState = (expandState ^ 0x10000);
		updateVisibleItems();
		notifyDataSetChanged();
	}

	/**
	 * Replaces item.text with a highlighted title only when getItemTitle finds one. Items whose
	 * data is an unknown type keep their previous text.
	 */
	public final void highlightItem(String keyword, SearchData item) {
		String title = getItemTitle(item);
		if (title != null) {
			item.text = highlightTitle(activity, title, keyword);
		}
	}

	@Override
	public int getCount() {
		// Group entries come first, so positions 0 to getVisibleCount()-1 are group rows and the
		// remaining positions are result rows.
		return getResultCount() + getVisibleCount();
	}

	@Override
	public int getItemViewType(int position) {
		// Codes 4352 map to store rows, 272 and 273 to shelf rows, 16 and 17 to group headers, and
		// any other code to the history layout.
		SearchData item = getItem(position);
		switch (item.type) {
		case 4352:
			return TYPE_BOOK_STORE;
		case 272:
		case 273:
			return TYPE_BOOK_SHELF;
		case 16:
		case 17:
			return TYPE_GROUP;
		default:
			return TYPE_HISTORY;
		}
	}

	@Override
	public boolean isEnabled(int position) {
		// Rows whose type has bit 0x10 set are disabled as whole rows. That bit is set in 16 and
		// 17, and also in 272 (0x110) and 273 (0x111), so shelf rows react only through their
		// buttons; 4352 (0x1100) rows stay enabled.
		return ((getItem(position).type & 0x10) != 16);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		BaseViewHolder holder = null;
		SearchData item = getItem(position);

		// A new row is inflated and given its holder only when nothing is recycled. ListView
		// recycles a view only within the same view type, so a reused view's tag always holds a
		// holder of the matching class.
		if (convertView == null) {// 没有转换视图时新建viewholder
			switch (viewType) {
			case TYPE_BOOK_STORE:
				convertView = View.inflate(activity, R.layout.search_data_layout_book_store, null);
				holder = new BookStoreViewHolder(convertView, this);
				convertView.setTag(holder);
				break;
			case TYPE_BOOK_SHELF:
				convertView = View.inflate(activity, R.layout.search_data_layout_book_shelf, null);
				holder = new BookShelfViewHolder(convertView, this, deleteListener, readListener);
				convertView.setTag(holder);
				break;
			case TYPE_GROUP:
				convertView = View.inflate(activity, R.layout.search_data_layout_group, null);
				holder = new GroupViewHolder(convertView, expandListener);
				convertView.setTag(holder);
				break;
			case TYPE_HISTORY:
				convertView = View.inflate(activity, R.layout.search_data_layout_history, null);
				holder = new HistoryViewHolder(convertView);
				convertView.setTag(holder);
				break;
			}
		} else {
			holder = (BaseViewHolder) convertView.getTag();
		}

		if (holder != null) {
			// The adapter is set again on every bind because holders read adapter state such as
			// expandState and ratingFormat.
			holder.setAdapter(this);
			holder.bind(item, position);
		}
		return convertView;
	}

	@Override
	public SearchData getItem(int position) {
		// Starts from the placeholder so that any position outside both lists still yields an
		// item.
		SearchData item = placeholderItem;

		if (visibleItems != null) {
			int visibleCount = getVisibleCount();
			if (position < visibleCount) {
				item = visibleItems.get(position);
			} else {
				// Example: with 2 visible group rows and 5 results, position 3 becomes index 1 in
				// resultItems.
				position -= visibleCount;
				if (position > -1 && position < resultItems.size()) {
					item = resultItems.get(position);
				}
			}
		} else {
			item = resultItems.get(position);

		}

		return item;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	/**
	 * 当前显示的分组条目数
	 */
	public int getVisibleCount() {
		return visibleItems != null ? visibleItems.size() : 0;
	}

	/**
	 * 分组条目总数减一
	 */
	public int getRemainingCount() {
		// Returns allItems.size() - 1, or 0 when allItems is unset; GroupViewHolder subtracts one
		// more to get the number of rows hidden while collapsed.
		return allItems != null ? (allItems.size() - 1) : 0;
	}

	/**
	 * resultItems中的条目数
	 */
	public int getResultCount() {
		return resultItems != null ? resultItems.size() : 0;
	}

	public final void updateVisibleItems() {
		visibleItems.clear();
		// Collapsing applies only when there are more than two entries; with two or fewer, every
		// entry is shown whatever expandState holds.
		if (allItems != null && allItems.size() > 2) {
			// In the collapsed state only the first two entries are shown. Example: 5 entries
			// collapse to 2 rows, and expanding shows all 5.
			if (expandState == 1048832) {
				visibleItems.add(allItems.get(0));
				visibleItems.add(allItems.get(1));
			} else if (expandState == 1114368) {
				visibleItems.addAll(allItems);
			}
		} else if (allItems != null) {
			// With no allItems, visibleItems stays empty, so getCount falls back to the result
			// rows alone.
			visibleItems.addAll(allItems);
		}
	}

	public void resetExpand() {
		expandState = 1048832;
		updateVisibleItems();
	}

	public void setAllItems(LinkedList<SearchData> allItems) {
		// Highlights the new entries with the current keyword, then forces the collapsed state.
		// The visible list is rebuilt but the list is not notified here.
		this.allItems = allItems;
		if (allItems != null) {
			for (SearchData item : allItems) {
				highlightItem(keyword, item);
			}
		}
		resetExpand();
	}

	/**
	 * Chooses the text to highlight based on the runtime class of item.data: the shelf file name,
	 * the store title, the left text of a Style3 entry, or the string itself. Any other data type
	 * yields null.
	 */
	public final String getItemTitle(SearchData item) {
		String title = null;
		Object data = item.data;
		if (data instanceof BookShelfItem) {
			BookShelfItem bookShelfItem = (BookShelfItem) data;
			title = bookShelfItem.fileName;
		} else if (data instanceof PortalItem_Style4) {
			PortalItem_Style4 storeBook = (PortalItem_Style4) data;
			title = storeBook.title;
		} else if (data instanceof PortalItem_Style3) {
			PortalItem_Style3 searchKeywordItem = (PortalItem_Style3) data;
			title = searchKeywordItem.left;
		} else if (data instanceof String) {
			title = (String) data;
		}
		return title;
	}

	/**
	 * Re-highlights both lists so that items added earlier reflect the new keyword. The lists are
	 * not redrawn until the adapter is notified.
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
		if (resultItems != null) {
			for (SearchData item : resultItems) {
				highlightItem(keyword, item);
			}
		}

		if (allItems != null) {
			for (SearchData item : allItems) {
				highlightItem(keyword, item);
			}
		}
	}

	public String getSearchWord() {
		return keyword;
	}

	/**
	 * Toggles the selected state of the delete dialog's option row. On Android, a view group
	 * passes its selected state to its children, so the checkbox selector reflects it; the
	 * dialog's confirm handler reads this state.
	 */
	public OnClickListener selectListener = new OnClickListener() {

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			v.setSelected(!v.isSelected());
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	// 点击删除按钮时，显示删除确认按钮
	public OnClickListener readListener = new OnClickListener() {

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			// This listener is attached to each shelf row's delete button, whose tag holds its
			// BookShelfViewHolder (set in bind).
			BookShelfViewHolder holder = (BookShelfViewHolder) v.getTag();
			// Swaps the delete button for the slide-in confirm view. resetDeleteState reverses
			// this swap.
			holder.deleteButton.setVisibility(View.GONE);
			holder.deleteConfirmView.startAnimation(AnimationUtils.loadAnimation(v.getContext(),
					R.anim.show_left_anim));
			holder.deleteConfirmView.setVisibility(View.VISIBLE);
			if (itemActionListener != null) {
				itemActionListener.onItemAdded(holder);
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	// 删除书架事件处理
	public OnClickListener deleteListener = new OnClickListener() {

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			BookShelfViewHolder holder = (BookShelfViewHolder) v.getTag();
			// The shelf item travels on the holder's off-screen tagHolder view, which bind
			// refreshes for each row.
			BookShelfItem item = (BookShelfItem) holder.tagHolder.getTag();
			// When the item can be deleted outright, it is deleted with the flag true and no
			// dialog. Otherwise the user is asked first, and the dialog's option row decides the
			// flag.
			boolean isDeletable = BookShelfActivity.isDeletable(item);
			if (isDeletable) {
				deleteBook(item, isDeletable);
			} else {
				Dialog dialog = buildDeleteDialogView(item);
				// The dialog is shown only while the activity is still alive, since showing a
				// dialog on a finishing or destroyed activity fails.
				if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
					dialog.show();
				}
			}
			// The listener is told the row was removed as soon as the user confirms the row
			// action, before any dialog answer or background deletion finishes.
			if (itemActionListener != null) {
				itemActionListener.onItemRemoved(holder);
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	public OnClickListener expandListener = new OnClickListener() {

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			toggleExpand();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	public static CharSequence highlightTitle(Context context, String title, String keyword) {
		// An empty or null keyword returns the plain title, so no span object is created.
		if (!TextUtils.isEmpty(keyword)) {
			SpannableString highlightedTitle = new SpannableString(title);
			return HighLightTextHelper.highlight(highlightedTitle, keyword);
		} else {
			return title;
		}
	}

	// ************************以下为各用户操作方法********************************//

	/**
	 * 删除书籍确认对话框
	 */
	public final Dialog buildDeleteDialogView(final BookShelfItem item) {

		// Builds the dialog body in code: a prompt line above a clickable row that holds a
		// secondary prompt and a checkbox image.
		final LinearLayout ll = new LinearLayout(activity);
		ll.setOrientation(LinearLayout.VERTICAL);

		TextView tx = new TextView(activity);
		tx.setTextColor(activity.getResources().getColor(R.color.common_black));
		tx.setTextSize(20.0f);
		tx.setPadding(20, 10, 10, 10);
		tx.setText(activity.getString(R.string.hint_deletebook));
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		ll.addView(tx, layoutParams);

		final LinearLayout row = new LinearLayout(activity);
		row.setOrientation(LinearLayout.HORIZONTAL);
		TextView txRows = new TextView(activity);
		txRows.setTextColor(activity.getResources().getColor(R.color.common_black));
		txRows.setTextSize(16.0f);
		txRows.setPadding(20, 10, 10, 15);
		txRows.setText(activity.getResources().getString(R.string.hint_deletebook_resource));
		row.addView(txRows, layoutParams);

		ImageView selectCheckbox = new ImageView(activity);
		selectCheckbox.setBackgroundResource(R.drawable.checkbox_2_selector);
		selectCheckbox.setPadding(10, 10, 10, 10);
		row.addView(selectCheckbox, layoutParams);
		// The whole row toggles selection, so a tap anywhere on the text or the checkbox flips the
		// option.
		row.setOnClickListener(selectListener);
		ll.addView(row, layoutParams);

		BottomDialog dialog = new BottomDialog(activity, R.string.delete_hint, ll, R.string.cancel,
				R.string.common_btn_confirm, null);
		dialog.listener = new BottomDialog.ConfirmDialogListener() {
			@Override
			public void onConfirm(int viewId) {
				// The row's selected state at confirm time becomes the isDeletable flag passed to
				// deleteBook; cancelling does nothing.
				deleteBook(item, row.isSelected());
			}

			@Override
			public void onCancel(int viewId) {
			}
		};
		return dialog;
	}

	public final void deleteBook(final BookShelfItem item, final boolean isDeletable) {
		// A weak reference lets the adapter be garbage-collected while the deletion is still
		// running; both steps below stop quietly if it is gone.
		final WeakReference<SearchResultAdapter> ref = new WeakReference<SearchResultAdapter>(this);
		BackgroundExecutor.execute(new Runnable() {

			@Override
			public void run() {

				ArrayList<BookShelfItem> items = new ArrayList<BookShelfItem>();
				items.add(item);
				// The shelf deletion runs off the UI thread; the list is updated only after it
				// returns.
				BookShelfDirs.deleteItems(items, isDeletable, null);

				// Skips posting the UI update when the adapter has already been collected.
				if (ref.get() == null) {
					return;
				}

				ActivityRunner.post(new Runnable() {

					@Override
					public void run() {
						SearchResultAdapter adapter = ref.get();
						if (adapter == null) {
							return;
						}
						if (adapter.allItems != null) {
							for (Iterator<SearchData> it = adapter.allItems.iterator(); it.hasNext();) {
								// Matches by identity, so only SearchData entries wrapping this
								// exact BookShelfItem instance are removed, and only from
								// allItems; resultItems is left unchanged.
								if (it.next().data == item) {
									it.remove();
								}
							}
						}
						// Rebuilds the visible slice from the pruned allItems before notifying, so
						// the row count and getItem stay consistent.
						adapter.updateVisibleItems();
						adapter.notifyDataSetChanged();
						BookShelfHelper.notifyDataChanged();
					}
				});
			}
		});
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Store rows put their item under the style_click_wrap_data key on the book view and as
		// the plain tag on the action button, while shelf read buttons use the plain tag. The
		// keyed tag wins when both are present.
		if (v.getTag() instanceof SearchData || v.getTag(R.id.style_click_wrap_data) instanceof SearchData) {
			SearchData item = null;
			if(v.getTag(R.id.style_click_wrap_data) instanceof SearchData) {
				item = (SearchData)v.getTag(R.id.style_click_wrap_data);
			} else {
				item = (SearchData) v.getTag();
			}

			switch (item.type) {
			case 272:// 书架中数据点击后进入阅读或书内容
			case 273:
				BookShelfItem bookShelfItem = (BookShelfItem) item.data;
				// Records the open before choosing between the action URL and the local file, so
				// both paths update the shelf bookkeeping.
				recordBookOpen(bookShelfItem.absolutePath, bookShelfItem.bookId);
				if (!StringUtils.isEmpty(bookShelfItem.readUrl)) {
					handleNdAction(bookShelfItem.readUrl);
				} else {
					// The new flag is cleared only on the local-file path; books opened through a
					// read URL skip it.
					clearNewFlag(bookShelfItem);
					shelfManager.openFile(new File(bookShelfItem.absolutePath));
				}
				break;
			case 4352:
				// Store rows open through their rightAction URL; other types fall through and do
				// nothing.
				PortalItem_Style4 bookStoreItem = (PortalItem_Style4) item.data;
				handleNdAction(bookStoreItem.rightAction);
				break;
			default:
				break;
			}
		}
		
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	public final void clearNewFlag(BookShelfItem bookShelfItem) {
		// Acts only for class items still flagged NEW, re-adding them by path.
		if (bookShelfItem.isClass()) {
			if (bookShelfItem.flag == ItemFlag.NEW) {
				BookShelfHelper.addItemByPath(bookShelfItem.absolutePath);
			}
		}
	}

	public final void handleNdAction(String ndActionUrl) {
		// The URL is parsed only to read its action name; a null parse result falls through to
		// plain URL execution.
		BaseNdAction.ActionRequest request = BaseNdAction.ActionRequest.parse(ndActionUrl, null);
		// readuserdo actions run with an empty action string and a callback that ignores both
		// success and failure.
		if (request != null && "readuserdo".equals(request.getActionName())) {
			NdActionHelper.executeNdAction(activity, ndActionUrl, "", null,
					new ReaduserdoNdAction.ReadUserDoCallback() {

				@Override
				public void onReadUserDoSuccess(Response_7001 response) {
				}

				@Override
				public void onReadUserDoFail(Response_7001 error) {
				}
			});
		} else {
			NdActionHelper.with(activity).executeUrl(ndActionUrl);
		}
	}

	public final void recordBookOpen(String filePath, String className) {
		// className receives the book id from onClick; the call passes both values straight to the
		// shelf helper.
		BookShelfHelper.moveItemToClass(filePath, className);
	}

	// *************************************内部类***********************************//

	public static abstract class BaseViewHolder {
		/**
		 * Set before each bind by getView; it stays null until the first bind.
		 */
		public SearchResultAdapter adapter;

		public void setAdapter(SearchResultAdapter adapter) {
			this.adapter = adapter;
		}

		/**
		 * Called for every row, both new and recycled, so each implementation must overwrite every
		 * view state it can change.
		 */
		public abstract void bind(SearchData item, int position);
	}

	public static class BookStoreViewHolder extends BaseViewHolder {
		public ImageView readIcon;
		public IconView statIcon;
		public TextView actionView;
		public RatingBar ratingBar;
		public RoundedImageView coverView;
		public TextView titleView;
		public TextView introView;
		public TextView ratingText;
		public View bookView;
		public OnClickListener clickListener;
		public ConnerMarkView cornerMark;
		public Group starGroup;

		/**
		 * clickListener is the adapter itself, so taps on the book area and the action button
		 * reach the adapter's onClick.
		 */
		public BookStoreViewHolder(View view, OnClickListener clickListener) {
			super();
			this.clickListener = clickListener;
			readIcon = (ImageView) view.findViewById(R.id.search_read_icon);
			bookView = view.findViewById(R.id.book);
			cornerMark = (ConnerMarkView) view.findViewById(R.id.corner);
			coverView = (RoundedImageView) view.findViewById(R.id.cover);
			titleView = (TextView) view.findViewById(R.id.title);
			actionView = (TextView) view.findViewById(R.id.rightInfo);
			introView = (TextView) view.findViewById(R.id.introduce);

			statIcon = (IconView) view.findViewById(R.id.stat_info);
			ratingBar = (RatingBar) view.findViewById(R.id.star);
			ratingText = (TextView) view.findViewById(R.id.star_tv);
			starGroup = (Group) view.findViewById(R.id.star_group);

			// Left-to-right pink gradient with a 10 dp corner radius, built once per holder and
			// reused across binds.
			GradientDrawable bg = DrawableUtils.createGradientDrawableWithRadius(view.getContext(),
					new int[] { Color.parseColor("#f966a9"), Color.parseColor("#f94697") },
					GradientDrawable.Orientation.LEFT_RIGHT, 0, 0, DeviceUtils2.dipToPx(10.0f));
			ViewUtil.setBackground(actionView, bg);
			actionView.setOnClickListener(clickListener);
			bookView.setOnClickListener(clickListener);
		}

		@Override
		public void bind(SearchData item, int position) {

			titleView.setText(item.text);
			actionView.setText(R.string.comment_to_reader);
			actionView.setTag(item);
			// The keyed tag lets onClick find the item from the book area, while the action button
			// uses the plain tag.
			bookView.setTag(R.id.style_click_wrap_data,item);// 增加itemData缓存

			switch (item.type) {
			case 4352:
				PortalItem_Style4 storeBook = (PortalItem_Style4) item.data;
				DrawablePulloverFactory.createDrawablePullover().pullForImageView(
						storeBook.img,
						BookCoverLayout.CoverStyle.getCoverResID(BookCoverLayout.CoverStyle.SMALL), coverView);
				introView.setText(storeBook.subTitle);
				statIcon.setIcon(storeBook.statInfo);
				// hasStar is true when statInfo is empty, so a row shows either the star rating or
				// the stat icon, never both.
				boolean hasStar = TextUtils.isEmpty(storeBook.statInfo);
				statIcon.setVisibility(hasStar ? View.GONE : View.VISIBLE);
				starGroup.setVisibility(hasStar ? View.VISIBLE : View.GONE);

				// The read icon appears only beside stat info, and only when its URL is non-empty.
				boolean readIconVisible = !hasStar && !StringUtils.isEmpty(storeBook.searchReadIcon);
				readIcon.setVisibility(readIconVisible ? View.VISIBLE : View.GONE);
				if (readIconVisible) {
					DrawablePulloverFactory.createDrawablePullover().pullForImageView(storeBook.searchReadIcon,
							readIcon);
				}
				// A null or non-numeric star string throws here, and the whole star group is
				// hidden instead. Example: "8" displays "8.0" and sets the bar to 8.
				try {
					float star = Float.parseFloat(storeBook.star);
					String starString = adapter.ratingFormat.format(star);
					ratingText.setText(starString);
					ratingBar.setRating(star);
				} catch (Throwable error) {
					starGroup.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
			// The corner mark is cleared on every bind, so recycled rows never keep an earlier
			// mark.
			cornerMark.bindCornerMark(null);
		}
	}

	public static class BookShelfViewHolder extends BaseViewHolder {
		public OnClickListener confirmListener;
		public OnClickListener deleteListener;
		public OnClickListener readListener;
		public View bookView;
		public BookCoverImageView2 coverView;
		public TextView titleView;
		public TextView authorView;
		public TextView readButton;
		public TextView progressView;
		public View deleteButton;
		public View deleteConfirmView;
		public View tagHolder;

		/**
		 * The adapter passes itself as confirmListener for the read button, deleteListener for the
		 * confirm view, and readListener for the delete button.
		 */
		public BookShelfViewHolder(View view, OnClickListener confirmListener, OnClickListener deleteListener,
				OnClickListener readListener) {
			super();
			this.confirmListener = confirmListener;
			this.deleteListener = deleteListener;
			this.readListener = readListener;
			bookView = view.findViewById(R.id.book);

			coverView = (BookCoverImageView2) view.findViewById(R.id.cover);
			coverView.setImageResource(BookCoverLayout.CoverStyle.getCoverResID(BookCoverLayout.CoverStyle.SMALL));

			titleView = (TextView) view.findViewById(R.id.title);
			authorView = (TextView) view.findViewById(R.id.author);
			readButton = (TextView) view.findViewById(R.id.rightInfo);
			deleteButton = view.findViewById(R.id.btn_delete);
			deleteConfirmView = view.findViewById(R.id.deleteConfirm);
			progressView = (TextView) view.findViewById(R.id.readProgress);
			// holder for item in search list
			tagHolder = new View(view.getContext());

			// Styling comes from application-wide resources and is applied once per holder; only
			// text and tags change in bind.
			ViewUtil.setBackground(readButton,
					ApplicationInit.instance.getResources().getDrawable(R.drawable.search_reader_book_btn_selector));
			readButton.setTextColor(ApplicationInit.instance.getResources()
					.getColorStateList(R.color.search_reader_btn_color_selector));
			readButton.setOnClickListener(confirmListener);
			deleteConfirmView.setOnClickListener(deleteListener);
			deleteButton.setOnClickListener(readListener);
		}

		@Override
		public void bind(SearchData item, int position) {
			titleView.setText(item.text);
			// Both delete controls are hidden first, so a recycled row never keeps a pending
			// confirm view; shelf types then show the delete button again.
			deleteButton.setVisibility(View.GONE);
			deleteConfirmView.setVisibility(View.GONE);
			readButton.setText(R.string.comment_to_reader);
			readButton.setTag(item);
			switch (item.type) {
			case 273:
			case 272:
				BookShelfItem bookShelfItem = (BookShelfItem) item.data;
				// Shelf data goes on tagHolder, and the delete controls carry the holder itself,
				// which is how the adapter's listeners reach both.
				tagHolder.setTag(bookShelfItem);
				deleteButton.setTag(this);
				deleteConfirmView.setTag(this);
				deleteButton.setVisibility(View.VISIBLE);
				authorView.setVisibility(View.VISIBLE);
				// The cover comes from bindBookCover, which for a non-null item reads every field
				// straight from the item.
				bindCover(coverView, bookShelfItem.imgUrl,
						TextUtils.isEmpty(bookShelfItem.customCover) ? bookShelfItem.bookCover
								: bookShelfItem.customCover,
						bookShelfItem);
				authorView.setText(TextUtils.isEmpty(bookShelfItem.bookAuthor) ? ResourceExtractor
						.getString(R.string.unkown_name) : bookShelfItem.bookAuthor);
				readButton.setText(R.string.comment_to_reader);

				String readChapter = "";
				// 由历史记录得到最近一次阅读信息
				if (item.historyData != null) {
					// The chapter text keeps whatever follows the first space. Example: "12
					// Foreword.txt" becomes "12 Foreword", then "Foreword". With no space, indexOf
					// returns -1 and the whole name is kept.
					readChapter = item.historyData.getChapterName().replace(".txt", "");
					// 有章节名时显示章节名，否则显示阅读进度
					if (!TextUtils.isEmpty(readChapter)) {
						readChapter = bookView.getContext().getString(R.string.read_position)
								+ readChapter.subSequence(readChapter.indexOf(" ") + 1, readChapter.length());
					} else {
						// An empty chapter name falls back to the stored percentage, for example
						// 35 becomes the read-position text followed by "35%".
						readChapter = bookView.getContext().getString(R.string.read_position)
								+ item.historyData.getPercentum() + "%";
					}
				}
				// Rows with no history record, or with nothing derived from it, show the not-read
				// text.
				progressView.setText(StringUtils.isEmpty(readChapter) ? ResourceExtractor
						.getString(R.string.not_read) : readChapter);
				break;
			default:
				break;
			}
		}

		/**
		 * Returns the row to its resting state: delete button showing and confirm view hidden.
		 */
		public void resetDeleteState() {
			deleteConfirmView.setVisibility(View.GONE);
			deleteButton.setVisibility(View.VISIBLE);
		}
	}

	public static class GroupViewHolder extends BaseViewHolder {
		public OnClickListener expandListener;
		public View groupView;
		public TextView groupTitleView;
		public TextView groupCountView;
		public TextView statusView;
		public View groupHeadView;

		public GroupViewHolder(View view, OnClickListener expandListener) {
			super();
			this.expandListener = expandListener;
			groupView = view.findViewById(R.id.group);
			groupHeadView = view.findViewById(R.id.groupHead);
			groupTitleView = (TextView) view.findViewById(R.id.group_title);
			groupCountView = (TextView) view.findViewById(R.id.group_count);
			statusView = (TextView) view.findViewById(R.id.status);
			statusView.setOnClickListener(expandListener);
		}

		@Override
		public void bind(SearchData item, int position) {
			// Count and expand control start hidden on each bind and are re-shown only for type
			// 16.
			boolean headViewVisible = true;
			groupTitleView.setText((String) item.data);
			statusView.setVisibility(View.GONE);
			groupCountView.setVisibility(View.GONE);
			switch (item.type) {
			case 17:
				// Type 17 headers show their head view except in the list's first row.
				headViewVisible = position > 0;
				break;
			case 16:
				// The expand control needs at least 3 entries in allItems, which matches the
				// more-than-two threshold in updateVisibleItems.
				if (adapter.getRemainingCount() >= 2) {
					statusView.setVisibility(View.VISIBLE);
					groupCountView.setVisibility(View.VISIBLE);

					statusView.setText(statusView.getResources().getString(
							adapter.expandState == 1048832 ? R.string.sign_expand
									: R.string.search_closed));
				}
				// While collapsed, the count shows getRemainingCount() - 1, which equals the
				// hidden rows. Example: 5 entries give 4 - 1 = 3. When expanded, the text is
				// cleared.
				groupCountView.setText(adapter.expandState == 1048832 ? FormatUtils.format(
						ResourceExtractor.getString(R.string.remain_num_book), adapter.getRemainingCount() - 1) : "");
				headViewVisible = false;
				break;
			default:
				headViewVisible = false;
				break;
			}
			groupHeadView.setVisibility(headViewVisible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Non-static so that bind can read the enclosing adapter's keyword.
	 */
	public class HistoryViewHolder extends BaseViewHolder {
		public TextView titleView;
		public ImageView iconView;

		public HistoryViewHolder(View view) {
			super();
			titleView = (TextView) view.findViewById(R.id.text);
			iconView = (ImageView) view.findViewById(R.id.icon);
		}

		@Override
		public void bind(SearchData item, int position) {
			ColorStateList textColor = titleView.getResources().getColorStateList(R.color.search_history);
			String avatarUrl = "";
			int errorAvatarId = 0;
			int gravity = Gravity.LEFT;

			// Types other than 4096 and 4097 get no fallback icon. Type 0, or any type with bit
			// 0x100000 set, uses the delete colour and centred text.
			if (item.type != 4097 && item.type != 4096) {
				if (item.type == 0 || (item.type & 0x100000) == 0x100000) {
					textColor = titleView.getResources().getColorStateList(R.color.search_delete);
					gravity = Gravity.CENTER;
				}
			} else if (item.type == 4097 && TextUtils.isEmpty(getKeyword(SearchResultAdapter.this))) {
				// A 4097 row shows the history icon when there is no keyword and the result icon
				// otherwise; 4096 rows always show the result icon.
				errorAvatarId = R.drawable.search_history_selector;
			} else {
				errorAvatarId = R.drawable.search_result_icon;
			}

			// Other types show item.data as a raw string. If data is not a String, the cast fails,
			// the error is logged, and the recycled text stays.
			if (item.type != 4097 && item.type != 4096) {
				try {
					titleView.setText((String) item.data);
				} catch (Exception error) {
					error.printStackTrace();
				}
			} else {
				// 4096 and 4097 rows show the highlighted text built by highlightItem.
				titleView.setText(item.text);
			}

			if (item.data instanceof PortalItem_Style3) {
				PortalItem_Style3 style3 = (PortalItem_Style3) item.data;
				avatarUrl = style3.leftIcon;
			}

			// The icon is shown when a Style3 left icon URL exists or a fallback drawable was
			// chosen; otherwise it is hidden, though the load call below still runs.
			boolean iconVisible = !TextUtils.isEmpty(avatarUrl) || errorAvatarId > 0;
			iconView.setVisibility(iconVisible ? View.VISIBLE : View.GONE);

			DrawablePulloverFactory.createDrawablePullover().pullForImageView(avatarUrl, errorAvatarId, iconView);

			titleView.setTextColor(textColor);
			titleView.setGravity(gravity);
		}
	}

	/**
	 * Static accessors below give outside callers access to adapter state and actions without
	 * holding the adapter's fields directly.
	 */
	public static String getKeyword(SearchResultAdapter adapter) {
		return adapter.keyword;
	}

	public static Activity getActivity(SearchResultAdapter adapter) {
		return adapter.activity;
	}

	public static LinkedList getGroupItems(SearchResultAdapter adapter) {
		return adapter.allItems;
	}

	public static SearchActivity.ResultListener getItemActionListener(SearchResultAdapter adapter) {
		return adapter.itemActionListener;
	}

	public static int getExpandState(SearchResultAdapter adapter) {
		return adapter.expandState;
	}

	public static Dialog buildDeleteDialog(SearchResultAdapter adapter, BookShelfItem item) {
		return adapter.buildDeleteDialogView(item);
	}

	public static void deleteBook(SearchResultAdapter adapter, BookShelfItem item, boolean isDeletable) {
		adapter.deleteBook(item, isDeletable);
	}

	public static void refreshVisible(SearchResultAdapter adapter) {
		adapter.updateVisibleItems();
	}

	public static void bindCover(BookCoverImageView2 coverView, String imgUrl, String bookCover, BookShelfItem item) {
		bindBookCover(coverView, imgUrl, bookCover, item);
	}

	/**
	 * A non-null item drives the cover entirely, and the imgUrl and bookCover arguments are
	 * ignored. With no item, the URL is used and every cover field falls back to -1 or an empty
	 * string.
	 */
	public static void bindBookCover(BookCoverImageView2 coverView, String imgUrl, String bookCover,
			BookShelfItem item) {
		if (item != null) {
			coverView.setCurrentBookShelfItem(item);
		} else {
			coverView.setImageUrl(imgUrl);
		}
		coverView.setResType(item == null ? -1 : item.resType);
		coverView.setCoverType(item == null ? -1 : item.coverType);
		coverView.setCoverIndex(item == null ? -1 : item.coverIndex);
		coverView.setBookCover(item == null ? "" : item.bookCover);
		coverView.setCustomCover(item == null ? "" : item.customCover);
		coverView.setBookName(item == null ? "" : item.fileName);
	}
}
