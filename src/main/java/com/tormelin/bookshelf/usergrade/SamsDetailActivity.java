/*
 * Runs a chat-style conversation screen for one message entry passed in the intent: a message
 * list, a text input with a smiley panel, horizontal quick-tip chips and image sending. Data work
 * goes to the ChatPresenter created in createPresenter, and the presenter drives the screen back
 * through the FullView callbacks such as setEntries, updateEntry, setEntryChecked and
 * setRefreshing. Push messages arrive through PushMessageListener and are handled when the UI is
 * idle. handleNewMessage sets pendingNewMessage, and the next setEntries call consumes it. In
 * onCreate, focusChangeListener must exist before initView and initData, because both hand it to
 * views. initView must run before initData, which uses listView. Keyboard and smiley state is
 * shared through keyboardPending, currentEditText and the smiley icon.
 */
package com.tormelin.bookshelf.usergrade;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.UrlConfig;
import com.tormelin.bugs.AndroidBug5497Workaround;
import com.tormelin.chat.SpanEditText;
import com.tormelin.chat.smiley.SmileyView;
import com.tormelin.common.BitmapUtil;
import com.tormelin.common.PhotoChoiceWindow;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.ViewPictureActivity;
import com.tormelin.common.data.CheckUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.db.entity.MessageInfo;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.MsgInfo;
import com.tormelin.picture.fetcher.PictureFetcher;
import com.tormelin.zone.CDWebViewActivity;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;
import com.tormelin.zone.adapter.creator.widget.NavigationView;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.personal.MessageMetaData;
import com.tormelin.zone.personal.MsgTransform;

import analytics.CrashReporter;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.file.FileUtils;
import ui.keyboard.SoftKeyboardListener;
import app.util.core.ErrorLogger;
import prefs.PreferenceHelper;
import app.push.notify.PushMessageListener;
import app.push.notify.PushNotificationManager;
import app.session.model.SessionManager;
import storage.dirs.CacheDirs;
import storage.dirs.ExternalCacheDirProvider;
import app.text2.StringUtils;
import app.data.AppUtils;
import app.recycle.DrawableUtils;
import app.recycle.SimpleFetchCallback;
import app.util.ClipboardUtils;
import app.util.ResourceExtractor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

import org.json.JSONObject;

/**
 * Default page id for statistics; initData replaces it through setPageId for two specific uids.
 */
