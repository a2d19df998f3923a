package com.galsaro.app;

public final class R {

    public static final class attr {
        public static final int circleCrop = 2130771970;
        public static final int imageAspectRatio = 2130771969;
        public static final int imageAspectRatioAdjust = 2130771968;
    }

    public static final class raw {
        public static final int file = 2131099648;
        public static final int gtm_analytics = 2131099649;
    }

    public static final class string {
        public static final int app_name = 2131165216;
        public static final int auth_google_play_services_client_facebook_display_name = 2131165217;
        public static final int auth_google_play_services_client_google_display_name = 2131165218;
        public static final int common_android_wear_notification_needs_update_text = 2131165184;
        public static final int common_android_wear_update_text = 2131165185;
        public static final int common_android_wear_update_title = 2131165186;
        public static final int common_google_play_services_api_unavailable_text = 2131165187;
        public static final int common_google_play_services_enable_button = 2131165188;
        public static final int common_google_play_services_enable_text = 2131165189;
        public static final int common_google_play_services_enable_title = 2131165190;
        public static final int common_google_play_services_error_notification_requested_by_msg = 2131165191;
        public static final int common_google_play_services_install_button = 2131165192;
        public static final int common_google_play_services_install_text_phone = 2131165193;
        public static final int common_google_play_services_install_text_tablet = 2131165194;
        public static final int common_google_play_services_install_title = 2131165195;
        public static final int common_google_play_services_invalid_account_text = 2131165196;
        public static final int common_google_play_services_invalid_account_title = 2131165197;
        public static final int common_google_play_services_needs_enabling_title = 2131165198;
        public static final int common_google_play_services_network_error_text = 2131165199;
        public static final int common_google_play_services_network_error_title = 2131165200;
        public static final int common_google_play_services_notification_needs_update_title = 2131165201;
        public static final int common_google_play_services_notification_ticker = 2131165202;
        public static final int common_google_play_services_sign_in_failed_text = 2131165203;
        public static final int common_google_play_services_sign_in_failed_title = 2131165204;
        public static final int common_google_play_services_unknown_issue = 2131165205;
        public static final int common_google_play_services_unsupported_text = 2131165206;
        public static final int common_google_play_services_unsupported_title = 2131165207;
        public static final int common_google_play_services_update_button = 2131165208;
        public static final int common_google_play_services_update_text = 2131165209;
        public static final int common_google_play_services_update_title = 2131165210;
        public static final int common_google_play_services_updating_text = 2131165211;
        public static final int common_google_play_services_updating_title = 2131165212;
        public static final int common_open_on_phone = 2131165213;
        public static final int common_signin_button_text = 2131165214;
        public static final int common_signin_button_text_long = 2131165215;
        public static final int ga_trackingId = 2131165219;
        public static final int gcm_defaultSenderId = 2131165220;
        public static final int hello = 2131165221;
    }

    public static final class xml {
        public static final int global_tracker = 2131034112;
    }

    public static final class layout {
        public static final int bonnetid = 2130903040;
        public static final int custom_dialog = 2130903041;
        public static final int custom_dialog2 = 2130903042;
        public static final int dua = 2130903043;
        public static final int kompass = 2130903044;
        public static final int main = 2130903045;
        public static final int shape = 2130903046;
        public static final int tabell = 2130903047;
    }

    public static final class style {
        public static final int Theme_Transparent = 2131427328;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 2131296256;
        public static final int common_signin_btn_dark_text_default = 2131296257;
        public static final int common_signin_btn_dark_text_disabled = 2131296258;
        public static final int common_signin_btn_dark_text_focused = 2131296259;
        public static final int common_signin_btn_dark_text_pressed = 2131296260;
        public static final int common_signin_btn_default_background = 2131296261;
        public static final int common_signin_btn_light_text_default = 2131296262;
        public static final int common_signin_btn_light_text_disabled = 2131296263;
        public static final int common_signin_btn_light_text_focused = 2131296264;
        public static final int common_signin_btn_light_text_pressed = 2131296265;
        public static final int common_signin_btn_text_dark = 2131296266;
        public static final int common_signin_btn_text_light = 2131296267;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131361792;
    }

    public static final class anim {
        public static final int cycle_7 = 2130968576;
        public static final int fade = 2130968577;
        public static final int fadeout = 2130968578;
        public static final int hold = 2130968579;
        public static final int hyperspace_in = 2130968580;
        public static final int hyperspace_out = 2130968581;
        public static final int layout_animation_row_left_slide = 2130968582;
        public static final int layout_animation_row_right_slide = 2130968583;
        public static final int layout_animation_table = 2130968584;
        public static final int layout_bottom_to_top_slide = 2130968585;
        public static final int layout_grid_fade = 2130968586;
        public static final int layout_grid_inverse_fade = 2130968587;
        public static final int layout_random_fade = 2130968588;
        public static final int layout_wave_scale = 2130968589;
        public static final int push_left_in = 2130968590;
        public static final int push_left_out = 2130968591;
        public static final int push_up_in = 2130968592;
        public static final int push_up_out = 2130968593;
        public static final int rotate = 2130968594;
        public static final int rotate_back = 2130968595;
        public static final int rotatefull = 2130968596;
        public static final int shake = 2130968597;
        public static final int slide_bottom_to_top = 2130968598;
        public static final int slide_down = 2130968599;
        public static final int slide_down_back = 2130968600;
        public static final int slide_in_left = 2130968601;
        public static final int slide_in_left_text = 2130968602;
        public static final int slide_in_right = 2130968603;
        public static final int slide_left = 2130968604;
        public static final int slide_left_back = 2130968605;
        public static final int slide_out_left = 2130968606;
        public static final int slide_out_right = 2130968607;
        public static final int slide_right = 2130968608;
        public static final int slide_right_back = 2130968609;
        public static final int slide_top_to_bottom = 2130968610;
        public static final int slide_up = 2130968611;
        public static final int slide_up_back = 2130968612;
        public static final int wave_scale = 2130968613;
        public static final int zoom_enter = 2130968614;
        public static final int zoom_exit = 2130968615;
    }

