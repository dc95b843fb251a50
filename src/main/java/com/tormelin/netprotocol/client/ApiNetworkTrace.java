package com.tormelin.netprotocol.client;

import java.util.ArrayList;

/**
 * Holds the switches that decide which requests get detailed network tracing.
 */
public class ApiNetworkTrace {
	public boolean enable;		//是否启用, 如果不启用, 以下变量都无意义
	public boolean needDetail;	//是否收集详细信息, true: 对所有接口收集信息, false: 只对hostList中的接口收集信息
	public ArrayList<String> hostList = new ArrayList<String>();	//需要收集详细信息的接口域名列表
}
