/*
 * A table of named integer identifiers, one public static final int per name, with nothing else to
 * call or store. Code refers to a field by name and receives its fixed value. Because each field
 * is a constant variable, javac copies the literal into every class that reads it. A class
 * compiled against an older value therefore keeps that older number until it is recompiled. Names
 * sort in ASCII character order, and the values rise in the same order, so no two fields share a
 * value.
 */
package lover.heart.date.sweet.sweetdate.login.login;

/**
 * Final with a private constructor, so it is neither subclassed nor instantiated; only its static
 * fields are meant to be read. Each field is a compile-time constant, so it can serve as a case
 * label in a switch. Because the values are distinct, a switch over several of these names will
 * not fail to compile with a duplicate-label error.
 */
public final class R$id {
  /**
   * Each value is a positive int, since the top byte 0x7f is below 0x80. As an example, 0x7f090001
   * equals 2130706432 + 589824 + 1 = 2131296257 in decimal. Logs or debuggers that print this
   * field in decimal show that number.
   */
  public static final int B2TScatter = 0x7f090001;

  public static final int BOTTOM_END = 0x7f090002;

  public static final int BOTTOM_START = 0x7f090003;

  public static final int BaseQuickAdapter_databinding_support = 0x7f090004;

  public static final int BaseQuickAdapter_dragging_support = 0x7f090005;

  public static final int BaseQuickAdapter_swiping_support = 0x7f090006;

  public static final int BaseQuickAdapter_viewholder_support = 0x7f090007;

  public static final int FixedBehind = 0x7f09000a;

  public static final int FixedFront = 0x7f09000b;

  public static final int MatchLayout = 0x7f09000d;

  /**
   * Scale here and scale further down are separate fields with different values (0x7f090010 and
   * 0x7f0904a1). Java names are case-sensitive, so using the wrong one still compiles and silently
   * yields the other number.
   */
  public static final int Scale = 0x7f090010;

  public static final int T2BRainNormal = 0x7f090011;

  public static final int TOP_END = 0x7f090012;

  public static final int TOP_START = 0x7f090013;

  public static final int Translate = 0x7f090014;

  /**
   * Names starting with an underscore sit between the uppercase-led names and the lowercase-led
   * ones because '_' (0x5F) sorts after 'T' (0x54) and before 'a' (0x61). That is why Translate is
   * 0x7f090014, __leak_canary_action is 0x7f090015, and accessibility_action_clickable_span comes
   * after them.
   */
  public static final int __leak_canary_action = 0x7f090015;

  public static final int __leak_canary_display_leak_failure = 0x7f090016;

  public static final int __leak_canary_display_leak_list = 0x7f090017;

  public static final int __leak_canary_row_connector = 0x7f090018;

  public static final int __leak_canary_row_more = 0x7f090019;

  public static final int __leak_canary_row_text = 0x7f09001a;

  public static final int __leak_canary_row_time = 0x7f09001b;

  public static final int accessibility_action_clickable_span = 0x7f090022;

  /**
   * The numbered accessibility_custom_action fields follow character order, not numeric order. _0
   * is 0x7f090023, _1 is 0x7f090024, _10 is 0x7f090025, and _2 only comes at 0x7f09002f. Do not
   * assume the suffix number can be added to a base value to reach the matching field.
   */
  public static final int accessibility_custom_action_0 = 0x7f090023;

  public static final int accessibility_custom_action_1 = 0x7f090024;

  public static final int accessibility_custom_action_10 = 0x7f090025;

  public static final int accessibility_custom_action_11 = 0x7f090026;

  public static final int accessibility_custom_action_12 = 0x7f090027;

  public static final int accessibility_custom_action_13 = 0x7f090028;

  public static final int accessibility_custom_action_14 = 0x7f090029;

  public static final int accessibility_custom_action_15 = 0x7f09002a;

  public static final int accessibility_custom_action_16 = 0x7f09002b;

  public static final int accessibility_custom_action_17 = 0x7f09002c;

  public static final int accessibility_custom_action_18 = 0x7f09002d;

  public static final int accessibility_custom_action_19 = 0x7f09002e;

  /**
   * Worked check of the ordering: accessibility_custom_action_19 is 0x7f09002e and _2 is the next
   * value, 0x7f09002f, because "19" sorts before "2" when compared character by character.
   */
  public static final int accessibility_custom_action_2 = 0x7f09002f;

  public static final int accessibility_custom_action_20 = 0x7f090030;

  public static final int accessibility_custom_action_21 = 0x7f090031;

  public static final int accessibility_custom_action_22 = 0x7f090032;

  public static final int accessibility_custom_action_23 = 0x7f090033;

  public static final int accessibility_custom_action_24 = 0x7f090034;

  public static final int accessibility_custom_action_25 = 0x7f090035;

  public static final int accessibility_custom_action_26 = 0x7f090036;

  public static final int accessibility_custom_action_27 = 0x7f090037;

  public static final int accessibility_custom_action_28 = 0x7f090038;

  public static final int accessibility_custom_action_29 = 0x7f090039;

  /**
   * _3 (0x7f09003a) directly follows _29 (0x7f090039) and precedes _30 (0x7f09003b), again by
   * character order. Any loop that maps an index to these fields must go by name, not by
   * arithmetic on the values.
   */
  public static final int accessibility_custom_action_3 = 0x7f09003a;

  public static final int accessibility_custom_action_30 = 0x7f09003b;

  public static final int accessibility_custom_action_31 = 0x7f09003c;

  public static final int accessibility_custom_action_4 = 0x7f09003d;

