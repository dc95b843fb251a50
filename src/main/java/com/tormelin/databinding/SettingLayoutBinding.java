/*
 * Binds the setting_layout resource to typed references. inflate turns the layout into a view
 * tree, optionally adds it to a parent, and hands the root to bind. bind looks up each of 64 child
 * ids in one fixed order and passes the views, two of them wrapped in nested bindings, to the
 * constructor, which stores them together with the root in 65 final fields. Lookups stop at the
 * first absent id and turn it into a NullPointerException naming that id, so a returned instance
 * has found every child. Nothing is cached between instances, and each bind call searches the tree
 * afresh.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookread.text.textpanel.TextDemoPanel;
import com.tormelin.common.view.NavigationBar;

/**
 * Holds one public final reference per child view that the layout needs, so callers read fields
 * instead of calling findViewById. An instance keeps no listeners or state of its own and is only
 * as current as the view tree it was bound to.
 */
public final class SettingLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree: bind casts the view it receives to LinearLayout and stores that same
   * object here, and both getRoot and getRootLayout return it.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView backDefaultSetting;

  @NonNull
  public final Button btSignSelected;

  @NonNull
  public final Button chapterRewardSelecter;

  /**
   * An ImageView rather than a CheckBox, so the widget itself keeps no checked state; the binding
   * only exposes the reference.
   */
  @NonNull
  public final ImageView checkboxDownloadAnimation;

  @NonNull
  public final ImageView checkboxDownloadSound;

  @NonNull
  public final FrameLayout container;

  /**
   * Typed only as View, so bind accepts any view class under this id, and callers get no subclass
   * methods without a cast.
   */
  @NonNull
  public final View dividerPanelScreenOrientation;

  @NonNull
  public final View dvReadSpeechLayout;

  /**
   * First of five sibling text views, eyeStrain1 to eyeStrain5, each found by its own numbered id;
   * they are separate fields rather than an array, so code that walks them must name all five.
   */
  @NonNull
  public final TextView eyeStrain1;

  @NonNull
  public final TextView eyeStrain2;

  @NonNull
  public final TextView eyeStrain3;

  @NonNull
  public final TextView eyeStrain4;

  @NonNull
  public final TextView eyeStrain5;

  @NonNull
  public final ImageView feedBackPoint;

  /**
   * A nested binding rather than a view: bind finds the subtree root by font_setting_new_layout
   * and wraps it with FontPayLayoutBinding.bind, so that subtree's children are reached through
   * this object and not as fields here.
   */
  @NonNull
  public final FontPayLayoutBinding fontSettingNewLayout;

  @NonNull
  public final SeekBar fontSpacingSeekbar;

  @NonNull
  public final TextView fontSpacingValue;

  @NonNull
  public final TextView fontStyleValue;

  @NonNull
  public final TextView fontTypeValue;

  @NonNull
  public final LinearLayout labelFontSpacing;

  @NonNull
  public final LinearLayout labelFontStyle;

  @NonNull
  public final LinearLayout labelFontType;

  @NonNull
  public final LinearLayout labelLineSpacing;

  @NonNull
  public final LinearLayout labelSoundSetting;

  @NonNull
  public final LinearLayout languageSetting;

  @NonNull
  public final View languageSettingUnderline;

  @NonNull
  public final SeekBar lineSpacingSeekbar;

  @NonNull
  public final TextView lineSpacingValue;

  @NonNull
  public final LinearLayout llChapterRewardTip;

  @NonNull
  public final LinearLayout llPanelScreenOrientation;

  @NonNull
  public final LinearLayout llSuspendingSign;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final LinearLayout panelDebug;

  @NonNull
  public final LinearLayout panelDownloadAnimation;

  @NonNull
  public final LinearLayout panelDownloadSound;

  @NonNull
  public final LinearLayout panelEyeStrain;

  @NonNull
  public final LinearLayout panelFeedBack;

  @NonNull
  public final LinearLayout panelKeepScreenOn;

  /**
   * Bound from panel_keep_screen_on_1, an id distinct from panel_keep_screen_on, and a view
   * carries a single id, so this field and panelKeepScreenOn always hold different views.
   */
  @NonNull
  public final LinearLayout panelKeepScreenOn1;

  @NonNull
  public final LinearLayout panelPageSetting;

  @NonNull
  public final LinearLayout panelPageTurnAnim;

  @NonNull
  public final LinearLayout panelScreenOrientation;

  @NonNull
  public final LinearLayout readSettingLayout;

  @NonNull
  public final LinearLayout readSpeechLayout;

  /**
   * First of four text views numbered to match the ids screen_on_1 to screen_on_4.
   */
  @NonNull
  public final TextView screenOn1;

  @NonNull
  public final TextView screenOn2;

  @NonNull
  public final TextView screenOn3;

  @NonNull
  public final TextView screenOn4;

  /**
   * First of three text views numbered to match the ids screen_orientation_1 to
   * screen_orientation_3.
   */
  @NonNull
  public final TextView screenOrientation1;

  @NonNull
  public final TextView screenOrientation2;

  @NonNull
  public final TextView screenOrientation3;

  @NonNull
  public final TextView soundTypeValue;

  /**
   * Project view type TextDemoPanel, assigned straight from the generic lookup, so a view of
   * another class under textDemoPanel fails with ClassCastException in bind.
   */
  @NonNull
  public final TextDemoPanel textDemoPanel;

  @NonNull
  public final TextView textEyeStrain;

  @NonNull
  public final TextView textKeepScreenOn;

  @NonNull
  public final TextView textOrientation;

  /**
   * Second nested binding: the view found by theme_setting_new_layout is wrapped with
   * DayOrNightModeBinding.bind before it reaches the constructor.
   */
  @NonNull
  public final DayOrNightModeBinding themeSettingNewLayout;

  /**
   * Plain ScrollView reference kept alongside themeSettingNewLayout; the binding exposes both and
   * does nothing to decide which one is shown.
   */
  @NonNull
  public final ScrollView themeSettingOriginLayout;

  /**
   * One of four page-turn text views, turnPageNoTv, turnPageSimTv, turnPageSliTv and turnPageUdTv,
   * each bound from its own id.
   */
  @NonNull
  public final TextView turnPageNoTv;

  @NonNull
  public final TextView turnPageSimTv;

  @NonNull
  public final TextView turnPageSliTv;

  @NonNull
  public final TextView turnPageUdTv;

  @NonNull
  public final LinearLayout typesetSettingLayout;

  @NonNull
  public final View viewSoundSettingDiv;

  public SettingLayoutBinding(@NonNull LinearLayout rootLayout, @NonNull TextView backDefaultSetting,
      @NonNull Button btSignSelected, @NonNull Button chapterRewardSelecter,
      @NonNull ImageView checkboxDownloadAnimation, @NonNull ImageView checkboxDownloadSound,
      @NonNull FrameLayout container, @NonNull View dividerPanelScreenOrientation,
      @NonNull View dvReadSpeechLayout, @NonNull TextView eyeStrain1,
      @NonNull TextView eyeStrain2, @NonNull TextView eyeStrain3, @NonNull TextView eyeStrain4,
      @NonNull TextView eyeStrain5, @NonNull ImageView feedBackPoint,
      @NonNull FontPayLayoutBinding fontSettingNewLayout, @NonNull SeekBar fontSpacingSeekbar,
      @NonNull TextView fontSpacingValue, @NonNull TextView fontStyleValue,
      @NonNull TextView fontTypeValue, @NonNull LinearLayout labelFontSpacing,
      @NonNull LinearLayout labelFontStyle, @NonNull LinearLayout labelFontType,
      @NonNull LinearLayout labelLineSpacing, @NonNull LinearLayout labelSoundSetting,
      @NonNull LinearLayout languageSetting, @NonNull View languageSettingUnderline,
      @NonNull SeekBar lineSpacingSeekbar, @NonNull TextView lineSpacingValue,
      @NonNull LinearLayout llChapterRewardTip,
      @NonNull LinearLayout llPanelScreenOrientation,
      @NonNull LinearLayout llSuspendingSign, @NonNull NavigationBar navigationBar,
      @NonNull LinearLayout panelDebug, @NonNull LinearLayout panelDownloadAnimation,
      @NonNull LinearLayout panelDownloadSound, @NonNull LinearLayout panelEyeStrain,
      @NonNull LinearLayout panelFeedBack, @NonNull LinearLayout panelKeepScreenOn,
      @NonNull LinearLayout panelKeepScreenOn1, @NonNull LinearLayout panelPageSetting,
      @NonNull LinearLayout panelPageTurnAnim,
      @NonNull LinearLayout panelScreenOrientation, @NonNull LinearLayout readSettingLayout,
      @NonNull LinearLayout readSpeechLayout, @NonNull TextView screenOn1,
      @NonNull TextView screenOn2, @NonNull TextView screenOn3, @NonNull TextView screenOn4,
      @NonNull TextView screenOrientation1, @NonNull TextView screenOrientation2,
      @NonNull TextView screenOrientation3, @NonNull TextView soundTypeValue,
      @NonNull TextDemoPanel textDemoPanel, @NonNull TextView textEyeStrain,
      @NonNull TextView textKeepScreenOn, @NonNull TextView textOrientation,
      @NonNull DayOrNightModeBinding themeSettingNewLayout,
      @NonNull ScrollView themeSettingOriginLayout, @NonNull TextView turnPageNoTv,
      @NonNull TextView turnPageSimTv, @NonNull TextView turnPageSliTv,
      @NonNull TextView turnPageUdTv, @NonNull LinearLayout typesetSettingLayout,
      @NonNull View viewSoundSettingDiv) {
    // Assignments follow the parameter order one for one; each of the 65 final fields must be
    // assigned exactly once here or the class does not compile.
    this.rootLayout = rootLayout;
    this.backDefaultSetting = backDefaultSetting;
    this.btSignSelected = btSignSelected;
    this.chapterRewardSelecter = chapterRewardSelecter;
    this.checkboxDownloadAnimation = checkboxDownloadAnimation;
    this.checkboxDownloadSound = checkboxDownloadSound;
    this.container = container;
    this.dividerPanelScreenOrientation = dividerPanelScreenOrientation;
    this.dvReadSpeechLayout = dvReadSpeechLayout;
    this.eyeStrain1 = eyeStrain1;
    this.eyeStrain2 = eyeStrain2;
    this.eyeStrain3 = eyeStrain3;
    this.eyeStrain4 = eyeStrain4;
    this.eyeStrain5 = eyeStrain5;
    this.feedBackPoint = feedBackPoint;
    // Receives the nested binding already built in bind, not the raw view found by
    // font_setting_new_layout.
    this.fontSettingNewLayout = fontSettingNewLayout;
    this.fontSpacingSeekbar = fontSpacingSeekbar;
    this.fontSpacingValue = fontSpacingValue;
    this.fontStyleValue = fontStyleValue;
    this.fontTypeValue = fontTypeValue;
    this.labelFontSpacing = labelFontSpacing;
    this.labelFontStyle = labelFontStyle;
    this.labelFontType = labelFontType;
    this.labelLineSpacing = labelLineSpacing;
    this.labelSoundSetting = labelSoundSetting;
    this.languageSetting = languageSetting;
    this.languageSettingUnderline = languageSettingUnderline;
    this.lineSpacingSeekbar = lineSpacingSeekbar;
    this.lineSpacingValue = lineSpacingValue;
    this.llChapterRewardTip = llChapterRewardTip;
    this.llPanelScreenOrientation = llPanelScreenOrientation;
    this.llSuspendingSign = llSuspendingSign;
    this.navigationBar = navigationBar;
    this.panelDebug = panelDebug;
    this.panelDownloadAnimation = panelDownloadAnimation;
    this.panelDownloadSound = panelDownloadSound;
    this.panelEyeStrain = panelEyeStrain;
    this.panelFeedBack = panelFeedBack;
    this.panelKeepScreenOn = panelKeepScreenOn;
    this.panelKeepScreenOn1 = panelKeepScreenOn1;
    this.panelPageSetting = panelPageSetting;
    this.panelPageTurnAnim = panelPageTurnAnim;
    this.panelScreenOrientation = panelScreenOrientation;
    this.readSettingLayout = readSettingLayout;
    this.readSpeechLayout = readSpeechLayout;
    this.screenOn1 = screenOn1;
    this.screenOn2 = screenOn2;
    this.screenOn3 = screenOn3;
    this.screenOn4 = screenOn4;
    this.screenOrientation1 = screenOrientation1;
    this.screenOrientation2 = screenOrientation2;
    this.screenOrientation3 = screenOrientation3;
    this.soundTypeValue = soundTypeValue;
    this.textDemoPanel = textDemoPanel;
    this.textEyeStrain = textEyeStrain;
    this.textKeepScreenOn = textKeepScreenOn;
    this.textOrientation = textOrientation;
    // As with fontSettingNewLayout, this is the DayOrNightModeBinding built in bind, not the raw
    // view.
    this.themeSettingNewLayout = themeSettingNewLayout;
    this.themeSettingOriginLayout = themeSettingOriginLayout;
    this.turnPageNoTv = turnPageNoTv;
    this.turnPageSimTv = turnPageSimTv;
    this.turnPageSliTv = turnPageSliTv;
    this.turnPageUdTv = turnPageUdTv;
    this.typesetSettingLayout = typesetSettingLayout;
    this.viewSoundSettingDiv = viewSoundSettingDiv;
  }

  /**
   * Satisfies ViewBinding by returning the root as a plain View, the type that
   * Activity.setContentView and similar platform calls accept.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Returns the same object as getRoot, typed as LinearLayout so LinearLayout methods need no
   * cast.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  /**
   * Inflates with no parent and no attach. Without a parent the inflater has no container to build
   * layout params from, so the root's layout_ attributes from XML are not applied until a later
   * addView supplies params.
   */
  @NonNull
  public static SettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true, the addView call dereferences
   * it and a null parent throws NullPointerException.
   */
  @NonNull
  public static SettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the inflater returns the layout's own root
    // rather than the parent, and bind can cast it to LinearLayout; passing parent still lets the
    // inflater build layout params for the root from it.
    View root = inflater.inflate(R.layout.setting_layout, parent, false);
    if (attachToParent) {
      // Attaches by hand after inflation, keeping the layout params generated from parent, so bind
      // then runs on the attached tree.
      parent.addView(root);
    }
    // bind runs after any addView above, so when attachToParent is true and a child is missing,
    // the exception is thrown with the root already added to parent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout laid out like setting_layout. The final cast throws
   * ClassCastException otherwise, and it is reached only after all 64 lookups succeed. Each lookup
   * searches below the root, and a view found under an id but of another class fails with
   * ClassCastException at its assignment, not with the missing-id message.
   */
  @NonNull
  public static SettingLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Labeled block used as a forward jump: each break missingId skips the remaining lookups and
    // the return and lands on the error code after the block, so no flag is needed to tell success
    // from failure.
    missingId: {
      id = R.id.back_default_setting;
      TextView backDefaultSetting = ViewBindings.findChildViewById(rootView, id);
      if (backDefaultSetting == null) {
        break missingId;
      }

      id = R.id.bt_sign_selected;
      Button btSignSelected = ViewBindings.findChildViewById(rootView, id);
      if (btSignSelected == null) {
        break missingId;
      }

      id = R.id.chapter_reward_selecter;
      Button chapterRewardSelecter = ViewBindings.findChildViewById(rootView, id);
      if (chapterRewardSelecter == null) {
        break missingId;
      }

      id = R.id.checkbox_download_animation;
      ImageView checkboxDownloadAnimation = ViewBindings.findChildViewById(rootView, id);
      if (checkboxDownloadAnimation == null) {
        break missingId;
      }

      id = R.id.checkbox_download_sound;
      ImageView checkboxDownloadSound = ViewBindings.findChildViewById(rootView, id);
      if (checkboxDownloadSound == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      // Trace: if the five ids before it resolve but the layout lacks container, id is
      // R.id.container when this check breaks, and the message ends with that id's resource name,
      // the package followed by :id/container.
      if (container == null) {
        break missingId;
      }

      id = R.id.divider_panel_screen_orientation;
      View dividerPanelScreenOrientation = ViewBindings.findChildViewById(rootView, id);
      if (dividerPanelScreenOrientation == null) {
        break missingId;
      }

      id = R.id.dv_read_speech_layout;
      View dvReadSpeechLayout = ViewBindings.findChildViewById(rootView, id);
      if (dvReadSpeechLayout == null) {
        break missingId;
      }

      id = R.id.eye_strain_1;
      TextView eyeStrain1 = ViewBindings.findChildViewById(rootView, id);
      if (eyeStrain1 == null) {
        break missingId;
      }

      id = R.id.eye_strain_2;
      TextView eyeStrain2 = ViewBindings.findChildViewById(rootView, id);
      if (eyeStrain2 == null) {
        break missingId;
      }

      id = R.id.eye_strain_3;
      TextView eyeStrain3 = ViewBindings.findChildViewById(rootView, id);
      if (eyeStrain3 == null) {
        break missingId;
      }

      id = R.id.eye_strain_4;
      TextView eyeStrain4 = ViewBindings.findChildViewById(rootView, id);
      if (eyeStrain4 == null) {
        break missingId;
      }

      id = R.id.eye_strain_5;
      TextView eyeStrain5 = ViewBindings.findChildViewById(rootView, id);
      if (eyeStrain5 == null) {
        break missingId;
      }

      id = R.id.feed_back_point;
      ImageView feedBackPoint = ViewBindings.findChildViewById(rootView, id);
      if (feedBackPoint == null) {
        break missingId;
      }

      id = R.id.font_setting_new_layout;
      // Found as a plain View because only the subtree root is needed; the null check runs before
      // FontPayLayoutBinding.bind, so an absent subtree root is reported under
      // font_setting_new_layout.
      View fontSettingNewLayout = ViewBindings.findChildViewById(rootView, id);
      if (fontSettingNewLayout == null) {
        break missingId;
      }
      // Built at once, so anything the nested bind throws surfaces before later lookups such as
      // font_spacing_seekbar run; this nested object, not the view, goes to the constructor.
      FontPayLayoutBinding binding_fontSettingNewLayout = FontPayLayoutBinding.bind(fontSettingNewLayout);

      id = R.id.font_spacing_seekbar;
      SeekBar fontSpacingSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (fontSpacingSeekbar == null) {
        break missingId;
      }

      id = R.id.font_spacing_value;
      TextView fontSpacingValue = ViewBindings.findChildViewById(rootView, id);
      if (fontSpacingValue == null) {
        break missingId;
      }

      id = R.id.font_style_value;
      TextView fontStyleValue = ViewBindings.findChildViewById(rootView, id);
      if (fontStyleValue == null) {
        break missingId;
      }

      id = R.id.font_type_value;
      TextView fontTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (fontTypeValue == null) {
        break missingId;
      }

      id = R.id.label_font_spacing;
      LinearLayout labelFontSpacing = ViewBindings.findChildViewById(rootView, id);
      if (labelFontSpacing == null) {
        break missingId;
      }

      id = R.id.label_font_style;
      LinearLayout labelFontStyle = ViewBindings.findChildViewById(rootView, id);
      if (labelFontStyle == null) {
        break missingId;
      }

      id = R.id.label_font_type;
      LinearLayout labelFontType = ViewBindings.findChildViewById(rootView, id);
      if (labelFontType == null) {
        break missingId;
      }

      id = R.id.label_line_spacing;
      LinearLayout labelLineSpacing = ViewBindings.findChildViewById(rootView, id);
      if (labelLineSpacing == null) {
        break missingId;
      }

      id = R.id.label_sound_setting;
      LinearLayout labelSoundSetting = ViewBindings.findChildViewById(rootView, id);
      if (labelSoundSetting == null) {
        break missingId;
      }

      id = R.id.language_setting;
      LinearLayout languageSetting = ViewBindings.findChildViewById(rootView, id);
      if (languageSetting == null) {
        break missingId;
      }

      id = R.id.language_setting_underline;
      View languageSettingUnderline = ViewBindings.findChildViewById(rootView, id);
      if (languageSettingUnderline == null) {
        break missingId;
      }

      id = R.id.line_spacing_seekbar;
      SeekBar lineSpacingSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (lineSpacingSeekbar == null) {
        break missingId;
      }

      id = R.id.line_spacing_value;
      TextView lineSpacingValue = ViewBindings.findChildViewById(rootView, id);
      if (lineSpacingValue == null) {
        break missingId;
      }

      id = R.id.ll_chapter_reward_tip;
      LinearLayout llChapterRewardTip = ViewBindings.findChildViewById(rootView, id);
      if (llChapterRewardTip == null) {
        break missingId;
      }

      id = R.id.ll_panel_screen_orientation;
      LinearLayout llPanelScreenOrientation = ViewBindings.findChildViewById(rootView, id);
      if (llPanelScreenOrientation == null) {
        break missingId;
      }

      id = R.id.ll_suspending_sign;
      LinearLayout llSuspendingSign = ViewBindings.findChildViewById(rootView, id);
      if (llSuspendingSign == null) {
        break missingId;
      }

      // This id and textDemoPanel are camelCase in the resource, unlike the snake_case ids around
      // them; each lookup uses the name exactly as declared.
      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.panel_debug;
      LinearLayout panelDebug = ViewBindings.findChildViewById(rootView, id);
      if (panelDebug == null) {
        break missingId;
      }

      id = R.id.panel_download_animation;
      LinearLayout panelDownloadAnimation = ViewBindings.findChildViewById(rootView, id);
      if (panelDownloadAnimation == null) {
        break missingId;
      }

      id = R.id.panel_download_sound;
      LinearLayout panelDownloadSound = ViewBindings.findChildViewById(rootView, id);
      if (panelDownloadSound == null) {
        break missingId;
      }

      id = R.id.panel_eye_strain;
      LinearLayout panelEyeStrain = ViewBindings.findChildViewById(rootView, id);
      if (panelEyeStrain == null) {
        break missingId;
      }

      id = R.id.panel_feed_back;
      LinearLayout panelFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (panelFeedBack == null) {
        break missingId;
      }

      id = R.id.panel_keep_screen_on;
      LinearLayout panelKeepScreenOn = ViewBindings.findChildViewById(rootView, id);
      if (panelKeepScreenOn == null) {
        break missingId;
      }

      // Separate id from panel_keep_screen_on just above, so both must exist in the layout for
      // bind to succeed.
      id = R.id.panel_keep_screen_on_1;
      LinearLayout panelKeepScreenOn1 = ViewBindings.findChildViewById(rootView, id);
      if (panelKeepScreenOn1 == null) {
        break missingId;
      }

      id = R.id.panel_page_setting;
      LinearLayout panelPageSetting = ViewBindings.findChildViewById(rootView, id);
      if (panelPageSetting == null) {
        break missingId;
      }

      id = R.id.panel_page_turn_anim;
      LinearLayout panelPageTurnAnim = ViewBindings.findChildViewById(rootView, id);
      if (panelPageTurnAnim == null) {
        break missingId;
      }

      id = R.id.panel_screen_orientation;
      LinearLayout panelScreenOrientation = ViewBindings.findChildViewById(rootView, id);
      if (panelScreenOrientation == null) {
        break missingId;
      }

      id = R.id.read_setting_layout;
      LinearLayout readSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (readSettingLayout == null) {
        break missingId;
      }

      id = R.id.read_speech_layout;
      LinearLayout readSpeechLayout = ViewBindings.findChildViewById(rootView, id);
      if (readSpeechLayout == null) {
        break missingId;
      }

      id = R.id.screen_on_1;
      TextView screenOn1 = ViewBindings.findChildViewById(rootView, id);
      if (screenOn1 == null) {
        break missingId;
      }

      id = R.id.screen_on_2;
      TextView screenOn2 = ViewBindings.findChildViewById(rootView, id);
      if (screenOn2 == null) {
        break missingId;
      }

      id = R.id.screen_on_3;
      TextView screenOn3 = ViewBindings.findChildViewById(rootView, id);
      if (screenOn3 == null) {
        break missingId;
      }

      id = R.id.screen_on_4;
      TextView screenOn4 = ViewBindings.findChildViewById(rootView, id);
      if (screenOn4 == null) {
        break missingId;
      }

      id = R.id.screen_orientation_1;
      TextView screenOrientation1 = ViewBindings.findChildViewById(rootView, id);
      if (screenOrientation1 == null) {
        break missingId;
      }

      id = R.id.screen_orientation_2;
      TextView screenOrientation2 = ViewBindings.findChildViewById(rootView, id);
      if (screenOrientation2 == null) {
        break missingId;
      }

      id = R.id.screen_orientation_3;
      TextView screenOrientation3 = ViewBindings.findChildViewById(rootView, id);
      if (screenOrientation3 == null) {
        break missingId;
      }

      id = R.id.sound_type_value;
      TextView soundTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (soundTypeValue == null) {
        break missingId;
      }

      id = R.id.textDemoPanel;
      TextDemoPanel textDemoPanel = ViewBindings.findChildViewById(rootView, id);
      if (textDemoPanel == null) {
        break missingId;
      }

      id = R.id.text_eye_strain;
      TextView textEyeStrain = ViewBindings.findChildViewById(rootView, id);
      if (textEyeStrain == null) {
        break missingId;
      }

      id = R.id.text_keep_screen_on;
      TextView textKeepScreenOn = ViewBindings.findChildViewById(rootView, id);
      if (textKeepScreenOn == null) {
        break missingId;
      }

      id = R.id.text_orientation;
      TextView textOrientation = ViewBindings.findChildViewById(rootView, id);
      if (textOrientation == null) {
        break missingId;
      }

      id = R.id.theme_setting_new_layout;
      // Same pattern as font_setting_new_layout: check for presence first, then wrap the subtree.
      View themeSettingNewLayout = ViewBindings.findChildViewById(rootView, id);
      if (themeSettingNewLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, from theme_setting_origin_layout onward, so its outcome
      // comes first.
      DayOrNightModeBinding binding_themeSettingNewLayout = DayOrNightModeBinding.bind(themeSettingNewLayout);

      id = R.id.theme_setting_origin_layout;
      ScrollView themeSettingOriginLayout = ViewBindings.findChildViewById(rootView, id);
      if (themeSettingOriginLayout == null) {
        break missingId;
      }

      id = R.id.turn_page_no_tv;
      TextView turnPageNoTv = ViewBindings.findChildViewById(rootView, id);
      if (turnPageNoTv == null) {
        break missingId;
      }

      id = R.id.turn_page_sim_tv;
      TextView turnPageSimTv = ViewBindings.findChildViewById(rootView, id);
      if (turnPageSimTv == null) {
        break missingId;
      }

      id = R.id.turn_page_sli_tv;
      TextView turnPageSliTv = ViewBindings.findChildViewById(rootView, id);
      if (turnPageSliTv == null) {
        break missingId;
      }

      id = R.id.turn_page_ud_tv;
      TextView turnPageUdTv = ViewBindings.findChildViewById(rootView, id);
      if (turnPageUdTv == null) {
        break missingId;
      }

      id = R.id.typeset_setting_layout;
      LinearLayout typesetSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (typesetSettingLayout == null) {
        break missingId;
      }

      id = R.id.view_sound_setting_div;
      // Last lookup in the fixed order; getting past its check means every one of the 64 child ids
      // was found.
      View viewSoundSettingDiv = ViewBindings.findChildViewById(rootView, id);
      if (viewSoundSettingDiv == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the cast of rootView happens here, so an
      // unsuitable root is caught last. Argument order must mirror the constructor's parameter
      // list exactly.
      return new SettingLayoutBinding((LinearLayout) rootView, backDefaultSetting, btSignSelected,
          chapterRewardSelecter, checkboxDownloadAnimation, checkboxDownloadSound, container,
          dividerPanelScreenOrientation, dvReadSpeechLayout, eyeStrain1, eyeStrain2, eyeStrain3,
          eyeStrain4, eyeStrain5, feedBackPoint, binding_fontSettingNewLayout, fontSpacingSeekbar,
          fontSpacingValue, fontStyleValue, fontTypeValue, labelFontSpacing, labelFontStyle,
          labelFontType, labelLineSpacing, labelSoundSetting, languageSetting,
          languageSettingUnderline, lineSpacingSeekbar, lineSpacingValue, llChapterRewardTip,
          llPanelScreenOrientation, llSuspendingSign, navigationBar, panelDebug,
          panelDownloadAnimation, panelDownloadSound, panelEyeStrain, panelFeedBack,
          panelKeepScreenOn, panelKeepScreenOn1, panelPageSetting, panelPageTurnAnim,
          panelScreenOrientation, readSettingLayout, readSpeechLayout, screenOn1, screenOn2,
          screenOn3, screenOn4, screenOrientation1, screenOrientation2, screenOrientation3,
          soundTypeValue, textDemoPanel, textEyeStrain, textKeepScreenOn, textOrientation,
          binding_themeSettingNewLayout, themeSettingOriginLayout, turnPageNoTv, turnPageSimTv,
          turnPageSliTv, turnPageUdTv, typesetSettingLayout, viewSoundSettingDiv);
    }
    // getResourceName returns the full package:type/entry name for the id, so the message
    // identifies the view; it throws Resources.NotFoundException if the id is unknown to
    // rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is an unchecked NullPointerException, so callers of bind and inflate need no throws
    // clause. Only the first missing id appears in the message, so adding that view back may
    // expose the next missing one on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
