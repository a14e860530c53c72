/*
 * Gives each of 667 entry names a fixed int id, so other code can name an entry in a lookup such
 * as Resources.getString without writing out the number. The values start at 0x7f120000 and rise
 * by exactly one per field to 0x7f12029a, in the same order as the names sorted by character code,
 * so every id is distinct and a name's position fixes its number. There are no methods and no
 * mutable state: callers only read the constants, and nothing has to be called first. Each field
 * is a constant variable in the Java sense, so code that uses one holds its own copy of the
 * number. Adding, removing or renaming an entry therefore renumbers everything after it, and every
 * user must be rebuilt together with this class.
 */
package com.fenvefen;

/**
 * Declared final, with only static members and a private constructor, so it works purely as a
 * namespace for the ids. All ids share the high half 0x7f12 and differ only in the low 16 bits.
 * For any field, value minus 0x7f120000 gives its zero-based position in the list. Because the
 * numbers are consecutive and unique, they can be used as case labels in one switch without
 * clashing.
 */
public final class R$string {
  /**
   * Index 0, the first slot. A bare name `new` is a reserved word in Java and cannot be a field
   * name. The leading underscore (code point 0x5F) sorts below every lowercase letter, which puts
   * this name ahead of a_draw. Renaming it so that it starts with a letter would move it further
   * down and shift by one the id of every name it passes.
   */
  public static final int _new = 0x7f120000;

  /**
   * Worked example: 0x7f120001 minus 0x7f120000 is 1, so this is the second field. In decimal
   * 0x7f120000 is 2131886080, so this id prints as 2131886081, which helps when an id appears in a
   * log as a plain number. "a_" sorts before "abc" because the underscore (0x5F) is below 'b'
   * (0x62).
   */
  public static final int a_draw = 0x7f120001;

  /**
   * The 27 names with the abc_ prefix sit together at 0x7f120002 through 0x7f12001c only because
   * sorting places a shared prefix side by side. Nothing in the code ties them together as a
   * group, so a name added with another prefix that sorts between two of them would split the run.
   */
  public static final int abc_action_bar_home_description = 0x7f120002;

  public static final int abc_action_bar_up_description = 0x7f120003;

  public static final int abc_action_menu_overflow_description = 0x7f120004;

  public static final int abc_action_mode_done = 0x7f120005;

  public static final int abc_activity_chooser_view_see_all = 0x7f120006;

  public static final int abc_activitychooserview_choose_application = 0x7f120007;

  public static final int abc_capital_off = 0x7f120008;

  public static final int abc_capital_on = 0x7f120009;

  public static final int abc_menu_alt_shortcut_label = 0x7f12000a;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f12000b;

  public static final int abc_menu_delete_shortcut_label = 0x7f12000c;

  public static final int abc_menu_enter_shortcut_label = 0x7f12000d;

  public static final int abc_menu_function_shortcut_label = 0x7f12000e;

  public static final int abc_menu_meta_shortcut_label = 0x7f12000f;

  public static final int abc_menu_shift_shortcut_label = 0x7f120010;

  public static final int abc_menu_space_shortcut_label = 0x7f120011;

  public static final int abc_menu_sym_shortcut_label = 0x7f120012;

  public static final int abc_prepend_shortcut_label = 0x7f120013;

  public static final int abc_search_hint = 0x7f120014;

  public static final int abc_searchview_description_clear = 0x7f120015;

  public static final int abc_searchview_description_query = 0x7f120016;

  public static final int abc_searchview_description_search = 0x7f120017;

  public static final int abc_searchview_description_submit = 0x7f120018;

  public static final int abc_searchview_description_voice = 0x7f120019;

  public static final int abc_shareactionprovider_share_with = 0x7f12001a;

  public static final int abc_shareactionprovider_share_with_application = 0x7f12001b;

  public static final int abc_toolbar_collapse_description = 0x7f12001c;

  /**
   * Index 0x1d, which is 29. accept_draw follows directly at 0x1e because, when one name is a
   * prefix of another, the shorter one sorts first. The same rule places draw before draw_end and
   * puzzle before puzzles.
   */
  public static final int accept = 0x7f12001d;

  public static final int accept_draw = 0x7f12001e;

  public static final int adjust_app_token = 0x7f12001f;

  public static final int ai_bot_level = 0x7f120020;

  public static final int ai_settings = 0x7f120021;

  public static final int ai_settings_title = 0x7f120022;

  public static final int all = 0x7f120023;

  public static final int all_featured = 0x7f120024;

  public static final int amplitude_api_key = 0x7f120025;

  /**
   * This name and the androidx_ one that follows it differ at the eighth character, where '_'
   * (0x5F) is below 'x' (0x78). That puts this one at 0x26 and the androidx_ names at 0x27 and
   * 0x28. The uppercase letters later in the name play no part in the order, because the
   * comparison is already settled earlier.
   */
  public static final int android_credentials_TYPE_PASSWORD_CREDENTIAL = 0x7f120026;

  public static final int androidx_credentials_TYPE_PUBLIC_KEY_CREDENTIAL = 0x7f120027;

  public static final int androidx_startup = 0x7f120028;

  public static final int anonymous = 0x7f120029;

  public static final int any_bot_will_play = 0x7f12002a;

  /**
   * Worked index: 0x2b is 43, so 43 fields come before this one. Adding any name that sorts before
   * app_name would raise this id to 0x7f12002c, and any code still holding the old number would
   * then refer to appbar_scrolling_view_behavior instead.
   */
  public static final int app_name = 0x7f12002b;

  public static final int appbar_scrolling_view_behavior = 0x7f12002c;

  public static final int aqua = 0x7f12002d;

  public static final int are_you_sure_you_want_to_rematch = 0x7f12002e;

  public static final int are_you_sure_you_want_to_resign = 0x7f12002f;

  public static final int arma = 0x7f120030;

  public static final int arrow = 0x7f120031;

  public static final int attention = 0x7f120032;

