package uk.co.zennevan.ziffit.scan.components.banner

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.selbevel.designsystem.R

internal object ComposableSingletonsBannerCloseButtonKt {
  /**
   * The close icon. The drawable comes from the design-system R and the description from the
   * app's own R, so the second reference stays fully qualified to keep the two R classes apart.
   */
  val `lambda$-1586694145`: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_close_black_24dp),
        contentDescription = stringResource(uk.co.zennevan.ziffit.R.string.content_desc_close_bonus_banner),
    )
  }

  /**
   * The close button centred in a box. Pressing close in this instance does nothing.
   */
  val `lambda$937723395`: @Composable () -> Unit = {
    Box(contentAlignment = Alignment.Center) {
      BannerCloseButton(
          onClose = {},
          modifier = Modifier.align(Alignment.Center),
      )
    }
  }
}
