/*
 * Drives the reading screen's pop panel and banner holder from the chapter and page being read.
 * bindChapter stores the chapter and calls requestAdForChapter, which fetches request 3907 once
 * per chapter change and routes the result through applyChapterState and applyPopResponse into the
 * pop panel, then into showEvaluate. updatePage sets banner and pop-panel visibility per page, and
 * updateBannerPopState suppresses the banner while the pop panel is shown. lastChapterIndex and
 * appliedChapterIndex are shared by the click handler, the binding path and the network callback;
 * release nulls both views, after which the null-checked methods do nothing.
 */
package app.reader.banner;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.bookread.text.BookActions;
import com.tormelin.bookread.text.ReadingBannerView;
import com.tormelin.bookread.text.TextViewBannerHolder;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.setting.ReadSettings;

import app.device.DeviceUtils2;
import app.evaluate.AppEvaluateHelper;
import prefs.PreferenceHelper;

import java.lang.ref.WeakReference;

public class TextBannerPresenter {
    /**
     * Chapter whose pop panel the user dismissed by clicking, or -1. After a click in chapter 5 it
     * is 5, so applyChapterState will not show the panel again in chapter 5; binding chapter 6
     * resets it to -1.
     */
    public int lastChapterIndex = -1;
    /**
     * Chapter most recently requested; it prevents repeat requests for the same chapter and lets
     * the callback drop responses that arrive after the reader has moved on.
     */
    public int appliedChapterIndex = -1;
    /**
     * Held weakly so the presenter and its pending network callback do not keep the activity
     * alive.
     */
    public WeakReference<TextViewerActivity> activityRef;
    public ReadingBannerView popPanel;
    public TextViewBannerHolder bannerHolder;
    @Nullable
    public BookChapterInfo chapter;
    public final View bannerView;

    public TextBannerPresenter(TextViewerActivity host) {
        activityRef = new WeakReference<>(host);
        bannerView = host.findViewById(R.id.banner_part);

        AsyncViewStub popPlaceholder = host.findViewById(R.id.pop_read_task);
        popPanel = new ReadingBannerView(popPlaceholder, v -> {
            // Returns early unless DeviceUtils2.isSameDimension, given the view's hash code and
            // 1000, returns true.
            if (!DeviceUtils2.isSameDimension(v.hashCode(), 1_000)) {
                return;
            }

            BookChapterInfo pageChapter = chapter;
            if (pageChapter == null) {
                return;
            }

            // Clearing both flags on the chapter and recording its index keeps the panel from
            // reappearing in this chapter, through both the cached-response check and the
            // lastChapterIndex test.
            pageChapter.setBannerOnContent(false);
            pageChapter.setSupportsBannerInject(false);
            lastChapterIndex = pageChapter.chapterIndex;

            if (popPanel != null) {
                popPanel.updateData(null);
            }
            BookActions.onReadTaskClicked();
        });

        AsyncViewStub bannerPlaceholder = host.findViewById(R.id.banner_ad_panel);
        bannerHolder = new TextViewBannerHolder(bannerPlaceholder, () -> {
            if (bannerHolder != null) {
                bannerHolder.refresh2();
            }
        });
    }

    public boolean isPopPanelShown() {
        // Treats the panel as shown when it handles back presses; after release it reports false.
        return popPanel == null ? false : popPanel.handlesBackPress();
    }

    public void refreshPopPanel() {
        if (popPanel != null) {
            popPanel.refreshResumed();
        }
    }

    public void release() {
        if (popPanel != null) {
            popPanel = null;
        }
        if (bannerHolder != null) {
            bannerHolder.release();
            bannerHolder = null;
        }
    }

    /**
     * The chapter is stored even when null, so the click handler sees no chapter and does nothing.
     */
    public void bindChapter(@Nullable BookChapterInfo pageChapter) {
        chapter = pageChapter;
        if (pageChapter == null) {
            return;
        }
        // Keeps a dismissal only while the same chapter is rebound; any other chapter clears it.
        if (pageChapter.chapterIndex != lastChapterIndex) {
            lastChapterIndex = -1;
        }

        requestAdForChapter(pageChapter);
        if (bannerHolder != null) {
            bannerHolder.updateForChapter(pageChapter);
        }
    }

    public void onPageUpdated(@Nullable TextPage msg) {
        updatePage(msg);
    }

    public void updateBannerBackground() {
        if (bannerView == null) {
            return;
        }

        // Only readMode 0 gets the reading background colour behind the banner; every other mode
        // gets a transparent one.
        boolean dayMode = ReadSettings.getInstance().readMode == 0;
        bannerView.setBackgroundColor(dayMode ? ReadSettings.getInstance().getBackgroundColor() : Color.TRANSPARENT);
    }

    public void refresh() {
        if (bannerHolder != null) {
            bannerHolder.applyTheme();
        }
        updateBannerBackground();
        refreshPopPanel();
    }

