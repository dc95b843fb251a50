/*
 * Shows and edits the signed-in user's account screen: name, gender and avatar, email, phone and
 * social bindings, asset rows and account switching. Field values come first from the launching
 * intent's extras in initData, and are later replaced from SessionManager.current by
 * refreshUserInfo and by some activity results. refreshViews copies those fields into the views,
 * so onCreate must look up the views through initData and initViews before it calls refreshViews
 * and bindClickListeners. One onClick switch opens other screens with startActivityForResult, and
 * onActivityResult matches each request code to update fields and views. Saving hands the edited
 * values to UserInfoUploadTask when isProfileChanged reports a difference; otherwise the screen
 * just closes.
 */
package com.tormelin.bookshelf.usergrade;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.tormelin.AccountHelper;
import com.tormelin.BaseActivity;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.UrlConfig;
import com.tormelin.UserHeadView;
import com.tormelin.chat.smiley.Smileyhelper;
import com.tormelin.common.BitmapUtil;
import com.tormelin.common.ScreenSize;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.widget.dialog.CommonDialog;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.integral.remark.goods.GoodsRemarkActivity;
import com.tormelin.mainutil.ActivityMonitor;
import com.tormelin.mainutil.UserInfoListener;
import com.tormelin.mvp.devices.DeviceActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.share.AuthCallback;
import com.tormelin.share.ShareManager;
import com.tormelin.test.TestActivity;
import com.tormelin.zone.CDWebViewActivity;
import com.tormelin.zone.personal.MetaDetail;
import com.tormelin.zone.personal.MetaDetailHelper;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.ActivityStack;
import analytics.CrashReporter;
import app.util.core.ConfigManager;
import app.file.FileUtils;
import app.data.AppUtils;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import app.text2.StringUtils;
import app.util.FlingExitHelper;
import app.util.ResourceExtractor;

import java.util.Map;

/**
 * Registered with ActivityMonitor between onCreate and onDestroy, so it receives UserInfoListener
 * callbacks. It also listens for clicks on most rows and on the two photo-dialog entries.
 */
public class UserEditActivity extends BaseActivity implements View.OnClickListener, UserInfoListener {
    /**
     * Extra keys shared by the intent that opens this screen, which initData reads, and the
     * intents this screen sends to PersonalEditActivity and the binding screens. The receiving
     * side must use the same constants.
     */
    public static final String IMG_KEY = "img";
    public static final String NAME_KEY = "name";
    public static final String GENDER_KEY = "gender";
    public static final String ACCOUNT_KEY = "account";
    public static final String MONEY_KEY = "money";
    public static final String GIFT_MONEY_KEY = "giftMoney";
    public static final String VIP_SCORE_KEY = "vipscore";
    public static final String VIP_LEVEL_KEY = "viplv";
    public static final String INFO_URL_KEY = "infoUrl";
    public static final String EMAIL_KEY = "eMail";
    public static final String EMAIL_BIND_STATE_KEY = "EMAIL_BIND_STATE";
    public static final String FACEBOOK_KEY = "facebook";
    /**
     * The value ends with a space, so a sender has to use this constant rather than retype the
     * text, or getBoolean finds no entry and returns false.
     */
    public static final String AUTO_ACCOUNT_KEY = "isAutoAccount ";
    public static final String EXP_LEVEL_KEY = "explv";
    public static final String USER_IMG_KEY = "userImg";
    public static final String PHONE_KEY = "phone";
    public static final String EXP_IMG_KEY = "expImg";
    public static final String PROVINCE_KEY = "province";
    public static final String CITY_KEY = "city";
    public static final String BIRTHDAY_KEY = "birthday";
    public static final String COUNTRY_KEY = "country";
    public static final String INTRODUCE_KEY = "introduce";
    public static final String CHANGE_ACCOUNT_PARAM = "param_change_account";
    /**
     * Request codes for startActivityForResult, matched in onActivityResult. They share no
     * namespace with the dialog ids passed to showDialog, so GENDER_DIALOG_ID having the same
     * number does no harm.
     */
    public final int requestNameCode = 1;
    public final int requestAccountCode = 2;
    public static final int REQUEST_FACEBOOK_BIND = 1010;
    public static final int REQUEST_EMAIL_BIND = 1011;
    public static final int REQUEST_PASSWORD_RESET = 1013;
    public static final int REQUEST_CASH_CODE = 4081;
    /**
     * Used both by the change_user row and by the hint's change button; a result of RESULT_OK or
     * RESULT_CANCELED reloads everything from the session.
     */
    public static final int REQUEST_CHANGE_ACCOUNT = 1100;// 切换帐号
    /**
     * Id handled by onCreateDialog; the only other id it builds a dialog for is 2, the photo
     * picker.
     */
    public static final int GENDER_DIALOG_ID = 1;
    public static final int REQUEST_ADDRESS = 1012;

    public final String resultStateKey = "resultState/code";
    public RelativeLayout paymentLayout;
    public RelativeLayout monticketLayout;
    public RelativeLayout rewardLayout;
    public RelativeLayout deviceLayout;
    public RelativeLayout avatarLayout;
    public RelativeLayout exchangeLayout;
    public RelativeLayout messageLayout;
    public RelativeLayout passwordLayout;

    public RelativeLayout phoneLayout;

    public View changeView;
    public View bindView;
    public View hintView;

    public ImageView emailIcon;
    public ImageView resetPasswordIcon;
    public ImageView moreAvatarIcon;

    // 手机绑定
    public ImageView phoneIcon;
    /**
     * Country from the extras or the session; passed to the address picker and to
     * PersonalEditActivity, and replaced by the edit result.
     */
    public String country;
    public TextView phoneView;

    public TextView paymentView;
    public TextView monticketView;
    public TextView rewardView;
    public TextView monticketText;
    public TextView rewardText;
    public TextView extraTextView;
    public String account;
    public String nickname, email, userImg, phone, expImg;
    public String province, city, infoUrl, birthday, facebookId;
    public String introduce;
    /**
     * Bound flag read only from the launch extras; it chooses the suffix in updateEmailText and
     * makes openEmailBinding return early.
     */
    public boolean emailBound;

    /**
     * Birthday that passed the lower-bound check in refreshViews, or the one returned by the edit
     * screen; this is the value sent to UserInfoUploadTask, not birthday itself.
     */
    public String validBirthday;

    public final int genderArrayRes = R.array.gender;

