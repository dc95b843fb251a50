/*
 * Builds and refreshes the navigation drawer from an asynchronously inflated stub. setupView binds
 * the layout once and routes every header click to this class. bindData2 fills the header, topic
 * menu, level badge, login icon, coin counts and sign button from a ShellMenuData and the global
 * SessionManager session. No data is accepted until startLoad sets loaded. setTopics and
 * setUserInfo either create the holder data or patch one field and redraw only that part. Clicks
 * go out through a ShellMenuListener, and recharge and sign clicks are also reported to
 * EventTracker.
 */
package com.tormelin.home;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tormelin.R;
import com.tormelin.bookshelf.usergrade.ExpLevelView;
import com.tormelin.chat.smiley.Smileyhelper;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.databinding.LayoutShellMenuBinding;
import com.tormelin.databinding.LayoutShellMenuHeaderBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.home.newmenu.HeadGridLinearLayout;
import com.tormelin.home.newmenu.HeadMenuLinearLayout;
import com.tormelin.netprotocol.ProtocolData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;

import app.util.core.ConfigManager;
import app.util.core.ErrorLogger;

import app.util.ResourceExtractor;

import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;

import analytics.TrackingConstants;
import analytics.EventTracker;

import app.stat.TrackParams;

import ui.inflate.ViewUtil;

/**
 * 导航模块，包括
 * header：头像昵称 + 充值与签到入口
 * menus：快捷菜单
 * setting：设置
 */
