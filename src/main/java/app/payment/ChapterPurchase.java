/*
 * Keeps a per-book record of chapters that were bought or unlocked by ads in PurchaseCache, and
 * sends blocking server requests for single buys (20002), batch buys (20003), batch-buy checks
 * (20004) and bought-chapter lists (20005). Lookups such as isChapterBought go through
 * loadBoughtChapterIds. It serves a fresh cache entry, or runs requestBuyChaptersInfo, which saves
 * a successful response into the cache before the cache is read back. BuyTask runs requestBuy off
 * the main thread, and ZipUploadTask takes successful results and either reports the download URL
 * or downloads and imports a zip. Both tasks report to a PurchaseListener.
 */
package app.payment;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.bookread.text.BookPurchaseApi;
import com.tormelin.browser.filebrowser.FileBrowser;
import com.tormelin.common.ResultMessage;
import com.tormelin.common.ResultMessage2;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.NdDataResolver;
import com.tormelin.common.widget.dialog.CommonDialog;
import com.tormelin.extend.DownResponseData;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mainutil.ActivityMonitor;
import com.tormelin.mainutil.MessageDispatcher;
import com.tormelin.mainutil.mutil.ColorParser;
import com.tormelin.net.ResultCode;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.net.utils.NetworkUtils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.payment.PaymentEntity;
import com.tormelin.zone.ndaction.PushToShelfNdAction;
import com.tormelin.zone.elsaza.ChapterDownloader;
import com.tormelin.zone.elsaza.ROBookChapter;
import com.tormelin.zone.sessionmanage.action.SessionValidator;

import app.device.ActivityStack;
import analytics.AnalyticsHub;
import analytics.CrashReporter;
import app.util.core.ErrorLogger;
import app.data.AppUtils;
import app.data.BuyReporter;
import app.file.FileUtils;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import storage.PathUtils;
import app.text2.StringUtils;
import app.util.ActionDispatcher;
import app.zip.ZipArchive;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 购买工具类
 */
public class ChapterPurchase {


	public final static String NOVEL_TYPE = "novel";
	public final static String EBOOK_TYPE = "ebook";


	/**
	 * 新增或者更新广告解锁章节ids
	 *
	 * @param url       书id
	 * @param type      类型
	 * @param chapterId 本次广告解锁的所有章节ids
	 */
	public static void addAdChapterIds(String url, int type, String[] chapterId) {
		// Runs on the caller's thread, unlike addAdChaptersAsync, which may move the same work to
		// the network executor.
		saveAdChapterIds(url, type, chapterId);
	}

	/**
	 * 添加已购买章节信息
	 *
	 * @param url        书id
	 * @param type       类型
	 * @param chapterIds 本次购买的所有章节id
	 */
	public static void addBoughtChapterIds(String url, int type, Collection<String> chapterIds) {
		// An empty book id, a null collection or an empty collection returns without touching the
		// cache.
		if (TextUtils.isEmpty(url) || chapterIds == null || chapterIds.isEmpty())
			return;

		try {
			// Passing netRefresh false means a fresh cache entry is used as is; only a missing or
			// stale entry can trigger the blocking network fetch.
			Set<String> boughtIds = loadBoughtChapterIds(null, url, type, false);
			if (boughtIds != null) {
				boughtIds.addAll(chapterIds);
			} else {        //如果本地无缓存,且请求不到服务端,只好自己直接缓存起来现在已经购买的章节
				Set<String> needLoadIds = new HashSet<>();
				needLoadIds.addAll(chapterIds);
				// Used when neither cache nor server gave a set: the entry starts from just these
				// ids with an empty ad list.
				PurchaseCache.putEntry(url, needLoadIds, new ArrayList<>());
			}
		} catch (Exception e) {
			// Exceptions are not rethrown, so this method never throws to its caller.
			e.getMessage();
		}
	}

	/**
	 * 添加已购买章节信息
	 *
	 * @param url        书id
	 * @param type       类型
	 * @param chapterIds 本次购买的所有章节id
	 */
	public static void addBoughtChapterArray(String url, int type, String... chapterIds) {

		// Rejects null or empty varargs before they are wrapped by Arrays.asList.
		if (chapterIds == null || chapterIds.length <= 0)
			return;

		addBoughtChapterIds(url, type, Arrays.asList(chapterIds));
	}

