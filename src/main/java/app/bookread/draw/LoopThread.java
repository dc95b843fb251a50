package app.bookread.draw;

// Base class for looping threads. Subclasses override doWork() to implement
// their loop body. requestWork() marks work as pending; quit() to exit.
public class LoopThread extends Thread {

    public volatile boolean quitting = false;
    public volatile boolean workPending = false;
    public volatile boolean wakeUp = false;

    // Override to implement loop body. Called once per loop iteration.
    public void doWork() {
    }

    public boolean isWorkPending() {
        return workPending;
    }

    public boolean isQuitting() {
        return quitting;
    }

    public void requestWork() {
        workPending = true;
    }

    public void quit() {
        quitting = true;
        interrupt();
    }

    @Override
    public void interrupt() {
        // wakeUp is set as well because the interrupted flag is cleared when sleep throws.
        super.interrupt();
        wakeUp = true;
    }

    @Override
    public void run() {
        while (!isQuitting()) {
            // Cleared before doWork so requests made during the work stay set for the next check.
            workPending = false;  // reset before each doWork()

            doWork();

            if (isQuitting()) {
                break;
            }

            // 中断/唤醒时等待较短时间, 否则等待较长时间
            boolean wake = wakeUp || isInterrupted();
            try {
                Thread.sleep(wake ? 30 : 600000);
            } catch (InterruptedException e) {
            }
            wakeUp = false;
        }
    }
}
