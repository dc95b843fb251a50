/*
 * Tears down WebViews. A CDWebView has its bridge listener and both clients cleared before
 * destroy. Any other WebView goes through destroyWebViewDelayed, whose errors are printed rather
 * than thrown, while exceptions on the CDWebView path propagate.
 */
package app.text2;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import com.tormelin.component.webviewcache.CDWebView;

public class WebViewUtil {

    public static void destroyWebView(WebView webView) {
        if (webView != null) {
            if(webView instanceof CDWebView){
                destroyCdWebView((CDWebView)webView);
            }else {
                try{
                    destroyWebViewDelayed(webView);
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }
        }
    }

    public static void destroyCdWebView(CDWebView webView) {
        if(webView == null) {
            return ;
        }
        // Clearing the listener and both clients first drops the WebView's references to them
        // before destroy runs.
        webView.setCdJsBridgeListener(null);
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
        webView.destroy();
    }

    /**
     * With built-in zoom controls on, the view stops loading, is hidden at once, and is destroyed
     * on the main thread after ViewConfiguration's zoom controls timeout; otherwise it is
     * destroyed immediately. The runnable keeps the WebView reachable until that delay ends.
     */
    public static void destroyWebViewDelayed(final WebView webView) {
        if (webView != null) {
            boolean builtIn = webView.getSettings().getBuiltInZoomControls();

            if (builtIn) {
                try {
                    webView.setWebViewClient(null);
                    webView.stopLoading();
                } catch(Throwable ex){
                    ex.printStackTrace();
                }
                webView.setVisibility(View.GONE);
                long delay = ViewConfiguration.getZoomControlsTimeout();
                Runnable runnable = new Runnable() {
                    public void run() {
                        try {
                            if(webView != null) {
                                webView.destroy();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                };

                // Posted on the main looper so it runs even if the view is no longer attached.
                new Handler(Looper.getMainLooper()).postDelayed(runnable, delay);
            } else {
                webView.destroy();
            }
        }
    }
}
