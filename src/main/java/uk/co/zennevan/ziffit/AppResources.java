/*
 * Holds fixed integer identifiers in 16 nested holder classes, one per resource group (attr,
 * color, dimen, drawable, id, integer, layout, menu, mipmap, navigation, plurals, raw, string,
 * style, styleable, xml), and callers read them as static fields. No class here can be
 * instantiated and no method computes anything. Each value comes from its initializer or, where
 * there is none, from Java's default of 0. The styleable group ties the others together: its int
 * arrays hold attribute values, some equal to fields of attr, and its index fields give positions
 * inside those arrays. All fields are static but not final, so reads happen at run time, the
 * compiler does not inline them, and a switch cannot use them as case labels.
 */
package uk.co.zennevan.ziffit;

/**
 * Final, and its only constructor is private, so it can be neither subclassed nor instantiated.
 * Every value sits in a static field of a nested holder and is reached through two qualifiers, for
 * example AppResources.string.app_name, which reads 2132017272. Names repeat across holders with
 * different values, so the holder name is part of the identity. fragment_account is 2131362353 in
 * id but 2131558471 in layout.
 */
public final class AppResources {

    /**
     * Declaring a constructor at all stops the compiler from adding a public no-argument one.
     * Making it private means new AppResources() compiles only inside this class, and nothing here
     * calls it. Every nested holder repeats the same one-line pattern for the same reason.
     */
    private AppResources() {
    }

    /**
     * Ten attribute identifiers. Each one also appears as a literal element of at least one
     * styleable array. mandatory (2130969361) appears in FieldAddress, FieldSortCode and
     * FieldText, and each of the other nine appears in exactly one array. The arrays hold copies
     * of the numbers, not references to these fields. Editing a value here leaves the array
     * elements unchanged, and the two groups then stop matching.
     */
    public static final class attr {
        private attr() {}

        /**
         * Equals FieldGiftaid[1], and the index field FieldGiftaid_amount is 1, so reading
         * position 1 of a FieldGiftaid-shaped array lands on this attribute.
         */
        public static int amount = 2130968630;
        /**
         * Equals FieldGiftaid[2], the last element of that three-element array, which
         * FieldGiftaid_currency = 2 points to.
         */
        public static int currency = 2130968959;
        /**
         * Equals FieldText[5]. FieldText_errorText is 5, the first of four consecutive FieldText
         * positions (5 to 8) that hold values from this holder.
         */
        public static int errorText = 2130969052;
        /**
         * Equals StepperView[0]. The matching index StepperView_fillSelected has no initializer
         * and so reads 0, which still points at this value because it is the first element.
         */
        public static int fillSelected = 2130969089;
        /**
         * Equals FieldText[6], which FieldText_isSensitiveData = 6 selects.
         */
        public static int isSensitiveData = 2130969215;
        /**
         * The only attribute found in more than one array, and its position differs between them:
         * index 3 in FieldAddress and FieldSortCode, index 7 in FieldText. A reader must use the
         * index field named for the array it read. Using FieldAddress_mandatory (3) on FieldText
         * would land on 16843296, the inputType slot.
         */
        public static int mandatory = 2130969361;
        /**
         * Equals FieldText[8], the last element of the longest styleable array, selected by
         * FieldText_regex = 8.
         */
        public static int regex = 2130969580;
        /**
         * Equals StepperView[1], selected by StepperView_selectedIndex = 1.
         */
        public static int selectedIndex = 2130969610;
        /**
         * Equals StepperView[2], the last StepperView element, selected by StepperView_size = 2.
         */
        public static int size = 2130969646;
        /**
         * Equals FieldAutoComplete[3]. That array shares its first three elements with
         * FieldAddress, and this value takes the place FieldAddress gives to mandatory.
         */
        public static int threshold = 2130969814;
    }

    /**
     * 36 color identifiers, declared in name order, and their values rise with that order. The
     * values are not consecutive. button_link_text_color_selector is 2131099708 and the next
     * entry, button_tertiary_bg_color_selector, is 2131099711. One entry's value cannot be found
     * by adding 1 to its neighbour, so each must be referenced by name.
     */
    public static final class color {
        private color() {}

        /**
         * The button_ entries run from 2131099699 to 2131099717, with two values skipped after
         * 2131099708. Names such as _selector or _ripple_color are labels only, since every field
         * is a plain int.
         */
        public static int button_destructive_bg_color_selector = 2131099699;
        public static int button_destructive_ripple_color = 2131099700;
        public static int button_destructive_text_color_selector = 2131099701;
        public static int button_icon_bg_color_selector = 2131099702;
        public static int button_icon_ripple_color = 2131099703;
        public static int button_icon_text_color_selector = 2131099704;
        public static int button_link_destructive_ripple_color = 2131099705;
        public static int button_link_destructive_text_color_selector = 2131099706;
        public static int button_link_icon_color = 2131099707;
        public static int button_link_text_color_selector = 2131099708;
        public static int button_tertiary_bg_color_selector = 2131099711;
        public static int button_tertiary_ripple_color = 2131099712;
        public static int button_tertiary_text_color_selector = 2131099713;
        public static int button_text_bg_color_selector = 2131099714;
        public static int button_text_keyboard_text_color_selector = 2131099715;
        public static int button_text_ripple_color = 2131099716;
        public static int button_text_text_color_selector = 2131099717;
        /**
         * The two card_help_item_ colors are adjacent (2131099720 and 2131099721). The help-item
         * drawable bg_help_item is a separate entry, 2131230848, in the drawable holder.
         */
        public static int card_help_item_background_color = 2131099720;
        public static int card_help_item_stroke_color = 2131099721;
        /**
         * The eleven fab_ entries occupy every value from 2131099800 to 2131099810 without a gap,
         * though the code here does not rely on that run.
         */
        public static int fab_bg_color_selector = 2131099800;
        public static int fab_icon_text_color_selector = 2131099801;
        public static int fab_ripple_color = 2131099802;
        public static int fab_secondary_activated_bg_color_selector = 2131099803;
        public static int fab_secondary_activated_icon_text_color_selector = 2131099804;
        public static int fab_secondary_bg_color_selector = 2131099805;
        public static int fab_secondary_icon_text_color_selector = 2131099806;
        public static int fab_secondary_ripple_color = 2131099807;
        public static int fab_tertiary_bg_color_selector = 2131099808;
        public static int fab_tertiary_icon_text_color_selector = 2131099809;
        public static int fab_tertiary_ripple_color = 2131099810;
        /**
         * Jumps to 2131100490 after 2131099810. navigation_bar_item_background and its _indicator
         * variant live in drawable with their own values, so a color lookup needs this field and
         * not the drawable one.
         */
        public static int navigation_bar_item_tint = 2131100490;
        public static int tab_dots_ripple_color = 2131100520;
        /**
         * The four text_input_ colors are consecutive, 2131100521 to 2131100524. The holder ends
         * with them, so a new name that sorts later would be declared after 2131100524.
         */
        public static int text_input_border_color_selector = 2131100521;
        public static int text_input_border_color_selector_secondary = 2131100522;
        public static int text_input_hint_text_color = 2131100523;
        public static int text_input_outlined_stroke_color = 2131100524;
    }

    /**
     * 22 dimension identifiers in name order with rising values. Each value is an identifier, not
     * a size. button_max_width reads 2131165271, and that number says nothing about a width.
     */
    public static final class dimen {
        private dimen() {}

        /**
         * basket_trade_progress_max_width (2131165267) and scan_trade_progress_max_width
         * (2131166161) share a suffix but sit far apart in value. Alphabetical position, not
         * meaning, decides where an entry falls.
         */
        public static int basket_trade_progress_max_width = 2131165267;
        public static int button_end_keyline_end_1 = 2131165270;
        public static int button_max_width = 2131165271;
        public static int card_contact_us_width = 2131165272;
        public static int cash_prize_dialog_max_width = 2131165276;
        public static int checkout_progress_max_width = 2131165277;
        public static int collection_option_selected_border_width = 2131165279;
        public static int delivery_options_horizontal_margin = 2131165304;
        public static int elevation_progress_on_button = 2131165355;
        public static int elevation_progress_on_fab = 2131165356;
        public static int field_link_button_end_margin = 2131165367;
        /**
         * The seven keyline_ entries are consecutive, 2131165379 to 2131165385.
         * button_end_keyline_end_1 above (2131165270) ends with the same words as keyline_end_1
         * but is a distinct field with its own value.
         */
        public static int keyline_end_1 = 2131165379;
        public static int keyline_end_2 = 2131165380;
        public static int keyline_horizontal_1 = 2131165381;
        public static int keyline_horizontal_2 = 2131165382;
        public static int keyline_start_1 = 2131165383;
        public static int keyline_start_2 = 2131165384;
        public static int keyline_start_3 = 2131165385;
        /**
         * scan_counter_max_width, scan_trade_progress_max_width and screen_content_max_width take
         * the run 2131166160 to 2131166162. tab_min_width follows at 2131166175, so positions in
         * between are unused here.
         */
        public static int scan_counter_max_width = 2131166160;
        public static int scan_trade_progress_max_width = 2131166161;
        public static int screen_content_max_width = 2131166162;
        public static int tab_min_width = 2131166175;
    }

    /**
     * 75 drawable identifiers in name order with rising values. Suffixes such as _24dp or
     * _114x72dp are part of the names only. The int carries no dimension, and renaming a field
     * does not change its value.
     */
    public static final class drawable {
        private drawable() {}

