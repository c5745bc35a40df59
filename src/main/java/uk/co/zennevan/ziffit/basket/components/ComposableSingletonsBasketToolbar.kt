/*
 * Holds object-level composable lambdas, each built once and reused: a vertical-dots icon, two
 * labels read from string resources in the surface text colour, and a BasketToolbar call with
 * fixed arguments.
 */
package uk.co.zennevan.ziffit.basket.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belnovio.common.message.StringTextMessage
import com.belnovio.common.util.emptyCommand
import com.selbevel.designsystem.foundation.AppTheme
import uk.co.zennevan.ziffit.R

// Composable lambdas shared by BasketToolbar.kt
internal object ComposableSingletonsBasketToolbar {
  /**
   * contentDescription is null, so accessibility services treat the icon as decorative.
   */
  val menuIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.MoreVert, contentDescription = null)
  }

  val saveBasketText: @Composable () -> Unit = {
    Text(
      text = stringResource(R.string.action_save_basket),
      color = AppTheme.colors.colorOnSurface,
    )
  }

  val helpfulTipsText: @Composable () -> Unit = {
    Text(
      text = stringResource(R.string.title_helpful_tips),
      color = AppTheme.colors.colorOnSurface,
    )
  }

  /**
   * Arguments are positional and follow BasketToolbar's parameter order; the Boolean-typed
   * emptyCommand calls must line up with parameters that take a Command of Boolean.
   */
  val basketToolbarPreview: @Composable () -> Unit = {
    BasketToolbar(
      true,
      false,
      StringTextMessage("Promo"),
      emptyCommand(),
      emptyCommand(),
      emptyCommand<Boolean>(),
      false,
      emptyCommand<Boolean>(),
    )
  }
}
