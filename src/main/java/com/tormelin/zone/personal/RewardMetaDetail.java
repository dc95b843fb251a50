/*
 * Shows a reward screen with two panels: a page of HTML content (title, link, body and footer)
 * loaded from request 40015, and a paged list of reward entries loaded from request 40017.
 * onCreate builds the data, then the views, then calls resetTabPanel, which shows the panel picked
 * by tab, fills it at once from the local cache, and goes to the network when the cache is missing
 * or older than ten minutes. Network and cache results both go through TicketPullDataListener into
 * updateTabPanel and refreshViewComplete, or into showErrorView on failure. Pull-to-refresh and
 * scrolling to the list end issue further 40017 requests, and mCall holds the request in flight so
 * scrolling cannot start a second one.
 */
package com.tormelin.zone.personal;

import android.content.ContentValues;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tracking.ClickTrackUtils;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.CacheBuilderFactory;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.DataCacheUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.component.webviewcache.CDWebView;
import com.tormelin.extend.HttpCacheHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.NdMonthTicketData;
import com.tormelin.netprotocol.NdRewardData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.personal.adapter.RewardAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import app.http.RequestHandle;
import app.http.TimeListener;

import app.data.AppUtils;

import java.util.ArrayList;

import app.util.core.ErrorLogger;

import analytics.CrashReporter;
import analytics.DurationTracker;

import app.text2.WebViewUtil;

public class RewardMetaDetail extends MetaDetail {

	/**
	 * Tab ids read by resetTabPanel: TAG_TAB_SECOND shows panel_first, and the literal 4 shows
	 * panel_forth. TAG_TAB_FRIST has no case there, so it would leave both panels hidden.
	 */
	public static final int TAG_TAB_FRIST = 0;
	public static final int TAG_TAB_SECOND = 1;
	
	private View panel_first;
	private TextView tv_title;
	private TextView tv_url;
	private RefreshGroup rg_first;
	private ScrollView sv_more;
	private WebView webContent;

	private WebView webFooter;
	private View panel_forth;
	private ListView lv_forth;
	private RefreshGroup rg_forth;
	private BaseNdData.Pagination pageInfo_forth;
	private ArrayList<NdMonthTicketData.Entry> entryList_forth;
	private LinearLayout footer_forth;
	private RewardAdapter adapter_forth;

