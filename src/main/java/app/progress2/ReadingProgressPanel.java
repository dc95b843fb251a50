/*
 * Drives the reading screen's bottom progress panel. It binds a ProgressState to a seek bar, a
 * percent label, a grid of menu items and optional add-to-shelf, reading-reminder and audio
 * buttons, and it reports user actions to one ProgressListener. The seek bar counts in tenths of a
 * percent: state progress and typed percents are multiplied by 10 on the way in, and the value is
 * divided by 1000 to give a 0–1 fraction on the way out. findViews must run first, because it
 * wires the clicks and creates the seek bar, the percent dialog trigger and the adapter that
 * bindState and applyTheme later use. Reminder visibility is settled asynchronously by
 * CalendarReminderManager, and weak references let late callbacks skip views or activities that
 * are already destroyed.
 */
package app.progress2;

import display.DisplayUtils;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.tormelin.ActivityUtils;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.ReadPageState;
import com.tormelin.bookread.text.TextViewerActivityBottomAdapter;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.ChapterInfoUtils;
import com.tormelin.bookshelf.AbsDetailViewHolder;
import com.tormelin.common.StyleApplier;
import com.tormelin.common.ThemeResources;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.setting.ReadSettings;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.data.AppUtils;
import audio.AudioSupport;
import lazy.CalendarReminderManager;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;
import app.util.ResourceExtractor;
import analytics.EventTracker;
import analytics.TrackingConstants;
import dialog.BottomDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 作用：阅读底部进度条、百分比输入、加书入口以及音频入口面板。
 * 输入：百分比面板根视图、进度状态与章节信息。
 * 输出：展示进度、处理拖动与跳转、刷新音频/提醒入口。
 */
public class ReadingProgressPanel extends AbsDetailViewHolder<ReadingProgressPanel.ProgressState> {
    /**
     * Progress is stored in tenths of a percent, so a state progress of 52.34 becomes 523.
     */
    public SeekBar seekBar;

    public TextView percentText;

    /**
     * revokeButton and percentText are themed as two halves of one pill: percentText gets the left
     * rounded corners and revokeButton the right ones.
     */
    public View revokeButton, seekBgView, addShelfBgView;
    public View reminderButton;
    public ImageView audioView;
    public Group percentGroup;

    public TextViewerActivityBottomAdapter adapter;
    public GridView dragGridView;

    public Animation hideAnim, showAnim;
    public EditText et;
    public Dialog dialog;
    public View bottomShadowView;

    public ProgressListener listener;
    /**
     * Created lazily on the first add-shelf click and reused, so removeCallbacks can cancel a
     * pending run before a new one is posted.
     */
    public ManagedRunnable hideAddShelfBgViewTask;

    // 是否开启听书入口，读取资源配置与产品类型
    public final boolean ENABLE_AUDIO_FUNCTION = AudioSupport.isEnabled() && !ResourceExtractor.getBoolean(R.bool.is_stories_product);

    /**
     * Single outward channel for panel events; every call site checks it for null, so the panel
     * works with no listener and the events are simply dropped.
     */
    public interface ProgressListener {
        void onItemSelected(TextViewerActivityBottomAdapter.BottomItem item);
        void onSkipDirection(boolean isForward);
        void onSeekStarted();
        void onPercentApplied(float percent);
        void onSeekStopped(float percent);
        void onAddShelfClicked();
        void onAudioClicked();
        void onRevokeClicked();
    }

    public static class ProgressState {
        public String label;
        /**
         * A percent in the 0–100 range, as used by bindState, which multiplies it by 10 for the
         * seek bar.
         */
        public float progress;
        public List<TextViewerActivityBottomAdapter.BottomItem> items = new ArrayList<>();
        public ReadPageState settings;

        /**
         * True only when settings exist and are monthly; bindState uses it to choose between the
         * add-shelf tip and the reminder button.
         */
        public boolean isSettingEnabled() {
            return null != settings && settings.isMonthly;
        }
    }

    public ReadingProgressPanel(ViewStub view) {
        super(view, 0);
    }