public class ShellMenuView extends AsyncViewStubHolder<ShellMenuView.ShellMenuData> implements View.OnClickListener
        , HeadGridLinearLayout.GridItemClickListener {

    /**
     * Either field may be null: setTopics and setUserInfo create an instance with only their own
     * field filled, and the update methods treat null as "nothing to show".
     */
    public static class ShellMenuData {
        public ProtocolData.GetUserInfoResponse userInfo;
        public ProtocolData.TopicQuickResponse topics;
    }

    /**
     * Gate read by isDataValid. Only startLoad sets it, and nothing in this class clears it, so
     * once loading starts every later non-null data is accepted.
     */
    public boolean loaded = false;

    /**
     * Null until setupView runs. Every update method returns early while it is null, so calls made
     * before inflation are silently dropped rather than queued.
     */
    public LayoutShellMenuBinding binding;
    /**
     * Assigned in the same step as binding, which is why the guards check only binding before
     * touching headerBinding.
     */
    public LayoutShellMenuHeaderBinding headerBinding;

    public interface ShellMenuListener {
        void onTabSelected(int index);

        void onProfileClick(View view);

        void onChangduCoinClick(View view);

        void onGiftCoinClick(View view);

        void onPhoneBindClick(View view);

        void onChangeToPersonClick(View view);

        void onRechargeClick(View view);

        void onSignClick(View view);

        void onSettingClick(View view);
    }


    /**
     * May be null. The click handlers then dispatch nothing, and onClick still records the click.
     */
    public final ShellMenuListener listener;

    public ShellMenuView(AsyncViewStub viewStub, ShellMenuListener listener) {
        super(viewStub);
        enableKeepAlive();
        this.listener = listener;
    }

    @Override
    public boolean isDataValid(ShellMenuData data) {
        // Even non-null data is refused while loaded is false, so data pushed before startLoad is
        // not drawn.
        return data != null && loaded; // 注意顺序，先判断data是否为空
    }

    @Override
    public void bindData2(View view, ShellMenuData data) {
        // data.userInfo and data.topics are passed on unchecked. Each update method copes with
        // null on its own.
        if (binding == null) return;
        // 设置内容
        updateUserInfo(data.userInfo);
        updateBindState();
        updateTopics(data.topics);
        // 等级信息
        UserSessionInfo session = SessionManager.current;
        // Runs after updateUserInfo, so the session's level overrides the one from userInfo. With
        // no session the level is 0 and an empty image, which hides the badge.
        updateExpLevel(session == null ? 0 : session.getExpLv(), session == null ? "" : session.getExpImg());

        // 更新"展示"图标
        updateLoginIcon();

        // 更新阅币数量
        updateCoinCounts();

        // 签到按钮
        updateSignState();
    }

    private void updateExpLevel(int expLevel, String expImg) {
        if (binding == null) return;
        // Reached only after the binding guard; headerBinding is set together with binding in
        // setupView.
        ExpLevelView view = headerBinding.expLevelView.rootView;
        // Zero or a negative level hides the badge. The image string is applied only when the
        // badge is shown.
        if (expLevel > 0) {
            view.setVisibility(View.VISIBLE);
            view.setExpImgString(expImg);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private void updateLoginIcon() {
        if (binding == null) return;
        UserSessionInfo session = SessionManager.current;
        // 未登录时展示“展示面”入口icon
        boolean isShowLoginIcon = session == null;
        headerBinding.loginShow.setVisibility(isShowLoginIcon ? View.VISIBLE : View.GONE);
        if (isShowLoginIcon)
            headerBinding.loginShow.setImageResource(R.drawable.login_show);
    }

    private void updateTopics(ProtocolData.TopicQuickResponse topics) {
        if (binding == null) return;
        // A null response, a null list and an empty list all end in clearTopics.
        boolean hasTopics = topics != null && topics.topics != null && !topics.topics.isEmpty();
        HeadMenuLinearLayout layout = binding.menuTopic;
        if (hasTopics) {
            layout.setTopics(topics.topics);
        } else {
            layout.clearTopics();
        }
        // Divider height is recomputed after both branches, since the number of topic rows may
        // have changed.
        layout.setMenuLVDividerHeight();
    }

    private void updateUserInfo(ProtocolData.GetUserInfoResponse userInfo) {
        if (binding == null) return;
        // Only a non-null response whose resultState equals 10000 counts as valid. Anything else,
        // including a null response, takes the else branch.
        boolean isValidUserInfo = userInfo != null && userInfo.resultState == 10000;
        if (isValidUserInfo) {
            // 1.更新头像
            updateAvatar(userInfo);
            // 2.消息小红点
            boolean hasUnreadMessage = userInfo.unReadComment > 0;
            // The badge goes on the grid item tagged 4 whenever unReadComment is above zero, and
            // is cleared otherwise.
            setUnreadBadge(hasUnreadMessage, 4);

            // 3.更新"展示"、等级icon
            updateExpLevel(userInfo.expLv, userInfo.expImg);
            // Redone here because a valid response can arrive after the session changed; with no
            // session the login entry stays visible.
            updateLoginIcon();
            // 4.更新昵称
            headerBinding.name.setText(Smileyhelper.getInstance().toSpannableString(userInfo.nickName));
        } else {
            // On invalid info only the avatar is reset to the default. Nickname, badge and level
            // keep whatever they showed before.
            headerBinding.avatar.setHeadResource(R.drawable.default_big_avatar);
        }
        // 标记登录状态 // nickNameTips与username_group互斥
        headerBinding.tvNameTip.setVisibility(isValidUserInfo ? View.GONE : View.VISIBLE);
        // The name tip and the user panel are always opposite. The new-user recharge badge that
        // follows treats a null userInfo as false.
        headerBinding.userPanel.setVisibility(isValidUserInfo ? View.VISIBLE : View.GONE);
        // 新人首充
        updateNewPeopleBadge(userInfo != null && userInfo.showNewPeople);
    }

    /**
     * 设置是否在消息上加红点的图标
     *
     * @param showBadge 如果为true，则在消息上加红点，反之则不加
     */
    public void setUnreadBadge(boolean showBadge, int itemTag) {
        if (binding == null) return;
        // The itemTag picks which grid entry gets or loses the red dot.
        binding.headGridLinearLayout.setItemChecked(showBadge, itemTag);
    }

    /**
     * 设置用户头像
     *
     * @param userinfo GetUserInfoResponse
     */
    public void updateAvatar(ProtocolData.GetUserInfoResponse userinfo) {
        // A null response is ignored, leaving the current avatar in place.
        if (binding == null || userinfo == null) return;
        setAvatar(userinfo.userHeadImg, userinfo.isVip, userinfo.headFrameUrl);
        // Stores the avatar's action string on the view under the style_click_wrap_data tag key,
        // beside the image.
        headerBinding.avatar.setTag(R.id.style_click_wrap_data, userinfo.avatarNdAction);
    }

    public void setAvatar(String url, boolean isVip, String framePic) {
        if (binding == null) return;
        // The URL passes through AppUtils.truncateAtComma before it is loaded.
        url = AppUtils.truncateAtComma(url);
        headerBinding.avatar.setHeadUrl(url);
        headerBinding.avatar.setVip(isVip, framePic);
    }

    @Override
    public void setupView(View view) {
        view.getContext();
        binding = LayoutShellMenuBinding.bind(view);
        headerBinding = binding.menuHeader;
        headerBinding.avatar.setBorderWidth(AppUtils.dpToPxPlain(1.0f));
        headerBinding.avatar.setBorderColor(Color.WHITE);
        // All header targets share this listener. onClick tells them apart by view id.
        headerBinding.avatar.setOnClickListener(this);
        headerBinding.name.setOnClickListener(this);
        headerBinding.tvNameTip.setOnClickListener(this);
        headerBinding.ivPhoneBind.setOnClickListener(this);
        headerBinding.changduCoinGroup.setOnClickListener(this);
        headerBinding.giftCoinGroup.setOnClickListener(this);
        headerBinding.ivChangduToPerson.setOnClickListener(this);
        // 充值区域
        headerBinding.rlChargeArea.setOnClickListener(this);
        headerBinding.newerRecharge.setOnClickListener(this);
        // 签到区域
        headerBinding.rlSignArea.setOnClickListener(this);

        // The topic menu starts empty until data with topics is bound.
        binding.menuTopic.clearTopics();

        binding.headGridLinearLayout.setGridClickListener(this);
        binding.menuTopic.setOnClickListener(this);

        // 沉浸式状态栏适配
        View head = headerBinding.getRoot();
        ViewUtil.setBackground(head, ResourceExtractor.getDrawable(R.drawable.touxiang_bg));
        // Only the top padding is replaced, with the value from SmartBarUtils. The left, right and
        // bottom padding are kept.
        head.setPadding(head.getPaddingLeft(), SmartBarUtils.getNavigationBarPaddingTop(head.getContext()), head.getPaddingRight(), head.getPaddingBottom());

        // 自由模式设置展示面icon
        boolean isDebug = ConfigManager.getInstance().isDebug();
        // The switch-to-person entry appears only in debug config, and its image is set only then.
        headerBinding.ivChangduToPerson.setVisibility(isDebug ? View.VISIBLE : View.GONE);
        if (isDebug) headerBinding.ivChangduToPerson.setImageResource(R.drawable.person);

        // 设置头像下面阅币和阅豆的图片，UserPanel.xml
        boolean shouldHideArrow = ResourceExtractor.getBoolean2(R.bool.is_stories_product);
        // Each label has its own try block, so a failure on the first is logged and still lets the
        // second be set.
        try {
            headerBinding.changduCoinTextview.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    shouldHideArrow ? 0 : R.drawable.back_icon, 0);
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        try {
            headerBinding.giftCoinTextview.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    shouldHideArrow ? 0 : R.drawable.back_icon, 0);
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        // 默认隐藏登录展示面
        headerBinding.loginShow.setVisibility(View.GONE);
    }

    public void startLoad() {
        // Only the first call has an effect; repeated calls neither reset state nor refresh again.
        if (loaded) return;
        loaded = true;
        // loaded is set first so that isDataValid already passes when the refresh runs.
        refresh2();
    }

    public void setNickName(String nickName) {
        if (binding == null) return;
        headerBinding.name.setText(Smileyhelper.getInstance().toSpannableString(nickName));
    }

    public void updateCoinCounts() {
        if (binding == null) return;
        UserSessionInfo currentUserSessionInfo = SessionManager.current;
        // Without a session both coin labels keep their previous text.
        if (currentUserSessionInfo == null) return;
        headerBinding.changduCoinTextview.setText(String.valueOf(currentUserSessionInfo.getMoney()));
        headerBinding.giftCoinTextview.setText(String.valueOf(currentUserSessionInfo.getGiftMoney()));
    }

    public void updateBindState() {
        if (binding == null) return;
        String phoneNumber, email;
        boolean emailBindStatus;
        UserSessionInfo currentUserSessionInfo = SessionManager.current;
        // Without a session the bind icon keeps its current visibility.
        if (currentUserSessionInfo == null) return;
        phoneNumber = currentUserSessionInfo.phone;
        email = currentUserSessionInfo.getEmail();
        emailBindStatus = currentUserSessionInfo.isEmailBoundStatus();
        updatePhoneBindIcon(phoneNumber, email, emailBindStatus);
    }

    private void updatePhoneBindIcon(String phoneNumber, String email, boolean emailBindStatus) {
        if (binding == null) return;
        boolean canShowBindPhone = ResourceExtractor.getBoolean2(R.bool.show_slide_bind_phone);
        ImageView ivPhoneBind = headerBinding.ivPhoneBind;
        // The first match wins. Phone empty and flag on: shown. Otherwise a non-empty, bound
        // email: hidden. Otherwise flag on: hidden. Flag off: shown. For example, with a phone
        // set, no bound email and flag off, the last branch shows the icon.
        if (TextUtils.isEmpty(phoneNumber) && canShowBindPhone) {
            ivPhoneBind.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(email) && emailBindStatus) {
            ivPhoneBind.setVisibility(View.GONE);
        } else if (canShowBindPhone) {
            ivPhoneBind.setVisibility(View.GONE);
        } else {
            ivPhoneBind.setVisibility(View.VISIBLE);
        }
    }

    public void updateNewPeopleBadge(boolean isNewPeople) {
        if (binding == null) return;
        // The normal recharge group and the new-user recharge image are always opposite. The image
        // is set only when the new-user entry is shown.
        headerBinding.groupRecharge.setVisibility(isNewPeople ? View.GONE : View.VISIBLE);
        headerBinding.newerRecharge.setVisibility(isNewPeople ? View.VISIBLE : View.GONE);

        if (isNewPeople)
            headerBinding.newerRecharge.setImageResource(R.drawable.icon_newer_recharge);
    }

    public void updateSignState() {
        if (binding == null) return;
        // 设置签到按钮的背景图片
        UserSessionInfo currentUserSessionInfo = SessionManager.current;
        // A missing session counts as not signed in, so the unsigned selector is used.
        boolean hasChecked = currentUserSessionInfo != null && currentUserSessionInfo.signIn;
        if (!hasChecked) {
            headerBinding.signButton.setBackgroundResource(R.drawable.menu_header_unsign_icon_selector);
        } else {
            headerBinding.signButton.setBackgroundResource(R.drawable.menu_header_signed_icon_selector);
        }
    }

    public void setTopics(ProtocolData.TopicQuickResponse responses) {
        // With no holder data yet, a fresh ShellMenuData carrying only the topics goes through
        // updateData. Otherwise the existing data is patched in place and only the topic menu is
        // redrawn.
        if (data == null) {
            ShellMenuData shellMenuData = new ShellMenuData();
            shellMenuData.topics = responses;
            updateData(shellMenuData);
        } else {
            data.topics = responses;
            updateTopics(responses);
        }
    }

    /**
     * Same split as setTopics. With existing data only the user header is redrawn, not level,
     * coins or sign state.
     */
    public void setUserInfo(ProtocolData.GetUserInfoResponse userInfo) {
        if (data == null) {
            ShellMenuData shellMenuData = new ShellMenuData();
            shellMenuData.userInfo = userInfo;
            updateData(shellMenuData);
        } else {
            data.userInfo = userInfo;
            updateUserInfo(userInfo);
        }
    }

    @Override
    public void onGridItemClick(int menuViewTag) {
        if (listener == null) return;
        // The grid tag is handed over unchanged as the tab index.
        listener.onTabSelected(menuViewTag);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every exit path calls trackViewOnClick, so the click is recorded even when nothing is
        // dispatched.
        if (data == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (listener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int viewId = v.getId();
        // When AppUtils.checkDeviceFlag rejects the id with 800, the click is dropped before the
        // switch.
        if (!AppUtils.checkDeviceFlag(viewId, 800)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (viewId) {
            // The avatar, the nickname and the login tip all open the profile.
            case R.id.avatar:
            case R.id.name:
            case R.id.tv_name_tip:
                listener.onProfileClick(v);
                break;
            case R.id.changdu_coin_group:
                listener.onChangduCoinClick(v);
                break;
            case R.id.gift_coin_group:
                listener.onGiftCoinClick(v);
                break;
            case R.id.iv_phone_bind:
                listener.onPhoneBindClick(v);
                break;
            case R.id.iv_changdu_to_person:
                listener.onChangeToPersonClick(v);
                break;
            case R.id.newer_recharge:
            case R.id.rl_charge_area: {
                TrackParams rechargeParams = new TrackParams.ReportParamsBuilder().params;
                // Rank 12 marks recharge in the tracked event, against 13 for sign-in. Both share
                // the regular function button position id.
                rechargeParams.rank = 12;
                EventTracker.trackElementWithSuffix(v, TrackingConstants.regularFunctionButton.positionId, null, false, rechargeParams);
                listener.onRechargeClick(v);
                break;
            }
            case R.id.rl_sign_area: {
                TrackParams signParams = new TrackParams.ReportParamsBuilder().params;
                signParams.rank = 13;
                // Tracking runs before the listener call, so the event is sent even if the
                // listener throws.
                EventTracker.trackElementWithSuffix(v, TrackingConstants.regularFunctionButton.positionId, null, false, signParams);
                listener.onSignClick(v);
                break;
            }
            case R.id.setting:
                listener.onSettingClick(v);
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
