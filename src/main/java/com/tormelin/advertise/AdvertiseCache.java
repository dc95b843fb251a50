/*
 * Holds loaded ads in a linked list with the newest at the head, capped at
 * AdvertiseConfig.DEFAULT_MAX_CACHE_SIZE. When the list grows past the cap, the oldest ads are
 * dropped from the tail. Every change to the list ends in refreshKeys, which rebuilds cachedKeys
 * from the unit ids. When async support is on, refreshKeys also posts a copy to a background
 * executor, which stores it in loadedKeys under that list's lock so worker threads can query it
 * through isCachedAsync. takeByKey, removeKeys, removeExpired and trimToSize destroy and drop the
 * expired ads they pass while walking the list.
 */
package com.tormelin.advertise;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;

import com.tormelin.common.CommonUtils;
import com.tormelin.common.ToastUtil;
import com.tormelin.net.utils.NetExecutors;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import app.util.core.ConfigManager;
import analytics.CrashReporter;
import app.device.DeviceUtils2;
import task.TaskExecutor;
import app.device.ActivityRunner;
import app.text2.StringUtils;

/**
 * 作用：广告缓存
 */
public class AdvertiseCache<T extends AdvertiseBase> {
	public static final String LOG_TAG = AdvertiseConfig.LOG_TAG;
	/**
	 * Unit id of each cached ad, in list order and with duplicates kept. It is rebuilt from
	 * scratch by refreshKeys, and getCachedKeys hands out this same list.
	 */
	public final List<String> cachedKeys = new ArrayList<String>();

	/**
	 * Snapshot for worker threads, written only inside synchronized (loadedKeys) by
	 * storeLoadedKeys. It is updated only while supportCheckCacheAsync is true, and lags
	 * cachedKeys until the posted task runs.
	 */
	public final List<String> loadedKeys = new ArrayList<String>();
	/**
	 * Newest first: add pushes to the head, and trimToSize removes from the tail.
	 */
	public LinkedList<T> cache = new LinkedList<T>();

	/**
	 * 是否支持异步查询缓存 默认不支持
	 * true 异步查询缓存，false 不异步查询
	 */
	public boolean supportCheckCacheAsync = false;

	/**
	 * Destroys every non-null ad before emptying the list; an empty cache is left untouched and
	 * its keys are not refreshed.
	 */
	public void clear() {
		if (cache.size() > 0) {
			for (T excess : cache) {
				if (excess != null) {
					AdvertiseHelper.destroyAdvertise(excess);
				}
			}
			cache.clear();
			refreshKeys();
		}
	}

	/**
	 * 移除过期广告
	 */
	public void removeExpired() {
		if (cache.size() > 0) {
			Iterator<T> it = cache.iterator();
			while (it.hasNext()) {
				T next = it.next();
				if (next.isExpired()) {
					AdvertiseHelper.destroyAdvertise(next);
					it.remove();
				}
			}

			// Keys are refreshed even when nothing expired.
			refreshKeys();
		}
	}

	/**
	 * 可在子线程中调用，查询缓存
	 * 需先调用 setSupportCheckCacheAsync(true)，否则抛出异常；请不要在主线程调用
	 * @param key
	 * @return 是否已缓存
	 */
	@WorkerThread
	public boolean isCachedAsync(String key) {
		// A call on the main thread is only reported and then carries on; only the missing async
		// setting below throws.
		if(DeviceUtils2.isMainThread()) {
			RuntimeException tr = new RuntimeException("do not call this method on MainThread");
			CrashReporter.report(tr);

		}

		if(!supportCheckCacheAsync){
			RuntimeException tr = new RuntimeException("call this method check cache in thread must set supportCheckCacheAsync true but false");
			CrashReporter.report(tr);
			throw tr;
		}

		if (StringUtils.isEmpty(key)) {
			return false;
		}

		// Same lock as storeLoadedKeys, so the check never sees a half-replaced list.
		synchronized (loadedKeys) {
			return loadedKeys.contains(key);
		}
	}

