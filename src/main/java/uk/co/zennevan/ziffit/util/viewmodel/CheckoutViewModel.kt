/*
 * Drives the checkout screen: it loads the user's email and address for the form, fetches
 * collection options once and adds nearby drop-off locations to options that need them, and places
 * the order. Collection options live in a private LiveData exposed read-only, so observers of
 * collectionOptions see nothing until fetchCollectionOptions runs. collectFormData and
 * completeOrder each return a new coroutine-backed LiveData that runs in viewModelScope's context.
 * The expected failures are logged and emitted as error values instead of being thrown.
 */
package uk.co.zennevan.ziffit.util.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.launch
import java.io.IOException
import java.util.concurrent.CancellationException
import uk.co.zennevan.ziffit.analytics.TrackingManager
import uk.co.zennevan.ziffit.analytics.experiment.cashprize.CashPrizeExperiment
import uk.co.zennevan.ziffit.basket.delivery.CollectionOptionWithLocations
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.cart.CartDataSource
import uk.co.zennevan.ziffit.data.cart.model.CollectionFormDescriptor
import uk.co.zennevan.ziffit.data.cart.model.CollectionOption
import uk.co.zennevan.ziffit.data.cart.model.CollectionOptions
import uk.co.zennevan.ziffit.data.cart.model.PaymentOption
import uk.co.zennevan.ziffit.data.location.LocationDataSource
import uk.co.zennevan.ziffit.data.order.OrderDataSource
import uk.co.zennevan.ziffit.data.user.UserDataSource
import uk.co.zennevan.ziffit.data.user.model.Address
import uk.co.zennevan.ziffit.data.user.model.CustomerType
import uk.co.zennevan.ziffit.data.user.model.getNonPrivateEmail
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.data.util.api.UnauthorizedException
import uk.co.zennevan.ziffit.util.collection.provideCollectionDetails
import uk.co.zennevan.ziffit.util.collection.provideCollectionOptions
import uk.co.zennevan.ziffit.util.error.LogCenter
import uk.co.zennevan.ziffit.util.payment.provideCheckoutPaymentDetails
import java.util.NoSuchElementException

