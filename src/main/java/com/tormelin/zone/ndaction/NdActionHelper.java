package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.download.DownloadData;
import com.tormelin.download.DownloadPanel;
import com.tormelin.favorite.data.BookNoteData;
import com.tormelin.favorite.data.HistoryData;

import java.util.Map;
import java.util.WeakHashMap;

import app.session.model.SessionManager;

/**
 * The screens' way into the ndaction dispatcher: one helper per activity runs "ndaction:" urls
 * through {@link NdAction#dispatch} and remembers the last request, which {@link #proceed()} runs
 * again.
 */
public class NdActionHelper {

	private static final Map<Activity, NdActionHelper> helpers = new WeakHashMap<>();

	private final Activity activity;
	private ActionHandler.ActionRequest lastRequest;
	private WebView lastView;
	private NdActionHandler lastHandler;

	private NdActionHelper(Activity activity) {
		this.activity = activity;
	}

	public static NdActionHelper with(Activity activity) {
		if (activity == null) {
			return new NdActionHelper(null);
		}
		synchronized (helpers) {
			NdActionHelper helper = helpers.get(activity);
			if (helper == null) {
				helper = new NdActionHelper(activity);
				helpers.put(activity, helper);
			}
			return helper;
		}
	}

	public static NdActionHelper from(Activity activity) {
		return with(activity);
	}

	public static NdActionHelper forActivity(Activity activity) {
		return with(activity);
	}

	public static NdActionHelper of(Activity activity) {
		return with(activity);
	}

	public static NdActionHelper obtain(Activity activity) {
		return with(activity);
	}

	public static NdActionHelper getInstance(Activity activity) {
		return with(activity);
	}

	public static NdActionHelper create(Activity activity) {
		return with(activity);
	}

	/** Runs the request; true when a handler took it. */
	public boolean handle(WebView view, ActionHandler.ActionRequest request, NdActionHandler handler) {
		if (request == null) {
			return false;
		}
		lastRequest = request;
		lastView = view;
		lastHandler = handler;
		return NdAction.dispatch(activity, view, request, handler) == ActionHandler.RESULT_HANDLED;
	}

	public boolean handle(ActionHandler.ActionRequest request) {
		return handle(null, request, null);
	}

	/**
	 * For a WebView's url loading: ndaction urls are run here and count as taken; any other url goes
	 * to the listener.
	 */
	public boolean handle(WebView view, String url, ActionHandler.OnDispatchListener listener) {
		if (ActionHandler.isNdAction(url)) {
			execute(view, url, null, null, ActionHandler.ActionRequest.MODE_0);
			return true;
		}
		return listener != null && listener.onDispatched(view, url);
	}

	public boolean execute(WebView view, String url, Bundle bundle, NdActionHandler handler, int mode) {
		ActionHandler.ActionRequest request = ActionHandler.ActionRequest.parse(url);
		if (request == null) {
			return false;
		}
		if (bundle != null) {
			request.setBundle(bundle);
		}
		request.setMode(mode);
		return handle(view, request, handler);
	}

	public boolean execute(WebView view, String url, Bundle bundle, NdActionHandler handler) {
		return execute(view, url, bundle, handler, ActionHandler.ActionRequest.MODE_0);
	}

	public boolean execute(String url) {
		return execute(null, url, null, null);
	}

	public boolean executeAction(WebView view, String url, Bundle bundle, NdActionHandler handler, int mode) {
		return execute(view, url, bundle, handler, mode);
	}

	public boolean executeNdAction(WebView view, String url, Bundle bundle, NdActionHandler handler, int mode) {
		return execute(view, url, bundle, handler, mode);
	}

	public boolean executeUrl(WebView view, String url, Bundle bundle, NdActionHandler handler, int mode) {
		return execute(view, url, bundle, handler, mode);
	}

	public boolean executeUrl(String url) {
		return execute(url);
	}

	public boolean dispatch(WebView view, String url, Bundle bundle, NdActionHandler handler, int mode) {
		return execute(view, url, bundle, handler, mode);
	}

