/*
 * Shows a two-tab screen: a paged purchase history list and an auto-purchase list. onCreate
 * prepares the data and adapters before inflating the views, then selects the history tab.
 * Selecting the history tab loads page 1 through the shared retractListener callback.
 * Pull-to-refresh reloads from page 1, and scrolling near the bottom of the list fetches the next
 * page. The fields pageInfo, isOverdue and isPageLoading carry state between these request paths
 * and the callback. The auto tab fetches its list through mOnPullDataListener until a non-empty
 * result arrives or the user pulls to refresh, and destroy cancels pending requests and releases
 * the image loader.
 */
package com.tormelin.zone.personal;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.UrlConfig;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.DataCacheUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.common.view.TabGroup;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;
import com.tormelin.zone.personal.adapter.AutoPaymentAdapter;
import com.tormelin.zone.personal.adapter.PaymentAdapter;
import com.tormelin.zone.style.StyleViewBuilder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.filescan.AppPaths;
import app.http.RequestHandle;
import app.http.TimeListener;
import app.util.FormatUtils;

import analytics.CrashReporter;
import analytics.DurationTracker;

import storage.PathUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 购买历史
 */
public class PaymentMetaDetail extends MetaDetail {

	private ListView lv_more;
	private PaymentAdapter adapter;// 数据适配器 购买历史
	/**
	 * Footer row inflated in initView; it is shown or hidden after each history page depending on
	 * whether more pages remain.
	 */
	private LinearLayout footer;
	protected View panelMetaDetail;
	private TextView tv_title;// 标题提醒
	private TextView tv_title_auto;// 标题提醒 自动购买
	/**
	 * Paging state for the history list. pageIndex is raised before a next-page request and
	 * lowered again if that request fails, so it always names the last page that loaded
	 * successfully.
	 */
	private BaseNdData.Pagination pageInfo;
	private IDrawablePullover mDrawablePullover;
	private boolean isInit;

	private StyleViewBuilder mStyleViewBuilder;

	/**
	 * The same list instance is handed to the adapter in initData, so rows appended or cleared
	 * here appear after notifyDataSetChanged.
	 */
	private ArrayList<ProtocolData.BuyItem> entryList;
	/**
	 * True when the next history response must replace the list instead of appending to it. The
	 * tab load and pull-to-refresh set it, and every history response or error clears it.
	 */
	private boolean isOverdue;
	private RefreshGroup refreshGroup;
	private TabGroup mTabGroup;
	/**
	 * The currently selected tab, which decides whether showEmptyView and showErrorView act on the
	 * history views or the auto views.
	 */
	private int tab;
	/**
	 * These values match the tab positions 0 and 1 set in initView.
	 */
	private static final int TAG_TAB_HISTORY = 0;
	private static final int TAG_TAB_AUTO = 1;

	// 自动购买

	private RefreshGroup refreshGroup_auto;
	private ListView lv_more_auto;
	AutoPaymentAdapter autoPaymentAdapter;
	/**
	 * Stays true until a non-empty auto list arrives, so each switch to the auto tab refetches
	 * until then.
	 */
	private boolean isNeedAutoPayment = true;

	/**
	 * The last history response. While it is null, the first page has never arrived, and selecting
	 * the history tab requests it.
	 */
	private ProtocolData.GetBuyListResponse ndPaymentData;

	/**
	 * Its id is the same one used for the timing reports; it is passed to getNdDataPath when the
	 * tab builds the history cache path.
	 */
	DurationTracker helper = new DurationTracker(40000013L);

