/*
 * Generic response envelope: status code, message, success flag, item list and pagination.
 */
package com.tormelin.netprotocol;

import java.util.List;

/**
 *统一接口协议数据体
 */
public class UniformData<T> {
	public int code;
	public String message;
	public boolean isSuccess;
	public List<T> content;
	public BaseNdData.Pagination pagination;
}
