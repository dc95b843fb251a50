package com.cd.anr.hooker.checker;

import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.cd.anr.hooker.AnrHooker;
import com.cd.anr.hooker.config.MyConfig;
import com.cd.anr.hooker.util.CommonUtils;
import com.tormelin.shennong.ShennongLogGate;
import com.tormelin.shennong.SnNetworHelper;
import com.tormelin.shennong.config.SnServerConfig;
import com.tormelin.shennong.utils.AppInfoUtils;
import com.tencent.matrix.util.MatrixLog;
import com.tencent.matrix.util.ReflectUtils;
import com.tencent.matrix.util.StackUtil;

import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Times a push broadcast or job from startAsync to endAsync and, if it runs past a configured
 * delay, reports it and then finishes the pending result or exits the app.
 */
public class FirebasePushHooker {
    private static final String TAG = "Matrix.FirebasePushHooker";

    /**
     * Keyed by the decimal hashCode of the Intent; startAsync and endAsync find the entry only
     * when they are passed that same Intent.
     */
    private static ConcurrentHashMap<String, DelayWorker> workerMap = new ConcurrentHashMap<>();

    public static class DelayWorker implements Runnable {
        private long beginTime = 0;
        private boolean isCancel = false;
        /**
         * Set by startAsync; when present, run() reports this thread's stack instead of the main
         * thread's.
         */
        public Thread threadRef;//thread that called startAsync
        public Intent intent;
        public Object pendingResult;
        public boolean isForeground = false;
        public boolean isOrderedBroadcast = false;
        public String key;
        private long realTime = 0;//realtime startTime

        public ScheduledFuture scheduledFuture = null;

        public DelayWorker(String key) {
            this.key = key;
            beginTime = CommonUtils.INSTANCE.getStartTime();
        }

        /**
         * Marks the worker cancelled so a late run() returns early, and reports only when
         * firebasePushReportTime is positive and exceeded; references are dropped after reporting.
         */
        public void finish() {
            isCancel = true;
            long costTime = getCostTime();
            long reportTime = SnServerConfig.INSTANCE.getInt("firebasePushReportTime");
            MatrixLog.i(TAG, "FirebasePush finish --> costTime : " + costTime + ", firebasePushReportTime : " + reportTime);
            if (reportTime > 0 && costTime > reportTime) {
                long delayTime = MyConfig.INSTANCE.firebasePushDelayTime();
                String stack = StackUtil.getMainThreadJavaStackTrace();
                CommonUtils.INSTANCE.reportData("firebasePushTimeout", "end -> delayTime:" + delayTime + ",costTime:" + costTime + ",reportTime:" + reportTime + ",isOrdered:" + isOrderedBroadcast + ",isFg:" + isForeground
                        + ",brTime:" + getRealTime() + ",backgroundTaskWay：" + MyConfig.INSTANCE.backgroundTaskWay() + ",useCountTimeWay:" + MyConfig.INSTANCE.useCountTimeWay()+ ",stacks:" + stack, "", 3, 0, 0, costTime);
            }
            pendingResult = null;
            threadRef = null;
            intent = null;
            key = null;
        }

        public long getCostTime() {
            return CommonUtils.INSTANCE.getCostTime(beginTime);
        }

        /**
         * Time from construction to startAsync; stays negative (-beginTime) if startAsync was
         * never called.
         */
        public long getRealTime() {
            return realTime - beginTime;
        }

