/*
 * Backs the most-wanted products screen by merging screen state (selection and loading flag) with
 * the accumulated product list into one UI state. The first page loads when that state is first
 * collected, and later pages load as scrolling nears the end of the list. PaginationManager
 * decides which page to fetch and reports whether a load is running, and loadNextPage appends each
 * fetched page to products.
 */
package uk.co.zennevan.ziffit.mostwanted

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.belnovio.common.command.Command
import com.belnovio.common.command.ParameterCommand
import com.belnovio.common.coroutines.DispatcherProvider
import com.belnovio.common.coroutines.standard
import com.belnovio.common.di.ServiceLocator
import com.belnovio.common.error.ErrorLogger
import com.belnovio.common.util.invoke
import com.belnovio.common.viewmodel.BaseViewModel
import com.belnovio.domain.model.product.MostWantedBooks
import com.belnovio.domain.model.product.MostWantedProductDetail
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.product.ProductDataSource
import uk.co.zennevan.ziffit.extension.pagination.toPagination
import uk.co.zennevan.ziffit.mostwanted.states.MostWantedScreenState
import uk.co.zennevan.ziffit.mostwanted.states.MostWantedUiState
import uk.co.zennevan.ziffit.mostwanted.states.ProductsState
import uk.co.zennevan.ziffit.util.manager.PaginationManager

class MostWantedViewModel(
    application: Application,
    errorLogger: ErrorLogger,
    private val productDataSource: ProductDataSource,
    private val paginationManager: PaginationManager,
) : BaseViewModel(application, errorLogger) {

    /**
     * Two separate flows, so selection and loading changes never rewrite the product list, and
     * appends never touch the selection.
     */
    internal val screen = MutableStateFlow(MostWantedScreenState())
    internal val products = MutableStateFlow(ProductsState())

    val uiState = combine(
            screen,
            products,
            ::MostWantedUiState,
        ).onStart {
            trackMostWantedOpened.invoke()
            loadNextPage()
        }.asStateFlow(MostWantedUiState())

    init {
        // Copies the manager's loading flag into screen state for as long as viewModelScope is
        // alive.
        paginationManager.isLoadingInProgress.onEach { isLoading ->
            screen.update { it.copy(isLoadingInProgress = isLoading) }
        }.launchIn(viewModelScope)
    }

    val trackMostWantedOpened: Command = command {
    }

    val setSelectedProduct: ParameterCommand<MostWantedProductDetail> =
        command { mostWantedProduct: MostWantedProductDetail ->
            if (screen.value.selectedProduct == mostWantedProduct) removeSelectedProduct() else
                screen.update {
                    it.copy(selectedProduct = mostWantedProduct)
                }
        }

    val removeSelectedProduct: Command = command {
        screen.update {
            it.copy(selectedProduct = null)
        }
    }

    // Loads the next page once the given index reaches the threshold share of loaded items
    val checkAndTriggerLoadNextPage: ParameterCommand<Int> = command { index ->
        val triggerIndex = products.value.mostWantedProducts.size * LOAD_NEXT_PAGE_THRESHOLD
        // With 20 loaded items the trigger is 16.0, so index 15 does nothing and index 16 or
        // higher requests the next page.
        if (index >= triggerIndex)
            loadNextPage()
    }

    /**
     * Asks the pagination manager for the next page, mapping the response through toPagination.
     * A null or empty result leaves the list untouched, so an exhausted or failed fetch adds
     * nothing.
     */
    private suspend fun loadNextPage() {
        val newItems = paginationManager.loadNextPageFromResponse(
            doRequest = { page, limit ->
                productDataSource.fetchMostWantedProducts(
                    page = page,
                    limit = limit,
                )
            },
            selector = MostWantedBooks::toPagination
        )
        if (!newItems.isNullOrEmpty()) {
            // update retries its copy on concurrent changes, so two pages finishing together both
            // keep their items.
            products.update {
                it.copy(
                    mostWantedProducts = it.mostWantedProducts + newItems
                )
            }
        }
    }

    /**
     * Lets the view model be built from an Application alone, creating its dependencies from the
     * service locator and data provider.
     */
    constructor(application: Application) : this(
        application = application,
        errorLogger = ServiceLocator.getInstance().provideErrorLogger(),
        productDataSource = DataProvider.getProductDataSource(application),
        paginationManager = PaginationManager(DispatcherProvider.standard()),
    )

    companion object {
        // Fraction of the loaded list that must be reached before the next page is requested.
        const val LOAD_NEXT_PAGE_THRESHOLD = 0.8
    }
}
