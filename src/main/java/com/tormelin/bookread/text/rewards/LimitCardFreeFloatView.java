/*
 * Shows a floating reader badge driven by a GetChaptersResponse: a countdown while a limited-free
 * period is running, otherwise a card icon while a bought card is still valid. bindData picks
 * which one shows and starts a CountDownWorker. Its onTick formats and colours the remaining time,
 * and its onComplete refreshes the holder. scheduleShowPanel expands the countdown panel and, when
 * at least hintSec remain, posts hideRunnable to collapse it back to the arrow after a few
 * seconds. showRunnable re-checks the state after thirty minutes. Every posted runnable reaches
 * the holder through a weak reference, and stopTimers removes the pending ones.
 */
package com.tormelin.bookread.text.rewards;

import android.graphics.Color;
import android.util.Pair;
import android.view.View;
import android.view.ViewStub;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.ReadParagraph;
import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.bookshelf.AbsDetailViewHolder;
import com.tormelin.common.ViewStyleUtils;
import com.tormelin.databinding.LayoutLimitCardFreeFloatBinding;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.pay.CountDownWorker;
import com.tormelin.pay.PayProgressListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.Locale;

import analytics.EventTracker;
import analytics.TrackingConstants;
import app.data.AppUtils;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.util.FormatUtils;

public class LimitCardFreeFloatView extends AbsDetailViewHolder<ProtocolData.GetChaptersResponse> implements PayProgressListener, View.OnClickListener {
    public CountDownWorker countDownWorker;
    public CardActionCallback listener;
    public LayoutLimitCardFreeFloatBinding binding;

    public Object tag;

    /**
     * Below this many seconds the time shows as minutes and seconds; at or above it (7200, two
     * hours) it shows as hours, minutes and seconds.
     */
    public long warnThresholdSec = 3600 * 2;
    /**
     * Below this many seconds the time is highlighted and the panel is forced open. At or above
     * it, scheduleShowPanel queues the collapse.
     */
    public long hintSec = 60;
    public String shortFormat = "%02d:%02d";
    public String longFormat = "%d:%02d:%02d";
    /**
     * Last highlight flag given to updateColor, kept so onRefresh can repaint the same colour
     * after a day/night switch.
     */
    public boolean isHighlighted;

    /**
     * The listener is called from onClick only when the response has a bought card.
     */
    public LimitCardFreeFloatView(ViewStub stub,CardActionCallback listener) {
        super(stub, 0);
        setAutoUpdate(true);
        this.listener=listener;
    }

    /**
     * Returns early until bindView has created the binding. Otherwise it restyles for day or night
     * while keeping the current highlight state.
     */
    @Override
    public void onRefresh() {
        if(binding==null){
            return ;
        }

        boolean dayMode=isDayMode();
        ViewStyleUtils.applyNightStyle(binding.rootView, dayMode);
        updateColor(dayMode,isHighlighted);
    }

    @Override
    public void onDestroy() {
        stopTimers();
    }

    @Override
    public void bindView(View root) {
        binding= LayoutLimitCardFreeFloatBinding.bind(root);

        binding.panelCountDown.setOnClickListener(this);
        binding.iconCard.setOnClickListener(this);
        binding.arrowLeft.setOnClickListener(this);

        refreshStyle();
    }