	public boolean openUrl(WebView view, String url, Bundle bundle, NdActionHandler handler) {
		return execute(view, url, bundle, handler);
	}

	/** Runs the last request of this helper again, e.g. after the user confirmed it. */
	public boolean proceed() {
		return lastRequest != null && handle(lastView, lastRequest, lastHandler);
	}

	/** Opens the recharge page, passing the given extras on to it. */
	public boolean startCharge(Bundle extras) {
		return execute(null, ActionHandler.ActionUrlBuilder.buildUrl(ActionHandler.RECHARGE_COIN, ""), extras, null);
	}

	public boolean openRecharge() {
		return startCharge(null);
	}

	public boolean openCharge() {
		return openRecharge();
	}

	public boolean toRecharge() {
		return openRecharge();
	}

	public boolean goRecharge() {
		return openRecharge();
	}

	public boolean startRecharge() {
		return openRecharge();
	}

	public boolean execute() {
		return openRecharge();
	}

	/** Opens the customer-service conversation. */
	public boolean contactService() {
		return execute(ActionHandler.ActionUrlBuilder.buildUrl(ActionHandler.TO_UMENG_FEEDBACK, ""));
	}

	/** Reopens an online book at a history entry. */
	public boolean openHistory(HistoryData historyData) {
		if (historyData == null) {
			return false;
		}
		ActionHandler.ActionRequest request = readOnlineRequest(historyData.getChapterURL());
		request.setHistoryData(historyData);
		request.setMode(ActionHandler.ActionRequest.MODE_0);
		return handle(request);
	}

	public boolean handleItem(HistoryData historyData) {
		return openHistory(historyData);
	}

	/** Reopens an online book at a note. */
	public boolean openNote(BookNoteData noteData) {
		if (noteData == null) {
			return false;
		}
		ActionHandler.ActionRequest request = readOnlineRequest(noteData.getChapterURL());
		request.setBookNoteData(noteData);
		request.setMode(ActionHandler.ActionRequest.MODE_2);
		return handle(request);
	}

	private static ActionHandler.ActionRequest readOnlineRequest(String chapterUrl) {
		String url = ActionHandler.ActionUrlBuilder.buildUrl(ActionHandler.READ_ONLINE,
				chapterUrl == null ? "" : chapterUrl);
		return ActionHandler.ActionRequest.parse(url);
	}

	/**
	 * Runs a user action (readuserdo and the like). extra is the value the action carries besides
	 * its url (a count, a type, a state); the callback hears the readuserdo result.
	 */
	public static boolean doAction(Activity activity, String url, String extra, Bundle bundle,
			ReaduserdoNdAction.ReadUserDoCallback callback) {
		return run(activity, url, extra, bundle, callback, null, null);
	}

	public static boolean readUserDo(Activity activity, String url, String extra, Bundle bundle,
			ReaduserdoNdAction.ReadUserDoCallback callback) {
		return doAction(activity, url, extra, bundle, callback);
	}

	public static boolean doReadUserAction(Activity activity, String url, String extra, Bundle bundle,
			ReaduserdoNdAction.ReadUserDoCallback callback) {
		return doAction(activity, url, extra, bundle, callback);
	}

	public static boolean executeReadUserDo(Activity activity, String url, String extra, Bundle bundle,
			ReaduserdoNdAction.ReadUserDoCallback callback) {
		return doAction(activity, url, extra, bundle, callback);
	}

	public static boolean executeWithCallback(Activity activity, String url, String extra, Bundle bundle,
			ReaduserdoNdAction.ReadUserDoCallback callback) {
		return doAction(activity, url, extra, bundle, callback);
	}

	public static boolean launch(Activity activity, String url, String extra, Bundle bundle,
			ReaduserdoNdAction.ReadUserDoCallback callback) {
		return doAction(activity, url, extra, bundle, callback);
	}

