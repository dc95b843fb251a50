/*
 * Turns "ndaction:name(args)" link text into ActionRequest objects and dispatches them to
 * subclasses of ActionHandler. createHandler finds the handler class for an action name in a
 * properties raw resource, caches the Class, creates an instance and binds it to an Activity.
 * execute4 then records tracking ids into shared static fields, normalises the request URL against
 * the WebView's current page, and calls handleWebAction or handleAction. ActionUrlBuilder,
 * appendUrlParam and appendTrackPosition build or rewrite such links, and static helpers pull book
 * ids, recharge-tracking data and user-do types out of them. The static classCache, the loaded
 * properties, cdsEventId/cdsEventTime and ActivityRunner.sendId are shared across every handler
 * and call.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.tormelin.ApplicationInit;
import com.tormelin.bookread.book.Book;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.common.LinkParser;
import com.tormelin.common.UrlUtils;
import com.tormelin.common.data.PageParamHelper;
import com.tormelin.favorite.data.BookMarkData;
import com.tormelin.favorite.data.BookNoteData;
import com.tormelin.favorite.data.HistoryData;
import com.tormelin.mainutil.mutil.ColorParser;
import com.tormelin.netprotocol.NdDataConst;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;

import app.util.FormatUtils;
import app.util.core.ErrorLogger;

import app.text2.FileUtils;
import app.text2.StringUtils;
import app.text2.UrlEncoder;

import analytics.CrashReporter;
import analytics.EventTracker;
import analytics.LatestReadHelper;
import analytics.TrackPositionParser;

import json.ReadParamsWriter;

import java.io.InputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;

import org.json.JSONObject;

/**
 * NdAction 分发
 */
public abstract class ActionHandler {

	/**
	 * Result codes returned by execute4 and the handle methods: 0 when a subclass handled the
	 * request, -1 (the default) when nothing handled it, and -5 when execute4 received a null
	 * request.
	 */
	public static final int RESULT_HANDLED = 0;
	public static final int RESULT_UNHANDLED = -1;
	public static final int RESULT_INVALID = -5;
    /**
     * Every link this class parses starts with this exact, case-sensitive prefix; ACTION_FORMAT
     * fills in name and arguments, so buildUrl("go", "id=7") yields "ndaction:go(id=7)".
     */
    public static final String ACTION_PREFIX = "ndaction:";
    public static final String GUID_PREFIX = "guid:";
	public static final String ACTION_FORMAT = ACTION_PREFIX + "%s(%s)";
	public static final String CHARSET_UTF8 = "UTF-8";

	// 对Activity的引用
	public Activity activity;

	public ActionHandler() {
	}

	public ActionHandler(int unused) {
	}

	/**
	 * createHandler calls this right after instantiation; getRootActivity and createActivityIntent
	 * dereference the field, so it must be set before either is used.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Hook read by execute4: when it returns false (the default) the request goes to trackAction
	 * before dispatch, and a subclass returning true skips that step.
	 */
	public boolean shouldRecordAction() {
		return false;
	}

	/**
	 * Called by execute4 only when a WebView is present, after the request URL has been trimmed,
	 * unquoted and possibly resolved against the page URL; subclasses override it to return
	 * RESULT_HANDLED.
	 */
	public int handleWebAction(WebView webView, ActionRequest action, NdActionHandler listener) {
		return RESULT_UNHANDLED;
	}

	/**
	 * Called by execute4 and execute3 when there is no WebView; the base version reports that
	 * nothing handled the request.
	 */
	public int handleAction(ActionRequest action, NdActionHandler listener) {
		return RESULT_UNHANDLED;
	}

	/**
	 * When true (the default), execute4 resolves a relative request URL against webView.getUrl()
	 * before handleWebAction runs; returning false keeps the URL as written.
	 */
	public boolean shouldAppendPage() {
		return true;
	}

	public interface OnDispatchListener {
		boolean onDispatched(WebView view, String url);
	}

	/**
	 * Collects parameters for one action and renders them through buildUrlWithParams; addParam
	 * drops null values, so they never reach the URL.
	 */
	public static class ActionUrlBuilder {
		public String action;

		public Map<String, Object> params;

		public ActionUrlBuilder(String action) {
			super();
			this.action = action;
			this.params = new HashMap<>();
		}

		public static String buildUrl(String action, String param) {
			return FormatUtils.format(ACTION_FORMAT, action, param);
		}

		/**
		 * Builds "ndaction:action(k=v&...)": empty keys and null values are skipped, String values
		 * pass through encodeUrl and other values through String.valueOf. For {id:"7", n:3} this
		 * gives "ndaction:go(id=7&n=3)", with pair order following the map's iteration. A null
		 * map, or one where every entry is skipped, yields "ndaction:go()".
		 */
		public static String buildUrlWithParams(String action,
				Map<String, ?> params) {
			String paramString = "";

			if (params != null) {
				StringBuffer buff = new StringBuffer();

				Set<String> keys = params.keySet();
				for (String key : keys) {
					if (StringUtils.isEmpty(key))
						continue;

					Object value = params.get(key);
					if (value != null) {
						if(value instanceof String) {
							key = FormatUtils.format("%s=%s&", key, encodeUrl((String) value));
							buff.append(key);
						} else {
							key = FormatUtils.format("%s=%s&", key, String.valueOf(value));
							buff.append(key);
						}
					}
				}

				// Each appended pair ends with '&', so the last character is a stray separator
				// whenever at least one pair was written.
				if (buff.length() > 0) {
					buff.setLength(buff.length() - 1);
				}

				paramString = buff.toString();
			}

			String url = FormatUtils.format(ACTION_FORMAT, action, paramString);

			return url;
		}

		public void addParam(String key, Object value) {
			if (value == null)
				return;

			params.put(key, value);
		}

		public String build() {
			return buildUrlWithParams(action, params);
		}
	}

    /**
     * Null input gives null. If decoding throws, the error is logged and the input comes back
     * undecoded, so a malformed escape never aborts the caller.
     */
    public static String decodeUrl(String url) {
        if (url == null) return null;
        try {
			return URLDecoder.decode(url, "UTF-8");
        } catch (Throwable e) {
			ErrorLogger.log(e);
            return url;
        }
    }

