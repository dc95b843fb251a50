package com.tormelin.analytics.link;

public final class R {

    public static final class attr {
        public static final int alpha = 0x7f040032;
        public static final int buttonSize = 0x7f0400af;
        public static final int colorScheme = 0x7f04013d;
        public static final int circleCrop = 0x7f0400f1;
        public static final int fastScrollEnabled = 0x7f040237;
        public static final int fastScrollHorizontalThumbDrawable = 0x7f040238;
        public static final int fastScrollHorizontalTrackDrawable = 0x7f040239;
        public static final int fastScrollVerticalThumbDrawable = 0x7f04023a;
        public static final int fastScrollVerticalTrackDrawable = 0x7f04023b;
        public static final int font = 0x7f040262;
        public static final int fontStyle = 0x7f04026c;
        public static final int fontVariationSettings = 0x7f04026d;
        public static final int fontWeight = 0x7f04026e;
        public static final int fontProviderAuthority = 0x7f040264;
        public static final int fontProviderCerts = 0x7f040265;
        public static final int fontProviderFetchStrategy = 0x7f040267;
        public static final int fontProviderFetchTimeout = 0x7f040268;
        public static final int fontProviderPackage = 0x7f040269;
        public static final int fontProviderQuery = 0x7f04026a;
        public static final int fontProviderSystemFontFamily = 0x7f04026b;
        public static final int imageAspectRatio = 0x7f0402ad;
        public static final int imageAspectRatioAdjust = 0x7f0402ae;
        public static final int lStar = 0x7f0402f7;
        public static final int layoutManager = 0x7f040301;
        public static final int nestedScrollViewStyle = 0x7f040405;
        public static final int queryPatterns = 0x7f04045a;
        public static final int recyclerViewStyle = 0x7f04046e;
        public static final int reverseLayout = 0x7f040475;
        public static final int scopeUris = 0x7f04048e;
        public static final int shortcutMatchRequired = 0x7f0404a8;
        public static final int spanCount = 0x7f0404c7;
        public static final int stackFromEnd = 0x7f04051a;
        public static final int ttcIndex = 0x7f040638;
    }

