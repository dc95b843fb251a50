/*
 * Shows a screen for giving coins to a book, or to a resource when no action URL is passed. On
 * creation it reads intent extras and derives a fetch URL. It loads account and tier data on a
 * background executor and posts the outcome to a weakly held Handler, which builds a two-column
 * grid of coin tiers. Sending checks the amount, taken from the chosen tier or typed in. With an
 * action URL it posts the message body through an HTTP callback; otherwise it fetches a
 * NetWriter-built URL, parses the XML reply on a worker thread and reports through a second
 * Handler. selectedIndex is state shared by the tier clicks, the custom-amount focus logic and the
 * request builder; a successful send saves it in the activity's preferences.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.session.model.SessionManager;
import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.common.BitmapUtil;
import com.tormelin.common.CallbackRegistry;
import com.tormelin.common.ScreenSize;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.UrlUtils;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.DataHelper;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.net.utils.NetworkUtils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.device.DeviceUtils2;
import app.text2.StringUtils;
import app.data.AppUtils;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ReWardActivity extends BaseActivity {

    //默认选中的打赏档位
    public static final int DEFAULT_INDEX = 2;
    /**
     * Static, so a value restored from preferences or wrapped by the tier count in
     * populateRewardView carries over to later instances in the same process; selectedIndex's
     * initializer reads it when the activity is constructed.
     */
    public static int defaultRewardIndex = DEFAULT_INDEX;
    /**
     * Coin amount of each tier, filled from the response in populateRewardView. buildRewardRequest
     * indexes it with selectedIndex, and only the send listener installed by populateRewardView
     * reaches that method, so it is filled first.
     */
    public static int[] rewardCoins;

    /**
     * Send clicks less than 5000 ms after lastClickTime are ignored; each validation failure in
     * buildRewardRequest resets lastClickTime to 0 so the user can retry at once.
     */
    public static final long CLICK_INTERVAL_MS = 5000L;
    public String bookId;
    /*** ndAction协议*/
    public String actionUrl;
    /**
     * URL for the initial data fetch in init; initData sets it only when actionUrl contains
     * actionid=40006 after the 40012 rewrite, otherwise it stays null.
     */
    public String rewardUrl;
    public NdActionHelper ndActionHelper;
    /**
     * One selector view per tier, added in tier order, so a list index equals the tier index that
     * refreshSelectors compares with selectedIndex.
     */
    public ArrayList<View> selectorViews = new ArrayList<View>();
    public View rootView;
    /**
     * Written on the worker thread in init and read on the main thread in populateRewardView and
     * the click listeners; the Handler message sent after the write orders it before those reads.
     */
    public ProtocolData.Response_40010 response;
    public static final String KEY_REWARD = "reward";
    public static final String KEY_BOOK_ID = "bookId";
    /***捐赠类型*/
    public static final String KEY_RES_TYPE = "resType";
    public static final String KEY_ND_ACTION_URL = "ndAction_url";
    /**
     * Boxed and read from the intent with default true; it decides whether the content hint is the
     * fixed hintMessage or one of the per-tier comment strings.
     */
    public Boolean isRewardMode;
    public String hintMessage;
    /**
     * Key under which a successful post-with-content result is dispatched through
     * CallbackRegistry.
     */
    public static final String REWARD_CALLBACK = "reward_callback";
    public static final int MSG_SUCCESS = 0;
    public static final int MSG_FAILED = 1;
    public static final int MSG_CANCEL = 2;
    /**
     * Either a tier index or -1, which means the user is typing a custom amount and no tier is
     * marked.
     */
    public int selectedIndex = defaultRewardIndex;
    public int resourceType = -1;
    public boolean pending;
    /**
     * Preference key for the last tier that led to a successful send; getPreferences scopes the
     * file to this activity.
     */
    public String prefKey = ReWardActivity.class.getSimpleName();
    public SharedPreferences prefs;
    public IDrawablePullover imagePuller;
    /**
     * Both handlers bind to the looper of the thread that constructs the activity, so their
     * handleMessage runs there and may touch views.
     */
    public NetworkHandler networkHandler = new NetworkHandler(this);
    public ResultHandler resultHandler = new ResultHandler(this);

    /**
     * Delivers the outcome of the initial fetch started in init to handleNetworkMessage, holding
     * the activity only weakly so a queued message does not keep a finished activity reachable.
     */
    public static class NetworkHandler extends Handler {
        public final WeakReference<ReWardActivity> activityRef;

        public NetworkHandler(ReWardActivity activity) {
            this.activityRef = new WeakReference<ReWardActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message is dropped if the activity has already been collected.
            if (activityRef.get() != null)
                activityRef.get().handleNetworkMessage(msg);
        }
    }

    /**
     * Delivers the outcome of sendRewardRequest to handleResultMessage, using the same
     * weak-reference pattern as NetworkHandler.
     */
    public static class ResultHandler extends Handler {
        public final WeakReference<ReWardActivity> activityRef;

        public ResultHandler(ReWardActivity activity) {
            this.activityRef = new WeakReference<ReWardActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() != null)
                activityRef.get().handleResultMessage(msg);
        }
    }

    // 供 RewardFocusListener 调用
    public static void handleCoinFocusChange(ReWardActivity activity, View coinEdit, boolean hasFocus,
            EditText contentEdit, String[] comment) {
        // Static bridge that lets the separate focus listener class reach the instance method
        // onCoinFocusChanged.
        activity.onCoinFocusChanged(coinEdit, hasFocus, contentEdit, comment);
    }

    @Override
    public boolean finishSpecify() {
        // Hides the keyboard first, because its input target is the root view that finishing is
        // about to remove.
        AppUtils.hideSoftInput(rootView);
        finish();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward);
        imagePuller = DrawablePulloverFactory.createDrawablePullover();
        prefs = getPreferences(Context.MODE_PRIVATE);
        // Restores the tier of the last successful send. A saved -1 (a custom amount was sent) is
        // skipped by the check below, so the default tier stays.
        int val = prefs.getInt(prefKey, defaultRewardIndex);
        if (val >= 0) {
            defaultRewardIndex = val;
            selectedIndex = val;
        }
        initView();
        // initData must run before init, because init fetches rewardUrl, which initData derives.
        initData();
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows the waiting indicator and runs a blocking fetch on the shared executor; resultState
     * 10000 counts as success, and any other state or any exception is reported as MSG_FAILED.
     */
    private void init() {
        if (!isWaiting()) {
            showWaiting(false, 1);
        }
        NetExecutors.getDefault().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    response = (ProtocolData.Response_40010) new HttpHelper().builder()
                                              .setDataClass(ProtocolData.Response_40010.class)
                                              .setForcePull(true).setTag(40015).setUrl(rewardUrl).setSync(true)
                                              .get();
                    // If get returns null, this dereference throws and the catch below sends
                    // MSG_FAILED.
                    if (response.resultState == 10000) {
                        networkHandler.sendEmptyMessage(MSG_SUCCESS);
                    } else {
                        networkHandler.sendEmptyMessage(MSG_FAILED);
                    }
                } catch (Exception e) {
                    if (networkHandler != null) {
                        networkHandler.sendEmptyMessage(MSG_FAILED);
                    }
                }
            }
        });
    }

    private void initData() {
        Intent data = getIntent();
        // Reads the literal "ndAction_url" key, the same text as KEY_ND_ACTION_URL.
        actionUrl = data.getStringExtra("ndAction_url");
        isRewardMode = data.getBooleanExtra(KEY_REWARD, true);

        // Example: "...actionid=40012&b=1" first becomes "...actionid=40006&b=1" as actionUrl, and
        // the next step derives rewardUrl "...actionid=40010&b=1". Only the first occurrence is
        // replaced in each step.
        if (actionUrl != null && actionUrl.indexOf("actionid=40012") != -1) {
            actionUrl = actionUrl.replaceFirst("actionid=40012", "actionid=40006");
        }

        if (actionUrl != null && actionUrl.indexOf("actionid=40006") != -1) {
            rewardUrl = actionUrl.replaceFirst("actionid=40006", "actionid=40010");
        }

        // Book id and resource type are read only when there is no action URL; resourceType then
        // goes into the NetWriter request built in buildRewardRequest.
        if (StringUtils.isEmpty(actionUrl)) {
            // 捐赠的书籍ID
            bookId = data.getStringExtra(KEY_BOOK_ID);
            resourceType = data.getIntExtra(KEY_RES_TYPE, -1);
        }

        hintMessage = this.getString(R.string.reward_message_comment);
    }

    /**
     * Only the back button is wired here; the other controls are wired in populateRewardView once
     * the data has arrived.
     */
    private void initView() {
        rootView = findViewById(R.id.reward_main);
        rootView.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                AppUtils.hideSoftInput(v);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Builds the POST body for submitRewardWithContent. Empty or whitespace-only text falls back
     * to the field's hint, is URL-encoded and wrapped as a "content" entity; on an encoding
     * exception it returns null, which is passed on as the body.
     */
    private byte[] encodeContent() {
        EditText edittext_content = (EditText) rootView.findViewById(R.id.editText_content);
        String content = edittext_content.getText().toString();
        if ((TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim()))
                && !TextUtils.isEmpty(edittext_content.getHint())) {
            content = edittext_content.getHint().toString();
        }
        byte[] body = null;
        try {
            body = DataHelper.encode(new DataHelper.UploadEntity("content", URLEncoder.encode(content)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Returns the request URL, or null after showing a toast when the amount is rejected. A typed
     * amount overrides the tier: with tiers {10, 50, 100} and selectedIndex 2 the amount is 100,
     * typing "30" makes it 30, "abc" fails parsing, and "15" fails the minimum of 20.
     */
    private String buildRewardRequest() {
        String url;
        int money = 0;
        // With selectedIndex -1, or out of range, money stays 0, so custom mode with an empty
        // field is rejected by the money <= 0 check below.
        if (selectedIndex >= 0 && selectedIndex < rewardCoins.length) {
            money = rewardCoins[selectedIndex];
        }
        EditText edittext_coin = (EditText) rootView.findViewById(R.id.editText_coin);
        String userInput = edittext_coin.getText().toString();
        if (!TextUtils.isEmpty(userInput)) {
            try {
                money = Integer.valueOf(userInput);
            } catch (Exception e) {
                e.getMessage();
                Toast tt = Toast.makeText(this, R.string.reward_coin_not_enough, Toast.LENGTH_SHORT);
                tt.setGravity(Gravity.CENTER, 0, 0);
                tt.show();
                lastClickTime = 0;
                return null;
            }
        }
        if(money <= 0) {
            Toast tt = Toast.makeText(this, R.string.reward_coin_hint, Toast.LENGTH_SHORT);
            tt.setGravity(Gravity.CENTER, 0, 0);
            tt.show();
            lastClickTime = 0;
            return null;
        }
        if(money < 20) {
            Toast tt = Toast.makeText(this, R.string.reward_min_hint, Toast.LENGTH_SHORT);
            tt.setGravity(Gravity.CENTER, 0, 0);
            tt.show();
            lastClickTime = 0;
            return null;
        }

        EditText edittext_content = (EditText) rootView.findViewById(R.id.editText_content);
        String content = edittext_content.getText().toString();
        if ((TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim()))
                && !TextUtils.isEmpty(edittext_content.getHint())) {
            content = edittext_content.getHint().toString();
        }
        // Without an action URL the request carries the resource type and amount via NetWriter;
        // otherwise RewardNum and the URL-encoded message are appended to actionUrl, and the
        // result passes through UrlUtils.cleanUrlSign.
        if (StringUtils.isEmpty(actionUrl)) {
            NetWriter netWriter = new NetWriter();
            netWriter.append(ReWardActivity.KEY_RES_TYPE, resourceType);
            netWriter.append("resCoin", money);
            url = netWriter.url(30007);
        } else {
            StringBuffer sb = new StringBuffer(actionUrl).append("&RewardNum=")
                                                         .append(money).append("&Msg=")
                                                         .append(URLEncoder.encode(content));
            url = UrlUtils.cleanUrlSign(sb.toString());
        }

        return url;
    }

    /**
     * Runs on the main thread. It always hides the waiting indicator; on success it builds the
     * view. Any exception is swallowed, so if populateRewardView throws, its later steps,
     * including making rootView visible, do not run.
     */
    public final void handleNetworkMessage(Message msg) {
        try {
            hideWaiting();
            switch (msg.what) {
                case MSG_SUCCESS:
                    populateRewardView();
                    break;
                case MSG_FAILED:
                    ToastUtil.showToast(R.string.network_error, Gravity.CENTER, Toast.LENGTH_SHORT);
                    break;
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * msg.obj, when set, is the server's error or success text and takes priority over the stock
     * strings.
     */
    public final void handleResultMessage(Message msg) {
        hideWaiting();
        switch (msg.what) {
            case MSG_SUCCESS:
                String t2 = msg.obj != null ? (String) msg.obj : null;
                if (TextUtils.isEmpty(t2)) {
                    ToastUtil.showToast(R.string.reward_successed, Gravity.CENTER, Toast.LENGTH_SHORT);
                } else {
                    ToastUtil.showToastText(t2, Gravity.CENTER, Toast.LENGTH_SHORT);
                }
                AppUtils.hideSoftInput((EditText) rootView.findViewById(R.id.editText_coin));
                setResult(Activity.RESULT_OK);
                // Saves selectedIndex, which is -1 after a custom amount; onCreate ignores
                // negative stored values, so the previous default tier stays.
                prefs.edit().putInt(prefKey, selectedIndex).commit();
                // Uses the BaseActivity finish overload that takes 200.
                finish(200);
                break;
            // On failure the screen stays open, and lastClickTime keeps the click time, so another
            // send is accepted only after 5 seconds.
            case MSG_FAILED:
                String t1 = msg.obj != null ? (String) msg.obj : null;
                if (TextUtils.isEmpty(t1)) {
                    Toast tt = Toast.makeText(this, R.string.reward_failed, Toast.LENGTH_SHORT);
                    tt.setGravity(Gravity.CENTER, 0, 0);
                    tt.show();
                } else {
                    Toast tt = Toast.makeText(this, t1, Toast.LENGTH_SHORT);
                    tt.setGravity(Gravity.CENTER, 0, 0);
                    tt.show();
                }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the image loader's cache and resources, then drops it so onDestroy can run
        // again without repeating the release.
        if (imagePuller != null) {
            imagePuller.releaseHolderCache();
            imagePuller.releaseResource();
            imagePuller.destroy();
            imagePuller = null;
        }
        // Removes queued messages so neither handler calls back into a destroyed activity.
        if (resultHandler != null) {
            resultHandler.removeCallbacksAndMessages(null);
        }
        if (networkHandler != null) {
            networkHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Focus gained on the custom amount field sets selectedIndex to -1 and unmarks every tier. If
     * the field is empty it clears contentEdit's hint, then gives an empty content field the fixed
     * message or the first comment string as its hint. Focus lost restores the input hint and
     * hides the keyboard.
     */
    public final void onCoinFocusChanged(View coinEdit, boolean hasFocus, EditText contentEdit,
            String[] comment) {
        if (hasFocus) {
            this.selectedIndex = -1;
            refreshSelectors();
            EditText edit = (EditText) coinEdit;
            if (TextUtils.isEmpty(edit.getText().toString())) {
                contentEdit.setHint(null);
            }

            EditText content = (EditText) rootView.findViewById(R.id.editText_content);
            if (TextUtils.isEmpty(content.getText().toString())) {
                // Writes an explicit empty string into a field that is already empty before its
                // hint is replaced.
                content.setText("");
                if (!isRewardMode) {
                    content.setHint(this.hintMessage);
                } else {
                    content.setHint(comment[0]);
                }

            }
        } else {
            contentEdit.setHint(R.string.reward_input_hint);
            AppUtils.hideSoftInput(coinEdit);
        }
    }

    public final void initNdActionHelper() {
        this.ndActionHelper = NdActionHelper.create(this);
    }

    /**
     * Stamped by the send listener when a click is accepted, and reset to 0 when validation fails
     * in buildRewardRequest.
     */
    public long lastClickTime = 0;

    /**
     * Fetches url as an XML document on the executor. The text of the first code element equal to
     * "0" means success; otherwise the text of the first error element becomes the failure
     * message. With no code element, or a non-zero code and no error element, the lookups throw
     * and the catch reports a plain failure.
     */
    public final void sendRewardRequest(final String url) {
        NetExecutors.getDefault().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String errorDesc = null;
                    Document doc = new HttpHelper().builder().setUrl(url).setSync(true).getDocument();
                    boolean isSuccessed = false;
                    // A null document leaves isSuccessed false, giving a failure with no message.
                    if (doc != null) {
                        Node code = doc.getElementsByTagName("code").item(0);
                        String reason = null;
                        NodeList childNodes = ((Element) code).getChildNodes();
                        if (childNodes != null && childNodes.getLength() > 0) {
                            reason = childNodes.item(0).getNodeValue().trim();
                            isSuccessed = "0".equals(reason);
                            if (!isSuccessed) {
                                Node errorNode = doc.getElementsByTagName("error").item(0).getFirstChild();
                                if (errorNode != null) {
                                    errorDesc = errorNode.getNodeValue().trim();
                                }
                            }
                        }
                    }

                    if (isSuccessed) {
                        resultHandler.sendEmptyMessage(MSG_SUCCESS);
                    } else {
                        if (TextUtils.isEmpty(errorDesc)) {
                            resultHandler.sendEmptyMessage(MSG_FAILED);
                        } else {
                            Message msg = resultHandler.obtainMessage(MSG_FAILED);
                            msg.obj = errorDesc;
                            resultHandler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                    resultHandler.sendEmptyMessage(MSG_FAILED);
                }
            }
        });
    }

    /**
     * Posts the encoded body to url asynchronously. On any response it hides the waiting indicator
     * and toasts errMsg if present, else success or failure by resultState. Only resultState 10000
     * dispatches the response under REWARD_CALLBACK, saves the tier and closes the screen; a null
     * response only hides the indicator.
     */
    public final void submitRewardWithContent(final String url, final byte[] body) {
        HttpHelper.Builder<ProtocolData.Response_40006> b = HttpRequestFactory.<ProtocolData.Response_40006>create(HttpHelper.Companion)
                                         .setDataClass(ProtocolData.Response_40006.class).setUrl(url).setTag(7001)
                                         .setCallback(new HttpCallback<ProtocolData.Response_40006>(0) {
                                             @Override
                                             public void onPulled(@Nullable ProtocolData.Response_40006 data) {
                                                 hideWaiting();
                                                 if (data != null) {
                                                     if (TextUtils.isEmpty(data.errMsg)) {
                                                         ToastUtil.showToast(data.resultState == 10000 ? R.string.reward_successed
                                                                 : R.string.reward_failed, Gravity.CENTER, Toast.LENGTH_SHORT);
                                                     } else {
                                                         ToastUtil.showToastText(data.errMsg, Gravity.CENTER, Toast.LENGTH_SHORT);
                                                     }

                                                     if (data.resultState == 10000) {
                                                         Bundle rwData = new Bundle();
                                                         // Listeners registered for REWARD_CALLBACK find the
                                                         // response under the "action_data" key.
                                                         rwData.putSerializable("action_data", data);
                                                         CallbackRegistry.getInstance().dispatchCallback(REWARD_CALLBACK, rwData);
                                                         AppUtils.hideSoftInput((EditText) rootView.findViewById(R.id.editText_coin));
                                                         setResult(Activity.RESULT_OK);
                                                         prefs.edit().putInt(prefKey, selectedIndex).commit();
                                                         finish();
                                                     }
                                                 }
                                             }

                                             @Override
                                             public void onError(int code, @Nullable Throwable throwable) {
                                                 hideWaiting();
                                                 // The failure code goes to BaseActivity's
                                                 // showErrorMessage for display.
                                                 showErrorMessage(code);
                                             }
                                         });
        b.setBody(body).postByteArrayCall();
    }

    /**
     * A null URL means buildRewardRequest already showed a toast, so it returns before the waiting
     * indicator appears. The branch on actionUrl matches the one in buildRewardRequest, so the
     * NetWriter URL goes to the XML path and the action URL goes to the POST path.
     */
    public final void submitReward() {
        String url = buildRewardRequest();
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (!isWaiting()) {
            showWaiting(false, 1);
        }

        if (StringUtils.isEmpty(actionUrl)) {
            sendRewardRequest(url);
        } else {
            byte[] body = encodeContent();
            submitRewardWithContent(url, body);
        }
    }

    /**
     * Marks only the selector whose index equals selectedIndex; with -1, every selector is
     * unmarked.
     */
    public final void refreshSelectors() {
        if (selectorViews != null && selectorViews.size() > 0) {
            int len = selectorViews.size();
            for (int i = 0; i < len; i++) {
                View view = selectorViews.get(i);
                if (view != null) {
                    view.findViewById(R.id.selector).setSelected(i == selectedIndex);
                }
            }
        }
    }

    /**
     * Clears FLAG_FULLSCREEN when it is set, which brings back the status bar, and always clears
     * FLAG_LAYOUT_NO_LIMITS so the window is laid out within the screen's decor bounds.
     */
    public final void adjustWindowFlags() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        if ((layoutParams.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(layoutParams);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Runs once, after a successful fetch. It wires the send and recharge buttons and the two text
     * fields, fills in user info and hints from response, builds the tier grid, and only then
     * shows rootView.
     */
    public final void populateRewardView() {
        final String[] stringArray = this.getResources().getStringArray(R.array.rewardComment);

        //点击发送事件
        rootView.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View sendBtn) {
                // Throttles sends: a click within CLICK_INTERVAL_MS of the last accepted one is
                // only tracked, not acted on.
                if (System.currentTimeMillis() - lastClickTime < CLICK_INTERVAL_MS) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(sendBtn);
                    return;
                } else {
                    lastClickTime = System.currentTimeMillis();
                }
                if (NetworkUtils.isNetConnected()) {
                    submitReward();
                } else {
                    ToastUtil.showToast(R.string.common_message_netConnectFail, Gravity.CENTER, Toast.LENGTH_SHORT);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(sendBtn);
            }
        });

        //跳转充值页面
        rootView.findViewById(R.id.btn_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // ndActionHelper is created at the end of this method, so it is null-checked here.
                if (SessionManager.isLoggedIn()) {
                    if (ndActionHelper != null) {
                        ndActionHelper.toRecharge();
                    }
                } else {
                    ToastUtil.showLoginToast("");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //选择赠送，自定义赠送
        final EditText editText_coin = (EditText) rootView
                .findViewById(R.id.editText_coin);

        //自定义打赏框获取焦点事件
        editText_coin.setOnFocusChangeListener(new RewardFocusListener(this,editText_coin, stringArray));
        final EditText editText_content = (EditText) rootView.findViewById(R.id.editText_content);

        // Hint priority: the server's superMsg, then the fixed message outside reward mode, then a
        // comment picked by tier. Example: with 3 comments and defaultRewardIndex 4, comment 1 is
        // used.
        if(!TextUtils.isEmpty(response.superMsg)) {
            hintMessage = response.superMsg;
            editText_content.setHint(hintMessage);
        } else if (!isRewardMode) {
            editText_content.setHint(hintMessage);
        } else {
            editText_content.setHint(stringArray[defaultRewardIndex % stringArray.length]);
        }

        // The hint is cleared while the field has focus and is empty, so the text typed does not
        // sit under a hint.
        editText_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    AppUtils.hideSoftInput(view);
                } else {
                    AppUtils.showSoftInput(view);
                    EditText edit = (EditText) view;
                    if (TextUtils.isEmpty(edit.getText().toString())) {
                        editText_content.setHint(null);
                    }
                }
            }
        });
        // While a finger is down, the enclosing ScrollView is kept from intercepting so the
        // content field can scroll its own text. Returning false lets the EditText still handle
        // the event.
        editText_content.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        ((ScrollView) rootView.findViewById(R.id.panel_reward_scroll))
                                .requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        ((ScrollView) rootView.findViewById(R.id.panel_reward_scroll))
                                .requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        ImageView avatarView = (ImageView) rootView.findViewById(R.id.img_user);
        ScreenSize size = BitmapUtil.getDrawableSize(R.drawable.default_avatar);
        imagePuller.pullForImageView(response.uImg, R.drawable.default_big_avatar, size.width, size.height,
                AppUtils.dpToPxInt(9.0F), avatarView);
        ((TextView) rootView.findViewById(R.id.tv_userName)).setText(response.nickName);
        ((TextView) rootView.findViewById(R.id.tv_balance)).setText(Integer.toString(response.coin));
        ((TextView) rootView.findViewById(R.id.reward_to)).setText(response.bookName);

        // Tapping the content panel hides the keyboard and moves focus to the avatar, taking it
        // away from both text fields.
        rootView.findViewById(R.id.panel_content).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                AppUtils.hideSoftInput(editText_content);
                avatarView.requestFocus();
                avatarView.setFocusableInTouchMode(true);
                rootView.requestLayout();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // True when densityDpi exceeds 240; it then removes the selector panel's right padding and
        // applies the negative margin below to wrapped amounts.
        final boolean lowDpi = getResources().getDisplayMetrics().densityDpi > 240;
        // A -5 dp margin converted to pixels, applied as the right margin of amount labels that
        // wrap.
        final int margin = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, -5.0F);
        rewardCoins = new int[response.rewards.size()];
        // Wraps the default into range and overwrites any restored selection. Example: a stored
        // default of 2 with 2 tiers gives 0. An empty tier list makes the remainder throw
        // ArithmeticException, which handleNetworkMessage catches.
        selectedIndex = defaultRewardIndex %= response.rewards.size();
        for (int i = 0; i < response.rewards.size(); i++) {
            rewardCoins[i] = response.rewards.get(i).reward;
        }

        LayoutInflater inflater = LayoutInflater.from(ReWardActivity.this);
        ViewGroup rowPanel = null;
        // Example: 5 tiers give rowCount 2 and rows 0 to 2, so rows 0 and 1 draw a bottom line and
        // row 2 does not; 4 tiers give rows 0 and 1, both with bottom lines.
        int rowCount = rewardCoins.length / 2;

        ViewGroup parentPanel = (LinearLayout) rootView.findViewById(R.id.layout_coin_item);
        // Two cells per row; a new horizontal row is added to the parent whenever the column index
        // is 0.
        for (int i = 0, len = rewardCoins.length; i < len; i++) {
            int colIndex = i % 2;
            int rowIndex = i / 2;

            if (colIndex == 0) {
                rowPanel = new LinearLayout(this);
                parentPanel.addView(rowPanel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            final LinearLayout coinItem = (LinearLayout) inflater
                    .inflate(R.layout.meta_hasten_exchange_item, null);
            final int position = i;

            // colIndex is only ever 0 or 1, so every cell shows its right line.
            coinItem.findViewById(R.id.line_right).setVisibility(
                    colIndex <= 1 ? View.VISIBLE : View.GONE);
            coinItem.findViewById(R.id.line_bottom).setVisibility(
                    rowIndex + 1 <= rowCount ? View.VISIBLE : View.GONE);
            // Only the first column draws a left line and only the first row a top line, so
            // neighbouring cells don't draw a border twice.
            coinItem.findViewById(R.id.line_left).setVisibility(colIndex == 0 ? View.VISIBLE : View.GONE);
            coinItem.findViewById(R.id.line_top).setVisibility(rowIndex == 0 ? View.VISIBLE : View.GONE);

            if (lowDpi) {
                View panel = coinItem.findViewById(R.id.panel_selector);
                panel.setPadding(panel.getPaddingLeft(), panel.getPaddingTop(), 0, panel.getPaddingBottom());
            }

            // Shows the ticket marker for tiers whose ticket count is positive.
            if (position < response.rewards.size() && response.rewards.get(position).ticket > 0) {
                coinItem.findViewById(R.id.give_ticket).setVisibility(View.VISIBLE);
            }

            // The selector is added to selectorViews in the same order as i, keeping list index
            // and tier index equal.
            final View selector = coinItem.findViewById(R.id.selector);
            selectorViews.add(selector);
            if (i == defaultRewardIndex) {
                selector.setSelected(true);
            }
            // The selector and the whole cell share the same behaviour: clear and unfocus the
            // custom amount, park focus on the placeholder view, select this tier, and reset the
            // content hint by the same priority as above.
            selector.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    final EditText edit = (EditText) rootView.findViewById(R.id.editText_coin);
                    edit.setText("");
                    edit.clearFocus();
                    rootView.findViewById(R.id.editText_content).clearFocus();
                    rootView.findViewById(R.id.edit_clearfocus).requestFocus();
                    // This overwrites a -1 left by the custom amount field, so the tier amount is
                    // used again.
                    selectedIndex = position;
                    refreshSelectors();
                    EditText content = (EditText) rootView.findViewById(R.id.editText_content);
                    if(!TextUtils.isEmpty(response.superMsg)) {
                        hintMessage = response.superMsg;
                        content.setHint(hintMessage);
                    } else if (!isRewardMode) {
                        content.setText("");
                        content.setHint(hintMessage);
                    } else {
                        content.setText("");
                        content.setHint(stringArray[selectedIndex % stringArray.length]);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Same as the selector handler, so tapping anywhere in the cell selects the tier.
            coinItem.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    final EditText edit = (EditText) rootView.findViewById(R.id.editText_coin);
                    edit.setText("");
                    edit.clearFocus();
                    rootView.findViewById(R.id.editText_content).clearFocus();
                    rootView.findViewById(R.id.edit_clearfocus).requestFocus();
                    selectedIndex = position;
                    refreshSelectors();
                    EditText content = (EditText) rootView.findViewById(R.id.editText_content);
                    if(!TextUtils.isEmpty(response.superMsg)) {
                        hintMessage = response.superMsg;
                        content.setHint(hintMessage);
                    } else if (!isRewardMode) {
                        content.setText("");
                        content.setHint(hintMessage);
                    } else {
                        content.setText("");
                        content.setHint(stringArray[selectedIndex % stringArray.length]);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            TextView textView = (TextView) coinItem.findViewById(R.id.scale);
            textView.setText(String.valueOf(rewardCoins[i]));
            TextView finalTextView = textView;
            final boolean finalLowDpi = lowDpi;
            // Runs once after the first layout and then removes itself; if the amount wraps onto
            // more than one line it drops to 12 sp and, on screens above 240 dpi, also gets the
            // negative right margin.
            finalTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    finalTextView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (finalTextView.getLineCount() > 1) {
                        finalTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.spToPx(12.0F));
                        if (finalLowDpi) {
                            ((LinearLayout.LayoutParams) finalTextView.getLayoutParams()).rightMargin = margin;
                            finalTextView.getParent().requestLayout();
                        }
                    }
                }
            });

            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Weight 1 on both cells of a row splits its width equally.
            linearLayoutParams.weight = 1.0F;
            rowPanel.addView(coinItem, linearLayoutParams);
        }
        // Created last, after the grid, which is why the recharge handler null-checks it.
        initNdActionHelper();
        adjustWindowFlags();
        // The root is made visible only after every earlier step has succeeded.
        rootView.setVisibility(View.VISIBLE);
    }
}
