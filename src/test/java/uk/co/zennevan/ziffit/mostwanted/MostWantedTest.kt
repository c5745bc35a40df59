/*
 * Exercises MostWantedViewModel and MostWantedBooksExperimentManager against the backend the class
 * rule serves. viewModel builds the view model on the app's real product data source, wrapped by
 * Kotlin delegation so that only the page size of fetchMostWantedProducts is forced. It also
 * starts a uiState collector, which is what triggers the first load. The paging and selection
 * tests then settle until uiState holds the expected values. The experiment tests first force a
 * variation through DevToolManager's feature and variation overrides, then run the experiment and
 * read its flows with first().
 */
package uk.co.zennevan.ziffit.mostwanted

import androidx.lifecycle.viewModelScope
import com.belnovio.common.coroutines.DispatcherProvider
import com.belnovio.common.coroutines.standard
import com.belnovio.common.di.ServiceLocator
import com.belnovio.common.util.invoke
import com.belnovio.domain.model.product.MostWantedBooks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uk.co.zennevan.ziffit.Application
import uk.co.zennevan.ziffit.MainViewModel
import uk.co.zennevan.ziffit.analytics.devtool.DevToolManager
import uk.co.zennevan.ziffit.analytics.experiment.ExperimentManager
import uk.co.zennevan.ziffit.analytics.experiment.Experiments.ExperimentKey
import uk.co.zennevan.ziffit.analytics.experiment.Experiments.ExperimentVariation
import uk.co.zennevan.ziffit.analytics.experiment.mostwantedbooks.MostWantedBooksExperimentManager
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.product.ProductDataSource
import uk.co.zennevan.ziffit.start.Screen
import uk.co.zennevan.ziffit.start.StandIn
import uk.co.zennevan.ziffit.util.manager.PaginationManager
import uk.co.zennevan.ziffit.util.manager.PreferenceManager

