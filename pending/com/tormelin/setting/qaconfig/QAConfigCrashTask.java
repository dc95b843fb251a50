/*
 * Runnable that calls QAConfigMainActivity.triggerCrash when run; the int constructor ignores its
 * argument.
 */
package com.tormelin.setting.qaconfig;

public final class QAConfigCrashTask implements Runnable {
    public QAConfigCrashTask() {}

    @Override
    public final void run() {
        QAConfigMainActivity.triggerCrash();
    }

    public QAConfigCrashTask(int i) {}
}