  public static final int auto = 0x7f120033;

  public static final int auto_queen = 0x7f120034;

  public static final int available = 0x7f120035;

  public static final int back = 0x7f120036;

  public static final int back_to = 0x7f120037;

  public static final int back_to_game = 0x7f120038;

  public static final int back_to_puzzles = 0x7f120039;

  public static final int basic = 0x7f12003a;

  public static final int become_a_member = 0x7f12003b;

  public static final int best_in_puzzles = 0x7f12003c;

  public static final int black = 0x7f12003d;

  public static final int black_to_play = 0x7f12003e;

  public static final int blitz = 0x7f12003f;

  public static final int blt = 0x7f120040;

  public static final int board = 0x7f120041;

  public static final int board_and_pieces = 0x7f120042;

  public static final int board_appearance = 0x7f120043;

  public static final int board_collection = 0x7f120044;

  public static final int board_designs = 0x7f120045;

  public static final int bot_settings = 0x7f120046;

  /**
   * Five bottom_sheet_ names occupy 0x47 through 0x4b. bottomsheet_action_expand_halfway comes
   * right after them at 0x4c because '_' (0x5F) sorts below 's' (0x73). Names that look alike
   * except for an underscore can end up next to each other while still belonging to different
   * prefixes.
   */
  public static final int bottom_sheet_behavior = 0x7f120047;

  public static final int bottom_sheet_collapse_description = 0x7f120048;

  public static final int bottom_sheet_dismiss_description = 0x7f120049;

  public static final int bottom_sheet_drag_handle_description = 0x7f12004a;

  public static final int bottom_sheet_expand_description = 0x7f12004b;

  public static final int bottomsheet_action_expand_halfway = 0x7f12004c;

  public static final int btz = 0x7f12004d;

  public static final int bubblegum = 0x7f12004e;

  public static final int bullet = 0x7f12004f;

  /**
   * Seven names with this prefix take 0x50 through 0x56. They are followed by cancel at 0x57,
   * since 'a' sorts below 'l' at the second letter.
   */
  public static final int call_notification_answer_action = 0x7f120050;

  public static final int call_notification_answer_video_action = 0x7f120051;

  public static final int call_notification_decline_action = 0x7f120052;

  public static final int call_notification_hang_up_action = 0x7f120053;

  public static final int call_notification_incoming_text = 0x7f120054;

  public static final int call_notification_ongoing_text = 0x7f120055;

  public static final int call_notification_screening_text = 0x7f120056;

  /**
   * Order within this run: cancel, cancel_all_requests and cancel_game come first, then
   * cant_offer_draw. "cance" and "cant" first differ at the fourth letter, where 'c' is below 't'.
   */
  public static final int cancel = 0x7f120057;

  public static final int cancel_all_requests = 0x7f120058;

  public static final int cancel_game = 0x7f120059;

  public static final int cant_offer_draw = 0x7f12005a;

  public static final int cards = 0x7f12005b;

  public static final int challenge_bot_title = 0x7f12005c;

  public static final int character_counter_content_description = 0x7f12005d;

  public static final int character_counter_overflowed_content_description = 0x7f12005e;

  public static final int character_counter_pattern = 0x7f12005f;

  public static final int chat_notifications = 0x7f120060;

  public static final int cheating_report = 0x7f120061;

  public static final int check_fide_description = 0x7f120062;

  public static final int check_fide_status = 0x7f120063;

  public static final int check_out_other_tournaments = 0x7f120064;

  public static final int chip_text = 0x7f120065;

  public static final int choose_opponent = 0x7f120066;

  public static final int choose_your_plan = 0x7f120067;

  public static final int claim = 0x7f120068;

  public static final int classic = 0x7f120069;

  public static final int clear_text_end_icon_content_description = 0x7f12006a;

  public static final int close_drawer = 0x7f12006b;

  public static final int close_sheet = 0x7f12006c;

  public static final int code = 0x7f12006d;

  public static final int collapsed = 0x7f12006e;

  public static final int com_crashlytics_android_build_id = 0x7f12006f;

  /**
   * The 23 names that share the prefix on this line run from 0x70 through 0x86. They sit between
   * com_crashlytics_android_build_id and the next prefix group because "com_" sorts below "comm"
   * ('_' is below 'm').
   */
  public static final int com_facebook_device_auth_instructions = 0x7f120070;

  public static final int com_facebook_image_download_unknown_error = 0x7f120071;

  public static final int com_facebook_internet_permission_error_message = 0x7f120072;

  public static final int com_facebook_internet_permission_error_title = 0x7f120073;

  public static final int com_facebook_like_button_liked = 0x7f120074;

  public static final int com_facebook_like_button_not_liked = 0x7f120075;

  public static final int com_facebook_loading = 0x7f120076;

  public static final int com_facebook_loginview_cancel_action = 0x7f120077;

  public static final int com_facebook_loginview_log_in_button = 0x7f120078;

  public static final int com_facebook_loginview_log_in_button_continue = 0x7f120079;

  public static final int com_facebook_loginview_log_in_button_long = 0x7f12007a;

  public static final int com_facebook_loginview_log_out_action = 0x7f12007b;

  public static final int com_facebook_loginview_log_out_button = 0x7f12007c;

  public static final int com_facebook_loginview_logged_in_as = 0x7f12007d;

  public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f12007e;

  public static final int com_facebook_send_button_text = 0x7f12007f;

  public static final int com_facebook_share_button_text = 0x7f120080;

  public static final int com_facebook_smart_device_instructions = 0x7f120081;

  public static final int com_facebook_smart_device_instructions_or = 0x7f120082;

  public static final int com_facebook_smart_login_confirmation_cancel = 0x7f120083;

  public static final int com_facebook_smart_login_confirmation_continue_as = 0x7f120084;

  public static final int com_facebook_smart_login_confirmation_title = 0x7f120085;

  public static final int com_facebook_tooltip_default = 0x7f120086;

