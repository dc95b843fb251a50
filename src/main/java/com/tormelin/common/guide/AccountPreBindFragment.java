/*
 * Runs the third-party account step of the guide: the user either presses next or authorizes a
 * platform picked in the auth view. Authorization flows from fetchPlatformInfo to
 * loginWithThirdParty (RegisterTask), then to bindAccount (UserInfoEditTask, then LoginTask), and
 * ends in saveGenderAndProceed. saveGenderAndProceed stores the session's sex in preferences and
 * asks a PageListener host to switch to mode 2. On creation the fragment requests the user's info
 * (tag 1001) and refreshes the current session when the result state is 10000. The shared
 * isNextClicked flag makes pending authorization and login callbacks stop before they can advance
 * the page again.
 */
package com.tormelin.common.guide;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.launch.PageListener;
import app.data.AppUtils;
import app.session.model.SessionListener;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import app.text2.StringUtils;
import app.util.ActivityUtils;
import app.util.ResourceExtractor;

import com.tormelin.AnimatedActivity;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.UrlConfig;
import com.tormelin.bookshelf.usergrade.UserInfoEditTask;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.DataCacheUtil;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.fragment.BaseFragment;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.share.AuthCallback;
import com.tormelin.share.AuthViewCallback;
import com.tormelin.share.ShareHelper;
import com.tormelin.share.ShareManager;
import com.tormelin.zone.CDWebViewActivity;
import com.tormelin.zone.personal.MetaDetailHelper;
import com.tormelin.zone.sessionmanage.action.ActionResult;
import com.tormelin.zone.sessionmanage.action.LoginTask;
import com.tormelin.zone.sessionmanage.action.RegisterTask;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.Map;

import prefs.PreferenceHelper;
import prefs.PreferencesStore;

/**
 * 引导页：账号预绑定Fragment
 */
public class AccountPreBindFragment extends BaseFragment<AccountPreBindFragment.LoginThirdViewHolder> implements View.OnClickListener {
    
    /**
     * Set only by the next button and never cleared; onComplete and the LoginTask's onPostExecute
     * check it, so a third-party flow that finishes after next was pressed does not call
     * saveGenderAndProceed a second time.
     */
    public boolean isNextClicked = false;
    
