/*
 * Shows a screen for writing a book comment, or a reply to an existing one, with a star rating, a
 * smiley panel and an expandable text box. sendComment picks one of two requests: when no
 * EXTRA_URL was given, sendCommentRequest sends a GET built from the book extras; otherwise
 * sendReplyRequest POSTs the text to that URL with score and reply name appended. Both requests
 * share responseCallback, which reaches handleResponse through a weak reference. handleResponse
 * notifies CallbackRegistry listeners and posts MSG_SUCCESS or MSG_FAILURE to ActivityHandler,
 * which either finishes with RESULT_OK or shows a toast. Leaving with unsent text goes through the
 * confirmation dialog, and login is checked both when the window attaches and before submitting.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.tormelin.BaseActivity;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.bugs.AndroidBug5497Workaround;
import com.tormelin.chat.smiley.SmileyView;
import com.tormelin.common.CallbackRegistry;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.UrlUtils;
import com.tormelin.common.data.ChangduNdDataResolver;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.DataHelper;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.mainutil.mutil.LoginUtils;
import com.tormelin.net.utils.NetworkUtils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.utils.dialog.SimpleDialog;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import analytics.AnalyticsHub;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import ui.keyboard.SoftKeyboardListener;
import app.util.ResourceExtractor;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import app.text2.StringUtils;
import app.data.AppUtils;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activity is the single click listener for the submit, expand, smiley, input, navigation bar
 * and empty-area views, and onClick tells them apart by view id.
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_BOOK_ID = "bookId";
    public static final String EXTRA_RES_TYPE ="resType";
    /**
     * launchComment stores its c_id argument under this key, and initData reads it into
     * replyToName whether or not a URL is present.
     */
    public static final String EXTRA_USERNAME = "ndAction_username";
    /**
     * Read into commentId only on the non-URL path; when it is set, sendCommentRequest switches
     * its tag from 30001 to 30004 and adds a CommentId parameter.
     */
    public static final String EXTRA_COMMENT_ID = "ndAction_comment_id";
    public static final String EXTRA_IS_PARAGRAPH = "KEY_COMMENT_ISPARAGRAPH";
    /**
     * When this extra is present, initData skips all book extras and sendComment takes the reply
     * (POST) path to this URL.
     */
    public static final String EXTRA_URL = "ndAction_url";

    /**
     * Every successful response is dispatched under this key, whether or not it was a reply.
     */
    public static final String COMMENT_CALLBACK_KEY = "comment_callback";
    public static final int MSG_SUCCESS = 0;
    public static final int MSG_FAILURE = 1;

    public static final String RECORD_STRING_KEY = "RECORD_STRING";
    /**
     * sendComment checks the trimmed text against this limit, so 1001 non-space characters give a
     * toast and nothing is sent.
     */
    public static final int MAX_CONTENT_LENGTH = 1000;//最大输入字符数为1000
    public static final String REPLY_CALLBACK_KEY = "replay_comment_callback";

    /**
     * Holds the activity only weakly, and onDestroy removes its pending messages, so the delayed
     * MSG_SUCCESS cannot finish a destroyed activity.
     */
    public ActivityHandler handler = new ActivityHandler(this);

    /**
     * -1 matches the getIntExtra default in initData, and it is sent as-is as resType when the
     * extra is absent.
     */
    public int resType = -1;
    public String bookId, commentId,url,replyToName;
    public EditText editText;

    public NavigationBar navigationBar;
    public RatingBar ratingBar;
    public TextView ratingText;
    public SmileyView smileyView;
    public ImageView emojiToggle;
    /**
     * form and replyItem are filled only by buildPostData, and only when the URL carries a
     * commentid parameter; a non-empty replyItem.commentID is what handleResponse treats as a
     * reply.
     */
    public ProtocolData.PortalForm form = ProtocolData.getInstance().new PortalForm();
    public ProtocolData.PortalItem_Style9_Child replyItem = new ProtocolData.PortalItem_Style9_Child();
    /**
     * Records that the smiley panel was requested, so updateSmileyVisibility can reopen it when
     * the keyboard appears.
     */
    public boolean smileyShown = false;
    public View submitButton;
    public boolean isParagraph;
    public View expandButton;
    public View editPanel;
    public AndroidBug5497Workaround keyboardWorkaround;
    public SoftKeyboardListener softKeyboardHelper;
    public View emptyArea;

    /**
     * Both tasks are created in onCreate and cancelled in onDestroy; updateSubmitTask is
     * rescheduled on every text change.
     */
    public ManagedRunnable updateSubmitTask;
    public ManagedRunnable showSmileyTask;

    /**
     * Lets responseCallback drop a reply that arrives after the activity has been released or
     * destroyed.
     */
    public WeakReference<CommentActivity> activityRef = new WeakReference<>(this);

    /**
     * Shared by both request paths; each outcome checks the activity first, then hands off to
     * handleResponse or onCommentError.
     */
    public HttpCallback<ProtocolData.Response_7001> responseCallback = new HttpCallback<ProtocolData.Response_7001>(0) {
        @Override
        public void onPulled(@Nullable ProtocolData.Response_7001 response) {
            CommentActivity activity = activityRef.get();
            if (DeviceUtils2.isActivityDestroyed(activity)) {
                return;
            }
            activity.handleResponse(response);
        }

        @Override
        public void onError(int code, @Nullable Throwable cause) {
            CommentActivity activity = activityRef.get();
            if (DeviceUtils2.isActivityDestroyed(activity)) {
                return;
            }
            activity.onCommentError();
        }
    };

    /**
     * If the input holds any text, confirmation dialog 0 (built by onCreateDialog) is shown and
     * its confirm button finishes the activity; empty input finishes at once. Any exception is
     * printed and the activity stays open.
     */
    private void confirmExit() {
        try {
            final EditText editText = (EditText) this.findViewById(R.id.editText_content);

            if (!StringUtils.isEmpty(editText.getText().toString())) {
                try {
                    AppUtils.applyViewPadding(editText);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // showDialog is skipped while the activity is finishing or destroyed.
                if (!isFinishing() && !isDestroyed()) {
                    showDialog(0);
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //处理评论结果
    private void handleCommentResult(final Message msg) {
        // Runs on the main thread through ActivityHandler, so hiding the waiting indicator here
        // also covers the delayed success message.
        hideWaiting();
        final int what = msg.what;
        switch (what) {
            case MSG_SUCCESS: {
                // launchComment starts this screen with startActivityForResult, so RESULT_OK
                // reaches the caller with request code 0.
                setResult(RESULT_OK);
                finish();
                break;
            }
            case MSG_FAILURE: {
                // obj is response.message from handleResponse, or absent when onCommentError sends
                // an empty message; either empty case falls back to the generic comment_failed
                // text.
                String message = msg.obj != null ? (String) msg.obj : null;
                if (TextUtils.isEmpty(message)) {
                    ToastUtil.showToast(R.string.comment_failed, Gravity.CENTER, Toast.LENGTH_SHORT);
                } else {
                    ToastUtil.showTextToast(message, Gravity.CENTER, Toast.LENGTH_SHORT);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns null when url is empty; sendReplyRequest is reached only when url is non-empty. The
     * rating is appended as a truncated int, so 3.5 stars send score 3, and the finished string
     * goes through UrlUtils.cleanUrlSign.
     */
    private String buildQueryString() {
        String requestUrl = null;
        if (!StringUtils.isEmpty(url)) {
            StringBuffer buffer = new StringBuffer(url);
            // score
            NetWriter.append(buffer, "score", (int) this.ratingBar.getRating());
            final String title = "";

            //title
            if (!TextUtils.isEmpty(title)) {
                NetWriter.append(buffer, "title", title);
            }

            // toName is added only when replying to a named user.
            if (!StringUtils.isEmpty(replyToName)) {
                NetWriter.append(buffer, "toName", replyToName);
            }

            requestUrl = buffer.toString();
            requestUrl = UrlUtils.cleanUrlSign(requestUrl);
        }

        return requestUrl;
    }

    /**
     * Empty c_id or courseId values are not put into the intent, so initData reads them back as
     * null. EXTRA_URL and EXTRA_RES_TYPE are never set here, so screens opened this way use the
     * GET comment path with resType -1.
     */
    public static final void launchComment(Activity activity, String bookId, String c_id, String courseId, boolean isParagraph) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);

        if (!StringUtils.isEmpty(c_id)) {
            intent.putExtra(EXTRA_USERNAME, c_id);
        }

        if (!StringUtils.isEmpty(courseId)) {
            intent.putExtra(EXTRA_COMMENT_ID, courseId);
        }

        intent.putExtra(EXTRA_IS_PARAGRAPH, isParagraph);

        activity.startActivityForResult(intent, 0);
    }

    /**
     * url and replyToName are always read. The book fields are read only when there is no URL;
     * otherwise they keep their defaults of null, -1 and false.
     */
    private void initData() {
        Intent intent = getIntent();

        url = intent.getStringExtra(EXTRA_URL);
        replyToName = intent.getStringExtra(EXTRA_USERNAME);

        if (StringUtils.isEmpty(url)) {
            bookId = intent.getStringExtra(EXTRA_BOOK_ID);
            commentId = intent.getStringExtra(EXTRA_COMMENT_ID);
            resType = intent.getIntExtra(EXTRA_RES_TYPE, -1);
            isParagraph = intent.getBooleanExtra(EXTRA_IS_PARAGRAPH, false);
        }
    }

    /**
     * Must run after initData, because the reply hint below depends on replyToName. The scores
     * array is indexed by the truncated rating, so a rating of 4.0 shows scores[4].
     */
    private void initView() {
        disableFlingExit();

        final String[] scores = getResources().getStringArray(R.array.commentScore);

        emptyArea = findViewById(R.id.empty_area);
        emptyArea.setOnClickListener(this);

        editPanel = findViewById(R.id.edit_panel);
        editPanel.setClickable(true);

        expandButton = findViewById(R.id.expand);
        submitButton = findViewById(R.id.submit);

        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setBarOpaque(0, true);
        navigationBar.setOnClickListener(this);

        ratingText = (TextView) findViewById(R.id.tv_rating_str);

        expandButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        editText = (EditText) findViewById(R.id.editText_content);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);

        // Gives the input a #f5f5f5 drawable background from DrawableUtils, with a size argument
        // of 8dp converted to pixels.
        ViewCompat.setBackground(editText,
                DrawableUtils.createDrawable(
                        this,
                        Color.parseColor("#f5f5f5"),
                        0,
                        0,
                        AppUtils.dpToPxPlain(8.0F)
                )
        );

        emojiToggle = (ImageView) findViewById(R.id.chat_img_type_selected);
        smileyView = (SmileyView) findViewById(R.id.smileyView);

        emojiToggle.setOnClickListener(this);
        editText.setOnClickListener(this);

        // The smiley panel is bound to the input, opened on tab 1 and starts hidden.
        smileyView.setParam(editText);
        smileyView.selectTabSafe(1);
        smileyView.setShow(false);

        // Posted with workOnIdle, so the panel becomes visible only while the input has focus and
        // is gone otherwise.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                workOnIdle(new Runnable() {
                    @Override
                    public void run() {
                        if (CommentActivity.this.smileyView != null) {
                            CommentActivity.this.smileyView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                        }
                    }
                });
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Debounces typing: each change cancels the pending check and reschedules it 100
                // ms later, so a burst of keystrokes leads to one updateSubmitState call.
                removeWork(updateSubmitTask);
                delayWork(updateSubmitTask, 100);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Focusing the input at startup also makes the smiley view visible through the focus
        // listener above.
        editText.requestFocus();

        // The hint is the reply prefix, plus a space when the is_ereader_spain_product flag is
        // set, then the name and ": ". For the name "reader" that is the prefix followed by
        // "reader: ".
        if (!TextUtils.isEmpty(replyToName)) {
            String hint = ResourceExtractor.getString(R.string.user_do_reply_hint)
                    + (ResourceExtractor.getBoolean2(R.bool.is_ereader_spain_product) ? " " : "") + replyToName + ": ";
            editText.setHint(hint);
        }

        //默认禁用发表按钮
        setSubmitEnabled(false);

        // The label follows every rating change, whether it came from the user or from code.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                TextView tv = ratingText;
                if (null != tv) {
                    tv.setText(scores[(int) rating]);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(ratingBar);
            }
        });
    }

    /**
     * Opens a plain top-level comment on a book: no reply name, no comment id, not a paragraph
     * comment.
     */
    public static final void start(Activity activity, String bookId) {
        launchComment(activity, bookId, "", "", false);
    }

    /**
     * Only the trimmed text is length-checked; the reply path's body comes from buildPostData,
     * which reads the untrimmed text.
     */
    public final void sendComment() {
        Editable text = editText.getText();
        String strComment = text.toString().trim();
        if (strComment.length() > MAX_CONTENT_LENGTH) {
            ToastUtil.showToast(R.string.comment_content_max_hint, Gravity.CENTER, Toast.LENGTH_SHORT);
            return;
        }
        findViewById(R.id.editText_content).setEnabled(false);
        // The waiting indicator is shown once here and hidden by handleResponse, onCommentError or
        // handleCommentResult.
        if (!isWaiting()) {
            showWaiting(false, 1);
        }
        // An empty url means a new comment (or a comment on commentId) sent as GET; otherwise the
        // text is posted as a reply to the given URL.
        if (StringUtils.isEmpty(url)) {
            sendCommentRequest();
        } else {
            sendReplyRequest();
        }
        findViewById(R.id.editText_content).setEnabled(true);
    }

    /**
     * Splits url into parameters. When commentid is present, it builds a local copy of the reply
     * (current nickname, or "" with no session) in replyItem and wraps it in form, so
     * handleResponse can hand it to listeners keyed by that id. The body is one "content" field,
     * URL-encoded and packed by DataHelper; any exception gives null.
     */
    public final byte[] buildPostData() {
        final String content = editText.getText().toString();

        HashMap<String, String> param = NetWriter.splitParameters(url);
        if (param.containsKey("commentid")) {
            replyItem.commentID = param.get("commentid");
            UserSessionInfo visitor = SessionManager.current;
            String username = visitor != null ? visitor.nickName : "";
            replyItem.userName = username;
            replyItem.content = content;
            replyItem.toName = replyToName;
            replyItem.replyHref = "ndaction:readuserdo(" + url + ",12)";
            form.dataItemList = new ArrayList<>();
            form.dataItemList.add(replyItem);
        }

        try {
            DataHelper.UploadEntity param0 = new DataHelper.UploadEntity(
                "content",
                URLEncoder.encode(content)
            );
            return DataHelper.encode(param0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Network errors carry no message, so handleCommentResult shows the generic failure toast.
     */
    public final void onCommentError() {
        hideWaiting();
        handler.sendEmptyMessage(MSG_FAILURE);
    }

    /**
     * A null response only hides the waiting indicator. State 10000 with actionNewStatus 1 counts
     * as success, and 10000 with any other status posts response.message as a failure. State 10003
     * opens SwitchAccountActivity, and any other state toasts errMsg.
     */
    public final void handleResponse(@Nullable ProtocolData.Response_7001 response) {
        hideWaiting();

        if (response == null) {
            return;
        }

        if (response.resultState == 10000) {
            if (response.actionNewStatus == 1) {
                // A reply is recognised by replyItem.commentID, which only buildPostData sets on
                // the URL path.
                if (!StringUtils.isEmpty(replyItem.commentID)) {
                    ToastUtil.showToast(R.string.reply_successed, Gravity.CENTER, Toast.LENGTH_SHORT);
                } else {
                    if (TextUtils.isEmpty(response.message)) {
                        ToastUtil.showToast(R.string.comment_successed, Gravity.CENTER, Toast.LENGTH_SHORT);
                    } else {
                        ToastUtil.showTextToast(response.message, Gravity.CENTER, Toast.LENGTH_SHORT);
                    }
                }
                // The bundle carries the whole response under action_data. command_id prefers the
                // intent's commentId and falls back to the reply's comment id.
                Bundle bundle = new Bundle();
                bundle.putSerializable("action_data", response);

                // 将响应发出去
                if (!StringUtils.isEmpty(commentId)) {
                    bundle.putSerializable("command_id", commentId);
                } else if (!StringUtils.isEmpty(replyItem.commentID)) {
                    bundle.putSerializable("command_id", replyItem.commentID);
                }

                CallbackRegistry.getInstance().dispatchCallback(COMMENT_CALLBACK_KEY, bundle);

                // For replies, formList is attached after the first dispatch, and the bundle is
                // dispatched again under the comment id itself, with the local reply in form.
                if (!StringUtils.isEmpty(replyItem.commentID)) {
                    response.formList = new ArrayList<>();
                    response.formList.add(form);
                    bundle.putString("command_id", replyItem.commentID);
                    CallbackRegistry.getInstance().dispatchCallback(replyItem.commentID, bundle);
                }

                // The finish waits 800 ms; if the activity is destroyed first, onDestroy removes
                // this message.
                Message message = handler.obtainMessage(MSG_SUCCESS);
                handler.sendMessageDelayed(message, 800);
            } else {
                Message message = handler.obtainMessage(MSG_FAILURE, response.message);
                handler.sendMessage(message);
            }

            return;
        }

        if (response.resultState == 10003) {
            startActivity(new Intent(this, SwitchAccountActivity.class));
            return;
        }

        ToastUtil.showTextToast(response.errMsg, Gravity.CENTER, Toast.LENGTH_SHORT);
    }

    /**
     * Called when the keyboard appears. It reopens the panel if smileyShown was set, then makes
     * visibility follow the input's focus.
     */
    public final void updateSmileyVisibility() {
        if (this.smileyView == null) {
            return;
        }

        if (this.smileyShown) {
            this.showSmileyPanel();
        }

        this.smileyView.setVisibility(this.editText.hasFocus() ? View.VISIBLE : View.GONE);
    }

    /**
     * Called when the keyboard hides; it clears the request flag and restores the smiley icon.
     */
    public final void hideSmileyPanel() {
        this.smileyShown = false;
        this.emojiToggle.setImageResource(R.drawable.smiley_tip_normal);
        this.smileyView.setShow(false);
    }

    /**
     * Parameters go in a fixed order: resType, BookId, IsParagraph as 1 or 0, an optional
     * CommentId, Score as the truncated rating, an optional toName, then the trimmed Content.
     * forcePull is set on the request.
     */
    public final void sendCommentRequest() {
        int tag = StringUtils.isEmpty(commentId) ? 30001 : 30004;
        String content = editText.getText().toString().trim();

        NetWriter netWriter = new NetWriter();
        netWriter.append("resType", resType);
        netWriter.append("BookId", bookId);
        netWriter.append("IsParagraph", isParagraph ? 1 : 0);

        if (!StringUtils.isEmpty(commentId)) {
            netWriter.append("CommentId", commentId);
        }
        netWriter.append("Score", (int) ratingBar.getRating());
        if (!TextUtils.isEmpty(replyToName)) {
            netWriter.append("toName", replyToName);
        }
        netWriter.append("Content", content);

        showWaiting(0);

        HttpHelper.Builder builder = new HttpHelper().builder().setUrlBuilder(netWriter);
        builder.tag = tag;
        builder.dataClass = ProtocolData.Response_7001.class;
        builder.forcePull = true;
        builder.callback = responseCallback;
        builder.get();
    }

    /**
     * Tag 7001. The URL comes from buildQueryString and the body from buildPostData, which can be
     * null if encoding threw. Replies are parsed with ChangduNdDataResolver.
     */
    public final void sendReplyRequest() {
        String requestUrl = buildQueryString();
        byte[] data = buildPostData();
        int tag = 7001;

        showWaiting(0);

        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);

        builder.resolver = ChangduNdDataResolver.class;
        builder.body = data;
        builder.tag = tag;
        builder.url = requestUrl;
        builder.dataClass = ProtocolData.Response_7001.class;
        builder.callback = responseCallback;
        builder.postByteArray();
    }

    public final void setSubmitEnabled(boolean enabled) {
        // A disabled button is shown at half opacity.
        this.submitButton.setAlpha(enabled ? 1 : 0.5f);
        this.submitButton.setEnabled(enabled);
    }

    /**
     * Run from showSmileyTask 500 ms after the toggle, or from updateSmileyVisibility when the
     * keyboard shows.
     */
    public final void showSmileyPanel() {
        this.smileyView.setVisibility(View.VISIBLE);
        this.emojiToggle.setImageResource(R.drawable.smiley_key_normal);
        this.smileyView.setShow(true);
    }

    public final void setExpanded(boolean expanded) {
        // Switches both the panel and the input between MATCH_PARENT and WRAP_CONTENT by changing
        // their existing layout params, then asks for a new layout.
        this.editPanel.getLayoutParams().height = expanded ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        this.editText.getLayoutParams().height = expanded ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        this.editText.requestLayout();
    }

    /**
     * The button is enabled when the raw text is non-empty, so text of only spaces enables it;
     * sendComment still trims before sending.
     */
    public final void updateSubmitState() {
        if (this.editText == null) {
            return;
        }

        this.setSubmitEnabled(!StringUtils.isEmpty(this.editText.getText().toString()));
    }

    @Override
    public void enterAnimation() {
        // Both transitions use the same hold animation.
        overridePendingTransition(R.anim.hold, R.anim.hold);
    }

    @Override
    public void exitAnimation() {
        overridePendingTransition(R.anim.hold, R.anim.hold);
    }

    @Override
    public void finish() {
        // Runs AppUtils.applyViewPadding on the input before every finish; any error is printed
        // and finishing continues.
        try {
            AppUtils.applyViewPadding(editText);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        super.finish();
    }

    /**
     * With text present, this shows the confirm dialog and returns false so the fling exit is
     * refused; empty input allows it.
     */
    @Override
    public boolean isNeedExecuteFlingExit() {
        if (!StringUtils.isEmpty(this.editText.getText().toString())) {
            try {
                AppUtils.applyViewPadding(editText);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (!isFinishing() && !isDestroyed()) {
                showDialog(0);
            }

            return false;
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Passes results on to LoginUtils so login flows started by checkLogin can complete.
        LoginUtils.handleActivityResult(this, requestCode, resultCode, intent);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A guest is asked to log in as soon as the window attaches. Cancelling goes through
        // confirmExit, which closes the screen at once when nothing has been typed.
        if (!LoginUtils.isLoggedIn()) {
            WeakReference<CommentActivity> ref = new WeakReference<>(this);
            LoginUtils.checkLogin(this, new LoginUtils.LoginCallback() {

                @Override
                public void onSuccess() {

                }

                @Override
                public void onCancel() {
                    CommentActivity activity = ref.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }
                    activity.confirmExit();
                }
            });
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();

        // When AppUtils.checkDeviceFlag rejects the id with 600, the click is only tracked and
        // otherwise ignored. Every return path records the click with SensorsDataAutoTrackHelper.
        if (!AppUtils.checkDeviceFlag(id, 600)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        switch (id) {
            case R.id.submit:
                AnalyticsHub.getAdapter().onEvent(this, "do_comment", null);
                // Network is checked first, then login. After a successful login, sending
                // continues through a weak reference, and a cancelled login sends nothing.
                if (NetworkUtils.isNetConnected()) {
                    if (!LoginUtils.isLoggedIn()) {
                        WeakReference<CommentActivity> ref = new WeakReference<>(this);
                        LoginUtils.checkLogin(this, new LoginUtils.LoginCallback() {

                            @Override
                            public void onSuccess() {
                                CommentActivity activity = ref.get();
                                if (DeviceUtils2.isActivityDestroyed(activity)) {
                                    return;
                                }
                                activity.sendComment();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } else {
                        sendComment();
                    }
                } else {
                    ToastUtil.showToast(R.string.common_message_netConnectFail, Gravity.CENTER, Toast.LENGTH_SHORT);
                }
                break;

            case R.id.editText_content:
                // Tapping the input closes the smiley panel and clears its request flag before
                // showing the soft keyboard.
                this.smileyView.setShow(false);
                this.smileyShown = false;
                AppUtils.showSoftInputIfActive(v);
                break;

            case R.id.chat_img_type_selected:
                // Clicks for which DeviceUtils2.isSameDimension returns false for this view's hash
                // and 1000 are only tracked.
                if (!DeviceUtils2.isSameDimension(v.hashCode(), 1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Cancels any pending open first, so quick repeated toggles cannot leave a stale
                // open scheduled.
                this.removeWork(this.showSmileyTask);

                if (this.smileyView.isShowing()) {
                    this.smileyView.setShow(false);
                    this.smileyShown = false;
                    this.editText.requestFocus();
                    DeviceUtils2.showKeyboard(editText);
                } else {
                    // Opening is delayed 500 ms; smileyShown also lets updateSmileyVisibility
                    // reopen the panel if the keyboard comes back.
                    this.delayWork(this.showSmileyTask, 500);
                    this.smileyShown = true;
                    AppUtils.applyViewPadding(editText);
                }
                break;

            case R.id.navigationBar:
            // Both the bar and the empty area leave through confirmExit, so unsent text is never
            // dropped without the dialog.
            case R.id.empty_area:
                this.confirmExit();
                break;

            case R.id.expand:
                // The expand button's selected state is the only record of whether the editor is
                // expanded.
                expandButton.setSelected(!expandButton.isSelected());
                this.setExpanded(expandButton.isSelected());
                break;

            default:
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.comment);

        // The keyboard helpers are created here and released in onDestroy.
        this.keyboardWorkaround = AndroidBug5497Workaround.assistActivity(this);
        this.softKeyboardHelper = new SoftKeyboardListener(this);

        // initData must run before initView, which builds the reply hint from replyToName.
        initData();
        initView();

        WeakReference<CommentActivity> weakActivity = new WeakReference<CommentActivity>(this);
        // Both tasks check a weak reference before acting, so a task that fires late does nothing
        // once the activity is gone.
        this.updateSubmitTask = new ManagedRunnable() {
            @Override
            public void execute() {
                CommentActivity activity = weakActivity.get();
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                activity.updateSubmitState();
            }
        };

        this.showSmileyTask = new ManagedRunnable() {
            @Override
            public void execute() {
                CommentActivity activity = weakActivity.get();
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                activity.showSmileyPanel();
            }
        };

        // Keyboard shown leads to updateSmileyVisibility, and keyboard hidden leads to
        // hideSmileyPanel.
        this.softKeyboardHelper.setListener(new SoftKeyboardListener.KeyboardCallback() {
            @Override
            public void onKeyboardShown() {
                CommentActivity activity = weakActivity.get();
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                activity.updateSmileyVisibility();
            }

            @Override
            public void onKeyboardHidden() {
                CommentActivity activity = weakActivity.get();
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                activity.hideSmileyPanel();
            }
        });
    }

    @Override
    public Dialog onCreateDialog(int id) {
        // Every dialog id gets the same confirmation dialog.
        final SimpleDialog dialog = new SimpleDialog(this, R.string.hite_humoral, R.string.comment_content_back,
                R.string.cancel, R.string.common_btn_confirm);
        dialog.callback = new SimpleDialog.ButtonCallback() {

            @Override
            public void doButton2() {
                dialog.dismiss();
                CommentActivity.this.finish();
            }

            @Override
            public void doButton1() {

            }
        };
        return dialog;
    }

    @Override
    public void onDestroy() {

        // Pending tasks and keyboard helpers are released before super.onDestroy, and the
        // handler's queued messages are removed after it.
        this.removeWork(this.updateSubmitTask);
        this.removeWork(this.showSmileyTask);

        if (this.keyboardWorkaround != null) {
            this.keyboardWorkaround.clear();
        }

        if (this.softKeyboardHelper != null) {
            this.softKeyboardHelper.detach();
        }

        super.onDestroy();

        Handler localHandler = this.handler;
        if (localHandler != null) {
            localHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always goes through confirmExit and is always reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.confirmExit();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * A static handler holding only a weak reference. Messages are dropped once the activity has
     * been collected, and onDestroy removes any still queued.
     */
    public static class ActivityHandler extends Handler {
        public final WeakReference<CommentActivity> ref;

        public ActivityHandler(CommentActivity activity) {
            ref = new WeakReference<CommentActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ref.get() != null) {
                ref.get().handleCommentResult(msg);
            }
        }
    }
}