  /**
   * Fifteen names with this prefix take 0x87 through 0x95. Within the run, update_ sorts before
   * updating_ because '_' is below 'i', and both come before wear_update_text.
   * common_open_on_phone and the two common_signin_ names follow at 0x96 through 0x98.
   */
  public static final int common_google_play_services_enable_button = 0x7f120087;

  public static final int common_google_play_services_enable_text = 0x7f120088;

  public static final int common_google_play_services_enable_title = 0x7f120089;

  public static final int common_google_play_services_install_button = 0x7f12008a;

  public static final int common_google_play_services_install_text = 0x7f12008b;

  public static final int common_google_play_services_install_title = 0x7f12008c;

  public static final int common_google_play_services_notification_channel_name = 0x7f12008d;

  public static final int common_google_play_services_notification_ticker = 0x7f12008e;

  public static final int common_google_play_services_unknown_issue = 0x7f12008f;

  public static final int common_google_play_services_unsupported_text = 0x7f120090;

  public static final int common_google_play_services_update_button = 0x7f120091;

  public static final int common_google_play_services_update_text = 0x7f120092;

  public static final int common_google_play_services_update_title = 0x7f120093;

  public static final int common_google_play_services_updating_text = 0x7f120094;

  public static final int common_google_play_services_wear_update_text = 0x7f120095;

  public static final int common_open_on_phone = 0x7f120096;

  public static final int common_signin_button_text = 0x7f120097;

  public static final int common_signin_button_text_long = 0x7f120098;

  public static final int compare_plans_and_features = 0x7f120099;

  public static final int confirm = 0x7f12009a;

  public static final int confirm_code_title_format = 0x7f12009b;

  public static final int confirm_password_error = 0x7f12009c;

  public static final int connect_fide_id = 0x7f12009d;

  public static final int connect_or_get_fide_id = 0x7f12009e;

  public static final int connection_found = 0x7f12009f;

  public static final int connection_were_lost = 0x7f1200a0;

  public static final int continue_mastering_your_skills = 0x7f1200a1;

  public static final int continue_word = 0x7f1200a2;

  public static final int copied = 0x7f1200a3;

  public static final int count_calories = 0x7f1200a4;

  public static final int country = 0x7f1200a5;

  public static final int create_account = 0x7f1200a6;

  public static final int create_account_button = 0x7f1200a7;

  public static final int create_password = 0x7f1200a8;

  public static final int create_your_password = 0x7f1200a9;

  public static final int current_standings = 0x7f1200aa;

  public static final int curry = 0x7f1200ab;

  public static final int daily = 0x7f1200ac;

  public static final int daily_limit_alert_text = 0x7f1200ad;

  /**
   * Thirty-one date_ names fill 0xae through 0xcc, split into 8 date_input_, 15 date_picker_ and 8
   * date_range_ entries. Similar-sounding names also appear in the mtrl_picker_ and time_picker_
   * runs with ids of their own. Using one look-alike name in place of another still compiles but
   * refers to a different entry.
   */
  public static final int date_input_headline = 0x7f1200ae;

  public static final int date_input_headline_description = 0x7f1200af;

  public static final int date_input_invalid_for_pattern = 0x7f1200b0;

  public static final int date_input_invalid_not_allowed = 0x7f1200b1;

  public static final int date_input_invalid_year_range = 0x7f1200b2;

  public static final int date_input_label = 0x7f1200b3;

  public static final int date_input_no_input_description = 0x7f1200b4;

  public static final int date_input_title = 0x7f1200b5;

  public static final int date_picker_headline = 0x7f1200b6;

  public static final int date_picker_headline_description = 0x7f1200b7;

  public static final int date_picker_navigate_to_year_description = 0x7f1200b8;

  public static final int date_picker_no_selection_description = 0x7f1200b9;

  public static final int date_picker_scroll_to_earlier_years = 0x7f1200ba;

  public static final int date_picker_scroll_to_later_years = 0x7f1200bb;

  public static final int date_picker_switch_to_calendar_mode = 0x7f1200bc;

  public static final int date_picker_switch_to_day_selection = 0x7f1200bd;

  public static final int date_picker_switch_to_input_mode = 0x7f1200be;

  public static final int date_picker_switch_to_next_month = 0x7f1200bf;

  public static final int date_picker_switch_to_previous_month = 0x7f1200c0;

  public static final int date_picker_switch_to_year_selection = 0x7f1200c1;

  public static final int date_picker_title = 0x7f1200c2;

  public static final int date_picker_today_description = 0x7f1200c3;

  public static final int date_picker_year_picker_pane_title = 0x7f1200c4;

  public static final int date_range_input_invalid_range_input = 0x7f1200c5;

  public static final int date_range_input_title = 0x7f1200c6;

  public static final int date_range_picker_day_in_range = 0x7f1200c7;

  public static final int date_range_picker_end_headline = 0x7f1200c8;

  public static final int date_range_picker_scroll_to_next_month = 0x7f1200c9;

  public static final int date_range_picker_scroll_to_previous_month = 0x7f1200ca;

  public static final int date_range_picker_start_headline = 0x7f1200cb;

  public static final int date_range_picker_title = 0x7f1200cc;

  public static final int decline = 0x7f1200cd;

  /**
   * def_error_message (0xce) and default_error_message (0xcf) are two separate entries with
   * neighbouring ids. "def_" comes first because '_' is below 'a'. Choosing one name over the
   * other selects a different entry, even though the two names read alike.
   */
  public static final int def_error_message = 0x7f1200ce;

  public static final int default_error_message = 0x7f1200cf;

  public static final int default_popup_window_title = 0x7f1200d0;

  public static final int default_web_client_id = 0x7f1200d1;

  public static final int demo_billing = 0x7f1200d2;

  public static final int detailed_and_unlimited = 0x7f1200d3;

  public static final int determine_your_initial_foa_rating = 0x7f1200d4;

  public static final int dev_premium_url = 0x7f1200d5;

