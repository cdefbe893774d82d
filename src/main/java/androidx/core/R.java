package androidx.core;

public final class R {

    private R() {
    }

    /**
     * Contains all of the certain attributes.
     */
    public static final class attr {
        /**
         * 透明
         */
        public static final int alpha = 2130903081;

        public static final int font = 2130903186;

        public static final int fontProviderAuthority = 2130903188;

        public static final int fontProviderCerts = 2130903189;

        public static final int fontProviderFetchStrategy = 2130903190;

        public static final int fontProviderFetchTimeout = 2130903191;

        public static final int fontProviderPackage = 2130903192;

        public static final int fontProviderQuery = 2130903193;

        public static final int fontStyle = 2130903194;

        public static final int fontVariationSettings = 2130903195;

        public static final int fontWeight = 2130903196;

        public static final int ttcIndex = 2130903352;


        private attr() {
        }
    }

    /**
     * Contains all of the certain colors.
     */
    public static final class color {
        /**
         * 通知相关颜色
         */
        public static final int notification_action_color_filter = 2131034212;

        /**
         * 通知相关颜色
         */
        public static final int notification_icon_bg_color = 2131034213;

        public static final int ripple_material_light = 2131034227;

        public static final int secondary_text_default_material_light = 2131034229;


        private color() {
        }
    }

    /**
     * Contains all of the certain dimens.
     */
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099733;

        public static final int compat_button_inset_vertical_material = 2131099734;

        public static final int compat_button_padding_horizontal_material = 2131099735;

        public static final int compat_button_padding_vertical_material = 2131099736;

        public static final int compat_control_corner_material = 2131099737;

        /**
         * 通知栏大图标数值
         */
        public static final int compat_notification_large_icon_max_height = 2131099738;

        /**
         * 通知栏大图标数值
         */
        public static final int compat_notification_large_icon_max_width = 2131099739;

        /**
         * 通知栏图标数值，通知栏各个位置的布局数值
         */
        public static final int notification_action_icon_size = 2131099839;

        /**
         * 通知栏各个位置的布局数值
         */
        public static final int notification_action_text_size = 2131099840;

        public static final int notification_big_circle_margin = 2131099841;

        /**
         * 通知栏各个位置的布局数值
         */
        public static final int notification_content_margin_start = 2131099842;

        /**
         * 通知栏图标数值，通知栏各个位置的布局数值
         */
        public static final int notification_large_icon_height = 2131099843;

        public static final int notification_large_icon_width = 2131099844;

        /**
         * 通知栏各个位置的布局数值
         */
        public static final int notification_main_column_padding_top = 2131099845;

        /**
         * 通知栏各个位置的布局数值
         */
        public static final int notification_media_narrow_margin = 2131099846;

        public static final int notification_right_icon_size = 2131099847;

        /**
         * 通知栏各个位置的布局数值
         */
        public static final int notification_right_side_padding_top = 2131099848;

        public static final int notification_small_icon_background_padding = 2131099849;

        public static final int notification_small_icon_size_as_large = 2131099850;

        /**
         * 通知栏各个位置的布局数值
         */
        public static final int notification_subtext_size = 2131099851;

        public static final int notification_top_pad = 2131099852;

        public static final int notification_top_pad_large_text = 2131099853;


