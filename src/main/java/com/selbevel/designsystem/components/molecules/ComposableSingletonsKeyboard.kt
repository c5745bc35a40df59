/*
 * Holds one keyboard composable lambda, created once when the object is first initialized, that
 * shows Keyboard with empty commands and a close callback that does nothing.
 */
package com.selbevel.designsystem.components.molecules

import androidx.compose.runtime.Composable
import com.belnovio.common.util.emptyCommand

@Suppress("ktlint")
internal object ComposableSingletonsKeyboard {
  val keyboardContent: @Composable () -> kotlin.Unit

  init {
    keyboardContent = {
      // Keyboard with empty commands and a no-op callback
      Keyboard(
          append = emptyCommand<String>(),
          backspace = emptyCommand(),
          closeKeyboard = {}
      )
    }
  }
}
