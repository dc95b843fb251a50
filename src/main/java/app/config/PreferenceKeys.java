/*
 * Holds the names under which string settings are kept in the preferences that PreferenceHelper
 * exposes, plus one int constant, and reads any of them back through getPreference. Callers pass a
 * constant as the key. The Java name of a constant can change freely, but its string value is the
 * name that was stored, so changing a value loses access to data written under the old one. Naming
 * styles differ (prefixed upper case, plain upper case, lower camel case), and each string is used
 * exactly as written, case included.
 */
package app.config;

import prefs.PreferenceHelper;

public class PreferenceKeys {

	public static final String AGREEMENT_SUBSCRIPTION_KEY = "KEY_AGREEMENT_SUBSCRIPTION"; // 自动续费协议地址
	public static final String SUBSCRIPTION_MANAGE_KEY = "KEY_SUBSCRIPTION_MANAGE"; // 谷歌管理订阅url
	public static final String TERMS_OF_VIP_KEY = "KEY_TERMS_OF_VIP";

	public static final String API_NET_WORK_TRACE_KEY = "KEY_API_NET_WORK_TRACE"; // api网络追踪上报类型
	/**
	 * Lower camel case, unlike most keys around it; lookups must match this spelling exactly.
	 */
	public static final String CUSTOM_MESSAGE_QM_ANDROID_KEY = "customMessageQMAndroid";
	public static final String TAB_SIGN_TIP_DATE_KEY = "KEY_TAB_SIGN_TIP_DATE"; // 每日打卡展示日期
	public static final String TAB_SIGN_STATUS_KEY = "KEY_TAB_SIGN_STATUS"; // 每日打卡展示状态
	public static final String USER_SHOP_TYPE_KEY = "USER_SHOP_TYPE"; // 会员商品类型
	public static final String HALF_SCREEN_GUIDE_PRE_KEY = "HALF_SCREEN_GUIDE_PRE";
	public static final String HALF_SCREEN_GUIDE_PRE_HAS_SHOW_KEY = "HALF_SCREEN_GUIDE_PRE_HAS_SHOW";
	public static final String HALF_SCREEN_GUIDE_ING_KEY = "HALF_SCREEN_GUIDE_ING";
	/**
	 * An int, not a preference key; getPreference takes a String, so this cannot be passed to it.
	 */
	public static final int DEFAULT_COUNT = 50;

	public static final String FREE_COIN_ACTION_KEY = "FREE_COIN_ACTION";
	public static final String BIND_EMAIL_ACTION_KEY = "BIND_EMAIL_ACTION";
	public static final String POINT_CENTER_ACTION_KEY = "POINT_CENTER_ACTION";
	public static final String LOCAL_PUSH_DEFAULT_ACTION_KEY = "LOCAL_PUSH_DEFAULT_ACTION"; // 本地推送点击动作
	public static final String BOOK_SHELF_SHOW_SIGN_IN_KEY = "BOOK_SHELF_SHOW_SIGN_IN"; // 书架打卡入口

	public static final String POINT_CENTER_TASK_ACTION_KEY = "POINT_CENTER_TASK_ACTION"; // 福利中心点击任务动作
	public static final String URL_WELFARE_CENTER_KEY = "URL_WELFARE_CENTER"; // 福利中心
	public static final String PRELOAD_VIDEO_MEMORY_LIMIT_KEY = "PRELOAD_VIDEO_MEMORY_LIMIT"; // 预加载激励广告可用内存限制
	public static final String URL_TASK_CENTER_KEY = "URL_TASK_CENTER"; // 任务中心
	public static final String SIDEBAR_ACTION_SIGN_IN_KEY = "SIDEBAR_ACTION_SIGN_IN"; // 侧边栏立即签到协议
	// 粘贴板开关
	public static final String PASTEBOARD_ENABLE_KEY = "PASTEBOARD_ENABLE";
	public static final String WATCH_AD_FREEZE_TIME_KEY = "WATCH_AD_FREEZE_TIME"; // 激励视频防重复时间间隔
	public static final String SCROLL_NUMBER_ANIMATE_INTERVAL_KEY = "SCROLL_NUMBER_ANIMATE_INTERVAL"; // 金币数字滚动动画的时长上限
	/**
	 * 应用更新提示时间间隔：天数
	 */
	public static final String APP_UPDATE_INTERVAL_DAY_KEY = "KEY_APP_UPDATE_INTERVAL_DAY";
	/**
	 * 推送提示间隔天数
	 */
	public static final String PUSH_ALERT_INTERVAL_DAYS_KEY = "KEY_PUSH_ALERT_INTERVAL_DAYS";
	public static final String GOOGLE_ORDER_REPORT_URL_KEY = "GOOGLE_ORDER_REPORT_URL"; // 谷歌支付失败服务端补单接口
	public static final String GOOGLE_ORDER_REPORT_ENABLE_KEY = "GOOGLE_ORDER_REPORT_ENABLE"; // 谷歌支付失败服务端补单开关
	// 书城窗口时间间隔值
	public static final String BOOK_STORE_WIN_TIME_KEY = "bookstorewintime";
	/**
	 * 开屏广告展示间隔
	 */
	public static final String APP_OPEN_AD_INTERVAL_KEY = "appOpenAdIntervalAndroid";

	/**
	 * 最大阅读时间
	 */
	public static final String MAX_TURN_PAGES_TIME_SEC_KEY = "KEY_MAX_TURN_PAGES_TIME_SEC";

	/**
	 * Lower snake case; like every key, it is matched exactly as written.
	 */
	public static final String REWARD_EXPIRE_CHAPTERS_KEY = "key_reward_expire_chapters";

	/**
	 * 常见问题
	 */
	public static final String FAQ_KEY = "KEY_FAQ";

    /**
     * 分享链接
     */
    public static final String SHARE_KEY = "KEY_SHARE";

	/**
	 * 隐私协议
	 */
	public static final String PRIVACY_POLICY_KEY = "KEY_PRIVACY_POLICY";

	/**
	 * 服务条款
	 */
	public static final String TERMS_OF_SERVICE_KEY = "KEY_TERMS_OF_SERVICE";

	/**
	 * Returns the empty string when nothing is stored under key, so a missing setting and one
	 * stored as empty look the same to callers; every setting read here comes back as text for the
	 * caller to parse.
	 */
	public static String getPreference(String key) {
		return PreferenceHelper.getPreferences().getString(key, "");
	}
}