	/**
	 * 新增或者更新广告解锁章节ids
	 *
	 * @param url        书id
	 * @param type       类型
	 * @param chapterIds 本次广告解锁的所有章节id
	 */
	public static void addAdChaptersAsync(final String url, final int type, final String... chapterIds) {

		// Any exception is logged and reported instead of escaping, because the task may run on a
		// pooled thread.
		Runnable unlockTask = new Runnable() {
			@Override
			public void run() {
				try {
					saveAdChapterIds(url, type, chapterIds);
				} catch (Exception e) {
					ErrorLogger.log(e);
					CrashReporter.report(e);
				}
			}
		};

		// When AppUtils.checkScreenFlag() is true the work is queued on the shared network
		// executor and this returns at once; otherwise it runs inline.
		if (AppUtils.checkScreenFlag()) {
			NetExecutors.getExecutor().execute(unlockTask);
		} else {
			unlockTask.run();
		}
	}

	/**
	 * Each id must be non-empty, numeric and parse to a non-zero long; for example {"123", "abc",
	 * "0", ""} keeps only 123.
	 */
	public static void saveAdChapterIds(String url, int type, String... chapterIds) {

		if (chapterIds == null || chapterIds.length <= 0)
			return;

		// With a fresh entry, existing ad items are updated in place: a found item has invalid
		// reset to false, and a missing one is appended.
		if (PurchaseCache.hasFreshEntry(url)) {
			PurchaseCache.BuyRecord target = PurchaseCache.getEntry(url);
			for (String chapterIdStr : chapterIds) {
				if (StringUtils.isEmpty(chapterIdStr) || !ColorParser.isNumeric(chapterIdStr))
					continue;
				// Stays 0 if parsing throws, so the zero check below drops both unparsable ids and
				// a literal "0".
				long chapterId = 0;
				try {
					chapterId = Long.parseLong(chapterIdStr);
				} catch (Throwable thr) {

				}
				if (chapterId == 0) {
					continue;
				}
				ProtocolData.BuyChapterFromAd data = target.findAdItem(chapterIdStr);
				if (data == null) {       //现有信息没有,则新加    有,则更新
					data = ProtocolData.getInstance().new BuyChapterFromAd();
					target.addAdItem(data);
				}
				data.chapterId = chapterId;
				data.invalid = false;
			}
		} else {
			// Without a fresh entry, a new ad list is built and stored with an empty bought set
			// through putEntryWithType.
			ArrayList<ProtocolData.BuyChapterFromAd> chapterInfos = new ArrayList();
			for (String chapterIdStr : chapterIds) {
				if (StringUtils.isEmpty(chapterIdStr) || !ColorParser.isNumeric(chapterIdStr)) {
					continue;
				}

				long chapterId = 0;
				try {
					chapterId = Long.parseLong(chapterIdStr);
				} catch (Throwable thr) {

				}
				if (chapterId == 0) {
					continue;
				}
				ProtocolData.BuyChapterFromAd chapterInfo = ProtocolData.getInstance().new BuyChapterFromAd();
				chapterInfo.chapterId = chapterId;
				chapterInfo.invalid = false;
				chapterInfos.add(chapterInfo);
			}
			PurchaseCache.putEntryWithType(url, new HashSet<>(), chapterInfos, 0);
		}
	}

	/**
	 * 创建zip下载任务
	 *
	 * @param entity   书籍信息
	 * @param zipDir   存放目录
	 * @param listener 回调
	 * @see AsyncTask#execute(Object[])
	 */
	public static ZipUploadTask createZipUploadTask(PaymentEntity entity, String zipDir, PurchaseListener listener) {
		// Only constructs the task; the caller must execute it with the ResultMessages to process.
		return new ZipUploadTask(entity, zipDir, listener);
	}

	/**
	 * @param activity
	 * @param listener
	 * @see AsyncTask#execute(Object[])
	 */
	public static BuyTask createBuyTask(Activity activity, PurchaseListener listener) {
		// Only constructs the task; the caller must execute it with the PaymentEntity items to
		// buy.
		return new BuyTask(activity, listener);
	}

