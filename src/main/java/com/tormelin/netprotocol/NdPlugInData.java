/*
 * Parses a plugin listing response from NetReader bytes into optional paging counters, a list of
 * PlugInData entries and a VIP icon base URL. Parsing happens in the BaseNdData constructor
 * through parseData, which walks nested records in a fixed order. On a failed check only
 * resultState and errMsg are set. NdDataHelper also builds instances with the no-argument
 * constructor and fills them through setResultState and setDataList. PlugInType holds the type
 * codes shared by entries and request parameters.
 */
package com.tormelin.netprotocol;

import com.tormelin.netprotocol.netreader.NetReader;

import java.io.Serializable;
import java.util.ArrayList;

public class NdPlugInData extends BaseNdData
{
	private static final long serialVersionUID = 1L;

	/**
	 * Null until a successful parse reaches the list section or a caller sets it.
	 */
	private ArrayList<PlugInData> dataList;

	/**
	 * 获取记录总条数。
	 */
	private int recordNum;

	/**
	 * 每页记录条数。
	 */
	private int pageSize;

	/**
	 * 查询第几页。
	 */
	private int pageIndex;

	/**
	 * 查询总页数。
	 */
	private int pageNum;
	
	/**
	 * 用户vip图标地址
	 */
	private String vipBaseUrl;

	/**
	 * Codes used both in PlugInData.type and as the type and piti request values in NdDataHelper.
	 */
	public static class PlugInType
	{
		/**中心类型*/
		public static final int TYPE_CENTER = 0;
		/**PDF阅读器类型*/
		public static final int TYPE_PDF = 1;
		/**字体类型*/
		public static final int TYPE_TYPEFACE = 2;
		/**有声书插件类型*/
		public static final int TYPE_LISTEN = 3;
		/**预留的默认类型*/
		public static final int TYPE_DEFAULT = -1;
	}

	/**
	 * One listing entry; parseData fills every field except posterPath and isUsed, which only the
	 * setters change.
	 */
	public static class PlugInData implements Serializable
	{
		/**
		 * 类型
		 */
		private int type;

		private static final long serialVersionUID = 1L;

		private long id;

		/**
		 * 名称
		 */
		private String name;
		/**
		 * 图片地址
		 */
		private String posterUrl;
		

		/**
		 *图片本地地址
		 */
		private String posterPath;
		
		/**
		 * 下载地址
		 */
		private String downloadUrl;

		/**
		 * 支付ID
		 */
		private String itemId;

		/**
		 * 大小
		 */
		private String size;

		/**
		 * 价格
		 */
		private float price;

		/**
		 * 是否购买
		 */
		private boolean isPurchased;

		/**
		 * 是否使用
		 */
		private boolean isUsed;

		/**
		 * 版本信息
		 */
		private String version;

		/**
		 * 备注
		 */
		private String remark;

		/**
		 * 包名
		 */
		private String packageName;
		
		public String getDownloadUrl()
		{
			return downloadUrl;
		}

		public long getId()
		{
			return id;
		}

		public String getItemId()
		{
			return itemId;
		}

		public String getName()
		{
			return name;
		}

		public String getPackageName()
		{
			return packageName;
		}

		public String getPosterPath()
		{
			return posterPath;
		}

		public String getPosterUrl()
		{
			return posterUrl;
		}

		public float getPrice()
		{
			return price;
		}

		public String getRemark()
		{
			return remark;
		}

		public String getSize()
		{
			return size;
		}

		public int getType()
		{
			return type;
		}

		public String getVersion()
		{
			return version;
		}

		public boolean isPurchased()
		{
			return isPurchased;
		}

		public boolean isUsed()
		{
			return isUsed;
		}

		public void setDownloadUrl(String downloadUrl)
		{
			this.downloadUrl = downloadUrl;
		}

		public void setId(long id)
		{
			this.id = id;
		}

		public void setItemId(String itemId)
		{
			this.itemId = itemId;
		}

		public void setName(String name)
		{
			this.name = name;
		}

		public void setPackageName(String packageName)
		{
			this.packageName = packageName;
		}

		public void setPosterPath(String posterPath)
		{
			this.posterPath = posterPath;
		}

		public void setPosterUrl(String posterUrl)
		{
			this.posterUrl = posterUrl;
		}

