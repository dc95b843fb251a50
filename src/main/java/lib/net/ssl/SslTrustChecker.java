package lib.net.ssl;

import android.net.http.SslError;
import android.webkit.WebView;

/**
 * Decides whether a web page whose certificate failed the platform's check may still load: it may
 * not; the platform's trust stands (no certificate is accepted past it).
 */
public final class SslTrustChecker {
    private SslTrustChecker() {
    }

    public static boolean shouldProceed(WebView view, SslError error) {
        return false;
    }
}
