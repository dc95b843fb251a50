/*
 * Shows one conversation as a message list with an input bar, a smiley panel, a picture picker and
 * a horizontal strip of quick tips. The activity holds no message data itself: user actions are
 * forwarded to the presenter from createPresenter, and the presenter calls back through the
 * FullView methods such as updateEntry, setEntries, setRefreshing and replaceEntryAt. onCreate
 * must run initView before initData, because initData attaches the adapter to the list and wires
 * listeners to views that initView looks up. Push messages arrive on PushMessageListener, are
 * moved to the UI thread and set pendingInitialLoad, which the next setEntries reads once.
 * Keyboard state, the last focused EditText and pending delayed runnables are shared by the click,
 * focus and lifecycle handlers.
 */
package com.tormelin.bookshelf.usergrade;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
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

import com.tormelin.R;
import com.tormelin.bugs.AndroidBug5497Workaround;
import ui.keyboard.SoftKeyboardListener;
import com.tormelin.common.CommonUtils;
import app.text2.StringUtils;
import com.tormelin.chat.SpanEditText;
import com.tormelin.chat.smiley.SmileyView;
import com.tormelin.common.PhotoChoiceWindow;
import com.tormelin.common.CommonToast;
import com.tormelin.common.ViewPictureActivity;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.data.ProtocolRequest;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.RequestType;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.RefreshGroup;
import app.push.notify.PushMessageListener;
import app.push.notify.PushNotificationManager;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.mvp.personal.PictureMessageHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.MsgInfo;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.skin.SkinManager;
import com.tormelin.storage.Prefs;
import app.data.AppUtils;
import com.tormelin.frameutil.ResUtil;
import com.tormelin.net.utils.NetExecutors;
import app.file.FileUtils;
import app.recycle.ColorUtils;
import app.recycle.DrawableUtils;
import com.tormelin.UrlConfig;
import com.tormelin.zone.ShowInfoBrowserActivity;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.personal.MessageMetaData.Entry;
import com.tormelin.zone.personal.MsgTransform;
import app.session.model.SessionManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the presenter's view, the push listener, the soft-keyboard callback and the click
 * handler for the image-pick and close-service views.
 */