	/**
	 * 生成带下载文件路径的结果
	 */
	public static ResultMessage createDownloadMessage(String filePath, int code) {
		// Maps the remote path to its local download location and attaches it to a message with
		// the given code.
		String downloadFilePath = ChapterDownloader.getDownloadPath(filePath);
		ResultMessage downloadResult = new ResultMessage(code);
		downloadResult.setFilePath(downloadFilePath);
		return downloadResult;
	}

	/**
	 * 获取买章状态
	 */
	@WorkerThread
	public static ProtocolData.GetBuyChaptersInfoResponse fetchBuyChaptersInfo(String bookId) {
		// An index of -1 makes requestBuyChaptersInfo leave chapterIndex out of the request.
		return requestBuyChaptersInfo(bookId, -1);
	}

	/**
	 * 获取买章状态
	 */
	@WorkerThread
	public static ProtocolData.GetBuyChaptersInfoResponse requestBuyChaptersInfo(String bookId, int chapterIndex) {
		// Returns null without any request when offline or when the screen flag is set; callers
		// read null as "no server info".
		if (!NetworkUtils.isNetConnected() || AppUtils.checkScreenFlag()) {
			return null;
		}

		NetWriter netWriter = new NetWriter();
		netWriter.append("BookId", bookId);
		// Only indexes of 0 or more are sent, so -1 asks for the whole book.
		if (chapterIndex > -1) {
			netWriter.append("chapterIndex", chapterIndex);
		}
		String url = netWriter.url(20005);

		HttpHelper.Builder<ProtocolData.GetBuyChaptersInfoResponse> builder = HttpRequestFactory.create(HttpHelper.Companion);
		builder.dataClass = ProtocolData.GetBuyChaptersInfoResponse.class;
		builder.url = url;
		builder.tag = 20005;
		builder.forcePull = true;
		builder.resolver = NdDataResolver.class;
		// With sync set, builder.get() returns the parsed response on the calling thread, which is
		// why the method is marked @WorkerThread.
		builder.sync = true;

		ProtocolData.GetBuyChaptersInfoResponse response = builder.get();
		// Only resultState 10000 is cached and returned; any other state gives null, the same as
		// no response.
		if (response != null && response.resultState == 10000) {
			// 缓存已购章节
			PurchaseCache.saveResponse(bookId, response);
			return response;
		}

		return null;
	}

	/**
	 * 获取章节id
	 */
	public static String extractChapterId(String chapterId) {
		String bookId;
		// Returns the text after the last underscore: "12_34_567" gives "567", and a string
		// without "_" is returned whole (index -1 + 1 = 0). A null or empty input gives null.
		if (!TextUtils.isEmpty(chapterId)) {
			bookId = chapterId.substring(chapterId.lastIndexOf("_") + 1);
		} else {
			bookId = null;
		}
		return bookId;
	}

	public static void showResultMessage(ResultMessage msg) {
		if (msg != null) {
			// Builds the message text plus any errors: "Failed" with errors ["a", "", "b"] gives
			// "Failed:a;b;". A null msg shows nothing.
			StringBuilder errorMsg = new StringBuilder(TextUtils.isEmpty(msg.getMessage()) ? "" : msg.getMessage());
			List<String> errList = msg.getErrorList();
			if (errList != null && !errList.isEmpty()) {
				// The colon is added whenever the list is non-empty, so a list of only empty
				// strings still yields ":" and is shown as text.
				errorMsg.append(":");

				for (String err : errList) {
					if (!TextUtils.isEmpty(err)) {
						errorMsg.append(err);
						errorMsg.append(";");
					}
				}
			}

			// A string resource is used only when nothing was collected: -13 maps to the format
			// error, -11 to the network error, and any other code to download failure.
			if (TextUtils.isEmpty(errorMsg)) {
				int resId;
				switch (msg.getCode()) {
					case -13:
						resId = R.string.hint_data_format_error;
						break;
					case -11:
						resId = R.string.network_error;
						break;
					default:
						resId = R.string.download_fail;
						break;
				}
				ToastUtil.showMessage(resId);
			} else {
				ToastUtil.showText(errorMsg.toString());
			}
		}
	}

