/*
 * Backs the account deletion flow. The user picks deletion reasons, and these decide whether the
 * continue button shows. The user may then see their open trade orders and finally deletes the
 * account with a password. The checked reasons and the optional free-text reason are kept in
 * fields that deleteAccount sends later, so selectReason and otherReason must be set before it
 * runs. Each network step returns a LiveData that emits Loading, then Success or Error, and
 * catches only IOException. Open orders are stored in a state flow and combined with the image
 * catalog's EAN-to-URL map to build trade cards.
 */
package uk.co.zennevan.ziffit.account.delete

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.belnovio.common.command.Command
import com.belnovio.common.command.ParameterCommand
import com.belnovio.common.di.ServiceLocator
import com.belnovio.common.error.ErrorLogger
import com.belnovio.common.viewmodel.BaseViewModel
import com.selbevel.designsystem.components.organisms.trade.TradeData

import java.io.IOException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.authentication.AuthenticationDataSource
import uk.co.zennevan.ziffit.data.order.OrderDataSource
import uk.co.zennevan.ziffit.data.order.model.OrderOverview
import uk.co.zennevan.ziffit.data.user.UserDataSource
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.data.util.api.UnauthorizedException
import uk.co.zennevan.ziffit.delegate.user.UserResetDelegate
import uk.co.zennevan.ziffit.extension.getString
import uk.co.zennevan.ziffit.extension.totalPrice
import uk.co.zennevan.ziffit.extension.toModel
import uk.co.zennevan.ziffit.util.error.LogCenter
import uk.co.zennevan.ziffit.util.image.ProductImageCatalog

/**
 * Collaborators are taken as constructor parameters, so whichever constructor is used decides
 * which sources back the flow.
 */
