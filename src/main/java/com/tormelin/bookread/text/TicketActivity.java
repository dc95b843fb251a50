/*
 * Shows a screen where a signed-in user spends tickets on a book, loading the screen's data from a
 * URL passed in the launching Intent and posting the chosen amount and a message back. The flow
 * runs onCreate or onResume, then initData and init, which issues a GET request; a successful
 * reply is stored in ticketData and rendered by bindTicketView, whose send button calls
 * submitTicket. A user who is not logged in is first sent to SwitchAccountActivity, and the
 * isNeedRefresh and awaitingSignIn flags decide in onResume whether to load, wait or finish.
 * selectedIndex, selecors, coinCounts and ticketComments are index-aligned state shared by the
 * option grid, the amount box and the send handler. The static helpers at the end read, write or
 * invoke these members on a given instance.
 */
package com.tormelin.bookread.text;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.tormelin.common.BitmapUtil;
import com.tormelin.common.CallbackRegistry;
import com.tormelin.common.ScreenSize;
import com.tormelin.common.ToastUtil;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.HttpRequestFactory;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.net.utils.NetworkUtils;
import com.tormelin.zone.CDWebViewActivity;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import app.session.model.SessionManager;
import display.DisplayUtils;
import app.util.FormatUtils;

public class TicketActivity extends BaseActivity {

	public static final String EXTRA_ACTION_URL = "ndAction_url";
	public static final String EXTRA_RES_TYPE = "resType";
	public static final String EXTRA_BOOK_ID = "bookId";
	public static final String EXTRA_VISIT_URL = "code_visit_url";
	public static final String TICKET_CALLBACK_EVENT = "ticket_callback";

	/**
	 * The send handler checks this against coinCounts, so -1 or any other out-of-range value gives
	 * a count of 0 unless the amount box holds a number.
	 */
	public int selectedIndex = 0;//默认选择第一个  -1代表输入框被选
	/**
	 * bindTicketView appends one entry per generated option, in coinCounts order, so entry i lines
	 * up with selectedIndex i.
	 */
	public ArrayList<View> selecors = new ArrayList<View>();//选择框视图列表
	/**
	 * Updated only when a send tap is accepted; together with CLICK_INTERVAL_MS it makes the send
	 * handler ignore taps that come less than 5000 ms later.
	 */
	public long lastClickTime = 0;//上一次点击时间
	/**
	 * Empty until bindTicketView formats it with the current balance. It is put back on the amount
	 * box when that box loses focus or an option is picked.
	 */
	public String inputHint = "";
	/**
	 * Set in init only when actionUrl contains the marker being replaced; otherwise it keeps its
	 * earlier value, which is null before any replacement.
	 */
	public String requestUrl;
	public static final long CLICK_INTERVAL_MS = 5000L;// 点击间隔

	public static final int GRID_COLUMNS = 2;
	/**
	 * Compared as the string "6" against resType to choose the publisher or the author label.
	 */
	public static final int TYPE_PUBLISHER = 6;//出版社Type
	public static final int DEFAULT_TYPE = 0;//默认类型
	public String resType;
	public View rootView;
	public String actionUrl;
	/**
	 * Created in onCreate and released and nulled in onDestroy; bindTicketView uses it to load the
	 * avatar.
	 */
	public IDrawablePullover drawablePullover;
	/**
	 * A fresh array from captureTitleBarLocation, filled after the next layout pass; it holds
	 * zeros until then.
	 */
	public int[] titleBarLocation;
	/**
	 * True while the first data load is still owed because the user was not logged in at onCreate.
	 */
	public boolean isNeedRefresh;
	/**
	 * Lets the onResume that follows onCreate pass while the sign-in screen is opening, so the
	 * activity does not finish at once.
	 */
	private boolean awaitingSignIn;

	/**
	 * Assigned only when a reply has resultState 10000; bindTicketView and the click handlers read
	 * it without a null check.
	 */
	public ProtocolData.Response_40013 ticketData;//加速数据
	public String[] ticketComments;//加速评语
	public String[] coinCounts;//阮币数量；

