/*
 * Holds integer identifiers grouped into nested classes named color, drawable, font, plurals and
 * string. Within each nested class the names are in alphabetical order and the values rise
 * strictly in that same order, so no value repeats inside a class. Each class also keeps its own
 * second byte after the leading 0x7f (06, 08, 09, 12 and 14), so no two fields anywhere in the
 * file share a value. Every class here has a private constructor, and the nested classes hold only
 * static fields.
 */
package com.selbevel.designsystem;

/**
 * Final with a private constructor, so it can be neither subclassed nor instantiated and serves
 * only as a namespace for the nested classes.
 */
public final class DesignSystemResources {
    private DesignSystemResources() {
    }

    /**
     * All 25 values share 0x7f06, but they are not contiguous: lilac at 0x7f0600bb is followed by
     * pink at 0x7f060350, so no value can be derived from another by an offset.
     */
    public static final class color {
        /**
         * The fields are public static but not final, so they are not compile-time constants. They
         * cannot be used as switch case labels and are not inlined into callers. Any code may
         * reassign one, which changes what every later reader sees.
         */
        public static int black = 0x7f060024;
        public static int blurple = 0x7f060027;
        public static int error_camera_overlay = 0x7f060095;
        /**
         * green_dark through green_wob take the consecutive values 0x7f0600a6 to 0x7f0600aa, and
         * grey_1 through grey_light continue at 0x7f0600ab to 0x7f0600af.
         */
        public static int green_dark = 0x7f0600a6;
        public static int green_extra_light = 0x7f0600a7;
        public static int green_light = 0x7f0600a8;
        public static int green_mid = 0x7f0600a9;
        public static int green_wob = 0x7f0600aa;
        public static int grey_1 = 0x7f0600ab;
        public static int grey_2 = 0x7f0600ac;
        public static int grey_3 = 0x7f0600ad;
        public static int grey_dark = 0x7f0600ae;
        public static int grey_light = 0x7f0600af;
        public static int in_post_grey = 0x7f0600b5;
        public static int in_post_grey_50 = 0x7f0600b6;
        public static int in_post_yellow = 0x7f0600b7;
        public static int lilac = 0x7f0600bb;
        public static int pink = 0x7f060350;
        public static int red = 0x7f060359;
        public static int rust = 0x7f06035d;
        public static int transparent = 0x7f060371;
        public static int white = 0x7f060375;
        /**
         * white_50 is a separate field with its own value, one above white's 0x7f060375 plus one,
         * and is not computed from white.
         */
        public static int white_50 = 0x7f060377;
        public static int white_natural = 0x7f060378;
        public static int yellow = 0x7f060379;

        private color() {
        }
    }

