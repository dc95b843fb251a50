/*
 * Turns a server response, read field by field through an AdvertiseConstants reader, into the
 * matching ProtocolData response object. parseGeneric calls parseByActionId, which picks a body
 * parser by action id or falls back to parseHeader; parseSpecialAction does the same for special
 * responses carrying action 1017. Each body parser first reads a leading int as a presence flag
 * and, if it passes, reads one record between beginRecord and endRecord, taking fields in a fixed
 * order that must match the wire layout. Nested lists read a count, then that many bracketed
 * sub-records. Some parsers also write shared singletons: the pay-channel parsers fill PayConfig's
 * pay-info map, and parseDetailB copies balances into AccountInfo.
 */
package com.ralmetix.protocol;

import com.ralmetix.util.PayConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import account.AccountInfo;

import reader.AdvertiseConstants;

/**
 * 解析
 */
public class ResponseParser2 {
	/**
	 * 解析头部
	 * */
	public static ProtocolData.ResponseBase parseHeader(AdvertiseConstants ra) {
		new ProtocolData();
		// ResponseBase is an inner class, so it needs an enclosing ProtocolData instance;
		// getInstance() supplies it, as in every parser below.
		ProtocolData.ResponseBase pd = ProtocolData.getInstance().new ResponseBase();

		pd.result = ra.getResult();
		pd.errorMsg = ra.getErrorMsg();
		// The numeric action id becomes text by concatenation, so 110010 is stored as "110010".
		pd.ActionID = ""+ra.getActionId();

		return pd;
	}
	/**
	 * 按协议号解析
	 * */
	public static ProtocolData.ResponseBase parseByActionId(AdvertiseConstants ra) {
		// Only normal responses are dispatched by action id; anything else, and any id not listed
		// below, falls back to the header-only parse at the end.
		if (ra.isNormal()) {
			int actionId = ra.getActionId();
			
			// These three ids are tested before the switch, but they behave just like extra cases:
			// each returns its body parser's result directly.
			if (actionId == 110010)
			{
				return parsePayInfo(ra);
			}
			if (actionId == 120017)
			{
				return parseBriefList(ra);
			}
			if (actionId == 130001)
			{
				return parseItemList(ra);
			}
			// Several cases share one wire layout: 110001 and 110002 are read the same way, as are
			// 120001, 120002 and 120005, then 120006 and 120007 up to their balance field, and the
			// order ids in pairs or triples.
			switch (actionId) {
			case 110001://获取支付通道
				return parsePayChannelsJson(ra);
			case 110002:
				return parsePayChannelsJsonCopy(ra);
			case 120001:
				return parseSummaryA(ra);
			case 120002:
				return parseSummaryB(ra);

			case 120005:
				return parseSummaryC(ra);

			case 120006:
				return parseDetailA(ra);
			case 120007:
				return parseDetailB(ra);
			case 120008:
				return parseOrderListA(ra);
			case 120009:
				return parseOrderA(ra);

				
			case 120010:
				return parseOrderListB(ra);
			case 120011:
				return parseOrderB(ra);
			case 120012:
				return parseNestedOrdersA(ra);
			case 120013:
				return parseNestedOrdersB(ra);
			case 120014:
				return parseOrderGroup(ra);

			case 120015:
				return parseNestedOrdersC(ra);

			}
		}
		// The fallback object carries only result, error message and action id, with no body
		// fields.
		return parseHeader(ra);
	}

	/**
	 * 特殊协议解析
	 * */
	public static ProtocolData.ResponseBase parseSpecialAction(AdvertiseConstants ra) {		
		// A special response is body-parsed only when its action id is exactly 1017; otherwise
		// only the header is read.
		if (ra.isSpecial())
		{
			int actionId = ra.getActionId();
			if (actionId ==1017)
			    return parseSimpleRecord(ra);
		}
		return parseHeader(ra);
	}

