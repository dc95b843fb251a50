package androidx.asynclayoutinflater;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int alpha = 2130968626;
        public static final int font = 2130969186;
        public static final int fontProviderAuthority = 2130969188;
        public static final int fontProviderCerts = 2130969189;
        public static final int fontProviderFetchStrategy = 2130969191;
        public static final int fontProviderFetchTimeout = 2130969192;
        public static final int fontProviderPackage = 2130969193;
        public static final int fontProviderQuery = 2130969194;
        public static final int fontStyle = 2130969196;
        public static final int fontVariationSettings = 2130969197;
        public static final int fontWeight = 2130969198;
        public static final int ttcIndex = 2130970168;

        private attr() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100873;
        public static final int notification_icon_bg_color = 2131100874;
        public static final int ripple_material_light = 2131100924;
        public static final int secondary_text_default_material_light = 2131100932;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165497;
        public static final int compat_button_inset_vertical_material = 2131165498;
        public static final int compat_button_padding_horizontal_material = 2131165499;
        public static final int compat_button_padding_vertical_material = 2131165500;
        public static final int compat_control_corner_material = 2131165501;
        public static final int compat_notification_large_icon_max_height = 2131165502;
        public static final int compat_notification_large_icon_max_width = 2131165503;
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

        private dimen() {
        }
    }

    public static final class drawable {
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

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131296354;
        public static final int action_divider = 2131296356;
        public static final int action_image = 2131296358;
        public static final int action_text = 2131296367;
        public static final int actions = 2131296369;
        public static final int async = 2131296483;
        public static final int blocking = 2131296602;
        public static final int chronometer = 2131296921;
        public static final int forever = 2131297492;
        public static final int icon = 2131297688;
        public static final int icon_group = 2131297711;
        public static final int info = 2131297817;
        public static final int italic = 2131297837;
        public static final int line1 = 2131298039;
        public static final int line3 = 2131298041;
        public static final int normal = 2131298568;
        public static final int notification_background = 2131298574;
        public static final int notification_main_column = 2131298579;
        public static final int notification_main_column_container = 2131298580;
        public static final int right_icon = 2131299107;
        public static final int right_side = 2131299118;
        public static final int tag_transition_group = 2131299593;
        public static final int tag_unhandled_key_event_manager = 2131299595;
        public static final int tag_unhandled_key_listeners = 2131299596;
        public static final int text = 2131299615;
        public static final int text2 = 2131299617;
        public static final int time = 2131299693;
        public static final int title = 2131299721;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361889;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131493694;
        public static final int notification_action_tombstone = 2131493695;
        public static final int notification_template_custom_big = 2131493709;
        public static final int notification_template_icon_group = 2131493710;
        public static final int notification_template_part_chronometer = 2131493714;
        public static final int notification_template_part_time = 2131493715;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131822851;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131886605;
        public static final int TextAppearance_Compat_Notification_Info = 2131886606;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131886608;
        public static final int TextAppearance_Compat_Notification_Time = 2131886611;
        public static final int TextAppearance_Compat_Notification_Title = 2131886613;
        public static final int Widget_Compat_NotificationActionContainer = 2131887002;
        public static final int Widget_Compat_NotificationActionText = 2131887003;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968626, 2130969335};
        public static final int ColorStateListItem_alpha = 3;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_lStar = 2;
        public static final int ColorStateListItem_lStar = 4;
        public static final int[] FontFamily = {2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFallbackQuery = 2;
        public static final int FontFamily_fontProviderFetchStrategy = 3;
        public static final int FontFamily_fontProviderFetchTimeout = 4;
        public static final int FontFamily_fontProviderPackage = 5;
        public static final int FontFamily_fontProviderQuery = 6;
        public static final int FontFamily_fontProviderSystemFontFamily = 7;
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = {16843173, 16844052};
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;

        private styleable() {
        }
    }
}
