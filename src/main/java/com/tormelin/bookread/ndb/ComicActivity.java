/*
 * Displays a comic book one page image at a time, with pinch zoom, drag panning, page turns by
 * swipe, tap, volume key or seek bar, a chapter picker, bookmarks, rotation and an
 * accelerometer-driven orientation panel. Pages are decoded only for ".umd" files: the book parser
 * writes each page into the shared pageDrawable field, and a BookShelfDaoHelper describing it is
 * posted to pageHandler, whose handlePageMessage places it on one of three image views and starts
 * slide animations. The three ImageView fields trade roles: the animation listeners and the touch
 * code swap the references so that after a turn currentImage names the page on screen. clampImage
 * runs after each matrix change and recomputes scale, fitState and the canGoPrev/canGoNext edge
 * flags that the touch and navigation code then read. Sensor readings travel through the static
 * messageRelay to orientationHandler, panel timers through hidePanelHandler, and the reading
 * position is restored from history on open and saved in finish.
 */
package com.tormelin.bookread.ndb;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tormelin.ActivityType;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.ReaderActivity;
import com.tormelin.bookread.ndb.view.AdView;
import com.tormelin.bookshelf.BookShelfDirs;
import com.tormelin.changdulib.parser.umd.ChapterCollection;
import com.tormelin.common.BitmapUtil;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.common.widget.dialog.CommonDialog;
import com.tormelin.favorite.data.BookMarkData;
import com.tormelin.favorite.data.HistoryData;
import com.tormelin.setting.ReadSettings;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.zip.Archive;

import app.device.DeviceUtils2;

import ui.input.DialogUtils;
import ui.input.GestureTracker;

import app.data.AppUtils;

import app.media.BaseTask;
import app.media.BitmapUtils;

import app.bookdb.DatabaseHolder;
import app.bookdb.HistoryManager;
import app.bookdb.UserDbHelper;

import parser.ndb.layer.BookInfo;

import app.umd.BookParser;

import app.payment.DelayedTask;

import app.text2.StringUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click listener; onClick dispatches on view id for the orientation panel, the
 * jump buttons, the contents button, the back button and the rotate buttons.
 */
public class ComicActivity extends ReaderActivity implements View.OnClickListener {
	/**
	 * Static, so it carries over to later instances; handleOrientationMessage sets it to false on
	 * code 1 and back to true on code 2, and it starts out true.
	 */
	public static boolean		portraitLocked	= true;
	
	public ViewGroup rootView;
	public ViewGroup titleLayout;
	/**
	 * The three page slots: currentImage shows the page, leftImage holds the previous page and
	 * rightImage the next one while dragging or animating; the references are swapped during turns
	 * rather than the pictures being moved.
	 */
	public ImageView currentImage;
	public ImageView leftImage;
	public ImageView rightImage;
	public AdView adView;
	
	/**
	 * Built in initViews and posted 100 ms after inflation; showJumpControls also calls
	 * adjustTitlePadding directly.
	 */
	public DelayedTask adjustPaddingTask;
	
	/**
	 * Orientation panel with a lock pair and an unlock pair of controls; showOrientationButtons
	 * makes exactly one pair visible and hidePanel hides the whole panel.
	 */
	public View lockPanel = null;
	public ImageButton lockButton = null;
	public ImageButton unlockButton = null;
	/**
	 * Non-null only while the accelerometer listener is registered; onPause and
	 * stopOrientationSensor null both fields after unregistering, so a null check stands for "not
	 * listening".
	 */
	public SensorManager sensorManager = null;
	public Sensor sensor = null;
	public View jumpBar = null;
	public SeekBar jumpSeekBar = null;
	public TextView jumpLabel = null;
	public View rotateLayout = null;
	public View rotateLeft = null;
	public View rotateRight = null;
	
	/**
	 * Removed from the root view's tree observer in onDestroy when it has been set.
	 */
	public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	
	/**
	 * Turns raw accelerometer readings into relay codes 1 and 2; it runs only while registered by
	 * onResume or startOrientationSensor.
	 */
	public SensorEventListener sensorListener = new SensorEventListener() {
		
		@Override
		public void onSensorChanged(SensorEvent event) {
			// values[0] is the acceleration along the device's x axis and values[1] along its y
			// axis, in m/s², gravity included.
			float x = event.values[0];
			float y = event.values[1];
			// A y magnitude strictly between 7 and 10 (gravity mostly along the y axis, e.g. y =
			// 9.8 when held upright in its natural orientation) sends 1; failing that, an x
			// magnitude in the same band sends 2; a flat or shaking device falls in neither band
			// and sends nothing, so the last state holds.
			if ((y > 7 && y < 10) || (y > -10 && y < -7))
				messageRelay.send(1);
			else if ((x > 7 && x < 10) || ((x > -10 && x < -7)))
				messageRelay.send(2);
		}
		
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
		
	};
	
	/**
	 * Created inside a try in onCreate, so it can stay null; every later use checks for null.
	 */
	public com.tormelin.common.StatusBarTrustee statusBarTrustee;
	
	/**
	 * Relays integer codes to whichever Handler is currently set; with no handler, send drops the
	 * code. Since messageRelay is static, sensor events reach only the handler installed by
	 * onResume or startOrientationSensor, and onPause and stopOrientationSensor clear it.
	 */
	public static class HttpBuilderFactory {
		public Handler	handler	= null;
		
		public void send(int code) {
			if (handler != null)
				handler.sendEmptyMessage(code);
		}
		
		public void setHandler(Handler handler) {
			this.handler = handler;
		}
	}
	
	public static HttpBuilderFactory	messageRelay	= new HttpBuilderFactory();
	
	public class Releasable {
		public int		id		= 0;
		public String	label	= null;
	}
	
	/**
	 * Holds the activity weakly, so a message still queued after the activity is gone is dropped
	 * instead of keeping it alive; otherwise it forwards each message to handleOrientationMessage.
	 */
	public static class ReaderSession extends Handler {
		public final WeakReference<ComicActivity>	mActivity;
		
