/*
 * Confirm-before-run action: parseMessage splits a "msg" string into prompt text and action
 * params, or keeps an "action" string as the params. A main-thread handler shows a dialog with
 * that text, and confirming runs executeAction with the stored WebView. The message, actionParams
 * and webView fields are shared state, so parseMessage and handleWebAction must run before the
 * dialog is shown.
 */
package com.tormelin.zone.ndaction;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.widget.dialog.CommonDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 带确认提示的动作。用户只有确认后才会真正执行动作
 * 
 * 规则：
 * 1. 如果以"msg"开头，是表示有消息提示，如果以"action"开头的，是表示剩下的全部为动作
 * 2. msg之后的第一个分隔符之前的为消息内容，分隔符之后的为动作
 * 3. 用户确定后真正执行动作
 * 4. 用户取消什么不做
 * 5. 分隔符为“$$”。
 */

public class DynamicNdAction extends ActionHandler {
	
	final public static String MSG_PREFIX = "msg";
	// "msg" 加上其后的一个分隔字符
	final public static int MSG_PREFIX_LENGTH = MSG_PREFIX.length() + 1;
	final public static String ACTION_PREFIX2 = "action";
	final public static String KEY_SEPARATOR = ":";

	/**
	 * The first occurrence of this two-character separator ends the prompt text.
	 */
	final public static String TEXT_SEPARATOR = "$$";
	final public static int SEPARATOR_LENGTH = TEXT_SEPARATOR.length();
	
	final public static int MSG_SHOW_DIALOG = 4501;
	
	public String message = null;
	public String actionParams = null;
	
	public WebView webView;

	/**
	 * Bound to the main looper, so the dialog is built on the UI thread whichever thread posts
	 * MSG_SHOW_DIALOG.
	 */
	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SHOW_DIALOG:
				CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(getActivity());
				builder.setTitle(R.string.msg_title).setMessage(message).setPositiveButton(R.string.common_btn_confirm, new DialogInterface.OnClickListener() {

					@Override
					@SensorsDataInstrumented
					public void onClick(DialogInterface dialog, int which) {
						executeAction(webView);
						dialog.dismiss();
						SensorsDataAutoTrackHelper.trackDialog(dialog, which);
					}
				});
				builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						SensorsDataAutoTrackHelper.trackDialog(dialog, which);
					}
				});

				// The dialog is skipped if the activity is finishing or destroyed.
				if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
					builder.show();
				}

			}
		}
	};

	public DynamicNdAction() {
		super(0);
	}

	/**
	 * Parses actionParams with the "action:" prefix, creates a handler for the parsed key, and
	 * runs it. Any Throwable is caught so it does not leave the dialog click.
	 */
	public final void executeAction(WebView webView) {
		try {
			ActionRequest request = ActionRequest.parse(actionParams, ACTION_PREFIX2 + KEY_SEPARATOR);
			if (request != null) {
				ActionHandler handler = createHandler(getActivity(), request.getKey());
				if (handler != null) {
					handler.setActivity(getActivity());
					handler.execute4(webView, request, null);
				}
			}
		} catch (Throwable e) {
			e.getMessage();
		}
	}

	public final void parseMessage(String message){
		// Example "msg:Hello$$action:go()": sepPos is 9, message becomes "Hello" and actionParams
		// "action:go()". Without "$$", everything after the first four characters becomes the
		// message.
		if (message.startsWith(MSG_PREFIX)) {

			int sepPos = message.indexOf(TEXT_SEPARATOR);
			if (sepPos < 0) {
				// 整个剩余
				this.message = message.substring(MSG_PREFIX_LENGTH);
			} else {
				// A separator inside the four-character prefix, as in "msg$$x" with sepPos 3,
				// shows an error toast and sets neither field.
				if (sepPos >= MSG_PREFIX_LENGTH) {
					this.message = message.substring(MSG_PREFIX_LENGTH, sepPos);
					this.actionParams = message.substring(sepPos + SEPARATOR_LENGTH);
				}else{
					ToastUtil.show(R.string.msg_error);
				}
			}
		} else if (message.startsWith(ACTION_PREFIX2)) {
			actionParams = message;
		}
	}

	@Override
	public int handleWebAction(WebView view, ActionRequest request, NdActionHandler ndHandler) {
		// Only remembers the view for the later confirm click; no dialog is shown from here.
		webView = view;
		return -1;
	}

	/**
	 * 返回提供者名字
	 */
	@Override
	public String getActionName() {
		return "__dynamic";
	}

    @Override
    public int handleAction(ActionRequest request, NdActionHandler ndHandler) {
        return handleWebAction(null, request, ndHandler);
    }
}