	/**
	 * initView runs first so the back button works even when the user is not logged in. A
	 * logged-in user gets the data load right away; otherwise the sign-in screen opens, and both
	 * flags are set so onResume can load after sign-in.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_ticket);
		drawablePullover = DrawablePulloverFactory.createDrawablePullover();
		initView();
		if (SessionManager.isLoggedIn()) {
			isNeedRefresh = false;
			captureTitleBarLocation();
			initData();
			init();
		}else{
			isNeedRefresh = true;
			awaitingSignIn = true;
			Intent errorIntent = new Intent(TicketActivity.this, SwitchAccountActivity.class);
			startActivity(errorIntent);

		}
	}

	/**
	 * Releases the image loader in three steps and then nulls it, so a second call skips the
	 * block.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (drawablePullover != null) {
			drawablePullover.releaseHolderCache();
			drawablePullover.releaseResource();
			drawablePullover.destroy();
			drawablePullover = null;
		}
	}

	/**
	 * Three cases: logged in with a load owed, so load once and clear the flag; not logged in on
	 * the first resume after onCreate, so clear awaitingSignIn and wait; not logged in on any
	 * later resume, such as back from the sign-in screen without signing in, so show a toast and
	 * finish.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (SessionManager.isLoggedIn()) {
			if (isNeedRefresh) {
				captureTitleBarLocation();
				initData();
				init();
				isNeedRefresh = false;
			}
		}else if (awaitingSignIn) {
			awaitingSignIn = false;
		}else{
			ToastUtil.showMessageRes(R.string.please_login, Gravity.CENTER, Toast.LENGTH_SHORT);
			finish();
		}
	}

	/**
	 * Needs initData to have set actionUrl. It shows the waiting indicator and sends a GET for a
	 * Response_40013. On a success state it stores the reply and calls bindTicketView; on a
	 * network error it only hides the indicator and shows the error for the code.
	 */
	private void init() {
		// The guard stops a second waiting indicator being opened if one is already showing.
		if (!isWaiting()) {
			showWaiting(false, 1);
		}
		if (!TextUtils.isEmpty(actionUrl) && actionUrl.indexOf("actionid=40012") != -1) {
			requestUrl = actionUrl.replaceFirst("actionid=40012", "actionid=40013");
		}

		HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
		builder.dataClass = ProtocolData.Response_40013.class;
		builder.tag = 40015;
		builder.url = requestUrl;
		builder.callback = new HttpCallback<ProtocolData.Response_40013>(0) {
			@Override
			public void onPulled(@Nullable ProtocolData.Response_40013 response) {
				hideWaiting();
				// A null reply only closes the indicator; ticketData and the views stay as they
				// were.
				if (response == null) {
					return;
				}
				// The server's errMsg is shown whatever the result state, so a successful reply
				// can still raise a toast.
				if(!TextUtils.isEmpty(response.errMsg)) {
					ToastUtil.showMessage(response.errMsg, Gravity.CENTER, Toast.LENGTH_SHORT);
				}
				//获取数据成功时
				if(response.resultState == 10000) {
					ticketData = response;
					//绑定加速视图
					bindTicketView();
				}
			}

			@Override
			public void onError(int code, @Nullable Throwable error) {
				hideWaiting();
				showErrorMessage(code);
			}
		};
		builder.get();
	}

	//获取传递过来的数据
	private void initData() {
		// Must run before init, because init builds requestUrl from actionUrl.
		Intent intent = this.getIntent();
		actionUrl = intent.getStringExtra(EXTRA_ACTION_URL);
		resType = intent.getStringExtra(EXTRA_RES_TYPE);
	}

