package pay;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralmetix.app.WebViewActivity;

import java.lang.ref.WeakReference;

/**
 * The client of the pay module's web page ({@link WebViewActivity}): the page's waiting cursor
 * shows while a page loads, unless the caller hid it; a link into a pay app (any scheme but http
 * and https) goes to the phone, and the result screen then checks the payment when the user is
 * back on the page.
 */
public class PayApi extends WebViewClient {
    private WeakReference<WebViewActivity> pageRef = new WeakReference<>(null);
    private boolean hideWaitCursor;

    /** The page's quit flag is read again by the result screen when it starts; this one is not kept. */
    public void attach(WebViewActivity page, boolean quitRequested, boolean hideWaitCursor) {
        this.pageRef = new WeakReference<>(page);
        this.hideWaitCursor = hideWaitCursor;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        WebViewActivity page = pageRef.get();
        if (page != null && !hideWaitCursor) {
            page.showWaiting(0);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        WebViewActivity page = pageRef.get();
        if (page != null) {
            page.hideWaiting();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        WebViewActivity page = pageRef.get();
        if (page == null) {
            return true;
        }
        try {
            page.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No app on the phone takes the link: nothing was paid, so nothing is checked.
            return true;
        }
        page.launchPayResult();
        return true;
    }
}
