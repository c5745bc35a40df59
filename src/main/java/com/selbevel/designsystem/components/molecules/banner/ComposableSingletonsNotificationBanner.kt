/*
 * Keeps one composable lambda that renders NotificationBanner with both callbacks set to empty
 * commands.
 */
package com.selbevel.designsystem.components.molecules.banner

import androidx.compose.runtime.Composable
import com.belnovio.common.util.emptyCommand

object ComposableSingletonsNotificationBanner {

    val notificationBannerPreview =
        @Composable {
            NotificationBanner(onAction = emptyCommand(), onClose = emptyCommand())
        }
}
