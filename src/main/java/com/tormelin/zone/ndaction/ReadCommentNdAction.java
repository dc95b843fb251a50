package com.tormelin.zone.ndaction;

import com.tormelin.mainutil.mutil.ColorParser;

/**
 * A "readcomment" link: the page pulls the next comments itself, so the link's pull tag and
 * request go to the page's listener. A missing or non-numeric pull_tag is ignored.
 */
public class ReadCommentNdAction extends ActionHandler {

    public interface CommentListener {
        boolean onByteReading(int pullTag, ActionRequest request);
    }

    public CommentListener commentListener;

    @Override
    public int handleAction(ActionRequest request, NdActionHandler handler) {
        if (request != null) {
            int pullTag = ColorParser.parseIntOrDefault(request.getParam("pull_tag"), -1);
            if (pullTag != -1 && commentListener != null) {
                commentListener.onByteReading(pullTag, request);
            }
        }
        return 0;
    }

    @Override
    public String getActionName() {
        return READ_COMMENT;
    }
}
