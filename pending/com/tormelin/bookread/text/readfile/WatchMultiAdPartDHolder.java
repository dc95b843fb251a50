/*
 * Drives a reward-ad strip that lets the reader watch one or several ads, with a highlight sweep
 * animation and, for multi-watch ads, a progress bar and a mask that blocks taps while a countdown
 * runs. onBind and onRefresh call refreshAd, which fills the texts, shows panel 1 or 2 by showType
 * and calls updateStyle to rebuild backgrounds and the clip drawable. register subscribes to the
 * shared countdown manager and the activity lifecycle. After that, onCountdown sets the mask,
 * animation and progress on each tick, and onRelease removes both subscriptions. Taps reach
 * onClick through the ad stored in each panel's tag.
 */
package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.tormelin.ActivityUtils;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsParams;
import com.tormelin.analytics.AnalyticsReporter;
import com.tormelin.analytics.AnalyticsTracker;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.ViewThemeUtils;
import com.tormelin.frameutil.FastClickChecker;
import com.tormelin.frameutil.SpanTextUtils;
import com.tormelin.mainutil.tutil.ClickThrottle;
import com.tormelin.netprotocol.data.AdmobAdDto20018;
import com.tormelin.widgets.ColorStateListUtil;
import com.tormelin.widgets.DrawableUtil;
import com.tormelin.widgets.SpaceView;
import com.tormelin.zone.ndaction.BaseNdAction;

