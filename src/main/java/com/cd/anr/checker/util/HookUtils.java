/*
 * Decides whether job-info scheduling may run by checking, in a fixed order, whether server config
 * has loaded, whether config disables it, whether the app is in the foreground, and how long the
 * session and background periods have lasted against configured limits. The first matching check
 * returns at once; when none allows scheduling, the values can be reported before returning false.
 */
package com.cd.anr.checker.util;

import com.cd.anr.checker.config.CdConfig;
import com.tormelin.shennong.SnNetworHelper;
import com.tormelin.shennong.config.SnServerConfig;
import com.tencent.matrix.util.MatrixLog;

public class HookUtils {

	private final static String TAG = "Matrix.HookUtils";


	public static boolean enableJobInfoScheduler() {

		// Until server config is loaded the answer is false, so no config values are read before
		// they exist.
		if(!SnServerConfig.INSTANCE.isConfigLoaded()) {
			return false;
		}
		CdConfig cdConfig = CdConfig.INSTANCE;
		boolean jobServiceDisable = cdConfig.disableJobInfoSchedulerService();
		MatrixLog.i(TAG, "enableJobInfoScheduler --> start disableJobInfoSchedulerService : "+jobServiceDisable);
		if(jobServiceDisable) {
			return false;
		}
		SnNetworHelper snNetworHelper = SnNetworHelper.INSTANCE;
		boolean appForeground = snNetworHelper.getActivityLifecycle().isAppForeground();
		if(appForeground) {
			return true;
		}
		long jobInfoSchedulerLiveTime = cdConfig.jobInfoSchedulerLiveTime();
		// A live-time limit of 0 means no session limit, so background apps are always allowed.
		if(jobInfoSchedulerLiveTime == 0) {
			return true;
		}
		long liveTime = snNetworHelper.getAppSessionTime();
		MatrixLog.i(TAG, "enableJobInfoScheduler --> liveTime : "+liveTime+", jobInfoSchedulerLiveTime : "+jobInfoSchedulerLiveTime);
		// Example: limit 60000, session time 30000 gives true; session time 90000 moves on to the
		// background check.
		if(liveTime<jobInfoSchedulerLiveTime) {
			return true;
		}
		long backgroundTime = snNetworHelper.getBackgroundTime();
		long jobInfoSchedulerBackTime = cdConfig.jobInfoSchedulerBackTime();
		MatrixLog.i(TAG, "enableJobInfoScheduler --> backgroundTime : "+backgroundTime+", jobInfoSchedulerBackTime : "+jobInfoSchedulerBackTime);
		// A back-time limit of 0 or less skips the background check entirely.
		if(jobInfoSchedulerBackTime > 0) {
			if(backgroundTime < jobInfoSchedulerBackTime) {
				return true;
			}
		}
		// Reached only when every allowing case failed, so the report describes why scheduling was
		// refused.
		if(CdConfig.INSTANCE.jobInfoSchedulerReport()) {
			MyUtils.INSTANCE.reportData("jobInfoSchedulerReport",
					"liveTime:"+liveTime+",jobInfoSchedulerLiveTime:"+jobInfoSchedulerLiveTime
					+",backgroundTime:"+backgroundTime+",jobInfoSchedulerBackTime:"+jobInfoSchedulerBackTime,"",1,0,0,5000);
		}
		return false;
	}


}