  public static final int accessibility_custom_action_5 = 0x7f09003e;

  public static final int accessibility_custom_action_6 = 0x7f09003f;

  public static final int accessibility_custom_action_7 = 0x7f090040;

  public static final int accessibility_custom_action_8 = 0x7f090041;

  public static final int accessibility_custom_action_9 = 0x7f090042;

  public static final int action0 = 0x7f090044;

  public static final int action_bar = 0x7f090046;

  public static final int action_bar_activity_content = 0x7f090047;

  public static final int action_bar_container = 0x7f090048;

  public static final int action_bar_root = 0x7f090049;

  public static final int action_bar_spinner = 0x7f09004a;

  public static final int action_bar_subtitle = 0x7f09004b;

  public static final int action_bar_title = 0x7f09004c;

  public static final int action_container = 0x7f09004d;

  public static final int action_context_bar = 0x7f09004e;

  public static final int action_divider = 0x7f09004f;

  public static final int action_image = 0x7f090050;

  public static final int action_menu_divider = 0x7f090052;

  public static final int action_menu_presenter = 0x7f090053;

  public static final int action_mode_bar = 0x7f090054;

  public static final int action_mode_bar_stub = 0x7f090055;

  public static final int action_mode_close_button = 0x7f090056;

  public static final int action_text = 0x7f090058;

  public static final int actions = 0x7f090059;

  public static final int activity_chooser_view_content = 0x7f09005b;

  public static final int ad_choices_container = 0x7f090061;

  public static final int ad_full_id = 0x7f090064;

  /**
   * ad_small_id and ad_full_id differ from the separate small_id and full_id fields further down.
   * Each pair has its own value, so the prefixed and unprefixed names are not interchangeable.
   */
  public static final int ad_small_id = 0x7f09006a;

  public static final int ad_time = 0x7f09006e;

  public static final int add = 0x7f090070;

  public static final int adjust_height = 0x7f090071;

  public static final int adjust_width = 0x7f090072;

  public static final int alertTitle = 0x7f090078;

  public static final int always = 0x7f09007a;

  public static final int app_video_brightness = 0x7f090083;

  public static final int app_video_brightness_box = 0x7f090084;

  public static final int app_video_brightness_icon = 0x7f090085;

  public static final int area_tv = 0x7f090089;

  public static final int async = 0x7f09008a;

  public static final int auto = 0x7f090099;

  public static final int automatic = 0x7f09009a;

  public static final int back = 0x7f09009d;

  public static final int back_tiny = 0x7f0900a0;

  public static final int banner = 0x7f0900a5;

  public static final int bannerContainer = 0x7f0900a6;

  public static final int bannerDefaultImage = 0x7f0900a7;

  public static final int bannerTitle = 0x7f0900a8;

  public static final int bannerViewPager = 0x7f0900a9;

  public static final int banner_vip = 0x7f0900aa;

  public static final int bar = 0x7f0900ab;

  public static final int bar_layout = 0x7f0900ac;

  public static final int baseline = 0x7f0900b0;

  public static final int become_vip = 0x7f0900b1;

  public static final int beginning = 0x7f0900b2;

  public static final int best_offer = 0x7f0900b3;

  public static final int blocking = 0x7f0900b7;

  public static final int blur1 = 0x7f0900b8;

  public static final int blur2 = 0x7f0900b9;

  public static final int blurredview_blurred_img = 0x7f0900bd;

  public static final int blurredview_origin_img = 0x7f0900be;

  public static final int bottom = 0x7f0900c4;

  public static final int bottom_progressbar = 0x7f0900c8;

  public static final int bottom_sheet = 0x7f0900c9;

  public static final int box_count = 0x7f0900cc;

  public static final int browser_actions_header_text = 0x7f0900cd;

  public static final int browser_actions_menu_item_icon = 0x7f0900ce;

  public static final int browser_actions_menu_item_text = 0x7f0900cf;

  public static final int browser_actions_menu_items = 0x7f0900d0;

  public static final int browser_actions_menu_view = 0x7f0900d1;

  public static final int btnCancel = 0x7f0900d2;

  public static final int btnSubmit = 0x7f0900d3;

  public static final int btn_chat = 0x7f0900d4;

  public static final int btn_ok = 0x7f0900d8;

  public static final int busy_tip = 0x7f0900da;

  public static final int button = 0x7f0900db;

  public static final int buttonPanel = 0x7f0900dc;

  public static final int buy = 0x7f0900e0;

  public static final int buy1 = 0x7f0900e1;

  public static final int buy2 = 0x7f0900e2;

  public static final int buy3 = 0x7f0900e3;

  public static final int buyTv1 = 0x7f0900e4;

  public static final int buyTv2 = 0x7f0900e5;

  public static final int buyTv3 = 0x7f0900e6;

  public static final int buy_btn = 0x7f0900e7;

  public static final int buy_coin = 0x7f0900e8;

  public static final int buy_coin_img = 0x7f0900e9;

  public static final int buy_coin_tv = 0x7f0900ea;

  public static final int buy_label = 0x7f0900eb;

  public static final int buy_layout = 0x7f0900ec;

  public static final int buy_number_et = 0x7f0900ed;

  public static final int buy_pop_layout = 0x7f0900ee;

  public static final int buy_tv = 0x7f0900ef;

  public static final int buy_vip = 0x7f0900f0;

  public static final int buy_vip_img = 0x7f0900f1;

  public static final int buy_vip_tv = 0x7f0900f2;

  public static final int cancel = 0x7f0900f7;

  public static final int cancel_action = 0x7f0900f8;

