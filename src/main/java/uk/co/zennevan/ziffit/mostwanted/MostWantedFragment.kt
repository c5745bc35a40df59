/*
 * Screen fragment for Most Wanted that draws MostWantedScreen with its view model and, on
 * creation, builds and attaches an analytics model over the same view model so that screen events
 * reach tracking.
 */
package uk.co.zennevan.ziffit.mostwanted

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.belnovio.common.coroutines.DispatcherProvider
import com.belnovio.common.coroutines.standard
import uk.co.zennevan.ziffit.analytics.TrackingManager
import uk.co.zennevan.ziffit.util.baseview.ComposeScreenFragment

class MostWantedFragment: ComposeScreenFragment<MostWantedViewModel>(
    viewModelClass = MostWantedViewModel::class.java
) {

    private lateinit var analyticsModel: MostWantedAnalyticsModel

    private fun initAnalyticsModel() {
        analyticsModel = MostWantedAnalyticsModel(
            dispatcherProvider = DispatcherProvider.standard(),
            mostWantedViewModel = viewModel,
            trackingManager = TrackingManager.getInstance()
        )
        analyticsModel.onAttach()
    }

    @Composable
    override fun ScreenContent() {
        MostWantedScreen(viewModel = viewModel)
    }

    override val screenName: String
        get() = "Most Wanted"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The analytics model is built here, after super.onCreate, and the lateinit field stays
        // unset until this call, so reading it any earlier throws.
        initAnalyticsModel()
    }

}
