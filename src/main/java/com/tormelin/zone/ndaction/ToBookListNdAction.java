/*
 * Turns a "tobooklist" action into a StyleActivity launch. The "actionid" parameter becomes a
 * numeric code, and every other parameter is appended to a NetWriter. The URL that NetWriter
 * builds for that code travels in the bundle as "code_visit_url". Any exception along the way
 * yields -1 and starts nothing.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.tormelin.bookread.text.ReadIntentHelper;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.style.StyleActivity;

import java.util.Iterator;
import java.util.Map;

public class ToBookListNdAction extends ActionHandler{
	
	/**
	 * The key holding the numeric code. It is matched case-insensitively when the other parameters
	 * are filtered, but looked up with an exact map get when it is parsed.
	 */
	public static final String ACTION_ID_KEY = "actionid";

	public ToBookListNdAction() {
		super(0);
	}

	@Override
	public int handleWebAction(WebView webView, ActionRequest actionRequest, NdActionHandler handler){
		if (actionRequest == null)
			return -1;

        try {
            Bundle bundle = new Bundle();
            bundle.putInt("PARAM_MODEL_CODE", 1);
            Map<String, String> params = actionRequest.getParameters();

            // A missing or non-numeric actionid makes Integer.valueOf throw NumberFormatException,
            // which the catch below turns into -1.
            int code = Integer.valueOf(params.get(ACTION_ID_KEY));

            NetWriter netWriter = new NetWriter();

            Iterator<String> iterator = params.keySet().iterator();
            while(iterator.hasNext()) {
                String key = iterator.next();

                if(!ACTION_ID_KEY.equalsIgnoreCase(key)) {
                    netWriter.append(key, params.get(key));
                }
            }

            String url = netWriter.url(code);
            bundle.putString("code_visit_url", url);

            Intent intent = createActivityIntent(actionRequest,
                    StyleActivity.class);
			ReadIntentHelper.putDisableExitExtra(getActivity(), intent);
			intent.putExtras(bundle);
			getActivity().startActivity(intent);

        } catch (Throwable e) {
            e.getMessage();
            return -1;
        }

        return 0;
    }
	
	@Override
	public int handleAction(ActionRequest actionRequest,
			NdActionHandler handler) {
		return handleWebAction(null, actionRequest, handler);
	}

	@Override
    public String getActionName() {
		return "tobooklist";
    }

}
