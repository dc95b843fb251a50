/*
 * Builds a brightness panel docked at the bottom of a host Activity's layout and keeps three
 * things in step: the window brightness, the on-screen controls and the stored brightness level.
 * Stored levels run from 0 to 255. They come from ReadSettings, or in power-saving mode from the
 * SavePower slot for its current mode; getBrightness reads them and saveBrightnessProgress writes
 * them through the same mapping. Static helpers turn a level into a
 * WindowManager.LayoutParams.screenBrightness fraction through getBrightPerence, or read and write
 * the system brightness settings. An instance must be made on the main thread through
 * createBrightnessRegulator, shown and hidden through showBrightnessPanel and hideBrightnessPanel,
 * and finished with release, after which the panel methods return early. A Handler on the main
 * looper hides the panel three seconds after the last adjustment.
 */
package com.tormelin.common;

import android.app.Activity;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.setting.ReadSettings;
import com.tormelin.setting.power.SavePower;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import app.data.AppUtils;

/**
 * Instances come only from createBrightnessRegulator; most instance fields below are view
 * references that init fills in.
 */
public class BrightnessRegulator {
    public static final int SCREEN_BRIGHTNESS_MODE_MANUAL = 0;
    public static final int SCREEN_BRIGHTNESS_MODE_AUTOMATIC = 1;
    public static final String SCREEN_BRIGHTNESS_MODE = "screen_brightness_mode";

    /**
     * Passed as a level, -1 means no override: getBrightPerence returns -1f, which a window treats
     * as following the system brightness preference.
     */
    public static final int BRIGHTNESS_BY_SYSTEM = -1;
    /**
     * Lowest window fraction allowed when gamma correction is off, so a stored level of 0 still
     * gives 0.04 rather than 0.
     */
    public static final float MIN_BRIGHTNESS = 0.04f;
    /**
     * Range of stored levels; the step clicks clamp to it and getBrightPerence clamps any other
     * value to it.
     */
    private static final int BRIGHT_MIN_PROGRESS = 0;
    private static final int BRIGHT_MAX_PROGRESS = 255;
    /**
     * Each plus or minus click moves the stored level by this much, about 4% of the 0..255 range.
     */
    private static final int STEP_BRIGHTNESS = 10;//增量
    /**
     * Message code for the Handler's hide message; delayedHidentBrightnessMessage removes any
     * pending copy before posting, so at most one is queued at a time.
     */
    private static final int MESSAGE_BRIGHTNESS_HIDDENT = 1635;
    /**
     * Milliseconds the panel stays up after the last adjustment before the Handler hides it.
     */
    private static final int DELAYED_TIME_HIDDENT = 3000;
    private static final int STEP = 25;

    private Activity activity;
    private ViewGroup layoutShell;

    private Animation showAnim, hideAnim;
    private View layoutBrightness, panelBrightness;
    private View panelBrightContent;
    private View panelBrightnessOpeat;
    private View panelBrightTouchChg;

    private View panelMaxishBrightness, panelMinishBrightness;
    private Button btnMaxishBrightness, btnMinishBrightness;
    private View panelSystemBrightness;

    private TextView txtPercent;
    private Button btnBrightTouchChg;
    private Button btnSystemBright;
    private SeekBar barBrightness;
    private View spLine, spLine2;

    // 刷新底色用。
    private int mLaseDayModeState = -1;
    /**
     * When true, showBrightnessPanel styles the panel for day even if the settings say night; it
     * is only read when the day-mode state has changed.
     */
    private boolean forceDayMode;// 强制日间

    /**
     * Cached ReadSettings singleton read by getBrightness and showBrightnessPanel; other methods
     * fetch ReadSettings.getInstance() directly.
     */
    private ReadSettings settingContent;
    private BrightnessListener brightnessListener;
    /**
     * Static snapshot of whether the system was in automatic brightness mode, shared by every
     * instance and written by pushSystemAutoBrightSetting and setAutoBrightnessOutside.
     */
    private static boolean isAutoBrightness;

