/*
 * Screen where a user spends tickets to urge an update of a book. onCreate reads the book id,
 * resource type and action URL from the Intent. init then issues request 7002 for the user's urge
 * options, and a reply with resultState 10000 is stored in urgeInfo so that bindData can build the
 * option grid and panels from it. Picking an option copies its ticket count into the input and
 * records selectedIndex. The send button accepts one press per five seconds and calls
 * submitHasten, which checks the entered count against the option's minimum and posts request 7001
 * to the action URL; a reply with actionNewStatus 1 is broadcast under HASTEN_CALLBACK before the
 * screen closes.
 */
package com.tormelin.bookread.text;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.common.BitmapUtil;
import com.tormelin.common.CallbackRegistry;
import com.tormelin.common.ScreenSize;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.UrlUtils;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.DataHelper;
import com.tormelin.net.utils.NetworkUtils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.RequestUrgeInfoNdData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.util.FormatUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class HastenActivity extends BaseActivity {
	/**
	 * Key under which CallbackRegistry listeners receive the Bundle holding the 7001 reply after a
	 * successful urge.
	 */
	public final static String HASTEN_CALLBACK = "hasten_callback";

	public final static int RESULT_OK_CODE = 0;

	public static final String EXTRA_ACTION_URL = "ndAction_url";
	public static final String	EXTRA_BOOK_ID		= "bookId";
	public static final String	EXTRA_RES_TYPE		= "resType";

	/**
	 * Root panel, found in bindData; it is null until the first accepted 7002 reply, so
	 * updateSelection checks it before use.
	 */
	public View mainView;

	public String actionUrl, bookId, resType;

	public RequestUrgeInfoNdData urgeInfo;
	/**
	 * Parallel arrays filled in bindData from urgeInfo.urgeType, one entry per option, so index i
	 * in each refers to the same option; urgeTicketCounts stays null while no options are parsed,
	 * and submitHasten uses that as its guard.
	 */
	public String[] urgeLabels, urgeTypes, urgeTicketCounts;
	public final static int TICKET_MIN_DEFAULT = 2;

	/**
	 * Index into the three arrays for the option in use; it starts at the first option and changes
	 * only through option clicks.
	 */
	public int selectedIndex = 0;

	/**
	 * Each option's selector view, in option order, so that updateSelection can mark the one at
	 * selectedIndex.
	 */
	public ArrayList<View> selectorViews = new ArrayList<View>();
	/**
	 * Minimum gap between accepted send presses: after a press accepted at 7000 ms, a press at
	 * 10000 ms is ignored and one at 12000 ms is accepted.
	 */
	public final static long CLICK_INTERVAL_MS = 5 * 1000;

	/**
	 * Time of the last accepted send press; the starting value of 0 lets the first press through.
	 */
	public long lastClickTime = 0;
	
	public IDrawablePullover imagePuller;
	
	public HttpHelper httpHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_hasten);

		// Both helpers are created before init runs, since init's request and bindData's avatar
		// load use them.
		httpHelper = HttpHelperFactory.create(HttpHelper.Companion);
		imagePuller =DrawablePulloverFactory.createDrawablePullover();
		
		initData();
		initView();
		init();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Pending requests are cancelled and the image loader is released; both fields are then
		// nulled, so this cleanup runs only once.
		if (null != httpHelper) {
			httpHelper.cancelAll();
			httpHelper = null;
		}
		
		if (null != imagePuller) {
			imagePuller.releaseHolderCache();
			imagePuller.releaseResource();
			imagePuller.destroy();
			imagePuller = null;
		}
	}
	
	private void initData() {
		Intent intent = getIntent();
		actionUrl = intent.getStringExtra(EXTRA_ACTION_URL);
		bookId = intent.getStringExtra(EXTRA_BOOK_ID);
		resType = intent.getStringExtra(EXTRA_RES_TYPE);
	}

	private void initView() {
		findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				AppUtils.hideSoftInput(v);
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	private void init() {
		// Shows the waiting indicator unless one is already up, then builds request 7002 with
		// restype and resid.
		if (!isWaiting()) {
			showWaiting(false, 1);
		}
		NetWriter netWriter = new NetWriter();
		netWriter.append("restype", resType);
		netWriter.append("resid", bookId);

		// 上传网络请求
		String u = netWriter.url(7002);

		HttpHelper.Builder builder = httpHelper.builder();

		builder.dataClass = RequestUrgeInfoNdData.class;
		builder.tag = 7002;
		builder.url = u;
		builder.forcePull = true;
		builder.callback = new HttpCallback<RequestUrgeInfoNdData>(0) {
			@Override
			public void onPulled(@Nullable RequestUrgeInfoNdData data) {
				// A null reply is ignored.
				if (data == null)
					return;

				// This request only loads options, so no success toast is shown. A non-empty
				// errMsg is toasted here and, when resultState is not 10000, toasted again below.
				if (!TextUtils.isEmpty(data.errMsg)) {
					ToastUtil.showTextToast(data.errMsg, Gravity.CENTER, Toast.LENGTH_SHORT);
				}

				// Only resultState 10000 stores the reply and builds the option panel; any other
				// state leaves the panel unbuilt.
				if (data.resultState == 10000) {
					urgeInfo = data;
					bindData();
				} else {
					ToastUtil.showTextToast(data.errMsg, Gravity.CENTER, Toast.LENGTH_SHORT);
				}
			}
			
			@Override
			public void onError(int tag, @Nullable Throwable e) {
				// A transport failure shows only the numeric request tag.
				ToastUtil.showTextToast("error code:" + tag, Gravity.CENTER, Toast.LENGTH_SHORT);
			}
		};
		builder.get();
	}

	public final void submitHasten() {
		// Returns when bindData found no urgeType to parse, because the three option arrays are
		// then null.
		if (urgeTicketCounts == null) {
			return;
		}
		if (!isWaiting()) {
			showWaiting(false, 1);
		}
		// Example: with selectedIndex 1 and counts {"10","20"}, the minimum here is "20".
		String minTicketCount = urgeTicketCounts[selectedIndex];
		String urgeType = urgeTypes[selectedIndex];
		String title = urgeLabels[selectedIndex];
		EditText hastenTicketEt = (EditText) mainView.findViewById(R.id.hasten_ticket);
		String sendTicketCount = hastenTicketEt.getText().toString();
		// Empty or whitespace-only input becomes "0", so it fails against any positive minimum.
		if (TextUtils.isEmpty(sendTicketCount) || TextUtils.isEmpty(sendTicketCount.trim())) {
			sendTicketCount = "0";
		}
		// The input is trimmed. Input that still isn't a plain integer within int range counts as
		// 0 and fails the minimum check. The option's count must be a plain integer.
		sendTicketCount = sendTicketCount.trim();
		// Example: with minimum "20", the input " 15 " gives 15 < 20, so the hint shows the
		// option's label and 20, the waiting indicator is hidden and nothing is sent; the input
		// "20" passes.
		if (AppUtils.toInt(sendTicketCount, 0) < Integer.parseInt(minTicketCount)) {

			TextView sendHintTv = (TextView) mainView.findViewById(R.id.send_hint);
			sendHintTv.setText(FormatUtils.formatResource(R.string.send_hasten_hint, title, minTicketCount));
			sendHintTv.setVisibility(View.VISIBLE);
			hideWaiting();
			return;
		}
		try {
			DataHelper.encode(new DataHelper.UploadEntity("ticketCount", sendTicketCount),
					new DataHelper.UploadEntity("urgeType", urgeType));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The action URL is passed through UrlUtils.cleanUrlSign before use, and the entered count
		// and the option type go as POST parameters.
		String url = UrlUtils.cleanUrlSign(actionUrl);
		HashMap parameters = new HashMap(); parameters.put("ticketCount", sendTicketCount); parameters.put("urgeType", urgeType);

		HttpHelper.Builder builder = httpHelper.builder();

		builder.tag = 7001;
		builder.url = url;
		builder.dataClass = ProtocolData.Response_7001.class;
		builder.params = parameters;
		builder.callback = new HttpCallback<ProtocolData.Response_7001>(0) {
			@Override
			public void onPulled(@Nullable ProtocolData.Response_7001 data) {
				if (data == null)
					return;

				// The toast depends only on errMsg: an empty errMsg gives the success string,
				// otherwise errMsg is shown. The resultState check below then decides whether the
				// screen closes.
				if (TextUtils.isEmpty(data.errMsg)) {
					ToastUtil.showResToast(R.string.hasten_successed, Gravity.CENTER, Toast.LENGTH_SHORT);
				} else {
					ToastUtil.showTextToast(data.errMsg, Gravity.CENTER, Toast.LENGTH_SHORT);
				}

				if (data.resultState == 10000) {
					// With resultState 10000 but an actionNewStatus other than 1, the screen stays
					// open.
					if (data.actionNewStatus == 1) {
						// 催更成功
						Bundle bundle = new Bundle();
						// The whole reply reaches registered listeners as "action_data" before the
						// result is set and the activity finishes.
						bundle.putSerializable("action_data", data);

						CallbackRegistry.getInstance().dispatchCallback(HASTEN_CALLBACK, bundle);

						AppUtils.hideSoftInput(mainView);
						setResult(RESULT_OK);
						finish();
					}
				} else {
					ToastUtil.showTextToast(data.errMsg, Gravity.CENTER, Toast.LENGTH_SHORT);
				}
			}
			
			@Override
			public void onError(int tag, @Nullable Throwable e) {
				// A transport failure shows the generic failure string.
				ToastUtil.showResToast(R.string.hasten_failed, Gravity.CENTER, Toast.LENGTH_SHORT);
			}
		};
		builder.post();
	}

	/**
	 * 选项选择状态更新
	 */
	public final void updateSelection() {
		// Marks only the selector at selectedIndex as selected, then clears and hides the
		// minimum-count hint, which no longer applies once the option changes.
		if (selectorViews != null && selectorViews.size() > 0) {
			int selectorLength = selectorViews.size();

			View temp;
			for (int i = 0; i < selectorLength; i++) {
				temp = selectorViews.get(i);
				if (null != temp) {
					temp.findViewById(R.id.selector).setSelected(i == selectedIndex);
				}
			}
		}
		if (null != mainView) {
			TextView sendHintTv = (TextView) mainView.findViewById(R.id.send_hint);
			sendHintTv.setText(null);
			sendHintTv.setVisibility(View.GONE);
		}
	}

	public final void bindData() {
		// Builds the panel from urgeInfo, so it must run only after urgeInfo is set, as it is in
		// init's callback.
		mainView = findViewById(R.id.hasten_main);
		mainView.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// lastClickTime is updated before the network check, so a press made while offline
				// also starts a new five-second window.
				if (System.currentTimeMillis() - lastClickTime >= CLICK_INTERVAL_MS) {
					lastClickTime = System.currentTimeMillis();
					if (NetworkUtils.isNetConnected()) {
						submitHasten();
					} else {
						ToastUtil.showResToast(R.string.common_message_netConnectFail, Gravity.CENTER, Toast.LENGTH_SHORT);
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		mainView.findViewById(R.id.btn_recharge).setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// 用户头像
		final ImageView userImg = (ImageView) mainView.findViewById(R.id.img_user);
		// The avatar is loaded at the size of default_avatar, with default_big_avatar as the
		// placeholder and a 9 dp value also passed.
		ScreenSize imageSize = BitmapUtil.getDrawableSize(R.drawable.default_avatar);
		imagePuller.pullForImageView(urgeInfo.userImgSrc, R.drawable.default_big_avatar, imageSize.width, imageSize.height, AppUtils.dpToPxInt(9),
				userImg);

		// 用户名
		((TextView) mainView.findViewById(R.id.tv_userName)).setText(urgeInfo.userName);

		// 用户余额
		((TextView) mainView.findViewById(R.id.tv_balance))
				.setText(FormatUtils.formatResource(R.string.over_hasten_ticket, urgeInfo.ticketCount));

		final EditText ticketInput = (EditText) mainView.findViewById(R.id.hasten_ticket);
		ticketInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					AppUtils.hideSoftInput(v);
				}
			}
		});
		ticketInput.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// While a finger is down on the input, the surrounding ScrollView is told not to
				// intercept touches, and ACTION_UP lets it intercept again; returning false leaves
				// the event to the EditText itself.
				int action = event.getAction() & MotionEvent.ACTION_MASK;
				if (action == MotionEvent.ACTION_DOWN) {
					ScrollView scrollView = (ScrollView) mainView.findViewById(R.id.panel_reward_scroll);
					scrollView.requestDisallowInterceptTouchEvent(true);
				} else if (action == MotionEvent.ACTION_UP) {
					ScrollView scrollView = (ScrollView) mainView.findViewById(R.id.panel_reward_scroll);
					scrollView.requestDisallowInterceptTouchEvent(false);
				}
				return false;
			}

		});
		mainView.findViewById(R.id.panel_content).setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// 防止连续点击
				if (DeviceUtils2.isSameDimension(v.hashCode(), 1000)) {
					AppUtils.hideSoftInput(ticketInput);

					userImg.requestFocus();
					userImg.setFocusableInTouchMode(true);

					mainView.requestLayout();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// 加载催更选项列表
		String urgeTypeStr = urgeInfo.urgeType;
		// urgeType is a list of options separated by "|", each written as "label,type,count", and
		// every group needs at least three comma parts. Example: "A,1,10|B,2,20" gives labels A
		// and B, types 1 and 2, and counts 10 and 20.
		if (null != urgeTypeStr) {

			String[] typeGroups = urgeTypeStr.split("\\|");
			int typeLength = typeGroups.length;
			urgeLabels = new String[typeLength];
			urgeTypes = new String[typeLength];
			urgeTicketCounts = new String[typeLength];

			String[] temp;
			for (int i = 0; i < typeLength; i++) {
				temp = typeGroups[i].split(",");
				urgeLabels[i] = temp[0];
				urgeTypes[i] = temp[1];
				urgeTicketCounts[i] = temp[2];
			}

			// The input is prefilled with the count of the option at selectedIndex.
			ticketInput.setText(urgeTicketCounts[selectedIndex]);

			// On screens above 240 dpi, item panels lose their right padding, and wrapped labels
			// get offset, a right margin of -5 dp.
			final boolean zoomScale = getResources().getDisplayMetrics().densityDpi > 240;

			final int offset = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, (float) -5);
			// Options are laid out two per row, and lineCount is the last row index that keeps a
			// bottom line. For 5 options it is 1, so rows 0 and 1 show the line and the
			// half-filled row 2 does not; with 4 or 6 options every row shows it.
			int lineCount = typeLength / 2 - 1;

			LinearLayout layout_item = (LinearLayout) mainView.findViewById(R.id.layout_coin_item);
			LinearLayout layout_row = null;
			for (int i = 0; i < typeLength; i++) {
				// A new row starts at each even index, so layout_row is set before the first item
				// is added to it.
				if (i % 2 == 0) {
					layout_row = new LinearLayout(this);
					layout_item.addView(layout_row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				}

				LinearLayout itemLayout = (LinearLayout) View.inflate(this, R.layout.meta_hasten_item_1, null);

				// Left lines go only on the first column and top lines only on the first row;
				// since i % 2 is 0 or 1, every item shows its right line.
				itemLayout.findViewById(R.id.line_right).setVisibility((i % 2) <= 1 ? View.VISIBLE : View.GONE);
				itemLayout.findViewById(R.id.line_bottom).setVisibility((i / 2) <= lineCount ? View.VISIBLE : View.GONE);
				itemLayout.findViewById(R.id.line_left).setVisibility(i % 2 == 0 ? View.VISIBLE : View.GONE);
				itemLayout.findViewById(R.id.line_top).setVisibility((i / 2) == 0 ? View.VISIBLE : View.GONE);

				if (zoomScale) {
					View contentPanel = itemLayout.findViewById(R.id.panel_selector);
					contentPanel.setPadding(contentPanel.getPaddingLeft(), contentPanel.getPaddingTop(), 0, contentPanel.getPaddingBottom());
				}
				// selector
				final View selectorView = itemLayout.findViewById(R.id.selector);
				selectorViews.add(selectorView);
				// The first item is marked selected here directly; later changes go through
				// updateSelection.
				if (i == 0) {
					selectorView.setSelected(true);
				}
				final int selectorIndex = i;
				// The selector and the whole item run the same click logic: copy the option's
				// count into the input, drop focus, record the index and refresh the selection.
				selectorView.setOnClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						ticketInput.setText(urgeTicketCounts[selectorIndex]);
						ticketInput.clearFocus();
						selectedIndex = selectorIndex;
						updateSelection();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

				itemLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						ticketInput.setText(urgeTicketCounts[selectorIndex]);
						ticketInput.clearFocus();
						selectedIndex = selectorIndex;
						updateSelection();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

				// hasten level
				final TextView scaleView = (TextView) itemLayout.findViewById(R.id.scale);
				scaleView.setText(FormatUtils.formatResource(R.string.hasten_urge_type, urgeLabels[i]));

				// The listener runs after the first layout pass, when the label's wrapped line
				// count is known, and removes itself so it runs only once. A label on more than
				// one line drops to 12 dp text and, on dense screens, also gets the negative
				// margin.
				final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						scaleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						if (scaleView.getLineCount() > 1) {
							scaleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
							if (zoomScale) {
								((LinearLayout.LayoutParams) scaleView.getLayoutParams()).rightMargin = offset;
								scaleView.getParent().requestLayout();
							}
						}
					}
				};
				scaleView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				layoutParams.weight = 1;
				layout_row.addView(itemLayout, layoutParams);
			}
		}

		// 设置加速公告
		((TextView) mainView.findViewById(R.id.ticket_desc)).setText(urgeInfo.ticketDesc);

		// The panel is made visible only after all of its parts are filled.
		mainView.setVisibility(View.VISIBLE);
	}

}
