/*
 * Shows a fixed error message for the bookshelf scan inside the design system's DialogFrame: a
 * red-tinted close icon, a centred title from the app's strings, and one button. It keeps no state
 * of its own, so it stays on screen for as long as the caller composes it. The button is its only
 * interactive element and just forwards to startAgainAction.
 */
package uk.co.zennevan.ziffit.scan.bookshelf.views.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.material.Text
import com.selbevel.designsystem.R
import com.selbevel.designsystem.components.organisms.dialog.DialogDismissButton
import com.selbevel.designsystem.components.organisms.dialog.DialogFrame
import com.selbevel.designsystem.foundation.AppTheme
import uk.co.zennevan.ziffit.R as AppResources

@Composable
fun BookshelfErrorDialog(startAgainAction: () -> Unit) {

    DialogFrame {
        // The icon is decorative, so contentDescription is null and accessibility services skip
        // it. fillMaxWidth with Center alignment centres it inside a box whose height is the
        // theme's size48 icon size.
        Image(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppTheme.dimens.iconSize.size48),
            painter = painterResource(id = R.drawable.ic_close_black_24dp),
            colorFilter = ColorFilter.tint(colorResource(id = R.color.red)),
            alignment = Alignment.Center,
            contentDescription = null
        )

        // There is a medium gap under the icon and a larger gap before the button row.
        Spacer(modifier = Modifier.height(AppTheme.dimens.padding.medium))

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = AppResources.string.title_bookshelf_error_dialog),
            textAlign = TextAlign.Center,
            color = AppTheme.colors.colorOnSurface,
            style = AppTheme.typography.mobile.body16
        )

        Spacer(modifier = Modifier.height(AppTheme.dimens.padding.large))

        // Arrangement.Start puts the single button at the start edge, which is the left in
        // left-to-right layouts.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier.fillMaxWidth()
        ) {
            // A click only calls startAgainAction. The dialog does not hide itself, so the caller
            // has to stop composing it.
            DialogDismissButton(
                onClick = startAgainAction,
                text = stringResource(id = AppResources.string.action_bookshelf_error_dialog)
            )
        }
    }
}

/**
 * The preview wraps the dialog in AppTheme because the dialog reads the theme's dimens, colors and
 * typography. It passes a no-op action.
 */
@Preview
@Composable
private fun DialogPreview() {
    AppTheme {
        BookshelfErrorDialog(startAgainAction = {})
    }
}
