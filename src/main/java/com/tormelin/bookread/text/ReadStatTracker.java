/*
 * Measures how long each readable chapter is read and reports read-start, read-end, click and
 * blank-page events. Timing starts only once both a chapter and extra data are set: setChapter and
 * setExtra each call startTiming when the other is already present. pauseTiming adds the running
 * interval to readDuration, and reportReadDuration adds any live interval, sends the total and
 * zeroes it. Event parameters come from buildParams as pooled JSONObjects that each sender
 * releases after reporting. Start events and page checks run on the network executor, while end
 * events are posted through ActivityRunner.
 */
package com.tormelin.bookread.text;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.BookFirstChapterHeaderView;
import com.tormelin.bookread.text.readfile.ReadParagraph;
import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.bookread.text.textpanel.TextPanelRenderer;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.setting.ReadSettings;

import analytics.CrashReporter;
import analytics.TrackingConstants;
import app.util.core.ErrorLogger;
import app.device.ActivityRunner;
import json.ReadParamsWriter;
import app.text2.StringUtils;
import tracking.ClickTrackUtils;

/**
 * <p/>
 * 统计阅读页面中的一些数据
 */
public class ReadStatTracker {
    /**
     * 阅读时长。不包括当前阅读暂停到现在的时间。
     */
    public long readDuration = 0;
    /**
     * 记录阅读开始时间(暂停阅读结束此时间)
     */
    public long startTime = 0;
    /**
     * 是否正在阅读
     */
    public boolean isReading = false;
    /**
     * 当前阅读的章节信息
     */
    public BookChapterInfo chapter;

    /**
     * Merged into the start event parameters, and its being set is one of the two conditions for
     * starting the timer.
     */
    public JSONObject extra;

    /**
     * Supplies the current chapter for reportCurrentChapter, reportReadStop and pauseTiming.
     */
    public TextViewerActivity activity;

    public ReadStatTracker(TextViewerActivity activity) {
        this.activity = activity;
    }

    /**
     * Takes a pooled object and clears it, so the caller must release it. The chapter sort is
     * 1-based, and font_size is the level plus 12, for example level 4 gives 16. page_turning is 5
     * when viewPagerSwitch is 0. When the switch is 1, anim style 0 gives 1, 1 gives 2, 3 gives 3
     * and any other style 0. Any other switch value gives 0.
     */
    public final JSONObject buildParams(BookChapterInfo chapterInfo){
        JSONObject params = (JSONObject) ObjectPoolCenter.getInstance(JSONObject
                .class).create();
        params.clear();

        params.put("book_id", chapterInfo.bookId);
        params.put("chapter_id", chapterInfo.getChapterId());
        params.put("read_chapter_sort", chapterInfo.chapterIndex + 1);

        // 根据翻页模式和动画样式换算上报的翻页方式
        int pageTurning = 0;
        ReadSettings readSettings = ReadSettings.getInstance();
        int viewpagerSwitch = readSettings.viewPagerSwitch;
        switch (viewpagerSwitch) {
            case 0:
                pageTurning = 5;
                break;
            case 1:
                int style = readSettings.getAnimStyle();
                switch (style) {
                    case 1:
                        pageTurning = 2;
                        break;
                    case 3:
                        pageTurning = 3;
                        break;
                    case 0:
                        pageTurning = 1;
                        break;
                    default:
                        pageTurning = 0;
                        break;
                }
                break;

            default:
                break;
        }
        params.put("page_turning", pageTurning);
        params.put("font_size", readSettings.getFontSizeLevel() + 12);
        return params;
    }

    /**
     * 重置状态
     */
    public void reset() {
        // Leaves the activity reference in place and clears only timing state, so a new chapter
        // and extra must be set before timing resumes.
        readDuration = 0;
        startTime = 0;
        isReading = false;
        extra = null;
        chapter = null;
    }

    /**
     * 向阅读行为追踪服务提交当前章节的阅读时长.
     */
    public void reportCurrentChapter(int endReason) {
        TextViewerActivity activity = this.activity;
        if (activity == null)
            return;

        // The activity's current chapter is passed on, and reportReadDuration sends only if it
        // matches the tracked chapter.
        BookChapterInfo currentChapter = activity.getCurrentBookChapterInfo();
        if (currentChapter == null)
            return;

        reportReadDuration(currentChapter, endReason);
    }

