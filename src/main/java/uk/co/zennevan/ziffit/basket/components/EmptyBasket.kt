/*
 * Draws the empty-basket screen as one centred, full-size column: a basket image, a fixed heading,
 * a caller-supplied message, a start-scanning button, and a saved-trades link shown only when
 * hasSavedTrades is true. Both commands go straight to the buttons, so the composable keeps no
 * state and only reflects its inputs on each recomposition. All visible text comes from string
 * resources except the message, which is resolved from the TextMessage.
 */
package uk.co.zennevan.ziffit.basket.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.belnovio.common.command.Command
import com.belnovio.common.message.TextMessage
import com.belnovio.common.message.getText
import com.selbevel.designsystem.R as DesignSystemR
import com.selbevel.designsystem.components.atoms.button.Button
import com.selbevel.designsystem.components.atoms.button.LinkButton
import com.selbevel.designsystem.components.atoms.button.LinkButtonConfig
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.button.Filled
import com.selbevel.designsystem.foundation.button.FilledButtonType
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.util.TestTags

@Composable
fun EmptyBasket(
  onStartScanning: Command,
  onSeeSavedTrades: Command,
  hasSavedTrades: Boolean,
  emptyBasketMessage: TextMessage,
) {
  // background comes before padding in the modifier chain, so the colour fills the whole screen
  // while the top and bottom padding only push the children inward.
  Column(
    modifier = Modifier
      .background(AppTheme.colors.colorBackground)
      .fillMaxSize()
      .padding(
        top = AppTheme.dimens.padding.medium,
        bottom = AppTheme.dimens.padding.medium,
      ),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Spacer(Modifier.height(AppTheme.dimens.padding.large))
    // With no contentDescription, accessibility services skip the image; the test tag lets UI
    // tests find it.
    Image(
      painter = painterResource(DesignSystemR.drawable.ic_basket_black_24dp),
      contentDescription = null,
      modifier = Modifier.testTag(TestTags.Basket.IMAGE_PACK),
    )
    Spacer(Modifier.height(AppTheme.dimens.padding.small))
    Text(
      text = stringResource(R.string.label_basket_empty),
      modifier = Modifier.fillMaxWidth(),
      textAlign = TextAlign.Center,
      style = AppTheme.typography.labels.bold16,
    )
    Spacer(Modifier.height(AppTheme.dimens.padding.small))
    // Horizontal padding keeps a long message wrapped away from the screen edges, unlike the
    // heading above, which spans the full width.
    Text(
      text = emptyBasketMessage.getText(),
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = AppTheme.dimens.padding.medium),
      textAlign = TextAlign.Center,
      style = AppTheme.typography.mobile.body13,
    )
    Spacer(Modifier.height(AppTheme.dimens.padding.large))
    // widthIn(max) precedes fillMaxWidth, so the button fills the width only up to
    // button_max_width; on a wider screen it stops at that cap, and the horizontal padding then
    // comes out of the capped width.
    Button(
      modifier = Modifier
        .widthIn(max = dimensionResource(R.dimen.button_max_width))
        .fillMaxWidth()
        .padding(horizontal = AppTheme.dimens.padding.medium)
        .testTag(TestTags.Basket.START_SCANNING_BUTTON),
      command = onStartScanning,
      buttonStyle = Filled(FilledButtonType.SECONDARY),
      content = ComposableSingletonsEmptyBasket.startScanningButtonContent,
    )
    // The spacer sits inside the condition, so no gap is left below the button when the link is
    // hidden.
    if (hasSavedTrades) {
      Spacer(Modifier.height(AppTheme.dimens.padding.small))
      LinkButton(
        onSeeSavedTrades,
        Modifier.testTag(TestTags.Basket.SEE_SAVED_TRADES_BUTTON),
        text = stringResource(R.string.action_see_saved_trades),
        config = LinkButtonConfig.defaults(),
      )
    }
  }
}

/**
 * Renders the shared preview lambda inside AppTheme.
 */
@Composable
private fun EmptyBasketPreview() {
  AppTheme(content = ComposableSingletonsEmptyBasket.emptyBasketPreview)
}
