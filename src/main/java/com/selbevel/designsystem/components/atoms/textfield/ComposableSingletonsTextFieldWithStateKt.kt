/*
 * Holds ten fixed composable slots. Four emit hard-coded Text ("Label", "Helper text", "Label",
 * "Optional"). Three emit Text from the label_address string resource, and three draw the
 * ic_pencil_black_24dp drawable as an Icon with a null contentDescription. Resource lookups run at
 * composition time, so they follow the current configuration.
 */
package com.selbevel.designsystem.components.atoms.textfield

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.selbevel.designsystem.R

/**
 * Shared composable lambdas used by TextFieldWithState.
 */
internal object ComposableSingletonsTextFieldWithStateKt {

  internal val `lambda$-736992425`: @Composable () -> Unit = {
    Text("Label")
  }

  internal val `lambda$36049526`: @Composable () -> Unit = {
    Text("Helper text")
  }

  internal val `lambda$-1365391090`: @Composable () -> Unit = {
    Text("Label")
  }

  internal val `lambda$-1501418387`: @Composable () -> Unit = {
    Text("Optional")
  }

  /**
   * stringResource can only be called during composition, so the lookup has to stay inside the
   * lambda and not move into a plain val.
   */
  internal val `lambda$262544402`: @Composable () -> Unit = {
    Text(stringResource(R.string.label_address))
  }

  /**
   * painterResource turns the drawable into a Painter, so this Icon overload takes a painter
   * rather than an ImageVector.
   */
  internal val `lambda$2147344597`: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_pencil_black_24dp),
        contentDescription = null)
  }

  internal val `lambda$1272807547`: @Composable () -> Unit = {
    Text(stringResource(R.string.label_address))
  }

  internal val `lambda$89596030`: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_pencil_black_24dp),
        contentDescription = null)
  }

  internal val `lambda$-903108774`: @Composable () -> Unit = {
    Text(stringResource(R.string.label_address))
  }

  internal val `lambda$-2086320291`: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_pencil_black_24dp),
        contentDescription = null)
  }
}
