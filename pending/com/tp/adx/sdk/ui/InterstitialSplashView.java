/*
 * Builds the interstitial splash ad view from an inflated layout and runs its countdown.
 * createView takes one of three paths: a cached video file (a blurred frame behind the media view,
 * with no countdown started here), a companion image when the video config has no cached file, or
 * an HTML/MRAID creative in a web view when there is no video config and isHtml is set. The image
 * and HTML paths start countdownTask, which ticks on the task manager's thread handler and updates
 * the text on the main thread until it calls onTimerExpired. countdownTask writes to
 * countdownText, so it needs createView to have found that view first.
 */
package com.tp.adx.sdk.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tp.adx.open.TPInnerMediaView;
import com.tp.adx.sdk.InnerSplashMgr.InnerSplashManagerListener;
import com.tp.adx.sdk.bean.TPPayloadInfo;
import com.tp.adx.sdk.common.GlobalInner;
import com.tp.adx.sdk.common.InnerImageLoader;
import com.tp.adx.sdk.common.InnerTaskManager;
import com.tp.adx.sdk.util.BitmapUtil;
import com.tp.adx.sdk.util.ResourceUtils;
import com.tp.vast.VastVideoConfig;

import fd.CountdownTextUpdater;
import fd.ImageLoadCallback;

import java.util.ArrayList;

public final class InterstitialSplashView {
    /**
     * Views that act as ad click targets; mediaView stays in this list even when the no-file
     * branch removes it from the layout, and each call to createView appends to the list again
     * without clearing it.
     */
    public final ArrayList<View> clickableViews = new ArrayList<>();
    public ImageView blurImage;
    public TextView skipText;
    public TextView countdownText;
    public ImageView skipIcon;
    public ImageView muteIcon;
    public TPInnerMediaView mediaView;
    public ImageView mainImage = null;
    public LinearLayout webContainer;
    public BaseAdWebView htmlView;
    /**
     * Seconds left on the countdown; each tick decrements before displaying, so starting at 5
     * shows 4s, 3s, 2s, 1s and then 0s over about five seconds.
     */
    public int countdownSeconds = 5;
    public SplashCloseListener listener;
    /**
     * Once true, countdownTask returns at the start of its next run without decrementing or
     * rescheduling; the task sets it itself when the count reaches zero.
     */
    public boolean finished;
    public boolean dismissed = false;
    public String resourceUrl = "";
    public Bitmap blurBitmap;

