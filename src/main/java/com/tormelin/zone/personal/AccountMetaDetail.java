/*
 * Builds the "my account" detail panel, fills it from a user-info response and lets the user pull
 * to refresh it. onCreate runs initData and initView, then starts a forced request through the
 * inherited httpHelper and shows a waiting indicator. A pull-to-refresh starts the same kind of
 * request. Both requests report to retractListener, which reveals the scroll content and the
 * recharge button on success and shows an error view and toast otherwise. The table builders
 * inflate one row per entry and switch a row to a vertical layout when its estimated width nearly
 * fills the screen.
 */
package com.tormelin.zone.personal;

import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.DataCacheUtil;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;

import java.util.ArrayList;

import app.util.ResourceExtractor;

import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;

/**
 * <br><p>类描述: 我的账户详情界面</p>
 */
public class AccountMetaDetail extends MetaDetail {

	private TextView tv_account;//用户名
	private TextView tv_total;//余额
	private LinearLayout panel_account;//我的账户
	private TextView title_point;//积分兑换标题
	private LinearLayout panel_point;//积分兑换
	private Button btn_bottom;//底部按钮
	private ScrollView sv_more;
	private LinearLayout title_reward_coin;//奖励账号标题
	private LinearLayout panel_reward_coin;//奖励账号内容

	/**
	 * Stays -1 until onCreate sets it to 1002. The refresh request builds its URL, cache path and
	 * tag from it, and onPulled accepts data only when it equals 1002.
	 */
	private int requestType = -1; 
	/**
	 * Set to true just before each request and passed as the force-pull flag. Both callbacks reset
	 * it to false, whether the request succeeded or failed.
	 */
	private boolean isOverdue;
	/**
	 * Holds the last non-null response received while requestType is 1002, even one whose result
	 * state is not 10000.
	 */
	private ProtocolData.GetUserInfoResponse ndAccoundData;
	private ArrayList<AccoundEntry> accountEntryList;
	private ArrayList<IntegralEntry> pointsEntryList;

	/**
	 * Root view inflated by initView and returned by getView. It is null until onCreate has run.
	 */
	protected View panelMetaDetail;
	private RefreshGroup refreshGroup;
	
	/**
	 * Pull-to-refresh handler. It drops pending requests and then issues a forced pull of the same
	 * user-info data.
	 */
	private RefreshGroup.HeaderRefreshListener onHeaderViewRefreshListener = new RefreshGroup.HeaderRefreshListener() {
		@Override
		public void onRefresh() {
			if (httpHelper != null) {
				httpHelper.cancelAll();
			}

			if (httpHelper != null) {
				isOverdue = true;
				// The URL and cache path are both derived from requestType, so they match the
				// values onCreate set.
				String url = MetaDetailHelper.getUrl(requestType, null);
				String filePath = DataCacheUtil.getNdDataPath(requestType, null, null, ProtocolData.GetUserInfoResponse.class);
				httpHelper.<ProtocolData.GetUserInfoResponse>builder().setDataClass(ProtocolData.GetUserInfoResponse.class).setTag(requestType)
						.setUrl(url).setFilePath(filePath).setForcePull(isOverdue).setCallback(retractListener).get();
			}
		}

		@Override
		public void onScrollChanged(int l) {
		}
	};

