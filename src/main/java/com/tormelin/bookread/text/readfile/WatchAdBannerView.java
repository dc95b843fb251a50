package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.advertise.AdManager;
import com.tormelin.bookread.text.advertise.GradientLoadingAnimator;
import com.tormelin.common.StyleApplier;
import com.tormelin.common.ToastUtil;
import com.tormelin.netprotocol.data.AdmobAdDto20018;
import com.tormelin.widgets.AutoScrollHelper;
import com.tormelin.widgets.SpaceView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import analytics.AdEventReporter;
import app.data.AppUtils;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.cyrovio.SizeListenerHub;
import app.recycle.ColorUtils;
import app.recycle.DrawableUtils;
import app.util.ExpiringCache;
import app.util.SpanUtils;

/**
 * Renders a "watch an ad" banner in one of two layouts and reflects ad playback on it. The child
 * views and the AutoScrollHelper are set up in bindViews. onAttach registers the banner with the
 * scroll helper, the size hub and AdManager, and onStop removes it from all three. AdManager
 * progress callbacks go to onProgress, which swaps between a highlight sweep and a mask with a
 * shrinking ClipDrawable bar, and notifies the listener as the bar shrinks. Exposure reports the
 * ad and starts the watch or browse action, and taps go through several checks before
 * notifyWatchClick.
 */
