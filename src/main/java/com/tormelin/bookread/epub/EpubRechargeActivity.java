/*
 * Shows a purchase dialog for a paid EPUB book and downloads the book once it can be fetched.
 * onCreate reads the book id and binds the download service. loadPurchaseInfo runs from the bound
 * callback, so downloadService is set before that flow begins. loadPurchaseInfo checks the local
 * download state, then asks the server (protocol 107) whether the book can be downloaded at once
 * or must be bought; the confirm button sends the buy request (protocol 108). A finished epub
 * download for this book ends the activity with RESULT_OK and the file path in the "absolutePath"
 * extra.
 */
package com.tormelin.bookread.epub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.ActivityType;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.ServiceController;
import com.tormelin.download.DownloadData;
import com.tormelin.download.DownloadManagerService;
import com.tormelin.download.DownloadService;
import com.tormelin.download.DownloadServiceConnection;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.BuyReporter;
import app.data.AppUtils;

import app.util.FormatUtils;

import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;

import app.bookdb.DatabaseHolder;

import app.text3.FontTagHandler;

public class EpubRechargeActivity extends BaseActivity implements View.OnClickListener
{
	public static final String BOOK_ID_EXTRA = "BookId";
	public static final String FROM_ID_EXTRA = "from_id";

	/**
	 * 购买按钮
	 */
	public TextView buyButton;
	/**
	 * 价格TextView
	 */
	public TextView priceView;

	/**
	 * Shows the discount price through getBalanceString; it is hidden unless the book has a
	 * discount.
	 */
	public TextView currCountView;
	/**
	 * 余额数值
	 */
	public TextView balanceView;
	/**
	 * 用户头像
	 */
	public UserHeadView headView;
	/**
	 * 价格文本的格式
	 */
	public String priceFormat;
	/**
	 * 会员级别的Title
	 */
	public TextView memberView;

	public TextView chargeTextView;

	/**
	 * Visible only when the server reports discoutPrice above 0 or isVip.
	 */
	public View discountView;
	/**
	 * bookId
	 */
	public String bookId;

	public DownloadService downloadService = null;

	public ServiceConnection serviceConnection = null;

	public HttpHelper httpHelper;

	/**
	 * 确认购买的按钮
	 */
	public View confirmBuyButton;

	/**
	 * Stays null until loadPurchaseInfo inflates the purchase layout; onError and onTouchEvent use
	 * that to tell whether the dialog is on screen.
	 */
	public View mainLayout;

	/**
	 * Reused on each ACTION_UP in onTouchEvent instead of allocating a new Rect per touch.
	 */
	public Rect visibleRect = new Rect();

	/**
	 * Runs in onCreate before bindDownloadService, so bookId and httpHelper are ready when the
	 * bound callback calls loadPurchaseInfo. A missing extra leaves bookId null.
	 */
	private void initData()
	{
		priceFormat = getString(R.string.book_price_format);
		Intent extras = getIntent();
		bookId = extras.getStringExtra(BOOK_ID_EXTRA);
		httpHelper = HttpHelperFactory.create(HttpHelper.Companion);
	}

	/**
	 * Called from onContentChanged, so it runs after each setContentView; every view field stays
	 * null until loadPurchaseInfo inflates epub_recharge.
	 */
	private void bindViews()
	{
		headView = findViewById(R.id.head);
		buyButton = findViewById(R.id.buy_book);
		priceView = findViewById(R.id.book_price);
		currCountView = findViewById(R.id.curr_count);
		discountView = findViewById(R.id.special_discount);
		confirmBuyButton = findViewById(R.id.comfirm_buy);
		balanceView = findViewById(R.id.balance);
		mainLayout = findViewById(R.id.ll_main);
		memberView = findViewById(R.id.member);
		confirmBuyButton.setOnClickListener(this);
		memberView.setOnClickListener(this);

		chargeTextView = findViewById(R.id.charge_text);
		chargeTextView.setOnClickListener(this);
	}

