/*
 * Builds and drives the personal-center screen. The layout is inflated asynchronously and bound in
 * preInitContent, which stores the binding in the view's tag; onContentCreate picks it up from
 * there, then asks the presenter for personal data and counts unread messages on a background
 * thread. Presenter results arrive in onPersonalDataLoaded, which binds them at once if the
 * activity is resumed, or parks them in pendingResumeAction until onResume. bindPersonalData fills
 * the header, coin counts, the auto-scrolling card pager and its indicator, the three top tabs,
 * the banner, the menu list and the SVIP section. Exposure reports are debounced through
 * refreshTask, and reloads requested while paused or hidden wait in pendingRefresh until the
 * screen resumes.
 */
package com.tormelin.mvp.personal2;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import analytics.CrashReporter;
import analytics.EventTracker;
import analytics.TrackingConstants;

import com.tormelin.ApplicationInit;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.UrlUtil;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.bookshelf.usergrade.GiftMoneyDetailsActivity;
import com.tormelin.bookshelf.usergrade.MailBindingActivity;
import com.tormelin.bookshelf.usergrade.PersonalEditActivity;
import com.tormelin.bookshelf.usergrade.PhoneBindingActivity;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.guide.WizardHelper;
import com.tormelin.common.view.ImageOptions;
import com.tormelin.databinding.ActivityPersonNewLayoutBinding;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.frame.window.ArrowMessagePopupWindow;
import com.tormelin.mainutil.ActivityMonitor;
import com.tormelin.mainutil.UserInfoListener;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.mvp.personal2.autoscroll.AutoScrollAdapter;
import com.tormelin.mvp.personal2.autoscroll.AutoScrollIndicatorAdapter;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.CardModule;
import com.tormelin.netprotocol.data.UserSvipDto;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.pay.RenewalVipDialog;
import com.tormelin.setting.SettingFirstPageActivity;
import com.tormelin.zone.adapter.creator.ItemBinder;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.personal.MessageMetaDBHelper;
import com.tormelin.zone.personal.MetaDetailActivity;
import com.tormelin.zone.personal.MetaDetailHelper;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import app.db.support.BackgroundExecutor;
import app.guide.LanguageWizardDialog;
import app.util.core.ErrorLogger;
import app.card.holder.NavigationHolder;
import tracking.ClickTrackUtils;
import app.stat.PageId;
import pagetrack.ReportParams;
import prefs.PreferenceHelper;
import app.util.FormatUtils;
import app.util.ResourceExtractor;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import app.text2.StringUtils;
import app.update.UpdatePrefs;
import app.data.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view side of the personal contract and as the one click listener for the header
 * controls. It is registered with ActivityMonitor in onCreate and unregistered in onDestroy.
 */
@PageId(pageId = "100225")
@UrlUtil.ScreenTrack()
public class Personal2Activity extends BaseMvpActivity<PersonalContract.PersonalPresenter> implements PersonalContract.PersonalView, View.OnClickListener, UserInfoListener {
    /**
     * Holds the three top navigation tab holders, created in initViews. bindPersonalData fills
     * them by index, so holder i shows server navigation item i.
     */
    public NavigationHolder[] navItems;
    /**
     * Created in setupMenu. bindPersonalData, onResume and sendPointReport use it afterwards, so
     * setupMenu must have run before any data is bound.
     */
    public MenuAdapter menuAdapter;
    /**
     * Created on the first bindPersonalData that has card modules, and reused after that. The
     * indicator adapter stays null until then, which selectAutoScrollPage checks before using it.
     */
    public AutoScrollAdapter autoScrollAdapter;
    public AutoScrollIndicatorAdapter autoScrollIndicatorAdapter;
    /**
     * Null until onContentCreate reads it from the inflated view's tag. Inflation is asynchronous,
     * so most view methods return early while this field is still null.
     */
    public ActivityPersonNewLayoutBinding binding;
    /**
     * Added to the pager at most once. It is kept in a field so that onDestroy can remove the same
     * instance.
     */
    public ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Debounced task, built in onCreate, that re-reports exposure of the visible menu items and
     * pager pages. It is posted only through scheduleRefresh.
     */
    public ManagedRunnable refreshTask;// 刷新曝光view
    public final WizardHelper wizardHelper = new WizardHelper();

    /**
     * Set by the first bindPersonalData, so the initial exposure refresh is scheduled once and not
     * on every later bind.
     */
    public boolean dataLoaded = false;
    /**
     * Set by refreshIfVisible when a reload is asked for while the activity is paused or the pager
     * is hidden. onResumeFromPause clears it and reloads.
     */
    public boolean pendingRefresh = false;
    /**
     * Holds a deferred bind of personal data that arrived while the activity was not resumed. A
     * newer response overwrites an older one, so only the latest is bound. onResume runs it once
     * and then clears it.
     */
    public Runnable pendingResumeAction = null;

