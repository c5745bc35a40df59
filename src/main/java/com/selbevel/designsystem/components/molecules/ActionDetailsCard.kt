/*
 * Shows a themed card with a line of details text above a link-style button that runs the given
 * command. The caller's modifier reaches only the outer card. The inner column always applies its
 * own width cap and top padding, so a caller cannot change them. The preview renders the card with
 * an empty command and an empty tag.
 */
package com.selbevel.designsystem.components.molecules

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.belnovio.common.command.Command
import com.belnovio.common.util.emptyCommand
import com.selbevel.designsystem.components.atoms.button.LinkButton
import com.selbevel.designsystem.foundation.AppTheme

/**
 * The optional modifier comes before the required strings, so callers that leave it out must pass
 * actionText, detailsText and buttonTestTag by name.
 */
@Composable
fun ActionDetailsCard(
    command: Command,
    modifier: Modifier = Modifier,
    actionText: String,
    detailsText: String,
    buttonTestTag: String
) {
    Card(
        modifier = modifier,
        shape = AppTheme.shapes.card,
        colors =
            CardDefaults.cardColors(
                containerColor = AppTheme.colors.colorBackground
            )
    ) {
        // The column uses its own modifier, so any size, padding or tag from the caller affects
        // only the card. The column fills the width but is
        // capped at the card max width.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .widthIn(0.dp, AppTheme.dimens.card.maxWidth)
                .padding(top = AppTheme.dimens.padding.small),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = detailsText,
                style = AppTheme.typography.mobile.body13
            )
            // The test tag is set on the button alone, so UI tests find the clickable action
            // rather than the whole card.
            LinkButton(
                command = command,
                modifier = Modifier
                    .testTag(buttonTestTag),
                text = actionText
            )
        }
    }
}

@Composable
@PreviewLightDark()
fun AuthenticationCardPreview() {
    // An empty command lets the preview render without a real action, and the tag is left empty.
    ActionDetailsCard(
        command = emptyCommand(),
        actionText = "Create Account",
        detailsText = "Not traded on Pagecraft before?",
        buttonTestTag = ""
    )
}
