/*
 * Holds named int constants whose names are drawable names, gathered in one class that code reads
 * by name, as in R$drawable.back, wherever an int identifier is expected. The fields are listed in
 * ascending character-code order of their names, and their values rise strictly in that same
 * order, from 2131165216 to 2131166190. As a result every value is distinct and none is zero.
 * There is no state, no method and no required call order: the class is only read.
 */
package com.sysavan.aliyunuploadsdk;

/**
 * Declared final, with only a private constructor, so it can be neither subclassed nor
 * instantiated. Every field is public static final with a literal initializer, which makes each
 * one a Java constant variable. Code that reads such a field takes the number itself at build time
 * instead of looking the field up while running, so a changed value here reaches that code only
 * after it is rebuilt too. The same property lets these fields serve as case labels in a switch.
 */
public final class R$drawable {
  /**
   * Private and empty: no caller needs an instance of a class that holds only static values.
   * Declaring it also stops Java from supplying the public no-argument constructor it would
   * otherwise add.
   */
  private R$drawable() {}

  /**
   * Lowest value in the class, 2131165216. It comes before every abc_ name because the character
   * after the leading a is an underscore (code 95), which sorts below b (code 98). That same
   * character-code comparison fixes the place of every field in this list, and the values rise
   * with it.
   */
  public static final int a_middle_corner=2131165216;

  /**
   * Exactly one above a_middle_corner (2131165216 + 1 = 2131165217), since m sorts before t.
   * Neighbours one apart are common in this list but not universal, so one field's value should
   * never be computed from another by adding an offset.
   */
  public static final int a_top_corner=2131165217;

  /**
   * A name that is a prefix of a longer name sorts first, so a_top_corner (2131165217) precedes
   * a_top_corner_new (2131165218). The longer name lands directly after its prefix only when no
   * other name falls between them in character order.
   */
  public static final int a_top_corner_new=2131165218;

  /**
   * First of the abc_ names. They run without a break from 2131165219 here to 2131165304 at
   * abc_vector_test: 86 names on 86 consecutive values. Even so, each should be referenced through
   * its own field.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=2131165219;

  public static final int abc_action_bar_item_background_material=2131165220;

  public static final int abc_btn_borderless_material=2131165221;

  public static final int abc_btn_check_material=2131165222;

  public static final int abc_btn_check_material_anim=2131165223;

  /**
   * The suffixes 000 and 015 have the same length, so comparing them character by character gives
   * the numeric order: 000 takes 2131165224 and 015 takes 2131165225.
   */
  public static final int abc_btn_check_to_on_mtrl_000=2131165224;

  public static final int abc_btn_check_to_on_mtrl_015=2131165225;

  public static final int abc_btn_colored_material=2131165226;

  public static final int abc_btn_default_mtrl_shape=2131165227;

  public static final int abc_btn_radio_material=2131165228;

  public static final int abc_btn_radio_material_anim=2131165229;

  public static final int abc_btn_radio_to_on_mtrl_000=2131165230;

  public static final int abc_btn_radio_to_on_mtrl_015=2131165231;

  /**
   * The suffixes 00001 and 00012 are also of equal length, so 00001 (2131165232) sorts before
   * 00012 (2131165233), just as 1 precedes 12. Compare the hunt names, whose suffixes differ in
   * length and therefore do not sort numerically.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001=2131165232;

  public static final int abc_btn_switch_to_on_mtrl_00012=2131165233;

  public static final int abc_cab_background_internal_bg=2131165234;

  public static final int abc_cab_background_top_material=2131165235;

  public static final int abc_cab_background_top_mtrl_alpha=2131165236;

  public static final int abc_control_background_material=2131165237;

  public static final int abc_dialog_material_background=2131165238;

  public static final int abc_edit_text_material=2131165239;

  public static final int abc_ic_ab_back_material=2131165240;

  public static final int abc_ic_arrow_drop_right_black_24dp=2131165241;

  public static final int abc_ic_clear_material=2131165242;

  public static final int abc_ic_commit_search_api_mtrl_alpha=2131165243;

  public static final int abc_ic_go_search_api_material=2131165244;

  public static final int abc_ic_menu_copy_mtrl_am_alpha=2131165245;

  public static final int abc_ic_menu_cut_mtrl_alpha=2131165246;

  public static final int abc_ic_menu_overflow_material=2131165247;

  public static final int abc_ic_menu_paste_mtrl_am_alpha=2131165248;

  public static final int abc_ic_menu_selectall_mtrl_alpha=2131165249;

  public static final int abc_ic_menu_share_mtrl_alpha=2131165250;

  public static final int abc_ic_search_api_material=2131165251;

  public static final int abc_ic_star_black_16dp=2131165252;

  public static final int abc_ic_star_black_36dp=2131165253;

  public static final int abc_ic_star_black_48dp=2131165254;

  public static final int abc_ic_star_half_black_16dp=2131165255;

  public static final int abc_ic_star_half_black_36dp=2131165256;

  public static final int abc_ic_star_half_black_48dp=2131165257;

  public static final int abc_ic_voice_search_api_material=2131165258;

  public static final int abc_item_background_holo_dark=2131165259;

  public static final int abc_item_background_holo_light=2131165260;

  public static final int abc_list_divider_material=2131165261;

  public static final int abc_list_divider_mtrl_alpha=2131165262;

  public static final int abc_list_focused_holo=2131165263;

  public static final int abc_list_longpressed_holo=2131165264;

  public static final int abc_list_pressed_holo_dark=2131165265;

  public static final int abc_list_pressed_holo_light=2131165266;

  public static final int abc_list_selector_background_transition_holo_dark=2131165267;

  public static final int abc_list_selector_background_transition_holo_light=2131165268;

  public static final int abc_list_selector_disabled_holo_dark=2131165269;

  public static final int abc_list_selector_disabled_holo_light=2131165270;

  public static final int abc_list_selector_holo_dark=2131165271;

  public static final int abc_list_selector_holo_light=2131165272;

  public static final int abc_menu_hardkey_panel_mtrl_mult=2131165273;

  public static final int abc_popup_background_mtrl_mult=2131165274;

  public static final int abc_ratingbar_indicator_material=2131165275;

  public static final int abc_ratingbar_material=2131165276;

  public static final int abc_ratingbar_small_material=2131165277;

  public static final int abc_scrubber_control_off_mtrl_alpha=2131165278;

  public static final int abc_scrubber_control_to_pressed_mtrl_000=2131165279;

  public static final int abc_scrubber_control_to_pressed_mtrl_005=2131165280;

  public static final int abc_scrubber_primary_mtrl_alpha=2131165281;

  public static final int abc_scrubber_track_mtrl_alpha=2131165282;

  public static final int abc_seekbar_thumb_material=2131165283;

  public static final int abc_seekbar_tick_mark_material=2131165284;

  public static final int abc_seekbar_track_material=2131165285;

  public static final int abc_spinner_mtrl_am_alpha=2131165286;

  public static final int abc_spinner_textfield_background_material=2131165287;

  public static final int abc_switch_thumb_material=2131165288;

  public static final int abc_switch_track_mtrl_alpha=2131165289;

  public static final int abc_tab_indicator_material=2131165290;

  public static final int abc_tab_indicator_mtrl_alpha=2131165291;

  public static final int abc_text_cursor_material=2131165292;

  public static final int abc_text_select_handle_left_mtrl_dark=2131165293;

  public static final int abc_text_select_handle_left_mtrl_light=2131165294;

  public static final int abc_text_select_handle_middle_mtrl_dark=2131165295;

  public static final int abc_text_select_handle_middle_mtrl_light=2131165296;

  public static final int abc_text_select_handle_right_mtrl_dark=2131165297;

  public static final int abc_text_select_handle_right_mtrl_light=2131165298;

  public static final int abc_textfield_activated_mtrl_alpha=2131165299;

  public static final int abc_textfield_default_mtrl_alpha=2131165300;

  public static final int abc_textfield_search_activated_mtrl_alpha=2131165301;

  public static final int abc_textfield_search_default_mtrl_alpha=2131165302;

  public static final int abc_textfield_search_material=2131165303;

  /**
   * Last abc_ entry, at 2131165304. The next name, ad_button_new, takes 2131165305, so there is no
   * gap where the abc_ run ends.
   */
  public static final int abc_vector_test=2131165304;

