package com.syreno.android.compat;

public final class R {
  
    public static final class attr {

        public static final int alpha = 2130968626;
    
        public static final int buttonSize = 2130968751;
    
        public static final int circleCrop = 2130968817;
    
        public static final int colorScheme = 2130968893;
    
        public static final int fastScrollEnabled = 2130969143;
    
        public static final int fastScrollHorizontalThumbDrawable = 2130969144;
    
        public static final int fastScrollHorizontalTrackDrawable = 2130969145;
    
        public static final int fastScrollVerticalThumbDrawable = 2130969146;
    
        public static final int fastScrollVerticalTrackDrawable = 2130969147;
    
        public static final int font = 2130969186;
    
        public static final int fontProviderAuthority = 2130969188;
    
        public static final int fontProviderCerts = 2130969189;
    
        public static final int fontProviderFetchStrategy = 2130969191;
    
        public static final int fontProviderFetchTimeout = 2130969192;
    
        public static final int fontProviderPackage = 2130969193;
    
        public static final int fontProviderQuery = 2130969194;
    
        public static final int fontProviderSystemFontFamily = 2130969195;
    
        public static final int fontStyle = 2130969196;
    
        public static final int fontVariationSettings = 2130969197;
    
        public static final int fontWeight = 2130969198;
    
        public static final int imageAspectRatio = 2130969261;
    
        public static final int imageAspectRatioAdjust = 2130969262;
    
        public static final int lStar = 2130969335;
    
        public static final int layoutManager = 2130969345;
    
        public static final int nestedScrollViewStyle = 2130969605;
    
        public static final int queryPatterns = 2130969690;
    
        public static final int recyclerViewStyle = 2130969710;
    
        public static final int reverseLayout = 2130969717;
    
        public static final int scopeUris = 2130969742;
    
        public static final int shortcutMatchRequired = 2130969768;
    
        public static final int spanCount = 2130969799;
    
        public static final int stackFromEnd = 2130969882;
    
        public static final int ttcIndex = 2130970168;
    }
  
    public static final class color {

        public static final int androidx_core_ripple_material_light = 2131099697;
    
        public static final int androidx_core_secondary_text_default_material_light = 2131099698;
    
        public static final int common_google_signin_btn_text_dark = 2131099886;
    
        public static final int common_google_signin_btn_text_dark_default = 2131099887;
    
        public static final int common_google_signin_btn_text_dark_disabled = 2131099888;
    
        public static final int common_google_signin_btn_text_dark_focused = 2131099889;
    
        public static final int common_google_signin_btn_text_dark_pressed = 2131099890;
    
        public static final int common_google_signin_btn_text_light = 2131099891;
    
        public static final int common_google_signin_btn_text_light_default = 2131099892;
    
        public static final int common_google_signin_btn_text_light_disabled = 2131099893;
    
        public static final int common_google_signin_btn_text_light_focused = 2131099894;
    
        public static final int common_google_signin_btn_text_light_pressed = 2131099895;
    
        public static final int common_google_signin_btn_tint = 2131099896;
    
        public static final int notification_action_color_filter = 2131100873;
    
        public static final int notification_icon_bg_color = 2131100874;
    
        public static final int ripple_material_light = 2131100924;
    
        public static final int secondary_text_default_material_light = 2131100932;
    }
  
    public static final class dimen {

        public static final int compat_button_inset_horizontal_material = 2131165497;
    
        public static final int compat_button_inset_vertical_material = 2131165498;
    
        public static final int compat_button_padding_horizontal_material = 2131165499;
    
        public static final int compat_button_padding_vertical_material = 2131165500;
    
        public static final int compat_control_corner_material = 2131165501;
    
        public static final int compat_notification_large_icon_max_height = 2131165502;
    
        public static final int compat_notification_large_icon_max_width = 2131165503;
    
        public static final int fastscroll_default_thickness = 2131165665;
    
        public static final int fastscroll_margin = 2131165666;
    
        public static final int fastscroll_minimum_range = 2131165667;
    
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165751;
    
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165752;
    