    @Override
    public void applyTheme() {
        // Every day/night choice below reads this one flag, so all pieces switch together.
        boolean dayMode = ReadSettings.getInstance().isDayMode();
        StyleApplier.applyNightStyle(rootView, dayMode);

        if (null != seekBgView) {
            GradientDrawable mDrawable = DrawableUtils.createDrawable(rootView.getContext(), Color.parseColor(dayMode ? "#f9f9f9" : "#0cffffff"), 0, 0, AppUtils.dpToPxInt(5F));
            seekBgView.setBackground(mDrawable);
        }

        if (null != bottomShadowView) {
            bottomShadowView.setVisibility(dayMode ? View.VISIBLE : View.GONE );
        }

        // 刷新适配项选中态，延续主题色调
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }

        // 调整进度条滑块与底部按钮背景的日夜间样式
        if (null != seekBar) {
            seekBar.setThumb(ThemeResources.getDrawable3("seekbar_thumb_text", 0, dayMode));

            Drawable mSeekBarDrawable = ResourceExtractor.getDrawable(dayMode ? R.drawable.seekbar_style_text_day : R.drawable.seekbar_style_text_night);
            seekBar.setProgressDrawable(mSeekBarDrawable);
        }

        int percentTextBackgroundColor = Color.parseColor(dayMode ? "#fb5a9c" : "#dd377b");
        int percentRadius = AppUtils.dpToPxInt(20F);
        // Read in GradientDrawable corner-radii order (top-left, top-right, bottom-right,
        // bottom-left, an x and y value each), this array rounds only the two left corners of the
        // percent label.
        GradientDrawable percentDrawable = DrawableUtils.createCornerRadiiDrawable(rootView.getContext(), percentTextBackgroundColor, 0, 0, new float[]{percentRadius, percentRadius, 0, 0, 0, 0, percentRadius, percentRadius});
        percentText.setBackground(percentDrawable);

