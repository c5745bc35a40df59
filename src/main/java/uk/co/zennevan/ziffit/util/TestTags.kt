/*
 * Turns short view id names into full resource id strings of the form
 * "uk.co.zennevan.ziffit:id/<name>", grouped into nested objects by screen or dialog. Almost every
 * value goes through the private String invoke operator, so it is built once when its object is
 * first loaded. The two Scan help entries are the exception: they stay bare names. Several screens
 * reuse the same id name, which makes their tags equal strings.
 */
package uk.co.zennevan.ziffit.util

object TestTags {
    /**
     * Invoking a string turns a view id name into a full resource id, e.g. "button_login"() gives
     * "uk.co.zennevan.ziffit:id/button_login".
     */
    private operator fun String.invoke() = "uk.co.zennevan.ziffit:id/$this"

    object ManualBarcode {
        val BARCODE_FIELD = "text_input_isbn"()
        val CHECK_ITEM_BUTTON = "button_check_item"()
    }

    object Scan {
        val BOOKSHELF_BUTTON = "button_scan_bookshelf"()
        val MANUAL_BARCODE_BUTTON = "button_keyboard"()
        /**
         * Unlike the other entries, these two do not go through invoke, so they carry no package
         * prefix; being plain literals is also what lets them be compile-time const.
         */
        const val MANUAL_BARCODE_HELP_BUTTON = "help"
        const val MANUAL_BARCODE_FAQS_BUTTON = "faqs"
    }

    object ScanYourBookshelf {
        val SELECT_FROM_GALLERY_BUTTON = "button_select_from_gallery"()
        /**
         * Same id name as Scan.BOOKSHELF_BUTTON, so both tags resolve to the identical string.
         */
        val SCAN_BOOKSHELF_BUTTON = "button_scan_bookshelf"()
        val ADD_ITEMS_TO_BASKET_BUTTON = "button_add_bookshelf_items_to_basket"()
    }

    object Basket {
        val IMAGE_PACK = "image_pack"()
        val START_SCANNING_BUTTON = "start_scanning"()
        val SEE_SAVED_TRADES_BUTTON = "see_saved_trades"()
        val PROMO_CODE_BUTTON = "promo_code"()
        val COMPLETE_TRADE_BUTTON = "complete_trade"()
        val TOOLBAR_BUTTON = "toolbar"()
        val TOOLBAR_EDIT_BASKET_BUTTON = "edit_basket"()
        val TOOLBAR_PROMO_BUTTON = "add_promo_code"()
        val TOOLBAR_SAVE_TRADE_BUTTON = "save_trade"()
        val TOOLBAR_HELPFUL_TIPS_BUTTON = "helpful_tips"()
    }

    object Onboarding {
        val SKIP_BUTTON = "button_skip"()
        /**
         * Resolves to button_complete, not to a name that matches the constant.
         */
        val LETS_GO_BUTTON = "button_complete"()
        val DESCRIPTION_TEXT = "text_description_onboarding"()
    }

    object OpenTradesWarning {
        val KEEP_MY_ACCOUNT_BUTTON = "button_keep_my_account"()
        val CONTINUE_BUTTON = "button_continue"()
    }

    /**
     * EMAIL_FIELD, PASSWORD_FIELD, LOGIN_BUTTON and CREATE_BUTTON here equal the same-named
     * CreateAccount tags, and CREATE_BUTTON also equals FinishCreateAccount.CREATE_BUTTON, so the
     * id alone cannot tell these screens apart.
     */
    object Login {
        val EMAIL_FIELD = "field_email"()
        val PASSWORD_FIELD = "field_password"()
        val FORGOT_PASSWORD_BUTTON = "button_forgot"()
        val LOGIN_BUTTON = "button_login"()
        val CREATE_ACCOUNT_BUTTON = "button_create"()
    }

    object CreateAccount {
        val FIRST_NAME_FIELD = "field_first_name"()
        val LAST_NAME_FIELD = "field_last_name"()
        val EMAIL_FIELD = "field_email"()
        val PASSWORD_FIELD = "field_password"()
        val CONFIRM_PASSWORD_FIELD = "field_password_confirm"()
        val LOGIN_BUTTON = "button_login"()
        val CREATE_BUTTON = "button_create"()
        val CHECKBOX_CONSENT = "check_box_consent"()
        val GOOGLE_LOGIN_BUTTON = "button_google_login"()
        val FACEBOOK_LOGIN_BUTTON = "button_facebook_login"()
    }

    object FinishCreateAccount {
        val CREATE_BUTTON = "button_create"()
    }

    object MostWantedBooksCard {
        val DISMISS_BUTTON = "button_dismiss_most_wanted_card"()
        /**
         * Built at each call rather than stored, one per item: an ean of "123" gives
         * "uk.co.zennevan.ziffit:id/most_wanted_card_123".
         */
        fun mostWantedCard(ean: String) = "most_wanted_card_$ean"()
    }

    object MostWantedBooksDialog {
        val DISMISS_BUTTON = "button_dismiss_most_wanted_dialog"()
    }

    object Promo {
        val TEXT_DESCRIPTION = "text_description_promo"()
        val TEXT_INPUT = "text_input_edit"()
        val BUTTON_ACTION = "button_action"()
        val BUTTON_REFEREE = "button_referee"()
    }

    object DuplicateItems {
        val DUPLICATE_SECTION_TOGGLE = "button_duplicate_section"()
        val ACCEPTABLE_USE_TEXT = "text_acceptable_use"()
        val REMOVE_ITEMS_BUTTON = "button_remove_items"()
        val RETURN_TO_BASKET_BUTTON = "button_return_to_basket"()
        /**
         * The confirm and dismiss tags map to the generic ids button_learn_more and button_close.
         */
        val ACCEPTABLE_USE_CONFIRM_BUTTON = "button_learn_more"()
        val ACCEPTABLE_USE_DISMISS_BUTTON = "button_close"()
    }
}