        public static final int item_touch_helper_swipe_escape_velocity = 2131165753;
    
        public static final int notification_action_icon_size = 2131166411;
    
        public static final int notification_action_text_size = 2131166412;
    
        public static final int notification_big_circle_margin = 2131166413;
    
        public static final int notification_content_margin_start = 2131166414;
    
        public static final int notification_large_icon_height = 2131166415;
    
        public static final int notification_large_icon_width = 2131166416;
    
        public static final int notification_main_column_padding_top = 2131166417;
    
        public static final int notification_media_narrow_margin = 2131166418;
    
        public static final int notification_right_icon_size = 2131166419;
    
        public static final int notification_right_side_padding_top = 2131166420;
    
        public static final int notification_small_icon_background_padding = 2131166421;
    
        public static final int notification_small_icon_size_as_large = 2131166422;
    
        public static final int notification_subtext_size = 2131166423;
    
        public static final int notification_top_pad = 2131166424;
    
        public static final int notification_top_pad_large_text = 2131166425;
    }
  
    public static final class drawable {

        public static final int common_full_open_on_phone = 2131231531;
    
        public static final int common_google_signin_btn_icon_dark = 2131231532;
    
        public static final int common_google_signin_btn_icon_dark_focused = 2131231533;
    
        public static final int common_google_signin_btn_icon_dark_normal = 2131231534;
    
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131231535;
    
        public static final int common_google_signin_btn_icon_disabled = 2131231536;
    
        public static final int common_google_signin_btn_icon_light = 2131231537;
    
        public static final int common_google_signin_btn_icon_light_focused = 2131231538;
    
        public static final int common_google_signin_btn_icon_light_normal = 2131231539;
    
        public static final int common_google_signin_btn_icon_light_normal_background = 2131231540;
    
        public static final int common_google_signin_btn_text_dark = 2131231541;
    
        public static final int common_google_signin_btn_text_dark_focused = 2131231542;
    
        public static final int common_google_signin_btn_text_dark_normal = 2131231543;
    
        public static final int common_google_signin_btn_text_dark_normal_background = 2131231544;
    
        public static final int common_google_signin_btn_text_disabled = 2131231545;
    
        public static final int common_google_signin_btn_text_light = 2131231546;
    
        public static final int common_google_signin_btn_text_light_focused = 2131231547;
    
        public static final int common_google_signin_btn_text_light_normal = 2131231548;
    
        public static final int common_google_signin_btn_text_light_normal_background = 2131231549;
    
        public static final int googleg_disabled_color_18 = 2131231970;
    
        public static final int googleg_standard_color_18 = 2131231971;
    
        public static final int notification_action_background = 2131232712;
    
        public static final int notification_bg = 2131232713;
    
        public static final int notification_bg_low = 2131232714;
    
        public static final int notification_bg_low_normal = 2131232715;
    
        public static final int notification_bg_low_pressed = 2131232716;
    
        public static final int notification_bg_normal = 2131232717;
    
        public static final int notification_bg_normal_pressed = 2131232718;
    
        public static final int notification_icon_background = 2131232719;
    
        public static final int notification_template_icon_bg = 2131232721;
    
        public static final int notification_template_icon_low_bg = 2131232722;
    
        public static final int notification_tile_bg = 2131232723;
    
        public static final int notify_panel_notification_icon_bg = 2131232724;
    }
  
    public static final class id {

        public static final int accessibility_action_clickable_span = 2131296296;
    
        public static final int accessibility_custom_action_0 = 2131296297;
    
        public static final int accessibility_custom_action_1 = 2131296298;
    
        public static final int accessibility_custom_action_10 = 2131296299;
    
        public static final int accessibility_custom_action_11 = 2131296300;
    
        public static final int accessibility_custom_action_12 = 2131296301;
    
        public static final int accessibility_custom_action_13 = 2131296302;
    
        public static final int accessibility_custom_action_14 = 2131296303;
    
