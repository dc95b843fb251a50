/*
 * Holds a decoded action URL of the form prefix, action, then (params). decode stores it only when
 * it starts with the prefix, and the getters split it at the first '(' and ')'. Until decode
 * succeeds, url stays empty and both getters return null.
 */
package scheme;

import android.text.TextUtils;

import java.net.URLDecoder;

public class ActionUrl {
    public String prefix = "ndaction:";

    public String url = "";

    public String getAction() {
        String str = null;
        try {
            // The action keeps the prefix, e.g. "ndaction:open(x)" gives "ndaction:open".
            int i = url.indexOf('(');
            if (i > 0) {
                str = url.substring(0, i);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return str;
    }

    /**
     * 获取params数据
     *
     * @return
     */
    public String getParams() {
        String str = null;
        try {
            int i = url.indexOf('(');
            int j = url.indexOf(')');
            // For "a(xy)", i becomes 2 and j is 4, giving "xy"; empty parentheses or a ')' before
            // '(' give null.
            if (i > 0 && j > ++i) {
                str = url.substring(i, j);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return str;
    }

    /**
     * 检查是否含有需要处理的前缀
     *
     * @param url
     * @return
     */
    public final Boolean hasPrefix(String url) {
        // A url shorter than the prefix is compared whole, so it cannot match.
        String s = url.length() < prefix.length() ? url : url.substring(0, prefix.length());

        return TextUtils.equals(prefix, s);
    }

    /**
     * 解码
     *
     * @param url
     */
    public void decode(String url) {
        if (!hasPrefix(url)) {
            return;
        }
        try {
            // If decoding throws, url keeps its earlier value.
            this.url = URLDecoder.decode(url, "utf-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
