/*
 * Verifies a phone number with an SMS code, or instead binds a third-party platform account.
 * Tapping send issues request 50013 with the account and phone, and a Timer then posts a message
 * every second to ActivityHandler, which counts the send button down from 30. Tapping OK issues
 * request 50014 with the SMS code; a 10000 result stores the phone in the current session and
 * finishes with RESULT_OK. The text watcher, click handler, message handler and response callback
 * all update the same fields, and phoneBound and countdown decide which of them may change the
 * send button.
 */
package com.tormelin.bookshelf.usergrade;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.BaseActivity;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mainutil.ActivityMonitor;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.share.AuthCallback;
import com.tormelin.share.AuthConfigParser;
import com.tormelin.share.AuthViewCallback;
import com.tormelin.share.ShareApi;
import com.tormelin.share.ShareHelper;
import com.tormelin.share.ShareManager;
import com.tormelin.zone.sessionmanage.action.RegisterTask;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.tormelin.ui.dialog.ConfirmDialog;
import app.util.FlingExitHelper;
import app.session.model.SessionDao;
import app.session.model.SessionListener;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import app.data.AppUtils;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RealNameCheckActivity extends BaseActivity implements TextWatcher, View.OnClickListener, SessionListener {

    public NavigationBar navigationBar;
    public View thirdTip;
    public View tipGroup;
    public View marqueeTip;
    public View closeButton;
    public LinearLayout editPhoneView;
    public EditText phoneInput;
    public EditText smsCodeInput;
    public TextView sendButton;
    public Button okButton;
    public TextView showTipView;
    public ImageView tipImage;
    public TextView tipText;
    public TextView tipState;
    public ImageView clearButton;
    public ViewGroup thirdBindPanel;

    public String account;
    public String phone;
    public boolean phoneBound = false;
    /**
     * Created anew for each send and cancelled by stopCountdown, finish and onDestroy.
     */
    public Timer countdownTimer;
    /**
     * Set by afterTextChanged from the prefix check; while false, tapping send shows a toast
     * instead of sending.
     */
    public boolean phoneValid = true;
    /**
     * Seconds left before another code may be sent; onClick only sends when this is 0, and
     * stopCountdown resets it to 0.
     */
    public int countdown;
    public ShareApi shareApi;
    public int platform;
    public ShareHelper.ShareUserInfo shareResult;
    /**
     * Codes sent so far; once above 0, the restored send button reads "resend" instead of the
     * first-send label.
     */
    public int sendCount;
    /**
     * Built on the thread that constructs the activity, so timer ticks posted from the Timer
     * thread are handled there instead.
     */
    public Handler handler = new ActivityHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.real_name_check_activity);
        initView();
        initData();
    }

    /**
     * Holds the activity weakly so queued tick messages do not keep a finished activity alive;
     * ticks that arrive after it is collected are dropped.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<RealNameCheckActivity> activityRef;

        public ActivityHandler(RealNameCheckActivity activity) {
            this.activityRef = new WeakReference<RealNameCheckActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RealNameCheckActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // With countdown set to 30 and the first tick at delay 0, the label reads 29 down to
            // 0, and the tick about 30 seconds in takes it to -1, which stops the timer.
            if (msg.what == 1001) {
                activity.countdown--;
                activity.sendButton.setText(activity.countdown + activity.getResources().getString(R.string.edit_phone_text9));
                if (activity.countdown < 0) {
                    activity.stopCountdown();
                    // Passing false re-enables the button and replaces the number with the send or
                    // resend label.
                    activity.setSendButtonEnabled(false);
                    // A 50013 request that succeeded set phoneBound, and that success tip is left
                    // showing.
                    if (!activity.phoneBound) {
                        activity.updateTipState(false, true);
                    }
                }
            }
        }
    }

    /**
     * Platform results arrive through onActivityResult, which forwards them to shareApi.
     */
    private void requestPlatformAuth(final int platform) {
        shareApi.getPlatformInfo(this, platform, new AuthCallback() {
            @Override
            public void onComplete(int platform, int action, final Map<String, String> data) {
                // bindThirdParty finishes the activity, so the toast is shown as the screen
                // closes.
                bindThirdParty(platform, data);
                ToastUtil.showMessage(R.string.auth_success_for_bind);
            }

            @Override
            public void onError(int platform, int action, Throwable t) {
                // The platform number is shown as-is in front of the failure text; a failure with
                // no message shows no toast.
                if (t != null && t.getMessage() != null) {
                    ToastUtil.showMessage(platform + getString(R.string.grant_failed) + t.getMessage());
                } else if (t != null) {
                    t.getMessage();
                }
            }

            @Override
            public void onCancel(int platform, int action) {
                ToastUtil.showMessage(R.string.grant_cancel);
            }
        });
    }

    /**
     * A null response means the request failed to pull and gives a connection-failure toast.
     * resultState 10000 counts as success, and what follows depends on which request code was
     * sent.
     */
    private void handleBindResponse(int requestCode, @Nullable ProtocolData.BaseResponse response) {
        if (response != null) {
            if (response.resultState == 10000) {
                // Code sent successfully: shows the second send-state tip, and phoneBound keeps
                // afterTextChanged and the countdown end from changing the button and tip.
                if (requestCode == 50013) {
                    updateTipState(true, true);
                    phoneBound = true;
                } else if (requestCode == 50014) {
                    // Verification passed: the phone read in submitRequest is written into the
                    // current session and saved before the screen closes.
                    UserSessionInfo userSessionInfo = SessionManager.current;
                    userSessionInfo.phone = phone;
                    SessionDao sessionDao = new SessionDao(0);
                    sessionDao.save(userSessionInfo);
                    ToastUtil.showToast(TextUtils.isEmpty(response.errMsg) ? getResources().getString(R.string.usergrade_edit_seccess_email) : response.errMsg);
                    setResult(RESULT_OK);
                    finish();
                } else if (requestCode == 50015) {
                    UserSessionInfo userSessionInfo1 = SessionManager.current;
                    userSessionInfo1.phone = "";
                    SessionDao sessionDao1 = new SessionDao(0);
                    sessionDao1.save(userSessionInfo1);
                    phone = getResources().getString(R.string.usergrade_edit_none_email);
                }
            } else {
                // A failed send aborts the countdown at once so the user may send again without
                // waiting 30 seconds.
                if (requestCode == 50013) {
                    stopCountdown();
                    setSendButtonEnabled(false);
                    updateTipState(false, false);
                    phoneBound = false;
                }

                if (!TextUtils.isEmpty(response.errMsg)) {
                    ToastUtil.showToast(response.errMsg);
                }
            }
        } else {
            ToastUtil.showToast(getResources().getString(R.string.common_message_netConnectFail));
        }
    }

    private void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // onClick allows a send only at 0, so this reset is what re-arms the send button.
        countdown = 0;
    }

    /**
     * True only when the session phone is non-empty and not the placeholder string; any exception
     * while reading the session gives false.
     */
    private boolean hasBoundEmail() {
        try {
            if (!TextUtils.isEmpty(SessionManager.current.phone) && !SessionManager.current.phone.equals(getResources().getString(R.string.usergrade_edit_none_email))) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sends Account for every code, plus Phone for 50013 or SMSCode for 50014. Both buttons stay
     * disabled until a response or error comes back.
     */
    private void submitRequest(final int requestCode) {
        sendButton.setEnabled(false);
        okButton.setEnabled(false);
        phone = phoneInput.getText().toString();
        NetWriter netWriter = new NetWriter();
        netWriter.append("Account", account);
        if (requestCode == 50013) {
            netWriter.append("Phone", phone);
        } else if (requestCode == 50014) {
            netWriter.append("SMSCode", smsCodeInput.getText().toString());
        }
        // The request code is passed to the URL builder as well as used as the request tag.
        String requestUrl = netWriter.url(requestCode);
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        HttpHelper.Builder requestBuilder = builder.setDataClass(ProtocolData.BaseResponse.class)
                .setForcePull(true)
                .setTag(requestCode)
                .setUrl(requestUrl)
                .setCallback(new HttpCallback<ProtocolData.BaseResponse>(0) {
                    @Override
                    public void onError(int errorCode, @Nullable Throwable error) {
                        // On error both buttons come back, so the user may retry right away.
                        ToastUtil.showToast(R.string.network_request_error);
                        sendButton.setEnabled(true);
                        okButton.setEnabled(true);
                    }

                    @Override
                    public void onPulled(@Nullable ProtocolData.BaseResponse response) {
                        handleBindResponse(requestCode, response);
                        // Only OK is re-enabled here; the send button waits for the countdown to
                        // end or for handleBindResponse to restore it after a failed send.
                        okButton.setEnabled(true);
                    }
                });
        requestBuilder.get();
    }

    /**
     * Disables the send button, shows the first send-state tip and sends 50013. The countdown is
     * started without waiting for the response.
     */
    private void sendPhoneCode() {
        AppUtils.applyFullScreen(this);
        setSendButtonEnabled(true);
        phone = phoneInput.getText().toString();
        phoneBound = false;
        updateTipState(true, false);
        submitRequest(50013);

        // submitRequest returns before any response arrives, and phoneBound was just cleared, so
        // it is still false at this point.
        if (!phoneBound) {
            countdown = 30;
            countdownTimer = new Timer();
            // Incremented before the countdown ends, so the label restored afterwards reads
            // "resend".
            sendCount++;
            countdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 1001;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                }
            }, 0, 1000);
        } else {
            setSendButtonEnabled(false);
            sendButton.setText(getResources().getString(R.string.edit_phone_resend));
        }
    }

    /**
     * Shows the image and a text message and hides the state line; used for the invalid-prefix
     * warning.
     */
    private void showTipMessage(String message) {
        tipImage.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.VISIBLE);
        tipState.setVisibility(View.GONE);
        tipText.setText(message);
    }

    private void showHelpDialog() {
        // The dialog's single button only dismisses it, and touching outside also closes it.
        final ConfirmDialog dialog = new ConfirmDialog(this, R.string.hite_humoral, R.string.edit_phone_text11, R.string.common_btn_confirm);
        // Skipped while the activity is closing so no dialog is attached to a dead window.
        if (!isFinishing() && !isDestroyed()) {
            dialog.show();
        }
        dialog.buttonListener = new ConfirmDialog.ButtonListener() {
            @Override
            public void doButton1() {
                dialog.dismiss();
            }
        };
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Only the first character matters: "138" passes, "238" fails, and null fails.
     */
    private boolean isValidPhonePrefix(String prefix) {
        if (prefix != null) {
            return prefix.startsWith("1");
        }
        return false;
    }

    /**
     * Inverted sense: false re-enables the button and restores its send or resend label, and true
     * disables it without changing the text.
     */
    private void setSendButtonEnabled(boolean enabled) {
        if (!enabled) {
            sendButton.setEnabled(true);
            if (sendCount > 0) {
                sendButton.setText(getResources().getString(R.string.edit_phone_resend));
            } else {
                sendButton.setText(getResources().getString(R.string.edit_phone_text_sendmes));
            }
        } else {
            sendButton.setEnabled(false);
        }
    }

    /**
     * Four states: loading with bound shows state text 2, loading alone shows state text 1, bound
     * without loading shows the image with the bind text, and neither hides all three views.
     */
    private void updateTipState(boolean showLoading, boolean isBound) {
        if (showLoading) {
            tipImage.setVisibility(View.GONE);
            tipText.setVisibility(View.GONE);
            tipState.setVisibility(View.VISIBLE);
            if (isBound) {
                tipState.setText(getResources().getString(R.string.edit_phone_send_state2));
            } else {
                tipState.setText(getResources().getString(R.string.edit_phone_send_state1));
            }
        } else {
            if (isBound) {
                tipImage.setVisibility(View.VISIBLE);
                tipText.setVisibility(View.VISIBLE);
                tipText.setText(getResources().getString(R.string.edit_phone_text_bind));
                tipState.setVisibility(View.GONE);
            } else {
                tipImage.setVisibility(View.GONE);
                tipText.setVisibility(View.GONE);
                tipState.setVisibility(View.GONE);
            }
        }
    }

    private void initData() {
        // Without extras, account and phone stay null, and a null account is then sent in every
        // request.
        if (getIntent().getExtras() != null) {
            account = getIntent().getExtras().getString("account");
            phone = getIntent().getExtras().getString("phone");
        }

        shareApi = ShareManager.getShareApi(this);
        shareApi.configAuthView(thirdBindPanel, new AuthViewCallback() {
            @Override
            public void onPlatformSelected(int platformType) {
                // A selected platform of 0 is ignored; any other value starts platform
                // authorization.
                if (platformType != 0) {
                    platform = platformType;
                    requestPlatformAuth(platform);
                }
            }
        });
    }

    private void initView() {
        navigationBar = findViewById(R.id.navigationBar);
        navigationBar.setTitle(getResources().getString(R.string.edit_phone_text6));
        thirdTip = findViewById(R.id.third_tip);
        tipGroup = findViewById(R.id.tip_group);
        closeButton = findViewById(R.id.close);
        closeButton.setOnClickListener(this);
        editPhoneView = findViewById(R.id.edit_phone_view2);
        phoneInput = findViewById(R.id.et_phone_num);
        phoneInput.addTextChangedListener(this);
        smsCodeInput = findViewById(R.id.et_phone_mes_num);
        sendButton = findViewById(R.id.et_phone_send);
        sendButton.setOnClickListener(this);
        okButton = findViewById(R.id.edit_phone_ok);
        okButton.setOnClickListener(this);
        showTipView = findViewById(R.id.show_tip);
        showTipView.setOnClickListener(this);
        tipImage = findViewById(R.id.edit_phone_tip_img);
        tipText = findViewById(R.id.edit_phone_tip_text);
        tipState = findViewById(R.id.edit_phone_tip_state);
        clearButton = findViewById(R.id.edit_phone_clear);
        clearButton.setOnClickListener(this);
        thirdBindPanel = findViewById(R.id.third_bind_panel);
        // A resource flag removes the third-party panel and its tip together.
        if (!getResources().getBoolean(R.bool.is_use_bind_third)) {
            thirdBindPanel.setVisibility(View.GONE);
            thirdTip.setVisibility(View.GONE);
        }
        marqueeTip = findViewById(R.id.tv_tip);
        marqueeTip.setSelected(true);
    }

    public void hideKeyboard() {
        AppUtils.applyFullScreen(this);
    }

    /**
     * Parses the platform's user data and starts RegisterTask on the shared thread pool with the
     * uid and token. It then reports RESULT_OK and finishes without waiting for the task.
     */
    public final void bindThirdParty(final int platform, final Map<String, String> data) {
        this.platform = platform;
        shareResult = ShareHelper.parseUserInfo(platform, data);
        int thirdPartyType = AuthConfigParser.getAuthType(platform);
        ShareHelper.ShareUserInfo shareUserInfo = shareResult;
        RegisterTask registerTask = new RegisterTask(this, true, thirdPartyType, shareUserInfo.uid, shareUserInfo.token, true, false);
        registerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void finish() {
        // Every close path cancels the timer, so no tick is posted to a finishing activity.
        stopCountdown();
        super.finish();
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        super.onBackPressed();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No implementation needed.
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // No implementation needed.
    }

    /**
     * Runs on every edit of the phone field: it checks the prefix, toggles the clear button and,
     * while no code is bound, gates the send button on length.
     */
    @Override
    public void afterTextChanged(Editable s) {
        phoneInput.requestFocus();
        String phoneText = phoneInput.getText().toString().trim();
        // The prefix is checked only from three characters on; shorter input clears any tip and
        // leaves phoneValid unchanged.
        if (phoneText.length() >= 3) {
            String prefix = phoneText.substring(0, 3);
            if (!isValidPhonePrefix(prefix)) {
                showTipMessage(getResources().getString(R.string.edit_phone_text10));
                phoneValid = false;
            } else {
                phoneValid = true;
            }
        } else {
            updateTipState(false, false);
        }
        if (phoneText.length() == 0) {
            // Visibility only moves between VISIBLE and INVISIBLE, so a button in any other state
            // is left as it is.
            if (clearButton.getVisibility() == View.VISIBLE) {
                clearButton.setVisibility(View.INVISIBLE);
            }
        } else if (phoneText.length() >= 1) {
            if (clearButton.getVisibility() == View.INVISIBLE) {
                clearButton.setVisibility(View.VISIBLE);
            }
        }

        if (!phoneBound) {
            // For "13812345678" (11 characters) send is enabled, and with 10 it is disabled.
            // Enabling during a running countdown still sends nothing, because onClick also needs
            // countdown 0.
            if (phoneText.length() < 11) {
                setSendButtonEnabled(true);
            } else {
                setSendButtonEnabled(false);
            }
        }
    }

    @Override
    public void onSessionChanged(UserSessionInfo user) {
        // A null user is ignored, and the current session is kept.
        if (user != null) {
            SessionManager.setCurrent(user);
            ActivityMonitor.notifyUserChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Nulling the field after cancelling keeps a later stopCountdown from cancelling it again.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The navigation bar's left target only hides the keyboard, and the click is still
        // tracked.
        if (navigationBar != null && navigationBar.isLeftTarget(v)) {
            hideKeyboard();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Clicks that AppUtils.checkDeviceFlag rejects for this view within 1000 are tracked and
        // otherwise ignored.
        if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.et_phone_send:
                if (phoneValid) {
                    // Sends only when no countdown is running and the field holds at least 11
                    // characters; other taps do nothing.
                    if (countdown == 0 && !TextUtils.isEmpty(phoneInput.getText().toString()) && phoneInput.getText().toString().length() >= 11) {
                        sendPhoneCode();
                    }
                } else {
                    ToastUtil.showToast(R.string.edit_phone_text10);
                }
                break;
            case R.id.edit_phone_ok:
                // Both the code and the phone must be non-empty before 50014 is sent.
                if (TextUtils.isEmpty(smsCodeInput.getText().toString()) || TextUtils.isEmpty(phoneInput.getText().toString())) {
                    ToastUtil.showToast(R.string.edit_phone_yzm);
                    break;
                }
                FlingExitHelper.apply(this);
                submitRequest(50014);
                break;
            case R.id.edit_phone_clear:
                // Clearing the text also triggers afterTextChanged, which hides the tips and
                // disables send; the explicit calls below cover a field that was already empty.
                if (phoneInput != null && !TextUtils.isEmpty(phoneInput.getText().toString())) {
                    phoneInput.setText("");
                }
                if (clearButton.getVisibility() == View.VISIBLE) {
                    clearButton.setVisibility(View.INVISIBLE);
                }
                updateTipState(false, false);
                break;
            case R.id.show_tip:
                showHelpDialog();
                break;
            case R.id.close:
                if (tipGroup != null) {
                    tipGroup.setVisibility(View.GONE);
                }
                break;
        }
        // Every branch that reaches the end of the switch records the click once, as the early
        // returns do.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to shareApi so a platform authorization started from this screen can
        // complete its callbacks.
        if (shareApi != null) {
            shareApi.onActivityResult(requestCode, resultCode, data);
        }
    }
}
