/*
 * Draws the single sign-on buttons in one column, passing each Command through unchanged and
 * holding no state of its own. Loading comes only from state: it is a single value, so a button
 * spins only while that value equals Shown with that button's key. Any other key, or no loading,
 * leaves both buttons idle. The Facebook button is left out of the composition entirely when
 * showContinueWithFacebook is false.
 */
package uk.co.zennevan.ziffit.authentication

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.belnovio.common.command.Command
import com.belnovio.common.viewmodel.BaseViewModel
import com.selbevel.designsystem.components.atoms.button.Button
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.button.Outlined
import com.selbevel.designsystem.foundation.button.OutlinedButtonType
import uk.co.zennevan.ziffit.R

/**
 * "Continue with Google" and, when [showContinueWithFacebook], "Continue with Facebook"; each button
 * shows its loading wheel while [state] carries its provider's loading key.
 */
@Composable
fun SsoButtons(
    continueWithGoogle: Command,
    continueWithFacebook: Command,
    state: BaseViewModel.InlineLoadingState,
    showContinueWithFacebook: Boolean,
) {
    // widthIn comes first, so fillMaxWidth fills only up to the cap: on a screen wider than
    // button_max_width the column stops at that width, and on a narrower one it takes the full
    // width.
    Column(
        modifier = Modifier
            .widthIn(max = dimensionResource(R.dimen.button_max_width))
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.small),
    ) {
        // The Google button is always present, and its loading flag is checked by equality against
        // its own key.
        Button(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.action_continue_with_google),
            icon = painterResource(R.drawable.ic_google_24dp),
            contentColor = Color.Unspecified,
            contentDescription = stringResource(R.string.content_desc_continue_with_google),
            command = continueWithGoogle,
            buttonStyle = Outlined(OutlinedButtonType.PRIMARY),
            loading = state == BaseViewModel.InlineLoadingState.Shown(AuthenticationViewModel.continueWithGoogleLoadingKey),
        )

        // When this is false the column has a single child, so the spacedBy gap never appears.
        if (showContinueWithFacebook) {
            Button(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.action_continue_with_facebook),
                icon = painterResource(R.drawable.ic_facebook_24dp),
                contentColor = Color.Unspecified,
                contentDescription = stringResource(R.string.content_desc_continue_with_facebook),
                command = continueWithFacebook,
                buttonStyle = Outlined(OutlinedButtonType.PRIMARY),
                loading = state == BaseViewModel.InlineLoadingState.Shown(AuthenticationViewModel.continueWithFacebookLoadingKey),
            )
        }
    }
}
