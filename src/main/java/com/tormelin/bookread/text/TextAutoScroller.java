/*
 * Runs the reader's auto-scroll: a speed panel, a main-looper Handler and a background loop that
 * moves TextDraw forward step by step. restartScroll saves the scroll mode, schedules an idle tick
 * in 3 seconds, and starts either TextDraw's own rolling or a worker on the NetExecutors pool. The
 * worker and the main thread share the plain fields scrolling and speedDirty. Clearing scrolling
 * or cancelling the Future ends the loop within about 100 ms. When the content ends and the
 * activity has no next chapter, the worker posts MSG_SCROLL_STOP. Its handler hides the panel and
 * asks the activity to prepare a reload.
 */
package com.tormelin.bookread.text;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.ApplicationInit;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.setting.ReadSettings;
import display.DisplayUtils;
import display.DisplayUtils;

import java.util.concurrent.Future;

/**
 * 自动滚屏控制器。
 * <p>
 * 负责管理 TextViewerActivity 中的自动滚屏功能，包括启动、停止、
 * 速度调整以及面板 UI 交互。
 * </p>
 */
public class TextAutoScroller implements Handler.Callback {

    /** 日志/调试 Tag */
    public static final String TAG = "TextDrawScroll";

    /** 发送 Tick 消息前的延迟时间（毫秒） */
    public static final long IDLE_DELAY_MS = 3000L;

    /** 滚屏 Tick 消息 */
    public static final int MSG_SCROLL_TICK = 115;

    /** 停止滚屏消息：延迟执行停止逻辑 */
    public static final int MSG_SCROLL_STOP = 1113;

    /** Activity 引用，用于加载状态通知及翻页操作 */
    @NonNull
    public final TextViewerActivity activity;

    /** 文字绘制/文本视图引擎，封装了翻页、滚动等底层操作 */
    public TextDraw textDraw;

    /** 阅读设置单例，存储滚动模式、速度等用户偏好 */
    public ReadSettings settings;

    /** 延迟/定时消息分发器 */
    public Handler handler;

    /** 自动滚屏浮层控制面板 */
    public com.tormelin.common.ScrollSpeedPanel scrollPanel;

    /** 当前正在运行的滚屏异步任务句柄 */
    public Future<?> scrollFuture;

    /** 自动滚屏状态标记 */
    public boolean autoScrolling;

    /** 进入滚屏前保存的滚动模式，用于退出时恢复 */
    public int savedMode;

    /** 滚屏基准间隔，用于计算步间间隔（毫秒） */
    public int baseSpeed = (int) (60.0 / (Math.pow(DisplayUtils.dipToPxWithContext(ApplicationInit.appContext, 1.0F) - 1, 2.0) + 1.0));

    /** 单步最大像素数（dp 转 px），用于速度算法上限控制 */
    public int pixelStep = DisplayUtils.dpToPxInt(1.0F) * 2;

    /** 滚屏运行状态标记。true 表示滚屏循环处于活跃状态 */
    public boolean scrolling = false;

    /** 速度/参数是否有变化，供滚屏循环检测后更新步长 */
    public boolean speedDirty;