  public static final int dialog = 0x7f1200d6;

  public static final int didnt_get_email = 0x7f1200d7;

  public static final int discord_link = 0x7f1200d8;

  public static final int do_not_show = 0x7f1200d9;

  public static final int done = 0x7f1200da;

  public static final int download_pgn = 0x7f1200db;

  public static final int downloadable_participation_certificates = 0x7f1200dc;

  /**
   * Index 0xdd, which is 221. Other names that contain "draw" are spread out: a_draw at 0x01,
   * accept_draw at 0x1e, offer_draw at 0x1bb and rejected_draw at 0x209. Sorting by the full name
   * scatters related constants, so none of them can be found by id range.
   */
  public static final int draw = 0x7f1200dd;

  public static final int draw_end = 0x7f1200de;

  public static final int draw_tree_repetitions = 0x7f1200df;

  public static final int dropdown_menu = 0x7f1200e0;

  public static final int edit = 0x7f1200e1;

  public static final int edit_bio_link = 0x7f1200e2;

  public static final int email = 0x7f1200e3;

  public static final int email_input_error = 0x7f1200e4;

  public static final int email_intent_title = 0x7f1200e5;

  public static final int email_not_found = 0x7f1200e6;

  /**
   * The four end_ names come before ended because "end_" sorts below "ende" ('_' is below 'e').
   * They take 0xe7 through 0xea, and ended takes 0xeb.
   */
  public static final int end_bot_for = 0x7f1200e7;

  public static final int end_bot_wcr = 0x7f1200e8;

  public static final int end_human_fr = 0x7f1200e9;

  public static final int end_not_rated = 0x7f1200ea;

  public static final int ended = 0x7f1200eb;

  public static final int enough = 0x7f1200ec;

  public static final int enter_data = 0x7f1200ed;

  public static final int enter_new_password_msg = 0x7f1200ee;

  public static final int enter_password_msg = 0x7f1200ef;

  public static final int error = 0x7f1200f0;

  public static final int error_icon_content_description = 0x7f1200f1;

  public static final int expanded = 0x7f1200f2;

  public static final int exposed_dropdown_menu_content_description = 0x7f1200f3;

  public static final int fab_transformation_scrim_behavior = 0x7f1200f4;

  public static final int fab_transformation_sheet_behavior = 0x7f1200f5;

  public static final int facebook_app_id = 0x7f1200f6;

  public static final int facebook_client_token = 0x7f1200f7;

  public static final int facebook_link = 0x7f1200f8;

  public static final int fb_login_protocol_scheme = 0x7f1200f9;

  public static final int featured_tournaments = 0x7f1200fa;

  public static final int fide_approved_anti_cheating_suite = 0x7f1200fb;

  public static final int fide_id_and_fide_com_profile = 0x7f1200fc;

  public static final int fide_online_arena = 0x7f1200fd;

  public static final int fide_online_arena_rated_games = 0x7f1200fe;

  public static final int fide_online_arena_rated_tournaments = 0x7f1200ff;

  public static final int fide_over_the_board = 0x7f120100;

  public static final int fide_rated = 0x7f120101;

  public static final int fide_rated_msg = 0x7f120102;

  public static final int fide_recognized_arena_titles = 0x7f120103;

  public static final int fide_recognized_online_rating = 0x7f120104;

  public static final int field_required_error = 0x7f120105;

  public static final int fight_for_fide_arena_format = 0x7f120106;

  public static final int find_opponent = 0x7f120107;

  public static final int five_per_day = 0x7f120108;

  public static final int flip_board = 0x7f120109;

  public static final int foa_rated = 0x7f12010a;

  public static final int foa_rating = 0x7f12010b;

  public static final int foa_rating_points = 0x7f12010c;

  public static final int forgot_password_q = 0x7f12010d;

  public static final int free = 0x7f12010e;

  public static final int free_cancellation = 0x7f12010f;

  public static final int free_descr = 0x7f120110;

  /**
   * free_descr (0x110) and free_description (0x111) are separate entries. The shorter name is a
   * prefix of the longer one, so it sorts first. The two ids differ by one only because the names
   * are neighbours; no rule links them.
   */
  public static final int free_description = 0x7f120111;

  public static final int friend_link_msg = 0x7f120112;

  public static final int full = 0x7f120113;

  public static final int full_masterclass_collection = 0x7f120114;

  public static final int full_name = 0x7f120115;

  /**
   * game at 0x116 is followed by the game_ names and then games_preference at 0x11d. "game_" sorts
   * below "games" because '_' (0x5F) is below 's' (0x73).
   */
  public static final int game = 0x7f120116;

  public static final int game_analysis = 0x7f120117;

  public static final int game_analysis_and_key_moments = 0x7f120118;

  public static final int game_archive_and_pgn_download = 0x7f120119;

  public static final int game_settings = 0x7f12011a;

  public static final int game_was_cancelled = 0x7f12011b;

  public static final int game_with_bot_description = 0x7f12011c;

  public static final int games_preference = 0x7f12011d;

  /**
   * Mixed-case name kept as it stands. Against games_preference the order is settled at the second
   * letter ('a' below 'c'), and against get_foa_rating at the second letter as well ('c' below
   * 'e'). So the capitals inside the name do not affect where it sits.
   */
  public static final int gcm_defaultSenderId = 0x7f12011e;

  public static final int get_foa_rating = 0x7f12011f;

  public static final int get_new_version_from_google_play = 0x7f120120;

  public static final int get_pro_account = 0x7f120121;

  public static final int go_to_game = 0x7f120122;

  public static final int google_api_key = 0x7f120123;

  public static final int google_app_id = 0x7f120124;

  public static final int google_auth_client_id = 0x7f120125;

  public static final int google_auth_client_id_dev = 0x7f120126;

  public static final int google_crash_reporting_api_key = 0x7f120127;

  public static final int google_storage_bucket = 0x7f120128;

  public static final int have_account = 0x7f120129;

  public static final int help = 0x7f12012a;

