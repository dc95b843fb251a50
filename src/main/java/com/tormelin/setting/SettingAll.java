/*
 * Settings screen for the reader. It binds rows, seek bars and toggles to the shared ReadSettings
 * singleton, ScreenOnConfig and AppUtils flags, and previews typography changes on a
 * TextDemoPanel. onCreate inflates the layout and a reusable page-setting view, then wires the
 * listeners and the demo panel. Each onResume calls loadSettings, so refreshViews re-reads every
 * stored value into the widgets. Choice lists are Android managed dialogs keyed by int ids:
 * onCreateDialog builds them, and onPrepareDialog removes most of them on dismiss so they are
 * rebuilt with a fresh preselection. Restoring defaults runs resetSettings on a background
 * executor and returns to the UI thread through a weak reference before refreshing.
 */
package com.tormelin.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.WorkerThread;

import com.tormelin.ActivityType;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.UrlConfig;
import com.tormelin.bookread.text.textpanel.TextDemoPanel;
import com.tormelin.bookread.text.TextDrawBackground;
import com.tormelin.bookshelf.DatabaseExporter;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.common.widget.dialog.CommonDialog;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.setting.power.SavePower;
import com.tormelin.test.TestActivity;
import com.tormelin.utils.dialog.SimpleDialog;
import com.tormelin.utils.dialog.ToastDialog;
import com.tormelin.zone.CDWebViewActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.data.CryptoProxy;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import dialog.BottomDialog;
import app.font.FontUtils;
import prefs.PreferenceHelper;
import app.score.AppScoreHelper;
import app.screen.ScreenOnConfig;
import app.speech.SpeechType;
import app.speech.SpeechTypes;
import app.speechconfig.SpeechTypeConfig;
import app.text2.StringUtils;
import app.stat.PageId;
import app.update.UpdatePrefs;
import app.util.ActivityUtils;
import app.util.ResourceExtractor;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Activity that also receives TextDrawBackground change callbacks; it registers for them in
 * onCreate and unregisters in onDestroy.
 */
