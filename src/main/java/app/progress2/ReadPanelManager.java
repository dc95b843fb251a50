/*
 * Coordinates the reading screen's four panels: a top bar, a dropdown menu, a bottom progress
 * panel and a settings panel, each created from its own ViewStub. Their callbacks are routed to
 * the owning TextViewerActivity, and most of them first check that the activity is not destroyed.
 * The constructor wires every listener and builds the bottom item list, while the top item list is
 * only built on the first initMenus call, which also hands it to the menu bar. A lifecycle
 * observer closes the percent dialog on resume and hides the keyboard and top bar on destroy;
 * destroy() removes that observer and clears the activity field.
 */
package app.progress2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.view.ViewStub;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.bookread.text.ReadPageState;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.TextViewerActivityBottomAdapter;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;
import com.tormelin.common.ThemeResources;
import com.tormelin.common.TopMenuPopup;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.BackgroundStyle;
import com.tormelin.setting.ReadSettings;
import com.tormelin.setting.SettingAll;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.personal.MetaDetailActivity;
import com.tormelin.zone.personal.MetaDetailHelper;

import analytics.EventTracker;
import analytics.TrackingConstants;

import app.db.support.BackgroundExecutor;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.session.model.SessionDao;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import app.text2.StringUtils;
import app.util.ActionDispatcher;
import app.util.ResourceExtractor;

import audio.AudioSupport;

