package app.ads;

import android.net.Uri;

import com.tormelin.BookShelfHelper;
import com.tormelin.advertise.AdSdkType;
import com.tormelin.zone.ndaction.ActionHandler;

import analytics.Payload;
import link.util.NdActionInfo;
import link.util.UrlUtils;

/**
 * Turns a launch deeplink (an ndaction, or a url or referrer query carrying one in ndactionstr)
 * into the NdActionInfo the deeplink handler navigates by.
 */
public final class NdActionParser {
    public static final String ACTION_PARAM = "ndactionstr";

    public static final NdActionParser INSTANCE = new NdActionParser();

    private NdActionParser() {
    }

    /** The ndaction a link carries, or "" when it carries none. */
    public String extractAction(String link) {
        if (ActionHandler.isNdAction(link)) {
            return link;
        }
        Uri uri = UrlUtils.parseUri(link);
        String action = uri == null ? null : uri.getQueryParameter(ACTION_PARAM);
        return ActionHandler.isNdAction(action) ? action : "";
    }

    /** An app-link or install-referrer result; its resultCode is the AdSdkType it came from. */
    public NdActionInfo parsePayload(Payload payload) {
        if (payload == null) {
            return null;
        }
        return parseLink(payload.url, payload.resultCode);
    }

    /**
     * Null when the link carries no ndaction. A source other than AdSdkType.NONE counts as paid.
     */
    public NdActionInfo parseLink(String link, int sdkType) {
        String action = extractAction(link);
        if (action.isEmpty()) {
            return null;
        }
        NdActionInfo info = new NdActionInfo();
        info.data = action;
        String bookId = ActionHandler.getBookId(action);
        info.bookId = bookId == null ? "" : bookId;
        info.isLocal = BookShelfHelper.isOnShelf(info.bookId);
        info.isPaid = sdkType != AdSdkType.NONE.ordinal();
        return info;
    }
}
