/*
 * Shows one book's list of reward entries, fetched page by page with request 400061, with
 * pull-to-refresh and load-more. onCreate reads the book id and returns before setContentView if
 * it is empty. setContentView runs onContentChanged, which binds every view that onCreate and
 * later callbacks use. Each request goes through readAddMoreList, whose callback passes the
 * response to handleOn40061Result. That method either replaces or appends the list, fills the
 * header on page 1 and stores the rules the navigation bar's right button shows in
 * ChapterAddMoreDialog. The send button opens the reward page for a result; on RESULT_OK the list
 * reloads from page 1 and RESULT_OK is passed on to this activity's own launcher.
 */
package com.tormelin.zone.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.stat.PageId;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.text2.StringUtils;
import app.util.FormatUtils;

import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.bookread.text.DeatilRewardActivity;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 追更页
 */
@PageId(pageId = "100496")
public class ChapterAddMoreActivity extends BaseActivity {
	/**
	 * Serves two purposes: start passes it to the activity that opens this page, and
	 * onActivityResult checks it for the reward page opened from send_add.
	 */
	public static final int REQUEST_CODE=333;
	public static String sBOOKID_KEY = "bookid";
	private String mBbookId = "";
	RecyclerView lv_add_more_List;
	TextView send_add;
	NavigationBar navigationBar;
	AddMoreAdapter adapter;
	/**
	 * Page index treated as the first page: a response with this index replaces the list instead
	 * of appending to it.
	 */
	private final int DEFAUTPI = 1;
	private final int PAGESIZE = 20;
	ProtocolData.Response_400061 currentNdData;
	private ImageView none_data;
	private SmartRefreshLayout refreshGroup;
	/**
	 * Last page index reported by a successful response. Load-more asks for listPi + 1, so a
	 * failed load-more leaves it unchanged and the next attempt asks for the same page.
	 */
	private int listPi = DEFAUTPI;
	/**
	 * Replaced by each successful response; the rule dialog is only shown while this is non-empty.
	 */
	ArrayList<ProtocolData.RuleCommon> mRule;
	private TextView tv_total_num, tv_more_rule, tv_more_info;