    /**
     * Runs from refreshTask. Exposure is reported only while the activity is resumed, so a refresh
     * that fires after a pause reports nothing.
     */
    private void refreshExposedViews() {
        if (binding == null)
            return;

        if (isActivityResumed()) {
            RecyclerViewHelper.exposeRecyclerView(binding.menuList);
            RecyclerViewHelper.exposeViewPagerChildren(binding.autoScrollViewPager);
        }
    }

    @Override
    public void showBanner(final ProtocolData.Response_1204_Banners banner) {
        if (binding == null)
            return;

        // A null banner or one with an empty image hides the view. Otherwise the image is loaded
        // and the banner is stored as the tag, which onClick reads to get the banner's URL.
        boolean showView = (banner != null && !StringUtils.isEmpty(banner.img));
        binding.bannerView.setVisibility(showView ? View.VISIBLE : View.GONE);

        if (showView) {
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(banner.img, ImageOptions.defaultGradient(), binding.bannerView);
            binding.bannerView.setTag(banner);
        }
    }

    /**
     * Called from preInitContent with a fresh binding, before the field is set. The gift and vip
     * groups start hidden until bindPersonalData decides their visibility. Each view given this
     * class as its listener has an id that onClick switches on.
     */
    public final void initViews(ActivityPersonNewLayoutBinding binding) {
        if (binding == null)
            return;

        binding.bindPhoneGiftGroup.setVisibility(View.GONE);
        binding.bindEmailGiftGroup.setVisibility(View.GONE);
        binding.userName.setOnClickListener(this);
        binding.titleFreeCoins.setText(ResourceExtractor.getString(R.string.free_coins));
        binding.vipGroup.setVisibility(View.GONE);

        navItems = new NavigationHolder[]{
                new NavigationHolder(binding.menuTab1.getRoot()),
                new NavigationHolder(binding.menuTab2.getRoot()),
                new NavigationHolder(binding.menuTab3.getRoot()),
        };

        updateVisibilityFlag(binding);
        binding.messageGroup.setOnClickListener(this);
        binding.settingImg.setOnClickListener(this);
        binding.personalInfoClick.setOnClickListener(this);
        binding.header.setOnClickListener(this);
        binding.toGiftDetailGroup.setOnClickListener(this);
        binding.goRecharge.setOnClickListener(this);
        binding.bannerView.setOnClickListener(this);
        binding.bindPhoneGiftGroup.setOnClickListener(this);
        binding.bindEmailGiftGroup.setOnClickListener(this);
        binding.renewText.setOnClickListener(this);

        // One listener shared by the three navigation tabs. A String tag is run as an action. If
        // the view also carries a navigation item and its holder under the NavigationHolder keys,
        // the item's red-dot flag is cleared and the holder rebinds it, so the dot goes away after
        // the tap. Any error is logged and reported instead of thrown, and the click is tracked in
        // every case.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                try {
                    if (v.getTag() instanceof String) {
                        String ndAction = (String) v.getTag();
                        executeNdAction(ndAction);
                    }

                    // Both tags must be present with these exact types. Clearing isShowRed changes
                    // the item object itself, so a later bind of the same object also shows no
                    // dot.
                    if ((v.getTag(NavigationHolder.tagDataKey) instanceof ProtocolData.Response_1204_Navigation)
                            && (v.getTag(NavigationHolder.tagHolderKey) instanceof NavigationHolder)) {
                        NavigationHolder holder = (NavigationHolder) v.getTag(NavigationHolder.tagHolderKey);
                        ProtocolData.Response_1204_Navigation item = (ProtocolData.Response_1204_Navigation) v.getTag(NavigationHolder.tagDataKey);
                        item.isShowRed = 0;
                        holder.bindContent(item);
                    }
                } catch (Throwable e) {
                    ErrorLogger.log(e);
                    CrashReporter.report(e);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        for (NavigationHolder menuViewHolder : navItems) {
            menuViewHolder.itemView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public PersonalContract.PersonalPresenter createPresenter() {
        return new PersonalPresenterImpl(this);
    }

    /**
     * Removes any pending refreshTask before posting it again 300 ms later. Calls that come close
     * together, such as a scroll going idle, a resume and the first data bind, therefore lead to a
     * single refresh 300 ms after the last call.
     */
    public final void scheduleRefresh() {
        removeWork(refreshTask);
        delayWork(refreshTask, 300L);
    }


    /**
     * A non-empty BIND_EMAIL_ACTION preference takes priority over the built-in screen. Otherwise
     * the mail binding screen opens with request code 10001, and gets the current email only when
     * a session exists.
     */
    public final void openEmailBinding() {
        String ndAction = PreferenceHelper.getInstance().getString("BIND_EMAIL_ACTION", "");
        if (!StringUtils.isEmpty(ndAction)) {
            executeNdAction(ndAction);
            return;
        }

        Intent intent = new Intent(getActivity(), MailBindingActivity.class);
        UserSessionInfo item = SessionManager.current;
        if (item != null) {
            intent.putExtra("eMail", item.getEmail());
        }
        startActivityForResult(intent, 10001);
    }

    /**
     * Does nothing when no session is current. Otherwise the phone binding screen opens with the
     * account and phone, using request code 372.
     */
    public final void openPhoneBinding() {
        UserSessionInfo item = SessionManager.current;
        if (item != null) {
            Intent intent = new Intent(getActivity(), PhoneBindingActivity.class);
            intent.putExtra("account", item.getAccount());
            intent.putExtra("phone", item.phone);
            startActivityForResult(intent, 372);
        }
    }

    /**
     * Same override pattern as email binding: a stored FREE_COIN_ACTION is run in place of opening
     * the gift money details screen.
     */
    public final void openFreeCoinDetail() {
        String ndAction = PreferenceHelper.getInstance().getString("FREE_COIN_ACTION", "");
        if (!StringUtils.isEmpty(ndAction)) {
            executeNdAction(ndAction);
            return;
        }

        Intent intent = new Intent(getActivity(), GiftMoneyDetailsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onStart2() {

    }

    /**
     * Users who are not logged in are sent to account switching. Logged-in users get the message
     * detail screen, set up with the Message code, the auto template, the localized title and an
     * icon taken from the avatar URL after AppUtils.truncateAtComma.
     */
    public final void openMessageCenter() {
        if (!SessionManager.isLoggedIn()) {
            startActivity(new Intent(getActivity(), SwitchAccountActivity.class));
        } else {
            Intent intent = new Intent(getActivity(), MetaDetailActivity.class);
            UserSessionInfo item = SessionManager.current;
            MetaDetailHelper.Entry data = new MetaDetailHelper.Entry();
            data.templet = MetaDetailHelper.Entry.Templet.auto;
            data.code = "Message";
            data.title = ResourceExtractor.getString(R.string.userCenter_message);
            data.iconResURL = AppUtils.truncateAtComma(item.getUserHeadImg());
            intent.putExtra("meta_data", data);
            intent.putExtra("isFriendModule", true);
            startActivity(intent);
        }
    }

    public final void openSettings() {
        Intent intent = new Intent(getActivity(), SettingFirstPageActivity.class);
        startActivity(intent);
    }

    public final void openPersonalEdit() {
        PersonalEditActivity.launch(this);
    }

    @Override
    public void onPersonalDataLoaded(ProtocolData.Response_1204 personal) {
        // When the activity is not resumed, binding waits in pendingResumeAction, so views are not
        // updated while in the background. Each call replaces the previous deferred action.
        if (!isActivityResumed()) {
            pendingResumeAction = new Runnable() {
                @Override
                public void run() {
                    bindPersonalData(personal);
                }
            };
            return;
        }

        bindPersonalData(personal);
    }

    /**
     * Reached from the auto-scroll adapter's end listener. When the activity is paused or
     * visibility is false, only pendingRefresh is set and onResumeFromPause reloads later.
     * Otherwise the presenter reloads now, if it exists.
     */
    public final void refreshIfVisible(boolean visibility) {
        if (isPaused() || !visibility) {
            pendingRefresh = true;
            return;
        }

        PersonalContract.PersonalPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.loadPersonalData();
        }
    }

    public final void selectAutoScrollPage(int position) {
        if (binding == null)
            return;

        if (autoScrollIndicatorAdapter == null)
            return;

        int count = autoScrollIndicatorAdapter.getItemCount();
        // Pager positions can run past the item count when the pager loops, so the indicator index
        // is the position modulo the count. For example, with 3 modules, position 7 selects
        // indicator 1.
        int selectPosition = position % count;

        autoScrollIndicatorAdapter.setSelectPosition(selectPosition);
        autoScrollIndicatorAdapter.notifyDataSetChanged();

        // The page view is looked up by the raw position, not the reduced one. If no view carries
        // that tag, or it has no page holder, only the indicator changes.
        View v = binding.autoScrollViewPager.findViewWithTag(position);
        if (v == null)
            return;

        Object holder = v.getTag(R.id.style_view_holder);
        if (holder == null)
            return;

        if (holder instanceof AutoScrollAdapter.PageViewHolder) {
            AutoScrollAdapter.PageViewHolder pageViewHolder = (AutoScrollAdapter.PageViewHolder) holder;
            pageViewHolder.expose();
        }
    }

    public final void updateSvipSection(ProtocolData.Response_1204 personal) {
        if (binding == null)
            return;

        // A non-null svipInfo alone marks the user as SVIP. A null one hides the SVIP and renewal
        // views through setSvipVisible(false).
        UserSvipDto svipDto = personal.svipInfo;

        boolean isSvip = svipDto != null;
        setSvipVisible(isSvip);

        if (isSvip) {
            String renewText = svipDto.renewalText;
            boolean canRenewal = !StringUtils.isEmpty(renewText);
            // setSvipVisible(true) has just shown the renewal views; this call hides them again
            // when there is no renewal text. When the text exists, the arrow is hidden, the text
            // is shown, and the DTO is stored as the tag that onClick reads for the renewal
            // dialog. An exposure event is also sent.
            setRenewVisible(canRenewal);
            if (canRenewal) {
                binding.svipTitleArrow.setVisibility(View.GONE);
                binding.renewText.setText(svipDto.renewalText);
                binding.renewText.setTag(svipDto);
                trackSvipExposure(svipDto, true);
            }

            // These hide views that bindPersonalData may have just shown from user info.
            // updateSvipSection runs after that binding, so for SVIP users its result wins.
            binding.userLevelGroup.setVisibility(View.GONE);
            binding.weekReadTimeTv.setVisibility(View.GONE);
            binding.personalInfoClick.setVisibility(View.GONE);

            String info = svipDto.expireTime;
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The title shows the formatted expiry date when expireTime is present, and the plain
            // SVIP title otherwise.
            if (!TextUtils.isEmpty(info)) {
                info = AppUtils.formatDateWeek(svipDto.expireTime, false);
                builder.append(FormatUtils.formatResource(R.string.me_svip_expire, info));
            } else {
                builder.append(svipDto.title);
            }

            binding.svipTitle.setText(builder);

            // Shared by the SVIP title and icon. When expireTime is set but ruleText is empty,
            // only the click is tracked. Otherwise a popup 270 dp wide shows the rule text, with
            // each literal backslash-n pair turned into a newline. It is anchored below the icon
            // and shifted left by the icon's width.
            View.OnClickListener listener = v -> {
                if (TextUtils.isEmpty(svipDto.expireTime)) { // 未开通svip，打开购买页
                    executeNdAction(svipDto.ndAction);
                } else { // 已开通svip，显示权益
                    if (TextUtils.isEmpty(svipDto.ruleText)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    ArrowMessagePopupWindow popupWindow = new ArrowMessagePopupWindow(binding.svipIcon.getContext(),
                            svipDto.ruleText.replace("\\n", "\n"), true);
                    popupWindow.setWidth(AppUtils.dpToPxDeprecated(270f));
                    popupWindow.setHorizontalMargin(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 7f));
                    popupWindow.setAlpha(0);
                    popupWindow.showAsDropDownWithArrow(binding.svipIcon, -binding.svipIcon.getWidth(), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 3f));
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };
            binding.svipTitle.setOnClickListener(listener);
            binding.svipIcon.setOnClickListener(listener);
        }
    }

    public final void setupMenu(@Nullable ActivityPersonNewLayoutBinding binding) {
        if (binding == null)
            return;

        // Pads the top bar by the navigation bar's top padding, so the bar content is not drawn
        // under it.
        int padTop = SmartBarUtils.getNavigationBarPaddingTop(this);
        binding.topBarGroup.setPadding(0, padTop, 0, 0);

        // bindPersonalData divides by this rate to scale the header background, so changing it
        // changes that scale too.
        binding.header.setImageRate(1.2f);

        applyBackgrounds(binding);

        // bindHolder sends a point report with the item id and runs the item's action. If a red
        // dot was shown, it clears it, rebinds the holder and notifies ActivityMonitor, then
        // tracks the view. The adapter decides when this is called.
        menuAdapter = new MenuAdapter(this, new ItemBinder<ProtocolData.Response_1204_Navigation, MenuAdapter.MenuItemHolder>() {
            @Override
            public void bindHolder(MenuAdapter.MenuItemHolder holder) {
                ProtocolData.Response_1204_Navigation item = holder.getData();
                sendPointReport(item.id);
                executeNdAction(item.ndAction);
                if (item.isShowRed == 1) {
                    item.isShowRed = 0;
                    holder.updateData(item);
                    ActivityMonitor.notifyRedPointChanged();
                }
                // 动态上报圈选
                EventTracker.trackView(holder.getView2(), TrackingConstants.personalCenterButton.positionId, item.sensorsData, false, null);
            }

            // recycleHolder tracks the view as exposed. For an item whose action contains
            // "toselectlanguage" and whose view is currently visible, it also shows the language
            // wizard anchored to that holder.
            @Override
            public void recycleHolder(MenuAdapter.MenuItemHolder holder) {
                ProtocolData.Response_1204_Navigation item = holder.getData();
                EventTracker.trackView(holder.getView2(), TrackingConstants.personalCenterButton.positionId, item.sensorsData, true, null);
                if (!StringUtils.isEmpty(item.ndAction) && item.ndAction.contains("toselectlanguage") && ClickTrackUtils.isVisible(holder.getView2()))
                    LanguageWizardDialog.showSafely(Personal2Activity.this, holder);
            }
        });

        binding.menuList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Exposure is refreshed only when scrolling stops, through the debounced
                // scheduleRefresh.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scheduleRefresh();
                }
            }
        });
        binding.menuList.setAdapter(menuAdapter);
        // The default layout params make each menu row fill the list's width while its height
        // wraps the content.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        binding.menuList.setLayoutManager(layoutManager);
    }

    /**
     * 显示用户阅读时间
     *
     * @param totalTime 当前阅读总时间
     */
    public final void showReadTime(long totalTime) {
        if (binding == null)
            return;

        // totalTime is split into hours and minutes. For example, 135 gives 2 and 15.
        int totalHour = (int) (totalTime / 60);
        int totalMin = (int) (totalTime % 60);

        binding.weekReadTimeTv.setVisibility(View.VISIBLE);
        binding.weekReadTimeTv.setText(FormatUtils.format(getResources().getString(R.string.msg_read_time), totalHour, totalMin));
    }

    /**
     * Expects binding to be set; its only caller, updateSvipSection, checks that first. It also
     * shows or hides the renewal views, so callers that need a different renewal state must call
     * setRenewVisible afterwards.
     */
    public final void setSvipVisible(boolean visible) {
        int visible2 = visible ? View.VISIBLE : View.GONE;
        binding.svipIcon.setVisibility(visible2);
        binding.svipTitle.setVisibility(visible2);
        binding.svipTitleArrow.setVisibility(visible2);

        setRenewVisible(visible);
    }

    public final void setRenewVisible(boolean visible) {
        int visible2 = visible ? View.VISIBLE : View.GONE;
        binding.renewIcon.setVisibility(visible2);
        binding.renewText.setVisibility(visible2);
    }

    public void bindPersonalData(final ProtocolData.Response_1204 personal) {
        if (binding == null)
            return;

        if (personal == null)
            return;

        // Fields from user info are bound only when it is present. Without it, the header, coins
        // and level views keep their previous contents.
        ProtocolData.Response_1204_UserInfo user = personal.userInfo;
        if (null != user) {
            binding.header.setHeadUrl(user.headImg);
            binding.header.setVip(true, user.headFrameUrl);
            // With the 1.2 rate set in setupMenu, the header background is scaled to about 0.83,
            // the inverse of the image rate.
            float scaleFactor = 1.0f / binding.header.getImageRate();
            binding.headerBg.setScaleX(scaleFactor);
            binding.headerBg.setScaleY(scaleFactor);
            // A 2 dp white border is drawn only when there is no head frame. With a frame, the
            // border width and color are set to zero.
            if (TextUtils.isEmpty(user.headFrameUrl)) {
                binding.header.setBorderWidth(AppUtils.dpToPxPlain(2.0f));
                binding.header.setBorderColor(Color.WHITE);
            } else {
                binding.header.setBorderWidth(0);
                binding.header.setBorderColor(0);
            }

            binding.userName.setText(user.nick);

            // A vipLv of 0 or below hides the label, but its text is still set.
            binding.vipTitleTv.setVisibility(user.vipLv > 0 ? View.VISIBLE : View.GONE);
            binding.vipTitleTv.setText("VIP" + user.vipLv);

            // 阅读等级
            binding.expLevelView.rootView.setExpImgString(user.expImg);

            // The level group is hidden only when there is no exp image and vipLv is below 1.
            // personalInfoClick is only made visible here; updateSvipSection is the code that
            // hides it.
            if (TextUtils.isEmpty(user.expImg) && user.vipLv < 1) {
                binding.userLevelGroup.setVisibility(View.GONE);
            } else {
                binding.userLevelGroup.setVisibility(View.VISIBLE);
                binding.personalInfoClick.setVisibility(View.VISIBLE);
            }

            binding.coinTv.setText(String.valueOf(user.coinsNum));
            binding.giftTv.setText(String.valueOf(user.freeCoinsNum));

            binding.rechargeDis.setText(user.tip);
            binding.rechargeDis.setVisibility(TextUtils.isEmpty(user.tip) ? View.GONE : View.VISIBLE);

            // 领取绑定邮箱的奖励
            binding.bindEmailGiftGroup.setVisibility(user.isShowEmailBound ? View.VISIBLE : View.GONE);
            // 领取绑定手机号的奖励
            binding.bindPhoneGiftGroup.setVisibility(user.isShowPhoneBound ? View.VISIBLE : View.GONE);
            // weekReadTime is divided by 60 here and showReadTime divides by 60 again. A
            // weekReadTime of 8100 gives 135, which shows as 2 and 15.
            showReadTime((user.weekReadTime / 60));
        }

        // A non-empty card module list shows the vip group and drives the auto-scroll pager. A
        // null or empty list hides the group.
        boolean hasAuto = personal.cardModuleList != null && !personal.cardModuleList.isEmpty();
        binding.vipGroup.setVisibility(hasAuto ? View.VISIBLE : View.GONE);
        if (hasAuto) {
            // The first time only: the pager scrolls every 5000 ms at a velocity of 300, and
            // adapters and the indicator list are created. The end listener holds the activity
            // only through a WeakReference, so the adapter does not keep it reachable.
            if (autoScrollAdapter == null) {
                binding.autoScrollViewPager.setScrollInterval(5 * 1000);
                binding.autoScrollViewPager.setScrollVelocity(300);
                final WeakReference<Personal2Activity> activityRef = new WeakReference<>(this);
                AutoScrollAdapter.EndListener endListener = new AutoScrollAdapter.EndListener() {
                    @Override
                    public void onEnd(boolean visibility) {
                        final Personal2Activity activity1 = activityRef.get();
                        if (activity1 == null)
                            return;

                        activity1.refreshIfVisible(visibility);
                    }
                };
                autoScrollAdapter = new AutoScrollAdapter(getContext(), endListener);
                binding.autoScrollViewPager.setAdapter(autoScrollAdapter);
                autoScrollIndicatorAdapter = new AutoScrollIndicatorAdapter(getContext());
                binding.rvPersonalAutoViewIndicator.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                binding.rvPersonalAutoViewIndicator.addItemDecoration(new SimpleHGapItemDecorator(0, (int) ResourceExtractor.getDimension2(R.dimen.personal_auto_view_indicator_item_margin), 0));
                binding.rvPersonalAutoViewIndicator.setAdapter(autoScrollIndicatorAdapter);

                // Guarded so the pager gets a single page change listener. That listener checks
                // that the activity is not destroyed before selecting a page.
                if (pageChangeListener == null) {
                    pageChangeListener = new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            final Personal2Activity activity1 = activityRef.get();
                            if (DeviceUtils2.isActivityDestroyed(activity1))
                                return;

                            activity1.selectAutoScrollPage(position);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    };
                    binding.autoScrollViewPager.addOnPageChangeListener(pageChangeListener);
                }
            }

            List<CardModule> moduleList = personal.cardModuleList;
            // Looping and the indicator are enabled only when there is more than one module; a
            // single module shows neither. The indicator selection is reset to 0 on every bind.
            boolean showIndicator = moduleList.size() > 1;
            autoScrollAdapter.setLoop(showIndicator);
            autoScrollAdapter.setItems(moduleList);
            binding.rvPersonalAutoViewIndicator.setVisibility(showIndicator ? View.VISIBLE : View.GONE);
            autoScrollIndicatorAdapter.setDataArray(moduleList);
            autoScrollIndicatorAdapter.setSelectPosition(0);
        }

        // 更新顶部导航
        if (personal.navigation != null && !personal.navigation.isEmpty()) {
            ArrayList<ProtocolData.Response_1204_Navigation> tops = personal.navigation;
            int length = tops.size();
            boolean isFirst, isLast;
            for (int i = 0; i < navItems.length; i++) {
                isFirst = (i == 0);
                isLast = (i == (length - 1));
                navItems[i].applyBackground(i < length ? tops.get(i) : null,
                        isFirst ? 1 : isLast ? 2 : 0);
            }

            binding.menuGroup.setVisibility(View.VISIBLE);
        } else {
            binding.menuGroup.setVisibility(View.GONE);
        }

        // Only the first banner is shown. A banner click asks the presenter for the next one.
        final ProtocolData.Response_1204_Banners banner = personal.banners != null && !personal.banners.isEmpty() ? personal.banners.get(0) : null;
        showBanner(banner);

        // The menu data is replaced only when the list is non-null, but the selected position is
        // always set from redPointType. sendPointReport later sends that position as Type.
        if (personal.listNavigation != null) {
            menuAdapter.setDataArray(personal.listNavigation);
        }
        menuAdapter.setSelectedPosition(personal.redPointType);
        binding.settingNotify.setVisibility(UpdatePrefs.hasNewerVersion() ? View.VISIBLE : View.GONE);

        updateSvipSection(personal);

        // Only the first successful bind schedules the exposure refresh.
        if (!dataLoaded) {
            dataLoaded = true;
            scheduleRefresh();
        }
    }

    @Override
    public void onUserInfoLoaded(ProtocolData.GetUserInfoResponse response) {
        if (binding == null)
            return;

        // The coin counts come from SessionManager.current, not from the response, and are shown
        // before the presenter reloads the full personal data.
        UserSessionInfo item = SessionManager.current;
        if (item != null) {
            binding.coinTv.setText(String.valueOf(item.getMoney()));
            binding.giftTv.setText(String.valueOf(item.getGiftMoney()));
        }

        PersonalContract.PersonalPresenter presenter = getPresenter();
        presenter.loadPersonalData();
    }

    public final void updateVisibilityFlag(@Nullable ActivityPersonNewLayoutBinding binding) {
        if (binding == null)
            return;

        // Shows the settings badge dot only while UpdatePrefs reports a newer version. It runs at
        // setup, on every bind and on resume from pause.
        binding.settingNotify.setVisibility(UpdatePrefs.hasNewerVersion() ? View.VISIBLE : View.GONE);
    }

    public final void loadUnreadCount() {
        // The unread count is read on the background executor, then posted to the UI thread. The
        // activity is held weakly and checked again on the UI thread, because it may be destroyed
        // between the two steps.
        final WeakReference<Personal2Activity> activityRef = new WeakReference<>(this);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int noRead = MessageMetaDBHelper.countNoRead();

                ActivityRunner.runOnUiThread(activityRef.get(), new Runnable() {
                    @Override
                    public void run() {
                        Personal2Activity activity = activityRef.get();
                        if (DeviceUtils2.isActivityDestroyed(activity))
                            return;

                        activity.showUnreadBadge(noRead);
                    }
                });
            }
        });
    }

    public final void showUnreadBadge(int size) {
        if (binding == null)
            return;

        // Counts above 99 are capped, so 150 shows as "99". Zero or a negative count hides the
        // badge.
        if (size > 0) {
            size = Math.min(size, 99);
            binding.messageCount.setText(String.valueOf(size));
            binding.messageCount.setVisibility(View.VISIBLE);
        } else {
            binding.messageCount.setVisibility(View.GONE);
        }
    }

    public final void applyBackgrounds(ActivityPersonNewLayoutBinding binding) {
        if (binding == null)
            return;

        // Backgrounds are built in code. The recharge tip gets a left-to-right gradient of these
        // two colors, whose eight radii are six 6 dp values followed by two zeros.
        int[] colors = new int[]{
                Color.parseColor("#fecf86"),
                Color.parseColor("#fef7aa"),
        };
        GradientDrawable bg = DrawableUtils.createGradientDrawableWithRadius(this, colors, GradientDrawable.Orientation.LEFT_RIGHT, 0, 0, 0);
        DrawableUtils.setCornerRadii2(
                bg,
                new float[]{
                        AppUtils.dpToPxPlain(6f),
                        DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 6f), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 6f),
                        DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 6f), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 6f),
                        DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 6f), 0f, 0f
                }
        );
        binding.rechargeDis.setBackground(bg);

        // The unread badge gets a single-color drawable with all eight radii at 5 dp.
        bg = DrawableUtils.createCornerRadiiDrawable(
                this, Color.parseColor("#ff5959"), 0, 0,
                new float[]{
                        DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 5f), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 5f),
                        DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 5f), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 5f),
                        DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 5f), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 5f),
                        DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 5f), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 5f)
                }
        );
        binding.messageCount.setBackground(bg);

        // The renew button gets a single-color drawable with a 14 dp radius.
        bg = DrawableUtils.createDrawable(this, Color.parseColor("#fb5a9c"), 0, 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 14f));
        binding.renewText.setBackground(bg);
    }


    /**
     * Sends a GET for protocol 1302 with the point id and Type set to the menu adapter's selected
     * position. forcePull is set, the response is parsed as BaseResponse and the request is tagged
     * 1302. It needs menuAdapter to exist.
     */
    public final void sendPointReport(long pointId) {
        NetWriter netWriter = new NetWriter();
        netWriter.append("pointId", pointId);
        netWriter.append("Type", menuAdapter.getSelectedPosition());
        String url = netWriter.url(1302);
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.BaseResponse.class;
        builder.forcePull = true;
        builder.url = url;
        builder.tag = 1302;
        builder.get();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // When AppUtils.checkDeviceFlag rejects the view id with 1000, the click is only tracked
        // and no action runs.
        if (!AppUtils.checkDeviceFlag(vid, 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        switch (vid) {
            // The info row, the avatar and the user name all open the personal edit screen.
            case R.id.personal_info_click:
            case R.id.header:
            case R.id.user_name: {
                openPersonalEdit();
                break;
            }
            case R.id.go_recharge: {
                NdActionHelper.with(getActivity()).openRecharge();
                break;
            }
            case R.id.bind_phone_gift_group: {
                openPhoneBinding();
                break;
            }
            case R.id.bind_email_gift_group: {
                openEmailBinding();
                break;
            }
            case R.id.banner_view: {
                // The banner's URL action runs inside a try, so a failing action is printed and
                // the presenter still moves on to the next banner.
                if (v.getTag() instanceof ProtocolData.Response_1204_Banners) {
                    ProtocolData.Response_1204_Banners banners = (ProtocolData.Response_1204_Banners) v.getTag();
                    try {
                        executeNdAction(banners.url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    PersonalContract.PersonalPresenter presenter = getPresenter();
                    presenter.showNextBanner();
                }
                break;
            }
            case R.id.to_gift_detail_group: {
                openFreeCoinDetail();
                break;
            }
            case R.id.setting_img: {
                openSettings();
                // The settings click is tracked with a report title taken from the literal below,
                // under the personal-center button position.
                ReportParams param = new ReportParams.Builder().params;
                param.title = "\u8bbe\u7f6e";
                EventTracker.trackView(v, TrackingConstants.personalCenterButton.positionId, null, false, param);
                break;
            }
            case R.id.message_group: {
                openMessageCenter();
                break;
            }
            case R.id.renew_text: {
                // The tag is the SVIP DTO stored by updateSvipSection only when renewal text
                // exists. The click is tracked as a non-exposure event, then the renewal dialog
                // opens with renewalSvip and an empty callback.
                Object tag = v.getTag();
                if (tag instanceof UserSvipDto) {
                    UserSvipDto svipDto = (UserSvipDto) tag;
                    trackSvipExposure(svipDto, false);
                    RenewalVipDialog.show(this, svipDto.renewalSvip, new RenewalVipDialog.Callback() {
                    });
                }
                break;
            }
            default:
                break;
        }

        // Every click that passes the flag check is tracked here, after its action.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onContentCreate(@NonNull View contentView) {
        // Reads the binding that preInitContent stored on this view. Loading starts only once the
        // binding is available, so data never arrives before there are views to bind.
        Object tag = contentView.getTag(R.id.style_view_holder);
        if (tag instanceof ActivityPersonNewLayoutBinding) {
            binding = (ActivityPersonNewLayoutBinding) tag;

            PersonalContract.PersonalPresenter presenter = getPresenter();
            presenter.loadPersonalData();
            loadUnreadCount();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration is undone in onDestroy.
        ActivityMonitor.register(this);

        // Inflation is asynchronous, so binding is still null when onCreate returns.
        inflateAsync(R.layout.activity_person_new_layout, null);

        final WeakReference<Personal2Activity> activityRef = new WeakReference<>(this);
        // The task reaches the activity through a WeakReference and skips the refresh once the
        // activity is destroyed, so a delayed post neither keeps it alive nor touches dead views.
        refreshTask = new ManagedRunnable() {
            @Override
            public void execute() {
                final Personal2Activity activity1 = activityRef.get();
                if (DeviceUtils2.isActivityDestroyed(activity1))
                    return;

                activity1.refreshExposedViews();
            }
        };
    }

    @Override
    public void onDestroy() {
        ActivityMonitor.unregister(this);

        // The pager listener is removed before super.onDestroy, and only if both the binding and
        // the listener were ever created.
        if (binding != null && pageChangeListener != null) {
            binding.autoScrollViewPager.removeOnPageChangeListener(pageChangeListener);
        }

        super.onDestroy();
    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        return false;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onResume() {
        super.onResume();

        // The last visited tab is saved only when the activity is hosted inside a parent activity.
        if (getParent() != null) {
            PreferenceHelper.getInstance().putInt("lastVisitPage", R.id.changdu_tab_personal);
        }

        reportTimingOnCreate(40000010L);

        // Exposure is refreshed on resume only when the menu already has items.
        if (menuAdapter != null && menuAdapter.getRealCount() > 0)
            scheduleRefresh();

        // Runs a bind deferred by onPersonalDataLoaded, then clears it so it runs once.
        if (pendingResumeAction != null) {
            pendingResumeAction.run();
            pendingResumeAction = null;
        }
    }

    @Override
    public void onResumeFromPause() {
        super.onResumeFromPause();

        // Refreshes the update badge, the unread count and any reload that refreshIfVisible
        // deferred while paused.
        updateVisibilityFlag(binding);
        loadUnreadCount();

        if (pendingRefresh) {
            pendingRefresh = false;

            PersonalContract.PersonalPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.loadPersonalData();
            }
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void preInitContent(View v) {
        // Works on a local binding because the field is still null here. initViews must run before
        // setupMenu's listeners matter, and the binding is then stored on the view for
        // onContentCreate.
        ActivityPersonNewLayoutBinding binding = ActivityPersonNewLayoutBinding.bind(v);

        initViews(binding);
        setupMenu(binding);

        v.setTag(R.id.style_view_holder, binding);
    }

    public final void trackSvipExposure(final UserSvipDto svipDto, final boolean isExposure) {
        // Sends a subscription event typed SVIP. isExposure is true when updateSvipSection shows
        // the renewal text, and false when onClick handles a renewal tap.
        EventTracker.trackElementEvent(this, TrackingConstants.subscribeAwareness.positionId, null, null, null, isExposure, new Pair<>("type", "SVIP"));
    }
}
