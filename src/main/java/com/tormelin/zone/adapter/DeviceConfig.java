/*
 * Shared preference keys and flags, plus a lazily computed screen-density tag and level that are
 * cached in static fields.
 */
package com.tormelin.zone.adapter;

import android.content.Context;
import android.text.TextUtils;

/**
 * 统一各个常量值
 */
public class DeviceConfig {
	/**
	 * IMEI
	 */
	public static final String IMEI_KEY = "imei";

	public static final String TRUE_VALUE = "1";

	public static final int MAX_COUNT = 10;

	public static final String PREFERENCE_NAME = "settings_preference";
	
	//cuid  存放于Preference的key名称
	public static final String CUID_KEY = "cuid_cut_cua_uid";
	
	/**
	 * "-1" and -1 mark the values as not yet computed; the first getter call fills both.
	 */
	public static String densityTag = "-1";

	public static int densityLevel = -1;

	public static final boolean ENABLE_FLAG = true;

	// 获取当前密度标志
	public static String getDensityTag(Context context) {
		if( TextUtils.equals(densityTag, "-1") ){
			// 初始化密度值
			initDensity(context);
		}
		
		return densityTag;
	}

	public static int getDensityLevel(Context context) {
		if( densityLevel == -1 ){
			// 初始化密度值
			initDensity(context);
		}
		
		return densityLevel;
	}

	/**
	 * Buckets the display density: for example 1.25 gives "2"/2, and 2.0 falls through to "3"/3.
	 */
	public static void initDensity(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		if( density <= 0.75 ){
			densityTag = "0";
			densityLevel = 0;
		}else if( density <= 1 ){
			densityTag = "1";
			densityLevel = 1;
		}
		else if( density <= 1.5 ){
			densityTag = "2";
			densityLevel = 2;
		}
		else{
		    densityTag = "3";
		    densityLevel = 3;
		}
	}
}
