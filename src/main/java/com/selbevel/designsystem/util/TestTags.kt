/*
 * Groups test tag strings by component in nested objects: fixed elements get constants, while list
 * rows get functions that build a tag from the item id.
 */
package com.selbevel.designsystem.util

/**
 * Test tags of the design-system components; the per-item tags take the item id so every row of a
 * list gets its own tag.
 */
object TestTags {

    object CashPrize {
        const val DIALOG_CLOSE_BUTTON = "cash_prize_dialog_close_button"
    }

    object IncentiveMessagingBanner {
        const val ACTION_BUTTON = "incentive_messaging_banner_action_button"
    }

    object NotificationBanner {
        const val OPEN_NOTIFICATION_SETTINGS = "notification_banner_open_notification_settings"
        const val DISMISS_BUTTON = "notification_banner_dismiss_button"
    }

    object ProductItem {
        /**
         * Appends the id, e.g. title("42") gives "product_item_title_42"; two rows with the same
         * id would share a tag.
         */
        fun title(id: String) = "product_item_title_$id"
        fun subtitle(id: String) = "product_item_subtitle_$id"
        fun ean(id: String) = "product_item_ean_$id"
        fun status(id: String) = "product_item_status_$id"
        fun trailingText(id: String) = "product_item_trailing_text_$id"
        fun removeButton(id: String) = "product_item_remove_button_$id"
    }

    object TradeHeader {
        const val TITLE = "trade_header_title"
        const val PRICE = "trade_header_price"
    }
}