  public static final int cancel_button = 0x7f0900f9;

  /**
   * canel and cancel are distinct fields with distinct values (0x7f0900fc and 0x7f0900f7). Code
   * must use the exact spelling it intends.
   */
  public static final int canel = 0x7f0900fc;

  public static final int center = 0x7f0900ff;

  public static final int center_crop = 0x7f090100;

  public static final int center_inside = 0x7f090102;

  public static final int chat_layout = 0x7f09010a;

  public static final int checkbox = 0x7f09011a;

  public static final int checked = 0x7f09011b;

  public static final int chevron = 0x7f09011c;

  public static final int chip = 0x7f09011d;

  public static final int chip_group = 0x7f09011e;

  public static final int chronometer = 0x7f090125;

  public static final int circleIndicator = 0x7f090126;

  public static final int clear_text = 0x7f090128;

  public static final int close = 0x7f09012d;

  public static final int close_img = 0x7f09012e;

  public static final int coin = 0x7f090132;

  public static final int coin_and_vip_layout = 0x7f090133;

  public static final int coin_container = 0x7f090134;

  public static final int coin_icon = 0x7f090135;

  public static final int coin_iv = 0x7f090136;

  public static final int coin_iv2 = 0x7f090137;

  public static final int coin_layout = 0x7f090138;

  public static final int coin_list = 0x7f090139;

  public static final int coin_list_pop = 0x7f09013a;

  public static final int coin_log = 0x7f09013b;

  public static final int coin_log_text = 0x7f09013c;

  public static final int coin_num = 0x7f09013d;

  public static final int coin_record_img = 0x7f09013e;

  public static final int coin_title = 0x7f09013f;

  public static final int coin_tv = 0x7f090140;

  public static final int coins = 0x7f090141;

  public static final int coins_num = 0x7f090142;

  public static final int coins_num_2 = 0x7f090143;

  public static final int coins_title = 0x7f090144;

  public static final int collapseActionView = 0x7f090145;

  public static final int color = 0x7f090146;

  public static final int column = 0x7f090147;

  public static final int column_reverse = 0x7f090148;

  public static final int com_facebook_body_frame = 0x7f090149;

  public static final int com_facebook_button_xout = 0x7f09014a;

  public static final int com_facebook_device_auth_instructions = 0x7f09014b;

  public static final int com_facebook_fragment_container = 0x7f09014c;

  public static final int com_facebook_login_fragment_progress_bar = 0x7f09014d;

  public static final int com_facebook_smart_instructions_0 = 0x7f09014e;

  public static final int com_facebook_smart_instructions_or = 0x7f09014f;

  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f090150;

  public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f090151;

  public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f090152;

  public static final int confirm_button = 0x7f090158;

  public static final int confirmation_code = 0x7f090159;

  public static final int container = 0x7f09015f;

  public static final int content = 0x7f090163;

  public static final int contentPanel = 0x7f090164;

  public static final int content_container = 0x7f090166;

  public static final int content_layout = 0x7f09016c;

  public static final int coordinator = 0x7f090175;

  public static final int count_down_tv = 0x7f090176;

  public static final int countdown = 0x7f090177;

  public static final int current = 0x7f09017e;

  public static final int custom = 0x7f09017f;

  public static final int customPanel = 0x7f090180;

  public static final int cut = 0x7f090183;

  public static final int dark = 0x7f090184;

  public static final int date_picker_actions = 0x7f090185;

  public static final int day = 0x7f090186;

  public static final int decor_content_parent = 0x7f090187;

  public static final int default_activity_button = 0x7f090188;

  public static final int desc = 0x7f09018a;

  public static final int design_bottom_sheet = 0x7f09018b;

  public static final int design_menu_item_action_area = 0x7f09018c;

  public static final int design_menu_item_action_area_stub = 0x7f09018d;

  public static final int design_menu_item_text = 0x7f09018e;

  public static final int design_navigation_view = 0x7f09018f;

  public static final int dialog_button = 0x7f090190;

  public static final int disableHome = 0x7f090193;

  public static final int display_always = 0x7f090194;

  public static final int disposable = 0x7f090195;

  public static final int drop = 0x7f090198;

  public static final int dropdown_menu = 0x7f090199;

  public static final int duration_image_tip = 0x7f09019b;

  public static final int duration_progressbar = 0x7f09019d;

  public static final int edit_msg = 0x7f0901a3;

  public static final int edit_query = 0x7f0901a4;

  public static final int empty_view_button = 0x7f0901b4;

  public static final int empty_view_detail = 0x7f0901b6;

  public static final int empty_view_loading = 0x7f0901b7;

  public static final int empty_view_title = 0x7f0901b8;

  public static final int end = 0x7f0901b9;

  public static final int end_padder = 0x7f0901bb;

  public static final int enough_money_layout = 0x7f0901bc;

  public static final int et_whatsapp_account = 0x7f0901c9;

  public static final int exit = 0x7f0901ca;

  public static final int exo_ad_overlay = 0x7f0901cd;

  public static final int exo_artwork = 0x7f0901ce;

  public static final int exo_buffering = 0x7f0901cf;

  public static final int exo_content_frame = 0x7f0901d0;

  public static final int exo_controller = 0x7f0901d1;

  public static final int exo_controller_placeholder = 0x7f0901d2;

  public static final int exo_duration = 0x7f0901d3;

  public static final int exo_error_message = 0x7f0901d4;

  public static final int exo_ffwd = 0x7f0901d5;

  public static final int exo_next = 0x7f0901d7;

  public static final int exo_overlay = 0x7f0901d8;

  public static final int exo_pause = 0x7f0901d9;

