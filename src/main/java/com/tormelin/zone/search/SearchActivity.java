/*
 * Drives a search screen with four parts: a text box, a tag panel of hot words and history, a
 * suggestion list backed by SearchResultAdapter, and a StyleLayout that shows server result pages.
 * Each edit passes through SearchTextWatcher into onInputChanged, which switches the visible parts
 * and posts a delayed MSG_SUGGEST to SearchHandler. The handler calls requestSuggestions, and
 * onSuggestLoaded keeps a response only when its keyword still matches the adapter's current word.
 * Every kind of submit ends in search(): IME search, tag taps, suggestion taps and an intent
 * keyword. search() detaches the watcher, saves the keyword and loads results; the StyleLayout
 * pull callback attaches the watcher again afterwards. Background reads and writes run on
 * NetExecutors and come back to the UI thread through weak references that are checked against a
 * destroyed activity.
 */
package com.tormelin.zone.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.ActivityUtils;
import com.tormelin.ApplicationInit;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.bookread.text.ActivityIntents;
import com.tormelin.browser.filebrowser.FileBrowser;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.StatusBarUtils;
import com.tormelin.common.data.DataCacheUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.common.data.PageParamHelper;
import com.tormelin.databinding.SearchHotTagLayoutBinding;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.DataHelper;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.mainutil.mutil.ColorParser;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.NdSearchFilterData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.Response_40053_Item;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.adapter.creator.widget.FlowAdapter;
import com.tormelin.zone.adapter.creator.widget.FlowLayout;
import com.tormelin.zone.adapter.creator.widget.TagFlowLayout;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.style.BaseStyleActivity;
import com.tormelin.zone.style.StyleViewBuilder;
import com.tormelin.zone.style.ZoneConfig;
import com.tormelin.zone.style.view.StyleLayout;
import com.tormelin.zone.style.view.SuperStyleView;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;

import app.data.AppUtils;
import app.data.CryptoProxy;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import search.ItemClickListener;
import search.SearchConstants;
import search.SearchData;
import search.SearchHelper;

import app.util.ResourceExtractor;

import analytics.CrashReporter;
import analytics.EventTracker;
import analytics.FlagBase;
import analytics.LatestReadHelper;
import analytics.TrackingConstants;

import app.text2.StringUtils;
import app.text2.UrlEncoder;

import app.http.TimeListener;

import app.util.core.TextFormatter;

import app.recycle.DrawableUtils;

import storage.PathUtils;

import tracking.ClickTrackUtils;
import app.stat.PageId;
import app.stat.TrackParams;

/**
 * 搜索界面
 */
@PageId(pageId = "10004")
public class SearchActivity extends BaseStyleActivity implements SearchConstants {
	/**
	 * The five SEARCH_MODE_* strings are stored in searchMode and sent as the "search_mode"
	 * tracking value. trackSearchEvent compares the mode against SEARCH_MODE_DEFAULT to decide
	 * whether to attach the hot-word manager's recall data.
	 */
	public static final String SEARCH_MODE_ASSOCIATE = "联想词搜索";
	public static final String SEARCH_MODE_DEFAULT = "搜索框默认搜索";
	public static final String SEARCH_MODE_NORMAL = "常规词搜索";
	public static final String SEARCH_MODE_HOT = "热搜词";
	public static final String SEARCH_MODE_HISTORY = "历史词搜索";

	/**
	 * Message codes for SearchHandler. MSG_FINISH closes the activity and is sent 150 ms after the
	 * delayed close click. MSG_SUGGEST carries a KeywordMessage and triggers requestSuggestions.
	 */
	public static final int MSG_FINISH = 10000;
	public static final int MSG_SUGGEST = 10001;

	public StyleViewBuilder styleBuilder;

	public HttpHelper httpHelper;
	public IDrawablePullover drawablePullover;

	/**
	 * Both hint texts are loaded in onCreate. getSearchKeyword refuses to turn the hint into a
	 * keyword when it equals either text, so only a hint word pushed by the hot-word manager can
	 * become a default search.
	 */
	public String defaultHint;
	public String specifyHint;

	public EditText searchInput; // 搜索输入框

	public View btnClear; // 搜索输入框中的清空按钮

	public TextView btnClose; // 关闭按钮

	public View topBar; // 标题条

	public ListView searchHistory;// 搜索历史记录视图

	public SearchResultAdapter searchAdapter; // 搜索结果Adapter

	public TextWatcher searchWatcher;

	public StyleLayout.PullCallback styleListener;

	public StyleLayout styleLayout;
	public View nestBar;
	public View hotPanel;

	public boolean pendingSearch = false;

	/**
	 * Each entry point sets this just before calling search(), so trackSearch reports how the
	 * current query was started. Nothing resets it afterwards.
	 */
	public String searchMode = "";  // 搜索方式，用于统计
	// 热搜词点击位置，用于统计
	public int tagPosition = -1;

	/**
	 * Holds the last word pushed by SearchHotWordManager. Its activityLink is passed to search()
	 * when the user submits an empty box.
	 */
	public Response_40053_Item hintItem;

	/**
	 * Registered in onResume and removed in onPause. Each pushed word replaces the input hint,
	 * rendered from HTML. A default-word exposure is reported at position + 1 only while the box
	 * is empty, which is when the hint is actually visible.
	 */
	public final SearchHotWordManager.WordListener hintListener = new SearchHotWordManager.WordListener() {

		@Override
		public void onWordChanged(Response_40053_Item hintWord, int position) {
			if (hintWord == null || searchInput == null) {
				return;
			}
			hintItem = hintWord;
			searchInput.setHint(Html.fromHtml(hintWord.word));
			Editable editable = searchInput.getText();
			if (editable == null || StringUtils.isEmpty(editable.toString())) {
				trackHintWord(hintWord, position);
			}
		}
	};

	/**
	 * Holds the last submitted keyword, set in search() and sent with result click and exposure
	 * tracking. Several methods declare a local variable of the same name that shadows it.
	 */
	public String keyword = "";

	/**
	 * Computed in initData as the number of 55 dp rows that fit below the status bar and a 98 dp
	 * top area. SearchHelper.limitResults caps every suggestion list to this count.
	 */
	public int visibleCount;// 历史搜索词列表的最大个数

	public int itemHeight;
	public SearchTagPanel tagPanel;

	/**
	 * The handler reaches the activity only through a weak reference, so delayed messages do not
	 * keep a closed activity reachable. onDestroy clears and nulls it, which is why callers check
	 * it for null.
	 */
	public Handler handler = new SearchHandler(this);

	/**
	 * Holds the result rows that currently show a delete confirmation, as reported by the adapter
	 * through resultListener. dispatchTouchEvent resets and drops any row whose confirm view lies
	 * outside a touch. The list is held softly and is recreated on the next add if it has been
	 * reclaimed.
	 */
	public SoftReference<List<SearchResultAdapter.BookShelfViewHolder>> cachedItems;