    public static final class color {
        public static final int androidx_core_ripple_material_light = 0x7f060031;
        public static final int androidx_core_secondary_text_default_material_light = 0x7f060032;
        public static final int common_google_signin_btn_text_dark = 0x7f0600ee;
        public static final int common_google_signin_btn_text_dark_default = 0x7f0600ef;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f0600f0;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f0600f1;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f0600f2;
        public static final int common_google_signin_btn_text_light = 0x7f0600f3;
        public static final int common_google_signin_btn_text_light_default = 0x7f0600f4;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f0600f5;
        public static final int common_google_signin_btn_text_light_focused = 0x7f0600f6;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f0600f7;
        public static final int common_google_signin_btn_tint = 0x7f0600f8;
        public static final int notification_action_color_filter = 0x7f0604c9;
        public static final int notification_icon_bg_color = 0x7f0604ca;
        public static final int ripple_material_light = 0x7f0604fc;
        public static final int secondary_text_default_material_light = 0x7f060504;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f070139;
        public static final int compat_button_inset_vertical_material = 0x7f07013a;
        public static final int compat_button_padding_horizontal_material = 0x7f07013b;
        public static final int compat_button_padding_vertical_material = 0x7f07013c;
        public static final int compat_control_corner_material = 0x7f07013d;
        public static final int compat_notification_large_icon_max_height = 0x7f07013e;
        public static final int compat_notification_large_icon_max_width = 0x7f07013f;
        public static final int fastscroll_default_thickness = 0x7f0701e1;
        public static final int fastscroll_margin = 0x7f0701e2;
        public static final int fastscroll_minimum_range = 0x7f0701e3;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f070237;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f070238;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f070239;
        public static final int notification_action_icon_size = 0x7f0704cb;
        public static final int notification_action_text_size = 0x7f0704cc;
        public static final int notification_big_circle_margin = 0x7f0704cd;
        public static final int notification_content_margin_start = 0x7f0704ce;
        public static final int notification_large_icon_height = 0x7f0704cf;
        public static final int notification_large_icon_width = 0x7f0704d0;
        public static final int notification_main_column_padding_top = 0x7f0704d1;
        public static final int notification_media_narrow_margin = 0x7f0704d2;
        public static final int notification_right_icon_size = 0x7f0704d3;
        public static final int notification_right_side_padding_top = 0x7f0704d4;
        public static final int notification_small_icon_background_padding = 0x7f0704d5;
        public static final int notification_small_icon_size_as_large = 0x7f0704d6;
        public static final int notification_subtext_size = 0x7f0704d7;
        public static final int notification_top_pad = 0x7f0704d8;
        public static final int notification_top_pad_large_text = 0x7f0704d9;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 0x7f08032b;
        public static final int common_google_signin_btn_icon_dark = 0x7f08032c;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f08032d;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f08032e;
        public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f08032f;
        public static final int common_google_signin_btn_icon_disabled = 0x7f080330;
        public static final int common_google_signin_btn_icon_light = 0x7f080331;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f080332;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f080333;
        public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080334;
        public static final int common_google_signin_btn_text_dark = 0x7f080335;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f080336;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f080337;
        public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080338;
        public static final int common_google_signin_btn_text_disabled = 0x7f080339;
        public static final int common_google_signin_btn_text_light = 0x7f08033a;
        public static final int common_google_signin_btn_text_light_focused = 0x7f08033b;
        public static final int common_google_signin_btn_text_light_normal = 0x7f08033c;
        public static final int common_google_signin_btn_text_light_normal_background = 0x7f08033d;
        public static final int googleg_disabled_color_18 = 0x7f0804e2;
        public static final int googleg_standard_color_18 = 0x7f0804e3;
        public static final int notification_action_background = 0x7f0807c8;
        public static final int notification_bg = 0x7f0807c9;
        public static final int notification_bg_low = 0x7f0807ca;
        public static final int notification_bg_low_normal = 0x7f0807cb;
        public static final int notification_bg_low_pressed = 0x7f0807cc;
        public static final int notification_bg_normal = 0x7f0807cd;
        public static final int notification_bg_normal_pressed = 0x7f0807ce;
        public static final int notification_icon_background = 0x7f0807cf;
        public static final int notification_template_icon_bg = 0x7f0807d1;
        public static final int notification_template_icon_low_bg = 0x7f0807d2;
        public static final int notification_tile_bg = 0x7f0807d3;
        public static final int notify_panel_notification_icon_bg = 0x7f0807d4;
    }