  public static final int help_link = 0x7f12012b;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f12012c;

  public static final int highlight = 0x7f12012d;

  public static final int hint = 0x7f12012e;

  public static final int hipster = 0x7f12012f;

  public static final int hold = 0x7f120130;

  public static final int how_to_delete_account = 0x7f120131;

  public static final int how_to_delete_link = 0x7f120132;

  public static final int icon_content_description = 0x7f120133;

  public static final int in_progress = 0x7f120134;

  public static final int indeterminate = 0x7f120135;

  public static final int instagram_link = 0x7f120136;

  public static final int internal_rated_msg = 0x7f120137;

  public static final int internal_rating = 0x7f120138;

  public static final int internal_rating_delta = 0x7f120139;

  public static final int invalid_code = 0x7f12013a;

  public static final int invite_friend = 0x7f12013b;

  public static final int it_interesting_game = 0x7f12013c;

  public static final int item_view_role_description = 0x7f12013d;

  public static final int join = 0x7f12013e;

  public static final int join_chess_arena = 0x7f12013f;

  public static final int join_fide_rated_tournaments = 0x7f120140;

  public static final int join_us = 0x7f120141;

  public static final int keep_trying = 0x7f120142;

  public static final int label = 0x7f120143;

  public static final int last_move = 0x7f120144;

  public static final int learning = 0x7f120145;

  public static final int leave = 0x7f120146;

  public static final int leave_tournament = 0x7f120147;

  public static final int leave_tournament_subtitle = 0x7f120148;

  public static final int left_tournament = 0x7f120149;

  public static final int legal_move = 0x7f12014a;

  /**
   * Index 0x14b, which is 331. The comparison is by character code and so is case-sensitive:
   * uppercase letters (0x41 to 0x5A) would sort below '_' and every lowercase letter. Against its
   * neighbours legal_move and let_play the order is settled at the third letter ('g' below 'm'
   * below 't'), so the capital T has no effect here.
   */
  public static final int lemonTree = 0x7f12014b;

  public static final int let_play = 0x7f12014c;

  public static final int link_fide_id = 0x7f12014d;

  public static final int live = 0x7f12014e;

  public static final int live_masterclass_sessions = 0x7f12014f;

  public static final int lobby = 0x7f120150;

  public static final int looking_for_opponent = 0x7f120151;

  public static final int lost_connection = 0x7f120152;

  public static final int lost_game = 0x7f120153;

  /**
   * Fifteen m3_ names take 0x154 through 0x162. The digit '3' (0x33) sorts below every letter, so
   * this run comes before make_move_to_offer. It comes after lost_game because 'l' is below 'm'.
   */
  public static final int m3_ref_typeface_brand_medium = 0x7f120154;

  public static final int m3_ref_typeface_brand_regular = 0x7f120155;

  public static final int m3_ref_typeface_plain_medium = 0x7f120156;

  public static final int m3_ref_typeface_plain_regular = 0x7f120157;

  public static final int m3_sys_motion_easing_emphasized = 0x7f120158;

  public static final int m3_sys_motion_easing_emphasized_accelerate = 0x7f120159;

  public static final int m3_sys_motion_easing_emphasized_decelerate = 0x7f12015a;

  public static final int m3_sys_motion_easing_emphasized_path_data = 0x7f12015b;

  public static final int m3_sys_motion_easing_legacy = 0x7f12015c;

  public static final int m3_sys_motion_easing_legacy_accelerate = 0x7f12015d;

  public static final int m3_sys_motion_easing_legacy_decelerate = 0x7f12015e;

  public static final int m3_sys_motion_easing_linear = 0x7f12015f;

  public static final int m3_sys_motion_easing_standard = 0x7f120160;

  public static final int m3_sys_motion_easing_standard_accelerate = 0x7f120161;

  public static final int m3_sys_motion_easing_standard_decelerate = 0x7f120162;

  public static final int make_move_to_offer = 0x7f120163;

  public static final int manage_subscription = 0x7f120164;

  public static final int marble = 0x7f120165;

  public static final int master_conditions = 0x7f120166;

  public static final int match_not_found = 0x7f120167;

  public static final int match_not_found_description = 0x7f120168;

  /**
   * Twenty material_ names take 0x169 through 0x17c. me follows at 0x17d, since "ma" sorts below
   * "me".
   */
  public static final int material_clock_display_divider = 0x7f120169;

  public static final int material_clock_toggle_content_description = 0x7f12016a;

  public static final int material_hour_selection = 0x7f12016b;

  public static final int material_hour_suffix = 0x7f12016c;

  public static final int material_minute_selection = 0x7f12016d;

  public static final int material_minute_suffix = 0x7f12016e;

  public static final int material_motion_easing_accelerated = 0x7f12016f;

  public static final int material_motion_easing_decelerated = 0x7f120170;

  public static final int material_motion_easing_emphasized = 0x7f120171;

  public static final int material_motion_easing_linear = 0x7f120172;

  public static final int material_motion_easing_standard = 0x7f120173;

  public static final int material_slider_range_end = 0x7f120174;

  public static final int material_slider_range_start = 0x7f120175;

  public static final int material_timepicker_am = 0x7f120176;

  public static final int material_timepicker_clock_mode_description = 0x7f120177;

  public static final int material_timepicker_hour = 0x7f120178;

  public static final int material_timepicker_minute = 0x7f120179;

  public static final int material_timepicker_pm = 0x7f12017a;

  public static final int material_timepicker_select_time = 0x7f12017b;

  public static final int material_timepicker_text_input_mode_description = 0x7f12017c;

  public static final int me = 0x7f12017d;

  public static final int members_with_pro = 0x7f12017e;

  public static final int monthly = 0x7f12017f;

  public static final int moves = 0x7f120180;