  public static final int ad_button_new=2131165305;

  public static final int ad_close_bg=2131165306;

  public static final int ad_gray_corner=2131165307;

  public static final int add_coin=2131165308;

  public static final int area_bottom_sheet_dialog_background=2131165309;

  public static final int area_confirm_background=2131165310;

  public static final int audience_list_bg=2131165311;

  public static final int audience_title_bg=2131165312;

  public static final int audience_transparen_black_corner=2131165313;

  public static final int author_clock=2131165314;

  public static final int author_grey_corner=2131165315;

  public static final int author_header_bg=2131165316;

  public static final int author_location_icon=2131165317;

  public static final int author_new_like=2131165318;

  public static final int author_top_corner=2131165319;

  public static final int author_video_call_icon=2131165320;

  public static final int avd_hide_password=2131165321;

  public static final int avd_show_password=2131165322;

  /**
   * back, back_coin and back_top hold 2131165323, 2131165324 and 2131165325. The bare word comes
   * first, then its underscore extensions, ordered by the letter after the underscore.
   */
  public static final int back=2131165323;

  public static final int back_coin=2131165324;

  public static final int back_top=2131165325;

  public static final int best_offer_bg=2131165326;

  /**
   * bg (2131165327) comes after best_offer_bg (2131165326), because at the second character e is
   * lower than g. It also comes before every bg_ name, because it is their prefix.
   */
  public static final int bg=2131165327;

  public static final int bg_coin_pay=2131165328;

  public static final int bg_corner_ececec=2131165329;

  public static final int bg_layer=2131165330;

  public static final int bg_layer_wallet=2131165331;

  public static final int bg_left_msg_top=2131165332;

  public static final int bg_left_msg_top_en=2131165333;

  public static final int bg_left_msg_translate_bottom=2131165334;

  public static final int bg_msg_left_orange=2131165335;

  public static final int bg_msg_right_blue=2131165336;

  public static final int bg_msg_right_orange=2131165337;

  public static final int bg_msg_whatsapp_orange=2131165338;

  public static final int bieshu=2131165339;

  /**
   * Digits (codes 48 to 57) sort below lowercase letters. So black_100_corner, with a 1 after the
   * underscore, is the first black_ name at 2131165340, ahead of black_background at 2131165341.
   */
  public static final int black_100_corner=2131165340;

  public static final int black_background=2131165341;

  public static final int black_bg=2131165342;

  public static final int black_corner=2131165343;

  public static final int black_corner_alpha20=2131165344;

  public static final int black_corner_bg_alpha20=2131165345;

  public static final int black_grey_30=2131165346;

  public static final int black_transparent=2131165347;

  public static final int blanace=2131165348;

  public static final int block_canary_icon=2131165349;

  public static final int block_canary_notification=2131165350;

  public static final int blue_corner=2131165351;

  public static final int blue_corner2=2131165352;

  public static final int blur1=2131165353;

  public static final int blur2=2131165354;

  public static final int both=2131165355;

  public static final int bottom_bg_gradient=2131165356;

  /**
   * boy1 through boy4 hold 2131165357 through 2131165360. With single-digit suffixes the text
   * order equals the numeric order, so these four happen to be one apart. An array listing the
   * four fields gives the n-th value without relying on that spacing.
   */
  public static final int boy1=2131165357;

  public static final int boy2=2131165358;

  public static final int boy3=2131165359;

  public static final int boy4=2131165360;

  public static final int brvah_sample_footer_loading=2131165361;

  public static final int brvah_sample_footer_loading_progress=2131165362;

  public static final int btn_checkbox_checked_mtrl=2131165363;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=2131165364;

  public static final int btn_checkbox_unchecked_mtrl=2131165365;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=2131165366;

  public static final int btn_close=2131165367;

  public static final int btn_open_more=2131165368;

  public static final int btn_radio_off_mtrl=2131165369;

  public static final int btn_radio_off_to_on_mtrl_animation=2131165370;

  public static final int btn_radio_on_mtrl=2131165371;

  public static final int btn_radio_on_to_off_mtrl_animation=2131165372;

  public static final int btn_send_msg=2131165373;

  public static final int btn_send_nomsg=2131165374;

  public static final int busy_dialog_circle_view_background=2131165375;

  public static final int busy_girl_recycler_item_background=2131165376;

  public static final int call=2131165377;

  public static final int call_btn=2131165378;

  public static final int call_coming_1=2131165379;

  public static final int call_coming_2=2131165380;

  public static final int call_coming_bg=2131165381;

  public static final int call_follow_bg=2131165382;

  public static final int call_icon_free=2131165383;

  public static final int call_icon_like=2131165384;

  public static final int call_new_close=2131165385;

  public static final int call_new_msg=2131165386;

  public static final int call_new_next=2131165387;

  public static final int call_new_vip_icon=2131165388;

  public static final int castle=2131165389;

  public static final int change=2131165390;

  public static final int change_btn_bg_enable=2131165391;

  public static final int change_btn_bg_limit=2131165392;

  public static final int change_new=2131165393;

  /**
   * chat_new is 2131165395, two above change_new at 2131165393. No field in this class holds
   * 2131165394, which is one of the gaps that make offset arithmetic between neighbouring fields
   * unreliable.
   */
  public static final int chat_new=2131165395;

  public static final int chat_photo=2131165396;

  public static final int chat_video_call=2131165397;

  public static final int checkbox_style=2131165398;

  public static final int checked=2131165399;

  public static final int checked_false=2131165400;

  public static final int checked_icon=2131165401;

  public static final int chip_bg=2131165402;

  public static final int choose_female=2131165403;

  public static final int choose_male=2131165404;

  public static final int circle_gray=2131165405;

  public static final int circle_green=2131165406;

  public static final int circle_white=2131165407;

  public static final int close_copy=2131165408;

  /**
   * Another gap: close_copy is 2131165408 and close_thin is 2131165410, and no field here holds
   * 2131165409.
   */
  public static final int close_thin=2131165410;

  public static final int close_white_new=2131165411;

  public static final int coin_box=2131165412;

  public static final int coin_close=2131165413;

  public static final int coin_icon_video=2131165414;

  public static final int coin_icon_zan=2131165415;

  public static final int coin_label=2131165416;

  public static final int coin_log=2131165417;

  public static final int coin_log_tip=2131165418;

