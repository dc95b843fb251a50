/*
 * Stacks three full-size layers in a frame: an inflated error page, a loading panel, and a content
 * view supplied later once. setContentView adds content underneath, then brings error and loading
 * back to the front, so loading covers error and error covers content. Each show or hide method
 * changes only its own layer, so callers must hide one state themselves when showing another. The
 * error page's retry button calls the RetryListener, and its network-check button opens the
 * network check screen.
 */
package com.tormelin.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.BitmapUtil;
import com.tormelin.common.StatusBarUtils;
import com.tormelin.setting.NetCheckActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import display.DisplayUtils;
import com.tormelin.ActivityUtils;
import app.util.ResourceExtractor;

/**
 * Frame layout that stacks content, error and loading layers and toggles their visibility through
 * its show and hide methods.
 */
public class RefreshDispatcher extends FrameLayout {
    public RetryListener listener;
    public View contentView;
    /**
     * Created invisible and clickable, so when shown it takes the taps instead of the content
     * beneath.
     */
    public View errorView;

    /**
     * Starts visible with only its image hidden, so isLoading reports true until hideLoading is
     * called.
     */
    public LinearLayout loadingLayout;// 加载页面
    public ImageView loadingImage;

    public RefreshDispatcher(Context context) {
        this(context, null);
    }

    public RefreshDispatcher(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshDispatcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        initErrorView();
        initLoadingView();
    }

    public final void initErrorView() {
        errorView = View.inflate(getContext(), R.layout.layout_error, null);
        errorView.setClickable(true);
        errorView.setVisibility(View.INVISIBLE);
        View reloadbtn = errorView.findViewById(R.id.reloadbtn);
        reloadbtn.setOnClickListener(clickListener);
        View netCheck = errorView.findViewById(R.id.bt_net_check);
        netCheck.setOnClickListener(clickListener);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(errorView, params);
    }

    public final void initLoadingView() {
        int screenHeigth = getResources().getDisplayMetrics().heightPixels;
        // With no activity found, the status bar height stays 0 in the spacing calculation.
        Activity activity = ActivityUtils.getActivity(this);
        int statusBarH = 0;
        if (activity != null) {
            statusBarH = StatusBarUtils.getStatusBarHeight(activity);
        }
        int gifH = BitmapUtil.getDrawableSize(R.drawable.load_bg).height;
        int loadingH = (int) ResourceExtractor.getDimension2(R.dimen.loading_wh);
        int loadingBottomH = AppUtils.dpToPxInt(94.0F);
        // The space above the loading group is screen height minus the status bar, a 94dp bottom
        // band, the image and the spinner. For example, at density 3: 2000 - 80 - 282 - 300 - 120
        // = 1218 px.
        int loadingTopH = screenHeigth - statusBarH - loadingBottomH - gifH - loadingH;
        loadingLayout = new LinearLayout(getContext());
        loadingLayout.setOrientation(LinearLayout.VERTICAL);
        loadingLayout.setBackgroundResource(R.color.transparent);
        {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            this.addView(loadingLayout, params);
        }
        loadingImage = new ImageView(getContext());
        loadingImage.setImageResource(R.drawable.load_bg);
        loadingImage.setVisibility(View.INVISIBLE);
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            // The image sits a third of that space down, less 10dp. With 1218 px that is 406 - 30
            // = 376 px.
            params.topMargin = loadingTopH / 3 - DisplayUtils.dipToPxWithContext(ApplicationInit.appContext, 10.0F);
            loadingLayout.addView(loadingImage, params);
        }
        ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.setBackgroundResource(R.drawable.tag_loading_bg);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.tag_scroll_loading));
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The spinner is a square sized from the loading dimension resource.
            params.width = loadingH;
            params.height = loadingH;
            params.gravity = Gravity.CENTER;
            loadingLayout.addView(progressBar, params);
        }
    }

    public void setContentView(View content) {
        // Only the first non-null content view is accepted; later calls are ignored.
        if (content == null) {
            return;
        }

        if (contentView != null) {
            return;
        }

        contentView = content;
        contentView.setVisibility(View.INVISIBLE);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The new view is added on top, so both overlays are moved back above it.
        bringChildToFront(errorView);
        bringChildToFront(loadingLayout);
    }

    public void showContent() {
        if (contentView != null)
            contentView.setVisibility(View.VISIBLE);
    }

    public void showError() {
        errorView.setVisibility(View.VISIBLE);
    }

    public void hideContent() {
        if (contentView != null)
            contentView.setVisibility(View.INVISIBLE);
    }

    public void hideError() {
        errorView.setVisibility(View.INVISIBLE);
    }

    public void showLoading(boolean needAnimation) {
        // Passing false shows the panel with only the spinner, leaving the image hidden.
        loadingImage.setVisibility(needAnimation ? View.VISIBLE : View.INVISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingImage.setVisibility(View.INVISIBLE);
        loadingLayout.setVisibility(View.INVISIBLE);
    }

    public boolean isLoading() {
        return loadingLayout.getVisibility() == View.VISIBLE;
    }

    public boolean isContentVisible() {
        if (contentView != null)
            return contentView.getVisibility() == View.VISIBLE;
        return false;
    }

    public boolean isErrorVisible() {
        return errorView.getVisibility() == View.VISIBLE;
    }

    public void setOnDispatcherListener(RetryListener listener) {
        this.listener = listener;
    }

    public OnClickListener clickListener = new OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // When this check fails, the click is tracked but neither button action runs.
            if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            switch (v.getId()) {
                case R.id.reloadbtn:
                    if (null != listener)
                        listener.onRetry();
                    break;
                case R.id.bt_net_check:
                    // Starts the activity from this view's context.
                    Intent intent = new Intent(getContext(), NetCheckActivity.class);
                    getContext().startActivity(intent);
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }
    };

    public interface RetryListener {
        void onRetry();
    }
}
