/*
 * Shared constants for data pulling. They include request codes, pull actions, argument keys,
 * paging, image paths and resource types. The interface also inherits the message and error codes
 * of PullConstant2. Fields of an interface are implicitly public, static and final. Values are
 * unique only within their own group, so a code must be compared against its own group.
 */
package com.tormelin.common.data;

/**
 *  数据拉取模块常量
 */
public interface PullConstant extends PullConstant2 {
	/**------------------------------------以下为协议处理的Code--------------------------------- **/
	final static int QT_PERSONAL = 1001;// 查询个人信息
	final static int QT_ACCOUNT = 1002; // 充值查询账户余额
	final static int QT_FAVORITE = 1003; // 查询已收藏列表
	final static int QT_PAYMENT = 1004; // 付费记录
	final static int QT_PAYMENT_SEARCH = 1026;
	final static int QT_BOOK_TOP = 1005;
	final static int QT_HISTORY_CHAPTER = 1006; // 获取历史章节
	final static int QT_MONTH_TICKET = 40016;
	final static int QT_MONTH_REWARD = 40017;
	final static int QT_URGE_LIST = 1009; // 催更
	final static int QT_URGE_BACK = 1010;
	final static int QT_MY_INTEGRAL = 1011; // 我的积分
	final static int QT_MESSAGE_LIST = 1013; // 某个用户的消息列表
	final static int QT_MESSAGE_LIST_DETAIL = 1014;
	final static int QT_SEND_MESSAGE = 2003;
	final static int QT_UPDATE_MESSAGE_STATE = 2004;
	final static int QT_REMOVE_MY_MESSAGE = 3001;
	final static int QT_REMOVE_MY_MESSAGE_LIST = 3002;
	final static int QT_REMOVE_ALL_MESSAGE = 3003;
	final static int QT_REMOVE_FAVORITE = 3004;
	final static int QT_REMOVE_ALL_FAVORITE = 3005;
	final static int QT_SIGN_GIFT = 4002;
	final static int QT_GIFT_MONEY = 10005; // 阅币
	/**
	 * Same value as ACT_PAGE_INDEX (2001); QT_SEND_MESSAGE likewise equals ACT_PAGE_BOOK (2003).
	 */
	final static int QT_URGE_UPDATE_COUNT = 2001;
	final static int QT_LEYIN_ORDER = 1012;
	final static int QT_SORT = 1015;
	final static int QT_MY_TIKE = 40015;
	
	/**------------------------------------以下为pullData的Action--------------------------------- **/
	final static int ACT_PAGE_INDEX = 2001;// 获取首页
	final static int ACT_PAGE_NOVEL = 2002;// 获取官频
	final static int ACT_PAGE_BOOK = 2003;// 获取书城
	final static int ACT_PAGE_MAGAZINE = 2004;// 获取杂志
	final static int ACT_PAGE_CARTOON = 2005;// 获取动漫
	final static int ACT_SUBJECT = 2006;
	final static int ACT_READ_ONE_CHAPTER = 40002;// 获取某一章章节内容

	final static int ACT_ACTION = 7001;// 获取活动数据

	final static int ACT_APP_LIST = 2011;

	/**
	 * Both BOOK_DETAIL and BOOK_DETAIL_2 are accepted by PageParamHelper.isBookDetailId.
	 */
	final static int BOOK_DETAIL = 8001;
	
	public static final int BOOK_DETAIL_2 = 103;

	/**
	 * 配置相关
	 */
	final static int ACT_CONFIG_INFO = 10011;

	/**
	 * 搜索相关
	 */
	final static int ACT_SEARCH_LIST = 5001; // 搜索

	final static int ACT_SEARCH_RELATE = 5002; // 相关度搜索

	final static int ACT_SEARCH_HOT = 5003; // 热门搜索

	final static int ACT_SEARCH_FILTER = 5011; // 过滤搜索

	final static String ARG_KOC_CODE = "kocCode";
	
	final static String ARG_AUTO_ID = "autoid";

	final static String ARG_ACTION_TYPE = "actType";

	/**
	 * "pi" and "ps" are the keys written by PageParamHelper.appendPagination.
	 */
	final static String ARG_PAGE_INDEX = "pi";

	final static String ARG_PAGE_SIZE = "ps";

	final static String ARG_RES_TYPE = "resType";

	final static String ARG_TITLE = "title";

	final static String ARG_NICK_NAME = "nickname";

	final static String ARG_ID = "id";

	/**
	 * 操作类型
	 */
	final static String ARG_URGE_TYPE = "urgeType";

	final static String ARG_SCORE = "score";

	final static String ARG_TICKET_COUNT = "ticketCount";

	final static String ARG_UA = "ua";
	
	final static String ARG_CONTENT = "content";
	
	final static String ARG_COIN_TICKET = "TicketNum";
	
	final static String ARG_COIN = "RewardNum";
	
	final static String ARG_SEND_ID = "sendid";
	
	final static String CODE_MESSAGE = "Message";
	
	final static String CODE_MY_COMMENT = "MyComment";
	
	final static String MSG = "Msg";

	final static int TAG_ERROR= -1;
	
	/**
	 * Page size used when no pagination is given.
	 */
	final static int PAGE_SIZE = 20;
	
	final static String PATH_IMAGE = "Images/";

	/**
	 * Format pattern: String.format with "a.png" gives "Images/a.png".
	 */
	final static String PATH_FORMAT_IMAGE = "Images/%1$s";
	
	final static String SMS_ID_PANDA_SEND_MONTH = "1000001";
	
	final static String SMS_ID_PANDA_SEND = "1000000";

	final static String PREFIX_DRAW_SMS_AVATAR = "sms_avatar";

	/**
	 * 12 hours in milliseconds, 12 × 60 × 60 × 1000 = 43,200,000.
	 */
	final static long FROM_TIME_CLEAN_MESSAGE = 12 * 60 * 60 * 1000;
	
	final static String SMS_ID_PANDA_REC = "99999";
	
	/**
	 * Resource type codes; none of these four values repeats.
	 */
	final static int RESTYPE_MAGAZINE = 6; //资源类型

	final static int RESTYPE_BOOK = 8;

	final static int RESTYPE_CARTOON = 11;

	final static int RESTYPE_NOVEL = 5;
}