  public static final int exo_play = 0x7f0901da;

  public static final int exo_position = 0x7f0901db;

  public static final int exo_prev = 0x7f0901dc;

  public static final int exo_progress = 0x7f0901dd;

  public static final int exo_progress_placeholder = 0x7f0901de;

  public static final int exo_repeat_toggle = 0x7f0901df;

  public static final int exo_rew = 0x7f0901e0;

  public static final int exo_shuffle = 0x7f0901e1;

  public static final int exo_shutter = 0x7f0901e2;

  public static final int exo_subtitles = 0x7f0901e3;

  public static final int exo_track_selection_view = 0x7f0901e5;

  public static final int exo_vr = 0x7f0901e6;

  public static final int expand_activities_button = 0x7f0901e7;

  public static final int expanded_menu = 0x7f0901e8;

  public static final int extra_coins = 0x7f0901e9;

  public static final int extra_coins1 = 0x7f0901ea;

  public static final int extra_coins2 = 0x7f0901eb;

  public static final int extra_coins3 = 0x7f0901ec;

  public static final int fade = 0x7f0901ed;

  public static final int fake = 0x7f0901ee;

  public static final int fill = 0x7f0901f9;

  public static final int filled = 0x7f0901fc;

  public static final int filter_chip = 0x7f0901fd;

  public static final int fit = 0x7f090201;

  public static final int fit_center = 0x7f090203;

  public static final int fit_end = 0x7f090204;

  public static final int fit_start = 0x7f090205;

  public static final int fit_xy = 0x7f090206;

  public static final int fixed = 0x7f090207;

  public static final int fixed_height = 0x7f090208;

  public static final int fixed_width = 0x7f090209;

  public static final int flex_end = 0x7f09020b;

  public static final int flex_start = 0x7f09020c;

  public static final int forever = 0x7f09020f;

  public static final int free_coins_tv = 0x7f090213;

  public static final int free_list = 0x7f090214;

  public static final int free_split_v = 0x7f090218;

  public static final int full_id = 0x7f09021b;

  public static final int fullscreen = 0x7f09021c;

  public static final int ghost_view = 0x7f09022b;

  public static final int ghost_view_holder = 0x7f09022c;

  /**
   * girlIcon (0x7f09023b) and girl_icon (0x7f090244) are two different fields whose names differ
   * only by case style. Referring to one does not reach the value of the other.
   */
  public static final int girlIcon = 0x7f09023b;

  public static final int girl_blurs = 0x7f09023f;

  public static final int girl_icon = 0x7f090244;

  public static final int girl_name = 0x7f09024b;

  public static final int glide_custom_view_target_tag = 0x7f09024d;

  public static final int go_to_chat = 0x7f09024f;

  public static final int gone = 0x7f090251;

  public static final int group = 0x7f090259;

  public static final int group_divider = 0x7f09025a;

  public static final int group_list_item_accessoryView = 0x7f09025b;

  public static final int group_list_item_detailTextView = 0x7f09025c;

  public static final int group_list_item_holder_after_title = 0x7f09025d;

  public static final int group_list_item_holder_before_accessory = 0x7f09025e;

  public static final int group_list_item_imageView = 0x7f09025f;

  public static final int group_list_item_textView = 0x7f090260;

  public static final int group_list_item_tips_dot = 0x7f090261;

  public static final int group_list_item_tips_new = 0x7f090262;

  public static final int group_list_section_header_textView = 0x7f090263;

  public static final int guardianship = 0x7f090265;

  public static final int hardware = 0x7f09026d;

  public static final int home = 0x7f09027d;

  public static final int homeAsUp = 0x7f09027e;

  public static final int horizontal = 0x7f090283;

  public static final int hour = 0x7f090284;

  public static final int icon = 0x7f090285;

  public static final int icon1 = 0x7f090286;

  public static final int icon2 = 0x7f090287;

  public static final int icon3 = 0x7f090288;

  public static final int icon4 = 0x7f090289;

  public static final int icon5 = 0x7f09028a;

  public static final int icon6 = 0x7f09028b;

  public static final int icon_bg = 0x7f09028c;

  public static final int icon_coin = 0x7f09028d;

  public static final int icon_group = 0x7f09028e;

  public static final int icon_only = 0x7f090291;

  public static final int icon_pay = 0x7f090292;

  public static final int ifRoom = 0x7f090294;

  public static final int image = 0x7f090296;

  public static final int img_bg = 0x7f09029e;

  public static final int incompressible = 0x7f0902a5;

  public static final int indicatorInside = 0x7f0902a6;

  public static final int indicator_container = 0x7f0902a7;

  public static final int info = 0x7f0902a8;

  public static final int inline = 0x7f0902ae;

  public static final int invisible = 0x7f0902b1;

  public static final int italic = 0x7f0902b3;

  public static final int item_area = 0x7f0902b4;

  public static final int item_layout = 0x7f0902b7;

  public static final int item_touch_helper_previous_elevation = 0x7f0902ba;

  public static final int iv_back = 0x7f0902bc;

  public static final int iv_close = 0x7f0902bf;

  public static final int jump_ad = 0x7f0902c5;

  public static final int label11 = 0x7f0902c6;

  public static final int label12 = 0x7f0902c7;

  public static final int label21 = 0x7f0902c8;

  public static final int label22 = 0x7f0902c9;

  public static final int label31 = 0x7f0902ca;

  public static final int label32 = 0x7f0902cb;

  public static final int label41 = 0x7f0902cc;

  public static final int label42 = 0x7f0902cd;