    public static final class Id {
        public static final int accessibility_action_clickable_span = 0x7f090028;
        public static final int accessibility_custom_action_0 = 0x7f090029;
        public static final int accessibility_custom_action_1 = 0x7f09002a;
        public static final int accessibility_custom_action_2 = 0x7f090035;
        public static final int accessibility_custom_action_3 = 0x7f090040;
        public static final int accessibility_custom_action_4 = 0x7f090043;
        public static final int accessibility_custom_action_5 = 0x7f090044;
        public static final int accessibility_custom_action_6 = 0x7f090045;
        public static final int accessibility_custom_action_7 = 0x7f090046;
        public static final int accessibility_custom_action_8 = 0x7f090047;
        public static final int accessibility_custom_action_9 = 0x7f090048;
        public static final int accessibility_custom_action_10 = 0x7f09002b;
        public static final int accessibility_custom_action_11 = 0x7f09002c;
        public static final int accessibility_custom_action_12 = 0x7f09002d;
        public static final int accessibility_custom_action_13 = 0x7f09002e;
        public static final int accessibility_custom_action_14 = 0x7f09002f;
        public static final int accessibility_custom_action_15 = 0x7f090030;
        public static final int accessibility_custom_action_16 = 0x7f090031;
        public static final int accessibility_custom_action_17 = 0x7f090032;
        public static final int accessibility_custom_action_18 = 0x7f090033;
        public static final int accessibility_custom_action_19 = 0x7f090034;
        public static final int accessibility_custom_action_20 = 0x7f090036;
        public static final int accessibility_custom_action_21 = 0x7f090037;
        public static final int accessibility_custom_action_22 = 0x7f090038;
        public static final int accessibility_custom_action_23 = 0x7f090039;
        public static final int accessibility_custom_action_24 = 0x7f09003a;
        public static final int accessibility_custom_action_25 = 0x7f09003b;
        public static final int accessibility_custom_action_26 = 0x7f09003c;
        public static final int accessibility_custom_action_27 = 0x7f09003d;
        public static final int accessibility_custom_action_28 = 0x7f09003e;
        public static final int accessibility_custom_action_29 = 0x7f09003f;
        public static final int accessibility_custom_action_30 = 0x7f090041;
        public static final int accessibility_custom_action_31 = 0x7f090042;
        public static final int action_container = 0x7f090062;
        public static final int action_divider = 0x7f090064;
        public static final int action_image = 0x7f090066;
        public static final int action_text = 0x7f09006f;
        public static final int actions = 0x7f090071;
        public static final int adjust_height = 0x7f0900a3;
        public static final int adjust_width = 0x7f0900a4;
        public static final int async = 0x7f0900e3;
        public static final int auto = 0x7f0900f3;
        public static final int blocking = 0x7f09015a;
        public static final int chronometer = 0x7f090299;
        public static final int dark = 0x7f090366;
        public static final int dialog_button = 0x7f090397;
        public static final int forever = 0x7f0904d4;
        public static final int icon = 0x7f090598;
        public static final int icon_group = 0x7f0905af;
        public static final int icon_only = 0x7f0905b9;
        public static final int info = 0x7f090619;
        public static final int italic = 0x7f09062d;
        public static final int item_touch_helper_previous_elevation = 0x7f09063b;
        public static final int light = 0x7f0906ec;
        public static final int line1 = 0x7f0906f7;
        public static final int line3 = 0x7f0906f9;
        public static final int none = 0x7f090901;
        public static final int normal = 0x7f090908;
        public static final int notification_background = 0x7f09090e;
        public static final int notification_main_column = 0x7f090913;
        public static final int notification_main_column_container = 0x7f090914;
        public static final int right_icon = 0x7f090b23;
        public static final int right_side = 0x7f090b2e;
        public static final int standard = 0x7f090c67;
        public static final int style_click_position = 0x7f090c97;
        public static final int style_click_wrap_data = 0x7f090c99;
        public static final int style_click_wrap_data_hash_code = 0x7f090c9a;
        public static final int style_view_holder = 0x7f090ca4;
        public static final int tag_accessibility_actions = 0x7f090cf3;
        public static final int tag_accessibility_clickable_spans = 0x7f090cf4;
        public static final int tag_accessibility_heading = 0x7f090cf5;
        public static final int tag_accessibility_pane_title = 0x7f090cf6;
        public static final int tag_on_apply_window_listener = 0x7f090d00;
        public static final int tag_on_receive_content_listener = 0x7f090d01;
        public static final int tag_on_receive_content_mime_types = 0x7f090d02;
        public static final int tag_screen_reader_focusable = 0x7f090d04;
        public static final int tag_state_description = 0x7f090d06;
        public static final int tag_transition_group = 0x7f090d09;
        public static final int tag_unhandled_key_event_manager = 0x7f090d0b;
        public static final int tag_unhandled_key_listeners = 0x7f090d0c;
        public static final int tag_window_insets_animation_callback = 0x7f090d0d;
        public static final int text = 0x7f090d1f;
        public static final int text2 = 0x7f090d21;
        public static final int time = 0x7f090d6d;
        public static final int title = 0x7f090d89;
        public static final int view_tree_lifecycle_owner = 0x7f090f4c;
        public static final int wide = 0x7f090fc7;
    }

    public static final class integer {
        public static final int google_play_services_version = 0x7f0a0017;
        public static final int status_bar_notification_info_maxnum = 0x7f0a0061;
    }

    public static final class layout {
        public static final int custom_dialog = 0x7f0c00ab;
        public static final int notification_action = 0x7f0c033e;
        public static final int notification_action_tombstone = 0x7f0c033f;
        public static final int notification_template_custom_big = 0x7f0c034d;
        public static final int notification_template_icon_group = 0x7f0c034e;
        public static final int notification_template_part_chronometer = 0x7f0c0352;
        public static final int notification_template_part_time = 0x7f0c0353;
    }

