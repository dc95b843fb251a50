/*
 * Hosts a single MetaDetail page chosen by the serialized entry passed under meta_data. onCreate
 * reads the entry, sets the page id and title for three exact codes, creates the page through
 * MetaDetail.createMetaDetail, fills the panel with the page's view, and then configures the
 * navigation bar from the page kind. Menu, key and activity-result callbacks reach the page first
 * and fall back to the base activity when the page returns false. For a message entry the activity
 * listens for pushes; each new message posts what -1 to a main-looper handler, which makes the
 * page pause and resume so that it refreshes. The pause and resume lifecycle callbacks are also
 * forwarded to the page.
 */
package com.tormelin.zone.personal;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.friend.FriendsActivity;
import com.tormelin.mvp.transactions.TransactionsActivity;
import com.tormelin.netprotocol.data.MsgInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

import app.util.core.TextFormatter;

import app.util.ResourceExtractor;

import app.push.notify.PushNotificationManager;
import app.push.notify.PushMessageListener;

import app.session.model.SessionManager;

import app.text2.StringUtils;

public class MetaDetailActivity extends BaseActivity implements
 PushMessageListener
{
	/**
	 * True only when the entry code equals "Message" ignoring case. It gates push listener
	 * registration, foreground and background reporting, and refresh posting.
	 */
	private boolean inMessageList = false;

	public static final String KEY_BACK_INTENT_LOGOUT = "logout";
	/**
	 * Request code for the friends screen; its result updates the new-fans dot.
	 */
	private final static int INTEREST_CODE = 444;
	public static final String CODE_META_DATA = "meta_data";
	private NavigationBar navigationBar;
	private FrameLayout panelDetailShell;
	private MetaDetailHelper.Entry metadata;
	private boolean hasNewFans;
	private boolean isFriendModule;
	private View styleActRightUpPanel;
	private ImageView iv_xiaoan;
	private ImageView iv_friend;
	private MetaDetail metaDetail;
	/**
	 * Static handler holding only a weak reference, so queued messages do not keep a closed
	 * activity alive; it runs on the main looper.
	 */
	private MyHandler mHandler = new MyHandler(this);

	public static class MyHandler extends Handler
	{

		private final WeakReference<MetaDetailActivity> mActivity;

		public MyHandler(MetaDetailActivity activity)
		{
			super(Looper.getMainLooper());
			mActivity = new WeakReference<MetaDetailActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// Messages that arrive after the activity has been collected are dropped.
			if (mActivity.get() != null)
			{
				MetaDetailActivity.dispatchMessage(mActivity.get(), msg.what);
			}
		}
	}

	public static void dispatchMessage(MetaDetailActivity activity, int what)
	{
		activity.doHandle(what);
	}

	private void doHandle(int type)
	{
		// Only -1 triggers any work. The pause and onResume pair sets and then consumes justPause,
		// so the page runs resumeFromPause immediately.
		if (type == -1)
		{
			if (metaDetail != null)
			{
				metaDetail.pause();
				metaDetail.onResume();
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// finish only schedules the close; the rest of onCreate still runs.
		if (!SessionManager.isLoggedIn())
			finish();

		setContentView(R.layout.layout_meta_detail);

		metadata = (MetaDetailHelper.Entry) this.getIntent()
				.getSerializableExtra(CODE_META_DATA);
		// This check ignores case, while the switch below matches exact case, so only "Message"
		// also gets a page id and title.
		inMessageList = metadata!=null &&"Message".equalsIgnoreCase(metadata.code);

		if (metadata != null && !StringUtils.isEmpty(metadata.code))
		{
			switch (metadata.code)
			{
				case "Message":
					setPageId("100340");
					this.setTitle(R.string.MetaDetailActivity_Message);
					break;
				case "Payment":
					setPageId("100235");
					this.setTitle(R.string.MetaDetailActivity_Payment);
					break;
				case "Reward":
					setPageId("100474");
					this.setTitle(R.string.MetaDetailActivity_Rewad);
					break;
				default:
					break;
			}
		}


		// If the extra is missing, each default is the field's current value, which is false.
		this.hasNewFans = getIntent().getBooleanExtra("newfans", hasNewFans);
		this.isFriendModule = getIntent().getBooleanExtra("isFriendModule",
				isFriendModule);
		initView();

		NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Opening this screen clears the primary push notification.
		mNotificationManager.cancel(PushNotificationManager.NOTIFY_CHANNEL_PRIMARY);

		if (inMessageList) {
			// Paired with removeListener in onDestroy.
			PushNotificationManager.getInstance(this).addListener(this);
		}
	}

	public static boolean getHasNewFans(MetaDetailActivity activity)
	{
		return activity.hasNewFans;
	}

	private void initView()
	{
		// Used only when no entry was passed.
		String title = this.getString(R.string.usergrade_label);

		if (metadata != null)
		{
			title = metadata.title;
		}

		this.navigationBar = (NavigationBar) this.findViewById(R.id.navigationBar);
		navigationBar.setTitle(TextFormatter.translateIfNeeded(title));

		this.panelDetailShell = (FrameLayout) this.findViewById(R.id.panel_meta_detail);

		// Must run before initBarRight, because the bar's right side depends on the created page's
		// getMeta.
		requestBySwitchUser();


		this.initBarRight();

	}

	private void initBarRight()
	{
		// Hidden by default; only the payment branch makes the right view visible again.
		this.navigationBar.setRightVisible(false);

		if (metaDetail != null
				&& metaDetail.getMeta() == MetaDetail.Meta.message)
		{
			// The dot reflects hasNewFans, which the friends result later updates.
			this.navigationBar.setRightPointVisible(hasNewFans);

			styleActRightUpPanel = LayoutInflater.from(this).inflate(
					R.layout.layout_message_right_up_panel, null);
			iv_xiaoan = (ImageView) styleActRightUpPanel
					.findViewById(R.id.iv_xiaoan);
			iv_xiaoan.setOnClickListener(new View.OnClickListener()
			{
				@Override
				@SensorsDataInstrumented
				public void onClick(View view)
				{
					String ndAction = ResourceExtractor.getString(R.string.ndaction_url_official);
					executeNdAction(ndAction);
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});
			iv_friend = (ImageView) styleActRightUpPanel
					.findViewById(R.id.iv_friend);
			iv_friend.setOnClickListener(new View.OnClickListener()
			{
				@Override
				@SensorsDataInstrumented
				public void onClick(View view)
				{
					Intent intent = new Intent(MetaDetailActivity.this,
							FriendsActivity.class);
					// Passes the current flag along; the reply arrives in onActivityResult under
					// INTEREST_CODE.
					intent.putExtra("hasNewFans",
							MetaDetailActivity.getHasNewFans(MetaDetailActivity.this));
					startActivityForResult(intent, INTEREST_CODE);
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});
			this.navigationBar.setUpRightPanel(styleActRightUpPanel);

		} else if (this.metaDetail != null && this.metaDetail.getMeta() == MetaDetail.Meta.payment)
		{

			this.navigationBar.setRightVisible(true);
			this.navigationBar.setRightPointVisible(false);

			// The transactions button appears only when the resource flag is set.
			if(ResourceExtractor.getBoolean2(R.bool.show_transactions))
			{
				this.navigationBar.setUpRightView(0, R.string.transactions_title, 0,
						new View.OnClickListener()
				{
					@Override
					@SensorsDataInstrumented
					public void onClick(View view)
					{
						TransactionsActivity.start(MetaDetailActivity.this);
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});
			}
		}
	}

	/**
	 * Creates the detail for the current entry and attaches its view.
	 */
	private void requestBySwitchUser()
	{

		try
		{
			// Extras may be null and are handed to the page's onCreate. Any exception is caught
			// here, so the panel stays empty instead of the activity crashing.
			metaDetail = MetaDetail.createMetaDetail(this,
					metadata,
					getIntent().getExtras());
			if (panelDetailShell != null && metaDetail != null
					&& metaDetail.getView() != null)
			{
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT);
				this.panelDetailShell.addView(metaDetail.getView(), lp);
			}
		} catch (Exception e)
		{
			e.getMessage();
		}

	}

	@Override
	public void finish()
	{
		// Null check needed because finish can run from onCreate before any page exists.
		if (metaDetail != null)
			metaDetail.finish();
		super.finish();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		// When the page returns true, the result is consumed: the handler clearing and the super
		// call are both skipped.
		if (metaDetail != null
				&& metaDetail.activityResult(requestCode, resultCode, data))
			return;

		switch (requestCode)
		{
			case 59768:
				// For this request with result 0, the old views and page are discarded and a new
				// page is created from the same entry and extras.
				if (resultCode == 0)
				{
					if (panelDetailShell != null)
						panelDetailShell.removeAllViews();

					if (metaDetail != null)
						metaDetail.destroy();
					requestBySwitchUser();
					return;
				}
				break;
			case INTEREST_CODE:
				if (data == null)
				{
					hasNewFans = false;
				} else
				{
					hasNewFans = data.getBooleanExtra("hasNewFans", false);
				}
				navigationBar.setRightPointVisible(hasNewFans);
				break;
		}
		if (mHandler != null)
		{
			// Drops any pending refresh messages posted by push callbacks.
			mHandler.removeCallbacksAndMessages(null);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (metaDetail != null && metaDetail.createOptionsMenu(menu))
			return true;

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		if (inMessageList) {
			// Unregisters the listener that onCreate registered for message entries.
			PushNotificationManager.getInstance(this).removeListener(this);
		}

		// Views are detached before the page is destroyed.
		if (panelDetailShell != null)
			panelDetailShell.removeAllViews();

		if (metaDetail != null)
			metaDetail.destroy();

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (metaDetail != null && metaDetail.keyDown(keyCode, event))
			return true;

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onNewMessageReceive(MsgInfo msg, boolean isBackgroundReceive) {
		if (inMessageList && mHandler != null) {
			// Posting to the main-looper handler moves the refresh from the thread that delivers
			// the push onto the UI thread.
			mHandler.sendEmptyMessage(-1);
		}
	}

	@Override
	@SensorsDataInstrumented
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The menu item is tracked whether the page or the base activity handles it.
		if (metaDetail != null && metaDetail.optionsItemSelected(item)) {
			SensorsDataAutoTrackHelper.trackMenuItem(this, item);
			return true;
		}

		boolean handled = super.onOptionsItemSelected(item);
		SensorsDataAutoTrackHelper.trackMenuItem(this, item);
		return handled;
	}

	@Override
	public void onPause()
	{
		super.onPause();

		if (inMessageList) {
			// While the message list is shown, the push manager is told when this screen goes to
			// the background or returns to the foreground.
			PushNotificationManager.getInstance(this).onBackground();
		}

		if (metaDetail != null)
			metaDetail.pause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (metaDetail != null && metaDetail.prepareOptionsMenu(menu))
			return true;

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// These keys match the ones written in onSaveInstanceState; each defaults to false.
		hasNewFans = savedInstanceState.getBoolean(
				"friends_hasNewFriends", false);

		isFriendModule = savedInstanceState.getBoolean(
				"friends_isFriendModule", false);

	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (inMessageList) {
			PushNotificationManager.getInstance(this).onForeground();
		}
		if (metaDetail != null)
		{
			// Consumes the justPause flag set in onPause, then lets the page refresh its data.
			metaDetail.onResume();
			metaDetail.notifyDataChange();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (metaDetail != null)
			metaDetail.saveInstanceState(outState);

		outState.putBoolean("friends_hasNewFriends", hasNewFans);

		outState.putBoolean("friends_isFriendModule", isFriendModule);

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public boolean supportTrackPosition2Travel()
	{
		return true;
	}
}
