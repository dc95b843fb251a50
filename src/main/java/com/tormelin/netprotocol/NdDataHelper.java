/*
 * Fetches plugin listings over HTTP and caches them in static fields shared by every caller.
 * getPlugInCenter refreshes the center listing when it is missing or older than OUT_DATE_MILLIS,
 * then copies any PDF or listen entries into their own per-type caches. getPlugInDataOnly serves
 * those caches and fetches a type alone only when its cache lacks a successful non-empty list.
 * getInterfaceUrl builds the signed query used by every listing fetch, and clearPlugInTmp resets
 * the caches and the refresh timestamp. The helper also tracks per-user sign-in tip days in
 * preferences and requests sign data.
 */
package com.tormelin.netprotocol;

import com.tormelin.AccountHelper;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.netreader.NetWriter;

import app.data.AppUtils;
import app.text2.FileUtils;

import prefs.PreferenceHelper;

import crypto.Md5Digest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NdDataHelper
{
	/**
	 * 保存最后签到提示时间前缀
	 */
	private static final String LAST_SIGN_TIME_TIP = "lastSignTipTime";

	/**
	 * 会话签名混淆字
	 */
	private static final String SESSIONSIGNCONFUSION = "<SESSION_SIGN_SALT>";

	/**
	 * Written only by getPlugInCenter and reset by clearPlugInTmp; hasCenterDataTmp decides
	 * whether it can be reused.
	 */
	private static NdPlugInData ndCenterData;

	/**
	 * Per-type caches are filled either by a direct fetch in getPlugInDataOnly or by the fan-out
	 * in getPlugInCenter.
	 */
	private static NdPlugInData ndPdfData;

	private static NdPlugInData ndListenData;

	/**
	 * 60*60*1000*24*14 = 1,209,600,000 ms, i.e. 14 days; the int product fits below
	 * Integer.MAX_VALUE before widening to long.
	 */
	public static final long OUT_DATE_MILLIS = 60 * 60 * 1000 * 24 * 14;

	/**
	 * 0 makes the first getPlugInCenter call count as expired.
	 */
	private static long lastUpdateTime = 0l;

	/**
	 * 通过类型在缓存中获取数据
	 */
	public static NdPlugInData getPlugInDataOnly(int type)
	{
		// Only PDF and listen types are served; any other type returns null. A direct fetch sends
		// TYPE_CENTER as type and the requested type as piti, page 1 of size 10. A failed fetch
		// stores null, so the next call tries again.
		switch (type)
		{
		case NdPlugInData.PlugInType.TYPE_PDF:
			if (!hasSingleData(type))
			{
				ndPdfData = getPlugInData(NdPlugInData.PlugInType.TYPE_CENTER, type, 1, 10);
			}
			return ndPdfData;
		case NdPlugInData.PlugInType.TYPE_LISTEN:
			if (!hasSingleData(type))
			{
				ndListenData = getPlugInData(NdPlugInData.PlugInType.TYPE_CENTER, type, 1, 10);
			}
			return ndListenData;
		}
		return null;
	}

	/**
	 * 获取中心数据
	 */
	public static NdPlugInData getPlugInCenter()
	{
		// With lastUpdateTime 0 the elapsed time is far above 14 days, forcing a fetch.
		boolean isOutMillis = (System.currentTimeMillis() - lastUpdateTime) > OUT_DATE_MILLIS;
		if (!hasCenterDataTmp() || isOutMillis)
		{
			// The timestamp is taken before fetching. A failed fetch still refetches next time,
			// because hasCenterDataTmp stays false.
			lastUpdateTime = System.currentTimeMillis();
			ndCenterData = getPlugInData(NdPlugInData.PlugInType.TYPE_CENTER, NdPlugInData.PlugInType.TYPE_CENTER, 1, 10);
			if (hasCenterDataTmp())
			{
				// Existing per-type objects are reused; only their state and list are replaced.
				ndPdfData = ndPdfData == null ? new NdPlugInData() : ndPdfData;
				ndListenData = ndListenData == null ? new NdPlugInData() : ndListenData;
				// Each matching entry replaces that type's list with a one-element list, so with
				// two PDF entries only the later one remains in ndPdfData.
				for (int index = 0; index < ndCenterData.getDataList().size(); index++)
				{
					int type = ndCenterData.getDataList().get(index).getType();
					switch (type)
					{
					case NdPlugInData.PlugInType.TYPE_PDF:
						ndPdfData.setResultState(ndCenterData.getResultState());
						ArrayList<NdPlugInData.PlugInData> pdf = new ArrayList<NdPlugInData.PlugInData>();
						pdf.add(ndCenterData.getDataList().get(index));
						ndPdfData.setDataList(pdf);
						break;
					case NdPlugInData.PlugInType.TYPE_LISTEN:
						ndListenData.setResultState(ndCenterData.getResultState());
						ArrayList<NdPlugInData.PlugInData> listen = new ArrayList<NdPlugInData.PlugInData>();
						listen.add(ndCenterData.getDataList().get(index));
						ndListenData.setDataList(listen);
						break;
					}
				}
			}
		}
		return ndCenterData;
	}

	/**
	 * 获取字体列表
	 */
	public static NdPlugInData getTypefaceList(int pageIndex, int pageSize)
	{
		// piti 0 is left out of the query by getInterfaceUrl.
		return getPlugInData(NdPlugInData.PlugInType.TYPE_TYPEFACE, 0, pageIndex, pageSize);
	}

	/**
	 * 获取插件列表
	 */
	private static NdPlugInData getPlugInData(int type, int piti, int pageIndex, int pageSize)
	{
		// Returns null when no stream is opened, the parsed state is not success, or an
		// IOException occurs. Parse errors are caught in the BaseNdData constructor, so only
		// resultState decides acceptance.
		NdPlugInData result = null;
		InputStream is = null;
		try
		{
			HttpHelper.Builder builder = new HttpHelper().builder();
			builder.url = getInterfaceUrl(type, piti, pageIndex, pageSize);
			builder.sync = true;
			is = builder.getInputStream();
			if (is != null)
			{
				NdPlugInData ndPlugInData = new NdPlugInData(readBytes(is));
				if (ndPlugInData.getResultState() == BaseNdData.RESULT_SUCCSSED)
				{
					result = ndPlugInData;
				}
			}
		}
		catch (IOException e)
		{
			e.getMessage();
			result = null;
		}
		finally
		{
			FileUtils.closeQuietly(is);
		}
		return result;
	}

	/**
	 * 获取插件接口地址
	 */
	public static String getInterfaceUrl(int type, int piti, int pageIndex, int pageSize)
	{
		// Query order is ts, sessionid, sign, pi, ps, then piti only when it is nonzero.
		NetWriter writer = new NetWriter("");
		// The session count picks the SIGN_KEYS entry, so it must be a valid index into that
		// array.
		int sessionCount = AppUtils.getSessionCount();
		writer.append("ts", sessionCount);
		String sessionId = AccountHelper.getSessionId();
		writer.append("sessionid", sessionId);
		// The four parts are joined with no separator: "4", the session count, the session id,
		// then the salt followed by the key. The Md5Digest result of that text is sent as sign.
		String sign = new Md5Digest().digest(String.format("%1$s%2$s%3$s%4$s", "4", sessionCount, AccountHelper.getSessionId(), SESSIONSIGNCONFUSION + AccountHelper.SIGN_KEYS[sessionCount]));
		writer.append("sign", sign);
		writer.append("pi", pageIndex);
		writer.append("ps", pageSize);
		if (piti != 0)
		{
			writer.append("piti", piti);
		}
		return writer.urlWithOutSign();
	}

	/**
	 * 获取上次签到时间
	 */
	public static long getLastSignTime(long id)
	{
		// Defaults to 0 when nothing was stored for this id.
		return PreferenceHelper.getInstance().getLong(LAST_SIGN_TIME_TIP + id, 0);
	}

	/**
	 * 设置上次签到时间
	 * 
	 * @param id
	 *            用户ID
	 */
	public static void setLastSignTime(long id, long time)
	{
		PreferenceHelper.getInstance().putLong(LAST_SIGN_TIME_TIP + id, time);
	}

	/**
	 * 清除插件缓存
	 */
	public static void clearPlugInTmp()
	{
		lastUpdateTime = 0l;
		ndCenterData = null;
		ndPdfData = null;
		ndListenData = null;
	}

	/**
	 * 是否需要签到提示
	 */
	public static boolean needSignInTip(long id)
	{
		// Compares calendar days as yyyy/MM/dd strings in the default time zone, so a tip is due
		// whenever the stored time falls on another day. For example, a stored time of 23:59
		// yesterday gives true, and one hour ago today gives false. A never-stored id reads 0, the
		// epoch, which never matches today.
		Date date = new Date(System.currentTimeMillis());
		Date lastSignTime = new Date(getLastSignTime(id));

		DateFormat simpleDateformat = new SimpleDateFormat("yyyy/MM/dd");// 设置日期格式
		String dateStriing = simpleDateformat.format(date);
		String lastSignTimeString = simpleDateformat.format(lastSignTime);
		return !dateStriing.equals(lastSignTimeString);
	}

	/**
	 * 是否有缓存中心数据
	 */
	public static boolean hasCenterDataTmp()
	{
		// Usable only when present, successful and holding at least one entry.
		return ndCenterData != null && ndCenterData.getResultState() == BaseNdData.RESULT_SUCCSSED && ndCenterData.getDataList() != null
				&& ndCenterData.getDataList().size() > 0;
	}

	/**
	 * 是否有特定缓存数据
	 */
	public static boolean hasSingleData(int type)
	{
		// Same test as hasCenterDataTmp, applied to the PDF or listen cache; other types give
		// false.
		switch (type)
		{
		case NdPlugInData.PlugInType.TYPE_PDF:
			return ndPdfData != null && ndPdfData.getResultState() == BaseNdData.RESULT_SUCCSSED && ndPdfData.getDataList() != null
					&& ndPdfData.getDataList().size() > 0;
		case NdPlugInData.PlugInType.TYPE_LISTEN:
			return ndListenData != null && ndListenData.getResultState() == BaseNdData.RESULT_SUCCSSED && ndListenData.getDataList() != null
					&& ndListenData.getDataList().size() > 0;
		}
		return false;
	}

	/**
	 * 获取签到配置
	 */
	public static ProtocolData.BaseResponse getSignData()
	{
		// Requests protocol 4002. Returns null when no stream opens or an IOException occurs,
		// otherwise whatever BaseResponse parses from the bytes.
		NetWriter writer = new NetWriter();
		InputStream is = null;
		ProtocolData.BaseResponse response = null;
		try
		{
			HttpHelper.Builder builder = new HttpHelper().builder();
			builder.url = writer.url(4002);
			builder.sync = true;
			is = builder.getInputStream();
			if (is != null)
			{
				response = ProtocolData.getInstance().new BaseResponse(readBytes(is));
			}
		}
		catch (IOException e)
		{
			e.getMessage();
		}
		finally
		{
			FileUtils.closeQuietly(is);
		}
		return response;
	}

	public static byte[] readBytes(InputStream inputStream) throws IOException
	{
		// Reads in 1024-byte chunks until end of stream and leaves closing to the caller, as both
		// fetch methods do in their finally blocks.
		ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
		int bufferSize = 1024;
		byte[] buffer = new byte[bufferSize];
		int len = 0;
		while ((len = inputStream.read(buffer)) != -1)
		{
			byteBuffer.write(buffer, 0, len);
		}
		return byteBuffer.toByteArray();
	}

	/**
	 * 获取充值解析
	 * */
	public static NdPurchaseData getPurchaseData(String result)
	{
		return null;
	}
}