public class WatchMultiAdPartDHolder extends AdPartHolder<AdmobAdDto20018> implements
        com.tormelin.bookread.text.advertise.AdCountdownManager.CountdownListener,
        View.OnClickListener, LifecycleEventObserver {
    FrameLayout highLightPanel;
    ImageView highLightView;
    ClipDrawable clipDrawable;
    View placeholderView;
    SpaceView maskView;
    TextView messageView;

    TextView starMessageView;
    ImageView starIcon;

    View panelType1;
    View panelType2;

    private Context context;

    /**
     * Set once the rounded outline is installed on highLightPanel, so startAnimation builds the
     * outline provider only on its first call.
     */
    private boolean outlineSet = false;
    /**
     * True while translateAnimation runs on highLightView; it stops the sweep being restarted on
     * every tick and lets stopAnimation skip clearAnimation when idle.
     */
    private boolean animating = false;
    private Animation translateAnimation;

    /**
     * Full level of clipDrawable; ClipDrawable levels run from 0, nothing drawn, to 10000, fully
     * drawn, so this value shows the whole background.
     */
    public int levelMax = 10000;

    public WatchMultiAdPartDHolder(ViewStub viewStub, AdPartHolder.RefreshListener refreshListener) {
        super(viewStub, refreshListener);
        this.setAutoInflate(true);
        // The stub's context is kept for building spans, drawables and the animation.
        this.context = viewStub.getContext();
    }

    /**
     * 广告刷新
     */
    private void refreshAd(AdmobAdDto20018 ad) {
        boolean isDay = isDayMode();

        if (null != highLightView) {
            highLightView.setImageAlpha(isDay ? 255 : 38);
        }

        // maxWatchNum is clamped to at least 1, so zero or a negative value counts as a single
        // watch; e.g. maxWatchNum 3 and currentWatchNum 1 append "  (1/3)" in the accent colour,
        // while maxWatchNum 0 shows the bare title.
        int max = Math.max(ad.maxWatchNum, 1);
        int index = ad.currentWatchNum;
        int accentColor = Color.parseColor("#fb9a35");

        if (max > 1) {
            CharSequence tip = SpanTextUtils
                    .buildSpan(context, "  (" + index + "/" + max + ")", 0, accentColor, 0);

            messageView.setText(new SpannableStringBuilder(ad.titleFirstLine).append(tip));
        } else {
            messageView.setText(ad.titleFirstLine);
        }
        starMessageView.setText(SpanTextUtils.parseColorText(context, ad.titleFirstLine, accentColor));

        boolean isStyle2 = (ad.showType == 2);

        panelType1.setVisibility(isStyle2 ? View.GONE : View.VISIBLE);
        panelType2.setVisibility(isStyle2 ? View.VISIBLE : View.GONE);

        // onClick reads the ad back from this tag, so a panel tapped before any refresh has no tag
        // and the tap is ignored.
        panelType1.setTag(R.id.style_click_wrap_data, adDto);
        panelType2.setTag(R.id.style_click_wrap_data, adDto);

        // 蒙层隐藏
        maskView.setVisibility(View.GONE);

        // Runs last, after the panels are chosen; it recreates clipDrawable at full level, and the
        // mask hidden above comes back on the next countdown tick if the countdown is still
        // running.
        updateStyle();
    }

    private void stopAnimation() {
        if (animating) {
            highLightView.clearAnimation();
        }
        animating = false;
    }

    private void startAnimation() {
        // The outline clips the sweep to a 15dp rounded rectangle and reads the view size each
        // time it is queried, so setting it once stays valid after resizes.
        if (!outlineSet) {
            outlineSet = true;
            highLightPanel.setClipToOutline(true);
            highLightPanel.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                            ClickThrottle.dp2px(15.0f));
                }
            });
        }

        // The sweep starts only for a watchable ad and never twice in a row; animating is set even
        // when highLightView is missing, so later calls do nothing.
        if (!animating && ((AdmobAdDto20018) adDto).watchable) {
            if (null != highLightView) {
                highLightView.startAnimation(translateAnimation);
            }
            animating = true;
        }
    }

    private void updateProgress(long remainder, long duration) {
        if (this.hostContext == null) {
            return;
        }

        // clipDrawable exists here because updateProgress is only reached for showType 1 ads,
        // whose updateStyle branch creates it.
        int levelOld = clipDrawable.getLevel();
        // Progress is the elapsed share of duration scaled to levelMax; e.g. remainder 3000 of
        // duration 10000 gives 10000 - 3000 = 7000, so 70% of the bar is drawn; duration must be
        // non-zero or the division throws ArithmeticException.
        int levelNew = levelMax - (int) (remainder * levelMax / duration);
        clipDrawable.setLevel(levelNew);

        // The host is asked to refresh only when the level crosses a 200 step, 2% of levelMax;
        // e.g. 7150 to 7230 moves from step 35 to 36, while 7150 to 7190 asks for nothing.
        if (levelOld / 200 != levelNew / 200) {
            this.refreshListener.refresh();
        }
    }

    @Override
    public void onCountdown(long remainder, long duration) {
        // Checks run in order: a hidden or unwatchable ad only stops the sweep; an inactive holder
        // only lifts the mask once remainder reaches 0; only an active, shown, watchable ad
        // reaches the mask logic below.
        if (!isShowing()) {
            stopAnimation();
            return;
        }

        // 不可看
        if (adDto != null && !adDto.watchable) {
            stopAnimation();
            return;
        }

        if (!isActive()) {
            if (remainder == 0) {
                maskView.setVisibility(View.INVISIBLE);
            }
            return;
        }

        // 蒙层：倒计时期间禁止点击，这时候显示蒙层
        // 其余时候隐藏
        boolean isWatchAd = (adDto.showType == 1 && adDto.maxWatchNum > 1
                && adDto.currentWatchNum < adDto.maxWatchNum
                && remainder > 0);
        // isWatchAd holds only for a showType 1 ad with watches left while time remains; e.g. max
        // 3, current 1, remainder 5000 shows the mask, stops the sweep and moves the bar, while
        // remainder 0 or current 3 drops the mask and restarts the sweep.
        if (isWatchAd) stopAnimation();
        else startAnimation();

        maskView.setVisibility(isWatchAd ? View.VISIBLE : View.INVISIBLE);

        if (isWatchAd) {
            updateProgress(remainder, duration);
        }
    }

    @Override
    public void onRelease() {
        stopAnimation();

        com.tormelin.bookread.text.advertise.AdCountdownManager.removeListener(this);

        Activity a = ActivityUtils.getActivity(hostContext);
        if (a instanceof LifecycleOwner) ((LifecycleOwner) a).getLifecycle()
                .removeObserver(this);
    }

    @Override
    protected void onBind(View t, AdmobAdDto20018 item) {
        refreshAd(item);
    }

    @Override
    public void onStartReward() {
        if (!isShowing()) {
            return;
        }

        if (adDto == null) {
            return;
        }

        if (listener != null) {
            listener.onWatchAd(hostContext, adDto);
        }
        BaseNdAction.recordLink(adDto.ndactionLink);

        // The report sends 1 for showType 1 ads and 3 for every other type.
        int showType = 3;
        if (this.adDto.showType == 1) {
            showType = 1;
        }

        AnalyticsReporter.report(AnalyticsParams.build(50330000L, "rewardAd", adDto.unitID, showType), null);
        AnalyticsTracker.trackClick(hostContext, adDto.ndactionLink);

        // The sweep resumes only when the mask is not up, so it stays off while a countdown blocks
        // taps.
        if (maskView.getVisibility() != View.VISIBLE) {
            startAnimation();
        }
    }

    /**
     * Must be called before onCountdown or onStateChanged can fire; onRelease removes both
     * subscriptions.
     */
    public void register() {
        com.tormelin.bookread.text.advertise.AdCountdownManager.addListener(this);

        Activity a = ActivityUtils.getActivity(hostContext);
        if (a instanceof LifecycleOwner) ((LifecycleOwner) a).getLifecycle().addObserver(this);
    }

    public void updateStyle() {
        AdmobAdDto20018 ad = getItem();

        boolean isDay = isDayMode();
        int cornerLength = ClickThrottle.dp2px(15.0f);
        // showType 2 only restyles the star message background; other types restyle the mask and
        // message and rebuild clipDrawable, which updateProgress relies on.
        if (ad.showType == 2) {
            int r = Color.parseColor("#33FFF3E1");
            int bg = Color.parseColor("#1affdec2");

            if (isDay) {
                r = Color.parseColor("#ccFFF3E1");
                bg = Color.parseColor("#ccffdec2");
            }
            //渲染边框1 = 默认指定帧背景
            GradientDrawable gd = DrawableUtil.createRoundDrawable(context, r, bg,
                    ClickThrottle.dp2px(1.0f), cornerLength);
            starMessageView.setBackground(gd);
        } else {
            //渲染边框1 = 默认指定帧背景
            GradientDrawable gd = DrawableUtil.createCornersDrawable(context, 0,
                    Color.parseColor(isDay ? "#ccffdec2" : "#1affdec2"),
                    ClickThrottle.dp2px(1.0f),
                    new float[]{
                            0,
                            0,
                            cornerLength,
                            cornerLength,
                            cornerLength,
                            cornerLength,
                            0,
                            0
                    }
            );
            maskView.setBackground(gd);
            //渲染边框2 = 指定帧百分比背景
            boolean useLevel = true;
            GradientDrawable gd2;
            gd2 = DrawableUtil.createCornersDrawable(context,
                    Color.parseColor(isDay ? "#ccFFF3E1" : "#33FFF3E1"), 0,
                    ClickThrottle.dp2px(1.0f),
                    new float[]{
                            0,
                            0,
                            cornerLength,
                            cornerLength,
                            cornerLength,
                            cornerLength,
                            0,
                            0});

            // The gradient follows the level, and the ClipDrawable wrapping it crops it
            // horizontally from the left edge; the level starts at levelMax, so the bar is full
            // until the first tick.
            gd2.setUseLevel(useLevel);
            clipDrawable =
                    new ClipDrawable(gd2, Gravity.LEFT, ClipDrawable.HORIZONTAL);

            clipDrawable.setLevel(levelMax);

            messageView.setBackground(clipDrawable);

            int textColor = Color.parseColor("#33ffffff");
            if (isDay) {
                textColor = Color.parseColor("#c5c5c5");
            }
            // The active text colour is the same in day and night mode; only the other colour
            // changes with the mode.
            int activeTextColor = Color.parseColor("#975e2e");
            ColorStateList colorStateList = ColorStateListUtil.createColorStateList(activeTextColor, textColor);
            messageView.setTextColor(colorStateList);
        }

        ViewThemeUtils.applyTheme(hostContext, isDayMode());
    }

    @Override
    public void onClick(View v) {
        // A second tap on the same view within 1000 ms is dropped, keyed by the view's hash code.
        if (FastClickChecker.canClick(v.hashCode(), 1000)) {
            AdmobAdDto20018 item = (AdmobAdDto20018) v.getTag(R.id.style_click_wrap_data);
            if (item == null) {
                return;
            }

            if (!item.watchable) {
                return;
            }

            boolean isMask = maskView.getVisibility() == View.VISIBLE;
            // A showType 1 ad whose mask is up is still counting down, so the tap shows a toast
            // instead of opening the ad.
            if (item.showType == 1 && isMask) {
                ToastUtil.show(R.string.watch_freezing_toast);
                return;
            }

            onItemClick(item);
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Only pause is handled; the sweep is restarted by a later countdown tick or reward start,
        // not by resume.
        if (event == Lifecycle.Event.ON_PAUSE) {
            stopAnimation();
        }
    }

    @Override
    protected void bindViews(View root) {
        panelType1 = root.findViewById(R.id.panel_type_1);
        panelType2 = root.findViewById(R.id.panel_type_2);

        highLightPanel = root.findViewById(R.id.panel_high_light);
        starMessageView = root.findViewById(R.id.star_message);
        starIcon = root.findViewById(R.id.star_icon);

        maskView = root.findViewById(R.id.mask);
        messageView = root.findViewById(R.id.message);
        highLightView = root.findViewById(R.id.high_light);

        panelType2.setOnClickListener(this);
        panelType1.setOnClickListener(this);

        // Loaded once per bound root and reused by every startAnimation call.
        translateAnimation =
                AnimationUtils.loadAnimation(context, R.anim.animate_translate_x_100_500);
    }

    @Override
    public void onRefresh() {
        // Skipped until both a host context and an ad are present, since refreshAd reads the ad's
        // fields and the bound views.
        if (this.hostContext == null) {
            return;
        }
        if (adDto == null) {
            return;
        }

        refreshAd(adDto);
    }
}
