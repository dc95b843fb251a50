/*
 * Forwards errors and monitoring events to listeners installed at runtime, and holds constants for
 * signals, failures and event names. reportError and reportErrorWithCode go to the single
 * ErrorListener, and reportEvent goes to the single EventSink. Each report first copies the static
 * field into a local variable. That way a listener cleared between the null check and the call
 * cannot cause a null call. While no listener is set, reports are dropped without notice.
 */
package analytics;

/**
 * @Description 统计txt
 */
public class TrackHub {
    /**
     * 1）	与阅读无关，用于埋点等其他作用的任务，例如sdk的初始化等
     */
    public final static String SIGNAL_S0 = "S0";
    /**
     * 2）	中文字库初始化开始，已进入主界面，进入静默阅读期
     */
    public final static String SIGNAL_S1 = "S1";
    /**
     * 3）	疑似黑屏情况或其他异常情况,如页面在一段时间内没有变化，或摇头晃脑一段时间内都没有触摸或点击，等等
     */
    public final static String SIGNAL_S2 = "S2";
    /**
     * 4）	可能卡住但非常重要、必须执行的任务，主要包括启动初始化，页面跳转
     */
    public final static String SIGNAL_S3 = "S3";
    /**
     * 5）	可能卡住但非必要的收尾工作
     */
    public final static String SIGNAL_S4 = "S4";
    /**
     * 6）	SIGNAL_F0为预设的正常处理
     */
    public final static String FAILURE_F0 = "F0";
    /**
     * 7）	SIGNAL_F0为安卓主动抛出的异常，该异常导致的现象为crash
     */
    public final static String FAILURE_F1 = "F1";
    /**
     * 8）	如果SIGNAL_F0之前流程正常，但消息太少或其他可疑情形
     * F2:
     * 找不到相对应的内容（"F2"（找不到搜索的小说）、“F2”遍历getChildrenCount()为0）)、加载个阅读内容等
     */
    public final static String FAILURE_F2 = "F2";
    /**
     * 9）	代码走到了不该走到的地方，即为预设的“F3”
     */
    public final static String FAILURE_F3 = "F3";
    public final static String KEY_ACTION = "action";
    /**
     * Only one sink is held at a time; setEventSink replaces any earlier one, and passing null
     * turns event reporting off.
     */
    public static EventSink sink;

    public static void reportError(Throwable e) {
        ErrorListener errorListener = TrackHub.errorListener;
        if (errorListener != null) {
            errorListener.onError(e);
        }
    }

    public static void reportErrorWithCode(Throwable e, int retryCount, String url) {
        ErrorListener errorListener = TrackHub.errorListener;
        if (errorListener != null) {
            errorListener.onErrorWithCode(e, retryCount, url);
        }
    }

    /**
     * 上报事件
     *
     * @param taskId   任务分类Id
     * @param callName 堆栈调用的函数名
     * @param signal   信号标记
     * @param position 调用的位置
     * @param desc     描述信息
     */
    public static void reportEvent(String taskId,
                            String callName,
                            String signal,
                            String position,
                            String desc) {
        EventSink sink = TrackHub.sink;
        if (sink != null) {
            sink.onEvent(taskId, callName, signal, position, desc);
        }
    }

    /**
     * A plain static assignment with no locking, so the last call wins.
     */
    public static void setEventSink(EventSink sink) {
        TrackHub.sink = sink;
    }

    /**
     * 数据上报接口
     */
    public static interface EventSink {
        /**
         * Receives the five reportEvent arguments unchanged and in the same order.
         */
        void onEvent(String taskId, String callName, String signal, String position, String desc);
    }

    /**
     * 激励视频事件
     */
    public static class RewardEvents {
        public final static String REWARD_AD_LOAD = "rewardAdLoad";
    }

    /**
     * 埋点事件名称
     */
    public static class EventNames {

        public final static String SHELF_SIGN = "ShelfSign";
        public final static String SHELF_AD = "ShelfAd";

        public final static String SHOW_AD = "ShowAd";

        /**
         * 点击 去观看广告
         */
        public final static String BEGIN_WATCH_VIDEO = "BeginWatchVideo";
        /**
         * 点击每日任务
         */
        public final static String CLICK_DAY_TASK = "ClickDayTask";
        /**
         * 积分兑换 次数确认弹窗
         */
        public final static String JI_FEN_EXCHANGE_CONFIRM = "JiFenExChangeConfirm";
        /**
         * 积分兑换 商城推荐弹窗
         */
        public final static String JI_FEN_EXCHANGE_RECOMMEND = "JiFenExChangeRecommend";
        /**
         * 积分兑换 查看更多(点击弹窗的浏览更多)
         */
        public final static String JI_FEN_EXCHANGE_MORE = "JiFenExChangeMore";
        public final static String STOP_WATCH_VIDEO = "stopwatchvideo";
        public final static String AD_MOB_PAIN_EVENT = "AdMobPainEvent";
        public final static String FIRST_PRELOAD_EVENT = "FirstPreloadEvent";

        /**
         * 激励视频加载结束时间
         */
        public final static String REWARD_AD_LOAD_TIME = "rewardAdLoadTime";

        public static final String MALL_CLICK = "MallClick";

        /**
         * Sensor检测错误
         */
        public static final String SENSORS_ERROR = "SensorsError";
    }

    public static final int THRESHOLD = 3500;

    /**
     * Single listener slot; setErrorListener overwrites it, and null stops error forwarding.
     */
    public static ErrorListener errorListener;

    public static void setErrorListener(ErrorListener errorListener) {
        TrackHub.errorListener = errorListener;
    }
}
