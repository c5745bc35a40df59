/*
 * Holds four fixed composable slots that each draw one Material icon: two show VisibilityOff and
 * two show Visibility. Every icon passes a null contentDescription, so accessibility services
 * treat it as decorative.
 */
package com.selbevel.designsystem.components.atoms.textfield

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable

/**
 * Shared composable lambdas used by TextField.
 */
internal object ComposableSingletonsTextFieldKt {

  /**
   * Icons.Default resolves to the Filled icon set, which matches the filled.VisibilityOff import
   * above.
   */
  internal val `lambda$-2112423205`: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.VisibilityOff, contentDescription = null)
  }

  /**
   * The image vector is Icons.Default.Visibility.
   */
  internal val `lambda$-1518934534`: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.Visibility, contentDescription = null)
  }

  internal val `lambda$214739165`: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.VisibilityOff, contentDescription = null)
  }

  internal val `lambda$808227836`: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.Visibility, contentDescription = null)
  }
}
