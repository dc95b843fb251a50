/*
 * Shows and edits the current session user's profile: nickname, introduction, gender, birthday,
 * home region and avatar, along with VIP and experience badges. loadUserInfo copies the fields
 * from SessionManager.current into this activity, and populateViews writes them into the views
 * once the layout has been inflated asynchronously; isContentCreated guards that step. Some edits
 * start a child activity whose result arrives in onActivityResult. Others are picked in place
 * through a gender dialog, a year/month/day wheel panel or a photo chooser. Each edit then starts
 * a UserInfoEditTask on the thread pool with the current field values and sets RESULT_OK. When a
 * location plugin is found, the current location is shown once the location permissions are
 * granted.
 */
package com.tormelin.bookshelf.usergrade;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.HttpRequestFactory;
import com.tormelin.LocalUserCache;
import com.tormelin.PermissionCallback;
import com.tormelin.R;
import com.tormelin.UrlFactory;
import com.tormelin.UserHeadView;
import com.tormelin.AccountHelper;
import com.tormelin.common.BitmapUtil;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.widget.dialog.CommonDialog;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.frame.window.BasePopupWindow;
import com.tormelin.mainutil.ActivityMonitor;
import com.tormelin.mainutil.UserInfoListener;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.picture.fetcher.PictureFetcher;
import com.tormelin.share.ShareManager;
import com.tormelin.wheel.widget.WheelView;
import com.tormelin.zone.CDWebViewActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import dialog.BottomDialog;
import app.stat.PageId;
import app.plugin.ActivityPlugin;
import app.plugin.LocationInfo;
import app.plugin.LocationListener;
import app.plugin.PluginLoader;
import prefs.PreferenceHelper;
import app.recycle.DrawableUtils;
import app.recycle.SimpleFetchCallback;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import app.text2.StringUtils;
import app.util.ResourceExtractor;
import app.util.core.ErrorLogger;
import wheeladapter.ArrayWheelAdapter;
import wheellistener.WheelListener;
import analytics.CrashReporter;

import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Clicks are routed through onClick, session updates through onUserInfoLoaded and wheel scrolling
 * through onChanged.
 */
