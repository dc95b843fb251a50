/*
 * Builds a search panel inside a caller-supplied container and drives it from background tasks.
 * Typing, the tab buttons and keyword taps start tasks from a SearchTaskFactory, and every task
 * reports back through the single taskCallback, which edits the shared keywords list and redraws.
 * That one list feeds two views: a two-column table of TextViews rebuilt by refreshKeywords, and a
 * ListView fed by keywordAdapter that highlights the typed text. The mode field decides which task
 * typing starts and whether a search clears the input. Call create on the main thread, then
 * setListener and show or showPanel, and call release last; after release the panel and keyword
 * list are null.
 */
package com.tormelin.zone.thirdpart;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.CommonToast;
import com.tormelin.common.widget.dialog.CommonDialog;
import app.data.AppUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*******************************************************************************
 * 动态创建搜索面板
 * 如：应用内搜索\网络搜索头部面板
 ******************************************************************************/
@NBSInstrumented
public class Searcher {
	
	/**
	 * Values for mode. In history mode every edit reloads history keywords. In service mode an
	 * empty input reloads service keywords and a non-empty one only sets pendingServiceSearch. The
	 * value is also passed to SearchListener.onTabChanged as the tab argument.
	 */
	public static final int MODE_HISTORY = 0;
	public static final int MODE_SERVICE = 1;
	
	/**
	 * Not a view id, yet createClickListener switches on it alongside layout ids, so it must stay
	 * distinct from btn_search and both tab button ids.
	 */
	private static final int KEYWORD_CLICK_TAG = 1234; // 关键词点击事件Tag
	private static final String DOT = "."; // 以点结尾时提示网址后缀
	private static final int KEYWORD_TEXT_SIZE = 20; // 关键词文本大小
	/**
	 * Converted from dp once, when the class loads; list rows double PADDING_SMALL on their left,
	 * and table cells put PADDING_LARGE on their outer edge.
	 */
	private static final int PADDING_SMALL = AppUtils.dipToPx(3.0F);
	private static final int MARGIN = AppUtils.dipToPx(2.0F);
	private static final int PADDING_LARGE = AppUtils.dipToPx(10.0F);
	/**
	 * Resolved through ApplicationInit.appContext during class initialisation, so that context
	 * must be set before Searcher is first used.
	 */
	private static final int HIGHLIGHT_COLOR = ApplicationInit.appContext.getResources().getColor(R.color.common_black);
	/**
	 * Two string resources, the first for deleting one history entry and the second for clearing
	 * all of it; package-private, so other classes in this package can read them.
	 */
	static final int[] CLEAR_MENU_LABELS = {R.string.hint_delete_search_histroy, R.string.hint_clean_search_histroy};
	
	private static final int DEFAULT_MODE = MODE_SERVICE;
	
	/**
	 * Created in loadInitialData, which create calls before returning on the main thread, so it
	 * exists before any click or text event can reach a listener that starts a task.
	 */
	SearchTaskFactory taskFactory; // 搜索异步任务工厂
	private SearchListener listener; // 监听接口
	// 搜索面板：最外层布局
	private View panel;
	private View loadingView; // 载入进度条
	private View localKeyView; // 本地保存的关键词视图
	private LinearLayout keywordTable; // 关键词表格视图
	private EditText searchInput;
	private Button searchButton; // 搜索按钮
	private Button historyButton;
	private Button serviceButton;
	private ListView keywordList;
	
	private LayoutParams wrapParams; 
	private LayoutParams keywordParams;
	/**
	 * Shared list behind both the table and the ListView adapter; release sets it to null, and the
	 * adapter, refreshKeywords, the item click listener and taskCallback check for that.
	 */
	List<String> keywords;
	
	/**
	 * Set true once the dot path has loaded URL suffixes, and false by the next edit that takes
	 * another path; while true, tapping a table cell appends its text to the input instead of
	 * searching.
	 */
	private boolean suggesting; // 是否提供搜索提示
	int mode = DEFAULT_MODE;

