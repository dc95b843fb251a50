/*
 * Base screen for the payment activities: it runs PayInit before the framework's onCreate, saves
 * and restores shared state through SavedStateHelper, and wires the optional title-bar back and
 * close buttons. The back button, the close button and the hardware back key all end the screen.
 * When quitRequested is set, they return an intent flagged needQuitOrNot so the caller can close
 * as well. showPayError maps negative network result codes to a toast message and then broadcasts
 * that the payment ended.
 */
package com.ralmetix.app;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.tormelin.common.ToastUtil;
import com.ralmetix.android.lib.R;
import com.ralmetix.event.PayEventBroadcaster;
import com.ralmetix.util.PayInit;
import com.ralmetix.util.SavedStateHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;


public class BaseActivity extends com.tormelin.frame.activity.BaseActivity {
    public View backView;
    public View closeView;
    /**
     * Only setFinishRequested writes this, and the close button calls it with true.
     */
    public boolean finishRequested;
    // 获取标题控件
    public TextView titleView;
    /**
     * Once the close button sets this, the back button and back key return RESULT_OK with
     * needQuitOrNot instead of finishing plainly.
     */
    public boolean quitRequested = false;

    /**
     * 设置标题栏内容
     */
    public void setTitle(String title) {
        TextView view = getTitleView();
        if (view != null)
            view.setText(title);
    }

    /**
     * Looks up title_textview once and caches it. If the layout has no such view, or it is not a
     * TextView, this returns null and repeats the lookup on the next call.
     */
    public TextView getTitleView() {
        if (titleView == null) {
            View view = findViewById(R.id.title_textview);
            if (view instanceof TextView)
                titleView = (TextView) view;
        }
        return titleView;
    }

    // 隐藏进度
    public void hideLoading() {
        hideWaiting();
    }

    public boolean isQuitRequested() {
        return quitRequested;
    }

    @Override
    public void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);
        SavedStateHelper.getInstance().restore(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SavedStateHelper.getInstance().save(outState);
    }


    /*****************
     * 初始化通用标题栏按钮，包括关闭按钮和返回按钮
     ********************/
    public void initTitleBar() {
        initBackButton();
        initCloseButton();
    }

    public void onQuit() {
    }

    public void initBackButton() {
        View backView = findViewById(R.id.title_back);
        if (backView != null) {
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (isQuitRequested()) {
                        Intent intent = new Intent();
                        intent.putExtra("needQuitOrNot", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        finish();
                    }

                    // onQuit runs after finish is requested. finish only schedules the close, so
                    // the subclass hook still runs on a live activity.
                    onQuit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    // 充值中心关闭按钮
    public void initCloseButton() {
        View closeView = findViewById(R.id.title_close);
        if (closeView != null) {
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    setFinishRequested(BaseActivity.this, true);
                    // Because quitRequested is set first, the check below passes, and the screen
                    // returns result code 101 with needQuitOrNot set to true.
                    quitRequested = true;

                    if (isQuitRequested())
                    {
                        Intent intent = new Intent();
                        intent.putExtra("needQuitOrNot", true);
                        setResult(101, intent);
                        finish();
                    } else {
                        setResult(101);
                        finish();
                    }

                    onQuit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public static void setFinishRequested(BaseActivity page, boolean value) {
        page.finishRequested = value;
    }

    public AnimationDrawable loadingAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // PayInit.init is called before super.onCreate, so it sees this activity before the
        // framework base class handles creation.
        PayInit.init(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Any waiting indicator is hidden whenever the screen leaves the foreground.
        hideLoading();
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of back is handled, and onQuit runs on every back press. The key is
        // consumed only when quitRequested is set; otherwise the superclass decides.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (KeyEvent.ACTION_DOWN == event.getAction())) {
            onQuit();
            if (isQuitRequested()) {
                Intent intent = new Intent();
                intent.putExtra("needQuitOrNot", true);
                setResult(RESULT_OK, intent);
                finish();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    public void showPayError(int result) {
        // The default message covers any code not listed, including zero and positive values. For
        // example, -5 shows the connect-to-server-failed text, while -6 and -7 share the
        // read-error text.
        int reason = R.string.ipay_connect_to_server_failed;
        switch (result) {
            case -7:
            case -6:
                reason = R.string.ipay_net_read_error;
                break;
            case -2:
                reason = R.string.ipay_net_param_error;
                break;
            case -3:
                reason = R.string.ipay_net_memory_error;
                break;
            case -4:
                reason = R.string.ipay_net_file_error;
                break;
            case -100:
                reason = R.string.ipay_net_internal_error;
                break;
        }

        final String reasonDesc = getString(reason);
        ToastUtil.show(reasonDesc);
        // Whatever the code, the pay listeners hear that the payment ended unpaid.
        PayEventBroadcaster.dispatchBack();
    }


    public void startActivityOfClass(Class<?> cls) {
        // These are thin wrappers: an explicit intent to a class, or an implicit intent by action
        // string. The for-result variant delivers its answer to onActivityResult under
        // requestCode.
        startActivity(new Intent(this, cls));
    }

    public void startActivityByAction(String action) {
        startActivity(new Intent(action));
    }

    public void startActivityByActionForResult(String action, int requestCode) {
        startActivityForResult(new Intent(action), requestCode);
    }
}