	/**
	 * 使用缓存信息,是否此章节已购买
	 */
	public static boolean isChapterBought(String bookId, int buyType, ROBookChapter chapter) {
		// False for a null chapter, a null or empty bought set, or any exception; otherwise either
		// the chapter id or the item id may match.
		boolean result = false;
		try {
			Set<String> boughts = loadBoughtChapterIds(null, bookId, buyType, false);
			if (chapter != null && boughts != null && !boughts.isEmpty()) {
				result = boughts.contains(chapter.getChapterId()) || boughts.contains(chapter.getItemId());
			}
		} catch (Exception ex) {
			ex.getMessage();
		}
		return result;
	}

	/**
	 * 从网络刷新并获取已购买章节id集合
	 *
	 * @param entity 书籍信息
	 */
	public static Set<String> getBoughtChapterIds(PaymentEntity entity) {
		// Only pay mode 5 loads anything; other modes, and a null entity, return an empty set.
		Set<String> boughtChapters = new HashSet<>();
		if (entity != null && entity.getPayMode() == 5) {
			try {
				// Forces a network refresh. If the loader returns null, HashSet.addAll throws and
				// the catch leaves the set empty.
				boughtChapters.addAll(loadBoughtChapterIds(null, entity.getRawId(), entity.getQuantity(), true));
			} catch (Exception e) {
				e.getMessage();
			}
		}
		return boughtChapters;
	}

	/**
	 * 加载并缓存已购买的章节id集合
	 *
	 * @param url        未使用
	 * @param bookId     书籍id
	 * @param buyType    类型
	 * @param netRefresh 是否网络重新拉取
	 */
	public static Set<String> loadBoughtChapterIds(String url, String bookId, int buyType, boolean netRefresh) throws Exception {

		// The url and buyType arguments are not read; a fresh cache entry is returned unless
		// netRefresh is set.
		if (!netRefresh && PurchaseCache.hasFreshEntry(bookId)) {
			return PurchaseCache.getChapterIds(bookId);
		}

		// Same guard as inside requestBuyChaptersInfo; if the fetch fails, whatever the cache
		// holds is returned, possibly null.
		if (NetworkUtils.isNetConnected() && !AppUtils.checkScreenFlag()) {
			requestBuyChaptersInfo(bookId, -1);
		}

		return PurchaseCache.getChapterIds(bookId);
	}

	/**
	 * 转换功能,由在线返回转换成可以用的返回  20003
	 */
	public static ResultMessage toMultiBuyMessage(ProtocolData.MultiBuyResponse response) {
		// Starts at -90, which is returned for a null response.
		ResultMessage msg = new ResultMessage(-90);
		if (response != null) {

			try {
				if (response.resultState == 10000) {
					msg = new ResultMessage(10000);
					msg.downloadCount = response.downloadCount;
					msg.resultMsg = response.errMsg;
					ArrayList<ProtocolData.MultiBuyItem> items = response.items;
					if (items != null && items.size() > 0) {
						for (ProtocolData.MultiBuyItem item : items) {
							if (item != null) {
								// A three-part itemId like "b_c_123" yields "123"; other shapes
								// keep the whole id. A null itemId throws into the catch, leaving
								// code 10000 with only the paths added so far.
								String[] idNames = item.itemId.split("_");
								String chapterId = item.itemId;
								if (idNames.length == 3) {
									chapterId = idNames[2];
								}
								String chapterUrl = item.downloadUrl;
								// Only items with both a chapter id and a URL get a local path
								// entry.
								if (!TextUtils.isEmpty(chapterId) && !TextUtils.isEmpty(chapterUrl)) {
									String downFilePath = ChapterDownloader.getDownloadPath(chapterUrl);
									msg.putChapterPath(chapterId, downFilePath);
								}
							}
						}
					}
				} else {
					// Failures become -12, carrying the server state as a string plus its errMsg.
					msg = new ResultMessage(-12, response.resultState + "", response.errMsg);
				}
			} catch (Exception ex) {
				ex.getMessage();
			}
		}
		return msg;
	}