@app.stat.PageId(pageId = "100495")
public class SamsDetailActivity extends BaseMvpActivity<UserGradeContract.ActionView>
        implements UserGradeContract.FullView, PushMessageListener,
        SoftKeyboardListener.KeyboardCallback,
        View.OnClickListener {

    /**
     * Intent extra holding the serialized MessageMetaData.Entry; initData finishes the activity
     * when it is absent.
     */
    public static final String EXTRA_MESSAGE_USER = "message_user";

    public static final String MESSAGE_URI = "content://com.tormelin.zone.personal.message";


    /**
     * Boolean extra, default false, that initData passes with the entry to the presenter's
     * setCommentChecked.
     */
    public static final String EXTRA_IS_FEEDBACK = "isFeedBack";

    /**
     * Prefix for per-tip preference keys; the tip name is appended. A stored true means the tip
     * was tapped once, so showHostProblem clears its red notice from then on.
     */
    public static final String KEY_HIDE_SMS_QUICK_TIP = "HideSmsQuickTip";

    /**
     * Upper bound on the trimmed message length before sending. A 1001-character message is
     * rejected with a toast that shows 1000.
     */
    public static final int MAX_MESSAGE_LENGTH = 1000;

    /**
     * View id given to the load-more button that initView builds.
     */
    public static final int LOAD_MORE_BUTTON_ID = 1683;

    /**
     * Conversation entry read from the intent in initData; onResume derives the service id for
     * timing reports from it.
     */
    public MessageMetaData.Entry messageEntry;

    /**
     * Input area, hidden by updateEntry for uid "0" and for one other specific uid.
     */
    public LinearLayout bottomPanel;

    public ListView listView;

    /**
     * Header holding an indeterminate spinner; addHeader and removeHeader attach it to the list.
     */
    public FrameLayout headerFrame;
    public NavigationBar navigationBar;
    public SpanEditText inputEditText;

    public TextView sendButton;
    public RefreshGroup refreshGroup;
    public TextView helpInfoView;
    public ImageView imageTypeButton;

    public SmileyView smileyView;
    public TextView reportButton;
    public TextView blankButton;
    public View rightMenuView;

    /**
     * Reports keyboard visibility through onKeyboardShown and onKeyboardHidden; detached in
     * onDestroy.
     */
    public SoftKeyboardListener keyboardHelper;

    public SmsDetailAdapter chatAdapter;

    /**
     * Released with clear() in onDestroy.
     */
    public AndroidBug5497Workaround bug5497Workaround;

    /**
     * Built in onCreate before initView and initData, which give it to the input field and the
     * adapter.
     */
    public View.OnFocusChangeListener focusChangeListener;

    /**
     * Entry from the last long press; initData resets it to null, and it is reused when a
     * long-pressed view carries no entry tag.
     */
    public MessageMetaData.Entry selectedEntry;

    /**
     * At most one delayed resend is pending; scheduleDelayedResend cancels the previous one before
     * posting, and onDestroy cancels it.
     */
    public com.tormelin.frame.activity.ManagedRunnable pendingTask = null;

    /**
     * Cancelled in onDestroy when non-null.
     */
    public Timer timer;

    /**
     * Blank spacer footer, created lazily by setRefreshing and reused on later calls.
     */
    public View loadMoreFooter;

    /**
     * Shown only while setRefreshing(true) is in effect; tapping it calls the presenter's
     * showEmptyState.
     */
    public View closeServiceView;

    public View imagePickView;

    /**
     * Click handler for message heads, set through setHeadClickListener. For a tagged entry with a
     * non-empty uid it calls showCommentError, but only when NdActionHelper allows execution and
     * the uid is not one of the two special uids.
     */
    public final View.OnClickListener messageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A false result from AppUtils.checkDeviceFlag, keyed by this view's hash code with
            // 1000, drops the click. The same guard is used in the other click handlers.
            if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
                return;
            }

            Object object = v.getTag(R.id.style_click_wrap_data);
            if (object instanceof MessageMetaData.Entry) {
                MessageInfo messageInfo = (MessageInfo) object;
                if (!NdActionHelper.canExecute(SamsDetailActivity.this)) {

                } else if (!TextUtils.isEmpty(messageInfo.uid)) {
                    if ("37535164".equals(messageInfo.uid)) {

                    } else if ("112056314".equals(messageInfo.uid)) {

                    } else {
                        getPresenter().showCommentError(messageInfo.uid);
                    }
                }
            }
        }
    };

    /**
     * Adapter content-click handler that retries sending an entry.
     */
    public final View.OnClickListener resendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
                return;
            }

            MessageMetaData.Entry entry = (MessageMetaData.Entry) v
                    .getTag(R.id.style_click_wrap_data);
            if (entry == null) {
                return;
            }

            // A result of 0 from checkCondition lets the retry go ahead; any other result only
            // shows the no-network toast.
            if (CheckUtil.checkCondition() == 0) {
                // sendSuccess == -1 marks a retry already started, so a second tap on the same
                // entry does nothing.
                if (entry.sendSuccess == -1) {
                    return;
                }

                entry.sendSuccess = -1;
                // hideLoading here only calls notifyDataSetChanged, so the row redraws in its new
                // -1 state before the presenter's showReplyDialog runs.
                hideLoading();

                getPresenter().showReplyDialog(entry.uid, entry);
            } else {
                showMessage(ResourceExtractor.getString(R.string.send_no_net_fail_tip));
            }
        }
    };
    /**
     * Set from the isFromRabbitMq extra in onCreate; when true, finish() also calls
     * launchMainIfSingle.
     */
    public boolean finishOnExit = false;
    /**
     * Posted 100 ms after the keyboard is hidden, so the smiley panel opens after the keyboard has
     * gone. It returns early when smileyView is already destroyed.
     */
    public Runnable showSmileyRunnable = new Runnable() {
        @Override
        public void run() {
            if (DeviceUtils2.isViewDestroyed(smileyView)) {
                return;
            }
            if (null != smileyView)
                smileyView.setShow(true);
        }
    };

    /**
     * Set by handleNewMessage and cleared by the next setEntries, which then checks the first
     * entry's message type.
     */
    public boolean pendingNewMessage = false;

    /**
     * Shared handler for the navigation-bar left button, the input field, the send button, the
     * smiley toggle, the help-info text and the load-more button. The left-button check runs
     * before the throttle guard, so back taps are never dropped.
     */
    public View.OnClickListener navClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same action as the back key in onKeyDown: the presenter's showLoading followed by
            // hideKeyboard.
            if (null != navigationBar && navigationBar.isLeftTarget(v)) {
                getPresenter().showLoading();
                hideKeyboard();
                return;
            }

            if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
                return;
            }

            int id = v.getId();

            switch (id) {
                // Tapping the input while the smiley panel is open closes the panel and restores
                // the smiley icon.
                case R.id.sms_edit:
                    if (smileyView.isShowing()) {
                        imageTypeButton.setImageResource(R.drawable.icon_smiley_catch);
                        smileyView.setShow(false);
                    }
                    break;
                case R.id.btn_send_1:
                    // The text is trimmed before both checks: "   " gives the empty toast, 1001
                    // characters give the over-range toast, and anything else goes to the
                    // presenter's showToast. Clearing the input afterwards fires the text watcher,
                    // which disables the send button.
                    String message = inputEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(message)) {
                        ToastUtil.showRes(R.string.usergrade_sms_send_empty);
                    } else if (message.length() > MAX_MESSAGE_LENGTH) {
                        ToastUtil.showFormat(R.string.submitOverRange, MAX_MESSAGE_LENGTH);
                    } else {
                        getPresenter().showToast(message);
                        inputEditText.setText("");
                    }
                    break;
                // Toggles between keyboard and smiley panel. When opening, the keyboard is hidden
                // and the panel is bound first, then showing is posted 100 ms later. Removing
                // earlier callbacks first keeps repeated taps from queuing several shows.
                case R.id.chat_img_type_selected:
                    if (smileyView.isShowing()) {
                        imageTypeButton.setImageResource(R.drawable.icon_smiley_catch);
                        requestInputFocus();
                        smileyView.setShow(false);
                    } else {
                        imageTypeButton.setImageResource(R.drawable.icon_key_catch);
                        hideKeyboard();
                        showSmileyPanel();
                        v.removeCallbacks(showSmileyRunnable);
                        v.postDelayed(showSmileyRunnable, 100);
                    }
                    break;
                // Opens the FAQ web page through showFooter.
                case R.id.tv_help_info:
                    showFooter();
                    break;
            }
        }
    };

    /**
     * Copies an entry's text to the clipboard and consumes the long press.
     */
    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            // Falls back to the previously selected entry when the view carries no entry tag. If
            // no entry was ever selected, nothing is copied.
            Object obj = v.getTag();

            if (null != obj && obj instanceof MessageMetaData.Entry) {
                selectedEntry = (MessageMetaData.Entry) obj;
            }

            // After this check, the copied text is msgTrans.content when messageType is 1 or 2. It
            // is the raw msg in every other case, including when msgTrans is null.
            if (null == selectedEntry) {
                return false;
            }

            (ClipboardUtils.getClipboardManager()).setText(
                    selectedEntry.msgTrans == null ? selectedEntry.msg :
                    selectedEntry.msgTrans.messageType == 1 ?
                            selectedEntry.msgTrans.content :
                            selectedEntry.msgTrans.messageType == 2 ?
                                    selectedEntry.msgTrans.content :
                                    selectedEntry.msg);

            // Stores the copy time in milliseconds under "lastcliptime" in the default
            // preferences.
            PreferenceHelper.getDefault()
                    .putLong("lastcliptime", Calendar.getInstance().getTimeInMillis());
            ToastUtil.showText(getResources().getString(R.string.hint_copied_to_clipboard));
            return true;
        }
    };

    /**
     * Root click handler for list rows. It looks up the plain tag first and the
     * style_click_wrap_data tag second. A non-entry tag hides the keyboard and the smiley panel.
     */
    public View.OnClickListener contentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object o = v.getTag();
            if (null == o) {
                o = v.getTag(R.id.style_click_wrap_data);
            }

            if (null == o) {
                return;
            }

            if (o instanceof MessageMetaData.Entry) {
                MessageMetaData.Entry entry = (MessageMetaData.Entry) o;

                // Exposure tracking runs for every entry click, even when the entry has no
                // msgTrans and nothing else happens.
                SmsDetailAdapter.trackExposure(v, entry, false);

                if(entry.msgTrans == null) return;

                // Types 1, 2 and 105 run the link URL through NdActionHelper. Type 100 votes
                // through the help or no_help views and opens the link from any other view. Other
                // types do nothing.
                switch (entry.msgTrans.messageType) {
                    case 1:
                    case 2:
                        NdActionHelper.with(SamsDetailActivity.this).execute(null, entry.msgTrans.linkUrl, null, null);
                        break;
                    case 100:
                        int id = v.getId();

                        if (id == R.id.help) {
                            // true records "helpful"; the no_help branch below passes false.
                            getPresenter().setVoteState(entry, true);
                        } else if (id == R.id.no_help) {
                            getPresenter().setVoteState(entry, false);
                        } else {
                            NdActionHelper
                                    .with(SamsDetailActivity.this)
                                    .execute(null, entry.msgTrans.linkUrl, null, null);
                        }
                        break;
                    case 105:
                        NdActionHelper
                                .with(SamsDetailActivity.this)
                                .execute(null, entry.msgTrans.linkUrl, null, null);
                        break;
                }
            } else {
                hideKeyboard();
                hideSmileyPanel();
            }
        }
    };

    /**
     * Horizontal chip list, made visible by updateEntry only for one specific uid.
     */
    public RecyclerView quickTipsView;

    public SamsQuickTipAdapter quickTipAdapter;
    public IDrawablePullover drawablePullover;
    /**
     * Set true by onKeyboardHidden and false by onKeyboardShown and by hideKeyboard; hideKeyboard
     * calls hideSoftInput only while it is true.
     */
    public boolean keyboardPending;

    /**
     * Right navigation button handler; after the throttle check it calls the presenter's
     * hideEmptyState.
     */
    public View.OnClickListener rightNavListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
                return;
            }
            getPresenter().hideEmptyState();
        }
    };
    /**
     * When scrolling stops at the top row, the presenter's dismissDialog is called. Every time
     * scrolling stops, visible rows are reported for exposure.
     */
    public AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (SCROLL_STATE_IDLE == scrollState && null != listView
                    && listView.getFirstVisiblePosition() == 0) {
                getPresenter().dismissDialog();
            }
            if (SCROLL_STATE_IDLE == scrollState) {
                RecyclerViewHelper.exposeListViewChildren(listView);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
        }
    };
    /**
     * Edit text last targeted by scheduleFocus. showSmileyPanel and requestInputFocus fall back to
     * inputEditText when it is null.
     */
    public EditText currentEditText = null;

    /**
     * Only the latest focus request stays posted on listView; scheduleFocus removes the previous
     * one first.
     */
    public Runnable pendingFocusRunnable;

    /**
     * Wires the adapter and its listeners, reads the intent entry, sets title and page id for
     * special uids, then tells the presenter the comment state. Callbacks hold the activity
     * through a WeakReference and check for destruction before acting.
     */
    private void initData() {
        final WeakReference<SamsDetailActivity> activityRef = new WeakReference<>(
                this);

        chatAdapter = new SmsDetailAdapter(this);
        listView.setAdapter(chatAdapter);
        chatAdapter.setContentClickListener(resendClickListener);
        // An entry click schedules a resend one second later, replacing any resend already
        // pending.
        chatAdapter.setEntryListener(new SmsDetailAdapter.OnEntryClickListener() {
            @Override
            public void onEntryClick(MessageMetaData.Entry entry) {
                SamsDetailActivity activity = activityRef.get();
                if (DeviceUtils2.isActivityDestroyed(activity)) return;
                activity.scheduleDelayedResend(entry);
            }
        });
        chatAdapter.setFocusChangeListener(focusChangeListener);
        // Submits an evaluation for the tapped entry. The tag JSON comes from evaluateTags keyed
        // by comment_tag; Type defaults to 0 and Name to "". A null comment becomes "". Any
        // throwable, such as a missing tag giving a null JSON, is logged and reported instead of
        // crashing.
        chatAdapter.setResendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
                    return;
                }

                try {
                    MessageMetaData.Entry content = (MessageMetaData.Entry) v.getTag(R.id.style_click_wrap_data);

                    JSONObject json = content.msgTrans.evaluateTags.get(content.msgTrans.comment_tag);
                    int type = json.optInt("Type");
                    String name = json.optString("Name");
                    String tag = content.msgTrans.comment_str;
                    String comment = content.msgTrans.comment_content;
                    comment = comment == null ? "" : comment;
                    getPresenter().submitComment(type, name, tag, comment, content);
                } catch (Throwable t) {
                    ErrorLogger.log(t);
                    CrashReporter.report(t);
                }
            }
        });
        // Image taps try, in order: a local file path in msg, a type-1 link URL, then bigPicture.
        // If none apply, nothing happens.
        chatAdapter.setImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageMetaData.Entry entry = (MessageMetaData.Entry) v.getTag(R.id.style_click_wrap_data);
                if (entry == null) {
                    return;
                }

                SmsDetailAdapter.trackExposure(v, entry, false);

                if (!TextUtils.isEmpty(entry.msg) && new File(entry.msg).exists()) {
                    ViewPictureActivity.start(SamsDetailActivity.this, entry.msg, "chat");
                    return;
                }

                if (entry.msgTrans == null)
                    return;

                if (entry.msgTrans.messageType == 1 && !StringUtils.isEmpty(entry.msgTrans.linkUrl)) {
                    executeNdAction(entry.msgTrans.linkUrl);
                    return;
                }

                if (StringUtils.isEmpty(entry.msgTrans.bigPicture)) {
                    return;
                }

                ViewPictureActivity.start(SamsDetailActivity.this, entry.msgTrans.bigPicture, "chat");
            }
        });

        chatAdapter.setLongClickListener(longClickListener);
        chatAdapter.setRootClickListener(contentClickListener);
        chatAdapter.setHeadClickListener(messageClickListener);

        // Released and destroyed in onDestroy.
        drawablePullover = DrawablePulloverFactory.createDrawablePullover();

        selectedEntry = null;

        Intent intentAction = getIntent();

        messageEntry = (MessageMetaData.Entry) intentAction
                .getSerializableExtra(EXTRA_MESSAGE_USER);

        // Without an entry the screen closes before the presenter is told about any entry.
        if (messageEntry == null) {
            finish();
            return;
        }

        // A null uid becomes "" because a switch on a null String throws NullPointerException.
        String id = messageEntry.uid;
        if (null == id) {
            id = "";
        }

        // Only these two uids change the title and page id; every other uid keeps the annotation's
        // page id.
        switch (id) {
            case "112056314": {
                setTitle(R.string.SamsDetailActivity2);
                setPageId("100554");
            }
            break;
            case "37535164": {
                setTitle(R.string.SamsDetailActivity1);
                setPageId("100569");
            }
            break;
        }

        getPresenter().setCommentChecked(messageEntry, getIntent().getBooleanExtra(EXTRA_IS_FEEDBACK, false));
    }

    /**
     * Finds the layout's views and attaches listeners. It expects setContentView and
     * focusChangeListener to be done already, and it must run before initData, which uses
     * listView.
     */
    private void initView() {
        final WeakReference<SamsDetailActivity> activityRef = new WeakReference<>(
                this);

        closeServiceView = findViewById(R.id.close_service);
        closeServiceView.setOnClickListener(this);

        refreshGroup = (RefreshGroup) findViewById(R.id.refreshGroup);
        imagePickView = findViewById(R.id.image_pick);
        imagePickView.setOnClickListener(this);

        refreshGroup.setMode(0);
        refreshGroup.hookEmpty();

        View v = findViewById(R.id.chat_layout_type_selected);
        ViewCompat.setBackground(v, DrawableUtils.createDrawable(this, Color.WHITE, 0, 0, AppUtils.dpToPxPlain(1f)));

        quickTipsView = findViewById(R.id.quick_tips);
        // Horizontal, not reversed, with children offset by 10 dp.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mLayoutManager.offsetChildrenHorizontal(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10));
        quickTipsView.setLayoutManager(mLayoutManager);
        quickTipAdapter = new SamsQuickTipAdapter(this, 0);
        quickTipsView.setAdapter(quickTipAdapter);
        // The first tap on a tip with a red notice clears it and stores the hidden flag for that
        // tip name, so showHostProblem will not restore it. The tip name is then sent like typed
        // text through the presenter's showToast.
        quickTipAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolData.HotProblemRepInfo info = (ProtocolData.HotProblemRepInfo) v.getTag(R.id.style_click_wrap_data);

                if (info == null) {
                    return;
                }

                if (info.isRedNotice) {
                    info.isRedNotice = false;
                    PreferenceHelper.getDefault().putBoolean(KEY_HIDE_SMS_QUICK_TIP + info.name, true);
                    if (quickTipAdapter != null) {
                        quickTipAdapter.notifyDataSetChanged();
                    }
                }

                getPresenter().showToast(info.name);
            }
        });

        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);

        navigationBar.setUpLeftListener(navClickListener);
        navigationBar.setUpRightListener(rightNavListener);
        navigationBar.setUpRightViewTextColor(getResources().getColorStateList(R.color.btn_topbar_text_selector));

        helpInfoView = (TextView) findViewById(R.id.tv_help_info);

        // The divider is set twice; the later null call is the one that stays in effect.
        listView = (ListView) findViewById(R.id.lv_more);
        listView.setSelector(getResources().getDrawable(R.color.transparent));
        listView.setDivider(getResources().getDrawable(R.color.transparent));
        listView.setFadingEdgeLength(0);
        listView.setFastScrollEnabled(true);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDivider(null);
        listView.setOnScrollListener(scrollListener);
        listView.setHeaderDividersEnabled(true);
        listView.setVisibility(View.VISIBLE);

        View contentView = findViewById(android.R.id.content);

        if (contentView != null) {
            // Tapping empty content area hides both the keyboard and the smiley panel.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    hideSmileyPanel();
                }
            });
        }

        // Header padding is 20 dp on each side and 10 dp on top; the spinner inside is 30 dp high
        // and full width.
        headerFrame = new FrameLayout(this);
        int horizontalPadding = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 20);
        int RuleTextViewPaddingTop = DeviceUtils2
                .dipToPxWithContext(ApplicationInit.appContext, 10);
        headerFrame.setPadding(horizontalPadding, RuleTextViewPaddingTop, horizontalPadding, 0);

        ProgressBar progressBar1 = new ProgressBar(this, null, android.R.attr.progressBarStyle);
        progressBar1.setIndeterminate(true);

        Button loadMore = new Button(this);
        loadMore.setId(LOAD_MORE_BUTTON_ID);
        loadMore.setBackgroundResource(R.drawable.sms_load_more_selector);
        loadMore.setText(R.string.usergrade_sms_load_more);
        loadMore.setOnClickListener(navClickListener);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.height = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 30);
        headerFrame.addView(progressBar1, lp);

        bottomPanel = (LinearLayout) findViewById(R.id.panel_bottom);

        inputEditText = (SpanEditText) findViewById(R.id.sms_edit);
        inputEditText.setOnFocusChangeListener(focusChangeListener);
        // Enables the send button only while the trimmed text is non-empty; the activity is
        // reached through the weak reference.
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SamsDetailActivity activity = activityRef.get();
                if (DeviceUtils2.isActivityDestroyed(activity)) return;
                activity.setSendEnabled(s.toString().trim().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        inputEditText.setOnClickListener(navClickListener);

        sendButton = (TextView) findViewById(R.id.btn_send_1);
        // Left-to-right gradient from the two button colors, with a 1 dp value as the last
        // argument.
        int[] colors = new int[2];
        colors[0] = ResourceExtractor.getColor(R.color.bg_btn_left);
        colors[1] = ResourceExtractor.getColor(R.color.bg_btn_right);
        GradientDrawable drawable = DrawableUtils.createGradientDrawableWithRadius(
                getContext(), colors,
                GradientDrawable.Orientation.LEFT_RIGHT, 0, 0,
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1));
        sendButton.setTextColor(Color.WHITE);
        sendButton.setBackground(drawable);

        sendButton.setOnClickListener(navClickListener);
        // Starts disabled because the input is empty at creation.
        setSendEnabled(false);
        imageTypeButton = (ImageView) findViewById(R.id.chat_img_type_selected);
        imageTypeButton.setOnClickListener(navClickListener);

        smileyView = (SmileyView) findViewById(R.id.smileyView);
        // The smiley panel inserts into the input field, opens on tab 1 and starts hidden.
        smileyView.setParam(inputEditText);
        smileyView.selectTabSafe(1);

        smileyView.setShow(false);
    }

    @Override
    public void showContent() {
        // Passing false hides the close-service view and leaves the list footer in place.
        setRefreshing(false);
    }

    /**
     * A red notice stays only when the server flags it and the tip was never tapped. For example,
     * server true with stored false stays true; stored true gives false.
     */
    @Override
    public void showHostProblem(ProtocolData.GetHostProblemResponse response) {
        for (ProtocolData.HotProblemRepInfo hotProblem : response.problemList) {
            hotProblem.isRedNotice = !PreferenceHelper.getDefault().getBoolean(KEY_HIDE_SMS_QUICK_TIP + hotProblem.name, false) && hotProblem.isRedNotice;
        }

        quickTipAdapter.setDataArray(response.problemList);
    }

    /**
     * Closes the screen. It returns the target entry as "lastSendEntry" with "exit" true only when
     * the target's ts_long is newer than the source's. A null source counts as time 0.
     */
    @Override
    public void replaceEntryAt(MessageMetaData.Entry sourceEntry, MessageMetaData.Entry targetEntry) {
        long sourceSendTime = 0;
        if (sourceEntry != null)
            sourceSendTime = sourceEntry.ts_long;

        if (targetEntry != null && targetEntry.ts_long > sourceSendTime) {
            Intent actinonIntent = new Intent();
            actinonIntent.putExtra("lastSendEntry", targetEntry);
            actinonIntent.putExtra("exit", true);
            setResult(RESULT_OK, actinonIntent);
        }

        finish();
    }

    /**
     * Idempotent; clearing the field lets the next scheduleDelayedResend start fresh.
     */
    public final void cancelPendingTask() {
        if (null != pendingTask) {
            ActivityRunner.cancel(pendingTask);
            pendingTask = null;
        }
    }

    /**
     * Applies presenter data: title, input hint, quick-tip visibility, right-menu state,
     * input-panel visibility and the adapter's last entry. Names over 20 characters are cut to 17
     * plus "...", so a 25-character name shows its first 17 characters.
     */
    @Override
    public void updateEntry(MessageMetaData.Entry entry, MessageMetaData.Entry lastEntry, boolean setChecked) {
        String name = entry.nickName == null ? "" : entry.nickName;
        if (name.length() > 20) {
            name = name.substring(0, 20 - 3);
            name = name + "...";
        } else if (TextUtils.isEmpty(name) && "37535164".equalsIgnoreCase(entry.uid)) {
            name = getString(R.string.name_xiaoan);
        }
        navigationBar.setTitle(name);

        //官方
        boolean isOfficial = "37535164".equalsIgnoreCase(entry.uid);
        if (isOfficial) {
            String hintOfficial = getResources().getString(R.string.official_hint);
            // The hint uses a 13 dp absolute size; the boolean argument makes the size count in
            // dip.
            SpannableString ss = new SpannableString(hintOfficial);//带大小的提示
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
            ss.setSpan(ass, 0, ss.length(), (Spanned.SPAN_EXCLUSIVE_EXCLUSIVE));
            inputEditText.setHint(new SpannedString(ss));
        }

        //小安的快捷标签
        quickTipsView.setVisibility(isOfficial ? View.VISIBLE : View.GONE);

        setEntryChecked(entry, setChecked);

        // For these uids the whole input panel is hidden, so no messages can be typed.
        if ("0".equals(entry.uid) || "112056314".equalsIgnoreCase(entry.uid)) {
            bottomPanel.setVisibility(View.GONE);
        } else {
            bottomPanel.setVisibility(View.VISIBLE);
        }

        if (isOfficial) {
            // Only this uid gets the help-info click, which opens the FAQ page.
            helpInfoView.setOnClickListener(navClickListener);
        }

        chatAdapter.setEntry(lastEntry);
    }

    /**
     * true shows the close-service view and re-adds a 30 dp blank footer. It removes the footer
     * first so repeated calls do not stack copies. Any exception from the removal is printed and
     * ignored.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        closeServiceView.setVisibility(refreshing ? View.VISIBLE : View.GONE);

        if (refreshing) {
            if (loadMoreFooter == null) {
                loadMoreFooter = new View(this);
            }
            try {
                listView.removeFooterView(loadMoreFooter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadMoreFooter.setMinimumHeight(AppUtils.dpToPxPlain(30));
            listView.addFooterView(loadMoreFooter);
        }
    }

    @Override
    public UserGradeContract.ActionView createPresenter() {
        return new ChatPresenter(this);
    }

    @Override
    public void onKeyboardShown() {
        // Cleared here and set in onKeyboardHidden; hideKeyboard reads it.
        keyboardPending = false;
    }

    /**
     * Tag strings are matched in the raw message text. MessageType 103 turns refreshing on and 104
     * turns it off; if both appear, 104 wins because it is applied last. Notifying messages
     * schedule a badge update, and others call the presenter's hideEmptyState.
     */
    public final void handleNewMessage(MsgInfo msg, boolean needNotification) {
        if (msg.msg.contains(MsgTransform.getFullTagString("MessageType", 103))) {
            setRefreshing(true);
        }
        if (msg.msg.contains(MsgTransform.getFullTagString("MessageType", 104))) {
            setRefreshing(false);
        }

        if (needNotification) {
            PushNotificationManager.getInstance(SamsDetailActivity.this).scheduleBadgeUpdate();
        } else {
            if (getPresenter() != null)
                getPresenter().hideEmptyState();
        }

        pendingNewMessage = true;
    }

    /**
     * Sets the right-navigation content by uid: empty text, a help label, or a lazily inflated
     * menu with report and blank buttons. The menu is built once, and later calls only switch the
     * blank button's text. The title layout is readjusted last because the menu changes the
     * title's gravity.
     */
    @Override
    public void setEntryChecked(MessageMetaData.Entry entry, boolean checked) {
        if ("112056314".equalsIgnoreCase(entry.uid)) {
            navigationBar.setRightText("");
        } else if ("37535164".equalsIgnoreCase(entry.uid)) {
            navigationBar.setRightText(getString(R.string.help));
        } else {
            if (rightMenuView == null) {
                rightMenuView = LayoutInflater.from(this).inflate(R.layout.menu_sms_detail_right, null);
                navigationBar.setUpRightPanel(rightMenuView);

                blankButton = (TextView) rightMenuView.findViewById(R.id.blank);
                reportButton = (TextView) rightMenuView.findViewById(R.id.report);

                ViewCompat.setBackground(blankButton, DrawableUtils.createDrawable(this,
                        Color.TRANSPARENT, ResourceExtractor.getColor(R.color.uniform_text_1),
                        AppUtils.dpToPxPlain(1),
                        DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 13)));
                ViewCompat.setBackground(reportButton, DrawableUtils.createDrawable(this,
                        Color.TRANSPARENT, ResourceExtractor.getColor(R.color.uniform_text_1),
                        DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1),
                        DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 13)));

                // Report asks the presenter to refresh the list.
                reportButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPresenter().refreshList();
                    }
                });
                // The blank button toggles through the presenter's hideEmptyState; its label
                // follows the checked flag below.
                blankButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPresenter().hideEmptyState();
                    }
                });

            }

            if (checked) {
                blankButton.setText(R.string.delete_from_blank);
            } else {
                blankButton.setText(R.string.add_to_blank);
            }
        }

        adjustTitleLayout();
    }

    /**
     * 延迟请求输入焦点。
     */
    public final void scheduleFocus(final View target) {
        if (target == null) {
            return;
        }

        // The focus runs 500 ms after posting and moves the cursor to the end of an EditText. It
        // holds the view weakly. Without a listView nothing is posted, but currentEditText is
        // still updated.
        if (pendingFocusRunnable != null && listView != null) {
            listView.removeCallbacks(pendingFocusRunnable);
        }

        WeakReference reference = new WeakReference(target);

        pendingFocusRunnable = new Runnable() {
            @Override
            public void run() {
                View v = (View) reference.get();

                if (v == null) {
                    return;
                }

                v.requestFocus();
                if (v instanceof EditText) {
                    ((EditText) v).setSelection(((EditText) v).getText().length());
                }
            }
        };
        if (listView != null) {
            listView.postDelayed(pendingFocusRunnable, 500);
        }

        if (target instanceof EditText) {
            currentEditText = (EditText) target;
        }
    }

    /**
     * Replaces any pending resend with one that runs after 1000 ms. It is skipped if the activity
     * was destroyed by then.
     */
    public final void scheduleDelayedResend(final MessageMetaData.Entry entry) {
        cancelPendingTask();
        final WeakReference<SamsDetailActivity> activityRef = new WeakReference<>(this);
        pendingTask = new com.tormelin.frame.activity.ManagedRunnable() {
            @Override
            public void execute() {
                SamsDetailActivity activity = activityRef.get();
                if (DeviceUtils2.isActivityDestroyed(activity)) return;
                activity.resendEntry(entry);
            }
        };
        ActivityRunner.postDelayed(pendingTask, 1000L);
    }

    /**
     * Does nothing when the presenter or entry is null.
     */
    private void resendEntry(MessageMetaData.Entry entry) {
        UserGradeContract.ActionView presenter = getPresenter();
        if (presenter != null && entry != null) {
            presenter.showReplyDialog(entry.uid, entry);
        }
    }

    /**
     * Shows a waiting indicator and resolves the image file on an IO thread. Back on the UI thread
     * it hides the indicator and passes the path to onResult; the path is null if resolving
     * failed. The input is cleared at once, before the IO work finishes.
     */
    public final void sendImage(final Uri data) {
        if (null == data) {
            return;
        }

        final WeakReference<SamsDetailActivity> activityRef = new WeakReference<>(this);
        showWaiting(0);

        KotlinUtils.INSTANCE.runSafelyOnIo(this, new Runnable() {
            @Override
            public void run() {
                String filePath = null;
                try {
                    filePath = resolveImagePath(data);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    CrashReporter.report(e);
                }
                // Effectively-final copy so the inner Runnable can capture it.
                String result = filePath;
                ActivityRunner.runOnUiThread(activityRef.get(), new Runnable() {
                    @Override
                    public void run() {
                        SamsDetailActivity activity = activityRef.get();
                        if (DeviceUtils2.isActivityDestroyed(activity)) return;
                        activity.hideWaiting();
                        activity.onResult(result);
                    }
                });
            }
        });
        inputEditText.setText("");
    }

    /**
     * Removes the header only when one is attached.
     */
    public void removeHeader() {
        if (!hasHeader()) {
            return;
        }

        listView.removeHeaderView(headerFrame);
    }

    @Override
    public void showPageError(int reason) {
        ToastUtil.showRes(reason);
    }

    /**
     * Hides the soft keyboard only while keyboardPending is true, then clears the flag.
     */
    public final void hideKeyboard() {
        if (keyboardPending) {
            AppUtils.hideSoftInput(inputEditText);

            keyboardPending = false;
        }
    }

    /**
     * Also restores the smiley icon so the toggle button matches the hidden panel.
     */
    public final void hideSmileyPanel() {
        if (smileyView.isShowing()) {
            imageTypeButton.setImageResource(R.drawable.icon_smiley_catch);
            smileyView.setShow(false);
        }
    }

    public boolean hasHeader() {
        return null != listView && listView.getHeaderViewsCount() > 0;
    }

    /**
     * Only binds the panel to the current edit text; showSmileyRunnable makes it visible.
     */
    public void showSmileyPanel() {
        if (currentEditText == null) {
            currentEditText = inputEditText;
        }
        smileyView.bindEditText(currentEditText);
    }

    /**
     * Focuses the current edit text after 300 ms, then calls applyViewX on it.
     */
    public final void requestInputFocus() {
        if (currentEditText == null) {
            currentEditText = inputEditText;
        }
        currentEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentEditText.requestFocus();// 请求焦点
                AppUtils.applyViewX(currentEditText);
            }
        }, 300);
    }

    /**
     * Opens the FAQ URL in the web activity through the code_visit_url extra.
     */
    @Override
    public void showFooter() {
        Intent intent = new Intent(this, CDWebViewActivity.class);
        intent.putExtra("code_visit_url", UrlConfig.getFaqUrl());
        startActivity(intent);
    }

    /**
     * Any throwable from compression, checked or not, is rethrown unchanged without being
     * declared.
     */
    public static String resolveImagePath(Uri data) {
        try {
            return compressAndSaveImage(data);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Copies the URI into a cache file named by the current millisecond time and re-encodes it
     * only when it exceeds 5 MiB. Example: a 12 MiB, 4000x6000 image gives divisor 12/5+1 = 3 in
     * integer math. The ratios are 4000/1440 = 2 and 6000/2560 = 2, averaging 2, so inSampleSize
     * is 3. BitmapFactory rounds that down to 2. The result is written as quality-100 JPEG over
     * the same file.
     */
    public static String compressAndSaveImage(Uri data) throws Exception {
        final Context applicationContext = ApplicationInit.appContext;

        File source = new File(CacheDirs.resolveDir(applicationContext, ExternalCacheDirProvider.class), String.valueOf(System.currentTimeMillis()));

        FileUtils.copyUriToFile(applicationContext, data, source.getPath());

        if (source.length() > 5 * 1024 * 1024) {
            long length = source.length();
            int divisor = (int) (length / (5 * 1024 * 1024) + 1);
            final BitmapFactory.Options options = new BitmapFactory.Options();

            // First pass reads only the dimensions; no pixels are decoded.
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);

            int[] targetSize = new int[]{1440, 2560};
            int width = options.outWidth / targetSize[0];
            int height = options.outHeight / targetSize[1];

            options.inSampleSize = Math.max(divisor, (width + height) / 2);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(source.getPath(), options);
            try (FileOutputStream os = new FileOutputStream(source);) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            } catch (IOException e) {
                ErrorLogger.log(e);
            } finally {
                BitmapUtil.recycleBitmap(bitmap);
            }
        }

        return source.getPath();
    }

    /**
     * Disabled buttons are drawn at half opacity. Calls made before initView are ignored.
     */
    public final void setSendEnabled(boolean on) {
        if (sendButton == null) {
            return;
        }

        sendButton.setEnabled(on);
        sendButton.setAlpha(on ? 1f : 0.5f);
    }

    public void addHeader() {
        // Adds the header only when none is attached and no adapter is set yet.
        if (hasHeader() || listView.getAdapter() != null) {
            return;
        }

        listView.addHeaderView(headerFrame);
    }

    @Override
    public void scrollToPosition(int pos) {
        listView.setSelection(pos);
    }

    /**
     * Centers the title with gravity 1 when the report button is missing or not visible, otherwise
     * uses 0. The title gets 40 dp margins on both sides.
     */
    public final void adjustTitleLayout() {
        View menuView = navigationBar.getChildAt(0);
        if (menuView instanceof NavigationView) {
            ((NavigationView) menuView).setTitleGravity((reportButton == null || reportButton.getVisibility() != View.VISIBLE) ? 1 : 0);
            View v = menuView.findViewById(R.id.topBarTitle);
            if (v != null && v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).leftMargin = AppUtils.dpToPxPlain(40);
                ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).rightMargin = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 40);
                v.requestLayout();
            }
        }
    }

    @Override
    public void finish() {
        // hideWaiting runs after super.finish(); finishOnExit then calls launchMainIfSingle.
        super.finish();
        hideWaiting();
        if (finishOnExit) {
            AppUtils.launchMainIfSingle(this, true);
        }
    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        // Turns off the base activity's fling-to-exit.
        return false;
    }

    /**
     * Sets the flag that hideKeyboard reads and closes an open smiley panel.
     */
    @Override
    public void onKeyboardHidden() {
        keyboardPending = true;

        if (smileyView.isShown()) {
            imageTypeButton.setImageResource(R.drawable.icon_smiley_catch);
            smileyView.setShow(false);
        }
    }

    @Override
    public void onResult(String result) {
        // Image paths go through the same presenter call as typed text.
        getPresenter().showToast(result);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open smiley panel; only a second back reaches the default handling.
        if (smileyView.isShowing()) {
            smileyView.setShow(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The close-service view asks the presenter for the empty state. Image pick opens a chooser
     * for album or camera, both with cropping, and their callback sends the image.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_service:
                getPresenter().showEmptyState();
                break;
            case R.id.image_pick:
                PhotoChoiceWindow photoChoiceWindow = new PhotoChoiceWindow(this, ResourceExtractor.getString(R.string.title_send_picture));

                // The popup is shown only while the activity is alive.
                if (!isFinishing() && !isDestroyed()) {
                    photoChoiceWindow.show();
                }

                final WeakReference<SamsDetailActivity> activityRef = new WeakReference<>(this);

                SimpleFetchCallback callback = new SimpleFetchCallback(0) {
                    @Override
                    public void onResult(Uri data) {
                        SamsDetailActivity activity = activityRef.get();
                        if (activity == null) {
                            return;
                        }

                        activity.sendImage(data);
                    }
                };

                photoChoiceWindow.setChoiceListener(new PhotoChoiceWindow.ChoiceListener() {

                    @Override
                    public void onChoice(int result) {
                        if (result == PhotoChoiceWindow.ALBUM_CHOICE) {
                            PictureFetcher.pickImageWithCrop(SamsDetailActivity.this, false, callback);
                        }
                        if (result == PhotoChoiceWindow.PHOTO_CHOICE) {
                            PictureFetcher.takePhotoWithCrop(SamsDetailActivity.this, false, callback);
                        }

                        // The chooser is dismissed after any choice, including ones that match
                        // neither option.
                        photoChoiceWindow.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 适配MX4键盘
        if (Build.MODEL.equalsIgnoreCase("MX4")) {
            getWindow()
                    .setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        // Without an initialized session the screen is asked to finish, and setup below still
        // runs.
        if (!SessionManager.isInitialized()) {
            finish();
        }

        setContentView(R.layout.usergrade_smsdetail_layout);

        keyboardHelper = new SoftKeyboardListener(this);
        keyboardHelper.setListener(this);
        bug5497Workaround = AndroidBug5497Workaround.assistActivity(this);

        // Sets CHAT_REFRESH to true in the preference file of the same name.
        PreferenceHelper.getNamed("CHAT_REFRESH").putBoolean("CHAT_REFRESH", true);

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // A missing extra leaves finishOnExit false.
            finishOnExit = bundle.getBoolean("isFromRabbitMq", false);
        }

        final WeakReference<SamsDetailActivity> activityRef = new WeakReference<>(this);

        // When a view gains focus, scheduleFocus runs on a later loop pass with the view held
        // weakly. Losing focus does nothing.
        focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, boolean editState) {
                if (editState) {
                    WeakReference reference = new WeakReference(view);
                    ActivityRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            SamsDetailActivity activity = activityRef.get();
                            if (DeviceUtils2.isActivityDestroyed(activity)) return;
                            activity.scheduleFocus((View) reference.get());
                        }
                    });
                }
            }
        };

        initView();
        initData();
        // 清除通知栏的通知
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the notification with id NOTIFY_CHANNEL_SECONDARY is cancelled.
        notificationManager.cancel(PushNotificationManager.NOTIFY_CHANNEL_SECONDARY);

        // Registers for push messages; onDestroy unregisters.
        PushNotificationManager.getInstance(this).addListener(this);

        // Initial state: close-service view hidden.
        setRefreshing(false);
    }

    /**
     * Unregisters from push, cancels pending work and posted runnables, and releases helpers
     * before super.onDestroy().
     */
    @Override
    public void onDestroy() {
        //  移除push消息监听
        PushNotificationManager.getInstance(SamsDetailActivity.this).removeListener(this);

        cancelPendingTask();

        if (null != imageTypeButton) {
            imageTypeButton.removeCallbacks(showSmileyRunnable);
        }

        if (null != bug5497Workaround) {
            bug5497Workaround.clear();
        }

        if (null != keyboardHelper) {
            keyboardHelper.detach();
        }

        if (null != timer) {
            timer.cancel();
        }

        if (null != drawablePullover) {
            drawablePullover.releaseHolderCache();
            drawablePullover.releaseResource();
            drawablePullover.destroy();
            drawablePullover = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and does what the navigation left button does.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                getPresenter().showLoading();
                hideKeyboard();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewMessageReceive(final MsgInfo msg, final boolean needNotification) {
        // Defers handling until the UI is idle, and runs it there.
        workOnIdle(new Runnable() {
            @Override
            public void run() {
                handleNewMessage(msg, needNotification);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        // Tells the push manager the screen went to the background; onResume reports the
        // foreground again.
        PushNotificationManager.getInstance(this).onBackground();

        hideKeyboard();
        hideSmileyPanel();
    }

    @Override
    public void onResume() {
        super.onResume();

        PushNotificationManager.getInstance(this).onForeground();
        // Reports timing under the service id that ChatPresenter derives from messageEntry.
        reportTimingOnCreate(ChatPresenter.getServiceId(messageEntry));
        RecyclerViewHelper.exposeListViewChildren(listView);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void hideLoading() {
        // Only redraws the list from the adapter's current data.
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the list data and schedules exposure reporting when idle. With more than one entry
     * it selects the last row. If a new message was flagged, it checks the first entry. Type 103
     * with msgId_s above 0 starts refreshing, and type 104 stops it. The flag is cleared even when
     * the list is empty.
     */
    @Override
    public void setEntries(List<MessageMetaData.Entry> list) {
        chatAdapter.setDataArray(list);

        workOnIdle(new Runnable() {
            @Override
            public void run() {
                RecyclerViewHelper.exposeListViewChildren(listView);
            }
        });

        if (list.size() > 1)
            listView.setSelection(list.size() - 1);

        if (pendingNewMessage) {
            pendingNewMessage = false;

            if (list.size() <= 0)
                return;

            MessageMetaData.Entry entry = list.get(0);
            if (entry == null)
                return;

            MsgTransform msgTransform = entry.msgTrans;
            if (msgTransform == null)
                return;

            if ((msgTransform.messageType == 103) && entry.msgId_s > 0)
                setRefreshing(true);

            if (msgTransform.messageType == 104)
                setRefreshing(false);
        }
    }

    /**
     * Hides the report button, so adjustTitleLayout switches to gravity 1. A toast appears only
     * for a non-empty message.
     */
    @Override
    public void showMessage2(String message) {
        if (null != reportButton) {
            reportButton.setVisibility(View.GONE);
        }

        adjustTitleLayout();

        if (!StringUtils.isEmpty(message))
            ToastUtil.showText(message);
    }

    /**
     * The unchecked cast is erased, so any Throwable is thrown without a throws clause. The return
     * type lets callers write "throw rethrow(e)" so the compiler sees the method end there.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
