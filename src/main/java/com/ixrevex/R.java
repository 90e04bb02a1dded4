package com.ixrevex;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int jz_network_security_config = 2131230721;

        private xml() {
        }
    }

    public static final class styleable {

        public static final int[] BallPulseFooter = new int[]{2130772093, 2130772351, 2130772352};
        public static final int BallPulseFooter_srlAnimatingColor = 1;
        public static final int BallPulseFooter_srlClassicsSpinnerStyle = 0;
        public static final int BallPulseFooter_srlNormalColor = 2;
        public static final int[] BezierRadarHeader = new int[]{2130772092, 2130772100, 2130772102};
        public static final int BezierRadarHeader_srlAccentColor = 0;
        public static final int BezierRadarHeader_srlEnableHorizontalDrag = 1;
        public static final int BezierRadarHeader_srlPrimaryColor = 2;
        public static final int[] ClassicsFooter = new int[]{2130772092, 2130772093, 2130772094, 2130772095, 2130772096, 2130772097, 2130772098, 2130772099, 2130772101, 2130772102, 2130772103, 2130772104, 2130772105, 2130772106, 2130772107, 2130772108, 2130772109, 2130772112};
        public static final int ClassicsFooter_srlAccentColor = 0;
        public static final int ClassicsFooter_srlClassicsSpinnerStyle = 1;
        public static final int ClassicsFooter_srlDrawableArrow = 2;
        public static final int ClassicsFooter_srlDrawableArrowSize = 3;
        public static final int ClassicsFooter_srlDrawableMarginRight = 4;
        public static final int ClassicsFooter_srlDrawableProgress = 5;
        public static final int ClassicsFooter_srlDrawableProgressSize = 6;
        public static final int ClassicsFooter_srlDrawableSize = 7;
        public static final int ClassicsFooter_srlFinishDuration = 8;
        public static final int ClassicsFooter_srlPrimaryColor = 9;
        public static final int ClassicsFooter_srlTextFailed = 10;
        public static final int ClassicsFooter_srlTextFinish = 11;
        public static final int ClassicsFooter_srlTextLoading = 12;
        public static final int ClassicsFooter_srlTextNothing = 13;
        public static final int ClassicsFooter_srlTextPulling = 14;
        public static final int ClassicsFooter_srlTextRefreshing = 15;
        public static final int ClassicsFooter_srlTextRelease = 16;
        public static final int ClassicsFooter_srlTextSizeTitle = 17;
        public static final int[] ClassicsHeader = new int[]{2130772092, 2130772093, 2130772094, 2130772095, 2130772096, 2130772097, 2130772098, 2130772099, 2130772101, 2130772102, 2130772103, 2130772104, 2130772105, 2130772107, 2130772108, 2130772109, 2130772110, 2130772111, 2130772112, 2130772113, 2130772438, 2130772439};
        public static final int ClassicsHeader_srlAccentColor = 0;
        public static final int ClassicsHeader_srlClassicsSpinnerStyle = 1;
        public static final int ClassicsHeader_srlDrawableArrow = 2;
        public static final int ClassicsHeader_srlDrawableArrowSize = 3;
        public static final int ClassicsHeader_srlDrawableMarginRight = 4;
        public static final int ClassicsHeader_srlDrawableProgress = 5;
        public static final int ClassicsHeader_srlDrawableProgressSize = 6;
        public static final int ClassicsHeader_srlDrawableSize = 7;
        public static final int ClassicsHeader_srlEnableLastTime = 21;
        public static final int ClassicsHeader_srlFinishDuration = 8;
        public static final int ClassicsHeader_srlPrimaryColor = 9;
        public static final int ClassicsHeader_srlTextFailed = 10;
        public static final int ClassicsHeader_srlTextFinish = 11;
        public static final int ClassicsHeader_srlTextLoading = 12;
        public static final int ClassicsHeader_srlTextPulling = 13;
        public static final int ClassicsHeader_srlTextRefreshing = 14;
        public static final int ClassicsHeader_srlTextRelease = 15;
        public static final int ClassicsHeader_srlTextSecondary = 16;
        public static final int ClassicsHeader_srlTextSizeTime = 17;
        public static final int ClassicsHeader_srlTextSizeTitle = 18;
        public static final int ClassicsHeader_srlTextTimeMarginTop = 20;
        public static final int ClassicsHeader_srlTextUpdate = 19;
        public static final int[] SmartRefreshLayout = new int[]{16842986, 16842987, 2130772092, 2130772102, 2130772634, 2130772635, 2130772636, 2130772637, 2130772638, 2130772639, 2130772640, 2130772641, 2130772642, 2130772643, 2130772644, 2130772645, 2130772646, 2130772647, 2130772648, 2130772649, 2130772650, 2130772651, 2130772652, 2130772653, 2130772654, 2130772655, 2130772656, 2130772657, 2130772658, 2130772659, 2130772660, 2130772661, 2130772662, 2130772663, 2130772664, 2130772665, 2130772666};
        public static final int SmartRefreshLayout_android_clipChildren = 0;
        public static final int SmartRefreshLayout_android_clipToPadding = 1;
        public static final int[] SmartRefreshLayout_Layout = new int[]{2130772042, 2130772667};
        public static final int SmartRefreshLayout_Layout_layout_srlBackgroundColor = 1;
        public static final int SmartRefreshLayout_Layout_layout_srlSpinnerStyle = 0;
        public static final int SmartRefreshLayout_srlAccentColor = 2;
        public static final int SmartRefreshLayout_srlDisableContentWhenLoading = 34;
        public static final int SmartRefreshLayout_srlDisableContentWhenRefresh = 33;
        public static final int SmartRefreshLayout_srlDragRate = 9;
        public static final int SmartRefreshLayout_srlEnableAutoLoadMore = 21;
        public static final int SmartRefreshLayout_srlEnableClipFooterWhenFixedBehind = 31;
        public static final int SmartRefreshLayout_srlEnableClipHeaderWhenFixedBehind = 30;
        public static final int SmartRefreshLayout_srlEnableFooterFollowWhenLoadFinished = 28;
        public static final int SmartRefreshLayout_srlEnableFooterFollowWhenNoMoreData = 29;
        public static final int SmartRefreshLayout_srlEnableFooterTranslationContent = 17;
        public static final int SmartRefreshLayout_srlEnableHeaderTranslationContent = 16;
        public static final int SmartRefreshLayout_srlEnableLoadMore = 15;
        public static final int SmartRefreshLayout_srlEnableLoadMoreWhenContentNotFull = 27;
        public static final int SmartRefreshLayout_srlEnableNestedScrolling = 24;
        public static final int SmartRefreshLayout_srlEnableOverScrollBounce = 22;
        public static final int SmartRefreshLayout_srlEnableOverScrollDrag = 32;
        public static final int SmartRefreshLayout_srlEnablePreviewInEditMode = 20;
        public static final int SmartRefreshLayout_srlEnablePureScrollMode = 23;
        public static final int SmartRefreshLayout_srlEnableRefresh = 14;
        public static final int SmartRefreshLayout_srlEnableScrollContentWhenLoaded = 25;
        public static final int SmartRefreshLayout_srlEnableScrollContentWhenRefreshed = 26;
        public static final int SmartRefreshLayout_srlFixedFooterViewId = 36;
        public static final int SmartRefreshLayout_srlFixedHeaderViewId = 35;
        public static final int SmartRefreshLayout_srlFooterHeight = 6;
        public static final int SmartRefreshLayout_srlFooterInsetStart = 8;
        public static final int SmartRefreshLayout_srlFooterMaxDragRate = 11;
        public static final int SmartRefreshLayout_srlFooterTranslationViewId = 19;
        public static final int SmartRefreshLayout_srlFooterTriggerRate = 13;
        public static final int SmartRefreshLayout_srlHeaderHeight = 5;
        public static final int SmartRefreshLayout_srlHeaderInsetStart = 7;
        public static final int SmartRefreshLayout_srlHeaderMaxDragRate = 10;
        public static final int SmartRefreshLayout_srlHeaderTranslationViewId = 18;
        public static final int SmartRefreshLayout_srlHeaderTriggerRate = 12;
        public static final int SmartRefreshLayout_srlPrimaryColor = 3;
        public static final int SmartRefreshLayout_srlReboundDuration = 4;
        public static final int[] TwoLevelHeader = new int[]{2130772776, 2130772777, 2130772778, 2130772779, 2130772780, 2130772781};
        public static final int TwoLevelHeader_srlEnablePullToCloseTwoLevel = 5;
        public static final int TwoLevelHeader_srlEnableTwoLevel = 4;
        public static final int TwoLevelHeader_srlFloorDuration = 3;
        public static final int TwoLevelHeader_srlFloorRage = 1;
        public static final int TwoLevelHeader_srlMaxRage = 0;
        public static final int TwoLevelHeader_srlRefreshRage = 2;

        private styleable() {
        }
    }

    public static final class style {
        public static final int jz_popup_toast_anim = 2131493396;
        public static final int jz_style_dialog_progress = 2131493397;

        public static final int up_Dialog = 2131493412;

        private style() {
        }
    }

    public static final class string {
        public static final int ask_again = 2131361911;
        public static final int back = 2131361912;
        public static final int cancel = 2131361914;
        public static final int cancle = 2131361915;
        public static final int click_to_restart = 2131361918;
        public static final int confirm = 2131361919;
        public static final int content_empty = 2131361920;
        public static final int content_empty_net = 2131361921;
        public static final int downloading = 2131361923;
        public static final int immediately_update = 2131361928;
        public static final int libVersion = 2131361929;
        public static final int loading = 2131361939;
        public static final int msg_default_status = 2131361940;
        public static final int network_error = 2131361942;
        public static final int network_error_notice = 2131361943;
        public static final int new_version = 2131361944;
        public static final int no_sdcard = 2131361945;
        public static final int no_update = 2131361946;

        public static final int no_url = 2131361947;
        public static final int not_update_anzhuang = 2131361948;
        public static final int obtain_vierson_fail = 2131361949;
        public static final int perm_tip = 2131361955;
        public static final int read_phone_status = 2131361956;
        public static final int replay = 2131361957;
        public static final int send_to_friend = 2131361958;
        public static final int setting = 2131361959;

        public static final int srl_component_falsify = 2131361960;
        public static final int srl_content_empty = 2131361961;
        public static final int srl_footer_failed = 2131361962;
        public static final int srl_footer_finish = 2131361963;
        public static final int srl_footer_loading = 2131361964;
        public static final int srl_footer_nothing = 2131361965;
        public static final int srl_footer_pulling = 2131361966;
        public static final int srl_footer_refreshing = 2131361967;
        public static final int srl_footer_release = 2131361968;
        public static final int srl_header_failed = 2131361969;
        public static final int srl_header_finish = 2131361970;
        public static final int srl_header_loading = 2131361971;
        public static final int srl_header_pulling = 2131361972;
        public static final int srl_header_refreshing = 2131361973;
        public static final int srl_header_release = 2131361974;
        public static final int srl_header_secondary = 2131361975;
        public static final int srl_header_update = 2131361976;
        public static final int system_prompt = 2131361977;
        public static final int tips_not_wifi = 2131361978;
        public static final int tips_not_wifi_cancel = 2131361979;
        public static final int tips_not_wifi_confirm = 2131361980;
        public static final int update_error = 2131361983;
        public static final int update_version = 2131361984;
        public static final int video_loading_failed = 2131361985;

        private string() {
        }
    }

    public static final class layout {
        public static final int jz_dialog_brightness = 2130968706;
        public static final int jz_dialog_progress = 2130968707;
        public static final int jz_dialog_volume = 2130968708;
        public static final int jz_layout_clarity = 2130968709;
        public static final int jz_layout_clarity_item = 2130968710;
        public static final int jz_layout_std = 2130968711;
        public static final int view_mobile_update_hint = 2130968778;
        public static final int view_mobile_updateprogress = 2130968779;

        private layout() {
        }
    }

    public static final class id {
        public static final int FixedBehind = 2131820653;
        public static final int FixedFront = 2131820654;
        public static final int MatchLayout = 2131820655;
        public static final int Scale = 2131820656;
        public static final int Translate = 2131820657;

        public static final int back = 2131821139;
        public static final int back_tiny = 2131821137;
        public static final int battery_level = 2131821141;
        public static final int battery_time_layout = 2131821140;
        public static final int bottom_progress = 2131821136;
        public static final int bottom_seek_progress = 2131821132;
        public static final int brightness_progressbar = 2131821118;
        public static final int clarity = 2131821134;
        public static final int current = 2131821131;
        public static final int duration_image_tip = 2131821119;
        public static final int duration_progressbar = 2131821122;
        public static final int fullscreen = 2131821135;
        public static final int img_bg = 2131821282;


        public static final int layout_bottom = 2131821130;
        public static final int layout_top = 2131821138;
        public static final int loading = 2131821143;
        public static final int replay_text = 2131821145;
        public static final int retry_btn = 2131821147;
        public static final int retry_layout = 2131821146;
        public static final int start = 2131820636;
        public static final int start_layout = 2131821144;
        public static final int surface_container = 2131821128;
        public static final int thumb = 2131821129;

        public static final int title = 2131820621;

        public static final int total = 2131821133;
        public static final int tv_brightness = 2131821117;
        public static final int tv_cancle = 2131821286;
        public static final int tv_current = 2131821120;
        public static final int tv_duration = 2131821121;
        public static final int tv_hint = 2131821290;

        public static final int tv_updata_bottom = 2131821287;
        public static final int tv_updata_content = 2131821283;
        public static final int tv_updata_content1 = 2131821284;
        public static final int tv_update = 2131821285;
        public static final int tv_volume = 2131821124;
        public static final int update_progress = 2131821288;
        public static final int update_progress_text = 2131821289;
        public static final int video_current_time = 2131821142;
        public static final int video_item = 2131821127;
        public static final int video_quality_wrapper_area = 2131821126;
        public static final int volume_image_tip = 2131821123;
        public static final int volume_progressbar = 2131821125;

        private id() {
        }
    }

    public static final class drawable {
        public static final int ic_videocenter_play = 2130838111;
        public static final int icon_mobile_update_bg = 2130838114;
        public static final int jz_add_volume = 2130838117;
        public static final int jz_back_normal = 2130838118;
        public static final int jz_back_pressed = 2130838119;
        public static final int jz_back_tiny_normal = 2130838120;
        public static final int jz_back_tiny_pressed = 2130838121;
        public static final int jz_backward_icon = 2130838122;
        public static final int jz_battery_level_10 = 2130838123;
        public static final int jz_battery_level_100 = 2130838124;
        public static final int jz_battery_level_30 = 2130838125;
        public static final int jz_battery_level_50 = 2130838126;
        public static final int jz_battery_level_70 = 2130838127;
        public static final int jz_battery_level_90 = 2130838128;
        public static final int jz_bottom_bg = 2130838129;
        public static final int jz_bottom_progress = 2130838130;
        public static final int jz_bottom_seek_progress = 2130838131;
        public static final int jz_bottom_seek_thumb = 2130838132;
        public static final int jz_brightness_video = 2130838133;
        public static final int jz_clarity_popwindow_bg = 2130838134;
        public static final int jz_click_back_selector = 2130838135;
        public static final int jz_click_back_tiny_selector = 2130838136;
        public static final int jz_click_pause_selector = 2130838137;
        public static final int jz_click_play_selector = 2130838138;
        public static final int jz_click_replay_selector = 2130838139;
        public static final int jz_click_share_selector = 2130838140;
        public static final int jz_close_volume = 2130838141;
        public static final int jz_dialog_progress = 2130838142;
        public static final int jz_dialog_progress_bg = 2130838143;
        public static final int jz_enlarge = 2130838144;
        public static final int jz_forward_icon = 2130838145;
        public static final int jz_loading = 2130838146;
        public static final int jz_loading_bg = 2130838147;
        public static final int jz_pause_normal = 2130838148;
        public static final int jz_pause_pressed = 2130838149;
        public static final int jz_play_normal = 2130838150;
        public static final int jz_play_pressed = 2130838151;
        public static final int jz_restart_normal = 2130838152;
        public static final int jz_restart_pressed = 2130838153;
        public static final int jz_seek_thumb_normal = 2130838154;
        public static final int jz_seek_thumb_pressed = 2130838155;
        public static final int jz_share_normal = 2130838156;
        public static final int jz_share_pressed = 2130838157;
        public static final int jz_shrink = 2130838158;
        public static final int jz_title_bg = 2130838159;
        public static final int jz_volume_icon = 2130838160;
        public static final int jz_volume_progress_bg = 2130838161;

        public static final int retry_bg = 2130838194;

        public static final int shape_unread = 2130838251;
        public static final int shape_updata_btn = 2130838252;
        public static final int shape_updata_cancle = 2130838253;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131427841;
        public static final int activity_vertical_margin = 2131427842;
        public static final int ball_radius_sidebar = 2131427843;
        public static final int default_padding_side = 2131427854;

        public static final int default_preview_height = 2131427855;
        public static final int default_preview_image_height = 2131427856;

        public static final int default_slider_bar_height = 2131427857;
        public static final int default_slider_handler_radius = 2131427858;
        public static final int default_slider_height = 2131427859;
        public static final int default_slider_margin = 2131427860;
        public static final int default_slider_margin_btw_title = 2131427861;
        public static final int footer_height = 2131427905;
        public static final int footer_padding = 2131427906;
        public static final int header_height = 2131427907;
        public static final int heart_anim_bezier_x_rand = 2131427908;
        public static final int heart_anim_init_x = 2131427909;
        public static final int heart_anim_init_y = 2131427910;
        public static final int heart_anim_length = 2131427911;
        public static final int heart_anim_length_rand = 2131427912;
        public static final int heart_anim_x_point_factor = 2131427913;

        public static final int heart_size_height = 2131427914;
        public static final int heart_size_width = 2131427915;

        public static final int jz_start_button_w_h_fullscreen = 2131427926;
        public static final int jz_start_button_w_h_normal = 2131427927;
        public static final int large_textSize_sidebar = 2131427928;
        public static final int radius_sidebar = 2131427989;

        public static final int textSize_sidebar = 2131427994;
        public static final int textSize_sidebar_choose = 2131427995;
        public static final int textSize_sidebar_padding = 2131427996;

        private dimen() {
        }
    }

    public static final class color {
        public static final int BD = 2131689473;

        public static final int ERROR_COLOR = 2131689474;
        public static final int INFO_COLOR = 2131689475;
        public static final int SUCCESS_COLOR = 2131689476;
        public static final int WARNING_COLOR = 2131689477;
        public static final int _6 = 2131689478;
        public static final int _8c = 2131689479;

        public static final int _9 = 2131689480;
        public static final int a5 = 2131689481;
        public static final int aliceblue = 2131689488;
        public static final int antiquewhite = 2131689489;
        public static final int aqua = 2131689490;
        public static final int aquamarine = 2131689491;
        public static final int azure = 2131689492;
        public static final int baby_blue = 2131689493;
        public static final int background = 2131689494;
        public static final int background_content = 2131689495;

        public static final int background_dark = 2131689496;
        public static final int bar_grey = 2131689501;
        public static final int bar_grey_90 = 2131689502;
        public static final int beige = 2131689503;
        public static final int bisque = 2131689504;
        public static final int black = 2131689505;
        public static final int blanchedalmond = 2131689506;
        public static final int blue = 2131689507;

        public static final int blue1 = 2131689508;
        public static final int blueviolet = 2131689509;

        public static final int brown = 2131689516;
        public static final int brown1 = 2131689517;
        public static final int brown2 = 2131689518;
        public static final int brown3 = 2131689519;

        public static final int btn_press_color = 2131689520;
        public static final int btn_unpress_color = 2131689521;
        public static final int burlywood = 2131689522;
        public static final int c = 2131689525;
        public static final int cadetblue = 2131689526;

        public static final int chartreuse = 2131689531;
        public static final int chocolate = 2131689532;
        public static final int circle = 2131689533;
        public static final int colorBackground = 2131689535;

        public static final int colorText = 2131689538;
        public static final int color_4d = 2131689539;
        public static final int color_53 = 2131689540;
        public static final int color_69 = 2131689541;

        public static final int color_def_drop_background = 2131689545;
        public static final int color_def_drop_pink = 2131689546;
        public static final int color_def_drop_red = 2131689547;
        public static final int color_drop_divider = 2131689548;
        public static final int color_f0 = 2131689549;
        public static final int color_f2 = 2131689550;
        public static final int color_fa = 2131689551;
        public static final int color_font_black = 2131689553;
        public static final int color_orange = 2131689561;

        public static final int color_view_line_gray = 2131689565;
        public static final int coral = 2131689582;
        public static final int corner_color = 2131689583;
        public static final int cornflowerblue = 2131689584;
        public static final int cornsilk = 2131689585;
        public static final int crimson = 2131689586;
        public static final int custom_progress_background = 2131689587;
        public static final int custom_progress_blue_header = 2131689588;
        public static final int custom_progress_blue_progress = 2131689589;
        public static final int custom_progress_blue_progress_half = 2131689590;
        public static final int custom_progress_green_header = 2131689591;
        public static final int custom_progress_green_progress = 2131689592;
        public static final int custom_progress_green_progress_half = 2131689593;
        public static final int custom_progress_orange_header = 2131689594;
        public static final int custom_progress_orange_progress = 2131689595;
        public static final int custom_progress_orange_progress_half = 2131689596;

        public static final int custom_progress_purple_header = 2131689597;
        public static final int custom_progress_purple_progress = 2131689598;
        public static final int custom_progress_purple_progress_half = 2131689599;
        public static final int custom_progress_red_header = 2131689600;
        public static final int custom_progress_red_progress = 2131689601;
        public static final int custom_progress_red_progress_half = 2131689602;
        public static final int cyan = 2131689603;
        public static final int dark_blue_03 = 2131689604;
        public static final int darkblue = 2131689605;
        public static final int darkcyan = 2131689606;

        public static final int darkgoldenrod = 2131689607;
        public static final int darkgray = 2131689608;
        public static final int darkgreen = 2131689609;
        public static final int darkkhaki = 2131689610;

        public static final int darkmagenta = 2131689611;

        public static final int darkolivegreen = 2131689612;
        public static final int darkorange = 2131689613;

        public static final int darkorchid = 2131689614;
        public static final int darkred = 2131689615;
        public static final int darksalmon = 2131689616;
        public static final int darkseagreen = 2131689617;
        public static final int darkslateblue = 2131689618;
        public static final int darkslategrey = 2131689619;
        public static final int darkturquoise = 2131689620;
        public static final int darkviolet = 2131689621;
        public static final int deep_gray = 2131689622;
        public static final int deep_gray_2 = 2131689623;
        public static final int deeppink = 2131689624;
        public static final int deepskyblue = 2131689625;

        public static final int dialog_bg = 2131689637;

        public static final int dimgray = 2131689642;
        public static final int dimgrey = 2131689643;
        public static final int divider_color = 2131689644;
        public static final int dodgerblue = 2131689645;
        public static final int e = 2131689646;
        public static final int f0 = 2131689651;

        public static final int f6 = 2131689652;
        public static final int firebrick = 2131689653;
        public static final int floralwhite = 2131689654;

        public static final int forestgreen = 2131689657;
        public static final int fuchsia = 2131689658;

        public static final int gainsboro = 2131689660;

        public static final int ghostwhite = 2131689661;
        public static final int gold = 2131689662;
        public static final int goldenrod = 2131689663;
        public static final int gray = 2131689664;
        public static final int gray1 = 2131689665;
        public static final int green = 2131689666;
        public static final int greenyellow = 2131689667;

        public static final int honeydew = 2131689670;
        public static final int hot_pink = 2131689671;
        public static final int hotpink = 2131689672;
        public static final int image_overlay_false = 2131689673;
        public static final int image_overlay_true = 2131689674;
        public static final int indianred = 2131689675;
        public static final int indigo = 2131689676;
        public static final int ivory = 2131689677;
        public static final int khaki = 2131689678;
        public static final int laser_color = 2131689679;
        public static final int lavender = 2131689680;
        public static final int lavenderblush = 2131689681;
        public static final int lawngreen = 2131689682;
        public static final int lemonchiffon = 2131689683;
        public static final int light_black = 2131689684;
        public static final int light_gray = 2131689685;
        public static final int lightblue = 2131689686;
        public static final int lightcoral = 2131689687;
        public static final int lightcyan = 2131689688;
        public static final int lightgoldenrodyellow = 2131689689;
        public static final int lightgray = 2131689690;
        public static final int lightgreen = 2131689691;
        public static final int lightgrey = 2131689692;
        public static final int lightpink = 2131689693;
        public static final int lightsalmon = 2131689694;
        public static final int lightseagreen = 2131689695;
        public static final int lightskyblue = 2131689696;
        public static final int lightslategray = 2131689697;
        public static final int lightslategrey = 2131689698;
        public static final int lightsteelblue = 2131689699;
        public static final int lightyellow = 2131689700;
        public static final int lime = 2131689701;
        public static final int limegreen = 2131689702;
        public static final int line_color = 2131689703;

        public static final int linen = 2131689704;
        public static final int magenta = 2131689705;
        public static final int maroon = 2131689706;
        public static final int mediumaquamarine = 2131689719;
        public static final int mediumblue = 2131689720;
        public static final int mediumorchid = 2131689721;
        public static final int mediumpurple = 2131689722;
        public static final int mediumseagreen = 2131689723;
        public static final int mediumslateblue = 2131689724;
        public static final int mediumspringgreen = 2131689725;
        public static final int mediumturquoise = 2131689726;
        public static final int mediumvioletred = 2131689727;
        public static final int mi_green = 2131689728;
        public static final int midnightblue = 2131689729;
        public static final int mintcream = 2131689730;
        public static final int mistyrose = 2131689731;
        public static final int moccasin = 2131689732;
        public static final int navajowhite = 2131689741;
        public static final int navy = 2131689742;
        public static final int note_text_color = 2131689743;
        public static final int oldlace = 2131689746;
        public static final int olive = 2131689747;
        public static final int olivedrab = 2131689748;
        public static final int orange = 2131689749;
        public static final int orange1 = 2131689750;
        public static final int orangered = 2131689751;
        public static final int orchid = 2131689752;
        public static final int palegoldenrod = 2131689753;
        public static final int palegreen = 2131689754;
        public static final int paleturquoise = 2131689755;
        public static final int palevioletred = 2131689756;
        public static final int papayawhip = 2131689757;
        public static final int peachpuff = 2131689758;
        public static final int peru = 2131689759;
        public static final int pink = 2131689761;
        public static final int plum = 2131689762;
        public static final int powderblue = 2131689763;

        public static final int purple = 2131689776;
        public static final int rect = 2131689777;
        public static final int red = 2131689778;
        public static final int red1 = 2131689779;
        public static final int redbrown = 2131689780;
        public static final int result_point_color = 2131689781;
        public static final int result_view = 2131689782;

        public static final int rosybrown = 2131689785;
        public static final int round_corner_progress_bar_background_default = 2131689786;
        public static final int round_corner_progress_bar_progress_default = 2131689787;
        public static final int round_corner_progress_bar_secondary_progress_default = 2131689788;
        public static final int royalblue = 2131689789;
        public static final int saddlebrown = 2131689790;
        public static final int salmon = 2131689791;
        public static final int sandybrown = 2131689792;
        public static final int seagreen = 2131689793;
        public static final int seashell = 2131689794;

        public static final int selector_grey = 2131689799;
        public static final int shadow25 = 2131689800;
        public static final int shadow80 = 2131689801;
        public static final int shadowBlue50 = 2131689802;
        public static final int shadowBlue80 = 2131689803;
        public static final int shadowPink50 = 2131689804;
        public static final int sienna = 2131689805;
        public static final int silver = 2131689806;
        public static final int skyblue = 2131689807;
        public static final int slateblue = 2131689808;
        public static final int slategray = 2131689809;
        public static final int slategrey = 2131689810;
        public static final int snow = 2131689811;
        public static final int springgreen = 2131689812;
        public static final int steelblue = 2131689813;
        public static final int system_dark = 2131689818;
        public static final int tab_color_false = 2131689819;
        public static final int tab_color_true = 2131689820;
        public static final int tan = 2131689821;

        public static final int teal = 2131689822;

        public static final int thistle = 2131689824;
        public static final int title_color = 2131689825;
        public static final int tomato = 2131689826;
        public static final int transparent = 2131689830;

        public static final int transparentBlank_5 = 2131689831;
        public static final int transparent_db = 2131689832;
        public static final int transparent_white = 2131689833;
        public static final int triangle = 2131689834;
        public static final int turquoise = 2131689835;
        public static final int violet = 2131689853;
        public static final int wheat = 2131689854;
        public static final int white = 2131689855;
        public static final int whiteTrans66 = 2131689856;

        public static final int whitesmoke = 2131689858;
        public static final int yellow = 2131689859;
        public static final int yellow1 = 2131689860;

        public static final int updata_color = 2131689850;
        public static final int viewfinder_frame = 2131689851;
        public static final int viewfinder_mask = 2131689852;
        private color() {
        }
    }

    public static final class attr {
        public static final int layout_srlBackgroundColor = 2130772667;
        public static final int layout_srlSpinnerStyle = 2130772042;
        public static final int srlAccentColor = 2130772092;
        public static final int srlAnimatingColor = 2130772351;
        public static final int srlClassicsSpinnerStyle = 2130772093;
        public static final int srlDisableContentWhenLoading = 2130772664;
        public static final int srlDisableContentWhenRefresh = 2130772663;
        public static final int srlDragRate = 2130772639;
        public static final int srlDrawableArrow = 2130772094;
        public static final int srlDrawableArrowSize = 2130772095;
        public static final int srlDrawableMarginRight = 2130772096;
        public static final int srlDrawableProgress = 2130772097;
        public static final int srlDrawableProgressSize = 2130772098;
        public static final int srlDrawableSize = 2130772099;
        public static final int srlEnableAutoLoadMore = 2130772651;
        public static final int srlEnableClipFooterWhenFixedBehind = 2130772661;
        public static final int srlEnableClipHeaderWhenFixedBehind = 2130772660;
        public static final int srlEnableFooterFollowWhenLoadFinished = 2130772658;
        public static final int srlEnableFooterFollowWhenNoMoreData = 2130772659;
        public static final int srlEnableFooterTranslationContent = 2130772647;
        public static final int srlEnableHeaderTranslationContent = 2130772646;
        public static final int srlEnableHorizontalDrag = 2130772100;
        public static final int srlEnableLastTime = 2130772439;
        public static final int srlEnableLoadMore = 2130772645;
        public static final int srlEnableLoadMoreWhenContentNotFull = 2130772657;
        public static final int srlEnableNestedScrolling = 2130772654;
        public static final int srlEnableOverScrollBounce = 2130772652;
        public static final int srlEnableOverScrollDrag = 2130772662;
        public static final int srlEnablePreviewInEditMode = 2130772650;
        public static final int srlEnablePullToCloseTwoLevel = 2130772781;
        public static final int srlEnablePureScrollMode = 2130772653;
        public static final int srlEnableRefresh = 2130772644;
        public static final int srlEnableScrollContentWhenLoaded = 2130772655;
        public static final int srlEnableScrollContentWhenRefreshed = 2130772656;
        public static final int srlEnableTwoLevel = 2130772780;
        public static final int srlFinishDuration = 2130772101;
        public static final int srlFixedFooterViewId = 2130772666;
        public static final int srlFixedHeaderViewId = 2130772665;
        public static final int srlFloorDuration = 2130772779;
        public static final int srlFloorRage = 2130772777;
        public static final int srlFooterHeight = 2130772636;
        public static final int srlFooterInsetStart = 2130772638;
        public static final int srlFooterMaxDragRate = 2130772641;
        public static final int srlFooterTranslationViewId = 2130772649;
        public static final int srlFooterTriggerRate = 2130772643;
        public static final int srlHeaderHeight = 2130772635;

        public static final int srlHeaderInsetStart = 2130772637;
        public static final int srlHeaderMaxDragRate = 2130772640;
        public static final int srlHeaderTranslationViewId = 2130772648;
        public static final int srlHeaderTriggerRate = 2130772642;
        public static final int srlMaxRage = 2130772776;
        public static final int srlNormalColor = 2130772352;
        public static final int srlPrimaryColor = 2130772102;

        public static final int srlReboundDuration = 2130772634;
        public static final int srlRefreshRage = 2130772778;
        public static final int srlTextFailed = 2130772103;
        public static final int srlTextFinish = 2130772104;
        public static final int srlTextLoading = 2130772105;
        public static final int srlTextNothing = 2130772106;
        public static final int srlTextPulling = 2130772107;

        public static final int srlTextRefreshing = 2130772108;
        public static final int srlTextRelease = 2130772109;
        public static final int srlTextSecondary = 2130772110;
        public static final int srlTextSizeTime = 2130772111;
        public static final int srlTextSizeTitle = 2130772112;
        public static final int srlTextTimeMarginTop = 2130772438;
        public static final int srlTextUpdate = 2130772113;

        private attr() {
        }
    }
}
