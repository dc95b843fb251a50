package app.data;

import com.tormelin.extend.HttpCallback;
import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;
import java.util.Map;

/**
 * The _ALT constants carry the same strings as ACTION_1 and ACTION_2, so the two sets cannot be
 * told apart by value.
 */
public class BuyReporter {
	public static String ACTION_CODE_3010 = "3010";
	public static String ACTION_1 = "1";
	public static String ACTION_2 = "2";
	
	public static String ACTION_3 = "3";
	public static String ACTION_4 = "4";
	public static String ACTION_5 = "5";
	public static String ACTION_6 = "6";

	public static String ACTION_7 = "7";

	public static String ACTION_0 = "0";

	public static String ACTION_1_ALT = "1";
	public static String ACTION_2_ALT = "2";
	
	public static String BOOK_ID_KEY = "BookId";
	public static String CHAPTER_ID_KEY = "ChapterId";
	public static String DSTAT_KEY = "dstat";
	public static String TASK_ID_KEY = "taskid";
	public static String SOURCE_KEY = "source";
	public static String SINGLE_BUY_KEY = "single_buy";
	public static String MULTI_BUY_KEY = "multi_buy";
	/** The detail type of a page whose link names none, and the tag of a page visit. */
	public static String DEFAULT_DETAIL_TYPE = "0";
	public static String VISIT_TAG = "visit";

	/**
	 * These report methods have empty bodies, so calling them has no effect.
	 */
	public static void reportBuy(String bookId, String action, String chapterIds, String discountTaskId, String payFrom, String subContentId) {
	}

	public static void reportBatchBuy(String bookId, String action, String chapterIds, String discountTaskId, String payFrom, String subContentId, ArrayList<? extends ProtocolData.IBatchBuyItem> items) {
	}

	/**
	 * 上报批量购买，可带额外参数
	 *
	 * @param bookId          已加密的bookid
	 * @param action          订阅口径
	 * @param chapterIds      购买的章节id，已经用,|，分隔，并且加密
	 * @param discountTaskId  任务id
	 * @param payFrom         购买点
	 * @param subContentId    已加密的书id，或类型id
	 * @param autoBatchChpter 当前是自动还是批量以及点击付费的章节
	 * @param appendParams    其他额外参数，比如： ("buyType":"0")
	 */
	public static void reportBatchBuyWithParams(String bookId, String action, String chapterIds, String discountTaskId, String payFrom, String subContentId, ArrayList<? extends ProtocolData.IBatchBuyItem> autoBatchChpter, Map<String, Object> appendParams) {
	}

	/**
	 * 上报批量购买，可带额外参数回调
	 *
	 * @param bookId          已加密的bookid
	 * @param action          订阅口径
	 * @param chapterIds      购买的章节id，已经用,|，分隔，并且加密
	 * @param discountTaskId  任务id
	 * @param payFrom         购买点
	 * @param subContentId    已加密的书id，或类型id
	 * @param autoBatchChpter 当前是自动还是批量以及点击付费的章节
	 * @param appendParams    其他额外参数，比如： ("buyType":"0")
	 * @param callback        返回结果
	 */
	public static void reportBatchBuyWithCallback(String bookId, String action, String chapterIds, String discountTaskId, String payFrom, String subContentId, ArrayList<? extends ProtocolData.IBatchBuyItem> autoBatchChpter, Map<String, Object> appendParams, HttpCallback<ProtocolData.BaseResponse> callback) {
	}
}
