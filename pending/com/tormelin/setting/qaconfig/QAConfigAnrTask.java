/*
 * Runnable that calls QAConfigMainActivity.triggerAnr when run; the int constructor ignores its
 * argument.
 */
package com.tormelin.setting.qaconfig;

public final class QAConfigAnrTask implements Runnable {
    public QAConfigAnrTask() {}

    @Override
    public final void run() {
        QAConfigMainActivity.triggerAnr();
    }

    public QAConfigAnrTask(int i) {}
}
