/*
 * Scheme for Alipay payment links, recognized by the "alipays" prefix. It opens them by handing
 * the URL to the system as a VIEW intent started from the given activity.
 */
package scheme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AlipayScheme implements Scheme {

    public static final String ALIPAY_PREFIX = "alipays";

    public String url;

    public AlipayScheme(String url) {
        this.url = url;
    }

    /**
     * 是否是支付宝支付url(其url为 "alipays://..." 打头)
     */
    public static final boolean isAlipayUrl(String url) {
        // A null url counts as not matching, so SchemeParser can call this before any other check.
        return (url != null && url.startsWith(ALIPAY_PREFIX));
    }

    @Override
    public void open(Activity activity, Boolean isNeedFinish) {

        boolean callAlipaySucc = true;
        // Any failure to start the activity, such as no app handling the link, is caught and only
        // recorded in callAlipaySucc.
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            activity.startActivity(intent);
        } catch (Throwable e) {
            callAlipaySucc = false;
        }

        if (!callAlipaySucc) {
            if (url.startsWith(ALIPAY_PREFIX)) {
            }
        }
    }

    @Override
    public String[] getParts() {
        // This scheme carries no comma-separated fields, so it returns an empty array.
        return new String[0];
    }

}
