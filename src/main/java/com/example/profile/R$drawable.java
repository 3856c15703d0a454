/*
 * Declares a holder of public int constants, one per name, that other code reads directly as
 * fields; it has no methods, no mutable state and no required call order. The fields are listed in
 * ASCII order of their names, where the underscore sorts after digits and before lowercase
 * letters, and their values rise in that same order from 0x7f070020 to 0x7f0703ee. Every value
 * shares the upper half 0x7f07. The lower half climbs mostly by one but skips values at several
 * points, so a field's neighbour is not always its value plus one. Each field is a static final
 * int with a constant initializer, so Java treats it as a constant variable: it can be a switch
 * case label, and code compiled against it keeps the number it saw until that code is recompiled.
 */
package com.example.profile;

/**
 * Declared final and holding only static members, so nothing here is ever set up or torn down;
 * reading any field needs no instance and no prior call.
 */
public final class R$drawable {
	/**
	 * The only constructor is private, so code outside the class cannot write new for it. Because
	 * the class is also final, no subclass can exist to reach this constructor either. The class
	 * stays a pure namespace for the constants below.
	 */
	private R$drawable() {}

	/**
	 * Order check on the first three names: a_top_corner (0x7f070021) comes before
	 * a_top_corner_new (0x7f070022) because a name that is a prefix of another sorts first.
	 * a_top_corner_new comes before abc_ab_share_pack_mtrl_alpha (0x7f070023) because '_' (0x5F)
	 * is less than 'b' (0x62) at the second character.
	 */
	public static final int a_middle_corner = 0x7f070020;
	public static final int a_top_corner = 0x7f070021;
	public static final int a_top_corner_new = 0x7f070022;
	/**
	 * The first value in the class is 0x7f070020, not 0x7f070000. Code that treats the lower half
	 * as a zero-based index into this list would be off by 0x20 from the first entry onward.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070023;
	public static final int abc_action_bar_item_background_material = 0x7f070024;
	public static final int abc_btn_borderless_material = 0x7f070025;
	public static final int abc_btn_check_material = 0x7f070026;
	public static final int abc_btn_check_material_anim = 0x7f070027;
	/**
	 * These suffixes are zero-padded, so text order and number order agree. _000 (0x7f070028)
	 * sorts before _015 (0x7f070029), and further down _00001 (0x7f070030) sorts before _00012
	 * (0x7f070031). The unpadded hunt and show series further on do not behave this way.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070028;
	public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070029;
	public static final int abc_btn_colored_material = 0x7f07002a;
	public static final int abc_btn_default_mtrl_shape = 0x7f07002b;
	public static final int abc_btn_radio_material = 0x7f07002c;
	public static final int abc_btn_radio_material_anim = 0x7f07002d;
	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f07002e;
	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f07002f;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070030;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070031;
	public static final int abc_cab_background_internal_bg = 0x7f070032;
	public static final int abc_cab_background_top_material = 0x7f070033;
	public static final int abc_cab_background_top_mtrl_alpha = 0x7f070034;
	public static final int abc_control_background_material = 0x7f070035;
	public static final int abc_dialog_material_background = 0x7f070036;
	public static final int abc_edit_text_material = 0x7f070037;
	public static final int abc_ic_ab_back_material = 0x7f070038;
	public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070039;
	public static final int abc_ic_clear_material = 0x7f07003a;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07003b;
	public static final int abc_ic_go_search_api_material = 0x7f07003c;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f07003d;
	public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f07003e;
	public static final int abc_ic_menu_overflow_material = 0x7f07003f;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070040;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070041;
	public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070042;
	public static final int abc_ic_search_api_material = 0x7f070043;
	/**
	 * Size suffixes are all two digits, so 16dp, 36dp and 48dp take 0x7f070044, 0x7f070045 and
	 * 0x7f070046 in numeric order. The star_half entries then start at 0x7f070047 because "black"
	 * sorts before "half".
	 */
	public static final int abc_ic_star_black_16dp = 0x7f070044;
	public static final int abc_ic_star_black_36dp = 0x7f070045;
	public static final int abc_ic_star_black_48dp = 0x7f070046;
	public static final int abc_ic_star_half_black_16dp = 0x7f070047;
	public static final int abc_ic_star_half_black_36dp = 0x7f070048;
	public static final int abc_ic_star_half_black_48dp = 0x7f070049;
	public static final int abc_ic_voice_search_api_material = 0x7f07004a;
	public static final int abc_item_background_holo_dark = 0x7f07004b;
	public static final int abc_item_background_holo_light = 0x7f07004c;
	public static final int abc_list_divider_material = 0x7f07004d;
	public static final int abc_list_divider_mtrl_alpha = 0x7f07004e;
	public static final int abc_list_focused_holo = 0x7f07004f;
	public static final int abc_list_longpressed_holo = 0x7f070050;
	public static final int abc_list_pressed_holo_dark = 0x7f070051;
	public static final int abc_list_pressed_holo_light = 0x7f070052;
	public static final int abc_list_selector_background_transition_holo_dark = 0x7f070053;
	public static final int abc_list_selector_background_transition_holo_light = 0x7f070054;
	public static final int abc_list_selector_disabled_holo_dark = 0x7f070055;
	public static final int abc_list_selector_disabled_holo_light = 0x7f070056;
	public static final int abc_list_selector_holo_dark = 0x7f070057;
	public static final int abc_list_selector_holo_light = 0x7f070058;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070059;
	public static final int abc_popup_background_mtrl_mult = 0x7f07005a;
	public static final int abc_ratingbar_indicator_material = 0x7f07005b;
	public static final int abc_ratingbar_material = 0x7f07005c;
	public static final int abc_ratingbar_small_material = 0x7f07005d;
	public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07005e;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07005f;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070060;
	public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070061;
	public static final int abc_scrubber_track_mtrl_alpha = 0x7f070062;
	public static final int abc_seekbar_thumb_material = 0x7f070063;
	public static final int abc_seekbar_tick_mark_material = 0x7f070064;
	public static final int abc_seekbar_track_material = 0x7f070065;
	public static final int abc_spinner_mtrl_am_alpha = 0x7f070066;
	public static final int abc_spinner_textfield_background_material = 0x7f070067;
	public static final int abc_switch_thumb_material = 0x7f070068;
	public static final int abc_switch_track_mtrl_alpha = 0x7f070069;
	public static final int abc_tab_indicator_material = 0x7f07006a;
	public static final int abc_tab_indicator_mtrl_alpha = 0x7f07006b;
	public static final int abc_text_cursor_material = 0x7f07006c;
	/**
	 * The six text_select_handle fields form three dark/light pairs. In each pair the light value
	 * is the dark value plus one: left is 0x7f07006d/0x7f07006e, middle is 0x7f07006f/0x7f070070
	 * and right is 0x7f070071/0x7f070072. The pairs themselves follow left, middle, right because
	 * those words sort that way.
	 */
	public static final int abc_text_select_handle_left_mtrl_dark = 0x7f07006d;
	public static final int abc_text_select_handle_left_mtrl_light = 0x7f07006e;
	public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f07006f;
	public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070070;
	public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070071;
	public static final int abc_text_select_handle_right_mtrl_light = 0x7f070072;
	public static final int abc_textfield_activated_mtrl_alpha = 0x7f070073;
	public static final int abc_textfield_default_mtrl_alpha = 0x7f070074;
	public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070075;
	public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070076;
	public static final int abc_textfield_search_material = 0x7f070077;
	public static final int abc_vector_test = 0x7f070078;
	public static final int ad_button_new = 0x7f070079;
	public static final int ad_close_bg = 0x7f07007a;
	public static final int ad_gray_corner = 0x7f07007b;
	public static final int add_coin = 0x7f07007c;
	public static final int area_bottom_sheet_dialog_background = 0x7f07007d;
	public static final int area_confirm_background = 0x7f07007e;
	public static final int audience_list_bg = 0x7f07007f;
	public static final int audience_title_bg = 0x7f070080;
	public static final int audience_transparen_black_corner = 0x7f070081;
	public static final int author_clock = 0x7f070082;
	public static final int author_grey_corner = 0x7f070083;
	public static final int author_header_bg = 0x7f070084;
	public static final int author_location_icon = 0x7f070085;
	public static final int author_new_like = 0x7f070086;
	public static final int author_top_corner = 0x7f070087;
	public static final int author_video_call_icon = 0x7f070088;
	public static final int avd_hide_password = 0x7f070089;
	public static final int avd_show_password = 0x7f07008a;
	public static final int back = 0x7f07008b;
	public static final int back_coin = 0x7f07008c;
	public static final int back_top = 0x7f07008d;
	public static final int best_offer_bg = 0x7f07008e;
	public static final int bg = 0x7f07008f;
	public static final int bg_coin_pay = 0x7f070090;
	public static final int bg_corner_ececec = 0x7f070091;
	public static final int bg_layer = 0x7f070092;
	public static final int bg_layer_wallet = 0x7f070093;
	public static final int bg_left_msg_top = 0x7f070094;
	public static final int bg_left_msg_top_en = 0x7f070095;
	public static final int bg_left_msg_translate_bottom = 0x7f070096;
	public static final int bg_msg_left_orange = 0x7f070097;
	public static final int bg_msg_right_blue = 0x7f070098;
	public static final int bg_msg_right_orange = 0x7f070099;
	public static final int bg_msg_whatsapp_orange = 0x7f07009a;
	public static final int bieshu = 0x7f07009b;
	public static final int black_100_corner = 0x7f07009c;
	public static final int black_background = 0x7f07009d;
	public static final int black_bg = 0x7f07009e;
	public static final int black_corner = 0x7f07009f;
	public static final int black_corner_alpha20 = 0x7f0700a0;
	public static final int black_corner_bg_alpha20 = 0x7f0700a1;
	public static final int black_grey_30 = 0x7f0700a2;
	public static final int black_transparent = 0x7f0700a3;
	public static final int blanace = 0x7f0700a4;
	public static final int block_canary_icon = 0x7f0700a5;
	public static final int block_canary_notification = 0x7f0700a6;
	public static final int blue_corner = 0x7f0700a7;
	public static final int blue_corner2 = 0x7f0700a8;
	public static final int blur1 = 0x7f0700a9;
	public static final int blur2 = 0x7f0700aa;
	public static final int both = 0x7f0700ab;
	public static final int bottom_bg_gradient = 0x7f0700ac;
	/**
	 * boy1 through boy4 are consecutive, 0x7f0700ad to 0x7f0700b0, so boy1 + 3 equals boy4. This
	 * holds only because every suffix here is a single digit.
	 */
	public static final int boy1 = 0x7f0700ad;
	public static final int boy2 = 0x7f0700ae;
	public static final int boy3 = 0x7f0700af;
	public static final int boy4 = 0x7f0700b0;
	public static final int brvah_sample_footer_loading = 0x7f0700b1;
	public static final int brvah_sample_footer_loading_progress = 0x7f0700b2;
	public static final int btn_checkbox_checked_mtrl = 0x7f0700b3;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0700b4;
	public static final int btn_checkbox_unchecked_mtrl = 0x7f0700b5;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0700b6;
	public static final int btn_close = 0x7f0700b7;
	public static final int btn_open_more = 0x7f0700b8;
	public static final int btn_radio_off_mtrl = 0x7f0700b9;
	public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0700ba;
	public static final int btn_radio_on_mtrl = 0x7f0700bb;
	public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0700bc;
	public static final int btn_send_msg = 0x7f0700bd;
	public static final int btn_send_nomsg = 0x7f0700be;
	public static final int busy_dialog_circle_view_background = 0x7f0700bf;
	public static final int busy_girl_recycler_item_background = 0x7f0700c0;
	public static final int call = 0x7f0700c1;
	public static final int call_btn = 0x7f0700c2;
	/**
	 * call_coming_1 and call_coming_2 are adjacent, 0x7f0700c3 and 0x7f0700c4. call_coming_bg
	 * follows at 0x7f0700c5 because '2' (0x32) sorts before 'b' (0x62).
	 */
	public static final int call_coming_1 = 0x7f0700c3;
	public static final int call_coming_2 = 0x7f0700c4;
	public static final int call_coming_bg = 0x7f0700c5;
	public static final int call_follow_bg = 0x7f0700c6;
	public static final int call_icon_free = 0x7f0700c7;
	public static final int call_icon_like = 0x7f0700c8;
	public static final int call_new_close = 0x7f0700c9;
	public static final int call_new_msg = 0x7f0700ca;
	public static final int call_new_next = 0x7f0700cb;
	public static final int call_new_vip_icon = 0x7f0700cc;
	public static final int castle = 0x7f0700cd;
	public static final int change = 0x7f0700ce;
	public static final int change_btn_bg_enable = 0x7f0700cf;
	public static final int change_btn_bg_limit = 0x7f0700d0;
	public static final int change_new = 0x7f0700d1;
	/**
	 * The value 0x7f0700d2 lies between change_new (0x7f0700d1) and chat_new (0x7f0700d3) but
	 * belongs to no field here. Incrementing one field's value does not always land on another
	 * field in this class.
	 */
	public static final int chat_new = 0x7f0700d3;
	public static final int chat_photo = 0x7f0700d4;
	public static final int chat_video_call = 0x7f0700d5;
	public static final int checkbox_style = 0x7f0700d6;
	public static final int checked = 0x7f0700d7;
	public static final int checked_false = 0x7f0700d8;
	public static final int checked_icon = 0x7f0700d9;
	public static final int chip_bg = 0x7f0700da;
	public static final int choose_female = 0x7f0700db;
	public static final int choose_male = 0x7f0700dc;
	public static final int circle_gray = 0x7f0700dd;
	public static final int circle_green = 0x7f0700de;
	public static final int circle_white = 0x7f0700df;
	public static final int close_copy = 0x7f0700e0;
	/**
	 * Another skipped value sits here: close_copy is 0x7f0700e0 and close_thin is 0x7f0700e2, and
	 * no field holds 0x7f0700e1.
	 */
	public static final int close_thin = 0x7f0700e2;
	public static final int close_white_new = 0x7f0700e3;
	public static final int coin_box = 0x7f0700e4;
	public static final int coin_close = 0x7f0700e5;
	public static final int coin_icon_video = 0x7f0700e6;
	public static final int coin_icon_zan = 0x7f0700e7;
	public static final int coin_label = 0x7f0700e8;
	public static final int coin_log = 0x7f0700e9;
	public static final int coin_log_tip = 0x7f0700ea;
	public static final int coin_log_white_bg = 0x7f0700eb;
	public static final int coin_massage = 0x7f0700ec;
	public static final int coin_play = 0x7f0700ed;
	public static final int coin_popu_close = 0x7f0700ee;
	public static final int coin_question = 0x7f0700ef;
	public static final int coin_record = 0x7f0700f0;
	/**
	 * coins (0x7f0700f1) sorts after every coin_ field, ending with coin_record at 0x7f0700f0,
	 * because '_' (0x5F) is less than 's' (0x73) at the fifth character.
	 */
	public static final int coins = 0x7f0700f1;
	public static final int com_facebook_auth_dialog_background = 0x7f0700f2;
	public static final int com_facebook_auth_dialog_cancel_background = 0x7f0700f3;
	public static final int com_facebook_auth_dialog_header_background = 0x7f0700f4;
	public static final int com_facebook_button_background = 0x7f0700f5;
	public static final int com_facebook_button_icon = 0x7f0700f6;
	public static final int com_facebook_button_like_background = 0x7f0700f7;
	public static final int com_facebook_button_like_icon_selected = 0x7f0700f8;
	public static final int com_facebook_button_send_background = 0x7f0700f9;
	public static final int com_facebook_button_send_icon_blue = 0x7f0700fa;
	public static final int com_facebook_button_send_icon_white = 0x7f0700fb;
	public static final int com_facebook_close = 0x7f0700fc;
	public static final int com_facebook_favicon_blue = 0x7f0700fd;
	public static final int com_facebook_profile_picture_blank_portrait = 0x7f0700fe;
	public static final int com_facebook_profile_picture_blank_square = 0x7f0700ff;
	public static final int com_facebook_send_button_icon = 0x7f070100;
	/**
	 * The eight tooltip fields form a black group and a blue group with the same four suffixes in
	 * the same order. Each blue value is its black counterpart plus four, for example 0x7f070101 +
	 * 4 = 0x7f070105 for the background pair and 0x7f070104 + 4 = 0x7f070108 for the xout pair.
	 */
	public static final int com_facebook_tooltip_black_background = 0x7f070101;
	public static final int com_facebook_tooltip_black_bottomnub = 0x7f070102;
	public static final int com_facebook_tooltip_black_topnub = 0x7f070103;
	public static final int com_facebook_tooltip_black_xout = 0x7f070104;
	public static final int com_facebook_tooltip_blue_background = 0x7f070105;
	public static final int com_facebook_tooltip_blue_bottomnub = 0x7f070106;
	public static final int com_facebook_tooltip_blue_topnub = 0x7f070107;
	public static final int com_facebook_tooltip_blue_xout = 0x7f070108;
	public static final int common_full_open_on_phone = 0x7f070109;
	/**
	 * The nine icon_ fields below and the nine text_ fields after them share the same suffix
	 * sequence: dark, dark_focused, dark_normal, dark_normal_background, disabled, light,
	 * light_focused, light_normal, light_normal_background. Each text_ value is its icon_
	 * counterpart plus nine, for example 0x7f07010a + 9 = 0x7f070113 and 0x7f070112 + 9 =
	 * 0x7f07011b.
	 */
	public static final int common_google_signin_btn_icon_dark = 0x7f07010a;
	public static final int common_google_signin_btn_icon_dark_focused = 0x7f07010b;
	public static final int common_google_signin_btn_icon_dark_normal = 0x7f07010c;
	public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f07010d;
	public static final int common_google_signin_btn_icon_disabled = 0x7f07010e;
	public static final int common_google_signin_btn_icon_light = 0x7f07010f;
	public static final int common_google_signin_btn_icon_light_focused = 0x7f070110;
	public static final int common_google_signin_btn_icon_light_normal = 0x7f070111;
	public static final int common_google_signin_btn_icon_light_normal_background = 0x7f070112;
	public static final int common_google_signin_btn_text_dark = 0x7f070113;
	public static final int common_google_signin_btn_text_dark_focused = 0x7f070114;
	public static final int common_google_signin_btn_text_dark_normal = 0x7f070115;
	public static final int common_google_signin_btn_text_dark_normal_background = 0x7f070116;
	public static final int common_google_signin_btn_text_disabled = 0x7f070117;
	public static final int common_google_signin_btn_text_light = 0x7f070118;
	public static final int common_google_signin_btn_text_light_focused = 0x7f070119;
	public static final int common_google_signin_btn_text_light_normal = 0x7f07011a;
	public static final int common_google_signin_btn_text_light_normal_background = 0x7f07011b;
	public static final int connect = 0x7f07011c;
	public static final int count_down_gift = 0x7f07011d;
	public static final int crystal_shoes = 0x7f07011e;
	public static final int date_sticker = 0x7f07011f;
	public static final int default_icon = 0x7f070120;
	public static final int default_icon_round = 0x7f070121;
	public static final int default_icon_thumb = 0x7f070122;
	public static final int design_bottom_navigation_item_background = 0x7f070123;
	public static final int design_fab_background = 0x7f070124;
	public static final int design_ic_visibility = 0x7f070125;
	public static final int design_ic_visibility_off = 0x7f070126;
	public static final int design_password_eye = 0x7f070127;
	public static final int design_snackbar_background = 0x7f070128;
	public static final int drawable_country_call = 0x7f070129;
	public static final int drawable_country_popu = 0x7f07012a;
	public static final int drawable_country_room_audience = 0x7f07012b;
	public static final int drawable_female = 0x7f07012c;
	public static final int drawable_female_call = 0x7f07012d;
	public static final int drawable_male = 0x7f07012e;
	public static final int drawable_video = 0x7f07012f;
	public static final int drawable_video_call = 0x7f070130;
	public static final int edit_profile = 0x7f070131;
	/**
	 * emoji1 through emoji6 run consecutively from 0x7f070132 to 0x7f070137, so emoji1 + 5 equals
	 * emoji6. emoji_popu_bg comes next at 0x7f070138 because '6' (0x36) sorts before '_' (0x5F).
	 */
	public static final int emoji1 = 0x7f070132;
	public static final int emoji2 = 0x7f070133;
	public static final int emoji3 = 0x7f070134;
	public static final int emoji4 = 0x7f070135;
	public static final int emoji5 = 0x7f070136;
	public static final int emoji6 = 0x7f070137;
	public static final int emoji_popu_bg = 0x7f070138;
	public static final int empty = 0x7f070139;
	public static final int empty_bg = 0x7f07013a;
	public static final int empty_drawable = 0x7f07013b;
	public static final int error = 0x7f07013c;
	public static final int exo_controls_fastforward = 0x7f07013d;
	public static final int exo_controls_fullscreen_enter = 0x7f07013e;
	public static final int exo_controls_fullscreen_exit = 0x7f07013f;
	public static final int exo_controls_next = 0x7f070140;
	public static final int exo_controls_pause = 0x7f070141;
	/**
	 * The same action word appears under three prefixes with no fixed distance between them. The
	 * play field is 0x7f070142 under controls, 0x7f070152 under icon and 0x7f07015f under
	 * notification, a gap of 0x10 and then 0xd. The gaps differ because each family has a
	 * different set of members; for example, stop exists under icon and notification but not under
	 * controls.
	 */
	public static final int exo_controls_play = 0x7f070142;
	public static final int exo_controls_previous = 0x7f070143;
	public static final int exo_controls_repeat_all = 0x7f070144;
	public static final int exo_controls_repeat_off = 0x7f070145;
	public static final int exo_controls_repeat_one = 0x7f070146;
	public static final int exo_controls_rewind = 0x7f070147;
	public static final int exo_controls_shuffle_off = 0x7f070148;
	public static final int exo_controls_shuffle_on = 0x7f070149;
	public static final int exo_controls_vr = 0x7f07014a;
	public static final int exo_edit_mode_logo = 0x7f07014b;
	public static final int exo_icon_circular_play = 0x7f07014c;
	public static final int exo_icon_fastforward = 0x7f07014d;
	public static final int exo_icon_fullscreen_enter = 0x7f07014e;
	public static final int exo_icon_fullscreen_exit = 0x7f07014f;
	public static final int exo_icon_next = 0x7f070150;
	public static final int exo_icon_pause = 0x7f070151;
	public static final int exo_icon_play = 0x7f070152;
	public static final int exo_icon_previous = 0x7f070153;
	public static final int exo_icon_repeat_all = 0x7f070154;
	public static final int exo_icon_repeat_off = 0x7f070155;
	public static final int exo_icon_repeat_one = 0x7f070156;
	public static final int exo_icon_rewind = 0x7f070157;
	public static final int exo_icon_shuffle_off = 0x7f070158;
	public static final int exo_icon_shuffle_on = 0x7f070159;
	public static final int exo_icon_stop = 0x7f07015a;
	public static final int exo_icon_vr = 0x7f07015b;
	public static final int exo_notification_fastforward = 0x7f07015c;
	public static final int exo_notification_next = 0x7f07015d;
	public static final int exo_notification_pause = 0x7f07015e;
	public static final int exo_notification_play = 0x7f07015f;
	public static final int exo_notification_previous = 0x7f070160;
	public static final int exo_notification_rewind = 0x7f070161;
	public static final int exo_notification_small_icon = 0x7f070162;
	public static final int exo_notification_stop = 0x7f070163;
	public static final int facetime = 0x7f070164;
	/**
	 * female (0x7f070165) is a prefix of female_icon (0x7f070166) and so comes first. femeal
	 * follows at 0x7f070167 because its fifth character 'e' sorts after the 'a' in female.
	 */
	public static final int female = 0x7f070165;
	public static final int female_icon = 0x7f070166;
	public static final int femeal = 0x7f070167;
	public static final int ferrari = 0x7f070168;
	public static final int fill_1 = 0x7f070169;
	public static final int filled = 0x7f07016a;
	/**
	 * Several values are skipped around the filter_ names. filled is 0x7f07016a and
	 * filter_checked_icon is 0x7f07016c, with no field at 0x7f07016b. No field holds 0x7f07016d,
	 * 0x7f07016e or 0x7f070171 either.
	 */
	public static final int filter_checked_icon = 0x7f07016c;
	public static final int filter_icon_close = 0x7f07016f;
	public static final int filter_icon_complete = 0x7f070170;
	public static final int filter_sex_normal_bg = 0x7f070172;
	public static final int filter_sex_select_bg = 0x7f070173;
	public static final int filter_uncheck_icon = 0x7f070174;
	/**
	 * The flag_ fields follow the text order of their two-letter suffixes and are consecutive,
	 * from flag_br at 0x7f070175 to flag_us at 0x7f070182. Across those fourteen names, flag_br +
	 * 13 equals flag_us.
	 */
	public static final int flag_br = 0x7f070175;
	public static final int flag_ca = 0x7f070176;
	public static final int flag_gh = 0x7f070177;
	public static final int flag_id = 0x7f070178;
	public static final int flag_in = 0x7f070179;
	public static final int flag_it = 0x7f07017a;
	public static final int flag_jp = 0x7f07017b;
	public static final int flag_kr = 0x7f07017c;
	public static final int flag_my = 0x7f07017d;
	public static final int flag_ru = 0x7f07017e;
	public static final int flag_sa = 0x7f07017f;
	public static final int flag_sg = 0x7f070180;
	public static final int flag_tr = 0x7f070181;
	public static final int flag_us = 0x7f070182;
	/**
	 * free_tip_bg is 0x7f070184, one past the value that would follow flag_us (0x7f070182), so
	 * 0x7f070183 is unused here.
	 */
	public static final int free_tip_bg = 0x7f070184;
	public static final int free_video_call = 0x7f070185;
	public static final int game_pay_right_corner_24 = 0x7f070186;
	public static final int game_question = 0x7f070187;
	public static final int gendar_gray_bg = 0x7f070188;
	public static final int gendar_gray_bg_selected = 0x7f070189;
	public static final int gift_box = 0x7f07018a;
	public static final int gift_double_bg = 0x7f07018b;
	/**
	 * gift_heart1 to gift_heart9 are consecutive, from 0x7f07018c to 0x7f070194. With single-digit
	 * suffixes, gift_heart1 + (n - 1) gives gift_heartN for n from 1 to 9, for example 0x7f07018c
	 * + 4 = 0x7f070190 for gift_heart5.
	 */
	public static final int gift_heart1 = 0x7f07018c;
	public static final int gift_heart2 = 0x7f07018d;
	public static final int gift_heart3 = 0x7f07018e;
	public static final int gift_heart4 = 0x7f07018f;
	public static final int gift_heart5 = 0x7f070190;
	public static final int gift_heart6 = 0x7f070191;
	public static final int gift_heart7 = 0x7f070192;
	public static final int gift_heart8 = 0x7f070193;
	public static final int gift_heart9 = 0x7f070194;
	public static final int gift_pan_top_bg = 0x7f070195;
	public static final int gift_white = 0x7f070196;
	/**
	 * girl1 to girl4 run from 0x7f070197 to 0x7f07019a, like the boy series. girl_blur_round
	 * follows at 0x7f07019b, and girls_blur at 0x7f07019e comes after the girl_ names because '_'
	 * sorts before 's'.
	 */
	public static final int girl1 = 0x7f070197;
	public static final int girl2 = 0x7f070198;
	public static final int girl3 = 0x7f070199;
	public static final int girl4 = 0x7f07019a;
	public static final int girl_blur_round = 0x7f07019b;
	public static final int girl_enter_end_pic = 0x7f07019c;
	public static final int girl_start_pic = 0x7f07019d;
	public static final int girls_blur = 0x7f07019e;
	public static final int gnt_rounded_corners_shape = 0x7f07019f;
	public static final int gold_border_with_corner_white = 0x7f0701a0;
	public static final int gold_circle = 0x7f0701a1;
	public static final int gold_corner = 0x7f0701a2;
	public static final int gold_corner_10 = 0x7f0701a3;
	public static final int gold_corner_20 = 0x7f0701a4;
	public static final int gold_corner_alpha20 = 0x7f0701a5;
	public static final int gold_corner_margin = 0x7f0701a6;
	public static final int gold_transparent_with_border = 0x7f0701a7;
	public static final int goldcoin_big = 0x7f0701a8;
	public static final int googleg_disabled_color_18 = 0x7f0701a9;
	public static final int googleg_standard_color_18 = 0x7f0701aa;
	public static final int gradient_big_orange = 0x7f0701ab;
	public static final int gradient_black = 0x7f0701ac;
	public static final int gradient_black2 = 0x7f0701ad;
	public static final int gradient_border_btn = 0x7f0701ae;
	public static final int gradient_border_round_background = 0x7f0701af;
	public static final int gradient_grey = 0x7f0701b0;
	public static final int gradient_grey_new = 0x7f0701b1;
	/**
	 * gradient_little5_orange (0x7f0701b2) comes before gradient_little_orange (0x7f0701b3)
	 * because the digit '5' (0x35) is less than '_' (0x5F). A digit placed where other names have
	 * an underscore moves the name ahead of them.
	 */
	public static final int gradient_little5_orange = 0x7f0701b2;
	public static final int gradient_little_orange = 0x7f0701b3;
	public static final int gradient_match_bottom = 0x7f0701b4;
	public static final int gradient_match_top = 0x7f0701b5;
	public static final int gradient_orange = 0x7f0701b6;
	public static final int gradient_orange_big_corner = 0x7f0701b7;
	public static final int gradient_orange_re = 0x7f0701b8;
	public static final int gradient_orange_smaill = 0x7f0701b9;
	public static final int gradient_round_border = 0x7f0701ba;
	public static final int gradient_small_corner_orange = 0x7f0701bb;
	/**
	 * gray_radius (0x7f0701bc) follows every gradient_ field because at the fourth character 'd'
	 * (0x64) is less than 'y' (0x79). The green and grey names then follow it in text order.
	 */
	public static final int gray_radius = 0x7f0701bc;
	public static final int green_corner = 0x7f0701bd;
	public static final int green_corner10_bg = 0x7f0701be;
	public static final int green_corner5_bg = 0x7f0701bf;
	public static final int green_corner_profile_new = 0x7f0701c0;
	public static final int grey_border = 0x7f0701c1;
	public static final int grey_circle = 0x7f0701c2;
	public static final int grey_cor_bg_black = 0x7f0701c3;
	public static final int grey_cor_bg_d8d8d8 = 0x7f0701c4;
	public static final int grey_cor_bg_ececec = 0x7f0701c5;
	public static final int grey_cor_bg_purple = 0x7f0701c6;
	public static final int grey_corner_margin = 0x7f0701c7;
	public static final int grey_corner_rec = 0x7f0701c8;
	/**
	 * grey_corner_rec is 0x7f0701c8 and grey_round_bg is 0x7f0701ca, so 0x7f0701c9 has no field
	 * here.
	 */
	public static final int grey_round_bg = 0x7f0701ca;
	public static final int grey_transparent = 0x7f0701cb;
	public static final int group = 0x7f0701cc;
	/**
	 * The guide_ fields are consecutive from 0x7f0701cd to 0x7f0701d8, but the groups differ in
	 * size: three for group 1, three for group 2, four for group 3 and two for group 4. The
	 * distance between group starts is therefore not fixed: guide_2_1 - guide_1_1 = 3, guide_3_1 -
	 * guide_2_1 = 3, and guide_4_1 - guide_3_1 = 4.
	 */
	public static final int guide_1_1 = 0x7f0701cd;
	public static final int guide_1_2 = 0x7f0701ce;
	public static final int guide_1_3 = 0x7f0701cf;
	public static final int guide_2_1 = 0x7f0701d0;
	public static final int guide_2_2 = 0x7f0701d1;
	public static final int guide_2_3 = 0x7f0701d2;
	public static final int guide_3_1 = 0x7f0701d3;
	public static final int guide_3_2 = 0x7f0701d4;
	public static final int guide_3_3 = 0x7f0701d5;
	public static final int guide_3_4 = 0x7f0701d6;
	public static final int guide_4_1 = 0x7f0701d7;
	public static final int guide_4_2 = 0x7f0701d8;
	public static final int guide_btn_selector = 0x7f0701d9;
	public static final int guide_btn_text_selector = 0x7f0701da;
	public static final int guide_radio_back = 0x7f0701db;
	public static final int guide_start = 0x7f0701dc;
	public static final int hand = 0x7f0701dd;
	public static final int hang_up_bg = 0x7f0701de;
	public static final int head_shadow = 0x7f0701df;
	public static final int history_new = 0x7f0701e0;
	/**
	 * The hunt suffixes are unpadded, so text order and number order differ. hunt1 is 0x7f0701e2,
	 * but hunt1 + 1 = 0x7f0701e3 is hunt10, not hunt2. hunt2 is at hunt1 + 11 = 0x7f0701ed, after
	 * hunt10 through hunt19. The series also starts two past history_new (0x7f0701e0), leaving
	 * 0x7f0701e1 without a field.
	 */
	public static final int hunt1 = 0x7f0701e2;
	public static final int hunt10 = 0x7f0701e3;
	public static final int hunt11 = 0x7f0701e4;
	public static final int hunt12 = 0x7f0701e5;
	public static final int hunt13 = 0x7f0701e6;
	public static final int hunt14 = 0x7f0701e7;
	public static final int hunt15 = 0x7f0701e8;
	public static final int hunt16 = 0x7f0701e9;
	public static final int hunt17 = 0x7f0701ea;
	public static final int hunt18 = 0x7f0701eb;
	public static final int hunt19 = 0x7f0701ec;
	public static final int hunt2 = 0x7f0701ed;
	public static final int hunt20 = 0x7f0701ee;
	public static final int hunt21 = 0x7f0701ef;
	public static final int hunt22 = 0x7f0701f0;
	public static final int hunt23 = 0x7f0701f1;
	public static final int hunt24 = 0x7f0701f2;
	public static final int hunt25 = 0x7f0701f3;
	public static final int hunt26 = 0x7f0701f4;
	public static final int hunt27 = 0x7f0701f5;
	public static final int hunt28 = 0x7f0701f6;
	public static final int hunt29 = 0x7f0701f7;
	public static final int hunt3 = 0x7f0701f8;
	public static final int hunt30 = 0x7f0701f9;
	public static final int hunt31 = 0x7f0701fa;
	public static final int hunt32 = 0x7f0701fb;
	public static final int hunt33 = 0x7f0701fc;
	public static final int hunt34 = 0x7f0701fd;
	public static final int hunt35 = 0x7f0701fe;
	public static final int hunt36 = 0x7f0701ff;
	/**
	 * The hunt series ends with hunt4 through hunt9, taking 0x7f070200 through 0x7f070205 after
	 * hunt36 at 0x7f0701ff. A mapping from a number n to its hunt field must list each field by
	 * name, because no single offset from hunt1 fits every n.
	 */
	public static final int hunt4 = 0x7f070200;
	public static final int hunt5 = 0x7f070201;
	public static final int hunt6 = 0x7f070202;
	public static final int hunt7 = 0x7f070203;
	public static final int hunt8 = 0x7f070204;
	public static final int hunt9 = 0x7f070205;
	/**
	 * ic_calendar_black_24dp is 0x7f070207, two past hunt9 (0x7f070205). ic_clear_black_24dp at
	 * 0x7f070209 skips another value, so 0x7f070206 and 0x7f070208 have no field here.
	 */
	public static final int ic_calendar_black_24dp = 0x7f070207;
	public static final int ic_clear_black_24dp = 0x7f070209;
	public static final int ic_congratulations_coin = 0x7f07020a;
	public static final int ic_dashboard_black_24dp = 0x7f07020b;
	public static final int ic_edit_black_24dp = 0x7f07020c;
	/**
	 * ic_edit_black_24dp is 0x7f07020c and ic_home_black_24dp is 0x7f070210, so the three values
	 * 0x7f07020d to 0x7f07020f are unused in this class.
	 */
	public static final int ic_home_black_24dp = 0x7f070210;
	public static final int ic_keyboard_arrow_left_black_24dp = 0x7f070211;
	public static final int ic_keyboard_arrow_right_black_24dp = 0x7f070212;
	public static final int ic_menu_arrow_down_black_24dp = 0x7f070213;
	public static final int ic_menu_arrow_up_black_24dp = 0x7f070214;
	public static final int ic_mtrl_checked_circle = 0x7f070215;
	public static final int ic_mtrl_chip_checked_black = 0x7f070216;
	public static final int ic_mtrl_chip_checked_circle = 0x7f070217;
	public static final int ic_mtrl_chip_close_circle = 0x7f070218;
	public static final int ic_notifications_black_24dp = 0x7f070219;
	/**
	 * The ic_ fields all precede the icon_ fields because '_' (0x5F) sorts before 'o' (0x6F) at
	 * the third character. Twelve values, 0x7f07021a through 0x7f070225, lie between
	 * ic_notifications_black_24dp (0x7f070219) and icon_about_me (0x7f070226) with no field.
	 */
	public static final int icon_about_me = 0x7f070226;
	public static final int icon_accept = 0x7f070227;
	public static final int icon_area = 0x7f070228;
	public static final int icon_area_choose_bg = 0x7f070229;
	public static final int icon_back = 0x7f07022a;
	public static final int icon_back_to_top = 0x7f07022b;
	public static final int icon_bg = 0x7f07022c;
	public static final int icon_call = 0x7f07022d;
	public static final int icon_call_pressed = 0x7f07022e;
	public static final int icon_camera = 0x7f07022f;
	public static final int icon_chat_msg_background = 0x7f070230;
	public static final int icon_close = 0x7f070231;
	public static final int icon_close_white = 0x7f070232;
	public static final int icon_common_arrow_right = 0x7f070233;
	public static final int icon_common_black_back = 0x7f070234;
	public static final int icon_common_white_back = 0x7f070235;
	public static final int icon_country = 0x7f070236;
	public static final int icon_country_girl_enter = 0x7f070237;
	public static final int icon_country_popu = 0x7f070238;
	/**
	 * icon_femal (0x7f070239) and icon_femal_white (0x7f07023a) sort before icon_female
	 * (0x7f07023b). After the shared "icon_femal", the comparison is end-of-name, then '_', then
	 * 'e'. A shorter name wins, and '_' (0x5F) is less than 'e' (0x65).
	 */
	public static final int icon_femal = 0x7f070239;
	public static final int icon_femal_white = 0x7f07023a;
	public static final int icon_female = 0x7f07023b;
	public static final int icon_filter = 0x7f07023c;
	public static final int icon_free = 0x7f07023d;
	public static final int icon_game = 0x7f07023e;
	public static final int icon_gift = 0x7f07023f;
	public static final int icon_gift_animation_bg = 0x7f070240;
	public static final int icon_gold = 0x7f070241;
	/**
	 * The prefix rule sets this run: icon_gold (0x7f070241), icon_goldcoin (0x7f070242) and
	 * icon_goldcoins (0x7f070243) each extend the one before. icon_google (0x7f070244) follows
	 * because 'g' sorts after 'd' at the eighth character.
	 */
	public static final int icon_goldcoin = 0x7f070242;
	public static final int icon_goldcoins = 0x7f070243;
	public static final int icon_google = 0x7f070244;
	public static final int icon_grey_close = 0x7f070245;
	public static final int icon_hang_up = 0x7f070246;
	public static final int icon_history = 0x7f070247;
	/**
	 * icon_history is 0x7f070247 and icon_male is 0x7f070249, so 0x7f070248 has no field here.
	 */
	public static final int icon_male = 0x7f070249;
	public static final int icon_more = 0x7f07024a;
	public static final int icon_next_step = 0x7f07024b;
	public static final int icon_nickname = 0x7f07024c;
	public static final int icon_note = 0x7f07024d;
	public static final int icon_pay_btn = 0x7f07024e;
	public static final int icon_pay_normal = 0x7f07024f;
	public static final int icon_pay_select = 0x7f070250;
	public static final int icon_paypal = 0x7f070251;
	public static final int icon_phone_call = 0x7f070252;
	public static final int icon_profile_bottom_bg = 0x7f070253;
	public static final int icon_profile_like = 0x7f070254;
	public static final int icon_profile_like_background = 0x7f070255;
	public static final int icon_profile_message = 0x7f070256;
	public static final int icon_profile_rank = 0x7f070257;
	public static final int icon_profile_unlike_background = 0x7f070258;
	/**
	 * icon_rank_1 to icon_rank_3 are consecutive, 0x7f070259 to 0x7f07025b. icon_rank_bg
	 * (0x7f07025c) and the heart entries follow because digits sort before lowercase letters.
	 */
	public static final int icon_rank_1 = 0x7f070259;
	public static final int icon_rank_2 = 0x7f07025a;
	public static final int icon_rank_3 = 0x7f07025b;
	public static final int icon_rank_bg = 0x7f07025c;
	public static final int icon_rank_red_heart = 0x7f07025d;
	public static final int icon_rank_white_heart = 0x7f07025e;
	public static final int icon_recommend = 0x7f07025f;
	public static final int icon_reply = 0x7f070260;
	public static final int icon_room_call = 0x7f070261;
	public static final int icon_room_close = 0x7f070262;
	public static final int icon_room_coin_gold = 0x7f070263;
	public static final int icon_room_follow = 0x7f070264;
	public static final int icon_room_followed = 0x7f070265;
	public static final int icon_room_giftbox = 0x7f070266;
	public static final int icon_room_message = 0x7f070267;
	public static final int icon_small_gift = 0x7f070268;
	public static final int icon_video = 0x7f070269;
	public static final int input_btn_bg = 0x7f07026a;
	public static final int input_guide_six_bg = 0x7f07026b;
	public static final int invalid_name = 0x7f07026c;
	public static final int item_area_list_normal_bg = 0x7f07026d;
	public static final int item_area_list_select_bg = 0x7f07026e;
	public static final int item_chat_tip_normal_background = 0x7f07026f;
	public static final int jb_color_corner_bg = 0x7f070270;
	public static final int l5 = 0x7f070271;
	public static final int l6 = 0x7f070272;
	public static final int landing_bg = 0x7f070273;
	public static final int landing_progress_drawable = 0x7f070274;
	public static final int laser_ball = 0x7f070275;
	public static final int launch_background = 0x7f070276;
	public static final int left = 0x7f070277;
	public static final int left_arrow = 0x7f070278;
	public static final int left_next = 0x7f070279;
	public static final int level = 0x7f07027a;
	public static final int light_blue_circle_bg = 0x7f07027b;
	public static final int lightning = 0x7f07027c;
	public static final int like2 = 0x7f07027d;
	public static final int likeme_video_call = 0x7f07027e;
	public static final int line_btn_bg_new = 0x7f07027f;
	public static final int live_blur = 0x7f070280;
	/**
	 * live_blur is 0x7f070280 and live_gradient_orange_rec_50 is 0x7f070282, leaving 0x7f070281
	 * without a field.
	 */
	public static final int live_gradient_orange_rec_50 = 0x7f070282;
	public static final int live_like_icon = 0x7f070283;
	public static final int live_location_icon = 0x7f070284;
	public static final int live_remain_time_bg = 0x7f070285;
	public static final int live_time_bg = 0x7f070286;
	public static final int location = 0x7f070287;
	public static final int location_white_new = 0x7f070288;
	public static final int lock = 0x7f070289;
	public static final int login_bg = 0x7f07028a;
	public static final int login_btn_fb_bg = 0x7f07028b;
	public static final int login_btn_google = 0x7f07028c;
	public static final int login_btn_ins_bg = 0x7f07028d;
	public static final int login_btn_twitter = 0x7f07028e;
	public static final int login_et_bg = 0x7f07028f;
	public static final int login_fb = 0x7f070290;
	public static final int login_google = 0x7f070291;
	public static final int login_ins = 0x7f070292;
	public static final int login_mail = 0x7f070293;
	public static final int login_sign_bg = 0x7f070294;
	public static final int login_title = 0x7f070295;
	public static final int login_twitter = 0x7f070296;
	public static final int logo_date_transparent = 0x7f070297;
	public static final int lottery_bg = 0x7f070298;
	public static final int lottery_bg_card = 0x7f070299;
	public static final int lottery_but_go = 0x7f07029a;
	public static final int love = 0x7f07029b;
	public static final int love_grey = 0x7f07029c;
	public static final int male = 0x7f07029d;
	public static final int male_blue = 0x7f07029e;
	/**
	 * male_blue is 0x7f07029e and mask_grey_corner is 0x7f0702a0, so 0x7f07029f is unused here.
	 */
	public static final int mask_grey_corner = 0x7f0702a0;
	public static final int mask_grey_corner2 = 0x7f0702a1;
	public static final int match = 0x7f0702a2;
	public static final int match_accept_left_right_corner_24 = 0x7f0702a3;
	public static final int match_accept_right_corner_24 = 0x7f0702a4;
	public static final int match_back = 0x7f0702a5;
	public static final int match_center_bg = 0x7f0702a6;
	/**
	 * Three more single-value gaps fall in this stretch. match_center_bg (0x7f0702a6) to
	 * match_item_center_bg (0x7f0702a8) skips 0x7f0702a7. match_item_center_bg to match_message_bg
	 * (0x7f0702aa) skips 0x7f0702a9. match_skip_left_corner_24 (0x7f0702ab) to me_icon_back
	 * (0x7f0702ad) skips 0x7f0702ac.
	 */
	public static final int match_item_center_bg = 0x7f0702a8;
	public static final int match_message_bg = 0x7f0702aa;
	public static final int match_skip_left_corner_24 = 0x7f0702ab;
	/**
	 * me_icon_back and me_icon_locking come before meetu_icon (0x7f0702af) because '_' (0x5F)
	 * sorts before 'e' (0x65) at the third character.
	 */
	public static final int me_icon_back = 0x7f0702ad;
	public static final int me_icon_locking = 0x7f0702ae;
	public static final int meetu_icon = 0x7f0702af;
	public static final int message = 0x7f0702b0;
	public static final int message_btn = 0x7f0702b1;
	public static final int message_cion_add = 0x7f0702b2;
	public static final int message_icon = 0x7f0702b3;
	public static final int message_likeme_msg = 0x7f0702b4;
	public static final int message_likeme_video = 0x7f0702b5;
	public static final int message_more = 0x7f0702b6;
	public static final int message_phone_white = 0x7f0702b7;
	public static final int message_star = 0x7f0702b8;
	public static final int message_tip_bg = 0x7f0702b9;
	/**
	 * The four bubble fields take 0x7f0702ba to 0x7f0702bd in the order large_blue, large_white,
	 * small_blue, small_white. Size is compared first, then colour, so white is blue plus one
	 * within each size.
	 */
	public static final int messenger_bubble_large_blue = 0x7f0702ba;
	public static final int messenger_bubble_large_white = 0x7f0702bb;
	public static final int messenger_bubble_small_blue = 0x7f0702bc;
	public static final int messenger_bubble_small_white = 0x7f0702bd;
	public static final int messenger_button_blue_bg_round = 0x7f0702be;
	public static final int messenger_button_blue_bg_selector = 0x7f0702bf;
	public static final int messenger_button_send_round_shadow = 0x7f0702c0;
	public static final int messenger_button_white_bg_round = 0x7f0702c1;
	public static final int messenger_button_white_bg_selector = 0x7f0702c2;
	public static final int module_home_analyze_dialog_whatsapp_edittext_background = 0x7f0702c3;
	public static final int more = 0x7f0702c4;
	public static final int msg_item_bg = 0x7f0702c5;
	public static final int msg_item_bg_new = 0x7f0702c6;
	/**
	 * msg_item_bg_new is 0x7f0702c6 and msg_tip_textcolor_selector is 0x7f0702c8, so 0x7f0702c7
	 * has no field here.
	 */
	public static final int msg_tip_textcolor_selector = 0x7f0702c8;
	public static final int msg_white_new = 0x7f0702c9;
	public static final int mtrl_dialog_background = 0x7f0702ca;
	public static final int mtrl_dropdown_arrow = 0x7f0702cb;
	public static final int mtrl_ic_arrow_drop_down = 0x7f0702cc;
	public static final int mtrl_ic_arrow_drop_up = 0x7f0702cd;
	public static final int mtrl_ic_cancel = 0x7f0702ce;
	public static final int mtrl_ic_error = 0x7f0702cf;
	public static final int mtrl_popupmenu_background = 0x7f0702d0;
	public static final int mtrl_popupmenu_background_dark = 0x7f0702d1;
	public static final int mtrl_tabs_default_indicator = 0x7f0702d2;
	public static final int navigation_empty_icon = 0x7f0702d3;
	public static final int new_icon = 0x7f0702d4;
	public static final int new_msg_unread_status = 0x7f0702d5;
	public static final int no_banner = 0x7f0702d6;
	public static final int no_follow_button = 0x7f0702d7;
	public static final int no_girl = 0x7f0702d8;
	public static final int no_vip_bg = 0x7f0702d9;
	public static final int noti_icon = 0x7f0702da;
	public static final int noti_img_bg = 0x7f0702db;
	public static final int noti_img_mask = 0x7f0702dc;
	public static final int notification_action_background = 0x7f0702dd;
	/**
	 * The six notification_bg names show how the prefix and underscore rules interact. The bare
	 * name (0x7f0702de) comes first, then the _low names (0x7f0702df to 0x7f0702e1), then the
	 * _normal names (0x7f0702e2, 0x7f0702e3). Within the _low group, _low itself precedes
	 * _low_normal and _low_pressed because it is their prefix.
	 */
	public static final int notification_bg = 0x7f0702de;
	public static final int notification_bg_low = 0x7f0702df;
	public static final int notification_bg_low_normal = 0x7f0702e0;
	public static final int notification_bg_low_pressed = 0x7f0702e1;
	public static final int notification_bg_normal = 0x7f0702e2;
	public static final int notification_bg_normal_pressed = 0x7f0702e3;
	public static final int notification_icon_background = 0x7f0702e4;
	public static final int notification_template_icon_bg = 0x7f0702e5;
	public static final int notification_template_icon_low_bg = 0x7f0702e6;
	public static final int notification_tile_bg = 0x7f0702e7;
	public static final int notify_panel_notification_icon_bg = 0x7f0702e8;
	public static final int off_bg = 0x7f0702e9;
	public static final int offline_status = 0x7f0702ea;
	public static final int ok_btn_red = 0x7f0702eb;
	public static final int online = 0x7f0702ec;
	public static final int online_live_chat_icon = 0x7f0702ed;
	public static final int online_status = 0x7f0702ee;
	public static final int para_match = 0x7f0702ef;
	public static final int pay_page_choose_bg = 0x7f0702f0;
	public static final int paypal_bg = 0x7f0702f1;
	public static final int penghua = 0x7f0702f2;
	public static final int phone_green = 0x7f0702f3;
	public static final int phone_green_new = 0x7f0702f4;
	public static final int phone_new = 0x7f0702f5;
	public static final int pink_circle_bg = 0x7f0702f6;
	public static final int pink_corner2 = 0x7f0702f7;
	public static final int play = 0x7f0702f8;
	/**
	 * play (0x7f0702f8) is followed by play_1 to play_3 (0x7f0702f9 to 0x7f0702fb) and then
	 * play_gif (0x7f0702fc), since digits sort before 'g'.
	 */
	public static final int play_1 = 0x7f0702f9;
	public static final int play_2 = 0x7f0702fa;
	public static final int play_3 = 0x7f0702fb;
	public static final int play_gif = 0x7f0702fc;
	public static final int popa = 0x7f0702fd;
	public static final int popu_black_bg = 0x7f0702fe;
	public static final int popu_girl_end_grey_bg = 0x7f0702ff;
	public static final int popu_grey_bg = 0x7f070300;
	public static final int popu_rate_background = 0x7f070301;
	public static final int popu_transparen_black_corner_13 = 0x7f070302;
	public static final int popu_white_bg = 0x7f070303;
	public static final int profile_age_background = 0x7f070304;
	public static final int profile_age_bg = 0x7f070305;
	public static final int profile_bg = 0x7f070306;
	public static final int profile_default_icon = 0x7f070307;
	public static final int profile_edit_action_bg = 0x7f070308;
	public static final int profile_feedback = 0x7f070309;
	public static final int profile_gift_gray_corner = 0x7f07030a;
	public static final int profile_girl_enter = 0x7f07030b;
	public static final int profile_heart = 0x7f07030c;
	public static final int profile_icon_country = 0x7f07030d;
	public static final int profile_icon_female = 0x7f07030e;
	public static final int profile_icon_follow = 0x7f07030f;
	public static final int profile_icon_male = 0x7f070310;
	public static final int profile_icon_reply = 0x7f070311;
	public static final int profile_list_icon_video = 0x7f070312;
	public static final int profile_location_background = 0x7f070313;
	public static final int profile_praise_background = 0x7f070314;
	public static final int profile_replay_background = 0x7f070315;
	public static final int profile_right_arrow = 0x7f070316;
	public static final int profile_setting = 0x7f070317;
	public static final int profile_video_call = 0x7f070318;
	public static final int profile_vip = 0x7f070319;
	/**
	 * profile_vip is 0x7f070319 and purple_round_bg is 0x7f07031b, so 0x7f07031a is unused in this
	 * class.
	 */
	public static final int purple_round_bg = 0x7f07031b;
	public static final int qmui_divider = 0x7f07031c;
	public static final int qmui_divider_bottom_bitmap = 0x7f07031d;
	public static final int qmui_divider_top_bitmap = 0x7f07031e;
	public static final int qmui_icon_checkbox_checked = 0x7f07031f;
	public static final int qmui_icon_checkbox_normal = 0x7f070320;
	public static final int qmui_icon_checkmark = 0x7f070321;
	public static final int qmui_icon_chevron = 0x7f070322;
	public static final int qmui_icon_notify_done = 0x7f070323;
	public static final int qmui_icon_notify_error = 0x7f070324;
	public static final int qmui_icon_notify_info = 0x7f070325;
	public static final int qmui_icon_popup_close = 0x7f070326;
	public static final int qmui_icon_popup_close_with_bg = 0x7f070327;
	public static final int qmui_icon_pull_down = 0x7f070328;
	public static final int qmui_icon_quick_action_more_arrow_left = 0x7f070329;
	public static final int qmui_icon_quick_action_more_arrow_right = 0x7f07032a;
	public static final int qmui_icon_scroll_bar = 0x7f07032b;
	public static final int qmui_icon_switch_checked = 0x7f07032c;
	public static final int qmui_icon_switch_normal = 0x7f07032d;
	public static final int qmui_icon_tip_new = 0x7f07032e;
	public static final int qmui_icon_topbar_back = 0x7f07032f;
	public static final int qmui_popup_arrow_down = 0x7f070330;
	public static final int qmui_popup_bg = 0x7f070331;
	public static final int qmui_s_checkbox = 0x7f070332;
	public static final int qmui_s_icon_switch = 0x7f070333;
	public static final int qmui_s_list_item_bg_1 = 0x7f070334;
	public static final int qmui_s_list_item_bg_2 = 0x7f070335;
	public static final int qmui_s_switch_thumb = 0x7f070336;
	public static final int qmui_s_switch_track = 0x7f070337;
	/**
	 * Each of the two checked fields here is its plain counterpart plus one: switch_thumb is
	 * 0x7f070338 and switch_thumb_checked is 0x7f070339, switch_track is 0x7f07033a and
	 * switch_track_checked is 0x7f07033b.
	 */
	public static final int qmui_switch_thumb = 0x7f070338;
	public static final int qmui_switch_thumb_checked = 0x7f070339;
	public static final int qmui_switch_track = 0x7f07033a;
	public static final int qmui_switch_track_checked = 0x7f07033b;
	public static final int qmui_tips_point = 0x7f07033c;
	public static final int rank_list_bg = 0x7f07033d;
	public static final int rank_rules_bg = 0x7f07033e;
	public static final int rank_top_bg = 0x7f07033f;
	public static final int rank_top_heart_bg = 0x7f070340;
	public static final int rate = 0x7f070341;
	/**
	 * rate_11, rate_12, rate_21 and rate_22 are consecutive, 0x7f070342 to 0x7f070345, so the
	 * second digit moves by one and the first by two. That stride of two only holds while each
	 * first digit has exactly two entries.
	 */
	public static final int rate_11 = 0x7f070342;
	public static final int rate_12 = 0x7f070343;
	public static final int rate_21 = 0x7f070344;
	public static final int rate_22 = 0x7f070345;
	public static final int rate_btn_background = 0x7f070346;
	public static final int rate_btn_default_bg = 0x7f070347;
	public static final int rate_btn_ok_bg = 0x7f070348;
	public static final int rate_et_bg = 0x7f070349;
	public static final int rate_gray_stars = 0x7f07034a;
	/**
	 * rate_start_0 (0x7f07034b) and rate_start_1 (0x7f07034c) are adjacent, and rate_yellow_star
	 * follows at 0x7f07034d because 's' sorts before 'y'.
	 */
	public static final int rate_start_0 = 0x7f07034b;
	public static final int rate_start_1 = 0x7f07034c;
	public static final int rate_yellow_star = 0x7f07034d;
	public static final int recharge_coin = 0x7f07034e;
	public static final int recharge_corner_ = 0x7f07034f;
	public static final int recommend_item_bg = 0x7f070350;
	public static final int recommend_play_back = 0x7f070351;
	public static final int red_bg_radius = 0x7f070352;
	public static final int red_circle = 0x7f070353;
	public static final int red_corner = 0x7f070354;
	public static final int red_line_bg = 0x7f070355;
	public static final int red_line_cor_white_bg = 0x7f070356;
	public static final int red_plus = 0x7f070357;
	public static final int red_r = 0x7f070358;
	public static final int red_status = 0x7f070359;
	public static final int refresh = 0x7f07035a;
	public static final int remaining_gold_coins = 0x7f07035b;
	public static final int report = 0x7f07035c;
	public static final int request_permission_img = 0x7f07035d;
	public static final int rice_bottom_r_bg = 0x7f07035e;
	public static final int right = 0x7f07035f;
	public static final int right_arrow = 0x7f070360;
	public static final int right_icon = 0x7f070361;
	public static final int right_icon_chat_list = 0x7f070362;
	public static final int ring = 0x7f070363;
	public static final int round_indicator_bg = 0x7f070364;
	public static final int s1 = 0x7f070365;
	public static final int s2 = 0x7f070366;
	public static final int s3 = 0x7f070367;
	public static final int s4 = 0x7f070368;
	public static final int s5 = 0x7f070369;
	public static final int security = 0x7f07036a;
	public static final int selector_pickerview_btn = 0x7f07036b;
	public static final int send_gift_btn_bg = 0x7f07036c;
	/**
	 * The show suffixes are unpadded, like the hunt series. show0 is 0x7f07036d and show1 is
	 * 0x7f07036e, but show0 + 2 = 0x7f07036f is show10, and show2 only appears at show0 + 4 =
	 * 0x7f070371. show_blur follows show9 (0x7f070378) at 0x7f070379 because '9' (0x39) sorts
	 * before '_' (0x5F).
	 */
	public static final int show0 = 0x7f07036d;
	public static final int show1 = 0x7f07036e;
	public static final int show10 = 0x7f07036f;
	public static final int show11 = 0x7f070370;
	public static final int show2 = 0x7f070371;
	public static final int show3 = 0x7f070372;
	public static final int show4 = 0x7f070373;
	public static final int show5 = 0x7f070374;
	public static final int show6 = 0x7f070375;
	public static final int show7 = 0x7f070376;
	public static final int show8 = 0x7f070377;
	public static final int show9 = 0x7f070378;
	public static final int show_blur = 0x7f070379;
	public static final int show_video_call = 0x7f07037a;
	public static final int simple_count_badge_bg = 0x7f07037b;
	public static final int singles_icon = 0x7f07037c;
	public static final int speaker = 0x7f07037d;
	public static final int spin = 0x7f07037e;
	public static final int spin_bg_kuang = 0x7f07037f;
	public static final int spin_img_girl = 0x7f070380;
	public static final int spin_img_zhuangshi = 0x7f070381;
	public static final int spin_item_bg = 0x7f070382;
	public static final int star = 0x7f070383;
	public static final int stroke_1 = 0x7f070384;
	/**
	 * The ten tabbar fields form five pairs in which the pressed value is the plain value plus
	 * one. For example, account is 0x7f070385/0x7f070386 and spin is 0x7f07038d/0x7f07038e. The
	 * pairs follow the order account, message, recommend, show, spin.
	 */
	public static final int tabbar_icon_account = 0x7f070385;
	public static final int tabbar_icon_account_pressed = 0x7f070386;
	public static final int tabbar_icon_message = 0x7f070387;
	public static final int tabbar_icon_message_pressed = 0x7f070388;
	public static final int tabbar_icon_recommend = 0x7f070389;
	public static final int tabbar_icon_recommend_pressed = 0x7f07038a;
	public static final int tabbar_icon_show = 0x7f07038b;
	public static final int tabbar_icon_show_pressed = 0x7f07038c;
	public static final int tabbar_icon_spin = 0x7f07038d;
	public static final int tabbar_icon_spin_pressed = 0x7f07038e;
	public static final int test_custom_background = 0x7f07038f;
	public static final int theme_bg_corner5 = 0x7f070390;
	public static final int theme_round = 0x7f070391;
	public static final int to_message = 0x7f070392;
	public static final int tooltip_frame_dark = 0x7f070393;
	public static final int tooltip_frame_light = 0x7f070394;
	public static final int top_circle_bg = 0x7f070395;
	public static final int touchable_background_white = 0x7f070396;
	public static final int translate_border = 0x7f070397;
	public static final int translate_circle = 0x7f070398;
	/**
	 * translate_border and translate_circle precede translateoff (0x7f070399) because '_' sorts
	 * before 'o' at the tenth character. translateoff precedes translateon (0x7f07039a) because
	 * 'f' (0x66) is less than 'n' (0x6E) at the eleventh.
	 */
	public static final int translateoff = 0x7f070399;
	public static final int translateon = 0x7f07039a;
	public static final int transparent_linve_circle = 0x7f07039b;
	public static final int umeet_icon = 0x7f07039c;
	public static final int unlock = 0x7f07039d;
	public static final int unread_bg = 0x7f07039e;
	public static final int vertical_gradient_4_orange = 0x7f07039f;
	public static final int vertical_gradient_orange = 0x7f0703a0;
	public static final int vertical_line = 0x7f0703a1;
	public static final int video = 0x7f0703a2;
	public static final int video_back = 0x7f0703a3;
	public static final int video_backward_icon = 0x7f0703a4;
	public static final int video_brightness_6_white_36dp = 0x7f0703a5;
	public static final int video_call_btn_red = 0x7f0703a6;
	public static final int video_call_end_bg = 0x7f0703a7;
	public static final int video_call_end_bg_big = 0x7f0703a8;
	public static final int video_cancel = 0x7f0703a9;
	public static final int video_click_error_selector = 0x7f0703aa;
	public static final int video_click_pause_selector = 0x7f0703ab;
	public static final int video_click_play_selector = 0x7f0703ac;
	public static final int video_dialog_progress = 0x7f0703ad;
	public static final int video_dialog_progress_bg = 0x7f0703ae;
	public static final int video_enlarge = 0x7f0703af;
	public static final int video_enter_pic = 0x7f0703b0;
	public static final int video_error_normal = 0x7f0703b1;
	public static final int video_error_pressed = 0x7f0703b2;
	public static final int video_forward_icon = 0x7f0703b3;
	public static final int video_frame = 0x7f0703b4;
	public static final int video_jump_btn_bg = 0x7f0703b5;
	public static final int video_loading = 0x7f0703b6;
	public static final int video_loading_bg = 0x7f0703b7;
	public static final int video_new_cao = 0x7f0703b8;
	public static final int video_ok = 0x7f0703b9;
	/**
	 * The normal/pressed fields in this block pair up as plain plus one: error is
	 * 0x7f0703b1/0x7f0703b2, pause is 0x7f0703ba/0x7f0703bb, play is 0x7f0703bc/0x7f0703bd and
	 * seek_thumb is 0x7f0703c1/0x7f0703c2. The bare video_seek_thumb (0x7f0703c0) sits just before
	 * its pair because it is their prefix.
	 */
	public static final int video_pause_normal = 0x7f0703ba;
	public static final int video_pause_pressed = 0x7f0703bb;
	public static final int video_play_normal = 0x7f0703bc;
	public static final int video_play_pressed = 0x7f0703bd;
	public static final int video_progress = 0x7f0703be;
	public static final int video_seek_progress = 0x7f0703bf;
	public static final int video_seek_thumb = 0x7f0703c0;
	public static final int video_seek_thumb_normal = 0x7f0703c1;
	public static final int video_seek_thumb_pressed = 0x7f0703c2;
	public static final int video_shrink = 0x7f0703c3;
	public static final int video_small_close = 0x7f0703c4;
	public static final int video_start = 0x7f0703c5;
	public static final int video_stop = 0x7f0703c6;
	public static final int video_title_bg = 0x7f0703c7;
	public static final int video_volume_icon = 0x7f0703c8;
	public static final int video_volume_progress_bg = 0x7f0703c9;
	public static final int vip = 0x7f0703ca;
	/**
	 * vip_1 to vip_4 are consecutive, 0x7f0703cb to 0x7f0703ce. The vipbanner_ fields (0x7f0703d4,
	 * 0x7f0703d5) come after every vip_ field because '_' (0x5F) sorts before 'b' (0x62) at the
	 * fourth character.
	 */
	public static final int vip_1 = 0x7f0703cb;
	public static final int vip_2 = 0x7f0703cc;
	public static final int vip_3 = 0x7f0703cd;
	public static final int vip_4 = 0x7f0703ce;
	public static final int vip_banner = 0x7f0703cf;
	public static final int vip_icon = 0x7f0703d0;
	public static final int vip_item_bg = 0x7f0703d1;
	public static final int vip_label = 0x7f0703d2;
	public static final int vip_new = 0x7f0703d3;
	public static final int vipbanner_1 = 0x7f0703d4;
	public static final int vipbanner_2 = 0x7f0703d5;
	public static final int voice = 0x7f0703d6;
	/**
	 * The next four names share their first four characters. The one with 'a' as its fifth
	 * character comes first (0x7f0703d7). It is followed by the one with 's' then '_'
	 * (0x7f0703d8), and then the ones with 's' then 'a' (0x7f0703d9 onward), since '_' (0x5F)
	 * sorts before 'a' (0x61).
	 */
	public static final int whatapp_need_coin = 0x7f0703d7;
	public static final int whats_app_msg_icon = 0x7f0703d8;
	public static final int whatsapp = 0x7f0703d9;
	public static final int whatsapp_icon = 0x7f0703da;
	public static final int whatsapp_new = 0x7f0703db;
	/**
	 * The sizes in these names are compared as text, not as numbers. white_20_corner (0x7f0703dc)
	 * and white_30_corner (0x7f0703dd) come before white_8_corner (0x7f0703de) because '8' is
	 * greater than both '2' and '3'. Sorting these by value does not sort them by size.
	 */
	public static final int white_20_corner = 0x7f0703dc;
	public static final int white_30_corner = 0x7f0703dd;
	public static final int white_8_corner = 0x7f0703de;
	public static final int white_big_corner = 0x7f0703df;
	public static final int white_border = 0x7f0703e0;
	public static final int white_circle = 0x7f0703e1;
	public static final int white_circle_bg = 0x7f0703e2;
	public static final int white_cor_bg = 0x7f0703e3;
	public static final int white_corner = 0x7f0703e4;
	public static final int white_corner_big = 0x7f0703e5;
	public static final int white_phone_icon = 0x7f0703e6;
	public static final int white_r = 0x7f0703e7;
	public static final int white_radius = 0x7f0703e8;
	public static final int white_round2_bg = 0x7f0703e9;
	public static final int white_round_bg = 0x7f0703ea;
	public static final int white_top_corner = 0x7f0703eb;
	public static final int who_s_your_dream_girl = 0x7f0703ec;
	public static final int yacht = 0x7f0703ed;
	/**
	 * yellow_star holds the highest value, 0x7f0703ee. The range from 0x7f070020 up to here spans
	 * 0x3ce + 1 = 975 values, and because of the gaps above there are fewer fields than that. The
	 * span alone cannot be used as the field count.
	 */
	public static final int yellow_star = 0x7f0703ee;
}
