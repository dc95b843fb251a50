/*
 * Hosts the typesetting settings screen: ScaleBars for indent, empty-line handling and paragraph
 * spacing, four padding SeekBars with plus and minus buttons, and two page-turn mode buttons,
 * whose changes are written into the ReadSettings singleton. A demo text panel, a state panel and
 * a state banner preview the result, and changes redraw or resize them. onCreate runs
 * setContentView, then initData, initView and the apply and update steps in that order, because
 * later steps read the view fields that initView fills. The page-turn mode is kept in
 * savedPageMode and written back in onPause. A TimeBatteryReceiver, registered only between
 * onStart and onStop, feeds time and battery level into the banner.
 */
package com.tormelin.setting;

import app.cyrovio.PaintFactory;
import app.cyrovio.ScreenMargins;
import app.cyrovio.TimeBatteryReceiver;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.bookread.text.TextDrawBackground;
import com.tormelin.bookread.text.textpanel.StateBannerView;
import com.tormelin.bookread.text.textpanel.StatePanelView;
import com.tormelin.bookread.text.textpanel.TextDemoPanel;
import com.tormelin.common.view.DrawStyle;
import com.tormelin.common.view.ScaleBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;

/**
 * Implements BackgroundListener so that TextDrawBackground, attached in onCreate and detached in
 * onDestroy, can ask the demo panel to redraw.
 */
public class SettingTypeSet extends BaseActivity implements TextDrawBackground.BackgroundListener {

    /**
     * Preview views found in initView; demoPanel is set to null in onDestroy after its bitmap is
     * released, which is why callbacks check it before use.
     */
    public TextDemoPanel demoPanel;
    public StateBannerView stateBanner;
    public StatePanelView statePanel;

    /**
     * Created in initData and registered only while the activity is started, from onStart to
     * onStop.
     */
    public TimeBatteryReceiver timeBatteryReceiver;
    /**
     * Forwards clock and battery updates to the state banner; each callback goes through
     * getStateBanner and skips the update when no banner view was found.
     */
    public TimeBatteryReceiver.Listener batteryListener = new TimeBatteryReceiver.Listener() {

        @Override
        public void onTimeChanged() {
            if (getStateBanner(SettingTypeSet.this) != null) {
                getStateBanner(SettingTypeSet.this).setToNow();
            }
        }

        @Override
        public void onBatteryChanged(float level) {
            if (getStateBanner(SettingTypeSet.this) != null) {
                getStateBanner(SettingTypeSet.this).setBattery(level);
            }
        }
    };

    /**
     * Three ScaleBars set up in initView; they share scaleGearListener, which tells them apart by
     * view id.
     */
    public ScaleBar paragraphDistanceBar;
    public ScaleBar indentBar;
    public ScaleBar emptyLineBar;
    /**
     * Only onGearChanging acts, so settings are written while the gear moves rather than on
     * release; the other two callbacks are empty.
     */
    public ScaleBar.OnScaleGearChangeListener scaleGearListener = new ScaleBar.OnScaleGearChangeListener() {

        @Override
        public void onGearPressed(ScaleBar sb, int longpress, ScaleBar.ScaleGear gear) {

        }

        @Override
        public void onGearChanged(ScaleBar sb, int topLine, ScaleBar.ScaleGear gear) {

        }

        @Override
        public void onGearChanging(ScaleBar sb, int top, ScaleBar.ScaleGear gear) {


            // Gear values are boxed as Integer for the indent and empty-line bars and as Float for
            // paragraph distance, matching the gears built in initView; a gear of the other type
            // would throw ClassCastException on these casts.
            int sbId = sb.getId();
            if (sbId == R.id.scale_indent) {
                ReadSettings.getInstance().setIndent(((Integer) gear.value).intValue());
            } else if (sbId == R.id.scale_empty) {
                ReadSettings.getInstance().setEmptyLineProcess(((Integer) gear.value).intValue());
            } else if (sbId == R.id.scale_paragrah_distance) {
                ReadSettings.getInstance().setParagraphDistance(((Float) gear.value).floatValue());
            }
            // Margins are refreshed after the setting is written and before either panel redraws.
            ScreenMargins.refreshMargins();

            if (getDemoPanel(SettingTypeSet.this) != null) {
                demoPanel.invalidate();
            }
            if (statePanel != null) {
                statePanel.invalidate();
            }
        }

    };