	/**
	 * 单章购买任务
	 */
	public static class BuyTask extends AsyncTask<PaymentEntity, Long, ResultMessage> {
		/**
		 * Held weakly so the task does not keep a closed Activity alive; it is checked again
		 * before each entity.
		 */
		public WeakReference<Activity> activityRef;
		public PurchaseListener listener;

		public BuyTask(Activity activity, PurchaseListener listener) {
			this.activityRef = new WeakReference<>(activity);
			this.listener = listener;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public ResultMessage doInBackground(PaymentEntity... params) {
			ResultMessage msg = new ResultMessage(-20);
			if (params != null && params.length > 0) {
				for (PaymentEntity entity : params) {
					Reference ref = activityRef;
					// A missing or destroyed Activity stops the loop and returns msg as it stands:
					// -20 before any request, or the previous entity's result.
					if (null == ref || null == ref.get() || activityRef.get().isDestroyed()) {
						return msg;
					}
					// A non-empty extra string is used as the request base; otherwise the default
					// 20002 endpoint is built.
					String spStr = entity.getExtra();
					String url;
					UserSessionInfo userInfo = SessionManager.current;
					// ClientVipState is 1 only for a current VIP session; no session counts as 0.
					int vip = userInfo != null && userInfo.isVip ? 1 : 0;
					if (!TextUtils.isEmpty(spStr)) {
						NetWriter netWriter = new NetWriter(spStr);
						netWriter.append("BookId", entity.getId());
						netWriter.append("ChapterId", entity.getCurrency());
						netWriter.append("ClientVipState", vip);
						url = netWriter.url();
					} else {
						NetWriter netWriter = new NetWriter();
						netWriter.append("BookId", entity.getId());
						netWriter.append("ChapterId", entity.getCurrency());
						netWriter.append("ClientVipState", vip);
						url = netWriter.url(20002);
					}
					// Each entity overwrites msg, so with several entities only the last result
					// reaches onPostExecute. The source is passed as bookId and the name as
					// chapterId.
					msg = requestBuy(url, true, entity.getSource(), entity.getName());
				}
			}
			return msg;
		}

		@Override
		public void onPostExecute(ResultMessage message) {
			// AsyncTask runs this on the main thread, so the listener's onResult is safe for UI
			// work.
			super.onPostExecute(message);

			if (listener != null) {
				listener.onResult(message);
			}
		}
	}

	/**
	 * 购买后的处理任务:下载并导入zip,或回调下载地址
	 */
	public static class ZipUploadTask extends AsyncTask<ResultMessage, Long, ResultMessage> {
		public String targetDir;
		public PurchaseListener listener;
		public String zipPath;

		public PaymentEntity entity;
		public String bookName;
		public int resultType;

		public ZipUploadTask(PaymentEntity entity, String targetDir, PurchaseListener listener) {
			this.entity = entity;
			this.targetDir = targetDir;
			this.listener = listener;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();

			// An empty target directory falls back to the download directory.
			targetDir = TextUtils.isEmpty(targetDir) ? FileBrowser.DOWNLOAD_DIR : targetDir;
			bookName = entity.getName();
			// A pay mode of 6 makes doInBackground download and import a zip; any other value only
			// reports the URL.
			resultType = entity.getPayMode();
			String dir = PathUtils.getPath(FileBrowser.TEMP_DIR);
			// Temp zip path is the temp directory plus current milliseconds plus ".zip"; one path
			// is shared by every entry this task processes.
			StringBuilder sbu = new StringBuilder().append(dir).append(System.currentTimeMillis())
					.append(".zip");
			zipPath = sbu.toString();
		}

