/*
 * Implements ProtocolParser directly rather than through a base class. It has three entry points:
 * object creation, an untyped parse and a typed parse, and both parse paths end in the method that
 * reads the fields. The untyped overload casts and forwards, and parse(reader) builds a fresh
 * UserInfo before filling it.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.common.CommonConfig;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

/**
* 用户基本信息
**/
public class UserInfo_Parser implements ProtocolParser {
	@Override
	public Object generateObject() {
		return ProtocolObjectFactory.createObject(this);
	}

	@Override
	public void parse(NetReader reader, Object object) {
		parse(reader, (ProtocolData.UserInfo)object);
	}
	
	@Override
	public ProtocolData.UserInfo parse(NetReader reader) {
		// UserInfo is an inner class of ProtocolData, so it needs the enclosing instance from
		// getInstance().
		ProtocolData.UserInfo object = ProtocolData.getInstance().new UserInfo();
		parse(reader, object);
		return object;
	}
	
	public void parse(NetReader reader, ProtocolData.UserInfo object)
	{
		object.headImg=reader.readString();
		object.nick=reader.readString();
		object.sex=reader.readInt();
		object.isVip=reader.readInt();
		object.expLv=reader.readInt();
		object.vipLv=reader.readInt();
		object.introduction = reader.readString();
		// The width of weekReadTime depends on CommonConfig.isInitialized, and reading the wrong
		// width misaligns every field after it.
		if(CommonConfig.isInitialized){
			//按配置读取64位或32位的周阅读时长
			object.weekReadTime = reader.readInt64();
		}
		else{
			object.weekReadTime = reader.readInt();
		}
		
		object.rank = reader.readString();
		object.rankPercent = reader.readFloat();
		object.expImg = reader.readString();
		object.isMyself = reader.readBool() == 1;
		object.isFollow = reader.readBool() == 1;
		object.backGroundImg = reader.readString();
		object.headFrameUrl = reader.readString();
	}
}
