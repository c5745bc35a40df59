/*
 * Keeps one composable lambda that draws the black trash drawable at the theme's 24 icon size with
 * no content description, so callers reuse the same lambda instance.
 */
package com.selbevel.designsystem.components.molecules.product

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.selbevel.designsystem.R
import com.selbevel.designsystem.foundation.AppTheme

internal object ComposableSingletonsProductItem {
    /**
     * JvmField exposes the lambda as a static field with no getter.
     */
    @JvmField
    val trashIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_trash_black_24dp),
            contentDescription = null,
            modifier = Modifier.size(AppTheme.dimens.iconSize.size24),
        )
    }
}
