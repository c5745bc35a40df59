package uk.co.zennevan.ziffit.basket.promocode

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import java.io.IOException
import kotlinx.coroutines.launch
import uk.co.zennevan.ziffit.analytics.TrackingManager
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.cart.CartDataSource
import uk.co.zennevan.ziffit.data.mentionme.MentionMeDataSource
import uk.co.zennevan.ziffit.data.mentionme.model.MentionMe
import uk.co.zennevan.ziffit.data.user.UserDataSource
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.data.util.api.UnauthorizedException
import uk.co.zennevan.ziffit.util.error.LogCenter

class PromoCodeViewModel(
    application: Application,
    private val cartDataSource: CartDataSource,
    private val userDataSource: UserDataSource,
    private val mentionMeDataSource: MentionMeDataSource,
    private val trackingManager: TrackingManager
) : AndroidViewModel(application) {

    /**
     * Used when the ViewModel is built without injected dependencies.
     */
    constructor(application: Application) : this(
        application,
        DataProvider.getCartDataSource(application),
        DataProvider.getUserDataSource(application),
        DataProvider.getMentionMeDataSource(application),
        TrackingManager.getInstance()
    )

    val cart = cartDataSource.cartFlow

    /**
     * The LiveData runs in viewModelScope, so the request is cancelled with the ViewModel, not
     * just when observers stop; each call returns a fresh LiveData that repeats the request.
     */
    fun addPromoCode(promoCode: String): LiveData<Resource<Unit>> = liveData(viewModelScope.coroutineContext) {
        emit(Resource.Loading(null))
        // Only IOException is caught; any other exception from the data source escapes the block
        // after Loading was emitted.
        try {
            cartDataSource.addPromoCode(promoCode)
            emit(Resource.Success(Unit))
            // Tracking only runs after the code was accepted, since a failed add throws before
            // reaching here.
            trackingManager.trackPromoCodeApplied()
            // The refresh is launched separately and its IOException is only logged, so a failed
            // refresh never turns this success into an error.
            fetchCart()
        } catch (e: IOException) {
            LogCenter.logError(e)
            emit(Resource.Error(e, null))
        }
    }

    fun fetchCart() {
        viewModelScope.launch {
            try {
                cartDataSource.fetchCart()
            } catch (e: IOException) {
                LogCenter.logError(e)
            }
        }
    }

    fun getRefereeUrl(): LiveData<Resource<MentionMe>> = liveData(viewModelScope.coroutineContext) {
        emit(Resource.Loading(null))
        try {
            val user = userDataSource.getUser()
            // A missing user is reported as UnauthorizedException without calling MentionMe.
            if (user == null) {
                emit(Resource.Error(UnauthorizedException("User is not logged in"), null))
                return@liveData
            }
            val refereeUrl = mentionMeDataSource.getRefereeUrl()
            emit(Resource.Success(refereeUrl))
        } catch (e: IOException) {
            LogCenter.logError(e)
            emit(Resource.Error(e, null))
        }
    }

    fun removePromoCode(): LiveData<Resource<Unit>> = liveData(viewModelScope.coroutineContext) {
        emit(Resource.Loading(null))
        try {
            cartDataSource.removePromoCode()
            emit(Resource.Success(Unit))
            // The cart is refetched only after a successful removal.
            fetchCart()
        } catch (e: IOException) {
            LogCenter.logError(e)
            emit(Resource.Error(e, null))
        }
    }

}
