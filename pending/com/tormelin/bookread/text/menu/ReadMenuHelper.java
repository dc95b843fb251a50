/*
 * Connects the reader's menu views to the hosting reader activity. The constructor builds the top
 * bar, the pop-up item list, the bottom bar and the settings panel from their view stubs, and
 * routes the clicks and changes they report to matching activity methods or helper methods. Most
 * callbacks first check that the activity is not destroyed. The list's entries and the bar's items
 * are kept here as plain lists: the list gets its entries through refreshTopMenu and the bar gets
 * its items through updateChapterList, and later state calls change those same entries and ask the
 * view to redraw. A lifecycle observer forwards resume and destroy to the bars, and release undoes
 * that registration and clears the activity field.
 */
package com.tormelin.bookread.text.menu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.analytics.AnalyticsParams;
import com.tormelin.analytics.ExposeTracker;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.TextViewerActivityBottomAdapter;
import com.tormelin.bookread.text.TextViewerActivityBottomAdapter.BottomItem;
import com.tormelin.bookread.text.TextViewerActivityBottomAdapter.ItemType;
import com.tormelin.bookread.text.menu.font.FontMenuDialog;
import com.tormelin.common.MenuListView;
import com.tormelin.common.MenuListView.MenuItem;
import com.tormelin.common.resource.names.MenuConstants;
import com.tormelin.frame.ActivityUtil;
import com.tormelin.frameutil.ViewClickUtils;
import com.tormelin.frameutil.DimenUtils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.setting.SettingAll;
import com.tormelin.setting.ReadSetting;
import com.tormelin.setting.SettingManager;
import com.tormelin.zone.ndaction.BaseNdAction;
import com.tormelin.zone.personal.MetaDetailActivity;
import com.tormelin.zone.personal.MetaDetailHelper;
import com.tormelin.zone.sessionmanage.SessionBuilder;
import com.tormelin.zone.sessionmanage.SessionEntity;
import com.tormelin.zone.sessionmanage.SessionHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 顶部菜单(TopMenuView)：顶部导航栏
 * 中部菜单（BottomMenuList）:弹出来的菜单列表
 * 底部菜单(BottomBarView)：底部阅读栏
 */
public class ReadMenuHelper {
    /**
     * Set to null by release. The listeners built in the constructor capture the constructor's
     * final parameter of the same name, so they never read this field.
     */
    private TextViewerActivity activity;


    private TopMenuView topMenu;
    private BottomMenuList bottomList;
    private BottomBarView bottomBar;
    private SettingPanelView settingPanel;


    /**
     * Entries for the pop-up list, rebuilt by buildTopItems. Their ids are the values the list
     * listener switches on: 2 shortcut, 3 update notice, 4 bookmark, 5 error report, 6 chapter
     * refresh, 7 book detail and 8 thoughts.
     */
    private List<MenuItem> topItems = new ArrayList<>();
    /**
     * Bottom bar items, filled once by buildBottomItems in the constructor; setAudioMode and
     * setCommentText edit these entries in place.
     */
    private List<BottomItem> bottomItems = new ArrayList<>();