  public static final int label51 = 0x7f0902ce;

  public static final int label52 = 0x7f0902cf;

  public static final int label61 = 0x7f0902d0;

  public static final int label62 = 0x7f0902d1;

  public static final int labeled = 0x7f0902d2;

  public static final int large = 0x7f0902d9;

  public static final int largeLabel = 0x7f0902da;

  public static final int layout_bottom = 0x7f0902dd;

  public static final int layout_top = 0x7f0902e2;

  public static final int left = 0x7f0902e3;

  public static final int left_center = 0x7f0902e4;

  public static final int light = 0x7f0902e6;

  public static final int line = 0x7f0902f2;

  public static final int line1 = 0x7f0902f3;

  public static final int line2 = 0x7f0902f4;

  public static final int line3 = 0x7f0902f5;

  public static final int line_left = 0x7f0902f6;

  public static final int line_right = 0x7f0902f8;

  public static final int list = 0x7f0902f9;

  public static final int listMode = 0x7f0902fa;

  public static final int list_item = 0x7f0902fb;

  public static final int load_more_load_complete_view = 0x7f09031b;

  public static final int load_more_load_end_view = 0x7f09031c;

  public static final int load_more_load_fail_view = 0x7f09031d;

  public static final int load_more_loading_view = 0x7f09031e;

  public static final int loading = 0x7f09031f;

  public static final int loading_bar = 0x7f090323;

  public static final int loading_progress = 0x7f09032d;

  public static final int loading_text = 0x7f09032f;

  public static final int lock_screen = 0x7f090335;

  public static final int log_back = 0x7f090337;

  public static final int log_title = 0x7f090338;

  public static final int logo_iv = 0x7f090339;

  public static final int lottie_layer_name = 0x7f09033d;

  public static final int masked = 0x7f090346;

  public static final int matrix = 0x7f09034f;

  public static final int media_actions = 0x7f090350;

  public static final int message = 0x7f090357;

  public static final int messenger_send_button = 0x7f09035b;

  public static final int mid_line_1 = 0x7f09035c;

  public static final int middle = 0x7f09035d;

  public static final int min = 0x7f09035e;

  public static final int mini = 0x7f09035f;

  public static final int mini_content_protection = 0x7f090360;

  public static final int month = 0x7f090362;

  public static final int month_grid = 0x7f090363;

  public static final int month_navigation_bar = 0x7f090364;

  public static final int month_navigation_fragment_toggle = 0x7f090365;

  public static final int month_navigation_next = 0x7f090366;

  public static final int month_navigation_previous = 0x7f090367;

  public static final int month_title = 0x7f090368;

  public static final int more_tv = 0x7f09036a;

  public static final int most_hot = 0x7f09036b;

  public static final int msg = 0x7f09036c;

  public static final int mtrl_calendar_day_selector_frame = 0x7f09037b;

  public static final int mtrl_calendar_days_of_week = 0x7f09037c;

  public static final int mtrl_calendar_frame = 0x7f09037d;

  public static final int mtrl_calendar_main_pane = 0x7f09037e;

  public static final int mtrl_calendar_months = 0x7f09037f;

  public static final int mtrl_calendar_selection_frame = 0x7f090380;

  public static final int mtrl_calendar_text_input_frame = 0x7f090381;

  public static final int mtrl_calendar_year_selector_frame = 0x7f090382;

  public static final int mtrl_card_checked_layer_id = 0x7f090383;

  public static final int mtrl_child_content_container = 0x7f090384;

  public static final int mtrl_internal_children_alpha_tag = 0x7f090385;

  public static final int mtrl_picker_fullscreen = 0x7f090386;

  public static final int mtrl_picker_header = 0x7f090387;

  public static final int mtrl_picker_header_selection_text = 0x7f090388;

  public static final int mtrl_picker_header_title_and_selection = 0x7f090389;

  public static final int mtrl_picker_header_toggle = 0x7f09038a;

  public static final int mtrl_picker_text_input_date = 0x7f09038b;

  public static final int mtrl_picker_text_input_range_end = 0x7f09038c;

  public static final int mtrl_picker_text_input_range_start = 0x7f09038d;

  public static final int mtrl_picker_title_text = 0x7f09038e;

  public static final int multiply = 0x7f09038f;

  public static final int name = 0x7f090390;

  public static final int name_tv = 0x7f090393;

  public static final int native_ad_body = 0x7f090394;

  public static final int native_ad_call_to_action = 0x7f090395;

  public static final int native_ad_icon = 0x7f090397;

  public static final int native_ad_media = 0x7f090398;

  public static final int native_ad_social_context = 0x7f090399;

  public static final int native_ad_sponsored_label = 0x7f09039a;

  public static final int native_ad_title = 0x7f09039b;

  public static final int nav_controller_view_tag = 0x7f09039d;

  public static final int navigation_header_container = 0x7f0903a0;

  public static final int never = 0x7f0903a3;

  public static final int never_display = 0x7f0903a4;

  public static final int no_data_tip = 0x7f0903af;

  public static final int none = 0x7f0903b7;

  public static final int normal = 0x7f0903b8;

  public static final int notification_background = 0x7f0903b9;

  public static final int notification_main_column = 0x7f0903ba;

  public static final int notification_main_column_container = 0x7f0903bb;

  public static final int nowrap = 0x7f0903bc;

  public static final int num = 0x7f0903bd;

  public static final int numIndicator = 0x7f0903be;

  public static final int numIndicatorInside = 0x7f0903bf;

  public static final int off = 0x7f0903c2;

  public static final int off_layout = 0x7f0903c3;

