package com.tormelin.bookread.text;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import app.data.AppUtils;
import com.tormelin.ApplicationInit;
import com.tormelin.BookEntryRecorder;
import com.tormelin.R;
import com.tormelin.advertise.view.ViewAdvertiseWareHouse;
import com.tormelin.bookplayer.ListenController;
import com.tormelin.bookread.text.advertise.ChapterAdInserter;
import com.tormelin.bookread.text.readfile.AdmobAdListener;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.BookChapterInfoProvider;
import com.tormelin.bookread.text.readfile.BookChapterItem;
import com.tormelin.bookread.text.readfile.NewShopScreenListener;
import com.tormelin.bookread.text.readfile.ParagraphCallback;
import com.tormelin.bookread.text.readfile.ReadParagraph;
import com.tormelin.bookread.text.rewards.CountDownFloatView;
import com.tormelin.bookread.text.rewards.LimitCardFreeFloatView;
import com.tormelin.bookread.text.rewards.LimitFreeCardDialog;
import com.tormelin.bookread.text.rewards.ReadRewardController;
import com.tormelin.bookread.text.rewards.ResultCallback;
import com.tormelin.bookread.text.rewards.RewardCountDownListener;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.common.BrightnessRegulator;
import com.tormelin.common.CallbackRegistry;
import com.tormelin.common.ToastUtil;
import com.tormelin.favorite.data.BookNoteBean;
import com.tormelin.frame.activity.ActivityFinishGuard;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.mainutil.MessageDispatcher;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.CardFreeBearLimit;
import com.tormelin.netprotocol.data.TagChargeInfoDto;
import com.tormelin.beltavo.BeltaVoActivity;
import com.tormelin.setting.ReadSettings;
import com.tormelin.setting.ResettableRegistry;
import com.tormelin.setting.TypefaceMetrics;
import com.tormelin.utils.dialog.SimpleDialog;
import com.tormelin.utils.dialog.ToastDialog;
import com.tormelin.zone.elsaza.ChapterDownloader;
import cross.ForbidCrossProvider;
import app.device.DeviceUtils2;
import app.download.BatchPurchaseState;
import app.bookread.draw.DisplayInfoView;
import app.bookread.draw.IndexListener;
import app.bookread.draw.LoaderManager;
import app.bookread.draw.PageManager;
import floatview.BaseFloatView;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Observer;
import markconfig.ParagraphMarkConfig;
import app.cyrovio.ScreenMargins;
import app.cyrovio.TimeBatteryReceiver;
import app.progress2.ReadPanelManager;
import prefs.PreferenceHelper;
import app.payment.ChapterPurchase;
import reader.ReaderController;
import screen.ReaderFlags;
import share.ShareCallbacks;
import share.ShareListener;
import app.db.support.BackgroundExecutor;
import app.text2.StringUtils;
import text.encoding.ReadElement;
import app.util.core.ErrorLogger;
import app.util.core.TextFormatter;
import window.Conditions;

