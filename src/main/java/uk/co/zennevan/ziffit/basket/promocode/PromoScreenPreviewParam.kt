/*
 * Bundles the input text, the three screen texts and the input-enabled flag for one screen
 * preview.
 */
package uk.co.zennevan.ziffit.basket.promocode

import com.belnovio.common.message.TextMessage

internal data class PromoScreenPreviewParam(
    val promoInput: String,
    val title: TextMessage,
    val description: TextMessage,
    val buttonText: TextMessage,
    val inputEnabled: Boolean = true,
)