		@Override
		public ResultMessage doInBackground(ResultMessage... params) {
			// Stays -90 when there are no params, and also in non-6 modes, where results go
			// through onUrlReady instead.
			ResultMessage msg = new ResultMessage(-90);
			if (params != null && params.length > 0) {

				for (ResultMessage2 item : params) {

					// Entries with codes other than 0 and 10000 are skipped.
					if (item.getCode() != 0 && item.getCode() != 10000) {
						continue;
					}
					String fileName = item.getDefaultUrl();
					if (resultType != 6) {
						if (listener != null) {
							// Called from the background thread, unlike onResult.
							listener.onUrlReady(fileName, bookName, resultType);
						}
					} else {
						String tempPath;
						try {
							// Asks PathUtils for a usable location, passing 20 * 1024 * 1024 =
							// 20,971,520 bytes as the size.
							tempPath = PathUtils.getAvailablePath(zipPath, 20 * 1024 * 1024);
							HttpHelper.Builder builder = new HttpHelper().builder();
							builder.dataClass = String.class;
							builder.url = fileName;
							builder.filePath = tempPath;
							builder.sync = true;
							DownResponseData dowloadResult = builder.download();

							ResultMessage2 responseMsg = null;
							if (dowloadResult != null) {
								// OK_0 maps to 0; any other code maps to -9 with the download
								// error attached; a null result leaves responseMsg null.
								if (ResultCode.OK_0.getCode() == dowloadResult.getCode()) {
									responseMsg = new ResultMessage(0);
								} else {
									responseMsg = new ResultMessage(-9);
									responseMsg.error = dowloadResult.getT();
								}
							}
							if (responseMsg != null && responseMsg.getCode() == 0) {
								// After a successful import the temp zip is deleted. A failed
								// import keeps the file and is reported, and a null import result
								// becomes -9.
								msg = ZipArchive.importZipEntry(tempPath, targetDir, bookName, true);
								if (null == msg) {
									msg = new ResultMessage(-9);
								} else if (msg.getCode() == 0) {
									FileUtils.deleteFileByPath(tempPath);
								} else {
									CrashReporter.reportError(fileName, targetDir, msg.error, "", "", "", "");
								}
							} else {
								// Download failures are reported with a snapshot of the activity
								// stack and give -9.
								CrashReporter.reportDownloadError(fileName, zipPath, responseMsg == null ? null : responseMsg.error,
										"", "", "", "", ActivityStack.serialize());
								msg = new ResultMessage(-9);
							}
						} catch (Exception e) {
							// Exceptions are only printed, and msg keeps its previous value.
							e.printStackTrace();
						}
					}
				}
			}
			return msg;
		}

		@Override
		public void onPostExecute(ResultMessage message) {
			super.onPostExecute(message);
			if (listener != null) {
				listener.onResult(message);
			}
		}
	}

	/**
	 * 购买章节 20002
	 */
	public static ResultMessage requestBuy(String url, boolean canRetryTokenInvalid, String bookId, String chapterId) {
		// Blocks the calling thread; returns -90 for an empty URL or a null response.
		ResultMessage msg = new ResultMessage(-90);
		if (TextUtils.isEmpty(url)) {
			return msg;
		}
		// Local file where the builder saves the response.
		String path = BookPurchaseApi.getChapterFilePath(bookId, chapterId);

		HttpHelper.Builder<ProtocolData.BuyResponse> builder = HttpRequestFactory.create(HttpHelper.Companion);
		builder.dataClass = ProtocolData.BuyResponse.class;
		builder.synSave = true;
		builder.tag = 20002;
		builder.url = url;
		builder.filePath = path;
		builder.forcePull = true;
		builder.forceSave = true;
		builder.sync = true;

		ProtocolData.BuyResponse response = builder.get();

		if (response != null) {
			try {
				// On 10000, the message becomes a download message with a local path if the server
				// gave a download URL.
				if (response.resultState == 10000) {
					msg = new ResultMessage(10000);
					String downUrl = response.downloadUrl;
					if (!TextUtils.isEmpty(downUrl)) {
						msg = ChapterPurchase.createDownloadMessage(downUrl, 10000);
					}
					msg.setBuyType(response.type);
					msg.setBuyMessage(response.errMsg);
					String successBookId = AppUtils.getUrlParam(url, BuyReporter.BOOK_ID_KEY);
					String successChapterId = AppUtils.getUrlParam(url, BuyReporter.CHAPTER_ID_KEY);
					AppUtils.getUrlParam(url, BuyReporter.DSTAT_KEY);
					String singleBuyKey = BuyReporter.SINGLE_BUY_KEY;
					String sourceKey = BuyReporter.SOURCE_KEY;
					// The bought chapter is recorded with ids parsed from the URL, not with the
					// bookId and chapterId arguments.
					PurchaseCache.addBoughtChapter(successBookId, successChapterId);
				} else {
					msg = new ResultMessage(-12, response.resultState + "", response.errMsg);

					//非token无效,也需要此字段内容,统一
					if (canRetryTokenInvalid && SessionManager.isLoggedIn()) {
						msg.imgUrl = response.imgUrl;
						msg.linkUrl = response.linkUrl;
						msg.money = response.money;
						msg.giftMoney = response.giftMoney;
						msg.need = response.need;
						// On 10003 with a restored session, the request is retried once with retry
						// disabled, so recursion is one level deep, and the retry's message
						// replaces msg entirely.
						if (response.resultState == 10003) {
							if (SessionValidator.SingletonHolder.INSTANCE.restoreSession()) {
								msg = requestBuy(url, false, bookId, chapterId);
							}
						}
					}

					//余额不足
					if ((response.resultState == 10011 ||
							response.resultState == 10015)
							&& response.forAmountNotEnough != null
							&& !StringUtils.isEmpty(response.forAmountNotEnough.fewLines)) {
						String title = BookPurchaseApi.formatAmountTip(bookId, chapterId, response.forAmountNotEnough.fewLines);
						msg.setAmountTip(title);
					}
				}
			} catch (Exception e) {
				// Any exception while building the message gives -12 and a crash report.
				msg = new ResultMessage(-12);
				CrashReporter.reportError(url, path, e,
						"", bookId, "", chapterId);
			}
		}
		return msg;
	}