	/**
	 * Cancels the pending paging call and all helper requests, resets the style builder and frees
	 * the image loader. The fields are nulled so that later null checks skip them.
	 */
	@Override
	public void destroy() {
		super.destroy();

		if ((mCall != null) && (!mCall.isExecuted())) {
			mCall.cancel();
		}

		if (mStyleViewBuilder != null) {
			mStyleViewBuilder.reset();
			mStyleViewBuilder = null;
		}

		if (null != httpHelper) {
			httpHelper.cancelAll();
			httpHelper = null;
		}

		if (mDrawablePullover != null) {
			mDrawablePullover.releaseHolderCache();
			mDrawablePullover.releaseResource();
			mDrawablePullover.destroy();
			mDrawablePullover = null;
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public Meta getMeta() {
		return Meta.payment;
	}

	@Override
	public View getView() {
		return panelMetaDetail;
	}

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initData must run first because initView passes mDrawablePullover to the
		// AutoPaymentAdapter it creates.
		initData();

		initView();

		if (mTabGroup != null)
			mTabGroup.setSelectedTabIndex(0);

	}

	@Override
	public void onResume() {
		super.onResume();
		reportTimingOnCreate(40000013L);
	}

	@Override
	public void pause() {
		super.pause();
	}

	/**
	 * Builds the paging parameters: pi is the page number and ps is a fixed page size of 20. For
	 * example, page 3 gives pi=3 and ps=20.
	 */
	private ContentValues getContentValues(int pageIndex) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("pi", pageIndex);
		contentValues.put("ps", 20);// 设置页显示数据条数
		return contentValues;
	}

	private RequestHandle mCall;
	private boolean isPageLoading;
	/**
	 * Swaps the visible refresh group for the chosen tab and starts that tab's first load when it
	 * has no data yet.
	 */
	private TabGroup.OnTabChangeListener tabChangeListener = new TabGroup.OnTabChangeListener(0) {

		@Override
		public void onTabChanged(TabGroup group, int position) {
			switch (position) {
				case 0:
					tab = TAG_TAB_HISTORY;
					if (refreshGroup_auto != null)
						refreshGroup_auto.setVisibility(View.INVISIBLE);
					if (refreshGroup != null)
						refreshGroup.setVisibility(View.VISIBLE);
					// The history tab fetches only when no response has arrived yet. Switching
					// back after a successful load reuses the rows already shown.
					if (ndPaymentData == null && httpHelper != null) {
						ContentValues cv = getContentValues(pageInfo.pageIndex);
						String fileName = DataCacheUtil.getNdDataPath(1004, helper, cv,
								ProtocolData.GetBuyListResponse.class);
						// Marks the response as a full reload, so the callback clears entryList
						// before adding page 1.
						isOverdue = true;
						String url = MetaDetailHelper.getUrl(1004, cv);
						HttpHelper.Builder builder = httpHelper.builder();
						builder.dataClass = ProtocolData.GetBuyListResponse.class;
						builder.tag = 1004;
						builder.forcePull = true;
						// The cache path from getNdDataPath is given to the builder so the
						// response is stored under the same key as its parameters.
						builder.filePath = fileName;
						builder.url = url;
						builder.listener = new TimeListener() {
							@Override
							public void onRequestSuccessTime(long time) {
								CrashReporter.reportRequestTime(40000013L, time);
							}

							@Override
							public void onRequestTime(long time) {
							}
						};
						builder.callback = retractListener;
						builder.get();
						showWaitting();
					}

					break;
				case 1:
					tab = TAG_TAB_AUTO;
					if (refreshGroup_auto != null)
						refreshGroup_auto.setVisibility(View.VISIBLE);
					if (refreshGroup != null)
						refreshGroup.setVisibility(View.INVISIBLE);
					// The list is made visible before the fetch; showEmptyView hides it again if
					// the result turns out empty.
					lv_more_auto.setVisibility(View.VISIBLE);
					if (isNeedAutoPayment) {
						getAutoPayment();
						showWaitting();
					} else {
						// Data is already loaded, so the title is rebuilt from the adapter count,
						// or the empty view is shown when the count is 0.
						if (autoPaymentAdapter.getCount() > 0 && tv_title_auto != null) {
							tv_title_auto.setVisibility(View.VISIBLE);
							String titleStr = FormatUtils.format(
									ApplicationInit.appContext.getString(R.string.usergrade_auto_payment_title),
									autoPaymentAdapter.getCount());
							tv_title_auto.setText(titleStr);
						} else {
							if (tv_title_auto != null)
								tv_title_auto.setVisibility(View.GONE);
							showEmptyView(tab);
						}
					}
					break;
			}
		}
	};

