/*
 * Submits a code typed by the user and acts on the server's reply. onCreate reads an optional
 * "code" intent extra that prefills the input. submitCode sends the text as "sn" under protocol
 * 40032 and routes the reply to processCodeResponse by response.type. Depending on the type, it
 * downloads a book and restores it to the shelf, adds newCoin to gift money or money, runs a
 * push-to-shelf action, or only shows a message. Successful replies close the screen; failed ones
 * leave it open for another try.
 */
package com.tormelin.bookshelf.usergrade;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.BaseActivity;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfHelper;
import com.tormelin.common.ToastUtil;
import com.tormelin.download.DownloadData;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData.Response_40032;
import com.tormelin.netprotocol.ProtocolData.Response_40032_Book;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.ndaction.PushToShelfNdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import app.util.FlingExitHelper;

import java.lang.ref.WeakReference;

public class CodeCheckActivity extends BaseActivity implements View.OnClickListener {
    public EditText codeInput;

    /**
     * Holds the prefill value from the intent, and is then overwritten with the typed text on each
     * submit.
     */
    public String code ;

    public TextView submitButton;

    private void initView() {
        submitButton = (TextView) findViewById(R.id.submit_dui);
        submitButton.setOnClickListener(this);

        codeInput = (EditText) findViewById(R.id.et_name);
        // An empty or missing code clears the field explicitly, so the input always starts with a
        // string.
        if (!TextUtils.isEmpty(code)) {
            codeInput.setText(code);
        }else {
            codeInput.setText("");
        }

    }

    public final void submitCode() {
        code = codeInput.getText().toString();

        // An empty code shows a toast and sends no request, so no waiting dialog is left open.
        if (codeInput == null || TextUtils.isEmpty(code)) {
            ToastUtil.showToast(getResources().getString(R.string.code_check_none));
            return;
        }
        this.showWaiting(false, 1);

        NetWriter netWriter = new NetWriter();
        netWriter.append("sn", code);

        // The request URL is built from the "sn" code under protocol 40032, the same number the request
        // is tagged with.
        String mCode = netWriter.url(40032);

        // The callbacks reach the activity only weakly; if it has been collected, the reply is
        // dropped.
        WeakReference<CodeCheckActivity> activityRef = new WeakReference<CodeCheckActivity>(this);
        HttpRequestFactory.<Response_40032>create(HttpHelper.Companion)
                .setDataClass(Response_40032.class)
                .setTag(40032)
                .setUrl(mCode)
                .setCallback(new HttpCallback<Response_40032>() {
                    @Override
                    public void onPulled(@Nullable Response_40032 result) {
                        CodeCheckActivity activity = activityRef.get();
                        if (null == activity) {
                            return;
                        }
                        activity.processCodeResponse(result);
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {
                        CodeCheckActivity activity = activityRef.get();
                        if (null == activity) {
                            return;
                        }
                        // A network error hides the waiting dialog and shows the generic request
                        // error.
                        activity.hideWaiting();
                        ToastUtil.showToast(getResources().getString(R.string.network_request_error));
                    }
                }).get();
    }

    /**
     * A null reply shows the generic network error. A non-null reply always shows errMsg, but only
     * resultState 10000 runs the type branches and finishes the screen. hideWaiting at the end
     * covers every path.
     */
    public final void processCodeResponse(Response_40032 response) {
        if (response != null) {
            ToastUtil.showToast(response.errMsg);
            if (response.resultState == 10000) {
                switch (response.type) {
                    // Type 2 has no body and falls through to the book download of type 5.
                    case 2:

                    case 5:

                        ToastUtil.showToastWithParams(response.msg, 0, 0);

                        final Response_40032_Book bookInfo = response.bookInfo;

                        // Once the file finishes downloading, the book is restored to the shelf
                        // from the download's path, after the base class has finished its own
                        // handling.
                        DownloadData Downdata = new DownloadData() {
                            @Override
                            public void onDownloadFinish() {
                                super.onDownloadFinish();
                                BookShelfHelper.restoreBook(getPath());
                            }
                        };

                        Downdata.setUrl(response.downloadUrl);
                        Downdata.setName(bookInfo.bookName);
                        Downdata.setType(9);
                        // The numeric book id becomes a string by concatenation with "".
                        Downdata.setId(bookInfo.bookId + "");
                        NdActionHelper.startDownload(this, Downdata);
                        break;

                    case 0:
                        ToastUtil.showToastWithParams(response.msg, 0, 0);
                        UserSessionInfo userInfo = SessionManager.current;
                        if (null != userInfo) {
                            // Type 0 adds newCoin to gift money; for example, gift money 50 plus
                            // newCoin 20 gives 70, which setCurrent stores.
                            userInfo.setGiftMoney(userInfo.getGiftMoney() + response.newCoin);
                            SessionManager.setCurrent(userInfo);
                        }
                        // The caller receives result code 4081 for either coin type.
                        setResult(4081);
                        break;

                    case 1:
                        ToastUtil.showToastWithParams(response.msg, 0, 0);
                        userInfo = SessionManager.current;
                        if (null != userInfo) {
                            // Type 1 adds newCoin to the regular money balance instead of gift
                            // money.
                            userInfo.setMoney(userInfo.getMoney() + response.newCoin);
                            SessionManager.setCurrent(userInfo);
                        }
                        setResult(4081);
                        break;

                    case 3:
                        // Type 3 builds a push-to-shelf action URL from the book id and runs it,
                        // with no message toast.
                        String mUrl = PushToShelfNdAction.buildUrl(String.valueOf(response.bookInfo.bookId));
                        executeNdAction(mUrl);
                        break;

                    default:
                        if (!TextUtils.isEmpty(response.msg))
                            ToastUtil.showToastWithParams(response.msg, 0, 0);
                        break;
                }
                // Runs after every handled success type, so a successful code always closes this
                // screen.
                finish();
            }
        } else {
            ToastUtil.showToast(getResources().getString(R.string.network_request_error));
        }
        hideWaiting();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Back reapplies full-screen mode before finishing.
            case R.id.common_back:
                AppUtils.applyFullScreen(this);
                finish();
                break;
            case R.id.submit_dui: {
                // Submits only when AppUtils.checkDeviceFlag passes for this view id and 1000, and
                // hides the keyboard first.
                if (AppUtils.checkDeviceFlag(v.getId(), 1000)) {
                    FlingExitHelper.hideKeyboard(this);
                    submitCode();
                }
                break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.code_check_activity);

        try{
            // A missing extra gives null, and any exception while reading it also falls back to
            // "", so initView always sees a non-null string.
            code = getIntent().getStringExtra("code");
            if(code == null){
                code = "";
            }
        }catch (Exception e){
            e.printStackTrace();
            code = "";
        }

        // Must run after setContentView, because initView looks up views in that layout.
        initView();
    }

}
