/*
 * Runs report tasks one at a time: enqueue adds a task and starts it if none is running, and each
 * task's finish callback clears currentTask and polls the next one. The executor has a single
 * thread.
 */
package report;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskQueue implements AsyncReportTask.TaskListener {
    public final ArrayDeque<AsyncReportTask> pendingTasks = new ArrayDeque<>();
    public final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            1, 1, 1L, TimeUnit.SECONDS, workQueue);

    /**
     * Non-null while a task is running; enqueue uses it to decide whether to start the queue.
     */
    public AsyncReportTask currentTask = null;

    @Override
    public void onTaskFinished(AsyncReportTask task) {
        currentTask = null;
        runNext();
    }

    public final void runNext() {
        currentTask = pendingTasks.poll();
        if (currentTask != null) {
            currentTask.executeOn(executor);
        }
    }

    public void enqueue(AsyncReportTask task) {
        task.setListener(this);
        pendingTasks.add(task);

        if (currentTask == null) {
            runNext();
        }
    }
}