    /**
     * Gender that the UI currently shows. refreshViews sets it from the clamped gender, and the
     * edit result overwrites it without clamping.
     */
    public int genderValue = -1;
    /**
     * Zero-based position preselected in the gender dialog, computed as genderValue minus 1. For
     * example genderValue 2 gives index 1.
     */
    public int genderIndex;

    public TextView nameView;
    public TextView accountView;
    public TextView changeUserView;
    public RelativeLayout perksCashLayout;
    public TextView linkView;

    public RelativeLayout personalAssetsLayout;

    public int money, giftMoney, vipScore, vipLevel, expLevel;
    public boolean autoAccount;

    public TextView facebookView;

    public LinearLayout fromCameraLayout;
    public LinearLayout fromGalleryLayout;

    /**
     * Created empty in onCreate and handed to UserInfoUploadTask when the profile is saved.
     */
    public Intent pendingIntent;

    /**
     * Set when a cropped avatar arrives in handleCropResult and cleared on every reload from the
     * session. It forces isProfileChanged to true even if name and gender match.
     */
    public boolean dataChanged = false;

    public CommonDialog photoDialog;

    public ScreenSize imageSize;

    /**
     * Full-size bitmap from the crop result, kept for the upload task; onDestroy recycles it
     * through releaseBitmap.
     */
    public Bitmap avatarBitmap;

    public NavigationBar navigationBar;
    /**
     * Code for PersonalEditActivity; its result bundle carries the edited name, image, gender,
     * birthday, location and introduction.
     */
    public final int requestEditCode = 1365;// 编辑个人信息
    /**
     * Web page opened from the personal_assets row; when it is empty the row only shows a toast.
     */
    public String personalAssetsUrl = UrlConfig.personalAssetUrl;
    public UserHeadView userHeadView;
    /**
     * Gender as loaded from extras or session, compared with genderValue by isProfileChanged.
     * refreshViews clamps it into 0 to 2 before copying it.
     */
    public int gender = -1;
    /**
     * Image loader created in onCreate and destroyed and nulled in onDestroy; loadHeadImage checks
     * it for null, so a late refresh after destruction does not set a head URL.
     */
    public IDrawablePullover drawablePullover;

    /**
     * Indexed by genderValue after clamping, so only indexes 0 to 2 are reached from
     * refreshViews.
     */
    public int[] genderIcons = {0, R.drawable.sex_boy,
            R.drawable.sex_girl, 0};

    public ScrollView scrollView;

    /**
     * Copies launch extras into the fields. A missing key leaves a String null and an int 0.
     * Nothing is copied when the intent has no extras.
     */
    private void initData() {
        // Target size for the scaled avatar preview made in handleCropResult.
        imageSize = BitmapUtil.dimensionsToSize(46, 46, 1);
        if (getIntent().getExtras() != null) {
            nickname = getIntent().getExtras().getString(NAME_KEY);
            gender = getIntent().getExtras().getInt(GENDER_KEY);
            account = getIntent().getExtras().getString(ACCOUNT_KEY);
            money = getIntent().getExtras().getInt(MONEY_KEY);
            giftMoney = getIntent().getExtras().getInt(GIFT_MONEY_KEY);
            vipScore = getIntent().getExtras().getInt(VIP_SCORE_KEY);
            vipLevel = getIntent().getExtras().getInt(VIP_LEVEL_KEY);
            infoUrl = getIntent().getExtras().getString(INFO_URL_KEY);
            email = getIntent().getExtras().getString(EMAIL_KEY);
            emailBound = getIntent().getExtras().getBoolean(EMAIL_BIND_STATE_KEY);
            facebookId = getIntent().getExtras().getString(FACEBOOK_KEY);
            autoAccount = getIntent().getExtras().getBoolean(AUTO_ACCOUNT_KEY);
            expLevel = getIntent().getExtras().getInt(EXP_LEVEL_KEY);
            userImg = getIntent().getExtras().getString(USER_IMG_KEY);
            phone = getIntent().getExtras().getString(PHONE_KEY);
            expImg = getIntent().getExtras().getString(EXP_IMG_KEY);
            province = getIntent().getExtras().getString(PROVINCE_KEY);
            city = getIntent().getExtras().getString(CITY_KEY);
            birthday = getIntent().getExtras().getString(BIRTHDAY_KEY);
            country = getIntent().getExtras().getString(COUNTRY_KEY);
            introduce = getIntent().getExtras().getString(INTRODUCE_KEY);
            // Needs setContentView to have run first; initViews later attaches the click listener
            // to this view.
            changeUserView = (TextView) findViewById(R.id.change_user);
        }
    }

    /**
     * Runs initViews inside a catch so that a failure is reported with the stack trace and the
     * activity stack instead of stopping onCreate. refreshViews and bindClickListeners still run
     * afterwards.
     */
    private void initView() {
        try {
            initViews();
        } catch (Exception e) {
            CrashReporter.report("UserEditError", Log.getStackTraceString(e), ActivityStack.serialize(), null, null);
        }
    }

    /**
     * Asks ShareManager to authorize platform 901. On success it sends the returned open id and
     * token to request 611 and marks the Facebook row as bound when the server answers 10000.
     */
    public final void bindFacebook() {
        ShareManager.getInstance(this).getPlatformInfo(this, 901, new AuthCallback() {
            @Override
            public void onComplete(int platform, int action,
                                   Map<String, String> res) {
                String name = res.get("name");
                String openId = res.get("uid");
                String token = res.get("accessToken");
                // Takes the token from "accessToken" and falls back to "access_token" when the
                // first key is missing or empty, so either spelling from the auth result is
                // accepted.
                token = StringUtils.isEmpty(token) ? res.get("access_token")
                        : token;

                NetWriter netWriter = new NetWriter();
                netWriter.append("OpenId", openId);
                // Login is sent as 0 so the request links the identity to the current account.
                netWriter.append("Login", 0);
                netWriter.append("AccessToken", token);

                String url = netWriter.url(611);
                HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
                builder.dataClass = ProtocolData.BaseResponse.class;
                builder.tag = 611;
                builder.url = url;
                // forcePull makes the helper fetch from the network for this request.
                builder.forcePull = true;
                builder.callback = new HttpCallback<ProtocolData.BaseResponse>(0) {
                    @Override
                    public void onPulled(@Nullable ProtocolData.BaseResponse response) {
                        // A null response is ignored, so neither a toast nor a label change
                        // happens.
                        if (response == null) return;

                        // Only 10000 counts as success; any other state shows the server's errMsg
                        // as a toast.
                        if (response.resultState == 10000) {
                            // The static accessor reaches the activity's facebookView from inside
                            // the nested anonymous callbacks.
                            getFbTextView(UserEditActivity.this).setText(R.string.binded);
                            ToastUtil.showResult(R.string.usergrade_edit_seccess_facebook);
                        } else {
                            ToastUtil.showMessage(response.errMsg);
                        }
                    }

                    @Override
                    public void onError(int response, @Nullable Throwable e) {

                    }
                };
                builder.get();
            }

            @Override
            public void onError(int platform, int action, Throwable error) {
                // The toast text is built by concatenating the platform number, the localized
                // failure label and the error message.
                ToastUtil.showError(platform + getString(R.string.grant_failed) + error.getMessage());
            }

            @Override
            public void onCancel(int platform, int action) {
                ToastUtil.showShort(R.string.grant_cancel);
            }
        });
    }

