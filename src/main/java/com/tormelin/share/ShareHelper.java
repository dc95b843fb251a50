/*
 * Converts platform login result maps into ShareUserInfo and wraps AuthConfigParser's type
 * mappings. parseUserInfo reads each field from the first non-empty of several alternative keys.
 * initConfig fills the static ConfigValues fields with the app key, secret, redirect address,
 * permission scope and app id.
 */
package com.tormelin.share;

import com.tormelin.AccountHelper;

import config.ShareConfigValues;
import app.text2.StringUtils;
import app.text2.UrlEncoder;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class ShareHelper {

    /**
     * Plain holder filled by parseUserInfo. flag and extra are never set there, so they keep their
     * defaults of 0 and null.
     */
    public static class ShareUserInfo {
        public int platform;
        public String uid; // user id
        public String token;
        public String name;
        public String iconUrl;
        public String city;
        public String province;
        public String country;
        public String extra;
        public int flag;

        public ShareUserInfo() {
        }

        /**
         * The int argument is unused; this behaves like the no-argument constructor.
         */
        public ShareUserInfo(int ignored) {
        }
    }
    /**
     * Fallback order is uid then openid, access_token then accessToken, iconurl then iconUrl then
     * profile_image_url, name then screen_name, and city then location. A field takes the value of
     * its last key when all earlier ones are empty, so it is null if that key is absent too.
     * platform comes from AuthConfigParser.getPlatform for the same shareType.
     */
    public static ShareUserInfo parseUserInfo(int shareType, Map<String, String> result) {
        ShareUserInfo userInfo;
        int platformId = AuthConfigParser.getPlatform(shareType);
        String uid = result.get("uid");
        if(StringUtils.isEmpty(uid)) {
            uid = result.get("openid");
        }
        String token = result.get("access_token");
        if(StringUtils.isEmpty(token)) {
            token = result.get("accessToken");
        }
        // twitter: token and secret are joined
        if(shareType == 903) {
            String token_secret = result.get("access_token_secret");
            try {
                // Example: token abc with secret xyz becomes abc|xyz, passed to
                // UrlEncoder.encodeWithCharset with UTF-8. If encoding throws, token keeps the
                // unjoined value.
                token = UrlEncoder.encodeWithCharset(token+"|"+token_secret,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        String iconUrl = result.get("iconurl");
        if(StringUtils.isEmpty(iconUrl)) {
            iconUrl = result.get("iconUrl");
        }
        if(StringUtils.isEmpty(iconUrl)) {
            iconUrl = result.get("profile_image_url");
        }
        String userName = result.get("name");
        if(StringUtils.isEmpty(userName)) {
            userName = result.get("screen_name");
        }
        String city = result.get("city");
        if(StringUtils.isEmpty(city)) {
            city = result.get("location");
        }
        String province = result.get("province");
        String country = result.get("country");

        userInfo = new ShareUserInfo(0);
        userInfo.city = city;
        userInfo.uid = uid;
        userInfo.token = token;
        userInfo.name = userName;
        userInfo.iconUrl = iconUrl;
        userInfo.province = province;
        userInfo.country = country;
        userInfo.platform = platformId;
        return userInfo;
    }

    public static int mapPlatform(int type) {
        return AuthConfigParser.getPlatform(type);
    }
    public static int mapAuthType(int type) {
        return AuthConfigParser.getAuthType(type);
    }

    public static int mapShareType(int type) {
        return AuthConfigParser.getShareType(type);
    }

    /**
     * Writes static fields, so the values apply to every later reader of ConfigValues in the
     * process until they are overwritten.
     */
    public static void initConfig() {
        // weibo authority
        ConfigValues.appKey = ShareConfigValues.appKey;
        ConfigValues.appSecret = ShareConfigValues.appSecret;
        ConfigValues.redirectUrl = "https://api.weibo.com/oauth2/default.html";
        // The permission names are joined with commas, with no trailing comma.
        ConfigValues.scope
                = "email," +
                "direct_messages_read," +
                "direct_messages_write," +
                "friendships_groups_read," +
                "friendships_groups_write," +
                "statuses_to_me_read," +
                "follow_app_official_microblog," +
                "invitation_write";
        ConfigValues.appId = AccountHelper.APP_ID;
    }

    public static int[] parseShareTypes(String strShareTypes) {
        return AuthConfigParser.parseTypes(strShareTypes);
    }
}
