/*
 * Hosts the dev tool screen in a fragment. The base class gets DevToolViewModel by class, and
 * ScreenContent renders DevToolScreen with that view model.
 */
package uk.co.zennevan.ziffit.help.devtool

import android.os.Bundle
import androidx.compose.runtime.Composable
import uk.co.zennevan.ziffit.util.baseview.ComposeScreenFragment

class DevToolFragment : ComposeScreenFragment<DevToolViewModel>(DevToolViewModel::class.java) {

  @Composable
  override fun ScreenContent() {
    DevToolScreen(viewModel)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }
}
