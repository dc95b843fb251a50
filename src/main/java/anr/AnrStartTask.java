/*
 * Stateless Runnable that calls AnrChecker.runDelayedApplicationOnCreate on whichever thread runs
 * it.
 */
package anr;

import com.cd.anr.checker.AnrChecker;

public final class AnrStartTask implements Runnable {
    public AnrStartTask() {
    }

    @Override
    public final void run() {
        AnrChecker.runDelayedApplicationOnCreate();
    }

    public AnrStartTask(int i) {
    }
}