    /**
     * Follows the same failure rule as decodeUrl: on any Throwable the original text is returned
     * unencoded after logging.
     */
    public static String encodeUrl(String url) {
        String ret = null;
        try {
			ret = UrlEncoder.encodeWithCharset(url, "UTF-8");
        } catch (Throwable e) {
			ErrorLogger.log(e);
            ret = url;
        }
        return ret;
    }

	/**
	 * NdAction 请求的封装
	 */
	public static class ActionRequest {
		/**
		 * Param keys. The three-argument constructor seeds ACTION, URL and INDEX into params, so
		 * those keys also appear in toActionString and toContentValues output.
		 */
		public static final String ACTION = "action";
		public static final String KEY_ACTION_CONST_PLACEHOLDER = "conent";
		public static final String URL = "url";
		public static final String INDEX = "index";
		public static final String SAVE_AS_FILE_NAME = "save_as_file_name";
		public static final String FILE_EXTENSION = "file_extension";
		public static final String BOOK_ID = "bookid";
		public static final String BOOK_ID_SNAKE = "book_id";
		public static final String BOOK_PAY_URL = "book_pay_url";
		public static final String BOOK_NAME = "book_name";
		public static final String RES_TYPE = "res_type";
		public static final String BOOK_ITEMID = "book_itemid";
		public static final String BOOK_PRICE = "book_price";
        public static final String NICK_NAME = "nick_name";

		public static final String HISTORY_AMOUNT = "history_amount";

		public static final String ID = "id";

		public static final String NDACTION_CARTOON_CHAPTER_ID = "ndaction_cartoon_chapter_id";
		public static final String NDACTION_CARTOON_CHAPTER_URL = "ndaction_cartoon_chapter_url";
		public static final String NDACTION_CHAPTER_INDEX = "ndaction_chapter_index";
		public static final String MESSAGE_RECHARGE_PANDA_COIN = "message_recharge_panda_coin";
        public static final String FROM_HISTORY = "from_history";

		public static final String SOFTWARE_NAME = "software_name";
		public static final String SOFTWARE_URL = "software_url";

        public static final String SOURCE = "source";

		public static final String AUTO_ACTION_URL = "auto_action_url";

		public static final String NEED_TO_JUMP_NEXT = "need_to_jump_next";


		public static final String KEYWORD = "keyword";

		public static final String AVATAR_URL = "avatar_url";

		public static final String STATE_TYPE = "state_type";

		public static final String COMMENT_TYPE = "comment_type";

		public static final String FORM_TYPE = "formtype";

		public static final String PULL_TAG = "pull_tag";

		// 处理用户的操作
		public static final String READ_USER_DO_TYPE = "readuserdo_type";

		public static final String READ_USER_DO_URL = "readuserdo_url";

		public static final String RECHARGE_PANDA_COIN_PID = "rechargepandacoin_pid";

		public static final String GUID_BYTES = "guid_bytes";

		public static final String DSTAT = "dstat";

		public static final String SHOW_DIALOG = "show_dialog";

		public static final int MODE_0 = 0;

		public static final int MODE_1 = 1;

        public static final int MODE_2 = 2;

        public static final int MODE_3 = 0;

        public static final int MODE_4 = 0;

        public static final String VALUE_TRUE = "1";

        public static final String VALUE_FALSE = "0";

		/**
		 * Lowercased, trimmed name produced by parse, or "__dynamic" for a bare network URL; the
		 * handlers and the is...Action helpers compare it against the name constants.
		 */
		public String action;

		public Bundle bundle;

		public BookMarkData bookMarkData;

		public BookNoteData bookNoteData;

		public HistoryData historyData;

		public int pageIndex = 0;

		public int state = 0;

		public int amount = 0;

		/**
		 * Named arguments, backed by an ArrayMap unless setParams swaps in a caller's map.
		 */
		public Map<String, String> params;

		public String extra;

		/**
		 * Full link text given to parse. It is rewritten without the TrackPosition or sendid parts
		 * when those are split off, and toString and equals both use it.
		 */
		public String rawUrl;

		/**
		 * Argument text with tracking parts removed; execute4 may replace it with a resolved
		 * absolute URL before the handler runs.
		 */
		public String url;

		public String category;

        public int level = 0;

		public String pageSource = "";

		public String bookName = "";

		public int mode = 0;

		/**
		 * Direct constructor: sets the fields and seeds "action", "url" and "index" params from
		 * them, while rawUrl stays null.
		 */
		public ActionRequest(String action, String url, String extra) {
			super();
			this.action = action;
			this.params = new ArrayMap<>();
			this.url = url;
			this.extra = extra;

			params.put(ACTION, action);
			params.put(URL, url);
			params.put(INDEX, this.extra);
		}

		/**
		 * Used by parseWithPrefix. Only rawUrl is set here; action, url and params are filled in
		 * afterwards by parseWithPrefix and BookShelfHelper.fillParams.
		 */
		public ActionRequest(String rawUrl) {
			super();
			this.params = new ArrayMap<>();
			this.rawUrl = rawUrl;
		}

		public static ActionRequest parse(String data) {
			return parseWithPrefix(data, null);
		}

