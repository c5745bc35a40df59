/*
 * Draws a full-width grey band at least 48dp tall. It holds a fixed box icon and a text label that
 * takes the spare width. When a Command is given, it also shows a LinkButton with the edit-boxes
 * label that runs that command. The two previews show the band with and without the button.
 */
package com.selbevel.designsystem.components.molecules.trade

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.belnovio.common.command.Command
import com.belnovio.common.util.emptyCommand
import com.selbevel.designsystem.R
import com.selbevel.designsystem.components.atoms.button.LinkButton
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.grey2

@Composable
fun TradeSubHeader(
    modifier: Modifier = Modifier,
    formattedText: String,
    command: Command? = null
) {
    // The background is applied before the horizontal padding, so the grey also fills the padded
    // area. The padding is horizontal only, so the 48dp minimum sets the band's total minimum
    // height.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(grey2)
            .padding(horizontal = AppTheme.dimens.padding.medium)
            .defaultMinSize(minHeight = 48.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            modifier = Modifier.padding(end = AppTheme.dimens.padding.xSmall1),
            painter = painterResource(R.drawable.ic_box_black_24dp),
            contentDescription = null
        )
        // weight(1f) lets the text fill the width between the icon and the button, keeping the
        // button at the end. The text's own padding adds to the icon's end padding to form the gap
        // between them.
        Text(
            modifier = Modifier
                .padding(AppTheme.dimens.padding.xSmall1)
                .weight(1f),
            text = formattedText,
            color = AppTheme.colors.colorOnBackground,
            textAlign = TextAlign.Start,
            style = AppTheme.typography.mobile.body16
        )
        // The offset pushes the button toward the end by the row's horizontal padding, so it draws
        // into that padding. An offset moves only where the button is placed, not its measured
        // size, so the text's width is unaffected.
        command?.let {
            LinkButton(
                modifier = Modifier.offset(x = AppTheme.dimens.padding.medium),
                text = stringResource(R.string.action_edit_boxes),
                command = command
            )
        }
    }
}

/**
 * Passing a command makes the edit button appear; the second preview omits it to show the band
 * without one.
 */
@Preview
@Composable
fun TradeSubHeaderPreview() {
    TradeSubHeader(formattedText = "3 items | 1 box", command = emptyCommand())
}

@Preview
@Composable
fun TradeSubHeaderPreviewWithoutButton() {
    TradeSubHeader(formattedText = "3 items")
}
