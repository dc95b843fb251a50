/*
 * Gathers the app's static helpers in one class: screen and unit conversion, parsing of ndaction
 * and URL query strings, flags kept in preference files, date parsing and formatting, lookup and
 * opening of epub books, install and launch intents, and WebView data-directory setup. Most
 * methods read ApplicationInit.appContext, so they need it set before they are called. The URL
 * host mapping is the main piece of shared state. parseCountryParams fills remoteParams,
 * setParamsFromQuery and setOverrideMap replace overrideParams, and resolveUrlMapping tries
 * remoteParams first, then overrideParams, through replaceUrlByRule. Several date helpers first
 * try the shared UTC format, then DateFormatUtils.parseDate, before they re-format the result.
 */
package app.data;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;

import com.tormelin.frame.ActivityUtil;
import com.tormelin.mainutil.tutil.CommonUtil;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.annotation.DimenRes;
import androidx.core.content.FileProvider;

import com.tormelin.AccountHelper;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.epub.EpubInfoActivity;
import com.tormelin.bookread.epub.EpubRechargeActivity;
import com.tormelin.bookread.text.ActivityIntents;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookshelf.BookShelfActivity;
import com.tormelin.bookshelf.BookShelfHelper;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.common.ActivityStackHelper;
import com.tormelin.common.BitmapUtil;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.UrlUtils;
import com.tormelin.home.Changdu;
import com.tormelin.mainutil.DateFormatUtils;
import com.tormelin.mainutil.mutil.PrettyDateFormat;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.recharge.RechargeSuccessActivity;
import com.tormelin.setting.ReadSettings;
import com.tormelin.zone.BookFileUtils;
import com.tormelin.zone.CDWebViewActivity;
import com.tormelin.zone.ndaction.ActionHandler.ActionRequest;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.ralmetix.util.ContextHolder;

import app.chapter2.EpubBook;
import app.chapter2.EpubParser;
import app.device.DeviceUtils2;
import app.push.notify.PushNotificationManager;
import app.session.model.SessionManager;
import app.bookdb.DatabaseHolder;
import app.text2.AppUtil2;
import app.text2.FileUtils;
import app.text2.StringUtils;
import app.text2.UrlEncoder;
import app.util.ExpiringCache;
import app.util.FlingExitHelper;
import app.util.FormatUtils;
import app.util.ResourceExtractor;
import app.util.core.ErrorLogger;
import app.util.core.TextFormatter;
import analytics.CrashReporter;
import anim.Frame;
import anim.PropertyAnimator;
import anim.ValuesHolder;
import prefs.PreferenceHelper;
import prefs.PreferencesStore;
import record.DailyRecord;
import storage.PathUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.nio.channels.FileLock;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONObject;

/**
 * 通用工具类
 *
 */
public class AppUtils {

    public static final String defaultToken = "n7=7=7d";

    /**
     * Host-mapping rules set by setOverrideMap, which locks on this map while it replaces the
     * contents. resolveUrlMapping only consults these rules after remoteParams gives no match.
     */
    public static ArrayMap<String, String> overrideParams = new ArrayMap<String, String>();

    /**
     * Per-country host-mapping rules filled by parseCountryParams; resolveUrlMapping tries these
     * before overrideParams.
     */
    public static ArrayMap<String, String> remoteParams = new ArrayMap<String, String>();

    /**
     * setOverrideMap sets this to null each time it replaces the override rules; volatile, so
     * other threads see the reset without taking the lock.
     */
    public static volatile Map<String, String> cachedParams;

    /**
     * Key of the charge-confirmation flag inside the "charege_comfirm" preference file; renaming
     * it would stop previously stored values from being read back.
     */
    public static final String chargeConfirmFlag = "charege_comfirm_flag";

    /**
     * 转义的字符
     **/
    public static final String[] escapeChars = new String[]{"_", "%"};

    /**
     * 转义字符
     **/
    public final static String backslash = "\\";

    /**
     * replaceUrlByRule puts these scheme prefixes in front of a rule's key when it matches, and
     * puts the separator back between the scheme and the new host.
     */
    public static final String httpPrefix = "http://";
    public static final String httpsPrefix = "https://";
    public static final String schemeSeparator = "://";

    /**
     * Base of the per-account key that getUserDataKey builds for the USERDATA preference file.
     */
    public static final String purchaseNoHintKey = "ro_purchasenohint";

    public static String defaultCode = "444553";

    /**
     * 获得ScreenSize
     *
     * @return 0 屏幕宽  1屏幕高
     */
    public static int[] getScreenSize() {
        return DeviceUtils2.getCachedScreenSize();
    }

    public static int[] getActivitySize(Activity activity) {
        return DeviceUtils2.getWindowSize(activity);
    }

    public static String getDeviceInfo() {
        return DeviceUtils2.getAndroidId();
    }

