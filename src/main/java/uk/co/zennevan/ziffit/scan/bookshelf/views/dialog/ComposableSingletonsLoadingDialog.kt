/*
 * Keeps the bookshelf loading dialog's composable lambdas as internal object fields, so each
 * lambda is created once and then shared. loadingDialogContent runs in a ColumnScope, which the
 * Box needs in order to use align with CenterHorizontally. loadingDialogPreview renders
 * BookshelfLoadingDialog for the design preview.
 */
package uk.co.zennevan.ziffit.scan.bookshelf.views.dialog

import androidx.compose.runtime.Composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.selbevel.designsystem.R as DesignSystemR
import com.selbevel.designsystem.components.atoms.loading.LoadingWheel
import com.selbevel.designsystem.foundation.AppTheme

import uk.co.zennevan.ziffit.R

internal object ComposableSingletonsLoadingDialog {
  // Dialog body: title, then the loading wheel with the logo centred inside it.
  internal val loadingDialogContent: @Composable ColumnScope.() -> Unit = {
    Spacer(modifier = Modifier.height(AppTheme.dimens.padding.medium))

    Text(
        text = stringResource(id = R.string.title_bookshelf_loading_dialog),
        color = AppTheme.colors.colorOnSurface,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.mobile.body16,
    )

    Spacer(modifier = Modifier.height(AppTheme.dimens.padding.xLarge1))

    Box(modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally)) {
      // The wheel is 56 dp and the logo 32 dp, both centred in the same Box, so the logo sits
      // inside the wheel's area with 12 dp to spare on each side.
      LoadingWheel(Modifier.size(56.dp).align(Alignment.Center))

      // A null contentDescription lets accessibility services skip the logo. The tint recolours
      // the drawable with the green_wob colour resource.
      Image(
          painter = painterResource(id = DesignSystemR.drawable.ic_wob_black_24dp),
          contentDescription = null,
          modifier = Modifier.size(32.dp).align(Alignment.Center),
          colorFilter = ColorFilter.tint(colorResource(id = DesignSystemR.color.green_wob)),
      )
    }

    Spacer(modifier = Modifier.height(AppTheme.dimens.padding.xLarge1))
  }

  internal val loadingDialogPreview: @Composable () -> Unit = {
    BookshelfLoadingDialog()
  }
}