  public static final int off_tv = 0x7f0903c4;

  public static final int ok = 0x7f0903c5;

  public static final int on = 0x7f0903c8;

  public static final int only_coin_layout = 0x7f0903d9;

  public static final int open_graph = 0x7f0903da;

  public static final int options1 = 0x7f0903db;

  public static final int options2 = 0x7f0903dc;

  public static final int options3 = 0x7f0903dd;

  public static final int optionspicker = 0x7f0903de;

  public static final int oriPrice = 0x7f0903e0;

  public static final int oriPrice1 = 0x7f0903e1;

  public static final int oriPrice2 = 0x7f0903e2;

  public static final int oriPrice3 = 0x7f0903e3;

  public static final int ori_price_layout = 0x7f0903e4;

  public static final int ori_price_layout1 = 0x7f0903e5;

  public static final int ori_price_layout2 = 0x7f0903e6;

  public static final int ori_price_layout3 = 0x7f0903e7;

  public static final int outline = 0x7f0903eb;

  public static final int outmost_container = 0x7f0903ec;

  public static final int packed = 0x7f0903ed;

  public static final int page = 0x7f0903ee;

  public static final int pageIndicatorView = 0x7f0903ef;

  public static final int parallax = 0x7f0903f1;

  public static final int parent = 0x7f0903f2;

  public static final int parentPanel = 0x7f0903f3;

  public static final int parent_matrix = 0x7f0903f4;

  public static final int password_toggle = 0x7f0903f6;

  public static final int pay_btn = 0x7f0903f7;

  public static final int pay_layout = 0x7f0903f8;

  public static final int pay_list = 0x7f0903f9;

  public static final int pay_rb = 0x7f0903fa;

  public static final int pay_recommend = 0x7f0903fb;

  public static final int pay_select = 0x7f0903fc;

  public static final int pay_type = 0x7f0903fe;

  public static final int percent = 0x7f090400;

  public static final int phone_error = 0x7f090403;

  public static final int pin = 0x7f090407;

  /**
   * popViewPager (0x7f09042a) and pop_viewpager (0x7f090431) are separate fields. The camel-case
   * form sorts first because 'V' (0x56) is below 'v' (0x76) and below '_' (0x5F).
   */
  public static final int popViewPager = 0x7f09042a;

  public static final int pop_cancel = 0x7f09042b;

  public static final int pop_content = 0x7f09042c;

  public static final int pop_like = 0x7f09042d;

  public static final int pop_line1 = 0x7f09042e;

  public static final int pop_move = 0x7f09042f;

  public static final int pop_report = 0x7f090430;

  public static final int pop_viewpager = 0x7f090431;

  public static final int popu_bg = 0x7f090432;

  public static final int popuplayout = 0x7f090433;

  public static final int preview_layout = 0x7f090434;

  public static final int price = 0x7f090435;

  public static final int price1 = 0x7f090436;

  public static final int price2 = 0x7f090437;

  public static final int price3 = 0x7f090438;

  public static final int price_layout = 0x7f090439;

  public static final int price_off1 = 0x7f09043a;

  public static final int price_off2 = 0x7f09043b;

  public static final int price_off3 = 0x7f09043c;

  public static final int price_value = 0x7f09043d;

  public static final int product_layout = 0x7f09043f;

  public static final int progress = 0x7f090449;

  public static final int progress_bar = 0x7f09044a;

  public static final int progress_circular = 0x7f09044b;

  public static final int progress_horizontal = 0x7f09044c;

  public static final int qmui_bottom_sheet_cancel = 0x7f09044f;

  public static final int qmui_bottom_sheet_title = 0x7f090450;

  public static final int qmui_click_debounce_action = 0x7f090451;

  public static final int qmui_click_timestamp = 0x7f090452;

  public static final int qmui_dialog_content_id = 0x7f090453;

  public static final int qmui_dialog_edit_input = 0x7f090454;

  public static final int qmui_dialog_edit_right_icon = 0x7f090455;

  public static final int qmui_dialog_operator_layout_id = 0x7f090456;

  public static final int qmui_dialog_title_id = 0x7f090457;

  public static final int qmui_do_not_intercept_keyboard_inset = 0x7f090458;

  public static final int qmui_popup_close_btn_id = 0x7f090459;

  public static final int qmui_skin_adapter = 0x7f09045a;

  public static final int qmui_skin_apply_listener = 0x7f09045b;

  public static final int qmui_skin_current = 0x7f09045c;

  public static final int qmui_skin_default_attr_provider = 0x7f09045d;

  public static final int qmui_skin_skip_for_maker = 0x7f09045e;

  public static final int qmui_skin_value = 0x7f09045f;

  public static final int qmui_tab_segment_item_id = 0x7f090460;

  public static final int qmui_topbar_item_left_back = 0x7f090461;

  public static final int qmui_view_can_not_cache_tag = 0x7f090462;

  public static final int qmui_view_offset_helper = 0x7f090463;

  public static final int qmui_window_inset_keyboard_area_consumer = 0x7f090464;

  public static final int radio = 0x7f090465;

  public static final int rate1 = 0x7f09046c;

  public static final int rate1_img = 0x7f09046d;

  public static final int rate2 = 0x7f09046e;

  public static final int rate2_img = 0x7f09046f;

  public static final int rating = 0x7f090476;

  public static final int real_times = 0x7f090477;

  public static final int recharge = 0x7f090478;

  public static final int recharge_coin = 0x7f090479;

  public static final int refresh = 0x7f09047f;

  public static final int refresh2 = 0x7f090480;

  public static final int religion = 0x7f090485;