    /**
     * 根据apk版本号返回协议版本
     *
     * @return int
     */
    public static int getVersionCode() {
        // Fallback used when the package lookup fails; it lies outside 1800–1899, so the method
        // then reports protocol 6.
        int apkVersionCode = 1901;
        try {
            apkVersionCode = ApplicationInit.appContext.getPackageManager().getPackageInfo(ApplicationInit.appContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Only APK version codes from 1800 to 1899 map to protocol 5; for example 1850 gives 5,
        // while 1799, 1900 and 2100 all give 6.
        if (apkVersionCode < 1900 && (apkVersionCode >= 1800)) {
            return 5;
        }
        return 6;
    }

    public static boolean isNewerVersion(String packageName, String version) {
        try {
            String versionName = ApplicationInit.appContext.getPackageManager().getPackageInfo(packageName, 0).versionName;
            // The names are compared as strings, ignoring case, so "1.10" counts as lower than
            // "1.9" because '1' sorts before '9'. A null version gives false, and a package that
            // isn't installed gives true from the catch below.
            return version != null && version.compareToIgnoreCase(versionName) > 0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return true;
        }
    }

    public static String getSimOperatorName() {
        Context context = ApplicationInit.appContext;
        String operatorName = ResourceExtractor.getString(R.string.not_sim_card);

        String operatorTemp = "";
        if (!"46000".equals(operatorTemp)
                && !"46002".equals(operatorTemp)) {
            if ("46001".equals(operatorTemp)) {
                operatorName = ResourceExtractor.getString(R.string.china_unicom_1);
            } else if ("46003".equals(operatorTemp)) {
                operatorName = ResourceExtractor.getString(R.string.china_telecom);
            }
        } else {
            operatorName = ResourceExtractor.getString(R.string.china_mobile);
        }
        return operatorName;
    }

    public static String getDeviceSettingKey() {
        return AccountHelper.getDeviceSettingKey();
    }

    /**
     * 打开访问链接
     */
    public static final void openVisitUrl(Context context, String strUrl) {
        // A null context or empty URL does nothing; the URL reaches CDWebViewActivity under the
        // "code_visit_url" extra.
        if (context != null && !TextUtils.isEmpty(strUrl)) {
            Intent it = new Intent(context, CDWebViewActivity.class);
            it.putExtra("code_visit_url", strUrl);
            context.startActivity(it);
        }
    }

    /**
     * 打开changdu
     */
    public static final void openChangduUrl(Context context, String strUrl) {
        if (context != null && !TextUtils.isEmpty(strUrl)) {
            Intent it = new Intent(context, Changdu.class);
            // REORDER_TO_FRONT brings a running Changdu activity forward instead of stacking a new
            // one; the URL travels as "intent_url".
            it.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            it.putExtra("intent_url", strUrl);
            context.startActivity(it);
        }
    }

    public static void executeAction(Activity activity, String url) {
        // The helper is bound to the given activity, so the action runs in that activity's
        // context.
        NdActionHelper.from(activity).execute(url);
    }

    /**
     * 构建 阅读圈链接
     */
    public final static String buildZoneUrl(String urlCmd) {
        // A null forward part tells BookFileUtils.resolveBookName to build from the command alone.
        return BookFileUtils.resolveBookName(null, urlCmd);
    }

    /**
     * 构建 阅读圈链接
     */
    public final static String buildZoneUrlFor(String urlForward, String urlCmd) {
        return BookFileUtils.resolveBookName(urlForward, urlCmd);
    }

    /**
     * ndaction:readonline(href=xxx&bookname=?)；获取跟URL有关的参数
     */
    public static String extractBookUrl(String s) {
        // Empty or null input gives null, not "".
        if (TextUtils.isEmpty(s))
            return null;

        s = s.trim();
        // "ndaction:readonline" is 19 characters long, so substring(19) removes exactly that
        // prefix. The last ')' is taken as the closer, so parentheses inside the parameters
        // survive.
        if (s.startsWith("ndaction:readonline")) {
            //截取ndaction:readonline(xxxxxxxxx)中的内容
            String content = s.substring(19, s.length()).trim();
            int start = content.indexOf('(');
            if (start > 0) {
                int end = content.lastIndexOf(')');
                if (end > start)
                    s = content.substring(start + 1, end);
            }
        }
        s = s.trim();

        String url = null;
        if (s.startsWith("http")) {//如果是是http或者https
            int index = s.indexOf("&");
            if (index > 0)
                url = s.substring(index);
        }

        //处理URL中的bookid和siteid
        if (!TextUtils.isEmpty(url)) {
            // The bookid segment is removed only when another '&' follows it. In the example,
            // "&bookid=9" (indices 0–8, next '&' at 9) is removed, leaving "&siteid=3&x=2".
            // replace() drops every identical copy of the segment.
            int idx_bookid = url.indexOf("&bookid=");
            if (idx_bookid > -1) {
                int n = url.indexOf("&", idx_bookid + 1);
                if (n > 0)
                    url = url.replace(url.substring(idx_bookid, n), "");
            }

            // The siteid segment is cut up to the next '&' or to the end of the string, so
            // "&siteid=3&x=2" becomes "&x=2". A trailing siteid is removed as well.
            int idx_siteid = url.indexOf("&siteid=");
            if (idx_siteid > -1) {
                int n = url.indexOf("&", idx_siteid + 1);
                if (n <= 0)
                    n = url.length();

                url = url.replace(url.substring(idx_siteid, n), "");
            }
        }

        return url;
    }

    /**
     * 解析vr协议，返回bookid
     *
     * @param s vr协议
     * @return bookid
     */
    public static String extractBookId(String s) {
        // Null or empty input gives "" rather than null, unlike extractBookUrl.
        if (s == null || s.equals("")) {
            return "";
        }

        // When ActionRequest.parse returns a request, its query replaces the text; otherwise the
        // whole input is split as is.
        ActionRequest request = ActionRequest.parse(s, null);
        if (request != null) {
            s = request.getQuery();
        }

        String[] params = s.split("&");

        for (int i = 0; i < params.length; i++) {
            // The key is matched case-insensitively, but the value is returned untouched and not
            // URL-decoded; "BookId=12&x=1" gives "12". Only the first matching parameter counts.
            if (params[i].toLowerCase().startsWith("bookid=")) {
                return params[i].substring("bookid=".length());
            }
        }
        return "";
    }

    public static String getUrlParam(String s, String paramName) {
        if (s == null || s.equals("") || TextUtils.isEmpty(paramName)) {
            return "";
        }

        ActionRequest request = ActionRequest.parse(s, null);
        if (request != null) {
            s = request.getQuery();
        }

        if (TextUtils.isEmpty(s)) {
            return "";
        }

        String[] params = s.split("&");

        for (int i = 0; i < params.length; i++) {
            // Both names are lower-cased before the comparison, and the value starts right after
            // the name and its '='. For example, ("a=1&ChapterID=77", "chapterid") gives "77". The
            // value is not decoded.
            if (params[i].toLowerCase().startsWith(paramName.toLowerCase() + "=")) {
                String chapterID = params[i].substring(paramName.length() + 1);
                return chapterID;
            }
        }
        return "";
    }

    /**
     * 拼接分辨率
     *
     * @param strUrl
     * @return
     */
    public static String appendResolution(String strUrl) {
        //&resolution=widthxheight
        StringBuffer buffer = new StringBuffer(strUrl);
        // The cached screen size is appended every time, for example "&resolution=1080x2340".
        int[] tmpSize = DeviceUtils2.getCachedScreenSize();
        String resolution = tmpSize[0] + "x" + tmpSize[1];
        final String prefix = "&resolution=";
        buffer.append(prefix);
        buffer.append(resolution);

        // "&ver=" is added only when the URL lacks it, and its value is the protocol number from
        // getVersionCode (5 or 6), not the APK version code.
        if (!strUrl.contains("&ver=")) {
            buffer.append("&ver=");
            buffer.append(AppUtils.getVersionCode());
        }

        return buffer.toString();
    }

    /**
     * 设置是否表面滚动
     *
     * @param isFace2Face
     */
    public static void setFace2Face(boolean isFace2Face) {
        PreferencesStore pref = PreferenceHelper.getDefault();
        pref.putBoolean("face2face", isFace2Face);
    }

    /**
     * 是否表面滚动
     *
     * @return
     */
    public static boolean isFace2Face() {
        PreferencesStore pref = PreferenceHelper.getDefault();
        // Reads true until setFace2Face stores a value.
        return pref.getBoolean("face2face", true);
    }

    /**
     * 按键channel设置界面, "是否显示18岁以上标记"
     *
     * @return
     */
    public static boolean isShow18() {

        // Reads true until resetShow18 stores false.
        return PreferenceHelper.getDefault().getBoolean("isShow18", true);
    }

    /**
     * 按键channel设置界面, "是否显示18岁以上标记"
     */
    public static void resetShow18() {

        PreferenceHelper.getDefault().putBoolean("isShow18", false);
    }

    public static void setSignText(String text) {
        PreferencesStore pref = PreferenceHelper.getDefault();
        pref.putString("signtext", text);
    }

    public static String getSignText() {
        PreferencesStore pref = PreferenceHelper.getDefault();
        return pref.getString("signtext", "");
    }

    public static void setSignTime(String text) {
        PreferencesStore pref = PreferenceHelper.getDefault();
        pref.putString("signtime", text);
    }

    public static String getSignTime() {
        PreferencesStore pref = PreferenceHelper.getDefault();
        // Returns the stored string as is; "12:00" when nothing has been saved, and no time
        // parsing happens here.
        return pref.getString("signtime", "12:00");
    }

    public static void setSignTip(boolean enable) {
        PreferencesStore pref = PreferenceHelper.getDefault();
        pref.putBoolean("sign_tip", enable);
    }

    public static boolean shouldShowSignTip() {
        PreferencesStore pref = PreferenceHelper.getDefault();
        // When nothing is stored, the default comes from the sign_notify_default_open boolean
        // resource, so first-run behaviour is set by resources.
        return pref.getBoolean("sign_tip", ResourceExtractor.getBoolean2(R.bool.sign_notify_default_open));
    }

    /**
     * 收起签到按钮栏标志的设置
     *
     * @param enable
     */
    public static void setSuspendingSignShown(boolean enable) {
        PreferencesStore pref = PreferenceHelper.getDefault();
        pref.putBoolean("suspending_sign_show", enable);
    }

    /**
     * 签到按钮栏收起标志
     */
    public static boolean isSuspendingSignShown() {
        PreferencesStore pref = PreferenceHelper.getDefault();
        // 只有登录用户有用
        return pref.getBoolean("suspending_sign_show", true) && SessionManager.isLoggedIn();
    }

    /**
     * 设置活动按钮栏图片及链接
     */
    public static void setCampaignSuspending(boolean show, String imgUrl, String webUrl) {
        PreferencesStore pref = PreferenceHelper.getDefault();

        // The image and link are stored even when show is false, so they stay in place for a later
        // call that turns the bar on.
        pref.putBoolean("suspending_campaign_show", show);
        pref.putString("suspending_campaign_Img", imgUrl);
        pref.putString("suspending_campaign_Url", webUrl);
    }

    /**
     * 书架签到按钮的大小
     *
     * @return
     */
    public static int getSignIconSize() {
        // 19 dp is converted to pixels; at density 3 this gives 57.
        int defaultImgSize = 19;
        return (int) (AppUtils.dpToPx(defaultImgSize) + 0.5f);

    }

    /** A web game's key, kept under the game's id in "hgameinfo" from the server's 40067 answer (XBrowserActivity); "" when none. */
    public static String getGameKey(String gameId) {
        // An empty id, or no application context yet, gives "" instead of throwing.
        if (TextUtils.isEmpty(gameId) || ApplicationInit.appContext == null) {
            return "";
        }
        return ApplicationInit.appContext.getSharedPreferences("hgameinfo", Context.MODE_PRIVATE).getString(gameId, "");
    }

    public static void setWizardShown(boolean f) {
        // Kept in the "gamecenter" file under the key "wixard", which must keep that spelling to
        // read back saved values; isWizardShown reads true until false is stored.
        PreferencesStore pref = PreferenceHelper.getByName("gamecenter");
        pref.putBoolean("wixard", f);
    }

    public static boolean isWizardShown() {
        PreferencesStore pref = PreferenceHelper.getByName("gamecenter");
        return pref.getBoolean("wixard", true);
    }

    /**
     * 隐私权位表
     */
    public static void setPrivacySelect(int setTip) {
        // Kept in the "changdu_setting" preference file; getPrivacySelect reads 0 when nothing was
        // stored.
        PreferencesStore pref = PreferenceHelper.getByName("changdu_setting");
        pref.putInt("privacyselect", setTip);
    }

    /**
     * 隐私权位表
     */
    public static int getPrivacySelect() {
        PreferencesStore pref = PreferenceHelper.getByName("changdu_setting");
        return pref.getInt("privacyselect", 0);
    }

    /**
     * 设置阅读器换行切换UI的方式
     *
     * @param style
     */
    public static void setScrollModel(int style) {
        // The key "croll_model" must keep its spelling for saved values to be read; getScrollModel
        // reads 1 when unset.
        PreferencesStore pref = PreferenceHelper.getDefault();
        pref.putInt("croll_model", style);
    }

    public static int getScrollModel() {
        PreferencesStore pref = PreferenceHelper.getDefault();
        return pref.getInt("croll_model", 1);
    }

    /**
     * 设置是否第一次分享图标提示
     */
    public static void markShareTipShown() {
        PreferencesStore pref = PreferenceHelper.getDefault();
        // Storing false turns the tip off for good; shouldShowShareTip reads true until then.
        pref.putBoolean("share_tip", false);
    }

    public static boolean shouldShowShareTip() {
        PreferencesStore pref = PreferenceHelper.getDefault();
        return pref.getBoolean("share_tip", true);
    }

    /**
     * 获取阅读链接中书名
     *
     * @param s
     * @return
     */
    public static String getBookName(String s) {
        // Null or empty input gives null.
        if (s == null || s.equals("")) {
            return null;
        }

        ActionRequest request = ActionRequest.parse(s, null);
        if (request != null) {
            s = request.getQuery();
        }

        if (s == null)
            return null;

        // The parameters are walked in order, and the first one that starts (case-insensitively)
        // with bookname=, jname=, cartoonname= or name= decides the result. For example,
        // "id=3&jname=A%20B" gives "A B". URLDecoder also turns '+' into a space.
        String[] param = s.split("&");
        int len = param.length;
        for (int i = 0; i < len; i++) {
            if (param[i].toLowerCase().startsWith("bookname=")) {
                String name = URLDecoder.decode(param[i].substring("bookname=".length()));
                if (name == null)
                    name = param[i].substring("bookname=".length());
                return name;
            } else if (param[i].toLowerCase().startsWith("jname=")) {
                String name = URLDecoder.decode(param[i].substring("jname=".length()));
                if (name == null)
                    name = param[i].substring("jname=".length());
                return name;
            } else if (param[i].toLowerCase().startsWith("cartoonname=")) {
                String name = URLDecoder.decode(param[i].substring("cartoonname=".length()));
                if (name == null)
                    name = param[i].substring("cartoonname=".length());
                return name;
            } else if (param[i].toLowerCase().startsWith("name=")) {
                String name = param[i].substring("name=".length());
                try {
                    name = URLDecoder.decode(name);
                    if (name == null)
                        name = param[i].substring("name=".length());
                    return name;
                } catch (Exception e) {
                    e.printStackTrace();
                    return name;
                }
            }
        }

        return null;
    }

    public static File findBookFile(Activity context, String filename, String bookName) {
        // The first download entry found by name is used. When there is none, or its file is
        // missing, the path falls back to "<bookName>.epub" under the book directory. The result
        // can be null (no entry and no book name) or a file that doesn't exist, so callers must
        // check exists().
        BookShelfItem localEntry = findBookShelfItem(context, filename);
        File localFile = localEntry != null ? new File(localEntry.absolutePath) : null;
        if (!TextUtils.isEmpty(bookName) && (localFile == null || !localFile.exists())) {
            localFile = new File(PathUtils.getBookPath(bookName + ".epub"));
        }
        return localFile;
    }

    public static BookShelfItem findBookShelfItem(Activity context, String bookId) {
        BookShelfItem localEntry = null;
        // Only the first match is returned; a null or empty list gives null.
        ArrayList<BookShelfItem> localEntries = DatabaseHolder.getDownloadDao().getBooksByName(bookId);
        if (localEntries != null && localEntries.size() > 0)
            localEntry = localEntries.get(0);
        return localEntry;
    }

    /**
     * 是否存在列字库，如果列字库文件缺失，进入阅读器和选择字体时，都要有提示，界面要禁掉
     *
     * @return
     */
    public static boolean hasFontArchive() {
        boolean f = false;
        try {
            // Lists the "font" asset folder and matches the file name ignoring case; an
            // IOException from the listing counts as "not present" and returns false.
            AssetManager am = ApplicationInit.appContext.getAssets();
            String fileList[] = am.list("font");
            if (fileList != null && fileList.length > 0) {
                for (String fileName : fileList) {
                    if (!TextUtils.isEmpty(fileName) && fileName.equalsIgnoreCase("FZLTH.ZIP")) {//方正兰亭黑
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            e.getMessage();

        }
        return f;
    }

    public static void applyOrientation(Activity context, int orientation) {
        FlingExitHelper.applyOrientation(context, orientation);
    }

    /**
     * 隐藏输入法
     *
     * @param v
     */
    public static void hideSoftInput(View v) {
        if (v != null) {
            // Focus is cleared before the window token is used, so the view no longer holds input
            // once the keyboard is hidden. A null view is ignored.
            v.clearFocus();
            InputMethodManager manager = (InputMethodManager) ApplicationInit.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 显示输入法
     *
     * @param t
     * @param requestFocus 是否调用 t.requestFocus(); //可能导致多输入法
     */
    public static void showSoftInputDelayed(Context context, View t, boolean requestFocus) {
        if (context == null || t == null)
            return;

        // The keyboard is shown for the view and then toggled with SHOW_FORCED, so it appears even
        // when the view doesn't yet hold focus.
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(t, InputMethodManager.SHOW_FORCED);
        //强制显示键盘
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        if (requestFocus) {//可能导致多输入法
            // Focus is requested 250 ms later on the view's own message queue, and only when the
            // caller asks for it.
            t.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (t != null)
                        t.requestFocus();
                }
            }, 250);
        }
    }

    /**
     * 显示输入法
     *
     * @param t
     */
    public static void showSoftInputIfActive(View t) {
        if (t != null) {
            InputMethodManager inputManager = (InputMethodManager) ApplicationInit.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            //判断输入法是否弹出 (激活 为true)
            boolean active = inputManager.isActive();
            // Nothing is shown unless the input method reports itself active.
            if (active) {
                inputManager.showSoftInput(t, InputMethodManager.SHOW_FORCED);
            }
        }
    }

    /**
     * 是否是阅读器
     *
     * @param context
     * @param type
     * @return
     */
    public static boolean isTextViewer(Activity context, int type) {
        // One device model always gets false before the context is checked.
        if ("M032".equals(Build.MODEL))
        {
            return false;
        }

        if (context == null) return false;

        // The result depends on whether the activity is a TextViewerActivity.
        if (context instanceof TextViewerActivity) {
            TextViewerActivity activity = (TextViewerActivity) context;
            return true;
        }
        return false;
    }


    public static void applyFullScreen(Activity activity) {
        FlingExitHelper.applyFullScreen(activity);
    }

    public static void applyViewFlags(View layoutDraw, final int errorFlag) {
    }

    public static void applyViewX(final View layoutDraw) {
        // Shows the soft keyboard for the view through DeviceUtils2; applyViewXDelayed does the
        // same after a delay.
        DeviceUtils2.showKeyboard(layoutDraw);
    }

    public static void applyViewXDelayed(View layoutDraw, long delay) {
        DeviceUtils2.showKeyboardDelayed(layoutDraw, delay);
    }

    public static void applyViewPadding(View layoutDraw) {
        if (layoutDraw == null) return;
        // A null view is ignored; otherwise the keyboard is hidden through DeviceUtils2.
        DeviceUtils2.hideKeyboard(layoutDraw);
    }

    public static void applyWindowFlags(Window window) {
    }

    /**
     * 获得网络状态类型
     *
     * @return 类型名|子类型名，无网络时为 unknown
     */
    public static String getNetworkType() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) ApplicationInit.appContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // Gives the type and subtype names joined by '|', for example "MOBILE|LTE", or "unknown"
        // when there is no active network.
        return activeNetworkInfo != null ? activeNetworkInfo.getTypeName() + "|" + activeNetworkInfo.getSubtypeName()
                : "unknown";
    }

    public static void shareText(Activity activity, String title, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // The chooser title comes from share_chooser_title; the title goes out as the subject and
        // the content as the body text.
        activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.share_chooser_title)));
    }

    public static Boolean getTrue() {
        return Boolean.TRUE;
    }

    /**
     * 是否是用户自定义背景或字体的标签
     *
     * @param label 存储排序的标签
     * @return
     */
    public static boolean isCustomColorLabel(String label) {
        // Three label forms are accepted: the plain custom_color string, and that string prefixed
        // with the day or night label and '_'. With custom_color "C" and day label "Day", both "C"
        // and "Day_C" match. A null label gives false.
        if (label != null) {
            String setlab = ApplicationInit.appContext.getString(R.string.custom_color);
            String dlabel = ApplicationInit.appContext.getString(R.string.set_label_day) + "_" + setlab;
            String nlabel = ApplicationInit.appContext.getString(R.string.set_label_night) + "_" + setlab;
            if (label.equals(setlab) || label.equals(dlabel) || label.equals(nlabel)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 当前日/夜间模式下的自定义颜色标签
     */
    public static String getCurrentCustomColorLabel() {
        // Builds the day or night form that isCustomColorLabel accepts, choosing the prefix from
        // ReadSettings' current day mode.
        return ApplicationInit.appContext.getString(ReadSettings.getInstance().isDayMode()
                ? R.string.set_label_day : R.string.set_label_night) + "_"
                + ApplicationInit.appContext.getString(R.string.custom_color);
    }

    /**
     * 把带日/夜间前缀的自定义颜色标签还原为自定义颜色标签
     */
    public static String stripColorLabelMode(String label) {
        String setlab = ApplicationInit.appContext.getString(R.string.custom_color);
        String dlabel = ApplicationInit.appContext.getString(R.string.set_label_day) + "_" + setlab;
        String nlabel = ApplicationInit.appContext.getString(R.string.set_label_night) + "_" + setlab;
        // Reverses getCurrentCustomColorLabel. Any other label, null included, comes back
        // unchanged.
        return dlabel.equals(label) || nlabel.equals(label) ? setlab : label;
    }

    public static void flushPending() {
        PushNotificationManager pushNotificationManager = PushNotificationManager.getInstance(ApplicationInit.appContext);
        // Asks the push notification manager singleton to schedule a badge update.
        pushNotificationManager.scheduleBadgeUpdate();
    }

    public static void disableClipping(PopupWindow pop) {
        // With clipping disabled, the popup may be placed partly outside the screen bounds.
        pop.setClippingEnabled(false);
    }

    /**
     * 根据不同的包名判断是否安装了该应用
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        return DeviceUtils2.isPackageInstalled(context, packageName);
    }

    public static void hideNavigationBar(View rootview) {
        try {
            // The call goes through reflection and passes only the hide-navigation flag, which
            // replaces every other system UI visibility flag on the view. Any failure, such as a
            // missing method or field, is ignored.
            Method method = View.class.getMethod("setSystemUiVisibility", int.class);
            method.invoke(rootview, View.class.getField("SYSTEM_UI_FLAG_HIDE_NAVIGATION").get(null));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static void hideNavigationBarForModels(View rootview) {
        String model = Build.MODEL;
        // Applied only on two specific device models.
        if (model.equals("M040") || model.equals("M351")) {
            hideNavigationBar(rootview);
        }
    }

    /**
     * 是否是有利模式(不需要阅读云)
     *
     * @return
     */
    public static boolean isLazyBook() {
        // Reads true until setLazyBook stores a value.
        return PreferenceHelper.getDefault().getBoolean("lazy_book", true);
    }

    /**
     * 设置是否是有利模式
     */
    public static void setLazyBook(boolean lazy) {
        PreferencesStore pref = PreferenceHelper.getDefault();
        pref.putBoolean("lazy_book", lazy);
    }

    public static final boolean isMainThread() {
        // Compares the calling thread with the main looper's thread.
        return (Thread.currentThread() == Looper.getMainLooper().getThread());
    }

    public static int resolveResourceId(Context context, String defaultId, String namePrefix,
                                        String defType, int defaultValue, IntMapper mapper) {
        // Null defaultId gives defaultValue. Otherwise the mapper receives the id's length, not
        // the id, and the mapped number is appended to namePrefix. For example, "abc" has length
        // 3; if the mapper maps 3 to 1, the lookup is "<prefix>1". getIdentifier returns 0 when no
        // resource exists, so defaultValue is kept.
        int index = defaultValue;
        if (defaultId != null) {
            int tmp = mapper.map(defaultId.length());
            int id = context.getResources().getIdentifier(namePrefix + tmp, defType, context.getPackageName());
            if (id > 0) {
                index = id;
            }
        }
        return index;
    }

    /**
     * Maps the length of the default id to the number that resolveResourceId appends to the
     * resource name.
     */
    public interface IntMapper {
        int map(int defaultId);
    }

    public static boolean checkScreenFlag() {
        return DeviceUtils2.isMainThread();
    }

    public static final boolean checkLibFlag(int defaultId) {
        // True only when ExpiringCache holds an entry for the id under its lock object and that
        // entry has not expired.
        ExpiringCache.CacheEntry entry = ExpiringCache.getInstance().findEntry(ExpiringCache.lock, defaultId);
        return entry != null && !entry.isExpired();
    }

    public static final boolean checkDeviceFlag(int min, int max) {
        // Delegates to ExpiringCache.tryPut with the two bounds.
        return ExpiringCache.tryPut(min, max);
    }

    public static final void applyPair(int defaultId, int pad) {
        // Delegates to ExpiringCache.touch for the id.
        ExpiringCache.touch(defaultId, pad);
    }

    public static final String buildReadByteUrlDefault(int paySource, String bookId) {
        return AppUtils.buildReadByteUrl(paySource, bookId, "");
    }

    public static final String buildReadByteUrlWithSendId(int paySource, String bookId, String dstat) {
        // Same parameters, in the same order, as buildReadByteUrl, plus an empty "sendid" appended
        // last. An empty dstat is replaced by BuyReporter.ACTION_CODE_3010, and NetWriter builds
        // the query with 8001 before it is wrapped as ndaction:readbyte(...).
        final String para_key_sendId = "sendid";
        NetWriter nw = new NetWriter();
        nw.append("id", bookId);
        nw.append("type", paySource);
        nw.append("dstat", TextUtils.isEmpty(dstat) ? BuyReporter.ACTION_CODE_3010 : dstat);
        nw.append(para_key_sendId, "");
        String postfix = nw.url(8001);
        return "ndaction:readbyte(" + postfix + ")";
    }

    public static final String buildReadByteUrl(int paySource, String bookId, String dstat) {
        // Parameters are appended in the order id, type, dstat; a null or empty dstat becomes
        // BuyReporter.ACTION_CODE_3010.
        NetWriter nw = new NetWriter();
        nw.append("id", bookId);
        nw.append("type", paySource);
        nw.append("dstat", TextUtils.isEmpty(dstat) ? BuyReporter.ACTION_CODE_3010 : dstat);
        String postfix = nw.url(8001);
        return "ndaction:readbyte(" + postfix + ")";
    }

    /**
     * 对括号内的参数部分编码，无括号时编码整个字符串
     */
    public static String encodeActionParams(String action) {
        // Null or empty input gives "".
        if (action == null || action.equals("")) {
            return "";
        }
        // When '(' comes after the first character and a later ')' exists, only the trimmed inner
        // text is encoded, the name before '(' is trimmed, and anything after the last ')' is
        // dropped. For example, "ndaction:x( a b )" becomes "ndaction:x(" plus the encoded "a b"
        // plus ")". A '(' with no closing ')' leaves the text unchanged.
        int start = action.indexOf('(');
        if (start > 0) {
            int end = action.lastIndexOf(')');
            if (end > start) {
                action = action.substring(0, start).trim() + "(" + UrlEncoder.encode(action.substring(start + 1, end).trim()) + ")";
            }
            return action;
        }
        // Reached when there is no '(' or it is the first character; the whole string is then
        // encoded.
        return UrlEncoder.encode(action);
    }

    public final static String encodeUrl(String src) {
        // Returns AppUtil2.md5 of the text rather than a URL encoding.
        return AppUtil2.md5(src);
    }

    public static String decodeString(String src) {
        return AppUtil2.decode(src);
    }

    public static String nonEmptyOrSpace(String mainkey) {
        // Null or "" becomes a single space, so callers always get a non-empty string.
        return mainkey == null || mainkey.equals("") ? " " : mainkey;
    }

    public static String decodeUrl(String url) {
        String str = null;
        try {
            // URLDecoder turns '+' into a space. If it fails, the fallback first rewrites '+' as
            // %20 so Uri.decode gives the same space.
            str = URLDecoder.decode(url);
        } catch (Throwable e) {
            str = Uri.decode(url.replace("+", "%20"));
        }
        return str;
    }

    public static final boolean isKeyguardLocked() {
        KeyguardManager km = (KeyguardManager) ApplicationInit.appContext.getSystemService(Context.KEYGUARD_SERVICE);
        // inKeyguardRestrictedInputMode reports whether the keyguard currently restricts input.
        return km.inKeyguardRestrictedInputMode();
    }

    public static Bitmap scaleBitmap(final Bitmap src, int dstWidth, int dstHeight) {
        // A radius of 0 makes scaleAndRound use BitmapUtil.roundCorners' own rounding instead of
        // an explicit radius.
        final int radius = 0;
        return scaleAndRound(src, dstWidth, dstHeight, radius);
    }

    @SuppressLint("NewApi")
    public static Bitmap scaleAndRound(final Bitmap src, int dstWidth, int dstHeight, final int radius) {
        Bitmap b = src;
        int w = b.getWidth();
        int h = b.getHeight();
        // The bitmap is scaled only when its size differs and both targets are positive; otherwise
        // the original goes straight to rounding.
        if ((h != dstHeight) || (w != dstWidth)) {
            if (dstWidth > 0 && dstHeight > 0) {
                b = Bitmap.createScaledBitmap(b, dstWidth, dstHeight, true);
            }
        }
        Bitmap ret = null;
        try {
            // Running out of memory while rounding leaves ret null, so callers must handle a null
            // bitmap.
            ret = radius == 0 ? BitmapUtil.roundCorners(b) : BitmapUtil.roundCornersWithRadius(b, radius);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 按目标宽高计算 2 的幂次采样率
     */
    public static int calculateSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options) {
        int sampleSize;
        // Without a positive target size the sample size is 2.
        if (reqWidth > 0 && reqHeight > 0) {
            sampleSize = 1;
            if (options.outWidth > reqWidth || options.outHeight > reqHeight) {
                // The rate doubles until both scaled sides fit. For 4000×3000 into 1000×1000 it
                // goes 1→2 (2000 still too wide) →4 (1000×750 fits), giving 4. An image that
                // already fits gives 1.
                while (options.outWidth / sampleSize > reqWidth || options.outHeight / sampleSize > reqHeight) {
                    sampleSize *= 2;
                }
            }
        } else {
            sampleSize = 2;
        }
        return sampleSize;
    }

    public static void deleteTable(SQLiteDatabase db, String table) {
        try {
            // A null where-clause deletes every row. Errors such as a missing table are swallowed.
            db.delete(table, null, null);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static final boolean isKeyguardLockedWithContext(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km.inKeyguardRestrictedInputMode();
    }

    public static void openRechargeSuccess(Activity context, String count) {
        // Without an activity, the holder's context is used. Starting an activity from a
        // non-activity context needs FLAG_ACTIVITY_NEW_TASK, so only that path adds it. The count
        // is passed as "num".
        Intent intent = new Intent(context != null ? context : ContextHolder.getContext(), RechargeSuccessActivity.class);
        intent.putExtra("num", count);
        if (context != null)
            context.startActivity(intent);
        else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ContextHolder.getContext().startActivity(intent);
        }
    }

    public static String getPackageName() {
        return ApplicationInit.appContext.getPackageName();
    }

    public static String trimTimePrefix(String src) {
        String str = src;
        if (str == null) {
            return str;
        }

        // Strings of five characters or fewer, and null, come back unchanged.
        if (str.length() <= 5) {
            return str;
        }

        // When the fifth character is whitespace by StringUtils' test, the first five are dropped:
        // "abcd efg" gives "efg". stripTimePrefix is the same check, but gives "" for null and
        // accepts only a plain space.
        char c = str.substring(0, 5).charAt(4);

        if (StringUtils.isWhitespaceChar(c)) {
            str = str.substring(5);
        }

        return str;
    }

    public static void createFileIfNeeded(File file, boolean toCreate) {
        try {
            // Creates the file only when asked to and it is missing. Failures are logged and
            // reported, not thrown.
            if (toCreate && !file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            CrashReporter.report(e);
        }
    }

    public static void parseCountryParams(String json) {
        // The JSON maps country codes to rule strings, and the country comes from TextFormatter's
        // default locale.
        if (StringUtils.isEmpty(json)) return;

        String localeValue = null;
        try {
            Locale defaultLocale = TextFormatter.getDefaultLocale(ApplicationInit.appContext);
            String countryName = defaultLocale.getCountry();

            if (!TextUtils.isEmpty(countryName)) {
                JSONObject jsonObject = new JSONObject(json);
                // has() is checked first, so a missing country gives null, which then clears
                // remoteParams.
                localeValue = jsonObject.has(countryName) ? jsonObject.optString(countryName) : null;
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        // An empty value for the country, a missing country or a JSON error clears all remote
        // rules.
        if (TextUtils.isEmpty(localeValue)) {
            remoteParams.clear();
        } else {
            ArrayMap<String, String> val = new ArrayMap<String, String>();
            String[] urlMappingList = localeValue.split(";");
            // The ';' and '&' splits are each used only when they yield more than one piece. A
            // lone "x.com=y.com" therefore adds nothing, and parts that don't split into exactly
            // two around '=' are skipped. For example, {"US":"x.com=y.com;a.com=b.com"} in the US
            // gives two rules.
            if (urlMappingList.length > 1) {
                for (String string : urlMappingList) {
                    String[] split = string.split("=");
                    if (split.length == 2 && !StringUtils.isEmpty(split[0])) {
                        val.put(split[0], split[1]);
                    }
                }
            }
            urlMappingList = localeValue.split("&");
            if (urlMappingList.length > 1) {

                for (String string : urlMappingList) {
                    String[] split = string.split("=");
                    if (split.length == 2 && !StringUtils.isEmpty(split[0])) {
                        val.put(split[0], split[1]);
                    }
                }
            }

            // Rules are replaced only when at least one pair was parsed, so a value with no usable
            // pairs leaves the old remote rules in place.
            if (val.size() > 0) {
                remoteParams.clear();
                remoteParams.putAll(val);
            }
        }
    }

    public static String getUserDataKey() {
        // Signed in as "u1", the key is "ro_purchasenohintu1"; signed out, it is the bare base
        // key. The Tmp methods below append "Tmp" to the same key.
        return SessionManager.isLoggedIn() ? purchaseNoHintKey + SessionManager.current.getAccount() : purchaseNoHintKey;
    }

    public static boolean isUserDataEnabled() {
        String key = getUserDataKey();
        PreferencesStore pref = PreferenceHelper.getByName("USERDATA");
        // Reads true for an account that has stored nothing.
        return pref.getBoolean(key, true);
    }

    public static void setUserDataFlag(boolean f) {
        String key = getUserDataKey();
        PreferencesStore pref = PreferenceHelper.getByName("USERDATA");
        pref.putBoolean(key, f);
    }

    public static boolean isUserDataTmp() {
        String key = getUserDataKey();
        PreferencesStore pref = PreferenceHelper.getByName("USERDATA");
        // The temporary flag reads false until set.
        return pref.getBoolean(key + "Tmp", false);
    }

    public static void setUserDataTmpFlag(boolean f) {
        String key = getUserDataKey();
        PreferencesStore pref = PreferenceHelper.getByName("USERDATA");
        pref.putBoolean(key + "Tmp", f);
    }

    public static boolean isChargeConfirmed() {
        PreferencesStore pref = PreferenceHelper.getByName("charege_comfirm");
        // Reads false until setChargeConfirmFlag stores true; clearChargeConfirm stores false.
        return pref.getBoolean(chargeConfirmFlag, false);
    }

    public static void clearChargeConfirm() {
        PreferencesStore pref = PreferenceHelper.getByName("charege_comfirm");
        pref.putBoolean(chargeConfirmFlag, false);
    }

    public static void setChargeConfirmFlag(boolean f) {
        PreferencesStore pref = PreferenceHelper.getByName("charege_comfirm");
        pref.putBoolean(chargeConfirmFlag, f);
    }

    public static float pxToDp(float f) {
        // Divides by the display density: 90 px at density 3 gives 30 dp.
        return f / ApplicationInit.appContext.getResources().getDisplayMetrics().density;
    }

    @Deprecated
    public static float pxToDpWithContext(Context context, float f) {
        return f / context.getResources().getDisplayMetrics().density;
    }

    public static float pxToDpApp(float f) {
        return f / ApplicationInit.appContext.getResources().getDisplayMetrics().density;
    }

    /**
     * 类名前加class名
     *
     * @param cls
     * @return
     */
    public static String formatClassTag(Class<?> cls) {
        // AppUtils.class gives "[AppUtils]".
        return "[" + cls.getSimpleName() + "]";
    }

    public static int dpToPxPlain(float f) {
        // The dpToPx variants here all go through DeviceUtils2.dipToPxWithContext; dipToPx, dp2px
        // and dp2pxInt below use CommonUtil instead.
        return DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, f);
    }

    @Deprecated
    public static int dpToPxDeprecated(final float val) {
        return DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, val);
    }

    public static float dpToPx(float f) {
        return DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, f);
    }

    public static int dpToPxCtx(Context context, float f) {
        return DeviceUtils2.dipToPxWithContext(context, f);
    }

    public static int dpToPxInt(float f) {
        return DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, f);
    }

    public static float spToPx(float value) {
        // Uses SP units, so the result follows the user's font scale, and then
        // DeviceUtils2.roundDimension rounds it.
        return applyDimension(TypedValue.COMPLEX_UNIT_SP, value);
    }

    public static float applyDimensionWithContext(Context context, int unit, float value) {
        return applyDimension(context, unit, value);
    }

    public static boolean hasFileEnding(String path, int suffixesResId) {
        return endsWithAnySuffix(path, suffixesResId);
    }

    public static String getQueryParam(String url, String paramName) {
        return getUrlParam(url, paramName);
    }

    public static void showKeyboardDelayed(View view, long delay) {
        applyViewXDelayed(view, delay);
    }

    public static float applyDimension(int unit, float value) {
        // TypedValue converts with the app's display metrics, then DeviceUtils2.roundDimension
        // rounds the result; the overload below does the same with a given context.
        value = TypedValue.applyDimension(unit, value, ApplicationInit.appContext.getResources().getDisplayMetrics());
        value = DeviceUtils2.roundDimension(value);
        return value;
    }

    public static int dimenToPx(@DimenRes int id) {
        // The resource dimension is cut to an int by the cast, not rounded.
        return (int) ResourceExtractor.getDimension2(id);
    }

    public static String formatFileSize(float fileS) {
        float mb = 1048576L;
        String fileSizeString;
        // Sizes under 1 MiB are shown in KB with a floor of 0.01, so 0 gives "0.01 KB" and 1536
        // gives "1.50 KB". 5,242,880 gives "5.00 MB", and GB starts at 1,073,741,824.
        if (fileS < mb) {
            fileSizeString = FormatUtils.format("%.2f KB", Math.max(0.01f, fileS / 1024L));
        } else {
            float gb = 1073741824L;
            fileSizeString = fileS < gb ? FormatUtils.format("%.2f MB", Float.valueOf(fileS / mb))
                    : FormatUtils.format("%.2f GB", Float.valueOf(fileS / gb));
        }

        return fileSizeString;
    }

    public static String getBuildId() {
        return AppUtil2.getBuildId();
    }

    public static float applyDimension(Context context, int unit, float value) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        value = TypedValue.applyDimension(unit, value, displayMetrics);
        value = DeviceUtils2.roundDimension(value);
        return value;
    }

    public static float[] ensureFloatArray(float[] buf, int maxSize) {
        // Null gives an array of exactly maxSize. A shorter array is replaced by one of twice
        // maxSize with the old values copied, so length 4 with maxSize 10 becomes length 20.
        // Otherwise the same array is returned.
        if (buf == null) {
            buf = new float[maxSize];
        } else if (buf.length < maxSize) {
            float[] nb = new float[maxSize * 2];
            for (int i = 0, n = buf.length; i < n; i++) {
                nb[i] = buf[i];
            }
            buf = nb;
        }
        return buf;
    }

    public static PropertyAnimator scaleAnimator(View view) {
        // Uses amount 1, 1000 ms and no start delay.
        return buildScaleAnimator(view, 1.0f, 1000, 0);
    }

    public static PropertyAnimator buildScaleAnimatorDefault(View view, long duration, long startDelay) {
        return buildScaleAnimator(view, 1.0f, duration, startDelay);
    }

    /**
     * 缩放并左右摇摆的动画
     */
    public static PropertyAnimator buildScaleAnimator(View view, float amount, long duration, long startDelay) {
        // Scale keyframes dip to 0.9 over the first 20%, hold at 1.1 from 30% to 90%, and return
        // to 1.0 at the end; X and Y use the same frames.
        ValuesHolder scaleX = ValuesHolder.ofKeyframes("scaleX", new Frame.FloatFrame(0.0f, 1.0f),
                new Frame.FloatFrame(0.1f, 0.9f), new Frame.FloatFrame(0.2f, 0.9f),
                new Frame.FloatFrame(0.3f, 1.1f), new Frame.FloatFrame(0.4f, 1.1f),
                new Frame.FloatFrame(0.5f, 1.1f), new Frame.FloatFrame(0.6f, 1.1f),
                new Frame.FloatFrame(0.7f, 1.1f), new Frame.FloatFrame(0.8f, 1.1f),
                new Frame.FloatFrame(0.9f, 1.1f), new Frame.FloatFrame(1.0f, 1.0f));
        ValuesHolder scaleY = ValuesHolder.ofKeyframes("scaleY", new Frame.FloatFrame(0.0f, 1.0f),
                new Frame.FloatFrame(0.1f, 0.9f), new Frame.FloatFrame(0.2f, 0.9f),
                new Frame.FloatFrame(0.3f, 1.1f), new Frame.FloatFrame(0.4f, 1.1f),
                new Frame.FloatFrame(0.5f, 1.1f), new Frame.FloatFrame(0.6f, 1.1f),
                new Frame.FloatFrame(0.7f, 1.1f), new Frame.FloatFrame(0.8f, 1.1f),
                new Frame.FloatFrame(0.9f, 1.1f), new Frame.FloatFrame(1.0f, 1.0f));
        Frame.FloatFrame a00 = new Frame.FloatFrame(0.0f, 0.0f);
        // Rotation swings between these two angles from 10% to 90% and ends at 0; amount 1 gives
        // ±3 degrees and amount 2 gives ±6.
        float negAngle = -3.0f * amount;
        float angle = 3.0f * amount;
        PropertyAnimator animator = PropertyAnimator.ofHolders(view
                , scaleX
                , scaleY
                , ValuesHolder.ofKeyframes("rotation", a00
                        , new Frame.FloatFrame(0.1f, negAngle)
                        , new Frame.FloatFrame(0.2f, negAngle)
                        , new Frame.FloatFrame(0.3f, angle)
                        , new Frame.FloatFrame(0.4f, negAngle)
                        , new Frame.FloatFrame(0.5f, angle)
                        , new Frame.FloatFrame(0.6f, negAngle)
                        , new Frame.FloatFrame(0.7f, angle)
                        , new Frame.FloatFrame(0.8f, negAngle)
                        , new Frame.FloatFrame(0.9f, angle)
                        , new Frame.FloatFrame(1.0f, 0.0f)
                )
        ).setDuration(duration);
        // The start delay is set directly on the animator's field, after the duration.
        animator.startDelay = startDelay;
        return animator;
    }

    public static void setIntByKey(String key, int value) {
        // The key is prefixed with the current account and '_', so "count" for account "u1" is
        // stored as "u1_count". SessionManager.current must be non-null here and in getLocalCount,
        // which reads the same key and defaults to 0.
        key = SessionManager.current.getAccount() + "_" + key;
        PreferenceHelper.getDefault().putInt(key, value);
    }

    public static int getLocalCount(String key) {
        key = SessionManager.current.getAccount() + "_" + key;
        return PreferenceHelper.getDefault().getInt(key, 0);
    }

    public static long getTimestamp(String key) {
        // Reads 0 when the key was never set.
        return PreferenceHelper.getDefault().getLong(key, 0L);
    }

    /**
     * 保存时间戳，传 0 时保存当前时间
     */
    public static void setTimestamp(String key, long time) {
        PreferenceHelper.getDefault().putLong(key, time == 0L ? System.currentTimeMillis() : time);
    }

    /**
     * The zone's offset now, with the DST saving only while DST is in effect. UTC+8 with no DST
     * gives 28800.
     */
    public static long getTimeZoneOffsetSeconds() {
        return AppUtil2.getTimeZoneOffset();
    }

    public static void setProgressField(ProgressBar progress, String name, int value) {
        if (progress != null) {
            try {
                // Only fields declared on ProgressBar itself are found, not those of its
                // superclasses; the field is made accessible and given the int. Any failure, such
                // as a missing name or a non-int field, is silently ignored.
                java.lang.reflect.Field field = ProgressBar.class.getDeclaredField(name);
                if (field != null) {
                    field.setAccessible(true);
                    field.setInt(progress, value);
                }
            } catch (Exception e) {
            }
        }
    }

    public static void reportEvent(String path, String key) {
        HashMap<String, String> element = new HashMap<>(); element.put("host", path);

        String netWorkType = getNetworkType();
        element.put("network", netWorkType);
        element.put("model", Build.MODEL);
        try {
            int version = ApplicationInit.appContext.getPackageManager().getPackageInfo(ApplicationInit.appContext.getPackageName(), 0).versionCode;
            element.put("version", String.valueOf(version));
        } catch (PackageManager.NameNotFoundException e) {
            element.put("version", "0");
            e.printStackTrace();
        }
        element.put("actionid", extractActionId(key));
    }

    public static String extractActionId(String url) {
        String actionId = "";
        Matcher m = Pattern.compile("(\\?|&+)(actionid)=([^&]*)")
                .matcher(url.toLowerCase());
        if (m.find())
            actionId = m.group(3);
        return actionId;
    }

    public static String ping(String host, int count) {
        try {
            // Runs the system ping with a fixed packet count and reads its standard output line by
            // line until the stream closes. An IOException gives "".
            Process process = Runtime.getRuntime().exec(FormatUtils.format("/system/bin/ping -c %d ", Integer.valueOf(count)) + host);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuffer buffer = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line + "\n");
            }
            reader.close();
            return buffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String pingUrlHost(String url) {
        // Pings the domain that extractDomain finds in the URL with 4 packets.
        return ping(extractDomain(url), 4);
    }

    public static void setImageSafely(ImageView iconView, Drawable drawable, Bitmap userDisplayBitmap) {
        try {
            iconView.setImageBitmap(userDisplayBitmap);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static boolean isSpecialModel() {
        // True for four server-type values from AccountHelper; the first is read through
        // getServerType(), the others from the field directly.
        if (AccountHelper.getServerType() == 14 ||
                AccountHelper.serverType == 19 || AccountHelper.serverType == 20
                || AccountHelper.serverType == 9) {
            return true;
        }
        return false;
    }

    public static String getHGameInfo(String key) {
        // Reads from the "hgameinfo" preference file with "" as the default; readHGameInfo below
        // reads the same thing.
        PreferencesStore pref = PreferenceHelper.getByName("hgameinfo");
        return pref.getString(key, "");
    }

    public static String readHGameInfo(String key) {
        return PreferenceHelper.getByName("hgameinfo").getString(key, "");
    }

    /**
     * 相对时间描述
     *
     * @param creatTime
     * @return
     */
    public static String formatPrettyDate(String creatTime) {
        String retTime = "";
        if (TextUtils.isEmpty(creatTime)) {
            return retTime;
        }
        // Parses with the shared local date-time format, then renders with PrettyDateFormat and
        // the two pattern resources. Any parse or format error gives "".
        java.text.SimpleDateFormat sf1 = DateFormatUtils.sharedInstance.localDateTimeFormat;
        try {
            Date d1 = AppUtil2.parseDate(sf1, creatTime);
            if (d1 != null) {
                PrettyDateFormat prettyFormat = new PrettyDateFormat(ResourceExtractor.getString(R.string.pretty_date_format),
                        ResourceExtractor.getString(R.string.pretty_date_format_full));
                retTime = prettyFormat.format(d1);
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }

        return retTime;
    }

    public static boolean isNotBookShelf(Activity activity) {
        // A null activity gives false, so a missing activity is not treated as "not the
        // bookshelf".
        if (activity == null) {
            return false;
        }
        if (activity instanceof BookShelfActivity) {
            return false;
        } else {
            return true;
        }
    }

    public static int getSessionCount() {
        return AppUtil2.randomDigit();
    }

    private static final String KEY_BOOK_STORE_OPEN_DATE = "is_books_store_open_date";

    /**
     * 检测书城日期
     *
     * @return
     */
    public static boolean checkBooksStoreOpenDate() {
        // The first call ever stores today's date and returns false; later calls on the same day
        // return true. The first call on a new day stores the new date and returns false again.
        // Dates use "yyyy-MM-dd" in the default time zone.
        String bookStoreOpenDate = PreferenceHelper.getByName("new_online_book_statu").getString(KEY_BOOK_STORE_OPEN_DATE, "");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = formatter.format(new Date(System.currentTimeMillis()));
        if (TextUtils.isEmpty(bookStoreOpenDate)) {
            PreferenceHelper.getByName("new_online_book_statu").putString(KEY_BOOK_STORE_OPEN_DATE, currentDate);
            return false;
        }

        if (bookStoreOpenDate.equalsIgnoreCase(currentDate)) {
            return true;
        } else {
            PreferenceHelper.getByName("new_online_book_statu").putString(KEY_BOOK_STORE_OPEN_DATE, currentDate);
            return false;
        }
    }

    /**
     * 记录的日期是否为今天
     */
    public static boolean isRecordDateToday() {
        // Compares DailyRecord's stored date with today's "yyyy-MM-dd", ignoring case; an empty
        // record gives false.
        String recordDate = DailyRecord.getDate();
        if (TextUtils.isEmpty(recordDate)) {
            return false;
        }
        if (recordDate.equalsIgnoreCase(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())))) {
            return true;
        }
        return false;
    }

    public static File findEpubFile(Activity activity, String bookId, String bookName) {
        // Same lookup as findBookFile.
        return findBookFile(activity, bookId, bookName);
    }

    public static void openEpubChapter(Activity activity, String bookId, String filePath) {
        // Opens the book's info screen through openEpubInfo.
        openEpubInfo(activity, bookId, filePath);
    }

    public static void downloadEpub(Activity activity, String bookId, String bookName) {
        // Goes through openEpubRecharge, which either registers an already complete local file or
        // opens the recharge screen.
        openEpubRecharge(activity, bookId, bookName);
    }

    public static void openEpubInfo(Activity activity, String onlineBook, String filePath) {
        // Started for a result with request code 10010, so the answer arrives in the calling
        // activity's onActivityResult with that code. The book id travels as "bookID".
        Intent info = new Intent(activity, EpubInfoActivity.class);
        info.putExtra("absolutePath", filePath);
        info.putExtra("chapterIndex", 1);
        info.putExtra("code_request_info_content", 1);
        info.putExtra("key_end_content_list", 0);
        info.putExtra("is_from_bookstore", true);
        info.putExtra("bookID", onlineBook);
        activity.startActivityForResult(info, 10010);
    }

    public static void openEpubRecharge(Activity activity, String bookId, String bookName) {
        File file = findBookFile(activity, bookId, bookName);
        EpubBook book;
        boolean partial;
        // The parse runs only when the file exists. A parsed book with a group takes its paid
        // state from isPaid(); every other case counts as partial.
        if (file != null && file.exists() && (book = EpubParser.parse(file.getAbsolutePath())).getGroup() != null) {
            partial = book.getGroup().isPaid();
        } else {
            partial = true;
        }
        // A complete local file is put on the shelf: it is added when no entry has its path, and
        // an entry marked deleted (delFlag 1) is restored to 0. Only then is the "already exists"
        // toast shown.
        if (file != null && !partial) {
            BookShelfItem item = DatabaseHolder.getDownloadDao().findBookByPath(file.getAbsolutePath());
            if (item == null) {
                BookShelfHelper.addBookNew(file.getAbsolutePath());
            } else if (item.delFlag == 1) {
                DatabaseHolder.getDownloadDao().setBookFlag(file.getAbsolutePath(), 0);
            }
            ToastUtil.showToast(R.string.download_full_book_exists);
        } else if (!TextUtils.isEmpty(bookId)) {
            Intent intent = new Intent(activity, EpubRechargeActivity.class);
            intent.putExtra("BookId", bookId);
            activity.startActivity(intent);
        } else {
            ToastUtil.showToast(activity.getString(R.string.bookid_is_null));
        }
    }

    public static void copyAsset(Context context, String assetName, String en_name) throws IOException {
        AppUtil2.copyAsset(context, assetName, en_name);
    }

    public static boolean isWeChatInstalled() {
        return AppUtils.isAppInstalled(ApplicationInit.appContext, "com.tencent.mm");
    }

    public static boolean loadLibrary(String name) {
        try {
            System.loadLibrary(name);
        } catch (UnsatisfiedLinkError e) {
        }
        return true;
    }

    public static void installApk(Context context, String apkPath) {
        if (context != null) {
            // Failures when starting the installer, such as no activity handling the intent, are
            // printed, not thrown.
            Intent intent = buildInstallIntent(context, apkPath);

            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static Intent buildInstallIntent(Context context, String apkPath) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        Uri data;
        // 判断版本大于等于7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 适配Android 7.0 file:// URIs not allowed
            String authority = context.getPackageName() + ".fileProvider";
            data = FileProvider.getUriForFile(context, authority, new File(apkPath));
            // The grant flags let the installer open the content URI. NEW_TASK lets the intent
            // start from a non-activity context.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            data = Uri.parse("file://" + apkPath);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//打开apk文件需要此
        }

        intent.setDataAndType(data, "application/vnd.android.package-archive");
        return intent;
    }

    public static Intent buildUriInstallIntent(Context context, Uri data) {
        // For a content URI that already exists; only read access is granted.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(data, "application/vnd.android.package-archive");

        return intent;
    }

    public static boolean endsWithAnySuffix(String path, int suffixesResId) {
        if (path == null) {
            return false;
        }
        // Suffixes come from a string-array resource. The path is lower-cased but the suffixes are
        // not, so "Book.TXT" matches ".txt" while an upper-case entry in the array never matches.
        // A null path gives false.
        String[] exts = ApplicationInit.appContext.getResources().getStringArray(suffixesResId);

        for (String v: exts) {
            if (path.toLowerCase().endsWith(v))
                return true;
        }
        return false;
    }

    public static int toInt(String value, int defaultValue) {
        return BaseNdData.parseInt(value, defaultValue);
    }

    public static long toLong(String value, long defaultValue) {
        return BaseNdData.parseLong(value, defaultValue);
    }

    /**
     * 去掉文件扩展名
     */
    public static String removeExtension(String name) {
        // Cuts at the last dot: "a.b.txt" gives "a.b", ".hidden" gives "", and a name without a
        // dot is unchanged. The name must not be null.
        int lastIndexOf = name.lastIndexOf('.');
        return lastIndexOf >= 0 ? name.substring(0, lastIndexOf) : name;
    }

    /**
     * 按指定格式解析时间，返回毫秒数
     *
     * @param time
     * @return
     */
    public static long parseDateMillis(String time, String format) {
        // Gives 0 for empty text, unparseable text or any error. A new format is built on each
        // call, in the default locale and time zone.
        long ret = 0;
        try {
            if (!TextUtils.isEmpty(time)) {
                java.text.SimpleDateFormat sf1 = new java.text.SimpleDateFormat(format);
                Date d1 = AppUtil2.parseDate(sf1, time);
                if (d1 != null)
                    ret = d1.getTime();
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
            CrashReporter.report(e);
        }

        return ret;
    }

    public static String formatDate(String pattern, Date date) {
        if (date == null) {
            return "";
        }
        try {
            // The locale comes from TextFormatter.getLocale. An invalid pattern throws in the
            // constructor, and that gives "".
            return new SimpleDateFormat(pattern, TextFormatter.getLocale(ApplicationInit.appContext)).format(date);
        } catch (Exception e) {
            ErrorLogger.log(e);
            CrashReporter.report(e);
            return "";
        }
    }

    public static String formatDefaultDate(Date d1) {

        if (d1 == null) {
            return "";
        }
        String retTime = "";
        // Formats with the shared local date-time format; errors are logged and reported, and ""
        // is returned.
        SimpleDateFormat sf1 = DateFormatUtils.sharedInstance.localDateTimeFormat;
        try {
            retTime = sf1.format(d1);
        } catch (Exception e) {
            ErrorLogger.log(e);
            CrashReporter.report(e);
        }

        return retTime;
    }

    /**
     * 按指定格式解析时间
     *
     * @param format
     * @param time
     * @return
     */
    public static Date parseDate(String format, String time) {
        // Takes the format first and the time second, the reverse of parseDateMillis. Null or
        // empty time gives null.
        Date d1 = null;
        try {
            if (time != null && !time.equals("")) {
                java.text.SimpleDateFormat sf1 = new java.text.SimpleDateFormat(format);
                d1 = AppUtil2.parseDate(sf1, time);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return d1;
    }

    public static Date parseDefaultDate(String time) {
        Date d1 = null;
        try {
            // Parses with the shared UTC date-time format; errors are logged and reported, and
            // null is returned.
            d1 = AppUtil2.parseDate(DateFormatUtils.sharedInstance.utcDateTimeFormat, time);
        } catch (Exception e) {
            ErrorLogger.log(e);
            CrashReporter.report(e);
        }

        return d1;
    }

    public static String formatDateString(String dataString, String format) {
        // The UTC format is tried first, then DateFormatUtils.parseDate. When both fail, the input
        // comes back unchanged.
        Date date = parseDefaultDate(dataString);
        if (date == null) {
            date = DateFormatUtils.parseDate(dataString);
        }
        if (date == null) {
            return dataString;
        }

        SimpleDateFormat formatter = new SimpleDateFormat(format);

        return formatter.format(date);
    }

    public static String formatDateShort(String dataString, boolean hasYear) {
        return formatDateFull(dataString, hasYear, false);
    }

    public static String formatDateFull(String dataString, boolean hasYear, boolean isWeekDay) {
        // If only the fallback parser succeeds, hasYear is forced to true. The date is then
        // rendered as a local date-time string before DateFormatUtils formats it.
        Date date = parseDefaultDate(dataString);
        if (date == null) {
            date = DateFormatUtils.parseDate(dataString);
            hasYear = true;
        }

        if (date == null) {
            return dataString;
        }

        return DateFormatUtils.formatDateTime(formatDefaultDate(date), hasYear, isWeekDay);
    }

    public static String formatDateWeek(String dataString, boolean hasTime) {

        // Same two-step parse; the fallback path forces hasTime to true, and the week style comes
        // from AccountHelper.weekStyle.
        Date date = parseDefaultDate(dataString);
        if (date == null) {
            date = DateFormatUtils.parseDate(dataString);
            hasTime = true;
        }
        if (date == null) {
            return dataString;
        }

        return DateFormatUtils.formatWithLandId(formatDefaultDate(date), hasTime, AccountHelper.weekStyle);
    }

    /**
     * 相对日期描述
     *
     * @param dataString
     * @return
     */
    public static String formatDateRelative(String dataString) {

        // isDateUnavailable becomes true only when the UTC parse failed and the fallback was used.
        Date date = parseDefaultDate(dataString);
        boolean isDateUnavailable = false;
        if (date == null) {
            date = DateFormatUtils.parseDate(dataString);
            isDateUnavailable = true;
        }
        if (date == null) {
            return dataString;
        }

        return DateFormatUtils.formatDate(formatDefaultDate(date), isDateUnavailable);
    }

    /**
     * 第5个字符是空格时去掉前5个字符
     *
     * @param src
     * @return
     */
    public static String stripTimePrefix(String src) {
        String str = src;
        if (str == null) {
            return "";
        }

        if (str.length() <= 5) {
            return str;
        }

        // Only a literal space counts here, unlike trimTimePrefix's wider whitespace test.
        char c = str.substring(0, 5).toCharArray()[4];
        if (c == ' ') {
            str = str.substring(5);
        }

        return str;
    }

    public static void setParamsFromQuery(String queryJson) {
        if (StringUtils.isEmpty(queryJson)) return;

        HashMap<String, String> params = new HashMap<String, String>();
        // "a.com=b.com&c.com=d.com" gives two rules; pieces that don't split into exactly two
        // around '=' are skipped.
        String[] result = queryJson.split("&");
        if (result.length > 0) {
            for (String string : result) {
                String[] split = string.split("=");
                if (split.length == 2 && !StringUtils.isEmpty(split[0])) {
                    params.put(split[0], split[1]);
                }
            }
        }
        // All override rules are always replaced, even with an empty map, so input such as "junk"
        // clears them.
        setOverrideMap(params);
    }

    public static void setOverrideMap(Map<String, String> map) {
        // Runs under the lock on overrideParams; a null map just clears the rules.
        synchronized (overrideParams) {
            cachedParams = null;
            overrideParams.clear();
            if (map != null)
                overrideParams.putAll(map);
        }
    }

    public static String replaceUrlByRule(String url, Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> element : map.entrySet()) {
                String fromUrl = element.getKey();
                String toUrl = element.getValue();

                // An exact match returns the target as is.
                if (url.equals(fromUrl)) {
                    return toUrl;
                }
                if (url.startsWith(httpsPrefix + fromUrl) || url.startsWith(httpPrefix + fromUrl)) {
                    String scheme = Uri.parse(url).getScheme();
                    int index = url.indexOf("/", httpsPrefix.length());
                    int pathStart = url.startsWith(httpPrefix + fromUrl) ? url.indexOf("/", httpPrefix.length()) : index;
                    // 没有路径部分
                    if (pathStart < 0) {
                        pathStart = url.length();
                    }

                    return scheme + schemeSeparator + toUrl + url.substring(pathStart);
                }
            }
        }
        return "";
    }

    public static String resolveUrlMapping(String url) {
        if (url == null) return null;
        // Each rule set is iterated as a copy. The first non-empty result wins; when neither set
        // matches, the URL comes back unchanged, and null input gives null.
        if (remoteParams.size() > 0) {
            String ret = replaceUrlByRule(url, new ArrayMap<>(remoteParams));
            if (!TextUtils.isEmpty(ret))
                return ret;
        }
        if (overrideParams.size() > 0) {
            String ret = replaceUrlByRule(url, new ArrayMap<>(overrideParams));
            if (!TextUtils.isEmpty(ret))
                return ret;
        }

        return url;
    }


    public static String getChannel2(Context context) {
        // An empty channel falls back to the default_changdu_channel_id resource.
        String channel = AppUtil2.getChannel(context);
        if (StringUtils.isEmpty(channel)) {
            channel = ResourceExtractor.getString(R.string.default_changdu_channel_id);
        }

        return channel;
    }

    /**
     * 进一步过滤url链接
     *
     * @param url
     * @return
     */
    public static String truncateAtComma(String url) {

        if (!TextUtils.isEmpty(url)) {
            int muc1 = url.indexOf("?");
            int muc2 = url.indexOf(",", muc1);
            if (muc1 > 0 && muc2 > 0) {
                return url.substring(0, muc2);
            }
        }

        return url;
    }

    /**
     * 在 _ 和 % 前加反斜杠转义
     *
     * @param mutString
     * @return
     */
    public static String escapeSpecialChars(String mutString) {
        String escape = mutString;
        int i = 0;
        if (!TextUtils.isEmpty(escape)) {
            for (i = 0; i < escapeChars.length; i++) {
                // The replacement "\\\\" in source is two backslashes, which replaceAll reads as
                // one literal backslash, so "a_b%" becomes "a\_b\%".
                escape = escape.replaceAll(escapeChars[i], "\\\\" + escapeChars[i]);
            }
        }
        return escape;
    }

    @Deprecated
    public static String encodeValue(String str) throws PatternSyntaxException {
        return AppUtil2.removeIllegalChars(str);
    }

    public static String extractDomain(String text) {
        if (text == null) return "";
        Pattern pattern = Pattern.compile("(?<=//|)((\\w)+\\.)+\\w+");
        Matcher matcher = pattern.matcher(text);
        matcher.find();
        return matcher.group();
    }

    public static void applyFlag(boolean noInfoCaching, Context context) {
        AppUtil2.setHistoryChangeState(noInfoCaching, context);
    }

    public static void setupWebViewDataDirectory(Context context, String processName) {
        // setDataDirectorySuffix exists only from Android 9, so older versions return here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            // Each process other than the main one gets its own WebView data directory, because
            // Android 9 does not allow processes to share one. The suffix must be set before this
            // process first uses WebView, or the call throws. An empty process name is replaced by
            // the package name.
            if (!TextUtils.equals(context.getPackageName(), processName)) {
                if (TextUtils.isEmpty(processName)) {
                    processName = context.getPackageName();
                }
                WebView.setDataDirectorySuffix(processName);
                releaseWebViewLock(context, "_" + processName);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            CrashReporter.report(e);
        }
    }

    /**
     * 处理 WebView 数据目录锁文件被占用的情况
     */
    @TargetApi(28)
    public static void releaseWebViewLock(Context context, String suffix) {
        // The lock file lives at <dataDir>/app_webview<suffix>/webview_data.lock.
        String lockPath = context.getDataDir().getAbsolutePath() + "/app_webview" + suffix + "/webview_data.lock";
        File file = new File(lockPath);
        if (file.exists()) {
            // If tryLock succeeds, no other holder exists and the lock is released. A null lock
            // means another process holds it, so the file is deleted and recreated empty, but only
            // if the delete succeeded.
            try (FileLock lock = new RandomAccessFile(file, "rw").getChannel().tryLock()) {
                if (lock != null) {
                    lock.close();
                } else {
                    createFileIfNeeded(file, file.delete());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An exception from the lock attempt also leads to deleting and recreating the
                // file, using FileUtils.deleteSafely.
                createFileIfNeeded(file, file.exists() ? FileUtils.deleteSafely(file) : false);
            }
        }
    }

    public static String getOrCreateUuid() {
        PreferencesStore pref = PreferenceHelper.getDefault();
        // A stored value always wins, so the id stays the same once saved.
        String uuid = pref.getString("autoUUID", null);
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }

        uuid = DeviceIdHelper.resolveDeviceId(ApplicationInit.appContext);
        // The device id is used unless it is empty or equals, ignoring case, one of the listed
        // values. In that case DeviceUtils2.getDeviceId is tried, where a SecurityException is
        // caught, and then a random UUID. The value chosen is stored before it is returned.
        if (!TextUtils.isEmpty(uuid) && (uuid.compareToIgnoreCase("00000000") != 0)
                && (uuid.compareToIgnoreCase("000000000000000") != 0)
                && (uuid.compareToIgnoreCase("Unknown") != 0)
                && (uuid.compareToIgnoreCase("0") != 0)) {

        } else {
            try {
                uuid = DeviceUtils2.getDeviceId();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
            }
        }
        setAutoUuid(uuid);

        return uuid;

    }

    public static void setAutoUuid(String uuid) {
        PreferencesStore pref = PreferenceHelper.getDefault();
        pref.putString("autoUUID", uuid);
    }

    public static void launchMainIfSingle(Activity context, boolean fromRabbitMq) {
        // Opens the launcher Changdu activity only when ActivityStackHelper counts at most one
        // activity.
        if (ActivityStackHelper.getInstance().getActivityCount() <= 1) {
            Intent launcher = new Intent(context, Changdu.class);
            launcher.setAction(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            launcher.putExtra("isFromRabbitMq", true);

            context.startActivity(launcher);
        }
    }

    // ---- click guards: true when a click on key may go ahead

    public static boolean canClick(int key, int intervalMs) {
        // All five guards pass the same arguments to CommonUtil.checkClickInterval, so one key
        // used across them counts as the same click.
        return CommonUtil.checkClickInterval(key, intervalMs);
    }

    public static boolean canTrigger(int key, int intervalMs) {
        return CommonUtil.checkClickInterval(key, intervalMs);
    }

    public static boolean checkClickInterval(int key, int intervalMs) {
        return CommonUtil.checkClickInterval(key, intervalMs);
    }

    public static boolean isClickAllowed(int key, int intervalMs) {
        return CommonUtil.checkClickInterval(key, intervalMs);
    }

    public static boolean isNotRepeated(int key, int intervalMs) {
        return CommonUtil.checkClickInterval(key, intervalMs);
    }

    public static int dipToPx(float dp) {
        // These three conversions go through CommonUtil.dipToPx rather than DeviceUtils2.
        return CommonUtil.dipToPx(dp);
    }

    public static int dp2px(float dp) {
        return CommonUtil.dipToPx(dp);
    }

    public static int dp2pxInt(float dp) {
        return CommonUtil.dipToPx(dp);
    }

    public static void hideKeyboard(View v) {
        // Goes through hideSoftInput, which also clears the view's focus.
        hideSoftInput(v);
    }

    public static void showSoftInput(View v) {
        if (v != null) {
            // The view is focused first, because the input method shows itself only for the
            // focused view; flag 0 asks without forcing.
            v.requestFocus();
            InputMethodManager manager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(v, 0);
        }
    }

    public static String getProcessName(Context context) {
        return ActivityUtil.getProcessName();
    }

    public static String getAppName(Context context) {
        // The label from the application info, turned into a String.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getVersionName(Context context) {
        try {
            // Any failure gives null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The IP address that a host name (or an url's host) resolves to; the given text when it does
     * not resolve.
     */
    public static String resolveAddress(String host) {
        String name = host;
        if (name != null && name.contains("://")) {
            name = android.net.Uri.parse(name).getHost();
        }
        try {
            // On failure the original text is returned, URL included.
            return java.net.InetAddress.getByName(name).getHostAddress();
        } catch (Exception e) {
            return host;
        }
    }

    /**
     * The system ping's output for count packets to address; what was read so far when it fails.
     */
    public static String pingHost(String address, int count) {
        StringBuilder out = new StringBuilder();
        try {
            // Unlike ping, this waits for the process to exit after its output closes. Errors are
            // logged, and whatever output was already read is returned.
            Process process = Runtime.getRuntime().exec("/system/bin/ping -c " + count + " " + address);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line).append('\n');
            }
            reader.close();
            process.waitFor();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return out.toString();
    }

    /** What a change asks to be shown anew. */
    public enum RefreshTarget {
        /**
         * The only target so far.
         */
        BookShelf
    }

    public static void notifyRefresh(RefreshTarget target) {
        // The bookshelf target is routed to BookShelfHelper.notifyRefresh.
        if (target == RefreshTarget.BookShelf) {
            BookShelfHelper.notifyRefresh();
        }
    }

    /** The signed-in account's id, "" while nobody is signed in. */
    public static String getUserId() {
        return SessionManager.current == null ? "" : String.valueOf(SessionManager.current.getUserId());
    }

    /** The key a book's notes are kept under when only its id is known: the id. */
    public static String getBookKey(String bookId) {
        return bookId;
    }

    /** A drawable's size as decoded (already in screen pixels). */
    public static int scaleSize(int size) {
        return size;
    }

    /** The host of the app's own server (the API base set at start); "" before the start set it. */
    public static String getHomeUrl() {
        // The host is parsed from CommonConfig.userAgent. An empty value, or one without a host,
        // gives "".
        String base = com.tormelin.common.CommonConfig.userAgent;
        String host = TextUtils.isEmpty(base) ? null : Uri.parse(base).getHost();
        return host == null ? "" : host;
    }

    /** The mark of game intro pages whose URLs stay as given; none is configured. */
    public static String getGameIntroMark() {
        return "";
    }

    /** The pay codes ("1,2,..") an H5 game supports, from the game's stored info. */
    public static String getPayCodes(String packageName) {
        return getHGameInfo(packageName);
    }

    public static void saveIconUrl(String packageName, String iconUrl) {
        // Icon URLs are kept in the "game_icon" file keyed by package name; getIconUrl reads ""
        // for unknown packages.
        PreferenceHelper.getByName("game_icon").putString(packageName, iconUrl);
    }

    public static String getIconUrl(String packageName) {
        return PreferenceHelper.getByName("game_icon").getString(packageName, "");
    }

    /** Starts the installed app of the package; false when it has no launcher activity. */
    public static boolean launchApp(String packageName) {
        return launchApp(ApplicationInit.appContext, packageName);
    }

    public static boolean launchApp(Context context, String packageName) {
        // An empty package name or no launch intent gives false. NEW_TASK lets the start work from
        // the application context.
        Intent intent = TextUtils.isEmpty(packageName) ? null : context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public static boolean openApp(String packageName) {
        // Same as launchApp with the application context.
        return launchApp(packageName);
    }

    /** Whether the download-center guide is still to be shown (once). */
    public static boolean shouldShowGuide() {
        // True until "download_game_guide_shown" is stored as true in the "guide" file.
        return !PreferenceHelper.getByName("guide").getBoolean("download_game_guide_shown", false);
    }
}
