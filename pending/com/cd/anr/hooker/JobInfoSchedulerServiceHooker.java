/*
 * Watches scheduled jobs and one job-service message for overruns and reports or acts when they
 * take too long. start records a JobInfoAction keyed by the job parameters' hash and posts it with
 * a delay through FirebasePushHooker; end looks it up by the same key, cancels it and finishes it.
 * If the delayed action runs first, it reports a timeout with the main-thread stack and, depending
 * on server config, reruns the service's onStartJob lambda by reflection or exits the app.
 * jobMsgBegin and jobMsgEnd do the same for a single message, sharing one JobMsgAction and static
 * flags. Report records are also kept as one string in SharedPreferences, which reportDatas sends
 * and then clears.
 */
package com.cd.anr.hooker;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.cd.ads.StackTraceFormatter;
import com.cd.anr.hooker.checker.FirebasePushHooker;
import com.cd.anr.hooker.config.MyConfig;
import com.cd.anr.hooker.util.CommonUtils;
import com.tormelin.shennong.SnNetworHelper;
import com.tormelin.shennong.config.SnServerConfig;
import com.tormelin.shennong.utils.AppInfoUtils;
import com.tencent.matrix.util.MatrixHandlerThread;
import com.tencent.matrix.util.MatrixLog;
import com.tencent.matrix.util.StackUtil;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;

public class JobInfoSchedulerServiceHooker {
    private static final String TAG = "Matrix.JobInfoSchedulerServiceHooker";

    private static final String JobInfoSchedulerServiceClass = "com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService";

    /**
     * Pending job watchdogs keyed by the String of jobParameters.hashCode(); start writes entries,
     * and end and JobWorker read them with the same key.
     */
    private static ConcurrentHashMap<String, JobInfoAction> jobinfoMap = new ConcurrentHashMap<>();

    /**
     * One shared action for the message watchdog, so a new jobMsgBegin overwrites the beginTime
     * and log of the previous one.
     */
    private static JobMsgAction jobMsgAction = new JobMsgAction();
    private static ScheduledFuture scheduledFutureMsg;
    /**
     * Set false by jobMsgBegin and true by jobMsgEnd; processJobMsgDelay returns early when it is
     * true.
     */
    private static boolean hasMsgFinish;
    private static long beginTime;
    /**
     * Log of the current message, copied into each JobInfoAction created while it is set and
     * cleared after JobMsgWorker runs.
     */
    private static String currentLog;

    private static final String ANRHOOKER_REPORT = "anrhooker_reportdata";
    private static final String ANRHOOKER_REPORT_KEY = "anrhooker_reportdata_key";

    /**
     * Returns "" rather than null when there is no application, no preferences or any Throwable,
     * so callers can append to or split the result directly.
     */
    public static String getReportData() {
        try {
            Context app = AppInfoUtils.getApplication();
            if (app != null) {
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences sp = app.getSharedPreferences(ANRHOOKER_REPORT, 0);
                if (sp != null) {
                    return sp.getString(ANRHOOKER_REPORT_KEY, "");
                } else {
                    MatrixLog.i(TAG, "getReportData --> sp == null ");
                }
            } else {
                MatrixLog.i(TAG, "getReportData --> app == null ");
            }
        } catch (Throwable e) {
            MatrixLog.e(TAG, StackTraceFormatter.messageWith(e, new StringBuilder("getReportData --> error : ")));
        }

        return "";
    }

    public static void saveReportData(String data) {
        MatrixLog.i(TAG, "saveReportData --> data : " + data);
        Context app = AppInfoUtils.getApplication();
        // A null data is ignored and leaves the stored string unchanged; an empty string is
        // written, and reportDatas uses this to clear the store.
        if (app != null && data != null) {
            SharedPreferences sp = app.getSharedPreferences(ANRHOOKER_REPORT, 0);
            if (sp != null) {
                // apply() writes asynchronously, so a read straight after this sees the in-memory
                // value, not necessarily the disk.
                sp.edit().putString(ANRHOOKER_REPORT_KEY, data).apply();
            }
        }
    }

