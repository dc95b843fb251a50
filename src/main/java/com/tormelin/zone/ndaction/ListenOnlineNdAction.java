/*
 * Opens a book chapter in the reader for an action request, starting from a downloaded bookmark
 * file, the latest history record, or a chapter taken from the online catalog by index. onExecute
 * picks the route by request type. loadChapterInBackground runs on a network executor and loads
 * one 100-entry page of the catalog. It then reuses a local file, hands a charged chapter to
 * taskHandler for payment, or downloads a free chapter synchronously. The worker stores the
 * request, book, index, record, chapter and paths in public fields that taskHandler later reads to
 * build the reader intent, while uiHandler does the UI work: hiding the waiting dialog, toasting a
 * failure, starting the reader, or finishing the current activity with the intent as its result.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import analytics.CrashReporter;
import app.bookdb.DatabaseHolder;
import app.bookdb.NdlDatabase;
import app.data.AppUtils;
import app.db.entity.Bookmark;
import app.db.entity.BookNote;
import app.db.entity.HistoryRecord;
import app.text2.FileUtils;
import app.filescan.AppPaths;
import app.payment.ChapterPurchase;
import app.payment.PaymentHandler;
import com.tormelin.R;
import com.tormelin.bookread.book.Book;
import com.tormelin.bookread.text.ReadIntentHelper;
import com.tormelin.bookshelf.BookShelfActivity;
import com.tormelin.bookshelf.BookShelfHelper;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.changdulib.common.data.NdData;
import com.tormelin.common.LinkParser;
import com.tormelin.common.ResultMessage;
import com.tormelin.common.ResultMessage2;
import com.tormelin.common.ToastUtil;
import com.tormelin.extend.DownResponseData;
import com.tormelin.extend.HttpHelper;
import com.tormelin.favorite.data.BookMarkData;
import com.tormelin.favorite.data.BookNoteData;
import com.tormelin.favorite.data.HistoryData;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.mainutil.mutil.ColorParser;
import com.tormelin.net.ResultCode;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.net.utils.NetworkUtils;
import com.tormelin.payment.PaymentEntity;
import com.tormelin.zone.ResTypeParser;
import com.tormelin.zone.elsaza.ChapterCatalogCache;
import com.tormelin.zone.elsaza.ChapterDownloader;
import com.tormelin.zone.elsaza.PaymentTask;
import com.tormelin.zone.elsaza.ROBookChapter;
import com.tormelin.zone.elsaza.ROChapterActivity;

import java.io.File;

import storage.PathUtils;

/**
 * 维护阅读相关nd协议
 */
@Deprecated
public class ListenOnlineNdAction extends ReadMetaNdAction {

	/**
	 * Message codes handled by uiHandler; taskHandler switches on its own numbers, where 3 only
	 * hides the waiting dialog and 0, 2 and 4 drive opening and payment.
	 */
	public static final int MSG_HIDE_WAITING2 = 0;
	public static final int MSG_SHOW_DOWNLOAD_FAILED = 1;
	public static final int MSG_START_ACTIVITY2 = 2;
	public static final int MSG_FINISH_WITH_RESULT = 3;

	/**
	 * Set by the worker or by onPurchase before message 0 or 2 reaches taskHandler; while it is
	 * null those messages build no intent.
	 */
	public String localPath = null;// 章节地址
	public ChapterCatalogCache elsaZaService;
	public Book book;
	public int chapterIndex;
	public NdData record;
	public NdAction.ActionRequest chapterParam;
	public Handler taskHandler;
	/**
	 * Result of ChapterPurchase.isChapterBought for the charged chapter; it goes into the payment
	 * entity and is checked again in onPayFailed.
	 */
	public boolean purchased;
	public ROBookChapter chapter;
	public String chapterPath;
	public String downloadDir;

	/**
	 * Once true, a message 0 carrying a pay tag adds that tag to the reader intent as returnMsg.
	 */
	public boolean paymentSuccess = false;