  public static final int coin_log_white_bg=2131165419;

  public static final int coin_massage=2131165420;

  public static final int coin_play=2131165421;

  public static final int coin_popu_close=2131165422;

  public static final int coin_question=2131165423;

  public static final int coin_record=2131165424;

  public static final int coins=2131165425;

  /**
   * Start of 23 names with the com_facebook_ prefix, on the consecutive values 2131165426 through
   * 2131165448.
   */
  public static final int com_facebook_auth_dialog_background=2131165426;

  public static final int com_facebook_auth_dialog_cancel_background=2131165427;

  public static final int com_facebook_auth_dialog_header_background=2131165428;

  public static final int com_facebook_button_background=2131165429;

  public static final int com_facebook_button_icon=2131165430;

  public static final int com_facebook_button_like_background=2131165431;

  public static final int com_facebook_button_like_icon_selected=2131165432;

  public static final int com_facebook_button_send_background=2131165433;

  public static final int com_facebook_button_send_icon_blue=2131165434;

  public static final int com_facebook_button_send_icon_white=2131165435;

  public static final int com_facebook_close=2131165436;

  public static final int com_facebook_favicon_blue=2131165437;

  public static final int com_facebook_profile_picture_blank_portrait=2131165438;

  public static final int com_facebook_profile_picture_blank_square=2131165439;

  public static final int com_facebook_send_button_icon=2131165440;

  public static final int com_facebook_tooltip_black_background=2131165441;

  public static final int com_facebook_tooltip_black_bottomnub=2131165442;

  public static final int com_facebook_tooltip_black_topnub=2131165443;

  public static final int com_facebook_tooltip_black_xout=2131165444;

  public static final int com_facebook_tooltip_blue_background=2131165445;

  public static final int com_facebook_tooltip_blue_bottomnub=2131165446;

  public static final int com_facebook_tooltip_blue_topnub=2131165447;

  public static final int com_facebook_tooltip_blue_xout=2131165448;

  public static final int common_full_open_on_phone=2131165449;

  /**
   * The common_google_signin_btn_ names run from 2131165450 to 2131165467 without a gap. In each
   * of the four *_normal / *_normal_background pairs the shorter name sorts first and is exactly
   * one lower, for example 2131165452 and 2131165453.
   */
  public static final int common_google_signin_btn_icon_dark=2131165450;

  public static final int common_google_signin_btn_icon_dark_focused=2131165451;

  public static final int common_google_signin_btn_icon_dark_normal=2131165452;

  public static final int common_google_signin_btn_icon_dark_normal_background=2131165453;

  public static final int common_google_signin_btn_icon_disabled=2131165454;

  public static final int common_google_signin_btn_icon_light=2131165455;

  public static final int common_google_signin_btn_icon_light_focused=2131165456;

  public static final int common_google_signin_btn_icon_light_normal=2131165457;

  public static final int common_google_signin_btn_icon_light_normal_background=2131165458;

  public static final int common_google_signin_btn_text_dark=2131165459;

  public static final int common_google_signin_btn_text_dark_focused=2131165460;

  public static final int common_google_signin_btn_text_dark_normal=2131165461;

  public static final int common_google_signin_btn_text_dark_normal_background=2131165462;

  public static final int common_google_signin_btn_text_disabled=2131165463;

  public static final int common_google_signin_btn_text_light=2131165464;

  public static final int common_google_signin_btn_text_light_focused=2131165465;

  public static final int common_google_signin_btn_text_light_normal=2131165466;

  public static final int common_google_signin_btn_text_light_normal_background=2131165467;

  public static final int connect=2131165468;

  public static final int count_down_gift=2131165469;

  public static final int crystal_shoes=2131165470;

  public static final int date_sticker=2131165471;

  public static final int default_icon=2131165472;

  public static final int default_icon_round=2131165473;

  public static final int default_icon_thumb=2131165474;

  public static final int design_bottom_navigation_item_background=2131165475;

  public static final int design_fab_background=2131165476;

  public static final int design_ic_visibility=2131165477;

  public static final int design_ic_visibility_off=2131165478;

  public static final int design_password_eye=2131165479;

  public static final int design_snackbar_background=2131165480;

  public static final int drawable_country_call=2131165481;

  public static final int drawable_country_popu=2131165482;

  public static final int drawable_country_room_audience=2131165483;

  public static final int drawable_female=2131165484;

  public static final int drawable_female_call=2131165485;

  public static final int drawable_male=2131165486;

  public static final int drawable_video=2131165487;

  public static final int drawable_video_call=2131165488;

  public static final int edit_profile=2131165489;

  /**
   * emoji1 to emoji6 sit on 2131165490 to 2131165495. emoji_popu_bg follows at 2131165496, because
   * the digits 1 to 6 (codes 49 to 54) all sort below the underscore.
   */
  public static final int emoji1=2131165490;

  public static final int emoji2=2131165491;

  public static final int emoji3=2131165492;

  public static final int emoji4=2131165493;

  public static final int emoji5=2131165494;

  public static final int emoji6=2131165495;

  public static final int emoji_popu_bg=2131165496;

  /**
   * empty, empty_bg and empty_drawable are three separate non-zero values: 2131165497, 2131165498
   * and 2131165499. A value such as 0, which no field here holds, can never be mistaken for one of
   * them.
   */
  public static final int empty=2131165497;

  public static final int empty_bg=2131165498;

  public static final int empty_drawable=2131165499;

  public static final int error=2131165500;

  /**
   * Start of 39 exo_ names on the consecutive values 2131165501 to 2131165539. Character order
   * groups them by their second word: controls, then edit, icon and notification.
   */
  public static final int exo_controls_fastforward=2131165501;

  public static final int exo_controls_fullscreen_enter=2131165502;

  public static final int exo_controls_fullscreen_exit=2131165503;

  public static final int exo_controls_next=2131165504;

  public static final int exo_controls_pause=2131165505;

  public static final int exo_controls_play=2131165506;

  public static final int exo_controls_previous=2131165507;

  public static final int exo_controls_repeat_all=2131165508;

  public static final int exo_controls_repeat_off=2131165509;

  public static final int exo_controls_repeat_one=2131165510;

  public static final int exo_controls_rewind=2131165511;

  public static final int exo_controls_shuffle_off=2131165512;

  public static final int exo_controls_shuffle_on=2131165513;

  public static final int exo_controls_vr=2131165514;

  public static final int exo_edit_mode_logo=2131165515;

  public static final int exo_icon_circular_play=2131165516;

  public static final int exo_icon_fastforward=2131165517;

  public static final int exo_icon_fullscreen_enter=2131165518;

  public static final int exo_icon_fullscreen_exit=2131165519;

  public static final int exo_icon_next=2131165520;

  public static final int exo_icon_pause=2131165521;

  public static final int exo_icon_play=2131165522;

  public static final int exo_icon_previous=2131165523;

  public static final int exo_icon_repeat_all=2131165524;

  public static final int exo_icon_repeat_off=2131165525;

  public static final int exo_icon_repeat_one=2131165526;

  public static final int exo_icon_rewind=2131165527;

  public static final int exo_icon_shuffle_off=2131165528;

  public static final int exo_icon_shuffle_on=2131165529;

  public static final int exo_icon_stop=2131165530;

  public static final int exo_icon_vr=2131165531;