	public static boolean executeNdAction(Activity activity, String url, String extra, Bundle bundle,
			ReaduserdoNdAction.ReadUserDoCallback callback) {
		return doAction(activity, url, extra, bundle, callback);
	}

	public static boolean executeAction(Activity activity, String url, String extra, Bundle bundle,
			ReaduserdoNdAction.ReadUserDoCallback callback) {
		return doAction(activity, url, extra, bundle, callback);
	}

	public static boolean execute(Activity activity, String url, String extra, Bundle bundle,
			ReaduserdoNdAction.ReadUserDoCallback callback) {
		return doAction(activity, url, extra, bundle, callback);
	}

	/** Replies to a comment; userName is the one replied to. */
	public static boolean reply(Activity activity, String url, String userName, Bundle bundle,
			ReaduserdoNdAction.ReadUserDoCallback callback) {
		return run(activity, url, null, bundle, callback, ActionHandler.ActionRequest.NICK_NAME, userName);
	}

	public static boolean openReply(Activity activity, String url, String userName, Bundle bundle,
			ReaduserdoNdAction.ReadUserDoCallback callback) {
		return reply(activity, url, userName, bundle, callback);
	}

	public static boolean executeReplyAction(Activity activity, String url, String userName, Bundle bundle,
			ReaduserdoNdAction.ReadUserDoCallback callback) {
		return reply(activity, url, userName, bundle, callback);
	}

	/** Opens a user's page; avatarUrl is the picture the list showed for the user. */
	public static boolean openUserHome(Activity activity, String url, String avatarUrl) {
		return run(activity, url, null, null, null, ActionHandler.ActionRequest.AVATAR_URL, avatarUrl);
	}

	public static boolean openUserPage(Activity activity, String url, String avatarUrl) {
		return openUserHome(activity, url, avatarUrl);
	}

	public static boolean executeAction(Activity activity, String url, String avatarUrl) {
		return openUserHome(activity, url, avatarUrl);
	}

	private static boolean run(Activity activity, String url, String extra, Bundle bundle,
			ReaduserdoNdAction.ReadUserDoCallback callback, String key, String value) {
		ActionHandler.ActionRequest request = ActionHandler.ActionRequest.parse(url);
		if (request == null) {
			return false;
		}
		if (!TextUtils.isEmpty(extra)) {
			request.setExtra(extra);
			request.putParam(ActionHandler.ActionRequest.INDEX, extra);
		}
		if (bundle != null) {
			request.setBundle(bundle);
		}
		if (key != null && value != null) {
			request.putParam(key, value);
		}
		if (callback == null) {
			return with(activity).handle(request);
		}
		try {
			ActionHandler handler = ActionHandler.createHandler(activity, request.getAction());
			if (handler == null) {
				return false;
			}
			if (handler instanceof ReaduserdoNdAction) {
				((ReaduserdoNdAction) handler).setReadUserDoCallback(callback);
			}
			return handler.execute4(null, request, null) == ActionHandler.RESULT_HANDLED;
		} catch (Throwable e) {
			app.util.core.ErrorLogger.log(e);
			return false;
		}
	}

	/**
	 * True when a user is signed in. Otherwise the sign-in page opens and the caller should stop.
	 */
	public static boolean checkAccess(Activity activity) {
		if (SessionManager.current != null) {
			return true;
		}
		with(activity).execute(ActionHandler.ActionUrlBuilder.buildUrl(ActionHandler.LOGIN, ""));
		return false;
	}

	public static boolean canExecute(Activity activity) {
		return checkAccess(activity);
	}

	/** Opens the download panel for the data. */
	public static void download(Activity activity, DownloadData data) {
		if (activity == null || data == null) {
			return;
		}
		Intent intent = new Intent(activity, DownloadPanel.class);
		intent.putExtra("download_data", (Parcelable) data);
		activity.startActivity(intent);
	}

	public static void startDownload(Activity activity, DownloadData data) {
		download(activity, data);
	}

	public static void show(Activity activity, boolean show, DownloadData data) {
		if (show) {
			download(activity, data);
		}
	}
}