class AccountDeletionViewModel(
    application: Application,
    private val authenticationDataSource: AuthenticationDataSource,
    private val userDataSource: UserDataSource,
    private val orderDataSource: OrderDataSource,
    private val productImageCatalog: ProductImageCatalog,
    private val userResetDelegate: UserResetDelegate,
    errorLogger: ErrorLogger
) : BaseViewModel(application, errorLogger) {

    /**
     * Resolves each collaborator from DataProvider, the image catalog and delegate instances, and
     * the service locator.
     */
    constructor(application: Application) : this(application,
        DataProvider.getAuthenticationDataSource(application),
        DataProvider.getUserDataSource(application),
        DataProvider.getOrderDataSource(application),
        ProductImageCatalog.getInstance(application),
        UserResetDelegate.getInstance(application),
        ServiceLocator.getInstance().provideErrorLogger()
    )

    // Private Live Data

    private val _goodbyeMessage = MutableLiveData<String>()
    /**
     * Starts false so the continue button stays hidden until at least one reason is checked.
     */
    private val _canShowContinueButton = MutableLiveData(false)

    // Public Live Data

    val goodbyeMessage: LiveData<String>
        get() = _goodbyeMessage

    val canShowContinueButton: LiveData<Boolean>
        get() = _canShowContinueButton

    /**
     * Holds the user's open trade orders.
     */
    private val _openTrades: MutableStateFlow<List<OrderOverview>> = MutableStateFlow(emptyList())

    /**
     * Each product's image URL is looked up by its EAN. For example, with products of EANs A and B
     * and a map holding only A, B's image URL is null.
     */
    private fun convertToTrade(list: List<OrderOverview>, productImageUrl: Map<String, String?>): List<TradeData> =
        list.map { trade ->
            TradeData(
                id = trade.id,
                productItems = trade.products.map { it.toModel().copy(imageUrl = productImageUrl[it.ean]) },
                totalValue = trade.totalPrice.formatted()
            )
        }

    /**
     * combine reruns the conversion whenever either the stored orders or the image map changes,
     * starting from an empty list.
     */
    val openTrades = combine(_openTrades, productImageCatalog.imageUrlsForEans) { trades, imageUrls ->
        convertToTrade(trades, imageUrls)
    }.asStateFlow(emptyList())

    // Commands

    /** Command for keeping the account. */
    val keepMyAccount = command { }

    /** Command for continuing the account deletion. */
    val continueAccountDeletion = command { }

    // Internal Data (reason keys)
    internal val checkedReasonKeys = mutableListOf<String>()

    /** 1. Clears the ´checkedReasonKeys´ list. */
    fun clearCheckedReasonKeys() {
        // Clearing also hides the continue button, keeping it in step with the empty list.
        checkedReasonKeys.clear()
        _canShowContinueButton.value = false
    }

    /**
     *  2. Takes user selection (reason key) and updates whether the continue button can be shown.
     ***/
    fun selectReason(selected: Boolean, reasonKey: String) {
        when (selected) {
            true -> checkedReasonKeys.add(reasonKey)
            // remove drops only one matching entry. A key added twice is stored twice, so one
            // deselection leaves it in the list and the button stays shown.
            false -> checkedReasonKeys.remove(reasonKey)
        }
        // Recomputed after every change. For example, checking A, then B, then unchecking A leaves
        // [B], so the button stays visible.
        _canShowContinueButton.value = checkedReasonKeys.isNotEmpty()
    }

    /**
     * Free-text reason sent with the deletion request; it stays empty unless the caller sets it.
     */
    var otherReason: String = ""

    /**
     * 3. Retrieves all reasons for account deletion.
     */
    fun getAccountDeleteReasons() = liveData(viewModelScope.coroutineContext) {
        // Each call creates a new LiveData and a new request; results are not cached.
        try {
            val response = userDataSource.getAccountDeleteReasons()
            emit(Resource.Success(response))
        } catch (e: IOException) {
            LogCenter.logError(e)
            emit(Resource.Error(e, null))
        }
    }

    /**
     * 4. Requests a password reset for the current user's email.
     */
    fun forgotPassword() = liveData(viewModelScope.coroutineContext) {
        emit(Resource.Loading(null))
        try {
            val user = userDataSource.getUser()
            // A missing user is reported as UnauthorizedException, so no reset email is requested.
            if (user == null) {
                val e = UnauthorizedException()
                LogCenter.logError(e)
                emit(Resource.Error(e, null))
            } else {
                authenticationDataSource.forgotPassword(user.email)
                emit(Resource.Success(Unit))
            }
        } catch (e: IOException) {
            LogCenter.logError(e)
            emit(Resource.Error(e, null))
        }
    }

    /**
     *  5. Takes user password and calls endpoint to delete the account.
     *  @params password : String
     ***/
    fun deleteAccount(password: String) = liveData(viewModelScope.coroutineContext) {
        emit(Resource.Loading(null))
        when {
            // Without any checked reason the request is not sent, and the caller gets an Error
            // wrapping IllegalStateException.
            checkedReasonKeys.isEmpty() -> {
                emit(Resource.Error(IllegalStateException(), null))
            }
            else -> {
                try {
                    val user = userDataSource.getUser()
                    when (user) {
                        null -> {
                            emit(Resource.Error(UnauthorizedException(), null))
                        }
                        else -> {
                            // Passes the reason list itself, together with the password and
                            // otherReason.
                            userDataSource.deleteAccount(password, checkedReasonKeys, otherReason)
                            // Runs only after deleteAccount returns without throwing; an
                            // IOException from the delete skips both this and the goodbye message.
                            userResetDelegate.execute()
                            // The goodbye text is formatted with the user's email and set before
                            // Success is emitted.
                            _goodbyeMessage.value = getString(R.string.label_account_delete_reminder, user.email)
                            emit(Resource.Success(Unit))
                        }
                    }
                } catch (e: IOException) {
                    LogCenter.logError(e)
                    emit(Resource.Error(e, null))
                }
            }
        }
    }

    /**
     * 6. Checks to see if the user has any open orders.
     ***/
    fun fetchOpenOrders() = liveData(viewModelScope.coroutineContext) {
        emit(Resource.Loading(null))
        try {
            // Only open trades are asked for: saved and completed trades are left out.
            val openTrades = orderDataSource.getOrders(includeSavedTrades = false, includeCompletedTrades = false)
            // Success carries true when there are no open orders; with two open orders the value
            // is false.
            emit(Resource.Success(openTrades.isEmpty()))
            // The state flow is updated after the result is emitted, so openTrades may change
            // after observers see Success.
            _openTrades.emit(openTrades)
        } catch (e: IOException) {
            LogCenter.logError(e)
            emit(Resource.Error(e, null))
            // On failure the stored orders are reset, so no stale trades remain in openTrades.
            _openTrades.emit(emptyList())
        }
    }

    /**
     *  7. Starts fetching product image urls for the given lists of eans.
     ***/
    val fetchProductImageUrls: ParameterCommand<List<List<String>>> = command<List<List<String>>> { products ->
        productImageCatalog.fetchProductImageUrls(products.flatten())
    }

}
