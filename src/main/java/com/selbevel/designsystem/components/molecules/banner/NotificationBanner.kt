/*
 * Draws a full-width themed banner that asks the user to turn on notifications, showing a bell
 * icon, a title, a close icon and a body line. Two separate click targets drive it: a tap anywhere
 * on the surface runs onAction, and the close icon runs onClose. Both commands run only on click,
 * never during composition. Test tags on the surface and on the close icon let UI tests find each
 * target.
 */
package com.selbevel.designsystem.components.molecules.banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import com.belnovio.common.command.Command
import com.belnovio.common.util.emptyCommand
import com.selbevel.designsystem.R
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.util.TestTags

/**
 * The opt-in is required because testTagsAsResourceId is marked experimental in Compose UI.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun NotificationBanner(
    modifier: Modifier = Modifier,
    onAction: Command,
    onClose: Command
) {
    // The caller's modifier comes first, so any sizing or padding it adds is applied outside the
    // banner's click area and test tag.
    Surface(
        modifier
            .fillMaxWidth()
            .clickable { onAction.execute() }
            .semantics {
                // Exposes the test tags below as resource IDs, so tests outside Compose, such as
                // UI Automator, can find them.
                testTagsAsResourceId = true
            }
            .testTag(TestTags.NotificationBanner.OPEN_NOTIFICATION_SETTINGS),
        color = AppTheme.colors.colorNotificationBannerBackground
    ) {
        Column(
            modifier = Modifier.padding(AppTheme.dimens.padding.medium),
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.small),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_bell_notification_24dp),
                    contentDescription = null,
                    modifier = Modifier.size(AppTheme.dimens.iconSize.size24)
                )
                // Padding on an empty Spacer applies to all four sides, so the gap between bell
                // and title is twice the small padding. For example, 8dp of padding gives a 16dp
                // gap.
                Spacer(modifier = Modifier.padding(AppTheme.dimens.padding.small))
                Text(
                    text = stringResource(R.string.title_notification_banner),
                    style = AppTheme.typography.labels.bold16

                )
                // Takes all leftover row width, which pushes the close icon to the far end.
                Spacer(modifier = Modifier.weight(1f))
                // This clickable sits inside the surface's clickable, so the inner one handles a
                // tap here and runs onClose rather than onAction.
                Image(
                    painter = painterResource(R.drawable.ic_close_black_24dp),
                    contentDescription = null,
                    modifier = Modifier
                        .size(AppTheme.dimens.iconSize.size24)
                        .clickable { onClose.execute() }
                        .testTag(TestTags.NotificationBanner.DISMISS_BUTTON)
                )
            }
            // The body line sits below the row, separated from it by the column's small spacing.
            Text(
                text = stringResource(R.string.label_turn_on_notification),
                style = AppTheme.typography.mobile.body13
            )
        }
    }
}

/**
 * Renders the banner inside AppTheme with no-op commands, so it can be viewed without real
 * callbacks.
 */
@Composable
private fun NotificationBannerPreview() {
    AppTheme {
        NotificationBanner(
            onAction = emptyCommand(),
            onClose = emptyCommand()
        )
    }
}