	/**
	 * Uses startActivityForResult so the launching activity can receive the RESULT_OK this page
	 * sets after a reward is made.
	 */
	public static void start(Activity activtiy, String bookCode) {
		Intent intent = new Intent(activtiy, ChapterAddMoreActivity.class);
		intent.putExtra(sBOOKID_KEY, bookCode);
		activtiy.startActivityForResult(intent,REQUEST_CODE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();

		if (extras != null && extras.containsKey(sBOOKID_KEY)) {
			// 书籍ID
			mBbookId = extras.getString(sBOOKID_KEY);
		}

		// With no book id, the method returns before setContentView, so no views are bound and no
		// request is sent.
		if (TextUtils.isEmpty(mBbookId)) {
			return;
		}
		setContentView(R.layout.activity_chapter_add_more);

		// refreshGroup is non-null here only because setContentView above runs onContentChanged,
		// which looks it up.
		refreshGroup.setEnableRefresh(true);
		refreshGroup.setEnableLoadMore(true);
		refreshGroup.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshEvent) {
				readAddMoreList(1);
			}
		});
		// 加载更多事件
		refreshGroup.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshEvent) {
				readAddMoreList(listPi + 1);
			}
		});

		// Overrides the default child layout params so each item takes the full width and wraps
		// its height.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
			@Override
			public RecyclerView.LayoutParams generateDefaultLayoutParams() {
				return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
			}
		};
		lv_add_more_List.setLayoutManager(linearLayoutManager);
		lv_add_more_List.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

				outRect.bottom = AppUtils.dpToPxPlain(7);
				outRect.left = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 13);
				outRect.right = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 13);
				// Only the item at adapter position 0 gets a 7dp top offset, and every item gets
				// 7dp below, so the gap between neighbouring items stays 7dp rather than 14dp.
				outRect.top = (parent.getChildAdapterPosition(view)==0)?DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 7):0;
			}
		});
		adapter = new AddMoreAdapter(this);
		lv_add_more_List.setAdapter(adapter);
		// Initial load of page 1; the header and empty view are filled when it returns.
		readAddMoreList(1);

		send_add.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				DeatilRewardActivity.startReward(ChapterAddMoreActivity.this, mBbookId,REQUEST_CODE);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads from page 1 so the counts, total and list include the new reward.
		if(RESULT_OK==resultCode&&requestCode==REQUEST_CODE){
			readAddMoreList(1);
			setResult(RESULT_OK);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onContentChanged() {
		// Runs inside setContentView, so these lookups finish before onCreate continues past that
		// call.
		super.onContentChanged();
		navigationBar = findViewById(R.id.navigationBar);
		navigationBar.setTitleColorRes(R.color.white);
		navigationBar.setBackgroundResource(R.color.add_more_chapter_headbg);
		navigationBar.setUpLeftBg(R.drawable.btn_topbar_back_selector_light);
		navigationBar.setRightVisible(true);
		navigationBar.setRightText(getString(R.string.title_explain));
		navigationBar.setRightEnable(true);
		navigationBar.setUpRightViewTextColor(getResources().getColor(R.color.white));
		navigationBar.setUpRightListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Rules arrive only with a successful response; until then a tap does nothing but
				// the click tracking.
				if (mRule != null && mRule.size() > 0) {
					ChapterAddMoreDialog dialog = new ChapterAddMoreDialog(ChapterAddMoreActivity.this, mRule);
					if (!isFinishing() && !isDestroyed()) {
						dialog.show();
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		lv_add_more_List = (RecyclerView) findViewById(R.id.lv_add_more_List);
		send_add = (TextView) findViewById(R.id.send_add);
		none_data = (ImageView) findViewById(R.id.none_data);
		refreshGroup = (SmartRefreshLayout) findViewById(R.id.refresh_group);
		tv_total_num = (TextView) findViewById(R.id.tv_total_num);
		tv_more_rule = (TextView) findViewById(R.id.tv_more_rule);
		tv_more_info = (TextView) findViewById(R.id.tv_more_info);


	}


	/**
	 * Formats dataText with numText and colours the first occurrence of numText. For example, if
	 * the formatted text is "got 5 more" and numText is "5", idx is 4 and the span covers [4, 5).
	 * The text stays plain when numText is not found or is "0".
	 */
	public void setNumHightLight(@NonNull TextView mText, String numText, String dataText) {
		String keyTxt = FormatUtils.format(dataText, numText);
		int keyTxtLen = numText.length();
		int idx = keyTxt.indexOf(numText);
		boolean invalid = (idx == -1) || numText.trim().equals("0");
		if (invalid) {
			mText.setText(keyTxt);
			return;
		}
		SpannableString spannable = new SpannableString(keyTxt);
		ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.add_more_chapter_num));
		spannable.setSpan(span, idx, idx + keyTxtLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		mText.setText(spannable);
	}

	/**
	 * Same as setNumHightLight, but it fills two values into dataText and colours only the first
	 * occurrence of numText, in a different colour. A "0" is still coloured.
	 */
	public void setNumHightLight2(@NonNull TextView mText, String numText, String dataText, String num2) {
		String keyTxt = FormatUtils.format(dataText, numText, num2);
		int keyTxtLen = numText.length();
		int idx = keyTxt.indexOf(numText);
		boolean invalid = (idx == -1);
		if (invalid) {
			mText.setText(keyTxt);
			return;
		}
		SpannableString spannable = new SpannableString(keyTxt);
		ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.add_more_detail_num));
		spannable.setSpan(span, idx, idx + keyTxtLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		mText.setText(spannable);
	}

	/**
	 * 追更页数据适配器
	 */
	public class AddMoreAdapter extends AbsRecycleViewAdapter<ProtocolData.BookUserReward, AddMoreAdapter.ViewHolder> {

		public AddMoreAdapter(Context context) {
			super(context);
		}

		public class ViewHolder extends AbsRecycleViewHolder<ProtocolData.BookUserReward> {
			private UserHeadView userHead;
			private TextView tv_userName;
			private ImageView iv_giftImg;
			private TextView tv_add_num;
			private TextView tv_time;

			public ViewHolder(View itemView) {
				super(itemView, 0);
				userHead = (UserHeadView) itemView.findViewById(R.id.user_head);
				tv_userName = itemView.findViewById(R.id.tv_userName);
				iv_giftImg = (ImageView) itemView.findViewById(R.id.iv_giftImg);
				tv_add_num = (TextView) itemView.findViewById(R.id.tv_add_num);
				tv_time = (TextView) itemView.findViewById(R.id.tv_time);
			}

			@Override
			public void bindData(ProtocolData.BookUserReward item, int position) {
				userHead.setHeadUrl(item.headImg);
				userHead.setVip(item.isVip, item.headFrame);
				// The gift image is hidden for every row.
				iv_giftImg.setVisibility(View.GONE);

				setNumHightLight(tv_add_num, String.valueOf(item.money), context.getResources().getString(R.string.bonusChap_count_info2));
				tv_userName.setText(item.nick);
				// Shows rewardTime as hours and minutes; if formatting throws, the raw string is
				// shown instead.
				try {
					tv_time.setText(AppUtils.formatDateString(item.rewardTime, "HH:mm"));
				} catch (Exception e) {
					tv_time.setText(item.rewardTime);
				}
			}
		}

		@Override
		@NonNull
		public ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
			return new ViewHolder(inflate(R.layout.item_add_more));
		}
	}

	@Override
	public boolean isUseDarkStatueBarForDefault() {
		return false;
	}

	private void handleOn40061Result(ProtocolData.Response_400061 response) {
		// A null response or any resultState other than 10000 counts as failure. The list, listPi
		// and header stay as they were, both refresh animations stop, and errMsg is shown if
		// present.
		if (null == response || response.resultState != 10000) {
			if (refreshGroup != null) {
				refreshGroup.finishLoadMore();
				refreshGroup.finishRefresh();
			}
			hideWaiting();
			if (response != null && !StringUtils.isEmpty(response.errMsg)) {
				ToastUtil.show(response.errMsg);
			}
			return;
		}
		// The page index comes from the server, not from the requested pi. Load-more stays enabled
		// while it is below pageNum; for example, pageIndex 2 of pageNum 3 keeps it on, and 3 of 3
		// turns it off.
		listPi = response.pagination.pageIndex;
		this.currentNdData = response;
		refreshGroup.setEnableLoadMore(listPi < response.pagination.pageNum);
		// Later pages are appended. Page 1 replaces the list and refreshes the header: the count
		// out of the limit, the total money, and the remark, which is hidden when empty.
		if (listPi != DEFAUTPI) {
			adapter.addDataArray(response.bookUserRewardInfo);
		} else {
			adapter.setDataArray(response.bookUserRewardInfo);
			setNumHightLight2(tv_more_rule, String.valueOf(response.addUpdateCount), getString(R.string.bonusChap_count_info1), String.valueOf(response.addUpdateLimit));
			tv_total_num.setText(String.valueOf(response.rewardMoney));
			boolean empty = StringUtils.isEmpty(response.remark);
			tv_more_info.setVisibility(empty ? View.GONE : View.VISIBLE);
			if (!empty) {
				tv_more_info.setText(response.remark);
			}

		}
		// Stops the animation that matches the kind of request that produced this page.
		if (listPi > 1) {
			refreshGroup.finishLoadMore();
		} else {
			refreshGroup.finishRefresh();
		}
		//规则
		mRule = response.rule;
		hideWaiting();
		// The empty image depends on the adapter's total item count after the update, not only on
		// this page.
		if (adapter.getItemCount() < 1) {
			none_data.setVisibility(View.VISIBLE);
		} else {
			none_data.setVisibility(View.GONE);
		}
	}

	/**
	 * Sends request 400061 with bookId, page index pi and page size 20. The callback holds the
	 * activity only through a WeakReference and returns when it is gone or destroyed, so a late
	 * response never reaches views of a finished page. Errors are passed on as a null response to
	 * the failure branch.
	 */
	private void readAddMoreList(int pi) {
		NetWriter writer = new NetWriter();
		writer.append("bookId", mBbookId);
		writer.append("pi", pi);
		writer.append("ps", PAGESIZE);
		String url = writer.url(400061);
		WeakReference<ChapterAddMoreActivity> reference = new WeakReference<>(this);
		HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
		builder.dataClass = ProtocolData.Response_400061.class;
		builder.url = url;
		builder.tag = 400061;
		builder.forcePull = true;
		builder.callback = new HttpCallback<ProtocolData.Response_400061>(0) {
			@Override
			public void onError(int tag, @Nullable Throwable error) {
				ChapterAddMoreActivity activity = reference.get();
				if (DeviceUtils2.isActivityDestroyed(activity)) {
					return;
				}

				activity.handleOn40061Result(null);
			}

			@Override
			public void onPulled(@Nullable ProtocolData.Response_400061 response_400061) {
				ChapterAddMoreActivity activity = reference.get();
				if (DeviceUtils2.isActivityDestroyed(activity)) {
					return;
				}

				try {
					activity.handleOn40061Result(response_400061);
				} catch (Exception e) {
				}
			}
		};
		builder.get();
	}







}
