/*
 * Holds app-wide constants on top of those inherited from DeviceConfig, including a debug switch,
 * a log tag and the extra key that carries search keywords.
 */
package com.tormelin.zone.adapter;

/**
 * 配置类
 */
public final class AppConfig extends DeviceConfig {

	public final static boolean DEBUG_MODE = false;

	public final static String THREAD_PREFIX = "changdu_thread_";

	public static final String LOG_TAG = "e";

	public static final String ACTION_HOME_READY = "action.HOMEREADY";

	/**
     * 搜索时输入的关键字通过这个key传递
     */
    public static final String SEARCH_KEY_EXTRA = "searchkey";

}
