/*
 * Builds full-screen, one-time guidance overlays: a dark scrim with hint images and a "know"
 * button, each shown in a PopupWindow, with a record kept of which overlays have already been
 * shown. In the main path, showWizardAsync checks shouldShow, then on an executor thread
 * createWizardPopup builds the view, binds its dismiss handlers, wraps it in a PopupWindow, stores
 * a WizardRecord and saves the shown state; the UI thread then shows the window over the decor
 * view. Taps and BACK/MENU keys go through dismissWizard, which removes the record and dismisses
 * the window on the main thread. Static int fields cache the stored shown flags. showOverlay is a
 * separate path for back_right that builds and shows everything on the UI thread without a record.
 */
package com.tormelin.common.guide;

import app.data.AppUtils;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.cyrovio.ScreenMargins;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.WorkerThread;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.ScreenSize;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.net.utils.NetExecutors;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import speech.AbsItemCreator2;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import com.tormelin.setting.ReadSettings;
import ui.inflate.ViewUtil;
import prefs.PreferenceHelper;

/**
 * The only per-instance state is wizardRecords; the shown-state caches are static, so every
 * WizardHelper instance shares them.
 */
public class WizardHelper {
    /**
     * createWizardPopup builds views only for my_comment, the three menu_* values and
     * shelf_manager; back_right gets its view through showOverlay, and the other values only have
     * stored shown flags in this class.
     */
    public enum Wizard {
        my_comment,
        reward_comment,
        search_filter_entrance,
        search_filter_result,
        back_right,
        menu_reader,
        menu_update,
        shelf_manager,
        menu_first
    }

    /**
     * Called from the popup's OnDismissListener once the window has closed, with the wizard that
     * window was created for.
     */
    public interface OnWizardDismissListener {
        void onDismiss(Wizard wizard);
    }

    /**
     * Open popups keyed by wizard. createWizardPopup adds entries, and both dismissWizard and the
     * popup's dismiss override remove them. Putting a second popup for the same wizard replaces
     * the earlier entry.
     */
    public HashMap<Wizard, WizardRecord> wizardRecords = new HashMap<>();

    /**
     * Runs on the executor thread in showWizardAsync. Returns null when an argument is null, when
     * no view is built for the wizard, or when createPopupWindow refuses the activity. On success
     * the window is recorded and the shown state saved, but the window is not shown; the caller
     * does that.
     */
    @WorkerThread
    public final PopupWindow createWizardPopup(Activity activity, Wizard wizard, OnWizardDismissListener listener) {
        if (null == activity || null == wizard)
            return null;

        View view = null;
        // my_comment always gives null here, so that wizard stops at the null check below.
        // menu_reader gets a bare scrim from createMenuView with no know button, so a tap anywhere
        // on it dismisses. Unlisted values leave view null.
        switch (wizard) {
            case my_comment:
                view = createMyCommentView(activity);
                break;
            case menu_reader:
                view = this.createMenuView(activity, wizard);
                break;
            case menu_update:
                view = this.createMenuView(activity, wizard);
                break;
            case menu_first:
                view = this.createMenuView(activity, wizard);
                break;
            case shelf_manager:
                view = this.createShelfManagerView(activity, wizard);
                break;
        }

        if (view == null)
            return null;

        // The day or night look is applied before the dismiss handlers and popup exist.
        ViewUtil.applyDayMode(view, ReadSettings.getInstance().isDayMode());

        // The handlers call dismissWizard, which finds the window through the record put below;
        // since nothing is shown until the caller shows it, the record exists before the user can
        // tap.
        bindDismissListeners(wizard, view);
        PopupWindow popupWindow = this.createPopupWindow(activity, view, wizard, listener);
        if (popupWindow == null)
            return null;

        this.wizardRecords.put(wizard, new WizardRecord(wizard, popupWindow, listener));
        // Only wizards in saveShownState's switch are stored, so the menu_* wizards are never
        // marked shown and can be created again on every call.
        this.saveShownState(wizard);
        return popupWindow;
    }