	/**
	 * Only the bottom button opens the recharge screen. The click-tracking call runs for every
	 * click, whatever the view id.
	 */
	private View.OnClickListener listener = new View.OnClickListener(){
		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			int id = v.getId();
			if(id == R.id.btn_bottom) {
				// 点击btn，跳转到在线充值界面
				NdActionHelper.from(AccountMetaDetail.this.activity).openRecharge();
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};
	
	/**
	 * Shared by the initial load and every refresh. Both branches stop the waiting indicator and
	 * end any running header refresh so the spinner does not stay visible.
	 */
	private HttpCallback<ProtocolData.GetUserInfoResponse> retractListener = new HttpCallback<ProtocolData.GetUserInfoResponse>(0) {
		@Override
		public void onError(int errorCode, @Nullable Throwable e) {
			hideWaitting();
			
			if(refreshGroup != null && refreshGroup.isHeaderRefreshing()) {
				refreshGroup.completeHeaderRefresh();
			}
			
			showErrorView();

			isOverdue = false;
		}

		@Override
		public void onPulled(@Nullable ProtocolData.GetUserInfoResponse ndData) {
			hideWaitting();
			
			if(refreshGroup != null && refreshGroup.isHeaderRefreshing()) {
				refreshGroup.completeHeaderRefresh();
			}

			// A matching, non-null response with a result state other than 10000 is stored but
			// changes nothing on screen: it shows no content and no error view. Only a wrong
			// request type or null data reaches showErrorView.
			if (requestType == 1002 && ndData != null) {
				ndAccoundData = ndData;
				
				if(ndAccoundData.resultState == 10000) {// 获取UserInfo成功
					if(refreshGroup != null && refreshGroup.isErrorViewShowing()) {
						refreshGroup.hideErrorView();
					}
					if(btn_bottom != null) {
						btn_bottom.setVisibility(View.VISIBLE);
					}
					if(sv_more != null) {
						sv_more.setVisibility(View.VISIBLE);
					}
					
					// Re-reads the session account name, because it may have changed since
					// initView first filled it.
					updateUserId();
					
					if(tv_total != null) {
						tv_total.setText(activity.getString(R.string.usergrade_my_overage));
					}
				}
			}
			else {
				showErrorView();
			}

			isOverdue = false;
		}
	};

	/**
	 * Resets the response, the force flag and both entry lists to empty before the views are
	 * built.
	 */
	private void initData() {
		ndAccoundData = null;
		isOverdue = false;
		accountEntryList = new ArrayList<AccoundEntry>();
        pointsEntryList = new ArrayList<IntegralEntry>();
	}

	/**
	 * Inflates the layout and looks up its views. The content, the button, the total, the points
	 * title and both reward sections start hidden, so only a successful response reveals the
	 * scroll area and the button.
	 */
	private void initView() {
		panelMetaDetail = View.inflate(activity, R.layout.usergrade_type_1, null);
		
		sv_more = (ScrollView)panelMetaDetail.findViewById(R.id.sv_more);
		sv_more.setVisibility(View.GONE);
		
		refreshGroup = (RefreshGroup)panelMetaDetail.findViewById(R.id.refreshGroup);
		refreshGroup.setMode(3);
		refreshGroup.hideErrorView();
		refreshGroup.setOnHeaderViewRefreshListener(onHeaderViewRefreshListener);
		
		tv_account = (TextView)panelMetaDetail.findViewById(R.id.tv_account);
		
		// updateUserId null-checks tv_account, so it can run here, before the remaining views are
		// looked up.
		updateUserId();
		
		tv_total = (TextView)panelMetaDetail.findViewById(R.id.tv_total);
		tv_total.setVisibility(View.GONE);
		panel_account = (LinearLayout)panelMetaDetail.findViewById(R.id.panel_account);
		btn_bottom = (Button)panelMetaDetail.findViewById(R.id.btn_bottom);
		btn_bottom.setText(R.string.usergrade_account_btn);
		
		// 设置充值按钮左边图标
        btn_bottom.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_recharge, 0, 0, 0);
        // Leaves a 5dp gap between the recharge icon and the button text.
        int intervalPx = AppUtils.dpToPxInt(5.0f);
        btn_bottom.setCompoundDrawablePadding(intervalPx);

		btn_bottom.setVisibility(View.GONE);
		btn_bottom.setOnClickListener(listener);
		
		title_point = (TextView)panelMetaDetail.findViewById(R.id.title_point);
		title_point.setText(activity.getString(R.string.usergrade_points_label));
		title_point.setVisibility(View.GONE);
		panel_point = (LinearLayout)panelMetaDetail.findViewById(R.id.panel_point);
		
		title_reward_coin = (LinearLayout)panelMetaDetail.findViewById(R.id.title_reward_coin);
		panel_reward_coin = (LinearLayout)panelMetaDetail.findViewById(R.id.panel_reward_coin);
		title_reward_coin.setVisibility(View.GONE);
		panel_reward_coin.setVisibility(View.GONE);
	}
	
	/**
	 * Hides the content and the button, shows the refresh group's error view, and raises a
	 * network-error toast on every call.
	 */
	private void showErrorView() {
		if(sv_more != null) {
			sv_more.setVisibility(View.GONE);
		}
		if(btn_bottom != null) {
			btn_bottom.setVisibility(View.GONE);
		}
		if(refreshGroup != null) {
			refreshGroup.showErrorView();
			refreshGroup.resetErrorMessage();
		}

		ToastUtil.showToast(R.string.meta_network_error);
	}

