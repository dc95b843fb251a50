/*
 * The home shell activity hosts the shelf, store, personal, last-read and welfare pages as child
 * activities of an activity group, under a bottom tab bar with a side drawer menu. Startup runs in
 * onCreate; the shell layout is inflated asynchronously, so until onContentViewSet binds it,
 * `binding` is null and every UI method checks for that. User info comes from auto-login or a
 * background fetch and is written into preferences, the drawer and the tab badges. The tab list is
 * rebuilt from "CIRCLE" preferences whenever those change. Delayed work (shelf wizard, new-message
 * refresh, tab rebuild) runs through a MainHandler that drops queued duplicates.
 */
package com.tormelin.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.AbstractActivityGroup;
import com.tormelin.AppConfig;
import com.tormelin.AppPreloader;
import com.tormelin.ApplicationInit;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.ActivityUtils;
import com.tormelin.DefaultConfig;
import com.tormelin.PermissionCallback;
import com.tormelin.PluginInit;
import com.tormelin.R;
import com.tormelin.RequestFactory;
import com.tormelin.ShelfGuideChecker;
import com.tormelin.UrlConfig;
import com.tormelin.shennong.ShennongCore;
import app.config2.AppGlobals;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.advertise.AdCleaner;
import com.tormelin.advertise.AdInit;
import com.tormelin.advertise.AdPageHelper;
import com.tormelin.advertise.RewardAdvertiseWareHouse;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.AnalyticsManager;
import com.tormelin.analytics.SaConst;
import com.tormelin.analytics.SaTracker;
import com.tormelin.analytics.TrackHelper;
import com.tormelin.bookread.text.ReaderWallet;
import com.tormelin.bookread.text.rewards.AdReductionData;
import com.tormelin.bookread.text.rewards.AdReductionNotifier;
import com.tormelin.bookread.text.rewards.RewardCallback;
import com.tormelin.bookread.text.rewards.RewardHelper;
import com.tormelin.bookread.text.rewards.RewardNotifier;
import com.tormelin.bookshelf.BookShelfActivity;
import com.tormelin.bookshelf.BookShelfNames;
import com.tormelin.bookshelf.MessageCount;
import com.tormelin.bookshelf.MessageCountTask;
import com.tormelin.bookshelf.ShelfCache;
import com.tormelin.bookshelf.usergrade.GenderSubmitTask;
import com.tormelin.slide.GiftMoneyListActivity;
import com.tormelin.bookshelf.usergrade.MailBindingActivity;
import com.tormelin.bookshelf.usergrade.PhoneBindingActivity;
import com.tormelin.bookshelf.usergrade.UserEditActivity;
import com.tormelin.changdulib.LibConfig;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.changdutab.ChangduActivityTab;
import app.device.ActivityStack;
import com.tormelin.setting.ReadSettings;
import com.tormelin.common.TabJumpFlags;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.DataCacheUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.ErrorWarner;
import com.tormelin.common.guide.GuideIntentHandler;
import com.tormelin.common.guide.WizardHelper;
import com.tormelin.component.webviewcache.CDWebView;
import com.tormelin.database.DatabaseHelper;
import com.tormelin.databinding.LayoutShellBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.desk.DeskEntry;
import com.tormelin.desk.NoteNotifier;
import com.tormelin.extend.HttpCacheHelper;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.favorite.FavoritesActivity;
import com.tormelin.frame.ActivityUtil;
import app.device.ActivityRunner;
import com.tormelin.frame.activity.AbsActivityGroup;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.frameutil.ResourceUtil;
import com.tormelin.frameutil.ViewClickUtils;
import com.tormelin.mainutil.DateUtils;
import com.tormelin.mainutil.MainUtilCallback;
import com.tormelin.mainutil.UserInfoManager;
import com.tormelin.mainutil.mutil.CountryCodeHelper;
import com.tormelin.mainutil.mutil.StorageInitUtils;
import app.promo.DeeplinkHandler;
import app.promo.GoogleUpdateHelper;
import app.promo.PopupChain;
import com.tormelin.mainutil.tutil.CommonUtils;
import com.tormelin.mvp.personal.PersonActivity;
import com.tormelin.mvp.personal2.Personal2Activity;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.net.utils.NetworkUtils;
import com.tormelin.netprotocol.NdDataHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.LimitFreeCardAdReductionVo;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.realvoice.receiver.RequestPlayStateReceiver;
import com.tormelin.recommend.RecommendBookDataHelper;
import app.promo.GoogleUpdateHelper;
import app.promo.PopupChain;
import app.push.notify.PushNotificationManager;
import com.tormelin.netprotocol.data.MsgInfo;
import app.push.notify.PushMessageListener;
import com.tormelin.setting.SettingFirstPageActivity;
import com.tormelin.setting.SettingManager;
import com.tormelin.setting.color.ColorConfig;
import prefs.PreferencesStore;
import prefs.PreferenceHelper;
import tips.Tip;
import tips.TipBuilder;
import tips.TipListener;
import com.tormelin.tips.TipsType;
import com.tormelin.tracking.TrackingHelper;
import com.tormelin.tracking.TrackingParams;
import app.update.UpdatePrefs;
import com.tormelin.utils.dialog.SimpleDialog;
import com.tormelin.utils.dialog.ToastDialog;
import com.tormelin.welfare.WelfareActivity;
import com.tormelin.zone.BookStoreActivity;
import com.tormelin.zone.CDWebViewActivity;
import com.tormelin.zone.adapter.creator.ViewExposeUtils;
import com.tormelin.zone.loder.BookLoader;
import com.tormelin.zone.ndaction.LastReadNdAction;
import com.tormelin.zone.ndaction.NdActionParser;
import com.tormelin.zone.ndaction.NdActionRouter;
import com.tormelin.zone.ndaction.PushToShelfNdAction;
import com.tormelin.zone.personal.MessageMetaDBHelper;
import com.tormelin.zone.personal.MetaDetail;
import com.tormelin.zone.personal.MetaDetailActivity;
import com.tormelin.zone.personal.MetaDetailHelper;
import com.tormelin.zone.personal.MyCommentActivity;
import com.tormelin.zone.push.PushInit;
import com.tormelin.zone.search.SearchActivity;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import com.tormelin.zone.sessionmanage.UserInfoConverter;
import com.tormelin.zone.sessionmanage.action.AutoLoginHandle;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;
import com.tormelin.zone.style.StyleActivity;
import com.tormelin.zone.style.StyleConfig;
import com.ralmetix.app.PayUserManager;
import com.ralmetix.protocol.base.PayConst;
import com.ralmetix.util.PayInit;
import com.ralmetix.util.PayPreloader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import callback.ResultCallback;
import app.file.FileUtils;
import login.LoginCallback;
import storage.PathUtils;
import receiver.ReceiverRegistrar;
import view.BackgroundHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面
 */
