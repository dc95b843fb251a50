/*
 * Shows the user's sign-in record as a seven-column grid, along with the sign count, today's gift,
 * a weekly coin summary, replenish rules and a missed-days notice. onCreate calls setContentView,
 * which triggers onContentChanged to bind the views and style the navigation bar, so the grid and
 * adapter can be set up right after it. requestSignData then pulls protocol 40046 and, on success,
 * fills the grid through SignMonthAdapter and fills the text views. Cell clicks hand the tagged
 * sign item to onSignItemClick.
 */
package com.tormelin.sign;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import android.text.Html;
import com.tormelin.common.CommonToast;
import com.tormelin.common.data.DataPullListener;
import com.tormelin.common.data.DataResult;
import com.tormelin.common.data.ProtocolRequest;
import com.tormelin.common.data.RequestType;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.html.HtmlTagHandler;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.frameutil.ResUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class FullSignLotteryActivity extends BaseActivity {
	private SignMonthAdapter adapter;
	private RecyclerView signDays;
	private TextView signGrade;
	private TextView replenishHelp;
	private TextView signLess;
	private TextView signCount;
	NavigationBar navigationBar;

	private TextView signResult;

	private final int sundayViewId = R.id.sun;

	private int[] dayViewIds = new int[] {
		R.id.mon,R.id.tues,R.id.wed,R.id.thur,R.id.fri,R.id.sat,R.id.sun
	};

	private int lotteryChances = 1;

	/**
	 * Starts true because lotteryChances begins at 1.
	 */
	private boolean hasLotteryChance() {
		return lotteryChances > 0;
	}
	
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
		navigationBar.setUpLeftBg(ResUtil.getDrawable(Color.WHITE, R.drawable.btn_topbar_back_selector));
		// Bar opacity and the white title are applied 100 ms later through the bar's message
		// queue, not during content setup.
		navigationBar.postDelayed(new Runnable() {
			@Override
			public void run() {
				navigationBar.setBarOpaque(0, true);
				navigationBar.setTitleColor(Color.WHITE);
			}
		},100);

		signDays = (RecyclerView) findViewById(R.id.sign_days);
		signGrade = (TextView) findViewById(R.id.sign_grade);
		replenishHelp = (TextView) findViewById(R.id.replenish_help);
		signLess = (TextView) findViewById(R.id.sign_less);
		signCount = (TextView) findViewById(R.id.sign_count);
		signResult = (TextView) findViewById(R.id.sign_result);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_full_sign_lottery);
		// Seven spans per row of the grid.
		signDays.setLayoutManager(new GridLayoutManager(this, 7));
		adapter = new SignMonthAdapter(this);
		adapter.setItemClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Each item view must carry its sign item as its tag; without one, null is passed
				// on.
				ProtocolData.Response_40046_SignItem signItem = (ProtocolData.Response_40046_SignItem) v.getTag();
				onSignItemClick(signItem);
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		signDays.setAdapter(adapter);
		requestSignData();
	}

	public void onSignItemClick(ProtocolData.Response_40046_SignItem	item) {

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void showSignItems(List<ProtocolData.Response_40046_SignItem> response) {
		// The count is the list size, so 12 items put 12 into the sign_count HTML template.
		signCount.setText(
				Html.fromHtml(
						String.format(
								getString(R.string.sign_count)
								,response.size()
								)
						,null,new HtmlTagHandler()));
		adapter.setDataArray(response);
	}

	private void requestSignData() {
		String requestUrl = new NetWriter().url(40046);
		// The waiting indicator stays until onPulled or onError hides it.
		showWaiting(0);
		ProtocolRequest pr = new ProtocolRequest();
		pr.pullData(RequestType.ACT, 40046, requestUrl,
				ProtocolData.Response_40046.class, null,null,new DataPullListener<ProtocolData.Response_40046>() {

					@Override
					public void onPulled(int requestType, ProtocolData.Response_40046 data ,
										 DataResult result) {
						hideWaiting();
						// Any other resultState only hides the indicator and leaves the views
						// unchanged.
						if (data.resultState == 10000) {
							showSignItems(data.signItems);
							signGrade.setText("+" + data.todayGiftNum);
							if (!ResUtil.getBoolean(R.bool.is_ereader_spain_product)) {
								// rank is scaled to a whole percentage by truncation, so 0.876
								// gives 87; this line and the missed-days notice are both skipped
								// when the Spain product flag is set.
								signResult.setText(
										Html.fromHtml(
												String.format(getString(R.string.sign_result)
														, data.weekTotalCoin
														, (int)(data.rank * 100))
												,null,new HtmlTagHandler()));
								// The achievement link is kept as the view's tag.
								signResult.setTag(data.achievementLink);
							}
							replenishHelp.setText(data.backRule);
							if (data.notSignCount > 0 && !ResUtil.getBoolean(R.bool.is_ereader_spain_product)) {
								signLess.setVisibility(View.VISIBLE);
								signLess.setText(Html.fromHtml(String.format(getString(R.string.sign_less), data.notSignCount) ,null,new HtmlTagHandler()));
							} else {
								signLess.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void onError(int requestType,
										int errorCode,
										DataResult result) {
						String  errorInfo = "pullNdData 40046 error:" + errorCode;
						// Failures show a generic network-error toast, and the views stay as laid
						// out.
						CommonToast.showToast(R.string.network_request_error);
						hideWaiting();
					}
				}, true);
	}
}