	public T find(AdvertiseHelper.AdvertiseItem adv) {
		if(adv == null)
			return null;
		for (T item : cache) {
			// A match needs the same sdk type, ad type and unit id; the first match in list order,
			// which is the newest, wins.
			if (item != null && item.sdkType == adv.sdkType && item.adType == adv.adType && item.unitId.equals(adv.unitId)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * 查询已经缓存的广告key
	 */
	public List<String> getCachedKeys() {
		return cachedKeys;
	}

	/**
	 * 取1个可用的缓存
	 *
	 * @param key 缓存key
	 */
	public T takeByKey(String key) {
		// Returns the newest unexpired ad whose unitId equals key and removes it from the cache
		// without destroying it, so the caller owns it. Expired ads met before the match are
		// destroyed; those after it are left alone. Example: [A expired, B key, C] destroys A,
		// returns B, keeps C and refreshes the keys.
		boolean result = false;
		Iterator<T> it = cache.iterator();
		T item = null;
		while (it.hasNext()) {
			T next = it.next();
			if (next.isExpired()) {
				AdvertiseHelper.destroyAdvertise(next);
				it.remove();
				result = true;
				continue;
			}
			if (next.unitId.equals(key)) {
				it.remove();
				result = true;
				item = next;
				break;
			}
		}

		if (result) {
			refreshKeys();
		}

		return item;
	}

	/**
	 * Null input is ignored; an expired ad is destroyed instead of being cached.
	 */
	public void add(T advertiseBase) {
		if (advertiseBase == null) {
			return;
		}

		if (advertiseBase.isExpired()) {
			AdvertiseHelper.destroyAdvertise(advertiseBase);
			return;
		}

		// push puts the ad at the head, so trimToSize drops the oldest ads first.
		cache.push(advertiseBase);
		refreshKeys();
		// Trimming runs after the refresh and refreshes again only if it removed anything.
		trimToSize();
		if (ConfigManager.getInstance().isDebug()) {
			StringBuilder sb = new StringBuilder();
			sb.append("激励广告加载成功 ").append("加入缓存：").append(advertiseBase.unitId).append(",缓存数量=:").append(cache.size());
			ToastUtil.show(sb.toString());
			CommonUtils.writeLog(ActivityRunner.appContext, TaskExecutor.logName, sb.toString());
		}
	}

	/**
	 * 移除缓存
	 */
	public int removeKeys(String... deleteKeys) {
		if (deleteKeys != null && deleteKeys.length != 0) {
			boolean result = false;
			Iterator<T> it = cache.iterator();
			int deleteCount = 0;
			while (it.hasNext()) {
				T next = it.next();
				if (next.isExpired()) {
					deleteCount++;
					AdvertiseHelper.destroyAdvertise(next);
					it.remove();
					result = true;
					continue;
				}

				for (int i = 0; i < deleteKeys.length; i++) {
					String key = deleteKeys[i];
					if (next.unitId.equals(key)) {
						deleteCount++;
						AdvertiseHelper.destroyAdvertise(next);
						it.remove();
						result = true;
						ConfigManager.getInstance().isDebug();
						break;
					}
				}
			}

			if (result) {
				refreshKeys();
			}

			if (ConfigManager.getInstance().isDebug()) {
				cache.size();
			}

			return deleteCount;
		} else {
			return 0;
		}
	}

	/**
	 * Unlike removeKeys, this does not destroy the ad, and it refreshes the keys even if the ad
	 * was not cached.
	 */
	public void remove(T advertiseBase) {
		if (advertiseBase != null) {
			cache.remove(advertiseBase);
			refreshKeys();
		}
	}

	/**
	 * 设置是否可以支持异步查询缓存 默认 false 不支持
	 * 开启后可在子线程调用 isCachedAsync，请不要在主线程去调用 isCachedAsync
	 * @param supportCheckCacheAsync
	 */
	public void setSupportCheckCacheAsync(boolean supportCheckCacheAsync) {
		this.supportCheckCacheAsync = supportCheckCacheAsync;
	}

	/**
	 * !important this method must call on MainThread
	 */
	@MainThread
	public final void refreshKeys() {
		cachedKeys.clear();
		for (T cacheObj : cache) {
			cachedKeys.add(cacheObj.unitId);
		}

		/**
		 * 默认同步查询操作
		 */
		if(!supportCheckCacheAsync)
			return;

		// The background task gets its own copy, so later main-thread rebuilds of cachedKeys do
		// not change what it stores.
		final ArrayList<String> copy = new ArrayList<>(cachedKeys);
		NetExecutors.executor().execute(new Runnable() {
			@Override
			public void run() {
				storeLoadedKeys(copy);
			}
		});
	}

	/**
	 * Expired ads are purged only when the cache is over the cap; afterwards the oldest ads are
	 * removed from the tail until the cap is met. Example: with a cap of 5 and 7 ads, one of them
	 * expired, the expired one goes first (6 left) and then one is taken from the tail.
	 */
	public void trimToSize() {
		boolean result = false;
		int size = cache.size();
		if (size > AdvertiseConfig.DEFAULT_MAX_CACHE_SIZE) {
			Iterator<T> it = cache.iterator();
			while (it.hasNext()) {
				T next = it.next();
				if (next.isExpired()) {
					AdvertiseHelper.destroyAdvertise(next);
					it.remove();
					result = true;
				}
			}
		}

		int redundant = cache.size() - AdvertiseConfig.DEFAULT_MAX_CACHE_SIZE;
		if (redundant > 0) {
			for (int i = 0; i < redundant; i++) {
				T excess = cache.removeLast();
				AdvertiseHelper.destroyAdvertise(excess);
			}
			result = true;
		}

		if (result) {
			refreshKeys();
		}
	}

	@WorkerThread
	public final void storeLoadedKeys(final ArrayList<String> keys){
		synchronized (loadedKeys){
			loadedKeys.clear();
			loadedKeys.addAll(keys);
		}
	}
}