	/**
	 * 批量购买 20003
	 */
	public static ResultMessage requestMultiBuy(WeakReference<Activity> activityWR, String url, boolean canRetryTokenInvalid) {
		// Returns -90 for a null response and -20 for an empty URL.
		ResultMessage msg = new ResultMessage(-90);
		if (!TextUtils.isEmpty(url)) {

			HttpHelper.Builder<ProtocolData.MultiBuyResponse> builder = HttpRequestFactory.create(HttpHelper.Companion);
			builder.dataClass = ProtocolData.MultiBuyResponse.class;
			builder.forcePull = true;
			builder.url = url;
			builder.tag = 20003;
			builder.sync = true;

			ProtocolData.MultiBuyResponse response = builder.get();

			if (response != null) {
				// On success it refreshes bought state, dispatches the book id on the main thread,
				// and adds the book to the shelf when typevalue is "-2" and the Activity is still
				// alive.
				if (response.resultState == 10000) {
					BookPurchaseApi.refreshBoughtState();
					ActivityMonitor.refresh();
					String bookId = "";
					String typeValue = "";
					try {
						// The book id is looked up as "BookId", then "bookId", then "bookid";
						// parse errors leave empty strings.
						Uri uri = Uri.parse(url);
						bookId = uri.getQueryParameter("BookId");
						if (StringUtils.isEmpty(bookId)) {
							bookId = uri.getQueryParameter("bookId");
						}
						if (StringUtils.isEmpty(bookId)) {
							bookId = uri.getQueryParameter("bookid");
						}
						typeValue = uri.getQueryParameter("typevalue");

					} catch (Throwable ignored) {
					}
					if (!StringUtils.isEmpty(bookId)) {
						MessageDispatcher.dispatchOnMainThread(bookId);
					}

					Activity activity = activityWR.get();
					if ("-2".equals(typeValue) && null != activity) {
						ActionDispatcher.execute(activity,
								PushToShelfNdAction.buildUrlToast(bookId, false));
					}
				}
				// The response is converted whatever its state; a 10003 retry below can then
				// replace the whole message.
				msg = toMultiBuyMessage(response);
				if (canRetryTokenInvalid && SessionManager.isLoggedIn()) {
					if (response.resultState == 10003) {
						if (SessionValidator.SingletonHolder.INSTANCE.restoreSession()) {
							msg = requestMultiBuy(activityWR, url, false);
						}
					}
				}

				//成功类型
				if (msg.getCode() == 10000) {
					String successBookId = AppUtils.getUrlParam(url, BuyReporter.BOOK_ID_KEY);
					String multiBuyKey = BuyReporter.MULTI_BUY_KEY;
					String sourceKey = BuyReporter.SOURCE_KEY;
					String refer = AppUtils.getUrlParam(url, BuyReporter.DSTAT_KEY);
					String successChapterId = AppUtils.getUrlParam(url, BuyReporter.CHAPTER_ID_KEY);
					AnalyticsHub.getAdapter().logEvent("UnlockChapters");
				}
			}
		} else {
			msg = new ResultMessage(-20);
		}
		return msg;
	}