    /**
     * Private so callers go through createBrightnessRegulator, which checks the arguments and the
     * thread first; init then builds and wires the panel at once.
     */
    private BrightnessRegulator(Activity activity, ViewGroup view) {
        this.activity = activity;
        this.layoutShell = view;

        init();
    }

    /**
     * Guards every panel show and hide: the Activity must still be set (release clears it), must
     * not be finishing, and the call must be on the main thread.
     */
    private boolean check() {
        return activity != null && !activity.isFinishing() && AppUtils.isMainThread();
    }

    /**
     * Rejects a null Activity or host view with IllegalArgumentException and a non-main thread
     * with RuntimeException, because the views and the Handler created during construction belong
     * to the calling thread.
     */
    public static BrightnessRegulator createBrightnessRegulator(Activity activity, ViewGroup view)
            throws Throwable {
        if (activity == null) {
            throw new IllegalArgumentException("The argument of activity is null");
        }

        if (view == null) {
            throw new IllegalArgumentException("The argument of view is null");
        }

        if (!AppUtils.isMainThread()) {
            throw new RuntimeException("BrightnessRegulator need to running in main thread!");
        }

        return new BrightnessRegulator(activity, view);
    }

    /**
     * Restarts the auto-hide timer: any pending hide is dropped and a fresh one is queued 3000 ms
     * out, so the panel closes three seconds after the latest click or drag.
     */
    private void delayedHidentBrightnessMessage() {
        if (brightnessHandler.hasMessages(MESSAGE_BRIGHTNESS_HIDDENT)) {
            brightnessHandler.removeMessages(MESSAGE_BRIGHTNESS_HIDDENT);
        }
        brightnessHandler.sendEmptyMessageDelayed(MESSAGE_BRIGHTNESS_HIDDENT,
                DELAYED_TIME_HIDDENT);
    }

    /**
     * Maps a stored level to a window brightness fraction. -1 passes through unchanged; anything
     * else is clamped to 0..255 and divided by 255, so 128 gives about 0.502 and 300 gives 1.0.
     * With ScreenGammaHelper brightness enabled, the fraction is raised to its offset and, when
     * user is true, passed through its gamma correction. Otherwise it is raised to MIN_BRIGHTNESS,
     * so 5 gives 0.0196 and becomes 0.04.
     */
    public static float getBrightPerence(int value, boolean user) {
        float percent = value;
        if (value == BRIGHTNESS_BY_SYSTEM) {
            percent = BRIGHTNESS_BY_SYSTEM;
        } else {
            if (value > BRIGHT_MAX_PROGRESS) {
                value = BRIGHT_MAX_PROGRESS;
            } else if (value < BRIGHT_MIN_PROGRESS) {
                value = BRIGHT_MIN_PROGRESS;
            }
            percent = value / (float) BRIGHT_MAX_PROGRESS;
            if (ScreenGammaHelper.InstanceHolder.INSTANCE.isBrightnessEnabled()) {
                if (percent < ScreenGammaHelper.InstanceHolder.INSTANCE.getBrightnessOffset()) {
                    percent = ScreenGammaHelper.InstanceHolder.INSTANCE.getBrightnessOffset();
                }
                if (user) {
                    percent = ScreenGammaHelper.InstanceHolder.INSTANCE
                            .correctGammaFloat(percent);
                }
            } else {
                if (percent < MIN_BRIGHTNESS) {
                    percent = MIN_BRIGHTNESS;
                }
            }
        }
        return percent;
    }

    /**
     * Reads the stored level for the active profile. In power-saving mode, SavePower's current
     * mode picks the slot: 0 is day, 1 is night, 3 is manual, and any other value falls back to
     * the day slot. Otherwise the ReadSettings brightness value is used. saveBrightnessProgress
     * and setTxtPercent() repeat this mapping, so they must change together.
     */
    private int getBrightness() {
        int data = BRIGHTNESS_BY_SYSTEM;
        if (settingContent.getPowerMode() == SavePower.MODE_SAVE_POWER) {
            int level = SavePower.getInstance().getCurrentMode();
            switch (level) {
                case 0:
                    data = SavePower.getInstance().getDayScreenLight();
                    break;
                case 1:
                    data = SavePower.getInstance().getNightScreenLight();
                    break;
                case 3:
                    data = SavePower.getInstance().getManualScreenLight();
                    break;
                default:
                    data = SavePower.getInstance().getDayScreenLight();
                    break;
            }
        } else {
            data = settingContent.getBrightnessValue();
        }

        return data;
    }