  /**
   * The 36 mtrl_ names run from 0x181 through 0x1a4. mtrl_timepicker_confirm closes the run
   * because "mtrl_p" sorts below "mtrl_t". much_more follows at 0x1a5.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f120181;

  public static final int mtrl_chip_close_icon_content_description = 0x7f120182;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f120183;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f120184;

  public static final int mtrl_picker_a11y_next_month = 0x7f120185;

  public static final int mtrl_picker_a11y_prev_month = 0x7f120186;

  public static final int mtrl_picker_announce_current_selection = 0x7f120187;

  public static final int mtrl_picker_cancel = 0x7f120188;

  public static final int mtrl_picker_confirm = 0x7f120189;

  public static final int mtrl_picker_date_header_selected = 0x7f12018a;

  public static final int mtrl_picker_date_header_title = 0x7f12018b;

  public static final int mtrl_picker_date_header_unselected = 0x7f12018c;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f12018d;

  public static final int mtrl_picker_invalid_format = 0x7f12018e;

  public static final int mtrl_picker_invalid_format_example = 0x7f12018f;

  public static final int mtrl_picker_invalid_format_use = 0x7f120190;

  public static final int mtrl_picker_invalid_range = 0x7f120191;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f120192;

  public static final int mtrl_picker_out_of_range = 0x7f120193;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f120194;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f120195;

  public static final int mtrl_picker_range_header_selected = 0x7f120196;

  public static final int mtrl_picker_range_header_title = 0x7f120197;

  public static final int mtrl_picker_range_header_unselected = 0x7f120198;

  public static final int mtrl_picker_save = 0x7f120199;

  public static final int mtrl_picker_text_input_date_hint = 0x7f12019a;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f12019b;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f12019c;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f12019d;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f12019e;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f12019f;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1201a0;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f1201a1;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1201a2;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f1201a3;

  public static final int mtrl_timepicker_confirm = 0x7f1201a4;

  public static final int much_more = 0x7f1201a5;

  public static final int multiboard = 0x7f1201a6;

  public static final int my_piece = 0x7f1201a7;

  public static final int national_board_designs = 0x7f1201a8;

  public static final int navigation_menu = 0x7f1201a9;

  public static final int need_account = 0x7f1201aa;

  public static final int need_premium = 0x7f1201ab;

  public static final int new_account = 0x7f1201ac;

  public static final int new_control = 0x7f1201ad;

  public static final int new_rating = 0x7f1201ae;

  public static final int new_user_q = 0x7f1201af;

  /**
   * Index 0x1b0, which is 432. next_puzzle is directly after it at 0x1b1 under the
   * shorter-prefix-first rule.
   */
  public static final int next = 0x7f1201b0;

  public static final int next_puzzle = 0x7f1201b1;

  /**
   * Order is no (0x1b2), no_one, no_opponent_found, then non_rated (0x1b5). "no_" sorts below
   * "non" because '_' is below 'n'.
   */
  public static final int no = 0x7f1201b2;

  public static final int no_one = 0x7f1201b3;

  public static final int no_opponent_found = 0x7f1201b4;

  public static final int non_rated = 0x7f1201b5;

  public static final int non_rated_msg = 0x7f1201b6;

  public static final int not_eligible_for_the_tournament = 0x7f1201b7;

  public static final int not_selected = 0x7f1201b8;

  public static final int oauth_redirect_uri = 0x7f1201b9;

  public static final int off = 0x7f1201ba;

  public static final int offer_draw = 0x7f1201bb;

  public static final int officially_complete = 0x7f1201bc;

  public static final int offline = 0x7f1201bd;

  public static final int offline_info_title = 0x7f1201be;

  /**
   * ok at 0x1bf (447) and on at 0x1c0 are neighbours only because of spelling. Code must not reach
   * one from the other by adding or subtracting.
   */
  public static final int ok = 0x7f1201bf;

  public static final int on = 0x7f1201c0;

  public static final int once_again = 0x7f1201c1;

  public static final int one_move_from_foa = 0x7f1201c2;

  public static final int one_move_from_foa_description = 0x7f1201c3;

  public static final int only_advantage = 0x7f1201c4;

  public static final int open_email_app = 0x7f1201c5;

  public static final int opponent_has_left = 0x7f1201c6;

  public static final int opponent_lost_connection = 0x7f1201c7;

  public static final int opponent_wants_rematch = 0x7f1201c8;

  public static final int or_sign_in_with = 0x7f1201c9;

  public static final int password = 0x7f1201ca;

  public static final int password_must_has_number_and_letter = 0x7f1201cb;

  public static final int password_must_over_8_chars = 0x7f1201cc;

  public static final int password_reset_success = 0x7f1201cd;

  public static final int password_toggle_content_description = 0x7f1201ce;

  /**
   * Four path_password_ names take 0x1cf through 0x1d2. They come right after the password_ run
   * because "pas" sorts below "pat".
   */
  public static final int path_password_eye = 0x7f1201cf;

  public static final int path_password_eye_mask_strike_through = 0x7f1201d0;

  public static final int path_password_eye_mask_visible = 0x7f1201d1;

  public static final int path_password_strike_through = 0x7f1201d2;

  public static final int philippines = 0x7f1201d3;

  public static final int pieces = 0x7f1201d4;

  public static final int place = 0x7f1201d5;

  public static final int place_so_far = 0x7f1201d6;

  public static final int play = 0x7f1201d7;

  public static final int play_as_guest = 0x7f1201d8;

  public static final int play_computer = 0x7f1201d9;

  public static final int play_fide_rated_games = 0x7f1201da;

  public static final int play_store_link = 0x7f1201db;

  public static final int players_ranking = 0x7f1201dc;

  public static final int please_fill_up_account = 0x7f1201dd;

  public static final int please_reconnect = 0x7f1201de;

  public static final int point_count = 0x7f1201df;

  public static final int points = 0x7f1201e0;

  public static final int preferences = 0x7f1201e1;

  public static final int premium_set = 0x7f1201e2;

  public static final int premium_url = 0x7f1201e3;

  public static final int premove = 0x7f1201e4;

