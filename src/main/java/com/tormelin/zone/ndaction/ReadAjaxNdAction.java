package com.tormelin.zone.ndaction;

import com.tormelin.bookdetail.BookDetailActivity;
import com.tormelin.bookread.text.ActivityIntents;
import com.tormelin.mainutil.mutil.ColorParser;
import com.tormelin.mvp.fans.FansActivity;
import com.tormelin.zone.style.StyleActivity;

/**
 * Forwards a pull request to the listener. The action is named "readbyte", and pull_tag must be an
 * integer other than -1.
 */
public class ReadAjaxNdAction extends ActionHandler {
    public PullCallback pullListener;

    public interface PullCallback {
        /**
         * 拉取数据请求回调
         *
         * @param pullType 拉取类型
         * @param request  action 对象
         */
        boolean onPull(int pullType, ActionRequest request);
    }


    @Override
    public int handleAction(ActionRequest request, NdActionHandler handler) {
        if (request != null) {
            String value = request.getParam("pull_tag");
            // A missing or non-numeric pull_tag becomes -1 and is ignored. With no listener (a link
            // tapped outside a style page) a book-detail link opens the book's detail screen, a
            // fans-ranking link the ranking, any other link a style page of its own.
            int pullTag = ColorParser.parseIntOrDefault(value, -1);
            if (pullTag != -1 && this.pullListener != null) {
                pullListener.onPull(pullTag, request);
            } else if (this.pullListener == null && getActivity() != null) {
                if (!BookDetailActivity.openDesUrl(getActivity(), request.getRawUrl())
                        && !FansActivity.Companion.openByUrl(getActivity(), request.getRawUrl()))
                    getActivity().startActivity(ActivityIntents.createStyleIntent(getActivity())
                            .putExtra(StyleActivity.KEY_VISIT_URL, request.getRawUrl()));
            }
        }
        return 0;
    }

    public void setPullListener(PullCallback listener) {
        this.pullListener = listener;
    }

    @Override
    public String getActionName() {
        return "readbyte";
    }

}
