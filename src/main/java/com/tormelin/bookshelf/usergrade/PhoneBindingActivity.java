/*
 * Lets the user bind a phone number to the account with an SMS code, shows the number already
 * bound, and can send a request that clears it. The screen has two panels switched by bindMode: a
 * status panel with the bound number and a bind button, and a verify panel with phone and code
 * inputs. Sending a code starts a request and a 30-second countdown. A Timer drives the countdown,
 * and its ticks reach the views through ActivityHandler. Submitting the code sends a second
 * request, and processResponse saves the new phone into the session and returns it to the caller.
 * Every exit goes through finishWithResult, which asks for confirmation once a code has been sent.
 */
package com.tormelin.bookshelf.usergrade;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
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
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.utils.dialog.SimpleDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import analytics.CrashReporter;
import app.data.AppUtils;
import app.device.DeviceUtils2;
import com.tormelin.ui.dialog.ConfirmDialog;
import app.util.FlingExitHelper;
import app.util.core.ErrorLogger;
import app.session.model.SessionDao;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own TextWatcher for the phone input and its own click listener for every
 * button, so afterTextChanged and onClick hold most of the input rules.
 */
public class PhoneBindingActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    public Button bindButton;
    public Button submitButton;
    public Timer timer;
    public TextView sendCodeText;
    public TextView tipLink;
    public LinearLayout bindPhoneView;
    public TextView bindStatusText;
    public TextView boundPhoneText;
    public ImageView phoneImage;
    public EditText codeInput;
    public EditText phoneInput;
    public ImageView tipImage;
    public TextView tipText;
    public TextView tipState;
    /**
     * Refreshed from the phone input whenever a request or send starts. After a successful clear
     * request it holds the none placeholder string rather than an empty value.
     */
    public String phoneNumber;
    public String account;
    /**
     * Countdowns started since the last resetState; once above zero the send label reads as a
     * resend.
     */
    public int sendCount;
    /**
     * Seconds left on the send countdown. onClick sends a new code only while this is 0, and
     * cancelTimer restores 0.
     */
    public int countdown;
    /**
     * True shows the status panel and false shows the verify panel; finishWithResult and
     * refreshBindMode both branch on it.
     */
    public boolean bindMode = true;
    /**
     * Passed back in the result intent; filled from the launching intent's webshare extra only
     * after a successful code submit.
     */
    public String webShare = "";
    public LinearLayout verifyView;
    public NavigationBar navigationBar;
    public ImageView clearButton;
    /**
     * Set true only when the send-code request returns resultState 10000. While it is true,
     * afterTextChanged stops toggling the send control and leaving the verify panel asks for
     * confirmation.
     */
    public boolean codeSent = false;
    public boolean phoneValid = true;
    /**
     * Records whether the launching intent carried a from extra. When set, confirming the exit
     * dialog finishes the screen instead of going back to the status panel.
     */
    public boolean fromIntent = false;
    public ImageView rewardImage;
    /**
     * Created while the activity is constructed on the main thread, so timer ticks posted here run
     * on that thread; it holds the activity only weakly.
     */
    public Handler uiHandler = new ActivityHandler(PhoneBindingActivity.this);

    private void initView() {
        navigationBar = findViewById(R.id.navigationBar);
        navigationBar.setTitle(getResources().getString(R.string.edit_phone_text5));
        bindPhoneView = findViewById(R.id.edit_phone_view1);
        phoneImage = findViewById(R.id.eidt_phone_img);
        bindStatusText = findViewById(R.id.edit_phone_isbd);
        boundPhoneText = findViewById(R.id.edit_phone_isbd_num);
        bindButton = findViewById(R.id.edit_phone_ljbd);
        bindButton.setOnClickListener(this);
        rewardImage = findViewById(R.id.bind_phone_reword_img);
        verifyView = findViewById(R.id.edit_phone_view2);
        phoneInput = findViewById(R.id.et_phone_num);
        phoneInput.addTextChangedListener(this);
        codeInput = findViewById(R.id.et_phone_mes_num);
        sendCodeText = findViewById(R.id.et_phone_send);
        sendCodeText.setOnClickListener(this);
        submitButton = findViewById(R.id.edit_phone_ok);
        submitButton.setOnClickListener(this);
        tipLink = findViewById(R.id.show_tip);
        tipLink.setOnClickListener(this);
        tipImage = findViewById(R.id.edit_phone_tip_img);
        tipText = findViewById(R.id.edit_phone_tip_text);
        tipState = findViewById(R.id.edit_phone_tip_state);
        clearButton = findViewById(R.id.edit_phone_clear);
        clearButton.setOnClickListener(this);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing extras bundle leaves account and phoneNumber null.
            account = bundle.getString("account");
            phoneNumber = bundle.getString("phone");
        }
        // Hides the reward image when the passed phone is non-empty and differs from the unbind
        // placeholder string.
        if (!TextUtils.isEmpty(phoneNumber) && !phoneNumber.equals(getString(R.string.unbind_phone))) {
            rewardImage.setVisibility(View.GONE);
        }

        // The assignment sits in the left operand, so fromIntent is set on every launch. With the
        // from extra, or with no phone bound, the bind button is clicked in code to open the
        // verify panel at once.
        if ((this.fromIntent = getIntent().hasExtra("from"))
                || !hasBoundPhone()) {
            bindButton.performClick();
        }

        // Runs even after that switch, so the status panel texts are ready when the user returns
        // to it.
        updateBindInfo(hasBoundPhone());
    }

    /**
     * There are three exits. From the status panel it returns the session phone and webShare. From
     * the verify panel with a code already sent, it shows the type 1 dialog and stays open.
     * Otherwise it returns RESULT_OK with no data.
     */
    public void finishWithResult() {
        AppUtils.applyFullScreen(this);
        if (bindMode) {
            Intent intent = new Intent();
            intent.putExtra("phone", SessionManager.current.phone);
            intent.putExtra("webshare", webShare);
            setResult(RESULT_OK, intent);
            finish();
        } else if (codeSent) {
            showBindDialog(1);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Any exception thrown while processing the response is logged and reported here instead of
     * reaching the HTTP callback.
     */
    public final void handleResponseSafely(int what, ProtocolData.BaseResponse response) {
        try {
            processResponse(what, response);
        } catch (Exception e) {
            ErrorLogger.logError(e);
            CrashReporter.report(e);
        }
    }

    /**
     * Receives the request code used in sendRequest. A null response comes from onError, or from a
     * pull that returned no body.
     */
    public final void processResponse(int what, ProtocolData.BaseResponse baseResponse) {
        // Re-enables both controls that sendRequest disabled, whatever the outcome.
        this.submitButton.setEnabled(true);
        sendCodeText.setEnabled(true);
        if (baseResponse == null) {
            ToastUtil.show(getResources().getString(R.string.common_message_netConnectFail));
        } else if (baseResponse.resultState == 10000) {
            if (what == 50013) {
                updateTipState(true, true);
                codeSent = true;
            } else if (what == 50014) {
                webShare = getIntent().getStringExtra("webshare");
                UserSessionInfo userSessionInfo = SessionManager.current;
                userSessionInfo.phone = phoneNumber;
                // The session copy carrying the new phone is saved before the result is built, so
                // hasBoundPhone sees the new number from now on.
                SessionDao sessionDao = new SessionDao(0);
                sessionDao.save(userSessionInfo);

                // The server's errMsg is preferred as the toast text even on this branch; the
                // stock string is used only when errMsg is empty.
                String msg = TextUtils.isEmpty(baseResponse.errMsg) ? getResources().getString(R.string.usergrade_edit_seccess_email) : baseResponse.errMsg;
                ToastUtil.show(msg);

                Intent intent = new Intent();
                intent.putExtra("phone", SessionManager.current.phone);
                intent.putExtra("webshare", webShare);
                setResult(RESULT_OK, intent);
                finish();
            } else if (what == 50015) {
                webShare = "";
                updateBindInfo(false);
                UserSessionInfo userSessionInfo2 = SessionManager.current;
                userSessionInfo2.phone = "";
                SessionDao sessionDao2 = new SessionDao(0);
                sessionDao2.save(userSessionInfo2);
                // Stores the none placeholder, which hasBoundPhone treats as unbound.
                phoneNumber = getResources().getString(R.string.usergrade_edit_none_email);
            }
        } else {
            // A rejected send-code request stops the countdown and re-enables the send control at
            // once, so the user can retry without waiting it out.
            if (what == 50013) {
                cancelTimer();
                updateSendButton(false);
                updateTipState(false, false);
                codeSent = false;
            }

            if (!TextUtils.isEmpty(baseResponse.errMsg)) {
                ToastUtil.show(baseResponse.errMsg);
            }
        }
    }

    /**
     * Cancels the timer but keeps the reference. Resetting countdown to 0 is what reopens the send
     * path in onClick.
     */
    public final void cancelTimer() {
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
        countdown = 0;
    }

    /**
     * 判断当前用户有没绑定过手机号码
     *
     * @return true:绑定过      false:未绑定
     */
    public final boolean hasBoundPhone() {
        try {
            // Any exception, for example a null SessionManager.current, falls to the catch and
            // yields false. A phone equal to the none placeholder also counts as unbound.
            if (!TextUtils.isEmpty(SessionManager.current.phone) && !SessionManager.current.phone.equals(getResources().getString(R.string.usergrade_edit_none_email))) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public final void sendRequest(final int what) {
        // Both controls stay disabled until processResponse runs for this request.
        sendCodeText.setEnabled(false);
        submitButton.setEnabled(false);
        phoneNumber = phoneInput.getText().toString();

        NetWriter netWriter = new NetWriter();
        // Account is always sent. 50013 adds Phone, 50014 adds SMSCode, and any other code, such
        // as 50015 from the type 2 dialog, sends Account alone.
        netWriter.append("Account", account);

        if (what == 50013) {
            netWriter.append("Phone", phoneNumber);
        } else if (what == 50014) {
            netWriter.append("SMSCode", codeInput.getText().toString());
        }
        String url = netWriter.url(what);
        // The callback holds the activity weakly and drops the reply if the activity is gone or
        // destroyed, so no view is touched after teardown.
        final WeakReference<PhoneBindingActivity> activityReference = new WeakReference<PhoneBindingActivity>(PhoneBindingActivity.this);
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.BaseResponse.class;
        builder.forcePull = true;
        builder.tag = what;
        builder.url = url;
        builder.callback = new HttpCallback<ProtocolData.BaseResponse>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.BaseResponse netState) {
                PhoneBindingActivity activity = activityReference.get();
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                activity.handleResponseSafely(what, netState);
            }

            @Override
            public void onError(int code, @Nullable Throwable e) {
                PhoneBindingActivity activity = activityReference.get();
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }

                // Errors are passed on as a null response, which gives the network-failure toast.
                activity.handleResponseSafely(what, null);
            }
        };
        builder.get();
    }

    public final void sendVerifyCode() {
        AppUtils.applyFullScreen(this);
        // Locks the send control and shows the sending state line before the request is issued.
        updateSendButton(true);
        phoneNumber = phoneInput.getText().toString();
        codeSent = false;
        updateTipState(true, false);
        sendRequest(50013);
        if (!codeSent) {
            // The task fires at once and then every 1000 ms. Ticks show 29 down to 0, and the tick
            // that reaches -1, about 30 seconds in, stops the countdown.
            countdown = 30;
            timer = new Timer();
            sendCount += 1;
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's own thread, so it only posts a 1001 message
                    // and leaves all view changes to uiHandler.
                    Message message = new Message();
                    message.what = 1001;
                    Handler handler = uiHandler;
                    if (handler != null) {
                        handler.sendMessage(message);
                    }
                }
            };
            timer.schedule(timerTask, 0, 1000);
        } else {
            updateSendButton(false);
            sendCodeText.setText(getResources().getString(R.string.edit_phone_resend));
        }
    }

    /**
     * Replaces the state line with the tip image and text; afterTextChanged uses it for a rejected
     * prefix.
     */
    public final void showTip(String msg) {
        tipImage.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.VISIBLE);
        tipState.setVisibility(View.GONE);
        tipText.setText(msg);
    }

    /**
     * Type 0 asks to send a code to the typed number, type 1 confirms leaving the verify panel,
     * and type 2 confirms the request that clears the bound phone. Any other type gives a dialog
     * with empty texts.
     */
    public final void showBindDialog(int type) {
        String msg;
        String button0;
        String button1;
        switch (type) {
            case 0:
                String phoneIn = phoneInput.getText().toString();
                msg = getResources().getString(R.string.edit_phone_send_message) + phoneIn;
                button1 = getResources().getString(R.string.common_btn_confirm);
                button0 = getResources().getString(R.string.cancel);
                break;

            case 1:
                msg = getResources().getString(R.string.edit_phone_send_tip1);
                button1 = getResources().getString(R.string.common_btn_confirm);
                button0 = getResources().getString(R.string.common_button_return);
                break;

            case 2:
                msg = getResources().getString(R.string.edit_phone_send_tip2);
                button1 = getResources().getString(R.string.edit_phone_jb);
                button0 = getResources().getString(R.string.cancel);
                break;
            default:
                msg = "";
                button0 = "";
                button1 = "";
                break;
        }

        final SimpleDialog dialog = new SimpleDialog(this, getString(R.string.title_listen_dialog), msg, button0, button1);
        dialog.callback = new SimpleDialog.ButtonCallback() {
            @Override
            public void doButton1() {
                // For type 1, the screen goes back to the status panel when it was not opened with
                // the from extra and a phone is bound. Otherwise it finishes with RESULT_OK and no
                // data.
                if (type == 1) {
                    if (!fromIntent && hasBoundPhone()) {
                        bindMode = true;
                        refreshBindMode();
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
                dialog.dismiss();
            }

            // In this callback only type 1 dismisses; types 0 and 2 start their requests without
            // dismissing here.
            @Override
            public void doButton2() {
                if (type == 0) {
                    sendVerifyCode();
                } else if (type == 1) {
                    dialog.dismiss();
                } else if (type == 2) {
                    sendRequest(50015);
                }
            }
        };

        // The dialog is built in every case, but showing it is skipped once the activity is
        // finishing or destroyed.
        if (!this.isFinishing() && !this.isDestroyed()) {
            dialog.show();
        }
    }

    public final void showHelpDialog() {
        // The listener and the outside-touch setting are applied after show() to the same dialog
        // instance.
        final ConfirmDialog dialog = new ConfirmDialog(this, R.string.hite_humoral, R.string.edit_phone_text11, R.string.common_btn_confirm);

        if (!this.isFinishing() && !this.isDestroyed()) {
            dialog.show();
        }

        dialog.buttonListener = new ConfirmDialog.DialogCallback() {
            @Override
            public void doButton1() {
                dialog.dismiss();
            }
        };
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 检查当前处于绑定模式还是验证模式
     */
    public final void refreshBindMode() {
        if (bindMode) {
            bindPhoneView.setVisibility(View.VISIBLE);
            verifyView.setVisibility(View.GONE);
            // Going back to the status panel refreshes its texts from the session, since a bind
            // may have changed the phone.
            updateBindInfo(hasBoundPhone());
        } else {
            bindPhoneView.setVisibility(View.GONE);
            verifyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据手机号码前三位判断是否为可用的手机号
     */
    public final boolean isValidPhone(String number) {
        // Only the first character is tested: the three-character prefix "139" returns true, "239"
        // returns false, and null returns false.
        return !(number == null || !number.startsWith("1"));
    }

    /**
     * Despite the parameter name, true disables the send text. False re-enables it and relabels
     * it: the resend label once sendCount is above zero, the first-send label otherwise.
     */
    public final void updateSendButton(boolean enabled) {
        if (!enabled) {
            sendCodeText.setEnabled(true);
            if (sendCount > 0) {
                sendCodeText.setText(getResources().getString(R.string.edit_phone_resend));
            } else {
                sendCodeText.setText(getResources().getString(R.string.edit_phone_text_sendmes));
            }
        } else {
            sendCodeText.setEnabled(false);
        }
    }

    /**
     * With editMode true, only the state line shows, reading edit_phone_send_state2 when
     * boundPhone is true and state1 otherwise. With editMode false, boundPhone true shows the tip
     * image and bind text, and false hides all three.
     */
    public final void updateTipState(boolean editMode, boolean boundPhone) {
        if (editMode) {
            tipImage.setVisibility(View.GONE);
            tipText.setVisibility(View.GONE);
            tipState.setVisibility(View.VISIBLE);
            if (boundPhone) {
                tipState.setText(getResources().getString(R.string.edit_phone_send_state2));
            } else {
                tipState.setText(getResources().getString(R.string.edit_phone_send_state1));
            }
        } else if (boundPhone) {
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

    @Override
    public void afterTextChanged(Editable editable) {
        phoneInput.requestFocus();
        String thisString = phoneInput.getText().toString().trim();
        int thisLength = thisString.length();
        // The prefix check waits for three trimmed characters; shorter input clears the tip area
        // instead.
        if (thisLength >= 3) {
            if (!isValidPhone(thisString.substring(0, 3))) {
                showTip(getResources().getString(R.string.edit_phone_text10));
                phoneValid = false;
            } else {
                phoneValid = true;
            }
        } else {
            updateTipState(false, false);
        }

        // The clear button is toggled only between INVISIBLE and VISIBLE, so a button set GONE
        // elsewhere is left as it is.
        if (thisLength == 0) {
            if (clearButton.getVisibility() == View.VISIBLE) {
                clearButton.setVisibility(View.INVISIBLE);
            }
        } else if (thisLength >= 1) {
            if (clearButton.getVisibility() == View.INVISIBLE) {
                clearButton.setVisibility(View.VISIBLE);
            }
        }
        // Until a code is confirmed sent, the send control opens only at 11 or more trimmed
        // characters; after that the countdown owns it.
        if (!codeSent) {
            if (thisLength < 11) {
                updateSendButton(true);
            } else {
                updateSendButton(false);
            }
        }
    }

    public final void updateBindInfo(boolean bound) {
        if (bound) {
            phoneImage.setBackgroundResource(R.drawable.edit_phone_has_bd);
            // Shows the session phone, not phoneNumber, so the text matches what was last saved.
            boundPhoneText.setText(SessionManager.current.phone);
            boundPhoneText.setVisibility(View.VISIBLE);
            bindStatusText.setText(getResources().getString(R.string.edit_phone_text3));
            bindButton.setText(getResources().getString(R.string.edit_phone_text7));
        } else {
            phoneImage.setBackgroundResource(R.drawable.edit_phone_no_bd);
            bindStatusText.setText(getResources().getString(R.string.edit_phone_text2));
            boundPhoneText.setVisibility(View.GONE);
            bindButton.setText(getResources().getString(R.string.edit_phone_text4));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    /**
     * Static, with a weak reference, so queued timer messages do not keep a finished activity
     * alive.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<PhoneBindingActivity> activityRef;

        public ActivityHandler(PhoneBindingActivity activity) {

            this.activityRef = new WeakReference<PhoneBindingActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PhoneBindingActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Each 1001 message is one tick: it decrements, shows the count, and below zero stops
            // the timer and re-enables sending. If no code was confirmed, it also shows the bind
            // tip.
            if (msg.what == 1001) {
                activity.countdown -= 1;
                activity.sendCodeText.setText(activity.countdown + activity.getResources().getString(R.string.edit_phone_text9));
                if (activity.countdown < 0) {
                    activity.cancelTimer();
                    activity.updateSendButton(false);
                    if (!activity.codeSent) {
                        activity.updateTipState(false, true);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_phone_activity);
        // initView must run first, because initData clicks bindButton and updates views found
        // there.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        // Cancels the timer so its task stops posting ticks once the activity is gone.
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.timer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
        }
        // Returns true for every key code, so no key reaches the default handling; only back acts,
        // through finishWithResult.
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The navigation bar's left target exits through finishWithResult. Other clicks are
        // dropped, though still tracked, when AppUtils.checkDeviceFlag returns false for the
        // view's hash code with 1000.
        if (navigationBar != null && navigationBar.isLeftTarget(v)) {
            finishWithResult();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        } else if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.edit_phone_ljbd:
                // Opening the verify panel clears any earlier input, countdown and sent state.
                bindMode = false;
                refreshBindMode();
                resetState();
                break;

            case R.id.et_phone_send:
                if (phoneValid) {
                    // A code is sent only when no countdown is running and the raw input has at
                    // least 11 characters; unlike afterTextChanged, the length here is not
                    // trimmed.
                    if (countdown == 0 && !TextUtils.isEmpty(phoneInput.getText().toString()) && phoneInput.getText().toString().length() >= 11) {
                        sendVerifyCode();
                    }
                } else {
                    ToastUtil.showRes(R.string.edit_phone_text10);
                }
                break;

            case R.id.edit_phone_ok:
                // Both inputs must be non-empty, and the keyboard is hidden before the submit
                // request.
                if (!TextUtils.isEmpty(codeInput.getText().toString()) && !TextUtils.isEmpty(phoneInput.getText().toString())) {
                    FlingExitHelper.hideSoftInput(this);
                    sendRequest(50014);
                } else {
                    ToastUtil.showRes(R.string.edit_phone_yzm);
                }
                break;
            case R.id.show_tip:
                showHelpDialog();
                break;

            case R.id.edit_phone_clear:
                if (phoneInput != null) {
                    if (!TextUtils.isEmpty(phoneInput.getText().toString())) {
                        phoneInput.setText("");
                    }
                }
                if (clearButton.getVisibility() == View.VISIBLE) {
                    clearButton.setVisibility(View.INVISIBLE);
                }
                updateTipState(false, false);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Ends with the send control disabled; afterTextChanged reopens it once 11 characters are
     * typed.
     */
    public final void resetState() {
        phoneInput.setText("");
        codeInput.setText("");
        tipImage.setVisibility(View.GONE);
        tipText.setVisibility(View.GONE);
        tipState.setVisibility(View.GONE);
        cancelTimer();
        sendCount = 0;
        codeSent = false;
        sendCodeText.setText(getResources().getString(R.string.edit_phone_text_sendmes));
        updateSendButton(true);
    }

    @Override
    public void finish() {
        // Each finish stops the countdown first, including finishes from processResponse and from
        // dialogs.
        cancelTimer();
        super.finish();
    }
}