        /**
         * The eight bg_ entries fill 2131230846 to 2131230853 with no gap. The ic_ entries that
         * follow start at 2131230911.
         */
        public static int bg_bonus_banner_shape = 2131230846;
        public static int bg_bordered_image = 2131230847;
        public static int bg_help_item = 2131230848;
        public static int bg_location_item = 2131230849;
        public static int bg_rounded_top_corners = 2131230850;
        public static int bg_status_stepper_icon_black_24dp = 2131230851;
        public static int bg_success_tooltip = 2131230852;
        public static int bg_tooltip = 2131230853;
        /**
         * The ic_ entries have gaps between them. ic_activity_black_24dp is 2131230911 and
         * ic_bell_black_24dp is 2131230918.
         */
        public static int ic_activity_black_24dp = 2131230911;
        public static int ic_bell_black_24dp = 2131230918;
        public static int ic_camera_24dp = 2131230928;
        public static int ic_card_black_24dp = 2131230929;
        public static int ic_chat_black_24dp = 2131230932;
        public static int ic_cheque_black_24dp = 2131230933;
        public static int ic_collect_plus_map_pin_30x33dp = 2131230939;
        public static int ic_expand_more_black_24dp = 2131230943;
        public static int ic_facebook_24dp = 2131230944;
        public static int ic_faq_black_24dp = 2131230945;
        public static int ic_google_24dp = 2131230948;
        public static int ic_image_black_24dp = 2131230950;
        public static int ic_info_black_24dp = 2131230951;
        public static int ic_keyboard_black_24dp = 2131230952;
        /**
         * The three ic_launcher_ drawables are consecutive (954 to 956 in the last digits).
         * ic_launcher in mipmap is another field, 2131755008, in a different holder.
         */
        public static int ic_launcher_background = 2131230954;
        public static int ic_launcher_foreground = 2131230955;
        public static int ic_launcher_monochrome = 2131230956;
        public static int ic_more_vert_black_24dp = 2131230961;
        public static int ic_place_black_24dp = 2131230973;
        public static int ic_place_in_post_24dp = 2131230974;
        public static int ic_qr_black_24dp = 2131230975;
        /**
         * ic_refresh_black_24dp (2131230977) and ic_refresh_white_24dp (2131230978) are separate
         * entries. Nothing here links the two, so each use chooses one by name.
         */
        public static int ic_refresh_black_24dp = 2131230977;
        public static int ic_refresh_white_24dp = 2131230978;
        public static int ic_scan_black_24dp = 2131230979;
        public static int ic_settings_black_24dp = 2131230982;
        public static int ic_signature_black_24dp = 2131230983;
        /**
         * The img_ entries run from 2131230993 to 2131231030 with a few values skipped, such as
         * 2131230995 between the two entries before and after it.
         */
        public static int img_chatbot_error_212_192_dp = 2131230993;
        public static int img_collect_plus_logo_89x19dp = 2131230994;
        public static int img_giftaid_120x42dp = 2131230996;
        public static int img_how_pack_114x72dp = 2131230997;
        public static int img_how_paid_114x72dp = 2131230998;
        public static int img_how_scan_114x72dp = 2131230999;
        public static int img_how_send_114x72dp = 2131231000;
        public static int img_in_post_logo_110x66dp = 2131231003;
        public static int img_in_post_logo_on_yellow_93x56dp = 2131231004;
        /**
         * The five img_in_post_step entries are consecutive, 2131231005 to 2131231009. Their
         * number suffixes differ in form (36_33dp against 24x24dp) because they are independent
         * names.
         */
        public static int img_in_post_step1_36_33dp = 2131231005;
        public static int img_in_post_step2_36_49dp = 2131231006;
        public static int img_in_post_step3_36_49dp = 2131231007;
        public static int img_in_post_step4_36_65dp = 2131231008;
        public static int img_in_post_step5_24x24dp = 2131231009;
        public static int img_inpost_pin_24dp = 2131231010;
        public static int img_left_stars_black_43x23dp = 2131231011;
        public static int img_logo_24dp = 2131231013;
        public static int img_logo_dpd_94x56dp = 2131231014;
        public static int img_logo_fed_ex_126x52dp = 2131231015;
        public static int img_logo_splash_288x288dp = 2131231016;
        public static int img_logo_usps_108x64dp = 2131231017;
        public static int img_logo_wob_158_70dp = 2131231018;
        /**
         * The five img_onboarding_ entries take 2131231019 to 2131231023 in name order (circle,
         * pack, payment, scan, send).
         */
        public static int img_onboarding_circle_186dp = 2131231019;
        public static int img_onboarding_pack_186dp = 2131231020;
        public static int img_onboarding_payment_186dp = 2131231021;
        public static int img_onboarding_scan_186dp = 2131231022;
        public static int img_onboarding_send_186dp = 2131231023;
        public static int img_paypal_48dp = 2131231024;
        public static int img_paypal_logo_78x28dp = 2131231025;
        public static int img_pose4_scanning1_manonly_214x557dp = 2131231026;
        public static int img_right_stars_black_43x23dp = 2131231028;
        public static int img_scan_frame_black_86x66dp = 2131231029;
        public static int img_shop_black_80dp = 2131231030;
        /**
         * The three navigation_bar_ drawables (2131231098 to 2131231100) are distinct from the
         * color navigation_bar_item_tint (2131100490), although the names overlap.
         */
        public static int navigation_bar_background = 2131231098;
        public static int navigation_bar_item_background = 2131231099;
        public static int navigation_bar_item_background_indicator = 2131231100;
        /**
         * pager_dot_selected, pager_dot_selector and pager_dot_unselected are consecutive,
         * 2131231141 to 2131231143. They are three independent identifiers, and nothing in this
         * class ties one to the others.
         */
        public static int pager_dot_selected = 2131231141;
        public static int pager_dot_selector = 2131231142;
        public static int pager_dot_unselected = 2131231143;
        /**
         * shape_stepper_selected and shape_stepper_unselected close the holder at 2131231152 and
         * 2131231153.
         */
        public static int shape_stepper_selected = 2131231152;
        public static int shape_stepper_unselected = 2131231153;
    }

    /**
     * 407 identifiers, the largest holder except string. Many names recur in other holders with
     * different values. bottom_nav is 2131362020 here and 2131689475 in menu. nav_main is
     * 2131362675 here and 2131820547 in navigation. dialog_survey is 2131362236 here and
     * 2131558467 in layout. Code that imports both holders must keep the holder qualifier to tell
     * them apart.
     */
    public static final class id {
        private id() {}