  public static final int exo_notification_fastforward=2131165532;

  public static final int exo_notification_next=2131165533;

  public static final int exo_notification_pause=2131165534;

  public static final int exo_notification_play=2131165535;

  public static final int exo_notification_previous=2131165536;

  public static final int exo_notification_rewind=2131165537;

  public static final int exo_notification_small_icon=2131165538;

  public static final int exo_notification_stop=2131165539;

  public static final int facetime=2131165540;

  public static final int female=2131165541;

  public static final int female_icon=2131165542;

  public static final int femeal=2131165543;

  public static final int ferrari=2131165544;

  public static final int fill_1=2131165545;

  public static final int filled=2131165546;

  /**
   * filled is 2131165546 and filter_checked_icon is 2131165548, so 2131165547 belongs to no field
   * here.
   */
  public static final int filter_checked_icon=2131165548;

  /**
   * Two values are skipped between filter_checked_icon (2131165548) and this field (2131165551).
   * One more is skipped before filter_sex_normal_bg (2131165554). The filter_ names therefore do
   * not form a contiguous range.
   */
  public static final int filter_icon_close=2131165551;

  public static final int filter_icon_complete=2131165552;

  public static final int filter_sex_normal_bg=2131165554;

  public static final int filter_sex_select_bg=2131165555;

  public static final int filter_uncheck_icon=2131165556;

  /**
   * flag_br through flag_us are fourteen names on 2131165557 through 2131165570, ordered only by
   * the two letters after flag_. A table mapping those letters to values has to pair each name
   * with its field explicitly.
   */
  public static final int flag_br=2131165557;

  public static final int flag_ca=2131165558;

  public static final int flag_gh=2131165559;

  public static final int flag_id=2131165560;

  public static final int flag_in=2131165561;

  public static final int flag_it=2131165562;

  public static final int flag_jp=2131165563;

  public static final int flag_kr=2131165564;

  public static final int flag_my=2131165565;

  public static final int flag_ru=2131165566;

  public static final int flag_sa=2131165567;

  public static final int flag_sg=2131165568;

  public static final int flag_tr=2131165569;

  public static final int flag_us=2131165570;

  /**
   * free_tip_bg is 2131165572, two above flag_us (2131165570).
   */
  public static final int free_tip_bg=2131165572;

  public static final int free_video_call=2131165573;

  public static final int game_pay_right_corner_24=2131165574;

  public static final int game_question=2131165575;

  public static final int gendar_gray_bg=2131165576;

  public static final int gendar_gray_bg_selected=2131165577;

  public static final int gift_box=2131165578;

  public static final int gift_double_bg=2131165579;

  /**
   * gift_heart1 to gift_heart9 take 2131165580 to 2131165588 in numeric order only because every
   * suffix is a single digit. The hunt names show that a two-digit suffix such as 10 sorts
   * directly after 1.
   */
  public static final int gift_heart1=2131165580;

  public static final int gift_heart2=2131165581;

  public static final int gift_heart3=2131165582;

  public static final int gift_heart4=2131165583;

  public static final int gift_heart5=2131165584;

  public static final int gift_heart6=2131165585;

  public static final int gift_heart7=2131165586;

  public static final int gift_heart8=2131165587;

  public static final int gift_heart9=2131165588;

  public static final int gift_pan_top_bg=2131165589;

  public static final int gift_white=2131165590;

  /**
   * girl1 to girl4 hold 2131165591 to 2131165594. girl_blur_round follows at 2131165595 because
   * digits sort below the underscore.
   */
  public static final int girl1=2131165591;

  public static final int girl2=2131165592;

  public static final int girl3=2131165593;

  public static final int girl4=2131165594;

  public static final int girl_blur_round=2131165595;

  public static final int girl_enter_end_pic=2131165596;

  public static final int girl_start_pic=2131165597;

  public static final int girls_blur=2131165598;

  public static final int gnt_rounded_corners_shape=2131165599;

  public static final int gold_border_with_corner_white=2131165600;

  public static final int gold_circle=2131165601;

  public static final int gold_corner=2131165602;

  public static final int gold_corner_10=2131165603;

  public static final int gold_corner_20=2131165604;

  public static final int gold_corner_alpha20=2131165605;

  public static final int gold_corner_margin=2131165606;

  public static final int gold_transparent_with_border=2131165607;

  public static final int goldcoin_big=2131165608;

  public static final int googleg_disabled_color_18=2131165609;

  public static final int googleg_standard_color_18=2131165610;

  public static final int gradient_big_orange=2131165611;

  public static final int gradient_black=2131165612;

  public static final int gradient_black2=2131165613;

  public static final int gradient_border_btn=2131165614;

  public static final int gradient_border_round_background=2131165615;

  public static final int gradient_grey=2131165616;

  public static final int gradient_grey_new=2131165617;

  public static final int gradient_little5_orange=2131165618;

  public static final int gradient_little_orange=2131165619;

  public static final int gradient_match_bottom=2131165620;

  public static final int gradient_match_top=2131165621;

  public static final int gradient_orange=2131165622;

  public static final int gradient_orange_big_corner=2131165623;

  public static final int gradient_orange_re=2131165624;

  public static final int gradient_orange_smaill=2131165625;

  public static final int gradient_round_border=2131165626;

  public static final int gradient_small_corner_orange=2131165627;

  public static final int gray_radius=2131165628;

  public static final int green_corner=2131165629;

  public static final int green_corner10_bg=2131165630;

  public static final int green_corner5_bg=2131165631;

  public static final int green_corner_profile_new=2131165632;

  public static final int grey_border=2131165633;

  public static final int grey_circle=2131165634;

  public static final int grey_cor_bg_black=2131165635;

  public static final int grey_cor_bg_d8d8d8=2131165636;

  public static final int grey_cor_bg_ececec=2131165637;

  public static final int grey_cor_bg_purple=2131165638;

  public static final int grey_corner_margin=2131165639;

  public static final int grey_corner_rec=2131165640;

  public static final int grey_round_bg=2131165642;

  public static final int grey_transparent=2131165643;

  public static final int group=2131165644;

  /**
   * guide_1_1 through guide_4_2 are twelve names on 2131165645 to 2131165656. Both number
   * positions are single digits, so text order matches numeric order: guide_3_4 (2131165654)
   * directly precedes guide_4_1 (2131165655).
   */
  public static final int guide_1_1=2131165645;

  public static final int guide_1_2=2131165646;

  public static final int guide_1_3=2131165647;

  public static final int guide_2_1=2131165648;

  public static final int guide_2_2=2131165649;

  public static final int guide_2_3=2131165650;

  public static final int guide_3_1=2131165651;

  public static final int guide_3_2=2131165652;

  public static final int guide_3_3=2131165653;

  public static final int guide_3_4=2131165654;

  public static final int guide_4_1=2131165655;

  public static final int guide_4_2=2131165656;

  public static final int guide_btn_selector=2131165657;

  public static final int guide_btn_text_selector=2131165658;

  public static final int guide_radio_back=2131165659;

  public static final int guide_start=2131165660;

  public static final int hand=2131165661;

  public static final int hang_up_bg=2131165662;

  public static final int head_shadow=2131165663;

  public static final int history_new=2131165664;

