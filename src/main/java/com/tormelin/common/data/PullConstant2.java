/*
 * Message codes for the pull handler, error codes, and the cache lifetime used as the refresh
 * delay.
 */
package com.tormelin.common.data;

/**
 * 通用单一数据拉取模块
 */
public interface PullConstant2 
{
	/**
	 * MSG_UPDATE_DATA 更新数据，MSG_PULL_DATA 开始拉取数据，MSG_ON_ERROR 拉取出错
	 */
	public static final int MSG_UPDATE_DATA = 2100;
    public static final int MSG_PULL_DATA = 2101;
    public static final int MSG_ON_ERROR = 2102;
    public static final int MSG_DRAWABLE_SUCCESS = 2220;
    /**
     * Two codes mean network not alive: -100 and 10030.
     */
    public static final int ECODE_NETWORK_NOT_ALIVE = -100;
    public static final int ECODE_NETWORK_NOT_ALIVE_NEW = 10030;
    public static final int ECODE_REQUEST_ERROR = -101;
    public static final int ECODE_RESPONES_ERROR = -102;
    public static final int ECODE_NONE_LOGIN = -103;
    public static final int ECODE_ARGS_ERROR = -104;
    public static final int ECODE_OTHER_ERROR = -109;
    public static final int ECODE_CACHE_OVER_DUE = -110;
    /**
     * Same value as ECODE_CACHE_OVER_DUE (-110), so a code comparison cannot tell these two apart.
     */
    public static final int ECODE_CACHE_NOT_EXIST = -110;
    public static final int ECODE_PARSE_DATA_ERROR = -108;
    //缓存有效期10分钟
    public static  final long DELAY_UPDATE_DATA = 10 * 60 * 1000;
}