	/**
	 * 解析并填充头部信息
	 * */
	@SuppressWarnings("unchecked")
	public static <T extends ProtocolData.ResponseBase> T parseGeneric(AdvertiseConstants ra) {
		// The cast is unchecked, so if the caller's T does not match the subclass chosen by the
		// action id, a ClassCastException appears where the caller assigns the result, not here.
		T pd = (T) parseByActionId(ra);
		// pd is null when the chosen body parser found no record (its leading int failed the
		// check); then no header fields are filled and the caller gets null.
		if (pd!=null)
		{
			pd.result = ra.getResult();
		    pd.errorMsg = ra.getErrorMsg();
			pd.ActionID = String.valueOf(ra.getActionId());
			// ApplicationID is set only on this path, not by parseHeader or parseSpecialAction.
			pd.ApplicationID = String.valueOf(ra.getApplicationId());
			//默认为当前时间
			pd.NextUpdateTimeSpan = System.currentTimeMillis();
		}
		return pd;
	}

	/**
	 * 解析1017协议
	 * */
	public static ProtocolData.ResponseBase parseSimpleRecord(AdvertiseConstants ra) {
		// A null reader yields null before anything is read.
		if(ra == null){   
            return null;   
        }
		
	    ProtocolData.SimpleRecord pd = null;
		// Unlike the other parsers, any non-zero value, including a negative one, counts as
		// present here.
		int len = ra.readInt();
		if (len != 0)
		{
			ra.beginRecord();
			// 跳过前面的字段
			ra.readString();
			ra.readString();
			ra.readInt();
			pd = ProtocolData.getInstance().new SimpleRecord();

			pd.title= ra.readString();
			pd.content= ra.readString();	
			pd.recordId = ra.readLong();
			pd.status = ra.readInt();
			// Closes the record opened above; it is reached only when a record was begun.
			ra.endRecord();
		}
		return pd;

	}
	/**
	 * 解析支付通道110001协议
	 * */
	public static ProtocolData.ResponseBase parsePayChannelsJson(AdvertiseConstants ra) {
		if(ra == null){   
            return null;   
        }
		ProtocolData.PayChannelInfo pd = null;
		// Zero or negative means no body: null is returned and nothing more is read from the
		// stream.
		int len = ra.readInt();
		if (len >0)
		{
			
			pd = ProtocolData.getInstance().new PayChannelInfo();
			ra.beginRecord();
			
			// The field order from here to payTypeJson is the wire order; reordering these reads
			// would assign values to the wrong fields.
			pd.id= ra.readLong();
			pd.name= ra.readString();
			pd.description= ra.readString();	
			pd.type = ra.readInt();
			pd.amount = ra.readAmount();	
			pd.giftType = ra.readInt();
			pd.giftAmount = ra.readAmount();	
			pd.status = ra.readInt();
			pd.flag = ra.readInt();
			// The raw JSON is kept on the result and also parsed below.
			pd.payTypeJson = ra.readString();
			
			try {
				JSONArray jsonarray = new JSONArray(pd.payTypeJson);
				
				JSONObject jsonobject;
				
				// Each array entry registers its PayType against its PayID in the PayConfig
				// singleton; for [{"PayType":2,"PayID":7}] the call is SetPayInfoMap(2, 7).
				for(int i =0; i < jsonarray.length(); i++)
				{
					jsonobject = jsonarray.getJSONObject(i);
    				int nPayType = jsonobject.getInt("PayType");
    				
    				int nPayID = jsonobject.getInt("PayID");
    				
    				PayConfig.getInstance().SetPayInfoMap(nPayType, nPayID);
				}
				
			} catch (JSONException e) {
				// On malformed JSON or a missing key, the stack trace is printed and the loop
				// stops; entries registered before the failing one stay in PayConfig, and pd is
				// still returned.
				e.printStackTrace();
			}
			
			// endRecord still runs after a JSON failure, because the exception is caught inside
			// this block.
			ra.endRecord();
		}
		return pd;

	}
	
