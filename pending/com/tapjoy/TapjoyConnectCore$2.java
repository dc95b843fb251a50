/*
 * Same sequence as TapjoyConnectCore$1: calls TapjoyConnectCore.a(), then fetches through
 * TJAppSetId, whose handler saves the result in TapjoyConnectCore.g.
 */
package com.tapjoy;

final class TapjoyConnectCore$2 implements Runnable
{
	final TapjoyConnectCore val$a;

	public final void run()
	{
		TapjoyConnectCore.a();
		(new TJAppSetId()).fetch(TapjoyConnectCore.h, new TapjoyConnectCore$2$1(this));
	}

	TapjoyConnectCore$2(TapjoyConnectCore core)
	{
		val$a = core;
	}
}
