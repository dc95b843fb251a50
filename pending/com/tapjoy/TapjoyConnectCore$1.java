/*
 * Runs TapjoyConnectCore.a(), then fetches with TapjoyConnectCore.h; the handler stores the result
 * in TapjoyConnectCore.g.
 */
package com.tapjoy;

final class TapjoyConnectCore$1 implements Runnable
{
	final TapjoyConnectCore val$a;

	public final void run()
	{
		TapjoyConnectCore.a();
		(new TJAppSetId()).fetch(TapjoyConnectCore.h, new TapjoyConnectCore$1$1(this));
	}

	TapjoyConnectCore$1(TapjoyConnectCore core)
	{
		val$a = core;
	}
}
