/*
 * Supplies two fixed parameter sets for previewing the promo code screen. The first has an empty,
 * editable input with add-code texts, and the second has a filled, locked input with remove-code
 * texts.
 */
package uk.co.zennevan.ziffit.basket.promocode

import com.belnovio.common.message.StringResTextMessage
import com.selbevel.designsystem.R

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider as a_2

/**
 * Titles come from the design system resources, while descriptions and button texts come from the
 * app's own R, which is why those names are fully qualified.
 */
internal class PreviewParameterProvider :
    a_2<PromoScreenPreviewParam>(
        listOf(
            PromoScreenPreviewParam(
                promoInput = "",
                title = StringResTextMessage(R.string.title_add_promo_code),
                description =
                    StringResTextMessage(uk.co.zennevan.ziffit.R.string.info_add_promo_code),
                buttonText = StringResTextMessage(uk.co.zennevan.ziffit.R.string.action_add_promo_code),
                inputEnabled = true,
            ),
            PromoScreenPreviewParam(
                promoInput = "TRADE10",
                title = StringResTextMessage(R.string.title_remove_promo_code),
                description =
                    StringResTextMessage(uk.co.zennevan.ziffit.R.string.info_remove_promo_code),
                buttonText = StringResTextMessage(uk.co.zennevan.ziffit.R.string.action_remove_promo_code),
                inputEnabled = false,
            ),
        ),
    )