        /**
         * Fires when the delay elapses before endAsync. processDelay 1 finishes the pending
         * broadcast, 2 exits only if isFinishApp agrees, any other value exits when in background.
         */
        @Override
        public void run() {
            long costTime = getCostTime();
            MatrixLog.i(TAG, "FirebaseWorker::run --> beginTime : " + beginTime + ", costTime : " + costTime + ", isCancel : " + isCancel);
            // beginTime of zero or less means no start time was recorded, so nothing is reported
            // or acted on.
            if (isCancel || beginTime <= 0) return;
            long delayTime = MyConfig.INSTANCE.firebasePushDelayTime();
            int processDelay = SnServerConfig.INSTANCE.getInt("processFirebasePush");
            boolean isExit = processDelay == 2;
            boolean isAppForeground = SnNetworHelper.appStateTracker.isAppForeground();
            boolean isFinish = MyConfig.INSTANCE.isFinishApp(isExit, isAppForeground);
            if (threadRef != null) {
                String stack = StackUtil.getStack(threadRef.getStackTrace());
                CommonUtils.INSTANCE.reportData("firebasePushTimeout", "processDelay:" + processDelay + ",isFinish:" + isFinish + ",hasFinish:" + isCancel + ",delayTime:" + delayTime + ",costTime:" + costTime + ",isOrdered:" + isOrderedBroadcast + ",isFg:" + isForeground
                        +",brTime:" + getRealTime()+ ",backgroundTaskWay：" + MyConfig.INSTANCE.backgroundTaskWay() + ",useCountTimeWay:" + MyConfig.INSTANCE.useCountTimeWay() + ",fstacks : " + stack, "", 3, 0, 0, costTime);
            } else {
                String stack = StackUtil.getMainThreadJavaStackTrace();
                CommonUtils.INSTANCE.reportData("firebasePushTimeout", "processDelay1:" + processDelay + ",isFinish:" + isFinish + ",hasFinish:" + isCancel + ",delayTime:" + delayTime + ",costTime:" + costTime + ",isOrdered:" + isOrderedBroadcast + ",isFg:" + isForeground
                                + ",brTime:" + getRealTime()+ ",backgroundTaskWay：" + MyConfig.INSTANCE.backgroundTaskWay()+ ",useCountTimeWay:" + MyConfig.INSTANCE.useCountTimeWay() + ",mstacks : " + stack, "", 3, 0, 0, costTime);
            }
            if (processDelay == 1) {
                finishPendingResult(pendingResult);
            } else if (processDelay == 2) {
                if (isFinish){
                    CommonUtils.INSTANCE.exitApp();
                }
            } else {
                CommonUtils.INSTANCE.exitAppWhenBackground();
            }
        }

        public void updateRealTime() {
            realTime = CommonUtils.INSTANCE.getStartTime();
        }
    }

    private static Field mPendingResultField = null;
    private static Field mFinishedField = null;

