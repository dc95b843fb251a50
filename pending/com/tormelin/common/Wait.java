/*
 * Shows a waiting screen until some other code calls stopWaiting, the back key clears the wait, or
 * a one-time wait runs out, then finishes and hands back its own intent as the result. A
 * background task on the shared AppExecutors executor polls the static keepWaiting flag every
 * intervalMillis. Because that flag and the interval are static, they are shared by every instance
 * and by the static helpers. A stop that arrives before the screen opens makes the next launch
 * close at once. onDestroy sets the flag back to true for the next use.
 */
package com.tormelin.common;

import app.device.ActivityStack;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.concurrent.Executor;

import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfActivity;
import com.tormelin.browser.filebrowser.FileBrowser;
import com.tormelin.home.HomeUtil;
import com.tormelin.libutil.AppExecutors;

import navigation.TopActivityHelper;

public class Wait extends Activity {
	public static final String PARAM_INTERVAL = "param_interval";
	public final static String IS_ONE_TIME = "isOneTime";
	private boolean oneTimeFlag = false;
	public final static String TRANSFER_RESULT_CODE="transferResultCode";
	
	/**
	 * Adds the bundle only when it has entries. FLAG_ACTIVITY_NEW_TASK lets a non-activity context
	 * start this screen. A null context starts nothing.
	 */
	public static void startWithExtras(Context context,Bundle b,boolean isOneTime){
		if (context != null) {
			Intent intent = new Intent(context, Wait.class);
			if(b!=null&&!b.isEmpty()){
				intent.putExtras(b);
			}
			intent.putExtra(IS_ONE_TIME, isOneTime);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
	
	private static boolean keepWaiting = true;
	/**
	 * Static, so a value set by one launch stays for later launches that do not pass
	 * PARAM_INTERVAL; for example, after one launch with 200 the next plain start() also polls
	 * every 200 ms.
	 */
	private static int intervalMillis = 500;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waiting_layout);
		setProgressBarVisibility(true);
		oneTimeFlag = getIntent().getBooleanExtra(IS_ONE_TIME, false);
		// A missing or zero PARAM_INTERVAL keeps the interval left from earlier launches.
		if(getIntent().getExtras()!=null&&getIntent().getExtras().getInt(PARAM_INTERVAL)!=0){
			intervalMillis = getIntent().getExtras().getInt(PARAM_INTERVAL);
		}
		if (keepWaiting) {
			Executor executor = AppExecutors.EXECUTOR;
			executor.execute(new Runnable() {
				@Override
				public void run() {
					try {
						while (keepWaiting) {
							Thread.sleep(intervalMillis);
							// A one-time wait sleeps once and then closes, so with 500 ms it
							// finishes after about half a second.
							if(oneTimeFlag){
								break;
							}
						}
						// The result code comes from the TRANSFER_RESULT_CODE extra, or -1 if it
						// is absent.
						setResult(getIntent().getIntExtra(TRANSFER_RESULT_CODE, -1),getIntent());
						finish();
					} catch (Exception e) {
						String error = e.getMessage();
					}
				}
			});
		} else {
			// If stopWaiting ran before this screen was created, the flag is reset for later waits
			// and the screen closes at once.
			keepWaiting = true;
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		keepWaiting = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Over FileBrowser or BookShelfActivity, a pending back action is handled first and
			// the wait goes on. Returning false lets the normal back handling run as well.
			if (!(ActivityStack.getInstance().getTopActivity() instanceof FileBrowser) && !(ActivityStack.getInstance().getTopActivity() instanceof BookShelfActivity)) {
				keepWaiting = false;
			} else {
				if(TopActivityHelper.hasPendingBack()){
					TopActivityHelper.handleBack();
				}else {
					keepWaiting = false;
				}
			}
		}
		return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		HomeUtil.refresh();
	}

	public static void stopWaiting() {
		keepWaiting = false;
	}
	
	public static boolean isWaiting(){
		return keepWaiting;
	}
	
	public static void start(Context context){
		startWithExtras(context, null,false);
	}
	
	public static void startOneTime(Context context){
		startWithExtras(context, null,true);
	}
	
	@Override
	public void finish() {
		super.finish();
	}

}
