/*
 * Drives the reading-settings panel: brightness seek bar with step buttons, font size,
 * simplified/traditional switch, lighting toggle, page-turn mode, background schemes and links to
 * more settings. A SettingState snapshot is pushed in through bindData, which writes it onto the
 * widgets, adjusts the font row layout and reapplies the day/night theme. User actions mostly go
 * out through a single SettingListener; font size is also written straight into ReadSettings, and
 * the language toggle flips the bound state. initViews must run before bindData, applyTheme or
 * loadSchemes, since they all use the views and adapter it creates.
 */
package app.progress2;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.BackgroundSchemeAdapter;
import com.tormelin.bookread.text.readfile.HGapItemDecorator;
import com.tormelin.bookshelf.AbsDetailViewHolder;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.StyleApplier;
import com.tormelin.common.ThemeResources;
import com.tormelin.setting.BackgroundStyle;
import com.tormelin.setting.AdvertiseConfig;
import com.tormelin.setting.ReadSettings;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;
import com.tormelin.zone.adapter.creator.ItemBinder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import display.DisplayUtils;
import app.data.AppUtils;
import app.util.ResourceExtractor;
import app.recycle.ColorUtils;
import app.recycle.DrawableUtils;

import java.util.ArrayList;

/**
 * Bound to a SettingState; the public view fields stay null until initViews has looked them up in
 * the inflated layout.
 */
public class ReadSettingPanel extends AbsDetailViewHolder<ReadSettingPanel.SettingState> {
    public SeekBar lightSeekBar;
    public View fontAddBtn;
    public View fontReduceBtn;
    public View fontTypeGoBtn;
    public TextView traditionalBtn;
    public View turnGroup;
    public TextView scrollSwitchText;
    public View scrollSwitchIcon;
    public TextView moreSettingText;
    public View moreSettingIcon;
    public ImageView lightingBtn;
    public TextView fontResultText;
    public TextView[] turnPageTexts;
    /**
     * Horizontal list of background schemes, filled by applySchemes once loadSchemes delivers its
     * styles.
     */
    public RecyclerView schemeRecycler = null;
    public BackgroundSchemeAdapter schemeAdapter = null;
    /**
     * Spaces scheme items 17dp apart, with the same gap before the first and after the last item.
     */
    public HGapItemDecorator gapDecorator;
    // 监听器
    public SettingListener settingListener;

    /**
     * Snapshot of the values the panel displays; bindData copies it onto the widgets and some
     * click handlers change it in place.
     */
    public static class SettingState {
        public int progress;
        /**
         * Taken from ReadSettings when the state object is constructed, not when it is bound.
         */
        public boolean traditional = ReadSettings.getInstance().isTraditional();
        public boolean lightingOn;
        public int turnPageMode;
        public boolean scrollSwitchOn;
        public int fontSize;
        /**
         * Read from a boolean resource; when false, updateLayout hides the language button
         * whatever the label text is.
         */
        public boolean languageSwitch = ResourceExtractor.getBoolean2(R.bool.support_read_language_switch);
    }

    /**
     * Does nothing on null data, so the widgets keep whatever they showed before.
     */
    @Override
    public void bindData(View contentView, SettingState data) {
        if (data == null) {
            return;
        }

        fontResultText.setText(String.valueOf(data.fontSize));
        lightSeekBar.setProgress(data.progress);
        lightingBtn.setSelected(data.lightingOn);

        // When scroll switching is on the label is dimmed to half opacity, and onClick ignores
        // taps on it in that state.
        scrollSwitchText.setAlpha(data.scrollSwitchOn ? 0.5f : 1.0f);


        // Runs before the theme refresh so the language button is laid out and labelled before
        // backgrounds are drawn.
        updateLayout(data);

        //刷新下按钮选中状态
        for (int i = 0; i < turnPageTexts.length; i++) {
            // turnPageMode is used as an index into turnPageTexts; a value outside 0 to 3 leaves
            // every button unselected.
            turnPageTexts[i].setSelected(i == data.turnPageMode);
        }

        refreshTheme();
    }

