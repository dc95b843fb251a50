/*
 * HttpCallback base that records which kind of query started the pull, one of initial load,
 * refresh or load more.
 */
package com.tormelin.common.data;

import com.tormelin.extend.HttpCallback;

/**
 * 数据拉取Listener
 */
@SuppressWarnings("deprecation")
public abstract class SimpleOnPullDataListener<T> extends HttpCallback<T> {
	/**
	 * 初次加载数据
	 */
	public static final int QUERY_MODE_INIT = 0;
	/**
	 * 刷新数据
	 */
	public static final int QUERY_MODE_REFRESH = 1;
	/**
	 * 加载更多数据
	 */
	public static final int QUERY_MODE_LOAD_MORE = 2;

	/**
	 * Set once in the constructor; not checked against the three QUERY_MODE values.
	 */
	private int queryMode;

	public SimpleOnPullDataListener(int queryMode) {
		super(0);
		this.queryMode = queryMode;
	}
	
	public int getQueryMode() {
		return queryMode;
	}
}
