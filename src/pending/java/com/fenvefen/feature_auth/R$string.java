/*
 * Declares a fixed table of 647 public int constants, each binding one identifier to a distinct
 * number so other code can name an entry instead of writing its raw value. The class has no state
 * beyond these constants and no methods, so there is no call order to respect. Fields are listed
 * in ASCII order of their names, and their values rise down the list from 2131886080 for _new to
 * 2131886746 for zen_mode. Every initializer is a literal, so each field is a compile-time
 * constant that the Java compiler copies into any class that reads it.
 */
package com.fenvefen.feature_auth;

/**
 * The class is final and has only a private constructor, so it can be neither subclassed nor
 * instantiated, and its members are reached statically, as in R$string.sign_in. The dollar sign is
 * a legal identifier character, so R$string is an ordinary top-level class name here and must be
 * written exactly so wherever it is imported or qualified.
 */
public final class R$string {
    /**
     * new is a Java keyword and cannot name a field, so this entry is spelled _new, and any lookup
     * by field name must use that spelling. In ASCII the underscore (0x5F) sorts before every
     * lowercase letter (0x61 and up), which puts this name first with the lowest value,
     * 2131886080.
     */
    public static final int _new = 2131886080;
    /**
     * a_draw comes next at 2131886081 because '_' also sorts before 'b', which places it ahead of
     * the abc_ names. A rise of exactly one per line is the usual pattern and is broken only at
     * the skips noted further down.
     */
    public static final int a_draw = 2131886081;
    /**
     * The 27 abc_ names run without a break from 2131886082 here to 2131886108 at
     * abc_toolbar_collapse_description: 2131886108 − 2131886082 + 1 = 27, which matches the count
     * of lines in the run.
     */
    public static final int abc_action_bar_home_description = 2131886082;
    public static final int abc_action_bar_up_description = 2131886083;
    public static final int abc_action_menu_overflow_description = 2131886084;
    public static final int abc_action_mode_done = 2131886085;
    public static final int abc_activity_chooser_view_see_all = 2131886086;
    public static final int abc_activitychooserview_choose_application = 2131886087;
    public static final int abc_capital_off = 2131886088;
    public static final int abc_capital_on = 2131886089;
    public static final int abc_menu_alt_shortcut_label = 2131886090;
    public static final int abc_menu_ctrl_shortcut_label = 2131886091;
    public static final int abc_menu_delete_shortcut_label = 2131886092;
    public static final int abc_menu_enter_shortcut_label = 2131886093;
    public static final int abc_menu_function_shortcut_label = 2131886094;
    public static final int abc_menu_meta_shortcut_label = 2131886095;
    public static final int abc_menu_shift_shortcut_label = 2131886096;
    public static final int abc_menu_space_shortcut_label = 2131886097;
    public static final int abc_menu_sym_shortcut_label = 2131886098;
    public static final int abc_prepend_shortcut_label = 2131886099;
    public static final int abc_search_hint = 2131886100;
    public static final int abc_searchview_description_clear = 2131886101;
    public static final int abc_searchview_description_query = 2131886102;
    public static final int abc_searchview_description_search = 2131886103;
    public static final int abc_searchview_description_submit = 2131886104;
    public static final int abc_searchview_description_voice = 2131886105;
    public static final int abc_shareactionprovider_share_with = 2131886106;
    public static final int abc_shareactionprovider_share_with_application = 2131886107;
    public static final int abc_toolbar_collapse_description = 2131886108;
    /**
     * A name sorts before any longer name that begins with it, so accept takes 2131886109 and
     * accept_draw takes the next value, 2131886110. The same rule orders upgrade_to_pro before
     * upgrade_to_pro_2 further down.
     */
    public static final int accept = 2131886109;
    public static final int accept_draw = 2131886110;
    public static final int adjust_app_token = 2131886111;
    public static final int ai_bot_level = 2131886112;
    public static final int ai_settings = 2131886113;
    public static final int ai_settings_title = 2131886114;
    public static final int all = 2131886115;
    public static final int all_featured = 2131886116;
    /**
     * The field holds only the int shown. No key text is stored in this class, and reading the
     * field yields 2131886117 and nothing else.
     */
    public static final int amplitude_api_key = 2131886117;
    /**
     * These two names keep their uppercase parts, and Java identifiers are case-sensitive, so a
     * lookup by name must match them exactly. android_ sorts before androidx_ because '_' (0x5F)
     * is lower than 'x' (0x78), which gives 2131886118 here and 2131886119 on the next line.
     */
    public static final int android_credentials_TYPE_PASSWORD_CREDENTIAL = 2131886118;
    public static final int androidx_credentials_TYPE_PUBLIC_KEY_CREDENTIAL = 2131886119;
    /**
     * anonymous is 2131886121, two above the 2131886119 on the line before, so no field in this
     * class holds 2131886120. Code that walks these ids must not assume that every number between
     * the first and last value belongs to a field.
     */
    public static final int anonymous = 2131886121;
    public static final int any_bot_will_play = 2131886122;
    public static final int app_name = 2131886123;
    public static final int appbar_scrolling_view_behavior = 2131886124;
    public static final int aqua = 2131886125;
    public static final int are_you_sure_you_want_to_rematch = 2131886126;
    public static final int are_you_sure_you_want_to_resign = 2131886127;
    public static final int arma = 2131886128;
    public static final int arrow = 2131886129;
    public static final int attention = 2131886130;
    public static final int auto = 2131886131;
    public static final int auto_queen = 2131886132;
    public static final int available = 2131886133;
    public static final int back = 2131886134;
    public static final int back_to = 2131886135;
    public static final int back_to_game = 2131886136;
    public static final int back_to_puzzles = 2131886137;
    public static final int basic = 2131886138;
    public static final int become_a_member = 2131886139;
    /**
     * black is 2131886141, while become_a_member on the line before is 2131886139, so 2131886140
     * belongs to no field here. Lookups that move from one id to a neighbour by adding 1 would
     * land on a number with no name in this class.
     */
    public static final int black = 2131886141;
    public static final int black_to_play = 2131886142;
    public static final int blitz = 2131886143;
    public static final int blt = 2131886144;
    public static final int board = 2131886145;
    public static final int board_and_pieces = 2131886146;
    public static final int board_appearance = 2131886147;
    public static final int board_collection = 2131886148;
    public static final int board_designs = 2131886149;
    public static final int bot_settings = 2131886150;
    public static final int bottom_sheet_behavior = 2131886151;
    public static final int bottom_sheet_collapse_description = 2131886152;
    public static final int bottom_sheet_dismiss_description = 2131886153;
    public static final int bottom_sheet_drag_handle_description = 2131886154;
    public static final int bottom_sheet_expand_description = 2131886155;
    public static final int bottomsheet_action_expand_halfway = 2131886156;
    public static final int btz = 2131886157;
    public static final int bubblegum = 2131886158;
    public static final int bullet = 2131886159;
    public static final int call_notification_answer_action = 2131886160;
    public static final int call_notification_answer_video_action = 2131886161;
    public static final int call_notification_decline_action = 2131886162;
    public static final int call_notification_hang_up_action = 2131886163;
    public static final int call_notification_incoming_text = 2131886164;
    public static final int call_notification_ongoing_text = 2131886165;
    public static final int call_notification_screening_text = 2131886166;
    /**
     * Every value in the class is distinct, so comparing two of these ints for equality tells you
     * whether they name the same field. No value is 0 or negative, so a 0 held in an int variable
     * never matches any of them.
     */
    public static final int cancel = 2131886167;
    public static final int cancel_all_requests = 2131886168;
    public static final int cancel_game = 2131886169;
    public static final int cant_offer_draw = 2131886170;
    public static final int cards = 2131886171;
    public static final int challenge_bot_title = 2131886172;
    public static final int character_counter_content_description = 2131886173;
    public static final int character_counter_overflowed_content_description = 2131886174;
    public static final int character_counter_pattern = 2131886175;
    public static final int chat_notifications = 2131886176;
    public static final int cheating_report = 2131886177;
    public static final int check_fide_description = 2131886178;
    public static final int check_fide_status = 2131886179;
    public static final int check_out_other_tournaments = 2131886180;
    public static final int chip_text = 2131886181;
    public static final int choose_opponent = 2131886182;
    public static final int choose_your_plan = 2131886183;
    public static final int claim = 2131886184;
    public static final int classic = 2131886185;
    public static final int clear_text_end_icon_content_description = 2131886186;
    public static final int close_drawer = 2131886187;
    public static final int close_sheet = 2131886188;
    public static final int code = 2131886189;
    public static final int collapsed = 2131886190;
    public static final int com_facebook_device_auth_instructions = 2131886192;
    public static final int com_facebook_image_download_unknown_error = 2131886193;
    public static final int com_facebook_internet_permission_error_message = 2131886194;
    public static final int com_facebook_internet_permission_error_title = 2131886195;
    public static final int com_facebook_like_button_liked = 2131886196;
    public static final int com_facebook_like_button_not_liked = 2131886197;
    public static final int com_facebook_loading = 2131886198;
    public static final int com_facebook_loginview_cancel_action = 2131886199;
    public static final int com_facebook_loginview_log_in_button = 2131886200;
    public static final int com_facebook_loginview_log_in_button_continue = 2131886201;
    public static final int com_facebook_loginview_log_in_button_long = 2131886202;
    public static final int com_facebook_loginview_log_out_action = 2131886203;
    public static final int com_facebook_loginview_log_out_button = 2131886204;
    public static final int com_facebook_loginview_logged_in_as = 2131886205;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131886206;
    public static final int com_facebook_send_button_text = 2131886207;
    public static final int com_facebook_share_button_text = 2131886208;
    public static final int com_facebook_smart_device_instructions = 2131886209;
    public static final int com_facebook_smart_device_instructions_or = 2131886210;
    public static final int com_facebook_smart_login_confirmation_cancel = 2131886211;
    public static final int com_facebook_smart_login_confirmation_continue_as = 2131886212;
    public static final int com_facebook_smart_login_confirmation_title = 2131886213;
    public static final int com_facebook_tooltip_default = 2131886214;
    /**
     * The 15 common_google_play_services_ names run unbroken from 2131886215 to 2131886229:
     * 2131886229 − 2131886215 + 1 = 15.
     */
    public static final int common_google_play_services_enable_button = 2131886215;
    public static final int common_google_play_services_enable_text = 2131886216;
    public static final int common_google_play_services_enable_title = 2131886217;
    public static final int common_google_play_services_install_button = 2131886218;
    public static final int common_google_play_services_install_text = 2131886219;
    public static final int common_google_play_services_install_title = 2131886220;
    public static final int common_google_play_services_notification_channel_name = 2131886221;
    public static final int common_google_play_services_notification_ticker = 2131886222;
    public static final int common_google_play_services_unknown_issue = 2131886223;
    public static final int common_google_play_services_unsupported_text = 2131886224;
    public static final int common_google_play_services_update_button = 2131886225;
    public static final int common_google_play_services_update_text = 2131886226;
    public static final int common_google_play_services_update_title = 2131886227;
    public static final int common_google_play_services_updating_text = 2131886228;
    public static final int common_google_play_services_wear_update_text = 2131886229;
    public static final int common_open_on_phone = 2131886230;
    public static final int common_signin_button_text = 2131886231;
    public static final int common_signin_button_text_long = 2131886232;
    public static final int compare_plans_and_features = 2131886233;
    /**
     * Because these fields are static final ints with literal initializers, a class compiled
     * against them stores the number itself, such as 2131886234 for confirm, and not a reference
     * to the field. Changing a value here does not reach such a class until it is recompiled. The
     * same property lets these names appear as case labels in a switch.
     */
    public static final int confirm = 2131886234;
    public static final int confirm_code_title_format = 2131886235;
    public static final int confirm_password_error = 2131886236;
    public static final int connect_fide_id = 2131886237;
    public static final int connect_or_get_fide_id = 2131886238;
    public static final int connection_found = 2131886239;
    public static final int connection_were_lost = 2131886240;
    public static final int continue_mastering_your_skills = 2131886241;
    /**
     * continue is a Java keyword and cannot name a field, so this entry carries the _word suffix.
     * Its value, 2131886242, follows context at 2131886241 because "cont" matches in both names
     * and 'e' sorts before 'i'.
     */
    public static final int continue_word = 2131886242;
    public static final int copied = 2131886243;
    public static final int count_calories = 2131886244;
    public static final int country = 2131886245;
    public static final int create_account = 2131886246;
    public static final int create_account_button = 2131886247;
    public static final int create_password = 2131886248;
    public static final int create_your_password = 2131886249;
    /**
     * curry is 2131886251 and create_your_password is 2131886249, so 2131886250 has no field in
     * this class.
     */
    public static final int curry = 2131886251;
    public static final int daily = 2131886252;
    public static final int daily_limit_alert_text = 2131886253;
    public static final int date_input_headline = 2131886254;
    public static final int date_input_headline_description = 2131886255;
    public static final int date_input_invalid_for_pattern = 2131886256;
    public static final int date_input_invalid_not_allowed = 2131886257;
    public static final int date_input_invalid_year_range = 2131886258;
    public static final int date_input_label = 2131886259;
    public static final int date_input_no_input_description = 2131886260;
    public static final int date_input_title = 2131886261;
    public static final int date_picker_headline = 2131886262;
    public static final int date_picker_headline_description = 2131886263;
    public static final int date_picker_navigate_to_year_description = 2131886264;
    public static final int date_picker_no_selection_description = 2131886265;
    public static final int date_picker_scroll_to_earlier_years = 2131886266;
    public static final int date_picker_scroll_to_later_years = 2131886267;
    public static final int date_picker_switch_to_calendar_mode = 2131886268;
    public static final int date_picker_switch_to_day_selection = 2131886269;
    public static final int date_picker_switch_to_input_mode = 2131886270;
    public static final int date_picker_switch_to_next_month = 2131886271;
    public static final int date_picker_switch_to_previous_month = 2131886272;
    public static final int date_picker_switch_to_year_selection = 2131886273;
    public static final int date_picker_title = 2131886274;
    public static final int date_picker_today_description = 2131886275;
    public static final int date_picker_year_picker_pane_title = 2131886276;
    public static final int date_range_input_invalid_range_input = 2131886277;
    public static final int date_range_input_title = 2131886278;
    public static final int date_range_picker_day_in_range = 2131886279;
    public static final int date_range_picker_end_headline = 2131886280;
    public static final int date_range_picker_scroll_to_next_month = 2131886281;
    public static final int date_range_picker_scroll_to_previous_month = 2131886282;
    public static final int date_range_picker_start_headline = 2131886283;
    public static final int date_range_picker_title = 2131886284;
    public static final int decline = 2131886285;
    public static final int def_error_message = 2131886286;
    public static final int default_error_message = 2131886287;
    public static final int default_popup_window_title = 2131886288;
    /**
     * Here the rise is three: default_popup_window_title is 2131886288 and detailed_and_unlimited
     * is 2131886291, so both 2131886289 and 2131886290 are held by no field here.
     */
    public static final int detailed_and_unlimited = 2131886291;
    public static final int determine_your_initial_foa_rating = 2131886292;
    public static final int dev_premium_url = 2131886293;
    public static final int dialog = 2131886294;
    public static final int didnt_get_email = 2131886295;
    public static final int discord_link = 2131886296;
    public static final int do_not_show = 2131886297;
    public static final int done = 2131886298;
    public static final int download_pgn = 2131886299;
    public static final int downloadable_participation_certificates = 2131886300;
    public static final int draw = 2131886301;
    public static final int draw_end = 2131886302;
    public static final int draw_tree_repetitions = 2131886303;
    public static final int dropdown_menu = 2131886304;
    public static final int edit = 2131886305;
    public static final int edit_bio_link = 2131886306;
    public static final int email = 2131886307;
    public static final int email_input_error = 2131886308;
    /**
     * email_not_found is 2131886310 and email_input_error is 2131886308, so 2131886309 has no
     * field in this class.
     */
    public static final int email_not_found = 2131886310;
    public static final int end_bot_for = 2131886311;
    public static final int end_bot_wcr = 2131886312;
    public static final int end_human_fr = 2131886313;
    public static final int end_not_rated = 2131886314;
    public static final int ended = 2131886315;
    public static final int enough = 2131886316;
    public static final int enter_data = 2131886317;
    public static final int enter_new_password_msg = 2131886318;
    public static final int enter_password_msg = 2131886319;
    public static final int error = 2131886320;
    public static final int error_icon_content_description = 2131886321;
    public static final int expanded = 2131886322;
    public static final int exposed_dropdown_menu_content_description = 2131886323;
    public static final int fab_transformation_scrim_behavior = 2131886324;
    public static final int fab_transformation_sheet_behavior = 2131886325;
    /**
     * Like every field here, this holds only an int, 2131886326; no token text is kept in the
     * class.
     */
    public static final int facebook_app_id = 2131886326;
    public static final int facebook_client_token = 2131886327;
    public static final int facebook_link = 2131886328;
    public static final int fb_login_protocol_scheme = 2131886329;
    public static final int featured_tournaments = 2131886330;
    public static final int fide_approved_anti_cheating_suite = 2131886331;
    public static final int fide_id_and_fide_com_profile = 2131886332;
    public static final int fide_online_arena = 2131886333;
    public static final int fide_online_arena_rated_games = 2131886334;
    public static final int fide_online_arena_rated_tournaments = 2131886335;
    public static final int fide_over_the_board = 2131886336;
    public static final int fide_rated = 2131886337;
    public static final int fide_rated_msg = 2131886338;
    public static final int fide_recognized_arena_titles = 2131886339;
    public static final int fide_recognized_online_rating = 2131886340;
    public static final int field_required_error = 2131886341;
    public static final int fight_for_fide_arena_format = 2131886342;
    public static final int find_opponent = 2131886343;
    public static final int five_per_day = 2131886344;
    public static final int flip_board = 2131886345;
    public static final int foa_rated = 2131886346;
    public static final int foa_rating = 2131886347;
    public static final int foa_rating_points = 2131886348;
    public static final int forgot_password_q = 2131886349;
    public static final int free = 2131886350;
    public static final int free_cancellation = 2131886351;
    public static final int free_descr = 2131886352;
    public static final int free_description = 2131886353;
    public static final int friend_link_msg = 2131886354;
    public static final int full = 2131886355;
    public static final int full_masterclass_collection = 2131886356;
    public static final int full_name = 2131886357;
    public static final int game = 2131886358;
    public static final int game_analysis = 2131886359;
    public static final int game_analysis_and_key_moments = 2131886360;
    public static final int game_archive_and_pgn_download = 2131886361;
    public static final int game_settings = 2131886362;
    public static final int game_was_cancelled = 2131886363;
    public static final int game_with_bot_description = 2131886364;
    public static final int games_preference = 2131886365;
    /**
     * get_foa_rating is 2131886367 and games_preference is 2131886365, so 2131886366 is unused by
     * any field here.
     */
    public static final int get_foa_rating = 2131886367;
    public static final int get_new_version_from_google_play = 2131886368;
    public static final int get_pro_account = 2131886369;
    public static final int go_to_game = 2131886370;
    /**
     * go_to_game is 2131886370 and google_auth_client_id is 2131886373, so 2131886371 and
     * 2131886372 have no field here. google_auth_client_id_dev follows directly at 2131886374
     * because it extends this name.
     */
    public static final int google_auth_client_id = 2131886373;
    public static final int google_auth_client_id_dev = 2131886374;
    /**
     * have_account is 2131886377, three above 2131886374 on the line before, so 2131886375 and
     * 2131886376 belong to no field in this class.
     */
    public static final int have_account = 2131886377;
    public static final int help = 2131886378;
    public static final int help_link = 2131886379;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886380;
    public static final int highlight = 2131886381;
    public static final int hint = 2131886382;
    public static final int hipster = 2131886383;
    public static final int hold = 2131886384;
    public static final int how_to_delete_account = 2131886385;
    public static final int how_to_delete_link = 2131886386;
    public static final int icon_content_description = 2131886387;
    public static final int in_progress = 2131886388;
    public static final int indeterminate = 2131886389;
    public static final int instagram_link = 2131886390;
    public static final int internal_rated_msg = 2131886391;
    public static final int internal_rating = 2131886392;
    public static final int internal_rating_delta = 2131886393;
    public static final int invalid_code = 2131886394;
    public static final int invite_friend = 2131886395;
    public static final int it_interesting_game = 2131886396;
    public static final int item_view_role_description = 2131886397;
    public static final int join = 2131886398;
    public static final int join_chess_arena = 2131886399;
    public static final int join_fide_rated_tournaments = 2131886400;
    public static final int join_us = 2131886401;
    public static final int keep_trying = 2131886402;
    public static final int label = 2131886403;
    public static final int last_move = 2131886404;
    public static final int learning = 2131886405;
    public static final int leave = 2131886406;
    public static final int leave_tournament = 2131886407;
    public static final int leave_tournament_subtitle = 2131886408;
    public static final int left_tournament = 2131886409;
    public static final int legal_move = 2131886410;
    /**
     * lemonTree mixes case where every neighbouring name uses lowercase and underscores, so a
     * by-name lookup must write the capital T. It sits between legal_move and let_play because 'g'
     * < 'm' < 't' at the third letter.
     */
    public static final int lemonTree = 2131886411;
    public static final int let_play = 2131886412;
    public static final int link_fide_id = 2131886413;
    public static final int live = 2131886414;
    public static final int live_masterclass_sessions = 2131886415;
    public static final int lobby = 2131886416;
    public static final int looking_for_opponent = 2131886417;
    public static final int lost_connection = 2131886418;
    public static final int lost_game = 2131886419;
    /**
     * The digit '3' (0x33) sorts before every letter, so the m3_ names come ahead of
     * make_move_to_offer. The 15 of them take 2131886420 through 2131886434 without a break.
     */
    public static final int m3_ref_typeface_brand_medium = 2131886420;
    public static final int m3_ref_typeface_brand_regular = 2131886421;
    public static final int m3_ref_typeface_plain_medium = 2131886422;
    public static final int m3_ref_typeface_plain_regular = 2131886423;
    public static final int m3_sys_motion_easing_emphasized = 2131886424;
    public static final int m3_sys_motion_easing_emphasized_accelerate = 2131886425;
    public static final int m3_sys_motion_easing_emphasized_decelerate = 2131886426;
    public static final int m3_sys_motion_easing_emphasized_path_data = 2131886427;
    public static final int m3_sys_motion_easing_legacy = 2131886428;
    public static final int m3_sys_motion_easing_legacy_accelerate = 2131886429;
    public static final int m3_sys_motion_easing_legacy_decelerate = 2131886430;
    public static final int m3_sys_motion_easing_linear = 2131886431;
    public static final int m3_sys_motion_easing_standard = 2131886432;
    public static final int m3_sys_motion_easing_standard_accelerate = 2131886433;
    public static final int m3_sys_motion_easing_standard_decelerate = 2131886434;
    public static final int make_move_to_offer = 2131886435;
    public static final int manage_subscription = 2131886436;
    public static final int marble = 2131886437;
    public static final int master_conditions = 2131886438;
    public static final int match_not_found = 2131886439;
    public static final int match_not_found_description = 2131886440;
    public static final int material_clock_display_divider = 2131886441;
    public static final int material_clock_toggle_content_description = 2131886442;
    public static final int material_hour_selection = 2131886443;
    public static final int material_hour_suffix = 2131886444;
    public static final int material_minute_selection = 2131886445;
    public static final int material_minute_suffix = 2131886446;
    public static final int material_motion_easing_accelerated = 2131886447;
    public static final int material_motion_easing_decelerated = 2131886448;
    public static final int material_motion_easing_emphasized = 2131886449;
    public static final int material_motion_easing_linear = 2131886450;
    public static final int material_motion_easing_standard = 2131886451;
    public static final int material_slider_range_end = 2131886452;
    public static final int material_slider_range_start = 2131886453;
    public static final int material_timepicker_am = 2131886454;
    public static final int material_timepicker_clock_mode_description = 2131886455;
    public static final int material_timepicker_hour = 2131886456;
    public static final int material_timepicker_minute = 2131886457;
    public static final int material_timepicker_pm = 2131886458;
    public static final int material_timepicker_select_time = 2131886459;
    public static final int material_timepicker_text_input_mode_description = 2131886460;
    public static final int me = 2131886461;
    public static final int members_with_pro = 2131886462;
    public static final int monthly = 2131886463;
    public static final int moves = 2131886464;
    /**
     * mtrl_ sorts before much_more because 't' is lower than 'u' at the second letter. The 36
     * mtrl_ names take 2131886465 through 2131886500 without a break.
     */
    public static final int mtrl_badge_numberless_content_description = 2131886465;
    public static final int mtrl_chip_close_icon_content_description = 2131886466;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131886467;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131886468;
    public static final int mtrl_picker_a11y_next_month = 2131886469;
    public static final int mtrl_picker_a11y_prev_month = 2131886470;
    public static final int mtrl_picker_announce_current_selection = 2131886471;
    public static final int mtrl_picker_cancel = 2131886472;
    public static final int mtrl_picker_confirm = 2131886473;
    public static final int mtrl_picker_date_header_selected = 2131886474;
    public static final int mtrl_picker_date_header_title = 2131886475;
    public static final int mtrl_picker_date_header_unselected = 2131886476;
    public static final int mtrl_picker_day_of_week_column_header = 2131886477;
    public static final int mtrl_picker_invalid_format = 2131886478;
    public static final int mtrl_picker_invalid_format_example = 2131886479;
    public static final int mtrl_picker_invalid_format_use = 2131886480;
    public static final int mtrl_picker_invalid_range = 2131886481;
    public static final int mtrl_picker_navigate_to_year_description = 2131886482;
    public static final int mtrl_picker_out_of_range = 2131886483;
    public static final int mtrl_picker_range_header_only_end_selected = 2131886484;
    public static final int mtrl_picker_range_header_only_start_selected = 2131886485;
    public static final int mtrl_picker_range_header_selected = 2131886486;
    public static final int mtrl_picker_range_header_title = 2131886487;
    public static final int mtrl_picker_range_header_unselected = 2131886488;
    public static final int mtrl_picker_save = 2131886489;
    public static final int mtrl_picker_text_input_date_hint = 2131886490;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131886491;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131886492;
    public static final int mtrl_picker_text_input_day_abbr = 2131886493;
    public static final int mtrl_picker_text_input_month_abbr = 2131886494;
    public static final int mtrl_picker_text_input_year_abbr = 2131886495;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886496;
    public static final int mtrl_picker_toggle_to_day_selection = 2131886497;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131886498;
    public static final int mtrl_picker_toggle_to_year_selection = 2131886499;
    public static final int mtrl_timepicker_confirm = 2131886500;
    public static final int much_more = 2131886501;
    public static final int multiboard = 2131886502;
    public static final int my_piece = 2131886503;
    public static final int national_board_designs = 2131886504;
    public static final int navigation_menu = 2131886505;
    public static final int need_account = 2131886506;
    public static final int need_premium = 2131886507;
    public static final int new_account = 2131886508;
    public static final int new_control = 2131886509;
    public static final int new_rating = 2131886510;
    public static final int new_user_q = 2131886511;
    public static final int next = 2131886512;
    public static final int next_puzzle = 2131886513;
    public static final int no = 2131886514;
    public static final int no_one = 2131886515;
    public static final int no_opponent_found = 2131886516;
    public static final int non_rated = 2131886517;
    public static final int non_rated_msg = 2131886518;
    public static final int not_eligible_for_the_tournament = 2131886519;
    public static final int not_selected = 2131886520;
    public static final int oauth_redirect_uri = 2131886521;
    public static final int off = 2131886522;
    public static final int offer_draw = 2131886523;
    public static final int officially_complete = 2131886524;
    public static final int offline = 2131886525;
    public static final int offline_info_title = 2131886526;
    public static final int ok = 2131886527;
    public static final int on = 2131886528;
    public static final int once_again = 2131886529;
    public static final int one_move_from_foa = 2131886530;
    public static final int one_move_from_foa_description = 2131886531;
    public static final int only_advantage = 2131886532;
    public static final int open_email_app = 2131886533;
    public static final int opponent_has_left = 2131886534;
    public static final int opponent_lost_connection = 2131886535;
    public static final int opponent_wants_rematch = 2131886536;
    public static final int or_sign_in_with = 2131886537;
    public static final int password = 2131886538;
    public static final int password_must_has_number_and_letter = 2131886539;
    public static final int password_must_over_8_chars = 2131886540;
    public static final int password_reset_success = 2131886541;
    public static final int password_toggle_content_description = 2131886542;
    public static final int path_password_eye = 2131886543;
    public static final int path_password_eye_mask_strike_through = 2131886544;
    public static final int path_password_eye_mask_visible = 2131886545;
    public static final int path_password_strike_through = 2131886546;
    public static final int philippines = 2131886547;
    public static final int pieces = 2131886548;
    public static final int place = 2131886549;
    public static final int place_so_far = 2131886550;
    public static final int play = 2131886551;
    public static final int play_as_guest = 2131886552;
    public static final int play_computer = 2131886553;
    public static final int play_fide_rated_games = 2131886554;
    public static final int play_store_link = 2131886555;
    public static final int players_ranking = 2131886556;
    public static final int please_fill_up_account = 2131886557;
    public static final int please_reconnect = 2131886558;
    public static final int point_count = 2131886559;
    public static final int points = 2131886560;
    public static final int preferences = 2131886561;
    public static final int premium_set = 2131886562;
    public static final int premium_url = 2131886563;
    public static final int premove = 2131886564;
    public static final int preparing_link_for_game_with_friend = 2131886565;
    public static final int privacy_policy = 2131886566;
    public static final int prize_fund = 2131886567;
    public static final int pro = 2131886568;
    public static final int profile = 2131886569;
    public static final int progress = 2131886570;
    /**
     * puzzle is 2131886572 and progress is 2131886570, so 2131886571 has no field here.
     */
    public static final int puzzle = 2131886572;
    /**
     * puzzle_limit_alert_title is 2131886574, two above puzzle, so 2131886573 also belongs to no
     * field in this class.
     */
    public static final int puzzle_limit_alert_title = 2131886574;
    public static final int puzzles = 2131886575;
    /**
     * qualify_for_fide_arena_format is 2131886577 and puzzles is 2131886575, so 2131886576 is not
     * held by any field here.
     */
    public static final int qualify_for_fide_arena_format = 2131886577;
    public static final int quick_match_settings = 2131886578;
    public static final int random = 2131886579;
    public static final int range_end = 2131886580;
    public static final int range_start = 2131886581;
    public static final int rapid = 2131886582;
    public static final int rated = 2131886583;
    public static final int rated_puzzle = 2131886584;
    public static final int rated_puzzles = 2131886585;
    public static final int rated_puzzles_description = 2131886586;
    /**
     * rating_gain_format is 2131886588 and rated_puzzles_description is 2131886586, so 2131886587
     * has no field in this class. rated_ precedes rating_ because 'e' sorts before 'i' at the
     * fifth letter.
     */
    public static final int rating_gain_format = 2131886588;
    public static final int rating_points = 2131886589;
    public static final int ratings = 2131886590;
    public static final int ratings_classic = 2131886591;
    public static final int ratings_daily = 2131886592;
    public static final int read_more = 2131886593;
    public static final int receive_letters_msg = 2131886594;
    public static final int receive_updates = 2131886595;
    public static final int reconnecting = 2131886596;
    public static final int recover = 2131886597;
    public static final int register_button_text = 2131886598;
    public static final int register_for_play = 2131886599;
    public static final int registration_title = 2131886600;
    public static final int rejected_draw = 2131886601;
    public static final int rematch = 2131886602;
    public static final int rematch_offer_format = 2131886603;
    public static final int report_bug = 2131886604;
    public static final int report_bug_url = 2131886605;
    public static final int resend_code = 2131886606;
    public static final int resend_code_format = 2131886607;
    public static final int reset_pass_email_msg = 2131886608;
    public static final int reset_password = 2131886609;
    public static final int resign = 2131886610;
    public static final int resigned_format = 2131886611;
    public static final int restore_purchase = 2131886612;
    public static final int retry = 2131886613;
    public static final int return_to_tournament = 2131886614;
    public static final int rival_has_left_message = 2131886615;
    public static final int rival_has_left_title_format = 2131886616;
    public static final int round_in_progress = 2131886617;
    public static final int rounds = 2131886618;
    public static final int rpd = 2131886619;
    public static final int save_settings = 2131886620;
    public static final int search_bar_search = 2131886621;
    public static final int search_menu_title = 2131886622;
    public static final int second_step = 2131886623;
    public static final int seconds_to_reconnect_me = 2131886624;
    public static final int seconds_to_reconnect_op = 2131886625;
    public static final int see_all_details = 2131886626;
    public static final int select_time_control = 2131886627;
    public static final int selected = 2131886628;
    public static final int send_again = 2131886629;
    public static final int settings = 2131886630;
    public static final int settings_will_be_saved = 2131886631;
    public static final int share_game = 2131886632;
    /**
     * show_boards_count is 2131886634 and share_game is 2131886632, so 2131886633 is held by no
     * field here.
     */
    public static final int show_boards_count = 2131886634;
    public static final int show_less = 2131886635;
    public static final int show_more = 2131886636;
    public static final int show_players_count = 2131886637;
    public static final int show_with_dots = 2131886638;
    public static final int sign_in = 2131886639;
    public static final int sign_in_go = 2131886640;
    public static final int sign_in_with = 2131886641;
    public static final int sign_in_with_email = 2131886642;
    public static final int sign_in_with_facebook = 2131886643;
    public static final int sign_in_with_google = 2131886644;
    public static final int sign_out = 2131886645;
    public static final int sign_out_confirm_message = 2131886646;
    public static final int sign_up = 2131886647;
    public static final int sign_up_to_analyze_download = 2131886648;
    /**
     * single_game is 2131886650 and sign_up_to_analyze_download is 2131886648, so 2131886649
     * belongs to no field in this class.
     */
    public static final int single_game = 2131886650;
    public static final int smart_picks = 2131886651;
    public static final int snackbar_dismiss = 2131886652;
    /**
     * solve_rated_puzzles is 2131886654 and snackbar_dismiss is 2131886652, so 2131886653 has no
     * field here.
     */
    public static final int solve_rated_puzzles = 2131886654;
    public static final int solved = 2131886655;
    public static final int sounds = 2131886656;
    public static final int standard = 2131886657;
    public static final int status_bar_notification_info_overflow = 2131886658;
    public static final int suggestions_available = 2131886659;
    public static final int swiss_pairing = 2131886660;
    public static final int swiss_round_opponent_unavailable = 2131886661;
    public static final int switch_role = 2131886662;
    public static final int tab = 2131886663;
    public static final int take_break = 2131886664;
    public static final int tap_to_start_game = 2131886665;
    public static final int template_percent = 2131886666;
    public static final int terms_and_conditions = 2131886667;
    public static final int text_notation = 2131886668;
    public static final int textbook = 2131886669;
    public static final int third_step = 2131886670;
    /**
     * three_per_day is 2131886672 and third_step is 2131886670, so 2131886671 is not held by any
     * field here. third precedes three because 'i' sorts before 'r'.
     */
    public static final int three_per_day = 2131886672;
    public static final int tiktok_link = 2131886673;
    public static final int time_control = 2131886674;
    /**
     * The 12 time_picker_ names run unbroken from 2131886675 to 2131886686: 2131886686 −
     * 2131886675 + 1 = 12.
     */
    public static final int time_picker_am = 2131886675;
    public static final int time_picker_hour = 2131886676;
    public static final int time_picker_hour_24h_suffix = 2131886677;
    public static final int time_picker_hour_selection = 2131886678;
    public static final int time_picker_hour_suffix = 2131886679;
    public static final int time_picker_hour_text_field = 2131886680;
    public static final int time_picker_minute = 2131886681;
    public static final int time_picker_minute_selection = 2131886682;
    public static final int time_picker_minute_suffix = 2131886683;
    public static final int time_picker_minute_text_field = 2131886684;
    public static final int time_picker_period_toggle_description = 2131886685;
    public static final int time_picker_pm = 2131886686;
    public static final int to_change_account = 2131886687;
    public static final int tooltip_long_press_label = 2131886688;
    public static final int tooltip_pane_description = 2131886689;
    public static final int tournament_ranking = 2131886690;
    public static final int tournaments = 2131886691;
    public static final int tournaments_format = 2131886692;
    public static final int try_again = 2131886693;
    public static final int try_rated = 2131886694;
    public static final int try_rated_puzzle = 2131886695;
    public static final int trying_to_reconnect = 2131886696;
    public static final int unlimited = 2131886697;
    public static final int update_profile = 2131886698;
    public static final int update_your_application = 2131886699;
    public static final int updating_to_the_latest_version = 2131886700;
    public static final int upgrade_button_text = 2131886701;
    public static final int upgrade_now = 2131886702;
    public static final int upgrade_title = 2131886703;
    public static final int upgrade_to_pro = 2131886704;
    public static final int upgrade_to_pro_2 = 2131886705;
    public static final int verify_email = 2131886706;
    public static final int verify_email_description = 2131886707;
    public static final int view_game_requests = 2131886708;
    public static final int visit_support_page = 2131886709;
    public static final int waiting_for_connection = 2131886710;
    public static final int waiting_for_format = 2131886711;
    public static final int waiting_for_friend = 2131886712;
    public static final int waiting_for_opponent = 2131886713;
    public static final int waiting_now_format = 2131886714;
    public static final int waiting_opponent = 2131886715;
    public static final int waiting_right_now = 2131886716;
    public static final int web_only = 2131886717;
    public static final int white = 2131886718;
    public static final int white_to_play = 2131886719;
    public static final int winner_place = 2131886720;
    public static final int winners = 2131886721;
    public static final int world_chess = 2131886722;
    public static final int world_chess_puzzle_rating = 2131886723;
    public static final int world_chess_rated_games = 2131886724;
    public static final int world_chess_rated_puzzles = 2131886725;
    public static final int world_chess_rated_tournaments = 2131886726;
    public static final int world_chess_rating = 2131886727;
    public static final int wrong_move = 2131886728;
    public static final int x_link = 2131886729;
    public static final int yearly = 2131886730;
    public static final int years_format = 2131886731;
    public static final int yes = 2131886732;
    public static final int you_agree_to_our = 2131886733;
    public static final int you_are_on_fire = 2131886734;
    public static final int you_lost = 2131886735;
    public static final int you_lost_on_time = 2131886736;
    public static final int you_offered_draw = 2131886737;
    public static final int you_rating_is_over_format = 2131886738;
    public static final int you_resigned = 2131886739;
    public static final int you_signed_in_another_device = 2131886740;
    public static final int you_surpassed_in_format = 2131886741;
    public static final int you_won = 2131886742;
    public static final int you_won_on_time = 2131886743;
    public static final int your_puzzle_rating = 2131886744;
    public static final int youtube_link = 2131886745;
    /**
     * zen_mode has the highest value, 2131886746. The range from 2131886080 spans 2131886746 −
     * 2131886080 + 1 = 667 numbers, and 647 fields fill all but the 20 skips flagged above. The
     * top value is still 2147483647 − 2131886746 = 15596901 below Integer.MAX_VALUE.
     */
    public static final int zen_mode = 2131886746;

    /**
     * As the only constructor, and private, it blocks new R$string() anywhere outside the class.
     * Nothing inside calls it, so no instance is ever created, and every use of R$string goes
     * through its static fields.
     */
    private R$string() {
    }
}