    /**
     * Every exit path reports the click to the analytics helper. Clicks are ignored when there is
     * no data or when checkDeviceFlag(id, 800) returns false. The arrow re-expands the panel for
     * five seconds. The card icon or the panel sends a click event and calls the listener only if
     * hasBuyCard is set.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        ProtocolData.GetChaptersResponse data = getData();
        if(data==null){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id=v.getId();
        if(!AppUtils.checkDeviceFlag(id,800)){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (id==R.id.arrow_left){
            scheduleShowPanel(5);

        }else if(id==R.id.icon_card || id==R.id.panel_count_down){
            trackExposure(false);
            if(!data.hasBuyCard){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if(listener!=null){
                listener.onCardAction();
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    @Override
    public void bindData(View target, ProtocolData.GetChaptersResponse card) {
        if(binding==null){
            return;
        }

        // Remaining limited-free time in milliseconds. For example, an end time 90000 ms from now
        // gives 90000, so the panel is shown; an end time in the past gives a negative value and
        // hides it.
        long countDown= card.limitFreeEndTime - System.currentTimeMillis();
        boolean showCountDown = countDown>0;

        binding.panelCountDown.setVisibility(showCountDown?View.VISIBLE:View.GONE);
        // The old countdown and the pending thirty-minute refresh are cancelled first, so repeated
        // binds never stack timers. The highlight is reset and is set again on the first tick.
        cancelCountDown();
        cancelHideCallback();
        isHighlighted=false;
        if(showCountDown){
            if(countDownWorker==null){
                countDownWorker=new CountDownWorker();
            }
            countDownWorker.start(getView(),countDown, this);
            cancelHideCallback();
        }

        // The countdown wins: the card icon appears only when no countdown is running, hasBuyCard
        // is set and buyCardEndTime is still in the future.
        boolean showCard = !showCountDown && card.hasBuyCard && (card.buyCardEndTime > System.currentTimeMillis());
        binding.iconCard.setVisibility(showCard?View.VISIBLE:View.GONE);

        if(showCard){
            // 半小时后重新刷新浮标
            if(showRunnable==null){
                WeakReference<LimitCardFreeFloatView> reference= new WeakReference<>(LimitCardFreeFloatView.this);
                showRunnable= new Runnable() {
                    @Override
                    public void run() {
                        LimitCardFreeFloatView target = reference.get();
                        if(target==null){
                            return;
                        }
                        target.refreshIfNeeded();
                    }
                };
            }
            // The delay is 1,800,000 ms. The runnable is created once, holds the holder weakly,
            // and calls refreshIfNeeded, which does nothing once the view or data is gone.
            target.postDelayed(showRunnable, 1000 * 60 * 30);
        }

        cancelWarnCallback();
        // Each bind re-expands the countdown panel, after any earlier collapse has been cancelled.
        showPanel();

        WeakReference<LimitCardFreeFloatView> reference= new WeakReference<>(LimitCardFreeFloatView.this);
        // The exposure event fires one second after binding and is dropped if the holder has been
        // collected. trackExposure also skips it while the badge is slid off-screen.
        ActivityRunner.postDelayed(new Runnable() {
            @Override
            public void run() {
                LimitCardFreeFloatView target = reference.get();
                if(target==null){
                    return;
                }
                target.trackExposure(true);
            }
        },1000L);
    }

    /**
     * Refreshes only when the stub has been inflated and data is present.
     */
    public final void refreshIfNeeded() {
        View target = inflatedView;
        if(target==null){
            return ;
        }
        ProtocolData.GetChaptersResponse data = getData();
        if(data==null){
            return ;
        }
        refresh();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if(binding==null){
            return;
        }
        // Example: 125400 ms gives 125 seconds, below 7200, so the short format gives "02:05".
        // 7325 seconds gives 7325/3600 = 2, (125)/60 = 2 and 5, so the long format gives
        // "2:02:05".
        int seconds = (int)(millisUntilFinished/1000);
        String format= seconds < warnThresholdSec ? shortFormat : longFormat;
        String result;
        if(seconds < warnThresholdSec){
            result= FormatUtils.formatWithLocale(Locale.ENGLISH,format,seconds / 60,seconds % 60);
        }else {
            result= FormatUtils.formatWithLocale(Locale.ENGLISH,this.longFormat,seconds/3600,(seconds%3600)/60,seconds%60);
        }
        binding.time.setText(result);

        updateColor(isDayMode(),seconds<hintSec);
        // If the panel was collapsed and under a minute remains, it is reopened. scheduleShowPanel
        // then queues no collapse because fewer than hintSec seconds are left.
        if (seconds < hintSec && binding.groupCounting.getVisibility()==View.GONE){
            showPanel();
        }
    }

    /**
     * The binding must already exist. One of four colours is chosen by highlight and day mode.
     */
    public final void updateColor(boolean dayMode,boolean highlight) {
        this.isHighlighted=highlight;
        String color= highlight?(dayMode?"#fe4444":"#b24106"):(dayMode?"#d69861":"#887a46");
        binding.time.setTextColor(Color.parseColor(color));
    }

    /**
     * When the countdown ends, refresh re-runs shouldShow and bindData, so the badge can switch to
     * the card icon or hide.
     */
    @Override
    public void onComplete() {
      refresh();
    }

    @Override
    public void stopTimers() {
        cancelCountDown();
        cancelWarnCallback();
        cancelHideCallback();
    }

    private void cancelCountDown(){
        if(countDownWorker!=null){
            countDownWorker.cancel();
        }
    }

    /**
     * A value of true reports an exposure and false reports a click. Exposures are skipped while
     * the badge is translated off-screen. The countdown seconds are sent only while the countdown
     * panel is visible, otherwise 0.
     */
    private void trackExposure(boolean exposure) {
        if(isTranslated && exposure){
            return;
        }

        if(binding==null){
            return;
        }

        ProtocolData.GetChaptersResponse data = getData();
        if(data==null){
            return;
        }

        boolean isCountDown=binding.panelCountDown.getVisibility()==View.VISIBLE;
        long countDownSec=isCountDown?(data.limitFreeEndTime-System.currentTimeMillis())/1000:0L;
        View view = binding.rootView;
        String elementId=TrackingConstants.nonOperationFloatWindow.positionId;
        EventTracker.trackOperationPosition(view.getContext(), null, null, null, elementId, null, exposure
        ,new Pair<>("element_type",4)
        ,new Pair<>("countdown",countDownSec)
        );
    }

    public interface CardActionCallback{
        void onCardAction();

    }