    /**
     * 向阅读行为追踪服务提交当前章节的阅读时长.
     * <p/>
     * 此方法只能在成功设置了章节信息之后调用
     *
     * @param chapterInfo 该参数指明对应的章节,通常和当前正在阅读的章节信息相同，该方法只会在该章节阅读中才会提交阅读时长。
     * @param endReason   指定当前章节阅读结束的原因
     */
    public void reportReadDuration(BookChapterInfo chapterInfo, int endReason) {
        if (chapterInfo == null) {
            return;
        }
        // Chapters with pay or hint info are never timed; setChapter rejects them too.
        if (chapterInfo.hasPayOrHintInfo()) {
            return;
        }
        if (chapter == null) {
            return;
        }
        // Chapters are matched by index rather than identity, so a different object for the same
        // chapter still reports.
        if (chapterInfo.chapterIndex != chapter.chapterIndex) {
            return;
        }

        if (isReading) {
            // Example: readDuration 30000 with the timer started 10000 ms ago sends 40000 ms.
            readDuration += System.currentTimeMillis() - startTime;
        }

        sendReadEndEvent(chapter, readDuration, endReason);

        //重置状态
        readDuration = 0;
        isReading = false;
    }

    /**
     * 向阅读行为追踪服务提交当前章节的阅读时长.
     */
    public void reportReadStop() {
        TextViewerActivity activity = this.activity;
        if (activity == null)
            return;

        BookChapterInfo currentChapter = activity.getCurrentBookChapterInfo();
        if (currentChapter == null)
            return;

        // Same path as reportCurrentChapter, with end reason fixed at 3.
        reportReadDuration(currentChapter, 3);
    }

    /**
     * 暂停阅读计时
     */
    public void pauseTiming(){
        // Needs a current chapter but does not compare it to the tracked one. The startTime guard
        // keeps a zeroed start from adding the whole epoch time.
        TextViewerActivity activity = this.activity;
        if (activity == null)
            return;

        BookChapterInfo currentChapter = activity.getCurrentBookChapterInfo();
        if (currentChapter == null)
            return;

        //累计暂停前的阅读时长
        if (isReading && (startTime > 0)) {
            readDuration += System.currentTimeMillis() - startTime;
        }

        isReading = false;
        startTime = 0;
    }

    /**
     * 主动开始计时
     * 调用此方法同时会发送开始阅读事件
     */
    public final void startTiming() {
        // A start event goes out on every call. Calling it while already reading restarts
        // startTime without adding the elapsed interval to readDuration.
        if (chapter == null) {
            return;
        }
        sendStartEvent(chapter, extra);
        startTime = System.currentTimeMillis();
        isReading = true;
    }

