/*
 * Maps 243 id names to int identifiers that use each value from 2131427328 to 2131427570 exactly
 * once. Declarations are in text order but the numbers are not: the lowest value, play_root_rl,
 * sits mid-list and the highest belongs to umeng_update_id_ignore, so finding the name for a value
 * means searching the whole class. Names that share a prefix sometimes form a contiguous block and
 * sometimes do not. As compile-time constants, the values can serve as switch case labels and are
 * copied into reading classes when those classes compile.
 */
package com.ixmefen.tv;

public final class R$id {
    public static final int channel_cancel_button = 2131427483;
    public static final int channel_fragment_txt_title = 2131427415;
    public static final int channel_home_fragment_channel_grid = 2131427478;
    /**
     * The four channel_play_bottom_poster_ entries run img 2131427479, score 2131427480,
     * episode_tips 2131427481, title 2131427482, an order unlike their declarations.
     */
    public static final int channel_play_bottom_poster_episode_tips = 2131427481;
    public static final int channel_play_bottom_poster_img = 2131427479;
    public static final int channel_play_bottom_poster_score = 2131427480;
    public static final int channel_play_bottom_poster_title = 2131427482;
    public static final int channel_play_film_detail = 2131427489;
    public static final int channel_play_next_button = 2131427484;
    public static final int channel_play_next_entry_button = 2131427490;
    /**
     * The channel_play_top_poster_ entries run img 2131427485, title 2131427486, episode_tips
     * 2131427487, score 2131427488, so title and score swap places compared with the bottom set.
     */
    public static final int channel_play_top_poster_episode_tips = 2131427487;
    public static final int channel_play_top_poster_img = 2131427485;
    public static final int channel_play_top_poster_score = 2131427488;
    public static final int channel_play_top_poster_title = 2131427486;
    public static final int commend_category_gridview = 2131427514;
    public static final int commend_scrollbar_view = 2131427375;
    public static final int film_details_back_btn = 2131427389;
    public static final int film_details_btn_details = 2131427400;
    public static final int film_details_btn_platfrom = 2131427397;
    public static final int film_details_btn_play_film = 2131427396;
    public static final int film_details_btn_xuan_ji = 2131427398;
    public static final int film_details_chk_box_collection = 2131427399;
    public static final int film_details_details_dlg_content = 2131427425;
    public static final int film_details_details_dlg_title = 2131427423;
    public static final int film_details_img_poster = 2131427390;
    public static final int film_details_llyout_recommend = 2131427403;
    public static final int film_details_log_txt_xuanji = 2131427440;
    public static final int film_details_platform_dlg_txt_episode = 2131427430;
    public static final int film_details_platform_title = 2131427428;
    public static final int film_details_platform_txt_film_name = 2131427429;
    public static final int film_details_prob_platfrom = 2131427417;
    public static final int film_details_recommend_poster = 2131427434;
    public static final int film_details_root_rlyout_details_dlg = 2131427422;
    public static final int film_details_select_platform_root_rlyout = 2131427427;
    public static final int film_details_speed_platfrom = 2131427418;
    public static final int film_details_txt_info_film = 2131427395;
    public static final int film_details_txt_name_film = 2131427394;
    public static final int film_details_txt_platfrom = 2131427416;
    public static final int film_details_txt_recommend_name = 2131427437;
    public static final int film_details_txt_score = 2131427393;
    /**
     * Shares its name with the film_details_white_line drawable constant (2130837536); this one
     * holds 2131427424.
     */
    public static final int film_details_white_line = 2131427424;
    public static final int film_details_xuanji_dlg_flyout_overturn = 2131427443;
    public static final int film_details_xuanji_dlg_llyout_overtruen_pages = 2131427442;
    public static final int film_details_xuanji_dlg_llyout_page_num = 2131427446;
    public static final int film_details_xuanji_dlg_rlyout_title = 2131427439;
    public static final int film_details_xuanji_dlg_scroll_page_num = 2131427445;
    public static final int film_details_xuanji_dlg_txt_overturn = 2131427444;
    public static final int film_details_xuanji_dlg_txt_page_num = 2131427448;
    public static final int film_details_xuanji_number_btn = 2131427438;
    public static final int film_details_xuanji_txt_film_name = 2131427441;
    public static final int fiml_details_flyout_recommend = 2131427433;
    public static final int fiml_details_grid_txt_score = 2131427435;
    public static final int fiml_details_scale_poster_view_root = 2131427432;
    public static final int flyout_title = 2131427388;
    public static final int fragment_view = 2131427374;
    public static final int grid_platform = 2131427431;
    public static final int grid_view_img = 2131427507;
    public static final int grid_view_name = 2131427508;
    public static final int grid_view_normal_item = 2131427506;
    public static final int grid_view_score = 2131427509;
    public static final int grid_view_shadow = 2131427511;
    public static final int grid_view_special_item = 2131427512;
    public static final int grid_view_update = 2131427510;
    public static final int grid_xuanji = 2131427447;
    public static final int gridview_scrollbar_view = 2131427376;
    public static final int history_category_gridview = 2131427513;
    public static final int history_category_title = 2131427504;
    public static final int history_category_title_left = 2131427503;
    public static final int history_category_title_right = 2131427505;
    public static final int home_collection_update_tips_left_img = 2131427474;
    public static final int home_collection_update_tips_right_text = 2131427475;
    public static final int home_page_left_list_left_txt = 2131427476;
    public static final int home_page_left_list_right_txt = 2131427477;
    /**
     * The twelve home_title_ entries fill 2131427360 to 2131427371 with no other name between;
     * home_title_linear holds the lowest value and home_title_line the highest.
     */
    public static final int home_title_clear_btn = 2131427366;
    public static final int home_title_content = 2131427363;
    public static final int home_title_diver = 2131427362;
    public static final int home_title_filter_btn = 2131427365;
    public static final int home_title_line = 2131427371;
    public static final int home_title_linear = 2131427360;
    public static final int home_title_logo = 2131427361;
    public static final int home_title_notify = 2131427364;
    public static final int home_title_seach_btn = 2131427367;
    public static final int home_title_yunbo = 2131427368;
    public static final int home_title_yunbo_log_out = 2131427370;
    public static final int home_title_yunbo_user_info = 2131427369;
    public static final int img_film_details_white_line = 2131427402;
    public static final int left_img_quality = 2131427392;
    public static final int left_list_shadow = 2131427372;
    public static final int left_list_view = 2131427373;
    public static final int list_video = 2131427452;
    public static final int panel = 2131427451;
    public static final int play_bottom_button_linear = 2131427337;
    public static final int play_bottom_episode_linear = 2131427330;
    public static final int play_bottom_linear = 2131427336;
    public static final int play_bottom_relative_entry_rlyout = 2131427378;
    public static final int play_button = 2131427338;
    public static final int play_channel_list = 2131427358;
    public static final int play_channel_list_linear = 2131427357;
    public static final int play_current_time_tv = 2131427352;
    public static final int play_list = 2131427356;
    /**
     * play_list_item_iv (2131427532) and play_list_item_tv (2131427531) lie far from play_list
     * (2131427356), beside the relative_ entries, so the play_ prefix says nothing about where a
     * number falls.
     */
    public static final int play_list_item_iv = 2131427532;
    public static final int play_list_item_tv = 2131427531;
    public static final int play_list_linear = 2131427355;
    public static final int play_loading = 2131427359;
    public static final int play_loading_bg = 2131427331;
    public static final int play_next_button = 2131427340;
    public static final int play_notify_timer = 2131427332;
    public static final int play_platform_button = 2131427349;
    public static final int play_platform_button_iv = 2131427350;
    public static final int play_pre_button = 2131427339;
    public static final int play_quality_button = 2131427347;
    public static final int play_quality_button_tv = 2131427348;
    /**
     * Holds 2131427328, the smallest value in the class, followed by play_top_episode_linear at
     * 2131427329 and play_bottom_episode_linear at 2131427330.
     */
    public static final int play_root_rl = 2131427328;
    public static final int play_scale_button = 2131427345;
    public static final int play_scale_button_iv = 2131427346;
    public static final int play_seekbar = 2131427353;
    public static final int play_seekbar_linear = 2131427351;
    public static final int play_show_list_button = 2131427342;
    public static final int play_sound_button = 2131427343;
    public static final int play_sound_level_iv = 2131427344;
    public static final int play_space_view = 2131427341;
    public static final int play_state_view = 2131427333;
    public static final int play_state_view_ltv = 2131427334;
    public static final int play_state_view_tv = 2131427335;
    public static final int play_title = 2131427379;
    public static final int play_top_episode_linear = 2131427329;
    public static final int play_top_relative_entry_linear = 2131427377;
    public static final int play_total_time_tv = 2131427354;
    public static final int play_web_loading_title = 2131427385;
    public static final int play_web_loading_view = 2131427386;
    public static final int play_web_logo = 2131427383;
    public static final int play_web_rl = 2131427382;
    public static final int play_web_title = 2131427384;
    public static final int play_web_view = 2131427381;
    public static final int player_prob_platfrom = 2131427420;
    public static final int player_speed_platfrom = 2131427421;
    public static final int player_surface_frame = 2131427528;
    public static final int popup_view_confirm_btn = 2131427525;
    public static final int popup_view_confirm_btn_rl = 2131427524;
    public static final int popup_view_confirm_text = 2131427527;
    public static final int popup_view_data_selector = 2131427523;
    public static final int popup_view_selection_title_linear = 2131427517;
    /**
     * The five popup_view_selection_title_tv_ entries ascend country 2131427518, kind 2131427519,
     * year 2131427520, update 2131427521, sort 2131427522, the same relative order as the
     * wheelview_ entries.
     */
    public static final int popup_view_selection_title_tv_country = 2131427518;
    public static final int popup_view_selection_title_tv_kind = 2131427519;
    public static final int popup_view_selection_title_tv_sort = 2131427522;
    public static final int popup_view_selection_title_tv_update = 2131427521;
    public static final int popup_view_selection_title_tv_year = 2131427520;
    public static final int popup_view_shadow = 2131427526;
    public static final int popup_view_title_ltv = 2131427515;
    public static final int popup_view_title_tv = 2131427516;
    public static final int prgrss_loading = 2131427426;
    public static final int relative_entry_time = 2131427537;
    public static final int relative_play_top_poster_episode_tips = 2131427535;
    /**
     * The relative_play_top_poster_ entries run img 2131427533, title 2131427534, episode_tips
     * 2131427535, score 2131427536, each 48 above the matching channel_play_top_poster_ entry,
     * with relative_entry_time next at 2131427537.
     */
    public static final int relative_play_top_poster_img = 2131427533;
    public static final int relative_play_top_poster_score = 2131427536;
    public static final int relative_play_top_poster_title = 2131427534;
    public static final int reloading_panel = 2131427450;
    public static final int rlyout_btns = 2131427530;
    public static final int rlyout_root = 2131427387;
    public static final int root_detail_quality_llyout = 2131427391;
    public static final int root_fl = 2131427380;
    public static final int root_local_play = 2131427449;
    public static final int root_player_test_speed = 2131427419;
    public static final int root_quality_llyout = 2131427436;
    public static final int root_xl = 2131427469;
    public static final int search_btn_back = 2131427406;
    public static final int search_btn_filter = 2131427411;
    public static final int search_edit = 2131427556;
    public static final int search_filter_dlg_root = 2131427547;
    public static final int search_filter_grid = 2131427550;
    public static final int search_filter_txt = 2131427546;
    public static final int search_filter_txt_log = 2131427548;
    public static final int search_filter_white_line = 2131427549;
    public static final int search_grid_key_board = 2131427557;
    public static final int search_grid_result = 2131427414;
    public static final int search_guide_bbc_img = 2131427554;
    public static final int search_guide_bbc_txt = 2131427555;
    public static final int search_guide_bhsj_img = 2131427552;
    public static final int search_guide_bhsj_txt = 2131427553;
    public static final int search_guide_title = 2131427551;
    public static final int search_img_white_line = 2131427412;
    /**
     * Holds 2131427407, while a layout constant of the same name holds 2130903082.
     */
    public static final int search_input_panel = 2131427407;
    public static final int search_llyout_left = 2131427405;
    public static final int search_rlyout_result = 2131427413;
    public static final int search_rlyout_right = 2131427408;
    public static final int search_root_rlyout = 2131427404;
    public static final int search_txt_number_result = 2131427410;
    public static final int search_txt_title = 2131427409;
    /**
     * The sixteen setting_ entries fill 2131427453 to 2131427468 with no other name between, and
     * each group numbers its linear entry first, then title, then content: setting_quality_linear
     * 2131427453, _title 2131427454, _content 2131427455; setting_update_loading_icon ends the run
     * at 2131427468.
     */
    public static final int setting_notify_timer_content = 2131427458;
    public static final int setting_notify_timer_linear = 2131427456;
    public static final int setting_notify_timer_title = 2131427457;
    public static final int setting_platform_content = 2131427461;
    public static final int setting_platform_linear = 2131427459;
    public static final int setting_platform_title = 2131427460;
    public static final int setting_quality_content = 2131427455;
    public static final int setting_quality_linear = 2131427453;
    public static final int setting_quality_title = 2131427454;
    public static final int setting_show_history_content = 2131427464;
    public static final int setting_show_history_linear = 2131427462;
    public static final int setting_show_history_title = 2131427463;
    public static final int setting_update_content = 2131427467;
    public static final int setting_update_linear = 2131427465;
    public static final int setting_update_loading_icon = 2131427468;
    public static final int setting_update_title = 2131427466;
    /**
     * The seven shafa_cw_ entries fill 2131427491 to 2131427497 in the order title, content,
     * left_arrow, right_arrow, list_linear, loading_view, focus_view.
     */
    public static final int shafa_cw_content = 2131427492;
    public static final int shafa_cw_focus_view = 2131427497;
    public static final int shafa_cw_left_arrow = 2131427493;
    public static final int shafa_cw_list_linear = 2131427495;
    public static final int shafa_cw_loading_view = 2131427496;
    public static final int shafa_cw_right_arrow = 2131427494;
    public static final int shafa_cw_title = 2131427491;
    /**
     * The four shafa_top_10_ entries fill 2131427538 to 2131427541 in the order title, linear,
     * loading_view, focus_view.
     */
    public static final int shafa_top_10_focus_view = 2131427541;
    public static final int shafa_top_10_linear = 2131427539;
    public static final int shafa_top_10_loading_view = 2131427540;
    public static final int shafa_top_10_title = 2131427538;
    public static final int surface = 2131427529;
    public static final int txt_film_details_recommend = 2131427401;
    /**
     * The thirteen umeng_ entries occupy the top of the range, 2131427558 to 2131427570, the
     * umeng_common_ ones below the umeng_update_ ones.
     */
    public static final int umeng_common_notification = 2131427562;
    public static final int umeng_common_notification_controller = 2131427559;
    public static final int umeng_common_progress_bar = 2131427564;
    public static final int umeng_common_progress_text = 2131427558;
    public static final int umeng_common_rich_notification_cancel = 2131427561;
    public static final int umeng_common_rich_notification_continue = 2131427560;
    public static final int umeng_common_title = 2131427563;
    public static final int umeng_update_content = 2131427567;
    public static final int umeng_update_id_cancel = 2131427569;
    public static final int umeng_update_id_close = 2131427566;
    public static final int umeng_update_id_ignore = 2131427570;
    public static final int umeng_update_id_ok = 2131427568;
    public static final int umeng_update_wifi_indicator = 2131427565;
    /**
     * The wheelview_ entries ascend country 2131427498, kind 2131427499, year 2131427500, update
     * 2131427501, sort 2131427502, so their declaration order (country, kind, sort, update, year)
     * is not their numeric order.
     */
    public static final int wheelview_country = 2131427498;
    public static final int wheelview_kind = 2131427499;
    public static final int wheelview_sort = 2131427502;
    public static final int wheelview_update = 2131427501;
    public static final int wheelview_year = 2131427500;
    /**
     * The four xl_ entries declared here run in reverse numeric order, from xl_list_video at
     * 2131427473 down to xl_reloading_panel at 2131427470, with root_xl just below at 2131427469.
     */
    public static final int xl_list_video = 2131427473;
    public static final int xl_login_lyout = 2131427472;
    public static final int xl_panel = 2131427471;
    public static final int xl_reloading_panel = 2131427470;
    /**
     * The xl_video_ entries run poster 2131427542, play_icon 2131427543, name 2131427544, size
     * 2131427545; xl_video_poster also names a drawable constant holding 2130837731.
     */
    public static final int xl_video_name = 2131427544;
    public static final int xl_video_play_icon = 2131427543;
    public static final int xl_video_poster = 2131427542;
    public static final int xl_video_size = 2131427545;
}