    /**
     * Page-turn mode written back in onPause: seeded in initData, overwritten in onResume, and set
     * by the turn-page buttons.
     */
    public int savedPageMode;

    /**
     * Handles drags and programmatic setProgress calls alike, since fromUser is ignored, so the
     * step buttons and the turn-page buttons also reach ReadSettings through this path.
     */
    public SeekBar.OnSeekBarChangeListener paddingSeekListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int sbId = seekBar.getId();
            switch (sbId) {
                case R.id.seekbar_padding_top:
                    ReadSettings.getInstance().setPaddingTop(progress);
                    updatePaddingLabel(R.id.label_padding_top, progress);

                    break;
                case R.id.seekbar_padding_bottom:
                    // The bottom margin is read before the new padding is stored; the panel height
                    // then gains that old value and loses ScreenMargins.bottomMargin as read
                    // afterwards, so any change to it shifts the height by the difference.
                    // Example: old 40, new 60 gives a panel 20 pixels shorter.
                    int topMargin = ScreenMargins.getBottomMargin();
                    ReadSettings.getInstance().setPaddingBottom(progress);
                    updatePaddingLabel(R.id.label_padding_bottom, progress);

                    // The demo height is adjusted here only in page-turn mode 0; in mode 1 it
                    // stays as updateDemoPanelHeight left it.
                    if (ReadSettings.getInstance().turnPageMode == 0) {
                        if (demoPanel != null) {
                            ViewGroup.LayoutParams params = demoPanel.getLayoutParams();
                            params.height += topMargin;
                            params.height -= ScreenMargins.bottomMargin;
                            demoPanel.setLayoutParams(params);
                        }
                    }
                    break;
                case R.id.seekbar_padding_left:
                    ReadSettings.getInstance().setPaddingLeft(progress);
                    updatePaddingLabel(R.id.label_padding_left, progress);

                    break;
                case R.id.seekbar_padding_right:
                    ReadSettings.getInstance().setPaddingRight(progress);
                    updatePaddingLabel(R.id.label_padding_right, progress);

                    break;
            }
            if (demoPanel != null) {
                demoPanel.invalidate();
            }

            // Only a left-padding change redraws the state panel; the other three bars redraw the
            // demo panel alone.
            if (sbId == R.id.seekbar_padding_left) {
                if (statePanel != null) {
                    statePanel.invalidate();
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }

    };

    public View.OnClickListener turnPageClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // The left-right button selects mode 1 and any other view mode 0; the mode goes into
            // both ReadSettings and savedPageMode, so onPause keeps the new choice.
            boolean isLeftRight = (view.getId() == R.id.btn_turn_page_lr);
            int nextMode = isLeftRight ? 1 : 0;
            ReadSettings.getInstance().setTurnPageMode(nextMode);
            savedPageMode = nextMode;
            updateTurnPageButtons();
            updateStatePanelVisibility();
            updateStateBannerVisibility();

            if (demoPanel != null) {
                // Height is recomputed for the new mode before the redraw, and padding drawing is
                // enabled only in left-right mode.
                updateDemoPanelHeight();
                demoPanel.setDrawPaddingEnable(isLeftRight);
                demoPanel.invalidate();
            }

            ((SeekBar) findViewById(R.id.seekbar_padding_top)).setProgress(ReadSettings.getInstance().getPaddingTop());
            ((SeekBar) findViewById(R.id.seekbar_padding_bottom)).setProgress(ReadSettings.getInstance().getPaddingBottom());
            ((SeekBar) findViewById(R.id.seekbar_padding_left)).setProgress(ReadSettings.getInstance().getPaddingLeft());
            ((SeekBar) findViewById(R.id.seekbar_padding_right)).setProgress(ReadSettings.getInstance().getPaddingRight());
            // The setProgress calls above re-fire paddingSeekListener for any bar whose stored
            // padding differs from its current position, so labels and settings follow the new
            // mode.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    /**
     * Each plus or minus button moves its SeekBar one step; the new progress reaches ReadSettings
     * only through paddingSeekListener.
     */
    public View.OnClickListener paddingButtonListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // Stays null for an id outside the eight padding buttons, in which case nothing
            // changes but the click is still tracked.
            ProgressBar progressBar = null;
            switch (view.getId()) {
                case R.id.btn_padding_left_sub:
                case R.id.btn_padding_left_add:
                    progressBar = (SeekBar) findViewById(R.id.seekbar_padding_left);
                    break;
                case R.id.btn_padding_right_sub:
                case R.id.btn_padding_right_add:
                    progressBar = (SeekBar) findViewById(R.id.seekbar_padding_right);
                    break;
                case R.id.btn_padding_top_sub:
                case R.id.btn_padding_top_add:
                    progressBar = (SeekBar) findViewById(R.id.seekbar_padding_top);
                    break;
                case R.id.btn_padding_bottom_sub:
                case R.id.btn_padding_bottom_add:
                    progressBar = (SeekBar) findViewById(R.id.seekbar_padding_bottom);
                    break;
            }

