/*
 * Holds app-wide configuration as static fields filled by initConfig from Android resources, and
 * builds web URLs for help, terms, privacy, VIP terms, the subscription agreement and sharing.
 * Each URL getter first reads an override from shared preferences under a fixed key and falls back
 * to a bundled string resource when the stored value is empty. Query parameters are added through
 * appendQueryParams, which addClientParams uses to attach client identity values taken from
 * AccountHelper. Resource reads go through ApplicationInit.appContext, so initConfig needs that
 * context set first.
 */
package com.tormelin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tormelin.netprotocol.netreader.NetWriter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import prefs.PreferenceHelper;
import storage.PathUtils;
import app.text2.StringUtils;
import com.tormelin.frameutil.ResourceUtil;

/**
 * Every static field stays at its Java default (null, 0 or false) until initConfig assigns it.
 */
public class UrlConfig {

    /**
     * 友盟ID
     */
    public static String umengAppKey;

    /**
     * 友盟Secret
     */
    public static String umengMessageSecret;

    public static int clientProid;

    /**
     * Declared long but filled from an integer resource, so its values stay within int range.
     */
    public static long clientAppId;

    public static int clientAppLan;

    public static int listenNotifyId;

    public static int pushNotifyId;

    public static int pushMessageId;

    public static String apiUrlHead;

    public static String actionButtonText;

    /**
     * With root_path "books" and a "/" separator: rootPath is basePath + "/books/",
     * rootPathWithSeparators is "/books/" and rootPathWithSeparator is "/books".
     */
    public static String rootPath;
    public static String rootPathWithSeparators;
    public static String rootPathWithSeparator;

    public static String weiboAppKey;
    public static String weiboAppSecret;

    public static String uniCpid;
    public static String uniAppId;

    /**
     * 个人资产地址
     */
    public static String personalAssetUrl;

    public static String lazyerTag;

    /**
     * 是否显示章节价格
     */
    public static boolean showChapterPrise;

    public static String face2FaceShareUrl;

    public static String defaultIconUrl;

    public static String realVoiceBaseUrl;

    public static String ximalayaAppSecret;

    public static boolean doToVipFlag;

    public static String doToVipNdaction;

    public static String shareBaseUrl;

    public static String payBaseUrl;

    public static String readSearchUrl;

    public static String chatRequestUrl;
    public static String dingtalkAppId;//钉钉APPID

    /**
     * Appends client_proid, mt=4, corever=1, chl and LangId in that order; client_proid is read
     * from AccountHelper, not from this class's clientProid field.
     */
    public static String addClientParams(String url) {
        return appendQueryParams(url, "client_proid", AccountHelper.clientProid, "mt", "4", "corever", 1, "chl", AccountHelper.getChannel(), "LangId", AccountHelper.langId);
    }

    public static final String getBookShareUrl(String bookId) {
        // The bookid is added before the client parameters, giving for example
        // share?bookid=12&client_proid=…&mt=4….
        return addClientParams(appendQueryParams(getShareUrl(), "bookid", bookId));
    }

    public static String getFaqUrl() {
        return getFaqUrlWithOptionalParams(true);
    }

    public static String getFaqUrlWithOptionalParams(boolean withParams) {
        // Same pattern as the other getters: a non-empty preference value overrides the bundled
        // resource string.
        String url = PreferenceHelper.getPreferences().getString("KEY_FAQ", "");
        if (StringUtils.isEmpty(url))
            url = ResourceUtil.getString(R.string.url_help);
        if (withParams) {
            // Passes whether the URL already contains a question mark, so the base parameters can
            // be joined to an existing query.
            url = NetWriter.addBaseParatoUrl(url, url.contains("?"));
        }
        return url;
    }

    public static String getTermsOfServiceUrl() {
        String url = PreferenceHelper.getPreferences().getString("KEY_TERMS_OF_SERVICE", "");
        if (StringUtils.isEmpty(url))
            url = ResourceUtil.getString(R.string.url_terms);
        return addClientParams(url);
    }

    /**
     * Unlike the terms, privacy and VIP getters, this one and getShareUrl return the URL without
     * client parameters.
     */
    public static String getAgreementUrl() {
        String url = PreferenceHelper.getPreferences().getString("KEY_AGREEMENT_SUBSCRIPTION", "");
        if (StringUtils.isEmpty(url))
            url = ResourceUtil.getString(R.string.auto_tip_agreement);
        return url;
    }

    public static final String getShareUrl() {
        String share = PreferenceHelper.getPreferences().getString("KEY_SHARE", "");
        if (StringUtils.isEmpty(share))
            share = ResourceUtil.getString(R.string.book_details_share_url);
        return share;
    }

    public static String getVipTermsUrl() {
        String url = PreferenceHelper.getPreferences().getString("KEY_TERMS_OF_VIP", "");
        if (StringUtils.isEmpty(url))
            url = ResourceUtil.getString(R.string.vip_tip_agreement);
        return addClientParams(url);
    }

    public static String getPrivacyPolicyUrl() {
        String url = PreferenceHelper.getPreferences().getString("KEY_PRIVACY_POLICY", "");
        if (StringUtils.isEmpty(url))
            url = ResourceUtil.getString(R.string.url_service_policy);
        return addClientParams(url);
    }

    /**
     * Returns "" when any Throwable occurs, for example a missing resource id or a null
     * appContext.
     */
    public static String getStringResource(int id) {
        String result = "";
        try {
            result = ApplicationInit.appContext.getString(id);
        } catch (Throwable e) {
            e.getMessage();
        }
        return result;
    }

    /**
     * Returns 0 on any Throwable, so 0 cannot be told apart from a real zero resource.
     */
    public static int getIntegerResource(int id) {
        int result = 0;
        try {
            result = ApplicationInit.appContext.getResources().getInteger(id);
        } catch (Throwable e) {
            e.getMessage();
        }
        return result;
    }

