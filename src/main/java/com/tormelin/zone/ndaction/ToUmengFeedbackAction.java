/*
 * Handles the toumengfeedback action by parsing three comma-separated values from the action URL
 * into a MessageInfo and opening SamsDetailActivity for a result, passing that user and a feedback
 * flag.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.bookshelf.usergrade.SamsDetailActivity;
import com.tormelin.db.entity.MessageInfo;
import com.tormelin.zone.personal.MessageMetaData;

import java.net.URLDecoder;

public class ToUmengFeedbackAction extends ActionHandler {
    public ToUmengFeedbackAction() {
        super(0);
    }

    @Override
    public int handleWebAction(WebView webView, ActionRequest data, NdActionHandler handler) {
        // Returns -1 for null data, an empty action URL or parameters that do not split into
        // exactly three parts, and 0 once the activity is started.
        if (null == data) {
            return -1;
        }

        String actionUrl = data.getActionUrl();
        if (TextUtils.isEmpty(actionUrl)) {
            return -1;
        }

        actionUrl = actionUrl.trim();
        // The prefix is removed and the last character, the closing parenthesis, is cut; e.g.
        // 'ndaction:toumengfeedback(Ann,123,h.png)' gives 'Ann,123,h.png' and three params, while
        // a comma inside any value changes the count.
        String paramString = actionUrl.replace("ndaction:toumengfeedback(", "");
        paramString = paramString.substring(0, paramString.length() - 1);
        MessageInfo messageInfo = new MessageMetaData.Entry();
        String[] params = paramString.split(",");
        if (params == null || params.length != 3)
            return -1;

        messageInfo.nickName = URLDecoder.decode(params[0]);
        messageInfo.uid = params[1];
        messageInfo.headUrl = params[2];

        Intent intent = createActivityIntent(data, SamsDetailActivity.class);
        intent.putExtra("message_user", messageInfo);
        intent.putExtra("isFeedBack", true);
        getActivity().startActivityForResult(intent, 15905);
        return 0;
    }

    @Override
    public int handleAction(ActionRequest data, NdActionHandler handler) {
        return handleWebAction(null, data, handler);
    }

    @Override
    public String getActionName() {
        return "toumengfeedback";
    }
}
