package com.tormelin.bookread.text;

import ad.AdTimer;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import app.bookshelf.db.BookShelfItemDao;
import app.bookshelf.db.HistoryDao;
import app.db.entity.Bookmark;
import app.db.entity.HistoryRecord;
import bookformat.EpubLoader;
import bookformat.UmdLoader;
import bookformat.ZipLoader;
import com.tormelin.ApplicationInit;
import com.tormelin.BookNoteHelper;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.UrlConfig;
import com.tormelin.bookdetail.ArrowMessageStub;
import com.tormelin.bookplayer.ListenController;
import com.tormelin.bookread.text.readfile.AdmobAdListener;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.BookChapterInfoProvider;
import com.tormelin.bookread.text.readfile.NewShopScreenListener;
import com.tormelin.bookread.text.readfile.ParagraphCallback;
import com.tormelin.bookread.text.readfile.ReadParagraph;
import com.tormelin.bookread.text.rewards.ReadRewardController;
import com.tormelin.bookread.text.rewards.RewardCountDownListener;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.common.ActionDispatcher;
import com.tormelin.common.BitmapUtil;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.StatusBarTrustee;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.extend.HttpHelper;
import com.tormelin.favorite.data.BookNoteBean;
import com.tormelin.favorite.data.BookNoteData;
import com.tormelin.frame.activity.ActivityFinishGuard;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.mainutil.MessageListener;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.CardFreeBearLimit;
import com.tormelin.netprotocol.data.Response_20002_NewShopScreen;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.realvoice.receiver.VoiceReceiver;
import com.tormelin.zone.ndaction.ReadOnlineNdAction;
import com.tormelin.zone.elsaza.CatalogCacheHolder;
import com.tormelin.zone.elsaza.ChapterDownloader;
import analytics.CrashReporter;
import crosspage.MibeZaProvider;
import app.db.support.BackgroundExecutor;
import app.bookread.draw.DisplayInfoView;
import app.bookread.draw.IndexListener;
import image.ImageLimits;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.Future;
import app.util.core.ErrorLogger;
import app.bookdb.DatabaseHolder;
import app.bookdb.UserDbHelper;
import notification.NotificationHelper;
import app.stat.PageId;
import app.progress2.ReadPanelManager;
import pathutil.PathUtils;
import beltavo.BeltaVoPopup;
import app.util.ResourceExtractor;
import share.ShareListener;
import app.text2.StringUtils;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import watcher.StateWatcher;

/**
 * Reader Activity for plain text books.
 */
