package com.tormelin.zone.ndaction;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;

/**
 * Fills an {@link ActionHandler.ActionRequest} from the text between the parentheses of
 * "ndaction:name(args[,extra])". args is "k1=v1&k2=v2" or a url whose query holds the pairs; values
 * stay url-encoded (getDecodedParam decodes them).
 */
public final class BookShelfHelper {

	private BookShelfHelper() {
	}

	public static void fillParams(ActionHandler.ActionRequest request, String actionName, String data) {
		if (request == null || data == null) {
			return;
		}
		data = data.trim();
		request.setUrl(data);

		String args = data;
		String extra = null;
		int comma = data.lastIndexOf(',');
		if (comma >= 0) {
			String tail = data.substring(comma + 1).trim();
			// A trailing part without '=' or '/' is the extra value, e.g. the user-do type in
			// "readuserdo(<url>,12)".
			if (tail.indexOf('=') < 0 && tail.indexOf('/') < 0) {
				extra = tail;
				args = data.substring(0, comma).trim();
				request.setUrl(args);
				request.setExtra(extra);
				request.putParam(ActionHandler.ActionRequest.INDEX, extra);
			}
		}

		String query = args;
		int question = args.indexOf('?');
		if (question >= 0) {
			query = args.substring(question + 1);
		} else if (args.indexOf('=') < 0 || args.startsWith("http")) {
			query = null;
		}
		if (query != null) {
			int hash = query.indexOf('#');
			if (hash >= 0) {
				query = query.substring(0, hash);
			}
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String key = (eq < 0 ? pair : pair.substring(0, eq)).trim();
				if (!TextUtils.isEmpty(key)) {
					request.putParam(key, eq < 0 ? "" : pair.substring(eq + 1));
				}
			}
		}

		if (ActionHandler.READ_USER_DO.equals(actionName)) {
			request.putParam(ActionHandler.ActionRequest.READ_USER_DO_URL, args);
			if (extra != null) {
				request.putParam(ActionHandler.ActionRequest.READ_USER_DO_TYPE, extra);
			}
		} else if (ActionHandler.GET_HISTORY.equals(actionName) && query == null && !TextUtils.isEmpty(args)) {
			request.putParam(ActionHandler.ActionRequest.HISTORY_AMOUNT, args);
		}
	}

	/** The request's parameters as string extras for the screen it opens. */
	public static Bundle createBundle(ActionHandler.ActionRequest request) {
		Bundle bundle = new Bundle();
		if (request != null && request.getParameters() != null) {
			for (Map.Entry<String, String> e : request.getParameters().entrySet()) {
				bundle.putString(e.getKey(), e.getValue());
			}
		}
		return bundle;
	}
}
