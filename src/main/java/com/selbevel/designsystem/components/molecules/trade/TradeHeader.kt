/*
 * Renders a full-width trade header with an optional bold label above a large, centred value line.
 * Both lines carry test tags. The label appears only when textId is non-null and non-empty. The
 * value line resolves its TextMessage through getText. Two previews show the header with and
 * without the label.
 */
package com.selbevel.designsystem.components.molecules.trade

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.belnovio.common.message.StringTextMessage
import com.belnovio.common.message.TextMessage
import com.belnovio.common.message.getText
import com.selbevel.designsystem.R
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.util.TestTags

/**
 * textId defaults to null, so callers may omit it, while value is required and always drawn.
 */
@Composable
fun TradeHeader(
    textId: String? = null,
    value: TextMessage,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = AppTheme.colors.colorBackground)
            .padding(
                vertical = AppTheme.dimens.padding.medium,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // An empty string is treated like null, so no blank label and no bottom padding are laid
        // out.
        textId?.takeIf { it.isNotEmpty() }?.let { id ->
            Text(
                text = id,
                style = AppTheme.typography.labels.bold13,
                color = AppTheme.colors.colorOnBackground,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = AppTheme.dimens.padding.small)
                    .testTag(TestTags.TradeHeader.TITLE),
            )
        }

        // This line's small vertical padding adds to the column's medium vertical padding.
        Text(
            text = value.getText(),
            style = AppTheme.typography.mobile.header1Big,
            color = AppTheme.colors.colorSecondary,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    vertical = AppTheme.dimens.padding.small,
                )
                .testTag(TestTags.TradeHeader.PRICE),
        )
    }
}

@Preview(showBackground = true)
@Composable
fun TradeHeaderPreview() {
    // Formats the amount to two decimals, so 13.48 gives "£13.48". textId is filled from a string
    // resource that takes the id "884937" as its argument.
    TradeHeader(
        value = StringTextMessage("£" + "%.2f".format(13.48)),
        textId = stringResource(R.string.info_trade_id, "884937"),
    )
}

@Preview(showBackground = true)
@Composable
fun TradeHeaderWithoutIdPreview() {
    // Leaves textId at its null default, so only the value line is drawn.
    TradeHeader(
        value = StringTextMessage("£" + "%.2f".format(24.15)),
    )
}