    @Override
    public int getLayoutId() {
        return R.layout.login_third;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also handed to the ShareManager instance after the base
        // handling.
        ShareManager.getInstance(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public LoginThirdViewHolder createViewBinding(View view) {
        LoginThirdViewHolder holder = new LoginThirdViewHolder(view);
        holder.nextButton.setOnClickListener(this);
        holder.termsView.setOnClickListener(this);
        holder.termsView.setVisibility(View.VISIBLE);
        // The auth-view callback reaches the fragment only through this weak reference; if the
        // fragment has been collected when a platform is picked, the selection is ignored.
        final WeakReference<AccountPreBindFragment> fragmentRef = new WeakReference<>(this);
        ShareManager.getInstance(view.getContext())
            .configAuthView(holder.platformContainer, new AuthViewCallback() {
                @Override
                public void onPlatformSelected(int platform) {
                    AccountPreBindFragment fragment = fragmentRef.get();
                    if (fragment == null) {
                        return;
                    }
                    fragment.fetchPlatformInfo(platform);
                }
            });
        return holder;
    }
    
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // When the check on the view id with 1000 fails, the click is only tracked and neither
        // next nor terms is acted on.
        if (!AppUtils.checkDeviceFlag(v.getId(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        
        int id = v.getId();
        if (id == R.id.next) {
            // The flag is set before advancing so that authorization or login callbacks still in
            // flight see it and return early.
            isNextClicked = true;
            saveGenderAndProceed();
        } else if (id == R.id.terms) {
            // 跳转到服务条款页面
            String termsUrl = UrlConfig.getTermsOfServiceUrl();
            // With an empty terms URL nothing opens, but the click is still tracked below.
            if (!StringUtils.isEmpty(termsUrl)) {
                CDWebViewActivity.launch(v.getContext(), termsUrl);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    
    /**
     * 保存性别选择并进入下一步
     */
    private void saveGenderAndProceed() {
        FragmentActivity activity = getActivity();
        // Without a PageListener host nothing is saved and the page does not change.
        if (activity instanceof PageListener) {
            // 已登录用户有性别信息时，保存性别选择标记
            UserSessionInfo sessionInfo = SessionManager.current;
            // A sex of 0 counts as no gender; for example, sex 2 stores true under the tag key and
            // 2 under the first-select key, the same keys GenderGuideFragment writes.
            if(sessionInfo!=null&&sessionInfo.getSex()!=0){
                PreferencesStore preferencesStore = PreferenceHelper.edit();
                preferencesStore.putBoolean(GenderGuideFragment.KEY_GENDER_FIRST_TAG, true);
                preferencesStore.putInt(GenderGuideFragment.KEY_FIRST_SELECT_GENDER, sessionInfo.getSex());
            }
            // 进入下一步
            ((PageListener) activity).onModeChanged(2);
        }
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 请求完整的用户信息
        final HttpCallback<ProtocolData.GetUserInfoResponse> callback = new HttpCallback<ProtocolData.GetUserInfoResponse>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.GetUserInfoResponse response) {
                if (response != null && response.resultState == 10000) {
                    try {
                        UserSessionInfo sessionInfo = SessionManager.current;
                        if (sessionInfo != null) {
                            sessionInfo.refresh();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            
            @Override
            public void onError(int code, @Nullable Throwable e) {
            }
        };
        // The cache path, the URL and the tag are all keyed by the same id 1001.
        final String path = DataCacheUtil.getNdDataPath(1001, null, null, ProtocolData.GetUserInfoResponse.class);
        ContentValues values = new ContentValues();
        // The time-zone offset in seconds is sent as a Long under UtcOffset.
        values.put("UtcOffset", Long.valueOf(AppUtils.getTimeZoneOffsetSeconds()));
        final String url = MetaDetailHelper.getUrl(1001, values);
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.filePath = path;
        builder.dataClass = ProtocolData.GetUserInfoResponse.class;
        builder.forcePull = true;
        builder.tag = 1001;
        builder.url = url;
        builder.callback = callback;
        // Sends the request; the result arrives in the callback above.
        builder.get();
    }
    
    /**
     * 获取平台信息（授权）
     */
    public final void fetchPlatformInfo(final int platform) {
        // A fragment with no attached activity starts no authorization.
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        final WeakReference<AccountPreBindFragment> fragmentRef = new WeakReference<>(this);
        ShareManager.getInstance(activity)
            .getPlatformInfo(activity, platform, new AuthCallback() {
                @Override
                public void onCancel(int platform, int flag) {
                    final AccountPreBindFragment fragment = fragmentRef.get();
                    if (fragment == null) {
                        return;
                    }
                    // A cancelled authorization only shows a toast; no login is attempted.
                    ToastUtil.show(R.string.grant_cancel);
                }
                
                @Override
                public void onComplete(int platform, int flag, Map<String, String> map) {
                    final AccountPreBindFragment fragment = fragmentRef.get();
                    if (fragment == null) {
                        return;
                    }
                    // If next was already pressed, the authorization result is dropped with no
                    // toast and no login.
                    if (fragment.isNextClicked) {
                        return;
                    }
                    // 授权成功后使用第三方账号登录
                    ToastUtil.show(R.string.login_success);
                    fragment.loginWithThirdParty(platform, map);
                }
                
                @Override
                public void onError(int platform, int flag, Throwable error) {
                    final AccountPreBindFragment fragment = fragmentRef.get();
                    if (fragment == null) {
                        return;
                    }
                    // A null error or an error without a message fails silently. Otherwise the
                    // toast text is the platform number, then the failure string, then the
                    // message, e.g. 3 followed by the grant_failed text.
                    if (error == null) {
                        return;
                    }
                    if (error.getMessage() == null) {
                        return;
                    }
                    ToastUtil.showMessage(platform + ResourceExtractor.getString(R.string.grant_failed) + error.getMessage());
                }
            });
    }
    
    /**
     * 使用第三方登录
     */
    public final void loginWithThirdParty(final int thirdPartyID, Map<String, String> data) {
        final WeakReference<AccountPreBindFragment> fragmentRef = new WeakReference<>(this);
        // The parsed profile supplies platform, uid and token to RegisterTask, and the whole
        // object is kept for bindAccount.
        final ShareHelper.ShareUserInfo userInfo = ShareHelper.parseUserInfo(thirdPartyID, data);
        SessionListener listener = new SessionListener() {
            @Override
            public void onSessionChanged(final UserSessionInfo sessionInfo) {
                final AccountPreBindFragment fragment = fragmentRef.get();
                if (fragment == null) {
                    return;
                }
                fragment.bindAccount(userInfo, sessionInfo);
            }
        };
        // The task runs on the NetExecutors executor; its listener passes the resulting session to
        // bindAccount, unless the fragment has been collected.
        RegisterTask registerTask = new RegisterTask(listener, true, userInfo.platform, userInfo.uid,
            userInfo.token, true, false);
        registerTask.executeOnExecutor(NetExecutors.getExecutor());
    }
    
    /**
     * 绑定账号资料，主要绑定昵称和头像
     */
    public final void bindAccount(final ShareHelper.ShareUserInfo userInfo, UserSessionInfo sessionInfo) {
        // The waiting indicator of an AnimatedActivity host is hidden as soon as the session
        // arrives.
        final FragmentActivity activity = getActivity();
        AnimatedActivity animatedActivity = null;
        if (activity instanceof AnimatedActivity) {
            animatedActivity = (AnimatedActivity) activity;
            animatedActivity.hideWaiting();
        }
        final WeakReference<AnimatedActivity> activityRef = new WeakReference<>(animatedActivity);
        // Captured so the later LoginTask can log in with the session produced by registration.
        final UserSessionInfo v = sessionInfo;
        final WeakReference<AccountPreBindFragment> fragmentRef2 = new WeakReference<>(this);
        // Relies on the host being an AnimatedActivity; with no such host attached the profile
        // edit is skipped.
        if (animatedActivity == null) {
            return;
        }
        // Sends the third-party icon, name and location fields as profile edits. Its onPostExecute
        // ignores the result, so the login below runs whether or not the edit succeeded.
        new UserInfoEditTask(animatedActivity.getActivity(), new Intent(), userInfo.iconUrl, userInfo.name, userInfo.flag, userInfo.province,
            userInfo.city, userInfo.extra, userInfo.country, null, false) {
            
            @Override
            public void onPostExecute(Object result) {
                // The chain stops if the host activity has been collected or has no activity.
                final AnimatedActivity ac = activityRef.get();
                if (ac == null) {
                    return;
                }
                if (ac.getActivity() == null) {
                    return;
                }
                ac.hideWaiting();
                LoginTask loginTask = new LoginTask(ac, true, v, null, false) {
                    @Override
                    public void onPostExecute(ActionResult actionResult) {
                        super.onPostExecute(actionResult);
                        // This ac is the one read in the edit task's onPostExecute, and the
                        // waiting dialog is hidden even when the result is null; the ac read below
                        // shadows it.
                        ActivityUtils.hideWaitingDialog(ac.getActivity());
                        if (actionResult == null) {
                            return;
                        }
                        final AnimatedActivity ac = activityRef.get();
                        if (ac == null) {
                            return;
                        }
                        if (ac.getActivity() == null) {
                            return;
                        }
                        ac.hideWaiting();
                        // Next already advanced the page, so this login result must not advance it
                        // again.
                        if (isNextClicked) {
                            return;
                        }
                        if (ac.getActivity().isFinishing()) {
                            return;
                        }
                        // Only state 1 saves the gender and moves to the next page; any other
                        // state ends the flow with no message.
                        if (actionResult.state == 1) {
                            // 预注册成功，保存性别并进入下一步
                            AccountPreBindFragment fragment = fragmentRef2.get();
                            if (fragment != null) {
                                fragment.saveGenderAndProceed();
                            }
                        }
                    }
                };
                loginTask.executeOnExecutor(NetExecutors.getExecutor());
            }
        }.executeOnExecutor(NetExecutors.getExecutor());
    }
    
    /**
     * Finds the next button, the terms text and the platform container once in the inflated
     * layout; createViewBinding uses all three at once.
     */
    public static class LoginThirdViewHolder implements BaseFragment.FragmentViewState {
        public View nextButton;
        public TextView termsView;
        public FrameLayout platformContainer;
        
        public LoginThirdViewHolder(View view) {
            this.nextButton = view.findViewById(R.id.next);
            this.termsView = view.findViewById(R.id.terms);
            this.platformContainer = view.findViewById(R.id.platform);
        }
    }
}