    /**
     * Returns null if inflation yields no view. Ids and the layout are resolved by name at run
     * time, so each lookup needs the host package to contain those resources.
     */
    public final ViewGroup createView(Context context,
                                VastVideoConfig videoConfig,
                                TPPayloadInfo.SeatBid.Bid bid,
                                boolean isHtml,
                                InnerSplashManagerListener listener) {
        this.listener = listener;
        Bitmap thumbnailBitmap = null;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup baseView = (ViewGroup) inflater.inflate(ResourceUtils.getLayoutIdByName(context, "tp_inner_layout_interstitial_splash"), null);
        if (baseView == null) return null;

        if (baseView.getParent() != null) ((ViewGroup) baseView.getParent()).removeView(baseView);

        Resources resources = context.getResources();
        String packageName = context.getPackageName();

        skipIcon = baseView.findViewById(resources.getIdentifier("tp_inner_skip", "id", packageName));
        skipIcon.setOnClickListener(new SplashCloseClickListener(this));

        skipText = baseView.findViewById(resources.getIdentifier("tp_inner_skip_tv", "id", packageName));
        skipText.setOnClickListener(new SplashSkipClickListener(this));

        webContainer = baseView.findViewById(resources.getIdentifier("tp_layout_intersittial_webview", "id", packageName));

        countdownText = baseView.findViewById(resources.getIdentifier("tp_tv_countdown", "id", packageName));

        blurImage = baseView.findViewById(resources.getIdentifier("tp_img_blur", "id", packageName));

        mediaView = baseView.findViewById(resources.getIdentifier("tp_inner_mediaview", "id", packageName));
        clickableViews.add(mediaView);

        mainImage = baseView.findViewById(resources.getIdentifier("tp_innernative_main_image", "id", packageName));
        clickableViews.add(mainImage);

        muteIcon = baseView.findViewById(resources.getIdentifier("tp_img_mute", "id", packageName));
        muteIcon.setTag("tp_inner_mute_tag");
        clickableViews.add(muteIcon);

        // The companion resource is read before the branch so the fallback image path can use it;
        // only the first companion config is taken.
        if (videoConfig != null) {
            if (videoConfig.getVastCompanionAdConfigs().iterator().hasNext()) {
                resourceUrl = videoConfig.getVastCompanionAdConfigs().iterator().next().getVastResource().getResource();
            }

            String videoPath = videoConfig.getDiskMediaFileUrl();
            // A cached video file means the media view shows the ad, so the static image is hidden
            // and a blurred frame from the file fills the background; any failure during
            // extraction or blurring is printed, and the view is then returned without a blur.
            if (!TextUtils.isEmpty(videoPath)) {
                mainImage.setVisibility(View.GONE);
                try {
                    if (!TextUtils.isEmpty(videoPath)) {
                        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                        mmr.setDataSource(videoPath);
                        thumbnailBitmap = mmr.getFrameAtTime();
                        mmr.release();
                    }
                    if (thumbnailBitmap != null) blurBitmap = BitmapUtil.blurBitmap(context, thumbnailBitmap);
                    if (blurBitmap != null) blurImage.setImageBitmap(blurBitmap);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            } else {
                // With no cached file, the media view is dropped and the companion image shown
                // instead with a fresh five-second count; CountdownTextUpdater is posted to the
                // main thread at once and the first tick one second later.
                baseView.removeView(mediaView);
                countdownSeconds = 5;
                mainImage.setVisibility(View.VISIBLE);
                InnerTaskManager.getInstance().runOnMainThread(new CountdownTextUpdater(this));
                InnerTaskManager.getInstance().getThreadHandler().postDelayed(countdownTask, 1000);

                // With no companion URL, no image load is made and the main image is left without
                // content.
                if (!TextUtils.isEmpty(resourceUrl) && mainImage != null) {
                    InnerImageLoader.getInstance().loadImage(resourceUrl, new ImageLoadCallback(this, context));
                }
            }
            Log.i("InnerInterSplash", "create video: ");
        } else {
            Log.i("InnerInterSplash", "create pic: ");
            if (isHtml) {
                try {
                    // An adm that references mraid.js gets the MRAID view, and any other markup
                    // the plain HTML view; both are built with the global context and centred in
                    // webContainer at wrap width and full height.
                    if (bid.getAdm().contains("mraid.js")) {
                        htmlView = new MraidAdView(GlobalInner.getInstance().getContext());
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        lp.gravity = Gravity.CENTER;
                        webContainer.addView(htmlView, lp);
                        htmlView.setLoadListener(new SplashActionListener(this));
                    } else {
                        htmlView = new HtmlAdView(GlobalInner.getInstance().getContext());
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        lp.gravity = Gravity.CENTER;
                        webContainer.addView(htmlView, lp);
                        htmlView.setLoadListener(new SplashActionListener(this));
                    }
                    // A null bid, or a failure while building or loading the web view, is printed
                    // and swallowed, and the countdown is then never started.
                    htmlView.loadHtmlResponse(bid.getAdm());
                    InnerTaskManager.getInstance().runOnMainThread(new CountdownTextUpdater(this));
                    InnerTaskManager.getInstance().getThreadHandler().postDelayed(countdownTask, 1000);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        }

        return baseView;
    }

    // Ticks once per second; when the countdown reaches zero the listener is told to close the ad.
    public final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Runs on the task manager's thread handler: the decrement happens here, while
            // updating the text and deciding whether to continue are posted to the main thread.
            if (finished) return;
            countdownSeconds--;
            InnerTaskManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    countdownText.setText(countdownSeconds + "s");
                    // Trace from 1: the count drops to 0, 0s is shown, finished is set and the
                    // listener is notified; any positive value reposts the task for another
                    // second.
                    if (countdownSeconds > 0) {
                        InnerTaskManager.getInstance().runOnMainThread(new CountdownTextUpdater(InterstitialSplashView.this));
                        InnerTaskManager.getInstance().getThreadHandler().postDelayed(countdownTask, 1000);
                    } else {
                        finished = true;
                        if (listener != null) listener.onTimerExpired();
                    }
                }
            });
        }
    };


    public interface SplashCloseListener {
        void onTimerExpired();
    }
}