            if (progressBar != null) {
                int pro = progressBar.getProgress();
                if (view.getId() == R.id.btn_padding_top_sub || view.getId() == R.id.btn_padding_bottom_sub || view.getId() == R.id.btn_padding_left_sub || view.getId() == R.id.btn_padding_right_sub) {
                    pro--;
                } else {
                    pro++;
                }
                // Clamped to 0 through 40; a plus press at 40 gives 41, clamped back to 40, so the
                // stored padding stays 40.
                progressBar.setProgress(clamp(pro, 0, 40));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    /**
     * Static accessors take the activity as an argument; the anonymous listeners call them with
     * SettingTypeSet.this.
     */
    public static StateBannerView getStateBanner(SettingTypeSet set) {
        return set.stateBanner;
    }

    public static TextDemoPanel getDemoPanel(SettingTypeSet set) {
        return set.demoPanel;
    }

    /**
     * Static wrappers that forward to the instance update methods.
     */
    public static void refreshStatePanelVisibility(SettingTypeSet set) {
        set.updateStatePanelVisibility();
    }

    public static void refreshStateBannerVisibility(SettingTypeSet set) {
        set.updateStateBannerVisibility();
    }

    public static void refreshDemoPanelHeight(SettingTypeSet set) {
        set.updateDemoPanelHeight();
    }

    public static StatePanelView getStatePanel(SettingTypeSet set) {
        return set.statePanel;
    }

    /**
     * Maps the stored empty-line setting to a gear index: 1 and 2 map to themselves, and any other
     * value falls back to gear 0.
     */
    public final int getEmptyLineMode() {
        int lineMode = ReadSettings.getInstance().getEmptyLineProcess();
        int selectedButton = 0;
        if (lineMode == 1)
            selectedButton = 1;
        else if (lineMode == 2) {
            selectedButton = 2;
        }
        return selectedButton;
    }

    /**
     * Same mapping for indent: a stored 1 or 2 selects that gear, anything else selects gear 0.
     */
    public final int getIndentMode() {
        int indentMode = ReadSettings.getInstance().getIndent();
        int selectedButton = 0;
        if (indentMode == 1)
            selectedButton = 1;
        else if (indentMode == 2) {
            selectedButton = 2;
        }
        return selectedButton;
    }

    /**
     * Must run after setContentView; the view fields it fills are read by the apply and update
     * methods that onCreate calls next.
     */
    private void initView() {
        demoPanel = findViewById(R.id.text_demo_panel);
        stateBanner = findViewById(R.id.state_banner_view);
        statePanel = findViewById(R.id.state_panel_view);

        findViewById(R.id.label_scale_indent);
        indentBar = (ScaleBar) findViewById(R.id.scale_indent);
        // Gear order defines the index that getIndentMode returns, and gear values are Integers,
        // as scaleGearListener expects.
        indentBar.setGears(new ScaleBar.ScaleGear(R.string.empty_line_process_disable, 0),
                new ScaleBar.ScaleGear(R.string.indent_one_char, 1),
                new ScaleBar.ScaleGear(R.string.indent_two_char, 2));
        indentBar.setSelected(getIndentMode());
        indentBar.setOnScaleGearChangeListener(scaleGearListener);

        emptyLineBar = (ScaleBar) findViewById(R.id.scale_empty);
        emptyLineBar.setGears(new ScaleBar.ScaleGear(R.string.empty_line_process_disable, 0),
                new ScaleBar.ScaleGear(R.string.empty_line_process_one_line, 1),
                new ScaleBar.ScaleGear(R.string.empty_line_process_no_line, 2));
        emptyLineBar.setSelected(getEmptyLineMode());
        emptyLineBar.setOnScaleGearChangeListener(scaleGearListener);

        paragraphDistanceBar = (ScaleBar) findViewById(R.id.scale_paragrah_distance);
        // The five paragraph-distance gears carry Float values; the loop below finds the one equal
        // to the stored distance.
        ScaleBar.ScaleGear[] scaleGears = new ScaleBar.ScaleGear[]{new ScaleBar.ScaleGear(R.string.paragraph_distance1, 1f),
                new ScaleBar.ScaleGear(R.string.paragraph_distance1_2, 1.25f),
                new ScaleBar.ScaleGear(R.string.paragraph_distance2, 1.5f),
                new ScaleBar.ScaleGear(R.string.paragraph_distance3, 2f),
                new ScaleBar.ScaleGear(R.string.paragraph_distance4, 2.5f)};
        paragraphDistanceBar.setGears(scaleGears);
        float currentDistance = ReadSettings.getInstance().getParagraphDistance();
        int dis = 0;
        // Exact Float.compare match; a stored distance equal to no gear, say 1.75, leaves dis at 0
        // and selects the 1.0 gear.
        for (int i = 0; i < 5; i++) {
            if (Float.compare(currentDistance, (Float) scaleGears[i].value) == 0) {
                dis = i;
                break;
            }
        }
        paragraphDistanceBar.setSelected(dis);
        paragraphDistanceBar.setOnScaleGearChangeListener(scaleGearListener);

        // All eight step buttons share one listener that tells them apart by id.
        findViewById(R.id.btn_padding_top_sub).setOnClickListener(paddingButtonListener);
        findViewById(R.id.btn_padding_top_add).setOnClickListener(paddingButtonListener);
        findViewById(R.id.btn_padding_bottom_sub).setOnClickListener(paddingButtonListener);
        findViewById(R.id.btn_padding_bottom_add).setOnClickListener(paddingButtonListener);
        findViewById(R.id.btn_padding_left_sub).setOnClickListener(paddingButtonListener);
        findViewById(R.id.btn_padding_left_add).setOnClickListener(paddingButtonListener);
        findViewById(R.id.btn_padding_right_sub).setOnClickListener(paddingButtonListener);
        findViewById(R.id.btn_padding_right_add).setOnClickListener(paddingButtonListener);

        ((SeekBar) findViewById(R.id.seekbar_padding_top)).setProgress(ReadSettings.getInstance().getPaddingTop());
        ((SeekBar) findViewById(R.id.seekbar_padding_bottom)).setProgress(ReadSettings.getInstance().getPaddingBottom());
        ((SeekBar) findViewById(R.id.seekbar_padding_left)).setProgress(ReadSettings.getInstance().getPaddingLeft());
        ((SeekBar) findViewById(R.id.seekbar_padding_right)).setProgress(ReadSettings.getInstance().getPaddingRight());

        ((SeekBar) findViewById(R.id.seekbar_padding_top)).setOnSeekBarChangeListener(paddingSeekListener);
        ((SeekBar) findViewById(R.id.seekbar_padding_bottom)).setOnSeekBarChangeListener(paddingSeekListener);
        ((SeekBar) findViewById(R.id.seekbar_padding_left)).setOnSeekBarChangeListener(paddingSeekListener);
        ((SeekBar) findViewById(R.id.seekbar_padding_right)).setOnSeekBarChangeListener(paddingSeekListener);

        // The SeekBars are positioned before their listener is attached, so setting their start
        // positions writes nothing back; the labels are therefore filled directly here.
        updatePaddingLabel(R.id.label_padding_top, ReadSettings.getInstance().getPaddingTop());
        updatePaddingLabel(R.id.label_padding_bottom, ReadSettings.getInstance().getPaddingBottom());
        updatePaddingLabel(R.id.label_padding_left, ReadSettings.getInstance().getPaddingLeft());
        updatePaddingLabel(R.id.label_padding_right, ReadSettings.getInstance().getPaddingRight());


        // Button selection follows ReadSettings.turnPageMode: mode 1 selects the left-right
        // button, any other value the other one.
        findViewById(R.id.btn_turn_page_lr).setOnClickListener(turnPageClickListener);
        findViewById(R.id.btn_turn_page_ud).setOnClickListener(turnPageClickListener);
        updateTurnPageButtons();
    }

    /**
     * Captures the current page-turn mode and creates the receiver; registration waits for
     * onStart.
     */
    private void initData() {
        savedPageMode = ReadSettings.getInstance().turnPageMode;
        timeBatteryReceiver = new TimeBatteryReceiver(this);
        timeBatteryReceiver.setListener(batteryListener);
    }

    /**
     * Bounds are inclusive, and min is checked first, so with min greater than max the result is
     * min.
     */
    public final int clamp(int value, int min, int max) {
        if(value <= min)
            return min;
        if(value >= max)
            return max;
        return value;
    }

    /**
     * Text size is the stored size plus 12, the same offset updateDemoPanelHeight converts from SP
     * when sizing lines, so the two must change together.
     */
    private void applyDemoPanelSettings() {
        demoPanel.setPadding(5, 20, 5, 0);
        demoPanel.setDrawMode(1);
        demoPanel.init();
        demoPanel.applyTextColor();
        demoPanel.setDrawPaddingEnable(ReadSettings.getInstance().drawPaddingEnabled);
        demoPanel.setTextsize((ReadSettings.getInstance().getTextSize() +12));
        demoPanel.setParagraphData(getResources().getString(R.string.demo_paragraph_1), getResources().getString(R.string.demo_paragraph_2));
    }

    /**
     * Padding comes from PaintFactory's chapter-name style, and the chapter text shown is the app
     * name string.
     */
    public final void applyStatePanelStyle() {
        DrawStyle ds = PaintFactory.createChapterNamePadding();
        statePanel.setPadding(ds.left, ds.top, ds.right, ds.bottom);
        statePanel.setColor(ReadSettings.getInstance().getStateTextColor());
        statePanel.setTextSize(getResources().getDimension(R.dimen.state_text_size));
        statePanel.setChapterName(getResources().getString(R.string.app_name));
    }

    public final void applyStateBannerStyle() {
        stateBanner.setColor(PaintFactory.getTextColor());
        stateBanner.setTextSize(getResources().getDimension(R.dimen.state_text_size));
    }

    /**
     * The state panel shows only in page-turn mode 1 with its setting on; otherwise it is GONE and
     * takes no layout space.
     */
    public final void updateStatePanelVisibility() {
        if (statePanel != null) {
            int visibility = shouldShowStatePanel() ? View.VISIBLE : View.GONE;
            statePanel.setVisibility(visibility);
        }
    }

    public final void updateStateBannerVisibility() {
        if (stateBanner != null) {
            int visibility = shouldShowStateBanner() ? View.VISIBLE : View.GONE;
            stateBanner.setVisibility(visibility);
        }
    }

    /**
     * The height is a whole number of text lines plus padding. Example: screen 2000, paddingTop
     * 300, bottomMinHeight 480, lineHeight 50: height becomes 1700, minHeight ((480-300)/50+1)*50
     * = 200, result 1700%50 + 200 + 300 = 500; in mode 0 titleHeight and bottomMargin are then
     * subtracted.
     */
    public final void updateDemoPanelHeight() {
        // Inputs
        int titleHeight = (int) (ApplicationInit.appContext.getResources().getDimension(R.dimen.read_ui_real_read_detail_height) + 0.5f);
        boolean isVertical = ReadSettings.getInstance().turnPageMode == 0;
        int paddingTop = ScreenMargins.getLineSpacing() + titleHeight + ScreenMargins.bottomMargin;
        int bottomMinHeight = (int) (AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160.0f) + 0.5);
        int fontSize = (int) (AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_SP, ReadSettings.getInstance().getTextSize() + 12) + 0.5f);
        int extraHeight = ReadSettings.getInstance().getLineGap();
        int lineHeight = fontSize + extraHeight;
        int height = getResources().getDisplayMetrics().heightPixels;
        height -= paddingTop;
        // In mode 1 a line gap above 2 adds gap minus 2 pixels before the remainder is taken,
        // which changes height % lineHeight below.
        if (!isVertical) {
            if (extraHeight > 2) {
                height = height + (extraHeight - 2);
            }
        }
        // smallest whole number of lines that covers the minimum height
        int minHeight = ((bottomMinHeight - paddingTop) / lineHeight + 1) * lineHeight;
        // Only the screen height modulo one line survives; the rest is replaced by minHeight,
        // which keeps the panel small.
        height = height % lineHeight + minHeight + paddingTop;

