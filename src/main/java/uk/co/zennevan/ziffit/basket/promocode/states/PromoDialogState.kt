/*
 * Holds the success dialog to show: None by default, or an Alert with title and description
 * messages.
 */
package uk.co.zennevan.ziffit.basket.promocode.states

import com.belnovio.common.message.TextMessage

data class PromoDialogState(val success: Dialog = Dialog.None) {
  sealed interface Dialog {
    object None : Dialog

    data class Alert(val title: TextMessage, val description: TextMessage) : Dialog
  }
}