		/**
		 * Returns null for empty input or for text lacking the prefix, which defaults to
		 * "ndaction:" when empty. Otherwise the text after the prefix is split at the first '('
		 * and the last ')'. The part before becomes the lowercased action name. The inner text has
		 * its quotes trimmed and its TrackPosition and sendid parts moved into params, then goes
		 * to BookShelfHelper.fillParams. For example, "ndaction:ReadByte(id=5)" gives action
		 * "readbyte" with inner text "id=5".
		 */
		public static ActionRequest parseWithPrefix(String data, String prefix) {
			if (StringUtils.isEmpty(data)) {
				return null;
			}

			ActionRequest request = null;

			try {
				if (TextUtils.isEmpty(prefix)) {
					prefix = ACTION_PREFIX;
				}
				if (startsWithPrefix(data, prefix)) {
					request = new ActionRequest(data);
					data = data.substring(prefix.length()).trim();

					int index = data.indexOf('(');
					// A '(' at position 0, or no '(' at all, falls to the else branch. If ')' is
					// missing or comes before '(', the request is returned with only rawUrl set.
					if (index > 0) {
						int endIndex = data.lastIndexOf(')');
						if (endIndex > index) {
							String actionName = data.substring(0, index)
									.toLowerCase().trim();
							request.setAction(actionName);

							data = data.substring(index + 1, endIndex);
							data = UrlUtils.trimQuotes(data);
							String[] paramsInfos = TrackPositionParser
									.extractTrackPosition(data);
							// Index 1 carries the TrackPosition value and index 0 the remaining
							// text. rawUrl is rebuilt from the remainder, so later parsing and
							// equality ignore the tracking data.
							if (!StringUtils.isEmpty(paramsInfos[1])) {
								request.putParam("TrackPosition",
										paramsInfos[1]);
								request.rawUrl = ActionUrlBuilder.buildUrl(actionName,
										paramsInfos[0]);
								data = paramsInfos[0];
								request.url = data;
							}

							String sendId = null;
							String[] datas = TrackPositionParser
									.splitSendId(data);
							// The same split is done for the send id, after TrackPosition, so it
							// works on the already reduced text; execute4 later copies this param
							// into ActivityRunner.sendId.
							if (!StringUtils.isEmpty(datas[1])) {
								sendId = datas[1];
								request.putParam("sendid", sendId);
								request.rawUrl = ActionUrlBuilder.buildUrl(actionName, datas[0]);
								data = datas[0];
								request.url = data;
							}

							BookShelfHelper.fillParams(request, actionName, data);
						}
					} else {
						// 网络地址
						if (URLUtil.isNetworkUrl(data)) {
							// Text without an argument list that is an http or https URL becomes
							// the "__dynamic" action carrying that URL. Anything else is taken
							// whole as the action name, without lowercasing.
							request.setAction("__dynamic");
							request.setUrl(data);
						} else {
							request.setAction(data);
						}
					}
				}
			} catch (Exception e) {
				// Parse errors are logged and reported, and the partly filled request is still
				// returned, so a non-null result may lack an action.
				ErrorLogger.log(e);
				CrashReporter.report(e);
			}

			return request;
		}

		@Override
		public int hashCode() {
			return super.hashCode();
		}

		@Override
		public boolean equals(Object obj) {
			// Two requests are equal when their rawUrl texts match, since other.toString() returns
			// the other request's rawUrl.
			if (obj != null && obj instanceof ActionRequest) {
				ActionRequest other = (ActionRequest) obj;
				return rawUrl.equals(other.toString());
			}
			return super.equals(obj);
		}

		@Override
		public String toString() {
			return rawUrl;
		}

		public String toActionString() {
			StringBuilder sb = new StringBuilder();
			sb.append(ACTION_PREFIX).append(getAction()).append("(");
			boolean isAppened = true;
			if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
				sb.append(url);
				isAppened = url.contains("?");
			}
			Set<Entry<String, String>> entries = params.entrySet();
			for (Entry<String, String> param : entries) {
				String key = param.getKey();
				if (StringUtils.isEmpty(key)) {
					continue;
				}
				if ("TrackPosition".equals(key)) {
					continue;
				}
				if (isAppened) {
					sb.append("&");
				} else {
					sb.append("?");
					isAppened = true;
				}
				sb.append(key);
				sb.append("=");
				sb.append(UrlEncoder.encode(param.getValue()));
			}

			// TrackPosition goes after every other param and behind a comma, which is the layout
			// that appendUrlParam and appendTrackPosition look for.
			String trackPosition = params.get("TrackPosition");
			if (!StringUtils.isEmpty(trackPosition)) {
				sb.append(",TrackPosition=").append(trackPosition);
			}

			sb.append(")");
			return sb.toString();
		}

		/**
		 * Copies every param as a string pair; a null or empty map yields empty ContentValues.
		 */
		public ContentValues toContentValues() {
			ContentValues values = new ContentValues();

			if (params != null && !params.isEmpty()) {
				Set<Entry<String, String>> entries = params.entrySet();
				for (Entry<String, String> param : entries) {
					if (param != null)
						values.put(param.getKey(), param.getValue());
				}
			}

			return values;
		}

		public void setAction(String action) {
			this.action = action;
		}

		public void setBundle(Bundle bundle) {
			this.bundle = bundle;
		}

		public void setBookMarkData(BookMarkData bookMarkData) {
			this.bookMarkData = bookMarkData;
		}

		public void setBookNoteData(BookNoteData bookNoteData) {
			this.bookNoteData = bookNoteData;
		}


		public void setAmount(int amount) {
			this.amount = amount;
		}

		/**
		 * The map is stored as given, so later putParam and removeParam calls change the caller's
		 * map.
		 */
		public void setParams(Map<String, String> params) {
			this.params = params;
		}

		public void setMode(int mode) {
			this.mode = mode;
		}


		public void setPageSource(String pageSource) {
			this.pageSource = pageSource;
		}

		public void setHistoryData(HistoryData historyData) {
			this.historyData = historyData;
		}