	/**
	 * 解析支付通道110002协议
	 * */
	public static ProtocolData.ResponseBase parsePayChannelsJsonCopy(AdvertiseConstants ra) {
		if(ra == null){   
            return null;   
        }
		ProtocolData.PayChannelInfo pd = null;
		// Same layout and PayConfig registration as the 110001 parser.
		int len = ra.readInt();
		if (len >0)
		{
			
			pd = ProtocolData.getInstance().new PayChannelInfo();
			ra.beginRecord();
			
			pd.id= ra.readLong();
			pd.name= ra.readString();
			pd.description= ra.readString();	
			pd.type = ra.readInt();
			pd.amount = ra.readAmount();	
			pd.giftType = ra.readInt();
			pd.giftAmount = ra.readAmount();	
			pd.status = ra.readInt();
			pd.flag = ra.readInt();
			pd.payTypeJson = ra.readString();
			
			try {
				JSONArray jsonarray = new JSONArray(pd.payTypeJson);
				
				JSONObject jsonobject;
				
				for(int i =0; i < jsonarray.length(); i++)
				{
					jsonobject = jsonarray.getJSONObject(i);
    				int nPayType = jsonobject.getInt("PayType");
    				
    				int nPayID = jsonobject.getInt("PayID");
    				
    				PayConfig.getInstance().SetPayInfoMap(nPayType, nPayID);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			ra.endRecord();
		}
		return pd;

	}

	/**
	 * 解析支付通道110010协议
	 * */
	public static ProtocolData.ResponseBase parsePayInfo(AdvertiseConstants ra) {
		if(ra == null){   
            return null;   
        }
		ProtocolData.PayChannelInfo pd = null;
		// Same fields as the pay-channel parsers up to flag, but no JSON string is read and
		// PayConfig is left untouched.
		int len = ra.readInt();
		if (len >0)
		{
			
			pd = ProtocolData.getInstance().new PayChannelInfo();
			ra.beginRecord();
			
			pd.id= ra.readLong();
			pd.name= ra.readString();
			pd.description= ra.readString();	
			pd.type = ra.readInt();
			pd.amount = ra.readAmount();	
			pd.giftType = ra.readInt();
			pd.giftAmount = ra.readAmount();	
			pd.status = ra.readInt();
			pd.flag = ra.readInt();			
			ra.endRecord();
		}
		return pd;

	}

	/**
	 * 解析简化后的用户信息120001协议
	 * */
	public static ProtocolData.ResponseBase parseSummaryA(AdvertiseConstants ra) {
		if(ra == null){   
            return null;   
        }
		ProtocolData.UserSummary pd = null;
		int len = ra.readInt();
		if (len >0)
		{
			
			pd = ProtocolData.getInstance().new UserSummary();
			ra.beginRecord();
			
			// The fields are read in the order id, points, balance, gift points, gift balance;
			// counts are ints and money values go through readAmount.
			pd.userId = ra.readLong();
			pd.points = ra.readInt();
			pd.balance = ra.readAmount();
			pd.giftPoints = ra.readInt();
			pd.giftBalance = ra.readAmount();
			ra.endRecord();
		}
		return pd;

	}

	/**
	 * 解析简化后的用户信息120002协议
	 * */
	public static ProtocolData.ResponseBase parseSummaryB(AdvertiseConstants ra) {
		if(ra == null){   
            return null;   
        }
		ProtocolData.UserSummary pd = null;
		// Same layout as the 120001 parser.
		int len = ra.readInt();
		if (len >0)
		{
			
			pd = ProtocolData.getInstance().new UserSummary();
			ra.beginRecord();
			
			pd.userId = ra.readLong();
			pd.points = ra.readInt();
			pd.balance = ra.readAmount();
			pd.giftPoints = ra.readInt();
			pd.giftBalance = ra.readAmount();
			ra.endRecord();
		}
		return pd;

	}


	/**
	 * 解析简化后的用户信息120005协议
	 * */
	public static ProtocolData.ResponseBase parseSummaryC(AdvertiseConstants ra) {
		if(ra == null){   
            return null;   
        }
		ProtocolData.UserSummary pd = null;
		// Same layout as the 120001 parser.
		int len = ra.readInt();
		if (len >0)
		{
			
			pd = ProtocolData.getInstance().new UserSummary();
			ra.beginRecord();
			
			pd.userId = ra.readLong();
			pd.points = ra.readInt();
			pd.balance = ra.readAmount();
			pd.giftPoints = ra.readInt();
			pd.giftBalance = ra.readAmount();
			ra.endRecord();
		}
		return pd;

	}


	/**
	 * 解析用户信息120006协议
	 * */
	public static ProtocolData.ResponseBase parseDetailA(AdvertiseConstants ra) {
		if(ra == null){   
            return null;   
        }
		ProtocolData.UserDetail pd = null;
		int len = ra.readInt();
		if (len >0)
		{
			
			pd = ProtocolData.getInstance().new UserDetail();
			ra.beginRecord();
			
			pd.userId = ra.readLong();
			pd.status = ra.readInt();
			pd.loginName = ra.readString();
			pd.nickName = ra.readString();
			pd.realName = ra.readString();
			pd.mobile = ra.readString();
			pd.email = ra.readString();
			// The gift balance is read as a plain int here, while the balance goes through
			// readAmount.
			pd.giftBalance = ra.readInt();
			pd.balance = ra.readAmount();
			// The profile tail, avatar through remark, is read only for 120006; the 120007 parser
			// stops after balance.
			pd.avatarUrl = ra.readString();
			pd.signature = ra.readString();
			pd.address = ra.readString();
			pd.remark = ra.readString();
			ra.endRecord();
		}
		return pd;

	}

	/**
	 * 解析用户信息120007协议，并同步余额到账户信息
	 * */
	public static ProtocolData.ResponseBase parseDetailB(AdvertiseConstants ra) {
		if(ra == null){   
            return null;   
        }
		ProtocolData.UserDetail pd = null;
		int len = ra.readInt();
		if (len >0)
		{
			
			pd = ProtocolData.getInstance().new UserDetail();
			ra.beginRecord();
			
			pd.userId = ra.readLong();
			pd.status = ra.readInt();
			pd.loginName = ra.readString();
			pd.nickName = ra.readString();
			pd.realName = ra.readString();
			pd.mobile = ra.readString();
			pd.email = ra.readString();
			pd.giftBalance = ra.readInt();
			pd.balance = ra.readAmount();
			// A side effect of parsing: the shared AccountInfo balances are overwritten, and only
			// when a record was present.
			AccountInfo.getInstance().balance = pd.balance;
			AccountInfo.getInstance().giftBalance = pd.giftBalance;
			ra.endRecord();
		}
		return pd;

	}

	
	/**
	 * 解析用户订单列表120008协议
	 * */
	public static ProtocolData.ResponseBase parseOrderListA(AdvertiseConstants ra) {
		if(ra == null){   
            return null;   
        }
		ProtocolData.OrderList pd = null;
		int len = ra.readInt();
		if (len >0)
		{
			
			pd = ProtocolData.getInstance().new OrderList();
			ra.beginRecord();
			
			// Header fields come before the order count; pageCount follows all orders, inside the
			// same outer record.
			pd.title = ra.readString();
			pd.userId = ra.readLong();
			pd.totalMoney = ra.readAmount();			
			pd.paidMoney = ra.readAmount();
			ArrayList<ProtocolData.OrderEntity> list = new ArrayList<ProtocolData.OrderEntity>();
			pd.orders = list;
			// A count of zero or less skips the loop and leaves an empty, non-null list.
			int count = ra.readInt();
			ProtocolData.OrderEntity order;
			for(int i = 0; i < count; ++i)
			{
				order = ProtocolData.getInstance().new OrderEntity();
				// Each order is its own record, opened and closed inside the loop, so the reader
				// moves past one order at a time.
				ra.beginRecord();
				order.AppName = ra.readString();
				order.MerchandiseName = ra.readString();
				order.OrderSerial = ra.readString();
				order.OrderMoney = ra.readAmount();
				order.OrderStatus = ra.readInt();
				order.StartDateTime = ra.readString();
				order.CooperatorDateTime = ra.readString();
				order.AppID = ra.readLong();
				ra.endRecord();
				// Since i always equals the list's current size, add(i, order) simply appends in
				// wire order.
				list.add(i, order);
			}
			// pageCount is read after the last order and before the outer record closes; reading
			// it earlier would take an order field instead.
			pd.pageCount = ra.readInt();
			ra.endRecord();
		}
		return pd;

	}

	
	/**
	 * 解析用户订单120009协议
	 * */
	public static ProtocolData.ResponseBase parseOrderA(AdvertiseConstants ra) {
		if(ra == null){   
            return null;   
        }
		ProtocolData.OrderEntity pd = null;
		int len = ra.readInt();
		if (len >0)
		{
			
			// A single order with the same eight fields, in the same order, as each list entry in
			// the 120008 parser.
			pd = ProtocolData.getInstance().new OrderEntity();
			ra.beginRecord();
			
			pd.AppName = ra.readString();
			pd.MerchandiseName = ra.readString();
			pd.OrderSerial = ra.readString();
			pd.OrderMoney = ra.readAmount();
			pd.OrderStatus = ra.readInt();
			pd.StartDateTime = ra.readString();
			pd.CooperatorDateTime = ra.readString();
			pd.AppID = ra.readLong();
			ra.endRecord();
		}
		return pd;

	}

	
	/**
	 * 解析用户订单列表120010协议
	 * */
	public static ProtocolData.ResponseBase parseOrderListB(AdvertiseConstants ra) {
		if(ra == null){   
            return null;   
        }
		ProtocolData.OrderList pd = null;
		// Same layout as the 120008 parser.
		int len = ra.readInt();
		if (len >0)
		{
			
			pd = ProtocolData.getInstance().new OrderList();
			ra.beginRecord();
			
			pd.title = ra.readString();
			pd.userId = ra.readLong();
			pd.totalMoney = ra.readAmount();
			pd.paidMoney = ra.readAmount();
			ArrayList<ProtocolData.OrderEntity> list = new ArrayList<ProtocolData.OrderEntity>();
			pd.orders = list;
			int count = ra.readInt();
			ProtocolData.OrderEntity order;
			for(int i = 0; i < count; ++i)
			{
				order = ProtocolData.getInstance().new OrderEntity();
				ra.beginRecord();
				order.AppName = ra.readString();
				order.MerchandiseName = ra.readString();
				order.OrderSerial = ra.readString();
				order.OrderMoney = ra.readAmount();
				order.OrderStatus = ra.readInt();
				order.StartDateTime = ra.readString();
				order.CooperatorDateTime = ra.readString();
				order.AppID = ra.readLong();
				ra.endRecord();
				list.add(i, order);
			}
			pd.pageCount = ra.readInt();
			ra.endRecord();
		}
		return pd;

	}

	
	/**
	 * 解析用户订单120011协议
	 * */
	public static ProtocolData.ResponseBase parseOrderB(AdvertiseConstants ra) {
		if(ra == null){   
            return null;   
        }
		ProtocolData.OrderEntity pd = null;
		// Same layout as the 120009 parser.
		int len = ra.readInt();
		if (len >0)
		{
			
			pd = ProtocolData.getInstance().new OrderEntity();
			ra.beginRecord();
			
			pd.AppName = ra.readString();
			pd.MerchandiseName = ra.readString();
			pd.OrderSerial = ra.readString();
			pd.OrderMoney = ra.readAmount();
			pd.OrderStatus = ra.readInt();
			pd.StartDateTime = ra.readString();
			pd.CooperatorDateTime = ra.readString();
			pd.AppID = ra.readLong();
			ra.endRecord();
		}
		return pd;

	}


	/**
	 * 解析用户订单120012协议
	 * */
	public static ProtocolData.ResponseBase parseNestedOrdersA(AdvertiseConstants ra) {
		if(ra == null){   
            return null;   
        }
		ProtocolData.OrderListGroup pd = null;
		int len = ra.readInt();
		if (len >0)
		{
			
			pd = ProtocolData.getInstance().new OrderListGroup();
			ra.beginRecord();
			
			// A group record holds a user id, a count of order lists, and then each list as a
			// nested record.
			pd.userId = ra.readLong();
			ArrayList<ProtocolData.OrderList> list = new ArrayList<ProtocolData.OrderList>();
			pd.orderLists = list;
			int count = ra.readInt();
			ProtocolData.OrderList order;
			// For example, count 2 with inner counts 3 and 1 yields two lists holding 3 and 1
			// orders, and the reader sees 1 + 2 + 4 = 7 begin/end pairs.
			for(int j = 0; j < count; ++j)
			{
			    order = ProtocolData.getInstance().new OrderList();
				ra.beginRecord();
				order.title = ra.readString();
				order.userId = ra.readLong();
				order.totalMoney = ra.readAmount();
				order.paidMoney = ra.readAmount();
				ArrayList<ProtocolData.OrderEntity> tmp = new ArrayList<ProtocolData.OrderEntity>();
				order.orders = tmp;
				// The inner count is read per list, so each list can hold a different number of
				// orders.
				int cnt = ra.readInt();
				ProtocolData.OrderEntity tmp1;
				for(int i = 0; i < cnt; ++i)
				{
					tmp1 = ProtocolData.getInstance().new OrderEntity();
					ra.beginRecord();
					tmp1.AppName = ra.readString();
					tmp1.MerchandiseName = ra.readString();
					tmp1.OrderSerial = ra.readString();
					tmp1.OrderMoney = ra.readAmount();
					tmp1.OrderStatus = ra.readInt();
					tmp1.StartDateTime = ra.readString();
					tmp1.CooperatorDateTime = ra.readString();
					tmp1.AppID = ra.readLong();
					ra.endRecord();
					tmp.add(i, tmp1);
				}
				// Each list's pageCount comes after its own orders and before that list's record
				// closes.
				order.pageCount = ra.readInt();
				ra.endRecord();
				list.add(j, order);
			}
			// Closes the group record, only after every nested list and order record has been
			// closed.
			ra.endRecord();
		}
		return pd;

	}
	/**
	 * 解析用户订单120013协议
	 * */
	public static ProtocolData.ResponseBase parseNestedOrdersB(AdvertiseConstants ra) {
		if(ra == null){   
            return null;   
        }
		ProtocolData.OrderListGroup pd = null;
		// Same nested layout as the 120012 parser.
		int len = ra.readInt();
		if (len >0)
		{
			
			pd = ProtocolData.getInstance().new OrderListGroup();
			ra.beginRecord();
			
			pd.userId = ra.readLong();
			ArrayList<ProtocolData.OrderList> list = new ArrayList<ProtocolData.OrderList>();
			pd.orderLists = list;
			int count = ra.readInt();
			ProtocolData.OrderList order;
			for(int j = 0; j < count; ++j)
			{
			    order = ProtocolData.getInstance().new OrderList();
				ra.beginRecord();

				order.title = ra.readString();
				order.userId = ra.readLong();
				order.totalMoney = ra.readAmount();
				order.paidMoney = ra.readAmount();
				ArrayList<ProtocolData.OrderEntity> tmp = new ArrayList<ProtocolData.OrderEntity>();
				order.orders = tmp;
				int cnt = ra.readInt();
				ProtocolData.OrderEntity tmp1;
				for(int i = 0; i < cnt; ++i)
				{
					tmp1 = ProtocolData.getInstance().new OrderEntity();
					ra.beginRecord();
					tmp1.AppName = ra.readString();
					tmp1.MerchandiseName = ra.readString();
					tmp1.OrderSerial = ra.readString();
					tmp1.OrderMoney = ra.readAmount();
					tmp1.OrderStatus = ra.readInt();
					tmp1.StartDateTime = ra.readString();
					tmp1.CooperatorDateTime = ra.readString();
					tmp1.AppID = ra.readLong();
					ra.endRecord();
					tmp.add(i, tmp1);
				}
				order.pageCount = ra.readInt();
				ra.endRecord();
				list.add(j, order);
			}
			ra.endRecord();
		}
		return pd;

	}

	/**
	 * 解析用户订单120014协议
	 * */
	public static ProtocolData.ResponseBase parseOrderGroup(AdvertiseConstants ra) {
		if(ra == null){   
            return null;   
        }
		ProtocolData.OrderList pd = null;
		// Same flat list layout as the 120008 parser.
		int len = ra.readInt();
		if (len >0)
		{
			
			pd = ProtocolData.getInstance().new OrderList();
			ra.beginRecord();
			
			pd.title = ra.readString();
			pd.userId = ra.readLong();
			pd.totalMoney = ra.readAmount();
			pd.paidMoney = ra.readAmount();
			ArrayList<ProtocolData.OrderEntity> list = new ArrayList<ProtocolData.OrderEntity>();
			pd.orders = list;
			int count = ra.readInt();
			ProtocolData.OrderEntity order;
			for(int i = 0; i < count; ++i)
			{
				order = ProtocolData.getInstance().new OrderEntity();
				ra.beginRecord();
				order.AppName = ra.readString();
				order.MerchandiseName = ra.readString();
				order.OrderSerial = ra.readString();
				order.OrderMoney = ra.readAmount();
				order.OrderStatus = ra.readInt();
				order.StartDateTime = ra.readString();
				order.CooperatorDateTime = ra.readString();
				order.AppID = ra.readLong();
				ra.endRecord();
				list.add(i, order);
			}
			pd.pageCount = ra.readInt();
			ra.endRecord();
		}
		return pd;

	}

	
	/**
	 * 解析用户订单120015协议
	 * */
	public static ProtocolData.ResponseBase parseNestedOrdersC(AdvertiseConstants ra) {
		if(ra == null){   
            return null;   
        }
		ProtocolData.OrderListGroup pd = null;
		// Same nested layout as the 120012 parser.
		int len = ra.readInt();
		if (len > 0)
		{
			
			pd = ProtocolData.getInstance().new OrderListGroup();
			ra.beginRecord();
			
			pd.userId = ra.readLong();
			ArrayList<ProtocolData.OrderList> list = new ArrayList<ProtocolData.OrderList>();
			pd.orderLists = list;
			int count = ra.readInt();
			ProtocolData.OrderList order;
			for(int j = 0; j < count; ++j)
			{
			    order = ProtocolData.getInstance().new OrderList();
				ra.beginRecord();

				order.title = ra.readString();
				order.userId = ra.readLong();
				order.totalMoney = ra.readAmount();
				order.paidMoney = ra.readAmount();
				ArrayList<ProtocolData.OrderEntity> tmp = new ArrayList<ProtocolData.OrderEntity>();
				order.orders = tmp;
				int cnt = ra.readInt();
				ProtocolData.OrderEntity tmp1;
				for(int i = 0; i < cnt; ++i)
				{
					tmp1 = ProtocolData.getInstance().new OrderEntity();
					ra.beginRecord();
					tmp1.AppName = ra.readString();
					tmp1.MerchandiseName = ra.readString();
					tmp1.OrderSerial = ra.readString();
					tmp1.OrderMoney = ra.readAmount();
					tmp1.OrderStatus = ra.readInt();
					tmp1.StartDateTime = ra.readString();
					tmp1.CooperatorDateTime = ra.readString();
					tmp1.AppID = ra.readLong();
					ra.endRecord();
					tmp.add(i, tmp1);
				}
				order.pageCount = ra.readInt();
				ra.endRecord();
				list.add(j, order);
			}
			ra.endRecord();
		}
		return pd;

	}

	
	/**
	 * 解析商品列表130001协议
	 * */
	public static ProtocolData.ResponseBase parseItemList(AdvertiseConstants ra) {
		if(ra == null){   
            return null;   
        }
		ProtocolData.MerchandiseList pd = null;
		int len = ra.readInt();
		if (len >0)
		{
			
			pd = ProtocolData.getInstance().new MerchandiseList();
			ra.beginRecord();
			// No header fields come before the item count in this layout.
			ArrayList<ProtocolData.Merchandise> list = new ArrayList<ProtocolData.Merchandise>();
			pd.items = list;
			int count = ra.readInt();
			ProtocolData.Merchandise order;
			for(int i = 0; i < count; ++i)
			{
				order = ProtocolData.getInstance().new Merchandise();
				ra.beginRecord();
				// Each item's fields are read in the order id, name, title, description, price,
				// icon URL, link; price is taken as a string, not through readAmount.
				order.id = ra.readLong();
				order.name = ra.readString();
				order.title = ra.readString();
				order.description = ra.readString();
				order.price = ra.readString();
				order.iconUrl = ra.readString();
				order.link = ra.readString();
				ra.endRecord();
				list.add(i, order);
			}
			// pageCount follows all items and is read inside the outer record.
			pd.pageCount = ra.readInt();
			ra.endRecord();
		}
		return pd;

	}

	
	/**
	 * 解析商品列表120017协议
	 * */
	public static ProtocolData.ResponseBase parseBriefList(AdvertiseConstants ra) {
		if(ra == null){   
            return null;   
        }
		ProtocolData.BriefList pd = null;
		int len = ra.readInt();
		if (len >0)
		{
			// Here the record is opened before pd is built, which has no effect on what is read;
			// the body holds only a count and its items.
			ra.beginRecord();
			pd = ProtocolData.getInstance().new BriefList();
			pd.items= new ArrayList<ProtocolData.BriefItem>();
			int count = ra.readInt();
			ProtocolData.BriefItem order;
			for(int i = 0; i < count; ++i)
			{
				order = ProtocolData.getInstance().new BriefItem();
				ra.beginRecord();
				// Each brief item is read as a type int followed by title, content and url
				// strings, all within its own record.
				order.type = ra.readInt();
				order.title = ra.readString();
				order.content = ra.readString();
				order.url = ra.readString();
				ra.endRecord();
				pd.items.add(i, order);
			}
			ra.endRecord();
		}
		return pd;
	}

}