  public static final int report = 0x7f09048b;

  public static final int resend = 0x7f09048d;

  public static final int restart = 0x7f09048e;

  public static final int reverse = 0x7f090490;

  public static final int reward_coin = 0x7f090491;

  public static final int right = 0x7f090492;

  public static final int right_icon = 0x7f090494;

  public static final int right_side = 0x7f090495;

  public static final int rounded = 0x7f090497;

  public static final int row = 0x7f090498;

  public static final int row_reverse = 0x7f090499;

  public static final int rv_topbar = 0x7f09049b;

  public static final int save_non_transition_alpha = 0x7f09049d;

  public static final int save_overlay_view = 0x7f09049e;

  /**
   * The lowercase scale, not the capitalised Scale near the top. The uppercase one sorts among the
   * capital-letter names, while this one falls between save_overlay_view and scale_down.
   */
  public static final int scale = 0x7f0904a1;

  public static final int scale_down = 0x7f0904a2;

  public static final int screen = 0x7f0904a3;

  public static final int scroll = 0x7f0904a4;

  public static final int scrollIndicatorDown = 0x7f0904a8;

  public static final int scrollIndicatorUp = 0x7f0904a9;

  /**
   * scrollView (0x7f0904aa) precedes scroll_view (0x7f0904ab). 'V' (0x56) sorts before '_' (0x5F),
   * and both sort after scrollIndicatorUp because 'I' is lower than 'V'.
   */
  public static final int scrollView = 0x7f0904aa;

  public static final int scroll_view = 0x7f0904ab;

  public static final int scrollable = 0x7f0904ac;

  public static final int search_badge = 0x7f0904ad;

  public static final int search_bar = 0x7f0904ae;

  public static final int search_button = 0x7f0904af;

  public static final int search_close_btn = 0x7f0904b0;

  public static final int search_edit_frame = 0x7f0904b1;

  public static final int search_go_btn = 0x7f0904b2;

  public static final int search_mag_icon = 0x7f0904b3;

  public static final int search_plate = 0x7f0904b4;

  public static final int search_src_text = 0x7f0904b5;

  public static final int search_voice_btn = 0x7f0904b6;

  public static final int second = 0x7f0904b8;

  public static final int security = 0x7f0904b9;

  public static final int select_dialog_listview = 0x7f0904ba;

  public static final int selected = 0x7f0904bb;

  public static final int sensors_analytics_debug_mode_cancel = 0x7f0904bf;

  public static final int sensors_analytics_debug_mode_message = 0x7f0904c0;

  public static final int sensors_analytics_debug_mode_only = 0x7f0904c1;

  public static final int sensors_analytics_debug_mode_title = 0x7f0904c2;

  public static final int sensors_analytics_debug_mode_track = 0x7f0904c3;

  public static final int sensors_analytics_tag_view_activity = 0x7f0904c4;

  public static final int sensors_analytics_tag_view_fragment_name = 0x7f0904c5;

  public static final int sensors_analytics_tag_view_fragment_name2 = 0x7f0904c6;

  public static final int sensors_analytics_tag_view_id = 0x7f0904c7;

  public static final int sensors_analytics_tag_view_ignored = 0x7f0904c8;

  public static final int sensors_analytics_tag_view_onclick_timestamp = 0x7f0904c9;

  public static final int sensors_analytics_tag_view_properties = 0x7f0904ca;

  public static final int sensors_analytics_tag_view_value = 0x7f0904cb;

  public static final int sexy = 0x7f0904cd;

  public static final int shortcut = 0x7f0904ce;

  public static final int showCustom = 0x7f0904d0;

  public static final int showHome = 0x7f0904d1;

  public static final int showTitle = 0x7f0904d2;

  public static final int sku_name = 0x7f0904d8;

  public static final int sku_price = 0x7f0904d9;

  public static final int slide = 0x7f0904da;

  public static final int small = 0x7f0904db;

  public static final int smallLabel = 0x7f0904dc;

  public static final int small_close = 0x7f0904dd;

  public static final int small_id = 0x7f0904de;

  public static final int snackbar_action = 0x7f0904df;

  public static final int snackbar_text = 0x7f0904e0;

  public static final int software = 0x7f0904e3;

  public static final int space_around = 0x7f0904e4;

  public static final int space_between = 0x7f0904e5;

  public static final int space_evenly = 0x7f0904e6;

  public static final int spacer = 0x7f0904e7;

  public static final int spherical_gl_surface_view = 0x7f0904e9;

  public static final int split_action_bar = 0x7f0904ee;

  public static final int spread = 0x7f0904ef;

  public static final int spread_inside = 0x7f0904f0;

  public static final int src_atop = 0x7f0904f1;

  public static final int src_in = 0x7f0904f2;

  public static final int src_over = 0x7f0904f3;

  public static final int srl_classics_arrow = 0x7f0904f4;

  public static final int srl_classics_center = 0x7f0904f5;

  public static final int srl_classics_progress = 0x7f0904f6;

  public static final int srl_classics_title = 0x7f0904f7;

  public static final int srl_classics_update = 0x7f0904f8;

  public static final int srl_tag = 0x7f0904f9;

  public static final int standard = 0x7f0904fa;

  public static final int start = 0x7f090500;

  public static final int status_bar_fake_status_bar_view = 0x7f090504;

  public static final int status_bar_latest_event_content = 0x7f090505;

  public static final int status_bar_translucent_view = 0x7f090506;

  public static final int stretch = 0x7f090509;

  public static final int sub_btn = 0x7f09050a;

  public static final int submenuarrow = 0x7f09050b;

