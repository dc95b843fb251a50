/*
 * Runnable whose run calls ANRDetector.a with no arguments; the int constructor ignores its
 * argument.
 */
package anr2;

import com.facebook.internal.instrument.anrreport.ANRDetector;

/**
 * 委托 anr 检测模块执行
 */
public final class AnrReportTask implements Runnable {
    public AnrReportTask() {
    }

    @Override
    public final void run() {
        ANRDetector.a();
    }

    public AnrReportTask(int i) {
    }
}