    /**
     * All 42 values share 0x7f08 and run from 0x7f0800c2 to 0x7f0801af with gaps, for example from
     * 0x7f0800c9 at ic_box_black_24dp to 0x7f0800d0 at ic_camera_24dp.
     */
    public static final class drawable {
        public static int ic_arrow_back_ios_black_24dp = 0x7f0800c2;
        public static int ic_arrow_forward_ios_black_24dp = 0x7f0800c3;
        public static int ic_backspace_black_24dp = 0x7f0800c4;
        public static int ic_basket_black_24dp = 0x7f0800c5;
        public static int ic_bell_black_24dp = 0x7f0800c6;
        public static int ic_bell_notification_24dp = 0x7f0800c7;
        public static int ic_book_black_24dp = 0x7f0800c8;
        public static int ic_box_black_24dp = 0x7f0800c9;
        public static int ic_camera_24dp = 0x7f0800d0;
        public static int ic_cash_price_star_16x13dp = 0x7f0800d2;
        public static int ic_cd_black_24dp = 0x7f0800d3;
        public static int ic_chevron_down_black_24dp = 0x7f0800d6;
        public static int ic_chevron_up_black_24dp = 0x7f0800d7;
        public static int ic_close_black_24dp = 0x7f0800da;
        public static int ic_done_black_24dp = 0x7f0800dc;
        public static int ic_dvd_black_24dp = 0x7f0800dd;
        public static int ic_email_black_24dp = 0x7f0800de;
        public static int ic_fire_24dp = 0x7f0800e2;
        public static int ic_game_black_24dp = 0x7f0800e3;
        public static int ic_help_black_24dp = 0x7f0800e5;
        public static int ic_keyboard_hide_black_24dp = 0x7f0800e9;
        public static int ic_location_black_24dp = 0x7f0800ed;
        public static int ic_password_visibility_24dp = 0x7f0800fa;
        public static int ic_pencil_black_24dp = 0x7f0800fb;
        public static int ic_person_black_24dp = 0x7f0800fc;
        public static int ic_recycle_24dp = 0x7f080100;
        public static int ic_search_black_24dp = 0x7f080105;
        public static int ic_tag_black_24dp = 0x7f080108;
        public static int ic_trash_black_24dp = 0x7f080109;
        public static int ic_visibility_black_24dp = 0x7f08010a;
        public static int ic_visibility_off_black_24dp = 0x7f08010b;
        public static int ic_wanted_24dp = 0x7f08010c;
        public static int ic_wob_black_24dp = 0x7f08010d;
        public static int img_cash_price_shape_158x158dp = 0x7f08010f;
        public static int img_cash_prize_man_money_128x140dp = 0x7f080110;
        public static int img_empty_box_176x127 = 0x7f080113;
        /**
         * img_image_not_available and img_image_unavailable are distinct fields with adjacent
         * values 0x7f080119 and 0x7f08011a, so a check against one never matches the other.
         */
        public static int img_image_not_available = 0x7f080119;
        public static int img_image_unavailable = 0x7f08011a;
        public static int img_logo_158x70dp = 0x7f080124;
        public static int img_pose6_packing_womanonly_395x558dp = 0x7f080133;
        public static int shape_divider = 0x7f0801ae;
        public static int shape_drag_handle = 0x7f0801af;

        private drawable() {
        }
    }

    /**
     * The 19 values are consecutive, from 0x7f090000 through 0x7f090012: 0x12 is 18, and adding
     * the first entry gives 19, which matches the field count.
     */
    public static final class font {
        public static int filson_pro = 0x7f090000;
        public static int filson_pro_black = 0x7f090001;
        public static int filson_pro_black_italic = 0x7f090002;
        public static int filson_pro_bold = 0x7f090003;
        public static int filson_pro_bold_italic = 0x7f090004;
        public static int filson_pro_book = 0x7f090005;
        public static int filson_pro_book_italic = 0x7f090006;
        public static int filson_pro_heavy = 0x7f090007;
        public static int filson_pro_heavy_italic = 0x7f090008;
        public static int filson_pro_light = 0x7f090009;
        public static int filson_pro_light_italic = 0x7f09000a;
        public static int filson_pro_medium = 0x7f09000b;
        public static int filson_pro_medium_italic = 0x7f09000c;
        public static int filson_pro_regular = 0x7f09000d;
        public static int filson_pro_regular_italic = 0x7f09000e;
        public static int filson_pro_thin = 0x7f09000f;
        public static int filson_pro_thin_italic = 0x7f090010;
        public static int roca_two = 0x7f090011;
        public static int roca_two_bold = 0x7f090012;

        private font() {
        }
    }

    /**
     * Three entries share 0x7f12, and their values 0x7f120004, 0x7f12000c and 0x7f12000d are not
     * contiguous.
     */
    public static final class plurals {
        public static int incentive_messaging_description_in_demand = 0x7f120004;
        public static int number_of_boxes = 0x7f12000c;
        public static int number_of_items = 0x7f12000d;

        private plurals() {
        }
    }