    /**
     * Opens MailBindingActivity with the current email, unless emailBound is already set. The
     * result comes back under REQUEST_FACEBOOK_BIND, which is where onActivityResult reads the new
     * email.
     */
    public final void openEmailBinding() {
        if (emailBound) {
            return;
        }

        Intent intent = new Intent(this, MailBindingActivity.class);
        intent.putExtra(EMAIL_KEY, email);
        startActivityForResult(intent, UserEditActivity.REQUEST_FACEBOOK_BIND);
    }

    /**
     * Empty UserInfoListener callbacks; only onUserInfoLoaded reacts.
     */
    @Override
    public void onStart2() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onFinish() {

    }


    /**
     * Refreshes the VIP frame, device row and phone text each time the screen returns to the
     * front, because the session can change while another screen is open.
     */
    @Override
    public void onResume() {
        boolean vip = SessionManager.current != null && SessionManager.current.isVip;
        userHeadView.setVip(vip, SessionManager.current == null ? "" : SessionManager.current.headFrameUrl);

        // The session null check comes before isCurrentAccount, and the && short-circuits, so that
        // method never sees a null session here. The device row needs a session, VIP status and a
        // device match.
        deviceLayout.setVisibility(SessionManager.current != null && vip && isCurrentAccount() ? View.VISIBLE : View.GONE);

        // A stored phone equal to the localized placeholder text counts as absent, so the
        // placeholder is not shown as if it were a number.
        if (SessionManager.current != null && !TextUtils.isEmpty(SessionManager.current.phone) && !(SessionManager.current.phone).equals(getResources().getString(R.string.usergrade_edit_none_email))) {
            phoneView.setText(SessionManager.current.phone);
        } else {
            phoneView.setText(getResources().getText(R.string.usergrade_edit_none_email));
        }
        super.onResume();
    }


    /**
     * Wires the account-switch hint and its two buttons. It runs after initView in onCreate, and
     * onKeyDown relies on hintView being set by it.
     */
    public final void bindClickListeners() {
        hintView = findViewById(R.id.change_acount_hint);

        changeView = findViewById(R.id.change);
        bindView = findViewById(R.id.bind);

        hintView.setOnClickListener(this);
        changeView.setOnClickListener(this);
        bindView.setOnClickListener(this);
    }

    public void hideHint() {
        hintView.setVisibility(View.GONE);
    }

    public void showHint() {
        hintView.setVisibility(View.VISIBLE);
    }


    /**
     * Ignores the response object and reloads every field from SessionManager.current through
     * refreshUserInfo.
     */
    @Override
    public void onUserInfoLoaded(ProtocolData.GetUserInfoResponse response) {
        refreshUserInfo();
    }