		public void setPrice(float price)
		{
			this.price = price;
		}

		public void setPurchased(boolean isPurchased)
		{
			this.isPurchased = isPurchased;
		}

		public void setRemark(String remark)
		{
			this.remark = remark;
		}

		public void setSize(String size)
		{
			this.size = size;
		}

		public void setType(int type)
		{
			this.type = type;
		}

		public void setUsed(boolean isUsed)
		{
			this.isUsed = isUsed;
		}

		public void setVersion(String version)
		{
			this.version = version;
		}
	}

	public static class PlugInInfo
	{

	}

	public NdPlugInData()
	{

	}

	/**
	 * Fields here have no initializers, so the values parseData stores during the super call
	 * survive.
	 */
	public NdPlugInData(byte[] result)
	{
		super(result);
	}

	public ArrayList<PlugInData> getDataList()
	{
		return dataList;
	}

	public int getPageIndex()
	{
		return pageIndex;
	}

	public int getPageNum()
	{
		return pageNum;
	}

	public int getPageSize()
	{
		return pageSize;
	}

	public int getRecordNum()
	{
		return recordNum;
	}

	/**
	 * Exposes the inherited resultState field.
	 */
	public int getResultState()
	{
		return resultState;
	}
	
	public String getVipBaseUrl() {
		return vipBaseUrl;
	}

	@Override
	public void parseData(byte[] result)
	{
		// Null input changes nothing, leaving resultState at 0. The read order below must match
		// the server layout exactly, since NetReader reads sequentially and each recordBegin is
		// paired with a recordEnd.
		if (result != null)
		{
			NetReader reader = new NetReader(result);
			if (reader.check())
			{
				resultState = reader.getResult();
				// A zero count skips the whole data object, leaving dataList null even on success.
				if (reader.readInt() != 0)
				{// data对象的变量数目
					reader.recordBegin();
					if (reader.readInt() != 0)
					{
						reader.recordBegin();
						// Paging is optional: a zero count leaves all four counters at 0.
						if (reader.readInt() != 0)
						{// 分页信息
							reader.recordBegin();
							recordNum = reader.readInt();
							pageSize = reader.readInt();
							pageIndex = reader.readInt();
							pageNum = reader.readInt();
							reader.recordEnd();
						}
						// A count of 0 still yields an empty, non-null list.
						int listNum = reader.readInt();
						dataList = new ArrayList<PlugInData>();
						for (int i = 0; i < listNum; i++)
						{// dataList循环
							reader.recordBegin();
							PlugInData data = new PlugInData();
							// Entry fields are read in this exact order with these widths: id as
							// 64-bit, price as float, type and purchased as int.
							data.setVersion(reader.readString()); // version：版本信息
							data.setId(reader.readInt64()); // id：商品id
							data.setName(reader.readString()); // name：商品名称
							data.setSize(reader.readString()); // size：插件大小
							data.setPrice(reader.readFloat()); // price：价格
							data.setPosterUrl(reader.readString()); // posterUrl：插件封面url
							data.setDownloadUrl(reader.readString()); // downloadUrl:下载地址
							data.setItemId(reader.readString()); // itemId：支付iD
							data.setRemark(reader.readString()); // remark:备注
							data.setType(reader.readInt()); // type 类型
							data.setPackageName(reader.readString());//packageName:包名
							// The int is turned into text for parseBoolean, so only 1 means
							// purchased; 0 or 2 give false.
							data.setPurchased(parseBoolean(reader.readInt()+"")); // 是否已购买（1：已购买）
							dataList.add(data);
							reader.recordEnd();
						}
						// Read after the list but inside the same record.
						vipBaseUrl = reader.readString();
						reader.recordEnd();
					}
					reader.recordEnd();
				}
			}
			else
			{
				// On a failed check the server's result code and message are kept and no data is
				// read.
				resultState = reader.getResult();
				errMsg = reader.getErrorMsg();
			}
		}
	}

	/**
	 * Stores the given list itself, so later changes by the caller show through.
	 */
	public void setDataList(ArrayList<PlugInData> dataList)
	{
		this.dataList = dataList;
	}

	public void setResultState(int resultState)
	{
		this.resultState = resultState;
	}
}