    public static final class string {
        public static final int common_google_play_services_enable_button = 0x7f11026a;
        public static final int common_google_play_services_enable_text = 0x7f11026b;
        public static final int common_google_play_services_enable_title = 0x7f11026c;
        public static final int common_google_play_services_install_button = 0x7f11026d;
        public static final int common_google_play_services_install_text = 0x7f11026e;
        public static final int common_google_play_services_install_title = 0x7f11026f;
        public static final int common_google_play_services_notification_channel_name = 0x7f110270;
        public static final int common_google_play_services_notification_ticker = 0x7f110271;
        public static final int common_google_play_services_unknown_issue = 0x7f110272;
        public static final int common_google_play_services_unsupported_text = 0x7f110273;
        public static final int common_google_play_services_update_button = 0x7f110274;
        public static final int common_google_play_services_update_text = 0x7f110275;
        public static final int common_google_play_services_update_title = 0x7f110276;
        public static final int common_google_play_services_updating_text = 0x7f110277;
        public static final int common_google_play_services_wear_update_text = 0x7f110278;
        public static final int common_open_on_phone = 0x7f110285;
        public static final int common_signin_button_text = 0x7f110289;
        public static final int common_signin_button_text_long = 0x7f11028a;
        public static final int status_bar_notification_info_overflow = 0x7f110903;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f12020d;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f12020e;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f120210;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f120213;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f120215;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f12039a;
        public static final int Widget_Compat_NotificationActionText = 0x7f12039b;
    }

    public static final class styleable {
        public static final int[] capability = {0x7f04045a, 0x7f0404a8};
        public static final int Capability_queryPatterns = 0;
        public static final int Capability_shortcutMatchRequired = 1;
        public static final int[] colorStateListItem = {0x010101a5, 0x0101031f, 0x01010647, 0x7f040032, 0x7f0402f7};
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_lStar = 2;
        public static final int ColorStateListItem_alpha = 3;
        public static final int ColorStateListItem_lStar = 4;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int[] fontFamily = {0x7f040264, 0x7f040265, 0x7f040266, 0x7f040267, 0x7f040268, 0x7f040269,
            0x7f04026a, 0x7f04026b};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFallbackQuery = 2;
        public static final int FontFamily_fontProviderFetchStrategy = 3;
        public static final int FontFamily_fontProviderFetchTimeout = 4;
        public static final int FontFamily_fontProviderPackage = 5;
        public static final int FontFamily_fontProviderQuery = 6;
        public static final int FontFamily_fontProviderSystemFontFamily = 7;
        public static final int[] fontFamilyFont = {0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f040262,
            0x7f04026c, 0x7f04026d, 0x7f04026e, 0x7f040638};
        public static final int[] gradientColor = {0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4,
            0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513};
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_type = 2;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int[] gradientColorItem = {0x010101a5, 0x01010514};
        public static final int GradientColorItem_android_color = 0;
        /**
         * @attr name android:offset
         */
        public static final int GradientColorItem_android_offset = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int[] loadingImageView = {0x7f0400f1, 0x7f0402ad, 0x7f0402ae};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int RecyclerView_android_clipToPadding = 1;
        public static final int RecyclerView_android_descendantFocusability = 2;
        public static final int RecyclerView_fastScrollEnabled = 3;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static final int RecyclerView_layoutManager = 8;
        public static final int RecyclerView_reverseLayout = 9;
        public static final int RecyclerView_spanCount = 10;
        public static final int RecyclerView_stackFromEnd = 11;
        public static final int[] recyclerView = {0x010100c4, 0x010100eb, 0x010100f1, 0x7f040237, 0x7f040238, 0x7f040239, 0x7f04023a,
            0x7f04023b, 0x7f040301, 0x7f040475, 0x7f0404c7, 0x7f04051a};
        public static final int[] signInButton = {0x7f0400af, 0x7f04013d, 0x7f04048e};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] viewPager2 = {0x010100c4};
        /**
         * @attr name android:orientation
         */
        public static final int ViewPager2_android_orientation = 0;
    }

}