    public static final class id {
        public static final int OKButton = 2131492899;
        public static final int ScrollView01 = 2131492912;
        public static final int ScrollView02 = 2131492902;
        public static final int adjust_height = 2131492864;
        public static final int adjust_width = 2131492865;
        public static final int asrCh = 2131492894;
        public static final int asrTime = 2131492880;
        public static final int bonnBtn = 2131492905;
        public static final int buttonAlarm = 2131492889;
        public static final int compassBtn = 2131492908;
        public static final int dhuhrCh = 2131492893;
        public static final int dhuhrTime = 2131492877;
        public static final int duaBtn = 2131492907;
        public static final int duaTable = 2131492903;
        public static final int fajrCh = 2131492892;
        public static final int fajrTime = 2131492871;
        public static final int image_container = 2131492867;
        public static final int infoBtn = 2131492910;
        public static final int ishaCh = 2131492896;
        public static final int ishaTime = 2131492886;
        public static final int layout_root = 2131492890;
        public static final int maghribCh = 2131492895;
        public static final int maghribTime = 2131492883;
        public static final int menuBtn = 2131492909;
        public static final int monthTable = 2131492913;
        public static final int mycompassview = 2131492904;
        public static final int none = 2131492866;
        public static final int panels = 2131492888;
        public static final int radioGroup1 = 2131492891;
        public static final int radio_a = 2131492897;
        public static final int radio_b = 2131492898;
        public static final int soloppTime = 2131492874;
        public static final int spinnerMnd = 2131492914;
        public static final int status_text = 2131492911;
        public static final int svarTxt = 2131492900;
        public static final int tab4 = 2131492901;
        public static final int tableBtn = 2131492906;
        public static final int tableLayout1 = 2131492868;
        public static final int tableRow1 = 2131492869;
        public static final int tableRow2 = 2131492872;
        public static final int tableRow3 = 2131492875;
        public static final int tableRow4 = 2131492878;
        public static final int tableRow5 = 2131492881;
        public static final int tableRow6 = 2131492884;
        public static final int tableRow8 = 2131492887;
        public static final int textView1 = 2131492870;
        public static final int textView2 = 2131492873;
        public static final int textView3 = 2131492876;
        public static final int textView4 = 2131492879;
        public static final int textView5 = 2131492882;
        public static final int textView6 = 2131492885;
    }

    public static final class drawable {
        public static final int bg_addbutton = 2130837504;
        public static final int bg_addbutton2 = 2130837505;
        public static final int bg_menuitem = 2130837506;
        public static final int bg_menuitem2 = 2130837507;
        public static final int bg_menuitem3 = 2130837508;
        public static final int bg_menuitem4 = 2130837509;
        public static final int common_full_open_on_phone = 2130837510;
        public static final int common_ic_googleplayservices = 2130837511;
        public static final int common_signin_btn_icon_dark = 2130837512;
        public static final int common_signin_btn_icon_disabled_dark = 2130837513;
        public static final int common_signin_btn_icon_disabled_focus_dark = 2130837514;
        public static final int common_signin_btn_icon_disabled_focus_light = 2130837515;
        public static final int common_signin_btn_icon_disabled_light = 2130837516;
        public static final int common_signin_btn_icon_focus_dark = 2130837517;
        public static final int common_signin_btn_icon_focus_light = 2130837518;
        public static final int common_signin_btn_icon_light = 2130837519;
        public static final int common_signin_btn_icon_normal_dark = 2130837520;
        public static final int common_signin_btn_icon_normal_light = 2130837521;
        public static final int common_signin_btn_icon_pressed_dark = 2130837522;
        public static final int common_signin_btn_icon_pressed_light = 2130837523;
        public static final int common_signin_btn_text_dark = 2130837524;
        public static final int common_signin_btn_text_disabled_dark = 2130837525;
        public static final int common_signin_btn_text_disabled_focus_dark = 2130837526;
        public static final int common_signin_btn_text_disabled_focus_light = 2130837527;
        public static final int common_signin_btn_text_disabled_light = 2130837528;
        public static final int common_signin_btn_text_focus_dark = 2130837529;
        public static final int common_signin_btn_text_focus_light = 2130837530;
        public static final int common_signin_btn_text_light = 2130837531;
        public static final int common_signin_btn_text_normal_dark = 2130837532;
        public static final int common_signin_btn_text_normal_light = 2130837533;
        public static final int common_signin_btn_text_pressed_dark = 2130837534;
        public static final int common_signin_btn_text_pressed_light = 2130837535;
        public static final int compass = 2130837536;
        public static final int ic_launcher = 2130837537;
        public static final int icon = 2130837538;
        public static final int icon_plus = 2130837539;
        public static final int image_container = 2130837540;
        public static final int info_icon = 2130837541;
        public static final int lime = 2130837542;
        public static final int star = 2130837543;
        public static final int tawfiiqtekst = 2130837544;
    }

    public static final class array {
        public static final int mnder = 2131230720;
    }

    public static final class styleable {
        public static final int[] LoadingImageView = {R.attr.imageAspectRatioAdjust, R.attr.imageAspectRatio, R.attr.circleCrop};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    }
}