	/**
	 * Called after an auto item is removed. A count above 0 rewrites the title; a count of 0 hides
	 * the title and shows the empty view for the current tab.
	 */
	public void updataTitleCount(int count) {
		if (tv_title_auto != null && count > 0) {
			String titleStr = FormatUtils.format(ApplicationInit.appContext.getString(R.string.usergrade_auto_payment_title),
					count);
			tv_title_auto.setText(titleStr);
		} else {
			if (tv_title_auto != null) {
				tv_title_auto.setVisibility(View.GONE);
			}
			showEmptyView(tab);
		}
	}

	/**
	 * Acts only when the selected tab has no rows. It hides that tab's title and list and shows
	 * its refresh group's error view with a "none" message. The history tab leaves the second line
	 * blank, and the auto tab fills it.
	 */
	private void showEmptyView(int tab) {
		switch (tab) {
			case TAG_TAB_HISTORY:
				if (entryList == null || entryList.isEmpty()) {
					if (tv_title != null) {
						tv_title.setVisibility(View.GONE);
					}
					if (lv_more != null) {
						lv_more.setVisibility(View.GONE);
					}
					if (refreshGroup != null) {
						refreshGroup.setErrorMessage(activity.getString(R.string.meta_payment_none));
						refreshGroup.setErrorMessage2("");
						refreshGroup.showErrorView();
					}
				}
				break;
			case TAG_TAB_AUTO:
				if (autoPaymentAdapter.getCount() == 0) {
					if (tv_title_auto != null) {
						tv_title_auto.setVisibility(View.GONE);
					}
					if (lv_more_auto != null) {
						lv_more_auto.setVisibility(View.GONE);
					}
					if (refreshGroup_auto != null) {
						refreshGroup_auto.setErrorMessage(activity.getString(R.string.meta_auto_payment_none));
						refreshGroup_auto.setErrorMessage2(activity.getString(R.string.meta_auto_payment_none_1));
						refreshGroup_auto.showErrorView();
					}
				}
				break;
		}
	}

	/**
	 * Same hiding logic as showEmptyView, but it restores the default error text. The
	 * network-error toast appears on every call, even when rows are already on screen.
	 */
	private void showErrorView(int tab) {
		switch (tab) {
			case TAG_TAB_HISTORY:
				if (entryList == null || entryList.isEmpty()) {
					if (tv_title != null) {
						tv_title.setVisibility(View.GONE);
					}
					if (lv_more != null) {
						lv_more.setVisibility(View.GONE);
					}
					if (refreshGroup != null) {
						refreshGroup.resetErrorMessage();
						refreshGroup.showErrorView();
					}
				}
				break;
			case TAG_TAB_AUTO:
				if (ndPaymentData == null) {
					if (tv_title_auto != null) {
						tv_title_auto.setVisibility(View.GONE);
					}
					if (lv_more != null) {
						lv_more_auto.setVisibility(View.GONE);
					}
					if (refreshGroup_auto != null) {
						refreshGroup_auto.resetErrorMessage();
						refreshGroup_auto.showErrorView();
					}
				}
				break;
		}

		ToastUtil.show(R.string.meta_network_error);
	}

	@Override
	public void saveInstanceState(Bundle outState) {
		super.saveInstanceState(outState);
	}

	@Override
	public void skinChanged() {
		super.skinChanged();
	}