@NBSInstrumented
public class SmsDetailActivity extends BaseMvpActivity<UserGradeContract.ActionView>
        implements PushMessageListener, SoftKeyboardListener.KeyboardCallback, UserGradeContract.FullView, View.OnClickListener {
    /**
     * 短信唯一表示
     */
    public static final String MESSAGE_URI = "content://com.tormelin.zone.personal.message";
    /**
     * 交谈人的uid
     */
    public static final String EXTRA_MESSAGE_USER = "message_user";
    /**
     * 反馈
     */
    public static final String EXTRA_IS_FEEDBACK = "isFeedBack";
    /**
     * Passed to AppUtils.isClickAllowed together with the clicked view's hash code; clicks it
     * rejects return at once without acting.
     */
    private static final int CLICK_INTERVAL = 1000;
    /**
     * View id given to the load-more button built in initView.
     */
    private static final int LOAD_MORE_BUTTON_ID = 1683;
    /**
     * Prefix for a Prefs boolean per quick tip; the tip name is appended, so a tip named "Refund"
     * uses the key "HideSmsQuickTipRefund".
     */
    public static final String HIDE_QUICK_TIP_KEY = "HideSmsQuickTip";
    /**
     * Read from the "isFromRabbitMq" extra in onCreate; when true, finish also asks AppUtils to
     * launch the main screen.
     */
    private boolean fromNotification = false;
    NavigationBar navigationBar;
    private ListView listView;
    private RefreshGroup refreshGroup;
    /**
     * Checked by hideKeyboard so the input method is only asked to hide when this flag is set; the
     * keyboard callbacks update it.
     */
    private boolean keyboardShown;

    /**
     * Holds an indeterminate progress bar; addHeader and removeHeader add it to or remove it from
     * the list headers.
     */
    private FrameLayout loadMoreContainer;
    /**
     * 输入框
     */
    private SpanEditText editText;
    /**
     * Enabled only while the trimmed input text is non-empty; the text watcher in initView updates
     * it.
     */
    private TextView sendButton;
    private TextView helpInfoView;
    /**
     * 消息适配器
     */
    private SmsDetailAdapter messageAdapter;
    /**
     * 底部布局
     */
    private LinearLayout bottomPanel;
    /**
     * 软键盘显示监听
     */
    SoftKeyboardListener softKeyboardHelper;
    /**
     * Last focus-restore task posted on the list; it is removed before a new one is posted so only
     * the newest runs.
     */
    private Runnable pendingFocusRunnable;

    protected ImageView smileyToggle;
    protected SmileyView smileyView;
    /**
     * Posted 100 ms after the smiley toggle hides the keyboard; the toggle removes any pending
     * copy first, so quick repeated taps leave a single pending show.
     */
    public Runnable showSmileyRunnable = new Runnable() {

        @Override
        public void run() {
            smileyView.setShow(true);
        }
    };
    /**
     * Created in onCreate and cleared in onDestroy.
     */
    AndroidBug5497Workaround keyboardWorkaround;

    @Override
    public void onBackPressed() {
        // While the smiley panel is open, the back action only closes the panel and the activity
        // stays.
        if (smileyView.isShowing()) {
            smileyView.setShow(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Entry last long-pressed; reset to null in initData and kept when a later long press hits a
     * view without an Entry tag.
     */
    private Entry selectedEntry;

    /**
     * Created in initData; onDestroy releases its caches and resources and sets it to null.
     */
    private IDrawablePullover drawablePuller;

    /**
     * 图片选取组件
     */
    PictureMessageHelper pictureHelper;
    /**
     * Set by handleNewMessage and cleared by the next setEntries, which then inspects the first
     * entry's message type once.
     */
    private boolean pendingInitialLoad = false;
    /**
     * Its visibility follows setRefreshing; a click on it goes through onClick to
     * presenter.showEmptyState.
     */
    private View closeServiceView;

    /**
     * 处理新消息
     */
    private void handleNewMessage(MsgInfo msg, boolean inThisActivity) {
        // The two tag checks are independent; if a message carries both tags, the 104 check runs
        // second and leaves the view hidden.
        if (msg.msg.contains(MsgTransform.getFullTagString("MessageType", 103))) {
            setRefreshing(true);
        }
        if (msg.msg.contains(MsgTransform.getFullTagString("MessageType", 104))) {
            setRefreshing(false);
        }
        // Messages for this conversation only schedule a badge update; others make the presenter
        // hide its empty state.
        if (inThisActivity) {
            PushNotificationManager.getInstance(SmsDetailActivity.this).scheduleBadgeUpdate();
        } else {
            getPresenter().hideEmptyState();
        }
        pendingInitialLoad = true;
    }

    /**
     * 界面初始化
     */
    private void initData() {
        // Depends on initView having created listView and editText.
        messageAdapter = new SmsDetailAdapter(this);

        listView.setAdapter(messageAdapter);

        messageAdapter.setContentClickListener(resendListener);
        // Tapping an entry cancels any reply dialog still pending and posts a new one 1000 ms
        // later, so several quick taps open the dialog only for the last entry.
        messageAdapter.setEntryListener(new SmsDetailAdapter.OnEntryClickListener() {

            @Override
            public void onEntryClick(final Entry msg) {
                if (pendingLoadRunnable != null)
                    listView.removeCallbacks(pendingLoadRunnable);

                pendingLoadRunnable = new Runnable() {

                    @Override
                    public void run() {
                        if (listView != null) {
                            getPresenter().showReplyDialog(msg.uid, msg);
                        }
                    }
                };

                listView.postDelayed(pendingLoadRunnable, 1000);
            }
        });
        messageAdapter.setFocusChangeListener(focusChangeListener);
        // Despite its name, this listener submits a comment: it reads the tag object at
        // comment_tag, using its Type as the star count and its Name as the topic. Any error on
        // the way, such as a null transform or a missing tag, is caught, logged, and the click
        // does nothing more.
        messageAdapter.setResendClickListener(new OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (!AppUtils.isClickAllowed(v.hashCode(), CLICK_INTERVAL)) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                try {
                    Entry msg = (Entry) v.getTag(R.id.style_click_wrap_data);
                    int starNumber = msg.msgTrans.evaluateTags.get(msg.msgTrans.comment_tag).optInt("Type");

                    String topic = msg.msgTrans.evaluateTags.get(msg.msgTrans.comment_tag).optString("Name");
                    String url = msg.msgTrans.comment_str;
                    // A null comment body is sent as an empty string.
                    String content = msg.msgTrans.comment_content == null ? "" : msg.msgTrans.comment_content;

                    getPresenter().submitComment(starNumber, topic, url, content, msg);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Order of checks: a local file path in msg.msg opens the picture viewer directly;
        // otherwise a type-1 message with a link runs the link; otherwise the large picture URL
        // opens the viewer, and nothing happens when it is empty.
        messageAdapter.setImageClickListener(new OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Entry msg = (Entry) v.getTag(R.id.style_click_wrap_data);
                if (msg == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // msg.msg counts as a local picture only when a file with that exact path exists.
                if (!TextUtils.isEmpty(msg.msg) && new File(msg.msg).exists()) {
                    ViewPictureActivity.start(SmsDetailActivity.this, msg.msg, "chat");
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (msg != null && msg.msgTrans != null) {
                    if (msg.msgTrans.messageType == 1 && !StringUtils.isEmpty(msg.msgTrans.linkUrl)) {
                        executeNdAction(msg.msgTrans.linkUrl);
                    } else {
                        if (StringUtils.isEmpty(msg.msgTrans.bigPicture)) {
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        ViewPictureActivity.start(SmsDetailActivity.this, msg.msgTrans.bigPicture, "chat");
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        messageAdapter.setLongClickListener(longClickListener);
        messageAdapter.setRootClickListener(itemClickListener);
        messageAdapter.setHeadClickListener(profileClickListener);
        drawablePuller = DrawablePulloverFactory.createDrawablePullover();

        // Cleared here so a long press after a reload cannot copy an entry left from an earlier
        // load.
        selectedEntry = null;
        // 处理消息
        Entry user = (Entry) getIntent().getSerializableExtra(EXTRA_MESSAGE_USER);
        // The intent must carry the conversation Entry under EXTRA_MESSAGE_USER; without it the
        // activity finishes and none of the setup below runs.
        if (user == null) {
            // 不应该发生
            finish();
            return;
        }
        getPresenter().setCommentChecked(user, getIntent().getBooleanExtra(EXTRA_IS_FEEDBACK, false));
        // A picked picture is copied to a cache file, shrunk when large, and its path goes to
        // presenter.showToast, the same call the send button uses for typed text.
        pictureHelper = new PictureMessageHelper(this, new PictureMessageHelper.OnPictureFetchListener() {

            @Override
            public void OnPictureFetched(final Uri pictureUri) {
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params) {
                        // The file name is the current time in milliseconds, inside the external
                        // cache directory.
                        File tmpFile = new File(getExternalCacheDir(), String.valueOf(System.currentTimeMillis()));
                        try {
                            FileUtils.copyUriToFile(SmsDetailActivity.this, pictureUri, tmpFile.getPath());
                        } catch (Exception e) {
                            // A failed copy yields null, and onPostExecute hands that null on to
                            // the presenter.
                            return null;
                        }
                        // The limit is 5 MiB, 5,242,880 bytes. A 12 MiB file gives 12 / 5 + 1 = 3
                        // as the starting sample size.
                        if (tmpFile.length() > 5 * 1024 * 1024) {
                            int scale = (int) (tmpFile.length() / (5 * 1024 * 1024) + 1);

                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            NBSBitmapFactoryInstrumentation.decodeFile(tmpFile.getPath(), options);
                            int[] maxSize = {1440, 2560};
                            // The size-based scale averages the integer ratios to 1440x2560. For a
                            // 4000x6000 photo: 4000/1440 = 2 and 6000/2560 = 2, so the average is
                            // 2, and the larger of 3 and 2 keeps 3.
                            scale = Math.max(scale, ((options.outWidth / maxSize[0]) + (options.outHeight / maxSize[1])) / 2);
                            options.inJustDecodeBounds = false;
                            options.inSampleSize = scale;
                            Bitmap tmp = NBSBitmapFactoryInstrumentation.decodeFile(tmpFile.getPath(), options);

                            FileOutputStream ofs = null;
                            try {
                                // The downsampled bitmap overwrites the same temp file as a
                                // quality-100 JPEG, so the returned path is unchanged.
                                ofs = new FileOutputStream(tmpFile);
                                tmp.compress(Bitmap.CompressFormat.JPEG, 100, ofs);
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                CommonUtils.closeQuietly(ofs);
                            }
                        }
                        return tmpFile.getPath();
                    }

                    @Override
                    protected void onCancelled(String s) {
                        super.onCancelled(s);
                        // The waiting indicator opened in onPreExecute is closed on both the
                        // cancel path and the normal path.
                        hideWaiting();
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        hideWaiting();
                        getPresenter().showToast(s);
                    }

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        showWaiting(0);
                    }
                }.executeOnExecutor(NetExecutors.getExecutor());

                // Runs on the UI thread right after the task starts, not after the copy finishes.
                editText.setText("");
            }
        });
    }

    /**
     * Avatar taps are throttled and skipped for the two hard-coded uids; any other uid goes to
     * presenter.showCommentError, but only when NdActionHelper.canExecute allows it.
     */
    private View.OnClickListener profileClickListener = new OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (!AppUtils.isClickAllowed(v.hashCode(), CLICK_INTERVAL)) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            Entry msg = (Entry) v.getTag(R.id.style_click_wrap_data);
            if (NdActionHelper.canExecute(SmsDetailActivity.this) && !TextUtils.isEmpty(msg.uid)) {
                if ("37535164".equals(msg.uid) || "112056314".equals(msg.uid)) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                getPresenter().showCommentError(msg.uid);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    private Runnable pendingLoadRunnable = null;

    /**
     * Shared by the input box and by edit fields inside list items. On gaining focus it
     * re-requests focus and moves the cursor to the end 500 ms later, and it records the EditText
     * so showSmiley and showKeyboardDelayed target it.
     */
    View.OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(final View view, boolean isFocus) {
            if (!isFocus)
                return;
            if (pendingFocusRunnable != null && listView != null)
                listView.removeCallbacks(pendingFocusRunnable);
            pendingFocusRunnable = new Runnable() {

                @Override
                public void run() {
                    // Focus loss is ignored, so the recorded EditText and any pending task stay as
                    // they are.
                    if (view == null)
                        return;
                    view.requestFocus();
                    if (view instanceof EditText)
                        ((EditText) view).setSelection(((EditText) view).getText().length());
                }
            };

            if (listView != null)
                listView.postDelayed(pendingFocusRunnable, 500);
            if (view instanceof EditText)
                focusedEditText = (EditText) view;
        }
    };

    /**
     * 标题栏右侧按钮监听
     */
    private View.OnClickListener rightButtonListener = new OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            getPresenter().hideEmptyState();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * 初始化view
     */
    @SuppressWarnings("deprecation")
    private void initView() {
        // The close-service and image-pick views use the activity's own onClick; the other
        // controls go through generalClickListener.
        closeServiceView = findViewById(R.id.close_service);
        closeServiceView.setOnClickListener(this);
        refreshGroup = (RefreshGroup) findViewById(R.id.refreshGroup);

        imagePickButton = findViewById(R.id.image_pick);
        imagePickButton.setOnClickListener(this);
        // 下拉刷新
        refreshGroup.setMode(0);
        refreshGroup.hookEmpty();

        View chatSendLayout = findViewById(R.id.chat_layout_type_selected);
        ViewCompat.setBackground(chatSendLayout, DrawableUtils.createRoundedDrawable(this, Color.WHITE, AppUtils.dp2px(1)));

        quickTipsView = findViewById(R.id.quick_tips);
        // Horizontal strip of quick-tip items, hidden unless updateEntry sees the uid compared
        // there as official.
        LinearLayoutManager layoutManager = new LinearLayoutManager(SmsDetailActivity.this, RecyclerView.HORIZONTAL, false);
        layoutManager.offsetChildrenHorizontal(AppUtils.dp2px(10));
        quickTipsView.setLayoutManager(layoutManager);
        quickTipAdapter = new SmsQuickTipAdapter(this);
        quickTipsView.setAdapter(quickTipAdapter);
        quickTipAdapter.setItemClickListener(new OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ProtocolData.HotProblemRepInfo info = (ProtocolData.HotProblemRepInfo) v.getTag(R.id.style_click_wrap_data);
                if (info == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The first tap on a tip with a red notice clears the flag in memory, saves the
                // hide key so showHostProblem keeps it cleared on later loads, and redraws the
                // strip; the tip name is then sent through presenter.showToast.
                if (info.isRedNotice) {
                    info.isRedNotice = false;
                    Prefs.get().putBoolean(HIDE_QUICK_TIP_KEY + info.name, true);
                    RecyclerView.Adapter adapter = quickTipAdapter;
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
                getPresenter().showToast(info.name);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setUpLeftListener(generalClickListener);
        navigationBar.setUpRightListener(rightButtonListener);
        navigationBar.setUpRightViewBg(SkinManager.getInstance().getDrawable("btn_topbar_edge_selector"));
        navigationBar.setUpRightViewTextColor(SkinManager.getInstance().getColorStateList("btn_topbar_text_selector"));
        helpInfoView = (TextView) findViewById(R.id.tv_help_info);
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
        // A tap on the content root that no child consumes closes both the keyboard and the smiley
        // panel.
        View viewById = findViewById(android.R.id.content);
        if (viewById != null) {
            viewById.setOnClickListener(new OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    hideKeyboard();
                    hideSmiley();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        loadMoreContainer = new FrameLayout(this);

        int hPadding = AppUtils.dp2pxInt(20);
        int vPadding = AppUtils.dp2pxInt(10);

        // 20 dp on the sides, 10 dp on top and no bottom padding.
        loadMoreContainer.setPadding(hPadding, vPadding, hPadding, 0);

        ProgressBar bar = new ProgressBar(this, null, android.R.attr.progressBarStyle);
        bar.setIndeterminate(true);
        Button moreButton = new Button(this);
        moreButton.setId(LOAD_MORE_BUTTON_ID);
        moreButton.setBackgroundResource(R.drawable.sms_load_more_selector);
        moreButton.setText(R.string.usergrade_sms_load_more);
        moreButton.setOnClickListener(generalClickListener);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dp2pxInt(30));
        loadMoreContainer.addView(bar, params);

        bottomPanel = (LinearLayout) findViewById(R.id.panel_bottom);

        editText = (SpanEditText) findViewById(R.id.sms_edit);
        editText.setOnFocusChangeListener(focusChangeListener);
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means input of only spaces, such as "   ", keeps the send button
                // disabled.
                sendButton.setEnabled(s.toString().trim().length() > 0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnClickListener(generalClickListener);
        sendButton = (TextView) findViewById(R.id.btn_send_1);
        int sendBtnColor = Color.parseColor("#3399ff");
        // Normal state uses the blue at 30 % alpha and pressed state the full colour; the text
        // goes from 70 % white to white when pressed.
        GradientDrawable bg = DrawableUtils.createRoundedDrawable(this, ColorUtils.withAlpha(sendBtnColor, .3f), AppUtils.dp2px(1));
        GradientDrawable pressedBg = DrawableUtils.createRoundedDrawable(this, sendBtnColor, AppUtils.dp2px(1));
        ViewCompat.setBackground(sendButton, DrawableUtils.createPressedStateDrawable(bg, pressedBg));
        int sendBtnTextColor = ColorUtils.withAlpha(Color.WHITE, .7f);
        sendButton.setTextColor(ColorUtils.createPressedStateList(sendBtnTextColor, Color.WHITE));
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(generalClickListener);
        smileyToggle = (ImageView) findViewById(R.id.chat_img_type_selected);
        smileyToggle.setOnClickListener(generalClickListener);

        // The panel is bound to the input box, opens on tab 1 and starts hidden.
        smileyView = (SmileyView) findViewById(R.id.smileyView);
        smileyView.setParam(editText);
        smileyView.selectTabSafe(1);
        smileyView.setShow(false);
    }

    /**
     * 滑动监听
     */
    private OnScrollListener scrollListener = new OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Fires only when scrolling comes to rest with the first item at the top of the list.
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && listView != null && listView.getFirstVisiblePosition() == 0) {
                // 显示消息
                getPresenter().dismissDialog();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    /**
     * 长按监听
     */
    private OnLongClickListener longClickListener = new OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            NBSActionInstrumentation.onLongClickEventEnter(v, this);
            // A view without an Entry tag keeps the previously selected entry; with none selected
            // yet nothing is copied.
            Object o = v.getTag();
            if (o != null && o instanceof Entry) {
                selectedEntry = (Entry) o;
            }
            if (selectedEntry == null) {
                NBSActionInstrumentation.onLongClickEventExit();
                return false;
            }
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Text copied: msg when there is no transform, the transform content for message types
            // 1 and 2, and msg for every other type.
            clipboardManager.setText(selectedEntry.msgTrans == null ? selectedEntry.msg : selectedEntry.msgTrans.messageType == 1 ? selectedEntry.msgTrans.content : selectedEntry.msgTrans.messageType == 2 ? selectedEntry.msgTrans.content : selectedEntry.msg);
            // Stores the copy time in milliseconds under "lastcliptime" in Prefs.
            Prefs.get().putLong("lastcliptime", Calendar.getInstance().getTimeInMillis());
            CommonToast.showText(getResources().getString(R.string.hint_copied_to_clipboard));
            NBSActionInstrumentation.onLongClickEventExit();
            // Returning true consumes the long press, so the view does not also receive a click.
            return true;

        }
    };
    /**
     * Last EditText that gained focus; showSmiley and showKeyboardDelayed fall back to editText
     * when it is null.
     */
    private EditText focusedEditText = null;
    /**
     * The plain tag is tried before the style_click_wrap_data tag. A view with no Entry only
     * closes the keyboard and smiley panel, and an Entry without a transform does nothing.
     */
    private View.OnClickListener itemClickListener = new OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            Object o = v.getTag();
            if (o == null)
                o = v.getTag(R.id.style_click_wrap_data);
            if (o == null || !(o instanceof Entry)) {
                hideKeyboard();
                hideSmiley();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            final Entry msg = (Entry) o;
            MsgTransform msgTrans = msg.msgTrans;
            if (msgTrans == null) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Types 1, 2 and 105 run the entry's link. Type 100 votes yes or no when the help or
            // no-help button was tapped and runs the link for any other view. Other types do
            // nothing.
            switch (msgTrans.messageType) {
                case 1:
                case 2:
                    NdActionHelper.with(SmsDetailActivity.this).execute(null, msg.msgTrans.linkUrl, null, null);
                    break;
                case 105:
                    NdActionHelper.with(SmsDetailActivity.this).execute(null, msg.msgTrans.linkUrl, null, null);
                    break;
                case 100:
                    int id = v.getId();
                    if (id == R.id.help) {
                        getPresenter().setVoteState(msg, true);
                    } else if (id == R.id.no_help) {
                        getPresenter().setVoteState(msg, false);
                    } else {
                        NdActionHelper.with(SmsDetailActivity.this).execute(null, msg.msgTrans.linkUrl, null, null);
                    }
                    break;
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * 常用点击监听
     */
    private OnClickListener generalClickListener = new OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // The navigation bar's left button is handled before the throttle check, so it is
            // never throttled; it does the same as the back key in onKeyDown.
            if (navigationBar != null && navigationBar.isLeftTarget(v)) {
                getPresenter().showLoading();
                hideKeyboard();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (!AppUtils.isClickAllowed(v.hashCode(), CLICK_INTERVAL)) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            switch (v.getId()) {
                case R.id.chat_img_type_selected:
                    // Closing the panel restores the smiley icon and reopens the keyboard after
                    // 300 ms. Opening it shows the keyboard icon, hides the keyboard, binds the
                    // panel to the focused field and shows it 100 ms later through
                    // showSmileyRunnable.
                    if (smileyView.isShowing()) {
                        smileyToggle.setImageResource(R.drawable.icon_smiley_catch);
                        showKeyboardDelayed();
                        smileyView.setShow(false);
                    } else {
                        smileyToggle.setImageResource(R.drawable.icon_key_catch);
                        hideKeyboard();
                        showSmiley();
                        v.removeCallbacks(showSmileyRunnable);
                        v.postDelayed(showSmileyRunnable, 100);
                    }
                    break;
                case R.id.sms_edit:
                    // Tapping the input box closes an open smiley panel so the keyboard can take
                    // its place.
                    if (smileyView.isShowing()) {
                        smileyToggle.setImageResource(R.drawable.icon_smiley_catch);
                        smileyView.setShow(false);
                    }
                    break;
                case R.id.btn_send_1:
                    // Input is trimmed before checking. An empty result shows a toast; more than
                    // 1000 characters, such as 1001, shows the over-range toast with 1000 filled
                    // in; exactly 1000 is accepted, sent and cleared.
                    String content = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        CommonToast.show(R.string.usergrade_sms_send_empty);
                        break;
                    } else if (content.length() > 1000) {
                        CommonToast.showFormatted(R.string.submitOverRange, 1000);
                        break;
                    } else {
                        getPresenter().showToast(content);
                        editText.setText("");
                    }
                    break;
                case R.id.tv_help_info:
                    // The help-info view is only wired to this listener by updateEntry for the
                    // official uid.
                    showFooter();
                    break;
                default:
                    break;
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * 重发监听
     */
    private OnClickListener resendListener = new OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (!AppUtils.isClickAllowed(v.hashCode(), CLICK_INTERVAL)) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            Entry msg = (Entry) v.getTag(R.id.style_click_wrap_data);
            if (msg == null) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            int state = ProtocolRequest.getNetState(RequestType.QT);
            if (state == 0) {
                // 点击重发
                if (msg.sendSuccess == -1) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                msg.sendSuccess = -1;
                // hideLoading only refreshes the adapter, so the entry's new sendSuccess value is
                // redrawn before the reply dialog opens.
                hideLoading();
                getPresenter().showReplyDialog(msg.uid, msg);
            } else {
                showMessage(ResUtil.getString(R.string.send_no_net_fail_tip));
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private void hideKeyboard() {
        // Resets the flag after hiding, so a second call does nothing until a keyboard callback
        // sets it again.
        if (keyboardShown) {
            AppUtils.hideSoftInput(editText);
            keyboardShown = false;
        }

    }

    private void hideSmiley() {
        if (smileyView.isShowing()) {
            smileyToggle.setImageResource(R.drawable.icon_smiley_catch);
            smileyView.setShow(false);
        }
    }

    /**
     * Waits 300 ms, then focuses the remembered field, or editText, and shows the soft keyboard on
     * it.
     */
    private void showKeyboardDelayed() {
        if (focusedEditText == null) {
            focusedEditText = editText;
        }
        focusedEditText.postDelayed(new Runnable() {

            @Override
            public void run() {
                focusedEditText.requestFocus();
                AppUtils.showSoftInput(focusedEditText);
            }
        }, 300);
    }

    /**
     * The checks run in order: uid 112056314 always clears the right label, even when blocked; a
     * blocked user then gets the remove label before the uid 37535164 check. So uid 37535164 while
     * blocked shows delete_from_blank, not help.
     */
    @Override
    public void setEntryChecked(Entry header, boolean isBlocked) {

        if ("112056314".equalsIgnoreCase(header.uid))
            navigationBar.setRightText("");
        else if (isBlocked)
            navigationBar.setRightText(getString(R.string.delete_from_blank));
        else if ("37535164".equalsIgnoreCase(header.uid))
            navigationBar.setRightText(getString(R.string.help));
        else
            navigationBar.setRightText(getString(R.string.add_to_blank));
    }

    View footerView;
    private RecyclerView quickTipsView;
    SmsQuickTipAdapter quickTipAdapter;
    public NBSTraceUnit traceUnit;

    /**
     * Hides the close-service view; the list footer added by setRefreshing stays.
     */
    @Override
    public void showContent() {
        setRefreshing(false);
    }

    /**
     * Sets the title, the input hint, quick-tip visibility, the right-button label and bottom-bar
     * visibility, then hands lastSentEntry to the adapter.
     */
    @Override
    public void updateEntry(Entry header, Entry lastSentEntry, boolean isBlocked) {
        String nickname = header.nickName == null ? "" : header.nickName;
        // Names longer than 20 characters become 17 characters plus "...", so a 25-character name
        // is shown as 20 characters.
        if (nickname.length() > 20)
            nickname = nickname.substring(0, 17) + "...";
        else if (TextUtils.isEmpty(nickname) && "37535164".equalsIgnoreCase(header.uid)) {
            nickname = getString(R.string.name_xiaoan);
        }
        navigationBar.setTitle(nickname);
        boolean isOfficial = "37535164".equalsIgnoreCase(header.uid);
        if (isOfficial) {  //官方消息
            String defaultText = getResources().getString(R.string.official_hint);
            SpannableString spannableString = new SpannableString(defaultText);
            // The hint text is drawn at 13 dip through AbsoluteSizeSpan with dip set to true.
            spannableString.setSpan(new AbsoluteSizeSpan(13, true), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            editText.setHint(new SpannedString(spannableString));
        }
        quickTipsView.setVisibility(isOfficial ? View.VISIBLE : View.GONE);
        setEntryChecked(header, isBlocked);

        // The input bar is hidden for uid "0" and uid 112056314, so no message can be typed to
        // them.
        if ("0".equals(header.uid) || "112056314".equalsIgnoreCase(header.uid)) {
            bottomPanel.setVisibility(View.GONE);
        } else {
            bottomPanel.setVisibility(View.VISIBLE);
        }

        if (header != null && isOfficial) { //官方消息
            helpInfoView.setOnClickListener(generalClickListener);
        }

        messageAdapter.setEntry(lastSentEntry);
    }

    @Override
    public void onKeyboardShown() {
        keyboardShown = false;
    }

    @Override
    public void showPageError(int resId) {
        // Shows the given string resource as a toast.
        CommonToast.show(resId);
    }


    @Override
    public void showFooter() {
        // Opens the FAQ page in ShowInfoBrowserActivity. hasPara tells NetWriter.addBaseParatoUrl
        // whether the URL already contains a "?", and the result is passed as "code_visit_url".
        Intent intent = new Intent(SmsDetailActivity.this, ShowInfoBrowserActivity.class);
        // 添加增强链接参数
        boolean hasPara = UrlConfig.getFaqUrlWithOptionalParams(false).contains("?");

        intent.putExtra("code_visit_url", NetWriter.addBaseParatoUrl(UrlConfig.getFaqUrlWithOptionalParams(false), hasPara));
        startActivity(intent);
    }

    @Override
    public void scrollToPosition(int pos) {
        // Moves the list to the given adapter position; header views count in ListView positions.
        listView.setSelection(pos);
    }

    @Override
    public void finish() {
        // Besides finishing, closes any waiting indicator; when opened from a notification it asks
        // AppUtils to launch the main screen.
        super.finish();
        hideWaiting();
        if (fromNotification) {
            AppUtils.launchMainIfSingle(this, true);
        }
    }

    @Override
    protected UserGradeContract.ActionView createPresenter() {
        // The presenter is built with this activity as its view; every getPresenter call here
        // reaches it.
        return new ChatPresenter(this);
    }

    protected void removeHeader() {
        // Removes the progress header only when the list has at least one header.
        if (hasHeader()) {
            listView.removeHeaderView(loadMoreContainer);
        }
    }

    @Override
    public void onResult(String content) {
        // Forwards the content to presenter.showToast, the same path the send button uses.
        getPresenter().showToast(content);
    }

    @Override
    public void onKeyboardHidden() {
        keyboardShown = true;
        // Closes the smiley panel and restores its icon when the panel is on screen, then updates
        // keyboardShown.
        if (smileyView.isShown()) {
            smileyToggle.setImageResource(R.drawable.icon_smiley_catch);
            smileyView.setShow(false);
        }
    }

    protected boolean hasHeader() {
        // False while the list is not yet inflated.
        return listView != null && listView.getHeaderViewsCount() > 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks never reach pictureHelper.
        if (resultCode != RESULT_OK) {
            return;
        }
        pictureHelper.onActivityResult(requestCode, resultCode, data);
    }

    private View imagePickButton;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            // The sheet offers album or camera. Album starts the picker at once; camera first
            // requests the CAMERA permission and takes a photo only when it is granted, while a
            // denial does nothing. The sheet is dismissed after either choice.
            case R.id.image_pick:
                final PhotoChoiceWindow sheetDialog = new PhotoChoiceWindow(v.getContext(), ResUtil.getString(R.string.title_send_picture));
                sheetDialog.show();
                sheetDialog.setChoiceListener(new PhotoChoiceWindow.ChoiceListener() {

                    @Override
                    public void onChoice(int actionId) {
                        if (actionId == PhotoChoiceWindow.ALBUM_CHOICE) {
                            pictureHelper.pickFromAlbum();
                            cameraRequested = false;
                        }
                        if (actionId == PhotoChoiceWindow.PHOTO_CHOICE) {
                            requestPermission(new String[]{Manifest.permission.CAMERA}, new com.tormelin.PermissionCallback() {

                                @Override
                                public void onPermissionsGranted(String[] permissions) {
                                    pictureHelper.takePhoto();
                                }

                                @Override
                                public void onPermissionsDenied(String[] permissions) {
                                }
                            });
                            cameraRequested = true;
                        }
                        sheetDialog.dismiss();
                    }
                });
                break;
            case R.id.close_service:
                // Asks the presenter to show its empty state.
                getPresenter().showEmptyState();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private boolean cameraRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // On the "MX4" device model the window starts with the keyboard hidden and pans instead of
        // resizing.
        if (Build.MODEL.equalsIgnoreCase("MX4")) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        // finish is only requested here; the setup below still runs.
        if (!SessionManager.isInitialized()) {
            finish();
        }
        // Must come before initView, which looks up views from this layout.
        setContentView(R.layout.usergrade_smsdetail_layout);
        softKeyboardHelper = new SoftKeyboardListener(this);
        softKeyboardHelper.setListener(this);
        keyboardWorkaround = AndroidBug5497Workaround.assistActivity(this);

        // 加载后。聊天列表需要刷新一下
        getSharedPreferences("CHAT_REFRESH", MODE_PRIVATE).edit().putBoolean("CHAT_REFRESH", true).commit();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            fromNotification = bundle.getBoolean("isFromRabbitMq");
        initView();

        initData();

        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(PushNotificationManager.NOTIFY_CHANNEL_SECONDARY);
        PushNotificationManager.getInstance(this).addListener(this);
        // Without a push connection the manager polls every 20 s, starting now, while the page is
        // open; its isRequesting flag keeps a new fetch from starting while one is running.
        PushNotificationManager.getInstance(this).onForeground();
        // Starts with the close-service view hidden.
        setRefreshing(false);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // The listener is removed first, so no push callback reaches this activity during or after
        // the teardown below.
        PushNotificationManager.getInstance(this).removeListener(this);
        if (keyboardWorkaround != null) {
            keyboardWorkaround.clear();
        }
        if (softKeyboardHelper != null) {
            softKeyboardHelper.detach();
        }
        // Polling stops here, so no fetch is started once the page is gone.
        PushNotificationManager.getInstance(this).onBackground();
        if (drawablePuller != null) {
            drawablePuller.releaseHolderCache();
            drawablePuller.releaseResource();
            drawablePuller.destroy();
            // Set to null so later code finds no released puller.
            drawablePuller = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        switch (keyCode) {
            // The back key is consumed: it asks the presenter to show loading and hides the
            // keyboard, the same as the navigation bar's left button.
            case KeyEvent.KEYCODE_BACK:
                getPresenter().showLoading();
                hideKeyboard();
                return true;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewMessageReceive(final MsgInfo msg, final boolean inThisActivity) {
        // Push callbacks may arrive on another thread; handleNewMessage changes views, so it runs
        // on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleNewMessage(msg, inThisActivity);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Leaving the screen always closes the keyboard and the smiley panel.
        hideKeyboard();
        hideSmiley();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());

        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());

        super.onStop();
    }


    public void showSmiley() {

        // Only binds the panel to the field; the panel itself is shown by showSmileyRunnable.
        if (focusedEditText == null) {
            focusedEditText = editText;
        }
        smileyView.bindEditText(focusedEditText);
    }

    @Override
    public void showHostProblem(ProtocolData.GetHostProblemResponse response) {
        for (ProtocolData.HotProblemRepInfo info : response.problemList) {
            // A tip keeps its red notice only when the server marks it and its hide key is not
            // set; a tip the user already tapped stays cleared even if the server marks it again.
            info.isRedNotice = !Prefs.get().getBoolean(HIDE_QUICK_TIP_KEY + info.name, false) && info.isRedNotice;
        }
        quickTipAdapter.setDataArray(response.problemList);
    }

    protected void addHeader() {
        if (!hasHeader()) {
            if (listView.getAdapter() == null) {
                listView.addHeaderView(loadMoreContainer);
            }
        }
    }

    /**
     * If firstEntry is null its time counts as 0, so any lastSentEntry with a positive ts_long is
     * returned to the caller with "exit" set. The activity finishes in every case.
     */
    @Override
    public void replaceEntryAt(Entry firstEntry, Entry lastSentEntry) {
        long firstTime = firstEntry != null ? firstEntry.ts_long : 0;

        if (lastSentEntry != null && lastSentEntry.ts_long > firstTime) {
            // Need return current entry to update list
            Intent data = new Intent();
            data.putExtra("lastSendEntry", lastSentEntry);
            data.putExtra("exit", true);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    @Override
    public void hideLoading() {
        // Only redraws the list from the adapter's current data.
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage2(String msg) {
        showMessage(msg);
    }

    @Override
    public void setEntries(List<Entry> messages) {
        messageAdapter.setDataArray(messages);
        messageAdapter.notifyDataSetChanged();
        // Scrolls to the last message only when there are at least two; a single message is left
        // where it is.
        if (messages.size() > 1)
            listView.setSelection(messages.size() - 1);

        if (pendingInitialLoad) {
            // Cleared before the checks, so each push message causes one check, even when the list
            // is empty.
            pendingInitialLoad = false;
            if (messages.size() <= 0) return;

            Entry entry = messages.get(0);
            if (entry == null)
                return;

            MsgTransform transform = entry.msgTrans;
            if (transform == null)
                return;

            // Type 103 shows the close-service view only when msgId_s is positive; type 104 hides
            // it.
            if (transform.messageType == 103 && entry.msgId_s > 0) {
                setRefreshing(true);
            }

            if (transform.messageType == 104) {
                setRefreshing(false);
            }
        }
    }

    @Override
    public void setRefreshing(boolean isVisible) {
        // Every call sets the close-service view; the footer work below runs only when it becomes
        // visible.
        closeServiceView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            if (footerView == null)
                footerView = new View(SmsDetailActivity.this);
            try {
                // The old spacer footer is removed before it is added again, so repeated calls
                // keep one 30 dp footer.
                listView.removeFooterView(footerView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            footerView.setMinimumHeight(AppUtils.dp2px(30));
            listView.addFooterView(footerView);
        }
    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        // Returns false for the base activity's fling-to-exit check.
        return false;
    }

    @Override
    public void onRestart() {
        // Wraps the restart with the tracing agent's begin and end calls.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());

        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // Reports the start to the tracing agent's state monitor before the base class runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());

        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
