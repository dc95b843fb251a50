/*
 * Shows a tappable watch-ad row with a title, a play icon and a horizontal progress overlay.
 * attachToGroup registers it with AdManager and SizeListenerHub, and onStop unregisters it, so
 * progress and size events only arrive between those two calls. AdManager progress updates the
 * overlay only while the AutoScrollHelper reports the row as exposed. Clicks read the ad from the
 * view tag set in bindData. Each theme change rebuilds the drawables, which resets the overlay to
 * hidden at level zero.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.advertise.AdManager;
import com.tormelin.common.StyleApplier;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.databinding.LayoutChapterPayWatchAdsNewBinding;
import com.tormelin.netprotocol.data.AdmobAdDto20018;
import com.tormelin.widgets.AutoScrollHelper;

import analytics.AdEventReporter;
import app.device.DeviceUtils2;
import app.data.AppUtils;
import app.cyrovio.SizeListenerHub;
import app.recycle.DrawableUtils;
import app.util.ExpiringCache;
import app.util.SpanUtils;

public class WatchAdsView extends AbsWatchAdsView implements AdManager.AdProgressListener, AutoScrollHelper.ExposeListener, SizeListenerHub.SizeListener {

    public Context context;
    /**
     * Progress overlay: its level, from 0 to 10000, sets how much of the rounded fill shows,
     * anchored to the right edge.
     */
    public ClipDrawable clipDrawable;
    public LayoutChapterPayWatchAdsNewBinding binding;

    public AutoScrollHelper watchAdsHelper;
    /**
     * Last icon size written to the layout params; starting both at 0 makes the first updateSize
     * call write them.
     */
    public int lastWidth = 0, lastHeight = 0;

    public WatchAdsView(ViewStub viewStub, WatchAdsListener listener) {
        super(viewStub, listener);
        this.context = viewStub.getContext();
    }

    @Override
    public void applyTheme() {
        if (rootView == null) {
            return;
        }
        // The theme is reapplied only once data is bound; initView calls applyStyle directly.
        if (data == null) {
            return;
        }
        applyStyle();
    }

    @Override
    public void attachToGroup(ViewGroup rootView) {
        if (watchAdsHelper != null) {
            watchAdsHelper.onAttach();
        }
        AdManager.addListener(this);
        SizeListenerHub.addListener(this);
    }

    @Override
    public void onStop() {
        if (watchAdsHelper != null) {
            watchAdsHelper.onDetach();
        }

        AdManager.removeListener(this);
        SizeListenerHub.removeListener(this);
    }

    @Override
    public void bindData(View rootView, AdmobAdDto20018 data) {
        // Storing the ad on the view lets the click handler read the data from the latest bind.
        rootView.setTag(R.id.style_click_wrap_data, data);
        bindTitle(data);
    }

    @Override
    public boolean hasPayData(AdmobAdDto20018 data) {
        // Adds to the base rule that ads with showType 2 are never shown by this view.
        return data != null && data.watchable && data.showType != 2;
    }

    public final void bindTitle(AdmobAdDto20018 data) {
        if (binding == null) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(data.titleFirstLine);
        // Example: title Watch, current 2 and max 3 give Watch([2]/3); with a max of 1, only the
        // title is used.
        if (data.maxWatchNum > 1) {
            stringBuilder.append("([").append(data.currentWatchNum).append("]/").append(data.maxWatchNum).append(")");
        }

        // The bracketed count and the orange foreground span style are handed together to
        // TextViewHelper.styleBracketTextWithConfig.
        SpanUtils.SpanStyle spanStyle = new SpanUtils.SpanStyle(0);
        spanStyle.foregroundColor = Color.parseColor("#fb9a35");
        CharSequence styleBracketTextWithConfig =
                TextViewHelper.styleBracketTextWithConfig(stringBuilder.toString(), spanStyle);
        binding.message.setText(styleBracketTextWithConfig);
    }

    @Override
    public void expose() {
        if (!isShowing()) {
            return;
        }
        AdmobAdDto20018 adData = (AdmobAdDto20018) data;
        if (adData == null) {
            return;
        }
        // The host is notified first, then startWatch sends either the browse-task event or the
        // deep-link view report.
        if (browseActivity != null) {
            browseActivity.onAdExpose(rootView, adData);
        }

        startWatch();
    }

    public final boolean isWatchable() {
        return data != null && ((AdmobAdDto20018) data).showType == 1;
    }

    public final void startWatch() {
        if (isBrowseTask2()) {
            // Browse tasks send the tracking event with the lock flag set; other ads report a view
            // of their ndactionLink.
            startWatchAction(true);
        } else {
            AdEventReporter.reportViewDeepLink(rootView, ((AdmobAdDto20018) data).ndactionLink);
        }
    }

    public final int getPlayIcon() {
        boolean isNightMode = isNightMode();
        if (isBrowseTask2()) {
            return isNightMode ? R.drawable.icon_browse_page_play_day : R.drawable.icon_browse_page_play_night;
        } else {
            return isNightMode ? R.drawable.icon_watch_ad_play_new_day : R.drawable.icon_watch_ad_play_new_night;
        }
    }

    @Override
    public void onSizeChanged(int clipState) {
        if (watchAdsHelper != null) {
            watchAdsHelper.onGlobalLayout();
        }
    }

    public final void updateSize() {
        // The default icon is 15dp wide and 11dp tall; browse tasks use a 15dp square.
        int width = AppUtils.dpToPxPlain(15f);
        int height = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 11f);
        if (isBrowseTask2()) {
            width = height = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 15f);
        }

        // Layout params are only touched when the size differs from the last one written.
        if (width != lastWidth || height != lastHeight) {
            lastWidth = width;
            lastHeight = height;
            if (binding != null) {
                ViewGroup.LayoutParams params = binding.icon.getLayoutParams();
                params.height = lastHeight;
                params.width = lastWidth;
            }
        }
    }

    public final void updateProgress(long current, long total) {
        if (rootView == null) {
            return;
        }
        // The overlay is shown only for ads with showType 1 and positive progress; otherwise it is
        // made invisible.
        boolean visible = isWatchable() && current > 0;
        binding.bg.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (visible) {
            int level = clipDrawable.getLevel();
            // Maps progress onto the 0 to 10000 level range, so 30 of 100 gives 3000. Moving from
            // level 2950 to 3000 changes level / 200 from 14 to 15, so the listener fires.
            int target = (int) (current * 10000 / total);
            clipDrawable.setLevel(target);
            // notify only when the progress crosses another 2% step
            if (level / 200 != target / 200) {
                listener.onWatchStart();
            }
        }
    }

    public void applyStyle() {
        boolean isNight = isNightMode();
        // Each call builds fresh drawables and a new clipDrawable, so earlier progress is
        // discarded and the overlay stays hidden until the next update.
        int color = Color.parseColor(isNight ? "#fffdf9" : "#322f2b");

        int strokeColor = Color.parseColor(isNight ? "#e6f9cba1" : "#33ffc08a");

        GradientDrawable background = DrawableUtils.createDrawable(
                context, color, strokeColor, AppUtils.dpToPxPlain(1), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 25));

        GradientDrawable progressDrawable = DrawableUtils.createDrawable(
                context, Color.parseColor(isNight ? "#1a000000" : "#20ffffff"), 0, 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 25));

        // Gravity.RIGHT with horizontal clipping keeps the visible part of the fill against the
        // right edge as the level grows.
        clipDrawable = new ClipDrawable(progressDrawable, Gravity.RIGHT, ClipDrawable.HORIZONTAL);

        binding.bg.setVisibility(View.INVISIBLE);
        binding.bg.setBackground(clipDrawable);

        binding.rootView.setBackground(background);
        binding.icon.setImageResource(getPlayIcon());
        updateSize();
        StyleApplier.applyNightStyle(binding.rootView, isNight);
    }

    @Override
    public void onExpose(boolean visible) {
        if (binding == null) {
            return;
        }
        if (visible) {
            // While exposed, the overlay stays visible only if AdManager is freezing and this ad
            // is watchable.
            binding.bg.setVisibility(AdManager.isFreezing() && isWatchable() ? View.VISIBLE : View.INVISIBLE);
        } else {
            binding.bg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onProgress(long current, long total) {
        // Progress that arrives while the row is not exposed is ignored, so the overlay of an
        // off-screen row is not updated.
        if (watchAdsHelper != null && watchAdsHelper.isExposed()) {
            updateProgress(current, total);
        }
    }

    @Override
    public void initView(View rootView) {
        // Created here, so the onAttach and onDetach forwarding only reaches it after initView.
        watchAdsHelper = new AutoScrollHelper(rootView, this, true, false);

        binding = LayoutChapterPayWatchAdsNewBinding.bind(rootView);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continues only when ExpiringCache.tryPut accepts this view's hash code with
                // 1000.
                if (!ExpiringCache.tryPut(v.hashCode(), 1000)) {
                    return;
                }
                AdmobAdDto20018 data = (AdmobAdDto20018) v.getTag(R.id.style_click_wrap_data);
                if (data == null) {
                    return;
                }
                // A watchable ad whose overlay is visible gets only the freezing toast; otherwise
                // the host is told of the click and the listener is told that a watch started.
                if (data.showType == 1 && binding.bg.getVisibility() == View.VISIBLE) {
                    ToastUtil.show(R.string.watch_freezing_toast);
                } else {
                    notifyWatchClick(data);
                    listener.onWatchStart();
                }
            }
        });
        // Styles the row immediately so it has its background and icon before any data is bound.
        applyStyle();
    }
}