    /**
     * Calls finish through reflection, then sets mFinished back to false so a later finish call by
     * the receiver itself does not throw for finishing twice.
     */
    public static void finishPendingResult(Object pendingResult) {
        if (pendingResult == null) return;
        if (pendingResult instanceof BroadcastReceiver.PendingResult) {
            try {
                ReflectUtils.invoke(BroadcastReceiver.PendingResult.class, "finish", ((BroadcastReceiver.PendingResult) pendingResult));
                if (null == mFinishedField) {
                    mFinishedField = ReflectUtils.getField(BroadcastReceiver.PendingResult.class, "mFinished");
                }
                if (mFinishedField != null) {
                    mFinishedField.set(((BroadcastReceiver.PendingResult) pendingResult), false);
                }
                MatrixLog.i(TAG, "finishPendingResult -->  ");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for a null Intent, which makes start do nothing.
     */
    private static DelayWorker addDelayWorker(Intent intent, Object obj) {
        if (intent != null) {
            // Foreground is inferred from FLAG_ACTIVITY_NEW_TASK on the Intent.
            boolean isForeground = (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0;
            boolean isOrderedBroadcast = false;
            Object pendingResult = null;
            if (obj instanceof BroadcastReceiver) {
                isOrderedBroadcast = ((BroadcastReceiver) obj).isOrderedBroadcast();
                pendingResult = getValueByReflect(obj, "mPendingResult", null);
            }
            // A second start with an Intent of equal hashCode replaces the earlier worker in the
            // map.
            String key = intent.hashCode() + "";
            MatrixLog.i(TAG, "FirebasePush addDelayWorker --> isForeground : " + isForeground+", isOrderedBroadcast : "+isOrderedBroadcast+", key : "+key);
            if (pendingResult != null) {
                if (ShennongLogGate.Holder.INSTANCE.enabled()) {
                    MatrixLog.i(TAG, "FirebasePush addDelayWorker --> pendingResult : " + pendingResult + ", intent : " + intent.toString());
                }
            }
            DelayWorker delayWorker = new DelayWorker(key);
            delayWorker.isForeground = isForeground;
            delayWorker.isOrderedBroadcast = isOrderedBroadcast;
            delayWorker.intent = intent;
            delayWorker.pendingResult = pendingResult;
            workerMap.put(key, delayWorker);
            return delayWorker;
        }
        return null;
    }

    private static WorkManager workManager;

    public static WorkManager initWorkManager(Context context) {
        if (workManager == null && context != null) {
            try {
                workManager = WorkManager.getInstance(context);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return workManager;
    }

    public static void initWorkManagerEx(Object obj) {
        if (workManager == null) {
            Context context = getContext(obj);
            initWorkManager(context);
        }
    }

    /**
     * Must use the same way postTask used; until server config loads, both force way 1
     * (WorkManager) so they stay matched. Way 0 removes the Runnable, way 2 cancels the future.
     */
    public static void cancelTask(Runnable runnable, ScheduledFuture scheduledFuture, String key) {
        int backgroundTaskWay = MyConfig.INSTANCE.backgroundTaskWay();
        if (!SnServerConfig.INSTANCE.isConfigLoaded()) {
            backgroundTaskWay = 1;
        }
        MatrixLog.i(TAG, "FirebasePush cancelTask --> backgroundTaskWay : " + backgroundTaskWay + ", key : " + key);
        if (backgroundTaskWay == 1) {
            cancelWork(key);
        } else if (backgroundTaskWay == 0) {
            AnrHooker.INSTANCE.getMyHandler().removeCallbacks(runnable);
        } else if (backgroundTaskWay == 2) {
            if (scheduledFuture != null) {
                scheduledFuture.cancel(true);
            }
        }
    }

    /**
     * Posted to the same handler as postWork, so a cancel queued after an enqueue runs after it.
     */
    private static void cancelWork(String key) {
        AnrHooker.INSTANCE.getMyHandler().post(() -> {
            if (workManager != null) {
                workManager.cancelAllWorkByTag(key);
            }
        });
    }

    /**
     * WorkManager is initialised first because postWork needs it; without it way 1 silently
     * schedules nothing.
     */
    public static void start(Object obj, Context context, Intent intent) {
        if (workManager == null && context != null) {
            if (context.getApplicationContext() != null) {
                initWorkManager(context.getApplicationContext());
            }
        }

        DelayWorker delayWorker = addDelayWorker(intent, obj);
        if (delayWorker == null) return;
        if (SnServerConfig.INSTANCE.isConfigLoaded()) {
            long delayTime = MyConfig.INSTANCE.firebasePushDelayTime();
            MatrixLog.i(TAG, "FirebasePush start --> delayTime : " + delayTime);
            // Delays under 5000 ms schedule nothing, so the push is never timed out.
            if (delayTime >= 5000) {
                ScheduledFuture scheduledFuture = postTask(delayWorker, delayTime, FirebaseWorker.class, delayWorker.key);
                delayWorker.scheduledFuture = scheduledFuture;
                MatrixLog.i(TAG, "FirebasePush start --> scheduledFuture : " + scheduledFuture);
            }
        } else {
            // Before config loads a fixed 50000 ms delay is used.
            ScheduledFuture<?> scheduledFuture = postTask(delayWorker, 50000, FirebaseWorker.class, delayWorker.key);
            delayWorker.scheduledFuture = scheduledFuture;
        }
    }

    /**
     * The work request is tagged with the key so cancelWork can find it; doWork reads the key back
     * from input data.
     */
    private static void postWork(long timeMills, Class cls, String key) {
        AnrHooker.INSTANCE.getMyHandler().post(() -> {
            Data workData = new Data.Builder().putString("key", key).build();
            OneTimeWorkRequest oneTimeWorkRequest =
                    new OneTimeWorkRequest.Builder(cls)
                            .setInitialDelay(timeMills, TimeUnit.MILLISECONDS)
                            .setInputData(workData)
                            .addTag(key)
                            .build();
            if (workManager != null) {
                workManager.enqueue(oneTimeWorkRequest);
            }
        });
    }

    private static ScheduledExecutorService scheduledExecutorService;

    /**
     * Single-thread pool created lazily; the check is not synchronized.
     */
    public static ScheduledExecutorService getScheduledExecutorService() {
        if (scheduledExecutorService == null) {
            scheduledExecutorService = Executors.newScheduledThreadPool(1);
        }
        return scheduledExecutorService;
    }

    public static void startAsync(Object obj) {
        if (obj != null) {
            String key = obj.hashCode() + "";
            MatrixLog.i(TAG, "FirebasePush startAsync --> key : " + key);
            DelayWorker delayWorker = workerMap.get(key);
            if (delayWorker != null) {
                delayWorker.updateRealTime();
                delayWorker.threadRef = Thread.currentThread();
            }
        }
    }

    public static void endAsync(Object obj) {
        if (obj != null) {
            String key = obj.hashCode() + "";
            MatrixLog.i(TAG, "FirebasePush endAsync --> key : " + key);
            DelayWorker delayWorker = workerMap.remove(key);
            if (delayWorker != null) {
                cancelTask(delayWorker, delayWorker.scheduledFuture, key);
                delayWorker.finish();
            }
        }
    }

    /**
     * Returns a future only for way 2; ways 0 and 1 return null, so cancellation for them goes by
     * Runnable or tag.
     */
    public static ScheduledFuture postTask(Object obj, long timeMills, Class cls, String key){
        int backgroundTaskWay = MyConfig.INSTANCE.backgroundTaskWay();
        if (!SnServerConfig.INSTANCE.isConfigLoaded()) {
            backgroundTaskWay = 1;
        }
        MatrixLog.i(TAG, "FirebasePush postTask --> backgroundTaskWay : " + backgroundTaskWay + ", key : " + key + ", timeMills : " + timeMills+", clazz : "+cls.toString());
        if (backgroundTaskWay == 1) {
            postWork(timeMills, cls, key);
        } else if (backgroundTaskWay == 0) {
            if (obj != null && obj instanceof Runnable) {
                AnrHooker.INSTANCE.getMyHandler().postDelayed((Runnable) obj, timeMills);
            }
        } else if (backgroundTaskWay == 2) {
            if (obj != null && obj instanceof Runnable) {
                ScheduledExecutorService scheduledExecutorService = getScheduledExecutorService();
                ScheduledFuture<?> schedule = scheduledExecutorService.schedule((Runnable) obj, timeMills, TimeUnit.MILLISECONDS);
                return schedule;
            }
        }
        return null;
    }

    /**
     * WorkManager entry point; a key no longer in the map (already ended) makes this a no-op that
     * still reports success.
     */
    public static class FirebaseWorker extends Worker {
        public FirebaseWorker(
                Context context,
                WorkerParameters params) {
            super(context, params);
        }

        @Override
        public Result doWork() {
            MatrixLog.i(TAG, "FirebaseWorker::doWork -->  getTags : " + getTags());
            Data input = getInputData();
            if (input != null) {
                String key = input.getString("key");
                MatrixLog.i(TAG, "FirebaseWorker::doWork -->  key : " + key);
                DelayWorker delayWorker = workerMap.get(key);
                if (delayWorker != null) {
                    delayWorker.run();
                }
            }
            return Result.success();
        }
    }

    /**
     * Prefers the JobService's application context, falling back to the global Application.
     */
    public static Context getContext(Object obj) {
        Context context = null;
        try {
            if (obj != null && obj instanceof JobService) {
                context = ((JobService) obj).getApplicationContext();
            }
            if (context == null) {
                context = AppInfoUtils.getApplication();
            }
        } catch (Throwable e) {
            MatrixLog.e(TAG, "getContext --> error : " + e);
        }
        return context;
    }

    /**
     * The cached Field is resolved from the first receiver's class and name and then reused for
     * every later call whatever fieldName is passed.
     */
    public static <T> T getValueByReflect(Object receiver, String fieldName, T defaultValue) {
        if (receiver != null && fieldName != null) {
            if (mPendingResultField == null) {
                mPendingResultField = ReflectUtils.getField(receiver.getClass(), fieldName);
            }
            if (mPendingResultField != null) {
                try {
                    return (T) mPendingResultField.get(receiver);
                } catch (Throwable e) {
                    MatrixLog.e(TAG, "getValueByReflect --> " + e);
                    return defaultValue;
                }
            }
        }
        return defaultValue;
    }
}