	/**
	 * Returns true only when the device model string exactly equals this one. On that model, URL
	 * text is allowed to wrap instead of being shown on a single line.
	 */
	public boolean isNeedToAdapt() {
		return "MI 1SC".equals(Build.MODEL);
	}

	/**
	 * 创建我的账户表格
	 */
	private synchronized void createAccountTableLayout(LinearLayout parent, ArrayList<AccoundEntry> array) {
		// A null parent is left untouched. Otherwise its old rows are removed first, so a null or
		// empty list leaves the parent empty with its background unchanged.
		if (parent == null)
			return;

		parent.removeAllViews();

		if (array == null || array.isEmpty())
			return;

		// 背景图
		parent.setBackgroundResource(R.drawable.item_radius_bg);

		int listIndexCount = array.size();

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Adds one inflated row per entry, with a 1px separator after every row except the last.
		for (int i = 0; i < listIndexCount; i++) {
			AccoundEntry it = array.get(i);

			final View view = View.inflate(activity, R.layout.meta_account_item, null);
			TextView tv_title = (TextView) view.findViewById(R.id.name);

			tv_title.setText(it.title);

			// 读取主题包的奖励点券图标
			if (it.title.contains(activity.getString(R.string.usergrade_gift))) {
				ImageView icon_coin = (ImageView) view.findViewById(R.id.imgv);
				icon_coin.setImageResource(R.drawable.gift_coin);
			}

			TextView tv_coin = (TextView) view.findViewById(R.id.new_price);
			// The float is cast to int, which truncates it, so 12.9 is shown as "12".
			tv_coin.setText(Integer.toString((int) it.coin));

			TextView tv_url = (TextView) view.findViewById(R.id.url);
			if (!TextUtils.isEmpty(it.url)) {
				if (isNeedToAdapt()) {
					// Url不显示省略号
					tv_url.setSingleLine(false);
				}

				tv_url.setVisibility(View.VISIBLE);
				TextViewHelper.setLinkTextPlain(activity, tv_url, it.url);

				// 处理手机屏幕太小放不下问题
				// 计算三个控件的宽度
				int marginLeftPx = (int) (AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f) + 0.5);// margin
				int coinIconWidth = (int) (ResourceExtractor.getDimension2(R.dimen.size_meta_coin) + 0.5);// 图标宽度
				int marginRightPx = (int) (AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f) + 0.5);// margin

				// 计算(标题+距离+图标+距离+数字+距离+url区域)宽度
				int myWidth = marginLeftPx * 4 + marginRightPx * 2 + (int) (tv_title.getPaint().measureText(tv_title.getText().toString()) + 0.5)
						+ coinIconWidth + (int) (tv_coin.getPaint().measureText(tv_coin.getText().toString()) + 0.5)
						+ (int) (tv_url.getPaint().measureText(tv_url.getText().toString()) + 0.5);

				// 屏幕宽度
				int screenWidth = ApplicationInit.appContext.getResources().getDisplayMetrics().widthPixels;

				// 如果，某些颜值的屏幕太小放不下的话设置竖直显示
				if (rangeMarginError(myWidth, screenWidth)) {
					final View parent_ = (View) tv_url.getParent();
					if (parent_ != null && (parent_ instanceof LinearLayout)) {
						LinearLayout tmp = (LinearLayout) parent_;
						tmp.setOrientation(LinearLayout.VERTICAL);
					}
				}
			} else {
				tv_url.setVisibility(View.GONE);
			}

