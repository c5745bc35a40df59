/*
 * Holds four fixed composable slots that each emit one hard-coded Text. Two show "Label" and two
 * show "Helper text", so each pair renders identically.
 */
package com.selbevel.designsystem.components.atoms.textfield

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Shared composable lambdas used by PasswordTextField.
 */
internal object `ComposableSingletons$PasswordTextFieldKt` {

  internal val `lambda$-1250052246`: @Composable () -> Unit = {
    Text("Label")
  }

  internal val `lambda$-78843575`: @Composable () -> Unit = {
    Text("Helper text")
  }

  internal val `lambda$1170422113`: @Composable () -> Unit = {
    Text("Label")
  }

  internal val `lambda$1420523392`: @Composable () -> Unit = {
    Text("Helper text")
  }
}
