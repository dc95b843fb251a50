/*
 * Controls the bookshelf top bar, which is inflated lazily through an AsyncViewStub. updateState
 * and setUserInfo store their inputs in fields even before inflation. setupView then binds the
 * layout, creates the ShelfSignNavigator, wires the clicks, loads the arrow animations and replays
 * the stored state. The visibility rules combine inEditMode, showTitle, whether the current class
 * is the default one, and langListShown. Clicks pass a ViewUtils.checkDeviceFlag test and are
 * routed by view id to ShelfNavigationListener, except the change-language entry, which is handled
 * here.
 */
package com.tormelin.bookshelf;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import ui.ViewUtils;
import com.tormelin.R;
import com.tormelin.databinding.LayoutShelfNavigationBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.mvp.changelanguage.ChangeLanguageActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.shelf.shelftop.ShelfSignNavigator;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import apk.ApkInitUtil;
import app.util.core.TextFormatter;
import prefs.PreferenceHelper;
import app.util.ResourceExtractor;
import ui.inflate.ViewUtil;

public class ShelfNavigationHolder extends AsyncViewStubHolder<Object> implements View.OnClickListener {
    /**
     * isVipUser and menuUseAnim are read in setupView, and langListShown comes from setUserInfo.
     * The rotate animations exist only for non-VIP users with the animation flag on.
     */
    public boolean isVipUser, langListShown, showTitle, menuUseAnim;
    public Animation rotateAnim, rotateBackAnim;
    public boolean inEditMode;
    /**
     * Holds the current class name passed to updateState; setupView replays the state only when it
     * is non-null.
     */
    public String searchKeyword;

    public interface ShelfNavigationListener {
        void onSearchClick(View view);

        void onWifiClick(View view);

        void onCompleteClick(View view);

        void onEditClick(View view);

        void onUpLevelClick(View view);

        void onNavClick(View view);
    }

    public ShelfNavigationListener listener;
    public LayoutShelfNavigationBinding binding;
    public ShelfSignNavigator shelfTopHelper;

    public ShelfNavigationHolder(AsyncViewStub vs, ShelfNavigationListener listener) {
        super(vs);
        this.listener = listener;
    }

    /**
     * Does nothing until setupView has created the sign navigator.
     */
    public void updateShelfTop(ProtocolData.Response_3525 response) {
        if (shelfTopHelper != null) {
            shelfTopHelper.updateSign(response);
        }
    }


    /**
     * A null response, or any value other than 1, hides the change-language entry.
     */
    public void setUserInfo(ProtocolData.GetUserInfoResponse response) {
        langListShown = response != null && response.langListIsShow == 1;
        updateChangeLanguageVisibility();
    }


    @Override
    public void bindData2(View view, Object item) {
        // Bind data to the view if needed
    }

    /**
     * The red point under the change-language entry stays visible until that entry is clicked,
     * because the preference defaults to true.
     */
    public final void setupClickListeners() {
        if (binding == null)
            return;

        boolean showPoint = PreferenceHelper.getDefault().getBoolean("showChangeLanguagePoint", true);
        if (showPoint) {
            binding.changeLanguagePointIcon.setVisibility(View.VISIBLE);
        } else {
            binding.changeLanguagePointIcon.setVisibility(View.GONE);
        }


        ViewUtil.setBackground(binding.shelfCompleteBtn,
                 ResourceExtractor.getDrawable(R.drawable.btn_topbar_edge_selector));

        binding.shelfCompleteBtn.setTextColor(
                ResourceExtractor.getColorStateList(R.color.btn_topbar_text_selector));

        binding.shelfEditBtn.setTextColor(
                ResourceExtractor.getColorStateList(R.color.btn_topbar_text_selector));

        ViewUtil.setBackground(binding.shelfEditBtn,
                ResourceExtractor.getDrawable(R.drawable.btn_topbar_edge_selector));

        binding.shelfCompleteBtn.setOnClickListener(this);
        binding.shelfWifiImg.setOnClickListener(this);
        binding.shelfSearchImg.setOnClickListener(this);
        binding.shelfEditBtn.setOnClickListener(this);


        binding.shelfSearchImg
                .setImageDrawable(
                        ResourceExtractor.getDrawable(R.drawable.btn_shop_search_selector));

        binding.shelfWifiImg
                .setImageDrawable(ResourceExtractor.getDrawable(R.drawable.add_xx));

        ViewUtil.setBackground(binding.btnUplevel,
                ResourceExtractor.getDrawable(R.drawable.btn_topbar_back_selector));
        binding.btnUplevel.setOnClickListener(this);

        binding.changeLanguageGroup.setOnClickListener(this);


    }

