package com.selbevel.designsystem.components.molecules.banner

import androidx.compose.runtime.Composable
import com.belnovio.common.banner.BannerMessage
import com.belnovio.common.banner.BannerType
import com.belnovio.common.message.StringTextMessage
import com.selbevel.designsystem.R

object ComposableSingletonsBanner {

    val successBanner =
        @Composable {
            Banner(
                message = BannerMessage(
                    type = BannerType.SUCCESS,
                    icon = R.drawable.ic_done_black_24dp,
                    title = StringTextMessage("Added to your basket:"),
                    description = StringTextMessage("Super Mario Maker 2 (Nintendo Switch)"),
                    metadata = StringTextMessage("£0.32")
                )
            )
        }


    val specificErrorBanner =
        @Composable {
            Banner(
                message = BannerMessage(
                    type = BannerType.SPECIFIC_ERROR,
                    icon = R.drawable.ic_help_black_24dp,
                    description = StringTextMessage("A network error ocurred"),
                )
            )
        }


    val genericErrorBanner =
        @Composable {
            Banner(
                message = BannerMessage(
                    type = BannerType.GENERIC_ERROR,
                    icon = R.drawable.ic_close_black_24dp,
                    title = StringTextMessage("Incorrect email or password."),
                    description = StringTextMessage("Incorrect email or password."),
                )
            )
        }


    val neutralBanner =
        @Composable {
            Banner(
                message = BannerMessage(
                    type = BannerType.NEUTRAL,
                    description = StringTextMessage("Sorry, we're not buying [book name & author] at the moment, please try scanning a different item."),
                    callToAction = StringTextMessage("Find out more"),
                    onCallToAction = {}
                )
            )
        }
}