		public void setExtra(String extra) {
			this.extra = extra;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public void setPageIndex(int pageIndex) {
			this.pageIndex = pageIndex;
		}

		public void setState(int state) {
			this.state = state;
		}

		public String getAction() {
			return action;
		}

		public Bundle getBundle() {
			return bundle;
		}

		public BookMarkData getBookMarkData() {
			return bookMarkData;
		}

		public BookNoteData getBookNoteData() {
			return bookNoteData;
		}

		public int getAmount() {
			return amount;
		}


		public int getMode() {
			return mode;
		}


		public String getPageSource() {
			return pageSource;
		}

		public HistoryData getHistoryData() {
			return historyData;
		}

		public String getExtra() {
			return extra;
		}

		public int getLevel() {
			return level;
		}

		public int getPageIndex() {
			return pageIndex;
		}

		public int getState() {
			return state;
		}

		/**
		 * Overwrites any value already under the key. Unlike ActionUrlBuilder.addParam, this
		 * stores null values too.
		 */
		public void putParam(String key, String value) {
			params.put(key, value);
		}

		public String getParam(String name) {
			return params.get(name);
		}

		/**
		 * A missing name gives null, because decodeUrl passes null through.
		 */
		public String getDecodedParam(String name) {
			return decodeUrl(params.get(name));
		}

		public Map<String, String> getParams() {
			return params;
		}

		public String getRawUrl() {
			return rawUrl;
		}

		public void removeParam(String key) {
			params.remove(key);
		}

		public String getCategory() {
			return category;
		}

		public void setCategory(String category) {
			this.category = category;
		}

		public String getBookName() {
			return bookName;
		}

		public void setBookName(String bookName) {
			this.bookName = bookName;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		/**
		 * False when the other request is null or has an empty action; otherwise the names are
		 * compared exactly, case included.
		 */
		public boolean isSameAction(ActionRequest request) {
			if (request != null && !TextUtils.isEmpty(request.getAction())) {
				return request.getAction().equals(getAction());
			}
			return false;
		}
		/**
         * 使用此方法判断action，不要使用
         * 直接调用 activeRequest.getAction().equals(其它的请求)
         * 因为上面的方法可能会出现对象为null的情况
		 */
		public boolean isAction(String actionName) {
			// An empty name never matches, even when this request's own action is empty.
			if (!TextUtils.isEmpty(actionName)) {
				return actionName.equals(getAction());
			}
			return false;
		}

		// Other names callers use for the members above.
		public static ActionRequest parse(String data, String prefix) { return parseWithPrefix(data, prefix); }
		public static ActionRequest of(String data, String prefix) { return parseWithPrefix(data, prefix); }
		public static ActionRequest create(String data, String prefix) { return parseWithPrefix(data, prefix); }
		public static ActionRequest parseFromUrl(String data, String prefix) { return parseWithPrefix(data, prefix); }
		public String getParameter(String name) { return getParam(name); }
		public String getOptParam(String name) { return getParam(name); }
		public void setParameter(String key, String value) { putParam(key, value); }
		public Map<String, String> getParameters() { return params; }
		/**
		 * Reads the same "intent_flag" key that createIntent turns into Intent flags.
		 */
		public String getIntentFlags() { return getParam("intent_flag"); }
		public void setChapterIndex(String index) { putParam(NDACTION_CHAPTER_INDEX, index); }
		// The text between the parentheses.
		public String getParameterString() { return url; }
		public String getArgument() { return url; }
		public String getQuery() { return url; }
		public String getRawBody() { return url; }
		public String getRequestUrl() { return url; }
		public String getActionUrl() { return rawUrl; }
		public String toUrl() { return toActionString(); }
		public String getActionType() { return action; }
		public String getActionName() { return action; }
		public String getKey() { return action; }
		public String getFallbackId() { return extra; }
		public String getChapterIndexText() { return extra; }
		public int getType() { return mode; }
		public int getDataType() { return mode; }
		public BookMarkData getBookInfo() { return bookMarkData; }
		public BookNoteData getChapterData() { return bookNoteData; }
		public HistoryData getRecordData() { return historyData; }
		public HistoryData getDefaultData() { return historyData; }
		public BookMarkData getMarkData() { return bookMarkData; }
		public BookNoteData getNoteData() { return bookNoteData; }
		public String getBookUrl() { return url; }
		public void setRecordData(HistoryData historyData) { this.historyData = historyData; }
		// A download request's pay flag, flag, title and extension name (DownloadNdAction's factories); its
		// source, id and referer travel as params.
		public int position;
		public int flag;
		public String title;
		public String author;
		public String getTitle() { return title; }
		public int getFlag() { return flag; }
		public String getSource() { return getParam(SOURCE); }
		public void setSource(int source) { putParam(SOURCE, String.valueOf(source)); }
		public String getId() { return getParam(ID); }
		public String getReferer() { return getParam("referer"); }
	}

	/**
	 * Single dispatch entry point, and the order of its steps matters. Tracking and id capture run
	 * before the subclass sees the request. URL normalisation must come before handleWebAction so
	 * the handler receives a trimmed, unquoted and resolved URL. A null request returns
	 * RESULT_INVALID without calling any handler.
	 */
	public final int execute4(WebView webView,ActionRequest request, NdActionHandler listener) {

		int result = RESULT_UNHANDLED;

		if (request != null) {
			String sendId = request.getParam("sendid");
			if (!shouldRecordAction()) {
				trackAction(request);
			}
			// Only a non-empty send id overwrites the shared ActivityRunner.sendId, so an earlier
			// value survives requests that carry none.
			if (!StringUtils.isEmpty(sendId)) {
				ActivityRunner.sendId = sendId;
			}
			// saveCdsEventId dereferences rawUrl and may throw; any failure here is swallowed so
			// that event-id capture never blocks dispatch.
			try {
				saveCdsEventId(request);
			}catch (Throwable e){
                e.getMessage();
            }
			if (webView != null) {
				String url = request.getUrl();
				if (!TextUtils.isEmpty(url)) {
					url = url.trim();
					url = UrlUtils.trimQuotes(url);

					// The resolved value is written back with setUrl, so the handler and anything
					// reading the request afterwards see the same URL.
					if (shouldAppendPage()) {
						String currentUrl = webView.getUrl();
						url = UrlUtils.resolveRelativeUrl(currentUrl, url);
					}
					request.setUrl(url);
				}

				result = handleWebAction(webView, request, listener);
			} else {
				result = handleAction(request, listener);
			}
		} else {
			result = RESULT_INVALID;
		}

		return result;
	}


	/**
	 * Dispatches with neither a WebView nor a listener, so handleAction is the method that runs
	 * for a non-null request.
	 */
	public final int execute3(ActionRequest request) {
		return execute4(null, request, null);
	}


	/**
	 * 获取Activity引用
	 */
	public Activity getActivity() {
		return activity;
	}

	/**
	 * Tries "bookid", then "bookId" when the first is empty. It returns null when neither key is
	 * present, and "" when request is null because both thrown exceptions are swallowed.
	 */
	public String getBookIdParam(ActionRequest request) {
		String bookId = "";
		try {
			bookId = request.getParam("bookid");
		} catch (Throwable e) {
		}
		try {
			if (TextUtils.isEmpty(bookId)) {
				bookId = request.getParam("bookId");
			}
		} catch (Throwable e) {
		}
		return bookId;
	}

	/**
	 * Uses the same two-step lookup for "pagesource" and then "pageSource", with the same null and
	 * "" outcomes.
	 */
	public String getPageSourceParam(ActionRequest request) {
		String pageSource = "";
		try {
			pageSource = request.getParam("pagesource");
		} catch (Throwable e) {
		}
		try {
			if (TextUtils.isEmpty(pageSource)) {
				pageSource = request.getParam("pageSource");
			}
		} catch (Throwable e) {
		}
		return pageSource;
	}

	// 沿父Activity向上找到最顶层的Activity
	public Activity getRootActivity() {
		// Follows getParent up to an Activity that has no parent. It needs activity to be set.
		Activity root = activity;
		while (root.getParent() != null) {
			root = root.getParent();
		}
		return root;
	}

	/**
	 * 创建启动Activity的Intent
	 */
	public Intent createActivityIntent(ActionRequest req, Class<?> cls) {
		// Uses the bound activity as the Context, so setActivity must have run first.
		return createIntent(activity, req, cls);
	}

    /**
     * Each concrete handler supplies its own name.
     */
    public abstract String getActionName();

	/**
	 * Takes "cdsceventid" from params, or else searches the comma-separated argument text. An http
	 * piece is read as a URI query parameter, and other pieces are sliced from "cdsceventid=" to
	 * the next '&'. For example, args "a=1&cdsceventid=ab12&b=2" yield "ab12". The args come from
	 * extractArgs, so they are lowercased. A found id is stored in the static cdsEventId together
	 * with the current time.
	 */
	public static void saveCdsEventId(ActionRequest request) {
		String theArgs = extractArgs(request.getRawUrl());

		String cdsEventId = request.getParam("cdsceventid");
		if (TextUtils.isEmpty(cdsEventId)) {
			String[] params = theArgs.split(",");
			if (params != null && params.length > 0) {
				for (String param : params) {
					if (!TextUtils.isEmpty(param) && param.contains("cdsceventid=")) {
						if (param.startsWith("http")) {
							Uri uri = Uri.parse(param);
							String text = uri.getQueryParameter("cdsceventid");
							cdsEventId = Uri.decode(text);
						}
						// Falls back to slicing when the piece is not an http URL or the URI
						// lookup found nothing; the loop stops at the first non-empty id.
						if (TextUtils.isEmpty(cdsEventId)) {
							int start = param.indexOf("cdsceventid=");
							if (start >= 0 && start < param.length()) {
								int end = param.indexOf("&", start);
								end = end < 0 ? param.length() : end;
								cdsEventId = param.substring(start + "cdsceventid=".length(), end);
							}
						}

						if (!TextUtils.isEmpty(cdsEventId)) {
							break;
						}
					}
				}
			}
		}
		// The two statics change together, and only when an id was found, so earlier values stay
		// otherwise.
		if (!TextUtils.isEmpty(cdsEventId)) {
			cdsEventTime = System.currentTimeMillis();
			ActionHandler.cdsEventId = cdsEventId;
		}
	}

	/**
	 * Parses with the default prefix and copies a non-empty sendid into ActivityRunner.sendId;
	 * text that does not parse is ignored.
	 */
	public static void saveSendId(String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		ActionRequest request = ActionRequest.parseWithPrefix(url, null);
		if (request == null) {
			return;
		}
		String sendId = request.getParam("sendid");
		if (!StringUtils.isEmpty(sendId)) {
			ActivityRunner.sendId = sendId;
		}
	}

    public static void trackRecharge(String url,View webView,String reason){
		trackRecharge(url,webView,reason,null);
    }

	/**
	 * Forwards with null chapter info and isFree set to false.
	 */
	public static void trackRecharge(String url,View webView,String reason,BookChapterInfo chapterInfo){
		trackRechargeSensors(url,webView,reason,null,false);
	}

    /**
     * Needs a non-empty url and a view that is not destroyed. The "rechargesensorsdata" param is
     * URL-decoded, and a parse failure counts as no data; that includes text parse rejects, which
     * yields a null request. The view is checked again just before the event is sent.
     */
    public static void trackRechargeSensors(String url,View webView,String reason,BookChapterInfo chapterInfo,boolean isFree){
        if (!TextUtils.isEmpty(url) && !DeviceUtils2.isViewDestroyed(webView)) {
            String rechargeSensorsData;
            try {
                rechargeSensorsData = ActionRequest.parseWithPrefix(url, null).getDecodedParam("rechargesensorsdata");
            }catch (Throwable e){
				ErrorLogger.log(e);
                rechargeSensorsData = "";
            }

            if (!TextUtils.isEmpty(rechargeSensorsData) && !DeviceUtils2.isViewDestroyed(webView)) {
                EventTracker.trackRechargeIfVisible(webView, chapterInfo, 0, rechargeSensorsData, reason, isFree);
            }
        }
    }

    /**
     * Null requests are ignored; otherwise the link that LatestReadHelper extracts from the
     * request becomes its cached URL.
     */
    public static void trackAction(ActionRequest request){
        if (request == null) {
            return;
        }
        LatestReadHelper latestReadHelper = LatestReadHelper.INSTANCE;
        latestReadHelper.updateCachedUrl(latestReadHelper.extractActivityLink(request));
    }




	public static String appendUrlParam(String actionUrl, String key, Object value) {
		if (StringUtils.isEmpty(actionUrl))
			return actionUrl;

		if (value == null)
			return actionUrl;

		if (StringUtils.isEmpty(key))
			return actionUrl;

		String url = actionUrl;
		if (url.contains(",")) {
			String[] parts = url.split(",");
			String request = parts[0];
			if(value instanceof String) {
				String param = encodeUrl((String) value);
				param = FormatUtils.format("&%s=%s", key, param);
				request = request + param;
			} else {
				String param = FormatUtils.format("&%s=%s", key, String.valueOf(value));
				request = request + param;
			}
			for (int i = 1; i < parts.length; i++) {
				request += "," + parts[i];
			}
			return request;
		} else {
			// Links that parse rejects come back unchanged. Here the value is stored raw and
			// encoded later by toActionString.
			ActionRequest actionRequest = ActionRequest.parse(actionUrl);
			if(actionRequest == null)
				return actionUrl;
			actionRequest.putParam(key, String.valueOf(value));

			return actionRequest.toActionString();
		}
	}

    /**
     * Merges the web-side JSON into the TrackPosition JSON that sits between ",TrackPosition=" and
     * the last ')'. That segment is URL-decoded, parsed, merged into via ReadParamsWriter.merge,
     * re-encoded and spliced back. The link is returned unchanged when the JSON is null, when no
     * segment exists, when the bounds are inverted, or when any step throws.
     */
    public static String appendTrackPosition(String actionUrl,JSONObject webTrackPositionJsonObject) {
        String theAction = actionUrl;

        if (webTrackPositionJsonObject == null) {
            return theAction;
        }
		if(theAction.contains(",TrackPosition=")){
            int start = theAction.indexOf(",TrackPosition=");
            int end = theAction.lastIndexOf(")");
            if (end <= start) {
                return theAction;
            }

            start = start + ",TrackPosition=".length();

            String nativeTrackPositionStr = theAction.substring(start, end);

            try {
                nativeTrackPositionStr = URLDecoder.decode(nativeTrackPositionStr, "UTF-8");

                if (nativeTrackPositionStr == null) {
                    return theAction;
                }

                JSONObject nativeTrackPositionJsonObject = new JSONObject(nativeTrackPositionStr);

                ReadParamsWriter.merge(webTrackPositionJsonObject,nativeTrackPositionJsonObject);

                String newNativeTrackPositionStr = UrlEncoder.encodeWithCharset(
                        nativeTrackPositionJsonObject.toString(), "UTF-8");

                String newTrackPositionStr = theAction.substring(0, start) + newNativeTrackPositionStr
						+ theAction.substring(end);

                theAction = newTrackPositionStr;
            } catch (Throwable t) {
                ErrorLogger.log(t);
            }
        }

        return theAction;
    }

	/**
	 * Extracts a book id according to the action. tovoiceplayer reads the "id" query parameter,
	 * and readonline asks LinkParser for the Book. readbyte and readbyte18 use the "id" param only
	 * when pull_tag, parsed with a default of -1, is a book-detail id. Other actions, a null
	 * request and any exception, including one from a null action in the switch, give "". A
	 * matched case may still yield null when the id itself is absent.
	 */
	public static String getBookIdFromAction(ActionRequest actionRequest){
		if(actionRequest == null){
			return "";
		}
		String bookId = "";
        try {
            String action = actionRequest.getAction();
            switch (action){
                case TO_VOICE_PLAYER:{
                    Uri uri = ToVoicePlayer.toUri(actionRequest.getUrl());
                    if(uri!=null){
                        bookId = uri.getQueryParameter(ActionRequest.ID);
                    }
                    break;
                }
                case READ_ONLINE:{
                    Book book =  LinkParser.parseBook(actionRequest.getUrl());
                    if(book!=null){
                        bookId = book.getId();
                    }
                    break;
                }
                case READ_BYTE_18:
                case READ_BYTE:{
                    int nPullTag = ColorParser.parseIntOrDefault(actionRequest.getParam(ActionRequest.PULL_TAG), -1);
                    if (PageParamHelper.isBookDetailId(nPullTag)) {
                        bookId = actionRequest.getParam(ActionRequest.ID);
                    }
                    break;
                }
            }
        }catch (Throwable e){
            ErrorLogger.log(e);
            CrashReporter.report(e);
        }
		return bookId;
	}

	/**
	 * Parses with the default prefix, so text without "ndaction:" yields "".
	 */
	public static String getBookId(String url){
		ActionRequest actionRequest = ActionRequest.parse(url);
		return getBookIdFromAction(actionRequest);
	}

	/**
	 * Maps action names to the handler classes createHandler has loaded. Only successful lookups
	 * are stored, so an unknown name queries the properties again on every call. It is a plain
	 * HashMap with no synchronization.
	 */
	public static final HashMap<String, Class<?>> classCache = new HashMap<String, Class<?>>();

	/**
	 * Loads the nd_action raw resource into a shared Properties the first time this class is
	 * touched. If loading fails the error is dropped and the table stays empty, so every lookup
	 * then returns null.
	 */
	public static class ActionProperties {
		public static Properties properties = new Properties();
		static {
			InputStream in = null;
			try {
				in = ApplicationInit.appContext.getResources()
						.openRawResource(com.tormelin.R.raw.nd_action);
				properties.load(in);
			} catch (Exception e) {
				e.getMessage();
			} finally {
				FileUtils.closeQuietly(in);
			}
		}
	}

	/**
	 * An empty or missing class name returns null, while a named class that cannot be loaded
	 * throws out to the caller.
	 */
	public static Class<?> loadActionClass(String action) throws Throwable {
		String className = ActionProperties.properties.getProperty(action);
		Class<?> cls = null;
		if (!TextUtils.isEmpty(className)) {
			ClassLoader cl = ActionHandler.class.getClassLoader();
			if (cl != null) {
				cls = cl.loadClass(className);
			} else {
				cls = Class.forName(className);
			}
		}

		return cls;
	}

	/**
	 * 取出（）内的内容
	 */
	public static String extractArgs(String fullName) {
		// "ndaction:ReadByte(ID=5)" becomes "id=5". A missing '(' takes the text from the start
		// and a missing ')' runs it to the end. Text with neither bracket comes back as passed,
		// untrimmed and in its original case.
		String actionName = fullName.trim();

		int startBracket = actionName.indexOf('(');
		int endBracket = actionName.lastIndexOf(')');
		if (startBracket > -1 || endBracket > -1) {
			endBracket = endBracket == -1 ? fullName.length() : endBracket;
			fullName = actionName.substring(startBracket + 1, endBracket)
					.toLowerCase().trim();
		}
		return fullName;
	}

	public static String getActionClassName(String action) {
		return ActionProperties.properties.getProperty(action);
	}

	/**
	 * "intent_flag" is parsed as an integer and applied with setFlags only when positive.
	 * Non-numeric text prints a stack trace and leaves the flags untouched, and a null request
	 * gives a plain explicit Intent.
	 */
	public static Intent createIntent(Context context, ActionRequest request,
									  Class<?> cls) {
		Intent intent = new Intent(context, cls);
		if (request != null) {
			String flag = request.getParam("intent_flag");
			if (!StringUtils.isEmpty(flag)) {
				int flags = 0;
				try {
					flags = Integer.valueOf(flag);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				if (flags > 0) {
					intent.setFlags(flags);
				}
			}
		}
		return intent;
	}


	/**
	 * Returns null for an empty action or one with no mapping. The mapped class needs a public
	 * no-argument constructor for newInstance and is cast to ActionHandler. The new handler is
	 * bound to the given activity before it is returned, so callers can dispatch right away.
	 */
	public static ActionHandler createHandler(Activity activity, String action)
			throws Throwable {

		ActionHandler handler = null;
		if (!TextUtils.isEmpty(action)) {

			Class<?> cls = classCache.get(action);
			if (cls == null) {
				cls = loadActionClass(action);
				if (cls != null) {
					classCache.put(action, cls);
				}
			}

			if (cls != null) {
				handler = (ActionHandler) cls.newInstance();

				handler.setActivity(activity);
			}
		}

		return handler;
	}

	/**
	 * Returns NONE unless the link parses to readuserdo and its readuserdo_type is all digits; in
	 * that case NdDataConst converts the text.
	 */
	public static NdDataConst.FrameUserDoType getUserDoType(String url) {
		NdDataConst.FrameUserDoType userDoType = NdDataConst.FrameUserDoType.NONE;

		ActionRequest request = ActionRequest.parse(url);
		if (request != null && request.getAction().equals(READ_USER_DO)) {
			String typeString = request.getParam(ActionRequest.READ_USER_DO_TYPE);
			if (!TextUtils.isEmpty(typeString)
					&& TextUtils.isDigitsOnly(typeString)) {
				userDoType = NdDataConst.FrameUserDoType
						.toFrameUserDoType(typeString);
			}
		}

		return userDoType;
	}

	/**
	 * True for any non-empty text that does not contain "shareinvitation" anywhere, so a plain web
	 * URL counts too.
	 */
	public static boolean isNonInvitationAction(String url) {
		return !StringUtils.isEmpty(url) && !url.contains(SHARE_INVITATION);
	}

	/**
	 * A case-sensitive prefix test with no parsing; null gives false.
	 */
	public static boolean isNdAction(String url) {
		return url != null && url.startsWith(ACTION_PREFIX);
	}

	/**
	 * These are pure prefix tests on the raw text, so any action name beginning with "recharge"
	 * matches.
	 */
	public static boolean isRechargeAction(String url) {
		if (StringUtils.isEmpty(url)) {
			return false;
		}
		return url.startsWith(ACTION_PREFIX + RECHARGE_COIN)
				|| url.startsWith(ACTION_PREFIX + TO_CHECK_IN_CARD)
				|| url.startsWith(ACTION_PREFIX + RECHARGE);
	}

	/**
	 * parse lowercases the action, so "ndaction:ReadOnline(...)" also counts; text that fails to
	 * parse gives false.
	 */
	public static boolean isReadAction(String url) {
		ActionRequest request = ActionRequest.parse(url);
		boolean isRead = false;
		if (request != null) {
			String action = request.getAction();
			if (!TextUtils.isEmpty(action) && (READ_ONLINE.equals(action)
					|| READ_BOOK.equals(action) || READ_COMIC.equals(action))) {
				isRead = true;
			}
		}
		return isRead;
	}

	/**
	 * Empty or null text never matches.
	 */
	public static boolean startsWithPrefix(String text, String prefix) {
		return !TextUtils.isEmpty(text) && text.startsWith(prefix);
	}

	/**
	 * Action names, matched against ActionRequest.getAction() after parse has lowercased it, and
	 * used as keys into the nd_action properties.
	 */
	public static final String ADD = "add";

	public static final String ABOUT = "about";

	public static final String BACK = "back";

	public static final String BOOK_ADD_UPDATE = "bookaddupdate";

	public static final String BOOKMARK = "bookmark";

	public static final String REQUEST_ADVERTISE = "requestadvertise";

	public static final String BIND_THIRD_ACCOUNT = "bindthirdaccount";

	public static final String CONFIG_DEBUG = "configdebug";

	public static final String COPY_WX = "copywx";

	public static final String DELAY_FETCH_IDFA = "delayfetchidfa";

	public static final String DIAL = "dial";

	public static final String DOWNLOAD = "download";

	/**
	 * The same name parseWithPrefix assigns to an argument-less network URL.
	 */
	public static final String DYNAMIC = "__dynamic";

	public static final String REFRESH_USER_INFO = "refreshuserinfo";

	public static final String FACEBOOK = "facebook";

	public static final String FAVORITE = "favorite";

	public static final String FEEDBACK = "feedback";

	public static final String GAME_SHARE = "gameshare";

	public static final String GET_CONTACT = "getcontact";

	public static final String GET_HISTORY = "gethistory";

	public static final String GO = "go";

	public static final String GO_BOOK_SNS = "gobooksns";

	public static final String GO_COMIC_SNS = "gocomicsns";

	public static final String GO_MAG_SNS = "gomagsns";

	public static final String GO_MY_CENTER = "gomycenter";

	public static final String GO_TO_BIND_PHONE = "gotobindphone";

	public static final String GO_TO_WX = "gotowx";

	public static final String HISTORY = "history";

	public static final String HTTP_PROXY = "httpproxy";

	public static final String INSTALL_SOFT = "installsoft";

	public static final String JUMP_WEB_GAME = "jumpwebgame";

	public static final String LISTEN_BOOK = "listenbook";

	public static final String LISTEN_ONLINE = "listenonline";

	public static final String LOGIN = "login";

	public static final String LOGOUT = "logout";

	public static final String OPEN_WHOLE_BOOK_PURCHASE_ALERT = "openwholebookpurchasealert";

	public static final String OPEN_HALF_CHARGE = "openhalfcharge";

	public static final String CHARGE_ALERT = "priberel";

	public static final String PAY_PANDA_COIN = "paypandacoin";

	public static final String POPUP_WINDOW = "popupwindow";

	public static final String PUSH_TO_SHELF = "pushtoshelf";

	public static final String READ = "read";

	public static final String READ_BOOK = "readbook";

	public static final String READ_BYTE = "readbyte";

	public static final String READ_BYTE_18 = "readbyte18";

	public static final String READ_COMIC = "readcomic";

	public static final String READ_COMMENT = "readcomment";

	public static final String READ_FEEDBACK = "readfeedback";

	public static final String READ_MSG = "readmsg";

	public static final String READ_ONLINE = "readonline";

	public static final String READ_USER_DO = "readuserdo";

	public static final String READ_USER_MESSAGE = "readusermessage";

	public static final String RECHARGE = "recharge";

	public static final String RECHARGE_COIN = "rechargecoin";

	public static final String RELOAD = "reload";

	public static final String REQUEST_CODE = "request_code";

	public static final String REFRESH = "refresh";

	public static final String SAVED_FILES_PHOTOS_ALBUM = "savedfilesphotosalbum";

	public static final String SEARCH_BOOK = "searchbook";

	public static final String SETTING = "setting";

	public static final String SHARE_INVITATION = "shareinvitation";

	public static final String SHARE_TO = "shareto";

	public static final String SHOW_ACTIVITY_ALERT = "showactivityalert";

	public static final String SHOW_VIP_PAY_VIEW = "showvippayview";

	public static final String SMS = "sms";

	public static final String START_ACTIVITY = "startactivity";

	public static final String SWITCH_TO_BOOKSTORE_TAB = "switchtobookstoretab";

	public static final String TALK = "talk";

	public static final String TO_ACCOUNT_INFO = "toaccountinfo";

	public static final String TO_FAQ = "tofaq";

	public static final String TO_AUTHOR_PAGE = "toauthorpage";

	public static final String TO_BIND_EMAIL = "tobindemail";

	public static final String TO_BOOK_LIST = "tobooklist";

	public static final String TO_BOOKSHELF = "tobookshelf";

	public static final String TO_BOOKSTORE = "tobookstore";

	public static final String TO_BROWSER = "tobrowser";

	public static final String TO_BROWSER_WITH_PARAMS = "tobrowserwithparams";

	public static final String TO_CHECK_IN_CARD = "tocheckincard";

	public static final String TO_CODE_CHECK = "tocodecheck";

	public static final String TO_COIN_SHOP = "tocoinshop";


	public static final String TO_COMMENT = "tocomment";

	public static final String TO_COUPON_DETAIL = "tocoupondetail";

	public static final String TO_DISCOVER = "todiscover";

	public static final String TO_IN_APP_BROWSER = "toinappbrowser";

	public static final String TO_IN_PAY_WEB = "toinpayweb";

	public static final String TO_NEW_COMMENT = "tonewcomment";


	public static final String TO_JIFEN_CENTER = "tojifencenter";

	public static final String TO_JIFEN_DETAIL = "tojifendetail";

	public static final String TO_VIP = "tovip";

	public static final String TO_VIP_CENTER = "tovipcenter";

	public static final String TO_VIP_BOOK_LIST = "tovipbooklist";

	public static final String TO_IN_WEB = "toinweb";

	public static final String TO_IN_WEB_WITH_TP = "toinwebwithtp";

	public static final String TO_IN_XB_WEB = "toinxbweb";

	public static final String TO_VIP_TASK = "toviptask";

	public static final String TO_XIMALAYA_CATEGORY = "toximalayacategory";

	public static final String TO_VOICE_CARTOON = "tovoicecartoon";

	public static final String TO_MY_DEVICES = "tomydevices";

	public static final String TO_VOICE_PLAYER = "tovoiceplayer";

	public static final String TO_SEARCH = "tosearch";

	public static final String TO_SELECT_PROBLEM = "toselectproblem";

	public static final String TO_SELECT_LANGUAGE = "toselectlanguage";

	public static final String TO_SIGN_IN = "tosignin";

	public static final String TOBACK_LAST_READ_BOOK = "lastread";

	public static final String TO_PERSON_INFO = "topersoninfo";

	public static final String TO_UMENG_FEEDBACK = "toumengfeedback";

	public static final String TO_PAYMENT_DETAIL = "topaymentdetail";

	public static final String TO_MONTH_TICKET_RECORD = "tomonthticketrecord";

	public static final String TO_WELFARE_CENTER = "towelfarecenter";

	public static final String TO_COIN_PACK_DETAIL = "tocoinpackdetail";

	public static final String TO_REWARD_VIEW = "torewardview";

	public static final String TO_MY_EXCHANGE = "tomyexchange";

	public static final String TO_GIFT_MONEY = "togiftmoney";

	public static final String TO_GIFT_ACCOUNT = "togiftaccount";

	public static final String TO_GIFT_DETAIL = "togiftdetail";

	public static final String TO_INTEREST_TAGS = "tointeresttags";

	public static final String TO_MALL_CENTER = "tomallcenter";

	public static final String TO_MALL_DETAIL= "tomalldetail";

	public static final String TO_ACTIVITY_CENTER = "toactivitycenter";

	public static final String TO_MALL_TOPIC = "tomalltopic";

	public static final String VIEW_BOOK_INFO = "viewbookinfoaction";

	public static final String VISIT = "visit";

	public static final String WEB_SHARE = "webshare";

	public static final String GO_SNS = "gosns";

    public static final String LOCAL_RECHARGE = "localrecharge";

    public static final String LOCAL_LIB = "locallib";

    public static final String READ_AJAX = "readajax";


	/**
	 * The last id found by saveCdsEventId, shared by all handlers; it stays null until one is
	 * found.
	 */
	public static String cdsEventId;

	/**
	 * The System.currentTimeMillis() value at the moment cdsEventId was last set, or 0 before
	 * that.
	 */
	public static long cdsEventTime = 0;

}