    // Records are separated by ';', fields by ',': key,data,time,costTime
    public static void saveReportData(String key, String data, long costTime) {
        // Appends to the existing store, so records accumulate until reportDatas clears them.
        // Example: stored "a,b,100,20" plus key k, data d and cost 7 gives
        // "a,b,100,20;k,d,<now>,7". The key and data must not contain ',' or ';', or reportDatas
        // will split them into the wrong number of fields and skip the record.
        StringBuilder stringBuilder = new StringBuilder(getReportData());
        if (stringBuilder.length() > 0) {
            stringBuilder.append(";");
        }
        // Appending "" turns a null key or data into the text "null" instead of throwing.
        stringBuilder.append(key + "").append(",");
        stringBuilder.append(data + "").append(",");
        stringBuilder.append(System.currentTimeMillis()).append(",");
        stringBuilder.append(costTime + "");

        saveReportData(stringBuilder.toString());
    }

    public static void start(Object object, Object jobParameters) {
        if (object == null || jobParameters == null) {
            return;
        }

        FirebasePushHooker.initWorkManagerEx(object);

        SnServerConfig snServerConfig = SnServerConfig.INSTANCE;
        if (snServerConfig.isConfigLoaded()) {
            // getInt returns an int that is widened here; a configured value under 5000 ms,
            // including 0, means no watchdog is posted for this job.
            long delayTime = snServerConfig.getInt("jobInfoSchedulerServiceDelayTime");

            if (delayTime >= 5000) {
                postNewAction(object, jobParameters, delayTime);
            }
        } else {//配置未加载时，也要加延迟任务
            postNewAction(object, jobParameters, 59000);
        }

    }

    public static void end(Object object, Object jobParameters) {
        if (object == null || jobParameters == null) {
            return;
        }
        // Must build the key exactly as JobInfoAction.newAction does, or the lookup misses and the
        // watchdog stays armed.
        String key = jobParameters.hashCode() + "";
        JobInfoAction jobInfoAction = jobinfoMap.get(key);
        if (jobInfoAction != null) {
            FirebasePushHooker.cancelTask(jobInfoAction, jobInfoAction.scheduledFuture, key);
            // finish sets isCancel, so if the delayed task still runs, JobInfoAction.run returns
            // without acting.
            jobInfoAction.finish();
        }
    }

    private static void postNewAction(Object object, Object jobParameters, long delayTime) {
        JobInfoAction jobInfoAction = JobInfoAction.newAction(object, jobParameters);
        jobInfoAction.scheduledFuture = FirebasePushHooker.postTask(jobInfoAction, delayTime, JobWorker.class, jobInfoAction.key);
        // Takes currentLog as it is now; it is null if no message is in progress or JobMsgWorker
        // has already cleared it.
        jobInfoAction.log = currentLog;
        // A second start with parameters of the same hash replaces the earlier entry, and end then
        // finds only the newest action.
        jobinfoMap.put(jobInfoAction.key, jobInfoAction);
    }

    public static void jobMsgBegin(String log) {
        beginTime = CommonUtils.INSTANCE.getStartTime();
        hasMsgFinish = false;
        currentLog = log;
        // Delays under 4000 ms fall back to 5000 ms; for example, a configured 3000 gives 5000,
        // while 6000 is used as is.
        int jobServiceMsgDelayTime = MyConfig.INSTANCE.jobServiceMsgDelayTime();
        if (jobServiceMsgDelayTime >= 4000) {
            jobMsgAction.beginTime = beginTime;
            jobMsgAction.log = log;
            scheduledFutureMsg = FirebasePushHooker.postTask(jobMsgAction, jobServiceMsgDelayTime, JobMsgWorker.class, log);
        } else {
            jobMsgAction.beginTime = beginTime;
            jobMsgAction.log = log;
            scheduledFutureMsg = FirebasePushHooker.postTask(jobMsgAction, 5000L, JobMsgWorker.class, log);
        }

    }

    public static void jobMsgEnd(String log) {
        // Setting the flag before cancelling means the message counts as finished even if the
        // cancel comes too late to stop the posted task.
        hasMsgFinish = true;
        FirebasePushHooker.cancelTask(jobMsgAction, scheduledFutureMsg, log);
    }

