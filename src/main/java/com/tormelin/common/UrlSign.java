/*
 * Signs a URL through a native library loaded at class initialisation; sign runs one call at a
 * time.
 */
package com.tormelin.common;

import android.content.Context;

public class UrlSign {
	static {
		// 加载签名库
		System.loadLibrary("urlsign");
	}

	/**
	 * 创建对象
	 */
	public UrlSign() {

	}

	public native static String getNativeData(String url, Context context);// URL加签

	public synchronized static String sign(String url, Context context) {
		return getNativeData(url, context);
	}

}
