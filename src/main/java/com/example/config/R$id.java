/*
 * Holds a fixed table of named int constants so that other code can refer to each value by name
 * instead of by a bare number. No logic runs here. Each field is a static final int set from a
 * literal, which makes it a compile-time constant: javac copies the value into every class that
 * reads it, so a changed value reaches those classes only after they are recompiled too. Field
 * names are listed in ASCII order: uppercase names first, then names starting with an underscore,
 * then lowercase names. The values rise strictly in that same order, so no two fields share a
 * value and any two can sit side by side as case labels in one switch.
 */
package com.example.config;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated. Its sole use is static access such as R$id.zoom. The dollar sign is a legal Java
 * identifier character, so the class name can be written in source exactly as it appears.
 */
public final class R$id {
    /**
     * B2TScatter holds the smallest value in the table, 2131296257, and zoom at the end holds the
     * largest, 2131297768. That span covers 1512 possible values but only 735 fields, so a check
     * such as min <= v && v <= max does not prove that v equals one of these constants.
     */
    public static final int B2TScatter = 2131296257;
    public static final int BOTTOM_END = 2131296258;
    public static final int BOTTOM_START = 2131296259;
    /**
     * The four BaseQuickAdapter_ fields take the consecutive values 2131296260 to 2131296263. That
     * run is unbroken only because of the literals as written, so do not derive one of them from
     * another by adding an offset.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131296260;
    public static final int BaseQuickAdapter_dragging_support = 2131296261;
    public static final int BaseQuickAdapter_swiping_support = 2131296262;
    public static final int BaseQuickAdapter_viewholder_support = 2131296263;
    /**
     * No field holds 2131296264 or 2131296265, so the value jumps by three from the field above.
     * Adding 1 to a neighbouring constant can therefore give a number that belongs to no field.
     */
    public static final int FixedBehind = 2131296266;
    public static final int FixedFront = 2131296267;
    public static final int MatchLayout = 2131296269;
    /**
     * Scale here (2131296272) and scale further down (2131297441) are separate fields, because
     * Java names are case-sensitive. Writing one when the other is meant still compiles, but it
     * yields the other value.
     */
    public static final int Scale = 2131296272;
    public static final int T2BRainNormal = 2131296273;
    public static final int TOP_END = 2131296274;
    public static final int TOP_START = 2131296275;
    public static final int Translate = 2131296276;
    /**
     * The seven __leak_canary_ fields fill 2131296277 to 2131296283 without a gap. They sort after
     * every uppercase name and before every lowercase name because the underscore, 0x5F, lies
     * between 'Z', 0x5A, and 'a', 0x61, in ASCII.
     */
    public static final int __leak_canary_action = 2131296277;
    public static final int __leak_canary_display_leak_failure = 2131296278;
    public static final int __leak_canary_display_leak_list = 2131296279;
    public static final int __leak_canary_row_connector = 2131296280;
    public static final int __leak_canary_row_more = 2131296281;
    public static final int __leak_canary_row_text = 2131296282;
    public static final int __leak_canary_row_time = 2131296283;
    public static final int accessibility_action_clickable_span = 2131296290;
    /**
     * The suffixes 0 to 31 sort as text, not as numbers, and the values follow that text order: _0
     * is 2131296291, _1 is 2131296292, _10 is 2131296293. So _0 + 2 gives 2131296293, which is _10
     * and not _2. To pick one by its number, refer to the named field.
     */
    public static final int accessibility_custom_action_0 = 2131296291;
    public static final int accessibility_custom_action_1 = 2131296292;
    public static final int accessibility_custom_action_10 = 2131296293;
    public static final int accessibility_custom_action_11 = 2131296294;
    public static final int accessibility_custom_action_12 = 2131296295;
    public static final int accessibility_custom_action_13 = 2131296296;
    public static final int accessibility_custom_action_14 = 2131296297;
    public static final int accessibility_custom_action_15 = 2131296298;
    public static final int accessibility_custom_action_16 = 2131296299;
    public static final int accessibility_custom_action_17 = 2131296300;
    public static final int accessibility_custom_action_18 = 2131296301;
    public static final int accessibility_custom_action_19 = 2131296302;
    /**
     * This _2 field is 2131296303, which is _0 + 12. That is because eleven names (_1 and _10
     * through _19) sort between _0 and _2. The 32 accessibility_custom_action_ fields fill
     * 2131296291 to 2131296322 with no gap.
     */
    public static final int accessibility_custom_action_2 = 2131296303;
    public static final int accessibility_custom_action_20 = 2131296304;
    public static final int accessibility_custom_action_21 = 2131296305;
    public static final int accessibility_custom_action_22 = 2131296306;
    public static final int accessibility_custom_action_23 = 2131296307;
    public static final int accessibility_custom_action_24 = 2131296308;
    public static final int accessibility_custom_action_25 = 2131296309;
    public static final int accessibility_custom_action_26 = 2131296310;
    public static final int accessibility_custom_action_27 = 2131296311;
    public static final int accessibility_custom_action_28 = 2131296312;
    public static final int accessibility_custom_action_29 = 2131296313;
    public static final int accessibility_custom_action_3 = 2131296314;
    public static final int accessibility_custom_action_30 = 2131296315;
    public static final int accessibility_custom_action_31 = 2131296316;
    public static final int accessibility_custom_action_4 = 2131296317;
    public static final int accessibility_custom_action_5 = 2131296318;
    public static final int accessibility_custom_action_6 = 2131296319;
    public static final int accessibility_custom_action_7 = 2131296320;
    public static final int accessibility_custom_action_8 = 2131296321;
    public static final int accessibility_custom_action_9 = 2131296322;
    /**
     * action0 comes before action_bar because the digit '0', 0x30, sorts ahead of '_', 0x5F. No
     * field holds 2131296325, which would lie between action0 and action_bar.
     */
    public static final int action0 = 2131296324;
    public static final int action_bar = 2131296326;
    public static final int action_bar_activity_content = 2131296327;
    public static final int action_bar_container = 2131296328;
    public static final int action_bar_root = 2131296329;
    public static final int action_bar_spinner = 2131296330;
    public static final int action_bar_subtitle = 2131296331;
    public static final int action_bar_title = 2131296332;
    public static final int action_container = 2131296333;
    public static final int action_context_bar = 2131296334;
    public static final int action_divider = 2131296335;
    public static final int action_image = 2131296336;
    public static final int action_menu_divider = 2131296338;
    public static final int action_menu_presenter = 2131296339;
    public static final int action_mode_bar = 2131296340;
    public static final int action_mode_bar_stub = 2131296341;
    public static final int action_mode_close_button = 2131296342;
    public static final int action_text = 2131296344;
    public static final int actions = 2131296345;
    public static final int activity_chooser_view_content = 2131296347;
    /**
     * The ad_ fields are not consecutive: 2131296353, 2131296356, 2131296362 and 2131296366. The
     * field add, 2131296368, follows them because "ad_" sorts before "add", since '_' (0x5F) is
     * less than 'd' (0x64).
     */
    public static final int ad_choices_container = 2131296353;
    public static final int ad_full_id = 2131296356;
    public static final int ad_small_id = 2131296362;
    public static final int ad_time = 2131296366;
    public static final int add = 2131296368;
    public static final int adjust_height = 2131296369;
    public static final int adjust_width = 2131296370;
    public static final int alertTitle = 2131296376;
    public static final int always = 2131296378;
    public static final int app_video_brightness = 2131296387;
    public static final int app_video_brightness_box = 2131296388;
    public static final int app_video_brightness_icon = 2131296389;
    public static final int area_tv = 2131296393;
    public static final int async = 2131296394;
    public static final int auto = 2131296409;
    public static final int automatic = 2131296410;
    public static final int back = 2131296413;
    public static final int back_tiny = 2131296416;
    public static final int banner = 2131296421;
    public static final int bannerContainer = 2131296422;
    public static final int bannerDefaultImage = 2131296423;
    public static final int bannerTitle = 2131296424;
    public static final int bannerViewPager = 2131296425;
    public static final int banner_vip = 2131296426;
    public static final int bar = 2131296427;
    public static final int bar_layout = 2131296428;
    public static final int baseline = 2131296432;
    public static final int become_vip = 2131296433;
    public static final int beginning = 2131296434;
    public static final int best_offer = 2131296435;
    public static final int blocking = 2131296439;
    public static final int blur1 = 2131296440;
    public static final int blur2 = 2131296441;
    public static final int blurredview_blurred_img = 2131296445;
    public static final int blurredview_origin_img = 2131296446;
    public static final int bottom = 2131296452;
    public static final int bottom_progressbar = 2131296456;
    public static final int bottom_sheet = 2131296457;
    public static final int box_count = 2131296460;
    public static final int browser_actions_header_text = 2131296461;
    public static final int browser_actions_menu_item_icon = 2131296462;
    public static final int browser_actions_menu_item_text = 2131296463;
    public static final int browser_actions_menu_items = 2131296464;
    public static final int browser_actions_menu_view = 2131296465;
    /**
     * btnCancel and btnSubmit sort ahead of btn_chat because an uppercase letter sorts before '_'
     * in ASCII. So the camel-case and underscore spellings of one prefix are not grouped by style.
     */
    public static final int btnCancel = 2131296466;
    public static final int btnSubmit = 2131296467;
    public static final int btn_chat = 2131296468;
    public static final int btn_ok = 2131296472;
    public static final int busy_tip = 2131296474;
    public static final int button = 2131296475;
    public static final int buttonPanel = 2131296476;
    /**
     * buy, buy1, buy2 and buy3 run from 2131296480 to 2131296483, so buy1 + 2 equals buy3
     * (2131296481 + 2 = 2131296483). That arithmetic holds only while these literals stay as
     * written, and the type system does not enforce it.
     */
    public static final int buy = 2131296480;
    public static final int buy1 = 2131296481;
    public static final int buy2 = 2131296482;
    public static final int buy3 = 2131296483;
    /**
     * buyTv1 to buyTv3 (2131296484 to 2131296486) sort before buy_btn (2131296487) because 'T'
     * sorts ahead of '_'. That puts the numbered text fields between buy3 and the underscore
     * names.
     */
    public static final int buyTv1 = 2131296484;
    public static final int buyTv2 = 2131296485;
    public static final int buyTv3 = 2131296486;
    public static final int buy_btn = 2131296487;
    public static final int buy_coin = 2131296488;
    public static final int buy_coin_img = 2131296489;
    public static final int buy_coin_tv = 2131296490;
    public static final int buy_label = 2131296491;
    public static final int buy_layout = 2131296492;
    public static final int buy_number_et = 2131296493;
    public static final int buy_pop_layout = 2131296494;
    public static final int buy_tv = 2131296495;
    public static final int buy_vip = 2131296496;
    public static final int buy_vip_img = 2131296497;
    public static final int buy_vip_tv = 2131296498;
    public static final int cancel = 2131296503;
    public static final int cancel_action = 2131296504;
    public static final int cancel_button = 2131296505;
    /**
     * canel (2131296508) and cancel (2131296503) are separate fields with different values. Code
     * that reads either one gets only that field's own number.
     */
    public static final int canel = 2131296508;
    public static final int center = 2131296511;
    public static final int center_crop = 2131296512;
    public static final int center_inside = 2131296514;
    public static final int chat_layout = 2131296522;
    public static final int checkbox = 2131296538;
    public static final int checked = 2131296539;
    public static final int chevron = 2131296540;
    public static final int chip = 2131296541;
    public static final int chip_group = 2131296542;
    public static final int chronometer = 2131296549;
    public static final int circleIndicator = 2131296550;
    public static final int clear_text = 2131296552;
    public static final int close = 2131296557;
    public static final int close_img = 2131296558;
    /**
     * The 19 fields from coin to coins_title fill 2131296562 to 2131296580 with no gap. coins and
     * coins_num come after coin_tv because 's' (0x73) sorts after '_' (0x5F).
     */
    public static final int coin = 2131296562;
    public static final int coin_and_vip_layout = 2131296563;
    public static final int coin_container = 2131296564;
    public static final int coin_icon = 2131296565;
    public static final int coin_iv = 2131296566;
    public static final int coin_iv2 = 2131296567;
    public static final int coin_layout = 2131296568;
    public static final int coin_list = 2131296569;
    public static final int coin_list_pop = 2131296570;
    public static final int coin_log = 2131296571;
    public static final int coin_log_text = 2131296572;
    public static final int coin_num = 2131296573;
    public static final int coin_record_img = 2131296574;
    public static final int coin_title = 2131296575;
    public static final int coin_tv = 2131296576;
    public static final int coins = 2131296577;
    public static final int coins_num = 2131296578;
    public static final int coins_num_2 = 2131296579;
    public static final int coins_title = 2131296580;
    public static final int collapseActionView = 2131296581;
    public static final int color = 2131296582;
    public static final int column = 2131296583;
    public static final int column_reverse = 2131296584;
    /**
     * The ten com_facebook_ fields fill 2131296585 to 2131296594 without a gap. The next field,
     * confirm_button, jumps to 2131296600.
     */
    public static final int com_facebook_body_frame = 2131296585;
    public static final int com_facebook_button_xout = 2131296586;
    public static final int com_facebook_device_auth_instructions = 2131296587;
    public static final int com_facebook_fragment_container = 2131296588;
    public static final int com_facebook_login_fragment_progress_bar = 2131296589;
    public static final int com_facebook_smart_instructions_0 = 2131296590;
    public static final int com_facebook_smart_instructions_or = 2131296591;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131296592;
    public static final int com_facebook_tooltip_bubble_view_text_body = 2131296593;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131296594;
    public static final int confirm_button = 2131296600;
    public static final int confirmation_code = 2131296601;
    public static final int container = 2131296607;
    public static final int content = 2131296611;
    public static final int contentPanel = 2131296612;
    public static final int content_container = 2131296614;
    public static final int content_layout = 2131296620;
    public static final int coordinator = 2131296629;
    public static final int count_down_tv = 2131296630;
    public static final int countdown = 2131296631;
    public static final int current = 2131296638;
    public static final int custom = 2131296639;
    public static final int customPanel = 2131296640;
    public static final int cut = 2131296643;
    public static final int dark = 2131296644;
    public static final int date_picker_actions = 2131296645;
    public static final int day = 2131296646;
    public static final int decor_content_parent = 2131296647;
    public static final int default_activity_button = 2131296648;
    public static final int desc = 2131296650;
    public static final int design_bottom_sheet = 2131296651;
    public static final int design_menu_item_action_area = 2131296652;
    public static final int design_menu_item_action_area_stub = 2131296653;
    public static final int design_menu_item_text = 2131296654;
    public static final int design_navigation_view = 2131296655;
    public static final int dialog_button = 2131296656;
    public static final int disableHome = 2131296659;
    public static final int display_always = 2131296660;
    public static final int disposable = 2131296661;
    public static final int drop = 2131296664;
    public static final int dropdown_menu = 2131296665;
    public static final int duration_image_tip = 2131296667;
    public static final int duration_progressbar = 2131296669;
    public static final int edit_msg = 2131296675;
    public static final int edit_query = 2131296676;
    public static final int empty_view_button = 2131296692;
    public static final int empty_view_detail = 2131296694;
    public static final int empty_view_loading = 2131296695;
    public static final int empty_view_title = 2131296696;
    public static final int end = 2131296697;
    public static final int end_padder = 2131296699;
    public static final int enough_money_layout = 2131296700;
    public static final int et_whatsapp_account = 2131296713;
    public static final int exit = 2131296714;
    /**
     * The 24 exo_ fields span 2131296717 to 2131296742. No field holds 2131296726 (between
     * exo_ffwd and exo_next) or 2131296740 (between exo_subtitles and exo_track_selection_view).
     * So the fields in this group cannot be found by counting up from exo_ad_overlay.
     */
    public static final int exo_ad_overlay = 2131296717;
    public static final int exo_artwork = 2131296718;
    public static final int exo_buffering = 2131296719;
    public static final int exo_content_frame = 2131296720;
    public static final int exo_controller = 2131296721;
    public static final int exo_controller_placeholder = 2131296722;
    public static final int exo_duration = 2131296723;
    public static final int exo_error_message = 2131296724;
    public static final int exo_ffwd = 2131296725;
    public static final int exo_next = 2131296727;
    public static final int exo_overlay = 2131296728;
    public static final int exo_pause = 2131296729;
    public static final int exo_play = 2131296730;
    public static final int exo_position = 2131296731;
    public static final int exo_prev = 2131296732;
    public static final int exo_progress = 2131296733;
    public static final int exo_progress_placeholder = 2131296734;
    public static final int exo_repeat_toggle = 2131296735;
    public static final int exo_rew = 2131296736;
    public static final int exo_shuffle = 2131296737;
    public static final int exo_shutter = 2131296738;
    public static final int exo_subtitles = 2131296739;
    public static final int exo_track_selection_view = 2131296741;
    public static final int exo_vr = 2131296742;
    public static final int expand_activities_button = 2131296743;
    public static final int expanded_menu = 2131296744;
    /**
     * extra_coins, then extra_coins1 to extra_coins3, take 2131296745 to 2131296748 in that order,
     * so the field without a digit comes first.
     */
    public static final int extra_coins = 2131296745;
    public static final int extra_coins1 = 2131296746;
    public static final int extra_coins2 = 2131296747;
    public static final int extra_coins3 = 2131296748;
    public static final int fade = 2131296749;
    public static final int fake = 2131296750;
    public static final int fill = 2131296761;
    public static final int filled = 2131296764;
    public static final int filter_chip = 2131296765;
    public static final int fit = 2131296769;
    public static final int fit_center = 2131296771;
    public static final int fit_end = 2131296772;
    public static final int fit_start = 2131296773;
    public static final int fit_xy = 2131296774;
    public static final int fixed = 2131296775;
    public static final int fixed_height = 2131296776;
    public static final int fixed_width = 2131296777;
    public static final int flex_end = 2131296779;
    public static final int flex_start = 2131296780;
    public static final int forever = 2131296783;
    public static final int free_coins_tv = 2131296787;
    public static final int free_list = 2131296788;
    public static final int free_split_v = 2131296792;
    public static final int full_id = 2131296795;
    public static final int fullscreen = 2131296796;
    public static final int ghost_view = 2131296811;
    public static final int ghost_view_holder = 2131296812;
    /**
     * girlIcon (2131296827) and girl_icon (2131296836) differ only in spelling style, yet they are
     * distinct constants with distinct values. Each reference gets only the value of the exact
     * name it uses.
     */
    public static final int girlIcon = 2131296827;
    public static final int girl_blurs = 2131296831;
    public static final int girl_icon = 2131296836;
    public static final int girl_name = 2131296843;
    public static final int glide_custom_view_target_tag = 2131296845;
    public static final int go_to_chat = 2131296847;
    public static final int gone = 2131296849;
    public static final int group = 2131296857;
    public static final int group_divider = 2131296858;
    /**
     * The eight group_list_item_ fields fill 2131296859 to 2131296866.
     * group_list_section_header_textView follows at 2131296867 because "item" sorts before
     * "section".
     */
    public static final int group_list_item_accessoryView = 2131296859;
    public static final int group_list_item_detailTextView = 2131296860;
    public static final int group_list_item_holder_after_title = 2131296861;
    public static final int group_list_item_holder_before_accessory = 2131296862;
    public static final int group_list_item_imageView = 2131296863;
    public static final int group_list_item_textView = 2131296864;
    public static final int group_list_item_tips_dot = 2131296865;
    public static final int group_list_item_tips_new = 2131296866;
    public static final int group_list_section_header_textView = 2131296867;
    public static final int guardianship = 2131296869;
    public static final int hardware = 2131296877;
    public static final int home = 2131296893;
    public static final int homeAsUp = 2131296894;
    public static final int horizontal = 2131296899;
    public static final int hour = 2131296900;
    /**
     * icon through icon6 run from 2131296901 to 2131296907, so iconN currently equals icon + N;
     * for example icon + 4 = 2131296905 = icon4. Nothing here ties the names to that spacing
     * beyond the literals themselves.
     */
    public static final int icon = 2131296901;
    public static final int icon1 = 2131296902;
    public static final int icon2 = 2131296903;
    public static final int icon3 = 2131296904;
    public static final int icon4 = 2131296905;
    public static final int icon5 = 2131296906;
    public static final int icon6 = 2131296907;
    public static final int icon_bg = 2131296908;
    public static final int icon_coin = 2131296909;
    public static final int icon_group = 2131296910;
    public static final int icon_only = 2131296913;
    public static final int icon_pay = 2131296914;
    public static final int ifRoom = 2131296916;
    public static final int image = 2131296918;
    public static final int img_bg = 2131296926;
    public static final int incompressible = 2131296933;
    public static final int indicatorInside = 2131296934;
    public static final int indicator_container = 2131296935;
    public static final int info = 2131296936;
    public static final int inline = 2131296942;
    public static final int invisible = 2131296945;
    public static final int italic = 2131296947;
    public static final int item_area = 2131296948;
    public static final int item_layout = 2131296951;
    public static final int item_touch_helper_previous_elevation = 2131296954;
    public static final int iv_back = 2131296956;
    public static final int iv_close = 2131296959;
    public static final int jump_ad = 2131296965;
    /**
     * The twelve labelXY fields, with X from 1 to 6 and Y from 1 to 2, run from 2131296966 to
     * 2131296977 in pairs. Each value equals label11 + 2*(X-1) + (Y-1); for label42 that is
     * 2131296966 + 6 + 1 = 2131296973, which matches the field.
     */
    public static final int label11 = 2131296966;
    public static final int label12 = 2131296967;
    public static final int label21 = 2131296968;
    public static final int label22 = 2131296969;
    public static final int label31 = 2131296970;
    public static final int label32 = 2131296971;
    public static final int label41 = 2131296972;
    public static final int label42 = 2131296973;
    public static final int label51 = 2131296974;
    public static final int label52 = 2131296975;
    public static final int label61 = 2131296976;
    public static final int label62 = 2131296977;
    public static final int labeled = 2131296978;
    public static final int large = 2131296985;
    public static final int largeLabel = 2131296986;
    public static final int layout_bottom = 2131296989;
    public static final int layout_top = 2131296994;
    public static final int left = 2131296995;
    public static final int left_center = 2131296996;
    public static final int light = 2131296998;
    public static final int line = 2131297010;
    public static final int line1 = 2131297011;
    public static final int line2 = 2131297012;
    public static final int line3 = 2131297013;
    public static final int line_left = 2131297014;
    public static final int line_right = 2131297016;
    public static final int list = 2131297017;
    public static final int listMode = 2131297018;
    public static final int list_item = 2131297019;
    /**
     * The four load_more_ fields (2131297051 to 2131297054) come before loading (2131297055)
     * because '_' sorts ahead of 'i'. So the two prefixes are adjacent in both name and value.
     */
    public static final int load_more_load_complete_view = 2131297051;
    public static final int load_more_load_end_view = 2131297052;
    public static final int load_more_load_fail_view = 2131297053;
    public static final int load_more_loading_view = 2131297054;
    public static final int loading = 2131297055;
    public static final int loading_bar = 2131297059;
    public static final int loading_progress = 2131297069;
    public static final int loading_text = 2131297071;
    public static final int lock_screen = 2131297077;
    public static final int log_back = 2131297079;
    public static final int log_title = 2131297080;
    public static final int logo_iv = 2131297081;
    public static final int lottie_layer_name = 2131297085;
    public static final int masked = 2131297094;
    public static final int matrix = 2131297103;
    public static final int media_actions = 2131297104;
    public static final int message = 2131297111;
    public static final int messenger_send_button = 2131297115;
    public static final int mid_line_1 = 2131297116;
    public static final int middle = 2131297117;
    public static final int min = 2131297118;
    public static final int mini = 2131297119;
    public static final int mini_content_protection = 2131297120;
    public static final int month = 2131297122;
    public static final int month_grid = 2131297123;
    public static final int month_navigation_bar = 2131297124;
    public static final int month_navigation_fragment_toggle = 2131297125;
    public static final int month_navigation_next = 2131297126;
    public static final int month_navigation_previous = 2131297127;
    public static final int month_title = 2131297128;
    public static final int more_tv = 2131297130;
    public static final int most_hot = 2131297131;
    public static final int msg = 2131297132;
    /**
     * The twenty mtrl_ fields fill 2131297147 to 2131297166 without a gap. multiply (2131297167)
     * and name (2131297168) continue the same run directly after them.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131297147;
    public static final int mtrl_calendar_days_of_week = 2131297148;
    public static final int mtrl_calendar_frame = 2131297149;
    public static final int mtrl_calendar_main_pane = 2131297150;
    public static final int mtrl_calendar_months = 2131297151;
    public static final int mtrl_calendar_selection_frame = 2131297152;
    public static final int mtrl_calendar_text_input_frame = 2131297153;
    public static final int mtrl_calendar_year_selector_frame = 2131297154;
    public static final int mtrl_card_checked_layer_id = 2131297155;
    public static final int mtrl_child_content_container = 2131297156;
    public static final int mtrl_internal_children_alpha_tag = 2131297157;
    public static final int mtrl_picker_fullscreen = 2131297158;
    public static final int mtrl_picker_header = 2131297159;
    public static final int mtrl_picker_header_selection_text = 2131297160;
    public static final int mtrl_picker_header_title_and_selection = 2131297161;
    public static final int mtrl_picker_header_toggle = 2131297162;
    public static final int mtrl_picker_text_input_date = 2131297163;
    public static final int mtrl_picker_text_input_range_end = 2131297164;
    public static final int mtrl_picker_text_input_range_start = 2131297165;
    public static final int mtrl_picker_title_text = 2131297166;
    public static final int multiply = 2131297167;
    public static final int name = 2131297168;
    public static final int name_tv = 2131297171;
    /**
     * The seven native_ad_ fields span 2131297172 to 2131297179, with no field holding 2131297174
     * between native_ad_call_to_action and native_ad_icon. nav_controller_view_tag sorts after
     * this group because 't' comes before 'v'.
     */
    public static final int native_ad_body = 2131297172;
    public static final int native_ad_call_to_action = 2131297173;
    public static final int native_ad_icon = 2131297175;
    public static final int native_ad_media = 2131297176;
    public static final int native_ad_social_context = 2131297177;
    public static final int native_ad_sponsored_label = 2131297178;
    public static final int native_ad_title = 2131297179;
    public static final int nav_controller_view_tag = 2131297181;
    public static final int navigation_header_container = 2131297184;
    public static final int never = 2131297187;
    public static final int never_display = 2131297188;
    public static final int no_data_tip = 2131297199;
    public static final int none = 2131297207;
    public static final int normal = 2131297208;
    public static final int notification_background = 2131297209;
    public static final int notification_main_column = 2131297210;
    public static final int notification_main_column_container = 2131297211;
    public static final int nowrap = 2131297212;
    public static final int num = 2131297213;
    public static final int numIndicator = 2131297214;
    public static final int numIndicatorInside = 2131297215;
    public static final int off = 2131297218;
    public static final int off_layout = 2131297219;
    public static final int off_tv = 2131297220;
    public static final int ok = 2131297221;
    public static final int on = 2131297224;
    public static final int only_coin_layout = 2131297241;
    public static final int open_graph = 2131297242;
    public static final int options1 = 2131297243;
    public static final int options2 = 2131297244;
    public static final int options3 = 2131297245;
    public static final int optionspicker = 2131297246;
    /**
     * oriPrice and oriPrice1 to oriPrice3 take 2131297248 to 2131297251. ori_price_layout and its
     * three numbered forms then take 2131297252 to 2131297255. All the camel-case names precede
     * the underscore ones because 'P' sorts before '_'.
     */
    public static final int oriPrice = 2131297248;
    public static final int oriPrice1 = 2131297249;
    public static final int oriPrice2 = 2131297250;
    public static final int oriPrice3 = 2131297251;
    public static final int ori_price_layout = 2131297252;
    public static final int ori_price_layout1 = 2131297253;
    public static final int ori_price_layout2 = 2131297254;
    public static final int ori_price_layout3 = 2131297255;
    public static final int outline = 2131297259;
    public static final int outmost_container = 2131297260;
    public static final int packed = 2131297261;
    public static final int page = 2131297262;
    public static final int pageIndicatorView = 2131297263;
    public static final int parallax = 2131297265;
    public static final int parent = 2131297266;
    public static final int parentPanel = 2131297267;
    public static final int parent_matrix = 2131297268;
    public static final int password_toggle = 2131297270;
    public static final int pay_btn = 2131297271;
    public static final int pay_layout = 2131297272;
    public static final int pay_list = 2131297273;
    public static final int pay_rb = 2131297274;
    public static final int pay_recommend = 2131297275;
    public static final int pay_select = 2131297276;
    public static final int pay_type = 2131297278;
    public static final int percent = 2131297280;
    public static final int phone_error = 2131297283;
    public static final int pin = 2131297287;
    /**
     * popViewPager (2131297322) and pop_viewpager (2131297329) are separate constants. Six pop_
     * fields sort between them, so the two spellings are neither interchangeable nor adjacent.
     */
    public static final int popViewPager = 2131297322;
    public static final int pop_cancel = 2131297323;
    public static final int pop_content = 2131297324;
    public static final int pop_like = 2131297325;
    public static final int pop_line1 = 2131297326;
    public static final int pop_move = 2131297327;
    public static final int pop_report = 2131297328;
    public static final int pop_viewpager = 2131297329;
    public static final int popu_bg = 2131297330;
    public static final int popuplayout = 2131297331;
    public static final int preview_layout = 2131297332;
    /**
     * price through price3 take 2131297333 to 2131297336, and price_layout is 2131297337.
     * price_off1 to price_off3 follow at 2131297338 to 2131297340, so the numbered price fields
     * and the numbered price_off fields are separated by one value.
     */
    public static final int price = 2131297333;
    public static final int price1 = 2131297334;
    public static final int price2 = 2131297335;
    public static final int price3 = 2131297336;
    public static final int price_layout = 2131297337;
    public static final int price_off1 = 2131297338;
    public static final int price_off2 = 2131297339;
    public static final int price_off3 = 2131297340;
    public static final int price_value = 2131297341;
    public static final int product_layout = 2131297343;
    public static final int progress = 2131297353;
    public static final int progress_bar = 2131297354;
    public static final int progress_circular = 2131297355;
    public static final int progress_horizontal = 2131297356;
    /**
     * The 22 qmui_ fields fill 2131297359 to 2131297380 with no gap. radio follows directly at
     * 2131297381.
     */
    public static final int qmui_bottom_sheet_cancel = 2131297359;
    public static final int qmui_bottom_sheet_title = 2131297360;
    public static final int qmui_click_debounce_action = 2131297361;
    public static final int qmui_click_timestamp = 2131297362;
    public static final int qmui_dialog_content_id = 2131297363;
    public static final int qmui_dialog_edit_input = 2131297364;
    public static final int qmui_dialog_edit_right_icon = 2131297365;
    public static final int qmui_dialog_operator_layout_id = 2131297366;
    public static final int qmui_dialog_title_id = 2131297367;
    public static final int qmui_do_not_intercept_keyboard_inset = 2131297368;
    public static final int qmui_popup_close_btn_id = 2131297369;
    public static final int qmui_skin_adapter = 2131297370;
    public static final int qmui_skin_apply_listener = 2131297371;
    public static final int qmui_skin_current = 2131297372;
    public static final int qmui_skin_default_attr_provider = 2131297373;
    public static final int qmui_skin_skip_for_maker = 2131297374;
    public static final int qmui_skin_value = 2131297375;
    public static final int qmui_tab_segment_item_id = 2131297376;
    public static final int qmui_topbar_item_left_back = 2131297377;
    public static final int qmui_view_can_not_cache_tag = 2131297378;
    public static final int qmui_view_offset_helper = 2131297379;
    public static final int qmui_window_inset_keyboard_area_consumer = 2131297380;
    public static final int radio = 2131297381;
    /**
     * rate1, rate1_img, rate2 and rate2_img interleave as 2131297388 to 2131297391, because
     * "rate1_img" sorts after "rate1" and before "rate2". So rate1 + 1 is rate1_img, not rate2.
     */
    public static final int rate1 = 2131297388;
    public static final int rate1_img = 2131297389;
    public static final int rate2 = 2131297390;
    public static final int rate2_img = 2131297391;
    public static final int rating = 2131297398;
    public static final int real_times = 2131297399;
    public static final int recharge = 2131297400;
    public static final int recharge_coin = 2131297401;
    public static final int refresh = 2131297407;
    public static final int refresh2 = 2131297408;
    public static final int religion = 2131297413;
    public static final int report = 2131297419;
    public static final int resend = 2131297421;
    public static final int restart = 2131297422;
    public static final int reverse = 2131297424;
    public static final int reward_coin = 2131297425;
    public static final int right = 2131297426;
    public static final int right_icon = 2131297428;
    public static final int right_side = 2131297429;
    public static final int rounded = 2131297431;
    public static final int row = 2131297432;
    public static final int row_reverse = 2131297433;
    public static final int rv_topbar = 2131297435;
    public static final int save_non_transition_alpha = 2131297437;
    public static final int save_overlay_view = 2131297438;
    public static final int scale = 2131297441;
    public static final int scale_down = 2131297442;
    public static final int screen = 2131297443;
    public static final int scroll = 2131297444;
    /**
     * scrollIndicatorDown, scrollIndicatorUp, scrollView, scroll_view and scrollable run from
     * 2131297448 to 2131297452 in that order, set by 'I' < 'V' < '_' < 'a' in ASCII. scrollView
     * and scroll_view are two separate values.
     */
    public static final int scrollIndicatorDown = 2131297448;
    public static final int scrollIndicatorUp = 2131297449;
    public static final int scrollView = 2131297450;
    public static final int scroll_view = 2131297451;
    public static final int scrollable = 2131297452;
    public static final int search_badge = 2131297453;
    public static final int search_bar = 2131297454;
    public static final int search_button = 2131297455;
    public static final int search_close_btn = 2131297456;
    public static final int search_edit_frame = 2131297457;
    public static final int search_go_btn = 2131297458;
    public static final int search_mag_icon = 2131297459;
    public static final int search_plate = 2131297460;
    public static final int search_src_text = 2131297461;
    public static final int search_voice_btn = 2131297462;
    public static final int second = 2131297464;
    public static final int security = 2131297465;
    public static final int select_dialog_listview = 2131297466;
    public static final int selected = 2131297467;
    /**
     * The thirteen sensors_analytics_ fields fill 2131297471 to 2131297483 with no gap. sexy, at
     * 2131297485, follows after one unused value.
     */
    public static final int sensors_analytics_debug_mode_cancel = 2131297471;
    public static final int sensors_analytics_debug_mode_message = 2131297472;
    public static final int sensors_analytics_debug_mode_only = 2131297473;
    public static final int sensors_analytics_debug_mode_title = 2131297474;
    public static final int sensors_analytics_debug_mode_track = 2131297475;
    public static final int sensors_analytics_tag_view_activity = 2131297476;
    public static final int sensors_analytics_tag_view_fragment_name = 2131297477;
    public static final int sensors_analytics_tag_view_fragment_name2 = 2131297478;
    public static final int sensors_analytics_tag_view_id = 2131297479;
    public static final int sensors_analytics_tag_view_ignored = 2131297480;
    public static final int sensors_analytics_tag_view_onclick_timestamp = 2131297481;
    public static final int sensors_analytics_tag_view_properties = 2131297482;
    public static final int sensors_analytics_tag_view_value = 2131297483;
    public static final int sexy = 2131297485;
    public static final int shortcut = 2131297486;
    public static final int showCustom = 2131297488;
    public static final int showHome = 2131297489;
    public static final int showTitle = 2131297490;
    public static final int sku_name = 2131297496;
    public static final int sku_price = 2131297497;
    public static final int slide = 2131297498;
    public static final int small = 2131297499;
    public static final int smallLabel = 2131297500;
    public static final int small_close = 2131297501;
    public static final int small_id = 2131297502;
    public static final int snackbar_action = 2131297503;
    public static final int snackbar_text = 2131297504;
    public static final int software = 2131297507;
    public static final int space_around = 2131297508;
    public static final int space_between = 2131297509;
    public static final int space_evenly = 2131297510;
    public static final int spacer = 2131297511;
    public static final int spherical_gl_surface_view = 2131297513;
    public static final int split_action_bar = 2131297518;
    public static final int spread = 2131297519;
    public static final int spread_inside = 2131297520;
    public static final int src_atop = 2131297521;
    public static final int src_in = 2131297522;
    public static final int src_over = 2131297523;
    /**
     * The five srl_classics_ fields and srl_tag run from 2131297524 to 2131297529. standard
     * follows at 2131297530.
     */
    public static final int srl_classics_arrow = 2131297524;
    public static final int srl_classics_center = 2131297525;
    public static final int srl_classics_progress = 2131297526;
    public static final int srl_classics_title = 2131297527;
    public static final int srl_classics_update = 2131297528;
    public static final int srl_tag = 2131297529;
    public static final int standard = 2131297530;
    public static final int start = 2131297536;
    public static final int status_bar_fake_status_bar_view = 2131297540;
    public static final int status_bar_latest_event_content = 2131297541;
    public static final int status_bar_translucent_view = 2131297542;
    public static final int stretch = 2131297545;
    public static final int sub_btn = 2131297546;
    public static final int submenuarrow = 2131297547;
    public static final int submit_area = 2131297548;
    public static final int surface_container = 2131297550;
    public static final int surface_view = 2131297551;
    public static final int swap = 2131297552;
    public static final int switcher = 2131297554;
    public static final int tabMode = 2131297559;
    /**
     * The eight tag_ fields fill 2131297560 to 2131297567. tabMode, at 2131297559, sits just
     * before them because 'b' sorts ahead of 'g'.
     */
    public static final int tag_accessibility_actions = 2131297560;
    public static final int tag_accessibility_clickable_spans = 2131297561;
    public static final int tag_accessibility_heading = 2131297562;
    public static final int tag_accessibility_pane_title = 2131297563;
    public static final int tag_screen_reader_focusable = 2131297564;
    public static final int tag_transition_group = 2131297565;
    public static final int tag_unhandled_key_event_manager = 2131297566;
    public static final int tag_unhandled_key_listeners = 2131297567;
    public static final int test_checkbox_android_button_tint = 2131297571;
    public static final int test_checkbox_app_button_tint = 2131297572;
    public static final int text = 2131297573;
    public static final int text2 = 2131297574;
    public static final int textSpacerNoButtons = 2131297576;
    public static final int textSpacerNoTitle = 2131297577;
    public static final int text_input_end_icon = 2131297586;
    public static final int text_input_start_icon = 2131297587;
    public static final int textinput_counter = 2131297588;
    public static final int textinput_error = 2131297589;
    public static final int textinput_helper_text = 2131297590;
    public static final int texture_view = 2131297591;
    public static final int thinWorm = 2131297592;
    public static final int thumb = 2131297607;
    public static final int thumbImage = 2131297608;
    public static final int time = 2131297611;
    /**
     * time1 to time3 are 2131297612 to 2131297614, one above time at 2131297611. time_tv, at
     * 2131297615, follows them because digits sort before '_'.
     */
    public static final int time1 = 2131297612;
    public static final int time2 = 2131297613;
    public static final int time3 = 2131297614;
    public static final int time_tv = 2131297615;
    public static final int timepicker = 2131297617;
    public static final int tip = 2131297619;
    /**
     * tip through tip4 fill 2131297619 to 2131297623, so tipN currently equals tip + N for N from
     * 1 to 4.
     */
    public static final int tip1 = 2131297620;
    public static final int tip2 = 2131297621;
    public static final int tip3 = 2131297622;
    public static final int tip4 = 2131297623;
    public static final int title = 2131297627;
    public static final int titleDividerNoCustom = 2131297628;
    public static final int titleView = 2131297629;
    public static final int title_container = 2131297630;
    public static final int title_template = 2131297633;
    public static final int top = 2131297642;
    public static final int topPanel = 2131297643;
    public static final int top_layout = 2131297647;
    public static final int total = 2131297654;
    public static final int touch_outside = 2131297655;
    /**
     * The five transition_ fields fill 2131297656 to 2131297660. They come right after
     * touch_outside at 2131297655.
     */
    public static final int transition_current_scene = 2131297656;
    public static final int transition_layout_save = 2131297657;
    public static final int transition_position = 2131297658;
    public static final int transition_scene_layoutid_cache = 2131297659;
    public static final int transition_transform = 2131297660;
    public static final int tvTitle = 2131297667;
    public static final int tv_current = 2131297670;
    public static final int tv_duration = 2131297671;
    public static final int tv_prompt = 2131297672;
    public static final int type_circle = 2131297694;
    public static final int type_rect = 2131297695;
    public static final int unchecked = 2131297696;
    public static final int uniform = 2131297697;
    /**
     * unit_price1 to unit_price3 take 2131297698 to 2131297700. unknown follows at 2131297701
     * because "uni" sorts before "unk".
     */
    public static final int unit_price1 = 2131297698;
    public static final int unit_price2 = 2131297699;
    public static final int unit_price3 = 2131297700;
    public static final int unknown = 2131297701;
    public static final int unlabeled = 2131297702;
    public static final int up = 2131297706;
    public static final int useLogo = 2131297707;
    public static final int v_line = 2131297718;
    public static final int vertical = 2131297719;
    public static final int video_decoder_gl_surface_view = 2131297723;
    public static final int view_offset_helper = 2131297731;
    public static final int violence = 2131297733;
    /**
     * The six vip_ fields fill 2131297734 to 2131297739, and visible follows at 2131297740 because
     * 'p' sorts ahead of 's'.
     */
    public static final int vip_label = 2131297734;
    public static final int vip_layout = 2131297735;
    public static final int vip_list = 2131297736;
    public static final int vip_time = 2131297737;
    public static final int vip_title_layout = 2131297738;
    public static final int vip_tv = 2131297739;
    public static final int visible = 2131297740;
    public static final int volume_progressbar = 2131297743;
    public static final int wallet_refresh = 2131297744;
    public static final int wallet_rv = 2131297745;
    public static final int webView = 2131297747;
    public static final int when_playing = 2131297758;
    public static final int wide = 2131297760;
    public static final int widget_container = 2131297761;
    public static final int withText = 2131297762;
    public static final int worm = 2131297763;
    public static final int wrap = 2131297764;
    public static final int wrap_content = 2131297765;
    public static final int wrap_reverse = 2131297766;
    public static final int year = 2131297767;
    /**
     * zoom is the last field and holds the largest value, 2131297768. Any field added later in
     * name order would need a larger value to keep the values rising, as they do now.
     */
    public static final int zoom = 2131297768;

    /**
     * Being private, this constructor stops code outside the class from creating instances. Since
     * it is the only constructor, the class has no instance state, and every field is read
     * statically.
     */
    private R$id() {
    }
}
