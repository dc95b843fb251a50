package config;

/**
 * The keys of the app on the weibo open platform that ShareHelper.initConfig hands on. Sign-in
 * with weibo is an outside service that is not rebuilt, so no key is set.
 */
public class ShareConfigValues {
    public static String appKey = "";
    public static String appSecret = "";
}