@PageId(pageId = "100229")
public class PersonalEditActivity extends BaseActivity implements View.OnClickListener, UserInfoListener,
		WheelListener {
	/**
	 * Uses a plain explicit intent with no extras, because onCreate reads all profile data from
	 * the session.
	 */
	public static void launch(Activity activity) {
		activity.startActivity(new Intent(activity, PersonalEditActivity.class));
	}
	
	/**
	 * Preference key for the one-time hint in initViews. The hint shows only when the default
	 * store holds 0, and afterwards 1 is written to the "setting" store.
	 */
	public final static String SETTING_CHANGE_TIP_KEY = "HAS_SHOW_SETTING_CHANGE_KEY";
	
	public static final int REQUEST_NONE = 0;
	public static final int REQUEST_NAME_LEGACY = 1;
	/**
	 * Name edits use request code 1 and are matched in onActivityResult alongside REQUEST_PROVINCE
	 * and REQUEST_INTRODUCE.
	 */
	public static final int REQUEST_NAME = REQUEST_NAME_LEGACY;
	public static final int REQUEST_PROVINCE = 1012;
	public static final int REQUEST_INTRODUCE = 1013;

	/**
	 * Set from PluginLoader in onContentCreate. It is null when no plugin is available, which
	 * hides the location row and skips the permission request.
	 */
	private ActivityPlugin locationHelper;
	/**
	 * Created in onContentCreate, then released and nulled in onDestroy. loadHtmlImage does
	 * nothing while it is null.
	 */
	private IDrawablePullover imagePullover;

	public UserHeadView headView;
	public TextView nameView;
	public TextView genderView;
	public TextView lifeAddrView;
	public TextView accountView;
	public TextView introduceView;

	public TextView lifeAddrLabel;
	public TextView genderLabel;

	/**
	 * Gender code from the session. Codes 1 and 2 map to the first and second entries of
	 * R.array.gender; any other value, including the initial -1, displays R.string.gender_1.
	 */
	public int gender = -1;
	/**
	 * Gender sent with every UserInfoEditTask. populateViews resets it to gender, and the gender
	 * dialog sets both fields together.
	 */
	public int pickedGender = -1;
	public String birthday;
	public String province;
	public String city;
	public String country;
	public String nickname;
	public String account;
	public String avatarUrl;
	public String detailUrl;
	public String vipDesc;
	public String rawInfo;
	public String introduce;
	public boolean isVerified;
	public boolean isMember;

    /**
     * Index into vipNames. A badge image is shown only for values from 1 up to vipNames.length -
     * 1.
     */
    private int vipLevel;
	public int expLevel;
	public int gradeCode;

	public ImageView vipBadgeView;
	public ImageView vipCrownView;
	public ImageView vipStarView;
	public ImageView vipLevelIconView;
	public ImageView expIconView;
	public ImageView levelBadgeView;
	public ImageView medalView;
	public ImageView ribbonView;
	public ImageView moreAvatarView;
	public ImageView vipImageView;
	public ExpLevelView expLevelView;

	private Button confirmButton, cancelButton;
	private View timeWheelGroup, timePanel;
	private WheelView yearWheel, monthWheel, dayWheel;

	/**
	 * Last decoded avatar. Every UserInfoEditTask started after uploadAvatar receives it, and
	 * onDestroy recycles it.
	 */
	private Bitmap avatarBitmap;

	private Intent dataIntent;
	/** 等级等级图片 */
	public String expImage;
	public String[] vipNames;
	private final int genderArrayRes = R.array.gender;

	private final int maxGenderValue = 2;
	
	private View locationGroup;
	private TextView locationView;

	/**
	 * Empty result intent returned with RESULT_OK after each edit is sent.
	 */
	private Intent setResultIntent = new Intent();
	
	private View nameRow;
	private View genderRow;
	private View vipRow;
	private View avatarRow;
	private View introduceRow;
	
	@Override
	public void onUserInfoLoaded(ProtocolData.GetUserInfoResponse inginfo) {
		// Session updates can arrive before the layout is inflated. The views do not exist then,
		// and onContentCreate populates them itself later.
		if (!isContentCreated) {
			return;
		}
		
		// The weak reference lets the idle task skip its work if the activity has been collected
		// before the task runs.
		WeakReference<PersonalEditActivity> activityRef = new WeakReference<>(this);
		
		workOnIdle(new Runnable() {
			@Override
			public void run() {
				PersonalEditActivity activity = activityRef.get();
				if (activity == null) {
					return;
				}
				
				activity.loadUserInfo();
				activity.refreshIfReady();
			}
		});
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// A year change affects February in leap years and a month change affects the month
		// length, so both rebuild the day list. Scrolling the day wheel needs no rebuild.
		if (wheel == yearWheel) {
			updateDayWheel(false, true);
		} else if (wheel == monthWheel) {
			updateDayWheel(false, true);
		}
	}
	
	private void initViews() {
		NavigationBar navigationBar = findViewById(R.id.navigationBar);
		navigationBar.setTitle(getString(R.string.personal_label));
		
		nameRow = (RelativeLayout) findViewById(R.id.et_name_rt);
		nameRow.setOnClickListener(this);
		genderRow = (RelativeLayout) findViewById(R.id.et_gender_rt);
		genderRow.setOnClickListener(this);

		nameView = (TextView) findViewById(R.id.et_name);
		introduceView = (TextView) findViewById(R.id.tv_introduce);
		accountView = (TextView) findViewById(R.id.tv_account);
		genderView = (TextView) findViewById(R.id.sp_gender);
		headView = (UserHeadView) findViewById(R.id.iv_change_head);
		locationGroup = findViewById(R.id.ll_location);
		// locationHelper must already be set here; onContentCreate ensures this by looking up the
		// plugin before calling initViews.
		locationGroup.setVisibility(locationHelper != null ? View.VISIBLE : View.GONE);
		locationView = findViewById(R.id.tv_location);
		headView.setOnClickListener(this);
		genderView.setOnClickListener(this);

		vipRow = (RelativeLayout) findViewById(R.id.et_vip_rt);
		vipRow.setOnClickListener(this);
		introduceRow = findViewById(R.id.er_introduce);
		introduceRow.setOnClickListener(this);
		expLevelView = findViewById(R.id.layout_vip_star);
		expLevelView.setIconSize(13);
		vipImageView = findViewById(R.id.img_vip);

		birthdayView = (TextView) findViewById(R.id.tv_brithday);

		findViewById(R.id.main).setOnClickListener(this);
		findViewById(R.id.l_main).setOnClickListener(this);
		findViewById(R.id.l_touch).setOnClickListener(this);
		View birthLayout = findViewById(R.id.rt_brithday);
		birthLayout.setOnClickListener(this);
		
		// The birthday row and the region row are both hidden when the is_ereader_spain_product
		// flag is true.
		birthLayout.setVisibility(
				ResourceExtractor.getBoolean2(R.bool.is_ereader_spain_product) ? View.GONE : View.VISIBLE);
		
		birthdayView.setOnClickListener(this);

		View lifeAddrLayout = findViewById(R.id.rt_life_addr);
		lifeAddrLayout.setOnClickListener(this);
		
		lifeAddrLayout.setVisibility(
				ResourceExtractor.getBoolean2(R.bool.is_ereader_spain_product) ? View.GONE : View.VISIBLE);
		
		lifeAddrView = (TextView) findViewById(R.id.tv_life_addr);

		moreAvatarView = (ImageView) findViewById(R.id.more_avatar);
		moreAvatarView.setOnClickListener(this);
		avatarRow = (RelativeLayout) findViewById(R.id.et_avatar_rt);
		avatarRow.setOnClickListener(this);
		findViewById(R.id.et_privacy).setOnClickListener(this);
		
		// The hint appears only when the default store holds exactly 0. With the -1 fallback, a
		// missing key leaves the hint hidden.
		int isFirstKey = PreferenceHelper.getDefault().getInt(SETTING_CHANGE_TIP_KEY, -1);
		
		if (isFirstKey == 0) {
			// The shown flag is written to the store named "setting", which is a different store
			// from the default one read above.
			PreferenceHelper.getByName("setting").putInt(SETTING_CHANGE_TIP_KEY, 1);
			
			final View tipGroup = find(R.id.setting_change_tip_group);
			
			tipGroup.setVisibility(View.VISIBLE);
			
			View button = find(R.id.setting_change_btn_ok);
			
			GradientDrawable memberTipgDrawable = DrawableUtils
					.createDrawable(this, Color.parseColor("#f7f7f7"), 0, 0, AppUtils.dpToPxPlain(12));
			
			tipGroup.setBackground(memberTipgDrawable);
			
			GradientDrawable btnbg = DrawableUtils.createDrawable(this, 0, 0, 0, DeviceUtils2.dipToPxWithContext(
					ApplicationInit.appContext, 22F));
			btnbg.setStroke(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1F), Color.parseColor("#333333"));
			button.setBackground(btnbg);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					tipGroup.setVisibility(View.GONE);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
	}

	TextView birthdayView;
	
	/**
	 * Must run after initViews. The wheels and buttons it looks up are used later by onClick and
	 * updateDayWheel.
	 */
	private void initTimePicker() {
		timeWheelGroup = findViewById(R.id.wheel_time);
		timePanel = timeWheelGroup.findViewById(R.id.timeWheelPanel);
		yearWheel = (WheelView) timeWheelGroup.findViewById(R.id.id_year);
		monthWheel = (WheelView) timeWheelGroup.findViewById(R.id.id_month);
		dayWheel = (WheelView) timeWheelGroup.findViewById(R.id.id_day);
		confirmButton = (Button) timeWheelGroup.findViewById(R.id.time_confirm);
		cancelButton = (Button) timeWheelGroup.findViewById(R.id.time_cancel);

		yearWheel.addChangingListener(this);
		monthWheel.addChangingListener(this);
		dayWheel.addChangingListener(this);

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		setupTimeWheels();
	}

	/**
	 * An empty nickname or introduction clears the label rather than leaving old text in place.
	 */
	private void populateViews() {
		if (!StringUtils.isEmpty(nickname))
			nameView.setText(nickname);
		else
			nameView.setText("");

		if (!StringUtils.isEmpty(introduce))
			introduceView.setText(introduce);
		else
			introduceView.setText("");

		accountView.setText(account);
		UserSessionInfo userInfo = SessionManager.current;
		if (userInfo != null) {
			headView.setVip(userInfo.isVip,userInfo.headFrameUrl);
		}
		headView.setHeadUrl(avatarUrl);
		// Example: gender 2 shows R.array.gender[1]; gender 0, -1 or 3 falls back to
		// R.string.gender_1.
		if (gender > maxGenderValue || gender <= 0) {
			genderView.setText(R.string.gender_1);
		} else {
			genderView.setText(getResources().getStringArray(R.array.gender)[gender - 1]);
		}
		// Resyncs the picked gender so later edits send the value that is displayed.
		pickedGender = gender;
		expLevelView.setExpImgString(expImage);
		expLevelView.setVisibility(expLevel > 0 ? View.VISIBLE : View.GONE);
		// Example: with vipLevel 3 and five vipNames, vipNames[3] is loaded as the badge; level 0
		// or level 5 hides the image.
		if (vipLevel > 0) {
			if (vipLevel < vipNames.length) {
				loadHtmlImage(vipImageView, vipNames[vipLevel]);
			} else
				vipImageView.setVisibility(View.GONE);
		} else {
			vipImageView.setVisibility(View.GONE);
		}

		if (TextUtils.isEmpty(birthday)) {
			birthdayView.setText(R.string.user_no_setting);
		} else {
			// Strips dashes, spaces and colons so the date compares as a number. For example,
			// "1899-12-31" becomes 18991231, which is below 19000101, so the stored birthday is
			// replaced with "1990-01-01".
			Long select = Long.valueOf(birthday.replaceAll("[-\\s:]", ""));
			Long replace = Long.valueOf("1900-01-01".replaceAll("[-\\s:]", ""));
			if (select < replace) {
				birthday = "1990-01-01";
			}
			birthdayView.setText(birthday);
		}
		// The label is built from province and city only, even when country is the only non-empty
		// part.
		if (TextUtils.isEmpty(city) && TextUtils.isEmpty(province) && TextUtils.isEmpty(country))
			lifeAddrView.setText(R.string.user_no_setting);
		else
			lifeAddrView.setText(province + city);
	}

	/**
	 * 初始化设定时间
	 */
	private void setInitialDate() {
		// With no birthday, the wheels start at 1900, January and day 1 with the full 31-day list.
		// Otherwise updateDayWheel parses pickedDate and positions all three wheels.
		String birthdayPara = birthday;
		if (TextUtils.isEmpty(birthdayPara)) {
			pickedDate = birthdayPara;
			setYearIndex(0);
			setMonthIndex(0);
			updateDayWheel(true, false);
		} else {
			pickedDate = birthdayPara;
			updateDayWheel(false, false);
		}
	}

	/**
	 * Each call installs a fresh adapter over monthItems and then selects index, so the index is
	 * zero based (0 is January).
	 */
	private void setMonthIndex(int index) {
		monthWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, monthItems));
		monthWheel.setCurrentItem(index);
	}

	/**
	 * The index is the year minus 1900, matching how initDateItems builds yearItems.
	 */
	private void setYearIndex(int index) {
		yearWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, yearItems));
		yearWheel.setCurrentItem(index);
	}

	private String[] yearItems;
	private String[] monthItems;
	private String[] dayItems;
	/**
	 * Birthday in year-month-day form, last loaded or confirmed. updateDayWheel splits it on
	 * dashes, and time_confirm rebuilds it.
	 */
	private String pickedDate;

	private void initDateItems() {
		// Each label is the number followed by the localized year, month or day suffix, and the
		// parsers remove that suffix to get the number back. Years run from 1900 to 2099, so the
		// index is the year minus 1900.
		yearItems = new String[200];
		monthItems = new String[12];
		dayItems = new String[31];
		for (int i = 0; i < 200; i++) {
			yearItems[i] = i + 1900 + mContext.getString(R.string.date_year);
		}

		for (int i = 0; i < 12; i++) {
			monthItems[i] = (i + 1 < 10 ? (i + 1) : (i + 1)) + mContext.getString(R.string.date_month);
		}

		for (int i = 0; i < 31; i++) {
			dayItems[i] = (i + 1 < 10 ? (i + 1) : (i + 1)) + mContext.getString(R.string.date_day);
		}
	}

	/**
	 * Shows seven rows per wheel, then positions the wheels from the current birthday.
	 */
	private void setupTimeWheels() {
		initDateItems();

		yearWheel.setVisibleItems(7);
		monthWheel.setVisibleItems(7);
		dayWheel.setVisibleItems(7);

		setInitialDate();
	}

	/**
	 * Works in three modes. isFirst installs the 31-day list and selects day 1. userUpdate reads
	 * the wheels and rebuilds the day list for the chosen year and month. Otherwise pickedDate is
	 * parsed and all three wheels are set from it.
	 */
	private void updateDayWheel(boolean isFirst, boolean userUpdate) {
		// Display days of month according to the year and month
		if (isFirst) {
			dayWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, dayItems));
			dayWheel.setCurrentItem(0);
		} else if (userUpdate) {
			String year = yearItems[yearWheel.getCurrentItem()].replace(mContext.getString(R.string.date_year), "");
			String month = monthItems[monthWheel.getCurrentItem()].replace(mContext.getString(R.string.date_month), "");
			String day = dayItems[dayWheel.getCurrentItem()].replace(mContext.getString(R.string.date_day), "");
			// Example: with day 31 selected, moving the month to February 2001 gives maxDay 28, so
			// the list shrinks to 28 entries and index 27 is selected. A day below maxDay keeps
			// its own index.
			int maxDay = daysInMonth(Integer.valueOf(year), Integer.valueOf(month));
			dayItems = null;
			dayItems = new String[maxDay];
			for (int i = 0; i < maxDay; i++) {
				dayItems[i] = (i + 1 < 10 ? (i + 1) : (i + 1)) + mContext.getString(R.string.date_day);
			}
			dayWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, dayItems));
			if (Integer.valueOf(day) < maxDay) {
				dayWheel.setCurrentItem(Integer.valueOf(day) - 1);
			} else {
				dayWheel.setCurrentItem(maxDay - 1);
			}
		} else {
			try {
				// pickedDate must split into year, month and day on dashes. A null or malformed
				// value throws, the exception is caught below, and the wheels stay where they
				// were.
				String[] ymd = pickedDate.split("-");
				String year = ymd[0];
				String month = ymd[1];
				// Example: "05" becomes "5". The replace removes every zero, so it runs only for
				// values below 10, where the zero can only be the leading one.
				if (Integer.valueOf(month) < 10) {
					month = month.replace("0", "");
				}

				String day = ymd[2];

				int maxDay = daysInMonth(Integer.valueOf(year), Integer.valueOf(month));
				dayItems = null;
				dayItems = new String[maxDay];
				for (int i = 0; i < maxDay; i++) {
					dayItems[i] = (i + 1 < 10 ? (i + 1) : (i + 1)) + mContext.getString(R.string.date_day);
				}

				setYearIndex(Integer.valueOf(year) - 1900);
				setMonthIndex(Integer.valueOf(month) - 1);

				dayWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, dayItems));
				dayWheel.setCurrentItem(Integer.valueOf(day) - 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns 31 for months 1, 3, 5, 7, 8, 10 and 12, and 28 or 29 for February. Every other month
	 * number gets 30.
	 */
	private int daysInMonth(int year, int month) {
		int dayNum = 30;
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			dayNum = 31;
			break;

		case 2:
			// Because | binds tighter than &&, this reads as "divisible by 4 and (not divisible by
			// 100 or divisible by 400)". So 2000 and 2004 give 29, while 1900 and 2001 give 28.
			if (year % 4 == 0 && year % 100 != 0 | year % 400 == 0)
				dayNum = 29;
			else
				dayNum = 28;
			break;
		}
		return dayNum;

	}

	/**
	 * Copies the session user's fields into this activity. With no session it returns and leaves
	 * the fields unchanged. It is called from onCreate before the layout exists and again on each
	 * session update.
	 */
	private void loadUserInfo() {
		UserSessionInfo userInfo = SessionManager.current;
		if (userInfo == null)
			return;

		nickname = userInfo.nickName;
		account = userInfo.getAccount();
		avatarUrl = userInfo.getUserHeadImg();
		vipLevel = userInfo.getVipLv();
		expLevel = userInfo.getExpLv();
		expImage = userInfo.getExpImg();
		detailUrl = userInfo.getInfoUrl();
		{
			province = userInfo.getProvince();
			isMember = userInfo.isAutoAccount();
		}
		city = userInfo.getCity();
		birthday = userInfo.getBirthday();
		country = userInfo.getCountry();
		introduce = userInfo.getIntroduction();
		rawInfo = userInfo.phone;
		// vipNames is loaded only here, alongside vipLevel, so populateViews indexes it only after
		// a session has supplied both.
		vipNames = getResources().getStringArray(R.array.user_vip);
		vipDesc = userInfo.getEmail();
		isVerified = userInfo.isEmailBoundStatus();
		gender = userInfo.getSex();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The share manager receives every result first, whatever the request code.
		ShareManager sn = ShareManager.getInstance(this);
		sn.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// A missing result intent ends handling for all three request codes.
		case REQUEST_PROVINCE:
			if (data == null)
				return;

			Bundle bundle = data.getExtras();
			country = bundle.getString("country");
			province = bundle.getString("province");
			city = bundle.getString("city");
			
			// The profile is sent only when country, province and city are all non-empty, but the
			// label below is updated either way.
			if (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
				new UserInfoEditTask(this, dataIntent, avatarBitmap, nickname, pickedGender, province, city, pickedDate, country, null, false)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				setResult(RESULT_OK, setResultIntent);
			}

			if (lifeAddrView != null) {
				lifeAddrView.setText(province + city);
			}
			break;
		case REQUEST_NAME:
			if (data == null)
				return;
			nickname = data.getExtras().getString("name");
			// Besides sending the edit, the new nickname is written into the session object so
			// other readers see it at once.
			new UserInfoEditTask(this, dataIntent, avatarBitmap, nickname, pickedGender, province, city, pickedDate, country, null, false)
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			setResult(RESULT_OK, setResultIntent);
			UserSessionInfo userInfo = SessionManager.current;
			if (userInfo != null) {
				userInfo.nickName = nickname;
			}
			
			if (nameView != null) {
				nameView.setText(nickname);
			}
			break;
		case REQUEST_INTRODUCE:
			if (data == null)
				return;
			String introduce = data.getExtras().getString("PARA_DATA");
			// Only a non-null introduction is stored, sent and shown; a result without the extra
			// changes nothing.
			if (introduce != null) {
				this.introduce = introduce;
				new UserInfoEditTask(this, dataIntent, avatarBitmap, nickname, pickedGender, province, city, pickedDate, country, introduce, false)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				setResult(RESULT_OK, setResultIntent);
				
				if (introduceView != null) {
					introduceView.setText(introduce);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// When this check fails, the click is only tracked and otherwise ignored.
		if(!AppUtils.checkDeviceFlag(v.hashCode(),1000))
		{
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			return;
		}
		switch (v.getId()) {
		// Viewing the avatar needs a URL; without one, the tap is only tracked.
		case R.id.iv_change_head: {
			if (TextUtils.isEmpty(avatarUrl)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}

			UserHeadActivity.start(this, avatarUrl);
			break;
		}
		case R.id.et_avatar_rt:
		case R.id.more_avatar:
		{
			// Dialog 2 is the photo source chooser built in onCreateDialog. It is not shown once
			// the activity is finishing or destroyed.
			if (!isFinishing() && !isDestroyed()) {
				showDialog(2);
			}
			break;
		}
		case R.id.er_introduce:
			Intent intent = new Intent(this, IntroduceEditActivity.class);
			intent.putExtra("PARA_DATA", introduce);
			startActivityForResult(intent, REQUEST_INTRODUCE);
			break;
		case R.id.et_name_rt:
		case R.id.et_name: {
			Intent nameIntent = new Intent(this, UserEditNameActivity.class);
			nameIntent.putExtra("name", nickname);
			startActivityForResult(nameIntent, REQUEST_NAME);
			break;
		}
		case R.id.et_privacy: {
			startActivity(new Intent(v.getContext(), PrivateSettingActivity.class));
			break;
		}
		case R.id.et_gender_rt:
		case R.id.sp_gender: {
			try {
				// Any error while building the dialog is printed, and the click still reaches the
				// tracking call below.
				showGenderDialog();
			} catch (Throwable e) {
				e.printStackTrace();
			}
			break;
		}
		case R.id.rt_life_addr: {
			Intent intent2 = new Intent(this, UserProvinceCicyActicivity.class);
			intent2.putExtra("country", country);
			intent2.putExtra("province", province);
			intent2.putExtra("city", city);
			startActivityForResult(intent2, REQUEST_PROVINCE);
			break;
		}
		case R.id.et_vip_rt: {
			// The VIP page opens only when a detail URL is known, and the URL is passed through
			// NetWriter before it is handed over.
			Intent vipIntent = new Intent(this, CDWebViewActivity.class);
			if (!TextUtils.isEmpty(detailUrl)) {
				vipIntent.putExtra("code_visit_url", new NetWriter(detailUrl).url());
				startActivity(vipIntent);
			}
			break;
		}

		case R.id.tv_brithday:
		case R.id.rt_brithday: {
			showTimePicker();
			break;
		}

		// Cancel hides the panel and resets the wheels from pickedDate, discarding values that
		// were scrolled but not confirmed.
		case R.id.time_cancel: {
			hideTimePicker();
			updateDayWheel(false, false);
			break;
		}
		case R.id.main:
		case R.id.l_main:
		case R.id.l_touch: {
			hideTimePicker();
			break;
		}
		case R.id.time_confirm: {
			// Reads each wheel label, strips its suffix and zero-pads month and day. For example,
			// year 2001, month 3 and day 9 give "2001-03-09".
			String year = yearItems[yearWheel.getCurrentItem()].replace(mContext.getString(R.string.date_year), "");
			
			String month = monthItems[monthWheel.getCurrentItem()].replace(mContext.getString(R.string.date_month), "");
			
			if (month.length() < 2) {
				month = "0" + month;
			}
			
			String day = dayItems[dayWheel.getCurrentItem()].replace(mContext.getString(R.string.date_day), "");
			if (day.length() < 2) {
				day = "0" + day;
			}
			pickedDate = year + "-" + month + "-" + day;
			birthdayView.setText(pickedDate);
			hideTimePicker();
			birthday = pickedDate;

			// Unlike the other edits, this one sends the nickname as currently shown in nameView.
			new UserInfoEditTask(this, dataIntent, avatarBitmap, nameView.getText().toString(), pickedGender, province, city, pickedDate, country, null, false)
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			setResult(RESULT_OK, setResultIntent);
			break;
		}
		}
		// Every path through onClick that does not return early ends here, so each click is
		// tracked once.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	private void showGenderDialog() {
		// Preselects the first option only when gender is 1; any other value, including unset,
		// preselects the second.
		int idx = gender == 1 ? 0 : 1;
		
		if (isFinishing() || isDestroyed()) {
			return;
		}

		CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this, R.style.new_dialog, true);
		builder.params.title = mContext.getString(R.string.usergrade_edit_gender);
		CommonDialog genderDialog = builder
				.setSingleChoiceItems(R.array.gender, idx, new DialogInterface.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Skipped when the gender view is missing. Choice 0 maps to code 1 and any
						// other choice to code 2, and the same index picks the label from
						// R.array.gender.
						if (getGenderView() != null) {
							if (which == 0) {
								pickedGender = 1;
								gender = 1;
							} else {
								pickedGender = 2;
								gender = 2;
							}
							
							genderView.setText(getResources().getStringArray(R.array.gender)[which]);
							// The chosen code is also stored under first_select_gender and copied
							// into the session user.
							PreferenceHelper.getDefault().putInt("first_select_gender", gender);
							UserSessionInfo userInfo = SessionManager.current;
							if (userInfo != null) {
								userInfo.setSex(gender);
							}

							new UserInfoEditTask(PersonalEditActivity.this, dataIntent, avatarBitmap, nickname, pickedGender, province,
									city, pickedDate, country, null, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
							setResult(RESULT_OK, setResultIntent);
						}

						SensorsDataAutoTrackHelper.trackDialog(dialog, which);
					}
				}).create();
		genderDialog.show();
	}

	private void showTimePicker() {
		// Acts only when the panel is hidden. Each opening resets the wheels from the saved
		// birthday through setInitialDate.
		if (timeWheelGroup != null && timeWheelGroup.getVisibility() == View.GONE) {
			setInitialDate();
			findViewById(R.id.l_touch).setVisibility(View.VISIBLE);
			timeWheelGroup.setVisibility(View.VISIBLE);
			timePanel.setVisibility(View.VISIBLE);

			Animation animation = AnimationUtils.loadAnimation(this, R.anim.show_anim);
			animation.setDuration(300);
			timePanel.startAnimation(animation);
		}
	}

	private void hideTimePicker() {
		// The views are hidden first, and then the hide animation is started on timePanel.
		if (timeWheelGroup != null && timeWheelGroup.getVisibility() == View.VISIBLE) {
			findViewById(R.id.l_touch).setVisibility(View.GONE);
			timeWheelGroup.setVisibility(View.GONE);
			timePanel.setVisibility(View.GONE);
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.hide_anim);
			animation.setDuration(300);
			timePanel.startAnimation(animation);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// dataIntent must exist before any UserInfoEditTask is built, since every task receives
		// it.
		dataIntent = new Intent();
		
		// Fields are filled before inflation, so onContentCreate can populate the views without
		// waiting for a session update.
		loadUserInfo();
		
		ActivityMonitor.register(this);
		// The layout inflates asynchronously, and view setup continues in onContentCreate.
		inflateAsync(R.layout.personal_edit_activity, null);
	}
	
	private void requestLogoff() {
        // Sends a GET for UrlFactory.buildUrl(1101) with forcePull set. The callback holds the
        // activity only through a weak reference.
        WeakReference<PersonalEditActivity> activityRef = new WeakReference<>(this);
		String url = UrlFactory.buildUrl(1101);
		HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
		builder.dataClass = ProtocolData.BaseResponse.class;
		builder.forcePull = true;
		builder.tag = 1101;
		builder.url = url;
		builder.callback = new HttpCallback<ProtocolData.BaseResponse>(0) {
                    @Override
                    public void onPulled(@Nullable ProtocolData.BaseResponse response) {
                        if (response != null) {
                            // resultState 10000 opens CancelAccountPopup, any other state shows
                            // the server's errMsg, and a null response does nothing.
                            if (response.resultState == 10000) {
                                PersonalEditActivity activity = activityRef.get();

                                if (DeviceUtils2.isActivityDestroyed(activity)) {
                                    return;
                                }

                                BasePopupWindow<CancelAccountPopup.CancelAccountViewHolder> popupWindow = new CancelAccountPopup(activity);
                                // After the popup is dismissed, user info is requested again. When
                                // it arrives, the account is reset if the activity is still alive,
                                // the local user cache is cleared, a toast is shown and listeners
                                // are told the user changed.
                                popupWindow.setOnDismissListener(() -> {
                                    ActivityMonitor.requestUserInfo(0L, new UserInfoListener() {
                                        @Override
                                        public void onUserInfoLoaded(ProtocolData.GetUserInfoResponse inginfo) {
                                            PersonalEditActivity activity = activityRef.get();

                                            if (!DeviceUtils2.isActivityDestroyed(activity)) {
                                                AccountHelper.resetAccount(activity);
                                            }
                                            LocalUserCache.clear();
                                            ToastUtil.showToast(R.string.after_logoff_new_visitor, Gravity.CENTER);
                                            ActivityMonitor.notifyUserChanged();
                                        }

                                        @Override
                                        public void onStart2() {

                                        }

                                        @Override
                                        public void onFinish() {

                                        }

                                        @Override
                                        public void onError() {

                                        }
                                    });
                                });
                                popupWindow.show();
                            } else {
                                ToastUtil.showMessage(response.errMsg);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable cause) {
                        ToastUtil.showDebug("errorCode:" + code);
                    }
                };
		builder.get();
    }

	/**
	 * Removes the "<img src='" and "'/>" pieces to get the URL, so "<img src='u'/>" yields "u".
	 * Null or empty input, a null view or a missing loader leave the view untouched.
	 */
	private void loadHtmlImage(final ImageView imageView, String html) {
		if (imagePullover == null) {
			return;
		}

		String url = TextUtils.isEmpty(html) ? "" : html.replace("<img src='", "").replace("'/>", "");
		if (imageView == null || TextUtils.isEmpty(url))
			return;
		imagePullover.pullForImageView(url, imageView);
		imageView.setVisibility(View.VISIBLE);
	}
	
	private boolean isContentCreated = false;

	@Override
	public void onContentCreate(View contentView) {
		// Set first, so that refreshIfReady and onUserInfoLoaded fill the views from here on.
		isContentCreated = true;
		
		imagePullover = DrawablePulloverFactory.createDrawablePullover();
		
		// Looked up before initViews, which uses it to decide whether to show the location row.
		locationHelper = PluginLoader.findPlugin();
		
		initViews();
		initTimePicker();
		// Populates the views with the fields loaded in onCreate.
		refreshIfReady();
		
		if (locationHelper != null) {
			locationHelper.onCreate(this);
			
			// Location is requested only after the permissions are granted; a denial leaves the
			// location label as laid out.
			requestPermission(new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION }
					, new PermissionCallback() {
				@Override
				public void onPermissionsGranted(String[] permissions) {
					locationHelper.requestLocation(new LocationListener() {
						@Override
						public void onLocationChanged(LocationInfo locationInfo) {
							if (locationInfo == null) {
								return;
							}
							
							// Shows "province-city" when a province is known, and "name - address"
							// otherwise.
							if (!StringUtils.isEmpty(locationInfo.province)) {
								getLocationView().setText(locationInfo.province + "-" + locationInfo.city);
							} else {
								getLocationView().setText(locationInfo.name + " - " + locationInfo.address);
							}
						}
					});
				}

				@Override
				public void onPermissionsDenied(String[] permissions) {
				}
			});
		}
	}

	/**
	 * 获取要编辑的图片
	 */
	private void loadAvatarFromUri(final Uri uri) {
		if (uri == null) {
			return;
		}

		final WeakReference<Activity> activityRef = new WeakReference<Activity>(this);

		// Decoding runs on an IO thread. Any failure while opening or decoding the stream is
		// logged and reported, and no upload follows.
		KotlinUtils.INSTANCE.runSafelyOnIo(this, () -> {
			final Bitmap bitmap;

			try {
				InputStream inputStream = getContentResolver().openInputStream(uri);
				bitmap = BitmapFactory.decodeStream(inputStream);
			} catch (Throwable e) {
				ErrorLogger.log(e);
				CrashReporter.report(e);
				return;
			}

			// Back on the UI thread, the activity is fetched again and the bitmap is handed to
			// uploadAvatar through submitAvatarFor.
			ActivityRunner.runOnUi(activityRef.get(), () -> {
				PersonalEditActivity activity = (PersonalEditActivity) activityRef.get();
				
				if (activity == null) {
					return;
				}
				
				submitAvatarFor(activity, bitmap);
			});
		});
	}
	
	//上传头像
	private void uploadAvatar(Bitmap bitmap) {
		if (bitmap == null)
			return;

		try {
			// The bitmap is kept so that every later edit resends it as well.
			this.avatarBitmap = bitmap;

			new UserInfoEditTask(this, dataIntent, avatarBitmap, nickname, pickedGender, province, city, pickedDate, country, null, false)
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			setResult(RESULT_OK, setResultIntent);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		// Refreshes the views on every resume so edits made elsewhere show up; before the layout
		// exists this does nothing.
		refreshIfReady();
		
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// The plugin and the bitmap are released before super.onDestroy. The loader is destroyed
		// and nulled afterwards, so a later loadHtmlImage call does nothing.
		if (locationHelper != null) {
			locationHelper.onDestroy(PersonalEditActivity.this);
		}
		
		BitmapUtil.recycleBitmap(avatarBitmap);
		super.onDestroy();
		ActivityMonitor.unregister(this);

		if (imagePullover != null) {
			imagePullover.releaseHolderCache();
			imagePullover.releaseResource();
			imagePullover.destroy();
			imagePullover = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the open date panel instead of the screen, and otherwise finishes the
		// activity; either way the key is consumed.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (timeWheelGroup != null && timeWheelGroup.getVisibility() == View.VISIBLE) {
				hideTimePicker();
			} else {
				finish();
			}
			return true;
		case KeyEvent.KEYCODE_MENU:
			// Menu is consumed only when it closes the panel; otherwise it goes on to the default
			// handling.
			if (timeWheelGroup != null && timeWheelGroup.getVisibility() == View.VISIBLE) {
				hideTimePicker();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreateDialog(int)
	 */
	@Override
	public Dialog onCreateDialog(int id) {
		// Only id 2 builds a dialog; any other id returns null.
		Dialog result = null;
		switch (id) {
		case 2: {
			View dialogView = getLayoutInflater().inflate(R.layout.dialog_pick_photo, null);
			BottomDialog dialog = new BottomDialog(this, R.string.usergrade_photo, dialogView, R.string.cancel, 0, null);

			// Touches outside the chooser do not cancel it.
			dialog.setCanceledOnTouchOutside(false);
			View fromGallery = dialogView.findViewById(R.id.ly_from_gallery);
			View fromCamera = dialogView.findViewById(R.id.ly_from_camera);
			
			WeakReference<PersonalEditActivity> selfRef = new WeakReference<>(this);

			// Both photo sources share this callback. It holds the activity weakly and passes the
			// resulting Uri on to loadAvatarFromUri.
			PictureFetcher.FetchCallback fetchCallback = new SimpleFetchCallback(0) {
				@Override
				public void onResult(Uri result) {
					PersonalEditActivity activity = selfRef.get();

					if (activity == null) {
						return;
					}

					handleAvatarUri(activity, result);
				}
			};

			fromGallery.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// The chooser is dismissed before the picker starts.
					dialog.dismiss();
					PictureFetcher.pickImageWithCrop(PersonalEditActivity.this, true, fetchCallback);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			fromCamera.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					dialog.dismiss();
					PictureFetcher.takePhotoWithCrop(PersonalEditActivity.this, true, fetchCallback);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			result = dialog;
			break;
		}
		}
		return result;
	}
	
	/**
	 * Static entry points that the callbacks above use to reach the private upload and load
	 * methods on a specific activity instance.
	 */
	public static void submitAvatarFor(PersonalEditActivity activity, Bitmap bitmap) {
		activity.uploadAvatar(bitmap);
	}

	public static void handleAvatarUri(PersonalEditActivity activity, Uri uri) {
		activity.loadAvatarFromUri(uri);
	}

	/**
	 * Guard used by every refresh path, because populateViews touches views that exist only after
	 * onContentCreate.
	 */
	private void refreshIfReady() {
		if (!isContentCreated) {
			return;
		}

		populateViews();
	}

	private TextView getGenderView() {
		return genderView;
	}

	private TextView getLocationView() {
		return locationView;
	}

	/**
	 * The UserInfoListener callbacks other than onUserInfoLoaded need no handling here.
	 */
	@Override
	public void onError() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onStart2() {
	}
}