        public static final int accessibility_custom_action_15 = 2131296304;
    
        public static final int accessibility_custom_action_16 = 2131296305;
    
        public static final int accessibility_custom_action_17 = 2131296306;
    
        public static final int accessibility_custom_action_18 = 2131296307;
    
        public static final int accessibility_custom_action_19 = 2131296308;
    
        public static final int accessibility_custom_action_2 = 2131296309;
    
        public static final int accessibility_custom_action_20 = 2131296310;
    
        public static final int accessibility_custom_action_21 = 2131296311;
    
        public static final int accessibility_custom_action_22 = 2131296312;
    
        public static final int accessibility_custom_action_23 = 2131296313;
    
        public static final int accessibility_custom_action_24 = 2131296314;
    
        public static final int accessibility_custom_action_25 = 2131296315;
    
        public static final int accessibility_custom_action_26 = 2131296316;
    
        public static final int accessibility_custom_action_27 = 2131296317;
    
        public static final int accessibility_custom_action_28 = 2131296318;
    
        public static final int accessibility_custom_action_29 = 2131296319;
    
        public static final int accessibility_custom_action_3 = 2131296320;
    
        public static final int accessibility_custom_action_30 = 2131296321;
    
        public static final int accessibility_custom_action_31 = 2131296322;
    
        public static final int accessibility_custom_action_4 = 2131296323;
    
        public static final int accessibility_custom_action_5 = 2131296324;
    
        public static final int accessibility_custom_action_6 = 2131296325;
    
        public static final int accessibility_custom_action_7 = 2131296326;
    
        public static final int accessibility_custom_action_8 = 2131296327;
    
        public static final int accessibility_custom_action_9 = 2131296328;
    
        public static final int action_container = 2131296354;
    
        public static final int action_divider = 2131296356;
    
        public static final int action_image = 2131296358;
    
        public static final int action_text = 2131296367;
    
        public static final int actions = 2131296369;
    
        public static final int adjust_height = 2131296419;
    
        public static final int adjust_width = 2131296420;
    
        public static final int async = 2131296483;
    
        public static final int auto = 2131296499;
    
        public static final int blocking = 2131296602;
    
        public static final int chronometer = 2131296921;
    
        public static final int dark = 2131297126;
    
        public static final int dialog_button = 2131297175;
    
        public static final int forever = 2131297492;
    
        public static final int icon = 2131297688;
    
        public static final int icon_group = 2131297711;
    
        public static final int icon_only = 2131297721;
    
        public static final int info = 2131297817;
    
        public static final int italic = 2131297837;
    
        public static final int item_touch_helper_previous_elevation = 2131297851;
    
        public static final int light = 2131298028;
    
        public static final int line1 = 2131298039;
    
        public static final int line3 = 2131298041;
    
        public static final int none = 2131298561;
    
        public static final int normal = 2131298568;
    
        public static final int notification_background = 2131298574;
    
        public static final int notification_main_column = 2131298579;
    
        public static final int notification_main_column_container = 2131298580;
    
        public static final int right_icon = 2131299107;
    
        public static final int right_side = 2131299118;
    
        public static final int standard = 2131299431;
    
        public static final int style_click_position = 2131299479;
    
        public static final int style_click_wrap_data = 2131299481;
    
        public static final int style_click_wrap_data_hash_code = 2131299482;
    
        public static final int style_view_holder = 2131299492;
    
        public static final int tag_accessibility_actions = 2131299571;
    
        public static final int tag_accessibility_clickable_spans = 2131299572;
    
        public static final int tag_accessibility_heading = 2131299573;
    
        public static final int tag_accessibility_pane_title = 2131299574;
    
        public static final int tag_on_apply_window_listener = 2131299584;
    
        public static final int tag_on_receive_content_listener = 2131299585;
    
        public static final int tag_on_receive_content_mime_types = 2131299586;
    
        public static final int tag_screen_reader_focusable = 2131299588;
    
        public static final int tag_state_description = 2131299590;
    
        public static final int tag_transition_group = 2131299593;
    