	/**
	 * Chooses the panel that resetTabPanel shows and forceRefreshComplete treats as current. It
	 * starts at 4, the reward list panel.
	 */
	private int tab = 4;
	/**
	 * Loads the next list page when the user scrolls to the end of lv_forth.
	 */
	private AbsListView.OnScrollListener onScrollListener_forth = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			// Three conditions must hold: the list has rows, no tracked request is still running,
			// and the server reported more pages than the one already loaded.
			if (totalItemCount > 0
					&& (mCall == null || mCall.isExecuted())
					&& pageInfo_forth != null && pageInfo_forth.pageIndex < pageInfo_forth.pageNum) {
				// The last visible position is compared with getTotalCount for the list and its
				// footer, so the load starts once the end of the list comes into view.
				if (firstVisibleItem + visibleItemCount >= getTotalCount(
						totalItemCount, lv_forth, footer_forth)) {

					// pageIndex is raised before the request is built. For example, with pageIndex
					// 1 and pageNum 3 this asks for pi=2. A failed load rolls it back in showErrorView.
					ContentValues contentValues = getContentValues(++pageInfo_forth.pageIndex);
					String url = MetaDetailHelper.getUrl(40017,
							contentValues);
					// No file path is set here, unlike the page-1 requests, so later pages are
					// fetched without naming a cache file.
					HttpHelper.Builder builder = httpHelper.builder();
					builder.setDataClass(ProtocolData.Response_40017.class);
					builder.setForcePull(true).setTag(40017).setUrl(url);
					builder.setListener(new TimeListener() {
						@Override
						public void onRequestSuccessTime(long responseTime) {
							// Response time is reported under the same id, 40000014L, that the
							// page's DurationTracker and onResume use.
							CrashReporter.reportSuccessTime(40000014L, responseTime);
						}
						
						@Override
						public void onRequestTime(long threadTime) {

						}
					});
					// The shared 40017 listener appends this page, because isOverdue_forth is
					// false outside a refresh or an expired-cache reload.
					builder.setCallback(mMonthTicketPullDataListener);
					builder.get();
				}
			}
		}
	};

	/**
	 * 结束非当前页签的下拉刷新状态
	 */
	private void forceRefreshComplete() {
		// Each check stops the refresh spinner only on the panel that tab does not select, so a
		// spinner left from a hidden panel does not keep running.
		if (rg_first != null && rg_first.isRefreshing()&& tab != TAG_TAB_SECOND) {
			rg_first.finishRefresh();
		}
		if (rg_forth != null && rg_forth.isRefreshing()&& tab != 4) {
			rg_forth.finishRefresh();
		}
	}
	
	/**
	 * Timing tracker for id 40000014L. resetTabPanel passes it when it builds the 40017 cache
	 * path.
	 */
	DurationTracker helper = new DurationTracker(40000014L);

	@SuppressWarnings("rawtypes")
	public class TicketPullDataListener<T extends BaseNdData> extends HttpCallback<T> {

		int tag;

		public TicketPullDataListener(int tag) {
			super(0);
			this.tag = tag;
		}

		@Override
		public void onRequestStart(@NonNull RequestHandle requestHandle) {
			// Records the running request so that onScroll, refreshes, resetTabPanel and destroy
			// can test or cancel it.
			mCall = requestHandle;
		}

		@Override
		public void onError(int statusCode, @Nullable Throwable cause) {
			// On failure the wait indicator and spinner are cleared before the error view, so the
			// error view does not appear while loading is still shown.
			hideWaitting();
			refreshViewComplete(tag);
			showErrorView(tag);
		}

		@Override
		public void onPulled(@Nullable T response) {
			hideWaitting();
			// The response is applied before refreshViewComplete resets the overdue flag, because
			// updateTabPanel reads isOverdue_forth to decide whether to clear the list.
			updateTabPanel(tag, response);
			refreshViewComplete(tag);
		}
	};

	/**
	 * Last 40015 response. While it is null, resetTabPanel loads it again when that tab is shown.
	 */
	private ProtocolData.Response_40015 ndMyTicketData;

	private ProtocolData.Response_40017 ndMonthTicketData;

	/**
	 * The request started most recently by either listener, or null after it has been cancelled.
	 */
	private RequestHandle mCall;

	protected ViewGroup panelMetaDetail;

	private TicketPullDataListener<ProtocolData.Response_40015> mMyTicketPullDataListener;
	private TicketPullDataListener<ProtocolData.Response_40017> mMonthTicketPullDataListener;
	
	/**
	 * When true, the next 40017 response replaces the list instead of adding to it. A refresh or
	 * an expired cache sets it, and each response resets it.
	 */
	private boolean isOverdue_first = false;
	private boolean isOverdue_forth = false;

	/**
	 * Becomes true after the first successful 40015 response. After that, errors only show a toast
	 * and keep the loaded content on screen.
	 */
	private boolean hasContent;

	/**
	 * Must run before initView, which attaches adapter_forth to the list and reads both listeners.
	 * It leaves pagination on page 1 with an empty entry list.
	 */
	private void initData() {
		ndMyTicketData = null;
		ndMonthTicketData = null;
		mDrawablePullover = DrawablePulloverFactory.createDrawablePullover();

		mMyTicketPullDataListener = new TicketPullDataListener<ProtocolData.Response_40015>(
				40015);
		mMonthTicketPullDataListener = new TicketPullDataListener<ProtocolData.Response_40017>(
				40017);
		
		isOverdue_first = false;
		hasContent = false;

		pageInfo_forth = new BaseNdData.Pagination();
		pageInfo_forth.pageIndex = 1;
		entryList_forth = new ArrayList<NdMonthTicketData.Entry>();
		adapter_forth = new RewardAdapter(activity);

		isOverdue_forth = false;
	}

	@SuppressWarnings("RestrictTo")
	private void initView() {

		// Inflates the root layout that getView returns, and wires both refresh groups, the two
		// WebViews and the list.
		panelMetaDetail = (ViewGroup) View.inflate(activity,
				R.layout.usergrade_type_7, null);

		panel_first = panelMetaDetail.findViewById(R.id.panel_first);
		panel_first.setVisibility(View.INVISIBLE);
		tv_title = (TextView) panelMetaDetail.findViewById(R.id.tv_title);
		tv_url = (TextView) panelMetaDetail.findViewById(R.id.url);

		rg_first = (RefreshGroup) panelMetaDetail
				.findViewById(R.id.rg_first);
		rg_first.setMode(3);
		rg_first.hideErrorView();
		rg_first.setOnHeaderViewRefreshListener(new RefreshGroup.HeaderRefreshListener() {
			@Override
			public void onRefresh() {
				// A request that has not finished yet is cancelled and forgotten, so its late
				// reply cannot overwrite the refreshed content.
				if (mCall != null && !mCall.isExecuted()) {
					mCall.cancel();
					mCall = null;
				}
				if (httpHelper != null) {
					httpHelper.cancelAll();
					// The URL uses no parameters, and the file path is built exactly as
					// resetTabPanel builds it, so a refresh rewrites the same cache entry that the
					// tab reads.
					String url = MetaDetailHelper.getUrl(40015, null);
					String ndPath = DataCacheUtil.getNdDataPath(40015,
							null,
							null, ProtocolData.Response_40015.class);
					HttpHelper.Builder builder = httpHelper.builder();
					builder.setDataClass(ProtocolData.Response_40015.class);
					builder.setForcePull(true).setTag(40015).setUrl(url).setFilePath(ndPath);
					builder.setListener(new TimeListener() {
						@Override
						public void onRequestSuccessTime(long responseTime) {
							CrashReporter.reportSuccessTime(40000014L, responseTime);
						}


						@Override
						public void onRequestTime(long threadTime) {
						}
					});
					builder.setCallback(mMyTicketPullDataListener);
					builder.get();
				}

				// Set after the request is issued. The response resets it in updateTabPanel and
				// refreshViewComplete.
				isOverdue_first = true;
			}
			
			@Override
			public void onScrollChanged(int last) {
				// Any scroll in the content panel reports exposure of the reward list views.
				ClickTrackUtils.trackExposure(lv_forth);
			}
		});

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT); 
		// Builds a CDWebView first and falls back to a plain WebView if its construction throws,
		// so the panel always gets a WebView.
		try {
			webContent = new CDWebView(activity);
		} catch (Throwable e) {
			ErrorLogger.log(e);
			webContent = new WebView(activity);
		}
		// Compatibility mode lets pages mix secure and insecure resources in the way the platform
		// allows for that mode.
		webContent.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		((LinearLayout) panelMetaDetail.findViewById(R.id.panel_content))
				.addView(webContent, layoutParams);
		setWebView(webContent);

		try {
			webFooter = new CDWebView(activity);
		} catch (Throwable e) {
			ErrorLogger.log(e);
			webFooter = new WebView(activity);
		}
		webFooter.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		((LinearLayout) panelMetaDetail.findViewById(R.id.panel_footer))
				.addView(webFooter, layoutParams);
		setWebView(webFooter);

		sv_more = (ScrollView) panelMetaDetail.findViewById(R.id.sv_more);
		// The content scroller and the list stay hidden until a successful response shows them.
		sv_more.setVisibility(View.GONE);
		panel_forth = panelMetaDetail.findViewById(R.id.panel_forth);
		panel_forth.setVisibility(View.INVISIBLE);
		lv_forth = (ListView) panelMetaDetail.findViewById(R.id.lv_forth);
		lv_forth.setSelector(activity.getResources().getDrawable(
				R.color.transparent));
		// Thin light-grey divider, half a dp converted to pixels.
		lv_forth.setDivider(new ColorDrawable(Color.parseColor("#eceeef")));
		lv_forth.setDividerHeight(AppUtils.dpToPxPlain(0.5f));
		lv_forth.setFadingEdgeLength(0);
		lv_forth.setCacheColorHint(0);
		lv_forth.setFastScrollEnabled(false);
		lv_forth.setScrollBarStyle(0);
		lv_forth.setOnScrollListener(onScrollListener_forth);
		lv_forth.setOnItemClickListener(onItemClickListener);
		lv_forth.setFooterDividersEnabled(false);

		lv_forth.setVisibility(View.GONE);
		lv_forth.setAdapter(adapter_forth);
		// The footer is inflated once and only added or removed by showFooterView and
		// hideFooterView as more pages exist.
		footer_forth = (LinearLayout) View.inflate(activity,
				R.layout.meta_footer, null);

		rg_forth = (RefreshGroup) panelMetaDetail
				.findViewById(R.id.rg_forth);
		rg_forth.setMode(3);
		rg_forth.hideErrorView();
		rg_forth.setOnHeaderViewRefreshListener(new RefreshGroup.HeaderRefreshListener() {

			@Override
			public void onRefresh() {
				if (mCall != null && !mCall.isExecuted()) {
					mCall.cancel();
					mCall = null;
				}
				if (httpHelper != null) {
					httpHelper.cancelAll();
				}
				// A refresh restarts paging at page 1 and sets isOverdue_forth, so the response
				// replaces the whole list.
				pageInfo_forth = new BaseNdData.Pagination();
				pageInfo_forth.pageIndex = 1;
				isOverdue_forth = true;

				ContentValues contentValues = getContentValues(pageInfo_forth.pageIndex);
				String url = MetaDetailHelper.getUrl(40017, contentValues);
				String ndPath = null;
				ndPath = DataCacheUtil.getNdDataPath(40017, null, contentValues, NdMonthTicketData.class);
                HttpHelper.Builder builder = httpHelper.builder();
                builder.setDataClass(ProtocolData.Response_40017.class);
                // pageIndex was just reset to 1, so this refresh always names the cache file.
                builder.setForcePull(true).setTag(40017).setUrl(url).setFilePath(pageInfo_forth.pageIndex == 1 ? ndPath : null);
                builder.setListener(new TimeListener() {
                    @Override
                    public void onRequestSuccessTime(long responseTime) {
                        CrashReporter.reportSuccessTime(40000014L, responseTime);
                    }

                    @Override
                    public void onRequestTime(long threadTime) {
                    }
                });
				builder.setCallback(mMonthTicketPullDataListener);
				builder.get();
			}

			@Override
			public void onScrollChanged(int last) {
			}
		});
	}

	/**
	 * 
	 * 切换页签
	 */
	private void resetTabPanel() {
		// Clears waiting state, cancels pending work, hides both panels, then shows and loads the
		// panel that tab picks.
		hideWaitting();

		// cancelAll runs only while the wait indicator is reported as showing. The tracked call is
		// cancelled in every case.
		if (httpHelper != null && isWaitting()) {
			httpHelper.cancelAll();
		}
		if (mCall != null) {
			mCall.cancel();
			mCall = null;
		}

		panel_first.setVisibility(View.INVISIBLE);

		panel_forth.setVisibility(View.INVISIBLE);

		switch (tab) {
			case TAG_TAB_SECOND:
				forceRefreshComplete();
				panel_first.setVisibility(View.VISIBLE);
				// Loads only if no 40015 data is held yet, so showing the tab again keeps content
				// already loaded.
				if (ndMyTicketData == null) {
					ContentValues contentValues = null;
					String path = DataCacheUtil.getNdDataPath(40015, null,
							contentValues, ProtocolData.Response_40015.class);

					// The cache is read synchronously on the calling thread, so any cached copy is
					// on screen before the method returns.
					ProtocolData.Response_40015 response = (ProtocolData.Response_40015) CacheBuilderFactory.createCacheBuilder(HttpCacheHelper.INSTANCE, ProtocolData.Response_40015.class).setSync(true).setCacheKey(path).fetch();

					ProtocolData.Response_40015 response_40015 = response;
					
					if (mMyTicketPullDataListener != null && response_40015 != null) {
						// Cached data goes through the normal success path and fills the panel as
						// a network response would.
						mMyTicketPullDataListener.onPulled(response_40015);
					}
					
					// True when the cache entry is older than 10 × 60,000 = 600,000 ms, or ten
					// minutes. This then triggers a fresh request below.
					isOverdue_first = HttpCacheHelper.INSTANCE.isExpiredAfter(path, 10 * DateUtils.MINUTE_IN_MILLIS);
					
					if (response_40015 == null || isOverdue_first) {
						String url = MetaDetailHelper.getUrl(40015, contentValues);
                        HttpHelper.Builder builder = httpHelper.builder();
                        builder.setDataClass(ProtocolData.Response_40015.class);
                        builder.setForcePull(true).setTag(40015).setUrl(url).setFilePath(path);
                        builder.setListener(new TimeListener() {
                            @Override
                            public void onRequestSuccessTime(long responseTime) {
                                CrashReporter.reportSuccessTime(40000014L, responseTime);
                            }


                            @Override
                            public void onRequestTime(long threadTime) {
                            }
                        });
						builder.setCallback(mMyTicketPullDataListener);
						builder.get();
                        // The wait indicator is shown only when a network request is actually
                        // issued, and the listener hides it again.
                        showWaitting();
					}
				}
				break;
			case 4:
				forceRefreshComplete();
				panel_forth.setVisibility(View.VISIBLE);
				// The list loads only while it has no entries. Otherwise the entries already held
				// are kept.
				if (entryList_forth == null
						|| (entryList_forth != null && entryList_forth
								.isEmpty())) {
					// Right after initData, pageIndex is 1, so this reads the cached first page.
					ContentValues contentValues = getContentValues(pageInfo_forth.pageIndex);
					String path = DataCacheUtil.getNdDataPath(40017, helper,
							contentValues, NdRewardData.class);
					ProtocolData.Response_40017 response = (ProtocolData.Response_40017) CacheBuilderFactory.createCacheBuilder(HttpCacheHelper.INSTANCE, ProtocolData.Response_40017.class).setSync(true).setCacheKey(path).fetch();
					ProtocolData.Response_40017 response_40017 = response;
					if (mMonthTicketPullDataListener != null
							&& response_40017 != null) {
						// Showing the cached page through onPulled also resets isOverdue_forth to
						// false.
						mMonthTicketPullDataListener.onPulled(response_40017);
					}
					
					// Recomputed after the cached page is shown. If the cache is stale, the flag
					// is true, so the network reply clears the cached rows instead of adding a
					// duplicate page 1.
					isOverdue_forth = HttpCacheHelper.INSTANCE.isExpiredAfter(path, 10 * DateUtils.MINUTE_IN_MILLIS);
					
					if (response_40017 == null || isOverdue_forth) {
						String url = MetaDetailHelper.getUrl(40017, contentValues);
                        HttpHelper.Builder builder = httpHelper.builder();
                        builder.setDataClass(ProtocolData.Response_40017.class);
                        // The file path is given only for page 1, so only the first page is
                        // written to the cache.
                        builder.setForcePull(true).setTag(40017).setUrl(url).setFilePath(pageInfo_forth.pageIndex == 1 ? path : null);
						builder.setCallback(mMonthTicketPullDataListener);
						builder.get();

                        showWaitting();
					}
				}
				break;
		}
	}

	/**
	 * Shared WebView setup: software layer, app background colour, no horizontal scrollbar, focus,
	 * UTF-8 text and JavaScript on.
	 */
	private void setWebView(WebView webView) {
		if (webView != null) {
			AppUtils.applyViewFlags(webView, View.LAYER_TYPE_SOFTWARE);
			webView.setBackgroundColor(ApplicationInit.appContext.getResources()
					.getColor(R.color.common_background));
			webView.setHorizontalScrollBarEnabled(false);
			webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			webView.setFocusable(true);
			webView.requestFocus();
			
			WebSettings settings = webView.getSettings();
			settings.setDefaultTextEncodingName("utf-8");
			settings.setJavaScriptEnabled(true);
		}
	}

	/**
	 * Query parameters for 40017: pi is the 1-based page number and ps is a fixed page size of 20.
	 * For example, page 3 gives pi=3 and ps=20.
	 */
	private ContentValues getContentValues(int pageIndex) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("pi", pageIndex);
		contentValues.put("ps", 20);
		return contentValues;
	}

	/**
	 * For 40017 it acts only when no entries are held, hiding the list and showing the "no
	 * rewards" message in the refresh group.
	 */
	private void showEmptyView(int tag) {
		switch (tag) {
		case 40017:
			if (entryList_forth == null
					|| (entryList_forth != null && entryList_forth.isEmpty())) {
				if (lv_forth != null) {
					lv_forth.setVisibility(View.GONE);
				}
				if (rg_forth != null) {
					rg_forth.setErrorMessage(activity
							.getString(R.string.meta_reward_none));
					rg_forth.showErrorView();
				}
			}
			break;
		}
	}

	/**
	 * Shows the error state for one request tag and always shows a network-error toast.
	 */
	private void showErrorView(int tag) {
		switch (tag) {
		case 40015:
			// The error view replaces the panel only before any content has loaded. Later failures
			// leave the old content visible.
			if (!hasContent) {
				if (sv_more != null) {
					sv_more.setVisibility(View.GONE);
				}
				if (rg_first != null) {
					rg_first.resetErrorMessage();
					rg_first.showErrorView();
				}
			}
			ToastUtil.showToast(R.string.meta_network_error);
			break;
		case 40017:
			// Undoes the increment made in onScroll. A failed page 3 returns pageIndex from 3 to
			// 2, so the next scroll asks for page 3 again. Page 1 is never lowered.
			if (pageInfo_forth != null && pageInfo_forth.pageIndex > 1) {
				pageInfo_forth.pageIndex--;
			}
			if (entryList_forth == null
					|| (entryList_forth != null && entryList_forth.isEmpty())) {
				if (lv_forth != null) {
					lv_forth.setVisibility(View.GONE);
				}
				if (rg_forth != null) {
					rg_forth.resetErrorMessage();
					rg_forth.showErrorView();
				}
			}
			ToastUtil.showToast(R.string.meta_network_error);
			break;
		}
	}

	/**
	 * Applies a response to its panel. It accepts only the matching response class and a
	 * resultState of 10000, and any other response leads to the error or empty view.
	 */
	private void updateTabPanel(int tag, BaseNdData ndData) {
		switch (tag) {
			case 40015:
				if (ndData != null
						&& ndData instanceof ProtocolData.Response_40015) {
					ndMyTicketData = (ProtocolData.Response_40015) ndData;
					if (ndMyTicketData.resultState == 10000) {

						if (rg_first != null && rg_first.isErrorViewShowing()) {
							rg_first.hideErrorView();
						}
						if (sv_more != null) {
							sv_more.setVisibility(View.VISIBLE);
						}
						// Set before the fields are filled, so later 40015 errors keep this
						// content.
						hasContent = true;

						if (tv_title != null) {
							tv_title.setText(ndMyTicketData.title);
						}
						// On this one device model the link text may wrap onto several lines.
						if ("MI 1SC".equals(Build.MODEL)) {
							tv_url.setSingleLine(false);
						}
						TextViewHelper.setLinkTextPlain(activity, tv_url, ndMyTicketData.url);
						if (webContent != null) {
	                        // The instrumentation hook receives the same arguments just before the
	                        // WebView's own load call.
	                        JSHookAop.loadDataWithBaseURL(webContent,"", ndMyTicketData.content, "text/html", "utf-8", "");
							webContent.loadDataWithBaseURL("", ndMyTicketData.content,
									"text/html", "utf-8", "");
						}
						if (webFooter != null) {
	                        JSHookAop.loadDataWithBaseURL(webFooter,"", ndMyTicketData.footer, "text/html", "utf-8", "");
							webFooter.loadDataWithBaseURL("", ndMyTicketData.footer,
									"text/html", "utf-8", "");
						}
					} else {
						showErrorView(40015);
					}
				} else {
					showErrorView(40015);
				}
				isOverdue_first = false;
				break;
			case 40017:
				if (ndData != null
						&& ndData instanceof ProtocolData.Response_40017) {
					ndMonthTicketData = (ProtocolData.Response_40017) ndData;
					if (ndMonthTicketData.resultState == 10000) {
						// A successful response with no items shows the empty view. The pagination
						// and the list are left unchanged.
						if (ndMonthTicketData.content == null
								|| (ndMonthTicketData.content != null && ndMonthTicketData.content
										.isEmpty())) {
							showEmptyView(40017);
						} else {
							if (rg_forth != null && rg_forth.isErrorViewShowing()) {
								rg_forth.hideErrorView();
							}
							// Pagination is taken from the server, which sets pageNum for the
							// end-of-list test in onScroll.
							pageInfo_forth.setPageInfo(ndMonthTicketData.pageinfo);
							if (lv_forth != null) {
								lv_forth.setVisibility(View.VISIBLE);
							}
							if (entryList_forth != null) {
								// Cleared only on refresh or stale-cache reload, so normal paging
								// appends. Page 2's 20 rows follow page 1's 20 rows, giving 40.
								if (isOverdue_forth) { // 下拉刷新
									entryList_forth.clear();
								}
								// Each server item is copied field by field into a new list Entry.
								// The new entries are built before they are added.
								ArrayList<NdMonthTicketData.Entry> QDTicketentryList = new ArrayList<NdMonthTicketData.Entry>();
								for (int i = 0; i < ndMonthTicketData.content.size(); i++) {
									NdMonthTicketData ndMonthTicketData1 = new NdMonthTicketData();
									NdMonthTicketData.Entry entry = ndMonthTicketData1.new Entry(); // 内部类的初始化
									entry.resName = ndMonthTicketData.content.get(i).resName;
									entry.resImg = ndMonthTicketData.content.get(i).resImg;
									entry.addTime = ndMonthTicketData.content.get(i).addTime;
									entry.actionUrl = ndMonthTicketData.content.get(i).actionUrl;
									try {
										// ticketCount is parsed from rewardNum, and becomes 0 when
										// parsing throws, for example for text that is not a
										// number.
										entry.ticketCount = Integer.valueOf(ndMonthTicketData.content.get(i).rewardNum);
									} catch (Throwable t) {
										entry.ticketCount = 0;
									}
									entry.author = ndMonthTicketData.content.get(i).authorName;
									entry.rewardNum = ndMonthTicketData.content.get(i).rewardNum;
									entry.giftIcon = ndMonthTicketData.content.get(i).giftIcon;
									entry.giftName = ndMonthTicketData.content.get(i).giftName;
									entry.giftNum = (int) ndMonthTicketData.content.get(i).giftNum;
									entry.rewardNumStr = ndMonthTicketData.content.get(i).rewardNumStr;
									entry.giftNumStr = ndMonthTicketData.content.get(i).giftNumStr;
									entry.giftType = ndMonthTicketData.content.get(i).giftType;
									QDTicketentryList.add(entry);
								}
								entryList_forth.addAll(QDTicketentryList); // 循环添加到上面的列表数据
							}
							if (pageInfo_forth != null) {
								// The loading footer stays while more pages exist. With pageIndex
								// 1 of pageNum 3 it is shown, and at 3 of 3 it is removed.
								if (pageInfo_forth.pageIndex < pageInfo_forth.pageNum) {
									showFooterView(lv_forth, footer_forth);
								} else {
									hideFooterView(lv_forth, footer_forth);
								}
							}
							// The adapter gets the whole accumulated list each time, not just the
							// new page.
							adapter_forth.setDataArray(entryList_forth);
							ClickTrackUtils.trackExposure(lv_forth);
						}
					} else {
						showErrorView(40017);
					}
				} else {
					showEmptyView(40017);
				}
				// Reset after every 40017 response, whatever the result, so the next scroll page
				// is appended.
				isOverdue_forth = false;
				break;
		}
	}

	/**
	 * Stops the spinner for the tag's panel and resets its overdue flag. It runs after both
	 * success and failure.
	 */
	private void refreshViewComplete(int tag) {
		switch (tag) {
			case 40015:
				if (rg_first != null && rg_first.isRefreshing()) {
					rg_first.finishRefresh();
				}
				isOverdue_first = false;
				break;
			case 40017:
	           if (rg_forth != null && rg_forth.isRefreshing()) {
	        	   rg_forth.finishRefresh();
	           }
	           isOverdue_forth = false;
	           break;        
		}

	}

	@Override
	public Meta getMeta() {
		return Meta.reward;
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Detaches the footer, destroys and detaches both WebViews, cancels network work and frees
	 * image resources, after the base class has torn down.
	 */
	@Override
	public void destroy() {
		super.destroy();
		// The footer is removed only when it is a child of the list at an index above 0.
		if (lv_forth != null && footer_forth != null
				&& lv_forth.indexOfChild(footer_forth) > 0) {
			lv_forth.removeFooterView(footer_forth);
			footer_forth = null;
		}
		if (panelMetaDetail != null && webContent != null
				&& webContent.getParent() instanceof ViewGroup) {
			ViewGroup contentParent = (ViewGroup) webContent.getParent();
			// Each WebView is destroyed before it is removed from its parent, and the field is
			// cleared so later calls skip it.
			WebViewUtil.destroyWebView(webContent);
			contentParent.removeView(webContent);
			webContent = null;
		}
		if (panelMetaDetail != null && webFooter != null
				&& webFooter.getParent() instanceof ViewGroup) {
			ViewGroup footerParent = (ViewGroup) webFooter.getParent();
			WebViewUtil.destroyWebView(webFooter);
			footerParent.removeView(webFooter);
			webFooter = null;
		}
		if (mCall != null && !mCall.isExecuted()) {
			mCall.cancel();
		}
		if (httpHelper != null) {
			httpHelper.cancelAll();
		}

		// The image loader is released in three steps and then set to null, so a second destroy
		// call skips it.
		if (mDrawablePullover != null) {
			mDrawablePullover.releaseHolderCache();
			mDrawablePullover.releaseResource();
			mDrawablePullover.destroy();
			mDrawablePullover = null;
		}
	}

	/**
	 * Opens the entry's action URL and records the click for both trackers.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		@SensorsDataInstrumented
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Object obj = parent.getItemAtPosition(position);
			// Footer rows or other non-entry items are not opened, but the click is still tracked.
			if (obj instanceof NdMonthTicketData.Entry) {
				NdMonthTicketData.Entry entry = (NdMonthTicketData.Entry) obj;
				MetaDetail.metaAction(activity, entry.actionUrl);
			}
			ClickTrackUtils.trackClick(view);
			SensorsDataAutoTrackHelper.trackListView(parent, view, position);
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
		ndMonthTicketData = null;
		resetTabPanel();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports the page timing under the same id, 40000014L, used for request timing.
		reportTimingOnCreate(40000014L);
	}
	
	@Override
	public void skinChanged() {
		super.skinChanged();
	}

	@Override
	public void saveInstanceState(Bundle bundle) {
		super.saveInstanceState(bundle);
	}

	@Override
	public View getView() {
		return panelMetaDetail;
	}

}
