/*
 * Builds the scan screen's top bar, a Column that stacks a toolbar above a trade limit progress
 * bar. The toolbar shows the given title and has one cart button, which calls showHelpfulTips with
 * true. The progress bar takes its text, fill and colour from the tracker.
 */
package uk.co.zennevan.ziffit.scan.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belnovio.common.command.ParameterCommand
import com.belnovio.common.message.TextMessage
import com.belnovio.common.message.getText
import com.belnovio.common.util.invoke
import com.selbevel.designsystem.components.molecules.progressbar.LinearProgressWithText
import com.selbevel.designsystem.components.molecules.toolbar.Toolbar
import com.selbevel.designsystem.foundation.AppTheme
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.components.tradelimit.TradeLimitTracker
import uk.co.zennevan.ziffit.components.tradelimit.formatting.getFormattedString
import uk.co.zennevan.ziffit.util.TestTags

@Composable
fun ScanAppBar(
    title: TextMessage,
    tradeLimitTracker: TradeLimitTracker,
    showHelpfulTips: ParameterCommand<Boolean>
) {
    Column {
        // Inside actions, the click lambda is remembered with showHelpfulTips as its key. The same
        // instance is reused across recompositions and is rebuilt only when a different command is
        // passed in. A click always calls the command with true.
        Toolbar(
            title = title.getText(),
            0.dp,
            actions = {
                val onClick = remember(showHelpfulTips) { { showHelpfulTips(true) } }
                IconButton(
                    onClick = onClick,
                    modifier = Modifier.testTag(TestTags.Basket.TOOLBAR_BUTTON),
                ) {
                    // The tint uses the theme's primary colour. The content description gives
                    // screen readers a label for this icon-only button.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_cart),
                        tint = AppTheme.colors.colorPrimary,
                        contentDescription = stringResource(id = R.string.accessibility_text_cart_icon)
                    )
                }
            }
        )

        // Text, progress and colour are read from the tracker on each recomposition. The formatted
        // text needs the current Context. The width comes from a dimension resource instead of
        // filling the Column.
        LinearProgressWithText(
            modifier = Modifier.background(AppTheme.colors.colorSurface),
            text = tradeLimitTracker.getFormattedString(LocalContext.current),
            progress = tradeLimitTracker.progress,
            color = tradeLimitTracker.color,
            width = dimensionResource(id = R.dimen.scan_trade_progress_max_width)
        )
    }
}
