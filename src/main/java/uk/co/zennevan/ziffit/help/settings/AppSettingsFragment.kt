/*
 * Shows the app settings screen in a fragment, passing its view model and a callback that opens
 * the consent preference center only when the app config enables it.
 */
package uk.co.zennevan.ziffit.help.settings

import androidx.compose.runtime.Composable
import com.belnovio.common.di.ServiceLocator
import uk.co.zennevan.ziffit.analytics.onetrust.OneTrustManager
import uk.co.zennevan.ziffit.util.baseview.ComposeScreenFragment

class AppSettingsFragment: ComposeScreenFragment<AppSettingsViewModel>(AppSettingsViewModel::class.java) {

    /**
     * Lazy, so requireActivity is first called when the callback runs, while the fragment is
     * attached.
     */
    private val oneTrustManager: OneTrustManager by lazy {
        OneTrustManager.getInstance(requireActivity().application)
    }
    @Composable
    override fun ScreenContent() {
        AppSettingsScreen(viewModel) {
            // Launch OneTrust consent management UI
            val provideAppConfig = ServiceLocator.getInstance().provideAppConfig()
            if (provideAppConfig.isOneTrustEnabled) {
                oneTrustManager.showPreferenceCenterUI(requireActivity())
            }
        }
    }
    override val screenName: String
        get() = "App Settings"
}