open class CheckoutViewModel(
    application: Application,
    val cartDataSource: CartDataSource,
    private val userDataSource: UserDataSource,
    private val locationDataSource: LocationDataSource,
    private val orderDataSource: OrderDataSource,
    protected val trackingManager: TrackingManager,
    private val cashPrizeExperiment: CashPrizeExperiment
) : AndroidViewModel(application) {

    /**
     * Builds the real dependencies from DataProvider and the singletons, so the standard factory,
     * which passes only the Application, can create this ViewModel.
     */
    constructor(application: Application) : this(
        application,
        DataProvider.getCartDataSource(application),
        DataProvider.getUserDataSource(application),
        DataProvider.getLocationDataSource(application),
        DataProvider.getOrderDataSource(application),
        TrackingManager.getInstance(),
        CashPrizeExperiment.getInstance(application)
    )

    /**
     * Holds Loading, Success or Error, and fetchCollectionOptions reads it to decide whether to
     * fetch.
     */
    private val _collectionOptions =
        MutableLiveData<Resource<List<CollectionOptionWithLocations>?>>()

    /**
     * Builds one entry per option from provideCollectionOptions. Only options whose
     * useLocationLookup is true get drop-off locations. A failed lookup leaves that option's
     * locations null instead of failing the whole list.
     */
    private suspend fun createCollectionFormDescriptors(
        collectionOptions: CollectionOptions,
        latLng: LatLng?,
        postcode: String?
    ): List<CollectionOptionWithLocations> {
        // With neither a coordinate nor a postcode there is nothing to search by, so every option
        // gets null locations and the location source is never called.
        if (latLng == null && postcode == null) {
            return provideCollectionOptions(getApplication(), collectionOptions)
                .map { CollectionOptionWithLocations(it, null) }
        }

        return provideCollectionOptions(getApplication(), collectionOptions).map {
            // Both null and false mean no lookup.
            if (it.useLocationLookup != true) {
                CollectionOptionWithLocations(it, null)
            } else {
                val dropOffLocations = try {
                    // Each coordinate part is null when only a postcode is known. The option id is
                    // sent with them.
                    locationDataSource.getDropOffLocations(
                        latLng?.latitude,
                        latLng?.longitude,
                        it.id,
                        postcode
                    ).dropOffLocations
                } catch (exception: Exception) {
                    null
                }

                CollectionOptionWithLocations(it, dropOffLocations)
            }
        }
    }

    /**
     * Emits exactly one value. It is the user's non-private email and address, or Error wrapping
     * UnauthorizedException when getUser returns null.
     */
    fun collectFormData(): LiveData<CheckoutFormData> = liveData(viewModelScope.coroutineContext) {
        val user = userDataSource.getUser()
        if (user != null) {
            emit(FormData(user.getNonPrivateEmail(), user.address))
        } else {
            emit(Error(UnauthorizedException()))
        }
    }

    fun completeOrder(
        paymentOption: PaymentOption,
        paymentFields: Map<String, Any?>,
        collectionOption: CollectionOption,
        collectionFields: Map<String, Any?>
    ) = liveData(viewModelScope.coroutineContext) {
        // Loading is emitted first, so observers see progress before the network calls.
        emit(Resource.Loading(null))
        try {
            val cart = cartDataSource.cart
                ?: throw IllegalStateException("Cart not found. Please try again.")

            val checkoutPaymentDetails =
                provideCheckoutPaymentDetails(paymentOption, paymentFields, getApplication())
            val checkoutCollectionDetails =
                provideCollectionDetails(collectionOption, collectionFields)

            // Orders are read before checkout, so the new trade is not yet among them. Zero
            // earlier orders gives NEW, and one or more gives RETURNING.
            val orders = orderDataSource.getOrders(false, true)
            val checkoutResponse = cartDataSource.checkout(
                checkoutPaymentDetails,
                checkoutCollectionDetails
            )

            // The counter reset and tracking run only after checkout returns. A throw from
            // checkout skips both.
            cashPrizeExperiment.resetCounter()
            trackingManager.trackCompletedTrade(
                checkoutResponse.tradeId,
                paymentOption,
                cart,
                if (orders.isEmpty()) CustomerType.NEW else CustomerType.RETURNING
            )

            // Success pairs the trade id with the cart read before checkout.
            emit(Resource.Success(checkoutResponse.tradeId to cart))
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: IllegalArgumentException) {
            LogCenter.logError(exception)
            emit(Resource.Error(exception, null))
        } catch (exception: IllegalStateException) {
            LogCenter.logError(exception)
            emit(Resource.Error(exception, null))
        } catch (exception: IOException) {
            LogCenter.logError(exception)
            emit(Resource.Error(exception, null))
        }
    }

    fun fetchCollectionOptions() {
        // A fetch that is still running or has already succeeded makes later calls return at once.
        // Only an unset or Error state starts a fetch, so an Error can be retried.
        if (_collectionOptions.value is Resource.Loading || _collectionOptions.value is Resource.Success) {
            return
        }

        // The value is set synchronously before launching, so a second call made right after sees
        // Loading and returns.
        _collectionOptions.value = Resource.Loading(null)

        viewModelScope.launch {
            try {
                val options = cartDataSource.fetchCollectionOptions()
                // A null or empty option list skips the user location and postcode lookups.
                val descriptors = if (options.options.isNullOrEmpty()) {
                    emptyList()
                } else {
                    val latLng = userDataSource.provideUserLatLng()
                    val postcode = userDataSource.provideUserPostcode()
                    createCollectionFormDescriptors(options, latLng, postcode)
                }

                // A Success holding an empty list means there are no options, which is different
                // from Error.
                _collectionOptions.postValue(Resource.Success(descriptors))
            } catch (exception: Exception) {
                LogCenter.logError(exception)
                _collectionOptions.postValue(Resource.Error(exception, null))
            }
        }
    }

    val collectionOptions: LiveData<Resource<List<CollectionOptionWithLocations>?>>
        get() = _collectionOptions

    /**
     * Reports the chosen option id with the current cart. When there is no cart, the error is
     * logged and the call returns normally.
     */
    fun trackShippingInfoAdded(collectionOption: CollectionFormDescriptor) {
        try {
            val cart = cartDataSource.cart ?: throw NoSuchElementException()
            trackingManager.trackShippingInfoAdded(cart, collectionOption.id)
        } catch (error: NoSuchElementException) {
            // Can't track unable to find cart
            LogCenter.logError(error)
        }
    }

    /**
     * Result type emitted by collectFormData.
     */
    sealed class CheckoutFormData

    data class FormData(
        val email: String?,
        val address: Address?
    ) : CheckoutFormData()

    data object Loading : CheckoutFormData()
    data class Error(val error: Exception) : CheckoutFormData()
}
