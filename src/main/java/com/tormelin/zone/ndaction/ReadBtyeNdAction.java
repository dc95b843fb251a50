package com.tormelin.zone.ndaction;

/**
 * A "readbyte" link (ReadAjaxNdAction) seen from the page that runs it: the page pulls the data itself,
 * so the link's pull tag and request go to the page's callback instead of a new screen.
 */
public class ReadBtyeNdAction extends ReadAjaxNdAction {

    public interface ReadByteCallback {
        boolean onAction(int pullTag, ActionRequest request);
    }

    public interface ActionCallback extends ReadByteCallback {
    }

    public interface ReadListener {
        boolean onReadBytes(int pullTag, ActionRequest request);
    }

    public interface Callback {
        boolean onResult(int pullTag, ActionRequest request);
    }

    /** The pull tag of a readbyte request, -1 when it has none; null when the request is no readbyte. */
    public static Integer pullTagOf(ActionRequest request) {
        if (request == null || !(READ_BYTE.equals(request.getAction()) || READ_BYTE_18.equals(request.getAction()))) {
            return null;
        }
        return com.tormelin.mainutil.mutil.ColorParser.parseIntOrDefault(request.getParam(ActionRequest.PULL_TAG), -1);
    }
}