        /**
         * The action_ entries span 2131361871 to 2131361933 with gaps.
         * action_account_to_trade_detail_saved is 2131361878 and action_basket_to_account is
         * 2131361887, so seven values between them are absent.
         */
        public static int action_account_to_account_deletion = 2131361871;
        public static int action_account_to_hear_from_us_dialog = 2131361872;
        public static int action_account_to_password_update = 2131361873;
        public static int action_account_to_personal_details_update = 2131361874;
        public static int action_account_to_preferences_dialog = 2131361875;
        public static int action_account_to_scan = 2131361876;
        public static int action_account_to_trade_detail = 2131361877;
        public static int action_account_to_trade_detail_saved = 2131361878;
        public static int action_address_to_address_manual = 2131361879;
        public static int action_basket_to_account = 2131361887;
        public static int action_basket_to_payment_method = 2131361888;
        public static int action_basket_to_promo_code = 2131361889;
        public static int action_basket_to_scan = 2131361890;
        public static int action_confirmation_to_dialog_ratings = 2131361891;
        public static int action_confirmation_to_maps = 2131361892;
        public static int action_confirmation_to_referrer = 2131361893;
        public static int action_confirmation_to_trade_detail = 2131361894;
        public static int action_deletion_confirmation_to_deletion_success = 2131361897;
        public static int action_deletion_reasons_to_deletion_confirmation = 2131361898;
        public static int action_deletion_warning_to_deletion_reasons = 2131361899;
        public static int action_deletion_warning_to_open_trades_warning = 2131361900;
        public static int action_delivery_method_to_confirmation = 2131361901;
        public static int action_delivery_method_to_delivery_details = 2131361902;
        public static int action_delivery_method_to_terms = 2131361903;
        public static int action_delivery_to_confirmation = 2131361904;
        public static int action_delivery_to_maps = 2131361905;
        public static int action_delivery_to_terms = 2131361906;
        public static int action_dialog_ratings_to_dialog_mention_me = 2131361907;
        /**
         * action_dialog_terms (2131361908) and dialog_terms further down (2131362237) are two
         * separate identifiers. Passing one where the other is expected gives a different number.
         */
        public static int action_dialog_terms = 2131361908;
        public static int action_fragment_confirmation_to_dialog_survey = 2131361910;
        public static int action_fragment_onboarding_to_fragment_scan = 2131361911;
        public static int action_fragment_scan_to_bookshelf = 2131361912;
        public static int action_fragment_scan_to_fragment_help = 2131361913;
        public static int action_help_to_chat_bot = 2131361914;
        public static int action_login_to_register = 2131361916;
        public static int action_open_trades_warning_to_account = 2131361922;
        public static int action_open_trades_warning_to_deletion_reasons = 2131361923;
        public static int action_payment_details_to_delivery_details = 2131361924;
        public static int action_payment_details_to_delivery_method = 2131361925;
        public static int action_payment_method_to_payment_details = 2131361926;
        public static int action_promo_code_to_referee = 2131361927;
        public static int action_register_to_login = 2131361928;
        public static int action_register_to_privacy_policy = 2131361929;
        public static int action_scan_to_basket = 2131361930;
        /**
         * The capital P in action_trade_detail_to_inPost_locker_detail is part of the Java name,
         * so references must match that case exactly.
         */
        public static int action_trade_detail_to_inPost_locker_detail = 2131361932;
        public static int action_trade_detail_to_trade_status = 2131361933;
        public static int add_promo_code = 2131361937;
        public static int app_bar = 2131361969;
        public static int background = 2131361983;
        public static int background_content = 2131361984;
        public static int background_toolbar = 2131361985;
        /**
         * The five barrier entries are consecutive, 2131362007 to 2131362011, in name order from
         * barrier to barrier_promo_bottom.
         */
        public static int barrier = 2131362007;
        public static int barrier_bottom = 2131362008;
        public static int barrier_bottom_text = 2131362009;
        public static int barrier_header = 2131362010;
        public static int barrier_promo_bottom = 2131362011;
        public static int bottom_nav = 2131362020;
        /**
         * The button_ entries start at 2131362044 and then jump to 2131362050 for button_action,
         * so their values cannot be counted from the first one.
         */
        public static int button = 2131362044;
        public static int button_action = 2131362050;
        public static int button_action_1 = 2131362051;
        public static int button_action_2 = 2131362052;
        public static int button_add_address = 2131362053;
        public static int button_add_to_cart = 2131362054;
        public static int button_barcode_scanner = 2131362055;
        public static int button_cancel = 2131362056;
        public static int button_change = 2131362057;
        public static int button_chat_to_us = 2131362058;
        public static int button_close = 2131362059;
        public static int button_complete_trade = 2131362060;
        public static int button_continue = 2131362061;
        public static int button_delete_account = 2131362062;
        public static int button_done = 2131362063;
        public static int button_drop_off_information = 2131362064;
        public static int button_edit_address = 2131362065;
        public static int button_edit_boxes = 2131362066;
        public static int button_edit_password = 2131362067;
        public static int button_edit_personal_details = 2131362068;
        public static int button_edit_preferences = 2131362069;
        public static int button_email = 2131362070;
        public static int button_forgot = 2131362071;
        /**
         * button_forgot is 2131362071 and button_initiate_account_delete is 2131362075, so three
         * values are skipped between neighbouring entries.
         */
        public static int button_initiate_account_delete = 2131362075;
        public static int button_keep_account = 2131362076;
        public static int button_locker_details = 2131362079;
        public static int button_manual = 2131362080;
        public static int button_map = 2131362081;
        public static int button_maybe_later = 2131362082;
        public static int button_next = 2131362083;
        public static int button_no = 2131362084;
        public static int button_promo_code = 2131362085;
        public static int button_rate = 2131362086;
        public static int button_referee = 2131362087;
        public static int button_reload_chatbot = 2131362088;
        public static int button_reload_trades = 2131362089;
        public static int button_search_here = 2131362090;
        public static int button_survey = 2131362091;
        public static int button_update_details = 2131362092;
        public static int button_use_my_location = 2131362093;
        public static int button_view_status = 2131362094;
        public static int button_view_trade = 2131362095;
        public static int button_yes_please = 2131362096;
        public static int card_email = 2131362103;
        public static int card_loading = 2131362108;
        public static int card_step_pack = 2131362109;
        public static int card_step_paid = 2131362110;
        public static int card_step_scan = 2131362111;
        public static int card_step_send = 2131362112;
        public static int card_survey_question = 2131362113;
        public static int card_view = 2131362114;
        public static int card_view_reasons = 2131362115;
        public static int card_web = 2131362116;
        public static int check_box = 2131362128;
        public static int checked_text_multi = 2131362131;
        public static int checked_text_single = 2131362132;
        public static int clear = 2131362135;
        /**
         * The compose_ entries run 2131362162 to 2131362169 with 2131362166 absent.
         * compose_product_list is 2131362167, not 2131362166.
         */
        public static int compose_cash_prize_terms_view = 2131362162;
        public static int compose_cash_prize_view = 2131362163;
        public static int compose_container = 2131362164;
        public static int compose_notification_warning = 2131362165;
        public static int compose_product_list = 2131362167;
        public static int compose_trade_limit_view = 2131362168;
        public static int compose_view_open_trades = 2131362169;
        public static int constraint_address = 2131362187;
        public static int constraint_header = 2131362188;
        public static int constraint_layout = 2131362189;
        public static int constraint_location = 2131362190;
        public static int coordinator = 2131362207;
        /**
         * The nine dialog_ identifiers here (2131362230 to 2131362238) share several names with
         * layout entries, for example dialog_ratings at 2131558466 there. The two holders' numbers
         * are never equal, so the holder must be chosen correctly.
         */
        public static int dialog_hear_from_us = 2131362230;
        public static int dialog_mention_me = 2131362231;
        public static int dialog_open_trades_warning = 2131362232;
        public static int dialog_preferences = 2131362233;
        public static int dialog_privacy_policy = 2131362234;
        public static int dialog_ratings = 2131362235;
        public static int dialog_survey = 2131362236;
        public static int dialog_terms = 2131362237;
        public static int dialog_trade_status = 2131362238;
        /**
         * The fourteen divider entries fill 2131362263 to 2131362276 without a gap. Numbered ones
         * (divider_1 to divider_5) sit next to named ones only because of name order.
         */
        public static int divider = 2131362263;
        public static int divider_1 = 2131362264;
        public static int divider_2 = 2131362265;
        public static int divider_3 = 2131362266;
        public static int divider_4 = 2131362267;
        public static int divider_5 = 2131362268;
        public static int divider_address = 2131362269;
        public static int divider_bottom = 2131362270;
        public static int divider_nearest_stores_bottom = 2131362271;
        public static int divider_nearest_stores_top = 2131362272;
        public static int divider_password = 2131362273;
        public static int divider_personal_details = 2131362274;
        public static int divider_preferences = 2131362275;
        public static int divider_what_happens_next = 2131362276;
        public static int edit = 2131362297;
        public static int end_basket_header = 2131362304;
        /**
         * The thirteen field_ entries are consecutive, 2131362313 to 2131362325. The string holder
         * has its own field_ entries, such as field_email at 2132017508 against 2131362315 here.
         */
        public static int field_county = 2131362313;
        public static int field_current_password = 2131362314;
        public static int field_email = 2131362315;
        public static int field_first_name = 2131362316;
        public static int field_last_name = 2131362317;
        public static int field_line_1 = 2131362318;
        public static int field_line_2 = 2131362319;
        public static int field_new_password = 2131362320;
        public static int field_password = 2131362321;
        public static int field_password_confirm = 2131362322;
        public static int field_postcode = 2131362323;
        public static int field_search = 2131362324;
        public static int field_town = 2131362325;
        /**
         * The fragment_ entries span 2131362353 to 2131362387 with 2131362366 absent. Their names
         * do not always equal the layout names. This holder has
         * fragment_account_deletion_confirmation and fragment_how, while layout has
         * fragment_account_delete_confirmation and fragment_how_it_works.
         */
        public static int fragment_account = 2131362353;
        public static int fragment_account_deletion_confirmation = 2131362354;
        public static int fragment_account_deletion_reasons = 2131362355;
        public static int fragment_account_deletion_success = 2131362356;
        public static int fragment_account_deletion_warning = 2131362357;
        public static int fragment_address = 2131362358;
        public static int fragment_address_manual = 2131362359;
        public static int fragment_app_settings = 2131362360;
        public static int fragment_basket = 2131362361;
        public static int fragment_chat_bot = 2131362362;
        public static int fragment_confirmation = 2131362363;
        public static int fragment_contact_us = 2131362364;
        public static int fragment_container_detail = 2131362365;
        public static int fragment_delivery_details = 2131362367;
        public static int fragment_delivery_method = 2131362368;
        public static int fragment_devtool = 2131362369;
        public static int fragment_help = 2131362370;
        public static int fragment_how = 2131362371;
        public static int fragment_inpost_locker_detail = 2131362372;
        public static int fragment_login = 2131362373;
        public static int fragment_maps = 2131362374;
        public static int fragment_nav_host = 2131362375;
        public static int fragment_onboarding = 2131362376;
        public static int fragment_password_update = 2131362377;
        public static int fragment_payment_details = 2131362378;
        public static int fragment_payment_method = 2131362379;
        public static int fragment_personal_details_update = 2131362380;
        public static int fragment_promo_code = 2131362381;
        public static int fragment_registration = 2131362382;
        public static int fragment_scan = 2131362383;
        public static int fragment_scan_your_bookshelf = 2131362384;
        public static int fragment_trade_detail = 2131362385;
        public static int fragment_trade_detail_saved = 2131362386;
        public static int fragment_web_view = 2131362387;
        /**
         * grid_options, the group_ entries and the guide_ entries use scattered values (2131362407
         * to 2131362427). They are the only entries with those prefixes in this holder.
         */
        public static int grid_options = 2131362407;
        public static int group_drop_off_locations = 2131362410;
        public static int group_hear_from_us = 2131362411;
        public static int group_nearest_store = 2131362416;
        public static int guide_bottom = 2131362425;
        public static int guide_top = 2131362426;
        public static int guide_vertical_half = 2131362427;
        /**
         * The image_ entries start at image (2131362461), then skip 2131362462 before
         * image_account_deletion. Each must be referenced by its own field.
         */
        public static int image = 2131362461;
        public static int image_account_deletion = 2131362463;
        public static int image_arrow = 2131362464;
        public static int image_bg_status_circle = 2131362465;
        public static int image_chatbot_error = 2131362466;
        public static int image_consequence_1 = 2131362467;
        public static int image_consequence_2 = 2131362468;
        public static int image_delivery = 2131362469;
        public static int image_drag_handle = 2131362470;
        public static int image_drop_off = 2131362471;
        public static int image_empty_box = 2131362472;
        public static int image_expand = 2131362473;
        public static int image_hear_from_us = 2131362474;
        public static int image_icon = 2131362475;
        public static int image_in_post_logo = 2131362476;
        public static int image_in_post_qr_code = 2131362477;
        public static int image_in_post_step_1 = 2131362478;
        public static int image_in_post_step_2 = 2131362479;
        public static int image_in_post_step_3 = 2131362480;
        public static int image_in_post_step_4 = 2131362481;
        public static int image_in_post_step_5 = 2131362482;
        public static int image_logo = 2131362483;
        public static int image_pack = 2131362484;
        public static int image_payment_option_logo = 2131362485;
        public static int image_promo = 2131362486;
        public static int image_step = 2131362487;
        public static int image_trade_loading_error = 2131362488;
        /**
         * The item_ entries run 2131362516 to 2131362528, with 2131362521 and 2131362526 unused
         * between named entries.
         */
        public static int item_about = 2131362516;
        public static int item_app_settings = 2131362517;
        public static int item_condition_guidelines = 2131362518;
        public static int item_contact_us = 2131362519;
        public static int item_devtool = 2131362520;
        public static int item_faq = 2131362522;
        public static int item_find_drop_off = 2131362523;
        public static int item_how = 2131362524;
        public static int item_how_inpost_works = 2131362525;
        public static int item_packing_guidelines = 2131362527;
        public static int item_policies = 2131362528;
        /**
         * The ten linear_ entries are consecutive, 2131362557 to 2131362566.
         */
        public static int linear_bottom_button_bar = 2131362557;
        public static int linear_content = 2131362558;
        public static int linear_county_group = 2131362559;
        public static int linear_extra_details = 2131362560;
        public static int linear_fields = 2131362561;
        public static int linear_items = 2131362562;
        public static int linear_nearest_stores = 2131362563;
        public static int linear_rows = 2131362564;
        public static int linear_steps = 2131362565;
        public static int linear_trade_status = 2131362566;
        public static int logout = 2131362575;
        public static int map_view = 2131362582;
        /**
         * nav_address, nav_help, nav_login and nav_main here (2131362669 to 2131362675) are
         * distinct from the same four names in navigation (2131820544 to 2131820547).
         */
        public static int nav_address = 2131362669;
        public static int nav_help = 2131362671;
        public static int nav_host_fragment = 2131362672;
        public static int nav_login = 2131362674;
        public static int nav_main = 2131362675;
        /**
         * The progress_ entries start at progress (2131362840) and have gaps, for example from
         * progress_button (2131362845) to progress_done (2131362848).
         */
        public static int progress = 2131362840;
        public static int progress_action = 2131362841;
        public static int progress_add_to_cart = 2131362842;
        public static int progress_button = 2131362845;
        public static int progress_done = 2131362848;
        public static int progress_forgot = 2131362849;
        public static int progress_location = 2131362851;
        public static int progress_lookup = 2131362852;
        public static int progress_map = 2131362853;
        public static int progress_next = 2131362854;
        public static int progress_screen = 2131362855;
        public static int progress_survey = 2131362856;
        public static int progress_trade_status = 2131362857;
        public static int progress_use_my_location = 2131362858;
        public static int recycler_items = 2131362870;
        public static int recycler_view_reasons = 2131362871;
        public static int recycler_view_survey_question = 2131362872;
        public static int save = 2131362888;
        /**
         * The nine scroll_ entries are consecutive, 2131362898 to 2131362906.
         */
        public static int scroll_chat_bot = 2131362898;
        public static int scroll_content_view = 2131362899;
        public static int scroll_list_pane = 2131362900;
        public static int scroll_trade_status = 2131362901;
        public static int scroll_view_deletion_warning = 2131362902;
        public static int scroll_view_forgot_password = 2131362903;
        public static int scroll_view_no_trade = 2131362904;
        public static int scroll_view_personal_details = 2131362905;
        public static int scroll_view_trade_error = 2131362906;
        public static int sliding_pane_layout = 2131362980;
        /**
         * The space_ entries (2131362990 to 2131362995) are consecutive. spacer_promo follows at
         * 2131362997 because its name sorts after them.
         */
        public static int space_background_bottom = 2131362990;
        public static int space_background_top = 2131362991;
        public static int space_button = 2131362992;
        public static int space_end = 2131362993;
        public static int space_header = 2131362994;
        public static int space_top = 2131362995;
        public static int spacer_promo = 2131362997;
        public static int start_basket_header = 2131363014;
        public static int stepper_view = 2131363018;
        public static int switch_accept = 2131363031;
        public static int switch_email_marketing = 2131363032;
        public static int tab_layout = 2131363034;
        /**
         * text (2131363051) is followed by text_account_delete_warning at 2131363060. The long
         * text_ run after it ends at 2131363160 with text_user_address.
         */
        public static int text = 2131363051;
        public static int text_account_delete_warning = 2131363060;
        public static int text_address = 2131363061;
        public static int text_address_notice = 2131363062;
        public static int text_begin_trade = 2131363063;
        public static int text_body = 2131363064;
        public static int text_caption = 2131363065;
        public static int text_check_connection = 2131363066;
        public static int text_collection_info_1 = 2131363067;
        public static int text_collection_info_2 = 2131363068;
        public static int text_collection_info_label = 2131363069;
        public static int text_company_name = 2131363070;
        public static int text_consequence_1 = 2131363071;
        public static int text_consequence_2 = 2131363072;
        public static int text_delivery_help = 2131363074;
        public static int text_description_promo = 2131363075;
        public static int text_description_survey = 2131363076;
        public static int text_details = 2131363077;
        public static int text_diagnostic_info = 2131363078;
        public static int text_email = 2131363079;
        public static int text_email_label = 2131363080;
        public static int text_email_marketing_description = 2131363081;
        public static int text_email_marketing_title = 2131363082;
        public static int text_empty = 2131363083;
        public static int text_empty_message = 2131363084;
        public static int text_first_name = 2131363085;
        public static int text_first_name_label = 2131363086;
        public static int text_goodbye_message = 2131363087;
        public static int text_header = 2131363088;
        public static int text_hear_from_us_description = 2131363089;
        public static int text_hear_from_us_title = 2131363090;
        public static int text_in_post_pin = 2131363091;
        public static int text_in_post_step_1 = 2131363092;
        public static int text_in_post_step_2 = 2131363093;
        public static int text_in_post_step_3 = 2131363094;
        public static int text_in_post_step_4 = 2131363095;
        public static int text_in_post_step_5 = 2131363096;
        public static int text_info = 2131363097;
        public static int text_info_account_section = 2131363098;
        public static int text_info_chatbot = 2131363099;
        public static int text_info_email = 2131363100;
        /**
         * text_input_edit and text_input_edit_text_other_reason are 2131363101 and 2131363102. The
         * text_input_layout pair that follows starts at 2131363105, leaving two values unused.
         */
        public static int text_input_edit = 2131363101;
        public static int text_input_edit_text_other_reason = 2131363102;
        public static int text_input_layout = 2131363105;
        public static int text_input_layout_other_reason = 2131363106;
        public static int text_intro = 2131363108;
        public static int text_item = 2131363109;
        public static int text_label_chatbot_error = 2131363110;
        public static int text_label_hear_from_us = 2131363111;
        public static int text_label_nearest_store = 2131363112;
        public static int text_label_nearest_stores = 2131363113;
        public static int text_label_order_id = 2131363114;
        public static int text_label_reload_page = 2131363115;
        public static int text_label_send_with = 2131363116;
        public static int text_label_thank_you = 2131363117;
        public static int text_label_trade_error = 2131363118;
        public static int text_label_what_next = 2131363119;
        public static int text_last_name = 2131363120;
        public static int text_last_name_label = 2131363121;
        public static int text_line1 = 2131363122;
        public static int text_line2 = 2131363123;
        public static int text_location = 2131363124;
        public static int text_name = 2131363125;
        public static int text_nearest_store = 2131363126;
        public static int text_no_location_result = 2131363127;
        public static int text_order_id = 2131363128;
        public static int text_password = 2131363129;
        public static int text_password_label = 2131363130;
        public static int text_payment_help = 2131363131;
        public static int text_payment_option_title = 2131363132;
        public static int text_personal_details = 2131363133;
        public static int text_phone_reason = 2131363134;
        public static int text_preferences = 2131363135;
        public static int text_preferences_title = 2131363136;
        public static int text_promo = 2131363137;
        public static int text_promo_value = 2131363138;
        public static int text_reason = 2131363139;
        public static int text_select_option = 2131363140;
        public static int text_status_icon = 2131363141;
        public static int text_subtitle = 2131363142;
        public static int text_success_tooltip = 2131363143;
        public static int text_terms = 2131363144;
        public static int text_tertiary = 2131363145;
        public static int text_text = 2131363146;
        public static int text_thats_it = 2131363147;
        public static int text_title = 2131363148;
        public static int text_title_chatbot = 2131363149;
        public static int text_title_email = 2131363150;
        public static int text_title_survey = 2131363151;
        public static int text_tooltip = 2131363152;
        public static int text_total = 2131363153;
        public static int text_total_label = 2131363154;
        public static int text_total_price = 2131363155;
        public static int text_total_value_title = 2131363156;
        public static int text_trade_status = 2131363157;
        public static int text_trade_status_date = 2131363158;
        public static int text_trade_status_description = 2131363159;
        public static int text_user_address = 2131363160;
        /**
         * The last entries, toolbar to web_view_chatbot, use values from 2131363176 to 2131363348
         * with wide gaps, so nearby values cannot stand in for each other.
         */
        public static int toolbar = 2131363176;
        public static int tooltip = 2131363177;
        public static int view_accent = 2131363318;
        public static int view_focus = 2131363321;
        public static int view_inpost_banner = 2131363323;
        public static int view_pager = 2131363330;
        public static int view_status_line = 2131363332;
        public static int web_content = 2131363347;
        public static int web_view_chatbot = 2131363348;
    }

