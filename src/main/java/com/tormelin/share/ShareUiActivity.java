/*
 * Presents a share sheet screen. Callers first store the share content and a callback in static
 * fields with setShareData, then start the screen with launch or launchWithExtras. onCreate gets a
 * ShareApi and lets it fill the share_layout frame with platform choices. When a platform is
 * picked, the static title, url, text, image and extra go to share together with callbackProxy,
 * which relays outcomes to the caller's callback through a weak reference. When the f2f_key extra
 * is true, the screen stays open in QR code mode; otherwise it closes once an activity result
 * returns.
 */
package com.tormelin.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tormelin.R;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.frame.ActivityUtil;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frameutil.DimenUtils;

import java.lang.ref.WeakReference;

public class ShareUiActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The static share content is read when a platform is picked, so a later setShareData call
     * overwrites it for any open instance; shareExtra is not set by setShareData.
     */
    static String shareTitle;
    static String shareText;
    static String shareUrl;
    static String shareImage;
    static Object shareExtra;

    /**
     * Relays each outcome to the callback held in callbackRef, and returns silently when none was
     * registered or it has been garbage collected.
     */
    private static ShareCallback callbackProxy = new ShareCallback() {
        @Override
        public void onResult(int id) {
            if (null == callbackRef) {
                return;
            }

            ShareCallback callback = callbackRef.get();
            if (null == callback) {
                return;
            }

            callback.onResult(id);
        }

        @Override
        public void onCancel(int id) {
            if (null == callbackRef) {
                return;
            }

            ShareCallback callback = callbackRef.get();
            if (null == callback) {
                return;
            }

            callback.onCancel(id);
        }

        @Override
        public void onError(int id, Throwable error) {
            if (null != callbackRef) {
                ShareCallback callback = callbackRef.get();
                if (null != callback) {
                    callback.onError(id, error);
                }
            }

            // The toast is shown even when no callback is reachable, and error is dereferenced
            // here, so onError must receive a non-null Throwable.
            ToastUtil.showToast(error.getMessage());
        }
    };

    /**
     * Weak, so this screen does not keep the caller's callback alive; the caller must hold its own
     * strong reference or results are dropped.
     */
    private static WeakReference<ShareCallback> callbackRef;

    public static boolean isSharing = false;
    public static boolean needRefresh = false;
    public static String shareType = "1";
    public static String f2fKey = "f2f_key";
    ShareApi shareApi;

    public static void launch(Activity context) {
        launchWithExtras(context, null);
    }

    /**
     * A null extras bundle is not copied into the intent, and it also makes onCreate apply
     * Theme_Share_Ui_Style.
     */
    public static void launchWithExtras(Activity context, Bundle extras) {
        Intent intent = new Intent(context, ShareUiActivity.class);
        if (null != extras) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
        // The fade transition is applied to the launching activity and, when it is embedded in a
        // parent activity, to that parent as well.
        context.overridePendingTransition(R.anim.fade_in,
                R.anim.fade_out);
        if (context.getParent() != null) {
            context.getParent().overridePendingTransition(R.anim.fade_in,
                    R.anim.fade_out);
        }
    }

    public static void setShareData(ShareCallback callback, String title, String text, String url, String image) {
        callbackRef = new WeakReference<ShareCallback>(callback);
        shareTitle = title;
        shareText = text;
        shareUrl = url;
        shareImage = image;
    }

    /**
     * Set from the f2fKey extra; when true it keeps the screen open after an activity result and
     * triggers the QR layout.
     */
    boolean showQrCode;

    public void initQrCodeMode() {
        Bundle bn = this.getIntent().getExtras();
        if (bn != null) {
            // The extra defaults to false, and without any extras showQrCode keeps its default of
            // false.
            showQrCode = bn.getBoolean(f2fKey, false);
            if (showQrCode) {
                setupViews();
            }
        }
    }

    public void setupViews() {
        int smartBarHeight = SmartBarUtils.getSystemNavigationBarHeight(this);
        if (smartBarHeight > 0) {
            // Shrink the QR code so it still fits above the system navigation bar
            View qrcode = findViewById(R.id.qrcodeview);
            ViewGroup.LayoutParams lp = qrcode.getLayoutParams();
            // Integer division halves the bar height before subtracting it, e.g. a 600px dimension
            // and a 96px bar give 600 - 48 = 552px for both width and height.
            lp.width = lp.height = (int) DimenUtils.getDimension(R.dimen.face2face_img_height) - smartBarHeight / 2;
            qrcode.requestLayout();
        }

        NavigationBar bar = findViewById(com.tormelin.share.R.id.navigationBar);
        bar.setTitle(getString(com.tormelin.share.R.string.user_share_app));
        bar.setRightVisible(true);
        bar.setUpRightView(null, getResources().getString(com.tormelin.share.R.string.close),
                getResources().getDrawable(R.drawable.btn_topbar_edge_selector), com.tormelin.share.R.color.btn_topbar_text_selector, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        bar.setUpRightViewTextColor(getResources().getColorStateList(
                com.tormelin.share.R.color.btn_topbar_text_selector));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to shareApi so that platform screens started during sharing can
        // report back; the screen then closes unless it is in QR mode.
        shareApi.onActivityResult(requestCode, resultCode, data);
        if (!showQrCode) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Throttles repeated clicks: the view's hashCode and a 3000 ms window go to
        // ActivityUtil.canClick, and a false result drops the click.
        if (!ActivityUtil.canClick(v.hashCode(), 3000)) {
            return;
        }

        if (v.getId() == R.id.fl_share) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // setTheme has to run before super.onCreate to take effect, which is why this check and
        // getShareApi come first.
        Bundle extras = this.getIntent().getExtras();
        if (null == extras) {
            setTheme(R.style.Theme_Share_Ui_Style);
        }

        shareApi = ShareManager.getShareApi(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_ui_layout);

        FrameLayout shareLayout = (FrameLayout) findViewById(R.id.share_layout);
        shareApi.configSharedView(shareLayout, null, new AuthViewCallback() {
            @Override
            public void onPlatformSelected(int platform) {
                // The static fields are read at selection time rather than at creation, so they
                // reflect the latest setShareData call.
                shareApi.share(ShareUiActivity.this, shareTitle, shareUrl, shareText, shareImage, platform, callbackProxy, shareExtra);
            }
        });

        View shareWrap = findViewById(R.id.fl_share);
        shareWrap.setOnClickListener(this);

        initQrCodeMode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