// This file is one section of the TextViewerActivity class; the other sections hold its remaining
// members. This section covers the activity lifecycle callbacks, loading of note text, panel and
// bookmark handling, full screen and status bar state, and the limited free card dialog.
// Members declared in other sections and used here:
//   private void releaseReadPlayer()
//   private void setMenuVisible(boolean visible)
//   public static void onSystemUiChanged(TextViewerActivity activity, boolean visible, int flags)
//   public static void onChaptersLoaded(TextViewerActivity activity)
//   public static ChapterDownloader createBookReader(ReadPageState state, ChapterDownloader.FinishListener listener)
//   public final void prepareBook(String bookId)
//   public final void prepareBookExtras(String bookId)
//   public void refreshReader()
//   public final void setRolling(boolean enabled)
//   public void initReadState(int state)
//   public final void updateZoneReader()
//   public final void onChapterResumed(BookChapterInfo chapter)
//   public final void reflashContentFontStyle()
//   public final void handlePendingPayment()
//   public final void loadNextChapter()
//   public final void refreshBookState()
//   public final void refreshChapterCache(BookChapterInfo chapter)
//   public final void applyCurrentChapter()
//   public void showChapterMenu()
//   public void onReaderPause()
//   public final void setRobotVoiceActive(boolean enabled)
//   public void onReadButtonClick()
//   public BookChapterInfo getCurrentBookChapterInfo()
//   public final boolean isPlayerPlaying()
//   public final void setContentText(String text)
//   public int getPageIndex()
//   public final void onViewerStopped()
//   public final boolean isBookPlayerPlaying()
//   public void stopRolling()
//   public final void scheduleRepeatedAutoTurn(int interval, int count)
//   public final void updateChapterState(int state, boolean force)
//   public final void requestBookInfo()
@pagestat.PageId(pageId = "10007")
public class TextViewerActivity extends ViewerActivity
		implements Conditions.Condition, Observer, IndexListener, SpeechHelper.SpeechListener,
		PayManager.PayListener, ParagraphCallback, MessageDispatcher.MessageListener, CommentCache, PayResultListener, ReadRewardController.MonitorProvider, RewardCountDownListener, ActivityFinishGuard, ShareListener, AdmobAdListener, NewShopScreenListener, BookChapterInfoProvider,ForbidCrossProvider, ViewerHelper.ViewerCallback, CallbackRegistry.Callback{
	public static final int REQUEST_CODE = 11111;
	public ResettableRegistry.Entry settingEntry;
	public ListenController bookPlayer = null;
	public BookChapterInfo currentChapter;
	public TextAutoScroller autoScroller;
	public TimeBatteryReceiver bookLoader;
	public ProtocolData.Response_80009 commentResponse;
	public PageManager pageController;
	public TextDraw textDraw = null;
	public ReadPanelManager bottomMenu;
	public ReaderController bookMarkHelper;
	public View contentView = null;
	public FrameLayout readerFrame;
	public DisplayInfoView bookPlayer2;
	public TextNoteWindow brightnessPopup;
	public boolean isCreated = false;
	public LoaderManager chapterFileManager;
	public ReadTimeTracker audioTaskHelper;
	public Boolean autoBuyEnabled = Boolean.TRUE;
	public View voiceView;
	public ReadEventParams bookLoader3;
	public boolean isPendingRefresh = false;
	public ReadStatTracker chapterLoader;
	public BrightnessRegulator brightnessRegulator;
	public ManagedRunnable delayedAdTask;
	public ManagedRunnable dialogTaskC;
	public ManagedRunnable pendingTask;
	public ManagedRunnable scheduledTask = null;
	public ViewAdvertiseWareHouse.PendingRequest adWareHouse;
	public Boolean pendingFlag = null;
	public ShareCallbacks activityCallback = new ShareCallbacks();
	public boolean chapterLoaded = false;
	public CountDownFloatView rewardsHelper;
	public ReadRewardController rewardHelper;
	public LimitCardFreeFloatView freeCardDialogHolder;
	public WeakReference<TextViewerActivity> weakThis;

	/**
	 * 卡片免费
	 */
	public final void clearFreeCardInfo() {
		if(bookMarkHelper == null){
			return;
		}
		TagChargeInfoDto info = bookMarkHelper.getChargeInfo();
		if (info != null) {
			info.videoFreeCard = null;
			info.freeCardGear = null;
		}
	}

	@Override
	public void onResume() {
		if (textDraw != null)
			textDraw.refreshTypeface();// 刷新菜单时主动刷新字体
		// Any error from the superclass resume is logged and swallowed so the reader's own resume
		// steps still run.
		try {
			super.onResume();
		}catch(Throwable e)
		{
			ErrorLogger.log(e);
		}

		if(rewardsHelper != null){
			rewardsHelper.resume();
		}
		refreshChapterCache(getCurrentBookChapterInfo());
		ApplicationInit.enteredReader = true;
		if (bookLoader3 != null)
			bookLoader3.resume();
		if (audioTaskHelper != null)
			audioTaskHelper.pauseTimer();
		if (!ReaderFlags.isScreenKept()) {
			ReaderFlags.keepScreenOn();//保持屏幕状态
		}
		reflashContentFontStyle();
		ScreenMargins.updateRotationInsets(this);
		if (bookPlayer != null && bookPlayer.onResumeCheck()) {//有声相关
			textDraw.setListenSettingShow(true);
		}
		updateFullScreenMode();
		// Open panels are hidden and a side panel stops reading and releases the player, so
		// nothing plays behind a menu after returning.
		if (bottomMenu.isAnyPanelShowing()) {
			setMenuVisible(false);
		}
		if(bottomMenu.isSidePanelShowing()) {
			onReaderPause();
			releaseReadPlayer();
		}
		if (settingContent.colorSchemeChanged) {
			if (bookPlayer2 != null) {
				bookPlayer2.updateColorScheme();
			}

			textDraw.invalidate();
			textDraw.setWaiting(false);
		}
		// A robot voice request made elsewhere is served here once: selection, note popup and
		// brightness panel are closed first, then the flag is cleared.
		if (ReaderFlags.robotVoiceRequested) {
			if (textDraw != null && textDraw.selectionState.active) {
				textDraw.clearSelection();
				textDraw.hideSelection();
			}
			if (brightnessPopup != null && brightnessPopup.isShowing()) {
				brightnessPopup.dismiss();
			}
			if (brightnessRegulator != null && brightnessRegulator.isBrightnessShow())
				brightnessRegulator.hideBrightnessPanel();
			startRobotVoice();
			ReaderFlags.robotVoiceRequested = false;
		}
		// When the text view has not finished layout, message 4 is posted to the handler to retry
		// later.
		if (textDraw != null && !textDraw.isLayoutReady()) {
			messageHandler.sendEmptyMessage(4);
		}
		requestBookInfo();
		applyCurrentChapter();

		reportTimingOnCreate(50000000L);
		updateZoneReader();
	}

	@Override
	public void onResumeFromPause() {
		super.onResumeFromPause();
		handlePendingPayment();
		if (isPendingRefresh) {
			// A refresh deferred while paused is run now through the auto turn scheduler with
			// interval 0 and count 3, then cleared.
			scheduleRepeatedAutoTurn(0, 3);
			isPendingRefresh = false;
		}
		onChapterResumed(getCurrentBookChapterInfo());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// The success flag starts false and is set true only on the last line, so a restore can
		// tell whether the full reading position below was written.
		outState.putBoolean("SAVE_INSTANCE_SUCCESS", false);
		// The page index is written before any early return, so it is saved even when the later
		// guards bail out.
		outState.putInt("key_auto_playbook", this.getPageIndex());
		// While the book player is playing, nothing past the page index is saved and the success
		// flag stays false.
		if (isBookPlayerPlaying()) {
			return;
		}
		Intent intent = getIntent();
		BookChapterInfo chapterInfo = currentChapter;
		if (chapterInfo == null) {
			return;
		}

		ReadPageState bookInfo = this.bookInfo;
		if (bookInfo == null) {
			return;
		}
		int jumpState = 0;
		outState.putBoolean("key_auto_scroll", isAutoScrolling() || isPlayerPlaying());
		outState.putInt("key_jump_state", jumpState);
		outState.putString("key_primeval_url", bookInfo.primevalUrl);

		long location = 0;
		int sectOffset = 0;
		int actualOffset = 0;
		TextDraw textDraw = this.textDraw;
		// Live positions are taken from the text view only when it has loaded content and is not
		// on a blank page; otherwise the positions last stored in the page state are used.
		if (textDraw != null && textDraw.isContentLoaded() && !textDraw.isBlankPage()) {
			int screenOrientatation = settingContent.screenOrientation;
			// Orientation 0 reads the paged position and 1 reads the scroll position; any other
			// value leaves location and sectOffset at 0 while actualOffset is still taken from the
			// view.
			if (screenOrientatation == 0) {
				location = textDraw.getPageLocation();
				sectOffset = textDraw.getPageSectOffset();
			} else if (screenOrientatation == 1) {
				location = textDraw.getScrollLocation();
				sectOffset = textDraw.getScrollSectOffset();
			}
			actualOffset = (int) textDraw.getActualOffset();
		} else {
			location = bookInfo.location;
			sectOffset = bookInfo.sectOffset;
			actualOffset = bookInfo.actualOffset;
		}

		outState.putLong("file_location", location);
		outState.putInt("sectOffset", sectOffset);
		outState.putInt("actualOffset", actualOffset);
		outState.putInt("receptpage", intent.getIntExtra("receptpage", 0));
		// For a local chapter the path, name and id are saved as empty strings and the index as 0.
		boolean isLocal = chapterInfo.isLocal();
		// The variable names are swapped against their content: chapterName holds the absolute
		// path and bookName holds the chapter name, and each is written under the matching key
		// below.
		String chapterName = isLocal ? "" : chapterInfo.absolutePath;
		String bookName = isLocal ? "" : chapterInfo.chapterName;

		outState.putString("absolutePath", chapterName);
		outState.putString("chapterName", bookName);
		outState.putString("from", pendingUrl);
		outState.putInt("chapterIndex", isLocal ? 0 : chapterInfo.chapterIndex);
		outState.putString("chapterId", isLocal ? "" : chapterInfo.getChapterId());
		outState.putString("siteID", bookInfo.siteId);
		outState.putString("bookID", bookInfo.bookId);
		outState.putInt("siteFlag", bookInfo.siteFlag);
		outState.putBoolean("SAVE_INSTANCE_SUCCESS", true);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (bookLoader != null) {
			bookLoader.register();
		}
		// isCreated tracks visibility: true between onStart and onStop, alongside registering and
		// unregistering the receiver.
		isCreated = true;
	}

	@Override
	public void onStop() {
		super.onStop();
		if (bookLoader != null) {
			bookLoader.unregister();
		}
		isCreated = false;
		onViewerStopped();
	}

	@Override
	public void onSuccess() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public final void loadNoteText(BookNoteBean item, BookChapterInfo chapterInfo, final StringCallback callback) {
		if (item == null) {
			return;
		}
		if ((callback == null)) {
			return;
		}
		if (chapterInfo == null) {
			return;
		}
		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
			@Override
			public String doInBackground(Void... arg0) {
				String text = null;
				BookChapterItem fileLoader = null;
				try {
					// The chapter file is acquired from the manager and released in finally even
					// if reading throws; release is also reached with null when acquire itself
					// fails.
					fileLoader = chapterFileManager.acquire(chapterInfo);//锁定chapter file
					text = fileLoader.readText(item.getNoteBeginLocation(), item.getNoteEndLocation());
				} catch (Throwable e) {
					// Any failure is swallowed, so the callback then receives null.
					e.getMessage();
				} finally {
					chapterFileManager.release(fileLoader);
				}
				if (text != null && !(text.equals(""))) {
					// Windows line endings are normalized to a single newline; a null or empty
					// result is passed through unchanged.
					text = text.replaceAll("\r\n", "\n");
				}
				return text;

			}

			@Override
			public void onPostExecute(String result) {
				super.onPostExecute(result);
				// onPostExecute runs on the main thread, so the callback is invoked there.
				callback.onResult(result);
			}
		};
		// The task runs on the shared network executor rather than the default serial AsyncTask
		// executor.
		task.executeOnExecutor(NetExecutors.getExecutor());
	}

	public final boolean isReadStateBusy() {
		return bottomMenu != null && (bottomMenu.isSidePanelShowing() || bottomMenu.isAnyPanelShowing());
	}

	public final void switchBook(ReadPageState readPageState) {
		// 切换书籍
		boolean switchBook = false;
		if (bookInfo != null) {
			if (!StringUtils.isEmpty(bookInfo.bookId) && !StringUtils.isEmpty(readPageState.bookId)) {
				switchBook = !bookInfo.bookId.equals(readPageState.bookId);
			} else if (!StringUtils.isEmpty(bookInfo.bookPath) && !StringUtils.isEmpty(readPageState.bookPath)) {
				switchBook = !bookInfo.bookPath.equals(readPageState.bookPath);
			} else {
				switchBook = true;
			}
		} else {
			switchBook = true;
		}
		if (switchBook) {// 切换书
			// Per-book state below (page cache, stats, timers, extras, share callbacks) is reset
			// only on a real switch; reopening the same book keeps it.
			BookEntryRecorder.record(this,readPageState.bookId);

			textDraw.setLoading(true);
			if (pageController != null) {
				pageController.clear();
			}
			if (bookLoader3 != null)
				bookLoader3.bind(readPageState.bookId, readPageState.eventExtra);

			if (chapterLoader != null) {
                chapterLoader.reset();
            }

			if (audioTaskHelper != null) {
                audioTaskHelper.bind(readPageState.bookId, readPageState.timerExtra);
            }

			prepareBook(readPageState.bookId);
			prepareBookExtras(readPageState.bookId);

			activityCallback.clear();
		}

		bookMarkHelper.setBookId(readPageState.bookId);
		refreshBookState();
		Locale locale = TextFormatter.getBookLocale(this, readPageState.bookId);
		// The typeface locale is replaced only when the book has a locale that differs from the
		// current one.
		if (locale != null && !locale.equals(TypefaceMetrics.getLocale())) {
			TypefaceMetrics.locale = locale;
		}
		setBookInfo(readPageState);

		if (switchBook) {
			final String targetBookId = readPageState.bookId;
			// Purchase info for the new book is fetched off the main thread; -1 is passed as the
			// second argument.
			KotlinUtils.Companion.runSafelyOnIo(null, new Runnable() {

				@Override
				public void run() {
					ChapterPurchase.requestBuyChaptersInfo(targetBookId, -1);
				}
			});
		}

		// The zone reader is rebuilt when none exists or the book changed, and the old one is
		// released first.
		if (zoneManager == null || switchBook) {// 看是否需要重置ZoneReader
			// 重置
			if (zoneManager != null) {
				zoneManager.release();
			}
			// The finish listener holds the activity weakly and does nothing once it is destroyed,
			// so a late chapter download cannot act on a dead activity.
			WeakReference<TextViewerActivity> viewerRef = new WeakReference<>(this);
			zoneManager = createBookReader(readPageState,new ChapterDownloader.FinishListener(){
				@Override
				public void onFinish() {
					TextViewerActivity activity = viewerRef.get();
					if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }
					onChaptersLoaded(activity);
				}
			});
			initReadState(
				readPageState.readState);
		}

		// Cleared before refreshReader so the new content is treated as not yet loaded.
		chapterLoaded = false;
		refreshReader();

		requestBookInfo();

		ChapterAdInserter.resetPageTurnCount();
		// On a switch the page controller was already cleared above, so only a same-book reopen
		// refreshes it.
		if (pageController != null && !switchBook) {
			pageController.refresh();
		}
	}

	public final void showExitDialog() {
		ToastDialog.showResourceDialog(this,
				R.string.hite_humoral,
				R.string.hint_exit_textviewer,
				R.string.cancel,
				R.string.common_btn_confirm,
				false,
				new SimpleDialog.ButtonCallback() {

					@Override
					public void doButton2() {
						BatchPurchaseState.markState(true, false);

						onReadButtonClick();
					}

					@Override
					public void doButton1() {
					}
				});
	}

	public void updateFullScreenMode() {
		boolean isFullScreen = settingContent.isFullScreen();
		contentView.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
		if (isFullScreen) {
			WindowManager.LayoutParams attr = this.getWindow().getAttributes();

			// Window attributes are rewritten only when the fullscreen flag actually changes,
			// avoiding a redundant layout pass.
			if ((attr.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN) {
				attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
				this.getWindow().setAttributes(attr);
			}

		} else {
			WindowManager.LayoutParams attr = this.getWindow().getAttributes();

			if ((attr.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
				attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
				this.getWindow().setAttributes(attr);
			}

			this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);// 关闭Layout extend to statusbar功能
		}
	}

	public final void cancelSecondaryWork() {
		if (dialogTaskC != null) {
			removeWork(dialogTaskC);
			dialogTaskC = null;
		}
	}

	public final void loadNoteLines(BookNoteBean item, BookChapterInfo chapterInfo, final StringCallback callback) {
		if (item == null) {
			return;
		}
		if ((callback == null)) {
			return;
		}
		if (chapterInfo == null) {
			return;
		}
		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
			StringBuilder sb = new StringBuilder();

			@Override
			public String doInBackground(Void... arg0) {
				List<String> list = null;
				BookChapterItem fileLoader = null;
				try {
					fileLoader = chapterFileManager.acquire(chapterInfo);//锁定chapter file
					list = fileLoader.readLines(item.getNoteBeginLocation(), item.getNoteEndLocation());
				} catch (Throwable e) {
					e.getMessage();
				} finally {
					chapterFileManager.release(fileLoader);
				}

				if (list == null) {
					// When reading fails or returns nothing, an empty string is returned rather
					// than null.
					return sb.toString();
				}

				for (String str : list) {
					// Lines that are null or only whitespace are skipped.
					if (str != null && !str.trim().equalsIgnoreCase("")) {
						int length = str.length();
						// 首个非空白字符的位置，全为空白时取最后一个字符
						int pos = -1;
						for (int i = 0; i < length; i++) {
							pos = i;
							if (!StringUtils.isWhitespaceChar(str.charAt(i))) {
								break;
							}
						}
						// pos is 0 when the line starts with a non-whitespace character, so no
						// substring is needed; if every character were whitespace pos would be the
						// last index, but such lines were already skipped above.
						if (pos > 0) {
							str = str.substring(pos);
						}
						if (sb.length() > 0) {
							sb.append('\u3000');
							sb.append('\u3000');
						}
						sb.append(str);
						sb.append("\r\n");
					}
				}

				// Drops the trailing "\r\n" added after the last line.
				if (sb.length() > 0) {
					sb.setLength(sb.length() - 2);
				}
				return sb.toString();
			}

			@Override
			public void onPostExecute(String result) {
				super.onPostExecute(result);
				callback.onResult(result);
			}
		};
		task.executeOnExecutor(NetExecutors.getExecutor());
	}

	public boolean isVoicePlaying() {
		return audioTaskHelper != null && audioTaskHelper.isRunning();
	}

	public final void openBeltaVo(final ReadParagraph readParagraph) {
		if (readParagraph == null) {
			return;
		}
		ReadElement element = readParagraph.getInfo();
		if (element == null) {
			return;
		}
		String mParagraphContent = element.getContent();
		// 内容量大时采用截取部分内容的方式
		if(mParagraphContent.length() > BeltaVoActivity.MAX_PREVIEW_LENGTH){
			mParagraphContent = mParagraphContent.substring(0, BeltaVoActivity.MAX_PREVIEW_LENGTH);
		}
		int mCurrentPostion = readParagraph.lineIndex;
		BookChapterInfo chapterInfo = readParagraph.getChapter();
		if (chapterInfo == null) {
			return;
		}

		BeltaVoActivity.launchChecked(this, mParagraphContent, chapterInfo.startPos, chapterInfo.getChapterId(), mCurrentPostion, ParagraphMarkConfig.DEFAULT_HOT);
	}

	public final void openSettingPanel() {
		updateChapterState(4, true);
	}

	public final void applyCommentInfo(ProtocolData.Response_80009 response) {
		if (response == null) {
			return;
		}
		commentResponse = response;
		if (commentResponse.newCommentCount != 0) {
			// Counts above 99 are shown as "99+"; a count of 0 leaves the current text untouched.
			if (commentResponse.newCommentCount > 99) {
				setContentText("99+");
			} else {
				setContentText("" + commentResponse.newCommentCount);
			}
		}
		if (!response.hasRobotVoice) {
			// Once a response reports no robot voice, the flag stays false for the rest of this
			// activity; nothing here sets it back to true.
			autoBuyEnabled = false;
		}
        // 记录章节间隔数
        if(response.intervalChapterNum > 0) {
            ReadSettings.getInstance().chapterInterval = response.intervalChapterNum;
        }

		boolean show = commentResponse.hasVoice;
		if (voiceView != null) {
			voiceView.setVisibility(show ? View.VISIBLE : View.GONE);
            if(show){
				// The voice link is attached to the view only when the voice entry is shown.
				voiceView.setTag(R.id.style_click_wrap_data, commentResponse.voiceLink);
            }
		}
        ReadSettings.getInstance().setSubscribeStatus(response.bookSubscribeStatus);
        // The book id is read on the current thread before posting, so the background task uses
        // the id in effect when the response arrived.
        final String bookId = getBookID();
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// A subscribe status of 1 means subscribed; any other value stores not subscribed.
				BackgroundExecutor.getInstance().setSubscribed(response.bookSubscribeStatus == 1, bookId);
			}
		});
		if(!StringUtils.isEmpty(response.inviteFriendsCodeLink)){
			PreferenceHelper.getDefault().putString("INVITE_CODE_LINK",response.inviteFriendsCodeLink);
		}
	}

	public final void cancelPrimaryWork() {
		if (delayedAdTask != null) {
			removeWork(delayedAdTask);
			delayedAdTask = null;
		}
	}

	public ProtocolData.ReadPageActivityInfo getReadPageActivityInfo() {
		ProtocolData.GetChaptersResponse response = zoneManager == null ? null : zoneManager.getChapterResponse();
		return response == null ? null : response.readPageActivityInfo;
	}

	public boolean isAutoScrolling() {
		return autoScroller != null && autoScroller.isRunning();
	}

	public void startRobotVoice() {
		// Returns silently when the device flag check fails, before any toast or state change.
		if (!AppUtils.checkDeviceFlag(65809, 1000)) {
			return;
		}
		if (!autoBuyEnabled) {//不支持听书
			ToastUtil.show(R.string.tip_robotvoice_not_support);
			return;
		}
		// A local current chapter triggers loading of the next chapter before voice starts.
		if (currentChapter != null && currentChapter.isLocal()) {
			loadNextChapter();
		}
		if (audioTaskHelper != null) {
			audioTaskHelper.logPageEvent(getBookID(), AppUtils.getUrlParam(getIntent().getStringExtra("key_primeval_url"), "dstat"));
		}
		// Auto scroll and playback are stopped first so they do not run alongside the robot voice.
		if (isAutoScrolling() || isPlayerPlaying()) {
			setRolling(false);
			stopRolling();
		}

		// If the book player is playing but still waiting, the voice is not started again.
		if (isBookPlayerPlaying() && isWaiting()) {
			return;
		}
		showChapterMenu();
		setRobotVoiceActive(true);

	}

	public final void handleSourceIntent() {
		int sourceId = getIntent().getIntExtra("source", 0);
		if (sourceId > 0) {
			ReadSourceToast.showReadSourceToast(this, sourceId);
		}
	}

	public final void updateStatusBarMode() {
		updateStatueBarMode(ReadSettings.getInstance().getStatusBarMode());
	}

	public final void releaseAdWareHouse() {
		if (adWareHouse != null) {
			adWareHouse.cancel();
			adWareHouse = null;
		}
	}

	public final int getBookPlayerState() {
		// 4 is returned when there is no book player.
		return bookPlayer != null ? bookPlayer.getPlayState() : 4;
	}

	public boolean hasBookId() {
		return !TextUtils.isEmpty(getBookID());
	}

	public final void showLimitFreeCardDialog(final CardFreeBearLimit cardData) {
		BaseFloatView floatView = freeCardDialogHolder;
		if (null != floatView) {
			// The floating card view's data is cleared before the dialog is shown.
			floatView.setData(null);
		}
		WeakReference<TextViewerActivity> weakActivity = weakThis;
		DialogFragmentHelper.showDialog(this, new DialogFragmentHelper.DialogFragmentCreator() {
			@Nullable
			@Override
			public DialogFragment create(@Nullable FragmentActivity activity) {
				// The creator returns null when no activity is supplied, so no dialog is built.
				if (null != activity) {
					LimitFreeCardDialog dialog = new LimitFreeCardDialog();
					LimitFreeCardDialog.CardViewHolder holder = new LimitFreeCardDialog.CardViewHolder(activity);
					holder.resultListener = new ResultCallback() {
						@Override
						public void onResult(boolean isShow, int systemUiVisibility) {
							// The result listener holds the activity weakly and skips the UI
							// update once it is destroyed.
							TextViewerActivity target = weakActivity.get();
							if (DeviceUtils2.isActivityDestroyed(target)) {
                                return;
                            }
							onSystemUiChanged(target, isShow, systemUiVisibility);
						}
					};
					holder.setCardData(cardData);
					dialog.viewHolder = holder;
					return dialog;
				}
				return null;
			}
		}, "LimitFreeCardDialog");
		// The reward controller is reset right after the dialog is requested, without waiting for
		// the dialog's result.
		rewardHelper.reset();
	}
}
