/*
 * String formatting that does not throw: format and formatWithLocale wrap String.format, send any
 * failure with the pattern and joined arguments to CrashReporter, and return an empty string.
 * formatResource first loads its pattern from the app context's string resources. formatDecimal
 * renders floats through two shared DecimalFormat patterns.
 */
package app.util;

import java.text.DecimalFormat;
import java.util.Locale;

import analytics.CrashReporter;
import app.device.ActivityRunner;
import app.text2.StringUtils;
import app.util.core.ErrorLogger;

public class FormatUtils {
	public static DecimalFormat twoDecimalFormat;
	public static DecimalFormat threeDecimalFormat;
	static {
		twoDecimalFormat = new DecimalFormat("0.##");
		threeDecimalFormat = new DecimalFormat("0.###");
	}

	public static String format(String format, Object...args){
		return formatWithLocale(null, format, args);
	}

	public static String formatWithLocale(Locale locale, String format, Object... args) {
		try {
			// A null locale uses String.format's default locale, so separators follow the device
			// setting.
			return locale == null ? String.format(format, args) : String.format(
					locale, format, args);
		} catch (Exception e) {
			CrashReporter.logError(e,format, StringUtils.joinObjects(args));
		}
		return "";
	}

	/**
	 *功能描述: 将一个浮点数转成字符串形式
	 * @param value 浮点数
	 * @param decimalDigits 格式选择：<=0 原样输出，1 最多三位小数，其他最多两位小数
	 * @return java.lang.String
	 */
	public static String formatDecimal(float value, int decimalDigits) {
		String result = "";
		// For 3.14159f: 0 or less gives "3.14159", 1 gives "3.142", and 2 or more gives "3.14";
		// trailing zeros are dropped, so 2.5f with 1 gives "2.5".
		if (decimalDigits <= 0) {
			result = String.valueOf(value);
		} else if (decimalDigits == 1) {
			result = threeDecimalFormat.format(value);
		} else {
			result = twoDecimalFormat.format(value);
		}
		return result;
	}
	
	
	/**
	 * 功能描述: 使用字符串资源格式化
	 * @param resId
	 * @param args
	 * @return java.lang.String
	 */
	public static String formatResource(int resId, Object... args) {
		try {
			// A missing resource or an unset appContext throws here; the error is logged to both
			// loggers and "" is returned.
			return formatWithLocale(null, ActivityRunner.appContext.getString(resId), args);
		} catch (Exception e) {
			ErrorLogger.log(e);
			CrashReporter.logException(e);
		}
		return "";
	}
}
