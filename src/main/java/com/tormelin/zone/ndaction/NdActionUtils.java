package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.view.View;

import com.tormelin.mainutil.mutil.ColorParser;

/**
 * Lets a page pull a "readbyte" or "readcomment" link itself: the link's pull tag and request go
 * to the page's callback. Any other link is left to the caller (false).
 */
public final class NdActionUtils {

    private NdActionUtils() {
    }

    /** Seconds since the epoch at local midnight that began today. */
    public static long getDayStartSeconds() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
        calendar.set(java.util.Calendar.MINUTE, 0);
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    public static boolean handle(View view, String url, ReadBtyeNdAction.Callback callback) {
        ActionHandler.ActionRequest request = ActionHandler.ActionRequest.parse(url);
        Integer pullTag = ReadBtyeNdAction.pullTagOf(request);
        if (pullTag == null || callback == null) {
            return false;
        }
        return callback.onResult(pullTag, request);
    }

    /** A readbyte link's pull tag and request go to the listener; false for any other link. */
    public static boolean readByte(Activity activity, String url, ReadBtyeNdAction.ReadListener listener) {
        ActionHandler.ActionRequest request = ActionHandler.ActionRequest.parse(url);
        Integer pullTag = ReadBtyeNdAction.pullTagOf(request);
        return pullTag != null && listener != null && listener.onReadBytes(pullTag, request);
    }

    /** A readcomment link's pull tag and request go to the listener; false for any other link. */
    public static boolean readComment(String url, ReadCommentNdAction.CommentListener listener) {
        ActionHandler.ActionRequest request = ActionHandler.ActionRequest.parse(url);
        if (request == null || !ActionHandler.READ_COMMENT.equals(request.getAction()) || listener == null) {
            return false;
        }
        return listener.onByteReading(ColorParser.parseIntOrDefault(request.getParam("pull_tag"), -1), request);
    }
}