public class WatchAdBannerView extends AbsWatchAdsView implements
        AdManager.AdProgressListener, View.OnClickListener, AutoScrollHelper.ExposeListener, SizeListenerHub.SizeListener {

    /**
     * Created in bindViews with this view as its expose listener; its visibility gates onProgress
     * and it calls back into onExpose.
     */
    public AutoScrollHelper panelHelper;

    public View typeOnePanel;

    public View typeTwoPanel;

    public ImageView iconView;
    public TextView messageView;
    public TextView titleView;
    public ImageView starIconView;
    public SpaceView maskView;
    public Context context;
    public ImageView highLightView;
    public Animation enterAnimation;
    public ClipDrawable progressDrawable;
    /**
     * Matches ClipDrawable's level range, where 10000 shows the whole drawable and 0 hides it.
     */
    public int maxProgress = 10000;
    public GradientLoadingAnimator advertiseHelper;
    /**
     * Makes sure the rounded outline provider is installed only once, however often the highlight
     * restarts.
     */
    public boolean outlineSet = false;

    public FrameLayout highLightPanel;

    public View containerView;

    public WatchAdBannerView(ViewStub stub, WatchAdsListener watchListener) {
        super(stub, watchListener);
        this.setAutoRefresh(true);
        context = stub.getContext();
    }

    @Override
    public void bindViews(View view) {
        panelHelper = new AutoScrollHelper(view, this, true, false);
        this.typeOnePanel = view.findViewById(R.id.panel_type_1);
        this.typeTwoPanel = view.findViewById(R.id.panel_type_2);
        this.highLightPanel = view.findViewById(R.id.panel_high_light);
        this.iconView = view.findViewById(R.id.icon);
        this.titleView = view.findViewById(R.id.star_message);
        this.starIconView = view.findViewById(R.id.star_icon);
        this.maskView = view.findViewById(R.id.mask);
        this.messageView = view.findViewById(R.id.message);
        this.highLightView = view.findViewById(R.id.high_light);

        typeTwoPanel.setOnClickListener(this);
        typeOnePanel.setOnClickListener(this);

        enterAnimation = AnimationUtils.loadAnimation(context, R.anim.animate_translate_x_100_500);

        View ad_logo = view.findViewById(R.id.icon);
        if (ad_logo instanceof ImageView) {
            // If the icon is not an ImageView, advertiseHelper stays null, and every later use
            // checks for that.
            advertiseHelper = new GradientLoadingAnimator((ImageView) ad_logo, listener);
        }
    }

    @Override
    public void refreshContent() {
        if (rootView == null) return;
        if (item == null) return;
        // Theme refreshes rebuild the whole banner from the current item, since colours are set
        // during binding.
        this.bindAdData(item);
    }

    @Override
    public void onAttach(ViewGroup parent) {
        if (panelHelper != null) {
            panelHelper.register();
        }
        // These registrations must be matched by the removals in onStop, or the banner keeps
        // getting size and progress callbacks after it stops.
        SizeListenerHub.addListener(this);
        AdManager.addListener(this);
    }

    @Override
    public void onStop() {
        if (panelHelper != null) {
            panelHelper.unregister();
        }

        SizeListenerHub.removeListener(this);
        AdManager.removeListener(this);
    }

    @Override
    public void onBindData(View ignore, AdmobAdDto20018 ad) {
        this.bindAdData(ad);
    }

    private void bindAdData(AdmobAdDto20018 ad) {
        boolean isDay = this.isDayMode();

        if (this.highLightView != null) {
            // At night the highlight image drops to an alpha of 38 out of 255.
            this.highLightView.setImageAlpha(isDay ? 255 : 38);
        }

        // Clamped to at least 1. The count suffix appears only for multi-watch ads: current 2 of 5
        // appends "  (2/5)" in orange after the first-line title.
        int maxWatchNum = Math.max(ad.maxWatchNum, 1);
        int currentWatchNum = ad.currentWatchNum;

        int orange = Color.parseColor("#fb9a35");

        if (maxWatchNum > 1) {
            String growNumber = "  (" + currentWatchNum + "/" + maxWatchNum + ")";
            SpannableString number = SpanUtils.createIndexedIntegerSpan(context, growNumber, 0.0F, orange, 0);
            messageView.setText(new SpannableStringBuilder(ad.titleFirstLine).append(number));
        } else {
            messageView.setText(ad.titleFirstLine);
        }

        titleView.setText(SpanUtils.createColoredIntegerSpan(context, ad.titleFirstLine, orange));

        // Only showType 2 selects the second panel; any other value, including 1, shows the first.
        boolean isShowTypeTwo = ad.showType == 2;
        typeOnePanel.setVisibility(isShowTypeTwo ? View.GONE : View.VISIBLE);
        typeTwoPanel.setVisibility(isShowTypeTwo ? View.VISIBLE : View.GONE);

        // Both panels carry the current item, so onClick can read the ad from whichever panel was
        // tapped.
        typeOnePanel.setTag(R.id.style_click_wrap_data, item);
        typeTwoPanel.setTag(R.id.style_click_wrap_data, item);

        // The mask is hidden on every bind; only onExpose or onProgress show it again.
        maskView.setVisibility(View.GONE);

        if (this.iconView != null) {
            this.iconView.setImageResource(this.getWatchIconRes());
        }

        updateBackgrounds();

    }

    private boolean hasWatchableAd() {
        // True only for a watchable type-1 ad allowing several watches that still has some left:
        // max 3 with current 2 is true, while current 3 is false.
        return item != null && item.watchable && item.showType == 1 && item.maxWatchNum > 1 && item.currentWatchNum < item.maxWatchNum;
    }

    private void onWatchAction() {
        // Browse tasks start the watch action directly, while other ads only report their action
        // link as a deep-link view.
        if (isBrowseTask2()) {
            startWatchAction(true);
        } else {
            AdEventReporter.reportViewDeepLink(rootView, item.ndactionLink);
        }
    }

    @Override
    public void expose() {
        if (!this.tryExpose()) return;
        if (item == null) return;

        // The browse activity, when set, is told about the exposure before the watch or browse
        // action starts.
        AdmobAdListener listener = this.browseActivity;
        if (listener != null) {
            listener.onAdExpose(rootView, item);
        }

        onWatchAction();
    }

    @Override
    public void onExpose(boolean current) {
        boolean isAdEnable = AdManager.isAdEnabled();

        // On the current page, a playable ad shows the mask, stops the highlight and returns
        // early, skipping the advertiseHelper update below. Otherwise the highlight sweep starts.
        // Off the current page, both the mask and the highlight are cleared.
        if (current) {
            boolean shouldShowAd = hasWatchableAd() && isAdEnable;
            if (maskView != null) {
                maskView.setVisibility(shouldShowAd ? View.VISIBLE : View.GONE);
            }

            if (shouldShowAd) {
                hideHighLight();
                return;
            } else {
                startHighLightAnimation();
            }
        } else {
            if (maskView != null) {
                maskView.setVisibility(View.GONE);
            }
            hideHighLight();
        }

        if (advertiseHelper != null) {
            advertiseHelper.updateAnimation(current);
        }
    }

    private int getWatchIconRes() {
        boolean isDay = this.isDayMode();
        // Picks one of four play icons from browse-task versus ad and day versus night.
        if (this.isBrowseTask2()) {
            return isDay ? R.drawable.icon_browse_page_play_d : R.drawable.icon_browse_page_play_d_night;
        } else {
            return isDay ? R.drawable.icon_watch_ad_play_d : R.drawable.icon_watch_ad_play_d_night;
        }
    }

    @Override
    public void onSizeChanged(int width) {
        if (panelHelper != null) {
            // A width change re-runs the helper's layout pass so its visibility state stays
            // current.
            panelHelper.onGlobalLayout();
        }
    }

    public boolean animating = false;

    public final void startHighLightAnimation() {
        // Does nothing at all while ActivityRunner reports animations as disabled.
        if (!ActivityRunner.isAnimationEnabled()) return;

        if (!this.outlineSet) {
            this.outlineSet = true;
            // 避免边角漏色
            highLightPanel.setClipToOutline(true);
            highLightPanel.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Clips the highlight panel to a rounded rectangle with a 15dp radius, the
                    // same radius as the banner backgrounds.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), AppUtils.dpToPxPlain(15.0F));
                }
            });
        }

        // The sweep starts once and then waits until stopHighLightAnimation clears the flag. This
        // dereferences item, so it needs a bound ad.
        if (!animating && item.watchable) {
            if (highLightView != null) {
                highLightView.startAnimation(enterAnimation);
            }
            animating = true;
        }

        if (advertiseHelper != null) {
            // The loading animator is restarted on every call, even while the sweep is already
            // running.
            advertiseHelper.start();
        }
    }

    public final void stopHighLightAnimation() {
        // clearAnimation runs only after a sweep was actually started, but the flag is reset in
        // any case.
        if (animating) {
            highLightView.clearAnimation();
        }

        animating = false;
    }

    public final void hideHighLight() {
        this.stopHighLightAnimation();
        // Hiding the highlight also stops the advertiseHelper animation.
        setAdPlaying(false);
    }

    public void setAdPlaying(boolean isPlayingAd) {
        if (advertiseHelper != null) {
            if (isPlayingAd) {
                advertiseHelper.start();
            } else {
                advertiseHelper.stop();
            }
        }
    }

    public void updateBackgrounds() {
        AdmobAdDto20018 data = item;
        boolean isDay = this.isDayMode();

        int radius = AppUtils.dpToPxPlain(15.0F);

        // Type 2 gives the title a filled, stroked rounded background. The other type splits its
        // styling into a stroke-only mask and a filled progress bar behind the message. Their
        // corner radii arrays, which list top-left, top-right, bottom-right and bottom-left x/y
        // pairs, round only the right-hand corners.
        if (data.showType == 2) {
            int titleBackgroundColor = isDay ? 0xCCFFF3E1 : 0x33FFF3E1;
            int strokeColor = isDay ? 0xCCffdec2 : 0x1affdec2;
            GradientDrawable drawable = DrawableUtils.createDrawable(
                    this.context,
                    titleBackgroundColor, // 底色
                    strokeColor,  // 边框色
                    DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1f),        // 边框宽度
                    radius           // 圆角半径
            );
            this.titleView.setBackground(drawable);
        } else {
            int progressBackgroundColor = isDay ? 0xCCffdec2 : 0x1affdec2;
            int strokeWidth = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1f);// 设置边框宽度
            GradientDrawable maskDrawable = DrawableUtils.createCornerRadiiDrawable(
                    this.context,
                    Color.TRANSPARENT, // 底色
                    progressBackgroundColor,  // 边框色
                    strokeWidth,        // 边框宽度
                    new float[]{0, 0, radius, radius, radius, radius, 0, 0}
            );
            this.maskView.setBackground(maskDrawable);

            int color = isDay ? 0xCCFFF3E1 : 0x33FFF3E1;
            GradientDrawable progressDrawableTarget = DrawableUtils.createCornerRadiiDrawable(
                    this.context,
                    color, // 底色
                    Color.TRANSPARENT,  // 边框色
                    strokeWidth,        // 边框宽度
                    new float[]{0, 0, radius, radius, radius, radius, 0, 0}
            );

            progressDrawableTarget.setUseLevel(true);
            // Clipping from the left means a level of L shows the left L/10000 of the fill.
            // Starting at maxProgress shows the full bar.
            progressDrawable = new ClipDrawable(progressDrawableTarget, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            progressDrawable.setLevel(maxProgress);

            this.messageView.setBackground(progressDrawable);

            int colorSelected = Color.parseColor("#975e2e");
            int colorUnselected = Color.parseColor(isDay ? "#c5c5c5" : "#33ffffff");
            ColorStateList stateList = ColorUtils.createSelectedStateList(colorSelected, colorUnselected);
            // The message text colour follows the view's selected state, with a separate
            // unselected colour for day and night.
            this.messageView.setTextColor(stateList);
        }

        // The night style is applied to the whole root last, after the individual backgrounds are
        // set.
        StyleApplier.applyNightStyle(rootView, this.isDayMode());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each rejected tap still reaches trackViewOnClick before returning, as do the later early
        // exits.
        if (!ExpiringCache.tryPut(v.hashCode(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        AdmobAdDto20018 ad = (AdmobAdDto20018) v.getTag(R.id.style_click_wrap_data);
        if (ad == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (!ad.watchable) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // For type 1, a visible mask means a watch is under way, so the tap shows the freezing
        // toast instead of starting another watch.
        boolean enabled = maskView.getVisibility() == View.VISIBLE;
        if (ad.showType == 1 && enabled) {
            ToastUtil.showToast(R.string.watch_freezing_toast);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        notifyWatchClick(ad);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onProgress(long currentPosition, long duration) {
        // Progress is ignored while the banner is off screen. Playback counts as running only for
        // a watchable multi-watch ad with a positive position.
        if (panelHelper != null && panelHelper.isVisible()) {
            boolean isAdEnable = hasWatchableAd() && currentPosition > 0;
            if (isAdEnable) {
                hideHighLight();
            } else {
                startHighLightAnimation();
            }

            // INVISIBLE here keeps the mask's layout space, whereas binding and onExpose use GONE.
            maskView.setVisibility(isAdEnable ? View.VISIBLE : View.INVISIBLE);
            if (isAdEnable) {
                updateProgress(currentPosition, duration);
            }
        }
    }

    private void updateProgress(long currentPosition, long duration) {
        if (rootView == null) return;

        // progressDrawable is built only in the non-type-2 branch of updateBackgrounds, and
        // hasWatchableAd requires showType 1, so it exists on this path.
        int currentLevel = progressDrawable.getLevel();
        // Remaining fraction of the bar, computed in long arithmetic before the int cast. For
        // example, position 7500 of 30000 gives 10000 - 2500 = 7500, which leaves 75% showing.
        // duration must be non-zero, because long division by zero throws.
        int levelNow = maxProgress - (int) (currentPosition * maxProgress / duration);
        progressDrawable.setLevel(levelNow);

        // Fires each time the level crosses into a new 200-level bucket, about every 2% of
        // playback. For example, 7400 to 7399 moves from bucket 37 to 36, while 7599 to 7400 stays
        // in bucket 37.
        if (currentLevel / 200 != levelNow / 200) {
            this.listener.onWatchStart();
        }
    }

}