    /**
     * Rebuilds the font row constraints for the language button being shown or hidden; a root view
     * that is not a ConstraintLayout is left untouched.
     */
    public final void updateLayout(SettingState data) {
        if (rootView instanceof ConstraintLayout) {
            // The label is read_menu_ch while traditional is set and read_menu_ft otherwise, so it
            // names the other script.
            String languageSwitch = ResourceExtractor.getString(data.traditional ? R.string.read_menu_ch : R.string.read_menu_ft);
            // The button is shown only if the feature flag is on and the chosen label is not
            // empty.
            boolean isLanguageSwitch = data.languageSwitch && !TextUtils.isEmpty(languageSwitch);

            // The button label follows data.traditional without changing it.
            traditionalBtn.setText(languageSwitch);

            // Each branch clones the current constraints, edits them and applies them back, so
            // constraints set elsewhere in the layout are kept.
            if (isLanguageSwitch) {
                ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(constraintLayout);

                constraintSet.connect(fontTypeGoBtn.getId(), ConstraintSet.RIGHT, traditionalBtn.getId(), ConstraintSet.LEFT);
                constraintSet.connect(fontTypeGoBtn.getId(), ConstraintSet.LEFT, fontAddBtn.getId(), ConstraintSet.RIGHT);

                // These widths are fractions of the parent: 0.1944 + 2 × 0.2056 + 0.1 ≈ 0.7056,
                // the same total as the hidden branch, 0.2778 + 2 × 0.2139 ≈ 0.7056, so the
                // language button's 0.1 comes out of the other three.
                constraintSet.constrainPercentWidth(fontTypeGoBtn.getId(), 0.19444445F);
                constraintSet.constrainPercentWidth(fontReduceBtn.getId(), 0.20555556F);
                constraintSet.constrainPercentWidth(fontAddBtn.getId(), 0.20555556F);
                constraintSet.constrainPercentWidth(traditionalBtn.getId(), 0.1F);

                constraintSet.setVisibility(traditionalBtn.getId(), View.VISIBLE);

                constraintSet.applyTo(constraintLayout);

            } else {

                // With the language button gone, the font-type button is stretched to the right
                // edge of right_line.
                View rightLine = findView(R.id.right_line);
                ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(constraintLayout);
                constraintSet.connect(fontTypeGoBtn.getId(), ConstraintSet.RIGHT, rightLine.getId(), ConstraintSet.RIGHT);

                constraintSet.setVisibility(traditionalBtn.getId(), View.GONE);

                constraintSet.constrainPercentWidth(fontTypeGoBtn.getId(), 0.2777778F);
                constraintSet.constrainPercentWidth(fontReduceBtn.getId(), 0.21388888F);
                constraintSet.constrainPercentWidth(fontAddBtn.getId(), 0.21388888F);
                constraintSet.constrainPercentWidth(traditionalBtn.getId(), 0.1F);

                constraintSet.applyTo(constraintLayout);


            }
        }
    }

    /**
     * Callbacks through which the panel reports user actions; every call site checks
     * settingListener for null first.
     */
    public interface SettingListener {
        void onFontTypeGo();

        void onTextSizeChange();

        void onTraditional();

        void onLightnessPreview(int progress);

        void onLightnessChanged(int progress);

        void onLightingChanged(boolean enable);

        void onScrollSwitch();

        /**
         * Receives the index of the tapped button in turnPageTexts, 0 to 3.
         */
        void onTurnPageMode(int modeSix);

        void onMoreSetting();

        void onSchemeChosen(BackgroundStyle scheme);
    }

