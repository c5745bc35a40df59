/*
 * Loads the payment options the basket can offer and exposes them as a LiveData of Resource
 * states. fetchPaymentOptions publishes Loading at once, then in viewModelScope gets options from
 * the cart data source, converts them with providePaymentMethods using the application context,
 * and posts Success or Error. The secondary constructor builds both data sources from
 * DataProvider, and user lazily exposes the user data source's LiveData.
 */
package uk.co.zennevan.ziffit.basket.payment

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.io.IOException
import kotlinx.coroutines.launch
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.cart.CartDataSource
import uk.co.zennevan.ziffit.data.cart.model.PaymentOptionDescriptor
import uk.co.zennevan.ziffit.data.user.UserDataSource
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.util.error.LogCenter
import uk.co.zennevan.ziffit.util.payment.providePaymentMethods

class PaymentMethodViewModel(
    application: Application,
    private val cartDataSource: CartDataSource,
    private val userDataSource: UserDataSource
) : AndroidViewModel(
    application
) {

    // Direct properties
    private val _paymentOptions = MutableLiveData<Resource<List<PaymentOptionDescriptor>>>()
    val paymentOptions: LiveData<Resource<List<PaymentOptionDescriptor>>> = _paymentOptions

    // Lazy properties
    val user by lazy { userDataSource.getUserLiveData() }

    // Secondary constructor(s)
    @Suppress("unused")
    constructor(application: Application) : this(
        application,
        DataProvider.getCartDataSource(application),
        DataProvider.getUserDataSource(application)
    )

    // Regular methods
    @Suppress("unused")
    fun fetchPaymentOptions() {

        // A null value (never fetched) and an Error both pass this check, so a failed load can be
        // retried, while repeat calls during or after a successful load do nothing.
        if (paymentOptions.value !is Resource.Loading &&
            paymentOptions.value !is Resource.Success
        ) {

            // Set with value, not postValue, so a second call on the main thread before the
            // coroutine runs already sees Loading and is skipped.
            _paymentOptions.value = Resource.Loading(null)

            viewModelScope.launch {
                try {
                    val paymentOptions = cartDataSource.getPaymentOptions()
                    val paymentMethods =
                        providePaymentMethods(paymentOptions, getApplication())
                    _paymentOptions.postValue(Resource.Success(paymentMethods))

                } catch (e: IOException) {
                    LogCenter.logError(e)
                    _paymentOptions.postValue(Resource.Error(e, null))
                }
            }
        }
    }
}
