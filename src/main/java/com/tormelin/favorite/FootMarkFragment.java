/*
 * Shows the reading history as a paged list with an empty-state layout, and lets the user delete
 * one entry or the whole history. onInit inflates the layout, creates the FavoriteDataLoader and
 * wires the views. requestData asks the loader for a page, and onDataLoaded replaces or appends
 * the adapter rows and sets the no-more-data flag. Deletes go through the loader and change the
 * adapter only in its success callbacks. After each such change, updateEmptyState picks the empty
 * or list layout from the row count.
 */
package com.tormelin.favorite;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.common.widget.dialog.CommonDialog;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.Response_130_BookItem;
import com.tormelin.utils.dialog.SimpleDialog;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

import app.adapter.FavoriteDataLoader;
import app.adapter.FootMarkAdapter;
import analytics.EventTracker;
import analytics.TrackingConstants;
import app.device.ActivityRunner;
import ui.page.PageDelegate;
import app.util.ActivityUtils;
import app.util.ResourceExtractor;

public class FootMarkFragment extends FavoriteBaseFragment {

	/**
	 * Used only as switch labels in updateEmptyState; any other value leaves both layouts as they
	 * are.
	 */
	public static final int STATE_EMPTY = 1;
	public static final int STATE_HAS_DATA = 1 << 1;

	/**
	 * These values also decode the options list under ACTION_MORE, where the tapped index plus one
	 * is matched against them, so renumbering them changes what each option does.
	 */
	public static final int ACTION_DELETE = 0;
	public static final int ACTION_DELETE_ALL = 1;
	public static final int ACTION_MORE = 2;

	public SmartRefreshLayout refreshLayout;
	public ListView listView;
	public FootMarkAdapter adapter;
	
	public View emptyLayout;
	public ImageView emptyImage;
	public TextView emptyText;
	public TextView emptyDetail;
	public View hasDataLayout;
	public TextView tipText;
	
	public FavoriteDataLoader dataManager;
	public View rootView;

	public FootMarkFragment() {
		super(0);
	}
	
	@Override
	public void onInit(Bundle savedInstanceState) {
		// The view is built in onInit and returned from getContentView, so every field set in initViews
		// exists before the fragment is shown.
		rootView = View.inflate(activity, R.layout.label_nddata, null);
		createDataManager();
		initViews();
	}

