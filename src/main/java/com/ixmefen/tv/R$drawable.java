/*
 * Maps 231 drawable names to int identifiers that rise by exactly one per declaration, from
 * all_flag_m at 2130837504 to xunlei_download_icon at 2130837734, so position and value agree.
 * Because names are ordered as text, a family with numeric suffixes does not step by its suffix.
 * Some names also appear in other classes with different numbers, and the class qualifier alone
 * decides which value a reference gets. All values are compile-time constants, copied into reading
 * classes when those classes compile.
 */
package com.ixmefen.tv;

public final class R$drawable {
    /**
     * Each name here ending in _m is followed directly by the same name ending in _s, one value
     * higher: all_flag 2130837504/2130837505, copper_medal 2130837512/2130837513, gold_medal
     * 2130837544/2130837545, silver_medal 2130837696/2130837697, update_flag
     * 2130837726/2130837727.
     */
    public static final int all_flag_m = 2130837504;
    public static final int all_flag_s = 2130837505;
    public static final int background = 2130837506;
    public static final int channel_fragment_btn_bg = 2130837507;
    public static final int channel_fragment_btn_selected_bg = 2130837508;
    public static final int channel_play_icon = 2130837509;
    public static final int channel_play_next_icon = 2130837510;
    public static final int channel_play_poster_bg = 2130837511;
    public static final int copper_medal_m = 2130837512;
    public static final int copper_medal_s = 2130837513;
    public static final int defalut_bg_big = 2130837514;
    public static final int defalut_bg_small = 2130837515;
    public static final int download_progress_style = 2130837516;
    public static final int download_progressbar = 2130837517;
    public static final int download_progressbar_bg = 2130837518;
    public static final int film_details_back_icon = 2130837519;
    public static final int film_details_btn_platform_bg = 2130837520;
    public static final int film_details_btn_platform_selected_bg = 2130837521;
    public static final int film_details_btn_play_bg = 2130837522;
    public static final int film_details_btn_play_bg_selected = 2130837523;
    public static final int film_details_btn_play_disable_bg = 2130837524;
    public static final int film_details_btn_play_disable_bg_selected = 2130837525;
    public static final int film_details_btn_selected_bg = 2130837526;
    public static final int film_details_collected_icon = 2130837527;
    public static final int film_details_details_dlg_bg = 2130837528;
    public static final int film_details_details_icon = 2130837529;
    public static final int film_details_ico_score_copper = 2130837530;
    public static final int film_details_ico_score_glod = 2130837531;
    public static final int film_details_ico_score_sliver = 2130837532;
    public static final int film_details_poster_big_bg = 2130837533;
    public static final int film_details_poster_recommend_bg = 2130837534;
    public static final int film_details_uncollected_icon = 2130837535;
    /**
     * Shares its name with the film_details_white_line constant among the ids, which holds
     * 2131427424 instead of 2130837536.
     */
    public static final int film_details_white_line = 2130837536;
    public static final int film_details_xuan_ji_icon = 2130837537;
    public static final int film_details_xuan_ji_number_btn_bg = 2130837538;
    public static final int film_details_xuan_ji_number_btn_selected_bg = 2130837539;
    public static final int film_details_xuanji_dlg_bg = 2130837540;
    public static final int film_details_xuanji_dlg_overturn_icon = 2130837541;
    public static final int film_details_xuanji_dlg_page_bg = 2130837542;
    public static final int folder = 2130837543;
    public static final int gold_medal_m = 2130837544;
    public static final int gold_medal_s = 2130837545;
    public static final int grid_view_item_bg = 2130837546;
    public static final int grid_view_item_focus_bg = 2130837547;
    public static final int grid_view_special_item_bg = 2130837548;
    public static final int grid_view_special_item_focus_bg = 2130837549;
    public static final int home_collection_update_ico = 2130837550;
    public static final int home_title_btn_focus_bg = 2130837551;
    public static final int home_title_clear_btn = 2130837552;
    public static final int home_title_diver = 2130837553;
    public static final int home_title_filter_btn = 2130837554;
    public static final int home_title_search_btn = 2130837555;
    public static final int home_update_reminder_bg = 2130837556;
    public static final int home_update_tips_bg = 2130837557;
    public static final int icon_delete_key_btn = 2130837558;
    public static final int icon_platform = 2130837559;
    public static final int image_filter_all = 2130837560;
    public static final int image_filter_gangtai = 2130837561;
    public static final int image_filter_guochan = 2130837562;
    public static final int image_filter_meiju = 2130837563;
    public static final int image_filter_rihan = 2130837564;
    public static final int left_list_bg = 2130837565;
    public static final int left_list_focus_bg = 2130837566;
    public static final int left_list_select_bg = 2130837567;
    public static final int loading_bg = 2130837568;
    public static final int loading_border = 2130837569;
    public static final int loading_border_right = 2130837570;
    public static final int loading_fg = 2130837571;
    public static final int loading_high_light_fg = 2130837572;
    public static final int loading_high_light_point = 2130837573;
    /**
     * Holds 2130837574, and the next value, 2130837575, belongs to loading_moving_fg_10, not _2;
     * fg_10 to fg_12 take 2130837575 to 2130837577 and fg_2 to fg_9 take 2130837578 to 2130837585,
     * so adding 1 to fg_1 does not walk the entries in suffix order.
     */
    public static final int loading_moving_fg_1 = 2130837574;
    public static final int loading_moving_fg_10 = 2130837575;
    public static final int loading_moving_fg_11 = 2130837576;
    public static final int loading_moving_fg_12 = 2130837577;
    public static final int loading_moving_fg_2 = 2130837578;
    public static final int loading_moving_fg_3 = 2130837579;
    public static final int loading_moving_fg_4 = 2130837580;
    public static final int loading_moving_fg_5 = 2130837581;
    public static final int loading_moving_fg_6 = 2130837582;
    public static final int loading_moving_fg_7 = 2130837583;
    public static final int loading_moving_fg_8 = 2130837584;
    public static final int loading_moving_fg_9 = 2130837585;
    public static final int loading_page = 2130837586;
    public static final int loading_red_bg = 2130837587;
    public static final int loading_shadow = 2130837588;
    public static final int loading_shine_bg = 2130837589;
    public static final int log_out_icon = 2130837590;
    public static final int logo = 2130837591;
    public static final int logo_icon = 2130837592;
    public static final int play_back_button_bg = 2130837593;
    public static final int play_back_button_focus_bg = 2130837594;
    public static final int play_bottom_btn_focus_bg = 2130837595;
    public static final int play_bottom_linear_bg = 2130837596;
    public static final int play_channel_list_linear_bg = 2130837597;
    public static final int play_icon = 2130837598;
    public static final int play_list_item_selector = 2130837599;
    public static final int play_list_linear_bg = 2130837600;
    /**
     * Holds 2130837601, a different number from the play_loading constant among the ids
     * (2131427359); the two are not interchangeable.
     */
    public static final int play_loading = 2130837601;
    public static final int play_next_btn = 2130837602;
    public static final int play_next_btn_disable = 2130837603;
    public static final int play_next_btn_focus = 2130837604;
    public static final int play_play_btn = 2130837605;
    public static final int play_play_btn_focus = 2130837606;
    public static final int play_pre_btn = 2130837607;
    public static final int play_pre_btn_disable = 2130837608;
    public static final int play_pre_btn_focus = 2130837609;
    public static final int play_progress_style = 2130837610;
    public static final int play_progress_thumb = 2130837611;
    public static final int play_progressbar = 2130837612;
    public static final int play_progressbar_bg = 2130837613;
    public static final int play_progressbar_thumb = 2130837614;
    public static final int play_progressbar_thumb_focus = 2130837615;
    public static final int play_scale_btn_icon_full = 2130837616;
    public static final int play_scale_btn_icon_normal = 2130837617;
    public static final int play_show_list_btn = 2130837618;
    /**
     * play_sound_big_icon_0 to _3 are consecutive, 2130837619 to 2130837622, so within this set
     * the entry with suffix n equals play_sound_big_icon_0 + n; play_sound_big_level follows at
     * 2130837623.
     */
    public static final int play_sound_big_icon_0 = 2130837619;
    public static final int play_sound_big_icon_1 = 2130837620;
    public static final int play_sound_big_icon_2 = 2130837621;
    public static final int play_sound_big_icon_3 = 2130837622;
    public static final int play_sound_big_level = 2130837623;
    /**
     * play_sound_icon_0 to _3 likewise run 2130837624 to 2130837627, each the _0 value plus its
     * suffix, with play_sound_level next at 2130837628.
     */
    public static final int play_sound_icon_0 = 2130837624;
    public static final int play_sound_icon_1 = 2130837625;
    public static final int play_sound_icon_2 = 2130837626;
    public static final int play_sound_icon_3 = 2130837627;
    public static final int play_sound_level = 2130837628;
    public static final int play_sound_progress_style = 2130837629;
    public static final int play_sound_progressbar = 2130837630;
    public static final int play_sound_progressbar_bg = 2130837631;
    public static final int play_state_back_icon = 2130837632;
    public static final int play_state_bg = 2130837633;
    public static final int play_state_forward_icon = 2130837634;
    public static final int play_state_play_icon = 2130837635;
    public static final int play_state_stop_icon = 2130837636;
    public static final int play_stop_btn = 2130837637;
    public static final int play_stop_btn_focus = 2130837638;
    public static final int play_tips_bottom_linear_bg = 2130837639;
    public static final int play_web_bottom_linear_bg = 2130837640;
    public static final int playing_icon = 2130837641;
    public static final int popup_menu_item_selected_bg = 2130837642;
    public static final int popup_menu_linear_bg = 2130837643;
    public static final int popup_view_data_selector_shadow = 2130837644;
    public static final int popup_view_splite = 2130837645;
    /**
     * The four quality_big entries take 2130837646 to 2130837649 in text order, so quality_big1_2
     * and quality_big1_3 come before quality_big_2 and quality_big_3.
     */
    public static final int quality_big1_2 = 2130837646;
    public static final int quality_big1_3 = 2130837647;
    public static final int quality_big_2 = 2130837648;
    public static final int quality_big_3 = 2130837649;
    public static final int quality_small_2 = 2130837650;
    public static final int quality_small_3 = 2130837651;
    public static final int search_edit_input_bg = 2130837652;
    public static final int search_guide_bbc_poster = 2130837653;
    public static final int search_guide_bhsj_poster = 2130837654;
    public static final int search_icon_back = 2130837655;
    public static final int search_key_btn_selected = 2130837656;
    public static final int search_left_input_bg = 2130837657;
    /**
     * Starts a run of twenty-two selector_ names that fills 2130837658 to 2130837679 with no other
     * name between.
     */
    public static final int selector_channel_fragment_btn_bg = 2130837658;
    public static final int selector_film_detail_btn_bg = 2130837659;
    public static final int selector_film_details_check_box_collection = 2130837660;
    public static final int selector_film_details_play_btn = 2130837661;
    public static final int selector_film_details_xuanji_number_button = 2130837662;
    public static final int selector_film_details_xuanji_page_btn = 2130837663;
    public static final int selector_fiml_details_poster_recommend_bg = 2130837664;
    public static final int selector_home_title_btn_bg = 2130837665;
    public static final int selector_left_list_item_bg = 2130837666;
    public static final int selector_live_botton_bg = 2130837667;
    public static final int selector_play_back_button = 2130837668;
    public static final int selector_play_bottom_btn_bg = 2130837669;
    public static final int selector_play_btn = 2130837670;
    public static final int selector_play_list_item = 2130837671;
    public static final int selector_play_next_btn = 2130837672;
    public static final int selector_play_pre_btn = 2130837673;
    public static final int selector_popup_linear_bg = 2130837674;
    public static final int selector_popup_linear_focus_bg = 2130837675;
    public static final int selector_popup_menu_item_bg = 2130837676;
    public static final int selector_setting_linear_bg = 2130837677;
    public static final int selector_stop_btn = 2130837678;
    public static final int selector_xl_list_item = 2130837679;
    public static final int setting_drop_down_icon = 2130837680;
    public static final int setting_linear_bg = 2130837681;
    public static final int setting_linear_focus_bg = 2130837682;
    public static final int setting_loading_icon = 2130837683;
    public static final int setting_platform_select_item_bg = 2130837684;
    public static final int setting_platform_selector_bg = 2130837685;
    public static final int setting_popup_linear_bg = 2130837686;
    public static final int setting_popup_linear_bottom_focus_bg = 2130837687;
    public static final int setting_popup_linear_center_focus_bg = 2130837688;
    public static final int setting_popup_linear_top_focus_bg = 2130837689;
    public static final int shafa_ixmefen_cw_bg = 2130837690;
    public static final int shafa_ixmefen_cw_content_bg = 2130837691;
    public static final int shafa_ixmefen_focus_view = 2130837692;
    public static final int shafa_ixmefen_setting_left_arrow = 2130837693;
    public static final int shafa_ixmefen_setting_right_arrow = 2130837694;
    public static final int shafa_ixmefen_top_10_title_icon = 2130837695;
    public static final int silver_medal_m = 2130837696;
    public static final int silver_medal_s = 2130837697;
    public static final int split_line = 2130837698;
    /**
     * test_speed_0 and test_speed_1 hold 2130837699 and 2130837700.
     */
    public static final int test_speed_0 = 2130837699;
    public static final int test_speed_1 = 2130837700;
    public static final int toast_bg = 2130837701;
    public static final int umeng_common_gradient_green = 2130837702;
    public static final int umeng_common_gradient_orange = 2130837703;
    public static final int umeng_common_gradient_red = 2130837704;
    public static final int umeng_update_button_cancel_bg_focused = 2130837705;
    public static final int umeng_update_button_cancel_bg_normal = 2130837706;
    public static final int umeng_update_button_cancel_bg_selector = 2130837707;
    public static final int umeng_update_button_cancel_bg_tap = 2130837708;
    public static final int umeng_update_button_cancel_normal = 2130837709;
    public static final int umeng_update_button_cancel_selector = 2130837710;
    public static final int umeng_update_button_cancel_tap = 2130837711;
    public static final int umeng_update_button_close_bg_selector = 2130837712;
    public static final int umeng_update_button_ok_bg_focused = 2130837713;
    public static final int umeng_update_button_ok_bg_normal = 2130837714;
    public static final int umeng_update_button_ok_bg_selector = 2130837715;
    public static final int umeng_update_button_ok_bg_tap = 2130837716;
    public static final int umeng_update_button_ok_normal = 2130837717;
    public static final int umeng_update_button_ok_selector = 2130837718;
    public static final int umeng_update_button_ok_tap = 2130837719;
    public static final int umeng_update_close_bg_normal = 2130837720;
    public static final int umeng_update_close_bg_tap = 2130837721;
    public static final int umeng_update_dialog_bg = 2130837722;
    public static final int umeng_update_title_bg = 2130837723;
    public static final int umeng_update_wifi_disable = 2130837724;
    public static final int update_dialog_bg = 2130837725;
    public static final int update_flag_m = 2130837726;
    public static final int update_flag_s = 2130837727;
    public static final int wheel_val = 2130837728;
    public static final int xl_edit_bg = 2130837729;
    public static final int xl_video_list_item_bg = 2130837730;
    /**
     * Same name as the xl_video_poster id constant, which holds 2131427542; this one is
     * 2130837731.
     */
    public static final int xl_video_poster = 2130837731;
    public static final int xunlei_btn_selected_bg = 2130837732;
    public static final int xunlei_download_btn_bg = 2130837733;
    public static final int xunlei_download_icon = 2130837734;
}
