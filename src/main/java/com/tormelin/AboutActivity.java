/*
 * About screen showing the installed version, a manual update check, app rating, an optional QR
 * code and a hidden QA config entry. onCreate inflates the layout asynchronously, and all view
 * lookups and listeners are set in onContentCreate, so the view fields are null before that. While
 * an update check runs, a waiting indicator is shown and the back key is swallowed until the
 * callback hides it. The new-version dot is refreshed when content is created and on each resume.
 */
package com.tormelin;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import app.data.AppUtils;
import rating.AppRatingHelper;
import app.update.UpdateChecker;
import app.update.UpdateDialog;
import app.update.UpdateInfo;
import app.update.UpdatePrefs;
import app.util.ResourceExtractor;

import com.tormelin.common.ToastUtil;
import com.tormelin.setting.qaconfig.QAConfigHelper;
import com.tormelin.setting.qaconfig.QAConfigMainActivity;
import com.tormelin.widgets.DraggingButton;

public class AboutActivity extends BaseActivity {

    private long lastClickTime = 0;
    private int clickCount = 0;
    private View bgItem;
    private View checkUpdatePanel;
    private Group updateGroup;
    private View updateNotify;

    private View qaTestView;
    private DraggingButton qaTestButton;

    /**
     * Status 0 without a file URL means no update, so a toast shows the server message or the
     * "already latest" text. Status 0 with a URL opens the update dialog. Any other result,
     * including null, shows a failure toast.
     */
    private void checkUpdate() {
        showWaiting(0);
        new UpdateChecker(AboutActivity.this).checkAsync(new UpdateChecker.UpdateCallback() {
            @Override
            public void onResult(UpdateInfo updateInfo) {
                hideWaiting();
                if (updateInfo != null && updateInfo.getStatus() == 0) {
                    if (TextUtils.isEmpty(updateInfo.getFileUrl())) {
                        String msg = ResourceExtractor.getFormattedString(R.string.softUpdate_label_alreadyLast,
                                ResourceExtractor.getString(R.string.version));

                        if (!TextUtils.isEmpty(updateInfo.getContent())) {
                            msg = updateInfo.getContent();
                        }

                        ToastUtil.show(msg);
                        return;
                    }

                    // The result arrives asynchronously, and a dialog cannot be shown once the
                    // activity is finishing or destroyed.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }

                    UpdateDialog updateDialog = new UpdateDialog(AboutActivity.this, updateInfo);
                    updateDialog.show();
                } else {
                    hideWaiting();
                    String msg = ResourceExtractor.getString(R.string.softUpdate_label_UpdateFail);
                    // The empty branch keeps the default failure text when the server sent no
                    // message.
                    if (updateInfo == null || TextUtils.isEmpty(updateInfo.getContent())) {
                    } else {
                        msg = updateInfo.getContent();
                    }
                    ToastUtil.show(msg);
                }
            }
        });
    }

    private void initQaTestEntry() {
        qaTestView.setOnClickListener(v -> {
            //判断是否是双击事件(距上次点击的时间是否在0.3秒之内)
            long currentTime = System.currentTimeMillis();
            // Example: taps at 0, 200 and 400 ms keep counting; a tap 500 ms after the previous
            // one resets both fields and is not counted itself. Only the tap that makes the count
            // exactly 8 acts: if a QA config file exists, it shows the floating button, or opens
            // QA config when the button is already visible.
            if (lastClickTime == 0 || currentTime - lastClickTime < 300) {
                lastClickTime = currentTime;
                ++clickCount;
                if (clickCount == 8 && QAConfigHelper.INSTANCE.hasConfigFile()) {
                    if (qaTestButton.getVisibility() != View.VISIBLE) {
                        qaTestButton.setVisibility(View.VISIBLE);
                    } else {
                        openQaConfigMain();
                    }
                }
            } else {
                lastClickTime = 0;
                clickCount = 0;
            }
        });

        // The floating button starts visible when the stored ball-open flag is set, without any
        // taps.
        boolean ballOpen = QAConfigHelper.INSTANCE.isBallOpen();
        int visibility = ballOpen ? View.VISIBLE : View.GONE;
        qaTestButton.setVisibility(visibility);

        qaTestButton.setOnClickListener(v -> openQaConfigMain());
    }

    private void openQaConfigMain() {
        QAConfigMainActivity.Companion.start(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateAsync(R.layout.about, null);
    }

    @Override
    public void onContentCreate(@NonNull View contentView) {
        bgItem = findViewById(R.id.bg_item);
        checkUpdatePanel = findViewById(R.id.panel_check_update);
        updateGroup = findViewById(R.id.update_group);
        updateNotify = findViewById(R.id.update_notify);

        qaTestView = findViewById(R.id.view_qa_test);
        qaTestButton = findViewById(R.id.db_qa_test);

        // Runs here because updateNotify is assigned just above.
        refreshUpdateNotify();

        PackageManager pm = getApplication().getPackageManager();
        try {
            String pkName = getPackageName();
            // If the package lookup fails, the version text keeps its layout default.
            String versionName = pm.getPackageInfo(pkName, 0).versionName;
            TextView tvVersion = findViewById(R.id.tv_version);
            tvVersion.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        checkUpdatePanel.setOnClickListener(v -> {
            // The check starts only when AppUtils.checkDeviceFlag, keyed by this view's hash code
            // and 1500, returns true.
            if (AppUtils.checkDeviceFlag(v.hashCode(), 1500)) {
                checkUpdate();
            }
        });

        // Build resources decide whether the update row and QR code are shown.
        boolean showUpdate = getResources().getBoolean(R.bool.show_update);

        updateGroup.setVisibility(showUpdate ? View.VISIBLE : View.GONE);

        View appScore = find(R.id.panel_app_score);
        appScore.setOnClickListener(v -> AppRatingHelper.openRating(AboutActivity.this, 1));

        View versionControl = findViewById(R.id.panel_version);
        versionControl.setOnClickListener(v -> {
        });

        View imgQrCode = findViewById(R.id.img_qrcode);
        imgQrCode.setVisibility(getResources().getBoolean(R.bool.show_qrcode) ? View.VISIBLE : View.GONE);

        initQaTestEntry();
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,final Intent intent){
        super.onActivityResult(requestCode, resultCode, intent);

        // A result for request 1 opens the returned lastVersionUrl in a viewer;
        // FLAG_ACTIVITY_NO_HISTORY keeps that viewer off the back stack.
        if(requestCode == 1 && resultCode == RESULT_OK && intent!=null && intent.getExtras()!=null){
            String url = intent.getExtras().getString("lastVersionUrl");
            Uri uri = Uri.parse(url);
            Intent mIntent = new Intent(Intent.ACTION_VIEW,uri);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(mIntent);
        }
    }

    @Override
    public void onResumeFromPause() {
        super.onResumeFromPause();

        refreshUpdateNotify();
    }

    private void refreshUpdateNotify() {
        // A resume can come before async inflation assigns updateNotify, so the null check skips
        // the refresh then.
        if (updateNotify != null) {
            updateNotify.setVisibility(UpdatePrefs.hasNewerVersion() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed while the waiting indicator is up, so the screen cannot be left during
        // an update check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isWaiting()) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

}