        private dimen() {
        }
    }

    /**
     * Contains all of the certain drawables.
     */
    public static final class drawable {
        public static final int notification_action_background = 2131165570;

        /**
         * 通知栏样式背景
         */
        public static final int notification_bg = 2131165571;

        /**
         * 通知栏样式背景
         */
        public static final int notification_bg_low = 2131165572;

        public static final int notification_bg_low_normal = 2131165573;

        public static final int notification_bg_low_pressed = 2131165574;

        public static final int notification_bg_normal = 2131165575;

        public static final int notification_bg_normal_pressed = 2131165576;

        /**
         * 通知栏小图标背景
         */
        public static final int notification_icon_background = 2131165577;

        /**
         * 通知栏小图标背景
         */
        public static final int notification_template_icon_bg = 2131165578;

        /**
         * 通知栏小图标背景
         */
        public static final int notification_template_icon_low_bg = 2131165579;

        public static final int notification_tile_bg = 2131165580;

        public static final int notify_panel_notification_icon_bg = 2131165581;


        private drawable() {
        }
    }

    /**
     * Contains all of the certain ids.
     */
    public static final class id {
        public static final int action_container = 2131230735;

        public static final int action_divider = 2131230737;

        /**
         * 通知栏样式，动作图标
         */
        public static final int action_image = 2131230738;

        /**
         * 通知栏样式
         */
        public static final int action_text = 2131230744;

        public static final int actions = 2131230745;

        public static final int async = 2131230772;

        public static final int blocking = 2131230781;

        /**
         * 通知栏样式，计时器
         */
        public static final int chronometer = 2131230817;

        public static final int forever = 2131230880;

        /**
         * 通知栏样式，小图标
         */
        public static final int icon = 2131230888;

        public static final int icon_group = 2131230889;

        public static final int info = 2131230899;

        public static final int italic = 2131230902;

        public static final int line1 = 2131230910;

        /**
         * 通知栏样式，设置内容
         */
        public static final int line3 = 2131230911;

        public static final int normal = 2131231226;

        /**
         * 通知样式
         */
        public static final int notification_background = 2131231227;

        public static final int notification_main_column = 2131231228;

        public static final int notification_main_column_container = 2131231229;

        /**
         * 通知栏样式，大图标
         */
        public static final int right_icon = 2131231272;

        public static final int right_side = 2131231273;

        public static final int tag_transition_group = 2131231315;

        public static final int tag_unhandled_key_event_manager = 2131231316;

        public static final int tag_unhandled_key_listeners = 2131231317;

        public static final int text = 2131231319;

        public static final int text2 = 2131231323;

        public static final int time = 2131231333;

        /**
         * 通知栏样式，标题
         */
        public static final int title = 2131231334;


        private id() {
        }
    }

    /**
     * Contains all of the certain integers.
     */
    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131296261;


        private integer() {
        }
    }

    /**
     * Contains all of the certain layouts.
     */
    public static final class layout {
        public static final int notification_action = 2131427540;

        public static final int notification_action_tombstone = 2131427541;

        public static final int notification_template_custom_big = 2131427548;

        public static final int notification_template_icon_group = 2131427549;

        public static final int notification_template_part_chronometer = 2131427553;

        public static final int notification_template_part_time = 2131427554;


        private layout() {
        }
    }

    /**
     * Contains all of the certain strings.
     */
    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131558595;


        private string() {
        }
    }

    /**
     * Contains all of the certain styles.
     */
    public static final class style {
        /**
         * 通知栏样式
         */
        public static final int TextAppearance_Compat_Notification = 2131624185;

        /**
         * 通知栏样式
         */
        public static final int TextAppearance_Compat_Notification_Info = 2131624186;

        /**
         * 通知栏样式
         */
        public static final int TextAppearance_Compat_Notification_Line2 = 2131624188;

        /**
         * 通知栏样式
         */
        public static final int TextAppearance_Compat_Notification_Time = 2131624191;

        /**
         * 通知栏样式
         */
        public static final int TextAppearance_Compat_Notification_Title = 2131624193;

        /**
         * 通知栏样式
         */
        public static final int Widget_Compat_NotificationActionContainer = 2131624303;

        /**
         * 通知栏样式
         */
        public static final int Widget_Compat_NotificationActionText = 2131624304;


        private style() {
        }
    }

    /**
     * Contains all of the certain styleables.
     */
    public static final class styleable {
        /**
         * Attributes that can be used with a ColorStateListItem.
         */
        public final static int ColorStateListItem_alpha = 2;

        public final static int ColorStateListItem_android_alpha = 1;

        public final static int ColorStateListItem_android_color = 0;

        public final static int[] ColorStateListItem = {
                android.R.attr.color, android.R.attr.alpha, R.attr.alpha
        };

        /**
         * Attributes that can be used with a FontFamilyFont.
         */
        public final static int FontFamilyFont_android_font = 0;

        public final static int FontFamilyFont_android_fontStyle = 2;

        public final static int FontFamilyFont_android_fontVariationSettings = 4;

        public final static int FontFamilyFont_android_fontWeight = 1;

        public final static int FontFamilyFont_android_ttcIndex = 3;

        public final static int FontFamilyFont_font = 5;

        public final static int FontFamilyFont_fontStyle = 6;

        public final static int FontFamilyFont_fontVariationSettings = 7;

        public final static int FontFamilyFont_fontWeight = 8;

        public final static int FontFamilyFont_ttcIndex = 9;

        public final static int[] FontFamilyFont = {
                android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, R.attr.font, R.attr.fontStyle, R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex
        };

        public final static int FontFamily_fontProviderAuthority = 0;

        public final static int FontFamily_fontProviderCerts = 1;

        public final static int FontFamily_fontProviderFetchStrategy = 2;

        public final static int FontFamily_fontProviderFetchTimeout = 3;

        public final static int FontFamily_fontProviderPackage = 4;

        public final static int FontFamily_fontProviderQuery = 5;

        public final static int[] FontFamily = {
                R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery
        };

        /**
         * Attributes that can be used with a gradientColorItem.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup>
         * <col style="width: 10%"/>
         * <col />
         * </colgroup>
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link androidx.core.R.attr#color}</code></td><td></td></tr>
         * <tr><td><code>{@link androidx.core.R.attr#offset}</code></td><td></td></tr>
         * </table>
         */
        public final static int GradientColorItem_android_color = 0;

        public final static int GradientColorItem_android_offset = 1;

        public final static int[] GradientColorItem = {
                android.R.attr.color, android.R.attr.offset
        };

        /**
         * Attributes that can be used with a gradientColor.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup>
         * <col style="width: 10%"/>
         * <col />
         * </colgroup>
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link androidx.core.R.attr#centerColor}</code></td><td></td></tr>
         * <tr><td><code>{@link androidx.core.R.attr#centerX}</code></td><td></td></tr>
         * <tr><td><code>{@link androidx.core.R.attr#centerY}</code></td><td></td></tr>
         * <tr><td><code>{@link androidx.core.R.attr#endColor}</code></td><td></td></tr>
         * <tr><td><code>{@link androidx.core.R.attr#endX}</code></td><td></td></tr>
         * <tr><td><code>{@link androidx.core.R.attr#endY}</code></td><td></td></tr>
         * <tr><td><code>{@link androidx.core.R.attr#gradientRadius}</code></td><td></td></tr>
         * <tr><td><code>{@link androidx.core.R.attr#startColor}</code></td><td></td></tr>
         * <tr><td><code>{@link androidx.core.R.attr#startX}</code></td><td></td></tr>
         * <tr><td><code>{@link androidx.core.R.attr#startY}</code></td><td></td></tr>
         * <tr><td><code>{@link androidx.core.R.attr#tileMode}</code></td><td></td></tr>
         * <tr><td><code>{@link androidx.core.R.attr#type}</code></td><td></td></tr>
         * </table>
         */
        public final static int GradientColor_android_centerColor = 7;

        public final static int GradientColor_android_centerX = 3;

        public final static int GradientColor_android_centerY = 4;

        public final static int GradientColor_android_endColor = 1;

        public final static int GradientColor_android_endX = 10;

        public final static int GradientColor_android_endY = 11;

        public final static int GradientColor_android_gradientRadius = 5;

        public final static int GradientColor_android_startColor = 0;

        public final static int GradientColor_android_startX = 8;

        public final static int GradientColor_android_startY = 9;

        public final static int GradientColor_android_tileMode = 6;

        public final static int GradientColor_android_type = 2;

        public final static int[] GradientColor = {
                android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type, android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode, android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY, android.R.attr.endX, android.R.attr.endY
        };


        private styleable() {
        }
    }
    
}