  public static final int preparing_link_for_game_with_friend = 0x7f1201e5;

  public static final int privacy_policy = 0x7f1201e6;

  public static final int prize_fund = 0x7f1201e7;

  public static final int pro = 0x7f1201e8;

  public static final int profile = 0x7f1201e9;

  public static final int progress = 0x7f1201ea;

  public static final int project_id = 0x7f1201eb;

  /**
   * puzzle (0x1ec) and puzzle_categories and puzzle_limit_alert_title come before puzzles (0x1ef),
   * again because '_' is below 's'.
   */
  public static final int puzzle = 0x7f1201ec;

  public static final int puzzle_categories = 0x7f1201ed;

  public static final int puzzle_limit_alert_title = 0x7f1201ee;

  public static final int puzzles = 0x7f1201ef;

  public static final int puzzles_rating = 0x7f1201f0;

  public static final int qualify_for_fide_arena_format = 0x7f1201f1;

  public static final int quick_match_settings = 0x7f1201f2;

  public static final int random = 0x7f1201f3;

  public static final int range_end = 0x7f1201f4;

  public static final int range_start = 0x7f1201f5;

  public static final int rapid = 0x7f1201f6;

  /**
   * The rated_ names (0x1f7 through 0x1fb) all come before rating_gain_format at 0x1fc. "rate"
   * sorts below "rati" because 'e' is below 'i'. The same comparison orders the world_chess_rated_
   * names ahead of world_chess_rating.
   */
  public static final int rated = 0x7f1201f7;

  public static final int rated_puzzle = 0x7f1201f8;

  public static final int rated_puzzles = 0x7f1201f9;

  public static final int rated_puzzles_description = 0x7f1201fa;

  public static final int rated_puzzles_image = 0x7f1201fb;

  public static final int rating_gain_format = 0x7f1201fc;

  public static final int rating_points = 0x7f1201fd;

  public static final int ratings = 0x7f1201fe;

  public static final int ratings_classic = 0x7f1201ff;

  public static final int ratings_daily = 0x7f120200;

  public static final int read_more = 0x7f120201;

  public static final int receive_letters_msg = 0x7f120202;

  public static final int receive_updates = 0x7f120203;

  public static final int reconnecting = 0x7f120204;

  public static final int recover = 0x7f120205;

  public static final int register_button_text = 0x7f120206;

  public static final int register_for_play = 0x7f120207;

  public static final int registration_title = 0x7f120208;

  public static final int rejected_draw = 0x7f120209;

  public static final int rematch = 0x7f12020a;

  public static final int rematch_offer_format = 0x7f12020b;

  public static final int report_bug = 0x7f12020c;

  public static final int report_bug_url = 0x7f12020d;

  public static final int resend_code = 0x7f12020e;

  public static final int resend_code_format = 0x7f12020f;

  public static final int reset_pass_email_msg = 0x7f120210;

  public static final int reset_password = 0x7f120211;

  public static final int resign = 0x7f120212;

  public static final int resigned_format = 0x7f120213;

  public static final int restore_purchase = 0x7f120214;

  public static final int retry = 0x7f120215;

  public static final int return_to_tournament = 0x7f120216;

  public static final int rival_has_left_message = 0x7f120217;

  public static final int rival_has_left_title_format = 0x7f120218;

  public static final int round_in_progress = 0x7f120219;

  public static final int rounds = 0x7f12021a;

  public static final int rpd = 0x7f12021b;

  public static final int save_settings = 0x7f12021c;

  public static final int search_bar_search = 0x7f12021d;

  public static final int search_menu_title = 0x7f12021e;

  public static final int second_step = 0x7f12021f;

  public static final int seconds_to_reconnect_me = 0x7f120220;

  public static final int seconds_to_reconnect_op = 0x7f120221;

  public static final int see_all_details = 0x7f120222;

  public static final int select_time_control = 0x7f120223;

  public static final int selected = 0x7f120224;

  public static final int send_again = 0x7f120225;

  public static final int settings = 0x7f120226;

  public static final int settings_will_be_saved = 0x7f120227;

  public static final int share_game = 0x7f120228;

  public static final int share_logs = 0x7f120229;

  public static final int show_boards_count = 0x7f12022a;

  public static final int show_less = 0x7f12022b;

  public static final int show_more = 0x7f12022c;

  public static final int show_players_count = 0x7f12022d;

  public static final int show_with_dots = 0x7f12022e;

  /**
   * The sign_in, sign_out and sign_up names run from 0x22f to 0x238. signup_is_not_opened comes
   * after all of them at 0x239, because "sign_" sorts below "signu".
   */
  public static final int sign_in = 0x7f12022f;

  public static final int sign_in_go = 0x7f120230;

  public static final int sign_in_with = 0x7f120231;

  public static final int sign_in_with_email = 0x7f120232;

  public static final int sign_in_with_facebook = 0x7f120233;

  public static final int sign_in_with_google = 0x7f120234;

  public static final int sign_out = 0x7f120235;

  public static final int sign_out_confirm_message = 0x7f120236;

  public static final int sign_up = 0x7f120237;

  public static final int sign_up_to_analyze_download = 0x7f120238;

  public static final int signup_is_not_opened = 0x7f120239;

  public static final int single_game = 0x7f12023a;

  public static final int smart_picks = 0x7f12023b;

  public static final int snackbar_dismiss = 0x7f12023c;

  public static final int solve_puzzles = 0x7f12023d;

  public static final int solve_rated_puzzles = 0x7f12023e;

  public static final int solved = 0x7f12023f;

  public static final int sounds = 0x7f120240;

  public static final int standard = 0x7f120241;

  public static final int status_bar_notification_info_overflow = 0x7f120242;

  public static final int suggestions_available = 0x7f120243;

  public static final int swiss_pairing = 0x7f120244;

  public static final int swiss_round_opponent_unavailable = 0x7f120245;

  public static final int switch_role = 0x7f120246;

  public static final int tab = 0x7f120247;