	// 列表项点击
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		@SensorsDataInstrumented
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Object obj = view.getTag();
			if (obj != null && obj instanceof PaymentAdapter.PaymentViewHolder) {
				PaymentAdapter.PaymentViewHolder viewHolder = (PaymentAdapter.PaymentViewHolder) obj;
				ProtocolData.BuyItem book = (viewHolder).entry;
				if (book != null) {
					String fileName = UrlConfig.rootPathWithSeparators + book.bookName + ".umd";
					String path = PathUtils.basePath + File.separator;
					File file = new File(path + fileName);
					if (file.exists()) {
						AppPaths.getInstance(activity).openFile(file);
					} else {
						metaAction(activity, book.actionUrl);
					}
				}
			}
			// Tracking runs for every click, including rows that are ignored above.
			SensorsDataAutoTrackHelper.trackListView(parent, view, position);
		}
	};

	/**
	 * Requests the auto-purchase list with no paging parameters and forcePull set;
	 * mOnPullDataListener handles the result.
	 */
	private void getAutoPayment() {
		String url = MetaDetailHelper.getUrl(20006, null);
		HttpHelper.Builder req = HttpRequestFactory.create(HttpHelper.Companion);
		req.dataClass = ProtocolData.GetAutoBuyListResponse.class;
		req.url = url;
		req.tag = 20006;
		req.forcePull = true;
		req.callback = mOnPullDataListener;
		req.get();
	}

	/**
	 * Handles the auto-purchase list. An error ends the refresh and shows the error view. A null
	 * response is ignored entirely, which leaves the waiting indicator and the refresh state as
	 * they were.
	 */
	private HttpCallback<ProtocolData.GetAutoBuyListResponse> mOnPullDataListener = new HttpCallback<ProtocolData.GetAutoBuyListResponse>(0) {
		@Override
		public void onError(int errorCode, @Nullable Throwable throwable) {
			hideWaitting();
			if (refreshGroup_auto != null && refreshGroup_auto.isRefreshing()) {
				refreshGroup_auto.finishRefresh();
			}
			showErrorView(tab);
		}

		@Override
		public void onPulled(@Nullable ProtocolData.GetAutoBuyListResponse data) {
			if (null != data) {
				hideWaitting();
				if (refreshGroup_auto != null && refreshGroup_auto.isRefreshing()) {
					refreshGroup_auto.finishRefresh();
				}
				// The adapter receives the items even when the list is empty, so stale rows are
				// replaced.
				autoPaymentAdapter.setDataArray(data.items);
				if (data.items.size() > 0 && tv_title_auto != null) {
					tv_title_auto.setVisibility(View.VISIBLE);
					String titleStr = FormatUtils.format(
							ApplicationInit.appContext.getString(R.string.usergrade_auto_payment_title), data.items.size());
					tv_title_auto.setText(titleStr);
					// Cleared only for a non-empty result, so an empty result is fetched again on
					// the next switch to this tab.
					isNeedAutoPayment = false;
					if (refreshGroup_auto != null && refreshGroup_auto.isErrorViewShowing()) {
						refreshGroup_auto.hideErrorView();
					}
					if (lv_more_auto != null) {
						lv_more_auto.setVisibility(View.VISIBLE);
					}
				} else {
					if (tv_title_auto != null)
						tv_title_auto.setVisibility(View.GONE);
					showEmptyView(tab);
				}
			}
		}
	};

	/**
	 * Resets the paging state to page 1 and binds the adapter to entryList and the image loader
	 * before any view exists.
	 */
	private void initData() {
		mStyleViewBuilder = new StyleViewBuilder(0);
		mDrawablePullover = DrawablePulloverFactory.createDrawablePullover();
		isInit = false;

		ndPaymentData = null;

		pageInfo = new BaseNdData.Pagination();
		pageInfo.pageIndex = 1;
		entryList = new ArrayList<ProtocolData.BuyItem>();
		adapter = new PaymentAdapter(activity);
		adapter.setDrawablePullover(mDrawablePullover);
		adapter.setEntryList(entryList);
		isOverdue = false;
	}

	// 下拉刷新加载
	private RefreshGroup.HeaderRefreshListener onHeaderViewRefreshListener = new RefreshGroup.HeaderRefreshListener() {
		@Override
		public void onScrollChanged(int y) {
		}

		@Override
		public void onRefresh() {
			if (mCall != null && !mCall.isExecuted()) {
				mCall.cancel();
				mCall = null;
			}
			if (httpHelper != null)
				httpHelper.cancelAll();
			// A fresh Pagination object discards the old pageNum, so paging stays off until the
			// new response sets it.
			pageInfo = new BaseNdData.Pagination();
			pageInfo.pageIndex = 1;
			// The reply will replace, not extend, the rows currently shown.
			isOverdue = true;
			ContentValues cv = getContentValues(pageInfo.pageIndex);
			String url = MetaDetailHelper.getUrl(1004, cv);
			String fileName = DataCacheUtil.getNdDataPath(1004, null, cv,
					ProtocolData.GetBuyListResponse.class);

			HttpHelper.Builder builder = httpHelper.builder();
			builder.dataClass = ProtocolData.GetBuyListResponse.class;
			builder.tag = 1004;
			builder.forcePull = true;
			builder.filePath = fileName;
			builder.url = url;
			builder.listener = new TimeListener() {
				@Override
				public void onRequestSuccessTime(long time) {
					CrashReporter.reportRequestTime(40000013L, time);
				}

				@Override
				public void onRequestTime(long time) {
				}
			};

			builder.callback = retractListener;
			builder.get();
		}
	};
	// 购买历史数据回调
	private HttpCallback<ProtocolData.GetBuyListResponse> retractListener = new HttpCallback<ProtocolData.GetBuyListResponse>(0) {
		@Override
		public void onError(int errorCode, @Nullable Throwable throwable) {
			hideWaitting();
			if (refreshGroup != null && refreshGroup.isRefreshing()) {
				refreshGroup.finishRefresh();
			}
			showErrorView(tab);
			// Rolls back the page raised by onScroll so the same page is asked for again next
			// time. For example, pageIndex 3 drops to 2 after a failed request for page 3.
			if (pageInfo != null && pageInfo.pageIndex > 1) {
				pageInfo.pageIndex--;
			}
			// Both flags are cleared on every outcome; otherwise scroll paging would stay blocked.
			isOverdue = false;
			isPageLoading = false;
		}

		@Override
		public void onPulled(@Nullable ProtocolData.GetBuyListResponse data) {
			hideWaitting();
			if (refreshGroup != null && refreshGroup.isRefreshing()) {
				refreshGroup.finishRefresh();
			}
			if (null != data) {
				ndPaymentData = data;
				// In this code, 10000 is treated as the success state; any other state shows the
				// error view.
				if (ndPaymentData.resultState == 10000) {
					if (null != panelMetaDetail) {
						panelMetaDetail.setVisibility(View.VISIBLE);
					}
					if (ndPaymentData.items != null && !ndPaymentData.items.isEmpty()) {
						if (refreshGroup != null && refreshGroup.isErrorViewShowing()) {
							refreshGroup.hideErrorView();
						}
						if (lv_more != null) {
							lv_more.setVisibility(View.VISIBLE);
						}
						if (pageInfo != null) {
							// Copies the server's paging info into pageInfo, which the footer
							// check and onScroll then use.
							pageInfo.setPageInfo(ndPaymentData.pageinfo);
						}
						if (ndPaymentData.pageinfo != null && tv_title != null) {
							tv_title.setVisibility(View.VISIBLE);
							String titleStr = FormatUtils.format(
									ApplicationInit.appContext.getString(R.string.usergrade_payment_title),
									ndPaymentData.pageinfo.recordNum + "");
							tv_title.setText(titleStr);
						}
						// 数据不为空
						if (entryList != null) {
							// On a reload the old rows are dropped first, so page 1 does not
							// duplicate what was shown.
							if (isOverdue) {
								entryList.clear();
							}

							entryList.addAll(ndPaymentData.items);
						}

						if (pageInfo != null) {
							// The footer stays while more pages remain. For example, with
							// pageIndex 2 of pageNum 5 it is shown, and with 5 of 5 it is hidden.
							if (pageInfo.pageIndex < pageInfo.pageNum) {
								showFooterView(lv_more, footer);
							} else {
								hideFooterView(lv_more, footer);
							}
						}

						// On a reload the adapter is set again, which also returns the list to its
						// top.
						if (isOverdue && lv_more != null && adapter != null) {
							lv_more.setAdapter(adapter);
						}
						// Covers the first non-empty page arriving on a list that has no adapter
						// yet.
						if (lv_more != null && lv_more.getAdapter() == null && adapter != null && !adapter.isEmpty()) {
							lv_more.setAdapter(adapter);
						}
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					} else {
						showEmptyView(tab);
					}
				} else {
					showErrorView(tab);
				}
			} else {
				showErrorView(tab);
			}
			// Also rolls back the page count when the response was null or not successful,
			// matching the onError path.
			if ((null == data || data.resultState != 10000) && pageInfo != null && pageInfo.pageIndex > 1) {
				pageInfo.pageIndex--;
			}
			isOverdue = false;
			isPageLoading = false;
		}
	};

	/**
	 * Loads the next history page when the last visible row reaches the end of the list.
	 */
	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Paging requires rows to exist, no pending call, no page load in flight and paging
			// info from a response.
			if (totalItemCount > 0 && (mCall == null || mCall.isExecuted()) && !isPageLoading && pageInfo != null) {
				if (pageInfo.pageIndex < pageInfo.pageNum) {
					// getTotalCount is given the footer so that it is taken into account when
					// deciding the end is reached. For example, with pageIndex 1 of pageNum 3,
					// scrolling to the end requests pi=2.
					if (firstVisibleItem + visibleItemCount >= getTotalCount(totalItemCount, lv_more, footer)) {
						// The page index is raised before the URL is built. The callback lowers it
						// again if the request fails.
						String url = MetaDetailHelper.getUrl(1004, getContentValues(++pageInfo.pageIndex));
						// Set before sending, so repeated scroll events do not start a second
						// request for the same page.
						isPageLoading = true;
						HttpHelper.Builder builder = httpHelper.builder();
						builder.dataClass = ProtocolData.GetBuyListResponse.class;
						builder.tag = 1004;
						builder.forcePull = true;
						// Unlike the first-page requests, no cache file path is set here.
						builder.url = url;
						builder.listener = new TimeListener() {
							@Override
							public void onRequestSuccessTime(long time) {
								CrashReporter.reportRequestTime(40000013L, time);
							}

							@Override
							public void onRequestTime(long time) {
							}
						};
						builder.callback = retractListener;
						builder.get();
					}
				}
			}
		}
	};

	/**
	 * Inflates the layout and sets up the two tabs, the two refresh groups and the two lists. Both
	 * lists start hidden until their data arrives. The footer and the auto adapter are also
	 * created here.
	 */
	private void initView() {
		panelMetaDetail = View.inflate(activity, R.layout.usergrade_type_6, null);
		mTabGroup = panelMetaDetail.findViewById(R.id.tabGroup);
		mTabGroup.setTabs(new TabGroup.TabItem(ApplicationInit.appContext.getString(R.string.payment_history)),
				new TabGroup.TabItem(ApplicationInit.appContext.getString(R.string.payment_auto)));

		mTabGroup.setTabTitleColorStateListResource(R.color.title_text_selector);
		mTabGroup.setTabBackgroundResource(R.drawable.title_selector);

		mTabGroup.setOnTabChangeListener(tabChangeListener);
		refreshGroup = panelMetaDetail.findViewById(R.id.refreshGroup);
		// The same mode value is given to both refresh groups.
		refreshGroup.setMode(3);
		refreshGroup.hideErrorView();
		refreshGroup.setOnHeaderViewRefreshListener(onHeaderViewRefreshListener);

		tv_title = (TextView) panelMetaDetail.findViewById(R.id.tv_title);
		lv_more = (ListView) panelMetaDetail.findViewById(R.id.lv_more);
		lv_more.setSelector(activity.getResources().getDrawable(R.color.transparent));
		lv_more.setDivider(activity.getResources().getDrawable(R.color.transparent));
		lv_more.setDividerHeight(0);
		lv_more.setFadingEdgeLength(0);
		lv_more.setCacheColorHint(0);
		lv_more.setFastScrollEnabled(true);
		lv_more.setOnScrollListener(onScrollListener);
		lv_more.setOnItemClickListener(onItemClickListener);
		lv_more.setFooterDividersEnabled(true);
		// Kept hidden until retractListener receives a non-empty page.
		lv_more.setVisibility(View.GONE);

		// 自动购买列表

		refreshGroup_auto = panelMetaDetail.findViewById(R.id.refreshGroup_auto);
		refreshGroup_auto.setMode(3);
		refreshGroup_auto.hideErrorView();
		refreshGroup_auto.setOnHeaderViewRefreshListener(new RefreshGroup.HeaderRefreshListener() {
			@Override
			public void onScrollChanged(int y) {
			}

			@Override
			public void onRefresh() {
				// Forces a refetch; the flag is cleared again only when a non-empty list arrives.
				isNeedAutoPayment = true;
				getAutoPayment();

			}
		});

		tv_title_auto = (TextView) panelMetaDetail.findViewById(R.id.tv_title_auto);
		lv_more_auto = (ListView) panelMetaDetail.findViewById(R.id.lv_more_auto);
		lv_more_auto.setSelector(activity.getResources().getDrawable(R.color.transparent));
		lv_more_auto.setDivider(activity.getResources().getDrawable(R.color.transparent));
		lv_more_auto.setDividerHeight(0);
		lv_more_auto.setFadingEdgeLength(0);
		lv_more_auto.setCacheColorHint(0);
		lv_more_auto.setFastScrollEnabled(true);
		// The auto list shares the history scroll and click listeners. The click listener ignores
		// its rows because they are not PaymentViewHolder rows.
		lv_more_auto.setOnScrollListener(onScrollListener);
		lv_more_auto.setOnItemClickListener(onItemClickListener);
		lv_more_auto.setFooterDividersEnabled(true);
		lv_more_auto.setVisibility(View.GONE);
		footer = (LinearLayout) View.inflate(activity, R.layout.meta_footer, null);
		autoPaymentAdapter = new AutoPaymentAdapter(activity, mDrawablePullover);
		// The close button's tag holds its AutoBuyItem, whose closeUrl is sent through readUserDo.
		autoPaymentAdapter.setOnCloseClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				ProtocolData.AutoBuyItem item = (ProtocolData.AutoBuyItem) v.getTag();
				NdActionHelper.readUserDo(activity, item.closeUrl, null, null, new ReaduserdoNdAction.ReadUserDoCallback() {
					@Override
					public void onReadUserDoSuccess(ProtocolData.Response_7001 response) {
					}

					@Override
					public void onReadUserDoFail(ProtocolData.Response_7001 response) {
						// The success callback is empty. The item is removed, and the title count
						// refreshed, only in the failure callback and only when that response
						// carries state 10000.
						if (response.resultState == 10000) {
							autoPaymentAdapter.removeItem(item);
							updataTitleCount(autoPaymentAdapter.getCount());
						}
					}
				});
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		lv_more_auto.setAdapter(autoPaymentAdapter);

	}

}