    /**
     * Reads the system brightness setting directly; if the read throws, for example because the
     * setting does not exist, 0 is returned instead.
     */
    public static int getScreenBrightness() {
        int screenBrightness = 0;
        try {
            screenBrightness = Settings.System.getInt(ApplicationInit.appContext.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.getMessage();
        }

        return screenBrightness;
    }

    /**
     * Wiring order matters: addViews2Shell must inflate layoutBrightness first because every
     * lookup goes through it, and both step buttons must be found before setBrightButton, which
     * does nothing while either is null.
     */
    private void init() {
        forceDayMode = false;
        settingContent = ReadSettings.getInstance();
        addViews2Shell();
        panelBrightness = layoutBrightness.findViewById(R.id.panel_brightness);
        panelBrightness.setOnClickListener(panelBrightListener);
        // The panel starts hidden, so isBrightnessShow is false until showBrightnessPanel runs.
        panelBrightness.setVisibility(View.GONE);
        panelBrightContent = panelBrightness.findViewById(R.id.panel_bright_content);
        panelBrightnessOpeat = panelBrightness.findViewById(R.id.panel_bright_opeat);
        // 亮度调整
        barBrightness = (SeekBar) layoutBrightness.findViewById(R.id.bar_brightness);
        barBrightness.setOnSeekBarChangeListener(brightChangeListener);
        // Set after the listener is attached, but onProgressChanged ignores changes not made by
        // the user, so this only positions the thumb and leaves the window brightness alone.
        barBrightness.setProgress(getBrightness());
        TextViewHelper.setSeekBarTouchRefresh(barBrightness, brightChangeListener);

        // 减少亮度
        btnMinishBrightness = (Button) layoutBrightness.findViewById(R.id.btn_minish_brightness);
        btnMinishBrightness.setOnClickListener(minishBrightnessListener);
        panelMinishBrightness = layoutBrightness
                .findViewById(R.id.panel_minish_brightness);
        panelMinishBrightness.setOnClickListener(minishBrightnessListener);

        // 增加亮度
        btnMaxishBrightness = (Button) layoutBrightness.findViewById(R.id.btn_maxish_brightness);
        btnMaxishBrightness.setOnClickListener(maxishBrightnessListener);
        panelMaxishBrightness = layoutBrightness
                .findViewById(R.id.panel_maxish_brightness);
        panelMaxishBrightness.setOnClickListener(maxishBrightnessListener);
        setBrightButton(getBrightness());
        // 亮度数
        txtPercent = (TextView) layoutBrightness.findViewById(R.id.txt_percent);
        // 系统亮度
        btnSystemBright = (Button) layoutBrightness.findViewById(R.id.btn_system_bright);
        btnSystemBright.setOnClickListener(brightClickListener);
        // The selected state of this button mirrors the follow-system setting; brightClickListener
        // flips it on each click.
        btnSystemBright.setSelected(ReadSettings.getInstance().isFollowSystemBrightness());
        panelSystemBrightness = layoutBrightness.findViewById(R.id.panel_system_bright);
        panelSystemBrightness.setOnClickListener(brightClickListener);
        btnBrightTouchChg = (Button) layoutBrightness.findViewById(R.id.btn_bright_touch_chg);
        btnBrightTouchChg.setOnClickListener(brightClickListener);
        btnBrightTouchChg.setSelected(ReadSettings.getInstance().isFollowSystemBrightness());
        panelBrightTouchChg = layoutBrightness.findViewById(R.id.panel_bright_touch_chg);
        btnBrightTouchChg.setSelected(ReadSettings.getInstance().isTouchChangeBrightness());
        panelBrightTouchChg.setOnClickListener(brightClickListener);
        spLine = layoutBrightness.findViewById(R.id.sp_line);
        spLine2 = layoutBrightness.findViewById(R.id.sp_line2);
        // Both animations are shortened to 150 ms whatever durations the resources declare.
        hideAnim = AnimationUtils.loadAnimation(activity, R.anim.hide_anim);
        showAnim = AnimationUtils.loadAnimation(activity, R.anim.show_anim);
        hideAnim.setDuration(150);
        showAnim.setDuration(150);
    }

    /**
     * True only when the system brightness mode setting reads 1, the automatic mode; a missing
     * setting or any other failure gives false.
     */
    public static boolean isAutoBrightness() {
        boolean result = false;
        try {
            if (Settings.System.getInt(ApplicationInit.appContext.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE) == 1) {
                result = true;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return result;
    }

    public static void popSystemAutoBrightness() {
    }

    /**
     * Records the current system automatic-mode flag into the shared static field before manual
     * brightness takes over.
     */
    public static void pushSystemAutoBrightSetting() {
        isAutoBrightness = isAutoBrightness();
    }

    /**
     * Same as setBrightness but with user false, so no gamma correction is applied; passing -1
     * returns the window to the system brightness preference.
     */
    public static void restoreBrightness(Activity activity, int data) {
        if (activity != null) {
            try {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.screenBrightness = getBrightPerence(data, false);
                activity.getWindow().setAttributes(params);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Reapplies brightness to the window from the stored settings. Following the system clears the
     * override with -1. Otherwise, power-saving mode reloads SavePower and lets it reset the
     * level, and normal mode applies the ReadSettings value through SavePower.
     */
    public static void resumeBrightness(Activity activity) {
        if (activity != null) {
            if (ReadSettings.getInstance().isFollowSystemBrightness()) {
                setBrightness(activity, BRIGHTNESS_BY_SYSTEM);
            } else {
                if (ReadSettings.getInstance().getPowerMode() == SavePower.MODE_SAVE_POWER) {
                    SavePower.getInstance().load();
                    SavePower.resetBrightness(activity);
                } else {
                    SavePower.applyBrightness(activity, ReadSettings.getInstance().getBrightnessValue());
                }

            }

        }
    }

    /**
     * Persists a level to the slot chosen exactly as in getBrightness; in power-saving mode
     * SavePower.saveParams is called after the slot is set, while normal mode hands the value to
     * ReadSettings.
     */
    private void saveBrightnessProgress(int progress) {
        ReadSettings settingContent = ReadSettings.getInstance();
        if (settingContent.getPowerMode() == SavePower.MODE_SAVE_POWER) {
            int level = SavePower.getInstance().getCurrentMode();
            switch (level) {
                case 0:
                    SavePower.getInstance().setDayScreenLight(progress);
                    break;
                case 1:
                    SavePower.getInstance().setNightScreenLight(progress);
                    break;
                case 3:
                    SavePower.getInstance().setManualScreenLight(progress);
                    break;
                default:
                    SavePower.getInstance().setDayScreenLight(progress);
                    break;
            }

            SavePower.getInstance().saveParams();
        } else {
            settingContent.setBrightnessValue(progress);
        }
    }

    /**
     * Writes a level into the system-wide brightness setting, then notifies observers of that
     * setting's Uri so they see the change; writing system settings needs the write-settings
     * permission, and any exception ends the call with nothing more done.
     */
    public static void saveDeviceBrightness(Activity activity, int data) {
        try {
            Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS
                    , data);
            // 投递改变事件。
            Uri brightnessUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
            activity.getContentResolver().notifyChange(brightnessUri, null);
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Switches the system brightness mode to automatic (1) or manual (0) and notifies observers of
     * the mode Uri; an exception stops it without further effect.
     */
    public static void setAutoBrightness(boolean flag) {
        try {
            Settings.System.putInt(ApplicationInit.appContext.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE, flag ?
                            SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                            : SCREEN_BRIGHTNESS_MODE_MANUAL);
            // 投递改变事件。
            Uri brightnessModeUri = Settings.System
                    .getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
            ApplicationInit.appContext.getContentResolver().notifyChange(brightnessModeUri,
                    null);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Updates the step buttons for a level: at 0 or below the minus button is selected and
     * disabled, at 255 or above the plus button is, and anything between re-enables and deselects
     * both. Returns at once until init has found both buttons.
     */
    private void setBrightButton(int precent) {
        if (null == btnMaxishBrightness || null == btnMinishBrightness) {
            return;
        }
        if (precent <= BRIGHT_MIN_PROGRESS) {
            btnMinishBrightness.setSelected(true);
            btnMinishBrightness.setEnabled(false);
        } else if (precent >= BRIGHT_MAX_PROGRESS) {
            btnMaxishBrightness.setSelected(true);
            btnMaxishBrightness.setEnabled(false);
        } else {
            btnMaxishBrightness.setSelected(false);
            btnMaxishBrightness.setEnabled(true);
            btnMinishBrightness.setSelected(false);
            btnMinishBrightness.setEnabled(true);
        }
    }

    /**
     * Applies a level to this Activity's window only, with gamma correction; the system setting is
     * not changed, and an exception leaves the window brightness as it was.
     */
    public static void setBrightness(Activity activity, int data) {
        if (activity != null) {
            try {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.screenBrightness = getBrightPerence(data, true);
                activity.getWindow().setAttributes(params);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Following the system clears the window override with -1. Turning it off snapshots the
     * auto-mode flag, seeds SavePower's mode set with the current system brightness, then applies
     * the stored level the same way resumeBrightness does.
     */
    public static void setFollowSystemBrightness(Activity activity, boolean follow) {
        if (follow) {
            setBrightness(activity, BRIGHTNESS_BY_SYSTEM);
            popSystemAutoBrightness();
        } else {
            pushSystemAutoBrightSetting();
            SavePower.getModeSet().setScreenLight(SavePower.getSystemBrightness(activity));
            if (ReadSettings.getInstance().getPowerMode() == SavePower.MODE_SAVE_POWER) {
                SavePower.getInstance().load();
                SavePower.resetBrightness(activity);
            } else {
                SavePower.applyBrightness(activity, ReadSettings.getInstance().getBrightnessValue());
            }
        }
    }

    /**
     * Shows a level as a whole percent of 255, truncated: 128 gives 50.19 and shows 50%, and 255
     * shows 100%.
     */
    private void setTxtPercent(int precent) {
        if (txtPercent != null) {
            try {
                txtPercent.setText((int) ((precent / (double) BRIGHT_MAX_PROGRESS) * 100) + "%");
            } catch (Throwable ex) {
            }
        }
    }

    /**
     * Recomputes the stored level with the same slot mapping as getBrightness and shows it as a
     * percent; -1 works out to -0.39 and shows as 0% because the int cast truncates toward zero.
     */
    private void setTxtPercent() {
        if (txtPercent != null) {
            ReadSettings setting = ReadSettings.getInstance();
            int data = BRIGHTNESS_BY_SYSTEM;
            if (setting.getPowerMode() == SavePower.MODE_SAVE_POWER) {
                int level = SavePower.getInstance().getCurrentMode();
                switch (level) {
                    case 0:
                        data = SavePower.getInstance().getDayScreenLight();
                        break;
                    case 1:
                        data = SavePower.getInstance().getNightScreenLight();
                        break;
                    case 3:
                        data = SavePower.getInstance().getManualScreenLight();
                        break;
                    default:
                        data = SavePower.getInstance().getDayScreenLight();
                        break;
                }
            } else {
                data = setting.getBrightnessValue();
            }

            txtPercent.setText((int) ((data / (double) BRIGHT_MAX_PROGRESS) * 100) + "%");
        }
    }

    /**
     * Enables or disables all manual controls together; the callers pass false while the panel
     * follows the system brightness.
     */
    private void setViewEnabled(boolean enabled) {
        if (panelBrightnessOpeat != null) {
            panelBrightnessOpeat.setEnabled(enabled);
        }
        if (btnMaxishBrightness != null) {
            btnMaxishBrightness.setEnabled(enabled);
        }
        if (panelMinishBrightness != null) {
            panelMinishBrightness.setEnabled(enabled);
        }
        if (btnMinishBrightness != null) {
            btnMinishBrightness.setEnabled(enabled);
        }
        if (panelMaxishBrightness != null) {
            panelMaxishBrightness.setEnabled(enabled);
        }
        if (barBrightness != null) {
            barBrightness.setEnabled(enabled);
            TextViewHelper.refreshProgressBar(barBrightness);
        }
    }

    /**
     * Inflates the panel and docks it full width at the bottom of the host. Only FrameLayout and
     * RelativeLayout hosts get it attached; any other ViewGroup leaves it inflated but not added.
     * If inflation throws, layoutBrightness stays null.
     */
    private void addViews2Shell() {
        try {
            layoutBrightness = View.inflate(activity, R.layout.layout_brightness, null);
        } catch (Throwable e) {
            e.getMessage();
        }
        if (layoutBrightness != null) {
            if (layoutShell instanceof FrameLayout) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.BOTTOM;
                layoutShell.addView(layoutBrightness, lp);
            } else if (layoutShell instanceof RelativeLayout) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutShell.addView(layoutBrightness, lp);
            }
        }
    }

    /**
     * Public access to the stored level for the active profile, not to the seek bar position.
     */
    public int getBrightData() {
        return getBrightness();
    }

    /**
     * Built with no Looper argument, so it uses the constructing thread's Looper, which
     * createBrightnessRegulator forces to be the main one; field initializers run before the
     * constructor body, so the Handler exists before init.
     */
    private Handler brightnessHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_BRIGHTNESS_HIDDENT:
                    hideBrightnessPanel();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * Cached top edge of the panel within its parent; 0 means not measured yet.
     */
    private int brightPanelHeight;

    /**
     * Retries getTop while the cache is 0 or less, so calls made before layout keep returning 0
     * until the panel has been laid out once.
     */
    public int getBrightPanelHeight() {
        if (brightPanelHeight <= 0 && panelBrightness != null) {
            brightPanelHeight = panelBrightness.getTop();
        }
        return brightPanelHeight;
    }

    /**
     * 隐藏亮度设置
     */
    public void hideBrightnessPanel() {
        // Any pending auto-hide is cancelled first, even when the checks below make the call
        // return early.
        if (brightnessHandler != null
                && brightnessHandler.hasMessages(MESSAGE_BRIGHTNESS_HIDDENT)) {
            brightnessHandler.removeMessages(MESSAGE_BRIGHTNESS_HIDDENT);
        }

        if (!check() || panelBrightness == null) {
            return;
        }

        // Only a visible panel is set GONE and animated; the listener below is told the panel is
        // hidden either way.
        if (!isBrightnessShow()) {

        } else {
            panelBrightness.setVisibility(View.GONE);
            if (hideAnim != null) {
                panelBrightness.startAnimation(hideAnim);
            }
        }

        if (brightnessListener != null) {
            brightnessListener.onPanelHidden(panelBrightness);
        }
    }

    /**
     * Dragging changes the window live without saving; only when the drag ends is the level
     * persisted and the auto-hide timer restarted.
     */
    private SeekBar.OnSeekBarChangeListener brightChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            saveBrightnessProgress(seekBar.getProgress());
            delayedHidentBrightnessMessage();
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            if (!fromUser) {
                return;
            }
            // Cancels a pending hide so the panel cannot close while the thumb is being dragged.
            brightnessHandler.removeMessages(MESSAGE_BRIGHTNESS_HIDDENT);
            setBrightness(activity, progress);
            setBrightButton(progress);
            setTxtPercent(progress);
        }
    };

    /**
     * Only reports clicks on the panel background for tracking; it does not hide the panel or
     * change brightness.
     */
    public View.OnClickListener panelBrightListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private View.OnClickListener minishBrightnessListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Steps down from the stored level, not from the seek bar position: a stored 5 gives
            // -5, which is clamped to 0. Saving first means the next click reads the new value.
            int progress = getBrightness() - STEP_BRIGHTNESS;
            if (progress <= BRIGHT_MIN_PROGRESS) {
                progress = BRIGHT_MIN_PROGRESS;
            }
            saveBrightnessProgress(progress);
            if (barBrightness != null) {
                // A programmatic setProgress does not come from the user, so brightChangeListener
                // ignores it, and the brightness is applied here instead.
                barBrightness.setProgress(progress);
            }

            setBrightness(activity, progress);
            setBrightButton(progress);
            setTxtPercent(progress);
            delayedHidentBrightnessMessage();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private View.OnClickListener maxishBrightnessListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A stored 250 plus 10 gives 260, which is clamped to 255.
            int progress = getBrightness() + STEP_BRIGHTNESS;
            if (progress >= BRIGHT_MAX_PROGRESS) {
                progress = BRIGHT_MAX_PROGRESS;
            }
            saveBrightnessProgress(progress);
            if (barBrightness != null) {
                barBrightness.setProgress(progress);
            }

            setBrightness(activity, progress);
            setBrightButton(progress);
            setTxtPercent(progress);
            delayedHidentBrightnessMessage();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private View.OnClickListener brightClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_system_bright:
                case R.id.panel_system_bright:
                    if (btnSystemBright == null) {
                        break;
                    }
                    boolean selected;
                    selected = !btnSystemBright.isSelected();
                    btnSystemBright.setSelected(selected);
                    // While the panel follows the system, the manual controls are disabled, and
                    // the choice is both stored and applied to the window at once.
                    setViewEnabled(!selected);
                    ReadSettings.getInstance().setFollowSystemBrightness(selected);
                    setFollowSystemBrightness(activity, selected);
                    // Cancels the auto-hide so the panel stays open after this toggle.
                    if (brightnessHandler.hasMessages(MESSAGE_BRIGHTNESS_HIDDENT)) {
                        brightnessHandler.removeMessages(MESSAGE_BRIGHTNESS_HIDDENT);
                    }
                    break;
                case R.id.panel_bright_touch_chg:
                case R.id.btn_bright_touch_chg:
                    // The touch-change toggle only flips and stores its flag; brightness is not
                    // touched here.
                    if (btnBrightTouchChg != null) {
                        boolean selected2;
                        selected2 = !btnBrightTouchChg.isSelected();
                        btnBrightTouchChg.setSelected(selected2);
                        ReadSettings.getInstance().setTouchChangeBrightness(selected2);
                    }
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * 根据点击位置隐藏面板
     */
    public void hideBrightnessPanel(PointF point) {
        // A null point hides the panel unconditionally; otherwise only a point whose y is less
        // than the cached panel top hides it. Before layout the top is 0, so only a negative y
        // would hide it then.
        if (point == null || point.y < this.getBrightPanelHeight()) {
            this.hideBrightnessPanel();
        }
    }

    /**
     * 是否处于打开状态
     */
    public boolean isBrightnessShow() {
        if (panelBrightness != null && panelBrightness.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * Drops the pending auto-hide so it cannot fire later; the panel's visibility is left as it
     * is.
     */
    public void pause() {
        if (brightnessHandler != null) {
            if (brightnessHandler.hasMessages(MESSAGE_BRIGHTNESS_HIDDENT)) {
                brightnessHandler.removeMessages(MESSAGE_BRIGHTNESS_HIDDENT);
            }
        }
    }

    /**
     * After release the Activity is null, so check fails and the show and hide methods return
     * early; the Handler's queue is cleared so no hide fires afterwards.
     */
    public void release() {
        if (layoutShell != null && layoutBrightness != null) {
            layoutShell.removeView(layoutBrightness);
            layoutBrightness = null;
        }

        if (showAnim != null) {
            showAnim.cancel();
            showAnim = null;
        }

        if (hideAnim != null) {
            hideAnim.cancel();
            hideAnim = null;
        }

        brightnessListener = null;
        activity = null;
        brightnessHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Persists a level to the active slot without applying it to the window or the controls;
     * setProgressData does the reverse.
     */
    public void saveProgressData(int data) {
        saveBrightnessProgress(data);
    }

    /**
     * Writes the shared static flag and shows it on the follow-system button, which init must
     * already have found.
     */
    public void setAutoBrightnessOutside(boolean isAutoBrightness) {
        this.isAutoBrightness = isAutoBrightness;
        btnSystemBright.setSelected(isAutoBrightness);
    }

    /**
     * Takes effect at the next showBrightnessPanel that sees a changed day-mode state, because
     * restyling only happens then.
     */
    public void setForceDayMode(boolean isForceDay) {
        this.forceDayMode = isForceDay;
    }

    public void setOnBrightnessListener(BrightnessListener listener) {
        this.brightnessListener = listener;
    }

    /**
     * Applies a level to the window, step buttons and percent label without saving it or moving
     * the seek bar.
     */
    public void setProgressData(int data) {
        setBrightness(activity, data);
        setBrightButton(data);
        setTxtPercent(data);
    }

    /**
     * 显示亮度面板
     */
    public void showBrightnessPanel() {
        // Returns early after release, while the Activity is finishing, or off the main thread.
        if (!check() || panelBrightness == null || settingContent == null) {
            return;
        }

        if (!isBrightnessShow()) {
            // Theme resources are reapplied only when the day-mode state differs from the one seen
            // at the last restyle; the field starts at -1, so the first show restyles unless the
            // state read is also -1.
            if (mLaseDayModeState != ReadSettings.getInstance().getDayModeState()) {
                mLaseDayModeState = ReadSettings.getInstance().getDayModeState();
                boolean isDay = ReadSettings.getInstance().isDayMode() || forceDayMode;
                ThemeResources.applySeekBarStyle(barBrightness, isDay); // 刷新进度条背景
                panelBrightContent.setBackgroundDrawable(ThemeResources.getDrawable3(
                        "text_buttom_bg", 0, isDay));
                txtPercent.setBackgroundDrawable(ThemeResources.getDrawable3("tv_percent_bg", 0,
                        isDay));
                txtPercent.setTextColor(ThemeResources.getColor3("tv_percent_text", 0, isDay));
                spLine.setBackgroundResource(ThemeResources.getResourceId("drawable",
                        "menu_bottom_repeat_driver_vertical", 0, isDay));
                spLine2.setBackgroundResource(ThemeResources.getResourceId("drawable",
                        "menu_bottom_repeat_driver_vertical", 0, isDay));
                panelSystemBrightness.setBackgroundResource(ThemeResources.getResourceId(
                        "drawable", "panel_setting_selector",
                        R.drawable.bg_setting_item_selector, isDay));
                panelBrightTouchChg.setBackgroundResource(ThemeResources.getResourceId(
                        "drawable", "panel_setting_selector",
                        R.drawable.bg_setting_item_selector, isDay));
                btnSystemBright.setBackgroundDrawable(ThemeResources.getDrawable3(
                        "checkbox_2_selector",
                        R.drawable.checkbox_2_selector, isDay));
                btnBrightTouchChg.setBackgroundDrawable(ThemeResources.getDrawable3(
                        "checkbox_2_selector", R.drawable.checkbox_2_selector, isDay));
            }

            setTxtPercent();
            panelBrightness.setVisibility(View.VISIBLE);
            panelBrightness.startAnimation(showAnim);
        }
        // Runs whether or not the panel was already open, so repeated calls refresh the thumb,
        // buttons, label, follow-system toggle and enabled state from the stored settings; no
        // auto-hide is queued here.
        int progress = getBrightness();
        if (barBrightness != null) {
            barBrightness.setProgress(progress);
        }
        setBrightButton(progress);
        setTxtPercent(progress);
        boolean selected = settingContent.isFollowSystemBrightness();
        if (btnSystemBright != null) {
            btnSystemBright.setSelected(selected);
        }

        setViewEnabled(!selected);
        if (brightnessListener != null) {
            brightnessListener.onPanelShown(panelBrightness);
        }
    }

    /**
     * Has the same effect as the follow-system toggle minus the button and enabled-state updates:
     * it stores the flag and applies it to the window.
     */
    public void userSystemLight(boolean selected) {
        ReadSettings.getInstance().setFollowSystemBrightness(selected);
        setFollowSystemBrightness(activity, selected);
    }

    /**
     * Callbacks for the host; within this class only onPanelShown and onPanelHidden are called,
     * each given the panel view.
     */
    public interface BrightnessListener {
        void onPanelShown(View panel);

        void onPanelHidden(View panel);

        void onPanelClicked(View panel);

        void onBrightnessChanged(View panel, int brightness);

        void onBrightnessReset();
    }
}