	/**
	 * While true, taskCallback shows localKeyView and reports loading started instead of
	 * rebuilding the table, and refresh only notifies the adapter; cleared when the input empties
	 * in service mode or the history tab is tapped.
	 */
	private boolean pendingServiceSearch; // 网络搜索模式下输入框非空
	/**
	 * One reference per task kind, so a new request can cancel the one in flight; release detaches
	 * and cancels all five.
	 */
	private SearchTaskFactory.ServiceKeywordTask serviceTask; // 网络关键词异步任务
	private SearchTaskFactory.HistoryKeywordTask historyTask; // 历史关键词异步任务
	private SearchTaskFactory.SearchResultTask searchTask; // 搜索结果异步任务
	SearchTaskFactory.ClearHistoryTask clearTask; // 清除历史记录异步任务
	private SearchTaskFactory.UnusedKeywordTask unusedTask; // 关键词异步任务
	
	/**
	 * Kept so release can remove the panel and the options menu can build its dialog from this
	 * view's context.
	 */
	ViewGroup container; // 容器
	
	{
		// Initialisers run in textual order, so the list exists before the listener fields below
		// are created.
		keywords = new ArrayList<String>();
	}
	
	/**
	 * Returns true for enter, go, next and done without doing anything, which stops the default
	 * editor handling. The search action clicks searchButton, so the empty-input toast in that
	 * button's listener still applies.
	 */
	private OnEditorActionListener editorActionListener = new OnEditorActionListener(){
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean handled = false;
			if ((actionId == EditorInfo.IME_NULL)
					|| (actionId == EditorInfo.IME_ACTION_GO)
					|| (actionId == EditorInfo.IME_ACTION_NEXT)
					|| (actionId == EditorInfo.IME_ACTION_DONE)) {
				handled = true;
			} else if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				// Before buildPanel has found the button, false is returned so the default search
				// action handling runs.
				if (null != searchButton) {
					searchButton.performClick();
					handled = true;
				}
			}
			return handled;
		}
	};
	
	/**
	 * Each edit takes one of three paths, checked in order: a trailing dot, service mode, then
	 * history mode. Each path sets suggesting before it returns.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// 以点结尾时提示网址后缀
			if (s.length() > 0
					&& DOT.equals(s.subSequence(s.length() - 1, s.length())
							.toString())) {
				keywords.clear(); // 先清空在加载
				showLoading();
				// For input such as "abc." the list becomes the suffix string-array resource and
				// the table is rebuilt at once; no task starts and the current mode is ignored.
				Collections.addAll(keywords,ApplicationInit.appContext.getResources().getStringArray(R.array.postfix_url));
				refreshKeywords();
				hideLoading();
				suggesting = true;
				return;
			}
			
			// In service mode a non-empty edit only marks a pending query. Emptying the input
			// cancels any running service task, reloads service keywords and clears the flag.
			if (mode == MODE_SERVICE) {
				if (s.length() > 0) {
					s.toString();
					pendingServiceSearch = true;
				} else {
					if (null != serviceTask) {
						// The old task is cancelled and dropped so that only one service task is
						// referenced at a time.
						serviceTask.cancel(true);
						serviceTask = null;
					}
					showLoading();
					serviceTask = taskFactory.createServiceTask(taskCallback);
					serviceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					pendingServiceSearch = false;
				}
				suggesting = false;
				return;
			}
			
			// In history mode every edit, including one that empties the input, restarts the
			// history task; the old one is detached and cancelled first.
			if (null != historyTask) {
				historyTask.detach();
				historyTask.cancel(true);
				historyTask = null;
			}
			showLoading();
			historyTask = taskFactory.createHistoryTask(taskCallback);
			historyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			suggesting = false;
		}

		// Only onTextChanged reacts to edits; these two methods have empty bodies.
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
	
	/**
	 * Adapter for keywordList that reads keywords directly; getCount treats a null list as empty,
	 * and getItemId returns 0 for every row.
	 */
	private BaseAdapter keywordAdapter = new BaseAdapter() {

		@Override
		public String getItem(int position) {
			// An out-of-range position or a null list yields null rather than throwing.
			if (keywords != null && keywords.size() > position) {
				return keywords.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getCount() {
			return keywords == null ? 0 : keywords.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView result;
			// A recycled row keeps the style it was given when it was created, so only its text is
			// replaced below.
			if (null != convertView) {
				result = (TextView) convertView;
			} else {
				result = new TextView(ApplicationInit.appContext);
				result.setGravity(Gravity.CENTER_VERTICAL);
				// Left padding is doubled: 3 dp of small padding becomes 6 dp on the left.
				result.setPadding(PADDING_SMALL << 1, PADDING_SMALL,
						PADDING_SMALL, PADDING_SMALL);
				result.setTextColor(ApplicationInit.appContext.getResources().getColor(
						R.color.common_gray));
				result.setTextSize(TypedValue.COMPLEX_UNIT_SP, KEYWORD_TEXT_SIZE);
				result.setSingleLine();
				result.setEllipsize(TruncateAt.END);
			}
			String keyword = getItem(position);
			SpannableString spanned = new SpannableString(keyword);
			// 高亮用户输入关键词
			Matcher matcher = Pattern.compile(Pattern.quote(searchInput.getText().toString())).matcher(spanned);
			while(matcher.find()) {
				spanned.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Each match also gets a RelativeSizeSpan at scale 1, which leaves the size
				// unchanged but sets the paint colour in both the draw and the measure pass.
				spanned.setSpan(
						new RelativeSizeSpan(1f) {
							@Override
							public void updateDrawState(TextPaint ds) {
								super.updateDrawState(ds);
								ds.setColor(ApplicationInit.appContext.getResources()
										.getColor(R.color.common_text_blue));
							}

							@Override
							public void updateMeasureState(TextPaint paint) {
								super.updateMeasureState(paint);
								paint.setColor(ApplicationInit.appContext
										.getResources()
										.getColor(R.color.common_text_blue));
							}
						}, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 

			}
			result.setText(spanned);
			return result;
		}

	};
	
	/**
	 * Searches for the tapped row's keyword, or shows a toast when it is empty; the
	 * instrumentation enter and exit calls bracket the body, and the tracking call comes last.
	 */
	private OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		@SensorsDataInstrumented
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			NBSActionInstrumentation.onItemClickEnter(view, position, this);
			// A null list (after release) gives the empty string, so a tap then only shows the
			// toast.
			String keyword = (null != keywords) ? keywords.get(position) : ""; 
			if (TextUtils.isEmpty(keyword)) {
				CommonToast.show(R.string.hite_search_empty);
			} else {
				performSearch(keyword);
			}
			NBSActionInstrumentation.onItemClickExit();
			SensorsDataAutoTrackHelper.trackListView(parent, view, position);
		}
	};
	
	/**
	 * Gets a reference to this Searcher and is attached to every table cell made by
	 * createKeywordView.
	 */
	private OnLongClickListener longClickListener = new KeywordLongClickListener(this);
	
	/**
	 * Receives the result of every task. The result type selects how keywords changes, then the
	 * views are refreshed and the loading bar is hidden.
	 */
	SearchTaskFactory.TaskCallback taskCallback = new SearchTaskFactory.TaskCallback() {
		@Override
		public void onResult(final SearchTaskFactory.TaskResult result) {
			// A result that arrives after release finds keywords null and is dropped without
			// touching any view.
			if (result == null) {
				return;
			}
			if (keywords == null) {
				return;
			}
			
			String[] _words = result.getKeywords();
			// Types 0, 4, 5 and 6 replace the list with the returned words, or empty it when there
			// are none. Type 3 empties it, 1 moves the words to the front and 2 removes them. Any
			// other type changes nothing but still runs the refresh below.
			switch (result.getType()) {
			case 0:
				keywords.clear();
				if (_words != null && _words.length > 0) {
					keywords.addAll(Arrays.asList(_words));
				}
				break;
			case 1:
				if (_words != null && _words.length > 0 && mode == MODE_HISTORY) { // 搜索最新关键字
					// Walking backwards and inserting at index 0 keeps the returned order on top
					// and removes older copies. With list [c, a] and words [a, b], b is inserted
					// first, then a, giving [a, b, c].
					for (int i = _words.length - 1; i >= 0; i--) {
						String word = _words[i];
						keywords.remove(word);
						keywords.add(0, word);
					}
				}
				break;
			case 2:
				if (_words != null && _words.length > 0) {
					// List.remove(Object) drops only the first equal entry for each word; words
					// not in the list are ignored.
					for (int i = _words.length - 1; i >= 0; i--) {
						keywords.remove(_words[i]);
					}
				}
				break;
			case 3:
				keywords.clear();
				break;
			case 4:
				keywords.clear();
				if (_words != null && _words.length > 0) {
					keywords.addAll(Arrays.asList(_words));
				}
				break;
			case 5:
				keywords.clear();
				if (_words != null && _words.length > 0) {
					keywords.addAll(Arrays.asList(_words));
				}
				break;
			case 6:
				keywords.clear();
				if (_words != null && _words.length > 0) {
					keywords.addAll(Arrays.asList(_words));
				}
				break;
			default:
				break;
			}
			// While a service query is pending the table is left as is, localKeyView is shown and
			// the listener is told loading started. Otherwise refreshKeywords rebuilds the table
			// and reports loading finished.
			if (pendingServiceSearch) {
				localKeyView.setVisibility(View.VISIBLE);
				if (null != listener) listener.onLoadingChanged(true);
			} else {
				refreshKeywords();
			}
			
			// The ListView is notified on both branches, and the bar is hidden whatever the result
			// type.
			if (null != keywordAdapter) keywordAdapter.notifyDataSetChanged();
			hideLoading();
		}
	};
	
	/**
	 * Instances come only from create.
	 */
	private Searcher() {
	}
	
	/*******************************************************************************
	 * 创建容器中的搜索面板
	 * @param container 容器
	 * @return 返回搜索面板
	 ******************************************************************************/
	public static Searcher create(ViewGroup container) {
		// Views are added and AsyncTasks started here, so a call from any other thread throws at
		// once.
		if(!AppUtils.isMainThread()) {
			throw new RuntimeException("Searcher need to running in main thread!");
		}
		Searcher searcher = null;
		// A null container returns null, so callers must check the result.
		if (container != null) {
			searcher = new Searcher();
			searcher.buildPanel(container);
			searcher.loadInitialData();
		}
		return searcher;
	}
	
	/**
	 * The factory must exist before the first task starts; the first service keywords begin
	 * loading while the panel is still hidden.
	 */
	private void loadInitialData() {
		taskFactory = new SearchTaskFactory();
		showLoading(); // 显示进度条
		// 异步加载网络关键字，完成后由异步任务来回调填充
		serviceTask = taskFactory.createServiceTask(taskCallback);
		serviceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/*******************************************************************************
	 * 构建响应面板
	 * @param container
	 ******************************************************************************/
	private void buildPanel(ViewGroup container) {
		this.container = container;
		panel = View.inflate(ApplicationInit.appContext, R.layout.layout_search_panel, null); // 加载空面板
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		container.addView(panel, params); // 加载到容器中
		
		panel.setVisibility(View.GONE); // 默认情况下隐藏
		// 消费面板上的点击事件
		panel.setOnClickListener(new OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		loadingView = panel.findViewById(R.id.panel_loading); 
		keywordTable = (LinearLayout) panel.findViewById(R.id.table_key_word);
		searchInput = (EditText) panel.findViewById(R.id.search_word);
		// Makes the keyboard's action key send IME_ACTION_SEARCH, which editorActionListener turns
		// into a search.
		searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchInput.addTextChangedListener(textWatcher);
		searchInput.setOnEditorActionListener(editorActionListener);
		searchButton = (Button) panel.findViewById(R.id.btn_search);
		searchButton.setOnClickListener(createClickListener(R.id.btn_search));
		historyButton = (Button) panel.findViewById(R.id.btn_search_history);
		historyButton.setOnClickListener(createClickListener(R.id.btn_search_history));
		// The selected tab is made non-clickable and the other clickable; showHistoryTab and
		// showServiceTab keep this pairing.
		historyButton.setSelected(false);
		historyButton.setClickable(true);
		
		serviceButton = (Button) panel.findViewById(R.id.btn_search_service);
		serviceButton.setOnClickListener(createClickListener(R.id.btn_search_service));
		serviceButton.setSelected(true);
		serviceButton.setClickable(false);
		
		int wrapHeight = (int) ApplicationInit.appContext.getResources().getDimension(R.dimen.setting_horizontal_height);
		// Rows span the full width at the setting_horizontal_height dimension.
		wrapParams = new LayoutParams(LayoutParams.MATCH_PARENT, wrapHeight); // 宽度填充，固定高度
		wrapParams.gravity = Gravity.CENTER;
		keywordParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT); // 填充整个空间
		keywordParams.setMargins(MARGIN, MARGIN, MARGIN, MARGIN); // 设置边界
		keywordParams.weight = 1; // 等比分配空间
		// Starts hidden; only taskCallback shows it, while a service query is pending.
		localKeyView = panel.findViewById(R.id.panel_local_key_works);
		localKeyView.setVisibility(View.GONE);
		keywordList = (ListView)panel.findViewById(R.id.list_key_words);
		keywordList.setOnItemClickListener(itemClickListener);
		keywordList.setSelector(R.drawable.shop_search_hotword_selector);
	}
	
	/**
	 * Builds one table cell. Its tag holds the keyword index, and an empty keyword keeps its space
	 * but is invisible. Even positions are left cells with large padding on the left, odd ones
	 * right cells: position 3 gets 3 dp left and 10 dp right.
	 */
	private TextView createKeywordView(int position, String keyword) {
		TextView result = new TextView(ApplicationInit.appContext);
		result.setTag(Integer.valueOf(position));
		result.setText(keyword);
		result.setTextSize(TypedValue.COMPLEX_UNIT_SP, KEYWORD_TEXT_SIZE);
		result.setGravity(Gravity.CENTER_VERTICAL);
		result.setTextColor(ApplicationInit.appContext.getResources().getColorStateList(
				R.color.uniform_dark_gray_white_selector));
		result.setBackgroundResource(R.drawable.common_transparent_red_selector); 
		result.setVisibility(TextUtils.isEmpty(keyword) ? View.INVISIBLE
				: View.VISIBLE);
		result.setOnClickListener(createClickListener(KEYWORD_CLICK_TAG)); 
		result.setSingleLine(); // 关键词为单行
		result.setEllipsize(TruncateAt.END); // 文本超过宽度部分以省略号形式显示
		result.setOnLongClickListener(longClickListener); // 长按注册事件监听器
		boolean isLeft = position % 2 == 0;
		result.setPadding(isLeft ? PADDING_LARGE : PADDING_SMALL, 0,
				isLeft ? PADDING_SMALL : PADDING_LARGE, 0);
		return result;
	}
	
	/**
	 * Appends one table row: a vertical wrapper holding a fixed-height line of two cells and a
	 * 1-pixel dotted divider below it. Row r shows keywords 2r and 2r+1; with 5 keywords, row 2
	 * holds index 4 and an invisible blank.
	 */
	private void addKeywordRow(int row, int keywordSize) {
		LinearLayout rowLayout = new LinearLayout(ApplicationInit.appContext);
		rowLayout.setOrientation(LinearLayout.VERTICAL);
		keywordTable.addView(rowLayout,
				new LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));

		LinearLayout linearLayout = new LinearLayout(ApplicationInit.appContext);
		// Odd rows get a solid white background, striping the table.
		if (row % 2 != 0) {
			linearLayout.setBackgroundColor(0xFFFFFFFF);
		}
		// addView keeps this same wrapParams object for every row, so changing its fields later
		// would change every row.
		rowLayout.addView(linearLayout, wrapParams);

		TextView line = new TextView(ApplicationInit.appContext);
		line.setBackgroundResource(R.drawable.dotted_line_repeat);
		rowLayout.addView(line, new LayoutParams(
				LayoutParams.MATCH_PARENT, 1));

		// row << 1 equals row * 2, the index of the left keyword.
		int index = row << 1;

		linearLayout.addView(createKeywordView(index,
				index < keywordSize ? keywords.get(index) : ""),
				keywordParams);

		linearLayout.addView(createKeywordView(index + 1,
				index + 1 < keywordSize ? keywords.get(index + 1) : ""),
				keywordParams);
	}
	
	/**
	 * 创建点击事件监听器
	 * @param tag Tag不同创建不同的点击事件监听器
	 * @return 返回搜索点击事件监听器
	 */
	private OnClickListener createClickListener(int tag) {
		OnClickListener result = null;
		switch (tag) {
		case R.id.btn_search_history:
			result = new OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					// mode is set first, so the setText("") below makes textWatcher take the
					// history path. Switching to history also drops any pending service query and
					// its task.
					mode = MODE_HISTORY;
					pendingServiceSearch = false;
					if (null != serviceTask) {
						serviceTask.detach();
						serviceTask.cancel(true);
						serviceTask = null;
					}
					// With an empty input the history task is restarted here. Otherwise clearing
					// the text fires textWatcher, which starts that task itself, so it is not
					// started twice.
					if (TextUtils.isEmpty(searchInput.getEditableText()
							.toString())) {
						if (null != historyTask) {
							historyTask.detach();
							historyTask.cancel(true);
							historyTask = null;
						}
						showLoading();
						historyTask = taskFactory.createHistoryTask(taskCallback);
						historyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} else {
						searchInput.setText("");
					}
					showHistoryTab();
					NBSActionInstrumentation.onClickEventExit();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			};
			break;
		case R.id.btn_search_service:
			result = new OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					// mode is set first, so clearing a non-empty input makes textWatcher take the
					// service path, which reloads service keywords for empty text. With an empty
					// input the task is started here instead.
					mode = MODE_SERVICE;
					if (TextUtils.isEmpty(searchInput.getEditableText()
							.toString())) {
						if (null != serviceTask) {
							serviceTask.cancel(true);
							serviceTask = null;
						}
						showLoading();
						serviceTask = taskFactory.createServiceTask(taskCallback);
						serviceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} else {
						// The pending-query view is hidden before the text is cleared, and the
						// listener is told loading finished.
						localKeyView.setVisibility(View.GONE);
						searchInput.setText("");
						if(null != listener) listener.onLoadingChanged(false);
					}
					showServiceTab();
					NBSActionInstrumentation.onClickEventExit();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			};
			break;
			
		case R.id.btn_search:
			result = new OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					// Searches the typed text exactly as entered, without trimming; an empty input
					// shows a toast instead.
					String keyword = searchInput.getText().toString();
					if (TextUtils.isEmpty(keyword)) {
						CommonToast.showMessage(R.string.hite_search_empty);
					} else {
						performSearch(keyword);
					}
					NBSActionInstrumentation.onClickEventExit();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			};
			break;
		case KEYWORD_CLICK_TAG:
			result = new OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					CharSequence word = ((TextView) v).getText();
					if (!TextUtils.isEmpty(word)) {
						String keyword = (String) word;
						if (suggesting) { // 格式提示
							// If the input is "abc." and the cell reads ".com", the input becomes
							// "abc.com" and the cursor moves to the end. The append fires
							// textWatcher again, which clears suggesting unless the appended text
							// ends with a dot.
							searchInput.getText().append(keyword.substring(1)); // 移除第一个字符.
							searchInput.setSelection(searchInput.getText().length());
						} else {
							if (mode == MODE_SERVICE) {
								performSearch(keyword);
							} else { 
								performSearch(keyword);
							}
						}
					}
					NBSActionInstrumentation.onClickEventExit();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			};
			break;
		}
		return result;
	}
	
	/**
	 * Resizes keywordTable to (size + 1) / 2 rows of two cells. Existing rows are reused by
	 * rewriting their text, tag and visibility, missing rows are appended and surplus rows are
	 * removed. A null or empty list clears the table. It always hides localKeyView first and
	 * reports loading finished at the end.
	 */
	private void refreshKeywords() {
		localKeyView.setVisibility(View.GONE);
		if (keywords != null && keywords.size() > 0) {
			int rowCount = keywordTable.getChildCount();
			int size = keywords.size();
			// Adding 1 before the shift rounds up: 5 keywords need 3 rows, 4 need 2.
			int neededRows = (size + 1) >> 1;
			if (rowCount > 0) {
				// 复用已有的行
				int reuseRows = neededRows > rowCount ? rowCount : neededRows;
				for (int row = 0; row < reuseRows; row++) {
					ViewGroup rowLayout = (ViewGroup) keywordTable.getChildAt(row);
					if (rowLayout != null && rowLayout.getChildCount() > 0) {
						// Relies on the row shape built by addKeywordRow, where the wrapper's
						// first child is the horizontal line of cells.
						ViewGroup cellLayout = (ViewGroup) rowLayout.getChildAt(0);
						if (cellLayout != null) {
							int cellCount = cellLayout.getChildCount();
							int index = row << 1;
							if (cellCount > 0) {
								for (int cell = 0; cell < cellCount; cell++) {
									int position = index + cell;
									View child = cellLayout.getChildAt(cell);
									if (child != null && child instanceof TextView) {
										TextView keywordView = (TextView) child;
										// Cells past the last keyword become invisible rather than
										// being removed, so the two columns stay aligned.
										if (position < size) {
											keywordView.setText(keywords.get(position));
											keywordView.setTag(Integer.valueOf(position));
											keywordView.setVisibility(View.VISIBLE);
										} else {
											keywordView.setVisibility(View.INVISIBLE);
										}
									}
								}
							} else {
								// An empty cell line gets both cells recreated; index is
								// incremented in place to address the second one.
								String keyword = "";
								cellLayout.addView(createKeywordView(index,
										index < size ? keywords.get(index) : ""), keywordParams);
								if (++index < size) {
									keyword = keywords.get(index);
								}
								cellLayout.addView(createKeywordView(index, keyword), keywordParams);
							}
						}
					} else {
						addKeywordRow(row, size);
					}
				}
				// Missing rows are appended after the reused ones. Surplus rows are removed from
				// the end backwards, so the indexes still to be removed stay valid.
				if (neededRows - rowCount > 0) {
					for (int row = reuseRows; row < neededRows; row++) {
						addKeywordRow(row, size);
					}
				} else {
					// 移除多余的行
					for (int row = rowCount - 1; row >= reuseRows; row--) {
						keywordTable.removeViewAt(row);
					}
				}
			} else {
				for (int row = 0; row < neededRows; row++) {
					addKeywordRow(row, size);
				}
			}
		} else {
			keywordTable.removeAllViews();
		}
		if (null != listener) listener.onLoadingChanged(false);
	}
	
	/**
	 * Marks history selected and non-clickable and service the opposite, then passes the panel,
	 * the mode and the history label to the listener.
	 */
	private void showHistoryTab() {
		historyButton.setClickable(false);
		historyButton.setSelected(true);
		serviceButton.setClickable(true);
		serviceButton.setSelected(false);
		if (null != listener) {
			listener.onTabChanged(panel, mode, ApplicationInit.appContext.getString(R.string.button_search_history));
		}
	}
	
	/**
	 * Mirror of showHistoryTab for the service tab.
	 */
	private void showServiceTab() {
		historyButton.setClickable(true);
		historyButton.setSelected(false);
		serviceButton.setClickable(false);
		serviceButton.setSelected(true);
		if (null != listener) {
			listener.onTabChanged(panel, mode, ApplicationInit.appContext.getString(R.string.button_search_service));
		}
	}
	
	/**
	 * Hides the keyboard and clears the input in service mode only; in history mode the query
	 * stays in the box. It then notifies the listener and replaces any running search task. In
	 * service mode, clearing the text fires textWatcher, which starts a fresh service keyword task
	 * and clears pendingServiceSearch.
	 */
	private void performSearch(String keyword) {
		if (null != searchInput) {
			AppUtils.hideSoftInput(searchInput);
			if (mode == MODE_SERVICE) {
				searchInput.setText(""); // 清空
			}
			searchInput.clearFocus();
		}
		if (null != listener) listener.onSearch(keyword); // 回调
		if (null != searchTask) {
			searchTask.detach();
			searchTask.cancel(true);
			searchTask = null;
		}
		showLoading();
		searchTask = taskFactory.createSearchTask(taskCallback);
		// The keyword is passed as the task's execute argument; its result returns through
		// taskCallback.
		searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, keyword);
	}
	
	final void showLoading() {
		if (null != loadingView) loadingView.setVisibility(View.VISIBLE);
	}
	
	private void hideLoading() {
		if (null != loadingView) loadingView.setVisibility(View.GONE);
	}
	
	/*******************************************************************************
	 * 关闭搜索窗口
	 ******************************************************************************/
	public void close() {
		AppUtils.hideSoftInput(searchInput);
		keywordList.setAdapter(null);
		panel.setVisibility(View.GONE);
		localKeyView.setVisibility(View.GONE);
		if (null != listener) listener.onLoadingChanged(false);
	}
	
	/** The page goes to the background: the keyboard closes with it. */
	public void onPause() {
		AppUtils.hideSoftInput(searchInput);
	}

	/**
	 * 获取搜索面板显示状态
	 * @return 返回是否显示搜索面板
	 */
	public boolean isShowing() {
		// Call only before release, which sets panel to null.
		return panel.getVisibility() == View.VISIBLE;
	}
	
	@SensorsDataInstrumented
	public boolean onOptionsItemSelected(MenuItem item) {
        // Only menu item id 1 is handled: it asks for confirmation and, on confirm, starts the
        // clear task, whose result reaches taskCallback. Every item, handled or not, returns true.
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);

        boolean bCanClick = true;

        if (item.getItemId() == 1 && container.getContext() != null) {

            // The dialog is built from the container's context rather than the application context
            // used elsewhere in this class.
            CommonDialog.Builder dia = new CommonDialog.Builder(container.getContext());
            dia.setMessage(
                    R.string.hint_clean_search_histroy).setPositiveButton(R.string.common_btn_confirm,
                            new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    // Any earlier clear task is detached and cancelled before a
                                    // new one starts.
                                    if (null != clearTask) {
                                        clearTask.detach();
                                        clearTask.cancel(true);
                                        clearTask = null;
                                    }
                                    showLoading();
                                    clearTask = taskFactory.createClearTask(taskCallback);
                                    clearTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    dialog.dismiss();
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                                }
                            }).setNegativeButton(R.string.cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                        }

                                    });
            dia.show();

        }
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return bCanClick;
    }
	
	/*******************************************************************************
	 * 显示搜索面板（网络搜索）
	 ******************************************************************************/
	public void show() {
		// Same as showPanel(true): shows the panel in service mode and reloads service keywords.
		showPanel(true);
	}
	
	/**
	 * 释放内存中耗资源内容
	 */
	public void release() {
		// Removes the panel, drops the keyword list and stops every task, then clears the factory
		// cache. Afterwards panel and keywords are null, so show, showPanel, close and isShowing
		// must not be called; a late result is ignored by taskCallback's null check.
		if (container != null && panel != null) {
			container.removeView(panel);
			panel = null;
		}
		if (keywords != null) {
			keywords.clear();
			keywords = null;
		}
		if (serviceTask != null) {
			serviceTask.detach();
			serviceTask.cancel(true);
			serviceTask = null;
		}
		if (historyTask != null) {
			historyTask.detach();
			historyTask.cancel(true);
			historyTask = null;
		}
		if (searchTask != null) {
			searchTask.detach();
			searchTask.cancel(true);
			searchTask = null;
		}
		if (clearTask != null) {
			clearTask.detach();
			clearTask.cancel(true);
			clearTask = null;
		}
		if (unusedTask != null) {
			unusedTask.detach();
			unusedTask.cancel(true);
			unusedTask = null;
		}
		SearchTaskFactory.clearCache();

	}
	
	/**
	 * 搜索面板刷新UI
	 */
	public void refresh(){
		// Acts only while a service query is pending, when taskCallback skips refreshKeywords;
		// only the ListView is notified, and the table is left as is.
		if (pendingServiceSearch) {
			if (null != keywordAdapter) keywordAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 设置监听事件
	 */
	public void setListener(SearchListener listener){
		// May be replaced or set to null at any time; every place that calls the listener checks
		// it for null first.
		this.listener = listener;
	}
	
	/*******************************************************************************
	 * 显示搜索面板
	 * @param searchEnable true:切换到网络搜索并加载网络关键词
	 ******************************************************************************/
	public void showPanel(boolean searchEnable) {
		// Attaches the adapter again, since close removes it. With searchEnable it switches to
		// service mode, reloads service keywords and clears the input; otherwise it only hides the
		// pending-query view and reports loading finished.
		panel.setVisibility(View.VISIBLE);
		keywordList.setAdapter(keywordAdapter);
		if (searchEnable) {
			mode = MODE_SERVICE;
			if (null != serviceTask) {
				serviceTask.cancel(true);
				serviceTask = null;
			}
			showLoading();
			serviceTask = taskFactory.createServiceTask(taskCallback);
			serviceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			
			// If the input held text, clearing it fires textWatcher in service mode, which cancels
			// and restarts the service task begun just above.
			searchInput.setText("");
			searchInput.clearFocus();
			// Read before showServiceTab resets the selection. If history was selected, clicking
			// its button sets mode back to history, cancels the service task and loads history, so
			// the panel returns to the history tab.
			boolean historyHasFocus = historyButton != null && historyButton.isSelected();
			showServiceTab();
			if (historyHasFocus && historyButton != null) historyButton.performClick();
		} else {
			localKeyView.setVisibility(View.GONE);
			if(null != listener) listener.onLoadingChanged(false);
		}
		 
	}
	
	/*******************************************************************************
	 * 搜索面板事件监听
	 ******************************************************************************/
	public interface SearchListener {
		/**
		 * Called with the keyword before the search task starts, in both modes.
		 */
		public void onSearch(String word);
		/**
		 * Receives the panel, the current mode value and the label of the tab just shown.
		 */
		public void onTabChanged(View tabPanel, int tab, String actionString);
		/**
		 * true when a service query is pending and a result arrives; false when the table is
		 * refreshed, the panel is closed or shown without searchEnable, or a pending query is
		 * cleared from the service tab.
		 */
		public void onLoadingChanged(boolean startLoad);
	}

	/**
	 * Has an empty body; calling it changes no state.
	 */
	public void reset() {
		
	}
}