    /**
     * Two identifiers only. Despite names ending in column_count, the stored numbers (2131427336
     * and 2131427341) are identifiers and not counts. No column count is held in this class.
     */
    public static final class integer {
        private integer() {}

        public static int delivery_method_grid_column_count = 2131427336;
        public static int how_it_works_grid_column_count = 2131427341;
    }

    /**
     * 70 layout identifiers in name order with rising values. Between fragment_maps (2131558488)
     * and fragment_password_update (2131558500), eleven values are unused.
     */
    public static final class layout {
        private layout() {}

        /**
         * The three activity_ layouts are consecutive, 2131558428 to 2131558430. The dialog_
         * layouts start at 2131558462.
         */
        public static int activity_address = 2131558428;
        public static int activity_login = 2131558429;
        public static int activity_main = 2131558430;
        public static int dialog_hear_from_us = 2131558462;
        public static int dialog_loading = 2131558463;
        public static int dialog_open_trades_warning = 2131558464;
        public static int dialog_preferences = 2131558465;
        public static int dialog_ratings = 2131558466;
        public static int dialog_survey = 2131558467;
        public static int dialog_trade_status = 2131558468;
        public static int dialog_web_view = 2131558469;
        public static int fragment_account = 2131558471;
        public static int fragment_account_delete_confirmation = 2131558472;
        public static int fragment_account_delete_reasons = 2131558473;
        public static int fragment_account_delete_success = 2131558474;
        public static int fragment_account_delete_warning = 2131558475;
        public static int fragment_account_details = 2131558476;
        public static int fragment_account_trades = 2131558477;
        public static int fragment_address = 2131558478;
        public static int fragment_address_manual = 2131558479;
        public static int fragment_chat_bot = 2131558480;
        public static int fragment_confirmation = 2131558481;
        public static int fragment_contact_us = 2131558482;
        public static int fragment_delivery_details = 2131558483;
        public static int fragment_delivery_method = 2131558484;
        public static int fragment_help = 2131558485;
        public static int fragment_how_it_works = 2131558486;
        public static int fragment_in_post_locker_detail = 2131558487;
        public static int fragment_maps = 2131558488;
        /**
         * fragment_password_update resumes at 2131558500 after the gap. The item_ layouts then run
         * from 2131558517 to 2131558549 without a further break.
         */
        public static int fragment_password_update = 2131558500;
        public static int fragment_payment_details = 2131558501;
        public static int fragment_payment_method = 2131558502;
        public static int fragment_personal_details_update = 2131558503;
        public static int fragment_promo_code = 2131558504;
        public static int fragment_trade_detail = 2131558505;
        public static int fragment_trade_detail_saved = 2131558506;
        public static int fragment_web_view = 2131558507;
        public static int item_address_no_results = 2131558517;
        public static int item_alert_dialog = 2131558518;
        public static int item_answer_delete_account_reason = 2131558519;
        public static int item_banner = 2131558520;
        public static int item_charity = 2131558521;
        public static int item_confirmation_courier_collection_detail = 2131558522;
        public static int item_confirmation_drop_off_locations = 2131558523;
        public static int item_confirmation_step = 2131558524;
        public static int item_field_address_search = 2131558525;
        public static int item_field_autocomplete = 2131558526;
        public static int item_field_charity_search = 2131558527;
        public static int item_field_collection_option = 2131558528;
        public static int item_field_display = 2131558529;
        public static int item_field_giftaid = 2131558530;
        public static int item_field_payment_option = 2131558531;
        public static int item_field_selectable = 2131558532;
        public static int item_field_text = 2131558533;
        public static int item_help = 2131558534;
        public static int item_help_expandable = 2131558535;
        public static int item_help_expandable_item = 2131558536;
        public static int item_help_with_subtitle = 2131558537;
        public static int item_how_it_works_card = 2131558538;
        public static int item_one_line_selectable = 2131558539;
        public static int item_order_empty = 2131558540;
        public static int item_order_header = 2131558541;
        public static int item_promo = 2131558542;
        public static int item_stepper_step = 2131558543;
        public static int item_survey_single_selection = 2131558544;
        public static int item_three_line_meta = 2131558545;
        public static int item_tooltip = 2131558546;
        public static int item_total_value = 2131558547;
        public static int item_trade = 2131558548;
        public static int item_trade_status = 2131558549;
    }

    /**
     * Four consecutive identifiers, 2131689472 to 2131689475. bottom_nav here differs from
     * bottom_nav in id, so a lookup must use the holder that matches what it needs.
     */
    public static final class menu {
        private menu() {}

        public static int account = 2131689472;
        public static int address_manual = 2131689473;
        public static int basket = 2131689474;
        public static int bottom_nav = 2131689475;
    }

