/*
 * A deprecated "tocheckincard" action that reuses RequestPayNdAction and only changes the page it
 * opens, to PayNavigator.startPay with false and the given arguments.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.os.Bundle;

import com.tormelin.pay.PayNavigator;

@Deprecated
public class ToCheckIncardNdaction extends RequestPayNdAction {

	@Override
	public void openPayPage(Activity activity, Bundle args) {
		PayNavigator.startPay(activity, false, args);
	}

    @Override
    public String getActionName() {
		return "tocheckincard";
    }
}