    /**
     * Slides the badge one screen width to the right when the chapter has lock type 1 and pay or
     * hint info, and otherwise puts it back at 0. The flag also suppresses exposure events while
     * the badge is hidden.
     */
    public void applyTranslation(BookChapterInfo chapterInfo) {
        if(inflatedView==null){
            return;
        }
        boolean translate= false;

        if(chapterInfo!=null){
            translate = chapterInfo.getLockType()==1 && chapterInfo.hasPayOrHintInfo();
        }
        inflatedView.setTranslationX(translate?AppUtils.getScreenSize()[0]:0);
        isTranslated=translate;
    }

    public boolean isTranslated=false;

    @Override
    public boolean shouldShow(ProtocolData.GetChaptersResponse card) {
        if (card == null) {
            return false;
        }

        if(!enabled){
            return false;
        }

        if (tag != null) {
            return false;
        }

        return card.limitFreeEndTime > System.currentTimeMillis() || (card.buyCardEndTime > System.currentTimeMillis() && card.hasBuyCard);
    }

    /**
     * A non-null tag hides the badge through shouldShow; refresh applies the change at once.
     */
    public void setTag(Object tag) {
        this.tag=tag;
        refresh();
    }

    public void showPanel() {
        scheduleShowPanel(2);
    }

    /**
     * Does nothing unless the badge is showing and inflated. Any queued collapse is removed first,
     * so only one is ever pending. While the limited-free period runs, the counting group is shown
     * and the arrow hidden. For example, showSec 5 with two minutes left queues a collapse 5000 ms
     * later.
     */
    public void scheduleShowPanel(int showSec) {
        if(!isShowing()){
            return ;
        }

        View target = getView();
        if(target==null){
            return;
        }

        ProtocolData.GetChaptersResponse model = getData();
        cancelWarnCallback();
        if (model.limitFreeEndTime > System.currentTimeMillis()) {
            long seconds = (model.limitFreeEndTime - System.currentTimeMillis()) / 1000;
            boolean shouldWarn = seconds>= hintSec;

            binding.arrowLeft.setVisibility(View.GONE);
            binding.groupCounting.setVisibility(View.VISIBLE);

            if(shouldWarn){
                if(hideRunnable==null){
                    WeakReference<LimitCardFreeFloatView> reference= new WeakReference<>(LimitCardFreeFloatView.this);
                    hideRunnable= new Runnable() {
                        @Override
                        public void run() {
                            LimitCardFreeFloatView target = reference.get();
                            if(target==null){
                                return;
                            }

                            target.showCountDownPanel();
                        }
                    };
                }
                target.postDelayed(hideRunnable, 1000 * showSec);
            }
        }
    }

    /**
     * Collapses the panel: the arrow becomes visible and the counting group is hidden.
     */
    public final void showCountDownPanel() {
        binding.arrowLeft.setVisibility(View.VISIBLE);
        binding.groupCounting.setVisibility(View.GONE);
    }

    /**
     * Re-expands the panel, then sets the top padding. For a page with pay or hint info, lineWidth
     * is the last paragraph's width plus 43dp minus 31dp. For example, a 100 px width with 43 and
     * 31 px conversions gives 112, which is below 163dp, so the padding is 112. Any exception, or
     * a non-positive width, falls back to 163dp.
     */
    public void applyPadding(TextPage page) {
        scheduleShowPanel(2);
        if (binding == null) {
            return;
        }

        int lineWidth=0;
        try {
            if (page != null && page.getChapterInfo()!=null && page.getChapterInfo().hasPayOrHintInfo() && page.getParagraphs() != null) {
                float maxWidth = ((ReadParagraph) page.getParagraphs().getLast()).getWidth();
                maxWidth += AppUtils.dpToPxPlain(43);
                lineWidth = (int) maxWidth - DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 31);
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }

        int topPadding= lineWidth>0?Math.min(AppUtils.dpToPxPlain(163),lineWidth):AppUtils.dpToPxPlain(163);
        binding.rootView.setPadding(0,topPadding, 0, 0);
    }

    /**
     * Removes showRunnable, the thirty-minute refresh, from the view's queue. Nothing is removed
     * before the view exists.
     */
    public final void cancelHideCallback() {
        View target = getView();
        if(target==null){
            return;
        }
        if(showRunnable!=null){
            target.removeCallbacks(showRunnable);
        }
    }

    /**
     * The collapse task run by scheduleShowPanel; it is created once and reused.
     */
    public Runnable hideRunnable;
    public Runnable showRunnable=null;
    /**
     * When false, shouldShow hides the badge; setEnabled itself does not refresh, so the change
     * applies at the next check.
     */
    public boolean enabled=true;

    /**
     * Removes hideRunnable, the panel collapse, from the view's queue. Nothing is removed before
     * the view exists.
     */
    public final void cancelWarnCallback() {
        View target = getView();
        if(target==null){
            return;
        }
        if(hideRunnable!=null){
            target.removeCallbacks(hideRunnable);
        }
    }

    public void setEnabled(boolean enabled){
        this.enabled=enabled;
    }
}
