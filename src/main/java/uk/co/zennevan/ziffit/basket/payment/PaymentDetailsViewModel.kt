/*
 * Backs the payment details screen by recording in analytics that payment info was added for the
 * current cart, and by checking the details the user entered for a chosen payment option. Both run
 * in viewModelScope, so their work stops when the view model is cleared. Validation reports its
 * progress to the caller as a LiveData of Resource states.
 */
package uk.co.zennevan.ziffit.basket.payment

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.io.IOException
import java.util.NoSuchElementException
import java.util.concurrent.CancellationException
import uk.co.zennevan.ziffit.analytics.TrackingManager
import uk.co.zennevan.ziffit.analytics.experiment.cashprize.CashPrizeExperiment
import uk.co.zennevan.ziffit.data.cart.CartDataSource
import uk.co.zennevan.ziffit.data.cart.model.PaymentOptionDescriptor
import uk.co.zennevan.ziffit.data.location.LocationDataSource
import uk.co.zennevan.ziffit.data.order.OrderDataSource
import uk.co.zennevan.ziffit.data.user.UserDataSource
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.util.error.LogCenter
import uk.co.zennevan.ziffit.util.payment.providePaymentDetails
import uk.co.zennevan.ziffit.util.viewmodel.CheckoutViewModel

/**
 * Both constructors only pass their arguments up to CheckoutViewModel, which supplies the
 * cartDataSource and trackingManager used below.
 */
class PaymentDetailsViewModel : CheckoutViewModel {

    constructor(
        application: Application,
        cartDataSource: CartDataSource,
        userDataSource: UserDataSource,
        locationDataSource: LocationDataSource,
        orderDataSource: OrderDataSource,
        trackingManager: TrackingManager,
        cashPrizeExperiment: CashPrizeExperiment
    ) : super(
        application,
        cartDataSource,
        userDataSource,
        locationDataSource,
        orderDataSource,
        trackingManager,
        cashPrizeExperiment
    )

    constructor(application: Application) : super(application)

    fun trackPaymentInfoAdded(paymentOptionDescriptor: PaymentOptionDescriptor) {
        viewModelScope.launch {
            try {
                // A missing cart becomes NoSuchElementException, so the catch below logs it and
                // tracking is skipped without telling the caller.
                val cart = cartDataSource.cart ?: throw NoSuchElementException()
                trackingManager.trackPaymentInfoAdded(cart, paymentOptionDescriptor.id)
            } catch (e: NoSuchElementException) {
                LogCenter.logError(e)
            }
        }
    }

    fun validatePaymentDetails(
        paymentOptionDescriptor: PaymentOptionDescriptor,
        values: Map<String, Any?>
    ): LiveData<Resource<Unit>> =
        liveData(viewModelScope.coroutineContext) {
            emit(Resource.Loading(null))
            try {
                // Builds the option-specific details from the option id and raw form values;
                // failures here or in the validation call reach the catches below.
                val paymentDetails = providePaymentDetails(paymentOptionDescriptor.id, values, getApplication())
                cartDataSource.validatePaymentDetails(paymentOptionDescriptor.id, paymentDetails)
                emit(Resource.Success(Unit))
            } catch (e: IllegalArgumentException) {
                LogCenter.logError(e)
                emit(Resource.Error(e, null))
            } catch (e: CancellationException) {
                throw e
            } catch (e: IllegalStateException) {
                LogCenter.logError(e)
                emit(Resource.Error(e, null))
            } catch (e: IOException) {
                LogCenter.logError(e)
                emit(Resource.Error(e, null))
            }
        }

}
