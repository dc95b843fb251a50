/*
 * Drives the audiobook player screen: it shows album and chapter details, playback controls,
 * quality and sleep-timer panels, reward ranks and share and comment entry points. It starts and
 * binds VoiceManagerService. Through VoicePlayer it sends commands such as resume, seek, next and
 * setQuality, and through the playerCallback it gets events back that update the views. Book
 * details come from a separate network request (protocol 111). A two-count latch hides the waiting
 * indicator only after that request and the first album callback have both reported in. Closing
 * the screen runs a bookshelf lookup off the main thread and may ask the user before finishing.
 */
package com.tormelin.realvoice;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import norvorio.NetworkUtils;
import norvorio.VoiceUrlResolver;

import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.UrlConfig;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.bookread.text.DeatilRewardActivity;
import com.tormelin.bookread.text.PresentRewardDialog;
import com.tormelin.bookshelf.BookShelfHelper;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.common.ServiceController;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.desk.DeskManager;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mvp.voiceBuy.VoiceBuyActivity;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.net.utils.NetworkState;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.AccountHelper;
import com.tormelin.realvoice.service.VoiceManagerService;
import com.tormelin.realvoice.service.VoicePlayer;
import com.tormelin.share.ShareDownUpActivity;
import com.tormelin.share.ShareImageParams;
import com.tormelin.share.ShareParams;
import com.tormelin.utils.dialog.SimpleDialog;
import com.syreno.imageviewlib.roundimageview.newview.RoundImageView;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.text2.StringUtils;

import voicemodel.AlbumInfo;
import voicemodel.ChapterInfo;
import voicemodel.VoiceServiceConnection;

import anim.AnimatorUtils;

import image.filter.BitmapFilter;
import image.filter.BlurFilter;
import image.filter.CropFilter;

import animation.FadeAnimator;

import ui.inflate.ViewUtil;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

public class RealVoiceActivity extends BaseActivity implements View.OnClickListener {

    public static String fileSuffix = "_RL";
    public static String defaultChapterId = "090";
    public static String EXTRA_BOOK_ID = "realvoicebookid";
    public static String EXTRA_CHAPTER_INDEX = "chapterIndex";
    public static String EXTRA_BOOK_NAME = "bookname";
    public static String EXTRA_BOOK_COVER = "bookcover";
    public static String EXTRA_AUTHOR = "author";
    public static String EXTRA_IS_TRIAL = "ximalaya";
    public static String EXTRA_FROM_ID = "from_id";
    public static String EXTRA_CHAPTER_KEY = "chapt";
    public static final int REQUEST_CHAPTER_SELECT = 334;
    public static final int DEFAULT_QUALITY_COUNT = 5;

    public PlayStatus playStatus;

    public TextView bookNameView;
    public TextView authorView;
    public TextView anchorView;
    public TextView coinView;
    public TextView statusView;
    public TextView descView;
    public TextView chapterNameView;
    public TextView currentPositionView;
    public TextView totalPositionView;
    public TextView voicePreView;
    public TextView startView;
    public TextView voiceNextView;
    public TextView clockTimeView;
    public TextView sourceView;
    public View goTextView;
    public ProgressBar loadingBar;
    public View qualityPanel;
    public View clockPanel;
    public View mainBgView;
    public SeekBar seekBar;
    public ImageView coverContentView;
    public ImageView bookCoverView;
    public View downloadView;
    public View shareView;
    public View commentView;
    public View commentNumView;

    public IDrawablePullover drawablePullover;
    public VoicePlayer voiceService;
    public boolean serviceBound;
    public VoiceServiceConnection serviceConnection;
    public Dialog dialog;
    public NavigationBar navigationBar;

    public static final int REQUEST_BUY = 100;
    public static final String EXTRA_CONTENT_BUY = "content_2_buy";

    public Dialog currentDialog;

    /**
     * Minimum gap, in milliseconds, passed to AppUtils.checkDeviceFlag so that repeated taps on
     * the same control within a second are ignored in onClick.
     */
    public final int clickIntervalMs = 1000;

    /**
     * Index into qualityViews, qualityIcons and qualityTextIds. It must stay within 0..3 because
     * all three arrays hold four entries.
     */
    public int qualityIndex = 0;

    /**
     * Navigation bar icons per quality index, in the same order as qualityViews: low, high, super,
     * then auto. applyQuality reads from this array by index.
     */
    public int[] qualityIcons = {
            R.drawable.voice_type_lq,
            R.drawable.voice_type_hq,
            R.drawable.voice_type_sq,
            R.drawable.voice_type_au,
    };

    /**
     * Four quality choices, filled in initView in the same order as qualityIcons and
     * qualityTextIds.
     */
    public TextView[] qualityViews = new TextView[4];
    /**
     * Six sleep-timer choices. The last slot is the close entry. Texts come from the
     * voice_clock_items array, which must not have more than six items or the loop in initView
     * overruns this array.
     */
    public TextView[] clockViews = new TextView[6];
    public RankHolder[] rankHolders;
    /**
     * String ids for the quality labels, applied by applyQualityTexts at the same index as
     * qualityViews.
     */
    public int[] qualityTextIds = {
            R.string.voice_quality_item_lq,
            R.string.voice_quality_item_hq,
            R.string.voice_quality_item_sq,

            R.string.voice_quality_item_auto
    };

    public View rankGroupView;
    public View rewardView;
    public String bookId = "";
    public String chapterKey = "";
    public boolean isTrial = false;
    public boolean hasUpdateRemind;
    public BookShelfItem bookShelfItem;
    /**
     * Counts down once from loadBookInfo's result (success or error) and once from onAlbumChanged.
     * The waiting indicator is hidden only when both have arrived. For example, if the network
     * reply comes first the count goes 2 to 1 and the indicator stays; the album callback then
     * takes it to 0 and hides it.
     */
    public CountDownLatch loadLatch = new CountDownLatch(2);

    public FadeAnimator fadeAnimator;

    public String shareLink;
    public String commentLink;

    public View otherReadWayView;
    public LinearLayout otherWayGroup;

