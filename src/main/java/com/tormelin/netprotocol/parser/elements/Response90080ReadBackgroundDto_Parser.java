/*
 * Parses a single Response90080ReadBackgroundDto and implements ProtocolParser directly rather
 * than through a base class. The untyped parse casts its argument and hands off to the typed
 * parse. parse(reader) builds a new inner-class instance through ProtocolData.getInstance() and
 * then fills it. The typed parse reads two ints, three strings and one int in wire order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

public class Response90080ReadBackgroundDto_Parser implements ProtocolParser {

	@Override
	public Object generateObject() {
		return ProtocolObjectFactory.createObject(this);
	}

	@Override
	public void parse(NetReader reader, Object object) {
		// Passing any other object type makes this cast throw ClassCastException.
		parse(reader, (ProtocolData.Response90080ReadBackgroundDto) object);
	}

	@Override
	public ProtocolData.Response90080ReadBackgroundDto parse(NetReader reader) {
		// The DTO is an inner class, so it can only be created through a ProtocolData instance.
		ProtocolData.Response90080ReadBackgroundDto _object = ProtocolData
				.getInstance().new Response90080ReadBackgroundDto();
		parse(reader, _object);
		return _object;
	}

	public void parse(NetReader reader, ProtocolData.Response90080ReadBackgroundDto _object) {
		// id
		_object.id = reader.readInt();
		// mode
		_object.mode = reader.readInt();
		// thumbnailImg
		_object.thumbnailImg = reader.readString();
		// readBackImg
		_object.readBackImg = reader.readString();
		// core12Config
		_object.core12Config = reader.readString();
		// isUse
		_object.isUse = reader.readInt();
	}
}
