/*
 * Base for objects built from server response bytes. The byte[] constructor hands the data to the
 * subclass's parseData and logs any Throwable, so construction never throws. A failed parse leaves
 * resultState at whatever was set so far, or 0 if nothing was set. Callers then test isSuccess
 * against the result-code constants. The static helpers turn strings into numbers or booleans with
 * a fallback instead of an exception, and split or unquote delimited text.
 */
package com.tormelin.netprotocol;

import android.text.TextUtils;

import java.io.Serializable;

import app.util.core.ErrorLogger;

public abstract class BaseNdData implements Serializable {
	private static final String TAG = "BaseNdData";
	protected static final long serialVersionUID = 1L;
	/**
	 * 服务器返回数据有误
	 */
	public static final int RESULT_SEVER_RESPONSE_ERROR = -99;
	/**
	 * 服务器异常
	 */
	public static final int RESULT_SERVEREXCEPTION = 10002;

	/**
	 * 操作成功
	 */
	public static final int RESULT_SUCCSSED = 10000;

	/**
	 * 通用错误
	 */
	public static final int RESULT_COMMONERROR = 10001;

	/**
	 * 
	 * 需要充值
	 */
	public static final int RESULT_NEED_CHARGE = 10011;

	/**
	 * 积分余额不足
	 */
	public static final int RESULT_JIFEN_NOT_ENOUGH = 10014;

	/**
	 * 请重新登录
	 */
	public static final int ERROR_RELOGIN = 10003;

	/**
	 * Default separator used by split(String); it is passed to String.split, so it is treated as a
	 * regular expression.
	 */
	public static final String SEPARATOR = "#";

	/**
	 * Stripped in this order when no sign is given, so single quotes are removed before double
	 * quotes.
	 */
	private static final String[] INTERPUNCTIONS = new String[] { "'", "\"" };

	/**
	 * Paging block; setPageInfo copies all four counters from another instance.
	 */
	public static class Pagination implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * 总记录数
		 */
		public int recordNum;

		/**
		 * 每页条数
		 */
		public int pageSize;

		/**
		 * 当前页索引
		 */
		public int pageIndex;

		/**
		 * 总页数
		 */
		public int pageNum;

		/**
		 * A null argument leaves the current values unchanged.
		 */
		public void setPageInfo(Pagination pagination) {
			if (pagination != null) {
				recordNum = pagination.recordNum;
				pageSize = pagination.pageSize;
				pageIndex = pagination.pageIndex;
				pageNum = pagination.pageNum;
			}
		}

		@Override
		public String toString() {
			return "recordNum: " + recordNum + ", pageSize: " + pageSize
					+ ", pageIndex: " + pageIndex + ", pageNum: " + pageNum;
		}
	}

	/**
	 * 当前操作结果
	 * 
	 * @see BaseNdData#RESULT_SUCCSSED
	 * @see BaseNdData#RESULT_SEVER_RESPONSE_ERROR
	 * @see BaseNdData#RESULT_SERVEREXCEPTION
	 * @see BaseNdData#RESULT_COMMONERROR
	 */
	public int resultState;

	/**
	 * 返回操作结果消息
	 */
	public String errMsg;

	protected final byte ND_TYPE_INT = 0;
	protected final byte ND_TYPE_LONG = 1;
	protected final byte ND_TYPE_DOUBLE = 2;
	protected final byte ND_TYPE_FLOAT = 3;
	protected final byte ND_TYPE_STRING = 4;

	/**
	 * 是否操作成功
	 * 
	 * @return true(是),false(否)
	 */
	public boolean isSuccess() {
		// Only 10000 counts as success; every other code, including the default 0, reports false.
		return resultState == RESULT_SUCCSSED;
	}

	/**
	 * Returns an instance whose parseData does nothing, so resultState stays 0 and isSuccess is
	 * false until a caller sets it.
	 */
	public static BaseNdData create() {
		return new BaseNdData() {
			@Override
			public void parseData(byte[] result) {

			}
		};
	}

	/**
	 * 字符转布尔
	 */
	public static boolean parseBoolean(String value) {
		try {
			// Accepts "1" or any casing of "true". For null, toLowerCase throws and the exception
			// is caught, giving false. Example: "TRUE" gives true, "yes" gives false.
			return "1".equals(value) || "true".equals(value.toLowerCase());
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 字符转浮点值
	 */
	public static float parseFloat(String value) {
		return parseFloat(value, 0f);
	}

	/**
	 * 字符转浮点值
	 */
	public static float parseFloat(String value, float defaultValue) {
		try {
			// Null, blank or malformed text returns defaultValue, e.g. parseFloat("1.5x", 2f)
			// gives 2.0.
			return Float.parseFloat(value);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * 字符转整型
	 */
	public static int parseInt(String value) {
		return parseInt(value, 0);
	}

	/**
	 * 字符转整型
	 */
	public static int parseInt(String value, int defaultValue) {
		try {
			// Malformed or out-of-range input such as "3000000000" returns defaultValue rather
			// than throwing.
			return Integer.parseInt(value);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * 字符转long
	 */
	public static long parseLong(String value) {
		return parseLong(value, 0l);
	}

	/**
	 * 字符转long
	 */
	public static long parseLong(String value, long defaultValue) {
		try {
			return Long.parseLong(value);
		} catch (Exception e) {
			e.getMessage();
			return defaultValue;
		}
	}

	/**
	 * 拆分字符 默认以“#”分割
	 */
	public static String[] split(String value) {
		return split(value, SEPARATOR);
	}

	/**
	 * 拆分字符以指定符号分割
	 */
	public static String[] split(String value, String separator) {
		// Null or empty input yields null, not an empty array. Trailing empty pieces are dropped,
		// so "a#b#" gives [a, b].
		return TextUtils.isEmpty(value) ? null : value.split(separator);
	}

	/**
	 * 去除前后指定符号
	 * 
	 * @param sign
	 *            符号，为空时去除前后的单引号和双引号
	 */
	public static String withoutForeAftInterpunction(String value, String sign) {
		// With an empty sign both quote kinds are stripped one after the other, so '"x"' becomes
		// x. Trimming happens only afterwards, so " 'x' " keeps its quotes and returns 'x'.
		if (TextUtils.isEmpty(sign)) {
			for (String s : INTERPUNCTIONS) {
				value = withoutForeAftSingleSign(value, s);
			}
		} else {
			value = withoutForeAftSingleSign(value, sign);
		}
		return (!TextUtils.isEmpty(value)) ? value.trim() : value;
	}

	private static String withoutForeAftSingleSign(String value, String sign) {
		// Requires at least two characters, so a lone quote is returned unchanged. The sign is
		// removed only once from each end, e.g. 'a'b' stays as is because the inner text a'b still
		// holds the sign at index 1.
		if (!TextUtils.isEmpty(value) && value.length() > 1 && value.startsWith(sign)
				&& value.endsWith(sign)) {
			String newValue = value.substring(1, value.length() - 1);
			if (newValue.indexOf(sign) > 0) {// 中间仍含有该符号时保持原样
				return value;
			}
			return newValue;
		}
		return value;
	}

	public BaseNdData() {
	}

	/**
	 * parseData runs before subclass field initializers, so a subclass field with an explicit
	 * initializer would overwrite what parseData stored.
	 */
	public BaseNdData(byte[] data) {
		try {
			parseData(data);
		} catch (Throwable e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * 解析数据
	 */
	public abstract void parseData(byte[] data);

}
