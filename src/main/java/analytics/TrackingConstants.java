/*
 * Gathers tracking vocabulary: JSON key names, page codes, action and monitor event names, numeric
 * codes, and PositionItem objects that pair a position id with a display name. During class
 * initialization the static fields run top to bottom, so positionNameMap is created first, then
 * each PositionItem is built. Finally the static block copies their ids and names into the map
 * through registerPosition and adds six more entries straight from the PositionCodes and TipTexts
 * constants. After that, positionNameMap serves as an id-to-name lookup. buildJson wraps one key
 * and value in a new JSONObject and does not touch the rest.
 */
package analytics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackingConstants {

    /**
     * Values are capitalized, and equals comparisons against them are case-sensitive, so "click"
     * would not match clickType.
     */
    public static final String clickType = "Click";
    public static final String exposureType = "Exposure";

    /**
     * Payload key names are all lower-case with words run together, e.g. bookid and
     * loadtimeposition; keep that form when adding keys so they match the existing ones.
     */
    public static final String bookIdKey = "bookid";
    public static final String loadTimePositionKey = "loadtimeposition";
    public static final String serialKey = "serial";
    public static final String typeKey = "type";
    public static final String sourceKey = "source";
    public static final String positionKey = "position";
    public static final String rechargeSensorsDataKey = "rechargesensorsdata";
    public static final String bookNameKey = "bookname";
    public static final String moduleNameKey = "modulename";
    public static final String uuidKey = "uuid";

    public static final String channelIdKey = "channelid";
    public static final String chapterIdKey = "chapterid";
    public static final String moduleIdKey = "moduleid";
    public static final String sendIdKey = "sendid";

    /**
     * sensorsdata is a separate string from rechargesensorsdata above; the two keys don't alias
     * each other.
     */
    public static final String sensorsDataKey = "sensorsdata";

    /**
     * 页面名称
     * */
    public interface PageCodes {

        /**
         * Interface fields are implicitly public static final, so these page codes are
         * compile-time constants that get inlined into callers; changing one needs its callers
         * recompiled.
         */
        String pageCodeUpperA = "100554";
        String pageCodeUpperB = "100340";
        String pageCodeUpperC = "100022";
        String pageCodeUpperD = "100052";
        String pageCodeUpperE = "100054";
        String pageCodeUpperF = "100493";
        String pageCodeUpperG = "100497";
        String pageCodeUpperH = "100381";
        String pageCodeUpperI = "100373";
        String pageCodeUpperJ = "100570";
        String pageCodeUpperK = "100485";
        String pageCodeUpperL = "100475";
        String pageCodeUpperM = "100474";
        String pageCodeUpperN = "100458";
        String pageCodeUpperO = "100229";
        String pageCodeUpperP = "100240";
        String pageCodeUpperQ = "100237";
        String pageCodeUpperR = "100235";
        String pageCodeUpperS = "100305";
        String pageCodeUpperT = "100264";
        String pageCodeUpperU = "100078";
        String pageCodeUpperV = "100456";
        String pageCodeUpperW = "100455";
        String pageCodeUpperX = "100453";
        /**
         * Same value as pageCodeUpperX, so code comparing page codes can't tell these two apart.
         */
        String pageCodeUpperY = "100453";
        String pageCodeUpperZ = "100649";

        /**
         * Holds a Chinese page name rather than a digit string, so Long.parseLong on it would
         * throw NumberFormatException, unlike the codes around it.
         */
        String simplifiedDetailPage = "简化版详情页";
        String pageCodeLowerA0 = "100648";
        String pageCodeLowerB0 = "100452";
        String pageCodeLowerC0 = "100800";

        /**
         * Some lower codes have five digits (10007) and others six (100500); as strings, "10007"
         * and "100007" stay distinct, so the exact length matters in any comparison.
         */
        String pageCodeLowerA = "10007";
        String pageCodeLowerB = "100500";
        String pageCodeLowerC = "10006";
        String pageCodeLowerD = "10009";
        String pageCodeLowerF = "10003";
        String pageCodeLowerG = "100610";
        String pageCodeLowerH = "100021";
        String pageCodeLowerI = "100023";
        String pageCodeLowerJ = "10001";
        String pageCodeLowerK = "100774";
        String pageCodeLowerL = "10005";
        String pageCodeLowerM = "10008";
        String pageCodeLowerN = "10004";
        String pageCodeLowerO = "100364";
        String pageCodeLowerP = "100377";
        String pageCodeLowerQ = "100225";
        String pageCodeLowerR = "10031";
        String pageCodeLowerS = "100496";
        String pageCodeLowerT = "100494";
        String pageCodeLowerU = "100492";
        String pageCodeLowerV = "100049";
        String pageCodeLowerW = "100571";
        String pageCodeLowerX = "100238";
        String pageCodeLowerY = "100495";
        String pageCodeLowerZ = "100569";
    }

    /**
     * 阅读器页面名称
     * */
    public interface ReaderPageNames {

        /**
         * The value is a Chinese display name, not a numeric code like the PageCodes entries.
         */
        String readerHalfScreenPage = "阅读半屏页";
    }

    /**
     * 动作名称
     * */
    public interface ActionNames {

        /**
         * Action name values mix casing styles (CDTiming, appLaunch, H5BackToApp) and separators
         * (element_click); they are case-sensitive and must be used exactly as written.
         */
        String cdTiming = "CDTiming";

        String appLaunch = "appLaunch";
        String systemBroadcastReceiver = "systemBroadcastReceiver";

        String operationPositionName = "operationPosition";
        String operationPositionExposureName = "operationPositionExposure";
        String operationPositionClickName = "operationPositionClick";
        String itemName = "item";
        String rechargeName = "recharge";
        String bookDetailName = "bookDetail";
        String loginActionName = "loginAction";
        String searchName = "search";
        String searchResultName = "searchResult";
        String searchResultClickName = "searchResultClick";
        String searchResultExposureName = "searchResultExposure";
        String voiceReadingBeginName = "voiceReadingBegin";
        String voiceReadingEndName = "voiceReadingEnd";
        String removeBooklistName = "removeBooklist";
        String addBookshelfName = "addBookshelf";

        String pushClickName = "pushClick";                                         // 推送点击
        String itemClickName = "itemClick";                                         // item点击
        String itemExposureName = "itemExposure";                                   // item曝光
        String rechargeExposureName = "rechargeExposure";                           // 充值
        String h5BackToAppName = "H5BackToApp";
        String elementClickName = "element_click";                                  // 点击
        String elementCloseName = "elementClose";                                   // 关闭
        String elementExposeName = "element_expose";                                // 曝光
        String completeTaskClickName = "completeTaskClick";
        /**
         * Same strings as elementClickName and elementExposeName, so either pair of constants
         * produces identical values.
         */
        String elementClickAltName = "element_click";
        String elementExposeAltName = "element_expose";

    }

    /**
     * 数值编码
     * */
    public interface NumericCodes {

        /**
         * long constants (L suffix), each an eight-digit value whose leading digit runs from 1 to
         * 6; no two fields here share a value, so each value maps back to one field.
         */
        long codeUpperA = 40000018L;
        long codeUpperB = 40000016L;
        long codeUpperC = 40000015L;
        long codeUpperD = 40000017L;
        long codeUpperE = 30000019L;
        long codeLowerA = 10000000L;
        long codeLowerB = 20000010L;
        long codeLowerC = 20000011L;
        long codeLowerD = 60000000L;
        long codeLowerE = 60000014L;
        long codeLowerF = 60000013L;
        long codeLowerG = 60000010L;
        long codeLowerH = 60000015L;
        long codeLowerI = 60000016L;
        long codeLowerJ = 50000000L;
        long codeLowerK = 50000010L;
        long codeLowerL = 30000011L;
        long codeLowerM = 30000012L;
        long codeLowerN = 30000013L;
        long codeLowerO = 30000014L;
        long codeLowerP = 30000015L;
        long codeLowerQ = 30000016L;
        long codeLowerR = 30000017L;
        long codeLowerS = 30000018L;
        long codeLowerT = 30000021L;
        long codeLowerU = 30000022L;
        long codeLowerV = 40000011L;
        long codeLowerW = 40000010L;
        long codeLowerX = 40000012L;
        long codeLowerY = 40000013L;
        long codeLowerZ = 40000014L;
    }

    /**
     * 监控事件名称
     * */
    public interface MonitorEventNames {

        /**
         * Monitor names live in their own interface, apart from ActionNames, and are mostly
         * PascalCase strings such as AppError.
         */
        String typesetError = "TypesetError";
        String urlSignError = "UrlSignError";
        String dataBaseUpgrade = "DataBaseUpgrade";
        String adMobAdError = "AdMobAdError";
        String storageSizeMonitor = "StorageSizeMonitor";
        String appError = "AppError";
        String cdNativeCrash = "CDNativeCrash";
        /**
         * Written in upper snake case, unlike the PascalCase names beside it; the value is
         * case-sensitive.
         */
        String memoryState = "MEMORY_STATE";
        String preloadVideoCheck = "PreloadVideoCheck";
        String appInfo = "AppInfo";
    }

    /**
     * 运营位名称
     *
     */
    public static class PositionItem {

        /**
         * Unlike the interface constants above, these codes and the TipTexts below are non-final
         * public static fields, so they can be reassigned at runtime; positionNameMap and the
         * PositionItems built from them copy the values at class init and won't follow later
         * changes.
         */
        public static class PositionCodes {

            /**
             * The three half-screen codes reach positionNameMap through PositionItem fields and
             * registerPosition; the other six are put directly at the end of the static block.
             */
            public static String halfScreenBalanceLowCode = "100338";
            public static String halfScreenBalanceEnoughCode = "100337";
            public static String halfScreenBalanceEnough2Code = "100357";
            public static String rechargeListCode = "100110";
            public static String coinWelfareCode = "100111";
            public static String normalRechargeMoreCode = "100113";
            public static String autoBuyNextCode = "100114";
            public static String bulkBuyCode = "100115";
            public static String unlockChapterCode = "100574";
        }

        public static class TipTexts {

            public static String halfScreenBalanceLow = "半屏余额不足";
            public static String halfScreenBalanceEnough = "半屏余额充足";
            public static String halfScreenBalanceEnough2 = "半屏余额充足2";
            public static String rechargeList = "充值列表";
            public static String coinWelfarePack = "阅币福利包";
            public static String normalRechargeMoreButton = "普通充值更多按钮";
            public static String autoBuyNextChapter = "自动购买下一章";
            public static String bulkBuy = "批量购买";
            public static String unlockCurrentChapter = "解锁当前章节";
            /**
             * These last two texts are used only by the direct puts at the end of the static
             * block, where they are paired with bulkBuyCode and unlockChapterCode.
             */
            public static String autoSubscribeNextChapter = "自动订阅下一章";
            public static String linkSocialAccount = "链接你的社交账号";
        }

        /**
         * The five int fields all start at 1007 and the constructor never sets them, so each
         * PositionItem built in this class carries 1007 for type, source, module, location and
         * page unless other code assigns them.
         */
        public int typeCode = 1007;
        public int sourceCode = 1007;
        public int moduleCode = 1007;
        public int locationCode = 1007;
        public int pageCode = 1007;
        /**
         * positionId becomes the key, and positionName the value, that registerPosition stores in
         * positionNameMap.
         */
        public String positionId;
        public String positionName;

        /**
         * Stores both arguments as given, with no null or format checks; a null id would still be
         * accepted later as a HashMap key.
         */
        public PositionItem(String positionId, String positionName) {

            this.positionId = positionId;
            this.positionName = positionName;
        }

    }

    /**
     * Must stay declared above the PositionItem fields and the static block, because static
     * initializers run in textual order; moved below them, it would still be null when
     * registerPosition runs, and class init would fail with ExceptionInInitializerError.
     */
    public static Map<String, String> positionNameMap = new HashMap<>();

    /**
     * Records one id-to-name pair and ignores a null item; because HashMap.put replaces,
     * registering a second item with the same id overwrites the first name.
     */
    public static void registerPosition(PositionItem positionItem) {

        if (null == positionItem) {
            return;
        }

        // Reads the item's fields at call time, so changing positionName afterwards doesn't update
        // the map.
        positionNameMap.put(positionItem.positionId, positionItem.positionName);
    }

    /**
     * Returns a new one-key JSONObject and never null; if put throws JSONException, the stack
     * trace is printed and the empty object is returned, so the caller gets an object without the
     * key rather than an exception.
     */
    public static JSONObject buildJson(String key, Object value) {

        JSONObject object = new JSONObject();
        try {
            // With org.json, a null value removes the key instead of storing it, so buildJson(k,
            // null) also yields an empty object.
            object.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Each PositionItem field is built during class init before the static block reads it; the
     * fields are non-final, so reassigning one later leaves the map's earlier entry in place.
     */
    public static PositionItem desktopWidget = new PositionItem("100323", "桌面组件");

    public static PositionItem subscribeManageEntry = new PositionItem("100138", "订阅管理入口");
    public static PositionItem bookCategoryTag = new PositionItem("100073", "书籍分类标签");
    public static PositionItem subscribeAwareness = new PositionItem("100137", "订阅感知");
    public static PositionItem renewalPopup = new PositionItem("100135", "续订弹窗");
    public static PositionItem browseThirdPartyGuidePopup = new PositionItem("100334", "浏览第三方页面引导弹窗");
    public static PositionItem exitReader = new PositionItem("100086", "退出阅读器");
    public static PositionItem limitedSubscribePopup = new PositionItem("100085", "限时订阅弹窗");
    public static PositionItem listenBookMenu = new PositionItem("100082", "听书菜单");
    public static PositionItem listenBookButton = new PositionItem("100081", "听书按钮");
    public static PositionItem jumpOldDetailPage = new PositionItem("100079", "转跳旧详情页");
    public static PositionItem vipChannelRecentRead = new PositionItem("100140", "VIP频道最近阅读");
    public static PositionItem vipGuideEntry = new PositionItem("100120", "VIP引导入口");
    public static PositionItem rankRightButton = new PositionItem("100602", "榜单右侧按钮");
    public static PositionItem floatingWindow = new PositionItem("100391", "悬浮窗");
    public static PositionItem recommendPopupExitReader = new PositionItem("100392", "推书弹窗-退出阅读器");
    public static PositionItem recommendPopupSilentRead = new PositionItem("100393", "推书弹窗-沉默阅读");
    public static PositionItem readerBackRecommend = new PositionItem("100400", "阅读器返回推");
    public static PositionItem popup = new PositionItem("100390", "弹窗");
    public static PositionItem chapterSkipHalfScreen = new PositionItem("100707", "跳章半屏");
    public static PositionItem halfScreenD = new PositionItem("100708", "半屏D");
    public static PositionItem svipRechargeOptionB = new PositionItem("100705", "SVIP充值选项");
    public static PositionItem vipRechargeOptionB = new PositionItem("100704", "VIP充值选项");
    public static PositionItem coinRechargeOption = new PositionItem("100703", "充值硬币选项");
    public static PositionItem checkInCardRechargeItem = new PositionItem("100702", "签到卡充值项");
    /**
     * Names repeat across ids: vipRechargeOption (100700) and vipRechargeOptionB (100704) both map
     * to VIP充值选项, so look positions up by id, not by name.
     */
    public static PositionItem vipRechargeOption = new PositionItem("100700", "VIP充值选项");
    public static PositionItem svipRechargeOption = new PositionItem("100701", "SVIP充值选项");
    public static PositionItem recommendMessageBox = new PositionItem("100698", "推荐消息框");
    public static PositionItem tabBarOperationButton = new PositionItem("100671", "tab栏运营位按钮");
    public static PositionItem instantRechargeEntry = new PositionItem("100572", "即冲即消入口");
    public static PositionItem instantRechargeConsume = new PositionItem("100573", "即充即消");
    public static PositionItem searchGuide = new PositionItem("100575", "搜索引导");
    /**
     * bulkUnlock (100401) is a separate id from bulkBuyButton (100076) and from the 100115 code
     * put in the static block, and each has its own map entry.
     */
    public static PositionItem bulkUnlock = new PositionItem("100401", "批量解锁");
    public static PositionItem coinShortageRechargeAndReward = new PositionItem("100624", "硬币不足时充值并打赏");
    public static PositionItem searchBar = new PositionItem("100576", "搜索栏");
    public static PositionItem searchButton = new PositionItem("100607", "搜索按钮");
    /**
     * These ids have five digits while most have six; positionNameMap keys are the exact strings,
     * so 10119 finds this entry and 100119 does not.
     */
    public static PositionItem tagRankList = new PositionItem("10119", "标签榜单");
    public static PositionItem bookList = new PositionItem("10120", "书籍列表");
    public static PositionItem editDeleteButton = new PositionItem("100302", "编辑删除按钮");
    public static PositionItem addToShelfButton = new PositionItem("10431", "加入书架按钮");
    public static PositionItem confirmAddToShelfButton = new PositionItem("100585", "确定加入书架按钮");
    /**
     * Same name as addToShelfButton but a different id (100383 vs 10431); both are registered and
     * coexist in the map.
     */
    public static PositionItem addToShelfButtonAlt = new PositionItem("100383", "加入书架按钮");
    public static PositionItem readAddToShelf = new PositionItem("100587", "阅读加书架");
    public static PositionItem bottomDialog = new PositionItem("100351", "底部弹框");
    public static PositionItem chapterEndPush = new PositionItem("100352", "章末推送");
    public static PositionItem readBackRecommendPopup = new PositionItem("100358", "阅读返回推书弹窗");
    public static PositionItem kingKongArea = new PositionItem("100360", "金刚区");
    public static PositionItem nonOperationFloatWindow = new PositionItem("100362", "非运营位悬浮窗");
    public static PositionItem splashScreen = new PositionItem("100363", "开屏");
    public static PositionItem nonOperationPopup = new PositionItem("100361", "非运营位弹窗");
    public static PositionItem rankTypeRank = new PositionItem("100369", "排行榜类型");
    public static PositionItem bannerSlot = new PositionItem("100359", "banner位");
    public static PositionItem bookRecommendMessageBox = new PositionItem("100657", "书籍推荐消息框");
    public static PositionItem userReadHistory = new PositionItem("100538", "用户阅读历史");
    public static PositionItem readHistoryList = new PositionItem("100540", "阅读历史列表");
    public static PositionItem detailTagBookList = new PositionItem("100613", "详情-tags标签书籍列表");
    public static PositionItem rankCollection = new PositionItem("100597", "榜单集合");
    public static PositionItem directReadButton = new PositionItem("10432", "直接阅读按钮");
    public static PositionItem bookWidget = new PositionItem("100321", "书籍控件");
    public static PositionItem historyChannelBookList = new PositionItem("100598", "历史频道书籍列表");
    public static PositionItem bookmarkChannelBookList = new PositionItem("100601", "书签频道书籍列表");
    public static PositionItem favoriteChannelBookList = new PositionItem("100600", "收藏频道书籍列表");
    public static PositionItem footprintChannelBookList = new PositionItem("100599", "足迹频道书籍列表");
    public static PositionItem similarBooks = new PositionItem("100141", "相似书籍");
    public static PositionItem attributionSuccess = new PositionItem("100656", "投放归因成功");
    public static PositionItem naturalUser = new PositionItem("100655", "自然用户");
    public static PositionItem push = new PositionItem("100583", "push");
    /**
     * The clicks that count as opening the reader (ReadStatTracker.reportClickEvent): the direct
     * read button, the book store and search pages, and a book list.
     */
    public static PositionItem READ_CLICK_ELEMENT = directReadButton;
    /**
     * Built from page codes rather than position ids (10001, and 10004 for READ_CLICK_SUB_PAGE);
     * neither field is passed to registerPosition, so this class puts no entry for those ids in
     * positionNameMap.
     */
    public static PositionItem READ_CLICK_PAGE = new PositionItem(PageCodes.pageCodeLowerJ, "书城");
    public static PositionItem READ_CLICK_SUB_PAGE = new PositionItem(PageCodes.pageCodeLowerN, "搜索");
    /**
     * READ_CLICK_ELEMENT and this field are the same instances as directReadButton and bookList,
     * not copies, so setting a field on one changes the other; both must be declared after the
     * items they reference.
     */
    public static PositionItem READ_CLICK_EXTRA = bookList;
        // 活动
    public static PositionItem chapterEndActivityPushPaymentEntry = new PositionItem("100591", "章末活动推送第三方支付页面入口按钮");
    public static PositionItem thirdPartyPaymentSelectButton = new PositionItem("100608", "三方支付选择按钮");
    public static PositionItem watchAdGetPoints = new PositionItem("100432", "观看广告获取积分");
    public static PositionItem welfareClaimWidget = new PositionItem("100776", "福利待领取控件");
    public static PositionItem activityCover = new PositionItem("100723", "活动封面");

    // 个人中心
    public static PositionItem personalCenterButton = new PositionItem("100368", "个人中心按钮");
    /**
     * Same text as TipTexts.coinWelfarePack but under id 100024, while coinWelfareCode 100111 gets
     * a different name in the static block; the two ids are separate map keys.
     */
    public static PositionItem coinWelfarePack = new PositionItem("100024", "阅币福利包");
    public static PositionItem rechargeList = new PositionItem("100025", "充值列表");
    public static PositionItem svipSubscription = new PositionItem("100365", "svip订阅");
    public static PositionItem shelfTop = new PositionItem("100366", "书架顶部");
    /**
     * Built from the nested constants, copying their values at class init; this and the two other
     * half-screen positions below are registered like the rest.
     */
    public static PositionItem halfScreenBalanceLowPosition = new PositionItem(PositionItem.PositionCodes.halfScreenBalanceLowCode, PositionItem.TipTexts.halfScreenBalanceLow);
    public static PositionItem rechargeRetentionBuyButton = new PositionItem("100647", "充值挽留购买按钮");
    public static PositionItem coinWelfarePackList = new PositionItem("100031", "阅币福利包列表");


    /**
     * These buy-button items use ids in the 100641 to 100646 range, and each one is registered in
     * the static block.
     */
    public static PositionItem rechargeBuyButton = new PositionItem("100641", "充值购买按钮");
    public static PositionItem checkInCardBuyButton = new PositionItem("100642", "签到卡购买按钮");
    public static PositionItem vipSubscribeBuyButton = new PositionItem("100643", "vip订阅购买按钮");
    /**
     * Repeats the name of vipSubscribeBuyButton under id 100645, so two map keys carry vip订阅购买按钮.
     */
    public static PositionItem vipSubscribeBuyButtonAlt = new PositionItem("100645", "vip订阅购买按钮");
    public static PositionItem svipSubscribeBuyButton = new PositionItem("100646", "Svip订阅购买按钮");
    public static PositionItem rechargePopupLayer = new PositionItem("100651", "充值弹层");
    public static PositionItem halfScreenBalanceEnough2Position = new PositionItem(PositionItem.PositionCodes.halfScreenBalanceEnough2Code, PositionItem.TipTexts.halfScreenBalanceEnough2);
    public static PositionItem halfScreenBalanceEnoughPosition = new PositionItem(PositionItem.PositionCodes.halfScreenBalanceEnoughCode, PositionItem.TipTexts.halfScreenBalanceEnough);

    public static PositionItem adFreeButton = new PositionItem("100354", "免广告按钮");

    public static PositionItem activityBookList = new PositionItem("100687", "活动书籍列表");
    public static PositionItem rewardHistoryBookList = new PositionItem("100688", "打赏历史书籍列表");
    public static PositionItem purchaseRecord = new PositionItem("100241", "购买记录");
    public static PositionItem fanRank = new PositionItem("100716", "粉丝榜");

    /**
     * 预览
     * */
    public static PositionItem previewContinueReading = new PositionItem("100717", "预览内容继续阅读");
    public static PositionItem authorOtherWorks = new PositionItem("100718", "作者其他作品");
    public static PositionItem previewContinueReadingNextChapter = new PositionItem("100719", "预览内容继续阅读下一章");

    public static PositionItem halfScreenBannerSlot = new PositionItem("100720", "半屏banner位");
    public static PositionItem splashRequestReadyDuration = new PositionItem("100721", "闪屏请求到就绪时长");
    /**
     * Both duration entries are stored as positions with Chinese labels like any other item;
     * nothing in this class measures time.
     */
    public static PositionItem popupRequestReadyDuration = new PositionItem("100766", "弹窗请求到就绪时长");
    public static PositionItem imageTextModule = new PositionItem("100767", "图文模块");
    /**
     * A position entry whose stored name is 按钮名称; it holds no per-button text.
     */
    public static PositionItem buttonName = new PositionItem("100775", "按钮名称");
    public static PositionItem recentReadBookCity = new PositionItem("100322", "最近阅读书城");

    /**
     * 打赏
     * */
    public static PositionItem rewardExtraUpdateActivity = new PositionItem("100132", "打赏加更活动");

    /**
     * readButton (100143) is a different id from directReadButton (10432), and only the latter is
     * aliased by the READ_CLICK fields.
     */
    public static PositionItem readButton = new PositionItem("100143", "阅读按钮");
    public static PositionItem bulkBuyButton = new PositionItem("100076", "批量购买按钮");
    public static PositionItem rewardButton = new PositionItem("100136", "打赏按钮");
    /**
     * A third add-to-shelf id next to 10431 and 100383 above; all three are registered, with
     * similar names.
     */
    public static PositionItem addToShelf = new PositionItem("100503", "加入书架");
    public static PositionItem shareButton = new PositionItem("100077", "分享按钮");
    public static PositionItem marketingArea = new PositionItem("100715", "营销区");
    public static PositionItem taskModule = new PositionItem("100772", "任务模块");
    public static PositionItem regularFunctionButton = new PositionItem("100367", "常规功能按钮");

    /**
     * 搜索
     * */
    public static PositionItem searchActivityTag = new PositionItem("100370", "搜索活动标签");
    public static PositionItem searchBookRecommend = new PositionItem("100371", "搜索书籍推荐");
    public static PositionItem searchRecommendBar = new PositionItem("100372", "搜索推荐栏");
    public static PositionItem personalCenterMarketingArea = new PositionItem("100714", "个人中心营销区");
    public static PositionItem vipSubscription = new PositionItem("100121", "VIP订阅");
    public static PositionItem activityZone = new PositionItem("100126", "活动专区");
    public static PositionItem interestTag = new PositionItem("100176", "兴趣标签");
    public static PositionItem browseThirdPartyPageEntry = new PositionItem("100356", "浏览第三方页面入口");
    public static PositionItem batteryBarRecommend = new PositionItem("100355", "电池栏推荐");
    public static PositionItem bookSeries = new PositionItem("100335", "串书");
    public static PositionItem bookSeriesWidget = new PositionItem("100336", "串书控件");

    /**
     * The last PositionItem declared before the static block; a new item needs both a field here
     * and a registerPosition call below, since declaring it alone doesn't add it to the map.
     */
    public static PositionItem readPageMenu = new PositionItem("100080", "阅读页菜单");

    // 类加载时注册全部运营位名称
    static {

        /*****************正常的运营位***********************/
        registerPosition(desktopWidget);
        // Runs once at class load, after every field above is set; each call copies the current id
        // and name into positionNameMap, and iteration over the map follows HashMap order, not
        // this call order.
        registerPosition(subscribeManageEntry);
        registerPosition(bookCategoryTag);
        registerPosition(subscribeAwareness);
        registerPosition(renewalPopup);
        registerPosition(browseThirdPartyGuidePopup);
        registerPosition(exitReader);
        registerPosition(limitedSubscribePopup);
        registerPosition(listenBookMenu);
        registerPosition(listenBookButton);
        registerPosition(jumpOldDetailPage);
        registerPosition(vipChannelRecentRead);
        registerPosition(vipGuideEntry);
        registerPosition(rankRightButton);
        registerPosition(floatingWindow);
        registerPosition(recommendPopupExitReader);
        registerPosition(recommendPopupSilentRead);
        registerPosition(readerBackRecommend);
        registerPosition(popup);
        registerPosition(chapterSkipHalfScreen);
        registerPosition(halfScreenD);
        registerPosition(svipRechargeOptionB);
        registerPosition(vipRechargeOptionB);
        registerPosition(coinRechargeOption);
        registerPosition(checkInCardRechargeItem);
        registerPosition(vipRechargeOption);
        registerPosition(svipRechargeOption);
        registerPosition(recommendMessageBox);
        registerPosition(tabBarOperationButton);
        registerPosition(instantRechargeEntry);
        registerPosition(instantRechargeConsume);
        registerPosition(searchGuide);
        registerPosition(bulkUnlock);
        registerPosition(coinShortageRechargeAndReward);
        registerPosition(searchBar);
        registerPosition(searchButton);
        registerPosition(tagRankList);
        registerPosition(bookList);
        registerPosition(editDeleteButton);
        registerPosition(addToShelfButton);
        registerPosition(confirmAddToShelfButton);
        registerPosition(addToShelfButtonAlt);
        registerPosition(readAddToShelf);
        registerPosition(bottomDialog);
        registerPosition(chapterEndPush);
        registerPosition(readBackRecommendPopup);
        registerPosition(kingKongArea);
        registerPosition(nonOperationFloatWindow);
        registerPosition(splashScreen);
        registerPosition(nonOperationPopup);
        registerPosition(rankTypeRank);
        registerPosition(bannerSlot);
        registerPosition(bookRecommendMessageBox);
        registerPosition(userReadHistory);
        registerPosition(readHistoryList);
        registerPosition(detailTagBookList);
        registerPosition(rankCollection);
        registerPosition(directReadButton);
        registerPosition(bookWidget);
        registerPosition(historyChannelBookList);
        registerPosition(bookmarkChannelBookList);
        registerPosition(favoriteChannelBookList);
        registerPosition(footprintChannelBookList);
        registerPosition(similarBooks);
        registerPosition(attributionSuccess);
        registerPosition(naturalUser);
        registerPosition(push);
        registerPosition(chapterEndActivityPushPaymentEntry);
        registerPosition(thirdPartyPaymentSelectButton);
        registerPosition(watchAdGetPoints);
        registerPosition(welfareClaimWidget);
        registerPosition(coinWelfarePack);
        registerPosition(rechargeList);
        registerPosition(svipSubscription);
        registerPosition(shelfTop);
        registerPosition(halfScreenBalanceLowPosition);
        registerPosition(rechargeRetentionBuyButton);
        registerPosition(coinWelfarePackList);
        registerPosition(rechargeBuyButton);
        registerPosition(checkInCardBuyButton);
        registerPosition(vipSubscribeBuyButton);
        registerPosition(vipSubscribeBuyButtonAlt);
        registerPosition(svipSubscribeBuyButton);
        registerPosition(rechargePopupLayer);
        registerPosition(halfScreenBalanceEnough2Position);
        registerPosition(halfScreenBalanceEnoughPosition);
        registerPosition(adFreeButton);
        registerPosition(activityBookList);
        registerPosition(rewardHistoryBookList);
        registerPosition(purchaseRecord);
        registerPosition(fanRank);
        registerPosition(previewContinueReading);
        registerPosition(authorOtherWorks);
        registerPosition(previewContinueReadingNextChapter);
        registerPosition(halfScreenBannerSlot);
        registerPosition(splashRequestReadyDuration);
        registerPosition(popupRequestReadyDuration);
        registerPosition(imageTextModule);
        registerPosition(buttonName);
        registerPosition(recentReadBookCity);
        registerPosition(rewardExtraUpdateActivity);
        registerPosition(readButton);
        registerPosition(bulkBuyButton);
        registerPosition(rewardButton);
        registerPosition(addToShelf);
        registerPosition(shareButton);

        // The order of these calls matters only if two items share an id, since the later put
        // wins; reordering items with distinct ids changes nothing.
        registerPosition(marketingArea);
        registerPosition(taskModule);
        registerPosition(regularFunctionButton);
        registerPosition(activityCover);
        registerPosition(personalCenterButton);
        registerPosition(searchActivityTag);
        registerPosition(searchBookRecommend);
        registerPosition(searchRecommendBar);
        registerPosition(personalCenterMarketingArea);
        registerPosition(vipSubscription);
        registerPosition(activityZone);
        registerPosition(interestTag);
        registerPosition(browseThirdPartyPageEntry);
        registerPosition(batteryBarRecommend);
        registerPosition(bookSeries);
        registerPosition(bookSeriesWidget);
        registerPosition(readPageMenu);

        // These six puts bypass PositionItem and pair each code with the TipTexts field shown
        // here, which differs from the one with the matching name: 100110 maps to 普通充值更多按钮 and
        // 100111 to 自动购买下一章.
        positionNameMap.put(PositionItem.PositionCodes.rechargeListCode, PositionItem.TipTexts.normalRechargeMoreButton);
        positionNameMap.put(PositionItem.PositionCodes.coinWelfareCode, PositionItem.TipTexts.autoBuyNextChapter);
        positionNameMap.put(PositionItem.PositionCodes.normalRechargeMoreCode, PositionItem.TipTexts.bulkBuy);
        positionNameMap.put(PositionItem.PositionCodes.autoBuyNextCode, PositionItem.TipTexts.unlockCurrentChapter);
        positionNameMap.put(PositionItem.PositionCodes.bulkBuyCode, PositionItem.TipTexts.autoSubscribeNextChapter);
        // These puts run after all the registerPosition calls, so if any of these codes were also
        // a registered PositionItem id, the name here would replace it.
        positionNameMap.put(PositionItem.PositionCodes.unlockChapterCode, PositionItem.TipTexts.linkSocialAccount);
    }
}