    /**
     * Brightness seek bar handler: live drags produce previews and the final value is committed
     * when the finger lifts.
     */
    public SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress set from code, as in bindData and onLightnessClick, is not reported from
            // here.
            if (!fromUser) {
                return;
            }
            // Dragging by hand turns the lighting button off on screen; the listener learns of
            // this in onStopTrackingTouch.
            if (lightingBtn.isSelected()) {
                lightingBtn.setSelected(false);
            }
            if (settingListener != null) {
                settingListener.onLightnessPreview(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        // Commits the final progress, then reports lighting as off, matching the button cleared
        // while dragging.
        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (settingListener != null) {
                settingListener.onLightnessChanged(seekBar.getProgress());
                settingListener.onLightingChanged(false);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    };

    /**
     * Handles every plain button of the panel by view id; every path ends with the analytics click
     * tracking, including early returns.
     */
    @SensorsDataInstrumented
    private void onClick(View view) {
        // When this check fails the click is only tracked and otherwise ignored.
        if (!DisplayUtils.checkDeviceFlag(view.getId(), 500)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.lightness_num_min:
            case R.id.lightness_num_max:
                onLightnessClick(view);
                break;
            case R.id.font_reduce_bg_view:
            case R.id.font_add_bg_view:
                onFontSizeClick(view);
                break;
            case R.id.btn_traditional:
                toggleTraditionalOf();
                if (settingListener != null) {
                    settingListener.onTraditional();
                }
                break;
            case R.id.btn_lighting:
                view.setSelected(!view.isSelected());
                if (settingListener != null) {
                    settingListener.onLightingChanged(view.isSelected());
                }
                break;
            case R.id.scroll_switch_tv:
            case R.id.icon_scroll_switch:
                // Taps are ignored when no state is bound or scroll switching is already on.
                if (getData() == null || getData().scrollSwitchOn) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (settingListener != null) {
                    settingListener.onScrollSwitch();
                }
                break;
            case R.id.more_setting_tv:
            case R.id.icon_more_setting:
                if (settingListener != null) {
                    settingListener.onMoreSetting();
                }
                break;
            case R.id.font_type_go_bg_view:
                if (settingListener != null) {
                    settingListener.onFontTypeGo();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Shared by every button wired in initViews except the page-turn buttons and the seek bar.
     */
    public View.OnClickListener clickListener = v -> onClick(v);

    /**
     * Makes the tapped page-turn button the only selected one and reports its array index.
     */
    @SensorsDataInstrumented
    private void onClick2(View view) {
        for (int i = 0; i < turnPageTexts.length; i++) {
            TextView tv = turnPageTexts[i];
            // Compares by identity, so only a view from turnPageTexts can match.
            boolean selected = (tv == view);
            tv.setSelected(selected);
            if (turnPageTexts[i] == view) {
                if (settingListener != null) {
                    settingListener.onTurnPageMode(i);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public View.OnClickListener turnPageClickListener = v -> onClick2(v);

    /**
     * Uses the given ViewStub as the panel's layout.
     */
    public ReadSettingPanel(ViewStub viewStub) {
        super(viewStub, 0);
    }

    /**
     * Looks up the views, wires their listeners, builds the scheme list and starts loading
     * schemes; the adapter must exist before loadSchemes, whose callback feeds it.
     */
    @Override
    public void initViews(View contentView) {
        lightSeekBar = findView(R.id.light_seekBar);

        fontAddBtn = findView(R.id.font_add_bg_view);
        fontReduceBtn = findView(R.id.font_reduce_bg_view);
        fontTypeGoBtn = findView(R.id.font_type_go_bg_view);

        traditionalBtn = findView(R.id.btn_traditional);

        turnGroup = findView(R.id.turn_ll_group);
        scrollSwitchText = findView(R.id.scroll_switch_tv);
        scrollSwitchIcon = findView(R.id.icon_scroll_switch);
        moreSettingText = findView(R.id.more_setting_tv);
        moreSettingIcon = findView(R.id.icon_more_setting);

        lightingBtn = findView(R.id.btn_lighting);

        fontResultText = findView(R.id.font_result_tv);

        // The scroll-switch label is wired further down, after the seek bar, to the same listener.
        fontReduceBtn.setOnClickListener(clickListener);
        fontAddBtn.setOnClickListener(clickListener);
        lightingBtn.setOnClickListener(clickListener);
        traditionalBtn.setOnClickListener(clickListener);

        moreSettingText.setOnClickListener(clickListener);
        moreSettingIcon.setOnClickListener(clickListener);

        scrollSwitchIcon.setOnClickListener(clickListener);
        fontTypeGoBtn.setOnClickListener(clickListener);

        //加减亮度
        findView(R.id.lightness_num_min).setOnClickListener(clickListener);
        findView(R.id.lightness_num_max).setOnClickListener(clickListener);

        lightSeekBar.setOnSeekBarChangeListener(seekListener);

        scrollSwitchText.setOnClickListener(clickListener);

        // 初始化配色方案
        schemeRecycler = findView(R.id.scheme);
        // Starts with no data; applySchemes supplies the list later.
        schemeAdapter = new BackgroundSchemeAdapter(rootView.getContext(), null);
        schemeAdapter.setCallback(new ItemBinder<BackgroundStyle, BackgroundSchemeAdapter.SchemeViewHolder>() {
            @Override
            public void recycleHolder(BackgroundSchemeAdapter.SchemeViewHolder holder) {
            }

            @Override
            public void bindHolder(BackgroundSchemeAdapter.SchemeViewHolder holder) {
                if (holder == null) {
                    return;
                }
                // 根据 holder 的根 view 判断是否快速连续点击，若间隔小则忽略
                View root = holder.getView();
                // Repeated taps within 300 ms on the same holder root id are dropped.
                if (!AppUtils.checkClickInterval(root.getId(), 300)) {
                    return;
                }
                BackgroundStyle style = holder.data;
                // Refreshes the list and notifies the listener only when setSelectItem returns
                // true; other taps do nothing.
                if (style != null && schemeAdapter.setSelectItem(style)) {
                    // 更新选中状态
                    schemeAdapter.updateDataSetChange();
                    // 通知外部
                    notifySchemeSelected(style);
                }
            }
        });
        schemeRecycler.setAdapter(schemeAdapter);
        // Schemes scroll sideways in one row.
        schemeRecycler.setLayoutManager(new LinearLayoutManager(rootView.getContext(), RecyclerView.HORIZONTAL, false));

        // With a 17dp gap and both edges on, the first and last items are inset from the list ends
        // by the same amount as the gaps between items.
        gapDecorator = new HGapItemDecorator();
        gapDecorator.setGap(AppUtils.dpToPxPlain(17));
        gapDecorator.setEdgeStart(true);
        gapDecorator.setEdgeEnd(true);
        schemeRecycler.addItemDecoration(gapDecorator);

        // 翻页模式
        turnPageTexts = new TextView[4];
        // The array position is the mode index used by bindData and onTurnPageMode, so this order
        // must match SettingState.turnPageMode values.
        turnPageTexts[0] = this.findView(R.id.turn_page_sim_tv);
        turnPageTexts[1] = this.findView(R.id.turn_page_sli_tv);
        turnPageTexts[2] = this.findView(R.id.turn_page_ud_tv);
        turnPageTexts[3] = this.findView(R.id.turn_page_no_tv);
        for (TextView tv : turnPageTexts) {
            tv.setOnClickListener(turnPageClickListener);
        }

        // Runs last because its callback uses schemeAdapter, which is created above.
        loadSchemes();
    }

    /**
     * Restyles the panel for the current day or night mode; all colours and drawables here are
     * rebuilt on each call.
     */
    @Override
    public void applyTheme() {
        // Rebinds the visible scheme items so they pick up the new mode.
        RecyclerViewHelper.notifyVisibleItemsChanged(schemeRecycler);

        boolean isDayMode = ReadSettings.getInstance().isDayMode();
        StyleApplier.applyNightStyle(rootView, isDayMode);

        if (lightSeekBar != null) {
            // The thumb and progress drawables are swapped together so the bar matches the mode.
            lightSeekBar.setThumb(ThemeResources.getDrawable3("seekbar_thumb_text", 0, isDayMode));
            Drawable seekBarBackground = lightSeekBar.getResources().getDrawable(isDayMode ? R.drawable.seekbar_style_text_day : R.drawable.seekbar_style_text_night);
            lightSeekBar.setProgressDrawable(seekBarBackground);
        }

        // All buttons in the font row share a 20dp corner radius and a flat mode-dependent fill.
        int rad = AppUtils.dpToPxPlain(20);

        // 根据当前日夜间模式动态生成背景
        int normalColor = Color.parseColor(isDayMode ? "#f2f2f2" : "#4e4e4e");
        setTintBackground(fontAddBtn, normalColor, rad);
        setTintBackground(fontReduceBtn, normalColor, rad);
        setTintBackground(fontTypeGoBtn, normalColor, rad);
        setTintBackground(traditionalBtn, normalColor, rad);

        int wrapRadius = DisplayUtils.dipToPxWithContext(ApplicationInit.appContext, 20);
        int wrapBackgroundColor = Color.parseColor(isDayMode ? "#f5f5f5" : "#0dffffff");

        GradientDrawable wrapRoundRectDrawable = DrawableUtils.createDrawable(rootView.getContext(), wrapBackgroundColor, Color.TRANSPARENT, 0, wrapRadius);
        turnGroup.setBackground(wrapRoundRectDrawable);

        int radius = DisplayUtils.dipToPxWithContext(ApplicationInit.appContext, 20);
        int textColor = Color.parseColor(isDayMode ? "#ffffff" : "#222222");
        int selectTextColor = Color.parseColor(isDayMode ? "#fb5a9c" : "#dd377b");


        // Unselected page-turn background is fully transparent; the selected one is built from
        // textColor and selectTextColor with a 2dp width, so only the chosen mode stands out.
        GradientDrawable drawable = DrawableUtils.createDrawable(rootView.getContext(), Color.TRANSPARENT, Color.TRANSPARENT, DisplayUtils.dipToPxWithContext(ApplicationInit.appContext, 2), radius);
        GradientDrawable drawable1 = DrawableUtils.createDrawable(rootView.getContext(), textColor, selectTextColor, DisplayUtils.dipToPxWithContext(ApplicationInit.appContext, 2), radius);

        int color2 = Color.parseColor(isDayMode ? "#333333" : "#61ffffff");
        int selectColor2 = Color.parseColor(isDayMode ? "#fb5a9c" : "#dd377b");

        ColorStateList textColorStateList = ColorUtils.createSelectedStateList(color2, selectColor2);

        // Each page-turn button gets a selected-state background and text colour list, so
        // setSelected alone switches its look.
        for (TextView view : turnPageTexts) {
            if (view != null) {
                Drawable dra = DrawableUtils.createSelectedStateDrawable(drawable.mutate(), drawable1.mutate());
                view.setBackground(dra);
                view.setTextColor(textColorStateList);
            }
        }

        // The lighting button image also follows selected state, showing the second drawable when
        // lighting is on.
        Drawable drawable2 = DrawableUtils.createSelectedStateDrawable(ResourceExtractor.getDrawable(isDayMode ? R.drawable.dn_day_text_setting_system_btn_nor_v620 : R.drawable.dn_night_text_setting_system_btn_nor_v620), ResourceExtractor.getDrawable(isDayMode ? R.drawable.dn_day_text_more_setting_btn_nor_v620 : R.drawable.dn_night_text_more_setting_btn_nor_v620));
        lightingBtn.setImageDrawable(drawable2);
    }

    /**
     * Replaces the view's background with a rounded drawable built from the given colour and
     * radius in pixels.
     */
    public final void setTintBackground(View v, int tintColor, int radius) {
        GradientDrawable drawable = DrawableUtils.createDrawable(rootView.getContext(), tintColor, Color.TRANSPARENT, 0, radius);
        v.setBackground(drawable);
    }

    /**
     * Hands the new state to the base class via setData; no widgets are touched here directly.
     */
    public void refreshState(SettingState data) {
        setData(data);
    }

    // 切换繁简并更新按钮文案
    public final void toggleTraditionalOf() {
        // This reads the data field directly, so it needs bound state. It is called from the
        // button click.
        data.traditional = !data.traditional;
        // Same label choice as updateLayout; the constraints are not rebuilt here, so the button's
        // visibility is unchanged.
        boolean isTraditional = data.traditional;
        String text = ResourceExtractor.getString(isTraditional ? R.string.read_menu_ch : R.string.read_menu_ft);
        traditionalBtn.setText(text);
    }

    /**
     * Steps brightness by 5 within 0 to the seek bar maximum, shows a toast at either end, and
     * turns lighting off.
     */
    public final void onLightnessClick(View view) {
        int progress = lightSeekBar.getProgress();
        // The min guard checks progress <= 0 and the max guard checks the seek bar maximum.
        if (progress <= 0 && view.getId() == R.id.lightness_num_min) {
            ToastUtil.show(app.util.ResourceExtractor.getString(R.string.light_min_tip));
            return;
        }

        if (progress >= lightSeekBar.getMax() && view.getId() == R.id.lightness_num_max) {
            ToastUtil.show(app.util.ResourceExtractor.getString(R.string.light_max_tip));
            return;
        }

        // Any step cancels lighting, both in the state and on the button.
        getData().lightingOn = false;
        lightingBtn.setSelected(data.lightingOn);

        // Min steps down and max steps up; only the two lightness ids reach this method.
        int nextProgress = progress + (view.getId() == R.id.lightness_num_min ? -5 : 5);
        // Clamps the step, for example progress 3 minus 5 gives −2 and is stored as 0, and 98 plus
        // 5 with a maximum of 100 gives 100.
        nextProgress = Math.max(0, Math.min(lightSeekBar.getMax(), nextProgress));

        if (settingListener != null) {
            // Both listener calls receive the stepped progress shown on the seek bar.
            settingListener.onLightnessPreview(nextProgress);
        }

        lightSeekBar.setProgress(nextProgress);

        if (settingListener != null) {
            settingListener.onLightnessChanged(nextProgress);
        }

    }

    /**
     * Changes font size by one, limited to 0 to 48, saving it to ReadSettings and showing it in
     * the result label.
     */
    public final void onFontSizeClick(View view) {
        // Starts from the saved setting, not from the bound state's fontSize.
        int fontSize = ReadSettings.getInstance().getTextSize();

        if (fontSize <= 0 && view.getId() == R.id.font_reduce_bg_view) {
            ToastUtil.show(app.util.ResourceExtractor.getString(R.string.font_min_tip));
            return;
        }

        // At 48 a further increase shows a toast; at 47 it moves to 48 and then stops.
        if (fontSize >= 48 && view.getId() == R.id.font_add_bg_view) {
            ToastUtil.show(app.util.ResourceExtractor.getString(R.string.font_max_tip));
            return;
        }

        // Add gives +1, reduce −1; for example 20 becomes 21 or 19.
        int nextFontSize = fontSize + (view.getId() == R.id.font_add_bg_view ? 1 : -1);

        fontResultText.setText(String.valueOf(nextFontSize));

        // Saved before notifying the listener, so onTextSizeChange sees the new size in
        // ReadSettings.
        ReadSettings.getInstance().setTextSize(nextFontSize, true);

        if (settingListener != null) {
            settingListener.onTextSizeChange();
        }

    }

    /**
     * Picks which schemes the list shows from the mode and how many night schemes there are, then
     * replaces the adapter data.
     */
    public final void applySchemes(@NonNull BackgroundStyle[] schemeStyles) {
        ArrayList<BackgroundStyle> nightList = new ArrayList<>();
        ArrayList<BackgroundStyle> allList = new ArrayList<>();

        ArrayList<BackgroundStyle> list = new ArrayList<>();

        boolean isDayMode = ReadSettings.getInstance().isDayMode();

        for (BackgroundStyle backgroundStyle : schemeStyles) {
            if(backgroundStyle == null) continue;
            // A night scheme is one with backgroundType 1 and the name night in any letter case;
            // everything else goes to the general list.
            if (backgroundStyle.backgroundType == 1 && "night".equalsIgnoreCase(backgroundStyle.name)) {
                nightList.add(backgroundStyle);
            } else {
                allList.add(backgroundStyle);
            }
        }

        // The night list is used only in night mode with at least two entries; for example night
        // mode with one night scheme shows the general list, and in day mode night schemes never
        // appear.
        if(isDayMode || nightList.size() <= 1){
            list.addAll(allList);
        }else {
            list.addAll(nightList);
        }

        // The whole list is replaced, so earlier entries are dropped.
        schemeAdapter.setDataArray(list);
    }

    private void notifySchemeSelected(BackgroundStyle scheme) {
        if (settingListener != null) {
            settingListener.onSchemeChosen(scheme);
        }
    }

    public void setSettingListener(SettingListener listener) {
        this.settingListener = listener;
    }

    /**
     * Requests schemes and feeds them to applySchemes when the callback fires.
     */
    public void loadSchemes() {
        // Does nothing until the layout exists, since applySchemes needs the adapter made in
        // initViews.
        if (rootView == null) return;

        AdvertiseConfig.loadSchemes(new AdvertiseConfig.SchemesCallback() {
            @Override
            public void onSchemesLoaded(BackgroundStyle[] schemeStyles) {
                applySchemes(schemeStyles);
            }
        });
    }

    /**
     * Hides the panel at once and plays a 200 ms hide animation on it; does nothing before the
     * layout exists.
     */
    public void hidePanel() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
            Animation anim = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.hide_anim);
            anim.setDuration(200);
            rootView.startAnimation(anim);
        }
    }

    public void onDismiss() {
    }

    /**
     * isShow is ignored; any settings change only triggers a theme refresh.
     */
    public void onSettingChanged(boolean isShow) {
        refreshTheme();
    }
}