    /**
     * VIP users only get the selected state cleared. Other users get the rotate-back animation
     * when it was loaded. Unlike expandArrow, this method reads binding without checking it, so it
     * must run after setupView.
     */
    public void resetArrow() {
        ImageView wifiImg = binding.shelfWifiImg;
        if (isVipUser) {
            wifiImg.setSelected(false);
            return;
        }
        wifiImg.setSelected(false);
        if (menuUseAnim && rotateBackAnim != null) {
            wifiImg.startAnimation(rotateBackAnim);
        }
    }

    /**
     * VIP users mark the arrow as selected. Other users keep it unselected and see the rotation
     * instead, when animations are enabled and loaded.
     */
    public void expandArrow() {
        if (binding == null)
            return;
        ImageView wifiImg = binding.shelfWifiImg;
        if (isVipUser) {
            wifiImg.setSelected(true);
            return;
        }
        wifiImg.setSelected(false);
        if (menuUseAnim && rotateAnim != null) {
            wifiImg.startAnimation(rotateAnim);
        }
    }

    /**
     * Requests focus both normally and in touch mode, so the hidden button takes focus even while
     * the device is in touch mode.
     */
    public void focusSearch() {
        if (binding == null)
            return;
        binding.hideBtn.requestFocus();
        binding.hideBtn.requestFocusFromTouch();
    }

