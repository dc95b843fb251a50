package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import app.util.core.ErrorLogger;

/**
 * Base of the ndaction handlers, with the static entry points that run an "ndaction:" url through
 * the handler that the nd_action table maps its name to.
 */
public abstract class NdAction extends ActionHandler {

	public NdAction() {
	}

	public NdAction(int unused) {
		super(unused);
	}

	/**
	 * Creates the handler for the request's action and runs it. Returns RESULT_INVALID for a null
	 * request and RESULT_UNHANDLED when no handler is mapped or the handler fails.
	 */
	public static int dispatch(Activity activity, WebView view, ActionRequest request, NdActionHandler listener) {
		if (request == null) {
			return RESULT_INVALID;
		}
		try {
			if (TextUtils.isEmpty(request.getAction()) || loadHandlerClass(request.getAction()) == null) {
				return RESULT_UNHANDLED;
			}
			ActionHandler handler = createHandler(activity, request.getAction());
			return handler == null ? RESULT_UNHANDLED : handler.execute4(view, request, listener);
		} catch (Throwable e) {
			ErrorLogger.log(e);
			return RESULT_UNHANDLED;
		}
	}

	public static int dispatch(Activity activity, WebView view, String url, NdActionHandler listener) {
		return dispatch(activity, view, ActionRequest.parse(url), listener);
	}

	/**
	 * Looks the action's handler class up once and keeps it in classCache, so the later click does
	 * not read the table again.
	 */
	public static Class<?> loadHandlerClass(String action) throws Throwable {
		Class<?> cls = classCache.get(action);
		if (cls == null) {
			cls = loadActionClass(action);
			if (cls != null) {
				classCache.put(action, cls);
			}
		}
		return cls;
	}

	public static void prepare(String url) {
		ActionRequest request = ActionRequest.parse(url);
		if (request == null || TextUtils.isEmpty(request.getAction())) {
			return;
		}
		try {
			loadHandlerClass(request.getAction());
		} catch (Throwable e) {
			ErrorLogger.log(e);
		}
	}

	public static void prepareAction(String url) {
		prepare(url);
	}

	/** Records the link's send id and tracking data the way a dispatch does, without running it. */
	public static void recordLink(String url) {
		ActionRequest request = ActionRequest.parse(url);
		if (request == null) {
			return;
		}
		saveSendId(url);
		trackAction(request);
	}

	/** Runs the action with no activity and no WebView. */
	public static int execute(String url) {
		return dispatch(null, null, url, null);
	}

	/** Prepares the action of a link that a view will open. */
	public static void bind(View view, String url) {
		if (view != null) {
			prepare(url);
		}
	}

	public static void bindHref(View view, String url) {
		bind(view, url);
	}

	public static void bindAction(View view, String url) {
		bind(view, url);
	}

	public static void setAction(View view, String url) {
		bind(view, url);
	}

	public static boolean isNdActionUrl(String url) {
		return isNdAction(url);
	}

	public static String appendParam(String url, String key, Object value) {
		return appendUrlParam(url, key, value);
	}

	public static String addUrlParam(String url, String key, Object value) {
		return appendUrlParam(url, key, value);
	}

	public static Activity findActivity(Context context) {
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}
}