    public static void reportDatas() {

        // Runs on Matrix's default handler thread, so reading, sending and clearing the store
        // happen off the caller's thread.
        MatrixHandlerThread.getDefaultHandler().post((Runnable) () -> {
            String string = getReportData();
            MatrixLog.i(TAG, "reportDatas --> data : " + string);
            if (!TextUtils.isEmpty(string)) {
                String[] array = string.split(";");
                if (array != null && array.length > 0) {
                    for (String item : array) {
                        try {
                            String[] parts = item.split(",");
                            // Only records with exactly four fields are sent; others are skipped
                            // silently, and a bad number in one record is caught so the rest still
                            // go out.
                            if (null == parts || parts.length != 4) {
                                continue;
                            }
                            String stacks = parts[0];
                            String log = parts[1];
                            long reportTime = Long.parseLong(parts[2]);
                            long costTime = Long.parseLong(parts[3]);
                            CommonUtils.INSTANCE.reportData(stacks, log, "", 3, 0, 0, costTime, reportTime);
                        } catch (Throwable e) {
                            MatrixLog.e(TAG, "reportDatas --> " + e);
                        }

                    }
                }
                // Clears the store only when it was non-empty, including when every record was
                // skipped or failed.
                saveReportData("");
            }
        });

    }

    private static void processJobMsgDelay(long beginTime, String log) {
        long costTime = CommonUtils.INSTANCE.getCostTime(beginTime);
        MatrixLog.i(TAG, "processJobMsgDelay --> log : " + log + ", costTime : " + costTime + ",hasMsgFinish:" + hasMsgFinish);

        if (hasMsgFinish) {
            return;
        }

        MyConfig myConfig = MyConfig.INSTANCE;
        int jobServiceMsgDelayTime = myConfig.jobServiceMsgDelayTime();
        int isProcess = SnServerConfig.INSTANCE.getInt("processJobServiceMsg");
        // Any positive processJobServiceMsg value counts as stopping when isFinishApp is asked.
        boolean isStoping = isProcess > 0;
        boolean isFinish = myConfig.isFinishApp(isStoping, SnNetworHelper.Companion.getInstance().isAppForeground());
        CommonUtils.INSTANCE.reportData("jobServiceMsgTimeout", "processJobServiceMsg:" + isProcess + ",isFinish:" + isFinish + ",delayTime:" + jobServiceMsgDelayTime + ",costTime:" + costTime
                + ",backgroundTaskWay：" + myConfig.backgroundTaskWay() + ",useCountTimeWay:" + myConfig.useCountTimeWay()
                , log, 3, 0, 0, 5000L);

        // Exits in either case: immediately when isFinishApp says so, otherwise through
        // exitAppWhenBackground.
        if (isFinish) {
            CommonUtils.INSTANCE.exitApp();
        } else {
            CommonUtils.INSTANCE.exitAppWhenBackground();
        }
    }

    public static class JobMsgWorker extends Worker {
        public JobMsgWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @NonNull
        @Override
        public Result doWork() {

            MatrixLog.i(TAG, "JobMsgWorker::doWork --> ");

            jobMsgAction.run();
            // Clears the shared log so JobInfoActions created after this point carry a null log.
            currentLog = null;
            return Result.success();
        }

    }

    public static class JobMsgAction implements Runnable {

        public long beginTime = 0;

        public String log = null;

        @Override
        public void run() {
            processJobMsgDelay(beginTime, log);
        }
    }

    public static class JobInfoAction implements Runnable {
        public String key;
        public long beginTime = 0;
        public Object jobParameters;
        public Object jobObject;
        public ScheduledFuture scheduledFuture = null;
        public String log;
        /**
         * Set only by finish; run checks it so a job that ended in time is not acted on.
         */
        private boolean isCancel = false;

        private JobInfoAction() {
        }

        public static JobInfoAction newAction(Object jobObject, Object jobParameters) {
            JobInfoAction result = new JobInfoAction();
            result.beginTime = CommonUtils.INSTANCE.getStartTime();
            // The key comes from the parameters' hashCode, matching the lookup in end; equal
            // hashes for different jobs share one key.
            result.key = jobParameters.hashCode() + "";
            result.jobParameters = jobParameters;
            result.jobObject = jobObject;

            return result;
        }

