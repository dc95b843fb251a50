/*
 * Opens the chat screen with another reader for a "talk" action. It copies the user id, avatar URL
 * and nickname from the request parameters into a MessageMetaData.Entry. It then passes that entry
 * to SamsDetailActivity under the "message_user" extra. A null request or an empty URL returns -1
 * without starting anything.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.bookshelf.usergrade.SamsDetailActivity;
import com.tormelin.db.entity.MessageInfo;
import com.tormelin.zone.personal.MessageMetaData;

/*
跳转到和书友的聊天界面

 */
public class TalkAction extends ActionHandler {
    public TalkAction() {
        super(0);
    }

    @Override
    public int handleWebAction(WebView webView, ActionRequest actionRequest, NdActionHandler handler) {
        if(actionRequest == null)
            return -1;

        String url = actionRequest.getUrl();
        if(TextUtils.isEmpty(url))
            return -1;

        MessageInfo entry = new MessageMetaData.Entry();
        entry.uid = actionRequest.getParam("userid");
        entry.headUrl = actionRequest.getParam("headurl");
        entry.nickName = actionRequest.getParam("nick");
        try {
            // A missing or non-numeric "source" parameter makes Integer.valueOf throw. The error
            // is only printed, and noRead keeps the value the new Entry already had.
            entry.noRead = Integer.valueOf(actionRequest.getParam("source"));
        }catch (Throwable e){
            e.printStackTrace();
        }

        Intent intent = createActivityIntent(actionRequest, SamsDetailActivity.class);
        intent.putExtra("message_user", entry);
        getActivity().startActivity(intent);
        return 0;
    }

    @Override
    public int handleAction(ActionRequest actionRequest, NdActionHandler handler) {
        return handleWebAction(null,actionRequest,handler);
    }

    @Override
    public String getActionName() {
        return "talk";
    }
}