		public ReaderSession(ComicActivity activity) {
			mActivity = new WeakReference<ComicActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mActivity.get() != null) {
				ComicActivity activity = mActivity.get();
				activity.handleOrientationMessage(msg);
			}
		}
		
	}
	
	/**
	 * At most one live Timer: each scheduling site cancels the old one before creating another.
	 * Its task runs on the timer's own thread, which is why it only sends message 0 to
	 * hidePanelHandler instead of touching views.
	 */
	public Timer						hideTimer			= null;
	/**
	 * These handlers are created in field initializers, so each binds to the looper of the thread
	 * that constructs the activity.
	 */
	public ChannelUtils					hidePanelHandler	= new ChannelUtils(this);
	public ReaderSession				orientationHandler	= new ReaderSession(this);
	public ImageSize					pageHandler			= new ImageSize(this);
	public ArrayList<Releasable>		releasables;
	
	/**
	 * Fades the page label out over 500 ms and sets it GONE; does nothing when the label is
	 * already hidden.
	 */
	public DelayedTask					hideLabelTask		= new DelayedTask(0) {
																@Override
																public void run() {
																	if (jumpLabel != null && jumpLabel.getVisibility() == View.VISIBLE) {
																		AlphaAnimation alphaAnim = new AlphaAnimation(
																				1, 0);
																		alphaAnim
																				.setDuration(500);
																		jumpLabel
																				.startAnimation(alphaAnim);
																		jumpLabel
																				.setVisibility(View.GONE);
																	}
																}
															};
	
	/**
	 * The seek bar covers only the chapter that holds pageIndex: progress 0 is that chapter's
	 * first page and the maximum is its last page.
	 */
	public SeekBar.OnSeekBarChangeListener	seekListener		= new SeekBar.OnSeekBarChangeListener() {
		
		@Override
		@SensorsDataInstrumented
		public void onStopTrackingTouch(final SeekBar seekBar) {
			// Chapter range: start is the chapter's first page (a negative offset counts as 0) and
			// size runs to the next chapter's offset, or to pageCount for the last chapter.
			// Example: offsets {0, 12, 30}, pageCount 40, pageIndex 15 gives chapter 1, start 12,
			// size 30 - 12 = 18. With no chapter (-1) the whole book is the range.
			int chapter = getChapterIndex();
			int start = 0, size = pageCount;
			if (chapter != -1) {
				start = (chapterOffsets[chapter] < 0) ? 0
						: chapterOffsets[chapter];
				size = (chapter == chapterOffsets.length - 1) ? pageCount
						: chapterOffsets[chapter + 1];
				size -= start;
			}
			// Jumps only when the range has more than one page and the progress lies inside it;
			// the target page is chapterStart + progress, e.g. progress 5 in the example above
			// goes to page 17.
			if (size > 1 && seekBar.getProgress() < size) {
				final int chapterStart = start;
				// The jump runs through showWaiting; handleNavigation and showChapterList ignore
				// input while isWaiting() is true.
				showWaiting(new DelayedTask(0) {
					@Override
					public void run() {
						jumpToPage(seekBar.getProgress() + chapterStart, MSG_SHOW_PAGE);
					}
				});
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Same range computation as onStopTrackingTouch, so the label and the final jump agree
			// on which pages the bar spans.
			int chapter = getChapterIndex();
			int start = 0, size = pageCount;
			if (chapter != -1) {
				start = (chapterOffsets[chapter] < 0) ? 0
						: chapterOffsets[chapter];
				size = (chapter == chapterOffsets.length - 1) ? pageCount
						: chapterOffsets[chapter + 1];
				size -= start;
			}
			if (size > 1 && progress < size) {
				// One-based position within the chapter: progress 5 of size 18 shows "6/18".
				jumpLabel.setText((progress + 1) + "/" + size);
				jumpBar.setVisibility(View.VISIBLE);
			}
			
			// The label is made visible even when the text above was not updated (single-page
			// range).
			jumpLabel.setVisibility(View.VISIBLE);
			
			// Removing before reposting restarts the 1.5 s countdown on every change, so the label
			// fades only after the bar has been still for 1.5 s.
			pageHandler.removeCallbacks(hideLabelTask);
			pageHandler.postDelayed(hideLabelTask, 1500);
		}
	};
	
	/**
	 * Taken from the intent's data URI path in parseIntent; null there ends the activity.
	 */
	public String						filePath;
	public String						bookName;
	/**
	 * Lower-cased suffix from the last dot, dot included (e.g. "/x/Book.UMD" gives ".umd"); stays
	 * "" when the path has no dot.
	 */
	public String						fileExtension		= "";
	/**
	 * pageIndex is the zero-based page across the whole book, pageCount the parser's image count;
	 * finish saves state only when pageCount is above 0.
	 */
	public int							pageIndex, pageCount;
	public BookParser					bookParser;
	public BookInfo						bookInfo;
	/**
	 * Hand-off between the loading methods and the message handlers: jumpToPage and loadPageImage
	 * overwrite it, and showPageImage and loadPendingImage read it when their message is handled.
	 */
	public Drawable						pageDrawable;
	public Archive						archive				= null;
	public String[]						chapterNames;
	/**
	 * First page of each chapter in page order; getChapterIndex relies on them being ascending.
	 */
	public int[]						chapterOffsets;
	/**
	 * Displayed width divided by image width, rewritten by clampImage after each matrix change;
	 * rotateImageView uses the old value as an upper bound.
	 */
	public float						scale				= 1;
	
	// -3: image far smaller than the screen; -1: image fits the screen;
	// 1: image larger than the screen; 3: image far larger than the screen
	public int							fitState			= 0;
	/**
	 * Degrees applied by getRotatedDrawable to every page shown later; rotateBy90 and
	 * rotateClockwise reset it to 0 at a multiple of 360.
	 */
	public int							rotation			= 0;
	
	/**
	 * The CODE_ constants serve as plain integers: indices into getScreenSize() (0 width, 1
	 * height), touch modes (0 idle, 1 one finger, 2 pinch) and handleNavigation codes (1 previous,
	 * 2 next, 6 chapter list, 7 rotate, 8 bookmark).
	 */
	public static final int				CODE_0				= 0;
	public static final int				CODE_1				= 1;
	public static final int				CODE_2				= 2;
	public static final int				CODE_3				= 3;
	public static final int				CODE_4				= 4;
	public static final int				CODE_5				= 5;
	public static final int				CODE_6				= 6;
	public static final int				CODE_7				= 7;
	public static final int				CODE_8				= 8;
	/**
	 * Caps shared by configureDecodeOptions for the decoded width and height.
	 */
	public static final int				MAX_SIZE			= 640;
	public static final int				MAX_SIZE_HEIGHT		= 640;
	/**
	 * clampImage rewrites canGoPrev and canGoNext from where the image's horizontal edges sit on
	 * screen; edgeSwipePending is set on touch down when either is true and cleared on the next
	 * touch up.
	 */
	public boolean						canGoPrev;									// User
																						// can
																						// swipe
																						// to
																						// the
																						// previous
																						// page
	public boolean						canGoNext;									// User
																						// can
																						// swipe
																						// to
																						// the
																						// next
																						// page
	public boolean						edgeSwipePending	= false;
	
	/**
	 * Message ids for pageHandler: INIT shows a page and fits it to the screen, SHOW shows it as
	 * is, LOAD_PREV and LOAD_NEXT fill pendingImage and then post the matching SLIDE message,
	 * which animates the turn.
	 */
	public static final int				MSG_SHOW_PAGE		= 1362;
	public static final int				MSG_INIT_PAGE		= 1462;
	public static final int				MSG_LOAD_PREV		= 1562;
	public static final int				MSG_SLIDE_PREV		= 1662;
	public static final int				MSG_LOAD_NEXT		= 1762;
	public static final int				MSG_SLIDE_NEXT		= 1862;
	
	// Tag key under which an image view keeps its page information
	public static final int				TAG_PAGE_INFO		= -1000;
	
	/**
	 * One-view-width slides built in initAnimations and used by showPageImage; the SLIDE messages
	 * build their own pixel-based translations instead.
	 */
	public Animation					enterFromLeft;
	public Animation					exitToLeft;
	public Animation					exitToRight;
	public Animation					enterFromRight;
	
	public static final int				CODE_MINUS_1		= -1;
	public static final int				CODE_ZERO_ALT		= 0;
	public static final int				CODE_ONE_ALT		= 1;
	public static final int				CODE_3_ALT			= 3;
	
	/**
	 * Views and animations are set up before parseIntent, so the page load it starts finds the
	 * image views and the animation listeners already in place.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initAnimations();
		parseIntent();
		settingContent = ReadSettings.getInstance();
		
		// Any failure while creating the status bar helper is swallowed and statusBarTrustee stays
		// null; the reader then runs without it.
		try {
			statusBarTrustee = com.tormelin.common.StatusBarTrustee
					.create(this);
			statusBarTrustee.setVisibilityListener(visibilityListener);
			statusBarTrustee.setViews(titleLayout);
		} catch (Throwable e) {
			e.getMessage();
		}
		
		// The "showdir" extra opens the chapter picker 300 ms after creation.
		if (getIntent().getBooleanExtra("showdir", false)) {
			new Handler().postDelayed(new DelayedTask(0) {
				@Override
				public void run() {
					showChapterList();
				}
			}, 300);
		}
	}
	
	@Override
	public void onContentChanged() {
		super.onContentChanged();
	}
	
	/**
	 * Tears down every source of later callbacks before super.onDestroy: the layout listener, the
	 * hide timer, the sensor listener and the status bar helper; then drops image references and
	 * clears all queued messages of the three handlers so none of them runs afterwards.
	 */
	@Override
	public void onDestroy() {
		if (layoutListener != null && rootView != null)
			rootView.getViewTreeObserver().removeOnGlobalLayoutListener(
					layoutListener);
		
		if (hideTimer != null) {
			hideTimer.cancel();
			hideTimer = null;
		}
		
		if (sensorManager != null)
			sensorManager.unregisterListener(sensorListener);
		
		if (statusBarTrustee != null) {
			statusBarTrustee.release();
		}
		
		if (pendingImage != null) {
			pendingImage.setImageDrawable(null);
			pendingImage = null;
		}
		
		pageDrawable = null;
		
		if (pageHandler != null)
			pageHandler.removeCallbacksAndMessages(null);
		
		if (orientationHandler != null)
			orientationHandler.removeCallbacksAndMessages(null);
		
		if (hidePanelHandler != null)
			hidePanelHandler.removeCallbacksAndMessages(null);
		
		super.onDestroy();
	}
	
	/**
	 * Stops the accelerometer and detaches the relay while paused; onResume registers again only
	 * when the title bar is visible.
	 */
	@Override
	public void onPause() {
		hideWaiting();
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorListener, sensor);
			sensorManager = null;
			sensor = null;
		}
		messageRelay.setHandler(null);
		super.onPause();
	}
	
	/**
	 * With the title bar showing, the accelerometer is listened to and routed to
	 * orientationHandler; otherwise the window's FLAG_FULLSCREEN bit is set or cleared to match
	 * the full-screen setting.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (titleLayout != null && titleLayout.getVisibility() == View.VISIBLE) {
			sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			sensorManager.registerListener(sensorListener, sensor,
					SensorManager.SENSOR_DELAY_NORMAL);
			messageRelay.setHandler(orientationHandler);
		}
		else {
			if (settingContent.isFullScreen()) {
				WindowManager.LayoutParams attrs = getWindow().getAttributes();
				attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
				getWindow().setAttributes(attrs);
			}
			else {
				WindowManager.LayoutParams attrs = getWindow().getAttributes();
				attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getWindow().setAttributes(attrs);
			}
		}
	}
	
	public boolean isFileExtension(String type) {
		return fileExtension.equals(type);
	}
	
	/**
	 * Decodes the page into pageDrawable (only for ".umd" files), then packs the index with the
	 * current size, scale and fitState into a BookShelfDaoHelper and posts it under messageId; the
	 * handler does the drawing. The index is not range-checked here: showPageImage turns a missing
	 * drawable into a first-page, last-page or load-failure toast chosen by the index.
	 */
	public final void jumpToPage(final int index, int messageId) {
		if (isFileExtension(".umd"))
			pageDrawable = bookParser.getPageImage(index);
		
		BookShelfDaoHelper parameter = new BookShelfDaoHelper();
		parameter.pageIndex = index;
		parameter.imageHeight = imageHeight;
		parameter.imageWidth = imageWidth;
		parameter.scale = scale;
		parameter.fitState = fitState;
		pageHandler.sendMessage(pageHandler.obtainMessage(messageId, parameter));
	}
	
	public final void parseIntent() {
		Uri res = getIntent().getData();
		// A missing data URI leaves filePath null, which shows a toast and finishes the activity.
		filePath = res == null ? null : res.getPath();
		if (filePath == null) {
			ToastUtil.showText("invalid parameters");
			finish();
			return;
		}
		int m = filePath.lastIndexOf('.');
		fileExtension = (m >= 0) ? filePath.toLowerCase().substring(m)
				: fileExtension;
		// Only ".umd" files are opened through the parser; the parser failing to open the file
		// shows a toast and finishes.
		if (isFileExtension(".umd")) {
			bookParser = BookParser.open(filePath);
			if (bookParser == null) {
				ToastUtil.showMessage(getString(R.string.loading_failed));
				finish();
				return;
			}
			
			// With zero chapters chapterNames stays null, which showChapterList reports as no
			// contents.
			ChapterCollection chapters = bookParser.getChapters();
			m = chapters.size();
			if (m > 0) {
				chapterNames = new String[m];
				for (int i = 0; i < m; i++) {
					chapterNames[i] = chapters.get(i).getTitle();
				}
			}
			chapterOffsets = bookParser.getChapterOffsets();
			pageCount = bookParser.getImageCount();
			bookName = bookParser.parser.getTitle();
			// An empty title falls back to the path's last segment.
			if (StringUtils.isEmpty(bookName)) {
				bookName = filePath.substring(filePath
						.lastIndexOf(File.separatorChar));
			}
			// Sets pageIndex from the history before the first jump below, so the book reopens at
			// the saved page.
			restoreReadPosition();
		}

		// The first load uses MSG_INIT_PAGE so the page gets fit-to-screen scaling.
		showWaiting(new DelayedTask(0) {
			@Override
			public void run() {
				jumpToPage(pageIndex, MSG_INIT_PAGE);
			}
		});
	}
	
	/**
	 * Holds the activity weakly like ReaderSession; every page display and slide goes through this
	 * handler into handlePageMessage.
	 */
	public static class ImageSize extends Handler {
		public final WeakReference<ComicActivity>	mActivity;
		
		public ImageSize(ComicActivity activity) {
			this.mActivity = new WeakReference<ComicActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mActivity.get() != null) {
				ComicActivity activity = mActivity.get();
				activity.handlePageMessage(msg);
			}
		}
		
	}
	
	public final void handlePageMessage(Message msg) {
		// INIT shows the page and then scales it to fit: scale = min(screenW / imageW, screenH /
		// imageH). Example: screen 1080x1920, image 800x1600 gives min(1.35, 1.2) = 1.2.
		if (msg.what == MSG_INIT_PAGE) {
			showPageImage((BookShelfDaoHelper) msg.obj);
			// imageMatrix is taken from the view before scaling, so the fit scale is applied on
			// top of the view's existing matrix.
			imageMatrix.set(currentImage.getImageMatrix());
			int[] screenSize = AppUtils.getScreenSize();
			int height = screenSize[CODE_1];
			scale = ((float) screenSize[CODE_0] / (float) imageWidth);
			float heightScale = ((float) height / (float) imageHeight);
			scale = scale > heightScale ? heightScale : scale;
			
			Matrix matrix = currentImage.getImageMatrix();
			matrix.postScale(scale, scale);
			currentImage.setImageMatrix(matrix);
			imageMatrix.set(matrix);
			// Centres the fitted page and sets fitState and the edge flags for it.
			clampImage(currentImage);
		}
		else if (msg.what == MSG_SHOW_PAGE) {
			// Only a BookShelfDaoHelper payload is shown; any other object is ignored.
			if (msg.obj != null && msg.obj instanceof BookShelfDaoHelper) {
				showPageImage((BookShelfDaoHelper) msg.obj);
			}
		}
		else if (msg.what == MSG_LOAD_NEXT) {
			// Scrolls rightImage's content a full width out of view before filling it, so the new
			// page stays hidden until SLIDE_NEXT resets the scroll and animates it in.
			rightImage.scrollTo(rightImage.getWidth(), 0);
			loadPendingImage((BookShelfDaoHelper) msg.obj);
			// The slide is queued behind the load, so it runs on a later turn of the handler after
			// the view holds the new page.
			pageHandler.sendEmptyMessage(MSG_SLIDE_NEXT);
		}
		else if (msg.what == MSG_LOAD_PREV) {
			leftImage.scrollTo(-leftImage.getWidth(), 0);
			loadPendingImage((BookShelfDaoHelper) msg.obj);
			pageHandler.sendEmptyMessage(MSG_SLIDE_PREV);
		}
		else if (msg.what == MSG_SLIDE_NEXT) {
			// Targets are derived from the current drag. Example: width 1080 and a 300 px drag to
			// the left give scrollX 300, so the current page moves from its dragged spot by 300 -
			// 1080 = -780 (fully off the left), while rightImage starts at -300 + 1080 = 780,
			// where it sat during the drag, and ends at 0.
			rightImage.setVisibility(View.VISIBLE);
			int x = currentImage.getScrollX();
			float to = x - currentImage.getWidth();
			
			Animation exitToLeft = new TranslateAnimation(0, to, 0, 0);
			exitToLeft.setDuration(300);
			exitToLeft.setFillEnabled(true);
			
			to = -currentImage.getScrollX();
			to += currentImage.getWidth();
			Animation enterFromRight = new TranslateAnimation(to, 0, 0, 0);
			enterFromRight.setDuration(300);
			enterFromRight.setFillEnabled(true);
			
			// nextAnimListener swaps the view references when the incoming animation starts and
			// resets visibility and scroll when it ends.
			enterFromRight.setAnimationListener(nextAnimListener);
			
			rightImage.scrollTo(0, 0);
			rightImage.startAnimation(enterFromRight);
			currentImage.startAnimation(exitToLeft);
		}
		else if (msg.what == MSG_SLIDE_PREV) {
			// Mirror of SLIDE_NEXT. Example: width 1080 and a 300 px drag to the right give
			// scrollX -300; leftImage, the incoming page, runs from 300 - 1080 = -780 to 0, and
			// currentImage runs from 0 to -300 + 1080 = 780, off the right edge.
			leftImage.setVisibility(View.VISIBLE);
			int x = currentImage.getScrollX();
			float to = -x - currentImage.getWidth();
			
			Animation exitToRight = new TranslateAnimation(to, 0, 0, 0);
			exitToRight.setDuration(300);
			exitToRight.setFillEnabled(true);
			
			to = currentImage.getScrollX();
			to += currentImage.getWidth();
			Animation enterFromLeft = new TranslateAnimation(0, to, 0, 0);
			enterFromLeft.setDuration(300);
			enterFromLeft.setFillEnabled(true);
			
			// prevAnimListener is attached to the animation of the incoming leftImage.
			exitToRight.setAnimationListener(prevAnimListener);
			
			leftImage.scrollTo(0, 0);
			leftImage.startAnimation(exitToRight);
			currentImage.startAnimation(enterFromLeft);
		}
	}
	
	/**
	 * Static; set by the first code-1 orientation message, or by a configuration change while the
	 * orientation setting is 2.
	 */
	public static boolean	orientationSeen;
	
	/**
	 * Code 1 shows the unlock controls for 3 s only when the orientation setting is 1, a reading
	 * was seen before and the previous state was portraitLocked. So repeated readings in the same
	 * band show nothing; only a change from the other band does. Example with setting 1: codes 1,
	 * 2, 1 show the panel on the last one only.
	 */
	public final void handleOrientationMessage(Message msg) {
		if (msg.what == 1) {
			if (settingContent != null
					&& settingContent.getScreenOrientation() == 1 &&
					orientationSeen && portraitLocked) {
				showOrientationButtons(false);
				if (hideTimer != null)
					hideTimer.cancel();
				hideTimer = new Timer();
				hideTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						if (hidePanelHandler != null) {
							hidePanelHandler.sendEmptyMessage(0);
						}
					}
				}, 3000);
			}
			orientationSeen = true;
			portraitLocked = false;
		}
		// Code 2 is the mirror: the setting must be 0 and the previous state unlocked, so with
		// setting 0 the panel appears on each change from code 1 to code 2.
		if (msg.what == 2) {
			if (settingContent != null
					&& settingContent.getScreenOrientation() == 0 &&
					orientationSeen && !portraitLocked) {
				showOrientationButtons(false);
				if (hideTimer != null)
					hideTimer.cancel();
				hideTimer = new Timer();
				hideTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						if (hidePanelHandler != null) {
							hidePanelHandler.sendEmptyMessage(0);
						}
					}
				}, 3000);
			}
			portraitLocked = true;
		}
	}
	
	/**
	 * Holds the activity weakly; any message it receives hides the orientation panel.
	 */
	public static class ChannelUtils extends Handler {
		public final WeakReference<ComicActivity>	mActivity;
		
		public ChannelUtils(ComicActivity activity) {
			mActivity = new WeakReference<ComicActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mActivity.get() != null) {
				ComicActivity activity = mActivity.get();
				activity.hidePanel();
			}
		}
		
	}
	
	/**
	 * Cancels the pending hide timer and hides the panel; does nothing while lockPanel is null.
	 */
	public final void hidePanel() {
		if (lockPanel != null) {
			if (hideTimer != null) {
				hideTimer.cancel();
			}
			lockPanel.setVisibility(View.GONE);
		}
	}
	
	public final void hidePanelNow() {
		hidePanel();
	}
	
	/**
	 * Both callbacks are empty; the listener is registered with the status bar helper in onCreate.
	 */
	public com.tormelin.common.StatusBarTrustee.VisibilityListener	visibilityListener	= new com.tormelin.common.StatusBarTrustee.VisibilityListener() {
		
		@Override
		public void onShow(View hostView) {
		}
		
		@Override
		public void onHide(View hostView) {
		}
	};
	
	/**
	 * true shows the lock button and label and hides the unlock pair; false does the opposite, so
	 * exactly one pair is visible.
	 */
	public final void showOrientationButtons(boolean lockLandscape) {
		lockPanel.setVisibility(View.VISIBLE);
		lockPanel.requestFocus();
		if (lockLandscape) {
			lockButton.setVisibility(View.VISIBLE);
			findViewById(R.id.comic_text_lockorientation)
					.setVisibility(View.VISIBLE);
			lockButton.setEnabled(true);
			unlockButton.setVisibility(View.GONE);
			findViewById(R.id.comic_text_unlockorientation)
					.setVisibility(View.GONE);
		}
		else {
			unlockButton.setVisibility(View.VISIBLE);
			findViewById(R.id.comic_text_unlockorientation)
					.setVisibility(View.VISIBLE);
			unlockButton.setEnabled(true);
			lockButton.setVisibility(View.GONE);
			findViewById(R.id.comic_text_lockorientation)
					.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Inflates the layout without a parent and keeps its root in rootView, which padding, width
	 * checks and the scale animation use later.
	 */
	public final void initViews() {
		setContentView(rootView = (ViewGroup) LayoutInflater.from(this)
				.inflate(R.layout.main_comic, null));
		titleLayout = (ViewGroup) findViewById(R.id.main_comic_titleLayout);
		currentImage = (ImageView) findViewById(R.id.imageView);
		leftImage = (ImageView) findViewById(R.id.imageViewLeft);
		rightImage = (ImageView) findViewById(R.id.imageViewRight);
		adView = (AdView) findViewById(R.id.adView);
		findViewById(R.id.main_comic_topbar_back).setOnClickListener(this);
		findViewById(R.id.main_comic_content).setOnClickListener(this);
		
		lockPanel = findViewById(R.id.comic_lockorientation_panel);
		lockButton = (ImageButton) findViewById(R.id.comic_button_lockorientation);
		lockButton.setOnClickListener(this);
		findViewById(R.id.comic_text_lockorientation).setOnClickListener(
				this);
		unlockButton = (ImageButton) findViewById(R.id.comic_button_unlockorientation);
		unlockButton.setOnClickListener(this);
		findViewById(R.id.comic_text_unlockorientation)
				.setOnClickListener(this);
		jumpBar = findViewById(R.id.jumpbarlayout);
		jumpSeekBar = (SeekBar) findViewById(R.id.jump_seekbar);
		jumpLabel = (TextView) findViewById(R.id.jump_label);
		findViewById(R.id.jump_next).setOnClickListener(this);
		findViewById(R.id.jump_previous).setOnClickListener(this);
		findViewById(R.id.jump_previous).setOnClickListener(this);
		jumpSeekBar.setOnSeekBarChangeListener(seekListener);
		TextViewHelper.attachThumbTouchListener(jumpSeekBar,seekListener);
		rotateLayout = findViewById(R.id.rotatelayout);
		rotateLeft = findViewById(R.id.rotate_left);
		rotateRight = findViewById(R.id.rotate_right);
		rotateLeft.setOnClickListener(this);
		rotateRight.setOnClickListener(this);
		
		// Padding is applied 100 ms after inflation; removing the callback first keeps at most one
		// pending copy.
		adjustPaddingTask = new DelayedTask(0){
			@Override
			public void run() {
				adjustTitlePadding();
			}
		};
		
		if (rootView != null) {
			rootView.removeCallbacks(adjustPaddingTask);
			rootView.postDelayed(adjustPaddingTask,100);
		}
	}
	
	/**
	 * Only the top padding comes from SmartBarUtils; left, right and bottom are forced to 0.
	 */
	public final void adjustTitlePadding() {
		@SuppressWarnings("unused")
		int naviBarHeight = SmartBarUtils.getSystemNavigationBarHeight(this);
		int paddingTop = SmartBarUtils.getNavigationBarPaddingTop(this);
		rootView.setPadding(0, paddingTop, 0, 0);
	}
	
	/**
	 * Each slide moves one view width over 300 ms; fill is disabled, so every view is back at its
	 * untransformed position when the animation ends.
	 */
	public final void initAnimations() {
		// Slide from left
		enterFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.f,
				Animation.RELATIVE_TO_SELF, 0.f, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		enterFromLeft.setDuration(300);
		enterFromLeft.setFillEnabled(false);
		// Slide to left
		exitToLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1.f, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		exitToLeft.setDuration(300);
		exitToLeft.setFillEnabled(false);
		// Slide to right
		exitToRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1.f, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		exitToRight.setDuration(300);
		exitToRight.setFillEnabled(false);
		// Slide from right
		enterFromRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.f,
				Animation.RELATIVE_TO_SELF, 0.f, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		enterFromRight.setDuration(300);
		enterFromRight.setFillEnabled(false);
		
		// With these listeners a jump started by showPageImage swaps the view references the same
		// way a swipe does: backward jumps animate the current view with exitToRight, forward
		// jumps with exitToLeft.
		exitToRight.setAnimationListener(prevAnimListener);
		exitToLeft.setAnimationListener(nextAnimListener);
		
		fitState = 0;
	}
	
	/**
	 * Per-page snapshot carried both as a message payload and as the view tag under TAG_PAGE_INFO;
	 * pageIndex -1 means no page. clampImage reads the image size from it, so a view without this
	 * tag is never clamped, and atLeftEdge/atRightEdge keep the edge flags of its last clamp.
	 */
	public static class BookShelfDaoHelper {
		public int			pageIndex	= -1;
		public int			imageWidth	= 0;
		public int			imageHeight	= 0;
		public float		scale		= 0.0f;
		public int			fitState	= 0;
		public boolean		atLeftEdge	= false;
		public boolean		atRightEdge	= false;
	}
	
	/**
	 * Intrinsic size of the most recently prepared page, after rotation; each show, load and
	 * rotate overwrites it.
	 */
	public int	imageHeight	= 0, imageWidth = 0;
	
	/**
	 * Linear scan that counts offsets at or below pageIndex; the chapter is the last one counted,
	 * or -1 when there are no offsets or pageIndex lies before the first. Example: offsets {0, 12,
	 * 30}: page 12 stops at i = 2 and gives 1, page 45 runs to i = 3 and gives 2.
	 */
	public final int getChapterIndex() {
		int result = -1;
		if (chapterOffsets != null) {
			int i = 0;
			while ((i < chapterOffsets.length)
					&& (pageIndex >= chapterOffsets[i]))
				i++;
			result = i - 1;
		}
		return result;
	}
	
	/**
	 * Null when no chapter applies or chapterNames is missing or shorter than the offsets.
	 */
	public final String getChapterName() {
		int i = getChapterIndex();
		if (i != -1 && chapterNames != null && i < chapterNames.length)
			return chapterNames[i];
		return null;
	}
	
	/**
	 * Uses the file name after the last separator, mapped through BookShelfDirs.getDisplayName;
	 * any failure leaves the title empty.
	 */
	public final void updateTitle() {
		String title = "";
		try {
			title = filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1);
			title = BookShelfDirs.getDisplayName(title);
		} catch (Exception e) {
			e.getMessage();
		}
		
		// The title text is taken as child 1 of the title layout.
		TextView text = (TextView) titleLayout.getChildAt(1);
		text.setText(title);
	}
	
	@Override
	@SensorsDataInstrumented
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = handleNavigation(item.getItemId());
		SensorsDataAutoTrackHelper.trackMenuItem(this, item);
		return result;
	}
	
	/**
	 * Volume up goes back and volume down forward; both return handleNavigation's true, so the key
	 * is consumed. Menu toggles the controls and is consumed as well; other keys go to the
	 * superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				result = handleNavigation(CODE_1);
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				result = handleNavigation(CODE_2);
				break;
			case KeyEvent.KEYCODE_MENU:
				if (titleLayout.getVisibility() == View.VISIBLE) {
					hideJumpControls();
				}
				else {
					showJumpControls();
				}
				break;
			default:
				result = super.onKeyDown(keyCode, event);
				break;
		}
		return result;
	}
	
	/**
	 * Maps a code to an action and returns true for each known code, false otherwise, which
	 * onOptionsItemSelected passes on.
	 */
	public final boolean handleNavigation(int code) {
		int index = 0;
		switch (code) {
			case CODE_1:
				// Previous: page 0 shows a tip. When the ad is showing on the last page, it only
				// hides the ad and reclamps, staying on that page (e.g. page 39 of 40 stays 39);
				// otherwise it jumps to pageIndex - 1.
				if (!isWaiting()) {
					if (pageIndex == 0)
						ToastUtil.showTip(R.string.first_page);
					else if (pageIndex < pageCount - 1
							|| adView.getVisibility() != View.VISIBLE) {
						showWaiting(new DelayedTask(0) {
							@Override
							public void run() {
								jumpToPage(pageIndex - 1, MSG_SHOW_PAGE);
							}
						});
					}
					else {
						adView.setVisibility(View.GONE);
						adView.clearContent();
						hideJumpControls();
						clampImage(currentImage);
					}
				}
				break;
			case CODE_2:
				// Next: with the ad already showing it only shows a tip. On the last page it shows
				// the ad if ad files exist, sets canGoPrev so the reader can come back, and zeroes
				// fitState so a drag is not taken as panning.
				if (!isWaiting()) {
					if (adView.getVisibility() == View.VISIBLE)
						ToastUtil.showTip(R.string.last_page);
					else if (pageIndex >= pageCount - 1) {
						if (adView.hasAdFiles()) {
							adView.showAd();
							hideJumpControls();
							canGoPrev = true;
							fitState = 0;
						}
						else {
							ToastUtil.showTip(R.string.last_page);
						}
					}
					else {
						showWaiting(new DelayedTask(0) {
							@Override
							public void run() {
								jumpToPage(pageIndex + 1, MSG_SHOW_PAGE);
							}
						});
					}
				}
				break;
			case CODE_5:
				break;
			// Chapter picker preselecting the current chapter, or chapter 0 when the page lies
			// before every chapter; a choice hides the ad and jumps to that chapter's first page.
			case CODE_6: {
				int chapter = getChapterIndex();
				index = chapter == -1 ? chapter + 1 : chapter;
				BaseTask<Integer> task = new BaseTask<Integer>() {
					@Override
					public void deliver(final Integer value) {
						if (adView.getVisibility() == View.VISIBLE) {
							adView.setVisibility(View.GONE);
							adView.clearContent();
						}
						if (value >= 0 && value < chapterOffsets.length) {
							showWaiting(new DelayedTask(0) {
								@Override
								public void run() {
									jumpToPage(chapterOffsets[value], MSG_SHOW_PAGE);
								}
							});
						}
					}
				};
				DialogUtils.showIntChoice(this, chapterNames, index, task);
			}
				break;
			case CODE_7:
				rotateClockwise();
				break;
			case CODE_8: {
				// Fraction of the book before this page: page 10 of 40 gives 0.25, stored as 25 by
				// saveBookMark. The file path is passed as the book name, so bookmarks are keyed
				// by path.
				float progress = (pageIndex * 1.0f) / pageCount;
				String name = getChapterName();
				addBookMark(filePath, name, 0L, progress, pageIndex);
			}
				break;
			default:
				return false;
		}
		return true;
	}
	
	/**
	 * Advances pageIndex first, then checks whether rightImage's tag already holds that page: if
	 * so it slides at once, otherwise it loads through MSG_LOAD_NEXT, whose handler fills the view
	 * and then posts MSG_SLIDE_NEXT.
	 */
	public void slideToNextPage() {
		pageIndex += 1;
		BookShelfDaoHelper parameter = (BookShelfDaoHelper) rightImage.getTag(TAG_PAGE_INFO);
		if (parameter == null || parameter.pageIndex != pageIndex)
			showWaiting(new DelayedTask(0) {
				@Override
				public void run() {
					loadPageImage(pageIndex, rightImage, MSG_LOAD_NEXT);
				}
			});
		else
			pageHandler.sendEmptyMessage(MSG_SLIDE_NEXT);
	}
	
	/**
	 * As in the next-page path, a reload here sends MSG_SLIDE_PREV only from the load message, so
	 * the slide does not run twice.
	 */
	public void slideToPrevPage() {
		// Page 0 has no previous page, so nothing happens there; otherwise leftImage is checked
		// and loaded the same way as the next-page path.
		if (pageIndex > 0) {
			pageIndex -= 1;
			BookShelfDaoHelper parameter = (BookShelfDaoHelper) leftImage.getTag(TAG_PAGE_INFO);
			if (parameter == null || parameter.pageIndex != pageIndex)
				showWaiting(new DelayedTask(0) {
					@Override
					public void run() {
						loadPageImage(pageIndex, leftImage, MSG_LOAD_PREV);
					}
				});
			else
				pageHandler.sendEmptyMessage(MSG_SLIDE_PREV);
		}
	}
	
	/**
	 * A missing or recycled drawable leaves pageIndex unchanged and shows a toast chosen by the
	 * requested index: below 0 first page, at or past pageCount last page, anything else a load
	 * failure.
	 */
	public final void showPageImage(BookShelfDaoHelper parameter) {
		if (parameter != null) {
			if (pageDrawable == null || BitmapUtil.isDrawableRecycled(pageDrawable)) {
				if (parameter.pageIndex < 0)
					ToastUtil.showToast(R.string.first_page);
				else
					if (parameter.pageIndex >= pageCount)
						ToastUtil.showToast(R.string.last_page);
					else
						ToastUtil.showToast(R.string.load_image_fail);
				return;
			}
			if (adView != null) {
				adView.setVisibility(View.GONE);
				adView.clearContent();
			}
			
			// Every page shown here is rotated by the current rotation, and its rotated size
			// becomes the size that clampImage works with.
			BitmapDrawable drawable = (BitmapDrawable) getRotatedDrawable(pageDrawable, rotation);
			imageWidth = drawable.getIntrinsicWidth();
			imageHeight = drawable.getIntrinsicHeight();
			parameter.imageWidth = imageWidth;
			parameter.imageHeight = imageHeight;
			// Direction comes from comparing the old pageIndex with the requested one: going back
			// fills leftImage and slides it in from the left, going forward fills rightImage from
			// the right, and the same index replaces the current view in place, as on the first
			// load.
			if (pageIndex > parameter.pageIndex) {
				leftImage.setImageDrawable(drawable);
				leftImage.setImageMatrix(imageMatrix);
				leftImage.setTag(TAG_PAGE_INFO, parameter);
				clampImage(leftImage);
				leftImage.startAnimation(enterFromLeft);
				currentImage.startAnimation(exitToRight);
			}
			else if (pageIndex < parameter.pageIndex) {
				rightImage.setImageDrawable(drawable);
				rightImage.setImageMatrix(imageMatrix);
				rightImage.setTag(TAG_PAGE_INFO, parameter);
				clampImage(rightImage);
				rightImage.startAnimation(enterFromRight);
				currentImage.startAnimation(exitToLeft);
			}
			else {
				currentImage.setImageDrawable(drawable);
				currentImage.setTag(TAG_PAGE_INFO, parameter);
				clampImage(currentImage);
			}
			
			hideJumpControls();
			// pageIndex is updated only after the views are filled, because the direction test
			// above compares against the old value.
			pageIndex = parameter.pageIndex;
			updateTitle();
		}
	}
	
	/**
	 * The view that the next load fills; set by loadPageImage, read by loadPendingImage and
	 * cleared in onDestroy.
	 */
	public ImageView	pendingImage;
	
	/**
	 * Two modes. With Integer.MIN_VALUE it fills the view at once, as the drag code needs, and
	 * returns true only if a page was drawn, clearing the view and its tag otherwise. With any
	 * other code it posts the snapshot under that code and returns false, so the result means
	 * something only in the first mode.
	 */
	public final boolean loadPageImage(final int index, final ImageView ivw, int msgCode) {
		if (isFileExtension(".umd"))
			pageDrawable = bookParser.getPageImage(index);

		pendingImage = ivw;
		BookShelfDaoHelper parameter = new BookShelfDaoHelper();
		parameter.pageIndex = index;
		parameter.imageHeight = imageHeight;
		parameter.imageWidth = imageWidth;
		parameter.scale = scale;
		parameter.fitState = fitState;

		if (msgCode == Integer.MIN_VALUE) {
			if (pageDrawable != null
					&& !BitmapUtil.isDrawableRecycled(pageDrawable)) {
				BitmapDrawable drawable = (BitmapDrawable) getRotatedDrawable(pageDrawable, rotation);
				imageWidth = drawable.getIntrinsicWidth();
				imageHeight = drawable.getIntrinsicHeight();
				parameter.imageWidth = imageWidth;
				parameter.imageHeight = imageHeight;

				pendingImage.setImageDrawable(drawable);
				pendingImage.setTag(TAG_PAGE_INFO, parameter);
				pendingImage.setImageMatrix(imageMatrix);
				clampImage(pendingImage);
				return true;
			}
			else {
				// Clearing the tag makes later tag checks see the slot as empty, so the next drag
				// or slide tries the load again.
				pendingImage.setImageDrawable(null);
				pendingImage.setTag(TAG_PAGE_INFO, null);
			}
		}
		else {
			pageHandler.sendMessage(pageHandler.obtainMessage(msgCode,
					parameter));
		}
		return false;
	}
	
	/**
	 * Handler side of an asynchronous load: puts the page last decoded into pageDrawable into
	 * pendingImage with the current rotation and the shared matrix, or clears the slot when there
	 * is no drawable.
	 */
	public final void loadPendingImage(BookShelfDaoHelper parameter) {
		if (pageDrawable != null) {
			BitmapDrawable drawable = (BitmapDrawable) getRotatedDrawable(pageDrawable, rotation);
			imageWidth = drawable.getIntrinsicWidth();
			imageHeight = drawable.getIntrinsicHeight();
			parameter.imageWidth = imageWidth;
			parameter.imageHeight = imageHeight;
			
			pendingImage.setImageDrawable(drawable);
			pendingImage.setTag(TAG_PAGE_INFO, parameter);
			pendingImage.setImageMatrix(imageMatrix);
			clampImage(pendingImage);
		}
		else {
			pendingImage.setImageDrawable(null);
			pendingImage.setTag(TAG_PAGE_INFO, null);
		}
	}
	
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
			// Lock controls start the accelerometer and then show the unlock pair; unlock controls
			// stop it and show the lock pair. Both schedule the panel to hide after 3 s.
			case R.id.comic_button_lockorientation:
			case R.id.comic_text_lockorientation:
				startOrientationSensor();
				break;
			case R.id.comic_button_unlockorientation:
			case R.id.comic_text_unlockorientation:
				stopOrientationSensor();
				break;
			case R.id.jump_next:
				handleNavigation(CODE_2);
				break;
			case R.id.jump_previous:
				handleNavigation(CODE_1);
				break;
			case R.id.main_comic_content:
				showChapterList();
				break;
			case R.id.main_comic_topbar_back:
				finish();
				break;
			case R.id.rotate_left:
				rotateBy90(true);
				break;
			case R.id.rotate_right:
				rotateBy90(false);
				break;
			default:
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	/**
	 * Registers the accelerometer at SENSOR_DELAY_NORMAL, points the relay at orientationHandler
	 * and shows the unlock controls for 3 s.
	 */
	public final void startOrientationSensor() {
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorManager.registerListener(sensorListener, sensor,
				SensorManager.SENSOR_DELAY_NORMAL);
		messageRelay.setHandler(orientationHandler);
		showOrientationButtons(false);
		if (hideTimer != null)
			hideTimer.cancel();
		hideTimer = new Timer();
		hideTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (hidePanelHandler != null)
					hidePanelHandler.sendEmptyMessage(0);
			}
		}, 3000);
	}
	
	/**
	 * Unregisters only when registered; the relay is detached in the same step so no further codes
	 * arrive. The lock controls then show for 3 s.
	 */
	public final void stopOrientationSensor() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorListener, sensor);
			sensorManager = null;
			sensor = null;
			messageRelay.setHandler(null);
		}
		showOrientationButtons(true);
		if (hideTimer != null)
			hideTimer.cancel();
		hideTimer = new Timer();
		hideTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (hidePanelHandler != null)
					hidePanelHandler.sendEmptyMessage(0);
			}
		}, 3000);
	}
	
	public void addBookMark(String bookName, String summary,
			long chapterOffset, float percentum, int pageIndex) {
		showAddBookMarkDialog(bookName, summary, chapterOffset, percentum,
				pageIndex, null);
	}
	
	/**
	 * Builds a dialog with one text box prefilled with summary. Confirm saves the trimmed text;
	 * blank text returns without saving. The optional task gets deliver(1) after a save and
	 * onPrepare() when saving failed; an existing bookmark (result 0) calls neither.
	 */
	public void showAddBookMarkDialog(final String bookName,
			String summary, final long chapterOffset, final float percentum,
			final int pageIndex, final BaseTask<Integer> taskObject) {
		final CommonDialog.CommonDialogBuilder addBookMarkDialog = new CommonDialog.CommonDialogBuilder(
				this);
		addBookMarkDialog.setTitle(R.string.add_book_mark);
		
		LinearLayout layoutContent = new LinearLayout(this);
		layoutContent.setOrientation(LinearLayout.VERTICAL);
		layoutContent.setGravity(Gravity.CENTER);
		layoutContent.setPadding(AppUtils.dpToPxInt(5),
				DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10),
				DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 5),
				DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10));
		final EditText editText = new EditText(this);
		editText.setBackgroundResource(R.drawable.search_word);
		editText.setTextColor(getResources()
				.getColor(R.color.common_red));
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DeviceUtils2.spToPx(ApplicationInit.appContext, 18));
		editText.setGravity(Gravity.CENTER);
		editText.setMaxLines(CODE_3);
		layoutContent.addView(editText);
		addBookMarkDialog.setView(layoutContent);
		addBookMarkDialog.setPositiveButton(R.string.common_btn_confirm, new DialogInterface.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(DialogInterface dialog, int which) {
				String content = editText.getText().toString().trim();
				if (content.length() == 0) {
					SensorsDataAutoTrackHelper.trackDialog(dialog, which);
					return;
				}
				int resultInfo = saveBookMark(bookName, content,
						chapterOffset, percentum, pageIndex);
				if (taskObject != null) {
					if (resultInfo == 1) {
						taskObject.deliver(resultInfo);
					}
					else if (resultInfo == -1) {
						taskObject.onPrepare();
					}
				}
				
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		});
		addBookMarkDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		});
		
		// The dialog is shown only while the activity is neither finishing nor destroyed.
		if (!isFinishing() && !isDestroyed()) {
			addBookMarkDialog.show();
		}
		
		// The text is set after show, with the cursor placed at its end.
		if (!TextUtils.isEmpty(summary)) {
			editText.setText(summary);
			editText.setSelection(summary.length());
		}
	}
	
	/**
	 * Returns 1 when saved, 0 when dbHelper.isUnread reports false for this name and page (treated
	 * as a bookmark already there), and -1 when the save fails or throws. percentum is a 0..1
	 * fraction stored as a whole percent (0.25 gives 25), and the page index goes into both the
	 * section offset and the offset.
	 */
	public int saveBookMark(String bookName, String summary,
			long chapterOffset, float percentum, int pageIndex) {
		UserDbHelper dbHelper = DatabaseHolder.getSearchDao();
		int resultInfo = -1;
		try {
			BookMarkData book = new BookMarkData();
			book.setMarkExcursion(chapterOffset);
			book.setSummary(summary);
			book.setPercentum((int) (percentum * 100));
			book.setTime(System.currentTimeMillis());
			book.setSectOffset(pageIndex);
			book.setOffset(pageIndex);
			book.setBookName(bookName);
			
			if (!dbHelper.isUnread(bookName, pageIndex)) {
				ToastUtil.showWithGravity(R.string.textBrowser_label_bookMarkExistAlready,
						Gravity.CENTER, Toast.LENGTH_SHORT);
				resultInfo = 0;
			}
			else {
				boolean bResult = dbHelper.saveBookMarkData(book);
				if (bResult) {
					ToastUtil.showWithGravity(R.string.textBrowser_label_addSuccess,
							Gravity.CENTER, Toast.LENGTH_SHORT);
					resultInfo = 1;
				}
				else {
					ToastUtil.showWithGravity(R.string.textBrowser_label_addFail,
							Gravity.CENTER, Toast.LENGTH_SHORT);
				}
			}
		} catch (Exception ex) {
			ex.getMessage();
		}
		return resultInfo;
	}
	
	/**
	 * The gesture tracker sees every event first. Child views such as buttons and the seek bar get
	 * it through super, and the page gestures below run only when no child consumed it. touchMode
	 * is 0 idle, 1 one finger, 2 pinch.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		GestureTracker.trackTouch(ev);
		
		boolean result = super.dispatchTouchEvent(ev);
		if (result)
			return result;
		
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			// Snapshots the view matrix and the down point as the base for this gesture and clears
			// all drag state; an image edge on screen arms an edge swipe.
			case MotionEvent.ACTION_DOWN:
				touchMode = CODE_1;
				imageMatrix.set(currentImage.getImageMatrix());
				downPoint.set(ev.getX(), ev.getY());
				hasMoved = false;
				isScaling = false;
				adjacentReady = false;
				lastDx = 0.0f;
				lastDy = 0.0f;
				// 在边缘时标记等待水平滑动翻页
				if (canGoPrev || canGoNext) {
					edgeSwipePending = true;
				}
				return true;
			// A pinch starts only when the two fingers are more than 5 px apart, one-finger mode
			// is active and no neighbour page is half dragged in; the midpoint is fixed once here
			// as the zoom pivot.
			case MotionEvent.ACTION_POINTER_DOWN:
				pinchStartDistance = GestureTracker.getPointerDistance(ev);
				if (pinchStartDistance > 5f)
					if (touchMode == CODE_1 && !adjacentReady) {
						computeMidpoint(midPoint, ev);
						isScaling = true;
						touchMode = CODE_2;
					}
				hasMoved = false;
				return true;
			case MotionEvent.ACTION_POINTER_UP:
				// Leaving the pinch copies the new matrix into any neighbour view that holds a
				// page, so pages turned to next keep the same zoom.
				if (touchMode == CODE_2) {
					touchMode = CODE_1;
					imageMatrix.set(currentImage.getImageMatrix());
					
					ImageView ivw;
					if (rightImage.getTag(TAG_PAGE_INFO) != null) {
						ivw = rightImage;
						ivw.setImageMatrix(imageMatrix);
						clampImage(ivw);
					}
					if (leftImage.getTag(TAG_PAGE_INFO) != null) {
						ivw = leftImage;
						ivw.setImageMatrix(imageMatrix);
						clampImage(ivw);
					}
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				// While the jump bar is visible, moves neither turn nor zoom the page.
				if (isJumpBarShown())
					return true;
				// No zoom while the ad is showing. Each step scales by the ratio of the new finger
				// distance to the previous one, limited to 0.5..2.0 per step, and zooming is
				// refused past fitState 3 inward or -3 outward. Example: 200 px to 260 px gives
				// 1.3; 200 to 500 gives 2.5, limited to 2.0. The base distance moves each step, so
				// the factors compound.
				if (touchMode == CODE_2) {
					if (adView.getVisibility() == View.VISIBLE)
						return true;
					float newDist = GestureTracker.getPointerDistance(ev);
					if (newDist > 5f) {
						float scaleValue = newDist / pinchStartDistance;
						if (scaleValue > 1.0 && fitState >= 3
								|| scaleValue < 1.0 && fitState <= -3)
							return true;
						scaleValue = scaleValue > 2.0f ? 2.0f
								: (scaleValue < 0.5f ? 0.5f : scaleValue);
						imageMatrix.postScale(scaleValue, scaleValue, midPoint.x,
								midPoint.y);
						pinchStartDistance = newDist;
						currentImage.setImageMatrix(imageMatrix);
						clampImage(currentImage);
					}
				}
				else
					if (touchMode == CODE_1 && !isScaling) {
						// A 20 px slop on either axis must be passed before the finger counts as
						// dragging.
						if (!hasMoved
								&& (Math.abs(ev.getX() - downPoint.x) > 20 || Math
										.abs(ev.getY() - downPoint.y) > 20)) {
							hasMoved = true;
						}
						if (hasMoved) {
							float ldx = ev.getX() - downPoint.x;
							float ldy = ev.getY() - downPoint.y;
							// Zoomed past the screen (fitState above 0) the drag pans by the
							// change since the last move: total drags of 50 then 80 px translate
							// by 30 px on the second move.
							if (fitState > 0) {
								imageMatrix.postTranslate(ldx - lastDx, ldy - lastDy);
								currentImage.setImageMatrix(imageMatrix);
								clampImage(currentImage);
							}
							else if (adView.getVisibility() != View.VISIBLE) {
								// The views scroll opposite to the finger movement
								float offset = -ldx;
								// A negative offset means the finger moved right, towards the
								// previous page; page 0 has none, so the drag does nothing there.
								if (offset < 0) {
									if (pageIndex == 0) {
										return true;
									}
									BookShelfDaoHelper wrapper = (BookShelfDaoHelper) leftImage.getTag(TAG_PAGE_INFO);
									// leftImage is loaded synchronously when it does not already
									// hold pageIndex - 1; if that fails the event is left
									// unhandled.
									if (wrapper == null
											|| wrapper.pageIndex != pageIndex - 1) {
										adjacentReady = false;
										if (!loadPageImage(pageIndex - 1,
												leftImage, Integer.MIN_VALUE)) {
											return false;
										}
										leftImage.setImageMatrix(imageMatrix);
										clampImage(leftImage);
										leftImage.scrollTo(-leftImage.getWidth(), 0);
									}
									adjacentReady = true;
									int[] screenSize = AppUtils
											.getScreenSize();
									// Example: width 1080 and the finger 300 px right give offset
									// -300 and a scroll of 780, so the left page's right edge sits
									// 300 px into the screen, next to the current page.
									leftImage.scrollTo(screenSize[CODE_0]
											+ (int) offset, 0);
									leftImage.setVisibility(View.VISIBLE);
									rightImage.setVisibility(View.INVISIBLE);
								}
								else {
									// Dragging left on the last page shows the ad, when ad files
									// exist, instead of a next page.
									if (pageIndex >= pageCount - 1) {
										if (adView.getVisibility() == View.VISIBLE) {
											return true;
										}
										if (adView.hasAdFiles()) {
											adView.showAd();
											hideJumpControls();
											canGoPrev = true;
											fitState = 0;
										}
										return true;
									}
									BookShelfDaoHelper wrapper = (BookShelfDaoHelper) rightImage
											.getTag(TAG_PAGE_INFO);
									if (wrapper == null
											|| wrapper.pageIndex != pageIndex + 1) {
										adjacentReady = false;
										if (!loadPageImage(pageIndex + 1,
												rightImage, Integer.MIN_VALUE)) {
											return false;
										}
										rightImage.setImageMatrix(imageMatrix);
										clampImage(rightImage);
										rightImage.scrollTo(-rightImage.getWidth(), 0);
									}
									adjacentReady = true;
									int[] screenSize = AppUtils
											.getScreenSize();
									// Example: offset 300 gives a scroll of 300 - 1080 = -780, so
									// the next page starts 780 px from the left, right behind the
									// current page's moved edge.
									rightImage.scrollTo((int) offset
											- screenSize[CODE_0], 0);
									rightImage.setVisibility(View.VISIBLE);
									leftImage.setVisibility(View.INVISIBLE);
								}
								// The current page follows the finger by the same offset, which
								// SLIDE_NEXT and SLIDE_PREV later read back through getScrollX.
								currentImage.scrollTo((int) offset, 0);
							}
							// Cumulative totals kept so the next pan step translates only by the
							// difference.
							lastDx = ldx;
							lastDy = ldy;
						}
					}
				
				return true;
			case MotionEvent.ACTION_UP:
				if (touchMode == CODE_1) {
					touchMode = CODE_0;
					// With a neighbour dragged in, a drag more than a quarter of the width (270 px
					// at 1080) to the right turns back, and more than a quarter to the left turns
					// forward.
					if (adjacentReady) {
						if (ev.getX() - downPoint.x > currentImage.getWidth() >> 2) {
							slideToPrevPage();
							return true;
						}
						if (Math.abs(ev.getX() - downPoint.x) > currentImage.getWidth() >> 2) {
							slideToNextPage();
							return true;
						}
						// A short drag to the right snaps back: the roles rotate so the original
						// page lands in rightImage and pageIndex drops by one, then
						// slideToNextPage raises it again and, since rightImage's tag already
						// matches, slides the original page straight back in.
						if (ev.getX() - downPoint.x > 0) {
							if (pageIndex <= 0) {
								return true;
							}
							ImageView ivw = currentImage;
							currentImage = leftImage;
							leftImage = rightImage;
							rightImage = ivw;
							pageIndex--;
							slideToNextPage();
							return true;
						}
						// A short drag to the left snaps back the same way in mirror: the original
						// page lands in leftImage and slideToPrevPage brings it back.
						if (pageIndex >= pageCount) {
							return true;
						}
						ImageView ivw = currentImage;
						currentImage = rightImage;
						rightImage = leftImage;
						leftImage = ivw;
						pageIndex++;
						slideToPrevPage();
						return true;
					}
					// 优先处理水平滑动翻页（边缘待命状态）
					if (edgeSwipePending && !isScaling) {
						edgeSwipePending = false;
						if (GestureTracker.isHorizontalSwipe()) {
							if (GestureTracker.isRotationMatch(
									View.FOCUS_LEFT)) {
								if (canGoPrev) {
									handleNavigation(CODE_1);
									GestureTracker.reset();
								}
							} else if (GestureTracker.isRotationMatch(
									View.FOCUS_RIGHT) && canGoNext) {
								handleNavigation(CODE_2);
								GestureTracker.reset();
							}
							return true;
						}
					}
					// A tap without drag or pinch: the left quarter of the width goes back, the
					// right quarter forward, the middle toggles the controls. At width 1080: x
					// below 270 goes back, above 810 forward.
					if (!hasMoved && !isScaling) {
						if (ev.getX() < (rootView.getWidth() >> 2)) {
							handleNavigation(CODE_1);
							GestureTracker.reset();
						}
						else
							if (ev.getX() > (rootView.getWidth() - (rootView
									.getWidth() >> 2))) {
								handleNavigation(CODE_2);
								GestureTracker.reset();
							}
							else
								if (titleLayout.getVisibility() == View.VISIBLE) {
									hideJumpControls();
								}
								else {
									showJumpControls();
								}
					}
				}
				break;
		}
		return false;
	}
	
	// Clamp image to current screen
	public final void clampImage(ImageView ivw) {
		// Maps the image corners through the view matrix to get its on-screen box, then finds the
		// shift that centres it on each axis where it is smaller than the screen, or closes a gap
		// at a screen edge where it is larger.
		Matrix matrix = ivw.getImageMatrix();
		BookShelfDaoHelper wrapper = (BookShelfDaoHelper) ivw.getTag(TAG_PAGE_INFO);
		if (wrapper == null) {
			return;
		}
		float targetHeight = 0.0f, targetWidth = 0.0f;
		float trx = 0, try0 = 0;
		
		float[] topLeftPoint = new float[] { 0, 0 };
		float[] bottomRightPoint = new float[] { wrapper.imageWidth,
				wrapper.imageHeight };
		mapMatrixPoints(matrix, topLeftPoint);
		mapMatrixPoints(matrix, bottomRightPoint);
		
		targetHeight = bottomRightPoint[1] - topLeftPoint[1];
		targetWidth = bottomRightPoint[0] - topLeftPoint[0];
		
		int[] screenSize = AppUtils.getScreenSize();
		int height = screenSize[CODE_1];
		
		// Vertical example: screen height 1920, page shown 1200 tall with its top at 100 gives a
		// shift of (1920 - 1200) / 2 - 100 = 260. A taller page with its top below 0 moves up to
		// 0; one whose bottom is above the screen bottom moves down to it.
		if (targetHeight < height) {
			try0 = ((height - targetHeight) / 2) - topLeftPoint[1];
		}
		else
			if (topLeftPoint[1] > 0) {
				try0 = 0 - topLeftPoint[1];
			}
			else
				if (bottomRightPoint[1] < height) {
					try0 = height - bottomRightPoint[1];
				}
		// Horizontal works the same and sets the edge flags: narrower than the screen enables both
		// turns, left edge inside the screen only previous, right edge inside only next, and a
		// page covering the width neither. Example: width 1080 with the left edge at 40 shifts by
		// -40 and sets canGoPrev only.
		if (targetWidth < screenSize[CODE_0]) {
			canGoPrev = true;
			canGoNext = true;
			trx = ((screenSize[CODE_0] - targetWidth) / 2) - topLeftPoint[0];
		}
		else
			if (topLeftPoint[0] > 0) {
				canGoPrev = true;
				canGoNext = false;
				trx = 0 - topLeftPoint[0];
			}
			else
				if (bottomRightPoint[0] < screenSize[CODE_0]) {
					trx = screenSize[CODE_0] - bottomRightPoint[0];
					canGoNext = true;
					canGoPrev = false;
				}
				else {
					canGoPrev = false;
					canGoNext = false;
				}

		// The scale is measured before the shift; the translation does not change the displayed
		// width.
		wrapper.scale = scale = targetWidth / wrapper.imageWidth;
		wrapper.atRightEdge = canGoNext;
		wrapper.atLeftEdge = canGoPrev;
		// fitState is 1 if either side exceeds the screen, else -1; 3 if either side is at least
		// four times the screen, -3 if both are at most a quarter. Example on 1080x1920: 5000 px
		// wide gives 3, 200x400 gives -3 (200 ≤ 270, 400 ≤ 480).
		if (targetHeight > height || targetWidth > screenSize[CODE_0]) {
			fitState = 1;
		}
		else {
			fitState = -1;
		}
		if (targetHeight >= height << 2
				|| targetWidth >= screenSize[CODE_0] << 2) {
			fitState = 3;
		}
		else
			if (targetHeight <= height >> 2
					&& targetWidth <= screenSize[CODE_0] >> 2) {
				fitState = -3;
			}
		
		wrapper.fitState = fitState;
		// Writes the result into the shared imageMatrix as well as the view, so after any clamp
		// imageMatrix holds that view's matrix.
		imageMatrix.set(matrix);
		imageMatrix.postTranslate(trx, try0);
		ivw.setImageMatrix(imageMatrix);
	}
	
	public static void mapMatrixPoints(Matrix matrix, float[] pl) {
		matrix.mapPoints(pl);
	}
	
	/**
	 * hasMoved marks a drag past the 20 px slop and isScaling a pinch; both are reset on touch
	 * down.
	 */
	public boolean			hasMoved			= false;
	public boolean			isScaling			= false;
	
	public int				touchMode			= CODE_0;
	public PointF			downPoint			= new PointF();
	public PointF			midPoint			= new PointF();
	/**
	 * Shared working matrix: base for drags and pinches, copied into neighbour views, and
	 * overwritten by each clampImage call.
	 */
	public Matrix			imageMatrix			= new Matrix();
	/**
	 * Finger distance at the previous pinch step, so each step scales relative to the last one.
	 */
	public float			pinchStartDistance;
	public float			lastDx				= 0.0f;
	public float			lastDy				= 0.0f;
	/**
	 * Null while rotation is 0, otherwise a matrix rotated by rotation degrees, set in
	 * rotateClockwise.
	 */
	public Matrix			matrixMap;
	// Support for adjacent pages
	public boolean			adjacentReady		= false;
	
	/**
	 * Averages the first two pointers; only reached from ACTION_POINTER_DOWN, when at least two
	 * are down.
	 */
	public final void computeMidpoint(PointF point, MotionEvent event) {
		float x = event.getX(CODE_0) + event.getX(CODE_1);
		float y = event.getY(CODE_0) + event.getY(CODE_1);
		point.set(x / 2, y / 2);
	}
	
	/**
	 * inAnimate makes onAnimationEnd act only after this listener saw a start. On start the
	 * current and left references swap so currentImage names the incoming page, the right slot is
	 * hidden and reset, the controls are hidden and the title updated; on end the outgoing view,
	 * now leftImage, is hidden and the new current view shown, both with animation and scroll
	 * cleared.
	 */
	public Animation.AnimationListener	prevAnimListener	= new Animation.AnimationListener() {
														public boolean	inAnimate	= false;
														
														@Override
														public void onAnimationEnd(Animation animation) {
															if (!inAnimate)
																return;
															inAnimate = false;
															leftImage
																	.setVisibility(View.INVISIBLE);
															leftImage
																	.clearAnimation();
															leftImage.scrollTo(0, 0);
															currentImage
																	.setVisibility(View.VISIBLE);
															currentImage
																	.clearAnimation();
															currentImage
																	.scrollTo(0, 0);
														}
														
														@Override
														public void onAnimationRepeat(
																Animation animation) {
														}
														
														@Override
														public void onAnimationStart(
																Animation animation) {
															inAnimate = true;
															ImageView ivw = currentImage;
															currentImage = leftImage;
															leftImage = ivw;
															rightImage.setVisibility(View.INVISIBLE);
															rightImage.scrollTo(0, 0);
															hideJumpControls();
															updateTitle();
														}
													};
	/**
	 * Mirror of prevAnimListener for forward turns: on start currentImage takes over rightImage's
	 * view, and on end the outgoing view, now in rightImage, is hidden and reset.
	 */
	public Animation.AnimationListener	nextAnimListener	= new Animation.AnimationListener() {
														public boolean	inAnimate	= false;
														
														@Override
														public void onAnimationEnd(
																Animation animation) {
															if (!inAnimate)
																return;
															inAnimate = false;
															rightImage.setVisibility(View.INVISIBLE);
															rightImage
																	.clearAnimation();
															rightImage
																	.scrollTo(0, 0);
															currentImage
																	.setVisibility(View.VISIBLE);
															currentImage
																	.clearAnimation();
															currentImage
																	.scrollTo(0, 0);
														}
														
														@Override
														public void onAnimationRepeat(
																Animation animation) {
														}
														
														@Override
														public void onAnimationStart(
																Animation animation) {
															inAnimate = true;
															ImageView ivw = currentImage;
															currentImage = rightImage;
															rightImage = ivw;
															leftImage
																	.setVisibility(View.INVISIBLE);
															leftImage.scrollTo(0, 0);
															hideJumpControls();
															updateTitle();
														}
													};
	
	/**
	 * Hides the seek bar, its label and the rotate row, then asks the status bar helper to hide,
	 * passing the full-screen setting.
	 */
	public final void hideJumpControls() {
		jumpBar.setVisibility(View.GONE);
		jumpLabel.setVisibility(View.GONE);
		rotateLayout.setVisibility(View.GONE);
		if (statusBarTrustee != null)
			statusBarTrustee.hide(true, settingContent.isFullScreen());
	}
	
	/**
	 * Page gestures check this to stay frozen while the jump bar is visible.
	 */
	private boolean isJumpBarShown() {
		return (jumpBar != null && jumpBar.getVisibility() == View.VISIBLE);
	}
	
	/**
	 * Sets the bar to the current chapter's pages: offsets {0, 12, 30} and page 15 give max 17,
	 * progress 3 and label "4/18". A chapter of one page shows only the rotate row.
	 */
	public final void showJumpControls() {
		int chapter = getChapterIndex();
		int start = 0, size = pageCount;
		if (chapter != -1) {
			start = (chapterOffsets[chapter] < 0) ? 0 : chapterOffsets[chapter];
			size = (chapter == chapterOffsets.length - 1) ? pageCount
					: chapterOffsets[chapter + 1];
			size -= start;
		}
		if (size > 1) {
			jumpSeekBar.setMax(size - 1);
			jumpSeekBar.setProgress(pageIndex - start);
			jumpLabel.setText((pageIndex - start + 1) + "/" + size);
			jumpLabel.setVisibility(View.VISIBLE);
			jumpBar.setVisibility(View.VISIBLE);
		}
		
		rotateLayout.setVisibility(View.VISIBLE);
		if (statusBarTrustee != null)
			statusBarTrustee.showConditionally(settingContent
					.isFullScreen());
		adjustTitlePadding();
	}
	
	@Override
	public void finish() {
		// State is saved after super.finish(), but in the same call, so it still runs before the
		// activity is destroyed. Nothing is saved until a page count is known.
		super.finish();
		if (pageCount > 0)
			saveReadingState();
	}
	
	/**
	 * Reads the file's bounds; if the image is at least as wide or tall as the screen, returns the
	 * larger of the screen-to-bitmap ratios, else 1. A missing file, an empty name or any error
	 * returns 1. Example: screen 1080x1920, bitmap 540x1200 gives max(2.0, 1.6) = 2.0.
	 */
	public final float calcFitScale(Bitmap bitmap, String name) {
		
		if (bitmap != null && !TextUtils.isEmpty(name)) {
			File sourceFile = new File(name);
			if (!sourceFile.exists()) {
				return 1f;
			}
			float scaleFlag = 1f;
			try (FileInputStream sourceStream = new FileInputStream(sourceFile)) {
				try (BufferedInputStream fs = new BufferedInputStream(
						sourceStream)) {
					BitmapFactory.Options options = BitmapUtils
							.decodeBounds(fs);
					int screenSize[] = AppUtils.getScreenSize();
					boolean bigger = options.outWidth >= screenSize[0]
							|| options.outHeight >= screenSize[1];
					if (bigger) {
						float scaleX = screenSize[0] / (float) bitmap.getWidth();
						float scaleY = screenSize[1] / (float) bitmap.getHeight();
						scaleFlag = (scaleX > scaleY ? scaleX : scaleY);
					}
				}
			} catch (Throwable e) {
				e.getMessage();
				return 1f;
			}
			return scaleFlag;
		}
		return 1f;
	}
	
	/**
	 * Only a file found in the history gets its stored section offset back, which
	 * saveHistoryRecord writes as the page index.
	 */
	public final void restoreReadPosition() {
		HistoryManager recordDao = DatabaseHolder.getRecordDao();
		if (!recordDao.isNotInHistory(filePath)) {
			pageIndex = recordDao.getSectOffset(filePath);
		}
	}
	
	/**
	 * Reading progress is stored by book id only when bookInfo is set, labelled by the chapter
	 * name or the one-based page number; the history record is written in every case, and any
	 * error is swallowed so finish completes.
	 */
	public final void saveReadingState() {
		try {
			if (bookInfo != null) {
				String msg = getChapterName();
				if (msg == null) msg = String.valueOf(pageIndex + 1);
				DatabaseHolder.getEzineDao().saveReadProgress(bookInfo.getBookId(), pageIndex, msg);
			}
			saveHistoryRecord();
		} catch (Throwable e) {
			e.getMessage();
		}
	}
	
	public final void saveHistoryRecord() {
		// 阅读记录
		String file = filePath;
		int bookmark = pageIndex;
		String summary = getChapterName();
		// Fraction of pages read including this one: page index 9 of 40 gives 10 / 40 = 0.25,
		// stored as 25.
		float percentum = (float) (pageIndex + 1) / (float) pageCount;
		
		HistoryManager recordDao = DatabaseHolder.getRecordDao();
		// The old record for this path is deleted before the new one is saved, so the history
		// keeps one entry per file.
		recordDao.deleteChapterRecord(file);
		HistoryData entity = new HistoryData();
		entity.setFilePath(file);
		entity.setMarkExcursion(0L);
		entity.setSummary(summary);
		entity.setPercentum((int) (percentum * 100));
		entity.setTime(System.currentTimeMillis());
		entity.setSectOffset(bookmark);
		recordDao.saveHistory(entity);
		
	}
	
	/**
	 * Ignored while waiting. Opens the picker with the current chapter preselected, or chapter 0
	 * when the page lies before every chapter; a choice hides the ad and jumps to that chapter's
	 * first page, with a negative offset counted as page 0.
	 */
	public final void showChapterList() {
		if (isWaiting())
			return;
		boolean result = chapterNames == null || chapterNames.length == 0;
		if (result) {
			ToastUtil.showToast(R.string.no_contents);
			return;
		}
		else {
			int chapter = getChapterIndex();
			final int index = chapter == -1 ? chapter + 1 : chapter;
			BaseTask<Integer> task = new BaseTask<Integer>() {
				@Override
				public void deliver(final Integer value) {
					if (adView != null && adView.getVisibility() == View.VISIBLE) {
						adView.setVisibility(View.GONE);
						adView.clearContent();
					}
					if (value >= 0 && value < chapterOffsets.length) {
						int start = (chapterOffsets[value] < 0) ? 0
								: chapterOffsets[value];
						showWaiting(new DelayedTask(0) {
							@Override
							public void run() {
								jumpToPage(start, MSG_SHOW_PAGE);
							}
						});
					}
				}
			};
			DialogUtils.showIntChoice(this, chapterNames, index, task);
		}
	}
	
	public boolean			in_ani				= false;

	/**
	 * Once an orientation reading has been seen, a configuration change shows the lock controls
	 * (setting 2) or the unlock controls (otherwise) for 3 s. The current page is then reclamped
	 * against the screen size read after the change.
	 */
	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		if (orientationSeen) {
			if (settingContent.getScreenOrientation() == 2) {
				showOrientationButtons(true);
			}
			else {
				showOrientationButtons(false);
			}
			if (hideTimer != null)
				hideTimer.cancel();
			hideTimer = new Timer();
			hideTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (hidePanelHandler != null)
						hidePanelHandler.sendEmptyMessage(0);
				}
			}, 3000);
		}
		if (settingContent.getScreenOrientation() == 2)
			orientationSeen = true;
		clampImage(currentImage);
	}
	
	@Override
	public ActivityType getActivityType() {
		return ActivityType.comic;
	}
	
	/**
	 * Only a BitmapDrawable is rotated, into a new drawable over a new bitmap; anything else, null
	 * included, comes back unchanged, while callers cast the result to BitmapDrawable.
	 */
	public Drawable getRotatedDrawable(Drawable drawable, int rotation) {
		if (drawable != null && (drawable instanceof BitmapDrawable)) {
			return new BitmapDrawable(getResources(),
					getRotatedBitmap(((BitmapDrawable) drawable).getBitmap(),
							rotation));
		}
		return drawable;
	}
	
	/**
	 * Reads the bounds first; -1 for either side means the file could not be decoded, so null is
	 * returned. Otherwise the options are sized by configureDecodeOptions and the file decoded; an
	 * empty name, a missing file or any error also gives null.
	 */
	public static Bitmap getBitmap(String fileName, int width, int height)
			throws IOException {
		if (TextUtils.isEmpty(fileName)) {
			return null;
		}
		File sourceFile = new File(fileName);
		if (!sourceFile.exists()) {
			return null;
		}
		Bitmap bitmap = null;
		try (FileInputStream fis = new FileInputStream(sourceFile)) {
			try (BufferedInputStream fs = new BufferedInputStream(fis)) {
				BitmapFactory.Options options = BitmapUtils.decodeBounds(fs);
				if (options.outWidth == -1 || options.outHeight == -1) {
					return null;
				}
				configureDecodeOptions(options, width, height);
				bitmap = BitmapUtils.decodeFile(fileName, options,
						options.outWidth, options.outHeight);
			}
		} catch (Throwable e) {
			e.getMessage();
			return null;
		}
		return bitmap;
	}
	
	/**
	 * Sets the sample size and target size so that the decoded bitmap fits
	 * within the requested bounds and at most 640x640.
	 * 
	 * @param options
	 * @param reqwidth
	 * @param reqheight
	 */
	public static void configureDecodeOptions(BitmapFactory.Options options,
			int reqwidth, int reqheight) {
		// A requested side of 0 or less means 640, and larger requests are capped at 640.
		if (reqwidth > 0)
			reqwidth = Math.min(reqwidth, MAX_SIZE);
		else
			reqwidth = MAX_SIZE;
		if (reqheight > 0)
			reqheight = Math.min(reqheight, MAX_SIZE_HEIGHT);
		else
			reqheight = MAX_SIZE_HEIGHT;
		
		// The sample size is the larger integer ratio of image to request. Example: 2000x3000
		// against 640x640 gives ratios 3 and 4, so 4 and a sampled size of 500x750.
		options.inSampleSize = 1;
		
		if (options.outWidth > reqwidth || options.outHeight > reqheight) {
			int widthRatio = options.outWidth / reqwidth;
			int heightRatio = options.outHeight / reqheight;
			options.inSampleSize = Math.max(widthRatio, heightRatio);
		}
		
		float realWidth = (float) Math.floor(options.outWidth * 1.0f
				/ options.inSampleSize);
		float realHeight = (float) Math.floor(options.outHeight * 1.0f
				/ options.inSampleSize);
		
		float scale = 1f;
		
		// The sampled size can still exceed the cap; it is then shrunk by the larger overshoot:
		// 750 / 640 = 1.171875 turns 500x750 into 426x640, written back into outWidth and
		// outHeight as the target size for decodeFile.
		if (realWidth > MAX_SIZE || realHeight > MAX_SIZE_HEIGHT) {
			scale = Math.max(realWidth / MAX_SIZE, realHeight
					/ MAX_SIZE_HEIGHT);
			realWidth /= scale;
			realHeight /= scale;
			options.outWidth = (int) Math.floor(realWidth);
			options.outHeight = (int) Math.floor(realHeight);
		} else {
			options.outWidth = (int) realWidth;
			options.outHeight = (int) realHeight;
		}

		options.inJustDecodeBounds = false;
		// RGB_565 takes two bytes per pixel, half of ARGB_8888, and has no alpha.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
	}
	
	/**
	 * Returns a new bitmap drawn through a rotation matrix with filtering; a 90-degree rotation
	 * swaps width and height, and null passes through.
	 */
	public static Bitmap getRotatedBitmap(Bitmap bitmap, int rotation) {
		if (bitmap == null) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(rotation);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}
	
	/**
	 * Scales about the centre of the root view over 300 ms; fillAfter keeps the final scale once
	 * it ends.
	 */
	public Animation getScaleAnimation(double fromScale, double toScale) {
		Animation animation = new ScaleAnimation((float) fromScale,
				(float) toScale, (float) fromScale, (float) toScale,
				rootView.getWidth() / CODE_2, rootView.getHeight()
						/ CODE_2);
		animation.setFillAfter(true);
		animation.setDuration(300);
		return animation;
	}
	
	/** Whether the fling gesture exit is allowed */
	@Override
	public boolean isNeedExecuteFlingExit() {
		return false;
	}
	
	/**
	 * Turns each view's drawable by 90 degrees without touching the matrices or tags.
	 */
	private void rotateAllImages() {
		currentImage.setImageDrawable(BitmapUtils.rotateDrawable(
				currentImage.getDrawable(), 90));
		leftImage.setImageDrawable(BitmapUtils.rotateDrawable(
				leftImage.getDrawable(), 90));
		rightImage.setImageDrawable(BitmapUtils.rotateDrawable(
				rightImage.getDrawable(), 90));
	}
	
	/**
	 * back turns counter-clockwise. rotation resets to 0 at any multiple of 360 in either
	 * direction: -90, -180, -270, then -360 becomes 0. The views turn by the step, not the total,
	 * because their drawables already carry the earlier turns; the total applies to pages loaded
	 * later.
	 */
	public final void rotateBy90(boolean back) {
		if (back) {
			rotation -= 90;
		}
		else {
			rotation += 90;
		}
		if (Math.abs(rotation) % 360 == 0)
			rotation = 0;
		
		if (back) {
			rotateImageView(currentImage, -90);
			rotateImageView(leftImage, -90);
			rotateImageView(rightImage, -90);
		}
		else {
			rotateImageView(currentImage, 90);
			rotateImageView(leftImage, 90);
			rotateImageView(rightImage, 90);
		}
	}
	
	/**
	 * A view without a drawable is left alone. The new matrix is a plain fit scale from identity,
	 * so any pan is dropped, and the scale never exceeds the one before: an old scale of 0.5 and a
	 * new fit of 0.8 stay 0.5. Since the scale field is updated per call, each later view is
	 * capped by the earlier view's result.
	 */
	public final void rotateImageView(ImageView ivw, int rotation) {
		Drawable drawable = ivw.getDrawable();
		drawable = getRotatedDrawable(drawable, rotation);
		BitmapDrawable fullDrawable = (BitmapDrawable) drawable;
		if (fullDrawable == null)
			return;
		float lastScale = scale;
		imageWidth = fullDrawable.getIntrinsicWidth();
		imageHeight = fullDrawable.getIntrinsicHeight();
		ivw.setImageDrawable(fullDrawable);
		int screenSize[] = AppUtils.getScreenSize();
		int height = screenSize[CODE_1];
		Matrix matrix = new Matrix();
		imageMatrix.set(matrix);
		scale = ((float) screenSize[CODE_0] / (float) imageWidth);
		float heightScale = ((float) height / (float) imageHeight);
		scale = scale > heightScale ? heightScale : scale;
		scale = (scale > lastScale) ? lastScale : scale;
		imageMatrix.postScale(scale, scale);
		ivw.setImageMatrix(imageMatrix);
		// The view gets a fresh tag with the current pageIndex and the rotated size, which
		// clampImage then reads.
		BookShelfDaoHelper wrapper = new BookShelfDaoHelper();
		wrapper.pageIndex = pageIndex;
		wrapper.imageHeight = imageHeight;
		wrapper.imageWidth = imageWidth;
		wrapper.scale = scale;
		wrapper.fitState = fitState;
		ivw.setTag(TAG_PAGE_INFO, wrapper);
		clampImage(ivw);
	}
	
	public final void rotateClockwise() {
		// Rotate the image
		rotation += 90;
		// A full turn resets rotation to 0 and drops matrixMap; other angles keep a matching
		// rotation matrix.
		if (rotation % 360 == 0) {
			rotation = 0;
			matrixMap = null;
		}
		else {
			matrixMap = new Matrix();
			matrixMap.postRotate(rotation);
		}
		// Rotate current image
		rotateAllImages();
	}
	
}