	public ResultListener resultListener = new ResultListener() {
		@Override
		public void onItemAdded(SearchResultAdapter.BookShelfViewHolder holder) {
			// When the soft list is absent or cleared, a new list is created holding only this
			// holder. Otherwise the holder is added only if the same instance is not already
			// present; the comparison is by reference, so a row is never listed twice.
			if (cachedItems == null || cachedItems.get() == null) {
				cachedItems = new SoftReference<>(new ArrayList<>());
				cachedItems.get().add(holder);
			} else {
				for (SearchResultAdapter.BookShelfViewHolder item : cachedItems.get()) {
					if (item == holder) {
						return;
					}
				}
				cachedItems.get().add(holder);
			}
		}

		@Override
		public void onItemRemoved(SearchResultAdapter.BookShelfViewHolder holder) {
			// Removing from a missing list is a no-op, so a row can report removal after the soft
			// list was reclaimed.
			if (cachedItems == null || cachedItems.get() == null) {
				return;
			}
			cachedItems.get().remove(holder);
		}
	};
	public View.OnClickListener noopClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

		}
	};

	/**
	 * Handles taps inside result styles. It hides the keyboard, reports a result click under the
	 * ranking, tag-rank or book-list position for those three form styles, and then routes the
	 * URL. Other styles are routed without a click report.
	 */
	public SuperStyleView.StyleClickListener styleClickListener = new SuperStyleView.StyleClickListener() {
		@Override
		public void onStyleClick(NdDataConst.FormStyle style, String url, View clickView,
								 Bundle extras) {
			AppUtils.hideKeyboard(searchInput);
			if (style.value == NdDataConst.FormStyle.STYLE_122.value) {
				trackResultClick(TrackingConstants.rankCollection.positionId);
			} else if (style.value == NdDataConst.FormStyle.TOP_IMG.value) {
				trackResultClick(TrackingConstants.tagRankList.positionId);
			} else if (style.value == NdDataConst.FormStyle.STYLE_82.value) {
				trackResultClick(TrackingConstants.bookList.positionId);
			}

			if (!TextUtils.isEmpty(url)) {
				// A URL that cannot be parsed, or whose action is "readbyte", is treated as a
				// possible book link. The book id is read from pull_tag; it is 0 when the URL did
				// not parse, and otherwise parseIntOrDefault falls back to -1. A book-detail id is
				// executed as an action; any other id opens a style page with the URL under
				// code_visit_url.
				NdAction.ActionRequest url1 = NdAction.ActionRequest.parse(url, null);
				if (url1 == null || "readbyte".equals(url1.getAction())) {
					int bookId = url1 == null ? 0 : ColorParser.parseIntOrDefault(url1.getParameter("pull_tag"), -1);
					if (PageParamHelper.isBookDetailId(bookId)) {
						executeNdAction(url);
					} else {
						Bundle bundle = new Bundle(); bundle.putString("code_visit_url", url);
						Intent intent = ActivityIntents.createStyleIntent(SearchActivity.this);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				} else {
					// All other actions go through NdActionHelper; "readuserdo" is given the
					// layout's action callback. Both paths are skipped once styleLayout has been
					// nulled in onDestroy.
					if (styleLayout != null) {
						if ("readuserdo".equals(url1.getAction())) {
							NdActionHelper.doAction(SearchActivity.this, url,
									null, null, styleLayout.actionCallback);
						} else {
							NdActionHelper.with(SearchActivity.this).execute(null, url, null, null);
						}
					}
				}
			}
		}
	};
	/**
	 * Dispatches taps on suggestion rows by SearchData.type. Type 0 clears stored history and
	 * resets the list to the capped empty result. 4352 executes the item's href. 1048832 and
	 * 1114368 toggle the adapter's expanded state. 4096 and 4097 search with their text. Any other
	 * type is ignored.
	 */
	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			SearchData searchData = (SearchData) parent.getItemAtPosition(position);

			switch (searchData.type) {
				case 0:// 清空历史搜索词
				{
					SearchHelper.clearSearchHistory();

					if (searchAdapter != null) {
						searchAdapter.setResultItems(SearchHelper.limitResults(null, visibleCount));
						searchAdapter.notifyDataSetChanged();
					}
					break;
				}
				case 4352: // 搜索建议，精确搜索昵称
				{
					ProtocolData.PortalItem_Style4 portalItem_style4 = (ProtocolData.PortalItem_Style4) searchData.data;
					NdActionHelper.with(SearchActivity.this).execute(null, portalItem_style4.href, null, null);
					break;
				}
				case 1048832:
				case 1114368:
				{
					if (searchAdapter != null) {
						searchAdapter.toggleExpand();
					}

					break;
				}
				case 4096:
				case 4097:
				{
					// The text comes from the row's own text if present. Otherwise it is the left
					// field of a PortalItem_Style3 payload or a plain String payload. An empty
					// result stops here, so a blank row never starts a search.
					String text;
					if (!TextUtils.isEmpty(searchData.text)) {
						text = searchData.text.toString();
					} else {
						Object dataObj = searchData.data;
						if (dataObj instanceof ProtocolData.PortalItem_Style3) {
							text = ((ProtocolData.PortalItem_Style3) dataObj).left;
						} else if (dataObj instanceof String) {
							text = (String) dataObj;
						} else {
							text = "";
						}
					}
					if (TextUtils.isEmpty(text)) {
						break;
					}

					setInputText(text);
					// The mode is set before search(), so trackSearch reports this query as a
					// suggested-word search.
					searchMode = SEARCH_MODE_ASSOCIATE;

					search(null);
					break;
				}
				default:
					break;
			}
		}
	};

	public View.OnClickListener clearClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			setInputText("");
		}
	};
	/**
	 * Hides the keyboard first and posts the finish 150 ms later through MSG_FINISH. If onDestroy
	 * has already nulled the handler, nothing is posted.
	 */
	public View.OnClickListener delayedCloseClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			AppUtils.hideKeyboard(searchInput);
			if (handler != null) {
				handler.sendEmptyMessageDelayed(MSG_FINISH, 150L);
			}
		}
	};
	/**
	 * showClearButton installs this on btnClose each time the input changes.
	 */
	public View.OnClickListener closeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			SearchActivity.this.finish();
		}
	};

	/**
	 * IME actions null, next and go are consumed and do nothing. Returning true suppresses their
	 * default handling, such as moving focus. Only the search action submits. Unknown actions
	 * return false and fall through to the platform.
	 */
	public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (DeviceUtils2.isActivityDestroyed(ActivityUtils.getActivity(v))) {
				return false;
			}

			if (searchInput == null) {
				return false;
			}
			boolean handled = false;
			switch (actionId) {
				case EditorInfo.IME_NULL:
				case EditorInfo.IME_ACTION_NEXT:
				case EditorInfo.IME_ACTION_GO:
					handled = true;
					break;
				case EditorInfo.IME_ACTION_SEARCH:
					// With text in the box the mode is normal. With an empty box the mode is
					// default and the hint word's activityLink is used.
					// setInputText(getSearchKeyword()) then copies the hint word into the box.
					// When the hint is a stock text, getSearchKeyword returns null and search()
					// returns early.
					String activityLink = null;
					Editable editable = searchInput.getText();
					if (editable != null && !editable.toString().equals("")) {
						searchMode = SEARCH_MODE_NORMAL;
					} else {
						activityLink = hintItem != null ? hintItem.activityLink : "";
						searchMode = SEARCH_MODE_DEFAULT;
					}
					setInputText(getSearchKeyword());
					search(activityLink);
					handled = true;
					break;
				default:
					break;
			}
			return handled;
		}
	};

	/**
	 * The hints are read first, because getSearchKeyword compares against them. initKeyword is
	 * posted 300 ms ahead and runs after the layout is built; it is skipped if the activity is
	 * finishing or destroyed. initData must precede initView, because the layout is wired with
	 * styleBuilder, httpHelper and drawablePullover. Hot words are requested once the main thread
	 * is idle, and the keyboard is shown after 300 ms.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		defaultHint = getResources().getString(R.string.hite_search);
		specifyHint = getResources().getString(R.string.hite_search_specify);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!isDestroyed() && !isFinishing()) {
					initKeyword();
				}
			}
		}, 300L);
		setContentView(R.layout.layout_search);
		// 初始化数据
		initData();
		// 初始化界面
		initView();
		loadHistoryWords();
		ActivityRunner.runOnIdle(this, new Runnable() {
			@Override
			public void run() {
				requestHotWords(true, false);
			}
		});
		postExecute(this::showKeyboard, 300);
	}

	@Override
	public boolean supportTrackPosition2Travel() {
		return true;
	}

	/**
	 * Sizes the suggestion rows. Example: a 1920 px tall screen at 3x density with a 72 px status
	 * bar gives itemHeight 165 and a top area of 294. visibleCount is then (1920 - 72 - 294) / 165
	 * = 9. On one specific device model the screen height is reduced by 60 px first.
	 */
	private void initData() {
		int heightPixels = getResources().getDisplayMetrics().heightPixels;
		int height = Build.MODEL.equals("Kindle Fire") ? heightPixels - 60 : heightPixels;
		itemHeight = (int) (AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55.0F) + 0.5);
		int topBarHeight = (int) (AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 98.0F) + 0.5);
		visibleCount = (height - StatusBarUtils.getStatusBarHeight(this) - topBarHeight) / itemHeight;
		styleBuilder = new StyleViewBuilder(0);
		httpHelper = HttpHelperFactory.create(HttpHelper.Companion);
		drawablePullover = DrawablePulloverFactory.createDrawablePullover();
		ZoneConfig.refreshConfig();
		searchAdapter = new SearchResultAdapter(this);
		// The adapter reports rows entering and leaving the delete state through resultListener,
		// which feeds cachedItems.
		searchAdapter.setItemActionListener(resultListener);
	}


	/**
	 * Binds the views, installs the pull callback, the scroll listeners, the text watcher and the
	 * tag-panel listeners. It ends by offsetting the content below the top bar, because
	 * adjustTopBarLayout needs every view found here.
	 */
	private void initView() {
		styleLayout = (StyleLayout) findViewById(R.id.style_content);

		final WeakReference<SearchActivity> activityRef = new WeakReference<>(this);

		topBar = findViewById(R.id.topBar);
		nestBar = findViewById(R.id.nestBar);
		hotPanel = findViewById(R.id.hotPanel);
		searchHistory = (ListView) findViewById(R.id.searchHistory);
		styleLayout = (StyleLayout) findViewById(R.id.style_content);
		styleLayout.setStyleViewBuilder(styleBuilder);
		// The callback only attaches the text watcher again after search() detached it. Both
		// success and failure do this, so typing works after any result load. It holds the
		// activity weakly and ignores calls after destruction.
		if (styleListener == null) {
			styleListener = new StyleLayout.PullCallback() {
				@Override
				public void onLoadSucceeded(ProtocolData.Response_8001 response) {
					SearchActivity activity = activityRef.get();

					if (DeviceUtils2.isActivityDestroyed(activity)) {
						return;
					}

					activity.addTextWatcher();
				}

				@Override
				public void onLoadFailed(ProtocolData.Response_8001 response) {
					SearchActivity activity = activityRef.get();

					if (DeviceUtils2.isActivityDestroyed(activity)) {
						return;
					}

					activity.addTextWatcher();
				}
			};
		}

		styleLayout.setPullCallback(styleListener);
		styleLayout.setDataPullover(httpHelper);
		styleLayout.setDrawablePullover(drawablePullover);
		styleLayout.setTag(R.id.style_track_path_info,
				ClickTrackUtils.createTrackInfo(TrackingConstants.bookList.positionId));
		styleLayout.setOnStyleClickListener(styleClickListener);
		styleLayout.setModelCode(3);

		// Any non-idle scroll of the results hides the keyboard. hideKeyboardOnScroll rate-limits
		// this.
		styleLayout.setWrapScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState != SCROLL_STATE_IDLE) {
					hideKeyboardOnScroll();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});

		// The divider drawable is set but given zero height, so no line is drawn between rows.
		searchHistory.setDivider(getResources().getDrawable(R.color.uniform_line));
		searchHistory.setDividerHeight(0);
		searchHistory.setOnItemClickListener(itemClickListener);
		searchHistory.setAdapter(searchAdapter);
		// Scrolling the suggestion list also hides the keyboard. The idle state calls
		// onHistoryScrollIdle, which has an empty body.
		searchHistory.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					onHistoryScrollIdle(true);
				} else {
					hideKeyboardOnScroll();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		btnClear = findViewById(R.id.clear);

		btnClear.setOnClickListener(clearClickListener);
		// 右侧关闭按钮
		btnClose = (TextView) findViewById(R.id.right);


		searchInput = (EditText) findViewById(R.id.input);
		// On one specific device model the hint starts as the "specify" text. getSearchKeyword
		// also excludes this text from being searched.
		if ("GT-I9200".equalsIgnoreCase(Build.MODEL)) {
			searchInput.setHint(R.string.hite_search_specify);
		}

		// addTextWatcher removes the watcher before adding it. Calling it here and again after
		// each result load therefore leaves exactly one watcher attached.
		searchWatcher = new SearchTextWatcher();
		addTextWatcher();

		searchInput.setOnEditorActionListener(editorActionListener);
		tagPanel = new SearchTagPanel(hotPanel);

		final WeakReference<SearchActivity> activityReferance = new WeakReference<>(this);
		tagPanel.setMoreClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestHotWords(true, true);
			}
		});
		// Tags with sensorsData report a click under the activity-tag position (tagType 1) or the
		// book-recommend position. A tag with an action runs it instead of searching. A plain tag
		// stores a 1-based tagPosition for the next tracking event and searches with its
		// activityLink. setText first runs the watcher, which posts MSG_SUGGEST; search() then
		// removes that message.
		tagPanel.setHotTagClickListener(new TagFlowLayout.OnTagClickListener<ProtocolData.TagItem>() {
			@Override
			public boolean onTagClick(View view, int position, ProtocolData.TagItem item, FlowLayout parent) {
				if (!TextUtils.isEmpty(item.sensorsData)) {
					String track = (item.tagType == 1 ? TrackingConstants.searchActivityTag : TrackingConstants.searchBookRecommend).positionId;
					EventTracker.trackCountdown(view, null, 0, null,
							item.sensorsData, track, false);
				}
				if (!TextUtils.isEmpty(item.tagAction)) {
					executeNdAction(item.tagAction);
				} else {
					tagPosition = position + 1;
					searchInput.setText(item.tagName);
					searchMode = SEARCH_MODE_HOT;
					search(item.activityLink);
				}
				return true;
			}
		});
		// History tags search their own text in history mode with no activity link.
		tagPanel.setHistoryTagClickListener(new TagFlowLayout.OnTagClickListener<String>() {
			@Override
			public boolean onTagClick(View view, int position, String item, FlowLayout parent) {
				searchInput.setText(item);
				searchMode = SEARCH_MODE_HISTORY;
				search(null);
				return true;
			}
		});

		// History is cleared on the network executor. The panel and suggestion list are updated on
		// the UI thread only if the activity still exists.
		tagPanel.setConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NetExecutors.getExecutor().execute(new Runnable() {
					@Override
					public void run() {
						SearchHelper.clearSearchHistory();

						ActivityRunner.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								SearchActivity activity = activityReferance.get();
								if (DeviceUtils2.isActivityDestroyed(activity)) {
									return;
								}
								activity.onHistoryCleared();
							}
						});
					}
				});
			}
		});

		// reportTagExposure calls this for each exposed hot tag, passing a 0-based index. Type 0
		// tags report a hot-word exposure at position + 1. Other types report a countdown exposure
		// under the activity-tag or book-recommend position.
		tagPanel.setTagClickListener(new ItemClickListener<ProtocolData.TagItem>() {
			@Override
			public void onItemClick(View view, int position, ProtocolData.TagItem item) {
				if (item == null) {
					return;
				}
				if (item.tagType == 0) {
					trackSearchEvent(true, SEARCH_MODE_HOT, item.tagName, position + 1);
				} else {
					String track = (item.tagType == 1 ? TrackingConstants.searchActivityTag : TrackingConstants.searchBookRecommend).positionId;
					trackTagExposure(view, track, item.sensorsData);
				}
			}
		});

		adjustTopBarLayout();
	}

	public final void refreshSearchState() {
	}

	/**
	 * Returns without effect until both the input and the watcher exist. The remove-then-add pair
	 * keeps a single watcher however often it runs.
	 */
	public final void addTextWatcher() {
		if (searchInput == null) {
			return;
		}
		if (searchWatcher == null) {
			return;
		}
		searchInput.removeTextChangedListener(searchWatcher);
		searchInput.addTextChangedListener(searchWatcher);
	}

	/**
	 * Returns null for an empty keyword. The bundle travels inside RequestParams, so
	 * onSuggestLoaded can compare the response's keyword with the adapter's current word.
	 */
	public final Bundle buildKeywordBundle(String keyword) {
		if (!TextUtils.isEmpty(keyword)) {
			Bundle extras = new Bundle(); extras.putString("keyword", keyword);
			return extras;
		}
		return null;
	}

	/**
	 * Appends the encoded keyword with "&", so url must already contain a query string. For
	 * example, "s?a=1" with "cat" becomes "s?a=1&KeyWord=cat".
	 */
	public final String appendKeyword(String url, String keyword) {
		StringBuilder urlBuilder = new StringBuilder(url);
		urlBuilder.append("&KeyWord=");
		urlBuilder.append(UrlEncoder.encode(keyword));

		url = urlBuilder.toString();
		return url;
	}

	/**
	 * Resets the suggestion rows to the capped empty list and reloads the history tags, so both
	 * views agree after a clear.
	 */
	public final void onHistoryCleared() {
		if (searchAdapter != null) {
			searchAdapter.setResultItems(SearchHelper.limitResults(null, visibleCount));
			searchAdapter.notifyDataSetChanged();
		}
		loadHistoryWords();
	}

	/**
	 * Non-empty text shows the clear button and suggestion list and hides the tag panel; empty
	 * text does the reverse. Results are hidden in both cases, so typing after a search goes back
	 * to the suggestion view. clearFlag is the watcher's first-change flag; setPanelVisible uses
	 * it to skip exposure reporting the first time.
	 */
	public final void onInputChanged(Editable s, boolean clearFlag) {
		if (s != null && s.length() > 0) {
			showClearButton(true);
			searchHistory.setVisibility(View.VISIBLE);
			showSearchResult(false);
			tagPanel.setPanelVisible(true, clearFlag);
		} else {
			showClearButton(false);
			searchHistory.setVisibility(View.GONE);
			showSearchResult(false);
			tagPanel.setPanelVisible(false, clearFlag);
		}

		// A null Editable becomes "", which updateSuggestions treats as cleared input.
		String keyword = null;
		if (s != null) {
			keyword = s.toString();
		}

		if (keyword == null) {
			keyword = "";
		}
		updateSuggestions(keyword);
	}

	public final void onHistoryScrollIdle(boolean show) {
	}

	public final void doSearch() {
		search(null);
	}

	/**
	 * The order matters. MSG_SUGGEST is dropped so a pending suggestion request cannot refill the
	 * list. The watcher is detached before setText, so echoing the keyword into the box does not
	 * re-enter onInputChanged and hide the results. activityLink is recorded even when the keyword
	 * turns out blank and the method returns early.
	 */
	public final void search(String activityLink) {
		if (!StringUtils.isEmpty(activityLink)) {
			LatestReadHelper.INSTANCE.updateCachedUrl(activityLink);
		}

		String keyword = getSearchKeyword();

		if (keyword == null || TextUtils.isEmpty(keyword.trim())) {
			return;
		}

		handler.removeMessages(MSG_SUGGEST);
		// 搜索期间不响应输入变化，结果返回后再重新监听
		searchInput.removeTextChangedListener(searchWatcher);
		this.keyword = keyword;
		searchInput.setText(this.keyword);
		// Places the cursor after the echoed keyword.
		searchInput.setSelection(this.keyword.length());

		// 隐藏输入法
		AppUtils.hideKeyboard(searchInput);

		// The panel and suggestion list are hidden, results are shown, and then the request is
		// made and history reloaded. trackSearch relies on the searchMode the caller just set.
		hotPanel.setVisibility(View.GONE);
		setHistoryHidden(true);
		showSearchResult(true);
		searchKeyword(keyword);
		loadHistoryWords();
		trackSearch(keyword, null);
	}

	/**
	 * Hint positions arrive 0-based and are reported 1-based.
	 */
	public final void trackHintWord(Response_40053_Item hintWord, int position) {
		trackSearchEvent(true, SEARCH_MODE_DEFAULT, hintWord.word, position + 1);
	}

	public void trackTagExposure(View clickView, String track, String sensorsData) {
		EventTracker.trackCountdown(clickView, null, 0, null,
				sensorsData, track, true);
	}

	/**
	 * Returns early unless AppUtils.checkClickInterval allows it. That check is keyed by the
	 * input's hash code with a 1000 ms interval, so a burst of scroll events causes at most one
	 * hide call per interval.
	 */
	public final void hideKeyboardOnScroll() {
		if (searchInput == null) {
			return;
		}
		if (!AppUtils.checkClickInterval(searchInput.hashCode(), 1000)) {
			return;
		}

		AppUtils.hideSoftInput(searchInput);
	}

	public final void showKeyboard() {
		AppUtils.showSoftInput(searchInput);
	}

	/**
	 * 端口105 热搜词
	 * @param forceUpdate 是否强制走网络
	 * @param randomUpadte 是否随机取词
	 */
	public void requestHotWords(boolean forceUpdate, final boolean randomUpadte) {
		// Shows the loading view and spins the refresh icon; onHotWordsLoaded or onHotWordsError
		// stops them. IsRef is 1 for a change-batch request. index comes from getHotIndex. Only
		// non-random requests pass a local file path; random ones pass an empty path.
		tagPanel.loadingView.setVisibility(View.VISIBLE);
		NetWriter netWriter = new NetWriter();
		netWriter.append("IsRef", randomUpadte ? 1 : 0);
		netWriter.append("index", tagPanel.getHotIndex());
		String url = netWriter.url(105);
		String localPath = "";
		if (!randomUpadte) {
			localPath = PathUtils.getFilePath(FileBrowser.DOWNLOAD_DIR + "__HOT_WORDS");
		}
		tagPanel.refreshView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate));

		final WeakReference<SearchActivity> activityRef = new WeakReference<>(this);
		HttpHelper.Builder builder = httpHelper.builder();

		builder.dataClass = ProtocolData.Response_105.class;
		builder.url = url;
		builder.tag = 105;
		builder.setForcePull(forceUpdate);
		builder.filePath = localPath;
		builder.listener = new TimeListener() {
			@Override
			public void onRequestTime(long time) {
			}

			@Override
			public void onRequestSuccessTime(long time) {
				CrashReporter.reportRequestTime(30000021L, time);
			}
		};
		// Both callbacks hold the activity weakly and drop the result once it has been destroyed.
		builder.callback = new HttpCallback<ProtocolData.Response_105>(0) {
			@Override
			public void onPulled(@Nullable ProtocolData.Response_105 response_105) {
				SearchActivity activity = activityRef.get();
				if (DeviceUtils2.isActivityDestroyed(activity)) {
					return;
				}
				activity.onHotWordsLoaded(response_105);
			}

			@Override
			public void onError(int errorCode, @Nullable Throwable err) {
				SearchActivity activity = activityRef.get();
				if (DeviceUtils2.isActivityDestroyed(activity)) {
					return;
				}

				activity.onHotWordsError();
			}
		};

		builder.get();
	}

	/**
	 * Stops the loading view and animation while keeping the previously shown tags.
	 */
	public final void onHotWordsError() {
		tagPanel.loadingView.setVisibility(View.GONE);
		tagPanel.refreshView.clearAnimation();
	}

	/**
	 * Only resultState 10000 replaces the tags, the sensors data and, when present, the book
	 * block. Other states keep the old content. The loading view and animation are cleared in
	 * every case.
	 */
	public final void onHotWordsLoaded(ProtocolData.Response_105 response_105) {
		tagPanel.loadingView.setVisibility(View.GONE);
		if (response_105 != null && response_105.resultState == 10000) {
			tagPanel.sensorsData = response_105.sensorsData;
			tagPanel.setHotTags(response_105.tagNameList);
			if (response_105.bookView != null) {
				tagPanel.bookHolder.updateData(response_105.bookView);
				tagPanel.bookHolder.expose();
			}
		}

		tagPanel.refreshView.clearAnimation();
	}

	/**
	 * 有传入关键字时直接搜索，否则清空输入框并请求焦点
	 */
	public final void initKeyword() {
		// A keyword from the intent is searched at once, and focus is cleared so the keyboard is
		// not requested. Without one, the box is emptied and focused; the keyboard is shown
		// explicitly only inside the activity group.
		String keyword = getIntentKeyword();
		if (!TextUtils.isEmpty(keyword)) {
			setInputText(keyword);
			search(null);
			if (searchInput != null) {
				searchInput.clearFocus();
			}
		} else {
			setInputText("");
			if (isInChangduActivityGroup()) {
				AppUtils.showSoftInput(searchInput);
			}
			if (searchInput != null) {
				searchInput.requestFocus();
			}
		}
	}

	/**
	 * Saves the keyword to history before requesting. The 5001 URL carries only isviparea from the
	 * intent; the keyword reaches the layout through its arguments under "searchkey". args_filter
	 * is explicitly null here, whereas applySearchFilter stores the chosen filter under that key.
	 */
	public final void searchKeyword(@NonNull String keyword) {
		if (styleLayout == null) {
			return;
		}

		styleLayout.setLoadTimePosition(30000022L);
		SearchHelper.saveKeyword(keyword);

		// 构建搜索协议
		NetWriter netWriter = new NetWriter();
		Bundle para = getIntent().getExtras();
		if (para != null && para.containsKey("isviparea")) {
			netWriter.appendObject("isviparea", para.get("isviparea"));
		}
		String url = netWriter.url(5001);

		Bundle args = new Bundle();
		args.putSerializable("args_filter", null);
		args.putString("searchkey", keyword);

		styleLayout.setArguments(args);
		loadSearchUrl(url);
	}

	/**
	 * Shows stored history rows at once; with empty input a clear row is appended when history
	 * exists. For non-empty input a suggestion request is posted 300 ms later, replacing any
	 * pending one, so fast typing sends only the latest word. For example, typing "a", "ab", "abc"
	 * less than 300 ms apart yields one request for "abc".
	 */
	public final void updateSuggestions(final String keyword) {
		if (searchAdapter == null) {
			return;
		}

		ArrayList<SearchData> results = SearchHelper.getHistoryItems(4097, null);
		if (TextUtils.isEmpty(keyword)) {
			if (results != null && !results.isEmpty()) {
				results.add(SearchHelper.createClearItem());
			}
		}

		searchAdapter.setAllItems(null);
		searchAdapter.setResultItems(SearchHelper.limitResults(results, visibleCount));
		searchAdapter.notifyDataSetChanged();

		if (!TextUtils.isEmpty(keyword)) {
			if (handler != null) {
				handler.removeMessages(MSG_SUGGEST);
				final Message message = handler.obtainMessage(MSG_SUGGEST, new KeywordMessage(keyword));
				handler.sendMessageDelayed(message, 300L);
			}
		}
	}

	/**
	 * Sets the adapter's keyword before sending, so onSuggestLoaded can reject responses for older
	 * words. The keyword is posted as a form body. For the stories product in simplified mode it
	 * first passes through CryptoProxy.encryptString, and is then URL-encoded as UTF-8. If
	 * encoding throws, postData stays null; request errors are ignored, so the history rows
	 * remain.
	 */
	public final void requestSuggestions(final String keyword) {
		if (httpHelper == null || TextUtils.isEmpty(keyword)) {
			return;
		}

		// 构建搜索协议
		NetWriter netWriter = new NetWriter();
		Bundle para = getIntent().getExtras();
		if (para != null && para.containsKey("isviparea")) {
			netWriter.appendObject("isviparea", para.get("isviparea"));
		}
		searchAdapter.setKeyword(keyword);

		Bundle bundle = buildKeywordBundle(keyword);

		String localPath = DataCacheUtil.getNdDataPath(5002, null, null, ProtocolData.Response_8001.class);

		final RequestParams requestParams = RequestParams.create(5002, bundle);

		String searchWord = keyword;

		if (ResourceExtractor.getBoolean(R.bool.is_stories_product) && TextFormatter.isUseSimplified()) {
			searchWord = CryptoProxy.getInstance().encryptString(keyword);
		}

		String url = netWriter.url(5002);
		byte[] postData = null;
		try {
			postData = DataHelper.encode(new DataHelper.UploadEntity("Keyword", UrlEncoder.encodeWithCharset(searchWord, "UTF-8")));
		} catch (Throwable e) {
			e.printStackTrace();
		}

		final WeakReference<SearchActivity> activityRef = new WeakReference<>(this);

		HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
		builder.tag = 5002;
		builder.url = url;
		builder.filePath = localPath;
		builder.dataClass = ProtocolData.Response_8001.class;
		builder.setBody(postData);
		builder.callback = new HttpCallback<ProtocolData.Response_8001>(0) {
			@Override
			public void onPulled(@Nullable final ProtocolData.Response_8001 response_8001) {
				SearchActivity activity = activityRef.get();
				if (DeviceUtils2.isActivityDestroyed(activity)) {
					return;
				}
				activity.onSuggestLoaded(response_8001, 5002, requestParams);
			}

			@Override
			public void onError(int errorCode, @Nullable Throwable err) {

			}
		};
		builder.post();
	}

	/**
	 * Accepts only request 5002 with resultState 10000, a matching flag, and a keyword equal to
	 * the adapter's current word. A mismatch means the user has typed on and this response is
	 * stale. Style-3 forms supply related words, taking only PortalItem_Style3 entries; the last
	 * style-4 form becomes the suggestion form. SearchHelper merges both into capped rows that
	 * replace the history rows.
	 */
	public final void onSuggestLoaded(@Nullable final ProtocolData.Response_8001 response_8001, int requestType, RequestParams requestParams) {
		if (requestType != 5002 || response_8001 == null) {
			return;
		}
		if (response_8001.resultState != 10000 || requestParams == null) {
			return;
		}

		if (requestParams.flag != 5002) {
			return;
		}
		// 关键字
		String keyword = requestParams.getExtra("keyword");
		// 当前的关键字与结果的关键字相同才执行
		if (searchAdapter == null || TextUtils.isEmpty(keyword) || !keyword.equals(searchAdapter.getSearchWord())) {
			return;
		}

		ArrayList<ProtocolData.PortalForm> portalForms = response_8001.formList;
		if (portalForms == null || portalForms.isEmpty()) {
			return;
		}

		ArrayList<SearchData> results = new ArrayList<SearchData>();
		ArrayList<ProtocolData.PortalItem_Style3> related = new ArrayList<>();
		ProtocolData.PortalForm suggestForm = null;
		for (ProtocolData.PortalForm portalForm : portalForms) {
			if (portalForm == null) {
				continue;
			}

			if (portalForm.style == 3) {// 联想词
				ArrayList<ProtocolData.PortalItem_BaseStyle> items = portalForm.dataItemList;
				if (items == null || items.isEmpty()) {
					continue;
				}

				for (int i = 0, count = items.size(); i < count; i++) {
					ProtocolData.PortalItem_BaseStyle item = items.get(i);
					if (item instanceof ProtocolData.PortalItem_Style3) {
						related.add((ProtocolData.PortalItem_Style3) item);
					}
				}
			} else if (portalForm.style == 4) {
				suggestForm = portalForm;
			}
		}

		ArrayList<SearchData> relatedResults = SearchHelper.buildPortalSearchItems(null, related, suggestForm,
				getString(R.string.bookstore_goup));
		if (relatedResults != null && !relatedResults.isEmpty()) {
			results.addAll(relatedResults);
		}

		searchAdapter.setResultItems(SearchHelper.limitResults(results, visibleCount));
		searchAdapter.notifyDataSetChanged();
	}

	/**
	 * Replaces the stored intent, so getIntentKeyword and the isviparea lookups read the new
	 * extras. The box is emptied and old results are cleared.
	 */
	@Override
	public void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		setInputText("");
		if (styleLayout != null) {
			styleLayout.clearAdapterData();
		}
	}

	/**
	 * The hint listener is active only between onResume and onPause. Timing is reported under the
	 * same id that the hot-word request uses for its success time.
	 */
	@Override
	public void onResume() {
		super.onResume();
		SearchHotWordManager.getInstance().registerListener(hintListener);
		if (styleLayout != null) {
			styleLayout.resume();
		}
		reportTimingOnCreate(30000021L);
	}

	@Override
	public void onPause() {
		super.onPause();
		SearchHotWordManager.getInstance().unregisterListener(hintListener);
		AppUtils.hideKeyboard(searchInput);
		if (styleLayout != null) {
			styleLayout.pause();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Handler messages are removed before super, so neither a queued finish nor a suggestion
	 * request runs afterwards; nulling it makes later click listeners skip. Pending requests are
	 * cancelled and image resources released. Callbacks already queued still check
	 * isActivityDestroyed before touching the views.
	 */
	@Override
	public void onDestroy() {
		if (btnClear != null) {
			btnClear.setOnClickListener(null);
			btnClear = null;
		}

		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}

		super.onDestroy();
		if (styleLayout != null) {
			styleLayout.destroy();
			styleLayout = null;
		}
		if (styleBuilder != null) {
			styleBuilder.reset();
			styleBuilder = null;
		}
		if (httpHelper != null) {
			httpHelper.cancelAll();
			httpHelper = null;
		}

		if (drawablePullover != null) {
			drawablePullover.releaseHolderCache();
			drawablePullover.releaseResource();
			drawablePullover.destroy();
			drawablePullover = null;
		}

		if (tagPanel.refreshView != null) {
			tagPanel.refreshView.clearAnimation();
		}
	}

	/**
	 * Back on an empty box finishes the activity. With text present the box is cleared and false
	 * is returned, leaving the key event unconsumed. Other keys go to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (StringUtils.isEmpty(searchInput.getText().toString())) {
				finish();
				return true;
			}
			// 将搜索框的内容清空
			searchInput.setText("");
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Applies the same rule: an empty box goes back, a non-empty box is cleared instead.
	 */
	@Override
	public void onBackPressed() {
		if (StringUtils.isEmpty(searchInput.getText().toString())) {
			super.onBackPressed();
		} else {
			// 将搜索框的内容清空
			searchInput.setText("");
		}
	}

	/**
	 * Returns null, not "", when the input is missing or empty.
	 */
	public final String getInputKeyword() {
		String keyword = null;

		if (searchInput != null && !TextUtils.isEmpty(searchInput.getText())) {
			keyword = searchInput.getText().toString();
		}

		return keyword;
	}

	/**
	 * Falls back to the hint only when it is not one of the two stock hint texts; the comparison
	 * ignores case. For example, an empty box showing a pushed word "X" yields "X". An empty box
	 * showing defaultHint yields null, and search() stops.
	 */
	public final String getSearchKeyword() {
		String keyword = getInputKeyword();
		if (TextUtils.isEmpty(keyword)) {
			// 输入为空时使用提示词，默认提示文案除外
			String hint = searchInput.getHint().toString();

			if (!defaultHint.equalsIgnoreCase(hint) && !specifyHint.equalsIgnoreCase(hint)) {
				keyword = hint;
			}
		}

		return keyword;
	}

	/**
	 * Handles only request code 151486; every other code goes to super. It needs RESULT_OK, a
	 * non-empty args_keyword and an NdSearchFilterData under args_filter.
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		if (requestCode != 151486) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}

		if (resultCode == Activity.RESULT_OK && null != data) {
			String keyword = data.getStringExtra("args_keyword");
			Serializable serializable = data.getSerializableExtra("args_filter");

			if (!TextUtils.isEmpty(keyword) && serializable != null && serializable instanceof NdSearchFilterData) {
				NdSearchFilterData searchFilterData = (NdSearchFilterData) serializable;
				applySearchFilter(keyword, searchFilterData);
			}
		}
	}

	/**
	 * Starts from the configured search URL with KeyWord appended, then appends "&" plus the href
	 * of each selected option in every filter group. A radio group stops after its first selected
	 * option, even one with an empty href. Example: radio group selections p and q, multi group
	 * selections r and s give "...&KeyWord=x&p&r&s". The filter is stored in the layout arguments
	 * under args_filter.
	 */
	public final void applySearchFilter(String keyword, NdSearchFilterData filter) {
		if (TextUtils.isEmpty(keyword) || filter == null) {
			return;
		}

		ArrayList<NdSearchFilterData.SearchFilter> searchFilters = filter.searchFilters;
		if (searchFilters == null || searchFilters.isEmpty()) {
			return;
		}

		String searchKeyword = keyword;
		String searchUrl = ZoneConfig.getSearchUrl();
		searchUrl = appendKeyword(searchUrl, searchKeyword);

		StringBuilder searchUrlBuilder = new StringBuilder(searchUrl);

		for (int i = 0, filtersSize = searchFilters.size(); i < filtersSize; i++) {
			NdSearchFilterData.SearchFilter searchFilter = searchFilters.get(i);
			if (searchFilter == null) {
				continue;
			}

			ArrayList<NdSearchFilterData.SearchFilterInfo> searchFilterInfos = searchFilter.searchFilterInfos;
			if (searchFilterInfos == null || searchFilterInfos.isEmpty()) {
				continue;
			}

			for (int j = 0, filterInfosSize = searchFilterInfos.size(); j < filterInfosSize; j++) {
				NdSearchFilterData.SearchFilterInfo searchFilterInfo = searchFilterInfos.get(j);
				if (searchFilterInfo == null) {
					continue;
				}

				if (!searchFilterInfo.isSelected) {
					continue;
				}

				if (!TextUtils.isEmpty(searchFilterInfo.href)) {
					searchUrlBuilder.append("&");
					searchUrlBuilder.append(searchFilterInfo.href);
				}

				if (searchFilter.selectModel == NdDataConst.SelectModel.RADIO) {// 单选
					break;
				}
			}
		}

		searchUrl = searchUrlBuilder.toString();
		if (TextUtils.isEmpty(searchUrl) || styleLayout == null) {
			return;
		}

		Bundle args = new Bundle();
		args.putSerializable("args_filter", filter);
		styleLayout.setArguments(args);
		loadSearchUrl(searchUrl);
	}

	/**
	 * Returns null when the intent, its extras or the "keyword" extra is missing.
	 */
	public final String getIntentKeyword() {
		String keyword = null;

		Intent intent = getIntent();
		if (intent == null) {
			return keyword;
		}

		Bundle extras = intent.getExtras();
		if (extras == null) {
			return keyword;
		}

		keyword = extras.getString("keyword");

		return keyword;
	}

	/**
	 * Installs a fresh pull listener for every load, holding the activity weakly. On a successful
	 * response it reports one exposure per ranking, tag-rank or book-list form present, then the
	 * URL is loaded. Errors and other forms report nothing.
	 */
	public final void loadSearchUrl(String url) {
		if (styleLayout == null) {
			return;
		}

		final WeakReference<SearchActivity> activityRef = new WeakReference<>(this);
		styleLayout.setStyleLayoutPullListener(new HttpCallback<ProtocolData.Response_8001>(0) {
			@Override
			public void onPulled(@Nullable ProtocolData.Response_8001 response_8001) {
				SearchActivity activity = activityRef.get();
				if (DeviceUtils2.isActivityDestroyed(activity)) {
					return;
				}
				if (response_8001 == null || response_8001.resultState != 10000) {
					return;
				}

				ArrayList<ProtocolData.PortalForm> portalForms = response_8001.formList;
				if (portalForms == null || portalForms.isEmpty()) {
					return;
				}

				for (ProtocolData.PortalForm portalForm : portalForms) {
					if (portalForm.style == NdDataConst.FormStyle.STYLE_122.value) {// 榜单
						activity.trackResultExposure(TrackingConstants.rankCollection.positionId);
					} else if (portalForm.style == NdDataConst.FormStyle.TOP_IMG.value) {
						activity.trackResultExposure(TrackingConstants.tagRankList.positionId);
					} else if (portalForm.style == NdDataConst.FormStyle.STYLE_82.value) {
						activity.trackResultExposure(TrackingConstants.bookList.positionId);
					}
				}
			}

			@Override
			public void onError(int errorCode, @Nullable Throwable err) {

			}
		});
		styleLayout.loadUrl(url, true, false, false, true);
	}

	/**
	 * Adds the current mode and the last submitted keyword to the track info, reports it, and
	 * returns the JSONObject to ObjectPoolCenter. The object must not be touched after release.
	 */
	public final void trackResult(String track, String eventId) {
		JSONObject jsonObject = ClickTrackUtils.createTrackInfo(track);
		jsonObject.put("search_mode", searchMode);
		jsonObject.put("keyword", keyword);
		ClickTrackUtils.reportEvent(this, eventId, jsonObject);
		ObjectPoolCenter.getInstance(JSONObject.class).release(jsonObject);
	}

	public final void trackResultClick(String track) {
		trackResult(track, "searchResultClick");
	}

	public final void trackResultExposure(String track) {
		trackResult(track, "searchResultExposure");
	}

	/**
	 * Reads history on the network executor and applies it on the UI thread, provided the activity
	 * and panel still exist. search() calls it after searchKeyword has saved the new word, so the
	 * tags include that word.
	 */
	public final void loadHistoryWords() {
		final WeakReference<SearchActivity> activityRef = new WeakReference<>(this);
		NetExecutors.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				final String[] historyWords = SearchHelper.getHistoryWords("");
				ActivityRunner.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						SearchActivity activity = activityRef.get();
						if (DeviceUtils2.isActivityDestroyed(activity)) {
							return;
						}
						if (activity.tagPanel == null) {
							return;
						}
						activity.tagPanel.setHistory(historyWords);
					}
				});
			}
		});
	}

	/**
	 * Null-safe. The text passes through the watcher unless search() has detached it.
	 */
	public final void setInputText(String text) {
		if (searchInput != null) {
			searchInput.setText(text);
		}
	}

	/**
	 * The top height is the bar dimension plus the navigation-bar top padding plus 1 px; for
	 * example, 132 px plus 72 px gives 205 px. It becomes the bar's height and the top margin of
	 * the results, suggestions and hot panel, which all need FrameLayout parameters. The same
	 * padding moves the bar's content down.
	 */
	public final void adjustTopBarLayout() {
		int navigationBarPaddingTop = SmartBarUtils.getNavigationBarPaddingTop(this);
		int topHeight = (int) (ResourceExtractor.getDimension2(R.dimen.syt_top_bar_height) + navigationBarPaddingTop) + 1;
		FrameLayout.LayoutParams styleParams = (FrameLayout.LayoutParams) styleLayout.getLayoutParams();
		styleParams.topMargin = topHeight;
		styleLayout.setLayoutParams(styleParams);
		FrameLayout.LayoutParams historyParams = (FrameLayout.LayoutParams) searchHistory.getLayoutParams();
		historyParams.topMargin = topHeight;
		searchHistory.setLayoutParams(historyParams);
		FrameLayout.LayoutParams hotPanelParams = (FrameLayout.LayoutParams) hotPanel.getLayoutParams();
		hotPanelParams.topMargin = topHeight;
		hotPanel.setLayoutParams(hotPanelParams);
		topBar.setPadding(topBar.getPaddingLeft(), navigationBarPaddingTop, topBar.getPaddingRight(), topBar.getPaddingBottom());
		FrameLayout.LayoutParams topBarParams = (FrameLayout.LayoutParams) topBar.getLayoutParams();
		topBarParams.height = topHeight;
		topBar.setLayoutParams(topBarParams);
	}

	/**
	 * Null-safe, because search() can run before the list exists.
	 */
	public final void setHistoryHidden(boolean hidden) {
		if (searchHistory != null) {
			searchHistory.setVisibility(hidden ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Also installs the close listener on every call. btnClear is assumed to be non-null here.
	 */
	public final void showClearButton(boolean show) {
		if (show) {
			btnClear.setVisibility(View.VISIBLE);
		} else {
			btnClear.setVisibility(View.GONE);
		}
		btnClose.setOnClickListener(closeClickListener);
	}

	public final void showSearchResult(boolean show) {
		if (styleLayout != null) {
			styleLayout.setVisibility(show ? View.VISIBLE : View.GONE);
			setPageId(show ? "10008" : "10004");
			setTitle(show ? R.string.SearchActivity1 : R.string.SearchActivity);
		}
	}

	/**
	 * 搜索统计
	 * @param keyword 搜索关键词
	 * @param position 点击位置
	 */
	public void trackSearch(String keyword, Integer position) {
		trackSearchEvent(false, searchMode, keyword, position);
	}

	/**
	 * The rank comes from tagPosition when one is set; it is then reset to -1, so it applies to a
	 * single event. An explicit position overrides it. Example: tapping the third hot tag sets
	 * tagPosition to 3, search's trackSearch passes null, so rank 3 is sent. Only default mode
	 * adds the recall data.
	 */
	public void trackSearchEvent(boolean exposure, String searchMode, String keyword, Integer position) {
		String recallId = null;
		if (searchMode.equals(SEARCH_MODE_DEFAULT)) {
			recallId = SearchHotWordManager.getInstance().getSensorsData();
		}

		TrackParams.ReportParamsBuilder paramsBuilder = new TrackParams.ReportParamsBuilder();
		if (tagPosition > 0) {
			paramsBuilder.setRank(tagPosition);

			tagPosition = -1;
		}

		if (position != null) {
			paramsBuilder.params.rank = position.intValue();
		}
		EventTracker.trackElementEvent(this, TrackingConstants.searchGuide.positionId, recallId, null, paramsBuilder.params,
				exposure, new Pair<>("keyword", keyword), new Pair<>("search_mode", searchMode));
	}

	/**
	 * Runs before normal dispatch. A touch outside a row's delete-confirm view resets that row and
	 * removes it from cachedItems; iterating a copy allows the removal. A touch outside the
	 * panel's visible confirm view hides it and restores the delete icon. Raw screen coordinates
	 * are compared with global visible rects, and the event is always passed on.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int x = (int) ev.getRawX();
		int y = (int) ev.getRawY();

		if (cachedItems != null && cachedItems.get() != null && !cachedItems.get().isEmpty()) {
			List<SearchResultAdapter.BookShelfViewHolder> items = cachedItems.get();
			// 遍历副本，避免遍历中删除元素
			for (SearchResultAdapter.BookShelfViewHolder item : new ArrayList<>(items)) {
				Rect rect = new Rect();
				item.deleteConfirmView.getGlobalVisibleRect(rect);
				if (!rect.contains(x, y)) {
					item.resetDeleteState();
					items.remove(item);
				}
			}
		}

		if (tagPanel.confirmView != null && tagPanel.confirmView.getVisibility() == View.VISIBLE) {
			Rect rect = new Rect();
			tagPanel.confirmView.getGlobalVisibleRect(rect);
			if (!rect.contains(x, y)) {
				tagPanel.confirmView.setVisibility(View.GONE);
				tagPanel.deleteView.setVisibility(View.VISIBLE);
			}
		}


		return super.dispatchTouchEvent(ev);
	}

	/**
	 * The adapter reports through this interface when a row enters or leaves its delete-confirm
	 * state.
	 */
	public interface ResultListener {
		void onItemAdded(SearchResultAdapter.BookShelfViewHolder item);

		void onItemRemoved(SearchResultAdapter.BookShelfViewHolder item);
	}

	/**
	 * firstChange is true only for the first afterTextChanged call, normally the setInputText from
	 * initKeyword. That first panel reveal therefore skips the exposure and refresh reports.
	 */
	public class SearchTextWatcher implements TextWatcher {
		public boolean firstChange = true;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(final Editable s) {
			onInputChanged(s, firstChange);
			firstChange = false;
		}
	}

	/**
	 * Ignores every message once the activity is gone or destroyed. Unknown codes go to the base
	 * Handler.
	 */
	public static final class SearchHandler extends Handler {
		public final WeakReference<SearchActivity> activityRef;

		public SearchHandler(SearchActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			SearchActivity activity = activityRef.get();
			if (activity == null || activity.isDestroyed()) {
				return;
			}

			switch (msg.what) {
				case MSG_FINISH: {
					activity.finish();
				} break;

				case MSG_SUGGEST: {
					Object data = msg.obj;
					// The instanceof check also rejects a null object.
					if (data != null && data instanceof KeywordMessage) {
						KeywordMessage message = (KeywordMessage) data;
						activity.requestSuggestions(message.keyword);
					}
				} break;
				default:
					super.handleMessage(msg);
					break;
			}
		}
	}

	/**
	 * Wraps the keyword as the message object, so the handler can tell MSG_SUGGEST payloads apart
	 * by type.
	 */
	public class KeywordMessage {
		public String keyword;

		public KeywordMessage(String keyword) {
			this.keyword = keyword;
		}
	}

	/**
	 * Wraps the hot panel: hot tags capped at 4 lines, history tags capped at 2, the loading view,
	 * refresh and delete/confirm buttons, and the book block. It is static and holds no activity;
	 * it reaches the activity only through the listeners set in initView.
	 */
	public static class SearchTagPanel {
		public ItemClickListener<ProtocolData.TagItem> tagClickListener;
		public String sensorsData = "";
		public View.OnClickListener moreClickListener = null;// 换一批
		/**
		 * Does nothing until setMoreClickListener runs. After that, the listener asks the activity
		 * for a random batch, and the button click is reported with isExposure false.
		 */
		public View.OnClickListener refreshClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (moreClickListener != null) {
					moreClickListener.onClick(view);
					refreshHotWords(false);
				}
			}
		};
		public TagFlowLayout hotTagLayout;
		public View loadingView; // 加载动画界面
		public TagFlowLayout historyTagLayout;
		public View historyGroup;
		public View refreshView;// 更新热词按钮
		public View deleteView; // 删除历史记录图标
		public View confirmView; // 确认删除历史记录
		public View panelView;
		public SearchHotBookHolder bookHolder;

		public SearchTagPanel(View panelView) {
			hotTagLayout = (TagFlowLayout) panelView.findViewById(R.id.hot);
			loadingView = panelView.findViewById(R.id.loading);
			hotTagLayout.setVerticalSpacing(AppUtils.dpToPxInt(12.0F));
			hotTagLayout.setHorizontalSpacing(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10.0F));
			hotTagLayout.setMaxLine(4);
			historyTagLayout = (TagFlowLayout) panelView.findViewById(R.id.history);
			// 历史标签
			historyTagLayout.setVerticalSpacing(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 12.0F));
			historyTagLayout.setHorizontalSpacing(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10.0F));
			historyTagLayout.setMaxLine(2);
			historyGroup = panelView.findViewById(R.id.history_group);
			refreshView = panelView.findViewById(R.id.iv_refresh);
			deleteView = panelView.findViewById(R.id.iv_delete);
			confirmView = panelView.findViewById(R.id.deleteConfirm);
			this.panelView = panelView;
			bookHolder = new SearchHotBookHolder((AsyncViewStub) panelView.findViewById(R.id.book_list));
			// The delete icon swaps to the confirm view with a slide-in animation. The confirm
			// listener set by setConfirmListener does the clearing, and dispatchTouchEvent reverts
			// the swap on an outside touch.
			deleteView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SearchTagPanel.this.deleteView.setVisibility(View.GONE);
					SearchTagPanel.this.confirmView.setVisibility(View.VISIBLE);
					View view = SearchTagPanel.this.confirmView;
					view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.show_left_anim));
				}
			});
			refreshView.setOnClickListener(refreshClickListener);
			// Reports the refresh button's exposure once, when the panel is built.
			refreshHotWords(true);
		}

		/**
		 * 上报换一批按钮的统计
		 */
		public void refreshHotWords(final boolean isExposure) {
			// Runs through the refresh view's queue and holds the view weakly, skipping the report
			// if the view is gone.
			final WeakReference<View> viewRef = new WeakReference<>(refreshView);
			ActivityRunner.postToView(refreshView, new Runnable() {
				@Override
				public void run() {
					View view = viewRef.get();
					if (view == null) {
						return;
					}

					TrackParams params = new TrackParams.ReportParamsBuilder().params;
					params.type = 11;
					EventTracker.trackView(view, TrackingConstants.regularFunctionButton.positionId, null, isExposure, params);
				}
			});
		}

		/**
		 * Skipped until the tag listener is set, and while the owning activity is not resumed. It
		 * reports the batch sensors data, then passes each child that counts as exposed and
		 * carries a TagItem to the listener. The child index passed is 0-based. Any exception ends
		 * the loop silently.
		 */
		public final void reportTagExposure() {
			if (tagClickListener == null) {
				return;
			}

			Context context = hotTagLayout.getContext();
			if (context instanceof BaseActivity
					&& !((BaseActivity) context).isActivityResumed()) {
				return;
			}

			if (!TextUtils.isEmpty(sensorsData)) {
				EventTracker.trackCountdown(hotTagLayout, null, 0, "",
						sensorsData, TrackingConstants.floatingWindow.positionId, true);
			}
			try {
				int childCount = hotTagLayout.getChildCount();
				for (int i = 0; i < childCount; i++) {
					View child = hotTagLayout.getChildAt(i);
					if (ClickTrackUtils.isExposed(child)) {
						Object presetData = child.getTag(R.id.style_click_wrap_data);
						if (presetData instanceof ProtocolData.TagItem) {
							ProtocolData.TagItem tagItem = (ProtocolData.TagItem) presetData;
							if (tagClickListener != null) {
								tagClickListener.onItemClick(child, i, tagItem);
							}
						}

					}
				}
			} catch (Throwable e) {

			}
		}

		/**
		 * Scans children from the last one backwards and returns the index of the last exposed tag
		 * of type 2. Adapter items are assumed to match children by position. For example,
		 * children of types [0, 2, 2], all exposed, return the third child's index. The result is
		 * 0 when there are no children, no match, or an exception.
		 */
		public int getHotIndex() {
			int childCount = hotTagLayout.getChildCount();
			if (childCount > 0) {
				try {
					FlowAdapter flowAdapter = hotTagLayout.getAdapter();
					while (childCount > 0) {
						View child = hotTagLayout.getChildAt(childCount - 1);
						if (ClickTrackUtils.isExposed(child)) {
							ProtocolData.TagItem tagItem = (ProtocolData.TagItem) flowAdapter.getItem(childCount - 1);
							if (tagItem.tagType == 2) {
								return tagItem.index;
							}
						}
						childCount -= 1;
					}
				} catch (Throwable e) {

				}
			}

			return 0;
		}


		/**
		 * Non-empty history shows the group with a new adapter built from a copy and resets to the
		 * delete icon. Null or empty history hides both the group and the delete icon.
		 */
		public void setHistory(String[] historyWords) {
			if (historyWords != null && historyWords.length != 0) {
				historyGroup.setVisibility(View.VISIBLE);
				StringTagAdapter historyTagAdapter = new StringTagAdapter(new ArrayList<String>(Arrays.asList(historyWords)));
				historyTagLayout.setAdapter(historyTagAdapter);
				confirmView.setVisibility(View.GONE);
				deleteView.setVisibility(View.VISIBLE);
				return;
			}
			deleteView.setVisibility(View.GONE);
			historyGroup.setVisibility(View.GONE);
		}

		public void setConfirmListener(View.OnClickListener onClickListener) {
			confirmView.setOnClickListener(onClickListener);
		}

		/**
		 * Replaces the adapter, then reports exposure from the view's queue, after the new tags
		 * are added.
		 */
		public void setHotTags(List<ProtocolData.TagItem> tagItems) {
			TagItemAdapter tagItemAdapter = new TagItemAdapter(tagItems);
			hotTagLayout.setAdapter(tagItemAdapter);
			ActivityRunner.postToView(hotTagLayout, new Runnable() {
				@Override
				public void run() {
					reportTagExposure();
				}
			});
		}

		public void setHistoryTagClickListener(TagFlowLayout.OnTagClickListener<String> onTagClickListener) {
			historyTagLayout.setOnTagClickListener(onTagClickListener);
		}

		public void setHotTagClickListener(TagFlowLayout.OnTagClickListener onTagClickListener) {
			hotTagLayout.setOnTagClickListener(onTagClickListener);
		}

		public void setMoreClickListener(View.OnClickListener moreClickListener) {
			this.moreClickListener = moreClickListener;
		}

		public void setTagClickListener(ItemClickListener<ProtocolData.TagItem> clickListener) {
			this.tagClickListener = clickListener;
		}

		/**
		 * The first argument means hidden: onInputChanged passes true for non-empty text. Exposure
		 * and the refresh report are sent only when the panel becomes visible and this is not the
		 * watcher's first change.
		 */
		public void setPanelVisible(boolean hidden, boolean firstChange) {
			panelView.setVisibility(hidden ? View.GONE : View.VISIBLE);
			if (!hidden && !firstChange) {
				reportTagExposure();
				refreshHotWords(true);
			}
		}
	}

	/**
	 * Builds a new TagViewHolder for every position, so no views are reused.
	 */
	public static class TagItemAdapter extends FlowAdapter<ProtocolData.TagItem> {

		public TagItemAdapter(List<ProtocolData.TagItem> tagItems) {
			super(tagItems);
		}

		@Override
		public View getView(FlowLayout parent, int position, ProtocolData.TagItem tagItem) {
			TagViewHolder viewHolder = new TagViewHolder(parent);
			viewHolder.bindItem(tagItem);
			return viewHolder.getRootView();
		}
	}

	public static class TagViewHolder {
		public Context context;
		public View rootView;
		public SearchHotTagLayoutBinding binding;

		/**
		 * Inflates the tag with no parent, then sets padding, minimum height and the selector
		 * background in code. bindItem later finds a layer of that background by id.
		 */
		public TagViewHolder(ViewGroup parent) {
			this.context = parent.getContext();
			rootView = View.inflate(parent.getContext(), R.layout.search_hot_tag_layout, null);
			rootView.setPadding(AppUtils.dpToPxInt(13.0F), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 7.0F),
					DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 13.0F), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 7.0F));
			rootView.setMinimumHeight(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 33.0F));
			binding = SearchHotTagLayoutBinding.bind(rootView);

			rootView.setBackgroundResource(R.drawable.bg_form_tag_selector);
		}

		/**
		 * Colors apply only when colorDay is present. The background is read with Integer.decode,
		 * which accepts "#", "0x" and decimal forms, and falls back to #F6F6F6. It is made opaque
		 * by OR with 0xFF000000, so "#336699" becomes 0xFF336699. An invalid font color keeps the
		 * layout default. A corner image is loaded through a new pullover on each bind.
		 */
		public void bindItem(ProtocolData.TagItem tagItem) {
			binding.tagName.setText(tagItem.tagName);
			if (tagItem.colorDay != null) {
				LayerDrawable background = (LayerDrawable) rootView.getBackground();
				Drawable drawable = background.findDrawableByLayerId(R.id.bg_tag);
				if (drawable instanceof GradientDrawable) {
					GradientDrawable gradientDrawable = (GradientDrawable) drawable;
					int bgColor = Color.parseColor("#F6F6F6");
					try {
						bgColor = Integer.decode(tagItem.colorDay.bgColor);
					} catch (Throwable t) {

					}
					gradientDrawable.setColor(bgColor | 0XFF000000);
				}

				try {
					int tagColor = Color.parseColor(tagItem.colorDay.fontColor);
					binding.tagName.setTextColor(tagColor);
				} catch (Exception e) {

				}


				if (!TextUtils.isEmpty(tagItem.colorDay.cornerImg)) {
					DrawablePulloverFactory.createDrawablePullover().pullForImageView(tagItem.colorDay.cornerImg, binding.icon);
					binding.icon.setVisibility(View.VISIBLE);
				} else {
					binding.icon.setVisibility(View.GONE);
				}
			}
		}

		/**
		 * Returns an empty placeholder view if inflation left no root.
		 */
		public View getRootView() {
			return rootView == null ? new View(context) : rootView;
		}
	}

	/**
	 * Builds each history label in code: a light pill background with a 20 dp corner radius, 13 sp
	 * text and 11/7 dp padding.
	 */
	public static class StringTagAdapter extends FlowAdapter<String> {

		public StringTagAdapter(List<String> tagItems) {
			super(tagItems);
		}

		@Override
		public View getView(FlowLayout parent, int position, String str) {
			TextView label = new TextView(parent.getContext());
			label.setText(str);
			label.setBackground(
					DrawableUtils.createDrawable(parent.getContext(), Color.parseColor("#f7f6f7"), 0, 0, (int) AppUtils.dpToPx(20.0F)));
			label.setTextSize(13.0F);
			label.setTextColor(label.getContext().getResources().getColor(R.color.uniform_text_1));
			label.setPadding(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 11.0f), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 7.0f),
					DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 11.0f), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 7.0f));

			return label;
		}
	}

	/**
	 * Carries the request code as the FlagBase flag, plus the keyword bundle. onSuggestLoaded
	 * requires the flag to be 5002 and reads "keyword" through getExtra.
	 */
	public static class RequestParams extends FlagBase {
		public Bundle extras;

		public RequestParams(int flag) {
			super(flag);
		}

		public static RequestParams create(int code, Bundle bundle) {
			RequestParams requestParams = new RequestParams(code);
			requestParams.extras = bundle;

			return requestParams;
		}

		/**
		 * Returns null when there are no extras or the name is empty; otherwise it returns the
		 * stored string.
		 */
		public String getExtra(String name) {
			if (extras == null || TextUtils.isEmpty(name)) {
				return null;
			}

			return extras.getString(name);
		}
	}
}
