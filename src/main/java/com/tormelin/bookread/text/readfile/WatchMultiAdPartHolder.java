/*
 * Panel for a watch-ads entry driven by AdmobAdDto20018. It shows a title, a "(finished/total)"
 * counter, a row of progress segments and an icon chosen by showType and day mode. onAttach
 * registers for AdManager playback progress and SizeListenerHub size changes, and onStop
 * unregisters both; AutoScrollHelper reports on-screen visibility through onExpose. For video
 * entries a ClipDrawable mask tracks playback through its level (0 to 10000). While the mask is
 * visible, taps only show a toast. Other taps are throttled through ExpiringCache before the watch
 * is started.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.advertise.AdManager;
import com.tormelin.common.StyleApplier;
import com.tormelin.common.ToastUtil;
import com.tormelin.netprotocol.data.AdmobAdDto20018;
import com.tormelin.setting.ReadSettings;
import com.tormelin.widgets.AutoScrollHelper;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;

import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import app.cyrovio.SizeListenerHub;
import analytics.AdEventReporter;
import app.data.AppUtils;
import app.util.ExpiringCache;
import app.util.SpanUtils;

public class WatchMultiAdPartHolder extends AbsWatchAdsView implements AdManager.AdProgressListener, AutoScrollHelper.ExposeListener, SizeListenerHub.SizeListener {
    public final Context context;
    public AutoScrollHelper watchController;
    public TextView progressText;
    public RecyclerView progressRecycler;
    public TextView messageText;
    public ImageView iconView;
    public View progressPanel;
    /**
     * Rebuilt on every updateBackground, so each refresh resets its level to the starting 30%.
     */
    public ClipDrawable progressDrawable;
    public ProgressAdapter progressAdapter;
    public View maskView;

    public WatchMultiAdPartHolder(ViewStub viewStub, WatchAdsListener listener) {
        super(viewStub, listener);
        context = viewStub.getContext();
    }

    private void updateViews(AdmobAdDto20018 data) {
        // Clamped to at least 1, so maxWatchNum 0 shows "(0/1)" rather than "(0/0)".
        int totalCount = Math.max(data.maxWatchNum, 1);
        int finished = data.currentWatchNum;
        boolean isDayMode = ReadSettings.getInstance().isDayMode();
        // One accent color is used for both the counter and the title's colored part.
        int color = Color.parseColor(isDayMode ? "#fd39a3" : "#C55789");

        progressText.setText(
                SpanUtils.createScaledColoredSpan(context, "(" + finished + "/" + totalCount + ")", 0.0F, color, 0)
        );
        messageText.setText(SpanUtils.createColoredIntegerSpan(context, data.titleFirstLine, color));
        int iconRes;
        // showType 1 is the video type (see isPlayShowType) and gets the play icon; every other
        // value gets the star icon.
        if (data.showType == 1) {
            iconRes = isDayMode ? R.drawable.icon_watch_ad_play : R.drawable.icon_watch_ad_play_night;
        } else {
            iconRes = isDayMode ? R.drawable.icon_watch_ad_star : R.drawable.icon_watch_ad_star_night;
        }
        iconView.setImageResource(iconRes);
        // Runs last, so every data refresh also rebuilds the background and mask drawables.
        updateBackground();
    }

    /**
     * 是否视频广告
     */
    private boolean isPlayShowType() {
        return data != null && data.showType == 1;
    }

    private void updateProgress(long currentPosition, long duration) {
        if (rootView == null)
            return;

        // The mask is shown only for video entries once playback has a positive position;
        // otherwise it is hidden and the level is left unchanged.
        boolean valid = isPlayShowType() && currentPosition > 0;

        maskView.setVisibility(valid ? View.VISIBLE : View.INVISIBLE);

        if (!valid)
            return;

        int oldLevel = progressDrawable.getLevel();
        // Example: position 15000 of duration 60000 gives level 2500 (25%); duration must be
        // positive, or the long division throws.
        int newLevel = (int) (currentPosition * 10000L / duration);
        progressDrawable.setLevel(newLevel);

        // 进度每变化2%时通知一次
        if (oldLevel / 200 != newLevel / 200) {
            // Example: going from 2450 to 2550 stays in bucket 12 and sends nothing, while 2550 to
            // 2650 moves to bucket 13 and notifies.
            if (pageHost != null) {
                pageHost.notifyUpdate();
            }
        }
    }

    @Override
    public void refreshContent() {
        if (rootView == null)
            return;

        if (data == null)
            return;

        // data must be an AdmobAdDto20018 here, or the cast throws.
        updateViews((AdmobAdDto20018) data);

        if (progressRecycler != null) {
            // Rebinds the segments so their colors follow the current day or night mode.
            RecyclerViewHelper.rebindAll(progressRecycler);
        }
    }

    @Override
    public void onAttach(ViewGroup viewGroup) {
        if (watchController != null) {
            watchController.onAttached();
        }

        AdManager.addProgressListener(this);
        // Both registrations are on static hubs and are removed again in onStop.
        SizeListenerHub.addListener(this);
    }

    @Override
    public void onStop() {
        if (watchController != null) {
            watchController.onDetached();
        }
        AdManager.removeProgressListener(this);
        SizeListenerHub.removeListener(this);
    }

    @Override
    public void bindData(View itemView, AdmobAdDto20018 item) {
        // The root click listener reads the item back from the clicked view's tag under this key.
        itemView.setTag(R.id.style_click_wrap_data, item);

        // Example: showType 1 with maxWatchNum 3 and currentWatchNum 1 shows "(1/3)" and three
        // segments, the first one filled.
        boolean hasProgress = item.showType == 1 && item.maxWatchNum > 1;
        progressRecycler.setVisibility(hasProgress ? View.VISIBLE : View.GONE);
        progressText.setVisibility(hasProgress ? View.VISIBLE : View.GONE);

        if (hasProgress) {
            int totalCount = Math.max(item.maxWatchNum, 1);
            int finished = item.currentWatchNum;
            progressAdapter.setProgress(totalCount, finished);
        }

        updateViews(item);
    }

    @Override
    public void expose() {
        // No exposure is reported while the panel is hidden or has no data.
        if (!isShowing())
            return;

        if (data == null)
            return;

        if (browseActivity != null) {
            browseActivity.onAdExpose(rootView, (AdmobAdDto20018) data);
        }

        // The deep link is reported even when browseActivity is null.
        AdEventReporter.reportViewDeepLink(rootView, ((AdmobAdDto20018) data).ndactionLink);
    }

    /**
     * 背景
     */
    public void updateBackground() {
        boolean isDayMode = ReadSettings.getInstance().isDayMode();

        // 渐变背景
        GradientDrawable progressBgDrawable = DrawableUtils.createGradientDrawableWithRadius(context, new int[]{
                Color.parseColor(isDayMode ? "#ffeede" : "#a69c8e"),
                Color.parseColor(isDayMode ? "#ffebe3" : "#a69786")
        }, GradientDrawable.Orientation.TL_BR, 0, 0, AppUtils.dpToPxPlain(24.0F));
        progressBgDrawable.setUseLevel(true);
        rootView.setBackground(progressBgDrawable);

        // 遮罩层，按进度裁剪
        GradientDrawable maskDrawable = DrawableUtils.createDrawable(context, Color.parseColor(isDayMode ? "#FDF6EE" : "#614E3E"), 0, 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 24.0F));
        maskDrawable.setUseLevel(true);
        // With RIGHT gravity the clip keeps the right-hand part, so level L shows L/10000 of the
        // mask width measured from the right edge.
        progressDrawable = new ClipDrawable(maskDrawable, Gravity.RIGHT, ClipDrawable.HORIZONTAL);
        // Starts at 3000, which is 30% of the width, until playback progress sets a new level.
        progressDrawable.setLevel(10000 * 3 / 10);
        maskView.setBackground(progressDrawable);

        // 日夜间模式
        StyleApplier.applyNightStyle(rootView, !isDayMode);
    }

    @Override
    public void onSizeChanged(int height) {
        // 尺寸变化时重新触发布局回调
        if (watchController != null) {
            // Re-evaluates layout-based visibility after the size changes.
            watchController.onGlobalLayout();
        }
    }

    @Override
    public void onExpose(boolean isVisible) {
        if (maskView == null) {
            return;
        }

        if (isVisible) {
            // When on screen, the mask shows only while AdManager is freezing and the entry is a
            // video.
            boolean adShowing = AdManager.isFreezing() && isPlayShowType();
            maskView.setVisibility(adShowing ? View.VISIBLE : View.INVISIBLE);
        } else {
            // The mask is always hidden once the panel is off screen.
            maskView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onProgress(long currentPosition, long duration) {
        // Progress is ignored while the controller is missing or the panel is not visible.
        if (watchController != null && watchController.isVisible()) {
            updateProgress(currentPosition, duration);
        }
    }

    @Override
    public void initViews(View root) {
        // Passes this as the ExposeListener that receives onExpose calls.
        watchController = new AutoScrollHelper(root, this, true, false);
        progressText = root.findViewById(R.id.text_progress);
        progressRecycler = root.findViewById(R.id.rcv_progress);
        messageText = root.findViewById(R.id.message);
        iconView = root.findViewById(R.id.icon);
        progressPanel = root.findViewById(R.id.panel_progress);
        maskView = root.findViewById(R.id.mask);

        // Hidden until playback progress or a freeze shows it.
        maskView.setVisibility(View.INVISIBLE);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when ExpiringCache.tryPut accepts the view's hash with 1000; otherwise
                // the tap is dropped.
                if (ExpiringCache.tryPut(v.hashCode(), 1000)) {
                    AdmobAdDto20018 data = (AdmobAdDto20018) v.getTag(R.id.style_click_wrap_data);
                    if (data == null) {
                        return;
                    }

                    if (data.showType == 1) {
                        // A visible mask means playback or a freeze is under way, so a video tap
                        // shows a toast instead of starting.
                        if (maskView.getVisibility() == View.VISIBLE) {
                            ToastUtil.show(R.string.watch_freezing_toast);
                            return;
                        }
                    }

                    // The click is reported first, then the listener is told the watch has
                    // started.
                    notifyWatchClick(data);
                    listener.onWatchStart();
                }
            }
        });

        progressAdapter = new ProgressAdapter(context, 0);
        progressRecycler.setAdapter(progressAdapter);
        progressRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        HGapItemDecorator decoration = new HGapItemDecorator(AppUtils.dpToPxPlain(2.0F), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 2.0F), 0, 0);
        // The gap is set to 2dp explicitly after construction.
        decoration.gap = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 2.0F);
        progressRecycler.addItemDecoration(decoration);
    }

    public static class ProgressAdapter extends AbsRecycleViewAdapter<Integer, ProgressAdapter.ViewHolder> {

        public ProgressAdapter(Context context) {
            super(context);
        }

        /**
         * Builds total entries with the first min(progress, total) set to 1. Example: total 4 with
         * progress 2 gives [1,1,0,0], and progress 6 gives [1,1,1,1]. A negative progress leaves
         * every entry 0, total 0 gives an empty row, and a negative total throws.
         */
        public void setProgress(int total, int progress) {
            Integer[] m = new Integer[total];
            int p = Math.min(progress, total);
            for (int i = 0; i < total; i++) {
                m[i] = (i < p) ? 1 : 0;
            }
            setDataArray(m);
        }

        public ProgressAdapter(Context context, int type) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each segment is a plain View 12dp wide and 4dp high.
            View itemView = new View(parent.getContext());
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(AppUtils.dpToPxPlain(12.0F), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 4.0F));
            itemView.setLayoutParams(lp);
            return new ViewHolder(itemView, 0);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);

            int cur = getItem(position);
            boolean fill = cur == 1;
            boolean isDayMode = ReadSettings.getInstance().isDayMode();
            // Filled segments use the same pink in both modes; only empty ones change with day or
            // night mode.
            int color = fill ? Color.parseColor("#fd39a3") : Color.parseColor(isDayMode ? "#d0b9c6" : "#9f8795");

            int r = AppUtils.dpToPxPlain(2.0F);
            // The first segment gets a radius in slots 0, 1, 6 and 7, the last in slots 2 to 5,
            // and middle segments stay square. With one segment only the first branch runs.
            float[] radiusArray = new float[8];
            if (position == 0) {
                radiusArray[0] = radiusArray[1] = r;
                radiusArray[6] = radiusArray[7] = r;
            } else if (position == getItemCount() - 1) {
                radiusArray[2] = radiusArray[3] = r;
                radiusArray[4] = radiusArray[5] = r;
            }
            holder.itemView.setBackground(DrawableUtils.createCornerRadiiDrawable(context, color, 0, 0, radiusArray));
        }

        public static class ViewHolder extends AbsRecycleViewHolder<Integer> {

            public ViewHolder(@NonNull View itemView) {
                super(itemView, 0);
            }

            @Override
            public void bindData(Integer item, int position) {

            }

            public ViewHolder(@NonNull View itemView, int viewType) {
                super(itemView, 0);
            }

        }
    }
}