    /**
     * Returns null when the activity is finishing or destroyed, or when its decor view has no
     * window token yet. The popup fills the screen except for the navigation bar. For example,
     * with real metrics of 2400x1080 and a 126 px bar, the screen is wider than tall, so the width
     * becomes 2274 and the height stays -1. In portrait (1080x2400) the height becomes 2274
     * instead.
     */
    public final PopupWindow createPopupWindow(Activity activity, View view, Wizard wizard, OnWizardDismissListener listener) {

        if (null == view || null == activity) {
            return null;
        }

        if (activity.isFinishing() || activity.isDestroyed() || activity.getWindow().getDecorView().getWindowToken() == null) {
            return null;
        }

        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, which is kept on whichever side the bar is
        // not subtracted from.
        int width = -1;
        int height = -1;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        // A screen that is wider than tall is treated as landscape, where the bar is taken to sit
        // on the right, so it is subtracted from the width.
        boolean hasNavigationBar = (displayMetrics.widthPixels > displayMetrics.heightPixels);

        int navigationBarHeight = SmartBarUtils.getSystemNavigationBarHeight(activity);
        if (navigationBarHeight > 0) {
            // 横屏时导航条在右侧
            if (hasNavigationBar) {
                width = displayMetrics.widthPixels - navigationBarHeight;
            } else {
                height = displayMetrics.heightPixels - navigationBarHeight;
            }
        }

        // The same top padding is applied in showOverlay, so both paths pad the content the same
        // way.
        view.setPadding(0, ScreenMargins.getRotationInsets()[1], 0, 0);
        // The popup is focusable, so it takes key events and the view's key listener can react to
        // BACK and MENU.
        PopupWindow popupWindow = new PopupWindow(view, width, height, true) {
            @Override
            public void dismiss() {
                // Views from createMenuView tag a child "first" but none "reader", so those views
                // take this early branch. With both tagged children present, menu_first needs two
                // dismiss calls: the first swaps "first" for "reader" and keeps the window open,
                // and the second, finding "first" GONE, closes it.
                View readerView = view.findViewWithTag("reader");
                View firstView = view.findViewWithTag("first");
                if (firstView == null || readerView == null) {
                    super.dismiss();
                    getWizardRecords(WizardHelper.this).remove(wizard);
                    return;
                }

                if (wizard != Wizard.menu_first) {
                    super.dismiss();
                } else if (wizard == Wizard.menu_first && firstView.getVisibility() == View.GONE) {
                    super.dismiss();
                } else {
                    firstView.setVisibility(View.GONE);
                    readerView.setVisibility(View.VISIBLE);
                }

                // The record is removed in every branch, including the swap that leaves the window
                // open.
                getWizardRecords(WizardHelper.this).remove(wizard);
            }
        };

        AppUtils.disableClipping(popupWindow);
        // The background is fully transparent, so only the view's own scrim colour shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        // The dismiss listener reads the view through this weak reference. If the reference has
        // been cleared, the release runnable is skipped.
        WeakReference<View> weakReference = new WeakReference<>(view);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The caller's listener runs before any release runnable stored on the view.
                if (listener != null)
                    listener.onDismiss(wizard);

                View view = weakReference.get();

                if (null != view) {
                    // A Runnable stored under style_release_tag runs once per dismissal; a tag of
                    // any other type is ignored.
                    Object obj = view.getTag(R.id.style_release_tag);

                    if (obj instanceof Runnable) {
                        Runnable runnable = (Runnable) obj;
                        runnable.run();
                    }
                }
            }
        });

        return popupWindow;
    }

    /**
     * 我的评论引导，目前不生成视图，始终返回 null
     */
    public static View createMyCommentView(Activity activity) {
        RelativeLayout root = null;
        if (activity != null) {
            root = new RelativeLayout(activity);
            root.setBackgroundColor(SCRIM_COLOR);
        }
        return null;
    }

    public final View createPlaceholderView(Activity activity, Wizard wizard) {
        return null;
    }

    public static final String SHELF_WIZARD_KEY = "shelf_wizard";

    public static final String MENU_WIZARD_KEY = "menu_wizard";

    public static final String SETTING_LANGUAGE_KEY = "setting_language";

    public static final String TEXT_VIEWER_LR_WIZARD_KEY = "text_viewer_wizard_lr_wizard_new";

    public static final String TEXT_VIEWER_UD_WIZARD_KEY = "text_viewer_wizard_ud_wizard";

    public static final String SHELF_LAST_WIZARD_KEY = "shelf_last_wizard";

    public static final String EDIT_NICKNAME_WIZARD_KEY = "edit_nickname_wizard";

    public static final String MY_COMMENT_KEY = "my_comment";

    public static final String REWARD_COMMENT_KEY = "reward_comment";

    public static final String SEARCH_FILTER_ENTRANCE_KEY = "search_filter_entrance";

    public static final String SEARCH_FILTER_RESULT_KEY = "search_filter_result";

    public static final String BACK_RIGHT_KEY = "back_right";

    /**
     * In-memory marker meaning "not read from preferences yet". It is never stored: saving writes
     * ON, and reading defaults to OFF.
     */
    public static final int UNSET = -1;

    public static final int OFF = 0;

    public static final int ON = 1;

    /**
     * Static caches, shared across instances. shouldShow fills them lazily, and saveShownState
     * sets them to ON.
     */
    public static int shelfWizardState = UNSET;

    public static int menuWizardState = UNSET;

    public static int myCommentState = UNSET;

    public static int rewardCommentState = UNSET;

    public static int searchFilterEntranceState = UNSET;

    public static int searchFilterResultState = UNSET;

    public static int backRightState = UNSET;

    /**
     * A fixed id set by addKnowButton. bindDismissListeners and showOverlay look the button up by
     * this id; if it is missing, the whole overlay takes the click.
     */
    public static final int WIZARD_KNOW_VIEW_ID = 0x11AABBCC;

    /**
     * 蒙层颜色，80% 不透明的黑色
     */
    public static final int SCRIM_COLOR = 0xcc000000;

    /**
     * 蒙层颜色，75% 不透明的黑色
     */
    public static final int SCRIM_COLOR_LIGHT = 0xbf000000;


    /**
     * 蒙层颜色，80% 不透明的白色
     */
    public static final int SCRIM_COLOR_DARK = 0xccffffff;

    /**
     * The button has no text; its look comes from the drawable. It is positioned by the caller's
     * params and gets the shared id so the dismiss handlers can find it.
     */
    public static void addKnowButton(Activity activity, FrameLayout root, FrameLayout.LayoutParams params) {
        TextView know = new TextView(activity);
        know.setBackgroundResource(R.drawable.wizard_know);
        know.setId(WIZARD_KNOW_VIEW_ID);
        root.addView(know, params);
    }

    /**
     * 返回键向右的引导蒙层
     */
    public static View createBackRightOverlay(Activity activity) {
        FrameLayout root = null;
        if (activity != null) {
            root = new FrameLayout(activity);
            root.setBackgroundColor(SCRIM_COLOR);
            ImageView hand = new ImageView(activity);
            hand.setImageResource(R.drawable.wizard_back_right);
            // The hand image sits in the middle of the scrim.
            FrameLayout.LayoutParams handParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            root.addView(hand, handParams);

            // FrameLayout adds topMargin to the centred position, so the button sits 100 dp below
            // the centre, under the hand image.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER_HORIZONTAL | android.view.Gravity.CENTER_VERTICAL);
            params.topMargin = AppUtils.dpToPxPlain(100f);
            addKnowButton(activity, root, params);
        }
        return root;
    }

    /**
     * Returns null for a null activity or when loading the image runs out of memory. For any
     * wizard other than shelf_manager it returns a bare scrim.
     */
    public final View createShelfManagerView(Activity activity, Wizard wizard) {
        FrameLayout root = null;
        if (activity != null) {
            root = new FrameLayout(activity);
            root.setBackgroundColor(SCRIM_COLOR);
            if (wizard == Wizard.shelf_manager) {
                ImageView view = new ImageView(activity);
                try {
                    view.setImageResource(R.drawable.wizard_bookshelf_manager);
                } catch (OutOfMemoryError e) {
                    return null;
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                // One sixth of the screen width plus the resource margin in dp; for example, a
                // width of 1080 gives 180 px before the resource margin is added.
                int topMargin = ScreenSize.current().width / 6;
                layoutParams.topMargin = topMargin + AppUtils.dpToPxInt(activity.getResources().getInteger(R.integer.wizard_bookshelf_manager_margin_top));
                root.addView(view, layoutParams);

                // The button is centred; the 20 dp top margin nudges it below the centre.
                FrameLayout.LayoutParams knowBtnParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                knowBtnParams.topMargin = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 20.0f);
                addKnowButton(activity, root, knowBtnParams);
            }
        }
        return root;
    }

    /**
     * There are three outcomes. menu_update gets an item image at the top right and a know button.
     * menu_first gets a "first"-tagged layer plus a hidden speak layer. Any other wizard, such as
     * menu_reader, gets the bare scrim. An out-of-memory error while loading any image returns
     * null.
     */
    public final View createMenuView(Activity activity, Wizard wizard) {
        FrameLayout root = null;
        if (activity != null) {
            root = new FrameLayout(activity);
            root.setBackgroundColor(SCRIM_COLOR);
            Wizard readerWizard = Wizard.menu_reader;
            if (wizard == Wizard.menu_update) {
                ImageView menuItem = new ImageView(activity);
                try {
                    menuItem.setImageResource(R.drawable.wizard_menu_item);
                } catch (OutOfMemoryError e) {
                    return null;
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
                int topMargin = 0;
                // In portrait the image starts width/6 plus the resource margin from the top, for
                // example 180 px plus that margin on a 1080-wide screen. Landscape, read from the
                // application context's configuration, replaces this with a fixed 100 dp.
                topMargin = ScreenSize.current().width / 6;
                layoutParams.topMargin = topMargin + AppUtils.dpToPxInt(activity.getResources().getInteger(R.integer.wizard_menu_update_margin_top));
                layoutParams.rightMargin = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 20.0f);
                if (ApplicationInit.appContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    layoutParams.topMargin = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 100.0f);
                }
                root.addView(menuItem, layoutParams);

                FrameLayout.LayoutParams knowBtnParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                // The button is centred, and the 120 dp top margin moves it that far below the
                // centre.
                knowBtnParams.topMargin = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 120.0f);
                addKnowButton(activity, root, knowBtnParams);
            }

            if (wizard == Wizard.menu_first) {
                FrameLayout speak = new FrameLayout(activity);
                // The speak image is added only when speech is available, but the speak layer is
                // set to GONE below in either case.
                if (AbsItemCreator2.isSpeechAvailable()) {
                    ImageView imageView = new ImageView(activity);
                    try {
                        imageView.setImageResource(R.drawable.wizard_menu_speak);
                    } catch (OutOfMemoryError e) {
                        return null;
                    }

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    speak.addView(imageView, layoutParams);
                }

                FrameLayout setting = new FrameLayout(activity);
                ImageView imageView = new ImageView(activity);
                try {
                    imageView.setImageResource(R.drawable.wizard_menu_setting_1);
                } catch (OutOfMemoryError e) {
                    return null;
                }

                // The setting image sits in the bottom-right corner with 5 dp margins. The
                // night-mode image below shares that corner 160 dp above the bottom.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
                layoutParams.bottomMargin = AppUtils.dpToPxPlain(5f);
                layoutParams.rightMargin = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 5.0f);
                setting.addView(imageView, layoutParams);

                ImageView imageView02 = new ImageView(activity);
                try {
                    imageView02.setImageResource(R.drawable.wizard_view_mode_night);
                } catch (OutOfMemoryError e) {
                    return null;
                }

                FrameLayout.LayoutParams layoutParams02 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
                layoutParams02.bottomMargin = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 160.0f);
                setting.addView(imageView02, layoutParams02);

                FrameLayout.LayoutParams knowBtnParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                // With CENTER gravity, FrameLayout subtracts bottomMargin, so the button sits 50
                // dp above the centre.
                knowBtnParams.bottomMargin = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 50.0f);
                // The dismiss override looks up this tag. Hiding this layer leaves the know button
                // visible because the button is added to root, not to this layer.
                setting.setTag("first");
                addKnowButton(activity, root, knowBtnParams);
                speak.setVisibility(View.GONE);
                setting.setVisibility(View.VISIBLE);
                // The layers are added after the button, so they draw above it, and setting draws
                // above speak.
                root.addView(speak);
                root.addView(setting);

            }
        }
        return root;
    }

    /**
     * Sets the static cache to ON and writes ON under the wizard's key. Wizards not listed change
     * nothing. A null argument throws NullPointerException from the switch.
     */
    public void saveShownState(Wizard purpose) {
        switch (purpose) {
            case shelf_manager:
                shelfWizardState = ON;

                PreferenceHelper.getPreferences("setting_wizards").putInt(SHELF_WIZARD_KEY, shelfWizardState);
                break;
            case my_comment:
                myCommentState = ON;

                PreferenceHelper.getPreferences("setting_wizards").putInt(MY_COMMENT_KEY, myCommentState);
                break;
            case reward_comment:
                rewardCommentState = ON;

                PreferenceHelper.getPreferences("setting_wizards").putInt(REWARD_COMMENT_KEY, rewardCommentState);
                break;
            case search_filter_entrance:
                searchFilterEntranceState = ON;

                PreferenceHelper.getPreferences("setting_wizards").putInt(SEARCH_FILTER_ENTRANCE_KEY, searchFilterEntranceState);
                break;
            case search_filter_result:
                searchFilterResultState = ON;

                PreferenceHelper.getPreferences("setting_wizards").putInt(SEARCH_FILTER_RESULT_KEY, searchFilterResultState);
                break;
            case back_right:
                backRightState = ON;

                PreferenceHelper.getPreferences("setting_wizards").putInt(BACK_RIGHT_KEY, backRightState);
                break;
        }
    }

    /**
     * Reads the saved state; OFF for null, for an unsaved key, and for any wizard without a key
     * here.
     */
    public final int loadShownState(Wizard purpose) {
        if (purpose == null)
            return OFF;

        // Each call reads the store directly; caching happens in shouldShow.
        switch (purpose) {
            case shelf_manager:
                return PreferenceHelper.getPreferences("setting_wizards").getInt(SHELF_WIZARD_KEY, OFF);
            case my_comment:
                return PreferenceHelper.getPreferences("setting_wizards").getInt(MY_COMMENT_KEY, OFF);
            case reward_comment:
                return PreferenceHelper.getPreferences("setting_wizards").getInt(REWARD_COMMENT_KEY, OFF);
            case search_filter_entrance:
                return PreferenceHelper.getPreferences("setting_wizards").getInt(SEARCH_FILTER_ENTRANCE_KEY, OFF);
            case search_filter_result:
                return PreferenceHelper.getPreferences("setting_wizards").getInt(SEARCH_FILTER_RESULT_KEY, OFF);
            case back_right:
                return PreferenceHelper.getPreferences("setting_wizards").getInt(BACK_RIGHT_KEY, OFF);
            default:
                return OFF;
        }
    }

    /**
     * Returns the helper's live map, not a copy, so removals made through it change what
     * isWizardShowing and dismissWizard see.
     */
    public static HashMap<Wizard, WizardRecord> getWizardRecords(WizardHelper helper) {
        return helper.wizardRecords;
    }

    /**
     * Posted to the main thread. The record is removed before the dismiss call, and the dismiss
     * override removes it again without effect. With no record, or an invalid one, nothing
     * happens, and exceptions from dismiss are swallowed.
     */
    public void dismissWizard(final Wizard wizard) {
        ActivityRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WizardRecord wr = getWizardRecords(WizardHelper.this).remove(wizard);
                if (null != wr && !wr.isInvalid()) {
                    try {
                        wr.window.dismiss();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * 引导已展示过时返回 true
     */
    public boolean shouldShow(Wizard purpose) {
        // A null wizard counts as not shown, so showWizardAsync goes on and createWizardPopup then
        // returns null for it.
        if (purpose == null)
            return false;

        // Each wizard's flag is loaded once into its static cache; later calls use the cache, so
        // store writes made outside saveShownState are not seen after the first read. menu_*
        // wizards fall to default and are never reported as shown.
        switch (purpose) {
            case shelf_manager:
                if (shelfWizardState == UNSET)
                    shelfWizardState = loadShownState(Wizard.shelf_manager);

                return shelfWizardState == ON;
            case my_comment:
                if (myCommentState == UNSET)
                    myCommentState = loadShownState(Wizard.my_comment);

                return myCommentState == ON;
            case reward_comment:
                if (rewardCommentState == UNSET)
                    rewardCommentState = loadShownState(Wizard.reward_comment);

                return rewardCommentState == ON;
            case search_filter_entrance:
                if (searchFilterEntranceState == UNSET)
                    searchFilterEntranceState = loadShownState(Wizard.search_filter_entrance);

                return searchFilterEntranceState == ON;
            case search_filter_result:
                if (searchFilterResultState == UNSET)
                    searchFilterResultState = loadShownState(Wizard.search_filter_result);

                return searchFilterResultState == ON;
            case back_right:
                if (backRightState == UNSET)
                    backRightState = loadShownState(Wizard.back_right);

                return backRightState == ON;
            default:
                return false;
        }
    }

    /**
     * Reflects the records map, not the window's visibility: a record exists from creation in
     * createWizardPopup, before the window is shown on the UI thread.
     */
    public boolean isWizardShowing(Wizard wizard) {
        return !(wizard == null || wizardRecords.isEmpty() || !wizardRecords.containsKey(wizard));
    }

    public static View createOverlayView(Activity activity) {
        return createBackRightOverlay(activity);
    }

    /**
     * The view is made focusable so its key listener receives BACK and MENU. The click goes on the
     * know button if present, otherwise on the whole view.
     */
    public final void bindDismissListeners(final Wizard wizard, View view) {
        if (null == view || null == wizard)
            return;

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        View know = view.findViewById(WIZARD_KNOW_VIEW_ID);

        if (null == know) {
            know = view;
        }

        know.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                WizardHelper.this.dismissWizard(wizard);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // onKey fires for both key down and key up, so dismissWizard can be posted twice;
                // the second run finds no record and does nothing.
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        || (keyCode == KeyEvent.KEYCODE_MENU)) {
                    WizardHelper.this.dismissWizard(wizard);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Runs entirely on the UI thread and handles back_right only. The shown state is saved as soon
     * as the view is built, before the window is shown. No record is stored, so dismissWizard and
     * isWizardShowing do not see this window; its handlers dismiss it directly. anchor is only
     * checked for null, since the window is placed on the decor view. Exceptions are swallowed.
     */
    public void showOverlay(final Activity activity, final View anchor, final Wizard wizard) {
        ActivityRunner.runOnUiThread(activity, new Runnable() {
            @Override
            public void run() {
                if (wizard == null)
                    return;

                if (null != activity && null != anchor && !shouldShow(wizard)) {
                    try {
                        View view = null;
                        switch (wizard) {
                            case back_right:
                                view = WizardHelper.createBackRightOverlay(activity);
                                WizardHelper.this.saveShownState(Wizard.back_right);
                                break;
                        }

                        if (null == view)
                            return;

                        view.setPadding(0, ScreenMargins.getRotationInsets()[1], 0, 0);

                        int width = -1;
                        int height = -1;
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
                        boolean hasNavigationBar = (displayMetrics.widthPixels > displayMetrics.heightPixels);

                        int navigationBarHeight = SmartBarUtils.getSystemNavigationBarHeight(activity);
                        if (navigationBarHeight > 0) {
                            // 横屏时导航条在右侧
                            if (hasNavigationBar) {
                                width = displayMetrics.widthPixels - navigationBarHeight;
                            } else {
                                height = displayMetrics.heightPixels - navigationBarHeight;
                            }
                        }

                        final PopupWindow window = new PopupWindow(view, width, height, true);
                        AppUtils.disableClipping(window);
                        // If the activity is finishing or destroyed, the view has been built and
                        // the state saved, but nothing is displayed.
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            window.showAtLocation(
                                    activity.getWindow().getDecorView(), Gravity.LEFT
                                            | Gravity.TOP, 0, 0
                            );

                            // A BitmapDrawable with no bitmap draws nothing, so the background
                            // stays clear.
                            window.setBackgroundDrawable(new BitmapDrawable());

                            view.setFocusable(true);
                            view.setFocusableInTouchMode(true);
                            View know = view.findViewById(WIZARD_KNOW_VIEW_ID);

                            if (null == know) {
                                know = view;
                            }

                            know.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    if (null != window) {
                                        window.dismiss();
                                    }
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            view.setOnKeyListener(new View.OnKeyListener() {
                                @Override
                                public boolean onKey(View v, int keyCode, KeyEvent event) {
                                    if ((keyCode == KeyEvent.KEYCODE_BACK)
                                            || (keyCode == KeyEvent.KEYCODE_MENU)) {
                                        if (null != window) {
                                            window.dismiss();
                                        }
                                        return true;
                                    }
                                    return false;
                                }
                            });
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Same as showWizardAsync, with no dismiss listener.
     */
    public void showWizard(Activity activity, Wizard wizard) {
        this.showWizardAsync(activity, wizard, null);
    }

    /**
     * Ties a wizard to its open window and listener. dismissWizard skips records that isInvalid
     * reports, meaning those missing the wizard or the window.
     */
    public static class WizardRecord {
        public Wizard wizard;
        public PopupWindow window;
        public OnWizardDismissListener listener;

        public WizardRecord(Wizard wizard, PopupWindow window, OnWizardDismissListener listener) {
            this.wizard = wizard;
            this.window = window;
            this.listener = listener;
        }

        public boolean hasListener() {
            return (null != this.listener);
        }

        public boolean isInvalid() {
            return (null == this.wizard) || (null == this.window);
        }
    }

    /**
     * Returns early for a null activity or a wizard already shown. The popup is built on the
     * NetExecutors thread, and the activity is held weakly and checked again on each thread hop
     * before use.
     */
    public void showWizardAsync(Activity activity, Wizard wizard, OnWizardDismissListener listener) {
        if ( null == activity || shouldShow(wizard))
            return;

        final WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);
        NetExecutors.getExecutor().execute(new Runnable() {
            public void run() {
                Activity details = activityRef.get();

                if ( null == details)
                    return;

                final PopupWindow window = createWizardPopup(details, wizard, listener);

                if (null == window)
                    return;

                // This check comes after createWizardPopup, so when the activity is destroyed the
                // popup is not shown, but the record and the saved state it wrote stay in place.
                if (DeviceUtils2.isActivityDestroyed(details))
                    return;
                ActivityRunner.runOnUiThread(details,
                        new Runnable() {
                            @Override
                            public void run() {
                                Activity details = activityRef.get();

                                if (null == details)
                                    return;

                                // Placed at the top-left of the decor view with no offset; its
                                // size comes from createPopupWindow.
                                window.showAtLocation(
                                        details.getWindow().getDecorView(), Gravity.LEFT
                                                | Gravity.TOP, 0, 0
                                );
                            }
                        }
                );
            }
        });
    }
}