    /**
     * Shows a single text link when the session has no Twitter, Facebook or LINE value. Otherwise
     * it shows the icon container with one icon per non-empty value.
     */
    public final void updateLinkIcons(){
        UserSessionInfo userSessionInfo = SessionManager.current;
        if(userSessionInfo == null) {
            return;
        }
        if(
            StringUtils.isEmpty(userSessionInfo.line) && StringUtils.isEmpty(userSessionInfo.twitter) && StringUtils.isEmpty(userSessionInfo.facebook))
        {
            findViewById(R.id.link_ll).setVisibility(View.GONE);
            linkView.setVisibility(View.VISIBLE);
            return;
        }else{
            linkView.setVisibility(View.GONE);
            findViewById(R.id.link_ll).setVisibility(View.VISIBLE);
        }
        // The urls and images arrays are in the same order, so index 0 is Twitter, 1 is Facebook
        // and 2 is LINE. A reorder must change both arrays.
        String[] urls = {
                userSessionInfo.twitter, userSessionInfo.facebook, userSessionInfo.line
        };
        ImageView[] images = {
                (ImageView) findViewById(R.id.link_tw),
                (ImageView) findViewById(R.id.link_fb),
                (ImageView) findViewById(R.id.link_line)
        };
        for (int i = 0; i < urls.length; i++) {
            images[i].setVisibility(TextUtils.isEmpty(urls[i]) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Looks up every row, attaches this activity as click listener and sets row visibility from
     * boolean resources. It must run after setContentView and initData.
     */
    public final void initViews() {
        scrollView = (ScrollView) findViewById(R.id.edit_scrollview);
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);

        findViewById(R.id.main).setOnClickListener(this);
        findViewById(R.id.l_main).setOnClickListener(this);

        navigationBar.setTitle(getResources().getString(R.string.account_label));
        // The test entry in the navigation bar appears only when the VIP flag in UrlConfig or
        // debug configuration is on.
        if (UrlConfig.doToVipFlag
                || ConfigManager.getInstance().isDebug()) {
            navigationBar.setUpRightView(null, getString(R.string.test_label), null,
                    R.color.btn_topbar_text_selector, new View.OnClickListener() {

                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            Intent intent = new Intent(v.getContext(), TestActivity.class);
                            startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
        }

        View bindFacebook = findViewById(R.id.rt_bind_fb);
        View dvBindFb = findViewById(R.id.div_bind_fb);

        View rtLinkAccount = findViewById(R.id.rt_link_account);
        View dvLinkAccount = findViewById(R.id.div_link_account);
        linkView = (TextView) findViewById(R.id.tv_link);
        rtLinkAccount.setOnClickListener(this);

        bindFacebook.setOnClickListener(this);
        boolean supportAuth = getResources().getBoolean(R.bool.support_auth);
        // With support_auth true the link-account row replaces the Facebook bind row; otherwise
        // the bindFaceBook resource decides whether the Facebook row shows.
        if (supportAuth) {
            rtLinkAccount.setVisibility(View.VISIBLE);
            dvLinkAccount.setVisibility(View.VISIBLE);
            bindFacebook.setVisibility(View.GONE);
            dvBindFb.setVisibility(View.GONE);
        } else {
            boolean bindFacebookFlag = getResources().getBoolean(R.bool.bindFaceBook);

            bindFacebook.setVisibility(bindFacebookFlag ? View.VISIBLE : View.GONE);
            dvBindFb.setVisibility(bindFacebookFlag ? View.VISIBLE : View.GONE);
            rtLinkAccount.setVisibility(View.GONE);
            dvLinkAccount.setVisibility(View.GONE);
        }
        boolean linkAccountFlag = ResourceExtractor.getBoolean2(R.bool.show_app_link);
        // This overwrites the link-account visibility set just above, so show_app_link alone
        // decides that row's final state.
        rtLinkAccount.setVisibility(linkAccountFlag ? View.VISIBLE : View.GONE);
        dvLinkAccount.setVisibility(linkAccountFlag ? View.VISIBLE : View.GONE);

        paymentLayout = (RelativeLayout) findViewById(R.id.et_payment_rt);
        paymentLayout.setOnClickListener(this);

        monticketLayout = (RelativeLayout) findViewById(R.id.et_monticket_rt);
        monticketLayout.setOnClickListener(this);

        rewardLayout = (RelativeLayout) findViewById(R.id.et_reward_rt);
        rewardLayout.setOnClickListener(this);
        rewardLayout.setVisibility(View.VISIBLE);


        deviceLayout = (RelativeLayout) findViewById(R.id.rt_set_device);
        deviceLayout.setOnClickListener(this);
        // The ticket row and its divider follow is_need_show_present.
        boolean isNeedPresent = ResourceExtractor.getBoolean2(R.bool.is_need_show_present);
        monticketLayout.setVisibility(isNeedPresent ? View.VISIBLE : View.GONE);
        findViewById(R.id.dv_monticket_rt).setVisibility(isNeedPresent ? View.VISIBLE : View.GONE);


        avatarLayout = (RelativeLayout) findViewById(R.id.et_avatar_rt);
        avatarLayout.setOnClickListener(this);

        accountView = (TextView) findViewById(R.id.tv_account);
        accountView.setText(account);

        nameView = (TextView) findViewById(R.id.et_name);
        nameView.setOnClickListener(this);
        // Container of the name and gender icon; the edit result asks it to re-layout after the
        // name changes.
        nameGenderView = findViewById(R.id.name_gender);

        userHeadView = (UserHeadView) findViewById(R.id.iv_change_head);
        genderIcon = (ImageView) findViewById(R.id.gender);

        emailView = (TextView) findViewById(R.id.tv_email);
        emailView.setOnClickListener(this);

        facebookView = (TextView) findViewById(R.id.tv_fb);
        facebookView.setOnClickListener(this);
        messageLayout = (RelativeLayout) findViewById(R.id.rt_set_message);
        messageLayout.setOnClickListener(this);

        passwordLayout = (RelativeLayout) findViewById(R.id.rt_set_passward);
        passwordLayout.setOnClickListener(this);

        emailIcon = (ImageView) findViewById(R.id.img_email);
        emailIcon.setOnClickListener(this);
        resetPasswordIcon = (ImageView) findViewById(R.id.img_reset_ps);
        resetPasswordIcon.setOnClickListener(this);


        paymentView = (TextView) findViewById(R.id.et_payment);
        paymentView.setOnClickListener(this);
        monticketText = (TextView) findViewById(R.id.et_monticket);
        monticketText.setOnClickListener(this);
        rewardText = (TextView) findViewById(R.id.et_reward);
        rewardText.setOnClickListener(this);


        userHeadView.setOnClickListener(this);
        changeUserView.setOnClickListener(this);
        moreAvatarIcon = (ImageView) findViewById(R.id.more_avatar);
        moreAvatarIcon.setOnClickListener(this);

        View uniChargeView = findViewById(R.id.et_uni_charge);
        uniChargeView.setVisibility(View.GONE);
        uniChargeView.setOnClickListener(this);
        uniChargeView.setOnClickListener(this);

        exchangeLayout = (RelativeLayout) findViewById(R.id.rl_my_exchange);
        exchangeLayout.setOnClickListener(this);

        perksCashLayout = (RelativeLayout) findViewById(R.id.perks_cash);
        perksCashLayout.setOnClickListener(this);
        // Both the perks-cash row and the personal-assets row, with their dividers, are hidden
        // when is_ereader_spain_product is true.
        boolean isSpanishProduct = ResourceExtractor.getBoolean2(R.bool.is_ereader_spain_product);
        perksCashLayout.setVisibility(isSpanishProduct ? View.GONE : View.VISIBLE);
        findViewById(R.id.dv_perks_cash).setVisibility(isSpanishProduct ? View.GONE : View.VISIBLE);

        personalAssetsLayout = (RelativeLayout) findViewById(R.id.personal_assets);
        personalAssetsLayout.setOnClickListener(this);
        personalAssetsLayout.setVisibility(isSpanishProduct ? View.GONE : View.VISIBLE);
        findViewById(R.id.dv_personal_assets).setVisibility(isSpanishProduct ? View.GONE : View.VISIBLE);

        phoneLayout = (RelativeLayout) findViewById(R.id.rt_set_phone);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        phoneIcon = (ImageView) findViewById(R.id.img_phone);

        phoneLayout.setOnClickListener(this);
        phoneView.setOnClickListener(this);
        phoneIcon.setOnClickListener(this);

        // The phone row and its divider are shown when show_bind_phone is true.
        boolean hidePhone = getResources().getBoolean(R.bool.show_bind_phone);
        phoneLayout.setVisibility(hidePhone ? View.VISIBLE : View.GONE);
        findViewById(R.id.divider_bind_phone).setVisibility(hidePhone ? View.VISIBLE : View.GONE);

        // The shared divider is hidden only when both asset rows are gone, so one visible row
        // keeps it.
        if (personalAssetsLayout.getVisibility() == View.GONE && perksCashLayout.getVisibility() == View.GONE){
            findViewById(R.id.div_p_p_d).setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when the trimmed name differs from nickname, when the loaded gender differs
     * from genderValue, or when dataChanged is set. For example nickname "Ann", name "Ann", gender
     * 1 and genderValue 2 give true.
     */
    public final boolean isProfileChanged(String nameText, int genderValue, String province, String city, String birthday) {
        return !nameText.equals(nickname) || gender != genderValue || dataChanged;
    }

    /**
     * True only when the session's VIP device guid is non-empty and equals either the device id
     * from AccountHelper or the app's stored UUID. Callers must check that the session is not null
     * first.
     */
    public boolean isCurrentAccount() {
        UserSessionInfo si = SessionManager.current;

        String vipDeviceGuid = si.vipDeviceGuid;
        if (TextUtils.isEmpty(vipDeviceGuid)) {
            return false;
        }

        if (!vipDeviceGuid.equals(AccountHelper.getDeviceId())
                && !vipDeviceGuid.equals(AppUtils.getOrCreateUuid())) {
            return false;
        }

        return true;
    }

    public ImageView genderIcon;
    public TextView emailView;

    public View nameGenderView;

    /**
     * Reloads every profile field from SessionManager.current, resets dataChanged, redraws through
     * refreshViews and updates the link icons. The session must be non-null here.
     */
    public final void refreshUserInfo() {
        UserSessionInfo userInfo = SessionManager.current;
        // 如果切换了账号，清除缓存
        if (!TextUtils.isEmpty(account) && !account.equals(userInfo.getAccount())) {
            // The account field is still the old value at this point, so the comparison happens
            // before it is overwritten. An empty old account, as on first load without extras,
            // clears nothing.
            FileUtils.clearElsaZaCache();
        }
        account = userInfo.getAccount();
        nickname = userInfo.nickName;
        gender = userInfo.getSex();
        money = userInfo.getMoney();
        giftMoney = userInfo.getGiftMoney();
        vipScore = userInfo.getAcc();
        vipLevel = userInfo.getVipLv();
        infoUrl = userInfo.getInfoUrl();
        email = userInfo.getEmail();
        autoAccount = userInfo.isAutoAccount();
        expLevel = userInfo.getExpLv();
        // Only the part before the first comma of the head image value is kept, matching what
        // loadHeadImage passes to the view.
        userImg = AppUtils.truncateAtComma(userInfo.getUserHeadImg());
        phone = userInfo.phone;
        expImg = userInfo.getExpImg();

        province = userInfo.getProvince();
        city = userInfo.getCity();
        birthday = userInfo.getBirthday();
        country = userInfo.getCountry();

        dataChanged = false;

        facebookId = userInfo.facebook;
        loadHeadImage(userHeadView, userInfo.getUserHeadImg());

        refreshViews();

        // When the session reports a pending refresh, the scroll view returns to the top after 300
        // ms. The runnable checks scrollView again because it runs later.
        if (userInfo.consumePendingRefresh()) {
            if (scrollView != null) {
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (scrollView != null) {
                            scrollView.smoothScrollTo(0, 0);
                        }
                    }
                }, 300);
            }
        }
        updateLinkIcons();
    }

    /**
     * Sets the head URL, cut at the first comma, only while both the view and drawablePullover
     * exist, so after onDestroy nulls the loader nothing is loaded.
     */
    public final void loadHeadImage(UserHeadView userHeadView, String userImg) {
        if (userHeadView != null) {
            if (drawablePullover != null) {
                userHeadView.setHeadUrl(AppUtils.truncateAtComma(userImg));
            }
        }
    }

    /**
     * Handles a crop result whose extras hold a bitmap under "data". The original is kept in
     * avatarBitmap for upload and a copy scaled to imageSize is shown.
     */
    public final void handleCropResult(Intent data) {
        Bundle extras = data.getExtras();

        if (extras != null && extras.containsKey("data")) {
            Bitmap bitmap = extras.getParcelable("data");
            if (bitmap != null) {
                avatarBitmap = bitmap;
                bitmap = Bitmap.createScaledBitmap(bitmap, imageSize.width, imageSize.height, true);
                userHeadView.setImageBitmap(bitmap);
            }

            // Set whenever the "data" key exists, even if the bitmap is null, so saving then goes
            // through the upload path.
            dataChanged = true;
        }
    }

    /**
     * Static accessors that let nested callbacks reach private view state through an activity
     * reference.
     */
    public static TextView getFbTextView(UserEditActivity me) {
        return me.facebookView;
    }

    public static ScrollView getScrollView(UserEditActivity me) {
        return me.scrollView;
    }


    /**
     * Shows nothing for an empty email; otherwise the email followed by the bound label or the
     * placeholder label in parentheses, chosen by emailBound.
     */
    private void updateEmailText() {

        if (emailView != null) {
            String emailStrText;

            if (StringUtils.isEmpty(email)) {
                emailStrText = "";
            } else {
                emailStrText = email
                        + (emailBound ? "(" + ResourceExtractor.getString(R.string.binded) + ")" : "(" + ResourceExtractor.getString(R.string.usergrade_edit_none_email) + ")");
            }

            emailView.setText(emailStrText);
        }

    }

    /**
     * Copies the fields into the views, with a null check on each view, and validates the
     * birthday. It may rewrite gender and birthday in place.
     */
    public final void refreshViews() {
        if (nameView != null) {

            // The emptiness is read before setText, so requestLayout runs only when the view
            // already showed a name that is being replaced.
            boolean isEmpty = true;
            if (nameView.getText() != null) {
                isEmpty = nameView.getText().toString().isEmpty() ? true : false;
            }

            nameView.setText(Smileyhelper.getInstance().toSpannableString(nickname));
            if(!isEmpty) {
                nameView.requestLayout();
            }
        }
        // Any gender outside 0..2 is forced to 0, meaning no icon. This keeps genderValue
        // inside genderIcons, so 1 maps to index 1 and 2 maps to index 2.
        if (gender > 2 || gender < 0) {
            gender = 0;
        }
        this.genderValue = gender;
        if (genderIcon != null) {
            if (genderValue != 0) {
                // The dialog index is one less than the gender value, so gender 1 preselects item
                // 0 and gender 2 preselects item 1.
                genderIndex = genderValue - 1;
                genderIcon.setImageResource(genderIcons[genderValue]);
            } else {
                genderIcon.setImageResource(0);
            }
        }

        updateEmailText();

        if (facebookView != null) {
            if (!TextUtils.isEmpty(facebookId)) {
                facebookView.setText(getResources().getString(R.string.binded));
            } else {
                facebookView.setText(getResources().getString(R.string.usergrade_edit_none_email));
            }
        }

        if (userHeadView != null) {
            // userImg is already cut at the comma by refreshUserInfo, or it holds the raw extra
            // when it comes from initData.
            userHeadView.setHeadUrl(userImg);

            UserSessionInfo info = SessionManager.current;
            boolean vip = info != null && info.isVip;
            userHeadView.setVip(vip, info == null ? "" : info.headFrameUrl);
        }

        if (phoneView != null) {
            if (TextUtils.isEmpty(phone)) {
                phoneView.setText(getResources().getText(R.string.usergrade_edit_none_email));
            } else {
                phoneView.setText(phone);
            }
        }

        // Strips dashes, spaces and colons and compares the two dates as numbers. For example
        // "1985-06-15" becomes 19850615, which is not below 19000101, so it is kept; "1899-12-31"
        // becomes 18991231 and is replaced by "1990-01-01".
        if (!TextUtils.isEmpty(birthday)) {
            try {
                // 获取限制的生日日期
                String limitDate = "1900-01-01";
                limitDate = limitDate.replaceAll("[-\\s:]", "");
                if (Long.valueOf(birthday.replaceAll("[-\\s:]", "")) < Long.valueOf(limitDate)) {
                    birthday = "1990-01-01";
                }
                validBirthday = birthday;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else {
            // An empty or null birthday is passed through as it is.
            validBirthday = birthday;
        }
    }

    /**
     * Passes every touch straight on to the default dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        event.getAction();

        return super.dispatchTouchEvent(event);
    }

    /**
     * Joins province and city with no separator.
     */
    public String getAddr() {

        StringBuffer sb = new StringBuffer();

        sb.append(province);
        sb.append(city);

        getResources().getString(R.string.user_no_setting);

        return sb.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // ShareManager gets every result first so an authorization flow started by bindFacebook
        // can complete, whatever the request code.
        ShareManager.getInstance(this).onActivityResult(requestCode, resultCode, data);


        if (requestCode == requestNameCode) {
            if (data == null) {
                return;
            }
            // The name result updates only the view; nickname is left as it was, so
            // isProfileChanged sees the new text as a change when saving.
            String name = data.getExtras().getString(NAME_KEY);
            nameView.setText(name);
            nameView.requestLayout();
        } else if (requestCode == REQUEST_CHANGE_ACCOUNT) {
            if (resultCode == RESULT_CANCELED || resultCode == RESULT_OK) {
                refreshUserInfo();
                return;
            }
        } else if (requestCode == REQUEST_FACEBOOK_BIND) {
            if (data == null) {
                return;
            }
            String eml = data.getExtras().getString(EMAIL_KEY);
            if (eml == null) {
                return;
            }

            email = eml;
            updateEmailText();
        } else if (requestCode == REQUEST_EMAIL_BIND) {
            if (data == null) {
                return;
            }

            if (!TextUtils.isEmpty(SessionManager.current.phone) && !(SessionManager.current.phone).equals(getResources().getString(R.string.usergrade_edit_none_email))) {
                phoneView.setText(SessionManager.current.phone);
            } else {
                phoneView.setText(getResources().getText(R.string.usergrade_edit_none_email));
            }
        } else if (requestCode == REQUEST_PASSWORD_RESET) {
            if (data == null) {
                return;
            }

            UserSessionInfo info = SessionManager.current;

            autoAccount = info.isAutoAccount();
            account = info.getAccount();
            nickname = info.nickName;
            gender = info.getSex();
            money = info.getMoney();
            giftMoney = info.getGiftMoney();
            vipScore = info.getAcc();
            vipLevel = info.getVipLv();
            infoUrl = info.getInfoUrl();
            email = info.getEmail();
            autoAccount = info.isAutoAccount();
            expLevel = info.getExpLv();
            userImg = AppUtils.truncateAtComma(info.getUserHeadImg());
            phone = info.phone;
            expImg = info.getExpImg();

            province = info.getProvince();
            city = info.getCity();
            birthday = info.getBirthday();
            country = info.getCountry();

            dataChanged = false;

            facebookId = info.facebook;
            loadHeadImage(userHeadView, info.getUserHeadImg());

            refreshViews();

            if (info.consumePendingRefresh()) {
                if (scrollView != null) {
                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (scrollView != null) {
                                scrollView.smoothScrollTo(0, 0);
                            }
                        }
                    }, 300);
                }
            }
        } else if (requestCode == requestEditCode) {
            if (data == null || data.getExtras() == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            userImg = bundle.getString("img");
            userHeadView.setHeadUrl(userImg);
            nickname = bundle.getString("name");
            nameView.setText(nickname);
            nameView.requestLayout();
            nameGenderView.requestLayout();

            // Only genderValue changes and gender keeps the loaded value, so isProfileChanged
            // reports a change on save when the two differ.
            genderValue = bundle.getInt("gender");
            // The edited birthday is taken as valid without the lower-bound check that
            // refreshViews applies.
            validBirthday = birthday = bundle.getString("birthday");
            province = bundle.getString("province");
            city = bundle.getString("city");
            country = bundle.getString("country");

            introduce = bundle.getString("introduce");
            // A gender outside the array's range throws here, and the catch falls back to index 0,
            // which shows no icon.
            try {

                if (genderValue != 0) {
                    genderIndex = genderValue - 1;
                    genderIcon.setImageResource(genderIcons[genderValue]);
                } else {
                    genderIcon.setImageResource(genderIcons[0]);
                }
            } catch (Throwable t) {
                genderIcon.setImageResource(genderIcons[0]);
            }
        }
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // 防止短时间内重复点击
        if (!AppUtils.checkDeviceFlag(view.hashCode(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        switch (view.getId()) {
            case R.id.sp_gender:
            case R.id.et_gender_rt:
                // showDialog is skipped while the activity is finishing or destroyed.
                if (!this.isFinishing() && !this.isDestroyed()) {
                    showDialog(GENDER_DIALOG_ID);
                }
                break;
            case R.id.more_gender:
                if (!this.isFinishing() && !this.isDestroyed()) {
                    showDialog(GENDER_DIALOG_ID);
                }
                break;
            case R.id.img_phone:
            case R.id.rt_set_phone:
            // The trimmed phone text, possibly the placeholder label, and the account are sent to
            // the phone-binding screen; the result returns under REQUEST_EMAIL_BIND.
            case R.id.tv_phone: {
                Intent intent = new Intent(this, PhoneBindingActivity.class);
                intent.putExtra(PHONE_KEY, phoneView.getText().toString().trim());
                intent.putExtra(ACCOUNT_KEY, account);
                startActivityForResult(intent, REQUEST_EMAIL_BIND);
            }
            break;
            case R.id.img_email:
            case R.id.tv_email:
            case R.id.rt_set_message:
                openEmailBinding();
                break;
            case R.id.rt_bind_fb:
            case R.id.tv_fb:
                bindFacebook();
                break;
            case R.id.rt_link_account:
                BindAccountActivity.start(this);
                break;
            case R.id.et_monticket_rt:
            case R.id.et_monticket:
                // Each of the three asset rows opens its detail page only with a login; without
                // one it opens the account-switch screen.
                if (SessionManager.isLoggedIn()) {
                    MetaDetailHelper.toMetaDeatil(UserEditActivity.this, MetaDetailHelper.getPersonalDataEntry(MetaDetail.Meta.ticket), null);
                } else {
                    startActivity(new Intent(this, SwitchAccountActivity.class));
                }
                break;
            case R.id.et_reward_rt:
            case R.id.et_reward:
                if (SessionManager.isLoggedIn()) {
                    MetaDetailHelper.toMetaDeatil(UserEditActivity.this, MetaDetailHelper.getPersonalDataEntry(MetaDetail.Meta.reward), null);
                } else {
                    startActivity(new Intent(this, SwitchAccountActivity.class));
                }
                break;
            case R.id.et_payment_rt:
            case R.id.et_payment:
                if (SessionManager.isLoggedIn()) {
                    MetaDetailHelper.toMetaDeatil(UserEditActivity.this, MetaDetailHelper.getPersonalDataEntry(MetaDetail.Meta.payment), null);
                } else {
                    startActivity(new Intent(this, SwitchAccountActivity.class));
                }
                break;
            case R.id.img_reset_ps:
            case R.id.rt_set_passward:
                // The password screen gets the account and the auto-account flag, and its result
                // reloads all fields from the session.
                Intent intent = new Intent(this, ResetPasswardActivity.class);
                intent.putExtra(ACCOUNT_KEY, account);
                intent.putExtra(AUTO_ACCOUNT_KEY, autoAccount);
                startActivityForResult(intent, REQUEST_PASSWORD_RESET);
                break;

            case R.id.rt_life_addr:
            case R.id.tv_life_addr:// 修改所在的地区
                Intent provinceIntent = new Intent(this, UserProvinceCicyActicivity.class);
                provinceIntent.putExtra(COUNTRY_KEY, country);
                provinceIntent.putExtra(PROVINCE_KEY, province);
                provinceIntent.putExtra(CITY_KEY, city);

                startActivityForResult(provinceIntent, REQUEST_ADDRESS);
                break;
            case R.id.iv_change_head:

                // Without a head image nothing opens; the click is still tracked before returning.
                if (TextUtils.isEmpty(userImg)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                Intent headIntent = new Intent(this, UserHeadActivity.class);
                headIntent.putExtra("head_url", userImg);
                startActivity(headIntent);
                break;
            case R.id.more_avatar:
            case R.id.et_avatar_rt:
                // Sends the full current profile to PersonalEditActivity; the fields it changes
                // come back in onActivityResult under requestEditCode.
                Intent fullInfoIntent = new Intent(this, PersonalEditActivity.class);
                fullInfoIntent.putExtra(NAME_KEY, nickname);
                fullInfoIntent.putExtra(GENDER_KEY, genderValue);
                fullInfoIntent.putExtra(ACCOUNT_KEY, account);
                fullInfoIntent.putExtra(INFO_URL_KEY, infoUrl);
                fullInfoIntent.putExtra(INFO_URL_KEY, infoUrl);
                fullInfoIntent.putExtra(VIP_SCORE_KEY, vipScore);
                fullInfoIntent.putExtra(EMAIL_KEY, email);
                fullInfoIntent.putExtra(EMAIL_BIND_STATE_KEY, emailBound);
                fullInfoIntent.putExtra(VIP_LEVEL_KEY, vipLevel);
                fullInfoIntent.putExtra(EXP_LEVEL_KEY, expLevel);
                fullInfoIntent.putExtra(EXP_IMG_KEY, expImg);

                fullInfoIntent.putExtra(BIRTHDAY_KEY, birthday);
                fullInfoIntent.putExtra(COUNTRY_KEY, country);
                fullInfoIntent.putExtra(PROVINCE_KEY, province);
                fullInfoIntent.putExtra(CITY_KEY, city);
                fullInfoIntent.putExtra(USER_IMG_KEY, userImg);
                fullInfoIntent.putExtra(INTRODUCE_KEY, introduce);
                fullInfoIntent.putExtra(PHONE_KEY, phone);

                startActivityForResult(fullInfoIntent, requestEditCode);

                break;
            case R.id.perks_cash: {
                Intent cashIntent = new Intent(this, CodeCheckActivity.class);
                startActivityForResult(cashIntent, REQUEST_CASH_CODE);
                break;
            }

            case R.id.rl_my_exchange:
                startActivity(new Intent(this, GoodsRemarkActivity.class));
                break;
            // Save button: closes the keyboard, rejects a blank name with a toast, then either
            // uploads or finishes.
            case R.id.right_view: {
                FlingExitHelper.hideSoftInput(this);
                String nameText = null;
                if (nameView != null && nameView.getText() != null && nameView.getText().toString() != null) {
                    nameText = nameView.getText().toString().trim();
                } else {
                    nameText = "";
                }

                if ("".equals(nameText)) {
                    ToastUtil.showWithGravity(R.string.usergrade_edit_null_alert, Gravity.CENTER, Toast.LENGTH_SHORT);
                    break;
                }

                // The upload task gets validBirthday, not the raw birthday, and runs on the shared
                // thread pool so several tasks may run in parallel.
                if (isProfileChanged(nameText, genderValue, province, city, birthday)) {
                    UserInfoUploadTask infoUploadTask = new UserInfoUploadTask(this
                            , pendingIntent, avatarBitmap, nameText, genderValue, province, city, validBirthday, country,
                            true
                    );
                    infoUploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                } else {
                    finish();
                }
            }
            break;

            // Gallery and camera entries come from the photo dialog built in onCreateDialog; each
            // only dismisses that dialog.
            case R.id.ly_from_gallery: {
                if (photoDialog != null) {
                    photoDialog.dismiss();
                }
            }
            break;
            case R.id.ly_from_camera: {
                if (photoDialog != null) {
                    photoDialog.dismiss();
                }
            }
            break;
            case R.id.rt_set_device:
                DeviceActivity.start(UserEditActivity.this);

                break;
            case R.id.personal_assets:
                if (TextUtils.isEmpty(personalAssetsUrl)) {
                    ToastUtil.showMessage(getResources().getString(R.string.no_feature));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                Intent assetsIntent = new Intent(this, CDWebViewActivity.class);
                // The current time in milliseconds is appended as the t parameter, so each open
                // requests a distinct URL.
                assetsIntent.putExtra("code_visit_url", personalAssetsUrl + "&t=" + (System.currentTimeMillis()));
                startActivity(assetsIntent);
                break;
            case R.id.change_user:
                // Switching needs a recovery identity: the phone when user_exit_check_phone is
                // true, otherwise email and Facebook id joined with nulls as "". If the result is
                // empty, the hint is shown instead.
                String check = "";
                if (getResources().getBoolean(R.bool.user_exit_check_phone)) {
                    check = phone;
                } else {
                    check = ((email == null) ? "" : email) + ((facebookId == null) ? "" : facebookId);
                }

                if (TextUtils.isEmpty(check)) {
                    showHint();
                } else {
                    Intent intentChange = new Intent(this, SwitchAccountActivity.class);
                    startActivityForResult(intentChange, REQUEST_CHANGE_ACCOUNT);
                }
                break;

            case R.id.change_acount_hint:
                hideHint();
                break;

            case R.id.change:
                Intent intentChange = new Intent(this, SwitchAccountActivity.class);
                startActivityForResult(intentChange, REQUEST_CHANGE_ACCOUNT);

                hideHint();
                break;

            // The hint's bind button opens phone binding when show_bind_phone is true, otherwise
            // email binding; either way the hint is hidden.
            case R.id.bind:
                if (getResources().getBoolean(R.bool.show_bind_phone)) {
                    Intent intentBind = new Intent(this, PhoneBindingActivity.class);
                    intentBind.putExtra(ACCOUNT_KEY, account);
                    intentBind.putExtra(PHONE_KEY, phoneView.getText().toString().trim());
                    startActivity(intentBind);
                } else {
                    openEmailBinding();
                }
                hideHint();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The order matters: the layout is set first, the loader exists before refreshViews can load
     * images, initData supplies changeUserView to initViews, and listeners are bound after the
     * views exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.edit_activity);

        pendingIntent = new Intent();

        drawablePullover = DrawablePulloverFactory.createDrawablePullover();

        initData();
        initView();
        refreshViews();
        bindClickListeners();

        ActivityMonitor.register(this);
        updateLinkIcons();
    }

    /**
     * Unregisters first so no user-info callback arrives during teardown. It then releases and
     * nulls the image loader and recycles the avatar bitmap before the superclass call.
     */
    @Override
    public void onDestroy() {
        ActivityMonitor.unregister(this);

        if (drawablePullover != null) {
            drawablePullover.releaseHolderCache();
            drawablePullover.releaseResource();
            drawablePullover.destroy();
            drawablePullover = null;
        }

        releaseBitmap();

        super.onDestroy();
    }

    private void releaseBitmap() {
        if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
            avatarBitmap.recycle();
            avatarBitmap = null;
        }
    }

    /**
     * Builds the gender dialog, preselecting genderIndex, or, for id 2, the photo picker. Any
     * other id returns null.
     */
    @Override
    public Dialog onCreateDialog(final int id) {
        if (id == GENDER_DIALOG_ID) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
            builder.params.title = mContext.getString(R.string.usergrade_edit_gender);
            CommonDialog dialog = builder
                    .setSingleChoiceItems(this.genderArrayRes, genderIndex, new DialogInterface.OnClickListener() {

                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialogInterface, int ix) {
                            // Choosing an item dismisses the dialog and reports the choice to
                            // analytics.
                            dialogInterface.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, ix);
                        }

                    }).setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {

                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialogInterface, int ix) {
                                    dialogInterface.cancel();
                                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, ix);
                                }

                            }

                    ).create();

            return dialog;
        } else if (id == 2) {
            View view = getLayoutInflater().inflate(R.layout.dialog_pick_photo,
                    null);
            fromGalleryLayout = (LinearLayout) view.findViewById(R.id.ly_from_gallery);
            fromCameraLayout = (LinearLayout) view.findViewById(R.id.ly_from_camera);

            // The layouts use this activity as listener, so their taps go through onClick, which
            // dismisses photoDialog.
            fromGalleryLayout.setOnClickListener(this);
            fromCameraLayout.setOnClickListener(this);

            CommonDialog.CommonDialogBuilder photoBuilder = new CommonDialog.CommonDialogBuilder(this);
            photoBuilder.params.title = getString(R.string.usergrade_photo);
            photoDialog = photoBuilder
                    .setView(view)
                    .setNegativeButton(getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {

                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    SensorsDataAutoTrackHelper.trackDialog(dialog,
                                            which);
                                }
                            }).create();
            // The photo picker closes only through its entries or the cancel button, not by a
            // touch outside it.
            photoDialog.setCanceledOnTouchOutside(false);

            return photoDialog;
        }

        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back first closes a visible hint; otherwise it finishes the screen. It returns true
            // either way, so the default back handling never runs.
            case KeyEvent.KEYCODE_BACK: {
                if (hintView != null && hintView.getVisibility() == View.VISIBLE) {
                    hideHint();
                } else {
                    finish();
                }

                return true;
            }
            case KeyEvent.KEYCODE_MENU: {
                // Menu only consumes the key when it closes a visible hint; otherwise the default
                // handling runs. hintView is already set because bindClickListeners runs in
                // onCreate.
                if (hintView.getVisibility() == View.VISIBLE) {
                    hideHint();
                    return true;
                }
                break;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