  public static final int submit_area = 0x7f09050c;

  public static final int surface_container = 0x7f09050e;

  public static final int surface_view = 0x7f09050f;

  public static final int swap = 0x7f090510;

  public static final int switcher = 0x7f090512;

  public static final int tabMode = 0x7f090517;

  public static final int tag_accessibility_actions = 0x7f090518;

  public static final int tag_accessibility_clickable_spans = 0x7f090519;

  public static final int tag_accessibility_heading = 0x7f09051a;

  public static final int tag_accessibility_pane_title = 0x7f09051b;

  public static final int tag_screen_reader_focusable = 0x7f09051c;

  public static final int tag_transition_group = 0x7f09051d;

  public static final int tag_unhandled_key_event_manager = 0x7f09051e;

  public static final int tag_unhandled_key_listeners = 0x7f09051f;

  public static final int test_checkbox_android_button_tint = 0x7f090523;

  public static final int test_checkbox_app_button_tint = 0x7f090524;

  public static final int text = 0x7f090525;

  /**
   * text2 follows text directly (0x7f090525 then 0x7f090526), since a name that is a prefix of
   * another sorts before it.
   */
  public static final int text2 = 0x7f090526;

  public static final int textSpacerNoButtons = 0x7f090528;

  public static final int textSpacerNoTitle = 0x7f090529;

  public static final int text_input_end_icon = 0x7f090532;

  public static final int text_input_start_icon = 0x7f090533;

  public static final int textinput_counter = 0x7f090534;

  public static final int textinput_error = 0x7f090535;

  public static final int textinput_helper_text = 0x7f090536;

  public static final int texture_view = 0x7f090537;

  public static final int thinWorm = 0x7f090538;

  public static final int thumb = 0x7f090547;

  public static final int thumbImage = 0x7f090548;

  public static final int time = 0x7f09054b;

  public static final int time1 = 0x7f09054c;

  public static final int time2 = 0x7f09054d;

  public static final int time3 = 0x7f09054e;

  public static final int time_tv = 0x7f09054f;

  public static final int timepicker = 0x7f090551;

  public static final int tip = 0x7f090553;

  public static final int tip1 = 0x7f090554;

  public static final int tip2 = 0x7f090555;

  public static final int tip3 = 0x7f090556;

  public static final int tip4 = 0x7f090557;

  public static final int title = 0x7f09055b;

  public static final int titleDividerNoCustom = 0x7f09055c;

  public static final int titleView = 0x7f09055d;

  public static final int title_container = 0x7f09055e;

  public static final int title_template = 0x7f090561;

  public static final int top = 0x7f09056a;

  public static final int topPanel = 0x7f09056b;

  public static final int top_layout = 0x7f09056f;

  public static final int total = 0x7f090576;

  public static final int touch_outside = 0x7f090577;

  public static final int transition_current_scene = 0x7f090578;

  public static final int transition_layout_save = 0x7f090579;

  public static final int transition_position = 0x7f09057a;

  public static final int transition_scene_layoutid_cache = 0x7f09057b;

  public static final int transition_transform = 0x7f09057c;

  public static final int tvTitle = 0x7f090583;

  public static final int tv_current = 0x7f090586;

  public static final int tv_duration = 0x7f090587;

  public static final int tv_prompt = 0x7f090588;

  public static final int type_circle = 0x7f09059e;

  public static final int type_rect = 0x7f09059f;

  public static final int unchecked = 0x7f0905a0;

  public static final int uniform = 0x7f0905a1;

  public static final int unit_price1 = 0x7f0905a2;

  public static final int unit_price2 = 0x7f0905a3;

  public static final int unit_price3 = 0x7f0905a4;

  public static final int unknown = 0x7f0905a5;

  public static final int unlabeled = 0x7f0905a6;

  public static final int up = 0x7f0905aa;

  public static final int useLogo = 0x7f0905ab;

  public static final int v_line = 0x7f0905b6;

  public static final int vertical = 0x7f0905b7;

  public static final int video_decoder_gl_surface_view = 0x7f0905bb;

  public static final int view_offset_helper = 0x7f0905c3;

  public static final int violence = 0x7f0905c5;

  public static final int vip_label = 0x7f0905c6;

  public static final int vip_layout = 0x7f0905c7;

  public static final int vip_list = 0x7f0905c8;

  public static final int vip_time = 0x7f0905c9;

  public static final int vip_title_layout = 0x7f0905ca;

  public static final int vip_tv = 0x7f0905cb;

  public static final int visible = 0x7f0905cc;

  public static final int volume_progressbar = 0x7f0905cf;

  public static final int wallet_refresh = 0x7f0905d0;

  public static final int wallet_rv = 0x7f0905d1;

  public static final int webView = 0x7f0905d3;

  public static final int when_playing = 0x7f0905de;

  public static final int wide = 0x7f0905e0;

  public static final int widget_container = 0x7f0905e1;

  public static final int withText = 0x7f0905e2;

  public static final int worm = 0x7f0905e3;

  public static final int wrap = 0x7f0905e4;

  public static final int wrap_content = 0x7f0905e5;

  public static final int wrap_reverse = 0x7f0905e6;

  public static final int year = 0x7f0905e7;

  /**
   * zoom carries the largest value in the table, 0x7f0905e8, as it is the last name in ASCII
   * order. A new field whose name sorts later would take a larger value under the same ordering.
   */
  public static final int zoom = 0x7f0905e8;

  /**
   * The only constructor, and it is private. With no instance state and no static methods, no code
   * outside this class can create an instance.
   */
  private R$id() {}
}