  /**
   * hunt1 to hunt36 sort as text, not as numbers. hunt1 is 2131165666, hunt10 to hunt19 follow on
   * 2131165667 to 2131165676, and hunt2 only comes at 2131165677. Taking frame n as hunt1 + (n -
   * 1) therefore gives hunt10 when n is 2, not hunt2. Any ordered sequence over these names has to
   * list the fields by name, for example an array written hunt1, hunt2, hunt3 and onward.
   */
  public static final int hunt1=2131165666;

  public static final int hunt10=2131165667;

  public static final int hunt11=2131165668;

  public static final int hunt12=2131165669;

  public static final int hunt13=2131165670;

  public static final int hunt14=2131165671;

  public static final int hunt15=2131165672;

  public static final int hunt16=2131165673;

  public static final int hunt17=2131165674;

  public static final int hunt18=2131165675;

  public static final int hunt19=2131165676;

  /**
   * hunt2 is 2131165677, eleven above hunt1, because the ten names hunt10 to hunt19 sort between
   * them.
   */
  public static final int hunt2=2131165677;

  public static final int hunt20=2131165678;

  public static final int hunt21=2131165679;

  public static final int hunt22=2131165680;

  public static final int hunt23=2131165681;

  public static final int hunt24=2131165682;

  public static final int hunt25=2131165683;

  public static final int hunt26=2131165684;

  public static final int hunt27=2131165685;

  public static final int hunt28=2131165686;

  public static final int hunt29=2131165687;

  /**
   * hunt3 (2131165688) precedes hunt30 to hunt36 (2131165689 to 2131165695) under the same prefix
   * rule. So hunt4 is eight above hunt3.
   */
  public static final int hunt3=2131165688;

  public static final int hunt30=2131165689;

  public static final int hunt31=2131165690;

  public static final int hunt32=2131165691;

  public static final int hunt33=2131165692;

  public static final int hunt34=2131165693;

  public static final int hunt35=2131165694;

  public static final int hunt36=2131165695;

  /**
   * From hunt4 (2131165696) to hunt9 (2131165701) the names run one apart, because no longer hunt
   * name starting with those digits appears in this class.
   */
  public static final int hunt4=2131165696;

  public static final int hunt5=2131165697;

  public static final int hunt6=2131165698;

  public static final int hunt7=2131165699;

  public static final int hunt8=2131165700;

  public static final int hunt9=2131165701;

  /**
   * ic_calendar_black_24dp is 2131165703. No field here holds 2131165702, the value after hunt9.
   */
  public static final int ic_calendar_black_24dp=2131165703;

  public static final int ic_clear_black_24dp=2131165705;

  public static final int ic_congratulations_coin=2131165706;

  public static final int ic_dashboard_black_24dp=2131165707;

  public static final int ic_edit_black_24dp=2131165708;

  /**
   * ic_home_black_24dp is 2131165712, four above ic_edit_black_24dp (2131165708), so three values
   * in between belong to no field in this class.
   */
  public static final int ic_home_black_24dp=2131165712;

  public static final int ic_keyboard_arrow_left_black_24dp=2131165713;

  public static final int ic_keyboard_arrow_right_black_24dp=2131165714;

  public static final int ic_menu_arrow_down_black_24dp=2131165715;

  public static final int ic_menu_arrow_up_black_24dp=2131165716;

  public static final int ic_mtrl_checked_circle=2131165717;

  public static final int ic_mtrl_chip_checked_black=2131165718;

  public static final int ic_mtrl_chip_checked_circle=2131165719;

  public static final int ic_mtrl_chip_close_circle=2131165720;

  public static final int ic_notifications_black_24dp=2131165721;

  /**
   * icon_about_me is 2131165734, thirteen above ic_notifications_black_24dp (2131165721), so
   * twelve values between them are held by no field here.
   */
  public static final int icon_about_me=2131165734;

  public static final int icon_accept=2131165735;

  public static final int icon_area=2131165736;

  public static final int icon_area_choose_bg=2131165737;

  public static final int icon_back=2131165738;

  public static final int icon_back_to_top=2131165739;

  public static final int icon_bg=2131165740;

  /**
   * icon_call (2131165741) and icon_call_pressed (2131165742) are a plain/pressed pair one apart.
   * No other name falls between them in character order.
   */
  public static final int icon_call=2131165741;

  public static final int icon_call_pressed=2131165742;

  public static final int icon_camera=2131165743;

  public static final int icon_chat_msg_background=2131165744;

  public static final int icon_close=2131165745;

  public static final int icon_close_white=2131165746;

  public static final int icon_common_arrow_right=2131165747;

  public static final int icon_common_black_back=2131165748;

  public static final int icon_common_white_back=2131165749;

  public static final int icon_country=2131165750;

  public static final int icon_country_girl_enter=2131165751;

  public static final int icon_country_popu=2131165752;

  /**
   * icon_femal (2131165753), icon_femal_white (2131165754) and icon_female (2131165755) sort this
   * way because the underscore (95) is lower than e (101). The extended name therefore lands
   * between the two shorter ones.
   */
  public static final int icon_femal=2131165753;

  public static final int icon_femal_white=2131165754;

  public static final int icon_female=2131165755;

  public static final int icon_filter=2131165756;

  public static final int icon_free=2131165757;

  public static final int icon_game=2131165758;

  public static final int icon_gift=2131165759;

  public static final int icon_gift_animation_bg=2131165760;

  public static final int icon_gold=2131165761;

  public static final int icon_goldcoin=2131165762;

  public static final int icon_goldcoins=2131165763;

  public static final int icon_google=2131165764;

  public static final int icon_grey_close=2131165765;

  public static final int icon_hang_up=2131165766;

  public static final int icon_history=2131165767;

  /**
   * icon_male is 2131165769, two above icon_history (2131165767).
   */
  public static final int icon_male=2131165769;

  public static final int icon_more=2131165770;

  public static final int icon_next_step=2131165771;

  public static final int icon_nickname=2131165772;

  public static final int icon_note=2131165773;

  public static final int icon_pay_btn=2131165774;

  public static final int icon_pay_normal=2131165775;

  public static final int icon_pay_select=2131165776;

  public static final int icon_paypal=2131165777;

  public static final int icon_phone_call=2131165778;

  public static final int icon_profile_bottom_bg=2131165779;

  public static final int icon_profile_like=2131165780;

  public static final int icon_profile_like_background=2131165781;

  public static final int icon_profile_message=2131165782;

  public static final int icon_profile_rank=2131165783;

  public static final int icon_profile_unlike_background=2131165784;

  /**
   * icon_rank_1 to icon_rank_3 hold 2131165785 to 2131165787. icon_rank_bg follows at 2131165788
   * because digits sort below letters.
   */
  public static final int icon_rank_1=2131165785;

  public static final int icon_rank_2=2131165786;

  public static final int icon_rank_3=2131165787;

  public static final int icon_rank_bg=2131165788;

  public static final int icon_rank_red_heart=2131165789;

  public static final int icon_rank_white_heart=2131165790;

  public static final int icon_recommend=2131165791;

  public static final int icon_reply=2131165792;

  public static final int icon_room_call=2131165793;

  public static final int icon_room_close=2131165794;

  public static final int icon_room_coin_gold=2131165795;

  public static final int icon_room_follow=2131165796;

  public static final int icon_room_followed=2131165797;

  public static final int icon_room_giftbox=2131165798;

  public static final int icon_room_message=2131165799;

