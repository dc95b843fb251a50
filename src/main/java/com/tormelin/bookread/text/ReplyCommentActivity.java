/*
 * Shows a screen where the user writes a reply to a comment, with an optional smiley panel, and
 * posts the text to the URL passed in the starting Intent. The Intent's URL and username are read
 * in onCreate before the views are wired; the username becomes the edit box's hint and a toName
 * query parameter. A login prompt guards both opening the screen and submitting. Network results,
 * the delayed smiley panel and the delayed close all go through three Handlers that hold the
 * activity weakly, and onDestroy clears their queues. After a successful post the result is sent
 * to CallbackRegistry listeners and the screen finishes with RESULT_OK.
 */
package com.tormelin.bookread.text;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.tormelin.BaseActivity;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.chat.smiley.SmileyView;
import com.tormelin.common.CallbackRegistry;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.UrlUtils;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mainutil.mutil.LoginUtils;
import com.tormelin.net.utils.NetworkUtils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.utils.dialog.SimpleDialog;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;

import analytics.AnalyticsHub;
import app.data.AppUtils;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import app.text2.StringUtils;
import app.util.ResourceExtractor;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class ReplyCommentActivity extends BaseActivity {

    public static final String URL_EXTRA = "ndAction_url";
    public static final String USERNAME_EXTRA = "ndAction_username";
    public static final String CALLBACK_ACTION = "replay_comment_callback";
    public static final int DIALOG_EXIT = 0;
    /**
     * Holds the single-item form that is attached to the server result on success; its item list
     * is replaced on every submit.
     */
    public ProtocolData.PortalForm portalForm=ProtocolData.getInstance().new PortalForm();

    /**
     * Reused across submits; submitReply overwrites each of its fields before sending.
     */
    public ProtocolData.PortalItem_Style9_Child commentItem = new ProtocolData.PortalItem_Style9_Child();

    public String url;
    public String username;
    public View mainView;
    public ShowSmileyHandler showSmileyHandler = new ShowSmileyHandler(this);
    public ReplyResultHandler replyResultHandler = new ReplyResultHandler(this);
    public CloseHandler closeHandler = new CloseHandler(this);
    public SmileyView smileyView;//表情窗口
    public View smileyContainer;
    public ImageView typeImageView;//表情按钮
    public NavigationBar navigationBar;

    public static final int MESSAGE_FAILURE = 1;
    public static final int MESSAGE_FINISH = 2;
    /**
     * Measured in Java chars by content.length(), so the limit counts UTF-16 units, not visible
     * characters.
     */
    public final static int CONTENT_MAX_LENGTH = 1000;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Opening the screen while logged out starts a login; cancelling it finishes the screen,
        // while a successful login just leaves the screen open.
        if (!LoginUtils.isLoggedIn()) {
            final WeakReference<ReplyCommentActivity> reference = new WeakReference<>(this);
            LoginUtils.login(this, new LoginUtils.LoginCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onCancel() {
                    ReplyCommentActivity activity = reference.get();
                    // The callback can arrive after the activity is gone, so a cleared reference
                    // or a destroyed activity is skipped.
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }
                    activity.finish();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_reply_comment);

        // initData must run before initView, because initView uses username to build the hint.
        initData();

        initView();
    }

    private void initData() {
        Intent data = getIntent();

        url = data.getStringExtra(URL_EXTRA);
        username = data.getStringExtra(USERNAME_EXTRA);
    }

    private void initView() {
        // 禁止侧滑关闭
        disableFlingExit();

        mainView = findViewById(R.id.reply_comment_main);

        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);

        navigationBar.setUpLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryExit();
            }
        });

        // The send button starts disabled; the TextWatcher below enables it once the box has text.
        navigationBar.setRightEnable(false);
        navigationBar.setUpRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline taps only show a toast; online but logged-out taps log in first and
                // submit only from onSuccess, so a cancelled login sends nothing.
                if (NetworkUtils.isNetConnected()) {
                    if (!LoginUtils.isLoggedIn()) {
                        final WeakReference<ReplyCommentActivity> reference = new WeakReference<>(ReplyCommentActivity.this);
                        LoginUtils.login(ReplyCommentActivity.this, new LoginUtils.LoginCallback() {
                            @Override
                            public void onSuccess() {
                                ReplyCommentActivity activity = reference.get();
                                if (DeviceUtils2.isActivityDestroyed(activity)) {
                                    return;
                                }
                                activity.submitReply();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } else {
                        submitReply();
                    }
                } else {
                    ToastUtil.showToast(R.string.common_message_netConnectFail, Gravity.CENTER, Toast.LENGTH_SHORT);
                }
            }
        });

        navigationBar.setUpRightViewTextColor(getResources().getColorStateList(R.color.btn_topbar_text_selector));

        // 添加表情窗口
        final EditText editText = (EditText) findViewById(R.id.editText_content);
        smileyView = (SmileyView) findViewById(R.id.smileyView);
        smileyContainer = findViewById(R.id.smiley_container);

        typeImageView = (ImageView) findViewById(R.id.chat_img_type_selected);

        smileyView.setParam(editText);
        // The panel is prepared but starts hidden; it is only shown through showSmileyHandler.
        smileyView.selectTabSafe(1);
        smileyView.setShow(false);

        typeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 过滤无效触发
                if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000))
                    return;

                // The focus listener is detached during the toggle so the requestFocus call below
                // does not also fire focusChangeListener; it is attached again at the end of the
                // click.
                editText.setOnFocusChangeListener(null);
                if (smileyView.isShow()) {
                    typeImageView.setImageResource(R.drawable.smiley_tip_normal);
                    editText.requestFocus();
                    smileyView.setShow(false);
                    DeviceUtils2.showKeyboard(editText);
                } else {
                    typeImageView.setImageResource(R.drawable.smiley_key_normal);
                    AppUtils.hideSoftInput(editText);
                    // The panel is shown 100 ms later, after the soft input has been asked to
                    // hide; the message code 1 is not checked by ShowSmileyHandler.
                    showSmileyHandler.sendEmptyMessageDelayed(1, 100);
                }
                editText.setOnFocusChangeListener(focusChangeListener);
            }
        });

        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeImageView.setImageResource(R.drawable.smiley_tip_normal);
                smileyView.setShow(false);
            }
        });

        // With a username of name, the hint becomes the reply hint text followed by name and a
        // colon; the Spain product flag only adds a space between the hint text and the name.
        if (!TextUtils.isEmpty(username))
            editText.setHint(getResources().getString(R.string.user_do_reply_hint) + (ResourceExtractor.getBoolean2(R.bool.is_ereader_spain_product)?" ":"") + username + ": ");

        editText.setOnFocusChangeListener(focusChangeListener);

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                EditText edittext = (EditText) findViewById(R.id.editText_content);
                // The check does not trim, so text made only of spaces still enables the send
                // button; submitReply rejects such text afterwards.
                boolean isEmpty = StringUtils.isEmpty(edittext.getText().toString());
                navigationBar.setRightEnable(!isEmpty);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Clearing focus leaves the box unfocused, so the first tap into it changes focus and can
        // fire focusChangeListener.
        editText.clearFocus();
    }

    public View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(final View v, final boolean hasFocus) {
            // The check runs in a posted Runnable instead of right away; when the box gains focus
            // while the panel is shown, the panel is hidden and the icon is reset.
            ActivityRunner.post(new Runnable() {
                @Override
                public void run() {
                    if (hasFocus && smileyView.isShow()) {
                        typeImageView.setImageResource(R.drawable.smiley_tip_normal);
                        smileyView.setShow(false);
                    }
                }
            });
        }
    };

    private void tryExit() {
        EditText editText = (EditText) findViewById(R.id.editText_content);
        // Non-empty text asks for confirmation through the DIALOG_EXIT dialog; empty text hides
        // the keyboard and finishes after 200 ms.
        if (!StringUtils.isEmpty(editText.getText().toString())) {
            if (!isFinishing() && !isDestroyed()) {
                showDialog(DIALOG_EXIT);
            }
        } else {
            AppUtils.hideSoftInput(mainView);
            closeHandler.sendEmptyMessageDelayed(MESSAGE_FINISH, 200);
        }
    }

    private void showSmiley() {
        smileyView.setShow(true);
    }

    /**
     * Each Handler keeps only a WeakReference, so a queued message does not keep a finished
     * activity alive; messages that arrive after the reference is cleared are dropped.
     */
    public static class ShowSmileyHandler extends Handler {
        public final WeakReference<ReplyCommentActivity> activityRef;

        public ShowSmileyHandler(ReplyCommentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (null != activityRef.get())
                activityRef.get().showSmiley();
        }
    }

    public static class ReplyResultHandler extends Handler {
        public final WeakReference<ReplyCommentActivity> activityRef;

        public ReplyResultHandler(ReplyCommentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (null != activityRef.get())
                activityRef.get().handleReplyResult(msg);
        }
    }

    public static class CloseHandler extends Handler {
        public final WeakReference<ReplyCommentActivity> activityRef;

        public CloseHandler(ReplyCommentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (null != activityRef.get())
                activityRef.get().handleCloseMessage(msg);
        }
    }

    // 关闭界面
    public final void handleCloseMessage(Message msg) {
        // Only MESSAGE_FINISH closes the screen; other codes are ignored.
        switch (msg.what) {
            case MESSAGE_FINISH:
                finish();
                break;
        }
    }

    public final void handleReplyResult(Message msg) {
        // The waiting state is hidden first for every result code, including unknown ones.
        hideWaiting();
        switch (msg.what) {
            // Code 0 is the success message sent from onPulled; it has no named constant.
            case 0:
                ToastUtil.showToast(R.string.reply_successed, Gravity.CENTER, Toast.LENGTH_SHORT);
                // 隐藏键盘
                AppUtils.hideSoftInput(mainView);

                // 延迟关闭界面
                setResult(RESULT_OK);
                // The result is set before the delayed finish, so the caller receives RESULT_OK
                // when the screen closes 200 ms later.
                closeHandler.sendEmptyMessageDelayed(MESSAGE_FINISH, 200);
                break;
            case MESSAGE_FAILURE:
                // onError sends MESSAGE_FAILURE with no obj, so it falls back to the generic
                // failure text; a server message in obj is shown as it is.
                String msgContent = msg.obj != null ? (String) msg.obj : null;

                if (TextUtils.isEmpty(msgContent)) {
                    ToastUtil.showToast(R.string.reply_failed, Gravity.CENTER, Toast.LENGTH_SHORT);
                } else {
                    ToastUtil.showToastMessage(msgContent, Gravity.CENTER, Toast.LENGTH_SHORT);
                }
                break;

            default:
                break;
        }
    }

    public final void submitReply() {
        // The box is disabled while the reply is prepared and enabled again on each early return
        // and after post().
        findViewById(R.id.editText_content).setEnabled(false);
        String url = this.url;
        if (!isWaiting()) {
            showWaiting(false, 1);
        }
        EditText editText = (EditText) mainView.findViewById(R.id.editText_content);
        String content = editText.getText().toString();

        // Text that is empty or only whitespace is rejected here, so a body of three spaces shows
        // the empty-content toast and is never sent.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            ToastUtil.showToast(R.string.reply_comment_content_empty, Gravity.CENTER, Toast.LENGTH_SHORT);
            hideWaiting();
            findViewById(R.id.editText_content).setEnabled(true);
            return;
        }

        // A toName parameter is added to the local copy only; with a url like reply?commentid=5
        // and username name, the result is reply?commentid=5&toName=name, and without a question
        // mark it joins with ? instead.
        if (!TextUtils.isEmpty(username)) {
            if (url.contains("?")) {
                url = url + "&";
            } else {
                url = url + "?";
            }

            url += "toName=" + URLEncoder.encode(username);
        }
        // This length check runs after the URL is built, so a too-long reply shows a toast and
        // nothing is sent.
        if (content.length() > CONTENT_MAX_LENGTH) {
            ToastUtil.showToast(R.string.comment_content_max_hint, Gravity.CENTER, Toast.LENGTH_SHORT);
            hideWaiting();
            findViewById(R.id.editText_content).setEnabled(true);
            return;
        }
        // The parameters come from the field this.url, not the local url that now has toName, so
        // commentid is read from the URL the screen was opened with.
        final HashMap<String, String> params = NetWriter.splitParameters(this.url);
        commentItem.commentID=params.get("commentid");
        UserSessionInfo sessionInfo=SessionManager.current;
        // With no current session the item's user name is the empty string.
        String userName=sessionInfo!=null?sessionInfo.nickName:"";
        commentItem.userName=userName;
        commentItem.content=content;
        commentItem.toName=username;
        // replyHref embeds the local url, including any toName parameter, followed by 12.
        commentItem.replyHref="ndaction:readuserdo("+url+",12)";
        portalForm.dataItemList=new ArrayList<>();
        portalForm.dataItemList.add(commentItem);

        AnalyticsHub.getInstance().onEvent(this,"do_comment", null);
        // The request uses the local url with toName, passed through UrlUtils.cleanUrlSign, and
        // sends the reply text as its only form parameter, content.
        String requestUrl = UrlUtils.cleanUrlSign(url);
        HashMap<String, String> params2 = new HashMap<String, String>();

        params2.put("content",content);

        HttpHelper.Builder builder= HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response_7001.class;
        builder.tag = 7001;
        builder.url=requestUrl;
        builder.params = params2;
        builder.callback = new HttpCallback<ProtocolData.Response_7001>(0){
            @Override
            public void onPulled(@Nullable ProtocolData.Response_7001 result) {
                // Only resultState 10000 with actionNewStatus 1 counts as success; 10000 with
                // another status fails with result.message, 10003 opens SwitchAccountActivity
                // without posting any result message, and any other state fails with
                // result.errMsg.
                if(result.resultState==10000) {
                    if(result.actionNewStatus==1) {
                        replyResultHandler.sendEmptyMessage(0);
                        // The first dispatch under CALLBACK_ACTION carries only action_data; the
                        // same Bundle then gets command_id, and the same result object gets
                        // formList holding portalForm, before the second dispatch keyed by the
                        // comment id.
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("action_data", result);
                        CallbackRegistry.getInstance().dispatchCallback(CALLBACK_ACTION, bundle);
                        result.formList = new ArrayList<ProtocolData.PortalForm>();
                        result.formList.add(portalForm);
                        bundle.putString("command_id", params.get("commentid"));
                        CallbackRegistry.getInstance().dispatchCallback(params.get("commentid"), bundle);
                    }else{
                        Message msg = replyResultHandler.obtainMessage(MESSAGE_FAILURE, result.message);
                        replyResultHandler.sendMessage(msg);
                    }
                }else if(result.resultState==10003){
                    Intent it = new Intent(ReplyCommentActivity.this,SwitchAccountActivity.class);
                    startActivity(it);
                }else {
                    Message msg = replyResultHandler.obtainMessage(MESSAGE_FAILURE, result.errMsg);
                    replyResultHandler.sendMessage(msg);
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable error) {
                replyResultHandler.sendEmptyMessage(MESSAGE_FAILURE);
            }
        };
        builder.post();

        // This runs as soon as post() returns, regardless of the response.
        findViewById(R.id.editText_content).setEnabled(true);
    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        EditText editText = (EditText) findViewById(R.id.editText_content);
        if (!StringUtils.isEmpty(editText.getText().toString())) {
            if (!isFinishing() && !isDestroyed()) {
                showDialog(DIALOG_EXIT);
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Lets LoginUtils handle the results of the login flows started in onAttachedToWindow and
        // from the send button.
        LoginUtils.handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public Dialog onCreateDialog(int id) {
        final SimpleDialog dialog = new SimpleDialog(this, R.string.hite_humoral, R.string.reply_content_back, R.string.cancel, R.string.common_btn_confirm);
        dialog.callback = new SimpleDialog.ButtonCallback() {
            @Override
            public void doButton2() {
                dialog.dismiss();
                // 隐藏键盘
                AppUtils.hideSoftInput(mainView);

                // 延迟关闭界面
                closeHandler.sendEmptyMessageDelayed(MESSAGE_FINISH, 200);
            }

            @Override
            public void doButton1() {
            }
        };

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing all three queues stops a delayed finish, smiley display or reply result from
        // running after destruction.
        if (null != showSmileyHandler)
            showSmileyHandler.removeCallbacksAndMessages(null);

        if (null != replyResultHandler)
            replyResultHandler.removeCallbacksAndMessages(null);

        if (null != closeHandler)
            closeHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and routed through tryExit, so a draft with text asks for
        // confirmation instead of closing at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            tryExit();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
