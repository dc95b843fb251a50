/*
 * Parses a yes/no response into result, read from a string field inside the data record. On a
 * failed check it keeps the result code and error message instead.
 */
package com.tormelin.netprotocol;

import com.tormelin.netprotocol.netreader.NetReader;

public class NdResultData extends BaseNdData
{
	private static final long serialVersionUID = 1L;

	public boolean result;

	public String resultMessage;

	public NdResultData()
	{

	}

	public NdResultData(byte[] result)
	{
		super(result);
	}

	@Override
	public void parseData(byte[] result)
	{
		if (result != null)
		{
			NetReader reader = new NetReader(result);
			if (reader.check())
			{
				resultState = reader.getResult();
				if (reader.readInt() != 0)
				{
					reader.recordBegin();
					// Only "1" or any casing of "true" set result to true; null gives false.
					this.result = parseBoolean(reader.readString());
					
					reader.recordEnd();
				}
			}else
			{
				resultState = reader.getResult();
				errMsg = reader.getErrorMsg();
			}
		}
	}

	@Override
	public String toString()
	{
		return "result: " + result;
	}
}
