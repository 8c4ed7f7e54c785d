/*
 * Maps forty-six layout names to int identifiers from 2130903040 to 2130903085 that rise by one
 * per declaration, so the constant at zero-based position n holds 2130903040 + n; for example
 * activity_search, at position 5, holds 2130903045. The values are compile-time constants, inlined
 * into reading classes when those classes compile.
 */
package com.ixmefen.tv;

public final class R$layout {
    public static final int act_channel_play = 2130903040;
    public static final int act_home = 2130903041;
    public static final int act_play = 2130903042;
    public static final int act_web_play = 2130903043;
    public static final int activity_film_details = 2130903044;
    public static final int activity_search = 2130903045;
    public static final int channel_fragment_gridview_btn = 2130903046;
    public static final int custom_view = 2130903047;
    public static final int custom_view_icon = 2130903048;
    public static final int film_details_details_dlg = 2130903049;
    public static final int film_details_loading = 2130903050;
    public static final int film_details_platform_dlg = 2130903051;
    public static final int film_details_recommend_poster = 2130903052;
    public static final int film_details_xuanji_button_grid = 2130903053;
    public static final int film_details_xuanji_dlg = 2130903054;
    public static final int film_details_xuanji_dlg_tab_btn = 2130903055;
    public static final int fragment_local_play = 2130903056;
    public static final int fragment_setting_view = 2130903057;
    public static final int fragment_xun_lei = 2130903058;
    public static final int home_page_collection_update_tips = 2130903059;
    public static final int home_page_left_list_button = 2130903060;
    public static final int layout_channel_fragment = 2130903061;
    public static final int layout_channel_play_episode_tips_bottom = 2130903062;
    public static final int layout_channel_play_episode_tips_top = 2130903063;
    public static final int layout_cw_act = 2130903064;
    public static final int layout_data_selector = 2130903065;
    public static final int layout_history_title_linear = 2130903066;
    public static final int layout_home_grid_view_item = 2130903067;
    public static final int layout_home_history_view_item = 2130903068;
    public static final int layout_home_new_commend_view_item = 2130903069;
    public static final int layout_home_selection_dialog_view = 2130903070;
    public static final int layout_loading = 2130903071;
    public static final int layout_local_player = 2130903072;
    public static final int layout_media_menu = 2130903073;
    public static final int layout_media_palyer_progress = 2130903074;
    public static final int layout_play_list_item = 2130903075;
    public static final int layout_relative_entry_tips_top = 2130903076;
    public static final int layout_top_10_act = 2130903077;
    public static final int layout_xl_video_list_item = 2130903078;
    public static final int search_filter_button_grid = 2130903079;
    public static final int search_filter_dlg = 2130903080;
    public static final int search_guide = 2130903081;
    /**
     * Holds 2130903082, while an id constant of the same name holds 2131427407.
     */
    public static final int search_input_panel = 2130903082;
    public static final int umeng_common_download_notification = 2130903083;
    public static final int umeng_update_dialog = 2130903084;
    public static final int view_sound_seekbar = 2130903085;
}
