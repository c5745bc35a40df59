/*
 * Factory helpers on the BannerMessage companion for three scan outcomes. The success banner has a
 * fixed basket-added title, a done icon and trailing text. The rejection banner is neutral and has
 * a find-out-more action. The error banner has an info icon. A null duration is passed straight to
 * BannerMessage.
 */
package uk.co.zennevan.ziffit.extension

import com.belnovio.common.banner.BannerMessage
import com.belnovio.common.banner.BannerType
import com.belnovio.common.message.StringResTextMessage
import com.belnovio.common.message.TextMessage
import uk.co.zennevan.ziffit.R

fun BannerMessage.Companion.scanSuccessful(
    message: TextMessage,
    trailingText: TextMessage,
    duration: Long? = null
) = BannerMessage(
    type = BannerType.SUCCESS,
    icon = com.selbevel.designsystem.R.drawable.ic_done_black_24dp,
    title = StringResTextMessage(R.string.label_basket_added),
    message = message,
    trailingText = trailingText,
    duration = duration
)

fun BannerMessage.Companion.scanRejected(
    error: TextMessage,
    duration: Long? = null,
    onAction: () -> Unit
) =
    BannerMessage(
        type = BannerType.NEUTRAL,
        message = error,
        actionText = StringResTextMessage(R.string.action_find_out_more),
        onAction = onAction,
        duration = duration,
    )

fun BannerMessage.Companion.scanError(
    error: TextMessage,
    duration: Long? = null
) = BannerMessage(
    type = BannerType.GENERIC_ERROR,
    icon = R.drawable.ic_info_black_24dp,
    message = error,
    duration = duration
)
