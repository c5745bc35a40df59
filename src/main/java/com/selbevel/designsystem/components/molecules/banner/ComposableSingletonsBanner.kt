/*
 * Holds ready-made composable lambdas, one per BannerType, and each one renders Banner with a
 * fixed BannerMessage of sample text. Because they live in an object, each lambda is created once,
 * and every read returns that same instance. Callers can pass them wherever a composable with no
 * parameters is expected.
 */
package com.selbevel.designsystem.components.molecules.banner

import androidx.compose.runtime.Composable
import com.belnovio.common.banner.BannerMessage
import com.belnovio.common.banner.BannerType
import com.belnovio.common.message.StringTextMessage
import com.selbevel.designsystem.R

object ComposableSingletonsBanner {

    /**
     * Fills every optional text slot at once (title, message and trailing price text) and uses the
     * done icon.
     */
    val successBanner =
        @Composable {
            Banner(
                bannerMessage = BannerMessage(
                    type = BannerType.SUCCESS,
                    icon = R.drawable.ic_done_black_24dp,
                    title = StringTextMessage("Added to your basket:"),
                    message = StringTextMessage("Super Mario Maker 2 (Nintendo Switch)"),
                    trailingText = StringTextMessage("£0.32")
                )
            )
        }


    /**
     * Supplies only the icon and a single message line, with no title or trailing text.
     */
    val specificErrorBanner =
        @Composable {
            Banner(
                bannerMessage = BannerMessage(
                    type = BannerType.SPECIFIC_ERROR,
                    icon = R.drawable.ic_help_black_24dp,
                    message = StringTextMessage("A network error ocurred"),
                )
            )
        }


    val genericErrorBanner =
        @Composable {
            Banner(
                bannerMessage = BannerMessage(
                    type = BannerType.GENERIC_ERROR,
                    icon = R.drawable.ic_close_black_24dp,
                    title = StringTextMessage("Incorrect email or password."),
                    message = StringTextMessage("Incorrect email or password."),
                )
            )
        }


    /**
     * The only variant with an action: actionText is set, onAction does nothing, and no icon is
     * passed.
     */
    val neutralBanner =
        @Composable {
            Banner(
                bannerMessage = BannerMessage(
                    type = BannerType.NEUTRAL,
                    message = StringTextMessage("Sorry, we're not buying [book name & author] at the moment, please try scanning a different item."),
                    actionText = StringTextMessage("Find out more"),
                    onAction = {}
                )
            )
        }
}