@PageId(pageId = "100456")
public class SettingAll extends BaseActivity implements View.OnClickListener,
        TextDrawBackground.BackgroundListener {
    public static final int TAB_COUNT_THREE = 3;
    public static final int ICON_TYPE_ONE = 1;

    /**
     * Palette index that leaves the default-style flag untouched when the color picker (request
     * code 1) returns it; every other returned index clears that flag in onActivityResult.
     */
    public static final int RESULT_COLOR_INDEX = 4;
    /**
     * Dialog id for the speech-type choice list opened from the sound setting row; onPrepareDialog
     * sends it to the default branch, so it is not removed on dismiss.
     */
    public static final int DIALOG_KEEP_SCREEN = 5;
    /**
     * Ids 9, 8 and 10 match the literals in onPrepareDialog's switch, so changing a value here
     * needs the same change there.
     */
    public static final int DIALOG_PAGE_SETTING = 9;
    public static final int DIALOG_ORIENTATION = 8;
    public static final int DIALOG_KEEP_SCREEN_ON = 10;
    /**
     * Request code for TypefaceActivity; onActivityResult re-reads the font name only when this
     * request returns RESULT_OK.
     */
    public static final int REQUEST_FONT_STYLE = 4001;

    public static final String EXTRA_CURRENT_TAB = "currentTab";
    public static final String SEPARATOR_SPACE = " ";

    public static CryptoProxy sharedHelper = new CryptoProxy(0);
    /**
     * Filled from R.array.orientation_option in onCreate; it is static, so it holds the strings of
     * the most recently created instance.
     */
    public static String[] orientationOptions;
    /**
     * Localized labels filled in initData and joined by updateTextStyleLabel; the three flags
     * below are recomputed from the ReadSettings styles in applyDemoSettings.
     */
    public String boldLabel;
    public String italicLabel;
    public String underlineLabel;
    public boolean boldEnabled;
    public boolean italicEnabled;
    public boolean underlineEnabled;
    /**
     * Live preview panel, set by initDemoPanel and released and nulled in onDestroy, which is why
     * the callbacks check it for null.
     */
    public TextDemoPanel demoPanel;
    /**
     * The ReadSettings singleton, captured in onCreate; it is the same object
     * ReadSettings.getInstance() returns elsewhere in this class.
     */
    public ReadSettings settings;
    /**
     * Inflated once in onCreate and reused as the body of every page-setting dialog; its checkbox
     * selection holds pending choices until confirm.
     */
    public View pageSettingView;
    public CommonDialog dialog = null;

    public TextView soundTypeValue;
    public LinearLayout readSettingLayout;
    public LinearLayout typesetSettingLayout;
    public LinearLayout readSpeechLayout;
    public LinearLayout pageSettingLayout;
    public TextView orientationValue;
    public TextView sortValue;
    public TextView eyeStrainValue;
    public TextView keepScreenOnValue;
    public TextView spaceSettingValue;
    public View downloadAnimationCheck;
    public View downloadSoundCheck;
    public TextView fontSizeValue;
    public TextView fontSpacingValue;
    public TextView lineSpacingValue;
    public TextView fontStyleValue;
    public TextView fontTypeValue;
    public SeekBar lineSpacingSeekBar;
    public SeekBar fontSpacingSeekBar;
    /**
     * Twelve fixed text colors. The color picker's result code is an index into this array, and
     * that index is stored alongside the color.
     */
    public static final int[] COLOR_PALETTE = {Color.rgb(0, 0, 0),
            Color.rgb(17, 37, 186), Color.rgb(20, 71, 100),
            Color.rgb(22, 143, 219), Color.rgb(51, 0, 0), Color.rgb(82, 116, 32), Color.rgb(112, 186, 6),
            Color.rgb(127, 26, 242), Color.rgb(153, 153, 153), Color.rgb(205, 1, 1),
            Color.rgb(209, 26, 203), Color.rgb(255, 255, 255)};
    public Button signButton;
    public Button rewardButton;
    /**
     * UI mirrors of AppUtils flags, loaded in initData. signButton shows signEnabled directly,
     * while rewardButton shows the inverse of rewardEnabled.
     */
    public boolean signEnabled;
    public boolean rewardEnabled;
    /**
     * Fixed-size option arrays filled in initView. Listeners find the tapped option by reference
     * comparison, so each array position is the option index used when saving.
     */
    public TextView[] turnPageViews = new TextView[4];
    public TextView[] orientationViews = new TextView[3];
    public TextView[] eyeStrainViews = new TextView[5];
    public TextView[] keepScreenOnViews = new TextView[4];
    /**
     * Handles rows that open sub-screens or managed dialogs. Ids bound to this listener without a
     * case, such as label_font_spacing and label_line_spacing, fall to default and are only
     * tracked.
     */
    public View.OnClickListener commonClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // When AppUtils.checkDeviceFlag rejects the click, keyed by the view's hash code and
            // 1000, the click is tracked but no action runs.
            if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            switch (v.getId()) {
                case R.id.label_sound_setting:
                    if (!isFinishing() && !isDestroyed()) {
                        // DIALOG_KEEP_SCREEN here opens the speech-type list built in
                        // onCreateDialog.
                        showDialog(DIALOG_KEEP_SCREEN);
                    }
                    break;
                case R.id.notification_group:
                    NotificationSettingActivity.start(SettingAll.this);
                    break;
                case R.id.label_font_style: {
                    Intent intent = new Intent(SettingAll.this, TypefaceActivity.class);
                    // Started for a result, so onActivityResult can refresh the font label and the
                    // preview typeface under REQUEST_FONT_STYLE.
                    startActivityForResult(intent, REQUEST_FONT_STYLE);
                }
                break;
                case R.id.label_font_type: {
                    Intent intent = new Intent(SettingAll.this, SettingFontType.class);
                    startActivity(intent);
                }
                break;
                case R.id.read_setting_layout: {
                    Intent intent = new Intent(SettingAll.this, SettingReadUIActivity.class);
                    startActivity(intent);
                }
                break;
                case R.id.read_speech_layout: {
                    Intent intent = new Intent(SettingAll.this, SettingSpeechTypeActivity.class);
                    startActivity(intent);
                }
                break;
                case R.id.typeset_setting_layout: {
                    Intent intent = new Intent(SettingAll.this, SettingTypeSet.class);
                    startActivity(intent);
                }
                break;
                case R.id.panel_feed_back: {
                    // Both Exception and Error are caught and printed, so a failure to start the
                    // FAQ web view leaves the settings screen running.
                    try {
                        Intent intent = new Intent(SettingAll.this, CDWebViewActivity.class);
                        intent.putExtra("code_visit_url", UrlConfig.getFaqUrl());
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e) {
                        e.printStackTrace();
                    }
                }
                break;
                case R.id.language_setting: {
                    Intent intent = new Intent(SettingAll.this, SettingLanguageActivity.class);
                    startActivity(intent);
                }
                break;
                case R.id.back_default_setting: {
                    // Only asks for confirmation; the reset itself happens in restoreDefaults
                    // after the user confirms.
                    confirmRestoreDefaults();
                }
                break;
                case R.id.panel_screen_orientation:
                    if (!isFinishing() && !isDestroyed()) {
                        showDialog(DIALOG_ORIENTATION);
                    }
                    break;

                case R.id.panel_keep_screen_on:
                    if (!isFinishing() && !isDestroyed()) {
                        showDialog(DIALOG_KEEP_SCREEN_ON);
                    }
                    break;
                case R.id.panel_page_setting:
                    if (!isFinishing() && !isDestroyed()) {
                        showDialog(DIALOG_PAGE_SETTING);
                    }
                    break;
                default:
                    break;
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    };
    /**
     * Line spacing slider: each progress change is written straight to ReadSettings and the
     * preview is redrawn, with no confirm step.
     */
    public SeekBar.OnSeekBarChangeListener lineSpacingListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress 0 is stored and shown as 1, so 1 is the smallest saved spacing. The preview
            // still receives the raw seek bar progress: progress 0 gives label 1 and panel spacing
            // 0.
            int p = progress == 0 ? 1 : progress;
            if (lineSpacingValue != null) {
                lineSpacingValue.setText(p + "");
            }

            ReadSettings.getInstance().setLineSpacing(p);
            if (demoPanel != null) {
                demoPanel.setV_spacing(seekBar.getProgress());
                demoPanel.invalidate();
            }
        }

    };
    /**
     * Font spacing slider: progress 0 is stored as 0 here, and the label, the setting and the
     * preview all use the same value.
     */
    public SeekBar.OnSeekBarChangeListener fontSpacingListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fontSpacingValue != null) {
                fontSpacingValue.setText(progress + "");
            }

            ReadSettings.getInstance().setFontSpacing(progress);
            if (demoPanel != null) {
                demoPanel.setH_spacing(seekBar.getProgress());
                demoPanel.invalidate();
            }
        }

    };
    /**
     * Toggles only the selected state of a checkbox inside pageSettingView; values reach
     * ReadSettings only when the page-setting dialog's confirm runs. Tapping the whole panel or
     * the checkbox itself toggles the same checkbox.
     */
    public View.OnClickListener pageOptionListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.checkBox_save_one_line:
                case R.id.panel_save_one_line: {
                    boolean cb = getPageSettingView(SettingAll.this).findViewById(R.id.checkBox_save_one_line)
                            .isSelected();
                    pageSettingView.findViewById(R.id.checkBox_save_one_line).setSelected(!cb);
                }
                break;
                case R.id.check_always_turn_next:
                case R.id.panel_always_turn_next: {
                    boolean cb_by_soundkey = getPageSettingView(SettingAll.this).findViewById(R.id.check_always_turn_next)
                            .isSelected();
                    pageSettingView.findViewById(R.id.check_always_turn_next).setSelected(!cb_by_soundkey);
                }
                break;
                case R.id.checkBox_turn_by_soundkey:
                case R.id.panel_turn_by_soundkey: {
                    boolean cb_by_soundkey = getPageSettingView(SettingAll.this).findViewById(R.id.checkBox_turn_by_soundkey)
                            .isSelected();
                    pageSettingView.findViewById(R.id.checkBox_turn_by_soundkey)
                            .setSelected(!cb_by_soundkey);
                }
                break;
                default:
                    break;
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * Download toggles apply immediately. The new value is the negation of the stored ReadSettings
     * value, not of the view's own state, so the checkbox always follows the setting.
     */
    public View.OnClickListener downloadListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            boolean selected = false;
            // When a panel is tapped, the checkbox inside it is the view to update; a tapped
            // checkbox updates itself.
            View target = v;
            switch (v.getId()) {
                case R.id.checkbox_download_animation:
                    selected = !getSettings(SettingAll.this).isDownloadAnimation();
                    settings.setDownloadAnimation(selected);
                    break;
                case R.id.panel_download_animation:
                    target = getDownloadAnimationView(SettingAll.this);
                    selected = !getSettings(SettingAll.this).isDownloadAnimation();
                    settings.setDownloadAnimation(selected);
                    break;
                case R.id.checkbox_download_sound:
                    selected = !getSettings(SettingAll.this).isDownloadSound();
                    settings.setDownloadSound(selected);
                    break;
                case R.id.panel_download_sound:
                    target = getDownloadSoundView(SettingAll.this);
                    selected = !getSettings(SettingAll.this).isDownloadSound();
                    settings.setDownloadSound(selected);
                    break;
            }

            target.setSelected(selected);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * Reward-tip toggle: it flips rewardEnabled, persists the flag through
     * AppUtils.setChargeConfirmFlag and shows the button selected only when the flag is off.
     * Example: false becomes true, the button is deselected and true is saved.
     */
    public View.OnClickListener rewardListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.chapter_reward_selecter:
                case R.id.ll_chapter_reward_tip:
                    rewardEnabled = !isRewardEnabled(SettingAll.this);
                    rewardButton.setSelected(!rewardEnabled);
                    AppUtils.setChargeConfirmFlag(rewardEnabled);
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * Suspending-sign toggle: it flips signEnabled, selects the button to match and persists the
     * value through AppUtils.
     */
    public View.OnClickListener signListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_sign_selected:
                case R.id.ll_suspending_sign:
                    signEnabled = !isSignEnabled(SettingAll.this);
                    signButton.setSelected(signEnabled);
                    AppUtils.setSuspendingSignShown(signEnabled);
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * Saves the orientation for the tapped option, then highlights only that option.
     */
    public View.OnClickListener orientationListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            for (int i = 0; i < orientationViews.length; i++) {
                if (v == orientationViews[i]) {
                    setOrientationIndex(i);
                }
            }
            selectOrientation(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * The index i is counted alongside the loop. The tapped option is saved and selected and every
     * other one is deselected. refreshViews also reaches this listener through performClick to
     * mark the stored option.
     */
    public View.OnClickListener eyeStrainListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            int i = 0;
            for (TextView view : eyeStrainViews) {
                if (v == view) {
                    setEyeStrainIndex(i);
                    eyeStrainViews[i].setSelected(true);
                } else {
                    view.setSelected(false);
                }
                i++;

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * Same pattern as eyeStrainListener for the keep-screen-on options; the index is saved through
     * ScreenOnConfig.
     */
    public View.OnClickListener keepScreenOnListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            int i = 0;
            for (TextView view : keepScreenOnViews) {
                if (v == view) {
                    setKeepScreenOnIndex(i);
                    keepScreenOnViews[i].setSelected(true);
                } else {
                    view.setSelected(false);
                }
                i++;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * Applies the turn mode matching the tapped option's index, then highlights that option.
     */
    public View.OnClickListener turnPageListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            for (int i = 0; i < turnPageViews.length; i++) {
                if (v == turnPageViews[i]) {
                    applyTurnMode(i);
                }
            }
            selectTurnPage(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Called by TextDrawBackground when the reading background changes; postInvalidate lets the
     * redraw be requested from any thread.
     */
    @Override
    public void onBackgroundChanged() {
        if (demoPanel != null) {
            demoPanel.postInvalidate();
        }
    }

    /**
     * These static forwarders and accessors take the activity explicitly. The anonymous listeners
     * and the background callbacks call them with SettingAll.this or with a weakly held instance.
     */
    public static void selectTurnPage(SettingAll activity, View view) {
        activity.selectTurnPage(view);
    }

    public static boolean isSignEnabled(SettingAll activity) {
        return activity.signEnabled;
    }

    public static Button getSignButton(SettingAll activity) {
        return activity.signButton;
    }

    public static void setSignEnabled(SettingAll activity, boolean enabled) {
        activity.signEnabled = enabled;
    }

    public static Button getRewardButton(SettingAll activity) {
        return activity.rewardButton;
    }

    public static boolean isRewardEnabled(SettingAll activity) {
        return activity.rewardEnabled;
    }

    public static void setRewardEnabled(SettingAll activity, boolean enabled) {
        activity.rewardEnabled = enabled;
    }

    public static View getDownloadAnimationView(SettingAll activity) {
        return activity.downloadAnimationCheck;
    }

    public static View getDownloadSoundView(SettingAll activity) {
        return activity.downloadSoundCheck;
    }

    public static TextView getFontSizeValue(SettingAll activity) {
        return activity.fontSizeValue;
    }

    public static TextView getLineSpacingValue(SettingAll activity) {
        return activity.lineSpacingValue;
    }

    public static TextView getOrientationValue(SettingAll activity) {
        return activity.orientationValue;
    }

    public static TextView getKeepScreenOnValue(SettingAll activity) {
        return activity.keepScreenOnValue;
    }

    public static TextView getFontSpacingValue(SettingAll activity) {
        return activity.fontSpacingValue;
    }

    public static ReadSettings getSettings(SettingAll activity) {
        return activity.settings;
    }

    public static TextDemoPanel getDemoPanel(SettingAll activity) {
        return activity.demoPanel;
    }

    public static View getPageSettingView(SettingAll activity) {
        return activity.pageSettingView;
    }

    public static void refreshSoundType(SettingAll activity) {
        activity.refreshSoundType();
    }

    public static void restoreDefaults(SettingAll activity) {
        activity.restoreDefaults();
    }

    public static void confirmRestoreDefaults(SettingAll activity) {
        activity.confirmRestoreDefaults();
    }

    public static void onCacheCleared(SettingAll activity, boolean success) {
        activity.onCacheCleared(success);
    }

    public static void onDefaultsRestored(SettingAll activity) {
        activity.onDefaultsRestored();
    }

    public static String[] getOrientationOptions() {
        return orientationOptions;
    }

    /**
     * Static entry point to the same reset that restoreDefaults runs off the UI thread.
     */
    public static void performResetSettings() {
        resetSettings();
    }

    /**
     * Maps a turn-page option to three ReadSettings values. The index equals the stored turn type
     * (0 to 3); direction is 0 only for index 2; animation is off only for index 3.
     * applyDemoSettings relies on the type doubling as the turnPageViews index. An index outside 0
     * to 3 changes nothing but still sets settingChanged.
     */
    private void applyTurnMode(int index) {
        switch (index) {
            case 0:
                ReadSettings.getInstance().setTurnPageDirection(1);
                ReadSettings.getInstance().setTurnPageType(0);
                ReadSettings.getInstance().setTurnPageAnimation(true);
                break;
            case 1:
                ReadSettings.getInstance().setTurnPageDirection(1);
                ReadSettings.getInstance().setTurnPageType(1);
                ReadSettings.getInstance().setTurnPageAnimation(true);
                break;
            case 2:
                ReadSettings.getInstance().setTurnPageDirection(0);
                ReadSettings.getInstance().setTurnPageType(2);
                ReadSettings.getInstance().setTurnPageAnimation(true);
                break;
            case 3:
                ReadSettings.getInstance().setTurnPageDirection(1);
                ReadSettings.getInstance().setTurnPageType(3);
                ReadSettings.getInstance().setTurnPageAnimation(false);
                break;
            default:
                break;
        }
        ReadSettings.getInstance().settingChanged = true;
    }

    public static void applyTurnMode(SettingAll activity, int index) {
        activity.applyTurnMode(index);
    }

    public static void setEyeStrainIndex(SettingAll activity, int index) {
        activity.setEyeStrainIndex(index);
    }

    public static void setKeepScreenOnIndex(SettingAll activity, int index) {
        activity.setKeepScreenOnIndex(index);
    }

    public static void setOrientationIndex(SettingAll activity, int index) {
        activity.setOrientationIndex(index);
    }

    public static void selectOrientation(SettingAll activity, View view) {
        activity.selectOrientation(view);
    }

    /**
     * Reads the labels and the two AppUtils flags. It must run before initView, which sets the
     * sign and reward buttons from these flags.
     */
    private void initData() {
        boldLabel = getString(R.string.bold_type);
        italicLabel = getString(R.string.italic_type);
        underlineLabel = getString(R.string.underline);
        signEnabled = AppUtils.isSuspendingSignShown();
        rewardEnabled = AppUtils.isChargeConfirmed();
    }

    /**
     * Looks up every control, sets visibility from feature checks and binds listeners. It only
     * wires the views; refreshViews shows the stored values later, from onResume.
     */
    private void initView() {
        soundTypeValue = (TextView) findViewById(R.id.sound_type_value);

        // The speech-type row is shown only when speech is supported and there is more than one
        // type to choose from.
        boolean isSupport = SpeechTypes.isSupported() && SpeechTypes.getCount() > 1;

        findViewById(R.id.label_sound_setting).setVisibility(
                isSupport ? View.VISIBLE : View.GONE);
        findViewById(R.id.view_sound_setting_div).setVisibility(
                isSupport ? View.VISIBLE : View.GONE);
        if (isSupport) {
            findViewById(R.id.label_sound_setting).setOnClickListener(commonClickListener);
            SettingAll.refreshSoundType(this);
        }
        findViewById(R.id.label_font_style).setOnClickListener(commonClickListener);
        findViewById(R.id.label_font_spacing).setOnClickListener(commonClickListener);
        findViewById(R.id.label_line_spacing).setOnClickListener(commonClickListener);
        findViewById(R.id.label_font_type).setOnClickListener(commonClickListener);
        // 语言偏好设置
        LinearLayout languageSettingView = (LinearLayout) findViewById(
                R.id.language_setting);
        View languageSettingUnderline = findViewById(R.id.language_setting_underline);
        // The language row is always hidden here, though its click listener is still bound.
        languageSettingView.setVisibility(View.GONE);
        languageSettingUnderline.setVisibility(View.GONE);
        languageSettingView.setOnClickListener(commonClickListener);
        findViewById(R.id.panel_feed_back).setOnClickListener(commonClickListener);
        TextView feedBackView = (TextView) findViewById(R.id.back_default_setting);
        TextViewHelper.applyDefaultButtonStyle(feedBackView);
        feedBackView.setOnClickListener(commonClickListener);

        signButton = (Button) findViewById(R.id.bt_sign_selected);
        signButton.setSelected(signEnabled);
        signButton.setOnClickListener(signListener);

        findViewById(R.id.ll_suspending_sign).setOnClickListener(signListener);

        fontStyleValue = (TextView) findViewById(R.id.font_style_value);

        fontSpacingValue = (TextView) findViewById(
                R.id.font_spacing_value);
        lineSpacingValue = (TextView) findViewById(
                R.id.line_spacing_value);

        fontTypeValue = (TextView) findViewById(R.id.font_type_value);
        lineSpacingSeekBar = (SeekBar) findViewById(R.id.line_spacing_seekbar);
        lineSpacingSeekBar.setOnSeekBarChangeListener(lineSpacingListener);
        fontSpacingSeekBar = (SeekBar) findViewById(R.id.font_spacing_seekbar);
        fontSpacingSeekBar.setOnSeekBarChangeListener(fontSpacingListener);
        //readSetting
        readSettingLayout = (LinearLayout) findViewById(R.id.read_setting_layout);
        readSettingLayout.setOnClickListener(commonClickListener);

        typesetSettingLayout = (LinearLayout) findViewById(R.id.typeset_setting_layout);
        typesetSettingLayout.setOnClickListener(commonClickListener);

        readSpeechLayout = (LinearLayout) findViewById(R.id.read_speech_layout);
        readSpeechLayout.setOnClickListener(commonClickListener);
        readSpeechLayout.setVisibility(ResourceExtractor.getBoolean2(R.bool.is_show_text_to_speech) ? View.VISIBLE : View.GONE);
        findViewById(R.id.dv_read_speech_layout).setVisibility(ResourceExtractor.getBoolean2(R.bool.is_show_text_to_speech) ? View.VISIBLE : View.GONE);

        pageSettingLayout = (LinearLayout) findViewById(R.id.panel_page_setting);
        pageSettingLayout.setOnClickListener(commonClickListener);
        View screenOrientationView = findViewById(R.id.panel_screen_orientation);
        // This is the constant false, so the orientation panel, its container and its divider are
        // always hidden.
        boolean isShowOrientation = false;
        screenOrientationView
                .setVisibility((isShowOrientation ? View.VISIBLE : View.GONE));
        findViewById(R.id.ll_panel_screen_orientation)
                .setVisibility((isShowOrientation ? View.VISIBLE : View.GONE));
        findViewById(R.id.divider_panel_screen_orientation)
                .setVisibility((isShowOrientation ? View.VISIBLE : View.GONE));

        // Settings.System.canWrite reports whether the app may write system settings; without that
        // permission the keep-screen-on rows are hidden.
        boolean canWrite52 = Settings.System.canWrite(this);
        findViewById(R.id.panel_keep_screen_on).setVisibility(
                (canWrite52 ? View.VISIBLE : View.GONE));
        findViewById(R.id.panel_keep_screen_on_1).setVisibility(
                (canWrite52 ? View.VISIBLE : View.GONE));
        orientationValue = (TextView) findViewById(R.id.text_orientation);
        eyeStrainValue = (TextView) findViewById(R.id.text_eye_strain);
        keepScreenOnValue = (TextView) findViewById(R.id.text_keep_screen_on);
        downloadAnimationCheck = findViewById(R.id.checkbox_download_animation);
        downloadAnimationCheck.setOnClickListener(downloadListener);
        findViewById(R.id.panel_download_animation).setOnClickListener(downloadListener);

        downloadSoundCheck = findViewById(R.id.checkbox_download_sound);
        downloadSoundCheck.setOnClickListener(downloadListener);
        findViewById(R.id.panel_download_sound).setOnClickListener(downloadListener);
        orientationViews[0] = (TextView) findViewById(R.id.screen_orientation_1);
        orientationViews[1] = (TextView) findViewById(R.id.screen_orientation_2);
        orientationViews[2] = (TextView) findViewById(R.id.screen_orientation_3);
        orientationViews[0].setOnClickListener(orientationListener);
        orientationViews[1].setOnClickListener(orientationListener);
        orientationViews[2].setOnClickListener(orientationListener);
        eyeStrainViews[0] = (TextView) findViewById(R.id.eye_strain_1);
        eyeStrainViews[1] = (TextView) findViewById(R.id.eye_strain_2);
        eyeStrainViews[2] = (TextView) findViewById(R.id.eye_strain_3);
        eyeStrainViews[3] = (TextView) findViewById(R.id.eye_strain_4);
        eyeStrainViews[4] = (TextView) findViewById(R.id.eye_strain_5);
        eyeStrainViews[0].setOnClickListener(eyeStrainListener);
        eyeStrainViews[1].setOnClickListener(eyeStrainListener);
        eyeStrainViews[2].setOnClickListener(eyeStrainListener);
        eyeStrainViews[3].setOnClickListener(eyeStrainListener);
        eyeStrainViews[4].setOnClickListener(eyeStrainListener);
        keepScreenOnViews[0] = (TextView) findViewById(R.id.screen_on_1);
        keepScreenOnViews[1] = (TextView) findViewById(R.id.screen_on_2);
        keepScreenOnViews[2] = (TextView) findViewById(R.id.screen_on_3);
        keepScreenOnViews[3] = (TextView) findViewById(R.id.screen_on_4);
        keepScreenOnViews[0].setOnClickListener(keepScreenOnListener);
        keepScreenOnViews[1].setOnClickListener(keepScreenOnListener);
        keepScreenOnViews[2].setOnClickListener(keepScreenOnListener);
        keepScreenOnViews[3].setOnClickListener(keepScreenOnListener);
        turnPageViews[0] = (TextView) findViewById(R.id.turn_page_sim_tv);
        turnPageViews[1] = (TextView) findViewById(R.id.turn_page_sli_tv);
        turnPageViews[2] = (TextView) findViewById(R.id.turn_page_ud_tv);
        turnPageViews[3] = (TextView) findViewById(R.id.turn_page_no_tv);
        turnPageViews[0].setOnClickListener(turnPageListener);
        turnPageViews[1].setOnClickListener(turnPageListener);
        turnPageViews[2].setOnClickListener(turnPageListener);
        turnPageViews[3].setOnClickListener(turnPageListener);

        View chapterReward = findViewById(R.id.ll_chapter_reward_tip);
        chapterReward.setOnClickListener(rewardListener);
        // The chapter reward tip is hidden when the is_ereader_spain_product boolean resource is
        // true.
        int rewardGone = ResourceExtractor.getBoolean2(R.bool.is_ereader_spain_product) ? View.GONE : View.VISIBLE;
        chapterReward.setVisibility(rewardGone);
        rewardButton = (Button) findViewById(R.id.chapter_reward_selecter);
        // The button's selection is the inverse of rewardEnabled, matching rewardListener and
        // refreshViews.
        rewardButton.setSelected(!rewardEnabled);
        rewardButton.setOnClickListener(rewardListener);

        View logView = findViewById(R.id.panel_debug);
        // Debug row that opens TestActivity; it is visible only when DatabaseExporter reports
        // database copying enabled.
        logView.setVisibility(DatabaseExporter.isDatabaseCopyEnabled() ? View.VISIBLE : View.GONE);
        logView.setOnClickListener(v -> {
            onDebugClicked(v);
        });
    }

    /**
     * Returns the palette index of an exact color match, or 0 when none matches, which is the same
     * index as black. Example: Color.rgb(22, 143, 219) gives 3, and Color.rgb(1, 2, 3) gives 0.
     */
    public static int indexOfColor(int color) {
        int index = 0;
        final int length = COLOR_PALETTE.length;
        for (int i = 0; i < length; ++i) {
            if (color == COLOR_PALETTE[i]) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Resets every registered resettable and ReadSettings, marks the settings as restored, sets
     * the keep-screen-on index to 1, refreshes the text background, resets the update checks and
     * clears the charge confirm flag. restoreDefaults calls it from the network executor.
     */
    @WorkerThread
    public static void resetSettings() {
        ResettableRegistry.resetAll();
        ReadSettings.getInstance().resetDefaults();
        ReadSettings.getInstance().setRestored(true);
        ScreenOnConfig.setKeepScreenOnIndex(1);
        TextDrawBackground.getInstance().refresh();
        UpdatePrefs.resetCheckState();
        AppUtils.clearChargeConfirm();
    }

    /**
     * settingContent is bound lazily to the ReadSettings singleton before refreshViews reads it.
     */
    private void loadSettings() {
        if (settingContent == null) {
            settingContent = ReadSettings.getInstance();
        }
        refreshViews();
    }

    /**
     * Pushes every stored setting into its widget on each resume and after a reset; most rows are
     * skipped when their value view is null. Several steps call performClick or setProgress, which
     * fire the option listeners and seek bar callbacks and write the same values back to storage.
     */
    public final void refreshViews() {
        if (orientationValue != null) {
            orientationValue.setText(orientationOptions[settingContent.getScreenOrientation()]);
            // The selected option view uses the inverse mapping (stored + 1) % 3, so stored value
            // 2 selects option 0.
            selectOrientation(orientationViews[(ReadSettings.getInstance().getScreenOrientation() + 1) % 3]);
        }

        updateSortText(settingContent.getSortType());

        if (eyeStrainValue != null) {
            int cumulateTimeIndex = settingContent.getCumulateTimeIndex();
            // An out-of-range stored index falls back to 0 before it indexes the string array and
            // eyeStrainViews.
            if (cumulateTimeIndex >= getResources().getStringArray(R.array.options_cumulate_time).length) {
                cumulateTimeIndex = 0;
            }
            eyeStrainValue.setText(getResources().getStringArray(R.array.options_cumulate_time)[cumulateTimeIndex]);
            // performClick runs eyeStrainListener, which saves the index and selects exactly this
            // option.
            eyeStrainViews[cumulateTimeIndex].performClick();
        }
        if (keepScreenOnValue != null) {
            keepScreenOnValue.setText(getResources().getStringArray(R.array.options_keep_screen_on)[ScreenOnConfig.getKeepScreenOnIndex()]);
            // This likewise runs keepScreenOnListener, which saves the index and selects the
            // option; the index is not range-checked here.
            keepScreenOnViews[ScreenOnConfig.getKeepScreenOnIndex()].performClick();
        }

        if (spaceSettingValue != null) {
            spaceSettingValue.setText(getResources().getStringArray(R.array.options_space_setting)[settingContent.getSpaceSettingIndex()]);
        }

        if (signButton != null) {
            signEnabled = AppUtils.isSuspendingSignShown();
            signButton.setSelected(signEnabled);
        }

        if (lineSpacingValue != null) {
            lineSpacingValue.setText(ReadSettings.getInstance().getLineSpacing() + "");
            // setProgress triggers lineSpacingListener.onProgressChanged when the value changes,
            // which rewrites ReadSettings and the preview.
            lineSpacingSeekBar.setProgress(ReadSettings.getInstance().getLineSpacing());

        }
        if (fontSpacingValue != null) {
            fontSpacingValue.setText(ReadSettings.getInstance().getFontSpacing() + "");
            fontSpacingSeekBar.setProgress(ReadSettings.getInstance().getFontSpacing());
        }

        // Download flags are reloaded before the two checkboxes read them, so changes made
        // elsewhere show up.
        settings.loadDownloadSettings();
        downloadAnimationCheck.setSelected(settings.isDownloadAnimation());
        downloadSoundCheck.setSelected(settings.isDownloadSound());
        applyDemoSettings();

        if (rewardButton != null) {
            rewardButton.setSelected(!rewardEnabled);
        }
    }

    /**
     * Shows the sort label for sortIndex, cut at the first full-width opening parenthesis. A
     * negative or too-large index, or a missing sortValue, leaves the label unchanged. Example: an
     * entry "Name（A-Z）" is shown as "Name".
     */
    public final void updateSortText(int sortIndex) {
        if (sortValue == null || sortIndex < 0) {
            return;
        }
        String[] texts = getResources().getStringArray(R.array.list_sort);
        if (texts == null || sortIndex >= texts.length) {
            return;
        }
        String text = texts[sortIndex];
        int index = text.indexOf('（');
        if (index != -1) {
            text = text.substring(0, index);
        }
        sortValue.setText(text);
    }

    /**
     * Shows a two-button dialog: button 2 (confirm) starts restoreDefaults, and button 1 (cancel)
     * does nothing.
     */
    public final void confirmRestoreDefaults() {
        ToastDialog.showResourceDialog(this, 0, R.string.back_default_setting_label,
                R.string.cancel, R.string.common_btn_confirm,
                false, new SimpleDialog.ButtonCallback() {

                    @Override
                    public void doButton2() {
                        restoreDefaults(SettingAll.this);
                    }

                    @Override
                    public void doButton1() {
                    }
                });
    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        return false;
    }

    /**
     * Selects the option that is the same object as view and deselects the rest; a view not in the
     * array deselects all of them.
     */
    public final void selectOrientation(View view) {
        for (int i = 0; i < orientationViews.length; i++) {
            if (view == orientationViews[i]) {
                orientationViews[i].setSelected(true);
            } else {
                orientationViews[i].setSelected(false);
            }
        }
    }

    /**
     * Shows the current speech type's name. It makes the label INVISIBLE, keeping its space, when
     * there is no current type or its name is empty.
     */
    public final void refreshSoundType() {
        SpeechType curType = SpeechTypeConfig.getCurrent();
        String currentType = curType == null ? null
                : curType.getName();

        boolean needHide = StringUtils.isEmpty(currentType);
        if (soundTypeValue != null) {
            soundTypeValue.setVisibility(needHide ? View.INVISIBLE : View.VISIBLE);
            if (!needHide) {
                soundTypeValue.setText(currentType);
            }
        }
    }

    public final void selectTurnPage(View view) {
        for (int i = 0; i < turnPageViews.length; i++) {
            if (view == turnPageViews[i]) {
                turnPageViews[i].setSelected(true);
            } else {
                turnPageViews[i].setSelected(false);
            }
        }
    }

    /**
     * Returns true when text ends with a suffix as given or in upper case; the text itself is not
     * case-folded. Example: with ".ttf", "a.TTF" and "a.ttf" match but "a.Ttf" does not. An empty
     * suffixes array gives false.
     */
    public final boolean endsWithAny(String text, String[] suffixes) {
        for (String suffix : suffixes) {
            if (text.endsWith(suffix) || text.endsWith(suffix.toUpperCase())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ActivityType getActivityType() {
        return ActivityType.color_setting;
    }

    /**
     * Only calls AppUtils.isFace2Face; its return value is discarded.
     */
    public void prepareSettings() {
        AppUtils.isFace2Face();
    }

    /**
     * Builds the page-setting bottom dialog around the shared pageSettingView and shows it at once
     * while the activity is alive. Confirm copies the three checkbox selections into ReadSettings
     * and marks the settings changed. Cancel keeps nothing, and bindPageSettingListeners resets
     * the checkboxes on the next show.
     */
    public final Dialog createPageSettingDialog() {
        final BottomDialog dialog = new BottomDialog(this, R.string.page_setting,
                pageSettingView, R.string.cancel, R.string.common_btn_confirm, null);

        if (!isFinishing() && !isDestroyed()) {
            dialog.show();
        }

        dialog.listener = new BottomDialog.ConfirmDialogListener() {

            @Override
            public void onConfirmClick(int which) {
                getSettings(SettingAll.this).setSaveOneLine((getPageSettingView(SettingAll.this)
                        .findViewById(R.id.checkBox_save_one_line)).isSelected());


                settings.setAlwaysTurnNext((pageSettingView.findViewById(R.id.check_always_turn_next)).isSelected());

                settings.setTurnBySoundKey((pageSettingView.findViewById(R.id.checkBox_turn_by_soundkey)).isSelected());

                settings.settingChanged = true;
                settings.setTurnBySoundKey((pageSettingView.findViewById(R.id.checkBox_turn_by_soundkey)).isSelected());
                dialog.dismiss();
            }

            @Override
            public void onCancel(int which) {
                dialog.cancel();
            }
        };

        return dialog;
    }

    /**
     * Disables the tapped view, shows a waiting indicator and clears the cache paths passed in the
     * launching intent on the network executor. The result returns to the UI thread only if the
     * weakly held activity is not destroyed; the weak reference does not keep the activity alive
     * while the task runs.
     */
    public final void clearCache(final View view) {
        view.setClickable(false);
        showWaiting(0);
        final WeakReference<SettingAll> activityRef = new WeakReference<>(this);
        final String absolutePath = getIntent()
                .getStringExtra("absolutePath");
        final String realPath = getIntent().getStringExtra("real_path");
        com.tormelin.net.utils.NetExecutors.getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                ClearCacheActivity.clearCache(absolutePath,
                        realPath);
                // Only a positive cleared size counts as success; clearing zero bytes reports
                // false.
                final boolean success = ClearCacheActivity.clearedSize > 0;

                ActivityRunner.post(new Runnable() {

                    @Override
                    public void run() {
                        SettingAll activity = activityRef.get();
                        if (DeviceUtils2.isActivityDestroyed(activity)) {
                            return;
                        }
                        SettingAll.onCacheCleared(activity, success);
                    }
                });
            }
        });
    }

    /**
     * Runs resetSettings off the UI thread behind a waiting dialog, then hides the dialog and
     * reloads the views on the UI thread. The weak reference is checked again inside the UI
     * runnable because the activity may be destroyed while the reset runs.
     */
    public final void restoreDefaults() {
        ActivityUtils.showWaiting3(this);
        final WeakReference<SettingAll> activityRef = new WeakReference<>(this);
        com.tormelin.net.utils.NetExecutors.getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                resetSettings();

                ActivityRunner.runOnUiThread(activityRef.get(), new Runnable() {

                    @Override
                    public void run() {
                        SettingAll activity = activityRef.get();
                        if (DeviceUtils2.isActivityDestroyed(activity)) {
                            return;
                        }
                        ActivityUtils.hideWaitingDialog(activity);
                        onDefaultsRestored(activity);
                    }
                });
            }
        });

    }

    public final void onCacheCleared(boolean success) {
    }

    /**
     * After a reset, rewardEnabled is set to false without re-reading AppUtils; then loadSettings
     * and refreshSoundType reload the widgets.
     */
    public final void onDefaultsRestored() {
        rewardEnabled = false;
        loadSettings();
        refreshSoundType();
    }

    /**
     * Runs from onPrepareDialog each time the page-setting dialog shows. It binds the toggle
     * listeners and resets the three checkboxes from ReadSettings, which drops any choices left by
     * a cancelled dialog.
     */
    public final void bindPageSettingListeners() {
        pageSettingView.findViewById(R.id.panel_always_turn_next).setOnClickListener(pageOptionListener);
        pageSettingView.findViewById(R.id.panel_save_one_line).setOnClickListener(pageOptionListener);
        pageSettingView.findViewById(R.id.checkBox_save_one_line).setOnClickListener(pageOptionListener);
        pageSettingView.findViewById(R.id.check_always_turn_next).setOnClickListener(pageOptionListener);
        pageSettingView.findViewById(R.id.panel_turn_by_soundkey).setOnClickListener(pageOptionListener);
        pageSettingView.findViewById(R.id.checkBox_turn_by_soundkey).setOnClickListener(pageOptionListener);

        pageSettingView.findViewById(R.id.checkBox_save_one_line).setSelected(settings.saveOneLine);
        pageSettingView.findViewById(R.id.check_always_turn_next).setSelected(settings.alwaysTurnNext);
        pageSettingView.findViewById(R.id.checkBox_turn_by_soundkey).setSelected(settings.turnBySoundKey);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 returns a palette index as its result code. The range check keeps the
        // index inside COLOR_PALETTE and excludes negative codes such as RESULT_OK (-1).
        if (requestCode == 1 && resultCode >= 0 && resultCode < COLOR_PALETTE.length) {
            demoPanel.setColor(COLOR_PALETTE[resultCode]);
            ReadSettings.getInstance().setTextColor(COLOR_PALETTE[resultCode],
                    resultCode);
            // Choosing index 4 keeps the default-style flag, and any other color clears it.
            // Example: result 9 sets color rgb(205, 1, 1) with index 9 and clears the default
            // style.
            if (resultCode != RESULT_COLOR_INDEX) {
                ReadSettings.getInstance().setDefaultStyle(false);
            }
            demoPanel.invalidate();
            return;
        }

        if (requestCode == REQUEST_FONT_STYLE) {
            if (resultCode == RESULT_OK) {
                // If the saved font is no longer available, the default font name is saved and
                // shown instead.
                if (FontUtils.isFontAvailable(ReadSettings.getInstance().getFontStyleName())) {
                    fontStyleValue.setText(ReadSettings.getInstance().getFontStyleName());
                } else {
                    saveFontStyle(getString(R.string.string_defaule), true);
                    fontStyleValue.setText(ReadSettings.getInstance().getFontStyleName());
                }
                demoPanel.applyTypeface();

            }
        } else if (requestCode == 1110) {
            onSettingsChanged();
        }
        demoPanel.invalidate();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Same checkDeviceFlag gate as commonClickListener, but keyed by the view id instead of
        // the hash code.
        if (!AppUtils.checkDeviceFlag(v.getId(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (v.getId() == R.id.panel_app_score) {
            AppScoreHelper.showScoreDialog(this, 1);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The order of steps matters. The layout must be set before initView looks up views, and
     * pageSettingView and orientationOptions must exist before any dialog or refresh uses them.
     * initData must also precede initView. The background listener registered last is removed in
     * onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceHelper.preload("charege_comfirm");
        setContentView(R.layout.setting_layout);
        pageSettingView = View.inflate(this, R.layout.layout_page_setting, null);
        orientationOptions = getResources().getStringArray(R.array.orientation_option);

        settings = ReadSettings.getInstance();
        initData();
        initView();
        initDemoPanel();

        prepareSettings();

        TextDrawBackground.getInstance().attach();
        TextDrawBackground.getInstance().addListener(this);
    }

    /**
     * Builds the managed dialogs by id. Ids 10, 8, 1, 3 and 4 are single-choice lists preselected
     * from the stored value; 9 delegates to createPageSettingDialog; 5 lists the speech types. Any
     * other id returns null.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        CommonDialog.CommonDialogBuilder builder = null;
        switch (id) {
            case DIALOG_KEEP_SCREEN_ON: {
                builder = new CommonDialog.CommonDialogBuilder(this);
                builder.setTitle(R.string.label_keep_screen_on);
                builder.setSingleChoiceItems(R.array.options_keep_screen_on, ScreenOnConfig.getKeepScreenOnIndex(), new DialogInterface.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ScreenOnConfig.setKeepScreenOnIndex(which);
                        if (getKeepScreenOnValue(SettingAll.this) != null) {
                            // The label text comes from the same array as the list and is indexed
                            // by the chosen option.
                            keepScreenOnValue.setText(getResources().getStringArray(R.array.options_keep_screen_on)[which]);
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                return builder.create();
            }
            case DIALOG_ORIENTATION: {
                int mode = ReadSettings.getInstance().getScreenOrientation();
                // Stored orientation m preselects option (m + 1) % 3, and choosing option w stores
                // (w + 2) % 3. Example: stored 0 preselects option 1, and choosing option 0 stores
                // 2.
                int item = (mode + 1) % 3;
                builder = new CommonDialog.CommonDialogBuilder(this);
                builder.setTitle(R.string.screen_orientation);
                builder.setSingleChoiceItems(R.array.orientation_option, item, new DialogInterface.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        if (getOrientationValue(SettingAll.this) != null) {
                            // The label uses the option index, while the stored value is converted
                            // below.
                            orientationValue.setText(orientationOptions[which]);
                        }
                        dialog.dismiss();
                        int orientation = (which + 2) % 3;
                        ReadSettings.getInstance().settingChanged = true;
                        ReadSettings.getInstance().setScreenOrientation(orientation);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                return builder.create();
            }

            case DIALOG_PAGE_SETTING: {
                Dialog dialog = createPageSettingDialog();
                return dialog;
            }

            case DIALOG_KEEP_SCREEN: {
                SpeechType curBook = SpeechTypeConfig.getCurrent();
                final List<SpeechType> books = SpeechTypes.getAll();
                String[] options = new String[books.size()];
                // -1 leaves no item preselected when the current type is null or not in the list;
                // the code compares names, not types.
                int index = -1;
                for (int i = 0; i < options.length; i++) {
                    String item = books.get(i).getName();
                    options[i] = item;
                    if (curBook != null && item.equals(curBook.getName())) {
                        index = i;
                    }
                }

                CommonDialog.CommonDialogBuilder builder2 = new CommonDialog.CommonDialogBuilder(this, R.style.new_dialog, true).setTitle(R.string.label_menu_read);
                builder2.setSingleChoiceItems(options, index, new DialogInterface.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // The list has no negative button and this handler does not dismiss the
                        // dialog; it saves the type and updates the label.
                        SpeechTypeConfig.setCurrent(books.get(which).getType());
                        refreshSoundType(SettingAll.this);

                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });

                return builder2.create();
            }

            // Font size dialog: option index k means text size 12 + k. Example: choosing 3 stores
            // index 3, shows 15 and draws the preview at 15. Any index other than
            // DEFAULT_FONT_SIZE_INDEX clears the default style.
            case 1: {
                builder = new CommonDialog.CommonDialogBuilder(this)
                        .setTitle(R.string.font_size)
                        .setSingleChoiceItems(R.array.font_size, ReadSettings.getInstance().getFontSizeIndex(),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        ReadSettings.getInstance().setFontSizeIndex(which, true);
                                        getFontSizeValue(SettingAll.this).setText(12
                                                + ReadSettings.getInstance().getFontSizeIndex() + "");
                                        demoPanel.setTextsize(which + 12);
                                        if (which != ReadSettings.DEFAULT_FONT_SIZE_INDEX) {
                                            ReadSettings.getInstance().setDefaultStyle(false);
                                        }
                                        demoPanel.invalidate();
                                        dialog.dismiss();
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                });

                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });

                return builder.create();
            }

            // Font spacing dialog: the option index equals the stored spacing, and any choice
            // other than 1 clears the default style.
            case 3: {
                builder = new CommonDialog.CommonDialogBuilder(this)
                        .setTitle(R.string.font_spacing)
                        .setSingleChoiceItems(R.array.h_spacing, ReadSettings.getInstance().getFontSpacing(),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        getDemoPanel(SettingAll.this).setH_spacing(which);
                                        demoPanel.invalidate();
                                        ReadSettings.getInstance().setFontSpacing(which);
                                        fontSpacingValue.setText(ReadSettings.getInstance()
                                                .getFontSpacing() + "");
                                        if (which != 1) {
                                            ReadSettings.getInstance().setDefaultStyle(false);
                                        }
                                        dialog.dismiss();
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                });

                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                return builder.create();
            }

            // Line spacing dialog: option k stores spacing k + 1, so stored spacing 3 preselects
            // option 2. The default check compares the option index, not the stored spacing, with
            // DEFAULT_LINE_SPACING_INDEX.
            case 4: {
                builder = new CommonDialog.CommonDialogBuilder(this)
                        .setTitle(R.string.line_spacing)
                        .setSingleChoiceItems(R.array.v_spacing, ReadSettings.getInstance().getLineSpacing() - 1,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        int p = which + 1;
                                        ReadSettings.getInstance().setLineSpacing(p);
                                        getLineSpacingValue(SettingAll.this).setText(ReadSettings.getInstance()
                                                .getLineSpacing() + "");
                                        demoPanel.setV_spacing(p);
                                        demoPanel.invalidate();
                                        if (which != ReadSettings.DEFAULT_LINE_SPACING_INDEX) {
                                            ReadSettings.getInstance().setDefaultStyle(false);
                                        }
                                        dialog.dismiss();
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                });

                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                return builder.create();
            }
        }

        return null;
    }

    /**
     * Releases the preview bitmap before dropping the panel, then undoes the background
     * registration made in onCreate.
     */
    @Override
    public void onDestroy() {
        demoPanel.releaseBitmap();
        demoPanel = null;

        TextDrawBackground.getInstance().removeListener(this);
        TextDrawBackground.getInstance().detach();
        super.onDestroy();
    }

    /**
     * Back restores the saved read mode if the current one differs, then finishes. The method
     * returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ReadSettings.getInstance().getCurrentMode() != ReadSettings.getInstance().getSavedMode()) {
                ReadSettings.getInstance().setCurrentMode(ReadSettings.getInstance().getSavedMode());
            }
            finish();
        }
        return false;

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Ids 1, 3, 4, 8 and 10 get dismiss and cancel listeners that call removeDialog, so the next
     * showDialog rebuilds them through onCreateDialog with the current value preselected. Id 9
     * keeps its dialog but rebinds and resyncs the page-setting checkboxes each time. Other ids go
     * to the superclass.
     */
    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case 1:
            case 3:
            case 4:
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        removeDialog(id);
                    }
                });
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        removeDialog(id);

                    }
                });
                break;
            case 9:
                bindPageSettingListeners();
                break;
            case 8:
            case 10:
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        removeDialog(id);
                    }
                });
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        removeDialog(id);

                    }
                });
                break;
            default:
                super.onPrepareDialog(id, dialog);
                break;

        }
    }

    /**
     * Applies power saving when that mode is on and refreshes fonts through
     * KotlinUtils.runSafelyOnIo. It then reloads every view, so values changed in the settings
     * screens started from here appear on return.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (ReadSettings.getInstance().getPowerMode() == SavePower.MODE_SAVE_POWER) {
            SavePower.getInstance().applyCurrentMode(this);
        }

        KotlinUtils.INSTANCE.runSafelyOnIo(null, new Runnable() {
            @Override
            public void run() {
                FontUtils.refreshFonts();
            }
        });

        loadSettings();
    }

    @Override
    public void onResumeFromPause() {
        super.onResumeFromPause();
    }

    /**
     * Also called from saveFontStyle to re-initialise the preview after a font change;
     * refreshTextColorAsync refreshes the text color.
     */
    public final void initDemoPanel() {
        demoPanel = (TextDemoPanel) findViewById(R.id.textDemoPanel);
        demoPanel.setPadding(5, 20, 5, 0);
        demoPanel.init();
        demoPanel.refreshTextColorAsync();
    }

    @SensorsDataInstrumented
    public final void onDebugClicked(View view) {
        startActivity(new Intent(this, TestActivity.class));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void onSettingsChanged() {
    }

    /**
     * Applies the stored typography to the preview and the matching labels. Fallbacks: a negative
     * font size index uses index 0 (size 12), line spacing -1 uses 4, and font spacing -1 uses 0.
     */
    public final void applyDemoSettings() {
        if (demoPanel == null) {
            return;
        }
        demoPanel.setColor(settingContent.getTextColor());
        int themIndex = ReadSettings.getInstance().getFontSizeIndex();
        if (themIndex < 0) {
            themIndex = 0;
        }

        demoPanel.setTextsize(themIndex + 12);
        int lineSpacing = ReadSettings.getInstance().getLineSpacing();
        if (lineSpacing != -1) {
            demoPanel.setV_spacing(lineSpacing);
        } else {
            demoPanel.setV_spacing(4);
        }
        int hSpacing = ReadSettings.getInstance().getFontSpacing();
        if (hSpacing != -1) {
            demoPanel.setH_spacing(hSpacing);
        } else {
            demoPanel.setH_spacing(0);
        }

        // A non-null style turns its effect on in the preview; a null style clears the flag but
        // does not call the panel setter.
        if (ReadSettings.getInstance().getBoldStyle() != null) {
            boldEnabled = true;
            demoPanel.setFakeBold(true);
        } else {
            boldEnabled = false;
        }
        if (ReadSettings.getInstance().getItalicStyle() != null) {
            italicEnabled = true;
            demoPanel.setItalic(true);
        } else {
            italicEnabled = false;
        }
        if (ReadSettings.getInstance().getUnderlineStyle() != null) {
            underlineEnabled = true;
            demoPanel.setUnderline(true);
        } else {
            underlineEnabled = false;
        }
        demoPanel.init();
        demoPanel.invalidate();
        refreshSoundType();

        // Same font fallback as onActivityResult: a missing font is replaced by the default name.
        if (FontUtils.isFontAvailable(ReadSettings.getInstance().getFontStyleName())) {
            fontStyleValue.setText(ReadSettings.getInstance().getFontStyleName());
        } else {
            saveFontStyle(getString(R.string.string_defaule), true);
            fontStyleValue.setText(ReadSettings.getInstance().getFontStyleName());
        }
        fontSpacingValue.setText(ReadSettings.getInstance().getFontSpacing() + "");
        lineSpacingValue.setText(ReadSettings.getInstance().getLineSpacing() + "");
        // As in refreshViews, setProgress can fire the seek bar listeners, which write the values
        // back.
        lineSpacingSeekBar.setProgress(ReadSettings.getInstance().getLineSpacing());
        fontSpacingSeekBar.setProgress(ReadSettings.getInstance().getFontSpacing());
        updateTextStyleLabel(boldEnabled, italicEnabled, underlineEnabled);
        // The turn type is used directly as the index into turnPageViews, so it must be 0 to 3.
        selectTurnPage(turnPageViews[ReadSettings.getInstance().getTurnPageType()]);

    }

    /**
     * Saves the index before updating the label; the index must be valid for
     * R.array.options_cumulate_time.
     */
    public final void setEyeStrainIndex(int index) {
        ReadSettings.getInstance().setCumulateTimeIndex(index);
        if (eyeStrainValue != null) {
            eyeStrainValue.setText(getResources().getStringArray(R.array.options_cumulate_time)[index]);
        }
    }

    /**
     * Shows name in the font label, re-initialises the preview and puts the same name under both
     * the day and night mode keys of the font preferences. settingChanged is set to isBuiltIn, so
     * passing false clears it.
     */
    public void saveFontStyle(String name, boolean isBuiltIn) {
        TextView text = (TextView) findViewById(R.id.font_style_value);
        text.setText(name);
        initDemoPanel();
        PreferenceHelper.getEditor("font").putString("fontStyleDayMode", name);
        PreferenceHelper.getEditor("font").putString("fontStyleNightMode", name);
        ReadSettings.getInstance().settingChanged = isBuiltIn;
    }

    /**
     * Joins the enabled labels with single spaces in bold, italic, underline order and covers all
     * eight combinations. Example: bold and underline give boldLabel + " " + underlineLabel, and
     * no style gives an empty string.
     */
    public final void updateTextStyleLabel(boolean bold, boolean italic, boolean underline) {
        if (bold && italic && underline) {
            fontTypeValue.setText(boldLabel + " " + italicLabel + " " + underlineLabel);
        } else if (bold && italic && !underline) {
            fontTypeValue.setText(boldLabel + " " + italicLabel);
        } else if (bold && !italic && underline) {
            fontTypeValue.setText(boldLabel + " " + underlineLabel);
        } else if (!bold && italic && underline) {
            fontTypeValue.setText(italicLabel + " " + underlineLabel);
        } else if (bold && !italic && !underline) {
            fontTypeValue.setText(boldLabel);
        } else if (!bold && !italic && underline) {
            fontTypeValue.setText(underlineLabel);
        } else if (!bold && italic && !underline) {
            fontTypeValue.setText(italicLabel);
        } else if (!bold && !italic && !underline) {
            fontTypeValue.setText("");
        }
    }

    /**
     * Saves through ScreenOnConfig, then updates the label; the index must be valid for
     * R.array.options_keep_screen_on.
     */
    public final void setKeepScreenOnIndex(int index) {
        ScreenOnConfig.setKeepScreenOnIndex(index);
        if (keepScreenOnValue != null) {
            keepScreenOnValue.setText(getResources().getStringArray(R.array.options_keep_screen_on)[index]);
        }
    }

    /**
     * Used by orientationListener; the label takes the option index directly.
     */
    public final void setOrientationIndex(int index) {
        if (orientationValue != null) {
            orientationValue.setText(orientationOptions[index]);
        }
        // option index maps to the stored orientation value
        int orientation = (index + 2) % 3;
        ReadSettings.getInstance().settingChanged = true;
        ReadSettings.getInstance().setScreenOrientation(orientation);
    }

}