    /**
     * 用于判断是否显示切换语言的入口
     */
    public void updateChangeLanguageVisibility() {
        if (this.binding != null) {
            // 控制(全部书籍界面)入口是否显示 && 当前不是编辑界面 && 当前书籍的目录是全部,  则显示入口
            binding.changeLanguageGroup.setVisibility((langListShown && !inEditMode && showTitle) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The fields are stored before the binding check so that a call made before inflation is
     * replayed by setupView.
     */
    public void updateState(String curClassName, boolean showTitle, boolean inEditMode) {
        this.searchKeyword = curClassName;
        this.showTitle = showTitle;
        this.inEditMode = inEditMode;

        if (this.binding == null) {
            return;
        }

        binding.shelfLeftRl.setVisibility(showTitle ? View.VISIBLE : View.GONE);


        // The up-level button appears only outside edit mode while the title is hidden. For
        // example, showTitle false and inEditMode false make it visible.
        int upLevelVisibility = (!inEditMode && showTitle != true)
                ? View.VISIBLE : View.GONE;

        binding.btnUplevel.setVisibility(upLevelVisibility);
        updateTitleVisibility();

        updateSearchBar(curClassName);
    }


    public void setNavLineVisible(boolean visible) {
        if (binding == null) {
            return;
        }
        if (visible) {
            binding.shelfCompleteButtonPoint.setVisibility(View.VISIBLE);
        } else {
            binding.shelfCompleteButtonPoint.setVisibility(View.GONE);
        }
    }


    public void updateSearchBar(String curClassName) {
        if (this.binding == null) {
            return;
        }

        // Three outcomes. In edit mode, only the complete button shows. Outside edit mode in the
        // default class, the search and add icons and the sign entry show. Outside edit mode in
        // any other class, the edit button shows.
        boolean defaultClass = BookShelfHelper.isDefaultClass(curClassName);
        LayoutShelfNavigationBinding binding = this.binding;
        int complete = this.inEditMode ? View.VISIBLE : View.GONE;
        binding.shelfCompleteBtn.setVisibility(complete);

        int edit = !this.inEditMode && (!defaultClass) ? View.VISIBLE : View.GONE;
        binding.shelfEditBtn.setVisibility(edit);

        int right = (!this.inEditMode && defaultClass) ? View.VISIBLE : View.GONE;
        binding.shelfSearchImg.setVisibility(right);
        binding.shelfWifiImg.setVisibility(right);

        if (shelfTopHelper != null) {
            if (!this.inEditMode && defaultClass) {
                shelfTopHelper.showSignEntry();
            } else {
                shelfTopHelper.hideSignEntry();
            }
        }
    }

    /**
     * The logo and the text label are mutually exclusive. The label shows the translated file name
     * derived from searchKeyword.
     */
    public void updateTitleVisibility() {
        if (this.binding == null) {
            return;
        }
        binding.shelfTopLogo.setVisibility(showTitle ? View.VISIBLE : View.GONE);

        binding.labelTop.setVisibility(showTitle != true ? View.VISIBLE : View.GONE);

        if (!showTitle) {
            String formatName = BookShelfHelper.getFileName(searchKeyword);

            binding.labelTop.setText(TextFormatter.translateIfNeeded(formatName));
        }
    }

    @Override
    public void setupView(@NonNull View view) {
        // Everything else in the holder checks binding for null, so it must be assigned here
        // before any wiring.
        binding = LayoutShelfNavigationBinding.bind(view);

        shelfTopHelper = new ShelfSignNavigator(
                binding.shelfSignImg,
                binding.signTitleGroup,
                binding.signTitleTv
        );

        binding.shelfNavButton.setOnClickListener(this);

        setupClickListeners();

        binding.labelTop.setTextColor(ResourceExtractor.getColor(R.color.uniform_top_bar_title_color));
        menuUseAnim = ResourceExtractor.getBoolean2(R.bool.shelf_menu_use_anim);
        isVipUser = ApkInitUtil.isVip();
        // Loaded only when both conditions hold, which is why resetArrow and expandArrow check the
        // animations for null.
        if (menuUseAnim && !isVipUser) {
            Context context = view.getContext();
            rotateAnim = AnimationUtils.loadAnimation(context, R.anim.rotate);
            rotateBackAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_back);
        }
        if (searchKeyword != null) {
            updateState(searchKeyword, showTitle, inEditMode);
        }
        // Runs even when no state was replayed, so a setUserInfo call made before inflation still
        // takes effect.
        updateChangeLanguageVisibility();
    }

    @Override
    public void onShown() {
        if (shelfTopHelper != null) {
            shelfTopHelper.cancelAnimation();
        }
    }

    @Override
    public void onHidden() {
        if (shelfTopHelper != null) {
            shelfTopHelper.markSignTime();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Every exit path calls trackViewOnClick so each click is recorded exactly once.
        if (listener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int id = view.getId();
        // Clicks that fail ViewUtils.checkDeviceFlag for this id with the value 800 are dropped
        // before any routing.
        if (!ViewUtils.checkDeviceFlag(id, 800)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (id == R.id.shelf_search_img) {
            listener.onSearchClick(view);
        } else if (id == R.id.shelf_wifi_img) {
            listener.onWifiClick(view);
        } else if (id == R.id.shelf_complete_btn) {
            listener.onCompleteClick(view);
        } else if (id == R.id.shelf_edit_btn) {
            listener.onEditClick(view);
        } else if (id == R.id.btn_uplevel) {
            listener.onUpLevelClick(view);
        } else if (id == R.id.shelf_nav_button) {
            listener.onNavClick(view);
        } else if (id == R.id.change_language_group) {
            // Hides the red point and stores the flag as false so that setupClickListeners keeps
            // it hidden later, then opens the language screen.
            binding.changeLanguagePointIcon.setVisibility(View.GONE);
            PreferenceHelper.getDefault().putBoolean("showChangeLanguagePoint", false);
            ChangeLanguageActivity.start(ViewUtils.getActivity(view));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