    public void requestAdForChapter(@Nullable BookChapterInfo pageChapter) {
        if (pageChapter == null) {
            return;
        }

        int applied = appliedChapterIndex;
        int current = pageChapter.chapterIndex;
        // Rebinding the same chapter sends no request and reapplies nothing.
        if (applied == current) {
            return;
        }

        appliedChapterIndex = current;

        // Uses the response cached on the chapter to show the panel at once, without waiting for
        // the network.
        boolean shouldShow = pageChapter.chapterResponse != null
                && pageChapter.chapterResponse.isShow
                && pageChapter.isSupportsBannerInject();
        if (shouldShow) {
            applyChapterState(pageChapter, pageChapter.chapterResponse);
        }

        NetWriter netWriter = new NetWriter();
        netWriter.append("ChapterIndex", pageChapter.chapterIndex);
        netWriter.append("bookId", pageChapter.bookId);
        // Builds the URL for request 3907 carrying the chapter index and book id.
        String url = netWriter.url(3907);

        WeakReference<TextBannerPresenter> selfRef = new WeakReference<>(this);
        HttpRequestFactory.<ProtocolData.Response_3907>create(HttpHelper.Companion)
                .setTag(3907)
                .setUrl(url)
                .setDataClass(ProtocolData.Response_3907.class)
                .setForcePull(true)
                .setCallback(new HttpCallback<ProtocolData.Response_3907>(0) {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_3907 data) {
                        TextBannerPresenter host = selfRef.get();
                        // Drops stale replies: bind chapter 3, then chapter 4 before the reply
                        // arrives, and appliedChapterIndex is 4, so chapter 3's data is ignored.
                        if (host == null || host.appliedChapterIndex != pageChapter.chapterIndex) {
                            return;
                        }

                        // When the cached response was already applied, the fresh data is neither
                        // stored nor applied; only the evaluate prompt uses it.
                        if (!shouldShow) {
                            pageChapter.chapterResponse = data;
                            host.applyChapterState(pageChapter, data);
                        }
                        host.showEvaluate(data);
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable ex) {
                    }
                }).get();
    }

    /**
     * Keeps the banner suppressed for exactly as long as the pop panel reports itself shown.
     */
    public final void updateBannerPopState() {
        final boolean showing = isPopPanelShown();
        if (bannerHolder != null) {
            bannerHolder.setSuppressed(showing);
        }
    }

    public final void updatePage(TextPage bookPage) {
        TextViewerActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        if (bookPage == null) {
            return;
        }

        if (bannerHolder == null) {
            return;
        }

        int readMode = ReadSettings.getInstance().readMode;
        // In readMode 1 the banner and pop panel appear only once the page is loaded, and the
        // activity then releases its book page.
        if (readMode == 1) {
            boolean isLoaded = bookPage.isLoaded();
            bannerView.setVisibility(isLoaded ? View.VISIBLE : View.GONE);
            setPopPanelVisible(isLoaded);
            if (isLoaded) {
                activity.releaseBookPage();
            }
        } else {
            // In other modes the banner always shows, follows the page's chapter, and the pop
            // panel hides on pages with a title or footer.
            bannerView.setVisibility(View.VISIBLE);
            bannerHolder.updateForChapter(bookPage.getChapterInfo());
            setPopPanelVisible(!bookPage.hasTitleOrFooter());
        }

        // Run after the visibility changes so the banner suppression matches the pop panel's new
        // state.
        updateBannerPopState();
    }

    public void setPopPanelVisible(boolean visible) {
        if (popPanel == null) {
            return;
        }

        boolean shown = popPanel.handlesBackPress();
        // Enables and refreshes only on a change of state; when shown is false and visible is
        // true, the panel is enabled, refreshed and then exposed once, while a repeat call with
        // true does nothing.
        if (shown != visible) {
            popPanel.setEnabled(visible);
            popPanel.refresh2();
        }

        if (visible && !shown) {
            popPanel.expose();
        }
    }

    public void onChaptersResponse(ProtocolData.GetChaptersResponse data) {
        if (bannerHolder != null) {
            bannerHolder.updateData(data);
        }
    }

    public final void showEvaluate(ProtocolData.Response_3907 response) {
        TextViewerActivity activity = activityRef.get();
        if (DeviceUtils2.isActivityDestroyed(activity)) {
            return;
        }

        // No evaluate prompt is shown while the activity reports payment enabled.
        boolean disableAd = activity.isPayEnabled();
        if (disableAd) {
            return;
        }

        // Only a resultState of 10000 carrying evaluate info goes further.
        if (response == null
                || response.resultState != 10000) {
            return;
        }

        ProtocolData.AppEvaluate_Response evaluateInfo = response.appEvaluateInfo;
        if (evaluateInfo == null) {
            return;
        }

        if (evaluateInfo.isShow) {
            AppEvaluateHelper.show(activity, evaluateInfo, true);
        }

        // The hasAppEvaluate flag is stored even when isShow is false, so a later prompt decision
        // can read it.
        PreferenceHelper.getInstance().putBoolean("kEY_SHOULD_EVALUATE_SCORE", response.appEvaluateInfo.hasAppEvaluate);
    }

    public final void applyPopResponse(ProtocolData.Response_3907 response) {
        TextViewerActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        TextPage readingPage = activity.getCurrentPageBitmap();
        // With no current page the panel is treated as loaded.
        boolean loaded = readingPage == null || readingPage.isLoaded();
        popPanel.showBanner(response, loaded);
        popPanel.expose();
        updateBannerPopState();
    }

    public final void applyChapterState(@NonNull BookChapterInfo pageChapter, ProtocolData.Response_3907 response) {
        TextViewerActivity activity = activityRef.get();
        if (DeviceUtils2.isActivityDestroyed(activity)) {
            return;
        }

        // Shows only when the response succeeded with resultState 10000 and isShow is set, the
        // chapter has no pay or hint info, and the user has not dismissed the panel in this
        // chapter.
        boolean show = response != null
                && 10000 == response.resultState
                && response.isShow
                && !pageChapter.hasPayOrHintInfo()
                && lastChapterIndex != pageChapter.chapterIndex;

        // A null response is passed when nothing should show, and the outcome is written back to
        // the chapter so the next requestAdForChapter can reuse the cached response.
        applyPopResponse(show ? response : null);
        pageChapter.setSupportsBannerInject(show);
    }
}