        public static final int tag_unhandled_key_event_manager = 2131299595;
    
        public static final int tag_unhandled_key_listeners = 2131299596;
    
        public static final int tag_window_insets_animation_callback = 2131299597;
    
        public static final int text = 2131299615;
    
        public static final int text2 = 2131299617;
    
        public static final int time = 2131299693;
    
        public static final int title = 2131299721;
    
        public static final int view_tree_lifecycle_owner = 2131300172;
    
        public static final int wide = 2131300295;
    }
  
    public static final class integer {

        public static final int google_play_services_version = 2131361815;
    
        public static final int status_bar_notification_info_maxnum = 2131361889;
    }
  
    public static final class layout {

        public static final int custom_dialog = 2131493035;
    
        public static final int notification_action = 2131493694;
    
        public static final int notification_action_tombstone = 2131493695;
    
        public static final int notification_template_custom_big = 2131493709;
    
        public static final int notification_template_icon_group = 2131493710;
    
        public static final int notification_template_part_chronometer = 2131493714;
    
        public static final int notification_template_part_time = 2131493715;
    }
  
    public static final class string {

        public static final int app_name = 2131820780;
    
        public static final int common_google_play_services_enable_button = 2131821162;
    
        public static final int common_google_play_services_enable_text = 2131821163;
    
        public static final int common_google_play_services_enable_title = 2131821164;
    
        public static final int common_google_play_services_install_button = 2131821165;
    
        public static final int common_google_play_services_install_text = 2131821166;
    
        public static final int common_google_play_services_install_title = 2131821167;
    
        public static final int common_google_play_services_notification_channel_name = 2131821168;
    
        public static final int common_google_play_services_notification_ticker = 2131821169;
    
        public static final int common_google_play_services_unknown_issue = 2131821170;
    
        public static final int common_google_play_services_unsupported_text = 2131821171;
    
        public static final int common_google_play_services_update_button = 2131821172;
    
        public static final int common_google_play_services_update_text = 2131821173;
    
        public static final int common_google_play_services_update_title = 2131821174;
    
        public static final int common_google_play_services_updating_text = 2131821175;
    
        public static final int common_google_play_services_wear_update_text = 2131821176;
    
        public static final int common_open_on_phone = 2131821189;
    
        public static final int common_signin_button_text = 2131821193;
    
        public static final int common_signin_button_text_long = 2131821194;
    
        public static final int status_bar_notification_info_overflow = 2131822851;
    }
  
    public static final class style {

        public static final int TextAppearance_Compat_Notification = 2131886605;
    
        public static final int TextAppearance_Compat_Notification_Info = 2131886606;
    
        public static final int TextAppearance_Compat_Notification_Line2 = 2131886608;
    
        public static final int TextAppearance_Compat_Notification_Time = 2131886611;
    
        public static final int TextAppearance_Compat_Notification_Title = 2131886613;
    
        public static final int Widget_Compat_NotificationActionContainer = 2131887002;
    
        public static final int Widget_Compat_NotificationActionText = 2131887003;
    }
  
    public static final class styleable {

        public static final int[] Capability = { 2130969690, 2130969768 };
    
        public static final int Capability_queryPatterns = 0x00000000;
    
        public static final int Capability_shortcutMatchRequired = 0x00000001;
    
        public static final int[] ColorStateListItem = { 16843173, 16843551, 16844359, 2130968626, 2130969335 };
    
        public static final int ColorStateListItem_alpha = 3;
    
        public static final int ColorStateListItem_android_alpha = 1;
    
        public static final int ColorStateListItem_android_color = 0;
    
        public static final int ColorStateListItem_android_lStar = 2;
    
        public static final int ColorStateListItem_lStar = 4;
    
        public static final int[] FontFamily = { 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195 };
    
        public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969186, 2130969196, 2130969197, 2130969198, 2130970168 };
    
        public static final int FontFamilyFont_android_font = 0x00000000;
    
        public static final int FontFamilyFont_android_fontStyle = 0x00000002;
    