	public final void startBookDownload(String id, String bookName, String url) {
		String path = url;
		// Looks up an earlier download record of type 9 for this activity's bookId and cancels its
		// task before the new one is queued. A RemoteException from the service is only printed,
		// and the new download still starts.
		DownloadData dd = DatabaseHolder.getEzineDao().getDownloadData(9, bookId);
		if (dd != null) {
			try {
				downloadService.cancelTask(dd.getType(), dd.getId());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		// The waiting indicator stays up until onDownloadComplete_book hides it for this book.
		this.showWaiting(0);
		DownloadData downloadData = new DownloadData();
		downloadData.setUrl(path);
		downloadData.setName(bookName);
		downloadData.setType(9);
		// Must match the flag passed to getDownloadState in loadPurchaseInfo, or an existing
		// download would not be found there.
		downloadData.setFlag(268435712);
		downloadData.setId(id);

		NdActionHelper.startDownload(this, downloadData);
	}

	public final void bindDownloadService()
	{
		// downloadService is assigned inside onServiceBound, and loadPurchaseInfo is started from
		// there only after that assignment.
		serviceConnection = new DownloadServiceConnection()
		{
			@Override
			public void onServiceBound()
			{
				downloadService = service;
				loadPurchaseInfo();
			}
		};
		// onDestroy unbinds with this same connection object.
		ServiceController.getInstance().bindService(getApplicationContext(), DownloadManagerService.class, null, serviceConnection, Context.BIND_AUTO_CREATE, true);
	}

	/**
	 * Sends the buy request for bookId. With resultState 10000, an empty url opens the recharge
	 * page and a url starts the download. Any other state shows the server's errMsg. A null
	 * response or a network error only hides the waiting indicator.
	 */
	public final void requestPurchase()
	{
		NetWriter writer = new NetWriter();
		writer.append("BookId", bookId);
		String protocol = writer.url(108);
		//  进行网络请求
		this.showWaiting(0);
		HttpHelper.Builder builder = httpHelper.builder();
		builder.tag = 108;
		builder.url = protocol;
		builder.callback = new HttpCallback<ProtocolData.Response_108>() {
			@Override
            public void onPulled(@Nullable ProtocolData.Response_108 buyBook) {
                hideWaiting();
                if (buyBook != null) {
                    if (buyBook.resultState == 10000) {
                        if (TextUtils.isEmpty(buyBook.url)) {
                            NdActionHelper.with((Activity) mContext).openRecharge();
                        } else {
                            String bookID = buyBook.bookId + "";
                            startBookDownload(bookID, buyBook.bookName, buyBook.url);
                            ToastUtil.show(R.string.download_epub_buy);
                            String event = BuyReporter.ACTION_5;

                            String action = BuyReporter.ACTION_0;
                        }
                    } else {
                        ToastUtil.showMessage(buyBook.errMsg);
                    }
                }
            }

			@Override
			public void onError(int errorCode, @Nullable Throwable error) {
				hideWaiting();
			}
		};
		builder.get();
	}

	/**
	 * Leads to one of three outcomes. States 0, 1 and 3 show a toast and finish. A server url
	 * starts the download at once. No url shows the purchase layout with price and balance.
	 * onActivityResult calls this again on RESULT_OK, so the shown data is refreshed.
	 */
	public final void loadPurchaseInfo() {
		int type = 9;
		int downloadState = DatabaseHolder.getEzineDao().getDownloadState(type, bookId, 268435712);
		// states 0, 1 and 3 mean the book is already there or on its way
		if (downloadState != 0 && downloadState != 1 && downloadState != 3) {
			this.showWaiting(0);
			NetWriter writer = new NetWriter();
			writer.append("BookId", bookId);
			String protocol = writer.url(107);
			HttpHelper.Builder builder = httpHelper.builder();
			builder.tag = 1007;
			builder.url = protocol;
			builder.dataClass = ProtocolData.Response_107.class;
			builder.callback = new HttpCallback<ProtocolData.Response_107>() {
				@Override
                public void onPulled(@Nullable ProtocolData.Response_107 item) {
                    hideWaiting();
                    if (item != null && item.resultState == 10000) {
                        if (!TextUtils.isEmpty(item.url)) {
                            String bookID = item.bookId + "";
                            startBookDownload(bookID, item.bookName, item.url);
                            return;
                        } else {
                            // Inflating the layout triggers onContentChanged and bindViews, so the
                            // view fields used below are non-null only from this line on.
                            setContentView(R.layout.epub_recharge);
                            UserSessionInfo session = SessionManager.current;
                            headView.setHeadUrl(session == null ? "" : session.userHeadImg);
                            if (session != null) {
                                headView.setVip(session.isVip, session.headFrameUrl);
                            }
                            buyButton.setText(item.bookName);
                            // Example: discoutPrice 0 and isVip false give no discount. Both
                            // discount views are then hidden and the price reads as the plain
                            // number plus the currency suffix. With discoutPrice 30, both views
                            // show and the price is formatted through priceFormat as HTML with
                            // FontTagHandler.
                            boolean hasDiscount = item.discoutPrice > 0 || item.isVip;
                            if (hasDiscount) {
                                getString(R.string.present_yuebi);
                            }
                            discountView.setVisibility(hasDiscount ? View.VISIBLE : View.GONE);
                            String price = item.price + "";
                            com.tormelin.utilfile.view.TextUtils.instance.setTextAsync(priceView,
                                    () -> hasDiscount
                                            ? Html.fromHtml(FormatUtils.format(priceFormat, price), null, new FontTagHandler())
                                            : price + getString(R.string.present_yuebi));
                            balanceView.setText(getBalanceString(mContext, item.money));
                            currCountView.setText(getBalanceString(item.discoutPrice));
                            currCountView.setVisibility(hasDiscount ? View.VISIBLE : View.GONE);
                            memberView.setText(item.vipPromptStr);
                            if (!TextUtils.isEmpty(item.vipPromptStr)) {
                                memberView.setVisibility(View.VISIBLE);
                            } else {
                                memberView.setVisibility(View.GONE);
                            }
                            // The link is kept as the view's tag; onClick reads it back for
                            // executeNdAction. The blue selector colour sets the text apart from
                            // the plain grey used when there is no link.
                            if (!TextUtils.isEmpty(item.vipPromptLink)) {
                                memberView.setTag(item.vipPromptLink);
                                memberView.setTextColor(getResources().getColorStateList(R.color.btn_blue_color_sel_new));
                            } else {
                                memberView.setTextColor(getResources().getColor(R.color.uniform_text_2));
                            }
                        }
                    } else {
                        // A null response or a state other than 10000 closes the activity, showing
                        // errMsg only when a response exists.
                        if (item != null) {
                            ToastUtil.showMessage(item.errMsg);
                        }
                        if (!isFinishing()) {
                            finish();
                        }
                    }

                }

				@Override
				public void onError(int errorCode, @Nullable Throwable error) {
					hideWaiting();
					// On a network error the activity closes only if the purchase layout was never
					// shown; once it is on screen, it stays open.
					if (mainLayout == null && !isFinishing()) {
						finish();
					}
				}
			};
			builder.get();
		} else {
			ToastUtil.show(R.string.download_book_exists);
			finish();
		}
	}

	@Override
	public void doBackPressEvent()
	{
		onBackPressed();
	}

	@Override
	public ActivityType getActivityType()
	{
		return ActivityType.epub_download;
	}

	/**
	 * Uses the activity itself as the context for the two-argument form.
	 */
	public CharSequence getBalanceString(int balance) {
		return getBalanceString(this, balance);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code is accepted; only RESULT_OK reloads the purchase info.
		if (resultCode == RESULT_OK) {
			this.loadPurchaseInfo();
		}

	}


	@Override
	public void onBackPressed()
	{
		// Hides the waiting indicator before the default back handling, so it does not outlive the
		// activity.
		hideWaiting();

		super.onBackPressed();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v)
	{
		// When AppUtils.checkDeviceFlag returns false for this activity's hash code and 1000, the
		// click is only recorded for analytics and no action runs.
		if (!AppUtils.checkDeviceFlag(this.hashCode(), 1000))
		{
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			return;
		}
		switch (v.getId())
		{
		case R.id.comfirm_buy:
			requestPurchase();
			break;
		case R.id.member:
			// The tag is set only when the server sent a vipPromptLink, so without one a tap on
			// the member text does nothing.
			Object tag = memberView.getTag();
			if (tag != null)
			{
				String url = (String) memberView.getTag();
				executeNdAction(url);
			}
			break;

		case R.id.charge_text:
			NdActionHelper.with((Activity) mContext).openRecharge();
			break;
		default:
			break;
		}

		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onContentChanged()
	{
		super.onContentChanged();

		bindViews();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The fullscreen flag is applied before super.onCreate. initData must come before
		// bindDownloadService, because the bound callback reads bookId and httpHelper.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(params);

		super.onCreate(savedInstanceState);
		initData();

		bindDownloadService();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Unbinds the connection from bindDownloadService, then cancels every pending HTTP request
		// and clears httpHelper.
		if (serviceConnection != null)
		{
			ServiceController.getInstance().unbindService(getApplication(), DownloadManagerService.class, serviceConnection);
		}

		if (httpHelper != null) {
			httpHelper.cancelAll();
			httpHelper = null;
		}
	}

	@Override
	public void onDownloadComplete_book(DownloadData download, String doc, boolean result)
	{
		super.onDownloadComplete_book(download, doc, result);
		// Only epub completions whose id equals bookId end the activity. The result carries the
		// downloaded file's path under "absolutePath", the key that
		// RechargeHelper.handleRechargeResult reads.
		if (doc != null && "epub".equals(doc))
		{
			if (download != null && bookId.equals(download.getId()))
			{
				// 文件下载完成后，无论是否成功都可
				// 隐藏下载提示
				this.hideWaiting();

				Intent intent = new Intent();
				intent.putExtra("absolutePath", download.getPath());
				setResult(Activity.RESULT_OK, intent);

				finish();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A tap released outside the main layout's visible rectangle closes the activity. Before
		// the layout exists, touches go to the default handler.
		if (mainLayout != null && event.getAction() == MotionEvent.ACTION_UP) {
			mainLayout.getGlobalVisibleRect(visibleRect);
			int rawX = (int) event.getX();
			int rawY = (int) event.getY();
			if (!visibleRect.contains(rawX, rawY)) {
				finish();
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void overridePendingTransition(int enterAnim, int exitAnim) {
		// Every transition is replaced with no animation, whatever enter and exit animations are
		// passed.
		super.overridePendingTransition(0, 0);
	}

	/**
	 * Builds the balance as the number followed by the currency suffix, colouring only the digits.
	 * Example: balance 250 gives "250" plus the suffix, with the span covering characters 0 to 3.
	 * INCLUSIVE_EXCLUSIVE gives the colour to text inserted at the start, but not to text inserted
	 * at the end.
	 */
	public CharSequence getBalanceString(Context context, int balance){
		String s = String.valueOf(balance);
		String yuebi = s + context.getString(R.string.present_yuebi);
		SpannableString spannableString = new SpannableString(yuebi);
		spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.uniform_text_5)),0, s.length(),android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return spannableString;
	}
}