        // Calculate
        int expectedHeight = height;
        if (isVertical) {
            expectedHeight = expectedHeight - titleHeight - ScreenMargins.bottomMargin;
        }

        // Apply
        ViewGroup.LayoutParams params = demoPanel.getLayoutParams();
        params.height = expectedHeight;
        demoPanel.setLayoutParams(params);
    }


    public final boolean shouldShowStatePanel() {
        return ReadSettings.getInstance().turnPageMode == 1 && ReadSettings.getInstance().isShowStatePanel();
    }

    /**
     * The banner depends only on its own setting, not on page-turn mode.
     */
    public final boolean shouldShowStateBanner() {
        return ReadSettings.getInstance().isShowStateBanner();
    }

    public void updateTurnPageButtons() {
        int readMode = ReadSettings.getInstance().turnPageMode;
        if (readMode == 1) {
            findViewById(R.id.btn_turn_page_lr).setSelected(true);
            findViewById(R.id.btn_turn_page_ud).setSelected(false);
        } else {
            findViewById(R.id.btn_turn_page_lr).setSelected(false);
            findViewById(R.id.btn_turn_page_ud).setSelected(true);
        }
    }

    /**
     * Builds the label as the side's prefix string followed by the number, for example the left
     * prefix plus 12; an unknown id gives only the number. The id must name a TextView.
     */
    public void updatePaddingLabel(int id, int value) {
        String label = "";
        switch (id) {
            case R.id.label_padding_left:
                label = getString(R.string.margin_setting_left);
                break;
            case R.id.label_padding_right:
                label = getString(R.string.margin_setting_right);
                break;
            case R.id.label_padding_top:
                label = getString(R.string.margin_setting_top);
                break;
            case R.id.label_padding_bottom:
                label = getString(R.string.margin_setting_bottom);
                break;
        }
        label = label + value;
        ((TextView) findViewById(id)).setText(label);
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.typeset_layout);

        // The background is attached and the listener added before the views exist;
        // onBackgroundChanged checks demoPanel for null, which also covers calls made before
        // initView.
        TextDrawBackground.getInstance().attach();
        TextDrawBackground.getInstance().addListener(this);

        initData();
        initView();
        applyDemoPanelSettings();
        applyStatePanelStyle();
        applyStateBannerStyle();
        updateDemoPanelHeight();
        updateStatePanelVisibility();
        updateStateBannerVisibility();
    }

    @Override
    public void onDestroy() {
        // The bitmap is released and the field cleared so later listener calls skip the panel; the
        // TextDrawBackground teardown below reverses the order used in onCreate.
        if (demoPanel != null) {
            demoPanel.releaseBitmap();
            demoPanel = null;
        }

        TextDrawBackground.getInstance().removeListener(this);
        TextDrawBackground.getInstance().detach();

        super.onDestroy();
    }

    @Override
    public void onBackgroundChanged() {
        if (demoPanel != null) {
            // postInvalidate rather than invalidate, so the call works from a thread other than
            // the UI thread.
            demoPanel.postInvalidate();
        }
    }

    /**
     * Restores the page-turn mode captured in onResume, or the mode last picked with the
     * turn-page buttons, so a picked mode is kept across a pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        ReadSettings.getInstance().setTurnPageMode(savedPageMode);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Captures the mode on each resume; onPause writes it back, including any change made by a
        // button press in between.
        savedPageMode = ReadSettings.getInstance().turnPageMode;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registration pairs with unregister in onStop; the null check covers a receiver that was
        // never created.
        if (timeBatteryReceiver != null) {
            timeBatteryReceiver.register();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (timeBatteryReceiver != null) {
            timeBatteryReceiver.unregister();
        }
    }

    /**
     * Returns false to BaseActivity's fling-exit query for this screen.
     */
    @Override
    public boolean isNeedExecuteFlingExit() {
        return false;
    }
}
