package com.tormelin.extend.data;

/**
 * 拉取接口的错误代码
 */
public interface PullCode {
	
	/**
	 * 连接断开、超时；服务器端返回 <code>null</code>
	 */
	public static final int ECODE_RESPONES_ERROR = -102;
	
	/**
	 * 接口存在，但由于网络问题未能连接上；服务器端返回 <code>null</code>
	 */
	public static final int ECODE_NETWORK_NOT_ALIVE = -100;
	/**
	 * 网络未连接的错误码, 用于处理登录登出
	 */
	public static final int ECODE_NETWORK_NOT_ALIVE_NEW = 10030;
	
	/**
	 * 接口存在，返回数据解析错误；服务器端返回 <code>null</code>
	 */
	public static final int ECODE_PARSE_DATA_ERROR = -108;
	
	/**
	 * 接口未配置url；本地
	 */
	public static final int ECODE_URL_NULL = -109;
}
