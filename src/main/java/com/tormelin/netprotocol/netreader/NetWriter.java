/*
 * Builds, parses and signs query-string URLs. An instance holds a base URL, a parameter map and an
 * optional fragment; the append overloads fill the map, and buildFullUrl writes the public
 * parameters from CommonConfig.clientInfoProvider into a buffer, adds or overwrites the stored
 * parameters, and can replace the query with the output of UrlSign.sign. Static helpers work in
 * the other direction: splitUrl decodes an existing URL into a writer so it can be emitted again
 * with or without a signature, and splitQueries and splitParameters decode a query into a map. The
 * static StringBuffer append helpers keep the first value written for a key.
 */
package com.tormelin.netprotocol.netreader;

import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.tormelin.common.ClientInfoProvider;
import com.tormelin.common.CommonConfig;
import com.tormelin.common.UrlSign;
import com.tormelin.extend.data.UrlBuilder;
import com.tormelin.extend.data.UrlBuilderUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.core.ErrorLogger;

import analytics.TrackHub;

import app.text2.AppUtil2;
import app.text2.FileUtils;
import app.text2.StringUtils;
import app.text2.UrlEncoder;

import crypto.Md5Digest;

/**
 * Implementing UrlBuilder lets generic callers fill and build this writer through build and
 * append(String, Object).
 */
public class NetWriter implements UrlBuilder {

    private static final String TAG = "NEtWriter";

    public static final String HTTP_HEAD = "http://";
    public static final String HTTPS_HEAD = "https://";
    public static final String KEY_SIGN = "sign";
    public static final String KEY_ACTION_ID = "actionid";
    public static final char CHAR_EQUAL = '=';
    public static final char CHAR_JOIN = '&';
    public static final char CHAR_FRAGMENT = '#';
    public static final String SPLIT_QUERY_STR = "?";
    public static final String SPLIT_QUERY_REGEX = "\\?";
    /**
     * Produces "&name=value"; for example, formatKeyValue("uid", "7") gives "&uid=7". buildFullUrl
     * later strips the leading '&' from the first pair.
     */
    public static final String FORMAT_KEY_VALUE = CHAR_JOIN + "%s" + CHAR_EQUAL + "%s";
    /**
     * The "&name=" probe that the static append helpers search for to detect a key already in the
     * buffer.
     */
    public static final String FORMAT_KEY = CHAR_JOIN + "%s" + CHAR_EQUAL;
    public static final String STR_JOIN = String.valueOf(CHAR_JOIN); // cache '&' char
    public static final String STR_EQUAL = String.valueOf(CHAR_EQUAL); // cache '=' char
    private final String mBaseUrl;
    private final String fragment;
    /**
     * This field is never null, because the constructor substitutes an empty HashMap. A caller's
     * map is stored by reference, so later appends also change that map. Iteration order, and
     * therefore query order, follows the map's own ordering.
     */
    private final @NonNull Map<String, Object> params;

    public NetWriter() {
        this(null);
    }

    public NetWriter(String baseUrl) {
        this(baseUrl, null);
    }

    public NetWriter(String baseUrl, Map<String, Object> params) {
        this(baseUrl, params, null);
    }

    public NetWriter(String baseUrl, Map<String, Object> params, String fragment) {
        this.mBaseUrl = baseUrl;
        this.params = params == null ? new HashMap<>() : params;
        this.fragment = fragment;
    }

    /**
     * Reparses the URL and drops every stored parameter named like a public header, so
     * buildFullUrl writes the provider's current values instead. It returns an unsigned URL. Null
     * or empty input is returned unchanged because splitUrl gives null for it.
     */
    public static String addBaseParatoUrl(String url, boolean isShop) {
        NetWriter writer = splitUrl(url);
        if (null == writer) {
            return url;
        }

        writer.clearPublicParams();

        return writer.urlWithOutSign();
    }

