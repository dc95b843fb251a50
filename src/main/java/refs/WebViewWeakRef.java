package refs;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * WeakReference to a WebView; get returns null once the WebView has been garbage collected.
 */
public class WebViewWeakRef<T extends WebView> extends WeakReference<T> {

    public WebViewWeakRef(T aWeb) {
        super(aWeb);
    }

    public WebViewWeakRef(Object obj) {
        super((T) obj);
    }
}