	/**
	 * The back button hides the soft keyboard before finishing, so the keyboard does not stay up
	 * over the screen underneath.
	 */
	private void initView() {
		findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DisplayUtils.hideSoftInput(v);
				finish(200);
			}
		});
	}

	/**
	 * Called through a posted Runnable from the amount box's focus listener. When the box gains
	 * focus, it sets selectedIndex to -1 and clears every option highlight, so a typed amount
	 * replaces the grid choice; it also resets the message hint to superMsg or the first comment.
	 * When the box loses focus, it puts back inputHint and hides the keyboard. It relies on
	 * rootView, ticketData and ticketComments from bindTicketView.
	 */
	public final void onInputFocusChanged(View v, boolean hasFocus) {
		if(!(v instanceof EditText)){
			return;
		}
		EditText editText = (EditText)v;
		if (hasFocus) {//获取焦点弹起键盘
			selectedIndex = -1;
			refreshSelectors();
			if (TextUtils.isEmpty(editText.getText().toString())) {
				editText.setHint(null);
			}

			//让加速留言中的Hint显示第一条。
			EditText content_et = (EditText) rootView.findViewById(R.id.ticket_content);
			// The message box is touched only when the user has not typed anything, so a written
			// message is never wiped.
			if (TextUtils.isEmpty(content_et.getText().toString())) {
				content_et.setText("");
				if(!TextUtils.isEmpty(ticketData.superMsg)) {
					content_et.setHint(ticketData.superMsg);
				} else {
					content_et.setHint(ticketComments[0]);
				}
			}

		}else{//没有获取焦点收起键盘
			editText.setHint(inputHint);
			DisplayUtils.hideSoftInput(v);
		}
	}

	/**
	 * 捕捉title的位置
	 */
	public final void captureTitleBarLocation() {
		// Each call replaces the array, and the listener writes into the array created by that
		// same call.
		titleBarLocation = new int[2];

		final View titlebar = findViewById(R.id.titlebar);

		if (titlebar != null) {
			titlebar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					if(titlebar != null) {
						// The listener removes itself first, so the location is recorded once, on
						// the first layout after registration.
						titlebar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						titlebar.getLocationOnScreen(titleBarLocation);
					}
				}
			});
		}
	}

	/**
	 * Returns true only when the title bar's current screen y is greater than the recorded y. For
	 * example, recorded 72 and now 72 gives false, and now 300 gives true. A null or short array,
	 * or a missing title bar, gives false.
	 */
	public final boolean isTitleBarBelow(int[] titleLocation) {
		if (titleLocation != null && titleLocation.length >= 2) {
			View titlebar = findViewById(R.id.titlebar);
			if (titlebar == null) {
				return false;
			}

			int[] nowLocation = new int[2];
			titlebar.getLocationOnScreen(nowLocation);
			if (nowLocation[1] > titleLocation[1]) {

				return true;
			}
		}

		return false;
	}

	/**
	 * 刷新加速选项视图
	 */
	public final void refreshSelectors() {
		// Marks the selector child of entry i as selected only when i equals selectedIndex, so -1
		// clears every highlight.
		int size;
		if (selecors != null && selecors.size() > 0){
			size = selecors.size();
			View v;
			for (int i = 0; i < size; i++){
				v = selecors.get(i);
				if (v != null){
					v.findViewById(R.id.selector).setSelected(i == selectedIndex);
				}
			}
		}
	}

	//绑定加速视图
	public final void bindTicketView(){
		// Renders ticketData into the main panel. With a positive balance it wires the send
		// button; otherwise it hides it. It builds the option grid only when ticketCfgs is
		// non-null and the balance is positive, and otherwise shows the no-ticket panel with a
		// link to ReWardActivity. The panel is made visible only at the end.
		rootView = findViewById(R.id.ticket_main);
		if(ticketData.ticket > 0) {
			rootView.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Example: with the last accepted tap at 10000 ms, a tap at 13000 ms differs
					// by 3000 and is ignored. The time is recorded before the network check, so an
					// offline tap also starts a new interval.
					if (System.currentTimeMillis() - lastClickTime >= CLICK_INTERVAL_MS) {
						lastClickTime = System.currentTimeMillis();
						if (NetworkUtils.isNetConnected()) {
							// The option's value is the default, and a number typed in the amount
							// box replaces it. Unparseable text keeps the default, because the
							// exception is caught. For example, option "10" with typed "abc" gives
							// 10, and typed "0" gives 0, which fails the next check.
							int ticketNum = (selectedIndex >= 0 && selectedIndex < coinCounts.length) ?
									Integer.valueOf(coinCounts[selectedIndex]):0;
							TextView edittext = (EditText) rootView.findViewById(R.id.editText_ticket);
							String inputCount = edittext.getText().toString();
							if (!TextUtils.isEmpty(inputCount)) {
								try {
									ticketNum = Integer.valueOf(inputCount);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							// A count of 0 or less raises an input error, a count up to the
							// balance is submitted, and anything above the balance raises the
							// not-enough toast.
							if (ticketNum <= 0) {
								ToastUtil.showMessageRes(R.string.ticket_input_error, Gravity.CENTER, Toast.LENGTH_SHORT);
							} else if (ticketNum <= ticketData.ticket) {
								//点击进行加速
								submitTicket(ticketNum);
							} else {
								ToastUtil.showMessageRes(R.string.ticket_num_enough, Gravity.CENTER, Toast.LENGTH_SHORT);
							}

						} else {
							ToastUtil.showMessageRes(R.string.common_message_netConnectFail, Gravity.CENTER, Toast.LENGTH_SHORT);
						}
					}
				}
			});
		}else{
			rootView.findViewById(R.id.tv_send).setVisibility(View.GONE);
		}

		//点击打开加速帮助页面
		rootView.findViewById(R.id.btn_recharge).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns without opening the help page when DisplayUtils.checkDeviceFlag rejects
				// this view's tap.
				if(!DisplayUtils.checkDeviceFlag(v.hashCode(), 1000)){
					return;
				}
				// The help page opens only when the server sent a non-empty help URL, which is
				// passed under EXTRA_VISIT_URL.
				if (!TextUtils.isEmpty(ticketData.ticketHelpUrl)) {
					String urlVisit = ticketData.ticketHelpUrl;

					Intent intent = new Intent(TicketActivity.this, CDWebViewActivity.class);
					intent.putExtra(EXTRA_VISIT_URL, urlVisit);
					startActivity(intent);
				}
			}
		});

		final ImageView avatarIv = (ImageView) rootView.findViewById(R.id.img_user);
		// The avatar is requested at the size of default_avatar, while default_big_avatar is the
		// placeholder.
		ScreenSize avatarSize = BitmapUtil.getDrawableSize(R.drawable.default_avatar);
		//默认用户头像
		drawablePullover.pullForImageView(ticketData.uImg, R.drawable.default_big_avatar, avatarSize.width, avatarSize.height,
				DisplayUtils.dpToPxInt(9.0F),
				avatarIv);

		//设置用户名数据显示
		((TextView)rootView.findViewById(R.id.tv_userName)).setText(ticketData.nickName);

		//加速余额显示
		((TextView) rootView.findViewById(R.id.tv_balance)).setText(FormatUtils.formatResource(R.string.over_hasten_ticket, String.valueOf(ticketData.ticket)));

		//获取荐票的目标书籍
		((TextView) rootView.findViewById(R.id.ticket_title)).setText(FormatUtils.formatResource(R.string.ticket_title, ticketData.bookName));

		//获取的荐票书籍的作者信息
		if(resType != null && resType.equals(String.valueOf(TYPE_PUBLISHER))) {//为出版社时
			((TextView) rootView.findViewById(R.id.ticket_author)).setText(FormatUtils.formatResource(R.string.ticket_publisher, ticketData.authorName));
		}else{//作者Type 默认
			((TextView) rootView.findViewById(R.id.ticket_author)).setText(FormatUtils.formatResource(R.string.ticket_author, ticketData.authorName));
		}

		//当月的加速数显示
		((TextView) rootView.findViewById(R.id.ticket_currentCount)).setText(String.valueOf(ticketData.ticketMonth));
		//当天总加速数显示
		((TextView) rootView.findViewById(R.id.ticket_currentCount_today)).setText(String.valueOf(ticketData.ticketDay));
		//追赶他人需要加速的数量
		((TextView) rootView.findViewById(R.id.ticket_monthLeave)).setText(String.valueOf(ticketData.caughtup));
		//加速留言
		final EditText contentEt = (EditText) rootView.findViewById(R.id.ticket_content);
		//加速留言框数据获取焦点时监听事件
		contentEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			// Clearing the hint on focus matters when sending, because submitTicket puts the hint
			// in place of empty text only when the hint is non-empty.
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus) {
					DisplayUtils.hideSoftInput(v);
				}else {
					EditText etv = (EditText) v;
					if (TextUtils.isEmpty(etv.getText().toString())) {
						etv.setHint(null);
					}
				}
			}
		});

		contentEt.setOnTouchListener(new View.OnTouchListener() {//监听滑动事件，避免滑动选着文本时引起scrollview滑动

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On ACTION_DOWN the box drops focus, and the enclosing ScrollView is told not to
				// intercept, so a drag selects text instead of scrolling. On ACTION_UP
				// interception is allowed again, and focus is cleared unless the title bar has
				// moved down from its recorded position.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
						//失去焦点
						v.clearFocus();
						// 防止此时rootView已置空
						if (TicketActivity.this.rootView != null) {
							// rootView is looked up again on each event, and the cast happens only
							// when the view is really a ScrollView.
							View scroll = rootView.findViewById(R.id.panel_reward_scroll);
							if (scroll != null) {
								if(scroll instanceof ScrollView){
									((ScrollView) scroll).requestDisallowInterceptTouchEvent(true);
								}
							}
						}
						break;
					case MotionEvent.ACTION_UP:
						if (!isTitleBarBelow(titleBarLocation)) {
							v.clearFocus();
						}
						// 防止此时rootView已置空
						if (TicketActivity.this.rootView != null) {
							View scroll = rootView.findViewById(R.id.panel_reward_scroll);
							if (scroll != null) {
								if(scroll instanceof ScrollView){
									((ScrollView) scroll).requestDisallowInterceptTouchEvent(false);
								}
							}
						}
						break;
				}
				// Returning false lets the EditText still handle the touch itself, for the cursor
				// and selection.
				return false;
			}
		});

		//点击非选中的加速框，非加速留言框和非输入框时设置输入框和加速留言框失去焦点
		rootView.findViewById(R.id.panel_content).setOnClickListener(new View.OnClickListener() {
			// Tapping the background hides the keyboard and gives focus to the avatar, which takes
			// it away from both text boxes.
			@Override
			public void onClick(View v) {
				DisplayUtils.hideSoftInput(contentEt);
				//把焦点设置给头像
				avatarIv.requestFocus();
				avatarIv.setFocusableInTouchMode(true);
				rootView.requestLayout();
			}
		});

		//生成加速选项
		final int size;
		// The grid is built only when the server sent option values and the balance is positive.
		if (ticketData.ticketCfgs != null && ticketData.ticket > 0) {
			List<?> ticketCfgs = ticketData.ticketCfgs;
			size = ticketCfgs.size();
			// coinCounts has exactly one entry per option. ticketComments is then replaced by the
			// resource array, so its length comes from resources, and indexing it by option index
			// needs at least that many comments.
			coinCounts = new String[size];
			ticketComments = new String[size];
			ticketComments = getResources().getStringArray(R.array.ticketComment);
			for (int i = 0; i < size; i++) {
				coinCounts[i] = String.valueOf(ticketCfgs.get(i));
			}

			DisplayMetrics dm = getResources().getDisplayMetrics();
			// More than 240 dpi counts as a big screen, so 320 gives true and 240 gives false.
			final boolean isBigScreen = dm.densityDpi > 240;
			// A negative margin of -5 dp in pixels, later given to labels that wrap on big
			// screens.
			int margin = DisplayUtils.dipToPx(ApplicationInit.appContext, -5.0F);
			// Divides with integers. For example, 6 options give rowCount 2, and rows 0 to 2 all
			// draw a bottom line; 5 options give rowCount 1, so the single item in row 2 draws
			// none.
			int rowCount = size / GRID_COLUMNS - 1;
			//生成动态视图
			ViewGroup parent = (LinearLayout) rootView.findViewById(R.id.layout_coin_item);
			ViewGroup linearLayout = null;
			for (int i = 0; i < size; i++) {
				// For example, i = 3 falls in column 1 of row 1.
				final int columnindex = i % GRID_COLUMNS;
				final int rowindex = i / GRID_COLUMNS;

				// A new horizontal row starts at column 0, so each row holds GRID_COLUMNS items.
				// With an odd count the last row holds one item, which takes the full width.
				if (columnindex == 0) {
					linearLayout = new LinearLayout(this);
					linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT));
					parent.addView(linearLayout);
				}

				LinearLayout ll = (LinearLayout) View.inflate(TicketActivity.this, R.layout.meta_hasten_item_1, null);
				View v = ll.findViewById(R.id.line_right);
				// With GRID_COLUMNS at 2, columnindex is 0 or 1, so this line is shown on every
				// item.
				v.setVisibility(columnindex <= 1 ? View.VISIBLE : View.GONE);

				v = ll.findViewById(R.id.line_bottom);
				v.setVisibility(rowindex <= rowCount ? View.VISIBLE : View.GONE);

				v = ll.findViewById(R.id.line_left);
				// Left lines only in the first column and top lines only in the first row, so
				// outer edges are drawn once.
				v.setVisibility(columnindex == 0 ? View.VISIBLE : View.GONE);

				v = ll.findViewById(R.id.line_top);
				v.setVisibility(rowindex == 0 ? View.VISIBLE : View.GONE);

				if (isBigScreen) {
					v = ll.findViewById(R.id.panel_selector);
					// On big screens the right padding of the selector panel is set to zero.
					v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), 0, v.getPaddingBottom());
				}

				//取出切换的加速选择框进行操作
				View selBack = ll.findViewById(R.id.selector);
				selecors.add(selBack);

				// The first option starts highlighted, matching the default selectedIndex of 0,
				// and its message hint is set at the same time.
				if (i == 0){
					selBack.setSelected(true);
					//设置加速内容hint为服务器返回的内容获取失败时默认取string.xml取
					if(!TextUtils.isEmpty(ticketData.superMsg)) {
						contentEt.setHint(ticketData.superMsg);
					}else{
						contentEt.setHint(ticketComments[0]);
					}
				}

				final int itemIndex = i;
				// Tapping the selector or the whole item runs the same steps: clear the typed
				// amount and restore its hint, hide the keyboard, ask the option container for
				// focus, select this index, refresh the highlights, and reset the message to
				// superMsg or comment i.
				selBack.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						EditText edittext = (EditText) rootView.findViewById(R.id.editText_ticket);
						edittext.setText("");
						edittext.setHint(inputHint);
						//收起软键盘
						DisplayUtils.hideSoftInput(edittext);
						rootView.findViewById(R.id.layout_coin_item).requestFocus();
						selectedIndex = itemIndex;
						refreshSelectors();
						//加速留言设置hint为string.xml相应推荐币的评语
						if(contentEt != null) {
							contentEt.setText("");
							if(!TextUtils.isEmpty(ticketData.superMsg)) {
								contentEt.setHint(ticketData.superMsg);
							}else{
								contentEt.setHint(ticketComments[itemIndex]);
							}
						}
					}
				});

				ll.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						EditText edittext = (EditText) rootView.findViewById(R.id.editText_ticket);
						edittext.setText("");
						edittext.setHint(inputHint);
						//收起软键盘
						DisplayUtils.hideSoftInput(edittext);
						rootView.findViewById(R.id.layout_coin_item).requestFocus();
						selectedIndex = itemIndex;
						refreshSelectors();
						//加速留言设置hint为string.xml相应推荐币的评语
						if(contentEt != null) {
							contentEt.setText("");
							if(!TextUtils.isEmpty(ticketData.superMsg)) {
								contentEt.setHint(ticketData.superMsg);
							}else{
								contentEt.setHint(ticketComments[itemIndex]);
							}
						}
					}
				});

				final TextView scaleText = (TextView) ll.findViewById(R.id.scale);
				scaleText.setText(FormatUtils.formatResource(R.string.ticket_urge_type, coinCounts[i]));
				// Runs once per label after its first layout. If the text wraps past one line, the
				// size drops to 12 dp, and on big screens the right margin is set negative to give
				// the label more room.
				scaleText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						scaleText.getViewTreeObserver().removeGlobalOnLayoutListener(this);

						if (scaleText.getLineCount() > 1) {
							scaleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(12.0F));

							if (isBigScreen) {
								LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) scaleText.getLayoutParams();
								p.rightMargin = margin;
								scaleText.getParent().requestLayout();

							}
						}
					}
				});

				// Both dimensions are MATCH_PARENT with weight 1, so the items in a row split its
				// width evenly.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//设置GRID_COLUMNS个color
				params.weight = 1;

				linearLayout.addView(ll, params);
			}
			//动态设置加速选项提示文字
			inputHint = FormatUtils.formatWithLocale(null, getString(R.string.ticket_input_num_hint), ticketData.ticket);
			//设置加速输入框数量
			final EditText inputCount = (EditText)rootView.findViewById(R.id.editText_ticket);
			//处理获取焦点事件
			inputCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				// Focus changes on the amount box go to onInputFocusChanged, which sets
				// selectedIndex to -1 when the box gains focus.
				@Override
				public void onFocusChange(final View v, final boolean hasFocus) {
					// Focus handling goes through ActivityRunner.post rather than running inside
					// the focus callback.
					app.device.ActivityRunner.post(new Runnable() {
						@Override
						public void run() {
							onInputFocusChanged(v, hasFocus);
						}
					});
				}
			});
			//初始化显示
			inputCount.setHint(inputHint);

		}else{
			((TextView)rootView.findViewById(R.id.content_to_autor)).setVisibility(View.GONE);
			((EditText)rootView.findViewById(R.id.ticket_content)).setVisibility(View.GONE);
			((LinearLayout)rootView.findViewById(R.id.noticket_show_info)).setVisibility(View.VISIBLE);
			((LinearLayout)rootView.findViewById(R.id.layout_ticket_input)).setVisibility(View.GONE);
			((TextView)findViewById(R.id.need_coins)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.need_coins)).setText(String.valueOf(ticketData.nextTicketCoin));
			// With no tickets, an underlined link opens ReWardActivity with the same action URL
			// and closes this screen.
			TextView rewardNow = (TextView) findViewById(R.id.reward_now);
			rewardNow.setVisibility(View.VISIBLE);
			rewardNow.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			rewardNow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent_reward = new Intent(TicketActivity.this, ReWardActivity.class);
					intent_reward.putExtra(EXTRA_ACTION_URL, actionUrl);
					startActivity(intent_reward);
					finish();
				}
			});
		}

		// The panel is shown only after every field and listener has been bound.
		rootView.setVisibility(View.VISIBLE);
	}

	//发送数据至服务器
	public final void submitTicket(int ticketCount) {

		// Sends the chosen count and message to the server. On success it broadcasts the reply and
		// closes with RESULT_OK. On failure the screen stays open, so the user can try again.
		if (!isWaiting()) {
			showWaiting(false, 1);
		}

		EditText contentEt = (EditText)rootView.findViewById(R.id.ticket_content);
		String content = contentEt.getText().toString();
		// A message that is empty or only spaces is replaced by the hint, such as superMsg or the
		// selected comment, when the hint is non-empty.
		if ((TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) && !TextUtils.isEmpty(contentEt.getHint())) {
			content = contentEt.getHint().toString();
		}
		// The parameters go on actionUrl, not requestUrl. For example, count 5 with "great book"
		// appends "&TicketNum=5&Msg=great+book". The one-argument URLEncoder.encode uses the
		// platform default charset.
		String url = new StringBuffer(actionUrl).append("&TicketNum=").append(ticketCount).append("&Msg=").append(URLEncoder.encode(content))
				.toString();

		// The value returned by NetWriter.splitUrlAndSign is what gets requested, so every
		// parameter must be appended before this call.
		url = NetWriter.splitUrlAndSign(url);

		if (!isWaiting()) {
			showWaiting(false, 1);
		}

		HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
		builder.dataClass = ProtocolData.Response_7001.class;
		builder.tag = 40012;
		builder.url = url;
		// Set only on this submission request, not on the load request in init.
		builder.forcePull = true;
		builder.callback = new HttpCallback<ProtocolData.Response_7001>(0) {
			@Override
			public void onPulled(@Nullable ProtocolData.Response_7001 response) {
				hideWaiting();
				if (response == null) {
					return;
				}
				// Uses the same success code as the load in init.
				boolean success = response.resultState == 10000;

				// The server's errMsg takes priority; without one, a generic success or failure
				// string is shown.
				if(TextUtils.isEmpty(response.errMsg)) {
					ToastUtil.showMessageRes(success ? R.string.ticket_successed : R.string.ticket_failed, Gravity.CENTER, Toast.LENGTH_SHORT);
				} else {
					ToastUtil.showMessage(response.errMsg, Gravity.CENTER, Toast.LENGTH_SHORT);
				}
				// The reply goes in a Bundle under "action_data" and is dispatched under
				// TICKET_CALLBACK_EVENT before the activity finishes.
				if (success) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("action_data", response);
					CallbackRegistry.getInstance().dispatchCallback(TICKET_CALLBACK_EVENT,
							bundle);
					DisplayUtils.hideSoftInput(rootView);
					setResult(RESULT_OK);
					finish(200);
				}
			}

			@Override
			public void onError(int code, @Nullable Throwable error) {
				hideWaiting();
				showErrorMessage(code);
			}
		};
		builder.get();
	}

	/**
	 * These static helpers dereference the given instance directly, so none of them accepts null.
	 */
	public static int getSelectedIndex(TicketActivity instance){
		return instance.selectedIndex;
	}

	public static String getInputHint(TicketActivity instance){
		return instance.inputHint;
	}

	public static String getActionUrl(TicketActivity instance){
		return instance.actionUrl;
	}

	public static int[] getTitleBarLocation(TicketActivity instance){
		return instance.titleBarLocation;
	}

	public static long getLastClickTime(TicketActivity instance){
		return instance.lastClickTime;
	}

	public static View getRootView(TicketActivity instance){
		return instance.rootView;
	}

	public static String[] getCoinCounts(TicketActivity instance){
		return instance.coinCounts;
	}

	public static String[] getTicketComments(TicketActivity instance){
		return instance.ticketComments;
	}

	/**
	 * bindTicketView reads ticketData without a null check, so this must be called before
	 * dispatchBindTicketView.
	 */
	public static void setTicketData(TicketActivity instance, ProtocolData.Response_40013 data){
		instance.ticketData = data;
	}

	public static void setSelectedIndex(TicketActivity instance, int index){
		instance.selectedIndex = index;
	}

	public static void setLastClickTime(TicketActivity instance, long time){
		instance.lastClickTime = time;
	}

	public static void dispatchInputFocusChanged(TicketActivity instance, View v, boolean hasFocus){
		instance.onInputFocusChanged(v, hasFocus);
	}

	public static boolean checkTitleBarBelow(TicketActivity instance, int[] titleLocation){
		return instance.isTitleBarBelow(titleLocation);
	}

	public static void dispatchRefreshSelectors(TicketActivity instance){
		instance.refreshSelectors();
	}

	public static void dispatchBindTicketView(TicketActivity instance){
		instance.bindTicketView();
	}

	/**
	 * submitTicket reads rootView and actionUrl, so bindTicketView and initData must have run
	 * first.
	 */
	public static void dispatchSubmitTicket(TicketActivity instance, int ticketCount){
		instance.submitTicket(ticketCount);
	}

	public static ProtocolData.Response_40013 getTicketData(TicketActivity instance){
		return instance.ticketData;
	}

}
