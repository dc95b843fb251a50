/*
 * Parses a purchase response. On success it reads a download URL if the data object has one; on a
 * failed check it keeps the result code and error message.
 */
package com.tormelin.netprotocol;

import com.tormelin.netprotocol.netreader.NetReader;

public class NdPurchaseData extends BaseNdData
{
	private static final long serialVersionUID = 1L;

	public String downloadUrl;

	public NdPurchaseData()
	{
	}

	public NdPurchaseData(byte[] result)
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
				{// data对象的变量数目
					reader.recordBegin();
					if (reader.readInt() != 0)
					{
						 // Left null when the inner count is zero.
						 downloadUrl = reader.readString();
					}
					reader.recordEnd();
				}
			}
			else
			{
				resultState = reader.getResult();
				errMsg = reader.getErrorMsg();
			}
		}
	}
}