	public ListenOnlineNdAction() {
		// Handles the worker's follow-up messages: 4 starts payment for the stored chapter, 0
		// hides waiting and falls through to 2, 2 opens the stored local file, and 3 only hides
		// waiting.
		taskHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
                    case 3:
						if (getActivity() != null && getActivity() instanceof BaseActivity) {
							((BaseActivity) getActivity()).hideWaiting();
						}
						break;
					case 4:// 购买接口
						// Every argument is a field that the worker sets before it sends 4, so
						// this case depends on loadChapterInBackground having run first.
						PaymentEntity paymentEntity = PaymentTask.createPaymentEntity(elsaZaService, chapter, chapterPath, ResTypeParser.getDefaultResType(chapterParam.toString()), purchased);
						PaymentHandler paymentHandler = new PaymentHandler(getActivity(), paymentEntity) {
							@Override
							public void onPaymentFinished(ResultMessage msg, PaymentEntity entity) {
								if (msg != null) {
									// Code -11 hides the dialog and shows the download-failed
									// toast; code -90 posts 3 back to taskHandler, which only
									// hides the dialog.
									if (msg.getCode() == -11) {
										uiHandler.sendEmptyMessage(MSG_HIDE_WAITING2);
										uiHandler.sendEmptyMessage(MSG_SHOW_DOWNLOAD_FAILED);
									}
									if (msg.getCode() == -90) {
										taskHandler.sendEmptyMessage(MSG_FINISH_WITH_RESULT);
									}
								}
							}

							@Override
							public void onReady() {
							}

							@Override
							public void onPayFailed(ResultMessage msg, PaymentEntity entity) {
								// A callback code of 10000 for a chapter not yet bought sets
								// paymentSuccess, so the next open carries the pay tag.
								if (msg != null && 10000 == msg.getCode()) {
									if (!purchased) {
										paymentSuccess = true;
									}
								}
							}

							@Override
							public boolean isReadyToPay(PaymentEntity entity) {
								// Payment counts as ready only when a file exists at the
								// normalized path built from the entity's book id.
								return new File(PathUtils.normalizePath(entity.getBookId())).exists();
							}

							@Override
							public void onPurchase(PaymentEntity entity) {
								// Finds the downloaded file for the entity's book id, then sends 0
								// with the pay tag as obj, so case 0 hides waiting and falls into
								// case 2 to open it.
								localPath = PathUtils.normalizePath(ChapterDownloader.findExistingFile(entity.getBookId()));
								Message msg1 = taskHandler.obtainMessage();
								msg1.what = 0;
								msg1.obj = entity.getPayTag();
								taskHandler.sendMessage(msg1);
							}

						};
						// The payment URL is the download directory that the worker built from the
						// book name.
						paymentHandler.payUrl = downloadDir;
						paymentHandler.beginPayment();
						break;
					// No break here: after hiding the dialog, control falls into case 2 and the
					// chapter opens.
					case 0:
						if (getActivity() != null && getActivity() instanceof BaseActivity) {
							((BaseActivity) getActivity()).hideWaiting();
						}
					case 2:
						// Only paths ending in .txt build an intent; any other file, or a null
						// path, does nothing.
						if (localPath != null) {
							String bookId = book.getId();
							String siteId = book.getSiteId();
							String chapterUrl = book.srcUrl;
							if (localPath.endsWith(".txt")) {
								ReadIntentHelper.ReadIntentBuilder builder = new ReadIntentHelper.ReadIntentBuilder(getActivity());
								Intent readerIntent = builder.buildStartIntent();
								readerIntent.putExtra("absolutePath", localPath);
								readerIntent.putExtra("ro", true);
								readerIntent.putExtra("from", "chapteractivity");
								readerIntent.putExtra("chapterIndex", chapterIndex);
								readerIntent.putExtra("siteID", siteId);
								readerIntent.putExtra("bookID", bookId);
								readerIntent.putExtra("siteFlag", 1);
								// Only message 0 from onPurchase carries obj; messages 2 sent by
								// the worker leave it null, so returnMsg is skipped.
								if (paymentSuccess && msg.obj != null) {// 支付成功才传这个
									readerIntent.putExtra("returnMsg", msg.obj.toString());
								}
								readerIntent.putExtra("chapterURL", chapterUrl);
								// With no record, reading starts at offset 0 with the request
								// string as the original URL. Otherwise the record must be the
								// class matching the request type (1 bookmark, 2 note, any other
								// value history), or the cast throws.
								if (record == null) {
									readerIntent.putExtra("key_primeval_url", chapterParam.toString());
									readerIntent.putExtra("actualOffset", 0);
								} else {
									if (chapterParam.getType() == 1) {
										Bookmark bookMark = (BookMarkData) record;
										readerIntent.putExtra("key_primeval_url", bookMark.getChapterURL());
										readerIntent.putExtra("file_location", bookMark.getMarkExcursion());
										readerIntent.putExtra("sectOffset", bookMark.getSectOffset());
										readerIntent.putExtra("actualOffset", bookMark.getOffset());
									} else if (chapterParam.getType() == 2) {
										BookNote bookNote = (BookNoteData) record;
										readerIntent.putExtra("key_primeval_url", bookNote.getChapterURL());
										readerIntent.putExtra("file_location", bookNote.getMarkExcursion());
										readerIntent.putExtra("sectOffset", bookNote.getSectOffset());
										// The note's start location is narrowed to an int for
										// actualOffset.
										readerIntent.putExtra("actualOffset", (int) bookNote.getNoteBeginLocation());
									} else {
										HistoryRecord historyRecord = (HistoryData) record;
										readerIntent.putExtra("key_primeval_url", historyRecord.getChapterURL());
										readerIntent.putExtra("file_location", historyRecord.getMarkExcursion());
										readerIntent.putExtra("sectOffset", historyRecord.getSectOffset());
										readerIntent.putExtra("actualOffset", historyRecord.getOffset());
										readerIntent.putExtra("from_history", true);
									}
								}
								readerIntent.putExtra("key_auto_scroll", false);
								readerIntent.putExtra("key_auto_playbook_from_bookshop", 1);
								Message msg1 = null;
								// A bookmark opened from ROChapterActivity finishes that screen
								// and returns the intent; a note always finishes with a result;
								// anything else starts the reader.
								if (chapterParam.getType() == 1) {
									msg1 = uiHandler.obtainMessage(getActivity() instanceof ROChapterActivity ? MSG_FINISH_WITH_RESULT : MSG_START_ACTIVITY2, readerIntent);
								} else if (chapterParam.getType() == 2) {
									msg1 = uiHandler.obtainMessage(MSG_FINISH_WITH_RESULT, readerIntent);
								} else {
									msg1 = uiHandler.obtainMessage(MSG_START_ACTIVITY2, readerIntent);
								}

								uiHandler.sendMessage(msg1);
							}
						}

						break;
				}

			}

		};
	}

	@Override
	public void onExecute(final NdAction.ActionRequest request, NdActionHandler actionHandler) {
		final Book book = LinkParser.parseBook(request.getUrl());
		String chapterIndex = request.getChapterIndexText();
		File file = AppPaths.currentBookFile;
		// When no current book file exists, or refreshFileAsync returns false for it, the book id
		// is removed from the database; any failure there is swallowed.
		if (file == null || !BookShelfHelper.refreshFileAsync(new BookShelfItem(file.getAbsolutePath()), true)) {
			NdlDatabase ndlBookDao = DatabaseHolder.getNdlDatabase();
			try {
				ndlBookDao.removeBook(book.getId());
			} catch (Exception e) {
				e.getMessage();
			}
		}

		AppUtils.setUserDataFlag(true);
		// Type 1 reopens a bookmark's file, type 2 loads a note's chapter by the record's index,
		// and any other type goes by the chapter index text or the history record.
		if (request.getType() == 1) {
			openDownloadedChapter(actionHandler, book, request);
		} else if (request.getType() == 2) {
			loadChapterInBackground(actionHandler, request, book, request.getRecordData().getChapterIndex(), request.getRecordData());
		} else {
			Activity activity = getActivity();
			// Opening from the bookshelf clears the index so the history record decides the
			// chapter.
			if (activity != null && activity instanceof BookShelfActivity) {
				chapterIndex = "";
			}
			// A non-numeric index falls back to 0: "12" loads chapter 12, "abc" loads chapter 0.
			// Requests that carry chapter data go to the history path.
			if (!TextUtils.isEmpty(chapterIndex) && request.getChapterData() == null) {
				int currentSplitChapterIndex = 0;
				if (ColorParser.isNumeric(chapterIndex)) {
					currentSplitChapterIndex = Integer.parseInt(chapterIndex);
				}
				loadChapterInBackground(actionHandler, request, book, currentSplitChapterIndex, null);
			} else {
				openHistoryChapter(actionHandler, book, request);
			}
		}
	}

	/**
	 * 说明已经下载，检查是否下载完成，如果完成则直接打开阅读页面
	 */
	public final void openDownloadedChapter(NdActionHandler handler, Book book, NdAction.ActionRequest request) {
		// If the normalized file exists and ends in .txt, the reader opens at the stored position;
		// an existing non-.txt file does nothing; a missing file is fetched again with the book
		// info as the record.
		String bookPath = PathUtils.normalizePath(request.getBookInfo().getBookName());
		if (new File(bookPath).exists()) {
			String lowerCasePath = bookPath.toLowerCase();
			if (lowerCasePath.endsWith(".txt")) {
				ReadIntentHelper.ReadIntentBuilder builder = new ReadIntentHelper.ReadIntentBuilder(getActivity());
				Intent intent = builder.buildStartIntent();
				Bundle bundle = new Bundle();
				// The extra holds the raw book name, while the existence check above used its
				// normalized form.
				bundle.putString("absolutePath", request.getBookInfo().getBookName());
				bundle.putLong("file_location", request.getBookInfo().getMarkExcursion());
				bundle.putInt("sectOffset", request.getBookInfo().getSectOffset());
				bundle.putString("key_primeval_url", request.getBookInfo().getChapterURL());
				bundle.putInt("actualOffset", request.getBookInfo().getOffset());
				intent.putExtra("bookID", request.getBookInfo().getBookID());
				intent.putExtra("chapterIndex", request.getBookInfo().getChapterIndex());
				// Looks for an info file in the chapter's directory, built from the lower-cased
				// path: "/sd/book/ch1.txt" gives "/sd/book/info". When it exists, the reader is
				// told the book came from online.
				int effIndex = lowerCasePath.lastIndexOf("/") + 1;
				String infoPath = lowerCasePath.substring(0, effIndex) + "info";
				if (new File(infoPath).exists()) {
					bundle.putString("from", "online");
				}
				bundle.putBoolean("key_auto_scroll", false);
				bundle.putInt("key_auto_playbook_from_bookshop", 1);
				intent.putExtras(bundle);
				Message msg;
				// Inside ROChapterActivity the screen finishes and returns the intent; anywhere
				// else the reader is started.
				if (getActivity() instanceof ROChapterActivity) {
					msg = uiHandler.obtainMessage(MSG_FINISH_WITH_RESULT, intent);
				} else {
					msg = uiHandler.obtainMessage(MSG_START_ACTIVITY2, intent);
				}

				uiHandler.sendMessage(msg);
			}
		} else {
			loadChapterInBackground(handler, request, book, request.getBookInfo().getChapterIndex(), request.getBookInfo());
		}
	}

	/**
	 * 直接打开历史章节
	 */
	public final void openHistoryChapter(final NdActionHandler handler, Book book, NdAction.ActionRequest request) {
		try {
			// Reads the history record stored for this book id under 0; with none, loading starts
			// at chapter 0.
			HistoryRecord historyRecord = DatabaseHolder.getRecordDao().findRecord(book.getId(), 0);
			if (historyRecord != null) {
				HistoryData historyData = new HistoryData(historyRecord);
				String bookPath = PathUtils.normalizePath(historyRecord.filePath);
				historyData.setFilePath(bookPath);
				// The request string replaces the record's chapter URL, and the record is attached
				// back onto the request.
				historyData.setChapterURL(request.toString());
				request.setRecordData(historyData);
				request.setSource(0);
				File localFile = new File(bookPath);
				// A zero-length file is deleted, so the exists check below fails and the chapter
				// is downloaded again.
				if (localFile.length() < 1) {
					FileUtils.deleteSafely(localFile);
				}
				if (localFile.exists()) {
					String lowerCasePath = bookPath.toLowerCase();
					if (lowerCasePath.endsWith(".txt")) {
						ReadIntentHelper.ReadIntentBuilder builder = new ReadIntentHelper.ReadIntentBuilder(getActivity());
						Intent intent = builder.buildStartIntent();
						Bundle bundle = new Bundle();
						bundle.putString("absolutePath", bookPath);
						bundle.putLong("file_location", historyRecord.markExcursion);
						bundle.putInt("sectOffset", historyRecord.sectOffset);
						bundle.putString("key_primeval_url", request.toString());
						bundle.putInt("actualOffset", historyRecord.offset);
						intent.putExtra("bookID", book.getId());
						// When getChapterData() is null the history record's chapter index is used.
						if (request.getChapterData() != null) {
							intent.putExtra("chapterIndex", request.getChapterData().getChapterIndex());
						} else {
							intent.putExtra("chapterIndex", historyData.getChapterIndex());
						}
						int effIndex = lowerCasePath.lastIndexOf("/") + 1;
						// The directory prefix is cut from the original-case path using the index
						// found in the lower-cased one.
						String infoPath = bookPath.substring(0, effIndex) + "info";
						File infoFile = new File(infoPath);
						if (infoFile.exists()) {
							bundle.putString("from", "online");
						}
						bundle.putBoolean("key_auto_scroll", false);
						bundle.putInt("key_auto_playbook_from_bookshop", 1);
						intent.putExtras(bundle);
						// Unlike the other routes, this starts the reader directly instead of
						// posting to uiHandler.
						getActivity().startActivity(intent);
					}
				} else {
					// The local file is gone, so the chapter is reloaded at the history index,
					// with the history record kept for the reading position.
					loadChapterInBackground(handler, request, book, historyData.getChapterIndex(), historyData);
				}
			} else {
				loadChapterInBackground(handler, request, book, 0, null);
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	public final void loadChapterInBackground(final NdActionHandler handler, final NdAction.ActionRequest request, final Book book, final int currentSplitChapterIndex, final NdData record) {
		// The action handler's waiting dialog is swapped for this activity's dialog before the
		// network work starts.
		Activity activity = getActivity();
		if (activity != null && activity instanceof BaseActivity) {
			if (handler != null) {
				handler.sendEmptyMessage(NdActionHandler.MSG_HIDE_WAITING);
			}
			((BaseActivity) activity).showWaiting(false, 1);
		}
		NetExecutors.getExecutor().execute(new Runnable() {
			public void run() {
				// Cleared only on the payment route, so the dialog stays up while taskHandler runs
				// the payment; every other exit, early returns included, hides it in finally.
				boolean needHideWaiting = true;
				try {
					elsaZaService = new ChapterCatalogCache();
					String bookId = book.getId();
					String bookName = book.getName();
					String siteId = book.getSiteId();
					String bookUrl = book.srcUrl;
					// Catalog pages hold 100 chapters and are numbered from 1: index 250 gives
					// page 3, position 50; index 0 gives page 1, position 0.
					int page = currentSplitChapterIndex / 100 + 1;
					int pageIndex = currentSplitChapterIndex % 100;
					ROBookChapter[] chapters = elsaZaService.loadChapters(bookId, bookName, siteId, page, 100, AppUtils.extractBookUrl(request.getUrl()), request.getParam("TrackPosition"));
					// A null page, or one too short for the position, ends with the
					// download-failed toast.
					if (chapters != null && chapters.length > pageIndex) {
						ROBookChapter chap = chapters[pageIndex];
						chapter = chap;
						// The folder name uses the book name, or the book id when the name is
						// empty.
						String bookPath = bookName;// 有bookname用bookname, 没有用id
						if (TextUtils.isEmpty(bookPath)) {
							bookPath = bookId;
						}
						String downloadDir = "/download/" + app.file.FileUtils.sanitizeFileName(bookPath);
						ListenOnlineNdAction.this.downloadDir = downloadDir;
						String chapterName = chap.getChapterName();
						// Names already ending in .gif are kept as they are; any other name gets
						// the chapter's file ending appended.
						if (!chapterName.endsWith(".gif")) {
							chapterName = chapterName + chap.getFileEnding();
						}
						String chapterPath = downloadDir + "/" + chapterName;
						ListenOnlineNdAction.this.chapterPath = chapterPath;
						String downloadUrl;
						// Shared fields are set before any message is sent, because taskHandler
						// reads them when it opens or pays.
						if (chap.isCharge()) {
							chapterParam = request;
							ListenOnlineNdAction.this.book = book;
							ListenOnlineNdAction.this.chapterIndex = currentSplitChapterIndex;
							ListenOnlineNdAction.this.record = record;
							// A chapter already on disk opens through message 2 without a purchase
							// check.
							String existingPath = ChapterDownloader.findExistingFile(chapterPath);
							if (existingPath != null) {// 已经下载
								localPath = PathUtils.normalizePath(existingPath);
								taskHandler.sendEmptyMessage(2);
								return;
							}
							if (!NetworkUtils.isNetConnected()) {
								taskHandler.sendEmptyMessage(MSG_SHOW_DOWNLOAD_FAILED);
								return;
							}
							needHideWaiting = false;
							// Whether the chapter is already bought goes into the payment entity
							// that case 4 builds.
							ListenOnlineNdAction.this.purchased = ChapterPurchase.isChapterBought(
								bookId, ResTypeParser.getDefaultResType(bookUrl), chap);
							taskHandler.sendEmptyMessage(4);
						} else {
							// 如果文件已经存在，直接通知消息，并显示
							String existingPath = ChapterDownloader.findExistingFile(chapterPath);
							// A free chapter already on disk opens the same way, after the same
							// fields are stored.
							if (!TextUtils.isEmpty(existingPath)) {
								chapterParam = request;
								ListenOnlineNdAction.this.book = book;
								ListenOnlineNdAction.this.chapterIndex = currentSplitChapterIndex;
								ListenOnlineNdAction.this.record = record;
								localPath = PathUtils.normalizePath(existingPath);
								taskHandler.sendEmptyMessage(2);
								return;
							}
							String chapterKey = ChapterDownloader.encodeFileNameSafe(chap.getDownloadURL());
							// An encoded key that starts with http is used as is; any other key is
							// appended to the catalog service's base URL.
							downloadUrl = chapterKey.startsWith("http") ? chapterKey : elsaZaService.getBaseUrl() + chapterKey;
							// The chapter path is length-limited, sanitized, then limited again
							// with the same limit before it serves as the download target.
							String safePath = PathUtils.limitPath(app.file.FileUtils.sanitizeFileName(PathUtils.limitPath(chapterPath, 20971520L)), 20971520L);
							HttpHelper.Builder requestBuilder = new HttpHelper().builder();
							requestBuilder.dataClass = String.class;
							requestBuilder.url = downloadUrl;
							requestBuilder.filePath = safePath;
							// A synchronous download blocks this worker thread until the file is
							// written or the download fails.
							requestBuilder.sync = true;
							DownResponseData downResponse = requestBuilder.download();
							boolean success = false;
							ResultMessage2 resultMessage2 = null;
							// Server code OK_0 maps to result 0; any other code maps to -9 with
							// the response text as the error; no response leaves the result null.
							if (downResponse != null){
								if(ResultCode.OK_0.getCode() == downResponse.getCode()) {
									resultMessage2 = new ResultMessage(0);
								} else {
									resultMessage2 = new ResultMessage(-9);
									resultMessage2.error = downResponse.getT();
								}
							}
							
							if (resultMessage2 != null && resultMessage2.getCode() == 0) {
								success = true;
								String bookChapterPath = null;
								try {
									// A failure while resolving the saved chapter path is reported
									// and leaves the path empty, which ends in the failure toast
									// below.
									bookChapterPath = ChapterDownloader.resolveChapterPath(downloadUrl, chapterPath, chap.getChapterName());
								} catch (Exception e) {
									CrashReporter.reportDownloadException(downloadUrl, chapterPath, e, chap.getBookId(), chap.getChapterId(), String.valueOf(chap.getRealChapterIndex()), chap.getChapterName());
								}
								if (!TextUtils.isEmpty(bookChapterPath)) {
									ReadIntentHelper.ReadIntentBuilder builder = new ReadIntentHelper.ReadIntentBuilder(getActivity());
									Intent readIntent = builder.buildStartIntent();
									readIntent.putExtra("absolutePath", bookChapterPath);
									readIntent.putExtra("ro", true);
									readIntent.putExtra("from", "chapteractivity");
									readIntent.putExtra("chapterIndex", currentSplitChapterIndex);
									readIntent.putExtra("siteID", siteId);
									readIntent.putExtra("bookID", bookId);
									readIntent.putExtra("siteFlag", 1);
									readIntent.putExtra("chapterURL", bookUrl);
									// The reading position is filled the same way as in
									// taskHandler case 2, except that history records here add no
									// from_history flag.
									if (record == null) {
										readIntent.putExtra("key_primeval_url", request.toString());
										readIntent.putExtra("actualOffset", 0);
									} else {
										if (request.getType() == 1) {
											Bookmark bookMark = (BookMarkData) record;
											readIntent.putExtra("key_primeval_url", bookMark.getChapterURL());
											readIntent.putExtra("file_location", bookMark.getMarkExcursion());
											readIntent.putExtra("sectOffset", bookMark.getSectOffset());
											readIntent.putExtra("actualOffset", bookMark.getOffset());
										} else if (request.getType() == 2) {
											BookNote bookNote = (BookNoteData) record;
											readIntent.putExtra("key_primeval_url", bookNote.getChapterURL());
											readIntent.putExtra("file_location", bookNote.getMarkExcursion());
											readIntent.putExtra("sectOffset", bookNote.getSectOffset());
											readIntent.putExtra("actualOffset", (int) bookNote.getNoteBeginLocation());
										} else {
											HistoryRecord historyRecord = (HistoryData) record;
											readIntent.putExtra("key_primeval_url", historyRecord.getChapterURL());
											readIntent.putExtra("file_location", historyRecord.getMarkExcursion());
											readIntent.putExtra("sectOffset", historyRecord.getSectOffset());
											readIntent.putExtra("actualOffset", historyRecord.getOffset());
										}
									}
									readIntent.putExtra("key_auto_scroll", false);
									readIntent.putExtra("key_auto_playbook_from_bookshop", 1);
									Message msg = null;
									// The intent is routed the same way as in taskHandler:
									// bookmark in ROChapterActivity or any note finishes with a
									// result; all else starts the reader.
									if (request.getType() == 1) {
										msg = uiHandler.obtainMessage(getActivity() instanceof ROChapterActivity ? MSG_FINISH_WITH_RESULT : MSG_START_ACTIVITY2, readIntent);
									} else if (request.getType() == 2) {
										msg = uiHandler.obtainMessage(MSG_FINISH_WITH_RESULT, readIntent);
									} else {
										msg = uiHandler.obtainMessage(MSG_START_ACTIVITY2, readIntent);
									}
									uiHandler.sendMessage(msg);
								} else {
									uiHandler.sendEmptyMessage(MSG_SHOW_DOWNLOAD_FAILED);
								}
							}
							// Every download not marked successful is reported with the track
							// position and ends in the failure toast.
							if (!success) {
								CrashReporter.reportDownloadResult(downloadUrl, chapterPath, resultMessage2.error, bookId, chap.getChapterId(), String.valueOf(chap.getRealChapterIndex()), chap.getChapterName(), request.getParam("TrackPosition"));
								uiHandler.sendEmptyMessage(MSG_SHOW_DOWNLOAD_FAILED);
							}
						}

					} else {
						uiHandler.sendEmptyMessage(MSG_SHOW_DOWNLOAD_FAILED);
					}
				} catch (Exception e) {
					// Exceptions from the catalog or download are swallowed; finally still hides
					// the dialog unless payment took over.
					e.getMessage();
				} finally {
					// Runs after the early returns too, so the dialog is hidden on every route
					// except the one that sent 4.
					if (needHideWaiting) {
						uiHandler.sendEmptyMessage(MSG_HIDE_WAITING2);
					}
				}
			}
		});
	}

	/**
	 * Runs on the looper of the thread that created this object and does all activity work posted
	 * by the worker and by taskHandler.
	 */
	public Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_HIDE_WAITING2:
				Activity activity = getActivity();
				if (activity != null && activity instanceof BaseActivity)
					((BaseActivity) activity).hideWaiting();
				break;
			case MSG_SHOW_DOWNLOAD_FAILED:// "章节下载失败"
				ToastUtil.showToast(R.string.toast_msg_download_index_fail);
				break;
			case MSG_START_ACTIVITY2:
				// Starts the reader with the intent in obj; a message without an Intent does
				// nothing.
				if (msg.obj != null && msg.obj instanceof Intent)
					getActivity().startActivity((Intent) msg.obj);
				break;
			case MSG_FINISH_WITH_RESULT:
				if (msg.obj != null && msg.obj instanceof Intent) {
					// Hands the intent back as an OK result to the activity that launched this
					// screen, then closes it.
					getActivity().setResult(Activity.RESULT_OK, (Intent) msg.obj);
					getActivity().finish();
				}
				break;
			default:
				super.handleMessage(msg);
			}
		}
	};

	@Override
	public String getActionName() {
		// Name under which this action is registered and matched.
		return "listenonline";
	}
}