	/**
	 * 批量购买状态校验 20004
	 */
	public static ResultMessage requestMultiBuyCheck(String url, boolean canRetryTokenInvalid) {
		// Unlike the buy calls, the message code is the server's resultState as is, and an empty
		// URL is not rejected first.
		ResultMessage msg = new ResultMessage(-90);
		HttpHelper.Builder<ProtocolData.MultiBuyCheckResponse> builder = HttpRequestFactory.create(HttpHelper.Companion);
		builder.dataClass = ProtocolData.MultiBuyCheckResponse.class;
		builder.forcePull = true;
		builder.url = url;
		builder.tag = 20004;
		builder.sync = true;

		ProtocolData.MultiBuyCheckResponse response = builder.get();

		if (response != null) {
			msg = new ResultMessage(response.resultState);
			// The item's message, link and tips flag are used when present; otherwise the server
			// errMsg becomes the message.
			if (response.item != null) {
				msg.checkMessage = response.item.message;
				msg.checkHref = response.item.href;
				msg.needTips = response.item.needTips;
			} else {
				msg.checkMessage = response.errMsg;
			}

			//非token无效,也需要此字段内容,统一
			if (canRetryTokenInvalid && SessionManager.isLoggedIn()) {
				// For logged-in first attempts, state 10011 overrides the check message with
				// errMsg even when an item exists.
				if (response.resultState == 10011) {
					msg.checkMessage = response.errMsg;
				}

				msg.imgUrl = response.imgUrl;
				msg.linkUrl = response.linkUrl;
				msg.money = response.money;
				msg.giftMoney = response.giftMoney;
				msg.need = response.need;

				if (response.resultState == 10003) {
					if (SessionValidator.SingletonHolder.INSTANCE.restoreSession()) {
						msg = requestMultiBuyCheck(url, false);
					}
				}
			}
		}
		return msg;
	}

	/**
	 * 结果提示对话框构建
	 */
	public static class DialogBuilder {
		public DialogInterface.OnClickListener positiveListener;
		public DialogInterface.OnClickListener negativeListener;
		public int positiveButton;
		public int negativeButton;
		public Activity activity;

		public DialogBuilder(Activity activity) {
			this.activity = activity;
		}

		/**
		 * Message priority is msg's own message, then its first error, then the errorMessage
		 * resource. Buttons are added only for listeners that were set.
		 */
		public CommonDialog.CommonDialogBuilder build(int title, ResultMessage msg, int errorMessage) {
			CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(activity);
			builder.setTitle(title);
			if (msg != null && !TextUtils.isEmpty(msg.getMessage())) {
				builder.params.message = msg.getMessage();
			} else if (msg != null && msg.getErrorList() != null && msg.getErrorList().size() > 0) {
				CharSequence errText = (CharSequence) msg.getErrorList().get(0);
				builder.params.message = errText;
			} else {
				builder.setMessage(errorMessage);
			}
			if (positiveListener != null) {
				builder.setPositiveButton(positiveButton, positiveListener);
			}
			if (negativeListener != null) {
				builder.setNegativeButton(negativeButton, negativeListener);
			}
			return builder;
		}

		public void setNegativeButton(int titleId, DialogInterface.OnClickListener listener) {
			negativeButton = titleId;
			negativeListener = listener;
		}

		public void setPositiveButton(int titleId, DialogInterface.OnClickListener listener) {
			positiveButton = titleId;
			positiveListener = listener;
		}
	}

	/**
	 * 购买结果回调
	 */
	public interface PurchaseListener {
		/**
		 * Called on the main thread by both tasks.
		 */
		void onResult(ResultMessage msg);

		/**
		 * ZipUploadTask calls this on its worker thread with the download URL, the entity name and
		 * the pay mode.
		 */
		void onUrlReady(String url, String angleId, int resultType);
	}


}