    public final void sendStartEvent(final BookChapterInfo chapterInfo, final JSONObject extra){
        if (chapterInfo == null){
            return;
        }
        // Runs off the calling thread. It waits up to three times, one second each, for a chapter
        // id, and drops the event if the id is still empty. Extra is merged after the base keys,
        // so its entries replace base keys of the same name.
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                //wait until the chapter id is available
                int i = 0;
                while (StringUtils.isEmpty(chapterInfo.getChapterId()) && (i < 3)) {
                    i++;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                if (StringUtils.isEmpty(chapterInfo.getChapterId())) {
                    return;
                }

                JSONObject params = buildParams(chapterInfo);
                if (extra != null){
                    params.putAll(extra);
                }
                ClickTrackUtils.reportReadStart(params);
                ObjectPoolCenter.getInstance(JSONObject.class).release(params);
            }
        });

    }
    /**
     * 发送章节结束阅读事件
     *
     * @param chapterInfo 阅读的章节信息
     * @param readTime    阅读该章的耗时
     * @param endReason   阅读该章结束的原因
     */
    public final void sendReadEndEvent(final BookChapterInfo chapterInfo, final long readTime, final int endReason) {
        if (chapterInfo == null) {
            return;
        }

        ActivityRunner.post(new Runnable() {
            @Override
            public void run() {
                // Builds the parameters when the runnable runs, so chapter data changed in between
                // shows up in the event.
                JSONObject params = buildParams(chapterInfo);
                ClickTrackUtils.putEndReason(params, endReason);
                ClickTrackUtils.reportReadEnd(params, readTime);
                ObjectPoolCenter.getInstance(JSONObject.class).release(params);
            }
        });
    }

    /**
     * Reports only when the last click's element id is one of the four read-click position ids and
     * its page id is 10005, 10006, or the page or sub-page position id. Otherwise nothing is sent.
     */
    public void reportClickEvent(BookChapterInfo chapterInfo) {
        JSONObject jsonObject = ClickTrackUtils.getLastClickInfo();
        if (jsonObject == null) {
            return;
        }
        String elementId = jsonObject.getString("element_id");
        String pageId = jsonObject.getString("page_id");

        boolean isElementTarget = TrackingConstants.READ_CLICK_ELEMENT.positionId.equals(elementId) || TrackingConstants.READ_CLICK_PAGE.positionId.equals(elementId) ||
                TrackingConstants.READ_CLICK_SUB_PAGE.positionId.equals(elementId) || TrackingConstants.READ_CLICK_EXTRA.positionId.equals(elementId);

        boolean isPageTarget = "10005".equals(pageId) || TrackingConstants.READ_CLICK_PAGE.positionId.equals(pageId)
                || TrackingConstants.READ_CLICK_SUB_PAGE.positionId.equals(pageId) || "10006".equals(pageId);

        if (isElementTarget && isPageTarget) {
            JSONObject params = (JSONObject) ObjectPoolCenter.getInstance(JSONObject
                    .class).create();
            params.clear();

            params.put("book_id", chapterInfo.bookId);
            params.put("chapter_id", chapterInfo.getChapterId());
            params.put("read_chapter_sort", chapterInfo.chapterIndex + 1);

            ReadEventParams.appendClickInfo(params, jsonObject);
            ClickTrackUtils.reportReadClick(params);
            ObjectPoolCenter.getInstance(JSONObject.class).release(params);
        }
    }

    public void sendPageInfo(final BookChapterInfo chapterInfo, TextPage textPage) {
        if (chapterInfo == null) {
            return;
        }
        if (textPage == null) {
            return;
        }
        TextPanelRenderer helper = textPage.getHelper();
        boolean needSend = false;
        if (textPage.isDirty) {//头页
            needSend = !textPage.containsParagraphType(BookFirstChapterHeaderView.class)
                    && (helper == null || helper.getTextBuffer() == null || helper.getTextBuffer().len < 10);
        } else if (textPage.isValid) {//尾页
            needSend = !textPage.hasParagraphs();
        } else if (!textPage.hasParagraphs()
                || (textPage.getLastLineBottom() < textPage.currentDrawY / 2.0F
                    && (helper == null || helper.getTextBuffer() == null || helper.getTextBuffer().len < 10))) {//中间页
            needSend = true;
        }

        if (needSend) {
            // Text, offsets, heights and paragraph class names are captured on the calling thread
            // before the background task runs.
            TextPanelRenderer.TextBuffer textBuffer = textPage.getHelper() == null ? null : textPage.getHelper().getTextBuffer();
            String currentText = textBuffer == null ? "" : textBuffer.toText();

            long readOffset = TextPage.getPageStart(textPage);
            boolean isHeadPage = textPage.isDirty;
            boolean isEndPage = textPage.isValid;
            float pageHeight = textPage.contentBottom;
            float drawHeight = textPage.currentDrawY;

            StringBuilder paras = new StringBuilder();
            for (ReadParagraph paragraph : textPage.getParagraphs()) {
                paras.append(paragraph.getClass().getSimpleName()).append(",");
            }

            final String chapterUrl = chapterInfo.chapterUrl;
            final boolean noAnimation = ReadSettings.getInstance().viewPagerSwitch == 0;
            NetExecutors.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    JSONObject params = buildParams(chapterInfo);
                    try {
                        // A failure to write read parameters is logged, and the report is still
                        // sent without them.
                        ReadParamsWriter.write(params, true);
                    } catch (Exception e) {
                        ErrorLogger.error(e);
                    }
                    params.put("ReadOffset", readOffset);
                    params.put("ChapterUrl", chapterUrl);

                    JSONObject jsonObject = (JSONObject) ObjectPoolCenter.getInstance(JSONObject.class).create();
                    jsonObject.put("isHeadPage", isHeadPage);
                    jsonObject.put("isEndPage", isEndPage);
                    jsonObject.put("drawHeight", drawHeight);
                    jsonObject.put("pageHeight", pageHeight);
                    jsonObject.put("paras",paras.toString());
                    jsonObject.put("lineSpace",ReadSettings.getInstance().getLineSpace());
                    jsonObject.put("paraSpace",ReadSettings.getInstance().getParagraphSpace());

                    // Page details go in as a nested JSON string, so the pooled inner object can
                    // be released right after serializing.
                    params.put("PageInfo", jsonObject.toJSONString());
                    ObjectPoolCenter.getInstance(JSONObject.class).release(jsonObject);

                    params.put("FontName", ReadSettings.getInstance().getFontName());

                    CrashReporter.reportBlankPage(currentText, chapterInfo.filePath, params, noAnimation);
                    ObjectPoolCenter.getInstance(JSONObject.class).release(params);
                }
            });
        }
    }

    /**
     * 设置当前需要统计阅读时长的章节.但该方法调用并不表明需要立即统计阅读时长.
     *
     * @param chapterInfo 要统计阅读时长的章节
     */
    public void setChapter(BookChapterInfo chapterInfo) {
        // Null and pay or hint chapters are ignored and the previously tracked chapter is kept,
        // with no timing started.
        if (chapterInfo == null) {
            return;
        }
        if (chapterInfo.hasPayOrHintInfo()) {
            return;
        }
        chapter = chapterInfo;
        if (extra != null) {
            startTiming();
        }
    }

    /**
     * 设置额外的信息
     */
    public void setExtra(JSONObject extra) {
        // Any value, null included, is stored, and timing starts immediately when a chapter is
        // already set.
        this.extra = extra;

        if (chapter != null) {
            startTiming();
        }
    }
}
