/*
 * Runs the daily sign-in screen. onCreate builds the views and fires a sign info request; its
 * success handler fills the week calendar, book rows, banners, advert, prize strip and rule links,
 * and may pop the signed alert. Tapping a day goes through onClick either to the replenish panel,
 * which posts a replenish and then reloads sign info, or, for an untagged Sunday, to the lottery
 * grid, whose draw button posts a lottery request and shows the result. currentPanel records the
 * last panel opened so the back and menu keys and a reload can close it. The shared drawablePuller
 * must exist before any image request and is released in onDestroy.
 */
package com.tormelin.sign;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.RotateDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormelin.AppConfig;
import com.tormelin.BaseActivity;
import com.tormelin.analytics.AnalyticsManager;
import com.tormelin.R;
import com.tormelin.advertise.AdvertiseView;
import com.tormelin.zone.ndaction.PushToShelfNdAction;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.CommonToast;
import com.tormelin.common.data.DataPullListener;
import com.tormelin.common.data.DataResult;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.RequestType;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.html.HtmlTagHandler;
import com.tormelin.netprotocol.NdDataHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.skin.SkinManager;
import app.data.AppUtils;
import com.tormelin.frameutil.ResUtil;
import com.tormelin.zone.ndaction.NdActionHandler;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 签到APP
 */