			parent.addView(view,layoutParams);
			// The separator is a 1px-high LinearLayout with a line background, matched to the
			// parent's width.
			if (i < (listIndexCount - 1)) {
				View line = new LinearLayout(activity);
				line.setBackgroundResource(R.drawable.line_v);
				line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1));
				parent.addView(line);
			}
		}
	}

	/**
	 * 创建积分兑换表格
	 */
	private synchronized void createPointsTableLayout(LinearLayout parent, ArrayList<IntegralEntry> array) {
		if (parent == null)
			return;

		parent.removeAllViews();

		if (array == null || array.isEmpty())
			return;

		// 背景图
		parent.setBackgroundResource(R.drawable.item_radius_bg);

		int listIndexCount = array.size();

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < listIndexCount; i++) {
			IntegralEntry it = array.get(i);

			final View view = View.inflate(activity, R.layout.meta_points_item, null);
			TextView tv_title = (TextView) view.findViewById(R.id.title);
			String title = it.title;
			String grade = it.grade;

			// Shows the title and the grade as one string with two colour spans. For title "Level
			// " and grade "5", characters 0–6 are dark gray and 6–7 are black.
			SpannableString ss = new SpannableString(title + grade);
			ss.setSpan(new ForegroundColorSpan(ApplicationInit.appContext.getResources().getColor(R.color.uniform_dark_gray)),
					0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(ApplicationInit.appContext.getResources().getColor(R.color.common_black)),
					title.length(), (title + grade).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			tv_title.setText(ss);

			TextView tv_url = (TextView) view.findViewById(R.id.url);
			if (!TextUtils.isEmpty(it.url)) {
				if (isNeedToAdapt()) {
					// Url不显示省略号
					tv_url.setSingleLine(false);
				}

				tv_url.setVisibility(View.VISIBLE);
				TextViewHelper.setLinkTextPlain(activity, tv_url, it.url);

				// 处理手机屏幕太小放不下问题
				// 计算3个控件的宽度
				int margin = (int) (AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f) + 0.5);// margin
				// The width estimate has no icon and no 5dp margins: only four 10dp gaps plus the
				// measured title and URL widths.
				int gap = margin * 4;// 间距
				int myWidth = gap + (int) (tv_title.getPaint().measureText(tv_title.getText().toString()) + 0.5)
						+ (int) (tv_url.getPaint().measureText(tv_url.getText().toString()) + 0.5);

				// 屏幕宽度
				int screenWidth = ApplicationInit.appContext.getResources().getDisplayMetrics().widthPixels;

				// 如果，某些颜值的屏幕太小放不下的话设置竖直显示
				if (rangeMarginError(myWidth, screenWidth)) {
					final View parent_ = (View) tv_url.getParent();
					if (parent_ != null && (parent_ instanceof LinearLayout)) {
						LinearLayout tmp = (LinearLayout) parent_;
						tmp.setOrientation(LinearLayout.VERTICAL);
					}
				}
			} else {
				tv_url.setVisibility(View.GONE);
			}

			parent.addView(view,layoutParams);
			if (i < (listIndexCount - 1)) {
				View line = new LinearLayout(activity);
				line.setBackgroundResource(R.drawable.line_v);
				line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1));
				parent.addView(line);
			}
		}
	}

	// 如果，某些颜值的屏幕太小放不下的话设置竖直显示
	private boolean rangeMarginError(int myWidth, int screenWidth) {
		if (myWidth <= screenWidth) {
			if ((screenWidth - myWidth) < 3) { // 超过两个像素，获取到的控件宽度就不准了，暂定差距3个像素，就竖直显示
				return true;
			}
		} else {
			return true;
		}

		return false;
	}

	/**
	 * 创建奖励账号列表
	 */
	private synchronized void createRewardCoinLayout(LinearLayout parent, String[] array) {
		if (parent == null)
			return;

		if (array == null || array.length < 2)
			return;

		parent.removeAllViews();

		// 背景图
		parent.setBackgroundResource(R.drawable.item_radius_bg);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		final View view = View.inflate(activity, R.layout.meta_account_item, null);
		TextView tv_title = (TextView) view.findViewById(R.id.name);
		tv_title.setText(array[0]);

		// 读取主题包的奖励点券图标
		ImageView icon_coin = (ImageView) view.findViewById(R.id.imgv);
		icon_coin.setImageResource(R.drawable.gift_coin);

		TextView tv_coin = (TextView) view.findViewById(R.id.new_price);
		tv_coin.setText(array[1]);

		TextView tv_url = (TextView) view.findViewById(R.id.url);
		if (array.length > 2 && !TextUtils.isEmpty(array[2])) {
			if (isNeedToAdapt()) {
				// Url不显示省略号
				tv_url.setSingleLine(false);
			}

			tv_url.setVisibility(View.VISIBLE);
			// A tap on this URL goes through metaAction with the tapped URL, instead of the plain
			// link used by the other tables.
			TextViewHelper.setLinkTextWithListener(activity, tv_url, array[2],
					new SimpleUrlSpan.OnUrlClickListener() {
						@Override
						public void onClick(String urlString, View urlPlaneView) {
							metaAction(activity, urlString);
						}
					});

			// 处理手机屏幕太小放不下问题
			// 计算三个控件的宽度
			int marginLeftPx = (int) (AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f) + 0.5);// margin
			int coinIconWidth = (int) (ResourceExtractor.getDimension2(R.dimen.size_meta_coin) + 0.5);// 图标宽度
			int marginRightPx = (int) (AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f) + 0.5);// margin
			
			// 计算(标题+距离+图标+距离+数字+距离+url区域)宽度
			int myWidth = marginLeftPx * 4 + marginRightPx * 2
					+ (int) (tv_title.getPaint().measureText(tv_title.getText().toString()) + 0.5)+ coinIconWidth
					+ (int) (tv_coin.getPaint().measureText(tv_coin.getText().toString()) + 0.5)
					+ (int) (tv_url.getPaint().measureText(tv_url.getText().toString()) + 0.5);

			// 屏幕宽度
			int screenWidth = ApplicationInit.appContext.getResources().getDisplayMetrics().widthPixels;

			// 如果，某些颜值的屏幕太小放不下的话设置竖直显示
			if (rangeMarginError(myWidth, screenWidth)) {
				final View parent_ = (View) tv_url.getParent();
				if (parent_ != null && (parent_ instanceof LinearLayout)) {
					LinearLayout tmp = (LinearLayout) parent_;
					tmp.setOrientation(LinearLayout.VERTICAL);
				}
			}
		} else {
			tv_url.setVisibility(View.GONE);
		}

		parent.addView(view,layoutParams);
	}
	
	/**
	 * Shows the current session's account name, or an empty string when there is no session or the
	 * name is empty.
	 */
	private void updateUserId() {
		if(tv_account != null) {// 显示用户ID
			String ndName = "";
			UserSessionInfo userSessionInfo = SessionManager.current;
			if(userSessionInfo != null) {
				ndName = userSessionInfo.getAccountName();
			}
			tv_account.setText(TextUtils.isEmpty(ndName) ? "" : ndName);
		}
	}
	
	// cancel pending requests
	@Override
    public void destroy() {
		super.destroy();

		if(httpHelper != null)
			httpHelper.cancelAll();
    }

    @Override
    public void finish() {
        super.finish();
    }

	@Override
	public Meta getMeta() {
		return Meta.accound;
	}
	
	@Override
	public View getView() {
		return panelMetaDetail;
	}

	/**
	 * The order matters: the state and views are built before the request starts, so its callbacks
	 * find views to update. The request URL comes from 1001, while the tag and the cache path use
	 * 1002.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initData();
		initView();

		this.requestType = 1002;
		if(httpHelper != null) {
			// 获取基本信息
			String filePath = DataCacheUtil.getNdDataPath(1002, null, null, ProtocolData.GetUserInfoResponse.class);
			
			this.isOverdue = true;
			String url = MetaDetailHelper.getUrl(1001, null);
			httpHelper.<ProtocolData.GetUserInfoResponse>builder().setDataClass(ProtocolData.GetUserInfoResponse.class).setTag(requestType)
					.setUrl(url).setFilePath(filePath).setForcePull(isOverdue).setCallback(retractListener).get();

			showWaitting();
		}
	}

	@Override
    public void onResume() {
		super.onResume();
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void saveInstanceState(Bundle outState) {
		super.saveInstanceState(outState);
	}

	@Override
	public void skinChanged() {
		super.skinChanged();
	}

	/**
	 * One row of the account table. Its coin is a float that the table displays truncated to an
	 * int.
	 */
	public class AccoundEntry {
		public String title;
		public float coin;
		public String url;

		@Override
		public String toString() {
			return new StringBuilder().append("title: ").append(title)
					.append(", coin: ").append(coin).append(", url: ").append(url).toString();
		}
	}
	
	/**
	 * One row of the points table. Its title and grade are joined for display, with separate
	 * colours.
	 */
	public class IntegralEntry {
		public String title;
		public String grade;
		public String url;

		@Override
		public String toString() {
			return new StringBuilder().append("title: ").append(title)
					.append(", grade: ").append(grade).append(", url: ").append(url).toString();
		}
	}
}
