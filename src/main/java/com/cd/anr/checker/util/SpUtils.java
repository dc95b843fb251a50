/*
 * Keeps a queue of pending report events in SharedPreferences as one string, with records split by
 * ";" and fields by "#" (tag, data, save time, duration). saveReportData with a tag appends a
 * record by reading the whole string and writing it back. reportDatas waits 5 s on Matrix's
 * default handler, then replays every well-formed record through MyUtils.reportData and clears the
 * store.
 */
package com.cd.anr.checker.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cd.ads.StackTraceFormatter;
import com.tormelin.shennong.utils.AppInfoUtils;
import com.tencent.matrix.util.MatrixHandlerThread;
import com.tencent.matrix.util.MatrixLog;

public class SpUtils {

	private final static String TAG = "Matrix.SpUtils";

	private static final String ANRHOOKER_REPORT = "anrhooker_reportdata";//上报数据
	private static final String ANRHOOKER_REPORT_KEY = ANRHOOKER_REPORT + "_key";//上报数据
	private final static String SPLIT_TAG = "#";


	public static void runReportDatas() {
		reportDatasInternal();
	}

	public static String getReportData() {
		// Returns "" when there is no application, no preferences, or any throwable, so callers
		// can treat "" as an empty queue.
		String data = "";
		try {
			Context app = AppInfoUtils.getApplication();
			if(app != null) {
				SharedPreferences sp = app.getSharedPreferences(ANRHOOKER_REPORT, Context.MODE_PRIVATE);
				if(sp != null) {
					data = sp.getString(ANRHOOKER_REPORT_KEY, "");
				} else {
					MatrixLog.i(TAG, "getReportData --> sp == null ");
				}
			} else {
				MatrixLog.i(TAG, "getReportData --> app == null ");
			}
		} catch (Throwable e) {
			MatrixLog.e(TAG, StackTraceFormatter.format(e, new StringBuilder("getReportData --> error : ")));
		}
		return data;
	}

	/**
	 * 上报数据
	 */
	private static void reportDatasInternal() {
		String data = getReportData();
		MatrixLog.i(TAG, "reportDatas --> data : "+data);
		if(!TextUtils.isEmpty(data)) {
			String[] dataArray = data.split(";");
			if (dataArray != null && dataArray.length > 0) {
				for (String itemData : dataArray) {
					try {
						// A "#" inside tag or data yields more than four fields, and that record
						// is skipped.
						String[] tagData = itemData.split(SPLIT_TAG);
						// Records without exactly four fields are dropped silently; parse errors
						// are caught per record, so one bad record does not stop the rest.
						if (tagData != null && tagData.length == 4) {
							String eventName = tagData[0];
							String trackData = tagData[1];
							long time = Long.parseLong(tagData[2]);
							long timePro = Long.parseLong(tagData[3]);
							MyUtils.INSTANCE.reportData(eventName, trackData, "", 3, 0, 0, timePro, time);
						}
					} catch (Throwable e) {
						MatrixLog.e(TAG, "reportDatas --> " + e);
					}
				}
			}
			// Clears the whole queue after the loop, malformed records included, so no record is
			// replayed twice.
			saveReportData("");
		}
	}

	/**
	 * 延迟上报数据
	 */
	public static void reportDatas() {
		MatrixHandlerThread.getDefaultHandler().postDelayed(() -> SpUtils.runReportDatas(), 5000);
	}

	public static void saveReportData(String tag, String data, long timePro) {
		// Example: stored "a#x#100#5", then tag "b", data "y", duration 7 at time 200 gives
		// "a#x#100#5;b#y#200#7".
		StringBuilder sb = new StringBuilder(getReportData());
		if(sb.length() > 0) {
			sb.append(";");
		}
		// Concatenating with "" writes a null tag or data as "null".
		sb.append(tag+"");
		sb.append(SPLIT_TAG);
		sb.append(data+"");
		sb.append(SPLIT_TAG);
		sb.append(System.currentTimeMillis());// 上报时间
		sb.append(SPLIT_TAG);
		sb.append(timePro);// 耗时
		saveReportData(sb.toString());
	}

	public static void saveReportData(String data) {
		MatrixLog.i(TAG, "saveReportData --> data : "+data);
		Context app = AppInfoUtils.getApplication();
		// A null argument leaves storage unchanged, while "" clears it.
		if(app != null && data != null) {
			SharedPreferences sp = app.getSharedPreferences(ANRHOOKER_REPORT, Context.MODE_PRIVATE);
			if(sp != null) {
				// commit writes synchronously, so a read right after sees the new value.
				sp.edit().putString(ANRHOOKER_REPORT_KEY, data).commit();
			}
		}
	}


}