  public static final int icon_small_gift=2131165800;

  public static final int icon_video=2131165801;

  public static final int input_btn_bg=2131165802;

  public static final int input_guide_six_bg=2131165803;

  public static final int invalid_name=2131165804;

  public static final int item_area_list_normal_bg=2131165805;

  public static final int item_area_list_select_bg=2131165806;

  public static final int item_chat_tip_normal_background=2131165807;

  public static final int jb_color_corner_bg=2131165808;

  public static final int l5=2131165809;

  public static final int l6=2131165810;

  public static final int landing_bg=2131165811;

  public static final int landing_progress_drawable=2131165812;

  public static final int laser_ball=2131165813;

  public static final int launch_background=2131165814;

  public static final int left=2131165815;

  public static final int left_arrow=2131165816;

  public static final int left_next=2131165817;

  public static final int level=2131165818;

  public static final int light_blue_circle_bg=2131165819;

  public static final int lightning=2131165820;

  public static final int like2=2131165821;

  public static final int likeme_video_call=2131165822;

  public static final int line_btn_bg_new=2131165823;

  public static final int live_blur=2131165824;

  /**
   * live_gradient_orange_rec_50 is 2131165826, two above live_blur (2131165824).
   */
  public static final int live_gradient_orange_rec_50=2131165826;

  public static final int live_like_icon=2131165827;

  public static final int live_location_icon=2131165828;

  public static final int live_remain_time_bg=2131165829;

  public static final int live_time_bg=2131165830;

  public static final int location=2131165831;

  public static final int location_white_new=2131165832;

  public static final int lock=2131165833;

  public static final int login_bg=2131165834;

  public static final int login_btn_fb_bg=2131165835;

  public static final int login_btn_google=2131165836;

  public static final int login_btn_ins_bg=2131165837;

  public static final int login_btn_twitter=2131165838;

  public static final int login_et_bg=2131165839;

  public static final int login_fb=2131165840;

  public static final int login_google=2131165841;

  public static final int login_ins=2131165842;

  public static final int login_mail=2131165843;

  public static final int login_sign_bg=2131165844;

  public static final int login_title=2131165845;

  public static final int login_twitter=2131165846;

  public static final int logo_date_transparent=2131165847;

  public static final int lottery_bg=2131165848;

  public static final int lottery_bg_card=2131165849;

  public static final int lottery_but_go=2131165850;

  public static final int love=2131165851;

  public static final int love_grey=2131165852;

  public static final int male=2131165853;

  public static final int male_blue=2131165854;

  /**
   * mask_grey_corner is 2131165856, two above male_blue (2131165854).
   */
  public static final int mask_grey_corner=2131165856;

  public static final int mask_grey_corner2=2131165857;

  public static final int match=2131165858;

  public static final int match_accept_left_right_corner_24=2131165859;

  public static final int match_accept_right_corner_24=2131165860;

  public static final int match_back=2131165861;

  public static final int match_center_bg=2131165862;

  /**
   * Among the match_ names, 2131165863 and 2131165865 are held by no field. So match_back
   * (2131165861) and match_skip_left_corner_24 (2131165867) are six apart with only three names
   * between them.
   */
  public static final int match_item_center_bg=2131165864;

  public static final int match_message_bg=2131165866;

  public static final int match_skip_left_corner_24=2131165867;

  /**
   * me_icon_back is 2131165869, two above match_skip_left_corner_24 (2131165867).
   */
  public static final int me_icon_back=2131165869;

  public static final int me_icon_locking=2131165870;

  public static final int meetu_icon=2131165871;

  public static final int message=2131165872;

  public static final int message_btn=2131165873;

  public static final int message_cion_add=2131165874;

  public static final int message_icon=2131165875;

  public static final int message_likeme_msg=2131165876;

  public static final int message_likeme_video=2131165877;

  public static final int message_more=2131165878;

  public static final int message_phone_white=2131165879;

  public static final int message_star=2131165880;

  public static final int message_tip_bg=2131165881;

  /**
   * Start of nine messenger_ names on the consecutive values 2131165882 to 2131165890.
   */
  public static final int messenger_bubble_large_blue=2131165882;

  public static final int messenger_bubble_large_white=2131165883;

  public static final int messenger_bubble_small_blue=2131165884;

  public static final int messenger_bubble_small_white=2131165885;

  public static final int messenger_button_blue_bg_round=2131165886;

  public static final int messenger_button_blue_bg_selector=2131165887;

  public static final int messenger_button_send_round_shadow=2131165888;

  public static final int messenger_button_white_bg_round=2131165889;

  public static final int messenger_button_white_bg_selector=2131165890;

  public static final int module_home_analyze_dialog_whatsapp_edittext_background=2131165891;

  public static final int more=2131165892;

  public static final int msg_item_bg=2131165893;

  public static final int msg_item_bg_new=2131165894;

  /**
   * msg_tip_textcolor_selector is 2131165896, two above msg_item_bg_new (2131165894).
   */
  public static final int msg_tip_textcolor_selector=2131165896;

  public static final int msg_white_new=2131165897;

  /**
   * Start of nine mtrl_ names on the consecutive values 2131165898 to 2131165906.
   */
  public static final int mtrl_dialog_background=2131165898;

  public static final int mtrl_dropdown_arrow=2131165899;

  public static final int mtrl_ic_arrow_drop_down=2131165900;

  public static final int mtrl_ic_arrow_drop_up=2131165901;

  public static final int mtrl_ic_cancel=2131165902;

  public static final int mtrl_ic_error=2131165903;

  public static final int mtrl_popupmenu_background=2131165904;

  public static final int mtrl_popupmenu_background_dark=2131165905;

  public static final int mtrl_tabs_default_indicator=2131165906;

  public static final int navigation_empty_icon=2131165907;

  public static final int new_icon=2131165908;

  public static final int new_msg_unread_status=2131165909;

  public static final int no_banner=2131165910;

  public static final int no_follow_button=2131165911;

  public static final int no_girl=2131165912;

  public static final int no_vip_bg=2131165913;

  public static final int noti_icon=2131165914;

  public static final int noti_img_bg=2131165915;

  public static final int noti_img_mask=2131165916;

  /**
   * Start of eleven notification_ names on 2131165917 to 2131165927. notification_bg comes first
   * among its extensions, then the _low group, then the _normal group (2131165918 to 2131165923),
   * because l sorts before n.
   */
  public static final int notification_action_background=2131165917;

  public static final int notification_bg=2131165918;

  public static final int notification_bg_low=2131165919;

  public static final int notification_bg_low_normal=2131165920;

  public static final int notification_bg_low_pressed=2131165921;

  public static final int notification_bg_normal=2131165922;

  public static final int notification_bg_normal_pressed=2131165923;

  public static final int notification_icon_background=2131165924;

  public static final int notification_template_icon_bg=2131165925;

  public static final int notification_template_icon_low_bg=2131165926;

  public static final int notification_tile_bg=2131165927;

  public static final int notify_panel_notification_icon_bg=2131165928;

  public static final int off_bg=2131165929;

  public static final int offline_status=2131165930;

  public static final int ok_btn_red=2131165931;

  public static final int online=2131165932;

  public static final int online_live_chat_icon=2131165933;

  public static final int online_status=2131165934;

  public static final int para_match=2131165935;

  public static final int pay_page_choose_bg=2131165936;