    /**
     * Receives every event from the bound VoicePlayer and maps it onto this screen's views. It is
     * registered in onServiceConnected and detached in unbindVoiceService so the service stops
     * calling in once the screen goes away.
     */
    public VoicePlayer.PlayerCallback playerCallback = new VoicePlayer.PlayerCallback() {

        @Override
        public void onLoading() {
            showWaiting(0);
        }

        @Override
        public void onProgress(int position) {
            if (seekBar != null)
                seekBar.setProgress(position);
        }

        @Override
        public void onPlayFinished() {
        }

        @Override
        public void onBufferProgress(int progress) {
            if (seekBar != null)
                seekBar.setSecondaryProgress(progress);
        }

        @Override
        public void onChapterStart(ChapterInfo chapter) {
            chapterNameView.setText(chapter.chapterName);
            // The bar works in milliseconds while the chapter duration is in seconds, so a
            // 300-second chapter gives a max of 300000. seekListener divides by 1000 again for the
            // time label.
            seekBar.setMax(chapter.duration * 1000);
            // A stored position of 1000 or less is treated as the chapter start. For example, 800
            // shows as 0, while 45000 is restored as is.
            seekBar.setProgress(chapter.position > 1000 ? chapter.position : 0);
            seekBar.setSecondaryProgress(0);
            totalPositionView.setText(getTimeStringFromSecond(chapter.duration));
        }

        @Override
        public void executeNdAction(String url) {
            RealVoiceActivity.this.executeNdAction(url);
        }

        @Override
        public void onDurationChanged(int duration, int position) {
            // Unlike onChapterStart, the duration is applied as given with no scaling, so the
            // service must send it in the same unit as the seek bar progress.
            seekBar.setMax(duration);
            seekBar.setProgress(position);
        }

        @Override
        public void onPlayStatusChanged(PlayStatus status) {
            applyPlayStatus(status);
        }

        @Override
        public void onTimeChanged(String leaveTime) {
            try {
                // Empty text is shown unchanged. Numeric text is treated as seconds and formatted
                // as mm:ss. Non-numeric text falls into the catch and is shown raw.
                clockTimeView.setText(TextUtils.isEmpty(leaveTime) ? leaveTime : getTimeStringFromSecond(Integer.valueOf(leaveTime)));
            } catch (NumberFormatException e) {
                clockTimeView.setText(leaveTime);
            }
        }

        @Override
        public void onChapterTitleChanged(ChapterInfo chapter) {
            chapterNameView.setText(chapter.chapterName);
        }

        @Override
        public void onPurchaseRequired(AlbumInfo album, ChapterInfo chapter) {
            // Closing the purchase dialog through this listener also cancels the pending purchase
            // in the service, so playback is not left waiting on a buy decision.
            dialog = VoiceDialogs.showPurchaseDialog(mContext, album, chapter, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (voiceService != null)
                        voiceService.cancelPurchase();

                    dialog.dismiss();
                }
            });
        }

        @Override
        public void onAlbumChanged(AlbumInfo album, ChapterInfo chapter) {
            // Album updates for any other book are dropped, so a service still holding a previous
            // book cannot overwrite this screen's details.
            if (!album.bookId.equals(bookId))
                return;

            setTextIfNotEmpty(anchorView, album.anchorName);
            setTextIfNotEmpty(authorView, album.authorName);
            setTextIfNotEmpty(coinView, album.coinText);
            setTextIfNotEmpty(statusView, album.statusText);
            bookNameView.setText(album.bookName);
            descView.setText(album.descText);
            if (TextUtils.isEmpty(album.sourceText)) {
                sourceView.setVisibility(View.GONE);
            } else {
                sourceView.setText(album.sourceText);
                sourceView.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(album.goLink)) {
                goTextView.setTag(album.goLink);
                goTextView.setVisibility(View.VISIBLE);
            } else {
                goTextView.setVisibility(View.GONE);
            }

            loadCover(album.coverUrl);
            chapterNameView.setText(chapter.chapterName);
            totalPositionView.setText(getTimeStringFromSecond(chapter.duration));

            // When the service is already playing, the status is set to pause, which in
            // applyPlayStatus selects the voice_pause_selector background for the start button.
            if (voiceService != null && voiceService.isPlaying()) {
                applyPlayStatus(PlayStatus.pause);
            }
            // Counts as one of the two arrivals that loadLatch waits for before hiding the waiting
            // indicator.
            onPlayerReady();
        }

        @Override
        public void onPlayError(String errorMsg) {
            // Any open purchase or info dialog is closed first so that the login screen opened
            // next is not left behind it.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            showLoginPrompt(errorMsg);
        }

        @Override
        public void onBookShelfItemLoaded(BookShelfItem item) {
            bookShelfItem = item;
        }

        @Override
        public void onRewardButtonsChanged(boolean prev, boolean next) {
            updateRewardButtons(prev, next);
        }

        @Override
        public void onLoaded() {
            hideWaiting();
        }

        @Override
        public void onChapterSelectRequested() {
            if (voiceService != null) {
                NorvoRioCategoryActivity.startNorvoRioCategory(
                        RealVoiceActivity.this, bookId,
                        voiceService.getChapterIndex(),
                        voiceService.getAlbumInfo().bookName,
                        voiceService.getAlbumInfo().coverUrl,
                        isTrial);
            }
        }

        @Override
        public void onWifiConfirmRequired(final VoiceDialogs.DialogCallback callback) {
            // Only a book whose wifi-only setting is on gets a confirmation dialog. Otherwise the
            // service's callback is confirmed at once with a null dialog, so that callback must
            // cope with a null argument.
            if (NetworkUtils.isWifiOnlyVoice(bookId)) {
                // Kept on the activity so the callback outlives this method while the dialog is
                // open.
                RealVoiceActivity.this.dialogCallback = callback;
                currentDialog = VoiceDialogs.showNoWifiDialog(RealVoiceActivity.this, R.string.voice_no_wifi_listener,
                        R.string.cancel, R.string.continue_listener, new VoiceDialogs.DialogCallback() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        callback.onConfirm(dialog);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onSkip(Dialog dialog) {
                        if (voiceService != null)
                            voiceService.setAutoStop(0);
                    }
                }, null, bookId);
            } else {
                callback.onConfirm(null);
            }
        }

        @Override
        public void onBuyChapterRequired() {
            buyChapter();
        }
    };

    public void showLoginPrompt(String message) {
        AccountHelper.openLogin(this);
    }

    /**
     * Needs a bound voiceService, since the current chapter index is read from it. The result
     * comes back in onActivityResult under REQUEST_BUY.
     */
    public void buyChapter() {
        VoiceBuyActivity.launch(this, REQUEST_BUY, bookId,
                voiceService.getChapterIndex(),
                getIntent().getStringExtra(EXTRA_FROM_ID));
    }

    /**
     * Fades the blurred cover in as the screen background. The drawable starts fully transparent
     * and is darkened by a light-gray multiply, then its alpha is animated from 0 to 255.
     */
    public final void setBookBackground(Drawable drawable) {
        drawable.setAlpha(0);
        drawable.setColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);

        ViewUtil.setBackground(mainBgView, drawable);
        // Stops any fade still running from an earlier cover load, so that two animators don't
        // both write alpha while the old drawable is being replaced.
        cancelFadeAnimation();
        // The update callback holds only a weak reference and skips updates once the activity is
        // destroyed, so a running fade does not keep the screen alive or touch its views after it
        // is gone.
        WeakReference<Activity> activityRef = new WeakReference<Activity>(this);
        fadeAnimator = FadeAnimator.ofInt(0, 255);
        fadeAnimator.setUpdateCallback(new FadeAnimator.AnimatorUpdateCallback() {
            @Override
            public void onAnimationUpdate(FadeAnimator animation) {
                Activity activity = activityRef.get();
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }

                int opacity = (int) animation.getValue();
                drawable.setAlpha(opacity);
            }
        });
        fadeAnimator.start();
        // When no bookshelf entry has been found for this book and the service is bound, the
        // service is given setAutoStop(180000).
        if (bookShelfItem == null && voiceService != null)
            voiceService.setAutoStop(180000);
    }

    private void cancelFadeAnimation() {
        AnimatorUtils.cancel(fadeAnimator);
        fadeAnimator = null;
    }

    /**
     * Clears the player callback before unbinding, so that events arriving during unbinding are
     * not delivered to this screen.
     */
    public final void unbindVoiceService() {
        if (serviceBound) {
            if (voiceService != null)
                voiceService.setCallback(null);

            ServiceController.getInstance().unbindService(
                    this.getApplicationContext(),
                    VoiceManagerService.class,
                    serviceConnection);
        }
    }

    /**
     * Finishing is deferred. The bookshelf lookup and read-time update run on a network executor,
     * and the decision is made on the UI thread once the lookup is done. The real finish always
     * goes through finishActivity.
     */
    @Override
    public void finish() {
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final BookShelfItem item =
                    BookShelfHelper.findItem(bookId, isTrial);

                if (item != null) {
                    // A book found on the shelf has its last-read time stamped with the current
                    // time before the screen closes.
                    BookShelfHelper.updateReadTime(System.currentTimeMillis(),
                                                   getDBBookId(),
                                                   item.absolutePath);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With no shelf entry, a SimpleDialog is shown with cancel and join-shelf
                        // buttons, and either button finishes the screen. With an entry, the
                        // screen finishes at once.
                        if (item == null) {
                            SimpleDialog simpleDialog = new SimpleDialog(
                                RealVoiceActivity.this,
                                R.string.hite_humoral,
                                R.string.hint_exit_bookshelf_tip,
                                R.string.cancel,
                                R.string.join_the_bookshelf);
                            // The dialog is shown only while the activity is still alive, since
                            // showing a window for a finishing or destroyed activity fails.
                            if (!isFinishing() && !isDestroyed()) {
                                simpleDialog.show();
                            }

                            simpleDialog.callback =
                                new SimpleDialog.ButtonCallback() {
                                    @Override
                                    public void doButton1() {
                                        // The first (cancel) button saves the play progress in the
                                        // service, if bound, before closing.
                                        if (voiceService != null)
                                            voiceService.savePlayProgress();
                                        finishActivity();
                                    }

                                    @Override
                                    public void doButton2() {
                                        // The second (join shelf) button calls setAutoStop(0) on
                                        // the service, if bound, before closing.
                                        if (voiceService != null)
                                            voiceService.setAutoStop(0);
                                        finishActivity();
                                    }
                                };
                        } else {
                            finishActivity();
                        }
                    }
                });
            }
        });
    }
    public VoiceDialogs.DialogCallback dialogCallback;

    /**
     * Passes each flag through to setViewsEnabled for the previous or next button respectively.
     */
    public final void updateRewardButtons(boolean prev, boolean next) {
        if (prev) {
            setViewsEnabled(true, voicePreView);
        } else {
            setViewsEnabled(false, voicePreView);
        }

        if (next) {
            setViewsEnabled(true, voiceNextView);
        } else {
            setViewsEnabled(false, voiceNextView);
        }
    }

    public String getDBBookId() {
        return this.bookId;
    }

    /**
     * Formats seconds as mm:ss with zero padding. Whole hours are dropped by the modulo, so 3725
     * seconds gives 125 left over, which yields 02:05, and 59 gives 00:59.
     */
    public String getTimeStringFromSecond(int time) {
        StringBuffer sb = new StringBuffer();
        int mm = time % 3600 / 60;
        sb.append(mm < 10 ? "0" + mm + ":" : "" + mm + ":");
        int ss = time % 3600 % 60;
        sb.append(ss < 10 ? "0" + ss : "" + ss);

        return sb.toString();
    }

    /**
     * Calls the base finish directly, bypassing the overridden finish and its shelf check.
     */
    public void finishActivity() {
        super.finish();
    }

    /**
     * Starts VoiceManagerService with the book id, trial flag, source id and chapter key. The same
     * bundle is returned so that onCreate can pass identical extras to bindService.
     */
    @NonNull
    public final Bundle startVoiceService() {
        Bundle b = new Bundle();
        b.putString(EXTRA_BOOK_ID, bookId);
        b.putBoolean(EXTRA_IS_TRIAL, isTrial);
        b.putString(EXTRA_FROM_ID, getIntent().getStringExtra(EXTRA_FROM_ID));
        b.putString(EXTRA_CHAPTER_KEY, chapterKey);

        Intent intent = new Intent(this, VoiceManagerService.class);
        intent.putExtras(b);
        startService(intent);

        return b;
    }

    public void initView() {
        // The stored quality index picks the preselected quality view further down, so its value
        // must be in 0..3.
        qualityIndex = NetworkUtils.getRawVoiceQuality();
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setUpLeftBg(getResources().getDrawable(R.drawable.btn_topbar_back_layer_selector));
        navigationBar.setBarOpaque(0, true);
        // The menu button and its popup are set up only for non-trial books, so trial mode shows
        // no right-hand menu.
        if (!isTrial) {
            navigationBar.setUpRightViewBg(getResources().getDrawable(R.drawable.voice_menu_selector));
            navigationBar.setUpRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is created once on first tap and reused after that. It takes
                    // hasUpdateRemind as it is at that moment and keeps its own toggle state from
                    // then on.
                    if (voiceMenu == null) {
                        voiceMenu = new VoiceMenuPopup(v.getContext(), bookId, hasUpdateRemind);
                    }
                    voiceMenu.showAsDropDown(v, 0, 20);
                }
            });
        }

        qualityPanel = findViewById(R.id.choice_quality_view);
        qualityPanel.setOnClickListener(this);

        clockPanel = findViewById(R.id.clock_view);
        clockPanel.setOnClickListener(this);

        mainBgView = findViewById(R.id.main_bg);
        goTextView = findViewById(R.id.go_text);
        loadingBar = (ProgressBar) findViewById(R.id.loading);
        bookCoverView = (ImageView) findViewById(R.id.book_cover);
        bookCoverView.setOnClickListener(this);

        seekBar = (SeekBar) findViewById(R.id.voice_seek);
        seekBar.setOnSeekBarChangeListener(seekListener);

        bookNameView = (TextView) findViewById(R.id.book_name);
        sourceView = (TextView) findViewById(R.id.book_source);
        authorView = (TextView) findViewById(R.id.book_author);
        anchorView = (TextView) findViewById(R.id.book_anchor);
        coinView = (TextView) findViewById(R.id.book_coin);
        statusView = (TextView) findViewById(R.id.book_statu);
        descView = (TextView) findViewById(R.id.book_desc);

        chapterNameView = (TextView) findViewById(R.id.chapter_name);
        currentPositionView = (TextView) findViewById(R.id.current_position);
        totalPositionView = (TextView) findViewById(R.id.total_position);

        coverContentView = (ImageView) findViewById(R.id.content);

        voicePreView = (TextView) findViewById(R.id.voice_pre);
        startView = (TextView) findViewById(R.id.start);
        voiceNextView = (TextView) findViewById(R.id.voice_next);

        clockTimeView = (TextView) findViewById(R.id.clock);
        clockTimeView.setOnClickListener(this);

        startView.setOnClickListener(this);
        voiceNextView.setOnClickListener(this);
        voicePreView.setOnClickListener(this);

        qualityViews[0] = (TextView) findViewById(R.id.voice_lq);
        qualityViews[1] = (TextView) findViewById(R.id.voice_hq);
        qualityViews[2] = (TextView) findViewById(R.id.voice_sq);
        qualityViews[3] = (TextView) findViewById(R.id.voice_auto);
        for (int i = 0; i < qualityViews.length; i++) {
            TextView view = qualityViews[i];
            view.setOnClickListener(qualityClickListener);
        }

        // Set default quality
        qualityIndex = NetworkUtils.getRawVoiceQuality();
        // Marks the saved quality as selected. This index must be in 0..3 or the array access
        // throws.
        qualityViews[qualityIndex].setSelected(true);
        clockViews[0] = (TextView) findViewById(R.id.clock_10);
        clockViews[1] = (TextView) findViewById(R.id.clock_20);
        clockViews[2] = (TextView) findViewById(R.id.clock_30);
        clockViews[3] = (TextView) findViewById(R.id.clock_40);
        clockViews[4] = (TextView) findViewById(R.id.clock_60);
        clockViews[5] = (TextView) findViewById(R.id.clock_close);

        rankGroupView = findViewById(R.id.rank_group);
        String[] times = getResources().getStringArray(R.array.voice_clock_items);
        // Binds each text from voice_clock_items to the clock view at the same position. The array
        // length decides how many of the six views get text and a listener.
        for (int i = 0; i < times.length; i++) {
            clockViews[i].setText(times[i]);
            clockViews[i].setOnClickListener(clockClickListener);
        }

        // Tapping the cover content opens the chapter list for the current book. It needs a bound
        // service to read the chapter index, name and cover.
        coverContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voiceService != null)
                    NorvoRioCategoryActivity.startNorvoRioCategory(
                            RealVoiceActivity.this, bookId,
                            voiceService.getChapterIndex(),
                            voiceService.getAlbumInfo().bookName,
                            voiceService.getAlbumInfo().coverUrl,
                            isTrial);
            }
        });

        rewardView = findViewById(R.id.reward);
        rewardView.setOnClickListener(this);
        downloadView = findViewById(R.id.download);
        shareView = findViewById(R.id.share);
        commentView = findViewById(R.id.comment);
        commentNumView = findViewById(R.id.comment_num);

        commentView.setOnClickListener(this);
        shareView.setOnClickListener(this);

        downloadView.setOnClickListener(this);
        rankGroupView.setOnClickListener(this);

        findViewById(R.id.tv_reward).setOnClickListener(this);

        // Trial books hide the whole operation row and keep tv_reward invisible but still taking
        // space. Other books show the row and remove tv_reward from the layout.
        if (isTrial) {
            findViewById(R.id.tv_reward).setVisibility(View.INVISIBLE);
            findViewById(R.id.op_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_reward).setVisibility(View.GONE);
            findViewById(R.id.op_layout).setVisibility(View.VISIBLE);
        }
        // Three fixed rank slots that applyBookInfo fills from the reward rank list, one avatar
        // per slot.
        rankHolders = new RankHolder[3];
        rankHolders[0] = new RankHolder(findViewById(R.id.rank_1));
        rankHolders[1] = new RankHolder(findViewById(R.id.rank_2));
        rankHolders[2] = new RankHolder(findViewById(R.id.rank_3));

        boolean doToVipFlag = UrlConfig.doToVipFlag;

        otherReadWayView = find(R.id.other_read_way);
        otherWayGroup = (LinearLayout) find(R.id.other_way_group);
    }

    public void finishSuper() {
        super.finish();
    }

    public HttpHelper httpHelper;

    /**
     * Requests book details (protocol 111) for the current book id and applies them on success. An
     * empty id returns before any request is made, so the latch is not counted down for that call.
     */
    public void loadBookInfo() {
        String bookId = this.bookId;
        if (TextUtils.isEmpty(bookId)) {
            return;
        }

        // Shows the waiting indicator only if it is not already up, so there is no second show
        // while the player is also loading.
        if (!isWaiting()) {
            showWaiting(0);
        }

        NetWriter writer = new NetWriter();
        writer.append("BookId", bookId);

        // The request is tagged 111 and forcePull is set, so the helper fetches this URL on every
        // call.
        String url = writer.url(111);

        HttpHelper.Builder builder = httpHelper.builder();
        builder.dataClass = ProtocolData.Response_111.class;
        builder.url = url;
        builder.tag = 111;
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.Response_111>(0) {

            @Override
            public void onPulled(@Nullable ProtocolData.Response_111 response) {
                // A result state of 10000 is the success code and is the only case that applies
                // the details. Other states only show the server's error text, when there is one.
                if (response.resultState == 10000) {
                    applyBookInfo(response);
                } else if (!TextUtils.isEmpty(response.errMsg)) {
                    ToastUtil.showMessage(response.errMsg);
                }

                // Counted down whatever the outcome, so a failed or rejected request still lets
                // the waiting indicator clear once the album arrives.
                onPlayerReady();
            }

            @Override
            public void onError(int httpStatusCode, @Nullable Throwable e) {
                onPlayerReady();
                ToastUtil.showMessage(R.string.common_message_netConnectFail);
            }
        };

        builder.get();
    }

    /**
     * Copies only the extras that are present, so a new intent without a key leaves the current
     * value in place. The trial flag is also copied into VoiceDialogs for use by the dialogs it
     * shows.
     */
    public final void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey(EXTRA_BOOK_ID)) {
            setBookId(bookId = intent.getStringExtra(EXTRA_BOOK_ID));
        }
        if (extras != null && extras.containsKey(EXTRA_IS_TRIAL)) {
            isTrial = intent.getBooleanExtra(EXTRA_IS_TRIAL, false);
        }
        if (extras != null && extras.containsKey(EXTRA_CHAPTER_KEY)) {
            chapterKey = intent.getStringExtra(EXTRA_CHAPTER_KEY);
        }
        VoiceDialogs.isTrial = isTrial;
    }

    public void setBookId(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }

        this.bookId = bookId;
    }

    /**
     * Loads the cover twice: once as the cover view's background, and once through a crop-and-blur
     * filter whose result becomes the faded screen background.
     */
    public void loadCover(String url) {
        drawablePullover.pullForViewBg(url, R.drawable.default_detail_book_bg, 0, 0, 0, bookCoverView);

        // When a go link has been stored on goTextView, the cover view also gets a selector image,
        // marking it as tappable (onClick opens that link).
        if (goTextView.getTag() != null) {
            bookCoverView.setImageResource(R.drawable.voice_book_cover_selector);
        }

        drawablePullover.pullDrawable(this, url, R.drawable.default_detail_book_bg, null,
                new BitmapFilter() {

                    @Override
                    public Bitmap process(Bitmap source) {
                        int[] screenSize = AppUtils.getScreenSize();
                        float screenWidth = screenSize[0];
                        float screenHeight = screenSize[1];
                        float aspectWidth = screenWidth / screenHeight;

                        int hHeight = source.getHeight();

                        // Takes a strip 70% as tall as the source, starting 30% down, with the
                        // width matched to the screen's aspect ratio. For a 1080x1920 screen and a
                        // 300x400 source: height 280, width 157, x 108, y 120.
                        int height = (hHeight * 7) / 10;
                        int width = (int) (height * aspectWidth);
                        int hWidth = source.getWidth();
                        // The horizontal offset is the screen-to-source width gap as a fraction of
                        // screen width, applied to the source width. In the example,
                        // (1080-300)/2/1080 is about 0.361 of 300, giving x = 108.
                        float sx = (screenWidth - hWidth) / 2f / screenWidth;
                        int x = (int) (source.getWidth() * sx);
                        int y = (source.getHeight() * 3) / 10;

                        try {
                            CropFilter filter = new CropFilter(x, y, width,
                                    height);
                            Bitmap cropBitmap = filter.process(source);
                            BlurFilter blurFilter = new BlurFilter(20, true);
                            return blurFilter.process(cropBitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return source;
                    }
                }, new IDrawablePullover.OnPullDrawableAdapter() {
                    @Override
                    public void onPulled(int adapterId, Bitmap bitmap, String url) {
                        final BitmapDrawable bitmapDrawable = new BitmapDrawable(RealVoiceActivity.this.getResources(), bitmap);
                        setBookBackground(bitmapDrawable);
                    }

                    @Override
                    public void onFail(String url, int errorCode, String errorMsg) {
                        Drawable defalut = getResources().getDrawable(R.drawable.default_detail_book_bg);
                        setBookBackground(defalut);
                    }
                });
    }

    /**
     * Only RESULT_OK results are acted on. After a purchase, the chapter list is reopened through
     * the cover content's click handler, with a direct launch if that view is missing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_BUY) {
            if (coverContentView != null)
                coverContentView.performClick();
            else if (voiceService != null)
                NorvoRioCategoryActivity.startNorvoRioCategory(
                        RealVoiceActivity.this, bookId,
                        voiceService.getChapterIndex(),
                        voiceService.getAlbumInfo().bookName,
                        voiceService.getAlbumInfo().coverUrl,
                        isTrial);
        } else if (requestCode == REQUEST_CHAPTER_SELECT) {
            // The chapter list returns either a buy request or the chosen chapter under
            // selectChapter. The buy flag is checked first and wins when both are set.
            Serializable obj = data.getSerializableExtra("selectChapter");
            boolean buy = data.getBooleanExtra(EXTRA_CONTENT_BUY, false);
            // A buy request is handled through the download button's click handler when that view
            // exists, with buyChapter as a direct route otherwise.
            if (buy) {
                if (downloadView != null)
                    downloadView.performClick();
                else if (voiceService != null)
                    buyChapter();
            } else if (obj instanceof ProtocolData.Response_1009_PandaChapterInfoForBinary) {
                ProtocolData.Response_1009_PandaChapterInfoForBinary selectChapter =
                    (ProtocolData.Response_1009_PandaChapterInfoForBinary) obj;
                try {
                    if (voiceService != null) {
                        // The chapter's index arrives as a string. Choosing a different chapter
                        // starts it, while choosing the current one resumes playback. A
                        // non-numeric index is caught below and nothing happens.
                        int chapterId = Integer.valueOf(selectChapter.index);
                        if (voiceService.getChapterIndex() != chapterId)
                            voiceService.playChapter(selectChapter);
                        else
                            voiceService.resume();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes the quality panel, then the clock panel, and only leaves the screen
        // when neither is open.
        if (qualityPanel.getVisibility() == View.VISIBLE) {
            qualityPanel.setVisibility(View.GONE);
        } else if (clockPanel.getVisibility() == View.VISIBLE) {
            clockPanel.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that checkDeviceFlag rejects within clickIntervalMs are dropped before any action
        // runs.
        if (!AppUtils.checkDeviceFlag(v.getId(), clickIntervalMs)) {
            return;
        }

        switch (v.getId()) {
            case R.id.book_cover:
                if (goTextView.getTag() != null) {
                    executeNdAction((String) goTextView.getTag());
                }
                break;
            case R.id.start:
                if (voiceService == null) {
                    break;
                }
                // If resolving the cache path fails, isFileExists stays false and the wifi check
                // below treats the chapter as not cached.
                String currentUrl = "";
                boolean isFileExists = false;
                try {
                    currentUrl = voiceService.getCurrentUrl();
                    String localPath =
                        new VoiceUrlResolver(this).getCachePath(currentUrl);
                    isFileExists = new File(localPath).exists();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A confirmation dialog is shown only when playback is stopped, the book is
                // wifi-only, and the current chapter is not cached locally. Otherwise play goes
                // ahead when a network connection exists, or a connection error toast is shown.
                if (!voiceService.isPlaying() && NetworkUtils.isWifiOnlyVoice(bookId) && !isFileExists) {
                    dialogCallback = new VoiceDialogs.DialogCallback() {
                        @Override
                        public void onConfirm(Dialog dialog1) {
                            playFromWifiConfirmed();
                            dialog1.dismiss();
                        }

                        @Override
                        public void onCancel(Dialog dialog1) {
                            dialog1.dismiss();
                        }

                        @Override
                        public void onSkip(Dialog dialog1) {

                            if (voiceService != null)
                                voiceService.setAutoStop(0);
                        }

                    };

                    currentDialog = VoiceDialogs.showNoWifiDialog(this, R.string.voice_no_wifi_listener,
                            R.string.cancel, R.string.continue_listener, dialogCallback, null, bookId);
                } else {
                    if (!NetworkState.isConnected()) {
                        ToastUtil.showMessage(R.string.net_connect_error);
                    } else {
                        playFromWifiConfirmed();
                    }
                }
                break;
            case R.id.voice_pre:
                if (voiceService != null) {
                    voiceService.previous();
                }
                break;
            case R.id.voice_next:
                if (voiceService != null) {
                    voiceService.next();
                }
                break;
            case R.id.download:
                if (voiceService != null) {
                    voiceService.download();
                }
                break;
            case R.id.comment:
                if (!TextUtils.isEmpty(commentLink)) {
                    executeNdAction(commentLink);
                }
                if (commentNumView != null) {
                    commentNumView.setVisibility(View.GONE);
                }
                break;
            case R.id.reward:
            case R.id.tv_reward:
                // Type 1 is passed for full books and 2 for trial books. A successful reward
                // reloads the book details so ranks and counts update.
                PresentRewardDialog dialog = new PresentRewardDialog(this, bookId, !isTrial ? 1 : 2, new PresentRewardDialog.SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        loadBookInfo();
                    }
                });
                if (!isFinishing() && !isDestroyed()) {
                    dialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.clock:
                showClockPanel();
                break;
            case R.id.clock_view:
                hideClockPanel();
                break;
            case R.id.choice_quality_view:
                qualityPanel.setVisibility(View.GONE);
                break;
            case R.id.rank_group: {
                // The link is set as the tag in applyBookInfo. It stays null until a rank list
                // arrives, and a null or empty link does nothing.
                String link = (String) rankGroupView.getTag();
                if (!StringUtils.isEmpty(link)) {
                    executeNdAction(link);
                }
                break;
            }
            case R.id.share: {
                if (voiceService == null) {
                    break;
                }
                String title = getResources().getString(R.string.changdu_share);
                String name = getResources().getString(R.string.app_name);
                // The fixed parts (share title and app name) are subtracted from the budget. For
                // example, with a 6-character title and a 4-character app name, retain is 120, so
                // a 200-character description is cut to its first 120 characters.
                int fixedLength = name.length() + title.length();
                String descHtml = voiceService.getAlbumInfo().descText;
                String desc;
                if (descHtml == null) {
                    desc = "";
                } else {
                    desc = Html.fromHtml(descHtml).toString();
                }
                // Shared text is kept within 130 characters, so a long description is cut short
                int retain = 130 - fixedLength;
                // A description over the limit is cut and followed by the truncation marker and
                // "@" plus the app name. A shorter one is followed by the closing marker and the
                // same suffix.
                String description = desc.length() > retain ? title + desc.substring(0, retain) + "\u00b7\u00b7\u00b7@" + name : title + desc + "\u3002@" + name;
                HashMap<String, Object> shareParam = new HashMap<String, Object>();
                shareParam.put("BookId", bookId);
                shareParam.put("Type", 2);

                ShareParams shareParams = new ShareParams(shareParam);
                ShareImageParams imageParams = new ShareImageParams(0);
                imageParams.bookId = bookId;
                imageParams.type = 2;
                // The image share parameters are used only when shareLink carries useMini=1. A
                // null or unparsable link is caught and falls back to no image parameters.
                String isMiniProgram = null;
                try {
                    Uri uri = Uri.parse(shareLink);
                    isMiniProgram = uri.getQueryParameter("useMini");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                ShareDownUpActivity.setShareInfo(voiceService.getAlbumInfo().coverUrl, description,
                        voiceService.getAlbumInfo().bookName, shareLink, 0, "1".equals(isMiniProgram) ? imageParams : null);
                ShareDownUpActivity.showShare(RealVoiceActivity.this, shareParams);
                break;

            }
            default:
                break;
        }
    }

    /**
     * Holds one avatar slot of the reward rank row. The avatar is drawn as a circle with a 1px
     * white border, and a badge view shows the place.
     */
    public static class RankHolder {

        public IDrawablePullover drawablePullover = DrawablePulloverFactory.createDrawablePullover();
        public View rootView;
        public View rankView;
        public RoundImageView headImageView;

        public RankHolder(View rootView) {
            headImageView = (RoundImageView) rootView.findViewById(R.id.img_head);
            headImageView.setCircle(true);
            headImageView.setBorderWidth(1);
            headImageView.setBorderColor(headImageView.getContext().getResources().getColor(R.color.white));
            rankView = rootView.findViewById(R.id.rank);
            this.rootView = rootView;
        }

        /**
         * Loads the avatar with a default placeholder. Ranks 1 and 2 get their own badges, and any
         * other rank value uses the third-place badge.
         */
        public void setRankImage(String url, int rank) {

            drawablePullover.pullForImageView(url, R.drawable.default_avatar, headImageView);
            if (1 == rank) {
                rankView.setBackgroundResource(R.drawable.voice_rank_1);
            } else if (2 == rank) {
                rankView.setBackgroundResource(R.drawable.voice_rank_2);
            } else {
                rankView.setBackgroundResource(R.drawable.voice_rank_3);
            }
        }
    }

    /**
     * Order matters: the intent is read before initView because initView depends on isTrial, and
     * the service is started before it is bound with the same bundle. The book request goes out
     * last, so both latch arrivals can happen in either order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.realvoice);
        httpHelper = HttpHelperFactory.create(HttpHelper.Companion);
        drawablePullover = DrawablePulloverFactory.createDrawablePullover();
        playStatus = null;
        handleIntent(getIntent());
        initView();
        applyQualityTexts();
        final Bundle b = startVoiceService();
        // On connect, the player callback is registered and the host is marked started. If no book
        // id came with the intent, the service's id is used, so later requests use the book the
        // service is playing.
        serviceConnection = new VoiceServiceConnection(0) {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                this.binder = service;
                voiceService = getService();
                voiceService.setCallback(playerCallback);
                voiceService.onHostStart();

                if (TextUtils.isEmpty(bookId)) {
                    bookId = voiceService.getBookId();
                }

                // The shelf lookup runs on the executor, and bookShelfItem is written from that
                // thread when it finishes.
                NetExecutors.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        bookShelfItem =
                            BookShelfHelper.findItem(getDBBookId(), isTrial);

                    }
                });

                fetchRewardInfo();
            }
        };
        // Records whether binding succeeded. unbindVoiceService only unbinds when this is true.
        serviceBound =
            ServiceController
                .getInstance()
                .bindService(this,
                             VoiceManagerService.class,
                             b,
                             serviceConnection,
                             BIND_AUTO_CREATE,
                             true);

        loadBookInfo();
    }

    @Override
    public void onDestroy() {
        DeskManager.INSTANCE.unregister(this);
        unbindVoiceService();
        // A service that is not playing is stopped with the screen, while one that is playing
        // keeps going after the screen is destroyed.
        if (voiceService != null && !voiceService.isPlaying()) {
            voiceService.stop();
        }
        // Cleared after unbinding so that no reference to this screen's callback remains in the
        // activity.
        playerCallback = null;
        cancelFadeAnimation();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New extras overwrite only the fields they carry and are forwarded to the service so it
        // can switch as well.
        handleIntent(intent);
        if (voiceService != null)
            voiceService.updateIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Tells the service when the screen becomes visible or hidden. Before the first bind,
        // voiceService is null and onServiceConnected sends the start signal itself.
        if (voiceService != null)
            voiceService.onHostStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (voiceService != null)
            voiceService.onHostStop();
    }

    /**
     * Resumes playback after the wifi confirmation was accepted or was not needed. It does nothing
     * until the service is bound.
     */
    public final void playFromWifiConfirmed() {
        if (voiceService != null)
            voiceService.resume();
    }

    /**
     * Repeated statuses return early. playStatus starts as null, so the first real status is
     * always applied. Start and pause pick the button image, and loading swaps the button for the
     * progress bar.
     */
    public final void applyPlayStatus(PlayStatus status) {
        if (status == playStatus) {
            return;
        }
        playStatus = status;
        if (startView != null) {
            switch (playStatus) {
                case start:
                    startView.setBackgroundResource(R.drawable.voice_start_selector);
                    break;
                case pause:
                    startView.setBackgroundResource(R.drawable.voice_pause_selector);
                    break;
                default:
                    break;
            }
            // Any status other than loadding shows the button and hides the progress bar, so the
            // two views never both show.
            if (playStatus != PlayStatus.loadding) {
                loadingBar.setVisibility(View.GONE);
                startView.setVisibility(View.VISIBLE);
            } else {
                startView.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);

            }
        }
    }

    public void hideClockPanel() {
        clockPanel.setVisibility(View.GONE);
    }

    @Override
    public boolean onFlingExitExcute() {
        return false;
    }

    /**
     * Each call takes one count off loadLatch. Once it reaches zero, every later call also hides
     * the waiting indicator, because the count stays at zero.
     */
    public final void onPlayerReady() {
        loadLatch.countDown();
        if (loadLatch.getCount() == 0) {
            hideWaiting();
        }
    }

    /**
     * Does nothing for an empty book id or "0". The reward view opens chapter rewards with type 0,
     * and the tv_reward view opens type 1 without the chapter flag.
     */
    public void showChapterReward(View view) {
        if (TextUtils.isEmpty(bookId) || "0".equals(bookId)) {
            return;
        }

        boolean isChapterReward = false;
        int type = 0;
        if (view.getId() == R.id.reward) {
            isChapterReward = true;
        } else if (view.getId() == R.id.tv_reward) {
            type = 1;
        }
        DeatilRewardActivity.startRewardVoice(this, bookId, type, isChapterReward, 0);
    }

    /**
     * Sends the protocol 3013 request for the current book id with forcePull set. No callback is
     * attached here, so the reply is not read by this screen.
     */
    public final void fetchRewardInfo() {
        NetWriter netWriter = new NetWriter();
        netWriter.append("BookId", bookId);
        String url = netWriter.url(3013);

        HttpHelper.Builder builder = httpHelper.builder();
        builder.dataClass = ProtocolData.BaseResponse.class;
        builder.url = url;
        builder.tag = 3013;
        builder.forcePull = true;
        builder.get();
    }

    /**
     * Fills the rank row, update-reminder flag, comment count, share and comment links, and the
     * other-reading-ways icons from the protocol 111 reply.
     */
    public void applyBookInfo(ProtocolData.Response_111 response) {
        if (response == null)
            return;

        if (response.RwardRankInfo != null && !response.RwardRankInfo.isEmpty()) {
            rankGroupView.setVisibility(View.VISIBLE);
            rankGroupView.setTag(response.RewardRankLink);
            // Shows one slot per entry, up to three. A list of two fills slots 0 and 1 with rank
            // badges 1 and 2.
            if (response.RwardRankInfo.size() > 0) {
                rankHolders[0].rootView.setVisibility(View.VISIBLE);
                rankHolders[0].setRankImage(response.RwardRankInfo.get(0).HeadImg, 1);
            }
            if (response.RwardRankInfo.size() > 1) {
                rankHolders[1].rootView.setVisibility(View.VISIBLE);
                rankHolders[1].setRankImage(response.RwardRankInfo.get(1).HeadImg, 2);
            }
            if (response.RwardRankInfo.size() > 2) {
                rankHolders[2].rootView.setVisibility(View.VISIBLE);
                rankHolders[2].setRankImage(response.RwardRankInfo.get(2).HeadImg, 3);
            }
        } else {
            rankGroupView.setVisibility(View.GONE);
        }

        hasUpdateRemind = (response.HasUpdateRemind == 1);

        // The count badge uses a wider background once the count text is longer than one
        // character, for example "12" rather than "7".
        if (!TextUtils.isEmpty(response.CommentNum)) {
            TextView commentNumView =
                (TextView) findViewById(R.id.comment_num);
            commentNumView.setText(response.CommentNum);
            if (response.CommentNum.length() > 1) {
                ViewUtil.setBackground(commentNumView, mContext
                        .getResources().getDrawable(
                                R.drawable.book_detail_comment_count_bg));
            } else {
                ViewUtil.setBackground(commentNumView, mContext
                        .getResources().getDrawable(
                                R.drawable.book_detail_comment_count_single));
            }
        }
        shareLink = response.ShareLink;
        commentLink = response.CommentLink;
        // The group is cleared before icons are added, so reloading book info after a reward does
        // not duplicate them. With no icons, the section keeps its current visibility.
        if (response.jumpIcons != null && response.jumpIcons.size() > 0) {
            otherReadWayView.setVisibility(View.VISIBLE);
            otherWayGroup.removeAllViews();
            for (ProtocolData.Response_111_JumpIcon jumpIcon : response.jumpIcons) {
                View view = createJumpIconView(jumpIcon);
                otherWayGroup.addView(view);
            }
        }
    }

    /**
     * Assumes qualityViews and qualityTextIds have the same length, since labels are matched by
     * index.
     */
    public void applyQualityTexts() {
        for (int i = 0; i < qualityViews.length; i++) {
            TextView view = qualityViews[i];
            view.setText(getString(qualityTextIds[i]));
        }
    }

    /**
     * For books that are not wifi-only, the selection is applied at once: the tapped view is
     * selected, its index saved and persisted, and the service told the new quality. Wifi-only
     * books hide the panel and apply the same change only after the user confirms.
     */
    public View.OnClickListener qualityClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (!NetworkUtils.isWifiOnlyVoice(bookId)) {
                for (int i = 0; i < qualityViews.length; i++) {
                    TextView view = qualityViews[i];
                    view.setSelected(v == view);
                    if (v == qualityViews[i]) {
                        qualityIndex = i;
                    }
                }
                applyQuality(qualityIndex);
                if (voiceService != null)
                    voiceService.setQuality(NetworkUtils.getVoiceQuality());
            } else {
                // The panel closes before the dialog appears so that the dialog is not shown over
                // it.
                qualityPanel.setVisibility(View.GONE);

                VoiceDialogs.DialogCallback callback = new VoiceDialogs.DialogCallback() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        for (int i = 0; i < qualityViews.length; i++) {
                            TextView view = qualityViews[i];
                            view.setSelected(v == view);
                            if (v == qualityViews[i]) {
                                qualityIndex = i;
                            }
                        }
                        applyQuality(qualityIndex);
                        if (voiceService != null)
                            voiceService.setQuality(NetworkUtils.getVoiceQuality());
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onSkip(Dialog dialog) {

                        if (voiceService != null)
                            voiceService.setAutoStop(0);
                    }
                };
                RealVoiceActivity.this.dialogCallback = callback;
                currentDialog = VoiceDialogs.showNoWifiDialog(RealVoiceActivity.this, R.string.voice_no_wifi_listener,
                        R.string.cancel, R.string.continue_listener, callback, null, bookId);
            }
        }
    };
    /**
     * Marks the tapped timer view as selected. The value from getWifiVoiceMode decides whether the
     * timer is set now, refused with a network toast, or set after confirmation.
     */
    public View.OnClickListener clockClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            for (int i = 0; i < clockViews.length; i++) {
                TextView view = clockViews[i];
                view.setSelected(v == view);
            }
            // 1 sets the timer at once, 0 has no network, 2 asks for confirmation first
            int networkType = NetworkUtils.getWifiVoiceMode(bookId, 0);
            if (networkType == 1) {
                if (v.getTag() != null) {
                    // The view's tag is parsed as a whole number and multiplied by 1000 before it
                    // goes to the service, so a tag of "10" sends 10000. A view with no tag sets
                    // nothing, and a non-numeric tag throws.
                    int min = Integer.parseInt((String) v.getTag());

                    if (voiceService != null)
                        voiceService.setSleepTimer(min * 1000);
                }
            } else if (networkType == 0) {
                ToastUtil.showMessage(R.string.common_message_netConnectFail);
            } else if (networkType == 2) {
                VoiceDialogs.DialogCallback callback = new VoiceDialogs.DialogCallback() {
                    @Override
                    public void onConfirm(Dialog dialog) {

                        if (v.getTag() != null) {
                            int min = Integer.parseInt((String) v.getTag());

                            if (voiceService != null)
                                voiceService.setSleepTimer(min * 1000);
                        }

                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onSkip(Dialog dialog) {
                        if (voiceService != null)
                            voiceService.setAutoStop(0);
                    }
                };
                RealVoiceActivity.this.dialogCallback = callback;
                currentDialog = VoiceDialogs.showNoWifiDialog(RealVoiceActivity.this, R.string.voice_no_wifi_listener,
                        R.string.cancel, R.string.continue_listener, callback, null, bookId);
            }

            // The panel closes 200 ms later in every branch, which leaves the new selection
            // visible for a moment.
            v.postDelayed(new Runnable() {

                @Override
                public void run() {
                    hideClockPanel();
                }
            }, 200);
        }
    };

    /**
     * Builds one 55x25 dp icon with 10 dp of right padding. The icon's link is stored in its tag
     * and opened on tap.
     */
    public final View createJumpIconView(final ProtocolData.Response_111_JumpIcon jumpIcon) {
        ImageView ret = new ImageView(this);
        ViewGroup.LayoutParams layoutParams =
            new ViewGroup.LayoutParams(AppUtils.dpToPxPlain(55),
                                       DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext,
                                                                       25));
        ret.setLayoutParams(layoutParams);
        drawablePullover.pullForImageView(jumpIcon.icon, ret);
        ret.setPadding(0, 0, DeviceUtils2
                .dipToPxWithContext(ApplicationInit.appContext, 10), 0);
        ret.setTag(jumpIcon.link);
        ret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pageLink = (String) v.getTag();
                executeNdAction(pageLink);
            }
        });
        return ret;
    }

    /**
     * Leaves the current text in place when the new value is null or empty, so fields from the
     * layout or an earlier album survive partial updates.
     */
    public final void setTextIfNotEmpty(TextView view, String text) {
        if (!TextUtils.isEmpty(text))
            view.setText(text);
    }

    public void setViewsEnabled(boolean enable, View... views) {
        for (View v : views) {
            Drawable bg = v.getBackground();
            v.setEnabled(!enable);
            if (enable) {
                bg.setAlpha(125);
            } else {
                bg.setAlpha(255);
            }
        }
    }

    /**
     * Shows the icon for this index on the navigation bar, closes the quality panel and saves the
     * index through NetworkUtils. The index must be in 0..3.
     */
    public void applyQuality(int qualityIndex) {
        int icon = qualityIcons[qualityIndex];
        navigationBar.setUpRightViewBg(getResources().getDrawable(icon));
        qualityPanel.setVisibility(View.GONE);
        NetworkUtils.setVoiceQuality(qualityIndex);
    }

    public void showClockPanel() {
        clockPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Seek bar progress is in milliseconds, as set in onChapterStart. User drags seek the service
     * at once, and every change, user or not, updates the elapsed-time label.
     */
    public SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser && voiceService != null) {
                voiceService.seekTo(progress);
            }

            // Divides by 1000 to get seconds for mm:ss, so a progress of 95000 shows as 01:35.
            currentPositionView.setText(getTimeStringFromSecond((progress / 1000)));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            // Releasing the thumb while playback is stopped seeks to the released position and
            // then starts playing.
            if (voiceService != null && !voiceService.isPlaying()) {
                voiceService.seekTo(seekBar.getProgress());
                voiceService.start();
            }
        }
    };

    /**
     * Statuses that applyPlayStatus reacts to. loadding is the only one that shows the progress
     * bar in place of the start button.
     */
    public enum PlayStatus {
        start, pause, loadding,
    }

    public VoiceMenuPopup voiceMenu;

    /**
     * Drop-down menu with a single toggle for new-chapter update alerts. Its selected state
     * mirrors updateEnabled and changes only after the server accepts the request.
     */
    public static class VoiceMenuPopup extends PopupWindow {
        public boolean updateEnabled;
        public String bookIds;

        public VoiceMenuPopup(Context context, String bookIds, boolean updateEnabled) {
            super(context);
            this.bookIds = bookIds;
            this.updateEnabled = updateEnabled;
            View contentView = LayoutInflater.from(context).inflate(R.layout.voice_menu_layout, null);
            setContentView(contentView);
            setFocusable(true);
            setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            setAnimationStyle(R.style.popwin_bottom_anim);

            // A background drawable is set together with setOutsideTouchable, so a tap outside
            // closes the popup.
            setBackgroundDrawable(new BitmapDrawable());
            setOutsideTouchable(true);
            View view = contentView.findViewById(R.id.update);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleUpdate(v);
                }
            });
            view.setSelected(this.updateEnabled);
        }

        /**
         * Sends protocol 70006 with StateType 0 to turn alerts off when they are on, and 1 to turn
         * them on when they are off.
         */
        public void toggleUpdate(final View anchor) {
            int stateType = updateEnabled ? 0 : 1;
            NetWriter netWriter = new NetWriter();
            netWriter.append("BookIDS", bookIds);
            netWriter.append("StateType", stateType);
            String url = netWriter.url(70006);

            HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
            builder.dataClass = ProtocolData.BaseResponse.class;
            builder.tag = 70006;
            builder.url = url;
            builder.forcePull = true;
            builder.callback = new HttpCallback<ProtocolData.BaseResponse>(0) {

                @Override
                public void onPulled(@Nullable ProtocolData.BaseResponse response) {
                    // Only result state 10000 flips updateEnabled and the anchor's selected state,
                    // each followed by its matching toast. Any other state or a network error
                    // leaves the toggle unchanged and shows the error toast.
                    if (response.resultState == 10000) {
                        updateEnabled = !updateEnabled;
                        if (anchor != null) {
                            anchor.setSelected(updateEnabled);
                        }
                        if (updateEnabled) {
                            ToastUtil.showMessage(R.string.menu_update_tip);
                        } else {
                            ToastUtil.showMessage(R.string.menu_update_tip2);
                        }
                    } else {
                        ToastUtil.showMessage(R.string.notify_me_by_new_chapter_error);
                    }
                }

                @Override
                public void onError(int httpStatusCode, @Nullable Throwable e) {
                    ToastUtil.showMessage(R.string.notify_me_by_new_chapter_error);
                }
            };

            builder.get();
        }

    }
}