public class Changdu extends AbstractActivityGroup implements MainUtilCallback, PayManager.PayListener, RewardCallback,
        AdReductionNotifier.Listener, PushMessageListener {
    //退出程序两次点击间隔时间
    public static final int EXIT_INTERVAL = 2000;
    /**
     * Request code for SwitchAccountActivity when login is needed. onActivityResult has no branch
     * of its own for it, so the result goes to the base class.
     */
    public static final int REQUEST_SWITCH_ACCOUNT = 1100;
    /**
     * Result code for the phone or e-mail binding pages. On RESULT_OK, onActivityResult refreshes
     * the drawer's bind state and reloads user info.
     */
    private static final int REQUEST_BIND = 11100;
    /**
     * Result code for the message MetaDetailActivity. When it reports the message meta with
     * need_notify, a background count task updates the shelf toolbar's red state.
     */
    private static final int REQUEST_META = 1000;
    /**
     * Result code for UserEditActivity. Any result reloads user info; a non-null data intent also
     * shows the edit-success toast.
     */
    private static final int REQUEST_USER_EDIT = 9;
    public static final int REQUEST_CODE_110 = 110;
    public static final int REQUEST_CODE_OTHER = 10;
    /**
     * Extra read into pendingUrl by onCreate and onNewIntent. The value BOOK_SHOP opens the store
     * root; any other non-empty value is opened as a StyleActivity page.
     */
    public static final String INTENT_URL = "intent_url";
    public static final String BOOK_SHOP = "BOOK_SHOP";
    public static final String LAST_VERSION_URL_KEY = "lastVersionUrl";
    public static final int TYPE_DEFAULT = 1;
    /**
     * Bundle key for selectedTabId. On recreation it overrides both the saved last page and the
     * URL/default-store choice.
     */
    private static final String KEY_TAB_INDEX = "tab_index";
    /**
     * Name of a flag file that ensureCacheFile creates empty under the storage root when it is not
     * there.
     */
    private static final String CACHE_FILE_NAME = AppConfig.FLAG_FILE_NAME;
    /**
     * Handler message asking handleMainMessage to try the shelf-manager wizard on the main thread.
     */
    private static final int MSG_SHOW_WIZARD = 1103;
    /**
     * Keys in the "CIRCLE" preferences. applyUserInfoResponse writes them from the server
     * response, and buildTabList reads them to decide which tabs exist.
     */
    private static final String KEY_NOVICE_ENTRANCE = "SHOWNOVICEENTRANCE";
    private static final String KEY_PERSONAL_TAB = "SHOW_PERSONAL_TAB";
    private static final String KEY_LAST_READ_TAB = "SHOW_LAST_READ_TAB";
    /**
     * Handler message posted after a push message arrives. Repeats within one second collapse into
     * one refresh of the badges.
     */
    private static final int MSG_NEW_MESSAGE = 1105;
    /**
     * Handler message that triggers loadTabs. scheduleTabRefresh removes any queued copy first, so
     * bursts of changes rebuild the tabs once.
     */
    private static final int MSG_TAB_REFRESH = 1107;
    /**
     * Computed at class initialisation from the app context, so ApplicationInit.appContext must be
     * set before this class is first touched.
     */
    public static final String HIDE_ACTION = ApplicationInit.appContext.getPackageName() + ".hide";
    /** Local broadcast: a reader card shows (false) or hides (true) under ActivityBanner.KEY_ACTIVITY_SHOW. */
    public static final String ACTION_ACTIVITY_STATE = "com.tormelin.action.ACTIVITY_STATE";
    /** Sent locally when a style list starts a touch scroll. */
    public static final String ACTION_LIST_SCROLL = "com.tormelin.action.LIST_SCROLL";
    /** Local broadcasts of the embedded pages: a pull-to-refresh began, a web page scrolled. */
    public static final String PULL_REFRESH_ACTION = "com.tormelin.action.PULL_REFRESH";
    public static final String ACTION_WEB_SCROLL = "com.tormelin.action.WEB_SCROLL";

    /** The system's notification switch for the app changed (seen on resume): the push badge is shown anew. */
    public static void onNotificationStateChanged() {
        PushNotificationManager.getInstance(ApplicationInit.appContext).scheduleBadgeUpdate();
    }

    /**
     * Static reference to the live shell: set early in onCreate and cleared in onDestroy. Callers
     * such as wizardListener see null outside that window.
     */
    public static Changdu instance;
    private static final String TAG = "Changdu";
    private final boolean enabled = false;
    /**
     * Runs after a wizard is dismissed. Only when the next wizard in line is shelf_manager does it
     * show the shelf guide on the current instance.
     */
    private final WizardHelper.OnWizardDismissListener wizardListener =
            new WizardHelper.OnWizardDismissListener() {
                @Override
                public void onDismiss(WizardHelper.Wizard nextWizard) {
                    if (nextWizard == WizardHelper.Wizard.shelf_manager) {
                        BookShelfNames.showShelfGuide(Changdu.instance);
                    }
                }
            };
    @IdRes
    private int selectedTabId = R.id.changdu_tab_book_shelf;
    /**
     * Null from onDestroy on; every poster checks it first, so late callbacks become no-ops.
     */
    private MainHandler mainHandler;
    SignNotificationReceiver signReceiver;
    private LayoutShellBinding binding;

    /** The stub the store tab inflates its last-read menu into. */
    public AsyncViewStub getStoreLastReadMenuViewStub() {
        return binding == null ? null : binding.viewStubLastRead;
    }
    /**
     * sidePanel and mainView are created in onContentViewSet; until then they are null and callers
     * check. mainView wraps the drawer menu stub.
     */
    TopPanelHolder sidePanel;
    MenuViewHolder mainView;
    /**
     * Update helper, created on a fresh start in onCreate or lazily by showProductSwitcher. Every
     * activity result is forwarded to it first.
     */
    GoogleUpdateHelper tabRouter;
    /**
     * Created in onCreate before layout inflation, and cancelled and cleared in onDestroy. Request
     * helpers that use it assume that window.
     */
    private HttpHelper httpHelper;
    /**
     * Holds the shell weakly, so queued delayed messages do not keep a destroyed activity alive.
     * Each message's `what` goes to handleMainMessage.
     */
    private static class MainHandler extends Handler {
        private final WeakReference<Changdu> activityRef;

        MainHandler(Changdu activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Null once the activity has been collected; the message is then dropped silently.
            Changdu activity = activityRef.get();
            if (activity != null) {
                activity.handleMainMessage(msg.what);
            }
        }
    }
    /**
     * Its span count is set to the number of tabs in updateTabs, so each tab gets an equal share
     * of the bar's width.
     */
    private GridLayoutManager tabLayoutManager;
    private ChangduTabAdapter tabAdapter;
    /**
     * Time of the last back press that showed the exit toast. Zero means no pending second press.
     */
    private long lastBackPressTime;
    private ChangduActivityTab activityTab;
    private boolean drawerOpenedOnce;
    /**
     * URL handed to the store tab by an intent or updateUrlInBookStore. openBookStoreTab consumes
     * it and resets it to null.
     */
    private String pendingUrl = null;
    /**
     * Set when a URL should be handled by a store-tab reselect rather than a normal switch.
     * onTabReselected clears it on first use.
     */
    private boolean openStoreFromUrl = false;
    private final DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            // Fades the side panel content out as the drawer opens. Offset 0 gives alpha 1 and 0.5
            // gives 0.5; at 0.95 the result is 0.05, below 0.1, so it snaps to 0.
            float v = 1 - slideOffset * 1;
            if (v < 0.1f) {
                v = 0;
            }
            if (sidePanel != null) {
                // Any popup from the side panel is closed as soon as the drawer starts moving.
                sidePanel.dismissPopup();
                sidePanel.setContentAlpha(v);
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onDrawerOpened(View drawerView) {
            // Asks WizardHelper to show the first-menu wizard each time the drawer finishes
            // opening.
            wizardHelper.showWizard(Changdu.this, WizardHelper.Wizard.menu_first);
            if (drawerOpenedOnce) {
                drawerOpenedOnce = false;
            }
            SensorsDataAutoTrackHelper.trackDrawerOpened(drawerView);
        }

        @Override
        @SensorsDataInstrumented
        public void onDrawerClosed(View drawerView) {
            SensorsDataAutoTrackHelper.trackDrawerClosed(drawerView);
        }

        @Override
        public void onDrawerStateChanged(int newState) {
            // Each drag, settle or idle transition lets the menu view refresh itself.
            if (mainView != null) {
                mainView.onDrawerChanged();
            }
        }
    };
    private final WizardHelper wizardHelper = new WizardHelper();
    /**
     * Created in onCreate; it is resumed, paused and refreshed on tab switches, and receives
     * reward and ad-reduction callbacks.
     */
    private RewardHelper rewardHelper;
    /**
     * Task that cancelPendingTab removes from mainHandler when both are set.
     */
    private Runnable pendingRunnable;
    /**
     * True once user info has been applied successfully. Menu items and openUserEdit use it
     * together with the login state to decide between the real page and SwitchAccountActivity.
     */
    private boolean userInfoLoaded = false;

    /**
     * Set by openBookStoreFromAction. On a later store switch with a back stack, it makes
     * openBookStoreTab unwind to the root and reopen the store.
     */
    private boolean openStoreOnResume = false;
    private boolean hasUnreadMessage = false;
    /**
     * Read once in onCreate. When false, opening the store toggles the store tab's red dot.
     */
    private boolean showStoreTabFirst = true;
    /**
     * False while checkWizardAndTabs is performing a forced tab jump; syncTab ignores requests
     * until a later check finds no jump flag.
     */
    private boolean tabClickEnabled = true;
    /**
     * Once-only flag for offering the downloaded update bar from onChildActivityChanged in product
     * mode 1.
     */
    private boolean necessaryTipsShown = false;


    public int getSelectedTabId() {
        return selectedTabId;
    }

    /** Each tab keeps its own stack of pages, keyed by the tab's id. */
    @Override
    public int getBaseStackId() {
        return selectedTabId;
    }

    /**
     * Same check as isMenuOpen, but without the exception guard. It is used only inside
     * handleMainMessage.
     */
    private boolean isMenuDrawerOpen() {
        if (binding == null) return false;
        return binding.drawerLayout.isDrawerOpen(binding.menu);
    }

    public boolean isMenuOpen() {
        if (binding == null) return false;
        try {
            return binding.drawerLayout.isDrawerOpen(binding.menu);
        } catch (Exception e) {
            // 避免 isDrawerOpen 意外抛出
            return false;
        }
    }

    /**
     * Returns true only when it actually closed the drawer, so callers such as
     * onOptionsItemSelected and toggleDrawer can treat the event as consumed.
     */
    private boolean closeMenuDrawerIfOpen() {
        if (binding == null) return false;
        if (binding.drawerLayout.isDrawerOpen(binding.menu)) {
            binding.drawerLayout.closeDrawer(binding.menu);
            return true;
        }

        return false;
    }

    /**
     * Opens the drawer and tells the menu view straight away, before any drawer state callback
     * arrives.
     */
    private boolean openMenuDrawer() {
        if (binding == null) return false;
        binding.drawerLayout.openDrawer(binding.menu);
        if (mainView != null) {
            mainView.onDrawerChanged();
        }
        return true;
    }

    /**
     * Clicks within 350 ms of the previous one, keyed by the drawer's hash code, are ignored. Only
     * the opening path records a side-menu click, with position 10.
     */
    public void toggleDrawer(boolean animate) {
        if (binding == null) return;
        if (!CommonUtils.checkClickInterval(binding.drawerLayout.hashCode(), 350))
            return;
        if (!closeMenuDrawerIfOpen()) {
            openMenuDrawer();
            SaTracker.trackElementClick(binding.drawerLayout, SaConst.SIDE_MENU.value, null, false,
                    new TrackingParams.Builder().position(10).build());
        }
    }

    /**
     * The POST_NOTIFICATIONS runtime permission exists only from API 33. The request is skipped
     * unless both the device and the app's target SDK are at that level, and it is asked 5 s after
     * creation. The result callbacks do nothing.
     */
    private void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return;
        int targetSdk = getApplicationInfo().targetSdkVersion;
        if (targetSdk < Build.VERSION_CODES.TIRAMISU) return;

        WeakReference<Changdu> activityRef = new WeakReference<>(Changdu.this);
        if (mainHandler != null)
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The weak reference lets the delayed request skip itself if the shell has
                    // been collected in the meantime.
                    AbsActivityGroup activity = activityRef.get();
                    if (activity == null) return;
                    activity.requestPermission(new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, new PermissionCallback() {
                        @Override
                        public void onPermissionsGranted(String[] strings) {
                            // 权限通过
                        }

                        @Override
                        public void onPermissionsDenied(String[] strings) {
                            // 权限拒绝
                        }
                    });
                }
            }, 5000);
    }

    /**
     * Returns false when cls is StyleActivity or one of its supertypes, and true for every other
     * class. How the group applies the flag is decided in the base class.
     */
    protected boolean shouldClearTop(Class<? extends Activity> cls) {
        return !cls.isAssignableFrom(StyleActivity.class);
    }

    /**
     * Runs the last-read ndaction URL through the shared click executor instead of opening a fixed
     * page.
     */
    private void openLastReadAction() {
        ViewClickUtils.getInstance().execute(this, LastReadNdAction.getLastReadUrl());
    }

    /**
     * With no session, auto-login runs first; success goes through applyUserInfo, which itself
     * loads full user info and the topic list. Failure shows the network toast. With a session,
     * both loads start directly.
     */
    private void loginAndLoadUserInfo() {
        if (SessionManager.current == null) {
            // 用户未登录，进行自动登录
            WeakReference<Changdu> activityRef = new WeakReference<>(this);
            AutoLoginHandle.INSTANCE.autoLogin(this, false, new LoginCallback() {
                @Override
                public void onFailed() {
                    Changdu activity = activityRef.get();
                    if (ActivityUtil.isInvalid(activity)) return;
                    activity.showNetConnectFail();
                }

                @Override
                public void onSuccess(ProtocolData.GetUserInfoResponse response) {
                    Changdu activity = activityRef.get();
                    if (ActivityUtil.isInvalid(activity)) return;
                    activity.applyUserInfo();
                }
            });
        } else {
            loadUserInfo();
            loadTopicQuick();
        }
    }

    /**
     * Requests protocol 10004 through a cache path built from the request code. It is not
     * force-pulled, so cached data can answer. Errors are ignored, and results reach the menu only
     * if the activity is still valid.
     */
    private void loadTopicQuick() {
        if (httpHelper == null) {
            return;
        }
        String strCacheKey = DataCacheUtil.getNdDataPath(10004, null, null, ProtocolData.TopicQuickResponse.class);
        WeakReference<Changdu> weakActivity = new WeakReference<>(this);
        httpHelper.<ProtocolData.TopicQuickResponse>builder()
                .setDataClass(ProtocolData.TopicQuickResponse.class)
                .setTag(10004)
                .setUrlBuilder(new NetWriter())
                .setForcePull(false)
                .setFilePath(strCacheKey)
                .setCallback(new HttpCallback<ProtocolData.TopicQuickResponse>() {

                    @Override
                    public void onPulled(ProtocolData.TopicQuickResponse result) {
                        Changdu activity = weakActivity.get();
                        if (ActivityUtil.isInvalid(activity))
                            return;
                        activity.applyTopicQuick(result);
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable error) {
                        // 不需要处理错误
                    }
                })
                .getCall();
    }

    /**
     * Binds an empty MenuData only while the menu stub is not yet inflated, so a later bind with
     * real data is not overwritten.
     */
    private void initPopupMenu() {
        if (mainView != null && !mainView.isInflated()) {
            mainView.bind(new MenuViewHolder.MenuData());
        }
    }

    /**
     * Does nothing unless logged in. The fetch blocks on a network thread and the result is posted
     * back to the UI thread. Validity is checked on both threads, since the activity can be
     * destroyed between the fetch and the post.
     */
    private void loadUserInfo() {
        if (SessionManager.isLoggedIn()) {
            WeakReference<Changdu> activityRef = new WeakReference<>(this);
            // 加载用户最新信息
            NetExecutors.get().execute(new Runnable() {
                @Override
                public void run() {
                    final ProtocolData.GetUserInfoResponse response = UserInfoManager.fetchUserInfo();
                    final Changdu activity = activityRef.get();

                    if (ActivityUtil.isInvalid(activity))
                        return;

                    ActivityRunner.post(activity, new Runnable() {
                        @Override
                        public void run() {
                            Changdu activity = activityRef.get();
                            if (ActivityUtil.isInvalid(activity))
                                return;
                            activity.handleUserInfoLoaded(response);


                        }
                    });
                }
            });
        }
    }

    /**
     * The tab bar gets one column per tab. The previously selected tab is re-selected if it is
     * still in the list; otherwise the shelf is. For example, if the personal tab was selected and
     * the server hid it, the shelf becomes selected.
     */
    private void updateTabs(final List<ChangduTabAdapter.TabData> dataArray) {
        if (binding == null) return;                // 界面已销毁 → 不更新
        if (dataArray == null) return;
        tabLayoutManager.setSpanCount(dataArray.size());
        tabAdapter.setDataArray(dataArray);

        boolean hasSelectedTab = false;
        for (ChangduTabAdapter.TabData tab : dataArray) {
            if (selectedTabId == tab.id) {
                hasSelectedTab = true;
                selectTab(selectedTabId);
                break;
            }
        }
        if (!hasSelectedTab) {
            selectTab(R.id.changdu_tab_book_shelf);
        }
        // Exposure tracking runs after the adapter has laid out the new tabs.
        postWork(new Runnable() {
            @Override
            public void run() {
                ViewExposeUtils.exposeVisible(binding.tabs);
            }
        });
    }

    /**
     * Listens for the sign-success broadcast. Registration failures are swallowed, leaving
     * signReceiver set but unregistered; unregisterSignReceiver tolerates that.
     */
    private void registerSignReceiver() {
        try {
            signReceiver = new SignNotificationReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(SignHelper.ACTION_SIGN_SUCCESS);//签到成功广播
            ReceiverRegistrar.register(this, signReceiver, filter);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Called after every tab click. It only acts when there is no session, and unlike
     * loginAndLoadUserInfo a failed auto-login is silent.
     */
    private void refreshLoginState() {
        if (SessionManager.current == null) {
            // 用户未登录，进行自动登录
            WeakReference<Changdu> activityRef = new WeakReference<>(this);
            AutoLoginHandle.INSTANCE.autoLogin(this, false, new LoginCallback() {
                @Override
                public void onFailed() {

                }

                @Override
                public void onSuccess(ProtocolData.GetUserInfoResponse response) {
                    Changdu activity = activityRef.get();
                    if (ActivityUtil.isInvalid(activity)) return;
                    activity.applyUserInfo();
                }
            });
        }
    }

    /**
     * Force-pulls protocol 601 and stores isHideGoogle in default preferences; errors leave the
     * stored value unchanged. httpHelper must already exist, which onCreate ensures before the
     * layout inflation that leads here.
     */
    private void loadHideGoogleFlag() {
        NetWriter netWriter = new NetWriter();
        httpHelper.<ProtocolData.Response_601>builder()
                .setDataClass(ProtocolData.Response_601.class)
                .setUrlBuilder(netWriter)
                .setTag(601)
                .setForcePull(true)
                .setCallback(new HttpCallback<ProtocolData.Response_601>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_601 result) {
                        if (result != null) {
                            PreferenceHelper.getDefault().putBoolean("IS_HIDE_GOOGLE", result.isHideGoogle);
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable error) {
                    }
                })
                .getCall();
    }


    /**
     * Used by the shelf and last-read tabs, so the keyboard pans the window and starts hidden
     * there.
     */
    private void setSoftInputAdjust() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Static so it can run from exitApp's final task and from background threads. It cancels only
     * the primary push notification id.
     */
    private static void cancelNotification() {
        // 清除消息推送
        NotificationManager nm = (NotificationManager) ApplicationInit.appContext
                .getSystemService(NOTIFICATION_SERVICE);
        nm.cancel(PushNotificationManager.NOTIFY_CHANNEL_PRIMARY);
    }

    /**
     * onCreate passes true so the system service call happens on a network executor thread.
     */
    private void cancelNotificationAsync(boolean async) {
        if (async) {
            // 清除消息推送
            NetExecutors.get().execute(new Runnable() {
                @Override
                public void run() {
                    cancelNotification();
                }
            });
        } else {
            cancelNotification();
        }
    }

    /**
     * The side panel is hidden while the welfare page is the current child. If the current child
     * cannot be read, the panel is left as it is.
     */
    private void updateWelfareTabState() {
        Activity activity = null;
        try {
            activity = getCurrentActivity();
        } catch (Exception e) {
        }
        if (activity != null) {
            boolean isWelfareActivity =
                    activity instanceof WelfareActivity;
            if (sidePanel != null) {
                sidePanel.setPanelVisible(!isWelfareActivity);
            }
        }
    }


    /**
     * Loops as many times as the stack had entries at the start. Each pass asks the stack for an
     * activity not hosted by this group and finishes it, so pages opened outside the shell close
     * before a forced tab jump.
     */
    private void finishOtherActivities() {
        final int count = ActivityStack.getInstance().size();
        for (int i = 0; i < count; i++) {
            BaseActivity a =
                    ActivityStack.getInstance().find(new ActivityStack.Filter() {
                        @Override
                        public boolean accept(BaseActivity activity) {
                            if (activity != null && activity.getParent() != Changdu.this) {
                                return true;
                            }
                            return false;
                        }
                    });

            if (a != null) {
                a.finish();
            }
        }
    }


    /**
     * When the layout is not ready, or the drawer was open and got closed, the item is consumed.
     * Only otherwise does the base class see it. Every path records the menu click.
     */
    @Override
    @SuppressLint("NewApi")
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        }

        if (binding == null) {
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        //推出首页侧边栏
        if (closeMenuDrawerIfOpen()) {
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean retV = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return retV;
    }


    /**
     * Every child activity class may be cached by the group.
     */
    protected boolean shouldCache(Class cls) {
        return true;
    }


    /**
     * Only store entries (BookStoreActivity or its supertypes) are kept alive.
     */
    protected boolean shouldKeepAlive(AbstractActivityGroup.ActivityEntry ca) {
        if (ca.activityClass.isAssignableFrom(BookStoreActivity.class)) {
            return true;
        }
        return false;
    }

    /**
     * On the shelf, the MENU key toggles the drawer on key-down. Both down and up are consumed, so
     * the key never reaches the child.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Activity a = getCurrentActivity();
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && a != null
                && a instanceof BookShelfActivity) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                toggleDrawer(true);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    protected boolean enableSwipeBack() {
        return false;
    }


    /**
     * Clears the tab jump flags so the next launch does not jump, marks the stack as exiting, then
     * pops and finishes every activity. The teardown of the update state, stack, databases and
     * notification runs later through ActivityRunner and ends the process; errors there are
     * reported, not thrown.
     */
    private void exitApp() {
        NoteNotifier.INSTANCE.cancel(getApplicationContext());

        TabJumpFlags.setJumpStore(false);
        TabJumpFlags.setJumpShelf(false);
        TabJumpFlags.setJumpWelfare(false);
        final int count = ActivityStack.getInstance().size();
        ActivityStack.getInstance().exiting = true;
        for (int i = 0; i < count; i++) {
            BaseActivity a = ActivityStack.getInstance().pop();
            if (a != null) {
                a.finish();
            }
        }
        DrawablePulloverFactory.destroyCache();
        ActivityRunner.post(new Runnable() {
            @Override
            public void run() {
                try {
                    GoogleUpdateHelper.resetUpdateReady();
                    ActivityStack.getInstance().clear();
                    DatabaseHelper.closeAll();
                    cancelNotification();
                    System.exit(0);
                } catch (Throwable e) {
                    AnalyticsHelper.reportError(e);
                }
            }
        });
    }

    /**
     * Two presses less than EXIT_INTERVAL apart exit. For example, a press at 10000 ms stores the
     * time and toasts, and a press at 11500 ms (1500 < 2000) exits. A press at 13000 ms would
     * instead toast again and become the new first press.
     */
    private void handleBackExit() {
        if ((System.currentTimeMillis() - lastBackPressTime) < EXIT_INTERVAL) {
            // Reset so that a third quick press after exit has started is not counted as another
            // double press.
            lastBackPressTime = 0;// 重置变量
            exitApp();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtil.show(R.string.exit_tip);
        }
    }

    /**
     * Builds the NECESSARY tip and shows it only if it is not already showing. Back or cancel
     * finishes this activity; confirm does nothing here.
     */
    private synchronized void showNecessaryTips() {
        TipBuilder builder = new TipBuilder(this);
        builder.setType(TipsType.NECESSARY);
        Tip necessaryTips = builder.create();

        if (necessaryTips != null && !necessaryTips.isShowing()) {
            necessaryTips.show(new TipListener() {
                @Override
                public void onKey(int code, KeyEvent rawEvent) {
                    if (code == KeyEvent.KEYCODE_BACK) {
                        // 返回键关闭
                        finish();
                    }
                }

                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        }
    }

    /**
     * The event is always logged, but signing in and the point-centre action run only with a
     * connection. An empty action preference skips the action step.
     */
    private void checkIn() {
        AnalyticsManager.getInstance().onEvent(this, "check_in", null);
        if (NetworkUtils.isNetConnected()) {
            SignHelper.signIn();
            String action = PreferenceHelper.getDefault().getString("POINT_CENTER_ACTION", ""); // 签到action
            if (!StringUtil.isEmpty(action)) {
                ViewClickUtils.getInstance().execute(this, action);
            }
        }
    }

    /**
     * Builds one TabData per id in the changdu_tabs_ids array, keeping array order. An id that
     * matches no case still produces a tab, with a null title and icon 0.
     */
    private static List<ChangduTabAdapter.TabData> createTabList() {
        List<ChangduTabAdapter.TabData> tabs = new ArrayList<>();
        int[] tabIds = ResourceUtil.getIntArray(R.array.changdu_tabs_ids);
        for (@IdRes int id : tabIds) {
            String title = null;
            @DrawableRes int icon = 0;
            switch (id) {
                case R.id.changdu_tab_book_shelf:
                    title = ResourceUtil.getString(R.string.label_bookcase);
                    icon = R.drawable.tab_shelf_selector;
                    break;
                case R.id.changdu_tab_book_store:
                    title = ResourceUtil.getString(R.string.pad_text_shop);
                    icon = R.drawable.tab_shop_selector;
                    break;
                case R.id.changdu_tab_personal:
                    title = ResourceUtil.getString(R.string.personal_label);
                    icon = R.drawable.tab_personal_selector;
                    break;
                case R.id.changdu_tab_last_read:
                    title = ResourceUtil.getString(R.string.label_last);
                    icon = R.drawable.tab_last_selector;
                    break;
                case R.id.changdu_tab_welfare:
                    title = ResourceUtil.getString(R.string.welfare_center);
                    icon = R.drawable.tab_welfare_selector;
                    break;
            }
            ChangduTabAdapter.TabData data = new ChangduTabAdapter.TabData();
            data.id = id;
            data.text = title;
            data.drawableId = icon;
            data.viewType = 0;
            tabs.add(data);
        }
        return tabs;
    }

    /**
     * The agreement flag is not used; the necessary-tips dialog is shown in both cases.
     */
    public void onNecessaryTipsClick(boolean isAgree) {
        showNecessaryTips();
    }

    /**
     * Tab switches start by closing any side-panel popup.
     */
    public void checkInFromTab() {
        if (sidePanel != null) {
            sidePanel.dismissPopup();
        }
    }

    /**
     * May be called from a background thread (see onChildActivityChanged). The message moves the
     * wizard check to the main thread.
     */
    public void requestWizardCheck() {
        if (mainHandler != null) {
            mainHandler.sendEmptyMessage(MSG_SHOW_WIZARD);
        }
    }

    /**
     * Polls every 3 s until PayConst.initTime is positive, then runs home task 1 once. Polling
     * stops if the handler is gone or the activity has been collected.
     */
    private void scheduleAdCheck() {
        Activity activity = this;
        if (ActivityUtil.isInvalid(activity)) return;

        WeakReference<Activity> weakActivity = new WeakReference<>(activity);
        if (PayConst.initTime > 0) {
            HomeTasks.run(1);
        } else {
            if (mainHandler != null)
                mainHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Activity activity = weakActivity.get();
                        if (activity == null) return;
                        ((Changdu) activity).scheduleAdCheck();
                    }
                }, 3000);
        }
    }

    /**
     * Runs on a network executor. Creation failures are ignored, so the file simply stays missing
     * until the next start.
     */
    private void ensureCacheFile() {
        NetExecutors.get().execute(new Runnable() {
            @Override
            public void run() {
                File f = new File(PathUtils.getRootPath() + File.separator + File.separator + CACHE_FILE_NAME);
                if (!f.isFile()) {
                    try {
                        f.createNewFile();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Returns 3 when no gender has been stored. initGenderAndPrefs reads the same key with -1 as
     * its default.
     */
    private int getFirstSelectGender() {
        return PreferenceHelper.getDefault()
                .getInt("first_select_gender", 3);
    }

    /**
     * Feeds a fixed sample push message into the push manager, as if it had just arrived, then
     * opens the user edit page.
     */
    private void showTestMessage(View v) {
        PushNotificationManager.getInstance(v.getContext())
                .processMessage(PushNotificationManager.parseMsgInfo("{\"act\":\"ndaction:readmsg(userid=112056314&nick=\u6d88\u606f\u52a9\u624b&headurl=https://cdn.example/reader_pro_ft/4/112056314.jpg%3f1595244176,TrackPosition=%7b%22position%22%3a15240000%2c%22index%22%3a0%2c%22moduleid%22%3a%22SystemPushMessage%22%2c%22modulename%22%3a%22SystemPushMessage%22%2c%22type%22%3a0%2c%22serial%22%3a0%2c%22sendid%22%3a%22%22%2c%22extData%22%3a%22%7b%5c%22push%5c%22%3a7%2c%5c%22id%5c%22%3a3%2c%5c%22logId%5c%22%3a1099954351109046272%7d%22%2c%22style%22%3a%22%22%2c%22bookname%22%3a%22%22%2c%22bookid%22%3a0%2c%22chapterid%22%3a0%2c%22itemcount%22%3a0%7d)\",\"badge\":\"1\",\"badgeCount\":1,\"head\":\"https://cdn.example/reader_pro_ft/4/112056314.jpg?1595244176\",\"isvip\":0,\"msg\":\"\u7c64\u5230\u6210\u529f\uff0110\u79ae\u5238\u5df2\u5230\u8cec\uff0c\u53ef\u524d\u5f80\u80cc\u5305\u67e5\u6536\",\"msgid\":142813532,\"newMsg\":\"\",\"nick\":\"\u6d88\u606f\u52a9\u624b\",\"source\":0,\"touid\":0,\"ts\":\"2023-04-24 15:05:53\",\"ts2\":638179455534639488,\"type\":1,\"uid\":112056314}"),
                        true, "\u6d4b\u8bd5");

        openUserEdit();
    }

    /**
     * Handles a tap on the already selected tab. On the store it first honours a pending URL, then
     * unwinds the stack or refreshes the store. On the shelf it scrolls to top, and on welfare it
     * does nothing if welfare is already showing.
     */
    private void onTabReselected(@IdRes int id) {
        switch (id) {
            case R.id.changdu_tab_book_store:
                CommonUtils.onBookStoreReselected(this);
                Activity baseActivity = getCurrentActivity();
                // A URL arrived with openStoreFromUrl set. BOOK_SHOP returns to the store root: a
                // search page is popped first, a style page is replaced by the store, and an
                // existing store refreshes. Any other URL opens a StyleActivity.
                if (openStoreFromUrl) {
                    openStoreFromUrl = false;
                    if (!TextUtils.isEmpty(pendingUrl)
                            && pendingUrl.equals(BOOK_SHOP)) {
                        if (baseActivity instanceof SearchActivity) {
                            AbstractActivityGroup.ActivityGroupHelper.popTopOfGroup(baseActivity);
                            baseActivity = getCurrentActivity();
                        }
                        if (baseActivity instanceof StyleActivity) {
                            openActivity(BookStoreActivity.class, null,
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            AbstractActivityGroup.removeActivityOf(this, baseActivity.getClass().getName());
                        } else if (baseActivity instanceof BookStoreActivity) {
                            BookStoreActivity storeActivity =
                                    (BookStoreActivity) baseActivity;
                            storeActivity.refreshCurrentView();
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("code_visit_url",
                                pendingUrl);
                        openActivity(StyleActivity.class, bundle,
                                Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    }
                    return;
                }
                // With no pending URL, a deeper stack is unwound to its root; only when already at
                // the store root is the page refreshed.
                if (canGoBack()) {
                    finishToRoot();
                    return;
                } else if (baseActivity instanceof BookStoreActivity) {
                    BookStoreActivity storeActivity = (BookStoreActivity) baseActivity;
                    storeActivity.refreshCurrentView();
                }
                break;
            case R.id.changdu_tab_book_shelf:
                baseActivity = getCurrentActivity();
                if (baseActivity != null && baseActivity instanceof BookShelfActivity) {
                    BookShelfActivity shelfActivity = (BookShelfActivity) baseActivity;
                    // 滚动到顶部
                    shelfActivity.scrollToTop();
                } else {
                    openActivity(BookShelfActivity.class, null,
                            Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }
                break;
            case R.id.changdu_tab_welfare:
                baseActivity = getCurrentActivity();
                if (baseActivity != null && baseActivity instanceof WelfareActivity) {
                    return;
                } else {
                    openActivity(WelfareActivity.class, null,
                            Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }
                break;
        }
    }

    /**
     * When logged in with info loaded, the session's profile fields are passed as extras to
     * UserEditActivity. Otherwise the user is sent to SwitchAccountActivity. The gender extra
     * comes from local preferences, not the session.
     */
    private void openUserEdit() {
        if (SessionManager.isLoggedIn()
                && userInfoLoaded) {
            Intent iCenter = new Intent(this, UserEditActivity.class);
            UserSessionInfo session = SessionManager.current;
            iCenter.putExtra("name", session.nickName);
            iCenter.putExtra("gender", getFirstSelectGender());
            iCenter.putExtra("account", session.getAccount());
            iCenter.putExtra("money", session.getMoney());
            iCenter.putExtra("giftMoney", session.getGiftMoney());
            iCenter.putExtra("vipscore", session.getAcc());
            iCenter.putExtra("viplv", session.getVipLv());
            iCenter.putExtra("infoUrl", session.getInfoUrl());
            iCenter.putExtra("eMail", session.getEmail());
            iCenter.putExtra("EMAIL_BIND_STATE", session.isEmailBoundStatus());
            iCenter.putExtra("facebook", session.getFacebook());
            iCenter.putExtra("isAutoAccount ", session.isAutoAccount());
            iCenter.putExtra("explv", session.getExpLv());
            iCenter.putExtra("userImg", CommonUtils.fixImageUrl(session.getUserHeadImg()));
            iCenter.putExtra("phone", session.phone);
            iCenter.putExtra("expImg", session.getExpImg());
            iCenter.putExtra("birthday", session.getBirthday());
            iCenter.putExtra("province", session.getProvince());
            iCenter.putExtra("city", session.getCity());
            iCenter.putExtra("country", session.getCountry());
            iCenter.putExtra("introduce", session.getIntroduction());
            startActivityForResult(iCenter, REQUEST_USER_EDIT);
        } else {
            startActivityForResult(new Intent(this,
                    SwitchAccountActivity.class), REQUEST_SWITCH_ACCOUNT);
        }
    }

    /**
     * Does the work of a tab change. `animate` is true only for user clicks (selectTabData from
     * the adapter) and gates the analytics, the shelf refresh, the update bar and the activity-tab
     * check; programmatic selectTab calls pass false.
     */
    private void switchToTab(ChangduTabAdapter.TabData data, boolean animate) {
        checkInFromTab();
        if (sidePanel != null && animate) {
            sidePanel.resetState();
        }

        boolean isHomeTab = data.id == R.id.changdu_tab_book_shelf;
        // The drawer can be swiped open only on the shelf; other tabs keep it locked closed.
        setDrawerLockState(isHomeTab);
        boolean hidePanel = false;
        boolean updatePanel = true;
        switch (data.id) {
            case R.id.changdu_tab_book_store:
                AnalyticsHelper.setPosition(30000000L);
                openBookStoreTab();
                break;
            case R.id.changdu_tab_book_shelf:// 用户书架
                try {
                    openActivity(BookShelfActivity.class,
                            null, Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                } catch (Exception e) {
                }
                if (animate) {
                    // On a user switch to the shelf, user info is refreshed if the last refresh
                    // was more than 60 s ago. For example, 90000 ms since the last refresh
                    // triggers it. A stored time of 0 means never refreshed and skips it.
                    boolean needRefresh = false;
                    long lastTabReSelectTime =
                            UserInfoManager.getLastRefreshTime();
                    if (lastTabReSelectTime != 0) {
                        needRefresh =
                                SystemClock.elapsedRealtime() - lastTabReSelectTime > 60000;
                    }
                    if (needRefresh) {
                        UserInfoManager.refresh();
                    }
                    AnalyticsHelper.setPosition(20000000L);
                    JSONObject active = new JSONObject();
                    try {
                        // The exposure event carries the shelf position and uses the stored user
                        // group type as its module id; JSON errors leave those fields out.
                        active.put("position", 20000001);
                        active.put("moduleid",
                                PreferenceHelper.getDefault().getInt("KEY_USER_GROUP_TYPE", 0));

                    } catch (Throwable e) {
                    }
                    AnalyticsHelper.trackExpose(active.toString(), null);
                }
                setSoftInputAdjust();
                break;
            case R.id.changdu_tab_personal:// 个人中心
                if (animate) AnalyticsHelper.setPosition(40000000L);
                openActivity(Personal2Activity.class, null,
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                break;
            case R.id.changdu_tab_last_read:
                openLastReadAction();
                setSoftInputAdjust();
                break;
            // The middle tab only runs its href action and tracks it. updatePanel is false so the
            // side panel keeps its visibility, since the selected page does not change.
            case R.id.changdu_tab_middle_act:
                ViewClickUtils.executeAction(this, data.href, null);
                TrackingHelper.trackExpose(this, "", data.sensorsData, SaConst.TAB_MIDDLE_ACT.value);
                String cPosString = NdActionParser.getPosition(data.href);

                TrackingParams saParams = new TrackingParams.Builder().sensorsData(data.sensorsData).build();
                TrackingHelper.trackClick(this, cPosString, SaConst.TAB_MIDDLE_ACT.value, false, saParams);
                updatePanel = false;
                break;
            case R.id.changdu_tab_welfare:
                AnalyticsHelper.setPosition(90000000L);
                Bundle bundle = new Bundle();
                Activity topActivity = getCurrentActivity();
                // Welfare is opened only if it is not already on top; the side panel is hidden for
                // it.
                if (topActivity == null || !(topActivity instanceof WelfareActivity)) {
                    openActivity(WelfareActivity.class, bundle,
                            Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }
                hidePanel = true;
                break;

        }
        if (sidePanel != null && updatePanel) {
            sidePanel.setPanelVisible(!hidePanel);
        }
        if (animate) {
            // A downloaded update's bar is offered on user tab switches unless this is product
            // mode 1 with no update ready.
            if (ApplicationInit.productMode != 1 || GoogleUpdateHelper.updateReady) {
                GoogleUpdateHelper.checkDownloadedUpdate(this);
            }
            activityTab.checkDataValid();
        }
        // Reward state is refreshed on every switch, programmatic or not.
        if (rewardHelper != null) {
            rewardHelper.refresh();
        }
    }

    private void refreshSettings() {
        SettingManager.refresh();
    }

    /**
     * With a pending URL, BOOK_SHOP opens the store root and any other value opens a
     * StyleActivity; the URL is then cleared. Without one, a store with a back stack either
     * unwinds and reopens (when openStoreOnResume is set) or shows its top page; an empty stack
     * opens the store.
     */
    private void openBookStoreTab() {
        if (pendingUrl != null) {
            boolean isBookStoreUrl = pendingUrl.equals(BOOK_SHOP);
            if (isBookStoreUrl) {
                openActivity(BookStoreActivity.class, null,
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                if (!showStoreTabFirst) {
                    tabAdapter.setRedDot(R.id.changdu_tab_book_store, false);
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("code_visit_url",
                        pendingUrl);
                openActivityNamed(null, StyleActivity.class, bundle,
                        Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT, false);
            }
            pendingUrl = null;
        } else {
            if (canGoBack()) {
                try {
                    if (openStoreOnResume) {
                        finishToRoot();
                        openActivity(BookStoreActivity.class, null, Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        openStoreOnResume = false;
                        if (!showStoreTabFirst) {
                            tabAdapter.setRedDot(R.id.changdu_tab_book_store, true);
                        }
                    } else {
                        showTopActivity();
                    }
                } catch (Throwable ignore) {
                }
            } else {
                openActivity(BookStoreActivity.class, null, Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                if (!showStoreTabFirst) {
                    tabAdapter.setRedDot(R.id.changdu_tab_book_store, false);
                }
            }
        }
    }

    /**
     * selectTab runs the switch first, so openStoreOnResume is still false for that switch and
     * takes effect on the next store switch that finds a back stack.
     */
    public void openBookStoreFromAction() {
        selectTab(R.id.changdu_tab_book_store);
        openStoreOnResume = true;
    }

    /**
     * An empty URL is ignored entirely. Otherwise the drawer is closed and the store tab selected;
     * needAnim decides whether a later reselect treats the URL as pending.
     */
    public void updateUrlInBookStore(String url, boolean needAnim) {
        pendingUrl = url;
        if (!TextUtils.isEmpty(pendingUrl)) {
            if (isMenuOpen()) {
                toggleDrawer(false);
            }
            openStoreFromUrl = needAnim;
            selectTab(R.id.changdu_tab_book_store);
        }
    }


    /**
     * Programmatic selection: the animate flag is false, so click-only analytics and checks are
     * skipped.
     */
    public void selectTab(@IdRes int id) {
        selectTabInternal(id, false);
    }

    /**
     * Before the layout is bound, only the id is recorded, so the tab is applied when updateTabs
     * runs. The TabData built here carries just the id, which is why the middle tab, needing href,
     * is selected through selectTabData instead.
     */
    public void selectTabInternal(@IdRes int id, boolean resetIcon) {
        if (binding == null) {
            if (id != R.id.changdu_tab_middle_act && id != R.id.changdu_tab_last_read) {
                selectedTabId = id;
            }
            return;
        }
        ChangduTabAdapter.TabData data = new ChangduTabAdapter.TabData();
        data.id = id;

        if (id != R.id.changdu_tab_middle_act && id != R.id.changdu_tab_last_read) {
            tabAdapter.selectTab(id);
            ViewExposeUtils.resetExpose(binding.tabs);
            selectedTabId = id;
        }
        switchToTab(data, resetIcon);
    }

    /**
     * Used by tab clicks. It keeps the full TabData so the middle tab's href and sensorsData reach
     * switchToTab.
     */
    public void selectTabData(ChangduTabAdapter.TabData data, boolean resetIcon) {
        if (binding == null) return;
        if (data.id != R.id.changdu_tab_middle_act && data.id != R.id.changdu_tab_last_read) {
            tabAdapter.selectTab(data.id);
            ViewExposeUtils.resetExpose(binding.tabs);
            selectedTabId = data.id;
        }
        switchToTab(data, resetIcon);
    }

    /**
     * True lets the drawer be swiped open; false keeps it closed and locked.
     */
    public void setDrawerLockState(boolean lock) {
        if (binding != null) {
            binding.drawerLayout.setDrawerLockMode(lock ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * Ignored during a forced jump. With autoTab, the given tab is selected. Otherwise only the
     * highlight is synced to the current child: shelf to shelf, and store, search or style pages
     * to the store tab; other children leave it unchanged.
     */
    public void syncTab(boolean autoTab, int current) {
        if (!tabClickEnabled) {
            //过滤全局变量为false时的点击
            return;
        }
        if (binding == null) return;
        if (autoTab)
            selectTab(current);
        else {
            Activity a = getCurrentActivity();
            if (a == null || binding.tabs == null) return;
            if (a instanceof BookShelfActivity) {
                tabAdapter.selectTab(R.id.changdu_tab_book_shelf);
                ViewExposeUtils.resetExpose(binding.tabs);
            } else if (a instanceof BookStoreActivity
                    || a instanceof SearchActivity) {
                tabAdapter.selectTab(R.id.changdu_tab_book_store);
                ViewExposeUtils.resetExpose(binding.tabs);
            } else if (a instanceof StyleActivity) {
                tabAdapter.selectTab(R.id.changdu_tab_book_store);
                ViewExposeUtils.resetExpose(binding.tabs);
            }
        }
    }

    /**
     * Removes the stored runnable from the handler only when both exist, then forgets it.
     */
    public void cancelPendingTab() {
        if (pendingRunnable != null && mainHandler != null) {
            mainHandler.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
    }

    /** The bottom tabs hide while the shelf page is in edit mode. */
    public void refreshTabState() {
        // Looks up the shelf page through the activity stack, since it may not be the current
        // child, and hides the bottom bar while it is editing.
        BaseActivity activity = ActivityStack.getInstance().find(new BookShelfFilter(this));
        if (activity instanceof BookShelfActivity) {
            setBottomBarHidden(activity, ((BookShelfActivity) activity).isEditing());
        }
    }

    /** The shelf's menu stub on the shell, so its popup covers the tabs too. */
    public AsyncViewStub getShelfMenuViewStub() {
        return binding == null ? null : binding.shelfCommonMenu;
    }

    /**
     * The shelf toolbar shows a red corner when there are unread messages, new comments or no
     * signed-in state. For example, with no session at all, needBind is true and the corner shows.
     */
    public void refreshMenuState() {
        UserSessionInfo session = SessionManager.current;
        final boolean needBind = session == null || !session.signIn;
        boolean needCheckIn = session != null && session.newCommentCount > 0;
        boolean showRedCorner = hasUnreadMessage || needCheckIn || needBind;
        refreshShelfEdit(showRedCorner);
    }

    /**
     * Deferred to an idle moment, because the shelf page may still be busy when this is called.
     */
    private void refreshShelfEdit(final boolean showRed) {
        workOnIdle(() -> {
            updateShelfEditState(showRed);
        });
    }

    private void updateShelfEditState(boolean showRed) {
        BaseActivity activity = ActivityStack.getInstance().find(new BookShelfFilter(this));
        if (activity != null && activity instanceof BookShelfActivity) {
            ((BookShelfActivity) activity).setToolbarEdit(showRed);
        }
    }


    /**
     * Static, taking a weak reference, so the posted lambda in checkWizardAndTabs does not hold
     * the activity strongly.
     */
    private static void selectTabById(WeakReference<Changdu> activityRef,@IdRes int pendingTabId){
        Changdu activity = activityRef.get();
        if (activity != null) {
            activity.selectTab(pendingTabId);
        }
    }

    /**
     * Consumes at most one jump flag per call, in the order store, shelf, personal, welfare; any
     * other set flags wait for the next resume. During a jump, tab clicks via syncTab are blocked,
     * the drawer is closed and outside pages are finished before the tab is selected on a later
     * pass.
     */
    public void checkWizardAndTabs() {
        @IdRes
        int pendingTabId = 0;
        if (TabJumpFlags.isJumpStore()) {
            pendingTabId = R.id.changdu_tab_book_store;
            TabJumpFlags.setJumpStore(false);
        } else if (TabJumpFlags.isJumpShelf()) {
            pendingTabId = R.id.changdu_tab_book_shelf;
            TabJumpFlags.setJumpShelf(false);
        } else if (TabJumpFlags.isJumpPersonal()) {
            pendingTabId = R.id.changdu_tab_personal;
            TabJumpFlags.setJumpPersonal(false);
        } else if (TabJumpFlags.isJumpWelfare()) {
            pendingTabId = R.id.changdu_tab_welfare;
            TabJumpFlags.setJumpWelfare(false);
        }
        if (pendingTabId != 0) {
            tabClickEnabled = false;

            // 先关闭主页侧边栏
            closeMenuDrawerIfOpen();

            // 关闭其他 Activity
            finishOtherActivities();

            final WeakReference<Changdu> activityRef = new WeakReference<>(Changdu.this);;
            final @IdRes int tid = pendingTabId;
            // Posted rather than run directly, so the finishing activities are on their way out
            // before the tab switch opens its page.
            postWork(() -> selectTabById(activityRef,tid));
        } else {
            tabClickEnabled = true;
        }
    }


    /** Shows or clears the welfare tab's red dot, e.g. once today's sign-in is done. */
    public void updateSignRedPoint(boolean show) {
        // Guarded because the adapter exists only after the layout is bound.
        if (tabAdapter != null) {
            tabAdapter.setRedDot(R.id.changdu_tab_welfare, show);
        }
    }

    /** The interest-tag step of the popup chain showed nothing: the Play update check is next. */
    public void onInterestTagSkipped() {
        new GoogleUpdateHelper(this, PopupChain.INSTANCE).checkUpdate();
    }

    /** Notifications were allowed: push messages are polled so that they can be posted. */
    public static void onNotificationPermissionGranted() {
        PushNotificationManager.getInstance(ApplicationInit.appContext).startPolling();
    }

    public void setWelfareTabVisible(boolean visible) {
        // Only hiding is handled: false clears the welfare tab's tip text; true changes nothing.
        if (!visible) { //false才隐藏
            tabAdapter.setTip(R.id.changdu_tab_welfare, "", false);
        }
    }

    /**
     * The first-in flag is cleared before the handler runs, so the second path that checks it
     * (applyUserInfo or applyUserInfoResponse) does not run it again. The user id is not used.
     */
    public synchronized void onFirstLaunch(long userId) {
        PreferenceHelper.getDefault().putBoolean("is_first_in", false);
        new FirstLaunchHandler().handle(this);
    }

    public void handleIntent(Intent intent) {
        GuideIntentHandler.handle(this, intent);
    }

    /**
     * Runs whenever the group's current child changes. It refreshes tab exposure and unread counts
     * and re-locks or unlocks the drawer. On the shelf it checks the shelf guide on a background
     * thread and posts the wizard request through the handler.
     */
    protected void onChildActivityChanged() {
        if (binding == null) return;
        // In product mode 1 with an update ready, its bar is offered only on the first child
        // change; necessaryTipsShown acts as the once flag.
        if (!necessaryTipsShown && ApplicationInit.productMode == 1
                && GoogleUpdateHelper.updateReady) {
            GoogleUpdateHelper.checkDownloadedUpdate(this);
            necessaryTipsShown = true;
        }
        ViewExposeUtils.exposeVisible(binding.tabs);
        refreshUnreadCount();
        Activity current = getCurrentActivity();
        boolean isHomeTab = (current instanceof BookShelfActivity);
        setDrawerLockState(isHomeTab);
        if (isHomeTab) {
            // 尝试引导书架页
            final WeakReference<Changdu> activityRef = new WeakReference<>(Changdu.this);
            NetExecutors.get().execute(new Runnable() {
                @Override
                public void run() {
                    if (ShelfGuideChecker.shouldShow()) {
                        Changdu activity = activityRef.get();
                        if (ActivityUtil.isInvalid(activity)) {
                            return;
                        }
                        activity.requestWizardCheck();
                    }
                }
            });
        }
    }

    /**
     * The side panel shows the user data, and welfare-page visibility is re-evaluated.
     */
    public void updateUserInfoDependents(ProtocolData.GetUserInfoResponse userResponse) {
        if (sidePanel != null) {
            sidePanel.bindUserInfo(userResponse);
        }
        updateWelfareTabState();
    }

    protected void applyTopicQuick(ProtocolData.TopicQuickResponse response) {
        if (mainView != null) {
            mainView.bindTopicQuick(response);
        }
    }

    @Override
    public void onUserInfoLoaded(ProtocolData.GetUserInfoResponse response) {
        applyUserInfoResponse(response);
    }

    /**
     * Only result 10000 is applied. 10012 clears the cached user info and shows the account
     * dialog; other states are ignored. Tab-affecting flags are compared with the stored ones, and
     * a rebuild is scheduled only when one changed.
     */
    private void applyUserInfoResponse(ProtocolData.GetUserInfoResponse response) {
        if (response == null) {
            return;
        }
        int resultState = response.resultState;
        if (resultState == 10012) {
            UserInfoManager.clear();
            showAccountTip(response.errMsg);
            return;
        }
        if (resultState != 10000) {
            return;
        }
        ReaderWallet.update(response.money, response.giftMoney);
        // A default page of 2 makes the next launch open the store; onCreate reads this key.
        boolean openStoreByDefault = response.defaultPage == 2;
        PreferenceHelper.getDefault().putBoolean("KEY_NEXT_OPEN_DEFAULT_STORE", openStoreByDefault);
        // A negative readMode means not yet loaded, so it is filled from preferences or the
        // default.
        if (ApplicationInit.readMode < 0) {
            ApplicationInit.readMode = PreferenceHelper.getDefault().getInt(LibConfig.KEY_READ_MODE, DefaultConfig.READ_MODE);
        }
        PreferencesStore store = PreferenceHelper.getDefault();
        ProtocolData.SearchEndEnter searchEndEnter = response.searchEndEnter;
        store.putString("KEY_BOOK_STORE_SEARCH_END_ICON", searchEndEnter == null ? "" : searchEndEnter.iconUrl);
        PreferencesStore actionStore = PreferenceHelper.getDefault();
        ProtocolData.SearchEndEnter actionEnter = response.searchEndEnter;
        actionStore.putString("KEY_BOOK_STORE_SEARCH_END_ACTION", actionEnter != null ? actionEnter.ndAction : "");
        AppGlobals.setUserId(String.valueOf(response.userId));
        CommonUtils.setSignPushOpen(response.isOpenSignPush);
        loadSignPushTime();
        updateUserInfoDependents(response);
        if (PreferenceHelper.getDefault().getBoolean("is_first_in", false)) {
            onFirstLaunch(response.userId);
        }
        refreshTabsAndMenu();
        if (tabAdapter != null) {
            tabAdapter.setRedDot(R.id.changdu_tab_personal, response.myPageRedPoint == 1);
        }
        CommonUtils.checkSignState();
        // The last sign time is recorded only when the response says signed in, but the sign push
        // is rescheduled whenever sign push is enabled.
        if (CommonUtils.isSignPushEnabled()) {
            if (response.signIn) {
                NdDataHelper.setLastSignTime(response.userId, System.currentTimeMillis());
            }
            SignHelper.scheduleSignPush();
        }
        // For non-VIP users, the VIP download folder is deleted on a background thread.
        if (!response.isVip) {
            NetExecutors.get().execute(new Runnable() {
                @Override
                public void run() {
                    FileUtils.deletePath(PathUtils.resolvePath("/download/vip"));
                }
            });
        }
        PreferenceHelper.getDefault().putInt("KEY_USER_GROUP_TYPE", response.userGroupType);
        updateMenuUserState(response);
        boolean tabsChanged = false;
        // For example, if the stored personal flag is false and the response sets personalMainPage
        // true, both tab flags are rewritten and one refresh is scheduled; unchanged values cause
        // no rebuild.
        if (PreferenceHelper.get("CIRCLE").getBoolean(KEY_NOVICE_ENTRANCE, false) != response.isShowNoviceEntrance) {
            PreferenceHelper.get("CIRCLE").putBoolean(KEY_NOVICE_ENTRANCE, response.isShowNoviceEntrance);
            tabsChanged = true;
        }
        boolean showPersonalTab = PreferenceHelper.get("CIRCLE").getBoolean(KEY_PERSONAL_TAB, false);
        boolean showLastReadTab = PreferenceHelper.get("CIRCLE").getBoolean(KEY_LAST_READ_TAB, false);
        if (showPersonalTab != response.personalMainPage || showLastReadTab != response.lastFunction) {
            PreferenceHelper.get("CIRCLE").putBoolean(KEY_PERSONAL_TAB, response.personalMainPage);
            PreferenceHelper.get("CIRCLE").putBoolean(KEY_LAST_READ_TAB, response.lastFunction);
            tabsChanged = true;
        }
        // The stored sign status defaults to true, matching buildTabList's default, so a first
        // unsigned response counts as a change.
        if (PreferenceHelper.get("CIRCLE").getBoolean("KEY_TAB_SIGN_STATUS", true) != response.signIn) {
            PreferenceHelper.get("CIRCLE").putBoolean("KEY_TAB_SIGN_STATUS", response.signIn);
            tabsChanged = true;
        }
        if (tabsChanged) {
            scheduleTabRefresh();
        }
        PreferenceHelper.getDefault().putInt("USER_SHOP_TYPE", response.userShopType);
    }

    /**
     * With no response but a live session, a response is built from the session and marked 10000
     * with a fixed head URL. userInfoLoaded becomes true only for a 10000 result. The menu then
     * shows the user data and a red point at index 5 when a newer version exists.
     */
    private void updateMenuUserState(ProtocolData.GetUserInfoResponse response) {
        if (response == null && SessionManager.current != null) {
            response = UserInfoConverter.fill(ProtocolData.getInstance().new GetUserInfoResponse(null),
                    SessionManager.current);
            response.resultState = 10000;
            response.userHeadImg = CommonUtils.fixImageUrl(response.userHeadImg);
        }
        if (response != null) {
            if (response.resultState == 10000) {
                PayUserManager.getInstance().setUserInfo(response);
                updateDrawerState();
                userInfoLoaded = true;
            } else {
                userInfoLoaded = false;
                updateDrawerState();
            }
        } else {
            userInfoLoaded = false;
            updateDrawerState();
        }
        if (mainView != null) {
            updateMenuUserInfo(response);
            mainView.setRedPoint(UpdatePrefs.hasNewerVersion(), 5);
        }
    }

    /**
     * Skips both a null response and a missing menu. The new-people state can trigger loading the
     * coin shop title.
     */
    private void updateMenuUserInfo(ProtocolData.GetUserInfoResponse response) {
        if (response == null) {
            return;
        }
        if (mainView == null) {
            return;
        }
        mainView.bindUserInfo(response);
        setNewPeopleState(response.showNewPeople);
    }

    /**
     * The first button only closes the dialog. The second opens SwitchAccountActivity and passes
     * the server message along as the logout tip.
     */
    private void showAccountTip(String message) {
        ToastDialog.showMessageDialog(this, "", message, getString(R.string.common_btn_confirm),
                getString(R.string.switch_account), new SimpleDialog.ButtonCallback() {
                    @Override
                    public void doButton1() {
                    }

                    @Override
                    public void doButton2() {
                        Intent intent = new Intent(Changdu.this, SwitchAccountActivity.class);
                        intent.putExtra("show_logout_tip", message);
                        startActivity(intent);
                    }
                });
    }

    /**
     * Replaces any existing drawer listener with the shared one and resets the opened-once flag.
     */
    private void setupDrawerListener() {
        if (binding == null) return;
        drawerOpenedOnce = false;
        binding.drawerLayout.setDrawerListener(drawerListener);
    }

    /**
     * Sends the Android ID with request 8104 and no callback; nothing is read from the response.
     */
    private void reportAndroidId() {
        if (httpHelper == null) return;
        NetWriter netWriter = new NetWriter();
        netWriter.append("androidId", CommonUtils.getAndroidId());
        httpHelper.builder().setDataClass(ProtocolData.BaseResponse.class)
                .setForcePull(false)
                .setUrlBuilder(netWriter)
                .setTag(8104)
                .getCall();
    }

    @SuppressLint("NewApi")
    private void initHideGoogleFlag() {
        loadHideGoogleFlag();

    }

    /**
     * Sends one position event per call: "1" when the reader is in night mode, "2" otherwise.
     * Failures are ignored.
     */
    private static void trackDailyEvent() {
        try {
            String trackData = TrackHelper.buildPositionData(15250000L, 1,
                    ReadSettings.getInstance().isNightMode() ? "1" : "2");
            List<String> list = new ArrayList<String>();
            list.add(trackData);
            AnalyticsHelper.trackEvents(15250000L, list);
        } catch (Exception ignored) {
        }
    }

    /**
     * Total memory is sent in MB, for example 4294967296 bytes / 1024 / 1024 = 4096. If reading
     * memory throws, the brand is skipped too, but request 50016 is still posted with an empty
     * parameter map.
     */
    private static void reportDeviceInfo() {
        NetExecutors.get().execute(new Runnable() {
            @Override
            public void run() {
                NetWriter netWriter = new NetWriter();
                try {
                    ActivityManager manager =
                            (ActivityManager) ApplicationInit.appContext.getSystemService(
                                    Activity.ACTIVITY_SERVICE);
                    ActivityManager.MemoryInfo outMetrics =
                            new ActivityManager.MemoryInfo();
                    manager.getMemoryInfo(outMetrics);
                    netWriter.append("ram", outMetrics.totalMem / 1024 / 1024);
                    netWriter.append("brand", Build.BRAND);
                } catch (Exception e) {
                }
                String url = netWriter.url(50016);
                ApplicationInit.httpHelper.builder()
                        .setDataClass(ProtocolData.BaseResponse.class)
                        .setUrl(url)
                        .setTag(50016)
                        .setForcePull(false)
                        .setParams(new HashMap<>())
                        .postCall();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Loads these preference files ahead of use.
        PreferenceHelper.preload("READ_SCHEME",
                "coupon_dialog",
                "deeplink",
                "HANDLE_INSTALL_LINK");

        // The handler, reset back timer and static instance are set before super.onCreate, so they
        // exist for everything that follows.
        mainHandler = new MainHandler(this);
        lastBackPressTime = 0;
        instance = this;

        CommonUtils.setupDecorView(getWindow().getDecorView());
        getWindow();
        super.onCreate(savedInstanceState);

        // Runs any ndaction left by the splash screen, once.
        handleSplashAction(this);

        UserInfoManager.register(this);
        AdPageHelper.init();
        AppPreloader.init();
        ColorConfig.load();
        //注册签到成功广播接收者
        registerSignReceiver();
        httpHelper = HttpHelperFactory.create(HttpHelper.Companion);
        UserSessionInfo session = SessionManager.current;
        if (session != null) {
            AnalyticsManager.getInstance().logEvent("IdentityLink", String.valueOf(session.getUserId()) + "," + ApplicationInit.getInstallId() + "," + ShennongCore.ShennongReporter.getSessionId());
        } else {
            AnalyticsManager.getInstance().logEvent("IdentityLink", "0,," + ApplicationInit.getInstallId());
        }
        PayInit.init(ApplicationInit.appContext);
        PayPreloader.load(this, null);
        HomeInit.prepare();
        // A launch that handleDeepLink finishes stops here, so the layout is never inflated and
        // binding stays null.
        if (handleDeepLink()) {
            finish();
            return;
        }

        // The starting tab is chosen in rising priority: the last visited page (shelf by default),
        // then the store if there is a URL or the default-store flag, then any saved instance
        // state.
        showStoreTabFirst = CommonUtils.isStoreTabFirst();
        pendingUrl = getIntent().getStringExtra(INTENT_URL);
        selectedTabId = PreferenceHelper.getDefault().getInt("lastVisitPage", R.id.changdu_tab_book_shelf);
        if (pendingUrl != null || PreferenceHelper.getDefault().getBoolean("KEY_NEXT_OPEN_DEFAULT_STORE", false)) {
            selectedTabId = R.id.changdu_tab_book_store;
        }
        if (savedInstanceState != null) {
            selectedTabId = savedInstanceState.getInt(KEY_TAB_INDEX);
        }


        initGenderAndPrefs();

        ensureCacheFile();

        StyleConfig.init();

        // The storage folders and the default font are set up off the main thread, until that has
        // been done once.
        NetExecutors.get().execute(new Runnable() {
            @Override
            public void run() {
                if (StorageInitUtils.hasCreatedDefaultBooks()) {
                    StorageInitUtils.initDefaultFilesForCurrentPath(true);
                }
            }
        });

        cancelNotificationAsync(true);

        try {
            PluginInit.init();
        } catch (Throwable e) {
        }

        reportDeviceInfo();
        // On a fresh start only, app links are handled and tabRouter is created. After a restore,
        // tabRouter stays null until showProductSwitcher creates it.
        if (savedInstanceState == null) {
            DeeplinkHandler.handleAppLinkIntent(this, false);
            tabRouter = new GoogleUpdateHelper(this, PopupChain.INSTANCE);
        }

        reportAndroidId();
        AnalyticsHelper.init();

        SettingManager.init();
        if (savedInstanceState == null) {
            handleIntent(this.getIntent());
        }
        HomeInit.complete();

        PayManager.addListener(this);


        // Starts the 3 s polling for payment init described at scheduleAdCheck.
        scheduleAdCheck();

        requestNotificationPermission();
        UserDataHelper.init();
        SettingManager.refresh();
        DeskEntry.INSTANCE.initAll(this);
        PushInit.init();
        final WeakReference<Changdu> activityRef = new WeakReference<>(this);
        // Recommendation data is prepared at idle time and only for a logged-in session.
        workOnIdle(new Runnable() {
            @Override
            public void run() {
                Changdu activity = activityRef.get();
                if (ActivityUtil.isInvalid(activity))
                    return;
                if (SessionManager.current != null) {
                    RecommendBookDataHelper.INSTANCE.init(activity);
                }
            }

        });

        // When the activity tab's data is ready, the tab list is rebuilt through the debounced
        // refresh.
        activityTab = new ChangduActivityTab(this, new ChangduActivityTab.TabInfoListener() {
            @Override
            public void onTabReady() {
                Changdu activity = activityRef.get();
                if (ActivityUtil.isInvalid(activity))
                    return;
                activity.scheduleTabRefresh();
            }
        });

        rewardHelper = new RewardHelper(this, null);
        RewardNotifier.register(this);
        AdReductionNotifier.register(this);
        //首页广告相关
        RewardAdvertiseWareHouse.getInstance().setActivity(this);
        PopupChain.tryShow(this);

        // The shell layout inflates asynchronously; onContentViewSet finishes the UI wiring when
        // it is ready.
        inflateLayoutAsync(R.layout.layout_shell, null);
    }

    /**
     * Debounces tab rebuilds. For example, three calls within 100 ms leave one message, and
     * loadTabs runs once, 300 ms after the last call.
     */
    private void scheduleTabRefresh() {
        if (mainHandler != null) {
            // 避免队列中的其他刷新
            mainHandler.removeMessages(MSG_TAB_REFRESH);
            mainHandler.sendEmptyMessageDelayed(MSG_TAB_REFRESH, 300);
        }
    }

    /**
     * The list is built on a network thread from preferences and applied on the UI thread, if the
     * activity is still valid.
     */
    private void loadTabs() {
        if (binding == null) return;
        final WeakReference<Changdu> activityRef = new WeakReference<>(Changdu.this);
        NetExecutors.get().execute(new Runnable() {
            @Override
            public void run() {
                final List<ChangduTabAdapter.TabData> list = buildTabList();
                ActivityRunner.post(activityRef.get(), new Runnable() {
                    @Override
                    public void run() {
                        Changdu activity = activityRef.get();
                        if (ActivityUtil.isInvalid(activity))
                            return;
                        activity.updateTabs(list);
                    }
                });
            }
        });
    }

    /**
     * Starts from the resource tab list, drops the last-read and personal tabs unless their
     * "CIRCLE" flags are on, and sets welfare and personal badges. When both the image and the
     * action preferences are set, a middle activity tab is inserted.
     */
    private static List<ChangduTabAdapter.TabData> buildTabList() {
        List<ChangduTabAdapter.TabData> sourceList = createTabList();

        PreferencesStore configWrapper = PreferenceHelper.get("CIRCLE");
        String imgInfo = configWrapper.getString("changdu_tab_img_info", "");
        String actionInfo = configWrapper.getString("changdu_tab_action_info", "");
        String TrackInfo = configWrapper.getString("changdu_tab_sa_data_info", "");
        boolean show_personal_tab = configWrapper.getBoolean(KEY_PERSONAL_TAB, false);
        boolean show_last_read_tab = configWrapper.getBoolean(KEY_LAST_READ_TAB, false);
        boolean signInDone = configWrapper.getBoolean("KEY_TAB_SIGN_STATUS", true);


        List<ChangduTabAdapter.TabData> dataArray = new ArrayList<>();
        int len = sourceList.size();
        for (int i = 0; i < len; i++) {
            ChangduTabAdapter.TabData data = sourceList.get(i);

            if (data.id == R.id.changdu_tab_last_read && !show_last_read_tab)
                continue;
            if (data.id == R.id.changdu_tab_personal && !show_personal_tab)
                continue;
            if (data.id == R.id.changdu_tab_welfare) {
                // The welfare badge is reset on every build. It is set again only when sign-in is
                // not done and the stored tip date is not today.
                data.showRed = false;
                data.tipStr = "";
                if (!signInDone) {
                    String lastTipDate = configWrapper.getString("KEY_TAB_SIGN_TIP_DATE", "");
                    String today = DateUtils.Formats.DAY.format(Calendar.getInstance().getTime());
                    // 当天提示过 不再提示
                    if (!today.equalsIgnoreCase(lastTipDate)) {
                        // Without a configured middle tab, the welfare tab shows a text tip; with
                        // one, it shows a red dot instead.
                        if (TextUtils.isEmpty(imgInfo) || TextUtils.isEmpty(actionInfo)) {
                            data.tipStr = ResourceUtil.getString(R.string.sign_details_title);
                        } else {
                            data.showRed = true;
                        }

                    }

                }


            }
            if (data.id == R.id.changdu_tab_personal) {
                // The personal tab's dot reflects whether a newer app version exists.
                data.showRed = UpdatePrefs.hasNewerVersion();
            }
            dataArray.add(data);
        }
        if (!TextUtils.isEmpty(imgInfo) && !TextUtils.isEmpty(actionInfo)) {
            ChangduTabAdapter.TabData dataModel = new ChangduTabAdapter.TabData();
            dataModel.id = R.id.changdu_tab_middle_act;
            dataModel.href = actionInfo;
            dataModel.imgUrl = imgInfo;
            dataModel.sensorsData = TrackInfo;
            dataModel.viewType = 1;
            // Middle insertion index is (size + 1) / 2: 4 tabs give index 2, between the second
            // and third; 3 give 2; 5 give 3.
            dataArray.add((dataArray.size() + 1) / 2, dataModel);
        }
        return dataArray;
    }

    @Override
    protected ViewGroup getContentContainer() {
        // The group puts child pages into panelMain; null before the layout is bound.
        if (binding == null) return null;
        return binding.panelMain;
    }

    /**
     * Hidden maps to GONE, shown to VISIBLE.
     */
    public static void setBottomBarHidden(Activity activity, boolean hidden) {
        setBottomBarVisibility(activity, hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * Acts only when the activity is a child hosted by a bound Changdu. The tabs and their
     * background are hidden or shown, and the content's bottom margin becomes 0 or the bottom
     * panel height to match.
     */
    public static void setBottomBarVisibility(Activity activity, int visibility) {
        if (activity != null) {
            Activity parent = activity.getParent();
            if (parent != null && parent instanceof Changdu) {
                Changdu changdu = (Changdu) parent;
                LayoutShellBinding binding = changdu.binding;
                if (binding == null) {
                    return;
                }
                binding.tabs.setVisibility(visibility);
                binding.tabsBg.setVisibility(visibility);
                View view = changdu.getContentContainer();
                if (view == null) {
                    return;
                }
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                layoutParams.bottomMargin = visibility == View.GONE ? 0
                        : (int) ResourceUtil.getDimension(R.dimen.uniform_bottom_panel_height);
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Called once the shell layout exists. It binds views, builds the tab bar and its click
     * handling, wires the drawer menu listener, then starts the hide flag request, a tab rebuild
     * and the user info load.
     */
    @Override
    public void onContentViewSet(View view) {
        binding = LayoutShellBinding.bind(view);
        // Starts with 4 spans until updateTabs sets the real count. Each item fills the bar's
        // height.
        tabLayoutManager = new GridLayoutManager(this, 4) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                RecyclerView.LayoutParams lp = super.generateDefaultLayoutParams();
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                return lp;
            }
        };
        BackgroundHelper.setBackground(
                binding.menu,
                ResourceUtil.getDrawable(R.drawable.bg_shelf_menu)
        );
        sidePanel = new TopPanelHolder(binding.panelShell);
        setupDrawerListener();
        binding.tabs.setLayoutManager(tabLayoutManager);

        BackgroundHelper.setBackground(
                binding.tabsBg,
                ResourceUtil.getDrawable(R.drawable.changdu_tab_bg)
        );

        tabAdapter = new ChangduTabAdapter(this);
        binding.tabs.setAdapter(tabAdapter);
        tabAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Clicks within 500 ms on the tab bar are dropped, but still tracked.
                if (!CommonUtils.checkClickInterval(binding.tabs.getId(), 500)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                ChangduTabAdapter.TabData data = (ChangduTabAdapter.TabData) v.getTag(R.id.style_click_wrap_data);
                if (data != null) {
                    List<?> selectedTabList = tabAdapter.getSelectItems();
                    // Tapping the selected tab, while the adapter reports a selection, counts as a
                    // reselect; anything else is a user tab switch.
                    if (selectedTabId == data.id && selectedTabList.size() > 0) {// 判断当前位置
                        onTabReselected(data.id);
                    } else {
                        selectTabData(data, true);
                    }
                }
                // After every tab click, a silent auto-login is tried if there is no session.
                refreshLoginState();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        loadHideGoogleFlag();

        scheduleTabRefresh();

        mainView = new MenuViewHolder(binding.menuPartStub, new MenuViewHolder.MenuListener() {
            @Override
            public void onMenuItemClick(int position) {
                onMenuItemClicked(position);
            }

            @Override
            public void onTestClick(View v) {
                showTestMessage(v);
            }

            @Override
            public void onGiftMoneyClick(View v) {
                // A server-provided free-coin action takes precedence; without one, the gift money
                // list opens.
                AnalyticsHelper.setPosition(20030400L);
                String action = PreferenceHelper.getDefault().getString("FREE_COIN_ACTION", "");
                if (!StringUtil.isEmpty(action)) {
                    ViewClickUtils.executeAction(
                            Changdu.this,
                            action,
                            null
                    );
                } else {
                    startActivity(new Intent(Changdu.this, GiftMoneyListActivity.class));
                }
            }

            @Override
            public void onBindClick(View v) {
                AnalyticsHelper.setPosition(20030100L);
                // A resource flag chooses phone binding. Otherwise a server bind-email action is
                // used if present, falling back to the mail binding page. Both pages report back
                // through REQUEST_BIND.
                boolean showPhoneBind = getResources().getBoolean(R.bool.show_slide_bind_phone);

                Intent intent = new Intent(Changdu.this, PhoneBindingActivity.class);
                if (showPhoneBind) {
                    intent.setClass(Changdu.this, PhoneBindingActivity.class);
                    UserSessionInfo session = SessionManager.current;
                    intent.putExtra("from", true);
                    if (session != null) {
                        intent.putExtra("phone", session.phone);
                        intent.putExtra("account", session.getAccount());
                    }
                    startActivityForResult(intent, REQUEST_BIND);
                } else {
                    String action = PreferenceHelper.getDefault().getString("BIND_EMAIL_ACTION", "");
                    if (!StringUtil.isEmpty(action)) {
                        ViewClickUtils.getInstance().execute(Changdu.this, action);
                    } else {
                        intent.setClass(Changdu.this, MailBindingActivity.class);
                        UserSessionInfo session = SessionManager.current;
                        if (session != null) {
                            intent.putExtra("eMail", session.getEmail());
                        }
                        startActivityForResult(intent, REQUEST_BIND);
                    }
                }
            }

            @Override
            public void onSettingClick(View v) {
                AnalyticsHelper.setPosition(20030300L);
                // Settings goes through the same path as menu item 5.
                onMenuItemClick(5);
            }

            @Override
            public void onMessageClick(View v) {
                NdActionRouter.with(Changdu.this)
                        .openMessages();
            }

            @Override
            public void onHeadClick(View v) {
                // A head tagged with a non-empty action runs that action; otherwise the personal
                // page opens.
                Object clickObj = v.getTag(R.id.style_click_wrap_data);
                String ndAction = "";
                if (clickObj == null) {
                    ndAction = "";
                } else {
                    ndAction = clickObj.toString();
                }
                if (!StringUtil.isEmpty(ndAction)) {
                    ViewClickUtils.executeFromView((View) v, ndAction);
                } else {
                    setClickPosition(20030200L);
                    AnalyticsHelper.setPosition(20030200L);
                    PersonActivity.start(Changdu.this);
                }
            }

            @Override
            public void onMyMessageClick(View v) {
                AnalyticsHelper.setPosition(20030600L);
                setClickPosition(20030600L);
                NdActionRouter.with(Changdu.this)
                        .openMessages();
            }

            @Override
            public void onSignInClick(View v) {
                // The login page is shown only when not logged in and user info has already been
                // loaded.
                boolean needLogin = !SessionManager.isLoggedIn() && userInfoLoaded;
                if (needLogin) {
                    Intent intent = new Intent(Changdu.this, SwitchAccountActivity.class);
                    startActivityForResult(intent, REQUEST_SWITCH_ACCOUNT);
                } else {
                    AnalyticsHelper.setPosition(20031000L);
                    // The sign action is taken from the cached user info's bonus link, then from
                    // the sidebar preference. Only if both are empty does a local check-in run and
                    // mark the session signed in.
                    ProtocolData.GetUserInfoResponse userInfoRP = UserInfoManager.getCachedUserInfo();
                    ProtocolData.BonusLink bonusLink;
                    String signAction = "";
                    if (userInfoRP != null
                            && (bonusLink = userInfoRP.bonusLink) != null) {
                        signAction = bonusLink.userCenterActionPointCenter;
                    }
                    if (TextUtils.isEmpty(signAction)) {
                        signAction = PreferenceHelper.getDefault().getString("SIDEBAR_ACTION_SIGN_IN", "");
                    }
                    if (!TextUtils.isEmpty(signAction)) {
                        ViewClickUtils.getInstance()
                                .execute(Changdu.this, signAction);
                    } else {
                        //点击签到，移除小红点(如果有)
                        checkIn();
                        UserSessionInfo session = SessionManager.current;
                        if (session != null) {
                            session.signIn = true;
                            if (mainView != null) {
                                mainView.refreshSign();
                            }
                        }
                    }
                }
            }
        });

        // The menu gets placeholder data first, then login and the user info load fill it in.
        initPopupMenu();
        loginAndLoadUserInfo();
    }

    /**
     * Positions 0 to 6 map to the drawer entries. Those needing an account send logged-out users
     * to SwitchAccountActivity for a result instead.
     */
    public void onMenuItemClicked(int position) {
        switch (position) {
            case 0:
                if (SessionManager.isLoggedIn() && userInfoLoaded) {
                    Intent intent = new Intent(this, CDWebViewActivity.class);
                    intent.putExtra("code_visit_url", UrlConfig.personalAssetUrl);
                    startActivity(intent);
                    break;
                }
                startActivityForResult(new Intent(this, SwitchAccountActivity.class), REQUEST_SWITCH_ACCOUNT);
                break;
            case 1:
                setClickPosition(20030800L);
                AnalyticsHelper.setPosition(20030800L);
                startActivity(new Intent(this, FavoritesActivity.class));
                break;
            case 2:
                if (SessionManager.isLoggedIn()) {
                    NdActionRouter.with(this).open(UrlConfig.doToVipNdaction);
                    break;
                }
                startActivityForResult(new Intent(this, SwitchAccountActivity.class), REQUEST_SWITCH_ACCOUNT);
                break;
            // Builds an auto-template message entry with the user's head image; the result comes
            // back through REQUEST_META.
            case 3: {
                AnalyticsHelper.setPosition(20031100L);
                if (!SessionManager.isLoggedIn()) {
                    startActivityForResult(new Intent(this, SwitchAccountActivity.class), REQUEST_SWITCH_ACCOUNT);
                    break;
                }
                Intent intent = new Intent(this, MetaDetailActivity.class);
                UserSessionInfo session = SessionManager.current;
                MetaDetailHelper.Entry entry = new MetaDetailHelper.Entry();
                entry.templet = MetaDetailHelper.Entry.Templet.auto;
                entry.code = "Message";
                entry.title = ResourceUtil.getString(R.string.userCenter_message);
                entry.iconResURL = CommonUtils.fixImageUrl(session.getUserHeadImg());
                intent.putExtra("meta_data", entry);
                intent.putExtra("newfans", false);
                intent.putExtra("isFriendModule", true);
                startActivityForResult(intent, REQUEST_META);
                break;
            }
            case 4: {
                AnalyticsHelper.setPosition(20030700L);
                Intent intent = new Intent(this, MyCommentActivity.class);
                intent.putExtra("track_position", 20030700L);
                startActivity(intent);
                // Opening the comments page clears the menu's comment dot (index 4) only for
                // logged-in users.
                if (SessionManager.isLoggedIn()) {
                    if (mainView != null) {
                        mainView.setRedPoint(false, 4);
                    }
                }
                break;
            }
            case 5:
                SettingFirstPageActivity.start(this);
                break;
            case 6:
                AnalyticsHelper.setPosition(20030900L);
                // Errors while building the FAQ URL or launching it are swallowed.
                try {
                    CDWebViewActivity.launch(this, UrlConfig.getFaqUrlWithOptionalParams(true));
                } catch (Throwable e) {
                    e.getMessage();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Activity-tab data is re-checked every time the shell starts.
        activityTab.checkDataValid();
        final WeakReference<Changdu> activityRef = new WeakReference<>(this);
        // The recommendation popup is launched 1 s after start, unless the activity has been
        // destroyed or is finishing; onStop cancels it.
        delayWork(new Runnable() {
            @Override
            public void run() {
                Changdu activity = activityRef.get();
                if (ActivityUtil.isInvalid(activity))
                    return;
                if (activity.isFinishing()) {
                    return;
                }
                RecommendBookDataHelper.INSTANCE.launchPop();
            }
        }, 1000);

        workOnIdle(() -> trackDailyEvent());
    }

    @Override
    protected void onStop() {
        super.onStop();
        RecommendBookDataHelper.INSTANCE.cancelLaunchPop();
    }

    protected boolean enableImmersive() {
        return true;
    }

    /**
     * An open drawer is closed first. Otherwise the current child may consume the press. Only then
     * does the double-press exit apply.
     */
    @Override
    public void onBackPressed() {
        if (isMenuOpen()) {
            toggleDrawer(true);
        } else {
            Activity activity = getCurrentActivity();
            if (activity != null && activity instanceof com.tormelin.frame.activity.BaseActivity) {
                boolean handBackPress = ((com.tormelin.frame.activity.BaseActivity) activity).handBackPress();
                if (handBackPress) return;
            }
            handleBackExit();
        }

    }

    /**
     * An ACTION_VIEW link with a positive bookid runs the push-to-shelf action; a missing or
     * non-numeric id is ignored. It returns true, so onCreate finishes, only for a relaunch of an
     * already opened app whose flags exactly match one of the listed combinations.
     */
    private boolean handleDeepLink() {
        Intent intent = getIntent();
        try {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri uri = intent.getData();
                if (uri != null) {
                    String bookIdStr = uri.getQueryParameter("bookid");
                    long bookId = 0;
                    try {
                        if (!TextUtils.isEmpty(bookIdStr)) bookId = Long.parseLong(bookIdStr);
                    } catch (NumberFormatException ignore) {
                    }
                    if (bookId > 0) {
                        ViewClickUtils.executeAction(this, PushToShelfNdAction.buildUrlToast(bookIdStr, false), null);
                    }
                }
            }
        } catch (Exception ignored) {
        }

        // Exact flag equality: a launch whose flags are only FLAG_ACTIVITY_NEW_TASK marks the app
        // as opened.
        if (intent != null && intent.getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
            PreferenceHelper.get("APPINFO").putBoolean("hasOpened", true);
        }

        if (PreferenceHelper.get("APPINFO").getBoolean("hasOpened", false)) {
            if (intent != null && (intent.getFlags() == (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                    || intent.getFlags() == (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    || intent.getFlags() == (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))) {
                finish();
                return true;
            }
        }
        return false;
    }


    @Override
    protected void onResume() {
        // Set before super.onResume, so the page position is already current while resume runs.
        setPagePosition(10000000L);
        try {
            super.onResume();
        } catch (Exception e) {
        }
        if (rewardHelper != null) {
            rewardHelper.onResume();
        }
        PushNotificationManager.getInstance(ApplicationInit.appContext).addListener(this);
        if (sidePanel != null) {
            sidePanel.onResume();
            sidePanel.refresh();
        }

        // Each resume applies at most one pending tab jump.
        checkWizardAndTabs();

        // Asks for the voice playback state, except in the product named by this resource flag.
        if (!ResourceUtil.getBoolean(R.bool.is_ereader_spain_product))
            RequestPlayStateReceiver.sendStateRequest(this);
    }

    @Override
    protected void onPause() {
        // Mirrors onResume: reward pausing and push listener removal happen before the base pause.
        if (rewardHelper != null) {
            rewardHelper.onPause();
        }
        PushNotificationManager.getInstance(ApplicationInit.appContext).removeListener(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Listeners and the static instance are released here, so the singletons stop calling back
        // into a dead activity.
        RewardAdvertiseWareHouse.getInstance().setActivity(null);
        RewardNotifier.unregister(this);
        AdReductionNotifier.unregister(this);
        // Queued messages are dropped and the handler nulled, so any later post from a callback
        // becomes a no-op.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        mainHandler = null;
        RecommendBookDataHelper.INSTANCE.resetData();
        try {
            AdCleaner.release();
        } catch (Exception ignored) {
        }
        // Network calls are cancelled and side panel and router resources released; failures in
        // this block are ignored so the rest of destroy still runs.
        try {
            if (httpHelper != null) {
                httpHelper.cancelAll();
                httpHelper = null;
            }
            DrawablePulloverFactory.destroyCache();
            if (sidePanel != null) {
                sidePanel.release();
            }
            if (tabRouter != null) {
                tabRouter.release();
                tabRouter = null;
            }
        } catch (Exception e) {
        }
        UserInfoManager.unregister(this);

        cancelPendingTab();

        BookLoader.getInstance().release();
        instance = null;


        unregisterSignReceiver();

        ActivityRunner.handler.removeCallbacksAndMessages("");
        PayManager.removeListener(this);
        ShelfCache.clear();
        super.onDestroy();
        AnalyticsManager.getInstance().onDestroy(this);
    }

    private void unregisterSignReceiver() {
        try {
            if (signReceiver != null)
                unregisterReceiver(signReceiver);
        } catch (Exception ignored) {
        }

    }

    /**
     * Each push message restarts a 1 s timer, so a burst of messages causes one badge and menu
     * refresh.
     */
    @Override
    public void onNewMessageReceive(MsgInfo msgInfo, boolean inForeground) {
        if (mainHandler != null) {
            mainHandler.removeMessages(MSG_NEW_MESSAGE);
            mainHandler.sendEmptyMessageDelayed(MSG_NEW_MESSAGE, 1_000L);
        }
    }

    /**
     * Runs on the main thread for the three handler messages; unknown codes are ignored.
     */
    private void handleMainMessage(int what) {
        switch (what) {
            case MSG_SHOW_WIZARD:
                // The shelf-manager wizard needs the last-read flag on, the drawer closed and the
                // shelf as the current child.
                if (PreferenceHelper.get("CIRCLE").getBoolean(KEY_LAST_READ_TAB, false)
                        && !isMenuDrawerOpen()
                        && getCurrentActivity() instanceof BookShelfActivity) {
                    wizardHelper.showWizardAsync(this, WizardHelper.Wizard.shelf_manager, wizardListener);
                }
                break;
            case MSG_NEW_MESSAGE:
                refreshTabsAndMenu();
                break;
            case MSG_TAB_REFRESH:
                loadTabs();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one, so the app-link handler and the INTENT_URL read
        // see it.
        this.setIntent(intent);
        DeeplinkHandler.handleAppLinkIntent(this, false);
        handleIntent(intent);
        pendingUrl = getIntent().getStringExtra(INTENT_URL);
        // A URL in the new intent behaves like updateUrlInBookStore with needAnim true: the drawer
        // closes and the store tab is selected.
        if (!TextUtils.isEmpty(pendingUrl)) {
            if (isMenuOpen()) {
                toggleDrawer(false);
            }
            openStoreFromUrl = true;
            selectTab(R.id.changdu_tab_book_store);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_TAB_INDEX, selectedTabId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * H5 cache clearing and home task 8 run on a network thread. Local user data is cleared only
     * when a session still exists, and the menu shows the cached user info.
     */
    public void onLogout() {
        SettingManager.refresh();
        // 清除H5缓存
        NetExecutors.get().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    CDWebView.Companion.clearCache(ApplicationInit.appContext);
                } catch (Exception ignored) {
                }

                HomeTasks.run(8);
            }
        });
        UserSessionInfo session = SessionManager.current;
        if (session == null) {
            return;
        }
        UserDataHelper.clear(session.getUserId());
        RecommendBookDataHelper.INSTANCE.release();
        updateMenuUserInfo(UserInfoManager.getCachedUserInfo());
    }

    /** The position of the element last clicked on the home screen, and of the home page itself. */
    long clickPosition;
    long pagePosition;

    /**
     * Stored only; read elsewhere.
     */
    void setClickPosition(long position) {
        clickPosition = position;
    }

    void setPagePosition(long position) {
        pagePosition = position;
    }

    public void onLogoutExtra() {

    }

    /**
     * A successful payment refreshes user info, which updates the wallet and menu.
     */
    @Override
    public void onSuccess() // 充值成功
    {
        UserInfoManager.refresh();
    }

    public void onPayCancel() {
    }

    /**
     * The splash action is cleared before it runs, so it fires at most once, at idle time, if the
     * activity is still alive.
     */
    private void handleSplashAction(Activity activity) {
        String ndAction =
                PreferenceHelper.getDefault().getString("splash_key", "");
        // 清除值
        if (!TextUtils.isEmpty(ndAction)) {
            PreferenceHelper.getDefault()
                    .putString("splash_key", "");
            final WeakReference<Activity> weakReference = new WeakReference<>(activity);

            workOnIdle(new Runnable() {
                @Override
                public void run() {
                    Activity a = weakReference.get();
                    if (a == null) return;
                    ViewClickUtils.getInstance().execute(a, ndAction);
                }
            });
        }
    }

    /**
     * The router sees every result first. Result pair 4081/4081 refreshes the menu user and
     * reloads info. The chain then handles edit, meta and bind results; any other code goes to the
     * base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (tabRouter != null) {
            tabRouter.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == 4081
                && resultCode == 4081) {
            if (mainView != null) {
                mainView.refreshUser();
            }
            loadUserInfo();
        }
        if (requestCode == REQUEST_USER_EDIT) {
            if (data != null) {
                ToastUtil.show(R.string.usergrade_edit_success);
                loadUserInfo();
            } else {
                if (mainView != null) {
                    mainView.refreshUser();
                }
                loadUserInfo();
            }
        } else if (requestCode == REQUEST_META) {
            if (resultCode == RESULT_OK && data != null) {
                String meta = data.getStringExtra("meta");
                if (!TextUtils.isEmpty(meta)
                        && MetaDetail.Meta.valueOf(meta) == MetaDetail.Meta.message) {
                    // The count task runs on a network executor and updates the shelf toolbar
                    // state with the fresh message count.
                    if (data.getBooleanExtra("need_notify", false)) {// 先更新消息通知数
                        MessageCountTask message = new MessageCountTask(
                                new ResultCallback<MessageCount>() {
                                    @Override
                                    public void onResult(MessageCount result) {
                                        if (result == null || binding.tabs == null) {
                                            return;
                                        }
                                        updateMessageBadge(result.count);
                                    }
                                });
                        message.executeOnExecutor(NetExecutors.get(), "");
                    }
                }
            }
        } else if (REQUEST_BIND == requestCode) {
            if (resultCode == RESULT_OK) {
                if (mainView != null) {
                    mainView.refreshBind();
                }
                loadUserInfo();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The red state needs both a login and a positive count; for example, 3 messages while logged
     * out shows nothing.
     */
    private void updateMessageBadge(int count) {
        boolean showTips = SessionManager.isLoggedIn() && (count > 0);
        refreshShelfEdit(showTips);
    }

    /**
     * Only a 10000 result sets the analytics user id and ad init type and starts recommendation
     * data.
     */
    private void handleUserInfoLoaded(@Nullable ProtocolData.GetUserInfoResponse response) {
        if (response == null) {
            return;
        }

        if (response.resultState != 10000) {
            return;
        }

        AnalyticsHelper.setUserId(String.valueOf(response.userId));
        AdInit.setInitType(response.adInitType);
        // 登陆成功后 尝试获取猜你喜欢数据
        try {
            RecommendBookDataHelper.INSTANCE.init(this);
        } catch (Exception ignored) {
        }

    }

    /**
     * Used after auto-login succeeds. It pushes the session into pay and wallet state, marks info
     * loaded, updates badges, runs first-launch handling once, then starts the full user info and
     * topic loads.
     */
    private void applyUserInfo() {
        UserSessionInfo session = SessionManager.current;
        if (session == null) {
            return;
        }
        PayUserManager.getInstance().setUser(session);
        updateDrawerState();
        ReaderWallet.update(session.getMoney(),
                session.getGiftMoney());
        userInfoLoaded = true;
        if (mainView != null) {
            mainView.setRedPoint(session.newCommentCount > 0, 4);
        }
        refreshTabsAndMenu();

        if (PreferenceHelper.getDefault().getBoolean("is_first_in",
                false)) {
            onFirstLaunch(session.getUid());
        }

        loadUserInfo();
        loadTopicQuick();
    }

    private void showNetConnectFail() {
        ToastUtil.show(R.string.common_message_netConnectFail);
    }

    /**
     * The shelf toolbar shows red while the session is not signed in; with no session, only the
     * menu user is refreshed.
     */
    private void updateDrawerState() {
        if (mainView == null) return;
        mainView.refreshUser();
        if (SessionManager.current == null) return;
        refreshShelfEdit(!SessionManager.current.signIn);
    }

    /**
     * Request 1304 may be answered from cache. The sign push is rescheduled only when sign push is
     * enabled and the server time differs; an empty server time is not stored but still
     * reschedules. Non-10000 results and errors show a message.
     */
    private void loadSignPushTime() {
        NetWriter writer = new NetWriter();
        String ndDataPath = DataCacheUtil.getNdDataPath(1304, null, null, ProtocolData.Response_1304.class);
        RequestFactory.create(HttpHelper.Companion, ProtocolData.Response_1304.class)
                .requestCode(1304)
                .netWriter(writer)
                .cachePath(ndDataPath)
                .useCache(Boolean.TRUE)
                .callback(new HttpCallback<ProtocolData.Response_1304>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_1304 result) {
                        if (result == null) {
                            return;
                        }
                        if (result.resultState == 10000) {
                            if (CommonUtils.isSignPushEnabled()
                                    && !TextUtils.equals(result.pushTime, CommonUtils.getSignPushTime())) {
                                if (!TextUtils.isEmpty(result.pushTime)) {
                                    CommonUtils.setSignPushTime(result.pushTime);
                                }
                                SignHelper.scheduleSignPush();
                            }
                        } else {
                            ToastUtil.showMessage(result.errMsg);
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable error) {
                        ErrorWarner.showMessage(errorCode);
                    }
                })
                .request();
    }

    /**
     * Fetches synchronously on a network thread, ignoring cache. The title is used only when the
     * resource flag allows server titles; an empty title leaves the menu unchanged.
     */
    private void loadCoinShopTitle() {
        final WeakReference<Changdu> activityRef = new WeakReference<>(this);
        NetExecutors.get().execute(new Runnable() {
            @Override
            public void run() {
                String url = StyleConfig.getShopUrl();
                ProtocolData.Response_10011 response = (ProtocolData.Response_10011) new HttpCacheHelper.Builder<>()
                        .setDataClass(ProtocolData.Response_10011.class).setCacheKey(url).setIgnoreCache(true).setSync(true).fetch();
                String coinShopTitle;
                if (response != null && ResourceUtil.getBoolean(R.bool.is_use_service_title)) {
                    coinShopTitle = response.coinShopTitle;
                } else {
                    coinShopTitle = null;
                }
                if (StringUtil.isEmpty(coinShopTitle)) {
                    return;
                }
                ActivityRunner.post(activityRef.get(), () -> {
                    Changdu changdu = activityRef.get();
                    if (ActivityUtil.isInvalid(changdu)) {
                        return;
                    }
                    MenuViewHolder menu = changdu.mainView;
                    if (menu == null) {
                        return;
                    }
                    menu.setCoinShopTitle(coinShopTitle);
                });
            }
        });
    }

    /**
     * Counts unread messages from the local database off the main thread, then applies them on the
     * UI thread together with the session's sign-in state.
     */
    private void refreshUnreadCount() {
        WeakReference<Changdu> activityRef = new WeakReference<>(Changdu.this);
        NetExecutors.get().execute(new Runnable() {
            @Override
            public void run() {
                final int count =
                        MessageMetaDBHelper.countNoRead();
                Activity activity = activityRef.get();
                if (activity == null || activity.isDestroyed()) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Changdu changdu = activityRef.get();
                        if (changdu == null) return;
                        boolean userBind = false;
                        if (SessionManager.current != null) {
                            userBind = SessionManager.current.signIn;
                        }
                        changdu.updateMessageTab(count, userBind);
                    }
                });
            }
        });
    }

    /**
     * The personal tab's dot shows for unread messages or an unsigned session; for example, 0
     * messages and signIn false still show it. The menu's message point (index 3) follows only the
     * unread count.
     */
    private void updateMessageTab(int count, boolean userBind) {
        if (tabAdapter != null) {
            tabAdapter.setRedDot(R.id.changdu_tab_personal, count > 0 || !userBind);
        }

        if (count > 0) {
            hasUnreadMessage = true;
        } else {
            hasUnreadMessage = false;
        }

        if (mainView != null) mainView.setRedPoint(hasUnreadMessage, 3);
    }

    private void refreshTabsAndMenu() {
        refreshUnreadCount();
        refreshMenuState();
    }

    /**
     * 刷新主页新人礼显示状态
     */
    private void setNewPeopleState(boolean isShow) {
        // The coin shop title is loaded only when the new-people entry is hidden.
        if (mainView == null) return;
        mainView.setNewPeopleVisible(isShow);
        if (!isShow) {
            loadCoinShopTitle();
        }
    }

    /**
     * Missing extras mean not first; present extras without the key mean first. The stored gender,
     * with -1 as unset, is submitted only in the first case. The country code check always runs in
     * the background.
     */
    private void initGenderAndPrefs() {
        boolean isFirst = getIntent().getExtras() != null
                && getIntent().getExtras().getBoolean(
                "is_gender_first_tag", true);

        int firstGender = PreferenceHelper.getDefault().getInt("first_select_gender", -1);

        // 性别变量向服务器提交
        if (isFirst && firstGender >= 0) {
            try {
                GenderSubmitTask notification = new GenderSubmitTask(
                        this, getIntent(), null, null, firstGender, null, null, null, null,
                        false);
                notification.executeOnExecutor(NetExecutors.get());
            } catch (Exception e) {
            }
        }

        // Decides and updates the country code off the main thread.
        NetExecutors.get().execute(new Runnable() {
            @Override
            public void run() {
                boolean result = CountryCodeHelper.shouldUpdate();
                CountryCodeHelper.update(Changdu.this, result);
            }
        });
    }

    /**
     * Resolves the view's context to an activity and reports which home tab is on top.
     */
    public static JSONObject getTrackPositionSource(View v) {
        return getTrackPositionSource(v.getContext());
    }

    /**
     * (页面来源)source 1 书城，2 个人中心，3 网页，其余 0
     *
     * @return JSONObject
     */
    public static JSONObject getTrackPositionSource(Context c) {
        // Sources: 1 for the store, 2 for personal, 3 for a web page, and 0 for the shelf, any
        // other page or a context not hosted by Changdu.
        JSONObject ext = null;
        int source = 0;
        Activity root = ActivityUtils.getActivity(c);
        if (root instanceof Changdu) {
            Changdu changdu = (Changdu) root;
            Activity topActivity = null;
            try {
                topActivity = changdu.getCurrentActivity();
            } catch (Exception ignore) {
            }
            if (topActivity instanceof BookStoreActivity) {
                source = 1;
            } else if (topActivity instanceof BookShelfActivity) {
                // 书架保持 0
            } else if (topActivity instanceof Personal2Activity) {
                source = 2;
            } else if (topActivity instanceof CDWebViewActivity) {
                source = 3;
            }
        }

        if (source > -1) {
            ext = new JSONObject();
            try {
                ext.put("source", source);
            } catch (JSONException ignore) {
            }
        }
        return ext;
    }

    /**
     * Only web view pages are treated as full screen.
     */
    protected boolean isFullScreenPage(Activity activity) {
        if (activity instanceof CDWebViewActivity) {
            return true;
        }
        return false;
    }

    /**
     * Creates the router on demand, for example after a restore where onCreate skipped it, then
     * runs its update check.
     */
    public void showProductSwitcher() {
        if (tabRouter != null) {
            tabRouter.checkUpdate();
        } else {
            tabRouter = new GoogleUpdateHelper(this, PopupChain.INSTANCE);
            tabRouter.checkUpdate();
        }
    }

    /**
     * Ignored until rewardHelper is created in onCreate.
     */
    @Override
    public void onRewardResponse(long hashCodeTag, ProtocolData.Response_3709 response) {
        if (rewardHelper == null) return;
        rewardHelper.onRewardResponse(hashCodeTag, response);
    }

    @Override
    public void onLaunch() {
    }

    /**
     * Any pay result, not only a successful one, refreshes user info.
     */
    @Override
    public void onPayResult2(PayManager.PayResult result) {
        onSuccess();
    }

    /**
     * Wraps the callback data as a type-2 reduction and shows it through the reward helper created
     * in onCreate.
     */
    @Override
    public void onAdReduction(long hashCodeTag, SaConst.Element ele, LimitFreeCardAdReductionVo limitRewardGoodsVO) {
        AdReductionData c = new AdReductionData();
        c.type = 2;
        c.hashCodeTag = hashCodeTag;
        c.element = ele;
        c.reductionVo = limitRewardGoodsVO;

        rewardHelper.showAdReduction(c);
    }

}