    public static void append(StringBuffer sb, String name, int value) {
        try {
            // If "&name=" is already in the buffer, the new value is ignored, so the first write
            // wins. For example, a buffer holding "&uid=7" stays unchanged after append(sb, "uid",
            // 9).
            if (sb.indexOf(String.format(FORMAT_KEY, name)) != -1) {
                return;
            }
            sb.append(formatKeyValue(name, String.valueOf(value)));
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }


    private static void append(StringBuffer sb, String name, float value) {
        if (sb.indexOf(String.format(FORMAT_KEY, name)) != -1) {
            return;
        }
        sb.append(formatKeyValue(name, String.valueOf(value)));
    }

    /**
     * Unlike the append overloads, this does no duplicate check. Only String values are
     * URL-encoded; any other value, including null, goes through String.valueOf.
     */
    public static void appendObject(Appendable sb, String name, Object value) {
        String valueS = getEncodeValueFromObject(value);
        try {
            sb.append(formatKeyValue(name, valueS));
        } catch (IOException e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Map semantics apply, so a later call with the same name replaces the earlier value. That is
     * the opposite of the static buffer helpers.
     */
    public void appendObject(String name, Object value) {
        this.params.put(name, value);
    }

    public static void append(StringBuffer sb, String name, String value) {
        if (sb.indexOf(String.format(FORMAT_KEY, name)) != -1) {
            return;
        }
        // A null value becomes empty, so "&name=" is still written. If encoding throws, the
        // unencoded text is appended.
        String encoded = value == null ? "" : value;
        try {
            encoded = UrlEncoder.encodeWithCharset(encoded, "UTF-8");
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        sb.append(STR_JOIN).append(name).append(STR_EQUAL).append(encoded);
    }

    public static void append(StringBuffer sb, String name, long value) {
        if (sb.indexOf(String.format(FORMAT_KEY, name)) != -1) {
            return;
        }
        sb.append(formatKeyValue(name, String.valueOf(value)));
    }

    public static void append(StringBuffer sb, String name, boolean value) {
        if (sb.indexOf(String.format(FORMAT_KEY, name)) != -1) {
            return;
        }
        sb.append(formatKeyValue(name, String.valueOf(value)));
    }


    /**
     * Uses android.net.Uri. Keys already in the query are left untouched, and null values become
     * empty strings. A null url returns "", and any failure returns the original url.
     */
    public static String appendParamToUrl(String url, Map<String, Object> extraData) {
        if (url == null) {
            return "";
        }

        if (extraData == null || extraData.isEmpty()) {
            return url;
        }

        try {
            Uri uri = Uri.parse(url);

            if (uri == null) {
                return url;
            }

            Set<String> existingKeys = uri.getQueryParameterNames();

            Uri.Builder builder = uri.buildUpon();

            for (String key : extraData.keySet()) {
                if (existingKeys.contains(key)) {
                    continue;
                }

                Object value = extraData.get(key);

                builder.appendQueryParameter(key, value == null ? "" : String.valueOf(value));
            }

            return builder.build().toString();
        } catch (Throwable ex) {
            ErrorLogger.log(ex);
        }

        return url;
    }

    /**
     * Copies every entry, including null values. append(Map) skips null values instead.
     */
    public void append(ContentValues initialValues) {
        if (initialValues != null) {
            for (String key : initialValues.keySet()) {
                appendObject(key, initialValues.get(key));
            }
        }
    }

    /**
     * 获取全链接
     *
     * @param actid
     */
    @WorkerThread
    public String url(int actid) {
        // The action id stays in params, so it also appears in any later build from this writer.
        appendActID(actid);
        return signUrl();
    }

    /**
     * 获取全链接
     */
    @WorkerThread
    public String url() {
        return signUrl();
    }

    public void appendActID(int actid) {
        // Zero means no action id. Any other value is stored under "actionid".
        if (actid != 0) {
            this.append(KEY_ACTION_ID, actid);
        }
    }

    public void append(String name, int value) {
        this.params.put(name, value);
    }

    public void append(String name, float value) {
        this.params.put(name, value);
    }

    public void append(String name, String value) {
        this.params.put(name, value);
    }

    public void append(String name, long value) {
        this.params.put(name, value);
    }

    public void append(Map<String, ?> map) {
        if (map == null) {
            return;
        }

        for (String name : map.keySet()) {
            Object value = map.get(name);
            // Entries with null values are skipped rather than stored.
            if (value == null) {
                continue;
            }
            appendObject(name, value);
        }
    }

    /**
     * Throws if baseUrl is null. With an empty query no '?' is added. If the signer returns empty,
     * which is what generateSignString gives on failure, the unsigned query is used. The fragment
     * is re-attached after '#'.
     */
    private static String sign(String baseUrl, String query, String fragment) {
        if (null == baseUrl) {
            throw new IllegalArgumentException("Base URL cannot be null");
        }

        StringBuilder buffer = new StringBuilder(baseUrl);

        if (!StringUtils.isEmpty(query)) {
            buffer.append(SPLIT_QUERY_STR);
            String sign = generateSignString(query);
            if (!StringUtils.isEmpty(sign)) {
                buffer.append(sign);
            } else {
                buffer.append(query);
            }
        }

        if (!StringUtils.isEmpty(fragment)) {
            buffer.append(CHAR_FRAGMENT).append(fragment);
        }

        return buffer.toString();
    }

    /**
     * Returns null, not an empty map, for empty input. Pairs without '=' are dropped because their
     * key stays null. If decoding fails, the undecoded text is kept, and a repeated key keeps its
     * last value. For example, "a=1&b&c=%20" gives {a="1", c=" "}.
     */
    private static HashMap<String, String> splitQueries(String queries) {
        if (TextUtils.isEmpty(queries)) {
            return null;
        }
        HashMap<String, String> parameters = new HashMap<String, String>();
        String[] pairs = queries.split(STR_JOIN);
        for (String pair : pairs) {
            if (TextUtils.isEmpty(pair)) {
                continue;
            }
            String key, value;
            int index = pair.indexOf(STR_EQUAL);
            if (index >= 0) {
                key = pair.substring(0, index);
                value = pair.substring(index + 1);
            } else {
                key = null;
                value = null;
            }

            if (!StringUtils.isEmpty(key)) {
                try {
                    key = URLDecoder.decode(key, "UTF-8");
                    value = URLDecoder.decode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    ErrorLogger.log(e);
                } catch (IllegalArgumentException ex) {
                    ErrorLogger.log(ex);
                }
                parameters.put(key, value);
            }
        }
        return parameters;
    }

    /**
     * 解析返回map数据结构
     *
     * @param fullUrl 完整链接
     */
    public static HashMap<String, String> splitParameters(String fullUrl) {
        // Returns an empty map when there is no '?' or when '?' is the first or last character.
        // Otherwise it decodes everything after the first '?'.
        HashMap<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(fullUrl)) {
            int index = fullUrl.indexOf(SPLIT_QUERY_STR);
            int lastIndex = fullUrl.length() - 1;
            if (index > 0 && index < lastIndex) {
                params = splitQueries(fullUrl.substring(index + 1));
            }
        }
        return params;
    }

    /**
     * Takes no URL. It returns the provider's parameters in insertion order, or an empty map if
     * the provider is absent or throws.
     */
    public static LinkedHashMap<String, Object> splitParametersLinked() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();

        try {
            ClientInfoProvider ciw = CommonConfig.clientInfoProvider;
            if (null != ciw) {
                ciw.fillParams(params);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return params;
    }

    public static NetWriter splitUrl(String fullUrl) {
        if (StringUtils.isEmpty(fullUrl)) {
            return null;
        }

        Map<String, Object> params = null;
        String baseUrl = null;

        String fragment = null;

        // Requires index > 0, so a '#' at position 0 is not treated as a fragment separator.
        int index = fullUrl.indexOf(CHAR_FRAGMENT);
        if (index > 0) {
            fragment = fullUrl.substring(index + 1);
            fullUrl = fullUrl.substring(0, index);
        }

        String[] pieces = fullUrl.split(SPLIT_QUERY_REGEX);
        if (pieces.length > 0) {
            baseUrl = pieces[0];
        }

        if (pieces.length > 1) {
            String queries = pieces[1];
            if (!StringUtils.isEmpty(queries)) {
                String[] pairs = queries.split(STR_JOIN);
                for (String pair : pairs) {
                    if (!TextUtils.isEmpty(pair)) {
                        // The map is created lazily, so a URL with no query passes null and the
                        // constructor supplies an empty map.
                        if (params == null) {
                            params = new HashMap<String, Object>();
                        }

                        String key, value;

                        int innerIndex = pair.indexOf('=');
                        try {
                            if (innerIndex >= 0) {
                                key = URLDecoder.decode(pair.substring(0, innerIndex), "UTF-8");
                                if (innerIndex < pair.length() - 1) {
                                    value = URLDecoder.decode(pair.substring(innerIndex + 1), "UTF-8");
                                } else {
                                    value = "";
                                }
                            } else {
                                key = URLDecoder.decode(pair, "UTF-8");
                                value = "";
                            }

                            params.put(key, value);
                        } catch (UnsupportedEncodingException e) {
                            ErrorLogger.log(e);
                        } catch (IllegalArgumentException ex) {
                            ErrorLogger.log(ex);
                        }
                    }
                }
            }
        }

        return new NetWriter(baseUrl, params, fragment);
    }

    /**
     * Matches only the text "&sign=", so a sign key placed directly after '?' is not detected.
     */
    public static boolean isUrlWithSign(String url) {
        if (url == null) {
            return false;
        }

        return url.contains(CHAR_JOIN + KEY_SIGN + CHAR_EQUAL);
    }

    /**
     * 为未签名的链接补上签名
     *
     * @param url
     */
    public static String finalCheckSign(String url) {
        String signUrl;
        if (TextUtils.isEmpty(url)) {
            signUrl = "";
        } else if (isUrlWithSign(url)) {
            signUrl = url;
        } else {
            NetWriter writer = splitUrl(url);
            if (null != writer) {
                signUrl = writer.url();
            } else {
                signUrl = singPureUrl(url);
            }
        }
        return signUrl;
    }

    public static String splitUrlAndSign(String fullUrl) {
        NetWriter writer = splitUrl(fullUrl);
        if (null == writer) {
            return fullUrl;
        }

        final String protocalParam = "act=";
        final String protocalProviderParam = "qt=";

        String signUrl;
        // This is a plain substring test on the whole URL, so any occurrence of "act=", "qt=" or
        // "actionid=" selects the signed form.
        if (fullUrl.contains(protocalParam) || fullUrl.contains(protocalProviderParam)
                || fullUrl.contains(KEY_ACTION_ID + STR_EQUAL)) {
            // protocol requests are signed
            signUrl = writer.url();
        } else {
            // other links are not signed
            signUrl = writer.urlWithOutSign();
        }

        return signUrl;
    }

    /**
     * Same assembly as url() but without a signature; zero adds no action id.
     */
    public String urlWithOutSign(int actid) {
        if (actid != 0) {
            appendActID(actid);
        }
        return buildFullUrl(false);
    }

    public String urlWithOutSign() {
        return urlWithOutSign(0);
    }

    /**
     * Decoded pairs overwrite stored entries with the same name. Empty input and an all-empty
     * split are ignored.
     */
    public void appendQueries(String queryString) {
        if (TextUtils.isEmpty(queryString)) {
            return;
        }
        HashMap<String, String> queries = splitQueries(queryString);
        if (queries != null) {
            this.params.putAll(queries);
        }
    }

    /**
     * Unlike splitUrl, this splits at the last '#', and it signs the raw query text as it stands,
     * without adding public parameters.
     */
    private static String singPureUrl(String purlUrl) {
        if (isUrlWithSign(purlUrl)) {
            return purlUrl;
        }

        int index = purlUrl.lastIndexOf(CHAR_FRAGMENT);
        String fragment = null;
        if (index > -1) {
            fragment = purlUrl.substring(index + 1);
            purlUrl = purlUrl.substring(0, index);
        }
        String[] pieces = purlUrl.split(SPLIT_QUERY_REGEX);
        String queries = "";
        String baseUrl = pieces[0];
        if (pieces.length > 1) {
            queries = pieces[1];
        }
        return sign(baseUrl, queries, fragment);
    }

    private String signUrl() {
        // 拼接link
        return buildFullUrl(true);
    }

    /**
     * 拼接网络协议
     */
    private String buildFullUrl(boolean isSign) {

        String urlHeadStr = mBaseUrl;
        // An empty base URL falls back to CommonConfig.userAgent.
        if (TextUtils.isEmpty(urlHeadStr)) {
            urlHeadStr = getDefaultUrlHead();
            if (TextUtils.isEmpty(urlHeadStr)) {
                urlHeadStr = CommonConfig.userAgent;
            }
        }

        // 添加https
        if (urlHeadStr != null && urlHeadStr.startsWith(HTTP_HEAD)) {
            urlHeadStr = urlHeadStr.replace(HTTP_HEAD, HTTPS_HEAD);
        }

        // A null base becomes empty, so the result is just the query and fragment.
        if (null == urlHeadStr) {
            urlHeadStr = "";
        }

        StringBuffer sb = new StringBuffer();
        String[] publicParamNames = null;
        // append参数
        ClientInfoProvider ciw = CommonConfig.clientInfoProvider;
        if (null != ciw) {
            // The buffer starts with whatever the provider writes as public parameters. Stored
            // parameters with the same names are then reconciled against it below.
            ciw.appendParams(sb);
            publicParamNames = ciw.getHeaderNames();
        }

        if (!params.isEmpty()) {
            for (String name : params.keySet()) {
                // A stored "sign" in any letter case is never copied, so a signature parsed from
                // an old URL is not carried over. A fresh one comes from generateSignString when
                // isSign is true.
                if (KEY_SIGN.equalsIgnoreCase(name)) {
                    continue;
                }

                boolean isPublic = false;

                if (publicParamNames != null) {
                    for (String publicParamName : publicParamNames) {
                        // Public names are matched ignoring case.
                        if (publicParamName.equalsIgnoreCase(name)) {
                            isPublic = true;
                            break;
                        }
                    }
                }

                Object value = params.get(name);
                // For a public name, the value already in the buffer is rewritten in place. If the
                // name is not actually in the buffer, replaceIfValueChanged returns false and the
                // pair is appended instead. Non-public names are always appended.
                if (!isPublic || !replaceIfValueChanged(sb, name, value)) {
                    appendObject(sb, name, value);
                }
            }
        }

        if (sb.length() > 0) {
            // Removes the '&' left by the first key/value pair; for example, "&a=1&b=2" becomes
            // "a=1&b=2".
            if (sb.charAt(0) == CHAR_JOIN) {
                sb.deleteCharAt(0);
            }
        }

        String sign = sb.toString();
        if (isSign) {
            // The whole query is replaced by the signer's output. An empty result means signing
            // failed, and the unsigned query is kept.
            String urlsign = generateSignString(sign);
            if (!StringUtils.isEmpty(urlsign)) {
                sign = urlsign;
            }
        }

        if (!StringUtils.isEmpty(sign)) {
            int position = urlHeadStr.indexOf(SPLIT_QUERY_STR);
            if (position != -1) {
                if (position != urlHeadStr.length() - 1) {
                    urlHeadStr = new StringBuilder(urlHeadStr).append(CHAR_JOIN).toString();
                }
            } else {
                urlHeadStr = urlHeadStr + SPLIT_QUERY_STR;
            }

            urlHeadStr = urlHeadStr + sign;
        }

        if (!StringUtils.isEmpty(fragment)) {
            urlHeadStr = urlHeadStr + CHAR_FRAGMENT + fragment;
        }

        return urlHeadStr;
    }

    /**
     * 获取默认的接口结构，不带参数
     */
    private static String getDefaultUrlHead() {
        String url = CommonConfig.userAgent;
        return url;
    }

    @NonNull
    private static String getEncodeValueFromObject(Object value) {
        String valueS;
        if (value instanceof String) {
            try {
                valueS = UrlEncoder.encodeWithCharset(value.toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                ErrorLogger.log(e);
                valueS = String.valueOf(value);
            }
        } else {
            valueS = String.valueOf(value);
        }
        return valueS;
    }

    /**
     * Map.remove matches names exactly, while buildFullUrl compares public names ignoring case.
     */
    private void clearPublicParams() {
        ClientInfoProvider ciw = CommonConfig.clientInfoProvider;
        if (null != ciw) {
            String[] publicParamNames = ciw.getHeaderNames();
            if (publicParamNames != null) {
                for (String param : publicParamNames) {
                    params.remove(param);
                }
            }
        }
    }

    /**
     * No encoding happens here, so callers pass values that are already encoded.
     */
    public static String formatKeyValue(String key, String value) {
        return String.format(FORMAT_KEY_VALUE, key, value);
    }

    public static boolean replaceIfValueChanged(StringBuffer stringBuffer, String targetKey, Object newValue) {
        // Group 1 is the key with '=', and group 2 is the value up to the next '&'. The leading \b
        // means a key such as "xuid" does not match a target of "uid".
        Pattern pattern = Pattern.compile("(\\b" + Pattern.quote(targetKey) + "=)([^&]*)");
        Matcher matcher = pattern.matcher(stringBuffer);
        boolean keyFound = false;
        boolean replaced = false; // To track if any replacement occurs
        StringBuffer modifiedStringBuffer = null;

        // Iterate over all occurrences of the key in the query string
        while (matcher.find()) {
            keyFound = true;
            String valuePart = matcher.group(2);
            String newEncodedValue = getEncodeValueFromObject(newValue);

            // Replace only if the new value is different from the current value
            if (!newEncodedValue.equals(valuePart)) {
                if (null == modifiedStringBuffer) {
                    modifiedStringBuffer = new StringBuffer();
                }
                matcher.appendReplacement(modifiedStringBuffer, matcher.group(1) + newEncodedValue);
                replaced = true; // Mark that a replacement happened
            }
        }

        // If replacements were made, finalize the new query string
        if (replaced) {
            // The buffer is rewritten only when something changed. For example, "&uid=7&v=1" with
            // key "uid" and value "9" becomes "&uid=9&v=1".
            matcher.appendTail(modifiedStringBuffer);
            stringBuffer.setLength(0);
            stringBuffer.append(modifiedStringBuffer);
        }

        // Return true if the key was found, whether or not it was replaced
        return keyFound;
    }

    public static void setSessionID(String sessionId) {
        // The session id lives in the shared provider, so it is global to every writer.
        CommonConfig.clientInfoProvider.setSessionId(sessionId);
    }

    public static String getSessionID() {
        return CommonConfig.clientInfoProvider.getSessionId();
    }

    /**
     * Returns "" for null input or on failure. A failure is also reported to TrackHub together
     * with the input. getBytes uses the platform default charset.
     */
    public static String getMd5String(String s) {
        if (null == s) {
            return "";
        }

        Md5Digest digest = new Md5Digest();
        String result = "";
        ByteArrayInputStream is = new ByteArrayInputStream(s.getBytes());
        try {
            result = digest.md5Hex(is);
        } catch (Throwable e) {
            ErrorLogger.log(e);

            TrackHub.reportError(new Exception("originUrl:" + s, e));
        } finally {
            FileUtils.closeQuietly(is);
        }
        return result;
    }

    /**
     * Returns "" on any failure, which callers treat as a signal to keep the unsigned query. The
     * failure is reported with the CPU ABI and code 5.
     */
    private static String generateSignString(String originUrl) {
        String sing;
        try {
            sing = UrlSign.sign(originUrl, CommonConfig.appContext);
        } catch (Throwable e) {
            ErrorLogger.log(e);

            String abis = AppUtil2.getCpuAbi();
            TrackHub.reportErrorWithCode(new Exception("SupportABI:" + abis + ",originUrl:" + originUrl + ",context:"
                    + CommonConfig.appContext, e), 5, "UrlSign");
            return "";
        }

        return sing;
    }

    @Override
    public String build() {
        return UrlBuilderUtils.buildUrl(this);
    }

    @Override
    @NonNull
    public String build(int actid) {
        // Both paths sign; zero only skips adding an action id.
        if (actid == 0) {
            return url();
        }
        return url(actid);
    }

    @Override
    public void append(@NonNull String name, @NonNull Object value) {
        // Dispatches on the runtime type. String, Integer, Float and Long go to the typed
        // overloads, and every other type is stored as is through appendObject, then rendered with
        // String.valueOf at build time.
        if (value instanceof String) {
            append(name, (String) value);
        } else if (value instanceof Integer) {
            append(name, ((Integer) value).intValue());
        } else if (value instanceof Float) {
            append(name, ((Float) value).floatValue());
        } else if (value instanceof Long) {
            append(name, ((Long) value).longValue());
        } else {
            appendObject(name, value);
        }
    }
}