	@Override
	public void showView() {
		super.showView();
		// Repeats the visible-row pass whenever the page is shown, as is also done when scrolling
		// stops and after a full reload.
		resetListView();
	}
	
	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 999 is matched in onMenuItemSelected; both places must change together.
		MenuItem menuItem = menu.add(0, 999, 0, R.string.clear_list);
		menuItem.setIcon(R.drawable.history_clear_selector);
		return true;
	}

	@Override
	@SensorsDataInstrumented
	public boolean onMenuItemSelected(MenuItem item) {
		if (item.getItemId() == 999) {
			final SimpleDialog dialog = new SimpleDialog(activity,
					0, R.string.foot_mark_message_isDelAllHistory,
					R.string.cancel, R.string.common_btn_confirm);
			// The dialog is shown only while the activity is alive, yet the callback and the
			// cancel-on-outside setting are still applied afterwards.
			if(!activity.isFinishing() && !activity.isDestroyed()) {
				dialog.show();
			}
			dialog.callback = new SimpleDialog.ButtonCallback() {
				@Override
				public void doButton1() {
					dialog.dismiss();
				}

				@Override
				public void doButton2() {
					dialog.dismiss();
					// Deletes the stored history as ACTION_DELETE_ALL does, naming a listed book in
					// the request.
					if (adapter.getCount() > 0) {
						// Only the first row is sent; with an empty list nothing is requested, so
						// confirming does nothing.
						deleteAllFootMarks(adapter.getData().get(0));
					}
				}
			};
			dialog.setCanceledOnTouchOutside(true);
			SensorsDataAutoTrackHelper.trackMenuItem(this, item);
			return true;
		}
		SensorsDataAutoTrackHelper.trackMenuItem(this, item);
		SensorsDataAutoTrackHelper.trackMenuItem(this, item);
		return false;
	}

	/**
	 * Deletes the whole stored history, naming item in the request. The list is cleared only after
	 * the delete succeeds; a failure leaves it untouched.
	 */
	private void deleteAllFootMarks(Response_130_BookItem item) {
		dataManager.deleteFootMark(true, item, new FavoriteDataLoader.ActionListener() {
			public void onSuccess() {
				clearItems();
			}

			public void onError(String message) {
			}
		});
	}

	private void clearItems() {
		adapter.getData().clear();
		adapter.notifyDataSetChanged();

		updateEmptyState((adapter != null && adapter.getCount() > 0) ? STATE_HAS_DATA : STATE_EMPTY);
	}

	@Override
	public View getContentView() {
		return rootView;
	}

	@Override
	public void reloadData() {
		requestData(false);
		// This reflects the rows present when requestData returns; onDataLoaded sets the state
		// again once the page arrives.
		updateEmptyState((adapter != null && adapter.getCount() > 0) ? STATE_HAS_DATA : STATE_EMPTY);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onDestroy() {
	}
	
	private void resetListView() {
		RecyclerViewHelper.exposeListViewChildren(listView);
	}
	
	private void createDataManager() {
		dataManager = new FavoriteDataLoader();
	}

	private void initViews() {
		refreshLayout = rootView.findViewById(R.id.refresh_group);
		// Pull-to-refresh is off and load-more is manual: auto load-more is disabled, and each
		// load-more gesture calls requestData(true) to append a page.
		refreshLayout.setEnableLoadMore(true);
		refreshLayout.setEnableRefresh(false);
		refreshLayout.setEnableAutoLoadMore(false);
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				requestData(true);
			}
		});

		adapter = new FootMarkAdapter(activity, null);
		
		emptyLayout = rootView.findViewById(R.id.layout_none);
		// The page starts in the empty state, with the empty layout visible and the list layout
		// gone, until a load reports rows.
		emptyLayout.setVisibility(View.VISIBLE);
		emptyImage = rootView.findViewById(R.id.image);
		emptyImage.setImageResource(R.drawable.no_date_icon_style_1);
		emptyText = rootView.findViewById(R.id.text);
		emptyText.setText(R.string.foot_mark_none);
		emptyDetail = rootView.findViewById(R.id.detail);
		emptyDetail.setVisibility(View.INVISIBLE);

		hasDataLayout = rootView.findViewById(R.id.layout_has);
		hasDataLayout.setVisibility(View.GONE);

		listView = (ListView) rootView.findViewById(R.id.listView);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					resetListView();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		listView.setDrawSelectorOnTop(false);
		listView.setScrollingCacheEnabled(false);
		listView.setSelector(ResourceExtractor.getDrawable(R.color.transparent));
		listView.setDivider(ResourceExtractor.getDrawable(R.color.end_recommend_background));
		listView.setDividerHeight(1);
		listView.setCacheColorHint(activity.getResources().getColor(R.color.transparent));
		listView.setFadingEdgeLength(0);
		// Both listeners are final fields initialized at declaration, which runs during
		// construction, so they are non-null by the time onInit calls initViews.
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(itemLongClickListener);

		listView.setAdapter(adapter);
	}

	/**
	 * The null checks allow calls before initViews has found the two layouts; such a call changes
	 * nothing.
	 */
	private void updateEmptyState(int state) {
		switch (state) {
		case STATE_EMPTY:
			if (emptyLayout != null) {
				emptyLayout.setVisibility(View.VISIBLE);
			}
			if (hasDataLayout != null) {
				hasDataLayout.setVisibility(View.GONE);
			}
			break;

		case STATE_HAS_DATA:
			if (emptyLayout != null) {
				emptyLayout.setVisibility(View.GONE);
			}
			if (hasDataLayout != null) {
				hasDataLayout.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
	
	public final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@SensorsDataInstrumented
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The book is read from the row view's tag, not from the adapter position; rows
			// without a Response_130_BookItem tag are neither opened nor reported, though the list
			// click is still tracked below.
			Object object = view.getTag(R.id.style_click_wrap_data);
			if (object instanceof Response_130_BookItem) {
				Response_130_BookItem item = (Response_130_BookItem) object;
				openBookItem(item);

				EventTracker.trackViewEventBasic(view,
						String.valueOf(item.bookId),
						null,
						TrackingConstants.footprintChannelBookList.positionId);
			}
			SensorsDataAutoTrackHelper.trackListView(parent,view,position);
		}
	};

	public final void openBookItem(Response_130_BookItem item) {
		// Only a BaseActivity host can open the book's url; under any other activity the tap does
		// nothing.
		if(activity instanceof BaseActivity)
			((BaseActivity)activity).executeNdAction(item.url)	;
	}
	
	public final AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {

		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// Unlike a tap, a long press takes the book from the adapter position; returning true
			// in every case consumes the press, so no click follows it.
			Object object = parent.getItemAtPosition(position);
			if (!(object instanceof Response_130_BookItem)) {
				return true ;
			}
			final Response_130_BookItem item = (Response_130_BookItem) object;

			if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
				performAction(ACTION_MORE, item);
			}

			return true;
		}
	};
	
	/**
	 * Called from DeleteItemListener once the single-entry delete succeeds; it refreshes the rows
	 * and switches to the empty layout when the last one goes.
	 */
	public final void removeItem(Response_130_BookItem item) {
		adapter.getData().remove(item);
		adapter.notifyDataSetChanged();

		updateEmptyState((adapter != null && adapter.getCount() > 0) ? STATE_HAS_DATA : STATE_EMPTY);
	}

	private boolean endsWithAny(String string, String[] items) {
		for (String item : items) {
			if (string.endsWith(item)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Both full reloads and appended pages end here; a null response returns at once, leaving the
	 * rows, the layout and the load-more state unchanged.
	 */
	public void onDataLoaded(ProtocolData.Response_130 response, boolean append) {
		if (response == null) {
			return;
		}
		// With append the page goes after the existing rows; otherwise it replaces them.
		if (append) {
			adapter.addDataArray(response.books);
		} else {
			adapter.setDataArray(response.books);
		}

		updateEmptyState((adapter != null && adapter.getCount() > 0) ? STATE_HAS_DATA : STATE_EMPTY);

		try {
			// Back at page 1 the list scrolls to the top; any Throwable from this step is printed
			// and the method carries on.
			if (response.pageinfo.pageIndex == 1 && listView != null && listView.getCount() > 0) {
				listView.setSelection(0);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		// Equal pageNum and pageIndex mark the last page: pageIndex 3 with pageNum 3 sets
		// no-more-data, while pageIndex 2 with pageNum 3 clears it, so load-more stays available.
		if (response.pageinfo.pageNum == response.pageinfo.pageIndex) {
			refreshLayout.setNoMoreData(true);
		} else {
			refreshLayout.setNoMoreData(false);
		}
		refreshLayout.finishLoadMore();
		// Only full reloads queue the visible-row pass through ActivityRunner; appended pages rely
		// on the pass that runs when scrolling stops.
		if (!append) {
			ActivityRunner.post(activity, new Runnable() {
				@Override
				public void run() {
					resetListView();
				}
			});
		}
	}

	/**
	 * Full reloads show a waiting dialog, while appends rely on the load-more footer instead; each
	 * loader callback hides the dialog, so an append also calls hideWaitingDialog.
	 */
	public final void requestData(final boolean append) {
		if(!append) {
			ActivityUtils.showWaiting3(activity);
		}
		// The callbacks hold the fragment only weakly, so a pending request does not keep it
		// alive; once it has been collected, the result is dropped and nothing is hidden or
		// finished.
		final WeakReference<FootMarkFragment> fragmentRef = new WeakReference<FootMarkFragment>(this);
		dataManager.loadPage(append, new FavoriteDataLoader.PageListener() {
			public void onPageLoaded(ProtocolData.Response_130 response) {
				FootMarkFragment fragment = fragmentRef.get();
				if (fragment == null) {
					return;
				}
				ActivityUtils.hideWaitingDialog(fragment.activity);
				fragment.onDataLoaded(response, append);
			}

			// On error the list is left unchanged; the waiting dialog is hidden and the load-more
			// finished.
			public void onError(String message) {
				FootMarkFragment page = fragmentRef.get();
				if (page == null) {
					return;
				}
				ActivityUtils.hideWaitingDialog(page.activity);
				page.refreshLayout.finishLoadMore();
			}
		});
	}

	/*
	 * 书籍展示部分 对应more操作||长按篇
	 */
	public final void performAction(int action, final Response_130_BookItem item) {
		if (item == null) {
			return;
		}
		switch (action) {
		case ACTION_DELETE:
			final SimpleDialog dialog = new SimpleDialog(activity, 0, R.string.foot_mark_message_isDelTheHistory, R.string.cancel, R.string.common_btn_confirm);
			if(!activity.isFinishing() && !activity.isDestroyed()) {
				dialog.show();
			}
			// DeleteItemCallback carries the fragment, dialog and item, so the second button can
			// delete this entry and its listener can later remove the row.
			dialog.callback = new DeleteItemCallback(this, dialog, item);
			dialog.setCanceledOnTouchOutside(true);
			break;

		case ACTION_DELETE_ALL:
			final SimpleDialog dialog2 = new SimpleDialog(activity, 0, R.string.foot_mark_message_isDelAllHistory, R.string.cancel, R.string.common_btn_confirm);
			if(!activity.isFinishing() && !activity.isDestroyed()) {
				dialog2.show();
			}
			dialog2.callback = new SimpleDialog.ButtonCallback() {
				@Override
				public void doButton1() {
					dialog2.dismiss();
				}

				@Override
				public void doButton2() {
					dialog2.dismiss();
					deleteAllFootMarks(item);
				}
			};
			dialog2.setCanceledOnTouchOutside(true);
			break;

		case ACTION_MORE:
			CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(activity, R.style.new_dialog, true);
			builder.setItems(R.array.history_operation_2, new DialogInterface.OnClickListener() {

				@SensorsDataInstrumented
				public void onClick(DialogInterface dialog, int i) {
					dialog.dismiss();
					// list items are shifted by one: the first deletes this entry, the second clears all
					switch (i + 1) {
					// Reached only when i is -1; it opens the book instead of deleting anything.
					case ACTION_DELETE:
						openBookItem(item);
						break;
					case ACTION_DELETE_ALL:
						// Each branch rechecks the activity, since it may have begun finishing
						// while the options list was open.
						if(!activity.isFinishing() && !activity.isDestroyed()) {
							performAction(ACTION_DELETE, item);
						}
						break;
					case ACTION_MORE:
						if(!activity.isFinishing() && !activity.isDestroyed()) {
							performAction(ACTION_DELETE_ALL, item);
						}
						break;
					}

					SensorsDataAutoTrackHelper.trackDialog(dialog,i);
				}

			});

			builder.params.cancelable = true;
			final CommonDialog localDialog = builder.create();
			if(!activity.isFinishing() && !activity.isDestroyed()) {
				localDialog.show();
			}
			break;

		default:
			break;
		}
	}
	
}
