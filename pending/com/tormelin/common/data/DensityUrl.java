package com.tormelin.common.data;

import app.text2.StringUtils;

public class DensityUrl {
	public static final String DENSITY_PARAM = "density=";

	public static final String CHAR_START = "?";
	
	public static final String CHAR_AND = "&";
	
	public static String append(String url) {
		return append(url, 480);
	}
	
	/**
	 * Returns 0 when the parameter is missing or not an integer.
	 */
	public static int extractDensityFrom(String url){
		if(url.contains(DENSITY_PARAM)){
			try{
				// Takes the first "density=" occurrence and stops at the next '&'.
				String ret = url.substring(url.indexOf(DENSITY_PARAM) + DENSITY_PARAM.length());
				int pos = ret.indexOf(CHAR_AND);
				if(pos > -1){
					ret = ret.substring(0, pos);
					return Integer.valueOf(ret);
				}else{
					return Integer.valueOf(ret);
				}
			}catch(Throwable e){
				return 0;
			}
		}else{
			return 0;
		}
	}
	
	/**
	 * Null or empty yields ""; an existing density parameter is kept as is.
	 */
	public static String append(String url, int density) {
		if (StringUtils.isEmpty(url)) {
			return "";
		}
		
		if(url.contains(DENSITY_PARAM)){
			return url;
		}
		if(url.contains(CHAR_START)){ //带?的URL已有参数
			url += CHAR_AND;
		}else{
			url += CHAR_START;
		}
		url += DENSITY_PARAM + density;
		return url;
	}
}
