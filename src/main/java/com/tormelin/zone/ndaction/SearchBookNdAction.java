/*
 * Receives a "searchbook" action and hands its "keyword" parameter to a registered
 * KeywordListener. The web and non-web entry points share handleAction, and a listener must be set
 * before an action arrives for the keyword to be delivered.
 */
package com.tormelin.zone.ndaction;

import android.text.TextUtils;
import android.webkit.WebView;

public class SearchBookNdAction extends ActionHandler {
    /**
     * Stays null until setKeywordListener is called; while null, every keyword is dropped
     * silently.
     */
    public KeywordListener keywordListener;

    public SearchBookNdAction() {
        super(0);
    }

    @Override
    public int handleWebAction(WebView webView, ActionRequest actionRequest, NdActionHandler handler) {
        return handleAction(actionRequest, handler);
    }

    @Override
    public int handleAction(ActionRequest actionRequest, NdActionHandler handler) {
        if (actionRequest != null) {
            String keyword = actionRequest.getParam("keyword");
            // A null request or an empty or missing keyword never reaches the listener, and the
            // result is 0 in every case.
            if (!TextUtils.isEmpty(keyword) && keywordListener != null) {
                keywordListener.onKeywordSubmitted(keyword);
            }
        }
        return 0;
    }

    public void setKeywordListener(KeywordListener listener) {
        this.keywordListener = listener;
    }

    @Override
    public String getActionName() {
        return "searchbook";
    }

    public interface KeywordListener {
        /**
         * 关键词提交时的回调
         *
         * @param keyword 关键词
         */
        void onKeywordSubmitted(String keyword);
    }
}