    /**
     * Forwards ON_RESUME to the bottom bar and ON_DESTROY to both bars; other events fall through
     * the switch untouched. The settings panel is not told here and is released only by release.
     */
    private LifecycleEventObserver lifecycleObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            switch (event) {
                case ON_RESUME:
                    if (null != bottomBar) {
                        bottomBar.onResume();
                    }
                    break;
                case ON_DESTROY:
                    if (null != bottomBar) {
                        bottomBar.onDestroy();
                    }
                    if (null != topMenu) {
                        topMenu.onDestroy();
                    }
                    break;
            }
        }
    };

    /**
     * Registers the lifecycle observer first, then creates each part from its stub and attaches
     * its listener. The bottom items are built between the list and the bar, but the top items are
     * not built here, so the list gets no entries from this constructor and needs refreshTopMenu.
     */
    public ReadMenuHelper(final TextViewerActivity activity, ViewStub topViewStub, ViewStub bottomListViewStub,
                          ViewStub bottomBarViewStub, ViewStub settingPanelViewStub) {
        this.activity = activity;
        this.activity.getLifecycle().addObserver(lifecycleObserver);

        topMenu = new TopMenuView(topViewStub);
        topMenu.setListener(new TopMenuView.TopMenuListener() {
            @Override
            public void onClose() {
                activity.hideReadMenu();
                activity.exitReader();
            }

            @Override
            public void onShareClick() {
                // Most callbacks below return early once the activity is destroyed, so no activity
                // method runs after that point.
                if (ActivityUtil.isDestroyed(activity)) return;

                ExposeTracker.trackEvent(50240000L);
                activity.shareBook();
            }

            @Override
            public void onUrlClick(String url) {
                if (ActivityUtil.isDestroyed(activity)) return;

                // The URL always gets a request_code parameter added before it is dispatched.
                url = BaseNdAction.appendParam(url, "request_code", 178);
                ViewClickUtils.handleUrl(activity, url, null);
            }

            @Override
            public void onMessageClick() {
                openMessages();
            }

            @Override
            public void onBookmarkClick() {
                // Acts as a toggle. With the list open, showMenus closes it and turns the more
                // button on; with it closed, showMenu opens it and turns the button off. If the
                // list is null, nothing happens, not even tracking.
                if (ActivityUtil.isDestroyed(activity)) return;

                if (null != bottomList) {
                    ExposeTracker.trackParams(AnalyticsParams.build(50030000L, activity.getBookId(), 0));
                    if (bottomList.isOpen()) {
                        showMenus();
                    } else {
                        showMenu();
                    }
                }
            }
        });


        bottomList = new BottomMenuList(bottomListViewStub);
        bottomList.setListener(new MenuListView.MenuItemListener() {
            @Override
            public void onItemClick(MenuListView.MenuItem item) {
                // Dispatches on MenuItem.id as set by buildTopItems; an id with no case is
                // ignored.
                if (ActivityUtil.isDestroyed(activity)) return;

                switch (item.id) {
                    case 2:
                        // 快捷方式
                        ExposeTracker.trackParams(AnalyticsParams.build(50030300L, activity.getBookId(), 0));
                        activity.createShortcut();
                        break;
                    case 3:
                        ExposeTracker.trackParams(AnalyticsParams.build(50030400L, activity.getBookId(), 0));
                        activity.toggleUpdateNotice();
                        break;
                    case 4:
                        // 书签
                        ExposeTracker.trackParams(AnalyticsParams.build(50030200L, activity.getBookId(), 0));
                        // If toggleBookmark throws, hideReadMenu is skipped, so the menu stays
                        // open and the exception is only printed.
                        try {
                            activity.toggleBookmark();
                            activity.hideReadMenu();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 5:
                        // 错误反馈
                        ExposeTracker.trackParams(AnalyticsParams.build(50030500L, activity.getBookId(), 0));
                        activity.reportError();
                        break;
                    case 6:
                        // 章节刷新
                        activity.hideReadMenu();
                        activity.refreshChapter();
                        break;
                    case 7:
                        // 书籍详情
                        ExposeTracker.trackParams(AnalyticsParams.build(50060000L, activity.getBookId(), 0));
                        activity.openBookDetail();
                        break;
                    case 8:
                        // 想法
                        activity.toggleThoughts();
                        try {
                            // The flag is read after the toggle, so it records the new state: 1
                            // when thoughts are now shown, 0 otherwise.
                            ExposeTracker.trackParams(AnalyticsParams.build(50030100L, activity.getBookId(), SettingManager.getInstance().isThoughtsShown() ? 1 : 0));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
        // Built before the bar exists; the list reaches the bar later through updateChapterList.
        buildBottomItems();

        bottomBar = new BottomBarView(bottomBarViewStub);
        bottomBar.setListener(new BottomBarView.BottomBarListener() {

            @Override
            public void onItemClick(BottomItem item) {
                if (ActivityUtil.isDestroyed(activity)) return;

                // item.type comes from buildBottomItems, so AUDIO and COMMENT arrive here only
                // when those items were added.
                switch (item.type) {
                    case COMMENT:
                        activity.openComments();
                        break;
                    case DAY_MODE:
                        activity.toggleDayNight();
                        break;
                    case CONTENT:
                        activity.openContents();
                        break;
                    case SETTING:
                        activity.hideReadMenu();
                        activity.showSettingPanel();
                        break;
                    case AUDIO:
                        activity.startListening();
                        break;
                }
            }

            @Override
            public void onBrightnessChange(float brightness) {
                if (ActivityUtil.isDestroyed(activity)) return;

                activity.changeBrightness(brightness);
            }

            @Override
            public void onNightModeChange(boolean night) {
                if (ActivityUtil.isDestroyed(activity)) return;

                activity.changeNightMode(night);

            }

            @Override
            public void onProgressClick() {
                if (ActivityUtil.isDestroyed(activity)) return;

                activity.openProgress();
            }

            @Override
            public void onFontSizeChange(float size) {
                if (ActivityUtil.isDestroyed(activity)) return;

                activity.changeFontSize(size);
            }

            @Override
            public void onPreviousChapter() {
                if (ActivityUtil.isDestroyed(activity)) return;

                activity.previousChapter();
            }

            @Override
            public void onNextChapter() {
                if (ActivityUtil.isDestroyed(activity)) return;

                activity.nextChapter();
            }
        });

        settingPanel = new SettingPanelView(settingPanelViewStub);
        settingPanel.setListener(new SettingPanelView.SettingPanelListener() {
            @Override
            public void onReaderSettingsChange() {
                // A settings change refreshes the background before the text color.
                if (ActivityUtil.isDestroyed(activity)) return;

                //更新背景
                activity.refreshBackground();
                //更新文字颜色
                activity.refreshTextColor();

            }

            @Override
            public void onFontClick() {
                // A new dialog is created on each click, and only its font callback checks whether
                // the activity is destroyed before refreshing the typeface.
                FontMenuDialog dialog = new FontMenuDialog(activity);
                dialog.setListener(new FontMenuDialog.FontListener() {
                    @Override
                    public void onFontChanged() {
                        if (ActivityUtil.isDestroyed(activity)) return;

                        //更新文字样式
                        activity.refreshTypeface();
                    }
                });
                dialog.show();
            }

            @Override
            public void onThemeClick() {
                if (ActivityUtil.isDestroyed(activity)) return;

                activity.openThemes();
            }

            @Override
            public void onSwitchChange(boolean checked) {
                if (ActivityUtil.isDestroyed(activity)) return;

                activity.setSwitchOption(checked);
            }

            @Override
            public void onSpacingChange(int margin) {
                if (ActivityUtil.isDestroyed(activity)) return;

                activity.changeSpacing(margin);
            }

            @Override
            public void onLineSpacingChange(int margin) {
                if (ActivityUtil.isDestroyed(activity)) return;

                activity.changeLineSpacing(margin);
            }

            @Override
            public void onMoreSettingsClick() {
                Intent intent = new Intent(activity, SettingAll.class);
                // Started for a result, so the answer arrives in the activity's onActivityResult
                // and not in this helper.
                activity.startActivityForResult(intent, 1655);
            }

            @Override
            public void onPageModeChange(int pageMode) {
                if (ActivityUtil.isDestroyed(activity)) return;

                activity.changePageMode(pageMode);
            }

            @Override
            public void onTextSizeChange() {
                if (ActivityUtil.isDestroyed(activity)) return;

                activity.refreshTextSize();
            }

            @Override
            public void onSettingChanged(ReadSetting setting) {
                if (ActivityUtil.isDestroyed(activity)) return;

                activity.applyReadSetting(setting);
            }
        });
    }

    /**
     * Rebuilds the bar items in display order: contents, day/night, then audio when audio is
     * enabled, then comments when the activity has a book detail, and settings last, for three to
     * five items. For example, with audio off and a book detail present, the bar holds contents,
     * day/night, comments and settings.
     */
    private void buildBottomItems() {
        bottomItems.clear();

        BottomItem item = new BottomItem();
        item.type = ItemType.CONTENT;
        item.dayIcon = R.drawable.day_read_bottom_content;
        item.nightIcon = R.drawable.night_read_bottom_content;
        item.textRes = R.string.label_content;
        bottomItems.add(item);

        //点击切换夜间白天,显示文字为目标mode文字
        item = new BottomItem();
        item.type = ItemType.DAY_MODE;
        item.dayIcon = R.drawable.day_read_bottom_to_night;
        item.nightIcon = R.drawable.night_read_bottom_to_day;
        // textRes is the night label and altTextRes is the day label; which one shows is decided
        // by the bar.
        item.textRes = R.string.read_menu_night;
        item.altTextRes = R.string.read_menu_day;
        bottomItems.add(item);

        // Evaluated once, because this method runs only from the constructor; whether the AUDIO
        // item exists is then fixed, and setAudioMode only toggles its enabled flag.
        if (audio.AudioSupport.isEnabled()) {
            // 听书
            item = new BottomItem();
            item.type = ItemType.AUDIO;
            item.dayIcon = R.drawable.day_read_bottom_audio;
            item.nightIcon = R.drawable.night_read_bottom_audio;
            item.textRes = R.string.label_reader_book;
            bottomItems.add(item);
        }

        // The destroyed check comes first, so hasBookDetail is never asked of a destroyed
        // activity.
        if (!ActivityUtil.isDestroyed(activity) && activity.hasBookDetail()) {
            item = new BottomItem();
            item.type = ItemType.COMMENT;
            item.dayIcon = R.drawable.day_read_bottom_comment;
            item.nightIcon = R.drawable.night_read_bottom_comment;
            item.textRes = R.string.book_comment;
            bottomItems.add(item);
        }

        item = new BottomItem();
        item.type = ItemType.SETTING;
        item.dayIcon = R.drawable.day_read_bottom_setting;
        item.nightIcon = R.drawable.night_read_bottom_setting;
        item.textRes = R.string.common_label_setting;
        bottomItems.add(item);
    }

    /**
     * Rebuilds the list from scratch in the order 7, 8, 4, 2, 3, 5, 6, keeping only what the
     * current book supports. Item 7 needs a book detail, 8 needs thoughts support, 3 and 5 need
     * chapter-update support, and 6 needs that as well as the support_chapter_refresh resource. A
     * book with a detail but neither thoughts nor updates yields 7, 4, 2.
     */
    private void buildTopItems() {
        topItems.clear();

        if (!ActivityUtil.isDestroyed(activity) && activity.hasBookDetail()) {
            MenuItem item = new MenuItem();
            item.id = 7;
            item.iconName = "text_top_book_detail_selector";
            item.text = DimenUtils.getString(R.string.read_bookdetails);
            topItems.add(item);
        }

        if (!ActivityUtil.isDestroyed(activity) && activity.supportsThoughts()) {
            MenuItem item = new MenuItem();
            item.id = 8;
            item.iconName = "text_top_show_thought_selector";
            item.text = DimenUtils.getString(R.string.thoughts_close);
            item.altText = DimenUtils.getString(R.string.thoughts_open);
            // checked is the inverse of the saved thoughts setting; setTopItemChecked with id 8
            // can change it later.
            item.checked = !SettingManager.getInstance().isThoughtsShown();
            topItems.add(item);
        }

        MenuItem item = new MenuItem();
        item.id = 4;
        item.iconName = "text_top_book_note_selector";
        item.text = DimenUtils.getString(R.string.read_bookmarks_title1);
        item.altText = DimenUtils.getString(R.string.read_bookmarks_title2);
        topItems.add(item);

        item = new MenuItem();
        item.id = 2;
        item.iconName = "text_top_createcut_selector";
        item.text = DimenUtils.getString(R.string.menu_short_cut);
        topItems.add(item);

        if (!ActivityUtil.isDestroyed(activity) && activity.supportsChapterUpdate()) {
            item = new MenuItem();
            item.id = 3;
            item.iconName = "text_top_updatetip_selector";
            item.text = DimenUtils.getString(R.string.menu_update);
            topItems.add(item);

            item = new MenuItem();
            item.id = 5;
            item.iconName = "text_top_error_report";
            item.text = DimenUtils.getString(R.string.error_report);
            topItems.add(item);

            if (DimenUtils.getBoolean(R.bool.support_chapter_refresh)) {
                String text = DimenUtils.getString(R.string.chapter_refresh);
                item = new MenuItem();
                item.id = 6;
                item.iconName = MenuConstants.CHAPTER_REFRESH_ICON;
                item.text = text;
                topItems.add(item);
            }
        }
    }

    /**
     * Builds the message screen intent on a network executor thread, creating a session first if
     * none exists, and returns silently if a session still cannot be had. The activity is held
     * weakly across the thread hop, and startActivity is posted to the UI thread only if the
     * activity is still reachable at both checks.
     */
    private void openMessages() {
        if (ActivityUtil.isDestroyed(activity)) return;

        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final Intent intent = new Intent(activityRef.get(), MetaDetailActivity.class);
                // SessionBuilder runs on this worker thread, not on the UI thread.
                if (SessionHolder.getSession() == null) {
                    SessionHolder.setSession(new SessionBuilder().build());
                }

                SessionEntity sessionEntity = SessionHolder.getSession();

                if (sessionEntity == null) {
                    return;
                }

                MetaDetailHelper.Entry entry = new MetaDetailHelper.Entry();
                entry.templet = MetaDetailHelper.Entry.Templet.auto;
                entry.code = "Message";
                entry.title = DimenUtils.getString(R.string.userCenter_message);
                // The current session's avatar becomes the entry icon.
                entry.iconResURL = sessionEntity.getAvatarUrl();


                intent.putExtra("meta_data", entry);
                intent.putExtra("newfans", false);
                intent.putExtra("isFriendModule", true);

                if (activityRef.get() != null) {
                    activityRef.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Activity activity = activityRef.get();
                            if (activity != null) {
                                activity.startActivity(intent);
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * The more button is turned off whatever the argument is; only the list's open state follows
     * visible.
     */
    public void setMenuVisible(boolean visible) {
        if (null != topMenu) {
            topMenu.setMoreButtonState(false);
        }
        if (null != bottomList) {
            bottomList.open(visible);
        }
    }

    /**
     * Text size, line spacing and side margin come from the saved settings, while page mode and
     * secondRow come from the caller; nothing happens if the panel is null.
     */
    public void refreshSettingPanel(int pageMode, boolean secondRow) {
        if (null != settingPanel) {
            SettingPanelView.SettingPanelState state = new SettingPanelView.SettingPanelState();
            state.textSize = SettingManager.getInstance().getTextSize();
            state.pageMode = pageMode;
            state.lineSpacing = SettingManager.getInstance().getLineSpacing();
            state.sideMargin = SettingManager.getInstance().getSideMargin();
            state.secondRow = secondRow;
            settingPanel.setState(state);
        }
    }

    /**
     * Disables the AUDIO item while playing and enables it otherwise, then tells the bar. When the
     * bar is null, even the items stay unchanged.
     */
    public void setAudioMode(boolean inPlaying) {
        if (null != bottomBar) {
            if (null != bottomItems) {
                for (BottomItem item : bottomItems) {
                    if (item.type == ItemType.AUDIO) {
                        item.enabled = !inPlaying;
                    }
                }
            }
            bottomBar.setAudioMode(inPlaying);
        }
    }

    public void setBrightness(float brightness) {
        if (null != bottomBar) {
            bottomBar.setBrightness(brightness);
        }
    }

    /**
     * Re-evaluates book support on each call, so calling it after the book's capabilities change
     * updates which entries the list shows.
     */
    public void refreshTopMenu() {
        buildTopItems();
        if (null != bottomList) {
            bottomList.setItems(topItems);
        }
    }

    /**
     * Only the first item with a matching id changes; an unknown id changes nothing but still
     * makes the list redraw.
     */
    public void setTopItemChecked(int actionType, boolean checked) {
        for (MenuItem item : topItems) {
            if (item.id == actionType) {
                item.checked = checked;
                break;
            }
        }

        if (null != bottomList) {
            bottomList.notifyItemsChanged();
        }
    }

    /**
     * The top menu, list and bar are always created in the constructor, so only the panel is
     * null-checked here.
     */
    public void applyNightMode(boolean isNightMode) {
        topMenu.applyNightMode(isNightMode);
        bottomList.applyNightMode(isNightMode);
        bottomBar.applyNightMode(isNightMode);
        if (null != settingPanel) {
            settingPanel.applyNightMode(isNightMode);
        }
    }

    public void applyDelAdInfo(ProtocolData.DelAdInfo delAdInfo) {
        topMenu.setDelAdInfo(delAdInfo);
    }

    /**
     * Forwards only while the top menu or bottom bar is showing; otherwise this call ignores the
     * update.
     */
    public void updateChapters(boolean renewChapter, ProtocolData.GetChaptersResponse response) {
        if (null != topMenu && isMenuShowing()) {
            topMenu.onChaptersUpdated(renewChapter, response);
        }
    }

    /**
     * Returns null when the bar or its grid is null; the two getters below follow the same
     * pattern.
     */
    public GridView getBottomGridView() {
        if (null != bottomBar && null != bottomBar.gridView) {
            return bottomBar.gridView;
        }
        return null;
    }

    public View getTopView() {
        if (null != topMenu && null != topMenu.rootView) {
            return topMenu.rootView;
        }
        return null;
    }

    public RecyclerView getBottomRecyclerView() {
        if (null != bottomList && null != bottomList.menuListView && null != bottomList.menuListView.recyclerView) {
            return bottomList.menuListView.recyclerView;
        }
        return null;
    }

    public void resetBottomBar() {
        if (null != bottomBar) {
            bottomBar.reset();
        }
    }

    /**
     * Passes false for startProgress to both bars' hide.
     */
    public void hideMenus() {
        setMenusHidden(false);
    }

    /**
     * Hides both bars and closes the list; the settings panel is left as it is.
     */
    public void setMenusHidden(boolean startProgress) {
        topMenu.hide(startProgress);
        bottomList.close();
        bottomBar.hide(startProgress);
    }

    /**
     * Closes the pop-up list and turns the more button on; showMenu does the reverse.
     */
    public void showMenus() {
        if (null != bottomList) {
            bottomList.close();
        }
        if (null != topMenu) {
            topMenu.setMoreButtonState(true);
        }
    }

    public void resetSettingPanel() {
        if (null != settingPanel) {
            settingPanel.reset();
        }
    }

    /**
     * The pop-up list is not counted; only the top menu and bottom bar are.
     */
    public boolean isMenuShowing() {
        return topMenu.isShowing() || bottomBar.isShowing();
    }

    public boolean isSettingPanelShowing() {
        if (null != settingPanel) {
            return settingPanel.isShowing();
        }
        return false;
    }

    public void hideSettingPanel() {
        if (null != settingPanel) {
            settingPanel.hide();
        }
    }

    /**
     * Releases the panel, unregisters the observer and clears the activity field. Methods that
     * read that field, such as refreshTopMenu and updateChapterList, expect to run before this.
     */
    public void release() {
        if (null != settingPanel) {
            settingPanel.release();
        }

        activity.getLifecycle().removeObserver(lifecycleObserver);
        lifecycleObserver = null;
        activity = null;
    }

    /**
     * Sets the text of the first COMMENT item only. If there is none, the bar is still told to
     * redraw.
     */
    public void setCommentText(String text) {
        if (null != bottomBar) {
            if (null != bottomItems) {
                for (BottomItem item : bottomItems) {
                    if (null != item && item.type == ItemType.COMMENT) {
                        item.text = text;
                        break;
                    }
                }
            }

            bottomBar.notifyItemsChanged();
        }
    }

    public void setBottomBarLocked(boolean locked) {
        if (null != bottomBar) {
            bottomBar.setLocked(locked);
        }
    }

    public void setTopBarLocked(boolean locked) {
        topMenu.setLocked(locked);
    }

    public void showMenu() {
        setMenuVisible(true);
    }

    /**
     * Gives the top menu the chapter response, then hands the bar its items together with the
     * activity's read state and book id. data.items is assigned this helper's bottomItems list
     * object itself, so no copy is made here.
     */
    public void updateChapterList(boolean renewChapter, ProtocolData.GetChaptersResponse response) {
        topMenu.setChapters(renewChapter, response);

        BottomBarView.BottomBarData data = new BottomBarView.BottomBarData();
        data.items = bottomItems;
        data.readState = activity.getReadState();
        data.bookId = activity.getBookId();
        bottomBar.setData(data);
    }
}