/** The most-wanted books list and its experiment, against the backend stand-in (15 wanted books). */
@RunWith(RobolectricTestRunner::class)
class MostWantedTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = StandIn.Backend()
    }

    private val app get() = RuntimeEnvironment.getApplication() as Application

    /** The view model on the app's product data source, asking the stand-in for pages of [pageSize] books. */
    private fun viewModel(pageSize: Int): MostWantedViewModel {
        val products = DataProvider.getProductDataSource(app)
        // Every other ProductDataSource member forwards to products. This override ignores the
        // limit the view model asks for and uses pageSize instead, so with 15 books and pageSize 6
        // the pages hold 6, 6 and 3.
        val pages = object : ProductDataSource by products {
            override suspend fun fetchMostWantedProducts(page: Int, limit: Int): MostWantedBooks =
                products.fetchMostWantedProducts(page, pageSize)
        }
        val viewModel = MostWantedViewModel(
            application = app,
            errorLogger = ServiceLocator.getInstance().provideErrorLogger(),
            productDataSource = pages,
            paginationManager = PaginationManager(DispatcherProvider.standard()),
        )
        // The screen's collection of uiState loads the first page.
        viewModel.viewModelScope.launch { viewModel.uiState.collect {} }
        return viewModel
    }

    /**
     * Shorthand for the products currently held in uiState.
     */
    private fun MostWantedViewModel.loaded() = uiState.value.products.mostWantedProducts

    @Test
    fun theListPagesThroughTheStandInsBooksToTheEnd() {
        val viewModel = viewModel(pageSize = 6)
        Screen.settle { viewModel.loaded().size == 6 }
        assertEquals(6, viewModel.loaded().size)

        // Passes the index of the last loaded item: 5 of 0..5 asks for page two, then 11 and 14
        // ask for the next pages.
        viewModel.checkAndTriggerLoadNextPage(5)
        Screen.settle { viewModel.loaded().size == 12 }
        assertEquals(12, viewModel.loaded().size)

        viewModel.checkAndTriggerLoadNextPage(11)
        Screen.settle { viewModel.loaded().size == 15 }
        assertEquals(15, viewModel.loaded().size)
        // Fifteen distinct EANs show that consecutive pages neither overlapped nor repeated a
        // book.
        assertEquals(15, viewModel.loaded().map { it.ean }.distinct().size)

        // With all 15 loaded, another trigger adds nothing. After a second the count is still 15
        // and the loading flag has been cleared.
        viewModel.checkAndTriggerLoadNextPage(14)
        Screen.settle(1_000)
        assertEquals(15, viewModel.loaded().size)
        assertFalse(viewModel.uiState.value.screen.isLoadingInProgress)
    }

    @Test
    fun selectingACardMarksItAndSelectingItAgainClearsIt() {
        val viewModel = viewModel(pageSize = 6)
        Screen.settle { viewModel.loaded().size == 6 }
        val book = viewModel.loaded()[2]

        // Selecting the same product twice toggles it: the first call sets it as selectedProduct,
        // and the second sets selectedProduct back to null.
        viewModel.setSelectedProduct(book)
        Screen.settle { viewModel.uiState.value.screen.selectedProduct == book }
        assertEquals(book, viewModel.uiState.value.screen.selectedProduct)

        viewModel.setSelectedProduct(book)
        Screen.settle { viewModel.uiState.value.screen.selectedProduct == null }
        assertNull(viewModel.uiState.value.screen.selectedProduct)
    }

    /** Puts this device in [variation] of the most-wanted experiment through the dev tool override. */
    private fun assign(variation: ExperimentVariation) {
        val key = ExperimentKey.MOST_WANTED_BOOKS.experimentKey
        // Both the feature flag and the variation are set for the most-wanted key, the same pair
        // Help > Devtool writes.
        DevToolManager.getInstance().setFeature(key, true)
        DevToolManager.getInstance().setVariation(key, variation.variationKey)
    }

    @Test
    fun theIntroDialogShowsOnce() = runBlocking {
        assign(ExperimentVariation.TREATMENT)
        val preferences = PreferenceManager.getInstance(app)
        // The manager is built on the shared PreferenceManager, the same instance a later manager
        // uses.
        val first = MostWantedBooksExperimentManager(
            experimentManager = ExperimentManager.getInstance(),
            preferenceManager = preferences,
        )
        first.runExperiment()
        assertTrue(first.shouldShowMostWantedDialog.first())

        first.closeMostWantedDialog()
        // Closing the dialog turns the flow false on this same manager.
        assertFalse(first.shouldShowMostWantedDialog.first())

        // A second manager on the same preferences also reports false, so the shown-once state
        // outlives the first manager instance.
        val later = MostWantedBooksExperimentManager(
            experimentManager = ExperimentManager.getInstance(),
            preferenceManager = preferences,
        )
        later.runExperiment()
        assertFalse(later.shouldShowMostWantedDialog.first())
    }

    @Test
    fun theMostWantedMenuFollowsTheExperimentVariation() {
        val shown = mutableListOf<Boolean>()
        val viewModel = MainViewModel(app)
        // Collects every value into shown on the main dispatcher. Under Robolectric that runs only
        // as the main looper advances through Screen.settle.
        CoroutineScope(Dispatchers.Main).launch { viewModel.shouldShowMostWantedMenu.collect { shown += it } }
        val experiment = MostWantedBooksExperimentManager.getInstance(app)

        assign(ExperimentVariation.CONTROL)
        runBlocking { experiment.runExperiment() }
        // Waits for at least one value before reading the last, so an empty list is never read.
        Screen.settle { shown.isNotEmpty() }
        assertEquals(false, shown.last())

        assign(ExperimentVariation.TREATMENT)
        runBlocking { experiment.runExperiment() }
        // Waits for true specifically, since the list may still end with the earlier false.
        Screen.settle { shown.lastOrNull() == true }
        assertEquals(true, shown.last())
    }
}