        public void finish() {
            isCancel = true;
            long costTime = getCostTime();
            SnServerConfig snServerConfig = SnServerConfig.INSTANCE;
            long jobServiceReportTime = snServerConfig.getInt("jobServiceReportTime");
            MatrixLog.i(TAG, "JobInfoAction finish --> costTime : " + costTime + ", jobServiceReportTime : " + jobServiceReportTime);

            // A report is sent only when the config value is positive and the job ran longer. For
            // example, with 8000 and a cost of 9000 it reports, while with 0 it never reports.
            if (jobServiceReportTime > 0 && costTime > jobServiceReportTime) {
                int stopJobInfoSchedulerService = snServerConfig.getInt("processJobInfoSchedulerService");
                String stack = StackUtil.getMainThreadJavaStackTrace();
                CommonUtils.INSTANCE.reportData("jobInfoSchedulerServiceTimeout"
                        , "end  --> stopJobInfoSchedulerService:" + stopJobInfoSchedulerService
                                + ",backgroundTaskWay：" + MyConfig.INSTANCE.backgroundTaskWay() + ",useCountTimeWay:" + MyConfig.INSTANCE.useCountTimeWay()
                                + ",costTime:" + costTime + ",log:" + log + ",stacks : " + stack, "", 3, 0, 0, 5000L);
            }


            // Drops the references so a late run cannot reinvoke the service with these objects.
            this.jobObject = null;
            this.jobParameters = null;
        }

        public long getCostTime() {
            return CommonUtils.INSTANCE.getCostTime(beginTime);
        }

        @Override
        public void run() {
            long costTime = getCostTime();
            MatrixLog.i(TAG, "JobWorker::doWork --> beginTime : " + beginTime + ", costTime : " + costTime);

            // A beginTime of 0 or less means the start time is unusable, so the action does
            // nothing.
            if (isCancel || beginTime <= 0) {
                return;
            }
            SnServerConfig snServerConfig = SnServerConfig.INSTANCE;

            long delayTime = snServerConfig.getInt("jobInfoSchedulerServiceDelayTime");
            int isStopJobInfoSchedulerService = snServerConfig.getInt("processJobInfoSchedulerService");
            String stacks = StackUtil.getMainThreadJavaStackTrace();
            MyConfig myConfig = MyConfig.INSTANCE;
            boolean isFinish = myConfig.isFinishApp(isStopJobInfoSchedulerService == 2, SnNetworHelper.Companion.getInstance().isAppForeground());

            CommonUtils.INSTANCE.reportData("jobInfoSchedulerServiceTimeout"
                    , "isStopJobService:" + isStopJobInfoSchedulerService
                            + ",isFinish:" + isFinish + ",isCancel:" + isCancel
                            + ",delayTime:" + delayTime + ",costTime:" + costTime
                            + ",backgroundTaskWay：" + myConfig.backgroundTaskWay()
                            + ",useCountTimeWay:" + myConfig.useCountTimeWay()
                            + ",log:" + log + ",stacks:" + stacks, "", 3, 0, 0, costTime);

            MatrixLog.i(TAG, "JobWorker::doWork --> delayTime : " + delayTime + ", isFinish : " + isFinish + ", processJobInfoSchedulerService : " + isStopJobInfoSchedulerService);

            // processJobInfoSchedulerService 1 reruns the job, 2 exits only when isFinishApp says
            // so, and any other value, such as 0, falls back to exitAppWhenBackground.
            if (isStopJobInfoSchedulerService == 1) {

                if (jobObject != null && jobParameters != null) {
                    // Run the service's onStartJob lambda directly by reflection
                    CommonUtils.INSTANCE.invokeMethodByName(JobInfoSchedulerServiceClass, "lambda$onStartJob$0", jobObject, jobParameters);
                }
            } else if (isStopJobInfoSchedulerService == 2) {

                if (isFinish) {
                    CommonUtils.INSTANCE.exitApp();
                }
            } else {
                CommonUtils.INSTANCE.exitAppWhenBackground();
            }
        }
    }

    public static class JobWorker extends Worker {
        public JobWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @NonNull
        @Override
        public Result doWork() {
            Data data = getInputData();
            if (data != null) {
                String key = data.getString("key");
                // Reads the "key" input string; a missing or unknown key does nothing, and the
                // worker always returns success.
                JobInfoAction jobInfoAction = jobinfoMap.get(key);
                if (jobInfoAction != null) {
                    jobInfoAction.run();
                }
            }

            return Result.success();
        }

    }
}