    /**
     * 自动滚屏浮层控制面板的事件回调监听器。
     * <p>
     * 响应用户在滚屏面板上的操作：显示/隐藏、模式切换、速度调节等，
     * 并协调 Activity 的加载状态。
     * </p>
     */
    public com.tormelin.common.ScrollSpeedPanel.ScrollPanelListener panelListener = new com.tormelin.common.ScrollSpeedPanel.ScrollPanelListener() {
        // How the choice is applied depends on pageTurnMode. In mode 1 it only records whether
        // mode equals 1 as the global autoScrollSupported flag. In mode 0 it stores the chosen
        // scroll mode. Any other value forces scroll mode 3.
        @Override
        public void onModeSelected(int mode) {
            if (settings.pageTurnMode == 1) {
                ReadSettings.getInstance().autoScrollSupported = mode == 1;
            } else if (settings.pageTurnMode == 0) {
                settings.setScrollMode(mode);
            } else {
                settings.setScrollMode(3);
            }
            // In page-turn mode 0 the restart waits 500 ms; in other modes it is posted with no
            // delay.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setScrolling(true);
                    if (scrollPanel != null) {
                        scrollPanel.show(false);
                    }
                    restartScroll();
                }
            }, settings.pageTurnMode == 0 ? 500L : 0L);
        }

        @Override
        public void onSpeedChanged(int speed) {
            // Setting speedDirty makes the running worker re-read settings.getScrollPixels() and
            // recompute its step on its next pass.
            textDraw.setSpeed(speed);
            markSpeedDirty();
        }

        @Override
        public void onExit() {

        }

        @Override
        public void onReset() {

        }

        // When the panel is shown again (not the first time), the pending idle tick is removed, so
        // the scroll is not restarted while the user adjusts settings. The loading state is
        // changed through activity.postWork.
        @Override
        public void onShown(View panelView, boolean fromClick, boolean firstTime) {
            if (textDraw != null) {
                textDraw.setRollingShow(true);
            }
            if (!firstTime) {
                handler.removeMessages(MSG_SCROLL_TICK);
            }
            activity.postWork(new Runnable() {
                @Override
                public void run() {
                    setLoading(true);
                }
            });
        }

        @Override
        public void onHidden(View panelView, boolean fromClick) {
            // Both flags are cleared and the worker is cancelled, so the loop exits at its next
            // check.
            scrolling = false;
            autoScrolling = false;
            activity.stopRolling();
            cancelScrollTask();
            handler.removeMessages(MSG_SCROLL_TICK);

            if (fromClick) {
                activity.showScrollToast(false);
            }
            activity.postWork(new Runnable() {
                @Override
                public void run() {
                    setLoading(false);
                }
            });
            // Restores the mode that restartScroll saved before it forced scroll mode 3 for
            // page-turn mode 1.
            if (settings.pageTurnMode == 1) {
                settings.setScrollMode(savedMode);
            }
        }
    };

    /**
     * 创建 TextAutoScroller 实例并初始化面板、Handler 等资源。
     *
     * @param activity 阅读器 Activity
     * @param textDraw 文本绘制引擎，负责翻页和滚动
     */
    public TextAutoScroller(TextViewerActivity activity, TextDraw textDraw) {
        this.activity = activity;
        this.textDraw = textDraw;
        this.settings = ReadSettings.getInstance();

        ViewGroup decorView = activity.findViewById(android.R.id.content);
        this.scrollPanel = new com.tormelin.common.ScrollSpeedPanel(activity, decorView);
        this.scrollPanel.setListener(panelListener);
        // The Handler is bound to the main looper with this class as its callback, so ticks and
        // stops run on the UI thread even when the worker schedules them.
        this.handler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * 在主线程中调用 activity 的 {@code handleBackPress()}，
     * 由滚动逻辑在当前内容无法继续时调用。
     */
    public final void onNextPage() {
        // Called from the worker thread, so the activity's handleBackKey is posted rather than
        // called directly.
        activity.postWork(new Runnable() {
            @Override
            public void run() {
                activity.handleBackKey();
            }
        });
    }

    /**
     * 设置自动滚屏状态标记。
     *
     * @param auto 新的状态标记
     */
    public void setAutoScrolling(boolean auto) {
        this.autoScrolling = auto;
    }

    /**
     * 设置滚屏运行状态标记。
     *
     * @param scrolling true 表示活跃状态，false 表示非活跃
     */
    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    /**
     * 启动面板显示/定时检测流程。
     * <p>
     * 展示滚屏面板，并在 {@link #IDLE_DELAY_MS} 后发送 {@link #MSG_SCROLL_TICK}。
     * </p>
     *
     * @param fromClick 传给面板显示方法的参数
     */
    public void startTick(boolean fromClick) {
        if (scrollPanel != null) {
            scrollPanel.show(fromClick);
        }
        // Earlier ticks are not removed here, so calling it again within 3 seconds queues one more
        // MSG_SCROLL_TICK.
        handler.sendEmptyMessageDelayed(MSG_SCROLL_TICK, IDLE_DELAY_MS);
    }

    /**
     * 重新启动自动滚屏。
     * <p>
     * 读取用户设置中的模式和速度，并启动滚动任务或 TextDraw 自带的滚动。
     * </p>
     */
    public void restartScroll() {

        if (textDraw != null) {
            textDraw.resetScroll();
        }

        scrolling = true;
        // The mode is captured before the forced switch to mode 3 below, which lets onHidden
        // restore the user's mode.
        savedMode = settings.getSavedMode();

        startTick(false);

        if (settings.pageTurnMode == 1) {
            settings.setScrollMode(3);
        }

        int speed = settings.getSpeed();
        if (textDraw != null) {
            textDraw.setSpeed(speed);
            // Support needs both the overridable isSupported() and the global flag that
            // onModeSelected sets in page-turn mode 1.
            textDraw.setSupport(isSupported() && ReadSettings.getInstance().autoScrollSupported);

            // Outside page-turn mode 1 the worker loop is always used. In mode 1, TextDraw's own
            // rolling is used when it is already active, and the worker otherwise.
            if (settings.pageTurnMode != 1) {
                startScrollTask();
            } else {
                if (textDraw.isRollingActive()) {
                    enableRolling();
                } else {
                    startScrollTask();
                }
            }
        }
    }

    /**
     * 处理 Tick 消息：停止 TextDraw 的滚动动画，未在滚屏时重新启动滚屏。
     */
    public final void onScrollTick(Message msg) {
        if (textDraw != null) {
            textDraw.stopScrolling();
        }
        // A tick restarts only a stopped scroll. Because restartScroll calls startTick, a restart
        // schedules the next tick 3 seconds later, while a tick during a running scroll schedules
        // none.
        if (!isRunning()) {
            setScrolling(true);
            restartScroll();
        }
    }

    /**
     * 停止自动滚屏的核心方法。
     * <p>
     * 取消正在运行的滚屏异步任务，并通知面板隐藏。
     * </p>
     *
     * @param notifyPanel 传给面板隐藏方法的参数
     */
    public void stopScroll(boolean notifyPanel) {
        // Clearing the flag first lets the worker exit at its next check, and cancel(true)
        // interrupts any sleep it is in.
        scrolling = false;
        cancelScrollTask();
        if (scrollPanel != null) {
            scrollPanel.hideAndNotify(notifyPanel);
        }
    }

    /**
     * 延迟停止滚屏。
     * <p>
     * 清除之前可能未处理的停止消息，并在 100ms 后发送 {@link #MSG_SCROLL_STOP}。
     * </p>
     */
    public void scheduleStop() {
        // Removing any queued stop first merges repeated calls within 100 ms into a single stop.
        handler.removeMessages(MSG_SCROLL_STOP);
        handler.sendEmptyMessageDelayed(MSG_SCROLL_STOP, 100);
    }

    /**
     * 通知 Activity 当前滚屏加载状态变化。
     *
     * @param loading true 表示正在加载/滚动中，false 表示空闲
     */
    public void setLoading(boolean loading) {
        activity.notifyHelperState(loading);
    }

    /**
     * 通知 Activity 更新页面进度，在每次滚屏步进前调用。
     */
    public final void refreshPage() {
        activity.schedulePercentUpdate(true, true);
    }

    /**
     * 标记速度参数已变更，供滚屏循环在下次检查时
     * 重新计算每步滚动距离。
     */
    public final void markSpeedDirty() {
        speedDirty = true;
    }

    /**
     * 释放面板、取消异步任务并清空 Handler 消息队列。
     */
    public void release() {
        if (scrollPanel != null) {
            scrollPanel.release();
            scrollPanel = null;
        }

        cancelScrollTask();
        // Passing null clears every pending tick, stop and posted runnable, including the delayed
        // restart from onModeSelected.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 取消正在运行的异步滚屏任务。
     */
    public final void cancelScrollTask() {
        if (scrollFuture != null) {
            // Interrupting the worker makes its Thread.sleep throw. The catch clears autoScrolling
            // and the finally block still posts setLoading(false).
            scrollFuture.cancel(true);
            scrollFuture = null;
        }
    }

    /**
     * 处理 Handler 消息，分发滚屏相关事件。
     * <p>
     * 处理 {@link #MSG_SCROLL_TICK}
     * 和 {@link #MSG_SCROLL_STOP}（停止 + 准备重载）。
     * </p>
     *
     * @param msg Handler 消息
     * @return MSG_SCROLL_TICK 返回 true 表示已消费，其余返回 false
     */
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case MSG_SCROLL_TICK:
                onScrollTick(msg);
                return true;
            case MSG_SCROLL_STOP:
                stopScroll(true);
                // Set after stopScroll, so the flag is true when prepareForReload runs, whereas
                // onHidden leaves it false.
                autoScrolling = true;
                activity.prepareForReload();
                break;
        }
        return false;
    }

    /**
     * 切换滚屏面板的显示/隐藏状态。
     *
     * @param msg 包含触摸事件信息的消息，msg.obj 可能是 MotionEvent，用于获取触摸坐标
     */
    public void onPanelEvent(Message msg) {
        if (scrollPanel != null) {
            Object o = msg.obj;
            PointF touchPt = null;
            // Raw coordinates are screen-relative, so the panel gets the touch point independent
            // of the view it landed on.
            if (o != null && o instanceof MotionEvent) {
                MotionEvent event = (MotionEvent) o;
                touchPt = new PointF(event.getRawX(), event.getRawY());
            }
            scrollPanel.toggle(touchPt, msg.what == 0);
            // textDraw is used here without a null check, so it must be set whenever the panel
            // exists.
            textDraw.setRollingPanelVisable(scrollPanel.isShowing());
        }
    }

    /**
     * 启用 TextDraw 自带的滚动。
     * <p>
     * 调用 {@link TextDraw#setRollingShow(boolean)} 和 {@link TextDraw#startAutoScroll()}。
     * </p>
     */
    public final void enableRolling() {
        textDraw.setRollingShow(true);
        textDraw.startAutoScroll();
    }

    /**
     * 启动自动滚屏异步任务。
     * <p>
     * 在线程池中提交滚动循环，按当前模式驱动 {@link TextDraw} 推进。
     * 步长和间隔基于用户速度设置计算。
     * </p>
     */
    public final void startScrollTask() {
        // A new start replaces any earlier task, so one scroller keeps a single Future.
        cancelScrollTask();
        scrollFuture = NetExecutors.getExecutor().submit(new Runnable() {
            /**
             * 在后台线程中循环：按间隔休眠后根据模式推进一步，
             * 直到滚屏停止或无法继续。结束时总会通知加载状态为空闲。
             */
            @Override
            public void run() {
                try {
                    int speed;
                    if (textDraw != null) {
                        speed = (int) textDraw.getScrollSpeed();
                    } else {
                        speed = 0;
                    }
                    // Outside page-turn mode 1, a TextDraw speed of -1 means it cannot go on. The
                    // task then turns the page and ends, and the finally block still resets the
                    // loading state.
                    if (settings.pageTurnMode != 1) {
                        if (speed == -1) {
                            onNextPage();
                            return;
                        }
                    }

                    int pixelToScroll = settings.getScrollPixels();
                    final int mode = settings.getSavedMode();
                    // These defaults are only placeholders: speedDirty is forced true just below,
                    // so the first pass of the loop replaces them.
                    int sleepTime = 1;
                    int sleeps = pixelToScroll;

                    speedDirty = true;

                    activity.postWork(new Runnable() {
                        public void run() {
                            activity.notifyHelperState(true);
                        }
                    });

                    boolean hasNext = true;

                    while (scrolling) {

                        if (speedDirty) {
                            pixelToScroll = settings.getScrollPixels();
                            // In mode 0, computeSteps returns [pixels per step, interval ms]:
                            // sleepTime receives the pixel step for scrollContinuous and sleeps
                            // receives the wait. In other modes the setting's value is itself the
                            // wait in ms.
                            if (mode == 0) {
                                int[] result = TextAutoScroller.this.computeSteps(pixelToScroll);
                                sleepTime = result[0];
                                sleeps = result[1];
                            } else {
                                sleepTime = 1;
                                sleeps = pixelToScroll;
                            }
                            speedDirty = false;
                        }

                        int sleepTimes = 100;
                        // The wait is split into 100 ms slices with a stop check after each. For
                        // example, 250 ms becomes two 100 ms sleeps and a 50 ms tail, so a stop is
                        // noticed within about 100 ms.
                        int loops = sleeps / sleepTimes;
                        for (int index = 0; index < loops; index++) {
                            Thread.sleep(sleepTimes);
                            if (textDraw == null || !scrolling) {
                                return;
                            }
                        }
                        int tailPixels = sleeps % sleepTimes;
                        if (tailPixels != 0) {
                            Thread.sleep(tailPixels);
                        }
                        if (textDraw == null || !scrolling) {
                            return;
                        }

                        // Called on the worker thread, so each step asks the activity to update
                        // its progress before moving.
                        refreshPage();
                        switch (mode) {
                            case 0:
                                hasNext = textDraw.scrollContinuous(sleepTime);
                                break;
                            case 1:
                                // A non-zero TextDraw speed overrides sleepTime, and -1 means turn
                                // the page instead of scrolling.
                                speed = (int) textDraw.getScrollSpeed();
                                if (speed != 0) {
                                    sleepTime = speed;
                                }
                                if (sleepTime == -1) {
                                    onNextPage();
                                    hasNext = false;
                                } else {
                                    int s = sleepTime * 20;
                                    // The distance is moved in three parts with pauses of 120 ms
                                    // and 100 ms. For sleepTime 90: s is 1800 and s/45 is 40, so
                                    // the parts are 40, 40 and 90-40-40=10. For sleepTime 9: s/45
                                    // is 4 and half is raised to its floor of 5, so the parts are
                                    // 5, 4 and 0.
                                    int half = s / 45 > 5 ? s / 45 : 5;
                                    int death = sleepTime - half - s / 45;
                                    hasNext = textDraw.scrollContent(half);
                                    if (hasNext) {
                                        Thread.sleep(120L);
                                        hasNext = textDraw.scrollContent(s / 45);
                                        if (hasNext) {
                                            Thread.sleep(100L);
                                            hasNext = textDraw.scrollIfNotAtEnd(death);
                                        }
                                    }
                                }
                                break;
                            case 2:
                                hasNext = textDraw.continueAutoScroll();
                                Thread.sleep(100L);
                                break;
                            case 3:
                                hasNext = textDraw.scrollToNextPageBoundary();
                                Thread.sleep(100L);
                                break;
                            default:
                                // An unknown saved mode ends the loop after this pass without a
                                // scheduled stop.
                                scrolling = false;
                                break;
                        }

                        // Reaching the end of the current content is not final while the activity
                        // reports a next chapter.
                        if (!hasNext && activity.hasNextChapter()) {
                            hasNext = true;
                        }

                        if (!hasNext) {
                            scheduleStop();
                            return;
                        }
                    }
                } catch (Exception e) {
                    autoScrolling = false;
                } finally {
                    activity.postWork(new Runnable() {
                        public void run() {
                            setLoading(false);
                        }
                    });
                }
            }
        });
    }

    /**
     * 根据用户速度设置值计算每步像素数和步间间隔。
     * <p>
     * 设置值越大，步进越小、间隔越长。
     * 返回数组 {@code steps[0]} 为每步像素数（1 ~ pixelStep），
     * {@code steps[1]} 为间隔毫秒数。
     * </p>
     *
     * @param settingSpeedPercent 用户设置的速度值，100 时步进为 1
     * @return 长度为 2 的数组，[每步像素数, 间隔毫秒数]
     */
    public final int[] computeSteps(int settingSpeedPercent) {
        int baseSpeed = this.baseSpeed;
        int maxPixelStep = this.pixelStep;
        int[] res = new int[2];

        // For example, with pixelStep 6: setting 100 gives step 1. Setting 50 gives
        // rint(1+0.5*5)=rint(3.5)=4, since rint rounds halves to even. Setting 0 gives 6.
        int step = 1;
        if (settingSpeedPercent != 100) {
            step = (int) Math.rint(1.0 + (100 - settingSpeedPercent) * 0.01 * (maxPixelStep - 1));
        }

        // The step is capped only from above. Settings over 100 make (100 - setting) negative, so
        // the step can fall below 1.
        res[0] = Math.min(step, maxPixelStep);
        // The interval grows with the setting: with baseSpeed 60 (its value when 1dp is 1px),
        // setting 50 gives (int)(60*1.5)=90 ms and setting 100 gives 120 ms.
        res[1] = (int) (baseSpeed * (settingSpeedPercent * 0.01 + 1));
        return res;
    }

    /**
     * 返回自动滚屏状态标记。
     *
     * @return 自动滚屏状态标记
     */
    public boolean isAutoScrolling() {
        return autoScrolling;
    }

    /**
     * 仅查询是否有挂起的 Tick 消息，查询结果未被使用。
     */
    public void removePendingTick() {
        handler.hasMessages(MSG_SCROLL_TICK);
    }

    /**
     * 滚屏功能是否可用。
     * <p>
     * 子类可重写此方法以控制滚屏功能的启用/禁用，
     * 基类默认返回 true。
     * </p>
     *
     * @return true 表示滚屏功能可用
     */
    public boolean isSupported() {
        return true;
    }

    /**
     * 当前是否正在滚屏。
     *
     * @return true 表示滚屏循环处于活跃状态
     */
    public boolean isRunning() {
        return scrolling;
    }
}