  public static final int take_break = 0x7f120248;

  public static final int tap_to_start_game = 0x7f120249;

  public static final int template_percent = 0x7f12024a;

  public static final int terms_and_conditions = 0x7f12024b;

  public static final int text_notation = 0x7f12024c;

  public static final int textbook = 0x7f12024d;

  public static final int third_step = 0x7f12024e;

  public static final int this_tournament_is_for_foa_players_only = 0x7f12024f;

  public static final int three_per_day = 0x7f120250;

  public static final int tiktok_link = 0x7f120251;

  public static final int time_control = 0x7f120252;

  /**
   * Twelve time_picker_ names take 0x253 through 0x25e. hour_24h_suffix comes before
   * hour_selection because the digit '2' (0x32) sorts below 's'. hour_selection comes before
   * hour_suffix because 'e' is below 'u'.
   */
  public static final int time_picker_am = 0x7f120253;

  public static final int time_picker_hour = 0x7f120254;

  public static final int time_picker_hour_24h_suffix = 0x7f120255;

  public static final int time_picker_hour_selection = 0x7f120256;

  public static final int time_picker_hour_suffix = 0x7f120257;

  public static final int time_picker_hour_text_field = 0x7f120258;

  public static final int time_picker_minute = 0x7f120259;

  public static final int time_picker_minute_selection = 0x7f12025a;

  public static final int time_picker_minute_suffix = 0x7f12025b;

  public static final int time_picker_minute_text_field = 0x7f12025c;

  public static final int time_picker_period_toggle_description = 0x7f12025d;

  public static final int time_picker_pm = 0x7f12025e;

  public static final int to_change_account = 0x7f12025f;

  public static final int tooltip_long_press_label = 0x7f120260;

  public static final int tooltip_pane_description = 0x7f120261;

  public static final int tournament_ranking = 0x7f120262;

  public static final int tournaments = 0x7f120263;

  public static final int tournaments_format = 0x7f120264;

  public static final int try_again = 0x7f120265;

  public static final int try_rated = 0x7f120266;

  public static final int try_rated_puzzle = 0x7f120267;

  public static final int trying_to_reconnect = 0x7f120268;

  public static final int unlimited = 0x7f120269;

  public static final int update_profile = 0x7f12026a;

  public static final int update_your_application = 0x7f12026b;

  public static final int updating_to_the_latest_version = 0x7f12026c;

  public static final int upgrade_button_text = 0x7f12026d;

  public static final int upgrade_now = 0x7f12026e;

  public static final int upgrade_title = 0x7f12026f;

  /**
   * upgrade_to_pro (0x270) and upgrade_to_pro_2 (0x271) are separate entries. The trailing 2 is
   * part of the name, not an offset, so the ids differing by one only reflects their order.
   */
  public static final int upgrade_to_pro = 0x7f120270;

  public static final int upgrade_to_pro_2 = 0x7f120271;

  public static final int verify_email = 0x7f120272;

  public static final int verify_email_description = 0x7f120273;

  public static final int view_game_requests = 0x7f120274;

  public static final int visit_support_page = 0x7f120275;

  public static final int waiting_for_connection = 0x7f120276;

  public static final int waiting_for_format = 0x7f120277;

  public static final int waiting_for_friend = 0x7f120278;

  public static final int waiting_for_opponent = 0x7f120279;

  public static final int waiting_now_format = 0x7f12027a;

  public static final int waiting_opponent = 0x7f12027b;

  public static final int waiting_right_now = 0x7f12027c;

  public static final int web_only = 0x7f12027d;

  public static final int white = 0x7f12027e;

  public static final int white_to_play = 0x7f12027f;

  public static final int winner_place = 0x7f120280;

  public static final int winners = 0x7f120281;

  /**
   * The world_chess names span 0x282 through 0x287. Within them, rated_games, rated_puzzles and
   * rated_tournaments follow the letters g, p and t. world_chess_rating comes last because "rate"
   * sorts below "rati".
   */
  public static final int world_chess = 0x7f120282;

  public static final int world_chess_puzzle_rating = 0x7f120283;

  public static final int world_chess_rated_games = 0x7f120284;

  public static final int world_chess_rated_puzzles = 0x7f120285;

  public static final int world_chess_rated_tournaments = 0x7f120286;

  public static final int world_chess_rating = 0x7f120287;

  public static final int wrong_move = 0x7f120288;

  public static final int x_link = 0x7f120289;

  public static final int yearly = 0x7f12028a;

  public static final int years_format = 0x7f12028b;

  /**
   * yes is at 0x28c (652), while no is at 0x1b2 (434). The ids of paired answers are unrelated, so
   * neither can be derived from the other.
   */
  public static final int yes = 0x7f12028c;

  public static final int you_agree_to_our = 0x7f12028d;

  public static final int you_are_on_fire = 0x7f12028e;

  public static final int you_lost = 0x7f12028f;

  public static final int you_lost_on_time = 0x7f120290;

  public static final int you_offered_draw = 0x7f120291;

  public static final int you_rating_is_over_format = 0x7f120292;

  public static final int you_resigned = 0x7f120293;

  public static final int you_signed_in_another_device = 0x7f120294;

  public static final int you_surpassed_in_format = 0x7f120295;

  public static final int you_won = 0x7f120296;

  public static final int you_won_on_time = 0x7f120297;

  public static final int your_puzzle_rating = 0x7f120298;

  public static final int youtube_link = 0x7f120299;

  /**
   * Last field, at index 0x29a, which is 666, so there are 667 fields. In decimal it is
   * 2131886746. Appending a name that sorts after this one leaves every existing id unchanged. Any
   * other insertion or removal shifts every later id by one, and an id kept outside the running
   * program, such as in saved state, could then refer to a different entry.
   */
  public static final int zen_mode = 0x7f12029a;

  /**
   * Private, so no instance can be made. Together with final on the class, the constants are
   * reachable only through static access.
   */
  private R$string() {}
}