@PageId(pageId = "10007")
public class TextViewerActivity extends ViewerActivity implements StateWatcher.Condition, Observer, IndexListener,
		TextDrawBackground.BackgroundListener, PayManager.PayListener, ParagraphCallback, MessageListener,
		ChapterPayListener, ReaderHost, ReadRewardController.MonitorProvider, RewardCountDownListener,
		ActivityFinishGuard, ShareListener, AdmobAdListener, NewShopScreenListener, BookChapterInfoProvider,
		MibeZaProvider, ViewerHelper.ViewerCallback, ActionDispatcher.Callback {

	// ==========================================
	// Constants and Members
	// ==========================================
	public static final int REQUEST_CODE = 11111;
	public static final int EXTRA_BOOK_ID = UrlConfig.listenNotifyId;
	public static final String ACTION_BUTTON_BROADCAST = UrlConfig.actionButtonText;

	public BeltaVoPopup adManager;
	public ReadPanelManager bottomMenu;
	public VoiceReceiver realVoiceReceiver;
	public AdTimer adTimer;
	public View voiceView;
	public FrameLayout mainLayout;
	public TextNoteWindow brightnessPopup;
	public ViewGroup bookContainer;
	public StatusBarTrustee bottomMenu2;
	public DisplayInfoView bookPlayer2;
	public boolean canPageTurn;
	public HttpHelper httpHelper;
	public ManagedRunnable activityHelper;
	public ArrowMessageStub bookDetailHelper;
	public ReadEventParams bookLoader3;
	public ManagedRunnable autoTurnTask;
	public ReadTimeTracker audioTaskHelper;
	public TextDraw textDraw = null;
	public View contentView = null;
	public Animation fadeOutAnim = null;
	public ListenController bookPlayer = null;
	public boolean isBookLoaded = false;
	public boolean exitPopupDisabled = false;
	public int pageCountCache = 0;
	public boolean isAutoPaging = false;
	public boolean autoTurnEnabled = true;
	public Future<?> coverFuture = null;
	public boolean isCoverLoading = false;
	public ManagedRunnable activityCallback = null;
	public Boolean pendingFlag = null;

	public static void saveBookNote(String summary, long markExcursion, float percent, int sectOffset, int offset,
			long noteBegin, long noteEnd, BookChapterInfo chapter, ReadPageState settings) {
		if (chapter == null) {
			return;
		}

		int chapterIndex = chapter.chapterIndex;
		// With no bookName, the note is filed under settings.intro. Otherwise it is filed under
		// the chapter's file path.
		String bookID = StringUtils.isEmpty(settings.bookName) ? settings.intro : chapter.filePath;

		try {
			BookNoteData note = new BookNoteData();
			note.setBookName(bookID);
			note.setChapterIndex(chapterIndex);
			note.setMarkExcursion(markExcursion);
			note.setSummary(summary);
			// The percent is cut to an int, not rounded; 42.9 is stored as 42.
			note.setPercentum((int) percent);
			note.setTime(System.currentTimeMillis());
			note.setSectOffset(sectOffset);

			String url = settings.category;
			note.setBookID(settings.bookName);
			note.setSiteID(settings.author);
			// 0: online text or listening, 1: comic, 2: audio book
			int type = -1;
			if (url != null && !url.equals("")) {
				url = url.toLowerCase();
				if (url.contains("ndaction:readonline") || url.contains("ndaction:listenonline"))
					type = 0;
				else if (url.contains("ndaction:readcomic"))
					type = 1;
				else if (url.contains("restype=8") || url.contains("ndaction:listenbook"))
					type = 2;
			}

			note.setChapterName(chapter.chapterName);
			note.setChapterIndex(chapter.chapterIndex);
			note.setSiteFlag(settings.chapterIndex);
			note.setChapterURL(url);
			note.setType(type);
			note.setOffset(offset);
			note.setNoteBeginLocation(noteBegin);
			note.setNoteEndLocation(noteEnd);
			note.setColor(BookNoteHelper.getCurrentNote().getColor());
			note.setNoteContent(BookNoteHelper.currentNote.getNoteContent());

			DatabaseHolder.getNoteDao().saveNote(note);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	// ==========================================
	// UI Initialization
	// ==========================================

	private void initView() {
		mainLayout = (FrameLayout) findViewById(R.id.main);

		contentView = findViewById(R.id.padding_top_part);
		// The top padding view is sized to the navigation bar padding so content is not drawn
		// under the system bar.
		contentView.getLayoutParams().height = SmartBarUtils.getNavigationBarPaddingTop(this);

		voiceView = findViewById(R.id.btn_real_voice);
		if (voiceView != null) {
			voiceView.setOnClickListener(clickListener);
		}

		bookDetailHelper = new ArrowMessageStub(
				(AsyncViewStub) findViewById(R.id.arrow_message_group), 0);
	}

	private void refreshMenuViews(boolean isAnim) {
		if (bottomMenu == null)
			return;
		bottomMenu.refreshViews(isAnim);
		try {
			View viewById = findViewById(R.id.btn_right);
			if (viewById != null) {
				// The right-hand button is hidden only for books that have an id. The fade
				// animation is loaded once and reused, with a 200 ms duration.
				if (!TextUtils.isEmpty(getBookID())) {
					viewById.setVisibility(View.GONE);
					if (fadeOutAnim == null) {
						fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.hide_left_anim);
						fadeOutAnim.setDuration(200);
					}
					if (isAnim && fadeOutAnim != null) {
						viewById.startAnimation(fadeOutAnim);
					}
				}
			}
			if (textDraw != null) {
				textDraw.setAction(true);
			}
			if (textDraw != null) {
				textDraw.setMenuShow(false);
			}

			if (bottomMenu2 != null) {
				boolean isSideMenuShow = bottomMenu.isSidePanelShowing();
				// The second bar is hidden according to whether the side panel is showing and
				// whether the reader is full screen.
				bottomMenu2.hide(isSideMenuShow, settingContent.isFullScreen(), isAnim);
			}
		} catch (Exception e) {
			ErrorLogger.logException(e);
			CrashReporter.report(e);
		}
		// The bottom bar is refreshed even when a step above threw, since the exception is caught
		// and reported.
		refreshBottomBar();
	}

	public static void showNotification(Activity activity, ReadPageState settings, BookChapterInfo chapter, int playState) {
		try {
			final String title = chapter.chapterName;
			String bookName = settings.cover;
			if (TextUtils.isEmpty(bookName)) {
				bookName = ResourceExtractor.getString(R.string.app_name);
			}
			Intent intent = new Intent(ACTION_BUTTON_BROADCAST);
			intent.setPackage(activity.getPackageName());

			int playStartPendingReqId = 2;
			intent.putExtra("ButtonId", playStartPendingReqId);
			PendingIntent playStartPendingIntent = PendingIntent.getBroadcast(activity, playStartPendingReqId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			int playStopPendingReqId = 3;
			// The same Intent object is reused, so its ButtonId extra is overwritten with 3. The
			// two broadcasts stay separate PendingIntents only because their request codes differ
			// (2 and 3). FLAG_UPDATE_CURRENT then refreshes the extras of any existing match.
			intent.putExtra("ButtonId", playStopPendingReqId);
			PendingIntent playStopPendingIntent = PendingIntent.getBroadcast(activity, playStopPendingReqId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			intent = new Intent(activity, TextViewerActivity.class);
			intent.setPackage(activity.getPackageName());
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setAction("listen_book");

			int pendingIntentActivityReqId = 1;
			// FLAG_ONE_SHOT lets the notification's tap intent fire only once. The CLEAR_TOP and
			// SINGLE_TOP flags on it bring an existing reader to the front instead of stacking a
			// new one.
			PendingIntent pendingIntent = PendingIntent.getActivity(activity, pendingIntentActivityReqId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

			// Play states 2 and 5 are treated as playing, and only then is the notification made
			// ongoing.
			boolean bPlaying = (playState == 2) || (playState == 5);
			NotificationHelper notificationHelper = new NotificationHelper(activity, playStopPendingIntent, playStartPendingIntent, pendingIntent, EXTRA_BOOK_ID);
			notificationHelper.title = bookName;
			notificationHelper.text = title;
			notificationHelper.ongoing = bPlaying;

			notificationHelper.show(null, pendingIntent);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	public static boolean hasBookNotes(long markExcursion, int sectOffset, long noteBegin, int offset, int startLoc, int endLoc, BookChapterInfo chapter, ReadPageState setting) {
		if (chapter == null || setting == null)
			return false;

		UserDbHelper searchDao = DatabaseHolder.getSearchDao();
		try {
			List<Bookmark> list = searchDao.queryBookMarks(setting.intro, setting.bookName, setting.category, chapter.chapterIndex, chapter.chapterName, markExcursion, sectOffset, noteBegin, offset, startLoc, endLoc);
			// Any matching bookmark row counts as an existing note here. Query errors are
			// swallowed and reported as false.
			if (list != null && list.size() > 0) {
				return true;
			}
		} catch (Exception e) {
			e.getMessage();
		}
		return false;
	}

	// ==========================================
	// Book Discovery and Loading
	// ==========================================

	@WorkerThread
	public static void fetchBookCover(final ReadPageState it) {
		if (it == null) {
			return;
		}

		// A non-empty source means a cover has already been resolved, so no database or network
		// lookup is repeated.
		if (!StringUtils.isEmpty(it.source)) {
			return;
		}

		String finalBookId = it.bookName;
		BookShelfItemDao dao = BackgroundExecutor.getBookShelfItemDao();
		String bookCover = null;
		if (dao != null) {
			// Without a book id, the cover is looked up by the shelf entry's absolute path. With
			// one, the first shelf item for that id is used.
			if (StringUtils.isEmpty(finalBookId)) {
				BookShelfItem result = dao.getByAbsolutePath(it.category);
				if (result != null) {
					bookCover = result.bookCover;
				}
			} else {
				List<BookShelfItem> items = dao.getAllByBookId(finalBookId);
				BookShelfItem item = items == null || items.isEmpty() ? null : items.get(0);
				// A missing shelf item gives an empty string, which the check below treats like
				// null and so falls through to the network request.
				bookCover = item == null ? "" : item.imgUrl;
			}
		}
		// Protocol 8004 is requested synchronously with caching enabled, which is why this method
		// must run off the main thread. Only resultState 10000 is taken as success.
		if (StringUtils.isEmpty(bookCover)) {
			NetWriter netWriter = new NetWriter();
			netWriter.append("BookId", finalBookId);
			String url = netWriter.url(8004);
			HttpHelper.Builder builder = HttpRequestFactory.newBuilder(HttpHelper.shared);
			builder.requestCode = 8004;
			builder.responseClass = ProtocolData.Response_8004_Book.class;
			builder.useCache = true;
			builder.url = url;
			builder.sync = true;
			ProtocolData.Response_8004_Book book8004 = (ProtocolData.Response_8004_Book) builder.execute();
			if (book8004 != null && book8004.resultState == 10000) {
				bookCover = book8004.imgUrl;
			}
		}
		// source is always written, even with null or empty, so a failed lookup leaves it empty
		// and a later call will try again.
		it.source = bookCover;
	}

	@WorkerThread
	public static void loadCoverBitmap(final WeakReference<TextViewerActivity> activityRef, String path, final String name, final String intro, BookShelfItem item, String cover) {
		if (StringUtils.isEmpty(name)) {
			return;
		}

		Bitmap bitmap = null;
		Bitmap img = null;
		if (!StringUtils.isEmpty(cover)) {
			img = DrawablePulloverFactory.createDrawablePullover().pullDrawabeSync(ApplicationInit.application, cover);
		}
		if (img != null && !BitmapUtil.isRecycled(img)) {
			// Covers larger than ImageLimits.maxSize on either side are scaled to fit inside a
			// maxSize by maxSize box; smaller covers are used as they are.
			if (img.getWidth() > ImageLimits.maxSize || img.getHeight() > ImageLimits.maxSize) {
				bitmap = BitmapUtil.fitCenter(img, ImageLimits.maxSize, ImageLimits.maxSize);
			} else {
				bitmap = img;
			}
			if (bitmap == img) {
				// When fitCenter did not scale, the source image is copied so the bitmap handed to
				// the UI thread is a separate object that may be recycled without touching the
				// pulled image.
				bitmap = Bitmap.createBitmap(img);
			}
		}

		final Bitmap finalBitmap = bitmap;
		// The activity is read through a weak reference, so this background work does not keep a
		// finished reader alive; it is looked up again inside the runnable because it may have
		// been destroyed in between.
		ActivityRunner.runSafely(activityRef.get(), new Runnable() {
			@Override
			public void run() {
				TextViewerActivity activity = activityRef.get();
				// If the activity is gone by the time this runs, the prepared bitmap is recycled
				// here, because no shortcut will take ownership of it.
				if (DeviceUtils2.isActivityDestroyed(activity)) {
					BitmapUtil.recycleBitmap(finalBitmap);
					return;
				}
				try {
					invokeCreateShortcut(activity, finalBitmap, name, intro);
				} catch (Exception e) {
					ErrorLogger.logException(e);
					CrashReporter.report(e);
				}
			}
		});
	}

	// ==========================================
	// Static accessor methods (Invoke helpers)
	// ==========================================

	public static void invokeRefreshPageLayout(TextViewerActivity a) {
		a.refreshPageLayout();
	}

	public static void invokeHideListenSettings(TextViewerActivity a) {
		a.hideListenSettings();
	}

	public static boolean invokeDismissPopupIfShowing(TextViewerActivity a) {
		return a.dismissPopupIfShowing();
	}

	public static ListenController getBookPlayer(TextViewerActivity a) {
		return a.bookPlayer;
	}

	public static void invokeSetCurrentChapter(TextViewerActivity a, BookChapterInfo chapter) {
		a.setCurrentChapter(chapter);
	}

	public static ViewGroup getBookContainer(TextViewerActivity a) {
		return a.bookContainer;
	}

	public static boolean invokeIsPlayerPlaying(TextViewerActivity a) {
		return a.isPlayerPlaying();
	}

	public static VoiceReceiver getRealVoiceReceiver(TextViewerActivity a) {
		return a.realVoiceReceiver;
	}

	public static void invokeAdjustPageRange(TextViewerActivity a, int lastPage, int currentPage) {
		a.adjustPageRange(lastPage, currentPage);
	}

	public static void checkAndShowDialog(final TextViewerActivity activity, final ReadPageState setting, int paidCount) {
		if (setting == null) {
			return;
		}

		// A dialog with id 462 is shown only for non-monthly books with at least one paid chapter;
		// every other case goes to the exit popup.
		if (!setting.isMonthly && paidCount >= 1) {
			activity.showDialog(462);
		} else {
			activity.tryShowExitPopup();
		}
	}

	public static HttpHelper getHttpHelper(TextViewerActivity a) {
		return a.httpHelper;
	}

	public static void invokeLoadChapter(TextViewerActivity a, BookChapterInfo chapter) {
		a.loadChapter(chapter);
	}

	public static ReadTimeTracker getReaderState(TextViewerActivity a) {
		return a.audioTaskHelper;
	}

	public static void invokeLoadChapterWithFlag(TextViewerActivity a, BookChapterInfo chapter) {
		a.loadChapterWithFlag(chapter, false);
	}

	public static BeltaVoPopup getPageLoader(TextViewerActivity a) {
		return a.adManager;
	}

	public static void invokeLoadChapterInternal(TextViewerActivity a, BookChapterInfo chapter, boolean preload, long startTime) {
		a.loadChapterInternal(chapter, preload, startTime);
	}

	public static boolean isBookLoadedOf(TextViewerActivity a) {
		return a.isBookLoaded;
	}

	public static void invokeLoadChapterData(TextViewerActivity a) {
		a.loadChapterData();
	}

	public static AdTimer getSpeechController(TextViewerActivity a) {
		return a.adTimer;
	}

	public static int getPageIndex(TextViewerActivity a) {
		return a.pageCountCache;
	}

	public static void invokeAddBookmark(TextViewerActivity a, ReadPageState setting) {
		a.addBookmark(setting);
	}

	public static void invokeApplyChapterInfo(TextViewerActivity a, BookChapterInfo chapter) {
		a.applyChapterInfo(chapter);
	}

	public static DisplayInfoView getDialogController(TextViewerActivity a) {
		return a.bookPlayer2;
	}

	public static void invokeOpenBeltaVo(TextViewerActivity a, ReadParagraph paragraph) {
		a.openBeltaVo(paragraph);
	}

	public static TextDraw getTextDraw(TextViewerActivity a) {
		return a.textDraw;
	}

	public static void invokeShowLimitFreeCardDialog(TextViewerActivity a, CardFreeBearLimit cardFreeBearLimit) {
		a.showLimitFreeCardDialog(cardFreeBearLimit);
	}

	public static TextNoteWindow getTextSettings(TextViewerActivity a) {
		return a.brightnessPopup;
	}

	public static void invokeScheduleRepeatedAutoTurn(TextViewerActivity a, int interval, int count) {
		a.scheduleRepeatedAutoTurn(interval, count);
	}

	public static ReadEventParams getPresenter(TextViewerActivity a) {
		return a.bookLoader3;
	}

	public static void invokeSaveReadingRecord(TextViewerActivity a) {
		a.saveReadingRecord();
	}

	public static void setTextCached(TextViewerActivity a, boolean exitPopupDisabled) {
		a.exitPopupDisabled = exitPopupDisabled;
	}

	public static void invokeResetPageState(TextViewerActivity a) {
		a.resetPageState();
	}

	public static boolean isPageStyleShop(BookChapterInfo chapterInfo) {
		if (chapterInfo == null) {
			return false;
		}

		Response_20002_NewShopScreen newShopScreen = chapterInfo.getNewShopScreen();
		if (newShopScreen != null) {
			// Only pageStyle 3 counts as the shop page style; a chapter without a shop screen is
			// never one.
			if (newShopScreen.pageStyle == 3) {
				return true;
			}
		}
		return false;
	}

	public static void setCanPageTurn(TextViewerActivity a, boolean canPageTurn) {
		a.canPageTurn = canPageTurn;
	}

	public static void invokeUpdateChapterPageState(TextViewerActivity a) {
		a.updateChapterPageState();
	}

	public static void setAutoPaging(TextViewerActivity a, boolean isAutoPage) {
		a.isAutoPaging = isAutoPage;
	}

	public static void invokeCreateNoteImageAsync(TextViewerActivity a, BookNoteBean noteBean, BookChapterInfo chapter, ReadPageState setting) {
		a.createNoteImageAsync(noteBean, chapter, setting);
	}

	public static void setPageLoader(TextViewerActivity a, BeltaVoPopup beltaVoPopup) {
		a.adManager = beltaVoPopup;
	}

	public static void invokeCreateShortcut(TextViewerActivity a, final Bitmap bitmap, String name, String intro) {
		a.createShortcut(bitmap, name, intro);
	}

	public static void setCoverFuture(TextViewerActivity a, Future<?> future) {
		a.coverFuture = future;
	}

	public static void invokeSaveWizardShown(TextViewerActivity a, boolean bShow) {
		a.saveWizardShown(bShow);
	}

	public static void setLoadingDialog(TextViewerActivity a, ManagedRunnable runnable) {
		a.autoTurnTask = runnable;
	}

	public static void invokeOpenSettingPanel(TextViewerActivity a) {
		a.openSettingPanel();
	}

	public static void setPageIndex(TextViewerActivity a, int pageIndex) {
		a.pageCountCache = pageIndex;
	}

	public static void invokeShowMiriLia(TextViewerActivity a, int turn) {
		a.showMiriLia(turn);
	}

	public static void setAwaitingLoad(TextViewerActivity a, boolean val) {
		a.autoTurnEnabled = val;
	}

	public static void invokeShowPlayer(TextViewerActivity a, boolean isAnim) {
		a.showPlayer(isAnim);
	}

	public static void invokeCheckMusicAndPlay(TextViewerActivity a, boolean playWhenReady) {
		a.checkMusicAndPlay(playWhenReady);
	}

	public static void invokeSetTurnMode(TextViewerActivity a, boolean resetFlag, int fadeDuration) {
		a.setTurnMode(resetFlag, fadeDuration);
	}

	public static void invokeHandleDialogResult(TextViewerActivity a, boolean manualSaveRecord, boolean autoSaveRecord) {
		a.handleDialogResult(manualSaveRecord, autoSaveRecord);
	}

	public static void invokeSetMenuVisible(TextViewerActivity a, boolean bShow) {
		a.setMenuVisible(bShow);
	}

	public static void invokeCancelNotification(TextViewerActivity a) {
		a.cancelNotification();
	}

	public static void invokeSetBrightnessLevel(TextViewerActivity a, float factor) {
		a.setBrightnessLevel(factor);
	}

	public static void invokeUpdateAdvertiseState(TextViewerActivity a, ChapterDownloader downloader, BookChapterInfo chapter) {
		a.updateAdvertiseState(downloader, chapter);
	}

	public static void invokeScheduleDelayedAction(TextViewerActivity a, int paragraphIndex) {
		a.scheduleDelayedAction(paragraphIndex);
	}

	/**
	 * 创建书籍的阅读器
	 */
	public static ChapterDownloader createBookReader(ReadPageState setting, ChapterDownloader.FinishListener listener) {
		String fileName = setting.description;
		// Despite its name, description is matched as an extension such as ".umd". It is
		// lowercased first so ".EPUB" also matches. A null description throws here.
		fileName = fileName.toLowerCase();

		ChapterDownloader reader = null;

		switch (fileName) {
			case ".umd":
				reader = new UmdLoader(setting, listener);
				break;

			case ".zip":
				reader = new ZipLoader(setting, listener);
				break;

			case ".epub":
				reader = new EpubLoader(setting, listener);
				break;
		}

		// Any extension other than .umd, .zip or .epub falls back to the online catalog loader.
		if (reader == null) {
			// 默认用在线小说解析
			reader = CatalogCacheHolder.open(setting.bookName, setting.category, setting.cover, listener);
		}

		return reader;
	}

	@Nullable
	@WorkerThread
	public static Bundle buildJumpStateBundle(Intent intent) {
		// Returns null when there is no intent, or when neither history nor shelf has an entry for
		// the book.
		if (intent == null) {
			return null;
		}

		Bundle result = null;
		String bookID = intent.getStringExtra("bookID");
		String absolutePath = intent.getStringExtra("absolutePath");

		HistoryDao dao = BackgroundExecutor.getHistoryDao();
		// A non-empty bookID is used for the lookup; otherwise the absolute path is. Only the
		// first matching history record is used.
		List<HistoryRecord> records = StringUtils.isEmpty(bookID) ? dao.getByPath(absolutePath) : dao.getByBookId(bookID);
		HistoryRecord record = records == null || records.isEmpty() ? null : records.get(0);
		if (record != null) {
			result = new Bundle();
			result.putInt("key_jump_state", 0);
			result.putString("key_primeval_url", record.chapterURL);
			result.putLong("file_location", record.markExcursion);
			result.putInt("sectOffset", record.sectOffset);
			result.putInt("actualOffset", record.offset);
			result.putString("absolutePath", PathUtils.normalizePath(record.filePath));
			result.putString("chapterName", record.chapterName);
			result.putInt("chapterIndex", record.chapterIndex);
			result.putString("chapterId", record.getChapterId());
			result.putString("siteID", record.siteID);
			result.putString("bookID", record.bookID);
			result.putInt("siteFlag", record.siteFlag);
		}

		// With no reading history, the position is rebuilt from the shelf item's last read
		// chapter. Byte and paragraph offsets start at 0, so the reader opens at the start of that
		// chapter.
		if (result == null) {
			BookShelfItemDao shelfDao = BackgroundExecutor.getBookShelfItemDao();
			BookShelfItem item;
			if (!StringUtils.isEmpty(bookID)) {
				List<BookShelfItem> items = shelfDao.getAllByBookId(bookID);
				item = items == null || items.isEmpty() ? null : items.get(0);
			} else {
				item = shelfDao.getByAbsolutePath(absolutePath);
			}
			if (item != null) {
				result = new Bundle();
				result.putInt("key_jump_state", 0);
				// The URL is built from the intent's bookID, which may be empty when the item was
				// found by path, while the bundle's bookID comes from the shelf item.
				result.putString("key_primeval_url", ReadOnlineNdAction.buildUrl(bookID, item.fileName, item.lastReadChapterIndex));
				result.putLong("file_location", 0);
				result.putInt("sectOffset", 0);
				result.putInt("actualOffset", 0);
				result.putString("bookID", item.bookId);
				result.putString("absolutePath", PathUtils.normalizePath(item.absolutePath));
				result.putString("chapterName", item.lastReadChapterName);
				result.putInt("chapterIndex", item.lastReadChapterIndex);
			}
		}

		return result;
	}
}
