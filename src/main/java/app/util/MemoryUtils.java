/*
 * Measures memory and reports it. The two heap helpers compute free Java heap as maxMemory minus
 * used memory (totalMemory minus freeMemory), in whole MB. reportMemoryState gathers system RAM
 * from ActivityManager, total and free space on system and external storage from StatFs, and heap
 * figures. It builds one JSON event from pooled fastjson objects and sends it to CrashReporter as
 * MEMORY_STATE on the calling thread. reportMemoryAsync runs the same report on the NetExecutors
 * executor.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.net.utils.NetExecutors;

import java.io.File;

import analytics.CrashReporter;
import app.device.ActivityRunner;

public class MemoryUtils {

	public static void reportMemory(int reportHeap, String reportPosition) {
		reportMemoryState(reportHeap, reportPosition);
	}

	// 每MB的字节数
	public static long BYTES_PER_MB = 1048576;
	public static final int LOW_MEMORY_MB = 50;

	/**
	 * 获取Java虚拟机可用的内存
	 *
	 * @return 剩余内存
	 */
	public static int getAvailableMemoryMb() {
		Runtime rt = Runtime.getRuntime();
		long allocatedMemorySize = rt.totalMemory() - rt.freeMemory();
		long presumableFreeMemory = rt.maxMemory() - allocatedMemorySize;
		// Division truncates to whole MB: max 512 MB, total 200 MB and free 50 MB give 150 MB used
		// and 362 MB available.
		return (int) (presumableFreeMemory / BYTES_PER_MB);
	}

	/**
	 * 判断当前剩余内存是否处于低水位（50M）
	 *
	 * @return true表示内存太少
	 */
	public static boolean isLowMemory() {
		Runtime rt = Runtime.getRuntime();
		long allocatedMemorySize = rt.totalMemory() - rt.freeMemory();
		long presumableFreeMemory = rt.maxMemory() - allocatedMemorySize;
		// The same figure as getAvailableMemoryMb, truncated before the compare, so 49.9 MB free
		// counts as low and 50.0 MB does not.
		return (presumableFreeMemory / BYTES_PER_MB) < LOW_MEMORY_MB;
	}

	public static final int CACHE_LIMIT = 100;

	public static void reportMemoryState(int reportHeap, String reportPosition) {

		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		// ActivityRunner.appContext must be set before the first report.
		ActivityManager mActivityManager = (ActivityManager) ActivityRunner.appContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		mActivityManager.getMemoryInfo(memoryInfo);
		File path = Environment.getRootDirectory();
		StatFs stat = new StatFs(path.getPath());
		long systemStorageSize = stat.getTotalBytes();
		// Multiplying by 100 before the integer division keeps two decimals: 1572864 bytes gives
		// 157286400 / 1048576 = 150, then 150 / 100f = 1.50 MB.
		float systemStorageAvailableSize = (stat.getAvailableBytes() * 100L / 1048576L / 100f);

		File sdDir = Environment.getExternalStorageDirectory();
		StatFs sf = new StatFs(sdDir.getPath());
		long externalStorageSize = sf.getTotalBytes();
		float externalStorageAvailableSize = (sf.getAvailableBytes() * 100L / 1048576L / 100f);

		float availableMem = (memoryInfo.availMem * 100L / 1048576L / 100f);

		Runtime runtime = Runtime.getRuntime();

		long freeHeapInMb = runtime.freeMemory() / 1048576L;
		long totalHeapInMb = runtime.totalMemory() / 1048576L;
		long usedMemInMB = (runtime.totalMemory() - runtime.freeMemory()) / 1048576L;
		long maxHeapSizeInMB = runtime.maxMemory() / 1048576L;
		long availHeapSizeInMB = maxHeapSizeInMB - usedMemInMB;

		// Each child object is serialized with toJSONString before it goes back to the pool, so
		// the report holds strings rather than pooled objects that may be reused.
		JSONObject globalReportJson = ObjectPoolCenter.getInstance(JSONObject.class).create();
		globalReportJson.put("report_heap", reportHeap);
		globalReportJson.put("report_position", reportPosition);

		JSONObject memJson = ObjectPoolCenter.getInstance(JSONObject.class).create();
		memJson.put("availableMemory", FormatUtils.format("%.2f MB", availableMem));
		memJson.put("lowMemory", memoryInfo.lowMemory);
		memJson.put("totalMem", FormatUtils.formatWithLocale(null, "%.2f MB", (memoryInfo.totalMem * 100L / 1048576L / 100f)));
		memJson.put("loadMemoryThreshold", FormatUtils.formatWithLocale(null, "%.2f MB", memoryInfo.threshold * 100L / 1048576L / 100f));
		globalReportJson.put("appMemory", memJson.toJSONString());
		ObjectPoolCenter.getInstance(JSONObject.class).release(memJson);

		JSONObject sotrageJson = ObjectPoolCenter.getInstance(JSONObject.class).create();
		// The extra /1024 turns hundredths of MB into hundredths of GB: 64 GB is 6553600 after the
		// MB step and 6400 after /1024, printed as 64.00 GB.
		sotrageJson.put("systemStorageSize", FormatUtils.formatWithLocale(null, "%.2f GB", (systemStorageSize * 100L / 1048576L / 1024 / 100f)));
		sotrageJson.put("systemStorageAvailableSize", FormatUtils.formatWithLocale(null, "%.2f MB", systemStorageAvailableSize));
		sotrageJson.put("sdStorageSize", FormatUtils.formatWithLocale(null, "%.2f GB", (externalStorageSize * 100L / 1048576L / 1024 / 100f)));
		sotrageJson.put("sdStorageAvailableSize", FormatUtils.formatWithLocale(null, "%.2f MB", externalStorageAvailableSize));
		globalReportJson.put("storage", sotrageJson.toJSONString());
		ObjectPoolCenter.getInstance(JSONObject.class).release(sotrageJson);

		JSONObject heapMemJson = ObjectPoolCenter.getInstance(JSONObject.class).create();
		heapMemJson.put("usedMemInMB", usedMemInMB);
		heapMemJson.put("maxHeapSizeInMB", maxHeapSizeInMB);
		heapMemJson.put("availHeapSizeInMB", availHeapSizeInMB);
		heapMemJson.put("freeMemoryInMb", freeHeapInMb);
		heapMemJson.put("totalMemoryInMb", totalHeapInMb);
		globalReportJson.put("heapMemory", heapMemJson.toJSONString());
		ObjectPoolCenter.getInstance(JSONObject.class).release(heapMemJson);
		CrashReporter.logEvent("MEMORY_STATE", globalReportJson);
		// The top-level object returns to the pool only after logEvent has returned.
		ObjectPoolCenter.getInstance(JSONObject.class).release(globalReportJson);
	}

	public static final int REPORT_LIMIT = 100;

	/**
	 * 异步上报内存状态
	 */
	public static void reportMemoryAsync(final int reportHeap, final String reportPosition) {
		NetExecutors.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Any Throwable from the report is caught and printed, so it does not reach
					// the executor's thread.
					MemoryUtils.reportMemory(reportHeap, reportPosition);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		});
	}
}
