/*
 * Splits an action link into a prefix ("ndaction:" or "ndunaction:"), a target name and a
 * key/value parameter map, then copies the resid and restype parameters into fields. The
 * constructor does all of the parsing, using parseParams for the part inside the parentheses.
 * isAction and isUnAction report which prefix was found. checkResource and checkLogin throw when
 * the parsed resource or the login token is absent. The copy constructor shares the same parameter
 * map and listener objects as its source.
 */
package app.payment;

import android.content.Context;

import com.tormelin.ApplicationInit;
import com.tormelin.payment.excepiton.NoResourceException;
import com.tormelin.payment.excepiton.NotLoginException;

import app.data.AppUtils;

import java.util.HashMap;
import java.util.Map;

/*
 * 解析 ndaction: / ndunaction: 形式的动作链接
 */
public class ActionUrl {

    public static final String ACTION_PREFIX = "ndaction:";
    public static final String UNACTION_PREFIX = "ndunaction:";
    public static final String RES_ID_KEY = "resid";
    public static final String RES_TYPE_KEY = "restype";
    public static final String DOWNLOAD_ACTION = "download";
    public Context context;
    public String loginToken;
    public String prefix;
    public String target;
    public Map<String, String> params;
    public String resId;
    public String resType;
    public RefreshListener refreshListener;

    public interface RefreshListener {
        public void refresh();
    }

    public ActionUrl(ActionUrl copy) {
        this.context = copy.context;
        this.loginToken = copy.loginToken;
        this.prefix = copy.prefix;
        this.target = copy.target;
        this.params = copy.params;
        this.resId = copy.resId;
        this.resType = copy.resType;
        this.refreshListener = copy.refreshListener;
    }

    public ActionUrl(Context context, String url, String loginToken,
                     RefreshListener refreshListener) {
        this.context = context;
        this.loginToken = loginToken;
        this.refreshListener = refreshListener;
        // A url with neither prefix leaves prefix null, so both isAction and isUnAction return
        // false, and the whole string becomes the target.
        if (url.startsWith(ACTION_PREFIX)) {
            this.prefix = ACTION_PREFIX;
            url = url.substring(ACTION_PREFIX.length());
        } else if (url.startsWith(UNACTION_PREFIX)) {
            this.prefix = UNACTION_PREFIX;
            url = url.substring(UNACTION_PREFIX.length());
        }
        int index1 = url.indexOf('(');
        target = url;
        // Parameters are parsed only when '(' comes after the first character and a ')' appears
        // later. For example, "open" or "(a=b)" stays whole as the target, with params, resId and
        // resType left null. The text after '(' is passed to parseParams with the closing
        // parenthesis still attached.
        if (index1 > 0 && url.lastIndexOf(')') > index1) {
            target = url.substring(0, index1);
            this.params = parseParams(url.substring(index1 + 1));
            this.resId = params.get(RES_ID_KEY);
            this.resType = params.get(RES_TYPE_KEY);
        }
    }

    public boolean isAction() {
        return prefix != null && prefix.equals(ACTION_PREFIX);
    }

    public boolean isUnAction() {
        return prefix != null && prefix.equals(UNACTION_PREFIX);
    }

    public static boolean contains(String key, String[] list) {
        for (int i = 0; i < list.length; ++i) {
            if (list[i].equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Everything up to the first '?' is dropped. Each piece between '&' signs is then split at its
     * first '='. Pieces with no '=' are skipped, and a repeated key keeps its last value. For
     * example, "a?x=1&y&z=2=3" gives {x=1, z=2=3}.
     */
    public static Map<String, String> parseParams(String params) {
        Map<String, String> map = new HashMap<String, String>();
        int index = params.indexOf('?');
        if (index != -1) {
            params = params.substring(index + 1);
        }
        String[] list = params.split("&");
        for (int i = 0; i < list.length; ++i) {
            index = list[i].indexOf('=');
            if (index != -1) {
                map.put(list[i].substring(0, index), list[i].substring(index + 1));
            }
        }
        return map;
    }

    /**
     * Throws unless resId is non-empty and the integer setting read under the resType key,
     * defaulting to -1, is positive.
     */
    public void checkResource() {
        if (resId == null || resId.length() == 0 ||
                AppUtils.readIntSetting(resType, -1) <= 0) {
            throw new NoResourceException();
        }
    }

    public void checkLogin() {
        // Only null counts as not logged in; an empty token passes.
        if (loginToken == null) {
            throw new NotLoginException();
        }
    }

    public void ensureAppContext() {
        // 只读取应用上下文，结果未使用
        Context appContext = ApplicationInit.appContext;
    }

    public String getString(int id) {
        return context.getString(id);
    }
}
