/*
 * Base class for detail pages that live inside a host activity. createMetaDetail builds a subclass
 * name from the entry's template, or from the entry's code when the template is auto, and loads
 * that class by reflection. It then injects the activity and entry and calls onCreate. The host
 * forwards lifecycle, menu, key and result callbacks to the hooks here; most of them do nothing or
 * return false, so the host falls back to its own handling. pause sets a flag that the next
 * onResume uses once to call resumeFromPause. The footer helpers only add or remove the footer
 * when its current state differs.
 */
package com.tormelin.zone.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.CallSuper;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.extend.HttpHelper;

import app.data.AppUtils;

import app.util.ActionDispatcher;
import app.util.FormatUtils;
import app.util.ResourceExtractor;

import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;

import analytics.CrashReporter;

public class MetaDetail {
	/**
	 * The %1$s placeholder takes the prefix, so each subclass must sit in this package and end in
	 * MetaDetail.
	 */
	private static String CLASS_METADATA = "com.tormelin.zone.personal.%1$sMetaDetail";
	/**
	 * Fallback prefix, used only when getMetadataClassName receives no entry.
	 */
	private static String CODE_DEFAULT_METADATA = MetaDetailHelper.Entry.Templet.temp2.code;
	public static final String CODE_META = "meta";
	/**
	 * Stamped in onCreate and reset to 0 after the first timing report, so timing is reported at
	 * most once per instance.
	 */
	private long createTime = 0;
	/**
	 * Set by pause and cleared by onResume after it triggers resumeFromPause.
	 */
	private boolean justPause = false;
	/**
	 * Static, so every instance shares it; getTotalCount subtracts it from raw list counts.
	 */
	protected static int AMOUNT_MOVE_UP = 0;
	public MetaDetailHelper.Entry metaEntry;
	public enum Meta {
		 /**
		 * 账户明细 accound, 消息中心 message, 充值中心 payment, 收藏列表 favorite, 月票列表
		 * ticket, 催更列表 hasten, 乐印列表 leyin, 成长奖励列表 reward
		 */
		 accound,message,payment,favorite,ticket,hasten,leyin,reward,templ1,templ2,other,
	}
	protected Activity activity;
	protected HttpHelper httpHelper;
	protected IDrawablePullover mDrawablePullover;

	public MetaDetail() {
		super();
	}

	/**
	 * Instantiates the MetaDetail subclass matching the entry's template.
	 *
	 * @return the created detail, or null if no class name could be built
	 */
	public static final MetaDetail createMetaDetail(Activity activity,
			MetaDetailHelper.Entry meta, Bundle bundle) throws Exception {

		// Each precondition throws instead of returning null, and all of them are checked before
		// any reflection happens.
		if (!AppUtils.isMainThread()) {
			throw new RuntimeException(
					"it's not running in main thread!");
		}

		if (activity == null) {
			throw new NullPointerException("activity is null!");
		}

		if (meta == null) {
			throw new RuntimeException("meta is null!");
		}

		MetaDetail detail = null;

		// For entry code "payment", this builds "com.tormelin.zone.personal.paymentMetaDetail".
		// Class loading is case-sensitive, so the prefix has to match the class name exactly.
		String className = getMetadataClassName(meta);

		// If the built name is empty, no class is loaded and the method returns null.
		if (!TextUtils.isEmpty(className)) {

			ClassLoader loader = MetaDetail.class.getClassLoader();

			Class<?> c = null;

			// Prefers this class's own loader and falls back to Class.forName when that loader is
			// null; a missing class throws ClassNotFoundException to the caller.
			if (loader != null) {
				c = loader.loadClass(className);
			} else {
				c = Class.forName(className);
			}

			if (c != null) {
				// newInstance needs a public no-argument constructor, and the cast throws if the
				// loaded class is not a MetaDetail. The activity and entry are assigned before
				// onCreate so that a subclass's onCreate can use them.
				detail = (MetaDetail) c.newInstance();
				if (detail != null) {
					detail.activity = activity;
					detail.metaEntry = meta;
					detail.onCreate(bundle);
				}
			}
		}

		return detail;
	}

	private static String getMetadataClassName(MetaDetailHelper.Entry meta) {
		String prefix = CODE_DEFAULT_METADATA;

		if (meta != null) {
			// Example: an auto template with entry code "payment" gives the prefix "payment"; any
			// other template gives that template's own code.
			prefix = meta.templet == MetaDetailHelper.Entry.Templet.auto ? meta.code
					: meta.templet.code;
		}

		// The comparison ignores case, so "Payment" also matches; with the product flag on, the
		// class becomes PaymentEBaseMetaDetail.
		if ("payment".equalsIgnoreCase(prefix)
				&& ResourceExtractor.getBoolean2(R.bool.is_ereader_spain_product)) {
			prefix = "PaymentEBase";
		}

		return FormatUtils.format(CLASS_METADATA, prefix);
	}

	public static void metaAction(Activity activity, String action) {
		ActionDispatcher.executeWithCallback(activity, action, null);
	}

	/**
	 * Called when the hosting activity finishes.
	 */
	public void finish() {
		// Releases the image holder cache only if a subclass assigned mDrawablePullover.
		if (mDrawablePullover != null) {
			mDrawablePullover.releaseHolderCache();
		}
	}

