package com.tapjoy;

final class TapjoyConnectCore$2$1 implements TJTaskHandler
{
	final TapjoyConnectCore$2 this$0;

	// Stores the fetched App Set ID and continues on a background thread
	public final void onComplete(Object data)
	{
		// A null result is stored as is; a non-String result throws ClassCastException before the
		// thread starts.
		TapjoyConnectCore.g = (String) data;
		(new Thread(new TapjoyConnectCore$2$1$1(this))).start();
	}

	TapjoyConnectCore$2$1(TapjoyConnectCore$2 outer)
	{
		this$0 = outer;
	}
}
