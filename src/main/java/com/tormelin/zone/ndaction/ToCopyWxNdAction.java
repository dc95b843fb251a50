/*
 * Copies the action argument to the clipboard and offers to open the app named by WX_PACKAGE. If
 * that app has no launch intent, only a toast is shown and nothing is copied. Otherwise the copy
 * time is stored under "lastcliptime", and a CopyWxDialog is built whose listener either dismisses
 * it or launches the app. Both outcomes return 0.
 */
package com.tormelin.zone.ndaction;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.tormelin.R;
import com.tormelin.common.ToastUtil;

import java.util.Calendar;

import app.util.ClipboardUtils;
import app.util.ResourceExtractor;
import prefs.PreferenceHelper;

public class ToCopyWxNdAction extends ActionHandler {
	public final String WX_PACKAGE = "com.tencent.mm";

	public ToCopyWxNdAction() {
		super(0);
	}

	@Override
	public int handleWebAction(WebView webView, final ActionRequest actionRequest,
                               NdActionHandler handler) {
		if(actionRequest == null){
			return -1;
		}
		String param = actionRequest.getArgument();
		// Native calls pass a null WebView, so in that case the current activity supplies the
		// context.
		final Context context = webView != null ? webView.getContext() : getActivity();
		// The launch intent is looked up through the application context's PackageManager; a null
		// result means the package cannot be launched.
		final Intent wxIntent = context.getApplicationContext().getPackageManager().getLaunchIntentForPackage(WX_PACKAGE);
		if(wxIntent == null){
			//没有微信
			ToastUtil.showToastText(ResourceExtractor.getString(R.string.not_install_wx));
		}else{
			ClipboardUtils.getClipboardManager().setText(param);
			//复制微信成功
			//记录时间 
			PreferenceHelper.getPreferences().putLong("lastcliptime",Calendar.getInstance().getTimeInMillis());
						
			CopyWxDialog.DialogClickListener listener = new CopyWxDialog.DialogClickListener() {
				
				@Override
				public void onDialogClick(View v, Dialog dialog) {
					int id = v.getId();
					if(id == R.id.cancel){
						dialog.dismiss();
					}else if(id == R.id.open_wx){
						context.startActivity(wxIntent);
						dialog.dismiss();
					}
				}
			};
			new CopyWxDialog(getActivity(),listener);
		}
		return 0;
	}

	@Override
	public int handleAction(ActionRequest actionRequest,
                            NdActionHandler handler) {
		return handleWebAction(null, actionRequest, handler);
	}
	@Override
	public String getActionName() {
		return "copywx";
	}

}
