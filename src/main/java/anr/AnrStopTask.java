/*
 * Stateless Runnable that calls AnrChecker.checkAndRestartApp on whichever thread runs it.
 */
package anr;

import com.cd.anr.checker.AnrChecker;

public final class AnrStopTask implements Runnable {
    public AnrStopTask() {
    }

    @Override
    public final void run() {
        AnrChecker.checkAndRestartApp();
    }

    public AnrStopTask(int i) {
    }
}