    /**
     * All 71 values share 0x7f14, which CommonResources.string also uses. None of the values here
     * equals any of the four there, so the two tables never give one value to two fields.
     */
    public static final class string {
        public static int action_cancel = 0x7f140026;
        public static int action_close = 0x7f14002a;
        public static int action_confirm_continue = 0x7f14002d;
        public static int action_delete = 0x7f140032;
        public static int action_done = 0x7f140035;
        public static int action_edit = 0x7f140038;
        public static int action_edit_boxes = 0x7f14003a;
        public static int action_enable_notifications = 0x7f14003c;
        public static int action_forgot_password = 0x7f140041;
        public static int action_hide_trade = 0x7f140045;
        public static int action_login = 0x7f14004b;
        public static int action_not_now = 0x7f140052;
        public static int action_ok = 0x7f140053;
        public static int action_search = 0x7f140060;
        public static int action_submit = 0x7f140067;
        public static int action_view_trade = 0x7f140070;
        public static int back_navigation_button_content_description = 0x7f14007e;
        /**
         * The 13 cash_prize entries take consecutive values 0x7f14008e through 0x7f14009a, since
         * 0x9a minus 0x8e is 12.
         */
        public static int cash_prize_confirmation_dialog_description = 0x7f14008e;
        public static int cash_prize_confirmation_dialog_title = 0x7f14008f;
        public static int cash_prize_dialog_description = 0x7f140090;
        public static int cash_prize_dialog_title = 0x7f140091;
        public static int cash_prize_scan_counter_desc_encourage = 0x7f140092;
        public static int cash_prize_scan_counter_desc_invalid_cart = 0x7f140093;
        public static int cash_prize_scan_counter_desc_to_reach = 0x7f140094;
        public static int cash_prize_scan_counter_desc_valid_cart = 0x7f140095;
        public static int cash_prize_scan_counter_title_encourage = 0x7f140096;
        public static int cash_prize_scan_counter_title_invalid_cart = 0x7f140097;
        public static int cash_prize_scan_counter_title_to_reach = 0x7f140098;
        public static int cash_prize_scan_counter_title_valid_cart = 0x7f140099;
        public static int cash_prize_terms_applied = 0x7f14009a;
        public static int content_desc_loading = 0x7f140101;
        public static int hint_optional = 0x7f14019f;
        public static int incentive_messaging_bold_part = 0x7f1401b0;
        public static int incentive_messaging_description_no_in_demand = 0x7f1401b1;
        public static int incentive_messaging_short_description = 0x7f1401b2;
        public static int incentive_messaging_terms = 0x7f1401b3;
        public static int incentive_messaging_title = 0x7f1401b4;
        public static int info_trade_id = 0x7f1401f0;
        /**
         * keyboard_button_0 through keyboard_button_9, followed by backspace, close and x, take
         * the 13 consecutive values 0x7f1401f4 through 0x7f140200. With these values,
         * keyboard_button_0 plus 3 equals keyboard_button_3, but nothing in the class keeps that
         * true once a field is reassigned.
         */
        public static int keyboard_button_0 = 0x7f1401f4;
        public static int keyboard_button_1 = 0x7f1401f5;
        public static int keyboard_button_2 = 0x7f1401f6;
        public static int keyboard_button_3 = 0x7f1401f7;
        public static int keyboard_button_4 = 0x7f1401f8;
        public static int keyboard_button_5 = 0x7f1401f9;
        public static int keyboard_button_6 = 0x7f1401fa;
        public static int keyboard_button_7 = 0x7f1401fb;
        public static int keyboard_button_8 = 0x7f1401fc;
        public static int keyboard_button_9 = 0x7f1401fd;
        public static int keyboard_button_backspace = 0x7f1401fe;
        public static int keyboard_button_close = 0x7f1401ff;
        public static int keyboard_button_x = 0x7f140200;
        public static int label_address = 0x7f140208;
        public static int label_all = 0x7f14020c;
        public static int label_confirm_password = 0x7f140225;
        public static int label_email_address = 0x7f140234;
        public static int label_first_name = 0x7f140239;
        public static int label_in_demand = 0x7f14023e;
        public static int label_last_name = 0x7f140244;
        public static int label_password = 0x7f140258;
        public static int label_recycle = 0x7f140264;
        public static int label_total_value = 0x7f14026f;
        public static int label_turn_on_notification = 0x7f140278;
        public static int label_wanted = 0x7f140279;
        public static int password_text_field_hide_password_content_description = 0x7f14035b;
        public static int password_text_field_show_password_content_description = 0x7f14035c;
        public static int snackbar_close_content_description = 0x7f140372;
        /**
         * title_add_promo_code sorts before title_address because the underscore after add
         * precedes r in character order. Its value, 0x7f14039e, is correspondingly lower than
         * 0x7f1403a0.
         */
        public static int title_add_promo_code = 0x7f14039e;
        public static int title_address = 0x7f1403a0;
        public static int title_notification_banner = 0x7f1403d1;
        public static int title_remove_promo_code = 0x7f1403e1;
        public static int title_success = 0x7f1403e7;

        private string() {
        }
    }
}
