/*
 * Static coordinator for ad groups and delayed unloads. updateConfig stores which keys belong to
 * each group, the delay in seconds for each group, and each key's group. loadPreloadKeys schedules
 * a PendingAdRequest for every pending key that is outside the current group and not blocked; when
 * it runs, that request removes the key's cached ad. Changing group or resetting cancels the
 * scheduled requests. The activity callbacks keep the reward ad warehouse pointed at the resumed
 * activity.
 */
package com.tormelin.advertise;

import android.app.Activity;

import com.tormelin.common.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util.core.ConfigManager;
import task.TaskExecutor;
import app.text2.StringUtils;

public class AdvertiseManager {

	/**
	 * Maps an ad key to the group id whose delay in groupLimits applies to it.
	 */
	public static Map<String, Integer> keyPriorities = new HashMap<String, Integer>();
	public static boolean enabled = false;
	public static String LOG_TAG = AdvertiseConfig.LOG_TAG;
	// 广告组信息
	public static HashMap<Integer, ArrayList<String>> groupedKeys = new HashMap<Integer, ArrayList<String>>();

	// 组预加载延迟时间（秒）
	public static HashMap<Integer, Integer> groupLimits = new HashMap<Integer, Integer>();

	// 待执行的预加载任务
	public static ArrayList<PendingAdRequest> pendingTasks = new ArrayList<PendingAdRequest>();

	/**
	 * 当前广告组
	 */
	public static int currentGroup = 0;

	public static Set<String> blockedKeys = new HashSet<String>();

	/**
	 * Each delayed callback is removed before the list is cleared, so none of them runs later.
	 */
	public static void cancelPendingTasks() {
		for (PendingAdRequest task : pendingTasks) {
			TaskExecutor.removeCallbacks(task);
		}
		pendingTasks.clear();
	}

	public static void addBlockedKey(String adkey) {
		// blockedKeys is public and non-final, so it may have been set to null.
		if (blockedKeys == null) {
			blockedKeys = new HashSet<String>();
		}
		blockedKeys.add(adkey);
	}

	public static void loadPreloadKeys() {
		// null when the current group has no entry, which means no key is treated as in-group.
		ArrayList<String> keys = groupedKeys.get(currentGroup);
		List<String> newKeys;

		AdvertiseHelper.updateGroupKeys(keys);

		newKeys = AdvertiseHelper.getPendingKeys();
		if (newKeys != null && !newKeys.isEmpty()) {
			// The pending keys are read again after preloading stops, and only this second list is
			// scheduled.
			AdvertiseHelper.stopPreload();

			newKeys = AdvertiseHelper.getPendingKeys();
			if (newKeys != null && !newKeys.isEmpty()) {
				for (String item : newKeys) {
					if ((keys != null && keys.contains(item)) || isBlocked(item)) {
						continue;
					}
					Integer key = keyPriorities.get(item);
					Integer pkey = key == null ? null : groupLimits.get(key);
					// Example: a key mapped to group 2 with groupLimits {2: 10} is unloaded after
					// 10 s; a missing entry or a value of 0 or less falls back to 5 s.
					schedulePreload(item, pkey == null || pkey <= 0 ? 5 : pkey);
				}
			}
		}
	}

	/**
	 * 暂停预加载
	 */
	public static void stopPreload() {
		AdvertiseHelper.stopPreload();
	}

	public static boolean isBlocked(String adKey) {
		return blockedKeys != null && blockedKeys.contains(adKey);
	}

	/**
	 * 是否能展示广告
	 *
	 * @return
	 */
	public static boolean canShowAd() {
		return !AdvertiseConfig.rewardAdShowing && !RewardAdvertiseHelper.isIsRewardAdShow();
	}

	/**
	 * 重置广告信息
	 */
	public static void reset() {
		// Pending tasks are cancelled before the helper and maps are reset, so no scheduled unload
		// runs against the new state.
		cancelPendingTasks();
		AdvertiseHelper.reset();
		groupedKeys.clear();
		groupLimits.clear();
		pendingTasks.clear();
	}

	public static void cancelTask(PendingAdRequest prerequest) {
		pendingTasks.remove(prerequest);
	}

	public static void clearBlockedKeys() {
		if (blockedKeys != null) {
			blockedKeys.clear();
		}
	}

	/**
	 * 切换当前广告组
	 */
	public static void setGroup(int group) {
		// Selecting the same group again does nothing, and its pending tasks survive.
		if (currentGroup == group) {
			return;
		}
		cancelPendingTasks();
		currentGroup = group;
		ConfigManager.getInstance().isDebug();
	}

	/**
	 * 更新广告组信息
	 */
	public static void updateConfig(HashMap<Integer, ArrayList<String>> groupsInformation, HashMap<Integer, Integer> limits,
			HashMap<String, Integer> keyPriorities) {
		// Each map is replaced wholesale rather than merged.
		groupedKeys.clear();
		groupedKeys.putAll(groupsInformation);

		AdvertiseManager.keyPriorities.clear();
		AdvertiseManager.keyPriorities.putAll(keyPriorities);

		groupLimits.clear();
		groupLimits.putAll(limits);
	}

	public static void schedulePreload(String key, int timeout) {
		PendingAdRequest prerequest = new PendingAdRequest(key);
		pendingTasks.add(prerequest);
		// The timeout is in seconds: 5 becomes a 5000 ms delay.
		TaskExecutor.postDelayed(prerequest, timeout * 1000L);
	}

	/**
	 * 移除广告缓存
	 */
	public static void unloadAdvertise(String... keys) {
		AdvertiseHelper.removeCache(keys);

		if (ConfigManager.getInstance().isDebug()) {
			StringBuilder sb = new StringBuilder();
			sb.append("卸载激励广告结束.").append("--------------------").append(StringUtils.joinStrings(keys));
			ToastUtil.showText(sb.toString());
		}
	}

	/**
	 * The activity in front is the one the reward ad warehouse loads against.
	 */
	public static void onActivityResumed(Activity activity) {
		RewardAdvertiseWareHouse.getInstance().setActivity(activity);
	}

	/**
	 * A paused activity stays the warehouse's until another one resumes or it is destroyed.
	 */
	public static void onActivityPaused(Activity activity) {
	}

	/**
	 * The warehouse lets go of a destroyed activity, so its next load starts its own.
	 */
	public static void onActivityDestroyed(Activity activity) {
		RewardAdvertiseWareHouse wareHouse = RewardAdvertiseWareHouse.getInstance();
		// Identity check, so only the activity the warehouse currently holds is released.
		if (wareHouse.getActivityContext() == activity) {
			wareHouse.activityRef = null;
		}
	}
}