  public static final int paypal_bg=2131165937;

  public static final int penghua=2131165938;

  public static final int phone_green=2131165939;

  public static final int phone_green_new=2131165940;

  public static final int phone_new=2131165941;

  public static final int pink_circle_bg=2131165942;

  public static final int pink_corner2=2131165943;

  public static final int play=2131165944;

  /**
   * play is 2131165944 and play_1 to play_3 follow on 2131165945 to 2131165947. play_gif comes
   * last at 2131165948 because digits sort below letters.
   */
  public static final int play_1=2131165945;

  public static final int play_2=2131165946;

  public static final int play_3=2131165947;

  public static final int play_gif=2131165948;

  public static final int popa=2131165949;

  public static final int popu_black_bg=2131165950;

  public static final int popu_girl_end_grey_bg=2131165951;

  public static final int popu_grey_bg=2131165952;

  public static final int popu_rate_background=2131165953;

  public static final int popu_transparen_black_corner_13=2131165954;

  public static final int popu_white_bg=2131165955;

  public static final int profile_age_background=2131165956;

  public static final int profile_age_bg=2131165957;

  public static final int profile_bg=2131165958;

  public static final int profile_default_icon=2131165959;

  public static final int profile_edit_action_bg=2131165960;

  public static final int profile_feedback=2131165961;

  public static final int profile_gift_gray_corner=2131165962;

  public static final int profile_girl_enter=2131165963;

  public static final int profile_heart=2131165964;

  public static final int profile_icon_country=2131165965;

  public static final int profile_icon_female=2131165966;

  public static final int profile_icon_follow=2131165967;

  public static final int profile_icon_male=2131165968;

  public static final int profile_icon_reply=2131165969;

  public static final int profile_list_icon_video=2131165970;

  public static final int profile_location_background=2131165971;

  public static final int profile_praise_background=2131165972;

  public static final int profile_replay_background=2131165973;

  public static final int profile_right_arrow=2131165974;

  public static final int profile_setting=2131165975;

  public static final int profile_video_call=2131165976;

  public static final int profile_vip=2131165977;

  /**
   * purple_round_bg is 2131165979, two above profile_vip (2131165977).
   */
  public static final int purple_round_bg=2131165979;

  /**
   * Start of 33 qmui_ names on the consecutive values 2131165980 to 2131166012. The qmui_s_ names
   * sort after qmui_popup_ because s is higher than p.
   */
  public static final int qmui_divider=2131165980;

  public static final int qmui_divider_bottom_bitmap=2131165981;

  public static final int qmui_divider_top_bitmap=2131165982;

  public static final int qmui_icon_checkbox_checked=2131165983;

  public static final int qmui_icon_checkbox_normal=2131165984;

  public static final int qmui_icon_checkmark=2131165985;

  public static final int qmui_icon_chevron=2131165986;

  public static final int qmui_icon_notify_done=2131165987;

  public static final int qmui_icon_notify_error=2131165988;

  public static final int qmui_icon_notify_info=2131165989;

  public static final int qmui_icon_popup_close=2131165990;

  public static final int qmui_icon_popup_close_with_bg=2131165991;

  public static final int qmui_icon_pull_down=2131165992;

  public static final int qmui_icon_quick_action_more_arrow_left=2131165993;

  public static final int qmui_icon_quick_action_more_arrow_right=2131165994;

  public static final int qmui_icon_scroll_bar=2131165995;

  public static final int qmui_icon_switch_checked=2131165996;

  public static final int qmui_icon_switch_normal=2131165997;

  public static final int qmui_icon_tip_new=2131165998;

  public static final int qmui_icon_topbar_back=2131165999;

  public static final int qmui_popup_arrow_down=2131166000;

  public static final int qmui_popup_bg=2131166001;

  public static final int qmui_s_checkbox=2131166002;

  public static final int qmui_s_icon_switch=2131166003;

  public static final int qmui_s_list_item_bg_1=2131166004;

  public static final int qmui_s_list_item_bg_2=2131166005;

  public static final int qmui_s_switch_thumb=2131166006;

  public static final int qmui_s_switch_track=2131166007;

  /**
   * qmui_switch_thumb (2131166008) and qmui_switch_track (2131166010) are each one below their
   * _checked partners, 2131166009 and 2131166011.
   */
  public static final int qmui_switch_thumb=2131166008;

  public static final int qmui_switch_thumb_checked=2131166009;

  public static final int qmui_switch_track=2131166010;

  public static final int qmui_switch_track_checked=2131166011;

  public static final int qmui_tips_point=2131166012;

  public static final int rank_list_bg=2131166013;

  public static final int rank_rules_bg=2131166014;

  public static final int rank_top_bg=2131166015;

  public static final int rank_top_heart_bg=2131166016;

  /**
   * rate (2131166017) is followed by rate_11, rate_12, rate_21 and rate_22 on 2131166018 to
   * 2131166021. These sort before rate_btn_background because digits come before letters.
   */
  public static final int rate=2131166017;

  public static final int rate_11=2131166018;

  public static final int rate_12=2131166019;

  public static final int rate_21=2131166020;

  public static final int rate_22=2131166021;

  public static final int rate_btn_background=2131166022;

  public static final int rate_btn_default_bg=2131166023;

  public static final int rate_btn_ok_bg=2131166024;

  public static final int rate_et_bg=2131166025;

  public static final int rate_gray_stars=2131166026;

  /**
   * rate_start_0 (2131166027) and rate_start_1 (2131166028) differ by exactly one, so their order
   * matches the order of their digits.
   */
  public static final int rate_start_0=2131166027;

  public static final int rate_start_1=2131166028;

  public static final int rate_yellow_star=2131166029;

  public static final int recharge_coin=2131166030;

  public static final int recharge_corner_=2131166031;

  public static final int recommend_item_bg=2131166032;

  public static final int recommend_play_back=2131166033;

  public static final int red_bg_radius=2131166034;

  public static final int red_circle=2131166035;

  public static final int red_corner=2131166036;

  public static final int red_line_bg=2131166037;

  public static final int red_line_cor_white_bg=2131166038;

  public static final int red_plus=2131166039;

  public static final int red_r=2131166040;

  public static final int red_status=2131166041;

  public static final int refresh=2131166042;

  public static final int remaining_gold_coins=2131166043;

  public static final int report=2131166044;

  public static final int request_permission_img=2131166045;

  public static final int rice_bottom_r_bg=2131166046;

  public static final int right=2131166047;

  public static final int right_arrow=2131166048;

  public static final int right_icon=2131166049;

  public static final int right_icon_chat_list=2131166050;

  public static final int ring=2131166051;

  public static final int round_indicator_bg=2131166052;

  public static final int s1=2131166053;

  public static final int s2=2131166054;

  public static final int s3=2131166055;

  public static final int s4=2131166056;

  public static final int s5=2131166057;

  public static final int security=2131166058;

  public static final int selector_pickerview_btn=2131166059;

  public static final int send_gift_btn_bg=2131166060;

  /**
   * show0 (2131166061) is followed by show1, show10 and show11, and only then by show2
   * (2131166065). As with hunt, the values follow text order, so show2 is four above show0 rather
   * than two. show9 ends the numbered run at 2131166072, just before show_blur.
   */
  public static final int show0=2131166061;

  public static final int show1=2131166062;

