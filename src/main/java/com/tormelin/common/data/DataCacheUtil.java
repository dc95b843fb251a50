/*
 * Builds the cache file path for a network response from the account, action id, app version, the
 * SuperTable version of the response class, the public fields of a flag object and the request
 * values. The assembled key is URL-encoded, placed into a TEMP_DIR-based .dat file name and
 * resolved through PathUtils.
 */
package com.tormelin.common.data;

import android.content.ContentValues;
import android.text.TextUtils;

import com.tormelin.AccountHelper;
import com.tormelin.browser.filebrowser.FileBrowser;
import com.tormelin.netprotocol.SuperTable;

import java.lang.reflect.Field;
import java.util.Map;

import analytics.FlagBase;
import app.data.AppUtils;
import app.util.FormatUtils;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import storage.PathUtils;

public class DataCacheUtil {
	public static final String PAHT_TEMP = FileBrowser.TEMP_DIR;
	public static final String PATH_FORMAT_DATA = PAHT_TEMP + "%1$s.dat";
	
	/**
	 * 获取网络数据的缓存地址
	 * @param actionId 网络协议ID
	 * @param flag 特殊的协议参数标志
	 * @param clazz 用于读取SuperTable版本
	 **/
	public static String getNdDataPath(int actionId, FlagBase flag, ContentValues values, Class<?> clazz) {
		String path = null;
		try {
			UserSessionInfo ui = SessionManager.current;
			StringBuilder sb = new StringBuilder();
			// A missing session uses '__' in place of the account, so all requests made without a
			// session share keys.
			sb.append(ui == null ? "__" : ui.getAccount())
			.append("ACT").append(actionId);
			//版本号
			sb.append("ver").append("=").append(AccountHelper.version);
			//超级版本号 用于表明数据结构修改
			int superVer = getSuperVersion(clazz);
			// Example without flag or values: no session, action 5 and superVer 1 give
			// '__ACT5ver=' + version + 'superver=1'.
			sb.append("superver").append("=").append(superVer);
			
			//特殊数据类型
			if (flag != null && flag.flag > 0) {
					sb.append(flag.flag);
					Field[] field = flag.getClass().getFields();
					if (field != null && field.length > 0) {
						for (Field f : field) {
							sb.append(f.getName()).append("=");//参数名称
							//安全取值
							Class<?> fc = f.getType();
							if (fc == int.class) {
								sb.append(f.getInt(flag));
							} else if (fc == long.class) {
								sb.append(f.getLong(flag));
							} else if (fc == float.class) {
								sb.append(f.getFloat(flag));
							} else if (fc == char.class) {
								sb.append(f.getChar(flag));
							} else if (fc == boolean.class) {
								sb.append(f.getBoolean(flag));
							} else {
								sb.append(f.get(flag));
							}
						}
					}
			}
			if (values != null && values.size() > 0) {
				for (Map.Entry<String, Object> pair : values.valueSet()) {
					if (pair == null) {
						continue;
					}
					String key = pair.getKey();
					Object value = pair.getValue();
					// Empty keys, null values and 'nickname' are left out, so requests differing
					// only in nickname map to the same path.
					if (TextUtils.isEmpty(key) || key.equals("nickname") || value == null) {
						continue;
					}
					sb.append(key).append("=")
					.append(value).append(", ");
				}
			}
			String fileName = FormatUtils.format(PATH_FORMAT_DATA, AppUtils.encodeUrl(sb.toString()));
			path = PathUtils.resolvePath(fileName);
		} catch (Exception ex) {
			String msg = ex.getMessage();
		}
		// Any exception while building leaves the result null.
		return path;
	}

	public static int getSuperVersion(Class<?> clazz) {
		//默认版本为1，带SuperTable注解时取注解中的版本
		int superVer = 1;
		if (clazz != null && clazz.isAnnotationPresent(SuperTable.class)) {
			SuperTable mapping = clazz.getAnnotation(SuperTable.class);
			superVer = mapping.version();
		}
		return superVer;
	}
}
