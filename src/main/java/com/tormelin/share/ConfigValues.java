package com.tormelin.share;

/**
 * The settings a social platform's authorization reads, filled by ShareHelper.initConfig.
 */
public class ConfigValues {
    public static String appKey;
    public static String appSecret;
    public static String redirectUrl;
    public static String scope;
    public static int appId;
}