    /**
     * A single identifier, 2131755008. It shares only its name prefix with the three ic_launcher_
     * drawables.
     */
    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131755008;
    }

    /**
     * Four consecutive identifiers, 2131820544 to 2131820547. Each name also exists in id with
     * another value.
     */
    public static final class navigation {
        private navigation() {}

        public static int nav_address = 2131820544;
        public static int nav_help = 2131820545;
        public static int nav_login = 2131820546;
        public static int nav_main = 2131820547;
    }

    /**
     * Ten identifiers from 2131886080 to 2131886090, with 2131886084 unused. The values stay apart
     * from the string holder, so a plural value and a string value never coincide.
     */
    public static final class plurals {
        private plurals() {}

        public static int action_add_selected_books_to_basket = 2131886080;
        public static int body_bookshelf_completed_offer_dialog_1st_line = 2131886081;
        public static int body_bookshelf_completed_offer_dialog_2nd_line = 2131886082;
        public static int body_bookshelf_completed_offer_dialog_3rd_line = 2131886083;
        public static int info_collection_number_boxes = 2131886085;
        public static int info_collection_number_boxes_books = 2131886086;
        /**
         * info_courier_step_1 and info_courier_step_1_books are plural entries. The string holder
         * has different names (info_courier_step_1_default and its _books variant) with their own
         * values.
         */
        public static int info_courier_step_1 = 2131886087;
        public static int info_courier_step_1_books = 2131886088;
        public static int info_empty_basket_info_2 = 2131886089;
        /**
         * label_trade_limit_in_progress exists only here. The string holder has
         * label_trade_limit_in_progress_us instead, so the plural and string identifiers are not
         * interchangeable.
         */
        public static int label_trade_limit_in_progress = 2131886090;
    }

    /**
     * Two consecutive identifiers, 2131951620 and 2131951621, in name order.
     */
    public static final class raw {
        private raw() {}

        public static int third_party_license_metadata = 2131951620;
        public static int third_party_licenses = 2131951621;
    }

    /**
     * 555 string identifiers, by far the largest holder, in name order with rising values. Entries
     * are independent. For split phrases such as tooltip_isbn with its _bold_part_1, _bold_part_2
     * and _link_part entries, nothing here links the parts, so code that uses them together must
     * name each field.
     */
    public static final class string {
        private string() {}

        /**
         * account_created (2132017179) is followed by the action_ block, 2132017180 to 2132017266.
         * Values inside that block skip in places, for example from action_chat_to_us at
         * 2132017191 back to action_check_item at 2132017192 after 2132017190 is absent.
         */
        public static int account_created = 2132017179;
        public static int action_add = 2132017180;
        public static int action_add_address = 2132017181;
        public static int action_add_promo_code = 2132017182;
        public static int action_add_to_current_basket = 2132017183;
        public static int action_barcode_scanner = 2132017184;
        public static int action_basket = 2132017185;
        public static int action_bookshelf_error_dialog = 2132017186;
        public static int action_bookshelf_keep_scanning = 2132017187;
        public static int action_bookshelf_see_my_basket = 2132017188;
        public static int action_bookshelf_try_again = 2132017189;
        public static int action_chat_to_us = 2132017191;
        public static int action_check_item = 2132017192;
        public static int action_clear = 2132017193;
        public static int action_close = 2132017194;
        public static int action_complete = 2132017195;
        public static int action_complete_trade = 2132017196;
        public static int action_continue = 2132017198;
        public static int action_continue_with_facebook = 2132017199;
        public static int action_continue_with_google = 2132017200;
        public static int action_create_account = 2132017201;
        public static int action_delete_account = 2132017203;
        public static int action_delete_item = 2132017204;
        public static int action_done = 2132017205;
        public static int action_download = 2132017206;
        public static int action_drop_off_information = 2132017207;
        public static int action_edit_basket = 2132017209;
        public static int action_email_us = 2132017211;
        public static int action_enter_code_manually = 2132017213;
        public static int action_enter_manually = 2132017214;
        public static int action_export = 2132017215;
        public static int action_find_out_more = 2132017216;
        public static int action_go_to_settings = 2132017218;
        public static int action_got_it = 2132017219;
        public static int action_help = 2132017220;
        public static int action_hide_trade = 2132017221;
        public static int action_keep_in_my_basket = 2132017222;
        public static int action_keep_it_in = 2132017223;
        public static int action_keep_my_account = 2132017224;
        public static int action_lets_go = 2132017225;
        public static int action_locker_details = 2132017226;
        public static int action_logout = 2132017228;
        public static int action_map = 2132017229;
        public static int action_maybe_later = 2132017230;
        public static int action_more_reviews = 2132017231;
        public static int action_nearest_location = 2132017232;
        public static int action_no = 2132017233;
        public static int action_open_settings = 2132017236;
        public static int action_post_label = 2132017237;
        public static int action_promo_code = 2132017238;
        public static int action_rate = 2132017239;
        public static int action_referee = 2132017240;
        public static int action_reload_page = 2132017241;
        public static int action_remove_duplicate = 2132017242;
        public static int action_remove_promo_code = 2132017243;
        public static int action_retry = 2132017244;
        public static int action_save_basket = 2132017245;
        public static int action_save_trade = 2132017246;
        public static int action_scan_bookshelf = 2132017247;
        public static int action_search_here = 2132017249;
        public static int action_see_saved_trades = 2132017250;
        public static int action_select_image_from_gallery = 2132017251;
        public static int action_select_no_of_boxes = 2132017252;
        public static int action_skip = 2132017253;
        public static int action_start_scanning = 2132017254;
        public static int action_to_summary = 2132017256;
        public static int action_update_address = 2132017257;
        public static int action_update_details = 2132017258;
        public static int action_update_password = 2132017259;
        public static int action_use_my_current_location = 2132017260;
        public static int action_use_my_location = 2132017261;
        public static int action_view_status = 2132017262;
        public static int action_view_submitted_trade = 2132017263;
        public static int action_view_trade = 2132017264;
        public static int action_yes_delete = 2132017265;
        public static int action_yes_please = 2132017266;
        public static int added = 2132017267;
        public static int app_name = 2132017272;
        public static int are_you_sure = 2132017274;
        public static int asset_statements = 2132017275;
        public static int basket_saved = 2132017279;
        public static int body_bookshelf_completed_no_offer_dialog = 2132017280;
        public static int channel_default_id = 2132017307;
        public static int channel_default_name = 2132017308;
        /**
         * The collection_ entries occupy 2132017315 to 2132017346 without a gap. Most prefixes
         * there have five suffixed entries, and the last prefix has seven.
         */
        public static int collection_collect_plus_company_name = 2132017315;
        public static int collection_collect_plus_description = 2132017316;
        public static int collection_collect_plus_instructions = 2132017317;
        public static int collection_collect_plus_reason = 2132017318;
        public static int collection_collect_plus_title = 2132017319;
        public static int collection_dpd_company_name = 2132017320;
        public static int collection_dpd_description = 2132017321;
        public static int collection_dpd_instructions = 2132017322;
        public static int collection_dpd_reason = 2132017323;
        public static int collection_dpd_title = 2132017324;
        public static int collection_fedex_company_name = 2132017325;
        public static int collection_fedex_description = 2132017326;
        public static int collection_fedex_instructions = 2132017327;
        public static int collection_fedex_reason = 2132017328;
        public static int collection_fedex_title = 2132017329;
        public static int collection_in_post_company_name = 2132017330;
        public static int collection_in_post_description = 2132017331;
        public static int collection_in_post_instructions = 2132017332;
        public static int collection_in_post_reason = 2132017333;
        public static int collection_in_post_title = 2132017334;
        public static int collection_usps_company_name = 2132017335;
        public static int collection_usps_description = 2132017336;
        public static int collection_usps_instructions = 2132017337;
        public static int collection_usps_reason = 2132017338;
        public static int collection_usps_title = 2132017339;
        public static int collection_yodel_collection_time = 2132017340;
        public static int collection_yodel_collection_time_info = 2132017341;
        public static int collection_yodel_company_name = 2132017342;
        public static int collection_yodel_description = 2132017343;
        public static int collection_yodel_instructions = 2132017344;
        public static int collection_yodel_reason = 2132017345;
        public static int collection_yodel_title = 2132017346;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2132017347;
        public static int com_google_firebase_crashlytics_version_control_info = 2132017348;
        public static int completing_trade_phone_reason = 2132017391;
        public static int completing_trade_terms = 2132017392;
        public static int completing_trade_terms_link_phrase = 2132017393;
        public static int completing_trade_terms_us = 2132017394;
        public static int confirm_save_trade = 2132017396;
        /**
         * The content_desc_ entries run 2132017397 to 2132017422, with 2132017409 unused. Their
         * spellings must be copied exactly when referenced.
         */
        public static int content_desc_5stars = 2132017397;
        public static int content_desc_change_address = 2132017398;
        public static int content_desc_change_list_selection = 2132017399;
        public static int content_desc_chatbot_error = 2132017400;
        public static int content_desc_close_bonus_banner = 2132017401;
        public static int content_desc_collection_option_logo = 2132017402;
        public static int content_desc_continue_with_facebook = 2132017403;
        public static int content_desc_continue_with_google = 2132017404;
        public static int content_desc_drag_handle = 2132017405;
        public static int content_desc_enter_code_manually = 2132017406;
        public static int content_desc_in_post_logo = 2132017407;
        public static int content_desc_in_post_qr_code = 2132017408;
        public static int content_desc_navigate_up = 2132017410;
        public static int content_desc_no_trades_found = 2132017411;
        public static int content_desc_notifcation_perm_warning = 2132017412;
        public static int content_desc_onboarding1 = 2132017413;
        public static int content_desc_onboarding2 = 2132017414;
        public static int content_desc_onboarding3 = 2132017415;
        public static int content_desc_onboarding4 = 2132017416;
        public static int content_desc_scan_your_bookshelf = 2132017417;
        public static int content_desc_select_from_gallery_btton = 2132017418;
        public static int content_desc_stepper = 2132017419;
        public static int content_desc_survey = 2132017420;
        public static int content_desc_trade_status = 2132017421;
        public static int content_desc_wob_logo = 2132017422;
        public static int default_web_client_id = 2132017427;
        public static int duplicate_check_subtitle = 2132017430;
        public static int duplicate_check_title = 2132017431;
        public static int email_body = 2132017432;
        public static int email_subject = 2132017433;
        /**
         * The error_ entries span 2132017440 to 2132017485 with gaps, for example 2132017450 and
         * 2132017451 between error_facebook_login_failed and error_generic_network.
         */
        public static int error_birthday_format = 2132017440;
        public static int error_camera_permission_denied = 2132017441;
        public static int error_cant_open_messenger = 2132017442;
        public static int error_cant_open_whatsapp = 2132017443;
        public static int error_email_required = 2132017444;
        public static int error_empty_active_trade = 2132017445;
        public static int error_empty_completed_trade = 2132017446;
        public static int error_empty_promo_code = 2132017447;
        public static int error_empty_saved_trade = 2132017448;
        public static int error_facebook_login_failed = 2132017449;
        public static int error_generic_network = 2132017452;
        public static int error_generic_server = 2132017453;
        public static int error_generic_unknown = 2132017454;
        public static int error_google_login_failed = 2132017455;
        public static int error_image_capture = 2132017457;
        public static int error_intent_email = 2132017458;
        public static int error_intent_website = 2132017459;
        public static int error_invalid_isbn = 2132017460;
        public static int error_no_camera = 2132017461;
        public static int error_no_camera_permission = 2132017462;
        public static int error_no_collection_option = 2132017463;
        public static int error_no_location_result = 2132017464;
        public static int error_no_messenger = 2132017465;
        public static int error_no_results = 2132017466;
        public static int error_no_whatsapp = 2132017467;
        public static int error_nothing_to_see = 2132017468;
        public static int error_password_character = 2132017469;
        public static int error_password_lowercase = 2132017470;
        public static int error_password_min = 2132017471;
        public static int error_password_number = 2132017472;
        public static int error_password_uppercase = 2132017473;
        public static int error_passwords_not_match = 2132017474;
        public static int error_postcode_invalid = 2132017475;
        public static int error_postcode_invalid_incode = 2132017476;
        public static int error_postcode_invalid_outcode = 2132017477;
        public static int error_state_validation = 2132017478;
        public static int error_survey = 2132017479;
        public static int error_title_hard = 2132017480;
        public static int error_title_soft = 2132017481;
        public static int error_trades_message = 2132017482;
        public static int error_trades_title = 2132017483;
        public static int error_unknown_title = 2132017484;
        public static int error_zipcode_invalid = 2132017485;
        /**
         * The 22 field_ strings fill 2132017501 to 2132017522 with no gap. Several share names
         * with id entries but never share values.
         */
        public static int field_address = 2132017501;
        public static int field_bank_account_name = 2132017502;
        public static int field_bank_account_number = 2132017503;
        public static int field_birthday = 2132017504;
        public static int field_cheque_address = 2132017505;
        public static int field_cheque_name = 2132017506;
        public static int field_county = 2132017507;
        public static int field_email = 2132017508;
        public static int field_first_name = 2132017509;
        public static int field_house_number = 2132017510;
        public static int field_last_name = 2132017511;
        public static int field_line_1 = 2132017512;
        public static int field_line_2 = 2132017513;
        public static int field_new_password = 2132017514;
        public static int field_organization_name = 2132017515;
        public static int field_password = 2132017516;
        public static int field_password_confirm = 2132017517;
        public static int field_paypal_email = 2132017518;
        public static int field_postcode = 2132017519;
        public static int field_search = 2132017520;
        public static int field_sort_code = 2132017521;
        public static int field_town = 2132017522;
        public static int firebase_database_url = 2132017530;
        public static int gcm_defaultSenderId = 2132017531;
        public static int giftaid_details = 2132017535;
        public static int giftaid_summary = 2132017536;
        public static int google_api_key = 2132017538;
        public static int google_app_id = 2132017539;
        public static int google_crash_reporting_api_key = 2132017540;
        public static int google_storage_bucket = 2132017541;
        public static int have_login = 2132017542;
        public static int help_scan_barcode = 2132017543;
        public static int help_scan_camera = 2132017544;
        public static int help_scan_camera_boks = 2132017545;
        public static int helpful_tips_find_out_more = 2132017546;
        public static int helpful_tips_find_out_more_link_part = 2132017547;
        public static int helpful_tips_how_to_scan = 2132017548;
        public static int helpful_tips_in_demand = 2132017549;
        /**
         * helpful_tips_min_requirements_gb and its two _bold_part entries are three consecutive
         * identifiers (2132017550 to 2132017552). The _us variant and its single bold part follow
         * at 2132017553 and 2132017554.
         */
        public static int helpful_tips_min_requirements_gb = 2132017550;
        public static int helpful_tips_min_requirements_gb_bold_part_1 = 2132017551;
        public static int helpful_tips_min_requirements_gb_bold_part_2 = 2132017552;
        public static int helpful_tips_min_requirements_us = 2132017553;
        public static int helpful_tips_min_requirements_us_bold_part = 2132017554;
        public static int helpful_tips_recycle = 2132017555;
        public static int helpful_tips_wanted = 2132017556;
        public static int helpful_tips_what_can_you_scan = 2132017557;
        public static int helpful_tips_what_can_you_scan_books = 2132017558;
        public static int hint_address_search = 2132017560;
        public static int hint_address_search_us = 2132017561;
        public static int hint_bank_account_name = 2132017562;
        public static int hint_bank_sort = 2132017563;
        public static int hint_boxes_count = 2132017564;
        public static int hint_isbn = 2132017565;
        public static int hint_maps_search = 2132017566;
        public static int hint_promo_code = 2132017568;
        public static int hint_registration = 2132017569;
        public static int hint_scan_barcode = 2132017570;
        public static int hint_social_login = 2132017571;
        public static int hint_social_registration = 2132017572;
        public static int hint_social_registration_new_flow = 2132017573;
        public static int how_pack = 2132017574;
        public static int how_pack_books = 2132017575;
        public static int how_paid = 2132017576;
        public static int how_paid_us = 2132017577;
        public static int how_scan = 2132017578;
        public static int how_send = 2132017579;
        public static int how_send_us = 2132017580;
        public static int how_to_scan = 2132017581;
        /**
         * The info_ entries run from 2132017590 to 2132017649, with 2132017648 unused between
         * info_thats_it and info_usps_drop_off_step_2.
         */
        public static int info_account_name = 2132017590;
        public static int info_account_number = 2132017591;
        public static int info_account_section = 2132017592;
        public static int info_add_promo_code = 2132017593;
        public static int info_bank_account_number_validation = 2132017594;
        public static int info_bank_account_routing_number_validation = 2132017595;
        public static int info_bank_account_routing_validation = 2132017596;
        public static int info_bank_transfer = 2132017597;
        public static int info_basket_saved = 2132017598;
        public static int info_camera_permission = 2132017599;
        public static int info_camera_permission_bookshelf = 2132017600;
        public static int info_cheque = 2132017601;
        public static int info_cheque_address = 2132017602;
        public static int info_cheque_name = 2132017603;
        public static int info_collection = 2132017604;
        public static int info_collection_books = 2132017605;
        public static int info_contact_us_chatbot = 2132017606;
        public static int info_contact_us_email = 2132017607;
        public static int info_courier_collection = 2132017608;
        public static int info_courier_step_1_default = 2132017609;
        public static int info_courier_step_1_default_books = 2132017610;
        public static int info_delete_account_consequence_1 = 2132017611;
        public static int info_delete_account_consequence_2 = 2132017612;
        public static int info_drop_off_step_1 = 2132017613;
        public static int info_drop_off_step_1_gb = 2132017614;
        public static int info_drop_off_step_1_without_label_gb = 2132017615;
        public static int info_drop_off_step_2 = 2132017616;
        public static int info_duplicate_item = 2132017617;
        public static int info_duplicate_item_reminder = 2132017618;
        public static int info_duplicate_item_removed = 2132017619;
        public static int info_email_marketing = 2132017620;
        public static int info_empty_basket_info_1 = 2132017621;
        public static int info_fedex_drop_off_step_2 = 2132017622;
        public static int info_giftaid = 2132017623;
        public static int info_hear_from_us = 2132017624;
        public static int info_in_post_step_1 = 2132017625;
        public static int info_in_post_step_2 = 2132017626;
        public static int info_in_post_step_3 = 2132017627;
        public static int info_in_post_step_4 = 2132017628;
        public static int info_in_post_step_5 = 2132017629;
        public static int info_inpost_step_1 = 2132017630;
        public static int info_item_acceptance = 2132017631;
        public static int info_item_acceptance_books = 2132017632;
        public static int info_no_address_results = 2132017633;
        public static int info_notification_permission_warning = 2132017634;
        public static int info_number_boxes_updated = 2132017635;
        public static int info_number_of_boxes_updated = 2132017636;
        public static int info_password_reset_success = 2132017637;
        public static int info_paypal = 2132017638;
        public static int info_paypal_email = 2132017639;
        public static int info_paypal_email_validation = 2132017640;
        public static int info_rate_us_confirmation = 2132017641;
        public static int info_remove_promo_code = 2132017642;
        public static int info_routing_number = 2132017643;
        public static int info_sort_code = 2132017644;
        public static int info_summary = 2132017645;
        public static int info_summary_drop_off = 2132017646;
        public static int info_thats_it = 2132017647;
        public static int info_usps_drop_off_step_2 = 2132017649;
        public static int item_deleted = 2132017650;
        /**
         * The label_ block spans 2132017665 to 2132017787. It includes trade-limit entries whose
         * plural counterpart, label_trade_limit_in_progress, sits in the plurals holder.
         */
        public static int label_account_delete_confirmation = 2132017665;
        public static int label_account_delete_goodbye = 2132017666;
        public static int label_account_delete_reasons = 2132017667;
        public static int label_account_delete_reminder = 2132017668;
        public static int label_account_delete_warning = 2132017669;
        public static int label_account_deleted = 2132017670;
        public static int label_active_trades = 2132017671;
        public static int label_address_1 = 2132017673;
        public static int label_address_2 = 2132017674;
        public static int label_address_notice = 2132017675;
        public static int label_applied_promo_code = 2132017677;
        public static int label_basket_added = 2132017678;
        public static int label_basket_empty = 2132017679;
        public static int label_begin_trade = 2132017680;
        public static int label_birthday = 2132017681;
        public static int label_birthday_format = 2132017682;
        public static int label_bonus_banner_description = 2132017683;
        public static int label_bonus_extra = 2132017684;
        public static int label_bonus_percentage = 2132017685;
        public static int label_bookshelf_basket_candidate_checkbox = 2132017686;
        public static int label_bookshelf_book_could_not_be_recognized = 2132017687;
        public static int label_bookshelf_book_could_not_be_resolved = 2132017688;
        public static int label_bookshelf_no_books_selected = 2132017689;
        public static int label_bookshelf_scan = 2132017690;
        public static int label_boxes_count = 2132017691;
        public static int label_camera_permission = 2132017692;
        public static int label_chatbot_error = 2132017693;
        public static int label_chatbot_reload = 2132017694;
        public static int label_collection_address = 2132017695;
        public static int label_collection_date = 2132017696;
        public static int label_collection_location = 2132017697;
        public static int label_collection_phone = 2132017698;
        public static int label_collection_time = 2132017699;
        public static int label_completed_trades = 2132017700;
        public static int label_confirmation_thank_you = 2132017702;
        public static int label_consent = 2132017703;
        public static int label_cookie_settings = 2132017704;
        public static int label_county = 2132017705;
        public static int label_courier_step_1 = 2132017706;
        public static int label_courier_step_2 = 2132017707;
        public static int label_current_password = 2132017708;
        public static int label_delivery_help_text = 2132017709;
        public static int label_delivery_method_courier = 2132017710;
        public static int label_drop_off_step_1 = 2132017711;
        public static int label_drop_off_step_2 = 2132017712;
        public static int label_drop_off_step_2_usps = 2132017713;
        public static int label_drop_off_step_3 = 2132017714;
        public static int label_drop_off_step_3_usps = 2132017715;
        public static int label_email_marketing = 2132017717;
        public static int label_enter_code_number = 2132017718;
        public static int label_enter_your_address = 2132017719;
        public static int label_find_your_nearest_stores = 2132017720;
        public static int label_gift_aid = 2132017722;
        public static int label_have_not_added_address = 2132017723;
        public static int label_hear_from_us = 2132017724;
        public static int label_house_number = 2132017725;
        public static int label_inpost_locker_pin = 2132017727;
        public static int label_inpost_step_1 = 2132017728;
        public static int label_inpost_step_2 = 2132017729;
        public static int label_isbn = 2132017730;
        public static int label_item_acceptance = 2132017731;
        public static int label_manage_password = 2132017733;
        public static int label_nearest_store = 2132017734;
        public static int label_nearest_stores = 2132017735;
        public static int label_new_password = 2132017736;
        public static int label_onboarding_description1 = 2132017737;
        public static int label_onboarding_description1_books = 2132017738;
        public static int label_onboarding_description2 = 2132017739;
        public static int label_onboarding_description2_books = 2132017740;
        public static int label_onboarding_description3 = 2132017741;
        public static int label_onboarding_description4 = 2132017742;
        public static int label_onboarding_title1 = 2132017743;
        public static int label_onboarding_title2 = 2132017744;
        public static int label_onboarding_title3 = 2132017745;
        public static int label_onboarding_title4 = 2132017746;
        public static int label_open_trades_warning = 2132017747;
        public static int label_open_trades_warning_view = 2132017748;
        public static int label_order_id_confirmation = 2132017749;
        public static int label_organization_name = 2132017750;
        public static int label_other = 2132017751;
        public static int label_password_confirm = 2132017753;
        public static int label_payment_help_text = 2132017754;
        public static int label_payment_method = 2132017755;
        public static int label_personal_details = 2132017756;
        public static int label_postal_code = 2132017757;
        public static int label_postcode = 2132017758;
        public static int label_preferences = 2132017759;
        public static int label_privacy_notice = 2132017760;
        public static int label_privacy_policy = 2132017761;
        public static int label_privacy_policy_link_phrase = 2132017762;
        public static int label_promo_basket_item = 2132017763;
        public static int label_requires_confirmation = 2132017765;
        public static int label_reviews = 2132017766;
        public static int label_saved_trades = 2132017767;
        public static int label_scanned_duplicates_warning = 2132017768;
        public static int label_second_chance_offer = 2132017769;
        public static int label_second_chance_offer_bold_part1 = 2132017770;
        public static int label_second_chance_offer_bold_part2 = 2132017771;
        public static int label_select_option_text = 2132017772;
        public static int label_send_with = 2132017773;
        public static int label_state = 2132017774;
        public static int label_total_value = 2132017775;
        public static int label_total_value_with_price = 2132017776;
        public static int label_town = 2132017777;
        public static int label_trade_limit_complete = 2132017778;
        public static int label_trade_limit_in_progress_us = 2132017779;
        public static int label_trade_limit_minimum = 2132017780;
        public static int label_trade_limit_minimum_us = 2132017781;
        public static int label_trade_summary = 2132017782;
        public static int label_trust_pilot = 2132017783;
        public static int label_what_next = 2132017786;
        public static int label_zip_code = 2132017787;
        public static int loading_generic = 2132017791;
        public static int message_add_promo_code_success = 2132017888;
        public static int message_remove_promo_code_success = 2132017889;
        public static int nearest_store_distance = 2132017955;
        public static int not_registered = 2132017957;
        public static int notification_open_trade_text = 2132017959;
        public static int notification_open_trade_title = 2132017960;
        public static int open_trade_badge_channel_id = 2132017961;
        public static int open_trade_badge_channel_name = 2132017962;
        public static int order_number = 2132017963;
        public static int packaged_into = 2132018010;
        public static int project_id = 2132018020;
        public static int scan_minimum_requirement = 2132018024;
        public static int scan_placeholder_text = 2132018025;
        public static int subtitle_contact_us = 2132018059;
        public static int subtitle_duplicate_warning_dialog = 2132018060;
        public static int subtitle_how = 2132018061;
        public static int subtitle_how_pack = 2132018062;
        public static int subtitle_how_pack_books = 2132018063;
        public static int subtitle_how_paid = 2132018064;
        public static int subtitle_how_paid_us = 2132018065;
        public static int subtitle_how_scan = 2132018066;
        public static int subtitle_how_send = 2132018067;
        public static int subtitle_how_send_us = 2132018068;
        public static int success_label_posted = 2132018069;
        public static int thats_it = 2132018073;
        /**
         * The title_ entries run 2132018074 to 2132018160 with gaps, for example
         * title_notifications at 2132018130 after title_more_reviews at 2132018128.
         */
        public static int title_about = 2132018074;
        public static int title_account = 2132018075;
        public static int title_account_details = 2132018076;
        public static int title_active_trade = 2132018077;
        public static int title_add_promo_code_success = 2132018079;
        public static int title_app_settings = 2132018081;
        public static int title_bank_transfer = 2132018082;
        public static int title_basket = 2132018083;
        public static int title_bookshelf_completed_dialog = 2132018084;
        public static int title_bookshelf_error_dialog = 2132018085;
        public static int title_bookshelf_loading_dialog = 2132018086;
        public static int title_cash_price_terms_and_conditions = 2132018087;
        public static int title_chat_to_us = 2132018088;
        public static int title_cheque = 2132018089;
        public static int title_completed_trade = 2132018090;
        public static int title_condition_guidelines = 2132018091;
        public static int title_confirmation = 2132018092;
        public static int title_contact_us = 2132018093;
        public static int title_contact_us_chatbot = 2132018094;
        public static int title_contact_us_email = 2132018095;
        public static int title_delete_account = 2132018096;
        public static int title_delete_account_confirmation = 2132018097;
        public static int title_delivery = 2132018098;
        public static int title_devtool = 2132018099;
        public static int title_dialog_ratings = 2132018100;
        public static int title_faq = 2132018101;
        public static int title_find_collect_plus = 2132018102;
        public static int title_find_drop_off = 2132018103;
        public static int title_find_in_post = 2132018104;
        public static int title_get_bonus_banner = 2132018105;
        public static int title_giftaid = 2132018106;
        public static int title_hear_from_us = 2132018107;
        public static int title_help = 2132018108;
        public static int title_help_short = 2132018109;
        public static int title_helpful_tips = 2132018110;
        public static int title_how_inpost_works = 2132018111;
        public static int title_how_it_works = 2132018112;
        public static int title_how_it_works_1 = 2132018113;
        public static int title_how_it_works_2 = 2132018114;
        public static int title_how_it_works_3 = 2132018115;
        public static int title_how_it_works_4 = 2132018116;
        public static int title_how_pack = 2132018117;
        public static int title_how_paid = 2132018118;
        public static int title_how_scan = 2132018119;
        public static int title_how_send = 2132018120;
        public static int title_in_post_locker_details = 2132018121;
        public static int title_item_acceptance = 2132018122;
        public static int title_item_delete_confirmation = 2132018123;
        public static int title_just_checking = 2132018124;
        public static int title_licenses = 2132018125;
        public static int title_locations = 2132018126;
        public static int title_login = 2132018127;
        public static int title_more_reviews = 2132018128;
        public static int title_notifications = 2132018130;
        public static int title_open_trades_warning = 2132018131;
        public static int title_open_trades_warning_item = 2132018132;
        public static int title_packing_guidelines = 2132018133;
        public static int title_password = 2132018134;
        public static int title_payment_method = 2132018135;
        public static int title_paypal = 2132018136;
        public static int title_personal_details = 2132018137;
        public static int title_policies = 2132018138;
        public static int title_preferences = 2132018139;
        public static int title_privacy = 2132018140;
        public static int title_referee = 2132018141;
        public static int title_referrer = 2132018142;
        public static int title_register = 2132018143;
        public static int title_register_finish = 2132018144;
        public static int title_remove_promo_code_success = 2132018146;
        public static int title_saved_trade = 2132018147;
        public static int title_scan = 2132018148;
        public static int title_scan_your_bookshelf = 2132018149;
        public static int title_second_chance_offer = 2132018150;
        public static int title_summary = 2132018152;
        public static int title_survey = 2132018153;
        public static int title_terms = 2132018154;
        public static int title_thanks = 2132018155;
        public static int title_trade_status = 2132018156;
        public static int title_trades = 2132018157;
        public static int title_usage = 2132018158;
        public static int title_voucher = 2132018159;
        public static int title_you_did_it = 2132018160;
        public static int tooltip_confirmation_help = 2132018161;
        /**
         * tooltip_isbn and its three part entries are consecutive, 2132018163 to 2132018166.
         * tooltip_confirmation_help sits just before at 2132018161.
         */
        public static int tooltip_isbn = 2132018163;
        public static int tooltip_isbn_bold_part_1 = 2132018164;
        public static int tooltip_isbn_bold_part_2 = 2132018165;
        public static int tooltip_isbn_link_part = 2132018166;
        public static int warning_items_filtered = 2132018171;
        public static int warning_promotion_remove = 2132018172;
        public static int what_can_you_scan = 2132018173;
        public static int why_address = 2132018174;
        public static int why_create_account = 2132018175;
        public static int why_login_account = 2132018176;
    }

    /**
     * 81 style identifiers in name order, but here the values do not rise with that order. The
     * ThemeOverlay_ entries (2132083403 to 2132083408) come before Theme_App (2132083280) because
     * the letter O sorts before an underscore. Code must not assume a sorted value range within
     * this holder.
     */
    public static final class style {
        private style() {}

        /**
         * The four Shape entries are consecutive, 2132083061 to 2132083064. Underscores join name
         * segments, and the fields are flat, with no nesting between them.
         */
        public static int Shape = 2132083061;
        public static int Shape_App = 2132083062;
        public static int Shape_App_FloatingActionButton = 2132083063;
        public static int Shape_App_FloatingActionButton_Expanded = 2132083064;
        /**
         * The TextAppearance_App entries run 2132083127 to 2132083153 without a gap.
         * TextAppearance_Basket_Promo then jumps to 2132083202.
         */
        public static int TextAppearance = 2132083127;
        public static int TextAppearance_App = 2132083128;
        public static int TextAppearance_App_Body = 2132083129;
        public static int TextAppearance_App_Body_Large = 2132083130;
        public static int TextAppearance_App_Body_Regular = 2132083131;
        public static int TextAppearance_App_Body_Small = 2132083132;
        public static int TextAppearance_App_Button = 2132083133;
        public static int TextAppearance_App_Button_Link = 2132083134;
        public static int TextAppearance_App_Button_Link_Large = 2132083135;
        public static int TextAppearance_App_Button_Link_Small = 2132083136;
        public static int TextAppearance_App_Headline1 = 2132083137;
        public static int TextAppearance_App_Headline1_Big = 2132083138;
        public static int TextAppearance_App_Headline2 = 2132083139;
        public static int TextAppearance_App_Headline3 = 2132083140;
        public static int TextAppearance_App_Headline4 = 2132083141;
        public static int TextAppearance_App_Headline5 = 2132083142;
        public static int TextAppearance_App_Headline6 = 2132083143;
        public static int TextAppearance_App_Label = 2132083144;
        public static int TextAppearance_App_Label_Caps = 2132083145;
        public static int TextAppearance_App_Label_Caps_Large = 2132083146;
        public static int TextAppearance_App_Label_Caps_Tiny = 2132083147;
        public static int TextAppearance_App_Label_Large = 2132083148;
        public static int TextAppearance_App_Label_Regular = 2132083149;
        public static int TextAppearance_App_Label_Regular_Book = 2132083150;
        public static int TextAppearance_App_Label_Small = 2132083151;
        public static int TextAppearance_App_Label_Small_Book = 2132083152;
        public static int TextAppearance_App_Survey_Title = 2132083153;
        public static int TextAppearance_Basket_Promo = 2132083202;
        public static int ThemeOverlay_App_CheckBox = 2132083403;
        public static int ThemeOverlay_App_MaterialAlertDialog = 2132083404;
        public static int ThemeOverlay_App_MaterialAlertDialog_DuplicateItems = 2132083405;
        public static int ThemeOverlay_App_Switch = 2132083406;
        public static int ThemeOverlay_App_TextInput = 2132083407;
        public static int ThemeOverlay_App_Toolbar = 2132083408;
        /**
         * The seven Theme_App entries are consecutive, 2132083280 to 2132083286, and lower than
         * the ThemeOverlay values declared just above them.
         */
        public static int Theme_App = 2132083280;
        public static int Theme_App_Alert = 2132083281;
        public static int Theme_App_BottomSheet = 2132083282;
        public static int Theme_App_Dialog_FullScreen = 2132083283;
        public static int Theme_App_RoundedBottomSheet = 2132083284;
        public static int Theme_App_Starting = 2132083285;
        public static int Theme_App_SurfaceScreen = 2132083286;
        /**
         * The 36 Widget entries fill every value from 2132083523 to 2132083558, so they match
         * declaration order one for one.
         */
        public static int Widget = 2132083523;
        public static int Widget_App = 2132083524;
        public static int Widget_App_ActionButton_Overflow = 2132083525;
        public static int Widget_App_AlertDialog = 2132083526;
        public static int Widget_App_AlertDialog_Body_Text = 2132083527;
        public static int Widget_App_AlertDialog_Title_Text = 2132083528;
        public static int Widget_App_AppBarLayout = 2132083529;
        public static int Widget_App_Badge = 2132083530;
        public static int Widget_App_BottomNavigationView = 2132083531;
        public static int Widget_App_BottomSheetModal = 2132083532;
        public static int Widget_App_Button = 2132083533;
        public static int Widget_App_Button_Destructive = 2132083534;
        public static int Widget_App_Button_IconOnly = 2132083535;
        public static int Widget_App_Button_Link = 2132083536;
        public static int Widget_App_Button_Link_Destructive = 2132083537;
        public static int Widget_App_Button_Link_Secondary = 2132083538;
        public static int Widget_App_Button_Tertiary = 2132083539;
        public static int Widget_App_Button_Tertiary_Alert = 2132083540;
        public static int Widget_App_Button_TextButton = 2132083541;
        public static int Widget_App_CheckBox = 2132083542;
        public static int Widget_App_Divider = 2132083543;
        public static int Widget_App_FloatingActionButton = 2132083544;
        public static int Widget_App_FloatingActionButton_Expanded = 2132083545;
        public static int Widget_App_FloatingActionButton_Expanded_Secondary = 2132083546;
        public static int Widget_App_FloatingActionButton_Expanded_Secondary_Activated = 2132083547;
        public static int Widget_App_FloatingActionButton_Expanded_Tertiary = 2132083548;
        public static int Widget_App_Progress = 2132083549;
        public static int Widget_App_Progress_Circular = 2132083550;
        public static int Widget_App_Progress_Circular_OnButton = 2132083551;
        public static int Widget_App_Progress_Circular_Screen = 2132083552;
        public static int Widget_App_Switch = 2132083553;
        public static int Widget_App_TabLayout = 2132083554;
        public static int Widget_App_TextInputEditText = 2132083555;
        public static int Widget_App_TextInputEditText_AutoComplete = 2132083556;
        public static int Widget_App_TextInputLayout = 2132083557;
        public static int Widget_App_Toolbar = 2132083558;
    }

    /**
     * Index fields come first, then nine int arrays. Each array lists attribute values in
     * ascending order, and each Name_suffix field is a position in the array called Name. Example:
     * FieldText_regex = 8 and FieldText[8] = 2130969580 = attr.regex. Inserting a value into an
     * array in sorted position shifts every later element, and all index fields for that array
     * would need renumbering.
     */
    public static final class styleable {
        private styleable() {}

        /**
         * No initializer, so 0. FieldAddressSearch has a single element, so 0 is the only index
         * that stays within bounds.
         */
        public static int FieldAddressSearch_android_name;
        /**
         * Defaults to 0 and selects 16842755. That value is at position 0 in eight of the nine
         * arrays, all except StepperView.
         */
        public static int FieldAddress_android_name;
        /**
         * Position 1 holds 16843131 in FieldAddress, and the same value sits at index 1 in
         * FieldAutoComplete, FieldList, FieldSortCode and FieldText.
         */
        public static int FieldAddress_android_prompt = 1;
        /**
         * Position 2 holds 16843233. FieldDisplay also has that value at index 2, but at index 1
         * it holds something else.
         */
        public static int FieldAddress_android_title = 2;
        /**
         * Selects FieldAddress[3] = 2130969361, which equals attr.mandatory.
         * FieldSortCode_mandatory below has the same index for the same element.
         */
        public static int FieldAddress_mandatory = 3;
        public static int FieldAutoComplete_android_name;
        public static int FieldAutoComplete_android_prompt = 1;
        public static int FieldAutoComplete_android_title = 2;
        /**
         * FieldAutoComplete[3] is 2130969814, equal to attr.threshold. The index is the same as
         * FieldAddress_mandatory, but the attribute differs.
         */
        public static int FieldAutoComplete_threshold = 3;
        public static int FieldDisplay_android_name;
        /**
         * FieldDisplay[1] is 16843087, a value found in no other array. A FieldDisplay reader must
         * not assume that index 1 is the element the other arrays hold there.
         */
        public static int FieldDisplay_android_text = 1;
        public static int FieldDisplay_android_title = 2;
        /**
         * Declared before FieldGiftaid_android_name because am sorts before an, yet its index is 1
         * and android_name's is 0. Declaration order says nothing about positions.
         */
        public static int FieldGiftaid_amount = 1;
        public static int FieldGiftaid_android_name;
        public static int FieldGiftaid_currency = 2;
        /**
         * FieldList has only three elements, so its valid indexes are 0 to 2. Applying an index of
         * 3 from FieldAddress or FieldSortCode would throw ArrayIndexOutOfBoundsException in Java.
         */
        public static int FieldList_android_name;
        public static int FieldList_android_prompt = 1;
        public static int FieldList_android_title = 2;
        public static int FieldSortCode_android_name;
        public static int FieldSortCode_android_prompt = 1;
        public static int FieldSortCode_android_title = 2;
        public static int FieldSortCode_mandatory = 3;
        /**
         * Declared before FieldText_android_inputType because of name order, although its position
         * (4) follows inputType's (3). FieldText[4] is 16844118.
         */
        public static int FieldText_android_autofillHints = 4;
        public static int FieldText_android_inputType = 3;
        public static int FieldText_android_name;
        public static int FieldText_android_prompt = 1;
        public static int FieldText_android_title = 2;
        /**
         * FieldText positions 5 to 8 hold the four values from attr: errorText, isSensitiveData,
         * mandatory and regex, in that ascending order.
         */
        public static int FieldText_errorText = 5;
        public static int FieldText_isSensitiveData = 6;
        public static int FieldText_mandatory = 7;
        public static int FieldText_regex = 8;
        /**
         * No initializer, so 0, which selects StepperView[0] = 2130969089 = attr.fillSelected.
         */
        public static int StepperView_fillSelected;
        public static int StepperView_selectedIndex = 1;
        public static int StepperView_size = 2;
        /**
         * Four elements in ascending order, with attr.mandatory last because its value is the
         * largest. FieldSortCode holds the same four numbers in the same order as a separate
         * array, so changes to one are not seen in the other.
         */
        public static int[] FieldAddress = {16842755, 16843131, 16843233, 2130969361};
        /**
         * One element, the shared 16842755. Only FieldAddressSearch_android_name (0) indexes it.
         */
        public static int[] FieldAddressSearch = {16842755};
        /**
         * The same first three elements as FieldAddress, then attr.threshold (2130969814) instead
         * of attr.mandatory.
         */
        public static int[] FieldAutoComplete = {16842755, 16843131, 16843233, 2130969814};
        /**
         * Three elements, with 16843087 between the shared 16842755 and 16843233, which keeps the
         * array in ascending order.
         */
        public static int[] FieldDisplay = {16842755, 16843087, 16843233};
        /**
         * The shared 16842755 followed by attr.amount and attr.currency. Those two values are in
         * ascending order, which fixes amount at 1 and currency at 2.
         */
        public static int[] FieldGiftaid = {16842755, 2130968630, 2130968959};
        /**
         * The first three elements of FieldAddress with no fourth, which is why no
         * FieldList_mandatory index exists.
         */
        public static int[] FieldList = {16842755, 16843131, 16843233};
        /**
         * Element for element equal to FieldAddress, so FieldSortCode_mandatory and
         * FieldAddress_mandatory are both 3.
         */
        public static int[] FieldSortCode = {16842755, 16843131, 16843233, 2130969361};
        /**
         * Nine elements, the longest array, so FieldText indexes run 0 to 8. The five smaller
         * values come first, then the four attr values from 2130969052 to 2130969580.
         */
        public static int[] FieldText = {16842755, 16843131, 16843233, 16843296, 16844118, 2130969052, 2130969215,
                2130969361, 2130969580};
        /**
         * The only array without 16842755. All three elements equal attr fields (fillSelected,
         * selectedIndex, size), and their ascending order fixes the indexes 0, 1 and 2.
         */
        public static int[] StepperView = {2130969089, 2130969610, 2130969646};
    }

    /**
     * Four identifiers with gaps (2132213763, 2132213766, 2132213768, 2132213769), declared in
     * name order.
     */
    public static final class xml {
        private xml() {}

        public static int backup_extraction_rules = 2132213763;
        public static int filepaths = 2132213766;
        public static int motion_basket_header = 2132213768;
        public static int network_security_config = 2132213769;
    }

}
