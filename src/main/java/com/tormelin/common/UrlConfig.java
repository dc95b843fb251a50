/*
 * Three mutable static strings naming the default, payment and replacement URL entries.
 */
package com.tormelin.common;

/**
 * 通用字符串
 */
public class UrlConfig {
    public static String DEFAULT_URL = "defaultURL";
    public static String DEFAULT_PAY_URL = "defaultPayURL";
    public static String REPLACE_URL = "replaceURL";
}
