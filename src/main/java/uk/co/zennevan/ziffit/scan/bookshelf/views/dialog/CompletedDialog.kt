/*
 * Shows the dialog for a completed bookshelf scan, with a fixed title, a body built from the scan
 * result, and a centred pair of buttons. The result goes through getBodyText to become a list of
 * TextMessage. getFormattedBodyComposable then resolves each entry to a ResolvedTextMessage and
 * keeps the count for plural messages. getFormattedBody joins those into one AnnotatedString.
 * Besides the body, only the secondary button label depends on the result.
 */
package uk.co.zennevan.ziffit.scan.bookshelf.views.dialog

import androidx.compose.runtime.Composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview

import com.belnovio.common.message.PluralStringResTextMessage
import com.belnovio.common.message.StringResTextMessage
import com.belnovio.common.message.StringTextMessage
import com.belnovio.common.message.TextMessage
import com.belnovio.common.message.getText
import com.selbevel.designsystem.components.organisms.dialog.DialogConfirmButton
import com.selbevel.designsystem.components.organisms.dialog.DialogDismissButton
import com.selbevel.designsystem.components.organisms.dialog.DialogFrame
import com.selbevel.designsystem.foundation.AppTheme

import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.data.bookshelf.model.domain.BookshelfScanResult
import uk.co.zennevan.ziffit.scan.bookshelf.util.formatter.ResolvedTextMessage
import uk.co.zennevan.ziffit.scan.bookshelf.util.formatter.getBodyText
import uk.co.zennevan.ziffit.scan.bookshelf.util.formatter.getFormattedBody
import uk.co.zennevan.ziffit.scan.bookshelf.util.formatter.getSecondaryButtonResId

/**
 * Holds no state of its own: both actions are only handed to button clicks, so what basket
 * navigation or starting again actually does is left to the caller.
 */
@Composable
fun BookshelfCompletedDialog(
    bookshelfScanResult: BookshelfScanResult.Complete,
    basketNavigationAction: () -> Unit,
    startAgainAction: () -> Unit,
) {
    DialogFrame {
        Spacer(modifier = Modifier.height(AppTheme.dimens.padding.small))

        Text(
            text = stringResource(id = R.string.title_bookshelf_completed_dialog),
            style = AppTheme.typography.labels.bold16,
            color = AppTheme.colors.colorOnSurface,
            modifier = Modifier.fillMaxWidth(),
        )

        Spacer(modifier = Modifier.height(AppTheme.dimens.padding.large))

        // The body is rebuilt from the scan result on each recomposition, so a new result shown in
        // the same dialog gets fresh counts and wording.
        Text(
            text = getFormattedBodyComposable(getBodyText(bookshelfScanResult)),
            style = AppTheme.typography.mobile.body13.copy(color = AppTheme.colors.colorOnSurfaceLabel),
            modifier = Modifier.fillMaxWidth(),
        )

        Spacer(modifier = Modifier.height(AppTheme.dimens.padding.large))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
        ) {
            // Dismiss runs startAgainAction, with its label chosen from the result by
            // getSecondaryButtonResId. Confirm follows after a small gap, has a fixed label and
            // always calls basketNavigationAction.
            DialogDismissButton(
                onClick = startAgainAction,
                text = stringResource(id = getSecondaryButtonResId(bookshelfScanResult)),
            )

            Spacer(modifier = Modifier.width(AppTheme.dimens.padding.small))

            DialogConfirmButton(
                onClick = basketNavigationAction,
                text = stringResource(id = R.string.action_bookshelf_see_my_basket),
            )
        }
    }
}

/**
 * Preview uses 3 selected and 2 accepted so the body shows both counts with plural wording.
 */
@Preview
@Composable
private fun DialogPreview() {
    AppTheme {
        BookshelfCompletedDialog(
            bookshelfScanResult = BookshelfScanResult.Complete(
                selectedBookCount = 3,
                acceptedBookCount = 2,
            ),
            basketNavigationAction = {},
            startAgainAction = {},
        )
    }
}

// Resolves each message's text in composition before formatting the body.
@Composable
fun getFormattedBodyComposable(bodyText: List<TextMessage>): AnnotatedString {
    return getFormattedBody(resolvedTextMessages = bodyText.map {
        // The when has no else branch and is used as an expression, so it compiles only while
        // these three types cover every TextMessage case. A new message type needs its own branch
        // here.
        when (it) {
            is StringTextMessage, is StringResTextMessage -> ResolvedTextMessage.Simple(text = it.getText())
            is PluralStringResTextMessage -> ResolvedTextMessage.Plural(
                text = it.getText(),
                count = it.count
            )
        }
    })
}
