/*
 * String helpers for URLs: adding query parameters not yet present, resolving a relative query
 * against a base URL, dropping session-like parameters, passing URLs to NetWriter.splitUrlAndSign,
 * and trimming surrounding quotes. All of it is plain text work with indexOf, split and substring;
 * nothing is parsed or URL-encoded. Each String variant wraps a StringBuffer variant that appends
 * in place.
 */
package com.tormelin.common;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.tormelin.netprotocol.netreader.NetWriter;

public class UrlUtils {
	public static final String[] QUOTE_CHARS = { "'", "\"" };
	public static String addQueryParam(String url,String paramName,String ... paramValues){
		StringBuffer sb = new StringBuffer(url);
		addQueryParamValues(sb,paramName,paramValues);
		return sb.toString();
	}
	/**
	 * If paramName already follows a ? or &, nothing is added; otherwise each value becomes its
	 * own pair, the first after ? when the URL has none: "a/x" with id, 1, 2 gives
	 * "a/x?id=1&id=2".
	 */
	public static void addQueryParamValues(StringBuffer url,String paramName,String ... paramValues){
		if(url.indexOf("?"+paramName+"=")==-1&&url.indexOf("&"+paramName+"=")==-1){//如果URL中没有这个参数
			for(int i=0;i<paramValues.length;i++){
				if(url.indexOf("?")==-1) { //如果URL中没有问号，就加？
					url.append("?");
				}
				else{//如果URL中有问号，
					url.append("&");
				}
				url.append(paramName);
				url.append("=");
				url.append(paramValues[i]);
			}
		}
	}
	public static String addParamsIfAbsent(String url,String ... queryParams){
		StringBuffer sb = new StringBuffer(url);
		appendParamsIfAbsent(sb,queryParams);
		return sb.toString();
	}
	public static void appendParamsIfAbsent(StringBuffer src, String ... queryParams){
		if(queryParams!=null&&queryParams.length>0){
			for(String temp:queryParams){
				if(!TextUtils.isEmpty(temp)){
					// Each item is a whole key=value string; empty items are skipped, as are items
					// already found right after a ? or &.
					if(src.indexOf("?"+temp)==-1&&src.indexOf("&"+temp)==-1){
						if(src.indexOf("?")==-1){
							src.append("?");
						} else {
							src.append("&");
						}
						src.append(temp);
					}
				}
			}
		}
	}
	public static String stripUrlSign(String url) {
		return NetWriter.splitUrlAndSign(url);
	}
	static public String resolveRelativeUrl(final String parentUrl, final String childUrl) {
		String opaqueUrl = childUrl;
		if (!URLUtil.isNetworkUrl(opaqueUrl) && URLUtil.isNetworkUrl(parentUrl)) {
			// 相对路径
			String baseURL = parentUrl;
			int pos = baseURL.indexOf('?');
			if (pos > 0) {
				baseURL = baseURL.substring(0, pos);
			}
			if (opaqueUrl.startsWith("?")) {
				opaqueUrl = baseURL.substring(0, baseURL.lastIndexOf('/') + 1)
						+ opaqueUrl;
			} else {
				opaqueUrl = baseURL.substring(0, baseURL.lastIndexOf('/')) + "?"
						+ opaqueUrl;
			}
		}
		return opaqueUrl;
	}
	//下面的功能主要是为了如下，把URL中所有的sessionId参数，和其它没用的参数去掉
	public static String removeSessionParams(String originUrl){
		String targetUrl = originUrl;
        // 如果不为空
		if(originUrl!=null&&!originUrl.equals("")){
			targetUrl = originUrl.replaceAll("'", "");
			//如果带参数则进行处理
			String[] urlArray = targetUrl.split("\\?");
			if(urlArray.length<2){
			    //如果不带参数，直接返回
                return targetUrl;
            }else{
                //执行参数清洗工作
                StringBuffer stringBuffer = new StringBuffer(urlArray[0]);
                stringBuffer.append("?");
                String[] queryParamArray = urlArray[1].split("&");
                for(String temp:queryParamArray){
                    if(!temp.toLowerCase().contains("sid=")&&!temp.toLowerCase().contains("ver=")&&!temp.toLowerCase().contains("mt=")){
                        if(stringBuffer.charAt(stringBuffer.length()-1)=='?'){
                            stringBuffer.append(temp);
                        }else{
                            stringBuffer.append("&"+temp);
                        }
                    }
                }
                targetUrl = stringBuffer.toString();
            }
		}else{
			return null;
		}

		return targetUrl;
	}
    public static String cleanUrlSign(String sourceUrl) {
        String resultURL = NetWriter.splitUrlAndSign(sourceUrl);
        return resultURL;
    }

	/**
	 * 去除字符串左右两边的引号
	 */
	public static String trimQuotes(String value){
		return trimQuotesWith(value,null);
	}
	
	/**
	 * With no quoteString, single and then double quotes are each peeled once, so a value wrapped
	 * in single quotes around double quotes loses both pairs. Whitespace is trimmed only
	 * afterwards, so quotes behind leading spaces stay.
	 */
	public static String trimQuotesWith(String value,String quoteString){
		String trimmedValue = value;
		if (TextUtils.isEmpty(quoteString)) {
			for (String quote: QUOTE_CHARS) {
				trimmedValue = trimQuoteChar(trimmedValue, quote);
			}

		} else {
			trimmedValue = trimQuoteChar(trimmedValue, quoteString);
		}

		if (!TextUtils.isEmpty(trimmedValue)) {
			trimmedValue = trimmedValue.trim();
		}

		return trimmedValue;
	}

	/**
	 * Removes one leading and one trailing character when both match quoteString and the value is
	 * longer than 1. If the inner text still holds the quote past its first character, the
	 * original is returned, so 'it's' stays unchanged.
	 */
	public static String	trimQuoteChar(String value,String quoteString){
		String trimmedValue = value;
		if (!TextUtils.isEmpty(trimmedValue) && trimmedValue.length() > 1 && trimmedValue.startsWith(quoteString) && trimmedValue.endsWith(quoteString)) {
			trimmedValue = trimmedValue.substring(1, trimmedValue.length() - 1);
			if (trimmedValue.indexOf(quoteString) > 0) {
				trimmedValue = value;
			}
		}
		return trimmedValue;
	}
}