@NBSInstrumented
public class SignActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * 代表日期的信息
	 */
	private interface DayInfo {
		
		/**
		 * 该天的文字资源id
		 */
		public int getNameRes();
		
		/**
		 * 该天的序号偏移量
		 */
		public int getOffset();
	}
	
	/**
	 * Seven weekday constants in Monday-to-Sunday order, each overriding getNameRes with its own
	 * string; getDayOfWeekByDate depends on this order because it indexes values() directly.
	 */
	public enum WeekDay implements DayInfo {
		MON {
			@Override
			public int getNameRes() {
				return R.string.MON;
			}
		},
		TUES {
			@Override
			public int getNameRes() {
				return R.string.TUES;
			}
		},
		WED {
			@Override
			public int getNameRes() {
				return R.string.WED;
			}
		},
		THUR {
			@Override
			public int getNameRes() {
				return R.string.THUR;
			}
		},
		FRI {
			@Override
			public int getNameRes() {
				return R.string.FRI;
			}
		},
		SAT {
			@Override
			public int getNameRes() {
				return R.string.SAT;
			}
		},
		SUN {
			@Override
			public int getNameRes() {
				return R.string.SUN;
			}
		},
		;
		/**
		 * Derived from declaration order minus one, so MON gives -1 and SUN gives 5.
		 */
		@Override
		public int getOffset() {
			return ordinal() - 1;
		}
		/**
		 * Fallback for the interface method; every constant listed overrides it with its own
		 * string resource.
		 */
		@Override
		public int getNameRes() {
			return -1;
		}
	}
		
	
	private NavigationBar navigationBar;
	private LinearLayout signDaysLayout;			//签到控件
	private ViewStub alertSubStub;
	private LinearLayout alertMainLayout;
	private View expandView;
	/**
	 * Toggled by bitwise NOT in toggleExpand, so it alternates between 1 and -2. isExpanded reads
	 * it by sign, and while it is positive renderSignDays collapses the calendar to the row
	 * holding the current day.
	 */
	private int expandState = 1;					//列表扩展的状态
	private View signCheckBox;
	

	private View resultView;						//抽奖后
	private View orderListView;						//抽奖前

	private View resultDetailView;					//抽奖结果
	
	private LinearLayout userReadBooksLayout;			//阅读中的书
	private TextView recommendMoreView;					//更多推荐
	private TextView signCountView;						//总签到次数
	private TextView signResultView;					//本周签到
	private TextView replenishCountView;				//补签卡张数
	private View replenishView;							//补签布局
	
	/**
	 * Format strings loaded once by initStrings before any response arrives; requestSignInfo,
	 * showReplenishEntry and showLotteryResult format server numbers into them.
	 */
	private String lotteryResultFormat;
	private String signCountFormat;
	private String signResultFormat;
	private String replenishCountFormat;

	private View signRulesView;							//签到规则

	private TextView replenishHelpView;					//补签规则
	private Button replenishButton;						//补签按钮
	
	/****************为了适应西班牙****************/
	private LinearLayout lastLayout;
	private View ruleTitleView;//签到规则标题
	private TextView replenishVoucherView;
	private String replenishVoucherFormat;
	private TextView replenishExpView;
	private String replenishExpFormat;
	/******/
	private View lastLotteryResultView;
	private RefreshGroup refreshGroup;
	private View lotteryView;							//抽奖列表布局
	private LinearLayout lotteryContainer;
	private View advContainerView;	
	private TextView advView;							//广告
	private LinearLayout lotteryPresentLayout;			//奖品
	
	private View currentPanel;
	private TextView resultMsgView;						//抽奖成功后描述
	private ImageView resultImageView;					//抽奖成功后图片

	private Button lotteryButton;
	private TextView signGradeView;
	private TextView signTextView;
	
	private TextView signFlowWxView;
	private View signAlertView;		
	private TextView ruleView;
	private View alertCloseView;

	/**
	 * Flat list of day items from the last successful sign info response, read in rows of seven by
	 * renderSignDays; a response with no items leaves it unchanged.
	 */
	List<ProtocolData.Response_40046_SignItem> signItems;
	/**
	 * Items of the last lottery grid shown, kept so getLotteryImageUrl can map a drawn lottery id
	 * back to its image.
	 */
	List<ProtocolData.Response_40048_Items> lotteryItems;
	com.tormelin.common.data.ProtocolRequest dataRequester = new com.tormelin.common.data.ProtocolRequest();

	private View bannersView;

	/**
	 * Day type codes compared against each sign item's type field.
	 */
	private static final int STATE_SIGNED = 3;	//签到状态
	private static final int STATE_REPLENISHED = 2;//补签状态
	private static final int STATE_SIGNABLE = 1;//可签到状态
	private static final int STATE_UNSIGNED = 0;//不能签到和补签状态
	/**
	 * Shares the value 2 with STATE_REPLENISHED, so every check against either constant matches
	 * the same items.
	 */
	private static final int STATE_MISSED = 2;

	/**
	 * Image loader created in onCreate and shared by every cover, banner and prize request;
	 * onDestroy releases it and sets it to null, after which loadBannerImage does nothing.
	 */
	private IDrawablePullover drawablePuller;
	public NBSTraceUnit _nbs_trace; 

	//周一至周日的控件ID
	private int sunId = R.id.sun;
	/**
	 * Day view ids in Monday-to-Sunday order; renderSignDays maps the i-th item of each seven-item
	 * row to the i-th id, so the server's day order must match this order.
	 */
	private int[] weekDayIds = { R.id.mon, R.id.tues, R.id.wed, R.id.thur, R.id.fri,
			R.id.sat, sunId };
	
	/**
	 * Two banner slots; showBanners never fills more than this many and hides the rest.
	 */
	private int[] bannerIds = { R.id.left , R.id.right };
	private AdvertiseView adView;
	
	/**
	 * Both counters are replaced with fresh instances on each successful sign info response;
	 * canBackChances stays null until then, and showReplenishEntry reads it.
	 */
	private AtomicInteger canBackChances;				//可补签次数
	private AtomicInteger signCounter;					//总签到次数
	/** 旋转图标并递增显示数值的动画 **/
	class CountUpAnimator implements android.animation.ValueAnimator.AnimatorUpdateListener, android.animation.Animator.AnimatorListener {

		/**
		 * Held weakly so a running animation does not keep the drawable or the text view reachable
		 * after the screen goes away.
		 */
		WeakReference<RotateDrawable> drawableRef;
		WeakReference<TextView> textRef;

		/**
		 * Milliseconds of play time per displayed unit: the shown count rises by one for every 5
		 * ms of accumulated play time.
		 */
		private final int unitStep = 5;
		private long targetValue;
		/**
		 * Number of completed repeats, advanced in onAnimationRepeat so the accumulated play time
		 * keeps growing across passes.
		 */
		private AtomicInteger updateCount;

		/**
		 * Drawable levels run from 0 to 10000, so an animated fraction between 0 and 1 is scaled
		 * by this to set the rotation.
		 */
		private static final float LEVEL_SCALE = 10000f;

		public CountUpAnimator(RotateDrawable drawable, TextView text,
				int targetNum) {
			this.drawableRef = new WeakReference<RotateDrawable>(drawable);
			this.textRef = new WeakReference<TextView>(text);
			this.updateCount = new AtomicInteger(0);
			// The target is kept in milliseconds of play time: for targetNum 20 it is 100, reached
			// after 100 ms of total play.
			this.targetValue = (long) targetNum * unitStep;

		}

		@Override
		public void onAnimationStart(android.animation.Animator animator) {

		}

		@Override
		public void onAnimationRepeat(android.animation.Animator animation) {
			updateCount.getAndIncrement();
		}

		@Override
		public void onAnimationEnd(android.animation.Animator animation) {

		}

		@Override
		public void onAnimationCancel(android.animation.Animator animation) {

		}

		@Override
		public void onAnimationUpdate(android.animation.ValueAnimator animation) {
			// Rotates the icon by the animated value, which must be a Float; the cast fails for
			// any other value type.
			RotateDrawable drawable = drawableRef.get();
			if (null != drawable) {
				drawable.setLevel((int) ((float) ((Float) animation.getAnimatedValue()) * LEVEL_SCALE));
			}
			if (animation.getListeners() != null) {
				int count = updateCount.get();
				// Total elapsed play time across passes: repeats times duration plus the time into
				// the current pass. With a 1000 ms duration, one completed repeat and 40 ms into
				// the next pass, this is 1040.
				long currentValue = count * animation.getDuration() + animation.getCurrentPlayTime();
				TextView text = textRef.get();
				long showValue;
				// Below the target the text shows elapsed time divided by 5, e.g. 40 ms shows +8.
				// Once the target is reached the text is pinned to targetNum and this listener
				// detaches itself, so later frames neither rotate the icon nor change the number.
				if (currentValue < targetValue) {
					showValue = currentValue / unitStep;
				} else {
					showValue = targetValue / unitStep;
					animation.removeUpdateListener(this);
				}

				if (null != text) {
					text.setText("+" + showValue);
				}
			}
		}
	}

	/**
	 * Caches the format strings used by requestSignInfo and the lottery and replenish panels; it
	 * must run before the first response is handled.
	 */
	private void initStrings() {
		signCountFormat = getString(R.string.sign_count);
		signResultFormat = getString(R.string.sign_result);
		replenishCountFormat = getString(R.string.sign_replenish_count);
		lotteryResultFormat = getString(R.string.sign_lottery_result);
		replenishVoucherFormat = getString(R.string.sign_replenish_voucher);
		replenishExpFormat = getString(R.string.sign_replenish_exp);
		signLessFormat = getString(R.string.sign_less);
	}

	/**
	 * Looks up and wires every view. Most click listeners route to this activity's onClick, and
	 * the refresh header calls requestSignInfo through refreshListener.
	 */
	private void initViews() {
		//设置导航条
		navigationBar = (NavigationBar) findView(R.id.navigationBar);
		navigationBar.setTitle(this.getString(R.string.sign_details_title));
		// The navigation bar's rules button opens whatever link the last sign info response stored
		// as the tag of the sign rules view; before a response arrives the tag is null and the tap
		// does nothing.
		if (ResUtil.getBoolean(R.bool.show_check_rule)) {
			navigationBar
			.setUpRightView(null, getString(R.string.ruletitle), null, R.color.uniform_text_1, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 底部签到规则
					if(signRulesView.getTag() != null){
						String action = (String) signRulesView.getTag();
						executeNdAction(action);
					}
				}
			});
		}
		
		navigationBar.setUpRightViewTextColor(SkinManager.getInstance()
				.getColorStateList("btn_topbar_text_selector"));
		
		ruleView = (TextView) findView(R.id.rule);
		replenishView = findView(R.id.replenish);

		replenishButton = (Button) findView(R.id.replenish_btn);
		// Non-null placeholder tag so onResume does not reload on the first resume; day taps later
		// replace it with a date string, and showReplenishEntry clears it when no replenish
		// chances are left.
		replenishButton.setTag(new Object());
		replenishButton.setOnClickListener(this);

		lotteryContainer = (LinearLayout) findView(R.id.lottery_container);
		resultMsgView = (TextView) findView(R.id.result_msg);
		resultImageView = (ImageView) findView(R.id.result_image);
		signGradeView = (TextView) findView(R.id.sign_grade);
		signTextView = (TextView) findView(R.id.sign_txt);
		replenishCountView = (TextView) findView(R.id.replenish_count);

		lotteryButton = (Button) findView(R.id.lottery_btn);
		lotteryButton.setOnClickListener(this);
		
		resultDetailView = findView(R.id.result_detail);
		resultDetailView.setOnClickListener(this);

		signFlowWxView = (TextView) findView(R.id.sign_flow_wx);
		advView = (TextView) findView(R.id.adv);
		advContainerView = findView(R.id.adv_container);
		signCountView = (TextView) findView(R.id.sign_count);
		signResultView = (TextView) findView(R.id.sign_result);
		orderListView = findView(R.id.order_list);

		resultView = findView(R.id.result);
		replenishVoucherView = (TextView) findView(R.id.replenish_voucher);
		replenishExpView = (TextView) findView(R.id.replenish_exp);
		replenishHelpView = (TextView) findView(R.id.replenish_help);
		userReadBooksLayout = (LinearLayout) findView(R.id.user_read_books);
		recommendMoreView = (TextView) findView(R.id.recommend_more);
		lotteryView = findView(R.id.lottery);
		signAlertView = findView(R.id.sign_alert);
		alertCloseView = findViewById(R.id.sign_alert_close);
		alertMainLayout = (LinearLayout) findViewById(R.id.ll_alert_main);
		alertSubStub = (ViewStub)findViewById(R.id.sign_alert_sub);
		

		lotteryView.setOnClickListener(this);
		alertCloseView.setOnClickListener(this);
		signAlertView.setOnClickListener(this);
		replenishView.setOnClickListener(this);
		signResultView.setOnClickListener(this);
		recommendMoreView.setOnClickListener(this);

		refreshGroup = (RefreshGroup) findViewById(R.id.refresh_sign);
		refreshGroup.setMode(3);

		refreshGroup.hookEmpty();
		refreshGroup.setOnHeaderViewRefreshListener(refreshListener);

		signDaysLayout = (LinearLayout) findView(R.id.sign_days);

		expandView = findView(R.id.expand);
		expandView.setOnClickListener(this);

		signCheckBox = findView(R.id.sign_checkbox);
		signCheckBox.setOnClickListener(this);
		// The checkbox starts from the stored sign tip setting, and onClick writes each toggled
		// value back.
		signCheckBox.setSelected(AppUtils.shouldShowSignTip());
		signLessView = (TextView) findView(R.id.sign_less);

		lastLotteryResultView = findView(R.id.last_lottery_result);
		lastLotteryResultView.setOnClickListener(this);
		lotteryPresentLayout = (LinearLayout) findView(R.id.lottery_present_lists);
		
		//签到规则按钮
		signRulesView = findView(R.id.sign_rules);
		signRulesView.setOnClickListener(this);

		//西班牙
		lastLayout = (LinearLayout) findView(R.id.last);
		ruleTitleView = findView(R.id.ruleTitle);
		bannersView = findView(R.id.banners);
		findView(R.id.sign_bg).setBackgroundColor(SkinManager.getInstance()
				.getColor("bg_sign_activity"));
		signGradeView.setTextColor(SkinManager.getInstance()
				.getColor("bg_sign_activity"));
		adView = (AdvertiseView) findView(R.id.adView);
	}
	/**
	 * Filled by requestSignInfo only when the is_ereader_spain_product flag is off and the
	 * response reports unsigned days; hidden otherwise.
	 */
	private TextView signLessView;	//本周没签到的天数
	private String signLessFormat;
	
	/**
	 * True while expandState is positive, which holds in the initial state.
	 */
	private boolean isExpanded() {
		return expandState > 0;
	}

	/**
	 * 将日历回退到本周一
	 * @param calendar
	 */
	private void rewindToMonday(Calendar calendar) {
		// Steps back one day at a time until the calendar reads Monday; a Monday is left
		// untouched, so at most six steps run.
		while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
			calendar.add(Calendar.DATE, -1);
		}
	}
	/**
	 * Id offset for views created at runtime: calendar row n gets 240 + n and prize item n gets
	 * 240 + n, each inside its own parent, so a lookup by id in that parent finds the view made
	 * for that index.
	 */
	private final int ITEM_ID_BASE = 240;

	/**
	 * Maps type 2 to sign_last_1 and type 3 to sign_last_2; any other type returns 0.
	 * updateLastSignTag calls this only for types 2 and 3.
	 */
	private int getLastSignTextRes(int itemState) {
		switch (itemState) {
		case STATE_MISSED:
			return R.string.sign_last_1;
		case STATE_SIGNED:
			return R.string.sign_last_2;
		default:
			return 0;
		}
	}

	/**
	 * 判断当前日历有没有签到或者补签
	 * @param itemState
	 * @return
	 */
	private boolean isSignable(int itemState) {
		// Only days that were signed or replenished count.
		return itemState == STATE_SIGNED || itemState == STATE_REPLENISHED;
	}
	/**
	 * 判断当前日期有没有签到
	 * @param itemState
	 * @return
	 */
	private boolean isSigned(int itemState) {
		// True only for type 3, so a replenished day (type 2) leaves the last sign tag unselected.
		return itemState == STATE_SIGNED;
	}

	/**
	 * 判断当前日期是不是已经签到或者补签过的日子
	 * @param itemState
	 * @return
	 */
	private boolean isLastSlot(int itemState) {
		// True for types 3 and 2, since STATE_MISSED is 2; updateLastSignTag shows its tag only
		// for these days.
		return itemState == STATE_SIGNED || itemState == STATE_MISSED;
	}

	/**
	 * Loads the whole screen state with request 40046 and redraws it. It runs on create, on pull
	 * to refresh, after a successful replenish, after closing a lottery panel that showed a
	 * result, and on a resume that finds the replenish tag cleared.
	 */
	private void requestSignInfo() {
		// Closes any open lottery or replenish panel first, so it does not stay open over the
		// reloaded state.
		if(currentPanel != null && currentPanel.getVisibility() == View.VISIBLE){
			dismissPanel(currentPanel.getId());
		}
		NetWriter netWriter = new NetWriter();
		String url = netWriter.url(40046);
		this.showWaiting(0);
		if(dataRequester == null){
			dataRequester = new com.tormelin.common.data.ProtocolRequest();
		}
		dataRequester.pullData(RequestType.ACT, 40046, url, ProtocolData.Response_40046.class,
				null, null, new DataPullListener<ProtocolData.Response_40046>() {

					@Override
					public void onError(int taskId, int id, DataResult result) {
						String info = "pullNdData 40046 error:" + id;
						CommonToast.showToast(R.string.network_request_error);
						refreshGroup.finishRefresh();
						hideWaiting();
					}

					@Override
					public void onPulled(int taskId, ProtocolData.Response_40046 response, DataResult result) {
						hideWaiting();
						refreshGroup.finishRefresh();
						// Only a resultState of 10000 updates the screen; any other value leaves
						// every view as it was, with the spinner and refresh header already
						// stopped.
						if (response.resultState == 10000) {
							signGradeView.setText("+" + response.todayGiftNum);
							canBackChances= new AtomicInteger( response.canBackChance );
							signCounter = new AtomicInteger( response.signCount );
							// With the is_ereader_spain_product flag, the replenish reward texts
							// put the number first and the week result view is left as it was.
							// Otherwise the week result is formatted from total coins and the rank
							// as a whole percentage (rank 0.37 gives 37), and its achievement link
							// becomes the tag that onClick opens.
							if(ResUtil.getBoolean(R.bool.is_ereader_spain_product)){
								replenishVoucherView.setText(response.backCanGetGift + " " + replenishVoucherFormat);
								replenishExpView.setText(response.backCanGetExp + " " + replenishExpFormat);
								
							}else{
								String resultTxt = String.format(signResultFormat, response.weekTotalCoin, (int)(response.rank * 100));
								signResultView.setText(Html.fromHtml(resultTxt, null, new HtmlTagHandler()));
								signResultView.setTag(response.achievementLink);
								
								replenishVoucherView.setText(replenishVoucherFormat + response.backCanGetGift);
								replenishExpView.setText(replenishExpFormat + response.backCanGetExp); 
							}
							
							replenishHelpView.setText(response.backRule);
			
							// Book rows are rebuilt only when the response has books; an empty
							// list keeps the previous rows.
							if (!response.books.isEmpty()) {
								userReadBooksLayout.removeAllViews();
								userReadBooksLayout.addView(buildBookListView(response.books));							
							}
							
							// 未签到时记录签到时间并弹出签到提示
							if (!response.isSigned || AppConfig.debug) {
								NdDataHelper.setLastSignTime(app.session.model.SessionManager.current.getUid(), System.currentTimeMillis());
								showSignedAlert(response.todayGiftNum, response.todayRecommend,
										response.todayRecommendType,
										response.todayRecommend_Books,
										response.todayRecommend_Subject);
								signFlowWxView.setText(response.flowWx);
							}
							if (TextUtils.isEmpty(response.descript)) {
								ruleTitleView.setVisibility(View.GONE);
								ruleView.setVisibility(View.GONE);
							} else {
								ruleTitleView.setVisibility(View.VISIBLE);
								ruleView.setVisibility(View.VISIBLE);
								ruleView.setText(response.descript);
							}
							// The calendar and total count refresh only when the response has day
							// items; an empty list keeps the previous calendar and signItems.
							if (!response.signItems.isEmpty()) {
								signItems = response.signItems;
								signCountView.setText(Html.fromHtml(
										String.format(signCountFormat,
												signCounter.get()), null,
										new HtmlTagHandler()));
								renderSignDays(true);
							}
							
							if(response.notSignCount > 0 && !ResUtil.getBoolean(R.bool.is_ereader_spain_product)){
								signLessView.setVisibility(View.VISIBLE);
								signLessView.setText(Html.fromHtml(String.format(
										signLessFormat, response.notSignCount), null,
										new HtmlTagHandler()));
							}else{
								signLessView.setVisibility(View.GONE);
							}

							// The banner strip is hidden when the response carries no banners.
							if (!response.banners.isEmpty()) {
								bannersView.setVisibility(View.VISIBLE);
								showBanners(response.banners);
							} else {
								bannersView.setVisibility(View.GONE);
							}
							showAdvert(response.advTitle, response.advLink);
							
							recommendMoreView.setTag(response.moreLink);
							// The more link entry appears only when both its link and its title
							// are non-empty.
							if(TextUtils.isEmpty(response.moreLink) || TextUtils.isEmpty(response.moreTitle)){
								recommendMoreView.setVisibility(View.GONE);
							}else{
								recommendMoreView.setText(response.moreTitle);
								recommendMoreView.setVisibility(View.VISIBLE);
							}
													
							// The prize strip and its container are hidden when the response has
							// no lottery items.
							if(!response.lotteryItems.isEmpty()){
								lastLayout.setVisibility(View.VISIBLE);
								showLotteryPresents(response.lotteryItems);
							}else{
								lastLayout.setVisibility(View.GONE);
							}
							lastLotteryResultView.setTag(response.lastLotteryLink);
							if(TextUtils.isEmpty(response.lastLotteryLink)){
								lastLotteryResultView.setVisibility(View.GONE);
							}else{
								lastLotteryResultView.setVisibility(View.VISIBLE);
							}
							
							// The rules link is read later by the navigation button and by a tap
							// on the rules view; the ad view receives the reward ad setting on
							// every successful response.
							signRulesView.setTag(response.signRuleLink);
							adView.setRewardAd(response.admob);
						}
					}
				}, true);
	}

	/**
	 * Inflates a fresh six-row book layout. All rows start hidden, and the first books, up to six,
	 * fill the rows in order, each loading its cover and opening its href on tap. Books past the
	 * sixth are ignored, and a null list leaves every row hidden.
	 */
	private View buildBookListView(List<ProtocolData.Response_40046_BookItem> books) {

		View bookItem = LayoutInflater.from(this).inflate(
				R.layout.sign_recommend_book_item, null);
		LinearLayout row0 = (LinearLayout) bookItem
				.findViewById(R.id.user_read_book1);
		ImageView row0coverView = (ImageView) bookItem
				.findViewById(R.id.user_read_book_cover1);
		TextView row0nameView = (TextView) bookItem
				.findViewById(R.id.user_read_book_name1);
		LinearLayout row1 = (LinearLayout) bookItem
				.findViewById(R.id.user_read_book2);
		ImageView row1coverView = (ImageView) bookItem
				.findViewById(R.id.user_read_book_cover2);
		TextView row1nameView = (TextView) bookItem
				.findViewById(R.id.user_read_book_name2);
		LinearLayout row2 = (LinearLayout) bookItem
				.findViewById(R.id.user_read_book3);
		ImageView row2coverView = (ImageView) bookItem
				.findViewById(R.id.user_read_book_cover3);
		TextView row2nameView = (TextView) bookItem
				.findViewById(R.id.user_read_book_name3);
		LinearLayout row3 = (LinearLayout) bookItem
				.findViewById(R.id.user_read_book4);
		ImageView row3coverView = (ImageView) bookItem
				.findViewById(R.id.user_read_book_cover4);
		TextView row3nameView = (TextView) bookItem
				.findViewById(R.id.user_read_book_name4);
		LinearLayout row4 = (LinearLayout) bookItem
				.findViewById(R.id.user_read_book5);
		ImageView row4coverView = (ImageView) bookItem
				.findViewById(R.id.user_read_book_cover5);
		TextView row4nameView = (TextView) bookItem
				.findViewById(R.id.user_read_book_name5);
		LinearLayout row5 = (LinearLayout) bookItem
				.findViewById(R.id.user_read_book6);
		ImageView row5coverView = (ImageView) bookItem
				.findViewById(R.id.user_read_book_cover6);
		TextView row5nameView = (TextView) bookItem
				.findViewById(R.id.user_read_book_name6);
		
		
		row0.setVisibility(View.GONE);
		row1.setVisibility(View.GONE);
		row2.setVisibility(View.GONE);
		row3.setVisibility(View.GONE);
		row4.setVisibility(View.GONE);
		row5.setVisibility(View.GONE);

		ProtocolData.Response_40046_BookItem book;

		if (books != null && books.size() >= 1) {
			book = books.get(0);
			drawablePuller.pullForImageView(book.cover, row0coverView);
			row0.setVisibility(View.VISIBLE);
			row0nameView.setText(book.bookName);
			row0.setOnClickListener(new BookClickListener(book));
		}

		if (books != null && books.size() >= 2) {
			book = books.get(1);
			row1.setVisibility(View.VISIBLE);
			drawablePuller.pullForImageView(book.cover, row1coverView);
			row1nameView.setText(book.bookName);
			row1.setOnClickListener(new BookClickListener(book));
		}

		if (books != null && books.size() >= 3) {
			book = books.get(2);
			row2.setVisibility(View.VISIBLE);

			drawablePuller.pullForImageView(book.cover, row2coverView);
			row2nameView.setText(book.bookName);
			row2.setOnClickListener(new BookClickListener(book));
		}

		if (books != null && books.size() >= 4) {
			book = books.get(3);
			row3.setVisibility(View.VISIBLE);

			drawablePuller.pullForImageView(book.cover, row3coverView);
			row3nameView.setText(book.bookName);
			row3.setOnClickListener(new BookClickListener(book));
		}

		if (books != null && books.size() >= 5) {
			book = books.get(4);
			row4.setVisibility(View.VISIBLE);

			drawablePuller.pullForImageView(book.cover, row4coverView);
			row4nameView.setText(book.bookName);
			row4.setOnClickListener(new BookClickListener(book));
		}

		if (books != null && books.size() >= 6) {
			book = books.get(5);
			row5.setVisibility(View.VISIBLE);

			drawablePuller.pullForImageView(book.cover, row5coverView);
			row5nameView.setText(book.bookName);
			row5.setOnClickListener(new BookClickListener(book));
		}

		return bookItem;
	}

	/**
	 * Runs the book's href and then closes the signed alert; a tap is dropped when
	 * AppUtils.isClickAllowed rejects it for this view within a 1000 ms window.
	 */
	private final class BookClickListener implements View.OnClickListener {
		private ProtocolData.Response_40046_BookItem book;

		public BookClickListener(ProtocolData.Response_40046_BookItem book) {
			this.book = book;
		}

		@Override
		public void onClick(View v) {
			if (!AppUtils.isClickAllowed(v.hashCode(), 1000)) {
				return;
			}
			executeNdAction(book.href);
			hideAlert();
		}
	}

	/**
	 * Fills at most two banner slots: bannerCount is the smaller of the slot count and the banner
	 * count, so three banners fill both slots and one banner fills only the left slot.
	 */
	private void showBanners(ArrayList<ProtocolData.Response_40046_BannerItem> banners) {
		int bannerCount = Math.min(bannerIds.length, banners.size());
		
		for (int i = 0; i < bannerCount; i++) {
			ProtocolData.Response_40046_BannerItem banner = banners.get(i);
			final ImageView cover = (ImageView) findView(bannerIds[i]);
			cover.setVisibility(View.VISIBLE);
			
			// The downloaded image is rounded with radius 8 in loadBannerImage unless it decodes
			// as a GIF; each callback captures the image view of its own slot.
			drawablePuller.pullDrawable(this, banner.imgUrl, 0, 336, 120, 8, new IDrawablePullover.OnPullDrawableAdapter() {
				
				@Override
				public void onPulled(int pullType, Bitmap bitmap, String imgUrl) {
					loadBannerImage(bitmap, imgUrl, cover, 8);
				}
			});
			cover.setTag(banner.href);
			// Taps reach onClick, which matches the left or right id, records an analytics event
			// and opens the href stored as the tag.
			cover.setOnClickListener(this);
		}
		
		// 部分布局不需要展示的默认图
		for (int i = bannerCount; i < bannerIds.length; i++) {
			// Unused slots lose their default background, tag and listener, and stay invisible so
			// the layout keeps their space.
			ImageView restCover = (ImageView) findView(bannerIds[i]);
			restCover.setBackgroundResource(0);
			restCover.setVisibility(View.INVISIBLE);
			restCover.setTag(null);
			restCover.setOnClickListener(null);
		}
	}
	
	/**
	 * 专题封面，不做圆角处理
	 */
	private void showSpecialCover(Bitmap bmp, String imgUrl, ImageView cover) {
		// Passes radius 0 so the cover is drawn without rounding.
		loadBannerImage(bmp, imgUrl, cover, 0);
	}
	
	/**
	 * 普通图片或者动画
	 */
	private void loadBannerImage(Bitmap bitmap, final String imgUrl,
			ImageView cover, int roundRadius) {
		// Reads the local copy of the image and tries to decode it as an animated GIF, only
		// printing any decode error. A GIF plays only when the target is a GifImageView; otherwise
		// the bitmap is shown, rounded when roundRadius is above 0. Once onDestroy has nulled the
		// loader, the call does nothing.
		final IDrawablePullover drawablePullover = drawablePuller;
		if (drawablePullover != null) {
			File file = drawablePullover.getFile(imgUrl);
			GifDrawable gifDrawable = null;
			try {
				gifDrawable = new GifDrawable(file);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			
			if (cover instanceof GifImageView && gifDrawable != null) {
				cover.setImageDrawable(gifDrawable);
				gifDrawable.start();
			} else if (roundRadius > 0) {
				cover.setImageBitmap(getRoundedCornerBitmap(bitmap, roundRadius));
			} else {
				cover.setImageBitmap(bitmap);
			}
		}
	}
	
	/**
	 * 返回圆角图片
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels) {
		// Draws a rounded rectangle the size of the source onto a transparent ARGB_8888 bitmap,
		// then draws the source with SRC_IN, so only pixels inside the rounded shape are kept and
		// the corners stay transparent. The source bitmap is not modified.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);
		int roundPx = pixels;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}
	
	
	/**
	 * Shared by the subject cover and the goto link in the alert: opens the tagged link when one
	 * is set, and closes the alert in either case.
	 */
	class AlertClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if(v.getTag() != null){
				executeNdAction((String)v.getTag());
			}
			hideAlert();
		}
	}

	/**
	 * Rebuilds the prize strip from the response, giving each item an equally weighted cell with
	 * its image, title and count text.
	 */
	private void showLotteryPresents(ArrayList<ProtocolData.Response_40046_LotteryItem> lotteryItems) {
		lotteryPresentLayout.removeAllViews();

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.weight = 1;
		int count = lotteryItems.size();
		for(int i = 0; i < count; i++){
			ProtocolData.Response_40046_LotteryItem item = lotteryItems.get(i);
			// removeAllViews above has emptied the strip, so this lookup finds nothing and a new
			// view with id 240 + i is inflated for every item.
			View view = lotteryPresentLayout.findViewById(ITEM_ID_BASE + i);
			if(view == null){
				view = View.inflate(this, R.layout.lottery_persent_item, null);
				view.setId(ITEM_ID_BASE + i);
			}
			ImageView imageView = (ImageView)view.findViewById(R.id.image);
			TextView name = (TextView)view.findViewById(R.id.name);
			TextView countText = (TextView)view.findViewById(R.id.count);
			drawablePuller.pullForImageView(item.imgSrc,0,120,120,0,imageView);
			name.setText(item.title);
			countText.setText(item.countStr);
			lotteryPresentLayout.addView(view, layoutParams);
		}
		
		// The strip was emptied first, so the child count equals count and nothing is removed
		// here.
		int toRemove = lotteryPresentLayout.getChildCount() - count;
		lotteryPresentLayout.removeViews(count, toRemove);
	}

	/**
	 * 刷新签到日历
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void renderSignDays(boolean isResetActionAvailable) {
		// Redraws the calendar from signItems; a null or empty list leaves it untouched.
		if (signItems == null || signItems.isEmpty()) {
			return;
		}
		
		final int rowSize = weekDayIds.length;
		// Counts whole weeks only: 14 items give two rows, and a trailing partial week, such as
		// items 15 to 20 of 20, is never drawn.
		final int rowCount = signItems.size() / rowSize;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

		// When all rows are about to show, the default layout transition animates them in; when
		// collapsing to one row, the transition is removed.
		final boolean isExpand = isExpanded();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if(!isExpand){
				//展开采用默认动画
				signDaysLayout.setLayoutTransition(new  LayoutTransition());
			} else {					
				//收起的时候，移除动画
				signDaysLayout.setLayoutTransition(null);
			}
		}
		
		for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
			//签到列表
			final int rowViewId = ITEM_ID_BASE + rowIndex;
			final View row = signDaysLayout
					.findViewById(rowViewId);
			View signDaysView;
			if (row == null) {
				signDaysView = View.inflate(this, R.layout.activity_signs_layout, null);
				signDaysView.setId(rowViewId);
				signDaysLayout.addView(signDaysView);
			} else {
				signDaysView = row;
			}
			
			// In the collapsed state every row starts hidden, and the inner loop shows again the
			// row that holds the current day.
			if (isExpand) {
				//如果是收起的状态，则隐藏所有行
				signDaysView.setVisibility(View.GONE);
			} else {
				signDaysView.setVisibility(View.VISIBLE);
			}
			
			for (int i = 0; i < rowSize; i++) {
				int dataIndex = rowIndex * rowSize + i;
				
				final ProtocolData.Response_40046_SignItem signItem = signItems.get(dataIndex);
				int dayId = weekDayIds[i];
				View dayView = signDaysView.findViewById(dayId);	//每天状态列表
				ImageView sign = (ImageView) dayView.findViewById(R.id.sign);
				TextView dayText = (TextView) dayView.findViewById(R.id.day);
				
				// The date string is the untagged tag that Sunday and replenishable day taps hand
				// to requestDaySign or to the replenish button.
				dayView.setTag(signItem.date);
				dayView.setOnClickListener(null);
				
				// Shows the day of month parsed from a yyyyMMdd string, so a date string ending in
				// 07 shows 7; an unparsable string prints the error and leaves the day text null.
				String text = null;
				try {
					Date d = dateFormat.parse(signItem.date);
					text = d.getDate() + "";
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				dayText.setText(text);
				boolean isSignable = isSignable(signItem.type);
				dayText.setSelected(isSignable);
				//设置周日的签到图标
				if (dayId == sunId) {
					// Sunday also carries the lottery marker: it is selected when a draw is
					// possible, shown only for signed or replenished Sundays while the
					// is_ereader_spain_product flag is off, and pulses when canLottery is set. Its
					// keyed tag is cleared, so onClick treats a tap as a lottery request unless
					// the stat 2 branch below sets it again.
					boolean canLottery = signItem.canLottery;
					View lottery = dayView.findViewById(R.id.lottery);
					lottery.setSelected(canLottery);
					lottery.setVisibility(isSignable && !ResUtil.getBoolean(R.bool.is_ereader_spain_product)  ? View.VISIBLE
							: View.GONE);
					dayView.setTag(dayId, null);
					
					if (isSignable) {
						dayView.setOnClickListener(this);
					}
										
					if (canLottery) {
						AppUtils.scaleAnimator(lottery).start();
					}

				}
				
				// The last sign tag is refreshed first. Then stat picks the icon style: 1 and 3
				// show the icon, with 3 selected and disabled; 0 is a future day with the icon
				// hidden and the number centered; 2 is selected, enabled and clickable, with the
				// day id stored under its own key so onClick opens the replenish panel even on
				// Sunday. Any other stat leaves the icon as the reused row had it.
				updateLastSignTag((ViewGroup) dayView, signItem.type);				
				
				//设置周一到周天的可签到图标
				if (signItem.stat == 1) {
					sign.setSelected(false);
					sign.setEnabled(true);
					markMissedDay(sign, dayText);
				} else if (signItem.stat == 3) {
					sign.setSelected(true);
					sign.setEnabled(false);
					markMissedDay(sign, dayText);
				} else if (signItem.stat == 0) {
					sign.setSelected(false);
					sign.setEnabled(false);
					markFutureDay(sign, dayText);
				} else if (signItem.stat == 2) {
					sign.setSelected(true);
					sign.setEnabled(true);
					dayView.setTag(dayId, dayId);
					dayView.setOnClickListener(this);
					markPassedDay(sign, dayText);
				}
				
				// The current day's cell is selected and its text enabled; in the collapsed state
				// its row is made visible again.
				dayView.setSelected(signItem.currentDay);
				dayText.setEnabled(signItem.currentDay);
				if (signItem.currentDay && isExpand) {
					//收起状态下只显示当天所在的行
					signDaysView.setVisibility(View.VISIBLE);
				}
			}
		}
		
		// Drops row views left over from an earlier, longer list: with 3 existing rows and
		// rowCount 2, the row at index 2 is removed.
		int toRemove = signDaysLayout.getChildCount() - rowCount;
		signDaysLayout.removeViews(rowCount, toRemove);
		
		// Collapsing shrinks the content, so the refresh container is asked to redraw.
		if(isExpand){
			refreshGroup.postInvalidate();			
		}
		
	}

	/**
	 * Marks the Sunday cell as selected according to hasSigned, makes it clickable and gives it
	 * the lottery icon.
	 */
	private void bindSunDay(View currentSunView, boolean hasSigned) {
		View sunLayout = currentSunView.findViewById(sunId);
		ImageView sunImageView = (ImageView) sunLayout.findViewById(R.id.sign);
		sunLayout.setSelected(hasSigned);
		sunLayout.setOnClickListener(this);
		sunImageView.setImageResource(R.drawable.sign_lottery);
	}

	/**
	 * Inflates the last sign tag into the day cell the first time a type 2 or 3 day needs it and
	 * reuses it after that; other types hide an existing tag. While the is_ereader_spain_product
	 * flag is set, no tag is added or changed.
	 */
	public void updateLastSignTag(ViewGroup sunLayout, int itemState) {
		if(ResUtil.getBoolean(R.bool.is_ereader_spain_product)){
			return;
		}
		TextView last = (TextView) sunLayout.findViewById(R.id.last_tv);
		if (isLastSlot(itemState)) {
			if (last == null) {
				View.inflate(this, R.layout.last_sign_view, sunLayout);
				last = (TextView) sunLayout.findViewById(R.id.last_tv);
			}

			last.setVisibility(View.VISIBLE);
			last.setText(getLastSignTextRes(itemState));
			last.setSelected(isSigned(itemState));
		} else if (last != null) {
			last.setVisibility(View.GONE);
		}
	}

	/**
	 * Replaces the lottery panel content with a grid of prize images, three per row, hides any
	 * earlier result, and then opens the panel as currentPanel.
	 */
	public void showLotteryGrid(List<ProtocolData.Response_40048_Items> items) {
		lotteryItems = items;
		resultView.setVisibility(View.GONE);
		orderListView.setVisibility(View.VISIBLE);
		lotteryButton.setVisibility(View.VISIBLE);
		lotteryContainer.removeAllViews();

		int columnCount = 3;
		int size = items.size();
		// One row more than the number of full rows: 7 items give 3 rows with a single item in the
		// last. For 6 items the extra row is empty and the break below skips it, and an empty list
		// adds no rows.
		int rowCount = size / columnCount + 1;

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int itemSize = getResources().getDimensionPixelSize(R.dimen.sign_lottery_size);
		int marginBottom = getResources().getDimensionPixelSize(R.dimen.sign_lottery_margin);


		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

		LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rowLayoutParams.setMargins(0, 0, 0, marginBottom);

		RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(
				itemSize, itemSize);
		iconLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		for (int i = 0; i < rowCount; i++) {
			int beginIndex = i * columnCount;
			// Index of the last item in this row, clipped to the last item in the list.
			int endIndex = beginIndex + columnCount - 1;
			if(endIndex > size - 1){
				endIndex = size - 1;
			}
			if(beginIndex > endIndex){
				break;
			}

			LinearLayout row = new LinearLayout(this);
			row.setWeightSum(columnCount);
			row.setOrientation(LinearLayout.HORIZONTAL);
			for (int j = beginIndex; j <= endIndex; j++) {
				ProtocolData.Response_40048_Items signItem = items.get(j);
				ImageView iconView = new ImageView(this);
				RelativeLayout cell = new RelativeLayout(this);
				iconView.setScaleType(ImageView.ScaleType.FIT_XY);

				cell.addView(iconView, iconLayoutParams);
				row.addView(cell, linearLayoutParams);
				drawablePuller.pullForImageView(signItem.imgSrc, 0,
						itemSize, itemSize, 0, iconView);
			}
			lotteryContainer.addView(row, rowLayoutParams);
		}

		showLotteryEntry();
	}

	/**
	 * Unchecked cast of findViewById to the type the caller assigns; a wrong target type fails
	 * with ClassCastException at the call site.
	 */
	@SuppressWarnings("unchecked")
	public <E extends View> E findView(int id) {
		return (E) findViewById(id);
	}

	/**
	 * Fills the signed alert body: inflates the stub on first use, sets the subtitle when
	 * alertString is non-empty, and shows either up to three books (jump 1) or a subject cover
	 * with its link (jump 2). Any other jump value, or missing data, leaves both sections hidden.
	 */
	public void showSignAlert(String alertString, int jump,
			List<ProtocolData.Response_40046_BookItem> books,
			ProtocolData.Response_40046_SubjectItem subject) {
		//填充没加载的
		if(alertSubStub != null  && alertSubStub.getParent() != null){
			// After inflation the stub has no parent, so later calls skip this step.
			alertSubStub.inflate();
		}
		try {
			if (!TextUtils.isEmpty(alertString)) {
				View view = findViewById(R.id.sign_alert_sub_view);
				TextView text = (TextView)view.findViewById(R.id.sub_title);
				text.setText(alertString);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		if (!TextUtils.isEmpty(alertString)) {
			((TextView) findViewById(R.id.sub_title)).setText(alertString);
		}
		
		View specialView = findViewById(R.id.sign_alert_sub_special);
		View bookView = findViewById(R.id.sign_alert_sub_book);
		View gotoView = findViewById(R.id.goto_des);
	
		// Both sections are hidden on every call, so content from a previous alert does not stay
		// visible.
		specialView.setVisibility(View.GONE);
		bookView.setVisibility(View.GONE);
		
		if (jump == 1 && books != null && !books.isEmpty()) {
			bookView.setVisibility(View.VISIBLE);
			gotoView.setVisibility(View.GONE);
			
			//增加显示项
			BookItemHolder[] holders = new BookItemHolder[3];
			// Three holders bind book rows 1 to 3; books past the third are ignored, and a slot
			// without a book keeps its layout defaults and gets no click listener.
			int bookSize = books.size();
			for (int i = 0; i < holders.length; i++) {
				holders[i] = new BookItemHolder(i);
				holders[i].bindViews(bookView);
				if (i < bookSize) {
					holders[i].bindBook(books.get(i));
				}
			}
		}
		if (jump == 2 && subject != null) {
			specialView.setVisibility(View.VISIBLE);
			gotoView.setVisibility(View.VISIBLE);
			ImageView cover = (ImageView) specialView.findViewById(R.id.sign_alert_special_cover);
			TextView des = (TextView) specialView.findViewById(R.id.sign_alert_special_des);
			// The subject cover is drawn without rounding, and both the cover and the goto view
			// open subject.link through AlertClickListener.
			drawablePuller.pullDrawable(this, subject.imgSrc, 0,0,0, new IDrawablePullover.OnPullDrawableAdapter() {
				@Override
				public void onPulled(int pullType, Bitmap bitmap, String imgUrl) {
					showSpecialCover(bitmap, imgUrl, cover);
				}
			});
			des.setText(subject.desc);
			specialView.setTag(subject.link);
			gotoView.setTag(subject.link);
			
			AlertClickListener alertClickListener = new AlertClickListener();
			specialView.setOnClickListener(alertClickListener);
			gotoView.setOnClickListener(alertClickListener);
		}
	}

	/**
	 * Binds one book row of the alert by resolving, at runtime, ids named user_read_book,
	 * user_read_book_cover and user_read_book_name followed by a 1-based number; bindViews must
	 * run before bindBook.
	 */
	public class BookItemHolder {
		private LinearLayout rowLayout;
		private ImageView coverView;
		private TextView nameView;
		
		private ProtocolData.Response_40046_BookItem book;
		
		private int index;

		public BookItemHolder(int index) {
			// Stored 1-based to match the id names, so holder 0 binds user_read_book1.
			this.index = index + 1;
		}

		public void bindViews(View bookView) {
			rowLayout = (LinearLayout) bookView.findViewById(getResources()
					.getIdentifier("user_read_book" + index, "id",
							getPackageName()));
			coverView = (ImageView) bookView.findViewById(getResources()
					.getIdentifier("user_read_book_cover" + index, "id",
							getPackageName()));
			nameView = (TextView) bookView.findViewById(getResources()
					.getIdentifier("user_read_book_name" + index, "id",
							getPackageName()));
		}
		
		public void bindBook(ProtocolData.Response_40046_BookItem book) {
			// A null book leaves the row as laid out.
			if (book != null) {
				drawablePuller.pullForImageView(book.cover, coverView);
				nameView.setText(book.bookName);
				rowLayout.setOnClickListener(new BookClickListener(book));
			}
		}
	}
	
	/**
	 * Closes the lottery or replenish panel by its view id; any other id, including the signed
	 * alert's, is ignored.
	 */
	public void dismissPanel(int viewId) {
		switch (viewId) {
		case R.id.lottery:
			hideLottery();
			break;
		case R.id.replenish:
			hideReplenish();
			break;
		}
	}

	/**
	 * 设置未来日期的样式
	 * @param sign
	 * @param day
	 */
	public void markFutureDay(ImageView sign, TextView day) {
		// Centers the day number (RelativeLayout.TRUE is -1), hides the icon and applies the
		// future text size.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) day.getLayoutParams();
		params.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
		sign.setVisibility(View.GONE);
		day.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.sign_future));
	}

	/**
	 * 设置可补签日期的样式
	 * @param sign
	 * @param day
	 */
	public void markPassedDay(ImageView sign, TextView day) {
		// Clears centering with 0 so the number sits beside the icon, shows the icon and applies
		// the passed text size; renderSignDays uses it for stat 2 days.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) day.getLayoutParams();
		params.addRule(RelativeLayout.CENTER_IN_PARENT,0);
		sign.setVisibility(View.VISIBLE);
		day.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.sign_passed));
	}
	
	/**
	 * 设置显示签到图标的日期样式
	 * @param sign
	 * @param day
	 */
	public void markMissedDay(ImageView sign, TextView day) {
		// Same layout steps as markPassedDay; renderSignDays uses it for stat 1 and stat 3 days.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) day.getLayoutParams();
		params.addRule(RelativeLayout.CENTER_IN_PARENT,0);
		sign.setVisibility(View.VISIBLE);
		day.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.sign_passed));
	}


	/**
	 * When a draw result was showing, closing the lottery panel reloads the sign info, so the
	 * calendar and counters are fetched again.
	 */
	public void hideLottery() {
		lotteryView.setVisibility(View.GONE);
		if(resultView.getVisibility() == View.VISIBLE){
			requestSignInfo();
		}
	}

	public void hideReplenish() {
		replenishView.setVisibility(View.GONE);
	}
	
	/**
	 * Records the lottery panel as currentPanel so that back, menu and a reload can close it.
	 */
	public void showLotteryEntry() {
		currentPanel = lotteryView;
		lotteryView.setVisibility(View.VISIBLE);
			
	}

	/**
	 * Opens the replenish panel with the number of replenish chances, so a successful sign info
	 * response must come first, because canBackChances is null before it. With 0 chances the
	 * button reads recharge and its tag is cleared, which makes onClick open recharge and makes
	 * onResume reload; with chances left, the date tag set by the day tap stays.
	 */
	public void showReplenishEntry() {
		currentPanel = replenishView;
		replenishView.setVisibility(View.VISIBLE);			
		int replenishCount = canBackChances.get();//补签次数
		replenishCountView
				.setText(Html.fromHtml(String.format(replenishCountFormat,
						replenishCount), null, new HtmlTagHandler()));
		replenishButton.setText(replenishCount > 0 ? R.string.sign_replenish
				: R.string.usergrade_recharge);
		replenishButton.setTag(replenishCount > 0 ? replenishButton.getTag()
				: null);
	}

	/**
	 * Records the alert as currentPanel, puts the gift count into the headline, and passes only
	 * the first subject to showSignAlert, or null for a null or empty list.
	 */
	public void showSignedAlert(int sliver, String alertString, int jump,
			List<ProtocolData.Response_40046_BookItem> books,
			List<ProtocolData.Response_40046_SubjectItem> subjects) {
		currentPanel = signAlertView;
		signTextView.setText(String.format(
				getString(R.string.sign_alert_has), sliver));
		showSignAlert(alertString, jump, books,
				subjects == null || subjects.isEmpty() ? null : subjects.get(0));
		signAlertView.setVisibility(View.VISIBLE);
	}
	
	public void hideAlert(){
		signAlertView.setVisibility(View.GONE);
	}

	/**
	 * Converts sp to pixels with the default display's metrics, truncating the result: 14 sp at a
	 * scaled density of 2.0 gives 28.
	 */
	public int spToPx(int sp) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				dm);
	}

	/**
	 * Requests the lottery grid for one date with request 40048; the server message is toasted on
	 * every response, and only resultState 10000 builds the grid.
	 */
	public void requestDaySign(final String date) {
		NetWriter netWriter = new NetWriter();
		netWriter.append("date", date);
		String url = netWriter.url(40048);
		this.showWaiting(0);
		dataRequester.pullData(RequestType.ACT, 40048, url, ProtocolData.Response_40048.class,
				null, null, new DataPullListener<ProtocolData.Response_40048>() {

					@Override
					public void onError(int taskId, int id, DataResult result) {
						String info = "pullNdData 40048 error:" + id;
						CommonToast.showToast(R.string.network_request_error);
						hideWaiting();
					}

					@Override
					public void onPulled(int taskId, ProtocolData.Response_40048 response, DataResult result) {
						hideWaiting();
						CommonToast.showMessage(response.errMsg);
						if (response.resultState == 10000) {
							showLotteryGrid(response.items);
							// The draw button is enabled only when the server allows a draw and
							// none was made yet; its tag carries the date, so a tap sends
							// requestLottery for the same day.
							boolean enable = true;
							//可以抽奖和没抽奖时才开启
							enable &= response.canLottery;
							enable &= !response.lotteryed;
							lotteryButton.setTag(date);
							lotteryButton.setEnabled(enable);
							lotteryButton
									.setText(response.lotteryed ? R.string.lottery_has_btn
											: R.string.title_draw_gift);
							// The award log link is both the visibility switch and the click
							// target of the result detail view.
							if (TextUtils.isEmpty(response.awardLog)) {
								resultDetailView.setVisibility(View.GONE);
							}else{
								resultDetailView.setVisibility(View.VISIBLE);
							}
							resultDetailView.setTag(response.awardLog);
						}
					}
				}, true);
	}

	/**
	 * Switches the lottery panel to the result view. rewardStr itself serves as the format
	 * pattern, with newlines turned into <br/> and the formatted lottery count as its single
	 * argument, and the result is rendered as HTML.
	 */
	public void showLotteryResult(String imgUrl, int lotteryRes,
			String rewardStr) {
		resultView.setVisibility(View.VISIBLE);
		orderListView.setVisibility(View.GONE);
		lotteryButton.setVisibility(View.INVISIBLE);
		
		// Clears the previous image so the old prize is not shown while the new one loads.
		resultImageView.setImageResource(0);
		resultMsgView.setText(Html
				.fromHtml(String.format(rewardStr.replaceAll("\n", "<br/>"),
						String.format(lotteryResultFormat, lotteryRes)), null,
						new HtmlTagHandler()));

		drawablePuller.pullForImageView(imgUrl, resultImageView);
	}

	/**
	 * Posts a replenish for one date with request 40047. A 10000 result reloads the sign info; the
	 * panel closes on any received response, but stays open on a network error.
	 */
	public void requestReplenish(final String date) {
		NetWriter netWriter = new NetWriter();
		netWriter.append("date", date);
		String url = netWriter.url(40047);
		this.showWaiting(0);
		dataRequester.pullData(RequestType.ACT, 40047, url, ProtocolData.BaseResponse.class, null,
				null, new DataPullListener<ProtocolData.BaseResponse>() {
					@Override
					public void onError(int taskId, int id, DataResult result) {
						String info = "pullNdData 40047 error:" + id;
						CommonToast.showToast(R.string.network_request_error);
						hideWaiting();
					}

					@Override
					public void onPulled(int taskId, ProtocolData.BaseResponse response, DataResult result) {
						hideWaiting();
						CommonToast.showMessage(response.errMsg);
						if (response.resultState == 10000) {
							requestSignInfo();
						}
						hideReplenish();
					}
				}, true);
	}

	/**
	 * Performs the draw for a date with request 40049 and shows the result with the image of the
	 * matching grid item.
	 */
	public void requestLottery(final String date) {
		NetWriter netWriter = new NetWriter();
		netWriter.append("date", date);
		String url = netWriter.url(40049);
		this.showWaiting(0);
		dataRequester.pullData(RequestType.ACT, 40049, url, ProtocolData.Response_40049.class, null,
				null, new DataPullListener<ProtocolData.Response_40049>() {
					@Override
					public void onError(int taskId, int id, DataResult result) {
						String info = "pullNdData 40049 error:" + id;
						CommonToast.showToast(R.string.network_request_error);
						hideWaiting();
					}

					@Override
					public void onPulled(int taskId, ProtocolData.Response_40049 response, DataResult result) {
						hideWaiting();
						CommonToast.showMessage(response.errMsg);
						if (response.resultState == 10000) {
							showLotteryResult(getLotteryImageUrl(response.id),
									response.num, response.rewardStr);
							// Type 1 results carry a book. The storage root is the primary path
							// when it is the current path, otherwise the book storage path; when
							// no file named after the book with .ndl exists there, the book is
							// pushed to the shelf through an action link. An empty storage path
							// skips this step.
							if (response.type == 1) {
								String dir = StorageUtils.getCurrentStoragePath();
								if(!TextUtils.isEmpty(dir) ){
									if(dir.equals(StorageUtils.getPrimaryStoragePath())){
										dir = StorageUtils.getPrimaryStoragePath();
									}else{
										dir = StorageUtils.getBookStoragePath();
									}
								}
								if (!TextUtils.isEmpty(dir)) {
									ProtocolData.Response_8002_Book book = response.bookInfo;
									File file = new File(dir, book.bookName
											+ ".ndl");
									if (!file.exists()) {
										executeNdAction(PushToShelfNdAction.buildUrlDefault(String.valueOf(book.bookId)));
									}
								}
							}
						}
					}
				}, true);
	}

	/**
	 * Linear search of the current grid's items; returns an empty string when no grid is loaded or
	 * no item matches the id.
	 */
	public String getLotteryImageUrl(int id) {
		if (lotteryItems != null) {
			for (ProtocolData.Response_40048_Items signItem : lotteryItems) {
				if (id == signItem.lotteryId) {
					return signItem.imgSrc;
				}
			}
		}
		return "";
	}

	/**
	 * Central click dispatcher: except for ids in quickClickIds, a tap is dropped when
	 * AppUtils.isClickAllowed rejects it for this view within a 500 ms window.
	 */
	@Override
	public void onClick(View v) {
		//防止快速重复点击
		if(!quickClickIds.contains(v.getId()) ){
			if(!AppUtils.isClickAllowed(v.hashCode(), 500)){			
				return;
			}
		}
		switch (v.getId()) {
		case R.id.common_back:
			finish();
			break;
		case R.id.left:
			AnalyticsManager.trackEvent("980001");
			if(v.getTag() instanceof String){
				executeNdAction((String) v.getTag());
			}
			break;
		case R.id.right:
			AnalyticsManager.trackEvent("980002");
			if(v.getTag() instanceof String){
				executeNdAction((String) v.getTag());
			}
			break;
		case R.id.adv_container:
		case R.id.recommend_more:
		case R.id.sign_result:
		case R.id.last_lottery_result:
		case R.id.sign_rules:
			if(v.getTag() instanceof String){
				executeNdAction((String) v.getTag());
			}
			break;
		case R.id.result_detail:
			if(v.getTag() instanceof String){
				executeNdAction((String) v.getTag());
			}
			break;
		case R.id.replenish:
			hideReplenish();
			break;
		case R.id.replenish_btn:
			Object tag = v.getTag();
			if (tag != null) {
				requestReplenish(((String) tag));
			}else{
				com.tormelin.zone.ndaction.NdActionHelper.from((Activity)mContext).openRecharge();
			}
			break;
		case R.id.lottery:
			hideLottery();
			break;
		case R.id.lottery_btn:
			// The tag is the date that requestDaySign stored on the button.
			requestLottery((String) (v.getTag()));
			break;
		// The keyed tag is set only by renderSignDays for stat 2 days, so a Sunday without it
		// requests the lottery grid, or does nothing while the is_ereader_spain_product flag is
		// set; with it, control falls through to the weekday cases.
		case R.id.sun:
			// 周日没有补签标记时打开抽奖，否则按补签处理
			if (v.getTag(v.getId()) == null) {
				if(!ResUtil.getBoolean(R.bool.is_ereader_spain_product)){
					requestDaySign((String) (v.getTag()));
				}
				break;
			}
		case R.id.mon:
		case R.id.tues:
		case R.id.wed:
		case R.id.thur:
		case R.id.fri:
		case R.id.sat:
			// The tapped day's date becomes the replenish button's tag, which showReplenishEntry
			// clears when no chances are left.
			Object tagObject = v.getTag();
			replenishButton.setTag(tagObject);
			showReplenishEntry();
			break;
		case R.id.sign_alert_close:
		case R.id.sign_alert:
			hideAlert();
			break;
		case R.id.expand:// 收缩列表按钮
			// Flips the state and then redraws, so the calendar switches between the current-day
			// row and all rows.
			toggleExpand();
			renderSignDays(true);
			break;
		case R.id.sign_checkbox: {
			// The sign tip checkbox skips the click throttle and stores each new state.
			boolean selected = !v.isSelected();
			v.setSelected(selected);
			AppUtils.setSignTip(selected);
		}
			break;
		default:
			break;
		}
	}

	private void toggleExpand() {
		// ~1 is -2 and ~-2 is 1, so the state alternates and isExpanded follows its sign; the
		// expand button is selected while all rows show.
		expandState = ~expandState;
		final boolean isExpanded = isExpanded();
		expandView.setSelected(!isExpanded);
	}

	/**
	 * 显示广告入口
	 * @param title		广告标题
	 * @param href		点击跳转的地址
	 */
	protected void showAdvert(String title, String href) {
		// An empty title hides the advert; otherwise the href becomes the container's tag, which
		// onClick opens.
		if (TextUtils.isEmpty(title)) {
			advContainerView.setVisibility(View.GONE);
		} else {
			advContainerView.setVisibility(View.VISIBLE);
			advView.setText(title);
			advContainerView.setTag(href);
			advContainerView.setOnClickListener(this);
		}
	}
	
	/**
	 * Pull to refresh reloads the sign info, and requestSignInfo's callbacks end the refresh in
	 * both the success and the error case.
	 */
	private final RefreshGroup.HeaderRefreshListener refreshListener = new RefreshGroup.HeaderRefreshListener() {

		@Override
		public void onRefresh() {
			requestSignInfo();
		}

		@Override
		public void onScrollChanged(int currentTop) {
			
		}
	};

	/**
	 * The order matters: the image loader and the format strings must exist before initViews and
	 * the first request, whose callbacks use both. The activity result is set to OK in every case.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign);
		drawablePuller = DrawablePulloverFactory.createDrawablePullover();
		initStrings();
		initViews();
		requestSignInfo();

		setResult(RESULT_OK);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	/**
	 * Releases the loader's caches and resources and drops the reference, so any later call to
	 * loadBannerImage does nothing.
	 */
	@Override
	protected void onDestroy() {
		final IDrawablePullover imageGetter = drawablePuller;
		if(imageGetter != null){
			imageGetter.releaseHolderCache();
			imageGetter.releaseResource();
			imageGetter.destroy();
			drawablePuller = null;
		}
		super.onDestroy();
	}

	/**
	 * Back closes a visible current panel through dismissPanel and otherwise finishes; menu
	 * consumes the key only when a visible panel is present.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(currentPanel != null && currentPanel.getVisibility() == View.VISIBLE){
				dismissPanel(currentPanel.getId());
			}else{
				finish();
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			if(currentPanel != null && currentPanel.getVisibility() == View.VISIBLE){
				dismissPanel(currentPanel.getId());
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * A null tag is left by showReplenishEntry when no chances remain, so coming back reloads the
	 * sign info once, and the new placeholder stops the next resume from reloading again.
	 */
	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		// 补签按钮标记为空时重新拉取签到信息
		if (replenishButton.getTag() == null) {
			requestSignInfo();
			replenishButton.setTag(new Object());
		}
		NBSAppInstrumentation.activityResumeEndIns();
	}

	
	/**
	 * Converts Calendar's Sunday=1 to Saturday=7 numbering to a Monday-first index: Sunday gives
	 * (1+5)%7 = 6, which is SUN, and Monday gives (2+5)%7 = 0, which is MON.
	 */
	public WeekDay getDayOfWeekByDate(Calendar date) {
		return getDayOfWeekByDate((date.get(Calendar.DAY_OF_WEEK) + 5) % 7);
	}

	public WeekDay getDayOfWeekByDate(int date) {
		// The index is used as given with no range check: 0 is MON and 6 is SUN.
		return WeekDay.values()[date];
	}

    /**
     * Like onStart and onStop below, this only wraps the superclass call in tracing calls.
     */
    @Override
	public void onRestart() {
    	NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}

	/**
	 * Ids exempt from the click throttle in onClick; the static block adds only the sign tip
	 * checkbox.
	 */
	private static final Set<Integer> quickClickIds = new HashSet<Integer>();
	static{
		quickClickIds.add(R.id.sign_checkbox);
	}
}
