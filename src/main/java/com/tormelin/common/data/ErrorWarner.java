/*
 * Shows a toast for an error code, preferring the network-failure message whenever NetworkUtils
 * reports no connection.
 */
package com.tormelin.common.data;

import com.tormelin.common.ToastUtil;
import com.tormelin.net.utils.NetworkUtils;

public class ErrorWarner {

	public final static void showMessage(int errorCode) {
		boolean netIsConnect = NetworkUtils.isNetConnected();

		if (!netIsConnect) {
			ToastUtil.showToast(com.tormelin.resource.R.string.common_message_netConnectFail);
		} else {
			// -100 while connected shows tip_net_process; any other code shows its raw number.
			if (errorCode == -100) {
				ToastUtil.showToast(com.tormelin.resource.R.string.tip_net_process);
			}else {
				ToastUtil.showToastText("errorCode:" + errorCode);
			}
		}
	}
	
}