        // The revoke half reuses the same variables with its own colour and the mirrored array,
        // which rounds only its two right corners.
        percentTextBackgroundColor = Color.parseColor(dayMode ? "#fd3993" : "#ae225b");
        percentRadius = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 20F);
        percentDrawable = DrawableUtils.createCornerRadiiDrawable(rootView.getContext(), percentTextBackgroundColor, 0, 0, new float[]{0, 0, percentRadius, percentRadius, percentRadius, percentRadius, 0, 0});
        revokeButton.setBackground(percentDrawable);

        if (null != audioView) {
            audioView.setImageResource(dayMode ?  R.drawable.day_read_right_audio : R.drawable.night_read_right_audio);
        }
    }

    @Override
    public void hideInputKeyboard() {
        if (null != et) {
            AppUtils.hideKeyboard(et);
        }
    }

    @Override
    public void dismissPercentDialog() {
        // Checking isShowing avoids dismissing a dialog that is already closed or was never shown.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }

        // The keyboard is hidden even when no dialog exists, since the input field can outlive its
        // dialog.
        if (null != et) {
            AppUtils.hideKeyboard(et);
        }
    }

    @Override
    public void bindState(View view, ProgressState state) {
        if (addShelfBgView != null) {
            // Shown only for a non-empty label on a non-monthly state; the reminder check below
            // uses the opposite monthly condition, so the two are never both requested.
            addShelfBgView.setVisibility(!StringUtils.isEmpty(state.label) && !state.isSettingEnabled() ? View.VISIBLE : View.GONE);
        }

        // Compares list identity, not contents: the grid is rebuilt only when a different list
        // object is passed, and the column count follows the item count (5 items give 5 columns).
        if (state.items != adapter.getData()) {
            dragGridView.setNumColumns(state.items.size());
            adapter.setDataArray(state.items);
        }

        // Example: progress 37.46 gives Math.round(374.6) = 375 on the seek bar, which then shows
        // as "37.50%".
        int percentProgress = Math.round(state.progress * 10F);
        seekBar.setProgress(percentProgress);

        setReminderVisible(!StringUtils.isEmpty(state.label) && state.isSettingEnabled());

        // With no chapter info, the audio button shows whenever ENABLE_AUDIO_FUNCTION is true;
        // refreshForBook narrows this once the chapter is known.
        updateAudioVisibility(null);
    }

    public void hideAddShelfTip() {
        if (addShelfBgView != null) {
            addShelfBgView.setVisibility(View.GONE);
        }

        // Asks for the reminder even without checking the state; CalendarReminderManager still
        // decides whether it actually appears.
        setReminderVisible(true);
    }

    public void hidePercentPanel(boolean animaion) {
        // The visibility check keeps the hide animation from replaying on a panel that is already
        // gone.
        if (null != rootView && rootView.getVisibility() != View.GONE) {
            rootView.setVisibility(View.GONE);
            if (animaion) {
                rootView.startAnimation(hideAnim);
            }
        }

        if (null != percentGroup) {
            percentGroup.setVisibility(View.GONE);
        }
    }

    public final void initDragGrid() {
        adapter = new TextViewerActivityBottomAdapter(rootView.getContext());
        dragGridView = (GridView) findView(R.id.dragGridView);
        dragGridView.setAdapter(adapter);
        // 适配项点击统一转交外部处理
        dragGridView.setOnItemClickListener((parent, view, position, id) -> {
            if (!view.isEnabled()) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }

            // Only a BottomItem tag is acted on; any other or missing tag is ignored apart from
            // tracking.
            Object holder = view.getTag(R.id.style_click_wrap_data);
            if (holder instanceof TextViewerActivityBottomAdapter.BottomItem) {
                TextViewerActivityBottomAdapter.BottomItem item = (TextViewerActivityBottomAdapter.BottomItem) holder;
                if (null != listener) {
                    listener.onItemSelected(item);
                }
            }

            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });
    }

    public final void initSeekBarAndAnim() {
        seekBar = rootView.findViewById(R.id.seek);
        // Each tap inflates a fresh input layout and dialog and replaces et and dialog, so later
        // calls such as applyTypedPercent work on the newest field.
        percentText.setOnClickListener(view -> {
            View root = LayoutInflater.from(rootView.getContext()).inflate(R.layout.jump_percent, null);
            et = root.findViewById(R.id.input_percent);
            String percent = percentText.getText().toString();
            if (!TextUtils.isEmpty(percent)) {
                // Drops the trailing "%" so the hint shows the current value, for example "52.30%"
                // becomes "52.30".
                et.setHint(percent.substring(0, percent.length() - 1));
            }

            et.setHintTextColor(rootView.getContext().getResources().getColor(R.color.alpha_gray));
            et.setSelection(0);
            if (et.getText() instanceof Spannable) {
                // Moves the cursor to the end of the (initially empty) text; the shared
                // textWatcher then limits what the user types.
                Selection.setSelection(et.getText(), et.getText().toString().length());
            }
            et.addTextChangedListener(textWatcher);

            et.setOnEditorActionListener((v, actionId, event) -> {
                // These editor actions only close the keyboard and consume the event; the jump
                // itself happens only on the dialog's confirm button.
                if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_GO) {
                    AppUtils.hideKeyboard(et);
                    return true;
                }

                return false;
            });

            BottomDialog tempDialog = new BottomDialog(rootView.getContext(), R.string.jump, root, R.string.cancel, R.string.common_btn_confirm, null) {
                // Hiding the keyboard before super.dismiss keeps it from staying up after the
                // dialog closes, whichever way the dialog is closed.
                @Override
                public void dismiss() {
                    if (et != null) {
                        AppUtils.hideKeyboard(et);
                    }
                    super.dismiss();
                }
            };
            tempDialog.listener = new BottomDialog.ConfirmDialogListener() {
                @Override
                public void onCancel(int which) {
                    tempDialog.dismiss();
                }

                @Override
                public void onConfirm(int which) {
                    // Applies the typed value; an invalid or out-of-range value leaves the seek
                    // bar unchanged.
                    applyTypedPercent();
                }
            };
            dialog = tempDialog;

            // Showing a dialog on a destroyed context would fail, so it is skipped then, although
            // the keyboard request below still runs.
            if (!DeviceUtils2.isContextDestroyed(rootView.getContext())) {
                dialog.show();
            }

            // The 300 ms delay gives the dialog time to show before the keyboard is requested for
            // its field.
            AppUtils.showKeyboardDelayed(et, 300);

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        seekBar.setOnSeekBarChangeListener(seekBarListener);

        hideAnim = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.hide_anim);
        showAnim = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.show_anim);

        // Both animations are forced to 200 ms whatever the animation resources specify.
        hideAnim.setDuration(200);
        showAnim.setDuration(200);
    }

    public View.OnClickListener clickListener = view -> {

        // Actions run only when DisplayUtils.checkDeviceFlag accepts the view id with 1000; the
        // click is tracked for analytics either way.
        if (DisplayUtils.checkDeviceFlag(view.getId(), 1000)) {
            switch (view.getId()) {
                case R.id.button_backwark:
                case R.id.button_forware: {
                    // Hides the percent readout before jumping, since it belongs to dragging and
                    // typing.
                    if (percentGroup != null) {
                        percentGroup.setVisibility(View.GONE);
                    }
                    // 快捷向前向后跳转按钮
                    if (null != listener) {
                        listener.onSkipDirection(view.getId() == R.id.button_forware);
                    }
                }
                break;
                case R.id.add_shelf_bg_view: {
                    if (addShelfBgView != null) {
                        addShelfBgView.setVisibility(View.GONE);
                    }

                    if (null != listener) {
                        listener.onAddShelfClicked();
                    }

                    if (reminderButton != null) {
                        // Cancels any pending refresh first, so repeated taps within 1500 ms
                        // restart the delay instead of stacking runs.
                        ActivityRunner.removeCallbacks(reminderButton, hideAddShelfBgViewTask);

                        if (hideAddShelfBgViewTask== null) {
                            hideAddShelfBgViewTask = new ManagedRunnable() {
                                @Override
                                public void execute() {
                                    refreshReminderVisibility();
                                }
                            };
                        }

                        // After 1500 ms the reminder button is re-evaluated from the current
                        // state, so it shows only for monthly settings.
                        ActivityRunner.postDelayed(reminderButton, hideAddShelfBgViewTask, 1500L);
                    }
                }

                break;
                case R.id.audio: {
                    EventTracker.trackCountdown(view, ChapterInfoUtils.getChapterInfoFromView(view), 0, null, null, TrackingConstants.listenBookButton.positionId, false);
                    if (null != listener) {
                        listener.onAudioClicked();
                    }
                }
                break;
                case R.id.btn_reading_reminder: {
                    Activity activity = ActivityUtils.getActivity(rootView);
                    // Needs a BaseActivity for the waiting indicator and messages; in any other
                    // host the tap does nothing but the analytics call.
                    if (!(activity instanceof BaseActivity)) {
                        break;
                    }

                    BaseActivity baseActivity = (BaseActivity)activity;

                    baseActivity.showWaiting(1);

                    // The callback may arrive after the activity is gone; the weak reference lets
                    // it detect that instead of holding the activity.
                    WeakReference<BaseActivity> wrActivity = new WeakReference<>(baseActivity);

                    EventTracker.trackElementWithSuffix(reminderButton, TrackingConstants.buttonName.positionId, null, false, null);

                    // 添加日历提醒，回调错误码
                    CalendarReminderManager.getInstance().addReminder(baseActivity, errorCode -> {

                        BaseActivity _activity = wrActivity.get();
                        if (DeviceUtils2.isActivityDestroyed(_activity)) {
                            return;
                        }

                        _activity.hideWaiting();
                        // -1 and -2 map to the no-calendar and permission messages; any other code
                        // counts as success, and the button is then hidden because the reminder
                        // now exists.
                        switch (errorCode) {
                            case -1:
                                _activity.showMessage(_activity.getString(R.string.not_calendar));
                                break;
                            case -2:
                                _activity.showMessage(_activity.getString(R.string.permission_toast));
                                break;
                            default:
                                // 创建日历成功
                                _activity.showMessage(_activity.getString(R.string.add_reminders));
                                setReminderVisible(false);
                                break;
                        }
                    });
                }
                break;
                case R.id.button_revoke: {
                    if (null != listener) {
                        listener.onRevokeClicked();
                    }
                }
                break;
                default:
                    break;
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    };

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        // Rejects a typed character that makes the value exceed 100 or the text exceed 5
        // characters: "1005" loses its last digit and becomes "100". The delete re-enters this
        // method, which then accepts the shorter text.
        @Override
        public void afterTextChanged(Editable editable) {
            String jump = editable.toString();
            if (jump == null || editable.length() == 0) {
                return;
            }

            float jumpPro;
            try {
                // Text that does not parse, such as a lone "-", is left as typed;
                // applyTypedPercent rejects it later.
                jumpPro = Float.valueOf(jump);
            } catch (Exception ex) {
                ex.getMessage();
                return;
            }
            if (jumpPro > 100 || editable.length() > 5) {
                editable.delete(editable.length() - 1, editable.length());
            }
            // Keeps the cursor at the end after a rejected character is removed.
            if (et.getText() instanceof Spannable) {
                Selection.setSelection(et.getText(), et.getText().toString().length());
            }

        }
    };

    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
            // Turns tenths of a percent into a label with a "0" appended: progress 523 gives 52.3
            // and "52.30%", and 500 gives 50.0 and "50.00%".
            percentText.setText(seekBar.getProgress() / 10f + "0%");
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // The percent readout appears when dragging starts and stays until the panel or a skip
            // button hides it.
            if (percentGroup.getVisibility() != View.VISIBLE) {
                percentGroup.setVisibility(View.VISIBLE);
            }

            if (null != listener) {
                listener.onSeekStarted();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (null != listener) {
                // Reports a 0–1 fraction: progress 523 becomes 0.523.
                listener.onSeekStopped(seekBar.getProgress() / 1000f);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    };

    public final void applyTypedPercent() {
        if (et == null) {
            return;
        }
        String value = et.getText().toString();

        float percent;
        try {
            // Parse failure, including empty text, only closes the keyboard.
            percent = Float.valueOf(value);
        } catch (Exception ex) {
            AppUtils.hideKeyboard(et);
            return;
        }

        // Out-of-range values are ignored silently; in range, "12.345" rounds to 123 and reports
        // 0.123.
        if (percent <= 100 && percent >= 0) {
            int percentProgress = Math.round(percent * 10F);
            // The listener fires only when the rounded value differs from the seek bar's current
            // value, so confirming the same position sends no jump.
            if (percentProgress != seekBar.getProgress()) {
                seekBar.setProgress(percentProgress);
                if (null != listener) {
                    listener.onPercentApplied(percentProgress / 1000f);
                }
            }
            return;
        }
    }

    @Override
    public void findViews(View view) {
        seekBgView = findView(R.id.seek_bg_view);
        bottomShadowView = findView(R.id.bottom_shadow_view);
        // percentText must be found before initSeekBarAndAnim, which attaches its click listener.
        percentText = (TextView) findView(R.id.tv_percent_text);

        revokeButton = findView(R.id.button_revoke);
        percentGroup = (Group) findView(R.id.percent_group);
        addShelfBgView = findView(R.id.add_shelf_bg_view);

        revokeButton.setOnClickListener(clickListener);
        findView(R.id.button_backwark).setOnClickListener(clickListener);
        findView(R.id.button_forware).setOnClickListener(clickListener);
        addShelfBgView.setOnClickListener(clickListener);
        reminderButton = findView(R.id.btn_reading_reminder);
        audioView = (ImageView) findView(R.id.audio);
        reminderButton.setOnClickListener(clickListener);
        audioView.setOnClickListener(clickListener);

        // Creates the seek bar, animations and adapter; bindState, applyTheme and the seek
        // listener rely on these existing.
        initSeekBarAndAnim();
        initDragGrid();

        updateTheme();
    }

    /** Redraws the menu items after one of them changed, such as the comment count. */
    public void refreshItems() {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    public void refreshForBook(BookChapterInfo chapterInfo) {
        if (null == chapterInfo) {
            return;
        }

        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }

        if (null != seekBar) {
            // Dragging is disabled for chapters with pay or hint info and for local books.
            seekBar.setEnabled(!(chapterInfo.hasPayOrHintInfo() || chapterInfo.isLocalBook()));
        }

        ProgressState state = getData();
        // 添加阅读提醒按钮
        if (reminderButton != null) {
            // Same label-and-monthly rule as bindState, but local books never get the reminder.
            setReminderVisible(!StringUtils.isEmpty(state.label) && state.isSettingEnabled() && !chapterInfo.isLocalBook());
        }

        updateAudioVisibility(chapterInfo);
    }

    public void setProgressValue(float progressValue) {
        // Expects a 0–100 percent, the same scale as ProgressState.progress.
        seekBar.setProgress(Math.round(progressValue * 10F));

        if (null != et) {
            // Mirrors the value into the input field if a percent dialog has been opened, which
            // runs it through the textWatcher.
            et.setText("" + progressValue);
        }

    }

    public void refreshIfAttached(boolean isMonthly) {
        // Before the views exist there is nothing to re-theme.
        if (null == rootView) {
            return;
        }

        updateTheme();
    }

    public final void refreshReminderVisibility() {
        ProgressState state = data;
        // A null state counts as not monthly, so the reminder is hidden.
        boolean bVisible = state == null ? false : state.isSettingEnabled();
        setReminderVisible(bVisible);
    }

    public final void setReminderVisible(boolean visible) {
        if (reminderButton == null) {
            return;
        }

        // Hidden at once; it reappears only if the asynchronous check allows it, so a hide request
        // takes effect without waiting.
        reminderButton.setVisibility(View.GONE);
        if (!visible) {
            return;
        }

        WeakReference<View> ref = new WeakReference<>(reminderButton);

        // The weak reference lets the callback skip a button whose view has been destroyed
        // meanwhile.
        CalendarReminderManager.getInstance().checkCanAddReminder(ApplicationInit.appContext, given0 -> {
            setViewVisibleAnimated(ref, given0);
        });
    }

    public static void setViewVisibleAnimated(WeakReference<View> ref, boolean visible) {
        View view = ref.get();
        if (DeviceUtils2.isViewDestroyed(view)) {
            return;
        }

        view.setVisibility(visible ? View.VISIBLE : View.GONE);

        if (visible) {
            // An analytics exposure event is recorded only when the button becomes visible.
            EventTracker.trackElementWithSuffix(view, TrackingConstants.buttonName.positionId, null, true, null);
        }
    }

    /**
     * @param canRevoke 是否能够撤销
     */
    public void setRevokeEnabled(boolean canRevoke) {
        if (null != revokeButton) {
            revokeButton.setEnabled(canRevoke);
            // Selected is the inverse of enabled, so the selected background state marks a revoke
            // that is not possible.
            revokeButton.setSelected(!canRevoke);
        }
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void showWithState(ProgressState state) {
        // State is stored before showing, so bindState-driven content matches the panel as it
        // appears.
        setData(state);

        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);

            if (null != showAnim) {
                rootView.startAnimation(showAnim);
            }
        }

        // Posted to the audio view's queue so the exposure event fires after the current showing
        // work.
        ActivityRunner.post(audioView, new Runnable() {
            @Override
            public void run() {
                ImageView view = audioView;
                EventTracker.trackCountdown(view, ChapterInfoUtils.getChapterInfoFromView(view), 0, null, null, TrackingConstants.listenBookButton.positionId, true);
            }
        });
    }

    public final void updateAudioVisibility(BookChapterInfo chapterInfo) {
        if (null == audioView) {
            return;
        }

        // Hidden when the feature is off or the chapter has pay or hint info; a null chapter only
        // depends on the feature flag.
        audioView.setVisibility((ENABLE_AUDIO_FUNCTION && (null == chapterInfo || !chapterInfo.hasPayOrHintInfo())) ? View.VISIBLE : View.GONE);
    }
}
