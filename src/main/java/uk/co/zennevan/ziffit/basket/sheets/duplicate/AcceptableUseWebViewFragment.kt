/*
 * Shows the acceptable-use web page inside the app's screen scaffold, under a toolbar whose back
 * command navigates up. The fragment passes its view model class to ComposeScreenFragment and
 * overrides ScreenContent and screenName; it keeps no state of its own.
 */
package uk.co.zennevan.ziffit.basket.sheets.duplicate

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.navigation.fragment.findNavController
import com.belnovio.common.util.command
import com.selbevel.designsystem.components.templates.screen.ScreenScaffold
import com.selbevel.designsystem.components.templates.webview.WebViewWrapper
import com.selbevel.designsystem.foundation.AppTheme
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.util.UrlUtils
import uk.co.zennevan.ziffit.util.baseview.ComposeScreenFragment

class AcceptableUseWebViewFragment :
    ComposeScreenFragment<AcceptableUseWebViewViewModel>(AcceptableUseWebViewViewModel::class.java) {

    @Composable
    override fun ScreenContent() {
        // The toolbar command pops this destination with navigateUp, and the traversal-group
        // semantics keep accessibility focus order inside the scaffold.
        ScreenScaffold(toolbarTitle = stringResource(R.string.title_acceptable_use_webview),
            modifier = Modifier.semantics { isTraversalGroup = true },
            backgroundColor = AppTheme.colors.colorSurface,
            command = command { findNavController().navigateUp() }) {
            WebViewWrapper(url = UrlUtils.acceptableUseUrl())
        }
    }

    /**
     * Returns the same fixed label on every read.
     */
    override val screenName: String
        get() = "Acceptable Use"

}
