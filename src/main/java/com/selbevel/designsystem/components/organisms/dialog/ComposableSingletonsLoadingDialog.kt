/*
 * Two stored composables for loading-dialog previews. The first draws an 80 dp square with the
 * theme background colour and corners rounded by the theme's small padding, and centres
 * LoadingWobLogo in it. The second places LoadingDialog at the top-start of a full-size Box. The
 * two lambdas do not reference each other.
 */
package com.selbevel.designsystem.components.organisms.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selbevel.designsystem.components.atoms.loading.LoadingWobLogo
import com.selbevel.designsystem.foundation.AppTheme

@Suppress("ktlint")
internal object ComposableSingletonsLoadingDialogKt {

    val `lambda$1517415105`: @Composable () -> Unit =
        @Suppress("detekt:all") { ->
            Box(
                modifier = Modifier
                    .size(80.dp)
                    .background(
                        color = AppTheme.colors.colorBackground,
                        shape = RoundedCornerShape(AppTheme.dimens.padding.small),
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // Alignment.Center keeps the logo in the middle of the 80 dp square, whatever size
                // the logo draws at.
                LoadingWobLogo()
            }
        }

    val `lambda$_1738042098`: @Composable () -> Unit =
        @Suppress("detekt:all") { ->
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                // The full-size Box with TopStart lets LoadingDialog lay itself out against the
                // whole area rather than a fixed-size frame.
                LoadingDialog()
            }
        }
}
