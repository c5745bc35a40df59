/*
 * Renders a fixed-height bottom panel for choosing a book, made of a divider, a centre area whose
 * content depends on the InfoPanelState variant, and a full-width call-to-action button. The three
 * warning states show a single centred message. BookInfo shows the book detail and a checkbox
 * whose toggle reports the book's selectedIndex through onBasketCandidateUpdate. The panel keeps
 * no state of its own: the caller supplies the state and handles both callbacks, so the checkbox
 * only changes when a new state comes back.
 */
package uk.co.zennevan.ziffit.scan.bookshelf.views.bookselectorcomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belnovio.common.message.PluralStringResTextMessage
import com.belnovio.common.message.getText
import com.selbevel.designsystem.components.atoms.button.Button
import com.selbevel.designsystem.components.atoms.checkbox.CheckBox
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.button.Filled
import com.selbevel.designsystem.foundation.button.FilledButtonType
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.scan.bookshelf.states.InfoPanelState
import uk.co.zennevan.ziffit.scan.bookshelf.states.InfoPanelState.BookInfo
import uk.co.zennevan.ziffit.scan.bookshelf.states.InfoPanelState.BookNotRecognized
import uk.co.zennevan.ziffit.scan.bookshelf.states.InfoPanelState.BookNotResolved
import uk.co.zennevan.ziffit.scan.bookshelf.states.InfoPanelState.NoBookSelected
import uk.co.zennevan.ziffit.scan.bookshelf.states.StringResTextProvider
import uk.co.zennevan.ziffit.util.TestTags

@Composable
fun InfoPanelView(
    infoPanelState: InfoPanelState,
    ctaButtonStringResText: PluralStringResTextMessage,
    onBasketCandidateUpdate: (Int) -> Unit,
    onContinueToBasket: () -> Unit,
) {
    // The column is fixed at 200 dp, so the divider, button and bottom spacer take their own
    // heights and the weighted middle column gets whatever remains.
    Column(
        modifier = Modifier
            .height(200.dp)
            .background(color = AppTheme.colors.colorBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp),
            color = AppTheme.colors.colorOnBackground,
        )
        // weight(1f) makes this column fill the space between the divider and the button, and its
        // content is centred vertically within that space.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            when (infoPanelState) {
                is NoBookSelected, is BookNotRecognized, is BookNotResolved -> {
                    // The three warning states are read through their shared StringResTextProvider
                    // interface, so one branch can show whichever message the current state
                    // carries.
                    WarningText((infoPanelState as StringResTextProvider).stringResText.getText())
                }

                is BookInfo -> InfoPanel(
                    infoPanelState,
                    onBasketCandidateUpdate,
                )
            }
        }
        // onClick calls onContinueToBasket whatever the panel state. The width is capped by
        // button_max_width and then filled up to that cap, and the test tag lets UI tests find the
        // button.
        Button(
            modifier = Modifier
                .widthIn(max = dimensionResource(id = R.dimen.button_max_width))
                .padding(horizontal = AppTheme.dimens.padding.medium)
                .fillMaxWidth()
                .testTag(TestTags.ScanYourBookshelf.ADD_ITEMS_TO_BASKET_BUTTON),
            onClick = onContinueToBasket,
            buttonStyle = Filled(FilledButtonType.SECONDARY),
        ) {
            // The label comes from the caller's plural message, so the count wording is settled
            // outside this view.
            Text(
                ctaButtonStringResText.getText(),
            )
        }
        Spacer(modifier = Modifier.height(AppTheme.dimens.padding.small))
    }
}

@Composable
private fun ColumnScope.WarningText(text: String) {
    // Start alignment with fillMaxWidth makes the text box span the padded width, and
    // TextAlign.Center then centres each line inside it.
    Text(
        text = text,
        modifier = Modifier
            .padding(horizontal = AppTheme.dimens.padding.medium)
            .align(Alignment.Start)
            .fillMaxWidth(),
        style = AppTheme.typography.mobile.body13,
        textAlign = TextAlign.Center,
    )
}

@Composable
fun ColumnScope.InfoPanel(
    bookInfo: BookInfo,
    onBasketCandidateUpdate: (Int) -> Unit,
) {
    // The spacer separates the book detail from the top of the weighted area, so the text does not
    // sit directly against it.
    Spacer(modifier = Modifier.height(AppTheme.dimens.padding.small))
    Text(
        text = bookInfo.formattedBookDetail,
        style = AppTheme.typography.mobile.body13,
        modifier = Modifier
            .padding(horizontal = AppTheme.dimens.padding.medium)
            .fillMaxWidth(),
    )
    val basketCandidate = bookInfo.isBasketCandidate
    // checked mirrors only the incoming state. A tap does not flip it locally; it passes
    // selectedIndex to the caller, which must send back an updated BookInfo for the box to change.
    CheckBox(
        onCheckedChange = { onBasketCandidateUpdate(bookInfo.selectedIndex) },
        modifier = Modifier,
        checked = basketCandidate,
        enabled = true,
    ) {
        Text(bookInfo.checkBoxStringResText.getText())
    }
}