        public static final int FontFamilyFont_android_fontVariationSettings = 0x00000004;
    
        public static final int FontFamilyFont_android_fontWeight = 0x00000001;
    
        public static final int FontFamilyFont_android_ttcIndex = 0x00000003;
    
        public static final int FontFamilyFont_font = 0x00000005;
    
        public static final int FontFamilyFont_fontStyle = 0x00000006;
    
        public static final int FontFamilyFont_fontVariationSettings = 0x00000007;
    
        public static final int FontFamilyFont_fontWeight = 0x00000008;
    
        public static final int FontFamilyFont_ttcIndex = 0x00000009;
    
        public static final int FontFamily_fontProviderAuthority = 0x00000000;
    
        public static final int FontFamily_fontProviderCerts = 0x00000001;
    
        public static final int FontFamily_fontProviderFallbackQuery = 0x00000002;
    
        public static final int FontFamily_fontProviderFetchStrategy = 0x00000003;
    
        public static final int FontFamily_fontProviderFetchTimeout = 0x00000004;
    
        public static final int FontFamily_fontProviderPackage = 0x00000005;
    
        public static final int FontFamily_fontProviderQuery = 0x00000006;
    
        public static final int FontFamily_fontProviderSystemFontFamily = 0x00000007;
    
        public static final int[] GradientColor = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
    
        public static final int[] GradientColorItem = { 16843173, 16844052 };
    
        public static final int GradientColorItem_android_color = 0x00000000;
    
        public static final int GradientColorItem_android_offset = 0x00000001;
    
        public static final int GradientColor_android_centerColor = 0x00000007;
    
        public static final int GradientColor_android_centerX = 0x00000003;
    
        public static final int GradientColor_android_centerY = 0x00000004;
    
        public static final int GradientColor_android_endColor = 0x00000001;
    
        public static final int GradientColor_android_endX = 0x0000000a;
    
        public static final int GradientColor_android_endY = 0x0000000b;
    
        public static final int GradientColor_android_gradientRadius = 0x00000005;
    
        public static final int GradientColor_android_startColor = 0x00000000;
    
        public static final int GradientColor_android_startX = 0x00000008;
    
        public static final int GradientColor_android_startY = 0x00000009;
    
        public static final int GradientColor_android_tileMode = 0x00000006;
    
        public static final int GradientColor_android_type = 0x00000002;
    
        public static final int[] LoadingImageView = { 2130968817, 2130969261, 2130969262 };
    
        public static final int LoadingImageView_circleCrop = 0x00000000;
    
        public static final int LoadingImageView_imageAspectRatio = 0x00000001;
    
        public static final int LoadingImageView_imageAspectRatioAdjust = 0x00000002;
    
        public static final int[] RecyclerView = { 16842948, 16842987, 16842993, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969345, 2130969717, 2130969799, 2130969882 };
    
        public static final int RecyclerView_android_clipToPadding = 0x00000001;
    
        public static final int RecyclerView_android_descendantFocusability = 0x00000002;
    
        public static final int RecyclerView_android_orientation = 0x00000000;
    
        public static final int RecyclerView_fastScrollEnabled = 0x00000003;
    
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 0x00000004;
    
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 0x00000005;
    
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 0x00000006;
    
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 0x00000007;
    
        public static final int RecyclerView_layoutManager = 0x00000008;
    
        public static final int RecyclerView_reverseLayout = 0x00000009;
    
        public static final int RecyclerView_spanCount = 0x0000000a;
    
        public static final int RecyclerView_stackFromEnd = 0x0000000b;
    
        public static final int[] SignInButton = { 2130968751, 2130968893, 2130969742 };
    
        public static final int SignInButton_buttonSize = 0x00000000;
    
        public static final int SignInButton_colorScheme = 0x00000001;
    
        public static final int SignInButton_scopeUris = 0x00000002;
    
        public static final int[] ViewPager2 = { 16842948 };
    
        public static final int ViewPager2_android_orientation = 0x00000000;
    }
}