  public static final int show10=2131166063;

  public static final int show11=2131166064;

  public static final int show2=2131166065;

  public static final int show3=2131166066;

  public static final int show4=2131166067;

  public static final int show5=2131166068;

  public static final int show6=2131166069;

  public static final int show7=2131166070;

  public static final int show8=2131166071;

  public static final int show9=2131166072;

  public static final int show_blur=2131166073;

  public static final int show_video_call=2131166074;

  public static final int simple_count_badge_bg=2131166075;

  public static final int singles_icon=2131166076;

  public static final int speaker=2131166077;

  public static final int spin=2131166078;

  public static final int spin_bg_kuang=2131166079;

  public static final int spin_img_girl=2131166080;

  public static final int spin_img_zhuangshi=2131166081;

  public static final int spin_item_bg=2131166082;

  public static final int star=2131166083;

  public static final int stroke_1=2131166084;

  /**
   * Five tabbar_icon_ names each have a _pressed partner exactly one higher, on 2131166085 to
   * 2131166094: account, message, recommend, show and spin. In each pair the base name sorts first
   * as the prefix of the other.
   */
  public static final int tabbar_icon_account=2131166085;

  public static final int tabbar_icon_account_pressed=2131166086;

  public static final int tabbar_icon_message=2131166087;

  public static final int tabbar_icon_message_pressed=2131166088;

  public static final int tabbar_icon_recommend=2131166089;

  public static final int tabbar_icon_recommend_pressed=2131166090;

  public static final int tabbar_icon_show=2131166091;

  public static final int tabbar_icon_show_pressed=2131166092;

  public static final int tabbar_icon_spin=2131166093;

  public static final int tabbar_icon_spin_pressed=2131166094;

  public static final int test_custom_background=2131166095;

  public static final int theme_bg_corner5=2131166096;

  public static final int theme_round=2131166097;

  public static final int to_message=2131166098;

  public static final int tooltip_frame_dark=2131166099;

  public static final int tooltip_frame_light=2131166100;

  public static final int top_circle_bg=2131166101;

  public static final int touchable_background_white=2131166102;

  public static final int translate_border=2131166103;

  public static final int translate_circle=2131166104;

  /**
   * translateoff sorts before translateon because f is lower than n, so the off value is the
   * smaller: 2131166105 against 2131166106.
   */
  public static final int translateoff=2131166105;

  public static final int translateon=2131166106;

  public static final int transparent_linve_circle=2131166107;

  public static final int umeet_icon=2131166108;

  public static final int unlock=2131166109;

  public static final int unread_bg=2131166110;

  public static final int vertical_gradient_4_orange=2131166111;

  public static final int vertical_gradient_orange=2131166112;

  public static final int vertical_line=2131166113;

  public static final int video=2131166114;

  public static final int video_back=2131166115;

  public static final int video_backward_icon=2131166116;

  public static final int video_brightness_6_white_36dp=2131166117;

  public static final int video_call_btn_red=2131166118;

  public static final int video_call_end_bg=2131166119;

  public static final int video_call_end_bg_big=2131166120;

  public static final int video_cancel=2131166121;

  public static final int video_click_error_selector=2131166122;

  public static final int video_click_pause_selector=2131166123;

  public static final int video_click_play_selector=2131166124;

  public static final int video_dialog_progress=2131166125;

  public static final int video_dialog_progress_bg=2131166126;

  public static final int video_enlarge=2131166127;

  public static final int video_enter_pic=2131166128;

  /**
   * video_error_normal and video_error_pressed (2131166129, 2131166130) are one apart. So are the
   * pause, play and seek_thumb pairs, because in each the letter n sorts right before p and
   * nothing falls between them.
   */
  public static final int video_error_normal=2131166129;

  public static final int video_error_pressed=2131166130;

  public static final int video_forward_icon=2131166131;

  public static final int video_frame=2131166132;

  public static final int video_jump_btn_bg=2131166133;

  public static final int video_loading=2131166134;

  public static final int video_loading_bg=2131166135;

  public static final int video_new_cao=2131166136;

  public static final int video_ok=2131166137;

  public static final int video_pause_normal=2131166138;

  public static final int video_pause_pressed=2131166139;

  public static final int video_play_normal=2131166140;

  public static final int video_play_pressed=2131166141;

  public static final int video_progress=2131166142;

  public static final int video_seek_progress=2131166143;

  public static final int video_seek_thumb=2131166144;

  public static final int video_seek_thumb_normal=2131166145;

  public static final int video_seek_thumb_pressed=2131166146;

  public static final int video_shrink=2131166147;

  public static final int video_small_close=2131166148;

  public static final int video_start=2131166149;

  public static final int video_stop=2131166150;

  public static final int video_title_bg=2131166151;

  public static final int video_volume_icon=2131166152;

  public static final int video_volume_progress_bg=2131166153;

  public static final int vip=2131166154;

  /**
   * vip (2131166154) is followed by vip_1 to vip_4 on 2131166155 to 2131166158, then by the
   * lettered vip_ names.
   */
  public static final int vip_1=2131166155;

  public static final int vip_2=2131166156;

  public static final int vip_3=2131166157;

  public static final int vip_4=2131166158;

  public static final int vip_banner=2131166159;

  public static final int vip_icon=2131166160;

  public static final int vip_item_bg=2131166161;

  public static final int vip_label=2131166162;

  public static final int vip_new=2131166163;

  /**
   * vipbanner_1 (2131166164) is a separate field from vip_banner (2131166159). Every vip_ name
   * sorts ahead of vipbanner_ because the underscore is lower than b.
   */
  public static final int vipbanner_1=2131166164;

  public static final int vipbanner_2=2131166165;

  public static final int voice=2131166166;

  public static final int whatapp_need_coin=2131166167;

  public static final int whats_app_msg_icon=2131166168;

  public static final int whatsapp=2131166169;

  public static final int whatsapp_icon=2131166170;

  public static final int whatsapp_new=2131166171;

  /**
   * white_20_corner (2131166172), white_30_corner (2131166173) and white_8_corner (2131166174)
   * follow text order, so 8 comes after 30.
   */
  public static final int white_20_corner=2131166172;

  public static final int white_30_corner=2131166173;

  public static final int white_8_corner=2131166174;

  public static final int white_big_corner=2131166175;

  public static final int white_border=2131166176;

  public static final int white_circle=2131166177;

  public static final int white_circle_bg=2131166178;

  public static final int white_cor_bg=2131166179;

  public static final int white_corner=2131166180;

  public static final int white_corner_big=2131166181;

  public static final int white_phone_icon=2131166182;

  public static final int white_r=2131166183;

  public static final int white_radius=2131166184;

  public static final int white_round2_bg=2131166185;

  public static final int white_round_bg=2131166186;

  public static final int white_top_corner=2131166187;

  public static final int who_s_your_dream_girl=2131166188;

  /**
   * yacht (2131166189) is second highest. Like every value here it sits close to Integer.MAX_VALUE
   * (2147483647).
   */
  public static final int yacht=2131166189;

  /**
   * Highest value in the class, 2131166190, which leaves only 16317457 before Integer.MAX_VALUE.
   * Adding 20000000 to it in int arithmetic overflows to -2143801106. Any arithmetic on these
   * values therefore needs long math or a range check.
   */
  public static final int yellow_star=2131166190;
}