    /**
     * Pairs names and values by index. With 3 names and 2 values the map gets 2 entries, and a
     * repeated name keeps the later value. If either array lookup fails, the map comes back empty.
     */
    public static Map<String, String> getStringArrayMap(int namesArrayResId, int valuesArrayResId) {
        Map<String, String> result = new HashMap<String, String>();

        String[] names = null;
        String[] values = null;
        try {
            names = ApplicationInit.appContext.getResources().getStringArray(namesArrayResId);
            values = ApplicationInit.appContext.getResources().getStringArray(valuesArrayResId);
        } catch (Throwable e) {
        }

        if (names != null && values != null) {
            int length = Math.min(names.length, values.length);
            for (int i = 0; i < length; i++) {
                result.put(names[i], values[i]);
            }
        }

        return result;
    }

    /**
     * showChapterPrise is true only for the exact text "true", so "True" gives false.
     */
    public static void initConfig() {
        listenNotifyId = getIntegerResource(R.integer.listen_notify_id);

        actionButtonText = getStringResource(R.string.action_button);

        personalAssetUrl = getStringResource(R.string.personalasseturl);
        // Built from PathUtils.basePath as it stands when this runs.
        rootPath = PathUtils.basePath + File.separator
                + getStringResource(R.string.root_path) + File.separator;

        lazyerTag = getStringResource(R.string.lazyer);

        pushNotifyId = getIntegerResource(R.integer.sdk_push_notifyication_id);
        pushMessageId = getIntegerResource(R.integer.sdk_push_notifyication_message_id);
        weiboAppKey = getStringResource(R.string.weibo_app_key);
        weiboAppSecret = getStringResource(R.string.weibo_app_scret);
        chatRequestUrl = getStringResource(R.string.chat_request_url);
        dingtalkAppId = getStringResource(R.string.dingtalk_app_id);
        rootPathWithSeparators = new StringBuilder().append(File.separator).append(getStringResource(R.string.root_path)).append(File.separator).toString();
        rootPathWithSeparator = new StringBuilder().append(File.separator).append(getStringResource(R.string.root_path)).toString();

        umengAppKey = getStringResource(R.string.umeng_app_key);
        umengMessageSecret = getStringResource(R.string.umeng_message_secret);

        // The client_proid string resource must hold a decimal integer. Otherwise parseInt throws
        // and every field assigned after this line keeps its old value.
        clientProid = Integer.parseInt(getStringResource(R.string.client_proid));
        clientAppId = getIntegerResource(R.integer.client_appid);
        clientAppLan = getIntegerResource(R.integer.client_applan);

        apiUrlHead = getStringResource(R.string.api_url_head);

        uniCpid = getStringResource(R.string.uni_cpid);
        uniAppId = getStringResource(R.string.uni_appid);

        // 是否显示章节价格
        showChapterPrise = getStringResource(R.string.isshowchapterprise).equals(
                "true");

        face2FaceShareUrl = getStringResource(R.string.face2face_share_url);
        defaultIconUrl = getStringResource(R.string.default_icon_url);
        realVoiceBaseUrl = getStringResource(R.string.real_voice_base_rul);
        ximalayaAppSecret = getStringResource(R.string.ximalaya_appsecret);

        // Reset to false on every initConfig call.
        doToVipFlag = false;
        doToVipNdaction = getStringResource(R.string.do_to_vip_ndaction);

        shareBaseUrl = getStringResource(R.string.share_base_url);
        payBaseUrl = getStringResource(R.string.pay_base_url);

        readSearchUrl = getStringResource(R.string.read_search_url);
    }

    /**
     * Treats params as name/value pairs and keeps any existing query. An empty URL or fewer than
     * two params returns the input unchanged; ("a", 1, "b") yields ?a=1.
     */
    public static final String appendQueryParams(String url, Object... params) {
        if (StringUtils.isEmpty(url)) {
            return url;
        }

        if (params == null || params.length < 2) {
            return url;
        }

        Uri uri = Uri.parse(url);
        if (uri == null) {
            return url;
        }

        Uri.Builder builder = uri.buildUpon();

        for (int i = 0; i < params.length; i += 2) {
            // A trailing name without a value is dropped.
            if (i + 1 >= params.length) {
                break;
            }
            // String.valueOf turns a null name or value into the text "null".
            builder.appendQueryParameter(String.valueOf(params[i]), String.valueOf(params[i + 1]));
        }

        url = builder.build().toString();

        return url;
    }

    /**
     * Tries the market: scheme first and falls back to opening shareBaseUrl when no activity
     * handles it.
     */
    public static void openInMarket(Context context) {
        if (context == null) {
            return;
        }
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + packageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse(shareBaseUrl)));
        }

    }

    /**
     * Replaces the text inside the first "ndaction:toinweb(…)" with the stored manage URL and
     * keeps the closing parenthesis. "ndaction:toinweb(old)" with manage URL M becomes
     * "ndaction:toinweb(M)".
     */
    public static String replaceSubscriptionManageUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return url;
        }
        String manageUrl = PreferenceHelper.getPreferences().getString("KEY_SUBSCRIPTION_MANAGE", "");
        if (StringUtils.isEmpty(manageUrl))
            return url;
        String target = "ndaction:toinweb(";
        int start = url.indexOf(target);
        if (start > -1) {
            int mid = url.indexOf(")", start);
            // Requires at least one character between the parentheses, so "ndaction:toinweb()" is
            // left unchanged.
            if (mid > start + target.length()) {
                url = url.substring(0, start + target.length()) + manageUrl + url.substring(mid);
            }
        }

        return url;
    }
}
