/*
 * Holds the numeric codes passed to the report callbacks and the string keys used in parameter and
 * response maps. Every code shares the 9999 prefix and groups by its next digits, such as
 * connection in the 0050s and payment launch in the 0060s.
 */
package app.billing;

/**
 * 配置 Map key，请在这里新增
 */
public class PayConstants {
    // 错误码，便于定位问题
    // 查询商品详情失败
    public final static int CODE_PRODUCT_QUERY_FAILED = 99990090;
    // 查询历史订单失败
    public final static int CODE_HISTORY_FAILED = 99990092;
    // 当前账号 Google Play 服务不可用
    public final static int CODE_BILLING_UNAVAILABLE = 99990093;
    // 不支持的功能
    public final static int CODE_FEATURE_UNSUPPORTED = 99990094;

    // 预期外的 BillingClient 结果
    public final static int CODE_UNKNOWN = 99990000;
    /**
     * This one and two others are declared long; the int codes widen to long when passed to the
     * long code parameters of StatListener, EventReporter and HistoryCallback.
     */
    public final static long CODE_QUERY_ERROR = 99990010;

    public final static long CODE_CONSUME_ERROR = 99990020;
    // 确认商品失败
    public final static int CODE_ACK_ERROR = 99990030;
    // 确认商品超时
    public final static int CODE_ACK_TIMEOUT = 99990031;
    // 消耗商品失败
    public final static int CODE_CONSUME_FAILED = 99990040;
    // 消耗商品超时
    public final static int CODE_CONSUME_TIMEOUT = 99990041;
    // 连接谷歌服务失败
    public final static int CODE_SETUP_FAILED = 99990050;
    // 连接谷歌服务异常
    public final static int CODE_SETUP_EXCEPTION = 99990098;

    // 重连失败
    public final static int CODE_RECONNECT_FAILED = 99990099;
    // 服务未连接
    public final static int CODE_NOT_CONNECTED = 99990070;
    public final static long CODE_RETRY_DELAY = 99990091;
    // 发起支付失败
    public final static int CODE_PURCHASE_FAILED = 99990061;
    // 用户取消支付
    public final static int CODE_PURCHASE_CANCELED = 99990062;
    // 订单处于pending状态
    public final static int CODE_PURCHASE_PENDING = 99990065;
    // 没有获取到商品
    public final static int CODE_QUERY_EMPTY = 99990060;
    // 回调的订单同发起支付的订单不匹配
    public final static int CODE_ORDER_MISMATCH = 99990080;

    public static final String PAY_PATH_KEY = "CdGooglePayPath";

    // 订单id
    public static final String ORDER_ID_KEY = "cdOrderId";
    // 商品id
    public static final String ITEM_ID_KEY = "itemId";
    // 对应的商品ID
    public static final String SHOP_ITEM_ID_KEY = "shopItemId";
    // 优惠券id
    public static final String COUPON_ID_KEY = "couponId";
    // 道具在商店中的位置
    public static final String POSITION_KEY = "position";
    // 修复掉单的场景专用
    public static final String FIX_ORDER_KEY = "fixOrder";

    // 订单信息
    public static final String PURCHASE_KEY = "purchase";
    public static final String PRODUCT_TYPE_KEY = "product_type";
    public static final String IS_ACKNOWLEDGED_KEY = "isAcknowledged";
    public static final String PURCHASE_STATE_KEY = "purchaseState";

    // 本地数据
    public static final String JUMP_URL_KEY = "jumpUrl";
    public static final String HISTORY_URL_KEY = "historyUrl";

    public static final String ORIGIN_DATA_KEY = "originData";
    public static final String SIGNATURE_KEY = "signature";

    // 服务器响应结构
    // 主结果
    public static final String RESULT_KEY = "result";
    // 订单详情结果
    public static final String DETAILS_KEY = "details";
    /**
     * Singular "detail" is a separate key from DETAILS_KEY, and the two must not be swapped.
     */
    public static final String DETAIL_KEY = "detail";
    // 通用的业务响应码
    public static final String CODE_KEY = "code";
    public static final String MSG_KEY = "msg";

    // google 原始返回的查询结果
    public final static String PURCHASES_KEY = "purchases";
    /**
     * These keys split the purchase results by product type, beside the combined PURCHASES_KEY.
     */
    public final static String PURCHASES_INAPP_KEY = "purchases_inapp";
    public final static String PURCHASES_SUB_KEY = "purchases_sub";
    // 标记从Db恢复的订单
    public final static String FROM_DB_KEY = "from_db";

    /**
     * A pair of keys for an older and a current MD5 of the purchase history; the history itself
     * travels under HISTORY_JSON_KEY.
     */
    public final static String MD5_HISTORY_OLD_KEY = "md5_history_old";
    public final static String MD5_HISTORY_KEY = "md5_history";

    public final static String BILL_MANAGER_WORK_KEY = "bill_manager_work";
    // 商品信息
    public final static String ORDER_ITEM_KEY = "order_item";

    public final static String HISTORY_JSON_KEY = "history_json";
}