	public Meta getMeta() {
		// Default kind; the host uses message or payment to decide what the navigation bar shows.
		return Meta.other;
	}

	public View getView() {
		// A null view means the host attaches nothing to its panel.
		return null;
	}

	public int getTotalCount(int count, ListView lstPersonalCenter, View vfootViewSlip) {
		// Example: count 12, AMOUNT_MOVE_UP 0 and the footer attached gives 12 - 0 - 1 = 11.
		return count - AMOUNT_MOVE_UP - (isFooterShow(lstPersonalCenter, vfootViewSlip) ? 1 : 0);
	}

	public final Long getUid() {
		UserSessionInfo session;
		// Returns 0L when the user is not logged in or there is no current session.
		if (SessionManager.isLoggedIn()
				&& (session = SessionManager.current) != null) {
			return session.getUid();
		}
		return 0L;
	}

	public void hideFooterView(ListView lstPersonalCenter, View vfootViewSlip) {
		// The check prevents removing a footer that was never added.
		if (isFooterShow(lstPersonalCenter, vfootViewSlip)) {
			lstPersonalCenter.removeFooterView(vfootViewSlip);
		}
	}

	public void hideWaitting() {
		if (activity != null && activity instanceof BaseActivity) {
			((BaseActivity) activity).hideWaiting();
		}
	}

	/**
	 * If either argument is null, the result is false.
	 */
	public boolean isFooterShow(ListView lstPersonalCenter, View vfootViewSlip) {
		// The footer counts as shown while it is added to the list, even if scrolled off screen.
		return lstPersonalCenter != null && vfootViewSlip != null
				&& (lstPersonalCenter.indexOfChild(vfootViewSlip) > -1
						|| isFooterAdded(lstPersonalCenter, vfootViewSlip));
	}

	/**
	 * Scans only the footer positions at the end of the wrapped adapter, relying on
	 * HeaderViewListAdapter returning the footer view itself for those positions. Example: total
	 * 10 with 2 footers checks positions 8 and 9.
	 */
	private static boolean isFooterAdded(ListView list, View footer) {
		ListAdapter adapter = list.getAdapter();
		if (!(adapter instanceof HeaderViewListAdapter)) {
			return false;
		}
		HeaderViewListAdapter wrapper = (HeaderViewListAdapter) adapter;
		int total = wrapper.getCount();
		for (int i = total - wrapper.getFootersCount(); i < total; i++) {
			if (wrapper.getView(i, null, list) == footer) {
				return true;
			}
		}
		return false;
	}

	public boolean isWaitting() {
		// Hosts that are not a BaseActivity have no waiting indicator, so the result is false.
		return activity != null && activity instanceof BaseActivity ? ((BaseActivity) activity)
				.isWaiting() : (false);
	}

	public void notifyDataChange() {
	}

	public void onCreate(Bundle state) {
		// Subclasses that override this must call super, otherwise httpHelper stays null and
		// timing is never reported.
		httpHelper = HttpHelperFactory.create(HttpHelper.Companion);
		createTime = System.currentTimeMillis();
	}

	/**
	 * {@link MetaDetailActivity#onPause()} {@link MetaDetail#justPause}
	 */
	@CallSuper
	public void onResume() {
		// The first resume after creation does not call resumeFromPause; only a resume that
		// follows pause does. The host uses a pause then onResume pair to force a refresh.
		if (justPause) {
			resumeFromPause();
			justPause = false;
		}
	}

	public void resumeFromPause() {

	}

	/**
	 * {@link MetaDetailActivity#onPause()} {@link MetaDetail#justPause}
	 */
	@CallSuper
	public void pause() {
		justPause = true;
	}

	public void reportTimingOnCreate(long timeStamp) {
		if (createTime > 0) {
			// Example: created at 1000 ms and reported at 1350 ms gives a cost of 350.
			long cost = System.currentTimeMillis() - createTime;
			CrashReporter.reportTiming(timeStamp, cost);
			createTime = 0;
		}
	}

	public void saveInstanceState(Bundle bundle) {

	}

	public void showFooterView(ListView lstPersonalCenter, View vfootViewSlip) {
		// The check prevents adding the same footer twice.
		if (!isFooterShow(lstPersonalCenter, vfootViewSlip)) {
			// isSelectable false keeps the footer from being clickable as a list item.
			lstPersonalCenter.addFooterView(vfootViewSlip, null, false);
		}
	}

	public void showWaitting() {
		if (activity != null && activity instanceof BaseActivity) {
			((BaseActivity) activity).showWaiting(false, 1);
		}
	}

	public boolean activityResult(int requestCode, int resultCode, Intent data) {
		// Returning false from these default hooks tells the host to run its own handling.
		return false;
	}

	public boolean createOptionsMenu(Menu menu) {
		return false;
	}

	public boolean prepareOptionsMenu(Menu menu) {
		return false;
	}

	public boolean optionsItemSelected(MenuItem item) {
		return false;
	}

	public boolean keyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Called by the host before it discards or recreates this page.
	 */
	public void destroy() {

	}

	public void skinChanged() {
	}

}