import dialog.ActivityDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ReadPanelManager {

    /**
     * One instance is reused: onChaptersLoaded overwrites its fields and hands the same object to
     * the bottom panel each time.
     */
    public ReadingProgressPanel.ProgressState state = new ReadingProgressPanel.ProgressState();
    /**
     * Filled by buildTopItems and passed as this same list to the menu bar, so setMenuItemFlag's
     * edits to its items appear after the menu refreshes.
     */
    public List<TopMenuPopup.MenuItem2> topMenuItems = new ArrayList<>();
    /**
     * Shared with the bottom panel through state.items, which is how setCommentText's edit to the
     * COMMENT item reaches the grid.
     */
    public List<TextViewerActivityBottomAdapter.BottomItem> bottomMenuItems = new ArrayList<>();
    public final ReadMenuBar menuBar;
    public ReadTopMenu topBar;
    public ReadingProgressPanel bottomPanel;
    public ReadSettingPanel settingPanel;
    public TextViewerActivity activity;
    public LifecycleEventObserver lifecycleObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            // Only ON_RESUME and ON_DESTROY act. ON_PAUSE and any other event pass through without
            // effect.
            switch (event) {
                case ON_RESUME:
                    if (bottomPanel != null) {
                        bottomPanel.dismissPercentDialog();
                    }
                    break;
                case ON_PAUSE:
                    break;
                case ON_DESTROY:
                    if (bottomPanel != null) {
                        bottomPanel.hideInputKeyboard();
                    }
                    if (topBar != null) {
                        topBar.onHide();
                    }
                    break;
            }
        }
    };
    /**
     * Keeps initMenus from rebuilding and resetting the top items more than once.
     */
    public boolean init = false;

    public boolean backEnabled;
    public boolean settingsChanged;

    /**
     * The observer is registered first. The activity field is assigned before buildBottomItems
     * runs, because that method asks the activity whether a book id exists to decide on the
     * COMMENT entry.
     */
    public ReadPanelManager(TextViewerActivity activity, ViewStub topBarStub, ViewStub menuBarStub,
                            ViewStub bottomPanelStub, ViewStub settingPanelStub) {
        this.activity = activity;
        activity.getLifecycle().addObserver(lifecycleObserver);

        topBar = new ReadTopMenu(topBarStub);
        topBar.setTopMenuListener(new ReadTopMenu.TopMenuListener() {
            @Override
            public void onBack() {
                // Shows the chapter menu first, then hands off to the activity's own back
                // handling.
                activity.showChapterMenu();
                activity.onBackPressed();
            }

            @Override
            public void onBatch() {
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                BookChapterInfo chapter = activity.getCurrentBookChapterInfo();
                // Falls back to chapter index 0 when the activity has no current chapter info.
                ReaduserdoNdAction.showBatchBuy(activity, activity.getBookId(), null,
                        chapter == null ? 0 : chapter.chapterIndex, activity.getChapterId(), 5, activity.getFromId());
            }

            @Override
            public void onRemoveAdClick(String actionUrl) {
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                // The request_code parameter is appended to the URL before it is dispatched with
                // no callback.
                actionUrl = ActionHandler.appendUrlParam(actionUrl, "request_code", 178);
                ActionDispatcher.executeWithCallback(activity, actionUrl, null);
            }

            @Override
            public void onMsg() {
                openMessageCenter();
            }

            @Override
            public void onMenu() {
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }

                // When the popup is open, showMenus dismisses it. Otherwise hideMenus opens it,
                // because setMenusHidden(true) ends in menuBar.showMenu(true).
                if (menuBar.isMenuShowing()) {
                    showMenus();
                } else {
                    hideMenus();
                }
            }

            @Override
            public void onRootTopMenu() {
                activity.showChapterMenu();
            }
        });
        menuBar = new ReadMenuBar(menuBarStub);
        menuBar.setListener(new TopMenuPopup.MenuItemClickListener() {
            @Override
            public void onMenuItemClick(TopMenuPopup.MenuItem2 item) {
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                // The ids match those assigned in buildTopItems: 7 book detail, 8 paragraph
                // comments, 4 bookmarks, 2 shortcut, 3 update notice, 5 error report and 6 chapter
                // reload. Any other id is ignored.
                switch (item.id) {
                    case 2: {
                        BookChapterInfo chapter = activity.getCurrentBookChapterInfo();
                        activity.createShortcut(null, chapter == null ? null : chapter.bookName, activity.getFilePath());
                        break;
                    }
                    case 3: {
                        activity.toggleUpdateNotify();
                        break;
                    }
                    case 4: {
                        // A failing bookmark toggle is caught and printed so it does not leave the
                        // click handler. In that case showChapterMenu is skipped.
                        try {
                            activity.toggleBookmark();
                            activity.showChapterMenu();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case 5: {
                        activity.openErrorReport();
                        break;
                    }
                    case 6: {
                        activity.showChapterMenu();
                        activity.reloadPageState();
                        break;
                    }
                    case 7:
                        activity.openBookDetail();
                        break;
                    case 8: {
                        activity.toggleParaComment();
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        // Built before the bottom panel exists. The list reaches the panel later, through
        // state.items in onChaptersLoaded.
        buildBottomItems();
        bottomPanel = new ReadingProgressPanel(bottomPanelStub);
        bottomPanel.setListener(new ReadingProgressPanel.ProgressListener() {
            @Override
            public void onAudioClicked() {
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                // The analytics event is sent before the activity asks to start voice playback.
                // The AUDIO grid item below does the same two steps.
                startListening();
                activity.confirmStartVoice();
            }

            @Override
            public void onItemSelected(TextViewerActivityBottomAdapter.BottomItem item) {
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                // Each type that buildBottomItems can add has a branch here; a type not listed
                // does nothing.
                switch (item.type) {
                    case CONTENT:
                        activity.openBookByFormat();
                        break;
                    case DAY_MODE:
                        activity.toggleSettingContent();
                        break;
                    case COMMENT:
                        activity.loadFirstPageSafely();
                        break;
                    case AUDIO:
                        startListening();
                        activity.confirmStartVoice();
                        break;
                    case SETTING:
                        activity.onSettingPanelToggled(1);
                        break;
                }
            }

            @Override
            public void onSeekStopped(float f) {
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                // The final seek fraction and a percent typed in the dialog (onPercentApplied)
                // both go to setPageOffset.
                activity.setPageOffset(f);
            }

            @Override
            public void onSkipDirection(boolean isForward) {
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                if (isForward) {
                    activity.loadNextChapter();
                } else {
                    activity.loadPreviousChapter();
                }
            }

            @Override
            public void onSeekStarted() {
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                activity.refreshSelection();
            }

            @Override
            public void onPercentApplied(float footerPercent) {
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                activity.setPageOffset(footerPercent);
            }

            @Override
            public void onAddShelfClicked() {
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                activity.addToShelfAction();
            }

            @Override
            public void onRevokeClicked() {
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                activity.updateReadProgress();
            }
        });
        settingPanel = new ReadSettingPanel(settingPanelStub);
        settingPanel.setSettingListener(new ReadSettingPanel.SettingListener() {

            @Override
            public void onScrollSwitch() {
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                activity.onReaderPause();
                activity.refreshBrightnessSetting();
            }

            @Override
            public void onFontTypeGo() {
                // The dialog's stop callback checks the activity again when it fires, because the
                // dialog can outlive the moment it was shown.
                ActivityDialog activityDialog = new ActivityDialog(activity);
                activityDialog.stopListener = new ActivityDialog.StopListener() {
                    @Override
                    public void onStop() {// 停止
                        if (DeviceUtils2.isActivityDestroyed(activity)) {
                            return;
                        }
                        activity.stopPageLoading();
                    }
                };
                activityDialog.show();
            }

            @Override
            public void onTraditional() {
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                activity.resetReadingSettings();
            }

            @Override
            public void onLightingChanged(boolean isSystem) {
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                activity.setSystemLightEnabled(isSystem);
            }

            @Override
            public void onTurnPageMode(int value) {
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                activity.setReadingMode(value);
            }

            @Override
            public void onLightnessPreview(int progress) {
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                // The preview and the final value (onLightnessChanged) both apply the brightness
                // directly.
                activity.setBrightness(progress);
            }

            @Override
            public void onMoreSetting() {
                Intent intent = new Intent(activity, SettingAll.class);
                // Started for a result, so the activity's result handler receives it under this
                // request code.
                activity.startActivityForResult(intent, 1655);
            }

            @Override
            public void onLightnessChanged(int progress) {
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                activity.setBrightness(progress);
            }

            @Override
            public void onSchemeChosen(BackgroundStyle scheme) {
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                activity.onSettingChanged(scheme);
            }

            @Override
            public void onTextSizeChange() {
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                activity.resetReadPages();
            }
        });
    }

    public boolean isAnyPanelShowing() {
        // Covers only the top bar and bottom panel; the settings panel is checked separately by
        // isSidePanelShowing. Both fields are assigned in the constructor, so they are not
        // null-checked.
        return topBar.isShowing() || bottomPanel.isShowing();
    }

    public boolean isSidePanelShowing() {
        return settingPanel != null && settingPanel.isShowing();
    }

    public final void openMessageCenter() {
        if (DeviceUtils2.isActivityDestroyed(activity)) {
            return;
        }

        // Holds the activity weakly so the background task does not keep it alive, and re-reads it
        // at each step.
        WeakReference reference = new WeakReference<>(activity);

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Context context = (Context) reference.get();
                if (context == null) {
                    return;
                }
                Intent intent = new Intent(context, MetaDetailActivity.class);
                // Session lookup runs off the main thread. If no session is current, the first
                // stored one is loaded and made current; if none exists, no screen is opened.
                if (SessionManager.current == null) {
                    SessionManager.setCurrent(new SessionDao(0).getFirst());
                }
                UserSessionInfo info = SessionManager.current;
                if (info == null) {
                    return;
                }

                MetaDetailHelper.Entry headInfo = new MetaDetailHelper.Entry();
                headInfo.templet = MetaDetailHelper.Entry.Templet.auto;
                headInfo.code = "Message";
                headInfo.title = ResourceExtractor.getString(R.string.userCenter_message);
                headInfo.iconResURL = info.getUserHeadImg();
                intent.putExtra("meta_data", headInfo);
                intent.putExtra("newfans", false);
                intent.putExtra("isFriendModule", true);
                // The intent is built in the background, but startActivity is posted to the
                // activity's thread. The reference is read again there in case the activity went
                // away meanwhile.
                ActivityRunner.runOnActivity((Activity) reference.get(), new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = (Activity) reference.get();
                        if (activity != null) {
                            activity.startActivity(intent);
                        }
                    }
                });
            }
        });
    }

    /**
     * Calls loadSchemes on the settings panel when it exists.
     */
    public void pauseSidePanel() {
        if (settingPanel != null) {
            settingPanel.loadSchemes();
        }
    }

    public void destroy() {
        // The settings panel is dismissed and the observer removed while the activity field is
        // still set, since the removal needs the activity's lifecycle.
        if (settingPanel != null) {
            settingPanel.onDismiss();
        }
        activity.getLifecycle().removeObserver(lifecycleObserver);
        lifecycleObserver = null;
        activity = null;
    }


    public void startListening() {
        // Reports a listen click with a fixed entry label and no alert flag.
        reportAction(false, "听书");
    }

    public final void reportOpen(boolean hasAlert) {
        // An empty entry makes reportAction skip the click_content pair, using StringUtils.isEmpty
        // to decide.
        reportAction(hasAlert, "");
    }

    public final void reportAction(boolean hasAlert, String entry) {
        // The current chapter info is attached to every tracked event, so the activity must still
        // be alive.
        if (DeviceUtils2.isActivityDestroyed(activity)) {
            return;
        }
        BookChapterInfo chapterInfo = activity.getCurrentBookChapterInfo();
        EventTracker.trackElementEvent(activity,
                TrackingConstants.readPageMenu.positionId,
                null, chapterInfo, null, hasAlert,
                StringUtils.isEmpty(entry) ? null : new Pair<>("click_content", entry));
    }

    public void onChaptersLoaded(ReadPageState settings, boolean isAlert, ProtocolData.GetChaptersResponse protocolData) {
        // The batch tip is updated first. The shared state is then filled with the settings, the
        // bottom item list, the activity's read percent and the book id, and shown; an open event
        // is reported with hasAlert set to true.
        topBar.showBatchTip(isAlert, protocolData);
        state.settings = settings;
        state.items = bottomMenuItems;
        state.progress = activity.getReadPercent();
        state.label = activity.getBookId();
        bottomPanel.showWithState(state);
        reportOpen(true);
    }

    public void hideMenus() {
        setMenusHidden(true);
    }

    /**
     * The top menu button is always reset to false. The flag goes to ReadMenuBar.showMenu, which
     * uses it as the night flag for the popup animation.
     */
    public void setMenusHidden(boolean isHidden) {
        if (topBar != null) {
            topBar.setMenuButtonState(false);
        }
        if (menuBar != null) {
            menuBar.showMenu(isHidden);
        }
    }

    public void updateSettings(int progress, boolean isEnable) {
        if (settingPanel != null) {
            // A new state is built each call. Page mode, font size and lighting come from the
            // ReadSettings singleton, while progress and the scroll switch come from the
            // arguments.
            ReadSettingPanel.SettingState state = new ReadSettingPanel.SettingState();
            state.turnPageMode = ReadSettings.getInstance().getTurnPageMode();
            state.progress = progress;
            state.fontSize = ReadSettings.getInstance().getFontSize();
            state.lightingOn = ReadSettings.getInstance().isLightingOn();
            state.scrollSwitchOn = isEnable;
            settingPanel.refreshState(state);
        }
    }

    public void setChapterInfo(BookChapterInfo chapterInfo) {
        if (bottomPanel != null) {
            bottomPanel.refreshForBook(chapterInfo);
        }
    }

    public void setReadProgress(float progress) {
        if (bottomPanel != null) {
            bottomPanel.setProgressValue(progress);
        }
    }

    public void initMenus() {
        // Runs once, after the activity can answer the book id, paragraph comment and format
        // checks that buildTopItems relies on.
        if (init) {
            return;
        }
        init = true;
        buildTopItems();
        if (menuBar != null) {
            menuBar.setItems(topMenuItems);
        }
    }

    /** Marks the top menu item with the given id as selected or not. */
    public void updateState(int id, boolean selected) {
        setMenuItemFlag(id, selected);
    }

    /** Whether the menu's back button can go to the previous position of the page history. */
    public void setBackEnabled(boolean enabled) {
        backEnabled = enabled;
    }

    /** After a settings change the panels drop their percent and tip rows so they are shown anew. */
    public void setSettingsChanged(boolean changed) {
        settingsChanged = changed;
        refreshViews(changed);
    }

    public void setMenuItemFlag(int id, boolean select) {
        // Only the first item with that id changes. When no item matches, the list is left as is,
        // but the menu is still refreshed.
        for (TopMenuPopup.MenuItem2 item : topMenuItems) {
            if (item.id == id) {
                item.selected = select;
                break;
            }
        }

        if (menuBar != null) {
            menuBar.refreshMenu();
        }
    }

    /**
     * The flag goes to every panel. The top bar, menu bar and bottom panel are used without null
     * checks; only the settings panel is guarded.
     */
    public void setNightMode(boolean dayView) {
        topBar.updateVisibility(dayView);
        menuBar.refreshSelection(dayView);
        bottomPanel.refreshIfAttached(dayView);
        if (settingPanel != null) {
            settingPanel.onSettingChanged(dayView);
        }
    }

    public void removeAd(ProtocolData.DelAdInfo delAdInfo) {
        topBar.setDelAdInfo(delAdInfo);
    }

    public void setTopBarState(boolean isAlert) {
        topBar.setRedPointVisible(isAlert);
    }

    public void updateChapters(boolean b, ProtocolData.GetChaptersResponse res) {
        // Tips change only while the top bar or bottom panel is showing, so a hidden bar keeps its
        // old tip.
        if (topBar != null && isAnyPanelShowing()) {
            topBar.updateTips(b, res);
        }
    }

    public void setCommentText(String txt) {
        if (bottomPanel != null) {
            if (bottomMenuItems != null) {
                // Only the first COMMENT item gets the text. If the list has no COMMENT item,
                // because the activity had no book id, the grid is still refreshed.
                for (TextViewerActivityBottomAdapter.BottomItem item : bottomMenuItems) {
                    if (item != null && item.type == TextViewerActivityBottomAdapter.ItemType.COMMENT) {
                        item.commentText = txt;
                        break;
                    }
                }
            }

            bottomPanel.refreshItems();
        }
    }

    public void setBottomPanelNight(boolean isNight) {
        if (bottomPanel != null) {
            bottomPanel.setRevokeEnabled(isNight);
        }
    }

    public View getVisibleBottomView() {
        // Returns the audio view only while it is visible; otherwise null, as do the accessors
        // below when their view has not been created.
        if (bottomPanel != null && bottomPanel.audioView != null && bottomPanel.audioView.getVisibility() == View.VISIBLE) {
            return bottomPanel.audioView;
        }
        return null;
    }

    public GridView getGridView() {
        if (bottomPanel != null && bottomPanel.dragGridView != null) {
            return bottomPanel.dragGridView;
        }
        return null;
    }

    public View getTopBarView() {
        if (topBar != null && topBar.menuBtn != null)
            return topBar.menuBtn;
        return null;
    }

    public RecyclerView getMenuRecyclerView() {
        if (menuBar != null && menuBar.adapter != null && menuBar.adapter.menuList != null)
            return menuBar.adapter.menuList;
        return null;
    }

    public void resetPanel() {
        if (bottomPanel != null) {
            bottomPanel.hideAddShelfTip();
        }
    }

    public void refresh() {
        refreshViews(false);
    }

    public void refreshViews(boolean isSetting) {
        // Hides the batch tip, dismisses the dropdown and hides the percent panel. The flag goes
        // to both hide calls; refresh() passes false.
        topBar.hideBatchTip(isSetting);
        menuBar.dismiss();
        bottomPanel.hidePercentPanel(isSetting);
    }

    public void showMenus() {
        if (menuBar != null) {
            // Dismisses the dropdown and turns the top menu button state on. This is the opposite
            // of setMenusHidden, which turns it off.
            menuBar.dismiss();
        }
        if (topBar != null) {
            topBar.setMenuButtonState(true);
        }
    }

    public void stopSidePanel() {
        if (settingPanel != null) {
            settingPanel.hidePanel();
        }
    }

    /**
     * Rebuilds from empty, in this order: CONTENT, DAY_MODE, optional AUDIO, optional COMMENT,
     * SETTING. For example, with audio enabled, the stories flag set and a book id, there are five
     * items; without all of those, three remain.
     */
    public final void buildBottomItems() {
        bottomMenuItems.clear();
        TextViewerActivityBottomAdapter.BottomItem bottomItem = new TextViewerActivityBottomAdapter.BottomItem();
        bottomItem.type = TextViewerActivityBottomAdapter.ItemType.CONTENT;
        bottomItem.nightIconRes = R.drawable.day_read_bottom_content;
        bottomItem.dayIconRes = R.drawable.night_read_bottom_content;
        bottomItem.titleRes = R.string.label_content;
        bottomMenuItems.add(bottomItem);
        bottomItem = new TextViewerActivityBottomAdapter.BottomItem();
        bottomItem.type = TextViewerActivityBottomAdapter.ItemType.DAY_MODE;
        bottomItem.nightIconRes = R.drawable.day_read_bottom_to_night;
        bottomItem.dayIconRes = R.drawable.night_read_bottom_to_day;
        bottomItem.titleRes = R.string.read_menu_night;
        // For DAY_MODE the count field carries a string resource, the alternate title next to
        // read_menu_night.
        bottomItem.count = R.string.read_menu_day;
        bottomMenuItems.add(bottomItem);
        // AUDIO needs both audio support and the stories product flag.
        if (AudioSupport.isEnabled() && ResourceExtractor.getBoolean2(R.bool.is_stories_product))
        {
            bottomItem = new TextViewerActivityBottomAdapter.BottomItem();
            bottomItem.type = TextViewerActivityBottomAdapter.ItemType.AUDIO;
            bottomItem.nightIconRes = R.drawable.day_read_bottom_audio;
            bottomItem.dayIconRes = R.drawable.night_read_bottom_audio;
            bottomItem.titleRes = R.string.label_reader_book;
            bottomMenuItems.add(bottomItem);
        }
        // COMMENT is added only for a live activity with a book id.
        if (!DeviceUtils2.isActivityDestroyed(activity) && activity.hasBookId())
        {
            bottomItem = new TextViewerActivityBottomAdapter.BottomItem();
            bottomItem.type = TextViewerActivityBottomAdapter.ItemType.COMMENT;
            bottomItem.nightIconRes = R.drawable.day_read_bottom_comment;
            bottomItem.dayIconRes = R.drawable.night_read_bottom_comment;
            bottomItem.titleRes = R.string.book_comment;
            bottomMenuItems.add(bottomItem);
        }
        bottomItem = new TextViewerActivityBottomAdapter.BottomItem();
        bottomItem.type = TextViewerActivityBottomAdapter.ItemType.SETTING;
        bottomItem.nightIconRes = R.drawable.day_read_bottom_setting;
        bottomItem.dayIconRes = R.drawable.night_read_bottom_setting;
        bottomItem.titleRes = R.string.common_label_setting;
        bottomMenuItems.add(bottomItem);
    }

    /**
     * Rebuilds from empty, in this order: optional 7, optional 8, then 4 and 2, then 3, 5 and
     * optional 6 for non-EPUB books. For example, a non-EPUB book with an id, no paragraph comment
     * support and chapter refresh enabled yields ids 7, 4, 2, 3, 5 and 6.
     */
    public final void buildTopItems() {
        topMenuItems.clear();
        TopMenuPopup.MenuItem2 menuItem2;
        if (!DeviceUtils2.isActivityDestroyed(activity) && activity.hasBookId()) {
            menuItem2 = new TopMenuPopup.MenuItem2(0);
            menuItem2.id = 7;
            menuItem2.iconUrl = "text_top_book_detail_selector";
            menuItem2.title = ResourceExtractor.getString(R.string.read_bookdetails);
            topMenuItems.add(menuItem2);
        }

        if (!DeviceUtils2.isActivityDestroyed(activity) && activity.isParaCommentSupported()) {
            menuItem2 = new TopMenuPopup.MenuItem2(0);
            menuItem2.id = 8;// 显示或隐藏专属点评
            menuItem2.iconUrl = "text_top_show_thought_selector";
            menuItem2.title = ResourceExtractor.getString(R.string.thoughts_close);
            menuItem2.selectedTitle = ResourceExtractor.getString(R.string.thoughts_open);
            // Selected is the inverse of the show-thoughts setting, so the item starts selected
            // when thoughts are hidden and then shows its selectedTitle.
            menuItem2.selected = !ReadSettings.getInstance().isShowThoughts();
            topMenuItems.add(menuItem2);
        }
        menuItem2 = new TopMenuPopup.MenuItem2(0);
        menuItem2.id = 4;// 目录 - 书摘
        menuItem2.iconUrl = "text_top_book_note_selector";
        menuItem2.title = ResourceExtractor.getString(R.string.read_bookmarks_title1);
        menuItem2.selectedTitle = ResourceExtractor.getString(R.string.read_bookmarks_title2);
        topMenuItems.add(menuItem2);

        menuItem2 = new TopMenuPopup.MenuItem2(0);
        menuItem2.id = 2;
        menuItem2.iconUrl = "text_top_createcut_selector";
        menuItem2.title = ResourceExtractor.getString(R.string.menu_short_cut);
        topMenuItems.add(menuItem2);
        if (!DeviceUtils2.isActivityDestroyed(activity) && activity.isNotEpubBook()) {
            menuItem2 = new TopMenuPopup.MenuItem2(0);
            menuItem2.id = 3;
            menuItem2.iconUrl = "text_top_updatetip_selector";
            String update = ResourceExtractor.getString(R.string.menu_update);
            menuItem2.title = update;
            topMenuItems.add(menuItem2);
            menuItem2 = new TopMenuPopup.MenuItem2(0);
            menuItem2.id = 5;
            menuItem2.iconUrl = "text_top_error_report";
            String report = ResourceExtractor.getString(R.string.error_report);
            menuItem2.title = report;
            topMenuItems.add(menuItem2);
            // The reload entry also needs the chapter refresh resource flag; its click is handled
            // as id 6 in the menu listener.
            if (ResourceExtractor.getBoolean2(R.bool.support_chapter_refresh)) {
                String refresh = ResourceExtractor.getString(R.string.chapter_refresh);
                menuItem2 = new TopMenuPopup.MenuItem2(0);
                menuItem2.id = 6;
                menuItem2.iconUrl = ThemeResources.ResourceType.DrawableNames.ICON_CHAPTER_REFRESH;
                menuItem2.title = refresh;
                topMenuItems.add(menuItem2);
            }
        }
    }
}
